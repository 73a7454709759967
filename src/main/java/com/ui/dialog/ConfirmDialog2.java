package com.ui.dialog;

import android.content.Context;

/**
 * The older screens' two-button confirm dialog: com.bridarex.widget.dialog.ConfirmDialog2 under
 * this package (showDialog(promptResId); the listener hears onLeft for cancel, onRight for confirm).
 */
public class ConfirmDialog2 extends com.bridarex.widget.dialog.ConfirmDialog2 {

    public ConfirmDialog2(Context context, ConfirmDialogListener dialogListener) {
        super(context, dialogListener);
    }
}
