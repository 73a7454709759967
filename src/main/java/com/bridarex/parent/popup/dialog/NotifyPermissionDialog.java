/*
 * Shows a centered dialog asking the user to turn on system notifications, with its title and body
 * from DocumentManager and string resources passed as the second argument. The single show method
 * reports each stage to a PopupManagerListener: start first, prepare as a gate before showing,
 * show once the dialog is up, and dismiss when the dialog closes or when any step throws. The
 * settings button dismisses, logs a click and opens the notification settings, while the close
 * icon only dismisses.
 */
package com.bridarex.parent.popup.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.home.statistics.HomeStatisticsReporter;
import com.bridarex.parent.popup.PopupManagerListener;
import com.bridarex.utils.DocumentManager;
import com.bridarex.utils.NotificationHelper;
import com.quatevex.common.inter.ActivityInterface;

/**
 * 系统通知权限
 *
 */
public class NotifyPermissionDialog{

    /**
     * Assigned inside show and read by the click listeners; clicks can only arrive once the dialog
     * is shown, which is after this is set.
     */
    Dialog dialog;

    private String popupId;

    /**
     * Default only; every call to show overwrites it with the caller's code.
     */
    private String popupCode = "1105";

    /**
     * The listener is used without a null check, so callers pass a non-null one.
     */
    public void show(final ActivityInterface activity,String popupId,String popupCode, final PopupManagerListener listener) {
        try {
            this.popupId = popupId;
            this.popupCode = popupCode;
            // Start is reported before any view work, so a later failure still pairs with the
            // false dismiss sent from the catch block.
            listener.onPopupStart(popupId,popupCode);
            View mView = activity.getActivity().getLayoutInflater().inflate(R.layout.dlg_notify_permission, null);
            TextView ftv_opensetting = (TextView) mView.findViewById(R.id.ftv_view_grade);
            ImageView iv_close = (ImageView) mView.findViewById(R.id.iv_close);
            TextView ftv_title = (TextView)mView.findViewById(R.id.ftv_title);
            TextView ftv_view_msg = (TextView) mView.findViewById(R.id.ftv_view_msg);
            ftv_title.setText(DocumentManager.getInstance().getDescription("XXTS-A0001", activity.getActivity().getString(R.string.system_notification_dialog_title)));
            ftv_view_msg.setText(DocumentManager.getInstance().getDescription("XXTS-A0005", activity.getActivity().getString(R.string.system_notification_dialog_content)));
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            ftv_opensetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing here still goes through the dismiss listener, so the manager sees
                    // a normal close even though the user moves on to settings.
                    dialog.dismiss();
                    HomeStatisticsReporter.reportPushFrameClick();
                    NotificationHelper.openNotificationSettings(activity.getActivity());
                }
            });

            dialog = new Dialog(activity.getActivity(), R.style.Theme_dialog);
            dialog.setContentView(mView);

            android.view.WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
            wl.gravity = Gravity.CENTER_VERTICAL;
            // Four fifths of the display width, e.g. a 1080 px wide display gives 864 px.
            wl.width = activity.getActivity().getWindowManager().getDefaultDisplay().getWidth() * 4 / 5;
            dialog.getWindow().setAttributes(wl);
            dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
            dialog.setCanceledOnTouchOutside(false);

            // With outside touches and the back key both unable to cancel, only the two buttons
            // close the dialog.
            dialog.setCancelable(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // True marks a dialog that was really shown, unlike the false sent when setup
                    // fails.
                    listener.onPopupDissmis(NotifyPermissionDialog.this.popupId,NotifyPermissionDialog.this.popupCode,true);
                }
            });
            // If prepare returns false the dialog is built but never shown, and neither the show
            // statistic nor onPopupShow is reported.
            if(listener.onPopupPrepare(popupId,popupCode)) {
                dialog.show();
                HomeStatisticsReporter.reportPushFrameShow();
                listener.onPopupShow(popupId,popupCode,dialog);
            }
        }catch (Exception e){
            // Any failure in inflation or window setup still gives the listener a closing
            // callback, flagged false.
            e.printStackTrace();
            listener.onPopupDissmis(NotifyPermissionDialog.this.popupId,NotifyPermissionDialog.this.popupCode,false);
        }
    }

}
