// Stand-in for ExoPlayer 2.x's DefaultTrackSelector: selects every track (there is nothing to
// choose between in the stand-in player).
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {

    public DefaultTrackSelector() {
    }
}
