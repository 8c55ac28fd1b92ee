/*
 * Extends the shared PlayerView with a small-screen settings panel whose three radio groups pick
 * the circle mode, subtitle mode and playback speed. Each choice is saved through SettingInfo,
 * copied into the static VideoSetting fields and reported to an optional
 * SmallScreenPlayerViewListener through onSecletRereadOrSrt. A private ComponentListener takes
 * radio, click, player-state and text events. The control view's back, more, full-screen, word and
 * progress callbacks arrive here directly and are passed on to the same listener. Whenever the
 * view is attached or given a new player, reFreshRadio puts the saved settings back on the radio
 * buttons without notifying the listener.
 */
package com.huawei.movieenglishcorner.exoplayer.playerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.SmallScreenExoplayerVideoActivity;
import com.huawei.movieenglishcorner.exoplayer.VideoSetting;
import com.huawei.movieenglishcorner.manager.SettingInfo;

import java.util.List;

public class SmallScreenPlayerView extends PlayerView implements SmallScreenPlayerControlView.SmallScreenPlayerControlViewListener{

    private final String TAG = getClass().getSimpleName();

    RadioGroup fuduRadioGroup;
    RadioGroup subtileRadioGroup;
    RadioGroup speedRadioGroup;
    private View controllerView;
    private View moreMuneSetting;
    private View closeMoreMuneSetting;
    /**
     * True only while reFreshRadio runs. The set*Mode methods still save the value then, but they
     * skip the listener callback, so restoring the radios is not reported as a user choice.
     */
    private boolean isInitStatus = false;
    private SmallScreenPlayerViewListener smallScreenPlayerViewListener;
    /**
     * One instance serves as player listener, text output, click listener and checked-change
     * listener, and setPlayer removes it from the old player by this same reference.
     */
    private ComponentListener componentListener;

    /**
     * The other constructors delegate here, so initView runs after the superclass constructor. Any
     * view it cannot find stays null and its listener is not attached.
     */
    public SmallScreenPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SmallScreenPlayerView(Context context) {
        this(context, null);
    }

