/*
 * Builds the home feed: a RecyclerView whose rows are HomeData items (banners, scene classes,
 * recommends, and paged long films under a title row), all held in one list that is re-sorted and
 * fully redrawn after every change. Rows for sections already cached in CacheManager appear first.
 * Network requests through HomeDataManager then add or drop each section's row in their onFinish
 * callbacks, according to the cache state. Long films page in through the adapter's load-more
 * hook, with pageNum and hasMoreData tracking progress and pull-to-refresh restarting at page one.
 * Most taps go through LoginUtil.signIn, where a first login posts a handler message instead of
 * running the tapped action, and a message-icon flag comes from comparing the newest push time
 * with a stored date.
 */
package com.huawei.movieenglishcorner.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseFragment;
import com.huawei.movieenglishcorner.HistoryActivity;
import com.huawei.movieenglishcorner.MainActivity;
import com.huawei.movieenglishcorner.MessageActivity;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.SearchActivity;
import com.huawei.movieenglishcorner.ShortVideoActivity;
import com.huawei.movieenglishcorner.ShortVideoListActivity;
import com.huawei.movieenglishcorner.adapter.HomeAdapter;
import com.huawei.movieenglishcorner.constant.Constants;
import com.huawei.movieenglishcorner.dbmanager.model.Word;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.HomeDataManager;
import com.huawei.movieenglishcorner.http.manager.MessageManager;
import com.huawei.movieenglishcorner.http.manager.WordManager;
import com.huawei.movieenglishcorner.http.model.Banner;
import com.huawei.movieenglishcorner.http.model.HomeData;
import com.huawei.movieenglishcorner.http.model.MessageInfo;
import com.huawei.movieenglishcorner.http.model.NewPagination;
import com.huawei.movieenglishcorner.http.model.Pagination;
import com.huawei.movieenglishcorner.http.model.Recommend;
import com.huawei.movieenglishcorner.http.model.SceneClassify;
import com.huawei.movieenglishcorner.http.model.Video;
import com.huawei.movieenglishcorner.manager.CacheManager;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.DateUtils;
import com.huawei.movieenglishcorner.utils.LoginUtil;
import com.huawei.movieenglishcorner.utils.SysUtil;
import com.huawei.movieenglishcorner.utils.TimeUtil;
import com.huawei.movieenglishcorner.view.SearchEditText;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Item types: 1 banners, 2 scene classes, 3 recommends,
 * 4 short film title, 5 short film, 6 long film title, 7 long film.
 */
