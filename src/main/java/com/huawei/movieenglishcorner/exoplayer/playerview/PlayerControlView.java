/*
 * Keeps a set of playback controls in step with an attached Player. One listener is registered on
 * the player, on the time bar and on both buttons, and it refreshes the play/pause buttons, the
 * time texts and the time bar on every state, position or timeline event. While the controls are
 * visible and the player is playing, updateProgress reposts itself every PROGRESS_UPDATE_MS.
 * show() arms a hide after SHOW_TIMEOUT_MS, which button taps and finished scrubs postpone, and
 * hide() or detaching from the window cancels both pending actions. Every view is optional, so a
 * layout without one of the ids has nothing updated there.
 */
package com.huawei.movieenglishcorner.exoplayer.playerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ui.TimeBar;
import com.huawei.movieenglishcorner.R;

import java.util.Locale;

/**
 * Written for the missing class: the base of the small and full-screen controls. It inflates the
 * layout named by its controller_layout_id attribute; in it, optional exo_play / exo_pause buttons,
 * exo_position / exo_duration texts and an exo_progress TimeBar (with extra markers, e.g. the word)
 * follow the player. show() keeps it on screen for a while, then it hides (GONE).
 */
public class PlayerControlView extends FrameLayout {

    /**
     * Delay before show() hides the controls again; each tap and each finished scrub restarts it.
     */
    private static final int SHOW_TIMEOUT_MS = 5000;
    private static final int PROGRESS_UPDATE_MS = 200;

    private final View playButton;
    private final View pauseButton;
    private final TextView positionView;
    private final TextView durationView;
    private final TimeBar timeBar;
    private final ComponentListener componentListener = new ComponentListener();
    private Player player;
    private PlaybackPreparer playbackPreparer;
    /**
     * The marker arrays are never null, so updateProgress can take their lengths without checks.
     */
    private long[] extraAdGroupTimesMs = new long[0];
    private boolean[] extraPlayedAdGroups = new boolean[0];
    /**
     * True between scrub start and stop; while it is set, no hide is armed and progress refreshes
     * leave the position text to onScrubMove.
     */
    private boolean scrubbing;

