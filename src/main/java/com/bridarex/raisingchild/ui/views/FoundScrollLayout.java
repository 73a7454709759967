/*
 * Subclass of ScrollableLayout that adds no behavior of its own; each of its three constructors
 * passes its arguments unchanged to the matching superclass constructor.
 */
package com.bridarex.raisingchild.ui.views;

import android.content.Context;
import android.util.AttributeSet;

public class FoundScrollLayout extends ScrollableLayout {

    public FoundScrollLayout(Context context) {
        super(context);
    }

    public FoundScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoundScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
