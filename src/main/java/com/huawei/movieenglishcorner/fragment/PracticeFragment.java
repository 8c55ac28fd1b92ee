/*
 * Practice tab that shows how many of the user's words are mastered out of the total and launches
 * one of four quiz screens for the chosen word list. The word-list choice is restored from
 * preferences in init or picked from a popup. It is held as the allword and wordType pair that
 * every question request sends. Progress is fetched again whenever the tab resumes or becomes
 * visible. Each tap first passes a sign-in check; the fetched question list goes to a quiz
 * activity, and the PracticeResult it returns is shown in PracticeResultFragment.
 */
package com.huawei.movieenglishcorner.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseFragment;
import com.huawei.movieenglishcorner.ChooseWordActivity;
import com.huawei.movieenglishcorner.EnglishselectionActivity;
import com.huawei.movieenglishcorner.FillEmptyActivity;
import com.huawei.movieenglishcorner.ListenwordsActivity;
import com.huawei.movieenglishcorner.MainActivity;
import com.huawei.movieenglishcorner.MyWordTextActivity;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.adapter.PopAdapter;
import com.huawei.movieenglishcorner.constant.Constants;
import com.huawei.movieenglishcorner.dbmanager.DbWordManager;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.PracticeInfoMessage;
import com.huawei.movieenglishcorner.http.manager.SubjectManager;
import com.huawei.movieenglishcorner.http.model.PracticeInfo;
import com.huawei.movieenglishcorner.http.model.PracticeResult;
import com.huawei.movieenglishcorner.http.model.SubjectResult;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.LoginUtil;
import com.huawei.movieenglishcorner.utils.PreferenceUtil;
import com.huawei.movieenglishcorner.view.circleprogress.CircleProgress;

import java.util.ArrayList;
import java.util.Objects;

public class PracticeFragment extends BaseFragment {

    @BindView(R.id.circle_progress_bar)
    CircleProgress circleProgress;
    @BindView(R.id.spinner)
    TextView spinner;

