/*
 * A title-less Activity that attaches itself to the WxShareApi held in the static shareApi, then
 * closes itself once the user returns to it after leaving. onDestroy clears that static reference,
 * so setShareApi must be called again before each launch.
 */
package com.quatevex.sharesdk.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.quatevex.sharesdk.ShareUtils;

public class WXShareActivity extends Activity {
	/**标示已经暂停过了,避免首次运行也停止了*/
	private boolean mPaused;

	private static WxShareApi shareApi;

	public static void setShareApi(WxShareApi api) {
		shareApi = api;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		if (shareApi != null) {
			shareApi.attachShareActivity(this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mPaused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 如果是分享后,在这里结束当前Activity;
		if (mPaused) {
			mPaused = false;
			// The finish waits one second and is skipped if the activity is already finishing or
			// if onDestroy has cleared shareApi.
			ShareUtils.runOnMainThreadDelayed(new Runnable() {
				@Override
				public void run() {
					if (!WXShareActivity.this.isFinishing()) {
						if (shareApi != null) {
							finish();
						}
					}
				}
			}, 1000L);// 延迟1s
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		shareApi = null;
	}
}
