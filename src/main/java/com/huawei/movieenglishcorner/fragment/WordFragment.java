/*
 * Shows one tab of a word book as a paged list with pull-to-refresh, load-more, an edit mode with
 * checkboxes, and a bottom bar that deletes words or moves them between the mastered and
 * not-mastered lists. requestData picks the endpoint from wordStatus, and the callbacks fill
 * showList, the same list instance the WordAdapter displays. In edit mode, checking items updates
 * deleteNum through setSelectedNum. The confirm dialog then runs modifyData, which sends a single
 * or a batch request. On success, modifyRefreshUI either reloads from page 1 or rebuilds the list
 * locally, then signals the hosting activity's handler. init issues the first load with the
 * current wordStatus, so setWordType has to be called before init for that load to match the tab.
 */
package com.huawei.movieenglishcorner.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.base.BaseFragment;
import com.huawei.movieenglishcorner.MyWordTextActivity;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.WordAnalyzeActivity;
import com.huawei.movieenglishcorner.adapter.WordAdapter;
import com.huawei.movieenglishcorner.constant.Constants;
import com.huawei.movieenglishcorner.dbmanager.model.Word;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.WordManager;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.widget.WorldTextItenDecoration;

import java.util.ArrayList;
import java.util.List;

public class WordFragment extends BaseFragment {

