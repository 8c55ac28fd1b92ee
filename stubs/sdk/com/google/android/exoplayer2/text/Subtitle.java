// Stand-in for ExoPlayer 2.x's Subtitle: decoded subtitle cues over time. Times are µs on the
// subtitle's own timeline (for the project's SRT: the source film's timeline).
package com.google.android.exoplayer2.text;

import java.util.List;

public interface Subtitle {

    /** Index of the first event time after timeUs, or -1 if none is. */
    int getNextEventTimeIndex(long timeUs);

    int getEventTimeCount();

    long getEventTime(int index);

    /** The cues shown at timeUs (empty if none). */
    List<Cue> getCues(long timeUs);
}
