/*
 * Subtitle is a Parcelable bundle that carries a list of nested Subtitles entries and a list of
 * word strings, so both can be passed between Android components in a single Parcel. Each class
 * writes its fields in writeToParcel and reads them back in its Parcel constructor, and the two
 * must keep the same order. The outer class writes and reads the entries through the nested
 * class's CREATOR. Outside its package and subclasses, an instance can only be built through
 * CREATOR, because the only constructor is protected and takes a Parcel.
 */
package com.huawei.movieenglishcorner.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Subtitle implements Parcelable {

    private List<Subtitles> subtitles;
    private List<String> words;

    /**
     * Reads the entry list first and the word list second, matching writeToParcel. A list that was
     * written as null comes back as null, not as an empty list.
     */
    protected Subtitle(Parcel in) {
        subtitles = in.createTypedArrayList(Subtitles.CREATOR);
        words = in.createStringArrayList();
    }

    public static final Creator<Subtitle> CREATOR = new Creator<Subtitle>() {
        @Override
        public Subtitle createFromParcel(Parcel in) {
            return new Subtitle(in);
        }

        @Override
        public Subtitle[] newArray(int size) {
            return new Subtitle[size];
        }
    };

    public void setSubtitles(List<Subtitles> subtitles) {
        this.subtitles = subtitles;
    }

    public List<Subtitles> getSubtitles() {
        return subtitles;
    }

    public void setWords(List<String> words) {
        this.words = words;
    }

    public List<String> getWords() {
        return words;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The typed list calls each Subtitles.writeToParcel in turn, and the order of these two
        // writes is the read order the constructor expects.
        dest.writeTypedList(subtitles);
        dest.writeStringList(words);
    }

//    xmin,xmax,en,ch,
    public static class Subtitles implements Parcelable {
        private String en;
        private String ch;
        private String xmin;
        private String xmax;

        /**
         * Lets code build an entry and fill it through the setters rather than from a Parcel.
         */
        public Subtitles() {
        }

        /**
         * Reads four strings in the order en, ch, xmin, xmax, which must stay in step with
         * writeToParcel below.
         */
        public Subtitles(Parcel in) {
            en = in.readString();
            ch = in.readString();
            xmin = in.readString();
            xmax = in.readString();
        }

        public static final Creator<Subtitles> CREATOR = new Creator<Subtitles>() {
            @Override
            public Subtitles createFromParcel(Parcel in) {
                return new Subtitles(in);
            }

            @Override
            public Subtitles[] newArray(int size) {
                return new Subtitles[size];
            }
        };

        public void setEn(String en) {
            this.en = en;
        }

        public String getEn() {
            return en;
        }

        public void setCh(String ch) {
            this.ch = ch;
        }

        public String getCh() {
            return ch;
        }

        public void setXmin(String xmin) {
            this.xmin = xmin;
        }

        public String getXmin() {
            return xmin;
        }

        public void setXmax(String xmax) {
            this.xmax = xmax;
        }

        public String getXmax() {
            return xmax;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null field is written as a null string and read back as null.
            dest.writeString(en);
            dest.writeString(ch);
            dest.writeString(xmin);
            dest.writeString(xmax);
        }
    }
}
