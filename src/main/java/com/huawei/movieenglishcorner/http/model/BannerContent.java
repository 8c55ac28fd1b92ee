package com.huawei.movieenglishcorner.http.model;

import java.util.List;

/**
 * Written for the missing model: the banner reply, {"bannerList":[Banner…]}.
 */
public class BannerContent {
    private List<Banner> bannerList;

    public List<Banner> getBannerList() {
        return bannerList;
    }
}
