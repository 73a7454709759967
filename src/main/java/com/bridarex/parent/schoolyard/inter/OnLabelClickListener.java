/*
 * Callback that receives a view and a label id string.
 */
package com.bridarex.parent.schoolyard.inter;

import android.view.View;

public interface OnLabelClickListener {
    void onClickLabel(View view, String labelId);
}
