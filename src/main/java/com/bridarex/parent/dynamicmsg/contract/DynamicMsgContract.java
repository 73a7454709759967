/*
 * Binds the message list's view, presenter and model; the presenter's load call takes a model type
 * and a DynamicCallBack that the model's fetch completes.
 */
package com.bridarex.parent.dynamicmsg.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.ui.uibase.presenter.IBasePresenter;

public interface DynamicMsgContract {

    public interface DynamicMsgView<T> extends IBaseParentView{

    }

    public interface DynamicMsgPresenter extends IBasePresenter {
        void loadDynamicMsgs(int modelType,boolean isLoadMore,DynamicCallBack callBack);
    }

    public interface DynamicMsgModel extends IBaseParentModel {
        void getDynamicMsgs(int modelType,DynamicCallBack callBack);
    }
}
