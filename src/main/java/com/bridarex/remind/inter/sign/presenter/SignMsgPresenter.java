/*
 * Supplies the paged list presenter with its model: createModel and createParentModel both
 * delegate to newModel, which returns a fresh SignMsgModel on each call, so the two calls yield
 * separate instances; a subclass can override newModel to swap the model.
 */
package com.bridarex.remind.inter.sign.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.remind.base.BaseSimplePageListPresenter;
import com.bridarex.remind.inter.sign.contract.SignMsgContract;
import com.bridarex.remind.inter.sign.model.SignMsgModel;
import com.quatevex.ui.uibase.model.IBaseModel;

public class SignMsgPresenter extends BaseSimplePageListPresenter implements SignMsgContract.IPresenter {


    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    protected SignMsgContract.IModel newModel() {
        return new SignMsgModel();
    }
}
