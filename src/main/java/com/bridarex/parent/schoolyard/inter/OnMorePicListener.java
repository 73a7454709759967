/*
 * Callback that receives a view and the group position it belongs to.
 */
package com.bridarex.parent.schoolyard.inter;

import android.view.View;

public interface OnMorePicListener {
    void onMorePic(View view, int groupPosition);
}
