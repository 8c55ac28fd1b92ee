package com.huawei.movieenglishcorner.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * Written for this project (the swipe package was missing): the buttons of one side of a row's
 * swipe menu, in the order added (right side: the first is at the row's right edge).
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    /** Width the row must slide by to show every button. */
    int getWidth() {
        int width = 0;
        for (SwipeMenuItem item : items) {
            width += item.getWidth();
        }
        return width;
    }
}
