/*
 * Declares the model, view and presenter interfaces for loading first-level linked library entries
 * by tag id, delivered to the view as a list of LibraryLinkageBean.OneData.
 */
package com.bridarex.parent.find.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.find.bean.LibraryLinkageBean;
import com.quatevex.common.inter.DataCallBack;

import java.util.List;

public interface LibraryLinkOneContract {

    interface IModel extends IBaseParentModel {

        /**
         * The callback is untyped, so the model implementation decides what object it passes back.
         */
        void loadData(String tagId,DataCallBack callBack);

    }

    interface IView extends IBaseParentView {

        void onGetLoadDataFail(int code, String msg);

        void onGetLoadDataSuccess(List<LibraryLinkageBean.OneData> list);

        void toastShow(String msg);

    }

    interface IPresenter extends IBaseParentPresenter {

        void loadData(String tagId);

    }

}
