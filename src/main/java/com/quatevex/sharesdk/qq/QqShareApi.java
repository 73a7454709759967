/*
 * Shares through the QQ path by handing the current ShareData to ShareSingleton and turning its
 * three callbacks into OnShareListener notifications posted to the main thread. setShareData must
 * run before share, since share and every notify method read the platform from shareData.
 * setOnShareListener wraps the listener in MainThreadListenerWrapper, and attachShareActivity does
 * nothing here.
 */
package com.quatevex.sharesdk.qq;

import android.app.Activity;

import com.quatevex.sharesdk.OnShareListener;
import com.quatevex.sharesdk.ShareApi;
import com.quatevex.sharesdk.ShareData;
import com.quatevex.sharesdk.ShareError;
import com.quatevex.sharesdk.ShareUtils;

import onekeyshare.ShareSingleton;

public class QqShareApi implements ShareApi {

	private Activity activity;

	private OnShareListener.MainThreadListenerWrapper listener;
	private ShareData shareData;

	public QqShareApi(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void setShareData(ShareData shareData) {
		this.shareData = shareData;
	}

	@Override
	public void share() {
		// The application context is passed, so ShareSingleton is not handed this Activity itself.
		ShareSingleton.getInstance(activity.getApplicationContext()).share(true, shareData.getPlatform(),
				shareData, new ShareSingleton.ShareListener() {

					@Override
					public void onError() {
						// Every failure ShareSingleton reports becomes a COMMON_ERROR, because its
						// onError carries no detail to pass on.
						notifyError(new ShareError(ShareError.ErrorCode.COMMON_ERROR,"出错了"));
					}

					@Override
					public void onComplete() {
						notifyComplete();
					}

					@Override
					public void onCancel() {
						notifyCancel();
					}
				});
	}

	@Override
	public void attachShareActivity(Activity activity) {
	}

	@Override
	public void setOnShareListener(OnShareListener listener) {
		this.listener = new OnShareListener.MainThreadListenerWrapper(listener);
	}

	private void notifyError(final ShareError error) {
		ShareUtils.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.notifyError(shareData.getPlatform(), shareData,
							error);
				}
			}
		});
	}

	private void notifyComplete() {
		ShareUtils.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				listener.notifyComplete(shareData.getPlatform(), shareData);
			}
		});
	}

	private void notifyCancel() {
		ShareUtils.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				listener.notifyCancel(shareData.getPlatform(), shareData);
			}
		});
	}
}
