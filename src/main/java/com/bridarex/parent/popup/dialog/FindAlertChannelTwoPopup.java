/*
 * Fetches the channel-2 alert and, for content types 4, 13 or 14, shows it as a full-screen image
 * dialog that opens a web page, an audio album or a video album when tapped. showFindAlert saves
 * the page name and popup code, reports the start, and posts the request. The result callback
 * passes a usable alert to showAlertDialog; anything else is reported as a dismissal with false.
 * The dialog field is shared by the tap and close handlers. Statistics from this popup are tagged
 * "4".
 */
package com.bridarex.parent.popup.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.find.stat.FindStatistics;
import com.bridarex.parent.media.ui.AudioAlbumActivity;
import com.bridarex.parent.media.ui.VideoAlbumActivity;
import com.bridarex.parent.popup.PopupManagerListener;
import com.bridarex.parent.popup.bean.FindAlertBean;
import com.bridarex.parent.popup.bean.PopupCounterBean;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

public class FindAlertChannelTwoPopup {
    /**
     * Set only when showAlertDialog builds the dialog; the click handlers dismiss it through this
     * field.
     */
    Dialog dialog;
    private String pageName;
    /**
     * Starting value only; each showFindAlert call overwrites it, and the callbacks read the
     * field, not the parameter.
     */
    private String popupCode = "1110";

    /**
     * When non-null, a tap on the image also updates the page path with its count.
     */
    PopupCounterBean statisticsHolder;

    public PopupCounterBean getStatisticsHolder() {
        return statisticsHolder;
    }

    public void setStatisticsHolder(PopupCounterBean statisticsHolder) {
        this.statisticsHolder = statisticsHolder;
    }

    /**
     * listener must be non-null because it is called right away. Except when onPopupPrepare
     * declines, every path here ends with onPopupDissmis.
     */
    public void showFindAlert(final ActivityInterface activity , String
            pageName, String popupCode, final PopupManagerListener listener){
        this.pageName = pageName;
        this.popupCode = popupCode;
        listener.onPopupStart(pageName,popupCode);
        String url = HostConfig.getInstance().getApiUrl() + "/appOpenServer/course/getAlert/v1.0";
        final CommonRequestParam commonRequestParam = new CommonRequestParam(url, 1,false);
        // Channel 2 picks this popup's alert from the shared getAlert endpoint.
        commonRequestParam.put("channel",2);
        HttpManager.requestPostingToMainThread(commonRequestParam, new ParseTaskListener<FindAlertBean>(FindAlertBean.class){
            @Override
            public void onResult(FindAlertBean o) {
                // A null result, a missing alert or any content type other than 4, 13 and 14 is
                // reported as dismissed with false.
                if(null!= o && o.getAlert()!= null){
                    if(o.getAlert().getContentType() == 4||o.getAlert().getContentType() == 13|| o.getAlert().getContentType() == 14){
                        showAlertDialog(activity,o,listener);
                    }else{
                        listener.onPopupDissmis(FindAlertChannelTwoPopup.this.pageName,FindAlertChannelTwoPopup.this.popupCode,false);
                    }
                }else {
                    listener.onPopupDissmis(FindAlertChannelTwoPopup.this.pageName,FindAlertChannelTwoPopup.this.popupCode,false);
                }
            }

            @Override
            public boolean hasCanceled() {
                // The task is never treated as cancelled; the activity's finishing state is
                // checked before a dialog is built.
                return false;
            }

            @Override
            public void onErrorCode(int code) {
                // Adds nothing to the base handling; the listener is told of a failure in
                // onTaskError.
                super.onErrorCode(code);
            }

            @Override
            public void onTaskError(ResultBean2 result) {
                super.onTaskError(result);
                // Reports that the popup will not show, after the base error handling.
                listener.onPopupDissmis(FindAlertChannelTwoPopup.this.pageName,FindAlertChannelTwoPopup.this.popupCode,false);
            }
        });

    }

    /**
     * The only caller already guarantees o and its alert are non-null; the else branch is just a
     * guard.
     */
    private void showAlertDialog(final ActivityInterface activity , final FindAlertBean o,final PopupManagerListener listener){
        if(o!=null) {
            final View view = LayoutInflater.from(activity.getActivity().getApplicationContext())
                    .inflate(R.layout.dialog_find_baby, null);
            ImageView ivGuide = (ImageView) view.findViewById(R.id.ivGuide);

            // Width is the short side less 111 scaled dp, and height is width * 800 / 528. If
            // shortSide is 720 and scaleDp(111) returns 222, width is 498 and height is 398400 /
            // 528 = 754 after truncation.
            int width = DisplayUtils2.shortSide - DisplayUtils2.scaleDp(111.0F);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivGuide.getLayoutParams();
            lp.width = width;
            lp.height = width * 800 / 528;
            // The resized URL asks for an image of the view's own pixel size.
            String url = ImageUrlUtils.resizeImageUrl(o.getAlert().getImage(), lp.width, lp.height);
            ImageLoader.loadImage(new ValueHolder(activity.getActivity()), ivGuide, url, R.drawable.bg_default_pop, DisplayUtils2.scaleDp(4.0F));
            ivGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is reported and the path updated before any activity starts;
                    // dismissing last triggers the dismiss callback with true.
                    FindStatistics.reportAlertClick(o,"4");
                    if(statisticsHolder != null){
                        PathManager.getInstance().updatePageInfo(statisticsHolder.getCount(), StatisticsEventKeys.DISCOVER, "4","operate_frame","1");
                    }
                    // Content type decides the target: 13 audio album and 14 video album by
                    // content id, 4 the bridge web page built from the alert's data.
                    if (o.getAlert().getContentType() == 13) {
                        AudioAlbumActivity.start(activity.getActivity(), o.getAlert().getContentId());
                    } else if (o.getAlert().getContentType() == 14) {
                        VideoAlbumActivity.start(activity.getActivity(),o.getAlert().getContentId());
                    } else if (4 == o.getAlert().getContentType()) {
                        DSBridgeWebApiActivity.start(activity.getActivity(),new DSParamBean(o.getAlert().getData(), "", "", false));
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            // Closing reports the close event and dismisses without opening anything.
            view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FindStatistics.reportAlertClose(o,"4");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            // No dialog is created for a finishing activity; the popup is reported as dismissed
            // with false.
            if(activity.getActivity().getApplicationContext() != null && !activity.getActivity().isFinishing()) {
                dialog = new Dialog(activity.getActivity(), R.style.Theme_dialog);
                dialog.setContentView(view);
                // With cancel turned off, the back key does nothing, so only the two click
                // handlers can close the dialog.
                dialog.setCancelable(false);
                dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
                p.width = DisplayUtils2.shortSide;    //宽度设置为屏幕
                p.height = DisplayUtils2.longSide;   //高度设置为屏幕
                dialog.getWindow().setAttributes(p);
                // Attached before show so every later dismissal reports true to the listener.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if(listener!=null){
                            listener.onPopupDissmis(pageName,FindAlertChannelTwoPopup.this.popupCode,true);
                        }
                    }
                });
                // A refusal from onPopupPrepare leaves the dialog unshown with no further listener
                // call; display is reported only after show.
                if(listener.onPopupPrepare(pageName,popupCode)) {
                    dialog.show();
                    listener.onPopupShow(pageName, popupCode, dialog);
                    FindStatistics.reportAlertDisplay(o, "4");
                }
            }else{
                if(listener!=null){
                    listener.onPopupDissmis(pageName,popupCode,false);
                }
            }
        }else{
            if(listener!=null){
                listener.onPopupDissmis(pageName,popupCode,false);
            }
        }
    }
}
