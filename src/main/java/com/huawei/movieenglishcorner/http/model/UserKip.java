/*
 * UserKip holds hwId, applicationId and spare1 strings, all set in its only constructor and read
 * by no method here.
 */
package com.huawei.movieenglishcorner.http.model;

public class UserKip {
    private String hwId;
    private String applicationId;
    private String spare1;

    public UserKip(String hwId, String applicationId, String spare1) {
        this.hwId = hwId;
        this.applicationId = applicationId;
        this.spare1 = spare1;
    }
}
