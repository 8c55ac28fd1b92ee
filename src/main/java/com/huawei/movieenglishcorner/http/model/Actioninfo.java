/*
 * Holds one campaign entry with its name and share text and link, and lets it pass between Android
 * components as a Parcelable. The six string fields are written to and read from the Parcel in one
 * fixed order, and that order alone ties writeToParcel to the Parcel constructor.
 */
package com.huawei.movieenglishcorner.http.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Written for the missing model: one campaign of systemservice/activity/getactivitylistapp
 * (actionId "1" coins, "3" turntable); Parcelable, it travels in fragment arguments.
 */
public class Actioninfo implements Parcelable {
    private String actionId;
    private String name;
    private String shareId;
    private String shareTitle;
    private String shareIntroduction;
    private String shareUrl;

    /**
     * Leaves every field null; the class declares no setters.
     */
    public Actioninfo() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; adding or moving a field needs
     * the same change in both places, or values land in the wrong field.
     */
    protected Actioninfo(Parcel in) {
        actionId = in.readString();
        name = in.readString();
        shareId = in.readString();
        shareTitle = in.readString();
        shareIntroduction = in.readString();
        shareUrl = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild single instances and arrays when reading
     * from a Parcel.
     */
    public static final Creator<Actioninfo> CREATOR = new Creator<Actioninfo>() {
        @Override
        public Actioninfo createFromParcel(Parcel in) {
            return new Actioninfo(in);
        }

        @Override
        public Actioninfo[] newArray(int size) {
            return new Actioninfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(actionId);
        dest.writeString(name);
        dest.writeString(shareId);
        dest.writeString(shareTitle);
        dest.writeString(shareIntroduction);
        dest.writeString(shareUrl);
    }

    public String getActionId() {
        return actionId;
    }

    public String getName() {
        return name;
    }

    public String getShareId() {
        return shareId;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareIntroduction() {
        return shareIntroduction;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
