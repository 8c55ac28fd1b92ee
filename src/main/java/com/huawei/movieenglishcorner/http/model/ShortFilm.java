/*
 * Models one short clip as a ShortFilm holding a string star flag, a ShortVideoInfo with the
 * clip's metadata, a VideoExampleBean and a KeyWord.WordAlignment. ShortVideoInfo2 is a separate
 * static Parcelable variant: some field names are camelCase, it adds shortTitle and wordName, and
 * it can be written to and rebuilt from an Android Parcel. Both metadata classes keep every value,
 * times and counts included, as strings. Nothing in this file converts between the two classes or
 * parses those strings.
 */
package com.huawei.movieenglishcorner.http.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShortFilm {
    /**
     * Star state as a plain string. It is not converted to a boolean or validated here, so callers
     * compare the raw value.
     */
    private String isStar;
    /**
     * Null until setShortVideoInfo is called. The getter returns the same reference, so a change
     * to it is seen by every holder.
     */
    private ShortVideoInfo shortVideoInfo;
    /**
     * Example holder; null until set.
     */
    private VideoExampleBean videoExample;
    /**
     * Separate from the wordAlignment inside ShortVideoInfo and ShortVideoInfo2. Setting it here
     * does not update those, and they do not update it.
     */
    private KeyWord.WordAlignment wordAlignment;

    /**
     * Replaces the alignment reference; null is accepted and clears it.
     */
    public void setWordAlignment(KeyWord.WordAlignment alignment) {
        this.wordAlignment=alignment;
    }

    public KeyWord.WordAlignment getWordAlignment(){
        return wordAlignment;
    }
    public void setIsStar(String isStar) {
        this.isStar = isStar;
    }

    public String getIsStar() {
        return isStar;
    }

    /**
     * Stores the reference without copying; passing null clears it.
     */
    public void setShortVideoInfo(ShortVideoInfo shortVideoInfo) {
        this.shortVideoInfo = shortVideoInfo;
    }

    public ShortVideoInfo getShortVideoInfo() {
        return shortVideoInfo;
    }

    public VideoExampleBean getVideoExample() {
        return videoExample;
    }

    /**
     * Stores the example reference as given; null clears it.
     */
    public void setVideoExample(VideoExampleBean videoExample) {
        this.videoExample = videoExample;
    }


    /**
     * Non-static inner class, so each instance carries a reference to an enclosing ShortFilm and
     * cannot be built without one. Unlike ShortVideoInfo2, it is not Parcelable.
     */
    public class ShortVideoInfo {
        /**
         * Identifiers and URLs are held in snake_case fields. short_duration, start_time and
         * end_time are strings too, so any arithmetic on them needs parsing by the caller, and an
         * empty or null value reaches them unchanged.
         */
        private String short_id;
        private String video_id;
        private String segment_id;
        private String cate_id;
        private String cover_url;
        private String title;
        private String short_duration;
        private String start_time;
        private String end_time;
        private String dialog_segment;
        /**
         * The three scene levels are independent strings; none is derived from or checked against
         * another.
         */
        private String segment_scene_1st;
        private String segment_scene_2nd;
        private String segment_scene_3rd;
        /**
         * is_recommend, play_times and star_times keep their string form. Counting or comparing
         * them as numbers is left to callers, which must handle null and non-numeric text.
         */
        private String is_recommend;
        private String play_times;
        private String star_times;
        /**
         * video_dictionary and example are raw strings; no structure inside them is interpreted
         * here.
         */
        private String video_dictionary;
        private String example;
        /**
         * subtitle_bi and file_path are stored as given; nothing here checks that the path exists.
         */
        private String subtitle_bi;
        private String file_path;

        /**
         * This metadata object's own alignment, unrelated to ShortFilm's field of the same name.
         */
        private KeyWord.WordAlignment wordAlignment;

        public KeyWord.WordAlignment getWordAlignment() {
            return wordAlignment;
        }

        public void setWordAlignment(KeyWord.WordAlignment alignment) {
            this.wordAlignment=alignment;
        }
        public String getCate_id() {
            return cate_id;
        }

        public String getSubtitle_bi() {
            return subtitle_bi;
        }

        public void setSubtitle_bi(String subtitle_bi) {
            this.subtitle_bi = subtitle_bi;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public void setShort_id(String short_id) {
            this.short_id = short_id;
        }

        public String getShort_id() {
            return short_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getVideo_id() {
            return video_id;
        }

        public void setSegment_id(String segment_id) {
            this.segment_id = segment_id;
        }

        public String getSegment_id() {
            return segment_id;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public String getCover_url() {
            return cover_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setShort_duration(String short_duration) {
            this.short_duration = short_duration;
        }

        public String getShort_duration() {
            return short_duration;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setDialog_segment(String dialog_segment) {
            this.dialog_segment = dialog_segment;
        }

        public String getDialog_segment() {
            return dialog_segment;
        }

        public void setSegment_scene_1st(String segment_scene_1st) {
            this.segment_scene_1st = segment_scene_1st;
        }

        public String getSegment_scene_1st() {
            return segment_scene_1st;
        }

        public void setSegment_scene_2nd(String segment_scene_2nd) {
            this.segment_scene_2nd = segment_scene_2nd;
        }

        public String getSegment_scene_2nd() {
            return segment_scene_2nd;
        }

        public void setSegment_scene_3rd(String segment_scene_3rd) {
            this.segment_scene_3rd = segment_scene_3rd;
        }

        public String getSegment_scene_3rd() {
            return segment_scene_3rd;
        }

        public void setIs_recommend(String is_recommend) {
            this.is_recommend = is_recommend;
        }

        public String getIs_recommend() {
            return is_recommend;
        }

        public void setPlay_times(String play_times) {
            this.play_times = play_times;
        }

        public String getPlay_times() {
            return play_times;
        }

        public void setStar_times(String star_times) {
            this.star_times = star_times;
        }

        public String getStar_times() {
            return star_times;
        }

        public void setVideo_dictionary(String video_dictionary) {
            this.video_dictionary = video_dictionary;
        }

        public String getVideo_dictionary() {
            return video_dictionary;
        }

        public void setExample(String example) {
            this.example = example;
        }

        public String getExample() {
            return example;
        }

        /**
         * Prints nineteen of the twenty string fields, leaving out cate_id, and omits
         * wordAlignment. Three labels are camelCase (shortId, coverUrl, shortDuration) while the
         * rest match the field names. Null fields print as null.
         */
        @Override
        public String toString() {
            return "ShortVideoInfo{" +
                    "shortId='" + short_id + '\'' +
                    ", video_id='" + video_id + '\'' +
                    ", segment_id='" + segment_id + '\'' +
                    ", coverUrl='" + cover_url + '\'' +
                    ", title='" + title + '\'' +
                    ", shortDuration='" + short_duration + '\'' +
                    ", start_time='" + start_time + '\'' +
                    ", end_time='" + end_time + '\'' +
                    ", dialog_segment='" + dialog_segment + '\'' +
                    ", segment_scene_1st='" + segment_scene_1st + '\'' +
                    ", segment_scene_2nd='" + segment_scene_2nd + '\'' +
                    ", segment_scene_3rd='" + segment_scene_3rd + '\'' +
                    ", is_recommend='" + is_recommend + '\'' +
                    ", play_times='" + play_times + '\'' +
                    ", star_times='" + star_times + '\'' +
                    ", video_dictionary='" + video_dictionary + '\'' +
                    ", example='" + example + '\'' +
                    ", subtitle_bi='" + subtitle_bi + '\'' +
                    ", file_path='" + file_path + '\'' +
                    '}';
        }
    }

    /**
     * Static nested, so it can be created without a ShortFilm. writeToParcel carries its 22 string
     * fields through a Parcel, and the Parcel constructor rebuilds them through CREATOR. Both walk
     * the same fixed order, which differs from the declaration order.
     */
    public static class ShortVideoInfo2 implements Parcelable {
        /**
         * Compared with ShortVideoInfo, shortId, cateId, coverUrl and shortDuration are camelCase,
         * and shortTitle and wordName are extra. No code here copies values between the two
         * classes.
         */
        private String shortId;
        private String video_id;
        private String segment_id;
        private String cateId;
        private String coverUrl;
        private String title;
        /**
         * Present only in this variant; it travels in the Parcel at position 19, and wordName at
         * position 21.
         */
        private String shortTitle;
        private String shortDuration;
        private String start_time;
        private String end_time;
        private String dialog_segment;
        private String segment_scene_1st;
        private String segment_scene_2nd;
        private String segment_scene_3rd;
        private String is_recommend;
        private String play_times;
        private String star_times;
        private String video_dictionary;
        private String example;
        private String subtitle_bi;
        private String wordName;
        private String file_path;
        /**
         * Not written to or read from the Parcel. An instance rebuilt through CREATOR therefore
         * has wordAlignment null and must have it set again if it is needed.
         */
        private KeyWord.WordAlignment wordAlignment;

        public KeyWord.WordAlignment getWordAlignment() {
            return wordAlignment;
        }

        public void setWordAlignment(KeyWord.WordAlignment alignment) {
            this.wordAlignment=alignment;
        }
        /**
         * Returns the value set by setCateId or read from the Parcel; null when neither has
         * happened.
         */
        public String getCateId() {
            return cateId;
        }

        public String getSubtitle_bi() {
            return subtitle_bi;
        }

        public void setSubtitle_bi(String subtitle_bi) {
            this.subtitle_bi = subtitle_bi;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public void setShortId(String shortId) {
            this.shortId = shortId;
        }

        public void setCateId(String cateId) {
            this.cateId = cateId;
        }

        public String getShortTitle() {
            return shortTitle;
        }

        public void setShortTitle(String shortTitle) {
            this.shortTitle = shortTitle;
        }

        public String getWordName() {
            return wordName;
        }

        public void setWordName(String wordName) {
            this.wordName = wordName;
        }

        /**
         * Reads the 22 strings in the exact order writeToParcel writes them: cateId comes
         * eighteenth, after example, not fourth as declared. If the example read were removed,
         * example's value would land in cateId and every later field would take its neighbour's
         * value. readString returns null where a null was written.
         */
        protected ShortVideoInfo2(Parcel in) {
            shortId = in.readString();
            video_id = in.readString();
            segment_id = in.readString();
            coverUrl = in.readString();
            title = in.readString();
            shortDuration = in.readString();
            start_time = in.readString();
            end_time = in.readString();
            dialog_segment = in.readString();
            segment_scene_1st = in.readString();
            segment_scene_2nd = in.readString();
            segment_scene_3rd = in.readString();
            is_recommend = in.readString();
            play_times = in.readString();
            star_times = in.readString();
            video_dictionary = in.readString();
            example = in.readString();
            cateId = in.readString();
            shortTitle = in.readString();
            subtitle_bi = in.readString();
            wordName = in.readString();
            file_path = in.readString();
        }

        /**
         * Framework entry point for unparceling. createFromParcel delegates to the Parcel
         * constructor, and newArray returns an array of nulls of the requested size.
         */
        public static final Creator<ShortVideoInfo2> CREATOR = new Creator<ShortVideoInfo2>() {
            @Override
            public ShortVideoInfo2 createFromParcel(Parcel in) {
                return new ShortVideoInfo2(in);
            }

            @Override
            public ShortVideoInfo2[] newArray(int size) {
                return new ShortVideoInfo2[size];
            }
        };

        public String getShortId() {
            return shortId;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getVideo_id() {
            return video_id;
        }

        public void setSegment_id(String segment_id) {
            this.segment_id = segment_id;
        }

        public String getSegment_id() {
            return segment_id;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setShortDuration(String shortDuration) {
            this.shortDuration = shortDuration;
        }

        public String getShortDuration() {
            return shortDuration;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setDialog_segment(String dialog_segment) {
            this.dialog_segment = dialog_segment;
        }

        public String getDialog_segment() {
            return dialog_segment;
        }

        public void setSegment_scene_1st(String segment_scene_1st) {
            this.segment_scene_1st = segment_scene_1st;
        }

        public String getSegment_scene_1st() {
            return segment_scene_1st;
        }

        public void setSegment_scene_2nd(String segment_scene_2nd) {
            this.segment_scene_2nd = segment_scene_2nd;
        }

        public String getSegment_scene_2nd() {
            return segment_scene_2nd;
        }

        public void setSegment_scene_3rd(String segment_scene_3rd) {
            this.segment_scene_3rd = segment_scene_3rd;
        }

        public String getSegment_scene_3rd() {
            return segment_scene_3rd;
        }

        public void setIs_recommend(String is_recommend) {
            this.is_recommend = is_recommend;
        }

        public String getIs_recommend() {
            return is_recommend;
        }

        public void setPlay_times(String play_times) {
            this.play_times = play_times;
        }

        public String getPlay_times() {
            return play_times;
        }

        public void setStar_times(String star_times) {
            this.star_times = star_times;
        }

        public String getStar_times() {
            return star_times;
        }

        public void setVideo_dictionary(String video_dictionary) {
            this.video_dictionary = video_dictionary;
        }

        public String getVideo_dictionary() {
            return video_dictionary;
        }

        public void setExample(String example) {
            this.example = example;
        }

        public String getExample() {
            return example;
        }

        /**
         * Uses the ShortVideoInfo{ prefix and prints 19 of the 22 string fields. cateId,
         * shortTitle and wordName are left out, as is wordAlignment.
         */
        @Override
        public String toString() {
            return "ShortVideoInfo{" +
                    "shortId='" + shortId + '\'' +
                    ", video_id='" + video_id + '\'' +
                    ", segment_id='" + segment_id + '\'' +
                    ", coverUrl='" + coverUrl + '\'' +
                    ", title='" + title + '\'' +
                    ", shortDuration='" + shortDuration + '\'' +
                    ", start_time='" + start_time + '\'' +
                    ", end_time='" + end_time + '\'' +
                    ", dialog_segment='" + dialog_segment + '\'' +
                    ", segment_scene_1st='" + segment_scene_1st + '\'' +
                    ", segment_scene_2nd='" + segment_scene_2nd + '\'' +
                    ", segment_scene_3rd='" + segment_scene_3rd + '\'' +
                    ", is_recommend='" + is_recommend + '\'' +
                    ", play_times='" + play_times + '\'' +
                    ", star_times='" + star_times + '\'' +
                    ", video_dictionary='" + video_dictionary + '\'' +
                    ", example='" + example + '\'' +
                    ", subtitle_bi='" + subtitle_bi + '\'' +
                    ", file_path='" + file_path + '\'' +
                    '}';
        }

        /**
         * Returning 0 marks the parcel content as holding no special objects such as file
         * descriptors; every field written is a String.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The flags argument is unused. Writes follow the order the Parcel constructor reads, with
         * cateId, shortTitle, subtitle_bi, wordName and file_path last, after example. Keep both
         * methods in step when changing fields.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(shortId);
            parcel.writeString(video_id);
            parcel.writeString(segment_id);
            parcel.writeString(coverUrl);
            parcel.writeString(title);
            parcel.writeString(shortDuration);
            parcel.writeString(start_time);
            parcel.writeString(end_time);
            parcel.writeString(dialog_segment);
            parcel.writeString(segment_scene_1st);
            parcel.writeString(segment_scene_2nd);
            parcel.writeString(segment_scene_3rd);
            parcel.writeString(is_recommend);
            parcel.writeString(play_times);
            parcel.writeString(star_times);
            parcel.writeString(video_dictionary);
            parcel.writeString(example);
            parcel.writeString(cateId);
            parcel.writeString(shortTitle);
            parcel.writeString(subtitle_bi);
            parcel.writeString(wordName);
            parcel.writeString(file_path);
        }
    }

    /**
     * Static nested holder of four strings, en, ch, xmin and xmax, with no parsing or checks; each
     * is null until set.
     */
    public static class VideoExampleBean {
        private String en;
        private String ch;
        private String xmin;
        private String xmax;

        public String getEn() {
            return en;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public String getCh() {
            return ch;
        }

        public void setCh(String ch) {
            this.ch = ch;
        }

        public String getXmin() {
            return xmin;
        }

        public void setXmin(String xmin) {
            this.xmin = xmin;
        }

        public String getXmax() {
            return xmax;
        }

        public void setXmax(String xmax) {
            this.xmax = xmax;
        }
    }

}
