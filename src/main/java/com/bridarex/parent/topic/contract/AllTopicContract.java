/*
 * Groups the model, presenter and view interfaces for the all-topics screen. The view asks the
 * presenter for a page by paging key, the model fetches it through a request callback, and the
 * result or an ApiError goes back to the view.
 */
package com.bridarex.parent.topic.contract;

import com.quatevex.common.bean.ApiError;
import com.quatevex.common.request.RequestCallback;
import com.quatevex.ui.uibase.inter.IBaseView;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.ui.uibase.presenter.IPresenter;

public interface AllTopicContract {

    interface IAllTopicModel extends IBaseModel{
        void loadAllTopicData(String lastTime, RequestCallback requestCallback);
    }

    interface IAllTopicPresent extends IPresenter{
        void loadData(String lastTime);
        void jumpAct(String topicId, String topicTitle);
    }

    interface IAllTopicView<T> extends IBaseView{
        void loadSuccess(T result);
        void loadError(ApiError apiError);
    }
}
