/*
 * Holds file helpers for media and data. Videos are copied into DCIM/Camera and images are
 * inserted through MediaStore; both then broadcast a media-scanner request and show a toast on the
 * UI thread. A context passed to the two save methods is cast to Activity for that toast. Other
 * helpers test and delete files, build a path for a video background image on external storage,
 * and copy a database from assets into the app's databases directory once.
 */
package com.bridarex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.quatevex.common.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class MediaFileUtils {

    /**
     * 判断文件是否存在
     * @param filePath 文件全路径
     * @return 文件是否存在
     */
    public static boolean fileExists(String filePath) {
        boolean isExist = false;
        // A null or empty path, or any exception, gives false.
        if(!TextUtils.isEmpty(filePath)) {
            try {
                isExist = new File(filePath).exists();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isExist;
    }

    /**
     * 删除文件
     * @param filePath 文件全路径
     */
    public static void deleteFile(String filePath) {
        try {
            // A null path throws inside the try and is only printed; the delete result is not
            // checked.
            File file = new File(filePath);
            if(file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getVideoBackgroundFile 获取视频背景的本地路径[fileName]
     * @param  saveImgUrl ,fileName
     * @return File，外部存储未挂载时为null
     */
    public static  File getVideoBackgroundFile(String saveImgUrl,String fileName) throws IOException {
        File targetFile = null;
        // Returns null when external storage is not mounted. Otherwise the
        // <external>/<app_name_en>/video_background/ directory is created if needed, but the .jpg
        // file itself is not created.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            File sdCardDir = Environment.getExternalStorageDirectory();
            File file = new File(sdCardDir.getAbsolutePath() + "/"+SBApplication.getInstance().getString(R.string.app_name_en)+"/video_background/");
            if (!file.exists())
                file.mkdirs();
            targetFile = new File(file, fileName+".jpg");
        }
        return targetFile;
    }


    public static String getFileNameFromPath(String fullName){
        // Keeps the characters from index 35 up to the last '.', without the extension. A name
        // with no dot, or one whose last dot comes before index 35, throws
        // StringIndexOutOfBoundsException.
        return fullName.substring(35, fullName.lastIndexOf("."));
    }


    /**
     * 保存视频到相册,注意在子线程中调用
     * */
    public static boolean saveVideoToAlbum(final Context context, String filePath,long time) {
        try {
            // The current time in milliseconds in the name keeps repeated saves from overwriting
            // each other; copyFile creates DCIM/Camera if it is missing.
            final String targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()+"/Camera/ztjy_video_"+new Date().getTime()+".mp4";
            //视频文件拷贝到相册路径
            boolean copyOk = copyFile(filePath,targetPath);
            if(copyOk){
                //发送广播通知刷新系统相册
                context.sendBroadcast( new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse( "file://"+targetPath) ));
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(context,"已将视频保存至:"+targetPath);
                    }
                });
            }else{
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(context,"保存视频失败");
                    }
                });
            }
            // The return value shows only whether an exception was thrown; the copy outcome
            // reaches the user only through the toast.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(context,"保存视频失败");
                }
            });
            return false;
        }
    }

    /**
     * Returns false when the source does not exist or any step throws, and creates the parent
     * folder of the target first; bytesum is counted but not returned.
     */
    public static boolean copyFile(String fileA, String fileB){
        FileInputStream input = null;
        FileOutputStream output = null;
        int byteread = 0;
        int bytesum = 0;
        boolean copied = false;
        String str;
        try {
            File file = new File(fileA);
            if (file.exists()) {
                input = new FileInputStream(fileA);
                File folder = new File(fileB).getParentFile();
                if (!folder.exists()){
                    folder.mkdirs();
                }
                output = new FileOutputStream(fileB);
                byte[] buffer = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1 at end of file.
                while ((byteread = input.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    output.write(buffer, 0, byteread);
                }
                copied = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            str = e.getMessage();
            Log.e("TAG", "copyFile failed Exception:" +  str);
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (input !=  null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                str = e.getMessage();
                Log.e("TAG", "copyFile failed IOException:" +  str);
                // An error while closing turns the result to false, even if every byte was
                // written.
                copied = false;
            }
        }
        return copied;
    }

    //保存图片到相册
    public static void saveImageToAlbum(final Context context, final String path){
        // The method starts its own thread, so unlike saveVideoToAlbum it can be called from the
        // UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // insertImage adds the file to MediaStore with a title built from the current
                    // time and no description.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(),
                            path, "ztjy_image_"+new Date().getTime(), null);
                    //发送广播通知刷新系统相册
                    context.sendBroadcast( new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse( "file://"+path) ));
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(context,"保存图片到相册成功");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(context,"保存图片到相册失败");
                        }
                    });
                }
            }
        }).start();
    }

    //用此方法获取assets目录下面的数据库文件
    public static void copyDatabaseFromAssets(Context context, String dataName){
        InputStream is = null;
        FileOutputStream fos = null;
        // The target is /data/data/<package>/databases/, and the directory is created before the
        // copy.
        String dbFileName = "/data/data/" + context.getPackageName() + "/databases/";
        File file = new File(dbFileName + dataName);
        File dbFilePath = new File(dbFileName);
        if(!dbFilePath.exists()){
            dbFilePath.mkdirs();
        }
        // An existing database file is never overwritten, so a newer asset is not copied while the
        // old file remains.
        if(!file.exists()){
            try {
                is = context.getAssets().open(dataName);
                fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int len;
                while( (len = is.read(buffer)) != -1){
                    fos.write(buffer, 0, len);
                }
                // The flush runs before the streams are closed in finally.
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // A partial file is removed on failure, so the next call tries the copy again.
                file.delete();
            }finally{
                try {
                    if(is != null){
                        is.close();
                    }
                    if(fos != null){
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
