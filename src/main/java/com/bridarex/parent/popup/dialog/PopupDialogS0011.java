/*
 * Asks the user to confirm an upload over a 2G/3G/4G connection, under the popup manager's control
 * with an empty id and code "S0011". The dialog is shown only if onPopupPrepare returns true.
 * Showing it marks uploads suspended and reports onPopupShow with the underlying Dialog. A dismiss
 * listener reports onPopupDissmis with true. Either button resumes the upload, and only the right
 * button also stores can_4g_upload as true in the params cache.
 */
package com.bridarex.parent.popup.dialog;

import android.content.DialogInterface;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.home.upload.UploadManager2;
import com.bridarex.parent.popup.PopupManagerListener;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.bridarex.utils.dialog.ConfirmDialogNew;
import com.quatevex.common.inter.ActivityInterface;

/*
* 移动网络上传确认弹框
* */
public class PopupDialogS0011 {

    private String popupCode = "S0011";

    public void show(ActivityInterface activityInterface, PopupManagerListener listener) {

        showCellularWarningDialog(activityInterface, listener);

    }


    private void showCellularWarningDialog(ActivityInterface activityInterface, final PopupManagerListener listener) {
        ConfirmDialogNew cdn = new ConfirmDialogNew(activityInterface.getActivity());
        cdn.setTips("当前处于2G/3G/4G网络，确认继续吗？");
        cdn.setTipsColor(activityInterface.getActivity().getResources().getColor(R.color.color_999999));
        cdn.setCancelText("取消");
        cdn.setCancelColor(activityInterface.getActivity().getResources().getColor(R.color.color_ff5e67));
        cdn.setOkText("确定");
        cdn.setOkColor(activityInterface.getActivity().getResources().getColor(R.color.color_999999));
        cdn.setTitle("确认上传?");
        cdn.setTitleColor(activityInterface.getActivity().getResources().getColor(R.color.color_1c1c1c));
        // Back and outside taps are disabled, so only a button closes the dialog, and each button
        // path resumes the upload.
        cdn.setBackCancelable(false);
        cdn.setOutsideCancelable(false);
        cdn.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onLeftBtnClick() {
                UploadManager2.getInstance().resumeUpload();
            }

            @Override
            public void onRightBtnClick() {
                AppParams.getInstance().getParamsCache().put("can_4g_upload", true);
                UploadManager2.getInstance().resumeUpload();
            }
        });
        // If the manager refuses, nothing is shown, uploads stay unsuspended and the listener
        // hears nothing more from this call.
        if (listener.onPopupPrepare("", popupCode)) {
            cdn.show();
            // Suspension is set only when the dialog actually appears, so resumeUpload from a
            // button always follows it.
            UploadManager2.getInstance().setSuspended(true);
            listener.onPopupShow("", popupCode, cdn.getDialog());
        }

        // The dismiss listener is attached after show() but in the same call, and it reports an
        // empty id just as the prepare and show calls do.
        cdn.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onPopupDissmis("", popupCode, true);
                }
            }
        });
    }
}
