/*
 * Shows a full-width dialog anchored to the bottom of the screen with camera, album and cancel
 * choices. Every choice dismisses the dialog first; camera and album then call the matching
 * listener method, and a null listener is allowed.
 */
package com.bridarex.parent.home.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.bridarex.R;
import com.quatevex.common.utils.DisplayUtils;

public class AddPictrueDialog {

    public void showDialog(Context context, final AddPictrueModeListener listener) {
        View dlgView = LayoutInflater.from(context).inflate(R.layout.dialog_add_pictrue, null);
        // The dialog is created and shown again on every call, so each call produces a new,
        // independent dialog.
        final Dialog dialog = new Dialog(context, R.style.Theme_dialog);

        dlgView.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (listener != null) {
                    listener.onCamear();
                }

            }
        });

        dlgView.findViewById(R.id.album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (listener != null) {
                    listener.onAlbum();
                }

            }
        });

        dlgView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(dlgView);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // The window attributes are changed after setContentView so the window is pinned to the
        // bottom and stretched to the screen width from DisplayUtils.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DisplayUtils.getScreenWidth(context);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);

        dialog.show();

    }

    /**
     * Receives the user's choice. Cancel and dismissing from outside the dialog never reach it.
     */
    public interface AddPictrueModeListener {
        void onCamear();
        void onAlbum();
    }
}
