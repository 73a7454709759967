/*
 * Chooses and remembers local file paths for downloaded chat documents. getDocumentPath reuses a
 * recorded file for direction 1. Otherwise resolveDocumentPath returns the path already mapped to
 * imId, or claims a free name in the download directory and numbers it on clashes. storeDocument
 * writes the id-to-path and path-to-id entries and marks the path recent, so the path counts as
 * taken before its file exists.
 */
package com.bridarex.chat.util.doccache;

import android.os.Environment;
import android.text.TextUtils;

import com.bridarex.im.bean.IMDocumentMsg;
import com.bridarex.im.config.Msg;

import java.io.File;

public class DocumentCacheManager {
    private DocumentPathStore pathStore;
    private RecentDocCache recentCache;

    public DocumentCacheManager() {
        pathStore = new DocumentPathStore();
        recentCache = new RecentDocCache();

        // forget recently assigned paths when the last use is more than three hours ago
        long lastClean = pathStore.getLastCleanTime();
        long current = System.currentTimeMillis();
        // 10800000 ms is three hours. A stored time of zero or less skips the clear, and the time
        // is rewritten on each construction.
        if (lastClean > 0 && current - lastClean > 10800000L) {
            recentCache.clearRecent();
        }
        pathStore.setLastCleanTime(current);
    }

    public void recordFile(String key, String fileName) {
        pathStore.putFileName(key, fileName);
    }

    /**
     * Direction 1 returns the file recorded under bizId only while it still exists on disk;
     * otherwise the path is resolved by imId.
     */
    public String getDocumentPath(IMDocumentMsg doc, @Msg.Direct int group, String bizId, String imId, String name) {
        String path;
        if (1 == group) {
            path = pathStore.getFileName(bizId);
            if (fileExists(path)) {
                return path;
            }
        }
        path = resolveDocumentPath(doc, imId, name);
        return path;
    }

    /**
     * Synchronized so concurrent callers cannot claim the same free name. A path already stored
     * for imId wins and also restores its saved file name into doc.
     */
    public synchronized String resolveDocumentPath(IMDocumentMsg doc, String imId, String name) {
        String resolved;
        String thumbPath = pathStore.getFilePath(imId);
        if (!TextUtils.isEmpty(thumbPath)) {
            resolved = pathStore.getThumbPath(imId);
            if (!TextUtils.isEmpty(resolved)) {
                doc.setFileName(resolved);
            }
            recentCache.addRecent(thumbPath);
            return thumbPath;
        }

        if (name != null) {
            name = new File(name).getName();
        }
        String dir = getDownloadDir();
        resolved = dir + name;
        String prefix = null;
        String ext = null;
        try {
            if (isPathFree(resolved)) {
                cacheFile(imId, resolved);
                return resolved;
            }

            // try "name1.ext" .. "name100.ext" until a free path is found
            int dotIdx = name.lastIndexOf('.');
            // Splits at the last dot, so "report.pdf" is retried as "report1.pdf" up to
            // "report100.pdf". "notes" gets an empty extension and becomes "notes1".
            if (dotIdx < 0) {
                dotIdx = name.length();
            }
            prefix = name.substring(0, dotIdx);
            ext = name.substring(dotIdx);
            for (int i = 1; i < 101; i++) {
                doc.setFileName(prefix + "" + i + "" + ext);
                resolved = dir + doc.getFileName();
                if (isPathFree(resolved)) {
                    storeDocument(imId, resolved, doc.getFileName());
                    return resolved;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after 100 clashes or an exception; the current millisecond count takes the
        // number's place.
        doc.setFileName(prefix + "" + System.currentTimeMillis() + "" + ext);
        resolved = dir + doc.getFileName();
        storeDocument(imId, resolved, doc.getFileName());
        return resolved;
    }

    private void cacheFile(String key, String path) {
        storeDocument(key, path, null);
    }

    private void storeDocument(String key, String path, String thumbName) {
        // A path owned by another key is first unlinked from that key, so each path maps back to
        // one key.
        String oldKey = pathStore.getLocalPath(path);
        if (!TextUtils.isEmpty(oldKey)) {
            pathStore.putFilePath(oldKey, null);
            pathStore.putThumbPath(oldKey, null);
        }
        recentCache.addRecent(path);
        pathStore.putFilePath(key, path);
        pathStore.putLocalPath(path, key);
        if (!TextUtils.isEmpty(thumbName)) {
            pathStore.putThumbPath(key, thumbName);
        }
    }

    private String getDownloadDir() {
        String dir = Environment.getExternalStorageDirectory()
                + File.separator + ""
                + File.separator;
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dir;
    }

    /**
     * Recent marks cover assigned paths whose files are not yet written.
     */
    private boolean isPathFree(String path) {
        return !new File(path).exists() && !recentCache.isRecent(path);
    }

    private boolean fileExists(String path) {
        try {
            return !TextUtils.isEmpty(path) && new File(path).exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
