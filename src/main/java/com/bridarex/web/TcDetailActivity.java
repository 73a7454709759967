/*
 * Opens a same-city activity page in the web container with a share icon in the title bar.
 * buildIntent packs the url, title, detail record, notification flag, icon and origin tag, and
 * subclasses pass their own screen class and origin through it. defaultClick, run from the title
 * icon, reads the same record back from the intent and shares it through the presenter.
 */
package com.bridarex.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bridarex.R;
import com.bridarex.model.TcDetailInfo;

/**
 * 同城活动详情：在网页容器中打开活动页，标题栏的分享按钮分享这条活动。
 */
public class TcDetailActivity extends WebApiActivity {
    public static final String EXTRA_DETAIL_INFO = "detail_info";

    public static void start(Context context, String title, TcDetailInfo info, boolean fromNotification) {
        context.startActivity(buildIntent(context, TcDetailActivity.class, title, info, fromNotification, FROM_CITY));
    }

    public static void startForResult(Activity activity, String title, TcDetailInfo info, boolean fromNotification,
                                      int requestCode) {
        activity.startActivityForResult(
                buildIntent(activity, TcDetailActivity.class, title, info, fromNotification, FROM_CITY), requestCode);
    }

    protected static Intent buildIntent(Context context, Class<? extends TcDetailActivity> page, String title,
                                        TcDetailInfo info, boolean fromNotification, String from) {
        Intent intent = new Intent(context, page);
        // A context that is not an Activity can only start the screen in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A null record opens with an empty url instead of throwing, and defaultClick later falls
        // back to the parent's action.
        intent.putExtra(EXTRA_URL, info == null ? "" : info.getUrl());
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_DETAIL_INFO, info);
        intent.putExtra(EXTRA_FROM_NOTIFICATION, fromNotification);
        intent.putExtra(EXTRA_ICON_ID, R.drawable.topbar_icon_share);
        intent.putExtra(IS_SHOW_ICON, true);
        intent.putExtra(KEY_FROM, from);
        return intent;
    }

    @Override
    public void defaultClick() {
        // Reads back the record buildIntent stored under EXTRA_DETAIL_INFO; a screen started
        // without it gets null here.
        TcDetailInfo info = (TcDetailInfo) getIntent().getSerializableExtra(EXTRA_DETAIL_INFO);
        // Without a record or a presenter, the icon keeps the parent's default action rather than
        // sharing.
        if (info == null || getPresenter() == null) {
            super.defaultClick();
            return;
        }
        getPresenter().share(info.getShareUrl(), String.valueOf(8), info.getPic(), info.getTitle(), null,
                info.getContent());
    }
}
