/*
 * Builds a dialog from the dialog layout, puts the given text in its tip view and the given
 * listener on its confirm button, then shows it centred on screen and returns it.
 */
package com.elraro.imageselect.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.elraro.customcamera.R;

public class DialogUtil {
	/**
	 * Any failure is printed; the result is null if the dialog was not yet created, or the created
	 * dialog otherwise. Nothing here dismisses it on click, so the caller uses the returned dialog
	 * to close it.
	 */
	public static Dialog showSureDialog(Context context, String title, final View.OnClickListener onClickListener) {
		Dialog mDialog = null;
		try {
			     LayoutInflater layoutInflater = LayoutInflater.from(context);
				View menuView = layoutInflater.inflate(R.layout.dialog, null);
				TextView txtTip=(TextView) menuView.findViewById(R.id.txt_tip);
				TextView txtSure=(TextView)menuView.findViewById(R.id.btn_sure);
				// Concatenating with an empty string makes a null title show as the text null
				// instead of failing.
				txtTip.setText(""+title);
				txtSure.setOnClickListener(onClickListener);
				
				mDialog = new Dialog(context, R.style.Theme_dialog);
				mDialog.setContentView(menuView);
				WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
				lp.gravity = Gravity.CENTER_VERTICAL;
				lp.gravity |= Gravity.CENTER_HORIZONTAL;
				DisplayMetrics dm = context.getResources().getDisplayMetrics();
				// The dialog is centred and spans the screen width less 80 pixels, leaving 40 on
				// each side; a 1080-pixel-wide screen gives a 1000-pixel dialog.
				lp.width = dm.widthPixels - 80;
				mDialog.getWindow().setAttributes(lp);
				mDialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mDialog;
	}
}
