/*
 * Shows a scrollable, paged list of short videos for one scene category, with an optional scene
 * header and per-item play and word-book buttons. A SceneClassify passed through the arguments
 * supplies the category id and header text. init builds the adapter over the shared list field,
 * wires the click, load-more, refresh and scroll listeners, and starts the first fetch. getvideo
 * picks one of two request paths by category id, and both callbacks write into list and the paging
 * counter pageNum; pull-to-refresh resets pageNum to 1 before calling getvideo. Login prompts go
 * to the hosting activity through an optional handler.
 */
package com.huawei.movieenglishcorner.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.base.BaseFragment;
import com.huawei.movieenglishcorner.CateActivity;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.ShortVideoActivity;
import com.huawei.movieenglishcorner.SmallScreenExoplayerVideoActivity;
import com.huawei.movieenglishcorner.adapter.ShortVideoAdapter;
import com.huawei.movieenglishcorner.constant.Constants;
import com.huawei.movieenglishcorner.dbmanager.model.Word;
import com.huawei.movieenglishcorner.http.Api;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.AllVideoManager;
import com.huawei.movieenglishcorner.http.manager.VideoManager;
import com.huawei.movieenglishcorner.http.manager.WordManager;
import com.huawei.movieenglishcorner.http.model.Pagination;
import com.huawei.movieenglishcorner.http.model.SceneClassify;
import com.huawei.movieenglishcorner.http.model.Video;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.GlideUtils;
import com.huawei.movieenglishcorner.utils.LoginUtil;
import com.huawei.movieenglishcorner.widget.ShortVideoItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoFragment extends BaseFragment {

    private static final String TYPE_PARAM = "typeParam";
    @BindView(R.id.btn_top)
    ImageButton btnTop;
    @BindView(R.id.shortvideo_recycle)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private ImageView emptyImageView;
    private TextView emptyTextView;
    private View emptyView;

    /**
     * Scene arguments from newInstance. getvideo reads its category id, so the fragment has to be
     * created with arguments that carry it.
     */
    private SceneClassify data;
    /**
     * Running sum of vertical scroll deltas, kept at or above 0, that decides whether the
     * back-to-top button shows. The top button resets it.
     */
    private int rvContentScrollY = 0;
    private String cate_name = "";
    private String sceneTitle = "";
    private String sceneDesc = "";
    /**
     * Relative image path. When it is non-empty the list gets a scene header, and the empty and
     * error placeholders are not shown.
     */
    private String sceneCover = "";
    private String cate_id = "";

    /**
     * Next page to request, starting at 1. Success callbacks advance it and pull-to-refresh resets
     * it to 1. A response whose captured page no longer matches it is dropped.
     */
    private int pageNum = 1;
    /**
     * Backing list shared with the adapter. Callbacks change it in place and then call
     * notifyDataSetChanged.
     */
    List<Video> list = new ArrayList<>();
    ShortVideoAdapter itemAdapter;
    private boolean requestNet = true;

    /**
     * Set only through setHandle or the two-argument newInstance, so it can be null; every use
     * below checks for that.
     */
    ShortVideoActivity.MyHandler handler;

    public static ShortVideoFragment newInstance(SceneClassify data) {
        ShortVideoFragment fragment = new ShortVideoFragment();
        Bundle args = new Bundle();
        args.putParcelable(TYPE_PARAM, data);
        fragment.setArguments(args);
        return fragment;
    }

    public static ShortVideoFragment newInstance(SceneClassify data, ShortVideoActivity.MyHandler handler) {
        ShortVideoFragment fragment = new ShortVideoFragment();
        Bundle args = new Bundle();
        args.putParcelable(TYPE_PARAM, data);
        fragment.setArguments(args);
        fragment.setHandle(handler);
        return fragment;
    }

    public void setHandle(ShortVideoActivity.MyHandler handler) {
        LogUtil.i("setHandle");
        this.handler = handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the scene fields out once, so addHeader and the placeholder checks read plain
        // strings.
        if (getArguments() != null) {
            data = getArguments().getParcelable(TYPE_PARAM);

            cate_name = data.getCate_name();
            sceneTitle = data.getSceneTitle();
            sceneDesc = data.getSceneDesc();
            sceneCover = data.getSceneCover();
            cate_id = data.getCate_id();
        }
    }

    private void addTestData() {
        sceneTitle = "测试标题";
        sceneDesc = "测试详情";
        cate_id = "44";
        sceneCover = "group1/M00/00/9F/Ch8In1xG-7OAI9SXAAHSm3K0RZg465.jpg";
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_shortvideo;
    }

    @Override
    protected void init() {

        // The adapter must exist before addHeader, because the header is attached to the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        itemAdapter = new ShortVideoAdapter(getContext(), list);
        recyclerView.setAdapter(itemAdapter);
        addHeader();
        recyclerView.addItemDecoration(new ShortVideoItemDecoration(getResources()));

        itemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Ignores rapid repeat taps and taps made before any video has loaded. Every
                // action below runs only after a successful sign-in.
                if (isFastClick() || list.isEmpty()) {
                    return;
                }

                LoginUtil.signIn(true, new LoginUtil.LoginCallBack() {
                    @Override
                    public void isloginSuccess(boolean isSuccess, boolean isFirstLogin) {
                        if (isSuccess) {
                            // Either first-login branch clears the app first-login flag and posts
                            // a prompt to the host instead of handling the tap. The user then has
                            // to tap again to play the video or save the word.
                            if (isFirstLogin && SettingInfo.getInstance().getHuabi_actioninfo() != null) {
                                SettingInfo.getInstance().setAppFirstLogin(false);
                                if(handler != null) {
                                    handler.sendEmptyMessage(Constants.SHOW_HUABI);
                                }
                            } else if (SettingInfo.getInstance().isAppFirstLogin()) {
                                SettingInfo.getInstance().setAppFirstLogin(false);
                                if (handler != null) {
                                    handler.sendEmptyMessage(Constants.SHOW_TURNTABLE);
                                }
                            } else {
                                switch (view.getId()) {
                                    case R.id.iv_icon:
                                        //开始视频播放
                                        try {
                                            // The word passed to the player is the first entry of
                                            // the video's dictionary list. A missing dictionary or
                                            // an empty list throws here, the error is only logged,
                                            // and no player opens.
                                            String wordStr = list.get(position).getVideo_dictionary().getDictionaryList().get(0).getWordName();
                                            SmallScreenExoplayerVideoActivity.startShortVideo(getContext(), list.get(position).getShort_id(), list.get(position).getCate_id(), wordStr, "场景", cate_name, "");
                                        } catch (Exception e) {
                                            LogUtil.i(e.getMessage());
                                        }

                                        break;
                                    case R.id.iv_word_operate:

                                        // A selected button marks a word already in the word book,
                                        // so a selected tap removes it and an unselected tap adds
                                        // it. isMaster changes only after the server confirms, and
                                        // the refresh then redraws the button.
                                        if (view.isSelected()) {
                                            WordManager.deleteWordByName(list.get(position).getVideo_dictionary().getDictionaryList().get(0).getWordName(), new HttpRequestCallback<Object>() {
                                                @Override
                                                public void onSuccess(Object o) {
                                                    list.get(position).getVideo_dictionary().setIsMaster(0);
                                                    itemAdapter.notifyDataSetChanged();
                                                }

                                                @Override
                                                public void onError(Throwable throwable) {
                                                    showToastLong("移出单词本失败");
                                                }

                                                @Override
                                                public void onFailure(String resultCode, String resultMsg, Object data) {
                                                    showToastLong("移出单词本失败");
                                                }
                                            });
                                        } else {
                                            Video.DictionaryListBean word = list.get(position).getVideo_dictionary().getDictionaryList().get(0);
                                            WordManager.addWord(word.getWordName(), word.getTranslation(), 0, "场景", new HttpRequestCallback<Word>() {
                                                @Override
                                                public void onSuccess(Word word) {
                                                    list.get(position).getVideo_dictionary().setIsMaster(1);
                                                    itemAdapter.notifyDataSetChanged();
                                                }

                                                @Override
                                                public void onError(Throwable throwable) {
                                                    showToastLong("添加单词本失败");
                                                }

                                                @Override
                                                public void onFailure(String resultCode, String resultMsg, Word data) {
                                                    showToastLong("添加单词本失败");
                                                }
                                            });
                                        }
                                        break;
                                }
                            }

                        }
                    }
                });


            }
        });

        itemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Continues from the current pageNum, which the previous successful response
                // already advanced.
                getvideo();
            }
        }, recyclerView);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the next success clear the list. It also makes any
                // page response still in flight fail its page check, so that response is
                // discarded.
                refreshLayout.setRefreshing(true);
                pageNum = 1;
                getvideo();
            }
        });
        // The first load happens here and may also be triggered from setUserVisibleHint. The
        // isRefreshing check there stops a second load while this request is pending.
        refreshLayout.setRefreshing(true);
        getvideo();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: scrolling down 40 and then up 60 gives -20. The check below clamps that
                // to 0, which hides the back-to-top button.
                rvContentScrollY += dy;
                int bFinal = rvContentScrollY;
                if (bFinal > 255) {
                    bFinal = 255;
                } else if (bFinal < 0) {
                    bFinal = 0;
                }
                int i = Color.argb(bFinal, 0x5f, 0xac, 0xfc);
                if (rvContentScrollY < 0) {
                    rvContentScrollY = 0;
                }

                if (rvContentScrollY > 0) {
                    btnTop.setVisibility(View.VISIBLE);
                } else {
                    btnTop.setVisibility(View.GONE);
                }
            }
        });
    }

    private void addHeader() {
        // The cover path is appended to Api.HTTP_ADDRESS. Tapping the cover opens the category
        // screen with the same id, name and cover.
        if (!TextUtils.isEmpty(sceneCover)) {
            View view_cj = LayoutInflater.from(getContext()).inflate(R.layout.view_changjing, null, false);
            ImageView imageView = view_cj.findViewById(R.id.iv_cover);
            TextView title = view_cj.findViewById(R.id.tv_title);
            TextView desc = view_cj.findViewById(R.id.tv_desc);
            title.setText(sceneTitle);
            desc.setText(sceneDesc);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startAty();
                }
            });
            GlideUtils.glideUrlToImage(getContext(), imageView, Api.HTTP_ADDRESS + sceneCover);
            itemAdapter.addHeaderView(view_cj);
        }

    }


    private void startAty() {
        CateActivity.startCate(getActivity(), cate_id, cate_name, sceneCover);
    }

    @OnClick({R.id.btn_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_top:
                // Clears the scroll sum to match the jump back to the first row.
                recyclerView.scrollToPosition(0);
                rvContentScrollY = 0;
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads lazily when the page becomes visible, but only if the views exist, nothing has
        // been loaded yet and no load is pending, so revisiting a page does not reload it.
        if (isVisibleToUser && this.viewCreated && list.isEmpty() && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
            getvideo();
        }
    }

    /**
     * The id "-1" selects the all-videos request; any other id requests that category's videos.
     * Both paths share pageNum and its stale-response check.
     */
    public void getvideo() {
        requestNet = true; //没什么用
        if (!data.getCate_id().equals("-1")) {
            getShortVideo();
        } else {
            getAllShortVideo();
        }
    }


    private void setNetError() {
        // Placeholders appear only when there is no header.
        if (TextUtils.isEmpty(sceneCover)) {
            initEmptyView();
            emptyImageView.setImageResource(R.mipmap.net_error);
            emptyTextView.setText("亲！数据加载失败了");
        }
    }

    private void setEmptyView() {
        if (TextUtils.isEmpty(sceneCover)) {
            initEmptyView();
            emptyImageView.setImageResource(R.mipmap.history_empty);
            emptyTextView.setText("亲！暂时没有视频资源哦~~~");
        }
    }

    /**
     * Inflates and attaches the placeholder only once. Later calls reuse the same views and change
     * only the image and text.
     */
    private void initEmptyView() {
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
            emptyImageView = emptyView.findViewById(R.id.iv_empty);
            emptyTextView = emptyView.findViewById(R.id.tv_empty);
            itemAdapter.setEmptyView(emptyView);
        }
    }

    private void getAllShortVideo() {
        // Captured so the callback can tell whether pageNum changed in flight. For example, page 3
        // is requested, a refresh then sets pageNum to 1, and the late page-3 reply is ignored.
        final int requestPage = pageNum;
        AllVideoManager.getAllVideo(pageNum, 0, new HttpRequestCallback<Pagination<Video>>() {

            @Override
            public void onSuccess(Pagination<Video> data) {
                if (requestPage != pageNum) {
                    return;
                }
                if (pageNum == 1) {
                    list.clear();
                }

                // If more pages remain, the results are appended and load-more is armed again. On
                // the last page, any results are appended and the adapter is told there are no
                // more pages.
                if (pageNum < data.getTotalPage()) {

                    list.addAll(data.getResult());
                    itemAdapter.loadMoreComplete();
                } else {
                    if (data.getResult() != null && data.getResult().size() > 0) {
                        list.addAll(data.getResult());
                    }
                    itemAdapter.loadMoreEnd();
                }

                // Unlike getShortVideo, this path advances the page on every success. If the list
                // is still empty and pages remain, the next page is fetched at once. Example: with
                // 3 total pages and an empty page 1, pageNum becomes 2, and 2 < 4, so page 2 is
                // requested.
                pageNum++;
                if (pageNum < data.getTotalPage() + 1 && list.isEmpty()) {
                    getAllShortVideo();
                } else if (list.isEmpty() && TextUtils.isEmpty(sceneCover)) {
                    setEmptyView();
                }

                itemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {
                // On the first page a network error shows the error placeholder. On later pages
                // the load-more row is only marked failed, so the user can retry.
                itemAdapter.loadMoreFail();
                if (pageNum == 1) {
                    setNetError();
                }
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, Pagination<Video> data) {
                // Server-side failures here only mark load-more as failed, without the error
                // placeholder that getShortVideo shows.
                itemAdapter.loadMoreFail();
            }


            @Override
            public void onFinish() {
                // Stops the spinner. The isRefreshing check in setUserVisibleHint relies on this.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void getShortVideo() {
        final int requestPage = pageNum;
        // Sends the category id as a string along with the current page.
        VideoManager.modifyuserinformation(String.valueOf(data.getCate_id()), 0, pageNum, new HttpRequestCallback<Pagination<Video>>() {

            @Override
            public void onSuccess(Pagination<Video> data) {
                if (requestPage != pageNum) {
                    return;
                }
                if (pageNum == 1) {
                    list.clear();
                }

                // pageNum advances only while more pages remain. After the last page it stays the
                // same, and loadMoreEnd stops further load-more calls.
                if (pageNum < data.getTotalPage()) {
                    pageNum++;
                    list.addAll(data.getResult());
                    itemAdapter.loadMoreComplete();
                } else {
                    if (data.getResult() != null && data.getResult().size() > 0) {
                        list.addAll(data.getResult());
                    }
                    itemAdapter.loadMoreEnd();
                }

                // Shows the empty placeholder when nothing has loaded and there is no header.
                // Unlike the all-videos path, empty pages are not skipped.
                if (list.isEmpty() && TextUtils.isEmpty(sceneCover)) {
                    setEmptyView();
                }
                itemAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable throwable) {
                LogUtil.i("onError");
                itemAdapter.loadMoreFail();
                if (pageNum == 1) {
                    setNetError();
                }
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, Pagination<Video> data) {
                LogUtil.i("onFailure");
                // On the first page, both kinds of failure show the error placeholder.
                itemAdapter.loadMoreFail();
                if (pageNum == 1) {
                    setNetError();
                }
            }

            @Override
            public void onFinish() {
                LogUtil.i("onFinish()");
                refreshLayout.setRefreshing(false);
                requestNet = false;
            }
        });
    }
}
