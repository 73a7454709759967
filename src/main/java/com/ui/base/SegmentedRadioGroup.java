/*
 * Gives the children of a radio group a joined, segmented look once it is inflated: the first
 * child gets a left-end background, the inner children a middle one, the last child a right-end
 * one, and a single child gets a standalone background.
 */
package com.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.bridarex.R;

/**
 * 自定义的RadioGroup，按子控件的位置设置左、中、右的分段背景
 */
public class SegmentedRadioGroup extends RadioGroup
{
	
	
    public SegmentedRadioGroup(Context context)
    {
        super(context);
    }
	
	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after super, so the children declared in XML are already attached when their
		// backgrounds are set.
		changeButtonsImages();
	}

	private void changeButtonsImages() {
		int count = super.getChildCount();
		if (count > 1)	{
			super.getChildAt(0).setBackgroundResource(R.drawable.segment_radio_left_s);
			for (int i = 1; i < count-1; i++) {
				super.getChildAt(i).setBackgroundResource(R.drawable.segment_radio_middle_s);
			}
			super.getChildAt(count-1).setBackgroundResource(R.drawable.segment_radio_right_s);
		} else if (count == 1) {
			super.getChildAt(0).setBackgroundResource(R.drawable.segment_button_s);
		}
	
	}
}
