/*
 * Generic holder for two lists of the same element type T, videoList and dictionaryList. The
 * setters store the caller's list reference, the getters return it unchanged, and both lists are
 * null until set.
 */
package com.huawei.movieenglishcorner.http.model;

import java.util.ArrayList;

public class PTData<T> {

    private ArrayList<T> videoList;
    private ArrayList<T> dictionaryList;

    public ArrayList<T> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<T> videoList) {
        this.videoList = videoList;
    }

    public ArrayList<T> getDictionaryList() {
        return dictionaryList;
    }

    public void setDictionaryList(ArrayList<T> dictionaryList) {
        this.dictionaryList = dictionaryList;
    }
}
