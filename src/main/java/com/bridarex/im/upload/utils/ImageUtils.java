/*
 * Shrinks a chat image before upload. zoomPic hands the source path and its EXIF rotation to a
 * native JPEG codec, which writes a copy into a cache folder on external storage. The copy is then
 * checked for file size and decoded dimensions. Results are remembered per source path in a static
 * map, and the method is synchronized so callers share that map and codec one at a time. A failed
 * or unusable copy maps the source to itself, so the caller gets the original back.
 */
package com.bridarex.im.upload.utils;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;

import com.ralrenia.JpegCodec;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.pay.hybrid.util.MyLog;
import cn.quatevex.image.picker.util.BitmapUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * ImageUtils
 * @description 聊天上传图片预压缩工具类
 */
public class ImageUtils {

    /**
     * Maps each source path to the file to upload: either the scaled copy or the source itself
     * when scaling failed. Entries are only ever added, so the map grows by one per distinct
     * source for the life of the process.
     */
    private static Map<String, String> zoomList =  new HashMap<String, String>();

    /**
     * One codec shared by every call, and it is used only inside the synchronized zoomPic, so two
     * scales never run on it at once.
     */
    private static JpegCodec jpegCodec = new JpegCodec();

    /**
     * Resolved once at class load, so the application instance and its name resource must already
     * be available when this class is first touched. The trailing separator lets a file name be
     * appended directly.
     */
    private static String cacheDir =  Environment.getExternalStorageDirectory().toString()+ File.separator +SBApplication.getInstance().getString(R.string.app_name_en) + File.separator+"uploadPicZoom"+ File.separator;

    public synchronized static String zoomPic(String srcPath){
        // A cached result is reused only while its file still exists; if it was deleted, the image
        // is scaled again under a new name.
        if(zoomList.containsKey(srcPath)){
            String filePath = zoomList.get(srcPath);
            File file = new File(filePath);
            if(file.exists()){
                return filePath;
            }
        }
        File file = new File(cacheDir);
        if(!file.exists()){
            // The mkdirs result is ignored; if the folder is missing, the output check below sees
            // no file and falls back to the source.
            file.mkdirs();
        }
        // A random UUID gives every attempt a fresh name without extension, so no earlier copy is
        // overwritten.
        String dstPath = cacheDir+UUID.randomUUID().toString();
        int result = jpegCodec.scalePic(srcPath, dstPath, BitmapUtils.getExifRotation(srcPath), 1280);

        MyLog.d("IM","压缩图片结束result=" + result);
        // Besides a positive return code, the written file must be non-empty and report a positive
        // width times height; otherwise the unscaled source is cached and returned.
        if (result <= 0 || isInvalidImageFile(dstPath)){
            zoomList.put(srcPath, srcPath);
        }else{
            zoomList.put(srcPath, dstPath);
        }

        return zoomList.get(srcPath);
    }

    /**
     * 判断文件是否是无效的图片文件
     *
     * @param filePath
     * @return
     */
    private static boolean isInvalidImageFile(String filePath) {
        // A missing or empty file short-circuits before any EXIF or bitmap reading.
        return isInvalidFile(filePath) || getWidthMultiplyHight(filePath) <= 0;
    }

    /**
     * 判断文件是否无效了
     *
     * @param filePath
     * @return
     */
    private static boolean isInvalidFile(String filePath) {
        try {
            File file = new File(filePath);
            return TextUtils.isEmpty(filePath) || !file.exists() || file.length() <= 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取宽乘高度
     *
     * @param filePath
     * @return
     */
    private static int getWidthMultiplyHight(String filePath) {
        int width = 0;       //保存图片原宽度
        int height = 0;      //保存图片原高度
        int angle = 0;      //被旋转角度
        try {
            ExifInterface exif = new ExifInterface(filePath);
            //获取图片的旋转信息
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;

                default:
                    break;
            }
            // For 90 or 270 degrees the stored width and length swap roles, e.g. a 4000x3000 image
            // tagged ROTATE_90 gives width 3000 and height 4000; the product used below is the
            // same either way.
            if (angle != 0 && angle != 180) { //旋转了90度 或者 270度,说明宽高相反
                width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0); // 获取图片的高度作为宽
                height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0); // 获取图片的宽作为高度

            } else {
                width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0); // 获取图片的宽
                height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0); // 获取图片的高度
            }

            // When EXIF carries no size, a bounds-only decode reads the header dimensions without
            // allocating pixels.
            if (width <= 0 || height <= 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                width = options.outWidth;
                height = options.outHeight;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the EXIF reader throws, both values are still 0 and the product of 0 marks the image
        // invalid.
        return width * height;
    }

}
