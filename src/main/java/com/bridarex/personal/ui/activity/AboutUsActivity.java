/*
 * Shows a URL under a title in a web screen, started through a static launcher, and turns on the
 * base class's page-event counting.
 */
package com.bridarex.personal.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.bridarex.web.WebTitleActivity;

public class AboutUsActivity extends WebTitleActivity {
	/**
	 * NEW_TASK lets a non-activity Context start this screen; "use_api" is always set to true.
	 */
	public static void startWebViewAct(Context context, String url, String title) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intent.setClass(context, AboutUsActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("use_api", true);
		context.startActivity(intent);
	}

	@Override
	protected boolean needCountActivityPageEvent() {
		return true;
	}
}
