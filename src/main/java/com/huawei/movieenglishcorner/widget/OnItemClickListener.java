package com.huawei.movieenglishcorner.widget;

import android.view.View;

/**
 * Written for this project (the interface was missing): a row tap of a plain adapter, with the row's data.
 */
public interface OnItemClickListener<T> {
    void onItemClick(View view, int position, T data);
}
