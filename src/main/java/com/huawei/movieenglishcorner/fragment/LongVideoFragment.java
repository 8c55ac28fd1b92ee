/*
 * Loads videos for one category into a two-column grid, one page at a time, with pull-to-refresh
 * and scroll-to-load-more. Both gestures go through getvideo(). When the category id is positive,
 * it calls the category endpoint; otherwise it calls the all-videos endpoint. The two response
 * handlers share the same paging logic around the shared pageNum and list fields. On success they
 * append results and advance the page. A first-page response clears the list. Failures on the
 * first page swap in an error view, and an empty list gets a no-data view. Both views come from
 * one lazily built empty view.
 */
package com.huawei.movieenglishcorner.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.baselibrary.base.BaseFragment;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.adapter.LongVideoAdapter;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.AllVideoManager;
import com.huawei.movieenglishcorner.http.manager.VideoManager;
import com.huawei.movieenglishcorner.http.model.Pagination;
import com.huawei.movieenglishcorner.http.model.Video;
import com.huawei.movieenglishcorner.http.model.VideoClassification;
import com.huawei.movieenglishcorner.widget.LongVideoItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class LongVideoFragment extends BaseFragment {
    private static final String TYPE_PARAM = "typeParam";
    private VideoClassification data;
    @BindView(R.id.longvideo_recycle)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    LongVideoAdapter itemAdapter;
    List<Video> list = new ArrayList<Video>();
    /**
     * Page number of the next request. It is reset to 1 by refresh or re-show, and advanced only
     * after a successful page that is below the total page count.
     */
    private int pageNum = 1;
    private View view;

    public static LongVideoFragment newInstance(VideoClassification param) {
        LongVideoFragment fragment = new LongVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable(TYPE_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // data must come through newInstance, because getvideo() reads data.getCateId() on
            // every load.
            data = (VideoClassification) getArguments().getSerializable(
                    TYPE_PARAM);
        }
    }
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_longvideo;
    }
    @Override
    protected void init() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        itemAdapter = new LongVideoAdapter(getContext(), list);
        recyclerView.setAdapter(itemAdapter);

        view = LayoutInflater.from(getContext()).inflate(
                R.layout.activity_video_empty, null, false);
         recyclerView.addItemDecoration(new LongVideoItemDecoration(getResources()));
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Load-more calls getvideo() with pageNum, which by then already points to the next page.
        itemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getvideo();
            }
        }, recyclerView);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the next successful response clear the list before
                // adding, so a refresh replaces the items instead of appending them.
                pageNum = 1;
                getvideo();
            }
        });
        // Shows the spinner for the first load. onFinish turns it off again whether the request
        // succeeded or failed.
        refreshLayout.setRefreshing(true);
        getvideo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads from page 1 when the tab becomes visible while it has no items and no refresh is
        // running. The viewCreated check matters because refreshLayout is read here.
        if (isVisibleToUser && viewCreated) {
            if (list.isEmpty() && !refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(true);
                pageNum = 1;
                getvideo();
            }
        }
    }

    public void getvideo(){
        // A positive category id selects the per-category request; zero or negative selects the
        // all-videos request.
        if (data.getCateId() > 0){
            getLongvideo();
        }else  {
          getAllLongVideo();
        }
    }
    private void getAllLongVideo(){
        // Snapshot of the page this request asks for. Suppose page 3 is in flight and a refresh
        // resets pageNum to 1. When the page-3 reply arrives, requestPage (3) no longer matches
        // pageNum (1), so it is dropped and cannot mix into the refreshed list.
        final int requestPage = pageNum;
        AllVideoManager.getAllVideo(pageNum, 1, new HttpRequestCallback<Pagination<Video>>() {
            @Override
            public void onSuccess(Pagination<Video> data) {
                if (requestPage != pageNum) {
                    return;
                }
                if (pageNum == 1) {
                    list.clear();
                }
                // With totalPage 3: page 1 and page 2 each add their items, advance pageNum and
                // allow further loading. On page 3, 3 < 3 fails, so the items are added, load-more
                // is ended and pageNum stays at 3. If totalPage is 0, the first page also ends
                // load-more.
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
                // Checked after adding, so the no-data view appears only when the whole list is
                // still empty.
                if (list.isEmpty()) {
                    setEmptyView();
                }
                itemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, Pagination<Video> data) {
                itemAdapter.loadMoreFail();
                // pageNum is not advanced on failure, so it still names the failed page. Only a
                // failed first page shows the error view; a later page only marks load-more as
                // failed and keeps the shown items.
                if (pageNum == 1) {
                    setNetError();
                }
            }

            @Override
            public void onError(Throwable e) {
                itemAdapter.loadMoreFail();
                if (pageNum == 1) {
                    setNetError();
                }
            }

            @Override
            public void onFinish() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void getLongvideo() {
        final int requestPage = pageNum;
        // Same handling as getAllLongVideo, but the category id is sent as a string, and it and
        // the constant 1 come before pageNum in the argument order.
        VideoManager.modifyuserinformation(String.valueOf(data.getCateId()), 1, pageNum, new HttpRequestCallback<Pagination<Video>>() {
            @Override
            public void onSuccess(Pagination<Video> data) {
                if (requestPage != pageNum) {
                    return;
                }
                if (pageNum == 1) {
                    list.clear();
                }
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
                if (list.isEmpty()) {
                    setEmptyView();
                }
                itemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                itemAdapter.loadMoreFail();
                if (pageNum == 1) {
                    setNetError();
                }
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, Pagination<Video> data) {
                itemAdapter.loadMoreFail();
                if (pageNum == 1) {
                    setNetError();
                }
            }

            @Override
            public void onFinish() {
                // Clears the refresh spinner started by init, onRefresh or setUserVisibleHint.
                refreshLayout.setRefreshing(false);
            }
        });
    }
    private ImageView emptyImageView;
    private TextView emptyTextView;
    /**
     * These are built once by initEmptyView and reused by both setNetError and setEmptyView, which
     * only change the image and text.
     */
    private View emptyView;

    /**
     * 数据加载出错
     */
    private void setNetError() {
        initEmptyView();
        emptyImageView.setImageResource(R.mipmap.net_error);
        emptyTextView.setText("亲！数据加载失败了");
    }

    /**
     * 无数据
     */
    private void setEmptyView() {
        initEmptyView();
        emptyImageView.setImageResource(R.mipmap.history_empty);
        emptyTextView.setText("亲！暂时没有视频资源哦~~~");
    }

    private void initEmptyView() {
        // Inflates and registers the empty view with the adapter only the first time. Later calls
        // reuse the same view, so the adapter keeps a single empty view whose content the callers
        // overwrite.
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
            emptyImageView = emptyView.findViewById(R.id.iv_empty);
            emptyTextView = emptyView.findViewById(R.id.tv_empty);
            itemAdapter.setEmptyView(emptyView);
        }
    }
}
