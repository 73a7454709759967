/*
 * Lists the current user's upload drafts and lets the user play a draft's video, delete a draft,
 * or retry a failed upload. initView sets up the player and the adapter, registers an upload
 * observer, and then asks the presenter for drafts. The presenter answers through onDrafData,
 * which replaces mData and the adapter's data. Each observer callback finds the draft by task id
 * in mData, which also records the draft's index as its position, then changes its upload state
 * and refreshes that row. onDestroy removes the observer and, when the list is not empty, deletes
 * finished tasks from the database on a pool thread.
 */
package com.bridarex.parent.personal.ui.activity;

import cn.jzvd.JZMediaManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.jzvd.JZVideoPlayer;
import cn.quatevex.jzvideoplayer_lib.videoplayer.JZVideoPlayerStandardLifeRecord;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.home.upload.UploadManager2;
import com.bridarex.parent.home.upload.UploadObserverAdapter;
import com.bridarex.parent.home.upload.UploadTaskUtils;
import com.bridarex.parent.home.upload.bean.FileBean;
import com.bridarex.parent.home.upload.bean.UploadDataBean;
import com.bridarex.parent.home.upload.db.BrandDBBean;
import com.bridarex.parent.home.upload.db.BrandDBManager;
import com.bridarex.parent.home.upload.event.UploadDataDeleteEvent;
import com.bridarex.parent.media.manager.PlaybackController;
import com.bridarex.parent.personal.presenter.DraftBoxPresenter;
import com.bridarex.parent.personal.contract.DraftBoxContract;
import com.bridarex.parent.personal.tracking.PersonalStatistics;
import com.bridarex.parent.personal.ui.adapter.DraftBoxAdapter;
import com.bridarex.parent.personal.ui.adapter.holder.DraftImageHolder;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.calvorix.dialog.ConfirmDialog2;
import com.quatevex.common.Core;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.manager.LinearLayoutManagerWrap;
import com.quatevex.ui.uibase.utils.NetworkUtil;
import com.quatevex.ui.uibase.widget.refreshlayout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***
 * 草稿箱
 */
