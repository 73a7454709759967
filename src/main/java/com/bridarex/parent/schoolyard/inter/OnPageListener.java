/*
 * Callback that receives the current page, a page state and a list of models.
 */
package com.bridarex.parent.schoolyard.inter;

import com.bridarex.parent.bean.ModelInfo;

import java.util.List;

public interface OnPageListener {
    void onPageSelect(int currPage, int pageState, List<ModelInfo> modelInfoList);
}
