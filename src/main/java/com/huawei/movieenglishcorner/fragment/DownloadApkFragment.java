/*
 * Shows a download dialog that the user cannot cancel. It fetches the new APK described by
 * NewApkInfo, moves a progress bar as the download proceeds, and installs the file when the
 * download completes. The download starts in init, so the argument parsed in onCreate and the
 * bound progress bar must already exist by then.
 */
package com.huawei.movieenglishcorner.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.huawei.baselibrary.base.BaseDialogFragment;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.http.Api;
import com.huawei.movieenglishcorner.http.FileDownloadCallback;
import com.huawei.movieenglishcorner.http.manager.VersionManager;
import com.huawei.movieenglishcorner.http.model.FileDownloadInfo;
import com.huawei.movieenglishcorner.http.model.NewApkInfo;
import com.huawei.movieenglishcorner.utils.FileUtil;
import com.huawei.movieenglishcorner.utils.SysUtil;

import java.io.File;

public class DownloadApkFragment extends BaseDialogFragment {
    private static final String ARG_NEWAPKINFO = "newApkInfo";
    @BindView(R.id.pb_download) ProgressBar progressBar;

    private NewApkInfo newApkInfo;

    public static DownloadApkFragment newInstance(NewApkInfo newApkInfo) {
        DownloadApkFragment fragment = new DownloadApkFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_NEWAPKINFO, newApkInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            newApkInfo = getArguments().getParcelable(ARG_NEWAPKINFO);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_download;
    }

    @Override
    protected void init() {
        // The dialog cannot be cancelled, so the user cannot back out while the download runs; it
        // closes only on success or failure.
        setCancelable(false);
        //设置dialogFragment背景透明
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Saves the file as MovieEnglishCorner.apk under the app root path, with the URL built by
        // prefixing the server address to the download location. The size string is parsed with
        // Long.valueOf, which throws NumberFormatException if the string is not numeric.
        FileDownloadInfo fileDownloadInfo = new FileDownloadInfo("MovieEnglishCorner.apk", FileUtil.getAppRootPath("MovieEnglish"), Api.HTTP_ADDRESS +
                newApkInfo.getDownloadLocation(), Long.valueOf(newApkInfo.getFileSize()));
        VersionManager.downloadApk(fileDownloadInfo, new FileDownloadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {
                progressBar.setProgress(progress);
            }

            @Override
            public void onFailure() {
                // Posts to the main looper because dismiss and Toast touch the UI, and this
                // callback may arrive off the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        Toast.makeText(getContext(),"下载失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onSuccess(File file) {
                // Hands the file path to the installer before closing the dialog.
                SysUtil.installApk(getContext(),file.getAbsolutePath());
                dismiss();
            }
        });
    }
}
