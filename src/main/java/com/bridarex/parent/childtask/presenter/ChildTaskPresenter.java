/*
 * Loads pages of child tasks through a ChildTaskListModel and hands each page to the attached
 * view. It also reads the local upload database to check a task's upload records. Both model
 * factories build the same model type, which loadTaskList relies on when it casts getModel().
 * getUploadTask turns the first completed upload record for a task id back into an editable upload
 * task by parsing its stored text fields into upload beans.
 */
package com.bridarex.parent.childtask.presenter;

import com.bridarex.base.SBApplication;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.childtask.bean.ChildTaskListBean;
import com.bridarex.parent.childtask.bean.UploadHomeWorkTaskBean;
import com.bridarex.parent.childtask.contract.ChildTaskContract;
import com.bridarex.parent.childtask.model.ChildTaskListModel;
import com.bridarex.parent.childtask.utils.ChildTaskBranDBBeanUtil;
import com.bridarex.parent.home.upload.bean.FileBean;
import com.bridarex.parent.home.upload.bean.UploadDataBean;
import com.bridarex.parent.home.upload.body.HomeWorkContent;
import com.bridarex.parent.home.upload.db.BrandDBBean;
import com.bridarex.parent.home.upload.db.BrandDBManager;
import com.bridarex.parent.home.upload.param.LifeRecordParam;
import com.quatevex.common.Core;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.ArrayList;
import java.util.List;

public class ChildTaskPresenter extends BaseParentPresenter implements ChildTaskContract.IPresenter{

    @Override
    protected IBaseParentModel createParentModel() {
        return createChildTaskListModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createChildTaskListModel();
    }

    /**
     * Both factories create the model here, so a subclass that supplies another ChildTaskListModel
     * only needs to override this method.
     */
    protected ChildTaskListModel createChildTaskListModel() {
        return new ChildTaskListModel();
    }

    /**
     * The requested pageIndex is passed back to the view with the result, so the view can tell
     * which page arrived.
     */
    @Override
    public void loadTaskList(boolean isRefresh,final int pageIndex,int pageSize) {
        ((ChildTaskListModel)getModel()).getTaskList(pageIndex,pageSize, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleTaskList((ChildTaskListBean)o);
            }

            public void handleTaskList(ChildTaskListBean taskListBean){
                // Results that arrive after the view has detached are dropped, so late responses
                // never reach a detached view.
                if(!isViewDetached()){
                    boolean isHasMore = false;
                    if(taskListBean == null){
                        ((ChildTaskContract.IView) getAttachedView()).onGetTaskListSuccess(new ArrayList<>(), isHasMore,pageIndex);
                    }else{
                        if(taskListBean.getTaskInfoList()!=null){
                            // More pages are assumed whenever this page is non-empty: 3 items give
                            // true and 0 items give false, while a null list is passed on with
                            // false.
                            isHasMore = taskListBean.getTaskInfoList().size() > 0;
                        }
                        ((ChildTaskContract.IView) getAttachedView()).onGetTaskListSuccess(taskListBean.getTaskInfoList(),isHasMore,pageIndex);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if(!isViewDetached()){
                    ((ChildTaskContract.IView) getAttachedView()).onGetTaskListFail(code,message);
                }
            }
        });
    }



    public boolean hasIncompleteUpload(String taskId){
        SBApplication.getInstance();
        BrandDBManager brandDBManager = BrandDBManager.getInstance(Core.getContext());
        // True when at least one incomplete record exists for the id; an empty result gives false.
        List<BrandDBBean> incomplete = brandDBManager.listIncompleteByOperaId(taskId);
        return !CollectionUtils.isEmpty(incomplete);
    }

    public UploadHomeWorkTaskBean getUploadTask(String taskId){

        SBApplication.getInstance();
        BrandDBManager brandDBManager = BrandDBManager.getInstance(Core.getContext());
        List<BrandDBBean> completes = brandDBManager.listCompletedByOperaId(taskId);
        // With no completed records there is nothing to edit, so the method returns null.
        if(CollectionUtils.isEmpty(completes)){
            return null;
        }
        UploadHomeWorkTaskBean uploadHomeWorkTaskBean = null;
        for(int i = 0;i < completes.size();i++){
            // Only the first record is used, and if it is null the loop ends with a null result;
            // for example, [null, record] returns null.
            if(i == 0){
                BrandDBBean brandDBBean = completes.get(i);
                if(null == brandDBBean){
                    continue;
                }
                String operaId = brandDBBean.getTaskID();

                UploadDataBean uploadDataBean = new UploadDataBean();
                // The record keeps its files, content and publish parameters as text, and these
                // are parsed back into a FileBean list, a HomeWorkContent and a LifeRecordParam.
                uploadDataBean.setFileData(DataParserUtil.parseList(brandDBBean.getFilePath(),FileBean.class));
                uploadDataBean.setContentType(brandDBBean.getContentType());
                uploadDataBean.setUploadFileType(brandDBBean.getTaskFileType());
                uploadDataBean.setUploadTaskType(brandDBBean.getTaskType());
                uploadDataBean.setHomeWorkContent(DataParserUtil.parseObject(brandDBBean.getContent(),HomeWorkContent.class));
                uploadDataBean.setLifeRecordParam(DataParserUtil.parseObject(brandDBBean.getPublishParam(),LifeRecordParam.class));
                uploadDataBean.setVisible(brandDBBean.getVisible());
                uploadHomeWorkTaskBean =  ChildTaskBranDBBeanUtil.getEditUploadTaskBean(operaId,uploadDataBean);
            }
        }
        return uploadHomeWorkTaskBean;
    }

}
