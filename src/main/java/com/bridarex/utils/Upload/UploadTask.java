/*
 * Runs one upload job: run marks the entity uploading (state 1), tells listeners, and hands
 * control to the ITaskProcess a subclass registers. QiniuUpload reports through the listener from
 * createQiniuListener. Success and progress go on to that processor; failures go to shouldRetry,
 * which may refresh the token and re-upload currentFile up to three times. Once files are up, a
 * submit method posts the entity through UploadIML. Its delegate callbacks set state 3 on code
 * 10000 or -1 otherwise, then notify listeners. Cancelling sets state 2, which isCancelled reads
 * throughout.
 */
package com.bridarex.utils.Upload;

import android.text.TextUtils;
import android.util.Log;

import com.bridarex.base.SBApplication;
import com.bridarex.dayoff_mvp.bean.DayOffDetailBean;
import com.bridarex.model.QiNiuConfig;
import com.bridarex.model.RetRecordLife;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.SystemConfig;
import com.bridarex.utils.QiniuUpload;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UploadTask implements UploadIML.UploadCallback,UploadIML.UploadCallbackForModify, Runnable {
    /**
     * Null until an initUploader call succeeds; uploadFile checks it.
     */
    public QiniuUpload qiniuUpload;
    // 为 0 时不指定文件 key 上传，否则使用 generateFileKey() 生成的 key
    public int uploadMode = 0;
    /**
     * Failed attempts on the current file; shouldRetry stops at 3, and subclasses reset it for
     * each file.
     */
    public int retryCount = 0;
    protected UploadIML uploadApi = null;
    /**
     * File being uploaded. It is package-visible so subclasses can set it, and uploadFile,
     * generateFileKey and shouldRetry's re-upload all read it.
     */
    UploadFileItem currentFile = null;
    private Object attachedData;
    private UploadEntity entity;
    private String taskId = "";
    private String uploadToken;
    private String downloadUrl;
    private ITaskProcess taskProcessor;
    private IUploadPub uploadPub;
    /**
     * Set while a token request is pending; cleared only when getQiNiuTokenDelegate receives code
     * 10000.
     */
    private boolean tokenRefreshing = false;
    private List<UploadTaskListener> listeners = new ArrayList<UploadTaskListener>();
    /**
     * Set on a successful submit; stays null after failures.
     */
    private Object result;

    // 任务的内容定义在具体的任务之中
    public UploadTask() {
        // The task itself handles both callback interfaces of UploadIML.
        uploadApi = new UploadIML(this, this);
    }

    public Object getAttachment() {
        return attachedData;
    }

    public void setAttachment(Object attach) {
        this.attachedData = attach;
    }

    /**
     * The server's answer of the finished task, read in onCompleted (the life-record upload: its
     * RetRecordLife); null before that.
     */
    @SuppressWarnings("unchecked")
    public <T> T getResult() {
        // Unchecked cast: a wrong type shows up as a ClassCastException where the caller assigns
        // the result.
        return (T) result;
    }

    public UploadEntity getEntity() {
        return entity;
    }

    public void setEntity(UploadEntity entity) {
        this.entity = entity;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public IUploadPub getUploadPub() {
        return uploadPub;
    }

    public void setUploadPub(IUploadPub uploadPub) {
        this.uploadPub = uploadPub;
    }

    /**
     * 添加上传事件监听器之后，在监听器里可以接收到任务的初始化、进度、完成、出错等回调
     *
     * @param listener 事件监听器
     */
    public void addListener(UploadTaskListener listener) {
        listeners.add(listener);
    }

    /**
     * 删除上传事件的监听器，传入 null 时清空全部监听器
     *
     * @param listener 监听器
     */
    public void removeListener(UploadTaskListener listener) {
        if (listener == null) {
            this.listeners.clear();
        }else {
            // Compares by identity and returns right after removing. The loop therefore never
            // continues over the modified list, which would throw ConcurrentModificationException.
            for (UploadTaskListener l : this.listeners) {
                if (l == listener) {
                    this.listeners.remove(l);
                    return;
                }
            }
        }
    }

    @Override
    public void run() {
        // Order matters: listeners get onStart, where the manager stores the entity, before any
        // work starts.
        this.markUploading();
        taskProcess();
    }

    // 执行上传任务的方法，用来给子类做上传流程的处理
    public void taskProcess() {
        // Without a processor, run marks the task uploading but does nothing else.
        if (taskProcessor != null) taskProcessor.taskProcess();
    }

    public void notifyTaskSuccess(String key, String url) {
        // These notifyTask methods route uploader events to the processor; with none set, the
        // events are dropped.
        if (taskProcessor != null) taskProcessor.onTaskSucess(key, url);
    }

    public void notifyTaskProgress(String key, double percent) {
        if (taskProcessor != null) taskProcessor.onTaskProcess(key, percent);
    }

    public void notifyTaskFailure(int errno) {
        if (taskProcessor != null) taskProcessor.onTaskFailure(errno);
    }

    public ITaskProcess getTaskProcessor() {
        return taskProcessor;
    }

    public void setTaskProcessor(ITaskProcess processor) {
        taskProcessor = processor;
    }

    public String generateFileKey() {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // 获取当前年份
        // Calendar.MONTH counts from 0, so January appears as 0 in the key.
        int mMonth = c.get(Calendar.MONTH);// 获取当前月份
        int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
        // Six random digits, the first from 1 to 9 so the number never starts with 0.
        String str = "" + (int) (Math.random() * 9 + 1);
        for (int i = 0; i < 5; i++) {
            str += (int) (Math.random() * 10);
        }

        // Gives "ztnew/posts/<year>/<month>/<day>/<millis><digits>.<extension>"; needs a non-null
        // currentFile.
        return String.format("ztnew/posts/%s/%s/%s/%s%s.%s", mYear, mMonth, mDay, c.getTimeInMillis(), str, currentFile.extension);
    }

    public void uploadFile() {
        // Does nothing if initUploader could not build the uploader or no file is current.
        if (qiniuUpload == null || currentFile == null) return;
        Log.d("开始上传七牛:", currentFile.path);
        switch (uploadMode) {
            case 0:
                // The token is passed on every call, so a refreshed uploadToken applies to the
                // next upload without rebuilding the uploader.
                qiniuUpload.uploadPath(currentFile.path, uploadToken);
                break;
            default:
                qiniuUpload.uploadPathWithKey(generateFileKey(), currentFile.path, uploadToken);
                break;
        }
    }

    public void initUploader() {
        try {
            // Builds the uploader only while the url or token is empty; later calls leave the
            // existing uploader and values alone.
            if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(uploadToken)) {
                downloadUrl = UserManager.getInstance().getSystemConfig().getDownurl();
                uploadToken = UserManager.getInstance().getSystemConfig().getUploadtoken();
                // If the system config lacks either value, no uploader is made and uploadFile
                // stays a no-op.
                if (downloadUrl == null || uploadToken == null) {
                    return;
                }
                qiniuUpload = new QiniuUpload(SBApplication.getInstance(), downloadUrl);
                qiniuUpload.setListener(createQiniuListener());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The older tasks' uploader: a given download url and token (the parenting answer/picture
     * tasks take them from the qiniu config of their kind).
     */
    public void initUploader(String downUrl, String token) {
        try {
            downloadUrl = downUrl;
            uploadToken = token;
            // Always replaces the uploader and values, unlike the no-argument form.
            qiniuUpload = new QiniuUpload(SBApplication.getInstance(), downUrl);
            qiniuUpload.setListener(createQiniuListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The older tasks keep their queue as UploadFileInfo: one of them becomes the current file. */
    public void uploadFile(UploadFileInfo info) {
        if (info == null) return;
        // info.prefix fills the third UploadFileItem argument.
        currentFile = new UploadFileItem(info.filePath, info.fileSize, info.prefix);
        uploadFile();
    }

    /** As uploadFile(info), under the given key (getParentingKey). */
    public void uploadFile(UploadFileInfo info, String key) {
        if (qiniuUpload == null || info == null) return;
        currentFile = new UploadFileItem(info.filePath, info.fileSize, info.prefix);
        // Ignores uploadMode and always uploads under the given key.
        qiniuUpload.uploadPathWithKey(key, currentFile.path, uploadToken);
    }

    /** The key of a parenting upload: generateFileKey's date/millis/random form under the prefix. */
    public String getParentingKey(String prefix) {
        final Calendar c = Calendar.getInstance();
        String str = "" + (int) (Math.random() * 9 + 1);
        for (int i = 0; i < 5; i++) {
            str += (int) (Math.random() * 10);
        }
        // E.g. "<prefix>/<year>/<month>/<day>/<millis><six digits>", with the month counted from 0
        // and no extension.
        return String.format("%s/%s/%s/%s/%s%s", prefix, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH), c.getTimeInMillis(), str);
    }

    /** 发帖: the entity's text, uploaded image urls/sizes and topic ids. */
    public void addPost() {
        final UploadEntity entity = this.getEntity();
        if (entity != null && uploadApi != null) {
            // Text, urls and sizes must already be on the entity; the reply arrives in
            // addPostDelegate.
            uploadApi.addPost(entity.getTextcontent(), entity.getImgsUrl(), entity.getImgsSize(), entity.getTopicIds());
        }
    }

    /** 家长圈图文回答: question, text, uploaded image urls/sizes and the answered uid. */
    public void addAskAnswer() {
        final UploadEntity entity = this.getEntity();
        if (entity != null && uploadApi != null) {
            uploadApi.addAskAnswer(entity.getQuestionId(), entity.getTextcontent(), entity.getImgsUrl(), entity.getImgsSize(), entity.getUid());
        }
    }

    /** 家长圈语音回答: question, uploaded audio url, duration, re-recorded flag. */
    public void addQuestionAnswer() {
        final UploadEntity entity = this.getEntity();
        if (entity != null && uploadApi != null) {
            uploadApi.addQuestionAnswer(entity.getQuestionId(), entity.getAudioUrl(), entity.getDuration(), entity.getIsRerecording());
        }
    }

    /** 修改个人主页背景: the uploaded image url/size. */
    public void modifyUserBg() {
        final UploadEntity entity = this.getEntity();
        if (entity != null && uploadApi != null) {
            uploadApi.modifyUserBg(entity.getImgsUrl(), entity.getImgsSize());
        }
    }

    /** 上传推送 key: the entity's push keys. */
    public void uploadPushKey() {
        final UploadEntity entity = this.getEntity();
        if (entity != null && uploadApi != null) {
            uploadApi.uploadPushKey(entity.getPushKey(), entity.getmUmengPushKey());
        }
    }

    /** The voice answer a finished addQuestionAnswer returned (QuestionDetailActivity). */
    public com.quatevex.subscription.modelex.QuestionAnswer getAnswer() {
        // Null when no submit succeeded or the result is of another type.
        return result instanceof com.quatevex.subscription.modelex.QuestionAnswer
                ? (com.quatevex.subscription.modelex.QuestionAnswer) result : null;
    }

    private void finishSubmit(String code, String message, Object answer) {
        // Comparing on the literal handles a null code, which counts as failure.
        if ("10000".equals(code)) {
            result = answer;
            // The state is set before notifying, so listeners already see the final state.
            this.getEntity().setUploadStates(3);
            notifyCompleted();
        } else {
            this.getEntity().setUploadStates(-1);
            this.getEntity().setUploadError(0);
            notifyFailed(0, message);
        }
    }

    @Override
    public void addPostDelegate(String code, String message, com.bridarex.modelex.FeedInfo feedInfo) {
        finishSubmit(code, message, feedInfo);
    }

    @Override
    public void addAskAnswerDelegate(String code, String message, com.bridarex.parenting.model.AnswerPicInfo answerPicInfo) {
        finishSubmit(code, message, answerPicInfo);
    }

    @Override
    public void addQuestionAnswerDelegate(String code, String message, com.quatevex.subscription.modelex.QuestionAnswer questionAnswer) {
        finishSubmit(code, message, questionAnswer);
    }

    @Override
    public void uploadPushKeyDelegate(String code, String message) {
        // No payload comes back here, so result is null after success.
        finishSubmit(code, message, null);
    }

    public void submitLifeRecord() {
        Log.d("添加宝宝成长日记:", getEntity().getTextcontent()+","+getEntity().getSendType());
        final UploadEntity entity = this.getEntity();
        if (entity != null && uploadApi != null) {
            // The upload type is sent as its decimal string.
            uploadApi.uploadLifeRecord(entity.getStudentId(), entity.getBabyId(), String.valueOf(entity.getUploadType()), entity.getTextcontent(),
                    entity.getImgsUrl(), entity.getRecordtime(), entity.getAddrstr(),
                    entity.getAddrlng(), entity.getAddrlat(), entity.getVideoUrl(), entity.getImgsSize(),
                    entity.getSendType(), entity.getMusicurl(), entity.getMusicname(),
                    entity.getLabels(), entity.getShareType(), entity.getVideoInfo());
        }
    }

    public void submitDayOffDetail() {
        // Without a DayOffDetailBean attachment nothing is sent and no listener is told.
        if(this.getAttachment() == null || !(this.getAttachment() instanceof DayOffDetailBean))return;
        if (this.uploadApi != null) {
            DayOffDetailBean detailBean = (DayOffDetailBean) this.getAttachment();
            this.uploadApi.applyDayOff(detailBean);
        }
    }

    public void submitImageApply() {
        final UploadEntity entity = this.getEntity();
        if (entity != null && uploadApi != null) {
            // The stored urls are comma-joined, so splitting gives one url per entry.
            String[] arr = entity.getImgsUrl().split(",");
            uploadApi.applyMedicine(entity.getSelectTime(), entity.getExplain(), arr, entity.getRemark(),
                    UserManager.getInstance().getCurrentBaby().getStudentid());

        }
    }

    public void refreshUploadToken() {
        // The answer arrives in getQiNiuTokenDelegate.
        if (uploadApi != null) uploadApi.requestQiNiuToken(uploadMode);

    }

    @Override
    public void addLifeRecordDelegate(int code, String message, RetRecordLife entity) {
        // Same outcome handling as finishSubmit, but with a numeric code.
        if (code == 10000) {
            result = entity;
            this.getEntity().setUploadStates(3);
            notifyCompleted();
        } else {
            this.getEntity().setUploadStates(-1);
            this.getEntity().setUploadError(0);
            notifyFailed(0, message);
        }
    }

    @Override
    public void getQiNiuTokenDelegate(String code, String message, QiNiuConfig qiNiuConfig) {
        if(code.equals("10000")){

            // Writing to the shared config lets later initUploader calls by any task read the new
            // url and token.
            SystemConfig sysconfig = UserManager.getInstance().getSystemConfig();
            if(null != sysconfig && qiNiuConfig != null){
                sysconfig.setDownurl(qiNiuConfig.getQiniurule());
                sysconfig.setUploadtoken(qiNiuConfig.getUploadtoken());
                downloadUrl = qiNiuConfig.getQiniurule();
                uploadToken = qiNiuConfig.getUploadtoken();
            }
            // On other codes the flag stays set. A waiting shouldRetry then runs out its 30-second
            // wait, and later 401s request no new token.
            tokenRefreshing = false;
        }
    }

    @Override
    public void addDayOffApplyDeleagage(String code, String message) {
        if("10000".equals(code)){
            // The success message is stored on the entity as its post text.
            this.getEntity().setPostText(message);
            this.getEntity().setUploadStates(3);
            notifyCompleted();
        }else {
            this.getEntity().setUploadStates(-1);
            this.getEntity().setUploadError(0);
            notifyFailed(0, message);
        }
    }

    @Override
    public void modifyUserBgDeleagage(String code, String message) {
        if("10000".equals(code)){
            this.getEntity().setUploadStates(3);
            notifyCompleted();
        }else {
            this.getEntity().setUploadStates(-1);
            this.getEntity().setUploadError(0);
            notifyFailed(0, message);
        }
    }

    public void cancelUpload() {
        // State 2 is what isCancelled checks, so the progress and failure callbacks stop acting on
        // this task.
        entity.setUploadStates(2);
        if (qiniuUpload != null) qiniuUpload.setCancelled(true);
    }

    public void markUploading() {
        // Requires a non-null entity.
        entity.setUploadStates(1);
        for (UploadTaskListener listener : listeners) {
            listener.onStart(this);
        }
    }

    public void notifyUploading() {
        for (UploadTaskListener listener : listeners) {
            listener.onUploading(this);
        }
    }


    public void notifyProcess(double percent) {

        for (UploadTaskListener listener : listeners) {
            listener.onProcess(this, percent);
        }
    }

    public void notifyCompleted() {
        for (UploadTaskListener listener : listeners) {
            listener.onCompleted(this);
        }
    }

    public void notifyCancelled() {
        for (UploadTaskListener listener : listeners) {
            listener.onCancel(this);
        }
    }

    public void notifyFailed(int errorCode, String errMsg) {
        for (UploadTaskListener listener : listeners) {
            listener.onFailed(this, errorCode, errMsg);
        }
    }

    private QiniuUpload.QiniuUploadListener createQiniuListener() {
        return new QiniuUpload.QiniuUploadListener() {
            @Override
            public void onSuccess(String key, String downUrl) {
                Log.d("上传七牛完成:", downUrl);
                notifyTaskSuccess(key, downUrl);

            }

            @Override
            public void onProcess(String key, double percent) {
                // After a cancel, progress is no longer reported and the uploader is told to stop
                // instead.
                if (isCancelled()) {
                    if (qiniuUpload != null) {
                        qiniuUpload.setCancelled(true);
                    }
                    return;
                }

                Log.d("正在上传七牛:", Double.toString(percent));
                notifyTaskProgress(key, percent);

            }

            @Override
            public void onCancelled() {
                notifyCancelled();
            }

            @Override
            public void onFailure(int errno) {
                // The processor hears of every failure, including one that is then retried.
                notifyTaskFailure(errno);
                if (isCancelled() || shouldRetry(errno)) return;

                // Reached only when not cancelled and no retry was started: the error code is
                // kept, state becomes -1 and upload error 5.
                getEntity().setErrorCode(errno);
                getEntity().setUploadStates(-1);
                getEntity().setUploadError(5);
                notifyFailed(5, "");

            }
        };
    }

    public boolean isCancelled() {
        // Requires a non-null entity; within this class, state 2 is set only by cancelUpload.
        return getEntity().getUploadStates() == 2;
    }

    // 401 时刷新上传 token 并等待刷新结束，最多重试 3 次
    private boolean shouldRetry(int errno) {
        if (401 == errno) {
            // Only the first 401 requests a token; later 401s during the refresh just wait for it.
            if (!tokenRefreshing) {
                tokenRefreshing = true;
                refreshUploadToken();
            }
        }

        // Any error code is retried, not only 401. Retries run while retryCount is 0, 1 or 2; the
        // fourth failure finds it at 3, returns false and the task fails.
        if (retryCount < 3) {
            try {
                int otherTime = 0;
                // For a 401, waits while the refresh is pending, at most 60 × 500 ms = 30 seconds,
                // stopping early on cancel. The wait blocks the thread that delivered the failure.
                while (tokenRefreshing && 401 == errno && otherTime < 60 && !isCancelled()) {
                    otherTime++;
                    Thread.sleep(500);
                }
            } catch (Exception e) {

            }
            if (!isCancelled()) {
                retryCount++;
                // Re-sends currentFile with whatever token is current at this point.
                uploadFile();
                return true;
            }
        }
        return false;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
