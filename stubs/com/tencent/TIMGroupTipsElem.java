// Stand-in for the Tencent IM SDK (TIM): a group tips element (members joined, left ...).
package com.tencent;

public class TIMGroupTipsElem extends TIMElem {
    private TIMGroupTipsElemType tipsType = TIMGroupTipsElemType.Invalid;
    private String groupId;

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupTips;
    }

    public TIMGroupTipsElemType getTipsType() {
        return tipsType;
    }

    public void setTipsType(TIMGroupTipsElemType tipsType) {
        this.tipsType = tipsType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
