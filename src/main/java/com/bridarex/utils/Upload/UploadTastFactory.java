/*
 * Builds upload tasks, each paired with an UploadEntity that describes what is sent. Most creators
 * start from createBaseUploadEntity, then set an upload type and a numeric task type and create
 * the matching UploadTask subclass. Task and entity then get the same id, taken from the current
 * time in milliseconds, and the entity is attached to the task. createUploadTask works the other
 * way round: it builds a task for an entity that already exists by switching on that numeric task
 * type. The numbers set by each creator and the branches in createUploadTask therefore have to
 * agree.
 */
package com.bridarex.utils.Upload;

import android.support.annotation.NonNull;

import com.bridarex.base.SBApplication;
import com.bridarex.label.bean.album.AlbumLabel;
import com.bridarex.model.BabyInfo;

import java.util.ArrayList;

/**
 * UpLoad Task Factory
 */

public class UploadTastFactory {
    /**
     * 创建成长档案-身高体重Task
     *
     * @param textcontent
     * @param recordtime
     * @param addrstr
     * @param addrlng
     * @param addrlat
     * @return
     */
    public static UploadTask createHeightAndWeightTask(@NonNull String textcontent, String recordtime,
                                                       String addrstr, String addrlng, String addrlat, int sendType) {
        // Task type 3 is the value createUploadTask maps back to UploadHeightAndWeightTask, so the
        // two places must change together.
        UploadEntity uploadEntity = createBaseUploadEntity(textcontent, recordtime, addrstr, addrlng, addrlat, sendType);
        uploadEntity.setUploadType(UploadType.TYPE_CZDA_HEIGHT);
        uploadEntity.setUploadTaskType(3);
        UploadTask uploadTask = new UploadHeightAndWeightTask();
        // The millisecond clock reading becomes both the task id and the entity id, so a reading
        // of 42 gives "42" for both. Ids are distinct only when tasks are created at least one
        // millisecond apart.
        String taskId = String.valueOf(System.currentTimeMillis());
        uploadTask.setTaskId(taskId);
        uploadEntity.setTaskId(taskId);
        uploadTask.setEntity(uploadEntity);
        return uploadTask;
    }

    /**
     * 创建成长档案-生活瞬间TASK
     *
     * @param textcontent 文字信息
     * @param imgPath     图片路径
     * @param recordtime  记录时间
     * @param addrstr     地址
     * @param addrlng     地址经度
     * @param addrlat     地址维度
     * @param musicurl
     * @param musicnam
     * @param label
     * @return
     */
    public static UploadTask createPicAndTextTask(@NonNull String textcontent, String imgPath, String recordtime,
                                                  String addrstr, String addrlng,
                                                  String addrlat, int sendType, String musicurl, String musicnam,
                                                  ArrayList<AlbumLabel> label) {
        // Task type 1 has no branch of its own in createUploadTask and falls to the default, which
        // also builds an UploadPicAndTextTask.
        UploadEntity uploadEntity = createBaseUploadEntity(textcontent, recordtime, addrstr, addrlng, addrlat, sendType);
        uploadEntity.setImgsPath(imgPath);
        uploadEntity.setMusicurl(musicurl);
        uploadEntity.setMusicname(musicnam);
        // The video task uses the same TYPE_CADA_LIFERECORD, so only the task type (1 here, 2 for
        // video) tells the two kinds apart.
        uploadEntity.setUploadType(UploadType.TYPE_CADA_LIFERECORD);
        uploadEntity.setUploadTaskType(1);
        uploadEntity.setLabels(label);
        UploadTask uploadTask = new UploadPicAndTextTask();
        String taskId = String.valueOf(System.currentTimeMillis());
        uploadTask.setTaskId(taskId);
        uploadEntity.setTaskId(taskId);
        uploadTask.setEntity(uploadEntity);
        return uploadTask;
    }

