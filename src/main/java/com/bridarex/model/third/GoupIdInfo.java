/*
 * Carries the identifiers returned after creating a group, together with account credentials and
 * payment result messages; Lombok generates plain accessors for most fields.
 */
package com.bridarex.model.third;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 功  能:返回创建的亲友群组Id
 * 类  名:GoupIdInfo
 */
public class GoupIdInfo implements KeepClass ,Serializable{

    private static final long serialVersionUID = -6998475665108431118L;
    @Getter
    @Setter
    private String groupId;
    @Getter
    @Setter
    private String serviceAccount;
    @Getter
    @Setter
    private String imUserId;
    @Getter
    @Setter
    private String password;
    @Getter
    @Setter
    private String paySuccessMsg;
    @Getter
    @Setter
    private String payFailMsg;
    @Getter
    @Setter
    private String childAccountId;

    /**
     * Kept as the raw string; only the getter below turns it into a boolean.
     */
    private String isautosend;

    /**
     * isautosend 为 "1" 时返回 true
     */
    public boolean getIsautosend() {

        // The constant-first equals avoids a NullPointerException when unset; null, "0", " 1" or
        // "true" all give false.
        return "1".equals(isautosend);
    }

    public void setIsautosend(String isautosend) {
        this.isautosend = isautosend;
    }
}
