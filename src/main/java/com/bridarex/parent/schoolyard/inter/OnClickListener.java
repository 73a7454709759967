/*
 * Callback that receives a view together with a content id string.
 */
package com.bridarex.parent.schoolyard.inter;

import android.view.View;

public interface OnClickListener {
    void onClick(View view, String contentId);
}
