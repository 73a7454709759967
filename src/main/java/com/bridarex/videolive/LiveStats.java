/*
 * Builds page-view and video-view statistics beans for the live screens and hands them to the
 * shared SzyCount counter. The string constants are the codes written into those beans, and
 * reportPageView also fires an app event when the report is pending.
 */
package com.bridarex.videolive;

import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.bean.VvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class LiveStats {
    public static final String STATUS_SUCCESS = "1";
    public static final String STATUS_FAILURE = "2";
    public static final String PAGE_CATEGORY_LIVE = "3";
    public static final String PLAY_TYPE_LIVE = "1";
    public static final String CONTENT_TYPE_PLAYBACK = "4";
    public static final String END_TYPE_NORMAL = "1";
    public static final String END_TYPE_INTERRUPTED = "2";
    public static final String END_TYPE_ERROR = "3";
    /**
     * Uses a fixed three-decimal pattern with US symbols, so the decimal separator is a dot
     * whatever the device locale; for example 12.5f becomes "12.500".
     */
    private static DecimalFormat stayTimeFormat = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US));

    public static void reportPageView(boolean isPending, String liveId, float stayTime) {
        PvBean pv = new PvBean();
        // A pending report carries status "1" and a stay time of 0, whatever stayTime is passed; a
        // non-pending one carries "0" and the given stayTime.
        pv.setStatus(isPending ? "1" : "0");
        pv.setPage_category(PAGE_CATEGORY_LIVE);
        pv.setPage("live_show_detail");
        pv.setF_page("info_live");
        pv.setPage_id(liveId);
        pv.setStay_time(isPending ? 0 : stayTime);
        SzyCount.getDefault().addPvCount(pv);
        if (isPending) {
            UmengStats.onEventId(Core.getInstance().getApplicationContext(), "live_show_detail");
        }
    }

    public static void reportVideoView(String status, String liveId, String contentId,
                                       String contentType, float stayTime, String endType, int errorCode) {
        VvBean vv = new VvBean();
        vv.setPlay_type(contentType);
        vv.setStatus(status);
        vv.setContent_type(contentType);
        vv.setAlbum_id(liveId);
        // The content id is attached only for playback content (type "4"), the stay time only when
        // it is positive, and the error code only when the end type is "3".
        if (CONTENT_TYPE_PLAYBACK.equals(contentType)) {
            vv.setContent_id(contentId);
        }
        if (stayTime > 0) {
            vv.setStay_time(stayTimeFormat.format(stayTime));
        }
        vv.setEnd_type(String.valueOf(endType));
        if (END_TYPE_ERROR.equals(endType)) {
            vv.setError_code(String.valueOf(errorCode));
        }
        SzyCount.getDefault().addVvCount(vv);
    }

}
