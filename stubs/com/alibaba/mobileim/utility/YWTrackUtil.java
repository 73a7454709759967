// Stand-in for the Alibaba OpenIM (Baichuan) SDK: page visit tracking for customer service. The stand-in keeps the user, the extra info and the
// tracks in memory and sends nothing anywhere.
package com.alibaba.mobileim.utility;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;
import java.util.List;

public class YWTrackUtil {
    private static final List<String[]> TRACKS = new ArrayList<>();
    private static final List<Long> TIMES = new ArrayList<>();
    private static String userId;
    private static String appKey;
    private static String extraUi;
    private static String extraParam;

    public static synchronized void init(String user, String key, IWxCallback callback) {
        userId = user;
        appKey = key;
        done(callback);
    }

    public static synchronized void addTrack(String title, String url, IWxCallback callback) {
        TRACKS.add(new String[]{title, url});
        done(callback);
    }

    public static synchronized void reportTrackTime(long duration, IWxCallback callback) {
        TIMES.add(duration);
        done(callback);
    }

    public static synchronized void updateExtraInfo(String ui, String param, IWxCallback callback) {
        extraUi = ui;
        extraParam = param;
        done(callback);
    }

    public static synchronized String getUserId() {
        return userId;
    }

    public static synchronized List<String[]> getTracks() {
        return new ArrayList<>(TRACKS);
    }

    private static void done(IWxCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
