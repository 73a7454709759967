/*
 * Returns a row's child by id, caching it on the row so later calls reuse it.
 */
package com.bridarex.pay.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项的 ViewHolder：子视图按 id 缓存在 convertView 的 tag 中，复用时不再查找。
 */
public class MyUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T getViewFromVH(View convertView, int id) {
        // Any tag other than this SparseArray makes the cast throw.
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        // A null result is stored too, so a missing id is searched for again on each call.
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
