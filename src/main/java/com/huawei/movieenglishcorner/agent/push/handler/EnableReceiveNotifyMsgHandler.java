package com.huawei.movieenglishcorner.agent.push.handler;

import com.huawei.movieenglishcorner.agent.common.handler.ICallbackCode;

/**
 * Callback interface for enabling apps to receive notification messages.
 *
 */
public interface EnableReceiveNotifyMsgHandler extends ICallbackCode {
}
