/*
 * Shows the analysis of one word. It reads the word and its origin page from the launching Intent,
 * reports a view event, searches the word, and places the result in a SearchResultFragment inside
 * fl_content. The static helpers build or start that Intent with the same two extras. Leaving
 * through the back key or the back icon returns RESULT_OK with a "master" extra, which is
 * SettingInfo's value for the word.
 */
package com.huawei.movieenglishcorner;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.fragment.SearchResultFragment;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.manager.SearchManager;
import com.huawei.movieenglishcorner.http.model.SearchResult;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.DateUtils;

/**
 * 单词解析页面
 */
public class WordAnalyzeActivity extends BaseActivity {

    /**
     * The key is private, so callers pass the word through the static helpers below.
     */
    private final static String WORD_KEY = "word_key";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_actionBar_right)
    TextView tvActionBarRight;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    private String word;
    public String fromAty;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_word_analyze;
    }

    @Override
    protected void openLocalAty() {

        if (TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())) {
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        } else {
            String time = DataBurialPointSetting.getInstance().getAppStartTime();
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));
            DataBurialPointManager.
                    getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP,
                            DataBurialPointSetting.getInstance().getAppStartTime(), DateUtils.getMessageDate(), "单词解析页");
        }
    }

    @Override
    protected void init() {
        StatusBarHelper.statusBarDarkMode(this);
        tvTitle.setText("单词解析");
        word = getIntent().getStringExtra(WORD_KEY);
        fromAty = getIntent().getStringExtra("fromaty");
        // The event is reported before the empty check, so a missing word is still reported just
        // before init throws.
        DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_JIEXI, word,fromAty);
        if (TextUtils.isEmpty(word)) {
            throw new IllegalArgumentException("intent.putExtra(WordAnalyzeActivity.WORD_KEY,word) word is null");
        }
        // The loading dialog spans the request, and failures and errors are shown as long toasts.
        // Only a successful search replaces fl_content.
        SearchManager.searchWord(word, new HttpRequestCallback<SearchResult>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                closeLoadingDialog();
            }

            @Override
            public void onError(Throwable throwable) {
                showToastLong(throwable.getMessage());
            }

            @Override
            public void onFailure(String code, String errorMsg, SearchResult data) {
                showToastLong(errorMsg);
            }

            @Override
            public void onSuccess(SearchResult data) {
                //2：单词解析页的展示类型
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_content, SearchResultFragment.newInstance(data, 2))
                        .commit();
            }
        });
    }

    /**
     * Builds the Intent without the NEW_TASK flag or any null checks, for callers that start the
     * activity themselves.
     */
    public static Intent getIntentForStartWordAnalyzeActivity(String word, String fromAty) {
        Intent intent = new Intent(MovieEnglishCornerApplication.getInstance(), WordAnalyzeActivity.class);
        intent.putExtra(WORD_KEY, word);
        intent.putExtra("fromaty", fromAty);
        return intent;
    }

    public static void startWordAnalyzeActivity(Context context, String word, String fromAty) {
        // A null context or an empty word returns quietly, which keeps init's empty-word exception
        // from being reached this way.
        if (context == null || TextUtils.isEmpty(word)) return;
        Intent intent = new Intent(MovieEnglishCornerApplication.getInstance(), WordAnalyzeActivity.class);
        intent.putExtra(WORD_KEY, word);
        intent.putExtra("fromaty", fromAty);
        // NEW_TASK is set because the given context need not be an Activity, and starting from a
        // non-Activity context requires this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        LogUtil.i(" SettingInfo.getInstance().getMaster(word):" + SettingInfo.getInstance().getMaster(word));
        // The value is read from SettingInfo at exit time, so any change made on this page is
        // handed back to the caller.
        intent.putExtra("master", SettingInfo.getInstance().getMaster(word));
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The back icon returns the same RESULT_OK and "master" extra as the system back key, then
        // finishes.
        Intent intent = new Intent();
        LogUtil.i(" SettingInfo.getInstance().getMaster(word):" + SettingInfo.getInstance().getMaster(word));
        intent.putExtra("master", SettingInfo.getInstance().getMaster(word));
        setResult(RESULT_OK, intent);
        this.finish();
    }
}
