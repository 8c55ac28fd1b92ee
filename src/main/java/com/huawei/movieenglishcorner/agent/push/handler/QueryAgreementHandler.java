package com.huawei.movieenglishcorner.agent.push.handler;

import com.huawei.movieenglishcorner.agent.common.handler.ICallbackCode;

/**
 * Callback interface for querying the agreement.
 *
 */
public interface QueryAgreementHandler extends ICallbackCode {
}
