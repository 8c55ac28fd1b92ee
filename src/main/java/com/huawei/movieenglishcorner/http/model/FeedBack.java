/*
 * Request body for feedback: one constructor builds a new submission, and the other builds a reply
 * tied to an existing feedbackId; no getters are exposed.
 */
package com.huawei.movieenglishcorner.http.model;

public class FeedBack {
    //用户id
    private String userId;

    //角色
    private int role;

    //appId
    private String appId;

    //反馈id
    private String feedbackId;

    //内容
    private String content;

    //联系方式
    private String contactWay;

    //图片方式
    private String attachment;

    public FeedBack(String userId,String content,String contactWay,String attachment) {
        this.userId = userId;
        this.content = content;
        this.contactWay = contactWay;
        this.attachment = attachment;
        // appId is set only by this constructor; role stays at its default of 0.
        this.appId = "YOUR_APP_ID";
    }

    public FeedBack(String feedbackId, String content) {
        this.feedbackId = feedbackId;
        this.content = content;
        // role is 1 here, and userId, appId, contactWay and attachment stay null.
        this.role = 1;
    }
}
