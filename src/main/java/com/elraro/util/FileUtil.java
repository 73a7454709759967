package com.elraro.util;

import android.content.Context;

/**
 * The old screens' file helper: the app's FileUtil (video background images stored by id under
 * video_background/, file deletes and copies, saving to the gallery) plus the older names for the
 * same things.
 */
public class FileUtil extends com.bridarex.utils.FileUtil {

    /** Whether the video background image stored under the id is there. */
    public static boolean isFileExist(String imageId) {
        return IsSDCacheBitMap(imageId);
    }

    /** The path of the video background image stored under the id. */
    public static String getFilePath(String imageId) {
        return getImagePath(imageId);
    }

    /** The path of the video background image stored under the id, or null while it is not there. */
    public static String read(String imageId) {
        return isFileExist(imageId) ? getImagePath(imageId) : null;
    }

    /** The folder the camera writes the screens' photos into (PhoneUtil's image folder). */
    public static java.io.File getImageDir() {
        return PhoneUtil.getImageDir();
    }

    /** Copies the video into the gallery (duration in ms, 0 when not known). */
    public static boolean saveFile(Context context, String path, long duration) {
        return saveVideoToGallery(context, path, duration);
    }

    /** Logs a file error (a failed download, copy or save) under this class's tag. */
    public static void logError(String msg) {
        LogUtil.logError("FileUtil", msg);
    }
}
