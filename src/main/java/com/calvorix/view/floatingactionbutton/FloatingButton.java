package com.calvorix.view.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;

import com.melnykov.fab.FloatingActionButton;

/**
 * The round action button of the list screens under the name the layouts use: the
 * FloatingActionButton library's button (attachToListView hides it while the list scrolls down
 * and shows it again on the way up).
 */
public class FloatingButton extends FloatingActionButton {

    public FloatingButton(Context context) {
        super(context);
    }

    public FloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
