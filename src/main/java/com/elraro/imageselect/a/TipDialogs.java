/*
 * Builds and shows a centred tip dialog with one message and one button, whose clicks go to the
 * given listener. Nothing here dismisses it, so the caller keeps the returned Dialog.
 */
package com.elraro.imageselect.a;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.elraro.customcamera.R;

public class TipDialogs {

	public static Dialog showTipDialog(Context context, String strTip,
			View.OnClickListener listener) {
		Dialog dlg = null;
		try {
			View viewDlg = LayoutInflater.from(context).inflate(
					R.layout.dialog, null);
			TextView txtTip = (TextView) viewDlg.findViewById(R.id.txt_tip);
			TextView btnSure = (TextView) viewDlg.findViewById(R.id.btn_sure);

			// Concatenating with an empty string turns a null tip into the text null.
			txtTip.setText("" + strTip);
			btnSure.setOnClickListener(listener);

			dlg = new Dialog(context, R.style.Theme_dialog);
			dlg.setContentView(viewDlg);
			WindowManager.LayoutParams attributes = dlg.getWindow().getAttributes();
			attributes.gravity = Gravity.CENTER_VERTICAL;
			attributes.gravity |= Gravity.CENTER_HORIZONTAL;
			// Width is the screen width minus 80 pixels, e.g. 1080 gives 1000. Any exception is
			// printed, and null is returned if the dialog was not yet built.
			attributes.width = context.getResources().getDisplayMetrics().widthPixels - 80;

			dlg.getWindow().setAttributes(attributes);
			dlg.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dlg;
	}
	
	
}
