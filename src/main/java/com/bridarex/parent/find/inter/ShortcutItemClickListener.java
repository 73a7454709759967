/*
 * Callback for a tapped shortcut, passing an int type, the shortcut data and the tapped view.
 */
package com.bridarex.parent.find.inter;

import android.view.View;

import com.bridarex.parent.find.bean.ShortcutBean;

public interface ShortcutItemClickListener {
    void shortcutItemClick(int type , ShortcutBean shortcutBean, View view);

}
