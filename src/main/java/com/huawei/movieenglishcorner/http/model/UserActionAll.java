/*
 * UserActionAll carries a user id, an application id and an action string, all set once in the
 * constructor, with no getters or setters.
 */
package com.huawei.movieenglishcorner.http.model;

public class UserActionAll {
    String userId;
    String applicationId;
    String userAction;

    public UserActionAll(String userId, String applicationId, String userAction) {
        this.userId = userId;
        this.applicationId = applicationId;
        this.userAction = userAction;
    }
}
