/*
 * Common word and explanation accessors shared by the saved-word, history and cache entities.
 */
package com.huawei.movieenglishcorner.dbmanager.model;

/**
 * 单词的一些共有属性
 */
public interface BaseWord {
    public String getExPlain();

    public void setExPlain(String explain);

    public String getWord();

    public void setWord(String word);
}
