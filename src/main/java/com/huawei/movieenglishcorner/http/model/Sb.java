/*
 * Pairs sbId and applicationId, set only through the constructor and without getters.
 */
package com.huawei.movieenglishcorner.http.model;

public class Sb {
    private String sbId;
    private String applicationId;

    public Sb(String sbId, String applicationId) {
        this.applicationId = applicationId;
        this.sbId = sbId;
    }
}
