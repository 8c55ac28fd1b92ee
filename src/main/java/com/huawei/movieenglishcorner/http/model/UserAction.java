/*
 * UserAction pairs a user id with an action string, both set once in the constructor and never
 * exposed through getters.
 */
package com.huawei.movieenglishcorner.http.model;

public class UserAction {
    String userId;
    String userAction;

    public UserAction(String userId, String userAction) {
        this.userId = userId;
        this.userAction = userAction;
    }
}
