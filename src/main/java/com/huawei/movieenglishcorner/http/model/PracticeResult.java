/*
 * Carries one practice run's question total, its correct count and a long time value. It
 * implements Parcelable so it can travel in an Android Parcel between components. writeToParcel
 * writes the three fields as int, int, long, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package com.huawei.movieenglishcorner.http.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PracticeResult implements Parcelable {
    private int allQuestionCount = 0;
    private int rightQuestionCount = 0;
    private long time;

    public PracticeResult(int allQuestionCount, int rightQuestionCount, long time) {
        this.allQuestionCount = allQuestionCount;
        this.rightQuestionCount = rightQuestionCount;
        this.time = time;
    }

    /**
     * Reads in the exact order writeToParcel writes. Swapping or adding a field on one side
     * without the other shifts every later value.
     */
    protected PracticeResult(Parcel in) {
        allQuestionCount = in.readInt();
        rightQuestionCount = in.readInt();
        time = in.readLong();
    }

    /**
     * The Android framework uses this to rebuild instances and arrays from a Parcel; newArray
     * returns an array filled with nulls.
     */
    public static final Creator<PracticeResult> CREATOR = new Creator<PracticeResult>() {
        @Override
        public PracticeResult createFromParcel(Parcel in) {
            return new PracticeResult(in);
        }

        @Override
        public PracticeResult[] newArray(int size) {
            return new PracticeResult[size];
        }
    };

    public int getAllQuestionCount() {
        return allQuestionCount;
    }

    public void setAllQuestionCount(int allQuestionCount) {
        this.allQuestionCount = allQuestionCount;
    }

    public int getRightQuestionCount() {
        return rightQuestionCount;
    }

    public void setRightQuestionCount(int rightQuestionCount) {
        this.rightQuestionCount = rightQuestionCount;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(allQuestionCount);
        parcel.writeInt(rightQuestionCount);
        parcel.writeLong(time);
    }

    @Override
    public String toString() {
        return "PracticeResult{" +
                "allQuestionCount=" + allQuestionCount +
                ", rightQuestionCount=" + rightQuestionCount +
                ", time=" + time +
                '}';
    }
}
