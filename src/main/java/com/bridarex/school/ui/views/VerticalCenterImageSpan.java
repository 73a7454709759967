/*
 * An ImageSpan that centres its drawable vertically on the text line. getSize reshapes the line's
 * font metrics around the drawable's height, and draw places the drawable midway between the
 * line's top and bottom.
 */
package com.bridarex.school.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 图片与文字垂直居中对齐的ImageSpan
 */
public class VerticalCenterImageSpan extends ImageSpan {
	public VerticalCenterImageSpan(Drawable b) {
		super(b);
	}

	public VerticalCenterImageSpan(Context context, int resourceId) {
		super(context, resourceId, ImageSpan.ALIGN_BASELINE);
	}

	/**
	 * Overrides the height of the span image
	 * 
	 * @return the width of the Image
	 */
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Drawable d = getDrawable();
		Rect rect = d.getBounds();
		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;

			int centerY = fontHeight / 4;
			int top = drHeight / 2 - centerY;
			int bottom = drHeight / 2 + centerY;

			fm.ascent = -bottom;
			fm.top = -bottom;
			fm.bottom = top;
			fm.descent = top;
		}
		// The reported width is the bounds' right edge, which equals the width only when the
		// bounds start at x 0.
		return rect.right;
	}

	/**
	 * Draws the image vertically centered between top and bottom of the line
	 */
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable d = getDrawable();
		canvas.save();
		// With a line from 0 to 80 and a drawable bottom of 60, transY is 10, leaving equal space
		// above and below.
		int transY = (bottom - top - d.getBounds().bottom)/2 + top;
		canvas.translate(x, transY);
		d.draw(canvas);
		canvas.restore();
	}
}
