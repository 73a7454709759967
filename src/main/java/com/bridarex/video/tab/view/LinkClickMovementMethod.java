/*
 * Movement method that fires a ClickableSpan when a touch is released over it, ignoring taps that
 * land beyond the end of the text on a line; every other event goes to LinkMovementMethod.
 */
package com.bridarex.video.tab.view;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkClickMovementMethod extends LinkMovementMethod {

	private static LinkClickMovementMethod instance;

	public static LinkClickMovementMethod getInstance() {
		if (instance == null) {
			synchronized (LinkClickMovementMethod.class) {
				if (instance == null) {
					instance = new LinkClickMovementMethod();
				}
			}
		}
		return instance;
	}


	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer,
			MotionEvent event) {
		int action = event.getAction();

		if (action == MotionEvent.ACTION_UP) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			// Convert the touch point to layout coordinates by removing padding and adding scroll.
			// Example: x 120, left padding 16 and scroll 0 give 104.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			ClickableSpan[] link = buffer.getSpans(off, off,
					ClickableSpan.class);

			// getOffsetForHorizontal maps a tap past the line end to the nearest offset, so a link
			// ending the line would match without the width check.
			if (link.length != 0) {
				// only clicks inside the text width of the line count as link clicks
				if (x < layout.getLineWidth(line) && x > 0) {
					link[0].onClick(widget);
				}
				// The release is consumed whenever a span sits at the offset, even when the click
				// is ignored, so the superclass never handles it.
				return true;
			}
		}
		return super.onTouchEvent(widget, buffer, event);
	}

}
