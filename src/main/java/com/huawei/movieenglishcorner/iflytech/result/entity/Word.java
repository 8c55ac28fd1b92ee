package com.huawei.movieenglishcorner.iflytech.result.entity;

import java.util.ArrayList;

/**
 * Plain holder for one scored word; sylls holds its syllables.
 */
public class Word {
	public int index;//索引
    public int global_index;//总的索引
    public int time_len;//词时长
    public int beg_pos;//词开始点
    public int end_pos;//词结束点
    public int dp_message;
    public float total_score;//词得分
    public String content;//词内容
    public String symbol;//发音

    public ArrayList<Syll> sylls;//音节组合
}
