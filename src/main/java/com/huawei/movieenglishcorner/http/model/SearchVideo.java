/*
 * Search request with a word, paging values pageNo and pageSize, a cateId and optionally a
 * shortId. The four-argument constructor leaves shortId null. No paging arithmetic happens here;
 * the values are stored as given.
 */
package com.huawei.movieenglishcorner.http.model;

public class SearchVideo {
    private String word;
    private int pageNo;
    private int pageSize;
    private String cateId;
    private String shortId;

    public SearchVideo(String word, int pageNo, int pageSize, String cateId) {
        this.word = word;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.cateId = cateId;
    }

    public SearchVideo(String word, int pageNo, int pageSize, String cateId,
            String shortId) {
        this.word = word;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.cateId = cateId;
        this.shortId = shortId;
    }
}
