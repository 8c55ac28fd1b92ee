/*
 * Runs the account-management screen. It loads the user's profile from the server and fills in the
 * contact, invitation code, avatar, nickname, user id and sex switch. The loaded sex and phone are
 * kept as a baseline. Save validates the contact and sends the current values through
 * ModifyInfoManager. Back compares the current values with the baseline and either closes at once
 * or asks through a TextDialog whether to discard the changes. The sex switch listener is attached
 * only after a successful load, so the sex field only follows the switch from then on.
 */
package com.huawei.movieenglishcorner;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.dialog.TextDialog;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.manager.GetuserinfoManager;
import com.huawei.movieenglishcorner.http.manager.ModifyInfoManager;
import com.huawei.movieenglishcorner.http.model.GetUserInfo;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.DateUtils;
import com.huawei.movieenglishcorner.utils.StringUtil;
import com.huawei.movieenglishcorner.widget.GlideCircleTransform;

@SuppressWarnings("unchecked")

public class PersonInformationActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_actionBar_right)
    TextView tvActionBarRight;

    @BindView(R.id.personinformation_switch)
    Switch infoswitch;

    private GlideCircleTransform glideCircleTransform;

    @BindView(R.id.infoface)
    ImageView infoface;

    @BindView(R.id.info_hwid)
    TextView infohwid;

    @BindView(R.id.info_uid)
    TextView infouid;

    @BindView(R.id.per_tel)
    EditText pertel;

    @BindView(R.id.invitation)
    EditText invitation;


    /**
     * These hold the values as loaded from the server, with an empty sex stored as "男". The back button compares the current values
     * with them to detect unsaved changes.
     */
    String nowsex = "";
    String nowphone = "";


    /**
     * The sex to submit. It stays empty until user info loads, is then set from the server value,
     * and after that follows the switch. A server value other than empty, "男" or "女" leaves it
     * empty.
     */
    String sex = "";
    /**
     * Becomes 1 once the server reports an existing invitation code and stays 0 otherwise; it is
     * sent with every save.
     */
    int hasInv = 0;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_personinformation;
    }

    @Override
    protected void openLocalAty() {
        // Same timing record as the other pages: the first open stores the start time, and later
        // opens adjust it and report a timer action for this page.
        if (TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())) {
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        } else {
            String startTime = DataBurialPointSetting.getInstance().getAppStartTime();
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(startTime));
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP,
                    DataBurialPointSetting.getInstance().getAppStartTime(),
                    DateUtils.getMessageDate(), "账号管理页");
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void init() {
        tvActionBarRight.setText("保存");

        tvTitle.setText("账号管理");

        StatusBarHelper.statusBarDarkMode(PersonInformationActivity.this);

        glideCircleTransform = new GlideCircleTransform(this);

        // No change listener is set here; getUserInfo attaches it after a successful load, so sex
        // does not follow the switch before then.
        infoswitch.setShowText(true); //开启文字显示

        getUserInfo();

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @OnClick({R.id.iv_back, R.id.tv_actionBar_right, R.id.invitation})
    public void onViewClicked(View view) {
        // Repeated taps within the isFastClick window are ignored for all three buttons.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            // Tapping the invitation field does nothing here; whether it can be edited is decided
            // by focusability in getUserInfo.
            case R.id.invitation:
                break;
            // Example: the server sex is empty, so sex and nowsex both become "男". Back then
            // sees no difference in sex and does not ask if nothing was changed.
            case R.id.iv_back:
                // 性别和联系方式都未改动时直接退出，否则询问是否放弃保存
                if (((TextUtils.isEmpty(sex) && TextUtils.isEmpty(nowsex)) ||
                        (!TextUtils.isEmpty(sex) && sex.equals(nowsex)))
                        &&
                        ((TextUtils.isEmpty(pertel.getText().toString()) && TextUtils.isEmpty(nowphone)) ||
                        (!TextUtils.isEmpty(pertel.getText().toString()) && pertel.getText().toString().equals(nowphone)))
                ) {

                    // Both sex and contact text match the loaded values, so closing loses nothing.
                    finish();
                } else {

                    // Any difference leads to the discard prompt. Example: the loaded phone was
                    // empty and the field now holds text, so the contact part fails and the dialog
                    // appears.
                    save();
                }
                break;
            case R.id.tv_actionBar_right:
                // The contact is optional. Non-empty text must pass the email or phone check
                // before anything is sent.
                String strphone = pertel.getText().toString();
                if (!TextUtils.isEmpty(strphone)) {
                    if (!StringUtil.isEmail(strphone)
                            && !StringUtil.isPhone(strphone)) {
                        showToastLong("请输入正确的联系方式");
                        return;
                    }
                }

                modifyuserinformation();
                break;

            default:
                break;
        }
    }


    /**
     * Despite its name, this sends nothing. It asks whether to discard the changes, and confirming
     * closes the screen. The negative button is given no listener.
     */
    private void save() {
        new TextDialog(PersonInformationActivity.this).setMsg(
                "是否放弃保存").setNegativeButton("取消",
                null).setPositiveButton("确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show();
    }

    private void modifyuserinformation() {
        // Sends the current sex, the contact text, the invitation text and hasInv. Success shows a
        // toast and closes the screen.
        ModifyInfoManager
                .modifyuserinformation(sex, String.valueOf(pertel.getText())
                        , invitation.getText().toString(), hasInv,
                new HttpRequestCallback<String>() {
                    @Override
                    public void onSuccess(String getUserInfoResponseBody) {
                        showToastLong("保存成功");

                        finish();
                    }



                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    public void onFailure(String resultCode, String resultMsg, String data) {
                        super.onFailure(resultCode, resultMsg, data);
                        // The screen closes only when the failure data equals this one message.
                        // The data is shown as a toast in every failure case.
                        if (data.equals("花币已经发放完毕")){
                            finish();
                        }
                        showToastLong(data);
                    }



                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });

    }

    private void getUserInfo() {
        LogUtil.i("getUserInfo()");
        GetuserinfoManager
                .getuserinformation(
                        new HttpRequestCallback<ResponseBody<GetUserInfo>>() {
                            @Override
                            public void onSuccess(ResponseBody<GetUserInfo> data) {
                                LogUtil.i("getUserInfo()");

                                // Only a non-null, successful response fills the screen. Otherwise
                                // the fields keep their layout defaults, and nowsex and nowphone
                                // stay empty.
                                if (data != null && data.isSuccess()) {
                                    pertel.setText(data.getContent().getPhone());
                                    pertel.setSelection(pertel.getText().length());
                                    nowsex = data.getContent().getSex();
                                    nowphone = data.getContent().getPhone();

                                    invitation.setText(data.getContent().getoldUserId());

                                    // A non-empty invitation code locks the field against focus
                                    // and sets hasInv, which is then sent on save.
                                    if(!TextUtils.isEmpty(data.getContent().getoldUserId())){
                                        //有邀请码  不能再填
                                        invitation.setFocusable(false);
                                        invitation.setFocusableInTouchMode(false);
                                        hasInv = 1;
                                    }

                                    Glide
                                            .with(PersonInformationActivity.this)
                                            .load(SettingInfo.getInstance().getmPhotoAddress())
                                            .placeholder(R.mipmap.persionface)
                                            .transform(glideCircleTransform)
                                            .into(infoface);

                                    // An empty user name shows the "未设置昵称" placeholder instead of
                                    // blank text.
                                    if(TextUtils.isEmpty(data.getContent().getUserName())){
                                        infohwid.setText("未设置昵称");
                                    }else{
                                        infohwid.setText(data.getContent().getUserName());
                                    }

                                    // Attached before the switch is set below, so setChecked(true)
                                    // runs this listener and sets sex to "女" with the s_true
                                    // style.
                                    infoswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            if (isChecked) {
                                                sex = "女";
                                                infoswitch.setSwitchTextAppearance(getApplicationContext(), R.style.s_true);
                                            } else {
                                                sex = "男";

                                                infoswitch.setSwitchTextAppearance(getApplicationContext(), R.style.s_false);
                                            }
                                        }
                                    });
                                    infouid.setText(data.getContent().getUserId());

                                    // Calling setChecked(false) on a switch that is already
                                    // unchecked does not fire the listener, so the style and sex
                                    // are set directly here. nowsex is overwritten to match, so an
                                    // empty server value counts as "男" when Back compares.
                                    if (TextUtils.isEmpty(data.getContent().getSex()) || data.getContent().getSex().equals("男")) {
                                        infoswitch.setChecked(false);
                                        infoswitch.setSwitchTextAppearance(getApplicationContext(), R.style.s_false);

                                        sex="男";
                                        nowsex = sex;
                                    }else{
                                        // Example: the server sex is "女". setChecked(true) fires
                                        // the listener, which sets sex to "女" and applies s_true.
                                        // nowsex already holds "女", so Back sees no change.
                                        if(data.getContent().getSex().equals("女")){
                                            infoswitch.setChecked(true);
                                            sex = "女";
                                        }

                                    }




                                }

                            }


                        });
    }


}
