/*
 * One invitation entry: reward id, gift status codes, icons, activity id, a list of AwardInfoBean
 * awards, jump data and a show flag. The award helpers treat a null list like an empty one:
 * awardIsEmpty reports true for both, and getAwardInfoBean returns null for both.
 */
package com.bridarex.model;

import com.bridarex.parent.baby.bean.AwardInfoBean;
import com.quatevex.common.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

public class InviteBean implements Serializable {

    private String rewardId;
    private int getGiftStatus;
    /**
     * HomeMaterialInfo.getGiftSize counts this entry only when this value is exactly 1.
     */
    private int isHaveGift;
    @Deprecated
    private String plusIcon;
    private String giftIcon;
    private int activityId;
    private List<AwardInfoBean> awardInfo;
    private String jumpData;
    private int isShow;

    public String getPlusIcon() {
        return plusIcon;
    }

    public void setPlusIcon(String plusIcon) {
        this.plusIcon = plusIcon;
    }

    public String getJumpData() {
        return jumpData;
    }

    public void setJumpData(String jumpData) {
        this.jumpData = jumpData;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    /**
     * Returns rewardId although the getter is named getRwardId while the setter is setRewardId.
     * Rename the two together so mappers that pair getters and setters keep working.
     */
    public String getRwardId() {
        return rewardId;
    }

    public boolean awardIsEmpty() {
        return CollectionUtils.isEmpty(awardInfo);
    }

    public void setRewardId(String rwardId) {
        this.rewardId = rwardId;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public int getGetGiftStatus() {
        return getGiftStatus;
    }

    public void setGetGiftStatus(int getGiftStatus) {
        this.getGiftStatus = getGiftStatus;
    }

    public int getIsHaveGift() {
        return isHaveGift;
    }

    public void setIsHaveGift(int isHaveGift) {
        this.isHaveGift = isHaveGift;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }


    public List<AwardInfoBean> getAwardInfo() {
        return awardInfo;
    }

    public void setAwardInfo(List<AwardInfoBean> awardInfo) {
        this.awardInfo = awardInfo;
    }

    /**
     * Returns only the first award and ignores later entries. Example: a list of three awards
     * yields element 0, while an empty or null list yields null.
     */
    public AwardInfoBean getAwardInfoBean() {
        return !CollectionUtils.isEmpty(awardInfo) ? awardInfo.get(0):null;
    }
}