public class Home1Fragment extends BaseFragment {
    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.btn_top)
    ImageButton btnTop;
    @BindView(R.id.ed_search)
    SearchEditText edSearch;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.statusLayout)
    RelativeLayout statusLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;

    /**
     * Created in init and null before it, which is why sortHomeDataList checks it before
     * notifying.
     */
    private HomeAdapter homeAdapter;
    /**
     * Passed to HomeAdapter in init; each method below that changes it ends with sortHomeDataList
     * so the adapter redraws.
     */
    private ArrayList<HomeData> homeDatas = new ArrayList<>();

    /**
     * Running sum of vertical scroll deltas, clamped at 0; drives the header tint and the top
     * button, and is zeroed by the top button.
     */
    private int rvContentScrollY = 0;
    /**
     * Last long-film page requested: starts at 1, is raised by load-more, is rolled back when that
     * page fails and is reset by refresh and getData.
     */
    private int pageNum = 1;
    /**
     * Becomes false once a page comes back empty or with fewer than 10 videos; load-more then ends
     * the footer instead of requesting.
     */
    private boolean hasMoreData = true;

    /**
     * Stored date that the newest message push time is compared against; loaded or seeded in
     * refreshMessage.
     */
    String massageDate = "";
    /**
     * Result of the last message check; left unchanged when the response has no entries, so an
     * earlier value can persist.
     */
    boolean hasNewData = false;

    /**
     * Used to post SHOW_HUABI or SHOW_TURNTABLE on a first login; each post is skipped while it is
     * null.
     */
    MainActivity.MyHandler handler;

    public static Home1Fragment newInstance() {
        Home1Fragment fragment = new Home1Fragment();

        return fragment;
    }

    /**
     * Call this before init if the adapter should also get the handler, because init passes it on
     * only when it is already set.
     */
    public void setHandle(MainActivity.MyHandler h){
        LogUtil.i("setHandle");
        this.handler = h;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home1;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // viewCreated keeps this from touching views before init has run; once visible, the status
        // bar is recoloured and only empty cached sections are reloaded.
        if (isVisibleToUser && viewCreated) {
            StatusBarHelper.statusBarDarkMode(getActivity());
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(" onResume()--" );
        // Re-checks for new messages on every resume, not only on first display.
        refreshMessage();
    }

    private void refreshMessage() {
        // A saved date takes priority; only when none is stored is one taken from
        // DateUtils.getMessageDate and persisted, so later checks keep comparing against that
        // value until something else updates it.
        massageDate = SettingInfo.getInstance().getMessageData();
        if (TextUtils.isEmpty(massageDate)) {
            massageDate = DateUtils.getMessageDate();
            SettingInfo.getInstance().setMessageData(massageDate);
        }
        LogUtil.i(massageDate);
        setdate();
    }

    private void setdate() {
        // Requests page 1 of messages with the argument "1" and reads only the first entry,
        // treating its push time as the newest.
        MessageManager.getMessage(1, "1", new HttpRequestCallback<NewPagination<MessageInfo>>() {
            @Override
            public void onSuccess(NewPagination<MessageInfo> messageInfo) {
                if (messageInfo.getList() != null && messageInfo.getList().size() > 0) {
                    String newdata = messageInfo.getList().get(0).getPushTime();
                    LogUtil.i("newdata:" + newdata);
                    LogUtil.i("localdata:" + massageDate);
                    LogUtil.i(newdata.compareTo(massageDate) + "");
                    // Push time and stored date are compared as strings with compareTo, so only a
                    // lexicographically greater push time sets the flag; an equal or smaller one
                    // clears it.
                    if (newdata.compareTo(massageDate) > 0) {
                        hasNewData = true;
                    } else {
                        hasNewData = false;
                    }
                }
            }

            @Override
            public void onFinish() {
                // Applied in onFinish rather than onSuccess, so the icon's selected state shows
                // hasNewData, including a value left from an earlier check.
                ivMsg.setSelected(hasNewData);
            }
        });
    }

    @Override
    protected void init() {
        StatusBarHelper.statusBarDarkMode(getActivity());
        // Clearing first stops a re-created view from duplicating rows this instance already
        // holds; cached rows then show before any request returns.
        homeDatas.clear();
        addCacheData();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // refresh reloads only empty sections and the message flag; the long-film list
                // restarts from page 1 here regardless.
                refresh();
                // Resetting before the request makes responses for higher pages still in flight
                // count as stale in getLongFilmlist.
                pageNum = 1;
                hasMoreData = true;
                LogUtil.i("159");
                getLongFilmlist(pageNum);
            }
        });

        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        homeAdapter = new HomeAdapter(getContext(), homeDatas);
        LogUtil.i("  homeAdapter.setHandle(handler);");
        if(handler!=null) {
            homeAdapter.setHandle(handler);
        }
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_default, null);
        rvContent.setAdapter(homeAdapter);
        // The inflated default layout is what the adapter shows while homeDatas has no rows.
        homeAdapter.setEmptyView(emptyView);

        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                // Drops the tap when isFastClick reports a repeat.
                if (isFastClick()) {
                    return;
                }

                // The short-film "more" link opens ShortVideoActivity without requiring sign-in.
                if(view.getId() == R.id.tv_short_film_more){
                    startActivity(new Intent(getContext(), ShortVideoActivity.class));
                    return;
                }

                // Every other child tap needs a signed-in user; the tapped action runs only after
                // a successful sign-in and when neither first-login branch fires.
                LoginUtil.signIn(true, new LoginUtil.LoginCallBack() {
                    @Override
                    public void isloginSuccess(boolean islogin,boolean isFirst) {
                        LogUtil.i("isloginSuccess--"+islogin);
                        if(islogin) {
                            // On a first login with non-null getHuabi_actioninfo, SHOW_HUABI is
                            // posted and this tap is consumed; clearing the first-login flag also
                            // keeps the turntable branch from firing later.
                            if(isFirst&&SettingInfo.getInstance().getHuabi_actioninfo()!=null){
                                SettingInfo.getInstance().setAppFirstLogin(false);
                                if (handler != null) {
                                    handler.sendEmptyMessage(Constants.SHOW_HUABI);
                                }
                                return;
                            }
                            // Otherwise a still-set first-login flag is cleared and SHOW_TURNTABLE
                            // is posted once, and again the tap itself is not acted on.
                            if (SettingInfo.getInstance().isAppFirstLogin()) {
                                SettingInfo.getInstance().setAppFirstLogin(false);
                                if (handler != null) {
                                    handler.sendEmptyMessage(Constants.SHOW_TURNTABLE);
                                }

                            } else {
                                switch (view.getId()) {
                                    case R.id.iv_icon:
                                        // position indexes homeDatas directly; rows without a long
                                        // film return null and are ignored.
                                        Video video = homeDatas.get(position).getLongFilm();
                                        if (video != null) {
                                            // Opening the film list needs a network; without one a
                                            // long toast is shown instead.
                                            if(SysUtil.isNetAvailable(getContext())){
                                                ShortVideoListActivity.startShortVideoList(getContext(),
                                                        video.getVideo_id(), video.getTitle(), video.getCover_url());
                                                LogUtil.i(video.getTitle());
                                            }else{
                                                showToastLong("当前网络异常，请检查网络");
                                            }

                                        }
                                        break;

                                    case R.id.iv_word_operate:
                                        // The icon's selected state stands for word-book
                                        // membership: selected means remove, unselected means add,
                                        // and the state flips only after the server call succeeds.
                                        if (view.isSelected()) {
                                            wordOperateDelete(view, homeDatas.get(position).getShortFilm());
                                        } else {
                                            wordOperateAdd(view, homeDatas.get(position).getShortFilm());
                                        }
                                        break;

                                    default:
                                        break;
                                }
                            }
                        }


                    }
                });

            }
        });

        homeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                LogUtil.i("setOnLoadMoreListener------");
                // Each load-more asks for the next page; once hasMoreData is false the footer is
                // ended without a request.
                if (hasMoreData) {
                    pageNum += 1;
                    getLongFilmlist(pageNum);
                } else {
                    homeAdapter.loadMoreEnd();
                }
            }
        }, rvContent);

        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Deltas are summed into the offset; e.g. after 100 px of downward scroll, alpha
                // is 100 and the header is tinted with argb(100, 95, 172, 252).
                rvContentScrollY = rvContentScrollY + dy;
                int alpha = rvContentScrollY;

                // Beyond 255 px the tint is capped at fully opaque and the search box takes its
                // white background; otherwise the default background is used.
                if (alpha > 255) {
                    alpha = 255;
                    edSearch.setBackgroundResource(R.drawable.shape_search_edit_white_bg);
                } else if (alpha < 0) {
                    alpha = 0;
                    edSearch.setBackgroundResource(R.drawable.shape_search_edit_bg);
                } else {
                    edSearch.setBackgroundResource(R.drawable.shape_search_edit_bg);
                }

                int color = Color.argb(alpha, 95, 172, 252);
                // Clamped only after alpha is computed, so upward overscroll never leaves a
                // negative offset for the next delta.
                if (rvContentScrollY < 0) {
                    rvContentScrollY = 0;
                }

                statusLayout.setBackgroundColor(color);

                // The scroll-to-top button shows whenever the offset is above 0.
                if (rvContentScrollY > 0) {
                    btnTop.setVisibility(View.VISIBLE);
                } else {
                    btnTop.setVisibility(View.GONE);
                }
            }
        });

        getData();
    }

    private void addCacheData() {
        // Banner, scene and recommend rows are added as type-only rows with no data, while cached
        // long films are copied into rows.
        if (!CacheManager.banners.isEmpty()) {
            homeDatasAdd(HomeData.BANNER_ITEM_TYPE);
        }
        if (!CacheManager.sceneClassifies.isEmpty()) {
            homeDatasAdd(HomeData.SCENE_CLASSIFY_ITEM_TYPE);
        }
        if (!CacheManager.recommends.isEmpty()) {
            homeDatasAdd(HomeData.RECOMMEND_ITEM_TYPE);
        }
        if (!CacheManager.films.isEmpty()) {
            addLongFilm(CacheManager.films);
        }
    }

    private void refresh() {
        // Requests only sections whose cache is empty, unlike getData which requests all of them;
        // the message flag is always re-checked.
        if (CacheManager.banners.isEmpty()) {
            getBanners();
        }
        if (CacheManager.sceneClassifies.isEmpty()) {
            getSceneClassifies();
        }
        if (CacheManager.recommends.isEmpty()) {
            getRecomends();
        }
        refreshMessage();
    }

    private void getData() {
        getBanners();
        getSceneClassifies();
        getRecomends();
        // The other requests complete independently, each updating its own row, while the
        // long-film list starts at page 1.
        pageNum = 1;
        LogUtil.i("301");
        getLongFilmlist(pageNum);
    }

    private void wordOperateDelete(final View view, final Recommend video) {
        if (video != null) {
            // On success both the Recommend model and the icon change, so a later redraw keeps the
            // new state; on error or failure nothing changes and a toast is shown.
            WordManager.deleteWordByName(video.getWordName(), new HttpRequestCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    video.setIsWordBook(0);
                    view.setSelected(false);
                }

                @Override
                public void onError(Throwable t) {
                    showToastLong("移出单词本失败");
                }

                @Override
                public void onFailure(String code, String msg, Object o) {
                    showToastLong("移出单词本失败");
                }
            });
        }
    }

    private void wordOperateAdd(final View view, final Recommend video) {
        if (video != null) {
            // Adds the word with its translation plus 0 and an empty string; success sets
            // isWordBook to 1 and selects the icon.
            WordManager.addWord(video.getWordName(), video.getTranslation(), 0, "", new HttpRequestCallback<Word>() {
                @Override
                public void onSuccess(Word word) {
                    video.setIsWordBook(1);
                    view.setSelected(true);
                }

                @Override
                public void onError(Throwable t) {
                    showToastLong("添加单词本失败");
                }

                @Override
                public void onFailure(String code, String msg, Word o) {
                    showToastLong("添加单词本失败");
                }
            });
        }
    }

    @OnClick({R.id.iv_msg, R.id.ed_search, R.id.iv_history, R.id.btn_top})
    public void onViewClicked(final View view) {
        if (isFastClick()) {
            return;
        }
        LogUtil.i(" LoginUtil.signIn--");

        // Scroll-to-top needs no sign-in; the offset, search background and header colour are
        // reset here directly instead of waiting on scroll callbacks.
        if(R.id.btn_top == view.getId()){
            rvContent.scrollToPosition(0);
            rvContentScrollY = 0;
            edSearch.setBackgroundResource(R.drawable.shape_search_edit_bg);
            statusLayout.setBackgroundResource(R.color.transparent);
        }else {
            // Message, search and history taps go through the same sign-in and first-login gating
            // as the list's child taps.
            LoginUtil.signIn(true, new LoginUtil.LoginCallBack() {
                @Override
                public void isloginSuccess(boolean islogin,boolean isFirst) {
                    LogUtil.i("isloginSuccess--"+islogin);
                    if(islogin) {
                        if(isFirst&&SettingInfo.getInstance().getHuabi_actioninfo()!=null){
                            SettingInfo.getInstance().setAppFirstLogin(false);
                            if (handler != null) {
                                handler.sendEmptyMessage(Constants.SHOW_HUABI);
                            }
                            return;
                        }
                        if (SettingInfo.getInstance().isAppFirstLogin()) {
                            SettingInfo.getInstance().setAppFirstLogin(false);
                            if (handler != null) {
                                handler.sendEmptyMessage(Constants.SHOW_TURNTABLE);
                            }
                        } else {
                            switch (view.getId()) {
                                case R.id.iv_msg:
                                    // Messages open only with a network; otherwise a long toast is
                                    // shown.
                                    if(SysUtil.isNetAvailable(getContext())){
                                        startActivity(new Intent(getContext(), MessageActivity.class));
                                    }else{
                                        showToastLong("当前网络异常，请检查网络");
                                    }

                                    break;

                                case R.id.ed_search:
                                    startActivity(new Intent(getContext(), SearchActivity.class));
                                    break;

                                case R.id.iv_history:
                                    startActivity(new Intent(getContext(), HistoryActivity.class));
                                    break;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取轮播图
     */
    private void getBanners() {
        HomeDataManager.getBannerData("MainActivity", new HttpRequestCallback<Object>() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFinish() {
                // After the request, an empty banner cache gets one blank Banner, so the banner
                // row is added even when nothing was loaded.
                if (CacheManager.banners.isEmpty()) {
                    CacheManager.banners.add(new Banner());
                }
                // onSuccess does nothing; the row follows the cache state checked here.
                if (!homeDatasContain(HomeData.BANNER_ITEM_TYPE)) {
                    homeDatasAdd(HomeData.BANNER_ITEM_TYPE);
                }
                sortHomeDataList();
            }
        });
    }

    /**
     * 获取场景列表
     */
    private void getSceneClassifies() {
        HomeDataManager.getSceneClassifies(new HttpRequestCallback<Pagination<SceneClassify>>() {
            @Override
            public void onSuccess(Pagination<SceneClassify> body) {

            }

            @Override
            public void onFinish() {
                // Unlike banners, an empty scene cache removes its row instead of getting a
                // placeholder.
                if (CacheManager.sceneClassifies.isEmpty()) {
                    homeDatasDeleteItem(HomeData.SCENE_CLASSIFY_ITEM_TYPE);
                } else {
                    if (!homeDatasContain(HomeData.SCENE_CLASSIFY_ITEM_TYPE)) {
                        homeDatasAdd(HomeData.SCENE_CLASSIFY_ITEM_TYPE);
                    }
                }
                sortHomeDataList();
            }
        });
    }

    /**
     * 获取精选推荐数据
     */
    private void getRecomends() {
        // Requests only when the cache is empty or the saved recommend date differs from
        // TimeUtil.getYMD(), so a non-empty cache is reused for the rest of the same day.
        if (CacheManager.recommends.size() <= 0
                || (!TimeUtil.getYMD().equals(SettingInfo.getRecommendTime()))) {
            HomeDataManager.getRecommends(new HttpRequestCallback<ArrayList<Recommend>>() {
                @Override
                public void onSuccess(ArrayList<Recommend> data) {
                    // The date is saved even for an empty response, and an empty response leaves
                    // the old cache in place.
                    SettingInfo.saveRecommendTime(TimeUtil.getYMD());
                    if (data != null && !data.isEmpty()) {
                        CacheManager.recommends.clear();
                        CacheManager.recommends.addAll(data);
                    }
                }

                @Override
                public void onFinish() {
                    if (CacheManager.recommends.isEmpty()) {
                        homeDatasDeleteItem(HomeData.RECOMMEND_ITEM_TYPE);
                    } else {
                        if (!homeDatasContain(HomeData.RECOMMEND_ITEM_TYPE)) {
                            homeDatasAdd(HomeData.RECOMMEND_ITEM_TYPE);
                        }
                    }
                    sortHomeDataList();
                }
            });
        }
    }

    /**
     * 获取长视频列表
     */
    private void getLongFilmlist(final int pageNum) {
        HomeDataManager.getLongFilmList(pageNum, new HttpRequestCallback<ArrayList<Video>>() {
            @Override
            public void onSuccess(ArrayList<Video> data) {
                // The parameter shadows the field: a response for a page above the field's current
                // value is stale and ignored, e.g. page 3 arriving after pull-to-refresh reset the
                // field to 1.
                if (pageNum > Home1Fragment.this.pageNum) {
                    return;
                }
                if (data != null && !data.isEmpty()) {
                    // Page 1 replaces every long-film row; later pages append.
                    if (pageNum == 1) {
                        clearLongFilm();
                    }
                    // A page of fewer than 10 videos is taken as the last one.
                    if(data.size() < 10){
                        hasMoreData = false;
                    }
                    addLongFilm(data);
                    homeAdapter.loadMoreComplete();
                } else {
                    hasMoreData = false;
                    homeAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Rolls the counter back so the next load-more retries the same page, but only if
                // no newer request changed it; e.g. page 3 fails while the field is 3, so it
                // becomes 2 and the next load asks for 3 again.
                if (pageNum > 1 && Home1Fragment.this.pageNum == pageNum) {
                    Home1Fragment.this.pageNum = pageNum - 1;
                }
                homeAdapter.loadMoreFail();
            }

            @Override
            public void onFailure(String code, String msg, ArrayList<Video> data) {
                super.onFailure(code, msg, data);
                if (pageNum > 1 && Home1Fragment.this.pageNum == pageNum) {
                    Home1Fragment.this.pageNum = pageNum - 1;
                }
                homeAdapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
                // Stops the pull-to-refresh spinner whatever the outcome.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 获取精选推荐的短视频数据
     */
    private void getShortFilm(final boolean clear) {
        // Requests recommends with the argument "V"; clear makes the result replace existing
        // short-film rows instead of being appended.
        HomeDataManager.getRecommends("V", new HttpRequestCallback<ArrayList<Recommend>>() {
            @Override
            public void onSuccess(ArrayList<Recommend> data) {
                if (data != null && !data.isEmpty()) {
                    if (clear) {
                        clearShortFilm();
                    }
                    addShortFilm(data);
                    homeAdapter.loadMoreComplete();
                } else {
                    homeAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                homeAdapter.loadMoreFail();
            }

            @Override
            public void onFailure(String code, String msg, ArrayList<Recommend> data) {
                super.onFailure(code, msg, data);
                homeAdapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * add short film
     */
    private void addShortFilm(ArrayList<Recommend> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }

        // The title row is added once before the first short film; sorting then decides where it
        // sits.
        if (!homeDatasContain(HomeData.SHORT_FILM_TITLE_ITEM_TYPE)) {
            homeDatas.add(new HomeData(HomeData.SHORT_FILM_TITLE_ITEM_TYPE));
        }
        for (int i = 0; i < datas.size(); i++) {
            homeDatas.add(new HomeData(HomeData.SHORT_FILM_ITEM_TYPE, datas.get(i)));
        }
        sortHomeDataList();
    }

    /**
     * add long film
     */
    private void addLongFilm(ArrayList<Video> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }

        // Same as for short films: one title row, then one row per video, with sorting deciding
        // the final positions.
        if (!homeDatasContain(HomeData.LONG_FILM_TITLE_ITEM_TYPE)) {
            homeDatas.add(new HomeData(HomeData.LONG_FILM_TITLE_ITEM_TYPE));
        }
        for (int i = 0; i < datas.size(); i++) {
            homeDatas.add(new HomeData(HomeData.LONG_FILM_ITEM_TYPE, datas.get(i)));
        }
        sortHomeDataList();
    }

    /**
     * clear short film
     */
    private void clearShortFilm() {
        // Walks from the end so each removal leaves the indices still to be visited unchanged.
        for (int i = homeDatas.size() - 1; i >= 0; i--) {
            if (homeDatas.get(i).getItemType() == HomeData.SHORT_FILM_TITLE_ITEM_TYPE
                    || homeDatas.get(i).getItemType() == HomeData.SHORT_FILM_ITEM_TYPE) {
                homeDatas.remove(i);
            }
        }
        sortHomeDataList();
    }

    /**
     * clear long film
     */
    private void clearLongFilm() {
        // Removes the title row along with the film rows, so the next addLongFilm adds a fresh
        // title.
        for (int i = homeDatas.size() - 1; i >= 0; i--) {
            if (homeDatas.get(i).getItemType() == HomeData.LONG_FILM_TITLE_ITEM_TYPE
                    || homeDatas.get(i).getItemType() == HomeData.LONG_FILM_ITEM_TYPE) {
                homeDatas.remove(i);
            }
        }
        sortHomeDataList();
    }

    /**
     * home datas add item
     */
    private void homeDatasAdd(int itemType) {
        // Every type except short films is kept to a single row; short-film rows may repeat, and
        // their title row is inserted first when missing.
        if (itemType != HomeData.SHORT_FILM_ITEM_TYPE && homeDatasContain(itemType)) {
            return;
        }
        if (itemType == HomeData.SHORT_FILM_ITEM_TYPE
                && !homeDatasContain(HomeData.SHORT_FILM_TITLE_ITEM_TYPE)) {
            homeDatas.add(new HomeData(HomeData.SHORT_FILM_TITLE_ITEM_TYPE));
        }

        homeDatas.add(new HomeData(itemType));
        sortHomeDataList();
    }

    /**
     * is contains item
     */
    private boolean homeDatasContain(int itemType) {
        // Linear scan that returns on the first row of the given type.
        for (int i = 0; i < homeDatas.size(); i++) {
            if (homeDatas.get(i).getItemType() == itemType) {
                return true;
            }
        }
        return false;
    }

    private void homeDatasDeleteItem(int itemType) {
        // Walks backward so removals don't skip entries; for short films the title row is removed
        // as well.
        for (int i = homeDatas.size() - 1; i >= 0; i--) {
            if (homeDatas.get(i).getItemType() == itemType) {
                homeDatas.remove(i);
            }
            if (itemType == HomeData.SHORT_FILM_ITEM_TYPE && homeDatas.get(i).getItemType() == HomeData.SHORT_FILM_TITLE_ITEM_TYPE) {
                homeDatas.remove(i);
            }
        }
    }

    private void sortHomeDataList() {
        // Uses HomeData's natural ordering, so the order rows were added in doesn't decide their
        // position; before init only the sort happens because the adapter is still null.
        Collections.sort(homeDatas);
        if (homeAdapter != null) {
            homeAdapter.notifyDataSetChanged();
        }
    }

}