    /**
     * 创建文章图片TASK
     *
     * @return
     */
    public static UploadTask createArticleTask(String path) {
        // Article uploads use no text, time or address, so these are passed as empty strings with
        // sendType -1. The baby and student ids are still filled from the current user.
        UploadEntity uploadEntity = createBaseUploadEntity("", "", "", "", "", -1);
        uploadEntity.setImgsPath(path);
        // This sets the post's upload type and task type 4, so createUploadTask rebuilds such an
        // entity as an UploadPostTask, not an UploadArticleTask.
        uploadEntity.setUploadType(UploadType.TYPE_ADD_POST);
        uploadEntity.setUploadTaskType(4);
        UploadTask uploadTask = new UploadArticleTask();
        String taskId = String.valueOf(System.currentTimeMillis());
        uploadTask.setTaskId(taskId);
        uploadEntity.setTaskId(taskId);
        uploadTask.setEntity(uploadEntity);
        return uploadTask;
    }

    /**
     * 创建动态-图片TASK
     *
     * @param textcontent 文字信息
     * @param imgPath     图片路径
     * @return
     */
    public static UploadTask createPostTask(@NonNull String textcontent, String imgPath, String topicIds) {
        // A post carries text, images and topic ids but no record time or address, and its
        // sendType is -1.
        UploadEntity uploadEntity = createBaseUploadEntity(textcontent, "", "", "", "", -1);
        uploadEntity.setImgsPath(imgPath);
        uploadEntity.setTopicIds(topicIds);
        uploadEntity.setUploadType(UploadType.TYPE_ADD_POST);
        uploadEntity.setUploadTaskType(4);
        UploadTask uploadTask = new UploadPostTask();
        String taskId = String.valueOf(System.currentTimeMillis());
        uploadTask.setTaskId(taskId);
        uploadEntity.setTaskId(taskId);
        uploadTask.setEntity(uploadEntity);
        return uploadTask;
    }


    /**
     * 更新个推pushkey
     *
     * @param geTuiPushKey
     * @return
     */
    public static UploadTask createUploadGeTuiPushKeyTask(String geTuiPushKey, String mUmengPushKey) {
        // No upload type or task type is set here, so both keep the UploadEntity defaults, and
        // createUploadTask would choose its branch from those defaults.
        UploadEntity uploadEntity = createBaseUploadEntity("", "", "", "", "", -1);
        uploadEntity.setPushKey(geTuiPushKey);
        uploadEntity.setmUmengPushKey(mUmengPushKey);
        UploadTask uploadTask = new UploadGetuiPushKeyTask();
        String taskId = String.valueOf(System.currentTimeMillis());
        uploadTask.setTaskId(taskId);
        uploadEntity.setTaskId(taskId);
        uploadTask.setEntity(uploadEntity);
        return uploadTask;
    }

    /**
     * 创建成长档案-视频Task
     *
     * @param textcontent 文字信息
     * @param videoPath   视频信息
     * @param recordtime  记录时间
     * @param addrstr     地址
     * @param addrlng     地址经度
     * @param addrlat     地址纬度
     * @param isVideoCut  视频被裁剪的
     * @param startTS
     * @param endTS
     * @return
     */
    public static UploadTask createVideoTask(@NonNull String textcontent, String videoPath, String recordtime,
                                             String addrstr, String addrlng, String addrlat, boolean isVideoCut, float startTS, float endTS, int sendType, ArrayList<AlbumLabel> label) {
        // Task type 2 below is the value createUploadTask maps back to UploadVideoTask.
        UploadEntity uploadEntity = createBaseUploadEntity(textcontent, recordtime, addrstr, addrlng, addrlat, sendType);
        uploadEntity.setVideoPath(videoPath);
        uploadEntity.setUploadType(UploadType.TYPE_CADA_LIFERECORD);
        uploadEntity.setUploadTaskType(2);
        uploadEntity.setLabels(label);
        // Start and end times are stored only for a cut video, and the origin path then keeps the
        // uncut source. Otherwise the origin is set empty and start/end keep the entity defaults,
        // even when values such as 1.5 and 4.0 are passed.
        if (isVideoCut) {
            uploadEntity.setStartTS(startTS);
            uploadEntity.setEndTS(endTS);
            uploadEntity.setVideoPathOrigin(videoPath);
        } else {
            uploadEntity.setVideoPathOrigin("");
        }
        UploadTask uploadTask = new UploadVideoTask();
        String taskId = String.valueOf(System.currentTimeMillis());
        uploadTask.setTaskId(taskId);
        uploadEntity.setTaskId(taskId);
        uploadTask.setEntity(uploadEntity);
        return uploadTask;
    }

