package com.bridarex.commonjump.bean;

import java.util.List;

/**
 * The share / invite dialog's arguments from a page's jump: the share texts and the platforms it offers.
 */
public class DlgJumpArgs {

    private String shareTitle;
    private String shareContent;
    private List<Plateform> plateforms;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public List<Plateform> getPlateforms() {
        return plateforms;
    }

    public void setPlateforms(List<Plateform> plateforms) {
        this.plateforms = plateforms;
    }
}
