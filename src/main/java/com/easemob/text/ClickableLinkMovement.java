/*
 * Makes clickable spans in a TextView respond to quick taps only. A press on a span selects it and
 * records the time, and a release on a span fires the first span only if it comes within 500 ms of
 * that press. Touches outside any span clear the selection and go to the default handling.
 */
package com.easemob.text;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickableLinkMovement extends LinkMovementMethod {

	/**
	 * 按下与抬起之间的时差阈值，超过则不触发点击
	 */
	private static final long CLICK_INTERVAL_MILLIS = 500L;

	private static ClickableLinkMovement instance;

	/**
	 * Set on press and read on release; every TextView that uses the shared instance shares it.
	 */
	private long lastClickTime;

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		int action = event.getAction();

		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			// Takes away padding and adds scroll so the touch point lines up with the text layout
			// for the hit test.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

			if (links.length != 0) {
				if (action == MotionEvent.ACTION_UP) {
					long currentTimeMillis = System.currentTimeMillis();
					if (currentTimeMillis - lastClickTime < CLICK_INTERVAL_MILLIS) {
						links[0].onClick(widget);
					}
				} else if (action == MotionEvent.ACTION_DOWN) {
					Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
					lastClickTime = System.currentTimeMillis();
				}
				// Consuming the event keeps the parent method from firing the link a second time
				// on release.
				return true;
			} else {
				Selection.removeSelection(buffer);
			}
		}

		return super.onTouchEvent(widget, buffer, event);
	}

	public static ClickableLinkMovement getInstance() {
		if (instance == null) {
			instance = new ClickableLinkMovement();
		}
		return instance;
	}
}
