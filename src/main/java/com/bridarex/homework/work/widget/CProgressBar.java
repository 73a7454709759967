/*
 * Draws a horizontal progress track with three parts: a blue filled span, a gray remainder, and a
 * blue speech bubble above the progress point that shows the whole-number percentage. The geometry
 * is cached in three Paths. onSizeChanged records the track's right end and the height and then
 * builds the paths. setProgress rebuilds them for a new value and invalidates. onDraw only paints
 * the cached paths and the text at the position computed along with the bubble. The constructor
 * sets 20dp of horizontal padding, which is wider than half the 27dp bubble, so the bubble can
 * overhang the track ends without being cut off.
 */
package com.bridarex.homework.work.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比气泡的水平进度条
 */
public class CProgressBar extends View{

    private float mProgress = 0; // [0.0f-100.0f]
    private Paint mPaintBubble;
    private Paint mPaintText;
    private Path mPathBubble;
    private int mBubbleWidth;
    private int mBubbleHeight;
    /**
     * Gap in pixels between the bubble's arrow tip and the track's center line.
     */
    private int mPaddingArrow;
    /**
     * Text baseline and left x, recomputed whenever the bubble path is built.
     */
    private float mTextY;
    private float mTextX;
    private Paint mPaintBlue;
    private Paint mPaintGray;
    private int mWidth;
    private int mHeight;
    private Path mPathBlue;
    private Path mPathGray;

    public CProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The dp sizes are scaled by screen density and truncated to whole pixels.
        mBubbleWidth = (int)(27 * density);
        mBubbleHeight = (int)(15 * density);
        mPaddingArrow = (int)(4 * density);

        // 设置padding
        int paddingX = (int)(20 * density);
        // Vertical padding is zero, and the track is drawn at mHeight / 2.
        setPadding(paddingX, 0, paddingX, 0);

