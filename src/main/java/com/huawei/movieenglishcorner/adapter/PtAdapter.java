/*
 * Binds a list of PTinfo entries into a RecyclerView, one text cell each, showing the type name. A
 * cell is selected when its isChoose value equals "1". Taps go to an optional listener with the
 * current adapter position and that entry's stored isChoose. Nothing here edits the list, so the
 * listener must change the data and notify the adapter for a new state to show.
 */
package com.huawei.movieenglishcorner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.http.model.PTinfo;

import java.util.List;

/**
 * Written for this project (the class was missing): the personal-tailoring grid of word banks;
 * a chosen bank (isChoose "1") shows selected. A tap reports the position and the bank's isChoose
 * as it was before the tap.
 */
public class PtAdapter extends RecyclerView.Adapter<PtAdapter.ViewHolder> {

    private final List<PTinfo> list;
    /**
     * Null until setOnItemClickListener is called, and taps made before then are dropped.
     */
    private onItemClickListener listener;

    public PtAdapter(List<PTinfo> list) {
        this.list = list;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pt, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PTinfo info = list.get(position);
        holder.name.setText(info.getTypeName());
        // Putting the literal first makes a null isChoose count as unselected instead of throwing.
        holder.name.setSelected("1".equals(info.getIsChoose()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time, so it
                // stays right after items move. NO_POSITION, returned while the holder is being
                // removed or laid out, makes the tap do nothing.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(pos, list.get(pos).getIsChoose());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_pt_name);
        }
    }

    public interface onItemClickListener {
        void onItemClick(int position, String isChoose);
    }
}
