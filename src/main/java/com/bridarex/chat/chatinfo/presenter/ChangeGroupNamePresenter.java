/*
 * Connects a rename request from the view to ChangeGroupNameModel and routes the answer back. Both
 * model factory hooks delegate to createChangeGroupNameModel, which builds a new model on each
 * call. Success and failure messages reach the view only while it is still attached, so a reply
 * that arrives after the view detaches is dropped.
 */
package com.bridarex.chat.chatinfo.presenter;

import com.bridarex.chat.chatinfo.contract.ChangeGroupNameContract;
import com.bridarex.chat.chatinfo.model.ChangeGroupNameModel;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.ui.uibase.model.IDataCallBack;

public class ChangeGroupNamePresenter extends BaseParentPresenter implements ChangeGroupNameContract.Presenter {
    @Override
    protected IBaseParentModel createParentModel() {
        return createChangeGroupNameModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createChangeGroupNameModel();
    }
    protected ChangeGroupNameModel createChangeGroupNameModel(){
        return new ChangeGroupNameModel();
    }

    /**
     * Casts getModel() to ChangeGroupNameModel, so the stored model must come from one of the
     * factory hooks above, or the cast throws.
     */
    @Override
    public void changeGroupName(String groupId, String grouptype, String name) {
        ((ChangeGroupNameModel) getModel()).changeGroupName(groupId, grouptype, name, new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                showChangeSuccess((String) o);
            }

            @Override
            public void onFail(int code, String msg) {
                if(!isViewDetached()){
                    ((ChangeGroupNameContract.View)getAttachedView()).showFailMessage(msg);
                }
            }

            public void showChangeSuccess(String result) {
                if(!isViewDetached()){
                    ((ChangeGroupNameContract.View)getAttachedView()).showSuccessMessage(result);
                }
            }

        });
    }
}
