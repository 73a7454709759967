/*
 * Static recorders for analytics: page-view methods fill a PvBean with status, page category, page
 * id and stay time, while event methods fill an EventBean with an event id and an optional
 * parameter. The class holds no state of its own. Page-view methods differ in how the previous
 * page is set: two pass sourceType and status to PvPathUtils, and one fixes the previous page to a
 * single id.
 */
package com.bridarex.contactbooknew;

import com.bridarex.im.statistics.PvPathUtils;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;

/**
 * Every method reports to SzyCount and then calls UmengStats.onEventId with the same page or
 * event id. Both ids must be changed together. They are matched as spelled, so "catelogue" and
 * "abulm" must stay as they stand.
 */
public class ContactBookStats {

    /**
     * status is sent as its decimal text, so 1 becomes "1"; stayTime is passed through unchanged.
     */
    public static void recordEvaluateListPage(int status, float stayTime,int sourceType) {
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        // Page category "2" here differs from the "4" used by both journal pages below; the value
        // is sent as given.
        pvBean.setPage_category("2");
        pvBean.setPage("sch_evaluate_list");
        pvBean.setStay_time(stayTime);
        // Anything this call sets on pvBean is submitted only because it runs before addPvCount.
        PvPathUtils.applyPagePath(pvBean,sourceType,status);
        SzyCount.getDefault().addPvCount(pvBean);
        UmengStats.onEventId(Core.getInstance(), "sch_evaluate_list");
    }

    /**
     * Same shape as recordEvaluateListPage, with category "4" and its own page id.
     */
    public static void recordGardenDetailPage(int status, float stayTime,int sourceType) {
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("4");
        pvBean.setPage("journal_parent_gardendetail");
        pvBean.setStay_time(stayTime);
        PvPathUtils.applyPagePath(pvBean,sourceType,status);
        SzyCount.getDefault().addPvCount(pvBean);
        UmengStats.onEventId(Core.getInstance(), "journal_parent_gardendetail");
    }

    /**
     * Takes no sourceType, because the previous page is not derived but fixed on the line below.
     */
    public static void recordChosenRemarksPage(int status, float stayTime) {
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("4");
        pvBean.setPage("journal_parent_chosenremarks");
        pvBean.setStay_time(stayTime);
        // Every chosen-remarks view is recorded as coming from journal_parent_homedetail, whatever
        // the caller.
        pvBean.setF_page("journal_parent_homedetail");
        SzyCount.getDefault().addPvCount(pvBean);
        UmengStats.onEventId(Core.getInstance(), "journal_parent_chosenremarks");
    }

    /**
     * The only event here that carries a parameter: reminder goes into the EventBean's parm field
     * for SzyCount, while the UmengStats call gets only the event id.
     */
    public static void recordReminderEvent(String reminder) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("journal_parent_reminder");
        eventBean.setParm(reminder);
        SzyCount.getDefault().addEventCount(eventBean);
        UmengStats.onEventId(Core.getInstance(), "journal_parent_reminder");
    }

    /**
     * The remaining event methods take no arguments and send a bare event id.
     */
    public static void recordHomeFillRemindEvent() {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("journal_homefill_remind");
        SzyCount.getDefault().addEventCount(eventBean);
        UmengStats.onEventId(Core.getInstance(), "journal_homefill_remind");
    }

    public static void recordSaveHomeRemarkEvent() {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("journal_save_homeremark");
        SzyCount.getDefault().addEventCount(eventBean);
        UmengStats.onEventId(Core.getInstance(), "journal_save_homeremark");
    }

    public static void recordModifyHomeRemarkEvent() {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("journal_modify_homeremark");
        SzyCount.getDefault().addEventCount(eventBean);
        UmengStats.onEventId(Core.getInstance(), "journal_modify_homeremark");
    }

    public static void recordMessageConfirmEvent() {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("journal_parent_messageconfirm");
        SzyCount.getDefault().addEventCount(eventBean);
        UmengStats.onEventId(Core.getInstance(), "journal_parent_messageconfirm");
    }

    public static void recordClickCatalogueEvent() {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("journal_click_catelogue");
        SzyCount.getDefault().addEventCount(eventBean);
        UmengStats.onEventId(Core.getInstance(), "journal_click_catelogue");
    }

    public static void recordViewPictureEvent() {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("journal_parent_viewpicture");
        SzyCount.getDefault().addEventCount(eventBean);
        UmengStats.onEventId(Core.getInstance(), "journal_parent_viewpicture");
    }

    /**
     * Phone and cloud album saves use separate ids, so each save target is counted on its own.
     */
    public static void recordSaveToPhoneAlbumEvent() {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("journal_saveto_phoneabulm");
        SzyCount.getDefault().addEventCount(eventBean);
        UmengStats.onEventId(Core.getInstance(), "journal_saveto_phoneabulm");
    }

    public static void recordSaveToCloudAlbumEvent() {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("journal_saveto_cloudabulm");
        SzyCount.getDefault().addEventCount(eventBean);
        UmengStats.onEventId(Core.getInstance(), "journal_saveto_cloudabulm");
    }

}
