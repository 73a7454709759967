package com.bridarex.widget.dialog;

/**
 * Button callbacks of a ConfirmDialog2: onLeft for the left (cancel) button, onRight for the right
 * (confirm) button.
 */
public abstract class ConfirmDialogListener extends DialogListenerAdapter {
}
