/*
 * Stores pending publish entities in the local database through BabyDBManager. It reads back only
 * those of the currently selected baby and updates single columns with ContentValues.
 */
package com.bridarex.utils.Upload;

import android.content.ContentValues;

import com.bridarex.db.BabyDBManager;
import com.bridarex.parent.usersystem.UserManager;

import java.io.Serializable;
import java.util.List;

/**
 * 
 *上传保存类，数据库 DB
 */
public class UploadPubSP implements IUploadPub, Serializable {

    @Override
    public void insert(UploadEntity entity) {
        BabyDBManager.saveOutboxEntity(entity);
    }

    @Override
    public void delete(String id) {
        // Errors while removing are printed and swallowed, unlike insert, which lets any exception
        // propagate.
        try {
            BabyDBManager.removeOutboxEntity(id);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void update(UploadEntity entity) {

    }

    @Override
    public List<UploadEntity> loadAll() {
        // Filtered by the current baby's uid from UserManager, so entities saved for another baby
        // are not returned.
        List<UploadEntity> uploadEntities = BabyDBManager.getOutboxEntities(UserManager.getInstance().getCurrentBaby().getBabyuid());
        return uploadEntities;
    }

    @Override
    public void setVideoUrl(String id, String value) {
        ContentValues values = new ContentValues();
        values.put("videourl", value);
        BabyDBManager.updateOutbox(id, values);
    }

    @Override
    public void setVideoPath(String id, String value) {
        ContentValues values = new ContentValues();
        values.put("videopath", value);
        BabyDBManager.updateOutbox(id, values);
    }

    @Override
    public void setImgsUrlAndSize(String id, String imgsUrl, String imgSize) {
        ContentValues values = new ContentValues();
        // Both columns go into one update, so the url list and the size list are written together.
        values.put("imgsurl", imgsUrl);
        values.put("imgsize", imgSize);
        BabyDBManager.updateOutbox(id, values);
    }
}
