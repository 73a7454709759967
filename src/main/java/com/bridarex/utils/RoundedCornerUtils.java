/*
 * Makes a rounded-corner copy of a bitmap by painting an opaque mask of the wanted shape on a
 * transparent ARGB_8888 canvas, then drawing the source with SRC_IN so only pixels under the mask
 * remain. The corner constant picks the rounded side, and any value other than the four side
 * constants rounds all corners. On any exception the original bitmap is returned unchanged.
 */
package com.bridarex.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class RoundedCornerUtils {

    public static final int CORNER_ALL = 0;
    public static final int CORNER_TOP = 1;
    public static final int CORNER_LEFT = 2;
    public static final int CORNER_RIGHT = 3;
    public static final int CORNER_BOTTOM = 4;

    /**
     * pixels is the corner radius in pixels.
     */
    public static Bitmap roundBitmapCorners(int CORNER ,Bitmap bitmap, int pixels) {
        try{
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            // Clears to fully transparent so that everything outside the mask stays see-through
            // after SRC_IN.
            canvas.drawARGB(0, 0, 0, 0);

            // Under SRC_IN only the mask's alpha matters, so this black never shows.
            final int color = 0xff000000;
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(color);
            if(CORNER_TOP == CORNER){
                drawTopCorners(canvas,paint,pixels,w,h);
            }else if(CORNER_LEFT == CORNER){
                drawLeftCorners(canvas,paint,pixels,w,h);
            }else if(CORNER_RIGHT == CORNER){
                drawRightCorners(canvas,paint,pixels,w,h);
            }else if(CORNER_BOTTOM == CORNER){
                drawBottomCorners(canvas,paint,pixels,w,h);
            }else  {
                drawAllCorners(canvas,paint,pixels,w,h);
            }
            // Must come after the mask is drawn: SRC_IN keeps the bitmap's colour only where the
            // mask already has alpha.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            final Rect rect = new Rect(0, 0, w, h);
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return output;
        }catch (Exception e){
        }
        return bitmap;
    }

    /**
     * Fills everything right of the radius, then a rounded rect two radii wide covers the left
     * edge, so only the left corners are curved. Example: width 100 and radius 10 give a plain
     * rect from x 10 to 100 plus a rounded rect from 0 to 20.
     */
    private static void drawLeftCorners(Canvas canvas,Paint paint,int pixels,int w, int h){
        canvas.drawRect(new Rect(pixels,0,w,h),paint);
        final RectF rectF = new RectF(0, 0, pixels+pixels,h);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
    }

    /**
     * Mirror of drawLeftCorners: a plain rect up to w minus the radius, and a rounded strip two
     * radii wide at the right edge.
     */
    private static void drawRightCorners(Canvas canvas,Paint paint,int pixels,int w, int h){
        canvas.drawRect(new Rect(0,0,w-pixels,h),paint);
        final RectF rectF = new RectF(w-pixels-pixels, 0, w,h);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);

    }

    /**
     * Same idea along the top: a plain rect from the radius down, and a rounded strip two radii
     * tall at the top.
     */
    private static void drawTopCorners(Canvas canvas,Paint paint,int pixels,int w, int h){
        canvas.drawRect(new Rect(0,pixels,w,h),paint);
        final RectF rectF = new RectF(0, 0, w,pixels+pixels);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
    }

    /**
     * Same idea along the bottom: a plain rect down to h minus the radius, and a rounded strip two
     * radii tall at the bottom.
     */
    private static void drawBottomCorners(Canvas canvas,Paint paint,int pixels,int w, int h){
        canvas.drawRect(new Rect(0,0,w,h-pixels),paint);
        final RectF rectF = new RectF(0, h-pixels-pixels, w,h);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
    }

    private static void drawAllCorners(Canvas canvas,Paint paint,int pixels,int w, int h){
        final RectF rectF = new RectF(0, 0, w,h);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
    }

}
