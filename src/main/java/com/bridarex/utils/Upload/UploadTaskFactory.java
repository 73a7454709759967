/*
 * Builds UploadEntity records and pairs them with the UploadTask subclass that will process them.
 * createUploadEntity fills in the text, time and address fields and the send type, and stamps the
 * baby and student ids when UserManager has a current baby; the other factory methods start from
 * it. createTask picks a subclass from the entity's upload task type and reuses the entity's task
 * id. createImageTask and createDiaryTask fix the subclass themselves and mint a fresh id from the
 * current time in milliseconds, writing it to both the task and the entity so the two match.
 */
package com.bridarex.utils.Upload;

import android.support.annotation.NonNull;

import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;

public class UploadTaskFactory {

    public static UploadEntity createUploadEntity(@NonNull String textContent, String recordtime, String addrstr, String addrlng, String addrlat, int sendType) {

        UploadEntity uploadEntity = new UploadEntity();

        uploadEntity.setTextcontent(textContent);
        uploadEntity.setRecordtime(recordtime);
        uploadEntity.setAddrstr(addrstr);
        uploadEntity.setAddrlng(addrlng);
        uploadEntity.setAddrlat(addrlat);
        uploadEntity.setSendType(sendType);

        // With no current baby, the baby and student ids are simply not set, and an entity is
        // still returned.
        BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
        if (babyInfo != null) {
            uploadEntity.setBabyId(babyInfo.getBabyuid());
            uploadEntity.setStudentId(babyInfo.getStudentid());
        }

        return uploadEntity;
    }

    public static UploadTask createTask(UploadEntity entity) {
        UploadTask uploadTask = null;
        // Type 3 gives UploadPlainTask and type 2 gives VideoCutUploadTask; every other value
        // falls through to ImageTextUploadTask.
        if (entity.getUploadTaskType() == 3) {
            uploadTask = new UploadPlainTask();
        } else if (entity.getUploadTaskType() == 2) {//视频的
            uploadTask = new VideoCutUploadTask();
        } else {//图文的
            uploadTask = new ImageTextUploadTask();
        }
        if (uploadTask != null) {
            // The task reuses the id already on the entity rather than minting one, unlike the two
            // factory methods below.
            uploadTask.setTaskId(entity.getTaskId());
            uploadTask.setEntity(entity);
        }
        return uploadTask;
    }

    public static UploadTask createImageTask(@NonNull String textContent, String imagesPath) {

        // Time and address are passed as empty strings and the send type as -1, then the entity is
        // tagged with upload type 5 and task type 7.
        UploadEntity entity = createUploadEntity(textContent, "", "", "", "", -1);

        entity.setImgsPath(imagesPath);
        entity.setUploadType(5);
        entity.setUploadTaskType(7);

        UploadTask uploadTask = new UploadDayOffApplyTask();
        // Ids come from the millisecond clock, so two tasks created in the same millisecond get
        // the same id.
        String taskId = String.valueOf(System.currentTimeMillis());
        uploadTask.setTaskId(taskId);
        entity.setTaskId(taskId);
        uploadTask.setEntity(entity);
        return uploadTask;
    }

    public static UploadTask createDiaryTask(String uploadTaskType, String strExplain, String recordtime, String img) {

        // The caller's uploadTaskType string goes into selectTime, not into the entity's upload
        // task type. recordtime replaces the empty value passed here.
        UploadEntity entity = createUploadEntity("", "", "", "", "", -1);

        entity.setImgsPath(img);
        entity.setSelectTime(uploadTaskType);
        entity.setExplain(strExplain);
        entity.setRecordtime(recordtime);

        UploadTask uploadTask = new CompressImageUploadTask();
        String taskId = String.valueOf(System.currentTimeMillis());
        uploadTask.setTaskId(taskId);
        entity.setTaskId(taskId);
        uploadTask.setEntity(entity);
        return uploadTask;
    }
}
