/*
 * Process-wide logging entry point reached through getInstance, offering hit, event, detail and
 * stay-time calls keyed by a zt_id and a page id, plus saveEvent for a single EventData.
 */
package com.bridarex.utils.statistics;

import java.util.List;

/**
 * @描述 数据统计
 */
public class HitLogManager {
    private static HitLogManager instance;

    private String tag = HitLogManager.class.getSimpleName();

    private String hitLogKey = "ztjy_statistics_hitlogs";

    private int maxCacheSize = 30;

    private List<EventData> cachedEvents = null;

    private HitLogManager() {

    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static HitLogManager getInstance() {
        if (instance == null) {
            instance = new HitLogManager();
        }
        return instance;
    }

    public void logHit(String zt_id, String pageId) {
    }

    public void logHitDetail(String zt_id, String pageId, String arg2, String refId, String arg4) {

    }

    public void logEvent(String zt_id, String pageId) {
    }

    public void logEventDetail(String zt_id, String pageId, String arg2, String arg3, String arg4) {

    }

    public void logTrack(String zt_id, String pageId, String stayTime) {
    }
    public synchronized void saveEvent(EventData event) {

    }
}
