/*
 * Pairs a userId with a boxed allCorrectNum, which may be null; both are set once through the
 * constructor.
 */
package com.huawei.movieenglishcorner.http.model;

public class RecordPractice {
    private String userId;
    private Integer allCorrectNum;

    public RecordPractice(String userId, Integer allCorrectNum) {
        this.allCorrectNum = allCorrectNum;
        this.userId = userId;
    }
}
