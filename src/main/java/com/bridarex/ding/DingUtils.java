/*
 * Static helpers for the ding screens: date labels, parsing comma-separated waveform samples,
 * ordering the ding list, and caching each message's audio on disk. getLocalAudioPath and
 * downloadAudio both build the file path as getAudioDirectory plus the bean's audio message id, so
 * a file written by downloadAudio is the one getLocalAudioPath later finds. downloadAudio runs on
 * a thread of its own and calls its listener on that thread. Callers that touch views must post
 * the result back to the main thread themselves.
 */
package com.bridarex.ding;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.szy.windvane.file.FileManager;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class DingUtils {

    /**
     * Returns true only when a running process whose name equals this package name has foreground
     * importance. A null process list or any exception gives false. Processes whose names merely
     * start with the package name do not match.
     */
    public static boolean isAppInForeground(Context ctx) {
        try {
            ActivityManager am = (ActivityManager) ctx
                    .getApplicationContext().getSystemService(
                            Context.ACTIVITY_SERVICE);
            String PackageName = ctx.getApplicationContext().getPackageName();
            List<ActivityManager.RunningAppProcessInfo> processInfos = am
                    .getRunningAppProcesses();
            if (processInfos == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                if (processInfo.processName.equals(PackageName)
                        && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds a new SimpleDateFormat on every call, so no formatter is shared between threads. The
     * result is month-day hour:minute in the device's default time zone.
     */
    public static String formatCurrentMinute() {
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        Date curDate = new Date();
        return formatter.format(curDate);
    }


    /**
     * Treats the argument as epoch milliseconds and renders year-month-day hour:minute in the
     * default time zone.
     */
    public static String formatTimestamp(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return f.format(date);
    }


    //  yyyy-MM-dd HH:mm:ss   ->   MM-dd HH:mm
    public static String shortenDateTime(String src) {
        // If substring throws, the input comes back unchanged; that happens for null and for
        // strings shorter than 16 characters. Characters 5 through 15 of a full "yyyy-MM-dd
        // HH:mm:ss" value are exactly the month through the minutes.
        String ret = src;
        try{
            ret =src.substring(5,16);

        }catch (Exception e){
        }
        return ret;
    }

    public static String getTodayDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date();
        return formatter.format(curDate);
    }

    /**
     * Splits on commas and parses each piece with no trimming. For example, "23,65,54" gives {23,
     * 65, 54}. An empty string, or a piece with spaces, makes parseInt throw NumberFormatException
     * to the caller. Trailing empty pieces are dropped by split.
     */
    public static int[] parseIntArray(String csvInt) {
        String[] stringData = csvInt.split(",");
        int[] newData = new int[stringData.length];
        for (int i = 0; i < stringData.length; i++) {
            newData[i] = (Integer.parseInt(stringData[i]));
        }
        return newData;
    }

    /**
     * Uses a folder on external storage when it is mounted, otherwise one under the app cache
     * directory, and creates it when absent. The path ends with a separator, so callers append the
     * file name directly. The path is returned whether or not mkdirs succeeds.
     */
    public static String getAudioDirectory(Context context) {
        String path = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory() +
                    File.separator + "SampleKidsApp" + File.separator + "ding" + File.separator;
        } else {
            path = context.getCacheDir().getAbsolutePath() + File.separator + "SampleKidsApp" + File.separator + "ding" + File.separator;
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }


    // pinned items come first; otherwise newest first
    public static void sortDingList(List<DingBean> dataList) {
        // Sorts the caller's list in place with a raw Comparator that casts every element, so the
        // list must hold only DingBean instances.
        Collections.sort(dataList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                DingBean t1 = (DingBean) o1;
                DingBean t2 = (DingBean) o2;
                return compareDingItems(t1, t2);
            }

            // Pinned means getOntop() equals 1; any value other than 0 or 1 on either side falls
            // into the final send-time branch. For two pinned items the key is the local time when
            // it is non-empty, else the pin time. Keys are compared as strings in descending
            // order, so their format must make string order match time order.
            public int compareDingItems(DingBean t1, DingBean t2) {
                int returnResult = 1;
                if (t1.getOntop() == 1 && t2.getOntop() == 1) {
                    if (!t1.getLocalTime().equals("") && !t2.getLocalTime().equals("")) {
                        returnResult = t2.getLocalTime().compareTo(t1.getLocalTime());
                    } else if (!t1.getLocalTime().equals("") && t2.getLocalTime().equals("")) {
                        returnResult = t2.getOntoptime().compareTo(t1.getLocalTime());
                    } else if (t1.getLocalTime().equals("") && !t2.getLocalTime().equals("")) {
                        returnResult = t2.getLocalTime().compareTo(t1.getOntoptime());
                    } else {
                        returnResult = t2.getOntoptime().compareTo(t1.getOntoptime());
                    }

                } else if (t1.getOntop() == 1 && t2.getOntop() == 0) {
                    // A pinned item sorts ahead of an unpinned one whichever argument it is, so
                    // the -1 and 1 branches mirror each other.
                    returnResult = -1;
                } else if (t1.getOntop() == 0 && t2.getOntop() == 1) {
                    returnResult = 1;
                } else {
                    // Unpinned items compare send-time strings with t2 first, which puts later
                    // send times ahead.
                    returnResult = t2.getSendtime().compareTo(t1.getSendtime());
                }
                return returnResult;
            }
        });
    }



    /**
     * Returns a path only when the cached file already exists, else null. downAudioFileIfNeed uses
     * that null to decide whether to start a download.
     */
    public static String getLocalAudioPath(Context context, DingBean bean) {
        String path = getAudioDirectory(context) + bean.getAudiomsgid();
        File file = new File(path);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * Each call starts a new thread. The listener receives the saved path on success, or null on a
     * 404, a failed copy or any exception. A null listener is allowed.
     */
    public static void downloadAudio(final Context context, final DingBean bean, final DingInterface.DingDownloadListener listener) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] stringArray = bean.getAudiourl().split("\\.");
                    String extensionName = stringArray[stringArray.length - 1];//根据网址得到后缀名
                    String path = getAudioDirectory(context) + bean.getAudiomsgid();
                    File file = new File(path);
                    URL url = new URL(bean.getAudiourl());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Both timeouts are 30 000 ms, so a stalled server ends in the catch and
                    // reports null rather than blocking the thread with no limit.
                    conn.setReadTimeout(30 * 1000);
                    conn.setConnectTimeout(30 * 1000);
                    conn.connect();
                    int code = conn.getResponseCode();
                    // Only 404 is handled here. Other 4xx and 5xx codes make getInputStream throw,
                    // which also reaches the catch and reports null.
                    if (code == 404) {
                        if (listener != null) {
                            listener.onResult(null);
                        }
                        return;
                    }
                    boolean copied;
                    try {
                        copied = FileManager.copyFile(conn.getInputStream(), file);
                    } finally {
                        // Disconnects in finally, so the connection is released whether the copy
                        // returns or throws.
                        conn.disconnect();
                    }
                    // A failed copy leaves no partial file and reports null through the catch.
                    if (!copied) {
                        file.delete();
                        throw new IOException("audio download failed: " + bean.getAudiourl());
                    }
                    if (listener != null) {
                        listener.onResult(path);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onResult(null);
                    }
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }


}
