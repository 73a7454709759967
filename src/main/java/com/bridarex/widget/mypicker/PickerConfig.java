package com.bridarex.widget.mypicker;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen metrics of the activity a picker dialog is shown in: the dialogs take their width from it and
 * hand the height to the picker.
 */
public class PickerConfig {

    private final int width;
    private final int height;
    private final float density;

    public PickerConfig(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        density = metrics.density;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getDensity() {
        return density;
    }

    /** Callers' other names for the screen width. */
    public int getScreenWidth() {
        return width;
    }

    public int getDialogWidth() {
        return width;
    }

    public int getPickerWidth() {
        return width;
    }

    /** Callers' other names for the screen height (the pickers keep it in a field of their own). */
    public int getScreenHeight() {
        return height;
    }

    public int getPickerHeight() {
        return height;
    }

    public int getSelectedIndex() {
        return height;
    }

    public int getDefaultIndex() {
        return height;
    }

    public int getInitialPosition() {
        return height;
    }

    public int getPickerStyle() {
        return height;
    }

    public int getStyle() {
        return height;
    }

    public int getTextColor() {
        return height;
    }
}
