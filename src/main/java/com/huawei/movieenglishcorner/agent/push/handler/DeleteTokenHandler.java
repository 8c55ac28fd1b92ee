package com.huawei.movieenglishcorner.agent.push.handler;

import com.huawei.movieenglishcorner.agent.common.handler.ICallbackCode;

/**
 * Callback interface for deleting the token.
 *
 */
public interface DeleteTokenHandler extends ICallbackCode {
}
