/*
 * Checks whether the icon the package manager reports for this app matches the appicon.png inside
 * the installed APK for the screen's density bucket, by comparing MD5 digests of their bytes. A
 * match is reported as iconIsEqual "true" together with the digest. On a mismatch whose digest
 * differs from the one saved in MonitorSPCache, the report also carries the launcher package with
 * this app's version name and the Base64 of the icon bytes. The digest is then saved, so the same
 * mismatch is sent in full only once.
 */
package com.alipay.android.phone.mobilesdk.monitor.manufacturer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.logmonitor.util.MonitorSPCache;
import com.alipay.tianyan.mobilesdk.TianyanMonitorDelegator;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 获取支付宝的桌面图标
 *
 */
public class LauncherIconMonitor implements TianyanMonitorDelegator.ProcessAliveReportDelegate{

    public static final String TAG = "LauncherIconMonitor";
    private Context mContext;
    /**
     * Entry-name suffix that zipFileRead matches inside the APK.
     */
    public final static String APP_ICON = "appicon.png";

    private static final String LAUNCHER_INFO = "launcherInfo";

    // 支付宝的桌面图标 和 安装包中的ICON 是否相等
    private static final String IS_EQUAL = "iconIsEqual";

    // 支付宝的桌面ICON的 MD5
    private static final String APPICON_MD5 = "appIconMd5";

    // 支付宝的桌面ICON的Base64
    private static final String APPICON = "appIconByte";

    public LauncherIconMonitor(Context context){
        mContext = context;
    }


    /**
     * API获取 portal中的图标
     */
    private Drawable getPortalIcon(Context context) {
        // Looks the drawable up by the resource name "appicon", whereas getAppIcon asks the
        // package manager for the declared application icon.
        int portalIconId = DrawableUtils.getResId(context, "drawable", "appicon");
        return context.getResources().getDrawable(portalIconId);
    }

    /**
     * 从安装包中获取apk压缩文件的图片
     */
    private byte[] getApkZipIcon(Context context) {
        // Stays null when the context is null, the install path is unknown or no entry matches the
        // density, so callers must accept a null result.
        byte[] zipIconBytes = null;
        if (null != context) {
            String sourceDir = getSourceDir(context);
            if (!TextUtils.isEmpty(sourceDir)) {
                Bitmap zipIconBitmap = zipFileRead(sourceDir, context);
                if (null != zipIconBitmap) {
                    zipIconBytes = DrawableUtils.Bitmap2Bytes(zipIconBitmap);
                }
            }
        }
        return zipIconBytes;
    }


