/*
 * Shows subtitle lines for reading practice, one row per line with English and Chinese text and
 * buttons to hear the line, record a reading and replay the recording. convert fills each row and
 * tags every clickable view with the item, its adapter position and the holder. The shared onClick
 * reads those tags back and hands them to the listener given through setListener. Three pieces of
 * state apply across rows: readPosition picks the one expanded white row, scores replaces the
 * English text of scored rows, and isEnglishOnly hides the Chinese text in every row.
 */
package com.huawei.movieenglishcorner.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.http.model.Subtitle;
import com.huawei.movieenglishcorner.utils.AudioRecordUtil;
import com.huawei.movieenglishcorner.widget.OnRecycleViewAdapterItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ReadAfterAdapter extends BaseQuickAdapter<Subtitle.Subtitles, ReadAfterAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Adapter position of the expanded row; setReadPosition only stores it, and rows pick it up
     * the next time convert runs for them.
     */
    private int readPosition = 0;
    private boolean isEnglishOnly;
    /**
     * Public and filled from outside; convert scans every entry for each row, so if two entries
     * share a position the later one's text wins.
     */
    public List<Score> scores=new ArrayList<>();
    private OnRecycleViewAdapterItemClickListener<Subtitle.Subtitles> listener;
    private Context context;

    public ReadAfterAdapter(Context mContext, @Nullable List<Subtitle.Subtitles> data) {
        super(R.layout.item_readafter, data);
        context = mContext;
    }

    @Override
    protected void convert(ViewHolder holder, Subtitle.Subtitles item) {

        try {
            // Item, position and holder tags are exactly what onClick reads back; a view missing
            // them makes the cast or parse fail there, and the click is only logged.
            holder.itemView.setTag(R.id.view_tag_id, item);
            holder.ivRead.setTag(R.id.view_tag_id, item);
            holder.ivRead.setTag(R.id.view_tag_data, holder.getAdapterPosition());
            holder.ivRead.setTag(R.id.view_tag_holder, holder);
            holder.ivRead.setImageResource(R.mipmap.readtts);

            holder.ivEvaluate.setTag(R.id.view_tag_id, item);
            holder.ivEvaluate.setTag(R.id.view_tag_data, holder.getAdapterPosition());
            holder.ivEvaluate.setTag(R.id.view_tag_holder, holder);
            holder.ivEvaluate.setImageResource(R.mipmap.readafter);

            // The repeat icon is shown as on only when a recording exists for this row's position,
            // otherwise as off.
            boolean hasRecord = AudioRecordUtil.canPlayRecord(holder.getAdapterPosition());
            if (hasRecord) {
                holder.ivRepeat.setImageResource(R.mipmap.repeat);
            } else {
                holder.ivRepeat.setImageResource(R.mipmap.repeat_off);
            }
            holder.ivRepeat.setTag(R.id.view_tag_id, item);
            holder.ivRepeat.setTag(R.id.view_tag_data, holder.getAdapterPosition());
            holder.ivRepeat.setTag(R.id.view_tag_holder, holder);

            holder.parentLayout.setTag(R.id.view_tag_data, holder.getAdapterPosition());

            boolean isScore=false;
            for(Score score:scores){
                if(score.position==holder.getAdapterPosition()){
                    holder.tvEn.setText(score.ssb);
                    isScore = true;
                }
            }
            if (!isScore) {
                holder.tvEn.setText(item.getEn());
            }
            holder.tvCn.setText(item.getCh());

            Glide.with(context)
                    .load(R.drawable.evaluating)
                    .asGif()
                    .fitCenter()
                    .into(holder.ivEvaluating);
            // Hidden on every bind, so a row reused from the pool never keeps a visible indicator
            // from an earlier item.
            holder.ivEvaluating.setVisibility(View.GONE);

            holder.ivEvaluating.setTag(R.id.view_tag_id, item);
            holder.ivEvaluating.setTag(R.id.view_tag_data, holder.getAdapterPosition());
            holder.ivEvaluating.setTag(R.id.view_tag_holder, holder);
            holder.ivEvaluating.setOnClickListener(this);

            holder.ivRead.setOnClickListener(this);
            holder.ivEvaluate.setOnClickListener(this);
            holder.ivRepeat.setOnClickListener(this);
            holder.parentLayout.setOnClickListener(this);

            // Only the row at readPosition shows the evaluation controls on white; every other row
            // is greyed, collapsed and reset to the plain English text. A score's styled text
            // therefore appears only on the read row: with readPosition 2 and a score at position
            // 5, row 5 still shows item.getEn().
            if (holder.getAdapterPosition() == readPosition) {
                holder.parentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                holder.hiddenLayout.setVisibility(View.VISIBLE);
            } else {
                holder.parentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.grayf5));
                holder.hiddenLayout.setVisibility(View.GONE);
                holder.tvEn.setText(item.getEn());
            }
            if (isEnglishOnly) {
                holder.tvCn.setVisibility(View.GONE);
            } else {
                holder.tvCn.setVisibility(View.VISIBLE);
            }
            holder.parentLayout .invalidate();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            Subtitle.Subtitles item= (Subtitle.Subtitles) view.getTag(R.id.view_tag_id);
            ViewHolder holder = (ViewHolder) view.getTag(R.id.view_tag_holder);
            // The position was stored as an Integer tag and is read back through its string form.
            int i = Integer.parseInt(view.getTag(R.id.view_tag_data).toString());
            listener.onItemClick(this, view, item, i, holder);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rebinds every row so the Chinese text shows or hides at once.
     */
    public void setEnglishOnly(boolean isEnglishOnly) {
        this.isEnglishOnly = isEnglishOnly;
        notifyDataSetChanged();
    }
    public boolean getEnglishOnly(){
        return isEnglishOnly;
    }

    public void setListener(OnRecycleViewAdapterItemClickListener<Subtitle.Subtitles> listener) {
        this.listener = listener;
    }

    public void setReadPosition(int readPosition) {
        this.readPosition = readPosition;
    }
    public int getReadPosition(){
        return readPosition;
    }
    /**
     * Row views, found by id through ButterKnife when the holder is built.
     */
    public static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.ll_readafter)
        public LinearLayout parentLayout;
        @BindView(R.id.ll_evaluate)
        public LinearLayout hiddenLayout;
        @BindView(R.id.iv_evaluating)
        public ImageView ivEvaluating;
        @BindView(R.id.iv_read)
        public ImageView ivRead;
        @BindView(R.id.iv_evaluate)
        public ImageView ivEvaluate;
        @BindView(R.id.iv_repeat)
        public ImageView ivRepeat;
        @BindView(R.id.tv_en)
        public TextView tvEn;
        @BindView(R.id.tv_cn)
        public TextView tvCn;
        @BindView(R.id.pb_progress_bar)
        public ProgressBar progressBar;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Styled English text for one row, keyed by adapter position.
     */
    public static class Score {
        public int position;
        public SpannableStringBuilder ssb;
    }
}
