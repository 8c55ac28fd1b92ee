// Stand-in for ExoPlayer 2.x's C: the constants the stand-in player and its callers use.
package com.google.android.exoplayer2;

public final class C {

    /** An unset or unknown time (µs or ms). */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    /** As a clipping end: the end of the source. */
    public static final long TIME_END_OF_SOURCE = Long.MIN_VALUE;
    /** Returned by DataSource.read at the end of the data. */
    public static final int RESULT_END_OF_INPUT = -1;
    public static final int LENGTH_UNSET = -1;
    public static final int TRACK_TYPE_TEXT = 3;
    public static final int SELECTION_FLAG_DEFAULT = 1;

    private C() {
    }

    public static long msToUs(long timeMs) {
        return timeMs == TIME_UNSET || timeMs == TIME_END_OF_SOURCE ? timeMs : timeMs * 1000;
    }
}
