package com.huawei.movieenglishcorner.agent.common;

import com.huawei.hms.api.HuaweiApiClient;

/**
 * Callback function after the service connects.
 *
 */
public interface IClientConnectCallback {

    /**
     * This function will be called after the service connects.
     *
     * @param rst    connect ret code
     * @param client connect client instance.
     */
    void onConnect(int rst, HuaweiApiClient client);
}
