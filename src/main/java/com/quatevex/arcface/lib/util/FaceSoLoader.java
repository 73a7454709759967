/*
 * Fetches a native face-recognition library, checks it against a fixed MD5 digest and loads it
 * with System.load. loadFaceSo runs first. After storage, permission and Wi-Fi checks, it reuses
 * or downloads the file into an "so" folder under the external cache directory, and returns that
 * folder or "" on failure. copyAndLoadSo then takes that folder, copies the matching file into the
 * app-private "libs" directory, rechecks its digest and loads it; loadLocalSo alone loads a copy
 * made earlier. The paths are static and set once, and a volatile cancel flag is shared by the
 * retry loop and the read loop.
 */
package com.quatevex.arcface.lib.util;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.ui.uibase.utils.PermissionUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;

/**
 * 人脸识别库动态加载工具类
 */
public class FaceSoLoader {
    //下载失败时重试的次数
    private final static int maxRetries = 3;

    /**
     * cacheDir also marks whether initPaths has run; soDir and soFilePath stay null until
     * loadFaceSo passes its storage, permission and Wi-Fi checks.
     */
    private static String cacheDir;
    public static String soDir;
    public static String soFilePath;

    private FaceSoLoader() {
    }

    /**
     * volatile so that a cancel set from another thread is seen by the download loops without
     * locking.
     */
    private static volatile boolean downloadCancelled = false;

    public static void cancelDownload() {
        // loadFaceSo clears this flag when its retry loop begins, so a cancel issued before that
        // point has no effect on the next download.
        downloadCancelled = true;
    }

