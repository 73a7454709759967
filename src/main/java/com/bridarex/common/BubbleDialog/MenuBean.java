/*
 * Plain data holder for one menu row: a title, an optional drawable resource id and a badge type
 * that starts at 0; MenuType lists the dot and new badge values.
 */
package com.bridarex.common.BubbleDialog;

public class MenuBean {
    private String title;
    private Integer icon;
    private Integer type = 0;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getIcon() {
        return icon;
    }

    public void setIcon(Integer icon) {
        this.icon = icon;
    }

    public interface MenuType {
        int TYPE_DOT = 1;
        int TYPE_NEW = 2;
    }
}
