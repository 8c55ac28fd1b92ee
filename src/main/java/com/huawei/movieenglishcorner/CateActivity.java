/*
 * Lists the child scenes of one category, fetched by VideoClassificationManager.scenes for the
 * cate_id from the launch intent, with the category cover as a list header. startCate packs
 * cate_id, cate_name and sceneCover into the intent. init reads them, sets the title, wires the
 * adapter and starts the request. Results are appended to homeDatas and the list is refreshed in
 * onFinish, which shows a shared empty view when nothing loaded. Tapping a scene cover requires
 * sign-in and then opens TaiciActivity2 for that scene.
 */
package com.huawei.movieenglishcorner;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.adapter.ChilaCateAdapter;
import com.huawei.movieenglishcorner.http.Api;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.manager.VideoClassificationManager;
import com.huawei.movieenglishcorner.http.model.ChildCateinfo;
import com.huawei.movieenglishcorner.http.model.Pagination;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
import com.huawei.movieenglishcorner.utils.DateUtils;
import com.huawei.movieenglishcorner.utils.GlideUtils;
import com.huawei.movieenglishcorner.utils.LoginUtil;

import java.util.ArrayList;

public class CateActivity extends BaseActivity {

    @BindView(R.id.rv_cate)
    RecyclerView rvContent;
    @BindView(R.id.tv_title)
    TextView tv_title;

