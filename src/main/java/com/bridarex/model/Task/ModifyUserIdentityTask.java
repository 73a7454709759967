/*
 * Extends TaskInfo with three string fields, so one answer object carries whatever TaskInfo holds
 * together with the changed relation. Each setter stores its argument and each getter returns it,
 * with null until set.
 */
package com.bridarex.model.Task;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * 修改家长身份返回结果: the new relation (code and name) of the family member.
 */
public class ModifyUserIdentityTask extends TaskInfo implements KeepClass, Serializable {
    /**
     * All three values are kept as text; none is checked.
     */
    private String relationID;
    private String newCode;
    private String newRelationName;

    public String getRelationID() {
        return relationID;
    }

    public void setRelationID(String relationID) {
        this.relationID = relationID;
    }

    public void setNewCode(String newCode) {
        this.newCode = newCode;
    }

    public String getNewCode() {
        return newCode;
    }

    public String getNewRelationName() {
        return newRelationName;
    }

    public void setNewRelationName(String newRelationName) {
        this.newRelationName = newRelationName;
    }
}
