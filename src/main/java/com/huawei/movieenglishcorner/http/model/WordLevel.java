/*
 * WordLevel is a mutable holder for one string, which stays null until setDictionaryType is
 * called.
 */
package com.huawei.movieenglishcorner.http.model;

/**
 * 词典类型
 */

public class WordLevel {
    private String dictionaryType;  //词典类型


    public String getDictionaryType() {
        return dictionaryType;
    }

    public void setDictionaryType(String dictionaryType) {
        this.dictionaryType = dictionaryType;
    }
}
