/*
 * Three no-argument callbacks, one each for the class rank, cloud and love values.
 */
package com.bridarex.parent.schoolyard.inter;

public interface OnHomeValueClickListener {
    void onClickClassRankValue();

    void onClickCloudValue();

    void onClickLoveValue();
}
