/*
 * Holds one film record as mutable fields, each with a getter and setter, plus a nested class with
 * two dictionary counts. Nothing is validated or computed: each setter stores its argument as
 * given and each getter returns the stored value, so unset reference fields read as null and unset
 * numbers read as zero.
 */
package com.huawei.movieenglishcorner.http.model;

public class Film {
    private int long_id;
    private String video_id;
    private String title;
    private String description;
    private double duration;
    private String tags;
    private String cover_url;
    /**
     * These Object-typed fields, down to subtitle_bi, accept a value of any type, so callers must
     * check and cast whatever they read back.
     */
    private Object cate_id;
    private Object cate_name;
    private Object snapshots;
    private String file_path;
    private Object subtitle_bi;
    /**
     * This field stays null until setVideo_dictionary is called, so code that reads its counts
     * through getVideo_dictionary must handle null first.
     */
    private VideoDictionaryBean video_dictionary;

    public int getLong_id() {
        return long_id;
    }

    public void setLong_id(int long_id) {
        this.long_id = long_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    /**
     * The getter hands back the String field under an Object type, so callers need a cast to use
     * it as text, while the setter still takes only a String.
     */
    public Object getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public Object getCate_id() {
        return cate_id;
    }

    public void setCate_id(Object cate_id) {
        this.cate_id = cate_id;
    }

    public Object getCate_name() {
        return cate_name;
    }

    public void setCate_name(Object cate_name) {
        this.cate_name = cate_name;
    }

    public Object getSnapshots() {
        return snapshots;
    }

    public void setSnapshots(Object snapshots) {
        this.snapshots = snapshots;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public Object getSubtitle_bi() {
        return subtitle_bi;
    }

    public void setSubtitle_bi(Object subtitle_bi) {
        this.subtitle_bi = subtitle_bi;
    }

    public VideoDictionaryBean getVideo_dictionary() {
        return video_dictionary;
    }

    public void setVideo_dictionary(VideoDictionaryBean video_dictionary) {
        this.video_dictionary = video_dictionary;
    }

    /**
     * Carries two independent int counts, each defaulting to zero, and the class enforces no
     * relation between them.
     */
    public static class VideoDictionaryBean {
        private int totalCount;
        private int masterCount;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getMasterCount() {
            return masterCount;
        }

        public void setMasterCount(int masterCount) {
            this.masterCount = masterCount;
        }
    }
}
