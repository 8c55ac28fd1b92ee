package com.huawei.movieenglishcorner.http.model;

import java.util.List;

/**
 * Written for the missing model: one clip or film of the video lists (getvideobycate,
 * getshortvideobyword, getrecbycateword, getshortvideos, getlongvideos). long_id is empty for a
 * short clip; duration and short_duration are "HH:MM:SS,mmm"-style; cover_url is absolute.
 */
public class Video {
    private String short_id;
    private String video_id;
    private String long_id;
    private String cate_id;
    private String cate_name;
    private String title;
    private String short_title;
    private String cover_url;
    private String duration;
    private String short_duration;
    private String example;
    private String wordName;
    private VideoDictionaryBean video_dictionary;

    public String getShort_id() {
        return short_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getLong_id() {
        return long_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public String getTitle() {
        return title;
    }

    public String getShort_title() {
        return short_title;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getDuration() {
        return duration;
    }

    public String getShort_duration() {
        return short_duration;
    }

    public String getExample() {
        return example;
    }

    public String getWordName() {
        return wordName;
    }

    public VideoDictionaryBean getVideo_dictionary() {
        return video_dictionary;
    }

    /**
     * The key words of the clip and how many of them the user has mastered.
     */
    public static class VideoDictionaryBean {
        private int isMaster;
        private int masterCount;
        private int totalCount;
        private List<DictionaryListBean> dictionaryList;

        public int getIsMaster() {
            return isMaster;
        }

        public void setIsMaster(int isMaster) {
            this.isMaster = isMaster;
        }

        public int getMasterCount() {
            return masterCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public List<DictionaryListBean> getDictionaryList() {
            return dictionaryList;
        }
    }

    /**
     * One key word; type holds word-level codes such as "1,3".
     */
    public static class DictionaryListBean {
        private String wordName;
        private String translation;
        private String type;

        public String getWordName() {
            return wordName;
        }

        public String getTranslation() {
            return translation;
        }

        public String getType() {
            return type;
        }
    }
}
