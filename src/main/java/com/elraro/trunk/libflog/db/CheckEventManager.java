package com.elraro.trunk.libflog.db;

import android.text.TextUtils;

import com.elraro.trunk.libflog.FLog;
import com.elraro.trunk.libflog.utils.LogDateUtil;
import com.elraro.trunk.libflog.utils.LogRemember;

import java.util.HashMap;
import java.util.Map;

/**
 * Pairs page starts with page stops. When a started page stops, a "page" count log goes out with
 * the time spent (ms), the start time, the page before it (refer) and the stored user base info.
 * A stop without a start is ignored.
 */
public class CheckEventManager {

    private final Map<String, PageEvent> mStarted = new HashMap<String, PageEvent>();
    private String mLastPageId = "";

    public synchronized void onPageStart(PageEvent event) {
        if (event == null || TextUtils.isEmpty(event.getPageId())) {
            return;
        }
        mStarted.put(event.getPageId(), event);
    }

    public void onPageStop(String pageId) {
        final PageEvent event;
        final String refer;
        synchronized (this) {
            event = mStarted.remove(pageId);
            if (event == null) {
                return;
            }
            refer = mLastPageId;
            mLastPageId = pageId;
        }
        final long stopTime = System.currentTimeMillis();
        final FLog flog = FLog.getInstance();
        if (flog == null) {
            return;
        }
        flog.getThreadPoolManager().execute(new Runnable() {
            @Override
            public void run() {
                event.setBaseinfo(PageEvent.getBaseinfoFromJson(
                        LogRemember.getStringFromDisk("save_page_start_baseinfo", "")));
                String eventId = TextUtils.isEmpty(event.getEventId()) ? event.getPageId() : event.getEventId();
                String stay = String.valueOf(stopTime - event.getStartTime());
                String openTime = LogDateUtil.getParseTime(event.getStartTime(), "yyyy-MM-dd HH:mm:ss");
                flog.getLogHttpService().submitCountLog("page", eventId, stay, event.getStartTime(), refer,
                        flog.getSystemInfo(), event, openTime);
            }
        });
    }
}
