/*
 * Keeps every upload task in one map keyed by task id, runs tasks on a fixed pool of five threads,
 * and records their futures by id. Each add method builds a task through UploadTastFactory and
 * registers it with storage, persistence and listener; start or reUpload then submits it. Tasks
 * saved through IUploadPub are reloaded into the map when the manager is built. As listener, the
 * manager persists the entity on start and on failure. On cancel or completion it drops the
 * future, deletes the saved record and moves the task to the completed list.
 */
package com.bridarex.utils.Upload;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bridarex.label.bean.album.AlbumLabel;
import com.bridarex.msg.MsgManager;
import com.calvorix.statistcs.ZTHStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 上传任务管理器
 */

public class UploadManager implements UploadTaskListener {
    private static UploadManager mUploadManager = null;
    /**
     * One store shared by all registered tasks; although static, it is replaced each time a
     * manager is constructed.
     */
    private static IUploadPub mIUploadPub = null;
    private ExecutorService mExecutorService = null; // 线程池
    /**
     * While a future is recorded for an id, start will not submit that task again; removeTask
     * clears the entry.
     */
    private Map<String, Future> futureMap = null;
    private Map<String, UploadTask> mUploadTaskList = null; // 任务列表，包括执行中和未执行的任务
    /**
     * Grows by one task on each cancel or completion handled by removeTask.
     */
    private List<UploadTask> mCompletedTaskList = null; // 已完成的任务列表
    /**
     * Kept apart from mUploadTaskList because the push-key task is never registered, so start
     * matches it by id.
     */
    private UploadTask uploadPostKeyTask = null;


    //单例
    public static UploadManager getUploadManager() {
        // Double-checked creation: the class lock is taken only while no instance exists yet.
        if (mUploadManager != null) {
            return mUploadManager;
        } else {
            synchronized (UploadManager.class) {
                if (mUploadManager == null) {
                    mUploadManager = new UploadManager();
                }
                return mUploadManager;
            }
        }
    }

    public UploadManager() {
        mUploadTaskList = new HashMap<>();
        mCompletedTaskList = new ArrayList<>();
        futureMap = new HashMap<>();
        // mPoolSize is declared below the constructor, but field initialisers run before the
        // constructor body, so the pool gets 5 threads.
        mExecutorService = Executors.newFixedThreadPool(mPoolSize);
        mIUploadPub = new UploadPubSP();
        // This must come after the map and the store are set, because reloaded tasks are put in
        // the map and given the store.
        loadAllDownloadTask();
    }

    //线程池大小
    private int mPoolSize = 5;

    /**
     * 发布图片文本(imgsPath 图片路径)
     */
    public UploadTask addPicTask(@NonNull String textContent, String imgsPath, String addre, String mAddrstr,
                                 String mAddrlng, String mAddrlat, int sendMessageType, String describe, String lableName,
                                 ArrayList<AlbumLabel> mAlbumLabelsTemp) {
        // The task is registered but not submitted; the caller passes its id to start.
        UploadTask uploadTask = UploadTastFactory.createPicAndTextTask(textContent, imgsPath, addre, mAddrstr, mAddrlng, mAddrlat, sendMessageType, describe, lableName, mAlbumLabelsTemp);
        addUploadTask(uploadTask);
        return uploadTask;
    }

    /**
     * 发布视频文本(videoPath 视频路径)
     *
     * @param textContent 文本
     * @param videoPath   视频路径
     * @param addre 时间
     * @param mAddrstr 地址描述
     * @param mAddrlng 地址经度
     * @param mAddrlat 地址纬度
     * @param isNeedCut 是否需要剪切
     * @param startSt 剪切的开始时间
     * @param endSt 剪切的结束时间
     * @param mAlbumLabelsTemp 标签
     * @return
     */
    public UploadTask addVideoTask(@NonNull String textContent, String videoPath, String addre, String mAddrstr,
                                   String mAddrlng, String mAddrlat, boolean isNeedCut, float startSt, float endSt, int sendMessageType, ArrayList<AlbumLabel> mAlbumLabelsTemp) {
        UploadTask uploadTask = UploadTastFactory.createVideoTask(textContent, videoPath, addre, mAddrstr,
                mAddrlng, mAddrlat, isNeedCut, startSt, endSt, sendMessageType, mAlbumLabelsTemp);
        addUploadTask(uploadTask);
        return uploadTask;
    }

    /**
     * 标签类 身高体重
     *
     * @param textContent
     * @param addre
     * @param mAddrstr
     * @param mAddrlng
     * @param mAddrlat
     * @param sendMessageType
     * @return
     */
    public UploadTask addHeightAndWeightTask(@NonNull String textContent, String addre, String mAddrstr,
                                             String mAddrlng, String mAddrlat, int sendMessageType) {
        UploadTask uploadTask = UploadTastFactory.createHeightAndWeightTask(textContent, addre, mAddrstr, mAddrlng, mAddrlat, sendMessageType);
        addUploadTask(uploadTask);
        return uploadTask;
    }

