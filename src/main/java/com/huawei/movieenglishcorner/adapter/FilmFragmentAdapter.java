/*
 * Feeds one row per Video into a list. Each row shows a rounded cover, the title wrapped in
 * book-title marks and a shortened duration. When the video has dictionary entries, the row also
 * shows its first word and translation with a word icon. The cover and the word icon both carry
 * the row's index and Video as view tags, and onClick reads these back to notify the listener set
 * with setOnItemClickListener, so a receiver tells the two apart by the clicked view. The icon's
 * selected state follows the dictionary's isMaster flag.
 */
package com.huawei.movieenglishcorner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.http.model.Video;
import com.huawei.movieenglishcorner.widget.OnItemClickListener;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class FilmFragmentAdapter extends BaseAdapter implements View.OnClickListener {
    private ArrayList<Video> datas;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private RoundedCornersTransformation mRequestOptions;

    public FilmFragmentAdapter(ArrayList<Video> datas, Context context) {
        this.datas = datas;
        this.context = context;
        mRequestOptions = new RoundedCornersTransformation(context, context.getResources().getDimensionPixelSize(R.dimen.glide_image_radius), 0);
    }

    @Override
    public int getCount() {
        // One row per item; a null list gives 0.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        try {
            // A new layout is inflated for every row, ignoring the recycled view passed in.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_film_fragment, null, false);
            // The inner catch stops a data error midway and still returns the inflated view. The
            // outer catch covers a failed inflate, in which case the passed-in view is returned.
            try {
                ImageView iconImageView = (ImageView) view.findViewById(R.id.iv_icon);
                ImageView wordOperate = (ImageView) view.findViewById(R.id.iv_word_operate);
                TextView nameTextView = (TextView) view.findViewById(R.id.tv_name);
                TextView timeTextView = (TextView) view.findViewById(R.id.tv_time);
                TextView wordNameTextView = (TextView) view.findViewById(R.id.tv_word);
                TextView wordDetailTextView = (TextView) view.findViewById(R.id.tv_detail);
                iconImageView.setOnClickListener(this);
                wordOperate.setOnClickListener(this);
                // Only the first dictionary entry is shown. With no dictionary or an empty list,
                // the word texts are cleared, the icon is hidden and it gets no tags.
                if (datas.get(position).getVideo_dictionary() != null &&
                        datas.get(position).getVideo_dictionary().getDictionaryList() != null &&
                        datas.get(position).getVideo_dictionary().getDictionaryList().size() > 0) {
                    Video.DictionaryListBean dictionaryListBean = datas.get(position).getVideo_dictionary().getDictionaryList().get(0);
                    wordOperate.setTag(R.id.view_tag_id, position);
                    wordOperate.setTag(R.id.view_tag_data, datas.get(position));
                    wordNameTextView.setText(dictionaryListBean.getWordName());
                    wordDetailTextView.setText(dictionaryListBean.getTranslation());
                    wordOperate.setVisibility(View.VISIBLE);
                } else {
                    wordNameTextView.setText("");
                    wordDetailTextView.setText("");
                    wordOperate.setVisibility(View.GONE);
                }
                iconImageView.setTag(R.id.view_tag_id, position);
                iconImageView.setTag(R.id.view_tag_data, datas.get(position));
                Glide.with(context).load(datas.get(position).getCover_url()).
                        placeholder(R.drawable.shape_glide_radius_image_view_default).
                        bitmapTransform(mRequestOptions).
                        into(iconImageView);
                nameTextView.setText("选自《" + datas.get(position).getTitle() + "》");
                // Takes the part before the first comma and drops its first three characters; for
                // example, "00:01:23,500" becomes "00:01:23" and then "01:23".
                timeTextView.setText(datas.get(position).getShort_duration().split(",")[0].substring(3));
                // Needs video_dictionary to be non-null. If it is null, this throws, the inner
                // catch ends the fill, and the icon keeps its default selection.
                if (datas.get(position).getVideo_dictionary().getIsMaster() == 1) {
                    wordOperate.setSelected(true);
                } else {
                    wordOperate.setSelected(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View view) {
        try {
            if (onItemClickListener != null) {
                // The tags were set in getView. A view without them fails the unboxing here, and
                // the catch swallows the error, so the click does nothing.
                int position = (int) view.getTag(R.id.view_tag_id);
                Video video = (Video) view.getTag(R.id.view_tag_data);
                onItemClickListener.onItemClick(view, position, video);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
