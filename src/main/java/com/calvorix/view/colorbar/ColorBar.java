package com.calvorix.view.colorbar;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * The status bar set-up (ColorBarConfig) under the name the school home screen starts it with.
 */
public class ColorBar {

    public static ColorBarConfig with(Activity activity) {
        return ColorBarConfig.with(activity);
    }

    public static ColorBarConfig with(Fragment fragment) {
        return ColorBarConfig.with(fragment);
    }
}
