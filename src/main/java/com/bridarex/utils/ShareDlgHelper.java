package com.bridarex.utils;

import android.app.Activity;
import android.support.annotation.IntDef;
import android.text.TextUtils;

import com.bridarex.parent.inter.ShareIMListener;
import com.quatevex.subscription.utils.statistics.StatisticsTools;
import com.calvorix.events.EventTracker;

import onekeyshare.BaseShareDlgHelper;
import onekeyshare.ShareOptions;
import onekeyshare.ShareHelper;
import onekeyshare.ShareParams;
import onekeyshare.ShareTools;

public class ShareDlgHelper extends BaseShareDlgHelper {
	private static final String TAG = "ShareDlgHelper";

	private boolean weixinEnabled = true;
	private boolean momentsEnabled = true;
	/** Set once a platform was switched off: the dialog then follows the switches on every share. */
	private boolean platformSwitchesApplied;
	private boolean onlyImage;
	private String onlyImageUrl;
	private String pageCode;
	private String shareEventId;
	private String weixinEventId;
	private String momentsEventId;
	private String weixinClickId;
	private String momentsClickId;
	private String objId;
	private boolean shareFlag;
	private boolean hasLabel;
	private boolean openFun;
	private int shareFrom;

	public ShareDlgHelper() {
	}

	/**
	 * Binds the helper to its page at once (showShareDialog binds it again when it shows).
	 */
	public ShareDlgHelper(Activity activity) {
		this.activity = activity;
	}

	@Override
	public ShareTools getShareTools() {
		// A new ShareHelper is built on every call from the current display options' platforms and
		// callback.
		return new ShareHelper(activity, getDisplayOptions().getPlatforms(), getDisplayOptions().getCallback());
	}

	/**
	 * Opens the share dialog on the page this helper was made for: (url, image, title, content) in
	 * the order the pages hand them, type = the dialog's platform order. A platform switched off
	 * (setWeixinEnabled/setMomentsEnabled false) is hidden; the show event is logged once the
	 * dialog is up.
	 */
	public void share(String shareUrl, String imageUrl, String title, String content, int type) {
		if (activity != null) {
			if (!weixinEnabled || !momentsEnabled || platformSwitchesApplied) {
				platformSwitchesApplied = true;
				// The dialog follows its switches only when enabled; the other rows stay as they
				// are shown by default.
				ShareOptions options = getDisplayOptions();
				options.setEnabled(true);
				options.setShowWeChat(weixinEnabled);
				options.setOutsideTouch(momentsEnabled);
				options.setShowQQ(true);
				options.setShowQzone(true);
				options.setAutoDismiss(true);
				options.setShowBottomInvite(true);
			}
			// showShareDialog takes (url, image, title, content), as every page hands them.
			showShareDialog(activity, shareUrl, imageUrl, title, content, type);
			if (!TextUtils.isEmpty(shareEventId) && !activity.isFinishing()) {
				EventTracker.onEvent(shareEventId);
			}
		}
	}

	/** The same job under the names the screens call: (url, image, title, content, type). */
	public void show(String shareUrl, String imageUrl, String title, String content, int type) {
		share(shareUrl, imageUrl, title, content, type);
	}

	public void showDlgShare(String shareUrl, String imageUrl, String title, String content, int type) {
		share(shareUrl, imageUrl, title, content, type);
	}

	public void showShareDialog(String shareUrl, String imageUrl, String title, String content, int type) {
		share(shareUrl, imageUrl, title, content, type);
	}

	/** showShareDialog on the given page, under the name the video screens call. */
	public void show(Activity current, String shareUrl, String imageUrl, String title, String content, int type) {
		showShareDialog(current, shareUrl, imageUrl, title, content, type);
	}

	/** The dialog's switches, under the name the video screens call. */
	public ShareOptions getDialogConfig() {
		return getDisplayOptions();
	}

	public void setShareListener(ShareClickListener listener) {
		setClickListener(listener);
	}

	public void setShareClickListener(ShareClickListener listener) {
		setClickListener(listener);
	}

	/** A click listener for the screens that only answer some buttons (the rest do nothing). */
	public static class ShareListener extends EmptyShareClickListener {
	}

	public void setShowTitle(boolean showTitle) {
		getDisplayOptions().setShowTitle(showTitle);
	}

	public void setShowCopy(boolean showCopy) {
		getDisplayOptions().setShowCopy(showCopy);
	}

	/* ---------- platform switches ---------- */

	public void setWeixinEnabled(boolean enabled) {
		this.weixinEnabled = enabled;
	}

	public void setShowWeixin(boolean show) {
		setWeixinEnabled(show);
	}

