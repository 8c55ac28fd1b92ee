/*
 * Feeds a list view with plain strings, one row per entry. Each row is inflated from item_pop and
 * shows its string in the tv_name text view, and a row's position doubles as its item id.
 */
package com.huawei.movieenglishcorner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.movieenglishcorner.R;

import java.util.ArrayList;

/**
 * Rows of the word-bank popup on the practice tab: one label each.
 */
public class PopAdapter extends BaseAdapter {
    private ArrayList<String> datas;
    private Context context;

    public PopAdapter(ArrayList<String> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The list hands back old rows for reuse, and only the text of a reused row is reset, so
        // the layout is inflated only for rows that have no view yet.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_pop, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText(datas.get(i));
        return view;
    }
}
