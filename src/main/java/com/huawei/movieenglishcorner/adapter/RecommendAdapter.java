/*
 * Shows recommended words as a list with no visible end: it reports Integer.MAX_VALUE items and
 * maps each position onto the data by remainder, so the same entries repeat in a loop. Each card
 * shows the word, its translation and a rounded cover image of its short video. The card and its
 * image both carry the wrapped index and the Recommend item as tags, and the shared onClick passes
 * them to the listener, with no holder.
 */
package com.huawei.movieenglishcorner.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.http.model.Recommend;
import com.huawei.movieenglishcorner.widget.OnRecycleViewAdapterItemClickListener;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> implements View.OnClickListener {

    private OnRecycleViewAdapterItemClickListener<Recommend> listener;
    private Context context;
    private List<Recommend> datas;
    private RoundedCornersTransformation mRequestOptions;

    public RecommendAdapter(@Nullable List<Recommend> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建一个view，并将这个view作为整个ViewHolder的根部View
        context = parent.getContext();
        // The corner transformation is rebuilt from the parent's context each time a holder is
        // created and is used by later binds; the radius comes from a dimension resource and the
        // margin is 0.
        mRequestOptions = new RoundedCornersTransformation(context, context.getResources().getDimensionPixelSize(R.dimen.glide_image_radius), 0);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recommend, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // Wraps the unbounded position into the data, e.g. with 5 items position 12 becomes 2.
            int positions=position%datas.size();
            holder.itemView.setTag(R.id.view_tag_id, positions);
            Recommend recommend = datas.get(positions);
            holder.itemView.setTag(R.id.view_tag_data, recommend);
            holder.tvWord.setText(recommend.getWordName());
            holder.tvTranslation.setText(recommend.getTranslation());
            String url = datas.get(positions).getShortVideoInfo().getCover_url();
            holder.imageView.setTag(R.id.view_tag_id, positions);
            holder.imageView.setTag(R.id.view_tag_data, recommend);
            // The card view gets its click listener in onCreateViewHolder, the image here; both
            // carry the same two tags, so either click reaches onClick with the same data.
            holder.imageView.setOnClickListener(this);
            Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.shape_glide_radius_image_view_default)
                    .bitmapTransform(mRequestOptions)
                    .into( holder.imageView);
            holder.wLayout.invalidate();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        // Null or empty data gives an empty list; otherwise the count is effectively unbounded so
        // scrolling keeps wrapping.
        if(datas==null||datas.isEmpty())
            return 0;
        return Integer.MAX_VALUE;
    }

    @Override
    public void onClick(View view) {
        //点击屏幕事件
        try {
            // The index was stored as a boxed int; a view without these tags throws here and the
            // click is only logged.
            int i = (int) view.getTag(R.id.view_tag_id);
            Recommend recommend= (Recommend) view.getTag(R.id.view_tag_data);
            listener.onItemClick(this,view, recommend, i, null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setListener(OnRecycleViewAdapterItemClickListener<Recommend> listener) {
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.linearLayout)
        LinearLayout wLayout;
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.tv_word)
        TextView tvWord;
        @BindView(R.id.tv_translation)
        TextView tvTranslation;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
