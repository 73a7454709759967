package com.bridarex.widget.popwindow;

import android.support.annotation.DrawableRes;

/**
 * One row of a PopupListView: an icon, a title and an optional red dot.
 */
public class PopupMenuItem {

    private final int iconRes;
    private final String title;
    private boolean showRedDot;

    public PopupMenuItem(@DrawableRes int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }

    public void setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
    }
}
