/*
 * Routes both model factory hooks of BaseParentPresenter to the abstract createTagModel.
 * getTagModel keeps no reference, so each call to either hook goes through createTagModel again
 * and, in the subclasses shown, builds a fresh model.
 */
package com.bridarex.school.tag.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.school.tag.contract.BaseTagContract;
import com.quatevex.ui.uibase.model.IBaseModel;

public abstract class BaseTagPresenter<V extends BaseTagContract.IView, M extends BaseTagContract.IModel> extends
        BaseParentPresenter implements BaseTagContract.IPresenter {

    @Override
    protected IBaseParentModel createParentModel() {
        return getTagModel();
    }

    @Override
    protected IBaseModel createModel() {
        return getTagModel();
    }

    protected M getTagModel() {
        return createTagModel();
    }

    protected abstract M createTagModel();

}
