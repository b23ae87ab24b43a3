/*
 * Sends messages to Android's Log at debug, info, warn and error levels only while
 * AppConfig.isDebug() is true, and the one-argument overloads use DEFAULT_TAG. File logging writes
 * one timestamped line per call to a named file under FileUtils.getLogDir(). writeFileLog applies
 * the debug check, whereas appendLogToFile and writeLineToFile write regardless of it. Each write
 * opens, flushes and closes the file itself, so no handle stays open between calls.
 */
package com.rentadex.zhuazhua.utils;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.FileWriter;

/**
 * 日志工具类
 */
public class LogUtils
{
    private static final String DEFAULT_TAG = "Log_zhuazhua";

    public static void debug(String tag, String message)
    {
        if (AppConfig.isDebug()) {
            Log.d(tag, message);
        }
    }

    public static void debug(String tag, String message, Throwable e)
    {
        if (AppConfig.isDebug()) {
            Log.d(tag, message, e);
        }
    }

    public static void debug(String message)
    {
        debug(DEFAULT_TAG, message);
    }

    public static void info(String tag, String message)
    {
        if (AppConfig.isDebug()) {
            Log.i(tag, message);
        }
    }

    public static void warn(String tag, String message, Throwable e)
    {
        if (AppConfig.isDebug()) {
            Log.w(tag, message, e);
        }
    }


    public static void error(String tag, String message)
    {
        if (AppConfig.isDebug()) {
            Log.e(tag, message);
        }
    }

    public static void error(String tag, String message, Throwable e)
    {
        if (AppConfig.isDebug()) {
            Log.e(tag, message, e);
        }
    }

    public static void error(String message)
    {
        error(DEFAULT_TAG, message);
    }

    public static void writeFileLog(String line, String fileName, boolean append) {
        if (AppConfig.isDebug()) {
            appendLogToFile(line, fileName, append);
        }
    }

    public static void appendLogToFile(String line, String fileName,
                                       boolean append) {
        writeLineToFile(line, fileName, append);
    }

    public static void writeLineToFile(String line, String fileName,
                                       boolean append) {
        BufferedWriter bw = null;
        try {
            // With append false the file is truncated, so it ends up holding only this line.
            bw = new BufferedWriter(new FileWriter(FileUtils.getLogDir()
                    + "/" + fileName, append));
            // Each entry is DateFormatUtils.formatNow(), a space, the text, then CRLF.
            bw.write(DateFormatUtils.formatNow() + " " + line + "\r\n");
            bw.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closing in finally releases the file even when the write threw.
            try {
                if (bw != null) {
                    bw.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
