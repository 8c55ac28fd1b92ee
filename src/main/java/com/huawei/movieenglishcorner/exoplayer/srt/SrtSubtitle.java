/*
 * Presents a fixed list of SRT cues to ExoPlayer as a Subtitle. The constructor gathers every
 * distinct cue start and end into a sorted array of event times, which the player walks with
 * getNextEventTimeIndex and getEventTime, and getCues returns the cues active at a given time.
 */
package com.huawei.movieenglishcorner.exoplayer.srt;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/**
 * Written for the missing class: the cues SrtDecoder found, as a Subtitle. A cue is shown from its
 * startTime until before its endTime (µs).
 */
public class SrtSubtitle implements Subtitle {

    private final List<SrtCue> cues;
    private final long[] eventTimes;

    public SrtSubtitle(List<SrtCue> cues) {
        this.cues = cues;
        // A TreeSet both sorts and removes duplicates, so cues [0,2000000) and [2000000,5000000)
        // yield three event times: 0, 2000000 and 5000000.
        TreeSet<Long> times = new TreeSet<>();
        for (SrtCue cue : cues) {
            times.add(cue.startTime);
            times.add(cue.endTime);
        }
        eventTimes = new long[times.size()];
        int i = 0;
        for (Long time : times) {
            eventTimes[i++] = time;
        }
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        for (int i = 0; i < eventTimes.length; i++) {
            // The comparison is strictly greater, so at exactly 2000000 the next event is 5000000.
            // The result -1 means no event lies after timeUs.
            if (eventTimes[i] > timeUs) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getEventTimeCount() {
        return eventTimes.length;
    }

    @Override
    public long getEventTime(int index) {
        return eventTimes[index];
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        List<Cue> shown = new ArrayList<>();
        for (SrtCue cue : cues) {
            // The interval is half-open: a cue ending at 3000000 is no longer shown at 3000000, so
            // one cue can end where the next starts without both showing.
            if (cue.startTime <= timeUs && timeUs < cue.endTime) {
                shown.add(cue);
            }
        }
        return shown.isEmpty() ? Collections.<Cue>emptyList() : shown;
    }
}
