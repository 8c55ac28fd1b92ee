/*
 * Loads images into an ImageView through Glide, each call starting a request bound to the given
 * context. The source is a URL or a drawable resource id; the URL forms can add one placeholder
 * that also serves as the error image, and a circular crop done by GlideCircleTransform.
 */
package com.huawei.movieenglishcorner.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huawei.movieenglishcorner.widget.GlideCircleTransform;

/**
 * New file (stands in for the missing GlideUtils): Glide 3 image loads into an ImageView.
 */
public class GlideUtils {

    public static void glideUrlToImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * placeholder 同时用作加载失败的图
     */
    public static void glideUrlToImage(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * Same placeholder and error handling as the overload above, with the image then cut to the
     * centred square and drawn as a circle.
     */
    public static void glideUrlToCircleImage(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .bitmapTransform(new GlideCircleTransform(context)).into(imageView);
    }

    /**
     * Loads a drawable by its resource id instead of a URL.
     */
    public static void glideResourceToImage(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }
}
