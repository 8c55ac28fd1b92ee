package com.huawei.movieenglishcorner.swipe;

import android.view.View;

/**
 * Written for this project (the swipe package was missing): a tap on a row of a
 * SwipeMenuRecyclerView whose menu is closed, with the row's view and adapter position.
 */
public interface SwipeItemClickListener {
    void onItemClick(View itemView, int position);
}
