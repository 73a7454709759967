/*
 * Shows a bottom-anchored share sheet and turns its button clicks into shares or listener
 * callbacks. Callers fill the share content and display switches, then call showShareDialog, which
 * stores the link, title, image and text and inflates and binds the dialog. A click dismisses the
 * dialog, tells the listener, and either hands the choice to the listener or runs the matching
 * share method. The share methods pass the stored content to the ShareTools that the subclass
 * supplies, with this object as the state listener. Success, error and cancel results are passed
 * on to the listener, and each of them clears the activity reference.
 */
package onekeyshare;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.quatevex.common.utils.StringUtils2;
import com.quatevex.sharesdk.R;
import com.quatevex.sharesdk.ShareData;
import com.calvorix.view.FontTextView;

/**
 * The sheet's content (ShareParams) and button switches (ShareOptions) are kept in this object.
 * Both outlive a single dialog, so values set before one showing carry over to the next.
 */
public abstract class BaseShareDlgHelper implements View.OnClickListener, ShareTools.ShareStateListener {

    private static final String LOG_TAG = "BaseShareDlgHelper";
    protected Activity activity;
    private ShareParams shareContent;
    private Dialog dialog;
    private ShareOptions displayOptions;//控制按钮 显示/不显示
    /**
     * Every share method calls this each time it shares, so a subclass may return a new or a
     * shared ShareTools instance.
     */
    public abstract ShareTools getShareTools();

    private ShareClickListener clickListener;

    /**
     * Created on first use, so this never returns null. A later setDisplayOptions(null) makes the
     * next call build a fresh default set.
     */
    public ShareOptions getDisplayOptions() {
        if (displayOptions == null) {
            displayOptions = new ShareOptions();
        }
        return displayOptions;
    }

    public void setDisplayOptions(ShareOptions displayOptions) {
        this.displayOptions = displayOptions;
    }

    /**
     * Lazily created in the same way as the display options. It never returns null, and
     * setShareContent(null) resets it to an empty ShareParams on the next access.
     */
    public ShareParams getShareContent() {
        if (shareContent == null) {
            shareContent = new ShareParams();
        }
        return shareContent;
    }

    public void setShareContent(ShareParams shareContent) {
        this.shareContent = shareContent;
    }

    /** The switches under the name the shop screen uses. */
    public ShareOptions getShareOptions() {
        return getDisplayOptions();
    }

    /** The dialog's own texts (heading, the tip under it, the WeChat button), kept in the share content. */
    public TextConfig getTextConfig() {
        // A new wrapper is returned on each call. It holds no state of its own, so any instance
        // writes into the same share content.
        return new TextConfig();
    }

    /**
     * Inner class whose setters write straight through to the enclosing helper's share content.
     * Set texts before showShareDialog, because bindDialogViews reads them only while building the
     * view.
     */
    public class TextConfig {
        public void setTitle(String title) {
            getShareContent().setDialogTitle(title);
        }

        public void setSubtitle(String subtitle) {
            // The subtitle is stored in the mini-program-id field of the share content.
            // bindDialogViews reads that field back as the tip text under the heading.
            getShareContent().setMiniProgramId(subtitle);
        }

        public void setWeChatText(String text) {
            getShareContent().setWeChatText(text);
        }

        /** The text under the heading (the tip), under the name the invite screens use. */
        public void setContent(String content) {
            setSubtitle(content);
        }

        public void setWeChatLabel(String text) {
            setWeChatText(text);
        }
    }

    public void setClickListener(ShareClickListener listener) {
        clickListener = listener;
    }