    @BindView(R.id.word_recycle)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.mywordtext_bottom_dialog)
    View bottomView;

    @BindView(R.id.word_delete)
    TextView mBtnDelete;

    @BindView(R.id.wordselect_all)
    TextView mSelectAll;  // 全选按钮

    @BindView(R.id.btn_top)
    ImageButton btnTop;

    /**
     * Built in init over showList itself, so callers change showList and then call a notify method
     * instead of passing new data to the adapter.
     */
    WordAdapter itemAdapter; // 列表适配器

    /**
     * Set by modifyRefreshUI from its argument: true after batch requests, false after single-item
     * requests.
     */
    private boolean isBatchDoing = false;

    /**
     * Running sum of scroll deltas, clamped at 0, used only to decide whether the back-to-top
     * button is shown; it is reset wherever the list jumps to the top.
     */
    private int rvContentScrollY = 0;

    /**
     * Backing list of the adapter; it is cleared when page 1 arrives and appended to for later
     * pages.
     */
    private List<Word> showList = new ArrayList<>();  // 需要显示的单词列表
    /**
     * Filled by modifyData with the checked words of showList, then sent in the delete or
     * status-change request.
     */
    private List<Word> modifylist = new ArrayList<>(); // 需要修改的单词列表 （可能删除/移入/移出）
    /**
     * Filled by modifyData with the unchecked words, so modifyRefreshUI can show them again
     * without a new request after a single-item change.
     */
    private List<Word> retainList = new ArrayList<>();  //  星标管理时保留但未被选中的单词

    private boolean isSelectAll = false;  // 记录是否全选
    private int editStatus = UN_EDIT;  // 编辑状态
    /**
     * 1-based page number sent to WordManager; it is incremented on load-more, stepped back when a
     * later page fails, and reset to 1 on refresh.
     */
    private int pageNo = 1;           // 页数
    /**
     * Cleared when a page returns fewer than 15 words or none, which stops load-more from
     * requesting further pages until a refresh sets it back to true.
     */
    private boolean hasMoreData = true;

    public static final int UN_EDIT = 0;    // 非编辑状态
    public static final int EDIT = 1;       // 编辑状态
    /**
     * Optional; when set through sethandle, it receives Constants.TO_REFRESH after each successful
     * modification.
     */
    private MyWordTextActivity.MyHandler mHandler;
    private ImageView emptyImageView;       // 空页面图片
    private TextView emptyTextView;         // 空页面文案
    private View emptyView;                 // 空视图

    /**
     * Selects the endpoint, the bottom-button text and the empty-view text; WORD_ALL lists every
     * word and turns the bottom action into a delete.
     */
    private int wordStatus = WORD_NO_MASTER;        // 单词状态
    public static final int WORD_NO_MASTER = 0;     // 未掌握
    public static final int WORD_MASTER = 1;        // 星标
    public static final int WORD_ALL = 2;           // 全部单词

    /**
     * Tab position given to setWordType; wordStatus is derived from it as 2 minus the index, so
     * the defaults WORD_ALL (2) and WORD_NO_MASTER (0) agree.
     */
    private int viewPagerIndex = WORD_ALL;
    /**
     * Number of checked words in showList, recounted by setSelectedNum; the bottom button does
     * nothing while it is 0.
     */
    private int deleteNum = 0;




    public static WordFragment newInstance() {
        WordFragment fragment = new WordFragment();
        return fragment;
    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_worldtext;
    }

    @Override
    protected void init() {
        // The adapter is bound to showList before any data arrives, so the first request's
        // callback only needs to fill the list and notify.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        itemAdapter = new WordAdapter(getContext(), showList);
        recyclerView.setAdapter(itemAdapter);

        recyclerView.addItemDecoration(new WorldTextItenDecoration(getResources()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is negative when scrolling up, so the sum shrinks back toward 0 as the user
                // returns to the top.
                rvContentScrollY += dy;
                int alpha = (rvContentScrollY > 0xFF) ? 0xFF : (rvContentScrollY < 0 ? 0 : rvContentScrollY);
                Color.argb(alpha, 0x5F, 0xAC, 0xFC);
                // The clamp keeps overscroll from leaving a negative value, so the button test
                // below sees 0 at the top and hides the button.
                rvContentScrollY = rvContentScrollY < 0 ? 0 : rvContentScrollY;
                if (rvContentScrollY > 0) {
                    btnTop.setVisibility(View.VISIBLE);
                } else {
                    btnTop.setVisibility(View.GONE);
                }
            }
        });

        // The spinner is turned off again by the request callbacks' onFinish or onError.
        refreshLayout.setRefreshing(true);// 一进来就是刷新状态
        initListener();  // 初始化监听器
        requestData();   // 加载数据
        // Sets the bottom-button label with deleteNum still 0, before the user has selected
        // anything.
        setBtn();
    }

    /**
     * Picks the label that matches the action for this tab and formats the current deleteNum into
     * it, e.g. 3 checked words on the not-mastered tab give word_to_master_text with "3".
     */
    private void setBtn() {
        switch (wordStatus) {
            case WORD_NO_MASTER: //(未掌握)
                mBtnDelete.setText(String.format(getString(R.string.word_to_master_text), "" + deleteNum));
                break;
            case WORD_MASTER: //(掌握)
                mBtnDelete.setText(String.format(getString(R.string.word_to_unmaster_text), "" + deleteNum));
                break;
            case WORD_ALL: //(全部)
                mBtnDelete.setText(String.format(getString(R.string.word_delete_text), "" + deleteNum));
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("onResume()" + wordStatus);
        // SettingInfo keeps a per-status flag, so another screen can mark this tab for a reload
        // that then happens when the fragment becomes visible again.
        if (SettingInfo.getInstance().getRefresh(wordStatus)) {
            setRefreshData();
        }
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        //设置item的单击
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //单词状态 --->0、1（非编辑）、2
                if (1 == getEditStatus()) {
                    // In edit mode a tap toggles the check of that row instead of opening the
                    // word; only that row is redrawn, and the count and labels are then
                    // recomputed.
                    showList.get(position).setCheck(!showList.get(position).isCheck);
                    //单条刷新
                    itemAdapter.notifyItemChanged(position);
                    setSelectedNum();
                } else if (0 == getEditStatus()) {
                    // In normal mode the word name is passed to WordAnalyzeActivity, but only when
                    // isFastClick returns false.
                    if (!isFastClick()) {
                        startActivity(WordAnalyzeActivity.getIntentForStartWordAnalyzeActivity(showList.get(position).getWordName(),"单词本"));
                    }
                }
            }
        });

        //checkbox的监听器
        itemAdapter.setOnCheckedChangeListener(new WordAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position, boolean b) {
                showList.get(position).setCheck(b);
                setSelectedNum();
            }
        });

        // 加载更多
        itemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                LogUtil.i("setOnLoadMoreListener");
                // The adapter may ask for more after the last page; hasMoreData keeps pageNo from
                // advancing past the end.
                if (hasMoreData) {
                    pageNo++;
                    requestData();
                }
            }
        }, recyclerView);

        // 下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh takes the same path as onResume and batch changes: reset to page
                // 1 and reload.
                setRefreshData();
            }
        });
    }


    /**
     * Dispatches on the current wordStatus, so the same pageNo and paging state serve both the
     * all-words and the per-status endpoints.
     */
    private void requestData() {
        LogUtil.i(" requestData():" + wordStatus);
        if (wordStatus == WORD_ALL) {
            getAllWordList();
        } else {
            getStatusWords(wordStatus);
        }
    }


    @OnClick({R.id.btn_top, R.id.word_delete, R.id.wordselect_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_top:
                recyclerView.scrollToPosition(0);
                // The scroll sum is reset by hand because scrollToPosition jumps without reporting
                // the full distance through onScrolled.
                rvContentScrollY = 0;
                break;
            case R.id.word_delete:  //掌握 or 不掌握
                // With nothing checked the confirmation dialog is not shown, so modifyData runs
                // only after at least one word was selected.
                if (deleteNum != 0) {
                    showDialog();
                }
                break;
            case R.id.wordselect_all:
                selectAllWord();
                break;
            default:
                break;
        }
    }

    /**
     * 初始状态为非全选，点击全选后，切换为取消全选
     * 调用此方法后，标记状态取反
     */
    public void selectAllWord() {
        // The direction comes from isSelectAll, which setSelectedNum keeps in line with the real
        // check state, so manual checks also affect what this button does next.
        if (!isSelectAll) {// 设置全选
            for (int i = 0; i < showList.size(); i++) {
                if (!showList.get(i).isCheck) {
                    showList.get(i).setCheck(true);
                }
            }
            itemAdapter.notifyDataSetChanged();
        } else {// 取消全选
            for (int i = 0; i < showList.size(); i++) {
                if (showList.get(i).isCheck) {
                    showList.get(i).setCheck(false);
                }
            }
            itemAdapter.notifyDataSetChanged();
        }
        // Recounts rather than setting deleteNum to size or 0 directly, so the label and
        // isSelectAll come from the actual checks.
        setSelectedNum();
    }


    /**
     * 动态计数TextView选择的数量
     * 同时设置全选按钮的状态
     */
    public void setSelectedNum() {
        // Counts checks over showList only; words on pages not yet loaded are not counted, so
        // "all" means all loaded words. With an empty list, 0 equals size 0 and the label switches
        // to cancel-all.
        deleteNum = 0;
        for (int i = 0; i < showList.size(); i++) {
            if (showList.get(i).isCheck) {
                deleteNum++;
            }
        }
        //判断全选按钮
        if (deleteNum != showList.size()) {
            mSelectAll.setText(getActivity().getResources().getString(R.string.all_select));
            isSelectAll = false;
        } else {
            mSelectAll.setText(getActivity().getResources().getString(R.string.cancel_all_select));
            isSelectAll = true;
        }
        // Refreshes the bottom-button text with the new deleteNum.
        setBtn();
    }


    /**
     * 弹出是否对话框
     */
    public void showDialog() {
        // 设置一个xml作为对话框布局
        final View longinDialog = getLayoutInflater().inflate(R.layout.dialog_delhisdialog, null);
        TextView title = longinDialog.findViewById(R.id.dialog_title);
        // Status 2 is WORD_ALL; on the other tabs the action moves words between lists, so the
        // dialog title is replaced.
        if (wordStatus !=2){
            title.setText("确认移出？");
        }
        TextView btnYes = longinDialog.findViewById(R.id.f_quchecbutton_btn_queding);
        TextView btlNo = longinDialog.findViewById(R.id.f_quchecbutton_btn_quxiao);
        final com.huawei.movieenglishcorner.MyDialog builder = new com.huawei.movieenglishcorner.MyDialog(getContext(), 0, 0, longinDialog, R.style.DialogTheme);
        // The dialog is not cancelable, so it closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.show();
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Reads the check flags in showList when the user confirms, and closes the dialog
                // only when isFastClick returns false.
                if (!isFastClick()) {
                    modifyData(showList);
                    builder.cancel();
                }
            }
        });
        btlNo.setOnClickListener(new View.OnClickListener() {  //取消按钮
            @Override
            public void onClick(View v) {
                builder.cancel();
            }
        });
    }


    /**
     * A dialog that takes a style and a content view and centers its window; width and height are
     * accepted but not used by its code.
     */
    public class MyDialog extends Dialog {
        public MyDialog(Context context, int width, int height, View layout, int style) {
            super(context, style);
            setContentView(layout);
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    /**
     * Maps the tab position to a status: index 0 gives WORD_ALL (2), index 1 gives WORD_MASTER
     * (1), and index 2 gives WORD_NO_MASTER (0).
     */
    public void setWordType(int status) {
        viewPagerIndex = status;
        wordStatus = 2 - viewPagerIndex;
        LogUtil.i("  status:" + wordStatus);
    }


    /**
     * Starts a full reload from page 1: it shows the spinner, re-enables paging and scrolls to the
     * top; showList is replaced once page 1 arrives.
     */
    public void setRefreshData() {
        LogUtil.i("setRefreshData()--" + viewPagerIndex);
        // 2 minus viewPagerIndex equals wordStatus once setWordType has run, so this passes the
        // flag for this tab's own status to SettingInfo.
        SettingInfo.getInstance().setRefresh(2 - viewPagerIndex);
        refreshLayout.setRefreshing(true);
        hasMoreData = true;
        pageNo = 1;
        requestData();
        // Scrolls immediately, before the response arrives, and resets the scroll sum so the
        // back-to-top button hides.
        recyclerView.scrollToPosition(0);
        rvContentScrollY = 0;
    }


    /**
     * Used only when page 1 fails, so the adapter shows the error empty view in place of a list.
     */
    private void setNetError() {
        initEmptyView();
        emptyImageView.setImageResource(R.mipmap.net_error);
        emptyTextView.setText("亲！数据加载失败了");

    }

    /**
     * Reuses the single empty view and only swaps the image and the tab-specific text.
     */
    private void setEmptyView() {
        LogUtil.i("setEmptyView()");
        initEmptyView();
        emptyImageView.setImageResource(R.mipmap.no_word_image);
        switch (wordStatus) {
            case WORD_NO_MASTER:
                emptyTextView.setText("亲！暂时没有未掌握的单词哦~~~");
                break;
            case WORD_MASTER:
                emptyTextView.setText("亲！暂时没有已掌握的单词哦~~~");
                break;
            case WORD_ALL:
                emptyTextView.setText("亲！单词本暂时没有单词哦~~~");
                break;
            default:
                break;
        }
    }

    private void initEmptyView() {
        // Inflated and attached to the adapter once; later calls only reach the cached image and
        // text views.
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
            emptyImageView = emptyView.findViewById(R.id.iv_empty);
            emptyTextView = emptyView.findViewById(R.id.tv_empty);
            itemAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * 修改后更新UI
     */
    private void modifyRefreshUI(boolean type) {
        // true comes from the batch callbacks and false from the single-item callbacks.
        isBatchDoing = type;
        LogUtil.i("数据修改刷新UI " + isBatchDoing);
        showList.clear();

        // A batch change, or a list that still has unloaded pages, cannot be rebuilt from
        // retainList alone, so page 1 is requested again.
        if (isBatchDoing || hasMoreData) {  // 批量处理后重新请求
            setRefreshData();
        } else { // 单个删除or单个修改
            // After a single-item change with every page loaded, the unchecked words are shown again
            // locally, with no new request. If nothing is left, page 1 is fetched again so the empty
            // view can appear.
            if (retainList.size() > 0) {
                LogUtil.i("dfgdfgdfgdfg");
                // showList was cleared above, so it ends up holding just the unchecked words;
                // their flags are already false, and setSelectedNum recounts 0.
                showList.addAll(retainList);
                itemAdapter.notifyDataSetChanged();
                setSelectedNum();
            } else {// 需要重新请求  -- 过滤-全部删除
                LogUtil.i("如果是全部删除，发起新的请求");
                // Resets paging before reloading so the request fetches page 1 and its callback
                // can show the empty view.
                pageNo = 1;
                requestData();
            }
        }
        SettingInfo.getInstance().isNeedReFresh();
        // The handler is set only when the activity calls sethandle; without it the activity is
        // not notified.
        if (null != mHandler) {
            mHandler.sendEmptyMessage(Constants.TO_REFRESH);
        }
    }

    public void sethandle(MyWordTextActivity.MyHandler handler) {
        mHandler = handler;
    }

    /**
     * 设置编辑状态
     */
    public void setEidtStatus(int status) {
        // Does nothing when the status is unchanged, which avoids rebinding every row.
        if (status != editStatus) {
            editStatus = status;
            // 1 is EDIT: the adapter shows checkboxes and the bottom bar appears; any other value
            // hides both.
            if (status == 1) {
                itemAdapter.setShow(true);
                bottomView.setVisibility(View.VISIBLE);
            } else {
                itemAdapter.setShow(false);
                bottomView.setVisibility(View.GONE);
            }
            itemAdapter.notifyDataSetChanged();
        }
    }


    public int getEditStatus() {
        return editStatus;
    }


    /**
     * Splits showList by check state and chooses the request: one checked word uses the
     * single-item call, and any other count uses the batch call. Deletion is used on the all-words
     * tab and a status change elsewhere.
     */
    private void modifyData(List<Word> words) {
        modifylist.clear();
        retainList.clear();

        for (int i = 0; i < showList.size(); i++) {
            if (showList.get(i).isCheck) {
                modifylist.add(showList.get(i));
            } else {
                retainList.add(showList.get(i));
            }
        }

        LogUtil.i("" + modifylist.size());

        if (modifylist.size() == 1) { //单个处理
            if (wordStatus == WORD_ALL) {
                deleteWord(modifylist.get(0).getId());
            } else {
                // The id is narrowed to int for editWord, which sends the opposite of the current
                // tab's status.
                editWord((int) (modifylist.get(0).getId()), wordStatus);
            }
        } else {  //批量处理
            if (wordStatus == WORD_ALL) {
                detelteWordList(modifylist);
            } else {
                editWordList(modifylist);
            }
        }
    }


    /**
     * 获取全部单词
     */
    private void getAllWordList() {
        // Records which page this request was for, so the callback can detect that pageNo changed
        // while the request was in flight.
        final int requestPage = pageNo;
        WordManager.getAllWords(pageNo, new HttpRequestCallback<List<Word>>() {
            @Override
            public void onSuccess(List<Word> resultList) {
                // Drops a response for a later page when a refresh has reset pageNo, e.g.
                // requestPage 3 and pageNo 1 returns early instead of appending page 3 to the new
                // list.
                if (requestPage > pageNo) {
                    return;
                }
                LogUtil.i("onSuccess:------------");
                // An empty page ends paging; only on page 1 is the list cleared and the empty view
                // shown, so an empty later page keeps the words already loaded.
                if (resultList == null || resultList.isEmpty()) {
                    hasMoreData = false;
                    itemAdapter.loadMoreEnd();
                    if (pageNo ==1){
                        showList.clear();
                        itemAdapter.notifyDataSetChanged();
                        setSelectedNum();
                        setEmptyView();
                    }
                } else {
                    // Page 1 replaces the list, and later pages append to it.
                    if (pageNo == 1){
                        showList.clear();
                    }
                    showList.addAll(resultList);
                    itemAdapter.notifyDataSetChanged();
                    setSelectedNum();
                    LogUtil.i("onSuccess:------------" + resultList.size());
                    // 15 is the page size this check assumes: a page of, say, 9 words is taken as
                    // the last one and ends load-more.
                    if (15 > resultList.size()) {
                        itemAdapter.loadMoreEnd();
                        hasMoreData = false;
                    } else {
                        itemAdapter.loadMoreComplete();
                    }
                }

                // With at most 12 rows the list is short, so the back-to-top button is hidden and
                // the scroll sum reset.
                if (showList.size() <= 12){
                    btnTop.setVisibility(View.GONE);
                    rvContentScrollY = 0;
                }
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, List<Word> data) {
                LogUtil.i(" onFailure:" + resultCode);
                itemAdapter.loadMoreFail();
                // A failed first page has nothing to show, so the error view appears; a failed
                // later page steps pageNo back so the next load-more asks for the same page again.
                if (pageNo == 1) {
                    setNetError();
                } else {
                    pageNo--;
                }
            }

            @Override
            public void onFinish() {
                LogUtil.i(" onFinish()");
                // Clears the spinner started by init or setRefreshData.
                refreshLayout.setRefreshing(false);

            }

            @Override
            public void onError(Throwable throwable) {
                // onError repeats the onFailure handling and also stops the spinner itself.
                super.onError(throwable);
                refreshLayout.setRefreshing(false);
                itemAdapter.loadMoreFail();
                if (pageNo == 1) {
                    setNetError();
                } else {
                    pageNo--;
                }
            }
        });
    }


    /**
     * Same paging, stale-response and error handling as getAllWordList, but sends status to the
     * per-status endpoint.
     */
    private void getStatusWords(int status) {
        final int requestPage = pageNo;
        WordManager.getStatusWords(pageNo, status, new HttpRequestCallback<List<Word>>() {
            @Override
            public void onSuccess(List<Word> resultList) {
                // Drops a response for a page above the current pageNo, as in getAllWordList.
                if (requestPage > pageNo) {
                    return;
                }
                LogUtil.i("onSuccess:------------");
                if (resultList == null || resultList.isEmpty()) {
                    // Here the empty view is set before paging is closed; the resulting state is
                    // the same as in getAllWordList.
                    if (pageNo == 1){
                        showList.clear();
                        itemAdapter.notifyDataSetChanged();
                        setSelectedNum();
                        setEmptyView();
                    }
                    hasMoreData = false;
                    itemAdapter.loadMoreEnd();
                } else {
                    if (pageNo == 1){
                        showList.clear();
                    }
                    showList.addAll(resultList);
                    itemAdapter.notifyDataSetChanged();
                    setSelectedNum();
                    LogUtil.i("onSuccess:------------" + resultList.size());
                    if (15 > resultList.size()) {
                        itemAdapter.loadMoreEnd();
                        hasMoreData = false;
                    } else {
                        itemAdapter.loadMoreComplete();
                    }
                }
                // Same short-list rule as above: at most 12 rows hides the back-to-top button.
                if (showList.size() <= 12){
                    btnTop.setVisibility(View.GONE);
                    rvContentScrollY = 0;
                }
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, List<Word> data) {
                LogUtil.i(" onFailure:" + resultCode);
                itemAdapter.loadMoreFail();
                if (pageNo == 1) {
                    setNetError();
                } else {
                    pageNo--;
                }
            }

            @Override
            public void onFinish() {
                LogUtil.i(" onFinish()");
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                refreshLayout.setRefreshing(false);
                itemAdapter.loadMoreFail();
                if (pageNo == 1) {
                    setNetError();
                } else {
                    pageNo--;
                }
            }
        });
    }


    /**
     * 删除单词
     */
    private void deleteWord(Long id) {
        LogUtil.i("deleteWord(Long id): " + id);
        WordManager.deleteWord(id, new HttpRequestCallback<Object>() {
            // Set by onFailure or onError; onFinish refreshes the list only when neither set it,
            // so a failed delete leaves the current rows and checks as they were.
            private boolean failed;

            @Override
            public void onSuccess(Object o) {
                LogUtil.i("onSuccess:" + o.toString());
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, Object data) {
                LogUtil.i(" onFailure:" + resultCode);
                failed = true;
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                failed = true;
            }

            @Override
            public void onFinish() {

                LogUtil.i("onFinish()");
                if (!failed) {
                    // false marks a single-item change, which lets modifyRefreshUI rebuild from
                    // retainList when every page is already loaded.
                    modifyRefreshUI(false);
                }
            }
        });
    }


    /**
     * 批量删除单词
     *
     * @param words
     */
    private void detelteWordList(List<Word> words) {
        LogUtil.i("批量删除：");
        // Sends the checked words; success always leads to a full reload through
        // modifyRefreshUI(true).
        WordManager.detelteWordList(words, new HttpRequestCallback<Object>() {
            private boolean failed;

            @Override
            public void onSuccess(Object o) {
                LogUtil.i("onSuccess:" + o.toString());
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, Object data) {
                LogUtil.i(" onFailure:" + resultCode);
                failed = true;
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                failed = true;
            }

            @Override
            public void onFinish() {
                LogUtil.i("onFinish()");
                if (!failed) {
                    // true forces setRefreshData, since several rows changed at once.
                    modifyRefreshUI(true);
                }
            }
        });
    }


    /**
     * 是否星标
     * 0 未掌握 1 已掌握
     *
     * @param id
     * @param status  0 未掌握
     */
    private void editWord(int id, int status) {
        LogUtil.i("修改");
        // Sends the opposite status: on the not-mastered tab (0) the word is set to 1, and on the
        // mastered tab (1) it is set to 0.
        WordManager.editWord(id, (status == WORD_NO_MASTER ? WORD_MASTER : WORD_NO_MASTER), new HttpRequestCallback<Object>() {
            private boolean failed;

            @Override
            public void onSuccess(Object o) {
                LogUtil.i("onSuccess:" + o.toString());
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, Object data) {
                LogUtil.i(" onFailure:" + resultCode);
                failed = true;
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LogUtil.i(" onError ");
                failed = true;
            }

            @Override
            public void onFinish() {
                LogUtil.i(" onFinish() ");
                if (!failed) {
                    modifyRefreshUI(false);
                }
            }
        });
    }

    /**
     * 单词列表是否添加星标
     */
    private void editWordList(List<Word> words) {
        // WORD_MASTER minus wordStatus gives the same flip as editWord: 1 - 0 = 1 on the
        // not-mastered tab, and 1 - 1 = 0 on the mastered tab.
        WordManager.editWordList(WORD_MASTER - wordStatus, words, new HttpRequestCallback<Object>() {
            private boolean failed;

            @Override
            public void onSuccess(Object o) {
                LogUtil.i("onSuccess:" + o.toString());
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, Object data) {
                LogUtil.i(" onFailure:" + resultCode);
                failed = true;
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                failed = true;
            }

            @Override
            public void onFinish() {
                LogUtil.i("onFinish()");
                if (!failed) {
                    modifyRefreshUI(true);
                }
            }
        });
    }

    /**
     * Resets the scroll sum and hides the back-to-top button once the first visible row is
     * position 0; it assumes the LinearLayoutManager set in init.
     */
    private void toTopVisible() {
        int firstVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (firstVisible == 0) {
            rvContentScrollY = 0;
            btnTop.setVisibility(View.GONE);
        }

    }




}
