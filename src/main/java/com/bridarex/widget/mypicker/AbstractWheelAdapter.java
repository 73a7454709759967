package com.bridarex.widget.mypicker;

import android.content.Context;

/**
 * Text adapter of the pickers' wheels: each row is the item layout with the item's text in the view
 * itemTextResource (0: the layout itself is the text view), at the layout's own text size.
 */
public abstract class AbstractWheelAdapter extends com.bridarex.pay.wheelview.AbstractWheelAdapter {

    protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResource) {
        super(context, itemResource, itemTextResource, -1, 0, 0);
    }
}
