package com.huawei.movieenglishcorner.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * New file (stands in for the missing TimeUtil): today's date as "yyyy-MM-dd".
 */
public class TimeUtil {

    public static String getYMD() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
