/*
 * Holds one saved video entry, short or long, together with its word list, and gives a multi-type
 * list adapter its view type through the imported MultiItemEntity interface. The field names
 * follow the snake_case keys of the JSON sample kept above the fields. VideoDictionaryBean, with
 * its DictionaryListBean entries, nests the word data. A public isCheck flag, also reachable
 * through getCheck and setCheck, carries selection state in memory beside the data.
 */
package com.huawei.movieenglishcorner.http.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class Collection  implements MultiItemEntity {
    /**
     * longorshort : 0
     * video_id : 218
     * short_id : 225
     * create_time : null
     * long_id : null
     * title : s01e01_s02
     * cover_url : s01/fa_gan/low/s01e01_s02.jpg
     * short_duration : null
     * duration : null
     * video_dictionary : {"isMaster":1,"masterCount":2,"totalCount":2,"dictionaryList":[{"wordName":"feel","id":3317},{"wordName":"messed","id":3318}]}
     * star_id : 100240
     */
    //标记
    public boolean isCheck = false;
    /**
     * Category id, readable through getCate_id but with no setter.
     */
    private String cate_id;
    /**
     * 0 marks a short entry; see getItemType for how each value maps to a view type.
     */
    private int longorshort;
    private String video_id;
    private String short_id;
    /**
     * Typed Object, so it can hold a value of any type or null, and the sample shows null; callers
     * must check the runtime type before using it.
     */
    private Object create_time;
    private String long_id;
    private String title;
    private String cover_url;
    /**
     * Also typed Object, while History keeps the same key as a String such as 00:03:22 ---
     * 00:04:06.
     */
    private Object short_duration;
    private String duration;
    private VideoDictionaryBean video_dictionary;
    private String user_id;
    private int star_id;
    //搜索时显示的
    private String word_name;



    public String getCate_id() { return cate_id; }

     /**
      * View-type codes returned by getItemType; the adapter receives 2 or 1, never the raw
      * longorshort value.
      */
     public static final int Short = 2;
    public static final int Long = 1;
    /**
     * Maps longorshort to a view type: 0 gives Short (2), and 1 or any other number such as 5 or
     * -1 gives Long (1); an unset field is the int default 0 and so also reads as Short.
     */
    @Override
    public int getItemType(){
        return this.longorshort == 0 ? Short : Long;
    }

    /**
     * Reads the same public isCheck flag that direct field access uses; it is false for each new
     * instance.
     */
    public boolean getCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getStar_id() {
        return star_id;
    }

    public void setStar_id(int star_id) {
        this.star_id = star_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getWord_name() {
        return word_name;
    }

    public void setWord_name(String word_name) {
        this.word_name = word_name;
    }

    public int getLongorshort() {
        return longorshort;
    }

    public void setLongorshort(int longorshort) {
        this.longorshort = longorshort;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getShort_id() {
        return short_id;
    }

    public void setShort_id(String short_id) {
        this.short_id = short_id;
    }

    public Object getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Object create_time) {
        this.create_time = create_time;
    }

    public String getLong_id() {
        return long_id;
    }

    public void setLong_id(String long_id) {
        this.long_id = long_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public Object getShort_duration() {
        return short_duration;
    }

    public void setShort_duration(Object short_duration) {
        this.short_duration = short_duration;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public VideoDictionaryBean getVideo_dictionary() {
        return video_dictionary;
    }

    public void setVideo_dictionary(VideoDictionaryBean video_dictionary) {
        this.video_dictionary = video_dictionary;
    }

    /**
     * Word-list summary for the video; totalCount and masterCount are stored as given and are not
     * computed from dictionaryList, and in the sample both are 2 while the list holds two words.
     */
    public static class VideoDictionaryBean {
        /**
         * isMaster : 1
         * masterCount : 2
         * totalCount : 2
         * dictionaryList : [{"wordName":"feel","id":3317},{"wordName":"messed","id":3318}]
         */

        private int isMaster;
        private int masterCount;
        private int totalCount;
        /**
         * Null until set; getDictionaryList returns this same list, so changes made through it
         * affect this object.
         */
        private List<DictionaryListBean> dictionaryList;

        public int getMasterCount() {
            return masterCount;
        }

        public void setMasterCount(int masterCount) {
            this.masterCount = masterCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getIsMaster() {
            return isMaster;
        }

        public void setIsMaster(int isMaster) {
            this.isMaster = isMaster;
        }

        public List<DictionaryListBean> getDictionaryList() {
            return dictionaryList;
        }

        public void setDictionaryList(List<DictionaryListBean> dictionaryList) {
            this.dictionaryList = dictionaryList;
        }

        /**
         * One word entry, pairing the word text with its numeric id.
         */
        public static class DictionaryListBean {
            /**
             * wordName : feel
             * id : 3317
             */

            private String wordName;
            private int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getWordName() {
                return wordName;
            }

            public void setWordName(String wordName) {
                this.wordName = wordName;
            }
        }
    }
}
