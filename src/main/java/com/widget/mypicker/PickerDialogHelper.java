package com.widget.mypicker;

import android.app.Activity;

import com.bridarex.widget.mypicker.PickerConfig;

/**
 * The older screens' name for {@link PickerConfig}: the screen metrics of the activity a picker
 * dialog opens in. The pickers keep the screen height in a field of their own, which these screens
 * fill under the names below.
 */
public class PickerDialogHelper extends PickerConfig {

    public PickerDialogHelper(Activity activity) {
        super(activity);
    }

    public int getItemTextSize() {
        return getHeight();
    }

    public int getPickerColor() {
        return getHeight();
    }

    public int getPickerView() {
        return getHeight();
    }

    public int getConfig() {
        return getHeight();
    }

    public int createContainer() {
        return getHeight();
    }

    public int getCallback() {
        return getHeight();
    }
}
