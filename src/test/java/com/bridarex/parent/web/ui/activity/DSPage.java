package com.bridarex.parent.web.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bridarex.parent.web.bean.DSParamBean;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

/**
 * Test helper for the DSBridge page tests: opens DSBridgeWebApiActivity with the intent its start() builds, and
 * calls the page's bridge ("_dsbridge".call(method, args)) as the page's script does.
 */
public class DSPage {

    public static ActivityController<DSBridgeWebApiActivity> open(String url, String title) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = DSBridgeWebApiActivity.getDSIntent(caller, new DSParamBean(url, title, "", false));
        return Robolectric.buildActivity(DSBridgeWebApiActivity.class, intent).setup();
    }

    public static android.webkit.WebView platformView(DSBridgeWebApiActivity activity) {
        return (android.webkit.WebView) activity.mWebView.getView();
    }

    /** Calls "namespace.method" with {"data": dataJson} through the page's bridge object, then runs the main looper. */
    public static void call(DSBridgeWebApiActivity activity, String method, String dataJson) throws Exception {
        Object bridge = shadowOf(platformView(activity)).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, method, "{\"data\":" + dataJson + "}");
        shadowOf(Looper.getMainLooper()).idle();
    }
}
