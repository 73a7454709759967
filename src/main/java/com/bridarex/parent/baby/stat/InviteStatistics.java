/*
 * Records invite-related user actions. Each static method builds an EventBean with an event id and
 * the source page and adds it to the default SzyCount counter. It then logs the same event id
 * through UmengStats with the Core instance as context.
 */
package com.bridarex.parent.baby.stat;

import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;

/**
 * 统计相关
 *
 */
public class InviteStatistics {
    public static void trackInviteIntoSchool(int joinType,boolean isAllow,String page){
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("invitation_into_school");
        eventBean.setF_page(page);
        // joinType 1 maps to schooladd and 2 to studentapplication. Any other value leaves
        // obj_type unset.
        if(joinType == 1){
            eventBean.setObj_type("schooladd");
        }else if(joinType == 2){
            eventBean.setObj_type("studentapplication");
        }

        // The flag is encoded as a string: allowed sends "2" and not allowed sends "1".
        if(isAllow){
            eventBean.setParm("2");
        }else{
            eventBean.setParm("1");
        }
        SzyCount.getDefault().addEventCount(eventBean);
        UmengStats.onEventId(Core.getInstance(),"invitation_into_school");
    }

    public static void trackClickInvitationCode(String page){
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("click_invitation_code");
        eventBean.setF_page(page);
        SzyCount.getDefault().addEventCount(eventBean);
        UmengStats.onEventId(Core.getInstance(),"click_invitation_code");
    }

    public static void trackEnterInvitationCode(String page){
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("enter_invitation_code");
        eventBean.setF_page(page);
        SzyCount.getDefault().addEventCount(eventBean);
        UmengStats.onEventId(Core.getInstance(),"enter_invitation_code");
    }
}
