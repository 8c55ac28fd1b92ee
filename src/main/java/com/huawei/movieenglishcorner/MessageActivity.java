/*
 * Message-center screen that loads paged messages into a pull-to-refresh list with load-more at
 * the bottom. init stamps the message date, reports a click action, builds the adapter and
 * requests the first page. The refresh, load-more and response callback all share currPage:
 * refresh resets it to 1, and a success advances it while more pages remain. mMessageInfoList is
 * the adapter's own list and is changed in place before notifyDataSetChanged. A scroll listener
 * sums the scroll offset to show or hide a back-to-top button.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.adapter.MessageAdapter;
import com.huawei.movieenglishcorner.constant.BurialConstants;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.manager.MessageManager;
import com.huawei.movieenglishcorner.http.model.MessageInfo;
import com.huawei.movieenglishcorner.http.model.NewPagination;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.btn_top)
    ImageButton btnTop;
    MessageAdapter adapter;
    /**
     * Running sum of vertical scroll deltas, clamped at 0; it approximates the list's scroll
     * position and drives the back-to-top button.
     */
    private int rvContentScrollY = 0;
    /**
     * The same list object is handed to the adapter, so it must be cleared and appended in place,
     * never reassigned.
     */
    private List<MessageInfo> mMessageInfoList = new ArrayList<>();
    /**
     * Page number of the next request, starting at 1; it only advances after a successful response
     * that reports more pages.
     */
    private int currPage = 1;


    @Override
    protected int getContentViewId() {
        StatusBarHelper.statusBarDarkMode(this);
        return R.layout.activity_message;
    }


    @Override
    protected void init() {

        // Stamps the message date on entry; every request's onFinish stamps it again.
        SettingInfo.getInstance().setMessageData(DateUtils.getMessageDate());
        //用户行为上报埋点
        DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_CLICK, BurialConstants.CLICK_MSG);
        initAdapter();
        setdate();
    }

    @Override
    protected void openLocalAty() {
        if (TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())) {
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        } else {
            String time = DataBurialPointSetting.getInstance().getAppStartTime();
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));
            //用户行为上报埋点
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP,
                    DataBurialPointSetting.getInstance().getAppStartTime(),
                    DateUtils.getMessageDate(), "消息中心页");
        }
    }


    private void initAdapter() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MessageAdapter(mMessageInfoList, this);
        // The spinner is shown before the first request and cleared in that request's onFinish.
        refreshLayout.setRefreshing(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more requests whatever page currPage currently points to.
                setdate();

            }
        }, recyclerview);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                // Resetting to page 1 makes the success callback clear the list before adding the
                // fresh first page.
                currPage = 1;
                setdate();
            }
        });
        // 设置点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The position indexes mMessageInfoList directly because it is the adapter's list;
                // a read action is reported with the message id before the web view opens with its
                // content, title, id and mode 3.
                DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_MSG_READ, mMessageInfoList.get(position).getId());

                WebViewActivity.startWebViewActivityWithContent(MessageActivity.this, mMessageInfoList.get(position).getContent(), mMessageInfoList.get(position).getTitle(), mMessageInfoList.get(position).getId(), 3);
            }
        });
        recyclerview.setAdapter(adapter);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                rvContentScrollY = rvContentScrollY + dy;
                int alpha = rvContentScrollY;
                if (alpha > 255) {
                    alpha = 255;
                } else if (alpha < 0) {
                    alpha = 0;
                }
                Color.argb(alpha, 95, 172, 252);
                // A negative sum from scrolling up past the top resets to 0; for example,
                // scrolling down 40 and then up 60 gives -20, which resets to 0 and hides the
                // button.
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


    @OnClick({R.id.back, R.id.btn_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_top:
                recyclerview.scrollToPosition(0);
                // The offset is reset by hand after the jump so the next scroll delta is counted
                // from the top.
                rvContentScrollY = 0;
                break;
        }
    }


    private void setdate() {
        // Captures the page this request asked for; a response whose page no longer matches
        // currPage is dropped, so a pending page 2 cannot append after a refresh has reset the
        // list to page 1.
        final int requestPage = currPage;
        MessageManager.getMessage(currPage, "1", new HttpRequestCallback<NewPagination<MessageInfo>>() {
            @Override
            public void onSuccess(NewPagination<MessageInfo> messageInfo) {
                LogUtil.i("onSuccess" + messageInfo.toString());
                if (requestPage != currPage) {
                    return;
                }
                if (currPage == 1) {
                    mMessageInfoList.clear();
                }
                // With totalPage 3: page 1 advances currPage to 2, page 2 advances it to 3, and
                // page 3 fails the test, so it appends (when non-empty), calls loadMoreEnd and
                // leaves currPage at 3.
                if (currPage < messageInfo.getTotalPage()) {
                    LogUtil.i("aaaaa");
                    currPage++;
                    mMessageInfoList.addAll(messageInfo.getList());
                    adapter.loadMoreComplete();
                } else {
                    if (messageInfo.getList() != null && messageInfo.getList().size() > 0) {
                        LogUtil.i("bbbbb");
                        mMessageInfoList.addAll(messageInfo.getList());
                    }
                    adapter.loadMoreEnd();
                }
                // The empty layout is set only when no messages are held after this response.
                if (mMessageInfoList.isEmpty()) {
                    LogUtil.i("kong");
                    adapter.setEmptyView(R.layout.activity_message_empty);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable t) {
                // Errors and failures only mark load-more as failed; currPage is unchanged, so a
                // retry asks for the same page.
                adapter.loadMoreFail();
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, NewPagination<MessageInfo> data) {
                adapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
                SettingInfo.getInstance().setMessageData(DateUtils.getMessageDate());
                // Stops the pull-to-refresh spinner whether the request came from a refresh,
                // load-more or the first load.
                refreshLayout.setRefreshing(false);
            }
        });
    }


}
