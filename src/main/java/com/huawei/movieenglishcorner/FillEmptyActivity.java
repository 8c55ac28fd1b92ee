/*
 * Runs a spelling fill-in-the-blank quiz. It reads the quiz type, word list and word type from the
 * launching intent and requests pages of subjects from SubjectManager, then shows one subject at a
 * time with up to six options. A correct tap, or a successful add to the word book, posts a
 * delayed TO_NEXT message. MyHandler handles it by stepping through the current page with
 * subjectIndex and mNextSubjectInfo, and requests another page when the page runs out. Only the
 * first tap on each subject counts toward the totals, which setResult returns to the caller once
 * ten subjects have been counted.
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

public class FillEmptyActivity extends BaseActivity {
    @BindView(R.id.test_title_tv) TextView title_tv;
    @BindView(R.id.btn_addword) ImageView btn_addword;
    @BindView(R.id.fillempty_word) TextView fillempty_word;
    @BindView(R.id.fillempty_tranlate) TextView fillempty_tranlate;
    /**
     * Option views and result marks pair up by position. The click cases a to f pass indexes 0 to
     * 5 to showResult, and refreshSubjectUi writes option j into optionsViewList.get(j).
     */
    @BindViews({R.id.test_options_a, R.id.test_options_b, R.id.test_options_c, R.id.test_options_d,
            R.id.test_options_e, R.id.test_options_f}) public List<TextView> optionsViewList;
    @BindViews({R.id.iv_result_a, R.id.iv_result_b, R.id.iv_result_c, R.id.iv_result_d,
            R.id.iv_result_e, R.id.iv_result_f}) public List<ImageView> resultImageList;

    /**
     * Both showResult and addWorrToLibs send the literal 0, which equals TO_NEXT, so either path
     * advances through this handler.
     */
    MyHandler mHandler = new MyHandler(this);
    public static final int TO_NEXT = 0; //刷新下一题

    /**
     * Defaults to 0 when the intent has no "type" extra, and is passed unchanged to every page
     * request.
     */
    private int type = 0;
    /**
     * When a new stem has a null answer, refreshSubjectUi keeps this value from the previous
     * subject.
     */
    private String answer;
    private String mCurrTranlate;
    private String mCurrWord;
    private String allWord = "";
    private String wordType = "";
    private List<String> optionsStringList = new ArrayList<>();

    private List<SubjectInfo> mSubjectInfoList = new ArrayList<>();
    private SubjectInfo mCurrSubjectInfo;
    private SubjectInfo mNextSubjectInfo;

    /**
     * Page 1 shows the loading dialog and reports failures with toasts. Failures on later pages
     * only affect hasNoMore.
     */
    private int currPage = 1;
    /**
     * This is the position of the current subject within the current page. A value of -1 means the
     * next subject is item 0.
     */
    private int subjectIndex = 0;
    private boolean isFirstChoose = true;
    /**
     * Set when a page comes back empty or shorter than Constants.SUBJECT_PAGESIZE. Once it is set,
     * the handler stops requesting pages.
     */
    private boolean hasNoMore = false;
    /**
     * Stays true from setDate until onFinish, so the handler does not start a second request while
     * one is running.
     */
    private boolean isLoading = false;
    private boolean answered = false;
    /**
     * This is reset to 0 once a page load has used it. While it is nonzero, the handler requests
     * the same page number again instead of incrementing currPage.
     */
    private int addToWordNum = 0;  //已添加生词的数量，用于计算题目index位置

    private int allQuestionCount = 0;
    private int rightQuestionCount = 0;
    /**
     * Reset on every successful load while allQuestionCount is still 0. setResult measures the
     * elapsed practice time from it.
     */
    private long startTime;  //第一次开始做题时间

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fillempty;
    }

    @Override
    protected void init() {
        StatusBarHelper.statusBarLightMode(this);
        // initIntent must run before setDate, because the request reads type, allWord and
        // wordType.
        initIntent();
        initView();
        setDate();
        // Paired with endTime in onDestroy to report how long the page was open.
        pagestartTime = new Date().getTime();
    }

    @Override
    protected void openLocalAty() {
        //记录应用开始时间，已有记录时上报应用计时埋点
        if (TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())) {
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        } else {
            String time = DataBurialPointSetting.getInstance().getAppStartTime();
            // The stored start time is rewritten through DateUtils.getStartTime before it is
            // reported with the current time.
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP,
                    DataBurialPointSetting.getInstance().getAppStartTime(), DateUtils.getMessageDate(), "拼写填空页");
        }
    }

    private void initView() {
        title_tv.setText(getResources().getString(R.string.spllblank));
        // The "noadd" tag marks the add button as available; "added" blocks repeat taps until
        // refreshSubjectUi or a failed add sets it back.
        btn_addword.setTag("noadd");
    }

    /**
     * The extra keys here must match the ones initIntent reads. The intent uses the application
     * context rather than an activity.
     */
    public static Intent getIntentToTestActivity(int type, String allword, String wordType) {
        Intent intent = new Intent(MovieEnglishCornerApplication.getInstance(), FillEmptyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("allword", allword);
        intent.putExtra("wordType", wordType);
        return intent;
    }

    private void initIntent() {
        Intent mIntent = getIntent();
        this.type = mIntent.getIntExtra("type", 0);
        // allWord stays "" when the extra is absent. wordType has no such guard, so it is null
        // when its extra is missing.
        if (mIntent.hasExtra("allword")) {
            this.allWord = mIntent.getStringExtra("allword");
        }
        this.wordType = mIntent.getStringExtra("wordType");
        LogUtil.i("type" + type + " allword:" + allWord);
    }

    @OnClick({2131296953, 2131296954, 2131296944, 2131296945, 2131296946, 2131296947, 2131296948, 2131296949,
            2131296346, 2131296941}) public void onViewClicked(View view) {
        if (isFastClick(500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.test_anyaly:
                //词汇分析
                if (!TextUtils.isEmpty(mCurrWord)) {
                    LogUtil.i("mCurrWord" + mCurrWord);
                    startActivity(WordAnalyzeActivity.getIntentForStartWordAnalyzeActivity(mCurrWord, "拼写填空"));
                }
                break;
            case R.id.test_title_left:
                // The result is set before finish so the caller receives the practice summary.
                setResult();
                finish();
                break;
            case R.id.btn_addword:
                // The add only happens when no add is pending or done for this subject and a word
                // is currently shown.
                if ("noadd".equals(btn_addword.getTag()) && !TextUtils.isEmpty(mCurrWord)) {
                    btn_addword.setTag("added");
                    btn_addword.setImageResource(R.mipmap.havelearngreen);
                    addWorrToLibs();
                }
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
            case R.id.test_options_e:
                showResult(4);
                break;
            case R.id.test_options_f:
                showResult(5);
                break;
        }
    }

    /**
     * 添加生词、切换问题
     */
    private void addWorrToLibs() {
        // A successful add counts toward addToWordNum and advances after 900 ms, just like a
        // correct answer. On failure or error, the tag and icon are restored so the user can try
        // again.
        WordManager.addWord(mCurrWord, mCurrTranlate, 1, "拼写填空",
                new HttpRequestCallback<Word>() {
                    @Override public void onSuccess(Word data) {
                        LogUtil.i("word" + data.toString());
                        addToWordNum++;
                        mHandler.sendEmptyMessageDelayed(0, 900);
                    }

                    @Override public void onFailure(String resultCode, String resultMsg, Word data) {
                        LogUtil.i(" onFailure:" + resultCode);
                        btn_addword.setTag("noadd");
                        btn_addword.setImageResource(R.mipmap.havelearn);
                    }

                    @Override public void onError(Throwable throwable) {
                        super.onError(throwable);
                        btn_addword.setTag("noadd");
                        btn_addword.setImageResource(R.mipmap.havelearn);
                    }
                });
    }

    /**
     * Makes the practice event fire once per activity instance, not once per subject.
     */
    boolean isFirstAnswer = true;

    /**
     * 显示对错，之后跳转下一问题,跳转问题间隔时间(ms)
     *
     * @param index
     */
    private void showResult(int index) {
        // Taps before the first subject has loaded do nothing.
        if (mCurrSubjectInfo != null) {
            answered = true;
            if (isFirstAnswer) {
                isFirstAnswer = false;
                DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_LIANXI, "拼写填空");
            }
            LogUtil.i("显示当前题目");
            // Compares the trimmed option text with answer using exact, case-sensitive equality.
            if (answer.equals(optionsViewList.get(index).getText().toString().trim())) {
                //正确；
                resultImageList.get(index).setImageResource(R.mipmap.practice_true);
                // Every correct tap schedules an advance. If two are queued, the first one handled
                // removes the others.
                mHandler.sendEmptyMessageDelayed(0, 900);
                // Only the first tap on a subject updates the counts. For example, a wrong tap and
                // then a right one leave allQuestionCount up by 1 and rightQuestionCount
                // unchanged.
                if (isFirstChoose) {
                    allQuestionCount++;
                    rightQuestionCount++;
                    isFirstChoose = false;
                    DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_LIANXI_ANSWER, mCurrWord, "1");
                }
            } else {
                //错误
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

    private void setDate() {
        isLoading = true;
        // Captures addToWordNum at request time. The later-page branch tests this captured value,
        // but the index is computed from the current field.
        final int addedBeforeRequest = addToWordNum;
        SubjectManager.getSubjectList(allWord, wordType, type, currPage,
                new HttpRequestCallback<SubjectResult>() {
                    @Override public void onStart() {
                        //加载dialog
                        if (currPage == 1) {
                            showLoadingDialog();
                        }
                    }

                    @Override public void onSuccess(SubjectResult data) {
                        LogUtil.i("onSuccess");
                        if (allQuestionCount == 0) {
                            startTime = System.currentTimeMillis();
                        }
                        // Each load replaces the list, so subjectIndex always refers to positions
                        // in the newest page only.
                        mSubjectInfoList.clear();
                        if (currPage == 1) {
                            if (data.getList().isEmpty()) {
                                showToastShort("已经没有生词了，去添加吧");
                                mNextSubjectInfo = null;
                                hasNoMore = true;
                            } else {
                                if (data.getList().size() < Constants.SUBJECT_PAGESIZE) {
                                    hasNoMore = true;
                                }
                                mSubjectInfoList.addAll(data.getList());
                                // On a first load with no words added, the first subject is shown
                                // at once. After adds, the reload only prepares the next subject
                                // and leaves the current one on screen.
                                if (addToWordNum == 0) {
                                    //未添加生词，
                                    subjectIndex = 0;
                                    mCurrSubjectInfo = mSubjectInfoList.get(subjectIndex);
                                    mCurrWord = mCurrSubjectInfo.getWordName();
                                    refreshSubjectUi(SubjectInfo2SubjectStem.geteSubjectStem(mCurrSubjectInfo));
                                    if (mSubjectInfoList.size() > subjectIndex + 1) {
                                        mNextSubjectInfo = mSubjectInfoList.get(subjectIndex + 1);
                                        LogUtil.i("mNextSubjectInfo" + String.valueOf(mNextSubjectInfo));
                                    }
                                } else {
                                    //已添加生词
                                    subjectIndex = Constants.SUBJECT_PAGESIZE - addToWordNum - 1;
                                    LogUtil.i("  subjectIndex:" + subjectIndex);
                                    if (mSubjectInfoList.size() > subjectIndex + 1) {
                                        mNextSubjectInfo = mSubjectInfoList.get(subjectIndex + 1);
                                    } else {
                                        mNextSubjectInfo = null;
                                    }
                                    addToWordNum = 0;
                                }
                            }
                        } else {
                            if (data.getList().isEmpty()) {
                                mNextSubjectInfo = null;
                                hasNoMore = true;
                            } else {
                                if (data.getList().size() < Constants.SUBJECT_PAGESIZE) {
                                    hasNoMore = true;
                                }
                                mSubjectInfoList.addAll(data.getList());
                                if (addedBeforeRequest == 0) {
                                    // With subjectIndex at -1, the handler's increment after
                                    // showing item 0 brings it to 0.
                                    subjectIndex = -1;
                                    mNextSubjectInfo = mSubjectInfoList.get(subjectIndex + 1);
                                } else {
                                    subjectIndex = Constants.SUBJECT_PAGESIZE - addToWordNum - 1;
                                    if (mSubjectInfoList.size() > subjectIndex + 1) {
                                        mNextSubjectInfo = mSubjectInfoList.get(subjectIndex + 1);
                                    } else {
                                        mNextSubjectInfo = null;
                                    }
                                    addToWordNum = 0;
                                }
                            }
                        }
                    }

                    @Override public void onFailure(String resultCode, String resultMsg, SubjectResult data) {
                        LogUtil.i("onFailure");
                        // Failures on later pages are silent. On the first page, code "200" with
                        // no items means an empty word book; on a later page it means no more.
                        if (currPage == 1) {
                            if ("200".equals(resultCode) && (data == null
                                    || data.getList() == null
                                    || data.getList().isEmpty())) {
                                showToastLong("单词本为空");
                            } else {
                                showToastLong("题目加载失败");
                            }
                        } else if ("200".equals(resultCode)) {
                            hasNoMore = true;
                        }
                    }

                    // A transport error on the first page closes the activity. On later pages it
                    // is only logged, and since hasNoMore stays false, a later TO_NEXT retries the
                    // load.
                    @Override public void onError(Throwable throwable) {
                        LogUtil.i("onError:" + throwable.getMessage());
                        if (currPage == 1) {
                            showToastLong("题目加载失败");
                            finish();
                        }
                    }

                    @Override public void onFinish() {
                        LogUtil.i("onFinish()");
                        // Clearing isLoading here, after success, failure or error, is what lets
                        // the handler request the page again.
                        isLoading = false;
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * Clears every right or wrong mark before a new subject is shown.
     */
    private void hintAnswerImage() {
        for (ImageView image : resultImageList) {
            image.setVisibility(View.GONE);
        }
    }

    /**
     * Handles only TO_NEXT. It reads and updates the activity's fields directly, and only after
     * confirming through the weak reference that the activity still exists.
     */
    public class MyHandler extends Handler {
        private final WeakReference<FillEmptyActivity> mActivty;

        private MyHandler(FillEmptyActivity activity) {
            this.mActivty = new WeakReference<>(activity);
        }

        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FillEmptyActivity activity = mActivty.get();
            if (activity != null) {
                switch (msg.what) {
                    case TO_NEXT:
                        // Drops any other queued TO_NEXT, so quick repeated correct taps advance
                        // only one subject.
                        this.removeMessages(TO_NEXT);
                        LogUtil.i("刷新下一题；");
                        if (mNextSubjectInfo == null) {
                            LogUtil.i("mNextSubjectInfo" + String.valueOf(mNextSubjectInfo));
                            if (!hasNoMore) {
                                // The page load failed or is still running; a failed one is requested again.
                                if (!isLoading) {
                                    setDate();
                                }
                            } else {
                                showToastShort("已经没有生词了，去添加吧");
                            }
                        } else {
                            // For example, on a 10-item page with subjectIndex 8, item 9 is shown
                            // and the index becomes 9. Because 9 is not below 10 - 1, the next
                            // subject is cleared and the following page is requested.
                            mCurrSubjectInfo = mNextSubjectInfo;
                            mCurrWord = mCurrSubjectInfo.getWordName();
                            refreshSubjectUi(SubjectInfo2SubjectStem.geteSubjectStem(mCurrSubjectInfo));
                            subjectIndex++;
                            if (subjectIndex < mSubjectInfoList.size() - 1) {
                                LogUtil.i("列表中还有未加载数据");
                                mNextSubjectInfo = mSubjectInfoList.get(subjectIndex + 1);
                            } else {
                                //判断是否显示完毕
                                mNextSubjectInfo = null;
                                LogUtil.i("列表中没有未加载数据" + hasNoMore);
                                if (!hasNoMore) {
                                    // currPage advances only when no words were added since the
                                    // last load.
                                    if (addToWordNum == 0) {
                                        currPage++;
                                    }
                                    setDate();
                                }
                            }
                        }
                        break;
                }
            }
        }
    }

    @Override public void onBackPressed() {
        // Sets the practice result before the default back handling finishes the activity.
        setResult();
        super.onBackPressed();
    }

    /**
     * 刷新题目显示及生词按钮状态
     *
     * @param subject
     */
    private void refreshSubjectUi(SubjectStem subject) {
        // Only fields that are non-null in the new stem are copied, so a missing field keeps the
        // previous subject's value.
        answered = false;
        LogUtil.i("refreshSubjectUi--" + subject.toString());
        if (subject.getAnswer() != null) {
            answer = subject.getAnswer();
        }
        if (subject.getExplains() != null) {
            mCurrTranlate = subject.getExplains();
        }

        hintAnswerImage();
        // Each new subject starts with the add button back in its not-added state.
        btn_addword.setTag("noadd");
        btn_addword.setImageResource(R.mipmap.havelearn);
        if (subject.getWord() != null) {
            fillempty_word.setText(subject.getWord());
        }
        if (subject.getExplains() != null) {
            fillempty_tranlate.setText(subject.getExplains());
        }
        // isFirstChoose is reset only when the stem has options. A stem without options leaves the
        // previous choice state in place.
        if (subject.getOptionsList() != null && subject.getOptionsList().size() > 0) {
            isFirstChoose = true;
            optionsStringList.clear();
            optionsStringList.addAll(subject.getOptionsList());
            // Option views past the end of the new list keep their old text.
            for (int j = 0; j < optionsStringList.size(); j++) {
                optionsViewList.get(j).setText(optionsStringList.get(j));
            }
        }
    }

    long pagestartTime = 0;
    long endTime = 0;

    @Override protected void onDestroy() {
        super.onDestroy();
        // Removes pending advances so the handler does nothing after the page is gone.
        mHandler.removeCallbacksAndMessages(null);
        endTime = new Date().getTime();
        // The duration is reported in whole seconds by integer division. For example, 95,400 ms is
        // reported as "95".
        DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_PAGE, "拼写填空",
                "" + (endTime - pagestartTime) / 1000);
    }

    private void setResult() {
        // With fewer than ten counted subjects the result code is 0, which is
        // Activity.RESULT_CANCELED. Otherwise it is -1, RESULT_OK, and carries the totals and the
        // elapsed milliseconds since startTime.
        if (allQuestionCount < 10) {
            setResult(0);
        } else {
            PracticeResult result = new PracticeResult(
                    allQuestionCount,
                    rightQuestionCount,
                    System.currentTimeMillis() - startTime);
            Intent intent = new Intent();
            intent.putExtra("result", result);
            setResult(-1, intent);
        }
    }
}
