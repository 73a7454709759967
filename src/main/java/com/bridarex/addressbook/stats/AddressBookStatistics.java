/*
 * Records page views and one click event for analytics. Each page method fills a PvBean with
 * status, a fixed category, a page name and stay time, then adds it to the SzyCount counter. The
 * add-member click sends its location to both Umeng and SzyCount.
 */
package com.bridarex.addressbook.stats;

import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;

public class AddressBookStatistics {

    /**
     * 埋点：联系人列表页
     * @param status 状态
     * @param stayTime   页面停留时间
     */
    public static void trackAddressPage(int status, float stayTime) {
        PvBean pvBean = new PvBean();
        // Status is sent as text, so 1 becomes "1".
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("2");
        pvBean.setPage("parent_Imaddress");
        pvBean.setStay_time(stayTime);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 埋点：群昵称修改页
     * @param status 状态
     * @param stayTime 页面停留时间
     */
    public static void trackGroupNamePage(int status, float stayTime) {
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("4");
        pvBean.setPage("parent_Imgroup_name");
        pvBean.setStay_time(stayTime);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     *埋点：“添加成员”点击事件
     * @param loactionType 点击位置
     */
    public static void trackAddFamily(String loactionType) {
        // The same event id and location parameter go to Umeng directly and to SzyCount as an
        // EventBean.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("parent_addfamily");
        eventBean.setObj_type("message");
        eventBean.setParm(loactionType);
        UmengStats.onEventParam(Core.getInstance(), "parent_addfamily", loactionType);
        SzyCount.getDefault().addEventCount(eventBean);
    }

}
