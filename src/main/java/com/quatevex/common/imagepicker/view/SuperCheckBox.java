/*
 * A subclass of AppCompatCheckBox that adds no behavior; its three constructors pass their
 * arguments straight to the superclass.
 */
package com.quatevex.common.imagepicker.view;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * The picker's check box, the base of {@link SuperTextCheckBox}.
 */
public class SuperCheckBox extends AppCompatCheckBox {

    public SuperCheckBox(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from XML.
     */
    public SuperCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
