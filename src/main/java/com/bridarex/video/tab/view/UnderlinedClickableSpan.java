/*
 * Clickable span base that draws its text in the given color with an underline; subclasses supply
 * onClick.
 */
package com.bridarex.video.tab.view;

import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

abstract public class UnderlinedClickableSpan extends ClickableSpan {

	private final int color;

	public UnderlinedClickableSpan(@ColorInt int color) {
		this.color = color;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(color);
		ds.setUnderlineText(true);
	}

}
