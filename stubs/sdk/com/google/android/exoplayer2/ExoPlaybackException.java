// Stand-in for ExoPlayer 2.x's ExoPlaybackException: a playback failure whose cause is the source
// (loading) error, the renderer (e.g. subtitle decoding) error or an unexpected one.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
