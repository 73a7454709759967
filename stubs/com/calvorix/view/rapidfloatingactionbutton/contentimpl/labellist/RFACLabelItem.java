// Stand-in for the modified floating-action-button library copied into com.calvorix.view.rapidfloatingactionbutton
// (its sources are not in the tree): written from the publish menu's callers.
package com.calvorix.view.rapidfloatingactionbutton.contentimpl.labellist;

import android.graphics.drawable.Drawable;

/**
 * Written from its callers (GlobalActivity, RapidFloatingActionContentLabelGridList): one menu item,
 * its icon (a drawable or a resource id), its colours, its label and how the label looks, and a value
 * of the caller's own (the wrapper).
 */
public class RFACLabelItem<T> {
    private String label;
    private int resId = -1;
    private Drawable drawable;
    private Integer iconNormalColor;
    private Integer iconPressedColor;
    private Integer labelColor;
    private Integer labelSizeSp;
    private Drawable labelBackgroundDrawable;
    private boolean labelTextBold = true;
    private T wrapper;

    public String getLabel() {
        return label;
    }

    public RFACLabelItem<T> setLabel(String label) {
        this.label = label;
        return this;
    }

    public int getResId() {
        return resId;
    }

    public RFACLabelItem<T> setResId(int resId) {
        this.resId = resId;
        return this;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public Integer getIconNormalColor() {
        return iconNormalColor;
    }

    public RFACLabelItem<T> setIconNormalColor(Integer iconNormalColor) {
        this.iconNormalColor = iconNormalColor;
        return this;
    }

    public Integer getIconPressedColor() {
        return iconPressedColor;
    }

    public RFACLabelItem<T> setIconPressedColor(Integer iconPressedColor) {
        this.iconPressedColor = iconPressedColor;
        return this;
    }

    public Integer getLabelColor() {
        return labelColor;
    }

    public RFACLabelItem<T> setLabelColor(Integer labelColor) {
        this.labelColor = labelColor;
        return this;
    }

    public Integer getLabelSizeSp() {
        return labelSizeSp;
    }

    public RFACLabelItem<T> setLabelSizeSp(Integer labelSizeSp) {
        this.labelSizeSp = labelSizeSp;
        return this;
    }

    public Drawable getLabelBackgroundDrawable() {
        return labelBackgroundDrawable;
    }

    public RFACLabelItem<T> setLabelBackgroundDrawable(Drawable labelBackgroundDrawable) {
        this.labelBackgroundDrawable = labelBackgroundDrawable;
        return this;
    }

    public boolean isLabelTextBold() {
        return labelTextBold;
    }

    public RFACLabelItem<T> setLabelTextBold(boolean labelTextBold) {
        this.labelTextBold = labelTextBold;
        return this;
    }

    public RFACLabelItem<T> setWrapper(T wrapper) {
        this.wrapper = wrapper;
        return this;
    }
}
