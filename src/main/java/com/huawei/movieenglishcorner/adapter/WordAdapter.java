/*
 * Lists saved Word entries with their name, their translation and a checkbox. The checkbox's
 * visibility follows setShow and its state follows each word's isCheck. Every checkbox reports to
 * this adapter, which reads the row index from the box's tag and passes it, with the new state, to
 * the listener given to setOnCheckedChangeListener. The Word itself is not updated here.
 */
package com.huawei.movieenglishcorner.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.dbmanager.model.Word;

import java.util.List;

public class WordAdapter extends BaseQuickAdapter<Word, WordAdapter.ViewHolder> implements CompoundButton.OnCheckedChangeListener {
    private final Context context;
    private OnCheckedChangeListener onCheckedChangeListener;
    private boolean show = false;

    public WordAdapter(Context context, @Nullable List<Word> data) {
        super(R.layout.item_wordtext, data);
        this.context = context;
    }

    @Override
    protected void convert(WordAdapter.ViewHolder helper, Word item) {
        helper.setData(item);
       

    }

    class ViewHolder extends BaseViewHolder {
        TextView title;
        CheckBox check;
        TextView explain;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.wordtittle);
            check = itemView.findViewById(R.id.wordcheck);
            // The listener is attached once per holder, so it also fires when setData changes the
            // box's state during binding.
            check.setOnCheckedChangeListener(WordAdapter.this);
            explain= itemView.findViewById(R.id.wordexplain);
        }

        public void setData(Word data) {
            title.setText(data.getWordName());
            explain.setText(data.getTranslation());
            // indexOf matches by equals, so when two words are equal, both rows carry the index of
            // the first one. The tag is set before setChecked, so a change fired during binding
            // reports this row.
            check.setTag(R.id.view_tag_id, getData().indexOf(data));
            if (show) {
                check.setVisibility(View.VISIBLE);
            } else {
                check.setVisibility(View.GONE);
            }
            if(data.isCheck){
                check.setChecked(true);
            }else {
                check.setChecked(false);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        int position = (int) compoundButton.getTag(R.id.view_tag_id);

        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(position, b);
        }

    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int position, boolean b);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * Takes effect for rows bound afterwards; rows already on screen change only after a refresh.
     */
    public void setShow(boolean show) {
        this.show = show;
    }

}