    /**
     * 创建基本Task数据
     *
     * @param textcontent
     * @param recordtime
     * @param addrstr
     * @param addrlng
     * @param addrlat
     * @return
     */
    public static UploadEntity createBaseUploadEntity(@NonNull String textcontent, String recordtime,
                                                      String addrstr, String addrlng, String addrlat, int sendType) {
        // Fills the fields shared by most tasks: text, record time, address, longitude, latitude
        // and send type.
        UploadEntity uploadEntity = new UploadEntity();
        uploadEntity.setTextcontent(textcontent);
        uploadEntity.setRecordtime(recordtime);
        uploadEntity.setAddrstr(addrstr);
        uploadEntity.setAddrlng(addrlng);
        uploadEntity.setAddrlat(addrlat);
        uploadEntity.setSendType(sendType);
        // The baby and student ids are read from the current user's baby info when the entity is
        // created. If there is no baby info, both ids stay unset.
        BabyInfo mBabyInfo = SBApplication.getUserManager().getBabyInfo();
        if (mBabyInfo != null) {
            uploadEntity.setBabyId(mBabyInfo.getBabyuid());
            uploadEntity.setStudentId(mBabyInfo.getStudentid());
        }
        return uploadEntity;
    }

    /**
     * 创建上传Task
     *
     * @param uploadEntity
     * @return
     */
    public static UploadTask createUploadTask(UploadEntity uploadEntity) {
        UploadTask uploadTask;
        // Mapping: 3 gives height/weight, 2 video, 5 audio, 6 parenting picture/text and 4 post.
        // Any other value becomes an UploadPicAndTextTask. An entity from createDayOffApplyTask
        // (7) or createModifyUserBgTask (8), for example, is rebuilt as an UploadPicAndTextTask.
        if (uploadEntity.getUploadTaskType() == 3) {
            uploadTask = new UploadHeightAndWeightTask();
        } else if (uploadEntity.getUploadTaskType() == 2) {
            uploadTask = new UploadVideoTask();
        } else if (uploadEntity.getUploadTaskType() == 5) {
            // The upload URL and token for these tasks are read from the current user config when
            // the task is rebuilt. They are not taken from the entity.
            String mQiniuUrl = SBApplication.getUserManager().getNewConfig().getQiniu().getAnswerurl();
            String mQiniuUptoken = SBApplication.getUserManager().getNewConfig().getQiniu().getAnswertoken();
            uploadTask = new UploadParentingAudioTask(mQiniuUrl, mQiniuUptoken);
        }  else if (uploadEntity.getUploadTaskType() == 6) {
            String mQiniuUrl = SBApplication.getUserManager().getNewConfig().getQiniu().getQiniurule();
            String mQiniuUptoken = SBApplication.getUserManager().getNewConfig().getQiniu().getUploadtoken();
            uploadTask = new UploadParentingPicAndTextTask(mQiniuUrl, mQiniuUptoken);
        } else if (uploadEntity.getUploadTaskType() == 4) {
            uploadTask = new UploadPostTask();
        } else {
            uploadTask = new UploadPicAndTextTask();
        }
        if (uploadTask != null) {
            // The id already stored on the entity is reused instead of a new timestamp, so the
            // rebuilt task keeps its original id.
            uploadTask.setTaskId(uploadEntity.getTaskId());
            uploadTask.setEntity(uploadEntity);
        }
        return uploadTask;
    }

    /**
     * 创建提问回答-问题任务
     *
     * @param textcontent 文字信息
     * @param imgPath     图片路径
     * @param questionid  问题id
     * @param uid         用户id
     * @return
     */
    public static UploadTask createAskAnswerTask(String questionid, @NonNull String textcontent, String imgPath, String uid) {
        // Task type 6 matches the createUploadTask branch that builds
        // UploadParentingPicAndTextTask.
        UploadEntity uploadEntity = createBaseUploadEntity(textcontent, "", "", "", "", -1);
        uploadEntity.setImgsPath(imgPath);
        uploadEntity.setUid(uid);
        uploadEntity.setQuestionId(questionid);

        uploadEntity.setUploadType(UploadType.TYPE_ADD_ASK_ANSWER);
        uploadEntity.setUploadTaskType(6);
        // Picture/text answers use the rule/upload-token pair from the config, the same pair
        // createModifyUserBgTask uses. Audio answers use the answer URL/token pair instead.
        String mQiniuUrl = SBApplication.getUserManager().getNewConfig().getQiniu().getQiniurule();
        String mQiniuUptoken = SBApplication.getUserManager().getNewConfig().getQiniu().getUploadtoken();
        UploadTask uploadTask = new UploadParentingPicAndTextTask(mQiniuUrl, mQiniuUptoken);
        String taskId = String.valueOf(System.currentTimeMillis());
        uploadTask.setTaskId(taskId);
        uploadEntity.setTaskId(taskId);
        uploadTask.setEntity(uploadEntity);
        return uploadTask;
    }

