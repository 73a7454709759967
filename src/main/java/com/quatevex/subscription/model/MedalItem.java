/*
 * Pairs a medal type with its image URL, both strings; MedalLevelInfo keeps a list of these as
 * medallist.
 */
package com.quatevex.subscription.model;

public class MedalItem {
    private String medaltype;
    private String medalurl;

    public String getMedaltype() {
        return medaltype;
    }

    public void setMedaltype(String medaltype) {
        this.medaltype = medaltype;
    }

    public String getMedalurl() {
        return medalurl;
    }

    public void setMedalurl(String medalurl) {
        this.medalurl = medalurl;
    }
}
