/*
 * Holds profile fields as package-private strings that only its constructors set: hwId, sex,
 * phone, userId, applicationId and, in the six-argument form, uuid. The five-argument form leaves
 * uuid null, and with no getters the values can be read only from the same package or by
 * reflection.
 */
package com.huawei.movieenglishcorner.http.model;

public class ModifyInfo {
    String hwId;
    String sex;
    String phone;
    String userId;
    String applicationId;
    String uuid;

    public ModifyInfo(String hwId, String sex, String phone, String userId, String applicationId) {
        this.hwId = hwId;
        this.sex = sex;
        this.phone = phone;
        this.userId = userId;
        this.applicationId = applicationId;
    }

    public ModifyInfo(String hwId, String sex, String phone, String userId, String applicationId, String uuid) {
        this.hwId = hwId;
        this.sex = sex;
        this.phone = phone;
        this.userId = userId;
        this.applicationId = applicationId;
        this.uuid = uuid;
    }
}
