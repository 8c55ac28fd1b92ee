/*
 * Pairs two public int values, pic and type, with no logic of its own.
 */
package com.huawei.movieenglishcorner.http.model;

public class MoreTypeBean {
    public int pic;
    public int type;
}
