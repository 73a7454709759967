/*
 * Shows long toasts from the Core context through one shared Toast. The first call creates it, and
 * later calls set new text on it and show it again. Null or empty messages are ignored.
 */
package com.bridarex.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quatevex.common.Core;

@Deprecated
public class ToastUtils {
	private static Toast toast;

	public static void show(String message) {
		try {
			if(!TextUtils.isEmpty(message))
				showToast(Core.getContext(), message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private static void showToast(Context c, String content) {
		showToastWithDuration(c, content, true);

	}

	private static void showToastWithDuration(Context c, String text, boolean isLong) {
		if (null == toast) {
			toast = Toast.makeText(c, text, isLong ? Toast.LENGTH_LONG
					: Toast.LENGTH_SHORT);
		}else{
			toast.setText(text);
		}
		toast.show();
	}




}
