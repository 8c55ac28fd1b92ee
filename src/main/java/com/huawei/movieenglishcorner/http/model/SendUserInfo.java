/*
 * Carries account and device details (hwId, uuId, userName, applicationId, device, userImg) as
 * package-private strings. Only the constructor sets them, and there are no getters.
 */
package com.huawei.movieenglishcorner.http.model;

public class SendUserInfo {
    String hwId;
    String uuId;
    String userName;
    String applicationId;
    String device;
    String userImg;

    public SendUserInfo(String hwId, String uuId, String userName, String applicationId, String device, String userImg) {
        this.hwId = hwId;
        this.uuId = uuId;
        this.userName = userName;
        this.applicationId = applicationId;
        this.device = device;
        this.userImg = userImg;
    }
}