    private Drawable getAppIcon(Context context) {
        Drawable icon = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo pmInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            ApplicationInfo applicationInfoPortal = pmInfo.applicationInfo;
            // Any lookup failure is logged and null is returned.
            icon = applicationInfoPortal.loadIcon(packageManager);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }
        return icon;
    }


    /**
     * 从Apk中获取对应分辨率（ldpi，mdpi...）的图片（zip解压缩）
     */
    private Bitmap zipFileRead(String fileUri, Context context) {
        ZipFile zf = null;
        try {
            String density = ManufacturerUtils.getScreenDensityBucket(context);
            // fileUri is the APK path from getSourceDir; entries are scanned in the archive's own
            // order.
            zf = new ZipFile(fileUri);
            Enumeration zipEnum = zf.entries();
            while (zipEnum.hasMoreElements()) {
                ZipEntry item = (ZipEntry) zipEnum.nextElement();
                String name = item.getName();
                // The first entry that ends with appicon.png and whose folder qualifier equals the
                // density bucket wins. For example, bucket "xhdpi" matches
                // "res/drawable-xhdpi/appicon.png". Any exception returns null.
                if (null != name && name.trim().endsWith(APP_ICON)
                        && (name.contains("-" + density + "/") || name.contains("-" + density + "-"))) {
                    InputStream inputStream = zf.getInputStream(item);
                    Bitmap Apkbit = BitmapFactory.decodeStream(inputStream);
                    // The entry stream is closed before returning, and the finally block still
                    // closes the ZipFile on this return and on errors.
                    inputStream.close();
                    return Apkbit;
                }
            }
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        } finally {
            if (zf != null) {
                try {
                    zf.close();
                } catch (Exception e) {
                    LoggerFactory.getTraceLogger().error(TAG, e);
                }
            }
        }
        return null;
    }


    /**
     * 获取当前安装位置
     */
    public String getSourceDir(Context context) {
        String sourceDir = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            // sourceDir is the path of the installed base APK, which zipFileRead opens as a zip
            // archive.
            sourceDir = info.sourceDir;
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }
        return sourceDir;
    }

    /**
     * 获取apk的launcher package和version信息
     */
    private static String getLauncherInfo(Context context) {
        // Returns null when the context is null or no launcher package is found.
        String launcherInfo = null;
        if (null != context) {
            // 获取 package
            final String launcherPackageName = ManufacturerUtils.getLauncherPackageName(context);
            if (!TextUtils.isEmpty(launcherPackageName)) {
                StringBuilder sb = new StringBuilder();
                sb.append(launcherPackageName);
                try {
                    // 获取 version
                    String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    // The version appended is this app's own versionName, not the launcher's,
                    // giving for example "com.htc.launcher|1.2.3". If the lookup throws, only the
                    // package name is returned, without the separator.
                    sb.append("|").append(versionName);
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error(TAG, e);
                }
                launcherInfo = sb.toString();
            }
        }
        return launcherInfo;
    }

    /**
     * Every run computes both digests; the Base64 icon and the launcher info are filled only on
     * the detailed-mismatch path and otherwise stay null in the bundle.
     */
    @Override
    public Bundle onProcessAliveReport(String type, Context context, long runtime, boolean processUiStatus) {
        // 获取portal图标(API获取的值)
        Drawable portalIcon = getAppIcon(context);
        byte[] portalIconBytes = DrawableUtils.Drawable2Byte(portalIcon);

        // 当前安装位置的支付宝ICON
        byte[] apkZipIconBytes = getApkZipIcon(context);
        // 是否相等
        String appIconMd5 = DrawableUtils.byteToMD5(portalIconBytes);
        boolean isEqual = false;
        String appIconBase64 = null;
        String launcherInfo = null;
        // Compares the digest of the package-manager icon bytes with the digest of the APK entry
        // bitmap after DrawableUtils.Bitmap2Bytes converts it.
        if (DrawableUtils.isEqualMd5(appIconMd5, DrawableUtils.byteToMD5(apkZipIconBytes))) {
            isEqual = true;
            LoggerFactory.getTraceLogger().info(TAG, "onProcessAliveReport, EqualMd5 appIconMd5=" + appIconMd5);
        } else {
            isEqual = false;
            LoggerFactory.getTraceLogger().info(TAG, "onProcessAliveReport, not EqualMd5 appIconMd5=" + appIconMd5);
            // 用户是否更换过图标（需要再本次上报前使用MonitorSPCache存储ICON的MD5值）
            String cacheAppIconMd5 = MonitorSPCache.getInstance().getString(APPICON_MD5, "");
            // The saved digest is written only on this path, after logging. Later runs with the
            // same mismatched icon therefore skip the Base64 and launcher details until the icon
            // changes again.
            if (!DrawableUtils.isEqualMd5(appIconMd5, cacheAppIconMd5)) {
                // 获取当前手机使用的Launcher
                launcherInfo = getLauncherInfo(context);
                LoggerFactory.getTraceLogger().info(TAG, "launcherInfo = " + launcherInfo);
                // Flag 0 is Base64.DEFAULT, which wraps lines every 76 characters, so the string
                // may contain newlines.
                appIconBase64 = Base64.encodeToString(portalIconBytes, 0);
                String firstLog = appIconBase64;
                // Only the first 100 characters go to the trace log; the full string goes into the
                // bundle.
                if (appIconBase64 != null && appIconBase64.length() > 100) {
                    firstLog = appIconBase64.substring(0, 100);
                }
                LoggerFactory.getTraceLogger().info(TAG, "appIcon = " + firstLog);

                // 存储ICON的MD5值
                MonitorSPCache.getInstance().putStringCommit(APPICON_MD5, appIconMd5);
            }
        }
        Bundle bundle = new Bundle();
        // Every key is always put, with null for any value the current path did not compute.
        bundle.putString(IS_EQUAL, String.valueOf(isEqual));
        bundle.putString(APPICON_MD5, appIconMd5);
        bundle.putString(APPICON, appIconBase64);
        bundle.putString(LAUNCHER_INFO, launcherInfo);
        return bundle;
    }

}
