package com.huawei.movieenglishcorner.agent.push.handler;

import com.huawei.movieenglishcorner.agent.common.handler.ICallbackCode;

/**
 * Callback interface for obtaining the token.
 *
 */
public interface GetTokenHandler extends ICallbackCode {
}
