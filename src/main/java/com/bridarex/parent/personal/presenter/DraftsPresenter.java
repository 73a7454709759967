/*
 * Connects the drafts screen to uploads and stored drafts. addUploadListener() and
 * delUploadListener() walk the current values of UploadManager2's shared task map with the same
 * filter. So a listener attached by one is detached by the other, as long as the map still holds
 * the same tasks. Tasks added to the map after addUploadListener() returns do not get the
 * listener. getDatas() and changeData() both load a list of UploadEntity from DraftsModel and hand
 * the whole list to setDraftsDatas(), only while the view is attached.
 */
package com.bridarex.parent.personal.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.personal.contract.DraftsContract;
import com.bridarex.parent.personal.model.DraftsModel;
import com.bridarex.utils.Upload.UploadEntity;
import com.bridarex.utils.Upload.UploadManager2;
import com.bridarex.utils.Upload.UploadTask;
import com.bridarex.utils.Upload.UploadTaskListener;
import com.bridarex.utils.Upload.UploadTaskType;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.List;

public class DraftsPresenter extends BaseParentPresenter implements DraftsContract.IDraftsPresenter {
    @Override
    protected IBaseParentModel createParentModel() {
        return createDraftsModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createDraftsModel();
    }

    protected DraftsModel createDraftsModel(){
        return new DraftsModel();
    }

    @Override
    public void addUploadListener(UploadTaskListener listener) {
        // Iterates the map's values as they are at call time, with no copy taken.
        for(UploadTask task:UploadManager2.getInstance().getTaskMap().values()){
            // Null tasks, tasks without an entity, and entities whose type is not in
            // UploadTaskType.avaiTypes are skipped.
            if(task!=null&&task.getEntity()!=null&& UploadTaskType.avaiTypes.contains(task.getEntity().getUploadTaskType())){
                task.addListener(listener);
            }
        }
    }

    @Override
    public void delUploadListener(UploadTaskListener listener) {
        // Uses the same filter as addUploadListener(), so the same set of tasks loses the
        // listener.
        for(UploadTask task:UploadManager2.getInstance().getTaskMap().values()){
            if(task!=null&&task.getEntity()!=null&& UploadTaskType.avaiTypes.contains(task.getEntity().getUploadTaskType())){
                task.removeListener(listener);
            }
        }
    }

    /**
     * The draft rows ask for these through the presenter; the view shows and closes the dialog.
     */
    public void showDlgNetRemind(UploadEntity entity, UploadTaskListener listener) {
        // When the view is detached the request is dropped silently, with no dialog and no error.
        if (!isViewDetached()) {
            ((DraftsContract.IDraftsView) getAttachedView()).showDlgNetRemind(entity, listener);
        }
    }

    public void dismissDialog() {
        // Does nothing when the view is detached.
        if (!isViewDetached()) {
            ((DraftsContract.IDraftsView) getAttachedView()).dismissDialog();
        }
    }

    @Override
    public void getDatas() {
        ((DraftsModel) getModel()).getDatas(new DataCallBack<List<UploadEntity>>() {
            @Override
            public void onSuccess(List<UploadEntity> data) {
                // The full list replaces what the view shows, through setDraftsDatas().
                handleDrafts(data);
            }

            public void handleDrafts(List<UploadEntity> data) {
                if (isViewDetached()) {
                    return;
                }
                ((DraftsContract.IDraftsView) getAttachedView()).setDraftsDatas(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }

    @Override
    public void changeData(String taskId) {
        ((DraftsModel) getModel()).changeData(taskId, new DataCallBack<List<UploadEntity>>() {
            @Override
            public void onSuccess(List<UploadEntity> data) {
                handleChangedDrafts(data);
            }

            public void handleChangedDrafts(List<UploadEntity> data) {
                if (isViewDetached()) {
                    return;
                }
                ((DraftsContract.IDraftsView) getAttachedView()).setDraftsDatas(data);
            }

            // A failure makes no view call, so the view keeps its previous list.
            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }

    @Override
    public void loadDraftList() {
        ((DraftsModel) getModel()).getDraftList(new DataCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (isViewDetached()) {
                    return;
                }
                ThreadPoolManager2.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }

}
