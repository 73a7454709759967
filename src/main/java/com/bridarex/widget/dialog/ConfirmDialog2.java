package com.bridarex.widget.dialog;

import android.content.Context;

/**
 * Two-button confirm dialog (prompt, cancel on the left, confirm on the right), shown with
 * showDialog(promptResId).
 */
public class ConfirmDialog2 extends DialogSingle {

    public ConfirmDialog2(Context context, DialogListenerAdapter dialogListener) {
        super(context, dialogListener);
    }
}
