/*
 * Shows the subtitle lines of the current video and plays each line's audio when its row is
 * tapped. init starts an asynchronous subtitle request keyed by VideoSetting's short id and binds
 * ExoplayerService. The request's success fills the RecyclerView adapter, and an item click asks
 * the bound service to play the video URL between that line's start and end times. The tapped
 * row's speaker icon is animated through the shared exampleAnimn field, which the playback
 * listener, the loading callback and onPause all act on. Analytics events go out on opening, on
 * each speaker tap, and on destroy with the seconds spent here.
 */
package com.huawei.movieenglishcorner;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.adapter.TaiciAdapter;
import com.huawei.movieenglishcorner.exoplayer.ExpandExoplayer;
import com.huawei.movieenglishcorner.exoplayer.VideoSetting;
import com.huawei.movieenglishcorner.exoplayer.srt.SrtParserUtil;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.manager.TaiciManager;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.http.model.Subtitle;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
import com.huawei.movieenglishcorner.services.ExoplayerService;
import com.huawei.movieenglishcorner.utils.DateUtils;
import com.huawei.movieenglishcorner.utils.ToastUtils;
import com.huawei.movieenglishcorner.widget.OnRecycleViewAdapterItemClickListener;

import java.util.Date;
import java.util.List;

/**
 * 台词界面
 */
