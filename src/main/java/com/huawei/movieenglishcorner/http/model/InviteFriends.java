/*
 * Mutable pair of drawNum and userNum, both kept as Strings, set together by the constructor and
 * one at a time by the setters.
 */
package com.huawei.movieenglishcorner.http.model;

public class InviteFriends {
    /**
     * Held as text, so any numeric use needs parsing first.
     */
    private String drawNum;

    //用户数量
    private String userNum;

    public InviteFriends(String drawNum, String userNum) {
        this.drawNum = drawNum;
        this.userNum = userNum;
    }

    public String getDrawNum() {
        return drawNum;
    }

    public void setDrawNum(String drawNum) {
        this.drawNum = drawNum;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }
}
