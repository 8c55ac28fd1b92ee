package com.huawei.movieenglishcorner.utils;

import com.huawei.movieenglishcorner.MovieEnglishCornerApplication;

import java.io.File;

/**
 * 跟读录音
 * New file (stands in for the missing AudioRecordUtil): the read-after recording of each line is
 * kept as one file per line position; canPlayRecord tells whether that line has one.
 */
public class AudioRecordUtil {

    /**
     * 该行录音文件的路径（跟读页把录音写到这里）
     */
    public static String getRecordPath(int position) {
        File dir = new File(MovieEnglishCornerApplication.getInstance().getCacheDir(), "record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "record_" + position + ".wav").getAbsolutePath();
    }

    /**
     * 该行是否已有录音
     */
    public static boolean canPlayRecord(int position) {
        File file = new File(getRecordPath(position));
        return file.exists() && file.length() > 0;
    }
}
