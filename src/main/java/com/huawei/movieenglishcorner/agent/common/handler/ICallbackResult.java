package com.huawei.movieenglishcorner.agent.common.handler;

/**
 * Callback interface for return result.
 *
 * @param <R> JavaBean of processed result.
 */
public interface ICallbackResult<R> {
    /**
     * Process result.
     * <p>If rtnCode is SUCCESS(0), rst indicates the result data. Otherwise, rst is null.</p>
     *
     * @param rtnCode Result code.
     * @param rst     Result object.
     */
    void onResult(int rtnCode, R rst);
}
