package com.huawei.movieenglishcorner.http.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Written for the missing model: the newer version of systemservice/version/check; fileSize is the
 * size in bytes as a string, downloadLocation is relative to the server, required 1 = forced.
 * Parcelable, it travels in the update dialogs' arguments.
 */
public class NewApkInfo implements Parcelable {
    private String versionName;
    private String upgradeContent;
    private String fileSize;
    private int required;
    private String downloadLocation;

    public NewApkInfo() {
    }

    protected NewApkInfo(Parcel in) {
        versionName = in.readString();
        upgradeContent = in.readString();
        fileSize = in.readString();
        required = in.readInt();
        downloadLocation = in.readString();
    }

    public static final Creator<NewApkInfo> CREATOR = new Creator<NewApkInfo>() {
        @Override
        public NewApkInfo createFromParcel(Parcel in) {
            return new NewApkInfo(in);
        }

        @Override
        public NewApkInfo[] newArray(int size) {
            return new NewApkInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(versionName);
        dest.writeString(upgradeContent);
        dest.writeString(fileSize);
        dest.writeInt(required);
        dest.writeString(downloadLocation);
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpgradeContent() {
        return upgradeContent;
    }

    public String getFileSize() {
        return fileSize;
    }

    public int getRequired() {
        return required;
    }

    public String getDownloadLocation() {
        return downloadLocation;
    }
}
