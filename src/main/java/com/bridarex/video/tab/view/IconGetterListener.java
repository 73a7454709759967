/*
 * Called by IconGetter once a fetched icon has been cached.
 */
package com.bridarex.video.tab.view;

public interface IconGetterListener {
    void onGetIcon();
}
