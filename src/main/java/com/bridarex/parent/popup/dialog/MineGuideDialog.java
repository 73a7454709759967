/*
 * Shows one full-screen guide image that any tap closes. Its display is gated by a popup listener,
 * and its dismissal is reported back to that listener. The persistent "showMineGuild" flag is
 * cleared only when the listener lets the dialog show.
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
import android.view.Window;
import android.view.WindowManager;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.popup.PopupManagerListener;

public class MineGuideDialog extends Dialog {
    private Context context;
    private View contentView;
    private PopupManagerListener listener;
    private String mPageName;
    /**
     * Default code, replaced by the popCode passed to showFirstGuideView.
     */
    private String mPopupCode = "S0007";


    public MineGuideDialog(@NonNull Context context) {
        this(context, R.style.school_guide);
    }

    public MineGuideDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
        initData();
    }

    private void initView() {
        // Inflated with no parent, so the root's layout_* attributes are ignored. The window's
        // MATCH_PARENT size applies instead.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_mine_guide, null, false);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initData() {
        // A tap anywhere dismisses the dialog, which fires the dismiss listener registered in
        // showDialog.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MineGuideDialog.this.dismiss();
            }
        });
    }

    public void showFirstGuideView(String pageName, String popCode, PopupManagerListener l) {
        this.mPageName = pageName;
        this.mPopupCode = popCode;
        this.listener = l;
        showDialog();

    }

    private void showDialog() {
        try {
            // l must be non-null. A null listener throws here and is caught below without any
            // callback.
            listener.onPopupStart(mPageName, mPopupCode);
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onPopupDissmis(mPageName, mPopupCode, false);
                    }
                }
            });
            Window window = this.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.CENTER);
            window.setContentView(contentView);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);

            if (listener.onPopupPrepare(mPageName, mPopupCode)) {
                if (listener != null) {
                    listener.onPopupShow(mPageName, mPopupCode, this);
                }
                // Cleared just before show(), so the guide is marked as seen only when the
                // listener actually lets it appear.
                AppParams.getInstance().getParamsCache().saveBoolean("showMineGuild", false);
                show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onPopupDissmis(mPageName, mPopupCode, false);
            }
        }
    }
}
