/*
 * Generic response envelope with a result code, a message and typed content, exposed through
 * getters only.
 */
package com.huawei.movieenglishcorner.http.model;

public class ResponseBody<T> {

    /**
     * 返回值 "200" 表示成功，其他失败
     */
    private String resultCode;

    /**
     * 信息提示
     */
    private String resultMessage;

    /**
     * 响应数据内容
     */
    private T content;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public T getContent() {
        return content;
    }

    /**
     * Compares with the literal first, so a null resultCode yields false instead of throwing.
     */
    public boolean isSuccess() {
        return "200".equals(resultCode);
    }
}
