/*
 * Event holding a single BabyInfo, set at construction and replaceable through its setter; it
 * keeps no other state.
 */
package com.bridarex.parent.event;

import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.quatevex.common.bean.BaseEvent;

/**
 *当前宝宝不在列表中时，切换宝宝，获取并刷新UI
 */

public class ChangeBabyNotAtListState extends BaseEvent {
    private BabyInfo mCurBabyInfo;

    public ChangeBabyNotAtListState(BabyInfo babyInfo) {
        mCurBabyInfo = babyInfo;
    }

    public BabyInfo getmCurBabyInfo() {
        return mCurBabyInfo;
    }

    public void setmCurBabyInfo(BabyInfo curBabyInfo) {
        this.mCurBabyInfo = curBabyInfo;
    }
}