    public SmallScreenPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(){
        componentListener = new ComponentListener();
        // Back, more and full-screen clicks reach this class only when the controller is a
        // SmallScreenPlayerControlView.
        controllerView = findViewById(R.id.exo_controller);
        if(controllerView != null && controllerView instanceof SmallScreenPlayerControlView){
            ((SmallScreenPlayerControlView) controllerView).setSmallScreenPlayerControlViewListener(this);
        }
        moreMuneSetting = findViewById(R.id.circle_and_srt_setting_small);
        closeMoreMuneSetting = findViewById(R.id.close_setting);
        if (closeMoreMuneSetting != null){
            closeMoreMuneSetting.setOnClickListener(componentListener);
        }
        fuduRadioGroup = (RadioGroup) findViewById(R.id.fuduLyout);
        if (fuduRadioGroup != null){
            fuduRadioGroup.setOnCheckedChangeListener(componentListener);
        }
        subtileRadioGroup = (RadioGroup) findViewById(R.id.subtileLyout);
        if (subtileRadioGroup != null){
            subtileRadioGroup.setOnCheckedChangeListener(componentListener);
        }
        speedRadioGroup = (RadioGroup) findViewById(R.id.speedLyout);
        if (speedRadioGroup != null){
            speedRadioGroup.setOnCheckedChangeListener(componentListener);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so settings changed elsewhere through SettingInfo appear when the
        // view returns to a window.
        reFreshRadio();
    }

    /**
     * Loads each saved setting into VideoSetting and checks the matching button. RadioGroup.check
     * can fire onCheckedChanged, which calls setCircleMode, setSrtMode or setSpeedMode, and
     * isInitStatus keeps those calls from notifying the listener. A value with no matching branch,
     * such as circle mode 5, leaves that group's previous check as it was.
     */
    private void reFreshRadio(){
        VideoSetting.reRendMode = SettingInfo.getInstance().getCircleMode();
        isInitStatus = true;
        LogUtil.i("reFreshRadio() " + VideoSetting.subtitleMode);
        if(fuduRadioGroup == null){
        }else if(VideoSetting.reRendMode == 11){
            fuduRadioGroup.check(R.id.noFudu);

        }else if(VideoSetting.reRendMode == 12){
            fuduRadioGroup.check(R.id.ziFudu);
        }else if(VideoSetting.reRendMode == 13){
            fuduRadioGroup.check(R.id.juFudu);
        }
        VideoSetting.subtitleMode = SettingInfo.getInstance().getSrtMode();
        if(subtileRadioGroup == null){
        }else if(VideoSetting.subtitleMode == 1){

            subtileRadioGroup.check(R.id.noSubtile);
        }else if(VideoSetting.subtitleMode == 2){

            subtileRadioGroup.check(R.id.enSubtile);
        }else if(VideoSetting.subtitleMode == 3){

            subtileRadioGroup.check(R.id.twoSubtile);
        }
        VideoSetting.speedMode = SettingInfo.getInstance().getSpeedMode();
        // Speeds are compared with exact float equality, so only 0.5f, 0.7f and 1.0f select a
        // button, and a saved 0.75f leaves the group unchanged.
        if(speedRadioGroup == null){
        }else if(VideoSetting.speedMode == 0.5f){
            speedRadioGroup.check(R.id.speed_0_5);
        }else if(VideoSetting.speedMode == 0.7f){
            speedRadioGroup.check(R.id.speed_0_7);
        }else if(VideoSetting.speedMode == 1.0f){
            speedRadioGroup.check(R.id.speed_1_0);
        }
        isInitStatus = false;
    }
    /**
     * The mode is saved and stored in VideoSetting before the listener is told, so a listener
     * reading VideoSetting.subtitleMode sees the new value.
     */
    public void setSrtMode(int model){
        SettingInfo.getInstance().setSrtMode(model);
        VideoSetting.subtitleMode = model;
        if(!isInitStatus&&smallScreenPlayerViewListener != null){
            smallScreenPlayerViewListener.onSecletRereadOrSrt(VideoSetting.subtitleMode);
        }
        subtitleShowModelChange();
    }

    @Override
    public void resetzimu() {
        super.resetzimu();
    }

    /**
     * Any value other than 12 or 13 is stored as 11, so setCircleMode(0) saves 11.
     * VideoSetting.reRendMode is then read back from SettingInfo, so it holds the stored value and
     * not the argument.
     */
    public void setCircleMode(int mode){
        LogUtil.i("mode:" + mode);
        if(mode == 12||mode == 13){
            SettingInfo.getInstance().setCircleMode(mode);
        }else{
            SettingInfo.getInstance().setCircleMode(11);
        }
        VideoSetting.reRendMode = SettingInfo.getInstance().getCircleMode();
        if(!isInitStatus&&smallScreenPlayerViewListener != null){
            // The listener gets 11 to 13 here, 1 to 3 from the subtitle buttons and 14 for speed,
            // so one callback serves all three groups.
            smallScreenPlayerViewListener.onSecletRereadOrSrt(VideoSetting.reRendMode);
        }
    }

    /**
     * The speed takes effect on the current player at once. With no player it is only saved and
     * stored in VideoSetting.
     */
    public void setSpeedMode(float s){
        VideoSetting.speedMode = s;
        SettingInfo.getInstance().setSpeedMode(s);

        if(getPlayer() != null){
            getPlayer().setPlaybackParameters(new PlaybackParameters(s));
        }
        if(!isInitStatus&&smallScreenPlayerViewListener != null){
            // 14 signals a playback speed change
            smallScreenPlayerViewListener.onSecletRereadOrSrt(14);
        }
    }

    public void setSmallScreenPlayerViewListener(SmallScreenPlayerViewListener smallScreenPlayerViewListener) {
        this.smallScreenPlayerViewListener = smallScreenPlayerViewListener;
    }

    @Override
    public void onClickBackButton() {
        if(smallScreenPlayerViewListener != null){
            smallScreenPlayerViewListener.onClickBackButton(this);
        }
    }

    @Override
    public void onClickMoreButton() {
        Log.i(TAG, "onClickMoreButton: ");
        moreMuneSetting.setVisibility(VISIBLE);
    }

    @Override
    public void onClickFullScreenButton() {
        if(smallScreenPlayerViewListener != null){
            smallScreenPlayerViewListener.onClickFullScreenButton(this);
        }
    }

    /**
     * Callbacks to the host. Wherever a PlayerView is passed, it is this view.
     */
    public interface SmallScreenPlayerViewListener{
        void onClickBackButton(PlayerView playerView);
        void onClickFullScreenButton(PlayerView playerView);
        void onSecletRereadOrSrt(int model);
        void onWordSelect(PlayerView playerView, String word);
        void onPlayProgress(PlayerView playerView, long duration, long progress);
    }

    @Override
    public void setPlayer(@Nullable Player player) {
        // Setting the same player again does nothing, which keeps componentListener from being
        // registered twice.
        if (getPlayer() == player) {
            return;
        }
        // Remove the old player listener and textComponent listener.
        if (getPlayer() != null) {
            getPlayer().removeListener(componentListener);
            Player.TextComponent oldTextComponent = getPlayer().getTextComponent();
            if (oldTextComponent != null) {
                oldTextComponent.removeTextOutput(componentListener);
            }
        }
        // Set the new player listeners.
        if (player != null) {
            Player.TextComponent newTextComponent = player.getTextComponent();
            if (newTextComponent != null) {
                newTextComponent.addTextOutput(componentListener);
            }
            player.addListener(componentListener);
            // A listener added now hears only later state changes, so a player that is already
            // ready gets its marker here instead of in onPlayerStateChanged.
            if(player.getPlaybackState() == Player.STATE_READY){
                setAdGroupTimesMs();
            }
        }
        super.setPlayer(player);
        // Puts the saved settings back on the radios each time a player is set, without notifying
        // the listener.
        reFreshRadio();
    }
    /**
     * Adds one extra marker to the control view's time bar at the start time of
     * VideoSetting.getSrtCue(), passing false as its flag. With no cue or another controller type
     * nothing changes.
     */
    public void setAdGroupTimesMs() {
        if(controllerView != null && controllerView instanceof SmallScreenPlayerControlView){
            if(VideoSetting.getSrtCue() != null){
                ((SmallScreenPlayerControlView) controllerView).setExtraAdGroupMarkers(new long[]{VideoSetting.getSrtCue().startTime},new boolean[]{false});
            }
        }
    }
    @Override
    public void onWordSelect(String word) {
        if(smallScreenPlayerViewListener != null){
            smallScreenPlayerViewListener.onWordSelect(this,word);
        }
    }

    @Override
    public void onPlayProgress(long duration, long progress) {
        // The superclass handles progress first, then the same values go to the host along with
        // this view.
        super.onPlayProgress(duration, progress);
        if(smallScreenPlayerViewListener != null){
            smallScreenPlayerViewListener.onPlayProgress(this,duration,progress);
        }
    }

    private final class ComponentListener extends Player.DefaultEventListener implements TextOutput,View.OnClickListener, RadioGroup.OnCheckedChangeListener {

        // TextOutput implementation
        @Override
        public void onCues(List<Cue> cues) {
        }

        // Player.EventListener implementation
        @Override
        public void onTimelineChanged(Timeline timeline, @Nullable Object manifest,
                                      int reason) {
            super.onTimelineChanged(timeline, manifest, reason);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Ready refreshes the marker. Ended calls showNext on the hosting
            // SmallScreenExoplayerVideoActivity, and every other state calls hideNext. Any other
            // context is ignored.
            if(playbackState == Player.STATE_READY){
                setAdGroupTimesMs();
            }else if(playbackState == Player.STATE_ENDED){
                if(getContext() instanceof SmallScreenExoplayerVideoActivity){
                    SmallScreenExoplayerVideoActivity activity = (SmallScreenExoplayerVideoActivity)getContext();
                    activity.showNext();
                }

            }else{
                if(getContext() instanceof SmallScreenExoplayerVideoActivity){
                    SmallScreenExoplayerVideoActivity activity = (SmallScreenExoplayerVideoActivity)getContext();
                    activity.hideNext();
                }
            }
        }


        @Override
        public void onClick(View v) {
            // Only the close button is handled, and it hides the panel that onClickMoreButton
            // opened.
            switch (v.getId()){
                case R.id.close_setting:
                    moreMuneSetting.setVisibility(GONE);
                    break;
            }
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each button id maps to one fixed value. Note that juFudu gives 13 and ziFudu gives
            // 12. Other ids do nothing.
            switch (checkedId){
                case R.id.noFudu:
                    setCircleMode(11);
                    break;
                case R.id.juFudu:
                    setCircleMode(13);
                    break;
                case R.id.ziFudu:
                    setCircleMode(12);
                    break;
                case R.id.noSubtile:
                    setSrtMode(1);
                    break;
                case R.id.enSubtile:
                    setSrtMode(2);
                    break;
                case R.id.twoSubtile:
                    setSrtMode(3);
                    break;
                case R.id.speed_1_0:
                    setSpeedMode(1.0f);
                    break;
                case R.id.speed_0_5:
                    setSpeedMode(0.5f);
                    break;
                case R.id.speed_0_7:
                    setSpeedMode(0.7f);
                    break;
            }
        }
    }
}
