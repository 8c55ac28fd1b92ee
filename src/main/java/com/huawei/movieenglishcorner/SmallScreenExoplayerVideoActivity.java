/*
 * Plays one short video clip in a small-screen layout and adds word study, favourites, sharing,
 * watch history and analytics events around it. init reads persisted settings and the launch
 * intent, binds the background playback service, and issues the requests for category name, word
 * lookup, video detail, lottery count and next clip. The detail response fills the shared
 * VideoInfo and starts playback once the service is bound. The word lookup and the detail can
 * arrive in either order, so each callback checks for the other before merging the clip's example
 * sentence and showing the study fragment. onNewIntent reuses the instance: it reports the
 * outgoing clip, clears per-clip state and repeats the requests.
 */
package com.huawei.movieenglishcorner;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.exoplayer.ExpandExoplayer;
import com.huawei.movieenglishcorner.exoplayer.VideoInfo;
import com.huawei.movieenglishcorner.exoplayer.VideoSetting;
import com.huawei.movieenglishcorner.exoplayer.playerview.PlayerView;
import com.huawei.movieenglishcorner.exoplayer.playerview.SmallScreenPlayerView;
import com.huawei.movieenglishcorner.exoplayer.srt.SrtCue;
import com.huawei.movieenglishcorner.exoplayer.srt.SrtParserUtil;
import com.huawei.movieenglishcorner.fragment.VideoPlayFragment;
import com.huawei.movieenglishcorner.fragment.WordAnalysisFragment;
import com.huawei.movieenglishcorner.http.Api;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.manager.SearchManager;
import com.huawei.movieenglishcorner.http.manager.VideoDetailManager;
import com.huawei.movieenglishcorner.http.manager.WatchfilmManager;
import com.huawei.movieenglishcorner.http.model.History;
import com.huawei.movieenglishcorner.http.model.KeyWord;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.http.model.SearchResult;
import com.huawei.movieenglishcorner.http.model.ShortFilm;
import com.huawei.movieenglishcorner.manager.CacheManager;
import com.huawei.movieenglishcorner.manager.ConfigManager;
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

/****************************
 * 播放器页面：小屏
 ******************************/

public class SmallScreenExoplayerVideoActivity extends BaseActivity {
    /**
     * Clip id taken from the "videoId" extra; every detail, history, favourite and analytics
     * request for this screen is keyed by it.
     */
    public String videoId;
    public String cateId;
    public String mWordName;
    /**
     * Set just before the full-screen screen is launched so onPause leaves the shared player
     * running; onResume sets it back to false.
     */
    public boolean isShowFullScreen = false;
    /**
     * Source label from the "fromaty" extra; finishAty compares it with the push marker and
     * sourceProcessing folds it into sourse.
     */
    public String fromAty;
    @BindView(R.id.film_title)
    TextView filmTitle;
    @BindView(R.id.smallScreenPlayerView)
    SmallScreenPlayerView smallScreenPlayerView;
    @BindView(R.id.iv_shoucang)
    ImageView ivShoucang;
    @BindView(R.id.tv_title_next)
    TextView tvTitleNext;
    @BindView(R.id.tv_cate_name)
    TextView tvCateName;
    @BindView(R.id.tv_duration_next)
    TextView tvDurationNext;
    @BindView(R.id.iv_cover_next)
    ImageView ivCoverNext;
    @BindView(R.id.iv_replay)
    ImageView ivReplay;
    @BindView(R.id.tv_study)
    TextView tvStudy;
    @BindView(R.id.ll_play_next2)
    ConstraintLayout flPlayNext2;
    @BindView(R.id.ll_play_next)
    ConstraintLayout flPlayNext;
    @BindView(R.id.contentlayout)
    FrameLayout contentlayout;
    @BindView(R.id.zhuanpan)
    ImageButton zhuanpan;
    /**
     * Read only by sourceProcessing, where a non-empty category name takes precedence over fromAty
     * as the reported source.
     */
    String cate_name;//分类名字
    /**
     * Appended to the source label only when fromAty is the aggregation page label.
     */
    String longid;//搜索的词ID
    /**
     * The same instance is registered on the player view and on the service, so onDestroy must
     * pass this exact reference to removeExoplayerServiceListener.
     */
    private PlayerViewListener playerViewListener;
    /**
     * Null until onServiceConnected runs and set back to null in onDestroy; callers such as
     * onPause, seekTo and onWordSelect check it before use.
     */
    private ExoplayerService exoplayerService;

    /**
     * Created by the service when the connection arrives, handed back to the service on each
     * onResume, and released in onDestroy.
     */
    private ExpandExoplayer expandExoplayer;
    private ServiceConnection sc;
    private GuidePopup guidePopup;

    /**
     * Dictionary result for mWordName; onNewIntent clears it so a late merge cannot pair the
     * previous clip's lookup with the new clip's example.
     */
    private SearchResult searchResult;
    /**
     * Most recent tapped word; a lookup response whose query differs from it, ignoring case, is
     * dropped, so only the latest tap opens the analysis panel.
     */
    private String selectWord;
    /**
     * Example sentence of this clip from the detail response; needed by the merge with
     * searchResult and by seekTo.
     */
    private ShortFilm.VideoExampleBean videoExample;
    /**
     * True once the main word lookup has succeeded; networkChange repeats searchWord only while it
     * is still false.
     */
    private boolean searchIsReturn = false;

