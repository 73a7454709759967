/*
 * Scales a bitmap so its shorter side matches a target size, crops the centred square, and saves
 * the result as a JPEG sized to the screen width.
 */
package com.bridarex.parent.face.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.ImageUtils;

import java.io.File;

public class FaceImageUtil{

    //等比缩放 并 裁剪
    public static void saveScaledBitmap(Bitmap bitmap,File path,Context context){
        int screenWidth = DisplayUtils.getScreenWidth(context);
        bitmap = scaleAndCropSquare(bitmap, screenWidth);
        ImageUtils.saveAsJpeg(bitmap,path);
    }

    /**
     * 等比缩放并裁剪为正方形 Bitmap
     *
     * @param originBitmap 原 bitmap
     * @param width        裁剪为正方形的宽和高
     * @return 缩放裁剪后的 bitmap，宽或高不大于 width 时返回原 bitmap
     */
    public static Bitmap scaleAndCropSquare(Bitmap originBitmap, int width) {
        Bitmap retBitmap = null;
        if (originBitmap == null || width <= 0) {
            return retBitmap;
        }
        int originWidth = originBitmap.getWidth();
        int originHeight = originBitmap.getHeight();
        // Images at or below the target on either side are returned unscaled and uncropped, so the
        // result is not always square.
        if (originWidth <= width || originHeight <= width) {
            return originBitmap;
        }

        // 等比缩放后的尺寸
        int w;
        int h;
        // Scales the longer side to keep the aspect ratio, using int arithmetic. Example:
        // 1920x1080 with a target of 720 gives 720*1920/1080 = 1280, so w=1280 and h=720, and the
        // crop below starts at x=280, y=0.
        int rate = width * Math.max(originWidth, originHeight) / Math.min(originWidth, originHeight);
        w = originWidth > originHeight ? rate : width;
        h = originWidth > originHeight ? width : rate;
        Bitmap scaledBitmap;
        try {
            scaledBitmap = Bitmap.createScaledBitmap(originBitmap, w, h, true);
        } catch (Exception e) {
            return null;
        }

        // 裁剪
        int x = (w - width) / 2;
        int y = (h - width) / 2;
        try {
            retBitmap = Bitmap.createBitmap(scaledBitmap, x, y, width, width);
            // Only the scaled copy is recycled; the original bitmap passed in is left to the
            // caller.
            scaledBitmap.recycle();
        } catch (Exception e) {
            retBitmap = null;
        }
        return retBitmap;
    }
}
