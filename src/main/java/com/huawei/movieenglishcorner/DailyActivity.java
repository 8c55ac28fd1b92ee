/*
 * Shows a paged, pull-to-refresh list of daily sentences and plays a sentence's audio when its
 * image is tapped. init starts loading page 1 and binds ExoplayerService. getdata writes each page
 * into the shared CacheManager.dailies list that the adapter displays. Load-more advances pageNum
 * and refresh resets it to 1. A tap plays the item's media through the bound service and drives
 * the tapped image's frame animation from the service's loading and playback callbacks. onPause
 * stops playback, and onDestroy detaches the callbacks, unbinds the service and reports the time
 * spent on the page.
 */
package com.huawei.movieenglishcorner;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.adapter.DailyAdapter;
import com.huawei.movieenglishcorner.exoplayer.ExpandExoplayer;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.DailyManager;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.model.DailyContent;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.manager.CacheManager;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
import com.huawei.movieenglishcorner.services.ExoplayerService;
import com.huawei.movieenglishcorner.utils.DateUtils;
import com.huawei.movieenglishcorner.utils.ToastUtils;
import com.huawei.movieenglishcorner.widget.OnRecycleViewAdapterItemClickListener;

import java.util.Date;

/**
 * 每日一句页面
 */

public class DailyActivity extends BaseActivity {

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.daily_recycle) RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    DailyAdapter itemAdapter;
    private ExpandExoplayer expandExoplayer;
    private AnimationDrawable exampleAnimn;
    private ExoplayerService exoplayerService;
    private ServiceConnection sc;
    private ExoplayerService.PlaybackStateListener playbackListener;
    /**
     * Set by onLoadingFailed so that the later onLoadingChanged(false) does not restart the
     * animation. It is cleared when loading starts again.
     */
    private boolean loadingFailed = false;
    /**
     * Holds the "fromaty" extra. When it equals PushCustomActivity.PUSHCOMTOMACTIVITY, leaving the
     * page opens MainActivity first.
     */
    String fromAty = "";

    /**
     * The highest page requested so far, starting at 1. Responses for a greater page are dropped,
     * and a failed load-more moves it back by one.
     */
    private int pageNum = 1;
    /**
     * Becomes false once a page returns fewer than 10 items. Load-more then ends the list instead
     * of sending a request.
     */
    private boolean hasMoreData = true;
    String url;
    /**
     * Both hold milliseconds. onDestroy reports their difference divided by 1000 as whole seconds.
     */
    long startTime = 0;
    long endTime = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_daily;
    }

    @Override
    protected void init() {
        tvTitle.setText("每日一句");
        StatusBarHelper.statusBarDarkMode(this);
        fromAty = getIntent().getStringExtra("fromaty");
        // A refresh resets paging and reloads page 1. When that succeeds, the cache is cleared and
        // a new adapter is built.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                hasMoreData = true;
                getdata(pageNum);
            }
        });
        getdata(pageNum);
        createExoplayer();
        startTime = new Date().getTime();
    }

    @Override
    protected void openLocalAty() {
        // If no app start time is stored, the current time is saved. Otherwise the stored value is
        // replaced by DateUtils.getStartTime of itself, and an app-timer action is reported from
        // that start to now, tagged with this page's name.
        if(TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())){
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        }else{
            String time = DataBurialPointSetting.getInstance().getAppStartTime();
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP,DataBurialPointSetting.getInstance().getAppStartTime(), DateUtils.getMessageDate(), "每日一句页");
        }
    }

    /**
     * When the page was opened from the push screen, MainActivity is started before finishing, so
     * the user lands there instead of leaving the app.
     */
    private void finishAty(){
        LogUtil.i("fromAty:"+fromAty);
        if(PushCustomActivity.PUSHCOMTOMACTIVITY.equals(fromAty)){
            Intent mIntent = new Intent(this, MainActivity.class);
            startActivity(mIntent);
        }
        finish();
    }

    /**
     * Requests page pageNum of "Normal" dailies with a page size of 10, passing both as strings.
     * onStart shows the loading dialog, and onFinish hides it along with the refresh spinner.
     */
    private void getdata(final int pageNum){
        DailyManager.getDailys("Normal", pageNum+"", "10", new HttpRequestCallback<ResponseBody<DailyContent>>() {
            @Override
            public void onSuccess(ResponseBody<DailyContent> dailyContentResponseBody) {
                // The parameter is the page this request asked for, and the field is the current
                // page. If a refresh resets the field to 1 while page 3 is in flight, page 3's
                // result is discarded here.
                if (pageNum > DailyActivity.this.pageNum) {
                    return;
                }
                // Page 1 replaces the cached list and creates a fresh adapter. Later pages append
                // to the list and notify the existing adapter.
                if(pageNum==1)
                    CacheManager.dailies.clear();
                CacheManager.dailies.addAll(dailyContentResponseBody.getContent().getDaily());
                if(pageNum == 1)
                    initRecyclerview();
                else {
                    itemAdapter.notifyDataSetChanged();
                    itemAdapter.loadMoreComplete();
                }
                // A short page marks the end of the data. For example, 7 items on page 3 sets
                // hasMoreData to false, so the next load-more request only calls loadMoreEnd.
                if(dailyContentResponseBody.getContent().getDaily().size()<10){
                    hasMoreData = false;
                    itemAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, ResponseBody<DailyContent> data) {
                super.onFailure(resultCode, resultMsg, data);
                ToastUtils.showToast(DailyActivity.this, "网络飞走啦");
                onLoadFailed(pageNum);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                ToastUtils.showToast(DailyActivity.this, "网络飞走啦");
                onLoadFailed(pageNum);
            }

            @Override
            public void onFinish() {
                swipeRefreshLayout.setRefreshing(false);
                closeLoadingDialog();
            }
        });
    }
    /**
     * Only a failed load-more for the current page is rolled back. For example, page 4 failing
     * while pageNum is 4 sets pageNum to 3, so the next load-more asks for page 4 again. A failed
     * page 1 leaves the list unchanged.
     */
    private void onLoadFailed(int failedPage) {
        if (failedPage > 1 && pageNum == failedPage && itemAdapter != null) {
            pageNum = failedPage - 1;
            itemAdapter.loadMoreFail();
        }
    }

    private void initRecyclerview() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter wraps CacheManager.dailies itself, so items appended by getdata appear after
        // notifyDataSetChanged.
        itemAdapter = new DailyAdapter(this,CacheManager.dailies);
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.setListener(new OnRecycleViewAdapterItemClickListener<DailyContent.Daily>() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View view, final DailyContent.Daily data, int position, RecyclerView.ViewHolder holder) {
                // With no active network the tap only shows a toast. Otherwise a click action is
                // logged with the item id, and the item's media is prepared for playback.
                ConnectivityManager cm = (ConnectivityManager) DailyActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    if (networkInfo == null) {
                        ToastUtils.showToast(DailyActivity.this, "网络飞走啦");
                    }else {
                        DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_MRYJ_CLICK,""+data.getId());
                        exoplayerService.prepareDailyPlayer(data.getMedia());
                        // The previously tapped image is set to one-shot so its loop ends. The
                        // newly tapped image's drawable then becomes the tracked animation.
                        if (exampleAnimn != null) {
                            exampleAnimn.setOneShot(true);
                        }
                        exampleAnimn = (AnimationDrawable) ((ImageView) view).getDrawable();
                        // The callbacks read the exampleAnimn field rather than a captured copy,
                        // so they always act on the most recently tapped image.
                        exoplayerService.setLoadingCallback(new ExoplayerService.LoadingCallback() {
                            @Override
                            public void onLoadingChanged(boolean isLoading) {
                                // Once loading finishes without a reported failure, the animation
                                // restarts in looping mode. After a failure it stays stopped.
                                if (isLoading) {
                                    loadingFailed = false;
                                    return;
                                }
                                if (!loadingFailed) {
                                    exampleAnimn.stop();
                                    exampleAnimn.setOneShot(false);
                                    exampleAnimn.start();
                                }
                            }
                            @Override
                            public void onLoadingFailed() {
                                ToastUtils.showToast(DailyActivity.this, "网络飞走啦");
                                exampleAnimn.stop();
                                loadingFailed = true;
                            }
                        });
                        // The playback listener is registered only once per page and removed in
                        // onDestroy. When playback ends, it sets the current animation to one-shot
                        // so it stops looping.
                        if (playbackListener == null) {
                            playbackListener = new ExoplayerService.PlaybackStateListener() {
                                @Override
                                public void onPlayBackEnd() {
                                    exampleAnimn.setOneShot(true);
                                }
                            };
                            exoplayerService.addPlaybackListener(playbackListener);
                        }
                    }
                }
            }
        });
        itemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                LogUtil.i("setOnLoadMoreListener------");
                // While more data exists, pageNum advances and that page is fetched. Otherwise the
                // adapter is told the list has ended.
                if(hasMoreData){
                    pageNum++;
                    getdata(pageNum);
                }else{
                    itemAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    /**
     * Binds ExoplayerService with BIND_AUTO_CREATE. On connection it stores the service and
     * creates the ExpandExoplayer that onDestroy releases. A disconnect does nothing.
     */
    private void createExoplayer() {
        LogUtil.i(" createExoplayer():");
        sc = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                exoplayerService = ((ExoplayerService.ExoplayerBinder) service).getService();
                expandExoplayer = exoplayerService.createExpandExoplayer();
            }
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        bindService(new Intent(getApplicationContext(), ExoplayerService.class),
                sc, BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
        }
    }

    /**
     * Opens the page with an empty fromAty, so back finishes normally without opening
     * MainActivity. A null context is ignored.
     */
    public static void startDailyActivity(Context context) {
        if (null == context)
            return;
        startDailyActivity(context, "");
    }

    public static void startDailyActivity(Context context, String fromAty){
        if(null == context)
            return;
        Intent intent = new Intent(context, DailyActivity.class);
        intent.putExtra("fromaty",fromAty);
        context.startActivity(intent);
    }

    /**
     * Leaving the foreground stops playback and lets the looping animation finish its current
     * cycle.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(exoplayerService!=null)
            exoplayerService.stop();
        if (exampleAnimn != null) {
            exampleAnimn.setOneShot(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only if the service was connected; the connection is unbound
        // either way. The callback is cleared first so the service stops calling into this page.
        if (exoplayerService != null) {
            exoplayerService.setLoadingCallback(null);
            exoplayerService.removePlaybackListener(playbackListener);
            exoplayerService = null;
            expandExoplayer.release();
        }
        if (sc != null) {
            unbindService(sc);
            sc = null;
        }
        // The page duration is reported in whole seconds; for example, 95,400 ms is sent as "95".
        endTime = new Date().getTime();
        DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_PAGE, "每日一句",""+(endTime-startTime)/1000);
    }

    /**
     * Back goes through finishAty and returns false without passing the event to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAty();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
