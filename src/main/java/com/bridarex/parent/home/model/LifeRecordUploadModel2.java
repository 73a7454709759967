/*
 * Keeps the local database record of an upload task in step with the task's progress, and
 * publishes the finished growth record to the server. Each state updater converts the in-memory
 * task into a database bean and writes it on a pool thread, stamping an upload state: 1 when
 * started, 2 when cancelled or failed, 3 when succeeded, and 0 when queryUploadTask loads a stored
 * task back. Publishing first copies the uploaded files' cloud URLs into the record content. Both
 * publish paths then go through postPublishRequest, which adds the app version and sends one
 * request to the publish endpoint.
 */
package com.bridarex.parent.home.model;

import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.home.contract.LifeRecordTaskContract;
import com.bridarex.parent.home.statistics.HomeStatistics;
import com.bridarex.parent.home.upload.UploadTaskBean;
import com.bridarex.parent.home.upload.bean.FileBean;
import com.bridarex.parent.home.upload.bean.PublishRecordAudioBean;
import com.bridarex.parent.home.upload.bean.PublishRecordExtendBean;
import com.bridarex.parent.home.upload.bean.PublishRecordImageBean;
import com.bridarex.parent.home.upload.bean.PublishRecordResultBean;
import com.bridarex.parent.home.upload.bean.PublishRecordVideoBean;
import com.bridarex.parent.home.upload.bean.UploadDataBean;
import com.bridarex.parent.home.upload.body.PublishRecordContent;
import com.bridarex.parent.home.upload.db.BrandDBBean;
import com.bridarex.parent.home.upload.db.BrandDBManager;
import com.bridarex.parent.home.upload.inter.PublishDataCallBack;
import com.bridarex.parent.home.upload.UploadTaskUtils;
import com.bridarex.parent.home.upload.param.LifeRecordParam;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.quatevex.common.Core;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.AbstractHttpTaskListener;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传任务的数据库记录更新与成长记录的发布
 */
public class LifeRecordUploadModel2 extends BaseParentModel implements LifeRecordTaskContract.IUploadRecordModel{

