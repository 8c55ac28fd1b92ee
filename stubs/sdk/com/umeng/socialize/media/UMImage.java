// Stand-in for Umeng's UMImage: an image to share. The chooser share carries text only, so the
// image is kept but not sent.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
