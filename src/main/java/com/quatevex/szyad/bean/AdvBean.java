/*
 * Wraps one ad as a BaseTypeBean list item, with slot settings in space and the creative in ads.
 * The view type, id and data type are all derived from ads. Three flags track exposure, delayed
 * exposure and whether a top line is shown.
 */
package com.quatevex.szyad.bean;

import com.quatevex.uicommon.bean.BaseTypeBean;

import java.io.Serializable;

public class AdvBean extends BaseTypeBean implements Serializable {
    private AdvSpaceBean space;
    private AdvDetailsBean ads;
    private boolean validity;//bootom,code,code2,feedlist,undress是否验证

    private boolean isExposed;//是否已曝光

    private boolean startDelayedExposed;//是否延迟曝光

    /**
     * The only flag that starts true; the other booleans default to false.
     */
    private boolean showTopLine=true;

    public boolean isShowTopLine() {
        return showTopLine;
    }

    public void setShowTopLine(boolean showTopLine) {
        this.showTopLine = showTopLine;
    }

    public boolean isStartDelayedExposed() {
        return startDelayedExposed;
    }

    public void setStartDelayedExposed(boolean startDelayedExposed) {
        this.startDelayedExposed = startDelayedExposed;
    }

    public boolean isExposed() {
        return isExposed;
    }

    public void setExposed(boolean exposed) {
        isExposed = exposed;
    }

    public AdvSpaceBean getSpace() {
        return space;
    }

    public void setSpace(AdvSpaceBean space) {
        this.space = space;
    }

    public AdvDetailsBean getAds() {
        return ads;
    }

    public void setAds(AdvDetailsBean ads) {
        this.ads = ads;
    }

    public boolean isValidity() {
        return validity;
    }

    public void setValidity(boolean validity) {
        this.validity = validity;
    }

    @Override
    public int getViewType() {
        // Stays 501 when ads or content is null or the native type is 1. A native type of 2 gives
        // 502 and 3 gives 503, and any other value, such as 0 or 4, also keeps 501.
        int viewType = 501;
        if (ads != null && ads.getContent() != null) {
            // （1 普通文字 2 大图 3三小图）
            if (ads.getContent().getNativeType()!= 1) {
                if (ads.getContent().getNativeType() == 2) {
                    viewType = 502;
                } else if (ads.getContent().getNativeType() == 3) {
                    viewType = 503;
                }
            }
        }
        return viewType;
    }


    @Override
    public String getDataId() {
        // A missing ads gives an empty id. Otherwise advertId becomes a string, so 42 yields "42"
        // and an unset id yields "0".
        return ads == null ? "" : ads.getAdvertId()+"";
    }

    @Override
    public String getDataType() {
        return "AD_DATA_TYPE";
    }
}
