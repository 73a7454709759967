/*
 * Gives an EditText Core's custom typeface from every constructor. Each one calls init after
 * super, so this font replaces any typeface that the XML attributes or style set.
 */
package com.calvorix.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.calvorix.app.Core;

/**
 * A EditText in the app's own font (Core's custom typeface, when Core has started).
 */
public class FontEditText extends EditText {

    public FontEditText(Context context) {
        super(context);
        init();
    }

    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // In the layout editor preview, or before Core exists, the field keeps its default font; a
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
