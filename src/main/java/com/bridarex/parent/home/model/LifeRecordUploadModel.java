/*
 * Keeps the local database record of a life-record upload task in step with its progress, and
 * posts the finished submission to the server. Each state-changing method converts the
 * UploadTaskBean into a BrandDBBean through UploadTaskUtils and writes it on a ThreadPoolManager2
 * worker, so the write happens after the call returns, with no ordering between separate calls.
 * queryUploadTask instead reads and writes on the caller's thread and rebuilds the task from the
 * first stored row. publishLifeRecord fills the task's content with each file's cloud URL, builds
 * a request whose endpoint depends on the send task type, and reports the result through
 * PublishDataCallBack.
 */
package com.bridarex.parent.home.model;

import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.http.HostConfig;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.home.contract.LifeRecordTaskContract;
import com.bridarex.parent.home.upload.UploadTaskBean;
import com.bridarex.parent.home.upload.UploadTaskUtils;
import com.bridarex.parent.home.upload.bean.ChildTaskCommitBean;
import com.bridarex.parent.home.upload.bean.FileBean;
import com.bridarex.parent.home.upload.bean.PublishRecordAudioBean;
import com.bridarex.parent.home.upload.bean.PublishRecordImageBean;
import com.bridarex.parent.home.upload.bean.PublishRecordVideoBean;
import com.bridarex.parent.home.upload.bean.UploadDataBean;
import com.bridarex.parent.home.upload.body.HomeWorkContent;
import com.bridarex.parent.home.upload.db.BrandDBBean;
import com.bridarex.parent.home.upload.db.BrandDBManager;
import com.bridarex.parent.home.upload.inter.PublishDataCallBack;
import com.bridarex.parent.home.upload.param.LifeRecordParam;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.quatevex.common.Core;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class LifeRecordUploadModel extends BaseParentModel implements LifeRecordTaskContract.IUploadRecordModel {
    @Override
    public void saveUploadData(UploadTaskBean uploadTask) {
        if (uploadTask != null) {
            ThreadPoolManager2.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    BrandDBBean dbBean = UploadTaskUtils.toHomeWorkTaskRecord(uploadTask);
                    if (dbBean != null) {
                        SBApplication.getInstance();
                        BrandDBManager.getInstance(Core.getContext()).update(dbBean);
                    }
                }
            });
        }
    }

    /**
     * Stores the converted task with upload state 1 using save; because the write is queued, a
     * read of the database right after this call may still see the previous state.
     */
    public void markUploading(UploadTaskBean uploadTask) {
        if (uploadTask != null) {
            ThreadPoolManager2.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    BrandDBBean dbBean = UploadTaskUtils.toHomeWorkTaskRecord(uploadTask);
                    if (dbBean != null) {
                        dbBean.setUploadState(1);
                        SBApplication.getInstance();
                        BrandDBManager.getInstance(Core.getContext()).save(dbBean);
                    }
                }
            });
        }
    }

    /**
     * Saves the converted record without changing its upload state, so it keeps the state carried
     * by the conversion; a null task or conversion result writes nothing.
     */
    public void markFileUploaded(UploadTaskBean uploadTask) {
        if (uploadTask != null) {
            ThreadPoolManager2.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    BrandDBBean dbBean = UploadTaskUtils.toHomeWorkTaskRecord(uploadTask);
                    if (dbBean != null) {
                        LogUtil.error("UplaodManager", "DB --- 任务-文件上传成功-时更新数据库");
                        SBApplication.getInstance();
                        BrandDBManager.getInstance(Core.getContext()).save(dbBean);
                    }
                }
            });
        }
    }

    /**
     * Like markUploading but stores state 2, and records no failure code or description;
     * recordUploadFailure is the variant that stores both.
     */
    public void markFailed(UploadTaskBean uploadTask) {
        if (uploadTask != null) {
            ThreadPoolManager2.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    BrandDBBean dbBean = UploadTaskUtils.toHomeWorkTaskRecord(uploadTask);
                    if (dbBean != null) {
                        dbBean.setUploadState(2);
                        SBApplication.getInstance();
                        BrandDBManager.getInstance(Core.getContext()).save(dbBean);
                    }
                }
            });
        }
    }

    /**
     * Branches on the error code: five listed codes delete the stored row by taskId, and any other
     * code saves the row with state 2 plus the code and message. An empty taskId skips both
     * branches, even though the save branch never uses the id.
     */
    public void recordUploadFailure(final String taskId, final UploadTaskBean uploadTask,
                                   final int errorCode, final String errorMsg) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }

        // these failure codes drop the stored record instead of marking it failed
        if (errorCode == 16002 || errorCode == 16001 || errorCode == 16007
                || errorCode == 16006 || errorCode == 16008) {
            ThreadPoolManager2.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    SBApplication.getInstance();
                    // Deletion keys on taskId alone, so it runs even when uploadTask is null.
                    BrandDBManager.getInstance(Core.getContext()).deleteByKey(taskId);
                }
            });
        } else {
            ThreadPoolManager2.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    BrandDBBean dbBean = UploadTaskUtils.toHomeWorkTaskRecord(uploadTask);
                    if (dbBean != null) {
                        dbBean.setUploadState(2);
                        // Keeps the server's code and message on the row so a later failure
                        // listing can show why the upload stopped.
                        dbBean.setFailCode(errorCode);
                        dbBean.setFailDescribe(errorMsg);
                        SBApplication.getInstance();
                        BrandDBManager.getInstance(Core.getContext()).save(dbBean);
                    }
                }
            });
        }
    }

    /**
     * Saves state 3 when the task converts; taskId is only checked for emptiness and not otherwise
     * used, and the null check on uploadTask happens inside the worker rather than before queuing.
     */
    public void markCompleted(final String taskId, final UploadTaskBean uploadTask) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }

        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (uploadTask != null) {
                    BrandDBBean dbBean = UploadTaskUtils.toHomeWorkTaskRecord(uploadTask);
                    if (dbBean != null) {
                        dbBean.setUploadState(3);
                        SBApplication.getInstance();
                        BrandDBManager.getInstance(Core.getContext()).save(dbBean);
                    }
                }
            }
        });
    }

    @Override
    public UploadTaskBean queryUploadTask(String taskId) {
        LogUtil.info("UplaodManager", "queryUploadTask() start taskId=" + taskId);

        if (TextUtils.isEmpty(taskId)) {
            return null;
        }

        SBApplication.getInstance();
        List<BrandDBBean> dbUniqueList = BrandDBManager.getInstance(Core.getContext())
                .listByTaskId(taskId);

        if (dbUniqueList == null || dbUniqueList.size() == 0) {
            return null;
        }

        BrandDBBean dbUnique = dbUniqueList.get(0);
        if (dbUnique == null) {
            return null;
        }

        String babyId = dbUnique.getBabyId();
        // A task whose baby is missing from the current user is ignored but its row is left in the
        // database.
        if (UserManager.getInstance().getBabyByUid(babyId) == null) {
            return null;
        }

        UploadTaskBean uniqueTask = UploadTaskUtils.fromTaskRecord(dbUnique);
        if (uniqueTask != null) {
            // Resets the stored row to state 0 before the task is handed back, and does so on the
            // calling thread, unlike the other writes; if fromTaskRecord returns null the row is
            // left unchanged and null is returned.
            dbUnique.setUploadState(0);
            SBApplication.getInstance();
            BrandDBManager.getInstance(Core.getContext()).save(dbUnique);
        }

        LogUtil.info("UplaodManager", "queryUploadTask() end taskId=" + taskId);
        return uniqueTask;
    }

    @Override
    public void publishLifeRecord(final String taskId, final UploadTaskBean uploadTask, final PublishDataCallBack<UploadTaskBean> callBack) {
        final UploadDataBean uploadData = uploadTask.getUploadData();
        if (uploadData.getHomeWorkContent() == null || uploadData.getLifeRecordParam() == null) {
            if (callBack != null) {
                callBack.publishError(taskId, 1006, "上传失败", uploadTask);
            }
            return;
        }

        HomeWorkContent homeWorkContent = uploadData.getHomeWorkContent();
        LifeRecordParam lifeRecordParam = uploadData.getLifeRecordParam();
        // Location is cleared here in the content and again as the request's location parameter
        // further down.
        homeWorkContent.setLocation("");
        // File type 3 rebuilds the image list from every file, replacing any images already there;
        // types 2 and 1 read only the first file, and any other type leaves the media lists
        // untouched.
        if (uploadData.getUploadFileType() == 3) {
            ArrayList<PublishRecordImageBean> imgBeans = new ArrayList<>();
            for (FileBean fileBean : uploadData.getFileDatas()) {
                PublishRecordImageBean imageBean = new PublishRecordImageBean(fileBean.getCloudUrl(), fileBean.getWidth(), fileBean.getHeight());
                imgBeans.add(imageBean);
            }
            homeWorkContent.setImages(imgBeans);
        } else if (uploadData.getUploadFileType() == 2) {
            // An existing first video entry is reused so its other fields survive, with only URL,
            // width and height overwritten; for example, content with two videos keeps the second
            // one as it was. With no entries a new one-item list is built.
            ArrayList<PublishRecordVideoBean> videoBeans = homeWorkContent.getVideos();
            FileBean fileBean = uploadData.getFileDatas().get(0);
            if (videoBeans != null
                    && videoBeans.size() != 0) {
                PublishRecordVideoBean videoBean = videoBeans.get(0);
                videoBean.setVideoUrl(fileBean.getCloudUrl());
                videoBean.setWidth(fileBean.getWidth());
                videoBean.setHeight(fileBean.getHeight());
                videoBeans.set(0, videoBean);
            } else {
                videoBeans = new ArrayList<>();
                PublishRecordVideoBean videoBean = new PublishRecordVideoBean();
                videoBean.setVideoUrl(fileBean.getCloudUrl());
                videoBean.setWidth(fileBean.getWidth());
                videoBean.setHeight(fileBean.getHeight());
                videoBeans.add(videoBean);
            }
            homeWorkContent.setVideos(videoBeans);
        } else if (uploadData.getUploadFileType() == 1) {
            // An existing first audio entry gets only its URL replaced; a newly built entry also
            // gets an empty title and type 2.
            ArrayList<PublishRecordAudioBean> audioBeans = homeWorkContent.getAudios();
            FileBean fileBean = uploadData.getFileDatas().get(0);
            if (audioBeans != null
                    && audioBeans.size() != 0) {
                PublishRecordAudioBean audioBean = audioBeans.get(0);
                audioBean.setAudioUrl(fileBean.getCloudUrl());
                audioBeans.set(0, audioBean);
            } else {
                audioBeans = new ArrayList<>();
                PublishRecordAudioBean audioBean = new PublishRecordAudioBean();
                audioBean.setAudioUrl(fileBean.getCloudUrl());
                audioBean.setTitle("");
                audioBean.setType(2);
                audioBeans.add(audioBean);
            }
            homeWorkContent.setAudios(audioBeans);
        }

        String url;
        // Send task type 2 posts to the editdynamic endpoint and also adds taskDynamicId below;
        // every other value posts to submit.
        if (2 == lifeRecordParam.getSendTaskType()) {
            url = HostConfig.getInstance().getApiUrl() + "/growthtask/schooltask/editdynamic/v2.0";
        } else {
            url = HostConfig.getInstance().getApiUrl() + "/growthtask/schooltask/submit/v2.0";
        }

        CommonRequestParam param = new CommonRequestParam(url, 1, false);
        param.put("platform", lifeRecordParam.getPlatform());
        // Class and school ids fall back to the signed-in user's SchoolInfo when the parameter
        // lacks them; if there is no SchoolInfo the key is left out of the request.
        if (TextUtils.isEmpty(lifeRecordParam.getClassId())) {
            SchoolInfo schoolInfo = UserManager.getInstance().getSchoolInfo();
            if (schoolInfo != null) {
                param.put("classId", schoolInfo.getClassid());
            }
        } else {
            param.put("classId", lifeRecordParam.getClassId());
        }
        if (TextUtils.isEmpty(lifeRecordParam.getSchoolId())) {
            SchoolInfo schoolInfo = UserManager.getInstance().getSchoolInfo();
            if (schoolInfo != null) {
                param.put("schoolId", schoolInfo.getSchoolid());
            }
        } else {
            param.put("schoolId", lifeRecordParam.getSchoolId());
        }
        param.put("studentId", lifeRecordParam.getStudentId());
        // userId comes from the current user's info, not from the stored parameters.
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        param.put("roleType", lifeRecordParam.getRoleType());
        param.put("babyId", lifeRecordParam.getBabyId());
        param.put("contentType", lifeRecordParam.getContentType());
        param.put("name", lifeRecordParam.getName());
        param.put("relation", lifeRecordParam.getRelation());
        param.put("userPic", lifeRecordParam.getUserPic());
        param.put("visible", uploadData.getVisible());
        param.put("content", homeWorkContent);
        // Task id, template id and end time are sent as longs, parsed with StringUtils2.parseLong
        // with a fallback of 0L.
        param.put("taskId", StringUtils2.parseLong(lifeRecordParam.getTaskId(), 0L));
        param.put("taskTemplateId", StringUtils2.parseLong(lifeRecordParam.getTaskTemplateId(), 0L));
        param.put("taskName", lifeRecordParam.getTaskName());
        param.put("taskType", lifeRecordParam.getTaskType());
        param.put("endTime", StringUtils2.parseLong(lifeRecordParam.getEndTime(), 0L));
        param.put("taskImage", lifeRecordParam.getTaskImage());
        param.put("location", "");
        // The nested checks together add taskDynamicId only when the send task type is 2.
        if (3 != lifeRecordParam.getSendTaskType()) {
            if (2 == lifeRecordParam.getSendTaskType()) {
                param.put("taskDynamicId", lifeRecordParam.getDynamicSubmitId());
            }
        }

        HttpManager.requestOnUiThread(param, new IntegralRequestTask<ChildTaskCommitBean>(ChildTaskCommitBean.class) {
            @Override
            public void onResult(ChildTaskCommitBean data) {
                if (callBack != null) {
                    if (data == null) {
                        callBack.publishError(taskId, 1006, "上传失败", uploadTask);
                        return;
                    }
                    uploadData.setContentId(data.getContentId());
                    uploadData.setContentType(data.getContentType());
                    uploadData.setTaskCommitBean(data);
                    callBack.publishSuccess(taskId, uploadTask);
                }
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskFailed(ResultBean2 result) {
                if (callBack != null) {
                    callBack.publishError(taskId, result.getCode(), result.getMsg(), uploadTask);
                    AnalyticsReporter.report("U_ServerError", "errorCode=" + result.getCode() + "  errorMessage=" + result.getMsg());
                }
            }

        });
    }
}
