/*
 * Keeps one GBK-encoded log file per app and day inside the configured cache directory.
 * getLogFileName is the entry point: it creates the directory or trims it by deleting its oldest
 * entry, then creates the day's file and seeds it with a device header. writeLogFile appends
 * timestamped lines to that path through writeTextToLogFile. readFileByLine reads the lines back
 * with the same charset. Cleanup and writes are static synchronized methods, so they never
 * overlap.
 */
package com.elraro.trunk.libflog.utils;

import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import com.elraro.trunk.libflog.FLogConfig;
import com.elraro.trunk.libflog.SystemInfo;
import com.elraro.trunk.libflog.netstatus.NetworkStatusManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LogFileUtil {

    private static final String FILE_POSTIFIX = ".flog";

    /**
     * Joins time, network type, level, tag and message with four spaces, as in "<yyyy-MM-dd
     * HH:mm:ss>    <network>    E    Main    boom". A null or empty message is dropped without
     * touching the file.
     */
    public static void writeLogFile(String fileName, String level, String tag, String message) {

        if (!TextUtils.isEmpty(message)) {
            StringBuffer sb = new StringBuffer();
            sb.append(LogDateUtil.getCurrentTime(LogDateUtil.FORMAT_YMDHMS))
                    .append("    ")
                    .append(NetworkStatusManager.getInstance().getNetworkTypeName()) //网络类型
                    .append("    ")
                    .append(level) //等级
                    .append("    ")
                    .append(tag) //tag
                    .append("    ")
                    .append(message);

            writeTextToLogFile(new File(fileName), sb.toString());
        }
    }

    /**
     * Appends the text plus a line separator, creating the file if it is absent. Readers must use
     * GBK as well. Every I/O error is printed and swallowed, so a failed write is silent.
     */
    public static synchronized void writeTextToLogFile(File logFile, String logText) {
        BufferedWriter bufferedWriter = null;
        OutputStreamWriter outputStreamWriter = null;
        try {
            // A directory at the log path is replaced by an empty file. If the delete fails, for
            // example on a non-empty directory, the path stays a directory and the check below
            // skips the write.
            if (logFile.isDirectory()) {
                String path = logFile.getPath();
                logFile.delete();
                logFile = new File(path);
                logFile.createNewFile();
            }
            if (!logFile.isDirectory()) {
                outputStreamWriter = new OutputStreamWriter(new FileOutputStream(logFile, true), Charset.forName("gbk"));
                bufferedWriter = new BufferedWriter(outputStreamWriter);
                bufferedWriter.write(logText);
                bufferedWriter.newLine();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (outputStreamWriter != null) {
                try {
                    outputStreamWriter.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the whole header first and writes it in one call: six labelled SystemInfo lines, then
     * every declared field of android.os.Build.
     */
    private static void writeSystemInfoToLogFile(File logFile, SystemInfo systemInfo) {
        StringBuffer sb = new StringBuffer();
        sb.append("设备型号:");
        sb.append(systemInfo.getDeviceName());
        sb.append("\n");
        sb.append("设备ID:");
        sb.append(systemInfo.getDeviceId());
        sb.append("\n");
        sb.append("Android版本:");
        sb.append(systemInfo.getOsVersion());
        sb.append("\n");
        sb.append("SDK版本:");
        sb.append(systemInfo.getSdkVersion());
        sb.append("\n");
        sb.append("应用名称:");
        sb.append(systemInfo.getAppName());
        sb.append("\n");
        sb.append("应用版本:");
        sb.append(systemInfo.getAppVersion());


        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {

            try {
                field.setAccessible(true);
                // The newline is added before the value is read. A field whose value is null or
                // unreadable therefore leaves an empty line, and the loop goes on.
                sb.append("\n");
                sb.append(field.getName() + ":" + field.get(null).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        writeTextToLogFile(logFile, sb.toString());
    }

    /**
     * Returns the non-empty lines in file order. A missing or unreadable file gives an empty list,
     * and an error midway keeps the lines already read.
     */
    public static List<String> readFileByLine(File logFile) {
        InputStreamReader fileReader = null;
        BufferedReader BufferedReader = null;

        List<String> logTxts = new ArrayList<String>();

        try {
            fileReader = new InputStreamReader(new FileInputStream(logFile), Charset.forName("gbk"));
            BufferedReader = new BufferedReader(fileReader);
            String lineText;
            while ((lineText = BufferedReader.readLine()) != null) {
                if (!TextUtils.isEmpty(lineText)) {
                    logTxts.add(lineText);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (BufferedReader != null) {
                    BufferedReader.close();
                }
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return logTxts;
    }

    /**
     * Call this before writeLogFile, since it makes the directory and the day's file exist.
     * Cleaning runs only when the directory already existed. Errors are swallowed, so the returned
     * path may still not be writable.
     */
    public static String getLogFileName(FLogConfig config, SystemInfo systemInfo) {

        //删除满足清除条件的文件
        try {
            String cacheDir = config.getCacheDir();

            File cacheFileDir = new File(cacheDir + File.separator); //文件夹
            if (!cacheFileDir.exists()) {
                cacheFileDir.mkdirs();
            } else {
                //有则清楚
                cleanLogFile(config, cacheFileDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //在创建一个新的文件
        String logDateStr = LogDateUtil.getCurrentTime(LogDateUtil.FORMAT_YMD);
        String fileName = formatLogFileName(systemInfo, config, logDateStr);
        File logFileName = new File(fileName);

        // The header is written only when the file is new, so calling this repeatedly on the same
        // day adds no further device blocks.
        if (!logFileName.exists()) {
            try {
                logFileName.createNewFile();  //创建文件
                writeSystemInfoToLogFile(logFileName, systemInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return fileName;
    }

    private synchronized static void cleanLogFile(final FLogConfig config, File file) {
        boolean isClean = false;
        String lastDate = LogRemember.getString("cleanLogFileDate", "");
        String lastProcess = LogRemember.getString("cleanLogFileDateProcess", "");
        String currentDate = LogDateUtil.getCurrentTime(LogDateUtil.FORMAT_YMD);
        String currentProcess = android.os.Process.myPid() + "";

        //只有在新的一天进程第一次启动或文件不够用的时候才执行删除文件
        if (!lastDate.equals(currentDate) || !lastProcess.equals(currentProcess)) {
            LogRemember.putString("cleanLogFileDate", "" + currentDate);
            LogRemember.putString("cleanLogFileDateProcess", currentProcess);
        } else {
            return;
        }

        // Sizes are compared in whole mebibytes after integer division. For example, 5,500,000
        // bytes becomes 5, so a limit of 5 triggers cleaning and a limit of 6 does not.
        if (getTotalSizeOfFilesInDir(file) / (1024 * 1024) < config.getMaxCacheSize()) { //缓存的大小没有到达值
            if (file.exists()) {
                StatFs stat = new StatFs(file.getPath());
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                // Free space is also floored to mebibytes, so anything under 1 MiB counts as full.
                // For example, 200 available blocks of 4096 bytes give 819,200 bytes, which floors
                // to 0 and sets isClean.
                long availableSize = (blockSize * availableBlocks) / (1024 * 1024);
                if (availableSize < 1) {
                    isClean = true;
                }
            }
        } else {
            isClean = true;
        }


        if (isClean) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                List<File> listFile = Arrays.asList(files);
                // Sorting by last-modified time in ascending order puts the oldest entry first.
                // Only that entry is removed per run, so the directory may still be over the limit
                // afterwards.
                Collections.sort(listFile, new Comparator<File>() {
                    public int compare(File file1, File file2) {
                        return Long.valueOf(file1.lastModified()).compareTo(file2.lastModified());
                    }
                });
                File f0 = listFile.get(0);
                if (f0.isFile()) {
                    deleteFile(f0.getAbsolutePath());
                } else {
                    deleteDir(f0.getAbsolutePath(), null);
                }
            }
        }
    }

    /**
     * Package name and date are joined with no separator, giving
     * <cacheDir>/com.example.app<yyyy-MM-dd>.flog.
     */
    public static String formatLogFileName(SystemInfo systemInfo, FLogConfig flogConfig, String date) {
        String fileName = systemInfo.getAppPackageName() + date + FILE_POSTIFIX;
        return flogConfig.getCacheDir() + File.separator + fileName;
    }

    public static void deleteFile(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes a plain file. For a directory, deletes only the files directly inside it, skipping
     * subdirectories and paths in whiteList. The filter always returns false, so listFiles serves
     * only to visit each entry.
     */
    private static void deleteDir(String path, final List<String> whiteList) {
        try {
            final File file = new File(path);
            if (file.exists()) {
                if (file.isFile()) {
                    file.delete();
                } else {
                    final int[] hasDelete = new int[]{0};
                    file.listFiles(new FileFilter() {
                        public boolean accept(File f) {
                            try {
                                // hasDelete is a one-element array so that the anonymous filter
                                // can change it. The check runs before the increment, so counts 0
                                // through 100 pass and at most 101 files are deleted per call.
                                if (f.isFile() && f.exists() && (whiteList == null || !whiteList.contains(f.getAbsolutePath())) && hasDelete[0] <= 100) {
                                    ++hasDelete[0];
                                    f.delete();
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                            return false;
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums file lengths recursively. A missing path or a directory that cannot be listed gives 0,
     * and any exception resets the total to 0, which makes cleanLogFile treat the directory as
     * under its limit.
     */
    private static long getTotalSizeOfFilesInDir(final File file) {
        long totalSize = 0;
        try {
            if (!file.exists()) {
                return totalSize;
            }

            if (file.isFile()) {
                return file.length();
            }
            final File[] children = file.listFiles();
            if (children == null) {
                return totalSize;
            }

            for (final File child : children) {
                if (child.isFile()) {
                    totalSize += child.length();
                } else {
                    totalSize += getTotalSizeOfFilesInDir(child);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            totalSize = 0;
        }


        return totalSize;
    }


}
