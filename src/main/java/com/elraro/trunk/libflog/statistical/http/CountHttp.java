/*
 * Buffers statistics records in a queue, writes them to per-group database tables on a background
 * task, then uploads the stored rows in batches to the log service. addCount hands each record to
 * the static DbThread, which stamps it with an id and scene data, stores it through the DAO for
 * its group name, and starts the static UploadlogThread once the queue runs dry. The upload task
 * reloads every table, waits until checkTime has passed since the last upload, sends each group in
 * batches, and deletes rows only after their batch succeeds. Both tasks expose isRun flags, which
 * their callers read to decide whether to submit the same task object to TaskEngine again.
 */
package com.elraro.trunk.libflog.statistical.http;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.aliyun.logsdk.LogGroup;
import com.elraro.trunk.libflog.http.CountClient;
import com.elraro.trunk.libflog.http.bean.CountResult;
import com.elraro.trunk.libflog.statistical.bean.CountBean;
import com.elraro.trunk.libflog.statistical.bean.CountSceneBean;
import com.elraro.trunk.libflog.statistical.config.CountSDKConfig;
import com.elraro.trunk.libflog.statistical.db.CountAdvDao;
import com.elraro.trunk.libflog.statistical.db.CountEventDao;
import com.elraro.trunk.libflog.statistical.db.CountPayDao;
import com.elraro.trunk.libflog.statistical.db.CountPushDao;
import com.elraro.trunk.libflog.statistical.db.CountPvDao;
import com.elraro.trunk.libflog.statistical.db.CountStartUpDao;
import com.elraro.trunk.libflog.statistical.db.CountVvDao;
import com.elraro.trunk.libflog.statistical.utils.CountArrayList;
import com.elraro.trunk.libflog.statistical.utils.CountLog;
import com.elraro.trunk.libflog.statistical.utils.StaticUtils;
import com.elraro.trunk.libflog.statistical.utils.TaskEngine;
import com.elraro.trunk.libflog.utils.LogRemember;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

public class CountHttp {

    private static final String TAG = "CountHttp";

    /**
     * Start time of the last upload, in ms, shared with the upload task through the outer
     * instance; it begins at 0, so the first check sees a huge gap and uploads at once.
     */
    private long lastCheckTime;
    /**
     * Upload interval in ms; the constructor replaces this default with a stored "loginterval"
     * given in seconds, or else with the config value.
     */
    private int checkTime = 10000;
    /**
     * Record count read from the stored "logcountonce" value, or else from
     * CountSDKConfig.getUploadCount.
     */
    private int checkCount = 25;

    /**
     * Static, so every CountHttp instance shares one upload task, including the ones SzyCount
     * rebuilds in initCount; that task keeps the checkTime it was created with.
     */
    static UploadlogThread uploadThread = null;
    /**
     * Static single database-writer task; addCount creates it for the first record and afterwards
     * submits the same object again whenever it has stopped.
     */
    static DbThread dbThread;

    /**
     * Stored settings win over the config: with "loginterval" stored as "30", checkTime becomes 30
     * * 1000 = 30000 ms, and with nothing stored getUploadTime is used unchanged. The reads sit in
     * try and the assignments in finally, so if LogRemember throws, the values still fall back to
     * the config.
     */
    protected CountHttp(CountSDKConfig countSDKConfig) {
        String logcountonce = null;
        String loginterval = null;
        try {
            logcountonce = LogRemember.getString("logcountonce", "");
            loginterval = LogRemember.getString("loginterval", "");
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            CountLog.e("CountLog", "初始化  " + logcountonce + "   " + loginterval);
            if (logcountonce != null && !TextUtils.isEmpty(logcountonce)) {
                checkCount = Integer.parseInt(logcountonce);
            } else {
                checkCount = countSDKConfig.getUploadCount();
            }
            if (loginterval != null && !TextUtils.isEmpty(loginterval)) {
                checkTime = Integer.parseInt(loginterval) * 1000;
            } else {
                checkTime = countSDKConfig.getUploadTime();
            }
        }

    }

