/*
 * Builds the list of pending uploads from the task map held by UploadManager2. getDatas converts
 * the current map. changeData first removes one task by id from the map returned by getTaskMap,
 * then converts what remains. getDraftList has an empty body and never calls its callback.
 */
package com.bridarex.parent.personal.model;

import com.bridarex.parent.personal.contract.DraftsContract;
import com.bridarex.utils.Upload.UploadEntity;
import com.bridarex.utils.Upload.UploadManager2;
import com.bridarex.utils.Upload.UploadTask;
import com.bridarex.utils.Upload.UploadTaskType;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.BaseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DraftsModel extends BaseModel implements DraftsContract.IDraftsModel {

    @Override
    public void getDraftList(DataCallBack back) {

    }

    @Override
    public void getDatas(DataCallBack<List<UploadEntity>> back) {
        Map<String, UploadTask> taskmap = UploadManager2.getInstance().getTaskMap();
        List<UploadEntity> entityList = convertToEntities(taskmap);
        back.onSuccess(entityList);
    }

    @Override
    public void changeData(String id, DataCallBack<List<UploadEntity>> back) {
        Map<String, UploadTask> map = UploadManager2.getInstance().getTaskMap();
        // A null map skips the removal and yields an empty list; an unknown id leaves the map as
        // it was.
        if (map != null)
            map.remove(id);


        List<UploadEntity> entityList = convertToEntities(map);

        back.onSuccess(entityList);
    }

    /**
     * A null map gives an empty list. Each task must return a non-null entity, since its type is
     * read directly, and the order follows the map's key iteration.
     */
    public List<UploadEntity> convertToEntities(Map<String, UploadTask> taskMap) {

        List<UploadEntity> uploadEntityList = new ArrayList<>();
        if (taskMap != null) {
            Set<String> keys = taskMap.keySet();
            for (String key : keys) {
                UploadTask task = taskMap.get(key);
                UploadEntity entity = task.getEntity();
                List<Integer> taskTypes = UploadTaskType.avaiTypes;
                // Only task types listed in UploadTaskType.avaiTypes are kept, and each kept
                // entity gets its map key as its task id.
                if (taskTypes.contains(entity.getUploadTaskType())) {
                    entity.setTaskId(key);
                    uploadEntityList.add(entity);
                }
            }
        }
        return uploadEntityList;
    }
}
