package com.huawei.movieenglishcorner.http.model;

/**
 * Written for the missing model: one interest or word-book choice (getinterest, getdictionrytypes);
 * isChoose "1" = chosen, "0" = not.
 */
public class PTinfo {
    private String id;
    private String name;
    private String isChoose;
    private String typeId;
    private String typeName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(String isChoose) {
        this.isChoose = isChoose;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }
}