    /**
     * Does nothing for a null context. Otherwise it creates and submits the upload task on first
     * use, and later submits the same object again only when its isRun flag reads false. DbThread
     * calls it each time its queue empties.
     */
    private void triggerLogUplaod(Context context) {
        if (context != null) {
            if (uploadThread == null) {
                CountLog.e("CountLog", "UploadlogThread  初始化上报线程");
                uploadThread = new UploadlogThread(context, checkTime);
                TaskEngine.getInstance().execute(uploadThread);
            } else {
                CountLog.e("CountLog", "UploadlogThread  isRun " + uploadThread.isRun);
                if (!uploadThread.isRun) {
                    TaskEngine.getInstance().execute(uploadThread);
                }
            }
        }
    }

    /**
     * Null records are dropped. After the first record, the offer and the isRun check run while
     * holding the DbThread's monitor, the same monitor isDrained holds when it clears isRun. A
     * record offered while the loop is running is therefore taken by that loop, and a record
     * offered after the loop has found the queue empty makes addCount submit the task again.
     */
    public void addCount(Context context, CountBean countBean) {
        if (countBean != null) {
            if (dbThread == null) {
                dbThread = new DbThread(context);
                dbThread.offerLog(countBean);
                TaskEngine.getInstance().execute(dbThread);
            } else {
                CountLog.e("CountLog", "DbThread thread " + dbThread.isRun);
                synchronized (dbThread) {
                    if (!dbThread.isRun) {
                        dbThread.offerLog(countBean);
                        TaskEngine.getInstance().execute(dbThread);
                    } else {
                        dbThread.offerLog(countBean);
                    }
                }
            }
        }
    }


    /**
     * Drains queued records into the database on a TaskEngine thread; each run lasts until
     * isDrained finds the queue empty.
     */
    private class DbThread extends Thread {

        private final Object lock = new Object();
        /**
         * True while run is inside its loop; isDrained clears it when the queue is empty, and
         * every exit from run clears it again, which tells addCount whether to resubmit.
         */
        private volatile boolean isRun;
        private Context context;

        /**
         * Per-instance formatters, used only by getScene on the task's own thread.
         */
        private SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        private SimpleDateFormat dsformat = new SimpleDateFormat("yyyy-MM-dd");

        private LinkedBlockingQueue<CountBean> linkedBlockingQueue;

        private CountStartUpDao startUpDao;
        private CountPvDao pvDao;
        private CountVvDao vvDao;
        private CountEventDao eventDao;
        private CountPayDao payDao;
        private CountPushDao pushDao;
        private CountAdvDao advDao;

        public DbThread(Context context) {
            this.context = context;
            linkedBlockingQueue = new LinkedBlockingQueue<CountBean>();
            startUpDao = CountStartUpDao.getInstance(context);
            pvDao = CountPvDao.getInstance(context);
            vvDao = CountVvDao.getInstance(context);
            eventDao = CountEventDao.getInstance(context);
            payDao = CountPayDao.getInstance(context);
            pushDao = CountPushDao.getInstance(context);
            advDao = CountAdvDao.getInstance(context);
        }

        public boolean offerLog(CountBean countBean) {
            return linkedBlockingQueue.offer(countBean);
        }

        /**
         * Synchronized on this DbThread so that the emptiness check and the clearing of isRun
         * happen as one step, against addCount's offer-and-check under the same monitor.
         */
        private synchronized boolean isDrained() {
            if (linkedBlockingQueue.isEmpty()) {
                isRun = false;
                return true;
            }
            return false;
        }

