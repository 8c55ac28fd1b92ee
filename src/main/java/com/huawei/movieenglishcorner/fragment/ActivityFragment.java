/*
 * Runs a promotional activity panel that rewards users with points. It takes an Actioninfo and a
 * login flag as arguments, signs the user in if needed, asks the server for the new-user reward,
 * and shows one of several result panels. After a reward, the share buttons request storage
 * permission and open a share sheet whose description contains the reward amount; a completed
 * share then asks the server for the share result. Every close path goes through dismiss, which
 * reports the activity ID to a host implementing OnHuabiActionListener and then hides the fragment
 * rather than removing it.
 */
package com.huawei.movieenglishcorner.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.base.BaseFragment;
import com.huawei.movieenglishcorner.MovieEnglishCornerApplication;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.ActionManager;
import com.huawei.movieenglishcorner.http.model.Actioninfo;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.LoginUtil;
import com.huawei.movieenglishcorner.utils.SysUtil;
import com.huawei.movieenglishcorner.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ActivityFragment extends BaseFragment {
    //获取花币的活动ID
    String actionId = "";
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_NEWAPKINFO = "actioninfo";
    private static final String ARG_LOGIN_FLAG = "actionflag";
    @BindView(R.id.hubabi_action_result) RelativeLayout action_result;
    @BindView(R.id.action_start) LinearLayout action_start;
    @BindView(R.id.hubabi_action_result_two) RelativeLayout action_result_two;
    @BindView(R.id.hubabi_action_end) RelativeLayout action_result_end;
    @BindView(R.id.hubabi_action_share) RelativeLayout action_share;
    @BindView(R.id.tv_huabi)
    TextView result;
    private Actioninfo actioninfo;
    /**
     * Reward text from the last award. It stays empty until loginDoing or showHuabiResult sets it,
     * and while it is empty shareAction leaves the share description unchanged.
     */
    private String huabiresult="";
    /**
     * "1" means the caller reports the user as already signed in, so init goes straight to
     * loginDoing. Any other value waits for the register button.
     */
    String loginFlag = "0";
    /**
     * Set only when the host context implements the interface. Otherwise it is null, and closing
     * just hides the fragment.
     */
    OnHuabiActionListener onListener;

    /**
     * Packs the activity info and the login flag into arguments so they survive fragment
     * re-creation.
     */
    public static ActivityFragment newInstance(Actioninfo actioninfo, String isLogin) {
        ActivityFragment fragment = new ActivityFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_NEWAPKINFO, actioninfo);
        args.putString(ARG_LOGIN_FLAG, isLogin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // actionId is copied here and read again in loginDoing before the reward request.
            actioninfo = getArguments().getParcelable(ARG_NEWAPKINFO);
            actionId = actioninfo.getActionId();
            // A missing flag defaults to "0", which means not signed in.
            loginFlag = getArguments().getString(ARG_LOGIN_FLAG, "0");
        }
    }

    @OnClick({ R.id.btn_register,
            R.id.huabi_share_btn_two, R.id.huabi_close_btn, R.id.huabi_share_btn, R.id.huabi_close_btn_two, R.id.huabi_close_btn2, R.id.huabi_close_btn3, R.id
            .btn_close })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both share buttons need storage permission first. This one does nothing when
            // permission is denied, while huabi_share_btn shows a toast.
            case R.id.huabi_share_btn_two:
                SysUtil.requestSDPermissions(getActivity(),new HttpRequestCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if(aBoolean){
                            shareAction();
                        }
                    }
                });
                break;
            case R.id.huabi_close_btn: //            关闭活动
                dismiss();
                break;
            case R.id.huabi_close_btn_two: //            关闭活动
                dismiss();
                break;
            case R.id.btn_close:
                dismiss();
                break;
            // The register button starts the sign-in flow; every other button that is not a share
            // button closes the activity.
            case R.id.btn_register:
                login();
                break;
            case R.id.huabi_close_btn2:
                dismiss();
                break;
            case R.id.huabi_close_btn3:
                dismiss();
                break;
            case R.id.huabi_share_btn:
                SysUtil.requestSDPermissions(getActivity(),new HttpRequestCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if(aBoolean){
                            shareAction();
                        }else {
                            showToastShort("没有存储权限无法分享");
                        }
                    }
                });
                break;
        }
    }

    /**
     * Signs in through LoginUtil. Only on success does it mark the app as no longer on first login
     * and run loginDoing; a failed login leaves the start panel showing.
     */
    private void login() {
        LogUtil.i("login() ");
        LoginUtil.signIn(true, 1, new LoginUtil.LoginCallBack() {
            @Override
            public void isloginSuccess(boolean login, boolean isShareData) {
                LogUtil.i(login + "---isloginSuccess--：" + SettingInfo.getInstance().getIsFirstLogin());
                if (login) {
                    SettingInfo.getInstance().setAppFirstLogin(false);
                    loginDoing();
                }
            }
        });
    }

    /**
     * Separates first-time from returning users using SettingInfo's first-login flag, and clears
     * the flag before requesting so the reward is requested at most once per flag. A returning
     * user gets the second result panel with huabiresult set to "1", so a later share puts 1 in
     * place of X in the description.
     */
    private void loginDoing() {
        action_start.setVisibility(View.GONE);
        if(SettingInfo.getInstance().getIsFirstLogin()){
            SettingInfo.getInstance().setIsFirstLogin(false);
            actionId = actioninfo.getActionId();
            // With an empty activity ID no request is sent, and no result panel becomes visible.
            if (!TextUtils.isEmpty(actionId)) {
                LogUtil.i("请求花币");
                requestAction();
            }
        }else {
            LogUtil.i("老用户登录");
            huabiresult = "1";
            action_result_two.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the new-user points for actionId. Only a non-empty success body is shown; failures
     * and errors are only logged and leave the panels unchanged.
     */
    private void requestAction() {
        ActionManager.getNewUserpoints(actionId, new HttpRequestCallback<String>() {
            @Override
            public void onSuccess(String o) {
                LogUtil.i(" onSuccess:" + o);
                if (!TextUtils.isEmpty(o)) {
                    showHuabiResult(o);
                }
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, String data) {
                LogUtil.i("onFailure" + resultCode + " " + resultMsg);
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtil.i("onFailure"+throwable.getMessage());
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Treats the server text either as a known status message or as the reward itself. The used-up
     * message shows the end panel, and the already-participated message shows a toast and closes.
     * Any other text, e.g. "50", is stored as huabiresult and displayed in the result panel.
     */
    private void showHuabiResult(String huabiResult) {
       LogUtil.i("获得花币----"+ huabiResult);
        switch (huabiResult) {
            case "花币已经发放完毕":
                action_result_end.setVisibility(View.VISIBLE);
                break;
            case "你已经参加过活动":
                ToastUtils.showToast(getContext(), huabiResult);
                dismiss();
                break;
          default:
                huabiresult=huabiResult;
                action_result.setVisibility(View.VISIBLE);
                result.setText(huabiResult);
                break;
        }
    }
     /**
      * Notifies the listener before checking the activity, so the host learns of the close even
      * when the fragment has no activity. hide keeps the fragment in the manager.
      */
     private void dismiss(){
           LogUtil.i("actionId"+actionId);
           if(onListener!=null) {
               onListener.actionCloseed(actionId);
           }
           if (getActivity() == null) {
               return;
           }
           FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
           ft.hide(this).commit();
     }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener still works; it simply gets no close
        // callbacks.
        if (context instanceof OnHuabiActionListener) {
            onListener = (OnHuabiActionListener) context;
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment never calls back into its old activity.
        onListener = null;
    }
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_activity;
    }
    @Override
    protected void init() {
        LogUtil.i("init()");
        // Skips waiting for the register button when the caller passed "1".
        if ("1".equals(loginFlag)) {
            loginDoing();
        }
    }
    private void shareAction() {
        actioninfo.getShareId();
        String title = actioninfo.getShareTitle();
        String desc = actioninfo.getShareIntroduction();
        String url = actioninfo.getShareUrl();
        // Replaces every X in the share introduction with the reward, e.g. "Win X coins" with
        // huabiresult "50" becomes "Win 50 coins".
        if(!TextUtils.isEmpty(huabiresult)) {
            String desc_old = actioninfo.getShareIntroduction();
           desc = desc_old.replace("X",huabiresult);
        }
        LogUtil.i("desc"+desc);
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        // The launcher icon serves as the share thumbnail.
        UMImage umImage = new UMImage(MovieEnglishCornerApplication.getInstance().getApplicationContext(), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        web.setThumb(umImage);
        web.setDescription(desc);
        ShareAction shareAction = new ShareAction(getActivity()).withMedia(web);
        // Limits the share sheet to the three listed targets. Only a completed share (onResult)
        // triggers the server check; errors are logged and cancels are ignored.
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        LogUtil.i("  onStart:");
                    }
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        LogUtil.i(" share_media:" + share_media.toString());
                       requestSharedData();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        LogUtil.i(" onError:" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                }).open();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(" requestCode" + requestCode);
        LogUtil.i("  resultCode" + resultCode);
        // Forwards the result of the external share screen to UMShareAPI, which needs it to
        // deliver the share callbacks.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 请求分享结果
     */
    public void requestSharedData() {
        LogUtil.i("requestSharedData();");
        // Asks the server whether the share earned its reward. A reply ending in the success word
        // hides the end panel and shows the share panel. Any other reply closes the activity and
        // shows the text as a toast, while a null reply, failure or error changes nothing on
        // screen.
        ActionManager.getShareResult(new HttpRequestCallback<String>() {
            @Override
            public void onSuccess(String o) {
                LogUtil.i(" onSuccess:" + o);
                if (o != null) {
                    if (o.endsWith("成功")) {
                        action_result_end.setVisibility(View.GONE);
                        action_share.setVisibility(View.VISIBLE);
                    } else {
                        dismiss();
                        ToastUtils.showToast(getContext(), o);
                    }
                }
            }
            @Override
            public void onFailure(String resultCode, String resultMsg, String data) {
                LogUtil.i("onFailure" + resultCode + " " + resultMsg);
            }
            @Override
            public void onError(Throwable throwable) {
               LogUtil.i("onFailure"+throwable.getMessage());
            }
            @Override
            public void onFinish() {
                LogUtil.i("onFinish()：");
            }
        });
    }

    /**
     * Implemented by the host activity; it receives the activity ID whenever the panel is closed
     * through dismiss.
     */
    public interface OnHuabiActionListener {
        void actionCloseed(String actionId);
    }

}
