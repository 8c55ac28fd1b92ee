/*
 * Holds one watch-history entry, short or long, with its progress and word list, and gives a
 * multi-type list adapter its view type through the imported MultiItemEntity interface. Field
 * names follow the JSON sample kept above the fields. The nested VideoDictionaryBean and
 * DictionaryListBean have the same shape as those in Collection but are separate types that cannot
 * be swapped for each other. The public isCheck flag, also behind getCheck and setCheck, marks
 * selection in memory.
 */
package com.huawei.movieenglishcorner.http.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class History implements MultiItemEntity {
    /**
     * watch_id : 33
     * longorshort : 0
     * video_id : 34
     * short_id : 66
     * watch_progress : 4
     * long_id : null
     * title : s01e01_s06
     * cover_url : s01/fa_gan/low/s01e01_s06.jpg
     * short_duration : 00:03:22 --- 00:04:06
     * duration : null
     * video_dictionary : {"isMaster":1,"masterCount":3,"totalCount":4,"dictionaryList":[{"wordName":"ever","id":2253},{"wordName":"feel","id":2266},{"wordName":"messed","id":2267}]}
     */
    //标记
    public boolean isCheck = false;
    /**
     * Category id with a getter only.
     */
    private String cate_id;
    //搜索时显示的
    private String word_name;

    /**
     * Id of this history record, 33 in the sample; distinct from video_id and short_id.
     */
    private int watch_id;
    private int longorshort;
    private String video_id;
    private String short_id;
    /**
     * Stored as a plain int with no unit or bound enforced; the sample value is 4.
     */
    private int watch_progress;
    private String long_id;
    private String title;
    private String cover_url;
    /**
     * Kept as a String here, unlike Collection's Object field; the sample range 00:03:22 ---
     * 00:04:06 is one start-to-end text and is not parsed.
     */
    private String short_duration;
    private String duration;
    private VideoDictionaryBean video_dictionary;
    private String user_id;

    /**
     * Reads the public isCheck flag, which is false for every new instance until setCheck or a
     * direct write changes it.
     */
    public boolean getCheck() {
        return isCheck;
    }

    public String getCate_id() {
        return cate_id;
    }

    public String getWord_name() {
        return word_name;
    }

    public void setWord_name(String word_name) {
        this.word_name = word_name;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * View-type codes for the adapter: Short is 2 and Long is 1, so they differ from the raw
     * longorshort values.
     */
    public static final int Short = 2;
    public static final int Long = 1;
    /**
     * Returns Short (2) only when longorshort is 0, and the int default is also 0, so an entry
     * with no longorshort set is treated as short; any nonzero value such as 1 gives Long (1).
     */
    @Override
    public int getItemType(){
        return this.longorshort == 0 ? Short : Long;
    }


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getWatch_id() {
        return watch_id;
    }

    public void setWatch_id(int watch_id) {
        this.watch_id = watch_id;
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

    public int getWatch_progress() {
        return watch_progress;
    }

    public void setWatch_progress(int watch_progress) {
        this.watch_progress = watch_progress;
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

    public String getShort_duration() {
        return short_duration;
    }

    public void setShort_duration(String short_duration) {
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
     * Word summary whose counts are stored as given: the sample has totalCount 4 and masterCount 3
     * while dictionaryList holds only three words, so count the list itself when its size matters.
     */
    public static class VideoDictionaryBean {
        /**
         * isMaster : 1
         * masterCount : 3
         * totalCount : 4
         * dictionaryList : [{"wordName":"ever","id":2253},{"wordName":"feel","id":2266},{"wordName":"messed","id":2267}]
         */

        private int isMaster;
        private int masterCount;
        private int totalCount;
        /**
         * getDictionaryList hands back this same list, not a copy, and returns null when none was
         * set.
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

        public static class DictionaryListBean {
            /**
             * wordName : ever
             * id : 2253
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
