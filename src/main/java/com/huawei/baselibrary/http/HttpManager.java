package com.huawei.baselibrary.http;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Written here in place of the maker's base library (not served anywhere): one Retrofit per base
 * URL, with the RxJava2 call adapter, the scalars converter (String replies such as uploadFile)
 * and Gson. Only the two members the app calls.
 */
public class HttpManager {
    private static final Map<String, HttpManager> INSTANCES = new HashMap<>();

    private final Retrofit retrofit;

    private HttpManager(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized HttpManager getInstance(String baseUrl) {
        HttpManager manager = INSTANCES.get(baseUrl);
        if (manager == null) {
            manager = new HttpManager(baseUrl);
            INSTANCES.put(baseUrl, manager);
        }
        return manager;
    }

    public <T> T initHttpService(Class<T> service) {
        return retrofit.create(service);
    }
}
