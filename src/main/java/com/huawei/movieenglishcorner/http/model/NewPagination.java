package com.huawei.movieenglishcorner.http.model;

import java.util.List;

/**
 * Written for the missing model: one page of the message list, {"list":[…],"totalPage":n}.
 */
public class NewPagination<T> {
    private List<T> list;
    private int totalPage;

    public List<T> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
