/*
 * Asks the server for the channel-1 alert and, when it has a supported content type, shows it as a
 * full-screen image dialog whose tap opens an audio album, a video album or a web page.
 * showFindAlert stores the page name and popup code, tells the listener the popup has started,
 * then posts the request. Its callbacks either pass the result to showAlertDialog or report a
 * dismissal with false. showAlertDialog builds the dialog and keeps it in the dialog field so both
 * click handlers can close it. The listener can veto display through onPopupPrepare, and closing
 * the dialog reports a dismissal with true.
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

public class FindAlertChannelOnePopup  {
    /**
     * Assigned in showAlertDialog after the click handlers are registered; the handlers read it at
     * click time to close the popup.
     */
    Dialog dialog;
    private String pageName;
    /**
     * Default code, replaced by the caller's value on each showFindAlert call; the async callbacks
     * read this field rather than the parameter.
     */
    private String popupCode = "1109";

    /**
     * Optional; when set, an image tap also records its count in the page path under the discover
     * key.
     */
    PopupCounterBean statisticsHolder;

    public PopupCounterBean getStatisticsHolder() {
        return statisticsHolder;
    }

    public void setStatisticsHolder(PopupCounterBean statisticsHolder) {
        this.statisticsHolder = statisticsHolder;
    }


    /**
     * listener must be non-null, since it is used before any request is made. Apart from a veto by
     * onPopupPrepare, each path in this file ends with a call to onPopupDissmis.
     */
    public void showFindAlert(final ActivityInterface activity , String pageName, String
            popupCode, final PopupManagerListener listener){
        this.pageName = pageName;
        this.popupCode = popupCode;
        listener.onPopupStart(pageName, popupCode);
        String url = HostConfig.getInstance().getApiUrl() + "/appOpenServer/course/getAlert/v1.0";
        final CommonRequestParam commonRequestParam = new CommonRequestParam(url, 1,false);
        // Channel 1 selects which alert the server returns; the channel-two popup sends 2 to the
        // same endpoint.
        commonRequestParam.put("channel",1);
        HttpManager.requestPostingToMainThread(commonRequestParam, new ParseTaskListener<FindAlertBean>(FindAlertBean.class){
            @Override
            public void onResult(FindAlertBean o) {
                // Only content types 4, 13 and 14 are shown, the three targets the tap handler can
                // open. Any other type, a null body or a missing alert is reported as dismissed
                // with false and nothing is displayed.
                if(null != o && o.getAlert()!= null){
                    if(o.getAlert().getContentType() == 4||o.getAlert().getContentType() == 13|| o.getAlert().getContentType() == 14){
                        showAlertDialog(activity,o,listener);
                    }else{
                        listener.onPopupDissmis(FindAlertChannelOnePopup.this.pageName, FindAlertChannelOnePopup.this.popupCode,false);
                    }
                }else {
                    listener.onPopupDissmis(FindAlertChannelOnePopup.this.pageName, FindAlertChannelOnePopup.this.popupCode,false);
                }
            }

            @Override
            public boolean hasCanceled() {
                // Never reports the task as cancelled; whether the activity can still host a
                // dialog is checked later in showAlertDialog.
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 result) {
                // The base handling runs first, then the listener learns that this popup will not
                // appear.
                super.onTaskError(result);
                {
                    listener.onPopupDissmis(FindAlertChannelOnePopup.this.pageName, FindAlertChannelOnePopup.this.popupCode,false);
                }
            }
        });
    }

    /**
     * The null branch is a guard only, because the single caller shown already checks both o and
     * its alert.
     */
    private void showAlertDialog(final ActivityInterface activity , final FindAlertBean o,final PopupManagerListener listener){
        if(o!=null) {
            final View view = LayoutInflater.from(activity.getActivity().getApplicationContext())
                    .inflate(R.layout.dialog_find_baby, null);
            ImageView ivGuide = (ImageView) view.findViewById(R.id.ivGuide);

            // The image width is the short screen side minus 111 scaled dp, and its height keeps
            // an 800:528 ratio. Multiplying before dividing keeps integer precision: with
            // shortSide 1080 and scaleDp(111) giving 333, width is 747 and height is 597600 / 528
            // = 1131 after truncation.
            int width = DisplayUtils2.shortSide - DisplayUtils2.scaleDp(111.0F);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivGuide.getLayoutParams();
            lp.width = width;
            lp.height = width * 800 / 528;
            // The image is requested at the exact pixel size the view will use.
            String url = ImageUrlUtils.resizeImageUrl(o.getAlert().getImage(), lp.width, lp.height);
            ImageLoader.loadImage(new ValueHolder(activity.getActivity()), ivGuide, url, R.drawable.bg_default_pop, DisplayUtils2.scaleDp(4.0F));
            ivGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported before navigation, and the dialog is dismissed last,
                    // which fires the dismiss listener with true.
                    FindStatistics.reportAlertClick(o,"3");
                    if(statisticsHolder != null){
                        PathManager.getInstance().updatePageInfo(statisticsHolder.getCount(), StatisticsEventKeys.DISCOVER, "3","operate_frame","1");
                    }
                    // Type 13 opens an audio album and type 14 a video album by content id; type 4
                    // opens the alert's data in the bridge web activity.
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
            // The close button reports the close and dismisses; it opens nothing.
            view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FindStatistics.reportAlertClose(o,"3");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            // A finishing activity cannot host a new dialog window, so in that case the popup is
            // reported as dismissed with false instead.
            if(activity.getActivity().getApplicationContext() != null && !activity.getActivity().isFinishing()) {
                dialog = new Dialog(activity.getActivity(), R.style.Theme_dialog);
                dialog.setContentView(view);
                // Not cancelable, so the back key does not close it; only the image and the close
                // button dismiss it.
                dialog.setCancelable(false);
                dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
                p.width = DisplayUtils2.shortSide;    //宽度设置为屏幕
                p.height = DisplayUtils2.longSide;   //高度设置为屏幕
                dialog.getWindow().setAttributes(p);
                // Registered before show, so a dismissal from either button reaches the listener
                // with true.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if(listener!=null){
                            listener.onPopupDissmis(pageName, FindAlertChannelOnePopup.this.popupCode,true);
                        }
                    }
                });
                // If the listener refuses, the built dialog stays unshown and nothing more is
                // reported from here. Display statistics are sent only after show.
                if(listener.onPopupPrepare(pageName,popupCode)) {
                    dialog.show();
                    listener.onPopupShow(pageName, popupCode, dialog);
                    FindStatistics.reportAlertDisplay(o, "3");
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
