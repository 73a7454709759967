/*
 * Stateless static helpers that share only small pieces: the cache-folder getters build on
 * getOwnCacheDirectory and hasSDCard, both deletes go through one recursive deleteFile, both
 * network checks read the same active network, and both gallery helpers end in the same
 * media-scanner broadcast. Methods that need a Context take it from the caller, except the ones
 * that read Core's context.
 */
package com.bridarex.utils;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.quatevex.common.Core;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Small shared helpers: Qiniu thumbnail addresses, files and folders, network state, counts and
 * the clipboard.
 */
public class Utility {

    /**
     * Qiniu thumbnail cut to w x h ("imageView2/1"); a height of 0 scales to the width only.
     * Empty urls and urls that already carry a query are returned unchanged.
     */
    public static String getQiniuImageUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url) || url.contains("?")) {
            return url;
        }
        if (height <= 0) {
            return url + "?imageView2/2/w/" + width;
        }
        // Example: ("a.jpg", 200, 100) gives "a.jpg?imageView2/1/w/200/h/100", while a height of 0
        // or less gives "a.jpg?imageView2/2/w/200".
        return url + "?imageView2/1/w/" + width + "/h/" + height;
    }

    /**
     * Qiniu thumbnail that keeps the whole image inside w x h ("imageView2/2").
     */
    public static String getQiniuImageUrlSepecial(String url, int width, int height) {
        if (TextUtils.isEmpty(url) || url.contains("?")) {
            return url;
        }
        // Here the height is always put in, even when it is 0.
        return url + "?imageView2/2/w/" + width + "/h/" + height;
    }

    public static boolean existsFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * dir under the app's external cache folder, or under the internal one when there is no
     * external storage; the folder is created.
     */
    public static File getOwnCacheDirectory(Context context, String dir) {
        File base = null;
        if (hasSDCard()) {
            base = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even with storage mounted, so the internal cache
        // folder is used then too.
        if (base == null) {
            base = context.getCacheDir();
        }
        File cacheDir = new File(base, dir);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public static File getLocalDir() {
        return getOwnCacheDirectory(Core.getContext(), "local");
    }

    public static String getTempCameraDir() {
        File dir = getOwnCacheDirectory(Core.getContext(), "camera");
        return dir.getAbsolutePath();
    }

    /**
     * The given path under the public pictures folder, created if missing.
     */
    public static String getPhotosDir(String childPath) {
        // No Context is needed here: the folder is under the shared public pictures folder, not
        // the app's own.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), childPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static boolean hasSDCard() {
        // Only a mounted, writable state counts; read-only media gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean mkdirs(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        // True when the path already exists or was just created.
        return dir.exists() || dir.mkdirs();
    }

    public static void deleteDir(String path) {
        if (!TextUtils.isEmpty(path)) {
            deleteFile(new File(path), true);
        }
    }

    /**
     * Deletes what the folder holds; the folder itself too when deleteThisPath is set.
     */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        if (!TextUtils.isEmpty(path)) {
            deleteFile(new File(path), deleteThisPath);
        }
    }

    /**
     * Children are deleted before their folder because File.delete fails on a folder that is not
     * empty; every child is removed whatever deleteSelf says, and the flag applies only to the top
     * path.
     */
    private static void deleteFile(File file, boolean deleteSelf) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles gives null when the folder can't be listed, and its contents are then left
            // as they are.
            if (children != null) {
                for (File child : children) {
                    deleteFile(child, true);
                }
            }
        }
        if (deleteSelf) {
            file.delete();
        }
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        // A null context counts as no network for both checks.
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // When the running processes can't be read, or this pid is not among them, the process is
        // taken to be the main one.
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                // A process whose name differs from the package name, such as one declared with
                // its own android:process, gives false.
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    /**
     * The device id sent as devkey: the Android id, or "" when there is none.
     */
    public static String getIMEI(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Any failure reading the setting also gives "", so callers always get a non-null id.
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Like and comment counts: 10000 and over as "1.2万"; anything not a number is shown as is.
     */
    public static String getStrNum(String num) {
        if (TextUtils.isEmpty(num)) {
            return "0";
        }
        try {
            // Surrounding spaces are ignored; numbers under 10000, negative ones included, are
            // shown as plain digits.
            long n = Long.parseLong(num.trim());
            if (n < 10000) {
                return String.valueOf(n);
            }
            // Example: "12345" gives 1.2345 and shows "1.2万"; %.1f rounds, so "19999" shows
            // "2.0万".
            return String.format(Locale.CHINA, "%.1f万", n / 10000f);
        } catch (NumberFormatException e) {
            return num;
        }
    }

    public static String getStringResource(int resId) {
        return Core.getContext().getString(resId);
    }

    public static int getListSize(List<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps only the digits, e.g. "+86 138-0000-0000" gives "8613800000000".
     */
    public static String filterUnNumber(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    /**
     * Age for a birthday "yyyy-MM-dd" as "N岁M个月" ("M个月" under one year); "" when it can't be
     * read.
     */
    public static String getBabyAge(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday);
            Calendar birth = Calendar.getInstance();
            birth.setTime(date);
            Calendar now = Calendar.getInstance();
            // Months are counted from calendar fields, and the zero-based Calendar.MONTH cancels
            // out in the difference. Example: born on day 20 of month index 4, checked three years
            // later on day 10 of month index 2, gives 3 * 12 + (2 - 4) = 34, then 33 because day
            // 10 is before day 20, shown as "2岁9个月".
            int months = (now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)) * 12
                    + now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
            if (now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
                months--;
            }
            // A birthday after today gives a negative count and so "".
            if (months < 0) {
                return "";
            }
            if (months < 12) {
                return months + "个月";
            }
            // Whole years drop the month part: 24 months gives "2岁", 25 gives "2岁1个月".
            return (months / 12) + "岁" + (months % 12 == 0 ? "" : (months % 12) + "个月");
        } catch (ParseException e) {
            return "";
        }
    }

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // A null text is copied as an empty string.
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    public static Bitmap rotaingImage(int degree, Bitmap bitmap) {
        // Any multiple of 360, negative ones too, returns the same bitmap object; otherwise a new
        // rotated, filtered bitmap is made and the original is left to the caller.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as a JPEG to path and tells the gallery about it.
     */
    public static boolean savePicture(Context context, Bitmap bitmap, String path) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            // Missing parent folders are created first so the stream can open.
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
        // The gallery is told only after the file was written and closed; a failed write returns
        // false before this line.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    /**
     * Announces an image file that already exists to the gallery.
     */
    public static void saveImageToGallery(Context context, String path) {
        // Nothing is broadcast for an empty path or a missing file.
        if (existsFile(path)) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
    }
}
