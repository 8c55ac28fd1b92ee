/*
 * Binds each InvitationMessage in the list to one row, a circular photo and a name, in list order.
 * An entry counts as a free slot only when both its user name and its image are empty; it then
 * gets the persionface drawable and a fixed placeholder label instead of user data.
 */
package com.huawei.movieenglishcorner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.http.model.InvitationMessage;
import com.huawei.movieenglishcorner.utils.GlideUtils;

import java.util.List;

/**
 * Written for this project (the class was missing): the invitation screen's row of invited users,
 * photo and name; an empty entry (the screen's filler) shows the default photo and a free slot.
 */
public class InvitationAdapter extends RecyclerView.Adapter<InvitationAdapter.ViewHolder> {

    private final Context context;
    /**
     * Kept by reference, not copied, so the screen's later changes show only after it notifies the
     * adapter.
     */
    private final List<InvitationMessage> list;

    public InvitationAdapter(Context context, List<InvitationMessage> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invitation, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        InvitationMessage message = list.get(position);
        // An entry with just a name or just an image still takes the loading branch, so it shows
        // its name (possibly empty) rather than the placeholder label.
        if (TextUtils.isEmpty(message.getUserName()) && TextUtils.isEmpty(message.getUserImg())) {
            holder.photo.setImageResource(R.mipmap.persionface);
            holder.name.setText("待邀请");
        } else {
            // Image loading uses the context given to the constructor, passing persionface along
            // with the URL.
            GlideUtils.glideUrlToCircleImage(context, holder.photo, message.getUserImg(), R.mipmap.persionface);
            holder.name.setText(message.getUserName());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            // Both views are found once per holder, so binding only sets their contents.
            photo = itemView.findViewById(R.id.iv_inv_photo);
            name = itemView.findViewById(R.id.tv_inv_name);
        }
    }
}
