package com.huawei.movieenglishcorner.http.model;

/**
 * Written for the missing model: one feedback of gw/feedback-service/feedback/feedbacks;
 * modifyTime starts with the date (yyyy-MM-dd), feedback is the latest reply text.
 */
public class Fbinfo {
    private int id;
    private String content;
    private String modifyTime;
    private String feedback;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getFeedback() {
        return feedback;
    }
}
