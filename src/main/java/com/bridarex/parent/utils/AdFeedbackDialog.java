/*
 * Shows bottom-anchored feedback dialogs for one ad. showFeedbackDialog offers complain and close,
 * and showComplainDialog offers four complaint reasons plus cancel. Every choice except cancel
 * first runs parseParam, which fills the title, click action, image URL list and extension string
 * from feedbackBean or advBean. It then notifies the listener with the same position and beans,
 * and dismisses. Complaint reasons also submit through LaunchAdPresenter using the first collected
 * image URL. Both show methods write the single dialog field, so dismissDialog closes whichever
 * was built last.
 */
package com.bridarex.parent.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.bridarex.R;
import com.bridarex.login.presenter.LaunchAdPresenter;
import com.bridarex.parent.inter.AdUserFeedbackListener;
import com.calvorix.wideget.ExtendDialog;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.szyad.bean.AdFeedbackBean;
import com.quatevex.szyad.bean.AdFeedbackItem;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.stats.AdStatisticsReporter;

import java.util.ArrayList;

public class AdFeedbackDialog {

    /**
     * Called on every choice without a null check, so it must be non-null.
     */
    AdUserFeedbackListener listener;
    Activity activity;
    ExtendDialog dialog;
    LaunchAdPresenter presenter;
    int position;
    /**
     * Filled by parseParam and not cleared between calls, so entries from earlier calls stay;
     * submitComplain reads only the first.
     */
    ArrayList<String> imageUrls;
    String adTitle = "";
    String clickAction = "";
    /**
     * Holds the last string built in parseParam. The complaint handlers pass it to submitComplain
     * right after refreshing it.
     */
    String extension = "";
    AdFeedbackBean feedbackBean;
    AdvBean advBean;

    public AdFeedbackDialog(Activity context, AdUserFeedbackListener listener, int pos, AdFeedbackBean feedbackBean, AdvBean advBean) {
        this.activity = context;
        this.listener = listener;
        this.position = pos;
        this.feedbackBean = feedbackBean;
        this.advBean = advBean;
        // Creates the presenter and the empty URL list before any dialog can be shown, so
        // parseParam can append without a null check.
        initData();
    }

    private void initData() {
        presenter = new LaunchAdPresenter();
        imageUrls = new ArrayList<String>();
    }

    public void showFeedbackDialog() {
        // One listener serves both buttons and dispatches on the clicked view id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_complain: {
                        // Complain and close differ only in which listener method is called, and
                        // both dismiss afterwards.
                        parseParam();
                        listener.adComplain(position, feedbackBean, advBean);
                        dismissDialog();
                    }
                    break;
                    case R.id.tv_close: {
                        parseParam();
                        listener.adClose(position, feedbackBean, advBean);
                        dismissDialog();
                    }
                    break;
                    default:
                        break;
                }
            }
        };
        // Any exception while building or showing is printed and swallowed, so the caller gets no
        // sign that nothing appeared.
        try {
            dialog = new ExtendDialog.Builder2(activity)
                    .setLayoutId(R.layout.layout_adfeedback_dialog)
                    .setOnClickListener(R.id.tv_close, onClickListener)
                    .setOnClickListener(R.id.tv_complain, onClickListener)
                    .setWidth(DisplayUtils2.shortSide)
                    .setAnimationStyle(R.style.Animation_Bottom_Dialog)
                    .setGravity(Gravity.BOTTOM)
                    .create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseParam() {
        // Title and click action are replaced only by non-blank values; otherwise they keep their
        // earlier value, which starts as "". Every image URL in the list is appended.
        if (feedbackBean != null) {
            if (!StringUtils2.isBlank(feedbackBean.getAdTitle())) {
                adTitle = feedbackBean.getAdTitle();
            }
            if (!CollectionUtils.isEmpty(feedbackBean.getAdImageList())) {
                for (AdFeedbackItem model : feedbackBean.getAdImageList()) {
                    imageUrls.add(model.getImageUrl());
                }
            }
            if (!StringUtils2.isBlank(feedbackBean.getClickAction())) {
                clickAction = feedbackBean.getClickAction();
            }
        }
        // With an advBean, the extension comes from that bean alone; otherwise it is built from
        // the collected image URLs and feedbackBean.
        if (advBean != null) {
            extension = AdStatisticsReporter.toFeedbackJson(advBean);
        } else {
            extension = AdStatisticsReporter.toFeedbackJsonWithImages(imageUrls, feedbackBean);
        }
        LogUtil.debug("setAdFilterList", "parseParam  extension:" + extension);
    }

    public void showComplainDialog() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each reason runs parseParam before submitComplain, so the extension passed is
                // the fresh one. All four reasons use category 29 and differ only in their text.
                switch (view.getId()) {
                    case R.id.tv_vulgarcontent: {
                        parseParam();
                        listener.startComplain(position, feedbackBean, advBean);
                        submitComplain(29, "低俗内容", extension);
                        dismissDialog();
                    }
                    break;
                    case R.id.tv_validinfo: {
                        parseParam();
                        listener.startComplain(position, feedbackBean, advBean);
                        submitComplain(29, "不实信息", extension);
                        dismissDialog();
                    }
                    break;
                    case R.id.tv_duplicatecontent: {
                        parseParam();
                        listener.startComplain(position, feedbackBean, advBean);
                        submitComplain(29, "重复内容", extension);
                        dismissDialog();
                    }
                    break;
                    case R.id.tv_gameorother: {
                        parseParam();
                        listener.startComplain(position, feedbackBean, advBean);
                        submitComplain(29, "游戏类或其他不适宜内容", extension);
                        dismissDialog();
                    }
                    break;
                    // Cancel only dismisses, with no parseParam, listener call or submission.
                    case R.id.tv_cancel: {
                        dismissDialog();
                    }
                    break;
                    default:
                        break;
                }
            }
        };
        try {
            dialog = new ExtendDialog.Builder2(activity)
                    .setLayoutId(R.layout.layout_adcomplain_dialog)
                    .setOnClickListener(R.id.tv_vulgarcontent, onClickListener)
                    .setOnClickListener(R.id.tv_validinfo, onClickListener)
                    .setOnClickListener(R.id.tv_duplicatecontent, onClickListener)
                    .setOnClickListener(R.id.tv_gameorother, onClickListener)
                    .setOnClickListener(R.id.tv_cancel, onClickListener)
                    .setWidth(DisplayUtils2.shortSide)
                    .setAnimationStyle(R.style.Animation_Bottom_Dialog)
                    .setGravity(Gravity.BOTTOM)
                    .create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitComplain(int category, String complainTxt, String extension) {
        // Submits nothing when no image URL was collected, even though the caller has already
        // called listener.startComplain. With URLs [a, b], only a is sent, together with position,
        // reason text, extension, category and the listener.
        if (imageUrls != null && imageUrls.size() > 0) {
            String imageUrl = imageUrls.get(0);
            presenter.commitComplain(position, complainTxt, extension, imageUrl, category, listener);
        }
    }

    public void dismissDialog() {
        // Does nothing if no dialog has been built yet.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
