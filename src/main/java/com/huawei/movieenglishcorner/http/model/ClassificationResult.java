/*
 * Generic query result: an entry count in subToal plus a payload of any type T.
 */
package com.huawei.movieenglishcorner.http.model;

public class ClassificationResult<T> {

    //查询结果的条目数
    private int subToal;

    //查询列表
    private T result;

    public int getsubToal() {
        return subToal;
    }

    public T getResult() {
        return result;
    }
}
