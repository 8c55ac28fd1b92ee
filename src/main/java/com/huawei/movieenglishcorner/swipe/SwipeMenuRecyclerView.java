/*
 * Every touch passes through dispatchTouchEvent before the children see it, and a handful of
 * fields track one gesture from down to up: it decides between a tap, a list scroll and a
 * horizontal drag of one row. A row's open state is its translationX, which settle snaps to fully
 * open or closed. openView records the single open row. dispatchDraw paints the buttons of each
 * shifted row into the strip the row has uncovered. Menus are built lazily, one pair per view
 * type, and cached until a new creator is set.
 */
package com.huawei.movieenglishcorner.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Written for this project (the swipe package was missing): a RecyclerView whose rows slide
 * sideways to show a menu of buttons behind them (swipe-to-reveal), with row taps and button taps
 * reported to listeners. The menus come from a SwipeMenuCreator per view type; the revealed buttons
 * are drawn by this view in the space the row leaves. A row slid past half its menu stays open
 * (one at a time); a tap elsewhere or a scroll closes it. Only data rows slide or report taps
 * (not the empty view or the load-more row of a BaseQuickAdapter).
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    /**
     * Paired with a row slid left (negative translationX), which uncovers the right menu at the
     * row's right edge; LEFT_DIRECTION goes with a row slid right.
     */
    private static final int RIGHT_DIRECTION = -1;
    private static final int LEFT_DIRECTION = 1;

    private SwipeItemClickListener itemClickListener;
    private SwipeMenuCreator menuCreator;
    private SwipeMenuItemClickListener menuItemClickListener;
    /** Per view type: the left menu at 0, the right menu at 1. */
    private final SparseArray<SwipeMenu[]> menus = new SparseArray<>();

    /**
     * Pixels a finger must travel before a gesture stops being a tap and becomes a drag or a list
     * scroll.
     */
    private final int touchSlop;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The row left slid open by settle, or null; cleared by closeMenu, on detach, or when another
     * row settles open.
     */
    private View openView;
    /**
     * Row that owns the current gesture: the child under the down point, or openView when the down
     * falls in its vertical band; null over empty space.
     */
    private View touchedView;
    private float downX;
    private float downY;
    /**
     * The row's translationX at down, so a drag continues from where the row sat: open at -300, a
     * move of dx = +100 gives -200.
     */
    private float downTranslation;
    /**
     * tapping lasts until movement passes the slop; dragging is set once a horizontal move starts
     * on a swipeable row; swallowing marks a gesture whose down only closed a menu.
     */
    private boolean tapping;
    private boolean dragging;
    private boolean swallowing;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Centred alignment makes drawText's x the button's horizontal centre.
        textPaint.setTextAlign(Paint.Align.CENTER);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Recycled row views keep their translationX, so a reused view is reset unless it
                // is the open row.
                if (view != openView) {
                    view.setTranslationX(0);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Forgets a detached open row, so closeMenu never resets a view that has left the
                // list.
                if (view == openView) {
                    openView = null;
                }
                view.setTranslationX(0);
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Starting to drag the list closes any open menu.
                if (newState == SCROLL_STATE_DRAGGING) {
                    closeMenu();
                }
            }
        });
    }

    public void setSwipeItemClickListener(SwipeItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.menuCreator = creator;
        // Drops the cached menus so the next menusOf call asks the new creator.
        menus.clear();
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    /** Slides the open row (if any) back over its menu. */
    void closeMenu() {
        if (openView != null) {
            openView.setTranslationX(0);
            openView = null;
            // The buttons are painted by this view's dispatchDraw, not by the row, so this view
            // must redraw.
            invalidate();
        }
    }

    // ---- rows and menus ----------------------------------------------------------------------

    /** A row of the caller's data (for a BaseQuickAdapter: not its empty or load-more row). */
    private boolean isDataRow(int position) {
        // Example with a BaseQuickAdapter holding 3 items plus a load-more row: itemCount is 4,
        // and position 3 passes this check but fails 3 < 3 below.
        if (position == NO_POSITION || getAdapter() == null || position >= getAdapter().getItemCount()) {
            return false;
        }
        if (getAdapter() instanceof BaseQuickAdapter) {
            return position < ((BaseQuickAdapter) getAdapter()).getData().size();
        }
        return true;
    }

    private SwipeMenu[] menusOf(View row) {
        int viewType = getChildViewHolder(row).getItemViewType();
        SwipeMenu[] pair = menus.get(viewType);
        // First use of a view type builds two empty menus and caches them, even when no creator is
        // set.
        if (pair == null) {
            pair = new SwipeMenu[]{new SwipeMenu(), new SwipeMenu()};
            if (menuCreator != null) {
                menuCreator.onCreateMenu(pair[0], pair[1], viewType);
            }
            menus.put(viewType, pair);
        }
        return pair;
    }

    private boolean canSwipe(View row) {
        if (row == null || menuCreator == null || !isDataRow(getChildAdapterPosition(row))) {
            return false;
        }
        SwipeMenu[] pair = menusOf(row);
        // A row is swipeable when either side's menu reports a width above 0.
        return pair[0].getWidth() > 0 || pair[1].getWidth() > 0;
    }

    /** Where the button of an open row lies: {direction, index}, or null off the menu. */
    private int[] menuItemAt(View row, float x, float y) {
        if (y < row.getTop() || y > row.getBottom()) {
            return null;
        }
        SwipeMenu[] pair = menusOf(row);
        // Buttons are measured from the row's layout edges, which translation does not move. Right
        // menu: item 0 sits at the far right; with right = 1080 and widths 200 and 150, item 0
        // spans 880–1080 and item 1 730–880, so x = 800 gives {-1, 1}.
        if (row.getTranslationX() < 0) {
            int right = row.getRight();
            List<SwipeMenuItem> items = pair[1].getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                int left = right - items.get(i).getWidth();
                if (x >= left && x < right) {
                    return new int[]{RIGHT_DIRECTION, i};
                }
                right = left;
            }
        } else if (row.getTranslationX() > 0) {
            // Left menu: item 0 starts at the row's left edge and each next item lies further
            // right.
            int left = row.getLeft();
            List<SwipeMenuItem> items = pair[0].getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                int right = left + items.get(i).getWidth();
                if (x >= left && x < right) {
                    return new int[]{LEFT_DIRECTION, i};
                }
                left = right;
            }
        }
        return null;
    }

    // ---- touch -------------------------------------------------------------------------------

    private void cancelChildren(MotionEvent e) {
        // A copy of the event turned into ACTION_CANCEL goes through RecyclerView's normal
        // dispatch, so children and the list drop the gesture they had started; the copy is
        // recycled afterwards.
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                tapping = true;
                dragging = false;
                swallowing = false;
                touchedView = findChildViewUnder(x, y);
                if (openView != null && y >= openView.getTop() && y < openView.getBottom()) {
                    // The open row's menu lies outside the slid row's bounds.
                    touchedView = openView;
                }
                if (openView != null && touchedView != openView) {
                    // A gesture outside the open row only closes its menu.
                    closeMenu();
                    // Returning true without calling super keeps the whole gesture, this down
                    // included, from the children and from list scrolling.
                    swallowing = true;
                    return true;
                }
                downTranslation = touchedView == null ? 0 : touchedView.getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (swallowing) {
                    return true;
                }
                float dx = x - downX;
                float dy = y - downY;
                // The first time movement passes the slop on either axis, the choice is made once:
                // horizontal-dominant on a swipeable row becomes a drag; anything else ends
                // tapping and falls through to super, so the list can scroll.
                if (tapping && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    tapping = false;
                    if (Math.abs(dx) > Math.abs(dy) && canSwipe(touchedView)) {
                        dragging = true;
                        if (getParent() != null) {
                            // Keeps an ancestor from taking over the horizontal move.
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        cancelChildren(e);
                    }
                }
                if (dragging) {
                    SwipeMenu[] pair = menusOf(touchedView);
                    // Translation is clamped to [-right menu width, left menu width]: with widths
                    // 300 and 0, downTranslation 0 and dx -450 gives -300, while dx +80 gives 0,
                    // so such a row cannot slide right.
                    float t = Math.max(-pair[1].getWidth(), Math.min(pair[0].getWidth(), downTranslation + dx));
                    touchedView.setTranslationX(t);
                    invalidate();
                    // Drag moves never reach super, so the list does not scroll under them.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (swallowing) {
                    swallowing = false;
                    return true;
                }
                if (dragging) {
                    dragging = false;
                    settle(touchedView);
                    return true;
                }
                if (tapping && openView != null && touchedView == openView) {
                    // A tap on the open row: one of its buttons, or the row itself closes the menu.
                    cancelChildren(e);
                    // A tap inside a button goes to the listener; with no listener set, a button
                    // tap does nothing and the menu stays open. A tap elsewhere on the row closes
                    // it.
                    int[] hit = menuItemAt(openView, x, y);
                    if (hit != null && menuItemClickListener != null) {
                        // The bridge carries the open row's adapter position; the menu stays open
                        // until the listener calls closeMenu on the bridge.
                        menuItemClickListener.onItemClick(new SwipeMenuBridge(this, hit[0], getChildAdapterPosition(openView), hit[1]));
                    } else if (hit == null) {
                        closeMenu();
                    }
                    return true;
                }
                if (tapping && touchedView != null) {
                    // super runs first so the children's own click handling happens, then the row
                    // listener fires; the result is super's.
                    boolean handled = super.dispatchTouchEvent(e);
                    int position = getChildAdapterPosition(touchedView);
                    // The empty view and a load-more row give no callback.
                    if (itemClickListener != null && isDataRow(position)) {
                        itemClickListener.onItemClick(touchedView, position);
                    }
                    return handled;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag still snaps, so no row is left half open.
                if (dragging) {
                    dragging = false;
                    settle(touchedView);
                }
                swallowing = false;
                tapping = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    /** After a drag: open past half the menu's width, else closed. */
    private void settle(View row) {
        SwipeMenu[] pair = menusOf(row);
        float t = row.getTranslationX();
        // Snaps open only past strictly half the menu width: with a right menu of 300, t = -160
        // opens to -300, while t = -150 or -140 closes to 0.
        if (t < 0 && -t > pair[1].getWidth() / 2f) {
            row.setTranslationX(-pair[1].getWidth());
        } else if (t > 0 && t > pair[0].getWidth() / 2f) {
            row.setTranslationX(pair[0].getWidth());
        } else {
            row.setTranslationX(0);
        }
        if (row.getTranslationX() != 0) {
            // Keeps one open row: the former one is reset directly before openView moves to this
            // row.
            if (openView != null && openView != row) {
                openView.setTranslationX(0);
            }
            openView = row;
        } else if (openView == row) {
            openView = null;
        }
        invalidate();
    }

    // ---- drawing -----------------------------------------------------------------------------

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Buttons are drawn after the children, clipped to the uncovered strip only.
        super.dispatchDraw(canvas);
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            float t = row.getTranslationX();
            // Skips closed rows and rows with no adapter position, such as those being removed.
            if (t == 0 || getChildAdapterPosition(row) == NO_POSITION) {
                continue;
            }
            SwipeMenu[] pair = menusOf(row);
            canvas.save();
            if (t < 0) {
                // Clip to the |t| pixels left bare at the right edge; buttons keep their full
                // width, so a partly slid row shows only the outer part (t = -100 with a 200-wide
                // item 0 shows its right half).
                canvas.clipRect(row.getRight() + t, row.getTop(), row.getRight(), row.getBottom());
                int right = row.getRight();
                for (SwipeMenuItem item : pair[1].getMenuItems()) {
                    drawItem(canvas, item, right - item.getWidth(), row);
                    right -= item.getWidth();
                }
            } else {
                // Left menu: the bare strip runs from the row's left edge to left + t.
                canvas.clipRect(row.getLeft(), row.getTop(), row.getLeft() + t, row.getBottom());
                int left = row.getLeft();
                for (SwipeMenuItem item : pair[0].getMenuItems()) {
                    drawItem(canvas, item, left, row);
                    left += item.getWidth();
                }
            }
            canvas.restore();
        }
    }

    private void drawItem(Canvas canvas, SwipeMenuItem item, int left, View row) {
        int rowHeight = row.getHeight();
        // An unset or MATCH_PARENT height (0 or negative) or one taller than the row uses the row
        // height; a shorter one is centred, e.g. 80 in a 120 row gives a top offset of 20.
        int height = item.getHeight() <= 0 || item.getHeight() > rowHeight ? rowHeight : item.getHeight();
        int top = row.getTop() + (rowHeight - height) / 2;
        Rect bounds = new Rect(left, top, left + item.getWidth(), top + height);
        Drawable background = item.getBackground();
        if (background != null) {
            background.setBounds(bounds);
            background.draw(canvas);
        }
        if (item.getText() != null) {
            textPaint.setColor(item.getTextColor());
            // The size in sp is converted to pixels with the current display metrics on every
            // draw.
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, item.getTextSize(), getResources().getDisplayMetrics()));
            // ascent is negative and descent positive, so subtracting their mean from the centre
            // puts the middle of the text at the button's centre.
            float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(item.getText(), bounds.exactCenterX(), baseline, textPaint);
        }
    }
}
