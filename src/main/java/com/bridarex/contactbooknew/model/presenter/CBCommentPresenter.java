/*
 * Loads comment templates page by page and routes each result to the attached view. trackPage
 * resets the page index on refresh, shows a progress dialog and asks the model for that page. The
 * callback hides the dialog, then delivers the list, the empty layout or a load-more end, and
 * stores the server's selindex as the next page index. Callbacks that arrive after the view is
 * detached are dropped.
 */
package com.bridarex.contactbooknew.model.presenter;

import com.bridarex.contactbooknew.model.bean.CBCommentBean;
import com.bridarex.contactbooknew.model.contract.CBCommentContract;
import com.bridarex.contactbooknew.model.remote.CBCommentModelImpl;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.ArrayList;

public class CBCommentPresenter extends BaseParentPresenter {
    /**
     * Sent as selindex. It is 0 for the first page, and after each successful response it is
     * replaced by the server's selindex.
     */
    private int pageIndex = 0;

    @Override
    protected IBaseParentModel createParentModel() {
        return newRemoteModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newRemoteModel();
    }

    /**
     * Both model factories return a new instance from here, and trackPage casts getModel() to this
     * type.
     */
    protected CBCommentModelImpl newRemoteModel() {
        return new CBCommentModelImpl();
    }


    public void trackPage(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 0;
        }
        ((CBCommentContract.View) getAttachedView()).showProgressDialog();
        ((CBCommentModelImpl) getModel()).getCommenList(pageIndex, new MainThreadCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((CBCommentBean) result);
            }

            public void handleSuccess(CBCommentBean mCBCommentBean) {
                if (isViewDetached()) {
                    return;
                }
                try {
                    ((CBCommentContract.View) getAttachedView()).hideProgressDialog();
                    if (mCBCommentBean != null) {
                        ArrayList<CBCommentBean.CommentBean> commentlist = mCBCommentBean.getCommentlist();
                        if (commentlist != null && commentlist.size() > 0) {
                            ((CBCommentContract.View) getAttachedView()).getCommentSuc(commentlist);
                        } else {
                            // Still holds the index of the page just requested, because pageIndex
                            // is only updated further down. For example, an empty page at index 0
                            // shows the empty layout, while an empty later page ends load-more.
                            if (pageIndex == 0) {
                                ((CBCommentContract.View) getAttachedView()).showEmptyLayout();
                            } else {
                                ((CBCommentContract.View) getAttachedView()).loadMoreEmpty();
                            }
                        }
                        // Runs whichever branch above was taken, so a non-empty last page both
                        // shows its items and ends load-more.
                        if (!mCBCommentBean.isHasnext()){
                            ((CBCommentContract.View) getAttachedView()).loadMoreEmpty();
                        }
                        // Updated only when the bean is non-null; on a null result or a failure
                        // the next request reuses the same index.
                        pageIndex = mCBCommentBean.getSelindex();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                if (isViewDetached()) {
                    return;
                }
                ((CBCommentContract.View) getAttachedView()).hideProgressDialog();
                ((CBCommentContract.View) getAttachedView()).showEmptyLayout();
                // Any failure, on the first page or a later one, hides the dialog and shows the
                // empty layout before the message is shown as a toast.
                ToastUtils.showGlobalToast(msg);
            }
        });
    }
}
