package com.huawei.movieenglishcorner.swipe;

/**
 * Written for this project (the swipe package was missing): fills the left and right menus of the
 * rows of one view type; SwipeMenuRecyclerView asks once per view type.
 */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