    /**
     * 英文选中文
     */
    private final int ENGLISH_CHOOSE_CH_TYPE = 1;
    /**
     * 中文选英文
     */
    private final int CHINESE_CHOOSE_CH_TYPE = 2;
    /**
     * 听音选词义
     */
    private final int LISTEN_CHOOSE_CH_TYPE = 3;
    /**
     * 拼写填空
     */
    private final int SPELL_CHOOSE_CH_TYPE = 4;
    /**
     * Paired with wordType to pick the word list: "all" for the full list and the three graded
     * lists, empty for the personal word book; init and the popup always set both together.
     */
    private String allword = "all";
    /**
     * Empty means no grade filter; "1", "2" and "3" select the three graded vocabulary lists, in
     * the same order as the popup items at positions 3 to 5.
     */
    private String wordType = "";
    /**
     * Matched in onActivityResult so that only results from the quiz screens open the result
     * dialog.
     */
    private final int START_PRACTICE_REQUEST_CODE = 10000;
    /**
     * Supplied by the host through setHandle and null-checked before use, since it may never be
     * set.
     */
    MainActivity.MyHandler handler;
    /**
     * Last value given to setUserVisibleHint; onResume reads it so a hidden tab does not request
     * progress.
     */
    private boolean isVisibleToUser;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_practice;
    }

    public void setHandle(MainActivity.MyHandler handler) {
        LogUtil.i("setHandle");
        this.handler = handler;
    }

    @Override
    protected void init() {
        StatusBarHelper.statusBarLightMode(getActivity());

        // Reads the label saved by showPopupWindow, or the placeholder label when nothing is
        // saved. The labels compared below must match the popup's strings exactly.
        String spiner = PreferenceUtil.getValue(getContext(), "MovieEnglishCornerConfig", "practice_type", "请选择词库");
        // The placeholder leaves the spinner's layout text untouched and falls back to the full
        // list; a saved string matching no branch keeps the field defaults ("all", "").
        if (Objects.equals(spiner, "请选择词库")) {
            allword = "all";
            wordType = "";
        } else if (Objects.equals(spiner, "全部词库")) {
            spinner.setText("全部词库");
            allword = "all";
            wordType = "";
        } else if (Objects.equals(spiner, "我的单词本")) {
            spinner.setText("我的单词本");
            allword = "";
            wordType = "";
        } else if (Objects.equals(spiner, "托业词汇")) {
            spinner.setText("托业词汇");
            allword = "all";
            wordType = "1";
        } else if (Objects.equals(spiner, "四级词汇")) {
            spinner.setText("四级词汇");
            allword = "all";
            wordType = "2";
        } else if (Objects.equals(spiner, "六级词汇")) {
            spinner.setText("六级词汇");
            allword = "all";
            wordType = "3";
        }

        // Shows an empty 0/0 ring until setdate's reply arrives.
        circleProgress.setHint("0/0");
        circleProgress.setMaxValue(0);
        circleProgress.setValue(0);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on return from a quiz or another screen, but only while this tab is the
        // visible one.
        if (isVisibleToUser) {
            setdate();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        // The visibility hint can arrive before the view exists; the viewCreated check keeps
        // setdate from writing to circleProgress too early.
        if (viewCreated && isVisibleToUser) {
            StatusBarHelper.statusBarLightMode(getActivity());
            setdate();
        }
    }

    @OnClick({R.id.workbook, R.id.spell_in_blank, R.id.spinner,
            R.id.english_choose_meaning, R.id.listen_to_meaning, R.id.chinese_choose_meaning})
    public void onViewClicked(View view) {
        // Ignores rapid repeated taps so a question request or popup is not started twice.
        if (isFastClick()) return;
        LoginUtil.signIn(true, new LoginUtil.LoginCallBack() {
            @Override
            public void isloginSuccess(boolean isSuccess,boolean isFrist) {
                LogUtil.i("isloginSuccess--" + isSuccess);
                if (isSuccess) {
                    // On a first sign-in with pending action info, the tap only triggers
                    // Constants.SHOW_HUABI on the host handler and clears the first-login flag;
                    // the chosen feature is not opened, so the user must tap again.
                    if (isFrist && SettingInfo.getInstance().getHuabi_actioninfo() != null) {
                        SettingInfo.getInstance().setAppFirstLogin(false);
                        if (PracticeFragment.this.handler != null) {
                            PracticeFragment.this.handler.sendEmptyMessage(Constants.SHOW_HUABI);
                        }

                    } else if (SettingInfo.getInstance().isAppFirstLogin()) {
                        // The flag is cleared before sending, so the turntable message goes out at
                        // most once per first login.
                        SettingInfo.getInstance().setAppFirstLogin(false);
                        if (PracticeFragment.this.handler != null) {
                            PracticeFragment.this.handler.sendEmptyMessage(Constants.SHOW_TURNTABLE);
                        }
                    } else {
                        // Reached only when neither first-login message was sent; each quiz button
                        // maps to its type code.
                        switch (view.getId()) {
                            case R.id.spinner:
                                showPopupWindow();
                                break;
                            case R.id.english_choose_meaning://英文选词义
                                setdates(ENGLISH_CHOOSE_CH_TYPE);
                                break;
                            case R.id.spell_in_blank://拼写填空
                                setdates(SPELL_CHOOSE_CH_TYPE);
                                break;
                            case R.id.listen_to_meaning://听音选词义
                                setdates(LISTEN_CHOOSE_CH_TYPE);
                                break;
                            case R.id.chinese_choose_meaning://中文选词义
                                setdates(CHINESE_CHOOSE_CH_TYPE);
                                break;
                            case R.id.workbook:
                                startActivity(new Intent(getActivity(), MyWordTextActivity.class));
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
    }

    @BindView(R.id.workbook)
    ImageView book;
    @BindView(R.id.spell_in_blank)
    ImageView pinxietiankong;
    @BindView(R.id.english_choose_meaning)
    ImageView yinwenxuanyi;
    @BindView(R.id.listen_to_meaning)
    ImageView tingyinbianyi;
    @BindView(R.id.chinese_choose_meaning)
    ImageView zhongwenxuanci;


    /**
     * Fetches mastered and total counts from the server and draws them on the progress ring.
     */
    private void setdate() {
        //设置练习数据
        PracticeInfoMessage.PracticeInfo(new HttpRequestCallback<PracticeInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(PracticeInfo data) {
                if (data != null) {
                    // For example, 12 mastered of 50 gives the hint "12/50" and fills the ring to
                    // 12 out of a maximum of 50.
                    circleProgress.setHint(data.getMasterCount() + "/" + data.getTotolCount());
                    circleProgress.setMaxValue(data.getTotolCount());
                    circleProgress.setValue(data.getMasterCount());
                    // A local word count that differs from the server total marks the local store
                    // as out of sync.
                    if (DbWordManager.getInstance().getCountNumByUserId() != data.getTotolCount()) {
                        DbWordManager.getInstance().setSyn(false);
                    }
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * Requests questions for the current word list and quiz type, then opens the matching quiz
     * activity; the loading dialog is closed in onFinish whatever the outcome.
     */
    private void setdates(int type) {
        LogUtil.i("setdates:");
        // Sends allword, wordType, the type code and the literal 1, in that order.
        SubjectManager.getSubjectList(allword, wordType, type, 1, new HttpRequestCallback<SubjectResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(SubjectResult data) {

                Intent intent = null;
                // Each quiz activity builds its own intent from the same type code and word-list
                // pair, so the quiz can request more questions for the same list.
                switch (type) {
                    case ENGLISH_CHOOSE_CH_TYPE://英文选词义
                        intent = EnglishselectionActivity.getIntentToTestActivity(ENGLISH_CHOOSE_CH_TYPE, allword, wordType);
                        break;
                    case CHINESE_CHOOSE_CH_TYPE://中文选词义
                        intent = ChooseWordActivity.getIntentToTestActivity(CHINESE_CHOOSE_CH_TYPE, allword, wordType);
                        break;
                    case LISTEN_CHOOSE_CH_TYPE://听音选词义
                        intent = ListenwordsActivity.getIntentToTestActivity(LISTEN_CHOOSE_CH_TYPE, allword, wordType);
                        break;
                    case SPELL_CHOOSE_CH_TYPE://拼写填空
                        intent = FillEmptyActivity.getIntentToTestActivity(SPELL_CHOOSE_CH_TYPE, allword, wordType);
                        break;
                }

                // The question list travels as a Serializable extra under the key "subject".
                Bundle bundle = new Bundle();
                bundle.putSerializable("subject", data.getList());
                intent.putExtras(bundle);

                LogUtil.i("startActivity(intent)");
                // Started for a result so the score returned by the quiz comes back to
                // onActivityResult.
                startActivityForResult(intent, START_PRACTICE_REQUEST_CODE);
            }

            @Override
            public void onError(Throwable t) {
                showToastShort("题目加载失败");
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, SubjectResult data) {
                // A "200" code with no questions means the request worked but the chosen list is
                // empty, so the user is told there are no new words and asked to try the word
                // bank; any other failure gets the generic load-failed message.
                if ("200".equals(resultCode) &&
                        (data == null || data.getList() == null || data.getList().isEmpty())) {
                    showToastShort("没有生词哦，快去词库试试吧");
                } else {
                    showToastShort("题目加载失败");
                }
            }

            @Override
            public void onFinish() {
                closeLoadingDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled quizzes or other request codes show nothing.
        if (requestCode == START_PRACTICE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Reads the result the quiz activity put under "result" and shows it in a dialog
            // tagged "practiceResult".
            PracticeResult practiceResult = data.getParcelableExtra("result");
            PracticeResultFragment.newInstance(practiceResult)
                    .show(getFragmentManager(), "practiceResult");
        }
    }


    /**
     * Builds a drop-down of the six word-list labels under the spinner; choosing one updates the
     * word list and saves the label.
     */
    private void showPopupWindow() {
        ArrayList<String> kindsList = new ArrayList<>();
        kindsList.add("请选择词库");
        kindsList.add("全部词库");
        kindsList.add("我的单词本");
        kindsList.add("托业词汇");
        kindsList.add("四级词汇");
        kindsList.add("六级词汇");

        PopupWindow popupWindow = new PopupWindow(getActivity());
        popupWindow.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_140));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        ListView listView = (ListView) LayoutInflater.from(this.getContext()).inflate(R.layout.view_word_ku_choose, null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder label: it only closes the popup, leaving the
                // current list, spinner text and saved value unchanged.
                if (position == 0) {
                    popupWindow.dismiss();
                } else {
                    if (position == 1) {
                        allword = "all";
                        wordType = "";
                    } else if (position == 2) {
                        allword = "";
                        wordType = "";
                    } else if (position == 3) {
                        allword = "all";
                        wordType = "1";
                    } else if (position == 4) {
                        allword = "all";
                        wordType = "2";
                    } else if (position == 5) {
                        allword = "all";
                        wordType = "3";
                    }
                    // The label is saved so init can restore the same word list the next time this
                    // fragment starts.
                    spinner.setText(kindsList.get(position));
                    PreferenceUtil.saveValue(getContext(), "MovieEnglishCornerConfig", "practice_type", kindsList.get(position));
                    popupWindow.dismiss();
                }
            }
        });

        listView.setAdapter(new PopAdapter(kindsList, getContext()));
        popupWindow.setContentView(listView);

        // 这个是为了点击“返回Back”也能使其消失，并且不影响你的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Together with focusable and the background drawable, the popup takes focus and the Back
        // key closes it.
        popupWindow.setOutsideTouchable(false);
        /**设置可以获取集点*/
        popupWindow.setFocusable(true);

        // Anchored under the spinner text view that opened it.
        popupWindow.showAsDropDown(spinner);
    }
}
