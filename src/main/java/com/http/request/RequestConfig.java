package com.http.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bridarex.http.HostUrls;
import com.quatevex.common.constant.Constant;

/**
 * Where the old protocol's requests go. httpAddr is the ZTHServer address (ServerAddrSetActivity
 * saves another one under "http_addr" in the "szyPartents" preferences); KBB_URL follows it.
 * REQUEST_TYPE is the protocol version sent as reqcodeversion.
 */
public class RequestConfig {

    public static final String PREFS_NAME = "szyPartents";

    public static final String REQUEST_TYPE = Constant.REQ_CODE_VERSION;

    public static String httpAddr = HostUrls.SERVER_URL;

    public static String KBB_URL = httpAddr;

    /**
     * Reads the saved server address; without one the default stays.
     */
    public static void init() {
        String saved = "";
        SharedPreferences prefs = preferences();
        if (prefs != null) {
            saved = prefs.getString("http_addr", "");
        }
        httpAddr = TextUtils.isEmpty(saved) ? HostUrls.SERVER_URL : saved;
        KBB_URL = httpAddr;
    }

    /**
     * Back to the default address (the caller has removed the saved one).
     */
    public static void reset() {
        httpAddr = HostUrls.SERVER_URL;
        KBB_URL = httpAddr;
    }

    /**
     * The session id saved at login ("Ssession"), sent as the JSESSIONID cookie.
     */
    static String sessionId() {
        SharedPreferences prefs = preferences();
        return prefs == null ? "" : prefs.getString("Ssession", "");
    }

    /**
     * The app's preferences, reached without a context from the caller (init() has none).
     */
    static SharedPreferences preferences() {
        Context app = application();
        return app == null ? null : app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The running application, or null.
     */
    static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
