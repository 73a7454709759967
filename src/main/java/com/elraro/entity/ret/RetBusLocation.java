package com.elraro.entity.ret;

import com.elraro.entity.BusLocationInfo;

/** 校车位置的答复: the bus's position (null when the answer has none). */
public class RetBusLocation extends BaseRetEntity {

    private transient BusLocationInfo locationInfo;

    public BusLocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(BusLocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }
}
