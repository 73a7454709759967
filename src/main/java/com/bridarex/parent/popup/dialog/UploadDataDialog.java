/*
 * Decides whether to offer an invite-family share popup after an upload, then builds and shows it.
 * showInvite passes two gates: the "jz011000" model must be present and a per-user suppression
 * deadline kept in Remember must have passed. It then posts the upload's ids, the user, baby and
 * school data and an image URL to a share-invitation endpoint, and the response goes to
 * showSharePopup. Every exit reports to PopupManagerListener: onPopupDissmis with false when
 * nothing is shown, and onPopupShow followed by a dismissal with true otherwise. setUploadData
 * must come before showInvite, because without upload data no request is sent.
 */
package com.bridarex.parent.popup.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.home.bean.ShareInvitatePopupBean;
import com.bridarex.parent.home.upload.bean.FileBean;
import com.bridarex.parent.home.upload.bean.UploadDataBean;
import com.bridarex.parent.invitefamily.stat.InviteFamilyTracker;
import com.bridarex.parent.popup.PopupManagerListener;
import com.bridarex.parent.popup.bean.PopupCounterBean;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.H5UrlBuilder;
import com.bridarex.utils.PageCounter;
import com.calvorix.events.EventTracker;
import com.calvorix.util.Remember;
import com.quatevex.common.Core;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.sharesdk.ShareData;

import onekeyshare.ShareTools;

public class UploadDataDialog {
    //弹框id
    private String popupCode = "R0004";
    /**
     * Set by showInvite once both gates pass, then read by the request callbacks, showSharePopup
     * and the dismiss listener.
     */
    private String popupId;
    PopupCounterBean popupBean;
    /**
     * Holds the dialog last built by showSharePopup; the click handlers dismiss whatever this
     * field holds when they run.
     */
    Dialog dialog;
    private UploadDataBean uploadData;

    public PopupCounterBean getPopupBean() {
        return popupBean;
    }

    public void setPopupBean(PopupCounterBean popupBean) {
        this.popupBean = popupBean;
    }


    public void setUploadData(UploadDataBean uploadData) {
        this.uploadData = uploadData;
    }

    /**
     * 获取微信分享所需的云url
     */
    public String getCloudUrl() {
        // Gives the first file's cloud URL only for content types 8 and 10, and "" in every other
        // case: no upload data, an empty file list, or another type. For example, type 8 with
        // files gives the first file's URL, while type 5 gives "".
        String cloudUrl = "";
        if (uploadData == null) return cloudUrl;
        FileBean fileBean = null;
        if (!CollectionUtils.isEmpty(uploadData.getFileDatas())) {
            fileBean = uploadData.getFileDatas().get(0);
        }


        if (fileBean == null || (uploadData.getContentType() != 8 && uploadData.getContentType() != 10)) {
            return cloudUrl;
        }

        cloudUrl = fileBean.getCloudUrl();
        return cloudUrl;
    }

