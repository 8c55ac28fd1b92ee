/*
 * Appends log lines to a log file. Each line is tagged with the caller's class, method and line
 * number. Every level except i is written only when permissions have been requested and the
 * configured log level is high enough: v needs 5, d 4, w 2, e 1, and httpError and maidianLog 0. i
 * always writes and also echoes to LogUtil.
 */
package com.huawei.movieenglishcorner.utils;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.movieenglishcorner.manager.SettingInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * @ClassName: SaveLogUtil 写日志的处理
 * @Description: 写日志
 */

public class SaveLogUtil {

    private static String generateTag() {
        // Index 4 is a fixed stack depth that assumes generateTag is called directly from one of
        // the public logging methods. Adding another wrapper layer would tag the wrong frame.
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[4];
        String callerClazzName = stackTraceElement.getClassName();
        callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
        String tag = "%s.%s(L:%d)";
        // Produces tags like "MainActivity.onCreate(L:42)".
        tag = String.format(tag, callerClazzName, stackTraceElement.getMethodName(), stackTraceElement.getLineNumber());

        return tag;

    }

    public static void v(String msg) {
        String tag = generateTag();
        if (SettingInfo.getInstance().isPermissionsRequested() && SettingInfo.getInstance().getLogLeval() >= 5) {
            save(tag, msg);
        }
    }


    public static void d(String msg) {
        String tag = generateTag();
        if (SettingInfo.getInstance().isPermissionsRequested() && SettingInfo.getInstance().getLogLeval() >= 4) {
            save(tag, msg);
        }
    }

    /**
     * Unlike the other levels, this writes to the file without checking the permission flag or the
     * log level.
     */
    public static void i(String msg) {
        String tag = generateTag();
        save(tag, msg);
        LogUtil.i(tag + msg);
    }

    /**
     * Uses a fixed "httpError:" prefix instead of a stack tag.
     */
    public static void httpError(String error) {
        if (SettingInfo.getInstance().isPermissionsRequested() && SettingInfo.getInstance().getLogLeval() >= 0) {
            save("httpError:", error);
        }
    }

    public static void maidianLog(String error) {
        if (SettingInfo.getInstance().isPermissionsRequested() && SettingInfo.getInstance().getLogLeval() >= 0) {
            LogUtil.i(error + "");
            save("maidianlog:", error);
        }
    }

    public static void w(String msg) {
        String tag = generateTag();
        if (SettingInfo.getInstance().isPermissionsRequested() && SettingInfo.getInstance().getLogLeval() >= 2) {
            save(tag, msg);
        }
    }

    public static void e(final String msg) {
        final String tag = generateTag();
        if (SettingInfo.getInstance().isPermissionsRequested() && SettingInfo.getInstance().getLogLeval() >= 1) {
            save(tag, msg);
        }
    }

    private static void save(String tag, String msg) {
        // The final line is "tag:message", for example "MainActivity.onCreate(L:42):started".
        writeLogtoFile(tag + ":" + msg);
    }

    private static void writeLogtoFile(String needWriteMessage) {
        try {
            // The file is opened in append mode for each message and closed afterwards, so nothing
            // stays buffered between calls. IO failures are printed and dropped, so logging never
            // throws.
            File file = FileUtil.createLogFile();
            FileWriter filerWriter = new FileWriter(file, true);
            BufferedWriter bufWriter = new BufferedWriter(filerWriter);
            try {
                bufWriter.write(needWriteMessage);
                bufWriter.newLine();
            } finally {
                bufWriter.close();
                filerWriter.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