    String cate_id;
    String cate_name;
    String sceneCover;
    /**
     * Passed to the adapter at creation; onSuccess appends into this same list and onFinish calls
     * notifyDataSetChanged instead of supplying a new list.
     */
    private ArrayList<ChildCateinfo> homeDatas = new ArrayList<>();
    private ChilaCateAdapter homeAdapter;
    /**
     * Inflated lazily by initEmptyView and reused for both the no-data and network-error states.
     */
    View emptyView;
    private ImageView emptyImageView;
    private TextView emptyTextView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_cate;
    }

    @Override
    protected void openLocalAty() {
        if (TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())) {
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        } else {
            String time = DataBurialPointSetting.getInstance().getAppStartTime();
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP,
                    DataBurialPointSetting.getInstance().getAppStartTime(),DateUtils.getMessageDate(),"子场景页",cate_name);
        }
    }

    @Override
    protected void init() {
        StatusBarHelper.statusBarDarkMode(this);
        // Extras must be read before the scene action is logged and the title set, since both use
        // cate_name.
        getParams(getIntent());
        DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_SCENE,cate_name);
        // A null or empty cate_name leaves the layout's title unchanged.
        if (!TextUtils.isEmpty(cate_name)){
            tv_title.setText(cate_name+"情景英语");
        }
        rvContent.setLayoutManager(new LinearLayoutManager(this));

        homeAdapter = new ChilaCateAdapter(CateActivity.this, homeDatas);
        rvContent.setAdapter(homeAdapter);
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                // Navigation happens only after the fast-click check passes and LoginUtil reports
                // success, and only taps on the cate_cover child are handled.
                if (!isFastClick()){
                    LoginUtil.signIn(true, new LoginUtil.LoginCallBack() {
                        @Override
                        public void isloginSuccess(boolean sign, boolean isFirstLogin) {
                            if (sign){
                                switch (view.getId()) {
                                    case R.id.cate_cover:
                                        // Logs the child-scene action with the category name, then
                                        // passes the tapped item's id and name as the sceneId and
                                        // sceneName extras.
                                        DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_CHILD_SCENE,
                                                homeDatas.get(position).getSceneName(),cate_name);
                                        String sceneId = homeDatas.get(position).getId();
                                        String scene=homeDatas.get(position).getSceneName();
                                        Intent intent = new Intent(CateActivity.this, TaiciActivity2.class);
                                        intent.putExtra("sceneId", sceneId);
                                        intent.putExtra("sceneName",scene);
                                        startActivity(intent);
                                        break;
                                }
                            }
                        }
                    });
                }

            }
        });

        requestData();
    }

    private void setNetError(){
        initEmptyView();
        emptyImageView.setImageResource(R.mipmap.net_error);
        emptyTextView.setText("亲！数据加载失败了");
    }
    private void setEmptyView() {
        initEmptyView();
        emptyImageView.setImageResource(R.mipmap.history_empty);
        emptyTextView.setText("亲！暂时没有子场景哦~~~");
    }

    private void initEmptyView() {
        // Inflates the empty view once and registers it with the adapter once; later calls fall
        // through, so callers only swap the image and text.
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
            emptyImageView= emptyView.findViewById(R.id.iv_empty);
            emptyTextView = emptyView.findViewById(R.id.tv_empty);
            homeAdapter.setEmptyView(emptyView);
        }
    }
    private void addHeadeView(){
        // Loads the cover from Api.HTTP_ADDRESS joined with sceneCover into a new header view;
        // each call adds another header, and it is reached only from onFinish of the request
        // started in init.
        View view_cj=getLayoutInflater().inflate(R.layout.view_changjing_image,null,false);
        ImageView imageView=view_cj.findViewById(R.id.iv_cover);
        GlideUtils.glideUrlToImage(CateActivity.this,imageView,Api.HTTP_ADDRESS+sceneCover);
        homeAdapter.addHeaderView(view_cj);
    }
    /**
     * 获取数据
     */
    private void requestData() {
        // onStart shows the loading dialog and onFinish closes it, then chooses between the filled
        // list and the empty view.
        VideoClassificationManager.scenes(cate_id, new HttpRequestCallback<Pagination<ChildCateinfo>>() {
            @Override
            public void onSuccess(Pagination<ChildCateinfo> childCateinfoPagination) {
                LogUtil.i("onSuccess");
                // A null page or an empty result adds nothing, leaving homeDatas empty so onFinish
                // shows the empty view.
                if (childCateinfoPagination != null && !childCateinfoPagination.getResult().isEmpty()) {
                    homeDatas.addAll(childCateinfoPagination.getResult());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Both error paths mark the adapter's load-more as failed and set the empty view
                // to the network-error image and text.
                homeAdapter.loadMoreFail();
                setNetError();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, Pagination<ChildCateinfo> data) {
                super.onFailure(resultCode, resultMsg, data);
                homeAdapter.loadMoreFail();
                setNetError();
            }

            @Override
            public void onFinish() {
                LogUtil.i("onFinish()--");
                closeLoadingDialog();
                // Example: a response with zero scenes leaves size 0 and shows the no-child-scene
                // message; three scenes add the cover header and refresh the three rows.
                if (homeDatas.size()==0){
                    setEmptyView();
                }else{
                    addHeadeView();
                    homeAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity and the event is still passed to the default
        // handling; other keys go straight to it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void startCate(Context context, String cate_id,String cate_name,String sceneCover) {
        // Returns without starting anything when the context is null or cate_id is empty, since
        // scenes cannot be requested without an id.
        if (context == null || TextUtils.isEmpty(cate_id)) {
            return;
        }
        Intent intent = new Intent(context.getApplicationContext(), CateActivity.class);
        intent.putExtra("cate_id", cate_id);
        intent.putExtra("cate_name", cate_name);
        intent.putExtra("sceneCover",sceneCover);
        // The application context is not an activity, so Android requires FLAG_ACTIVITY_NEW_TASK
        // to start an activity from it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void getParams(Intent intent) {
        // Any extra absent from the intent reads as null; the three values are logged for tracing.
        cate_id = intent.getStringExtra("cate_id");
        cate_name=intent.getStringExtra("cate_name");
        sceneCover=intent.getStringExtra("sceneCover");
        LogUtil.i("cate_id" + cate_id+" cate_name:"+cate_name+" sceneCover:"+sceneCover);
    }
}
