/*
 * Wraps a single banner id, set once through the constructor, with no accessors.
 */
package com.huawei.movieenglishcorner.http.model;

//轮播图
public class BannerDate {
    private String bannerId;
    public BannerDate(String bannerId){
        this.bannerId = bannerId;
    }
}
