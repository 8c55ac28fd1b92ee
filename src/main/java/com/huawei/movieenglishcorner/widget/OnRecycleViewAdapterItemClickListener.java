package com.huawei.movieenglishcorner.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Written for this project (the interface was missing): a tap in a RecyclerView adapter's row, with
 * the view tapped, the row's data, its index and (if the adapter has it) its holder.
 */
public interface OnRecycleViewAdapterItemClickListener<T> {
    void onItemClick(RecyclerView.Adapter adapter, View view, T data, int position, RecyclerView.ViewHolder holder);
}
