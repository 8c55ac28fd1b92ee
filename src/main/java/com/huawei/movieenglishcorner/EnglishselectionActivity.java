/*
 * Runs a word quiz in which the learner picks the meaning of an English word from four options,
 * loading subjects page by page and stepping through them. init reads the launch extras, requests
 * page 1 through setDate and sets up the speaker rows. setDate's callback fills mSubjectInfoList
 * and picks the current and next subject. MyHandler's TO_NEXT message then moves the next subject
 * onto the screen and requests another page when the loaded list runs out. A correct choice, or
 * adding the word to the library through WordManager, schedules TO_NEXT after 900 ms, and counters
 * of first answers feed a PracticeResult returned to the caller once at least ten questions are
 * counted.
 */
package com.huawei.movieenglishcorner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.huawei.movieenglishcorner.view.AutoNewLineLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EnglishselectionActivity extends BaseActivity {
    /**
     * Message code MyHandler acts on; posting it advances to the next subject.
     */
    public static final int TO_NEXT = 0;
    private AnimationDrawable anim;
    private AnimationDrawable anim1;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_add)
    ImageView btnAdd;
    @BindView(R.id.english_word)
    TextView esword;
    @BindView(R.id.english_reading)
    TextView englishreading;
    @BindView(R.id.usa_reading)
    TextView usareading;
    @BindView(R.id.esreading)
    AutoNewLineLayout esreading;
    @BindView(R.id.english_answer)
    LinearLayout esanswer;
    @BindView(R.id.analyze)
    TextView anyaly;
    @BindView(R.id.read_english)
    ImageView readenglish;
    @BindView(R.id.read_usa)
    ImageView readusa;
    @BindView(R.id.englishreadingbody)
    LinearLayout englishreadingbody;
    @BindView(R.id.usreadingbody)
    LinearLayout usreadingbody;

    /**
     * Messages queued on this handler are removed in onDestroy.
     */
    MyHandler mHandler = new MyHandler(this);
    @BindViews({R.id.esA, R.id.esB, R.id.esC, R.id.esD})
    public List<TextView> optionsViewList;
    @BindViews({R.id.esAresult, R.id.esBresult, R.id.esCresult, R.id.esDresult})
    public List<ImageView> resultImageList;
    /**
     * Launch options read by initIntent and passed unchanged to every subject request in setDate.
     */
    private int type = 0;
    private String allWord = "";
    private String wordType = "";
    private String answer;
    private List<String> optionsStringList = new ArrayList<>();
    private List<SubjectInfo> mSubjectInfoList = new ArrayList<>();
    private SubjectInfo mCurrSubjectInfo;
    private SubjectInfo mNextSubjectInfo;
    /**
     * Page requested by setDate, starting at 1; only page 1 shows a loading dialog and closes the
     * activity when loading fails.
     */
    private int currPage = 1;
    private MediaPlayerUtil mediaPlayerUtil;
    /**
     * Position of the current subject in mSubjectInfoList, which holds only the most recently
     * loaded page; -1 means the current subject came from the page before.
     */
    private int subjectIndex = 0;
    private boolean isFirstChoose = true;
    /**
     * Set once a page comes back empty or shorter than Constants.SUBJECT_PAGESIZE; after that,
     * reaching the end of the list requests nothing more.
     */
    private boolean hasNoMore = false;
    private boolean loadFailed = false;     //后续页加载失败，下一题时重新请求
    private boolean answered = false;
    /**
     * Words added to the library since the count was last used; when non-zero, TO_NEXT re-requests
     * the same page instead of the following one and onSuccess offsets subjectIndex by it.
     */
    private int addToWordNum = 0;
    /**
     * Set on each successful load while no question has been counted yet, so the elapsed time in
     * PracticeResult runs from the last load before the first answer.
     */
    private long startTime;
    private String mCurrWord;
    private String mCurrTranlate;

    /**
     * allQuestionCount counts subjects whose first choice was made, rightQuestionCount those whose
     * first choice was correct; setResult needs at least 10 in allQuestionCount to report them.
     */
    private int allQuestionCount = 0;
    private int rightQuestionCount = 0;
    boolean isFirstAnswer=true;
    long pagestartTime=0;//记录基本页面加载开始时间
    long endTime=0;//记录基本页面加载结束时间

    @Override
    protected int getContentViewId() {
        return R.layout.activity_englishselection;
    }

    @Override
    protected void openLocalAty() {
        // The app start time is stored once if absent; otherwise a new start is computed from the
        // stored one with DateUtils.getStartTime and saved first, so the timer report below is
        // sent with the updated start and the current time.
        if (TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())) {//未记录，记录当前
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());//APP启动时间
        } else { // 启动app时间已记录  ， 计算已学时间和重置记录时间
            String time = DataBurialPointSetting.getInstance().getAppStartTime();// 存储的开始时间
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));//设置下次的计算开始时间
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP, DataBurialPointSetting.getInstance().getAppStartTime(), DateUtils.getMessageDate(),"英文选意页");
        }
    }

    @Override
    protected void init() {
        StatusBarHelper.statusBarLightMode(this);
        initIntent();
        setDate();
        // initLaba marks the add button as not yet added and installs the speaker drawables that
        // the listeners from setLaba animate.
        initLaba();
        setLaba();
        pagestartTime=new Date().getTime();
    }

    /**
     * Both speaker images must be backed by an animation list, since their drawables are cast to
     * AnimationDrawable.
     */
    private void initLaba() {
        btnAdd.setTag("noadd");
        readenglish.setImageResource(R.drawable.trumpet);
        anim = (AnimationDrawable) readenglish.getDrawable();
        readusa.setImageResource(R.drawable.trumpet);
        anim1 = (AnimationDrawable) readusa.getDrawable();
    }


    /**
     * Builds the launch intent with the three extras that initIntent reads back.
     */
    public static Intent getIntentToTestActivity(int type, String allword, String wordType) {
        Intent i = new Intent(MovieEnglishCornerApplication.getInstance(), EnglishselectionActivity.class);
        i.putExtra("type", type);
        i.putExtra("allword", allword);
        i.putExtra("wordType", wordType);
        return i;
    }

    private void initIntent() {
        Intent it = getIntent();
        // type falls back to 0 and allWord keeps its empty default when the extras are missing.
        type = it.getIntExtra("type", 0);
        if (it.hasExtra("allword")) {
            allWord = it.getStringExtra("allword");
        }
        // wordType is read without a presence check, so it is null when the extra is absent.
        wordType = it.getStringExtra("wordType");
        LogUtil.i("type" + type + " allword:" + allWord);
    }

    @OnClick({R.id.btn_back, R.id.btn_add, R.id.esA, R.id.esB, R.id.esC, R.id.esD,R.id.analyze})
    public void onViewClicked(View view) {
        // Clicks rejected by isFastClick with a 500 ms window are ignored before any handling.
        if (isFastClick(500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_back:
                // setResult runs before finish so the caller receives the result.
                setResult();
                finish();
                break;
            case R.id.btn_add:
                // The tag works as a state flag: it switches to added before the request, so a
                // second tap is ignored while the request is pending, and addWorrToLibs turns it
                // back to noadd if the request fails; nothing is added before a word has loaded.
                if ("noadd".equals(btnAdd.getTag())&&!TextUtils.isEmpty(mCurrWord)) {
                    btnAdd.setTag("added");
                    btnAdd.setImageResource(R.mipmap.havelearngreen);
                    addWorrToLibs();
                }
                break;
            // The four option views map to indices 0 to 3, matching the order of optionsViewList
            // and resultImageList.
            case R.id.esA:
                showResult(0);
                break;
            case R.id.esB:
                showResult(1);
                break;
            case R.id.esC:
                showResult(2);
                break;
            case R.id.esD:
                showResult(3);
                break;
            case R.id.analyze://解析
                if (!TextUtils.isEmpty(mCurrWord)) {
                    LogUtil.i("mCurrWord" + mCurrWord);
                    startActivity(WordAnalyzeActivity.getIntentForStartWordAnalyzeActivity(mCurrWord,"英文选意"));
                }
                break;
        }

    }
    @Override
    public void onBackPressed() {
        // The result is set before the default back handling finishes the activity.
        setResult();
        super.onBackPressed();
    }

    /**
     * Fewer than ten counted questions report RESULT_CANCELED with no data; otherwise the result
     * carries the totals and the milliseconds since startTime, for example 12 answered with 9
     * correct gives PracticeResult(12, 9, elapsed).
     */
    private void setResult() {
        if (allQuestionCount<10){
            setResult(Activity.RESULT_CANCELED);
        }else {
            PracticeResult result= new PracticeResult(allQuestionCount,rightQuestionCount,System.currentTimeMillis()-startTime);
            Intent intent=new Intent();
            intent.putExtra("result",result);
            setResult(Activity.RESULT_OK,intent);
        }
    }

    private void setDate() {
        // Captures the added-word count at request time, because addToWordNum can change while the
        // request is pending and the later-page branch decides on the captured value.
        final int addedBeforeRequest = addToWordNum;
        SubjectManager.getSubjectList(allWord, wordType, type, currPage, new HttpRequestCallback<SubjectResult>() {
            @Override
            public void onStart() {
                if (currPage == 1) {
                    showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(SubjectResult subjectResult) {
                LogUtil.i("onSuccess");
                // The list is replaced, not appended to, so indices always refer to the page just
                // loaded.
                mSubjectInfoList.clear();
                if (allQuestionCount == 0) {
                    startTime = System.currentTimeMillis();
                }
                if (currPage == 1) {
                    // On page 1 an empty list leaves the activity open with a toast and no next
                    // subject.
                    if (subjectResult.getList().isEmpty()) {
                        showToastShort("已经没有生词了，去添加吧");
                        mNextSubjectInfo = null;
                        hasNoMore = true;
                    } else {
                        if (subjectResult.getList().size() < Constants.SUBJECT_PAGESIZE) {
                            hasNoMore = true;
                        }
                        mSubjectInfoList.addAll(subjectResult.getList());
                        // With no words added, the first entry becomes the current subject and is
                        // shown at once, and the second, if present, becomes the next one.
                        if (addToWordNum == 0) {
                            subjectIndex = 0;
                            mCurrSubjectInfo = mSubjectInfoList.get(subjectIndex);
                            mCurrWord = mCurrSubjectInfo.getWordName();
                            refreshSubjectUi(SubjectInfo2SubjectStem.geteSubjectStem(mCurrSubjectInfo));
                            if (mSubjectInfoList.size() > subjectIndex + 1) {
                                mNextSubjectInfo = mSubjectInfoList.get(subjectIndex + 1);
                                LogUtil.i("mNextSubjectInfo" + String.valueOf(mNextSubjectInfo));
                            }
                        } else {
                            // After words were added, the current subject stays on screen and the
                            // next one is taken at an offset; for example, if the page size were
                            // 10 and 3 words had been added, subjectIndex becomes 6 and the entry
                            // at 7 is next, or none when the page has 7 or fewer entries.
                            subjectIndex = Constants.SUBJECT_PAGESIZE - addToWordNum - 1;
                            LogUtil.i("  subjectIndex:" + subjectIndex);
                            if (mSubjectInfoList.size() > subjectIndex + 1) {
                                mNextSubjectInfo = mSubjectInfoList.get(subjectIndex + 1);
                            } else {
                                mNextSubjectInfo = null;
                            }
                            // The count is consumed here, so when TO_NEXT reaches the end of this
                            // page it moves on to the following page number.
                            addToWordNum = 0;
                        }
                    }
                } else {
                    if (subjectResult.getList().isEmpty()) {
                        mNextSubjectInfo = null;
                        hasNoMore = true;
                    } else {
                        if (subjectResult.getList().size() < Constants.SUBJECT_PAGESIZE) {
                            hasNoMore = true;
                        }
                        mSubjectInfoList.addAll(subjectResult.getList());
                        // With no words added before the request, subjectIndex is set to -1 so the
                        // first entry is next; TO_NEXT then shows it and raises subjectIndex to 0,
                        // in step with the list.
                        if (addedBeforeRequest == 0) {
                            subjectIndex = -1;
                            mNextSubjectInfo = mSubjectInfoList.get(subjectIndex + 1);
                        } else {
                            // This branch reads the current addToWordNum rather than
                            // addedBeforeRequest and applies the same offset as on page 1.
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
                LogUtil.i(throwable.getMessage());
                // A failed first page closes the activity; a failed later page only sets
                // loadFailed, so the next TO_NEXT that finds no next subject requests it again.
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
                LogUtil.i(resultMsg);
                if (currPage == 1) {
                    // On page 1 a 200 code with no subjects is taken as an empty quiz and the
                    // activity stays open, while any other failure closes it; on later pages only
                    // a non-200 code marks the load as failed.
                    if ("200".equals(resultCode) && (data == null || data.getList() == null || data.getList().isEmpty())) {
                        showToastLong("没有题目了哦");
                    } else {
                        showToastLong("题目加载失败");
                        finish();
                    }
                } else if (!"200".equals(resultCode)) {
                    loadFailed = true;
                    showToastLong("题目加载失败");
                }
            }

            @Override
            public void onFinish() {
                // Closes the loading dialog, which onStart shows only for page 1.
                closeLoadingDialog();
            }
        });

    }

    /**
     * Advances to the next subject on TO_NEXT, reaching the activity through a weak reference and
     * doing nothing once it is gone.
     */
    public class MyHandler extends Handler {
        private final WeakReference<EnglishselectionActivity> mActivty;

        private MyHandler(EnglishselectionActivity activty) {
            mActivty = new WeakReference<>(activty);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EnglishselectionActivity activty = mActivty.get();
            if (activty != null) {
                switch (msg.what) {
                    case TO_NEXT:
                        // Drops any further queued TO_NEXT, so advances scheduled close together,
                        // such as repeated taps on a correct option, move on by only one subject.
                        removeMessages(TO_NEXT);
                        LogUtil.i("刷新下一题；");
                        // With no next subject, a failed earlier load is retried; otherwise the
                        // user is told there are no more words and the current subject stays.
                        if (mNextSubjectInfo == null) {
                            LogUtil.i("mNextSubjectInfo" + String.valueOf(mNextSubjectInfo));
                            if (loadFailed) {
                                loadFailed = false;
                                setDate();
                            } else {
                                showToastShort("已经没有生词了，去添加吧");
                            }
                        } else {
                            mCurrSubjectInfo = mNextSubjectInfo;
                            mCurrWord = mCurrSubjectInfo.getWordName();
                            refreshSubjectUi(SubjectInfo2SubjectStem.geteSubjectStem(mCurrSubjectInfo));
                            subjectIndex++;
                            // When the entry just shown is the last loaded one, mNextSubjectInfo
                            // is null until the next fetch fills it in; if that fetch fails after
                            // the first page, the next advance requests it again.
                            if (subjectIndex < mSubjectInfoList.size() - 1) {
                                LogUtil.i("列表中还有未加载数据");
                                mNextSubjectInfo = mSubjectInfoList.get(subjectIndex + 1);
                            } else {
                                mNextSubjectInfo = null;
                                LogUtil.i("列表中没有未加载数据" + hasNoMore);
                                // Another page is requested only while the server may have more;
                                // with added words pending, the same page number is fetched again.
                                if (!hasNoMore) {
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

    /**
     * Hides all four tick and cross markers before a new subject is shown.
     */
    private void closeAnswerImage() {
        for (ImageView imageView : resultImageList) {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Each speaker row stops both animations before playing its own speech and starting its own
     * animation, so the other row's animation is always stopped first.
     */
    public void setLaba() {
        englishreadingbody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If its own drawable was never obtained, this listener falls back to the other
                // speaker image's drawable.
                if (anim == null) {
                    anim = (AnimationDrawable) readusa.getDrawable();
                }
                anim.stop();
                if (anim1 != null) {
                    anim1.stop();
                }

                // The speech url comes from the tag set in refreshSubjectUi and is null when the
                // current subject has none.
                String url = (String) view.getTag(R.id.view_tag_data);
                playerSpeech(url);
                anim.start();
            }
        });
        usreadingbody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (anim1 == null) {
                    anim1 = (AnimationDrawable) readenglish.getDrawable();
                }
                anim1.stop();
                if (anim != null) {
                    anim.stop();
                }

                String url = (String) view.getTag(R.id.view_tag_data);
                playerSpeech(url);
                anim1.start();
            }
        });
    }

    /**
     * The player is created on first playback; onPause and onStop forward to it only after that.
     */
    private void playerSpeech(String url) {
        if (null == mediaPlayerUtil) {
            mediaPlayerUtil = new MediaPlayerUtil();
        }
        mediaPlayerUtil.player(url);
    }

    /**
     * Sends the current word and the translation stored by refreshSubjectUi; success counts the
     * added word and advances after 900 ms, while failure or error restores the add button so it
     * can be tapped again.
     */
    private void addWorrToLibs() {
        WordManager.addWord(mCurrWord, mCurrTranlate, 1,"英文选意", new HttpRequestCallback<Word>() {
            @Override
            public void onSuccess(Word word) {
                LogUtil.i("onSuccess:" + word.toString());
                addToWordNum++;
                mHandler.sendEmptyMessageDelayed(TO_NEXT, 900);
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, Word data) {
                LogUtil.i(" onFailure:" + resultCode);
                btnAdd.setTag("noadd");
                btnAdd.setImageResource(R.mipmap.havelearn);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                btnAdd.setTag("noadd");
                btnAdd.setImageResource(R.mipmap.havelearn);
            }
        });
    }

    /**
     * i is the option index 0 to 3; nothing happens before the first subject has loaded.
     */
    private void showResult(int i) {
        if (mCurrSubjectInfo != null) {
            answered = true;
            // The practice event is reported once per activity instance, on the first choice made.
            if(isFirstAnswer){
                isFirstAnswer=false;
                DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_LIANXI,"英文选意");
            }

            LogUtil.i("显示当前题目");
            // Both sides are trimmed before comparison, so surrounding spaces in an option do not
            // turn a correct choice wrong.
            if (answer.equals(optionsViewList.get(i).getText().toString().trim())) {
                resultImageList.get(i).setImageResource(R.mipmap.practice_true);
                // Only a correct choice advances; a wrong one leaves the subject on screen so the
                // user can choose again.
                mHandler.sendEmptyMessageDelayed(TO_NEXT, 900);
                // isFirstChoose limits counting and the answer report to the first choice per
                // subject; a correct pick after a wrong one advances but adds nothing to the
                // counts.
                if (isFirstChoose) {
                    allQuestionCount++;
                    rightQuestionCount++;
                    isFirstChoose = false;
                    DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_LIANXI_ANSWER,mCurrWord,"1");
                }
            } else {
                resultImageList.get(i).setImageResource(R.mipmap.practice_erro);
                if (isFirstChoose) {
                    allQuestionCount++;
                    isFirstChoose = false;
                    DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_LIANXI_ANSWER,mCurrWord,"0");
                }
            }
            resultImageList.get(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets per-subject state and fills the views from the stem; a null word leaves the previous
     * text, and a null phonetic hides its row.
     */
    private void refreshSubjectUi(SubjectStem subjectStem) {
        answered = false;
        answer = subjectStem.getAnswer().trim();
        mCurrTranlate = subjectStem.getExplains();
        LogUtil.i(" answer:" + answer);
        closeAnswerImage();
        btnAdd.setTag("noadd");
        btnAdd.setImageResource(R.mipmap.havelearn);
        if (subjectStem.getWord() != null) {
            esword.setText(subjectStem.getWord());
        }
        if (subjectStem.getUkphonetic() != null) {
            englishreading.setText("英 /" + subjectStem.getUkphonetic() + "/");
            englishreadingbody.setVisibility(View.VISIBLE);
        }
        if (subjectStem.getUkphonetic() == null) {
            englishreadingbody.setVisibility(View.GONE);
        }
        if (subjectStem.getUsphonetic() != null) {
            usareading.setText("美 /" + subjectStem.getUsphonetic() + "/");

            usreadingbody.setVisibility(View.VISIBLE);
        }
        if (subjectStem.getUsphonetic() == null) {
            usareading.setText("美 /" + subjectStem.getUsphonetic() + "/");

            usreadingbody.setVisibility(View.GONE);
        }
        // The speech URLs are stored as row tags for the listeners set in setLaba, including a
        // null URL when the stem has none.
        englishreadingbody.setTag(R.id.view_tag_data, subjectStem.getUkspeech());
        usreadingbody.setTag(R.id.view_tag_data, subjectStem.getUsspeech());
        // Options and isFirstChoose are updated only when the stem has options; option i goes to
        // view i, so a list shorter than four leaves the remaining views with their earlier text.
        if (subjectStem.getOptionsList().size() > 0) {
            isFirstChoose = true;
            optionsStringList.clear();
            optionsStringList.addAll(subjectStem.getOptionsList());
            for (int i = 0; i < optionsStringList.size(); i++) {
                optionsViewList.get(i).setText(optionsStringList.get(i));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused and stopped together with the activity, once a player exists.
        if (null != mediaPlayerUtil) {
            mediaPlayerUtil.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != mediaPlayerUtil) {
            mediaPlayerUtil.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending TO_NEXT messages are dropped so no subject is advanced after destruction.
        mHandler.removeCallbacksAndMessages(null);
        endTime=new Date().getTime();
        // Time on the page is reported in whole seconds; for example 65,400 ms gives 65.
        DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_PAGE,"英文选意",""+(endTime-pagestartTime)/1000);
    }
}
