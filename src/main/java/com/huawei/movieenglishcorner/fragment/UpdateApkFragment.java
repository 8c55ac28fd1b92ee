/*
 * Shows a dialog describing an available app update and passes the user's choice to the hosting
 * activity. newInstance stores the NewApkInfo in the arguments, onCreate reads it back, and init
 * fills in the version, changelog and size from it. The host receives callbacks only if it
 * implements OnUpdateApkListener; the reference is taken in onAttach and dropped in onDetach.
 */
package com.huawei.movieenglishcorner.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.base.BaseDialogFragment;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.model.NewApkInfo;
import com.huawei.movieenglishcorner.utils.SysUtil;
import com.huawei.movieenglishcorner.utils.UnitUtil;

public class UpdateApkFragment extends BaseDialogFragment {

    @BindView(R.id.tv_version_name)
    TextView tvVersionName;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.btn_close)
    Button btnClose;

    @BindView(R.id.btn_update)
    Button btnUpdate;

    @BindView(R.id.tv_version_size)
    TextView tvVersionSize;

    private NewApkInfo newApkInfo;
    private OnUpdateApkListener onUpdateApkListener;
    private static final String ARG_NEWAPKINFO = "newApkInfo";

    public static UpdateApkFragment newInstance(NewApkInfo newApkInfo) {
        UpdateApkFragment fragment = new UpdateApkFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_NEWAPKINFO, newApkInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            newApkInfo = (NewApkInfo) getArguments().getParcelable(ARG_NEWAPKINFO);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_update_apk;
    }

    @Override
    protected void init() {
        // Back presses and outside taps do not close the dialog. The transparent window background
        // lets the layout's own background show through.
        setCancelable(false);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tvVersionName.setText("最新版本:"+newApkInfo.getVersionName());
        tvDesc.setText(newApkInfo.getUpgradeContent());
        tvVersionSize.setText("新版本大小:"+ UnitUtil.getFileSizeForM(newApkInfo.getFileSize()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface still gets the dialog, but the buttons then just dismiss
        // it.
        if (context instanceof OnUpdateApkListener) {
            onUpdateApkListener = (OnUpdateApkListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onUpdateApkListener = null;
    }

    @OnClick({R.id.btn_close, R.id.btn_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                if (onUpdateApkListener != null) {
                    // Passes the update's required flag on close; the host decides how to react.
                    onUpdateApkListener.onQiangzhi(newApkInfo.getRequired());
                }
                dismiss();
                break;
            case R.id.btn_update:
                // Checks storage permission first. If it is granted, the host receives the same
                // update info and the dialog closes; otherwise a toast appears and the dialog
                // stays open.
                SysUtil.requestSDPermissions(this, new HttpRequestCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            if (onUpdateApkListener != null) {
                                onUpdateApkListener.onUpdateApk(newApkInfo);
                            }
                            dismiss();
                        } else {
                            showToastLong("没有存储权限无法升级");
                        }
                    }
                });

                break;
        }
    }

    public interface OnUpdateApkListener {
        void onUpdateApk(NewApkInfo newApkInfo);

        void onQiangzhi(int isQiangzhi);
    }
}
