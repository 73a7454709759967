package com.bridarex.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Ring progress (0-100) shown while a picture or video downloads. It is the app's CircleProgress
 * under the name the preview and video screens use.
 */
public class RoundProgressBar extends CircleProgress {

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
