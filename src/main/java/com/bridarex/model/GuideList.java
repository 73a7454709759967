package com.bridarex.model;

import com.bridarex.GuideManager;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The guides of the user-init answer (/userprotocol/init, 1161): one GuideManager.GuideInfo (id, status) each.
 */
public class GuideList implements Serializable {

    private ArrayList<GuideManager.GuideInfo> guidelist;

    public ArrayList<GuideManager.GuideInfo> getGuidelist() {
        return guidelist;
    }

    public void setGuidelist(ArrayList<GuideManager.GuideInfo> guidelist) {
        this.guidelist = guidelist;
    }
}