    /**
     * One instance is published through VideoSetting in init and onResume, and its fields are
     * overwritten per clip rather than the object replaced, so that published reference stays
     * current.
     */
    private VideoInfo videoInfo = new VideoInfo();
    /**
     * Lets the guide popup's dismiss listener chain the next step only while the screen is in the
     * foreground.
     */
    private boolean isOnResum = true;
    private static final int SHOW_GUIDE_WHAT = 1000;//显示引导
    /**
     * Persisted count of guide steps already shown: showGuide acts on 0, 1 and 2 and then
     * increments it, so at 3 or more nothing is shown. onResume reschedules only when it is above
     * 0, so step 0 comes from preparePlayerDialog.
     */
    private int guideStep;
    /**
     * Next clip to offer; null until getNextVideo succeeds, during which the next-clip taps do
     * nothing. It is also passed to the full-screen screen.
     */
    ShortFilm.ShortVideoInfo2 shortVideoInfo;

    @Override
    protected int getContentViewId() {
        setTheme(R.style.AppTheme_Black);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_small_screen_exoplayer_video;
    }

    @Override
    protected void openLocalAty() {
        // The first call stores the current time as app start. Later calls pass the stored value
        // through DateUtils.getStartTime, store the result, and send an app-timer event from it to
        // now, with this page's label and videoId.
        if (TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())) {
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        } else {
            String time = DataBurialPointSetting.getInstance().getAppStartTime();
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP, DataBurialPointSetting.getInstance().getAppStartTime(), DateUtils.getMessageDate(), "视频播放页", videoId);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("onNewIntent--");
        // resetTime and addHistory run before getParams overwrites videoId, so the watch time and
        // history entry go to the outgoing clip.
        flPlayNext.setVisibility(View.GONE);
        hideFragment();
        resetTime();
        addHistory();
        if (exoplayerService != null) {
            // Stopping with reset drops the old media, so the new clip does not briefly resume the
            // previous one while its detail loads.
            exoplayerService.getSimpleExoPlayer().stop(true);
        }
        // Per-clip results are cleared so the merge in searchWord and getVideoDetail waits for
        // both responses of the new clip.
        videoExample = null;
        searchResult = null;
        videoInfo.srtCue = null;
        videoInfo.sentenceCue = null;
        searchIsReturn = false;
        getParams(intent);
        requestData();
    }

    /**
     * 隐藏fragment
     */
    private void hideFragment() {
        // Hides rather than removes the analysis fragment, so a later word tap shows the same
        // instance again; the empty transaction is still committed when there is nothing to hide.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("WordAnalysisFragment");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (null != fragment) {
            ft.hide(fragment);
            fragment.setUserVisibleHint(false);
        }
        ft.commit();
        smallScreenPlayerView.resetzimu();
    }

    /**
     * 埋点短视频
     */

    long startTime = 0;
    long endTime = 0;
    /**
     * Zero means no playback progress has been seen yet for this clip; onPlayProgress records the
     * load time on the first non-zero progress.
     */
    long loadingendTime = 0;
    /**
     * Whole seconds of playback progress, for example 12,345 ms gives 12.
     */
    int palyTime = 0;
    /**
     * True after the end-of-clip watch time has been reported, so resetTime and onDestroy skip
     * reporting it a second time.
     */
    boolean playEnd = false;

    /**
     * Reports the outgoing clip's watch time when at least one second was played and the end event
     * did not already report it. It then zeroes the counters and publishes a fresh start stamp and
     * a zero load time through VideoSetting, so the next clip's load time is measured anew.
     */
    private void resetTime() {
        if (!playEnd) {
            if (palyTime >= 1) {
                DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_VIDEO_PLAY, videoId, sourse, "观看时长", "" + palyTime);
            }
        }
        palyTime = 0;
        startTime = 0;
        loadingendTime = 0;
        playEnd = false;
        startTime = (new Date().getTime());
        VideoSetting.setPlaystartTime(startTime);
        VideoSetting.setPlayLoadTime(loadingendTime);
    }

    /**
     * Every request is asynchronous; getVideoDetail repeats updateCateName and searchWord itself
     * when the launch intent carried no cateId.
     */
    private void requestData() {
        LogUtil.i("requestData()--");
        updateCateName(cateId);
        searchWord();
        getVideoDetail();
        watchfilms();
        getNextVideo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share library so its share callbacks are delivered after
        // returning from another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void init() {
        // Binding starts before the requests. Either the service connection or the detail response
        // may come first, so onServiceConnected checks for a URL and the detail callback checks
        // for the service.
        flPlayNext.setVisibility(View.GONE);
        startTime = (new Date().getTime());
        VideoSetting.setPlaystartTime(startTime);
        VideoSetting.setPlayLoadTime(0);
        // Guide progress survives restarts because it is read from and saved to the same
        // preference key.
        guideStep = PreferenceUtil.getValue(getApplicationContext(), "MovieEnglishCornerConfig", "small_screnn_guide", 0);
        VideoSetting.setVideoInfo(videoInfo);
        createExoplayer();
        // Repeat, subtitle and speed modes are copied from persisted settings into the static
        // VideoSetting before the player view reads them.
        VideoSetting.reRendMode = SettingInfo.getInstance().getCircleMode();
        VideoSetting.subtitleMode = SettingInfo.getInstance().getSrtMode();
        VideoSetting.speedMode=SettingInfo.getInstance().getSpeedMode();
        LogUtil.i(" VideoSetting.reRendMode:" + VideoSetting.reRendMode);
        playerViewListener = new PlayerViewListener();
        smallScreenPlayerView.setSmallScreenPlayerViewListener(playerViewListener);
        getParams(getIntent());
        requestData();
    }

    private void getParams(Intent intent) {
        videoId = intent.getStringExtra("videoId");
        cateId = intent.getStringExtra("cateId");
        mWordName = intent.getStringExtra("wordName");
        fromAty = intent.getStringExtra("fromaty");
        cate_name = intent.getStringExtra("cateName");//分类名字
        longid = intent.getStringExtra("longId");//搜索的词ID
        // The word and clip id go into videoInfo right away, before the detail response fills the
        // rest.
        videoInfo.word = mWordName;
        videoInfo.shortId = videoId;
        sourceProcessing(fromAty, cate_name, longid);
    }

    private void createExoplayer() {
        LogUtil.i(" createExoplayer():");
        sc = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                exoplayerService = ((ExoplayerService.ExoplayerBinder) service).getService();
                // The service creates the extended player for this screen; the view is then wired
                // to the service's player and listener for errors, preparation and view callbacks.
                expandExoplayer = exoplayerService.createExpandExoplayer();
                smallScreenPlayerView.setPlayer(exoplayerService.getSimpleExoPlayer());
                smallScreenPlayerView.setErrorMessageProvider(exoplayerService.getExoplayerListener());
                smallScreenPlayerView.setPlaybackPreparer(exoplayerService.getExoplayerListener());
                smallScreenPlayerView.setPlayerViewListener(exoplayerService.getExoplayerListener());
                // Registers for progress, buffering and network events from the service, which
                // PlayerViewListener turns into UI updates and analytics.
                exoplayerService.addExoplayerServiceListener(playerViewListener);
                LogUtil.i("VideoSetting.videoUrl:" + videoInfo.videoUrl);
                // Prepares here only when the detail already supplied a URL and nothing is
                // playing; otherwise the detail callback prepares once the URL arrives.
                if (!exoplayerService.isPlaying() && !TextUtils.isEmpty(videoInfo.videoUrl)) {
                    preparePlayerDialog();
                }

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        // BIND_AUTO_CREATE starts the service when needed; the binding completes asynchronously,
        // so exoplayerService is still null when init goes on to requestData.
        bindService(new Intent(getApplicationContext(), ExoplayerService.class), sc, BIND_AUTO_CREATE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnResum = true;
        LogUtil.i("onResume()");
        VideoSetting.setVideoInfo(videoInfo);
        // expandExoplayer is null until the service connects, so on the first resume both the
        // guide reschedule and the hand-back to the service are skipped.
        if (expandExoplayer != null) {
            if (guideStep > 0) {
                // Clearing any pending message first keeps repeated resumes from stacking guide
                // popups; the popup appears 1.5 s later.
                handler.removeMessages(SHOW_GUIDE_WHAT);
                handler.sendEmptyMessageDelayed(SHOW_GUIDE_WHAT, 1500);
            }
            exoplayerService.setExpandExoplayer(expandExoplayer);
        }
        // Reattaches the player that onStop or the full-screen switch detached from the view.
        if (exoplayerService != null && smallScreenPlayerView.getPlayer() == null) {
            smallScreenPlayerView.setPlayer(exoplayerService.getSimpleExoPlayer());
        }

        // Refreshes the favourite icon, since isStar may have changed while another screen was on
        // top.
        if (videoInfo.isStar != 0) {
            ivShoucang.setSelected(true);
        } else {
            ivShoucang.setSelected(false);
        }
        isShowFullScreen = false;
    }

    @Override
    protected void onPause() {
        // Stops guide chaining and pending guide messages, then pauses playback unless the user is
        // moving to full screen.
        isOnResum = false;
        handler.removeMessages(SHOW_GUIDE_WHAT);
        LogUtil.i("onPause()：");
        super.onPause();
        if (exoplayerService != null && !isShowFullScreen) {
            exoplayerService.pausePlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches the view from the service's player while hidden; onResume reattaches it.
        smallScreenPlayerView.setPlayer(null);
    }

    @Override
    protected void onDestroy() {
        // Unregisters and releases this screen's player pieces, unbinds, records history, reports
        // unreported watch time, then sends page time in whole seconds from startTime, for example
        // 95,400 ms gives 95.
        super.onDestroy();
        if (exoplayerService != null) {
            exoplayerService.removeExoplayerServiceListener(playerViewListener);
            exoplayerService = null;
            expandExoplayer.release();
        }
        if (sc != null) {
            unbindService(sc);
            sc = null;
        }
        addHistory();
        endTime = (new Date().getTime());
        if (!playEnd && palyTime >= 1) {
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_VIDEO_PLAY, videoId, sourse, "观看时长", "" + palyTime);
        }
        DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_PAGE, "视频播放", "" + ((endTime - startTime) / 1000));
    }

    /**
     * Bound to the main looper so showGuide touches views on the UI thread; only SHOW_GUIDE_WHAT
     * is handled.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHOW_GUIDE_WHAT) {
                showGuide();
            }
        }
    };

    /**
     * Shows one guide step per call: the full-screen tip, then the word-analysis tip, then the
     * add-to-notebook tip anchored to the favourite icon. Each shown step saves the incremented
     * count at once, and dismissing the popup schedules the next step one second later, so the
     * steps chain while the screen stays resumed.
     */
    private void showGuide() {
        creatGuidePopup();
        // If showing the popup throws, the exception is printed and the step count is not
        // advanced, so the same step is tried again on the next call.
        try {
            switch (guideStep) {
                case 0:
                    guidePopup.show(R.mipmap.guide_full_screen, smallScreenPlayerView, -getResources().getDimensionPixelSize(R.dimen.dp_130), -getResources().getDimensionPixelSize(R.dimen.dp_104), Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    guideStep++;
                    PreferenceUtil.saveValue(getApplicationContext(), "MovieEnglishCornerConfig", "small_screnn_guide", guideStep);
                    break;
                case 1:
                    guidePopup.show(R.mipmap.guide_word_analysis, smallScreenPlayerView, 0, -getResources().getDimensionPixelSize(R.dimen.dp_110), Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    guideStep++;
                    PreferenceUtil.saveValue(getApplicationContext(), "MovieEnglishCornerConfig", "small_screnn_guide", guideStep);
                    break;
                case 2:
                    // The notebook tip is left out while the analysis fragment exists, but the
                    // step still advances, so that tip is not retried.
                    if (getSupportFragmentManager().findFragmentByTag("WordAnalysisFragment") == null) {
                        guidePopup.show(R.mipmap.guide_add_notebook, ivShoucang, 0, getResources().getDimensionPixelSize(R.dimen.dp_52), Gravity.CENTER_VERTICAL | Gravity.RIGHT);

                    }
                    guideStep++;
                    PreferenceUtil.saveValue(getApplicationContext(), "MovieEnglishCornerConfig", "small_screnn_guide", guideStep);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the popup once; its dismiss listener drives the chain of steps by posting
     * SHOW_GUIDE_WHAT after one second.
     */
    private void creatGuidePopup() {
        if (guidePopup == null) {
            guidePopup = new GuidePopup(getApplicationContext(), new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (isOnResum) {
                        handler.sendEmptyMessageDelayed(SHOW_GUIDE_WHAT, 1000);
                    }
                }
            });
        }
    }

    /**
     * 抽奖
     */
    private void watchfilms() {
        LogUtil.i("获取看视屏的抽奖次数");
        WatchfilmManager.getwatchFilms(new HttpRequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (Integer.parseInt(s) >= 1) {
                    zhuanpan.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 获取视频详情
     */
    private void getVideoDetail() {
        // Owns the loading dialog: shown in onStart and closed in onFinish, while both error paths
        // show the same failure toast.
        LogUtil.i("获取视频相关详情");
        VideoDetailManager.getShortFilmDetail(videoId, mWordName, new HttpRequestCallback<ResponseBody<ShortFilm>>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseBody<ShortFilm> filmResponseBody) {
                LogUtil.i("onSuccess");
                videoExample = filmResponseBody.getContent().getVideoExample();
                // Merges only when the word lookup has also arrived: the first dictionary example
                // is replaced with this clip's English and Chinese sentence, and the study
                // fragment starts from the sentence's xmin.
                if (videoExample != null && searchResult != null && searchResult.getExamples() != null && !searchResult.getExamples().isEmpty()) {
                    SearchResult.ExamplesBean examplesBean = searchResult.getExamples().get(0);
                    examplesBean.setSource(videoExample.getEn());
                    examplesBean.setTrans(videoExample.getCh());
                    switchFragment(searchResult, videoExample.getXmin());
                }
                // isStar holds the server's favourite record id, with 0 meaning not a favourite;
                // an empty value maps to 0, and a non-zero id is what deletestar later receives.
                if (TextUtils.isEmpty(filmResponseBody.getContent().getIsStar())) {
                    videoInfo.isStar = 0;
                } else {
                    videoInfo.isStar = Integer.parseInt(filmResponseBody.getContent().getIsStar());
                }
                if (videoInfo.isStar != 0) {
                    ivShoucang.setSelected(true);
                } else {
                    ivShoucang.setSelected(false);
                }
                updateCollectBtn();
                ShortFilm.ShortVideoInfo mShortFilm = filmResponseBody.getContent().getShortVideoInfo();
                if (mShortFilm != null) {
                    // When the launch intent carried no category, it is taken from the detail, the
                    // label is refreshed, and the word lookup is repeated so its result is tagged
                    // with that category.
                    if (TextUtils.isEmpty(cateId)) {
                        cateId = mShortFilm.getCate_id();
                        updateCateName(cateId);
                        searchWord();
                    }
                    filmTitle.setText("选自《" + mShortFilm.getTitle() + "》");
                    videoInfo.videoUrl = mShortFilm.getFile_path();
                    videoInfo.videoTitle = mShortFilm.getTitle();
                    // The subtitle path from the response is relative and is prefixed with the API
                    // host.
                    videoInfo.subtitleUrl = Api.HTTP_ADDRESS + mShortFilm.getSubtitle_bi();
                    // Clip bounds are converted to milliseconds; the word cue and seekTo both work
                    // relative to the start value.
                    videoInfo.startTime = SrtParserUtil.getTime(mShortFilm.getStart_time());
                    videoInfo.endTime = SrtParserUtil.getTime(mShortFilm.getEnd_time());

                    if (filmResponseBody.getContent().getWordAlignment() != null) {
                        KeyWord.WordAlignment wordAlignment = filmResponseBody.getContent().getWordAlignment();
                        LogUtil.i(wordAlignment.toString());
                        String reRendWord = wordAlignment.getText();
                        // Falls back to the launch word when the alignment carries no text of its
                        // own.
                        if (TextUtils.isEmpty(reRendWord)) {
                            reRendWord = mWordName;
                        }
                        // Cue times are made relative to the clip start: if the alignment gives
                        // 65,200 ms and the clip starts at 63,000 ms, the highlight begins 2,200
                        // ms into the clip.
                        SrtCue srtCue = new SrtCue(DateUtils.getStringToLong(wordAlignment.getXmin()) - videoInfo.startTime, DateUtils.getStringToLong(wordAlignment.getXmax()) - videoInfo.startTime, reRendWord);
                        videoInfo.srtCue = srtCue;
                    } else {
                        LogUtil.i("      LogUtil.i(wordAlignment.toString()); null");
                    }
                    // Prepares only when the service is bound; otherwise onServiceConnected starts
                    // playback once it sees the URL.
                    if (exoplayerService != null) {
                        preparePlayerDialog();
                    }
                    smallScreenPlayerView.setAdGroupTimesMs();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtil.i("视频加载失败" + throwable.getMessage());
                showToastLong("视频加载失败");
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, ResponseBody<ShortFilm> data) {
                LogUtil.i("视频加载失败----");
                showToastLong("视频加载失败");
            }

            @Override
            public void onFinish() {
                closeLoadingDialog();
            }
        });
    }

    /**
     * Fills the next-clip panel and stores shortVideoInfo, which enables the next-clip taps and is
     * handed on to full screen.
     */
    private void getNextVideo() {
        VideoDetailManager.getNextvideo(videoId, new HttpRequestCallback<ResponseBody<ShortFilm.ShortVideoInfo2>>() {
            @Override
            public void onSuccess(ResponseBody<ShortFilm.ShortVideoInfo2> shortVideoInfoResponseBody) {
                shortVideoInfo = shortVideoInfoResponseBody.getContent();
                GlideUtils.glideUrlToImage(SmallScreenExoplayerVideoActivity.this, ivCoverNext, shortVideoInfo.getCoverUrl());
                tvTitleNext.setText("《" + shortVideoInfo.getTitle() + "》");
                String duration = shortVideoInfo.getShortDuration();
                // Shows only the text before the first comma of the duration, for example
                // "1:05,300" is shown as "1:05".
                tvDurationNext.setText(duration.substring(0, duration.indexOf(",")));
            }
        });
    }

    /**
     * The mobile-data prompt is shown at most once per screen instance; later clips play according
     * to allowPlay as it was left.
     */
    boolean showNetToast = true;
    /**
     * Cleared when the mobile-data prompt appears and set again by its play button or by
     * networkChange; only preparePlayerDialog consults it.
     */
    boolean allowPlay = true;


    /**
     * Gives the guide a chance to show, then blocks playback on mobile data when the user setting
     * forbids it. On mobile data with the setting off, the first call shows the prompt and plays
     * nothing; after the user taps play, later clips skip the prompt and play directly because
     * showNetToast stays false.
     */
    private void preparePlayerDialog() {
        showGuide();
        LogUtil.i(" 网络状态" + SysUtil.isUsingWifiNetwork(this));
        LogUtil.i(" 开关状态" + SettingInfo.getInstance().getNetworkSwitch());
        if (!SysUtil.isUsingWifiNetwork(getApplicationContext()) && !SettingInfo.getInstance().getNetworkSwitch()) {//非Wi-Fi网络,不允许再非wifi播放
            if (showNetToast) {
                showNetToast = false;
                allowPlay = false;
                showToast();
            }
        }

        if (allowPlay) {//如果允许播放才播
            preparePlayer();
        }
    }

    /**
     * Separate from the Wi-Fi rule, this only checks that some network is available before handing
     * the URL to the service.
     */
    private void preparePlayer() {
        LogUtil.i("preparePlayer()");
        if (SysUtil.isNetAvailable(getApplicationContext())) {
            exoplayerService.preparePlayer(videoInfo.videoUrl);
        } else {
            showToastLong("当前网络异常，请检查网络");
        }
    }


    /**
     * Null until the mobile-data prompt has been inflated; networkChange uses that to decide
     * whether to hide the prompt and start playback.
     */
    View root_layout;
    View nonet_root_layout;

    /**
     * 显示非Wi-Fi网络播放提示
     */
    private void showToast() {
        // A ViewStub replaces itself when inflated, so on later calls the lookup returns null and
        // the already inflated layout is found by its own id.
        ViewStub viewStub = (ViewStub) findViewById(R.id.net_type);
        if (viewStub != null) {
            viewStub.inflate();
        }
        root_layout = findViewById(R.id.net_root_layout);
        findViewById(R.id.net_play_btn).setOnClickListener(onClickListener);
    }

    private void showNoNetToast() {
        ViewStub viewStub = (ViewStub) findViewById(R.id.net_type_nonet);
        if (viewStub != null) {
            viewStub.inflate();
        }
        nonet_root_layout = findViewById(R.id.nonet_root_layout);

    }

    /**
     * 网络提示的点击事件
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.net_play_btn: {//使用非wifi流量：清理
                    root_layout.setVisibility(View.GONE);
                    allowPlay = true;
                    preparePlayer();
                    break;
                }
            }
        }
    };

    /**
     * 展示底部的下一个视频的提示
     */
    public void showNext() {
        // Called from onPlayProgress when progress reaches the clip's duration.
        LogUtil.i("showNext()---");
        if (flPlayNext.getVisibility() != View.VISIBLE) {
            flPlayNext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏Next
     */
    public void hideNext() {
        // Swaps the bottom next-clip bar for the second next-clip panel and hides the replay
        // button.
        flPlayNext.setVisibility(View.GONE);
        flPlayNext2.setVisibility(View.VISIBLE);
        ivReplay.setVisibility(View.GONE);
    }

    /**
     * Scans the cached categories linearly and shows the first matching name; with no match,
     * including a null or empty cateId, the label is hidden.
     */
    private void updateCateName(String cateId) {
        for (int i = 0; i < CacheManager.sceneClassifies.size(); i++) {
            if (CacheManager.sceneClassifies.get(i).getCate_id().equals(cateId)) {
                tvCateName.setVisibility(View.VISIBLE);
                tvCateName.setText(CacheManager.sceneClassifies.get(i).getCate_name());
                return;
            }
        }
        tvCateName.setVisibility(View.GONE);
    }

    private void updateCollectBtn() {
        if (videoInfo.isStar == 0) {
            ivShoucang.setSelected(false);
        } else {
            ivShoucang.setSelected(true);
        }
    }


    private void searchWord() {
        SearchManager.searchWord(mWordName, new HttpRequestCallback<SearchResult>() {

            @Override
            public void onSuccess(SearchResult searchResult) {
                LogUtil.i(" 单词查询：onSuccess");
                // Marked as returned before the merge, so networkChange stops retrying the lookup
                // even when the detail is still pending.
                searchIsReturn = true;
                SmallScreenExoplayerVideoActivity.this.searchResult = searchResult;
                // Tags the result with the current clip and category for the study fragment to
                // use.
                searchResult.setShort_id(videoId);
                searchResult.setCateid(cateId);
                if (videoExample != null && searchResult != null && searchResult.getExamples() != null && !searchResult.getExamples().isEmpty()) {
                    SearchResult.ExamplesBean examplesBean = searchResult.getExamples().get(0);
                    examplesBean.setSource(videoExample.getEn());
                    examplesBean.setTrans(videoExample.getCh());
                    switchFragment(searchResult, videoExample.getXmin());
                }
            }
        });
    }

    /**
     * 跳到例句开始前4秒处播放
     */
    public void seekTo() {
        // Seeks four seconds before the example sentence, measured from the clip start: a sentence
        // at 70,000 ms in a clip starting at 60,000 ms gives 70,000 - 60,000 - 4,000 = 6,000 ms,
        // then playback resumes.
        if (exoplayerService != null && videoExample != null) {
            long start = SrtParserUtil.getTime(videoExample.getXmin()) - VideoSetting.getStartTime() - 4000;
            exoplayerService.getSimpleExoPlayer().seekTo(start);
            exoplayerService.startPlayer();
        }
    }


    @OnClick({R.id.iv_share, R.id.iv_close,R.id.tv_study, R.id.iv_replay, R.id.iv_shoucang, R.id.iv_cover_next,R.id.zhuanpan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_shoucang:
                starActions();
                break;
            case R.id.iv_share:
                // Sharing opens only after the storage permission callback reports true.
                SysUtil.requestSDPermissions(SmallScreenExoplayerVideoActivity.this, new HttpRequestCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            shareAction();
                        }
                    }
                });
                break;
            case R.id.zhuanpan:
                // Both branches open the same lottery page and record the same event; they differ
                // only in the env query value chosen by the build flag.
                if (ConfigManager.TEST_VERSION) {//内测版本
                    DataBurialPointManager.LargeTurntable();
                    ActionWebViewActivity.startWebViewActivityWithUrl(this, Api.BIG_HTTP+"w1" +
                            "&userId=" + SettingInfo. getInstance().getUserId() +
                            "&appId=YOUR_APP_ID&actionId=2&env=dev&isBanner=false");
                } else {//发布版本
                    DataBurialPointManager.LargeTurntable();
                    ActionWebViewActivity.startWebViewActivityWithUrl(this,  Api.BIG_HTTP+"w1" +
                            "&userId=" + SettingInfo. getInstance().getUserId() +
                            "&appId=YOUR_APP_ID&actionId=2&env=pro&isBanner=false");
                }
                break;
            case R.id.iv_cover_next:
            case R.id.tv_study:
                // The cover and study taps do nothing until the next-clip info has arrived.
                if (shortVideoInfo == null) {
                    break;
                }
                DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_NEXT_PLAY, VideoSetting.getShortId(), shortVideoInfo.getShortId());
                startShortVideo(SmallScreenExoplayerVideoActivity.this, shortVideoInfo.getShortId(), shortVideoInfo.getCateId(), shortVideoInfo.getWordName(), "下一条");
                break;
            case R.id.iv_close:
                // Closing the second next-clip panel reveals the replay button.
                ivReplay.setVisibility(View.VISIBLE);
                flPlayNext2.setVisibility(View.GONE);
                break;
            case R.id.iv_replay:
                // Replay re-prepares the same URL through preparePlayer, which bypasses the
                // mobile-data prompt check.
                DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_VIDEO_REPLAY, VideoSetting.getShortId());
                flPlayNext.setVisibility(View.GONE);
                ivReplay.setVisibility(View.GONE);
                videoInfo.sentenceCue = null;
                preparePlayer();
                break;
        }
    }

    /**
     * When the screen was opened from a push notification, the main screen is started before
     * finishing so the user lands there.
     */
    private void finishAty() {
        LogUtil.i("fromAty:" + fromAty);
        if (PushCustomActivity.PUSHCOMTOMACTIVITY.equals(fromAty)) {//如果来自推送
            Intent mIntent = new Intent(this, MainActivity.class);
            startActivity(mIntent);
        }
        finish();
    }

    /**
     * Sends a watch record for the current clip id and word and ignores the response; the 0 flag
     * marks a short clip.
     */
    private void addHistory() {
        History history = new History();
        history.setLongorshort(0);//长视频与短视频标志
        history.setShort_id(videoId);
        history.setWord_name(mWordName);//单词
        VideoDetailManager.addwatchrecord(history, new HttpRequestCallback<ResponseBody<String>>() {
            @Override
            public void onSuccess(ResponseBody<String> stringResponseBody) {

            }
        });
    }

    //启动短视频
    public static void startShortVideo( Context context, String videoid, String cateId,  String wordName, String fromAty) {
        // Does nothing when the context is null or the id is null or empty; otherwise delegates
        // with empty category name and search word id.
        if (context!=null&&videoid!=null&&!TextUtils.isEmpty(videoid)){
            startShortVideo(context, videoid, cateId, wordName, fromAty, "", "");
        }
    }


    //启动短视频
    public static void startShortVideo( Context context, String videoid, String cateId, String wordName, String fromAty, String cate_name, String longId) {
        // The intent is built from the application context, and FLAG_ACTIVITY_NEW_TASK is required
        // when starting from a context that is not an activity.
        if (context!=null&&videoid!=null&&!TextUtils.isEmpty(videoid)){
            Intent intent = new Intent(context.getApplicationContext(), SmallScreenExoplayerVideoActivity.class);
            intent.putExtra("videoId", videoid);
            intent.putExtra("wordName", wordName);
            intent.putExtra("cateId", cateId);
            intent.putExtra("cateName", cate_name);//分类名字
            intent.putExtra("longId", longId);//搜索的词ID
            intent.putExtra("fromaty", fromAty);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LogUtil.i("wordName:" + wordName + ",videoId:" + videoid + " cateId:" + cateId + " fromAty:" + fromAty + " cate_name; " + cate_name + " longId  " + longId);
            context.startActivity(intent);
        }
    }

    /**
     * 确定视频来源并埋点
     */
    private void sourceProcessing(String fromAty, String cate_name, String longid) {
        // Source precedence: a non-empty category name; else, for the aggregation page label,
        // fromAty with the search word id appended; else fromAty alone. The result is stored in
        // sourse and VideoSetting and reported as the clip's source event.
        if (!TextUtils.isEmpty(cate_name))
        {
            sourse = cate_name;
        } else {
            if (fromAty.equals("聚合页")) {
                sourse = fromAty + longid;
            } else {
                sourse = fromAty;
            }
        }
        VideoSetting.setFromAty(sourse);
        LogUtil.i("fromAty" + VideoSetting.getFromAty());
        DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_VIDEO_SOURCE, videoId, sourse);
    }

    /**
     * Reported with every play event; empty until getParams runs sourceProcessing.
     */
    String sourse = "";

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDown;
        // Back goes through finishAty and the event is not passed to the superclass, so the
        // default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控返回键
            finishAty();
            onKeyDown = false;
        } else {
            onKeyDown = super.onKeyDown(keyCode, event);
        }
        return onKeyDown;
    }

    /**
     * 点击收藏
     */
    private void starActions() {
        // With isStar 0 a favourite record is added and the server's returned id is stored;
        // otherwise the record is deleted by that id. The icon changes only on a successful
        // response, while the analytics event is sent at once either way.
        if (videoInfo.isStar == 0) {
            History history = new History();
            history.setLongorshort(0);
            history.setShort_id(videoId);
            history.setVideo_id(videoId);
            history.setWord_name(mWordName);//单词
            VideoDetailManager.addstarrecord(history, new HttpRequestCallback<ResponseBody<String>>() {
                @Override
                public void onSuccess(ResponseBody<String> stringResponseBody) {
                    videoInfo.isStar = Integer.parseInt(stringResponseBody.getContent());
                    ivShoucang.setSelected(true);
                }
            });
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_VIDEO_OTHER, VideoSetting.getShortId(), "收藏");
        } else {
            VideoDetailManager.deletestar(videoInfo.isStar + "", new HttpRequestCallback<ResponseBody<String>>() {
                @Override
                public void onSuccess(ResponseBody<String> stringResponseBody) {
                    videoInfo.isStar = 0;
                    ivShoucang.setSelected(false);
                }
            });
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_VIDEO_OTHER, VideoSetting.getShortId(), "取消收藏");
        }
    }

    /**
     * 切换Fragment
     *
     * @param searchResult
     * @param xmin
     */
    private void switchFragment(SearchResult searchResult, String xmin) {
        // The fragment is added once under the tag "searchResult" and updated in place afterwards.
        // A pending add is run first, so a second call in the same turn finds it.
        getSupportFragmentManager().executePendingTransactions();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("searchResult");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragment == null) {
            fragment = VideoPlayFragment.newInstance(searchResult, xmin);
            ft.add(R.id.contentlayout, fragment, "searchResult");
        } else {
            ((VideoPlayFragment) fragment).setSearchResult(searchResult, xmin);
        }
        ft.commit();
    }

    /**
     * Opens a share panel limited to three targets with a fixed image; the share event is recorded
     * only when a share result comes back.
     */
    private void shareAction() {
        UMImage image = new UMImage(getApplicationContext(), R.drawable.share_img);
        ShareAction shareAction = new ShareAction(this).withMedia(image);
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtil.i("  onStart:");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                LogUtil.i(" share_media:");
                DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_VIDEO_OTHER, VideoSetting.getShortId(), "分享");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogUtil.i(" onError:" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        }).open();
    }


    /**
     * 自定义视频播放监听器
     */
    class PlayerViewListener implements SmallScreenPlayerView.SmallScreenPlayerViewListener, ExoplayerService.ExoplayerServiceListener {

        @Override
        public void onPlayProgress(PlayerView playerView, long duration, long progress) {
            // Progress 0 marks a freshly prepared or restarted clip, so the end-of-clip report is
            // armed again.
            if (progress == 0) {//加载完成后重置
                playEnd = false;
            } else {
                // The first non-zero progress after resetTime records the load time once per clip:
                // 2,900 ms after startTime gives (2,900 - 500) / 1,000 = 2 seconds.
                loadingendTime = VideoSetting.getPlayLoadTime();
                if (loadingendTime == 0) {//埋点：首次加载完成时记录加载时长
                    loadingendTime = (new Date().getTime());
                    VideoSetting.setPlayLoadTime(loadingendTime);
                    DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_VIDEO_PLAY, videoId, sourse, "加载时长", "" + ((loadingendTime - startTime - 500) / 1000));
                }
                // Watch time only counts once progress passes one second.
                if (progress > 1000) {
                    palyTime = (int) progress / 1000;
                    // The end is detected by progress equalling duration; watch time is reported
                    // once, guarded by playEnd, and the next-clip bar is shown.
                    if (duration == progress) {
                        if (!playEnd) {
                            if (palyTime >= 1) {
                                DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_VIDEO_PLAY, videoId, sourse, "观看时长", "" + palyTime);//观看时长播放结束统计
                            }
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
            finishAty();
        }

        @Override
        public void onSecletRereadOrSrt(int status) {
            // The render model is reset only when the chosen status equals the current repeat
            // mode; statuses 1 to 3 are logged as subtitle changes, 11 to 13 as repeat changes and
            // 14 as speed, and others only go to the log.
            if (exoplayerService != null && status == VideoSetting.reRendMode) {
                exoplayerService.resetRendModel();
            }
            if (status == 1 || status == 2 || status == 3) {
                DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_VIDEO_SET, videoInfo.shortId, "字幕");
            } else if (status == 11 || status == 12 || status == 13) {
                DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_VIDEO_SET, videoInfo.shortId, "复读");
            }
            else if (status == 14)
            {
                DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_VIDEO_SET, videoInfo.shortId, "倍数");
            }
            LogUtil.i("模式切换: " + status);
        }

        @Override
        public void onClickFullScreenButton(PlayerView playerView) {
            // Set before the new screen starts so this screen's onPause does not pause the shared
            // player; the view then detaches from the player.
            isShowFullScreen = true;
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_VIDEO_OTHER, VideoSetting.getShortId(), "全屏");
            Intent intent = new Intent(getApplicationContext(), FullScreenExoplayerVideoActivity.class);
            intent.putExtra("nextVideo", shortVideoInfo);
            intent.putExtra("currentUrl", videoInfo.videoUrl);
            startActivity(intent);
            smallScreenPlayerView.setPlayer(null);
        }

        @Override
        public void onWordSelect(PlayerView playerView, String word) {
            // Rapid repeat taps are ignored; otherwise playback pauses while the word is looked
            // up.
            if (isFastClick()) {
                return;
            }
            selectWord = word;
            if (exoplayerService != null) {
                exoplayerService.pausePlayer();
            }
            SearchManager.searchWord(word, new HttpRequestCallback<SearchResult>() {
                @Override
                public void onSuccess(SearchResult searchResult) {
                    if (searchResult != null && searchResult.getBasic() != null) {//单词不是空的
                        // Stale responses are dropped: after tapping "Run" and then "walk", the
                        // reply for "run" is ignored because selectWord is "walk".
                        if (!(TextUtils.isEmpty(selectWord)) && !selectWord.toLowerCase().equals(searchResult.getQuery().toLowerCase())) {
                            //如果不一致，以selectWord为准
                            return;
                        }
                        Fragment fragment = getSupportFragmentManager().findFragmentByTag("WordAnalysisFragment");
                        // The analysis fragment is added once under its tag and only shown again
                        // afterwards, which matches hideFragment hiding rather than removing it.
                        if (fragment == null) {
                            getSupportFragmentManager().beginTransaction().add(R.id.fl_word_serach, WordAnalysisFragment.newInstance(searchResult), "WordAnalysisFragment").commit();
                        } else {
                            LogUtil.i("sdfsdfsdfsdfsd");
                            getSupportFragmentManager().beginTransaction().show(fragment).commit();
                        }
                        // The player controls are hidden once the analysis panel opens.
                        smallScreenPlayerView.hideController();
                    }
                }
            });
        }

        @Override
        public void ShowBuffering(boolean show) {
            smallScreenPlayerView.setShowBuffering(show);
        }

        @Override
        public void networkChange(int status) {
            LogUtil.i(" networkChange" + status);
            // Status 1 is treated as no network; any other status retries what is still missing:
            // the detail when no URL exists, and the word lookup when it has not returned.
            if (status != 1) {//有网络
                LogUtil.i("发起请求");
                if (TextUtils.isEmpty(videoInfo.videoUrl)) { // 数据重新刷新
                    getVideoDetail();
                }
                if (!searchIsReturn) {
                    searchWord();
                }
                if (nonet_root_layout != null) {
                    nonet_root_layout.setVisibility(View.GONE);
                }
                // Once the mobile-data prompt has been inflated, a network change hides it, lifts
                // the block and prepares playback again.
                if (root_layout != null) {
                    root_layout.setVisibility(View.GONE);
                    allowPlay = true;
                    preparePlayer();
                }
            }
        }
    }

    /**
     * 定义对话框，里面传入布局
     */
    public class MyDialog extends Dialog {
        public MyDialog(Context context, int width, int height, View layout, int style) {
            super(context, style);
            setContentView(layout);
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);

        }

    }

}
