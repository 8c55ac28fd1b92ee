/*
 * Runs a multiple-choice word quiz: each question shows an explanation and four options, and the
 * user taps options until the one equal to the answer is found. Questions are fetched a page at a
 * time through SubjectManager into mSubjectInfoList, and each is converted to a SubjectStem for
 * display. subjectIndex, mCurrSubjectInfo and mNextSubjectInfo track the position between the load
 * callbacks and MyHandler. A correct choice or a successful add to the word book posts TO_NEXT
 * after 900 ms; the handler then shows the next item and requests another page when the list runs
 * out. First-choice counts become the PracticeResult returned on exit.
 */
package com.huawei.movieenglishcorner;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.constant.Constants;
import com.huawei.movieenglishcorner.dbmanager.model.Word;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.manager.SubjectManager;
import com.huawei.movieenglishcorner.http.manager.WordManager;
import com.huawei.movieenglishcorner.http.model.PracticeResult;
import com.huawei.movieenglishcorner.http.model.SubjectInfo;
import com.huawei.movieenglishcorner.http.model.SubjectResult;
import com.huawei.movieenglishcorner.http.model.SubjectStem;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
import com.huawei.movieenglishcorner.utils.DateUtils;
import com.huawei.movieenglishcorner.utils.SubjectInfo2SubjectStem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChooseWordActivity extends BaseActivity {
    /**
     * Message code that advances to the next question; showResult and the add-word callback send
     * it delayed, and handleMessage and onDestroy clear queued copies.
     */
    public static final int TO_NEXT = 0;

    @BindView(R.id.test_title_tv)
    TextView title_tv;
    @BindView(R.id.test_chooseword_view)
    TextView test_chooseword_view;
    @BindViews({R.id.test_options_a, R.id.test_options_b, R.id.test_options_c, R.id.test_options_d})
    public List<TextView> optionsViewList;
    @BindViews({R.id.iv_result_a, R.id.iv_result_b, R.id.iv_result_c, R.id.iv_result_d})
    public List<ImageView> resultImageList;
    @BindView(R.id.btn_addword)
    ImageView btn_addword;
    private String answer;
    private String mCurrTranlate;
    private String mCurrWord;
    /**
     * A no-argument Handler binds to the looper of the constructing thread, which for an activity
     * field is the UI thread, so TO_NEXT work can touch views directly.
     */
    MyHandler mHandler = new MyHandler(this);
    private int type = 0;
    private String allWord = "";
    private String wordType = "";
    private List<String> optionsStringList = new ArrayList<>();             //选项
    private List<SubjectInfo> mSubjectInfoList = new ArrayList<>();         //已加载题目列表
    private SubjectInfo mCurrSubjectInfo;                                     //当前题目
    private SubjectInfo mNextSubjectInfo;
    /**
     * One-based page number sent to getSubjectList; the handler increases it only when no word was
     * added since the last load.
     */
    private int currPage = 1;
    /**
     * Position of the next-to-last shown item in mSubjectInfoList; set to -1 when a later page
     * arrives, because the question on screen then belongs to the previous page.
     */
    private int subjectIndex = 0;
    private boolean isFirstChoose = true;   //判断是否是第一次选择选项
    private boolean isFirstAnswer = true;   //判断是否是第一次进行任何答题
    private boolean hasNoMore = false;      //判断是否还有更多
    private boolean loadFailed = false;     //后续页加载失败，下一题时重新请求
    private boolean answered = false;           //判断是否已经作答
    /**
     * Successful adds since the last page load; nonzero values keep currPage unchanged and shift
     * subjectIndex when the response arrives, and it is reset to 0 there.
     */
    private int addToWordNum = 0;           //当前添加到单词本的个数
    private int allQuestionCount = 0;   //总题数
    private int rightQuestionCount = 0; //正确题数
    /**
     * Set on each successful load while no question has been counted, so the reported duration
     * starts at the last load before the first counted answer.
     */
    private long startTime;
    long pagestartTime = 0;
    long endTime = 0;

    @Override
    protected void openLocalAty() {
        // With no stored app start time, the current time is stored; otherwise the stored time is
        // passed through DateUtils.getStartTime and a timer event is reported from that time to
        // now.
        if (TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())) {
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        } else {
            String time = DataBurialPointSetting.getInstance().getAppStartTime();
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP, DataBurialPointSetting.getInstance().getAppStartTime(), DateUtils.getMessageDate(), "中文选词页");
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_chooseword;
    }

    @Override
    protected void init() {
        StatusBarHelper.statusBarLightMode(this);
        initIntent();
        initView();
        setDate();
        // Taken after the first page request starts; onDestroy reports the time from here in whole
        // seconds.
        pagestartTime = new Date().getTime();
    }

    private void initView() {
        title_tv.setText(getResources().getString(R.string.chineseselection));
        btn_addword.setTag("noadd");
    }

    /**
     * Uses the application context, so the intent can be built without an activity; initIntent
     * reads the same three extra keys.
     */
    public static Intent getIntentToTestActivity(int type, String allword, String wordType) {
        Intent intent = new Intent(MovieEnglishCornerApplication.getInstance(), ChooseWordActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("allword", allword);
        intent.putExtra("wordType", wordType);

        return intent;
    }

    private void initIntent() {
        Intent mIntent = getIntent();
        type = mIntent.getIntExtra("type", 0);
        // Without the extra, allWord keeps its empty default instead of becoming null, while
        // wordType can be null when its extra is absent.
        if (mIntent.hasExtra("allword")) {
            allWord = mIntent.getStringExtra("allword");
        }
        wordType = mIntent.getStringExtra("wordType");
        LogUtil.i("type" + type + " allword:" + allWord);
    }

    @OnClick({R.id.test_options_a, R.id.test_options_b, R.id.test_options_c, R.id.test_options_d, R.id.test_title_left, R.id.test_anyaly, R.id.btn_addword})
    public void onViewClicked(View view) {
        // Clicks that isFastClick(500) rejects are dropped, which also keeps a double tap from
        // adding the same word twice.
        if (isFastClick(500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.test_title_left:
                setResult();
                finish();

                break;
            case R.id.test_options_a:
                showResult(0);
                break;
            case R.id.test_options_b:
                showResult(1);
                break;
            case R.id.test_options_c:
                showResult(2);
                break;
            case R.id.test_options_d:
                showResult(3);
                break;
            case R.id.btn_addword:
                // The "noadd"/"added" tag allows one add request per question; refreshSubjectUi
                // and restoreAddButton put it back to "noadd".
                if ("noadd".equals(btn_addword.getTag()) && !TextUtils.isEmpty(mCurrWord)) {
                    btn_addword.setTag("added");
                    btn_addword.setImageResource(R.mipmap.havelearngreen);
                    addWorrToLibs();
                }
                break;
            case R.id.test_anyaly:
                if (!TextUtils.isEmpty(mCurrWord)) {
                    LogUtil.i("mCurrWord" + mCurrWord);
                    startActivity(WordAnalyzeActivity.getIntentForStartWordAnalyzeActivity(mCurrWord, "中文选词"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads page currPage and rebuilds mSubjectInfoList from it; only page 1 shows the first
     * question itself, while later pages only prepare mNextSubjectInfo for the handler.
     */
    private void setDate() {
        // Number of added words when this page was requested; later additions do not change the
        // page asked for.
        final int addedBeforeRequest = addToWordNum;

        SubjectManager.getSubjectList(allWord, wordType, type, currPage, new HttpRequestCallback<SubjectResult>() {
            @Override
            public void onStart() {
                // The loading dialog is shown only for the first page; onFinish closes it on every
                // outcome.
                if (currPage == 1) {
                    showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(SubjectResult result) {
                if(allQuestionCount==0){
                    startTime=System.currentTimeMillis();
                }
                LogUtil.i("onSuccess");
                // Each response replaces the list rather than appending, so subjectIndex always
                // refers to the latest page.
                mSubjectInfoList.clear();
                if (currPage == 1) {    //第一页加载
                    if (result.getList().isEmpty()) {
                        showToastShort("已经没有生词了，去添加吧");
                        mNextSubjectInfo = null;
                        hasNoMore = true;
                    } else {
                        if (result.getList().size() < Constants.SUBJECT_PAGESIZE) {
                            hasNoMore = true;
                        }
                        mSubjectInfoList.addAll(result.getList());

                        // With no adds, the first item is shown and the second, if any, becomes
                        // next; a one-item page leaves mNextSubjectInfo null.
                        if (addToWordNum == 0) {
                            subjectIndex = 0;
                            mCurrSubjectInfo = mSubjectInfoList.get(subjectIndex);
                            mCurrWord = mCurrSubjectInfo.getWordName();
                            refreshSubjectUi(SubjectInfo2SubjectStem.geteSubjectStem(mCurrSubjectInfo));
                            if (mSubjectInfoList.size() > (subjectIndex + 1)) {
                                mNextSubjectInfo = mSubjectInfoList.get(subjectIndex + 1);
                                LogUtil.i("mNextSubjectInfo" + String.valueOf(mNextSubjectInfo));

                            }
                        } else {    //已添加的生词不再出现，按添加个数调整当前位置
                            // Added words leave the refetched page, so the item shown last moves
                            // up by the number added. Example with a page size of 10: the user
                            // reached index 9 after adding 2 words; the same page is requested
                            // again, the old item 9 is now at 7, and item 8 becomes next.
                            subjectIndex = Constants.SUBJECT_PAGESIZE - addToWordNum - 1;
                            LogUtil.i("  subjectIndex:" + subjectIndex);
                            if (mSubjectInfoList.size() > (subjectIndex + 1)) {
                                mNextSubjectInfo = mSubjectInfoList.get(subjectIndex + 1);
                            } else {
                                mNextSubjectInfo = null;
                            }
                            addToWordNum = 0;
                        }

                    }
                } else {    //加载后续几页
                    if (result.getList().isEmpty()) {
                        mNextSubjectInfo = null;
                        hasNoMore = true;
                    } else {
                        if (result.getList().size() < Constants.SUBJECT_PAGESIZE) {
                            hasNoMore = true;
                        }
                        mSubjectInfoList.addAll(result.getList());

                        // The captured count is used because addToWordNum may grow while the
                        // request is in flight.
                        if (addedBeforeRequest == 0) {
                            // Index -1 makes the first item of the new page next; after the
                            // handler's increment, subjectIndex becomes 0 for it.
                            subjectIndex = -1;
                            mNextSubjectInfo = mSubjectInfoList.get(subjectIndex + 1);
                        } else {    //已添加的生词不再出现，按添加个数调整当前位置
                            subjectIndex = Constants.SUBJECT_PAGESIZE - addToWordNum - 1;
                            if (mSubjectInfoList.size() > (subjectIndex + 1)) {
                                mNextSubjectInfo = mSubjectInfoList.get(subjectIndex + 1);
                            } else {
                                mNextSubjectInfo = null;
                            }
                            addToWordNum = 0;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                //网络错误
                if (currPage == 1) {
                    showToastLong("题目加载失败");
                    finish();
                } else {
                    // A failed later page only sets a flag; the next TO_NEXT with no next item
                    // requests the same page again.
                    loadFailed = true;
                    showToastLong("题目加载失败");
                }
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, SubjectResult data) {
                if (currPage == 1) {
                    // On the first page, a "200" code with an empty or missing list is reported as
                    // an empty word book; other codes get the generic load error, and the activity
                    // stays open either way.
                    if ("200".equals(resultCode) && (data == null || data.getList() == null || data.getList().isEmpty())) { //单词本为空
                        showToastLong("单词本为空");
                    } else {
                        showToastLong("题目加载失败");
                    }
                } else if (!"200".equals(resultCode)) {
                    // On later pages, a "200" failure neither sets loadFailed nor shows a toast.
                    loadFailed = true;
                    showToastLong("题目加载失败");
                }
            }

            @Override
            public void onFinish() {
                closeLoadingDialog();
            }
        });

    }

    private void showResult(int index) {
        if (mCurrSubjectInfo != null) {
            answered = true;
            if (isFirstAnswer) {
                isFirstAnswer = false;
                DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_LIANXI, "中文选词");
            }

            LogUtil.i("显示当前题目结果");
            // Matching uses the trimmed option text, so the option shown must equal the answer
            // exactly apart from surrounding spaces.
            if (answer.equals(optionsViewList.get(index).getText().toString().trim())) {
                resultImageList.get(index).setImageResource(R.mipmap.practice_true);
                mHandler.sendEmptyMessageDelayed(TO_NEXT, 900);
                // Only the first choice per question is counted: a wrong first tap adds to the
                // total but not to the right count, and a later correct tap just advances.
                if (isFirstChoose) {
                    allQuestionCount++;
                    rightQuestionCount++;
                    isFirstChoose = false;
                    DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_LIANXI_ANSWER, mCurrWord, "1");
                }
            } else {
                resultImageList.get(index).setImageResource(R.mipmap.practice_erro);
                if (isFirstChoose) {
                    allQuestionCount++;
                    isFirstChoose = false;
                    DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_LIANXI_ANSWER, mCurrWord, "0");
                }
            }
            resultImageList.get(index).setVisibility(View.VISIBLE);
        }
    }

    private void closeAnswerImage() {
        for (ImageView iv : resultImageList) {
            iv.setVisibility(View.GONE);
        }
    }

    /**
     * 添加生词到生词表
     */
    private void addWorrToLibs() {
        // The word is captured now so a later failure can tell whether the screen still shows it.
        final String word = mCurrWord;
        WordManager.addWord(mCurrWord, mCurrTranlate, 1, "中文选词", new HttpRequestCallback<Word>() {
            @Override
            public void onSuccess(Word word) {
                LogUtil.i("onSuccess:" + word.toString());
                addToWordNum++;
                // A successful add also advances after 900 ms; if a correct answer already queued
                // TO_NEXT, the handler's removeMessages keeps it from advancing twice.
                mHandler.sendEmptyMessageDelayed(TO_NEXT, 900);
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, Word data) {
                LogUtil.i(" onFailure:" + resultCode);
                restoreAddButton(word);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                restoreAddButton(word);
            }
        });
    }

    private void restoreAddButton(String word) {
        // The button is reset only if the failed word is still on screen, so a late failure cannot
        // clear the state of a newer question; the toast appears either way.
        if (word != null && word.equals(mCurrWord)) {
            btn_addword.setTag("noadd");
            btn_addword.setImageResource(R.mipmap.havelearn);
        }
        showToastShort("添加生词失败");
    }

    @Override
    public void onBackPressed() {
        setResult();
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears delayed TO_NEXT messages so none runs after destruction.
        mHandler.removeCallbacksAndMessages(null);
        endTime = new Date().getTime();
        // Duration is sent in whole seconds; for example, 95,400 ms is reported as "95".
        DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_PAGE, "中文选词", (endTime - pagestartTime) / 1000 + "");
    }

    private void setResult() {
        // Fewer than 10 counted questions return RESULT_CANCELED with no data; otherwise the
        // counts and time since startTime are returned under "result".
        if (allQuestionCount < 10) {
            setResult(RESULT_CANCELED);
        } else {
            PracticeResult practiceResult = new PracticeResult(allQuestionCount, rightQuestionCount, System.currentTimeMillis()-startTime);
            Intent intent = new Intent();
            intent.putExtra("result", practiceResult);
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * 更新题目UI
     */
    private void refreshSubjectUi(SubjectStem subjectStem) {
        // Resets per-question state before new content is drawn, including the add button.
        answered = false;
        answer = subjectStem.getAnswer();
        mCurrTranlate = subjectStem.getExplains();
        LogUtil.i(" answer:" + answer);
        closeAnswerImage();
        btn_addword.setTag("noadd");
        btn_addword.setImageResource(R.mipmap.havelearn);
        // A null explanation leaves the previous question's text on screen.
        if (subjectStem.getExplains() != null) {
            test_chooseword_view.setText(subjectStem.getExplains());
        }
        // Options are replaced only when the list is non-empty; option j goes to view j, and
        // isFirstChoose is re-armed only in this branch.
        if (subjectStem.getOptionsList().size() > 0) {
            isFirstChoose = true;
            optionsStringList.clear();
            optionsStringList.addAll(subjectStem.getOptionsList());
            for (int j = 0; j < optionsStringList.size(); j++) {
                optionsViewList.get(j).setText(optionsStringList.get(j));
            }
        }
    }

    public class MyHandler extends Handler {
        /**
         * The handler holds the activity only weakly, and messages are ignored once it has been
         * collected.
         */
        private final WeakReference<ChooseWordActivity> mActivty;

        private MyHandler(ChooseWordActivity activty) {
            mActivty = new WeakReference<>(activty);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChooseWordActivity activty = mActivty.get();
            if (null != activty) {
                switch (msg.what) {
                    case TO_NEXT:
                        // Drops any further queued TO_NEXT, since each one would skip a question.
                        removeMessages(TO_NEXT);
                        LogUtil.i("刷新下一题；");
                        // When no next item is loaded, the current question stays on screen; a
                        // failed page load is requested again, otherwise only the toast appears.
                        if (mNextSubjectInfo == null) {
                            // A failed page load is retried once per advance, and loadFailed is
                            // cleared before the request so a new failure can set it again.
                            if (loadFailed) {
                                loadFailed = false;
                                setDate();
                                return;
                            }
                            LogUtil.i("mNextSubjectInfo" + String.valueOf(mNextSubjectInfo));
                            showToastShort("已经没有生词了，去添加吧");
                            return;
                        }
                        mCurrSubjectInfo = mNextSubjectInfo;
                        mCurrWord = mCurrSubjectInfo.getWordName();
                        refreshSubjectUi(SubjectInfo2SubjectStem.geteSubjectStem(mCurrSubjectInfo));
                        subjectIndex++;
                        // Example: with 10 items and subjectIndex now 8, 8 < 9, so item 9 becomes
                        // next; at subjectIndex 9 the list is exhausted and the next page is
                        // requested unless hasNoMore.
                        if (subjectIndex < (mSubjectInfoList.size()-1)) {
                            LogUtil.i("列表中还有未加载数据");
                            mNextSubjectInfo = mSubjectInfoList.get(subjectIndex + 1);
                        } else {
                            mNextSubjectInfo = null;
                            LogUtil.i("列表中没有未加载数据" + hasNoMore);
                            if (!hasNoMore) {
                                // After adds, the same page number is requested again, because the
                                // server list has shifted rather than moved on by a full page.
                                if(addToWordNum==0) {
                                    currPage++;
                                }
                                setDate();
                            }

                        }
                        break;
                }
            }

        }

    }

}
