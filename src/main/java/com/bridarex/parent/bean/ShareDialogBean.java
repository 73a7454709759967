package com.bridarex.parent.bean;

import java.io.Serializable;

/**
 * One item of a share or "more" panel: its type (1 WeChat friend, 2 moments, 3 report, 5 save to the phone ...), icon and name.
 */
public class ShareDialogBean implements Serializable {

    private int type;
    private int icon;
    private String name;

    public ShareDialogBean(int type, int icon, String name) {
        this.type = type;
        this.icon = icon;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
