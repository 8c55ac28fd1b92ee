package com.huawei.movieenglishcorner.http.model;

/**
 * Written for the missing model: one message of systemservice/news/getnewslist; pushTime is a
 * sortable date string, contentFile is relative to the server.
 */
public class MessageInfo {
    private String id;
    private String title;
    private String content;
    private String pushTime;
    private String spare1;
    private String contentFile;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getSpare1() {
        return spare1;
    }

    public String getContentFile() {
        return contentFile;
    }
}
