/*
 * Static final lists hold fetched content for app-wide sharing: banners, recommendations, scene
 * categories, short films, films, daily items and PTinfo entries. The list references never
 * change, so callers share the same instances and update them in place; nothing here synchronizes
 * access.
 */
package com.huawei.movieenglishcorner.manager;

import com.huawei.movieenglishcorner.http.model.Banner;
import com.huawei.movieenglishcorner.http.model.DailyContent;
import com.huawei.movieenglishcorner.http.model.PTinfo;
import com.huawei.movieenglishcorner.http.model.Recommend;
import com.huawei.movieenglishcorner.http.model.SceneClassify;
import com.huawei.movieenglishcorner.http.model.Video;

import java.util.ArrayList;

public class CacheManager {
    public static final ArrayList<Banner> banners = new ArrayList<>();
    public static final ArrayList<Recommend> recommends = new ArrayList<>();
    public static final ArrayList<SceneClassify> sceneClassifies = new ArrayList<>();
    /**
     * Uses the same element type as recommends but is a separate list.
     */
    public static final ArrayList<Recommend> shortFilms = new ArrayList<>();
    public static final ArrayList<Video> films = new ArrayList<>();

    public static final ArrayList<DailyContent.Daily> dailies = new ArrayList<>();
    public static final ArrayList<PTinfo> cikList = new ArrayList<>();
}
