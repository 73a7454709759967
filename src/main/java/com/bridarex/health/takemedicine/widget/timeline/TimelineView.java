/*
 * Draws one timeline node on its own canvas. getTimeLineViewType turns a row's position and the
 * list size into a line type, and initLine stores that type and requests a redraw. onDraw then
 * paints the connector segments the stored type calls for, with a centred dot on top.
 */
package com.bridarex.health.takemedicine.widget.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One node of a vertical timeline: a dot with the connector segments above and below it that the
 * node's LineType asks for.
 */
public class TimelineView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineType = LineType.NORMAL;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        // The stroke width is given in dp and turned into pixels: at density 3 it is 6 px.
        linePaint.setStrokeWidth(2 * density);
        dotPaint.setColor(Color.parseColor("#00A0E9"));
    }

    /**
     * The line type of the node at position in a list of total nodes.
     */
    public static int getTimeLineViewType(int position, int total) {
        // The single-row case is tested first, so a list of one gets ONLYONE rather than BEGIN.
        // With 3 rows, positions 0, 1 and 2 give BEGIN, NORMAL and END.
        if (total == 1) {
            return LineType.ONLYONE;
        } else if (position == 0) {
            return LineType.BEGIN;
        } else if (position == total - 1) {
            return LineType.END;
        }
        return LineType.NORMAL;
    }

    public void initLine(int lineType) {
        this.lineType = lineType;
        // The redraw is needed because the type is read only in onDraw.
        invalidate();
    }

    public int getLineType() {
        return lineType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is a sixth of the shorter side. A 60×120 view gets radius 10 and a dot at
        // (30, 60), with the upper segment from 0 to 50 and the lower from 70 to 120. A type other
        // than NORMAL, BEGIN or END matches neither test below and draws the dot alone.
        float radius = Math.min(getWidth(), getHeight()) / 6f;
        if (lineType == LineType.NORMAL || lineType == LineType.END) {
            canvas.drawLine(cx, 0, cx, cy - radius, linePaint);
        }
        if (lineType == LineType.NORMAL || lineType == LineType.BEGIN) {
            canvas.drawLine(cx, cy + radius, cx, getHeight(), linePaint);
        }
        canvas.drawCircle(cx, cy, radius, dotPaint);
    }
}
