package com.huawei.movieenglishcorner.agent.push.handler;

import com.huawei.movieenglishcorner.agent.common.handler.ICallbackCode;

/**
 * Callback interface for obtaining notification status.
 *
 */
public interface GetPushStateHandler extends ICallbackCode {
}
