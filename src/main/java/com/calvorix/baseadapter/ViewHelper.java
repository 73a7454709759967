package com.calvorix.baseadapter;

import android.view.View;

/**
 * The row holder of {@link Adapter}: the row view (getView/getItemView) and the position it was
 * last bound to.
 */
public class ViewHelper {

    private final View view;
    int position = -1;

    public ViewHelper(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public View getItemView() {
        return view;
    }

    public View getConvertView() {
        return view;
    }

    public int getPosition() {
        return position;
    }
}
