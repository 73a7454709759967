/*
 * Records push statistics. Each method logs the code and id, fills a new PushBean with a status
 * string, the code as push type and the id, and hands it to SzyCount's default instance. The three
 * methods differ only in status: "1" for received, "2" for click, "3" for show.
 */
package com.bridarex.Push;

import com.elraro.trunk.libflog.statistical.bean.PushBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.utils.LogUtil;

public class PushCounter {

    /**
     * push曝光展位数据统计
     * @param mdcode
     */
    public static void countShow(String mdcode, String push_id) {
        // The log text is the same as countReceived's, so only the status set below separates show
        // records from received ones.
        LogUtil.debug("PushCount", "pvReceived() msgcode = " + mdcode + ", push_id = " + push_id);
        // push计数统计
        PushBean pushBean = new PushBean();
        pushBean.setStatus("3");
        pushBean.setPush_type(mdcode);
        pushBean.setPush_id(push_id);
        // A fresh bean on every call, so separate counts never share or overwrite one another's
        // fields.
        SzyCount.getDefault().addPushCount(pushBean);
    }


    /**
     * push收到展位数据统计
     * @param mdcode
     */
    public static void countReceived(String mdcode, String push_id) {
        LogUtil.debug("PushCount", "pvReceived() msgcode = " + mdcode + ", push_id = " + push_id);
        // push计数统计
        PushBean pushBean = new PushBean();
        pushBean.setStatus("1");
        pushBean.setPush_type(mdcode);
        pushBean.setPush_id(push_id);
        SzyCount.getDefault().addPushCount(pushBean);
    }


    /**
     * push点击展位数据统计
     * @param mdcode
     */
    public static void countClick(String mdcode, String push_id) {
        LogUtil.debug("PushCount", "pvClick() msgcode = " + mdcode + ", push_id = " + push_id);
        // push计数统计
        PushBean pushBean = new PushBean();
        pushBean.setStatus("2");
        pushBean.setPush_type(mdcode);
        pushBean.setPush_id(push_id);
        SzyCount.getDefault().addPushCount(pushBean);
    }


}
