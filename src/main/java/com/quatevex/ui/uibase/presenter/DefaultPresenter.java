/*
 * Concrete presenter with raw type parameters whose model comes from the overridable
 * createDefaultModel, a DefaultModel by default.
 */
package com.quatevex.ui.uibase.presenter;

import com.quatevex.ui.uibase.model.BaseModel;
import com.quatevex.ui.uibase.model.DefaultModel;
import com.quatevex.ui.uibase.model.IBaseModel;

/**
 * @Description Presenter类
 */
public class DefaultPresenter extends BasePresenter2 {

    @Override
    protected IBaseModel createModel() {
        return createDefaultModel();
    }

    protected BaseModel createDefaultModel() {
        return new DefaultModel();
    }
}
