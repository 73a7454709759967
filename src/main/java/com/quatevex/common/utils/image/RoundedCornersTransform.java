/*
 * Centre-crops an image using the superclass, then redraws it into a same-sized bitmap clipped to
 * a rounded rectangle. The cropped bitmap serves as a clamped shader source. A pooled bitmap of
 * matching size is reused when one is available; otherwise a new one is created.
 */
package com.quatevex.common.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import android.content.Context;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * 裁剪图片的四周圆角
 */
public class RoundedCornersTransform extends CenterCrop {

    private int radius = 0;

    public RoundedCornersTransform(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    /**
     * Centre-crops, then rounds whatever the superclass call returns. A null from it is passed
     * through as null.
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return roundBitmap(pool, bitmap);
    }

    @Override
    public String getId() {
        // The key carries only the radius, for example "RoundedCornersTransform(radius=12)".
        return "RoundedCornersTransform(radius=" + radius + ")";
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // The pooled or new bitmap takes the cropped bitmap's size, not outWidth and outHeight
        // directly.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(),
                Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // One radius serves both corner axes. Example: on a 100×100 crop, radius 10 rounds each
        // corner with a 10-pixel arc, and radius 0 leaves a plain rectangle.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }
}
