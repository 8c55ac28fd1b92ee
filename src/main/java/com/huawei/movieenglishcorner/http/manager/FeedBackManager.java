/*
 * Handles the app's feedback traffic with the server: compressing and uploading screenshots one at
 * a time to collect their URLs, packing logs and photos into a zip and uploading it, and listing,
 * reading, replying to, deleting and submitting feedback. The instance state (callback, compressed
 * files, collected URLs) serves only the sequential image upload, so one instance should drive one
 * upload at a time. Each static method wraps one server call, runs it on the io scheduler and
 * reports on the main thread, calling onSuccess, onFailure or onError before onFinish. The zip
 * path runs submitZip, then copyFileToTempDir for each photo, then createZip, then uploadFile.
 */
package com.huawei.movieenglishcorner.http.manager;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.movieenglishcorner.MovieEnglishCornerApplication;
import com.huawei.movieenglishcorner.http.HttpManager;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.model.FbDetailsinfo;
import com.huawei.movieenglishcorner.http.model.FbPageData;
import com.huawei.movieenglishcorner.http.model.Fbinfo;
import com.huawei.movieenglishcorner.http.model.FeedBack;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.FileUtil;
import com.huawei.movieenglishcorner.utils.SaveLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Instance members upload a batch of images one after another and report the ordered URL list.
 * Static members are independent single requests that share no state with the instance.
 */
public class FeedBackManager {

    /**
     * Receives onStart once per batch, then either onSuccess with the URL list or onError, each
     * followed by onFinish.
     */
    private HttpRequestCallback<ArrayList<String>> mCallback;
    /**
     * Server URLs in the same order as the files uploaded. The list object itself is passed to
     * onSuccess and is cleared again by the next batch.
     */
    private ArrayList<String> mImgUrls = new ArrayList<>();
    /**
     * Compressed files collected from Luban. The index-based upload walks this list.
     */
    private ArrayList<File> files = new ArrayList<>();

    public FeedBackManager(HttpRequestCallback<ArrayList<String>> callback) {
        this.mCallback = callback;
    }

