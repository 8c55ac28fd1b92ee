/*
 * Shows a Player's subtitles as tappable English words above a Chinese line, along with a
 * buffering spinner, an error text and a PlayerControlView, and reports playback progress to a
 * PlayerViewListener. One ComponentListener receives the player's state and error events, its cues
 * as a TextOutput, scrubs on the controller's time bar and taps on the error text. setPlayer moves
 * these registrations from the old player to the new one and resets the progress bookkeeping.
 * showCues splits the current cue by line into English and CJK text. While the player plays,
 * updateProgress polls it every PROGRESS_UPDATE_MS and passes on only values that changed.
 */
package com.huawei.movieenglishcorner.exoplayer.playerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.exoplayer.VideoSetting;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Written for the missing class: the base of the small and full-screen player views. It inflates
 * the layout named by its player_layout_id attribute, which holds the subtitle area (exo_subtitles
 * with the English words exo_subtitle_en and the Chinese line exo_subtitle_cn), the buffering
 * spinner (exo_buffering), the error text (exo_error_message, a tap retries) and the controls
 * (exo_controller, a PlayerControlView). Subtitles follow VideoSetting.subtitleMode; each English
 * word is a tappable view that calls onWordSelect. While a clip plays, onPlayProgress gets
 * (duration, position) in ms, ending with duration == position. A tap on the view shows or hides
 * the controls.
 */
public class PlayerView extends FrameLayout {

    private static final int PROGRESS_UPDATE_MS = 200;
    /**
     * Matches a line holding at least one character in U+3000–U+9FFF or U+FF00–U+FFEF, that is CJK
     * symbols, kana, ideographs or full-width forms; such a line goes to the Chinese view.
     */
    private static final Pattern CJK = Pattern.compile(".*[\\u3000-\\u9fff\\uff00-\\uffef].*");

    private final View subtitleLayout;
    private final ViewGroup subtitleEnLayout;
    private final TextView subtitleCnView;
    private final View bufferingView;
    private final TextView errorMessageView;
    private final PlayerControlView controller;
    private final ComponentListener componentListener = new ComponentListener();
    private Player player;
    private ErrorMessageProvider<? super ExoPlaybackException> errorMessageProvider;
    private PlaybackPreparer playbackPreparer;
    private PlayerViewListener playerViewListener;
    private boolean showBuffering = true;
    /**
     * Last cue list from the text output; null or empty means no subtitle.
     */
    private List<Cue> cues;
    /**
     * Pixel size used for each word view; it starts from the Chinese text size, or 14sp when that
     * view is absent.
     */
    private float subtitleTextSizePx;
    /**
     * Last reported values; progress is passed on only when one of them changes.
     */
    private long lastDuration = C.TIME_UNSET;
    private long lastPosition = C.TIME_UNSET;

