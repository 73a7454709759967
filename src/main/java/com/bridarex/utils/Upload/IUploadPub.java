package com.bridarex.utils.Upload;

import java.util.List;

/**
 * Stores queued upload entities. The setters each rewrite only the named columns of the row with
 * the given task id.
 */
public interface IUploadPub {

    /**
     * create Entity
     * @param entity
     */
    public void insert(UploadEntity entity);

    /**
     * remove Entity
     * @param id   taskId
     */
    public void delete(String id);

    /**
     * update Entity
     * @param entity
     */
    public void update(UploadEntity entity);

    public List<UploadEntity> loadAll();

    public void setVideoUrl(String id, String value);

    public void setVideoPath(String id, String value);

    public void setImgsUrlAndSize(String id,String imgsUrl,String imgSize);
}
