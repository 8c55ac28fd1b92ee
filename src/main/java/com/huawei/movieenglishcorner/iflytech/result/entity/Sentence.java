package com.huawei.movieenglishcorner.iflytech.result.entity;

import java.util.ArrayList;

/**
 * Plain holder for one scored sentence; words holds the words it contains.
 */
public class Sentence {
	public int index;//句子索引
    public int word_count;//单词个数
    public int time_len;//时长
    public int beg_pos;//开始点
    public int end_pos;//结束点
    public float total_score;//句得分
    public String content;//句子内容

    public ArrayList<Word> words;//句子中的单词
}
