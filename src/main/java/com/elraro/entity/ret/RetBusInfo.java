/*
 * Bus detail reply that adds one BusInfo to the base answer's return code and message.
 */
package com.elraro.entity.ret;

import com.elraro.entity.BusInfo;

/** 校车详情的答复. */
public class RetBusInfo extends BaseRetEntity {

    private BusInfo businfo;

    public BusInfo getBusinfo() {
        return businfo;
    }
}
