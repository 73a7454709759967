/*
 * Shows a text input dialog for writing a comment or reply over an activity and passes the entered
 * text to a caller callback. showInputDialog builds a fresh dialog at full screen width with a
 * hint from the nickname, wires its listener, calls the status listener, shows the dialog and then
 * focuses the input and opens the keyboard. The dialog field is shared by repeated calls and by
 * the listener callbacks. Sending needs non-empty text and a network connection; a successful send
 * calls sendComment and dismisses, and each dismissal hides the keyboard 300 ms later.
 */
package com.bridarex.parent.media.view;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bridarex.R;
import com.calvorix.view.ViewUtils;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.NetworkUtils;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.utils.ResourceUtils;

public class InputDialogHelper {

	private Activity activity;
	private InputDialogArticle dialog;

	public InputDialogHelper(Activity activity) {
		this.activity = activity;
	}


	private boolean isActivityUnavailable() {
		return activity == null || activity.isFinishing();
	}

	public void showInputDialog(String nikeName, InputSendCallback sendCallback, InputStatusListener statusListener) {
		if (isActivityUnavailable()){
			return;
		}

		try {
			// Only a dialog that is still visible blocks the call; a dismissed one is replaced by
			// a new instance.
			if (dialog != null){
				if (dialog.isShowing()){
					return;
				}
			}
			String repey;
			// With nickname "Ann", the hint is R.string.repey formatted with "Ann"; a null or
			// empty nickname uses the fallback string.
			if(!TextUtils.isEmpty(nikeName)) {
				repey = String.format(ResourceUtils.getString(R.string.repey), nikeName);
			} else {
				repey = ResourceUtils.getString(R.string.find_me_sav_two_sentences);
			}
			dialog = new InputDialogArticle(activity, R.style.Theme_dialog_tran);
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			dialog.setWidth(dm.widthPixels);
			dialog.getViewInput().setHint(repey);
			dialog.setListener(new InputDialogArticle.OnInputListener() {
				@Override
				public void onDissmiss() {

					//delay 300ms
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								InputMethodUtils.hideKeyboard(activity.getWindow().peekDecorView());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, 300L);
				}

				@Override
				public void onSendClicked(String inputString) {
					if (TextUtils.isEmpty(inputString)) {
						ToastUtils.showGlobalToastById(R.string.liferecord_list_error_empty);
						return;
					}

					try {
						ViewUtils.moveCursorToEnd(dialog.getViewInput());
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Both failed checks return without dismissing, so the typed text stays in the
					// dialog for another try.
					if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())){
						ToastUtils.showGlobalToastById(R.string.network_unavailable);
						return;
					}
					sendCallback.sendComment(inputString);
					dialog.dismiss();
				}
			});

			// A null statusListener throws here, and the catch below swallows it, so the dialog is
			// never shown.
			statusListener.show();
			dialog.show();

			// Posting defers focus and keyboard until the input view has run its queued layout
			// after show().
			dialog.getViewInput().post(new Runnable() {
				@Override
				public void run() {
					dialog.getViewInput().requestFocus();
					InputMethodUtils.showKeyboard(activity, dialog.getViewInput());
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface InputSendCallback {
		void sendComment(String inputString);
	}

	public interface InputStatusListener {
		void show();
	}
}
