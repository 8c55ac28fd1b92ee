/*
 * Holds the MIME type string used for SubRip subtitle text.
 */
package com.huawei.movieenglishcorner.exoplayer;

public class ExpandTimeTypes {

    /**
     * SubRip.
     */
    public static final String TEXT_SRT = "text/srt";


}
