/*
 * Helpers for image URLs and media folders. They append resize parameters to an image URL, resolve
 * and create per-type folders under external storage named after the app, and check a phone
 * number's format.
 */
package com.quatevex.common.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.quatevex.common.Core;

import java.io.File;
import java.util.regex.Pattern;

public class MediaUtils {
    /**
     * 构建图片地址
     *
     * @param url
     * @param width
     * @param height
     * @param needCut
     * @return
     */
    public static String buildImageUrl(String url, int width, int height, boolean needCut) {
        // A null or empty url is returned unchanged. Example: "a.jpg" with width 200, height 100
        // and needCut true gives "a.jpg?imageView2/2/w/200/h/100/ignore-error/1/q/100". needCut
        // false uses mode 0 instead of 2, and an existing "?" in the url switches the joiner to
        // "|".
        if (!TextUtils.isEmpty(url)) {
            if (needCut) {
                if (url.contains("?")) {
                    url += "|imageView2/2/w/" + width;
                } else {
                    url += "?imageView2/2/w/" + width;
                }
            } else {
                if (url.contains("?")) {
                    url += "|imageView2/0/w/" + width;
                } else {
                    url += "?imageView2/0/w/" + width;
                }
            }


            // A height of zero or below leaves the height part out, so only the width is set.
            if (height > 0) {
                url += ("/h/" + height);
            }

            // 忽略错误
            url += "/ignore-error/1/q/100";
        }
        return url;
    }

    public static String buildImageUrlDefault(String url, int width, int height) {
        return buildImageUrl(url, width, height, false);
    }


    /**
     * 获取图片拍照临时存放目录
     *
     * @return
     */
    public static String getPhotoTempDir() {
        return getMediaDir(File.separator + "photoTmp" + File.separator);
    }

    /**
     * 照片保存目录
     *
     * @return
     */
    public static String getPhotoDir() {
        return getMediaDir(File.separator + "photo" + File.separator);
    }

    /**
     * 视频保存目录
     *
     * @return
     */
    public static String getVideoDir() {
        return getMediaDir(File.separator + "video" + File.separator);
    }

    /**
     * 获取音频存放目录
     *
     * @return
     */
    public static String getAudioDir() {
        return getMediaDir(File.separator + "audio" + File.separator);
    }

    public static String getMediaDir(String subDir) {
        // The folder name comes from the cached app_name_en parameter, falling back to "app". The
        // folder and its parents are created on first use, and its absolute path is returned.
        String appName = Core.getInstance().getParamsCacheManager().get("app_name_en", "app");
        File file = new File(Environment.getExternalStorageDirectory() + File.separator
                        + appName
                        + subDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        LogUtil.debug("home", "pic dir:" + file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    public static boolean isPhoneNumber(String phone) {
        // Whole-string match: a 1 followed by exactly ten digits. phone must not be null, since
        // Matcher rejects null input.
        Pattern p = Pattern.compile("1[0-9]{10}");
        return p.matcher(phone).matches();
    }
}