    private final Runnable updateProgressAction = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    private final Runnable hideAction = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public PlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layoutId = 0;
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PlayerControlView, 0, 0);
            try {
                // Without the attribute the id stays 0, nothing is inflated, and every view lookup
                // below returns null.
                layoutId = a.getResourceId(R.styleable.PlayerControlView_controller_layout_id, 0);
            } finally {
                a.recycle();
            }
        }
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this);
        }
        playButton = findViewById(R.id.exo_play);
        if (playButton != null) {
            playButton.setOnClickListener(componentListener);
        }
        pauseButton = findViewById(R.id.exo_pause);
        if (pauseButton != null) {
            pauseButton.setOnClickListener(componentListener);
        }
        positionView = (TextView) findViewById(R.id.exo_position);
        durationView = (TextView) findViewById(R.id.exo_duration);
        View bar = findViewById(R.id.exo_progress);
        // A view of any other type under exo_progress is ignored rather than cast, leaving the bar
        // null.
        timeBar = bar instanceof TimeBar ? (TimeBar) bar : null;
        if (timeBar != null) {
            timeBar.addListener(componentListener);
        }
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        // Setting the same player again is skipped, so its listener is not added twice.
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(componentListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(componentListener);
        }
        // Refreshes at once so the buttons and times match the new player, or show zeros when it
        // is null.
        updateAll();
    }

    /**
     * Package-private; PlayerView passes its preparer on here so the play button can restart an
     * idle player.
     */
    void setPlaybackPreparer(PlaybackPreparer playbackPreparer) {
        this.playbackPreparer = playbackPreparer;
    }

    /**
     * Marks at these positions (ms) on the progress bar, e.g. where the word is said.
     */
    public void setExtraAdGroupMarkers(long[] extraAdGroupTimesMs, boolean[] extraPlayedAdGroups) {
        // Null arrays become empty ones, so passing null clears the markers.
        this.extraAdGroupTimesMs = extraAdGroupTimesMs == null ? new long[0] : extraAdGroupTimesMs;
        this.extraPlayedAdGroups = extraPlayedAdGroups == null ? new boolean[0] : extraPlayedAdGroups;
        updateProgress();
    }

    public void show() {
        // Only a hidden control needs a full refresh; when it is already visible, this call just
        // restarts the hide countdown.
        if (!isVisible()) {
            setVisibility(VISIBLE);
            updateAll();
        }
        hideAfterTimeout();
    }

    public void hide() {
        // Pending progress and hide actions are dropped only on an actual hide, so a GONE view
        // stops its refresh loop.
        if (isVisible()) {
            setVisibility(GONE);
            removeCallbacks(updateProgressAction);
            removeCallbacks(hideAction);
        }
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    private void hideAfterTimeout() {
        removeCallbacks(hideAction);
        // No hide is armed while the user drags the bar; onScrubStop calls this again to arm it.
        if (!scrubbing) {
            postDelayed(hideAction, SHOW_TIMEOUT_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the posted runnables so nothing runs against a view that has left the window.
        removeCallbacks(updateProgressAction);
        removeCallbacks(hideAction);
    }

    private void updateAll() {
        updatePlayPauseButton();
        updateProgress();
    }

    /**
     * Counts buffering as playing, so the pause button stays shown while the player waits for
     * data.
     */
    private boolean isPlaying() {
        return player != null && player.getPlayWhenReady() && player.getPlaybackState() != Player.STATE_ENDED
                && player.getPlaybackState() != Player.STATE_IDLE;
    }

    private void updatePlayPauseButton() {
        boolean playing = isPlaying();
        if (playButton != null) {
            playButton.setVisibility(playing ? GONE : VISIBLE);
        }
        if (pauseButton != null) {
            pauseButton.setVisibility(playing ? VISIBLE : GONE);
        }
    }

    private void updateProgress() {
        removeCallbacks(updateProgressAction);
        long duration = 0;
        long position = 0;
        long buffered = 0;
        // With an unknown duration, for example before anything is prepared, every time shows
        // 00:00 instead of reading positions.
        if (player != null && player.getDuration() != C.TIME_UNSET) {
            duration = player.getDuration();
            position = player.getCurrentPosition();
            buffered = player.getBufferedPosition();
        }
        if (durationView != null) {
            durationView.setText(formatTime(duration));
        }
        if (positionView != null && !scrubbing) {
            positionView.setText(formatTime(position));
        }
        if (timeBar != null) {
            timeBar.setDuration(duration);
            timeBar.setPosition(position);
            timeBar.setBufferedPosition(buffered);
            // The marker count is the shorter array's length, e.g. 3 times with 2 played flags
            // draws 2 markers, so arrays of different lengths never index past an end.
            timeBar.setAdGroupTimesMs(extraAdGroupTimesMs, extraPlayedAdGroups,
                    Math.min(extraAdGroupTimesMs.length, extraPlayedAdGroups.length));
        }
        // The loop stops by itself once the controls are hidden or paused; a later player event or
        // show() starts it again.
        if (isVisible() && isPlaying()) {
            postDelayed(updateProgressAction, PROGRESS_UPDATE_MS);
        }
    }

    private static String formatTime(long ms) {
        // Negative values clamp to 0 and minutes do not wrap at an hour, e.g. 3725000 ms is 3725 s
        // and shows "62:05".
        long seconds = Math.max(0, ms) / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private final class ComponentListener extends Player.DefaultEventListener
            implements TimeBar.OnScrubListener, OnClickListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updateAll();
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            updateProgress();
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            updateProgress();
        }

        @Override
        public void onScrubStart(TimeBar timeBar, long position) {
            scrubbing = true;
            // Cancels the pending hide so the controls stay up during the drag.
            removeCallbacks(hideAction);
        }

        @Override
        public void onScrubMove(TimeBar timeBar, long position) {
            if (positionView != null) {
                positionView.setText(formatTime(position));
            }
        }

        @Override
        public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
            scrubbing = false;
            // A canceled drag leaves playback where it was; otherwise the player seeks to the
            // position where the drag ended, in ms.
            if (!canceled && player != null) {
                player.seekTo(position);
            }
            hideAfterTimeout();
        }

        @Override
        public void onClick(View view) {
            if (player == null) {
                return;
            }
            if (view == playButton) {
                // From IDLE the player first needs a prepared source, which only the preparer can
                // supply; from ENDED it restarts at 0 before playing.
                if (player.getPlaybackState() == Player.STATE_IDLE) {
                    if (playbackPreparer != null) {
                        playbackPreparer.preparePlayback();
                    }
                } else if (player.getPlaybackState() == Player.STATE_ENDED) {
                    player.seekTo(0);
                }
                // Set in every case, so a tap on play also resumes from a plain pause.
                player.setPlayWhenReady(true);
            } else if (view == pauseButton) {
                player.setPlayWhenReady(false);
            }
            hideAfterTimeout();
        }
    }
}
