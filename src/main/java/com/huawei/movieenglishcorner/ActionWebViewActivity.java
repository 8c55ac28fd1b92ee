package com.huawei.movieenglishcorner;

import android.content.Context;
import android.content.Intent;

/**
 * Written for this project (the screen was missing): the promotion pages (turntable, invite friends),
 * the web page screen on a full promotion URL.
 */
public class ActionWebViewActivity extends WebViewActivity {

    public static void startWebViewActivityWithUrl(Context context, String url) {
        Intent intent = intent(context, ActionWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }
}
