/*
 * Defines the roles for the upload drafts list: loading entries, switching them by class, and
 * adding or removing listeners on upload tasks. The model returns UploadEntity lists through
 * callbacks, and the view shows them. The view can also ask for confirmation before an upload runs
 * without network.
 */
package com.bridarex.parent.personal.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.utils.Upload.UploadEntity;
import com.bridarex.utils.Upload.UploadTaskListener;
import com.quatevex.common.inter.DataCallBack;

import java.util.List;

/**
 * 草稿箱列表
 */
public interface DraftsContract {

    interface IDraftsPresenter extends IBaseParentPresenter{
        /**
         * 加载草稿箱列表的数据
         */
        void loadDraftList();
        /**
         * Removal is done by passing the listener object again, so a caller must keep the same
         * listener it added.
         */
        void addUploadListener(UploadTaskListener uploadTaskListener);
        void delUploadListener(UploadTaskListener uploadTaskListener);

        void getDatas();
        /**
         * Switching class gives a new UploadEntity list from the model's changeData.
         */
        void changeData(String classId);
    }

    interface IDraftsView extends IBaseParentView{
        void setDraftsDatas(List<UploadEntity> draftsDatas);
        /**
         * Asks the user to confirm an upload without network; confirming attaches the listener to
         * the task and starts it.
         */
        void showDlgNetRemind(UploadEntity entity, UploadTaskListener listener);
        void dismissDialog();
    }

    interface IDraftsModel extends IBaseParentModel{
        /**
         * getDraftList takes a raw callback, unlike getDatas and changeData, which return typed
         * UploadEntity lists.
         */
        void getDraftList(DataCallBack callBack);
        void getDatas(DataCallBack<List<UploadEntity>> callBack);
        void changeData(String classId,DataCallBack<List<UploadEntity>> callBack);

    }
}
