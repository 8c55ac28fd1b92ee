package com.huawei.movieenglishcorner.http.model;

import java.util.ArrayList;

/**
 * Generic invite summary: a user count, points, a spare string field and a list of T, exposed
 * through getters only.
 */
public class Invitation<T> {

    //用户数量
    private int userNum;

    //积分
    private int points;

    //备用字段
    private String spare2;

    //查询列表
    private ArrayList<T> list;

    public int getuserNum() {
        return userNum;
    }

    public int getpoints() {
        return points;
    }

    public String getspare2() {
        return spare2;
    }

    public ArrayList<T> getList() {
        return list;
    }
}
