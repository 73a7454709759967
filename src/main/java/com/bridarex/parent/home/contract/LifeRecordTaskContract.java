/*
 * Holds the model role for life-record upload tasks: storing a task bean, publishing it under a
 * task id, and reading it back by id.
 */
package com.bridarex.parent.home.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.home.upload.UploadTaskBean;
import com.bridarex.parent.home.upload.inter.PublishDataCallBack;

public interface LifeRecordTaskContract {

    interface IUploadRecordModel extends IBaseParentModel {

        void saveUploadData(UploadTaskBean bean);

        /**
         * The publish outcome arrives asynchronously through the callback, typed to
         * UploadTaskBean.
         */
        void publishLifeRecord(String taskId, UploadTaskBean data, PublishDataCallBack<UploadTaskBean> publishDataCallBack);

        /**
         * Unlike publishing, the lookup returns its result directly, so it blocks the caller until
         * the bean is found.
         */
        UploadTaskBean queryUploadTask(String taskId);

    }
}
