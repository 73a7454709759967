/*
 * Full-screen, non-cancelable home guide built from the dialog_homeguide_installed layout and
 * closed by its "know" image. It follows the same listener order as the other guide dialogs:
 * onPopupStart, then onPopupPrepare as the gate, then onPopupShow, and then onPopupDissmis on
 * close or on any exception. Unlike them, it clears the guide_home flag when the user taps the
 * button rather than when the dialog is shown. A guide that is shown but never confirmed therefore
 * leaves the flag set.
 */
package com.bridarex.parent.popup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.popup.PopupManagerListener;

public class InstalledHomeGuideDialog extends Dialog {
    private Context context;
    private RelativeLayout ll_ParentView;
    private PopupManagerListener listener;
    private String mPageName;
    private int showPage = 0;
    /**
     * Popup code passed to every listener callback made by this guide.
     */
    private String mPopupCode = "S0010";

    public InstalledHomeGuideDialog(@NonNull Context context) {
        this(context, R.style.comm_guide);
    }

    /**
     * Only the empty root layout is built here; the content is inflated on each showFirstGuideView
     * call.
     */
    public InstalledHomeGuideDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        ll_ParentView = new RelativeLayout(getContext());
        ll_ParentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


    public void showFirstGuideView(String pageName, PopupManagerListener listener) {
        this.mPageName = pageName;
        this.listener = listener;
        // Clearing before inflating keeps a second call from adding the layout twice.
        ll_ParentView.removeAllViews();
        // Inflating with ll_ParentView as the root attaches the views, so iv_homeguide_know can be
        // found on it in showDialog.
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_homeguide_installed, ll_ParentView);
        showDialog();
    }


    private void showDialog() {
        try {
            listener.onPopupStart(mPageName, mPopupCode);
            setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onPopupDissmis(mPageName, mPopupCode, false);
                    }
                }
            });

            Window window = getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params;
            window.setGravity(Gravity.CENTER);
            window.setContentView(ll_ParentView);
            // The layout must contain an ImageView with the id iv_homeguide_know; otherwise the
            // click setup throws and the catch reports a dismissal.
            final ImageView ivKnow = (ImageView) ll_ParentView.findViewById(R.id.iv_homeguide_know);
            ivKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss fires the dismiss listener, so onPopupDissmis is reported before the
                    // guide_home flag is written.
                    dismiss();
                    AppParams.getInstance().getParamsCache().putBoolean("guide_home", false);

                }
            });
            params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            // When onPopupPrepare returns false, nothing is shown, and the flag stays set because
            // only the button clears it.
            if (listener.onPopupPrepare(mPageName, mPopupCode)) {
                if (listener != null) {
                    listener.onPopupShow(mPageName, mPopupCode, this);
                }
                show();
            }
        } catch (Exception e) {
            // Any exception during setup or show is reported as a dismissal, so the listener still
            // gets an end event.
            e.printStackTrace();
            if (listener != null) {
                listener.onPopupDissmis(mPageName, mPopupCode, false);
            }
        }
    }
}
