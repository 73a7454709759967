/*
 * Feed item that carries a list of ShortcutBean icons and always reports the fixed view type 701,
 * whatever the list holds.
 */
package com.bridarex.parent.find.bean;

import java.util.ArrayList;

public class FindShortcutBean extends FindBaseBean {
    ArrayList<ShortcutBean> iconList;

    public ArrayList<ShortcutBean> getIconList() {
        return iconList;
    }

    public void setIconList(ArrayList<ShortcutBean> iconList) {
        this.iconList = iconList;
    }

    @Override
    public int getViewType() {
        return 701;
    }
}
