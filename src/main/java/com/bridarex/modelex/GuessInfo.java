package com.bridarex.modelex;

import java.io.Serializable;

/**
 * One entry of the community page's topic row (guessList / modulesInit): a title and icon that
 * open its link; itemType "2" marks an entry that the row lays out differently.
 */
public class GuessInfo implements Serializable {

    private String itemType;
    private String title;
    private String icon;
    private Link link;

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }
}