    /**
     * Inserts a new row for the task, where the later updaters save over the existing one. The
     * conversion and the write run on a pool thread, so the call returns before the row exists.
     * Nothing is written when the task is null or toPublishTaskRecord yields null.
     */
    @Override
    public void saveUploadData(final UploadTaskBean uploadTask) {
        if(uploadTask != null){
            ThreadPoolManager2.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    BrandDBBean bean = UploadTaskUtils.toPublishTaskRecord(uploadTask);
                    if (bean != null) {
                        LogUtil.error("UplaodManager", "DB --- 任务保存到数据库中");
                        SBApplication.getInstance();
                        BrandDBManager.getInstance(Core.getContext()).insert(bean);
                    }
                }
            });
        }
    }

    /**
     * Marks the stored task as started by saving it with upload state 1. Like every updater here,
     * it rebuilds the whole bean from the task, so any task field changed since the last write is
     * saved too.
     */
    public void updateDataBaseStart(final UploadTaskBean uploadTask) {
        if(uploadTask != null){
            ThreadPoolManager2.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    BrandDBBean bean = UploadTaskUtils.toPublishTaskRecord(uploadTask);
                    if (bean != null) {
                        LogUtil.error("UplaodManager", "DB --- 任务-开始-时更新数据库");
                        bean.setUploadState(1);
                        SBApplication.getInstance();
                        BrandDBManager.getInstance(Core.getContext()).save(bean);
                    }
                }
            });
        }
    }

    /**
     * Saves the task's current data once its files are uploaded. It sets no upload state here, so
     * the stored state is whatever toPublishTaskRecord puts in the bean.
     */
    public void updateDataBaseUploaded(final UploadTaskBean uploadTask) {
        if(uploadTask != null){
            ThreadPoolManager2.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    BrandDBBean bean = UploadTaskUtils.toPublishTaskRecord(uploadTask);
                    if (bean != null) {
                        LogUtil.error("UplaodManager", "DB --- 任务-文件上传成功-时更新数据库");
                        SBApplication.getInstance();
                        BrandDBManager.getInstance(Core.getContext()).save(bean);
                    }
                }
            });
        }
    }

    public void updateDataBaseCancel(final UploadTaskBean uploadTaskBean) {
        // A null task is logged and ignored here; the other updaters return silently.
        if(uploadTaskBean == null){
            LogUtil.error("UplaodManager","updateDataBaseCancel uploadTaskBean=null");
            return;
        }
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                BrandDBBean bean = UploadTaskUtils.toPublishTaskRecord(uploadTaskBean);
                if (bean != null) {
                    LogUtil.error("UplaodManager", "DB --- 任务-取消-时更新数据库");
                    // Cancel and failure both use state 2. A failure differs only by the code and
                    // description that updateDataBaseFail also stores.
                    bean.setUploadState(2);
                    SBApplication.getInstance();
                    BrandDBManager.getInstance(Core.getContext()).save(bean);
                }
            }
        });

    }

    /**
     * Records a failure as state 2 along with the failure code and message. The path name serves
     * only as a guard: an empty one skips the write, and the bean itself is built from the task
     * alone.
     */
    public void updateDataBaseFail(final String pathName, final UploadTaskBean uploadTaskBean, final int failCode, final String failDescribe) {
        if(TextUtils.isEmpty(pathName)){
            return;
        }
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                BrandDBBean bean = UploadTaskUtils.toPublishTaskRecord(uploadTaskBean);
                if (bean != null) {
                    LogUtil.error("UplaodManager", "DB --- 任务-失败-时更新数据库");
                    // 失败时也是取消
                    bean.setUploadState(2);
                    bean.setFailCode(failCode);
                    bean.setFailDescribe(failDescribe);
                    SBApplication.getInstance();
                    BrandDBManager.getInstance(Core.getContext()).save(bean);
                }
            }
        });
    }

    /**
     * Uses the same path-name guard as the failure path; success stamps state 3.
     */
    public void updateDataBaseSuccess(final String pathName, final UploadTaskBean uploadTaskBean) {
        if(TextUtils.isEmpty(pathName)){
            return;
        }
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                BrandDBBean bean = UploadTaskUtils.toPublishTaskRecord(uploadTaskBean);
                if (bean != null) {
                    LogUtil.error("UplaodManager", "DB --- 任务-成功-时更新数据库");
                    bean.setUploadState(3);
                    SBApplication.getInstance();
                    BrandDBManager.getInstance(Core.getContext()).save(bean);
                }
            }
        });
    }

    /**
     * Reads synchronously on the caller's thread, unlike the writers. It returns null when the
     * path name is empty, when no row matches the task id, when the first row is null, or when
     * UserManager no longer knows the row's baby.
     */
    @Override
    public UploadTaskBean queryUploadTask(String pathName) {
        if (TextUtils.isEmpty(pathName))
            return null;

        SBApplication.getInstance();
        List<BrandDBBean> list = BrandDBManager.getInstance(Core.getContext()).listByTaskId(pathName);

        if (list == null || list.size() == 0) {
            return null;
        }
        // When several rows share the task id, only the first one is used.
        BrandDBBean brandDBBean = list.get(0);
        if (brandDBBean == null) {
            return null;
        }

        // 判断宝宝信息是否存在
        String babyId = brandDBBean.getBabyId();
        if (UserManager.getInstance().getBabyByUid(babyId) == null) {
            return null;
        }

        // On a successful restore the row's state is reset to 0 and saved before the task is
        // returned. A task that failed to convert leaves the row untouched.
        UploadTaskBean uploadTaskBean = UploadTaskUtils.fromTaskRecord(brandDBBean);
        if(uploadTaskBean !=null){
            brandDBBean.setUploadState(0);
            SBApplication.getInstance();
            BrandDBManager.getInstance(Core.getContext()).save(brandDBBean);
        }
        return uploadTaskBean;
    }

    /**
     * 发布成长记录
     *
     * @param pathName       文件路径
     * @param uploadTaskBean 上传数据
     * @param callBack       回调
     */
    @Override
    public void publishLifeRecord(final String pathName, final UploadTaskBean uploadTaskBean, final PublishDataCallBack<UploadTaskBean> callBack) {
        LogUtil.info("UplaodManager","尝试发布印记   publishLifeRecord()");
        // uploadTaskBean is not null-checked.
        final UploadDataBean uploadData = uploadTaskBean.getUploadData();
        // Without content or publish parameters nothing is sent, and the callback immediately gets
        // error code 1006.
        if (uploadData.getContent() == null || uploadData.getLifeRecordParam() == null) {
            if (callBack != null) {
                callBack.publishError(pathName, 1006, "上传失败", uploadTaskBean);
            }
            return;
        }

        PublishRecordContent content = uploadData.getContent();
        LifeRecordParam lifeRecordParam = uploadData.getLifeRecordParam();

        //图片
        if (uploadData.getUploadFileType() == 3) {
            // File type 3 rebuilds the image list from every uploaded file and replaces any images
            // already in the content. For example, three FileBeans give three image entries, each
            // with its cloud URL, width and height.
            ArrayList<PublishRecordImageBean> arrayList = new ArrayList<>();
            for (FileBean fileBean : uploadData.getFileDatas()) {
                arrayList.add(new PublishRecordImageBean(fileBean.getCloudUrl(),fileBean.getWidth(),fileBean.getHeight()));
            }
            content.setImages(arrayList);
        } else if (uploadData.getUploadFileType() == 2) {//视频
            // 视频
            ArrayList<PublishRecordVideoBean> arrayList = content.getVideos();
            // Video and audio use only the first file. If a first entry already exists, it keeps
            // its other fields and only takes the new URL (plus width and height for video).
            // Entries after the first are left as they are.
            FileBean fileBean = uploadData.getFileDatas().get(0);
            if (arrayList == null || arrayList.size() == 0) {
                arrayList = new ArrayList<>();
                PublishRecordVideoBean videoBean = new PublishRecordVideoBean();
                videoBean.setVideoUrl(fileBean.getCloudUrl());
                videoBean.setWidth(fileBean.getWidth());
                videoBean.setHeight(fileBean.getHeight());
                arrayList.add(videoBean);
            } else {
                PublishRecordVideoBean videoBean = arrayList.get(0);
                videoBean.setVideoUrl(fileBean.getCloudUrl());
                videoBean.setWidth(fileBean.getWidth());
                videoBean.setHeight(fileBean.getHeight());
                arrayList.set(0,videoBean); //set为替换
            }
            content.setVideos(arrayList);
        } else if (uploadData.getUploadFileType() == 1) {//音频
            // 音频
            ArrayList<PublishRecordAudioBean> arrayList = content.getAudios();

            // A newly made audio entry gets an empty title and type 2, while an existing one keeps
            // its own title and type. Any other upload file type leaves the content's media lists
            // unchanged.
            FileBean fileBean = uploadData.getFileDatas().get(0);
            if (arrayList == null || arrayList.size() == 0) {
                arrayList = new ArrayList<>();
                PublishRecordAudioBean bean2 = new PublishRecordAudioBean();
                bean2.setAudioUrl(fileBean.getCloudUrl());
                bean2.setTitle("");
                bean2.setType(2);
                arrayList.add(bean2);
            } else {
                PublishRecordAudioBean bean2 = arrayList.get(0);
                bean2.setAudioUrl(fileBean.getCloudUrl());
                arrayList.set(0,bean2); //set为替换
            }
            content.setAudios(arrayList);
        }

        // Sends the publish parameters stored with the task, not the current user state that
        // publishRecordWithUserInfo reads.
        postPublishRequest(lifeRecordParam.getPlatform(), lifeRecordParam.getGraduated(), lifeRecordParam.isHaveSchool()
                , lifeRecordParam.getSchoolId(), lifeRecordParam.getClassId()
                , lifeRecordParam.getStudentId(), lifeRecordParam.getRoleType()
                , lifeRecordParam.getBabyId(), lifeRecordParam.getContentType(), lifeRecordParam.getName(), lifeRecordParam.getRelation()
                , lifeRecordParam.getUserPic()
                , uploadData.getVisible(), content, new IntegralRequestTask<PublishRecordResultBean>(PublishRecordResultBean.class) {
            @Override
            public void onResult(PublishRecordResultBean resultBean) {
                // Success statistics are reported before the null-result check, so they are sent
                // even when the result is null or no callback was given.
                if(uploadData!=null){
                    HomeStatistics.reportPublishGrowthSuccess(uploadData.getParm(),uploadData.getfPage());
                }
                if (callBack != null) {
                    if (resultBean == null) {
                        callBack.publishError(pathName, 1006, "上传失败",uploadTaskBean);
                    } else {
                        // 填充上传结果（最终上传结果）
                        uploadData.setFeedId(resultBean.getFeedId());
                        uploadData.setContentId(resultBean.getContentId());
                        uploadData.setContentType(resultBean.getContentType());
                        // The feed id, content id and content type from the server are copied into
                        // the task's upload data before this call, so the receiver can read them
                        // from uploadTaskBean.
                        callBack.publishSuccess(pathName,uploadTaskBean);
                    }
                }
            }

            @Override
            public boolean hasCanceled() {
                // Returns false, so this request never reports itself as cancelled.
                return false;
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                if(uploadData!=null){
                    HomeStatistics.reportPublishGrowthFail(uploadData.getParm(),uploadData.getfPage());
                }
                if (callBack != null) {
                    // Forwards the server's own code and message, unlike the fixed 1006 used for
                    // missing input or a null result. The failure statistics and the analytics
                    // event are sent whether or not a callback exists.
                    callBack.publishError(pathName, resultBean2.getCode(), resultBean2.getMessage(),uploadTaskBean);
                }
                AnalyticsReporter.onEvent("U_ServerError", "errorCode="+resultBean2.getCode() + "  errorMessage="+resultBean2.getMessage());
            }
        });
    }

    /**
     * 发布记录-增加用户信息
     *
     * @param visible  可见级别
     * @param content  发布内容
     * @param callBack 回调
     */
    public void publishRecordWithUserInfo(int visible, PublishRecordContent content, final DataCallBack callBack) {
        // Every publish parameter is read from the current UserManager state at call time; nothing
        // is stored with an upload task.
        String classId = UserManager.getInstance().getSchoolInfo().getClassid();
        int graduated = 0;
        // graduated is 1 when UserManager reports the user is in the current class id, and 0
        // otherwise.
        if (UserManager.getInstance().isInClass(classId)) {
            graduated = 1;
        }

        // haveSchool is true only when the school id is non-empty, and the same id is sent as
        // schoolId.
        boolean isHaveSchool = !TextUtils.isEmpty(UserManager.getInstance().getSchoolInfo().getSchoolid());
        String schoolId = UserManager.getInstance().getSchoolInfo().getSchoolid();


        String studentId = UserManager.getInstance().getCurrentBaby().getStudentid();
        int roleType = UserManager.getInstance().getCurrentParentLevel();
        String babyId = UserManager.getInstance().getCurrentBaby().getBabyuid();
        // Passes 3, the value publishLifeRecord treats as the image file type, to get the content
        // type.
        int contentType = UploadTaskUtils.getPublishContentType(3);
        String name = UserManager.getInstance().getCurrentBaby().getNickNameOrTrueName();
        FamilyInfo familyInfo = UserManager.getInstance().getLoginFamilyInfo();
        String relation = "";
        // relation stays an empty string when there is no logged-in family info.
        if (familyInfo != null) {
            relation = familyInfo.getFamilyrelation();
        }
        PublishRecordImageBean recordImageBean = new PublishRecordImageBean();
        recordImageBean.setImageUrl(UserManager.getInstance().getPictureUrl());

        // Platform is fixed at 1 on this path.
        postPublishRequest(1, graduated, isHaveSchool, schoolId, classId
                , studentId, roleType, babyId, contentType, name, relation, recordImageBean, visible, content
                , new IntegralRequestTask<PublishRecordResultBean>(PublishRecordResultBean.class) {
            @Override
            public void onResult(PublishRecordResultBean resultBean) {
                // Both callbacks hand the outcome straight to callBack; the result bean is passed
                // on as received, including null.
                callBack.onSuccess(resultBean);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                callBack.onError(resultBean2.getCode(), resultBean2.getMessage());
            }
        });
    }

    /**
     * 发送post请求
     *
     * @param platform  平台
     * @param classId   班级id
     * @param studentId 学生id
     * @param roleType  角色类型
     * @param babyId    宝贝id
     * @param name      名称
     * @param relation  关系
     * @param visible   可见度
     * @param content   任务内容
     * @param listener  监听
     */
    private void postPublishRequest(int platform, int graduated, boolean haveSchool, String schoolId, String classId, String studentId, int roleType
            , String babyId, int contentType, String name, String relation, PublishRecordImageBean userPic, int visible, PublishRecordContent content
            , AbstractHttpTaskListener listener) {

        // Before sending, writes the app's base version name into the content's extend section,
        // and creates that section if it is missing. A null content is sent without it.
        if(content!=null){
            if(content.getExtend()==null){
                PublishRecordExtendBean publishRecordExtendBean = new PublishRecordExtendBean();
                publishRecordExtendBean.setAppVersion(AppUtils.getBaseVersionName(Core.getContext()));
                content.setExtend(publishRecordExtendBean);
            }else{
                content.getExtend().setAppVersion(AppUtils.getBaseVersionName(Core.getContext()));
            }
        }
        // The full URL is the configured API base plus the fixed growth note publish path.
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/growth/note/publish/v1.0", 1, true);
        param.put("platform", platform);
        param.put("graduated", graduated);
        param.put("haveSchool", haveSchool);
        param.put("schoolId", schoolId);
        param.put("classId", classId);
        param.put("studentId", studentId);
        // userId comes from the logged-in user at the moment the request is built; callers do not
        // pass it in.
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        param.put("roleType", roleType);
        param.put("babyId", babyId);
        param.put("contentType", contentType);
        param.put("name", name);
        param.put("relation", relation);
        param.put("userPic", userPic);
        param.put("visible", visible);
        param.put("content", content);
        // The outcome goes to the given listener, and each caller's listener maps it onto that
        // caller's own callback.
        HttpManager.requestOnUiThread(param, listener);
    }

}
