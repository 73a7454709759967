/*
 * Single no-argument click callback; nothing identifies which reward was clicked.
 */
package com.bridarex.parent.invitefamily.inter;

public interface OnRewardClickListener {
    void onClickListener();
}
