package com.huawei.movieenglishcorner.agent.common.handler;

/**
 * Callback interface of app update.
 *
 */
public interface CheckUpdateHandler extends ICallbackCode {
}
