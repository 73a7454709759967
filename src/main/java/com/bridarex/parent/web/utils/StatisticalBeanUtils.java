/*
 * Converts fastjson objects into the statistics beans PvBean, EventBean and AdvBean, and hands
 * page-view records to SzyCount for reporting. copyPvWithStayTime duplicates a page-view record
 * with a new stay time. reportPv sets that time to 0 for records whose status is not "0" before
 * submitting them.
 */
package com.bridarex.parent.web.utils;

import com.alibaba.fastjson.JSONObject;
import com.elraro.trunk.libflog.statistical.bean.AdvBean;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.utils.DataParserUtil;

public class StatisticalBeanUtils {

    /**
     * json转换成PvBean
     *
     * @param jsonObject
     * @return
     */
    public static PvBean parsePvBean(JSONObject jsonObject) {
        // A null object returns null without calling DataParserUtil; the other two parsers repeat
        // the same guard.
        if (jsonObject == null) return null;
        return DataParserUtil.parseObject(jsonObject, PvBean.class);
    }

    /**
     * json转换成EventBean
     *
     * @param jsonObject
     * @return
     */
    public static EventBean parseEventBean(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        return DataParserUtil.parseObject(jsonObject, EventBean.class);
    }

    public static AdvBean parseAdvBean(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        return DataParserUtil.parseObject(jsonObject, AdvBean.class);
    }

    /**
     * 上报PV埋点
     *
     * @param pv
     */
    public static void reportPv(PvBean pv) {
        if (pv != null) {
            // For example, status "1" or a null status sets the stay time to 0 before reporting,
            // while status "0" keeps the stay time as recorded.
            if (!"0".equals(pv.getStatus())) {//有退出行为，没有停留时长
                pv.setStay_time(0);
            }
            SzyCount.getDefault().addPvCount(pv);
        }
    }

    /**
     * A null source gives null. Otherwise a new PvBean receives the ten listed fields, and time
     * replaces the stay time, so preBean itself is not modified.
     */
    public static PvBean copyPvWithStayTime(PvBean preBean, float time) {
        PvBean bean = preBean == null ? null : new PvBean();
        if (preBean != null) {
            bean.setPage(preBean.getPage());
            bean.setPage_id(preBean.getPage_id());
            bean.setParm(preBean.getParm());
            bean.setTrial(preBean.getTrial());
            bean.setProgress(preBean.getProgress());
            bean.setPage_category(preBean.getPage_category());
            bean.setStatus(preBean.getStatus());
            bean.setF_page(preBean.getF_page());
            bean.setF_page_id(preBean.getF_page_id());
            bean.setF_page_location(preBean.getF_page_location());
            bean.setStay_time(time);
        }
        return bean;
    }
}
