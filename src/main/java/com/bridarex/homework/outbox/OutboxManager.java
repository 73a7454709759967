/*
 * Keeps an in-memory map of the current user's pending homework submissions, keyed by student id
 * and loaded from OutboxDao when the singleton is built, and drives each item through file upload
 * and server submission. addTask stamps the current student on the item, saves it, puts it at the
 * head of that student's list and calls startWork. startWork runs UploadHelper's uploads and then
 * the model's submitHomework on a two-thread pool. The subscriber from generateSubscriber sets the
 * final status, drops a successful item from the DAO and the map, and reports to listeners through
 * the shared EventDispatcher; close stops the pool and empties the map.
 */
package com.bridarex.homework.outbox;

import com.bridarex.homework.LogUtil;
import com.bridarex.homework.outbox.db.OutboxDao;
import com.bridarex.video.utils.UserInfoUtils;
import com.calvorix.statistcs.ZTHStatistics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 *
 * 逻辑控制层
 */
public class OutboxManager {

    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance; the static
     * synchronized close takes the same class lock as the locked check.
     */
    private static volatile OutboxManager self;
    private OutboxDao mOutboxDao = new OutboxDao();
    private EventDispatcher mEventDispatcher = new EventDispatcher();
    private IOutboxModel mOutboxModel;
    /**
     * A single slot handed between screens; each pushIntentTempData overwrites it and nothing here
     * clears it.
     */
    private OutboxItem mIntentTempData = null;
    /**
     * Student id to that student's items, newest first; the lists are the live objects returned by
     * getData and changed in place.
     */
    private Map<String, ArrayList<OutboxItem>> mOutboxData;

