/*
 * Builds a share sheet anchored to the bottom of the screen and routes taps on its buttons either
 * to a caller's ShareClickListener or to built-in ShareBuilder shares for WeChat, Moments, QQ and
 * Qzone. Callers set labels, visibility, stat codes, tags and the content mode through setters.
 * They then call show, which stores the link, image, text and suffix that the share methods read.
 * A tap closes the dialog and, when a listener is set, reports onCancel before the button's own
 * callback. Setter values persist across show calls, and the share methods change shareText,
 * shareSuffix and shareLink in place.
 */
package com.quatevex.subscription.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.StringUtils3;
import com.calvorix.events.EventTracker;
import com.quatevex.onekeyshare.ShareBuilder;
import com.quatevex.subscription.R;
import com.quatevex.subscription.utils.statistics.StatisticsTools;

public class ShareDlgHelper implements View.OnClickListener {
    /**
     * shareType is compared with these constants. The photo type selects the photo click events,
     * and the two family types add handling when the dialog is shown and dismissed.
     */
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_ARTICLE = 2;
    public static final int TYPE_FAMILY_INSTALL=3;
    public static final int TYPE_FAMILY_OTHER=4;
    private Activity activity;

    private Dialog dialog;
    private int shareType;
    private int sourceType;
    /**
     * Is 0 when the five-argument show is used, and is passed on to every ShareBuilder.
     */
    private int extraCode;
    public String source;

    private String shareLink;
    private String shareImage;


    private String shareText;
    private String shareSuffix;
    private String inviteLabel;
    private String wechatLabel;
    private String qqLabel;

    private String dialogTitle;
    private String dialogTip;

    /**
     * Set only by setCustomImage and never cleared, so once that setter runs, the WeChat and
     * Moments shares always take the custom path; QQ and Qzone do not read it.
     */
    private boolean useCustom = false;
    private boolean useWeChatUrl = false;
    private boolean smsVisible = false;
    private boolean inviteVisible = false;

    private boolean phoneNumVisible = false;
    private boolean familyVisible = false;

    private boolean wechatVisible = true;
    private boolean momentsVisible = true;
    private boolean qqZoomVisible = true;

    private boolean useCustomImage;
    private String customImageData;

    /**
     * Set by setShareImage. show overwrites shareImage with its own argument, so the image URL
     * must also be passed to show to be used.
     */
    private boolean useImageShare = false;
    private boolean simpleLayout = false;
    private boolean enabled = true;

    private String eventCode;
    private String statTagA;
    private String statTagB;
    /**
     * Starts as empty, so createShareBuilder uses the constructor without a tag until a tag is
     * set.
     */
    private String statTag = "";

    private String firstStatCode;
    private String secondStatCode;

    private String altTitle;

    private String momentsTag;
    private String wechatTag;

    private boolean isAudio;
    private String audioUrl;
    private String artist;

