/*
 * Holds one search history entry: an optional row id plus the searched word and its explanation,
 * exposed through BaseWord.
 */
package com.huawei.movieenglishcorner.dbmanager.model;

/**
 * 单词的查询历史记录
 */
public class SearchHistoryEntity implements BaseWord {
    private Long historyId;
    private String exPlain;
    private String word;

    /**
     * historyId stays null here.
     */
    public SearchHistoryEntity(String word, String exPlain) {
        this.exPlain = exPlain;
        this.word = word;
    }

    public SearchHistoryEntity() {
    }

    /**
     * Takes exPlain before word, the reverse of the two-argument constructor, so swapping the
     * arguments stores the word as the explanation.
     */
    public SearchHistoryEntity(Long historyId, String exPlain, String word) {
        this.historyId = historyId;
        this.exPlain = exPlain;
        this.word = word;
    }

    @Override
    public String getExPlain() {
        return exPlain;
    }

    @Override
    public void setExPlain(String exPlain) {
        this.exPlain = exPlain;
    }

    @Override
    public String getWord() {
        return word;
    }

    @Override
    public void setWord(String word) {
        this.word = word;
    }

    public Long getHistoryId() {
        return historyId;
    }

    public void setHistoryId(Long historyId) {
        this.historyId = historyId;
    }
}
