// Stand-in for ExoPlayer 2.x's ui TimeBar: a progress bar a player control view drives and the
// user scrubs (positions in ms).
package com.google.android.exoplayer2.ui;

import android.support.annotation.Nullable;

public interface TimeBar {

    interface OnScrubListener {

        void onScrubStart(TimeBar timeBar, long position);

        void onScrubMove(TimeBar timeBar, long position);

        void onScrubStop(TimeBar timeBar, long position, boolean canceled);
    }

    void addListener(OnScrubListener listener);

    void removeListener(OnScrubListener listener);

    void setEnabled(boolean enabled);

    void setPosition(long position);

    void setBufferedPosition(long bufferedPosition);

    void setDuration(long duration);

    /** Marks at the given times; played ones are drawn in the played colour. */
    void setAdGroupTimesMs(@Nullable long[] adGroupTimesMs, @Nullable boolean[] playedAdGroups, int adGroupCount);
}
