package com.bridarex.utils;

/**
 * The image address the screens hand to the image loader, under the names their callers use:
 * each is ImageUrlUtils.emptyIfBlank (a blank address becomes "", any other is kept as given),
 * most often applied to ImageUrlUtils.resizeImageUrlWithMode's result.
 */
public class ImageUrlUtils2 {

    public static String formatUrl(String url) {
        return ImageUrlUtils.emptyIfBlank(url);
    }

    public static String format(String url) {
        return ImageUrlUtils.emptyIfBlank(url);
    }

    public static String getFullUrl(String url) {
        return ImageUrlUtils.emptyIfBlank(url);
    }

    public static String toFullUrl(String url) {
        return ImageUrlUtils.emptyIfBlank(url);
    }

    public static String normalizeUrl(String url) {
        return ImageUrlUtils.emptyIfBlank(url);
    }

    public static String convertUrl(String url) {
        return ImageUrlUtils.emptyIfBlank(url);
    }

    public static String getUrl(String url) {
        return ImageUrlUtils.emptyIfBlank(url);
    }

    public static String getCdnUrl(String url) {
        return ImageUrlUtils.emptyIfBlank(url);
    }

    public static String toCdnUrl(String url) {
        return ImageUrlUtils.emptyIfBlank(url);
    }

    public static String toFinalUrl(String url) {
        return ImageUrlUtils.emptyIfBlank(url);
    }

    public static String buildUrl(String url) {
        return ImageUrlUtils.emptyIfBlank(url);
    }

    public static String process(String url) {
        return ImageUrlUtils.emptyIfBlank(url);
    }
}
