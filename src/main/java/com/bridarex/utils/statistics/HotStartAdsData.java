/*
 * AdsData subtype whose obj_id accessors read and write its own private field rather than the
 * inherited implementation.
 */
package com.bridarex.utils.statistics;

import com.quatevex.szyad.bean.AdsData;

public class HotStartAdsData extends AdsData {
    private String obj_id;

    @Override
    public String getObj_id() {
        return obj_id;
    }

    @Override
    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }
}
