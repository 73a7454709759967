package com.bridarex.remind.inter.sign.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.remind.base.BaseSimplePageListPresenter;
import com.bridarex.remind.inter.sign.contract.SignMsgContract;
import com.bridarex.remind.inter.sign.model.SignMsgModel;
import com.quatevex.ui.uibase.model.IBaseModel;

public class SignMsgPresenter extends BaseSimplePageListPresenter implements SignMsgContract.IPresenter {


    @Override
    protected IBaseModel createModel() {
        // Each call returns a new SignMsgModel instance.
        return releaseView();
    }

    @Override
    protected IBaseParentModel startPage() {
        return releaseView();
    }

    /**
     * This is the one place the model is constructed.
     */
    protected SignMsgContract.IModel releaseView() {
        return new SignMsgModel();
    }
}
