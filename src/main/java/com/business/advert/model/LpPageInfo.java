/*
 * Pairs a landing page Link with a list of click strings in a Serializable holder. It has plain
 * accessors and no JSON key annotations.
 */
package com.business.advert.model;

import com.bridarex.modelex.Link;

import java.io.Serializable;
import java.util.List;

public class LpPageInfo implements Serializable {
    private List<String> clickUrl;
    private Link lpUrl;

    public List<String> getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(List<String> mClickUrl) {
        this.clickUrl = mClickUrl;
    }

    public Link getLpUrl() {
        return lpUrl;
    }

    public void setLpUrl(Link mLpUrl) {
        this.lpUrl = mLpUrl;
    }
}
