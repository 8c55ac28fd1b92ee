/*
 * Lists daily sentences on item_daily cards: English and Chinese text, a day, a month.year line,
 * the source and a background image. The holder binds its views through Butterknife in its
 * constructor, so its fields are set before convert runs. Each bound item is stored as a view tag
 * on the row and on the trumpet icon. The adapter itself handles taps on the icon: it reads the
 * tag back and passes the item to the listener given by setListener.
 */
package com.huawei.movieenglishcorner.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.http.model.DailyContent;
import com.huawei.movieenglishcorner.utils.DateUtils;
import com.huawei.movieenglishcorner.widget.OnRecycleViewAdapterItemClickListener;

import java.util.List;

public class DailyAdapter extends BaseQuickAdapter<DailyContent.Daily, DailyAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private OnRecycleViewAdapterItemClickListener<DailyContent.Daily> listener;

    public DailyAdapter(Context context, @Nullable List<DailyContent.Daily> data) {
        super(R.layout.item_daily,data);
        this.context = context;

    }

    @Override
    protected void convert(ViewHolder holder, DailyContent.Daily item) {
        // Any exception while binding is printed, and the remaining steps for that row are
        // skipped. One bad item, such as a date DateUtils cannot split, therefore does not stop
        // the rest of the list.
        try {
            // The tag on the icon, set just below, is what onClick reads back.
            holder.itemView.setTag(R.id.view_tag_id,item);
            holder.imageView.setTag(R.id.view_tag_id,item);
            DailyContent.Daily daily = item;
            holder.tvEn.setText(daily.getEnSentence());
            holder.tvCn.setText(daily.getZhSentence());
            String date = daily.getDate();
            DateUtils.MyDate myDate = DateUtils.getStringToMonthAndDay(date);
            holder.tvDay.setText(myDate.day);
            // Month and year are joined with a dot; the day is shown on its own.
            holder.tvMonth.setText(myDate.month+"."+myDate.year);
            holder.tvMovie.setText("——"+daily.getSource());
            holder.ivBackground.setScaleType(ImageView.ScaleType.FIT_XY);
            // An empty background falls back to the default_banner mipmap. The FIT_XY set above
            // stretches either image to fill the card.
            if (TextUtils.isEmpty(daily.getBgImage())) {
                Glide.with(context).load(R.mipmap.default_banner).into(holder.ivBackground);
            }else{
                Glide.with(context).load(daily.getBgImage()).into(holder.ivBackground);
            }
            holder.imageView.setOnClickListener(this);
            holder.wLayout.invalidate();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            DailyContent.Daily item = (DailyContent.Daily) view.getTag(R.id.view_tag_id);
            listener.onItemClick(this,view,item,0,null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setListener(OnRecycleViewAdapterItemClickListener<DailyContent.Daily> listener) {
        this.listener = listener;
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_background)
        ImageView ivBackground;
        @BindView(R.id.iv_trumpet)
        ImageView imageView;
        @BindView(R.id.tv_en)
        TextView tvEn;
        @BindView(R.id.tv_cn)
        TextView tvCn;
        @BindView(R.id.tv_month)
        TextView tvMonth;
        @BindView(R.id.tv_day)
        TextView tvDay;
        @BindView(R.id.tv_movie)
        TextView tvMovie;
        @BindView(R.id.cv_daily)
        CardView wLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
