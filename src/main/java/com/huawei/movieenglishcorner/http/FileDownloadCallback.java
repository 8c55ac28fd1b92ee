package com.huawei.movieenglishcorner.http;

import java.io.File;

public interface FileDownloadCallback {
    /**
     * start download
     */
    void onStart();

    /**
     * the download success
     *
     * @param downloadFile the downloaded file
     */
    void onSuccess(File downloadFile);


    /**
     * download failed
     */
    void onFailure();

    /**
     * downloading
     *
     * @param progress progress value
     */
    void onProgress(int progress);
}
