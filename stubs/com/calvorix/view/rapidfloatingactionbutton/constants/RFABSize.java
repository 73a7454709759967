// Stand-in for the modified floating-action-button library copied into com.calvorix.view.rapidfloatingactionbutton
// (its sources are not in the tree): written from the publish menu's callers.
package com.calvorix.view.rapidfloatingactionbutton.constants;

/**
 * Written from its callers (RapidFloatingActionContentLabelGridList, RapidFloatingActionButton): the
 * standard diameters of a round button, in dp, before its shadow.
 */
public enum RFABSize {
    NORMAL(56), MINI(40);

    private final int dpSize;

    RFABSize(int dpSize) {
        this.dpSize = dpSize;
    }

    public int getDpSize() {
        return dpSize;
    }
}