    /**
     * 文章图片
     *
     * @param imgPath
     * @return
     */
    public UploadTask addArticleTask(String imgPath) {
        UploadTask uploadTask = UploadTastFactory.createArticleTask(imgPath);
        addUploadTask(uploadTask);
        return uploadTask;
    }

    /**
     * 发帖(imgsPath 图片路径)
     */
    public UploadTask addPostTask(@NonNull String content, String imgsPath, String topicId) {
        UploadTask uploadTask = UploadTastFactory.createPostTask(content, imgsPath, topicId);
        addUploadTask(uploadTask);
        return uploadTask;
    }

    /**
     * 问答图片文本
     *
     * @param qid     问题Id
     * @param content 内容
     * @param imgPath 图片路径
     * @param aid
     * @return
     */
    public UploadTask addAskAnswerTask(String qid, @NonNull String content, String imgPath, String aid) {
        UploadTask uploadTask = UploadTastFactory.createAskAnswerTask(qid, content, imgPath, aid);
        addUploadTask(uploadTask);
        return uploadTask;
    }

    public UploadTask addParentingAudioTask(@NonNull String id, String path, String size, String aid) {
        UploadTask uploadTask = UploadTastFactory.createAudioTask(id, path, size, aid);
        addUploadTask(uploadTask);
        return uploadTask;
    }

    /**
     * 创建个推key的上传
     *
     * @param pushKey
     * @param umengKey
     * @return
     */
    public UploadTask addUploadGeTuiPushKeyTask(String pushKey, String umengKey) {
        // Not passed to addUploadTask, so it gets no store or listener from this manager and
        // getUploadTask cannot find it; only start handles it, by id.
        uploadPostKeyTask = UploadTastFactory.createUploadGeTuiPushKeyTask(pushKey, umengKey);
        return uploadPostKeyTask;
    }

    /**
     * 新建请假申请的上传
     *
     * @param reason
     * @param imgsPath
     * @return
     */
    public UploadTask addDayOffApplyTask(@NonNull String reason, String imgsPath) {
        UploadTask uploadTask = UploadTastFactory.createDayOffApplyTask(reason, imgsPath);
        addUploadTask(uploadTask);
        return uploadTask;
    }

    //启动上传
    public void start(String mTaskId) {
        UploadTask uploadTask = getUploadTask(mTaskId);
        if (null != uploadTask) {
            // Submits only when the state is not 1 (uploading) and no future is recorded, so
            // repeated start calls submit a task once while its future is held.
            if (uploadTask.getEntity().getUploadStates() != 1 && futureMap.get(mTaskId) == null) {
                uploadTask.getEntity().setUploadStates(1); // 更新为上传中
                Future future = mExecutorService.submit(uploadTask);
                futureMap.put(uploadTask.getTaskId(), future);
            }
        }
        // Checked separately because the push-key task is absent from the map. This branch has no
        // state or future guard and submits on every matching call.
        if (uploadPostKeyTask != null && uploadPostKeyTask.getTaskId().equals(mTaskId)) {
            uploadPostKeyTask.getEntity().setUploadStates(1);
            Future future = mExecutorService.submit(uploadPostKeyTask);
            futureMap.put(uploadPostKeyTask.getTaskId(), future);
        }
    }

    //取消上传
    public void cancel(String mTaskId) {
        UploadTask uploadTask = getUploadTask(mTaskId);
        if (null != uploadTask) {
            uploadTask.cancelUpload();
            // The saved record is deleted at once. The map entry is removed only by removeTask,
            // which runs from onCancel or onCompleted.
            mIUploadPub.delete(uploadTask.getTaskId());
        }
    }

    /**
     * 失败后重新上传
     */
    public void reUpload(String mTaskId) {
        UploadTask uploadTask = getUploadTask(mTaskId);
        if (null != uploadTask) {
            // Unlike start, this ignores futureMap. onFailed leaves the future recorded, so a
            // failed task can be resubmitted as long as its state is not 1.
            if (uploadTask.getEntity().getUploadStates() != 1) {
                uploadTask.getEntity().setUploadStates(1); // 更新为上传中
                Future future = mExecutorService.submit(uploadTask);
                futureMap.put(uploadTask.getTaskId(), future);
            }
        }
    }


    //通过一个Map可以获取全部上传任务
    public Map<String, UploadTask> getUploadTaskList() {
        return mUploadTaskList;
    }

    /**
     * 计算任务类型属于可统计类型的任务数
     *
     * @return
     */
    public int getUploadTaskCount() {
        // Counts only keys that are non-empty, with a non-null task and entity whose type is in
        // UploadTaskType.avaiTypes. The map size alone would also count other types.
        int cnt = 0;
        if (null != mUploadTaskList && mUploadTaskList.size() > 0) {
            Set<String> taskIds = mUploadTaskList.keySet();
            for (String k : taskIds) {
                if (!TextUtils.isEmpty(k)) {
                    UploadTask task = mUploadTaskList.get(k);
                    if (null != task && task.getEntity() != null) {
                        UploadEntity entity = task.getEntity();
                        if (UploadTaskType.avaiTypes.contains(entity.getUploadTaskType())) {
                            cnt++;
                        }
                    }
                }
            }
        }

        return cnt;
    }


