/*
 * Request body carrying an old user id, a new user id and an application id, all set once by the
 * constructor.
 */
package com.huawei.movieenglishcorner.http.RequestBody;

public class Invite {

    public Invite(String old_user_id, String new_user_id, String applicationId) {
        this.oldUserId = old_user_id ;
        this.newUserId = new_user_id ;
        this.applicationId = applicationId ;
    }

    String oldUserId ;

    String newUserId ;

    String applicationId ;
}
