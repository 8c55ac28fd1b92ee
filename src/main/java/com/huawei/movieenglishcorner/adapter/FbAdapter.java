/*
 * Binds each Fbinfo to an item_fblist row showing the submitted content, its modification date
 * and, when present, the reply text; the holder looks up its three views once and convert passes
 * each item to it.
 */
package com.huawei.movieenglishcorner.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.http.model.Fbinfo;

import java.util.List;

public class FbAdapter extends BaseQuickAdapter<Fbinfo, FbAdapter.ViewHolder> {


    Context mContext;
    public FbAdapter(List<Fbinfo> data,Context context) {
        super(R.layout.item_fblist,data);
        this.mContext = context;
    }
    class ViewHolder extends BaseViewHolder{
        TextView time;
        TextView title;
        TextView text;
        public ViewHolder(View view) {
            super(view);
            time = (TextView) view.findViewById(R.id.fb_time);
            title = (TextView) view.findViewById(R.id.fb_title);
            text = (TextView) view.findViewById(R.id.fb_text);
        }

        public void setDate(Fbinfo fbInfo){
            title.setText(fbInfo.getContent());
            // Keeps the first ten characters, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd". A
            // time that is null or shorter than ten characters throws here.
            time.setText(fbInfo.getModifyTime().substring(0,10));
            // Visibility is set in both branches so a recycled row does not keep the previous
            // reply.
            if(TextUtils.isEmpty(fbInfo.getFeedback())){
                text.setVisibility(View.GONE);
            }else{
                text.setVisibility(View.VISIBLE);
                text.setText(fbInfo.getFeedback());
            }
        }
    }

    @Override
    protected void convert(ViewHolder helper, Fbinfo item) {
        helper.setDate(item);

    }
}
