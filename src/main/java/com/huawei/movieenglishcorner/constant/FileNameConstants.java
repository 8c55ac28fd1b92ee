/*
 * Names the text files that hold home-screen data for films, banners, short films, scene
 * classifications and recommendations, all ending in .txt.
 */
package com.huawei.movieenglishcorner.constant;

public class FileNameConstants {
    public final static  String HOME_DATA_FILM="home_film.txt";
    public final static  String HOME_DATA_BANNER="home_banner.txt";
    public final static  String HOME_DATA_SHORT_FILM="home_short_film1.txt";
    public final static  String HOME_DATA_SCENE_CLASSIFY="home_scene_classify.txt";
    public final static  String HOME_DATA_RECOMMEND="home_recommend1.txt";

}
