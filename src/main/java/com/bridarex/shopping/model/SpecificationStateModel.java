package com.bridarex.shopping.model;

import java.io.Serializable;

/**
 * One value of a goods specification in the buy dialog: its text (specification), its id
 * (value, numeric text, the order the tags are sorted in) and whether it can be picked with the
 * other choice made (clickable: there is stock for the combination).
 */
public class SpecificationStateModel implements Serializable {
    private boolean clickable;
    private String specification;
    private String value;

    public SpecificationStateModel(boolean clickable, String specification, String value) {
        this.clickable = clickable;
        this.specification = specification;
        this.value = value;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
