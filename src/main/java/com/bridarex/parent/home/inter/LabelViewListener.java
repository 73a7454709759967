/*
 * Single-method callback, invoked when the add-label action is clicked.
 */
package com.bridarex.parent.home.inter;

public interface LabelViewListener {

    //点击了添加标签
    void onClickAddLable();
}