    private final Runnable updateProgressAction = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layoutId = 0;
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PlayerView, 0, 0);
            try {
                layoutId = a.getResourceId(R.styleable.PlayerView_player_layout_id, 0);
            } finally {
                a.recycle();
            }
        }
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this);
        }
        subtitleLayout = findViewById(R.id.exo_subtitles);
        subtitleEnLayout = (ViewGroup) findViewById(R.id.exo_subtitle_en);
        subtitleCnView = (TextView) findViewById(R.id.exo_subtitle_cn);
        subtitleTextSizePx = subtitleCnView != null ? subtitleCnView.getTextSize()
                : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        bufferingView = findViewById(R.id.exo_buffering);
        errorMessageView = (TextView) findViewById(R.id.exo_error_message);
        if (errorMessageView != null) {
            errorMessageView.setOnClickListener(componentListener);
        }
        View controllerView = findViewById(R.id.exo_controller);
        controller = controllerView instanceof PlayerControlView ? (PlayerControlView) controllerView : null;
        if (controller != null) {
            // The controls start hidden; setPlayer shows them once a player is attached.
            controller.hide();
            View bar = controller.findViewById(R.id.exo_progress);
            // Adds a second scrub listener on the controller's bar, so a finished scrub also
            // reaches PlayerViewListener.onScrubStop.
            if (bar instanceof TimeBar) {
                ((TimeBar) bar).addListener(componentListener);
            }
        }
        updateBuffering();
        updateErrorMessage();
        showCues();
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        if (this.player == player) {
            return;
        }
        // The old player's polling is stopped before the player is swapped.
        removeCallbacks(updateProgressAction);
        if (this.player != null) {
            this.player.removeListener(componentListener);
            Player.TextComponent textComponent = this.player.getTextComponent();
            if (textComponent != null) {
                textComponent.removeTextOutput(componentListener);
            }
        }
        this.player = player;
        // Reset so the new player's first READY is reported even if its values equal the old
        // player's last ones.
        lastDuration = C.TIME_UNSET;
        lastPosition = C.TIME_UNSET;
        if (controller != null) {
            controller.setPlayer(player);
        }
        if (player != null) {
            Player.TextComponent textComponent = player.getTextComponent();
            // A player without a text component sends no cues, so the subtitle stays empty.
            if (textComponent != null) {
                textComponent.addTextOutput(componentListener);
            }
            player.addListener(componentListener);
            if (controller != null) {
                controller.show();
            }
        }
        updateBuffering();
        updateErrorMessage();
        updateProgress();
    }

    public void setErrorMessageProvider(ErrorMessageProvider<? super ExoPlaybackException> errorMessageProvider) {
        this.errorMessageProvider = errorMessageProvider;
        updateErrorMessage();
    }

    public void setPlaybackPreparer(PlaybackPreparer playbackPreparer) {
        this.playbackPreparer = playbackPreparer;
        if (controller != null) {
            controller.setPlaybackPreparer(playbackPreparer);
        }
    }

    public void setPlayerViewListener(PlayerViewListener playerViewListener) {
        this.playerViewListener = playerViewListener;
    }

    /**
     * Whether the spinner shows while the player buffers (off during a repeat's seek back).
     */
    public void setShowBuffering(boolean showBuffering) {
        this.showBuffering = showBuffering;
        updateBuffering();
    }

    public void hideController() {
        if (controller != null) {
            controller.hide();
        }
    }

    /**
     * Clears the subtitle shown (a new clip starts).
     */
    public void resetzimu() {
        // Null cues make showCues hide the whole subtitle area until the next onCues.
        cues = null;
        showCues();
    }

    /**
     * Shows the current subtitle again by VideoSetting.subtitleMode.
     */
    public void subtitleShowModelChange() {
        showCues();
    }

    public void setSubtitleTextSize(int dimenId) {
        subtitleTextSizePx = getResources().getDimensionPixelSize(dimenId);
        if (subtitleCnView != null) {
            subtitleCnView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSizePx);
        }
        // Rebuilds the word views so they take the new size too; only the Chinese view is resized
        // in place.
        showCues();
    }

    /**
     * A word of the subtitle was tapped.
     */
    public void onWordSelect(String word) {
    }

    /**
     * The clip played on: duration and position in ms.
     */
    public void onPlayProgress(long duration, long progress) {
        // Only the position is forwarded to the listener; a subclass that overrides this also gets
        // the duration.
        if (playerViewListener != null) {
            playerViewListener.onPlayProgress(progress);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without controls or a player the touch is not consumed and passes on to the parent.
        if (controller == null || player == null) {
            return false;
        }
        // Consuming every event of the gesture and clicking on ACTION_UP makes one tap toggle the
        // controls once.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        // The super call keeps any registered click listener and accessibility handling working.
        super.performClick();
        if (controller != null) {
            if (controller.isVisible()) {
                controller.hide();
            } else {
                controller.show();
            }
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(updateProgressAction);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateProgress();
    }

    private void showCues() {
        if (subtitleLayout == null) {
            return;
        }
        StringBuilder en = new StringBuilder();
        StringBuilder cn = new StringBuilder();
        // Only the first cue is shown; any further cues in the list are ignored.
        if (cues != null && !cues.isEmpty() && cues.get(0).text != null) {
            for (String line : cues.get(0).text.toString().split("\n")) {
                // Each line is sorted on its own, e.g. "Hello, world!\n你好，世界" gives English
                // "Hello, world!" and Chinese "你好，世界"; several lines on one side are joined with
                // single spaces.
                StringBuilder side = CJK.matcher(line).matches() ? cn : en;
                if (!line.trim().isEmpty()) {
                    side.append(side.length() > 0 ? " " : "").append(line.trim());
                }
            }
        }
        int mode = VideoSetting.subtitleMode;
        // NO_SRT hides everything; any other mode shows the area when either side has text.
        boolean show = mode != VideoSetting.NO_SRT && (en.length() > 0 || cn.length() > 0);
        subtitleLayout.setVisibility(show ? VISIBLE : GONE);
        if (subtitleEnLayout != null) {
            subtitleEnLayout.removeAllViews();
            // One view per whitespace-separated token, so each token keeps its punctuation on
            // screen.
            for (String token : en.toString().split("\\s+")) {
                if (!token.isEmpty()) {
                    subtitleEnLayout.addView(wordView(token));
                }
            }
            // English is visible in every mode except NO_SRT, while the Chinese line below it
            // needs ENCN_SRT.
            subtitleEnLayout.setVisibility(en.length() > 0 ? VISIBLE : GONE);
        }
        if (subtitleCnView != null) {
            subtitleCnView.setText(cn);
            subtitleCnView.setVisibility(mode == VideoSetting.ENCN_SRT && cn.length() > 0 ? VISIBLE : GONE);
        }
    }

    private View wordView(String token) {
        TextView view = new TextView(getContext());
        view.setText(token);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSizePx);
        // Right padding of a third of the text size separates the words, e.g. 42 px text gives 14
        // px.
        view.setPadding(0, 0, (int) (subtitleTextSizePx / 3), 0);
        // Strips non-letters from both ends only, so "world!" becomes "world", "don't" keeps its
        // apostrophe, and "--" becomes empty and gets no click listener.
        final String word = token.replaceAll("^[^A-Za-z]+|[^A-Za-z]+$", "");
        if (!word.isEmpty()) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onWordSelect(word);
                }
            });
        }
        return view;
    }

    private void updateBuffering() {
        if (bufferingView != null) {
            // The spinner stays hidden whenever showBuffering is off, even during real buffering.
            boolean buffering = showBuffering && player != null && player.getPlaybackState() == Player.STATE_BUFFERING;
            bufferingView.setVisibility(buffering ? VISIBLE : GONE);
        }
    }

    private void updateErrorMessage() {
        if (errorMessageView == null) {
            return;
        }
        ExoPlaybackException error = player != null ? player.getPlaybackError() : null;
        // With no provider an error is never shown, even when the player holds one; only the text
        // half of the pair is used.
        if (error != null && errorMessageProvider != null) {
            Pair<Integer, String> message = errorMessageProvider.getErrorMessage(error);
            errorMessageView.setText(message.second);
            errorMessageView.setVisibility(VISIBLE);
        } else {
            errorMessageView.setVisibility(GONE);
        }
    }

    private void updateProgress() {
        removeCallbacks(updateProgressAction);
        if (player == null) {
            return;
        }
        int state = player.getPlaybackState();
        long duration = player.getDuration();
        // Position is read only in READY or ENDED with a known duration; ENDED reports its final
        // position once, because later checks see no change.
        if ((state == Player.STATE_READY || state == Player.STATE_ENDED) && duration != C.TIME_UNSET) {
            long position = player.getCurrentPosition();
            if (position != lastPosition || duration != lastDuration) {
                lastPosition = position;
                lastDuration = duration;
                onPlayProgress(duration, position);
            }
        }
        // Polls only while actually playing; a state change or a finished seek calls this again to
        // restart it.
        if (state == Player.STATE_READY && player.getPlayWhenReady()) {
            postDelayed(updateProgressAction, PROGRESS_UPDATE_MS);
        }
    }

    /**
     * Receives the position in ms as the clip plays, and scrubs on the time bar that were not
     * canceled.
     */
    public interface PlayerViewListener {

        void onPlayProgress(long position);

        void onScrubStop(TimeBar timeBar);
    }

    private final class ComponentListener extends Player.DefaultEventListener
            implements TextOutput, TimeBar.OnScrubListener, OnClickListener {

        @Override
        public void onCues(List<Cue> cues) {
            // Each new cue list replaces the last one; an empty list clears the subtitle.
            PlayerView.this.cues = cues;
            showCues();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updateBuffering();
            updateErrorMessage();
            updateProgress();
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            updateErrorMessage();
        }

        @Override
        public void onSeekProcessed() {
            updateProgress();
        }

        @Override
        public void onScrubStart(TimeBar timeBar, long position) {
        }

        @Override
        public void onScrubMove(TimeBar timeBar, long position) {
        }

        @Override
        public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
            // A canceled drag is not reported.
            if (!canceled && playerViewListener != null) {
                playerViewListener.onScrubStop(timeBar);
            }
        }

        @Override
        public void onClick(View view) {
            // A tap on the error text retries by asking the preparer to prepare again; without a
            // preparer the tap does nothing.
            if (view == errorMessageView && playbackPreparer != null) {
                playbackPreparer.preparePlayback();
            }
        }
    }
}
