// Stand-in for ExoPlayer 2.x's ClippingMediaSource: plays [startUs, endUs) of its source as a clip
// whose positions start at 0 (media time = startUs + position). endUs may be
// C.TIME_END_OF_SOURCE. The player reaches STATE_ENDED at the clip's end.
package com.google.android.exoplayer2.source;

public final class ClippingMediaSource implements MediaSource {

    private final MediaSource mediaSource;
    private final long startUs;
    private final long endUs;

    public ClippingMediaSource(MediaSource mediaSource, long startPositionUs, long endPositionUs) {
        if (startPositionUs < 0) {
            throw new IllegalArgumentException("start < 0");
        }
        this.mediaSource = mediaSource;
        this.startUs = startPositionUs;
        this.endUs = endPositionUs;
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public long getStartUs() {
        return startUs;
    }

    public long getEndUs() {
        return endUs;
    }
}
