/*
 * Binds Video examples to rows that take one of two looks, chosen by whether the video has a long
 * id. Without one, the row is a short clip: the film icon is hidden, the short title is shown, the
 * duration is trimmed, and the example sentence is coloured blue using the word from setWord. With
 * one, the film icon and title are shown and the example is plain text. Both looks load a
 * rounded-corner cover.
 */
package com.huawei.movieenglishcorner.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.movieenglishcorner.MovieEnglishCornerApplication;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.http.model.Video;
import com.huawei.movieenglishcorner.utils.StringUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class VideoExamplesAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {
    private RoundedCornersTransformation mRequestOptions;
    /**
     * Uses the application context, so the adapter holds no reference to an Activity.
     */
    private Context context = MovieEnglishCornerApplication.getInstance();
    private String word;
    public VideoExamplesAdapter(@Nullable List<Video> data) {
        super(R.layout.adapter_video_examples, data);
        mRequestOptions = new RoundedCornersTransformation(context,
                context.getResources().getDimensionPixelSize(R.dimen.glide_image_radius), 0);
    }

    @Override
    protected void convert(BaseViewHolder helper, Video item) {
        try {
            if (TextUtils.isEmpty(item.getLong_id())) {
                helper.getView(R.id.iv_film).setVisibility(View.GONE);
                helper.setText(R.id.tv_short_name, item.getTitle());
                helper.setText(R.id.tv_name, "");
                helper.getView(R.id.ll_shortLayout).setVisibility(View.VISIBLE);
                // Takes the part before the first comma and drops its first three characters, so
                // "00:01:23,5" becomes "01:23"; a part shorter than three characters throws.
                helper.setText(R.id.tv_time, item.getShort_duration().split(",")[0].substring(3));
                helper.setText(R.id.tv_detail, StringUtil.matcherSearchTitle(context.getResources().getColor(R.color.blue_5facfc), item.getExample(), word));
            }else {
                helper.getView(R.id.iv_film).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_name, item.getTitle());
                helper.getView(R.id.ll_shortLayout).setVisibility(View.GONE);
                helper.setText(R.id.tv_time, item.getDuration().split(",")[0]);
                helper.setText(R.id.tv_detail, item.getExample());
            }
            Glide.with(context)
                    .load(item.getCover_url())
                    .placeholder(R.drawable.shape_glide_radius_image_view_default)
                    .bitmapTransform(mRequestOptions)
                    .into((ImageView) helper.getView(R.id.iv_icon));

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rows already on screen keep their old highlight until they are bound again.
     */
    public void setWord(String word) {
        this.word = word;
    }
}
