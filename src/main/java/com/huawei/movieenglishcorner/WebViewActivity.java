package com.huawei.movieenglishcorner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.http.Api;

/**
 * Written for this project (the screen was missing): a web page screen. It loads a URL (one without a
 * scheme is taken as relative to the server, Api.HTTP_ADDRESS) or shows HTML content, with the given
 * title or else the page's own. Opened from a screen that closes itself (splash, push), back leads on
 * to MainActivity.
 */
public class WebViewActivity extends BaseActivity {
    static final String EXTRA_URL = "url";
    static final String EXTRA_CONTENT = "content";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_ID = "id";
    static final String EXTRA_TYPE = "type";
    static final String EXTRA_FROM_ATY = "fromAty";

    protected WebView webView;
    private TextView tvTitle;

    /** From the splash or a push: the opener finishes, so leaving the page opens MainActivity. */
    public static void startWebViewActivityFromAty(Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_FROM_ATY, true);
        activity.startActivity(intent);
    }

    /** A page by URL; title may be empty (the page's title is shown), idOrTitle is a banner id for type 0. */
    public static void startWebViewActivityWithUrl(Context context, String url, String title, int type) {
        Intent intent = intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(type == 0 ? EXTRA_ID : EXTRA_TITLE, title);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    /** HTML content (a message), with its title and id. */
    public static void startWebViewActivityWithContent(Context context, String content, String title, String id, int type) {
        Intent intent = intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    static Intent intent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** The address a page URL stands for: relative ones are on the server. */
    static String resolve(String url) {
        if (url == null) {
            return "";
        }
        return url.contains("://") ? url : Api.HTTP_ADDRESS + url;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void init() {
        webView = (WebView) findViewById(R.id.web_view);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TITLE))) {
                    tvTitle.setText(title);
                }
            }
        });
        tvTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        String content = getIntent().getStringExtra(EXTRA_CONTENT);
        if (content != null) {
            webView.loadDataWithBaseURL(Api.HTTP_ADDRESS, content, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(resolve(getIntent().getStringExtra(EXTRA_URL)));
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        if (getIntent().getBooleanExtra(EXTRA_FROM_ATY, false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
