package com.huawei.movieenglishcorner.http.model;

import java.util.ArrayList;

/**
 * Written for the missing model: one page of quiz questions of englishservice/subject/getsubjectlist,
 * {"list":[SubjectInfo…]}; the list is an ArrayList because it is put into a Bundle as Serializable.
 */
public class SubjectResult {
    private ArrayList<SubjectInfo> list;

    public ArrayList<SubjectInfo> getList() {
        return list;
    }
}
