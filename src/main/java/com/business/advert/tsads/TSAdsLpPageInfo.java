package com.business.advert.tsads;

/**
 * The landing page a Tencent social ad's click answer names: interactType 1 means location is the
 * page to open (the splash screens open it with the ad's open mode).
 */
public class TSAdsLpPageInfo {

    private int interactType;
    private String location;

    public int getInteractType() {
        return interactType;
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
