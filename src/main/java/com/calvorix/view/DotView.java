/*
 * Draws num filled circles in one row and measures itself to fit them exactly, plus padding.
 * setNum and setSelected keep the highlighted index inside 0..num-1, or 0 when there are no dots.
 */
package com.calvorix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator: a row of setNum(n) dots, the one given to setSelected(index) drawn highlighted.
 */
public class DotView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int num;
    private int selected;
    /**
     * Radius is 3dp and gap is 8dp, turned into pixels; at density 2 they are 6px and 16px.
     */
    private final float radius;
    private final float gap;
    private int normalColor = Color.parseColor("#66FFFFFF");
    private int selectedColor = Color.parseColor("#FF00C56A");

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
    }

    public void setNum(int num) {
        this.num = Math.max(0, num);
        // When the count shrinks below the selection, the highlight moves back to the first dot.
        if (selected >= this.num) {
            selected = 0;
        }
        // The width depends on num, so a new layout pass is needed, not just a redraw.
        requestLayout();
        invalidate();
    }

    public int getNum() {
        return num;
    }

    public void setSelected(int index) {
        // An out-of-range index is ignored and the old highlight stays.
        if (index < 0 || index >= num) {
            return;
        }
        selected = index;
        invalidate();
    }

    public int getSelectedIndex() {
        return selected;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 with three dots this is 3*12 + 2*16 = 68px plus padding; zero dots give
        // zero width.
        int width = (int) (num * radius * 2 + Math.max(0, num - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < num; i++) {
            // Centres step by one diameter plus the gap: 6, 34 and 62px at density 2, with no
            // padding.
            float cx = getPaddingLeft() + radius + i * (radius * 2 + gap);
            paint.setColor(i == selected ? selectedColor : normalColor);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
