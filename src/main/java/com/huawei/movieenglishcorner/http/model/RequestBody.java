/*
 * Request payload whose filled fields depend on the constructor used: a word alone, userId with
 * dictionaryType, or userId with videoId. Fields the chosen constructor does not set stay null.
 */
package com.huawei.movieenglishcorner.http.model;

public class RequestBody {
    public String word;
    private String userId;
    private String videoId;
    private String dictionaryType;

    public RequestBody(String word) {
        this.word = word;
    }

    public RequestBody(String userId, String dictionaryType) {
        this.userId = userId;
        this.dictionaryType = dictionaryType;
    }

    public RequestBody(String userId, String videoId, String type) {
        this.userId = userId;
        this.videoId = videoId;
    }
}
