package com.elraro.util;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bridarex.R;
import com.bridarex.me.coupon.CouponListBean;
import com.quatevex.common.Core;
import com.elraro.util.thread.DownloadFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Phone, storage, network, input and image-address helpers of the old app. Several callers use
 * other names for the same helper; those forms hand on to one method each.
 */
public class PhoneUtil {

    private static final Pattern PHONE = Pattern.compile("1[0-9]{10}");
    private static final Pattern ID_CARD = Pattern.compile("\\d{15}(\\d\\d[0-9xX])?");
    private static final Pattern CARD_NO = Pattern.compile("[0-9A-Za-z]+");

    // ---- phone numbers and input ----

    /** 11 digits starting with 1. */
    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isPhoneValid(String phone) {
        return isValidPhone(phone);
    }

    public static boolean isMobileNumber(String phone) {
        return isValidPhone(phone);
    }

    /** 15 digits, or 18 where the last may be x or X. */
    public static boolean isValidIdCard(String idCard) {
        return idCard != null && ID_CARD.matcher(idCard).matches();
    }

    /** An attendance card number: letters and digits only. */
    public static boolean isValidCardNo(String cardNo) {
        return cardNo != null && CARD_NO.matcher(cardNo).matches();
    }

    /** Keeps only the digits, so "+86 138-0000-0000" gives "8613800000000". */
    public static String filterNumber(String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll("[^0-9]", "");
    }

    /**
     * A number read from contacts or the school data, ready to dial or check: digits only, and a
     * leading country code 86 is dropped from a 13-digit mobile number.
     */
    public static String normalizePhone(String phone) {
        String num = filterNumber(phone);
        if (num.length() == 13 && num.startsWith("861")) {
            num = num.substring(2);
        }
        return num;
    }

    public static String formatPhone(String phone) {
        return normalizePhone(phone);
    }

    public static String formatNumber(String phone) {
        return normalizePhone(phone);
    }

    public static String formatPhoneNumber(String phone) {
        return normalizePhone(phone);
    }

    /** Removes white space from typed text (account and password fields). */
    public static String filterInput(String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll("\\s", "");
    }

    /** A password keeps letters, digits and ASCII punctuation only. */
    public static String filterPassword(String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll("[^\\x21-\\x7E]", "");
    }

