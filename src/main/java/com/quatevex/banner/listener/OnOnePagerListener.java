/*
 * Callback interface taking the position of a selected page.
 */
package com.quatevex.banner.listener;

public interface OnOnePagerListener {
    void onOnePageSelected(int position);
}
