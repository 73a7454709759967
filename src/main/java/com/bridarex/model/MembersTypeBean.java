package com.bridarex.model;

import java.io.Serializable;

/**
 * A family relation offered on the invite-family page (name and icon); the page adds a local
 * "家人" entry with the icon "default".
 */
public class MembersTypeBean implements Serializable {
    private String typeName;
    private String typeIcon;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }
}
