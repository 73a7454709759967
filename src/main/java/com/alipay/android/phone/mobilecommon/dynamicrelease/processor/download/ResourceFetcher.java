/*
 * Fetches dynamic-release resources and returns the absolute path of each verified local file.
 * downloadItems wraps each resource item and passes it to fetchResource. fetchResource tries, in
 * order, a cached copy, inline Base64 content, a diff patched onto the installed bundle
 * (fetchDiffResource plus BasePatcher), and finally a URL download. Each source is accepted only
 * when the file's MD5 matches the expected hash. Files live under the app files directory in a
 * folder per resource type and a subfolder per version, and path resolution rejects any file that
 * would land outside the type folder.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseBehaveLogger;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseEntity;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.request.IDownloadCallback;
import com.alipay.android.phone.mobilecommon.dynamicrelease.download.TransportCallbackWrapper;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.patch.BasePatcher;
import com.alipay.mobile.common.transport.download.DownloadManager;
import com.alipay.mobile.common.transport.download.DownloadRequest;
import com.alipay.mobile.quinox.bundle.bytedata.ByteDataBundleOperator;
import com.alipay.mobile.quinox.utils.FileUtil;
import com.alipay.mobile.quinox.utils.StringUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceInfo;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Stateless apart from the context, so one instance can serve repeated downloadItems calls;
 * failures are reported through the two unchecked exception types declared at the bottom.
 */
public class ResourceFetcher {

    /**
     * Lookup table used by byteToHexString: index 0..15 maps to one lowercase hex digit.
     */
    private static final String[] sHexDigits = {
            "0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9",
            "a", "b", "c", "d", "e", "f"};

    private static final String TAG = "DynamicRelease";

    /**
     * Supplies the files directory that every cache path is built on, and the DownloadManager
     * instances.
     */
    private final Context mContext;

