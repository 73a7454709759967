/*
 * Builds analytics records for the add-baby flow and hands each one to SzyCount.getDefault(). The
 * try, success, failure and entry-click actions go out as EventBean objects, and the page view
 * goes out as a PvBean. Every field is set, with empty strings for values a report does not use.
 * The methods share no state, so they can be called in any order.
 */
package com.bridarex.parent.article.statistics;

import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.bean.PathBean;
import com.quatevex.common.utils.PathManager;

public class AddBabyStatistics {

    /**
     * Try, success and fail differ only in event_id; the object fields and the from-page id and
     * location are left empty, and the from page is the fixed add-baby key.
     */
    public static void reportAddBabyTry()
    {
        EventBean  eventBean = new EventBean() ;
        eventBean.setEvent_id("add_baby_try");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm("");
        eventBean.setF_page(StatisticsEventKeys.ADD_BABY);
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }

    public static void reportAddBabySuc()
    {
        EventBean  eventBean = new EventBean() ;
        eventBean.setEvent_id("add_baby_suc");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm("");
        eventBean.setF_page(StatisticsEventKeys.ADD_BABY);
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }

    public static void reportAddBabyFail()
    {
        EventBean  eventBean = new EventBean() ;
        eventBean.setEvent_id("add_baby_fail");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm("");
        eventBean.setF_page(StatisticsEventKeys.ADD_BABY);
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * The int goes into parm as decimal text, so 2 becomes "2". The caller's from value becomes
     * f_page instead of the fixed add-baby key that the other events use.
     */
    public static void reportAddBabyClick( int add_baby_click, String from )
    {
        EventBean  eventBean = new EventBean() ;
        eventBean.setEvent_id("add_baby_click");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm(String.valueOf(add_baby_click));
        eventBean.setF_page(from);
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }

    public static void reportAddBabyPv(  int status,  float stay_time , int id)
    {
        // The previous page is looked up by path id. When getFromPathData returns null, the three
        // from-page fields stay empty strings rather than null.
        PathBean pathBean = PathManager.getInstance().getFromPathData(id);
        String fromPage = "";
        String fromPageId = "";
        String fromPageLocation = "";
        if (null != pathBean) {
            fromPage = pathBean.getPage();
            fromPageId = pathBean.getPage_id();
            fromPageLocation = pathBean.getPage_location();
        }

        // Stay time is kept only for status 0. Status 1 with 12.5 reports 0, and status 0 with
        // 12.5 reports 12.5.
        float stayTime = (status != 0) ? 0 : stay_time ;

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status)); //页面状态
        pvBean.setPage_category("4");//页面类型
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");

        pvBean.setPage(StatisticsEventKeys.ADD_BABY);//当前页
        pvBean.setPage_id("");//当前页id
        pvBean.setF_page(fromPage);//上一页
        pvBean.setF_page_id(fromPageId);//上一页id
        pvBean.setF_page_location(fromPageLocation);//上一页位置


        pvBean.setStay_time(stayTime);//停留时长
        SzyCount.getDefault().addPvCount(pvBean);
    }
}
