/*
 * Holds one long video's details plus an isStar value, with the details in the non-static inner
 * class LongVideoInfo, whose instances each keep a reference to an enclosing LongFilm. Field names
 * follow the JSON sample kept inside LongVideoInfo. Most fields, numeric ones included, are
 * Strings, and only height and width are ints. Getters and setters store and return values
 * unchanged, with no parsing or checks.
 */
package com.huawei.movieenglishcorner.http.model;

public class LongFilm {

    private LongVideoInfo longVideoInfo;
    /**
     * Kept as a String, not a boolean, and no conversion happens here.
     */
    private String isStar;
    public void setLongVideoInfo(LongVideoInfo longVideoInfo) {
        this.longVideoInfo = longVideoInfo;
    }
    /**
     * Returns null until setLongVideoInfo is called.
     */
    public LongVideoInfo getLongVideoInfo() {
        return longVideoInfo;
    }

    public void setIsStar(String isStar) {
        this.isStar = isStar;
    }

    public String getIsStar() {
        return isStar;
    }

    /**
     * Detail record for one long video; snapshots, create_time, play_times, tags, size,
     * modify_time, height, width, fps, star_times and video_dictionary do not appear in the sample
     * and stay null or 0 unless set.
     */
    public class LongVideoInfo {
        /**
         * status : 1
         * description : 猪普内存
         * long_id : 12
         * video_id : 37
         * title : s01e03
         * cover_url : s01/fzjz/low/s01e03.jpg
         * file_name : s01e03.mp4
         * file_path : s01/fzjz/low
         * duration : 00:39:41
         * subtitle_bi : s01/fzjz/bi_s01e03.vtt
         * subtitle_zh : s01/fzjz/zh_s01e03.vtt
         * subtitle_en : s01/fzjz/en_s01e03.vtt
         * cate_name : 神探夏洛克
         * cate_id : 4
         * is_recommend : 1
         */

        private String long_id;
        /**
         * Ids are text: long_id 12 and video_id 37 appear as numbers in the sample but are held as
         * Strings, so comparing ids needs equals or parsing.
         */
        private String video_id;
        private String title;
        private String cover_url;
        /**
         * file_name and file_path are kept apart and never joined here; in the sample, cover_url
         * sits in the folder given by file_path, and file_name s01e03.mp4 shares the stem of the
         * title s01e03.
         */
        private String file_name;
        private String file_path;
        /**
         * Text such as 00:39:41 in hours, minutes and seconds; turning it into seconds needs
         * parsing, e.g. 0 * 3600 + 39 * 60 + 41 = 2381.
         */
        private String duration;
        /**
         * Three subtitle paths, one per field suffix bi, zh and en; in the sample each is a .vtt
         * file whose folder is file_path without its last segment.
         */
        private String subtitle_bi;
        private String subtitle_zh;
        private String subtitle_en;
        /**
         * Category name and id, with the id held as text (4 in the sample).
         */
        private String cate_name;
        private String cate_id;
        /**
         * Flag held as text, 1 in the sample, so comparisons must use equals, not ==.
         */
        private String is_recommend;
        private String status;
        private String description;
        private String snapshots;
        private String create_time;
        private String play_times;
        private String tags;
        private String size;
        private String modify_time;
        /**
         * height and width are the only int fields, defaulting to 0 when unset.
         */
        private int height;
        private int width;
        /**
         * Kept as text, so numeric use needs parsing.
         */
        private String fps;
        private String star_times;
        /**
         * Held here as one String, while Collection and History model video_dictionary as a nested
         * object and KeyWord's clips keep it as a number list in text.
         */
        private String video_dictionary;

        public void setLong_id(String long_id) {
            this.long_id = long_id;
        }

        public String getLong_id() {
            return long_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getVideo_id() {
            return video_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getSize() {
            return size;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getDuration() {
            return duration;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getTags() {
            return tags;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setModify_time(String modify_time) {
            this.modify_time = modify_time;
        }

        public String getModify_time() {
            return modify_time;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public String getCover_url() {
            return cover_url;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getCate_id() {
            return cate_id;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setSnapshots(String snapshots) {
            this.snapshots = snapshots;
        }

        public String getSnapshots() {
            return snapshots;
        }

        public void setFps(String fps) {
            this.fps = fps;
        }

        public String getFps() {
            return fps;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getWidth() {
            return width;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setSubtitle_en(String subtitle_en) {
            this.subtitle_en = subtitle_en;
        }

        public String getSubtitle_en() {
            return subtitle_en;
        }

        public void setSubtitle_zh(String subtitle_zh) {
            this.subtitle_zh = subtitle_zh;
        }

        public String getSubtitle_zh() {
            return subtitle_zh;
        }

        public void setSubtitle_bi(String subtitle_bi) {
            this.subtitle_bi = subtitle_bi;
        }

        public String getSubtitle_bi() {
            return subtitle_bi;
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
    }
}
