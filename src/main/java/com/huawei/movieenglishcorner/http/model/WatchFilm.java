package com.huawei.movieenglishcorner.http.model;

/**
 * Written for the missing model: the body of systemservice/behavior/addbehaviordraw (a watched clip
 * earns turntable draws); the same values the draw-count query sends.
 */
public class WatchFilm {
    private String userId;
    private String applicationId;
    private String userDarw;
    private String actionId;

    public WatchFilm(String userId, String applicationId, String userDarw, String actionId) {
        this.userId = userId;
        this.applicationId = applicationId;
        this.userDarw = userDarw;
        this.actionId = actionId;
    }
}
