package com.bridarex.adver.bean;

import com.quatevex.common.utils.KeepClass;

/**
 * How a banner is drawn: its background colour as comma-separated values.
 */
public class Adsbannerstyle implements KeepClass {
    private String bgcolor;

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }
}
