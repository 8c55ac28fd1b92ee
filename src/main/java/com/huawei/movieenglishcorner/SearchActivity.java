/*
 * Search screen with two fragments sharing fl_content: a fuzzy-matching list that follows typing,
 * and a result view. A search starts from the keyboard's search key, from a suggestion chosen in
 * the fuzzy fragment, or from the WORD_KEY intent extra. Each of these goes through searchWord,
 * which validates the text, reports a search action and calls SearchManager; on success the result
 * fragment is shown. switchFragment swaps the fragments with show/hide and records the visible one
 * in showingFragment. isSearchWord makes the text watcher skip the one change caused by filling in
 * a chosen suggestion.
 */
package com.huawei.movieenglishcorner;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.fragment.FuzzyMatchingFragment;
import com.huawei.movieenglishcorner.fragment.SearchResultFragment;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.manager.SearchManager;
import com.huawei.movieenglishcorner.http.model.SearchResult;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
import com.huawei.movieenglishcorner.utils.DateUtils;
import com.huawei.movieenglishcorner.utils.StringUtil;
import com.huawei.movieenglishcorner.view.SearchEditText;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

public class SearchActivity extends BaseActivity implements FuzzyMatchingFragment.OnFragmentChooseWordListener{

    /**
     * When this extra is non-empty, init puts the word in the box and searches at once instead of
     * opening the fuzzy list.
     */
    public static final String WORD_KEY = "word_key";

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ed_search)
    SearchEditText edSearch;

    /**
     * Case labels must be compile-time constants; these qualify because they are final and
     * initialized with literals.
     */
    private final String SEARCH_RESULT_FRAGMENT_TAG = "searchResultFragment";
    private final String FUZZY_MATCHING_TAG = "fuzzyMatchingFragment";
    private SearchResultFragment sRFragment;
    private FuzzyMatchingFragment fMFragment;
    /**
     * Fragment currently shown in fl_content; it stays null until the first switchFragment call.
     */
    private Fragment showingFragment;

    /**
     * Set just before setText in onFragmentChooseWord, so the resulting onTextChanged is skipped
     * and the fuzzy list is not switched back in over the new search.
     */
    private boolean isSearchWord = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected void openLocalAty() {
        if (TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())) {
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        } else {
            String time = DataBurialPointSetting.getInstance().getAppStartTime();
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP, DataBurialPointSetting.getInstance().getAppStartTime(), DateUtils.getMessageDate(), "\u641c\u7d22\u9875");
        }
    }

    @Override
    protected void init() {
        StatusBarHelper.statusBarDarkMode(this);
        edSearch.requestFocus();
        // Returning true consumes the search action; other editor actions fall through to default
        // handling.
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){ //搜索键
                    String word = v.getText().toString();
                    searchWord(word);
                    return true;
                }
                return false;
            }
        });

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The flag is cleared after skipping exactly one callback, which relies on setText
                // firing onTextChanged once.
                if (isSearchWord){
                    isSearchWord = false;
                }else {
                    // Clearing the box returns to an existing result fragment, passing a null
                    // result. Only if no result fragment exists yet does it show the fuzzy list
                    // with an empty word.
                    if (TextUtils.isEmpty(s)){
                        if (sRFragment != null){
                            switchFragment(SEARCH_RESULT_FRAGMENT_TAG,null);
                        }else {
                            switchFragment(FUZZY_MATCHING_TAG, null);
                            fMFragment.setWord(s.toString());
                        }
                    }else {
                        switchFragment(FUZZY_MATCHING_TAG, null);
                        fMFragment.setWord(s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("SearchActivity","beforeTextChanged: "+s);
            }
        });


        String word = getIntent().getStringExtra(WORD_KEY);
        if (TextUtils.isEmpty(word)){
            switchFragment(FUZZY_MATCHING_TAG, null);
        }else {
            edSearch.setText(word);
            searchWord(word);
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edSearch,InputMethodManager.SHOW_FORCED);
    }

    private void searchWord(String word){
        // Input with neither Chinese nor English characters gets a toast and sends no request.
        if (!StringUtil.isContainChinese(word) && !StringUtil.isContainEnglish(word)){
            showToastShort("请正确填写搜索内容");
        }else {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edSearch.getWindowToken(), 0);
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_SEARCH,word);
            // onStart and onFinish bracket the request with the loading dialog. A failure shows
            // the server's message, and an error is mapped by exception type.
            SearchManager.searchWord(true,word, new HttpRequestCallback<SearchResult>() {
                @Override
                public void onStart() {
                    showLoadingDialog();
                }

                @Override
                public void onSuccess(SearchResult data) {
                    switchFragment(SEARCH_RESULT_FRAGMENT_TAG, data);
                }

                @Override
                public void onFinish() {
                    closeLoadingDialog();
                }

                @Override
                public void onFailure(String code, String errorMsg, SearchResult data) {
                    showToastLong(errorMsg);
                }

                @Override
                public void onError(Throwable throwable) {
                    if (throwable instanceof ConnectException) {
                        showToastShort("请检查网络连接");
                    } else if (throwable instanceof JSONException) {
                        showToastShort("数据解析错误");
                    } else if (throwable instanceof SocketTimeoutException) {
                        showToastShort("网络超时");
                    } else {
                        // Any other exception type falls back to showing the throwable's own
                        // message.
                        showToastShort(throwable.getMessage());
                    }
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Finds the fragment by tag, or creates and adds it; only the result fragment uses
     * searchResult. Example: with the fuzzy list showing, the first successful search finds no
     * result fragment, creates it with the data, hides the fuzzy list, and records the result
     * fragment as showing. Typing again finds the fuzzy fragment, shows it and hides the results.
     */
    private void switchFragment(String fragment_tag, SearchResult searchResult) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragment_tag);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (fragment == null) {
            switch (fragment_tag){
                case SEARCH_RESULT_FRAGMENT_TAG:
                    sRFragment = SearchResultFragment.newInstance(searchResult);
                    fragment = sRFragment;
                    break;
                case FUZZY_MATCHING_TAG:
                    fMFragment = FuzzyMatchingFragment.newInstance();
                    fragment = fMFragment;
                    break;
            }
            ft.add(R.id.fl_content, fragment, fragment_tag);
        } else {
            // Fields are re-bound from the found fragment because after recreation the manager
            // keeps the fragments while these fields start null.
            if (fragment instanceof FuzzyMatchingFragment){
                fMFragment = (FuzzyMatchingFragment) fragment;
            }
            if (fragment instanceof SearchResultFragment){
                sRFragment = (SearchResultFragment) fragment;
            }
            // An existing result fragment gets the new result, or null when returning from an
            // empty box.
            if (fragment == sRFragment){
                sRFragment.setSearchResult(searchResult, null);
            }
            // show is skipped for the fragment already visible.
            if (fragment != showingFragment) {
                ft.show(fragment);
            }
        }
        fragment.setUserVisibleHint(true);
        // The previous fragment is hidden and its visible hint cleared, so at most one of the two
        // stays shown.
        if (showingFragment != null && showingFragment != fragment){
            ft.hide(showingFragment);
            showingFragment.setUserVisibleHint(false);
        }

        showingFragment = fragment;
        ft.commit();
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {

        // Closes the keyboard before finishing, since it was forced open in init.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edSearch.getWindowToken(), 0);

        finish();
    }

    @Override
    public void onFragmentChooseWord(String word) {
        // The flag must be set before setText, because setText triggers the text watcher
        // synchronously.
        isSearchWord = true;
        edSearch.setText(word);
        // Puts the cursor after the filled-in word.
        edSearch.setSelection(word.length());
        searchWord(word);
    }
}
