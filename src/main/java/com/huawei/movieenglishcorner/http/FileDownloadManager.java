/*
 * Downloads a file over HTTP on RxJava's IO scheduler and reports progress to a DownloadCallBack.
 * downloadFile wraps downFile in an Observable, and each FileDownloadProgress that downFile emits
 * reaches the callback's onSuccess, on the main thread or the IO thread as the caller chooses.
 * Bytes are written to a ".temp" file next to the target, which is renamed only after the whole
 * stream is written. A non-200 response, a stream error or a failed rename ends the stream through
 * onError.
 */
package com.huawei.movieenglishcorner.http;

import android.annotation.SuppressLint;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.movieenglishcorner.http.model.FileDownloadInfo;
import com.huawei.movieenglishcorner.http.model.FileDownloadProgress;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.jsoup.HttpStatusException;

/**
 * 文件下载（使用RxJava方式下载）
 */
@SuppressLint("CheckResult")
public class FileDownloadManager {
    /**
     * 文件下载回调
     */
    public interface DownloadCallBack {
        /**
         * Called once per progress item, not only at the end: intermediate items carry false and a
         * percentage, and the last carries true, 100 and the saved file.
         */
        void onSuccess(FileDownloadProgress downloadProgress);
        void onError(Throwable e);
    }

    /**
     * Returns at once; the download starts when subscribed here and runs on an IO thread.
     * Completion is not passed to the callback, so the final item with the file is the only end
     * signal on success.
     */
    public static void downloadFile(FileDownloadInfo fileDownloadInfo, DownloadCallBack downloadCallback,boolean isMainThread) {
        Observable<FileDownloadProgress> observable = Observable.create(new ObservableOnSubscribe<FileDownloadProgress>() {
            @Override
            public void subscribe(ObservableEmitter<FileDownloadProgress> observer) throws Exception {
                try {
                    FileDownloadManager.downFile(fileDownloadInfo, observer);
                    // Reached only after downFile returned normally, meaning the rename succeeded
                    // and the final item was emitted.
                    observer.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from downFile, including the non-200 and rename failures,
                    // becomes the error that reaches DownloadCallBack.onError.
                    observer.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());

        // With true, callbacks are switched to the Android main thread; with false they run on the
        // IO thread that does the download.
        if (isMainThread) {
            observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<FileDownloadProgress>() {
                        @Override
                        public void accept(FileDownloadProgress downloadProgress) throws Exception {
                            //在IO线程完成下载，切换到主线程处理回调
                            LogUtil.i(Thread.currentThread().getName());
                            if (downloadCallback != null) {
                                downloadCallback.onSuccess(downloadProgress);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtil.i(Thread.currentThread().getName());
                            if (downloadCallback != null) {
                                downloadCallback.onError(throwable);
                            }
                        }
                    });
        } else {
            observable.subscribe(new Consumer<FileDownloadProgress>() {
                @Override
                public void accept(FileDownloadProgress downloadProgress) throws Exception {
                    //在IO线程完成下载
                    LogUtil.i(Thread.currentThread().getName());
                    if (downloadCallback != null) {
                        downloadCallback.onSuccess(downloadProgress);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    LogUtil.i(Thread.currentThread().getName());
                    if (downloadCallback != null) {
                        downloadCallback.onError(throwable);
                    }
                }
            });
        }
    }

    /**
     * 实际下载操作
     */
    private static void downFile(FileDownloadInfo fileDownloadInfo, ObservableEmitter<FileDownloadProgress> observer) throws Exception {
        URL url = new URL(fileDownloadInfo.getDownloadUrl());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");//设置请求方式
        connection.setDoInput(true);//可读入
        connection.setConnectTimeout(10 * 1000);//设置连接超时10秒
        connection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
        connection.setRequestProperty("Charset", "UTF-8");
        connection.setUseCaches(false); //禁止缓存
        connection.connect();//建立连接
        int responseCode = connection.getResponseCode();
        // Any other status, such as 206 or a redirect, is rejected before a file is created, and
        // the code travels in the exception.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            throw new HttpStatusException("下载失败", responseCode, "");
        }
        InputStream inputStream = connection.getInputStream();
        BufferedSource source = Okio.buffer(Okio.source(inputStream));
        // Writing to a ".temp" name means the final file name only appears once the full body is
        // on disk.
        File tempFile = new File(fileDownloadInfo.getSavePath(), fileDownloadInfo.getFileName() + ".temp");
        //保存到文件
        BufferedSink sink = null;
        try {
            sink = Okio.buffer(Okio.sink(tempFile));
            // Reads up to 1 MB per call; a single read may return fewer bytes, and each read emits
            // one progress item.
            byte[] bytes = new byte[1024 * 1024];
            int len;
            long sum = 0;
            //上面连接中已经获取到了Content-Length参数，这里就不需要通过source来获取了，方便计算下载进度
            long contentLength = connection.getContentLength();
            // A missing or zero Content-Length falls back to the size given in the download info.
            if (contentLength <= 0) {
                //从下载信息获取文件大小
                contentLength = fileDownloadInfo.getFileSize();
            }
            while ((len = source.read(bytes)) != -1) {
                sink.write(bytes, 0, len);
                sum += len;
                // For example, 524288 bytes read of 2097152 gives 524288*100/2097152 = 25; if
                // neither length is known, progress stays 0 until the final item.
                int progress = contentLength > 0 ? (int) (sum * 100 / contentLength) : 0;
                //下载进度回调
                observer.onNext(new FileDownloadProgress(false, progress, null));
            }
            sink.flush();
        } finally {
            // Runs even when a read or write throws, closing the input, the temp file and the
            // connection before the error propagates.
            source.close();
            if (sink != null) {
                sink.close();
            }
            connection.disconnect();
        }

        // The finished file takes the given name in the same directory as the temp file.
        File file = new File(fileDownloadInfo.getSavePath(), fileDownloadInfo.getFileName());
        //重命名下载完成的文件
        if (tempFile.renameTo(file)) {
            observer.onNext(new FileDownloadProgress(true, 100, file));
        } else {
            // A failed rename leaves the data in the ".temp" file and reaches the callback as an
            // error.
            throw new RuntimeException("下载失败");
        }
    }
}
