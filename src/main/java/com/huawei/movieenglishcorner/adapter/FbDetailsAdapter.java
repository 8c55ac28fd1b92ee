/*
 * Renders a feedback conversation, showing each FbDetailsinfo message in one of two view pairs
 * chosen by role. Role 0 uses content0 and image_role0; any other role uses content1 and
 * image_role1, plus the user photo from SettingInfo. The publish time always shows on the first
 * row. On later rows it shows only when DateUtils.compareTime, given this row's time and the
 * previous row's, returns true. That lookback reads dataList by the holder's adapter position, so
 * dataList must be in the same order as the displayed rows.
 */
package com.huawei.movieenglishcorner.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.http.model.FbDetailsinfo;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.DateUtils;
import com.huawei.movieenglishcorner.utils.GlideUtils;

import java.util.List;

public class FbDetailsAdapter extends BaseQuickAdapter<FbDetailsinfo, FbDetailsAdapter.ViewHolder> {


    Context mContext;
    List<FbDetailsinfo> dataList;
    public FbDetailsAdapter(List<FbDetailsinfo> data, Context context) {
        super(R.layout.item_feedback_destails,data);
        this.dataList = data;
        this.mContext = context;
    }
    class ViewHolder extends BaseViewHolder{

        TextView time;
        TextView content0;
        TextView content1;
        ImageView image_role0;
        ImageView image_role1;
        public ViewHolder(View view) {
            super(view);
            time = (TextView) view.findViewById(R.id.fb_time);
            content0 = (TextView) view.findViewById(R.id.fb_content0);
            content1 = (TextView) view.findViewById(R.id.fb_content1);
            image_role0 = (ImageView) view.findViewById(R.id.image_role0);
            image_role1 = (ImageView) view.findViewById(R.id.image_role1);
        }

        public void setDate(FbDetailsinfo fbDetailsinfo){
           time.setText(fbDetailsinfo.getPublishTime());
            // RecyclerView can return NO_POSITION (-1) here, which falls into the else branch and
            // shows the time.
            int pos = getAdapterPosition();
            LogUtil.i("pos"+pos);
            if(pos>0){
                // At position 3, for example, this compares against the time of item 2.
                if(DateUtils.compareTime(fbDetailsinfo.getPublishTime(), dataList.get(pos-1).getPublishTime())){
                    time.setVisibility(View.VISIBLE);
                }else{
                    time.setVisibility(View.GONE);
                }
            }else{
                time.setVisibility(View.VISIBLE);
            }
            // Each branch sets both pairs visible or gone, so a recycled row never shows two
            // messages.
            if(fbDetailsinfo.getRole()==0){
                image_role1.setVisibility(View.GONE);
                content1.setVisibility(View.GONE);
                image_role0.setVisibility(View.VISIBLE);
                content0.setVisibility(View.VISIBLE);
                content0.setText(fbDetailsinfo.getContent());
            }else{
                image_role0.setVisibility(View.GONE);
                content0.setVisibility(View.GONE);
                image_role1.setVisibility(View.VISIBLE);
                content1.setVisibility(View.VISIBLE);
                content1.setText(fbDetailsinfo.getContent());
                // With no photo address set, no load starts for the role-1 image. Otherwise the
                // URL is passed along with the persionface mipmap.
                if(!TextUtils.isEmpty(SettingInfo.getInstance().getmPhotoAddress())){
                    GlideUtils.glideUrlToCircleImage(mContext,image_role1,SettingInfo.getInstance().getmPhotoAddress(),R.mipmap.persionface);
                }
            }

        }
    }

    @Override
    protected void convert(ViewHolder helper, FbDetailsinfo item) {
        helper.setDate(item);
    }
}
