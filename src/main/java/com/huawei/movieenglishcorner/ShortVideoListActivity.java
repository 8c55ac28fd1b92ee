/*
 * Shows a paged list of videos for one videoId and adds its pages into homeDatas, which
 * ShortVideoListAdapter renders. startShortVideoList puts videoId, title and imageUrl into the
 * Intent. init reads them through getParams, wires pull-to-refresh, load-more, item taps and a
 * scroll-driven header colour, then fetches page 1. Every page goes through getlist's callback:
 * page 1 clears the old video entries, then items are appended and re-sorted. pageNum and
 * hasMoreData are shared by refresh, load-more and those callbacks. A tap requires sign-in and,
 * after a first login, may post a message to MyHandler, which overlays an activity fragment
 * instead of playing the video.
 */
package com.huawei.movieenglishcorner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.adapter.ShortVideoListAdapter;
import com.huawei.movieenglishcorner.constant.Constants;
import com.huawei.movieenglishcorner.fragment.ActivityFragment;
import com.huawei.movieenglishcorner.fragment.InviteFriendsFragment;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.manager.LargeTurntableManager;
import com.huawei.movieenglishcorner.http.manager.VideoManager;
import com.huawei.movieenglishcorner.http.model.Actioninfo;
import com.huawei.movieenglishcorner.http.model.InviteFriends;
import com.huawei.movieenglishcorner.http.model.ShortListData;
import com.huawei.movieenglishcorner.http.model.Video;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.DateUtils;
import com.huawei.movieenglishcorner.utils.LoginUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

public class ShortVideoListActivity extends BaseActivity {

    /**
     * Filled from Intent extras in getParams; videoId keys every list request and is passed on
     * when an item is played, imageUrl goes into the list header entry.
     */
    String  videoId;
    String title;
    String imageUrl;
    /**
     * Set to the id of the last Actioninfo given to switchActionFragment and also used as that
     * fragment's tag.
     */
    String actionId;

