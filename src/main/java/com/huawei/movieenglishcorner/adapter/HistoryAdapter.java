/*
 * Shows watch history in two row kinds, picked by the item type each History reports. Type 1 uses
 * the long-video layout with duration, title, a mastered/total word count, watch progress and
 * cover. Type 2 uses the short-video layout with a trimmed duration, a "选自《title》" line, cover and
 * word. Each row's checkbox appears only while show is true and mirrors item.isCheck. The box
 * carries the item's list index as a tag, and onCheckedChanged writes the new state into the data
 * before calling the listener.
 */
package com.huawei.movieenglishcorner.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.http.model.History;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HistoryAdapter extends BaseMultiItemQuickAdapter<History, BaseViewHolder>
        implements CompoundButton.OnCheckedChangeListener {

    private List<History> data;
    private OnCheckedChangeListener onCheckedChangeListener;
    private boolean show = false;
    private Context context;
    private RoundedCornersTransformation mRequestOptions;


    public HistoryAdapter(Context context,List<History> data) {
        super(data);
        addItemType(1, R.layout.item_longvideohistory);
        addItemType(2, R.layout.item_shortvideohistory);
        this.context = context;
        mRequestOptions = new RoundedCornersTransformation(context, context.getResources().getDimensionPixelSize(R.dimen.glide_image_radius), 0);

    }

    @Override
    protected void convert(BaseViewHolder helper, History item) {
        // The index tag and listener are attached before setChecked. On a recycled box with
        // another state, setChecked fires onCheckedChanged right away, and the callback must reach
        // this item. indexOf matches by equals and returns the first match.
        helper.getView(R.id.hischeck).setTag(R.id.view_tag_id, getData().indexOf(item));
        helper.setOnCheckedChangeListener(R.id.hischeck, this);
        // Read only during binding; after setShow, rows change once they are bound again.
        if (show) {
            helper.getView(R.id.hischeck).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.hischeck).setVisibility(View.GONE);
        }
        CheckBox view = helper.getView(R.id.hischeck);
        view.setChecked(item.isCheck);
        switch (helper.getItemViewType()) {
            case 1:
                // Shows only the part before the first comma, e.g. "01:20:00,3" shows "01:20:00".
                helper.setText(R.id.textView, item.getDuration().split(",")[0]);
                helper.setText(R.id.tv_title, item.getTitle());
                // The mastered count is coloured #5facfc between a label and " / total", and
                // Html.fromHtml applies the font tags.
                StringBuilder sb = new StringBuilder();
                sb.append("<font>已掌握单词：</font>")
                        .append("<font color='#5facfc'>")
                        .append(item.getVideo_dictionary().getIsMaster())
                        .append("</font>")
                        .append("<font>")
                        .append(" / ")
                        .append(item.getVideo_dictionary().getTotalCount())
                        .append("个</font>");
                helper.setText(R.id.yizhangwo, Html.fromHtml(sb.toString()));
                // Fills the firstBar progress bar with the watch progress; the bar's maximum comes
                // from the layout.
                helper.setProgress(R.id.firstBar, item.getWatch_progress());
                ImageView imageViewLong = helper.getView(R.id.iv_video);
                Glide.with(context).load(item.getCover_url())
                        .placeholder(R.drawable.shape_glide_radius_image_view_default)
                        .bitmapTransform(mRequestOptions)
                        .into(imageViewLong);

                break;
            case 2:
                // Drops the first three characters, e.g. "00:01:05,x" gives "01:05". A missing or
                // too short duration is caught, and the text is then cleared.
                try {
                    helper.setText(R.id.textView, item.getDuration().split(",")[0].substring(3));
                }catch (NullPointerException | StringIndexOutOfBoundsException e){ helper.setText(R.id.textView, ""); }

                helper.setText(R.id.tv_title, "选自《"+item.getTitle()+"》");
                ImageView imageViewShort = helper.getView(R.id.iv_video);
                Glide.with(context).load(item.getCover_url())
                        .placeholder(R.drawable.shape_glide_radius_image_view_default)
                        .bitmapTransform(mRequestOptions)
                        .into(imageViewShort);
                helper.setText(R.id.english,item.getWord_name());
                break;
            default:
                break;


        }

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The index was written by convert, and the item at that index takes the new state so the
        // next bind shows the right value.
        int tag = (int) compoundButton.getTag(R.id.view_tag_id);
        getData().get(tag).setCheck(b);
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(tag, b);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * Takes effect on rows bound after this call; nothing here refreshes the list.
     */
    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * CollectionAdapter also accepts this listener type for its checkbox changes.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(int tag, boolean b);
    }
}
