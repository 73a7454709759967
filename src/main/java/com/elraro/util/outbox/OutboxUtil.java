/*
 * Keeps an outbox of life records for each baby in memory, stores them through OutboxDao, and
 * sends each one to the server. A record with files first runs as an UploadTask on a three-thread
 * pool. The task gets an upload token, then either collects local image paths (waiting for cached
 * copies) or re-encodes a video, one encode at a time. It uploads the files one after another with
 * QiniuUpload, and submitItem then posts the record with the uploaded addresses. Results come back
 * as item status changes and as calls on OnUploadListener and OnStatusChangeListener. Upload
 * threads read and write the singleton's token fields and video lock.
 */
package com.elraro.util.outbox;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.ralrenia.Videoedit;
import com.http.request.HttpRequestServer;
import com.http.request.IResponseHandle;
import com.bridarex.HomeActivity2;
import com.bridarex.R;
import com.calvorix.events.EventTracker;
import com.elraro.dao.OutboxDao;
import com.elraro.entity.ret.RetAddRecord;
import com.elraro.entity.ret.RetQinutoken;
import com.elraro.util.EncryptUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.LogUtil;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.QiniuUpload;
import com.elraro.util.ToastUtil;
import com.elraro.util.cache.FileCacheHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements IResponseHandle so that upload-token replies (task 1013) sent through the shared
 * requester reach onResponse.
 */
public class OutboxUtil implements IResponseHandle {
    /**
     * Built lazily by getInstance and cleared by release; acquireVideoLock also uses it as its
     * monitor.
     */
    private static OutboxUtil instance = null;

    private OnUploadListener uploadListener;
    private OnStatusChangeListener statusListener;
    private HttpRequestServer requester;
    private ExecutorService uploadExecutor;
    /**
     * Outbox lists keyed by baby id; each key is filled from OutboxDao the first time
     * getOutboxItems asks for that id.
     */
    private Map<String, ArrayList<OutboxItem>> itemsByBaby;

    //不对外开放的变量或状态
    private boolean paused;
    /**
     * Storage rule and upload token used by every UploadTask; filled from the app's basic info or
     * from a token reply.
     */
    private String qiniuRule;
    private String uploadToken;
    /**
     * Set before a token request and cleared when reply 1013 arrives; while it is set, callers
     * skip starting another request.
     */
    private boolean tokenRefreshing;
    /**
     * Claimed in acquireVideoLock and released by processVideo, so only one video encodes at a
     * time.
     */
    private boolean videoBusy;
    private Videoedit videoEditor; //可能需重建，不用final
    /**
     * The item whose encode progress waitVideoEdit writes.
     */
    private OutboxItem currentVideoItem;

    public OutboxUtil() {
        // Up to three uploads run at once; video encoding inside them is still serialized by
        // videoBusy.
        uploadExecutor = Executors.newFixedThreadPool(3);
        itemsByBaby = new HashMap<>();
        paused = false;
        tokenRefreshing = false;
        videoBusy = false;
        videoEditor = null;
        currentVideoItem = null;

        requester = new HttpRequestServer();
        // Only token requests go through this requester; record posts use a requester of their own
        // in submitItem.
        requester.setResponseHandle(this);
    }

    public static OutboxUtil getInstance() {
        // Fast path without locking; the synchronized block checks again so that threads racing
        // here build only one instance.
        if (instance != null) {
            return instance;
        }
        synchronized (OutboxUtil.class) {
            if (instance == null) {
                instance = new OutboxUtil();
            }
            return instance;
        }
    }

    public void setUploadListener(OnUploadListener listener) {
        this.uploadListener = listener;
    }

    public void setStatusChangeListener(OnStatusChangeListener listener) {
        this.statusListener = listener;
    }