        int colorBlue = Color.parseColor("#00BAFF");
        int colorGray = Color.parseColor("#eeeeee");
        // Paint(蓝色)
        mPaintBlue = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintBlue.setStyle(Paint.Style.STROKE);
        mPaintBlue.setStrokeWidth(2 * density);
        mPaintBlue.setColor(colorBlue);
        mPaintBlue.setStrokeCap(Paint.Cap.ROUND);
        // Paint(灰色)
        mPaintGray = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintGray.setStyle(Paint.Style.STROKE);
        mPaintGray.setStrokeWidth(2 * density);
        mPaintGray.setColor(colorGray);
        mPaintGray.setStrokeCap(Paint.Cap.ROUND);
        // Paint(气泡)
        mPaintBubble = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintBubble.setColor(colorBlue);
        mPaintBubble.setStyle(Paint.Style.FILL);
        // Paint(文字)
        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setColor(Color.WHITE);
        mPaintText.setStyle(Paint.Style.FILL);
        // The label uses 10sp so it follows the user's font scale.
        mPaintText.setTextSize(sp2px(10));
    }

    private void makePath() {
        makePathGray();
        makePathBlue();
        makePathBubble();
    }

    /**
     * 将sp转换为px
     */
    public int sp2px(float spValue) {
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncation rounds a positive value to the nearest pixel: 10sp at a
        // scale of 2.625 gives 26.25 + 0.5, which truncates to 26.
        return (int) (spValue * fontScale + 0.5f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // mWidth is the right end of the track, not its length. Progress x is getPaddingLeft() +
        // mProgress * (mWidth - getPaddingLeft()) / 100. For example, w = 300 and paddingLeft =
        // paddingRight = 60 give mWidth = 240, so 50% lands at x = 150.
        mWidth = w - getPaddingRight();
        mHeight = h;
        // Paths built by an earlier setProgress used zero width and height, so they are rebuilt
        // here with the real size.
        makePath();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bubble is drawn before its text so the text lands on top of the fill.
        canvas.drawPath(mPathBubble, mPaintBubble);
        // 绘制文字
        String text = getProgressText();
        canvas.drawText(text, mTextX, mTextY, mPaintText);
        canvas.drawPath(mPathGray, mPaintGray);
        // At zero progress the blue path has no length and is not drawn.
        if (mProgress != 0) {
            canvas.drawPath(mPathBlue, mPaintBlue);
        }
    }

    private String getProgressText() {
        // The cast truncates, so 99.9 shows as 99%.
        int progress = (int) mProgress;
        return String.valueOf(progress) + "%";
    }

    public void setProgress(float progress) {
        // The value is not clamped, so progress above 100 places the progress point beyond mWidth.
        mProgress = progress;
        makePathGray();
        makePathBlue();
        makePathBubble();
        invalidate();
    }

    private float progressX() {
        return getPaddingLeft() + mProgress * (mWidth - getPaddingLeft()) / 100;
    }

    private void makePathBlue() {
        if(mPathBlue == null) {
            mPathBlue = new Path();
        }
        Path path = new Path();
        path.moveTo(getPaddingLeft(), mHeight / 2);
        // Math.max stops the end from falling left of the track start when progress is negative.
        path.lineTo(Math.max(getPaddingLeft(), progressX()), mHeight / 2);
        path.close();
        // Path.set replaces the contents of the existing object, so onDraw always holds the same
        // non-null reference.
        mPathBlue.set(path);
    }

    private void makePathGray() {
        if(mPathGray == null) {
            mPathGray = new Path();
        }
        Path path = new Path();
        // Gray starts where blue ends, so the two never overlap. At 100 the progress x equals
        // mWidth and the gray span has zero length.
        path.moveTo(Math.max(getPaddingLeft(), progressX()), mHeight / 2);
        path.lineTo(mWidth, mHeight / 2);
        path.close();
        mPathGray.set(path);
    }

    /**
     * 绘制气泡
     */
    private void makePathBubble() {
        if(mPathBubble == null) {
            mPathBubble = new Path();
        }

        int width = mBubbleWidth;
        int height = mBubbleHeight;
        // The arrow is about a fifth of the bubble width, and its height is 0.8 of that. At
        // density 3 the bubble is 81 px wide, which gives cropWidth 15 and cropHeight 12.
        int cropWidth = Math.round(width / 5.4f);
        int cropHeight = Math.round(cropWidth / 1.25f);

        // The bubble centers on the progress x but is clamped so it never sits left of its
        // centered-on-track-start position. The right edge gets the same clamp, which keeps the
        // width constant.
        int left = (int) Math.max(getPaddingLeft() - width / 2, progressX() - width / 2);
        // The body and the arrow sit above the center line, and bottom is the arrow tip,
        // mPaddingArrow above the line.
        int top = mHeight / 2 - height - cropHeight - mPaddingArrow;
        int right = (int) Math.max(getPaddingLeft() + width /2, progressX() + width / 2);
        int bottom = mHeight / 2 - mPaddingArrow;
        float textWidth = mPaintText.measureText(getProgressText());
        // Text is centered horizontally in the bubble. The baseline sits at 70% of the body height
        // so the digits look vertically centered.
        mTextX = (width - textWidth) / 2 + left;
        mTextY = top + height * 0.7f;
        Rect bounds =  new Rect(left, top, right, bottom);

        Path path = new Path();
        // The outline starts at the arrow's left base, dips to the tip at the bottom center,
        // returns, and then runs around the body. Each corner uses a 16 px arc box, an 8 px radius
        // that does not scale with density.
        path.moveTo(bounds.left + bounds.width() / 2 - cropWidth / 2, bounds.top + bounds.height() - cropHeight);//按下弹窗的箭头
        path.lineTo(bounds.left + bounds.width() / 2, bounds.bottom);
        path.lineTo(bounds.left + bounds.width() / 2 + cropWidth / 2, bounds.top + bounds.height() - cropHeight);
        path.lineTo(bounds.left + bounds.width() - 8, bounds.top + bounds.height() - cropHeight);
        // A sweep of -90 keeps each corner arc in the same turning direction as the outline. arcTo
        // also draws a line from the current point to the start of the arc.
        path.arcTo(new RectF(bounds.left + bounds.width() - 16, bounds.top + bounds.height() - cropHeight - 16, bounds.left + bounds.width(), bounds.top + bounds.height() - cropHeight), 90, -90);//右下角弧度
        path.lineTo(bounds.left + bounds.width(), bounds.top + cropHeight);
        path.arcTo(new RectF(bounds.left + bounds.width() - 16, bounds.top, bounds.right, bounds.top + 16), 0, -90);//右上角弧度
        path.lineTo(bounds.left + 8, bounds.top);
        path.arcTo(new RectF(bounds.left, bounds.top, bounds.left + 16, bounds.top + 16), 270, -90);//左上角弧度
        path.lineTo(bounds.left, bounds.top + bounds.height() - cropHeight - 8);
        path.arcTo(new RectF(bounds.left, bounds.top + bounds.height() - cropHeight - 16, bounds.left + 16, bounds.top + bounds.height() - cropHeight), 180, -90);//左下角弧度
        path.close();
        mPathBubble.set(path);
    }

}
