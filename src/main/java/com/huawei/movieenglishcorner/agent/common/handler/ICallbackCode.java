package com.huawei.movieenglishcorner.agent.common.handler;

/**
 * Callback interface for return code.
 *
 */
public interface ICallbackCode {
    /**
     * Process result code that has the same meaning as the return code in the HMS Core API.
     * <p>Note that when SUCCESS is returned, you can use other fields.</p>
     *
     * @param rtnCode Result code.
     */
    void onResult(int rtnCode);
}
