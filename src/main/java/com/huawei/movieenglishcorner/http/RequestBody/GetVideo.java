/*
 * Paging request for videos, filtered by tag, length type and user. The first constructor sets
 * every field; the second sets all but the tag.
 */
package com.huawei.movieenglishcorner.http.RequestBody;

public class GetVideo {

    /**
     * 标签id
     */
    private String cateId ;

    /**
     * 页码
     */
    private int pageNo ;

    /**
     * 页库容量
     */
    private int pageSize ;

    /**
     *  1长视频   2短视频   （必传）
     */
    private int longOrShort ;

    /**
     * 用户id
     */
    private String userId ;

    public GetVideo(String cateId, int pageNo, int pageSize, int longOrShort, String userId) {
        this.cateId = cateId ;
        this.pageNo = pageNo ;
        this.pageSize = pageSize ;
        this.longOrShort = longOrShort ;
        this.userId = userId ;
    }

    /**
     * cateId stays null, so this form carries no tag; that is its only difference from the first
     * constructor.
     */
    public GetVideo(int pageNo, int pageSize, int longOrShort, String userId) {
        this.pageNo = pageNo ;
        this.pageSize = pageSize ;
        this.longOrShort = longOrShort ;
        this.userId = userId ;
    }

}
