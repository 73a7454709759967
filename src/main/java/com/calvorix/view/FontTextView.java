/*
 * Gives a TextView Core's custom typeface from every constructor, including the four-argument one
 * that takes a default style resource. Each one calls init after super, so this font replaces any
 * typeface that the XML attributes or style set.
 */
package com.calvorix.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calvorix.app.Core;

/**
 * A TextView in the app's own font (Core's custom typeface, when Core has started).
 */
public class FontTextView extends TextView {

    public FontTextView(Context context) {
        super(context);
        init();
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // In the layout editor preview, or before Core exists, the text keeps its default font; a
        // null typeface leaves it unchanged as well.
        if (isInEditMode() || Core.getInstance() == null) {
            return;
        }
        Typeface typeface = Core.getInstance().getCustomTypeFace();
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
