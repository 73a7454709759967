package com.calvorix.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bridarex.school.ui.views.NoScrollGridView;

/**
 * A grid that takes the full height of its rows inside a scrolling page: the school's
 * NoScrollGridView under the name the module grids and dialogs use.
 */
public class NestedGridView extends NoScrollGridView {

    public NestedGridView(Context context) {
        super(context);
    }

    public NestedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