	public void setMomentsEnabled(boolean enabled) {
		this.momentsEnabled = enabled;
	}

	public void setShowPengyouquan(boolean show) {
		setMomentsEnabled(show);
	}

	/** Adds the sharetype tag to the shared link (the display options' sms switch). */
	public void setShareUrlAddParam(boolean add) {
		getDisplayOptions().setShowSms(add);
	}

	/* ---------- statistics ---------- */

	/** The page's statistics code, logged with the object id when a platform is shared to. */
	public void setStatisticsCode(String code) {
		this.pageCode = code;
	}

	public void setPageCode(String code) {
		setStatisticsCode(code);
	}

	public void setModuleFunctionId(String code) {
		setStatisticsCode(code);
	}

	/** Event logged when the dialog shows. */
	public void setShareEventId(String eventId) {
		this.shareEventId = eventId;
	}

	/** Events logged on a WeChat / Moments share. */
	public void setShareEvents(String weixinEventId, String momentsEventId) {
		this.weixinEventId = weixinEventId;
		this.momentsEventId = momentsEventId;
	}

	public void setChannelEventIds(String weixinEventId, String momentsEventId) {
		setShareEvents(weixinEventId, momentsEventId);
	}

	public void setMarkingEvents(String weixinEventId, String momentsEventId) {
		setShareEvents(weixinEventId, momentsEventId);
	}

	public void setShareMarkingByWeixin(String weixinEventId, String momentsEventId) {
		setShareEvents(weixinEventId, momentsEventId);
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	/** Statistics click events (with the object id) logged on a WeChat / Moments share. */
	public void setClickEvent(String weixinClickId, String momentsClickId, String objId) {
		this.weixinClickId = weixinClickId;
		this.momentsClickId = momentsClickId;
		this.objId = objId;
	}

	/* ---------- options kept for the share's page ---------- */

	public void setShareFlag(boolean shareFlag) {
		this.shareFlag = shareFlag;
	}

	public void setHasLabel(boolean hasLabel) {
		this.hasLabel = hasLabel;
	}

	public void setShowLabel(boolean showLabel) {
		setHasLabel(showLabel);
	}

	public void setOpenFun(boolean openFun) {
		this.openFun = openFun;
	}

	public void setShareFrom(int shareFrom) {
		this.shareFrom = shareFrom;
	}

	/* ---------- image-only share ---------- */

	/** With true, the platforms get the image set by setImageUrl alone instead of the link. */
	public void setOnlyImage(boolean onlyImage) {
		this.onlyImage = onlyImage;
	}

	public void setImageUrl(String imageUrl) {
		this.onlyImageUrl = imageUrl;
	}

	private boolean isImageOnly() {
		return onlyImage && !TextUtils.isEmpty(onlyImageUrl);
	}

	private void logShare(String eventId, String clickId) {
		if (!TextUtils.isEmpty(pageCode)) {
			StatisticsTools.getInstance().onClickEvent(pageCode, objId);
		}
		if (!TextUtils.isEmpty(eventId)) {
			EventTracker.onEvent(eventId);
		}
		if (!TextUtils.isEmpty(clickId)) {
			StatisticsTools.getInstance().onClickEvent(clickId, objId);
		}
	}

	@Override
	public void shareUrlToWeChatSession() {
		logShare(weixinEventId, weixinClickId);
		if (isImageOnly()) {
			shareUrlToWeChatSession(onlyImageUrl);
		} else {
			super.shareUrlToWeChatSession();
		}
	}

	@Override
	public void shareUrlToWeChatMoments() {
		logShare(momentsEventId, momentsClickId);
		if (isImageOnly()) {
			shareUrlToWeChatMoments(onlyImageUrl);
		} else {
			super.shareUrlToWeChatMoments();
		}
	}

	@Override
	public void shareToQQ() {
		logShare(null, null);
		if (isImageOnly()) {
			shareUrlToQQ(onlyImageUrl);
		} else {
			super.shareToQQ();
		}
	}

	@Override
	public void shareToQZone() {
		logShare(null, null);
		if (isImageOnly()) {
			shareUrlToQZone(onlyImageUrl);
		} else {
			super.shareToQZone();
		}
	}

	public void shareToIM(String promptText, @ShareType int shareType) {

		ShareIMListener shareIMListener = null;

		if (null != shareIMListener) {
			final ShareParams tools = getShareContent();
			shareIMListener.onShareIM(activity, promptText, shareType
					, tools.getTitle(), tools.getText(), tools.getImageUrl()
			);
		}

	}

	@IntDef({ShareType.AudioAlbum, ShareType.ArticleDetail})
	public @interface ShareType {

		int AudioAlbum = 0x1;
		int ArticleDetail = 0x3;
	}
}
