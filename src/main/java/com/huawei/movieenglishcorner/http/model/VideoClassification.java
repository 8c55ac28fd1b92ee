package com.huawei.movieenglishcorner.http.model;

import java.io.Serializable;

/**
 * Written for the missing model: one long-video category, parsed by VideoClassificationManager from
 * the JsonObject of vod-api/category/categorys. Serializable, it travels in fragment arguments.
 */
public class VideoClassification implements Serializable {
    private int cateId;
    private String cateName;

    public VideoClassification() {
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }
}
