/*
 * Shows collected items in two row kinds, chosen by the item type each Collection reports. Type 1
 * uses the long-video layout with title, duration, cover and a mastered/total word count. Type 2
 * uses the short-video layout with a "选自《title》" line, a trimmed duration and the word. Each row
 * has a checkbox whose visibility follows the show flag and whose state mirrors item.isCheck.
 * Toggling it writes back into the adapter data and forwards the row index to the listener, which
 * has HistoryAdapter's listener type.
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
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.http.model.Collection;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CollectionAdapter extends  BaseMultiItemQuickAdapter<Collection, BaseViewHolder>
        implements CompoundButton.OnCheckedChangeListener {

    private List<Collection> data;
    private HistoryAdapter.OnCheckedChangeListener onCheckedChangeListener;
    private boolean show = false;
    private Context context;
    private RoundedCornersTransformation mRequestOptions;


    public CollectionAdapter(Context context,List<Collection> data) {
        super(data);
        addItemType(2, R.layout.item_shortvideohistory);
        addItemType(1, R.layout.item_longvideohistory);
        this.context = context;
        mRequestOptions = new RoundedCornersTransformation(context, context.getResources().getDimensionPixelSize(R.dimen.glide_image_radius), 0);

    }

    @Override
    protected void convert(BaseViewHolder helper, Collection item) {
        // The tag must be set before the listener and setChecked below. If setChecked changes the
        // state of a recycled box, onCheckedChanged fires at once and must find this item's index,
        // not the previous row's. indexOf matches by equals, so two equal items both get the first
        // index.
        helper.getView(R.id.hischeck).setTag(R.id.view_tag_id, getData().indexOf(item));
        helper.setOnCheckedChangeListener(R.id.hischeck, this);
        // show is read only at bind time, so setShow changes nothing on screen until rows are
        // bound again.
        if (show) {
            helper.getView(R.id.hischeck).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.hischeck).setVisibility(View.GONE);
        }
        CheckBox view = helper.getView(R.id.hischeck);
        // This fires onCheckedChanged only when the state differs from the box's current one. The
        // callback then stores the same value back on the item and still notifies the outer
        // listener.
        view.setChecked(item.isCheck);
        LogUtil.i("helper.getItemViewType():"+helper.getItemViewType());
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_title, item.getTitle());
                // Keeps the text before the first comma, e.g. "00:10:30,500" shows "00:10:30".
                helper.setText(R.id.textView, item.getDuration().split(",")[0]);
                ImageView imageViewLong = helper.getView(R.id.iv_video);
                Glide.with(context).load(item.getCover_url())
                        .placeholder(R.drawable.shape_glide_radius_image_view_default)
                        .bitmapTransform(mRequestOptions)
                        .into(imageViewLong);
                // Puts the mastered count, coloured #5facfc, between a label and " / total".
                // Html.fromHtml turns the font tags into styled text.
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
                // The long layout is shared with watch history; its progress bar is hidden here.
                helper.getView(R.id.firstBar).setVisibility(View.GONE);
                break;
            case 2:
                helper.setText(R.id.tv_title, "选自《"+item.getTitle()+"》");
                // Same comma split, then drops the first three characters: "00:00:12,340" gives
                // "00:00:12" and then "00:12".
                helper.setText(R.id.textView, item.getDuration().split(",")[0].substring(3));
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

    /**
     * Reads the index that convert stored and updates that item's check flag, so the checked state
     * survives view recycling.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        int tag = (int) compoundButton.getTag(R.id.view_tag_id);
        getData().get(tag).setCheck(b);
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(tag, b);
        }
    }

    public void setOnCheckedChangeListener(HistoryAdapter.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int tag, boolean b);
    }
}
