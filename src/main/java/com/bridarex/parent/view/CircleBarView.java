/*
 * Draws a single arc stroke whose length shows a percentage, starting at the top of the view and
 * sweeping clockwise. init reads the stroke width and colour from XML attributes into one Paint.
 * onMeasure fits the arc's bounding rectangle to the view, setCurPrograss turns the percentage
 * into a sweep angle and requests a redraw, and onDraw draws with that angle.
 */
package com.bridarex.parent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.quatevex.common.utils.DensityUtils;
import com.bridarex.R;
import com.quatevex.common.utils.LogUtil;

/**
 * 圆环进度条
 */
public class CircleBarView extends View {
    private static final String TAG = "CircleBarView";
    private int DEFAULT_ANGLE = -90;//默认起始角度 -90度
    /**
     * 默认画线的宽度
     */
    private float circleWid;
    /**
     * 圆环外层颜色
     */
    private int circleBgColor;
    private Paint progressPaint;
    private RectF mArcRectF;
    //  当前进度对应的角度
    private float curAngle;
    //  当前进度
    private int curPrograss;

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    //  传入百分比
    public void setCurPrograss(int curPrograss) {
        if (curPrograss >= 0) {
            this.curPrograss = curPrograss;
            // Each percent is 3.6 degrees, so 25 sweeps 90 degrees and 100 a full circle. Values
            // above 100 are not clamped, and negative ones are ignored, keeping the previous
            // progress.
            this.curAngle = 3.6f * (float) curPrograss;
            LogUtil.error(TAG, "当前需要旋转的百分比 - " + curPrograss);
            invalidate();
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray mtypedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleBarView, defStyleAttr, 0);
        //默认宽度
        circleWid = mtypedArray.getDimension(R.styleable.CircleBarView_circleWidth, DensityUtils.dip2px(2.5f));
        //外层圆环颜色   默认白色
        circleBgColor = mtypedArray.getColor(R.styleable.CircleBarView_circleBgColor, Color.parseColor("#ffffff"));

        // The TypedArray must be recycled after its values are read and is not used afterwards.
        mtypedArray.recycle();
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(circleBgColor);
        progressPaint.setStrokeWidth(circleWid);
        progressPaint.setAntiAlias(true);
        mArcRectF = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The stroke is centred on the path, so insetting the rectangle by the full stroke width
        // on each side keeps the ring inside the view with half a stroke to spare.
        mArcRectF.set(circleWid, circleWid, getMeasuredWidth() - circleWid, getMeasuredHeight() - circleWid);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.error(TAG, "需要绘制的旋转角度 - " + curAngle + "，控件宽 : " + getWidth() + "，控件高 - " + getHeight());
        // useCenter false draws only the ring segment, not a pie wedge. curAngle starts at 0, so
        // the arc has no sweep until progress is set.
        canvas.drawArc(mArcRectF, DEFAULT_ANGLE, curAngle, false, progressPaint);
    }


}
