/*
 * Event that asks for either a purchase of one content item or a recharge by a ztCoin amount. The
 * constructor that is used fixes the action, and getAction tells the receiver which fields are
 * filled. The setters can change any field after construction.
 */
package com.bridarex.parent.media.event;

import com.quatevex.common.bean.BaseEvent;

public class RechargeOrBuyEvent extends BaseEvent {
    public static final int ACT_RECHARGE = 0;
    public static final int ACT_BUY = 1;
    private int action;

    private int contentType;
    private String contentId;
    private float ztCoin;

    /**
     * For a buy request ztCoin keeps its default of 0.
     */
    public RechargeOrBuyEvent(int contentType,String contentId) {
        this.action = ACT_BUY;
        this.contentType = contentType;
        this.contentId = contentId;
    }

    /**
     * For a recharge request contentType stays 0 and contentId stays null, so a receiver must
     * check the action before reading them.
     */
    public RechargeOrBuyEvent(float ztCoin) {
        this.action = ACT_RECHARGE;
        this.ztCoin = ztCoin;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public float getZtCoin() {
        return ztCoin;
    }

    public void setZtCoin(float ztCoin) {
        this.ztCoin = ztCoin;
    }

    /**
     * All four fields are printed whatever the action is, so unused fields appear as 0 or null.
     */
    @Override
    public String toString() {
        return "RechargeOrBuyEvent{" +
                "action=" + action +
                ", contentType=" + contentType +
                ", contentId=" + contentId +
                ", ztCoin=" + ztCoin +
                '}';
    }
}
