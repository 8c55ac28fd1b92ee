package com.huawei.movieenglishcorner.http.model;

/**
 * Written for the missing model: one recommended word with its clip (dictionary/getrecommend,
 * recommendvideos/recommends); type holds word-level codes such as "1,3", isWordBook 1 = in the
 * user's word book.
 */
public class Recommend {
    private String wordName;
    private String translation;
    private String type;
    private int isWordBook;
    private ShortVideoInfo shortVideoInfo;

    public String getWordName() {
        return wordName;
    }

    public String getTranslation() {
        return translation;
    }

    public String getType() {
        return type;
    }

    public boolean isWordBook() {
        return isWordBook == 1;
    }

    public void setIsWordBook(int isWordBook) {
        this.isWordBook = isWordBook;
    }

    public ShortVideoInfo getShortVideoInfo() {
        return shortVideoInfo;
    }

    /**
     * The clip of a recommendation; short_duration is "HH:MM:SS,mmm"-style, cover_url absolute.
     */
    public static class ShortVideoInfo {
        private String short_id;
        private String cate_id;
        private String title;
        private String cover_url;
        private String short_duration;

        public String getShort_id() {
            return short_id;
        }

        public String getCate_id() {
            return cate_id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getShort_duration() {
            return short_duration;
        }
    }
}