public class TaiciActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.taici_recycle)
    RecyclerView recyclerView;
    public final static String KEY_SUBTITLE = "subtitle";
    public final static String KEY_URL = "url";
    private ExpandExoplayer expandExoplayer;
    /**
     * Speaker-icon animation of the most recently tapped row; it is replaced on each click, so
     * later callbacks only touch that row's icon.
     */
    private AnimationDrawable exampleAnimn;
    //用于播放音频的服务
    private ExoplayerService exoplayerService;
    /**
     * Kept so onDestroy can unbind the same connection that createExoplayer bound.
     */
    private ServiceConnection sc;
    /**
     * Registered with the service at most once, on the first item click, and removed in onDestroy.
     */
    private ExoplayerService.PlaybackStateListener playbackListener;
    TaiciAdapter itemAdapter;
    List<Subtitle.Subtitles> list;
    List<String> words;
    Subtitle subtitle;
    /**
     * Set by onLoadingFailed and cleared when a new load starts, so the animation is only started
     * when loading ends without a failure.
     */
    private boolean loadingFailed = false;
    /**
     * Millisecond timestamp taken in init; onDestroy subtracts it from endTime to get the time
     * spent on this page.
     */
    long pagestartTime = 0;
    long endTime = 0;
    String url;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_taici;
    }

    @Override
    protected void openLocalAty() {
        // An empty stored start time means none is recorded yet, so the current time becomes the
        // start and no timer event is sent.
        if (TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())) {
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        } else {
            // Otherwise the stored time goes through DateUtils.getStartTime, is saved back, and a
            // timer event from that start to now is reported for this page.
            String time = DataBurialPointSetting.getInstance().getAppStartTime();
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP, DataBurialPointSetting.getInstance().getAppStartTime(), DateUtils.getMessageDate(), "台词学习页",VideoSetting.getShortId());
        }
    }

    @Override
    protected void init() {
        pagestartTime = (new Date()).getTime();//进入台词页面开始计时
        tvTitle.setText("台词学习");
        StatusBarHelper.statusBarDarkMode(this);
        // Returns at once; the adapter is only built later in onSuccess, so the list stays empty
        // until the response arrives.
        getdata();
        url = VideoSetting.getVideoUrl();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Binding is asynchronous, so exoplayerService stays null until onServiceConnected runs.
        createExoplayer();
        DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TAICI, VideoSetting.getShortId(), "打开页面");
    }

    private void getdata() {
        TaiciManager.getSubtitle(VideoSetting.getShortId(), new HttpRequestCallback<ResponseBody<Subtitle>>() {


            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                closeLoadingDialog();
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, ResponseBody<Subtitle> data) {
                // Failure and error both only show a toast; no adapter is set, so the list stays
                // empty.
                ToastUtils.showToast(TaiciActivity.this, "网络飞走啦");
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showToast(TaiciActivity.this, "网络飞走啦");
            }

            @Override
            public void onSuccess(ResponseBody<Subtitle> subtitleResponseBody) {

                subtitle = subtitleResponseBody.getContent();
                words = subtitle.getWords();
                list = subtitle.getSubtitles();
                initAdapter();

            }
        });
    }
    /**
     * 设置适配器数据并绑定监听器
     */
    private void initAdapter() {
        itemAdapter = new TaiciAdapter(subtitle);
        recyclerView.setAdapter(itemAdapter);
        //设置点击播放音频
        itemAdapter.setListener(new OnRecycleViewAdapterItemClickListener<Subtitle.Subtitles>() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View view, Subtitle.Subtitles data, int position, RecyclerView.ViewHolder holder) {
                // Both bounds are converted by SrtParserUtil into the values prepareTaiciPlayer
                // takes as the clip range.
                long start = SrtParserUtil.getTime(data.getXmin());
                long end = SrtParserUtil.getTime(data.getXmax());
                ImageView iv_example_speech = view.findViewById(R.id.iv_trumpet);
                // setOneShot(true) lets the previous icon finish its current pass and then stop,
                // instead of looping, rather than halting it mid-frame.
                if (exampleAnimn != null) {
                    //暂停上一次点击播放的动画
                    exampleAnimn.setOneShot(true);
                }
                // The cast requires the row's iv_trumpet drawable to be an AnimationDrawable.
                exampleAnimn = (AnimationDrawable) iv_example_speech.getDrawable();
                // The service plays only the span between start and end of the video URL read in
                // init.
                exoplayerService.prepareTaiciPlayer(url, start, end);
                DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TAICI, VideoSetting.getShortId(), "点击喇叭");
                // One listener is added on the first click; it only affects whichever animation
                // exampleAnimn holds when playback ends.
                if (playbackListener == null) {
                    playbackListener = new ExoplayerService.PlaybackStateListener() {
                        @Override
                        public void onPlayBackEnd() {
                            //循环结束后暂停动画
                            exampleAnimn.setOneShot(true);
                        }
                    };
                    exoplayerService.addPlaybackListener(playbackListener);
                }
                // A new callback replaces the previous one on every click, so loading events
                // always drive the latest tapped row's icon.
                exoplayerService.setLoadingCallback(new ExoplayerService.LoadingCallback() {
                    @Override
                    public void onLoadingChanged(boolean isLoading) {
                        // Example: a load starts (flag cleared, dialog shown), then ends with
                        // isLoading false and no failure, so the icon restarts from its first
                        // frame as a looping animation.
                        if (isLoading) {
                            loadingFailed = false;
                            showLoadingDialog();
                        } else {
                            closeLoadingDialog();
                            if (!loadingFailed) {
                                exampleAnimn.stop();
                                // Looping lasts until onPlayBackEnd or onPause set the animation
                                // back to one-shot.
                                exampleAnimn.setOneShot(false);
                                exampleAnimn.start();
                            }

                        }
                    }

                    @Override
                    public void onLoadingFailed() {
                        ToastUtils.showToast(TaiciActivity.this, "网络飞走啦");
                        // Setting loadingFailed here keeps the following onLoadingChanged(false)
                        // from restarting the animation.
                        exampleAnimn.stop();
                        loadingFailed = true;
                    }
                });
            }
        });
    }
    private void createExoplayer() {
        LogUtil.i(" createExoplayer():");
        sc = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The binder is cast to ExoplayerService.ExoplayerBinder, so the service must
                // return that binder type.
                exoplayerService = ((ExoplayerService.ExoplayerBinder) service).getService();
                expandExoplayer = exoplayerService.createExpandExoplayer();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        //绑定服务
        Intent sintent = new Intent(getApplicationContext(), ExoplayerService.class);
        // BIND_AUTO_CREATE creates the service if needed; the binding lasts until onDestroy
        // unbinds sc.
        bindService(sintent, sc, BIND_AUTO_CREATE);
    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
    public static void startTaiciActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, TaiciActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (exoplayerService != null){
            // Playback stops whenever the page leaves the foreground, and the icon is set to end
            // after its current pass.
            exoplayerService.stop();
        }
        if (exampleAnimn != null) {
            exampleAnimn.setOneShot(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止音频播放并切断服务
        if (exoplayerService != null) {
            // Clears the loading callback and removes the playback listener added by item clicks
            // before the service reference is dropped.
            exoplayerService.setLoadingCallback(null);
            exoplayerService.removePlaybackListener(playbackListener);
            exoplayerService=null;
            expandExoplayer.release();
        }
        if (sc != null) {
            // Clearing sc after unbinding keeps the connection from being unbound a second time.
            unbindService(sc);
            sc = null;
        }
        endTime = (new Date()).getTime();
        // Elapsed time is sent in whole seconds: for 95,400 ms, 95400 / 1000 is 95 under long
        // division, sent as "95".
        DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_PAGE,"台词学习",""+(endTime-pagestartTime)/1000);
    }
}
