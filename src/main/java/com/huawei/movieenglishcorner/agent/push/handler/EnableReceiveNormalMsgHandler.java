package com.huawei.movieenglishcorner.agent.push.handler;

import com.huawei.movieenglishcorner.agent.common.handler.ICallbackCode;

/**
 * Callback interface for enabling apps to receive data messages.
 *
 */
public interface EnableReceiveNormalMsgHandler extends ICallbackCode {
}
