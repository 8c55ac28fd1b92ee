package com.huawei.movieenglishcorner.iflytech.result;

import com.huawei.movieenglishcorner.iflytech.result.entity.Sentence;

import java.util.ArrayList;

/**
 * New file (the base class of FinalResult was missing): one read-after evaluation result as the
 * read-after screen reads it from the scoring service's XML.
 */
public class Result {

    /**
     * 朗读的原文
     */
    public String content;
    /**
     * 是否被拒（乱读、未读）
     */
    public boolean is_rejected;
    /**
     * 原文中的句子，各含其单词的得分
     */
    public ArrayList<Sentence> sentences;
}
