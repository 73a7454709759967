/*
 * Models one row of the add-family list, where the view type chooses the row kind. The relation
 * constructor keeps the default type 1. The int constructor sets only the type, leaving relation,
 * code and phone null. The error flag and tips are set by callers, because nothing here checks the
 * phone number.
 */
package com.bridarex.school.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

/**
 * A row of the add-family list: a relation with its code and the phone number typed for it (view
 * type 1), the add button (3) or the tips row (2).
 */
public class AddFamilyBean extends BaseBean {

    private String relation;
    private String relationCode;
    private String phoneNumber;
    private boolean error;
    private String tips;
    /**
     * Defaults to 1 so relation rows need no explicit type.
     */
    private int viewType = 1;

    public AddFamilyBean(String relation, String relationCode) {
        this.relation = relation;
        this.relationCode = relationCode;
    }

    /**
     * Used for the tips row (2) and the add button (3). Their relation fields stay null.
     */
    public AddFamilyBean(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getRelationCode() {
        return relationCode;
    }

    public void setRelationCode(String relationCode) {
        this.relationCode = relationCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
