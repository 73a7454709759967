/*
 * Wraps an Android Dialog whose content view a subclass supplies through getLayoutId and wires up
 * in initView, both called while the object is being constructed. show and dismiss check isShowing
 * first and print any exception instead of throwing it. Internal show and dismiss listeners report
 * to a lazily created IDialogDuration, passing the buildClassName id on show. An extra dismiss
 * listener set by a caller runs after that report.
 */
package com.bridarex.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.bridarex.R;
import com.bridarex.utils.ZTHDialogDuration;

/**
 * 提供常用dialog基类
 */

public abstract class BaseDialog {
    protected Context mContext;
    protected Dialog mDialog;
    protected View mRootView;
    private OnDismissListener extListener = null;
    private IDialogDuration dialogDuration = null;

    public BaseDialog(Context context) {
        this(context, R.style.Theme_dialog);
    }

    public BaseDialog(Context context, int sType, final boolean isSType) {
        this(context, sType);
    }

    public BaseDialog(Context context, int sType) {
        mContext = context;
        onCreate(sType);
    }

    /**
     * Runs inside the constructor, before subclass field initializers. A subclass field with an
     * explicit initializer, even "= null", would overwrite a value initView assigned to it.
     */
    private void onCreate(int sType) {
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        mDialog = new Dialog(mContext, sType);
        mDialog.setContentView(mRootView);
        initView();
        // The listener fields are initialized before any constructor body runs, so they are
        // already non-null here.
        mDialog.setOnShowListener(showListener);
        mDialog.setOnDismissListener(dismissListener);
    }

    public View getRootView() {
        return mRootView;
    }

    public View findViewById(int resId) {
        return mRootView.findViewById(resId);
    }

    /**
     * Calling it while already showing does nothing.
     */
    public void show() {
        try {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so the show and dismiss paths share one instance, created on first use.
     */
    private synchronized IDialogDuration getDialogDuration() {
        if (dialogDuration == null) {
            dialogDuration = new ZTHDialogDuration();
        }
        return dialogDuration;
    }

    protected String buildClassName() {
        return getClass().getName();
    }

    /**
     * Lets a subclass override buildClassName to tell variants apart. For example, type 2 on a
     * dialog class com.x.MyDialog gives "com.x.MyDialog#2".
     */
    protected final String getClassNameWithParam(Object type) {
        return getClass().getName() + "#" + type;
    }

    private OnDismissListener dismissListener = new OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
            getDialogDuration().onDlgDismiss();
            if (extListener != null) {
                extListener.onDismiss(dialog);
            }
        }
    };

    private OnShowListener showListener = new OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            String id = buildClassName();
            getDialogDuration().onDlgShow(id);
        }

    };

    public void dismiss() {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    protected abstract void initView();

    protected abstract int getLayoutId();

    /**
     * mDialog is set in the constructor, so this is non-null for any constructed instance.
     */
    public Window getWindow() {
        return mDialog.getWindow();
    }

    public boolean isShowing() {
        if (mDialog != null && mDialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only one extra listener is kept. A later call replaces it, and passing null removes it.
     */
    public void setOnDismissListener(OnDismissListener listener) {
        this.extListener = listener;
    }
}
