/*
 * Turns SRT text lines into SrtCue objects. Only timing lines, in the three-digit or two-digit
 * millisecond form, create cues. Each cue takes its text from the next two lines with brace groups
 * removed. When the clip window in VideoSetting is non-empty, cues outside it are dropped.
 */
package com.huawei.movieenglishcorner.exoplayer.srt;

import android.text.TextUtils;

import com.huawei.movieenglishcorner.exoplayer.VideoSetting;
import com.huawei.movieenglishcorner.utils.StringUtil;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class SrtParserUtil {
    private final static String equalStringExpress = "\\d\\d:\\d\\d:\\d\\d,\\d\\d\\d --> \\d\\d:\\d\\d:\\d\\d,\\d\\d\\d";//形如'00:00:02,000 --> 00:00:05,000'
    private final static String equalStringExpress2 = "\\d\\d:\\d\\d:\\d\\d,\\d\\d --> \\d\\d:\\d\\d:\\d\\d,\\d\\d";//形如'00:00:02,00 --> 00:00:05,00'

    private final static int oneHour = 3600000;
    private final static int oneMinute = 60000;
    private final static int oneSecond = 1000;

    /**
     * Blank lines, integer-only index lines and lines matching neither timing form are skipped, so
     * text lines are read only through the timing line above them.
     */
    public static ArrayList<SrtCue> strParser(String[] datas) {
        ArrayList<SrtCue> subtitles = new ArrayList<SrtCue>();

        for (int i = 0; i < datas.length; i++) {
            if (TextUtils.isEmpty(datas[i])) {
                continue;
            } else if (StringUtil.isInteger(datas[i])) {
                continue;
            } else if (Pattern.matches(equalStringExpress, datas[i])) {//前一行'2'，这一行'00:00:02,000 --> 00:00:05,000'；
                // In 'HH:MM:SS,mmm --> HH:MM:SS,mmm' the start takes characters 0 to 11 and the
                // end takes 17 to 28, after the 5-character arrow.
                long star = getTime(datas[i].substring(0, 12));
                long end = getTime(datas[i].substring(17, 29));
                // Skip cues outside the configured clip range, if one is set
                if(Math.max(0, (VideoSetting.getEndTime()-VideoSetting.getStartTime()) )>0&&(end<=VideoSetting.getStartTime()||star>=VideoSetting.getEndTime())){
                    continue;
                }
                String content = "";
                try {
                    // The lines are joined with line i+2 first. If that line is past the array
                    // end, it is taken as "".
                    String contextC = trim(datas[i + 1]);
                    String contextE = i + 2 < datas.length ? trim(datas[i + 2]) : "";
                    // If the two lines after the timing line are A and B, the text is 'B\nA'. If
                    // line i+1 does not exist, the index exception is caught and the cue is still
                    // added with empty text.
                    content = contextE + "\n" + contextC;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Millisecond times are multiplied by 1000, so 2000 ms becomes 2000000.
                SrtCue srtCue = new SrtCue(1000l * star, 1000l * end, content);
                subtitles.add(srtCue);
            } else if (Pattern.matches(equalStringExpress2, datas[i])) {
                // Appending '0' makes the two-digit field three digits, so ',45' becomes ',450'
                // and is read as 450 ms.
                long star = getTime(datas[i].substring(0, 11) + "0");
                long end = getTime(datas[i].substring(16, 27) + "0");
                if(Math.max(0, (VideoSetting.getEndTime()-VideoSetting.getStartTime()) )>0&&(end<=VideoSetting.getStartTime()||star>=VideoSetting.getEndTime())){
                    continue;
                }
                String content = "";
                try {
                    String contextC = trim(datas[i + 1]);
                    String contextE = i + 2 < datas.length ? trim(datas[i + 2]) : "";
                    content = contextE + "\n" + contextC;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SrtCue srtCue = new SrtCue(1000l * star, 1000l * end, content);
                subtitles.add(srtCue);

            } else {
                continue;
            }
        }
        return subtitles;
    }

    /*
     * 将字符串形式的时间转为毫秒,如："18:25:55,426" -> 毫秒
     * string lines = '00:00:02,000'
     * */
    public static long getTime(String lines) {
        // Adds up hours, minutes, seconds and the digits from index 9 to the end. For example,
        // '00:01:02,345' gives 60000 + 2000 + 345 = 62345. A non-numeric field returns -1, but a
        // string shorter than 9 characters throws from substring.
        long hh = -1, mm = -1, ss = -1, ms = -1;
        try {
            hh = Long.parseLong(lines.substring(0, 2)) * 3600*1000;
            mm = Long.parseLong(lines.substring(3, 5)) * 60*1000;
            ss = Long.parseLong(lines.substring(6, 8)) * 1000;
            ms = Long.parseLong(lines.substring(9, lines.length()));
            return hh + mm + ss + ms;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return -1l;
    }

    /**
     * 将字幕中"{\\pos(66,244)}"不符合规范的字段进行过滤
     */
    private static String trim(String text) {
        // Removes each '{...}' group by finding the first '{' again each time, so 'a{x}b{y}'
        // becomes 'ab'. A '{' with no later '}' ends the loop and stays in the text.
        while (text.contains("{")) {
            int i = text.indexOf("{");
            int j = text.indexOf("}", i);
            if (j < 0) {
                break;
            }
            text = text.substring(0, i) + text.substring(j + 1);
        }
        return text;
    }

    /**
     * Uses the same field layout as getTime, but parse errors are not caught and go to the caller.
     */
    public static long stringToLong(String strTime) {
        String strHour = strTime.substring(0, 2);
        String strMin = strTime.substring(3, 5);
        String strSec = strTime.substring(6, 8);
        String strMil = strTime.substring(9);//需要用正则表达式，判断格式是否正确
        long ltime = Integer.parseInt(strHour) * 60 * 60 * 1000 +
                Integer.parseInt(strMin) * 60 * 1000 +
                Integer.parseInt(strSec) * 1000 +
                Integer.parseInt(strMil);
        return ltime;
    }
}
