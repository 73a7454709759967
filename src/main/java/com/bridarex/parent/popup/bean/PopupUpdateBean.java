/*
 * Carries an UpdateInfo together with two flags, mandatory and silent. All three are public fields
 * that the constructor sets.
 */
package com.bridarex.parent.popup.bean;

import com.bridarex.model.UpdateInfo;

public class PopupUpdateBean {
    public boolean mandatory;
    public boolean silent;
    public UpdateInfo updateInfo;


    public PopupUpdateBean(boolean mandatory, boolean silent, UpdateInfo updateInfo) {
        this.mandatory = mandatory;
        this.silent = silent;
        this.updateInfo = updateInfo;
    }
}
