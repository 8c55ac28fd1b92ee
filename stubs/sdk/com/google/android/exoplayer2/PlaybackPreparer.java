// Stand-in for ExoPlayer 2.x's PlaybackPreparer: asked by a player view to prepare again (retry).
package com.google.android.exoplayer2;

public interface PlaybackPreparer {

    void preparePlayback();
}