    /*发件箱任务线程池*/
    private ThreadPoolExecutor outboxExecutor = new ThreadPoolExecutor(2, 2, 0l, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * Loading in the constructor means the map reflects whichever user UserInfoUtils reports when
     * the singleton is first created.
     */
    private OutboxManager() {
        loadCurUserData();
    }

    public static OutboxManager getInstance() {
        if (self == null) {
            synchronized (OutboxManager.class) {
                if (self == null) {
                    self = new OutboxManager();
                }
            }
        }
        return self;
    }

    public static synchronized void close() {
        if (self != null) {
            self.onDestory();
            self = null;
        }
    }

    /**
     * Clears queued tasks before shutdown so only tasks already running can finish; every cached
     * item gets status -1 before the map is emptied.
     */
    private void onDestory() {
        try {
            outboxExecutor.getQueue().clear();
            outboxExecutor.shutdown();
            for (ArrayList<OutboxItem> studentData : mOutboxData.values()) {
                for (OutboxItem outboxItem : studentData) {
                    // 将所有的任务标记为已删除
                    outboxItem.setStatus(-1);
                }
            }
            mOutboxData.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载当前用户“未发管理”数据
     */
    private void loadCurUserData() {
        String userId = UserInfoUtils.getUserId();
        Map<String, ArrayList<OutboxItem>> data = mOutboxDao.queryItems(userId);
        // A null query result is replaced by an empty map, so later lookups never fail on a
        // missing map.
        mOutboxData = data == null ? new HashMap<String, ArrayList<OutboxItem>>() : data;
    }

    /**
     * @param studentId 学生id
     */
    public ArrayList<OutboxItem> getData(String studentId) {
        // Returns null when the student has no list; the returned list is the cached one, so
        // changes to it alter the manager's state.
        ArrayList<OutboxItem> data = null;
        try {
            data = mOutboxData.get(studentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 根据homeworkId获取未发件箱中的已存在的草稿数据
     */
    public OutboxItem getSubmitItemByHomeworkId(int homeworkId) {
        // Only searches the current student's list and returns the first item whose homework id
        // matches.
        try {
            String curStudentId = UserInfoUtils.getStudentId();
            ArrayList<OutboxItem> data = mOutboxData.get(curStudentId);
            if (data != null) {
                for (OutboxItem outboxItem : data) {
                    int itemHomeworkId = outboxItem.getHomeworkId();
                    if (itemHomeworkId == homeworkId) {
                        return outboxItem;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * details 页面删除时触发数据变更回调
     */
    public void callbackRemoveItem(long outboxID) {
        mEventDispatcher.removeItem(outboxID);
    }

    /**
     * 添加数据时触发数据变更回调
     */
    public void callbackAddItem(OutboxItem outboxItem) {
        mEventDispatcher.addItem(outboxItem);
    }

    /*删除数据库中的OutboxItem*/
    public void deleteFromDB(long outboxID) {
        // The row is deleted first, then the id is searched in every student's list because the
        // owning student is not known here.
        try {
            mOutboxDao.deleteItem(outboxID);
            Collection<ArrayList<OutboxItem>> values = mOutboxData.values();
            for (ArrayList<OutboxItem> data : values) {
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        OutboxItem outboxItem = data.get(i);
                        if (outboxItem != null && outboxItem.getId() == outboxID) {
                            outboxItem.setStatus(-1);
                            // The post-decrement keeps the index on the element that moved into
                            // the freed slot; for [A(5), B(5)] with id 5, removing A at 0 moves B
                            // to 0 and i returns to 0, so B is also removed.
                            data.remove(i--);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets status -1 before removal, so a pipeline still holding the item can see it as deleted.
     */
    public void delete(OutboxItem outboxItem) {
        try {
            outboxItem.setStatus(-1);
            removeItemData(outboxItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除OutboxItem数据
     *
     * @param outboxItem OutboxItem
     */
    private void removeItemData(OutboxItem outboxItem) {
        try {
            // Looks up the list by the item's own student id rather than the current student, so
            // items of another student are removed correctly; removal is by equals.
            mOutboxDao.deleteItem(outboxItem.getId());
            String curStudentId = outboxItem.getStudentId();
            ArrayList<OutboxItem> data = mOutboxData.get(curStudentId);
            if (data != null) {
                data.remove(outboxItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转页面传递参数
     */
    public void pushIntentTempData(OutboxItem outboxItem) {
        mIntentTempData = outboxItem;
    }

    public OutboxItem getIntentTempData() {
        return mIntentTempData;
    }

    /*注册监听*/
    public void registerItemListener(OnOutboxItemListener onOutboxItemListener) {
        mEventDispatcher.registerOutboxItemListener(onOutboxItemListener);
    }

    /*注销监听*/
    public void unregisterItemListener(OnOutboxItemListener onOutboxItemListener) {
        mEventDispatcher.unregisterOutboxItemListener(onOutboxItemListener);
    }

    private void pushOutboxItem(String studentId, OutboxItem outboxItem) {
        ArrayList<OutboxItem> data = mOutboxData.get(studentId);
        if (data == null) {
            data = new ArrayList<>();
            mOutboxData.put(studentId, data);
        }
        // Inserting at index 0 keeps each list newest first.
        data.add(0, outboxItem);
    }

    /*向outbox添加一项任务*/
    public void addTask(final OutboxItem outboxItem) {
        // The user and student ids are read once, so the saved row, the item and the map key all
        // use the same student.
        final String curUserId = UserInfoUtils.getUserId();
        final String curStudentId = UserInfoUtils.getStudentId();
        outboxItem.setStudentId(curStudentId);
        mOutboxDao.saveItem(curUserId, curStudentId, outboxItem);
        pushOutboxItem(curStudentId, outboxItem);
        startWork(outboxItem);
    }

    /**
     * 把outBoxItem 扔到线程池里面开始执行
     */
    public void startWork(final OutboxItem outboxItem) {
        LogUtil.logOutbox("startWork-->" + outboxItem.getId() + ",\ntitle-->" + outboxItem.getHomeworkTitle());
        // The inner subscribeOn moves just() and both maps onto the pool; the outer one makes
        // subscription, and so doOnSubscribe, happen on the main thread. With two threads and an
        // unbounded queue, at most two items upload at once and the rest wait in order.
        Observable.just(outboxItem)
                .subscribeOn(Schedulers.from(outboxExecutor))/*上传工作线程*/
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Progress reset and status 1 are reported before any upload work starts.
                        outboxItem.setProcess(0);
                        outboxItem.setStatus(1);
                        mEventDispatcher.onProcess(outboxItem);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())/*公用线程*/
                .map(new Func1<OutboxItem, List<FileInfo>>() {
                    @Override
                    public List<FileInfo> call(OutboxItem outboxItem) {
                        LogUtil.logOutbox("上传文件资源");
                        UploadHelper uploadHelper = new UploadHelper(outboxItem, mEventDispatcher);
                        return uploadHelper.upload();
                    }
                })
                .map(new Func1<List<FileInfo>, com.bridarex.homework.outbox.OutboxItem>() {
                    @Override
                    public com.bridarex.homework.outbox.OutboxItem call(List<FileInfo> fileInfos) {
                        LogUtil.logOutbox("上传完成，处理上传结果");
                        // The cache JSON is written back under the item's id only when
                        // pushUploadResule reports true.
                        boolean hasFileUrl = outboxItem.pushUploadResule(fileInfos);
                        if (hasFileUrl) {
                            mOutboxDao.updateItem(outboxItem.getId(), outboxItem.toCacheJson());
                        }
                        // Status 2 is set after the uploads even though the server submit still
                        // follows in flatMap.
                        outboxItem.setProcess(100);
                        outboxItem.setStatus(2);
                        return outboxItem;
                    }
                })
                .flatMap(new Func1<com.bridarex.homework.outbox.OutboxItem, Observable<OutboxItem>>() {
                    @Override
                    public Observable<OutboxItem> call(OutboxItem outboxItem) {
                        LogUtil.logOutbox("请求服务器，发布作业");
                        if (outboxItem.isDeleted()) {
                            // Thrown inside flatMap, this reaches onError, where a deleted item is
                            // ignored, so an item deleted during upload is never submitted.
                            throw new UploadException(0, "已删除");
                        }
                        return getOutboxModel().submitHomework(outboxItem);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(generateSubscriber(outboxItem));
    }

    /**
     * Every non-deleted failure leads to exactly one listener call: onDuplicateSubmit for code
     * 1370100, onFail otherwise; the failure statistics event fires in both cases.
     */
    private Subscriber<OutboxItem> generateSubscriber(final OutboxItem outboxItem) {
        return new Subscriber<OutboxItem>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logOutbox("publish OnError");
                if (outboxItem.isDeleted()) {
                    return;
                }
                // Any failure of an item that is not deleted puts the item back to status 0.
                outboxItem.setStatus(0);
                boolean hasCallbacked = false;
                try {
                    if (e instanceof UploadException) {
                        UploadException exception = ((UploadException) e);
                        int errorCode = exception.getErrorCode();
                        if (errorCode == 1370100) {
                            // delete sets status -1 and removes the row and the list entry before
                            // listeners hear of the duplicate.
                            OutboxManager.this.delete(outboxItem);
                            hasCallbacked = true;
                            mEventDispatcher.onDuplicateSubmit(outboxItem, exception.getDesc());
                        }
                        LogUtil.logOutbox("publish OnError errorCode:"+errorCode+", desc:"+exception.getDesc());
                    }else {
                        LogUtil.logOutbox("publish OnError 其他异常:"+e.getMessage());
                    }
                }catch (Exception e2){
                    e2.printStackTrace();
                }

                if(!hasCallbacked){
                    mEventDispatcher.onFail(outboxItem);
                }
                ZTHStatistics.onEvent("60_15_submitTaskFail");
            }

            @Override
            public void onNext(OutboxItem outboxItem) {
                LogUtil.logOutbox("publish onSuccess");
                // A successful item leaves both the DAO and the map, so it no longer appears in
                // getData.
                outboxItem.setStatus(2);
                removeItemData(outboxItem);
                mEventDispatcher.onSuccess(outboxItem);
                ZTHStatistics.onEvent("60_14_submitTaskSuccess");
            }
        };
    }

    /**
     * Created lazily under the instance lock because flatMap calls it from pool threads.
     */
    private synchronized IOutboxModel getOutboxModel() {
        if (mOutboxModel == null) {
            mOutboxModel = new OutboxModelImpl();
        }
        return mOutboxModel;
    }
}
