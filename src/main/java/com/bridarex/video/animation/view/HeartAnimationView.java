/*
 * Draws one bitmap through a Matrix that centres it horizontally, places it at a height derived
 * from the screen, and scales it about the view's centre. The constructor fixes the vertical
 * offset and base scale from display metrics. setImageBitmap works out the horizontal offset from
 * the measured width, and setScale rebuilds the matrix for each animation frame. onDraw only
 * renders the current matrix. The view owns the bitmap and recycles it when it is replaced or when
 * the view is set GONE.
 */
package com.bridarex.video.animation.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class HeartAnimationView extends View {

    /**
     * Owned by this view: it is recycled when replaced or when the view becomes GONE, so it must
     * not be drawn elsewhere afterwards.
     */
    private Bitmap mBitmap;
    private Matrix mMatrix;
    private int mWidth;
    public float initScale = 1.00f;// 基础缩放比例

    // 使图片移到动画展示区域底部的偏移值
    private float translateY, translateX;

    public HeartAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initMatrix();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;
        // The offset starts at a 16:9 height of the screen width: 1080 px gives 607.5. At density
        // 3 or more, the scale grows by 0.1 per unit (3 gives 1.3) and the offset grows by 3 px
        // per unit (616.5). Below 3, the offset shrinks by 30 px per unit, so density 2 subtracts
        // 60.
        translateY = metrics.widthPixels * 9f / 16.0f;
        if (density >= 3f) {
            initScale += 0.1 * density;
            translateY += density * 3;
        } else {
            translateY -= density * 30;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only GONE frees the bitmap; INVISIBLE keeps it. After GONE, nothing is drawn until
        // setImageBitmap is called again.
        if (View.GONE == visibility) {
            try {
                if (mBitmap != null && !mBitmap.isRecycled()) {
                    mBitmap.recycle();
                    mBitmap = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void initMatrix() {
        mMatrix = new Matrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
    }

    /**
     * Does nothing while no bitmap is set. The factor multiplies initScale, so 1 means the base
     * size.
     */
    public void setScale(float scale) {
        try {
            if (mBitmap != null) {
                doScale(scale);
                invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        try {
            // 释放上一张图片
            if (mBitmap != null) {
                // The old bitmap is recycled even if the caller still holds it.
                mBitmap.recycle();
            }
            mBitmap = bitmap;
            mMatrix.reset();
            if (bitmap != null) {
                int bitmapWidth = bitmap.getWidth();
                // 开始画的时候，偏移到容器正中心底部
                translateX = getTranslate(mWidth, bitmapWidth);
                doScale(1);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        invalidate();
    }

    /**
     * Rebuilds the matrix rather than adding to it. Translation comes first, then scaling about
     * the view centre, so a larger scale also moves the image away from that centre.
     */
    private void doScale(float scale) {
        mMatrix.setTranslate(translateX, translateY);
        float realScale = initScale * scale;
        // 先移动，再从中心缩放
        mMatrix.postScale(realScale, realScale, getWidth() / 2, getHeight() / 2);
    }

    // 获取偏移量
    private int getTranslate(int max, int bitmap) {
        // Centres the bitmap in the width: (1080 - 200) / 2 = 440. A bitmap wider than the view
        // gives a negative offset.
        return (max - bitmap) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            if (mBitmap != null) {
                canvas.drawBitmap(mBitmap, mMatrix, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
