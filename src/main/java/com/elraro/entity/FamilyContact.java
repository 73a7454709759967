/*
 * Serializable record of one family contact for a baby. It is built either empty and filled
 * through setters, or all at once through the four-argument constructor, which copies its
 * arguments into the fields in order.
 */
package com.elraro.entity;

import java.io.Serializable;

/**
 * A contact of the family for the baby: contact type (1 emergency, 2 often picks up, 3 sometimes
 * picks up), phone and relation.
 */
public class FamilyContact implements Serializable {

    /**
     * Kept as a plain int: nothing here restricts it to the codes 1 to 3, and an instance made
     * with the empty constructor holds 0 until it is set.
     */
    private int contactType;
    private String phone;
    private String relationId;
    private String relationName;

    /**
     * Keeps a no-argument constructor beside the full one, so code can create an empty contact and
     * fill it through the setters.
     */
    public FamilyContact() {
    }

    public FamilyContact(int contactType, String phone, String relationId, String relationName) {
        this.contactType = contactType;
        this.phone = phone;
        this.relationId = relationId;
        this.relationName = relationName;
    }

    public int getContactType() {
        return contactType;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }
}
