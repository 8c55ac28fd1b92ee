/*
 * Bound service that owns an ExpandExoplayer wrapper, runs prepare, play, pause and stop on it,
 * and drives repeated playback of a subtitle word or sentence. Clients bind, call
 * createExpandExoplayer before any player method, and register listeners; a connectivity receiver
 * reports the network type to those listeners. Repeats use ExoPlayer PlayerMessages set just past
 * a cue's end. When one fires in the matching reRendMode, the main-thread handler seeks back to
 * the cue start, and the resulting onSeekProcessed sets the messages again, looping until
 * playedNum reaches the configured read count. VideoSetting holds the shared cues and repeat flags
 * that these methods read and reset.
 */
package com.huawei.movieenglishcorner.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.movieenglishcorner.exoplayer.ExpandExoplayer;
import com.huawei.movieenglishcorner.exoplayer.VideoSetting;
import com.huawei.movieenglishcorner.exoplayer.playerview.PlayerView;
import com.huawei.movieenglishcorner.exoplayer.srt.SrtCue;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.SysUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ExoplayerService extends Service {

    /**
     * Null until createExpandExoplayer or setExpandExoplayer is called. Every player method uses
     * it without a null check.
     */
    private ExpandExoplayer expandExoplayer;
    /**
     * Created on the main looper in onCreate. The PlayerMessage targets post their seeks and
     * listener calls through it.
     */
    private Handler handler;
    /**
     * These listeners get buffering hints from the repeat targets and network changes from the
     * receiver. Entries change only through the add and remove methods.
     */
    private ArrayList<ExoplayerServiceListener> listeners;
    private ArrayList<PlaybackStateListener> playbacklisteners;
    private ExoplayerListener exoplayerListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver is registered here and unregistered in onDestroy, so network callbacks
        // arrive only while the service exists.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);

        handler = new Handler(getMainLooper());
        listeners = new ArrayList<>();
        playbacklisteners = new ArrayList<>();
        exoplayerListener = new ExoplayerListener();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder returns this same service instance.
        return new ExoplayerBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkChangeReceiver);
    }

    /**
     * Attaches exoplayerListener as both text output and event listener, which is what feeds
     * onCues, onSeekProcessed and the end-of-playback callback. Calling it again replaces the
     * field with a new player that gets the same listener.
     */
    public ExpandExoplayer createExpandExoplayer() {
        expandExoplayer = new ExpandExoplayer(getApplicationContext());
        expandExoplayer.getSimpleExoPlayer().addTextOutput(exoplayerListener);
        expandExoplayer.getSimpleExoPlayer().addListener(exoplayerListener);
        return expandExoplayer;
    }

    public ExpandExoplayer getExpandExoplayer() {
        return expandExoplayer;
    }

    /**
     * Unlike createExpandExoplayer, this adds no listener to the given player, so cue and seek
     * callbacks arrive only if that player already has them.
     */
    public void setExpandExoplayer(ExpandExoplayer expandExoplayer) {
        if (this.expandExoplayer != expandExoplayer)
            this.expandExoplayer = expandExoplayer;
    }

    public void addExoplayerServiceListener(ExoplayerServiceListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void addPlaybackListener(PlaybackStateListener listener) {
        if (listener != null) {
            playbacklisteners.add(listener);
        }
    }

    public void removePlaybackListener(PlaybackStateListener listener) {
        if (listener != null) {
            playbacklisteners.remove(listener);
        }
    }

    /**
     * Clears the repeat flags and the count. For every reRendMode except 11, it then sets both
     * repeat messages again from the current cues.
     */
    public void resetRendModel() {
        VideoSetting.setRerending(false);
        playedNum = 0;
        VideoSetting.setSendRerendCommand(false);
        if (VideoSetting.reRendMode != 11) {
            sendRerendWordMsg();
            sendRerendSentenceMsg();
        }
    }

    public void removeExoplayerServiceListener(ExoplayerServiceListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void preparePlayer(String url) {
        expandExoplayer.prepare(url);
    }

    public void prepareDailyPlayer(String url) {
        // Daily and taici playback start at normal speed (1.0), which overrides any rate set
        // earlier. preparePlayer sets no rate here.
        expandExoplayer.getSimpleExoPlayer().setPlaybackParameters(new PlaybackParameters(1.f));
        expandExoplayer.prepareDaily(url);
    }

    public void prepareTaiciPlayer(String url, long startTime, long endTime) {
        expandExoplayer.getSimpleExoPlayer().setPlaybackParameters(new PlaybackParameters(1.f));
        expandExoplayer.prepareTaici(url, startTime, endTime);
    }

    public void startPlayer() {
        expandExoplayer.getSimpleExoPlayer().setPlayWhenReady(true);
    }

    public void pausePlayer() {
        expandExoplayer.pause();
    }

    public void stop() {
        expandExoplayer.getSimpleExoPlayer().stop();
    }

    public boolean isPlaying() {
        return expandExoplayer.isPlaying();
    }

    public SimpleExoPlayer getSimpleExoPlayer() {
        return expandExoplayer.getSimpleExoPlayer();
    }

    public ExoplayerListener getExoplayerListener() {
        return exoplayerListener;
    }

    /**
     * Pending repeat triggers. Each send cancels the previous message of its kind, so at most one
     * word message and one sentence message are waiting at any time.
     */
    private PlayerMessage rerendWordMsg;
    private PlayerMessage rerendSentenceMsg;

    /**
     * Does nothing when there is no word cue. If the content position is already past the cue's
     * end, it clears the repeat flags and schedules nothing. Otherwise it schedules reWordTarget
     * at startTime and marks a repeat command as sent.
     */
    public void sendRerendWordMsg(long startTime) {
        if (VideoSetting.getSrtCue() != null) {

            if (rerendWordMsg != null) {
                rerendWordMsg.cancel();
            }
            if (expandExoplayer.getSimpleExoPlayer().getContentPosition() > VideoSetting.getSrtCue().endTime) {
                VideoSetting.setRerending(false);
                VideoSetting.setSendRerendCommand(false);
            } else {
                rerendWordMsg = expandExoplayer.getSimpleExoPlayer().createMessage(reWordTarget).setPosition(startTime).send();
                LogUtil.i("PlayerViewsetSendRerendCommand(true);");
                VideoSetting.setSendRerendCommand(true);
            }
        }
    }

    /**
     * Schedules the message 10 past the word cue's end. For example, an endTime of 12000 gives a
     * message at position 12010, so it fires once the whole word has played.
     */
    public void sendRerendWordMsg() {
        if (VideoSetting.getSrtCue() != null)
            sendRerendWordMsg(VideoSetting.getSrtCue().endTime + 10);
    }

    /**
     * Same scheduling as the word version, but it uses the sentence cue and reSentenceTarget.
     */
    public void sendRerendSentenceMsg(long startTime) {
        if (VideoSetting.getSentenceCue() != null) {
            if (rerendSentenceMsg != null) {
                rerendSentenceMsg.cancel();
            }
            if (expandExoplayer.getSimpleExoPlayer().getContentPosition() > VideoSetting.getSentenceCue().endTime) {
                VideoSetting.setRerending(false);
                VideoSetting.setSendRerendCommand(false);
            } else {
                rerendSentenceMsg = expandExoplayer.getSimpleExoPlayer().createMessage(reSentenceTarget).setPosition(startTime).send();
                LogUtil.i("PlayerView.setSendRerendCommand(true);");
                VideoSetting.setSendRerendCommand(true);
            }
        }
    }

    /**
     * Also set 10 past the end, here of the sentence cue.
     */
    public void sendRerendSentenceMsg() {
        if (VideoSetting.getSentenceCue() != null)
            sendRerendSentenceMsg(VideoSetting.getSentenceCue().endTime + 10);
    }

    /**
     * One count shared by word and sentence repeats. It is reset by resetRendModel,
     * preparePlayback, onScrubStop and at the end of each repeat round.
     */
    private int playedNum;
    /**
     * Acts only in reRendMode 12. It always clears the sent flag first, because the scheduled
     * message has now been delivered.
     */
    PlayerMessage.Target reWordTarget = new PlayerMessage.Target() {
        @Override
        public void handleMessage(int messageType, Object payload) throws ExoPlaybackException {
            LogUtil.e("词复读");
            VideoSetting.setSendRerendCommand(false);
            if (VideoSetting.reRendMode == 12) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Below the configured count, it hides buffering, seeks back and counts
                        // one repeat. The seek's onSeekProcessed sets the message again, so the
                        // loop continues. With a read number of 2: the first fire seeks (count 1),
                        // the second seeks (count 2), and the third ends the round and resets the
                        // count to 0.
                        if (playedNum < SettingInfo.getInstance().getReadNumber()) {
                            for (int i = 0; i < listeners.size(); i++) {
                                listeners.get(i).ShowBuffering(false);
                            }
                            // Seeks to 20 before the word start, or to 0 when that is not
                            // positive. For example, a start of 15 gives -5, so the player seeks
                            // to 0.
                            if (VideoSetting.getSrtCue().startTime - 20 > 0) {
                                LogUtil.i("sdfsdf:" + (VideoSetting.getSrtCue().startTime - 20));
                                expandExoplayer.getSimpleExoPlayer().seekTo(VideoSetting.getSrtCue().startTime - 20);
                            } else {
                                expandExoplayer.getSimpleExoPlayer().seekTo(0);
                            }
                            playedNum++;
                            LogUtil.i("第" + playedNum + "次复读");
                        } else {
                            // Count reached: repeating stops and listeners get
                            // ShowBuffering(true).
                            VideoSetting.setRerending(false);
                            playedNum = 0;
                            for (int i = 0; i < listeners.size(); i++) {
                                listeners.get(i).ShowBuffering(true);
                            }
                        }
                    }
                });
            }
        }
    };
    /**
     * Sentence version of the word target, active only in reRendMode 13. It seeks to the exact
     * sentence start, with no 20 offset and no clamp.
     */
    PlayerMessage.Target reSentenceTarget = new PlayerMessage.Target() {
        @Override
        public void handleMessage(int messageType, Object payload) throws ExoPlaybackException {
            VideoSetting.setSendRerendCommand(false);
            if (VideoSetting.reRendMode == 13) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (playedNum < SettingInfo.getInstance().getReadNumber()) {
                            for (int i = 0; i < listeners.size(); i++) {
                                listeners.get(i).ShowBuffering(false);
                            }
                            LogUtil.i(" seekTo" + VideoSetting.getSentenceCue().startTime);
                            expandExoplayer.getSimpleExoPlayer().seekTo(VideoSetting.getSentenceCue().startTime);
                            playedNum++;
                            LogUtil.i("第" + playedNum + "次复读");
                        } else {
                            VideoSetting.setRerending(false);
                            playedNum = 0;
                            for (int i = 0; i < listeners.size(); i++) {
                                listeners.get(i).ShowBuffering(true);
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Returned from onBind so that bound clients can reach this service's public methods directly.
     */
    public class ExoplayerBinder extends Binder {
        public ExoplayerService getService() {
            return ExoplayerService.this;
        }
    }

    private NetworkChangeReceiver networkChangeReceiver;
    /**
     * Values passed to ExoplayerServiceListener.networkChange.
     */
    public static final int NO_NETWORK = 1;
    public static final int WIFI_NETWORK = 2;
    public static final int PHONE_NETWORK = 3;

    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks first whether any network is available, then Wi-Fi versus mobile. Any
            // available network that is not Wi-Fi is reported as PHONE_NETWORK.
            if (SysUtil.isNetAvailable(getApplicationContext())) {
                if (SysUtil.isUsingWifiNetwork(getApplicationContext())) {
                    LogUtil.e("使用WIFI流量");
                    networkChange(WIFI_NETWORK);
                } else {
                    LogUtil.e("使用移动流量");
                    networkChange(PHONE_NETWORK);
                }
            } else {
                LogUtil.e("没有网络");
                networkChange(NO_NETWORK);
            }
        }
    }

    private void networkChange(int state) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).networkChange(state);
        }
    }

    public interface ExoplayerServiceListener {
        void ShowBuffering(boolean show);

        void networkChange(int netType);
    }

    public interface PlaybackStateListener {
        void onPlayBackEnd();
    }

    /**
     * One object serves as the player's event and text listener, and getExoplayerListener hands it
     * out for the error-message, preparer and PlayerView listener roles.
     */
    public class ExoplayerListener extends Player.DefaultEventListener implements TextOutput
            , ErrorMessageProvider<ExoPlaybackException>, PlaybackPreparer, PlayerView.PlayerViewListener {

        ExoplayerListener() {
        }

        /**
         * Every completed seek, including the ones made by the repeat targets, sets both repeat
         * messages again. This is what makes repeats loop.
         */
        @Override
        public void onSeekProcessed() {
            sendRerendWordMsg();
            sendRerendSentenceMsg();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Only STATE_ENDED is passed on to the playback listeners; other state changes are
            // ignored.
            if (playbackState == Player.STATE_ENDED) {
                for (int i = 0; i < playbacklisteners.size(); i++) {
                    playbacklisteners.get(i).onPlayBackEnd();
                }
            }
        }

        @Override
        public void preparePlayback() {
            // Retry path. It reloads the current VideoSetting URL, returns to the position held
            // before the reload and resets the repeat count. It is skipped when there is no player
            // or the URL is empty.
            if (expandExoplayer != null && !TextUtils.isEmpty(VideoSetting.getVideoUrl())) {
                long position = expandExoplayer.getSimpleExoPlayer().getCurrentPosition();
                expandExoplayer.prepare(VideoSetting.getVideoUrl());
                expandExoplayer.getSimpleExoPlayer().seekTo(position);
                playedNum = 0;
            }
        }

        @Override
        public void onPlayProgress(long position) {

        }


        @Override
        public void onCues(List<Cue> cues) {

            // Uses only the first cue and casts it to SrtCue, so the text output must deliver
            // SrtCue objects.
            if (cues != null && cues.size() > 0) {
                SrtCue srtCue = (SrtCue) cues.get(0);
                // Divides by 1000 and subtracts the video start time. For example, 65000000 with a
                // start time of 5000 gives 60000.
                long startTime = srtCue.startTime / 1000 - VideoSetting.getStartTime();
                long endTime = srtCue.endTime / 1000 - VideoSetting.getStartTime();
                // When the stored word cue lies inside this subtitle and no sentence cue is set
                // yet, the word message is set again, this subtitle becomes the sentence cue, and
                // the sentence message is set.
                if (VideoSetting.getSrtCue() != null && VideoSetting.getSrtCue().startTime >= startTime
                        && VideoSetting.getSrtCue().endTime <= endTime && VideoSetting.getSentenceCue() == null) {

                    sendRerendWordMsg();
                    SrtCue cue = new SrtCue(startTime, endTime, srtCue.text);
                    VideoSetting.setSentenceCue(cue);
                    sendRerendSentenceMsg();
                }
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            super.onPlayerError(error);
            // Reports every player error to Umeng analytics before telling the loading callback.
            MobclickAgent.reportError(getApplicationContext(), error);
            if (mLoadingCallback != null) {
                try {
                    mLoadingCallback.onLoadingFailed();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public Pair<Integer, String> getErrorMessage(ExoPlaybackException throwable) {
            Pair<Integer, String> pair;
            if (throwable.getCause() instanceof HttpDataSource.HttpDataSourceException) {
                pair = new Pair<>(300, "视频加载失败");
            } else if (throwable.getCause() instanceof UnrecognizedInputFormatException) {
                pair = new Pair<>(301, "视频格式无法解析");
            } else {
                pair = new Pair<>(301, throwable.getMessage());
            }
            return pair;
        }

        @Override
        public void onScrubStop(TimeBar timeBar) {
            playedNum = 0;
            VideoSetting.setRerending(false);
            VideoSetting.setSendRerendCommand(false);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            super.onLoadingChanged(isLoading);
            // Passed on only when setLoadingCallback has supplied a callback.
            if (ExoplayerService.this.mLoadingCallback != null) {
                ExoplayerService.this.mLoadingCallback.onLoadingChanged(isLoading);
            }
        }
    }

    /**
     * Holds one callback, replaced by each setLoadingCallback call. While it is null, no loading
     * events are passed on.
     */
    private LoadingCallback mLoadingCallback;

    public interface LoadingCallback {
        void onLoadingFailed();

        void onLoadingChanged(boolean isLoading);
    }

    public void setLoadingCallback(LoadingCallback callback) {
        mLoadingCallback = callback;
    }
}
