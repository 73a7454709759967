/*
 * Four callbacks report success or error for liking and for cancelling a like, and each one
 * carries the affected bean and its list position.
 */
package com.bridarex.parent.schoolyard.inter;

import com.bridarex.parent.bean.BaseMultiTypeBean;

public interface OnLikeListener {
    void onCancelLikeError(BaseMultiTypeBean baseMultiTypeBean, int position);

    void onCancelLikeSuccess(BaseMultiTypeBean baseMultiTypeBean, int position);

    void onLikeError(BaseMultiTypeBean baseMultiTypeBean, int position);

    void onLikeSuccess(BaseMultiTypeBean baseMultiTypeBean, int position);
}
