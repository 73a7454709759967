/*
 * Opens a WebApiActivity page for a given URL and title and reports how long it stays open.
 * onCreate sets the page key, logs a page-view event, records the start time and reports a start
 * marker. onDestroy reports the elapsed milliseconds.
 */
package com.bridarex.school.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bridarex.parent.home.statistics.HomeStatisticsReporter;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.utils.TimeFormatUtil;
import com.bridarex.web.WebApiActivity;
import com.quatevex.common.statistcs.UmengStats;

/**
 * <p>
 * Description: 系统消息H5 过渡
 * </p>
 */

public class SystemMessageActivity extends WebApiActivity {


    /**
     * Set in onCreate and read in onDestroy, so onDestroy relies on onCreate having run first.
     */
    private Long startTime;

    public static void startWebViewAct(Context context,String url, String title) {
        Intent intent = new Intent();
        // NEW_TASK allows starting from a non-activity context, and EXCLUDE_FROM_RECENTS keeps the
        // page out of the recents list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setClass(context, SystemMessageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webPage = StatisticsEventKeys.INFO_SECRETARY_LIST;
        UmengStats.onEventId(this, "pv_info_secretary_list");
        startTime = TimeFormatUtil.getNowMillis();
        HomeStatisticsReporter.reportSystemNewsStay(1,0,getPathId());
    }

    @Override
    protected void onDestroy() {
        // The duration is now minus startTime; for example, a start at 1000 and a destroy at 6000
        // reports 5000.
        HomeStatisticsReporter.reportSystemNewsStay(0,TimeFormatUtil.getNowMillis()- startTime,getPathId());
        super.onDestroy();
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }
}
