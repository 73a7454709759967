/*
 * Holds one ad response for Gson to fill from JSON: the space settings, the list of ad details and
 * a maxTime value. It is Serializable so it can be passed around as a whole.
 */
package com.quatevex.libszyadview.ad.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdBean implements Serializable {

    @SerializedName("spaceInfo")
    private AdSpaceBean spaceInfo;
    @SerializedName("adList")
    private List<AdDetailBean> adList;
    /**
     * There is no SerializedName here, so Gson matches this field by its own name unless a naming
     * policy is configured.
     */
    private long maxTime;

    public AdSpaceBean getSpaceInfo() {
        return spaceInfo;
    }

    public void setSpaceInfo(AdSpaceBean spaceInfo) {
        this.spaceInfo = spaceInfo;
    }

    public List<AdDetailBean> getAdList() {
        return adList;
    }

    public void setAdList(List<AdDetailBean> adList) {
        this.adList = adList;
    }

    public long getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

}
