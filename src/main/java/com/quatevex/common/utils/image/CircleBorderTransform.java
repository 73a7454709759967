/*
 * A Glide bitmap transformation that crops the centre square of the source, paints it as a circle
 * and strokes a border ring on the circle's edge. The constructor builds the border paint once
 * from the width and color. Those same two values drive getId, equals and hashCode, so
 * transformations with equal settings count as interchangeable.
 */
package com.quatevex.common.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 图片裁剪成圆形，并带边框
 */
public class CircleBorderTransform extends BitmapTransformation {

    /**
     * The ID is the class name, identical for every instance. The disk cache key and hashCode
     * add border width and color to it.
     */
    private final String ID = getClass().getName();
    private float borderWidth;
    private Paint borderPaint;
    private int borderColor;

    public CircleBorderTransform(Context context, float borderWidth, int borderColor) {
        super(context);
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setDither(true);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored. The output side is always the shorter side of the
        // source.
        return transformCircle(pool, toTransform);
    }

    private Bitmap transformCircle(BitmapPool pool, Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());

        // Example: a 200×100 source gives size 100, x 50 and y 0, so the middle 100×100 square is
        // kept.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // A pooled bitmap of matching size is reused when one is available; otherwise a new
        // ARGB_8888 bitmap is created.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        //画圆形图片
        canvas.drawCircle(r, r, r, paint);
        //画边框
        canvas.drawCircle(r, r, r - borderWidth / 2, borderPaint);
        return result;
    }

    @Override
    public String getId() {
        // The key varies with border width and color.
        return ID + "(borderWidth=" + borderWidth + ", borderColor=" + borderColor + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CircleBorderTransform)) {
            return false;
        }
        CircleBorderTransform other = (CircleBorderTransform) o;
        // Float.compare treats two NaN widths as equal, and treats 0.0 and -0.0 as different.
        return Float.compare(other.borderWidth, borderWidth) == 0 && other.borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        // ID is the same for every instance of this class, so equal objects get equal hashes as
        // long as width and color match.
        return 31 * (31 * ID.hashCode() + Float.floatToIntBits(borderWidth)) + borderColor;
    }

}
