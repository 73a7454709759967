/*
 * A full-screen, non-cancelable overlay with one button that opens the baby video screen and
 * closes the guide. The constructors build an empty container and set this dialog as its click
 * listener. showDialog inflates the guide layout into the container, wires the button, reports the
 * start and shows only if onPopupPrepare agrees. A tap on the button starts the video activity,
 * dismisses, and writes false under guide_school, the same key the school guide clears. Dismissal
 * is reported to the listener with false.
 */
package com.bridarex.parent.popup.dialog;

import android.app.Activity;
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
import android.widget.LinearLayout;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.popup.PopupManagerListener;
import com.bridarex.video.VideoActivity;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.LogUtil;

public class SchoolGuideVideoLiveDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be an Activity, because goToBabyVideo casts it to one.
     */
    private Context context;
    private LinearLayout ll_ParentView;

    private String mPageName;
    /**
     * Fixed code for all listener calls; showDialog replaces only the page name.
     */
    private String mPopupCode = "S00013";

    private View btnBabyVideo;
    public SchoolGuideVideoLiveDialog(@NonNull Context context) {
        this(context, R.style.school_guide);
    }

    public SchoolGuideVideoLiveDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
        initData();
    }

    private void initView() {
        ll_ParentView = new LinearLayout(getContext());
        ViewGroup.LayoutParams llParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_ParentView.setLayoutParams(llParams);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


    private void initData() {
        ll_ParentView.setOnClickListener(this);
    }

    //蒙版
    public void showDialog(String mPageName, final PopupManagerListener listener) {

        try {
            // Inflating with the container as root attaches the layout, so the button found next
            // is inside the dialog content.
            View viewTwo = LayoutInflater.from(getContext()).inflate(R.layout.dialog_school_guide_babyvideo_6_6_1, ll_ParentView);
            btnBabyVideo = viewTwo.findViewById(R.id.btnBabyVideo);
            btnBabyVideo.setOnClickListener(this);
            this.mPageName = mPageName;
            // The listener is used here without a check, so it must be non-null.
            listener.onPopupStart(this.mPageName, mPopupCode);
            //蒙版消失时候调用的回调
            setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        LogUtil.error("gjl","蒙版 - 6.3.1 - 清除popupManager内缓存");
                        listener.onPopupDissmis(SchoolGuideVideoLiveDialog.this.mPageName, mPopupCode, false);
                    }
                }
            });
            Window dialogWindow = getWindow();
            // Zero decor padding plus match-parent size makes the overlay fill the window.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setContentView(ll_ParentView);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            // The listener can decline display; onPopupShow is called before show().
            if (listener.onPopupPrepare(this.mPageName, mPopupCode)) {
                if (listener != null)
                    listener.onPopupShow(this.mPageName, mPopupCode, this);
                show();//弹出蒙版

            }
        } catch (Exception e) {
            // Any failure during setup, such as a missing button view, is reported as a dismissal
            // with false.
            e.printStackTrace();
            if (listener != null) {
                listener.onPopupDissmis(this.mPageName, mPopupCode, false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isDoubleClick()) {
            return;
        }
        // Container taps also arrive here but are ignored; only the button goes on, after the
        // double-tap guard.
        if (v == btnBabyVideo) {
            // Navigation starts before the dismissal, and the guide flag is written last.
            goToBabyVideo();
            dismiss();
            AppParams.getInstance().getParamsCache().putBoolean("guide_school",false);
        }


    }


    private void goToBabyVideo(){
        // The cast requires the dialog to have been built with an Activity context.
        VideoActivity.startVideoActivityByGuide((Activity) context,1);
    }


}
