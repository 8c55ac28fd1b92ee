/*
 * Plain data holder for one banner entry: an id, a name, an image URL, a type code, a login flag,
 * an activity URL and an action string. Each field has a getter and setter pair that stores and
 * returns the value unchanged, with no checks or conversion.
 */
package com.huawei.movieenglishcorner.http.model;

public class Banner {
    //BannerID
    private String bannerId;
    //是否需要登录
    private int isNeedLogin;
    //图片URL
    private String imgUrl = "";
    //类型
    private int type;
    //banner名称
    private String bannerName;
    //活动跳转URL
    private String activityUrl;
    //动作
    private String action;

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    /**
     * Returns an empty string rather than null until a value is set, because imgUrl starts as "";
     * setImgUrl(null) still stores null.
     */
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * The login requirement is kept as an int, not a boolean, and no value range is enforced.
     */
    public int getIsNeedLogin() {
        return isNeedLogin;
    }

    public void setIsNeedLogin(int isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
