// Stand-in for the Alibaba OpenIM (Baichuan) SDK: a customer-service contact (main id and group, or a sub-account).
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

public class EServiceContact implements IYWContact {
    private final String userId;
    private final int groupId;
    private boolean needByPass = true;

    public EServiceContact(String userId, int groupId) {
        this.userId = userId;
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }

    public boolean isNeedByPass() {
        return needByPass;
    }

    public void setNeedByPass(boolean needByPass) {
        this.needByPass = needByPass;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getAppKey() {
        return "cntaobao";
    }

    @Override
    public String getAvatarPath() {
        return null;
    }

    @Override
    public String getShowName() {
        return userId;
    }
}
