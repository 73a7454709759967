package com.lorreza.ptr.header;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;
import android.view.View;

/**
 * The material pull-to-refresh spinner (arrow, trim and rotation follow the pull; spins while
 * refreshing), drawn into the header's image view: the support library's CircularProgressDrawable
 * under the name the headers use. large picks the big spinner; parent is the view it is drawn in.
 */
public class BaseViewHolder2 extends CircularProgressDrawable {

    public BaseViewHolder2(Context context, View parent, boolean large) {
        super(context);
        setStyle(large ? LARGE : DEFAULT);
    }

    public void showArrow(boolean show) {
        setArrowEnabled(show);
    }
}
