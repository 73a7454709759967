/*
 * Wraps an Android Dialog whose content comes from a layout that each subclass supplies, and
 * builds it fully in the constructor. The steps run in a fixed order: inflate the layout, create
 * the themed Dialog, set the content view, call initView, then attach the show and dismiss
 * listeners. On show, the listener reports the class name to a lazily created duration tracker. On
 * dismiss, it notifies that tracker first and then forwards to at most one external listener. show
 * and dismiss act only when the current showing state allows, and they print any exception instead
 * of throwing it.
 */
package com.quatevex.subscription.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.quatevex.subscription.R;
import com.quatevex.subscription.utils.ZTHDialogDuration;

/**
 * Subclasses supply getLayoutId and initView. Callers use show, dismiss and setOnDismissListener
 * instead of reaching the inner Dialog.
 */
public abstract class BaseDialog {
    protected Dialog mDialog;
    protected Context mContext;
    protected View mRootView;
    private DialogInterface.OnDismissListener extListener = null;
    private IDialogDuration dialogDuration = null;
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            getDialogDuration().onDlgDismiss();
            if (extListener != null) {
                extListener.onDismiss(dialog);
            }
        }
    };
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            getDialogDuration().onDlgShow(buildClassName());
        }
    };

    /**
     * Uses R.style.Theme_dialog as the default theme.
     */
    public BaseDialog(Context context) {
        this(context, R.style.Theme_dialog);
    }

    /**
     * isSType is ignored, so this behaves exactly like the (context, themeResId) constructor.
     */
    public BaseDialog(Context context, int sType, boolean isSType) {
        this(context, sType);
    }

    public BaseDialog(Context context, int themeResId) {
        mContext = context;
        // onCreate runs inside the constructor, before subclass field initializers. Subclass
        // getLayoutId and initView must therefore not depend on subclass fields.
        onCreate(themeResId);
    }

    private void onCreate(int sType) {
        // Inflating with a null parent means no parent layout params are applied to the root view.
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        mDialog = new Dialog(mContext, sType);
        mDialog.setContentView(mRootView);
        initView();

        // The listeners are set after initView, so any show or dismiss listener that initView puts
        // directly on mDialog is replaced here.
        mDialog.setOnShowListener(showListener);
        mDialog.setOnDismissListener(dismissListener);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    public View getRootView() {
        return mRootView;
    }

    public View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    public void show() {
        try {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Synchronized lazy creation gives the show and dismiss hooks the same tracker instance, so
     * one object sees both calls.
     */
    private synchronized IDialogDuration getDialogDuration() {
        if (dialogDuration == null) {
            dialogDuration = new ZTHDialogDuration();
        }
        return dialogDuration;
    }

    protected String buildClassName() {
        return this.getClass().getName();
    }

    /**
     * For example, flag 5 gives "<class name>#5" and a null flag gives "<class name>#null".
     */
    protected final String getClassNameWithParam(Object flag) {
        return this.getClass().getName() + "#" + ((flag == null) ? "null" : flag);
    }

    public void dismiss() {
        try {
            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Window getWindow() {
        return mDialog.getWindow();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Only one external listener is held, and a later call replaces the earlier one. The duration
     * tracker is still notified before it.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.extListener = listener;
    }
}