    /**
     * Strength of a password: 1 weak (one kind of character), 2 medium (two kinds), 3 strong
     * (letters, digits and symbols). 0 for an empty password.
     */
    public static int getPasswordLevel(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return 0;
        }
        int kinds = 0;
        if (pwd.matches(".*[0-9].*")) {
            kinds++;
        }
        if (pwd.matches(".*[a-zA-Z].*")) {
            kinds++;
        }
        if (pwd.matches(".*[^0-9a-zA-Z].*")) {
            kinds++;
        }
        return kinds;
    }

    /** True when a non-empty number appears twice among the given ones. */
    public static boolean hasDuplicate(String... phones) {
        Set<String> seen = new HashSet<String>();
        for (String phone : phones) {
            if (TextUtils.isEmpty(phone)) {
                continue;
            }
            if (!seen.add(phone)) {
                return true;
            }
        }
        return false;
    }

    // ---- soft input and clipboard ----

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @SuppressWarnings("deprecation")
    public static void copyText(Context context, CharSequence text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setText(text);
            ToastUtil.show(context, R.string.copy_ok);
        }
    }

    // ---- network ----

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    public static boolean isWifi(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected(Context context) {
        return isWifi(context);
    }

    // ---- storage ----

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdcardAvailable() {
        return hasSdcard();
    }

    /** Free megabytes on the primary external storage; 0 when it is not mounted. */
    @SuppressWarnings("deprecation")
    public static int getExternalAvailableSize() {
        if (!hasSdcard()) {
            return 0;
        }
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return (int) ((long) stat.getBlockSize() * stat.getAvailableBlocks() / (1024 * 1024));
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getSdCardFreeSize() {
        return getExternalAvailableSize();
    }

    /** Free megabytes on the first secondary storage (an SD card); 0 when there is none. */
    @SuppressWarnings("deprecation")
    public static int getSecondaryAvailableSize() {
        try {
            List<String> paths = StoragePathUtil.getStoragePaths();
            if (paths.size() > 0) {
                StatFs fs = new StatFs(paths.get(0));
                return (int) ((long) fs.getBlockSize() * fs.getAvailableBlocks() / (1024 * 1024));
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    public static int getExtraSdCardFreeSize() {
        return getSecondaryAvailableSize();
    }

    /** The app's folder on external storage ("/sdcard/<app_name_en>/"), made when missing. */
    public static String getSdcardDir() {
        File dir = new File(Environment.getExternalStorageDirectory(),
                Core.getContext().getString(R.string.app_name_en));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /** The app's picture folder, where taken and cut head photos are kept. */
    public static File getImageDir() {
        File dir = new File(getSdcardDir(), "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getPhotoDir() {
        return getImageDir();
    }

    /**
     * The phone's camera folder (DCIM/Camera) on the external storage with 100 MB free, else on
     * the SD card with 100 MB free; null when neither has room.
     */
    public static File getCameraDir() {
        File dir = null;
        try {
            if (getExternalAvailableSize() >= 100) {
                dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
            } else if (getSecondaryAvailableSize() >= 100) {
                dir = new File(StoragePathUtil.getStoragePaths().get(0), "DCIM/Camera");
            }
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
            dir = null;
        }
        return dir;
    }

    /** Where video snapshots are saved: the camera folder, ending with a separator. */
    public static String getSavePath(Context context) {
        File dir = getCameraDir();
        if (dir == null) {
            dir = getImageDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        delete(new File(path));
    }

    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    delete(f);
                }
            }
        }
        file.delete();
    }

    /** "0.5 K" below one megabyte, else "1.2 M". */
    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.0");
        if (size < 1048576) {
            return df.format(size / 1024.0) + " K";
        }
        return df.format(size / 1048576.0) + " M";
    }

    /**
     * Downloads a picture into the camera folder on a background thread; the listener hears the
     * progress and the saved path. The media scanner is told of the new file.
     */
    public static void saveImage(final Context context, String url, final DownloadFile.DownloadListener listener) {
        File dir = getCameraDir();
        if (dir == null) {
            listener.onfail(url);
            return;
        }
        String name = Integer.toHexString(url.hashCode()) + "_" + System.currentTimeMillis() + ".jpg";
        final File target = new File(dir, name);
        new DownloadFile(url, new DownloadFile.DownloadListener() {
            @Override
            public void onProgress(int progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onSuccess(String filePath) {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
                listener.onSuccess(filePath);
            }

            @Override
            public void onfail(String filePath) {
                target.delete();
                listener.onfail(filePath);
            }
        }, target.getAbsolutePath()).start();
    }

    public static void savePicture(Context context, String url, DownloadFile.DownloadListener listener) {
        saveImage(context, url, listener);
    }

    // ---- images ----

    /** PNG for ARGB_8888 bitmaps (keeps alpha), JPEG quality 100 otherwise; null on failure. */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(bitmap.getConfig() == Bitmap.Config.ARGB_8888
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /** The largest centred circle of the bitmap, on a transparent square. */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int side = Math.min(width, height);
        Bitmap output = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        RectF dst = new RectF(0, 0, side, side);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawOval(dst, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + side, top + side), new Rect(0, 0, side, side), paint);
        return output;
    }

    /**
     * The image address with Qiniu scaling (imageView2/0) to the width, and the height when above
     * 0; non-GIF images also ask for quality 100.
     */
    public static String getResizedImageUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        boolean isGif = url.endsWith(".gif") || url.endsWith(".GIF")
                || url.contains("format/gif") || url.contains("format/GIF");
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? "|imageView2/0/w/" : "?imageView2/0/w/").append(width);
        if (height > 0) {
            sb.append("/h/").append(height);
        }
        sb.append("/ignore-error/1");
        if (!isGif) {
            sb.append("/q/100");
        }
        return sb.toString();
    }

    public static String getScaledUrl(String url, int width, int height) {
        return getResizedImageUrl(url, width, height);
    }

    public static String resizeUrl(String url, int width, int height) {
        return getResizedImageUrl(url, width, height);
    }

    // ---- coupon and recharge pages ----

    /**
     * The coupon detail page (address saved from the basic info as "ztjy_p_coupon_d_url") with the
     * coupon, user and baby; "" when no address is known.
     */
    public static String getCouponDetailUrl(String couponno) {
        PreferenceHelper helper = new PreferenceHelper(null);
        String url = helper.getString("ztjy_p_coupon_d_url");
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("couponno", couponno);
        builder.appendQueryParameter("userid", helper.getString("Key_Userid"));
        builder.appendQueryParameter("babyid", helper.getString("Key_Babyid"));
        return builder.build().toString();
    }

    /** The recharge page address with the chosen coupon's data appended. */
    public static String buildRechargeUrl(String url, CouponListBean coupon) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        PreferenceHelper helper = new PreferenceHelper(null);
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("couponno", coupon.getCouponno());
        builder.appendQueryParameter("couponname", coupon.getCouponname());
        builder.appendQueryParameter("coupontype", coupon.getCoupontype());
        builder.appendQueryParameter("couponvalue", coupon.getCouponvalue());
        builder.appendQueryParameter("receivedParentId", helper.getString("Key_Userid"));
        builder.appendQueryParameter("receivedBabyId", helper.getString("Key_Babyid"));
        builder.appendQueryParameter("value", "" + coupon.getValue());
        builder.appendQueryParameter("valueunit", "" + coupon.getValueunit());
        return builder.build().toString();
    }

    // ---- sharing (through the installed apps) ----

    public static void shareToWeChat(Activity activity, String pageUrl, String imgUrl, String text) {
        share(activity, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", pageUrl, text);
    }

    public static void shareToWeChatMoments(Activity activity, String pageUrl, String imgUrl, String text) {
        share(activity, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", pageUrl, text);
    }

    public static void shareToQQ(Activity activity, String pageUrl, String imgUrl, String text) {
        share(activity, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", pageUrl, text);
    }

    private static void share(Activity activity, String pkg, String cls, String pageUrl, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, (text == null ? "" : text + " ") + (pageUrl == null ? "" : pageUrl));
        intent.setComponent(new ComponentName(pkg, cls));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show(activity, R.string.share_app_not_installed);
        }
    }
}
