/*
 * Shows the user's feedback records in a swipeable, paged list with pull-to-refresh, load-more, a
 * swipe-to-delete button on each row and a delete-all button. init builds the list and asks for
 * page 1 through getlist. Refresh resets pageNum to 1 and load-more increments it, and each reply
 * is dropped unless pageNum still equals the page it asked for. A swipe-menu click stores the
 * row's position and id in shared fields and opens showDialog, and confirming calls del. The
 * header button passes null instead, so confirming calls delAll. Empty and failed loads share one
 * lazily inflated empty view.
 */
package com.huawei.movieenglishcorner;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.adapter.FbAdapter;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.manager.FeedBackManager;
import com.huawei.movieenglishcorner.http.model.FbPageData;
import com.huawei.movieenglishcorner.http.model.Fbinfo;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
import com.huawei.movieenglishcorner.swipe.SwipeItemClickListener;
import com.huawei.movieenglishcorner.swipe.SwipeMenu;
import com.huawei.movieenglishcorner.swipe.SwipeMenuBridge;
import com.huawei.movieenglishcorner.swipe.SwipeMenuCreator;
import com.huawei.movieenglishcorner.swipe.SwipeMenuItem;
import com.huawei.movieenglishcorner.swipe.SwipeMenuItemClickListener;
import com.huawei.movieenglishcorner.swipe.SwipeMenuRecyclerView;
import com.huawei.movieenglishcorner.swipe.widget.DefaultItemDecoration;
import com.huawei.movieenglishcorner.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the row click listener for the swipe list, opening the detail screen for the tapped
 * record.
 */
public class FeedbackListActivity extends BaseActivity implements SwipeItemClickListener {


    /**
     * Backing list given to FbAdapter at construction; the code below changes it in place and then
     * notifies the adapter rather than handing the adapter a new list.
     */
    protected List<Fbinfo> mDataList;

    protected FbAdapter mAdapter;

    protected RecyclerView.LayoutManager mLayoutManager;
    protected RecyclerView.ItemDecoration mItemDecoration;


    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;

    @BindView(R.id.swipe_refreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;


    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Delete-all button; made visible once any record has loaded and hidden again when the list
     * becomes empty.
     */
    @BindView(R.id.del_all_btn)
    LinearLayout del_all_btn;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedbacklist;
    }

    private ImageView emptyImageView;
    private TextView emptyTextView;
    private View emptyView;

