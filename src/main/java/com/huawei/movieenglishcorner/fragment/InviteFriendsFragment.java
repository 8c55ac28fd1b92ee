/*
 * Shows an invite-friends panel that fetches a user count and a draw count when the fragment
 * initialises and writes them into two text views. Two buttons drive the rest. Close hides the
 * panel layout, notifies the optional listener and hides the fragment itself. Register records a
 * data point and opens a web page whose query carries the current user id and a dev or pro
 * environment.
 */
package com.huawei.movieenglishcorner.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.base.BaseFragment;
import com.huawei.movieenglishcorner.ActionWebViewActivity;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.http.Api;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.manager.LargeTurntableManager;
import com.huawei.movieenglishcorner.http.model.Actioninfo;
import com.huawei.movieenglishcorner.http.model.InviteFriends;
import com.huawei.movieenglishcorner.manager.ConfigManager;
import com.huawei.movieenglishcorner.manager.SettingInfo;

public class InviteFriendsFragment extends BaseFragment {

    /**
     * Optional callback that dismiss() calls with actionId before hiding the fragment; when it is
     * null, the fragment just hides.
     */
    onInviteListener onListener;
    /**
     * This is the value handed to the close listener, separate from the actionId=2 literal written
     * into the register URL.
     */
    String actionId ="3";
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_invite_friends;
    }

    public interface onInviteListener{
        void actionCloseed(String actionId);
    }

    private static final String ARG_APKINFO = "InviteFriendsInfo";
    /**
     * Puts the Actioninfo into the arguments Bundle as a Parcelable under ARG_APKINFO, so it is
     * kept if the fragment is recreated.
     */
    public static InviteFriendsFragment newInstance(Actioninfo actioninfo) {
        InviteFriendsFragment fragment = new InviteFriendsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_APKINFO, actioninfo);
        fragment.setArguments(args);
        return fragment;
    }

    public InviteFriendsFragment(){

    }

    @BindView(R.id.btn_close)
    Button btnClose;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.invite_friend_start)
    LinearLayout inviteFriendStart;
    @BindView(R.id.people)
    TextView people;
    @BindView(R.id.times)
    TextView times;

    @Override
    protected void init() {
        setdate();
    }

    private void setdate(){
        // Only onSuccess is overridden, so on failure the two text views keep whatever the layout
        // gives them.
        LargeTurntableManager.getlargeTurntable(new HttpRequestCallback<InviteFriends>() {
            @Override
            public void onSuccess(InviteFriends date) {
                LogUtil.i("aaaaa" + date.getUserNum());
                LogUtil.i("aaaaa" + date.getDrawNum());
                people.setText(date.getUserNum());
                times.setText(date.getDrawNum());
            }
        });
    }

    @OnClick({R.id.btn_close, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                inviteFriendStart.setVisibility(View.GONE);
                dismiss();
                break;
            case R.id.btn_register:
                // Both branches record the same data point and build the same URL with the user id
                // from SettingInfo. The only difference is env=dev when TEST_VERSION is set and
                // env=pro otherwise.
                if (ConfigManager.TEST_VERSION) {
                    DataBurialPointManager.LargeTurntable();
                ActionWebViewActivity.startWebViewActivityWithUrl(getContext(),Api.BIG_HTTP+"D&userId="+ SettingInfo.getInstance().getUserId() +"&appId=YOUR_APP_ID&actionId=2&env=dev&isBanner=false");
                } else {
                    DataBurialPointManager.LargeTurntable();
                    ActionWebViewActivity.startWebViewActivityWithUrl(getContext(),Api.BIG_HTTP+"D&userId="+ SettingInfo.getInstance().getUserId() +"&appId=YOUR_APP_ID&actionId=2&env=pro&isBanner=false");
                }
                break;
            default:
                break;
        }
    }

    private void dismiss(){
        if (onListener != null){
            onListener.actionCloseed(actionId);
        }
        LogUtil.i(" dismiss()");
        // Hiding instead of removing leaves the fragment in the activity's fragment manager, so it
        // can be shown again. getActivity() must still return the host at this point.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.hide(this).commit();
    }
}
