/*
 * Shows the lines of a Subtitle as rows with the English text above the Chinese text, colouring a
 * word from the Subtitle's word list when it appears in the English line. Each bound row stores
 * its index and its Subtitles item as view tags. The adapter is the click listener of every row
 * and reads the index tag back to report the clicked line and its position to the listener given
 * to setListener.
 */
package com.huawei.movieenglishcorner.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.http.model.Subtitle;
import com.huawei.movieenglishcorner.utils.StringUtil;
import com.huawei.movieenglishcorner.widget.OnRecycleViewAdapterItemClickListener;

import java.util.List;

public class TaiciAdapter extends RecyclerView.Adapter<TaiciAdapter.ViewHolder> implements View.OnClickListener {

    private List<Subtitle.Subtitles> datas;
    private List<String> words;
    private Context context;
    private OnRecycleViewAdapterItemClickListener<Subtitle.Subtitles> listener;

    public TaiciAdapter(@Nullable Subtitle data) {
        datas = data.getSubtitles();
        words = data.getWords();
    }

    @Override
    public TaiciAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is kept from the parent so that onBindViewHolder can read the highlight
        // colour.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_taici, parent, false);
        view.setOnClickListener(this);
        return new TaiciAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // The position is reduced modulo the list size; because getItemCount reports that same
            // size, position 3 of 5 lines stays 3.
            int temp = position % datas.size();
            holder.itemView.setTag(R.id.view_tag_id, temp);
            Subtitle.Subtitles datasItem = datas.get(temp);
            holder.itemView.setTag(R.id.view_tag_data, datasItem);
            String enStr = datasItem.getEn();
            // Only the entry at index 1 of words is used. It is used only when the list has at
            // least two entries and the English line contains it; otherwise the line is shown
            // plain.
            int i = 1;
            CharSequence enText = enStr;
            if (i < words.size() && enStr.contains(words.get(i))) {
                enText = StringUtil.matcherSearchTitle(context.getResources().getColor(R.color.blue_5facfc), enStr, words.get(i));
            }
            holder.tvEn.setText(enText);
            holder.tvCn.setText(datasItem.getCh());
            holder.wLayout.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return datas != null && !datas.isEmpty() ? datas.size() : 0;
    }

    @Override
    public void onClick(View v) {
        try {
            int pos = (int) v.getTag(R.id.view_tag_id);
            listener.onItemClick(this, v, datas.get(pos), pos, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.linearLayout)
        LinearLayout wLayout;
        @BindView(R.id.iv_trumpet)
        ImageView imageView;
        @BindView(R.id.tv_en)
        TextView tvEn;
        @BindView(R.id.tv_cn)
        TextView tvCn;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setListener(OnRecycleViewAdapterItemClickListener<Subtitle.Subtitles> listener) {
        this.listener = listener;
    }
}
