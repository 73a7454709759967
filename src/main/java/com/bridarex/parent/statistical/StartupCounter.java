/*
 * Records app start and exit events by reading call_from and active_from from the cache manager on
 * Core, packing them with a status and stay time into a StartUpBean and passing it to SzyCount. A
 * start resets the stay-time counter first, so the duration countExit later reads runs from that
 * start. countStart also reports a daily-active event through countActive. Errors in countStart
 * are caught and printed, while countExit and countActive have no such guard.
 */
package com.bridarex.parent.statistical;

import com.elraro.trunk.libflog.statistical.bean.StartUpBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.LogUtil;

public class StartupCounter {
    /**
     * These keys are not final, so assigning them elsewhere changes which cache entries all three
     * methods read.
     */
    public static String callFromKey = "call_from";
    public static String activeFromKey = "active_from";

    /**
     * 启动统计
     * @param status 为 "3" 时不使用缓存的 call_from，active_from 记为 "1"
     */
    public static void countStart(String status){
        try {
            // 获取 call_from 和 active_from 参数
            Core.getInstance().getStayTimeCount().reset();
            String callFrom = Core.getInstance().getParamsCacheManager().getString(callFromKey, "");
            String activeFrom = Core.getInstance().getParamsCacheManager().getString(activeFromKey, "");

            if ("3".equals(status)) {
                callFrom = "";
                activeFrom = "1";
            }
            LogUtil.info("CountStartup", "countStart() call_from=" + callFrom + "  active_from=" + activeFrom);

            StartUpBean bean = new StartUpBean();
            bean.setActive_from(activeFrom);
            bean.setStatus(status);
            bean.setCall_from(callFrom);
            // A start always carries zero stay time; only the exit report, with status "0",
            // carries a duration.
            bean.setStay_time(0);
            SzyCount.getDefault().addStartUpCount(bean);

            countActive(); // 日活
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void countExit(){
        // ”退出“时统计
        float time = Core.getInstance().getStayTime() / 1000f;
        String callFrom = Core.getInstance().getParamsCacheManager().getCachedString(callFromKey, "");
        String activeFrom = Core.getInstance().getParamsCacheManager().getCachedString(activeFromKey, "");
        LogUtil.error("CountStartup", "countExit()  time=" + time + "   call_from=" + callFrom + "  active_from=" + activeFrom);
        // The null checks make a null from getCachedString go out as an empty string.
        if (callFrom == null) {
            callFrom = "";
        }
        if (activeFrom == null) {
            activeFrom = "";
        }
        StartUpBean bean = new StartUpBean();
        bean.setStatus("0");
        bean.setActive_from(activeFrom);
        bean.setCall_from(callFrom);
        bean.setStay_time(time);
        SzyCount.getDefault().addStartUpCount(bean);
    }

    /**日活统计*/
    public static void countActive(){
        String activeFrom = Core.getInstance().getParamsCacheManager().getString(activeFromKey, "");
        // This reads the cached active_from, so after a status "3" start it can differ from the
        // "1" just sent, because that override is never written back to the cache.
        UmengStats.onEventParam(Core.getContext(), "active", activeFrom);
    }

}
