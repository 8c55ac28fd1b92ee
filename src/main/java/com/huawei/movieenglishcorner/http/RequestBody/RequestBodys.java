/*
 * One mutable request body serves two calls; each setter fills its own subset of fields and leaves
 * the rest null.
 */
package com.huawei.movieenglishcorner.http.RequestBody;

public class RequestBodys {
    String userId;
    String applicationId;
    String userAction;
    String actionId;

    public void getnewuserpoints(String userId, String applicationId, String actionId) {
        this.userId = userId;
        this.applicationId = applicationId;
        this.actionId = actionId;
    }

    public void addBehavior(String userId, String applicationId) {
        this.userId = userId;
        this.applicationId = applicationId;
        // Sets a fixed action code; actionId stays null in this form.
        this.userAction = "U1";
    }

}
