/*
 * Wraps Umeng MobclickAgent calls in static helpers. Each helper either catches Exception itself
 * or forwards to one that does, so an Exception from the agent is printed rather than passed to
 * the caller. The onEvent overloads and onEventWithLabel are thin aliases; lifecycle, page,
 * duration, kill and error hooks delegate one to one.
 */
package com.quatevex.common.statistcs;

import android.content.Context;

import com.quatevex.common.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengStats {

    /**
     * onResume and onPause pass the given context unchanged, unlike onEventId, which passes the
     * application context.
     */
    public static void onResume(Context context) {
        try {
            MobclickAgent.onResume(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPause(Context context) {
        try {
            MobclickAgent.onPause(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void onEventValue(Context context,String eventId,HashMap<String,String>map,int value){
        try {
            // The attribute map and the int value are passed through unchanged with no null check.
            MobclickAgent.onEventValue(context,eventId,map,value);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void onEventMap(Context context, String eventId, HashMap<String, String> attrs) {
        try {
            MobclickAgent.onEvent(context, eventId, attrs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onEventParam(Context context, String eventId, String param) {
        try {
            // Logs under the tag UmengStatistics before sending, so debug output shows each
            // eventId and param even if the send then throws.
            LogUtil.debug("UmengStatistics", "onEventValue() eventId = " + eventId + ", param : " + param);
            MobclickAgent.onEvent(context, eventId, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void onEventId(Context context, String eventId) {
        try {
            // A null context returns early, so nothing is logged, sent or printed.
            if (context == null) {
                return;
            }
            LogUtil.debug("UmengStatistics", "onEventValue() eventId = " + eventId);
            // Passes the application context instead of the caller's, so an Activity given here is
            // not the one handed on.
            MobclickAgent.onEvent(context.getApplicationContext(), eventId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计页面开始。
     *
     * @param pageName
     */
    public static void onPageStart(String pageName) {
        try {
            // Page start and end take only a name and no context, so the same pageName string is
            // the only link between the two calls.
            MobclickAgent.onPageStart(pageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计页面结束。
     *
     * @param pageName
     */
    public static void onPageEnd(String pageName) {
        try {
            MobclickAgent.onPageEnd(pageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void enableDurationTrack(boolean enableFlag) {
        try {
            MobclickAgent.openActivityDurationTrack(enableFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onKillProcess(Context context) {
        try {
            MobclickAgent.onKillProcess(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportError(Context context,
                                   Throwable throwable) {
        Context ctx = context;
        try {
            // A null context throws here inside the try and is caught below, so it is printed, not
            // rethrown.
            MobclickAgent.reportError(ctx.getApplicationContext(), throwable);
        } catch (Throwable throwable2) {
            throwable2.printStackTrace();
        }
    }

    public static void onEvent(Context context, String eventId) {
        // Going through onEventId gives this overload that method's null check and
        // application-context handling.
        onEventId(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String param) {
        onEventParam(context, eventId, param);
    }

    public static void onEventWithLabel(Context context, String eventId, String label) {
        // The label travels as the param argument, so this behaves exactly like the three-argument
        // onEvent.
        onEventParam(context, eventId, label);
    }
}
