/*
 * Turns an upload payload into the local bean used by the homework edit screen. It returns null if
 * the payload, its homework content or its life record parameters are missing. Attached files are
 * sorted by numeric type into video (2), audio (1) and image (3) lists. The text content and the
 * task metadata are then copied across field by field.
 */
package com.bridarex.parent.childtask.utils;

import com.bridarex.parent.childtask.bean.UploadHomeWorkTaskBean;
import com.bridarex.parent.home.upload.bean.FileBean;
import com.bridarex.parent.home.upload.bean.UploadDataBean;
import com.bridarex.parent.home.upload.body.HomeWorkContent;
import com.bridarex.parent.home.upload.param.LifeRecordParam;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;

/**
 * Holds only a static conversion helper and keeps no state of its own.
 */
public class ChildTaskBranDBBeanUtil extends BaseTypeBean
{

    /**
     *  创建编辑界面需要的本地数据bean
     * @param bean        真正的上传数据bean
     */
    public static UploadHomeWorkTaskBean getEditUploadTaskBean(String localTaskId, UploadDataBean bean)
    {
        // The local task id is set before any null check, but the bean is thrown away whenever one
        // of the checks below returns null.
        UploadHomeWorkTaskBean uploadTaskBean = new UploadHomeWorkTaskBean();
        uploadTaskBean.setLocalTaskId(localTaskId);
        if (bean == null){
            return null;
        }

        HomeWorkContent homeWorkContent= bean.getHomeWorkContent();
        if (homeWorkContent == null){
            return null;
        }

        //添加文件数据
        ArrayList<FileBean> fileDatas = bean.getFileDatas();
        // These lists always start empty and are always set on the result, so a payload with no
        // files yields empty lists rather than null ones.
        ArrayList<UploadHomeWorkTaskBean.VideoBean> videos = new ArrayList<>();
        ArrayList<UploadHomeWorkTaskBean.AudioBean> audios = new ArrayList<>();
        ArrayList<UploadHomeWorkTaskBean.ImageBean> imgs = new ArrayList<>();
        // Null entries are skipped, and entries whose type is not 1, 2 or 3 match no branch and
        // are ignored.
        if (!CollectionUtils.isEmpty(fileDatas)) {
            for (int i = 0; i < fileDatas.size(); i++) {
                FileBean fileBean = fileDatas.get(i);
                // 2: 视频
                if (fileBean != null && fileBean.getType() == 2) {
                    UploadHomeWorkTaskBean.VideoBean video = new UploadHomeWorkTaskBean.VideoBean();
                    // The stored duration is the file duration times 1000, so 12 becomes 12000.
                    // The L suffix makes the product a long.
                    video.setDuration(fileBean.getDuration() * 1000L);
                    video.setVideoUrl(fileBean.getOriginalPath());
                    video.setFileType(fileBean.getType());
                    // A file is flagged as original exactly when it was not compressed.
                    video.setFileOriginal(fileBean.isCompress() ? false : true);
                    video.setFileStartTime(fileBean.getStartTime());
                    video.setFileEndTime(fileBean.getEndTime());
                    videos.add(video);
                    // The task-level file type and original flag are overwritten by every matched
                    // file, so after the loop they hold the values of the last file in list order.
                    // For example, the list [image, video] leaves the type as 2.
                    uploadTaskBean.setUploadFileType(fileBean.getType());
                    uploadTaskBean.setOriginal(fileBean.isCompress() ? false : true);
                }

                // 1: 音频
                if (fileBean != null && fileBean.getType() == 1) {
                    UploadHomeWorkTaskBean.AudioBean audio = new UploadHomeWorkTaskBean.AudioBean();
                    // Uses the same 1000 scaling as videos.
                    audio.setDuration(fileBean.getDuration() * 1000L);
                    audio.setAudioUrl(fileBean.getOriginalPath());
                    audio.setFileType(fileBean.getType());
                    audio.setFileOriginal(fileBean.isCompress() ? false : true);
                    audio.setFileStartTime(fileBean.getStartTime());
                    audio.setFileEndTime(fileBean.getEndTime());
                    audios.add(audio);
                    uploadTaskBean.setUploadFileType(fileBean.getType());
                    uploadTaskBean.setOriginal(fileBean.isCompress() ? false : true);
                }

                // 3: 图片
                if (fileBean != null && fileBean.getType() == 3) {
                    // Images carry no duration, unlike videos and audio.
                    UploadHomeWorkTaskBean.ImageBean image = new UploadHomeWorkTaskBean.ImageBean();
                    image.setImageUrl(fileBean.getOriginalPath());
                    image.setFileType(fileBean.getType());
                    image.setFileOriginal(fileBean.isCompress() ? false : true);
                    image.setFileStartTime(fileBean.getStartTime());
                    image.setFileEndTime(fileBean.getEndTime());
                    imgs.add(image);
                    uploadTaskBean.setUploadFileType(fileBean.getType());
                    uploadTaskBean.setOriginal(fileBean.isCompress() ? false : true);
                }

            }
        }

        UploadHomeWorkTaskBean.ContentBean content = new UploadHomeWorkTaskBean.ContentBean();
        content.setText(homeWorkContent.getText());
        // The publish time is stored in its string form.
        content.setPublishTime(String.valueOf(homeWorkContent.getPublishTime()));

        LifeRecordParam lifeRecordParam = bean.getLifeRecordParam();
        // This is the third required part. The file lists and content built above are discarded if
        // it is missing.
        if (lifeRecordParam == null){
            return null;
        }

        uploadTaskBean.setRoleType(lifeRecordParam.getRoleType());
        uploadTaskBean.setPlatform(lifeRecordParam.getPlatform());
        uploadTaskBean.setContentType(lifeRecordParam.getContentType());
        uploadTaskBean.setRelation(lifeRecordParam.getRelation());
        uploadTaskBean.setTaskId(lifeRecordParam.getTaskId());
        uploadTaskBean.setTaskCount(lifeRecordParam.getTaskCount());
        // The task dynamic id is taken from the parameter's dynamicSubmitId.
        uploadTaskBean.setTaskDynamicId(lifeRecordParam.getDynamicSubmitId());
        uploadTaskBean.setTaskTemplateId(lifeRecordParam.getTaskTemplateId());
        uploadTaskBean.setTaskName(lifeRecordParam.getTaskName());
        uploadTaskBean.setTaskType(lifeRecordParam.getTaskType());
        uploadTaskBean.setTaskTotalDay(lifeRecordParam.getTaskTotalDay());
        uploadTaskBean.setTaskTotalCount(lifeRecordParam.getTaskTotalCount());
        uploadTaskBean.setEndTime(lifeRecordParam.getEndTime());
        uploadTaskBean.setTaskImage(lifeRecordParam.getTaskImage());
        uploadTaskBean.setVisible(lifeRecordParam.getVisible());
        uploadTaskBean.setSchoolId(lifeRecordParam.getSchoolId());
        uploadTaskBean.setClassId(lifeRecordParam.getClassId());
        // Content and all three file lists are attached last, after the metadata has been copied.
        uploadTaskBean.setContent(content);
        uploadTaskBean.setVideos(videos);
        uploadTaskBean.setImags(imgs);
        uploadTaskBean.setAudios(audios);


        return uploadTaskBean;
    }
}
