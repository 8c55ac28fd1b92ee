/*
 * Bundles deviceNo, token and userId. The constructor replaces the empty-string defaults with
 * whatever it receives, including null.
 */
package com.huawei.movieenglishcorner.http.model;

public class PushToken {
    private String deviceNo = "";
    private String token = "";
    private String userId = "";

    public PushToken(String deviceNo, String token, String userId) {
        this.deviceNo = deviceNo;
        this.token = token;
        this.userId = userId;
    }
}
