package com.bridarex.parent.personal.bean;

import java.io.Serializable;

/**
 * Score mall block held by MeIntegralShoppingBean: the entry name and its operation title. Each
 * stays null when the response omits it.
 */
public class ScoreMallBean implements Serializable {

    private String name;
    private String operationTitle;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOperationTitle() {
        return operationTitle;
    }

    public void setOperationTitle(String operationTitle) {
        this.operationTitle = operationTitle;
    }
}
