/*
 * Carries one scene category between screens. The Parcel constructor reads the five strings in
 * exactly the order that writeToParcel writes them, and CREATOR is the hook Android uses to
 * rebuild the object from a Bundle. Only the id and the name have setters, so the title,
 * description and cover keep the values they were built or received with.
 */
package com.huawei.movieenglishcorner.http.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Written for the missing model: one scene category (videocate/getshortvideocate, getcatebyword);
 * cate_id "-1" stands for "all"; sceneCover is relative to the server. Parcelable, it travels in
 * fragment arguments.
 */
public class SceneClassify implements Parcelable {
    private String cate_id;
    private String cate_name;
    private String sceneTitle;
    private String sceneDesc;
    private String sceneCover;

    public SceneClassify() {
    }

    /**
     * The reads must match writeToParcel field for field. Swapping two lines would put, say, the
     * name into cate_id on the receiving side, with no error raised.
     */
    protected SceneClassify(Parcel in) {
        cate_id = in.readString();
        cate_name = in.readString();
        sceneTitle = in.readString();
        sceneDesc = in.readString();
        sceneCover = in.readString();
    }

    public static final Creator<SceneClassify> CREATOR = new Creator<SceneClassify>() {
        @Override
        public SceneClassify createFromParcel(Parcel in) {
            return new SceneClassify(in);
        }

        @Override
        public SceneClassify[] newArray(int size) {
            return new SceneClassify[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. Every field is a String, and Parcel writes a null one as null and reads it
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cate_id);
        dest.writeString(cate_name);
        dest.writeString(sceneTitle);
        dest.writeString(sceneDesc);
        dest.writeString(sceneCover);
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getSceneTitle() {
        return sceneTitle;
    }

    public String getSceneDesc() {
        return sceneDesc;
    }

    public String getSceneCover() {
        return sceneCover;
    }
}
