package com.elraro.form;

import java.io.Serializable;

/**
 * What the add-family-member screen collects: the identity (relation) id, the remark name, the
 * nickname the baby calls the member and the member's phone number.
 */
public class FamilyMemberForm implements Serializable {

    private String identityId;
    private String remark;
    private String nickname;
    private String phone;

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
