/*
 * Connect callback that only logs the result code appended to the prefix given at construction,
 * such as prefix "conn:" with code 0 logging "conn:0".
 */
package com.huawei.movieenglishcorner.agent.common;

import com.huawei.hms.api.HuaweiApiClient;

/**
 * Empty callback function.
 *
 */
public class EmptyConnectCallback implements IClientConnectCallback {
    private String msgPre;

    public EmptyConnectCallback(String msgPre) {
        this.msgPre = msgPre;
    }

    @Override
    public void onConnect(int rst, HuaweiApiClient client) {
        HMSAgentLog.d(msgPre + rst);
    }
}
