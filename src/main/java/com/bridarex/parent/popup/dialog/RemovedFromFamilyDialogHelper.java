/*
 * Tells the user they were removed from a named family group, in a non-cancelable dialog with one
 * button. The button switches to another baby, relaunches the baby task, then closes the dialog.
 * The dialog is created only if onPopupPrepare agrees, and it is handed to onPopupShow. A dismiss
 * callback reporting true is attached afterwards. Exceptions inside the try, such as a non-String
 * data value, are reported as a dismissal with false.
 */
package com.bridarex.parent.popup.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.bridarex.R;
import com.bridarex.parent.popup.PopupManagerListener;
import com.bridarex.parent.usersystem.LoginLauncher;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.inter.ActivityInterface;

/**
 * 被移出家庭组
 */
public class RemovedFromFamilyDialogHelper {

    Dialog dialog;
    private String pageName;
    /**
     * Starting value, overwritten by each call; the dismiss callback reads the field.
     */
    private String popupCode = "S0003";

    public void showRemovedFromFamilyDialog(final ActivityInterface activity,Object data,final String pageName,String popupCode,final PopupManagerListener listener){
        try {
            this.pageName = pageName;
            this.popupCode = popupCode;
            listener.onPopupStart(pageName,popupCode);

            // The cast is inside the try, so a non-String reaches the catch. A null value yields
            // the text "null" in the message through string concatenation.
            String familyName  = (String) data;
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(activity.getActivity());
            builder.setMessageColor(activity.getActivity().getResources().getColor(R.color.font_2))
                    .setSingleButton(true).setCancelable(false).setCanceledOnTouchOutside(false)
                    .setWidthRatio(0.8f).setTitle(R.string.ts).setMessage("您被移出了" + familyName + "的家庭组")
                    .setMessageTextSize(15)
                    .setContentBold(false)
                    .setPositiveButton(R.string.i_know_tip, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The current baby is read after autoChangeBaby, so the launch uses
                            // whatever that call selected.
                            UserManager.getInstance().autoChangeBaby();
                            BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
                            LoginLauncher.startBabyTaskWithFlag(activity, babyInfo, false);
                            // Clearing the field after dismissing means a repeated tap does not
                            // dismiss again.
                            if (dialog != null) {
                                dialog.dismiss();
                                dialog = null;
                            }
                        }
                    });
            // The dialog is created only with the listener's consent, and the object is passed to
            // onPopupShow rather than shown here.
            if (listener.onPopupPrepare(pageName,this.popupCode)){
                dialog = builder.create().getDialog();
                listener.onPopupShow(pageName, this.popupCode,dialog);
            }
            // The callback is attached after onPopupShow, so it is in place before the button can
            // trigger a dismissal.
            if (dialog != null){
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        listener.onPopupDissmis(RemovedFromFamilyDialogHelper.this.pageName, RemovedFromFamilyDialogHelper.this.popupCode,true);
                    }
                });
            }

        }catch (Exception e){
            e.printStackTrace();
            listener.onPopupDissmis(pageName, this.popupCode,false);
        }

    }
}
