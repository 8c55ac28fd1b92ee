package com.huawei.movieenglishcorner.swipe;

/**
 * Written for this project (the swipe package was missing): what a tap on an open menu's button
 * hands to SwipeMenuItemClickListener. Direction -1 is the right menu, 1 the left one; position is
 * the button's index on its side.
 */
public class SwipeMenuBridge {

    private final SwipeMenuRecyclerView recyclerView;
    private final int direction;
    private final int adapterPosition;
    private final int position;

    SwipeMenuBridge(SwipeMenuRecyclerView recyclerView, int direction, int adapterPosition, int position) {
        this.recyclerView = recyclerView;
        this.direction = direction;
        this.adapterPosition = adapterPosition;
        this.position = position;
    }

    public int getDirection() {
        return direction;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public int getPosition() {
        return position;
    }

    /** Slides the row back over its menu. */
    public void closeMenu() {
        recyclerView.closeMenu();
    }
}
