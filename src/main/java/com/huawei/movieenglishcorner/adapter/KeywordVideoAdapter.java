/*
 * Binds the short videos found for a keyword into adapter_video_examples rows. Each row shows the
 * title, the duration up to its first comma and a rounded cover. When a word list has been
 * supplied through setWord, the example sentence is shown with that word highlighted in blue.
 */
package com.huawei.movieenglishcorner.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.movieenglishcorner.MovieEnglishCornerApplication;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.http.model.KeyWord;
import com.huawei.movieenglishcorner.utils.StringUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class KeywordVideoAdapter extends BaseQuickAdapter<KeyWord.ShortVideoInfoList, BaseViewHolder> {

    /**
     * The application instance serves as the context for resources and Glide, so image loads are
     * not tied to an activity.
     */
    private Context context = MovieEnglishCornerApplication.getInstance();
    private RoundedCornersTransformation mRequestOptions = new RoundedCornersTransformation(context, context.getResources().getDimensionPixelSize(R.dimen.glide_image_radius), 0);
    private List<KeyWord.DictionaryList> word;

    public KeywordVideoAdapter(@Nullable List<KeyWord.ShortVideoInfoList> data) {
        super(R.layout.adapter_video_examples, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyWord.ShortVideoInfoList item) {
        // The film marker view is hidden on every row.
        helper.getView(R.id.iv_film).setVisibility(View.GONE);
        helper.setText(R.id.tv_short_name, item.getTitle());
        // Keeps the part before the first comma. Example: "00:01:23,500" shows "00:01:23".
        helper.setText(R.id.tv_time, item.getShort_duration().split(",")[0]);
        // Row n is paired with dictionary entry n-1. Highlighting is skipped when setWord was
        // never called or that entry is null.
        if (word != null && word.get(helper.getAdapterPosition() - 1) != null)
            helper.setText(R.id.tv_detail, StringUtil.matcherSearchTitle(context.getResources().getColor(R.color.blue_5facfc), item.getExample(), word.get(helper.getAdapterPosition() - 1).getWordName()));
        Glide.with(context).load(item.getCover_url()).
                placeholder(R.drawable.shape_glide_radius_image_view_default).
                bitmapTransform(mRequestOptions).
                into((ImageView) helper.getView(R.id.iv_icon));

    }

    /**
     * Stores the list without notifying, so only rows bound afterward use it.
     */
    public void setWord(List<KeyWord.DictionaryList> word) {
        this.word = word;
    }

}
