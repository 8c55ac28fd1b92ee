package com.huawei.movieenglishcorner.http;

/**
 * 数据信息成功失败回调
 */
public abstract class HttpRequestCallback<T> {
    /**
     * 成功
     */
    public abstract void onSuccess(T success);

    /**
     * 开始
     */
    public void onStart(){

    }
    /**
     * 结束
     */
    public void onFinish() {

    }

    /**
     *失败
     */
    public void onFailure(String code, String message, T date) {

    }

    /**
     *失败
     */
    public void onError(Throwable error) {

    }
}
