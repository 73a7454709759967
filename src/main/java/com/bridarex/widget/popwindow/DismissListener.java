package com.bridarex.widget.popwindow;

/**
 * Told when a PopupListView closes.
 */
public interface DismissListener {
    void onDismiss();
}
