/*
 * Event carrying a baby for the add-baby update, with a state of STATE_QUEST (0) or STATE_FINAL
 * (1).
 */
package com.bridarex.parent.event;

import com.bridarex.baby.BabyBean;
import com.quatevex.common.bean.BaseEvent;

/**
 *
 *  对addbaby进行更新
 */

public class AddBabyFinalChangeBabyBean extends BaseEvent {
    private BabyBean mBabyBean;

    public static final int STATE_FINAL = 1;
    public static final int STATE_QUEST = 0;
    private int state;

    public BabyBean getBabyBean() {
        return mBabyBean;
    }

    public void setBabyBean(BabyBean babyBean) {
        this.mBabyBean = babyBean;
    }

    /**
     * Leaves state at its default 0, which equals STATE_QUEST.
     */
    public AddBabyFinalChangeBabyBean(BabyBean babyBean) {
        mBabyBean = babyBean;
    }

    public AddBabyFinalChangeBabyBean(BabyBean babyBean, int state) {
        mBabyBean = babyBean;
        this.state = state;
    }

    /**
     * No baby is set here, and state is 1, which equals STATE_FINAL.
     */
    public AddBabyFinalChangeBabyBean() {
        state = 1;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
