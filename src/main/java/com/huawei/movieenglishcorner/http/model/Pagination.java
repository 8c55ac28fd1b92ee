package com.huawei.movieenglishcorner.http.model;

import java.util.ArrayList;

/**
 * Written for the missing model: one page of a paged reply, {"result":[…],"totalPage":n}.
 */
public class Pagination<T> {
    private ArrayList<T> result;
    private int totalPage;

    public ArrayList<T> getResult() {
        return result;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
