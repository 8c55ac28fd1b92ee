/*
 * Binds each ChildCateinfo to an item_child_cate row that shows a scene name, an icon, and an
 * optional cover image with its divider line. The constructor builds one rounded-corner
 * transformation from the glide_image_radius dimension, and every image load through the adapter
 * shares it. convert registers a click on the cover with the base adapter, then hands the item to
 * the holder's setDate, which reads the context and transformation from the enclosing adapter.
 */
package com.huawei.movieenglishcorner.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.http.Api;
import com.huawei.movieenglishcorner.http.model.ChildCateinfo;
import com.huawei.movieenglishcorner.utils.GlideUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ChilaCateAdapter extends BaseQuickAdapter<ChildCateinfo, ChilaCateAdapter.ViewHolder> {


    Context mContext;
    public ChilaCateAdapter(Context context,List<ChildCateinfo> data) {
        super(R.layout.item_child_cate,data);
        this.mContext = context;
        mRequestOptions = new RoundedCornersTransformation(context, context.getResources().getDimensionPixelSize(R.dimen.glide_image_radius), 0);
    }
    /**
     * Inner rather than static so it can reach mContext and mRequestOptions of the adapter. The
     * four views are looked up once here and reused each time the row is rebound.
     */
    class ViewHolder extends BaseViewHolder{
        TextView title;
        ImageView icon;
        ImageView cover;
        ImageView line;
        public ViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.cate_icon);
            title = (TextView) view.findViewById(R.id.cate_title);
            cover = (ImageView) view.findViewById(R.id.cate_cover);
            line = (ImageView) view.findViewById(R.id.line);
        }

        /**
         * An empty scene name clears the title so a recycled row shows no stale text. Icon paths
         * are relative and get Api.HTTP_ADDRESS in front; with no icon, the scene_end mipmap is
         * loaded instead.
         */
        public void setDate(ChildCateinfo info){
            title.setText(info.getSceneName());
            if(!TextUtils.isEmpty(info.getSceneName())){
                title.setText(info.getSceneName());

            }else{
                title.setText("");
            }
            if(!TextUtils.isEmpty(info.getSceneIcon())){
                Glide.with(mContext).load(Api.HTTP_ADDRESS+info.getSceneIcon())
                        .placeholder(R.drawable.shape_glide_radius_image_view_default)
                        .bitmapTransform(mRequestOptions)
                        .into(icon);
            }else{
                GlideUtils.glideResourceToImage(mContext,icon,R.mipmap.scene_end);

            }
            // The cover and the line are shown or hidden together. Both branches set visibility on
            // every bind so a recycled row never keeps the previous item's state.
            if(!TextUtils.isEmpty(info.getSceneCover())){
                cover.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(Api.HTTP_ADDRESS+info.getSceneCover())
                        .placeholder(R.drawable.shape_glide_radius_image_view_default)
                        .bitmapTransform(mRequestOptions)
                        .into(cover);
            }else{
                cover.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void convert(ViewHolder helper, ChildCateinfo item) {
        // Registered on each bind so the base adapter's child click listener gets taps on the
        // cover. While the cover is GONE it cannot be tapped.
        helper.addOnClickListener(R.id.cate_cover);
        helper.setDate(item);

    }

    /**
     * Created once in the constructor: the radius is in pixels from the dimension resource and the
     * margin is 0.
     */
    private RoundedCornersTransformation mRequestOptions;
}
