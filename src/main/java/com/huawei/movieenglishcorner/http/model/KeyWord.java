/*
 * Holds the result of a word lookup: two counters, a list of short clips in which the word occurs,
 * and a list of dictionary entries, each of which may carry a WordAlignment. Field names and types
 * follow the JSON sample kept above the fields, with ShortVideoInfoList, DictionaryList and
 * WordAlignment as nested classes. All three nested classes are non-static inner classes, so every
 * instance of them holds a reference to an enclosing KeyWord and cannot be created with new
 * outside one. Setters and getters store and return values as given, with no checks.
 */
package com.huawei.movieenglishcorner.http.model;

import java.util.List;

public class KeyWord {

    /**
     * masterCount : 1
     * shortVideoInfoList : [{"short_id":1018,"video_id":73,"segment_id":48,"cover_url":"s04/how_i_met_your_mother/low/04x05_04.jpg","title":"04x05_s04","short_duration":"00:08:26 --- 00:08:45","start_time":"00:08:26,791","end_time":"00:08:45,636","dialog_segment":"So, I am headed to California to take my gleeclub to Nationals.","segment_scene_1st":"qualityA01","segment_scene_2nd":"qualityA01","segment_scene_3rd":"qualityA01","is_recommend":1,"play_times":34,"star_times":2,"video_dictionary":"584, 589, 597, 626, 642, 660, 663, 686, 691, 699, 701, 702, 708, 710, 711, 712, 719, 2195, 2196, 2197, 2198, 2199","example":null}]
     * dictionaryList : [{"id":2183,"wordName":"headed","translation":"有倾向的；径直向某地进发的；激动的；[园艺] 球状生长的；[医] 集中化的","recommend":1,"status":1,"times":1,"type":"IRREGULAR_VERB","shortVideoInfo":["1:59:02 --- 2:02:34"],"videoIds":["86"],"wordAlignment":{"id":5627,"video_id":"39","text":"headed","xmin":"25.334","xmax":"25.76"}}]
     * totalCount : 1
     */

    private int masterCount;
    /**
     * Stored as given and not checked against either list; the sample has totalCount 1 and
     * masterCount 1.
     */
    private int totalCount;
    /**
     * Null until set; the getter returns this same list, not a copy.
     */
    private List<ShortVideoInfoList> shortVideoInfoList;
    /**
     * Null until set; each element is a DictionaryList entry for a matched word.
     */
    private List<DictionaryList> dictionaryList;

    public void setMasterCount(int masterCount) {
        this.masterCount = masterCount;
    }

    public int getMasterCount() {
        return masterCount;
    }

    public void setShortVideoInfoList(List<ShortVideoInfoList> shortVideoInfoList) {
        this.shortVideoInfoList = shortVideoInfoList;
    }

    public List<ShortVideoInfoList> getShortVideoInfoList() {
        return shortVideoInfoList;
    }

    public void setDictionaryList(List<DictionaryList> dictionaryList) {
        this.dictionaryList = dictionaryList;
    }

