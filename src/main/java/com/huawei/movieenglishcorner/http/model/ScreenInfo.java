package com.huawei.movieenglishcorner.http.model;

/**
 * Written for the missing model: the splash of systemservice/screen/getscreen; contentFile is
 * relative to the server, duration the countdown in seconds as a string.
 */
public class ScreenInfo {
    private String contentFile;
    private String activityUrl;
    private String duration;

    public String getContentFile() {
        return contentFile;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getDuration() {
        return duration;
    }
}
