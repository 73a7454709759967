/*
 * Collects three timing marks and, once all three are set, appends them as one line to a daily log
 * file on external storage from a background task. Each setter toggles its mark: setting an unset
 * mark stores it, while setting it again or passing a non-positive time clears it to 0.
 */
package com.bridarex.utils;

import android.os.Environment;
import android.util.Log;

import com.bridarex.pay.common.util.TaskExecutor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 页面打点上报 时间记录工具类
 *
 */

public class PageTimingLogger {

    /**
     * Lazy singleton without locking; the marks live as long as this instance does.
     */
    private static PageTimingLogger instance;

    public static PageTimingLogger getInstance() {
        if (instance == null) {
            instance = new PageTimingLogger();
        }
        return instance;
    }

    // 打点时间点 1，2，3
    private long t1 = 0;
    private long t2 = 0;
    private long t3 = 0;

    /**
     * 设置打点1时间,已设置过时重置为0
     * @param time
     */
    public void setT1(long time){
        // Example: setT1(500) followed by setT1(600) leaves t1 at 0, not 600.
        if(t1 == 0 && time > 0)
            t1 = time;
        else
            t1 = 0;
    }

    /**
     * 设置打点2时间,已设置过时重置为0
     * @param time
     */
    public void setT2(long time){
        Log.i("5897", "T1:" + time + "");
        if(t2 == 0 && time > 0)
            t2 = time;
        else
            t2 = 0;
    }

    /**
     * 设置打点3时间,已设置过时重置为0
     * @param time
     */
    public void setT3(long time){
        if(t3 == 0 && time > 0)
            t3 = time;
        else
            t3 = 0;
    }

    /**
     * 将打点信息内容记录到文件
     * @param logFileName 日志所在目录名称
     */

    public void reportTimings(String logFileName, String jsId){
        Log.i("5897", "T1:" + t1 + "" +",T2:" + t2 + "" +",T3:" + t3 + "。");
        // Any mark still at 0 skips the write; marks are not reset after writing, so a second call
        // writes the same line again.
        if(t1 > 0 && t2 > 0 && t3 > 0){// 仅在T1,T2,T3均有效的情况下，上报打点时间
            writeLogFile("sartapp", "T1:" + t1 + "" +",T2:" + t2 + "" +",T3:" + t3 + "。", logFileName, jsId);
        }
    }

    /**
     * Suffix of every log file name, which reads day, underscore, jsId, then this suffix.
     */
    private String logFileName = "Log.txt";

    /**
     * SimpleDateFormat is not thread-safe, and both formatters are used only while holding the
     * lock on dayFormat.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * 在后台线程中将一条记录追加到外部存储的日志文件
     */

    private void writeLogFile(final String TAG, final String logMsg, final String folderName, final String jsId) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Serializes the background writers so the formatters are used by one task at a
                // time and lines do not interleave within a file.
                synchronized (dayFormat) {
                    try {
                        Date date = new Date();
                        String fileName = new StringBuilder()
                                .append(dayFormat.format(date))
                                .append("_")
                                .append(jsId)
                                .append(logFileName)
                                .toString();
                        StringBuilder logSb = new StringBuilder();
                        String logStr = logSb.append(timeFormat.format(date))
                                .append("    ").append(TAG).append("    ")
                                .append(logMsg).toString();
                        // Files go under external storage, in ZtjyCount and then the folder name;
                        // missing directories are created, and if that fails the FileWriter below
                        // throws an IOException.
                        String path = Environment.getExternalStorageDirectory()
                                .getPath()
                                + File.separator
                                + "ZtjyCount"
                                + File.separator + folderName
                                + File.separator;
                        File file = new File(path);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        File destFile = new File(path, fileName);
                        // Opened in append mode, so each day's file collects lines.
                        FileWriter fw = new FileWriter(destFile, true);

                        BufferedWriter bw = new BufferedWriter(fw);
                        try {
                            bw.write(logStr);
                            bw.newLine();
                        } finally {
                            // Closing the BufferedWriter flushes it and closes fw; the second
                            // close has no further effect.
                            bw.close();
                            fw.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


}
