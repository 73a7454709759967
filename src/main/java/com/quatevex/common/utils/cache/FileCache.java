/*
 * Stores string files in a per-stage cache folder whose path is base + ztjy/cache/ + stage, where
 * the base is either the app cache directory or external storage. Each factory call makes a new
 * instance, and its constructor resolves and creates the folder once. Every file method then joins
 * a name onto that folder. Single-file reads, writes and deletes first check storage permission,
 * and that check passes at once when the folder lies under the app cache directory. Exceptions are
 * caught and printed, so callers see null or no effect instead of a throw.
 */
package com.quatevex.common.utils.cache;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.quatevex.common.Core;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.FileUtils;
import com.quatevex.common.utils.LogUtil;

import java.io.File;
import java.nio.charset.Charset;

/**
 * 文件缓存工具类
 */
public class FileCache {

    /**
     * writeFile passes this name to charsetOf, so writes always use UTF-8. readFile passes no
     * charset, so reads use whatever FileUtils.readFile applies.
     */
    private final String charset = "UTF-8";
    private final String prefix = "";

    /**
     * Relative root joined onto the base chosen by buildPath. Every stage directory sits below it,
     * which is what lets clearCache wipe all stages at once.
     */
    private final String cacheRoot = "ztjy/cache/";

    /**
     * Absolute path of this instance's stage folder, set only in the constructor. It stays null if
     * buildPath threw there; clearDirectory's isEmpty check covers that case.
     */
    private String directory;

    private FileCache(String stage, boolean inPublic) {
        try {
            // Example: getNamed(CachePath.FEED) passes inPublic true, which gives "<app cache
            // dir>/ztjy/cache/feed". The result of mkdirs is not checked.
            directory = buildPath(cacheRoot + stage, inPublic);
            File file = new File(directory);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取默认分类，使用应用缓存目录
     */
    public static FileCache getDefault() {
        return getDefaultIn(true);
    }

    /**
     * 获取具名分类，使用应用缓存目录
     */
    public static FileCache getNamed(@CachePath.CachePathStage String stage) {
        return getNamedIn(stage, true);
    }

    /**
     * 获取默认分类，可以指定存储类型
     *
     * @param inPublic true : 使用应用缓存目录 ；false ：外部存储可用时使用外部存储空间
     */
    public static FileCache getDefaultIn(boolean inPublic) {
        return getNamedIn(CachePath.DEFAULT, inPublic);
    }

    /**
     * 获取具名分类，可以指定存储类型
     *
     * @param inPublic true : 使用应用缓存目录 ；false ：外部存储可用时使用外部存储空间
     */
    public static FileCache getNamedIn(@CachePath.CachePathStage String stage, boolean inPublic) {
        return new FileCache(stage, inPublic);
    }

    public String getDirectory() {
        return directory;
    }

    /**
     * 获取文件全名
     *
     * @param name 文件名，不含前缀
     */
    private String resolveFile(String name) {
        return getDirectory() + File.separator + name;
    }

    /**
     * 获取编码
     */
    private static Charset charsetOf(String chaSet) {
        return chaSet == null ? Charset.defaultCharset() : Charset.forName(chaSet);
    }

    /**
     * 获取编码
     */
    private static Charset charsetOrDefault(Charset charSet) {
        return charSet == null ? Charset.defaultCharset() : charSet;
    }

    /**
     * 写文件内容
     */
    public synchronized void writeFile(String file, String data) {
        try {
            // Null or empty data returns before the permission check and leaves any existing file
            // untouched; it does not clear that file.
            if (!TextUtils.isEmpty(data)) {
                if (!hasStoragePermission()) {
                    LogUtil.info("CacheUtils ", "writeFile() fileName=" + file + "  没有读写权限");
                    return;
                }
                file = resolveFile(file);
                FileUtils.writeFile(data, file, charsetOf(charset));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取保存的文件内容
     *
     * @return 文件内容
     */
    public String readFile(String file) {
        // Returns null in three cases: no permission, a missing file, or a caught read failure.
        // Callers cannot tell these cases apart.
        String ret = null;
        if (!hasStoragePermission()) {
            LogUtil.info("CacheUtils ", "readFile() fileName=" + file + "  没有读写权限");
            return ret;
        }
        try {
            if (fileExists(file)) {
                file = resolveFile(file);
                ret = FileUtils.readFile(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 清空缓存内容
     */
    public void clearDirectory() {
        // Deletes this stage's folder recursively without the permission check the other file
        // methods make. The folder is not recreated afterwards.
        if (!TextUtils.isEmpty(getDirectory())) {
            try {
                FileUtils.deleteRecursive(new File(getDirectory()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除缓存内容
     */
    public void deleteCacheFile(String file) {
        try {
            if (!hasStoragePermission()) {
                LogUtil.info("CacheUtils ", "deleteCacheFile() fileName=" + file + "  没有读写权限");
                return;
            }
            file = resolveFile(file);
            File t = new File(file);
            // Only a regular file is removed, so a name that resolves to a folder is left as it
            // is. The boolean from delete is ignored.
            if (t.exists() && t.isFile()) {
                t.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the whole ztjy/cache root, and with it every stage of every instance, under both
     * bases. Only this instance's directory decides the permission check.
     */
    public void clearCache() {
        if (!hasStoragePermission()) {
            LogUtil.info("CacheUtils ", "clearCache() 没有读写权限");
            return;
        }
        // The deletion runs on the pool, so this method returns before anything is removed. A
        // writeFile made just after it may be deleted or may survive, depending on timing.
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // buildPath(cacheRoot, false) falls back to the app cache directory when
                    // external storage is unusable. In that case both lines target the same
                    // folder, and the second delete finds little or nothing left.
                    FileUtils.deleteRecursive(new File(buildPath(cacheRoot, false)));
                    FileUtils.deleteRecursive(new File(buildPath(cacheRoot, true)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private boolean fileExists(String file) {
        file = resolveFile(file);
        File t = new File(file);
        return t.exists();
    }

    /**
     * 获取文件路径
     *
     * @param inPublic true : 使用应用缓存目录 ；false ：外部存储可用时使用外部存储空间
     */
    public String buildPath(String dirName, boolean inPublic) {
        // External storage is used only when inPublic is false and the media is either mounted or
        // not removable. Every other case uses the app cache directory, so getNamedIn(FIND, false)
        // can still land under the cache dir.
        String base = (!inPublic && (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable())) ?
                Environment.getExternalStorageDirectory().getAbsolutePath() :
                Core.getInstance().getCacheDir().getPath();
        return base + File.separator + dirName;
    }

    /**
     * 获取文件读写权限
     */
    private boolean hasStoragePermission() {
        // Below API 23 the permission is granted at install, and checkSelfPermission exists only
        // from 23 on. No permission is needed when the instance uses the app cache directory.
        if (directory != null && directory.startsWith(Core.getInstance().getCacheDir().getPath() + File.separator)) {
            return true;
        }
        // checkSelfPermission is only reached on API 23 or higher, because the SDK_INT test
        // short-circuits first.
        return android.os.Build.VERSION.SDK_INT < 23 || Core.getContext().checkSelfPermission
                (Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
