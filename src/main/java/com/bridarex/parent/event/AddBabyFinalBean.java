/*
 * Event reporting the outcome of writing baby information; it carries the baby, a request state
 * and a sender string, each of which can be replaced after construction.
 */
package com.bridarex.parent.event;

import com.bridarex.baby.BabyBean;
import com.quatevex.common.bean.BaseEvent;

/**
 *
 *  宝宝信息post写入结果事件
 */

public class AddBabyFinalBean extends BaseEvent {
    /**
     * Values for request_state; the constructor stores whatever int it is given, without checking
     * it against these three.
     */
    public static final int REQUEST_SUCCESS =0;
    public static final int REQUEST_FAIL=1;
    public static final int REQUEST_PREPARE=2;
    private BabyBean mBabyBean;
    private int request_state;
    private String sender;

    public BabyBean getBabyBean() {
        return mBabyBean;
    }

    public void setBabyBean(BabyBean babyBean) {
        this.mBabyBean = babyBean;
    }

    public AddBabyFinalBean(BabyBean babyBean,int code,String sender) {
        mBabyBean = babyBean;
        request_state =code;
        this.sender=sender;
    }

    public int getRequest_state() {
        return request_state;
    }

    public void setRequest_state(int request_state) {
        this.request_state = request_state;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }
}
