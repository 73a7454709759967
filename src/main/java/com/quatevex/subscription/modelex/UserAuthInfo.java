/*
 * Holds a user's certification as four plain strings in a serializable bean; callers read the type
 * to decide whether to show the badge, description and honour.
 */
package com.quatevex.subscription.modelex;

import java.io.Serializable;

/**
 * A user's certification: type ("0" or empty for none), badge icon, description and honour title.
 */
public class UserAuthInfo implements Serializable {

    /**
     * Kept as a string; check both "0" and empty before treating the user as certified.
     */
    private String type;
    private String icon;
    private String desc;
    /**
     * Free text shown as given; it is not parsed anywhere in this class.
     */
    private String honor;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

}
