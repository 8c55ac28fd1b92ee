/*
 * Shows SceneClassify entries in a RecyclerView, each cell with a name and a cover image. The
 * cover is loaded through GlideUtils from Api.HTTP_ADDRESS joined with the entry's cover path.
 * Taps go to an optional generic OnItemClickListener with the clicked view, the current position
 * and the entry at that position.
 */
package com.huawei.movieenglishcorner.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.http.Api;
import com.huawei.movieenglishcorner.http.model.SceneClassify;
import com.huawei.movieenglishcorner.utils.GlideUtils;
import com.huawei.movieenglishcorner.widget.OnItemClickListener;

import java.util.List;

/**
 * Written for this project (the class was missing): the home feed's scene grid, one cell per scene
 * category (cover and name); a tap goes to the listener with the category.
 */
public class SceneClassifyAdapter extends RecyclerView.Adapter<SceneClassifyAdapter.ViewHolder> {
    private final List<SceneClassify> datas;
    private OnItemClickListener<SceneClassify> onItemClickListener;

    public SceneClassifyAdapter(List<SceneClassify> datas) {
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener<SceneClassify> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene_classify, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final SceneClassify data = datas.get(position);
        holder.name.setText(data.getCate_name());
        // An entry with no cover path cancels any Glide load still aimed at this recycled image
        // view and blanks it. Without this, a reused cell could keep, or later receive, the
        // picture of the entry it showed before.
        if (!TextUtils.isEmpty(data.getSceneCover())) {
            // The cover path is appended to the server address as is, so it must be relative to
            // that base.
            GlideUtils.glideUrlToImage(holder.itemView.getContext(), holder.cover, Api.HTTP_ADDRESS + data.getSceneCover());
        } else {
            Glide.clear(holder.cover);
            holder.cover.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not bind time, so the entry passed to the
                // listener matches the cell even after items move. A holder with no position drops
                // the tap.
                int p = holder.getAdapterPosition();
                if (onItemClickListener != null && p != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, p, datas.get(p));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows nothing instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_scene_cover);
            name = (TextView) itemView.findViewById(R.id.tv_scene_name);
        }
    }
}
