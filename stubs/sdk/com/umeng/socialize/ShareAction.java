// Stand-in for Umeng's ShareAction. open() hands the share's text and link to Android's
// ACTION_SEND chooser instead of a platform board: the listener gets onStart, then (posted to the
// main thread) onResult once the chooser was handed the share, or onError if it could not start.
// The platform reported is the first of the display list (QQ if none was set). A share with only
// an image sends the app's name as its text.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms == null ? new SHARE_MEDIA[0] : platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        final SHARE_MEDIA platform = displayList.length > 0 ? displayList[0] : SHARE_MEDIA.QQ;
        if (listener != null) {
            listener.onStart(platform);
        }
        Throwable failure = null;
        try {
            String subject = web != null ? web.getTitle() : null;
            StringBuilder text = new StringBuilder();
            if (web != null) {
                if (!TextUtils.isEmpty(web.getDescription())) {
                    text.append(web.getDescription());
                }
                if (!TextUtils.isEmpty(web.toUrl())) {
                    if (text.length() > 0) {
                        text.append('\n');
                    }
                    text.append(web.toUrl());
                }
            }
            if (text.length() == 0) {
                text.append(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
            }
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            if (!TextUtils.isEmpty(subject)) {
                send.putExtra(Intent.EXTRA_SUBJECT, subject);
            }
            send.putExtra(Intent.EXTRA_TEXT, text.toString());
            activity.startActivity(Intent.createChooser(send, subject));
        } catch (RuntimeException e) {
            failure = e;
        }
        if (listener == null) {
            return;
        }
        final UMShareListener callback = listener;
        final Throwable error = failure;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onResult(platform);
                } else {
                    callback.onError(platform, error);
                }
            }
        });
    }
}