    /**
     * Stores the content first and then builds the dialog. A call made while a dialog is already
     * showing therefore still replaces the stored content, but returns without showing a second
     * dialog. Any exception is printed and swallowed.
     */
    public void showShareDialog(Activity current, String shareToUrl, String title, String imageUrl, String content, int type) {
        activity = current;
        // Within this class the title field of the share content holds the link. The share methods
        // below add the sharetype query to it, while the title argument goes into the page-URL
        // field.
        getShareContent().setTitle(shareToUrl);
        getShareContent().setPageUrl(title);
        getShareContent().setImageUrl(imageUrl);
        getShareContent().setText(content);
        // The type is kept as the order value of the display options.
        getDisplayOptions().setOrder(type);
        try {
            // This check keeps a second click on the caller's share button from stacking two
            // sheets.
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            LayoutInflater inflater = current.getLayoutInflater();
            // Inflated with no parent, and its buttons are bound before the dialog exists. The
            // content is then attached with setContentView.
            View alertDialogView = inflater.inflate(R.layout.dlg_share_life_record, null);
            bindDialogViews(alertDialogView);
            // If the activity is finishing, no dialog is created and onShow is not called, but the
            // content fields set above remain.
            if (current != null && !current.isFinishing()) {
                dialog = new Dialog(current, R.style.Theme_dialog);
                dialog.setContentView(alertDialogView);
                // The listener's onDismiss fires for every way the dialog closes, including the
                // dismissals done in onClick.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (clickListener != null) {
                            clickListener.onDismiss();
                        }
                    }
                });

                // Bottom gravity plus a width equal to the screen's pixel width makes a full-width
                // sheet. For example, a display 1080 px wide gives params.width = 1080.
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.gravity = Gravity.BOTTOM;

                // 对话框宽度铺满屏幕
                DisplayMetrics dm = new DisplayMetrics();
                current.getWindowManager().getDefaultDisplay().getMetrics(dm);
                params.width = dm.widthPixels;
                dialog.getWindow().setAttributes(params);
                dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
                dialog.show();
                // onShow is reported only after show() returns. It is skipped on the
                // finishing-activity path.
                if (clickListener != null) {
                    clickListener.onShow();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets texts from the share content, wires every button to this onClick, and picks each
     * button's visibility from the display options.
     */
    private void bindDialogViews(View alertDialogView) {
        FontTextView shareTitle = (FontTextView) alertDialogView.findViewById(R.id.share_dialog_title);
        FontTextView tip = (FontTextView) alertDialogView.findViewById(R.id.share_dialog_tip);
        // A blank dialog title leaves the layout's own heading text. The heading's visibility
        // depends only on isShowTitle.
        if (!StringUtils2.isBlank(getShareContent().getDialogTitle())) shareTitle.setText(getShareContent().getDialogTitle());
        shareTitle.setVisibility(getDisplayOptions().isShowTitle() ? View.VISIBLE : View.GONE);
        // The tip is made visible only when it has text. Otherwise it keeps whatever visibility
        // the layout gives it.
        if (!StringUtils2.isBlank(getShareContent().getMiniProgramId())) {
            tip.setVisibility(View.VISIBLE);
            tip.setText(getShareContent().getMiniProgramId());
        }
        alertDialogView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        FontTextView tvWechat = (FontTextView) alertDialogView.findViewById(R.id.tv_wechat);
        // A non-blank mini-program path replaces the WeChat button's label.
        if (!StringUtils2.isBlank(getShareContent().getMiniProgramPath()))
            tvWechat.setText(getShareContent().getMiniProgramPath());
        tvWechat.setOnClickListener(this);
        FontTextView tvQQChat = (FontTextView) alertDialogView.findViewById(R.id.tv_qqchat);
        tvQQChat.setOnClickListener(this);
        View mTvWechatmoments = alertDialogView.findViewById(R.id.tv_wechatmoments);
        mTvWechatmoments.setOnClickListener(this);
        View mShareToDynamic = alertDialogView.findViewById(R.id.tvIMShare);
        mShareToDynamic.setOnClickListener(this);
        // IM, QZone and SMS are first made visible. The isVisible branch below may hide them
        // again, and the else branch leaves them visible.
        mShareToDynamic.setVisibility(View.VISIBLE);
        View mTvQQZoom = alertDialogView.findViewById(R.id.tv_qqzoom);
        mTvQQZoom.setOnClickListener(this);
        mTvQQZoom.setVisibility(View.VISIBLE);
        View mTvSms = alertDialogView.findViewById(R.id.tv_sms);
        mTvSms.setOnClickListener(this);
        mTvSms.setVisibility(View.VISIBLE);
        FontTextView mTvShareStory = (FontTextView) alertDialogView.findViewById(R.id.bottom_invite);
        mTvShareStory.setOnClickListener(this);
        FontTextView phoneNumTextView = (FontTextView) alertDialogView.findViewById(R.id.tv_phone_num);
        // The phone-number button follows the isShowSina switch, and the family button follows
        // isShowCopy, whichever branch below runs.
        phoneNumTextView.setVisibility(getDisplayOptions().isShowSina() ? View.VISIBLE : View.GONE);
        phoneNumTextView.setOnClickListener(this);
        FontTextView familyTextView = (FontTextView) alertDialogView.findViewById(R.id.tv_family);
        familyTextView.setVisibility(getDisplayOptions().isShowCopy() ? View.VISIBLE : View.GONE);
        familyTextView.setOnClickListener(this);
        if (!StringUtils2.isBlank(getShareContent().getExtraText())) mTvShareStory.setText(getShareContent().getExtraText());

        // When isVisible is set, each button follows one switch: WeChat follows isCancelable, QQ
        // isShowQq, Moments isOutsideTouch, IM isAutoDismiss, QZone isShowQzone, and the bottom
        // invite isShowWechat. SMS is always hidden.
        if (getDisplayOptions().isVisible()) {
            if (getDisplayOptions().isCancelable()) {
                tvWechat.setVisibility(View.VISIBLE);
            } else {
                tvWechat.setVisibility(View.GONE);
            }
            if (getDisplayOptions().isShowQq()) {
                tvQQChat.setVisibility(View.VISIBLE);
            } else {
                tvQQChat.setVisibility(View.GONE);
            }
            if (getDisplayOptions().isOutsideTouch()) {
                mTvWechatmoments.setVisibility(View.VISIBLE);
            } else {
                mTvWechatmoments.setVisibility(View.GONE);
            }
            if (getDisplayOptions().isAutoDismiss()) {
                mShareToDynamic.setVisibility(View.VISIBLE);
            } else {
                mShareToDynamic.setVisibility(View.GONE);
            }
            if (getDisplayOptions().isShowQzone()) {
                mTvQQZoom.setVisibility(View.VISIBLE);
            } else {
                mTvQQZoom.setVisibility(View.GONE);
            }
            mTvSms.setVisibility(View.GONE);
            if (getDisplayOptions().isShowWechat()) {
                mTvShareStory.setVisibility(View.VISIBLE);
            } else {
                mTvShareStory.setVisibility(View.GONE);
            }
        } else {
            // Without isVisible only WeChat and Moments are forced visible. QQ and the bottom
            // invite keep their layout visibility, and IM, QZone and SMS stay visible from above.
            tvWechat.setVisibility(View.VISIBLE);
            mTvWechatmoments.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records the activity before sharing, although the WeChat session path itself does not read
     * it.
     */
    public void shareToWeChatSession(Activity current) {
        activity = current;
        shareUrlToWeChatSession();
    }

    /**
     * Shares the stored link as a web page to a WeChat chat. When isShowSms is on, a
     * sharetype=weixin parameter is added to the link first.
     */
    public void shareUrlToWeChatSession() {
        try {
            if (getDisplayOptions().isShowSms() && !TextUtils.isEmpty(getShareContent().getTitle())) {
                String sharedUrl;
                String shareUrl = getShareContent().getTitle();
                // Examples: "a?" becomes "a?sharetype=weixin", "a?x=1" becomes
                // "a?x=1&sharetype=weixin", and "a" becomes "a?sharetype=weixin".
                if (shareUrl.contains("?") && shareUrl.endsWith("?")) {
                    sharedUrl = shareUrl + "sharetype=weixin";
                } else {
                    if (shareUrl.contains("?")) {
                        sharedUrl = shareUrl + "&sharetype=weixin";
                    } else {
                        sharedUrl = shareUrl + "?sharetype=weixin";
                    }
                }
                // The tagged link replaces the stored title. The change stays in the share content
                // for every later share made from this helper.
                getShareContent().setTitle(sharedUrl);
            }
            // Passes the link, page URL, image resource and URL, text, mini-program flag, file
            // path and comment, with this object as the result listener.
            getShareTools().shareWebPage(getShareContent().getTitle(), getShareContent().getPageUrl(),
                    getShareContent().getImageResId(), getShareContent().getImageUrl(), getShareContent().getText(),
                    getShareContent().isMiniProgram(), getShareContent().getFilePath(), getShareContent().getComment(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bitmap and image-URL methods below bypass the stored content and pass only their
     * argument and this listener to ShareTools.
     */
    public void shareBitmapToWeChatSession(Bitmap bitmap) {
        try {
            getShareTools().shareToWechatFriends(bitmap, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareBitmapToWeChatMoments(Bitmap bitmap) {
        try {
            getShareTools().shareToWechatMoments(bitmap, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareBitmapToQQ(Bitmap bitmap) {
        try {
            getShareTools().shareToQq(bitmap, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike its neighbours this has no try block, so an exception from ShareTools reaches the
     * caller. The same holds for shareUrlToQZone and shareToQZone.
     */
    public void shareBitmapToQZone(Bitmap bitmap) {
        getShareTools().shareToQzone(bitmap, this);
    }

    public void shareUrlToWeChatSession(String imageUrl) {
        try {
            getShareTools().shareToWechatFriends(imageUrl, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareUrlToWeChatMoments(String imageUrl) {
        try {
            getShareTools().shareToWechatMoments(imageUrl, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareUrlToQQ(String imageUrl) {
        try {
            getShareTools().shareToQq(imageUrl, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareUrlToQZone(String imageUrl) {
        getShareTools().shareToQzone(imageUrl, this);
    }

    public void shareToQZone() {
        getShareTools().shareToQzone(getShareContent().getTitle(), getShareContent().getPageUrl(),
                getShareContent().getImageResId(), getShareContent().getImageUrl(), getShareContent().getText(), this);
    }

    /**
     * Uses the same link tagging as the WeChat session share, but with sharetype=qq, so "a?x=1"
     * becomes "a?x=1&sharetype=qq".
     */
    public void shareToQQ() {
        try {
            if (getDisplayOptions().isShowSms() && !TextUtils.isEmpty(getShareContent().getTitle())) {
                String sharedUrl;
                String shareUrl = getShareContent().getTitle();
                if (shareUrl.contains("?") && shareUrl.endsWith("?")) {
                    sharedUrl = shareUrl + "sharetype=qq";
                } else {
                    if (shareUrl.contains("?")) {
                        sharedUrl = shareUrl + "&sharetype=qq";
                    } else {
                        sharedUrl = shareUrl + "?sharetype=qq";
                    }
                }
                getShareContent().setTitle(sharedUrl);
            }
            getShareTools().shareToQq(getShareContent().getTitle(), getShareContent().getPageUrl(),
                    getShareContent().getImageResId(), getShareContent().getImageUrl(), getShareContent().getText(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity must be set here or by showShareDialog before the Moments share, because that
     * share reads string resources from it.
     */
    public void shareToWeChatMoments(Activity current) {
        activity = current;
        shareUrlToWeChatMoments();
    }

    public void shareUrlToWeChatMoments() {
        try {
            // A non-empty image-URL tag is formatted into the share_tag string and put in front of
            // the stored image URL. A non-empty video URL is put in front of the text in the same
            // way. Both results are written back into the share content.
            if (!TextUtils.isEmpty(getShareContent().getImageUrlTag())) {
                getShareContent().setImageUrl(activity.getResources().getString(R.string.share_tag,
                        getShareContent().getImageUrlTag()) + getShareContent().getImageUrl());
            }

            if (!TextUtils.isEmpty(getShareContent().getVideoUrl())) {
                getShareContent().setText(activity.getResources().getString(R.string.share_tag,
                        getShareContent().getVideoUrl()) + getShareContent().getText());
            }

            // With isShowSms on, "&sharetype=weixin" is added with no check for an existing "?".
            // The fourth argument is the image URL, or the text when the image URL is empty, and
            // the fifth is null.
            if (getDisplayOptions().isShowSms()) {
                getShareContent().setTitle(getShareContent().getTitle() + "&sharetype=weixin");
                getShareTools().shareToWechatMoments(getShareContent().getTitle(), getShareContent().getPageUrl(),
                        getShareContent().getImageResId(), TextUtils.isEmpty(getShareContent().getImageUrl()) ?
                                getShareContent().getText() : getShareContent().getImageUrl(), null, this);
            } else {
                getShareTools().shareToWechatMoments(getShareContent().getTitle(), getShareContent().getPageUrl(),
                        getShareContent().getImageResId(), getShareContent().getImageUrl(), getShareContent().getText(), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareToIM() {
    }

    /**
     * Closes the sheet before acting on the click, so the listener sees onCancel before the button
     * callback.
     */
    @Override
    public void onClick(View v) {
        try {
            int i = v.getId();
            // dialog is null when onClick runs without a showing sheet. In that case the dismissal
            // and the onCancel call are both skipped.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
                if (clickListener != null) {
                    // The flag is true only for the cancel button. Share buttons also report
                    // onCancel, but with false.
                    clickListener.onCancel(i == R.id.btn_cancel);
                }
            }
            // For WeChat, QQ, QZone, Moments and IM, a set listener replaces the default share.
            // SMS, bottom invite, family and phone-number clicks do nothing without a listener.
            if (R.id.tv_wechat == i) {
                if (clickListener != null) {
                    clickListener.onWeChatClick();
                } else {
                    shareUrlToWeChatSession();
                }
            } else if (R.id.tv_qqchat == i) {
                if (clickListener != null) {
                    clickListener.onQQClick();
                } else {
                    shareToQQ();
                }
            } else if (R.id.tv_qqzoom == i) {
                if (clickListener != null) {
                    clickListener.onQQZoomClick();
                } else {
                    shareToQZone();
                }
            } else if (R.id.tv_wechatmoments == i) {
                if (clickListener != null) {
                    clickListener.onWeFriendClick();
                } else {
                    shareUrlToWeChatMoments();
                }
            } else if (R.id.tvIMShare == i) {
                if (clickListener != null) {
                    clickListener.onIMClick();
                } else {
                    shareToIM();
                }
            } else if (R.id.tv_sms == i) {
                if (clickListener != null) {
                    clickListener.onSmsClick();
                }
            } else if (R.id.bottom_invite == i) {
                if (clickListener != null) {
                    clickListener.onBottomInviteClick();
                }
            } else if (R.id.tv_family == i) {
                if (clickListener != null) {
                    clickListener.onFamilyClick();
                }
            } else if (R.id.tv_phone_num == i) {
                if (clickListener != null) {
                    clickListener.onPhoneNumClick();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Repeats the dismissal so the dialog field is left null, including after an exception
            // in the listener or a share method.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    /**
     * Share results from ShareTools arrive here and below. Each is forwarded to the listener, and
     * then the activity is cleared, so a later Moments share needs the activity set again.
     */
    @Override
    public void onCancel() {
        if (clickListener != null) {
            clickListener.onCancel(false);
        }
        activity = null;
    }

    @Override
    public void onShareSucc(ShareData data) {
        if (clickListener != null) {
            clickListener.onShareSucc(data);
        }
        activity = null;
    }

    @Override
    public void onShareError(ShareData data) {
        if (clickListener != null) {
            clickListener.onShareError(data);
        }
        activity = null;
    }

    /**
     * Receives the sheet's lifecycle (show, dismiss, cancel), one callback per button, and the
     * share results forwarded from ShareTools.
     */
    public interface ShareClickListener {
        void onShow();

        void onDismiss();

        void onWeChatClick();

        void onWeFriendClick();

        void onIMClick();

        void onDynamicClick();

        void onQQClick();

        void onQQZoomClick();

        void onSmsClick();

        void onBottomInviteClick();

        void onCancel(boolean cancelBtn);

        void onFamilyClick();

        void onPhoneNumClick();

        void onShareSucc(ShareData event);

        void onShareError(ShareData event);
    }

    /**
     * No-op implementation, so a caller can subclass it and override only the callbacks it needs.
     */
    public static class EmptyShareClickListener implements ShareClickListener {
        @Override
        public void onShow() {
        }

        @Override
        public void onDismiss() {

        }

        @Override
        public void onWeChatClick() {

        }

        @Override
        public void onWeFriendClick() {

        }

        @Override
        public void onIMClick() {

        }

        @Override
        public void onDynamicClick() {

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
        public void onBottomInviteClick() {

        }

        @Override
        public void onCancel(boolean cancelBtn) {

        }

        @Override
        public void onFamilyClick() {

        }

        @Override
        public void onPhoneNumClick() {

        }

        @Override
        public void onShareSucc(ShareData event) {

        }

        @Override
        public void onShareError(ShareData event) {

        }
    }
}
