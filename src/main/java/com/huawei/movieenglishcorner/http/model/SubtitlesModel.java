package com.huawei.movieenglishcorner.http.model;

/**
 * One cue that SRTUtil reads from an SRT file: its number, start and end (ms), English and
 * Chinese lines.
 */
public class SubtitlesModel {
    public int node;
    public int star;
    public int end;
    public String contextE;
    public String contextC;

    public boolean isInTime(long time) {
        return time >= star && time <= end;
    }
}
