/*
 * Serializable holder for an article's delete and premium permission flags, both kept as strings,
 * with plain getters and setters.
 */
package com.quatevex.subscription.personal.model;

import java.io.Serializable;

public class AccessPermission implements Serializable {
    private String canDelete;
    private String canPremium;

    public String getCanPremium() {
        return canPremium;
    }

    public void setCanPremium(String canPremium) {
        this.canPremium = canPremium;
    }

    public String getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(String canDelete) {
        this.canDelete = canDelete;
    }
}
