package com.ui.base.util;

import android.content.Context;

/**
 * The loading popup of the older screens: com.bridarex.utils.PopupWindowUtil under the names
 * those screens call. show/showLoading/showProgress/attach put it up over the screen (cancelable
 * by Back when asked), dismiss/dismissLoading/dismissProgress/hideLoading take it down.
 */
public class PopupWindowUtil extends com.bridarex.utils.PopupWindowUtil {

    public void show(Context context) {
        showDialog(context);
    }

    public void show(Context context, boolean cancelable) {
        showDialog(context, cancelable);
    }

    public void showLoading(Context context) {
        showDialog(context);
    }

    public void showLoading(Context context, boolean cancelable) {
        showDialog(context, cancelable);
    }

    public void showProgress(Context context) {
        showDialog(context);
    }

    public void showProgress(Context context, boolean cancelable) {
        showDialog(context, cancelable);
    }

    public void attach(Context context) {
        showDialog(context);
    }

    public void dismiss() {
        dismissDialog();
    }

    public void dismissLoading() {
        dismissDialog();
    }

    public void dismissProgress() {
        dismissDialog();
    }

    public void hideLoading() {
        dismissDialog();
    }
}
