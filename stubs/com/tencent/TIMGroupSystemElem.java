// Stand-in for the Tencent IM SDK (TIM): a group system notice element.
package com.tencent;

/**
 * Group system notice element holding a subtype, group id and user data; null user data is stored
 * as empty bytes.
 */
public class TIMGroupSystemElem extends TIMElem {
    private TIMGroupSystemElemType subtype = TIMGroupSystemElemType.INVALID;
    private byte[] userData = new byte[0];
    private String groupId;

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupSystem;
    }

    public TIMGroupSystemElemType getSubtype() {
        return subtype;
    }

    public void setSubtype(TIMGroupSystemElemType subtype) {
        this.subtype = subtype;
    }

    public byte[] getUserData() {
        return userData;
    }

    public void setUserData(byte[] userData) {
        this.userData = userData == null ? new byte[0] : userData;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
