/*
 * Plays a short film clip for a word and shows that word's search result beside it. The clip's id,
 * category and word come from the launching intent. getVideoDetail fetches the clip, fills the
 * static VideoInfo fields and prepares ExpandExoplayer, while searchWord loads the search
 * fragment. A single PlayerViewListener serves the small and full-screen player views for view
 * switching, starring, word taps, subtitle cues and re-preparing. Repeat reading schedules player
 * messages at the end of the word cue or the sentence cue, and their targets seek back until
 * playedNum reaches needPlayNum. VideoInfo is shared static state, reset in init, onNewIntent and
 * onDestroy.
 */
package com.huawei.movieenglishcorner;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.exoplayer.ExpandExoplayer;
import com.huawei.movieenglishcorner.exoplayer.VideoInfo;
import com.huawei.movieenglishcorner.exoplayer.playerview.FullScreenPlayerView;
import com.huawei.movieenglishcorner.exoplayer.playerview.PlayerView;
import com.huawei.movieenglishcorner.exoplayer.playerview.SmallScreenPlayerView;
import com.huawei.movieenglishcorner.exoplayer.srt.SrtCue;
import com.huawei.movieenglishcorner.exoplayer.srt.SrtParserUtil;
import com.huawei.movieenglishcorner.fragment.SearchResultFragment;
import com.huawei.movieenglishcorner.fragment.WordAnalysisFragment;
import com.huawei.movieenglishcorner.http.Api;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.manager.SearchManager;
import com.huawei.movieenglishcorner.http.manager.VideoDetailManager;
import com.huawei.movieenglishcorner.http.model.History;
import com.huawei.movieenglishcorner.http.model.KeyWord;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.http.model.SearchResult;
import com.huawei.movieenglishcorner.http.model.ShortFilm;
import com.huawei.movieenglishcorner.manager.CacheManager;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.DateUtils;

import java.util.List;

public class ExoplayerVideoActivity extends BaseActivity {

    @BindView(R.id.smallScreenPlayerView)
    SmallScreenPlayerView smallScreenPlayerView;
    @BindView(R.id.fullScreenPlayerView)
    FullScreenPlayerView fullScreenPlayerView;

    @BindView(R.id.film_title)
    TextView filmTitle;
    @BindView(R.id.iv_shoucang)
    ImageView ivShoucang;
    @BindView(R.id.contentlayout)
    FrameLayout contentlayout;
    @BindView(R.id.tv_cate_name)
    TextView tvCateName;

    /**
     * Replaced by a new instance on each onNewIntent, so listeners and views must be re-attached
     * to the current one.
     */
    private ExpandExoplayer expandExoplayer;
    private PlayerViewListener playerViewListener;
    /**
     * Guard flags that stop a second repeat message being queued for the same cue; the matching
     * target clears its flag when it fires.
     */
    private boolean isSendRerendWordMsg = false;
    private boolean isSendRerendSentenceMsg = false;

    /**
     * How many extra passes a repeat runs, read from settings once the clip detail has loaded;
     * static, so it is shared by every instance.
     */
    public static int needPlayNum = 0;
    public String videoId;
    public String mWordName;
    public String cateId;

    @Override
    protected int getContentViewId() {
        // Keeps the display awake while this window is showing, so the screen does not turn off
        // during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_exoplayer_video;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Records history before getParams overwrites videoId and mWordName, so the entry belongs
        // to the clip being left.
        addHistory();
        VideoInfo.reset();
        isSendRerendWordMsg = false;
        isSendRerendSentenceMsg = false;
        // Counters and guards are cleared together with VideoInfo so no repeat state carries over
        // into the new clip.
        playedNum = 0;
        if (expandExoplayer != null) {
            Player.TextComponent textComponent = expandExoplayer.getSimpleExoPlayer().getTextComponent();
            if (textComponent != null) {
                // The listener is detached from the old player before release, and createExoplayer
                // attaches it to the new one, so cues are only ever delivered from the current
                // player.
                textComponent.removeTextOutput(playerViewListener);
            }
            expandExoplayer.release();
            createExoplayer();
            getParams(intent);
            getVideoDetail();
            searchWord();
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once started, this logs the playback position and reschedules itself every 20 ms
            // until handlerRemove clears the queue.
            if (msg.what == 0) {
                if (expandExoplayer.getSimpleExoPlayer() != null) {
                    LogUtil.i(expandExoplayer.getSimpleExoPlayer().getContentPosition() + "");
                }
                handler.sendEmptyMessageDelayed(0, 20);
            }
        }
    };