public class DraftBoxActivity extends BaseParentActivity<DraftBoxPresenter> implements DraftBoxContract.IDrafBoxView, BaseRecyclerAdapter.OnItemChildHolderClickListener<BrandDBBean, BaseViewHolder>,
        BaseRecyclerAdapter.OnItemHolderClickListener<BrandDBBean, BaseViewHolder> {

    /**
     * Filled in by the generated binder when the activity binds its views.
     */
    @Bind(R.id.recyclerView)
    RecyclerView mRecylerView;

    @Bind(R.id.jz_video_view)
    JZVideoPlayerStandardLifeRecord jz_video_view;//播放器

    /**
     * Starts empty and is replaced by the presenter's list in onDrafData; each draft's index here
     * is used as its adapter position.
     */
    private List<BrandDBBean> mData = new ArrayList<>();
    public static final String TAG = "DraftBoxActivity";
    /**
     * Kept as a field so onDestroy can remove the same instance that initUploadManager registered.
     */
    private UploadObserverAdapter uploadTaskObserver;
    private DraftBoxAdapter mAdapter;
    /**
     * Held in a field so the dialog's own button listener can dismiss it.
     */
    private ConfirmDialog2 systemDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, DraftBoxActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected DraftBoxPresenter initPresenter() {
        return new DraftBoxPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_drafts_new;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Records the page with type 1 on open; onDestroy records type 0.
        pvCount(1);
        setToolBarTitle(getResources().getString(R.string.my_drafts));
        initJzVideoView();
        mRecylerView.setLayoutManager(new LinearLayoutManagerWrap(this));
        mAdapter = new DraftBoxAdapter();
        mRecylerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildHolderClickListener(this);
        mAdapter.setOnItemHolderClickListener(this);

        // The observer is registered before the list loads; a callback that arrives before
        // onDrafData finds mData empty and does nothing.
        initUploadManager();
        loadDraftList();
    }

    /**
     * Hides the player's "more" control and listens for its touch events: pressing start pauses
     * any other playing audio, and playback errors are reported together with the message and both
     * error parameters.
     */
    private void initJzVideoView() {
        jz_video_view.setHideMore(true);
        jz_video_view.setVideoPlayerTouchEventListener(new JZVideoPlayerStandardLifeRecord.VideoPlayerTouchEventListener() {
            @Override
            public void onClickStart() {
                stopPlayAudio();
            }

            @Override
            public void onClickPause() {
            }

            @Override
            public void onClickFullScreen() {

            }

            @Override
            public void onSeekBarRelease(long currentPositionMillis, int progress) {
            }

            @Override
            public void onClickMore() {
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onError(String message, int params1, int params2) {
                AnalyticsReporter.report("U_Video_Real_Play", "DraftBoxActivity videoplay error message :" + message + " ,params1:" + params1 + ",params2:" + params2);
            }
        });

    }

    /**
     * Starts playback by simulating a tap on the player's own start button after setUp has loaded
     * the url.
     */
    private void onPlayVideo(String url) {
        jz_video_view.setUp(url, 1, "");
        jz_video_view.findViewById(R.id.start).performClick();
    }

    private void stopPlayAudio() {
        PlaybackController.getInstance().pauseIfPlaying();
    }

    /**
     * Shows the loading layout until the presenter calls back through onDrafData; this relies on
     * UserManager holding user info for the current user.
     */
    private void loadDraftList() {
        showLoadingLayout();
        getPresenter().loadDraftList(UserManager.getInstance().getUserInfo().getUserid());
    }

    /**
     * Sends the given type together with the page's stay time and path id.
     */
    public void pvCount(int type) {
        PersonalStatistics.recordPageStayNineteenth(type, getStayTime(), getPathId());
    }

    @Override
    protected void onDestroy() {
        pvCount(0);
        // The observer is removed before super.onDestroy, so later upload callbacks no longer
        // touch this activity's adapter or views.
        if (uploadTaskObserver != null)
            UploadManager2.getInstance().removeObserver(uploadTaskObserver);

        super.onDestroy();
        // The database cleanup runs on a pool thread, off the main thread, and is skipped when no
        // drafts were loaded.
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!CollectionUtils.isEmpty(mData))
                    BrandDBManager.getInstance(DraftBoxActivity.this).deleteFinishedTasks();
            }
        });
    }

    /**
     * Handles taps on a row's play and delete buttons; any other child id does nothing.
     */
    @Override
    public void onItemChildClick(BaseViewHolder baseViewHolder, BrandDBBean taskBean, View view, int position) {
        if (taskBean == null) return;
        switch (view.getId()) {
            case R.id.iv_play:
                // The stored file path string is parsed into a FileBean list, and only the first
                // entry is played; an empty result plays nothing.
                List<FileBean> beans = DataParserUtil.parseList(taskBean.getFilePath(), FileBean.class);
                if (CollectionUtils.isEmpty(beans)) break;
                FileBean fileBean = beans.get(0);
                if (fileBean != null) {
                    onPlayVideo(fileBean.getOriginalPath());
                }

                break;
            case R.id.iv_delete:
                SBApplication.getInstance();
                // The following steps run only when the database delete reports success: the
                // delete event is posted, the draft's files are deleted asynchronously, and the
                // row at the tapped position is removed.
                if (BrandDBManager.getInstance(Core.getContext()).delete(taskBean)) {
                    //删除成功
                    EventBus.getDefault().post(new UploadDataDeleteEvent(taskBean.getTaskID(), taskBean.getTaskType()));
                    //删除文件
                    ArrayList<FileBean> paths = taskBean.getFileDatas();
                    UploadTaskUtils.deleteFileArrayAsync(paths);
                    //同步DataAdapter数据
                    if (!CollectionUtils.isEmpty(mData)) {
                        mAdapter.remove(position);
                    }

                    //是否显示空视图
                    onVisiableEmptyView();
                }

                break;
        }
    }

    /**
     * Tapping a row tries to upload that draft again.
     */
    @Override
    public void onItemClick(BaseViewHolder baseViewHolder, BrandDBBean data, View view, int position) {
        tryUpload(data);
    }

    /**
     * Retries only drafts in state 2, the state onUploadFailure sets, and only when the network is
     * connected. For non-video drafts (file type not 2), task type 1 goes to uploadMessage with
     * the draft-box statistics key, type 2 goes to startHomeWorkUpload, and any other type does
     * nothing. Video drafts on a non-Wi-Fi network need the cached can_4g_upload flag or
     * confirmation in a dialog first.
     */
    private void tryUpload(final BrandDBBean taskBean) {
        if (taskBean == null) return;

        // 只有上传失败的任务可以重试
        if (taskBean.getUploadState() == 2) {

            //检查是否有网络
            SBApplication.getInstance();
            if (!DeviceUtil.isNetworkConnected(Core.getContext())) {
                ToastUtils.show("请检查网络连接");
                return;
            }

            int taskFileType = taskBean.getTaskFileType();
            int taskType = taskBean.getTaskType();
            if (taskFileType != 2) {
                if (taskType == 1) {
                    UploadManager2.getInstance().uploadMessage(taskBean.getTaskID(), StatisticsEventKeys.DRAFT_BOX_UPLOAD);
                } else if (taskType == 2) {
                    UploadManager2.getInstance().startHomeWorkUpload(taskBean.getTaskID());
                }
            } else {
                //添加WIFI网络提示
                boolean is4GUpload = AppParams.getInstance().getParamsCache().get("can_4g_upload", false);
                if (!NetworkUtil.isWifiConnected() && !is4GUpload) {

                    // The listener dismisses the dialog on either button. Only the right button
                    // (tv_right) stores can_4g_upload as true and starts the upload, so later
                    // video retries skip the dialog. In this branch every task type other than 1
                    // goes to startHomeWorkUpload.
                    systemDialog = new ConfirmDialog2.ConfirmBuilder(this)
                            .setTitle("确认上传？")
                            .setContent("当前处于2G/3G/4G网络，确认继续吗？")
                            .setLeftText("取消").setTitleSize(DensityUtil.dp2px(18f))
                            .setContentSize(DensityUtil.dp2px(14f)).setRightText("确定")
                            .setButtonListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    systemDialog.dismiss();
                                    if (v.getId() == R.id.tv_right) {
                                        AppParams.getInstance().getParamsCache().put("can_4g_upload", true);

                                        if (taskBean.getTaskType() == 1) {
                                            UploadManager2.getInstance().uploadMessage(taskBean.getTaskID(), StatisticsEventKeys.DRAFT_BOX_UPLOAD);
                                        } else {
                                            UploadManager2.getInstance().startHomeWorkUpload(taskBean.getTaskID());
                                        }
                                    }
                                }
                            }).build();

                } else {
                    // On Wi-Fi, or once consent is cached, the draft is uploaded by task type
                    // without a dialog.
                    if (taskBean.getTaskType() == 1) {
                        UploadManager2.getInstance().uploadMessage(taskBean.getTaskID(), StatisticsEventKeys.DRAFT_BOX_UPLOAD);
                    } else if (taskBean.getTaskType() == 2) {
                        UploadManager2.getInstance().startHomeWorkUpload(taskBean.getTaskID());
                    }
                }
            }
        }
    }

    /**
     * A non-empty list replaces mData and the adapter's data. A null or empty list only shows the
     * empty layout and leaves mData as it was.
     */
    @Override
    public void onDrafData(List<BrandDBBean> list) {
        if (!CollectionUtils.isEmpty(list)) {
            hideStatusLayout();
            mData = list;
            mAdapter.setData(mData);

        } else {
            showEmptyLayout();
        }
    }

    /**
     * Creates the upload observer and registers it with UploadManager2. Every callback ignores
     * task ids that are not in mData.
     */
    private void initUploadManager() {
        uploadTaskObserver = new UploadObserverAdapter() {

            /** 上传等待回调
             * @param taskId 任务ID
             */

            @Override
            public void onUploadWait(String taskId, UploadDataBean data) {
                // Unlike the progress, success and failure callbacks, the wait and start callbacks
                // update the row directly without posting to the UI thread.
                super.onUploadWait(taskId, data);
                LogUtil.verbose(TAG, "onUploadWait()" + taskId);
                final BrandDBBean taskBean = filterByTaskId(taskId);
                if (taskBean != null) {
                    //更新状态
                    taskBean.setUploadState(1);
                    // The position was just set by filterByTaskId to the draft's current index in
                    // mData.
                    mAdapter.notifyItemChanged(taskBean.getPosition());
                }
            }

            @Override
            public void onUploadStart(String taskId, UploadDataBean data) {
                final BrandDBBean taskBean = filterByTaskId(taskId);
                if (taskBean != null) {
                    //更新状态
                    LogUtil.debug(TAG, "onUploadStart taskId  = " + taskId + " position= " + taskBean.getPosition());
                    taskBean.setUploadState(1);
                    mAdapter.notifyItemChanged(taskBean.getPosition());
                }
            }

            @Override
            public void onUploadProcess(String taskId, final int percent, UploadDataBean data) {
                super.onUploadProcess(taskId, percent, data);
                final BrandDBBean taskBean = filterByTaskId(taskId);
                // Progress for a task that is not in this list is only logged.
                if (taskBean == null) {
                    LogUtil.info(TAG, "taskBean = Null");
                    return;
                }
                LogUtil.debug(TAG, "onUploadProcess taskId  = " + taskId + " percent = " + percent);
                // Progress rebinds the visible holder directly instead of calling
                // notifyItemChanged, and the cast assumes every holder in this list is a
                // DraftImageHolder. If the row is off-screen, the holder is null and only the bean
                // changes, so the new state shows the next time the row is bound.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //更新状态
                        taskBean.setUploadState(4);
                        taskBean.setTaskProgress(percent);
                        DraftImageHolder viewHolder = (DraftImageHolder) mRecylerView.findViewHolderForLayoutPosition(taskBean.getPosition());
                        if (viewHolder != null) {
                            // File types 0 and 4 bind as text, 1 as a recording, 2 as video and 3
                            // as an image; any other value leaves the holder unchanged.
                            switch (taskBean.getTaskFileType()) {
                                case 0:
                                    viewHolder.bindTextType(taskBean);
                                    break;
                                case 1:
                                    viewHolder.bindRecordType(taskBean);
                                    break;
                                case 2:
                                    viewHolder.bindVideoType(taskBean, false,"");
                                    break;
                                case 3:
                                    viewHolder.bindImageType(taskBean,false, "");
                                    break;
                                case 4:
                                    viewHolder.bindTextType(taskBean);
                                    break;
                            }
                        }
                    }
                });


            }

            @Override
            public void onUploadSuccess(String taskId, final UploadDataBean data) {
                // The file data returned by the upload is copied onto the draft before the row is
                // marked state 3 and refreshed.
                super.onUploadSuccess(taskId, data);
                final BrandDBBean taskBean = filterByTaskId(taskId);
                if (taskBean != null) {
                    LogUtil.info(TAG, "onUploadSuccess taskId  = " + taskId + "taskBean = " + (taskBean == null));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //更新状态
                            taskBean.setFileDatas(data.getFileDatas());
                            taskBean.setUploadState(3);
                            mAdapter.notifyItemChanged(taskBean.getPosition());
                        }
                    });
                }
            }

            @Override
            public void onUploadFailure(String taskId, final int errorCode, final String message, final UploadDataBean data) {
                super.onUploadFailure(taskId, errorCode, message, data);

                final BrandDBBean taskBean = filterByTaskId(taskId);
                if (taskBean != null) {
                    LogUtil.error(TAG, "onUploadFailure taskId  = " + taskId + " TaskBean == " + (taskBean == null) + " position= " + taskBean.getPosition());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //更新状态
                            taskBean.setFileDatas(data.getFileDatas());
                            taskBean.setUploadState(2);
                            taskBean.setFailCode(errorCode);
                            mAdapter.notifyItemChanged(taskBean.getPosition());

                            //Toast提示
                            showErroToast(errorCode, message);
                        }
                    });
                }
            }
        };

        // 注册上传任务监听
        UploadManager2.getInstance().addObserver(uploadTaskObserver);
    }


    /**
     * Only the four listed error codes show the message in a toast; any other code fails silently.
     */
    private void showErroToast(int errorCode, String message) {
        switch (errorCode) {
            case 16001:
                ToastUtils.show(message);
                break;
            case 16002:
                ToastUtils.show(message);
                break;
            case 16006:
                ToastUtils.show(message);
                break;
            case 16008:
                ToastUtils.show(message);
                break;
        }
    }

    /**
     * 是否显示空视图
     */
    private void onVisiableEmptyView() {
        if (CollectionUtils.isEmpty(mData)) {
            showEmptyLayout();
        }
    }

    /**
     * 通过任务id查找实体
     */
    private BrandDBBean filterByTaskId(String taskId) {

        if (!CollectionUtils.isEmpty(mData)) {
            for (int i = 0; i < mData.size(); i++) {
                BrandDBBean taskBean = mData.get(i);
                String id = taskBean.getTaskID();
                if (!TextUtils.isEmpty(id) && id.equals(taskId)) {
                    taskBean.setPosition(i);
                    return taskBean;
                }
            }
        }

        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // If the video is playing, it is paused through the player library's pause hook. Any
        // exception is printed and swallowed so that leaving the screen is not interrupted.
        try {
            if (JZMediaManager.isPlaying()) {
                JZVideoPlayer.goOnPlayOnPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
