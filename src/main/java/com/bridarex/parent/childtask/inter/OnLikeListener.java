/*
 * Reports the result of liking or unliking a child-task entry, with one method for each success or
 * failure. Each method receives the entry's bean and its list position.
 */
package com.bridarex.parent.childtask.inter;

import com.bridarex.parent.childtask.bean.details.ChildTaskBaseMultiTypeBean;

public interface OnLikeListener {
    void onLikeError(ChildTaskBaseMultiTypeBean baseMultiTypeBean, int position);

    void onLikeSuccess(ChildTaskBaseMultiTypeBean baseMultiTypeBean, int position);

    void onCancelLikeError(ChildTaskBaseMultiTypeBean baseMultiTypeBean, int position);

    void onCancelLikeSuccess(ChildTaskBaseMultiTypeBean baseMultiTypeBean, int position);
}
