/*
 * Fetches guide data with the /affairs/guide request and, when it carries both an icon and a jump
 * string, shows the icon in a dialog three quarters of the display width. Tapping the icon tracks
 * an event, runs the jump through JumpHandler and dismisses, while the close button tracks another
 * event and dismisses. The PopupManagerListener gets start before the request, a false dismiss for
 * a failed request or unusable data, and a true dismiss once a shown dialog closes. Showing is
 * gated by onPopupPrepare, as in the other popups.
 */
package com.bridarex.parent.popup.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bridarex.R;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.jump.JumpHandler;
import com.bridarex.parent.popup.PopupManagerListener;
import com.bridarex.video.webpay.VideoGuideBean;
import com.calvorix.events.EventTracker;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

public class VideoGuideDialog {

    Dialog dialog;

    private String popupId;

    /**
     * Default only; show overwrites it with the caller's code.
     */
    private String popupCode = "1101";

    /**
     * The listener is dereferenced at the start, so it must be non-null even though later paths
     * check it.
     */
    public void show(final ActivityInterface activity, String popupId, String popupCode, final PopupManagerListener listener) {
        this.popupId = popupId;
        this.popupCode = popupCode;
        listener.onPopupStart(popupId,popupCode);
        HttpManager.requestOnUiThread(new XMNewRequestParam("/affairs/guide", 13318, "v2.0"), new IntegralRequestTask<VideoGuideBean>(VideoGuideBean.class) {
            @Override
            public void onResult(VideoGuideBean bean) {
                // Every result, including a null bean, goes to showVideoGuide, which does all the
                // validation.
                showVideoGuide(activity,bean,listener);
            }

            @Override
            public void onTaskFailed(ResultBean2 error) {
                if(listener != null){
                    listener.onPopupDissmis(VideoGuideDialog.this.popupId, VideoGuideDialog.this.popupCode,false);
                }
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }

    private void showVideoGuide(final ActivityInterface activity, final VideoGuideBean videoGuideBean,final PopupManagerListener listener){
        // A null bean, a missing or finishing activity, an empty icon or an empty jump string ends
        // with a false dismiss; e.g. a bean with an icon but no unifyjump is dropped.
        if(videoGuideBean == null || activity.getActivity() == null || activity.getActivity().isFinishing() || TextUtils.isEmpty(videoGuideBean.getIcon()) || TextUtils.isEmpty(videoGuideBean.getUnifyjump())){
            if(listener != null){
                listener.onPopupDissmis(popupId,popupCode,false);
            }
            return;
        }
        final View dialogView = LayoutInflater.from(activity.getActivity().getApplicationContext()).inflate(R.layout.dialog_video_guide, null);
        ImageView ivGuide = (ImageView)dialogView.findViewById(R.id.ivGuide);
        ImageLoader.displayImage(new ValueHolder(activity.getActivity()), ivGuide,videoGuideBean.getIcon(),
                R.drawable.bg_default_pic_1);
        ivGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exceptions from tracking or the jump are swallowed, so the dismiss below still
                // runs.
                try {
                    EventTracker.track("09_50_clickOpenAd");
                    new JumpHandler(activity).jump(videoGuideBean.getUnifyjump());
                } catch (Exception e) {
                }
                if(dialog != null)
                    dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close event is tracked only while dialog is set, which holds once the dialog
                // has been built.
                if(dialog != null) {
                    EventTracker.track("09_51_clickCloseAd");
                    dialog.dismiss();
                }
            }
        });

        if (activity.getActivity().getApplicationContext() != null) {
            dialog = new Dialog(activity.getActivity(), R.style.Theme_dialog);
            dialog.setContentView(dialogView);
            dialog.setCancelable(false);
            dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            Display defaultDisplay = dialog.getWindow().getWindowManager().getDefaultDisplay();
            android.view.WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
            // E.g. a 1080 px wide display gives 810 px; the cast drops any fraction.
            wl.width = (int) (defaultDisplay.getWidth() * 0.75);
            dialog.getWindow().setAttributes(wl);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(listener != null){
                        listener.onPopupDissmis(VideoGuideDialog.this.popupId,VideoGuideDialog.this.popupCode,true);
                    }
                }
            });
            // If prepare declines, the dialog is built but not shown and no further callback
            // follows.
            if(listener.onPopupPrepare(popupId,popupCode)){
                dialog.show();
                listener.onPopupShow(popupId,popupCode,dialog);
            }
        }else{
            if(listener != null){
                listener.onPopupDissmis(popupId,popupCode,false);
            }
        }
    }

}
