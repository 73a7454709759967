/*
 * Opens a nearby item in the same-city detail container, with its share button, tagged with the
 * nearby origin instead of the city one.
 */
package com.bridarex.web;

import android.content.Context;

import com.bridarex.model.NearByDetailInfo;

/**
 * 附近详情：与同城详情相同的网页容器，打开和分享附近的这条信息。
 */
public class NearByDetailActivity extends TcDetailActivity {

    public static void start(Context context, String title, NearByDetailInfo info, boolean fromNotification) {
        context.startActivity(buildIntent(context, NearByDetailActivity.class, title, info, fromNotification, FROM_NEARBY));
    }
}
