package com.bridarex.video.webpay;

import java.io.Serializable;

/**
 * Body of /affairs/guide (13318): the operations popup shown on the home screen, an image (icon)
 * and the unified jump target opened on a tap.
 */
public class VideoGuideBean implements Serializable {
    private String icon;
    private String unifyjump;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUnifyjump() {
        return unifyjump;
    }

    public void setUnifyjump(String unifyjump) {
        this.unifyjump = unifyjump;
    }
}
