package com.huawei.movieenglishcorner.http.model;

/**
 * Written for the missing model: a row of WordTextAdapter with its check mark.
 */
public class WordText {
    public boolean isCheck;

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
