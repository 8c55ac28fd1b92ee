package com.huawei.movieenglishcorner.iflytech.result.entity;

/**
 * New file (the class was missing): plain holder for one scored syllable of a Word.
 */
public class Syll {
    public String content;//音节内容
    public int dp_message;//增漏读信息
}
