package com.huawei.movieenglishcorner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huawei.movieenglishcorner.R;

import java.util.ArrayList;

/**
 * Written for this project (the class was missing): the feedback screen's picked images, followed
 * by an "add" cell while fewer than max are picked. A tap reports the cell's position (the add cell
 * is the one past the last image).
 */
public class FeedbackImageAdapter extends RecyclerView.Adapter<FeedbackImageAdapter.ViewHolder> {

    private final ArrayList<String> paths;
    private final int max;
    private onItemClickListener listener;

    public FeedbackImageAdapter(ArrayList<String> paths, int max) {
        this.paths = paths;
        this.max = max;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return paths.size() < max ? paths.size() + 1 : paths.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (position < paths.size()) {
            Glide.with(holder.image.getContext()).load(paths.get(position)).centerCrop().into(holder.image);
        } else {
            Glide.clear(holder.image);
            holder.image.setImageResource(R.mipmap.feedback_add_image);
        }
        // The add tile's word; a picked photo shows none.
        holder.itemView.findViewById(R.id.tv_feedback_add).setVisibility(position < paths.size() ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_feedback_image);
        }
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }
}
