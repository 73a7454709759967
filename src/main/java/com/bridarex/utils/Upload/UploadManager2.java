/*
 * Keeps every upload task by id in one shared manager and runs tasks on a fixed pool of five
 * threads. Task entities are persisted through IUploadPub, which the constructor sets to
 * UploadPubSP before restoring saved tasks. Each added task gets the manager as listener. onStart
 * inserts the entity, onFailed updates it and keeps the task, and onCompleted or onCancel drop the
 * task, its future and its stored record. Tasks must be added through addTask or a create method
 * before startTask or resumeTask can find them.
 */
package com.bridarex.utils.Upload;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.msg.MsgManager;
import com.calvorix.events.EventTracker;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class UploadManager2 implements UploadTaskListener {
    private static IUploadPub uploadPub;
    private static UploadManager2 instance = null;
    private Map<String, UploadTask> taskMap = null;
    private List<UploadTask> finishedTasks = null;
    private UploadTask currentTask = null;
    private int threadPoolSize = 5;
    private ExecutorService executor;
    /**
     * Future of each submitted task by id. An entry is cleared only in removeTask, so a task that
     * failed still has one.
     */
    private Map<String, Future> futures;

    public UploadManager2() {
        taskMap = new HashMap<String, UploadTask>();
        finishedTasks = new ArrayList<UploadTask>();
        futures = new HashMap<String, Future>();
        executor = Executors.newFixedThreadPool(threadPoolSize);
//        管理器默认使用SharePreferences来持久化上传任务
        uploadPub = new UploadPubSP();
        // Runs last because restoreTasks adds tasks through addTask, which needs taskMap and
        // uploadPub already set.
        restoreTasks();

    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static UploadManager2 getInstance() {
        if (instance != null) return instance;
        else {
            synchronized (UploadManager2.class) {
                if (instance == null) instance = new UploadManager2();
                return instance;
            }
        }
    }

    //创建一个新的上传任务，并交由Manager管理，返回对象
    public UploadTask createTask(@NonNull String taskId, String imgPath) {
        UploadTask task = UploadTaskFactory.createImageTask(taskId, imgPath);
        addTask(task);
        return task;
    }

    public UploadTask createTaskDetailed(String taskId, String maloType, String imgsPath, String applyTime) {
        UploadTask task = UploadTaskFactory.createDiaryTask(taskId, maloType, imgsPath, applyTime);
        addTask(task);
        return task;
    }

    //开始运行一个上传任务
    public void startTask(String taskId) {
        UploadTask task = this.getTask(taskId);
        // State 1 means uploading. A running task, or one with a future entry, is not submitted
        // again, so a failed task has to go through resumeTask.
        if (task != null && task.getEntity().getUploadStates() != 1) {
            if (futures.get(taskId) == null) {
                task.getEntity().setUploadStates(1);
                Future future = executor.submit(task);
                futures.put(task.getTaskId(), future);
            }
        }
        if (currentTask != null && currentTask.getTaskId().equals(taskId)) {
            currentTask.getEntity().setUploadStates(1);
            Future future = executor.submit(currentTask);
            futures.put(currentTask.getTaskId(), future);
        }
    }

    public void cancelTask(String taskId) {
        UploadTask task = this.getTask(taskId);
        if (task != null) {
            // Marks the task cancelled and stops its uploader; the task stays in taskMap until
            // onCancel is called for it.
            task.cancelUpload();
            uploadPub.delete(task.getTaskId());
        }
    }

    //继续运行一个取消的上传任务，且任务必须存在
    public void resumeTask(String taskId) {
        UploadTask task = this.getTask(taskId);
        // Unlike startTask, this ignores futures, so it restarts a failed task (state -1) whose
        // earlier future is still recorded.
        if (task != null && task.getEntity().getUploadStates() != 1) {
            task.getEntity().setUploadStates(1);
            Future future = executor.submit(task);
            futures.put(task.getTaskId(), future);
        }
    }

    public Map<String, UploadTask> getTaskMap() {
        return this.taskMap;
    }

    public void clearTasks() {
        if (taskMap != null) taskMap.clear();
    }

    //返回任务类型属于 UploadTaskType.avaiTypes 的任务个数
    public int countTasksInTypes() {
        if (taskMap != null && taskMap.size() > 0) {
            Set<String> keys = taskMap.keySet();
            int count = 0;
            for (String key : keys) {
                // Empty ids and tasks without an entity are not counted.
                if (TextUtils.isEmpty(key)) continue;
                UploadTask task = taskMap.get(key);
                if (task != null && task.getEntity() != null) {
                    UploadEntity entity = task.getEntity();
                    if (UploadTaskType.avaiTypes.contains(entity.getUploadTaskType())) {
                        count++;
                    }

                }
            }
            return count;
        } else {
            return 0;
        }
    }

    public UploadTask getTask(@NonNull String taskId) {
        return this.taskMap.get(taskId);
    }

    public void addTask(@NonNull UploadTask task) {
        if (task != null) {
            // A task whose id is already present replaces the old one in the map.
            taskMap.put(task.getTaskId(), task);
            task.setUploadPub(uploadPub);
            task.addListener(this);
        }
    }

    private List<UploadEntity> loadAllEntities() {
        return uploadPub.loadAll();
    }

    private Map<String, UploadTask> restoreTasks() {
        List<UploadEntity> entities = loadAllEntities();
        // Each saved entity becomes a new task through the factory and is attached like any added
        // task; nothing is restarted here.
        if (taskMap != null && entities != null && !entities.isEmpty()) {
            for (UploadEntity entity : entities) {
                UploadTask task = UploadTaskFactory.createTask(entity);
                addTask(task);
            }
        }
        return taskMap;
    }

    private void removeTask(UploadTask task) {
        try {
            futures.remove(task.getTaskId());
            uploadPub.delete(task.getTaskId());
            // The task is kept in finishedTasks after it leaves taskMap and the store.
            finishedTasks.add(task);
            taskMap.remove(task.getTaskId());
            MsgManager.getInstance().updatePersonMessage();
        } catch (Exception e) {

        }
    }

    @Override
    public void onStart(UploadTask task) {
        // Called from markUploading before the task's work begins, so the entity is stored before
        // any upload.
        uploadPub.insert(task.getEntity());
    }

    @Override
    public void onUploading(UploadTask task) {

    }

    @Override
    public void onCancel(UploadTask task) {
        removeTask(task);
    }

    @Override
    public void onCompleted(UploadTask task) {
        if (task != null) {
            SBApplication.getInstance();
            UmengStats.onEventId(Core.getContext(), "ev_publish_growth_suc");
            // Type 3 and types 1 or 2 each record their own success event; other types record only
            // the general one.
            if (task.getEntity().getUploadTaskType() == 3) {
                EventTracker.track("02_13_04_addMarkingByHeightWeightSuccess");
            } else if (task.getEntity().getUploadTaskType() == 2
                    || task.getEntity().getUploadTaskType() == 1) {
                EventTracker.track("02_13_02_addMarkingSuccess");
            }
        }
        removeTask(task);
    }

    @Override
    public void onFailed(UploadTask task, int errorCode, String errorMessage) {

        if (task != null) {
            SBApplication.getInstance();
            UmengStats.onEventId(Core.getContext(), "ev_publish_growth_fail");
            if (task.getEntity().getUploadTaskType() == 3) {
                EventTracker.track("02_13_05_addMarkingByHeightWeightFail");
            } else {
                EventTracker.track("02_13_03_addMarkingFail");
            }
        }
        // The task stays in taskMap with state -1 and its stored entity updated, so it can be
        // resumed later.
        uploadPub.update(task.getEntity());
        MsgManager.getInstance().updatePersonMessage();
    }

    @Override
    public void onProcess(UploadTask task, double process) {
        // Stores the value truncated to an int.
        task.getEntity().setPersent((int) process);
    }
}
