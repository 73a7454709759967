/*
 * Records which content the user has viewed and uploads those records. addContent puts each item
 * on a queue that one reused UploadTask drains on TaskEngine. The task drops items already seen
 * for the current user, baby and school, saves new ones to the CacheUploadManager and
 * UploadDataManager tables, and keeps the first table at about 300 rows. uploadCachedData later
 * reads the UploadDataManager records on a pool thread and sends them through CommentUploader in
 * batches of 99. clearCache drops the in-memory key map, so the next task run reloads it from the
 * table.
 */
package com.business.advert.core;

import com.business.advert.upload.CommentUploader;
import com.bridarex.parent.schoolyard.bean.ContentListBean;
import com.bridarex.parent.schoolyard.db.CacheUploadManager;
import com.bridarex.parent.schoolyard.db.UploadData;
import com.bridarex.parent.schoolyard.db.UploadDataManager;
import com.bridarex.parent.usersystem.UserManager;
import com.calvorix.task.AsyncRunnable;
import com.elraro.trunk.libflog.statistical.utils.TaskEngine;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ZtjyCatchedException;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class ContentUploadManager {

    /**
     * Used as a set: only the keys matter and every value is null. The task loads it lazily from
     * CacheUploadManager; clearCache or a failed run sets it to null, which forces a reload.
     */
    private volatile HashMap<String, String> uploadedCache;//已上报内容的缓存，key 为 contentId_contentType_userId_babyId_schoolId
    /**
     * Example: 250 pending records go out as 99, 99 and 52.
     */
    private final int batchSize = 99;//批量上报
    /**
     * Limit on rows in the CacheUploadManager table, enforced each time the queue is drained.
     */
    private final int maxCacheSize = 300;//缓存数量
    /**
     * Created on the first addContent and reused after that, so its queue outlives each run.
     */
    private UploadTask uploadTask;

    private ContentUploadManager() {}

    public static ContentUploadManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Only the in-memory copy is dropped; the next run reloads the keys from CacheUploadManager.
     */
    public void clearCache() {
        if (uploadedCache != null) {
            uploadedCache.clear();
            uploadedCache = null;
        }
    }

    public void addContent(String contentUserId, String contentId, String contentType) {
        // A run is only started when none is in progress; otherwise the running task picks the
        // item up in its drain loop or during its 2 s wait. running only turns true once runTask
        // starts, so two quick calls can both execute the task, and the lock inside runTask makes
        // the second run wait.
        if (uploadTask == null) {
            uploadTask = new UploadTask();
            uploadTask.enqueue(newContent(contentUserId, contentId, parseType(contentType)));
            TaskEngine.getInstance().execute(uploadTask);
        } else {
            uploadTask.enqueue(newContent(contentUserId, contentId, parseType(contentType)));
            if (!uploadTask.running) {
                TaskEngine.getInstance().execute(uploadTask);
            }
        }
    }

    private static ContentListBean newContent(String contentUserId, String contentId, int contentType) {
        ContentListBean bean = new ContentListBean();
        bean.setContentUserId(contentUserId);
        bean.setContentId(contentId);
        bean.setContentType(contentType);
        return bean;
    }

    /**
     * A null or non-numeric type becomes 0 instead of failing the call.
     */
    private static int parseType(String contentType) {
        try {
            return Integer.parseInt(contentType);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The lock only covers handing the job to ThreadPoolManager2, so jobs from two calls may still
     * run at the same time.
     */
    public synchronized void uploadCachedData() {
        ThreadPoolManager2.getInstance().execute(new AsyncRunnable() {
            @Override
            public void runTask() {
                List<UploadData> uploadDatas = UploadDataManager.getInstance().getUploadData();

                if (uploadDatas != null && uploadDatas.size() != 0) {
                    UploadDataManager.getInstance().saveRecords(uploadDatas);
                    CommentUploader commentUploadManager = new CommentUploader();
                    ArrayList<ContentListBean> tmp = new ArrayList<>();
                    for (int i = 0; i < uploadDatas.size(); i++) {
                        UploadData data = uploadDatas.get(i);
                        tmp.add(newContent(data.getContentUserId(), data.getContentId(), data.getContentType()));
                        if (tmp.size() >= batchSize) {
                            // The request body is written later, on the request's own thread: each
                            // batch goes out in its own list, never cleared.
                            commentUploadManager.uploadComments(tmp, uploadDatas.get(0));
                            tmp = new ArrayList<>();
                        }
                    }

                    // Sends the last partial batch; when the count is an exact multiple of 99, tmp
                    // is empty and nothing more is sent.
                    if (tmp.size() > 0) {
                        commentUploadManager.uploadComments(tmp, uploadDatas.get(0));
                    }
                } else {
                    LogUtil.info("ListCheck",  "无上报数据");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                if (e != null) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(new ZtjyCatchedException(e));
                }
            }
        });
    }

    /**
     * Single consumer of pendingQueue; producers only call enqueue, whose offer on a
     * default-capacity LinkedBlockingQueue does not wait for space.
     */
    private class UploadTask extends AsyncRunnable {

        /**
         * Row count of the CacheUploadManager table, reread at the start of each run and then
         * updated locally as rows are added or trimmed.
         */
        private long uploadedCount;
        private final Object lock = new Object();
        /**
         * Read by addContent on another thread, hence volatile; it tells addContent whether it
         * needs to start a new run.
         */
        private volatile boolean running;
        private LinkedBlockingQueue<ContentListBean> pendingQueue = new LinkedBlockingQueue<>();

        public UploadTask() {}

        public boolean enqueue(ContentListBean contentListBean) {
            return pendingQueue.offer(contentListBean);
        }

        @Override
        public void runTask() {
            ArrayList <ContentListBean> tmp = new ArrayList<>();
            try {
                synchronized (lock) {
                    running = true;

                    // Loaded once per cache lifetime, not per run, so keys added in memory by
                    // earlier runs stay visible.
                    if (uploadedCache == null) {
                        uploadedCache = CacheUploadManager.getInstance().getUploadedKeys();
                    }

                    uploadedCount = CacheUploadManager.getInstance().getCount();
                    LogUtil.info("ListCheck", "CacheUploadDataManager   表中数据总数 = " + uploadedCount);

                    // The ids are read once per run, so items queued before a user or baby switch
                    // but drained after it are keyed with the new ids.
                    String userId = UserManager.getInstance().getUserInfo().getUserid();
                    String babyId = UserManager.getInstance().getCurrentBaby().getBabyuid();
                    String schoolId = UserManager.getInstance().getCurrentBaby().getSchoolid();

                    while (!pendingQueue.isEmpty()) {
                        // take cannot block here: this task is the only consumer, and the queue
                        // was just seen non-empty.
                        ContentListBean content = pendingQueue.take();

                        String key = content.getContentId() + "_" + content.getContentType() + "_" + userId + "_" + babyId + "_" + schoolId;

                        if (!uploadedCache.isEmpty() && uploadedCache.containsKey(key)) {
                            LogUtil.error("ListCheck", "LogThread 该内容已经上报过了 " + key);
                        } else {
                            LogUtil.info("ListCheck", "LogThread 缓存浏览内容  " + key);
                            tmp.add(content);
                            // The key is stored at once, so a duplicate later in the same drain is
                            // also dropped.
                            uploadedCache.put(key, null);
                        }

                        // 队列取空时把本批内容写入数据表
                        if (pendingQueue.isEmpty() && !tmp.isEmpty()) {
                            int cacheSize = tmp.size();
                            // Example: 280 rows plus 30 new is 310, so deleteFirst(10) runs and
                            // the count becomes 300. With 320 new items, the whole table is
                            // cleared and the count becomes 320, above the limit.
                            if (cacheSize + uploadedCount > maxCacheSize) {
                                if (cacheSize >= maxCacheSize) {
                                    LogUtil.error("ListCheck", "LogThread 删除所有数据");
                                    CacheUploadManager.getInstance().clearAll();
                                    uploadedCount = cacheSize;

                                } else {
                                    LogUtil.error("ListCheck", "LogThread 删除N条数据   " + (cacheSize + uploadedCount - maxCacheSize));
                                    CacheUploadManager.getInstance().deleteFirst(cacheSize + uploadedCount - maxCacheSize);
                                    uploadedCount = maxCacheSize;
                                }
                            } else {
                                uploadedCount += cacheSize;
                            }
                            LogUtil.error("ListCheck", "LogThread 数据表中当前数据数量 = " + uploadedCount);
                            CacheUploadManager.getInstance().saveContentList(tmp);
                            UploadDataManager.getInstance().saveContentList(tmp);
                            tmp.clear();
                            // Releases the lock for up to 2 s while running stays true, so items
                            // added meanwhile get no new run but are taken when the loop checks
                            // the queue again. Nothing here calls notify on lock.
                            lock.wait(2000);
                        }
                    }
                    running = false;
                    // Picks up an item queued after the final empty check but before running
                    // turned false, which addContent would otherwise leave waiting.
                    if (!pendingQueue.isEmpty()) {
                        TaskEngine.getInstance().execute(this);
                    }
                }
            } catch (Throwable e) {
                // The unsaved batch goes back on the queue for the next run. The key map is
                // dropped so it is rebuilt from the table, and the in-memory keys of unsaved items
                // no longer block them.
                running = false;
                synchronized (lock) {
                    uploadedCache = null;
                    pendingQueue.addAll(tmp);
                }
                onFailure(e);
            } finally {
                running = false;
            }
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            if (e != null) {
                e.printStackTrace();
                CrashReport.postCatchedException(new ZtjyCatchedException(e));
            }
        }
    }

    /**
     * The instance is created on the first getInstance, and JVM class initialization makes that
     * happen only once.
     */
    private static class InstanceHolder {
        private static final ContentUploadManager instance = new ContentUploadManager();
    }
}
