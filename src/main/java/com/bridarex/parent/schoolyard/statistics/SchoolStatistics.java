/*
 * Builds analytics records for school-page interactions and hands each one to the SzyCount default
 * reporter, using EventBean for user actions and PvBean for page views. Each public method is
 * static and stands alone: it fills a new bean with an event id, the object it concerns, a
 * parameter, and the parent page name, id and location, with empty strings where a field does not
 * apply. Some methods also send a matching Umeng custom event through UmengStats with
 * Core.getContext(). Shared state is limited to the lazily built icon-code map and the banner-show
 * list in the AppParams params cache. That list lets a banner show report go out once per
 * parameter value for as long as the cache holds it. Raw icon codes and bubble types are
 * translated into report parameters before sending.
 */
package com.bridarex.parent.schoolyard.statistics;

import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.bean.PathBean;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.PathManager;

import java.util.ArrayList;
import java.util.HashMap;

public class SchoolStatistics {
    /**
     * Filled on demand by getIconCodeMap and null before the first icon report. It is
     * package-visible, and once set the same map object is returned to every later caller.
     */
    static HashMap<String, String> iconCodeMap;
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;

    /**
     * 图标code到统计参数的映射表
     */
    private static HashMap<String, String> getIconCodeMap() {
        // When the map already exists it is returned as is. The puts below therefore run on the
        // first call, and later calls skip them while the field stays non-null.
        if (iconCodeMap != null) {
            return iconCodeMap;
        } else {
            // Keys are raw icon codes and values are the parameter strings that reportIconShow
            // joins. A code not listed here is left out of the report rather than sent unchanged.
            iconCodeMap = new HashMap<>();
            iconCodeMap.put("jz009000", "1");
            iconCodeMap.put("jz020002", "4");
            iconCodeMap.put("jz012000", "2");
            iconCodeMap.put("jz036000", "8");
            iconCodeMap.put("jz000002", "13");
            iconCodeMap.put("jz004000", "9");
            iconCodeMap.put("jz003000", "10");
            iconCodeMap.put("jz042000", "6");
            iconCodeMap.put("jz000004", "15");
            iconCodeMap.put("jz034000", "7");
            iconCodeMap.put("jz0020001", "11");
            iconCodeMap.put("jz018000", "12");
            iconCodeMap.put("jz031000", "16");
            iconCodeMap.put("jz000000", "5");
            iconCodeMap.put("jz040000", "30");
            iconCodeMap.put("jz043000", "31");
            iconCodeMap.put("jz041000", "33");
            return iconCodeMap;
        }

    }

    /**
     * banner展示
     * 已上报的参数缓存在 school_banner_show 中，同一参数只上报一次
     *
     * @param parm       banner参数
     * @param page       父页面名字
     * @param pageId     父页面ID
     * @param pageIdCode 父页面所在页面位置
     */
    public static void reportBannerShow(String parm, String page, String pageId, String pageIdCode) {
        // Reads the banner parameters already reported, stored in the params cache under
        // "school_banner_show", with an empty list as the default value.
        ArrayList<String> tmpList = AppParams.getInstance().getParamsCache().getValue("school_banner_show", new ArrayList<String>());
        // Falls back to a fresh list when the cache returns null, so a first-time parm is still
        // reported and recorded.
        if (null == tmpList) {
            tmpList = new ArrayList<>();
        }
        // ArrayList.indexOf compares with equals, so duplicates are matched by value. For example,
        // the first call with "a" sends the event and stores "a", and a later call with "a"
        // returns without sending. A null parm matches a null already in the list.
        if (tmpList.indexOf(parm) < 0) {
            EventBean bean = new EventBean();
            bean.setEvent_id("focus_show");
            bean.setObj_id("");
            bean.setObj_type("");
            bean.setParm(parm);
            bean.setF_page(page);
            bean.setF_page_id(pageId);
            bean.setF_page_location(pageIdCode);
            SzyCount.getDefault().addEventCount(bean);

            // The whole list is written back under the same key after each new entry. It grows by
            // one entry per distinct parm and is not trimmed anywhere in this class.
            tmpList.add(parm);
            AppParams.getInstance().getParamsCache().putValue("school_banner_show", tmpList);
        }
    }

