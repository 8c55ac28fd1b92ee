// Stand-in for ExoPlayer 2.x's TrackSelector: the stand-in player plays every track it can.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
