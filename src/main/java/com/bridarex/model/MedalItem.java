/*
 * Pairs a medal type string with a medal URL string, both read and written through plain accessors
 * with no validation.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

public class MedalItem implements KeepClass {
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
