// Stand-in for ExoPlayer 2.x's Player (2.8-era): the player interface a view or a listener sees.
package com.google.android.exoplayer2;

import android.support.annotation.Nullable;

import com.google.android.exoplayer2.text.TextOutput;

public interface Player {

    /** Not prepared, stopped or failed. */
    int STATE_IDLE = 1;
    /** Preparing (loading the sources). */
    int STATE_BUFFERING = 2;
    /** Ready: the position advances while playWhenReady is set. */
    int STATE_READY = 3;
    /** The position reached the end of the clip. */
    int STATE_ENDED = 4;

    int DISCONTINUITY_REASON_SEEK = 1;

    int TIMELINE_CHANGE_REASON_PREPARED = 0;
    int TIMELINE_CHANGE_REASON_RESET = 1;

    /** Player events, all called on the player's looper. */
    interface EventListener {

        void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason);

        void onLoadingChanged(boolean isLoading);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError(ExoPlaybackException error);

        void onPositionDiscontinuity(int reason);

        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

        void onSeekProcessed();
    }

    /** EventListener with empty methods. */
    abstract class DefaultEventListener implements EventListener {

        @Override
        public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onSeekProcessed() {
        }
    }

    /** The text (subtitle) side of a player. */
    interface TextComponent {

        void addTextOutput(TextOutput listener);

        void removeTextOutput(TextOutput listener);
    }

    @Nullable
    TextComponent getTextComponent();

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    int getPlaybackState();

    @Nullable
    ExoPlaybackException getPlaybackError();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    /** Seeks to a position in ms from the clip start (clamped to the clip). */
    void seekTo(long positionMs);

    void setPlaybackParameters(@Nullable PlaybackParameters playbackParameters);

    void stop();

    void stop(boolean reset);

    void release();

    /** Clip duration in ms, or C.TIME_UNSET before the player is prepared. */
    long getDuration();

    /** Position in ms from the clip start. */
    long getCurrentPosition();

    long getContentPosition();

    long getBufferedPosition();
}
