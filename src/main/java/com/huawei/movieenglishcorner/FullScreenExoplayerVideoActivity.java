/*
 * Plays a video full screen by binding to ExoplayerService and attaching the service's player to
 * FullScreenPlayerView, so playback lives in the service rather than in this activity. One inner
 * listener takes both view events (back, share, collect, mode switch, word taps) and service
 * events (progress, buffering), and reports user actions through DataBurialPointManager. When
 * progress reaches the total duration, a "play next" panel built from the "nextVideo" extra
 * appears, and replay re-prepares the "currentUrl" extra. A main-looper handler shows guide popups
 * one step at a time and saves the step in preferences. The isShowSmallScreen flag decides in
 * onPause whether playback pauses or the view only detaches from the player.
 */
package com.huawei.movieenglishcorner;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.exoplayer.VideoSetting;
import com.huawei.movieenglishcorner.exoplayer.playerview.FullScreenPlayerView;
import com.huawei.movieenglishcorner.exoplayer.playerview.PlayerView;
import com.huawei.movieenglishcorner.fragment.WordAnalysisFragment;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.manager.SearchManager;
import com.huawei.movieenglishcorner.http.manager.VideoDetailManager;
import com.huawei.movieenglishcorner.http.model.History;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.http.model.SearchResult;
import com.huawei.movieenglishcorner.http.model.ShortFilm;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.popup.GuidePopup;
import com.huawei.movieenglishcorner.services.ExoplayerService;
import com.huawei.movieenglishcorner.utils.DateUtils;
import com.huawei.movieenglishcorner.utils.GlideUtils;
import com.huawei.movieenglishcorner.utils.PreferenceUtil;
import com.huawei.movieenglishcorner.utils.SysUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Date;

/**
 * 全屏播放页
 */
public class FullScreenExoplayerVideoActivity extends BaseActivity {
    @BindView(R.id.fullScreenPlayerView)
    FullScreenPlayerView fullScreenPlayerView;//播放控制view

    /**
     * Created in createExoplayer and unbound in onDestroy; exoplayerService stays null until
     * onServiceConnected runs, which is why most callers check it first.
     */
    private ServiceConnection sc;
    private ExoplayerService exoplayerService;
    /**
     * One instance serves both as the view's listener and as the service's listener; it is
     * registered with the service on connect and removed in onDestroy.
     */
    private PlayerViewListener playerViewListener;
    /**
     * Holds the latest tapped word so that a search response for an older word can be recognised
     * and dropped.
     */
    private String selectWord;

    /**
     * Set when leaving through the back key or back button so onPause only detaches the view and
     * playback can go on elsewhere; onResume clears it again.
     */
    private boolean isShowSmallScreen = false;

    @BindView(R.id.ll_play_next)
    ConstraintLayout flPlayNext;
    @BindView(R.id.ll_play_next2)
    ConstraintLayout flPlayNext2;
    @BindView(R.id.iv_cover_next)
    ImageView ivCoverNext;
    @BindView(R.id.tv_title_next)
    TextView tvTitleNext;
    @BindView(R.id.tv_duration_next)
    TextView tvDurationNext;
    @BindView(R.id.iv_replay)
    ImageView ivReplay;
    @BindView(R.id.tv_study)
    TextView tvStudy;
    /**
     * Null when the intent has no "nextVideo" extra, in which case the cover and study clicks do
     * nothing.
     */
    ShortFilm.ShortVideoInfo2 shortVideoInfo;
    private String currentVideoUrl;

