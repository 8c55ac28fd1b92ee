// Stand-in for ExoPlayer 2.x's MediaSource: what a player is prepared with. The stand-in player
// reads the tree of ClippingMediaSource / MergingMediaSource / ExtractorMediaSource /
// SingleSampleMediaSource through their getters.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
