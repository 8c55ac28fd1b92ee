/*
 * Binds Video items into adapter_longvideo rows. Each row shows the title, the duration before its
 * first comma, a rounded cover and a mastered-over-total word count rendered from HTML. convert
 * only forwards to the custom ViewHolder, which looks up its child views once in its constructor
 * and fills them in setData.
 */
package com.huawei.movieenglishcorner.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.http.model.Video;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class LongVideoAdapter extends BaseQuickAdapter<Video, LongVideoAdapter.ViewHolder> {
    private final Context context;
    private RoundedCornersTransformation mRequestOptions;

    public LongVideoAdapter(Context context, @Nullable List<Video> data) {
        super(R.layout.adapter_longvideo, data);
        this.context = context;
        // Rounded-corner transformation whose radius comes from R.dimen.glide_image_radius,
        // applied to every cover.
        mRequestOptions = new RoundedCornersTransformation(context, context.getResources().getDimensionPixelSize(R.dimen.glide_image_radius), 0);
    }

    @Override
    protected void convert(ViewHolder helper, Video item) {
        helper.setData(item);
    }

    /**
     * Caches the four child views at construction, so each bind only sets their content.
     */
    class ViewHolder extends BaseViewHolder {
        TextView tittle, time, number;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            tittle = (TextView) itemView.findViewById(R.id.tv_leftName);
            imageView = (ImageView) itemView.findViewById(R.id.iv_leftIcon);
            time = (TextView) itemView.findViewById(R.id.tv_leftTime);
            number = (TextView) itemView.findViewById(R.id.tv_leftDetail);
        }

        public void setData(Video item) {
            tittle.setText(item.getTitle());
            // Keeps the part before the first comma. Example: "01:42:10,000" shows "01:42:10".
            time.setText(item.getDuration().split(",")[0]);
            Glide.with(context)
                    .load(item.getCover_url())
                    .placeholder(R.drawable.shape_glide_radius_image_view_default)
                    .bitmapTransform(mRequestOptions)
                    .into(imageView);

            // Builds HTML with the mastered count coloured #5facfc. Example: masterCount 12 and
            // totalCount 40 render the label, then a blue "12", then " / 40" and the unit
            // character. Html.fromHtml turns it into styled text.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("<font>已掌握单词：</font>").
                    append("<font color='#5facfc'>").
                    append(item.getVideo_dictionary().getMasterCount()).
                    append("</font>").append("<font>").
                    append(" / ").append(item.getVideo_dictionary().getTotalCount()).append("个").append("</font>");
            number.setText(Html.fromHtml(stringBuilder.toString()));
        }
    }
}
