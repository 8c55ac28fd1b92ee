/*
 * Shows the message thread for one feedback item, named by the "feedbackId" intent extra, and lets
 * the user post replies to it. init reads the id, binds FbDetailsAdapter to mDataList and calls
 * setdate, which asks the server for messages after newId, appends them and moves newId to the
 * last message's id. When a fetch finishes it schedules the next one TIMER ms later through the
 * shared handler, but only while the resumed flag is set, so the thread polls itself while the
 * screen is in front. A successful reply from sendContnent triggers an immediate setdate instead
 * of waiting for the next poll.
 */
package com.huawei.movieenglishcorner;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.adapter.FbDetailsAdapter;
import com.huawei.movieenglishcorner.event.RootViewSizeChangeListener;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.manager.FeedBackManager;
import com.huawei.movieenglishcorner.http.model.FbDetailsinfo;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
import com.huawei.movieenglishcorner.utils.AndroidBug5497Workaround;
import com.huawei.movieenglishcorner.utils.DateUtils;
import com.huawei.movieenglishcorner.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedBackDetailsActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.fb_edit)
    EditText fb_edit;


    private FbDetailsAdapter adapter;
    private List<FbDetailsinfo> mDataList = new ArrayList<>();
    private String feedbackId;//问题id

    /**
     * Id of the last loaded message and the starting point sent with each fetch; 0 means nothing
     * has loaded yet, which makes the next success replace the list and makes a failure show the
     * error view.
     */
    private int newId = 0;
    private View emptyView;
    private ImageView emptyImageView;
    private TextView emptyTextView;

    private String content = "";
    @BindView(R.id.move_layout)
    LinearLayout move_layout;

    /**
     * Passed to AndroidBug5497Workaround in init; when the root view changes size, it keeps the
     * newest message in view by scrolling to the last adapter position.
     */
    RootViewSizeChangeListener changerlister = new RootViewSizeChangeListener() {
        @Override
        public void onSizeChanged() {
            LogUtil.i("onSizeChanged() {");
            // Skipped while no message is loaded.
            if (mDataList.size() > 0) {
                recyclerview.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    };

    @Override
    protected int getContentViewId() {
        StatusBarHelper.statusBarDarkMode(this);
        return R.layout.activity_feedback_destails;
    }

    @Override
    protected void init() {
        AndroidBug5497Workaround.assistActivity(this, changerlister);
        // The id has to be read and the adapter built before setdate, because the fetch sends
        // feedbackId and its callback writes through adapter.
        getParams(getIntent());
        initAdapter();
        setdate();
        // Lifting a finger on the list hides the soft keyboard; returning false lets the
        // RecyclerView still handle the same events for scrolling.
        recyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN://The motion event contains the initial event for a new gesture
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP://The motion event contains the final event for a gesture
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(fb_edit.getWindowToken(), 0);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void openLocalAty() {
        // The first call only records the current time as the start; later calls derive a start
        // with DateUtils.getStartTime and report a timer action from it to now, labelled with this
        // page's name.
        if (TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())) {
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        } else {
            String time = DataBurialPointSetting.getInstance().getAppStartTime();
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP, DataBurialPointSetting.getInstance().getAppStartTime(), DateUtils.getMessageDate(), "反馈详情页");
        }
    }

    private void initAdapter() {
        //Linear
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new FbDetailsAdapter(mDataList, this);
        recyclerview.setAdapter(adapter);
    }


    @OnClick({R.id.back, R.id.fb_btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.fb_btn_send:
                // Kept in a field because sendContnent reads it from there.
                content = fb_edit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(this, "输入内容不能为空");
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(fb_edit.getWindowToken(), 0);
                    sendContnent();
                }
                break;
        }
    }

    //send content
    private void sendContnent() {
        // On success the input is cleared and setdate runs at once to pull in the new reply;
        // failure and error only run the default handling, so the typed text stays in the box.
        FeedBackManager.conversation(content, feedbackId, new HttpRequestCallback<ResponseBody<Object>>() {

            @Override
            public void onSuccess(ResponseBody<Object> o) {
                fb_edit.setText("");
                fb_edit.clearFocus();
                setdate();
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, ResponseBody<Object> data) {
                super.onFailure(resultCode, resultMsg, data);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });

    }


    private void setdate() {
        LogUtil.i("setdate()");
        // Snapshot of the starting point. Polling and sending both call setdate, so two requests
        // can start from the same id: with both from 5, the first reply (ids 6 and 7) moves newId
        // to 7, and the second reply is then dropped by the check below.
        final int fromId = newId;
        FeedBackManager.getFeedbackDetailsList(feedbackId, newId, new HttpRequestCallback<ArrayList<FbDetailsinfo>>() {
            @Override
            public void onSuccess(ArrayList<FbDetailsinfo> data) {
                // Another fetch from the same point already appended these messages.
                if (fromId != newId) {
                    return;
                }
                // Only the first load replaces the list; later fetches append.
                if (newId == 0) {
                    mDataList.clear();
                }
                if (data != null && data.size() > 0) {
                    mDataList.addAll(data);
                    //get   lastId
                    newId = mDataList.get(mDataList.size() - 1).getId();
                    adapter.notifyDataSetChanged();
                    recyclerview.scrollToPosition(adapter.getItemCount() - 1);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are shown only before anything has loaded; failed polls after that are
                // silent.
                if (newId == 0) {
                    setNetError();
                }
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, ArrayList<FbDetailsinfo> data) {
                if (newId == 0) {
                    setNetError();
                }
            }

            @Override
            public void onFinish() {
                //set next time
                handler.removeCallbacks(runnable);
                if (resumed) {
                    handler.postDelayed(runnable, TIMER);
                }
            }
        });
    }


    /**
     * for refresh method
     */
    Handler handler = new Handler();
    private boolean resumed = false;
    /**
     * Poll interval: 10000 ms is 10 seconds.
     */
    long TIMER = 10000;//ms
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setdate();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Removing before posting stops repeated resumes from queuing two polls.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, TIMER);

    }


    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // Stops the pending poll; a request still in flight will see resumed as false in onFinish
        // and will not reschedule.
        handler.removeCallbacks(runnable);

    }


    private void setNetError() {
        initEmptyView();
        emptyImageView.setImageResource(R.mipmap.net_error);
        emptyTextView.setText("亲！数据加载失败了");
    }

    /**
     * empty line ,connet NetError
     */
    private void initEmptyView() {
        // The empty view is inflated and handed to the adapter only once; later errors just update
        // its image and text.
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.fb_empty, null, false);
            emptyImageView = (ImageView) emptyView.findViewById(R.id.iv_empty);
            emptyTextView = (TextView) emptyView.findViewById(R.id.tv_empty);
            adapter.setEmptyView(emptyView);
        }
    }


    /**
     * get  id value
     *
     * @param intent
     */
    private void getParams(Intent intent) {
        feedbackId = intent.getStringExtra("feedbackId");
        LogUtil.i("==============" + feedbackId);

    }

    /**
     * go here
     *
     * @param context
     * @param feedbackId give over id
     */
    public static void startFbAty(Context context, String feedbackId) {
        // Returns without starting anything when either argument is null, so the activity is not
        // opened without an id.
        if (context == null || feedbackId == null) {
            return;
        }
        LogUtil.i("==============" + feedbackId);
        // The application context is used, and starting an activity from a non-activity context
        // requires FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(context.getApplicationContext(), FeedBackDetailsActivity.class);
        intent.putExtra("feedbackId", feedbackId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


}