        @Override
        public void run() {
            try {
                synchronized (lock) {
                    CountLog.i("CountLog", "DbThread run " + Thread.currentThread().getName());
                    CountBean countBean;

                    // Set before the first isDrained check; isDrained clears it again if the queue
                    // is already empty.
                    isRun = true;
                    while (!isDrained()) {
                        // take does not block here, because isDrained has just seen a non-empty
                        // queue and only this loop removes items from it.
                        countBean = linkedBlockingQueue.take();
                        // Every stored record gets a fresh UUID fid and scene data stamped at
                        // write time, replacing any fid the caller set.
                        countBean.setFid(UUID.randomUUID().toString());
                        countBean.addSceneInfo(getScene(context));
                        // Routes the record by group name to the matching table, fetching the DAO
                        // again if it is null. A record whose group name matches none of the seven
                        // names is taken from the queue but not stored.
                        if ("sdo_bfn_startup".equals(countBean.getGroupName())) {
                            if (startUpDao == null) {
                                startUpDao = CountStartUpDao.getInstance(context);
                            }
                            startUpDao.addMessage(countBean);
                        } else if ("sdo_bfn_pv".equals(countBean.getGroupName())) {
                            if (pvDao == null) {
                                pvDao = CountPvDao.getInstance(context);
                            }
                            pvDao.addMessage(countBean);
                        } else if ("sdo_bfn_vv".equals(countBean.getGroupName())) {
                            if (vvDao == null) {
                                vvDao = CountVvDao.getInstance(context);
                            }
                            vvDao.addMessage(countBean);
                        } else if ("sdo_bfn_event".equals(countBean.getGroupName())) {
                            if (eventDao == null) {
                                eventDao = CountEventDao.getInstance(context);
                            }
                            eventDao.addMessage(countBean);
                        } else if ("sdo_bfn_pay".equals(countBean.getGroupName())) {
                            if (payDao == null) {
                                payDao = CountPayDao.getInstance(context);
                            }
                            payDao.addMessage(countBean);
                        } else if ("sdo_bfn_push".equals(countBean.getGroupName())) {
                            if (pushDao == null) {
                                pushDao = CountPushDao.getInstance(context);
                            }
                            pushDao.addMessage(countBean);
                        } else if ("sdo_bfn_adv".equals(countBean.getGroupName())) {
                            if (advDao == null) {
                                advDao = CountAdvDao.getInstance(context);
                            }
                            advDao.addMessage(countBean);
                        }

                        // When this record leaves the queue empty, the upload task is started or
                        // restarted, and the loop pauses up to 1500 ms before isDrained checks
                        // again. Records offered during the pause are handled by this same run,
                        // since isRun is still true.
                        if (linkedBlockingQueue.isEmpty()) {
                            triggerLogUplaod(context);
                            CountLog.e("CountLog", "DbThread wait " + Thread.currentThread().getName());
                            lock.wait(1500);
                        }
                    }
                    isRun = false;
                    CountLog.i("CountLog", "DbThread run end " + Thread.currentThread().getName());
                }
            } catch (Throwable e) {
                isRun = false;
                e.printStackTrace();
            } finally {
                isRun = false;
            }
        }

        /**
         * Builds the per-record scene: logtime as "yyyy-MM-dd HH:mm:ss" and ds as "yyyy-MM-dd"
         * from two separate clock reads, plus the network type and IP from StaticUtils.
         */
        private CountSceneBean getScene(Context context) {
            CountSceneBean scene = new CountSceneBean();
            scene.setLogtime(dateformat.format(System.currentTimeMillis()));
            scene.setDs(dsformat.format(System.currentTimeMillis()));
            scene.setNet(String.valueOf(StaticUtils.getNet(context)));
            scene.setIp(StaticUtils.getIp(context));
            return scene;
        }
    }

    /**
     * Uploads stored records on a TaskEngine thread. Each pass re-reads all seven tables, and
     * between uploads it waits until checkTime has elapsed since lastCheckTime.
     */
    private class UploadlogThread extends Thread {
        private final Object lock = new Object();
        private Context context;
        private volatile boolean isRun;

        /**
         * Interval copied at construction; later changes to the outer checkTime do not reach a
         * task that already exists.
         */
        private int checkTime;
        /**
         * Number of records per LogGroup batch, fixed at 25.
         */
        private int uploadCount;

        /**
         * One entry per table, filled by loadData in the order startup, pv, vv, event, pay, push,
         * adv.
         */
        private CountArrayList<ArrayList<CountBean>> countGroupList;

        private CountStartUpDao startUpDao;
        private CountPvDao pvDao;
        private CountVvDao vvDao;
        private CountEventDao eventDao;
        private CountPayDao payDao;
        private CountPushDao pushDao;
        private CountAdvDao advDao;

        private CountClient mCountClient;

        public UploadlogThread(Context context, int checkTime) {
            this.context = context;
            this.checkTime = checkTime;
            uploadCount = 25;
            countGroupList = new CountArrayList<ArrayList<CountBean>>();
            startUpDao = CountStartUpDao.getInstance(context);
            pvDao = CountPvDao.getInstance(context);
            vvDao = CountVvDao.getInstance(context);
            eventDao = CountEventDao.getInstance(context);
            payDao = CountPayDao.getInstance(context);
            pushDao = CountPushDao.getInstance(context);
            advDao = CountAdvDao.getInstance(context);
            mCountClient = CountClient.getDefault();
        }

