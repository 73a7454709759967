/*
 * Runs the parent's a on the input, then redraws its result with rounded corners of a fixed pixel
 * radius. The output bitmap comes from Glide's pool when one fits.
 */
package com.elraro.imageselect.a;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.j;

public class RoundedCornerTransform extends j {
    private int radius = 0;

    public RoundedCornerTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap a(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap transform = super.a(pool, toTransform, outWidth, outHeight);
        return roundCorners(pool, transform);
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The output keeps the input's size; ARGB_8888 keeps an alpha channel so the corners can
        // be transparent.
        Bitmap targetBitmap = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (targetBitmap == null) {
            targetBitmap =  Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(targetBitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rect = new RectF(0.0F, 0.0F, (float) bitmap.getWidth(), (float) bitmap.getHeight());
        // The shader paints the source bitmap through the rounded rectangle; radius 0 gives square
        // corners.
        canvas.drawRoundRect(rect, (float) radius, (float) radius, paint);
        return targetBitmap;
    }
}
