/*
 * Holds two counts, masterCount and totalCount, both 0 until set. totalCount is read and written
 * through getTotolCount and setTotolCount.
 */
package com.huawei.movieenglishcorner.http.model;

public class PracticeInfo {
    private int masterCount;
    private int totalCount;

    public int getMasterCount() {
        return masterCount;
    }

    public void setMasterCount(int masterCount) {
        this.masterCount = masterCount;
    }

    public int getTotolCount() {
        return totalCount;
    }

    public void setTotolCount(int totolCount) {
        this.totalCount = totolCount;
    }
}
