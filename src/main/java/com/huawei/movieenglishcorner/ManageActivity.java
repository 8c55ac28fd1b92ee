/*
 * Settings screen that keeps user preferences in SettingInfo and reports page time to
 * DataBurialPointManager. A switch toggles the network flag, plus and minus buttons step a stored
 * read count between 0 and 5, and rows open the about page, an external account-center activity,
 * or a word-level popup. Word level needs a user id: init fetches it from the server and stores it
 * in level, the popup posts a new choice, and setWordLevel turns the comma-separated codes into
 * three visible labels. onResume re-checks sign-in, hides the sign-out row when signed out and
 * records the first-login flag.
 */
package com.huawei.movieenglishcorner;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.event.OnWordLevelChooseListener;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.manager.WordManager;
import com.huawei.movieenglishcorner.http.model.WordLevel;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.popup.WordLevelPopup;
import com.huawei.movieenglishcorner.utils.DateUtils;
import com.huawei.movieenglishcorner.utils.LoginUtil;

public class ManageActivity extends BaseActivity {

    /**
     * Scratch value for the counter; each plus or minus click re-reads it from the managernumber
     * text, so that text is what the buttons step from.
     */
    public int number;

    @BindView(R.id.manage_plus)
    ImageView managePlus;
    @BindView(R.id.manager_switch)
    Switch aSwitch;
    @BindView(R.id.manager_minue)
    ImageView managerMinue;
    @BindView(R.id.manager_number)
    TextView managernumber;
    @BindView(R.id.manager_signout)
    TextView managersignout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_actionBar_right)
    ImageView ivActionBarRight;
    @BindView(R.id.view2)
    TextView view2;
    @BindView(R.id.tv_actionBar_right)
    TextView tvActionBarRight;
    @BindView(R.id.iv_level_down)
    ImageView ivLevelDown;
    @BindView(R.id.tv_tuofu)
    TextView tvTuofu;
    @BindView(R.id.tv_si_ji)
    TextView tvSiJi;
    @BindView(R.id.tv_liu_ji)
    TextView tvLiuJi;
    @BindView(R.id.ll_word_level)
    LinearLayout llWordLevel;
    private WordLevelPopup wordLevelPopup;
    /**
     * Comma-separated level codes from the last successful getWordLevel, empty until then; the
     * popup receives this value only once, when it is first created.
     */
    private String level = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_manage;
    }

    @Override
    protected void openLocalAty() {
        // With no stored start time, it stores the current time and reports nothing; otherwise it
        // replaces the stored time with DateUtils.getStartTime of it and reports an app timer
        // action from that value to now, tagged with the settings page label.
        if (TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())) {
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        } else {
            String time = DataBurialPointSetting.getInstance().getAppStartTime();
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));
            //用户行为上报埋点
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP,
                    DataBurialPointSetting.getInstance().getAppStartTime(),
                    DateUtils.getMessageDate(), "设置页");
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void init() {
        tvTitle.setText("设置");
        // The sign-out row starts hidden when no open id is stored; nothing on this screen makes
        // it visible again.
        if (TextUtils.isEmpty(SettingInfo.getInstance().getHwOpenId())) {
            managersignout.setVisibility(View.GONE);
        }
        StatusBarHelper.statusBarDarkMode(this);
        aSwitch.setShowText(false);
        aSwitch.setSwitchTextAppearance(this, R.style.s_true);
        // The stored value is applied before the listener is attached, so restoring it does not
        // fire the listener and write the same value back.
        aSwitch.setChecked(SettingInfo.getInstance().getNetworkSwitch());
        aSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each toggle is saved at once, and the text style switches between s_true and
                // s_false to match.
                SettingInfo.getInstance().setNetworkSwitch(b);
                if (b == true) {
                    aSwitch.setSwitchTextAppearance(ManageActivity.this, R.style.s_true);
                } else {
                    aSwitch.setSwitchTextAppearance(ManageActivity.this, R.style.s_false);
                }

            }
        });
        // Seeds the counter text from the stored read count; the plus and minus handlers then
        // parse this text on every click.
        managernumber.setText(String.valueOf(SettingInfo.getInstance().getReadNumber()));
        getWordLevel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the account center refreshes the sign-in state;
        // a failed check hides sign-out and sets first login to true, a success sets it to false.
        LoginUtil.signIn(false, new LoginUtil.LoginCallBack() {
            @Override
            public void isloginSuccess(boolean flag, boolean isIntent) {
                LogUtil.i("isloginSuccess--" + flag);
                if (!flag) {
                    managersignout.setVisibility(View.GONE);
                    SettingInfo.getInstance().setAppFirstLogin(true);
                } else {
                    SettingInfo.getInstance().setAppFirstLogin(false);
                }
            }
        });
    }

    @OnClick({R.id.manage_plus, R.id.manager_minue, R.id.manager_signout, R.id.aboutus, R.id.rl_word_level, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.manage_plus://加号
                // Parses the shown count and raises it only while it is below 5, saving each step,
                // so the range is capped at 5; for example 4 becomes 5 and is saved, while a click
                // at 5 only shows the maximum-repeats toast.
                number = Integer.parseInt(managernumber.getText().toString());
                if (number < 5) {
                    number = number + 1;
                    managernumber.setText(String.valueOf(number));
                    SettingInfo.getInstance().setReadNumber(number);
                } else {
                    Toast.makeText(getApplicationContext(), "最多重复5遍", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.manager_minue://减号
                // Mirror of the plus case with a floor of 0: 1 becomes 0 and is saved, while a
                // click at 0 only shows the already-minimum toast.
                number = Integer.parseInt(managernumber.getText().toString());
                if (number > 0) {
                    number = number - 1;
                    managernumber.setText(String.valueOf(number));
                    SettingInfo.getInstance().setReadNumber(number);
                } else {
                    Toast.makeText(getApplicationContext(), "已经最小了", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.manager_signout://打开华为帐号中心
                // Opens another package's account-center activity by explicit component name
                // rather than an action.
                ComponentName cn = new ComponentName("com.huawei.hwid", "com.huawei.hwid20.AccountCenter.CenterActivity");
                Intent intent = new Intent().setComponent(cn);
                startActivity(intent);
                break;
            case R.id.aboutus:
                startActivity(new Intent(this, AboutusActivityNew.class));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_word_level:
                // Without a user id, it shows a please-log-in toast and returns before any popup
                // is built.
                if (TextUtils.isEmpty(SettingInfo.getInstance().getUserId())) {
                    showToastShort("请先登录");
                    return;
                }
                // The popup is built once and reused, so the level passed in is whatever level
                // held at the first tap.
                if (wordLevelPopup == null) {
                    wordLevelPopup = new WordLevelPopup(getApplicationContext(), new OnWordLevelChooseListener() {
                        @Override
                        public void wordLevelChoose(final String result) {
                            LogUtil.i(result);
                            // The chosen level is sent to the server with a loading dialog around
                            // the request; the labels are redrawn only from onSuccess, so a failed
                            // request leaves the old display.
                            WordManager.setWordLevel(result, new HttpRequestCallback<Object>() {
                                @Override
                                public void onStart() {
                                    showLoadingDialog();
                                }

                                @Override
                                public void onSuccess(Object object) {
                                    setWordLevel(result);
                                }

                                @Override
                                public void onFinish() {
                                    closeLoadingDialog();
                                }
                            });
                        }
                    }, level);
                }
                // Anchors the popup to the level arrow, shifted left by the dp_120 size and down
                // by the dp_20 size.
                wordLevelPopup.show(ivLevelDown, -getResources().getDimensionPixelSize(R.dimen.dp_120), getResources().getDimensionPixelSize(R.dimen.dp_20));
                break;
        }
    }

    private void getWordLevel() {
        // Only fetches when a user id exists; otherwise the level row keeps its layout default.
        if (!TextUtils.isEmpty(SettingInfo.getInstance().getUserId())) {
            WordManager.getWordLevel(new HttpRequestCallback<WordLevel>() {
                @Override
                public void onStart() {
                    showLoadingDialog();
                }

                @Override
                public void onSuccess(WordLevel wordLevel) {
                    // A null body leaves level and the labels unchanged; otherwise both are
                    // updated from the same dictionary type string.
                    if (wordLevel != null) {
                        level = wordLevel.getDictionaryType();
                        setWordLevel(wordLevel.getDictionaryType());
                    }
                }

                @Override
                public void onFinish() {
                    closeLoadingDialog();
                }

                @Override
                public void onFailure(String resultCode, String resultMsg, WordLevel data) {
                    // Server failures show the returned message, and transport errors show a
                    // generic network-error toast; both also write to the log.
                    showToastShort(resultMsg);
                    LogUtil.e(resultMsg);
                }

                @Override
                public void onError(Throwable throwable) {
                    showToastShort("网络错误");
                    LogUtil.e(throwable.getLocalizedMessage());
                }
            });
        }
    }

    private void setWordLevel(String result) {
        // An empty result hides the whole level row; otherwise it splits on commas and shows one
        // label per known code.
        if (TextUtils.isEmpty(result)) {
            llWordLevel.setVisibility(View.GONE);
        } else {
            llWordLevel.setVisibility(View.VISIBLE);
            String[] levels = result.split(",");
            // All three labels are hidden first so a shorter selection clears labels left from the
            // previous one; for example, "1,3" shows tvTuofu and tvLiuJi and leaves tvSiJi hidden.
            tvTuofu.setVisibility(View.GONE);
            tvSiJi.setVisibility(View.GONE);
            tvLiuJi.setVisibility(View.GONE);
            for (int i = 0; i < levels.length; i++) {
                // Codes other than 1, 2 and 3 match no case and are ignored; repeated codes just
                // set the same label visible again.
                switch (levels[i]) {
                    case "1":
                        tvTuofu.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        tvSiJi.setVisibility(View.VISIBLE);
                        break;
                    case "3":
                        tvLiuJi.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open level popup takes the first back press and is dismissed; only when no popup is
        // showing does back leave the screen.
        if (wordLevelPopup != null && !wordLevelPopup.isDismiss()) {
            wordLevelPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
