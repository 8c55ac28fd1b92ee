/*
 * UserActionNew records one user action as a user id, an action name and four free string values,
 * all fixed by the constructor.
 */
package com.huawei.movieenglishcorner.http.model;

public class UserActionNew {
    String userId;
    String action;
    String value1;
    String value2;
    String value3;
    String value4;

    public UserActionNew(String userId, String action, String value1, String value2, String value3, String value4) {
        this.userId = userId;
        this.action = action;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
    }

    /**
     * Fields are package-private with no getters, so this method is the only way the class itself
     * exposes their values. It prints action before userId, unlike the constructor order, and
     * shows null fields as null.
     */
    @Override
    public String toString() {
        return "UserActionNew{" +
                "action='" + action + '\'' +
                ", userId='" + userId + '\'' +
                ", value1='" + value1 + '\'' +
                ", value2='" + value2 + '\'' +
                ", value3='" + value3 + '\'' +
                ", value4='" + value4 + '\'' +
                '}';
    }
}
