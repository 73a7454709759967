/*
 * Drives the homework submission screen. It fills the model and view from one of several sources,
 * lets the user add, browse and remove images, and on submit turns the edit into an outbox item.
 * onPrepared picks the source in order: an outbox item being re-edited, then a recovery draft
 * offered by dialog, then a previous submission and homework info carried in the launching intent.
 * Once editing starts, a HandlerTimer writes a draft to the recovery cache whenever onModify has
 * flagged a change since the last write. Submitting, or discarding through the back dialog,
 * finishes the activity and clears that cache.
 */
package com.bridarex.homework.submit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.bridarex.chat.util.classgroup.handlertimer.HandlerTimer;
import com.bridarex.homework.FileUtilForHomework;
import com.bridarex.homework.LogUtil;
import com.bridarex.homework.outbox.OutboxItem;
import com.bridarex.homework.outbox.OutboxManager;
import com.bridarex.homework.submit.adapter.ImageAdapter;
import com.bridarex.homework.submit.bean.ImageItem;
import com.bridarex.homework.workdetail.WorkDetailBean;
import com.calvorix.util.ToastUtil;
import com.bridarex.utils.dialog.ConfirmDialog;

import java.util.ArrayList;

import org.json.JSONObject;

public class SubmitPresenter implements OnRemoveListener {

    /**
     * Upper bound on images per submission; onClickAddImage passes the remaining room to the
     * picker.
     */
    private static final int MaxImageCount = 12;

    private Activity activity;
    private ISubmitView submitView;
    private ISubmitModel submitModel;
    private TransferPageHelper transferPageHelper;
    private ImageAdapter imageAdapter;
    private Intent intent;
    /**
     * Set by onModify and cleared each time the timer writes a draft, so a draft is written only
     * after a change.
     */
    private boolean mModifyFlag;
    private HandlerTimer mHandlerTimer;
    /**
     * Becomes true on the first change and is never reset here; it decides whether back asks for
     * confirmation.
     */
    private boolean mModifyFinishFlag = false;

    public SubmitPresenter(Activity activity, ISubmitView submitView) {

        this.activity = activity;
        this.intent = activity.getIntent();
        this.submitView = submitView;

        // The adapter is built over this same model, with this presenter as its remove listener.
        submitModel = new SubmitModel();
        imageAdapter = new ImageAdapter(submitModel, this);
        submitView.setImageAdapter(imageAdapter);

        transferPageHelper = new TransferPageHelper(activity, this);
    }

    private void pushTargetHomeworkInfo(int homeworkId, String homeworkTitle, int preSubmitId, String suffixUrl){

        submitModel.setHomeworkId(homeworkId);
        submitModel.setHomeworkTitle(homeworkTitle);
        submitModel.setPreSubmitId(preSubmitId);
        submitModel.setSuffixUrl(suffixUrl);
    }

    /**
     * Order matters. An outbox item being re-edited wins and skips the recovery and intent checks,
     * because pushModifyInfo already sets the homework info. If a recovery draft exists, the
     * dialog's buttons do the setup and start the timer, so this method returns without doing
     * either. Otherwise intent data fills the view and model, and then the timer starts.
     */
    public void onPrepared() {
        if(handleOutboxData()){
            initRecordRecoveryTimer();
            return;
        }

        if(handleRecoveryData()){
            return;
        }

        handleModifyData();

        initHomeworkInfo();

        initRecordRecoveryTimer();
    }

    private void initHomeworkInfo(){

        // A missing id gives 0, and a missing title or suffix gives null.
        int homeworkId = intent.getIntExtra("id",0);
        String homeworkTitle = intent.getStringExtra("name");
        int preSubmitId = getPreSubmitIdFromIntent();
        String suffixUrl = intent.getStringExtra("arg2");

        pushTargetHomeworkInfo(homeworkId, homeworkTitle, preSubmitId, suffixUrl);
    }

