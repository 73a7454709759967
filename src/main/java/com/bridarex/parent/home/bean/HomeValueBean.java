/*
 * Serializable BaseTypeBean item with view type 31. It holds a BabyRankFamilyLoveInfo object and a
 * cloud phone number string, both plain references that stay null until set.
 */
package com.bridarex.parent.home.bean;

import com.bridarex.model.BabyRankFamilyLoveInfo;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.io.Serializable;

public class HomeValueBean extends BaseTypeBean implements Serializable {
    private BabyRankFamilyLoveInfo babyRankFamilyLoveInfo;
    /**
     * Kept as a String, so formatting and leading zeros survive exactly as given.
     */
    private String cloudPhoneNum;

    public BabyRankFamilyLoveInfo getBabyRankFamilyLoveInfo() {
        return this.babyRankFamilyLoveInfo;
    }

    public String getCloudPhoneNum() {
        return this.cloudPhoneNum;
    }

    public void setCloudPhoneNum(String cloudPhoneNum) {
        this.cloudPhoneNum = cloudPhoneNum;
    }

    public void setBabyRankFamilyLoveInfo(BabyRankFamilyLoveInfo babyRankFamilyLoveInfo) {
        this.babyRankFamilyLoveInfo = babyRankFamilyLoveInfo;
    }

    @Override
    public int getViewType() {
        return 31;
    }
}
