/*
 * Wraps InputMethodManager to show, hide and query the soft keyboard, and watches the window
 * layout to report keyboard changes.
 */
package com.bridarex.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftInputUtil {
	/**
	 * 切换键盘的显示状态
	 */
	public static void showSoftInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the current state, so a call while the keyboard is shown hides it.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 隐藏键盘
	 */
	public static void hideSoftInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// The view must be attached for its window token to match the keyboard's window.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * view是否为输入法当前的输入目标
	 */
	public static boolean isSoftInputActive(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		return imm.isActive(view);
	}

	public static void hideSoftInputFromEditText(Context context, EditText editText) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	public static void addKeyboardListener(final Activity activity, final OnSoftKeyboardChangeListener listener) {
		final View decorView = activity.getWindow().getDecorView();
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			//获取当前页面窗口的显示范围
			boolean keyboardShown = false;
			int previousHeight = -1;
			Rect r = new Rect();
			@Override
			public void onGlobalLayout() {
				//将当前视窗的大小存在r中 ,因为软键盘是覆盖在activity上,
				//而activity占满全屏, 所以r的大小可以看做是排除软键盘后剩余的屏幕空间
				r.setEmpty();
				decorView.getWindowVisibleDisplayFrame(r);
				// keyboardHeight is the part of the decor view outside the visible frame, which
				// can include more than the keyboard itself.
				int heightDiff = r.bottom - r.top;

				int h = decorView.getHeight();

				//h-heightDiff=键盘的高度
				int keyboardHeight = h - heightDiff;

				// Layouts that leave the computed height unchanged are skipped; the -1 start value
				// lets the first layout through.
				if (previousHeight != keyboardHeight) {
					// The keyboard counts as hidden when the visible frame is over 80% of the
					// decor height. Example: a decor of 2000 and a frame of 1200 give 0.6, so the
					// keyboard is visible with height 800.
					boolean hidden = (double) heightDiff / h > 0.8;
					// keyboardShown holds the last hidden value and starts false, so the first
					// layout with the keyboard down already reports visible false.
					if (hidden != keyboardShown) {
						listener.onSoftKeyBoardChange(keyboardHeight, !hidden);
						keyboardShown = hidden;
					}
				}
				previousHeight = keyboardHeight;

			}
		});
	}

	public interface OnSoftKeyboardChangeListener {
		void onSoftKeyBoardChange(int softKeybardHeight, boolean visible);
	}

}
