package com.huawei.movieenglishcorner.swipe;

/**
 * Written for this project (the swipe package was missing): a tap on a button of an open swipe
 * menu; the bridge tells which row, which side and which button, and closes the menu.
 */
public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
