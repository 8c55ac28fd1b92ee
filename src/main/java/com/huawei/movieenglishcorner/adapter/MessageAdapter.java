/*
 * Binds MessageInfo entries into item_message_messsage rows through a ViewHolder that caches its
 * views. Each row shows the title, the push time, the text from spare1 and a picture. The picture
 * is loaded from the server path in contentFile, or falls back to a bundled default.
 */
package com.huawei.movieenglishcorner.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.http.Api;
import com.huawei.movieenglishcorner.http.model.MessageInfo;
import com.huawei.movieenglishcorner.utils.GlideUtils;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageInfo, MessageAdapter.ViewHolder> {


    /**
     * Context passed to GlideUtils for image loading.
     */
    Context mContext;

    public MessageAdapter(List<MessageInfo> data, Context context) {
        super(R.layout.item_message_messsage, data);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder helper, MessageInfo item) {
        helper.setDate(item);
    }

    /**
     * Looks up the four child views once, so setDate only assigns content.
     */
    class ViewHolder extends BaseViewHolder {
        TextView time, title, word;
        ImageView image;

        public ViewHolder(View view) {
            super(view);
            time = (TextView) view.findViewById(R.id.message_time);
            title = (TextView) view.findViewById(R.id.message_title);
            word = (TextView) view.findViewById(R.id.message_text);
            image = (ImageView) view.findViewById(R.id.messagepic);
        }

        public void setDate(MessageInfo messageInfo) {
            title.setText(messageInfo.getTitle());
            time.setText(messageInfo.getPushTime());
            // The message body comes from the spare1 field.
            word.setText(messageInfo.getSpare1());
            // contentFile is a path appended to Api.HTTP_ADDRESS. When it is null, the default
            // image is set explicitly so a recycled row does not keep the previous message's
            // picture.
            if (messageInfo.getContentFile() != null) {
                GlideUtils.glideUrlToImage(mContext, image,
                        Api.HTTP_ADDRESS + messageInfo.getContentFile(), R.mipmap.deflault_image);
            } else {
                image.setImageResource(R.mipmap.deflault_image);
            }

        }

    }

}
