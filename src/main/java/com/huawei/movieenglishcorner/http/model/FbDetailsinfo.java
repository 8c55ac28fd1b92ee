package com.huawei.movieenglishcorner.http.model;

/**
 * Written for the missing model: one message of a feedback thread
 * (gw/feedback-service/feedback/conversations); role 0 is the staff side, 1 the user.
 */
public class FbDetailsinfo {
    private int id;
    private String content;
    private String publishTime;
    private int role;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getRole() {
        return role;
    }
}
