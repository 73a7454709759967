/*
 * Looks up a child view by id, and gives null for a null parent.
 */
package com.bridarex.pay.util;

import android.view.View;

/**
 * 在列表项视图中按 id 找子视图。
 */
public class ViewFinder {

    public static View find(View parent, int id) {
        return parent == null ? null : parent.findViewById(id);
    }
}
