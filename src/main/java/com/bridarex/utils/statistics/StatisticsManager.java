/*
 * Screens get many method names for three kinds of report, and all of them lead to three base
 * calls. Every two-argument action alias calls onEvent(eventId, objId), and recordOnce does too.
 * Every exposure and page alias calls onExposureEvent. Every three-argument alias calls
 * onEvent(eventId, objId, value). Only those three base methods touch StatisticsTools, so changing
 * how one kind is reported means changing one method. The only state kept here is the set behind
 * recordOnce, and it lives as long as the singleton.
 */
package com.bridarex.utils.statistics;

import java.util.HashSet;
import java.util.Set;

/**
 * One front for the screens' event reports. Every form hands the event on to StatisticsTools, the
 * app's buffered event log (one store, uploaded in batches): clicks and other actions as
 * onClickEvent, exposures and page views as onViewEvent, and the forms that carry a duration as
 * onEventStay.
 */
public class StatisticsManager {

    /**
     * Created lazily by getInstance and never reset, so the recordOnce set lasts for the whole
     * process.
     */
    private static StatisticsManager instance;

    /** Event ids already sent by recordOnce in this process. */
    private final Set<String> recordedOnce = new HashSet<>();

    private StatisticsManager() {
    }

    /**
     * Synchronized so that two threads calling it first at the same time cannot create two
     * instances, each with its own recordOnce set.
     */
    public static synchronized StatisticsManager getInstance() {
        if (instance == null) {
            instance = new StatisticsManager();
        }
        return instance;
    }

    private static StatisticsTools tools() {
        // Looked up on every report instead of being cached in a field, so each call goes to
        // whatever StatisticsTools.getInstance() returns at that moment.
        return StatisticsTools.getInstance();
    }

    /* ---------- actions (clicks, submits, shares) ---------- */

    public void onEvent(String eventId, String objId) {
        tools().onClickEvent(eventId, objId);
    }

    public void onClickEvent(String eventId, String objId) {
        onEvent(eventId, objId);
    }

    public void record(String eventId, String objId) {
        onEvent(eventId, objId);
    }

    public void recordEvent(String eventId, String objId) {
        onEvent(eventId, objId);
    }

    public void reportEvent(String eventId, String objId) {
        onEvent(eventId, objId);
    }

    public void reportClick(String eventId, String objId) {
        onEvent(eventId, objId);
    }

    public void report(String eventId, String objId) {
        onEvent(eventId, objId);
    }

    public void trackClick(String eventId, String objId) {
        onEvent(eventId, objId);
    }

    public void trackEvent(String eventId, String objId) {
        onEvent(eventId, objId);
    }

    public void track(String eventId, String objId) {
        onEvent(eventId, objId);
    }

    public void addEvent(String eventId, String objId) {
        onEvent(eventId, objId);
    }

    public void logEvent(String eventId, String objId) {
        onEvent(eventId, objId);
    }

    /** Sends the event the first time this id is recorded while the app runs, later calls are dropped. */
    public void recordOnce(String eventId, String objId) {
        synchronized (recordedOnce) {
            // Set.add returns false for an id that is already present. The id is marked before
            // sending, and the key is eventId alone. So recordOnce("a", "x") followed by
            // recordOnce("a", "y") sends only the first call, whatever objId is.
            if (!recordedOnce.add(eventId)) {
                return;
            }
        }
        // Sent outside the lock, so a slow StatisticsTools call does not block other threads while
        // they check the set.
        onEvent(eventId, objId);
    }

    /* ---------- exposures and page views ---------- */

    public void onExposureEvent(String eventId, String objId) {
        tools().onViewEvent(eventId, objId);
    }

    public void trackExposure(String eventId, String objId) {
        onExposureEvent(eventId, objId);
    }

    public void recordExposure(String eventId, String objId) {
        onExposureEvent(eventId, objId);
    }

    public void reportExposure(String eventId, String objId) {
        onExposureEvent(eventId, objId);
    }

    /**
     * submitEvent goes to onViewEvent like the exposure calls, not to onClickEvent.
     */
    public void submitEvent(String eventId, String objId) {
        onExposureEvent(eventId, objId);
    }

    public void recordView(String eventId, String objId) {
        onExposureEvent(eventId, objId);
    }

    public void recordShow(String eventId, String objId) {
        onExposureEvent(eventId, objId);
    }

    public void onPage(String eventId, String objId) {
        onExposureEvent(eventId, objId);
    }

    public void onPageEvent(String eventId, String objId) {
        onExposureEvent(eventId, objId);
    }

    public void onPageStart(String eventId, String objId) {
        onExposureEvent(eventId, objId);
    }

    public void trackPage(String eventId, String objId) {
        onExposureEvent(eventId, objId);
    }

    public void trackPageView(String eventId, String objId) {
        onExposureEvent(eventId, objId);
    }

    public void trackVisit(String eventId, String objId) {
        onExposureEvent(eventId, objId);
    }

    public void logEnter(String eventId, String objId) {
        onExposureEvent(eventId, objId);
    }

    /* ---------- events that carry a duration or value ---------- */

    public void onEvent(String eventId, String objId, String value) {
        // value is passed through as an unparsed string. Every three-argument alias below,
        // onPageEnd included, ends here.
        tools().onEventStay(eventId, objId, value);
    }

    public void record(String eventId, String objId, String value) {
        onEvent(eventId, objId, value);
    }

    public void reportEvent(String eventId, String objId, String value) {
        onEvent(eventId, objId, value);
    }

    public void logEvent(String eventId, String objId, String value) {
        onEvent(eventId, objId, value);
    }

    public void onDurationEvent(String eventId, String objId, String value) {
        onEvent(eventId, objId, value);
    }

    public void onEventWithDuration(String eventId, String objId, String value) {
        onEvent(eventId, objId, value);
    }

    public void onPageEnd(String eventId, String objId, String value) {
        onEvent(eventId, objId, value);
    }

    public void trackEventValue(String eventId, String objId, String value) {
        onEvent(eventId, objId, value);
    }

    public void trackEventWithValue(String eventId, String objId, String value) {
        onEvent(eventId, objId, value);
    }

    public void trackStay(String eventId, String objId, String value) {
        onEvent(eventId, objId, value);
    }
}
