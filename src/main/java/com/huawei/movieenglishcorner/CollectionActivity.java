/*
 * Shows the user's saved clips as a paged list with pull-to-refresh and load-more, plus an edit
 * mode for deleting several entries at once. init builds the adapter over the shared list and
 * calls getcol, which requests page pageNum from CollectionManager, keeps only complete entries
 * via checkList, appends them and advances pageNum; a refresh or a successful delete resets
 * pageNum to 1. mEditMode decides whether tapping an item toggles its check flag or opens the
 * short-video player, and pitchUpCount holds the checked count that drives the select-all label
 * and delete button. Del sends the checked star ids to the server and, on success, drops them
 * locally and reloads page 1.
 */
package com.huawei.movieenglishcorner;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.adapter.CollectionAdapter;
import com.huawei.movieenglishcorner.adapter.HistoryAdapter;
import com.huawei.movieenglishcorner.dialog.TextDialog;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.CollectionManager;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.model.Collection;
import com.huawei.movieenglishcorner.http.model.Pagination;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
import com.huawei.movieenglishcorner.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的 收藏 activity
 */

public class CollectionActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_actionBar_right)
    TextView tvActionBarRight;
    @BindView(R.id.col_recycle)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.col_delete)
    TextView mBtnDelete;
    @BindView(R.id.col_select_all)
    TextView mSelectAll;
    @BindView(R.id.col_mycollection_bottom_dialog)
    View bottomView;


    private ImageView emptyImageView;
    private TextView emptyTextView;
    private View emptyView;
    /**
     * The two values mEditMode can take: CHECK means taps open videos, EDIT means taps toggle
     * selection; the page starts in CHECK.
     */
    private static final int CHECK = 0;
    private static final int EDIT = 1;
    private int mEditMode = CHECK;
    public boolean isSelectAll = false;
    private boolean editorStatus = false;
    /**
     * Next page to request, starting at 1; getcol increments it only after a success that reports
     * more pages remain.
     */
    private int pageNum = 1;
    /**
     * Number of checked entries in list, recounted by setSelectedNum and set directly by the
     * select-all helpers; the select-all button compares it with list.size().
     */
    private int pitchUpCount = 0;
    /**
     * Backing data handed to CollectionAdapter in init, so changes here reach the screen only
     * after a notify call.
     */
    List<Collection> list = new ArrayList<>();
    /**
     * Scratch list reused by checkList and cleared on every call; getcol copies its elements into
     * list straight away.
     */
    List<Collection> datelist = new ArrayList<>();

    CollectionAdapter itemAdapter;


    @Override
    protected void openLocalAty() {

        // With no stored start time, records the current time; otherwise stores
        // DateUtils.getStartTime of the old value and reports a timer event from it to now for
        // this page.
        if (TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())) {//收藏页面的开始时间为空
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());//记录进入我的收藏的时间
        } else {
            String time = DataBurialPointSetting.getInstance().getAppStartTime();//记录的时间
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));//差值
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP, DataBurialPointSetting.getInstance().getAppStartTime(), DateUtils.getMessageDate(),"我的收藏页");
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_collection;
    }

    public void getcol() {
        LogUtil.i("getcollectionhis");
        // The page number is captured so that a response for a page that is no longer current, for
        // example page 3 arriving after a refresh reset pageNum to 1, is dropped below.
        final int requestPage = pageNum;
        CollectionManager.getcollectionhis(pageNum, new HttpRequestCallback<Pagination<Collection>>() {
            @Override
            public void onSuccess(Pagination<Collection> data) {
                if (requestPage != pageNum) {
                    return;
                }
                LogUtil.i("onSuccess");
                // Old rows are cleared only when page 1 arrives, so a refresh keeps them on screen
                // until their replacement is ready.
                if (pageNum == 1) list.clear();
                // Example with totalPage 3: page 1 appends and sets pageNum to 2 and
                // loadMoreComplete lets the adapter ask again; at page 3 the else branch appends
                // and calls loadMoreEnd, and pageNum stays 3.
                if (pageNum < data.getTotalPage()) {
                    pageNum++;
                    list.addAll(checkList(data.getResult()));
                    itemAdapter.loadMoreComplete();
                } else {
                    // The null and empty check guards only the last page; the branch above passes
                    // the result straight to checkList, which iterates it.
                    if (data.getResult() != null && data.getResult().size() > 0) {
                        list.addAll(checkList(data.getResult()));
                    }
                    itemAdapter.loadMoreEnd();
                }
                // With no entries the Edit action is hidden and the empty placeholder is shown.
                if (list.isEmpty()) {
                    tvActionBarRight.setVisibility(View.GONE);
                    setEmptyView();
                } else {
                    tvActionBarRight.setVisibility(View.VISIBLE);
                }
                itemAdapter.notifyDataSetChanged();
                // In edit mode the count is redone so the delete button and select-all label
                // account for newly appended rows.
                if (mEditMode == EDIT) {
                    setSelectedNum();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                itemAdapter.loadMoreFail();
                // The error placeholder is used only when the first page fails; a later page
                // failure shows only the adapter's load-more failure state.
                if (pageNum == 1) {
                    setNetError();
                }
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, Pagination<Collection> data) {
                itemAdapter.loadMoreFail();
                if (pageNum == 1) {
                    setNetError();
                }
            }

            @Override
            public void onFinish() {
                // Runs after success, failure or error, so the refresh spinner started by init or
                // a refresh always stops here.
                refreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * Keeps only entries whose title, cover URL, duration and word name are all non-null, and
     * returns the shared datelist rather than a new list.
     */
    private List<Collection> checkList(ArrayList<Collection> result) {
        datelist.clear();
        for (Collection c : result) {
            if (c.getTitle() != null &&
                    c.getCover_url() != null &&
                    c.getDuration() != null &&
                    c.getWord_name() != null) {
                datelist.add(c);
            }
        }
        return datelist;
    }

    private void setNetError() {
        initEmptyView();
        emptyImageView.setImageResource(R.mipmap.net_error);
        emptyTextView.setText("亲！数据加载失败了");
    }

    private void setEmptyView() {
        initEmptyView();
        emptyImageView.setImageResource(R.mipmap.history_empty);
        emptyTextView.setText("亲！暂时没有收藏记录哦~~~");
    }

    /**
     * The placeholder is inflated and attached to the adapter once; setEmptyView and setNetError
     * later only change its image and text.
     */
    private void initEmptyView() {
        //避免重复创建
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
            emptyImageView = emptyView.findViewById(R.id.iv_empty);
            emptyTextView = emptyView.findViewById(R.id.tv_empty);
            itemAdapter.setEmptyView(emptyView);
        }
    }


    @Override
    protected void init() {


        tvTitle.setText("我的收藏");
        tvActionBarRight.setText("编辑");
        // The Edit action stays hidden until getcol finds at least one entry.
        tvActionBarRight.setVisibility(View.GONE);
        StatusBarHelper.statusBarDarkMode(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        itemAdapter = new CollectionAdapter(getApplicationContext(), list);
        // Shows the spinner for the first load; getcol's onFinish turns it off.
        refreshLayout.setRefreshing(true);
        recyclerView.setAdapter(itemAdapter);
        getcol();
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode a tap flips the entry's check flag, redraws that row and recounts
                // the selection.
                if (mEditMode == EDIT) {
                    list.get(position).setCheck(!list.get(position).isCheck);
                    itemAdapter.notifyItemChanged(position);
                    setSelectedNum();
                } else if (mEditMode == CHECK && !isFastClick()) {
                    // Only entries with an empty long id open the short-video player, with the
                    // short id, category id and word; a tap on any other entry does nothing.
                    if (TextUtils.isEmpty(list.get(position).getLong_id())) {
                        try {
                            String wordStr = list.get(position).getWord_name();
                            Collection collection = list.get(position);
                            SmallScreenExoplayerVideoActivity.startShortVideo(getApplicationContext(),collection.getShort_id(),collection.getCate_id(),wordStr,"收藏");
                        } catch (Exception e) {
                            LogUtil.i(e.getMessage());
                        }
                    }

                }
            }
        });
        // Check-box changes reported by the adapter also trigger a recount.
        itemAdapter.setOnCheckedChangeListener(new HistoryAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position, boolean b) {
                setSelectedNum();
            }
        });

        itemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Loads whatever page pageNum currently holds, which getcol advanced after the
                // previous success.
                getcol();
            }
        }, recyclerView);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                // Resetting to page 1 makes getcol clear the list on success; a page response
                // still in flight is discarded by its requestPage check.
                pageNum = 1;
                getcol();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 设置已选的数量
     */
    public void setSelectedNum() {
        // Counts from scratch over list. Example: 5 entries with 5 checked shows the cancel-all
        // label and "删除  (5)"; with an empty list 0 equals 0, so the cancel-all label is shown.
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
        mBtnDelete.setText("删除  (" + pitchUpCount + ")");
    }


    @OnClick({R.id.col_select_all, R.id.iv_back, R.id.tv_actionBar_right, R.id.col_delete})
    public void onViewClicked(View view) {


        switch (view.getId()) {
            case R.id.col_delete:
                LogUtil.i("R.id.btn_delete");
                Del();
                break;
            //全选
            case R.id.col_select_all:
                // Toggles between selecting and clearing everything by comparing the checked count
                // with the list size.
                if (pitchUpCount == list.size()) {
                    cancelPitchUpAll();
                } else {
                    pitchUpAll();
                }
                break;
            case R.id.iv_back:
                // While editing, leaving the page needs confirmation in a dialog; otherwise it
                // finishes at once.
                if (mEditMode == EDIT) {
                    new TextDialog(this).setMsg("确认放弃编辑").setNegativeButton("取消", null)
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }).show();
                } else {
                    finish();
                }
                break;
            case R.id.tv_actionBar_right:
                updataEditMode();
                break;
        }
    }

    /**
     * 修改编辑模式
     */
    private void updataEditMode() {
        // Entering edit mode shows the bottom bar and the adapter's selection state; leaving it
        // clears every check so no selection carries into the next edit session.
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
        // Clears every check flag and resets the label, button text and pitchUpCount together so
        // they stay consistent.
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
        // Marks every entry checked and sets pitchUpCount to the list size, so the next select-all
        // click clears them.
        mSelectAll.setText("取消全选");
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(true);
        }
        itemAdapter.notifyDataSetChanged();
        mBtnDelete.setText("删除(" + list.size() + ")");
        pitchUpCount = list.size();
    }

    /**
     * 删除
     */

    public void Del() {
        // With nothing selected no dialog appears and the click does nothing.
        if (pitchUpCount != 0) {
            new TextDialog(this).setMsg("确认删除选中项").setNegativeButton("取消", null)
                    .setPositiveButton("删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each checked star id gets a leading underscore, so ids 12 and 40
                            // become "_12_40".
                            StringBuilder ids = new StringBuilder();
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).isCheck) {
                                    int id = list.get(i).getStar_id();
                                    ids.append("_").append(id);
                                }
                            }
                            CollectionManager.delCol(ids, new HttpRequestCallback<ResponseBody<Object>>() {
                                @Override
                                public void onSuccess(ResponseBody<Object> objectResponseBody) {
                                    // Walks backwards so removing an entry does not shift the
                                    // indices of those still to be checked.
                                    for (int i = list.size() - 1; i >= 0; i--) {
                                        if (list.get(i).isCheck) {
                                            list.remove(i);
                                        }
                                    }
                                    itemAdapter.notifyDataSetChanged();
                                    // Forcing EDIT makes updataEditMode take its exit branch,
                                    // which clears checks, hides the bottom bar and restores the
                                    // Edit label.
                                    mEditMode = EDIT;
                                    updataEditMode();
                                    // Page 1 is requested again so the paging stays in step with
                                    // the collections still on the server.
                                    if (list.size() == 0) {
                                        // When nothing is left, the empty placeholder replaces the
                                        // list and both the Edit action and bottom bar are hidden.
                                        setEmptyView();
                                        tvActionBarRight.setVisibility(View.GONE);
                                        bottomView.setVisibility(View.GONE);
                                    }
                                    refreshLayout.setRefreshing(true);
                                    pageNum = 1;
                                    getcol();
                                }

                                @Override
                                public void onFailure(String resultCode, String resultMsg, ResponseBody<Object> data) {
                                    // On failure the list and the checked flags are left as they
                                    // were, so the user can retry.
                                    showToastLong("删除失败");
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    showToastLong("删除失败");
                                }

                                @Override
                                public void onFinish() {
                                    // The loading dialog opened in onStart is closed here whatever
                                    // the outcome.
                                    closeLoadingDialog();
                                }

                                @Override
                                public void onStart() {
                                    showLoadingDialog();
                                }
                            });

                        }
                    }).show();
        }
    }
}
