package com.ui.dialog;

/**
 * Button callbacks of the older screens' ConfirmDialog2 (onLeft: cancel, onRight: confirm).
 */
public abstract class ConfirmDialogListener extends com.bridarex.widget.dialog.ConfirmDialogListener {
}
