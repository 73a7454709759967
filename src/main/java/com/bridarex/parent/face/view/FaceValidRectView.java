/*
 * Draws one fixed rectangle outline each time the view is drawn, using a 15 pixel stroke in a
 * transparent colour, and drawDrect returns the same shared Rect.
 */
package com.bridarex.parent.face.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.quatevex.common.Core;
import com.quatevex.common.utils.DisplayUtils;

public class FaceValidRectView extends View {

    public static final int RECT_LEFT = 80;
    public static final int RECT_TOP = 100;
    /**
     * Left, top and bottom are raw pixel values, while the right edge converts 250 dp when the
     * class loads, using the global context.
     */
    public static final int RECT_RIGHT = DisplayUtils.dpToPx(Core.getContext(), 250);
    public static final int RECT_BOTTOM = 850;

    private Canvas mCanvas;
    private Paint mPaint = new Paint();
    private Rect mRect;

    public FaceValidRectView(Context context) {
        this(context, null);
    }

    public FaceValidRectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceValidRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStrokeWidth(15);
        mPaint.setStyle(Paint.Style.STROKE);

        mPaint.setColor(getResources().getColor(android.R.color.transparent));
        mRect = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCanvas = canvas;

        drawDrect();
    }

    /**
     * Draws on the canvas saved by the last onDraw, so calling it before the first draw finds no
     * canvas; callers get the shared Rect, which the next call resets.
     */
    public Rect drawDrect(){
        mRect.set(RECT_LEFT, RECT_TOP, RECT_RIGHT, RECT_BOTTOM);

        mCanvas.drawRect(mRect,mPaint);
        return mRect;
    }
}
