// Stand-in for ExoPlayer 2.x's Timeline: the stand-in player has one window of one period (the
// clip) once prepared, and EMPTY before.
package com.google.android.exoplayer2;

public abstract class Timeline {

    public static final Timeline EMPTY = new Timeline() {
        @Override
        public int getWindowCount() {
            return 0;
        }
    };

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    public abstract int getWindowCount();
}
