/*
 * Presenter for the message list; it forwards load requests, with the caller's callback, to a
 * DynamicMsgModelImpl.
 */
package com.bridarex.parent.dynamicmsg.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.dynamicmsg.model.DynamicMsgModelImpl;
import com.bridarex.parent.dynamicmsg.contract.DynamicCallBack;
import com.bridarex.parent.dynamicmsg.contract.DynamicMsgContract;
import com.quatevex.ui.uibase.model.IBaseModel;

public class DynamicMsgPresenterImpl extends BaseParentPresenter implements DynamicMsgContract.DynamicMsgPresenter {

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * Both model factories call this, and each call builds a new instance, so the two never return
     * the same object; a subclass can override it to supply another model.
     */
    protected DynamicMsgModelImpl newModel(){
        return new DynamicMsgModelImpl();
    }

    /**
     * 请求消息列表
     * @param modelType 产生消息来源
     * @param isLoadMore 是否是加载更多
     */
    @Override
    public void loadDynamicMsgs(int modelType,boolean isLoadMore, DynamicCallBack callBack) {
        ((DynamicMsgModelImpl)getModel()).getDynamicMsgs(modelType,callBack);
    }
}
