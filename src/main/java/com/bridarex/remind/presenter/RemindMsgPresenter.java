/*
 * Binds the reminder list's paging presenter to RemindMsgModel.
 */
package com.bridarex.remind.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.remind.base.BaseSimplePageListPresenter;
import com.bridarex.remind.contract.RemindMsgContract;
import com.bridarex.remind.model.RemindMsgModel;
import com.quatevex.ui.uibase.model.IBaseModel;

public class RemindMsgPresenter extends BaseSimplePageListPresenter implements RemindMsgContract.IPresenter {

    @Override
    protected IBaseModel createModel() {
        return createParentModel();
    }

    @Override
    protected IBaseParentModel createParentModel() {
        return new RemindMsgModel();
    }
}
