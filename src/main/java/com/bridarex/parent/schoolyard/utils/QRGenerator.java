/*
 * Makes QR code bitmaps through QRBuilder. build copies the builder's settings into a new
 * generator. It encodes content as UTF-8 with ZXing at the requested size and paints each module
 * in the foreground or background color. When set, it draws a logo scaled to logoSize at the
 * centre and appends a text label below. Encoding problems surface as WriterException from build.
 */
package com.bridarex.parent.schoolyard.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.zxing.WriterException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.quatevex.ui.uibase.utils.LogUtil;

import java.util.Hashtable;

/**
 * Function: 二维码生成
 */

public final class QRGenerator {

    private static final String TAG = "QRGenerator";

    private int size;
    private int margin;
    private int foregroundColor;
    private int backgroundColor;
    private ErrorCorrectionLevel errorCorrection;
    private String content;
    private String label;
    private int logoAlpha;
    private PorterDuff.Mode xferMode;
    private Bitmap logo;
    private int logoSize;

    /**
     * Copies the settings, so changing the builder after build does not affect this generator.
     */
    private QRGenerator(QRBuilder builder) {
        /* 二维码边框(大小) */
        margin = builder.margin;

        /* 二维码矩阵大小: (不包含字符标签部分) */
        size = builder.size;

        /* 二维码颜色: 前景 */
        foregroundColor = builder.foregroundColor;

        /* 二维码颜色: 背景 */
        backgroundColor = builder.backgroundColor;

        /* 二维码内容: 生成的内容部分 */
        content = builder.content;

        /* 二维码容错等级 */
        errorCorrection = builder.errorCorrection;

        /* 二维码元素logo */
        logo = builder.logo;

        /* logo大小 */
        logoSize = builder.logoSize;

        /* logo透明度 */
        logoAlpha = builder.logoAlpha;

        /* logo 绘制混合模式 */
        xferMode = builder.xferMode;

        /* 二维码内容: 提示标签 */
        label = builder.label;

    }

    /**
     * @brief 开始生成二维码 (失败抛出异常)
     */
    private Bitmap encodeQrBitmap() throws WriterException {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
        LogUtil.d(TAG, "createQRCode() content:" + content);
        MultiFormatWriter writer = new MultiFormatWriter();
        // size is requested for both sides, but width and height are read back from the matrix,
        // which can differ from it.
        BitMatrix matrix = writer.encode(content,
                BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Pixels are row-major: with width 500, module (x=3, y=2) lands at index 2 * 500 + 3 =
        // 1003.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = foregroundColor;
                } else {
                    pixels[y * width + x] = backgroundColor;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        // logoSize defaults to 0, so no logo is drawn unless both a logo and a positive size are
        // given.
        if (logo != null && logoSize > 0) {
            // A mutable ARGB copy is drawn, so the caller's logo bitmap is not modified.
            Bitmap copy = logo.copy(Bitmap.Config.ARGB_8888, true);

            int logoOW = copy.getWidth();
            int logoOH = copy.getHeight();
            // Keeps the logo's aspect ratio. With size 500, logoSize 100 and a 200 x 100 logo:
            // logoH = 50, left = 200, top = 225. Centering uses size, not the matrix width.
            int logoH = logoSize * logoOH / logoOW;
            int left = (size - logoSize) / 2;
            int top = (size - logoH) / 2;

            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setAlpha(logoAlpha);
            paint.setXfermode(new PorterDuffXfermode(xferMode));

            Canvas bitmapCanvas = new Canvas(bitmap);
            Rect from = new Rect(0, 0, logoOW, logoOH);
            Rect to = new Rect(0, 0, logoSize, logoH);
            // The canvas is moved to the centre offset so the destination rect can start at the
            // origin.
            bitmapCanvas.translate(left, top);
            bitmapCanvas.drawBitmap(copy, from, to, paint);
        }

        // With size 500 the labelled bitmap is 500 x 750. The QR code sits at the top and the text
        // starts at 562 (500 * 9 / 8 in integer math). The text is centred and wrapped to the
        // code's width at 20 px.
        if (!TextUtils.isEmpty(label)) {
            Bitmap labelBitmap = Bitmap.createBitmap(size, size * 3 / 2,
                    Bitmap.Config.ARGB_8888);

            TextPaint paint = new TextPaint();
            paint.setColor(foregroundColor);
            paint.setTextSize(20f);
            paint.setAntiAlias(true);

            StaticLayout layout = new StaticLayout(label, paint, size,
                    Layout.Alignment.ALIGN_CENTER, 1.4f, 0.2f, false);
            Canvas bitmapCanvas = new Canvas(labelBitmap);
            bitmapCanvas.drawColor(backgroundColor);
            bitmapCanvas.drawBitmap(bitmap, 0, 0, null);
            bitmapCanvas.translate(0, size * 9 / 8);
            layout.draw(bitmapCanvas);

            bitmap = labelBitmap;
        }

        return bitmap;
    }

    /**
     * @brief 二维码Builder
     */
    public static class QRBuilder {

        /**
         * size has no default and must be set. The code is black on white at error level L; the
         * logo is opaque and drawn with SRC_OVER.
         */
        private int size;
        private int margin = 2;
        private int foregroundColor = Color.BLACK;
        private int backgroundColor = Color.WHITE;
        private ErrorCorrectionLevel errorCorrection = ErrorCorrectionLevel.L;
        private String content;
        private String label;
        private int logoAlpha = 255;
        private PorterDuff.Mode xferMode = PorterDuff.Mode.SRC_OVER;
        private Bitmap logo;
        private int logoSize;

        public Bitmap build() throws WriterException {
            return new QRGenerator(this).encodeQrBitmap();
        }

        public QRBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public QRBuilder setSize(int size) {
            this.size = size;
            return this;
        }

        @Deprecated
        public QRBuilder setMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public QRBuilder setForegroundColor(int foregroundColor) {
            this.foregroundColor = foregroundColor;
            return this;
        }

        public QRBuilder setForegroundColorRes(Context context, int colorRes) {
            return setForegroundColor(context.getResources().getColor(colorRes));
        }

        public QRBuilder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public QRBuilder setErrorCorrection(ErrorCorrectionLevel errorCorrection) {
            this.errorCorrection = errorCorrection;
            return this;
        }

        public QRBuilder setLogo(Bitmap logo) {
            this.logo = logo;
            return this;
        }

        /**
         * If the resource cannot be decoded, the logo is null and no logo is drawn.
         */
        public QRBuilder setLogoRes(Context context, int logoRes) {
            return setLogo(BitmapFactory.decodeResource(context.getResources(), logoRes));
        }

        public QRBuilder setLogoSize(int logoSize) {
            this.logoSize = logoSize;
            return this;
        }

        public QRBuilder setLogoAlpha(int logoAlpha) {
            this.logoAlpha = logoAlpha;
            return this;
        }

        public QRBuilder setXferMode(PorterDuff.Mode xferMode) {
            this.xferMode = xferMode;
            return this;
        }

        public QRBuilder setLabel(String label) {
            this.label = label;
            return this;
        }
    }
}
