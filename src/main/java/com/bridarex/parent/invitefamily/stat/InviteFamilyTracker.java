/*
 * Reports invite-family events to SzyCount only, without a Umeng call. The step methods send a
 * fixed event id with their int argument as text in parm and every other field empty;
 * reportCallSmsInvite instead leaves parm empty, puts its type argument in f_page and the current
 * user's id in f_page_id. The public CODE_ ints are values for callers to pass.
 */
package com.bridarex.parent.invitefamily.stat;

import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;

public class InviteFamilyTracker {

    //邀请统计编码
    public static final int CODE_15 = 15;

    public static final int CODE_23 = 23;
    public static final int CODE_24 = 24;
    public static final int CODE_25 = 25;
    public static final int CODE_26 = 26;
    public static final int CODE_27 = 27;

    public static final int CODE_28 = 28;
    public static final int CODE_29 = 29;
    public static final int CODE_31 = 31;
    public static final int CODE_32 = 32;
    public static final int CODE_33 = 33;

    public static final int CODE_35 = 35;

    public static final int CODE_47 = 47;

    public static final int CODE_54 = 54;

    public static final int CODE_56 = 56;
    public static final int CODE_57 = 57;

    public static final int CODE_60 = 60;
    public static final int CODE_62 = 62;

    /**
     * 邀请家人-第1步展示
     */
    public static void reportStep1Display(int parm) {
        EventBean eb = new EventBean();
        eb.setEvent_id("invite_step1_display");
        eb.setObj_id("");
        eb.setObj_type("");
        // The int is turned into text with String.valueOf, so reportStep1Display(15) sends parm
        // "15" and zero or negative values go out as "0" or "-1".
        eb.setParm(String.valueOf(parm));
        eb.setF_page("");
        eb.setF_page_id("");
        eb.setF_page_location("");
        SzyCount.getDefault().addEventCount(eb);

    }



    /**
     * 邀请家人-分享微信试天
     */
    public static void reportStep2WeixinTry(int canInvite_step2) {
        EventBean eb = new EventBean();
        eb.setEvent_id("invite_step2_weixin_try");
        eb.setObj_id("");
        eb.setObj_type("");
        // The four step 2 methods share one shape: the event id names the channel, weixin or
        // cellphone, and the stage, try or suc, while parm carries canInvite_step2 as text.
        eb.setParm(String.valueOf(canInvite_step2));
        eb.setF_page("");
        eb.setF_page_id("");
        eb.setF_page_location("");
        SzyCount.getDefault().addEventCount(eb);

    }

    /**
     * 邀请家人-分享给微信成功
     */
    public static void reportStep2WeixinSuccess(int canInvite_step2) {
        EventBean eb = new EventBean();
        eb.setEvent_id("invite_step2_weixin_suc");
        eb.setObj_id("");
        eb.setObj_type("");
        eb.setParm(String.valueOf(canInvite_step2));
        eb.setF_page("");
        eb.setF_page_id("");
        eb.setF_page_location("");
        SzyCount.getDefault().addEventCount(eb);

    }

    /**
     * 邀请家人-分享试天短信
     */
    public static void reportStep2CellphoneTry(int canInvite_step2) {
        EventBean eb = new EventBean();
        eb.setEvent_id("invite_step2_cellphone_try");
        eb.setObj_id("");
        eb.setObj_type("");
        eb.setParm(String.valueOf(canInvite_step2));
        eb.setF_page("");
        eb.setF_page_id("");
        eb.setF_page_location("");
        SzyCount.getDefault().addEventCount(eb);

    }

    /**
     * 邀请家人-发送短信成功
     */
    public static void reportStep2CellphoneSuccess(int canInvite_step2) {
        EventBean eb = new EventBean();
        eb.setEvent_id("invite_step2_cellphone_suc");
        eb.setObj_id("");
        eb.setObj_type("");
        eb.setParm(String.valueOf(canInvite_step2));
        eb.setF_page("");
        eb.setF_page_id("");
        eb.setF_page_location("");
        SzyCount.getDefault().addEventCount(eb);

    }


    /**
     * 电话短信邀请
     */
    public static void reportCallSmsInvite(String type) {
        EventBean eb = new EventBean();
        // The event id comes from StatisticsEventKeys rather than a literal, unlike the step
        // reports.
        eb.setEvent_id(StatisticsEventKeys.CALL_SMS_INVITE);
        eb.setObj_id("");
        eb.setObj_type("");
        eb.setParm("");
        eb.setF_page(type);
        // The user id is read at call time from UserManager, and getUserInfo() is dereferenced
        // directly, so it must return a user info object when this runs.
        eb.setF_page_id(UserManager.getInstance().getUserInfo().getUserid());
        eb.setF_page_location("");
        SzyCount.getDefault().addEventCount(eb);

    }
}