        @Override
        public void run() {
            try {
                synchronized (lock) {

                    isRun = true;
                    while (true) {
                        // Without a log client, the loop requests getAuthAccess and run exits
                        // without uploading; the next triggerLogUplaod call from DbThread submits
                        // the task again.
                        if (mCountClient == null) {
                            mCountClient = CountClient.getDefault();
                        }
                        if (mCountClient.getLogClient() == null) {
                            CountLog.w(TAG, "ERROR mCountClient getAuthAccess");
                            mCountClient.getAuthAccess();
                            break;
                        }
                        loadData();
                        CountLog.i("CountLog", "UploadlogThread  Log条数 = " + countGroupList.size() + "   " + Thread.currentThread().getName());
                        if (isBreak()) {
                            break;
                        }
                        // Time elapsed since the last upload started; while lastCheckTime is still
                        // 0 this equals the whole epoch time, so the first pass uploads.
                        long timeStep = System.currentTimeMillis() - lastCheckTime;
                        CountLog.i("CountLog", "UploadlogThread  时间差 = " + timeStep + "   总时间 = " + checkTime);

                        // Uploads once at least checkTime has passed. lastCheckTime is set before
                        // uploading, so the next interval counts from the start of this upload,
                        // not its end.
                        if (check(timeStep)) {
                            // 上报数据
                            lastCheckTime = System.currentTimeMillis();
                            CountLog.i("CountLog", "UploadlogThread 开始上报");
                            uploadLog();
                            CountLog.i("CountLog", "UploadlogThread 结束上报 耗时 = " + (System.currentTimeMillis() - lastCheckTime) + "ms");
                        } else {
                            // 需要等待的时间
                            timeStep = checkTime - timeStep;
                            // Example: with checkTime 10000 and 4000 ms elapsed, the wait is 6000
                            // ms, and a non-positive result falls back to a full checkTime. After
                            // waiting, the loop reloads the tables before deciding again.
                            if (timeStep <= 0) {
                                timeStep = checkTime;
                            }
                            CountLog.i("CountLog", "UploadlogThread  wait time = " + timeStep);
                            lock.wait(timeStep);
                        }
                    }
                    isRun = false;
                    CountLog.e("CountLog", "UploadlogThread  while break");

                }
            } catch (Throwable e) {
                e.printStackTrace();
                isRun = false;
                CountLog.e("CountLog", "UploadlogThread  throwable()");
            } finally {
                isRun = false;
                CountLog.e("CountLog", "UploadlogThread  finally()");
            }
        }

        // 判断是否需要终止上报线程
        private boolean isBreak() {
            return countGroupList == null || countGroupList.isEmpty();
        }

        // 加载数据库数据
        private void loadData() {
            // Cleared first, so each pass holds only the current table contents: rows deleted
            // after a successful batch are gone from the next load, and rows from failed batches
            // come back.
            countGroupList.clear();
            countGroupList.add(startUpDao.getMessageAll());
            countGroupList.add(pvDao.getMessageAll());
            countGroupList.add(vvDao.getMessageAll());
            countGroupList.add(eventDao.getMessageAll());
            countGroupList.add(payDao.getMessageAll());
            countGroupList.add(pushDao.getMessageAll());
            countGroupList.add(advDao.getMessageAll());
        }

        /**
         * Due once timeStep reaches checkTime; an exact match counts, so 10000 ms elapsed against
         * a 10000 ms interval uploads.
         */
        private boolean check(long timeStep) {
            if (timeStep < checkTime) {
                return false;
            } else {
                return true;
            }
        }

        private void uploadLog() {
            // Without a network the whole pass is skipped and the rows stay in their tables;
            // otherwise each group list is sent in table order.
            if (!StaticUtils.isNetworkAvailable(context)) {
                CountLog.e(TAG, "ERROR  无网络连接");
                return;
            }
            for (int i = 0; i < countGroupList.size(); i++) {
                ArrayList<CountBean> groupList = countGroupList.get(i);
                uploadLog(groupList);
            }
        }