    /**
     * Marks every cached item cancelled so running tasks and upload callbacks stop at their next
     * check, then frees the video editor. It stops the pool from taking new tasks and drops the
     * singleton, so the next getInstance builds a fresh one.
     */
    public static void release() {
        if (instance != null) {
            try {
                for (ArrayList<OutboxItem> list : instance.itemsByBaby.values()) {
                    for (OutboxItem item : list) {
                        item.setCancelled(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (instance.videoEditor != null) {
                    instance.videoEditor.release();
                    instance.videoEditor = null;
                }

                instance.uploadExecutor.shutdown();
                instance.itemsByBaby.clear();
                instance = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the live cached list for the baby stored under Key_Babyid, not a copy. Callers add
     * to it and remove from it directly, so their changes are the cache.
     */
    public ArrayList<OutboxItem> getOutboxItems() {
        ArrayList<OutboxItem> items;
        PreferenceHelper preferenceHelper = new PreferenceHelper(null);
        final String babyId = preferenceHelper.getString("Key_Babyid");
        if (itemsByBaby.containsKey(babyId)) {
            items = itemsByBaby.get(babyId);
        } else {
            items = OutboxDao.loadItems(babyId);
            itemsByBaby.put(babyId, items);
        }
        return items;
    }

    /**
     * Uses the item's own baby id rather than the selected one, so an item that finishes after the
     * user switched babies still leaves its own list.
     */
    private void removeItem(OutboxItem item) {
        try {
            if (TextUtils.isEmpty(item.getBabyId())) {
                return;
            }
            if (item != null) {
                if (itemsByBaby.containsKey(item.getBabyId())) {
                    itemsByBaby.get(item.getBabyId()).remove(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 暂停时保留已添加成功的记录，恢复时移除
    public void setPaused(boolean isPaused) {
        try {
            this.paused = isPaused;
            // Finished items are swept only on resume; while paused, submitItem leaves them listed
            // for the current baby.
            if (!isPaused) {
                boolean isChanged = false;
                // The list is fetched again on each pass. The i-- after a removal keeps the index
                // on the element that shifted into slot i: removing index 2 of [A,B,C,D] puts D at
                // 2, and D is checked next.
                for (int i = 0; i < getOutboxItems().size(); i++) {
                    if (getOutboxItems().get(i).getStatus() == OutboxConst.STATUS_ADD_CZDA_DONE) {
                        getOutboxItems().remove(i--);
                        isChanged = true;
                    }
                }
                if (isChanged && statusListener != null) {
                    statusListener.onStatusChange();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getOutboxCount() {
        ArrayList<OutboxItem> items = getOutboxItems();
        return null == items ? 0 : items.size();
    }

    /**
     * An empty id never matches, even if the stored selection is empty too.
     */
    private boolean isCurrentBaby(String babyId) {
        return !TextUtils.isEmpty(babyId) && babyId.equals(new PreferenceHelper(null).getString("Key_Babyid"));
    }

    public void addRecord(int type, String pairs, String imagesString,
                          String content, String voiceAddr, String voiceSize, String voiceDuration,
                          String sendTime, boolean isFromSystemCamera) {
        OutboxItem item;
        // The marker prefix on the path list tells collectLocalFiles to upload these paths as they
        // are, without waiting for cached copies.
        if (isFromSystemCamera && !TextUtils.isEmpty(imagesString)) {
            item = new OutboxItem(type, pairs, "uoriginal_obu_mp" + imagesString, content, voiceAddr, voiceSize, voiceDuration, sendTime);
        } else {
            item = new OutboxItem(type, pairs, imagesString, content, voiceAddr, voiceSize, voiceDuration, sendTime);
        }
        // Listed (getOutboxItems) and sent for the baby selected now.
        item.setBabyId(new PreferenceHelper(null).getString("Key_Babyid"));
        // Items for which needsNoUpload is true skip UploadTask and are posted at once; the others
        // are queued on the pool with status UPLOADING.
        if (item.needsNoUpload()) {
            submitItem(item);
        } else {
            item.setStatus(OutboxConst.STATUS_UPLOADING);
            uploadExecutor.execute(new UploadTask(item));
        }
        // Every new record gets a list entry and a stored row, whichever path it took above.
        getOutboxItems().add(item);
        OutboxDao.insert(item);
        if (statusListener != null) {
            statusListener.onStatusChange();
        }
    }

    public void addVideoRecord(String videoPath, String content, String sendTime, String videoStyle, String markingid, String babyid, float videoSpeed, float videoSpeedAdd) {
        // The ob_v_c prefix marks the video path, and processVideo strips it before encoding. The
        // baby id comes from the caller here, not from preferences.
        OutboxItem item = new OutboxItem(OutboxConst.TYPE_CADA_LIFERECORD, "ob_v_c" + videoPath, "", content, sendTime, videoStyle, markingid, babyid, videoSpeed, videoSpeedAdd);
        if (item.needsNoUpload()) {
            submitItem(item);
        } else {
            item.setStatus(OutboxConst.STATUS_UPLOADING);
            uploadExecutor.execute(new UploadTask(item));
        }
        getOutboxItems().add(item);
        OutboxDao.insert(item);
        if (statusListener != null) {
            statusListener.onStatusChange();
        }
    }

    public void saveRecord(int type, String pairs, String imagesString,
                           String content, String voiceAddr, String voiceSize, String voiceDuration,
                           String sendTime, boolean isFromSystemCamera) {
        OutboxItem item;
        if (isFromSystemCamera && !TextUtils.isEmpty(imagesString)) {
            item = new OutboxItem(type, pairs, "uoriginal_obu_mp" + imagesString, content, voiceAddr, voiceSize, voiceDuration, sendTime);
        } else {
            item = new OutboxItem(type, pairs, imagesString, content, voiceAddr, voiceSize, voiceDuration, sendTime);
        }
        // Listed (getOutboxItems) and sent for the baby selected now.
        item.setBabyId(new PreferenceHelper(null).getString("Key_Babyid"));
        // Same item as in addRecord, but it is stored as failed and not sent, so it waits in the
        // outbox until retryItem starts it.
        item.setStatus(OutboxConst.STATUS_FAIL);
        getOutboxItems().add(item);
        OutboxDao.insert(item);
        if (statusListener != null) {
            statusListener.onStatusChange();
        }
    }

    public void saveVideoRecord(String videoPath, String content, String sendTime, String videoStyle, String markingid, String babyid, float videoSpeed, float videoSpeedAdd) {
        OutboxItem item = new OutboxItem(OutboxConst.TYPE_CADA_LIFERECORD, "ob_v_c" + videoPath, "", content, sendTime, videoStyle, markingid, babyid, videoSpeed, videoSpeedAdd);
        // Saved as failed without upload, like saveRecord, so it waits for retryItem.
        item.setStatus(OutboxConst.STATUS_FAIL);
        getOutboxItems().add(item);
        OutboxDao.insert(item);
        if (statusListener != null) {
            statusListener.onStatusChange();
        }
    }

    /**
     * Matches by reference, not by id, so the argument must be an object from the current baby's
     * list.
     */
    public void retryItem(OutboxItem item) {
        try {
            for (OutboxItem i : getOutboxItems()) {
                if (item == i) {
                    item.resetState();
                    if (item.needsNoUpload()
                            || !TextUtils.isEmpty(i.getVideoUrl())
                            || !TextUtils.isEmpty(i.getUploadedUrls())) {
                        // 文件已上传过，只需重新提交记录
                        submitItem(i);
                    } else {
                        // Full re-upload: progress goes back to 0 and listeners hear onUploading
                        // before the task is queued.
                        i.setStatus(OutboxConst.STATUS_UPLOADING);
                        i.setProgress(0);
                        if (uploadListener != null) {
                            uploadListener.onUploading(i);
                        }
                        uploadExecutor.execute(new UploadTask(i));
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling first makes a running UploadTask or Qiniu callback stop at its next check. The
     * break right after the removal ends the for-each before it continues over a changed list,
     * which would throw ConcurrentModificationException.
     */
    public void deleteItem(String id) {
        try {
            for (OutboxItem item : getOutboxItems()) {
                if (TextUtils.equals(item.getId(), id)) {
                    item.setCancelled(true);
                    getOutboxItems().remove(item);
                    OutboxDao.delete(id);
                    if (statusListener != null) {
                        statusListener.onStatusChange();
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only for the baby now selected. It broadcasts the record-added intent with the points
     * task info, then shows at most one guide. The record guide shows while its per-user flag
     * (default true) is set and feature jz011000 is open; otherwise the share guide shows if its
     * flag is set and sharing is open.
     */
    private void notifyRecordAdded(OutboxItem item, RetAddRecord retAddRecord) {//检查积分
        try {
            if (isCurrentBaby(item.getBabyId())) {
                KBBApplication app = KBBApplication.getInstance();
                Intent intent = new Intent("com.bridarex.update.liferecord.outbox");
                Bundle bundle = new Bundle();
                bundle.putSerializable("IntegralTaskInfo", retAddRecord.getIntegralTaskInfo());
                intent.putExtras(bundle);
                app.sendBroadcast(intent);

                PreferenceHelper preferenceHelper = new PreferenceHelper(null);
                String uid = preferenceHelper.getString("Key_Userid");
                if (preferenceHelper.getBoolean("guide_record_i_" + uid, true) && KBBApplication.getInstance().isOpenFun("jz011000")) {
                    Intent guideShowIntent = new Intent("com.bridarex.guide.record");
                    guideShowIntent.putExtra("share", false);
                    app.sendBroadcast(guideShowIntent);
                } else {
                    if (preferenceHelper.getBoolean("guide_record_s_" + uid, true) && KBBApplication.getInstance().isOpenShareFun()) {
                        Intent guideShowIntent = new Intent("com.bridarex.guide.record");
                        guideShowIntent.putExtra("share", true);
                        guideShowIntent.putExtra("pageUrl", retAddRecord.getShareaddr());
                        guideShowIntent.putExtra("imgUrl", item.getShareImageUrl());
                        guideShowIntent.putExtra("txtContent", item.getContent());
                        app.sendBroadcast(guideShowIntent);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportMarkingResult(OutboxItem item,final boolean isSuccess){
        // Type 1 is TYPE_CZDA_HEIGHT and sends the height/weight events; every other type sends
        // the general marking events.
        if(item.getType() == 1){
            if(isSuccess){
                EventTracker.onEvent("02_13_04_addMarkingByHeightWeightSuccess");
            }else {
                EventTracker.onEvent("02_13_05_addMarkingByHeightWeightFail");
            }
        }else {
            if(isSuccess){
                EventTracker.onEvent("02_13_02_addMarkingSuccess");
            }else {
                EventTracker.onEvent("02_13_03_addMarkingFail");
            }
        }
    }
    /**
     * Marks the item UPLOAD_DONE before posting. Each call gets a fresh requester whose callback
     * is bound to this item, so replies for different items cannot mix.
     */
    private void submitItem(final OutboxItem item) {
        item.setStatus(OutboxConst.STATUS_UPLOAD_DONE);
        if (uploadListener != null) {
            uploadListener.onAddRecord(item.getId());
        }
        HttpRequestServer requester = new HttpRequestServer();
        requester.setResponseHandle(new IResponseHandle() {
            @Override
            public void onResponse(int taskId, final String returncode, Object result) {
                // Replies with any other task id are ignored.
                if (1119 == taskId) {
                    try {
                        // -30000 means the request itself succeeded. -30006 counts as a network
                        // error and anything else as a request failure, so -30006 gives the fail
                        // reason "65".
                        if (!"-30000".equals(returncode)) {
                            reportMarkingResult(item,false);
                            if ("-30006".equals(returncode)) {
                                markFailedCode(item, OutboxConst.ERROR_NETWORK);
                            } else {
                                markFailedCode(item, OutboxConst.ERROR_REQUEST_FAIL);
                            }
                            return;
                        }
                        final RetAddRecord retAddRecord = (RetAddRecord) result;
                        // The request went through but the server code is not 10000. The fail
                        // reason joins both codes as "61+" followed by the server code, and any
                        // server message is shown as a toast on the home screen's UI thread.
                        if (!"10000".equals(retAddRecord.getReturncode())) {
                            reportMarkingResult(item,false);
                            markFailedResult(item, OutboxConst.ERROR_RESULT_FAIL, retAddRecord.getReturncode());
                            if (HomeActivity2.self != null && !TextUtils.isEmpty(retAddRecord.getMessage())) {
                                HomeActivity2.self.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show(HomeActivity2.self, retAddRecord.getMessage());
                                    }
                                });
                            }

                            return;
                        }
                        reportMarkingResult(item,true);
                        // On success the stored row goes first, so the record is not posted again.
                        // For a video, the remote address is mapped to the local path in
                        // preferences.
                        OutboxDao.delete(item.getId());
                        if (item.isVideo()) {
                            new PreferenceHelper(null).putString(item.getVideoUrl(), item.getVideoPath());
                        }
                        item.setStatus(OutboxConst.STATUS_ADD_CZDA_DONE);
                        // While paused for the current baby, the finished item stays listed as
                        // ADD_CZDA_DONE until setPaused(false) sweeps it out.
                        if (!(paused && isCurrentBaby(item.getBabyId()))) {
                            removeItem(item);
                            if (statusListener != null) {
                                statusListener.onStatusChange();
                            }
                        }
                        if (uploadListener != null) {
                            uploadListener.onSuccess(item.getId());
                        }
                        notifyRecordAdded(item, retAddRecord);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        requester.addRecord("", item.getBabyId(), item.getType(),
                item.getContent(), item.getUploadedUrls(), item.getVoiceAddr(), item.getVoiceSize(), item.getVoiceDuration(),
                item.getSendTime(), item.getVideoUrl(), item.getMarkingId());
    }

    /**
     * The fail reason is kept as text so it can hold a plain code or a code plus a server code.
     * The status returns to FAIL, which retryItem can restart.
     */
    private void markFailed(OutboxItem item, String errorcode) {
        item.setFailReason(errorcode);
        item.setStatus(OutboxConst.STATUS_FAIL);
        if (uploadListener != null) {
            uploadListener.onFail(item.getId(), errorcode);
        }
    }

    private void markFailedCode(OutboxItem item, int code) {
        markFailed(item, code + "");
    }

    private void markFailedResult(OutboxItem item, int code, String result) {
        markFailed(item, code + "+" + result);
    }

    @Override
    public void onResponse(int taskid, String returncode, Object object) {
        // Only token replies arrive here. The flag clears on any reply so later uploads may ask
        // again. The token and rule change only when both the request code (-30000) and the server
        // code (10000) succeed.
        if (taskid == 1013) {
            tokenRefreshing = false;
            if ("-30000".equals(returncode)) {
                RetQinutoken info = (RetQinutoken) object;
                if ("10000".equals(info.getReturncode())) {
                    uploadToken = info.getUploadtoken();
                    qiniuRule = info.getQiniurule();
                }
            }
        }
    }

    /**
     * Per-item callbacks, keyed by item id; encode and upload progress calls come from pool
     * threads.
     */
    public interface OnUploadListener {
        void onAddRecord(String id);

        void onUploading(OutboxItem item);

        void onSuccess(String id);

        void onFail(String id, String error);

        void onFileError(String id);
    }

    public interface OnStatusChangeListener {
        void onStatusChange();
    }

    /**
     * One task for each upload attempt. Its fields keep the file list and position across the
     * Qiniu callbacks that carry the work on after run returns.
     */
    private class UploadTask implements Runnable {
        private OutboxItem item;

        public UploadTask(OutboxItem item) {
            this.item = item;
        }

        @Override
        public void run() {
            try {
                prepare();
                if (item.isCancelled()) {
                    return;
                }

                // If no file was collected, INIT_FAIL is set only while the status is still
                // UPLOADING, so a failure already recorded by processVideo keeps its own code.
                if (files.isEmpty()) {
                    if (OutboxConst.STATUS_UPLOADING == item.getStatus()) {
                        markFailedCode(item, OutboxConst.ERROR_INIT_FAIL);
                    }
                } else {
                    // Starts only the first file; each later file is started from onSuccess
                    // through uploadNext, so files upload one after another.
                    retryCount = 0;
                    qiniuUploader = new QiniuUpload(KBBApplication.getInstance(), qiniuRule);
                    qiniuUploader.setUploadListener(createUploadListener());
                    currentFile = files.get(fileIndex);
                    qiniuUploader.upload(currentFile.localPath, uploadToken);
                    item.setUploader(qiniuUploader);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Gets the token first, then resets the counters that uploadNext and onProcess count from:
         * index 0 and zero byte totals.
         */
        private void prepare() {
            ensureUploadToken();

            fileIndex = 0;
            totalBytes = doneBytes = 0;
            files = new ArrayList<>();
            if (item.isVideo()) {
                processVideo();
            } else {
                collectLocalFiles();
            }
        }

        private void collectLocalFiles() {
            try {
                String imagesToPath = item.getLocalPaths();

                // The prefix is stripped once, and the flag then applies to every path in the
                // list.
                if (!TextUtils.isEmpty(imagesToPath) && imagesToPath.startsWith("uoriginal_obu_mp")) {
                    originalPrefixed = true;
                    imagesToPath = imagesToPath.substring("uoriginal_obu_mp".length());
                }

                String[] paths = imagesToPath.split(",");
                for (String path : paths) {
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }

                    long fileSize = 0;
                    try {
                        // Without the prefix, each path is swapped for its cached copy, polling
                        // every 100 ms until FileCacheHelper returns one. A cancel returns with
                        // files only partly filled, and run then stops on its cancel check.
                        if (!originalPrefixed) {
                            // 等待缓存文件就绪
                            String cachedPath = FileCacheHelper.getInstance().getCachedPath(path);
                            while (TextUtils.isEmpty(cachedPath)) {
                                if (item.isCancelled()) {
                                    return;
                                } else {
                                    try {
                                        //noinspection BusyWait
                                        Thread.sleep(100);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    cachedPath = FileCacheHelper.getInstance().getCachedPath(path);
                                }
                            }
                            path = cachedPath;
                        }
                        // If the size lookup throws, the file is still added with size 0: it gets
                        // uploaded but adds nothing to totalBytes.
                        File file = new File(path);
                        fileSize = file.length();
                        totalBytes += fileSize;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    files.add(new FileItem(path, fileSize));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //如果token为空，重新申请
        private void ensureUploadToken() {
            // Falls back to the app's basic info when either value is empty. If a value is still
            // empty, a token request starts unless one is pending; the answer arrives later in
            // onResponse, and this run does not wait for it.
            try {
                if (TextUtils.isEmpty(qiniuRule) || TextUtils.isEmpty(uploadToken)) {
                    qiniuRule = KBBApplication.getInstance().getRetBasicsInfo().getDownurl();
                    uploadToken = KBBApplication.getInstance().getRetBasicsInfo().getUploadtoken();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ((TextUtils.isEmpty(qiniuRule) || TextUtils.isEmpty(uploadToken))
                    && !tokenRefreshing) {
                tokenRefreshing = true;
                requester.requestQiniuToken();
            }
        }

        private void processVideo() {
            try {
                // Videos that need encoding are scaled to 640x480 with the item's speed settings
                // into a new file; the others upload from their stored path.
                if (item.needsVideoEncode()) {
                    int nRet = -1;
                    acquireVideoLock();
                    try {
                        if (videoEditor == null) {
                            videoEditor = new Videoedit();
                        }
                        // A random name means each encode writes a new file and never overwrites
                        // an earlier output.
                        String videoLocalPath = getVideoDir() + UUID.randomUUID().toString() + ".mp4";
                        String srcPath = item.getVideoPath().substring("ob_v_c".length());
                        nRet = videoEditor.scaleVideoAppendEffect(srcPath, videoLocalPath, 640, 480, item.getVideoSpeed(), item.getVideoSpeedAdd());
                        // A negative result means the encode failed to start. The lock fields are
                        // cleared before returning so the next video can take the lock.
                        if (nRet < 0) {
                            markFailedCode(item, OutboxConst.ERROR_INIT_VIDEO_CUT);
                            currentVideoItem = null;
                            videoBusy = false;
                            return;
                        }
                        waitVideoEdit();
                        // A cancelled item keeps its old path; the encoded output stays in the
                        // directory.
                        if (!item.isCancelled()) {
                            item.setVideoPath(videoLocalPath);
                            OutboxDao.updateVideoPath(item.getId(), videoLocalPath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        markFailedCode(item, OutboxConst.ERROR_INIT_VIDEO_CUT);
                        currentVideoItem = null;
                        videoBusy = false;
                        return;
                    }
                    currentVideoItem = null;
                    videoBusy = false;
                }

                // The whole video is one FileItem, so totalBytes equals its size.
                File file = new File(item.getVideoPath());
                totalBytes = file.length();
                files.add(new FileItem(item.getVideoPath(), totalBytes));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 同一时间只编码一个视频
        private void acquireVideoLock() {
            // Polls once a second. Checking and claiming videoBusy inside synchronized(instance)
            // stops two tasks from both seeing it free; an interrupt is ignored and polling goes
            // on.
            while (true) {
                synchronized (instance) {
                    if (!videoBusy) {
                        currentVideoItem = item;
                        videoBusy = true;
                        return;
                    }
                }
                try {
                    //noinspection BusyWait
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
            }
        }

        /**
         * Encoding fills the first half of the progress bar. Editor progress is halved and
         * truncated, so 73 gives 36, and listeners hear only changed values. On finish the
         * progress is set to 50; a cancel returns without it.
         */
        private void waitVideoEdit() {
            while (true) {
                if (item.isCancelled()) {
                    return;
                }
                if (!videoEditor.isFinished()) {
                    int progress = (int)(videoEditor.getProgress() / 2.0);
                    if (progress != item.getProgress()) {
                        currentVideoItem.setProgress(progress);
                        if (uploadListener != null) {
                            uploadListener.onUploading(item);
                        }
                    }
                    try {
                        //noinspection BusyWait
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    item.setProgress(50);
                    if (uploadListener != null) {
                        uploadListener.onUploading(item);
                    }
                    return;
                }
            }
        }

        /**
         * Index of the file being uploaded; uploadNext advances it.
         */
        private int fileIndex;
        private ArrayList<FileItem> files;
        private FileItem currentFile;
        private QiniuUpload qiniuUploader;
        private long totalBytes;
        private long doneBytes;
        /**
         * Starts at -1 so the first progress report for each file always passes the backward
         * check.
         */
        private double lastPercent = -1;

        private boolean originalPrefixed = false;
        /**
         * Counts retries of the current file only; it is reset whenever a new file starts.
         */
        private int retryCount = 0;

        /**
         * Called after the current file succeeds. After the last file it joins the results.
         * Otherwise the file's size moves into doneBytes and the next file starts: with three
         * files, finishing index 1 starts index 2.
         */
        private void uploadNext() {
            if (files.size() == fileIndex + 1) { // All done
                finishUpload();
            } else { // (index+1)..size() next
                retryCount = 0;
                doneBytes += currentFile.size;
                lastPercent = -1;
                item.setUploadedBytes(doneBytes, totalBytes);
                if (uploadListener != null) {
                    uploadListener.onUploading(item);
                }

                currentFile = files.get(++fileIndex);
                qiniuUploader.upload(currentFile.localPath, uploadToken);
            }
        }

        /**
         * Joins the uploaded addresses and the encrypted local paths in file order, separated by
         * commas, so two files give "u1,u2". Both are stored before submitItem, so a later
         * retryItem sees uploadedUrls and posts again without re-uploading.
         */
        private void finishUpload() {
            StringBuffer uploadedUrls = new StringBuffer();
            StringBuffer ecs = new StringBuffer();
            boolean comma = false;
            for (FileItem file : files) {
                if (comma) {
                    uploadedUrls.append(",");
                    ecs.append(",");
                }
                uploadedUrls.append(file.uploadedUrl);
                ecs.append(EncryptUtil.encrypt(file.localPath));
                comma = true;
            }

            String result = uploadedUrls.toString();
            String sMd5 = ecs.toString();
            OutboxDao.updateUploadResult(item.getId(), result, sMd5);
            item.setUploadedUrls(result);
            item.setEncodedPaths(sMd5);
            submitItem(item);
        }

        private QiniuUpload.QiniuUploadListener createUploadListener() {
            return new QiniuUpload.QiniuUploadListener() {
                @Override
                public void onSuccess(String addr) {
                    LogUtil.debug("222", "onSuccess: path=" + addr);
                    // A success for a cancelled item is dropped, so nothing more is stored or
                    // posted.
                    if (item.isCancelled()) {
                        return;
                    }
                    // A video is a single file, so its first success stores videoUrl and posts the
                    // record. For images, the file's address is kept and the next file starts.
                    if (item.isVideo()) {
                        OutboxDao.updateVideoUrl(item.getId(), addr);
                        item.setVideoUrl(addr);
                        submitItem(item);
                    } else {
                        currentFile.uploadedUrl = addr;
                        uploadNext();
                    }
                }

                @Override
                public void onProcess(double percent) {
                    LogUtil.trace("222", "onProcess index:" + fileIndex + ",percent:" + percent);
                    if (item.isCancelled()) {
                        // Passes the cancel on to the uploader.
                        qiniuUploader.setCancelled(true);
                        return;
                    }
                    // Drops reports that go backwards, such as 0.4 after 0.6 for the same file.
                    if (lastPercent > percent) {
                        return;
                    }
                    lastPercent = percent;
                    if (item.isEncodedVideo()) { //视频编码占50%, 上传占50%
                        item.setProgress((int)(percent * 50 + 50));
                    } else { //图片和原视频(无编辑)
                        // Images and unencoded videos report bytes: with 2 MB done and a 4 MB
                        // current file at 0.5, 4 MB counts as uploaded.
                        long uploadedBytes = (long) (doneBytes + currentFile.size * percent);
                        item.setUploadedBytes(uploadedBytes, totalBytes);
                    }
                    if (uploadListener != null) {
                        uploadListener.onUploading(item);
                    }
                }

                @Override
                public void onFailure(int errCode) {
                    LogUtil.trace("222", "onFailure errorcode=" + errCode);
                    // A 401 starts a single token request; the retry below waits for it up to 60
                    // times 500 ms, about 30 s.
                    if (401 == errCode && !tokenRefreshing) {
                        tokenRefreshing = true;
                        requester.requestQiniuToken();
                    }

                    if (item.isCancelled()) {
                        return;
                    }
                    // Each file gets up to 10 re-uploads with whatever token is held now. The 11th
                    // failure marks the item, and error 612 is treated as a file error.
                    if (retryCount < 10) {
                        try {
                            int tryCount = 0;
                            while (tokenRefreshing && 401 == errCode) {
                                if (tryCount++ >= 60) {
                                    break;
                                }
                                Thread.sleep(500);
                            }
                        } catch (Exception e) {
                        }
                        retryCount++;
                        qiniuUploader.upload(currentFile.localPath, uploadToken); //重传当前文件
                    } else {
                        item.setErrorCode(errCode);
                        item.setStatus(612 == errCode ? OutboxConst.STATUS_FAIL_FILE_ERROR : OutboxConst.STATUS_FAIL);
                        if (uploadListener != null) {
                            if (612 == errCode) {
                                uploadListener.onFileError(item.getId());
                            } else {
                                uploadListener.onFail(item.getId(), errCode + "");
                            }
                        }
                    }
                }

                @Override
                public void onCancelled() {
                }
            };
        }

        /**
         * localPath and size are set when files are collected; uploadedUrl is filled by onSuccess
         * and read by finishUpload.
         */
        class FileItem {
            public FileItem(String localPath, long size) {
                this.localPath = localPath;
                this.size = size;
            }

            public String localPath;
            public String uploadedUrl;
            public long size;
        }
    }

    /**
     * Output directory on external storage under the app_name_en folder, created if missing. It is
     * returned with a trailing separator so a file name can be appended directly.
     */
    private String getVideoDir() {
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + KBBApplication.getInstance().getString(R.string.app_name_en)
                + File.separator + "dstVideo" + File.separator;
        File outDir = new File(dir);
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        return dir;
    }
}
