/*
 * Wraps analytics calls so callers can record button events, session resume and pause, and page
 * start and end without handling errors. Every call runs inside a try block that prints and
 * swallows any exception. Each event is reported to both MobclickAgent and FLog.Count.
 */
package com.bridarex.parent.article.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.elraro.trunk.libflog.FLog;
import com.quatevex.common.Core;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class AnalyticsHelper {
    /**
     * Captured once when the class initializes, so trackEvent always reports with this application
     * context rather than one supplied by the caller.
     */
    private static Context appContext = Core.getContext();

    /**
     * 友盟的打点
     *
     * @param eventID :事件标识
     */
    public static void trackEvent(String eventID) {
        if (!TextUtils.isEmpty(eventID)) {
            try {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("button", "click");
                // If this call throws, the FLog count below is skipped as well, because both calls
                // share one try block.
                MobclickAgent.onEventValue(appContext, eventID, map, 1);/*统计按钮点击*/

                FLog.Count.onEvent(eventID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void resumeSession(Context context) {
        try {
            MobclickAgent.onResume(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pauseSession(Context context) {
        try {
            MobclickAgent.onPause(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void trackPageStart(String pageName) {
        try {
            MobclickAgent.onPageStart(pageName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void trackPageEnd(String pageName) {
        try {
            MobclickAgent.onPageEnd(pageName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
