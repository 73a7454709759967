/*
 * Declares the roles for uploading a life record. It defines two requests, the permission and
 * visibility document and the list of record labels. Each presenter request has a model twin with
 * a typed DataCallBack, and the view has a matching update method. The results reach the view only
 * through those update methods.
 */
package com.bridarex.parent.home.contract;

import com.bridarex.model.GrowupDocument;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.home.bean.LabelBean;
import com.quatevex.common.inter.DataCallBack;

import java.util.ArrayList;

public interface UploadLifeRecordContract {

    interface IUploadRecordPresenter extends IBaseParentPresenter {

        void getPermissionVisible();

        void getLifeRecordLabel();
    }

    interface IUploadRecordModel extends IBaseParentModel {
        /**
         * The callbacks are typed, so the view's update methods receive a GrowupDocument and an
         * ArrayList of LabelBean directly.
         */
        void getPermissionVisible(DataCallBack<GrowupDocument> callBack);

        void getLifeRecordLabel(DataCallBack<ArrayList<LabelBean>> callBack);


    }

    interface IUploadRecordView extends IBaseParentView {

        void updatePermissionVisible(GrowupDocument growupDocument);

        void updateLifeRecordLabel(ArrayList<LabelBean> labelBean);

    }
}