    private void handlerStart() {
        // Clears any pending message first, so repeated calls never run two polling chains at
        // once.
        handlerRemove();
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    private void handlerRemove() {
        handler.removeMessages(0);
    }

    @Override
    protected void init() {
        VideoInfo.reset();
        StatusBarHelper.statusBarDarkMode(this);
        // Repeat mode and subtitle mode are copied from settings after reset, because reset would
        // otherwise discard them.
        VideoInfo.reRendMode = SettingInfo.getInstance().getCircleMode();
        VideoInfo.subtitleMode = SettingInfo.getInstance().getSrtMode();
        LogUtil.i(" VideoInfo.reRendMode:" + VideoInfo.reRendMode);
        // Must exist before createExoplayer, which registers it as the player's text output.
        playerViewListener = new PlayerViewListener();


        smallScreenPlayerView.setSmallScreenPlayerViewListener(playerViewListener);
        fullScreenPlayerView.setFullScreenPlayerViewListener(playerViewListener);

        smallScreenPlayerView.setErrorMessageProvider(playerViewListener);
        smallScreenPlayerView.setPlaybackPreparer(playerViewListener);

        fullScreenPlayerView.setErrorMessageProvider(playerViewListener);
        fullScreenPlayerView.setPlaybackPreparer(playerViewListener);

        smallScreenPlayerView.setPlayerViewListener(playerViewListener);
        fullScreenPlayerView.setPlayerViewListener(playerViewListener);

        // Parameters are read before getVideoDetail and searchWord, since both read videoId and
        // mWordName.
        createExoplayer();
        getParams(getIntent());
        getVideoDetail();
        searchWord();

    }

    private void getParams(Intent intent) {
        videoId = intent.getStringExtra("videoId");
        cateId = intent.getStringExtra("cateId");
        mWordName = intent.getStringExtra("wordName");
        // Also copied into VideoInfo so code outside this activity can read the current word.
        VideoInfo.word = mWordName;
    }

    private void createExoplayer() {
        expandExoplayer = new ExpandExoplayer(getApplicationContext());
        expandExoplayer.getSimpleExoPlayer().addTextOutput(playerViewListener);
        // Only the small view gets the player here; the full-screen view receives it through
        // switchTargetView when full screen is entered.
        smallScreenPlayerView.setPlayer(expandExoplayer.getSimpleExoPlayer());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fullScreenPlayerView.getVisibility() == View.VISIBLE) {
            StatusBarHelper.hideStatusBar(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (expandExoplayer != null) {
            expandExoplayer.pause();
        }
        handlerRemove();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (expandExoplayer != null) {
            expandExoplayer.release();
        }
        VideoInfo.reset();
        addHistory();
    }


    private void getVideoDetail() {
        LogUtil.i("获取视频相关详情");


        VideoDetailManager.getShortFilmDetail(videoId, mWordName, new HttpRequestCallback<ResponseBody<ShortFilm>>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseBody<ShortFilm> filmResponseBody) {
                LogUtil.i("onSuccess");
                // An empty isStar means not starred (0); any other value is parsed as the star
                // record id, which deletestar later sends back.
                if (TextUtils.isEmpty(filmResponseBody.getContent().getIsStar())) {
                    VideoInfo.isStar = 0;
                } else {
                    VideoInfo.isStar = Integer.parseInt(filmResponseBody.getContent().getIsStar());
                }

                if (VideoInfo.isStar != 0) {
                    ivShoucang.setSelected(true);
                }
                updateCollectBtn();

                ShortFilm.ShortVideoInfo mShortFilm = filmResponseBody.getContent().getShortVideoInfo();
                if (mShortFilm != null) {
                    updateCateName(mShortFilm.getCate_id());
                    filmTitle.setText("选自《" + mShortFilm.getTitle() + "》");

                    VideoInfo.videoUrl = mShortFilm.getFile_path();
                    VideoInfo.videoTitle = mShortFilm.getTitle();

                    // Subtitle paths come back relative and are joined to the API base address.
                    VideoInfo.subtitleUrl = Api.HTTP_ADDRESS + mShortFilm.getSubtitle_bi();
                    VideoInfo.startTime = SrtParserUtil.getTime(mShortFilm.getStart_time());
                    VideoInfo.endTime = SrtParserUtil.getTime(mShortFilm.getEnd_time());
                    // Starts position logging one second after the detail arrives.
                    handlerStart();

                    if (filmResponseBody.getContent().getWordAlignment() != null) {
                        KeyWord.WordAlignment wordAlignment = filmResponseBody.getContent().getWordAlignment();
                        LogUtil.i(wordAlignment.toString());
                        String reRendWord = wordAlignment.getText();
                        if (TextUtils.isEmpty(reRendWord)) {
                            // Falls back to the searched word when the alignment gives no text.
                            reRendWord = mWordName;
                        }

                        // The aligned word's xmin and xmax are shifted by VideoInfo.startTime so
                        // the word cue is measured from the start of the clip rather than from the
                        // source film.
                        SrtCue srtCue = new SrtCue(DateUtils.getStringToLong(wordAlignment.getXmin()) - VideoInfo.startTime, DateUtils.getStringToLong(wordAlignment.getXmax()) - VideoInfo.startTime, reRendWord);
                        VideoInfo.srtCue = srtCue;

                    } else {
                        LogUtil.i("      LogUtil.i(wordAlignment.toString()); null");
                    }

                    // Playback is only prepared when the detail contains a ShortVideoInfo; without
                    // one nothing plays and no error is shown.
                    expandExoplayer.prepare(VideoInfo.videoUrl);
                    needPlayNum = SettingInfo.getInstance().getReadNumber();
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

    private void updateCateName(String cateId) {
        // Linear search of the cached categories; the label is hidden when nothing matches,
        // including when the list is empty.
        for (int i = 0; i < CacheManager.sceneClassifies.size(); i++) {
            if (CacheManager.sceneClassifies.get(i).getCate_id().equals(cateId)){
                tvCateName.setVisibility(View.VISIBLE);
                tvCateName.setText(CacheManager.sceneClassifies.get(i).getCate_name());
                return;
            }
        }
        tvCateName.setVisibility(View.GONE);
    }

    //更新收藏状态
    private void updateCollectBtn() {
        // Brings the star icon into line with VideoInfo.isStar, where any non-zero value means
        // starred.
        if (VideoInfo.isStar == 0) {
            ivShoucang.setSelected(false);
        } else {
            ivShoucang.setSelected(true);
        }
    }

    private void searchWord() {
        SearchManager.searchWord(mWordName, new HttpRequestCallback<SearchResult>() {
            @Override
            public void onSuccess(SearchResult searchResult) {
                // The result is tagged with the current clip and category before it is handed to
                // the fragment.
                searchResult.setShort_id(videoId);
                searchResult.setCateid(cateId);
                switchFragment(searchResult);
            }
        });
    }

    private void switchFragment(SearchResult searchResult) {
        // Looks the fragment up by tag so a later search, for example after onNewIntent, updates
        // the existing fragment instead of adding a second one.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("searchResult");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragment == null) {
            fragment = SearchResultFragment.newInstance(searchResult, 1);
            ft.add(R.id.contentlayout, fragment, "searchResult");
        } else {
            ((SearchResultFragment) fragment).setSearchResult(searchResult);
        }
        ft.commit();
    }

    @OnClick({R.id.iv_shoucang, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_shoucang:
                starActions();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }


    class PlayerViewListener implements SmallScreenPlayerView.SmallScreenPlayerViewListener, FullScreenPlayerView.FullScreenPlayerViewListener, TextOutput,
            ErrorMessageProvider<ExoPlaybackException>, PlaybackPreparer, PlayerView.PlayerViewListener {
        @Override
        public void onClickBackButton(PlayerView playerView) {
            // From full screen this returns to portrait and moves the player back to the small
            // view; from the small view it closes the activity.
            if (playerView == fullScreenPlayerView && smallScreenPlayerView != null) {
                StatusBarHelper.statusBarDarkMode(ExoplayerVideoActivity.this);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                PlayerView.switchTargetView(expandExoplayer.getSimpleExoPlayer(), playerView, smallScreenPlayerView);
                fullScreenPlayerView.setVisibility(View.GONE);
                // Needed because starActions does not touch ivShoucang while full screen is
                // visible.
                updateCollectBtn();
            } else {
                finish();
            }
        }

        @Override
        public void onClickShareButton(PlayerView playerView) {

        }

        @Override
        public void onSecletRereadOrSrt(int status) {
            // Statuses 1 to 3 are logged as subtitle-mode events and 11 to 13 as loop-mode events;
            // any other status is only written to the log.
            if (status == 1 || status == 2 || status == 3) {
                DataBurialPointManager.Subtitle();
            } else if (status == 11 || status == 12 || status == 13) {
                DataBurialPointManager.Loop();
            }
            LogUtil.i("模式切换: " + status);
        }

        @Override
        public void onClickCollectButton(PlayerView playerView) {
            LogUtil.i("onClickCollectButton()");

            starActions();

        }

        @Override
        public void onClickFullScreenButton(PlayerView playerView) {
            StatusBarHelper.hideStatusBar(ExoplayerVideoActivity.this);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            PlayerView.switchTargetView(expandExoplayer.getSimpleExoPlayer(), playerView, fullScreenPlayerView);
            fullScreenPlayerView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onWordSelect(PlayerView playerView, String word) {
            SearchManager.searchWord(word, new HttpRequestCallback<SearchResult>() {
                @Override
                public void onSuccess(SearchResult searchResult) {

                    // While a word-analysis fragment is already shown, further word taps are
                    // ignored once their search returns.
                    if (getSupportFragmentManager().findFragmentByTag("WordAnalysisFragment") == null) {
                        //暂停播放
                        if (expandExoplayer != null) {
                            // Playback is paused only when a new analysis fragment is about to be
                            // added.
                            expandExoplayer.pause();
                            DataBurialPointManager.WatchAnalysis();
                        }

                        getSupportFragmentManager().beginTransaction().add(R.id.fl_word_serach, WordAnalysisFragment.newInstance(searchResult), "WordAnalysisFragment").commit();
                    }
                }
            });
        }

        @Override
        public void onCues(List<Cue> cues) {
            if (cues != null && cues.size() > 0) {
                SrtCue srtCue = (SrtCue) cues.get(0);
                // Cue times are divided by 1000 and shifted by VideoInfo.startTime to match the
                // scale of VideoInfo.srtCue. For example, with startTime 0, a cue from 12,000,000
                // to 15,000,000 becomes 12000 to 15000.
                long startSencondTime = srtCue.startTime / 1000 - VideoInfo.startTime;
                long endSencondTime = srtCue.endTime / 1000 - VideoInfo.startTime;
                // The sentence is taken from the first subtitle whose span contains the word cue,
                // such as 12500 to 13100 inside 12000 to 15000. Because sentenceCue must still be
                // null, later subtitles never replace it until VideoInfo is reset.
                if ((VideoInfo.srtCue != null && (VideoInfo.srtCue.startTime >= startSencondTime) && (VideoInfo.srtCue.endTime <= endSencondTime)) && (VideoInfo.sentenceCue == null)) {
                    //词复读
                    sendRerendWordMsg();
                    SrtCue srtCue1 = new SrtCue(startSencondTime, endSencondTime, srtCue.text);
                    VideoInfo.sentenceCue = srtCue1;

                    //句子复读
                    sendRerendSentenceMsg();
                }
            }
        }

        @Override
        public void onScrubStop(TimeBar timeBar) {
            // After a scrub, any repeat message that has already fired is queued again; the guard
            // flags stop a duplicate when one is still pending.
            sendRerendWordMsg();
            sendRerendSentenceMsg();
        }

        @Override
        public void preparePlayback() {
            // Nothing can be prepared before the clip detail has supplied a URL.
            if (expandExoplayer == null || TextUtils.isEmpty(VideoInfo.videoUrl)) {
                return;
            }
            long currentPosition = expandExoplayer.getSimpleExoPlayer().getCurrentPosition();
            // Positions are treated as milliseconds from clip start. If more than 300 ms of the
            // clip remain, playback resumes where it stopped; otherwise it is prepared from the
            // beginning. For example, with a 10000 ms clip, 9800 + 300 is not below 10000, so it
            // restarts.
            if (currentPosition + 300 < VideoInfo.endTime - VideoInfo.startTime) {
                expandExoplayer.prepare(VideoInfo.videoUrl);
                expandExoplayer.getSimpleExoPlayer().seekTo(currentPosition);
            } else {
                expandExoplayer.prepare(VideoInfo.videoUrl);
            }
            sendRerendWordMsg();
            sendRerendSentenceMsg();
        }

        @Override
        public Pair<Integer, String> getErrorMessage(ExoPlaybackException throwable) {
            // Only HTTP data-source failures get a message (code 300); returning null leaves every
            // other error without a custom message.
            if (throwable.getCause() instanceof HttpDataSource.HttpDataSourceException) {
                return new Pair<>(300, "视频加载失败");
            }
            return null;
        }
    }

    /**
     * Pass counter shared by the word and sentence targets; it resets to 0 when a repeat cycle
     * ends or a new intent arrives.
     */
    int playedNum = 0;
    PlayerMessage.Target reWordTarget = new PlayerMessage.Target() {
        @Override
        public void handleMessage(int messageType, Object payload) throws ExoPlaybackException {
            LogUtil.e("词复读");
            // Acts only in word repeat mode (12); in any other mode the message is used up and
            // nothing is queued again.
            if (VideoInfo.reRendMode == 12) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared first so the sendRerendWordMsg below can queue the next pass.
                        isSendRerendWordMsg = false;
                        if (playedNum < needPlayNum) {
                            // The buffering indicator is hidden during the jump back and shown
                            // again once the passes are done.
                            smallScreenPlayerView.setShowBuffering(false);
                            fullScreenPlayerView.setShowBuffering(false);

                            // Seeks 20 before the word start, clamped at 0. A word starting at 500
                            // seeks to 480, and one starting at 15 seeks to 0.
                            if ((VideoInfo.srtCue.startTime - 20) > 0) {
                                LogUtil.i("sdfsdf:" + (VideoInfo.srtCue.startTime - 20));
                                expandExoplayer.getSimpleExoPlayer().seekTo(VideoInfo.srtCue.startTime - 20);
                            } else {
                                expandExoplayer.getSimpleExoPlayer().seekTo(0);
                            }
                            playedNum++;
                            sendRerendWordMsg();
                            LogUtil.i("第" + playedNum + "次复读");
                        } else {
                            VideoInfo.isRerending = false;
                            playedNum = 0;
                            smallScreenPlayerView.setShowBuffering(true);
                            fullScreenPlayerView.setShowBuffering(true);
                        }
                    }
                });
            }
        }
    };

    PlayerMessage.Target reSentenceTarget = new PlayerMessage.Target() {
        @Override
        public void handleMessage(int messageType, Object payload) throws ExoPlaybackException {
            // Acts only in sentence repeat mode (13). It seeks to the sentence start with no
            // padding and requeues itself until playedNum reaches needPlayNum.
            if (VideoInfo.reRendMode == 13) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isSendRerendSentenceMsg = false;
                        LogUtil.i("第" + playedNum + "次复读1");
                        if (playedNum < needPlayNum) {
                            smallScreenPlayerView.setShowBuffering(false);
                            fullScreenPlayerView.setShowBuffering(false);

                            LogUtil.i(" seekTo" + VideoInfo.sentenceCue.startTime);
                            expandExoplayer.getSimpleExoPlayer().seekTo(VideoInfo.sentenceCue.startTime);
                            playedNum++;
                            sendRerendSentenceMsg();
                            LogUtil.i("第" + playedNum + "次复读");
                        } else {
                            VideoInfo.isRerending = false;
                            playedNum = 0;
                            smallScreenPlayerView.setShowBuffering(true);
                            fullScreenPlayerView.setShowBuffering(true);
                        }
                    }
                });
            }
        }
    };

    private synchronized void sendRerendWordMsg() {
        if ((VideoInfo.srtCue != null) && (!isSendRerendWordMsg)) {
            // Queues a message at 10 past the word end, for example 1310 for a word ending at
            // 1300. The flag then blocks another message until the target clears it.
            expandExoplayer.getSimpleExoPlayer().createMessage(reWordTarget).setPosition(VideoInfo.srtCue.endTime + 10).send();
            isSendRerendWordMsg = true;
        }
    }

    private synchronized void sendRerendSentenceMsg() {
        if ((VideoInfo.sentenceCue != null) && (!isSendRerendSentenceMsg)) {
            // Same as the word message, but timed at the end of the sentence cue recorded in
            // onCues.
            expandExoplayer.getSimpleExoPlayer().createMessage(reSentenceTarget).setPosition(VideoInfo.sentenceCue.endTime + 10).send();
            isSendRerendSentenceMsg = true;
        }
    }

    private void addHistory() {
        History history = new History();
        // Logs a watch record for the current clip and word; the server's reply is not used.
        history.setLongorshort(0);
        history.setShort_id(videoId);
        history.setWord_name(mWordName);
        VideoDetailManager.addwatchrecord(history, new HttpRequestCallback<ResponseBody<String>>() {
            @Override
            public void onSuccess(ResponseBody<String> stringResponseBody) {

            }
        });

    }

    public static void startShortVideo1(Context context, String videoid, String cateId, String wordName) {
        // Returns without starting anything when there is no context or no video id.
        if (context == null || TextUtils.isEmpty(videoid)) {
            return;
        }
        Intent intent = new Intent(context.getApplicationContext(), ExoplayerVideoActivity.class);
        intent.putExtra("videoId", videoid);
        intent.putExtra("wordName", wordName);
        intent.putExtra("cateId", cateId);
        // A new-task flag is required because the activity is started from the application
        // context, not from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LogUtil.i("wordName:" + wordName + ",videoId:" + videoid);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandle = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back in full screen returns to the small player instead of leaving the activity.
            if (fullScreenPlayerView.getVisibility() == View.VISIBLE) {
                playerViewListener.onClickBackButton(fullScreenPlayerView);
                isHandle = true;
            }
        }

        if (!isHandle) {
            isHandle = super.onKeyDown(keyCode, event);
        }
        return isHandle;
    }

    private void starActions() {
        // Toggles the star state. An unstarred clip is added, and the returned content is parsed
        // as the star record id. A starred clip is deleted using that id, after which isStar goes
        // back to 0.
        if (VideoInfo.isStar == 0) {//未收藏
            History history = new History();
            history.setLongorshort(0);
            history.setShort_id(videoId);
            history.setVideo_id(videoId);
            history.setWord_name(mWordName);
            VideoDetailManager.addstarrecord(history, new HttpRequestCallback<ResponseBody<String>>() {
                @Override
                public void onSuccess(ResponseBody<String> stringResponseBody) {
                    VideoInfo.isStar = Integer.parseInt(stringResponseBody.getContent());
                    // The icon is updated only outside full screen; leaving full screen calls
                    // updateCollectBtn to bring it into line.
                    if (fullScreenPlayerView.getVisibility() == View.VISIBLE) {
                        LogUtil.i("fullScreenPlayerView");
                    } else {
                        ivShoucang.setSelected(true);

                    }
                }
            });


        } else {//已收藏
            VideoDetailManager.deletestar(VideoInfo.isStar + "", new HttpRequestCallback<ResponseBody<String>>() {
                @Override
                public void onSuccess(ResponseBody<String> stringResponseBody) {
                    VideoInfo.isStar = 0;
                    if (fullScreenPlayerView.getVisibility() == View.VISIBLE) {
                        LogUtil.i("fullScreenPlayerView");
                    } else {
                        ivShoucang.setSelected(false);
                    }
                }
            });
        }
    }


}
