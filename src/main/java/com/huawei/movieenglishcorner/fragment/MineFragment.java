/*
 * Shows the user's profile page: avatar, nickname, user ID, app version, chosen word-level badges,
 * and entry points to other screens. Most taps go to clickOperate, which runs LoginUtil.signIn and
 * opens the target screen from its callback. When the callback sees a first login, it posts a
 * reward message to the MainActivity handler instead of opening the screen. Profile data is
 * re-read from the SettingInfo singleton when the page becomes visible and on resume. The word
 * level is fetched once from WordManager during init and drawn by setWordLevel. setHandle must be
 * called beforehand for the handler messages to be posted; with no handler they are skipped.
 */
package com.huawei.movieenglishcorner.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseFragment;
import com.huawei.movieenglishcorner.CollectionActivity;
import com.huawei.movieenglishcorner.FeedbackActivityNew;
import com.huawei.movieenglishcorner.HistoryActivity;
import com.huawei.movieenglishcorner.InvitationActivity;
import com.huawei.movieenglishcorner.MainActivity;
import com.huawei.movieenglishcorner.ManageActivity;
import com.huawei.movieenglishcorner.MyWordTextActivity;
import com.huawei.movieenglishcorner.PersonInformationActivity;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.constant.BurialConstants;
import com.huawei.movieenglishcorner.constant.Constants;
import com.huawei.movieenglishcorner.event.OnWordLevelChooseListener;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.manager.VersionManager;
import com.huawei.movieenglishcorner.http.manager.WordManager;
import com.huawei.movieenglishcorner.http.model.NewApkInfo;
import com.huawei.movieenglishcorner.http.model.WordLevel;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.popup.WordLevelPopup;
import com.huawei.movieenglishcorner.utils.LoginUtil;
import com.huawei.movieenglishcorner.utils.SysUtil;
import com.huawei.movieenglishcorner.utils.ToastUtils;
import com.huawei.movieenglishcorner.widget.GlideCircleTransform;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_wordbook)
    TextView tvWordbook;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.tv_invitation)
    TextView tvInvitation;
    @BindView(R.id.tv_manage)
    ImageView tvmanage;
    @BindView(R.id.tv_appUpdate)
    RelativeLayout tvAppUpdate;
    @BindView(R.id.dian)
    ImageView dian;
    @BindView(R.id.uuid)
    TextView uuid;
    @BindView(R.id.nowapk)
    TextView nowapk;
    // 华为登出请求
    public static final int HW_SIGN_OUT_WHAT = 1000000;
    // 华为登录请求
    public static final int HW_SIGN_IN_WHAT = 1000001;
    @BindView(R.id.tv_tuofu)
    TextView tvTuofu;
    @BindView(R.id.tv_si_ji)
    TextView tvSiJi;
    @BindView(R.id.tv_liu_ji)
    TextView tvLiuJi;
    @BindView(R.id.ll_word_level)
    LinearLayout llWordLevel;
    @BindView(R.id.iv_level_down)
    ImageView ivLevelDown;

    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are only valid between
     * those two calls.
     */
    Unbinder unbinder;
    /**
     * Built in init before the first setPersonInfo call, then reused for both the placeholder and
     * the real avatar loads.
     */
    private GlideCircleTransform glideCircleTransform;
    /**
     * Created on the first word-level tap and reused after that, so the level handed to its
     * constructor is the value held at that first tap.
     */
    private WordLevelPopup wordLevelPopup;
    /**
     * Comma-separated dictionary type from the last successful getWordLevel; it stays empty until
     * that request succeeds.
     */
    private String level = "";



    /**
     * Stays null until setHandle is called; every use checks for null, so without it the
     * first-login messages are not sent.
     */
    MainActivity.MyHandler mainhandler;

    public void setHandle(MainActivity.MyHandler handler) {
        LogUtil.i("setHandle");
        this.mainhandler = handler;
    }

    /**
     * The flag goes into the arguments so it survives fragment re-creation; init reads it back, so
     * the fragment must be built through this method or getArguments would be null there.
     */
    public static MineFragment newInstance(boolean updateApk) {
        MineFragment personalPageFragment = new MineFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("updateApk", updateApk);
        personalPageFragment.setArguments(bundle);
        return personalPageFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void init() {
        // The invitation entry is shown only while SettingInfo's open-action flag is true.
        if (SettingInfo.getInstance().getOpenAction()) {
            this.tvInvitation.setVisibility(View.VISIBLE);
        } else {
            this.tvInvitation.setVisibility(View.GONE);
        }
        // 切换页面设置状态栏图标成暗色模式
        StatusBarHelper.statusBarDarkMode(getActivity());
        glideCircleTransform = new GlideCircleTransform(getContext());
        setPersonInfo();
        // The red dot appears when updateApk is false, for example newInstance(false), and stays
        // hidden for true.
        if (!getArguments().getBoolean("updateApk")) {
            dian.setVisibility(View.VISIBLE);
        }
        String version = SysUtil.getAppVersionName(getContext());
        nowapk.setText("V" + version);
        // Runs after setPersonInfo; it does nothing unless a user ID is already stored.
        getWordLevel();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // viewCreated guards against touching ButterKnife-bound views before the view exists,
        // because this hint can arrive before onCreateView.
        if (isVisibleToUser && viewCreated) {
            // 切换页面设置状态栏图标成暗色模式
            StatusBarHelper.statusBarDarkMode(getActivity());
            setPersonInfo();
        }
    }

    /**
     * 显示个人信息
     */
    private void setPersonInfo() {
        // An empty open ID is treated as signed out. An empty load shows only the placeholder, the
        // name becomes a login prompt, and INVISIBLE hides the ID while keeping its layout space.
        if (TextUtils.isEmpty(SettingInfo.getInstance().getHwOpenId())) {
            Glide.with(this)
                    .load("")
                    .placeholder(R.mipmap.persionface)
                    .transform(glideCircleTransform)
                    .into(ivHead);
            tvName.setText("点击登录");
            uuid.setVisibility(View.INVISIBLE);
        } else {
            Glide.with(this)
                    .load(SettingInfo.getInstance().getmPhotoAddress())
                    .placeholder(R.mipmap.persionface)
                    .transform(glideCircleTransform)
                    .into(ivHead);
            // A signed-in user with no account name still gets a label, so the text never stays
            // blank.
            if (TextUtils.isEmpty(SettingInfo.getInstance().getmAccount())) {
                tvName.setText("未设置昵称");
            } else {
                tvName.setText(SettingInfo.getInstance().getmAccount());
            }
            uuid.setVisibility(View.VISIBLE);
            uuid.setText(String.valueOf("ID:" + SettingInfo.getInstance().getUserId()));

        }
    }

    @OnClick({2131297048, 2131296623, 2131296835, 2131297040, 2131297066, 2131297030, 2131297027, 2131297026,
            2131297079, 2131297016, 2131297008, 2131297033})
    public void onViewClicked(View view) {
        // Repeated taps in quick succession are dropped by the base class check, so one tap cannot
        // start two logins or two activities.
        if (isFastClick()) {
            return;
        }

        // Settings and the update check run directly. Every other id, including unlisted ones
        // through default, goes to clickOperate with forceLogin true, so those screens require
        // login first.
        switch (view.getId()) {
            //个人头像
            case R.id.iv_head:
                clickOperate(view.getId(),true);

                break;
            //个人昵称
            case R.id.tv_name:
                clickOperate(view.getId(),true);
                break;
            //华为花币中心
            case R.id.tv_huabicenter:
                clickOperate(view.getId(),true);
                break;
            //单词本
            case R.id.tv_wordbook:
                clickOperate(view.getId(),true);
                break;

            //历史记录
            case R.id.tv_history:
                clickOperate(view.getId(),true);
                break;
            //我的收藏
            case R.id.tv_collection:
                clickOperate(view.getId(),true);
                break;

            //意见反馈
            case R.id.tv_feedback:
                clickOperate(view.getId(),true);
                break;
            //邀请好友
            case R.id.tv_invitation:
                clickOperate(view.getId(),true);
                break;

            //检查更新
            case R.id.tv_appUpdate:
                // The loading dialog opens in onStart and closes in onFinish. onSuccess means no
                // newer build exists. In onFailure, result code "1" carries the new apk info and
                // opens UpdateApkFragment as a child dialog; any other code just shows the reason.
                VersionManager.checkAppVersion(new HttpRequestCallback<NewApkInfo>() {
                    @Override
                    public void onStart() {
                        // 显示等待框
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(NewApkInfo newApkInfo) {
                        showToastLong("已是最新版本");
                    }

                    @Override
                    public void onFailure(String resultCode, String reason, NewApkInfo newApkInfo) {

                        if ("1".equals(resultCode)) {
                            UpdateApkFragment.newInstance(newApkInfo)
                                    .show(getChildFragmentManager(), "updateApk");

                        } else {
                            showToastLong(reason);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // 显示错误信息
                         if (throwable instanceof ConnectException) {
                            showToastShort("请检查网络连接");
                        } else if (throwable instanceof JSONException) {
                            showToastShort("数据解析错误");
                        } else if (throwable instanceof SocketTimeoutException) {
                            showToastShort("网络超时");
                        } else {
                            showToastShort(throwable.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // 关闭进度框
                        closeLoadingDialog();
                    }
                });
                break;
            //设置
            case R.id.tv_manage:
                startActivity(new Intent(getContext(), ManageActivity.class));
                break;
            case R.id.rl_word_level:
                // 单词等级
                clickOperate(view.getId(),true);
                break;

            default:
                clickOperate(view.getId(),true);
                break;
        }

    }

    /**
     * Sign-in runs first and the rest happens in its callback, so the navigation below only takes
     * place after LoginUtil reports a result.
     */
    private void clickOperate(final int id,final boolean forceLogin) {
   LogUtil.i("clickOperate");
        LoginUtil.signIn(forceLogin, new LoginUtil.LoginCallBack() {
            @Override
            public void isloginSuccess(boolean isLoginSuccess,boolean isFirstLogin) {
                LogUtil.i("isloginSuccess--"+isLoginSuccess);
                if (isLoginSuccess){
                    // A first login that has reward info clears the app-first-login flag and posts
                    // SHOW_HUABI. Otherwise, a still-set first-login flag is cleared and
                    // SHOW_TURNTABLE is posted. Only when neither applies does the tapped target
                    // open, so the tap that triggers a reward does not navigate.
                    if (isFirstLogin&&SettingInfo.getInstance().getHuabi_actioninfo()!=null){
                        SettingInfo.getInstance().setAppFirstLogin(false);
                        LogUtil.i("dasdasdasdasdasd");
                        if(mainhandler!=null)
                            mainhandler.sendEmptyMessage(Constants.SHOW_HUABI);
                    }else{
                        LogUtil.i("dasdasdasdasdasd");
                        if(SettingInfo.getInstance().isAppFirstLogin()){
                            SettingInfo.getInstance().setAppFirstLogin(false);
                            if(mainhandler!=null)
                                mainhandler.sendEmptyMessage(Constants.SHOW_TURNTABLE);

                        }else {
                            switch (id){
                                //个人头像
                                case R.id.iv_head:
                                    startActivity(new Intent(getContext(), PersonInformationActivity.class));
                                    break;
                                //个人昵称
                                case R.id.tv_name:
                                    startActivity(new Intent(getContext(), PersonInformationActivity.class));
                                    break;
                                //华为花币中心
                                case R.id.tv_huabicenter:
                                    // The implicit action may have no activity to handle it; the
                                    // catch turns that failure into a toast instead of a crash.
                                    try {
                                        Intent intentTemp = new Intent("com.huawei.pay.intent.action.HCOIN");
                                        startActivity(intentTemp);
                                    } catch (Throwable t) {
                                        LogUtil.i(""+t.getMessage());
                                        ToastUtils.showToast(getContext(),"您的手机暂不支持华为花币中心");

                                    }

                                    break;
                                //单词本
                                case R.id.tv_wordbook:
                                    startActivity(new Intent(getContext(), MyWordTextActivity.class));
                                    break;

                                //历史记录
                                case R.id.tv_history:
                                    startActivity(new Intent(getContext(), HistoryActivity.class));
                                    break;
                                //我的收藏
                                case R.id.tv_collection:
                                    startActivity(new Intent(getContext(), CollectionActivity.class));
                                    break;

                                //意见反馈
                                case R.id.tv_feedback:
                                    startActivity(new Intent(getContext(), FeedbackActivityNew.class));
                                    break;
                                //邀请好友
                                case R.id.tv_invitation:
                                    startActivity(new Intent(getContext(), InvitationActivity.class));
                                    // The invite click is recorded only after the invitation
                                    // screen has been started.
                                    DataBurialPointManager.OldNewFriends();
                                    break;

                                case R.id.rl_word_level:
                                    // 单词等级
                                    if (TextUtils.isEmpty(SettingInfo.getInstance().getUserId())) {
                                        showToastShort("请先登录");
                                        return;
                                    }
                                    DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_CLICK, BurialConstants.CLICK_FANWEI);
                                    // The chosen levels are sent to the server first; the badges
                                    // are redrawn through setWordLevel only on a successful
                                    // response.
                                    if (wordLevelPopup == null) {
                                        wordLevelPopup = new WordLevelPopup(getContext(), new OnWordLevelChooseListener() {
                                            @Override
                                            public void wordLevelChoose(String result) {
                                                LogUtil.i(result);
                                                WordManager.setWordLevel(result, new HttpRequestCallback<Object>() {
                                                    @Override
                                                    public void onStart() {
                                                    }

                                                    @Override
                                                    public void onSuccess(Object o) {
                                                        setWordLevel(result);
                                                    }

                                                    @Override
                                                    public void onFinish() {
                                                    }
                                                });
                                            }
                                        },level);
                                    }

                                    // The popup is anchored to the down arrow and offset left and
                                    // down by the dp_120 and dp_20 dimension resources.
                                    wordLevelPopup.show(ivLevelDown,
                                            -getResources().getDimensionPixelSize(R.dimen.dp_120),
                                            getResources().getDimensionPixelSize(R.dimen.dp_20));
                                break;
                                default:
                                break;
                            }
                        }
                    }
                }
                // Runs after any sign-in result, so a login that just completed updates the
                // avatar, name and ID right away.
                setPersonInfo();
            }
        });
    }

    /**
     * Skipped when no user ID is stored. On success the level is kept for the popup and drawn; on
     * failure the server message is shown as a toast.
     */
    private void getWordLevel() {
        LogUtil.i("getWordLevel()");
        if (!TextUtils.isEmpty(SettingInfo.getInstance().getUserId())) {
            WordManager.getWordLevel(new HttpRequestCallback<WordLevel>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(WordLevel wordLevel) {
                    if (wordLevel != null){
                        level = wordLevel.getDictionaryType();
                        setWordLevel(wordLevel.getDictionaryType());
                    }
                }

                @Override
                public void onFinish() {
                    closeLoadingDialog();
                }

                @Override
                public void onFailure(String errorCode, String errMsg, WordLevel wordLevel) {
                    showToastShort(errMsg);
                    LogUtil.e(errMsg);
                }

                @Override
                public void onError(Throwable throwable) {
                    showToastShort("网络错误");
                    LogUtil.e(throwable.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Example: "1,3" splits into "1" and "3", which shows tvTuofu and tvLiuJi and leaves tvSiJi
     * hidden. Unknown tokens are ignored, and an empty or null value hides the whole row.
     */
    private void setWordLevel(String wordLevel) {
            if( TextUtils.isEmpty(wordLevel)){
                llWordLevel.setVisibility(View.GONE);
            }else {
                llWordLevel.setVisibility(View.VISIBLE);
                String[] levels = wordLevel.split(",");
                // All three badges are hidden first so that a level removed since the last call
                // does not stay visible.
                tvTuofu.setVisibility(View.GONE);
                tvSiJi.setVisibility(View.GONE);
                tvLiuJi.setVisibility(View.GONE);

                for (int i = 0; i < levels.length; i++) {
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
                        default:
                            break;
                    }
                }
            }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up profile changes made on other screens, such as PersonInformationActivity, when
        // the user returns here.
        setPersonInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the view that the base class inflated from getContentViewId, so it happens
        // after the super call.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view references so they are not used after the view is gone.
        unbinder.unbind();
    }
}
