/*
 * Row model for a sorted, multi-type home list. Each item carries a view-type code and, for film
 * rows, either a Recommend or a Video payload. compareTo orders rows by that code.
 */
package com.huawei.movieenglishcorner.http.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeData implements MultiItemEntity,Comparable<HomeData> {
    /**
     * compareTo sorts ascending by these codes, so a banner row (1) comes before a long-film row
     * (7).
     */
    public static final int BANNER_ITEM_TYPE = 1;
    public static final int SCENE_CLASSIFY_ITEM_TYPE = 2;
    public static final int RECOMMEND_ITEM_TYPE = 3;
    public static final int SHORT_FILM_TITLE_ITEM_TYPE = 4;
    public static final int SHORT_FILM_ITEM_TYPE = 5;
    public static final int LONG_FILM_TITLE_ITEM_TYPE = 6;
    public static final int LONG_FILM_ITEM_TYPE = 7;

    private int itemType;
    private Recommend shortFilm; //短视频item
    private Video longFilm;//长视频

    public HomeData(int itemType, Recommend shortFilm) {
        this.itemType = itemType;
        this.shortFilm = shortFilm;
    }

    public HomeData(int itemType, Video LongFilm) {
        this.itemType = itemType;
        this.longFilm = LongFilm;
    }

    /**
     * Used for rows with no payload; both getters then return null.
     */
    public HomeData(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
    /**
     * Compares with < and > rather than subtraction, so it cannot overflow; rows with equal codes
     * compare as 0, and a stable sort keeps their input order.
     */
    @Override
    public int compareTo( HomeData o) {
        if(this.getItemType()>o.getItemType()){
            return 1;
        } else if (this.getItemType()<o.getItemType()){
            return -1;
        } else{
            return 0;

        }
    }

    public Recommend getShortFilm() {
        return shortFilm;
    }

    public Video getLongFilm() {
        return longFilm;
    }
}
