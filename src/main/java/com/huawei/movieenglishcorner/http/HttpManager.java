/*
 * Creates at class load one shared base-library HTTP client on Api's base address and a HttpServer
 * service from it.
 */
package com.huawei.movieenglishcorner.http;

/**
 * HttpManager,统一提供http操作类
 *
 */

public class HttpManager {
    public static final com.huawei.baselibrary.http.HttpManager httpManager = com.huawei.baselibrary.http.HttpManager.getInstance(Api.BASE_HTTP_ADDRESS);
    // 网络接口类，实现多地网络接口公用
    public final static HttpServer mHttpServer = httpManager.initHttpService(HttpServer.class);
}
