/*
 * Drives a single list that shows either stored search history or dictionary words matching the
 * typed text, switching through setWord. Both modes refill the same datas list that the adapter
 * holds, and tell the adapter which row type to draw: 1 for history, 2 for matches. A blank footer
 * view is attached only while the list has rows. A tapped row's word is passed to a host activity
 * that implements OnFragmentChooseWordListener.
 */
package com.huawei.movieenglishcorner.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.base.BaseFragment;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.adapter.FuzzyMatchingAdapter;
import com.huawei.movieenglishcorner.dbmanager.DbLocalWordManager;
import com.huawei.movieenglishcorner.dbmanager.SearchHistoryManager;
import com.huawei.movieenglishcorner.dbmanager.model.BaseWord;
import com.huawei.movieenglishcorner.dbmanager.model.SearchHistoryEntity;
import com.huawei.movieenglishcorner.dbmanager.model.WordEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于模糊匹配的单词列表
 *
 */
public class FuzzyMatchingFragment extends BaseFragment {
    @BindView(R.id.listView) ListView listView;
    @BindView(R.id.rl_historyTitle) RelativeLayout rlHistoryTitle;
    private FuzzyMatchingAdapter adapter;
    /**
     * Shared with the adapter, so it is cleared and refilled in place instead of being replaced.
     */
    private List<BaseWord> datas = new ArrayList<>();
    /**
     * Empty spacer used as the list footer. It is removed before being added, so it is never
     * attached twice.
     */
    private View footView;
    private OnFragmentChooseWordListener mListener;

    public FuzzyMatchingFragment() {
        // Required empty public constructor
    }

    public static FuzzyMatchingFragment newInstance() {
        FuzzyMatchingFragment fragment = new FuzzyMatchingFragment();
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_fuzzy_matching;
    }

    @Override
    protected void init() {
        // The adapter must exist before addHistory, which sets its type and notifies it.
        footView = new View(getContext());
        adapter = new FuzzyMatchingAdapter(datas, getContext());
        addHistory();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onFragmentChooseWord(datas.get(position).getWord());
                }
            }
        });
    }

    /**
     * Loads history rows. With no history, the title row is hidden and the footer is removed;
     * otherwise the footer is added again and the title is shown.
     */
    private void addHistory() {
        datas.clear();
        List<SearchHistoryEntity> temp = SearchHistoryManager.getInstance().getHistoryList();
        if (temp != null && !temp.isEmpty()) {
            datas.addAll(temp);
        }
        if (datas.isEmpty()) {
            listView.removeFooterView(footView);
            rlHistoryTitle.setVisibility(View.GONE);
        } else {
            listView.removeFooterView(footView);
            listView.addFooterView(footView);
            rlHistoryTitle.setVisibility(View.VISIBLE);
        }
        adapter.setType(1);
        adapter.notifyDataSetChanged();
    }

    /**
     * Looks up local words matching the text. The history title is always hidden here, and the
     * footer comes back only when there are matches.
     */
    private void addMatchingWord(String word) {
        rlHistoryTitle.setVisibility(View.GONE);
        datas.clear();
        listView.removeFooterView(footView);
        List<WordEntity> temp = DbLocalWordManager.getInstance().getWordEntityList(word);
        if (temp != null && !temp.isEmpty()) {
            datas.addAll(temp);
        }

        if (!datas.isEmpty()) {
            listView.addFooterView(footView);
        }

        adapter.setType(2);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentChooseWordListener) {
            mListener = (OnFragmentChooseWordListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @OnClick(R.id.tv_clear)
    public void onViewClicked() {
        // Deletes all stored history, then reloads so the list and title show the empty state.
        SearchHistoryManager.getInstance().deleteHistoryList();
        addHistory();
    }

    /**
     * Entry point for the search box: null or empty text shows history. For example, "" lists past
     * searches, while "ab" lists local matches for "ab".
     */
    public void setWord(String word) {
        if (TextUtils.isEmpty(word)) {
            addHistory();
        } else {
            addMatchingWord(word);
        }
    }

    /**
     * Implemented by the host activity to receive the chosen word; without it, taps do nothing.
     */
    public interface OnFragmentChooseWordListener {
        void onFragmentChooseWord(String word);
    }
}
