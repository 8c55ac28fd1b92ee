package com.huawei.movieenglishcorner.http.model;

import java.util.List;

/**
 * Written for the missing model: one page of the feedback list, {"result":[…],"totalPage":n}.
 */
public class FbPageData<T> {
    private List<T> result;
    private int totalPage;

    public List<T> getResult() {
        return result;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