    public ResourceFetcher(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Processes items sequentially and returns entries only for those that succeeded, in input
     * order. A failing item is logged and skipped, so the result can be shorter than items, or
     * empty. Any Throwable from fetchResource is caught here and never propagates to the caller.
     */
    public List<DynamicReleaseEntity> downloadItems(DynamicResourceInfo info,
                                                    List<DynamicResourceItem> items, IDownloadCallback downloadCallback) {
        // Presized to the input count, which is its upper bound.
        List<DynamicReleaseEntity> downloads = new ArrayList<>(items.size());
        String version = info.version;
        DynamicResourceBizType bizType = info.bizType;
        for (DynamicResourceItem item : items) {
            DownloadItem downloadItem = new DownloadItem(bizType, version, item);
            try {
                String downloadRet = fetchResource(downloadItem, downloadCallback);
                LoggerFactory.getTraceLogger().warn(TAG, "Downloaded item location: " + downloadRet);
                downloads.add(new DynamicReleaseEntity(version, item.resId, item.resVersion,
                        item.resType, item.issueDesc, downloadRet));
            } catch (Throwable e) {
                // Maps the failure kind to a behaviour-log result: DownloadException and
                // VerifyException have their own codes, and everything else, including IOException
                // from path or delete problems, is recorded as an IO failure.
                String originRet;
                if (e instanceof DownloadException) {
                    originRet = "Start|Fail_Download";
                } else if (e instanceof VerifyException) {
                    originRet = "Start|Download|Fail_Verify";
                } else {
                    originRet = "Start|Fail_IO";
                }
                DynamicReleaseBehaveLogger.writeLog(bizType.name(), item.resId, item.resVersion, item.resStatus, originRet, e);
            }
        }
        return downloads;
    }

    /**
     * Only BUNDLE resources have a diff base: the installed bundle's location is read from the
     * plugins directory config. Any other type, or any error while reading, yields null, and
     * fetchResource then skips the diff path.
     */
    private static String getDiffSource(Context context, DynamicResourceBizType bizType, String resId) {
        String diffSource = null;
        switch (bizType) {
            case BUNDLE:
                try {
                    ByteDataBundleOperator bundleOperator = new ByteDataBundleOperator(context.getDir("plugins", Context.MODE_PRIVATE));
                    diffSource = bundleOperator.getBundleLocationFromCfg(resId, null);
                } catch (Throwable e) {
                    TraceLogger.w(TAG, e);
                }
                break;
        }
        return diffSource;
    }

    /**
     * Tries sources from cheapest to most expensive and returns the first whose file matches
     * fileMD5. Falling through every source ends in the final existence and MD5 check, so a
     * missing fileUrl with no usable content or diff becomes a DownloadException rather than a
     * silent success.
     */
    private String fetchResource(DownloadItem downloadItem, IDownloadCallback downloadCallback) throws
            DownloadException, VerifyException, IOException {
        LoggerFactory.getTraceLogger().info(TAG, "fetchResource(downloadItem=" + downloadItem + ")");
        /**
         * 查看是否存在已下载的文件，要求md5一致。
         */
        File targetFile = getFilePathFromResource(downloadItem, downloadItem.fileName);
        // getFilePathFromResource returns null for an empty file name or a path outside the type
        // directory; both abort this item.
        if (targetFile == null) {
            throw new IOException("targetFile is null");
        }
        boolean reuseOldFile = false;
        boolean delete = false;
        if (targetFile.exists()) {
            if (checkFileInMd5(downloadItem.fileMD5, targetFile)) {
                /**
                 * 复用旧文件
                 */
                reuseOldFile = true;
            } else {
                delete = true;
            }
        }
        if (delete) {
            /**
             * 校验失败，则删除旧文件
             */
            if (!targetFile.delete()) {
                TraceLogger.w(TAG, "Failed to delete targetFile: " + targetFile);
            }
        }
        if (!reuseOldFile) {
            /**
             * 旧文件不可用，查看其他版本目录下是否存在已下载的文件（要求名字必须一致，md5一样），用来复用。
             */
            File resourceTypeDir = new File(mContext.getFilesDir(), downloadItem.drt.toLowerCase());
            // Matches on the resolved file's name, so a file with the same name and the same MD5
            // returned for the type directory can be reused instead of downloading again.
            final String fileName = targetFile.getName();
            File[] targetFiles = FileUtil.listFiles(resourceTypeDir, new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return StringUtil.equals(name, fileName);
                }
            });
            if (targetFiles != null && targetFiles.length > 0) {
                for (File file : targetFiles) {
                    if (file.exists()) {
                        // The explicit null test is redundant with checkFileInMd5, which already
                        // returns false for a null hash.
                        if (downloadItem.fileMD5 != null && checkFileInMd5(downloadItem.fileMD5, file)) {
                            reuseOldFile = true;
                            targetFile = file;
                            break;
                        }
                    }
                }
            }
        }
        if (reuseOldFile) {
            /**
             * 直接返回已下载的结果
             */
            LoggerFactory.getTraceLogger().info(TAG, "Reused cached downloaded file:" + targetFile);
            return targetFile.getAbsolutePath();
        } else {
            /**
             * 1. fileContent
             */
            if (!TextUtils.isEmpty(downloadItem.fileContent)) {
                // A stale file must be removed first, so the decoded bytes do not mix with an
                // earlier download; failure to delete aborts the item as an IO failure.
                if (targetFile.exists()) {
                    if (!targetFile.delete()) {
                        throw new IOException("Failed to delete targetFile: " + targetFile);
                    }
                }
                decodeBase64File(downloadItem.fileContent, targetFile);
                // decodeBase64File swallows its own errors, so this MD5 check is what detects a
                // bad or partial decode. On mismatch the file is deleted and the diff and URL
                // sources are tried next.
                if (checkFileInMd5(downloadItem.fileMD5, targetFile)) {
                    LoggerFactory.getTraceLogger().info(TAG, "save fileContent to " + targetFile);
                    return targetFile.getAbsolutePath();
                }
                if (!targetFile.delete()) {
                    TraceLogger.w(TAG, "Failed to delete targetFile: " + targetFile);
                }
            }
            /**
             * 2. diff_file  diffUrl  fileUrl
             */
            if (!TextUtils.isEmpty(downloadItem.diffMD5)) {
                // Errors in the diff path are only logged, including valueOf rejecting a drt that
                // is not an enum constant name, so a full download can still follow.
                try {
                    // drt must match a DynamicResourceBizType constant name exactly, because
                    // valueOf is case-sensitive, even though the directory name uses its
                    // lower-cased form.
                    String diffSource = getDiffSource(mContext, DynamicResourceBizType.valueOf(downloadItem.drt), downloadItem.resId);
                    TraceLogger.d(TAG, downloadItem.resId + "@" + downloadItem.resVersion + " : diffSource=" + diffSource);
                    if (!TextUtils.isEmpty(diffSource) && fetchDiffResource(downloadItem, targetFile, diffSource)) {
                        LoggerFactory.getTraceLogger().info(TAG, "Success to use diff_file to merge :" + targetFile);
                        return targetFile.getAbsolutePath();
                    }
                } catch (Throwable e) {
                    TraceLogger.w(TAG, e);
                }
            }
            if (!TextUtils.isEmpty(downloadItem.fileUrl)) {
                LoggerFactory.getTraceLogger().info(TAG, "go to download :" + downloadItem.fileUrl);
                DownloadRequest downloadRequest = new DownloadRequest(downloadItem.fileUrl);
                downloadRequest.setPath(targetFile.getAbsolutePath());
                if (downloadCallback != null) {
                    downloadRequest.setTransportCallback(new TransportCallbackWrapper(downloadCallback));
                }
                // The download writes straight into targetFile. Blocking on the future makes this
                // method synchronous, and any exception from the wait is rethrown as
                // DownloadException.
                Future<?> future = new DownloadManager(mContext).addDownload(downloadRequest);
                try {
                    future.get();
                } catch (Throwable e) {
                    throw new DownloadException("download fail: time out.", e);
                }
            }
            // Reached after a download, or when no source produced a file at all.
            if (!targetFile.exists()) {
                throw new DownloadException("download fail: targetFile doesn't exist.");
            }
            // A downloaded file that fails verification is deleted so it cannot be mistaken for a
            // cached copy on the next call.
            boolean checkRet = checkFileInMd5(downloadItem.fileMD5, targetFile);
            if (!checkRet) {
                if (!targetFile.delete()) {
                    TraceLogger.w(TAG, "Failed to delete targetFile: " + targetFile);
                }
                throw new VerifyException("download fail: checkFileInMd5 fail. fileMD5=" + downloadItem.fileMD5);
            }

            return targetFile.getAbsolutePath();
        }
    }

    /**
     * Builds targetFile by patching originFile with a diff. Returns true only when the merge
     * succeeds. It never throws: every failure is recorded with writeDiffLog under the drt +
     * "_DIFF" type and reported as false. The diff is sourced the same way as the main file: first
     * a cached copy, then a same-named copy, then inline Base64, then a download.
     */
    private boolean fetchDiffResource(DownloadItem downloadItem, File targetFile, String originFile) {
        try {
            File diffFile = null;
            /**
             * 查看是否存在已下载的文件，要求md5一致。
             */
            boolean reuseDiffFile = false;
            // The diff is cached beside the target in the same version directory, under
            // diffFileName.
            diffFile = getFilePathFromResource(downloadItem, downloadItem.diffFileName);
            boolean delete = false;
            if (diffFile.exists()) {
                if (checkFileInMd5(downloadItem.diffMD5, diffFile)) {
                    /**
                     * 复用旧文件
                     */
                    reuseDiffFile = true;
                } else {
                    delete = true;
                }
            }
            if (delete) {
                /**
                 * 校验失败，则删除旧文件
                 */
                if (!diffFile.delete()) {
                    TraceLogger.w(TAG, "Failed to delete diffFile: " + diffFile);
                }
            }
            if (!reuseDiffFile) {
                /**
                 * 旧的diffFile不可用，查看其他版本目录下是否有已下载的diffFile（要求名字必须一致，md5一样），用来复用。
                 */
                File resourceTypeDir = new File(mContext.getFilesDir(), downloadItem.drt.toLowerCase());
                final String fileName = diffFile.getName();
                File[] diffFiles = FileUtil.listFiles(resourceTypeDir, new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return StringUtil.equals(name, fileName);
                    }
                });
                if (diffFiles != null && diffFiles.length > 0) {
                    for (File file : diffFiles) {
                        if (file.exists()) {
                            if (checkFileInMd5(downloadItem.diffMD5, file)) {
                                reuseDiffFile = true;
                                diffFile = file;
                                break;
                            }
                        }
                    }
                }
            }
            if (reuseDiffFile) {
                LoggerFactory.getTraceLogger().info(TAG, "Reused cached downloaded file:" + diffFile);
            }
            /**
             * 1. diffContent
             */
            if (!reuseDiffFile && !TextUtils.isEmpty(downloadItem.diffContent)) {
                if (diffFile.exists()) {
                    if (!diffFile.delete()) {
                        // Thrown to the outer catch, which logs it a second time as Start|Fail
                        // before returning false.
                        IOException ioException = new IOException("Failed to delete old diffFile: " + diffFile);
                        writeDiffLog(downloadItem, "Start|Fail_IO", ioException);
                        throw ioException;
                    }
                }
                decodeBase64File(downloadItem.diffContent, diffFile);
                TraceLogger.d(TAG, "save base64 success: " + diffFile);
                if (checkFileInMd5(downloadItem.diffMD5, diffFile)) {
                    reuseDiffFile = true;
                    LoggerFactory.getTraceLogger().info(TAG, "save diffContent to:" + diffFile);
                } else {
                    if (!diffFile.delete()) {
                        TraceLogger.w(TAG, "Failed to delete diffFile: " + diffFile);
                    }
                }
            }
            /**
             * 2. diffUrl
             */
            if (!reuseDiffFile && !TextUtils.isEmpty(downloadItem.diffUrl)) {
                if (diffFile.exists()) {
                    if (!diffFile.delete()) {
                        IOException ioException = new IOException("Failed to delete old diffFile: " + diffFile);
                        writeDiffLog(downloadItem, "Start|Fail_IO", ioException);
                        throw ioException;
                    }
                }
                DownloadRequest downloadRequest = new DownloadRequest(downloadItem.diffUrl);
                downloadRequest.setPath(diffFile.getAbsolutePath());
                Future<?> future = new DownloadManager(mContext).addDownload(downloadRequest);
                try {
                    future.get();
                    TraceLogger.d(TAG, diffFile + " download success.");
                    if (diffFile.exists()) {
                        if (checkFileInMd5(downloadItem.diffMD5, diffFile)) {
                            reuseDiffFile = true;
                        } else {
                            writeDiffLog(downloadItem, "Start|Download|Fail_Verify");
                            if (!diffFile.delete()) {
                                TraceLogger.w(TAG, "Failed to delete diffFile: " + diffFile);
                            }
                        }
                    } else {
                        writeDiffLog(downloadItem, "Start|Fail_Download", new DownloadException("download fail: diffFile doesn't exist."));
                    }
                } catch (Throwable e) {
                    writeDiffLog(downloadItem, "Start|Fail_Download", e);
                }
            }

            // No verified diff from any source means no merge is attempted.
            if (!reuseDiffFile) {
                return false;
            }
            // Cleared so the patcher writes a fresh output; a leftover file from an earlier
            // attempt is never merged over.
            if (targetFile.exists()) {
                if (!targetFile.delete()) {
                    throw new IOException("Failed to delete targetFile: " + targetFile);
                }
            }
            /**
             * merge, fileMD5 diffMD5
             */
            try {
                // Output path, base file, diff path and both expected hashes are passed to the
                // patcher, and its boolean decides success. fetchResource returns targetFile on
                // true without hashing it again.
                boolean ret = BasePatcher.patcher(targetFile.getAbsolutePath(), originFile, diffFile.getAbsolutePath(), downloadItem.fileMD5, downloadItem.diffMD5);
                TraceLogger.d(TAG, diffFile + " merge patch => " + targetFile + ", result=" + ret);
                if (ret) {
                    writeDiffLog(downloadItem, "Start|Download|Verify|Success");
                } else {
                    writeDiffLog(downloadItem, "Start|Download|Verify|Fail_Merge");
                    return false;
                }
            } catch (Throwable e) {
                writeDiffLog(downloadItem, "Start|Download|Verify|Fail_Merge", e);
                return false;
            }
        } catch (Throwable e) {
            writeDiffLog(downloadItem, "Start|Fail", e);
            return false;
        }
        return true;
    }

    /**
     * Convenience overload for outcomes that have no exception attached.
     */
    public static void writeDiffLog(DownloadItem downloadItem, String originRet) {
        writeDiffLog(downloadItem, originRet, null);
    }

    /**
     * Logs diff outcomes under the resource type suffixed with _DIFF, so diff attempts are
     * reported apart from whole-file downloads.
     */
    public static void writeDiffLog(DownloadItem downloadItem, String originRet, Throwable throwable) {
        DynamicReleaseBehaveLogger.writeDiffLog(downloadItem.drt + "_DIFF", downloadItem.resId, downloadItem.resVersion, downloadItem.resStatus, originRet, throwable);
    }

    /**
     * Best-effort writer: creates missing parent directories, but returns without writing if that
     * fails. Decode or write errors are only logged, so callers must verify the result by MD5.
     */
    private void decodeBase64File(String base64Code, File file) {
        FileOutputStream fops = null;
        try {
            if (!file.getParentFile().exists()) {
                if (!file.getParentFile().mkdirs())
                    return;
            }
            byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);
            fops = new FileOutputStream(file);
            fops.write(buffer);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        } finally {
            if (fops != null) {
                try {
                    fops.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns false for a null hash, a null file or a missing file. The comparison ignores case,
     * so an expected hash in uppercase still matches the lowercase hex produced by genFileMd5sum.
     * A null digest from a read error compares as false.
     */
    private boolean checkFileInMd5(String md5, File file) {
        String fileMd5 = null;
        if (md5 == null || file == null || !file.exists()) {
            return false;
        }
        fileMd5 = genFileMd5sum(file);
        return md5.equalsIgnoreCase(fileMd5);
    }

    /**
     * Streams the file through MD5 in 1 KB chunks, so large resources are never loaded whole.
     * Returns null when the file is missing or reading fails.
     */
    private String genFileMd5sum(File file) {
        String md5Str = null;
        if (file == null || !file.exists()) {
            return md5Str;
        }
        byte[] buf = new byte[1024];
        int len = 0;
        InputStream input = null;
        try {
            input = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Stops when read returns a value of 0 or less; the end of the stream is -1.
            while ((len = input.read(buf)) > 0) {
                digest.update(buf, 0, len);
            }
            md5Str = byteArrayToHexString(digest.digest());
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        } finally {
            if (input != null) {
                try { // 关闭输入流
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return md5Str;
    }

    /**
     * Appends two hex digits per byte, so a 16-byte MD5 digest gives a 32-character string.
     */
    private String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }

    private String byteToHexString(byte b) {
        // Java bytes are signed, so negative values are shifted into 0..255. Example: byte -1
        // gives n = 255, d1 = 15, d2 = 15, which is "ff"; byte 26 gives d1 = 1, d2 = 10, which is
        // "1a".
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return sHexDigits[d1] + sHexDigits[d2];
    }

    /**
     * Resolves the file under filesDir, in a folder named by the lower-cased drt and a subfolder
     * named by drv. Returns null for a null item, an empty name, or a candidate that canonicalises
     * outside the type folder. Creating the version folder is a side effect, so that later writes
     * have a parent directory.
     */
    private File getFilePathFromResource(DownloadItem item, String fileName) {
        File filePath = null;
        if (item != null && !TextUtils.isEmpty(fileName)) {
            File dir = new File(mContext.getFilesDir(), item.drt.toLowerCase());
            File dirVersion = new File(dir, item.drv);
            File candidate = new File(dirVersion, fileName);
            // Names from the server could contain ".." segments; checking the canonical path keeps
            // every read, write and delete inside this resource type's folder.
            if (!isInsideDir(dir, candidate)) {
                TraceLogger.w(TAG, "Rejected resource path: " + candidate);
                return null;
            }
            if (!dirVersion.exists()) {
                dirVersion.mkdirs();
            }
            filePath = candidate;
        }
        return filePath;
    }

    /**
     * Compares canonical paths after resolving links and ".." segments. The trailing separator
     * stops a sibling such as <files>/bundlex from matching base <files>/bundle, and the base
     * folder itself is not counted as inside. An IOException while resolving is treated as
     * outside.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            TraceLogger.w(TAG, e);
            return false;
        }
    }

    /**
     * Unchecked, thrown when no file was produced or the download wait failed; downloadItems logs
     * it as Fail_Download.
     */
    public static class DownloadException extends RuntimeException {

        public DownloadException() {
        }

        public DownloadException(String message) {
            super(message);
        }

        public DownloadException(String message, Throwable cause) {
            super(message, cause);
        }

        public DownloadException(Throwable cause) {
            super(cause);
        }
    }

    /**
     * Unchecked, thrown when a downloaded file fails MD5 verification; downloadItems logs it as
     * Fail_Verify.
     */
    public static class VerifyException extends RuntimeException {

        public VerifyException() {
        }

        public VerifyException(String message) {
            super(message);
        }

        public VerifyException(String message, Throwable cause) {
            super(message, cause);
        }

        public VerifyException(Throwable cause) {
            super(cause);
        }
    }
}
