// Stand-in for the Qiyu (qiyukf) customer service SDK: keeps the options and the user info. The chat screen and the service behind it are not here:
// opening the chat does nothing, no message arrives, the unread count stays 0 and there is no
// last message.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Unicorn {
    private static final List<UnreadCountChangeListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static Context context;
    private static String appKey;
    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;
    private static YSFUserInfo userInfo;
    private static boolean notificationOn = true;

    public static synchronized boolean init(Context ctx, String key, YSFOptions opts, UnicornImageLoader loader) {
        if (ctx == null || TextUtils.isEmpty(key)) {
            return false;
        }
        context = ctx.getApplicationContext();
        appKey = key;
        options = opts;
        imageLoader = loader;
        return true;
    }

    public static synchronized boolean isServiceAvailable() {
        return appKey != null;
    }

    public static void openServiceActivity(Context ctx, String title, ConsultSource source) {
    }

    public static int getUnreadCount() {
        return 0;
    }

    /**
     * Listeners are kept here but never called, unlike the Qiyu SDK, which tells them each time
     * the unread count changes.
     */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (add) {
            if (!LISTENERS.contains(listener)) {
                LISTENERS.add(listener);
            }
        } else {
            LISTENERS.remove(listener);
        }
    }

    public static synchronized void updateOptions(YSFOptions opts) {
        options = opts;
    }

    public static synchronized YSFOptions getOptions() {
        return options;
    }

    public static synchronized boolean setUserInfo(YSFUserInfo info) {
        if (!isServiceAvailable()) {
            return false;
        }
        userInfo = info;
        return true;
    }

    public static boolean setUserInfo(YSFUserInfo info, RequestCallback<Void> callback) {
        boolean ok = setUserInfo(info);
        if (callback != null) {
            if (ok) {
                callback.onSuccess(null);
            } else {
                callback.onFailed(-1);
            }
        }
        return ok;
    }

    public static synchronized YSFUserInfo getUserInfo() {
        return userInfo;
    }

    public static synchronized void logout() {
        userInfo = null;
    }

    public static synchronized void toggleNotification(boolean on) {
        notificationOn = on;
    }

    public static UnicornMessage queryLastMessage() {
        return null;
    }

    public static void clearCache() {
    }

    /**
     * Nothing is recorded here, unlike the Qiyu SDK, which reports the visited page.
     */
    public static void trackUserAccess(String url, String title) {
    }
}
