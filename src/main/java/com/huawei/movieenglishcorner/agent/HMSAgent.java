/*
 * Keeps one shared HMS API client built from the application context and connects it on demand.
 * Every public call goes through connectClient, which runs a callback synchronously with a result
 * code and the client. Results reach the caller's handlers by being posted to the main looper,
 * with 0 for success and -1000 while no context is known. So init, or connect with a non-null
 * activity, must run before any call can succeed. Hwid signs in once connected, and Push asks for
 * or deletes a token, or reports only whether the shared client is connected.
 */
package com.huawei.movieenglishcorner.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.hwid.HuaweiId;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.movieenglishcorner.agent.common.EmptyConnectCallback;
import com.huawei.movieenglishcorner.agent.common.HMSAgentLog;
import com.huawei.movieenglishcorner.agent.common.IClientConnectCallback;
import com.huawei.movieenglishcorner.agent.common.handler.ConnectHandler;
import com.huawei.movieenglishcorner.agent.common.handler.ICallbackCode;
import com.huawei.movieenglishcorner.agent.hwid.handler.SignInHandler;
import com.huawei.movieenglishcorner.agent.push.handler.DeleteTokenHandler;
import com.huawei.movieenglishcorner.agent.push.handler.EnableReceiveNormalMsgHandler;
import com.huawei.movieenglishcorner.agent.push.handler.EnableReceiveNotifyMsgHandler;
import com.huawei.movieenglishcorner.agent.push.handler.GetPushStateHandler;
import com.huawei.movieenglishcorner.agent.push.handler.GetTokenHandler;
import com.huawei.movieenglishcorner.agent.push.handler.QueryAgreementHandler;

/**
 * Entry of the HMS agent: connects to the HMS service and wraps its sign-in and push calls.
 * Every result is delivered on the main thread; 0 means success.
 */
public final class HMSAgent {

    /**
     * Result code passed on while no application context has been stored.
     */
    private static final int RESULT_NOT_INIT = -1000;

    /**
     * Set by init, or lazily by connect. Every call reports RESULT_NOT_INIT while it is null.
     */
    private static Context appContext;
    /**
     * Created on the first call that has a context, then reused by every call, so all callers
     * share one connection state.
     */
    private static HuaweiApiClient client;
    /**
     * Bound to the main looper, so handler callbacks run on the UI thread whatever thread made the
     * call.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HMSAgent() {
    }

    /**
     * Stores the application context, not the app object, and does not connect. It returns false
     * only for a null app.
     */
    public static boolean init(Application app) {
        if (app == null) {
            return false;
        }
        appContext = app.getApplicationContext();
        HMSAgentLog.d("init");
        return true;
    }

