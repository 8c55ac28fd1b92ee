package com.huawei.movieenglishcorner.http.model;

import com.google.gson.annotations.SerializedName;

/**
 * Written for the missing model: the user of systemservice/userinfomanager/getuserinfonew;
 * isFirst is true on the first sign-in, oldUserId is the inviter.
 */
public class GetUserInfo {
    private String userId;
    @SerializedName(value = "isFirst", alternate = {"first"})
    private boolean isFirst;
    private String phone;
    private String sex;
    private String oldUserId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public String getoldUserId() {
        return oldUserId;
    }

    public String getUserName() {
        return userName;
    }
}
