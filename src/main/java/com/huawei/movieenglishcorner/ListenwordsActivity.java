/*
 * Runs a listen-and-choose-meaning quiz. setDate requests a page of subjects through
 * SubjectManager, refreshSubjectUi shows one subject with its options and speech URL, and
 * showResult checks the option the user taps. A correct choice, or a word successfully added to
 * the word book, posts TO_NEXT to MyHandler 900 ms later. The handler then makes mNextSubjectInfo
 * the current subject and, at the end of the loaded list, calls setDate again. The request
 * callback and the handler share mSubjectInfoList, subjectIndex, currPage, addToWordNum, hasNoMore
 * and loadFailed, so a change to one side must keep the other consistent. First-try answers are
 * counted and returned to the caller as a PracticeResult when the screen is left.
 */
package com.huawei.movieenglishcorner;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.huawei.movieenglishcorner.utils.MediaPlayerUtil;
import com.huawei.movieenglishcorner.utils.SubjectInfo2SubjectStem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @描述 听音辨义（Listenwords）
 */
public class ListenwordsActivity extends BaseActivity {
    /**
     * Option views in A–D order; the index passed to showResult picks both the option here and its
     * mark at the same position in resultImageList.
     */
    @BindViews({R.id.lwA, R.id.lwB, R.id.lwC, R.id.lwD})
    public List<TextView> optionsViewList;
    @BindViews({R.id.lwAresult, R.id.lwBresult, R.id.lwCresult, R.id.lwDresult})
    public List<ImageView> resultImageList;
    @BindView(R.id.lwbodyword)
    RelativeLayout lwbodyword;
    @BindView(R.id.lwanswer)
    LinearLayout lwanswer;
    @BindView(R.id.analyze)
    TextView anyaly;
    @BindView(R.id.lwlisten)
    ImageView lwlisten;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_add)
    ImageView btnAdd;
    /**
     * Message code that MyHandler handles to advance to the next subject; it is also the key used
     * to drop duplicate pending advances.
     */
    public static final int TO_NEXT = 0;
    /**
     * Created with the activity itself; its pending messages are cleared in onDestroy.
     */
    MyHandler mHandler = new MyHandler(ListenwordsActivity.this);
    private int type = 0;
    private String allWord = "";
    private String wordType = "";
    private List<String> optionsStringList = new ArrayList<>();//答案选项列表
    private List<SubjectInfo> mSubjectInfoList = new ArrayList<>();
    /**
     * Page requested by setDate. It only grows in the handler, and not when words were added since
     * the last load, in which case the same page is requested again.
     */
    private int currPage = 1;
    /**
     * Position of the current subject in mSubjectInfoList; it is set to -1 after a later page
     * loads, so the next advance lands on item 0.
     */
    private int subjectIndex = 0;//下标
    private AnimationDrawable anim;
    private boolean isFirstChoose = true;
    private MediaPlayerUtil mediaPlayerUtil;
    /**
     * Set once a page returns fewer than SUBJECT_PAGESIZE items or none, which stops the handler
     * from requesting more.
     */
    private boolean hasNoMore = false;
    private boolean loadFailed = false;//后续页加载失败，下一题时重新请求
    private SubjectInfo mNextSubjectInfo;//下一个问题
    private SubjectInfo mCurrSubjectInfo;//当前问题
    private String answer;
    private String mCurrWord;//当前单词
    private String mCurrTranlate;//当前单词翻译
    private boolean answered = false;//本题是否回答过
    /**
     * Successful word-book additions since the last load; this decides both whether currPage
     * advances and where the reloaded list resumes.
     */
    private int addToWordNum = 0;//已添加到生词本的个数
    /**
     * Counts only the first choice on each subject, so repeated taps do not inflate it;
     * rightQuestionCount rises only when that first choice is correct.
     */
    private int allQuestionCount = 0;
    private int rightQuestionCount = 0;
    /**
     * Set on each successful load while no answer has been counted yet, so the reported total time
     * runs from the load that preceded the first counted answer.
     */
    private long startTime;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_listenwords;
    }

    /**
     * If no app start time is stored, stores the current time. Otherwise it replaces the stored
     * time with DateUtils.getStartTime of it and reports a timer event from that time to now for
     * this page.
     */
    @Override
    protected void openLocalAty() {
        if (TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())){
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        }else {
            String time= DataBurialPointSetting.getInstance().getAppStartTime();
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP, DataBurialPointSetting.getInstance().getAppStartTime(), DateUtils.getMessageDate(), "听音辨义页");
        }
    }

    /**
     * initIntent must run before setDate because the request uses the type, allWord and wordType
     * read from the intent.
     */
    @Override
    protected void init() {
        StatusBarHelper.statusBarLightMode(ListenwordsActivity.this);
        initIntent();
        setDate();
        initLaba();
        pagestartTime = new Date().getTime();
    }

    /**
     * The speaker image's drawable must be an AnimationDrawable, or this cast throws.
     */
    private void initLaba() {
        anim = (AnimationDrawable) lwlisten.getDrawable();
    }

    /**
     * Extras are written under the same keys that initIntent reads; the intent targets this
     * activity through the application context.
     */
    public static Intent getIntentToTestActivity(int type, String allword, String wordType) {
        Intent intent = new Intent(MovieEnglishCornerApplication.getInstance(), ListenwordsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("allword", allword);
        intent.putExtra("wordType", wordType);
        return intent;
    }

    /**
     * Missing extras leave type at 0 and allWord empty, while wordType becomes null when absent.
     */
    private void initIntent() {
        Intent mIntent = getIntent();
        type = mIntent.getIntExtra("type", 0);
        if (mIntent.hasExtra("allword")) {
            allWord = mIntent.getStringExtra("allword");
        }
        wordType = mIntent.getStringExtra("wordType");
        LogUtil.i("type" + type + " allword:" + allWord);
    }


    /**
     * Option taps go to showResult with indexes 0–3, matching optionsViewList.
     */
    @OnClick({R.id.btn_back, R.id.lwA, R.id.lwB, R.id.lwC, R.id.lwD, R.id.btn_add, R.id.analyze, R.id.lwlisten})
    public void onViewClicked(View view) {
        if (isFastClick(500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_back:
                setResult();
                finish();
                break;
            case R.id.lwA:
                showResult(0);
                break;
            case R.id.lwB:
                showResult(1);
                break;
            case R.id.lwC:
                showResult(2);
                break;
            case R.id.lwD:
                showResult(3);
                break;
            case R.id.btn_add:
                // The tag switches to "added" before the request, so further taps are ignored
                // until resetAddButton restores "noadd" after a failure; a success schedules the
                // advance instead.
                if ("noadd".equals(btnAdd.getTag())) {
                    if (!TextUtils.isEmpty(mCurrWord)) {
                        btnAdd.setTag("added");
                        btnAdd.setImageResource(R.mipmap.havelearngreen);
                        addWorrToLibs();

                    }
                }
                break;
            case R.id.analyze:
                if (!TextUtils.isEmpty(mCurrWord)) {
                    LogUtil.i("mCurrWord" + mCurrWord);
                    startActivity(WordAnalyzeActivity.getIntentForStartWordAnalyzeActivity(mCurrWord, "听音辨义"));
                }
                break;
            // The animation is stopped first and restarted only when refreshSubjectUi stored a
            // speech URL, so a subject without audio leaves the speaker still.
            case R.id.lwlisten:
                if (anim == null) {
                    anim = (AnimationDrawable) lwlisten.getDrawable();
                }
                anim.stop();
                String strspeech = (String) view.getTag(R.id.view_tag_data);
                if (!TextUtils.isEmpty(strspeech)) {
                    playerSpeech(strspeech);
                    anim.start();
                }

                break;


        }
    }

    private void setDate() {
        // Snapshot of the additions count at request time; on later pages it decides between
        // starting the new list at its head and resuming inside it.
        final int addedBeforeRequest = addToWordNum;
        HttpRequestCallback<SubjectResult> callBack = new HttpRequestCallback<SubjectResult>() {
            @Override
            public void onStart() {
                // The loading dialog only covers the first page; later pages load while the
                // current subject stays on screen.
                if (currPage == 1) {
                    showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(SubjectResult result) {
                if (allQuestionCount==0){
                    startTime= System.currentTimeMillis();
                }
                LogUtil.i("onSuccess");
                // Each response replaces the list rather than appending to it, so subjectIndex
                // always refers into the latest page alone.
                mSubjectInfoList.clear();
                if (currPage == 1) {
                    if (result.getList().isEmpty()) {
                        showToastShort("已经没有生词了，去添加吧");
                        mNextSubjectInfo = null;
                        hasNoMore = true;
                    } else {
                        // A short page means nothing follows it, so no further request will be
                        // made.
                        if (result.getList().size() < Constants.SUBJECT_PAGESIZE) {
                            hasNoMore = true;
                        }
                        mSubjectInfoList.addAll(result.getList());
                        //判断，小于0 初始化数据，大于0 则只需要存储下一个下标索引即可
                        if (addToWordNum == 0) {
                            // On a fresh start, item 0 is shown directly and item 1, if present,
                            // is prepared as the next subject.
                            subjectIndex = 0;
                            mCurrSubjectInfo = mSubjectInfoList.get(subjectIndex);
                            mCurrWord = mCurrSubjectInfo.getWordName();
                            refreshSubjectUi(SubjectInfo2SubjectStem.geteSubjectStem(mCurrSubjectInfo));
                            if (mSubjectInfoList.size() > subjectIndex + 1) {
                                mNextSubjectInfo = mSubjectInfoList.get(subjectIndex + 1);
                                LogUtil.i("mNextSubjectInfo" + mNextSubjectInfo);
                            }
                        } else {
                            // On a reload of page 1 after additions, the current subject stays on
                            // screen and only the next one is chosen. With a page size of 10 and 3
                            // words added, subjectIndex becomes 6 and item 7 becomes next, or none
                            // if the list is shorter.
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
                    if (result.getList().isEmpty()) {
                        mNextSubjectInfo = null;
                        hasNoMore = true;
                    } else {
                        if (result.getList().size() < Constants.SUBJECT_PAGESIZE) {
                            hasNoMore = true;
                        }
                        mSubjectInfoList.addAll(result.getList());
                        //判断，小于0 初始化数据，大于0 则只需要存储下一个下标索引即可
                        if (addedBeforeRequest == 0) {
                            // The current subject remains the last one from the previous page, so
                            // item 0 becomes next and the handler's increment later moves
                            // subjectIndex to 0.
                            subjectIndex = -1;
                            mNextSubjectInfo = mSubjectInfoList.get(subjectIndex + 1);
                        } else {
                            // Uses the same resume arithmetic as page 1, computed with the current
                            // addToWordNum; the count is then cleared so a later advance can move
                            // to a new page.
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

            @Override
            public void onError(Throwable throwable) {
                // A failed first page leaves nothing to show, so the screen closes. A failed later
                // page is requested again on the next advance.
                if (currPage == 1) {
                    showToastLong("题目加载失败");
                    finish();
                } else {
                    loadFailed = true;
                    showToastLong("题目加载失败");
                }
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, SubjectResult data) {
                if (currPage == 1) {
                    // A 200 code with no list is reported as an empty word book, and any other
                    // first-page failure as a load error; neither one closes the screen.
                    if ("200".equals(resultCode) && (data == null || data.getList() == null || data.getList().isEmpty())) {
                        showToastLong("单词本为空");
                    } else {
                        showToastLong("题目加载失败");
                    }
                } else if (!"200".equals(resultCode)) {
                    // Only a non-200 code on a later page marks the load as failed; the handler
                    // then retries on the next advance instead of saying nothing is left.
                    loadFailed = true;
                    showToastLong("题目加载失败");
                }
            }

            @Override
            public void onFinish() {
                closeLoadingDialog();
            }
        };
        SubjectManager.getSubjectList(allWord, wordType, type, currPage, callBack);
    }

    /**
     * Does nothing until a subject is showing; otherwise it compares the tapped option's trimmed
     * text with the stored answer.
     */
    private void showResult(int answerNum) {
        if (mCurrSubjectInfo != null) {
            answered = true;
            // The practice event is reported once per activity instance, on the first tap of any
            // subject.
            if (isFirstAnswer) {
                isFirstAnswer = false;
                DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_LIANXI, "听音辨义");
            }
            LogUtil.i("显示当前题目");
            String currAnswer = optionsViewList.get(answerNum).getText().toString().trim();
            if (answer.equals(currAnswer)) {
                resultImageList.get(answerNum).setImageResource(R.mipmap.practice_true);
                // Each correct tap posts an advance, but repeats within the delay collapse because
                // the handler removes the remaining TO_NEXT messages when the first one runs.
                mHandler.sendEmptyMessageDelayed(TO_NEXT, 900);
                // Only the first choice on a subject updates the counts and sends the answer
                // event, with "1" for right and "0" for wrong; a wrong choice does not advance, so
                // the user can keep trying.
                if (isFirstChoose) {
                    allQuestionCount++;
                    rightQuestionCount++;
                    isFirstChoose = false;
                    DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_LIANXI_ANSWER, mCurrWord, "1");
                }
            } else {
                resultImageList.get(answerNum).setImageResource(R.mipmap.practice_erro);
                if (isFirstChoose) {
                    allQuestionCount++;
                    isFirstChoose = false;
                    DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_LIANXI_ANSWER, mCurrWord, "0");
                }
            }
            resultImageList.get(answerNum).setVisibility(View.VISIBLE);
        }
    }

    private void closeAnswerImage() {
        for (ImageView mImageView : resultImageList) {
            mImageView.setVisibility(View.GONE);
        }
    }

    private void playerSpeech(String url) {
        if (mediaPlayerUtil == null) {
            mediaPlayerUtil = new MediaPlayerUtil();
        }
        mediaPlayerUtil.player(url);
    }


    /**
     * Sends the current word and the translation stored by refreshSubjectUi to the word book, with
     * source "听音辨义".
     */
    private void addWorrToLibs() {
        HttpRequestCallback<Word> callBack = new HttpRequestCallback<Word>() {

            @Override
            public void onSuccess(Word data) {
                LogUtil.i("onSuccess:" + data.toString());
                // Counted before the advance runs, so the handler knows not to move to a new page
                // and setDate knows how far to skip.
                addToWordNum++;
                mHandler.sendEmptyMessageDelayed(TO_NEXT, 900);
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, Word data) {
                LogUtil.i(" onFailure:" + resultCode);
                resetAddButton();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                resetAddButton();
            }

        };

        WordManager.addWord(mCurrWord, mCurrTranlate, 1, "听音辨义", callBack);

    }

    /**
     * Restores the add button to its state for a fresh subject so the user can retry.
     */
    private void resetAddButton() {
        btnAdd.setTag("noadd");
        btnAdd.setImageResource(R.mipmap.havelearn);
        showToastShort("添加失败，请重试");
    }

    /**
     * Holds the activity weakly and acts only while it is still reachable.
     */
    public class MyHandler extends Handler {
        private final WeakReference<ListenwordsActivity> mActivty;

        private MyHandler(ListenwordsActivity activity) {
            mActivty = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ListenwordsActivity activity = mActivty.get();
            if (activity != null) {
                switch (msg.what) {
                    case TO_NEXT:
                        // Clears any further queued advances, so several correct taps, or an
                        // addition plus a correct tap, move forward only once.
                        removeMessages(TO_NEXT);
                        LogUtil.i("刷新下一题；");
                        //更新问题详情信息
                        if (mNextSubjectInfo == null) {
                            LogUtil.i("mNextSubjectInfo" + mNextSubjectInfo);
                            // With no next subject, a failed later-page load is retried here;
                            // loadFailed is cleared first so that the next failure can set it
                            // again.
                            if (loadFailed) {
                                loadFailed = false;
                                setDate();
                                break;
                            }
                            showToastShort("已经没有生词了，去添加吧");

                        } else {
                            // Promotes the prepared subject, then looks one ahead. At subjectIndex
                            // 3 in a 5-item list, item 4 becomes next; at 4 there is none, and
                            // more are requested unless hasNoMore is set.
                            mCurrSubjectInfo = mNextSubjectInfo;
                            mCurrWord = mCurrSubjectInfo.getWordName();
                            refreshSubjectUi(SubjectInfo2SubjectStem.geteSubjectStem(mCurrSubjectInfo));
                            subjectIndex++;
                            if (subjectIndex < mSubjectInfoList.size() - 1) {
                                LogUtil.i("列表中还有未加载数据");
                                mNextSubjectInfo = mSubjectInfoList.get(subjectIndex + 1);
                            } else {
                                mNextSubjectInfo = null;
                                LogUtil.i("列表中没有未加载数据" + hasNoMore);
                                if (!hasNoMore) {
                                    // After additions the same page is requested again rather than
                                    // the next one, and setDate then resumes by the addition
                                    // count.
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

    @Override
    public void onBackPressed() {
        setResult();
        super.onBackPressed();

    }

    /**
     * Fewer than ten counted answers return RESULT_CANCELED. Otherwise, for example, 12 counted
     * answers with 9 right yield PracticeResult(12, 9, ms elapsed since startTime) under the
     * "result" key.
     */
    private void setResult() {
        if (allQuestionCount < 10){
            setResult(RESULT_CANCELED);
        }else {long totalTime= System.currentTimeMillis()-startTime;
            PracticeResult result= new PracticeResult(allQuestionCount,rightQuestionCount,totalTime);
            Intent intent =new Intent();
            intent.putExtra("result",result);
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * Resets the per-subject state: the answer, the translation, the hidden marks, the add button
     * and the speech URL stored on the speaker view for later taps.
     */
    private void refreshSubjectUi(SubjectStem mSubjectStem) {
        answered = false;
        answer = mSubjectStem.getAnswer();
        mCurrTranlate = mSubjectStem.getExplains();
        LogUtil.i(" answer:" + answer);
        closeAnswerImage();
        btnAdd.setTag("noadd");
        btnAdd.setImageResource(R.mipmap.havelearn);
        if (mSubjectStem.getUkspeech() != null) {
            lwlisten.setTag(R.id.view_tag_data, mSubjectStem.getUkspeech());
        } else {
            lwlisten.setTag(R.id.view_tag_data, null);
        }
        // Options are written in order to the four bound views, so the list must hold at most
        // four; an empty list keeps the previous texts and leaves isFirstChoose unchanged.
        if (mSubjectStem.getOptionsList().size() > 0) {
            isFirstChoose = true;
            optionsStringList.clear();
            optionsStringList.addAll(mSubjectStem.getOptionsList());
            for (int j = 0; j < (optionsStringList.size()); j++) {
                optionsViewList.get(j).setText(optionsStringList.get(j));
            }
        }

    }

    /**
     * Forwards pause, and stop below, to the player only once one has been created by a speaker
     * tap.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayerUtil != null) {
            mediaPlayerUtil.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mediaPlayerUtil != null) {
            mediaPlayerUtil.onStop();
        }
    }

    /**
     * isFirstAnswer limits the practice event to one per instance; pagestartTime is set in init
     * and endTime in onDestroy.
     */
    boolean isFirstAnswer=true;
    long pagestartTime=0,endTime=0;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending TO_NEXT so no advance runs on a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);

        endTime=new Date().getTime();

        // Reports the time spent on this page in whole seconds; integer division turns 95,400 ms
        // into "95".
        DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_PAGE,"听音辨义",""+(endTime-pagestartTime)/1000);
    }
}
