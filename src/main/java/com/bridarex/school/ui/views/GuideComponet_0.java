/*
 * Guide component that inflates a tip layout at full width and reports fixed anchor, fit-position
 * and x/y offset values to the guide library.
 */
package com.bridarex.school.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bridarex.R;
import com.calvorix.view.guiderelate.Component;

public class GuideComponet_0 implements Component {
	@Override
	public View getView(LayoutInflater inflater) {
		// Inflates without a parent, so layout params are set explicitly below to make it match
		// the parent width.
		View ret = inflater.inflate(R.layout.guide_layout_0, null, false);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
		ret.setLayoutParams(mLayoutParams);
		return ret;
	}

	/**
	 * 返回想要依附的view的位置
	 */
	@Override
	public int getAnchor() {
		return 4;
	}

	/**
	 * 返回提示组件想要显示的位置
	 */
	@Override
	public int getFitPosition() {
		return 48;
	}

	/**
	 * 返回x偏移量
	 */
	@Override
	public int getXOffset() {
		return -30;
	}

	/**
	 * 返回y偏移量
	 */
	@Override
	public int getYOffset() {
		return -20;
	}
}
