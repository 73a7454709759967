package com.ui.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The inner scroll view of the old publish screen under its old package: the app's
 * com.bridarex.widget.InnerScrollView (scrolls itself while its parent ScrollView set by
 * setParentScrollView lets it).
 */
public class InnerScrollView extends com.bridarex.widget.InnerScrollView {

    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
