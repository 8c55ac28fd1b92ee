/*
 * VideoData is a list row for a multi-type adapter: getItemType, required by MultiItemEntity,
 * selects the row kind, and shortFilm holds the video for video rows. Natural ordering compares
 * only itemType.
 */
package com.huawei.movieenglishcorner.http.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VideoData implements MultiItemEntity, Comparable<VideoData> {
    public static final int WORD_ITEM_TYPE = 1;
    public static final int VIDEO_ITEM_TYPE = 2;

    private int itemType;
    private Video shortFilm;

    public VideoData(int itemType, Video shortFilm) {
        this.itemType = itemType;
        this.shortFilm = shortFilm;
    }

    /**
     * For rows with no video, shortFilm stays null.
     */
    public VideoData(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public int compareTo(VideoData videoData) {
        return this.getItemType() > videoData.getItemType() ? 1 : (this.getItemType() < videoData.getItemType() ? -1 : 0);
    }

    public Video getShortFilm() {
        return shortFilm;
    }
}