    /**
     * a is reported on WeChat taps, b on Moments taps, and c is sent with both and also given to
     * ShareBuilder.
     */
    public void setStatTags(String a, String b, String c) {
        statTagA = a;
        statTagB = b;
        statTag = c;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setShareType(int sharetype) {
        this.shareType = sharetype;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSmsVisible(boolean smsVisible) {
        this.smsVisible = smsVisible;
    }

    public void setFamilyVisible(boolean familyVisible){
        this.familyVisible = familyVisible;
    }

    public void setPhoneNumVisible(boolean phoneNumVisible){
        this.phoneNumVisible = phoneNumVisible;
    }

    public void setInviteVisible(boolean inviteVisible) {
        this.inviteVisible = inviteVisible;
    }

    public void setDialogTip(String dialogTip) {
        this.dialogTip = dialogTip;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setWechatLabel(String wechatLabel) {
        this.wechatLabel = wechatLabel;
    }

    public void setQqLabel(String qqLabel) {
        this.qqLabel = qqLabel;
    }

    public void setInviteLabel(String label) {
        this.inviteLabel = label;
    }

    public String getInviteLabel() {
        return inviteLabel;
    }

    public void setMomentsVisible(boolean momentsVisible) {
        this.momentsVisible = momentsVisible;
    }

    public void setQqZoomVisible(boolean qqZoomVisible) {
        this.qqZoomVisible = qqZoomVisible;
    }

    public void setWechatVisible(boolean wechatVisible) {
        this.wechatVisible = wechatVisible;
    }

    public void setSimpleLayout(boolean simpleLayout) {
        this.simpleLayout = simpleLayout;
    }

    public ShareDlgHelper(Activity activity) {
        this.activity = activity;
    }

    public void setClickListener(ShareClickListener listener) {
        clickListener = listener;
    }

    /**
     * Also sets useCustom to true even when useCustomImage is false.
     */
    public void setCustomImage(boolean useCustomImage, String customImageData) {
        this.useCustom = true;
        this.useCustomImage = useCustomImage;
        this.customImageData = customImageData;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    /**
     * The first code is tracked on WeChat shares and the second on Moments shares.
     */
    public void setStatCodes(String firstStatCode, String secondStatCode) {
        this.firstStatCode = firstStatCode;
        this.secondStatCode = secondStatCode;
    }

    public void setUseWeChatUrl(boolean useWeChatUrl) {
        this.useWeChatUrl = useWeChatUrl;
    }

    public void setStatTag(String statTag) {
        this.statTag = statTag;
    }

    public void setShareImage(String imgUrl) {
        this.useImageShare = true;
        this.shareImage = imgUrl;
    }

    public void setAltTitle(String altTitle) {
        this.altTitle = altTitle;
    }

    /**
     * Marks the share as an audio (the track's play url and artist). ShareBuilder has no music
     * share, so the platforms still get the link share.
     */
    public void setAudio(boolean isAudio, String audioUrl) {
        this.isAudio = isAudio;
        this.audioUrl = audioUrl;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void show(String shareLink, String shareImage, String shareText
            , String shareSuffix, int sourceType) {
        show(shareLink, shareImage, shareText, shareSuffix, sourceType, 0);
    }

    /**
     * The arguments are stored before the check for an open dialog, so a call made while the sheet
     * is showing still replaces the content that its buttons will share.
     */
    public void show(String shareLink, String shareImage, String shareText
            , String shareSuffix, int sourceType, int extraCode) {
        this.shareLink = shareLink;
        this.shareImage = shareImage;

        this.shareText = shareText;
        this.shareSuffix = shareSuffix;

        this.sourceType = sourceType;
        this.extraCode = extraCode;

        try {
            if (dialog != null && dialog.isShowing()) {
                return;
            }

            LayoutInflater layoutInflater = activity.getLayoutInflater();
            View share = layoutInflater.inflate(R.layout.dlg_share_article, null);

            FontTextView titleTextView = (FontTextView) share.findViewById(R.id.share_dialog_title);
            FontTextView tipTextView = (FontTextView) share.findViewById(R.id.share_dialog_tip);


            // When empty, the title and tip keep the values from the layout.
            if (!StringUtils3.isEmpty(dialogTitle)) {
                titleTextView.setText(dialogTitle);
            }

            if (!StringUtils3.isEmpty(dialogTip)) {
                tipTextView.setVisibility(View.VISIBLE);
                tipTextView.setText(dialogTip);
            }

            View bottomBtn = share.findViewById(R.id.btn_cancel);
            bottomBtn.setOnClickListener(this);

            FontTextView weChatText = (FontTextView) share.findViewById(R.id.tv_wechat);
            if (!TextUtils.isEmpty(wechatLabel)) {
                weChatText.setText(wechatLabel);
            }
            weChatText.setOnClickListener(this);

            FontTextView qqChatText = (FontTextView) share.findViewById(R.id.tv_qqchat);
            if (!StringUtils3.isEmpty(qqLabel)) {
                qqChatText.setText(qqLabel);
            }
            qqChatText.setOnClickListener(this);

            View friendChatText = share.findViewById(R.id.tv_wechatmoments);
            friendChatText.setOnClickListener(this);

            View qqZoom = share.findViewById(R.id.tv_qqzoom);
            qqZoom.setOnClickListener(this);

            View phone = share.findViewById(R.id.tv_sms);
            phone.setOnClickListener(this);

            FontTextView bottomInvite = (FontTextView) share.findViewById(R.id.bottom_invite);
            bottomInvite.setOnClickListener(this);

            // Phone-number and family visibility apply in every layout. SMS and invite visibility
            // apply only in the simple layout, and the full layout forces the WeChat and Moments
            // buttons to show.
            FontTextView phoneNum = (FontTextView) share.findViewById(R.id.tv_phone_num);
            if (phoneNumVisible) {
                phoneNum.setVisibility(View.VISIBLE);
            } else {
                phoneNum.setVisibility(View.GONE);
            }
            phoneNum.setOnClickListener(this);

            FontTextView family = (FontTextView) share.findViewById(R.id.tv_family);
            if (familyVisible) {
                family.setVisibility(View.VISIBLE);
            } else {
                family.setVisibility(View.GONE);
            }
            family.setOnClickListener(this);

            if (!StringUtils3.isEmpty(inviteLabel)) {
                bottomInvite.setText(inviteLabel);
            }

            if (simpleLayout) {
                if (smsVisible) {
                    phone.setVisibility(View.VISIBLE);
                } else {
                    phone.setVisibility(View.GONE);
                }

                if (inviteVisible) {
                    bottomInvite.setVisibility(View.VISIBLE);
                } else {
                    bottomInvite.setVisibility(View.GONE);
                }
            } else {
                weChatText.setVisibility(View.VISIBLE);
                friendChatText.setVisibility(View.VISIBLE);
            }

            // The view is already built at this point; a finishing activity ends here without a
            // dialog.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            dialog = new Dialog(activity, R.style.Theme_dialog);
            dialog.setContentView(share);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(shareType ==TYPE_FAMILY_INSTALL||shareType ==TYPE_FAMILY_OTHER){
                        Log.i("zqr","dismiss then classname="+ ActivityClassRecorder.getClassName());
                        ActivityClassRecorder.setClassName(ActivityClassRecorder.getClassName());
                    }
                }
            });
            Window mWindow = dialog.getWindow();

            // Bottom gravity, full screen width and the up/down animation make the dialog a bottom
            // sheet.
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;

            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            lp.width = metrics.widthPixels;
            mWindow.setAttributes(lp);
            mWindow.setWindowAnimations(R.style.anim_dlg_updown);

            dialog.show();

            // Tracked only after the dialog is shown, so an early return or an exception records
            // no event.
            if (!TextUtils.isEmpty(eventCode)) {
                EventTracker.track(eventCode);
            }

            // The family types start a duration record under a fixed key when the sheet appears.
            if(shareType ==TYPE_FAMILY_INSTALL){
                Log.i("zqr","show dlg improvefamilyinfoinstall");
                new ZTHDialogDuration().onDlgShow("improvefamilyinfoinstall");
            }else if(shareType ==TYPE_FAMILY_OTHER){
                Log.i("zqr","show dlg improvefamilyinfoother");
                new ZTHDialogDuration().onDlgShow("improvefamilyinfoother");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Chooses one mode in this order: custom, then image, then WeChat URL, then plain. Example in
     * custom mode with altTitle "A", text "T" and suffix "S": the suffix becomes share_tag
     * formatted with "T" followed by "S", and the text becomes "A". The fields are rewritten in
     * place, so a second tap wraps them again. In the same way, "&sharetype=weixin" is appended on
     * every tap and expects a link that already has a query string.
     */
    private void shareToWeChat() {
        try {
            if (!TextUtils.isEmpty(firstStatCode)) {
                EventTracker.track(firstStatCode);
            }
            if (!TextUtils.isEmpty(statTagA)) {
                StatisticsTools.getInstance().onClickEvent(statTagA, statTag);
            }

            ShareBuilder builder = createShareBuilder();

            if (useCustom) {
                if (!TextUtils.isEmpty(altTitle)) {
                    shareSuffix = activity.getResources().getString(R.string.share_tag ,shareText) + shareSuffix;
                    shareText = altTitle;
                }
                builder.shareWeChatCustom(useCustomImage, customImageData, shareLink, shareImage, shareText, shareSuffix);
            } else if (useImageShare) {
                builder.shareWeChatImage(shareImage);
            } else if (useWeChatUrl){
                shareLink += "&sharetype=weixin";
                builder.shareWeChat(shareLink, shareImage, shareText, shareSuffix);
            } else {
                builder.shareWeChat(shareLink, shareImage, shareText, shareSuffix);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The tag-taking constructor is used only when statTag is non-empty.
     */
    private ShareBuilder createShareBuilder() {
        if(TextUtils.isEmpty(statTag)) {
            return new ShareBuilder(activity, sourceType, extraCode);
        }

        return new ShareBuilder(activity, sourceType, statTag, extraCode);
    }

    /**
     * Image mode passes the image URL as both the link and the image, with an empty summary.
     * WeChat-URL mode appends the qq marker and uses the suffix as the summary. The custom mode
     * does not apply here.
     */
    private void shareToQq() {
        try {
            ShareBuilder builder = createShareBuilder();
            if (useImageShare) {
                builder.shareQqLink(shareImage, shareImage, "");
            } else if (useWeChatUrl) {
                shareLink += "&sharetype=qq";
                builder.shareQqLink(shareLink, shareImage, shareSuffix);
            } else {
                builder.shareQq(shareLink, shareImage, shareText, shareSuffix);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Has no try block of its own; an exception goes to the catch in onClick.
     */
    private void shareToQzone() {
        ShareBuilder builder = createShareBuilder();
        builder.shareQzone(shareLink, shareImage, shareText, shareSuffix);
    }

    /**
     * The tags are added before the mode is chosen: wechatTag is formatted and placed before the
     * text, and momentsTag before the suffix. In custom mode with altTitle, the tagged text then
     * moves into the suffix. Link mode sends the text, or the suffix when the text is empty.
     */
    private void shareToMoments() {
        try {
            if (!TextUtils.isEmpty(secondStatCode)) {
                EventTracker.track(secondStatCode);
            }
            if (!TextUtils.isEmpty(statTagB)) {
                StatisticsTools.getInstance().onClickEvent(statTagB, statTag);
            }

            if(!TextUtils.isEmpty(wechatTag)){
                shareText = activity.getResources().getString(R.string.share_tag
                        , wechatTag) + shareText;
            }

            if(!TextUtils.isEmpty(momentsTag)){
                shareSuffix = activity.getResources().getString(R.string.share_tag
                        , momentsTag) + shareSuffix;
            }

            ShareBuilder builder = createShareBuilder();
            if (useCustom) {
                if (!TextUtils.isEmpty(altTitle)) {
                    shareSuffix = activity.getResources().getString(R.string.share_tag ,shareText) + shareSuffix;
                    shareText = altTitle;
                }
                builder.shareMomentsCustom(useCustomImage, customImageData, shareLink, shareImage, shareText, shareSuffix);
            } else if (useImageShare) {
                builder.shareMomentsImage(shareImage);
            } else if (useWeChatUrl) {
                shareLink += "&sharetype=weixin";
                builder.shareMomentsLink(shareLink, shareImage, TextUtils.isEmpty(shareText) ? shareSuffix : shareText);
            } else {
                builder.shareMoments(shareLink, shareImage, shareText, shareSuffix);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Empty bodies let callers override only the callbacks they need. Any non-null listener, this
     * one included, replaces the built-in shares on the four platform buttons.
     */
    public static class NoOpShareClickListener implements ShareClickListener {
        @Override
        public void onWeChatClick() {

        }

        @Override
        public void onWeFriendClick() {

        }

        @Override
        public void onQQClick() {

        }

        @Override
        public void onQQZoomClick() {

        }

        @Override
        public void onSmsClick() {

        }

        @Override
        public void onPhoneClick() {

        }

        @Override
        public void onBottomInviteClick() {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onFamilyClick() {

        }

        @Override
        public void onPhoneNumClick(){

        }

    }

    /**
     * onWeFriendClick answers the Moments button and onQQZoomClick the Qzone button.
     */
    public interface ShareClickListener {
        void onWeChatClick();

        void onWeFriendClick();

        void onQQClick();

        void onQQZoomClick();

        void onSmsClick();

        void onPhoneClick();

        void onBottomInviteClick();

        void onCancel();

        void onFamilyClick();

        void onPhoneNumClick();
    }

    private ShareClickListener clickListener;

    /**
     * Every tap first closes the dialog and, when a listener is set, fires onCancel. Only then is
     * the tapped button dispatched, so onCancel also comes before the platform callbacks.
     */
    @Override
    public void onClick(View view) {
        try {
            if(view.getId() == R.id.btn_cancel){
                EventTracker.track("02_22_22_clickCancelShareMarking");
            }
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;

                if (clickListener != null) {
                    clickListener.onCancel();
                }
            }

            // library R ids are not constants, so no switch here
            int id = view.getId();
            if (id == R.id.tv_wechat) {
                if (clickListener != null) {
                    clickListener.onWeChatClick();
                } else {
                    // Without a listener, photo shares track the photo event, and other shares are
                    // tracked only when sourceType is 12.
                    if(shareType == TYPE_PHOTO){
                        EventTracker.track("02_08_08_clickSharePhotoByWeixin");
                    } else{
                        if (sourceType == 12) {
                            EventTracker.track("23_12_clickShareByWechat");
                        }
                    }
                    shareToWeChat();
                }
            } else if (id == R.id.tv_qqchat) {
                if (clickListener != null) {
                    clickListener.onQQClick();
                } else {
                    shareToQq();
                }
            } else if (id == R.id.tv_qqzoom) {
                if (clickListener != null) {
                    clickListener.onQQZoomClick();
                } else {
                    shareToQzone();
                }
            } else if (id == R.id.tv_wechatmoments) {
                if (clickListener != null) {
                    clickListener.onWeFriendClick();
                } else {
                    if(shareType == TYPE_PHOTO){
                        EventTracker.track("02_08_09_clickSharePhotoByPengyouquan");
                    } else{
                        if (sourceType == 12) {
                            EventTracker.track("23_13_clickShareByMoment");
                        }
                    }
                    shareToMoments();
                }
            } else if (id == R.id.tv_sms) {
                // SMS, invite, phone-number and family taps act only through the listener; with
                // none, they just close the dialog.
                if (clickListener != null) {
                    clickListener.onSmsClick();
                }
            } else if (id == R.id.bottom_invite) {
                if (clickListener != null) {
                    clickListener.onBottomInviteClick();
                }
            } else if (id == R.id.tv_phone_num) {
                if (clickListener != null) {
                    clickListener.onPhoneNumClick();
                }
            } else if (id == R.id.tv_family) {
                if (clickListener != null) {
                    clickListener.onFamilyClick();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the dialog if an exception was thrown before the dismissal above; otherwise
            // dialog is already null here.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    /**
     * Used only by the Moments share, which places it before the suffix.
     */
    public void setMomentsTag(String momentsTag) {
        this.momentsTag = momentsTag;
    }

    /**
     * Despite the name, it is also read only by the Moments share, which places it before the
     * text.
     */
    public void setWechatTag(String wechatTag) {
        this.wechatTag = wechatTag;
    }
}