    /**
     * With no stored start time it stores the current time. Otherwise it replaces the stored time
     * with DateUtils.getStartTime of it and reports a timer action from that time to now, tagged
     * with this page's name.
     */
    @Override
    protected void openLocalAty() {
        if (TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())) {
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        } else {
            String time = DataBurialPointSetting.getInstance().getAppStartTime();
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP, DataBurialPointSetting.getInstance().getAppStartTime(), DateUtils.getMessageDate(), "反馈记录页");
        }
    }

    @Override
    protected void init() {

        tvTitle.setText("反馈纪录");
        //设置 状态栏深色模式
        StatusBarHelper.statusBarDarkMode(this);
        //初始化 RecyclerView
        initRecyclerView();

        //重新加载第一页数据
        pageNum = 1;
        // getlist reads pageNum both to choose the page to request and to check the reply, so it
        // is set first.
        getlist();


    }


    /**
     * Must run before getlist, because the request callbacks use mDataList and mAdapter, which are
     * created here.
     */
    private void initRecyclerView() {
        // 设置下拉刷新监听器
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        //刷新当前为第一页
                        pageNum = 1;
                        // Turns paging back on, since the last-page branch of getlist switched it
                        // off.
                        hasMoreDate = true;
                        getlist();
                    }
                });

        // 1.设置主页布局管理器
        mLayoutManager = new LinearLayoutManager(this);
        // 2.设置主页间隔样式；DefaultItemDecoration是Divider

        mItemDecoration = new DefaultItemDecoration(ContextCompat.getColor(this, R.color.line_color));

        // 3.设置主页数据；
        mDataList = new ArrayList<>();
        mAdapter = new FbAdapter(mDataList, this);
        //设置布局
        mRecyclerView.setLayoutManager(mLayoutManager);
        //设置分隔线
        mRecyclerView.addItemDecoration(mItemDecoration);
        //设置单击监听
        mRecyclerView.setSwipeItemClickListener(this);
        /**
         *  创建菜单：
         */
        // 设置监听器。
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // 菜单点击监听。
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);

        //设置适配器
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // Passing mRecyclerView lets BaseQuickAdapter request the next page when the list is
        // scrolled to its end.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // After the last page hasMoreDate is false, so further load-more triggers neither
                // change pageNum nor send a request.
                if (hasMoreDate) {

                    //请求下一页数据
                    pageNum++;
                    getlist();
                }


            }
        }, mRecyclerView);


    }


    /**
     * pageNum holds the page last requested, starting at 1. hasMoreDate turns false once a reply
     * shows it was the last page.
     */
    private int pageNum = 1;
    private boolean hasMoreDate = true;

    public void getlist() {

        // The captured page lets every callback detect a stale reply. For example, load-more asks
        // for page 3, then the user pulls to refresh and pageNum becomes 1. When page 3's reply
        // arrives, 3 != 1, so it is ignored and cannot be appended to the refreshed list.
        final int requestPage = pageNum;

        FeedBackManager.getFeedbacklist(pageNum, new HttpRequestCallback<FbPageData<Fbinfo>>() {

            @Override
            public void onSuccess(FbPageData<Fbinfo> datainfo) {
                if (requestPage != pageNum) {
                    return;
                }

                // Page 1 replaces the list contents, while later pages append to them.
                if (pageNum == 1) {

                    mDataList.clear();
                }


                //刷新后操作
                if (pageNum < datainfo.getTotalPage()) {
                    mDataList.addAll(datainfo.getResult());
                    mAdapter.loadMoreComplete();
                } else {
                    //最后一页：有数据则加入，并结束加载更多
                    if (datainfo.getResult() != null && datainfo.getResult().size() > 0) {
                        mDataList.addAll(datainfo.getResult());
                    }
                    mAdapter.loadMoreEnd();
                    hasMoreDate = false;
                }
                // An empty result shows the empty view, while any rows make the delete-all button
                // visible.
                if (mDataList.isEmpty()) {
                    setEmptyView();
                } else {

                    del_all_btn.setVisibility(View.VISIBLE);
                }


                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(String resultCode, String resultMsg, FbPageData<Fbinfo> data) {
                LogUtil.i(resultCode);
                if (requestPage != pageNum) {
                    return;
                }
                mAdapter.loadMoreFail();
                // When the first page fails, the error view is shown. When a later page fails,
                // pageNum steps back, so the next load-more asks for the same page again: page 4
                // fails, pageNum becomes 3, and the next request is page 4 again.
                if (pageNum == 1) {
                    setNetError();
                } else {
                    pageNum--;
                }

            }

            @Override
            public void onError(Throwable throwable) {
                // Thrown errors follow the same stale check, retry and error-view rules as
                // onFailure.
                if (requestPage != pageNum) {
                    return;
                }
                mAdapter.loadMoreFail();
                if (pageNum == 1) {
                    setNetError();
                } else {
                    pageNum--;
                }
            }

            @Override
            public void onFinish() {

                // Stops the pull-to-refresh spinner when the request finishes, whatever the
                // outcome.
                mSwipeRefreshLayout.setRefreshing(false);

            }
        });


    }


    /**
     * 网络 error页面
     */
    private void setNetError() {
        // Reuses the empty view with the error picture and message. Unlike setEmptyView, it leaves
        // del_all_btn as it is.
        initEmptyView();
        emptyImageView.setImageResource(R.mipmap.net_error);
        emptyTextView.setText("亲！数据加载失败了");
    }

    /**
     * 空页面
     */
    private void setEmptyView() {


        del_all_btn.setVisibility(View.GONE);

        initEmptyView();
        emptyImageView.setImageResource(R.mipmap.fb_empty);
        emptyTextView.setText("暂无反馈记录");
    }

    private void initEmptyView() {
        // The view is inflated and registered with the adapter only on the first call. Later calls
        // reuse it, so setNetError and setEmptyView only swap the image and text.
        if(emptyView==null){

            emptyView = getLayoutInflater().inflate(R.layout.fb_empty, null, false);
            emptyImageView = (ImageView) emptyView.findViewById(R.id.iv_empty);
            emptyTextView = (TextView) emptyView.findViewById(R.id.tv_empty);
            mAdapter.setEmptyView(emptyView);
        }


    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick({R.id.iv_back, R.id.del_all_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:

                finish();

                break;

            // Opens the confirmation with a null bridge, which showDialog treats as delete-all.
            // Nothing happens when isFastClick reports true.
            case R.id.del_all_btn:
                if(!isFastClick()){
                    showDialog(null);
                }



                break;
        }

    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Opens the detail screen only when rows exist, passing the record's id as a string.
        if (mDataList.size() > 0) {
            FeedBackDetailsActivity.startFbAty(this,  mDataList.get(position).getId() + "");
        }

    }

    /**
     * Gives each row one delete button on the right menu, with its width taken from R.dimen.dp_70
     * in pixels and its height matching the row.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            LogUtil.i("width " + width);

            int height = RecyclerView.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(FeedbackListActivity.this)
                    .setBackground(R.drawable.selector_red) // 背景。
                    .setText("删除") // 标题。
                    .setTextColor(0xfff10808) // 文字颜色。
                    .setTextSize(16) // 文字大小。
                    .setWidth(width) // 宽。
                    .setHeight(height); // 高。

            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单。


        }
    };

    /**
     * Shared between the menu listener and del. They are set when a row's menu is clicked and read
     * when deletion is confirmed. del resets delId to 0 when it finishes, and it treats 0 as no
     * row selected.
     */
    int adapterPosition = 0;
    int delId = 0;
    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {

            // 左侧还是右侧菜单：
            int direction = menuBridge.getDirection();
            // 菜单在RecyclerView的Item中的position：
            adapterPosition = menuBridge.getAdapterPosition();
            // The id is stored before the dialog opens, because del runs later, from the confirm
            // button, and needs to know which record to delete.
            delId = mDataList.get(adapterPosition).getId();
            //菜单在 Item 中 的按钮的索引：LEFT: 0~n，从左到右； RIGHT: 0~n，从右到左；
            int menuPosition = menuBridge.getPosition();
            // -1 为右侧菜单
            if (direction == -1) {

                showDialog(menuBridge);

            }


        }
    };


    /**
     * A null bridge means delete-all and changes the dialog title; a non-null bridge means
     * deleting one row. The dialog cannot be cancelled, so it closes only through its two buttons,
     * and each of them cancels it.
     */
    public void showDialog(SwipeMenuBridge menuBridge) {

        final View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_fb_del, null);
        TextView btnYes = (TextView) dialogView.findViewById(R.id.dialog_right_btn);
        TextView btlNo = (TextView) dialogView.findViewById(R.id.dialog_left_btn);
        if(menuBridge==null){
            TextView dialog_title = (TextView) dialogView.findViewById(R.id.dialog_title);
            dialog_title.setText("是否删除所有记录");
        }
        //删除确认弹出层
        final MyDialog builder = new MyDialog(this, 0, 0, dialogView, R.style.DialogTheme, Gravity.BOTTOM);
        builder.setCancelable(false);
        builder.show();
        //确认删除
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (!isFastClick()) {
                    // Closes the row's swipe menu before the delete request starts.
                    if (menuBridge != null) {
                        menuBridge.closeMenu();
                        del();
                    } else {
                        // 全部删除
                        delAll();
                    }
                    builder.cancel();
                }

            }
        });
        //取消删除
        btlNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastClick()) {
                    builder.cancel();
                    // On cancel, the swiped row slides closed so it no longer shows its delete
                    // button.
                    if (menuBridge != null) {
                        menuBridge.closeMenu();
                    }
                }

            }
        });

    }

    private void del() {
        // A delId of 0 shows the failure toast without sending any request.
        if (delId == 0) {
            showToastLong("删除失败");
        } else {

            //请求删除数据；
            FeedBackManager.delfeedback(delId, new HttpRequestCallback<ResponseBody<String>>() {

                @Override
                public void onStart() {
                    showLoadingDialog();
                }

                @Override
                public void onSuccess(ResponseBody<String> body) {
                    LogUtil.i(body.getResultCode());
                    // Removes the row at the stored position with an animated removal. When only
                    // one row is left, the list is cleared, the empty view is shown and the whole
                    // list is refreshed instead.
                    if (mDataList.size() > 1) {

                        mDataList.remove(adapterPosition);
                        mAdapter.notifyItemRemoved(adapterPosition);

                    } else {
                        mDataList.clear();

                        setEmptyView();
                        mAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onFailure(String resultCode, String resultMsg, ResponseBody<String> data) {

                    showToastLong("删除失败");
                }

                @Override
                public void onError(Throwable throwable) {
                    showToastLong("删除失败");
                }

                @Override
                public void onFinish() {
                    closeLoadingDialog();
                    // Clears the selection so a stale id is not reused by a later del call.
                    delId = 0;
                }
            });
        }


    }

    /**
     * Sends one request that removes every record; it needs no id or position.
     */
    private void delAll() {

        //请求删除数据；
        FeedBackManager.delAllfeedback(new HttpRequestCallback<ResponseBody<String>>() {

            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseBody<String> body) {

                // On success, clears the local list and shows the empty view, which also hides the
                // delete-all button.
                mDataList.clear();
                setEmptyView();
                mAdapter.notifyDataSetChanged();


            }

            @Override
            public void onFailure(String resultCode, String resultMsg, ResponseBody<String> data) {

                showToastLong("删除失败");
            }

            @Override
            public void onError(Throwable throwable) {
                showToastLong("删除失败");
            }

            // Closes the loading dialog opened in onStart, after success or failure.
            @Override
            public void onFinish() {
                closeLoadingDialog();


            }
        });
    }

}
