package com.huawei.movieenglishcorner.http.model;

/**
 * Written for the missing model: one invited user in the list of
 * systemservice/activity/getallolduserpoints. Callers only create empty ones (placeholders);
 * InvitationAdapter shows the name and photo.
 */
public class InvitationMessage {
    private String userName;
    private String userImg;

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }
}
