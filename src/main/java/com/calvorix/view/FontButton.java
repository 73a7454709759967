/*
 * Gives a Button Core's custom typeface from every constructor. Each one calls init after super,
 * so this font replaces any typeface set by the XML style.
 */
package com.calvorix.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.calvorix.app.Core;

/**
 * A Button in the app's own font (Core's custom typeface, when Core has started).
 */
public class FontButton extends Button {

    public FontButton(Context context) {
        super(context);
        init();
    }

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // In the layout editor preview, or before Core exists, the view keeps its default font; a
        // null typeface does the same.
        if (isInEditMode() || Core.getInstance() == null) {
            return;
        }
        Typeface typeface = Core.getInstance().getCustomTypeFace();
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
