/*
 * Helpers for files on external storage and the device gallery. One group builds one path,
 * <storage root>/<app_name_en>/video_background/<imageId>.jpg, and uses it to return the path,
 * prepare the cache File, decode the cached Bitmap or test whether it exists. Another group copies
 * a local file or downloads a URL into a gallery folder and then asks the media scanner to index
 * it. The download runs on its own thread and reports to a DownloadListener. The last group reads
 * text from a raw resource. Every method is static and no state is shared between calls; each path
 * is rebuilt from the storage root on every call.
 */
package com.bridarex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.utils.thread.DownloadFile.DownloadListener;
import com.calvorix.app.Core;
import com.calvorix.util.ToastUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.UUID;

public class FileUtil {

    /**
     * 检查图片或文件是否存在
     *
     * @param localFilePath
     * @return boolean
     */
    public static boolean isFileExists(String localFilePath) {
        // Stays false for a null or empty path, and also when the File check throws, so callers
        // cannot tell a missing file from a failed check.
        boolean isExist = false;
        try {
            if (!TextUtils.isEmpty(localFilePath)) {
                File f = new File(localFilePath);
                isExist = f.exists();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;

    }

    /**
     * 删除指定文件
     *
     * @param localFilePath
     */
    public static void deleteFile(String localFilePath) {
        // The result of delete() is ignored, so a file that cannot be removed leaves no trace.
        // Exceptions such as a null path are printed and swallowed.
        try {
            File f = new File(localFilePath);
            if (f.exists()) {
                f.delete();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GetImagePath(获取视频截图路径)
     *
     * @param imageId
     * @return String
     */
    public static String getImagePath(String imageId) {
        // Stays "" when external storage is not mounted or the path build throws. Callers must
        // check for the empty string before using the result.
        String pathString = "";
        try {
            if (Environment.getExternalStorageState().equals(

                    Environment.MEDIA_MOUNTED)) {
                File sdCardDir = Environment.getExternalStorageDirectory();// 获取根目录
                String app_name = SBApplication.getInstance().getString(R.string.app_name_en);
                // For imageId "abc" this gives <root>/<app_name_en>/video_background/abc.jpg.
                // GetCacheBitmap and IsSDCacheBitMap build the same string.
                pathString = sdCardDir.getAbsolutePath() + "/" + app_name + "/video_background/" + imageId + ".jpg";
            }
        } catch (Exception e) {

        }
        return pathString;
    }

    /**
     * GetCacheFile(目录不存在则创建，返回缓存文件)
     *
     * @param imageUri
     * @param imageId
     * @return File
     * @throws IOException
     */
    public static File getCacheFile(String imageUri, String imageId)
            throws IOException {
        // Returns null when storage is not mounted. Only the directory is created here; the .jpg
        // file itself is not created or written.
        File cacheFile = null;
        if (Environment.getExternalStorageState().equals(

                Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment.getExternalStorageDirectory();// 获取根目录
            String filename = imageId;
            String app_name = SBApplication.getInstance().getString(R.string.app_name_en);
            String path = sdCardDir.getAbsolutePath() + "/" + app_name + "/video_background/";
            File dir = new File(path);
            if (!dir.exists()) {
                // mkdirs creates every missing level, including the app folder, so the File
                // returned below always has an existing parent.
                dir.mkdirs();
            }
            cacheFile = new File(dir, filename + ".jpg");
        }
        return cacheFile;
    }

    /**
     * GetCacheBitmap(根据ID取出缓存的截图)
     *
     * @param imageId
     * @return Bitmap
     */
    public static Bitmap GetCacheBitmap(String imageId) {
        // The result is null when storage is not mounted, when no file exists, or when
        // BitmapFactory.decodeFile cannot decode the file.
        Bitmap reBitmap = null;
        if (Environment.getExternalStorageState().equals(

                Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment.getExternalStorageDirectory();// 获取根目录
            String app_name = SBApplication.getInstance().getString(R.string.app_name_en);
            String pathString = sdCardDir.getAbsolutePath() + "/" + app_name + "/video_background/" + imageId + ".jpg";
            File mFile = new File(pathString);
            if (mFile.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(pathString);
                reBitmap = bitmap;
            }
        }
        return reBitmap;
    }

    /**
     * IsSDCacheBitMap(判断当前是否存在BitMap)
     *
     * @param imageId
     * @return boolean
     */
    public static boolean IsSDCacheBitMap(String imageId) {
        // Checks only that the file exists, not that it decodes, so GetCacheBitmap may still
        // return null when this returns true.
        boolean flag = false;
        if (Environment.getExternalStorageState().equals(

                Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment.getExternalStorageDirectory();// 获取根目录
            String app_name = SBApplication.getInstance().getString(R.string.app_name_en);
            String pathString = sdCardDir.getAbsolutePath() + "/" + app_name + "/video_background/" + imageId + ".jpg";
            File mFile = new File(pathString);
            if (mFile.exists()) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * getFileName 根据路径获取图片的名字
     *
     * @param path
     * @return String
     */
    public static String getFileName(String path) {
        // This throws when the path has no "." after its last "/".
        int index = path.lastIndexOf("."); // 最后一个.(即后缀名前面的.)的索引
        // 跳过最后一个/及之前的目录部分
        return path.substring(path.lastIndexOf("/") + 1, index);
    }

    /**
     * 转移文件到它的相册 moveFileToGallery
     *
     * @param context
     * @param fromPath
     * @param suffix      为空时图片用.jpg，视频用.mp4
     * @param isImageFile 图片放到Photo目录，视频放到DCIM/Camera目录
     */
    public static void moveFileToGallery(Context context, String fromPath,
                                         String suffix, boolean isImageFile) {

        // Fills in a default suffix and picks the target folder, then hands off to the private
        // overload. The target name is a random UUID plus the suffix, so repeated saves of the
        // same source never overwrite each other.
        try {
            if (TextUtils.isEmpty(suffix)) {
                if (isImageFile) {
                    suffix = ".jpg";
                } else {
                    suffix = ".mp4";
                }
            }
            File toDir = new File(Environment.getExternalStorageDirectory(),
                    isImageFile ? "Photo" : "DCIM/Camera");
            if (!toDir.exists()) {
                // mkdir creates only the last path segment, so for "DCIM/Camera" the DCIM folder
                // must already exist. If it does not, the copy below fails and the failure toast
                // is shown.
                toDir.mkdir();
            }
            String toFileName = UUID.randomUUID().toString() + suffix;
            moveFileToGallery(context, fromPath, toDir, toFileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 转移文件到它的相册
     *
     * @param context
     * @param fromPath
     * @param toDir
     * @param toFileName
     */
    private static void moveFileToGallery(Context context, String fromPath,
                                          File toDir, String toFileName) {
        // Copies the bytes and leaves the source file in place. bSuccess becomes true only after
        // the whole copy finishes, so a missing source or any exception ends in the failure toast
        // after the finally block.
        boolean bSuccess = false;
        FileOutputStream fs = null;
        InputStream inStream = null;
        try {
            int byteread = 0; // 读取的字节数
            File oldfile = new File(fromPath);
            if (oldfile.exists()) { // 文件存在时
                inStream = new FileInputStream(fromPath); // 读入原文件
                File file = new File(toDir, toFileName);
                fs = new FileOutputStream(file);
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                fs.flush();
                // The streams are closed here and again in finally. Closing an already closed
                // stream does nothing, so the second close is harmless.
                fs.close();
                inStream.close();
                bSuccess = true;
                ToastUtil.show(
                        context,
                        context.getString(R.string.save_success_tips)
                                + file.getAbsolutePath());
                // 更新系统相册
                context.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .parse("file://" + file.getAbsolutePath())));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fs != null) {
                    fs.close();
                }
            } catch (IOException e) {
            }
            try {
                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException e) {
            }
        }
        if (!bSuccess) {
            ToastUtil.show(context, R.string.feedback_btn_save_failed);
        }
    }

    public static void downloadFileToGallery(final Context context, final String url, final String suffix,
                                             final boolean isImageFile, final DownloadListener listener) {

        try {
            // Works on a local copy because the parameter is final. An empty suffix becomes .jpg
            // for images and .mp4 otherwise, as in moveFileToGallery.
            String sufffixStr = suffix;
            if (TextUtils.isEmpty(sufffixStr)) {
                if (isImageFile) {
                    sufffixStr = ".jpg";
                } else {
                    sufffixStr = ".mp4";
                }
            }
            File toDir = new File(Environment.getExternalStorageDirectory(),
                    isImageFile ? "Photo" : "DCIM/Camera");
            if (!toDir.exists()) {
                toDir.mkdir();
            }
            String toFileName = UUID.randomUUID().toString() + sufffixStr;
            downloadFileToGallery(context, url, toDir, toFileName, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns right away. All network and file work, and every listener callback, happens on the
     * new thread rather than the caller's thread, so a listener that touches views must post back
     * to the UI thread itself.
     */
    private static void downloadFileToGallery(final Context context, final String url, final File toDir,
                                              final String toFileName, final DownloadListener listener) {
        final File file = new File(toDir, toFileName);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URL myURL = new URL(url);
                    URLConnection conn = myURL.openConnection();
                    conn.setReadTimeout(30 * 1000);
                    conn.setConnectTimeout(30 * 1000);
                    // Asks for an uncompressed body so that getContentLength matches the bytes
                    // read, which the progress math below relies on.
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    conn.connect();
                    is = conn.getInputStream();
                    int fileSize = conn.getContentLength();
                    // An unknown length (-1) or an empty body goes to onfail without creating a
                    // file.
                    if (fileSize > 0) {
                        fos = new FileOutputStream(file);
                        byte buf[] = new byte[1024];
                        int downLoadFileSize = 0;
                        // Listener exceptions from onProgress and onSuccess are swallowed, so a
                        // faulty listener cannot end the download or trigger onfail.
                        try {
                            if (listener != null) {
                                listener.onProgress(0);
                            }
                        } catch (Exception e) {
                        }
                        do {
                            int numread = is.read(buf);
                            if (numread == -1) {
                                break;
                            }
                            fos.write(buf, 0, numread);
                            downLoadFileSize += numread;
                            try {
                                // The long cast keeps the product from overflowing int. A
                                // 30,000,000-byte file would reach 3,000,000,000 before dividing,
                                // which is past Integer.MAX_VALUE. With fileSize 2048, the first
                                // 1024-byte read gives 1024*100/2048 = 50.
                                int progress = (int) ((long) downLoadFileSize * 100 / fileSize);
                                if (listener != null) {
                                    listener.onProgress(progress);
                                }

                            } catch (Exception e) {
                            }

                        } while (true);
                        fos.close();
                        is.close();
                        // scanFile adds the finished file to the media store before onSuccess
                        // reports its path.
                        MediaScannerConnection.scanFile(context,
                                new String[]{file.getPath()}, null, null);
                        try {
                            if (listener != null) {
                                listener.onSuccess(file.getPath());
                            }
                        } catch (Exception e) {
                        }
                        // The finally block still runs after this return; it closes the already
                        // closed streams again, which is harmless.
                        return;
                    } else {
                        if (listener != null) {
                            listener.onfail(file.getAbsolutePath());
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a bad URL, a timeout or a write error, reports the
                    // absolute target path. A partly written file is left on disk.
                    if (listener != null) {
                        listener.onfail(file.getAbsolutePath());
                    }
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                }

            }
        });
        thread.start();
    }

    /**
     * 复制视频到系统相册DCIM/Camera目录并提示结果
     *
     * @param context
     * @param path
     * @param duration
     * @return boolean 发生异常时为false
     */
    public static boolean saveVideoToGallery(final Context context,
                                             final String path, long duration) {
        // The copy runs on the calling thread. Every toast goes through runOnUiThread, so context
        // must be an Activity and the method can be called from a worker thread.
        boolean isOk = false;
        try {
            // The millisecond timestamp in the name keeps repeated saves apart; copyFile creates
            // the Camera folder if it is missing.
            String targetPath = Environment

                    .getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM).getAbsolutePath()
                    + "/Camera/ztjy_video_"
                    + new Date().getTime()
                    + ".mp4";

            if (copyFile(path, targetPath)) {

                context.sendBroadcast(new Intent(

                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .parse("file://" + targetPath)));

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(context,
                                "已将视频保存至:" + targetPath);
                    }

                });

            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(context, "保存视频失败");

                    }

                });
            }
            // Reached after either branch above, so isOk tells only that no exception was thrown,
            // not which toast was shown.
            isOk = true;
        } catch (Exception e) {
            e.printStackTrace();

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(context, "保存视频失败");

                }

            });
            isOk = false;
        }
        return isOk;
    }

    /**
     * 复制单个文件
     *
     * @param oldPath String 原文件路径 如：c:/fqf.txt
     * @param newPath String 复制后路径 如：f:/fqf.txt
     * @return boolean
     */
    public static boolean copyFile(String oldPath, String newPath) {
        // Returns false when the source does not exist. Otherwise it creates the target's parent
        // folders and overwrites any existing target file.
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { // 文件存在时
                inStream = new FileInputStream(oldPath); // 读入原文件

                File file = new File(newPath);
                File fileParent = file.getParentFile();
                // getParentFile is null for a bare file name with no folder; the resulting
                // exception is caught below and gives false.
                fileParent.mkdirs();

                fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1024];
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; // 字节数 文件大小
                    fs.write(buffer, 0, byteread);
                }
                // The finally block runs before this value is returned. If either close throws,
                // the return false in finally replaces this true.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "copyFile failed Exception:" + e.getMessage());
            return false;
        } finally {
            try {
                if (fs != null) {
                    fs.close();
                }
                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("TAG", "copyFile failed IOException:" + e.getMessage());
                return false;
            }
        }
        return false;
    }

    /**
     * readFromRaw(读取raw资源文件的文本内容)
     *
     * @param resId
     * @return String
     */
    public static String readFromRaw(int resId) {
        // Returns the full text, or "" when the resource cannot be opened or read. The outer catch
        // of Throwable also absorbs a failure from close in the inner finally.
        String text = "";
        try {
            InputStream is = null;
            try {
                is = Core.getInstance().getContext().getResources().openRawResource(resId);
                text = readTextFromSDcard(is);
                return text;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    is.close();
                }
            }
        } catch (Throwable e) {
        }
        return text;
    }

    /**
     * Decodes with the platform default charset. Each line is appended followed by "\n", so
     * "a\r\nb" becomes "a\nb\n" and any non-empty result ends with a newline.
     */
    private static String readTextFromSDcard(InputStream is) throws Exception {
        InputStreamReader reader = new InputStreamReader(is);
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuffer buffer = new StringBuffer("");
        String str;
        while ((str = bufferedReader.readLine()) != null) {
            buffer.append(str);
            buffer.append("\n");
        }
        return buffer.toString();
    }

    /**
     * Works on a new thread and returns at once. context must be an Activity because both result
     * toasts are posted through runOnUiThread.
     */
    public static void saveImageToGallery(final Context context, final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // insertImage copies the file at path into the media store under a timestamped
                    // title; the original file stays where it is.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), path,
                            "ztjy_image_" + new Date().getTime(), null);

                    // Also asks the scanner to index the source path itself, separate from the
                    // copy made by insertImage.
                    context.sendBroadcast(new Intent(

                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                            .parse("file://" + path)));

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(context, "保存图片到相册成功");
                        }

                    });

                } catch (Exception e) {
                    e.printStackTrace();

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(context, "保存图片到相册失败");

                        }

                    });
                }
            }
        }).start();

    }
}
