/*
 * List item asking a teacher to publish a growth record, with fixed view type 127 and a visibility
 * flag that also depends on the current user's state.
 */
package com.bridarex.parent.bean;

import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.uicommon.bean.BaseTypeBean;

/**
 * 提醒老师发布成长档案
 */

public class RemindTeacherPublishRecordBean extends BaseTypeBean{
    private boolean show;
    private String giveRemind;
    private String backRemind;
    private int integral;

    @Override
    public int getViewType() {
        return 127;
    }

    public boolean isShow() {
        // Combines the stored flag with UserManager's baby status code, read on every call: status
        // code 6 yields false even if show is true, so the result can change without setShow being
        // called.
        return show && UserManager.getInstance().getBabyStatusCode() != 6;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getGiveRemind() {
        return giveRemind;
    }

    public void setGiveRemind(String giveRemind) {
        this.giveRemind = giveRemind;
    }

    public String getBackRemind() {
        return backRemind;
    }

    public void setBackRemind(String backRemind) {
        this.backRemind = backRemind;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
