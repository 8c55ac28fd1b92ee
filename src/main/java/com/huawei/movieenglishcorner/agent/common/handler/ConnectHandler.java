package com.huawei.movieenglishcorner.agent.common.handler;

/**
 * Callback interface for connecting.
 *
 */
public interface ConnectHandler {

    /**
     * Called with the result of the connection.
     *
     * @param resultcode connection result returned
     */
    void onConnect(int resultcode);
}