    public void showInvite(ActivityInterface activityInterface, String popupId, PopupManagerListener listener) {

        //判断是否有该功能
        if (!ModelInfoManager.getInstance().hasModel("jz011000")) {
            if (listener != null) {
                listener.onPopupDissmis(popupId, popupCode, false);
            }
            return;
        }

        //时间控制
        long lastTime = Remember.getLong("guide_record_invite_time_" + UserManager.getInstance().getUserInfo().getUserid(), -1L);
        // The <= comparison keeps the popup suppressed up to and including the deadline
        // millisecond.
        if (System.currentTimeMillis() <= lastTime) {
            if (listener != null) {
                listener.onPopupDissmis(popupId, popupCode, false);
            }
            return;
        }

        // Assigned only after both gates pass. The dismiss calls above report the passed id.
        this.popupId = popupId;
        // The start is reported before the network request, so every later path must end in a
        // dismissal report.
        listener.onPopupStart(popupId, popupCode);

        // With no upload data, no request is made and the popup is reported as not shown.
        if (uploadData != null) {
            // The request carries the upload's feed, content and type ids, the school and user
            // ids, the current baby's uid, name and student id, and the cloud image URL.
            CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/growth/note/shareinvitationpopup/v1.0", 1, false);
            param.put("feedId", uploadData.getFeedId());
            param.put("contentId", uploadData.getContentId());
            param.put("contentType", "" + uploadData.getContentType());
            param.put("schoolId", UserManager.getInstance().getSchoolInfo().getSchoolid());

            param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
            param.put("babyId", UserManager.getInstance().getCurrentBaby().getBabyuid());
            param.put("babyName", UserManager.getInstance().getCurrentBaby().getTruename());
            param.put("studentId", UserManager.getInstance().getCurrentBaby().getStudentid());
            // This can be "" when the content type isn't 8 or 10 or there are no files.
            param.put("imageUrl", getCloudUrl());
            HttpManager.requestPostingToMainThread(param, new ParseTaskListener<ShareInvitatePopupBean>(ShareInvitatePopupBean.class) {
                @Override
                public boolean hasCanceled() {
                    return false;
                }

                @Override
                public void onTaskError(ResultBean2 errorResult) {
                    // A failed request reports not-shown using the popupId stored for this run.
                    super.onTaskError(errorResult);
                    if (listener != null) {
                        listener.onPopupDissmis(UploadDataDialog.this.popupId, popupCode, false);
                    }
                }

                @Override
                public void onResult(ShareInvitatePopupBean shareInvitatePopupBean) {
                    if (shareInvitatePopupBean == null) {
                        listener.onPopupDissmis(UploadDataDialog.this.popupId, popupCode, false);
                    } else {
                        // A non-null response still passes the isShowPopup check in showSharePopup
                        // before anything is shown.
                        showSharePopup(activityInterface, shareInvitatePopupBean, listener);
                    }
                }
            });

        } else if (listener != null) {
            listener.onPopupDissmis(popupId, popupCode, false);
        }
    }

