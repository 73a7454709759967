/*
 * Shows, hides and toggles the soft keyboard through InputMethodManager, and reports when the
 * keyboard opens or closes by watching the decor view's layout. On every global layout the
 * listener compares the window's visible frame with the decor view height, and it calls back only
 * when the open state changes.
 */
package com.quatevex.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputMethodUtils {

    public static void showKeyboard(Context context, EditText editText) {
        // Focus comes first because the keyboard is shown for the focused view; the cursor is then
        // moved to the end of the text.
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        moveCursorToEnd(editText);
    }

    //关闭键盘事件
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached for the keyboard to hide.
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 延时切换输入法的显示状态
     *
     * @param v     输入控件
     * @param delay 延时时间 ms
     */
    public static void hideKeyboardDelayed(final View v, long delay) {
        // The Handler binds to the calling thread's Looper, so this must be called on a thread
        // that has one. The posted task calls toggleKeyboard, so it shows the keyboard if the
        // keyboard is hidden by then.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleKeyboard(v);
            }
        }, delay);
    }

    // toggle the key board
    public static void toggleKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 获取键盘状态
     *
     * @param activity
     * @param listener 键盘状态监听器
     */
    public static void registerKeyboardListener(Activity activity, final OnSoftKeyboardChangeListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            int previousKeyboardHeight = -1;
            Rect rect = new Rect();
            boolean open = false;

            @Override
            public void onGlobalLayout() {
                rect.setEmpty();
                decorView.getWindowVisibleDisplayFrame(rect);
                int displayHeight = rect.bottom - rect.top;
                int height = decorView.getHeight();
                // Keyboard height is the part of the decor view outside the visible frame.
                // Example: with a decor height of 2000 and a visible height of 1200 it is 800, and
                // 1200/2000 = 0.6 is not above 0.8, so the keyboard counts as open.
                int keyboardHeight = height - displayHeight;
                if (previousKeyboardHeight != keyboardHeight) {
                    boolean hide = (double) displayHeight / height > 0.8;
                    // hide equal to open means the state has just flipped, so the listener fires
                    // once per change; the height check above also skips layouts where nothing
                    // moved.
                    if (hide == open) {
                        listener.onSoftKeyBoardChange(keyboardHeight, !hide);
                        open = !hide;
                    }
                }
                previousKeyboardHeight = keyboardHeight;
            }
        });
    }

    public static final void moveCursorToEnd(EditText editText) {
        Editable editable = editText.getEditableText();
        // Places the caret after the last character.
        Selection.setSelection(editable, editable.toString().length());
    }

    public interface OnSoftKeyboardChangeListener {
        void onSoftKeyBoardChange(int softKeybardHeight, boolean visible);
    }

    public static void showSoftInput(Context context, EditText editText) {
        showKeyboard(context, editText);
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public static void observeSoftKeyboard(Activity activity, OnSoftKeyboardChangeListener listener) {
        registerKeyboardListener(activity, listener);
    }
}
