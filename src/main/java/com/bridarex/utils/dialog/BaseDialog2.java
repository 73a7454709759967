/*
 * Base for app dialogs: a subclass supplies a layout id and its view setup, and the constructor
 * inflates that layout, wraps it in an android Dialog with the given theme and installs internal
 * show and dismiss listeners. Those listeners report every show and dismiss to a lazily created
 * duration tracker under the subclass's class name, and the dismiss listener then passes the event
 * on to any listener given to setOnDismissListener. show and dismiss check the current showing
 * state first and print and swallow any exception.
 */
package com.bridarex.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.bridarex.R;
import com.bridarex.utils.DialogDurationTracker;

public abstract class BaseDialog2 {

    protected Context context;
    protected View contentView;

    public Dialog dialog;

    public BaseDialog2(Context context) {
        this(context, R.style.Theme_dialog);
    }

    public BaseDialog2(Context context ,int theme, boolean cancelCloseDialog) {
        this(context,theme);
    }

    public BaseDialog2(Context context, int themeResId) {
        this.context = context;
        initDialog(themeResId);
    }

    /**
     * Runs inside the constructor, so getLayoutId and initViews are called before any subclass
     * field initializer or constructor body has run; subclass fields read there still hold their
     * default values.
     */
    private void initDialog(int themeResId) {
        contentView = LayoutInflater.from(context).inflate(getLayoutId() ,null);
        dialog = new Dialog(context, themeResId);
        dialog.setContentView(contentView);
        // contentView is already assigned, so initViews can look up child views through
        // findViewById.
        initViews();

        // Installed after initViews, so a listener a subclass puts on dialog in initViews is
        // replaced here, and one set on dialog later replaces the tracking listener; callers keep
        // tracking by using this class's setOnDismissListener instead.
        dialog.setOnShowListener(internalShowListener);
        dialog.setOnDismissListener(internalDismissListener);
    }

    public View getContentView() {
        return contentView;
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public void show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created on first use by either listener; synchronized so two threads cannot each create a
     * tracker.
     */
    private synchronized IDialogDuration getDurationTracker() {
        if (durationTracker == null) {
            durationTracker = new DialogDurationTracker();
        }
        return durationTracker;
    }

    private DialogInterface.OnShowListener internalShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            getDurationTracker().onDlgShow(getDialogName());
        }
    };

    /**
     * Uses the runtime class, so each subclass reports under its own fully qualified name unless
     * it overrides this.
     */
    protected String getDialogName() {
        return this.getClass().getName();
    }

    /**
     * Example: in subclass com.a.B with o = 3 this gives "com.a.B#3"; a null o gives
     * "com.a.B#null".
     */
    protected final String buildKey(Object o) {
        return getClass().getName() + "#" + o;
    }

    private DialogInterface.OnDismissListener dismissListener = null;

    private IDialogDuration durationTracker = null;

    private DialogInterface.OnDismissListener internalDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            getDurationTracker().onDlgDismiss();
            if (dismissListener != null) {
                dismissListener.onDismiss(dialog);
            }
        }
    };

    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public Window getWindow() {
        return dialog.getWindow();
    }

    public boolean isShowing() {
        if(dialog!=null)
            return dialog.isShowing();
        return false;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    protected abstract int getLayoutId();
    protected abstract void initViews();

}
