/*
 * Shows a single-button, non-cancelable message telling the user the device was signed out by
 * another login, and on confirmation ends the session and opens the login page.
 * showKickedOutDialog reports the start, builds the dialog with BaseDialog's builder, attaches a
 * dismiss callback and shows it only if onPopupPrepare agrees. The confirm handler resets the
 * popup manager, logs out of IM, closes the other activities, starts login, then clears caches and
 * the stored IM account. An exception while building or showing is reported as a dismissal with
 * false.
 */
package com.bridarex.parent.popup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.ImConfig;
import com.bridarex.chat.util.ImManager;
import com.bridarex.db.BabyDBManager;
import com.bridarex.parent.login.ui.activity.LoginActivity;
import com.bridarex.parent.popup.PopupManager;
import com.bridarex.parent.popup.PopupManagerListener;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.ui.uibase.utils.UIBaseConfig;

/**
 * 设备被踢出时提示，确认后跳转登录页
 */
public class KickedOutDialogHelper {
    Dialog dialog;
    private String pageName;
    /**
     * Default only; each call replaces it with the caller's code, which the dismiss callback
     * reads.
     */
    private String popupCode = "S0002";

    public void showKickedOutDialog(final ActivityInterface activity, Object data, String pageName, String popupCode, final PopupManagerListener listener) {
        this.pageName=pageName;
        this.popupCode=popupCode;
        listener.onPopupStart(pageName,popupCode);
        // data must be null or a String; this cast sits outside the try, so any other type leaves
        // the method with an exception. Null or empty text falls back to the default other-login
        // string.
        String msg  = (String) data;
        if (TextUtils.isEmpty(msg)){
            msg  = SBApplication.getInstance().getString(R.string.dialog_other_login);
        }
        final String finalMsg = msg;
        try {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(activity.getActivity());
            // Cancel and outside touch are both turned off, so the OK button is the only way to
            // close the dialog.
            builder.setMessageColor(activity.getActivity().getResources().getColor(R.color.font_2))
                    .setSingleButton(true).setCancelable(false).setCanceledOnTouchOutside(false)
                    .setWidthRatio(0.8f).setMessage((CharSequence) finalMsg)
                    .setMessageTextSize(15)
                    .setContentBold(false)
                    .setPositiveButton(R.string.home_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing the field after dismissing makes a second tap skip the
                            // dismiss.
                            if (dialog != null) {
                                dialog.dismiss();
                                dialog = null;
                            }
                            // Session state is torn down in this order: popup manager, tracking
                            // event, IM logout, other activities, then login starts, this activity
                            // finishes, and caches and the IM account are cleared last.
                            PopupManager.getInstance().reset();
                            EventTracker.onEvent("04_01_01_intoLogin");
                            ImManager.getInstance().logoutTim();
                            // Every activity except the current one is finished before the login
                            // page starts, and the current one right after it, so the back stack is cleared.
                            UIBaseConfig.getManager().finishAllExceptCurrent();
                            AnalyticsReporter.record("DeviceKickedOutDialog", "自动退出工单: 统一弹窗-设备踢出跳转登录页...");
                            IntentBuilder.createFromActivity(activity.getActivity(), LoginActivity.class).start();
                            activity.getActivity().finish();
                            ImageLoader.clearMemory((Context) activity.getActivity());
                            BabyDBManager.syncBarrier();
                            ImConfig.getInstance().clearAccount();
                        }
                    });
            // The dismiss callback on the built dialog reports true, covering the dismissal done
            // by the OK button.
            dialog = builder.create().getDialog();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    listener.onPopupDissmis(KickedOutDialogHelper.this.pageName, KickedOutDialogHelper.this.popupCode,true);
                }
            });
            // When the listener declines, the dialog is not shown and nothing more is reported.
            if (listener.onPopupPrepare(pageName, this.popupCode)){
                dialog.show();
                listener.onPopupShow(pageName, this.popupCode,dialog);
            }
        }catch (Exception e){
            // Any failure in building or showing is reported with false, so the listener is not
            // left waiting.
            e.printStackTrace();
            listener.onPopupDissmis(pageName, this.popupCode,false);
        }

    }

}
