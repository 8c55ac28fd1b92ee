/*
 * Runs the profile-completion screen. It shows the stored avatar and account name, lets the user
 * pick a sex with a switch, and takes an optional contact and an invitation code. Finishing
 * validates the contact and submits it through ModifyInfoManager. Skipping reports a skip action
 * and closes without submitting. The activity can also add a PensonalTailorFragment and hide it
 * again through the closeListener callback, with the shared fragment field linking the two calls.
 */
package com.huawei.movieenglishcorner;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.fragment.PensonalTailorFragment;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.manager.ModifyInfoManager;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.DateUtils;
import com.huawei.movieenglishcorner.utils.StringUtil;
import com.huawei.movieenglishcorner.widget.GlideCircleTransform;

public class PerfectPersonInformationActivity extends BaseActivity implements PensonalTailorFragment.closeListener{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_actionBar_right)
    TextView tvActionBarRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Set by switchFragment and hidden by closeFragment, so closeFragment needs an earlier
     * switchFragment call to have a fragment to hide.
     */
    Fragment fragment;

    /**
     * Starts as "男" to match the switch's initial unchecked state. The switch listener rewrites
     * it, and modifyuserinformation sends it.
     */
    private String sex = "男";

    @BindView(R.id.fin_switch)
    Switch finswitch;

    @BindView(R.id.fin_tel)
    EditText pertel;


    @BindView(R.id.fin_yaoqin)
    EditText peryaoqin;

    @BindView(R.id.informationface)
    ImageView informationface;

    @BindView(R.id.informationname)
    TextView informationname;

    private GlideCircleTransform glideCircleTransform;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_perfectpersoninformation;
    }

    @Override
    protected void openLocalAty() {
        // Uses the same timing record as the other pages: the first open stores the start time,
        // and later opens adjust it and report a timer action labelled for this page.
        if (TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())) {
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        } else {
            String startTime = DataBurialPointSetting.getInstance().getAppStartTime();
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(startTime));
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP,
                    DataBurialPointSetting.getInstance().getAppStartTime(),
                    DateUtils.getMessageDate(), "完善个人信息页");
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void init() {
        // Moves the cursor to the end of any text already in the contact and invitation fields.
        pertel.setSelection(pertel.getText().length());
        peryaoqin.setSelection(peryaoqin.getText().length());

        StatusBarHelper.statusBarDarkMode(PerfectPersonInformationActivity.this);
        tvTitle.setText("完善个人信息");
        ivBack.setVisibility(View.GONE);
        tvActionBarRight.setText("跳过");

        glideCircleTransform = new GlideCircleTransform(this);

        getIntent();

        // Loads the avatar from the photo address in SettingInfo through the circle transform,
        // showing a default image while loading.
        Glide
                .with(PerfectPersonInformationActivity.this)
                .load(SettingInfo.getInstance().getmPhotoAddress())
                .placeholder(R.mipmap.persionface)
                .transform(glideCircleTransform)
                .into(informationface);

        informationname.setText(SettingInfo.getInstance().getmAccount());



        finswitch.setShowText(true); //开启文字显示

        finswitch.setSwitchTextAppearance(getApplicationContext(), R.style.s_false);
        // Checked means "女" and unchecked means "男". Each change also swaps the switch text style
        // between s_true and s_false.
        finswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sex = "女";
                    finswitch.setSwitchTextAppearance(getApplicationContext(), R.style.s_true);
                } else {
                    sex = "男";
                    finswitch.setSwitchTextAppearance(getApplicationContext(), R.style.s_false);
                }
            }
        });
    }
    /**
     * Each call adds a new PensonalTailorFragment under the given tag into contentlayout and
     * replaces the reference in fragment.
     */
    private void switchFragment(String fragmentTag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        fragment = PensonalTailorFragment.newInstance(fragmentTag);

        ft.add(R.id.contentlayout, fragment, fragmentTag);
        fragment.setUserVisibleHint(true);
        ft.commit();
    }

    @Override
    public void closeFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Hides the fragment rather than removing it, so it stays attached to the fragment
        // manager.
        ft.hide(fragment);
        fragment.setUserVisibleHint(false);
        ft.commit();
    }

    @OnClick({R.id.finish, R.id.tv_actionBar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finish:
                modifyuserinformation();
                break;
            case R.id.tv_actionBar_right:

                // Skipping reports this screen's action with SKIP_TYPE_0 and closes without
                // sending anything. A successful submit reports SKIP_TYPE_1 instead.
                DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIAOGUO, DataBurialPointManager.SKIP_TYPE_0,"新用户信息");

                finish();
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    public void modifyuserinformation() {
        // The contact is optional. An empty field is sent as is, but non-empty text must pass the
        // email or phone check, or the submit stops with a toast.
        if (!TextUtils.isEmpty(String.valueOf(pertel.getText()))) {
            if (!StringUtil.isEmail(String.valueOf(pertel.getText()))
                    && !StringUtil.isPhone(String.valueOf(pertel.getText()))) {
                showToastLong("请输入正确的联系方式");
                return;
            }
        }

        // Sends the chosen sex, the contact text and the invitation text. The 0 fills the slot
        // where the account screen passes its hasInv flag.
        ModifyInfoManager.modifyuserinformation(sex, String.valueOf(pertel.getText()), String.valueOf(peryaoqin.getText()), 0,
                new HttpRequestCallback<String>() {
                    @Override
                    public void onStart() {

                        // The loading dialog opened here is closed in onFinish.
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String getUserInfoResponseBody) {
                        DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIAOGUO, DataBurialPointManager.SKIP_TYPE_1,"新用户信息");

                        finish();
                    }

                    @Override
                    public void onFailure(String resultCode, String resultMsg, String data) {
                        super.onFailure(resultCode, resultMsg, data);
                        // After the base handling, the screen closes only when the failure data
                        // equals this one message. The data is shown as a toast in every failure
                        // case.
                        if (data.equals("花币已经发放完毕")){
                            finish();
                        }
                        showToastLong(data);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Transport errors only show a toast and leave the screen open for another
                        // try.
                        showToastLong("网络错误");
                    }

                    @Override
                    public void onFinish() {
                        closeLoadingDialog();
                    }
                });

    }
}
