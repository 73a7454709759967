/*
 * Presenter for the child-task commit screen that decides whether the class feature is shown.
 * Creating the model also builds the network client. loadGrowupDocument then requests a growth
 * document and passes one boolean to the attached ChildTaskCommitActivity. The result is true only
 * when the document list contains the fixed key. A null response, an empty list, a missing key or
 * a failed request all report false.
 */
package com.bridarex.parent.childtask.presenter;

import com.bridarex.http.FunModelNetworkImpl;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.model.GrowupDocument;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.childtask.activity.ChildTaskCommitActivity;
import com.bridarex.parent.childtask.contract.ChildTaskCommitContract;
import com.bridarex.parent.childtask.model.ChildTaskCommitModel;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.ArrayList;

public class ChildTaskCommitPresenter extends BaseParentPresenter implements ChildTaskCommitContract.IPresenter {
    private FunModelNetworkImpl client;

    @Override
    protected IBaseParentModel createParentModel() {
        return initModel();
    }

    @Override
    protected IBaseModel createModel() {
        return initModel();
    }

    /**
     * createParentModel and createModel both call this, and each call replaces client. loadGrowupDocument
     * needs one of them to have run first, or client is null.
     */
    protected ChildTaskCommitModel initModel() {
        client = new FunModelNetworkImpl();
        return new ChildTaskCommitModel();
    }


    /**
     * 是否开放班级功能
     */

    public void loadGrowupDocument(){
        // The callback casts the attached view to ChildTaskCommitActivity, so this presenter must
        // only be attached to that activity.
        client.getGrowupDocument(new IntegralRequestTask<GrowupDocument>(GrowupDocument.class) {
            @Override
            public void onResult(GrowupDocument growupDocument) {
                // If the view has detached before the reply arrives, the result is dropped rather
                // than pushed to a screen that is gone.
                if (isViewDetached()) {
                    return;
                }
                if (growupDocument == null) {
                    ((ChildTaskCommitActivity) getAttachedView()).synchronousClassVisibility(false);
                } else {
                    // A response whose document list is null or empty counts the same as a null
                    // response and hides the feature.
                    if ((growupDocument != null) && (growupDocument.getDocument() != null) && growupDocument.getDocument().size() > 0) {
                        ((ChildTaskCommitActivity) getAttachedView()).synchronousClassVisibility(isClassVisible(growupDocument.getDocument()));
                    } else {
                        ((ChildTaskCommitActivity) getAttachedView()).synchronousClassVisibility(false);
                    }
                }
            }

            // A failed request hides the feature instead of leaving the visibility unset.
            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                if (isViewDetached()) {
                    return;
                }
                ((ChildTaskCommitActivity) getAttachedView()).synchronousClassVisibility(false);
            }

            // Always false, so this request is never reported as cancelled; only the detach checks
            // above stop the view from being updated.
            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }

    /**
     * Scans the entries in order and returns true at the first one whose key equals the constant,
     * so later duplicates are never examined. The constant is put first in equals, so a null key
     * gives false instead of throwing.
     */
    private boolean isClassVisible(ArrayList<GrowupDocument.Document> document) {
        for (GrowupDocument.Document d : document) {
            if ("CZYJ-A0006".equals(d.getKey())) {
                return true;
            }
        }
        return false;
    }
}