    @Override
    protected int getContentViewId() {
        // Applies the full-screen theme and keeps the screen on while this window is shown, then
        // hands back the layout id.
        setTheme(R.style.AppTheme_FullScreen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_full_screen_exoplayer_video;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so the share flow opened in shareAction receives the
        // outcome from the target app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void openLocalAty() {

        // On first entry stores the current time as the start; otherwise converts the stored start
        // with DateUtils.getStartTime and reports an app-timer action spanning from that start to
        // now, tagged with this page.
        if (TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())) {
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        } else {
            String time = DataBurialPointSetting.getInstance().getAppStartTime();
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP, DataBurialPointSetting.getInstance().getAppStartTime(), DateUtils.getMessageDate(), "播放全屏页");
        }

    }

    @Override
    protected void init() {
        // Stays hidden until onPlayProgress detects the end of playback.
        flPlayNext.setVisibility(View.GONE);
        // Binding is asynchronous, so the player is attached later, in onServiceConnected, not
        // here.
        createExoplayer();
        // Defaults to 0 so a first launch starts with the first guide; a saved value of 2 or more
        // matches no case in showGuide and shows nothing.
        guideStep = PreferenceUtil.getValue(getApplicationContext(), "MovieEnglishCornerConfig", "full_screnn_guide", 0);
        fullScreenPlayerView.setSubtitleTextSize(R.dimen.sp_18);
        // Copies the saved modes into the static VideoSetting fields that onSecletRereadOrSrt
        // compares against.
        VideoSetting.reRendMode = SettingInfo.getInstance().getCircleMode();
        VideoSetting.subtitleMode = SettingInfo.getInstance().getSrtMode();
        LogUtil.i(" VideoSetting.reRendMode:" + VideoSetting.reRendMode);
        // The connection callback is delivered later on the main thread, after init returns, so
        // this listener already exists when onServiceConnected registers it with the service.
        playerViewListener = new PlayerViewListener();
        fullScreenPlayerView.setFullScreenPlayerViewListener(playerViewListener);
        createNextVideoInfo();
    }

    private void createNextVideoInfo() {

        shortVideoInfo = getIntent().getParcelableExtra("nextVideo");
        currentVideoUrl = getIntent().getStringExtra("currentUrl");
        if (shortVideoInfo != null) {
            GlideUtils.glideUrlToImage(this, ivCoverNext, shortVideoInfo.getCoverUrl());
            tvTitleNext.setText("《" + shortVideoInfo.getTitle() + "》");
            String duration = shortVideoInfo.getShortDuration();
            // Keeps only the text before the first comma, e.g. "02:15,500" is shown as "02:15".
            tvDurationNext.setText(duration.substring(0, duration.indexOf(",")));
        }
    }

    @OnClick({R.id.iv_close, R.id.iv_cover_next, R.id.iv_replay, R.id.tv_study})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Close hides only the second panel and shows replay; flPlayNext stays visible.
            case R.id.iv_close:
                ivReplay.setVisibility(View.VISIBLE);
                flPlayNext2.setVisibility(View.GONE);
                break;
            case R.id.iv_cover_next:
            case R.id.tv_study:
                if (shortVideoInfo == null) {
                    break;
                }
                // Opens the small-screen player for the next video with source "下一条" and finishes
                // this page.
                SmallScreenExoplayerVideoActivity.startShortVideo(this, shortVideoInfo.getShortId(), shortVideoInfo.getCateId(), shortVideoInfo.getWordName(), "下一条");
                finish();
                break;
            case R.id.iv_replay:
                // Replay hides both end-of-video views and prepares the current URL again.
                ivReplay.setVisibility(View.GONE);
                flPlayNext.setVisibility(View.GONE);
                preparePlayer();
                break;
        }
    }

    private void preparePlayer() {
        LogUtil.i("preparePlayer()");
        // Prepares only with a network connection; otherwise the user gets a long toast and
        // nothing starts.
        if (SysUtil.isNetAvailable(getApplicationContext())) {
            exoplayerService.preparePlayer(currentVideoUrl);
        } else {
            showToastLong("当前网络异常，请检查网络");
        }
    }

    private void createExoplayer() {

        sc = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // The cast works because the service hands back its own ExoplayerBinder, which
                // exposes the service instance directly.
                ExoplayerService.ExoplayerBinder exoplayerBinder = (ExoplayerService.ExoplayerBinder) iBinder;
                exoplayerService = exoplayerBinder.getService();
                // The view displays the service's player instead of owning one, so playback state
                // survives this activity.
                fullScreenPlayerView.setPlayer(exoplayerService.getSimpleExoPlayer());
                fullScreenPlayerView.setErrorMessageProvider(exoplayerService.getExoplayerListener());
                fullScreenPlayerView.setPlaybackPreparer(exoplayerService.getExoplayerListener());
                fullScreenPlayerView.setPlayerViewListener(exoplayerService.getExoplayerListener());
                // Registers for progress and buffering callbacks; undone in onDestroy.
                exoplayerService.addExoplayerServiceListener(playerViewListener);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        };
        // BIND_AUTO_CREATE starts the service if it is not already running.
        bindService(new Intent(getApplicationContext(), ExoplayerService.class), sc, Context.BIND_AUTO_CREATE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the flag on every resume and removes any pending guide message before queueing
        // one 1.5 s out, so at most one is waiting.
        isShowSmallScreen = false;
        handler.removeMessages(SHOW_GUIDE_WHAT);
        handler.sendEmptyMessageDelayed(SHOW_GUIDE_WHAT, 1500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending guide so it is not shown while the page is in the background.
        handler.removeMessages(SHOW_GUIDE_WHAT);
        if (exoplayerService != null) {
            // When going to the small screen only the view is detached so the player keeps
            // running; otherwise playback is paused.
            if (!isShowSmallScreen) {
                exoplayerService.pausePlayer();
            } else {
                fullScreenPlayerView.setPlayer(null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exoplayerService != null) {
            // Unregisters before dropping the reference so the service no longer calls back into
            // this destroyed activity.
            exoplayerService.removeExoplayerServiceListener(playerViewListener);
            exoplayerService = null;
        }
        unbindService(sc);
        sc = null;
    }

    private static final int SHOW_GUIDE_WHAT = 1000;
    private int guideStep;
    private GuidePopup guidePopup;
    /**
     * Runs on the main looper so showGuide can touch views; only SHOW_GUIDE_WHAT is handled.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_GUIDE_WHAT:
                    showGuide();
                    break;
            }
        }

    };

    private void showGuide() {
        creatGuidePopup();
        try {
            // Step 0 shows the settings guide at the right, offset by 130dp; step 1 shows the
            // word-analysis guide at the bottom left. Each shown step is incremented and saved so
            // it never repeats, and the popup's dismiss listener queues another message after 1 s,
            // so the chain runs 0, 1, then 2, where no case matches and it stops.
            switch (guideStep) {
                case 0:
                    guidePopup.showAtLocation(R.mipmap.guide_video_setting,
                            fullScreenPlayerView,
                            getResources().getDimensionPixelSize(R.dimen.dp_130),
                            0,
                            Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    guideStep++;
                    PreferenceUtil.saveValue(getApplicationContext(), "MovieEnglishCornerConfig", "full_screnn_guide", guideStep);
                    break;
                case 1:
                    guidePopup.showAtLocation(R.mipmap.guide_word_analysis,
                            fullScreenPlayerView,
                            getResources().getDimensionPixelSize(R.dimen.dp_120),
                            getResources().getDimensionPixelSize(R.dimen.dp_53),
                            Gravity.LEFT | Gravity.BOTTOM);
                    guideStep++;
                    PreferenceUtil.saveValue(getApplicationContext(), "MovieEnglishCornerConfig", "full_screnn_guide", guideStep);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void creatGuidePopup() {
        // Created once and reused; its dismiss listener is what drives the next guide step.
        if (guidePopup == null) {
            guidePopup = new GuidePopup(getApplicationContext(), new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    handler.sendEmptyMessageDelayed(SHOW_GUIDE_WHAT, 1000);
                }
            });
        }
    }

    /**
     * Called from onPlayProgress at the end of playback to offer the next video and hide replay.
     */
    public void showNext() {
        flPlayNext.setVisibility(View.VISIBLE);
        flPlayNext2.setVisibility(View.VISIBLE);
        ivReplay.setVisibility(View.GONE);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back marks the exit as a return to the small screen so onPause detaches rather than
            // pauses.
            isShowSmallScreen = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 收藏取消收藏
     */
    private void starActions() {
        // An isStar of 0 means not collected; otherwise it holds the record id used for deletion.
        // Adding stores the id parsed from the response content, and deleting sends the current id
        // as a string, then resets it to 0. Analytics are sent at once, without waiting for either
        // response.
        if (VideoSetting.getIsStar() == 0) {//收藏
            History history = new History();
            history.setLongorshort(0);//短片

            history.setShort_id(VideoSetting.getShortId());
            history.setVideo_id(VideoSetting.getShortId());
            history.setWord_name(VideoSetting.getWord());

            VideoDetailManager.addstarrecord(history, new HttpRequestCallback<ResponseBody<String>>() {
                @Override
                public void onSuccess(ResponseBody<String> stringResponseBody) {
                    VideoSetting.setIsStar(Integer.parseInt(stringResponseBody.getContent()));

                }
            });

            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_VIDEO_OTHER, VideoSetting.getShortId(), "收藏");
        } else {//取消收藏
            VideoDetailManager.deletestar("" + VideoSetting.getIsStar(), new HttpRequestCallback<ResponseBody<String>>() {
                @Override
                public void onSuccess(ResponseBody<String> stringResponseBody) {

                    VideoSetting.setIsStar(0);

                }
            });

            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_VIDEO_OTHER, VideoSetting.getShortId(), "取消收藏");
        }
    }

    /**
     * Single handler for view clicks and service playback callbacks; it reaches the activity's
     * fields and the shared VideoSetting state directly.
     */
    class PlayerViewListener implements FullScreenPlayerView.FullScreenPlayerViewListener, ExoplayerService.ExoplayerServiceListener {

        @Override
        public void networkChange(int status) {

        }

        @Override
        public void onPlayProgress(PlayerView playerView, long totalDuration, long progress) {
            LogUtil.i("progress--" + progress);
            // Progress 0 marks a fresh start, so the end guard is cleared.
            if (progress == 0) {
                playEnd = false;
            } else {

                // The first nonzero progress while the stored load time is 0 records now as the
                // load end and reports (end - start - 500) / 1000 seconds, e.g. start 10000 ms and
                // end 13700 ms gives 3.
                loadingendTime = VideoSetting.getPlayLoadTime();
                if (loadingendTime == 0) {
                    startTime = VideoSetting.getPlaystartTime();
                    loadingendTime = new Date().getTime();
                    VideoSetting.setPlayLoadTime(loadingendTime);

                    DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_VIDEO_PLAY, VideoSetting.getShortId(), VideoSetting.getFromAty(), "加载时长", "" + (loadingendTime - startTime - 500) / 1000);
                }

                // Progress up to 1000 ms leaves palyTime and playEnd unchanged; above it palyTime
                // becomes whole seconds, e.g. 45678 ms gives 45.
                if (progress > 1000) {
                    palyTime = (int) progress / 1000;

                    // The end is detected only when the reported progress exactly equals the total
                    // duration.
                    if (totalDuration == progress) {
                        //播放结束
                        if (!playEnd) {
                            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_VIDEO_PLAY, VideoSetting.getShortId(), VideoSetting.getFromAty(), "观看时长", "" + palyTime);
                        }
                        showNext();
                        playEnd = true;

                    } else {
                        playEnd = false;

                    }

                }
            }

        }

        @Override
        public void onClickBackButton(PlayerView playerView) {
            // Marks the exit as a return to the small screen, reports it and finishes, so onPause
            // detaches instead of pausing.
            isShowSmallScreen = true;

            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_VIDEO_OTHER, VideoSetting.getShortId(), "小屏");

            finish();
        }

        @Override
        public void onClickShareButton(PlayerView playerView) {
            // Sharing proceeds only when the permission callback reports true.
            SysUtil.requestSDPermissions(FullScreenExoplayerVideoActivity.this, new HttpRequestCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (aBoolean) {
                        shareAction();
                    }
                }
            });


        }

        private void shareAction() {
            // Shares a fixed image, offering QQ, WeChat and WeChat Moments; the target app's
            // result comes back through onActivityResult.
            UMImage image = new UMImage(getApplicationContext(), R.drawable.share_img);

            ShareAction shareAction = new ShareAction(FullScreenExoplayerVideoActivity.this).withMedia(image);

            shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(new UMShareListener() {

                        /**
                         * @param share_media 平台名称
                         * @descrip 分享开始的回调
                         */
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            LogUtil.i("  onStart:");
                        }

                        /**
                         * @param share_media 平台名称
                         * @descrip 分享成功的回调
                         */
                        @Override
                        public void onResult(SHARE_MEDIA share_media) {

                            LogUtil.i(" share_media:");
                            // Only a successful share is reported to analytics; errors are logged
                            // and cancels ignored.
                            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_VIDEO_OTHER, VideoSetting.getShortId(), "分享");
                        }

                        /**
                         * @param share_media 平台名称
                         * @param throwable   错误原因
                         * @descrip 分享失败的回调
                         */
                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            LogUtil.i(" onError:");
                        }

                        /**
                         * @param share_media 平台名称
                         * @descrip 分享取消的回调
                         */
                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                        }
                    }).open();

        }

        @Override
        public void onClickCollectButton(PlayerView playerView) {
            starActions();

        }

        @Override
        public void onSecletRereadOrSrt(int status) {
            // When the chosen status equals the stored reRendMode the service resets its rend
            // model. Statuses 1–3 are reported as subtitle, 11–13 as reread and 14 as speed; any
            // other value is only logged.
            if (exoplayerService != null) {
                if (status == VideoSetting.reRendMode) {
                    exoplayerService.resetRendModel();
                }
            }
            switch (status) {
                case 1:
                case 2:
                case 3:

                    DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_VIDEO_SET, VideoSetting.getShortId(), "字幕");
                    break;
                case 11:
                case 12:
                case 13:

                    DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_VIDEO_SET, VideoSetting.getShortId(), "复读");
                    break;
                case 14:

                    DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_VIDEO_SET, VideoSetting.getShortId(), "倍数");
                    break;
            }
            LogUtil.i("模式切换: " + status);
        }

        @Override
        public void onWordSelect(PlayerView playerView, String word) {
            // Rapid repeated taps are ignored so that a single tap sends one search.
            if (isFastClick())
                return;
            selectWord = word;
            if (exoplayerService != null) {
                // Pauses on the tap and again when the result arrives, in case playback resumed in
                // between.
                exoplayerService.pausePlayer();
            }
            SearchManager.searchWord(word, new HttpRequestCallback<SearchResult>() {
                @Override
                public void onSuccess(SearchResult searchResult) {
                    // Drops empty results, results without a basic entry, and results whose query
                    // differs from the latest tapped word ignoring case, e.g. tapping "Run" then
                    // "walk" discards the "run" response.
                    if (searchResult == null || searchResult.getBasic() == null || (!TextUtils.isEmpty(selectWord) && !selectWord.toLowerCase().equals(searchResult.getQuery().toLowerCase())))
                        return;

                    // Only one analysis fragment is shown at a time; the tag checked here is the
                    // one added below.
                    if (getSupportFragmentManager().findFragmentByTag("WordAnalysisFragment") != null)
                        return;
                    if (exoplayerService != null) {
                        exoplayerService.pausePlayer();
                    }
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_word_serach, WordAnalysisFragment.newInstance(searchResult), "WordAnalysisFragment").commit();
                }
            });
        }

        @Override
        public void ShowBuffering(boolean isShow) {
            // Passes the service's buffering state to the view's loading indicator.
            fullScreenPlayerView.setShowBuffering(isShow);
        }
    }

    /**
     * State for onPlayProgress: startTime is read from VideoSetting on the first progress,
     * loadingendTime mirrors the stored load time, palyTime holds the last watched seconds and
     * playEnd guards the end report.
     */
    long startTime = 0;
    long loadingendTime = 0;
    int palyTime = 0;
    boolean playEnd = false;

}
