/*
 * Callback for a dialog being shown, identified by a type string, and for it being dismissed.
 */
package com.quatevex.subscription.utils.dialog;

public interface IDialogDuration {
	public void onDlgShow(String dialogType);
	public void onDlgDismiss();
}
