/*
 * Adds resize or frame-capture parameters to image and video URLs, leaving empty, non-http, GIF
 * and already resized URLs unchanged.
 */
package com.bridarex.utils;

import android.text.TextUtils;

import com.quatevex.common.utils.StringUtils2;

/**
 * 图片处理工具类
 *
 */
public class ImageUrlUtils {

    /**
     * Blank input, as judged by StringUtils2, becomes the empty string; any other input is
     * returned as is.
     */
    public static String emptyIfBlank(String url) {
        return StringUtils2.isBlank(url) ? "" : url;
    }

    /**
     * 为视频地址添加截帧参数（取第1秒画面作为缩略图）
     * @param imageUrl 原视频地址
     * @param width 截图宽度,不大于0时不添加
     * @param height 截图高度,不大于0时不添加
     * @return 带截帧参数的url
     */
    public static String appendThumbnailParams(String imageUrl, int width, int height) {
        // imageUrl must not be null, and strings not starting with http are returned untouched.
        // Example: a URL with no query, width 200 and height 0 gets
        // "?vframe/jpg/offset/1/rotate/auto/w/200" appended.
        if (imageUrl.startsWith("http")) {
            StringBuffer buffer;
            // A URL that already has a query string gets the frame parameters joined with &
            // instead of ?.
            if (imageUrl.contains("?")) {
                buffer = new StringBuffer(imageUrl).append("&vframe/jpg/offset/1/rotate/auto");
            } else {
                buffer = new StringBuffer(imageUrl).append("?vframe/jpg/offset/1/rotate/auto");
            }
            if (width > 0) {
                buffer.append("/w/").append(width);
            }
            if (height > 0) {
                buffer.append("/h/").append(height);
            }
            return buffer.toString();
        }
        return imageUrl;
    }

    /**
     * 根据网络url动态取图片的高宽
     *
     * @param url 原图片地址
     * @param width :希望得到的宽度
     * @param height :希望得到的高度
     * @return String 根据宽度创建的图片Url
     */
    @Deprecated
    public static String resizeImageUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            // GIF detection looks only for .gif or format/gif in all-lower or all-upper case, so a
            // mixed-case name such as .Gif counts as a static image.
            boolean isGif = url.contains(".gif") || url.contains(".GIF") || url.contains("format/gif")
                    || url.contains("format/GIF");
            // Skips URLs that already carry an imageView2 step after ? or |, so resizing is not
            // applied twice.
            if (!isGif && !url.contains("?imageView2/") && !url.contains("|imageView2/")) {// gif及已带imageView2/参数的地址不处理
                return CommonUtils.buildImageUrlWithMode(url, width, height, true);
            }
            return url;
        } else {
            return url;
        }

    }

    /**
     * 根据网络url动态取图片的高宽
     *
     * @param url 原图片地址
     * @param width :希望得到的宽度
     * @param height :希望得到的高度
     * @return String 根据宽度创建的图片Url
     */
    public static String resizeImageUrlWithMode(String url, int width, int height) {
        // Applies the same rules as the deprecated method; both hand off to
        // CommonUtils.buildImageUrlWithMode with the last argument true.
        if (TextUtils.isEmpty(url)) {
            return "";
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            boolean isGif = url.contains(".gif") || url.contains(".GIF") || url.contains("format/gif")
                    || url.contains("format/GIF");
            if (!isGif && !url.contains("?imageView2/") && !url.contains("|imageView2/")) {// gif及已带imageView2/参数的地址不处理
                return CommonUtils.buildImageUrlWithMode(url, width, height, true);
            }
            return url;
        } else {
            return url;
        }

    }

}
