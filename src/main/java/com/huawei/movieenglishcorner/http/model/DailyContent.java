package com.huawei.movieenglishcorner.http.model;

import java.util.List;

/**
 * Written for the missing model: the daily-sentence page of englishservice/daily/dailys,
 * {"daily":[Daily…]}.
 */
public class DailyContent {
    private List<Daily> daily;

    public List<Daily> getDaily() {
        return daily;
    }

    /**
     * One daily sentence; bgImage is an absolute image URL, media the audio URL.
     */
    public static class Daily {
        private String id;
        private String enSentence;
        private String zhSentence;
        private String date;
        private String source;
        private String bgImage;
        private String media;

        public String getId() {
            return id;
        }

        public String getEnSentence() {
            return enSentence;
        }

        public String getZhSentence() {
            return zhSentence;
        }

        public String getDate() {
            return date;
        }

        public String getSource() {
            return source;
        }

        public String getBgImage() {
            return bgImage;
        }

        public String getMedia() {
            return media;
        }
    }
}
