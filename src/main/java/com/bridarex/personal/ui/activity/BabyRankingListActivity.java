/*
 * Shows a given URL under a given title in a web screen and answers true to the base class's
 * page-event counting hook.
 */
package com.bridarex.personal.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.bridarex.web.WebTitleActivity;

public class BabyRankingListActivity extends WebTitleActivity {
	public static void startWebViewAct(Context context, String url, String title) {
		Intent intent = new Intent();
		// FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps the started task out of the recent-apps list.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intent.setClass(context, BabyRankingListActivity.class);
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
