// Stand-in for Umeng's MobclickAgent (analytics): does nothing and records nothing.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    private MobclickAgent() {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void reportError(Context context, Throwable error) {
    }
}
