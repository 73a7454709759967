/*
 * Resolves two named file-cache directories, "resZip" and "unZip", each returned with a trailing
 * separator, and decodes a bitmap from a path under the "unZip" one when the file check passes.
 */
package com.bridarex.parent.home.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quatevex.common.utils.FileUtils;
import com.quatevex.common.utils.cache.FileCache;

import java.io.File;

public class BitmapLoader {


    /**
     * 获取ZIP包缓存目录
     */
    private static FileCache getCache(String name) {
        return FileCache.getNamedIn(name,true);
    }

    public static String getResZipDir() {

        return getCache("resZip").getDirectory() + File.separator;
    }

    /**
     * 获取解压目录
     */
    public static String getUnZipDir() {

        return getCache("unZip").getDirectory() + File.separator;
    }


    //从解压目录读取图片，不存在时返回null
    public static Bitmap decodeUnZipBitmap(String path) {
        String dir = BitmapLoader.getUnZipDir() + path + File.separator;
        if (FileUtils.fileExists(dir)) {
            return BitmapFactory.decodeFile(dir);
        }

        // Callers get null both when the file check fails and when BitmapFactory cannot decode
        // what it finds.
        return null;
    }
}