    /**
     * Falls back to 0 when the extra is absent or cannot be read as a WorkDetailBean; any
     * exception here is printed, not thrown.
     */
    private int getPreSubmitIdFromIntent(){
        try {
            WorkDetailBean workDetailBean = (WorkDetailBean) intent.getSerializableExtra("arg1");
            if(workDetailBean != null){
                return workDetailBean.getSubmitId();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns true whenever the extra exists, even if reading it then fails. An exception partway
     * through keeps the images already pushed into the model.
     */
    private boolean handleModifyData(){
        boolean isModifyWork = false;
        if(intent.hasExtra("arg1")){
            isModifyWork = true;
            WorkDetailBean workDetailBean = (WorkDetailBean) intent.getSerializableExtra("arg1");
            try {
                submitView.showContent(workDetailBean.getContent());

                ArrayList<WorkDetailBean.DetailImg> imageData = workDetailBean.getImages();
                if(imageData != null && !imageData.isEmpty()){
                    for(WorkDetailBean.DetailImg imageDetail : imageData){
                        ImageItem imageItem = new ImageItem();
                        imageItem.setUrl(imageDetail.getUrl());
                        imageItem.setId(imageDetail.getId());
                        submitModel.pushImageItem(imageItem);
                    }

                    // The view and adapter are told only when at least one image was added.
                    submitView.onChangeImage();
                    imageAdapter.notifyDataSetChanged();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return isModifyWork;
    }

    /**
     * Reads the draft only when the intent flag allows it. Returns true when a non-empty draft is
     * found, leaving setup to the dialog.
     */
    private boolean handleRecoveryData(){

        boolean isModifyWork = false;
        if(canRecoveryData()){
            String recoveryData = FileUtilForHomework.read();
            if(!TextUtils.isEmpty(recoveryData)){
                isModifyWork = true;
                showDlgRecovery(recoveryData);
            }
        }

        return isModifyWork;
    }

    private boolean handleOutboxData(){
        boolean isModifyWork = false;

        OutboxItem outboxItem = getModifyInfo();
        if(outboxItem != null){
            isModifyWork = true;
            pushModifyInfo(outboxItem);
        }

        return isModifyWork;
    }

    /**
     * The item comes from OutboxManager's temporary slot, not from the database; the intent only
     * supplies the positive id that enables this path.
     */
    private OutboxItem getModifyInfo() {
        long outboxId = getModifyOutboxId();
        if (outboxId > 0) {
            return OutboxManager.getInstance().getIntentTempData();
        }

        return null;
    }

    /**
     * Unlike handleModifyData, the homework info comes from the item itself, and the item's own
     * ImageItem objects are added to the model.
     */
    private void pushModifyInfo(OutboxItem outboxItem) {

        if (outboxItem != null) {

            pushTargetHomeworkInfo(outboxItem.getHomeworkId(), outboxItem.getHomeworkTitle(),
                    outboxItem.getPreSubmitId(), outboxItem.getSuffixUrl());

            submitView.showContent(outboxItem.getContent());

            ArrayList<ImageItem> imageData = outboxItem.getImageData();
            if (imageData != null && !imageData.isEmpty()) {
                for (ImageItem imageItem : imageData) {
                    submitModel.pushImageItem(imageItem);
                }

                submitView.onChangeImage();
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    //先退出再清除内容
    public void onClickBack(){
        // With no edits since opening, back just finishes. Otherwise a dialog asks first: only its
        // left button finishes, clears the change flag and deletes the recovery cache, while the
        // right button keeps editing.
        if(!mModifyFinishFlag){
            activity.finish();
        }else{
            ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.setTitle("放弃提交作业？");
            dialog.setTips("选择放弃则所有编辑的内容将不会保存。");
            dialog.setCancelText("放弃");
            dialog.setOkText("继续编辑");
            dialog.setListener(new ConfirmDialog.Listener() {
                @Override
                public void onLeftBtnClick() {
                    try {
                        activity.finish();
                        mModifyFlag = false;
                        FileUtilForHomework.clearCache();
                        LogUtil.logPublishData("清理状态保存数据");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRightBtnClick() {

                }
            });
            dialog.show();
        }
    }

    /**
     * The left button discards the draft and sets up from the intent as if freshly opened, and the
     * right button restores the draft into the model and view. Outside touches are disabled. A
     * cancel sets up from the intent like the left button but leaves the cache in place.
     */
    private void showDlgRecovery(final String recoveryData){
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitle("意外退出提醒");
        dialog.setTips("您上次编辑内容时意外退出，是否继续编辑？");
        dialog.setCancelText("放弃");
        dialog.setOkText("继续编辑");
        dialog.setOutsideCancelable(false);
        dialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onLeftBtnClick() {
                try {
                    FileUtilForHomework.clearCache();
                    handleModifyData();

                    initHomeworkInfo();

                    initRecordRecoveryTimer();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onRightBtnClick() {
                try {
                    // A draft that fails to parse leaves the model without homework info, yet the
                    // timer below still starts.
                    JSONObject jsonRecovery = new JSONObject(recoveryData);
                    OutboxItem outboxItem = new OutboxItem();
                    outboxItem.fromCacheJson(jsonRecovery);
                    pushModifyInfo(outboxItem);
                }catch (Exception e){
                    e.printStackTrace();
                }

                initRecordRecoveryTimer();
            }
        });
        dialog.setCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                try {
                    handleModifyData();

                    initHomeworkInfo();

                    initRecordRecoveryTimer();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    public void onClickAddImage() {

        // Example: with 9 images, 3 more may be picked; at 12 or more a toast is shown instead.
        int maxCount = MaxImageCount - submitModel.getImageCount();
        if(maxCount > 0)
            transferPageHelper.startAddImage(maxCount);
        else
            ToastUtil.show("最多只允许添加" + MaxImageCount +"张照片");
    }

    /**
     * The model is updated first, then the view and adapter, and the removal counts as an edit for
     * draft saving and the back prompt. Errors such as a bad position are printed and skipped.
     */
    @Override
    public void removeImage(int position) {

        try {
            submitModel.removeImageItem(position);
            submitView.onChangeImage();
            imageAdapter.notifyItemRemoved(position);

            onModify();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClickImage(int position) {

        // Paths follow model order, so the clicked position points at the same image in the
        // preview.
        ArrayList<ImageItem> imageData = submitModel.getImageData();
        if(imageData != null){
            ArrayList<String> browsePath = new ArrayList<>();
            for(ImageItem imageItem : imageData){

                browsePath.add(imageItem.getDisplayImage());
            }
            transferPageHelper.browseImage(browsePath, position);
        }
    }

    /**
     * Null or empty selections are ignored. New items go to the end, and the adapter gets the
     * inserted range: with 2 images and 3 added, it gets start 2 and count 3.
     */
    public void pushImage(ArrayList<String> localPaths, boolean useOrigin){
        if(localPaths == null || localPaths.isEmpty()){
            return;
        }

        int preCount = submitModel.getImageCount();
        for (String localPath : localPaths) {
            ImageItem imageItem = new ImageItem()
                    .setLocalPath(localPath)
                    .setUseOrigin(useOrigin);

            submitModel.pushImageItem(imageItem);
        }

        submitView.onChangeImage();
        imageAdapter.notifyItemRangeInserted(preCount, submitModel.getImageCount() - preCount);
    }

    /**
     * Empty content only shows a toast. Otherwise a new outbox item with a generated id is queued,
     * and any entry being re-edited is removed, from memory if the temp slot still holds it and
     * from the database by id if not. Listeners hear of the removal and the addition, a broadcast
     * is sent, and the activity ends with the draft cache cleared.
     */
    public void onClickSubmit() {

        String content = submitView.getContent();
        if(TextUtils.isEmpty(content)){
            ToastUtil.show("作业内容不能为空");
        }else {

            /**
             * 保存到待发送表
             */
            OutboxItem outboxItem = new OutboxItem().generateOutboxId();

            outboxItem.setHomeworkId(submitModel.getHomeworkId());
            outboxItem.setHomeworkTitle(submitModel.getHomeworkTitle());
            outboxItem.setContent(content);
            // Passes the model's list object itself rather than building a new one.
            outboxItem.setImageData(submitModel.getImageData());
            outboxItem.setSuffixUrl(submitModel.getSuffixUrl());
            outboxItem.setPreSubmitId(submitModel.getPreSubmitId());
            OutboxManager.getInstance().addTask(outboxItem);

            /**
             * 清除编辑时的缓存
             */
            long modifyOutboxId = getModifyOutboxId();
            if(modifyOutboxId > 0) {
                OutboxItem outboxIntentItem = OutboxManager.getInstance().getIntentTempData();
                if (outboxIntentItem != null) {
                    OutboxManager.getInstance().delete(outboxIntentItem);
                } else {
                    OutboxManager.getInstance().deleteFromDB(modifyOutboxId);
                }

                OutboxManager.getInstance().callbackRemoveItem(modifyOutboxId);
            }

            /**
             * 更新"待发列表" UI
             */
            OutboxManager.getInstance().callbackAddItem(outboxItem);

            Intent intent = new Intent("finishWorkDetailActivity");
            activity.sendBroadcast(intent);

            activity.finish();

            mModifyFlag = false;
            FileUtilForHomework.clearCache();
        }
    }

    /**
     * 0 means no outbox item is being re-edited; callers treat only values above 0 as an id.
     */
    private long getModifyOutboxId(){
        long outboxId = 0;
        try {
            if(intent != null){
                outboxId = intent.getLongExtra("flag", 0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return outboxId;
    }

    /**
     * False when the extra is missing, so recovery is offered only when the launching intent asks
     * for it.
     */
    private boolean canRecoveryData(){
        boolean needRecovery = false;
        try {
            if(intent != null){
                needRecovery = intent.getBooleanExtra("arg3", false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return needRecovery;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        transferPageHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resets the change flag before starting, so a draft is written only after a later onModify.
     */
    private void initRecordRecoveryTimer() {

        mModifyFlag = false;
        startRecordRecoveryDataTimer();
    }

    /**
     * The timer is created once and reused, and each later call only starts it again. Each
     * handleTask with a pending change copies model and view into a new OutboxItem, without
     * calling generateOutboxId, and writes its cache JSON as the recovery draft.
     */
    private synchronized void startRecordRecoveryDataTimer() {
        LogUtil.logPublishData("startRecordRecoveryDataTimer");
        if (mHandlerTimer == null) {
            mHandlerTimer = new HandlerTimer(false, 10000) {
                @Override
                public void handleTask() {
                    try {
                        super.handleTask();
                        LogUtil.logPublishData("handleTask-->" + mModifyFlag);
                        if (mModifyFlag) {
                            // Cleared before the draft is built, so a change made during the write
                            // flags the next round.
                            mModifyFlag = false;

                            OutboxItem outboxItem = new OutboxItem();

                            outboxItem.setHomeworkId(submitModel.getHomeworkId());
                            outboxItem.setHomeworkTitle(submitModel.getHomeworkTitle());
                            outboxItem.setContent(submitView.getContent());
                            outboxItem.setImageData(submitModel.getImageData());
                            outboxItem.setSuffixUrl(submitModel.getSuffixUrl());
                            outboxItem.setPreSubmitId(submitModel.getPreSubmitId());

                            String recoveryData = outboxItem.toCacheJson().toString();
                            LogUtil.logPublishData(recoveryData);

                            FileUtilForHomework.write(recoveryData);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };
        }
        mHandlerTimer.start();
    }

    /**
     * Called after each image removal and each image pick. It marks the work both as unsaved for
     * the timer and as changed for the back prompt.
     */
    public void onModify(){
        mModifyFinishFlag = true;
        mModifyFlag = true;
    }
}
