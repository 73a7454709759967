/*
 * A ScrollView that tells one listener whenever a single scroll step moves its vertical offset by
 * more than 25 px, either down the content or back up.
 */
package com.bridarex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class JScrollView extends ScrollView {

	public interface JListener{
		void scrollUp();
		void scrollDown();
	}

	private static final int SCROLL_EX = 25;

	private JListener jListener;

	public void setListener(JListener jListener) {
		this.jListener = jListener;
	}

	public JScrollView(Context context) {
		this(context,null);
	}

	public JScrollView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public JScrollView(Context context, AttributeSet attrs,
								   int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// t is the new top offset: going from oldt 100 to t 130 is a 30 px step and fires
		// scrollUp. Scrolling slowly in steps of 25 px or less fires nothing.
		if (oldt < t && (t - oldt) > SCROLL_EX){
			if (jListener!=null){
				jListener.scrollUp();
			}
		}else if (oldt > t && (oldt - t) > SCROLL_EX){
			if (jListener!=null){
				jListener.scrollDown();
			}
		}
	}
}
