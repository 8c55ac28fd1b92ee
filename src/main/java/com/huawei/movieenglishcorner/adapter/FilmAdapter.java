/*
 * Feeds a list of Video items to a list whose first row shows one large card and whose later rows
 * each show two cards side by side. getCount and getView share the mapping from row number to list
 * indices. Every clickable card stores its list index as a view tag, so onClick can look the Video
 * back up and pass it to the listener given to setOnItemClickListener. Each card shows a cover
 * with rounded corners loaded by Glide, the title, the duration up to its first comma, and a
 * styled count of mastered words against total words.
 */
package com.huawei.movieenglishcorner.adapter;

import android.content.Context;
import android.text.Html;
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

public class FilmAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private ArrayList<Video> datas;
    private OnItemClickListener<Video> onItemClickListener;
    private RoundedCornersTransformation mRequestOptions;

    public FilmAdapter(Context context, ArrayList<Video> datas) {
        this.context = context;
        this.datas = datas;
        // The corner radius comes from a dimension resource with a margin of 0. The transformation
        // is built once and reused for every cover load.
        mRequestOptions = new RoundedCornersTransformation(context, context.getResources().getDimensionPixelSize(R.dimen.glide_image_radius), 0);
    }

    @Override
    public int getCount() {
        // Row 0 holds item 0 and each later row holds two items, so n items need n/2+1 rows. For
        // example, 5 items give 3 rows (0 | 1,2 | 3,4), and 4 items also give 3 rows, with the
        // last row holding only item 3. A null or empty list gives 0.
        return datas == null || datas.isEmpty() ? 0 : datas.size() / 2 + 1;
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed here; onClick reads the Video from datas using the tagged index.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Any exception while filling a row, such as from a null duration or dictionary, is
        // printed, and the view as it stands at that point is returned.
        try {
            if (position == 0) {
                // A fresh layout is inflated on every call and the passed-in view is never reused,
                // so nothing set for an earlier row carries over.
                view = LayoutInflater.from(context).inflate(R.layout.adapter_film_1, null, false);
                ImageView iconImageView = (ImageView) view.findViewById(R.id.iv_icom);
                TextView nameTextView = (TextView) view.findViewById(R.id.tv_name);
                TextView detailTextView = (TextView) view.findViewById(R.id.tv_detail);
                TextView timeTextView = (TextView) view.findViewById(R.id.tv_time);
                Glide.with(context).load(datas.get(position).getCover_url()).placeholder(R.drawable.shape_glide_radius_image_view_default).
                        bitmapTransform(mRequestOptions).
                        into(iconImageView);
                nameTextView.setText(datas.get(position).getTitle());
                // Keeps only the text before the first comma; for example, "00:10:05,000" shows as
                // "00:10:05".
                timeTextView.setText(datas.get(position).getDuration().split(",")[0]);
                StringBuilder sb = new StringBuilder();
                // Builds a fixed label, then the master count in #5facfc, a slash and the total
                // count. Html.fromHtml turns the font tags into styled text.
                sb.append("<font>已掌握单词：</font>")
                        .append("<font color='#5facfc'>")
                        .append(datas.get(position).getVideo_dictionary().getMasterCount())
                        .append("</font><font>")
                        .append(" / ")
                        .append(datas.get(position).getVideo_dictionary().getTotalCount())
                        .append("个</font>");
                detailTextView.setText(Html.fromHtml(sb.toString()));
                // onClick reads this tag as the list index, and row 0 always maps to item 0.
                view.setTag(R.id.view_tag_id, 0);
                view.setOnClickListener(this);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.adapter_film_more, null, false);
                ImageView iconImageView = (ImageView) view.findViewById(R.id.iv_leftIcon);
                View rightLayout = view.findViewById(R.id.rightLayout);
                View leftLayout = view.findViewById(R.id.leftLayout);
                TextView nameTextView = (TextView) view.findViewById(R.id.tv_leftName);
                TextView detailTextView = (TextView) view.findViewById(R.id.tv_leftDetail);
                TextView timeTextView = (TextView) view.findViewById(R.id.tv_leftTime);

                ImageView iconImageView1 = (ImageView) view.findViewById(R.id.iv_rightIcon);
                TextView nameTextView1 = (TextView) view.findViewById(R.id.tv_rightName);
                TextView detailTextView1 = (TextView) view.findViewById(R.id.tv_rightDetail);
                TextView timeTextView1 = (TextView) view.findViewById(R.id.tv_rightTime);

                // Row p shows item 2p-1 on the left and item 2p on the right; for example, row 2
                // shows items 3 and 4.
                Video videoLeft = datas.get(position * 2 - 1);
                leftLayout.setTag(R.id.view_tag_id, position * 2 - 1);
                leftLayout.setOnClickListener(this);
                Glide.with(context).load(videoLeft.getCover_url()).placeholder(R.drawable.shape_glide_radius_image_view_default).
                        bitmapTransform(mRequestOptions).
                        into(iconImageView);
                nameTextView.setText(videoLeft.getTitle());
                timeTextView.setText(videoLeft.getDuration().split(",")[0]);
                StringBuilder sb = new StringBuilder();
                sb.append("<font>已掌握单词：</font>")
                        .append("<font color='#5facfc'>")
                        .append(videoLeft.getVideo_dictionary().getMasterCount())
                        .append("</font><font>")
                        .append(" / ")
                        .append(videoLeft.getVideo_dictionary().getTotalCount())
                        .append("个</font>");
                detailTextView.setText(Html.fromHtml(sb.toString()));

                // The right card is filled only when item 2p exists, so with an even item count
                // the last row has none. Because the layout is new each time, the right card then
                // keeps the visibility the layout file gives it.
                if (position * 2 < datas.size()) {
                    rightLayout.setVisibility(View.VISIBLE);
                    Video videoRight = datas.get(position * 2);
                    rightLayout.setTag(R.id.view_tag_id, position * 2);
                    rightLayout.setOnClickListener(this);
                    Glide.with(context).load(videoRight.getCover_url()).placeholder(R.drawable.shape_glide_radius_image_view_default).
                            bitmapTransform(mRequestOptions).
                            into(iconImageView1);
                    nameTextView1.setText(videoRight.getTitle());
                    timeTextView1.setText(videoRight.getDuration().split(",")[0]);

                    StringBuilder sb1 = new StringBuilder();
                    sb1.append("<font>已掌握单词：</font>")
                            .append("<font color='#5facfc'>")
                            .append(videoRight.getVideo_dictionary().getMasterCount())
                            .append("</font><font>")
                            .append(" / ")
                            .append(videoRight.getVideo_dictionary().getTotalCount())
                            .append("个</font>");
                    detailTextView1.setText(Html.fromHtml(sb1.toString()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing until a listener is set.
        if (onItemClickListener != null) {
            // Unboxes the Integer index stored in getView and uses it directly as an index into
            // datas.
            int position = (int) view.getTag(R.id.view_tag_id);
            onItemClickListener.onItemClick(view, position, datas.get(position));
        }
    }

    public void setOnItemClickListener(OnItemClickListener<Video> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