    public List<DictionaryList> getDictionaryList() {
        return dictionaryList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * One clip record; video_id and segment_id are Strings while short_id is an int, so comparing
     * them needs a conversion.
     */
    public class ShortVideoInfoList {
        /**
         * short_id : 1018
         * video_id : 73
         * segment_id : 48
         * cover_url : s04/how_i_met_your_mother/low/04x05_04.jpg
         * title : 04x05_s04
         * short_duration : 00:08:26 --- 00:08:45
         * start_time : 00:08:26,791
         * end_time : 00:08:45,636
         * dialog_segment : So, I am headed to California to take my gleeclub to Nationals.
         * segment_scene_1st : qualityA01
         * segment_scene_2nd : qualityA01
         * segment_scene_3rd : qualityA01
         * is_recommend : 1
         * play_times : 34
         * star_times : 2
         * video_dictionary : 584, 589, 597, 626, 642, 660, 663, 686, 691, 699, 701, 702, 708, 710, 711, 712, 719, 2195, 2196, 2197, 2198, 2199
         * example : null
         */

        private int short_id;
        private String video_id;
        private String segment_id;
        /**
         * In the sample this is a relative image path with no scheme or host.
         */
        private String cover_url;
        private String title;
        /**
         * Start and end as one text, HH:MM:SS --- HH:MM:SS; in the sample, start_time 00:08:26,791
         * and end_time 00:08:45,636 with the part after the comma dropped give 00:08:26 ---
         * 00:08:45.
         */
        private String short_duration;
        /**
         * Uses a comma before the fraction, as in 00:08:26,791, so an ISO time parser such as
         * LocalTime.parse will not accept it as is.
         */
        private String start_time;
        private String end_time;
        private String dialog_segment;
        /**
         * Three scene labels kept as separate fields; the sample repeats one value in all three.
         */
        private String segment_scene_1st;
        private String segment_scene_2nd;
        private String segment_scene_3rd;
        /**
         * Flag stored as an int rather than a boolean; the sample value is 1.
         */
        private int is_recommend;
        /**
         * play_times and star_times are plain counters, 34 and 2 in the sample, with no bounds
         * enforced.
         */
        private int play_times;
        private int star_times;
        /**
         * A comma-separated list of numbers kept as one String; nothing here splits it, so callers
         * must split on the comma and trim each part, e.g. the sample starts 584, 589, 597.
         */
        private String video_dictionary;
        /**
         * Null in the sample, which a String field can hold.
         */
        private String example;

        public void setShort_id(int short_id) {
            this.short_id = short_id;
        }

        public int getShort_id() {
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

        public void setIs_recommend(int is_recommend) {
            this.is_recommend = is_recommend;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public void setPlay_times(int play_times) {
            this.play_times = play_times;
        }

        public int getPlay_times() {
            return play_times;
        }

        public void setStar_times(int star_times) {
            this.star_times = star_times;
        }

        public int getStar_times() {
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
    }

    /**
     * One dictionary entry for a word; basic and examples are not in the sample and stay null
     * unless set.
     */
    public class DictionaryList {
        /**
         * id : 2183
         * wordName : headed
         * translation : 有倾向的；径直向某地进发的；激动的；[园艺] 球状生长的；[医] 集中化的
         * recommend : 1
         * status : 1
         * times : 1
         * type : IRREGULAR_VERB
         * shortVideoInfo : ["1:59:02 --- 2:02:34"]
         * videoIds : ["86"]
         * wordAlignment : {"id":5627,"video_id":"39","text":"headed","xmin":"25.334","xmax":"25.76"}
         */

        private int id;
        /**
         * The headword text, which in the sample matches WordAlignment.text, headed.
         */
        private String wordName;
        private String translation;
        /**
         * recommend and status are int flags, both 1 in the sample, with no allowed range
         * enforced.
         */
        private int recommend;
        private int status;
        private int times;
        /**
         * Word category as free text, such as IRREGULAR_VERB in the sample; no enum limits its
         * values.
         */
        private String type;
        /**
         * Time ranges as text, e.g. 1:59:02 --- 2:02:34, where the hours have no leading zero,
         * unlike the 00:08:26 format in ShortVideoInfoList.
         */
        private List<String> shortVideoInfo;
        private String basic;
        private String examples;
        /**
         * Video ids as Strings, such as 86, while the sample's wordAlignment refers to video_id
         * 39, so the two fields are not tied together.
         */
        private List<String> videoIds;
        private WordAlignment wordAlignment;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setWordName(String wordName) {
            this.wordName = wordName;
        }

        public String getWordName() {
            return wordName;
        }

        public void setTranslation(String translation) {
            this.translation = translation;
        }

        public String getTranslation() {
            return translation;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public int getRecommend() {
            return recommend;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public int getTimes() {
            return times;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setShortVideoInfo(List<String> shortVideoInfo) {
            this.shortVideoInfo = shortVideoInfo;
        }

        public List<String> getShortVideoInfo() {
            return shortVideoInfo;
        }

        public void setBasic(String basic) {
            this.basic = basic;
        }

        public String getBasic() {
            return basic;
        }

        public void setExamples(String examples) {
            this.examples = examples;
        }

        public String getExamples() {
            return examples;
        }

        public void setVideoIds(List<String> videoIds) {
            this.videoIds = videoIds;
        }

        public List<String> getVideoIds() {
            return videoIds;
        }

        public void setWordAlignment(WordAlignment wordAlignment) {
            this.wordAlignment = wordAlignment;
        }

        public WordAlignment getWordAlignment() {
            return wordAlignment;
        }
    }

    /**
     * Location record for one word in a video; id, text and video_id identify it, and xmin and
     * xmax are two decimal numbers kept as text.
     */
    public class WordAlignment {
        /**
         * id : 5627
         * video_id : 39
         * text : headed
         * xmin : 25.334
         * xmax : 25.76
         */

        private int id;
        private String video_id;
        /**
         * The aligned word text, headed in the sample, which there equals the owning entry's
         * wordName.
         */
        private String text;
        /**
         * Kept as Strings, so numeric work needs parsing, e.g. with Double.parseDouble; the sample
         * gives xmin 25.334 and xmax 25.76, a difference of 0.426, with xmin below xmax.
         */
        private String xmin;
        private String xmax;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getVideo_id() {
            return video_id;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setXmin(String xmin) {
            this.xmin = xmin;
        }

        public String getXmin() {
            return xmin;
        }

        public void setXmax(String xmax) {
            this.xmax = xmax;
        }

        public String getXmax() {
            return xmax;
        }

        /**
         * Lists all five fields for logging; String fields are wrapped in single quotes, and a
         * null field prints as null.
         */
        @Override
        public String toString() {
            return "WordAlignment{" +
                    "id=" + id +
                    ", video_id='" + video_id + '\'' +
                    ", text='" + text + '\'' +
                    ", xmin='" + xmin + '\'' +
                    ", xmax='" + xmax + '\'' +
                    '}';
        }
    }
}
