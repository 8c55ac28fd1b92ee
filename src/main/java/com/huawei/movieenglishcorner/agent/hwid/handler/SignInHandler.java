package com.huawei.movieenglishcorner.agent.hwid.handler;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.movieenglishcorner.agent.common.handler.ICallbackResult;

/**
 * Callback interface for HUAWEI ID sign-in.
 *
 */

public interface SignInHandler extends ICallbackResult<SignInHuaweiId> {
}
