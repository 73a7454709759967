package com.bridarex.utils.Upload;

import android.support.annotation.NonNull;

import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;

/**
 * Builds upload entities and pairs each one with the UploadTask subclass that will process it.
 */
public class UploadTaskFactory {

    public static UploadEntity createUploadEntity(@NonNull String textContent, String recordtime, String addrstr, String addrlng, String addrlat, int sendType) {

        UploadEntity uploadEntity = new UploadEntity();

        uploadEntity.setTextcontent(textContent);
        uploadEntity.setRecordtime(recordtime);
        uploadEntity.setAddrstr(addrstr);
        uploadEntity.setAddrlng(addrlng);
        uploadEntity.setAddrlat(addrlat);
        uploadEntity.setSendType(sendType);

        // With no current baby the baby and student ids stay unset, and the entity is still
        // returned.
        BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
        if (babyInfo != null) {
            uploadEntity.setBabyId(babyInfo.getBabyuid());
            uploadEntity.setStudentId(babyInfo.getStudentid());
        }

        return uploadEntity;
    }

    public static UploadTask createTask(UploadEntity obj) {
        UploadTask uploadTask = null;
        // Task type 3 gives a plain task and 2 a video-cut task. Every other value, including 7,
        // falls through to an image-text task.
        if (obj.getUploadTaskType() == 3) {
            uploadTask = new UploadPlainTask();
        } else if (obj.getUploadTaskType() == 2) {//视频的
            uploadTask = new VideoCutUploadTask();
        } else {//图文的
            uploadTask = new ImageTextUploadTask();
        }
        if (uploadTask != null) {
            uploadTask.setTaskId(obj.getTaskId());
            uploadTask.setEntity(obj);
        }
        return uploadTask;
    }

    public static UploadTask createImageTask(@NonNull String textContent, String imagesPath) {

        // Send type -1 and empty time and address strings mark the entity as carrying no location
        // or record time.
        UploadEntity obj = createUploadEntity(textContent, "", "", "", "", -1);

        obj.setImgsPath(imagesPath);
        obj.setUploadType(5);
        obj.setUploadTaskType(7);

        UploadTask uploadTask = new UploadDayOffApplyTask();
        // The current time in milliseconds is the task id. The same string is set on both the task
        // and the entity, so lookups by task id find either one.
        String taskId = String.valueOf(System.currentTimeMillis());
        uploadTask.setTaskId(taskId);
        obj.setTaskId(taskId);
        uploadTask.setEntity(obj);
        return uploadTask;
    }

    public static UploadTask createDiaryTask(String uploadTaskType, String strExplain, String recordtime, String img) {

        UploadEntity obj = createUploadEntity("", "", "", "", "", -1);

        obj.setImgsPath(img);
        obj.setSelectTime(uploadTaskType);
        obj.setExplain(strExplain);
        obj.setRecordtime(recordtime);

        UploadTask uploadTask = new CompressImageUploadTask();
        String taskId = String.valueOf(System.currentTimeMillis());
        uploadTask.setTaskId(taskId);
        obj.setTaskId(taskId);
        uploadTask.setEntity(obj);
        return uploadTask;
    }
}
