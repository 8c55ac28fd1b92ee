package com.huawei.movieenglishcorner.http.model;

/**
 * Written for the missing model: one invited user in the list of
 * systemservice/activity/getallolduserpoints. Callers only create empty ones (placeholders).
 */
public class InvitationMessage {
}