    public static void connect(Activity activity, final ConnectHandler callback) {
        // The activity's application context is used only when nothing was stored yet, so an
        // earlier init keeps its context.
        if (appContext == null && activity != null) {
            appContext = activity.getApplicationContext();
        }
        connectClient(new IClientConnectCallback() {
            @Override
            public void onConnect(final int rst, HuaweiApiClient connected) {
                // This callback runs synchronously on the caller's thread; only the handler's
                // onConnect is posted to the main thread.
                HMSAgentLog.d("connect:" + rst);
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onConnect(rst);
                        }
                    });
                }
            }
        });
    }

    /**
     * Calls the callback before returning. When a context is known, the client is passed along
     * even if the code is not 0, so callers must check the code before using it.
     */
    private static void connectClient(IClientConnectCallback callback) {
        if (appContext == null) {
            callback.onConnect(RESULT_NOT_INIT, null);
            return;
        }
        if (client == null) {
            client = new HuaweiApiClient(appContext);
        }
        // An already connected client is not connected again: it reports 0. Otherwise the code
        // returned by connect() is passed on unchanged.
        int rst = client.isConnected() ? 0 : client.connect();
        callback.onConnect(rst, client);
    }

    /**
     * A null handler means no result is wanted, so nothing is posted.
     */
    private static void postCode(final ICallbackCode handler, final int rtnCode) {
        if (handler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onResult(rtnCode);
            }
        });
    }

    /**
     * HUAWEI ID sign-in.
     */
    public static final class Hwid {

        private Hwid() {
        }

        /**
         * Signs in to the account on the device. The silent and the forced form both answer the
         * account at once, as no sign-in screen exists.
         */
        public static void signIn(final boolean forceLogin, final SignInHandler handler) {
            connectClient(new IClientConnectCallback() {
                @Override
                public void onConnect(int rst, HuaweiApiClient connected) {
                    // Sign-in is tried only after a successful connect, and a failed connect
                    // leaves the account null.
                    final SignInHuaweiId account = rst == 0 ? HuaweiId.signIn(connected) : null;
                    // A connect error is passed on as is. After a good connect, a null account
                    // becomes SIGN_IN_FAILED, and anything else becomes 0. For example, with no
                    // context rst is -1000, so the handler gets -1000 and a null account.
                    final int rtnCode = rst != 0 ? rst : account == null ? HuaweiId.SIGN_IN_FAILED : 0;
                    HMSAgentLog.d("signIn force=" + forceLogin + ":" + rtnCode);
                    if (handler != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onResult(rtnCode, account);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Push: the token itself reaches the app's push receiver, not the handler.
     */
    public static final class Push {

        private Push() {
        }

        public static void getToken(final GetTokenHandler handler) {
            connectClient(new IClientConnectCallback() {
                @Override
                public void onConnect(int rst, HuaweiApiClient connected) {
                    // A connect error is reported first. Otherwise the handler gets getToken's own
                    // return code.
                    postCode(handler, rst != 0 ? rst : HuaweiPush.getToken(connected));
                }
            });
        }

        public static void deleteToken(final String token, final DeleteTokenHandler handler) {
            connectClient(new IClientConnectCallback() {
                @Override
                public void onConnect(int rst, HuaweiApiClient connected) {
                    // Same order as getToken: the connect error first, otherwise the code from
                    // deleteToken for the given token.
                    postCode(handler, rst != 0 ? rst : HuaweiPush.deleteToken(connected, token));
                }
            });
        }

        public static void getPushState(GetPushStateHandler handler) {
            // The connect result goes to a logging-only callback. The code posted next is read
            // from the shared client afterwards, so 0 here means only that the client is
            // connected.
            connectClient(new EmptyConnectCallback("getPushState:"));
            // client is checked for null because connectClient returns before creating it when no
            // context is known.
            postCode(handler, client != null && client.isConnected() ? 0 : RESULT_NOT_INIT);
        }

        public static void enableReceiveNormalMsg(boolean enable, EnableReceiveNormalMsgHandler handler) {
            // Same pattern as getPushState: the reported code reflects only the client's
            // connection state after the connect attempt.
            connectClient(new EmptyConnectCallback("enableReceiveNormalMsg:"));
            postCode(handler, client != null && client.isConnected() ? 0 : RESULT_NOT_INIT);
        }

        public static void enableReceiveNotifyMsg(boolean enable, EnableReceiveNotifyMsgHandler handler) {
            // Same pattern as getPushState: the handler gets 0 only when the shared client is
            // connected.
            connectClient(new EmptyConnectCallback("enableReceiveNotifyMsg:"));
            postCode(handler, client != null && client.isConnected() ? 0 : RESULT_NOT_INIT);
        }

        public static void queryAgreement(QueryAgreementHandler handler) {
            // Same pattern as getPushState, with RESULT_NOT_INIT whenever the client is missing or
            // not connected.
            connectClient(new EmptyConnectCallback("queryAgreement:"));
            postCode(handler, client != null && client.isConnected() ? 0 : RESULT_NOT_INIT);
        }
    }
}