    @BindView(R.id.statusLayout)
    RelativeLayout statusLayout;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.btn_top)
    ImageButton btnTop;



    /**
     * Backing list shared by reference with ShortVideoListAdapter; it is changed in place and
     * re-sorted, then the adapter is notified through sortHomeDataList.
     */
    private ArrayList<ShortListData> homeDatas = new ArrayList<ShortListData>();
    /**
     * Running sum of onScrolled dy values, kept at 0 or above and reset by the top button; it
     * drives header alpha and top-button visibility.
     */
    private int rvContentScrollY = 0;
    /**
     * Last page requested; a failed request rolls it back by one, and hasMoreData turns false once
     * a page comes back empty or short.
     */
    private int pageNum = 1;
    private boolean hasMoreData = true;
    private ShortVideoListAdapter homeAdapter;
    private ImageView emptyImageView;
    private TextView emptyTextView;
    View emptyView;
    private Fragment actionFragment;

    /**
     * Holds the activity only through a WeakReference, so pending messages do not keep a finished
     * activity alive.
     */
    private MyHandler handler = new MyHandler(this);

    public class MyHandler extends Handler {
        private final WeakReference<ShortVideoListActivity> mActivty;

        private MyHandler(ShortVideoListActivity mActivty) {
            this.mActivty = new WeakReference<ShortVideoListActivity>(mActivty);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Once the activity has been collected, the message is dropped without action.
            ShortVideoListActivity activity = mActivty.get();
            if (activity != null) {
                switch (msg.what) {
                    case Constants.SHOW_HUABI:
                        LogUtil.i("StartHuabi() {");
                        // Acts only when a user id is stored and the matching action info exists;
                        // the SHOW_TURNTABLE case below applies the same check.
                        if (!TextUtils.isEmpty(SettingInfo.getInstance().getUserId()) &&
                                SettingInfo.getInstance().getHuabi_actioninfo() != null) {
                            switchActionFragment(SettingInfo.getInstance().getHuabi_actioninfo(), "1");
                        }
                        break;
                    case Constants.SHOW_TURNTABLE:
                        LogUtil.i("Constants.SHOW_TURNTABLE");
                        if (!TextUtils.isEmpty(SettingInfo.getInstance().getUserId()) &&
                                SettingInfo.getInstance().getTurntable_actioninfo() != null) {
                            getLargeTurntable();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
    /**
     * Shows the turntable fragment only when both drawNum and userNum parse to at least 1;
     * parseInt throws NumberFormatException for a non-numeric count, and only onSuccess is
     * handled.
     */
    private void getLargeTurntable() {
        LargeTurntableManager.getlargeTurntable(new HttpRequestCallback<InviteFriends>() {
            @Override
            public void onSuccess(InviteFriends inviteFriends) {
                if (Integer.parseInt(inviteFriends.getDrawNum()) >= 1 && Integer.parseInt(inviteFriends.getUserNum()) >= 1) {
                    LogUtil.i("进行数值判断:" + inviteFriends.getDrawNum());
                    switchActionFragment(SettingInfo.getInstance().getTurntable_actioninfo(), "1");
                }
            }
        });
    }

    //Switch activity Fragment
    private void switchActionFragment(Actioninfo actioninfo, String isLogin) {
        // Id "1" gives an ActivityFragment that receives isLogin, and id "3" gives an
        // InviteFriendsFragment. For any other id the transaction is begun but never committed, so
        // nothing is shown. The fragment is added, not replaced, into action_content, and
        // commitAllowingStateLoss lets the add run even after the state has been saved.
        if (actioninfo != null) {
            actionId = actioninfo.getActionId();
            actionFragment = null;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            LogUtil.i("actionId:" + actionId);
            switch (actionId) {
                case "1":
                    LogUtil.i("花币活动" + actionId);
                    actionFragment = ActivityFragment.newInstance(actioninfo, isLogin);
                    ft.add(R.id.action_content, actionFragment, actionId);
                    actionFragment.setUserVisibleHint(true);
                    ft.commitAllowingStateLoss();
                    break;
                case "3":
                    LogUtil.i("老带新活动" + actionId);
                    actionFragment = InviteFriendsFragment.newInstance(actioninfo);
                    ft.add(R.id.action_content, actionFragment, actionId);
                    actionFragment.setUserVisibleHint(true);
                    ft.commitAllowingStateLoss();
                    break;
            }
        }
    }

    private void initEmptyView() {
        // Needs emptyView, which is inflated in init; it is called from onFinish only when page 1
        // leaves the list empty.
        emptyImageView = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyTextView = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyImageView.setImageResource(R.mipmap.content_empty_small);
        emptyTextView.setText("暂无相关视频，敬请期待…");
        // Alpha 255 is the same opaque blue the scroll listener reaches at full scroll, so an
        // empty page shows a solid header.
        int color = Color.argb(255, 95, 172, 252);
        statusLayout.setBackgroundColor(color);
    }
    @Override
    protected int getContentViewId() {
        return R.layout.activity_shortvideo_list;
    }

    @Override
    protected void openLocalAty() {
        // With no stored start time, it stores the current time; otherwise it rewrites the stored
        // value through DateUtils.getStartTime and reports an ACTION_TIMER_APP event spanning from
        // it to now, tagged with title.
        if (TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())) {
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        } else {
            String time = DataBurialPointSetting.getInstance().getAppStartTime();
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP,
                    DataBurialPointSetting.getInstance().getAppStartTime(),
                    DateUtils.getMessageDate(),
                    "聚合页",
                    title);
        }
    }

    @Override
    protected void init() {
        StatusBarHelper.statusBarDarkMode(this);
        // Must run before title is shown and before getData, because getlist reads videoId.
        getParams(getIntent());
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging; the page-1 response clears the old video entries before
                // adding new ones.
                pageNum = 1;
                hasMoreData = true;
                LogUtil.i("159");
                getlist(pageNum);
            }
        });
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        homeAdapter = new ShortVideoListAdapter(this, homeDatas);
        // Inflated without a parent; initEmptyView later looks up its image and text children.
        emptyView = LayoutInflater.from(this).inflate(R.layout.video_empty, null);
        rvContent.setAdapter(homeAdapter);
        homeAdapter.setEmptyView(emptyView);

        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                // After the isFastClick guard, the tap goes through LoginUtil.signIn, and the
                // video opens only when sign-in succeeds and neither first-login branch applies.
                if (!isFastClick()) {
                    LoginUtil.signIn(true, new LoginUtil.LoginCallBack() {
                        @Override
                        public void isloginSuccess(boolean success, boolean isFirstLogin) {
                            if (success) {
                                // The first-login branches use up the tap. With Huabi info present
                                // a first login posts SHOW_HUABI, otherwise a set app-first-login
                                // flag is cleared and SHOW_TURNTABLE is posted, so a later tap
                                // plays the video.
                                if (isFirstLogin && SettingInfo.getInstance().getHuabi_actioninfo() != null) {
                                    SettingInfo.getInstance().setAppFirstLogin(false);
                                    if (handler != null) {
                                        handler.sendEmptyMessage(Constants.SHOW_HUABI);
                                    }
                                } else if (SettingInfo.getInstance().isAppFirstLogin()) {
                                    SettingInfo.getInstance().setAppFirstLogin(false);
                                    handler.sendEmptyMessage(Constants.SHOW_TURNTABLE);
                                } else {
                                    switch (view.getId()) {
                                        case R.id.item_layout:
                                            // position indexes homeDatas directly; an entry whose
                                            // getLongFilm is null does nothing when tapped.
                                            Video video = homeDatas.get(position).getLongFilm();
                                            if (null != video) {
                                                SmallScreenExoplayerVideoActivity.startShortVideo(ShortVideoListActivity.this,
                                                        video.getShort_id(), video.getCate_id(), video.getWordName(), "聚合页","", videoId);
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                    });

                }
            }
        });
        homeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                LogUtil.i("setOnLoadMoreListener------");
                // pageNum is incremented before the request, so the error and failure callbacks
                // can roll it back; once hasMoreData is false, no request is made.
                if (hasMoreData == true) {
                    pageNum = pageNum + 1;
                    getlist(pageNum);
                } else {
                    homeAdapter.loadMoreEnd();
                }
            }
        }, rvContent);

        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: deltas of 100 then 200 give 300, so alpha is clamped to 255; scrolling
                // back past the top yields a negative sum, so alpha becomes 0 and the stored sum
                // is reset to 0.
                rvContentScrollY = rvContentScrollY + dy;
                int y = rvContentScrollY;
                if (y > 0xFF) {
                    y = 0xFF;
                } else if (y < 0) {
                    y = 0;
                }
                int color = Color.argb(y, 95, 172, 252);
                if (rvContentScrollY < 0) {
                    rvContentScrollY = 0;
                }

                statusLayout.setBackgroundColor(color);

                if (rvContentScrollY > 0) {
                    btnTop.setVisibility(View.VISIBLE);
                } else {
                    btnTop.setVisibility(View.GONE);
                }
            }
        });
        getData();
    }
    /**
     * 初始化数据
     */
    private void getData() {
        // Resets pageNum only; hasMoreData keeps its value.
        pageNum = 1;
        getlist(pageNum);
    }

    /**
     * 清除所有：  长视频数据
     */
    private void clearList() {
        // Runs backwards so that remove(i) shifts only indices already visited; only type 1
        // (header) and type 2 (video) entries are removed.
        for (int i = homeDatas.size() - 1; i >= 0; i--) {
            if (homeDatas.get(i).getItemType() == 1 || homeDatas.get(i).getItemType() == 2) {
                homeDatas.remove(i);
            }
        }
        sortHomeDataList();
    }

    /**
     * 添加长视频类型：
     *
     * @param datas
     */
    private void addLongFilm(ArrayList<Video> datas) {
        // Null or empty input adds nothing, not even the header.
        if (datas != null && !datas.isEmpty()) {
            //没有则添加1（长视频）
            if (!homeDatasContain(1)) {
                // The type-1 header carrying imageUrl is added once; its position after sorting
                // depends on ShortListData's compareTo.
                homeDatas.add(new ShortListData(1, imageUrl));
            }
            //添加datas（长视频），标记为2
            for (int i = 0; i < datas.size(); i++) {
                homeDatas.add(new ShortListData(2, datas.get(i)));
            }
            sortHomeDataList();
        }
    }

    private boolean homeDatasContain(int type) {
        for (int i = 0; i < homeDatas.size(); i++) {
            if (homeDatas.get(i).getItemType() == type) {
                return true;
            }
        }
        return false;
    }

    private void sortHomeDataList() {
        // Needs ShortListData to be Comparable; Collections.sort is stable, so equal entries keep
        // their insertion order.
        Collections.sort(homeDatas);
        if (homeAdapter != null) {
            homeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * page is captured per request so the callbacks can compare it with the current pageNum.
     */
    private void getlist(final int page) {

        VideoManager.getFilmListFromVideoId(videoId, page, new HttpRequestCallback<ArrayList<Video>>() {
            @Override
            public void onSuccess(ArrayList<Video> data) {
                // Drops stale replies: if a refresh resets pageNum to 1 while page 3 is in flight,
                // 3 > 1, so page 3's data is ignored.
                if (page > pageNum) return;
                if (data == null || data.isEmpty()) {
                    hasMoreData = false;
                    homeAdapter.loadMoreEnd();
                } else {
                    // Checks pageNum, not page, so only a result that arrives while paging is at
                    // page 1 replaces the list.
                    if (pageNum == 1) {
                        clearList();
                    }
                    // Fewer than 10 items marks the last page; for example, 7 items set
                    // hasMoreData false, so the next load-more calls loadMoreEnd instead of
                    // requesting.
                    if (data.size() < 10) {
                        hasMoreData = false;
                    }
                    addLongFilm(data);
                    homeAdapter.loadMoreComplete();

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Example: page 3 fails while pageNum is 3, so pageNum goes back to 2 and the next
                // load-more asks for page 3 again; page 1 is never rolled back.
                if (page > 1 && pageNum == page) pageNum = page - 1;
                homeAdapter.loadMoreFail();
            }

            @Override
            public void onStart() {
                super.onStart();
                LogUtil.i("showLoadingDialog();");
                // The loading dialog appears only for page 1, and onFinish closes it for the same
                // page.
                if (page == 1) {
                    showLoadingDialog();
                }

            }

            @Override
            public void onFailure(String code, String msg, ArrayList<Video> data) {
                super.onFailure(code, msg, data);
                if (page > 1 && pageNum == page) pageNum = page - 1;
                homeAdapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
                // Also stops the pull-to-refresh spinner, which a refresh started.
                swipeRefreshLayout.setRefreshing(false);
                if (page == 1) {
                    closeLoadingDialog();
                }
                if (pageNum == 1) {
                    // A page-1 request that leaves the list empty sets up the empty view and
                    // notifies the adapter so it is shown.
                    if (homeDatas.size() == 0) {
                        initEmptyView();
                        sortHomeDataList();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.iv_back, R.id.btn_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_top:
                // Jumps to the first item, clears the stored offset and makes the header
                // transparent again.
                rvContent.scrollToPosition(0);
                rvContentScrollY = 0;
                statusLayout.setBackgroundResource(R.color.transparent);
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and still passes the key on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 启动本类方法
     *
     * @param context
     */
    public static void startShortVideoList(Context context, String videoId, String title, String imageUrl) {

        // Does nothing unless context is non-null and videoId is non-empty. It starts from the
        // application context, which needs FLAG_ACTIVITY_NEW_TASK.
        if (null != context && null != videoId && !TextUtils.isEmpty(videoId)) {
            Intent intent = new Intent(context.getApplicationContext(), ShortVideoListActivity.class);
            intent.putExtra("videoId", videoId);
            intent.putExtra("title", title);
            intent.putExtra("imageUrl", imageUrl);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
    //获取参数
    private void getParams(Intent intent) {

        videoId = intent.getStringExtra("videoId");
        title = intent.getStringExtra("title");
        imageUrl = intent.getStringExtra("imageUrl");
        LogUtil.i(" videoId" + videoId + " title:" + title + "  imageUrl:" + imageUrl);
        // Reports an ACTION_JUHE event with videoId each time the parameters are read.
        DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_JUHE, videoId);
    }

}
