/*
 * Asks the user to confirm an upload over a 2G/3G/4G connection, without reporting to any popup
 * manager. The upload manager is marked suspended right after the dialog is shown. Both buttons
 * call resumeUpload, and only the right button also stores can_4g_upload as true in the params
 * cache.
 */
package com.bridarex.parent.popup.dialog;

import android.app.Activity;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.home.upload.UploadManager2;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.bridarex.utils.dialog.ConfirmDialogNew;

public class CurrentActivityDialog {
    //弹框id
    private String popupCode = "S0011";
    public void show(Activity activity) {
        showCellularWarningDialog(activity);
    }

    private void showCellularWarningDialog(Activity activity) {
        ConfirmDialogNew cdn = new ConfirmDialogNew(activity);
        cdn.setTips("当前处于2G/3G/4G网络，确认继续吗？");
        cdn.setTipsColor(activity.getResources().getColor(R.color.color_999999));
        cdn.setCancelText("取消");
        cdn.setCancelColor(activity.getResources().getColor(R.color.color_ff5e67));
        cdn.setOkText("确定");
        cdn.setOkColor(activity.getResources().getColor(R.color.color_999999));
        cdn.setTitle("确认上传?");
        cdn.setTitleColor(activity.getResources().getColor(R.color.color_1c1c1c));
        // Back and outside taps can't close the dialog, so the user must press a button, and every
        // button path reaches resumeUpload.
        cdn.setBackCancelable(false);
        cdn.setOutsideCancelable(false);
        cdn.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onLeftBtnClick() {
                UploadManager2.getInstance().resumeUpload();
            }

            @Override
            public void onRightBtnClick() {
                // The flag is stored before resuming, so the resumed upload can already read it.
                AppParams.getInstance().getParamsCache().put("can_4g_upload", true);
                UploadManager2.getInstance().resumeUpload();
            }
        });

        cdn.show();
        // Suspension is set after show(), and it follows the dialog into the button handlers that
        // resume the upload.
        UploadManager2.getInstance().setSuspended(true);

    }
}
