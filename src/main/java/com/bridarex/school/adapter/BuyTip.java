/*
 * Holds three text tips that Gson fills from the JSON keys trymsg, longtip and shorttip, with
 * plain getters and setters.
 */
package com.bridarex.school.adapter;

import com.google.gson.annotations.SerializedName;
import com.quatevex.common.utils.KeepClass;

public class BuyTip implements KeepClass {

    @SerializedName("trymsg")
    private String trymsg;
    @SerializedName("longtip")
    private String longtip;
    @SerializedName("shorttip")
    private String shorttip;

    public String getTrymsg() {
        return trymsg;
    }

    public void setTrymsg(String trymsg) {
        this.trymsg = trymsg;
    }

    public String getLongtip() {
        return longtip;
    }

    public void setLongtip(String longtip) {
        this.longtip = longtip;
    }

    public String getShorttip() {
        return shorttip;
    }

    public void setShorttip(String shorttip) {
        this.shorttip = shorttip;
    }
}
