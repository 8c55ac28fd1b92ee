/*
 * Shows the user's invitation summary: points earned, number of invited users, and a horizontal
 * row of invitees fetched once from init. When fewer than five users are invited, the row is
 * padded with one shared blank InvitationMessage so that five slots show. The invite button opens
 * a web page that carries the current user id in its query.
 */
package com.huawei.movieenglishcorner;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.adapter.InvitationAdapter;
import com.huawei.movieenglishcorner.http.Api;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.ActionManager;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.model.Invitation;
import com.huawei.movieenglishcorner.http.model.InvitationMessage;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class InvitationActivity extends BaseActivity {
    @BindView(R.id.inv_recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.huabi)
    TextView huabi;
    @BindView(R.id.pernumber)
    TextView pernumber;
    private InvitationAdapter mAdapter;
    List<InvitationMessage> list = new ArrayList<>();
    /**
     * One blank entry reused for every padding slot, so all filler rows refer to the same object.
     */
    InvitationMessage im = new InvitationMessage();

    @Override
    protected int getContentViewId() {
        // Applies the blue theme before the layout id is handed back.
        setTheme(R.style.AppTheme_Blue);
        return R.layout.activity_invitation;
    }
    @Override
    protected void openLocalAty() {
        if (TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())) {
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        } else {
            String time = DataBurialPointSetting.getInstance().getAppStartTime();
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP, DataBurialPointSetting.getInstance().getAppStartTime(),DateUtils.getMessageDate(), getLocalClassName());
        }
    }
    @Override
    protected void init() {
        // Invitees are laid out side by side in a horizontal row.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new InvitationAdapter(getApplicationContext(), list);
        mRecyclerView.setAdapter(mAdapter);
        getInv();


    }

    public void getInv() {
        ActionManager.getMyInvitationManager(new HttpRequestCallback<Invitation<InvitationMessage>>() {
            @Override
            public void onSuccess(Invitation<InvitationMessage> data) {
                if(data!=null){
                    huabi.setText(data.getpoints()+"花币");
                    pernumber.setText(data.getuserNum()+"人");
                    // The amount of padding comes from the user count, not from the list's length.
                    // For example, 2 invited users add the returned entries plus 3 copies of im.
                    if(data.getuserNum()<5){
                        list.addAll(data.getList());
                        for (int i = 0; i < 5 - data.getuserNum() ; i++) {
                            list.add(im);
                        }
                    }else{
                        list.addAll(data.getList());
                    }
                }
                // Called even when data is null, in which case the list is left as it was.
                mAdapter.notifyDataSetChanged();
            }

            // These overrides only pass through to the base callback and add no handling of their
            // own.
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, Invitation<InvitationMessage> data) {
                super.onFailure(resultCode, resultMsg, data);
            }
        });

    }


    @OnClick({R.id.iv_back, R.id.finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.finish:
                String userId = SettingInfo.getInstance().getUserId();
                // Builds the invitation page address from Api.HTTP_ADDRESS, a fixed path and the
                // stored user id, then opens it in the web view activity.
                WebViewActivity.startWebViewActivityWithUrl(this, Api.HTTP_ADDRESS + "aiVideoH5/invitationCode/index.html?userId=" + userId, "", 2);
                break;
        }
    }
}
