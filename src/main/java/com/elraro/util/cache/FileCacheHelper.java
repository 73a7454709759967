package com.elraro.util.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.elraro.util.EncryptUtil;
import com.quatevex.common.Core;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The old app's file cache: the "filecache" folder in the app's cache directory. The start screen
 * empties it (clearCache) and then sweeps the folder once more with its own file budget.
 */
public class FileCacheHelper {

    /** As CommonUtils.saveBitmap writes its pictures. */
    private static final int JPEG_QUALITY = 92;
    /** The bounds of ImageLoaderUtil.calculateSampleSize (the old app's rule for large pictures). */
    private static final int MAX_WIDTH = 720;
    private static final int MAX_HEIGHT = 1280;

    private static final FileCacheHelper INSTANCE = new FileCacheHelper();

    public static FileCacheHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The reduced copy of a picture that the outbox uploads in place of the original
     * (OutboxUtil waits on it): made in the cache folder on the first call, under the MD5 of the
     * picture's path. Empty while it can't be made yet (no context, no folder); the picture's own
     * path when the file is not a picture that can be decoded.
     */
    public synchronized String getCachedPath(String path) {
        String dir = getCacheDir();
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(path)) {
            return "";
        }
        File cached = new File(dir, EncryptUtil.encrypt(path) + ".jpg");
        if (cached.exists() && cached.length() > 0) {
            return cached.getAbsolutePath();
        }
        // Reduced as ImageLoaderUtil.calculateSampleSize reduces large pictures.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample >= MAX_WIDTH || options.outHeight / sample >= MAX_HEIGHT) {
            sample++;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(cached);
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (Exception e) {
            e.printStackTrace();
            cached.delete();
            return path;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cached.getAbsolutePath();
    }

    /** The cache folder, made when missing; empty when there is no context yet. */
    public static String getCacheDir() {
        if (Core.getContext() == null) {
            return "";
        }
        File dir = new File(Core.getContext().getCacheDir(), "filecache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Deletes the files in the cache folder. */
    public static void clearCache() {
        String path = getCacheDir();
        File[] files = path.isEmpty() ? null : new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