    /**
     * 创建提问回答-语音回复答案任务
     *
     * @param questionid
     * @param audioPath
     * @param duration
     * @param isRerecording
     * @return
     */
    public static UploadTask createAudioTask(@NonNull String questionid, String audioPath, String duration, String isRerecording) {
        // The entity is built directly rather than through createBaseUploadEntity, so it carries
        // no text, address, send type, baby id or student id.
        UploadEntity uploadEntity = new UploadEntity();
        uploadEntity.setAudioPath(audioPath);
        uploadEntity.setQuestionId(questionid);
        uploadEntity.setDuration(duration);
        uploadEntity.setIsRerecording(isRerecording);

        uploadEntity.setUploadType(UploadType.TYPE_ADD_ASK_ANSWER);
        // Task type 5 matches the createUploadTask branch that builds UploadParentingAudioTask
        // with the answer URL and token.
        uploadEntity.setUploadTaskType(5);
        String mQiniuUrl = SBApplication.getUserManager().getNewConfig().getQiniu().getAnswerurl();
        String mQiniuUptoken = SBApplication.getUserManager().getNewConfig().getQiniu().getAnswertoken();
        UploadTask uploadTask = new UploadParentingAudioTask(mQiniuUrl, mQiniuUptoken);
        String taskId = String.valueOf(System.currentTimeMillis());
        uploadTask.setTaskId(taskId);
        uploadEntity.setTaskId(taskId);
        uploadTask.setEntity(uploadEntity);
        return uploadTask;
    }

    /**
     * 创建请假申请任务
     *
     * @return
     */
    public static UploadTask createDayOffApplyTask(@NonNull String textcontent, String imgPath) {
        UploadEntity uploadEntity = createBaseUploadEntity(textcontent, "", "", "", "", -1);
        uploadEntity.setImgsPath(imgPath);
        uploadEntity.setUploadType(UploadType.TYPE_ADD_DAYOFF_APPLY);
        // Task type 7 has no branch in createUploadTask, so a rebuilt day-off entity becomes an
        // UploadPicAndTextTask, not an UploadDayOffApplyTask.
        uploadEntity.setUploadTaskType(7);
        UploadTask uploadTask = new UploadDayOffApplyTask();
        String taskId = String.valueOf(System.currentTimeMillis());
        uploadTask.setTaskId(taskId);
        uploadEntity.setTaskId(taskId);
        uploadTask.setEntity(uploadEntity);
        return uploadTask;
    }

    /**
     * Builds a background-image upload with the config's rule URL and upload token. Its task type
     * 8 has no createUploadTask branch, so a rebuild yields an UploadPicAndTextTask, not an
     * UploadModifyUserBgTask.
     */
    public static UploadTask createModifyUserBgTask(String path) {
        UploadEntity uploadEntity = createBaseUploadEntity("", "", "", "", "", -1);
        uploadEntity.setImgsPath(path);
        uploadEntity.setUploadType(UploadType.TYPE_MODIFY_USER_BGIMG);
        uploadEntity.setUploadTaskType(8);
        String mQiniuUrl = SBApplication.getUserManager().getNewConfig().getQiniu().getQiniurule();
        String mQiniuUptoken = SBApplication.getUserManager().getNewConfig().getQiniu().getUploadtoken();
        UploadTask uploadTask = new UploadModifyUserBgTask(mQiniuUrl, mQiniuUptoken);
        String taskId = String.valueOf(System.currentTimeMillis());
        uploadTask.setTaskId(taskId);
        uploadEntity.setTaskId(taskId);
        uploadTask.setEntity(uploadEntity);
        return uploadTask;
    }

}
