/*
 * Binds a mixed list of ShortListData rows to two layouts: type 1 rows show a single image loaded
 * through GlideUtils, and type 2 rows show a long film's title, the first part of its duration,
 * its short title and a rounded-corner cover. The item type reported by each ShortListData picks
 * both the layout registered in the constructor and the branch taken in convert. Any other type
 * gets no layout registration and no binding.
 */
package com.huawei.movieenglishcorner.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.http.model.ShortListData;
import com.huawei.movieenglishcorner.utils.GlideUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ShortVideoListAdapter extends BaseMultiItemQuickAdapter<ShortListData, BaseViewHolder> {

    /**
     * Rounded-corner transform built once from the glide_image_radius dimension, with zero margin,
     * and reused for every cover load in showLongFilm.
     */
    private RoundedCornersTransformation mRequestOptions;
    private Context context;

    public ShortVideoListAdapter(Context context, List<ShortListData> data) {
        super(data);
        this.context = context;
        mRequestOptions = new RoundedCornersTransformation(context,
                context.getResources().getDimensionPixelSize(R.dimen.glide_image_radius), 0);
        // 1: image item, 2: long film info item
        addItemType(1, R.layout.item_videolist_image);
        addItemType(2, R.layout.item_videolist_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortListData item) {
        switch (item.getItemType()) {
            case 1:
                GlideUtils.glideUrlToImage(context, (ImageView) helper.getView(R.id.item_image),item.getImageUrl(), R.drawable.shape_glide_radius_image_view_default);

                break;

            case 2:

                showLongFilm(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * The row is blanked first, so a recycled row keeps nothing of its last item. Any exception,
     * such as a null long film or a null duration, is then caught and printed.
     */
    private void showLongFilm(BaseViewHolder helper, ShortListData item) {
        // Registers item_layout as a child-click target, so taps on it reach the adapter's
        // child-click listener rather than the item-click one.
        helper.addOnClickListener(R.id.item_layout);
        helper.setText(R.id.tv_name, "").setText(R.id.tv_time, "").setText(R.id.tv_detail, "");
        // Cancels any cover load still pending for this view, so a slow load started for the
        // previous item cannot land on the recycled row after the new item is set.
        Glide.clear((ImageView) helper.getView(R.id.iv_icon));
        ((ImageView) helper.getView(R.id.iv_icon)).setImageResource(R.drawable.shape_glide_radius_image_view_default);
        try {
            helper.setText(R.id.tv_name, "《" + item.getLongFilm().getTitle() + "》");
            // Shows only the text before the first comma; a duration with no comma is shown whole.
            helper.setText(R.id.tv_time, item.getLongFilm().getShort_duration().split(",")[0]);
            if (!TextUtils.isEmpty(item.getLongFilm().getShort_title())){
                helper.setText(R.id.tv_detail, item.getLongFilm().getShort_title());
            }else {
                helper.setText(R.id.tv_detail, "");
            }
            Glide.with(context)
                    .load(item.getLongFilm().getCover_url())
                    .placeholder(R.drawable.shape_glide_radius_image_view_default)
                    .bitmapTransform(mRequestOptions)
                    .into((ImageView) helper.getView(R.id.iv_icon));
        }catch (Exception e){
            e.printStackTrace();
        }


    }
}
