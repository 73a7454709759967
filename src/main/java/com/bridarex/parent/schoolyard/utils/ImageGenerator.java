/*
 * Draws a View into a Bitmap, built through ImageBuilder. build creates a generator around the
 * builder, which measures the view at its natural size unless a fixed width and height are given.
 * It lays the view out and draws it over a white or chosen background, unless transparent is set.
 * If a path is set the PNG is written there first; if maxBytes is positive the bitmap is then
 * re-encoded as JPEG until it fits and decoded back. A view must be set: without one, rendering
 * fails inside its catch and build returns null.
 */
package com.bridarex.parent.schoolyard.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.quatevex.common.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Function: 长图生成器
 *
 */
public class ImageGenerator {

    private static final String TAG = "ImageGenerator";

    /**
     * The builder's fields are read directly during generation rather than copied.
     */
    private ImageBuilder builder;

    private ImageGenerator(ImageBuilder builder) {
        this.builder = builder;
    }

    /**
     * Saving happens before compression, so the file holds the full PNG while the returned bitmap
     * may be the compressed copy.
     */
    private Bitmap generateBitmap() {
        Bitmap bitmap = renderBitmap();
        if (!TextUtils.isEmpty(builder.path) && bitmap != null) {
            try {
                File file = new File(builder.path);
                // Any old file is deleted first; a failed delete is only printed and the write
                // still goes ahead.
                if (file.exists())
                    file.delete();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // saveBitmap's boolean result is not used here.
            saveBitmap(bitmap);
        }
        if (builder.maxBytes > 0 && bitmap != null)
            bitmap = compressBitmap(bitmap, builder.maxBytes);
        return bitmap;
    }

    /**
     * An UNSPECIFIED spec lets the view take its natural size. The builder's width and height
     * replace it only when both are above zero. A zero measured size makes createBitmap throw,
     * which the catch turns into a null result.
     */
    private Bitmap renderBitmap() {
        Bitmap bitmap = null;
        try {
            /* 测量使用的view */
            int uispec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            builder.view.measure(uispec, uispec);

            int targetW = builder.view.getMeasuredWidth();
            int targetH = builder.view.getMeasuredHeight();

            if (builder.width > 0 && builder.height > 0) {
                targetW = builder.width;
                targetH = builder.height;
            }

            builder.view.layout(0, 0, targetW, targetH);

            com.quatevex.ui.uibase.utils.LogUtil.d(TAG, "create() targetW:" + targetW + ";targetH:" + targetH);

            bitmap = Bitmap.createBitmap(targetW, targetH, builder.config);
            Canvas bitmapCanvas = new Canvas(bitmap);
            // bgColor 0, the default, paints white; setTransparent skips the fill entirely.
            if (!builder.transparent)
                bitmapCanvas.drawColor(builder.bgColor != 0 ? builder.bgColor : Color.WHITE);
            builder.view.draw(bitmapCanvas);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 保存Bitmap
     *
     * @param bitmap
     * @return {@code true}: 保存成功<br>{@code false}: 保存失败
     */
    public boolean saveBitmap(Bitmap bitmap) {
        // Returns false when the file cannot be opened or written; the stream is closed in every
        // case.
        boolean res = true;
        FileOutputStream outputStream = null;
        try {
            File file = new File(builder.path);
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            res = true;
        } catch (FileNotFoundException e) {
            Log.e(TAG, e.getMessage(), e);
            return false;
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * 压缩Bitmap
     *
     * @param bitmap     要压缩的bitmap
     * @param limitBytes 大小限制
     * @return 可能为null
     */
    public Bitmap compressBitmap(Bitmap bitmap, int limitBytes) {
        ByteArrayOutputStream output = null;
        try {
            output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            int options = 100;
            while (output.toByteArray().length > limitBytes && options > 0) { // 循环判断压缩后图片是否大于limitBytes,大于继续压缩
                output.reset(); // 重置output
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, output); // 这里压缩options%，把压缩后的数据存放到output中
                if (options > 10) {
                    options -= 10;
                } else {
                    options -= 2;
                }
            }
            LogUtil.info(TAG, "output.toByteArray().length:" + output.toByteArray().length);
            // Bounds equal the bitmap's own size, so calculateInSampleSize returns 1 and the image
            // is decoded at full size.
            Bitmap bitmapResult = decodeSampled(
                    output.toByteArray(), bitmap.getWidth(), bitmap.getHeight());
            bitmap.recycle();
            bitmap = bitmapResult;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * @brief 压缩Bitmap
     */
    public Bitmap decodeSampled(byte[] data, int maxW, int maxH) {

        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, option);
        option.inSampleSize = calculateInSampleSize(option, maxW, maxH);

        option.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, option);
    }

    /**
     * 根据条件计算压缩值
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        final float totalPixels = width * height;
        // 加一倍剪裁
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    /**
     * Defaults are ARGB_8888, measured size, white background, no file and no compression.
     */
    public static class ImageBuilder {
        private View view;
        private String path;
        private int width;
        private int height;
        private Bitmap.Config config;
        private @ColorInt
        int bgColor;
        private boolean transparent;
        private int maxBytes;

        public ImageBuilder() {
            this.config = Bitmap.Config.ARGB_8888;
        }

        public Bitmap build() {
            return new ImageGenerator(this).generateBitmap();
        }

        public ImageBuilder setConfig(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        /**
         * Cannot be undone on the same builder; it leaves the bitmap's initial clear pixels
         * wherever the view draws nothing.
         */
        public ImageBuilder setTransparent() {
            this.transparent = true;
            return this;
        }

        public ImageBuilder setBgColor(@ColorInt int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public ImageBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public ImageBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public ImageBuilder setPath(String path) {
            this.path = path;
            return this;
        }

        public ImageBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public ImageBuilder setMaxBytes(int maxBytes) {
            this.maxBytes = maxBytes;
            return this;
        }
    }

}
