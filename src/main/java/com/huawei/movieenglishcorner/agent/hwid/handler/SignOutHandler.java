package com.huawei.movieenglishcorner.agent.hwid.handler;

import com.huawei.hms.support.api.hwid.SignOutResult;
import com.huawei.movieenglishcorner.agent.common.handler.ICallbackResult;

/**
 * Callback interface for HUAWEI ID sign-out.
 *
 */
public interface SignOutHandler extends ICallbackResult<SignOutResult> {
}
