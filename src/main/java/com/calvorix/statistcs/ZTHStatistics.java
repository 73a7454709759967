/*
 * Static front for analytics: click events go to Umeng's MobclickAgent and, by name, to
 * FLog.Count. Session and page lifecycle calls go to MobclickAgent only. Every call is wrapped in
 * try/catch and only prints the stack trace, so an analytics failure never reaches the caller.
 */
package com.calvorix.statistcs;

import android.content.Context;
import android.text.TextUtils;

import com.calvorix.app.Core;
import com.elraro.trunk.libflog.FLog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ZTHStatistics {


    private static Context sApplicationContext;

     static{
        // Runs once, when the class is first used, so Core must already hold its context by then.
        sApplicationContext = Core.getInstance().getContext();
     }



    /**
     * 数据接口：点击事件统计
     */
    public static void onEvent(String name){
        // A null or empty name is dropped silently, with nothing reported.
        if(!TextUtils.isEmpty(name)) {
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put("button", "click");
                // Every click is sent as a counted event with value 1 and the attribute
                // button=click.
                MobclickAgent.onEventValue(sApplicationContext, name, map, 1);

                FLog.Count.onEvent(name);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 点击事件统计，带属性
     */
    public static void onEvent(String name, Map<String, String> attrs) {
        if (!TextUtils.isEmpty(name)) {
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put("button", "click");
                if (attrs != null) {
                    // putAll runs after the default entry, so attrs {button: "share"} replaces
                    // "click" with "share".
                    map.putAll(attrs);
                }
                MobclickAgent.onEventValue(sApplicationContext, name, map, 1);
                FLog.Count.onEvent(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 点击事件统计，带标签
     */
    public static void onEventWithLabel(String name, String label) {
        if (!TextUtils.isEmpty(name)) {
            try {
                // Sends the label as the event's single attribute, with no button entry and no
                // value.
                MobclickAgent.onEvent(sApplicationContext, name, label);
                FLog.Count.onEvent(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the caller's context rather than the application context. It should be paired with
     * onPause for the same screen.
     */
    public static void onResume(Context context){
        try {
            MobclickAgent.onResume(context);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void onPause(Context context){
        try {
            MobclickAgent.onPause(context);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Page timing is matched by name, so onPageEnd must receive the same string.
     */
    public static void onPageStart(String pageName){
        try {
            MobclickAgent.onPageStart(pageName);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static void onPageEnd(String pageName){
        try {
            MobclickAgent.onPageEnd(pageName);
        }catch (Exception e){
            e.printStackTrace();
        }
    }




}
