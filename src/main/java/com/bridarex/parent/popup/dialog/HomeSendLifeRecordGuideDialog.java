/*
 * Full-screen, non-cancelable home-page mask built once in the constructor from the
 * dialog_home_send_life_record layout; tapping anywhere on it dismisses it. showFirstGuideView
 * stores the page name and listener and runs showDialog. showDialog reports onPopupStart, sets the
 * dismiss reporter and sizes the window to the whole screen. If onPopupPrepare allows it,
 * showDialog then reports onPopupShow, clears the guide_home flag and shows the mask. Exceptions
 * during that sequence are reported as a dismissal.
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

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.popup.PopupManagerListener;
import com.quatevex.common.utils.LogUtil;

public class HomeSendLifeRecordGuideDialog extends Dialog {
    private Context context;
    private ImageView im_guide_tree;
    private View contentView;
    private PopupManagerListener listener;
    private String mPageName;
    /**
     * Popup code passed to every listener callback made by this mask.
     */
    private String mPopupCode = "S0005";
    private static final String TAG="HomeGuideDialog";
    public HomeSendLifeRecordGuideDialog(@NonNull Context context) {
        // Uses the school_guide style, while the other guide dialogs here use comm_guide.
        this(context,R.style.school_guide);
    }

    public HomeSendLifeRecordGuideDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context =context;
        initView();
        initData();
    }

    private void initView() {
        // The layout is inflated with no parent, so its root layout params are not applied. The
        // window size is instead forced to MATCH_PARENT in showDialog.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_home_send_life_record, null,false);
        im_guide_tree = (ImageView) contentView.findViewById(R.id.im_guide_tree);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initData() {
        // The whole content view is the click target, so a tap anywhere closes the mask and
        // reports onPopupDissmis through the dismiss listener.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.error("guide", "蒙版 - 6.3.1 - 家园的蒙版 点击需要调用dismiss");
                dismiss();
            }
        });

    }

    /**
     * Unlike the other guide dialogs, the content is not rebuilt here, so repeated calls reuse the
     * same view built in the constructor.
     */
    public void showFirstGuideView(String pageName,PopupManagerListener listener) {
        this.mPageName = pageName;
        this.listener = listener;
        showDialog();
    }

    private void showDialog() {
        try {
            // onPopupStart comes first, so the catch below can always pair it with a dismissal.
            listener.onPopupStart(mPageName, mPopupCode);
            setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        LogUtil.error("guide", "蒙版 - 6.3.1 - 家园的蒙版 清除popupManager内缓存");
                        listener.onPopupDissmis(mPageName, mPopupCode,false);
                    }
                }
            });

            Window window = getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params;
            window.setGravity(Gravity.CENTER);
            window.setContentView(contentView);
            params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            // onPopupPrepare is the gate. When it returns false, nothing is shown and the flag
            // stays unchanged.
            if (listener.onPopupPrepare(mPageName, mPopupCode)){
                if (listener != null) {
                    listener.onPopupShow(mPageName, mPopupCode, this);
                }
                // InstalledHomeGuideDialog's button clears the same guide_home key, so either
                // dialog can mark it.
                AppParams.getInstance().getParamsCache().putBoolean("guide_home", false);
                show();
            }
        } catch(Exception e) {
            // A failure in setup or show is reported as a dismissal, so the listener is not left
            // waiting.
            e.printStackTrace();
            if (listener != null) {
                listener.onPopupDissmis(mPageName, mPopupCode,false);
            }
        }
    }

}
