// Stand-in for ExoPlayer 2.x's Renderer: the stand-in player only has text renderers
// (TextRenderer); video and audio are not decoded.
package com.google.android.exoplayer2;

public interface Renderer {

    /** One of C's track types; TextRenderer answers TRACK_TYPE_TEXT. */
    int getTrackType();
}
