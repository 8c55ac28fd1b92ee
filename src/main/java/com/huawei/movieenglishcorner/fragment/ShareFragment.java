/*
 * Non-cancelable dialog with a transparent window and a close button. While attached, it keeps the
 * host activity as an OnHuabiActionListener if the host implements that interface, and drops it on
 * detach. requestAction sends actionId to ActionManager.getNewUserpoints and only logs the reply
 * or the error.
 */
package com.huawei.movieenglishcorner.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.base.BaseDialogFragment;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.ActionManager;
import com.huawei.movieenglishcorner.http.model.Actioninfo;

public class ShareFragment extends BaseDialogFragment {

    private static final String ARG_NEWAPKINFO = "share";

    private Actioninfo actioninfo;


    /**
     * Sent as-is by requestAction; it starts empty and nothing in this class changes it.
     */
    String actionId = "";

    /**
     * Non-null only while attached to a host that implements the interface; callers must
     * null-check it.
     */
    OnHuabiActionListener onListener;

    public static ShareFragment newInstance(String param) {
        ShareFragment fragment = new ShareFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NEWAPKINFO, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            actioninfo = getArguments().getParcelable(ARG_NEWAPKINFO);
        }
    }

    @OnClick(R.id.huabi_close_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.huabi_close_btn:
                dismiss();
                break;
            default:
                break;
        }
    }


    private void requestAction() {
        // Outcomes are only written to the log; nothing on screen changes.
        ActionManager.getNewUserpoints(actionId, new HttpRequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtil.i(" onSuccess:" + data);
                if (!TextUtils.isEmpty(data)) {
                }
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, String data) {
                LogUtil.i("onFailure" + resultCode + " " + resultMsg);
            }

            @Override
            public void onError(Throwable t) {
                LogUtil.i("onFailure" + t.getMessage());
            }

            @Override
            public void onFinish() {
            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves onListener null.
        if (context instanceof ShareFragment.OnHuabiActionListener) {
            onListener = (ShareFragment.OnHuabiActionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the dialog keeps no reference to a host it has left.
        onListener = null;
    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_activity;
    }

    @Override
    protected void init() {
        // The dialog can then be closed only through the close button, which calls dismiss.
        setCancelable(false);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    //定义回调函数
    public interface OnHuabiActionListener {
        /**
         * Callbacks the host implements; nothing in this class calls them.
         */
        void actionCloseed(String issignin);

        void onShare();
    }
}
