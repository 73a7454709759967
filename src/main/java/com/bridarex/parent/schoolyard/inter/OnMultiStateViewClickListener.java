/*
 * Callback that receives the integer view state of a multi-state view.
 */
package com.bridarex.parent.schoolyard.inter;

public interface OnMultiStateViewClickListener {
    void onMultiStateClick(int viewState);
}