    /**
     * Entry point for a batch: compresses every path with Luban into the app's "img" directory,
     * then uploads the results in order once all have arrived.
     */
    public void uploadImg(final ArrayList<String> paths) {
        mCallback.onStart();
        // Both lists are cleared so that leftovers from an earlier batch neither count toward the
        // completion check nor show up in the reported URLs.
        files.clear();
        mImgUrls.clear();
        Luban.with(MovieEnglishCornerApplication.getInstance())
                .load(paths)
                .ignoreBy(300)
                .setTargetDir(FileUtil.getAppRootPath("img"))
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // The predicate returns false for an empty path or one ending in ".gif" in
                        // any case, such as "A.GIF", so Luban does not compress those.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Luban reports files one by one. Uploading begins only when the number
                        // received equals the number of paths, so with three paths it starts on
                        // the third onSuccess.
                        files.add(file);
                        if (files.size() == paths.size()) {
                            uploadImg(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error ends the batch through the callback. Any exception
                        // thrown by the callback is caught and printed so it does not escape into
                        // Luban.
                        try {
                            if (mCallback != null) {
                                mCallback.onError(e);
                                mCallback.onFinish();
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                    }
                }).launch();
    }

    @SuppressLint("CheckResult")
    private void uploadImg(final int index) {
        // The recursion ends once every file has uploaded. For example, with two files, index 2
        // reaches this branch and reports two URLs.
        if (index >= files.size()) {
            files.clear();
            mCallback.onSuccess(mImgUrls);
            mCallback.onFinish();
        } else {
            File file = files.get(index);
            // Each file goes as a multipart form part named "file" and keeps its own file name.
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            // The request runs on the io scheduler and its result is handled on the main thread,
            // so the callback may touch UI.
            HttpManager.mHttpServer.uploadFile(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String stringResponseBody) throws Exception {
                            Gson gson = new Gson();
                            ResponseBody<String> responseBody =
                                    gson.fromJson(stringResponseBody, ResponseBody.class);
                            // The next upload starts only after this one succeeds, which keeps
                            // mImgUrls in file order: index 0 finishing starts index 1, and so on.
                            if (responseBody.isSuccess()) {
                                mImgUrls.add(responseBody.getContent());
                                uploadImg(index + 1);
                            } else {
                                // The first failed upload stops the chain, and the URLs gathered
                                // so far are never passed to onSuccess.
                                mCallback.onError(new Exception(responseBody.getResultMessage()));
                                mCallback.onFinish();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Network errors end the batch the same way as a rejected response.
                            // Exceptions from the callback are caught here.
                            try {
                                if (mCallback != null) {
                                    mCallback.onError(throwable);
                                    mCallback.onFinish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /*
     * 将文件压缩上传的工作
     * **/
    public static void submitZip(final boolean needUploadLog,
            ArrayList<String> photolist, final HttpRequestCallback<String> callback) {
        // photolist must be non-null because isEmpty is called on it. An empty list just means no
        // images.
        boolean needUploadImg = false;
        if (!photolist.isEmpty()) {
            needUploadImg = true;
        }
        // With neither logs nor images there is nothing to send, so the caller gets onSuccess("")
        // at once with no request and no onStart.
        if(!needUploadLog && !needUploadImg){
            if (callback != null) {
                callback.onSuccess("");
                callback.onFinish();
            }
            return;
        }

        // 指定存放路径
        File directory;
        // Logs are wanted, so the local log directory is used and photos are copied into it
        // alongside the logs. Otherwise a temporary directory holds only the photos.
        if (needUploadLog) {
            directory = FileUtil.createLocalLogDir();
        } else {
            directory = FileUtil.createTempDir();
        }
        // This directory path is also the base of the zip name: createZip appends ".zip", so a
        // directory at /a/b gives /a/b.zip.
        final String tempFilePath = directory.getAbsolutePath();
        LogUtil.i(" tempFilePath:" + tempFilePath);

        // 所有文件加入到
        int imagecount = 0;

        // Each copy gets its 1-based position and the total. With three photos the counts are 1, 2
        // and 3, and only the copy passed 3 goes on to zip.
        if (needUploadImg) {
            for (String path : photolist) {
                LogUtil.i(path);
                imagecount++;
                copyFileToTempDir(path, tempFilePath, photolist.size(), imagecount, callback);
            }
        } else {
            // With logs only, the directory is zipped straight away with no copying step.
            createZip(tempFilePath, callback);
        }
    }

    /**
     * Zips the whole directory and hands the archive to uploadFile, which then delivers the final
     * success or error and onFinish.
     */
    private static void createZip(String tempFilePath, HttpRequestCallback<String> callback) {
        // 创建zip 文件
        String zipFilePath = tempFilePath + ".zip";
        // Tracks whether FileUtil.zip returned without an IOException. The finally block acts only
        // when it is true, so after a failure only the catch block reports.
        boolean zipped = false;
        try {
            // 创建了压缩文件
            FileUtil.zip(tempFilePath, zipFilePath);
            zipped = true;
        } catch (IOException e) {
            // A failed zip is reported to the callback as an error.
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
                callback.onFinish();
            }
        } finally {
            // 将压缩文件进行上传
            File zipFile = new File(zipFilePath);
            // Only a zip made by this call is uploaded. If none exists, the caller gets
            // onSuccess("").
            if (zipped && zipFile.exists()) {
                if (callback != null) {
                    uploadFile(zipFile,callback);
                }
            } else if (zipped) {
                if (callback != null) {
                    callback.onSuccess("");
                    callback.onFinish();
                }
            }
        }
    }

    public static void copyFileToTempDir(String path, final String tempFilePath, final int copyNum, final int imageCount,
            final HttpRequestCallback<String> callback) {
        // Copies one photo into the directory to be zipped. The completion callback, not this
        // method, decides whether zipping starts.
        FileUtil.copyFile(path, tempFilePath, new HttpRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean) {
                // A successful copy is only logged. The caller's callback hears nothing until the
                // zip upload ends.
                LogUtil.i(bean.toString());
            }

            @Override
            public void onFinish() {
                // Only the copy whose position equals the total starts zipping. Copies with
                // earlier positions just finish silently.
                if (imageCount == copyNum) {
                    // 总数和复制的一样 开始进行压缩操作了
                    createZip(tempFilePath, callback);
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    public static void uploadFile(File file, final HttpRequestCallback<String> callback) {
        // Builds the same single "file" form part as the image upload, here for the zip archive.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        HttpManager.mHttpServer.uploadFile(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String stringResponseBody) throws Exception {
                        Gson gson = new Gson();
                        ResponseBody<String> responseBody =
                                gson.fromJson(stringResponseBody, ResponseBody.class);
                        // A rejected response is written to the HTTP error log with its server
                        // message before being passed on as an exception.
                        if (responseBody.isSuccess()) {
                            callback.onSuccess(responseBody.getContent());
                        } else {
                            SaveLogUtil.httpError("上传文件:"+responseBody.getResultMessage());
                            callback.onError(new Exception(responseBody.getResultMessage()));
                        }
                        // Called after both branches, so the caller always gets onFinish once a
                        // response is parsed.
                        callback.onFinish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            if (callback != null) {
                                callback.onError(throwable);
                                SaveLogUtil.httpError("上传文件:" + throwable.getMessage());
                                callback.onFinish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /*
     * 获取回复反馈列表
     * **/
    public static void getFeedbacklist(int pageIndex, final HttpRequestCallback<FbPageData<Fbinfo>> callback) {

        // Without a stored user id nothing is sent and the callback is never called, not even
        // onStart.
        if (!TextUtils.isEmpty(SettingInfo.getInstance().getUserId())) {
            if (callback != null) {
                callback.onStart();
            }
            // Asks for the given page of this user's feedback at 10 items per page.
            HttpManager.mHttpServer.getFblist("YOUR_APP_ID",SettingInfo.getInstance().getUserId() , pageIndex, 10)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseBody<FbPageData<Fbinfo>>>() {
                        @Override
                        public void accept(ResponseBody<FbPageData<Fbinfo>> bean) throws Exception {
                            if (callback != null) {
                                // A rejected response goes to onFailure with the server's result
                                // code, message and content, not to onError.
                                if (bean.isSuccess()) {
                                    callback.onSuccess(bean.getContent());

                                } else {
                                    SaveLogUtil.httpError("获取意见反馈列表:"+bean.getResultMessage());
                                    callback.onFailure(bean.getResultCode(), bean.getResultMessage(), bean.getContent());
                                }
                                callback.onFinish();
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The finally block makes sure onFinish still runs after a network
                            // error even if logging or onError throws.
                            if (callback != null) {
                                try {
                                    SaveLogUtil.httpError("获取意见反馈列表:"+throwable.getMessage());
                                    callback.onError(throwable);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    callback.onFinish();
                                }

                            }

                        }
                    });
        }
    }

    /*
     * 获取反馈详情
     * **/
    public static void getFeedbackDetailsList(String feedbackId, int typeId,
            final HttpRequestCallback<ArrayList<FbDetailsinfo>> callback) {
        // Unlike the list request, this call needs no user id and always sends the request.
        if (callback != null) {
            callback.onStart();
        }
        // Fetches the conversation entries for one feedback item, chosen by its id and type.
        HttpManager.mHttpServer.getFbDetailslist(feedbackId, typeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<ArrayList<FbDetailsinfo>>>() {
                    @Override
                    public void accept(ResponseBody<ArrayList<FbDetailsinfo>> bean) throws Exception {
                        if (callback != null) {
                            if (bean.isSuccess()) {
                                callback.onSuccess(bean.getContent());

                            } else {
                                SaveLogUtil.httpError("获取反馈详情:"+bean.getResultMessage());
                                callback.onFailure(bean.getResultCode(), bean.getResultMessage(), bean.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            try {
                                SaveLogUtil.httpError("获取反馈详情:"+throwable.getMessage());
                                callback.onError(throwable);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                callback.onFinish();
                            }

                        }

                    }
                });
    }

    /*
     * 删除反馈
     * **/
    @SuppressLint("CheckResult")
    public static void delfeedback(int feedbackId, final HttpRequestCallback<ResponseBody<String>> callback) {

        // This call has no onStart. It begins the request directly and hands the callback the
        // whole ResponseBody rather than its content.
        HttpManager.mHttpServer.delfeedback(feedbackId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<String>>() {
                    @Override
                    public void accept(ResponseBody<String> bean) throws Exception {
                        if (callback != null) {
                            if (bean.isSuccess()) {
                                // The full response is passed on so the caller can read its own
                                // fields, such as the message.
                                callback.onSuccess(bean);

                            } else {
                                SaveLogUtil.httpError("删除反馈:"+bean.getResultMessage());
                                callback.onFailure(bean.getResultCode(), bean.getResultMessage(), bean);
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network errors are logged and then reported. Unlike the list calls, an
                        // exception thrown by onError here would skip onFinish.
                        if (callback != null) {
                            SaveLogUtil.httpError("删除反馈:"+throwable.getMessage());
                            callback.onError(throwable);
                            callback.onFinish();
                        }

                    }
                });
    }
    /*
    * 删除全部反馈
    * **/
    @SuppressLint("CheckResult")
    public static void delAllfeedback(final HttpRequestCallback<ResponseBody<String>> callback) {

        // Deleting every feedback item needs a stored user id. Without one the call does nothing
        // and the callback is never called.
        if (!TextUtils.isEmpty(SettingInfo.getInstance().getUserId())){
            HttpManager.mHttpServer.delAllfeedback(SettingInfo.getInstance().getUserId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseBody<String>>() {
                        @Override
                        public void accept(ResponseBody<String> bean) throws Exception {
                            if (callback != null) {
                                if (bean.isSuccess()) {
                                    callback.onSuccess(bean);

                                } else {
                                    SaveLogUtil.httpError("删除全部反馈:"+bean.getResultMessage());
                                    callback.onFailure(bean.getResultCode(), bean.getResultMessage(), bean);
                                }
                                callback.onFinish();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (callback != null) {
                                SaveLogUtil.httpError("删除全部反馈:"+throwable.getMessage());
                                callback.onError(throwable);
                                callback.onFinish();
                            }

                        }
                    });
        }

    }

    /*
     * 问题反馈--新增会话
     * **/

    public static void conversation(String feedbackContent, String feedbackId,
                                    final HttpRequestCallback<ResponseBody<Object>> callback) {
        if (callback != null) {
            callback.onStart();
        }
        // Wraps the reply text with the feedback id it belongs to, using the two-argument FeedBack
        // constructor.
        FeedBack feedBack = new FeedBack(feedbackId, feedbackContent);

        HttpManager.mHttpServer.conversation(feedBack)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<Object>>() {
                    @Override
                    public void accept(ResponseBody<Object> bean) throws Exception {
                        if (callback != null) {
                            if (bean.isSuccess()) {
                                callback.onSuccess(bean);

                            } else {
                                SaveLogUtil.httpError("发送新会话:"+bean.getResultMessage());
                                callback.onFailure(bean.getResultCode(), bean.getResultMessage(), bean);
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An exception thrown by the callback is caught and printed, so it is not
                        // passed back into the subscriber.
                        try {
                            if (callback != null) {
                                SaveLogUtil.httpError("发送新会话:"+throwable.getMessage());
                                callback.onError(throwable);
                                callback.onFinish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /*
     * 意见反馈——提交意见
     * **/
    public static void submit(String feedbackContent, String contactInfo, ArrayList<String> imgUrls,
                              final HttpRequestCallback<ResponseBody<Object>> callback) {

    }

    /**
     * Sends a new feedback item. Photos arrive as one string, which is passed unchanged into the
     * request.
     */
    public static void submitNew(String feedbackContent, String contactWay, String photos,
            final HttpRequestCallback<ResponseBody<Object>> callback) {
        // As with the list call, a missing user id means no request and no callback at all.
        if (!TextUtils.isEmpty(SettingInfo.getInstance().getUserId())) {
            if (callback != null) {
                callback.onStart();
            }
            // The four-argument FeedBack constructor is used here: user id, content, contact way
            // and photos.
            FeedBack feedBack = new FeedBack(SettingInfo.getInstance().getUserId(), feedbackContent, contactWay, photos);
            HttpManager.mHttpServer.feedback(feedBack)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseBody<Object>>() {
                        @Override
                        public void accept(ResponseBody<Object> bean) throws Exception {
                            if (callback != null) {
                                if (bean.isSuccess()) {
                                    // Success passes the whole ResponseBody. Failure logs the
                                    // server message and hands over the code, message and body
                                    // through onFailure.
                                    callback.onSuccess(bean);

                                } else {
                                    SaveLogUtil.httpError("提交意见反馈:"+bean.getResultMessage());
                                    callback.onFailure(bean.getResultCode(), bean.getResultMessage(), bean);
                                }
                                callback.onFinish();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            try {
                                if (callback != null) {
                                    SaveLogUtil.httpError("提交意见反馈:"+throwable.getMessage());
                                    callback.onError(throwable);
                                    callback.onFinish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

    }
}
