/*
 * Lists WordText entries with a checkbox, plus a child view with id right that is registered for
 * child clicks. The checkbox's visibility follows setShow and its state follows each entry's
 * isCheck. A checkbox change writes the new state back into the entry at the tagged position, then
 * tells the listener given to setOnCheckedChangeListener.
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
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.http.model.WordText;

import java.util.List;

public class WordTextAdapter extends BaseQuickAdapter<WordText, WordTextAdapter.ViewHolder> implements CompoundButton.OnCheckedChangeListener {
    private final Context context;
    private OnCheckedChangeListener onCheckedChangeListener;
    private boolean show = false;

    public WordTextAdapter(Context context, @Nullable List<WordText> data) {
        super(R.layout.item_wordtext, data);
        this.context = context;
    }

    @Override
    protected void convert(WordTextAdapter.ViewHolder helper, WordText item) {
        helper.setData(item);
        helper.addOnClickListener(R.id.right);

    }

    class ViewHolder extends BaseViewHolder {
        TextView tittle;
        CheckBox check;

        public ViewHolder(View itemView) {
            super(itemView);
            tittle = itemView.findViewById(R.id.wordtittle);
            check = itemView.findViewById(R.id.wordcheck);
            // The listener is attached once per holder, so a state change made by setData during
            // binding also reaches onCheckedChanged.
            check.setOnCheckedChangeListener(WordTextAdapter.this);
        }

        public void setData(WordText data) {
            // The index comes from indexOf, which matches by equals. It is set before setChecked,
            // so a change fired during binding updates this entry.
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
        // Keeps the entry in step with the box, so the state survives the row being recycled and
        // bound again.
        getData().get(position).setCheck(b);

        if (onCheckedChangeListener != null) {
            LogUtil.i("onCheckedChanged..");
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
     * Applies only to rows bound afterwards.
     */
    public void setShow(boolean show) {
        this.show = show;
    }

}