    /**
     * 权限判断
     */
    private static boolean hasStoragePermission(Context context) {
        if (PermissionUtil.hasPermissions(context.getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取arcsoft人脸识别库文件
     * 优先使用本地文件，如果无本地文件或本地文件校验失败的话，尝试从服务器端下载so库文件到本地。
     *
     * @param context
     * @param ali_url 云端so文件地址
     * @return 存放下载好的Face so的目录，为空时表示下载失败
     */
    public static String loadFaceSo(Context context, String ali_url) {
        if (TextUtils.isEmpty(ali_url)) {
            return "";
        }
        //如果SD卡不可用或者无SD卡访问权限则不从服务器加载
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ArcLogUtil.log("loadFaceSoFromNet ExternalStorage not available");
            return "";
        }
        // Runtime permission checks only apply from Android 6.0 (M); earlier releases grant
        // storage access at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasStoragePermission(context)) {
                ArcLogUtil.log("loadFaceSoFromNet permission fail");
                return "";
            }
        }

        //只有在wifi下才加载远程so
        if (DeviceUtil.isWifiConnected(context)) {
            // Must run before fileExists, since soFilePath is null until the paths are set.
            initPaths(context);
            //判断本地文件中是否存在arcsoft so包，若已存在且校验通过则不下载
            if (fileExists(soFilePath)) {
                // The cached file is reused only if its digest matches the expected value; a
                // mismatched file is deleted so the download starts from an empty path.
                if (checkFileMd5(soFilePath, "69b457feb3acb708520cdcbbb105b682")) {
                    ArcLogUtil.log("loadFaceSoFromNet local file exist md5 is right");
                    return soDir;
                } else {
                    ArcLogUtil.log("loadFaceSoFromNet local file exist md5 is wrong");
                    deleteFile(soFilePath);
                }
            }

            //反复尝试如果失败的话
            downloadCancelled = false;
            // Up to three attempts: an IOException or a digest mismatch moves on to the next one,
            // and a matching digest returns at once. A cancel breaks out and falls through to the
            // cleanup below.
            for (int i = 1; i <= maxRetries; i++) {
                if (downloadCancelled) {
                    ArcLogUtil.log("downLoadFileFromNet down file break while");
                    break;
                }
                try {
                    //从服务器下载
                    downLoadFileFromNet(ali_url, "libarcsoft_face.so", soDir);
                    //校验下载文件的MD5，成功则返回
                    if (checkFileMd5(soFilePath, "69b457feb3acb708520cdcbbb105b682")) {
                        ArcLogUtil.log("loadFaceSoFromNet down file md5 succ");
                        return soDir;
                    }
                } catch (IOException e) {
                    ArcLogUtil.log("loadFaceSoFromNet down file fail error:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        } else {
            ArcLogUtil.log("loadFaceSoFromNet no wifi");
            return "";
        }

        // Reached after every attempt fails or after a cancel; deleting the partial or mismatched
        // file stops the next call from trusting it.
        ArcLogUtil.log("loadFaceSoFromNet down file fail");
        deleteFile(soFilePath);
        return "";
    }

    /**
     * Hashes the file in 4 KB chunks and compares lowercase hex strings, so the expected digest
     * may be given in either case. A missing file or any exception during hashing yields false.
     */
    private static boolean checkFileMd5(String fileName, String sourceMd5) {
        boolean result = false;
        try {
            File file = new File(fileName);
            if (file != null && file.exists()) {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[4096];
                    int len = 0;
                    long sumLen = file.length();
                    long numRead = 0L;
                    // Reads until the byte count reaches the length taken before reading; an
                    // interrupt on the calling thread stops early and leaves a partial digest that
                    // will not match.
                    while (numRead < sumLen) {
                        if (Thread.interrupted()) {
                            break;
                        }
                        len = in.read(buffer);
                        numRead += len;
                        digest.update(buffer, 0, len);
                    }
                } finally {
                    in.close();
                }
                byte[] bytes = digest.digest();
                // An MD5 digest is always 16 bytes, so this yields 32 hex characters and never
                // takes the null branch.
                String destMd5 = bytesToHex(bytes);
                if (destMd5.toLowerCase().equals(sourceMd5.toLowerCase())) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 二进制转十六进制字符串
     *
     * @param bytes
     * @return 字符串，输入为空时返回null
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder md5str = new StringBuilder("");
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            // The mask turns the signed byte into 0..255; for example -1 becomes 255, which gives
            // nibbles 15 and 15 and the text "ff". Writing each nibble separately turns 10 into
            // "0a", keeping two characters per byte.
            int v = bytes[i] & 0xFF;
            int v0 = (v >> 4) & 0xF;
            int v1 = v & 0xF;
            md5str.append(Integer.toHexString(v0));
            md5str.append(Integer.toHexString(v1));
        }
        return md5str.toString();
    }

    private static void initPaths(Context context) {
        // Paths are computed once per process; later calls reuse them whatever context is passed.
        if (cacheDir == null) {
            cacheDir = context.getExternalCacheDir().getAbsolutePath();
            soDir = cacheDir + File.separator + "so";
            soFilePath = soDir + File.separator + "libarcsoft_face.so";
        }
    }

    /**
     * 将本地文件拷贝到内部存储，再加载本地文件
     *
     * @param context
     * @param copyDir
     * @return 是否加载成功
     */
    public static boolean copyAndLoadSo(Context context, String copyDir) {
        if (context == null || TextUtils.isEmpty(copyDir)) {
            return false;
        }

        // A copy left in the private directory by an earlier run is tried first, so the copy step
        // only runs when nothing loadable is there.
        if (loadLocalSo(context)) {
            ArcLogUtil.log("loadFaceSoFromNet loadInnerSo true");
            return true;
        }

        //拷贝本地内存卡的so文件到内部文件夹，为加载做准备
        boolean copyFlag = copySoFromDir(copyDir, context.getDir("libs", Context.MODE_PRIVATE).getAbsolutePath());
        if (!copyFlag) {
            ArcLogUtil.log("loadFaceSoFromNet copyFlag false");
            return false;
        }

        return loadLocalSo(context);
    }

    public static boolean loadLocalSo(Context context) {
        boolean result = false;
        File fileDir = context.getDir("libs", Context.MODE_PRIVATE);
        // listFiles gives null when the directory cannot be listed; that case and an empty
        // directory both return false.
        File[] sofelist = fileDir.listFiles();
        if (sofelist == null || sofelist.length == 0) {
            return result;
        }
        for (int i = 0; i < sofelist.length; i++) {
            String name = sofelist[i].getName();
            // Matching uses contains, so any name that includes the library name qualifies. Only
            // the first match in listing order is tried, whether or not it loads.
            if (name.contains("libarcsoft_face.so")) {
                try {
                    // System.load needs an absolute path. Catching Throwable also covers
                    // UnsatisfiedLinkError, which is an Error and not an Exception.
                    System.load(sofelist[i].getAbsolutePath());
                    result = true;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                ArcLogUtil.log("local face so path:" + sofelist[i].getAbsolutePath() + ",result:" + result);
                break;
            }
        }
        return result;
    }

    //把so文件拷贝到内部存储
    private static boolean copySoFromDir(String path, String newPath) {
        boolean result = false;
        File temoSoPath = null;
        File targetDir = null;

        temoSoPath = new File(path);
        if (temoSoPath.exists()) {
            File[] fileNameList = temoSoPath.listFiles();
            targetDir = new File(newPath);
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            // Only the first file whose name contains the library name is copied; if none matches,
            // result stays false.
            for (int i = 0; i < fileNameList.length; i++) {
                String name = fileNameList[i].getName();
                if (name.contains("libarcsoft_face.so")) {
                    String targetPath = newPath + File.separator + (fileNameList[i].getName());
                    result = copyFile((fileNameList[i].getPath()), targetPath);
                    //校验拷贝到内部存储后的文件MD5，不一致则删除
                    if (result && !checkFileMd5(targetPath, "69b457feb3acb708520cdcbbb105b682")) {
                        ArcLogUtil.log("so copy md5 is wrong");
                        deleteFile(targetPath);
                        result = false;
                    }
                    ArcLogUtil.log("so copy result:" + result);
                    break;
                }
            }
            return result;
        } else {
            return false;
        }
    }

    //拷贝文件
    private static boolean copyFile(String oldPath, String newPath) {
        InputStream inStream = null;
        FileOutputStream fs = null;
        boolean result = false;
        try {
            int byteRead = 0;
            inStream = new FileInputStream(oldPath);
            fs = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            while ((byteRead = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteRead);
            }
            // Set only when the whole copy loop finishes without an exception; any failure leaves
            // false.
            result = true;
        } catch (Exception e) {
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (fs != null) {
                    fs.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    // 判断文件是否存在
    private static boolean fileExists(String strFile) {
        File f = new File(strFile);
        return f.exists();
    }

    private static boolean deleteFile(String filePath) {
        boolean isOk = false;
        // Returns false for an empty path, a missing file or a failed delete.
        if (!TextUtils.isEmpty(filePath)) {
            File tempFile = new File(filePath);
            if (tempFile.exists()) {
                isOk = tempFile.delete();
            }
        }
        return isOk;
    }

    private static void downLoadFileFromNet(String fileUrl, String fileName, String filePath) throws IOException {
        File path = new File(filePath);
        if (!path.exists()) {
            boolean result = path.mkdirs();
            ArcLogUtil.log("loadFaceSoFromNet downLoadFile path not exist, create result:" + result);
            // If the folder cannot be created, the method returns without throwing; the digest
            // check in loadFaceSo then fails and the next attempt runs.
            if (!result) {
                return;
            }
        }

        File file = new File(filePath + File.separator + fileName);
        // The old file is removed first, so a failed download cannot leave stale content at this
        // path.
        if (file.exists()) {
            file.delete();
        }

        URL url = new URL(fileUrl);
        URLConnection conn = url.openConnection();
        // 30000 ms is 30 seconds, for both connecting and each read; a timeout is thrown as an
        // IOException and counts as a failed attempt.
        conn.setReadTimeout(30000);
        conn.setConnectTimeout(30000);
        conn.connect();
        InputStream inStream = conn.getInputStream();
        FileOutputStream fs = null;
        try {
            int fileSize = conn.getContentLength();
            // getContentLength returns -1 when the length is unknown. In that case nothing is
            // written and the method returns normally, so the attempt fails at the digest check.
            if (fileSize > 0) {
                fs = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int byteread = 0;
                while (true) {
                    // A cancel leaves a partial file, which the digest check rejects and
                    // loadFaceSo then deletes.
                    if (downloadCancelled) {
                        ArcLogUtil.log("downLoadFile break buffer");
                        break;
                    }
                    byteread = inStream.read(buffer);
                    if (byteread == -1) {
                        break;
                    }
                    fs.write(buffer, 0, byteread);
                }
            } else {
                ArcLogUtil.log("loadFaceSoFromNet server file size <= 0");
            }
        } finally {
            // fs is still null when the server reported no positive size, so only the input stream
            // needs closing then.
            if (fs != null) {
                fs.close();
            }
            inStream.close();
        }
    }
}
