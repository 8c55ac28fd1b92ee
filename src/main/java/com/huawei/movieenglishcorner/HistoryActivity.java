/*
 * Shows the user's paged video watch history in a RecyclerView, with pull-to-refresh, load-more
 * and an edit mode for deleting several rows at once. gethis requests the page held in pageNum.
 * Its callback either replaces the shared list (page 1) or appends to it, moves pageNum on while
 * more pages remain, and switches between the rows, the empty view and the error view. mEditMode
 * decides whether a row tap toggles that row's check flag or opens the short-video player.
 * pitchUpCount tracks how many rows are checked; it drives the select-all toggle and the delete
 * label. Deletion sends the checked watch ids, removes those rows locally, leaves edit mode and
 * reloads from page 1.
 */
package com.huawei.movieenglishcorner;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.adapter.HistoryAdapter;
import com.huawei.movieenglishcorner.dialog.TextDialog;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.manager.VideoHistoryManager;
import com.huawei.movieenglishcorner.http.model.History;
import com.huawei.movieenglishcorner.http.model.Pagination;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
import com.huawei.movieenglishcorner.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Des 历史记录页
 */
public class HistoryActivity extends BaseActivity {
    /**
     * The two values held in mEditMode: in CHECK a row tap opens a video, in EDIT it toggles that
     * row's selection and the back button asks for confirmation.
     */
    private static final int CHECK = 0;
    private static final int EDIT = 1;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_actionBar_right)
    TextView tvActionBarRight;
    @BindView(R.id.his_recycle)
    RecyclerView recyclerView;
    /**
     * Built over the same list instance that gethis and Del change, so every change to list must
     * be followed by a notify call on this adapter.
     */
    HistoryAdapter itemAdapter;
    @BindView(R.id.btn_top)
    ImageButton btnTop;

    @BindView(R.id.select_all)
    TextView mSelectAll;
    @BindView(R.id.btn_delete)
    TextView mBtnDelete;
    @BindView(R.id.ll_mycollection_bottom_dialog)
    View bottomView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Running sum of vertical scroll deltas since the top of the list. It is clamped at zero and
     * reset when jumping to the top, and it decides whether the back-to-top button shows.
     */
    private int rvContentScrollY = 0;
    private int mEditMode = CHECK;
    /**
     * Rows shared with the adapter; each History keeps its own isCheck selection flag.
     */
    List<History> list = new ArrayList<>();
    /**
     * Next page to request. While it is 1, the next successful response replaces the list instead
     * of appending. Only gethis moves it forward, and only on success; refresh and deletion set it
     * back to 1.
     */
    private int pageNum = 1;

    /**
     * Number of checked rows. setSelectedNum recomputes it and the select-all helpers set it
     * directly; it is compared with list.size() to decide whether select-all checks or clears.
     */
    private int pitchUpCount = 0;
    private ImageView emptyImageView;
    private TextView emptyTextView;
    private View emptyView;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_history;
    }

    @Override
    protected void openLocalAty() {
        if (TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())) {
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        } else {
            String time = DataBurialPointSetting.getInstance().getAppStartTime();
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP, DataBurialPointSetting.getInstance().getAppStartTime(), DateUtils.getMessageDate(), "历史记录页");
        }
    }

    @Override
    protected void init() {
        tvTitle.setText("历史纪录");
        tvActionBarRight.setText("编辑");
        tvActionBarRight.setVisibility(View.GONE);
        StatusBarHelper.statusBarDarkMode(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        itemAdapter = new HistoryAdapter(getApplicationContext(), list);
         // Shows the spinner for the first load; the onFinish callback in gethis hides it again.
         refreshLayout.setRefreshing(true);
        recyclerView.setAdapter(itemAdapter);
        gethis();


        // In EDIT mode a tap flips the row's check flag, redraws only that row and recounts the
        // selection. In CHECK mode, throttled by isFastClick, only rows with an empty long id open
        // the small-screen player with the row's short id, category id and word; any exception
        // there is logged rather than thrown.
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mEditMode == EDIT) {
                    list.get(position).setCheck(!list.get(position).isCheck);
                    itemAdapter.notifyItemChanged(position);
                    setSelectedNum();
                } else if (mEditMode == CHECK && !isFastClick()) {
                    if (TextUtils.isEmpty(list.get(position).getLong_id())) {
                        try {
                            String wordStr = list.get(position).getWord_name();

                            History history = list.get(position);
                            SmallScreenExoplayerVideoActivity.startShortVideo(getApplicationContext(),history.getShort_id(),history.getCate_id(),wordStr,"历史记录");
                        } catch (Exception e) {
                            LogUtil.i(e.getMessage());
                        }

                    }

                }
            }
        });
        itemAdapter.setOnCheckedChangeListener(new HistoryAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position, boolean isChecked) {
                setSelectedNum();
            }
        });
        // Load-more reuses gethis. Because the previous success already advanced pageNum, this
        // fetches the following page.
        itemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                gethis();
            }
        }, recyclerView);
        // Resetting paging makes the response clear and replace the list.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                gethis();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only the running total matters. The alpha value computed below is clamped to
                // 0..255; for example, a total of 300 px gives 255.
                rvContentScrollY += dy;
                int toolbarHeight = rvContentScrollY;
                int alpha;
                if (toolbarHeight > 255) {
                    alpha = 255;
                } else if (toolbarHeight < 0) {
                    alpha = 0;
                } else {
                    alpha = toolbarHeight;
                }
                Color.argb(alpha, 95, 172, 252);

                // A negative total, as in overscroll at the top, is clamped to 0 so the button
                // hides there; any positive total shows it.
                if (rvContentScrollY < 0)
                    rvContentScrollY = 0;
                if (rvContentScrollY > 0) {
                    btnTop.setVisibility(View.VISIBLE);
                } else {

                    btnTop.setVisibility(View.GONE);

                }
            }
        });

    }

    public void gethis() {

        // The page is captured at call time. If pageNum has changed before the response arrives,
        // for example a refresh reset it to 1 while page 3 was loading, the stale response is
        // dropped.
        final int requestPage = pageNum;
        VideoHistoryManager.getvideohis(pageNum, new HttpRequestCallback<Pagination<History>>() {
            @Override
            public void onSuccess(Pagination<History> data) {
                if (requestPage != pageNum) {
                    return;
                }
                // Page 1 replaces the rows; this happens on the first load, on refresh and after a
                // deletion.
                if (pageNum == 1) {
                    list.clear();
                }
                // While more pages remain, the counter moves on and the adapter is told more can
                // load. On the last page, for example page 3 of a totalPage of 3, any rows are
                // appended and load-more is ended, so no further request fires.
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
                // The edit button shows only when there is at least one row.
                if (list.isEmpty()) {
                    tvActionBarRight.setVisibility(View.GONE);
                    setEmptyView();
                } else {
                    tvActionBarRight.setVisibility(View.VISIBLE);
                }
                itemAdapter.notifyDataSetChanged();
                // Recounts after each load so that the delete label and the select-all text match
                // the current rows.
                setSelectedNum();

            }

            @Override
            public void onError(Throwable throwable) {
                // Marks load-more as failed so it can be retried. Only a failure on the first page
                // puts the network-error view over the list.
                itemAdapter.loadMoreFail();
                if(pageNum == 1){
                    setNetError();
                }
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, Pagination<History> data) {
                // A failure reported by the server is handled the same way as an error.
                itemAdapter.loadMoreFail();
                if(pageNum == 1){
                    setNetError();
                }
            }

            @Override
            public void onFinish() {
                // Runs after either outcome and stops the pull-to-refresh spinner.
                refreshLayout.setRefreshing(false);
            }
        });

    }
    private void setNetError() {
        initEmptyView();
        emptyImageView.setImageResource(R.mipmap.net_error);
        emptyTextView.setText("亲！数据加载失败了");
    }
    private void setEmptyView() {
        initEmptyView();
        emptyImageView.setImageResource(R.mipmap.history_empty);
        emptyTextView.setText("亲！暂时没有播放记录哦~~~");
    }
    private void initEmptyView() {
        // Inflates the empty layout once and attaches it to the adapter. Later calls reuse the
        // cached image and text views, so setNetError and setEmptyView only change their content.
        if(emptyView == null){
            emptyView = getLayoutInflater().inflate(R.layout.view_empty,
                    null,
                    false);
            emptyImageView = emptyView.findViewById(R.id.iv_empty);
            emptyTextView = emptyView.findViewById(R.id.tv_empty);
            itemAdapter.setEmptyView(emptyView);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.btn_delete, R.id.btn_top, R.id.select_all, R.id.iv_back, R.id.tv_actionBar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                LogUtil.i("R.id.btn_delete");
                Del();
                break;
            case R.id.btn_top:
                recyclerView.scrollToPosition(0);
                // The scroll listener tracks position only through deltas, so the total must be
                // reset together with the jump.
                rvContentScrollY = 0;
                break;
            case R.id.iv_back:
                // Leaving during edit mode asks for confirmation first; the negative button only
                // closes the dialog.
                if (mEditMode == EDIT) {
                    new TextDialog(this)
                            .setMsg("确认放弃编辑")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            })
                            .show();
                } else {
                    finish();
                }
                break;
            case R.id.select_all:
                // When every row is checked, the button clears all; otherwise it checks all. With
                // an empty list both counts are 0, so it takes the clear branch.
                if (pitchUpCount == list.size()) {
                    cancelPitchUpAll();
                } else {
                    pitchUpAll();
                }
                break;
            case R.id.tv_actionBar_right:
                updataEditMode();
                break;
        }
    }

    private void updataEditMode() {
        // Entering EDIT shows the bottom bar and the adapter's checkboxes. Leaving first clears
        // every selection through cancelPitchUpAll and then hides them. Either way the whole list
        // is redrawn.
        if (mEditMode == CHECK) {
            tvActionBarRight.setText("取消");
            bottomView.setVisibility(View.VISIBLE);
            mEditMode = EDIT;
            itemAdapter.setShow(true);
        } else {
            tvActionBarRight.setText("编辑");
            bottomView.setVisibility(View.GONE);
            mEditMode = CHECK;
            cancelPitchUpAll();
            itemAdapter.setShow(false);
        }
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * 取消全选
     */
    private void cancelPitchUpAll() {
        mSelectAll.setText("全选");
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(false);
        }
        itemAdapter.notifyDataSetChanged();
        mBtnDelete.setText("删除(0)");
        pitchUpCount = 0;
    }

    /**
     * 全选
     */
    private void pitchUpAll() {
        mSelectAll.setText("取消全选");

        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(true);
        }
        itemAdapter.notifyDataSetChanged();
        mBtnDelete.setText("删除(" + list.size() + ")");
        pitchUpCount = list.size();
    }

    public void setSelectedNum() {
        // Counts checked rows from scratch. For example, 3 of 5 checked sets the select-all text
        // to "全选" and the label to "删除  (3)"; 5 of 5 switches the text to "取消全选".
        pitchUpCount = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck) {
                pitchUpCount += 1;
            }
        }
        if (pitchUpCount != list.size()) {
            mSelectAll.setText("全选");
        } else {
            mSelectAll.setText("取消全选");
        }
        mBtnDelete.setText("删除  " + "(" + pitchUpCount + ")");
    }

    public void Del() {
        // Does nothing when no row is selected. Otherwise, after confirmation, it builds one id
        // string by prefixing each checked row's watch id with an underscore (ids 12 and 40 give
        // "_12_40") and sends it in a single request. The loading dialog spans onStart to
        // onFinish.
        if (pitchUpCount != 0) {
            new TextDialog(this)
                    .setMsg("确认删除选中项")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StringBuilder ids = new StringBuilder();
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).isCheck) {
                                    int id = list.get(i).getWatch_id();
                                    ids.append("_" + id);
                                }
                            }
                            VideoHistoryManager.delHis(ids, new HttpRequestCallback<ResponseBody<Object>>() {
                                @Override
                                public void onSuccess(ResponseBody<Object> objectResponseBody) {
                                    // Walks from the end so that removing index i does not shift
                                    // the indices still to be visited.
                                    for (int i = list.size() - 1; i >= 0; i--) {
                                        if (list.get(i).isCheck) {
                                            list.remove(i);
                                        }
                                    }
                                    itemAdapter.notifyDataSetChanged();
                                    // Forcing EDIT first makes the toggle always land in CHECK,
                                    // which clears selections and hides the bottom bar.
                                    mEditMode = EDIT;
                                    updataEditMode();
                                    // Page 1 is requested again so the paging stays in step with
                                    // the records still on the server.
                                    if (list.size() == 0) {
                                        setEmptyView();

                                        tvActionBarRight.setVisibility(View.GONE);
                                        bottomView.setVisibility(View.GONE);
                                    }
                                    refreshLayout.setRefreshing(true);
                                    pageNum = 1;
                                    gethis();
                                }

                                @Override
                                public void onFailure(String resultCode, String resultMsg, ResponseBody<Object> data) {
                                    // On failure the list and the selection stay as they were;
                                    // only a toast is shown.
                                    showToastLong("删除失败");
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    showToastLong("删除失败");
                                }

                                @Override
                                public void onFinish() {
                                    closeLoadingDialog();
                                }

                                @Override
                                public void onStart() {
                                    showLoadingDialog();
                                }
                            });

                        }
                    })
                    .show();
        }


    }


}
