/*
 * Share panel callbacks: item click by type and position, seek bar progress, and cancel.
 */
package com.bridarex.parent.inter;

public interface ShareLayoutListener {
    void onClickDiffentTypeItem(int typePosition, int position);

    void onSeekBarChange(int progress);

    void onCancel();
}
