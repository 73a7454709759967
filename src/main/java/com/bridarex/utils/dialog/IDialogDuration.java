/*
 * Callbacks that mark a dialog as shown under a given name, and later as dismissed.
 */
package com.bridarex.utils.dialog;

public interface IDialogDuration {
    void onDlgShow(String simpleName);

    void onDlgDismiss();
}
