/*
 * Shows short video clips, each with a title, the first dictionary word and its translation,
 * exam-level tags, the clip length, a rounded cover and an operate icon that is selected when the
 * word is mastered. convert registers the cover image and the operate icon as child click targets
 * and hands the item to ViewHolder.setData, which fills every view. The holder is an inner class
 * because setData uses the adapter's context and corner transformation.
 */
package com.huawei.movieenglishcorner.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.http.model.Video;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ShortVideoAdapter extends BaseQuickAdapter<Video, ShortVideoAdapter.ViewHolder> {

    private final Context context;
    private RoundedCornersTransformation mRequestOptions;

    public ShortVideoAdapter(Context context, @Nullable List<Video> data) {
        super(R.layout.adapter_film_fragment, data);
        this.context = context;
        // One rounded-corner transformation, built from a dimension resource with margin 0, is
        // shared by every row's cover load.
        mRequestOptions = new RoundedCornersTransformation(context, context.getResources().getDimensionPixelSize(R.dimen.glide_image_radius), 0);
    }

    @Override
    protected void convert(ViewHolder helper, Video item) {
        // Registered on each bind, so clicks on the cover and the operate icon go through
        // BaseQuickAdapter's child click handling with this row's position.
        helper.addOnClickListener(R.id.iv_icon);
        helper.addOnClickListener(R.id.iv_word_operate);
        helper.setData(item);
    }

    class ViewHolder extends BaseViewHolder {
        TextView tittle;
        TextView word;
        TextView detail;
        TextView time;
        ImageView imageView;
        ImageView wordOperate;
        LinearLayout llWordLevel;
        TextView tvSiji;
        TextView tvLiuji;
        TextView tvTuoye;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused across binds.
            tittle = (TextView) itemView.findViewById(R.id.tv_name);
            word = (TextView) itemView.findViewById(R.id.tv_word);
            detail = (TextView) itemView.findViewById(R.id.tv_detail);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            imageView = (ImageView) itemView.findViewById(R.id.iv_icon);
            wordOperate = (ImageView) itemView.findViewById(R.id.iv_word_operate);
            llWordLevel = (LinearLayout) itemView.findViewById(R.id.ll_word_level);
            tvSiji = (TextView) itemView.findViewById(R.id.tv_si_ji);
            tvLiuji = (TextView) itemView.findViewById(R.id.tv_liu_ji);
            tvTuoye = (TextView) itemView.findViewById(R.id.tv_tuofu);
        }

        public void setData(Video data) {
            tittle.setText("选自《" + data.getTitle() + "》");
            // Word and translation come from the first dictionary entry only; if any step of the
            // chain is missing both texts are cleared, so a reused row shows no earlier item's
            // word.
            if (data.getVideo_dictionary() != null && data.getVideo_dictionary().getDictionaryList() != null
                    && !data.getVideo_dictionary().getDictionaryList().isEmpty()) {
                word.setText(data.getVideo_dictionary().getDictionaryList().get(0).getWordName());
                detail.setText(data.getVideo_dictionary().getDictionaryList().get(0).getTranslation());
            } else {
                word.setText("");
                detail.setText("");
            }
            // The level comes from the same first entry. Without one, the exception is logged and
            // the level row is hidden.
            try {
                setWordLevel(data.getVideo_dictionary().getDictionaryList().get(0).getType());
            } catch (Exception e) {
                e.printStackTrace();
                setWordLevel(null);
            }


            // Keeps the text before the first comma and drops its first 3 characters, e.g.
            // "00:01:30,000" shows "01:30".
            time.setText(data.getShort_duration().split(",")[0].substring(3));
            Glide.with(context)
                    .load(data.getCover_url())
                    .placeholder(R.drawable.shape_glide_radius_image_view_default)
                    .bitmapTransform(mRequestOptions)
                    .into(imageView);
            // isMaster equal to 1 selects the icon; any other value, or no dictionary at all,
            // leaves it unselected.
            if (data.getVideo_dictionary() != null) {
                if (data.getVideo_dictionary().getIsMaster() == 1) {
                    wordOperate.setSelected(true);
                } else {
                    wordOperate.setSelected(false);
                }
            } else {
                wordOperate.setSelected(false);
            }
        }

        private void setWordLevel(String result) {
            // A null or empty level hides the whole level row.
            if (TextUtils.isEmpty(result)) {
                llWordLevel.setVisibility(View.GONE);
            } else {
                llWordLevel.setVisibility(View.VISIBLE);
                // The level is a comma-separated list of codes: "1" shows tvTuoye, "2" tvSiji and
                // "3" tvLiuji, and other codes are ignored. All three are hidden first so tags
                // from an earlier item in a reused row do not stay visible. Example: "1,3" shows
                // tvTuoye and tvLiuji and leaves tvSiji hidden.
                String[] strings = result.split(",");
                tvTuoye.setVisibility(View.GONE);
                tvSiji.setVisibility(View.GONE);
                tvLiuji.setVisibility(View.GONE);
                for (int i = 0; i < strings.length; i++) {
                    switch (strings[i]) {
                        case "1":
                            tvTuoye.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                            tvSiji.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            tvLiuji.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        }
    }
}
