/*
 * Full-screen player view that links its FullScreenPlayerControlView to an outer
 * FullScreenPlayerViewListener. It forwards back, share, collect and setting-change events,
 * passing itself as the source where the outer interface asks for a view. It also registers an
 * inner ComponentListener on the player. When the player becomes ready, that listener puts one
 * marker on the controller's time bar at the current subtitle cue's start. When playback ends, it
 * asks the hosting FullScreenExoplayerVideoActivity to show the next item. setPlayer moves that
 * registration from the old player to the new one.
 */
package com.huawei.movieenglishcorner.exoplayer.playerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.huawei.movieenglishcorner.FullScreenExoplayerVideoActivity;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.exoplayer.VideoSetting;

import java.util.List;

public class FullScreenPlayerView extends PlayerView implements FullScreenPlayerControlView.FullScreenPlayerControlViewListener {

    /**
     * One instance is registered with the player both as event listener and as text output, and
     * the same instance must be passed when it is removed.
     */
    private ComponentListener componentListener;
    private FullScreenPlayerViewListener fullScreenPlayerViewListener;
    /**
     * Found by the id exo_controller; listener wiring and the cue marker only apply when it is a
     * FullScreenPlayerControlView.
     */
    private View controllerView;

    public FullScreenPlayerView(Context context) {
        this(context, null);
    }

    public FullScreenPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        componentListener = new ComponentListener();

        //PlayerControlView
        controllerView = findViewById(R.id.exo_controller);
        if (controllerView != null && controllerView instanceof FullScreenPlayerControlView) {
            ((FullScreenPlayerControlView) controllerView).setFullScreenPlayerControlViewListener(this);
        }
    }

    //PlayerControlViewListener
    @Override
    public void onClickBackButton() {
        if (fullScreenPlayerViewListener != null) {
            fullScreenPlayerViewListener.onClickBackButton(this);
        }
    }

    @Override
    public void onClickShareButton() {
        if (fullScreenPlayerViewListener != null) {
            fullScreenPlayerViewListener.onClickShareButton(this);
        }
    }

    @Override
    public void onClickCollectButton() {
        if (fullScreenPlayerViewListener != null) {
            fullScreenPlayerViewListener.onClickCollectButton(this);
        }
    }

    @Override
    public void onChangeRerendMode(int mode) {
    }

    @Override
    public void onChangeSubtileShowMode(int mode) {
    }

    @Override
    public void onSecletRereadOrSrt(int mode) {
        // For every mode, including the speed code 14, the inherited subtitleShowModelChange runs
        // before the mode is forwarded.
        subtitleShowModelChange();
        if(fullScreenPlayerViewListener!=null){
            fullScreenPlayerViewListener.onSecletRereadOrSrt(mode);
        }
    }

    @Override
    public void setPlayer(Player player) {
        // Setting the same player again returns early, so the component listener is never added
        // twice.
        if (getPlayer() == player) {
            return;
        }
        // The old player is detached before the new one is attached, so events from a replaced
        // player stop reaching this view.
        if (getPlayer() != null) {
            getPlayer().removeListener(componentListener);
            Player.TextComponent textComponent = getPlayer().getTextComponent();
            if (textComponent != null) {
                textComponent.removeTextOutput(componentListener);
            }
        }
        if (player != null) {
            Player.TextComponent textComponent = player.getTextComponent();
            if (textComponent != null) {
                textComponent.addTextOutput(componentListener);
            }
            player.addListener(componentListener);
            // The marker is placed before super.setPlayer runs. It is placed again in
            // onPlayerStateChanged once the player reports ready.
            setAdGroupTimesMs();
        }
        super.setPlayer(player);
    }

    public void setFullScreenPlayerViewListener(FullScreenPlayerViewListener fullScreenPlayerViewListener) {
        this.fullScreenPlayerViewListener = fullScreenPlayerViewListener;
    }

    /**
     * Places a single marker at the start time of VideoSetting's current cue, flagged false in the
     * played array. Nothing happens when there is no cue or the controller is of another type.
     */
    public void setAdGroupTimesMs() {
        if (controllerView!=null && controllerView instanceof FullScreenPlayerControlView) {
            if(VideoSetting.getSrtCue()!=null) {
                ((FullScreenPlayerControlView) controllerView).setExtraAdGroupMarkers(new long[]{VideoSetting.getSrtCue().startTime}, new boolean[]{false});
            }
        }
    }

    @Override
    public void onWordSelect(String text) {
        if (fullScreenPlayerViewListener != null) {
            fullScreenPlayerViewListener.onWordSelect(this, text);
        }
    }

    @Override
    public void onPlayProgress(long totalBufferedDuration, long bufferedPosition) {
        if (fullScreenPlayerViewListener != null) {
            fullScreenPlayerViewListener.onPlayProgress(this, totalBufferedDuration, bufferedPosition);
        }
    }

    // 控制器 相互作用
    private final class ComponentListener extends Player.DefaultEventListener implements TextOutput {

        @Override
        public void onCues(List<Cue> cues) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
            super.onTimelineChanged(timeline, manifest, reason);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Runs on every transition to READY and uses whatever cue VideoSetting holds at that
            // moment.
            if (playbackState == Player.STATE_READY) {
                setAdGroupTimesMs();
            } else if (playbackState == Player.STATE_ENDED) {
                // Only a host of that activity type gets showNext(); with any other context,
                // reaching the end does nothing here.
                if (getContext() instanceof FullScreenExoplayerVideoActivity) {
                    FullScreenExoplayerVideoActivity fullScreenExoplayerVideoActivity = (FullScreenExoplayerVideoActivity) getContext();
                    fullScreenExoplayerVideoActivity.showNext();
                }
            }
        }
    }

    public interface FullScreenPlayerViewListener {

        void onClickBackButton(PlayerView playerView);

        void onClickShareButton(PlayerView playerView);

        void onClickCollectButton(PlayerView playerView);

        void onSecletRereadOrSrt(int flag);

        void onWordSelect(PlayerView playerView, String text);

        void onPlayProgress(PlayerView playerView, long totalBufferedDuration, long bufferedPosition);
    }

}