    /**
     * banner点击
     *
     * @param parm       banner参数
     * @param page       父页面名字
     * @param pageId     父页面ID
     * @param pageIdCode 父页面所在页面位置
     */
    public static void reportBannerClick(String parm, String page, String pageId, String pageIdCode) {
        // Unlike reportBannerShow, clicks are not deduplicated, so every call sends one
        // focus_click event with the same page fields.
        EventBean bean = new EventBean();
        bean.setEvent_id("focus_click");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm(parm);
        bean.setF_page(page);
        bean.setF_page_id(pageId);
        bean.setF_page_location(pageIdCode);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 图标展示
     *
     * @param value      icon的code集合，映射后用";"连接上报
     * @param page       父页面名字
     * @param pageId     父页面ID
     * @param pageIdCode 父页面所在页面位置
     */
    public static void reportIconShow(ArrayList<String> value, String page, String pageId, String pageIdCode) {
        // Accumulates the mapped codes into one ";"-separated string that becomes the event's
        // parm.
        String codeList = "";
        // value must be non-null, because size() is called on it. An empty list skips the loop,
        // and an icon_show event is still sent with an empty parm.
        for (int i = 0; i < value.size(); i++) {
            // Every index except the last gets a trailing ";". Tracing ["jz009000", "jz012000"]:
            // index 0 adds "1;" and index 1 adds "2", giving "1;2".
            if (i < value.size() - 1) {
                // Codes absent from the map add nothing. Each getIconCodeMap call after the first
                // returns the cached map, so the repeated calls here do not rebuild it.
                if (getIconCodeMap().containsKey(value.get(i))) {
                    codeList += getIconCodeMap().get(value.get(i)) + ";";
                }
            } else {
                // The last element is appended without a separator so the string does not end in
                // ";" when that element is known.
                if (getIconCodeMap().containsKey(value.get(i))) {
                    codeList += getIconCodeMap().get(value.get(i));
                }
            }
        }
        EventBean bean = new EventBean();
        bean.setEvent_id("icon_show");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm(codeList);
        bean.setF_page(page);
        bean.setF_page_id(pageId);
        bean.setF_page_location(pageIdCode);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 动态展示数
     *
     * @param value      上报参数
     * @param page       父页面名字
     * @param pageId     父页面ID
     * @param pageIdCode 父页面所在页面位置
     */
    public static void reportFeedShow(String value, String page, String pageId, String pageIdCode) {
        // Sends a feed_show event whose parm is the caller's value, without any mapping or
        // deduplication.
        EventBean bean = new EventBean();
        bean.setEvent_id("feed_show");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setF_page("school");
        bean.setF_page_location("feed");
        bean.setParm(value);
        bean.setF_page(page);
        bean.setF_page_id(pageId);
        bean.setF_page_location(pageIdCode);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 校园圈有新动态展示
     *
     * @param page 父页面名字
     */
    public static void reportCommunityNewsShow(String page) {
        // Only the parent page name varies. The object, parm, page id and location fields are all
        // sent as empty strings.
        EventBean bean = new EventBean();
        bean.setEvent_id("community_news_show");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm("");
        bean.setF_page(page);
        bean.setF_page_id("");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 点赞
     *
     * @param feedId     动态ID
     * @param feedType   动态类型
     * @param page       父页面名字
     * @param pageId     父页面ID
     * @param pageIdCode 父页面所在页面位置
     */
    public static void reportLike(String feedId, String feedType, String page, String pageId, String pageIdCode) {
        // reportLike and reportLikeCancel build identical beans except for the event id, so a like
        // and its cancel can be matched by feedId and feedType.
        EventBean bean = new EventBean();
        bean.setEvent_id("like");
        // The feed id and type go into the object fields. Parm is not set here, unlike the comment
        // reports below.
        bean.setObj_id(feedId);
        bean.setObj_type(feedType);
        bean.setF_page(page);
        bean.setF_page_id(pageId);
        bean.setF_page_location(pageIdCode);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 取消点赞
     *
     * @param feedId     动态ID
     * @param feedType   动态类型
     * @param page       父页面名字
     * @param pageId     父页面ID
     * @param pageIdCode 父页面所在页面位置
     */
    public static void reportLikeCancel(String feedId, String feedType, String page, String pageId, String pageIdCode) {
        EventBean bean = new EventBean();
        bean.setEvent_id("like_cancel");
        bean.setObj_id(feedId);
        bean.setObj_type(feedType);
        bean.setF_page(page);
        bean.setF_page_id(pageId);
        bean.setF_page_location(pageIdCode);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 评论栏点击量
     *
     * @param page       父页面名字
     * @param pageId     父页面ID
     * @param pageIdCode 父页面所在页面位置
     */
    public static void reportCommentClick(String page, String pageId, String pageIdCode) {
        // Carries no feed identifiers, only the parent page context of the comment bar.
        EventBean bean = new EventBean();
        bean.setEvent_id("comment_click");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setF_page(page);
        bean.setF_page_id(pageId);
        bean.setF_page_location(pageIdCode);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 评论激活
     *
     * @param feedId     动态ID
     * @param feedType   动态类型
     * @param comentId   被评论动态的id
     * @param page       父页面名字
     * @param pageId     父页面ID
     * @param pageIdCode 父页面所在页面位置
     */
    public static void reportCommentActive(String feedId, String feedType, String comentId, String page, String pageId, String pageIdCode) {
        // The five comment reports (active, try, suc, delete_suc, fail) fill the same fields. The
        // feed goes in the object fields and the commented id in parm, so they differ only by
        // event id.
        EventBean bean = new EventBean();
        bean.setEvent_id("comment_active");
        bean.setObj_id(feedId);
        bean.setObj_type(feedType);
        bean.setF_page(page);
        bean.setF_page_id(pageId);
        bean.setF_page_location(pageIdCode);
        bean.setParm(comentId);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 评论尝试
     *
     * @param feedId     动态ID
     * @param feedType   动态类型
     * @param comentId   被评论动态的id
     * @param page       父页面名字
     * @param pageId     父页面ID
     * @param pageIdCode 父页面所在页面位置
     */
    public static void reportCommentTry(String feedId, String feedType, String comentId, String page, String pageId, String pageIdCode) {
        // Same bean shape as comment_active. Only the event id distinguishes a try from the other
        // comment stages.
        EventBean bean = new EventBean();
        bean.setEvent_id("comment_try");
        bean.setObj_id(feedId);
        bean.setObj_type(feedType);
        bean.setF_page(page);
        bean.setF_page_id(pageId);
        bean.setF_page_location(pageIdCode);
        bean.setParm(comentId);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 评论成功监测点
     *
     * @param feedId     动态ID
     * @param feedType   动态类型
     * @param comentId   被评论动态的id
     * @param page       父页面名字
     * @param pageId     父页面ID
     * @param pageIdCode 父页面所在页面位置
     */
    public static void reportCommentSuccess(String feedId, String feedType, String comentId, String page, String pageId, String pageIdCode) {
        // Success report, with fields identical to the try report so the two can be paired by
        // feedId and comentId.
        EventBean bean = new EventBean();
        bean.setEvent_id("comment_suc");
        bean.setObj_id(feedId);
        bean.setObj_type(feedType);
        bean.setF_page(page);
        bean.setF_page_id(pageId);
        bean.setF_page_location(pageIdCode);
        bean.setParm(comentId);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 评论删除成功监测点
     *
     * @param feedId     动态ID
     * @param feedType   动态类型
     * @param comentId   被评论动态的id
     * @param page       父页面名字
     * @param pageId     父页面ID
     * @param pageIdCode 父页面所在页面位置
     */
    public static void reportCommentDeleteSuccess(String feedId, String feedType, String comentId, String page, String pageId, String pageIdCode) {
        // Deletion report, with the same field layout as the other comment events.
        EventBean bean = new EventBean();
        bean.setEvent_id("comment_delete_suc");
        bean.setObj_id(feedId);
        bean.setObj_type(feedType);
        bean.setF_page(page);
        bean.setF_page_id(pageId);
        bean.setF_page_location(pageIdCode);
        bean.setParm(comentId);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 评论失败监测点
     *
     * @param feedId     动态ID
     * @param feedType   动态类型
     * @param comentId   被评论动态的id
     * @param page       父页面名字
     * @param pageId     父页面ID
     * @param pageIdCode 父页面所在页面位置
     */
    public static void reportCommentFail(String feedId, String feedType, String comentId, String page, String pageId, String pageIdCode) {
        // Failure report, mirroring comment_suc except for the event id.
        EventBean bean = new EventBean();
        bean.setEvent_id("comment_fail");
        bean.setObj_id(feedId);
        bean.setObj_type(feedType);
        bean.setF_page(page);
        bean.setF_page_id(pageId);
        bean.setF_page_location(pageIdCode);
        bean.setParm(comentId);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 分享点击量
     *
     * @param feedId     动态ID
     * @param feedType   动态类型
     * @param page       父页面名字
     * @param pageId     父页面ID
     * @param pageIdCode 父页面所在页面位置
     */
    public static void reportShareClick(String feedId, String feedType, String page, String pageId, String pageIdCode) {
        // Share reports put the feed in the object fields and leave parm unset. Click, friends
        // try/suc and weixin try/suc differ only by event id.
        EventBean bean = new EventBean();
        bean.setEvent_id("share_click");
        bean.setObj_id(feedId);
        bean.setObj_type(feedType);
        bean.setF_page(page);
        bean.setF_page_id(pageId);
        bean.setF_page_location(pageIdCode);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 分享尝试 朋友圈
     *
     * @param feedId     动态ID
     * @param feedType   动态类型
     * @param page       父页面名字
     * @param pageId     父页面ID
     * @param pageIdCode 父页面所在页面位置
     */
    public static void reportShareFriendsTry(String feedId, String feedType, String page, String pageId, String pageIdCode) {
        // Pairs with share_friends_suc by feedId and feedType.
        EventBean bean = new EventBean();
        bean.setEvent_id("share_friends_try");
        bean.setObj_id(feedId);
        bean.setObj_type(feedType);
        bean.setF_page(page);
        bean.setF_page_id(pageId);
        bean.setF_page_location(pageIdCode);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 分享成功 朋友圈
     *
     * @param feedId     动态ID
     * @param feedType   动态类型
     * @param page       父页面名字
     * @param pageId     父页面ID
     * @param pageIdCode 父页面所在页面位置
     */
    public static void reportShareFriendsSuccess(String feedId, String feedType, String page, String pageId, String pageIdCode) {
        // Success counterpart of share_friends_try.
        EventBean bean = new EventBean();
        bean.setEvent_id("share_friends_suc");
        bean.setObj_id(feedId);
        bean.setObj_type(feedType);
        bean.setF_page(page);
        bean.setF_page_id(pageId);
        bean.setF_page_location(pageIdCode);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 分享尝试 微信好友
     *
     * @param feedId     动态ID
     * @param feedType   动态类型
     * @param page       父页面名字
     * @param pageId     父页面ID
     * @param pageIdCode 父页面所在页面位置
     */
    public static void reportShareWeixinTry(String feedId, String feedType, String page, String pageId, String pageIdCode) {
        // Pairs with share_weixin_suc by feedId and feedType.
        EventBean bean = new EventBean();
        bean.setEvent_id("share_weixin_try");
        bean.setObj_id(feedId);
        bean.setObj_type(feedType);
        bean.setF_page(page);
        bean.setF_page_id(pageId);
        bean.setF_page_location(pageIdCode);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 分享成功 微信好友
     *
     * @param feedId     动态ID
     * @param feedType   动态类型
     * @param page       父页面名字
     * @param pageId     父页面ID
     * @param pageIdCode 父页面所在页面位置
     */
    public static void reportShareWeixinSuccess(String feedId, String feedType, String page, String pageId, String pageIdCode) {
        // Success counterpart of share_weixin_try.
        EventBean bean = new EventBean();
        bean.setEvent_id("share_weixin_suc");
        bean.setObj_id(feedId);
        bean.setObj_type(feedType);
        bean.setF_page(page);
        bean.setF_page_id(pageId);
        bean.setF_page_location(pageIdCode);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 学校落地PV
     */
    public static void reportPageView() {
        // Page-view record for the school landing page, sent through addPvCount rather than
        // addEventCount.
        PvBean bean = new PvBean();
        // Status is fixed at "1" and stay time at 0 here, whereas reportNoticePageView takes both
        // from its caller.
        bean.setStatus("1");
        bean.setTrial("");
        bean.setStay_time(0);
        bean.setProgress("");
        bean.setPage_category("1");
        bean.setPage(StatisticsEventKeys.SCHOOL);
        bean.setPage_id("");
        // Appending "" turns the baby status code into text. The same value is sent to Umeng
        // below, so both reports carry the same parameter.
        bean.setParm(UserManager.getInstance().getBabyStatusCode() + "");
        SzyCount.getDefault().addPvCount(bean);

        //===============友盟自定义事件统计
        SBApplication.getInstance();
        // Umeng parameter event "pv_school", carrying the same status code as the SzyCount record.
        UmengStats.onEventParam(Core.getContext(), "pv_school", UserManager.getInstance().getBabyStatusCode() + "");
    }

    /**
     * 通知列表页PV，status 不为 0 时停留时长记为 0
     */
    public static void reportNoticePageView(int status, int lastPathID, float duration) {
        // Looks up the previous page for lastPathID in PathManager. When there is no entry, the
        // from-page fields stay as empty strings.
        PathBean from = PathManager.getInstance().getFromPathData(lastPathID);
        String fromPage = "";
        String frompageId = "";
        String frompage_location = "";
        if (from != null) {
            fromPage = from.getPage();
            frompageId = from.getPage_id();
            frompage_location = from.getPage_location();
        }

        // Only status 0 keeps the caller's duration. For example, status 1 with 12.5 sends
        // stay_time 0, and status 0 with 12.5 sends 12.5.
        if (status != 0) {
            duration = 0;
        }

        PvBean bean = new PvBean();
        // The numeric status is sent as its decimal text, for example 0 becomes "0".
        bean.setStatus(String.valueOf(status));
        bean.setPage_category("2");
        bean.setTrial("");
        bean.setProgress("");
        bean.setParm("");
        bean.setPage(StatisticsEventKeys.SCH_NOTICE_LIST);
        bean.setPage_id("");
        bean.setF_page(fromPage);
        bean.setF_page_id(frompageId);
        bean.setF_page_location(frompage_location);
        bean.setStay_time(duration);
        SzyCount.getDefault().addPvCount(bean);
        // The Umeng event fires only for status 1. Status 0 and any other value reach SzyCount
        // alone.
        if (status == 1) {
            //===============友盟自定义事件统计
            SBApplication.getInstance();
            UmengStats.onEventId(Core.getContext(), "pv_sch_notice_list");
        }
    }


    /**
     * 查看大图
     *
     * @param feedId     动态ID
     * @param page       父页面名字
     * @param pageId     父页面ID
     * @param pageIdCode 父页面所在页面位置
     */
    public static void reportViewPicture(String feedId, String page, String pageId, String pageIdCode) {
        // The picture, video and audio reports use a fixed obj_type "growth" and an empty parm.
        // Only feedId and the parent page fields come from the caller.
        EventBean bean = new EventBean();
        bean.setEvent_id("view_picture");
        bean.setObj_id(feedId);
        bean.setObj_type("growth");
        bean.setParm("");
        bean.setF_page(page);
        bean.setF_page_id(pageId);
        bean.setF_page_location(pageIdCode);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 播放视频
     *
     * @param feedId     动态ID
     * @param page       父页面名字
     * @param pageId     父页面ID
     * @param pageIdCode 父页面所在页面位置
     */
    public static void reportPlayVideo(String feedId, String page, String pageId, String pageIdCode) {
        // Same shape as view_picture, with a different event id.
        EventBean bean = new EventBean();
        bean.setEvent_id("play_video");
        bean.setObj_id(feedId);
        bean.setObj_type("growth");
        bean.setParm("");
        bean.setF_page(page);
        bean.setF_page_id(pageId);
        bean.setF_page_location(pageIdCode);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 播放音频
     *
     * @param feedId     动态ID
     * @param page       父页面名字
     * @param pageId     父页面ID
     * @param pageIdCode 父页面所在页面位置
     */
    public static void reportPlayAudio(String feedId, String page, String pageId, String pageIdCode) {
        // Same shape as view_picture and play_video, with a different event id.
        EventBean bean = new EventBean();
        bean.setEvent_id("play_audio");
        bean.setObj_id(feedId);
        bean.setObj_type("growth");
        bean.setParm("");
        bean.setF_page(page);
        bean.setF_page_id(pageId);
        bean.setF_page_location(pageIdCode);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 积分小精灵气泡展示
     */
    public static void reportIntegralRemindDisplay(int btnType) {
        // The integral reports send btnType as decimal text in parm, with the school page as
        // parent. The same text goes to Umeng as the event parameter.
        EventBean bean = new EventBean();
        bean.setEvent_id("integral_remind_display");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm(String.valueOf(btnType));
        bean.setF_page(StatisticsEventKeys.SCHOOL);
        bean.setF_page_id("");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);

        //===============友盟自定义事件统计
        SBApplication.getInstance();
        UmengStats.onEventParam(Core.getContext(), "ev_integral_remind_display", String.valueOf(btnType));
    }

    /**
     * 积分小精灵领取积分页展示
     */
    public static void reportIntegralGiveDisplay(int btnType) {
        // Same shape as integral_remind_display, under a different event id and Umeng key.
        EventBean bean = new EventBean();
        bean.setEvent_id("integral_give_display");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm(String.valueOf(btnType));
        bean.setF_page(StatisticsEventKeys.SCHOOL);
        bean.setF_page_id("");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);

        //===============友盟自定义事件统计
        SBApplication.getInstance();
        UmengStats.onEventParam(Core.getContext(), "ev_integral_give_display", String.valueOf(btnType));
    }

    /**
     * 积分小精灵领取积分尝试
     */
    public static void reportIntegralGiveTry(int btnType) {
        // Same shape as the other integral reports. btnType is sent as text in both places.
        EventBean bean = new EventBean();
        bean.setEvent_id("integral_give_try");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm(String.valueOf(btnType));
        bean.setF_page(StatisticsEventKeys.SCHOOL);
        bean.setF_page_id("");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);

        //===============友盟自定义事件统计
        SBApplication.getInstance();
        UmengStats.onEventParam(Core.getContext(), "ev_integral_give_try", String.valueOf(btnType));
    }


    /**
     * 积分小精灵领取积分成功
     */
    public static void reportIntegralGiveSuccess(int num) {
        // This integral report puts num in parm and in the Umeng parameter, instead of a button
        // type.
        EventBean bean = new EventBean();
        bean.setEvent_id("integral_give_suc");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm(String.valueOf(num));
        bean.setF_page(StatisticsEventKeys.SCHOOL);
        bean.setF_page_id("");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);

        //===============友盟自定义事件统计
        SBApplication.getInstance();
        UmengStats.onEventParam(Core.getContext(), "ev_integral_give_suc", String.valueOf(num));
    }

    /**
     * 积分小精灵领取积分失败
     */
    public static void reportIntegralGiveFail(int btnType) {
        // Same shape as integral_give_try. btnType is sent as text to both reporters.
        EventBean bean = new EventBean();
        bean.setEvent_id("integral_give_fail");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm(String.valueOf(btnType));
        bean.setF_page(StatisticsEventKeys.SCHOOL);
        bean.setF_page_id("");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);

        //===============友盟自定义事件统计
        SBApplication.getInstance();
        UmengStats.onEventParam(Core.getContext(), "ev_integral_give_fail", String.valueOf(btnType));
    }

    /**
     * 园校气泡展示统计
     */
    public static void reportSchoolBubbleDisplay(String bubbleType) {
        // The bubble type is translated by mapBubbleType before sending. An unlisted type still
        // sends the event, with an empty parm.
        EventBean bean = new EventBean();
        bean.setEvent_id("school_bubble_display");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm(mapBubbleType(bubbleType));
        bean.setF_page("");
        bean.setF_page_id("");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);
        //===============友盟自定义事件统计
        SBApplication.getInstance();
        // The Umeng event carries only the id, not the mapped bubble type.
        UmengStats.onEventId(Core.getContext(), "ev_school_bubble_display");
    }

    /**
     * 将气泡类型映射为统计参数，未知类型返回空串
     */
    public static String mapBubbleType(String bubbleType) {
        // Starts as "", which is what null, empty and unlisted inputs return.
        String type = "";
        // TextUtils.isEmpty covers null, which matters because a switch on a null String throws
        // NullPointerException.
        if (!TextUtils.isEmpty(bubbleType)) {
            // Worked traces: "8" gives "2", "21" gives "1", "29" gives "0", and "9" falls to
            // default and gives "".
            switch (bubbleType) {
                case "8":
                    type = "2";
                    break;
                case "10":
                    type = "3";
                    break;
                case "20":
                case "21":
                case "22":
                    type = "1";
                    break;
                case "28":
                case "29":
                case "30":
                case "31":
                    type = "0";
                    break;
                default:
                    break;
            }

        }
        return type;
    }

    /**
     * 园校气泡点击统计
     */
    public static void reportSchoolBubbleClick(String bubbleType) {
        EventBean bean = new EventBean();
        bean.setEvent_id("school_bubble_click");
        bean.setObj_id("");
        bean.setObj_type("");
        // Uses the same mapping as the display report, so display and click parameters line up for
        // a given bubble type.
        bean.setParm(mapBubbleType(bubbleType));
        bean.setF_page("");
        bean.setF_page_id("");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);
        //===============友盟自定义事件统计
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_school_bubble__click");
    }

    /**
     * 活动弹框即将展示
     */
    public static void reportActivityFrameDisplay(String activityType, String objId) {
        // The activity dialog reports use obj_type "h5", objId as the object id, and activityType
        // as parm. No parent page fields are filled.
        EventBean bean = new EventBean();
        bean.setEvent_id("activity_frame_display");
        bean.setObj_id(objId);
        bean.setObj_type("h5");
        bean.setParm(activityType);
        bean.setF_page("");
        bean.setF_page_id("");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);
        //===============友盟自定义事件统计
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_activity_frame_display");
    }

    /**
     * 活动弹框点击
     */
    public static void reportActivityFrameClick(String activityType, String objId) {
        EventBean bean = new EventBean();
        bean.setEvent_id("activity_frame_click");
        bean.setObj_id(objId);
        bean.setObj_type("h5");
        // String.valueOf on a String reference sends a null activityType as the text "null". The
        // display report passes the value through unchanged.
        bean.setParm(String.valueOf(activityType));
        bean.setF_page("");
        bean.setF_page_id("");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);
        //===============友盟自定义事件统计
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_activity_frame_click");
    }

    /**
     * 活动弹框关闭
     */
    public static void reportActivityFrameClose(String activityType, String objId) {
        EventBean bean = new EventBean();
        bean.setEvent_id("activity_frame_close");
        bean.setObj_id(objId);
        bean.setObj_type("h5");
        // Same conversion as the click report, so a null type is sent as "null" here too.
        bean.setParm(String.valueOf(activityType));
        bean.setF_page("");
        bean.setF_page_id("");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);
        //===============友盟自定义事件统计
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_activity_frame_close");
    }

    /**
     * 打开筛选按钮
     */
    public static void reportOpenFilterButton() {
        // Carries no caller data: the school page is the parent and every other field is empty.
        EventBean bean = new EventBean();
        bean.setEvent_id("open_filter_button");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm("");
        bean.setF_page(StatisticsEventKeys.SCHOOL);
        bean.setF_page_id("");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);
        //===============友盟自定义事件统计
        SBApplication.getInstance();
        // Umeng id-only event sent alongside the SzyCount record.
        UmengStats.onEventId(Core.getContext(), "ev_open_filter_button");
    }

}
