package com.huawei.movieenglishcorner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.dbmanager.model.BaseWord;

import java.util.List;

/**
 * Written for the first commit's FuzzyMatchingFragment (the class was missing): rows of the search
 * suggestions, a word and its meaning. Type 1 marks the search history, type 2 the words of the
 * local dictionary that start with the typed text.
 */
public class FuzzyMatchingAdapter extends BaseAdapter {
    private List<BaseWord> datas;
    private Context context;
    private int type = 1;

    public FuzzyMatchingAdapter(List<BaseWord> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fuzzy_matching, parent, false);
        }
        BaseWord word = datas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_word)).setText(word.getWord());
        ((TextView) convertView.findViewById(R.id.tv_translation)).setText(word.getExPlain());
        convertView.findViewById(R.id.iv_history).setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
