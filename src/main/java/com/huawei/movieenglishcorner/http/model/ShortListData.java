/*
 * List item for a multi-type adapter. The two constructors build either an item holding a Video or
 * one holding an image URL, each tagged with the given itemType.
 */
package com.huawei.movieenglishcorner.http.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ShortListData implements MultiItemEntity, Comparable<ShortListData> {

    public final static int BANNER_ITEM_TYPE = 1;
    public final static int LONG_FILM_ITEM_TYPE = 2;

    private int itemType;

    private Video longFilm;

    private String imageUrl;
    public ShortListData(int itemType, Video LongFilm) {
        this.itemType = itemType;
        this.longFilm = LongFilm;
    }
    public ShortListData(int itemType, String imageUrl) {
        this.itemType = itemType;
        this.imageUrl = imageUrl;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public int compareTo(ShortListData o) {
        // Orders by itemType ascending, so a sort puts BANNER_ITEM_TYPE (1) before
        // LONG_FILM_ITEM_TYPE (2). Equal types compare as 0, which leaves their relative order to
        // the sort's stability.
        return getItemType() > o.getItemType() ? 1 : (getItemType() < o.getItemType() ? -1 : 0);
    }

    public Video getLongFilm() {
        return longFilm;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
