/*
 * Shows the word_level string array as a list of checkboxes, all checked at first, where entry 0
 * acts as "all" for the rest. Each toggle updates the checked array and recomputes entry 0 from
 * entries 1 onward. It then sends the checked indices as a comma-separated string to the
 * OnWordLevelChooseListener and rebuilds the list so that the boxes match the array.
 */
package com.huawei.movieenglishcorner.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.event.OnWordLevelChooseListener;

public class WordLevelAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
    private Context context;
    private String[] datas;
    private OnWordLevelChooseListener listener;
    private boolean[] checked;

    public WordLevelAdapter(Context context) {
        datas = context.getResources().getStringArray(R.array.word_level);
        this.context = context;
        checked = new boolean[datas == null ?  0 : datas.length];
        for (int i = 0; i < checked.length; i++) {
            checked[i] = true;
        }
    }

    /**
     * Leaves datas null, so getCount is 0 and no rows are shown.
     */
    public WordLevelAdapter() {

    }

    @Override
    public int getCount() {
        return datas == null ?  0 : datas.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call; the view passed in is not reused.
        View view1 = LayoutInflater.from(context).inflate(R.layout.adapter_word_level_item, null);
        CheckBox checkbox = (CheckBox) view1.findViewById(R.id.checkbox);
        checkbox.setText(datas[i]);
        // The state is set before the listener is attached, so building a row does not report a
        // change.
        checkbox.setChecked(checked[i]);
        checkbox.setOnCheckedChangeListener(this);
        checkbox.setTag(R.id.view_tag_id, i);
        return view1;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        int pos = (int) compoundButton.getTag(R.id.view_tag_id);
        checked[pos] = b;

        // Toggling entry 0 sets every entry to its new state before entry 0 is recomputed.
        switch (pos) {
            case 0:
                if(b) {
                    for (int i = 0; i < checked.length; i++) {
                        checked[i] = true;
                    }
                }else {
                    for (int i = 0; i < checked.length; i++) {
                        checked[i] = false;
                    }
                }

                break;
        }
        isAllChecked();
        notifyDataSetChanged();
    }

    private void isAllChecked() {

        StringBuilder sb = new StringBuilder();
        // Entry 0 is checked only when all entries from 1 on are checked. For example, checked [x,
        // true, false, true] makes entry 0 false and sends "1,3"; with none checked, an empty
        // string is sent.
        checked[0] = true;
        for (int i = 1; i < checked.length; i++) {
            if (checked[i] == false) {
                checked[0] = false;
            }else {
                sb.append(i).append(",");
            }
        }
        if (listener != null) {
            String level = sb.toString();
            if (TextUtils.isEmpty(level)) {
                listener.wordLevelChoose("");
            }else {
                listener.wordLevelChoose(level.substring(0, level.length() - 1));
            }

        }

    }

    public void setCheckedPosition(int position, boolean ch) {
        // Positions at or past the end are ignored, and no listener call or list refresh follows.
        if (position < checked.length) {
            checked[position] = ch;
        }
    }

    public OnWordLevelChooseListener getListener() {
        return listener;
    }

    public void setListener(OnWordLevelChooseListener listener) {
        this.listener = listener;
    }
}
