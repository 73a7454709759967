package com.bridarex.chat.util;

/**
 * 聊天图片尺寸与位置消息缩略图.
 */
public class ChatImageUtil {

    /**
     * The scale that fits an image of width x height into a box of maxWidth x maxHeight (both
     * sides kept in proportion). Example: a 400x200 image in a 130x140 box gives 130/400 = 0.325.
     *
     * @return 0 when a side of the image is unknown (0 or less)
     */
    public static double calculateScale(double maxWidth, double maxHeight, int width, int height) {
        if (width <= 0 || height <= 0) {
            return 0;
        }
        return Math.min(maxWidth / width, maxHeight / height);
    }

    /**
     * The static map picture of a location message. The app holds no key of a static-map service,
     * so there is no such picture: null, and the message shows its placeholder.
     */
    public static String buildMapUrl(double latitude, double longitude, double zoomLevel) {
        return null;
    }
}
