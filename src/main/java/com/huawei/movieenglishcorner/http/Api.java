/*
 * Builds the server URLs from one system-property address: request calls use a base that gains a
 * "dev/" segment when the config's test flag is set, while the two H5 page links always use the
 * plain address.
 */
package com.huawei.movieenglishcorner.http;

import com.huawei.movieenglishcorner.manager.ConfigManager;

/**
 * @description 接口地址
 */
public class Api {
    public static String HTTP_ADDRESS=System.getProperty("movieenglishcorner.server", "http://203.0.113.1:18082/");// the one address setting (system property); ends with "/"
    public static  String BASE_HTTP_ADDRESS;
    public static final String UPDATE_BASE_URL;
    static {
        if (ConfigManager.TEST_VERSION){
            BASE_HTTP_ADDRESS=HTTP_ADDRESS+"dev/";
        }else {
            BASE_HTTP_ADDRESS=HTTP_ADDRESS;
        }
        // Built from BASE_HTTP_ADDRESS, so in test builds update calls also go under
        // "dev/systemservice/".
        UPDATE_BASE_URL =BASE_HTTP_ADDRESS+"systemservice/";
    }

    //大转盘地址
    public static String BIG_HTTP=HTTP_ADDRESS+"aiVideoH5/turntableGame/index.html?userDarw=";// 后面拼接用户标识

    //邀请朋友地址
    public static String FRIENDS_HTTP=HTTP_ADDRESS+"aiVideoH5/inviteFriends/index.html?appId=";//后面拼接用户标识
}
