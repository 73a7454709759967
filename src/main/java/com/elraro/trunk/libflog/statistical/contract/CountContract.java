/*
 * Declares the callbacks for recording statistics: one generic entry taking a JSON string with a
 * string map, and one method per record kind (start-up, pv, vv, event, ad, pay, push), each
 * receiving its own bean.
 */
package com.elraro.trunk.libflog.statistical.contract;

import com.elraro.trunk.libflog.statistical.bean.AdvBean;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.bean.PayBean;
import com.elraro.trunk.libflog.statistical.bean.PushBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.bean.StartUpBean;
import com.elraro.trunk.libflog.statistical.bean.VvBean;

import java.util.HashMap;

/**
 * Contract层接口
 */
public interface CountContract {

    interface CountListener {
        /**
         * Generic entry taking dstJson as a string plus a map of string pairs, for records that
         * have no dedicated bean.
         */
        void addCount(String dstJson, HashMap<String, String> map);

        //启动
        void addStartUpCount(StartUpBean bean);

        //活跃度
        void addPvCount(PvBean bean);

        //访问次数
        void addVvCount(VvBean bean);

        //事件
        void addEventCount(EventBean bean);

        //广告
        void addAdvCount(AdvBean bean);

        //支付
        void addPayCount(PayBean bean);

        //推送
        void addPushCount(PushBean bean);
    }
}