        /**
         * Sends one group's list in batches of uploadCount, taking records from the end of the
         * in-memory list and removing each non-null record it batches. Example: 60 records give
         * batches of items 59 down to 35, then 25 more, then the last 10. A batch that fails both
         * attempts is still gone from the list for this pass and is read from the database again
         * by the next loadData.
         */
        private void uploadLog(ArrayList<CountBean> groupList) {
            if (groupList == null || groupList.isEmpty()) {
                return;
            }
            if (mCountClient == null) {
                mCountClient = CountClient.getDefault();
                CountLog.w(TAG, "ERROR  uploadLog()  mCountClient NULL");
            }
            // Without a log client, this group is skipped for the pass after access is requested.
            if (mCountClient.getLogClient() == null) {
                CountLog.w(TAG, "ERROR   uploadLog()  mCountClient getAuthAccess");
                mCountClient.getAuthAccess();
                return;
            }

            // Size before any batch is taken, used only in the log line below.
            int listSize = groupList.size();
            while (groupList.size() > 0) {
                LogGroup log = new LogGroup();
                ArrayList<CountBean> batch = new ArrayList<CountBean>();
                // The whole batch is uploaded under the group name of the list's first record.
                String groupName = groupList.get(0).getGroupName();

                for (int i = groupList.size() - 1, count = 0; i >= 0 && count < uploadCount; count++, i--) {
                    CountBean countBean = groupList.get(i);
                    if (countBean != null) {
                        groupList.get(i).PutTime(Long.valueOf(System.currentTimeMillis() / 1000).intValue());
                        // deleteCount runs only after this batch is uploaded, so a failed batch
                        // stays in the table for the next pass.
                        log.PutLog(countBean);
                        batch.add(countBean);

                        // 从待上报列表中移除
                        groupList.remove(i);
                    }
                }

                CountLog.e(TAG, "------- " + groupName + "  一共需要上报条数 = " + listSize + "   每次上报条数 = " + uploadCount);
                CountLog.maxLogI(TAG, "------- " + groupName + "  日志 : " + log.LogToJsonString());

                // The optional ThridHttpService receives each batch before the main upload; its
                // result affects neither the retry nor the deletion.
                if (SzyCount.getDefault().getThridHttpService() != null) {
                    SzyCount.getDefault().getThridHttpService().logHttpUpLoad(log, groupName);
                }

                // 上报日志
                for (int i = 0; i < 2; i++) {
                    try {
                        CountResult result = mCountClient.uploadCount(log, groupName);
                        if ("succeed".equals(result.GetErrorCode())) {
                            CountLog.i(TAG, "上报成功 groupName = " + groupName);
                            for (CountBean uploaded : batch) {
                                deleteCount(uploaded);
                            }
                            break;
                        } else {
                            CountLog.e(TAG, "ERROR 上报失败  : groupName = " + groupName + "   result.GetErrorCode = " + result.GetErrorCode());
                            if ("Unauthorized".equals(result.GetErrorCode())) {
                                mCountClient.getAuthAccess();
                                SystemClock.sleep(300);
                            } else {
                                SystemClock.sleep(100);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                CountLog.w(TAG, " 日志剩余数量  " + groupList.size());
            }
        }

        /**
         * Removes the record from the table for its group. Unknown groups return true.
         */
        private boolean deleteCount(CountBean countBean) {
            // Uses the same group names as DbThread, so a record is deleted from the table it was
            // written to. The DAO's result is returned, and uploadLog does not check it.
            if (countBean == null) {
                return false;
            } else {
                if ("sdo_bfn_startup".equals(countBean.getGroupName())) {
                    return startUpDao.deleteMessage(countBean);
                } else if ("sdo_bfn_pv".equals(countBean.getGroupName())) {
                    return pvDao.deleteMessage(countBean);
                } else if ("sdo_bfn_vv".equals(countBean.getGroupName())) {
                    return vvDao.deleteMessage(countBean);
                } else if ("sdo_bfn_event".equals(countBean.getGroupName())) {
                    return eventDao.deleteMessage(countBean);
                } else if ("sdo_bfn_pay".equals(countBean.getGroupName())) {
                    return payDao.deleteMessage(countBean);
                } else if ("sdo_bfn_push".equals(countBean.getGroupName())) {
                    return pushDao.deleteMessage(countBean);
                } else if ("sdo_bfn_adv".equals(countBean.getGroupName())) {
                    return advDao.deleteMessage(countBean);
                } else {
                    return true;
                }
            }
        }
    }
}
