/*
 * Lets the user pick word-bank categories in a three-column grid and video interests in a
 * LineBreakLayout. Each toggle is saved to the server through GetuserinfoManager as soon as it
 * happens. updateDate loads both lists once during init. Grid taps go to setWordLevel, which sends
 * the full set of chosen ids, while label taps go to updatevideoDate, which adds or removes one
 * interest. isSetted records whether anything changed and gates the start button, and the hosting
 * activity closes the fragment through closeListener.
 */
package com.huawei.movieenglishcorner.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.base.BaseFragment;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.adapter.PtAdapter;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.manager.GetuserinfoManager;
import com.huawei.movieenglishcorner.http.model.PTData;
import com.huawei.movieenglishcorner.http.model.PTinfo;
import com.huawei.movieenglishcorner.view.LineBreakLayout;
import com.huawei.movieenglishcorner.widget.FeedbackImageItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PensonalTailorFragment extends BaseFragment {
    private static final String STYLE_FLAG = "style";

    /**
     * Replaced in onCreate by the style argument; PERSONAL_SETTING stays when the argument is
     * missing.
     */
    String flag = PERSONAL_SETTING;

    public static final String FIRST_SETTING = "first_setting";
    public static final String PERSONAL_SETTING = "personal_setting";
    @BindView(R.id.recycler_view1)
    RecyclerView recyclerView1;
    @BindView(R.id.lineBreakLayout)
    LineBreakLayout lineBreakLayout;

    @BindView(R.id.add_more)
    ImageView more_btn;

    PtAdapter adapter;

    List<PTinfo> list1 = new ArrayList<>();
    List<PTinfo> vodeolist = new ArrayList<>();
    /**
     * Becomes true on any toggle. In personal-setting mode it starts true, so start can close
     * without a change.
     */
    boolean isSetted = false;

    public static PensonalTailorFragment newInstance(String style) {
        PensonalTailorFragment fragment = new PensonalTailorFragment();
        Bundle args = new Bundle();
        args.putString(STYLE_FLAG, style);
        fragment.setArguments(args);
        return fragment;
    }

    LineBreakLayout.ChildViewClicklistener clicklistener = new LineBreakLayout.ChildViewClicklistener() {

        @Override
        public void click(int postison, PTinfo info, TextView v) {
            LogUtil.i(info.getName() + info.getId() + info.getIsChoose());
            updatevideoDate(postison, info, v);
        }
    };

    /**
     * An isChoose of "0" means not chosen, so the tap adds the interest and records a click;
     * otherwise it deletes the interest. The label is refreshed only on success, so a failed call
     * leaves it as it was.
     */
    private void updatevideoDate(final int postison, PTinfo info, final TextView v) {
        isSetted = true;
        if ("0".equals(info.getIsChoose())) {
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_QRQM_CLICK, "影片", info.getName());
            GetuserinfoManager.addinterest(info.getId(), new HttpRequestCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    lineBreakLayout.refreshData(v, postison);
                }
            });


        } else {
            GetuserinfoManager.deleteinterest(info.getId(), new HttpRequestCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    lineBreakLayout.refreshData(v, postison);
                }
            });
        }
    }

    /**
     * The choice is flipped locally before the request so that getLevel already includes it. On
     * error or failure the old value is restored in list1; the grid item is redrawn only on
     * success.
     */
    public void setWordLevel(final int position, final String flag) {
        isSetted = true;
        // 临时改变选择状态，根据网络请求结果再调整回来
        if ("0".equals(flag)) {
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_QRQM_CLICK, "词库", list1.get(position).getTypeId());
            list1.get(position).setIsChoose("1");
        } else {
            list1.get(position).setIsChoose("0");
        }

        String level = getLevel();
        GetuserinfoManager.setWordLevel(position, level, new HttpRequestCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                adapter.notifyItemChanged(position);
            }


            @Override
            public void onError(Throwable throwable) {
                if ("0".equals(flag)) {
                    list1.get(position).setIsChoose("0");
                } else {
                    list1.get(position).setIsChoose("1");
                }
            }

            @Override
            public void onFailure(String resultCode, String reason, Object o) {
                if ("0".equals(flag)) {
                    list1.get(position).setIsChoose("0");
                } else {
                    list1.get(position).setIsChoose("1");
                }
            }
        });
    }

    /**
     * Joins the ids of items whose isChoose is "1". For example, ids 1, 2 and 3 marked "1", "0"
     * and "1" give "1,3". No choices give an empty string. The empty check prevents a leading
     * comma.
     */
    private String getLevel() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list1.size(); i++) {
            if ("1".equals(list1.get(i).getIsChoose())) {
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.append(",");
                }
                sb.append(list1.get(i).getId());
            }
        }
        LogUtil.i(sb.toString());
        return sb.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            flag = getArguments().getString(STYLE_FLAG, PERSONAL_SETTING);
            if (PERSONAL_SETTING.equals(flag)) {
                isSetted = true;
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_pensonal_tailor;
    }

    @Override
    protected void init() {
        // The grid adapter must exist before updateDate, because its success callback notifies it.
        // The label layout starts with the still-empty vodeolist, which that callback fills later.
        initList1();
        updateDate();
        lineBreakLayout.init(vodeolist, clicklistener);


    }

    /**
     * 初始化词库列表
     */
    private void initList1() {
        recyclerView1.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new PtAdapter(list1);
        recyclerView1.addItemDecoration(new FeedbackImageItemDecoration(getResources()));
        recyclerView1.setAdapter(adapter);
        adapter.setOnItemClickListener(new PtAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position, String isChoose) {
                LogUtil.i("----:" + position);
                setWordLevel(position, isChoose);
            }
        });
    }

    private void updateDate() {

        GetuserinfoManager.getPGinfo(new HttpRequestCallback<PTData<PTinfo>>() {
            @Override
            public void onSuccess(PTData<PTinfo> data) {
                // Both lists are appended to rather than replaced, so they are expected to start
                // empty.
                list1.addAll(data.getDictionaryList());
                adapter.notifyDataSetChanged();
                vodeolist.addAll(data.getVideoList());
                lineBreakLayout.setLables(vodeolist, false, 9);

            }


        });

    }

    @OnClick({R.id.tv_cancel, R.id.tv_start, R.id.add_more})
    public void onViewClicked(View view) {
        if (isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_cancel:
                // Cancel closes regardless of isSetted, but only if the host activity implements
                // closeListener.
                if (getActivity() instanceof closeListener) {
                    ((closeListener) getActivity()).closeFragment();
                }
                break;
            case R.id.tv_start:
                // Start closes only after some setting exists; otherwise a toast asks the user to
                // choose first.
                if (isSetted) {
                    if (getActivity() instanceof closeListener) {
                        DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_QRQM_CLICK, "设置");
                        ((closeListener) getActivity()).closeFragment();
                    }
                } else {
                    showToastShort("你还没有进行过设置");
                }
                break;
            case R.id.add_more:
                // The add-more button hides itself and re-lays the labels with 10000 in place of
                // the 9 used on load.
                more_btn.setVisibility(View.GONE);
                lineBreakLayout.setLables(vodeolist, false, 10000);
                break;
        }

    }

    /**
     * Implemented by the host activity to remove this fragment; if the host does not implement it,
     * cancel and start leave the fragment open.
     */
    public interface closeListener {
        void closeFragment();
    }
}
