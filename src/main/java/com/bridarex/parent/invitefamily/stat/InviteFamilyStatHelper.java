/*
 * Reports gift-area and pet events to two statistics sinks. Each method fills a fresh EventBean,
 * passes it to SzyCount's default instance, then sends a separate Umeng event id through Core's
 * context. Gift methods set the object type to prize and take the object id and source page name
 * and id from the caller; pet methods take no arguments and fix the object type to pet and the
 * source page to home. The parameter and page location fields are empty strings in every method.
 */
package com.bridarex.parent.invitefamily.stat;

import com.bridarex.base.SBApplication;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;

/**
 * @des 邀请家人统计
 */

public class InviteFamilyStatHelper {

    //事件-礼物乐园点击
    public static void reportGiftClassShow(String objId , String fPageName ,String fPageId)
    {
        final EventBean eventBean = new EventBean();
        eventBean.setEvent_id("gift_class_show");
        eventBean.setObj_id(objId);
        eventBean.setObj_type("prize");
        eventBean.setParm("");
        eventBean.setF_page(fPageName);
        eventBean.setF_page_id(fPageId);
        eventBean.setF_page_location("");
        // The SzyCount event id and the Umeng id are separate strings in each method, so renaming
        // one leaves the other unchanged and both must be kept in step by hand.
        SzyCount.getDefault().addEventCount(eventBean);

        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_gift_class_show");
    }

    //事件-礼物乐园分享试天点击
    public static void reportShareFriendsTry(String objId , String fPageName ,String fPageId)
    {
        final EventBean eventBean = new EventBean();
        // share_friends_try is also the event id sent by reportPetShareTry, so SzyCount events
        // from the two are told apart only by obj_type prize versus pet; their Umeng ids differ.
        eventBean.setEvent_id("share_friends_try");
        eventBean.setObj_id(objId);
        eventBean.setObj_type("prize");
        eventBean.setParm("");
        eventBean.setF_page(fPageName);
        eventBean.setF_page_id(fPageId);
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);

        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_gift_class_share_try");
    }

    //事件-礼物乐园分享成功点击
    public static void reportShareFriendsSuccess(String objId , String fPageName ,String fPageId)
    {
        final EventBean eventBean = new EventBean();
        // share_friends_suc is shared with reportPetShareSuccess in the same way; only obj_type
        // and the Umeng id, ev_gift_class_share_suc versus ev_pet_share_suc, separate them.
        eventBean.setEvent_id("share_friends_suc");
        eventBean.setObj_id(objId);
        eventBean.setObj_type("prize");
        eventBean.setParm("");
        eventBean.setF_page(fPageName);
        eventBean.setF_page_id(fPageId);
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);

        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_gift_class_share_suc");
    }

    //事件-礼物兑吧点击次数
    public static void reportGiftDuibaShow(String objId , String fPageName ,String fPageId)
    {
        final EventBean eventBean = new EventBean();
        // reportGiftDuibaShow and reportGiftDuibaClick differ only in their two event id strings.
        eventBean.setEvent_id("gift_duiba_show");
        eventBean.setObj_id(objId);
        eventBean.setObj_type("prize");
        eventBean.setParm("");
        eventBean.setF_page(fPageName);
        eventBean.setF_page_id(fPageId);
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);

        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_gift_duiba_show");
    }

    //事件-礼物兑吧点击
    public static void reportGiftDuibaClick(String objId , String fPageName ,String fPageId)
    {
        final EventBean eventBean = new EventBean();
        eventBean.setEvent_id("gift_duiba_click");
        eventBean.setObj_id(objId);
        eventBean.setObj_type("prize");
        eventBean.setParm("");
        eventBean.setF_page(fPageName);
        eventBean.setF_page_id(fPageId);
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);

        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_gift_duiba_click");
    }

    //宠物
    public static void reportPetShow( )
    {
        // Pet events carry empty object and page ids, so every pet report is identified only by
        // its event id, object type and fixed source page.
        final EventBean eventBean = new EventBean();
        eventBean.setEvent_id("pet_show");
        eventBean.setObj_id("");
        eventBean.setObj_type("pet");
        eventBean.setParm("");
        eventBean.setF_page("home");
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);

        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_pet_show");
    }

    //宠物
    public static void reportPetShareTry( )
    {
        final EventBean eventBean = new EventBean();
        // Same SzyCount event id as reportShareFriendsTry; see the note there.
        eventBean.setEvent_id("share_friends_try");
        eventBean.setObj_id("");
        eventBean.setObj_type("pet");
        eventBean.setParm("");
        eventBean.setF_page("home");
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);

        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_pet_share_try");
    }

    //宠物
    public static void reportPetShareSuccess( )
    {
        final EventBean eventBean = new EventBean();
        eventBean.setEvent_id("share_friends_suc");
        eventBean.setObj_id("");
        eventBean.setObj_type("pet");
        eventBean.setParm("");
        eventBean.setF_page("home");
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);

        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_pet_share_suc");
    }
}
