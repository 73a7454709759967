/*
 * Reports whether external storage is mounted read-write; isMounted runs the same check under
 * another name.
 */
package cn.quatevex.image.picker.util;

import android.os.Environment;

/**
 * 外部存储状态
 */
public final class ExternalStorage {

    private ExternalStorage() {
    }

    /**
     * 外部存储已挂载且可写
     */
    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isMounted() {
        return isAvailable();
    }
}