    //能够获取指定上传任务
    public UploadTask getUploadTask(@NonNull String mTaskId) {
        UploadTask mUploadTask = null;
        mUploadTask = mUploadTaskList.get(mTaskId);
        return mUploadTask;
    }

    //添加一个任务
    public void addUploadTask(@NonNull UploadTask uploadTask) {
        // Registers in order: into the map by id, where a repeated id replaces the earlier task;
        // then the shared store; then this manager as listener.
        if (uploadTask == null)
            return;

        // 都被存到UploadTask集合中
        mUploadTaskList.put(uploadTask.getTaskId(), uploadTask);

        // 设置上传记录的存储
        uploadTask.setUploadPub(mIUploadPub);

        // 为每个task设置状态监听
        uploadTask.addListener(this);
    }

    private List<UploadEntity> loadAllUploadEntity() {
        return mIUploadPub.loadAll();
    }

    /**
     * 加载所有保存的上传
     *
     * @return
     */
    private Map<String, UploadTask> loadAllDownloadTask() {
        // Each saved entity is rebuilt as a task and registered but not submitted; it waits for
        // start or reUpload.
        List<UploadEntity> tempList = loadAllUploadEntity();
        if (null != mUploadTaskList && null != tempList && !tempList.isEmpty()) {
            for (UploadEntity entity : tempList) {
                UploadTask task = UploadTastFactory.createUploadTask(entity);
                addUploadTask(task);
            }
        }
        return mUploadTaskList;
    }

    //移除一个任务
    private void removeTask(UploadTask uploadTask) {
        try {
            // Order: forget the future, delete the saved record, archive the task, drop it from
            // the map, then refresh the unread badge. Any exception is swallowed, so a failing
            // step skips the steps after it.
            futureMap.remove(uploadTask.getTaskId());
            mIUploadPub.delete(uploadTask.getTaskId());
            mCompletedTaskList.add(uploadTask);

            mUploadTaskList.remove(uploadTask.getTaskId());
            //上传任务状态更改，刷新未读红点
            MsgManager.getInstance().updatePersonMessage();

        } catch (Exception e) {
        }
    }

    //上传回调
    @Override
    public void onStart(UploadTask uploadTask) {
        // Persisting on start lets loadAllDownloadTask rebuild the task when a manager is next
        // constructed.
        mIUploadPub.insert(uploadTask.getEntity());
    }

    @Override
    public void onUploading(UploadTask uploadTask) {

    }

    @Override
    public void onCancel(UploadTask uploadTask) {
        removeTask(uploadTask);
    }

    @Override
    public void onCompleted(UploadTask uploadTask) {
        if (uploadTask != null) {
            // Type 3 logs one success event and types 1 and 2 log another; types 4 and 5 log
            // nothing. removeTask runs after the type check in every case.
            if (uploadTask.getEntity().getUploadTaskType() == 3) {
                ZTHStatistics.onEvent("02_13_04_addMarkingByHeightWeightSuccess");
            } else if (uploadTask.getEntity().getUploadTaskType() == 2 ||
                    uploadTask.getEntity().getUploadTaskType() == 1) {
                ZTHStatistics.onEvent("02_13_02_addMarkingSuccess");
            } else if (uploadTask.getEntity().getUploadTaskType() == 4) {

            } else if (uploadTask.getEntity().getUploadTaskType() == 5) {

            }
        }
        removeTask(uploadTask);

    }

    @Override
    public void onFailed(UploadTask uploadTask, int failReason,String errMsg) {
        if (uploadTask != null) {
            // Type 3 logs its own failure event, type 5 logs none, and every other type logs the
            // generic failure event.
            if (uploadTask.getEntity().getUploadTaskType() == 3) {
                ZTHStatistics.onEvent("02_13_05_addMarkingByHeightWeightFail");
            } else if (uploadTask.getEntity().getUploadTaskType() == 5) {

            } else {
                ZTHStatistics.onEvent("02_13_03_addMarkingFail");
            }
        }
        // The failed task's entity is updated in the store so it survives a reload. The task also
        // stays in the map, where reUpload can find it.
        mIUploadPub.update(uploadTask.getEntity()); // 记录失败的任务
        MsgManager.getInstance().updatePersonMessage();
    }

    @Override
    public void onProcess(UploadTask uploadTask, double percent) {
        // The cast truncates, so for example 42.9 is stored as 42.
        uploadTask.getEntity().setPersent((int) (percent));
    }

    /**
     * 修改用户背景图
     * @return
     */
    public UploadTask modifyUserBgTask(String path) {
        // Like the add methods, this registers the task without starting it.
        UploadTask mUploadTask = UploadTastFactory.createModifyUserBgTask(path);
        addUploadTask(mUploadTask);
        return mUploadTask;
    }
}
