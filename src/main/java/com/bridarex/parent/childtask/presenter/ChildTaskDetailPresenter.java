/*
 * Drives a child task's detail screen by asking ChildTaskDetailModel for the task header and a
 * paged feed, and passing results to the attached view, with most callbacks first checking that
 * the view is still attached. Comments, likes and reports go through a comment model and a feed
 * repository that newModel creates together with the main model. Two lists persist across calls:
 * tasks holds tracked feed items, mostly built from local uploads, and pendingTasks holds items
 * still waiting to upload, whose size sets where reorderPendingTask puts a published item. Helper
 * methods find and edit rows of the adapter's entity list by content id, and deleteUploadRecord
 * clears a stored upload record on a pool thread.
 */
package com.bridarex.parent.childtask.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.bean.ContentAudioBean;
import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.bean.FeedContentBean;
import com.bridarex.parent.childtask.bean.TaskInfoBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskAudioBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskBaseMultiTypeBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskDynamicListBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskImageBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskTextBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskVideoBean;
import com.bridarex.parent.childtask.bean.details.TaskBrandProgressBean;
import com.bridarex.parent.childtask.contract.ChildTaskDetailContract;
import com.bridarex.parent.childtask.inter.OnLikeListener;
import com.bridarex.parent.childtask.model.ChildTaskDetailModel;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.comment.model.CommentCommonModel;
import com.bridarex.parent.home.upload.bean.FileBean;
import com.bridarex.parent.home.upload.bean.UploadDataBean;
import com.bridarex.parent.home.upload.db.BrandDBBean;
import com.bridarex.parent.home.upload.db.BrandDBManager;
import com.bridarex.parent.home.upload.param.LifeRecordParam;
import com.bridarex.parent.schoolyard.feed.FeedRepository;
import com.bridarex.parent.schoolyard.inter.OnDeleteCommentListener;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.Core;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.uicommon.bean.BaseTypeBean;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChildTaskDetailPresenter extends BaseParentPresenter implements ChildTaskDetailContract.IPresenter {

    /**
     * Items whose upload has not finished: handleUploadStatus adds here for status 2,
     * handleUploadLifeRecord removes by content id, and reorderPendingTask uses its size as the
     * insert position.
     */
    private ArrayList<ChildTaskBaseMultiTypeBean> pendingTasks;
    /**
     * Zero-based feed page last requested: getTaskList resets it on refresh, increments it on
     * load-more, and steps it back when a load-more fails.
     */
    private int pageIndex = 0;
    /**
     * Feed items the presenter tracks; content ids are checked against it before upload beans are
     * added, and getTasksByTaskId filters it by task id.
     */
    private ArrayList<ChildTaskBaseMultiTypeBean> tasks;
    /**
     * Set by newModel, or lazily by reportComment; deleteComment calls it directly and so relies
     * on newModel having run first.
     */
    private CommentCommonModel commentModel;
    /**
     * Feed repository used for sending comments and likes.
     */
    private FeedRepository interactModel;

    /**
     * Both lists start empty and no code in this class reassigns them, so getTasks and
     * getPendingTasks return these same instances.
     */
    public ChildTaskDetailPresenter() {
        tasks = new ArrayList<>();
        pendingTasks = new ArrayList<ChildTaskBaseMultiTypeBean>();
    }

    public void endPage() {
    }

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * Both createParentModel and createModel come through here, so each call also replaces commentModel
     * and interactModel with new instances.
     */
    protected ChildTaskDetailModel newModel() {
        commentModel = new CommentCommonModel();
        interactModel = new FeedRepository();
        return new ChildTaskDetailModel();
    }

    /**
     * Fetches the task header for taskId, batch and grade. The result is cast to TaskInfoBean and
     * handed to the view, or the error id and message are passed on, in both cases only while the
     * view is attached.
     */
    @Override
    public void loadTaskDetail(String taskId, String batch, String grade) {

        ((ChildTaskDetailModel) getModel()).getTaskDetail(taskId, batch, grade, new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                handleTaskDetail((TaskInfoBean) data);
            }

            public void handleTaskDetail(TaskInfoBean taskInfoBean) {
                if (!isViewDetached()) {
                    ((ChildTaskDetailContract.IView) getAttachedView()).onGetTaskDetailSuccess(taskInfoBean);
                }
            }

            @Override
            public void onError(int errorId, String error) {
                if (!isViewDetached()) {
                    ((ChildTaskDetailContract.IView) getAttachedView()).onGetTaskFail(errorId, error);
                }
            }
        });
    }

    /**
     * Loads one page of the task's feed and reports it to the view along with whether more pages
     * may follow.
     */
    @Override
    public void getTaskList(final String taskId, String batch, String grader, final boolean isRefresh) {
        // Example: after pages 0 and 1 have loaded, a load-more asks for page 2, while a refresh
        // goes back to page 0 whatever the current value.
        pageIndex = isRefresh ? 0 : pageIndex + 1;
        ((ChildTaskDetailModel) getModel()).getTaskList(taskId, batch, grader, pageIndex, new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                handleTaskList((ChildTaskDynamicListBean) data);
            }

            public void handleTaskList(ChildTaskDynamicListBean dynamicListBean) {
                if (!isViewDetached()) {
                    if (dynamicListBean != null) {
                        // More data is assumed whenever the returned page has at least one feed
                        // item; a null or empty feed list ends paging, and a null bean gives the
                        // view no callback at all.
                        boolean isMoreData = dynamicListBean.getFeedList() != null ? dynamicListBean.getFeedList().size() > 0 ? true : false : false;
                        ((ChildTaskDetailContract.IView) getAttachedView()).onGetTaskListSuccess(isRefresh, dynamicListBean, isMoreData);
                    }
                }
            }

            @Override
            public void onError(int errorId, String error) {
                if (!isViewDetached()) {
                    // Only a failed load-more steps pageIndex back, so the next attempt asks for
                    // the same page again; a failed refresh leaves it at 0, and a detached view
                    // skips the step-back too.
                    if (!isRefresh) {
                        pageIndex--;
                    }
                    ((ChildTaskDetailContract.IView) getAttachedView()).onGetTaskListFail(isRefresh, errorId, error);
                }
            }
        });
    }

    public int getTaskCount() {
        // Returns 0 if getTasks yields null.
        return getTasks() == null ? 0 : getTasks().size();
    }

    public ArrayList<ChildTaskBaseMultiTypeBean> getTasks() {
        return tasks;
    }

    /**
     * Collects, in list order, every tracked item whose task id equals taskId; taskId must be
     * non-null because equals is called on it, and an empty list comes back when nothing matches.
     */
    public ArrayList<ChildTaskBaseMultiTypeBean> getTasksByTaskId(String taskId) {

        ArrayList<ChildTaskBaseMultiTypeBean> list = new ArrayList<>();
        if (tasks != null && tasks.size() != 0) {
            Iterator<ChildTaskBaseMultiTypeBean> iterator = tasks.iterator();
            while (iterator.hasNext()) {
                ChildTaskBaseMultiTypeBean item = iterator.next();
                if (taskId.equals(item.getTaskId())) {
                    list.add(item);
                }
            }
        }

        return list;
    }

    /**
     * Posts a comment, or a reply to replyItem, through the feed repository; on success the
     * returned item reaches taskBean.onClickCommentItem before the caller's callback, so the bean
     * already holds it when the caller reacts.
     */
    @Override
    public void sendComment(final ChildTaskBaseMultiTypeBean taskBean, ArticleCommentItem.CommentItem replyItem, String text, final DataCallBack callBack) {
        interactModel.sendComment(taskBean, replyItem, text, new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                // A success whose data is not a CommentItem is dropped without calling the caller
                // back at all.
                if (data instanceof ArticleCommentItem.CommentItem) {
                    ArticleCommentItem.CommentItem item = (ArticleCommentItem.CommentItem) data;
                    if (!isViewDetached()) {
                        taskBean.onClickCommentItem(item);
                        if (callBack != null) {
                            callBack.onSuccess(data);
                        }
                    }
                }
            }

            @Override
            public void onError(int errorId, String error) {
                // Errors reach the caller only while the view is attached; otherwise the request
                // ends silently.
                if (!isViewDetached()) {
                    if (callBack != null) {
                        callBack.onError(errorId, error);
                    }
                }
            }
        });
    }

    /**
     * Sends a like or cancels one: type 1 is routed to the like callbacks and any other type to
     * the cancel-like callbacks, and position is only passed through to the listener.
     */
    @Override
    public void sendConentLike(final ChildTaskBaseMultiTypeBean taskBean, final int position, final int type, final OnLikeListener listener) {
        interactModel.likeContent(taskBean, type, new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewDetached()) {
                    if (listener != null) {
                        if (type == 1) {
                            listener.onLikeSuccess(taskBean, position);
                        } else {
                            listener.onCancelLikeSuccess(taskBean, position);
                        }
                    }
                }

            }

            @Override
            public void onError(int errorId, String error) {
                if (!isViewDetached()) {
                    if (listener != null) {
                        if (type == 1) {
                            listener.onLikeError(taskBean, position);
                        } else {
                            listener.onCancelLikeError(taskBean, position);
                        }
                    }
                }

            }
        });
    }

    /**
     * Deletes comment on the server, then updates bean's comment block. A null bean returns at
     * once with no listener call, while comment must be non-null because its id is read before the
     * request.
     */
    @Override
    public void deleteComment(final ChildTaskBaseMultiTypeBean bean, ArticleCommentItem.CommentItem comment, final OnDeleteCommentListener listener) {
        if (bean == null) {
            return;
        }
        commentModel.deleteComment(bean.getContentId(), bean.getContentType(), comment.getId(), new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewDetached()) {
                    if (bean.getFeedCommentsBean() != null) {
                        // Below 4 comments the removal is done locally: the comment is dropped
                        // from the list and the count lowered, e.g. 3 becomes 2. At 4 or more the
                        // comment block is refetched through removeTaskComment, so the shown
                        // comments come from the server.
                        if (bean.getFeedCommentsBean().getCommentCount() < 4) {
                            if (bean.getFeedCommentsBean().getComments() != null) {
                                bean.getFeedCommentsBean().getComments().remove(comment);
                                int count = bean.getFeedCommentsBean().getCommentCount() - 1;
                                // Keeps the count from going negative when it was already 0, since
                                // 0 - 1 gives -1 and is not stored.
                                if (count >= 0) {
                                    bean.getFeedCommentsBean().setCommentCount(count);
                                }


                                // The listener hears of success only when the comments list
                                // existed; a null comments block or null list gives no callback.
                                if (listener != null) {
                                    listener.deleteCommentSuccess();
                                }
                            }

                        } else {
                            removeTaskComment(bean, listener);
                        }
                    }
                }
            }

            @Override
            public void onError(int errorId, String error) {
                if (!isViewDetached()) {
                    if (listener != null) {
                        listener.deleteCommentError(errorId, error);
                    }
                }
            }
        });
    }

    /**
     * Reports a task's content with a reason code and text; success shows a fixed message in the
     * view, while failure shows the server's error text.
     */
    public void reportComment(String taskId, String batch, String contentId, int contentType, int reasonCode, String reason) {
        if (commentModel == null) {
            commentModel = new CommentCommonModel();
        }
        // The model is created on demand because this call can come before newModel has run.
        commentModel.reportComment(taskId, batch, 1, contentId, contentType, reasonCode, reason, new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewDetached()) {
                    ((ChildTaskDetailContract.IView) getAttachedView()).onReportResult("举报成功");
                }
            }

            @Override
            public void onError(int errorId, String error) {
                if (!isViewDetached()) {
                    ((ChildTaskDetailContract.IView) getAttachedView()).onReportResult(error);
                }
            }
        });
    }

    /**
     * Refetches bean's data through getDynamicInfo, replaces its comment block with the server's
     * and then tells the listener; a response that is not a ChildTaskBaseMultiTypeBean gives no
     * callback.
     */
    public void removeTaskComment(ChildTaskBaseMultiTypeBean bean, OnDeleteCommentListener listener) {
        ((ChildTaskDetailModel) getModel()).getDynamicInfo(bean, new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewDetached() && data instanceof ChildTaskBaseMultiTypeBean) {
                    ChildTaskBaseMultiTypeBean responseBean = (ChildTaskBaseMultiTypeBean) data;
                    if (bean != null && responseBean != null) {
                        if (bean.getContentId().equalsIgnoreCase(responseBean.getContentId()) && bean.getContentType().equalsIgnoreCase(responseBean.getContentType())) {
                            bean.setFeedCommentsBean(responseBean.getFeedCommentsBean());
                        }
                        bean.setFeedCommentsBean(responseBean.getFeedCommentsBean());
                        if (listener != null) {
                            listener.deleteCommentSuccess();
                        }
                    }
                }
            }

            @Override
            public void onError(int errorId, String error) {
                if (!isViewDetached()) {
                    if (listener != null) {
                        listener.deleteCommentError(errorId, error);
                    }
                }
            }
        });

    }

    /**
     * 得到品牌进度所在索引有则返回索引，无则返回-1
     */
    public int findBrandProgressIndex(List<BaseTypeBean> entities) {
        // Only the first TaskBrandProgressBean counts, and a null or empty list gives -1 just like
        // a list without one.
        if (!CollectionUtils.isEmpty(entities)) {
            for (int index = 0; index < entities.size(); index++) {
                if (entities.get(index) instanceof TaskBrandProgressBean) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * 得到任务列表
     */
    public ArrayList<ChildTaskBaseMultiTypeBean> getPendingTasks() {
        return pendingTasks;
    }

    /**
     * Adds a local placeholder for an upload of task type 2 and shows it, skipping content ids
     * already tracked. Status 2 puts the bean in pendingTasks, any other status puts it in tasks,
     * and the view's onUploadNote is called only if no entity in the adapter list has this content
     * id. Other task types, a null upload bean or no attached view do nothing.
     */
    public void handleUploadStatus(String taskId, UploadDataBean uploadDataBean, int status, List<BaseTypeBean> entities) {
        Log.i("ChildTaskDetailActivity", "taskid ==" + (uploadDataBean != null && uploadDataBean.getHomeWorkContent() != null ? uploadDataBean.getHomeWorkContent().getText() : null) + "UploadState ==  " + tasks);

        if (getAttachedView() == null) {
            return;
        }

        if (uploadDataBean != null && uploadDataBean.getUploadTaskType() == 2) {
            // The bean is built with status 4, which the reported status then replaces.
            ChildTaskBaseMultiTypeBean taskBean = buildUploadTask(taskId, uploadDataBean);
            taskBean.setUploadStatus(status);
            if (status == 2) {
                // A content id already present returns before anything is added, so repeated
                // events for one upload add it only once.
                for (ChildTaskBaseMultiTypeBean item1 : getPendingTasks()) {
                    if (taskId.equals(item1.getContentId())) {//数据重复
                        return;
                    }
                }
                getPendingTasks().add(taskBean);
            } else {
                for (ChildTaskBaseMultiTypeBean item : getTasks()) {
                    if (taskId.equals(item.getContentId())) {//数据重复
                        return;
                    }
                }
                tasks.add(taskBean);
            }
            // This check runs after the bean was added above, so an id already shown in entities
            // still ends up in a tracked list but is not sent to the view again.
            for (BaseTypeBean item : entities) {
                if (item instanceof ChildTaskBaseMultiTypeBean) {
                    if (taskId.equals(((ChildTaskBaseMultiTypeBean) item).getContentId())) {//数据重复
                        return;
                    }
                }
            }
            if (!isViewDetached() && getAttachedView() != null) {
                ((ChildTaskDetailContract.IView) getAttachedView()).onUploadNote(taskBean);
            }
        }
    }

    // 上传生活圈
    public void handleUploadLifeRecord(String taskId, UploadDataBean uploadData, List<BaseTypeBean> entities) {
        // Finishes an upload of task type 2: the tracked item with this content id is set to
        // status 4, its pending entry is dropped, and the view is updated or given a new row.
        if (getAttachedView() == null) return;
        if (uploadData != null && uploadData.getUploadTaskType() == 2) {
            boolean isExist = false;
            for (ChildTaskBaseMultiTypeBean item : getTasks()) {
                if (taskId.equals(item.getContentId())) {
                    // Only the first match is updated; isExist then keeps the matching entity
                    // below from being added to tasks a second time.
                    item.setUploadStatus(4);
                    isExist = true;
                    break;
                }
            }
            for (ChildTaskBaseMultiTypeBean item2 : getPendingTasks()) {
                if (taskId.equals(item2.getContentId())) {
                    // Breaking right after the remove stops the for-each before it can read the
                    // changed list and throw ConcurrentModificationException.
                    getPendingTasks().remove(item2);
                    break;
                }
            }
            // If the adapter list already shows this content id, the view gets updateUploadDate
            // with a freshly built bean and the method returns; when the id was not tracked yet,
            // the entity itself, not the new bean, goes into tasks.
            for (BaseTypeBean item1 : entities) {//数据重复
                if (item1 instanceof ChildTaskBaseMultiTypeBean) {
                    if (taskId.equals(((ChildTaskBaseMultiTypeBean) item1).getContentId())) {
                        ChildTaskBaseMultiTypeBean taskBean = buildUploadTask(taskId, uploadData);
                        if (!isExist) {
                            tasks.add((ChildTaskBaseMultiTypeBean) item1);
                        }
                        if (!isViewDetached() && getAttachedView() != null) {
                            ((ChildTaskDetailContract.IView) getAttachedView()).updateUploadDate(taskBean);
                        }
                        return;
                    }
                }
            }


            // With no matching row shown, a new bean is tracked and inserted through onUploadNote,
            // the same way handleUploadStatus does it.
            ChildTaskBaseMultiTypeBean taskBean = buildUploadTask(taskId, uploadData);
            tasks.add(taskBean);
            LogUtil.error("ChildTaskDetailActivity", "setUploadLifeRecord() taskId=" + taskId);
            if (!isViewDetached() && getAttachedView() != null) {
                ((ChildTaskDetailContract.IView) getAttachedView()).onUploadNote(taskBean);
            }

        }
    }

    /**
     * Turns an UploadDataBean into a feed bean whose class follows the upload file type: 3 gives
     * an image bean, 1 an audio bean, 2 a video bean, and 0 or any other value a text bean. Every
     * result gets status 4, the content type, taskId as content id, publish time and text, and the
     * life-record user fields when present; uploadDataBean must be non-null.
     */
    @NonNull
    private ChildTaskBaseMultiTypeBean buildUploadTask(String taskId, UploadDataBean uploadDataBean) {
        //类型
        ChildTaskBaseMultiTypeBean taskBean = null;

        if (3 == uploadDataBean.getUploadFileType()) {
            taskBean = new ChildTaskImageBean();
            FeedContentBean contentBean = new FeedContentBean();
            List<ContentImagesBean> images = new ArrayList<>();
            List<FileBean> data = uploadDataBean.getFileDatas();
            // For file type 3 getFileDatas must be non-null because it is iterated directly; each
            // file gives one image using its original path, and an empty list gives an image bean
            // with no images.
            for (FileBean item : data) {
                ContentImagesBean contentImagesBean = new ContentImagesBean();
                contentImagesBean.setImageUrl(item.getOriginalPath());
                images.add(contentImagesBean);
            }
            contentBean.setImages(images);
            taskBean.setContent(contentBean);
        } else if (1 == uploadDataBean.getUploadFileType()) {
            taskBean = new ChildTaskAudioBean();
            FeedContentBean contentBean = new FeedContentBean();
            List<ContentAudioBean> audios = new ArrayList<>();
            ContentAudioBean uploadDataFileBean = new ContentAudioBean();
            long duration = 0;
            // Duration 0 and this default title are used unless the homework content has at least
            // one audio, in which case only the first audio's duration and title are taken.
            String title = "点击播放";
            if (uploadDataBean.getHomeWorkContent() != null && uploadDataBean.getHomeWorkContent().getAudios() != null && uploadDataBean.getHomeWorkContent().getAudios().size() > 0) {
                duration = uploadDataBean.getHomeWorkContent().getAudios().get(0).getDuration();
                title = uploadDataBean.getHomeWorkContent().getAudios().get(0).getTitle();
            }
            uploadDataFileBean.setDuration(duration);
            uploadDataFileBean.setTitle(title);
            uploadDataFileBean.setType(2);
            audios.add(uploadDataFileBean);
            contentBean.setAudios(audios);
            taskBean.setContent(contentBean);
        } else if (2 == uploadDataBean.getUploadFileType()) {
            taskBean = new ChildTaskVideoBean();
        } else if (uploadDataBean.getUploadFileType() == 0) {
            taskBean = new ChildTaskTextBean();
        } else {
            taskBean = new ChildTaskTextBean();
        }


        taskBean.setUploadStatus(4);
        taskBean.setContentType(uploadDataBean.getContentType() + "");
        taskBean.setContentId(taskId);

        // The image and audio branches already set content, so their images or audios are kept and
        // only time and text are added; when no content is set yet, a new object is made here.
        FeedContentBean contentBean = taskBean.getContent();
        if (contentBean == null) {
            contentBean = new FeedContentBean();
        }
        // Homework content takes precedence over plain content when both are present.
        if (uploadDataBean.getHomeWorkContent() != null) {
            contentBean.setPublishTime(uploadDataBean.getHomeWorkContent().getPublishTime());
            contentBean.setText(uploadDataBean.getHomeWorkContent().getText());
        } else if (uploadDataBean.getContent() != null) {
            contentBean.setPublishTime(uploadDataBean.getContent().getPublishTime());
            contentBean.setText(uploadDataBean.getContent().getText());
        }

        LifeRecordParam lifeRecordParam = uploadDataBean.getLifeRecordParam();
        if (lifeRecordParam != null) {
            Log.i("ChildTaskDetailsActivity", "ChildTaskBaseMultiTypeBean  usetid ==" + lifeRecordParam.getUserId() + "--Relation--" + lifeRecordParam.getRelation() + "Name ==" + lifeRecordParam.getName());

            taskBean.setTaskId(lifeRecordParam.getTaskId());
            taskBean.setUserId(lifeRecordParam.getUserId());
            taskBean.setRelation(lifeRecordParam.getRelation());
            taskBean.setName(lifeRecordParam.getName());
        }
        taskBean.setContent(contentBean);
        // Marks the bean as locally built upload content; reorderPendingTask clears this flag when
        // it moves the item.
        taskBean.setUploadContent(true);
        return taskBean;
    }

    /**
     * Removes at most the first entity whose content id equals taskId, and a null list or empty id
     * leaves the list unchanged. The index is found first and removed after the loop, so the loop
     * never walks a list it is changing.
     */
    public void removeTaskFromList(List<BaseTypeBean> datas, String taskId) {
        if (datas != null && !TextUtils.isEmpty(taskId)) {
            int index = -1;
            for (int i = 0; i < datas.size(); i++) {
                BaseTypeBean item = datas.get(i);
                if (item instanceof ChildTaskBaseMultiTypeBean) {
                    if (taskId.equals(((ChildTaskBaseMultiTypeBean) item).getContentId())) {
                        index = i;
                        break;
                    }
                }
            }
            if (index != -1) {
                datas.remove(index);
            }
        }
    }

    /**
     * Same rule for a list of task beans: the first match is removed and the break ends the loop
     * at once, so shifted indices are never read.
     */
    public void removeTaskById(List<ChildTaskBaseMultiTypeBean> datas, String taskId) {
        if (datas != null && !TextUtils.isEmpty(taskId)) {
            for (int i = 0; i < datas.size(); i++) {
                ChildTaskBaseMultiTypeBean item = datas.get(i);
                if (taskId.equals(item.getContentId())) {
                    datas.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Adds taskBean to pendingTasks unless an item with the same content id is already there;
     * taskBean's content id must be non-null because equals is called on it.
     */
    public void addPendingTask(ChildTaskBaseMultiTypeBean taskBean) {
        if (getPendingTasks() != null && taskBean != null) {
            for (ChildTaskBaseMultiTypeBean item : getPendingTasks()) {
                if (taskBean.getContentId().equals(item.getContentId())) {//数据重复
                    return;
                }
            }
            getPendingTasks().add(taskBean);
        }
    }

    /**
     * Sets status on the first entity with this content id and returns it, or returns null when
     * nothing matches or the list or id is missing, so callers can tell whether a row changed.
     */
    public ChildTaskBaseMultiTypeBean updateTaskUploadStatus(List<BaseTypeBean> entities, String taskId, int status) {
        ChildTaskBaseMultiTypeBean taskBean = null;
        if (entities != null && !TextUtils.isEmpty(taskId)) {
            for (int i = 0; i < entities.size(); i++) {
                BaseTypeBean item = entities.get(i);
                if (item instanceof ChildTaskBaseMultiTypeBean) {
                    taskBean = (ChildTaskBaseMultiTypeBean) item;
                    if (taskId.equals(taskBean.getContentId())) {
                        taskBean.setUploadStatus(status);
                        return taskBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Deletes the stored upload record keyed by taskId on a pool thread, off the calling thread;
     * an empty id does nothing.
     */
    public void deleteUploadRecord(String taskId) {
        if (!TextUtils.isEmpty(taskId)) {
            ThreadPoolManager2.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    SBApplication.getInstance();
                    BrandDBManager.getInstance(Core.getContext()).deleteByKey(taskId);
                }
            });
        }
    }

    /**
     * Returns true only when data is a ChildTaskBaseMultiTypeBean and bean.copyData reports
     * success; a null bean or any other data gives false without copying.
     */
    public boolean copyTaskData(ChildTaskBaseMultiTypeBean bean, Object data) {
        if (bean == null) return false;

        if (data != null && data instanceof ChildTaskBaseMultiTypeBean) {
            if (bean.copyData((ChildTaskBaseMultiTypeBean) data)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the child's stored upload records through the model and hands a non-empty list to the
     * view on the UI thread; an empty result gives no callback, while an error tells the view the
     * load failed.
     */
    @Override
    public void getLoadingLifeByDb(String childId) {
        ((ChildTaskDetailModel) getModel()).getLoadingLifeByDb(childId, new DataCallBack() {

            @Override
            public void onSuccess(Object data) {
                handleLoadingLife((List<BrandDBBean>) data);
            }

            public void handleLoadingLife(final List<BrandDBBean> list) {
                if (!isViewDetached()) {
                    // The view update is posted to the UI thread, and attachment is checked again
                    // inside because the view can detach between posting and running.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.info("ChildTaskDetailActivityChildTaskDetailActivity", "autoUploadLifeRecord()  触发wifi自动上传" + list.size());
                            if (!isViewDetached()) {
                                if (list != null && list.size() != 0) {
                                    ((ChildTaskDetailContract.IView) getAttachedView()).onGetLoadingLifeByDbSuc(list);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(int errorId, String error) {
                LogUtil.error("tabHome", "getLoadingLifeByDb onError ....");
                if (!isViewDetached()) {
                    ((ChildTaskDetailContract.IView) getAttachedView()).onGetLoadingTaskByFail();
                }
            }
        });
    }

    /**
     * Refetches bean from the server and copies the result into it, telling the listener of
     * success only when the copy worked; a failed copy gives no callback at all.
     */
    public void deleteTaskComment(final ChildTaskBaseMultiTypeBean bean, final int position, final OnDeleteCommentListener listener) {
        ((ChildTaskDetailModel) getModel()).getDynamicInfo(bean, new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewDetached()) {
                    boolean copyResult = copyTaskData(bean, data);
                    if (copyResult) {
                        if (listener != null) {
                            listener.deleteCommentSuccess();
                        }
                    }
                }
            }

            @Override
            public void onError(int errorId, String error) {
                if (!isViewDetached()) {
                    if (listener != null) {
                        listener.deleteCommentError(errorId, error);
                    }
                }
            }
        });
    }

    /**
     * Same refetch-and-copy as deleteTaskComment, but the caller's callback receives the fresh
     * data; a failed copy gives the caller no callback.
     */
    @Override
    public void onUpdateSingleMsg(final ChildTaskBaseMultiTypeBean bean, final int position, final DataCallBack callBack) {
        ((ChildTaskDetailModel) getModel()).getDynamicInfo(bean, new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewDetached()) {
                    boolean copyResult = copyTaskData(bean, data);
                    if (copyResult) {
                        if (callBack != null) {
                            callBack.onSuccess(data);
                        }
                    }
                }
            }

            @Override
            public void onError(int errorId, String error) {
                if (!isViewDetached()) {
                    if (callBack != null) {
                        callBack.onError(errorId, error);
                    }
                }
            }
        });
    }


    /**
     * 把已发布的任务移到待上传任务之后
     */
    public void reorderPendingTask(ChildTaskBaseMultiTypeBean bean, List<BaseTypeBean> dataList) {
        // Nothing moves when there are no pending tasks, no bean or no data list.
        if (CollectionUtils.isEmpty(pendingTasks) || bean == null || CollectionUtils.isEmpty(dataList)) {
            return;
        }
        // Example: with 2 pending tasks, the bean is taken out of dataList, has its upload flag
        // cleared and is put back at index 2, after the first two rows. dataList must still hold
        // at least 2 items after the removal, or add throws IndexOutOfBoundsException.
        dataList.remove(bean);
        int pendingTaskSize = pendingTasks.size();
        bean.setUploadContent(false);
        dataList.add(pendingTaskSize, bean);
    }
}
