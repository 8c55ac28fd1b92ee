/*
 * Shows watch history entries in two row kinds chosen by each History's item type: 1 for a long
 * video and 2 for a short clip. Both kinds show a title and a rounded cover image. Long videos add
 * a duration, a mastered-words line and the watch progress bar, while short clips add the word
 * they were picked for. Every row's check view is tagged with the item's index in the adapter
 * data.
 */
package com.huawei.movieenglishcorner.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.http.model.History;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SceneAdapter extends BaseMultiItemQuickAdapter<History, BaseViewHolder> {

    private boolean show = false;
    private Context context;
    private List<History> data;

    private RoundedCornersTransformation mRequestOptions;


    public SceneAdapter(Context context, List<History> data) {
        super(data);
        // The item type each History reports selects one of these layouts and the matching case in
        // convert.
        addItemType(1, R.layout.item_longvideohistory);
        addItemType(2, R.layout.item_shortvideohistory);
        this.context = context;
        mRequestOptions = new RoundedCornersTransformation(context, context.getResources().getDimensionPixelSize(R.dimen.glide_image_radius), 0);
    }

    @Override
    protected void convert(final BaseViewHolder helper, History item) {
        // indexOf returns the first equal element, so equal duplicates all get the first one's
        // index.
        helper.getView(R.id.hischeck).setTag(R.id.view_tag_id,getData().indexOf(item));
        ImageView ivVideo;
        switch (helper.getItemViewType()) {
            case 1:
                // Only the text before the first comma is shown, e.g. "01:30:00,000" shows
                // "01:30:00".
                helper.setText(R.id.textView, item.getDuration().split(",")[0]);
                helper.setText(R.id.tv_title, item.getTitle());
                StringBuilder sb = new StringBuilder();
                // HTML markup so only the mastered count is drawn in blue, e.g. a count of 3 out
                // of 20 shows "3" in blue followed by " / 20".
                sb.append("<font>").append("已掌握单词：").append("</font>").append("<font color='#5facfc'>")
                        .append(item.getVideo_dictionary().getIsMaster())
                        .append("</font><font>")
                        .append(" / ").append(item.getVideo_dictionary().getTotalCount()).append("个")
                        .append("</font>");
                helper.setText(R.id.yizhangwo, Html.fromHtml(sb.toString()));
                // Watch progress comes straight from the item and is set on the row's progress
                // bar.
                helper.setProgress(R.id.firstBar, item.getWatch_progress());
                ivVideo = helper.getView(R.id.iv_video);
                Glide.with(context)
                        .load(item.getCover_url())
                        .placeholder(R.drawable.shape_glide_radius_image_view_default)
                        .bitmapTransform(mRequestOptions)
                        .into(ivVideo);
                break;
            case 2:
                try {
                    // The first leading 3 characters are dropped, so "00:01:30,…" shows "01:30".
                    // A missing or too short duration is caught, and in that case the text is
                    // cleared.
                    helper.setText(R.id.textView, item.getDuration().split(",")[0].substring(3));
                } catch (NullPointerException | StringIndexOutOfBoundsException e) {
                    helper.setText(R.id.textView, "");

                }
                // The title is wrapped in book-title marks after a fixed prefix.
                helper.setText(R.id.tv_title, "选自《" + item.getTitle() + "》");
                ivVideo = helper.getView(R.id.iv_video);
                Glide.with(context)
                        .load(item.getCover_url())
                        .placeholder(R.drawable.shape_glide_radius_image_view_default)
                        .bitmapTransform(mRequestOptions)
                        .into(ivVideo);
                // Short clips also show the word the clip was chosen for.
                helper.setText(R.id.english, item.getWord_name());
                break;
        }
    }
}
