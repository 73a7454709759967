package com.ui.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Ring progress (0-100) over a micro video while it uploads or downloads: the CircleProgress under
 * the name the life-record lists use.
 */
public class RoundProgressBarMicroVideo extends CircleProgress {

    public RoundProgressBarMicroVideo(Context context) {
        super(context);
    }

    public RoundProgressBarMicroVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundProgressBarMicroVideo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