    public void showSharePopup(ActivityInterface activityInterface, ShareInvitatePopupBean bean, PopupManagerListener listener) {
        // A null bean and a bean whose isShowPopup is false both end as not-shown, and no view is
        // inflated.
        if (bean == null) {
            if (listener != null) {
                listener.onPopupDissmis(popupId, popupCode, false);
            }
            return;
        }
        if (!bean.isShowPopup()) {
            if (listener != null) {
                listener.onPopupDissmis(popupId, popupCode, false);
            }
            return;
        }
        // The view is inflated with the application context, while the Dialog itself uses the
        // Activity.
        View convertView = LayoutInflater.from(activityInterface.getActivity().getApplicationContext()).inflate(R.layout.dlg_guide_record_share, null);

        convertView.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismissing first fires the dismiss listener, which reports shown=true, and only
                // then starts the WeChat share.
                if (dialog != null) dialog.dismiss();

                shareToWeixin(activityInterface, bean);
            }
        });

        convertView.findViewById(R.id.rtv_dlg_no_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) dialog.dismiss();
                // Besides dismissing, this writes a deadline that makes showInvite skip the popup
                // until it passes.
                suppressInviteForDays(bean);
            }
        });

        convertView.findViewById(R.id.iv_dlg_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) dialog.dismiss();
                EventTracker.track("05_42_clickShareWeixinCloseBtn");
            }
        });

        TextView tvShareBottomTitle = convertView.findViewById(R.id.tv_invite_top_content);
        tvShareBottomTitle.setText(bean.getTitle());

        TextView tvShareBtn = convertView.findViewById(R.id.tv_btn_text);
        tvShareBtn.setText(bean.getShareBtnText());
        TextView tv = convertView.findViewById(R.id.rtv_dlg_no_show);
        tv.setText(bean.getNotRemindBtnText());

        TextView tvContent = convertView.findViewById(R.id.tv_invite_center_content);


        // The spans color the first character and characters 5–6 of the subtitle. With a
        // 4-character subtitle the first span applies, the second setSpan throws, the exception is
        // caught, and the text is still set with one colored character.
        SpannableStringBuilder style = new SpannableStringBuilder(bean.getSubTitle());
        try {
            //设置文字的前景色
            style.setSpan(new ForegroundColorSpan(0xFFFF5000), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(0xFFFF5000), 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvContent.setText(style);

        // If the Activity is finishing, no dialog is built and the run ends as not-shown.
        if (activityInterface.getActivity().getApplicationContext() != null && !activityInterface.getActivity().isFinishing()) {
            dialog = new Dialog(activityInterface.getActivity(), R.style.Theme_dialog);
            dialog.setContentView(convertView);
            // Not cancelable, so only the three buttons close the dialog, and each of them
            // dismisses it.
            dialog.setCancelable(false);
            dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // The width is 80% of the screen's short side; for example, a short side of 1080 px
            // gives 864 px.
            layoutParams.width = (int) (DisplayUtils2.shortSide * 0.8);
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (listener != null) {
                        listener.onPopupDissmis(UploadDataDialog.this.popupId, popupCode, true);
                    }

                }
            });

            // If the manager refuses, the dialog is built but never shown, so its dismiss listener
            // never fires and no further report is made.
            boolean prepare = listener.onPopupPrepare(popupId, popupCode);
            if (prepare) {
                SBApplication.getInstance();
                UmengStats.onEventParam(Core.getContext(), "ev_invite_step1_display", "growth");
                InviteFamilyTracker.reportStep1Display(28);
                dialog.show();
                listener.onPopupShow(popupId, popupCode, dialog);
                PageCounter.startPage("invite_dialog_show_days");
            }

        } else {
            if (listener != null) {
                listener.onPopupDissmis(popupId, popupCode, false);
            }
        }
    }

    /**
     * 发送微信好友
     */
    public void shareToWeixin(ActivityInterface activityInterface, ShareInvitatePopupBean bean) {
        // Without a link object nothing happens, not even tracking.
        if (bean.getLink() != null) {
            EventTracker.track("05_44_clickShareWeixinFriendsBtn");

            SBApplication.getInstance();
            UmengStats.onEventParam(Core.getContext(), "ev_invite_step2_weixin_try", "growth");
            InviteFamilyTracker.reportStep2WeixinTry(28);

            String shareUrl = H5UrlBuilder.getShareInviteUrl(bean.getShareRecordId(), "A1", 28);
            // A missing image object gives an empty image URL rather than a null one.
            String shareImg = bean.getLink().getImage() != null ? bean.getLink().getImage().getImageUrl() : "";

            CommonUtils.shareToWeixinWithListener(activityInterface.getActivity(), shareUrl, shareImg, bean.getLink().getTitle(), bean.getLink().getSubTitle(), new ShareTools.ShareStateListener() {
                @Override
                public void onShareSucc(ShareData shareData) {

                    SBApplication.getInstance();
                    UmengStats.onEventParam(Core.getContext(), "ev_invite_step2_weixin_suc", "growth");
                    InviteFamilyTracker.reportStep2WeixinSuccess(28);

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onShareError(ShareData shareData) {

                }
            });
        }
    }

    /**
     * 在指定天数内不再提醒
     */
    public void suppressInviteForDays(ShareInvitatePopupBean bean) {
        EventTracker.track("05_43_clickStopShowingAgainShareWeixinBtn");
        // The deadline is now plus getShowInvitation() days in milliseconds, and 24L keeps the
        // multiplication in long arithmetic. For example, 3 days adds 3 × 86,400,000 = 259,200,000
        // ms, and showInvite stays silent until then.
        Remember.putLong("guide_record_invite_time_" + UserManager.getInstance().getUserInfo().getUserid(), System.currentTimeMillis() + bean.getShowInvitation() * 24L * 60 * 60 * 1000);
    }
}
