/*
 * Parses an SRT subtitle file into a shared static list of SubtitlesModel entries, then answers
 * which entry covers a given playback time. readFile must run first, since getSubtitles,
 * getNowSentenceIndex and updateSubtitle all read the list it fills. Timing lines are accepted
 * with three-digit or two-digit milliseconds. Each timing line is followed by a first text line
 * stored as contextC and a second stored as contextE. The static index field records the last
 * lookup made by updateSubtitle.
 */
package com.huawei.movieenglishcorner.utils;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.movieenglishcorner.http.model.SubtitlesModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * @ClassName: SRTUtil
 * @Description: srt字幕解析工具
 */
public class SRTUtil {

    /**
     * 秒
     */
    private static final int oneSecond = 1000;
    /**
     * 分钟
     */
    private static final int oneMinute = 60 * oneSecond;

    /**
     * 小时
     */
    private static final int oneHour = 60 * oneMinute;

    /**
     * Matches a full timing line such as "00:00:01,500 --> 00:00:03,250". Start time is at
     * characters 0–11 and end time at 17–28.
     */
    private static final String equalStringExpress = "\\d\\d:\\d\\d:\\d\\d,\\d\\d\\d --> \\d\\d:\\d\\d:\\d\\d,\\d\\d\\d";
    /**
     * Two-digit millisecond variant. Here the start is at characters 0–10 and the end at 16–26.
     */
    private static final String equalStringExpress2 = "\\d\\d:\\d\\d:\\d\\d,\\d\\d --> \\d\\d:\\d\\d:\\d\\d,\\d\\d";

    /**
     * @Fields list : 字幕集合
     */
    public static ArrayList<SubtitlesModel> list = new ArrayList<SubtitlesModel>();

    /**
     * @Fields index : 当前播放时间所处字幕index
     */
    public static int index = 0;


    /**
     * 将字幕文件解析为时间轴
     */
    public static void readFile(String path) {
        // If the path is missing or is not a regular file, the method returns before clearing the
        // list, so the previous subtitles stay in place.
        File subtitlesFile = new File(path);
        LogUtil.e("path:" + path);
        BufferedReader in = null;
        if (!subtitlesFile.exists() || !subtitlesFile.isFile()) {
            LogUtil.e("open file fill");
            return;
        }
        try {
            FileInputStream is = new FileInputStream(subtitlesFile);
            try {
                in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        // 临时变量
        String str;
        // 数据整理
        try {
            assert in != null;
            // Clearing happens only once the file has been opened, so each successful read
            // replaces the whole list.
            list.clear();
            // Only lines that match one of the timing patterns start an entry. Index numbers,
            // blank lines and stray text are skipped, because the two text lines are used up right
            // after a match.
            while ((str = in.readLine()) != null) {
                SubtitlesModel sm = new SubtitlesModel();
                if (Pattern.matches(equalStringExpress, str)) {
                    // 获取时间轴开始时间
                    sm.star = getTime(str.substring(0, 12));
                    LogUtil.e("sm.star:" + sm.star);
                    // 获取时间轴结束时间
                    sm.end = getTime(str.substring(17, 29));
                    LogUtil.e("sm.end:" + sm.end);
                    // 获取中文内容
                    sm.contextC = trim(in.readLine());
                    LogUtil.e("sm.contextC:" + sm.contextC);
                    // 获取英文内容
                    sm.contextE = trim(in.readLine());
                    LogUtil.e("sm.contextE:" + sm.contextE);
                    // 保存编号
                    sm.node = list.size() + 1;
                    // 添加到数据集合
                    list.add(sm);
                } else if (Pattern.matches(equalStringExpress2, str)) {
                    // 获取时间轴开始时间
                    sm.star = getTime(str.substring(0, 11) + "0");
                    LogUtil.e("sm.star:" + sm.star);
                    // 获取时间轴结束时间
                    sm.end = getTime(str.substring(16, 27) + "0");
                    LogUtil.e("sm.end:" + sm.end);
                    // 获取中文内容
                    sm.contextC = trim(in.readLine());
                    LogUtil.e("sm.contextC:" + sm.contextC);
                    // 获取英文内容
                    sm.contextE = trim(in.readLine());
                    LogUtil.e("sm.contextE:" + sm.contextE);
                    // 保存编号
                    sm.node = list.size() + 1;
                    // 添加到数据集合
                    list.add(sm);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 时间轴字符串转long型
     *
     * @param line :字符串
     * @Title: getTime
     */
    private static int getTime(String line) {
        // Returns -1 if any field is not numeric. For example "00:01:02,345" gives 0 + 60000 +
        // 2000 + 345 = 62345 ms.
        int time = -1;
        try {
            time = Integer.parseInt(line.substring(0, 2)) * oneHour + Integer.parseInt(line.substring(3, 5)) * oneMinute
                    + Integer.parseInt(line.substring(6, 8)) * oneSecond
                    + Integer.parseInt(line.substring(9, line.length()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 根据当前播放时间返回所在字幕index
     *
     * @param t :播放时间（当前）
     * @Title: getSentenceIndex
     */
    public static int getNowSentenceIndex(long t) {
        // Linear scan that returns the first entry whose isInTime accepts t, so overlapping
        // entries resolve to the earlier one; -1 means no match.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isInTime(t)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @param s :空格，标志
     * @Title: trim
     */
    private static String trim(String s) {
        // A missing line, for example at end of file, becomes an empty string.
        if (s == null) {
            return "";
        }
        // Removes each {...} block, for example "{\an8}Hi" becomes "Hi". The loop stops at the
        // first "{" that has no closing "}" and keeps the rest as it is.
        while (s.contains("{")) {
            int i1 = s.indexOf("{");
            int i2 = s.indexOf("}", i1);
            if (i2 == -1) {
                break;
            }
            s = s.substring(0, i1) + s.substring(i2 + 1);
        }

        return s;
    }

    /**
     * @Title: getSubtitles
     */
    public static ArrayList<SubtitlesModel> getSubtitles() {
        // Returns null rather than an empty list when nothing has been parsed.
        if (list != null && list.size() > 0) {
            return list;
        } else {
            return null;
        }
    }

    /**
     * @param time:当前播放器时间
     * @Title: updateSubtitle
     */
    public static SubtitlesModel updateSubtitle(long time) {
        // The lookup result, including -1, is stored in the shared index field.
        index = getNowSentenceIndex(time);
        if (index != -1) {
            return list.get(index);
        }
        return null;
    }

    /**
     * Parses the same "hh:mm:ss,fff" layout as getTime, but a malformed value throws
     * NumberFormatException instead of giving -1. For example "01:00:00,000" gives 3600000.
     */
    public static long stringToLong(String t) {
        String hour = t.substring(0, 2);
        String minute = t.substring(3, 5);
        String second = t.substring(6, 8);
        String milis = t.substring(9);
        return Integer.parseInt(hour) * 60 * 60 * 1000 + Integer.parseInt(minute) * 60 * 1000 + Integer.parseInt(second) * 1000 + Integer.parseInt(milis);
    }
}
