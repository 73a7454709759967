package com.bridarex.utils;

import android.app.Activity;
import android.support.annotation.IntDef;

import com.bridarex.parent.inter.ShareIMListener;

import onekeyshare.BaseShareDlgHelper;
import onekeyshare.ShareHelper;
import onekeyshare.ShareParams;
import onekeyshare.ShareTools;

public class ShareDlgHelper extends BaseShareDlgHelper {
	private static final String TAG = "ShareDlgHelper";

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
	 * the order the pages hand them, type = the dialog's platform order.
	 */
	public void share(String shareUrl, String imageUrl, String title, String content, int type) {
		if (activity != null) {
			showShareDialog(activity, shareUrl, title, imageUrl, content, type);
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
