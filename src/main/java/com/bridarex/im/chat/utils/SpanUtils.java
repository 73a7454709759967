/*
 * Builds styled text where a trailing clickable segment calls back to a listener, and sets up the
 * TextView so taps reach the span.
 */
package com.bridarex.im.chat.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Description: 设置特殊字符样式的工具类
 */
public class SpanUtils {

	public static Spannable appendClickableText(TextView tv, String text, String clickable, final OnClickListener listener) {

		// The span covers only the appended part. For example, text "abc" plus clickable "xy"
		// gives a span from 3 to 5. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside
		// it.
		SpannableStringBuilder spannable = new SpannableStringBuilder(text).append(clickable);
		spannable.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(Color.parseColor("#2BACDC"));
				ds.setUnderlineText(false);
			}
			
			@Override
			public void onClick(View widget) {
				listener.onClick(widget);
			}
		}, spannable.length() - clickable.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// 必须设置此项才能生效
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		// A transparent highlight hides the pressed background that LinkMovementMethod would draw.
		// The spannable is returned and not put into tv, so the caller must call setText itself.
		tv.setHighlightColor(Color.TRANSPARENT);

		return spannable;
	}
	
	public interface OnClickListener {
		void onClick(View view);
	}
}
