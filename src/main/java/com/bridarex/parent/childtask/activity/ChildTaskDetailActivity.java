/*
 * Shows one child task's detail page: a header with the task itself, a bottom submit button, and a
 * refreshable list built from three adapter blocks for upload progress, a title and the feed of
 * submissions with recommended articles and courses. Task detail and feed pages arrive from the
 * presenter through the contract callbacks; feed changes edit the shared allDatas list and are
 * then published as block 3 through addFeedData. An observer registered with UploadManager2
 * follows uploads that belong to this task and the current baby, turning them into the progress
 * block and, on success, reloading detail and feed. A submit tap first reads the local upload
 * records and then opens the commit page, either for a fresh submission or to continue a stored
 * one. Likes, comments, sharing, video and audio playback and video download are handled here too,
 * and @Subscribe handlers keep items in step with changes posted from other pages.
 */
package com.bridarex.parent.childtask.activity;

import cn.jzvd.JZMediaManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.quatevex.jzvideoplayer_lib.videoplayer.JZVideoPlayerStandardLifeRecord;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.dialog.OperateConfig;
import com.bridarex.dialog.OperateDialogManager;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.bean.ContentVideoBean;
import com.bridarex.parent.bean.MultiStateViewBean;
import com.bridarex.parent.bean.ShareDialogBean;
import com.bridarex.parent.childtask.adapter.ChildTaskDetailAdpter;
import com.bridarex.parent.childtask.bean.ChildTaskListBean;
import com.bridarex.parent.childtask.bean.TaskInfoBean;
import com.bridarex.parent.childtask.bean.UploadHomeWorkTaskBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskArticleBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskAudioBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskBaseMultiTypeBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskCourseBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskDynamicListBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskVideoBean;
import com.bridarex.parent.childtask.bean.details.TaskBrandProgressBean;
import com.bridarex.parent.childtask.bean.details.TaskFeedHeadBean;
import com.bridarex.parent.childtask.bean.details.TaskTitleBean;
import com.bridarex.parent.childtask.contract.ChildTaskDetailContract;
import com.bridarex.parent.childtask.homeworkstat.HomeworkStatistics;
import com.bridarex.parent.childtask.inter.OnLikeListener;
import com.bridarex.parent.childtask.inter.OnTextLongClickListener;
import com.bridarex.parent.childtask.inter.TaskCourseOnItemListener;
import com.bridarex.parent.childtask.inter.TaskDetailsListener;
import com.bridarex.parent.childtask.presenter.ChildTaskDetailPresenter;
import com.bridarex.parent.childtask.utils.ChildTaskBranDBBeanUtil;
import com.bridarex.parent.childtask.utils.ChildTaskListUtil;
import com.bridarex.parent.childtask.view.ChildTaskDetailHeadView;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.common.jump.JumpUtils;
import com.bridarex.parent.common.model.SaveCloudParamModel;
import com.bridarex.parent.download.contract.VideoDownLoadContract;
import com.bridarex.parent.download.presenter.VideoDownLoadPresenter;
import com.bridarex.parent.event.DeleteLifeRecordEvent;
import com.bridarex.parent.event.LikeCommentEvent;
import com.bridarex.parent.holder.AudioNoteViewHolder;
import com.bridarex.parent.home.bean.ShareInvitatePopupBean;
import com.bridarex.parent.home.bean.TaskInfoHomeWorkContent;
import com.bridarex.parent.home.upload.UploadManager2;
import com.bridarex.parent.home.upload.UploadObserverAdapter;
import com.bridarex.parent.home.upload.bean.ChildTaskCommitBean;
import com.bridarex.parent.home.upload.bean.FileBean;
import com.bridarex.parent.home.upload.bean.PublishRecordImageBean;
import com.bridarex.parent.home.upload.bean.UploadDataBean;
import com.bridarex.parent.home.upload.body.HomeWorkContent;
import com.bridarex.parent.home.upload.db.BrandDBBean;
import com.bridarex.parent.home.upload.event.UploadDataDeleteEvent;
import com.bridarex.parent.home.upload.param.LifeRecordParam;
import com.bridarex.parent.inter.ShareLayoutListener;
import com.bridarex.parent.invitefamily.stat.InviteFamilyTracker;
import com.bridarex.parent.media.bean.AudioSource;
import com.bridarex.parent.media.bean.ReportUtilsBeanNew;
import com.bridarex.parent.media.manager.AudioPlayManager;
import com.bridarex.parent.media.manager.PlaybackController;
import com.bridarex.parent.media.ui.AudioAlbumActivity;
import com.bridarex.parent.media.ui.VideoAlbumActivity;
import com.bridarex.parent.media.util.MoreActionDialogHelper;
import com.bridarex.parent.media.view.CopyDeleReportPopup;
import com.bridarex.parent.personal.ui.activity.DraftBoxActivity;
import com.bridarex.parent.article.audio.NoteAudioPresenter;
import com.bridarex.parent.schoolyard.bean.CommentLike;
import com.bridarex.parent.schoolyard.inter.OnDeleteCommentListener;
import com.bridarex.parent.schoolyard.inter.OnMorePicListener;
import com.bridarex.parent.schoolyard.inter.OnMultiStateViewClickListener;
import com.bridarex.parent.schoolyard.inter.OnShowPhotoListener;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.parent.view.InputDialog;
import com.bridarex.parent.view.ShareDialogLayout;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.Download.DownloadManager;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.dialog.BaseRadioDialog;
import com.bridarex.utils.mob.MobLinkUtils;
import com.bridarex.utils.mob.OnMobLinkListener;
import com.bridarex.video.utils.UserInfoUtils;
import com.bridarex.widget.DownloadProgressDialog;
import com.bridarex.widget.EasyDialog;
import com.bridarex.widget.dialog.ConfirmDialog2;
import com.bridarex.widget.dialog.ConfirmDialogListener;
import com.bridarex.widget.likebutton.SmallBang;
import com.bridarex.widget.likebutton.SmallBangListener;
import com.calvorix.wideget.BaseCommonDialog;
import com.calvorix.wideget.ExtendDialog;
import com.quatevex.common.Core;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.sharesdk.ShareData;
import com.quatevex.sharesdk.SharePlatform;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.BlockData;
import com.quatevex.ui.uibase.bean.BaseBean;
import com.quatevex.ui.uibase.utils.NetworkUtil;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnLoadMoreListener;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnRefreshListener;
import com.quatevex.uicommon.bean.BaseTypeBean;
import com.tencent.mm.opensdk.utils.Log;
import com.videocache.VideoCacheProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import onekeyshare.BaseShareDlgHelper;
import onekeyshare.ShareParams;
import onekeyshare.ShareTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import videoplayer_lib.JCVideoPlayer;

/**
 * The activity implements every listener the adapter, head view, download presenter and favorites
 * presenter call back through, so all of them route into this one instance; the main presenter
 * comes from initPresenter through BaseParentActivity's generic parameter.
 */
public class ChildTaskDetailActivity extends BaseParentActivity<ChildTaskDetailPresenter> implements View.OnClickListener,
        ChildTaskDetailContract.IView, OnLikeListener,
        OnTextLongClickListener<String>, TaskCourseOnItemListener, TaskDetailsListener,
        VideoDownLoadContract.IVideoDownLoadView<DownloadTask>, OnDeleteCommentListener, OnMorePicListener, OnMultiStateViewClickListener,
        OnShowPhotoListener, FunModelContract.FavoritesView,
        IHandlerMessage,
        BaseRecyclerAdapter.OnItemChildHolderClickListener<ChildTaskBaseMultiTypeBean, BaseViewHolder>,
        BaseRecyclerAdapter.OnItemHolderClickListener<BaseTypeBean, BaseViewHolder> {
    /**
     * Intent extra keys written by start and getIntent and read back in getBundleExtras; the four
     * keys must stay in step across those methods.
     */
    public static String KEY_TASK_ID = "task_id";
    public static String IS_FROM_SUBMIT = "is_from_submit";
    public static String KEY_SCHOOL_ID = "key_school_id";
    public static String KEY_CLASS_ID = "key_class_id";

    private static final String TAG = "ChildTaskDetailActivity";

    /**
     * Toolbar views are looked up by hand in initViews, not bound, because the page hides the base
     * toolbar and uses its own layout.
     */
    private ImageView imTasktoolbarBack;
    private TextView tvTasktoolbarTitle;

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Submit button; its text, color and enabled state are driven by setSubmitStatus, TaskIng and
     * submitFinishStatus, and the upload callbacks disable it while an upload of this task runs.
     */
    @Bind(R.id.tv_submit)
    TextView tvSubmit;

    // Video
    @Bind(R.id.jz_video_view)
    JZVideoPlayerStandardLifeRecord jzVideoView;

    /**
     * Created in onStartDown and set back to null when a download is cancelled, fails or
     * completes, so every download callback checks it for null before use.
     */
    private DownloadProgressDialog mDownloadProgressDlg;
    private ShareDlgHelper mShareDlgHelper;
    private MoreActionDialogHelper mMoreActionDialogHelper;
    private VideoDownLoadPresenter mVideoDownPresenter;
    /**
     * Last task reported by onStart or onDownloading; the back-key listener on the progress dialog
     * cancels it.
     */
    private DownloadTask mCurrentDownLoadTask;
    /**
     * Adapter data index of the item whose video is being saved, set in showSaveVideoDialog and
     * read in onCompleted to store the local file path on that item.
     */
    private int loadVideoPos;
    /**
     * Bean of the video last set up in the player, either a ChildTaskVideoBean from the feed or
     * the TaskInfoBean from the header; the player's more button builds its save dialog from it.
     */
    private BaseBean curplayVideoBean;
    /**
     * Position passed along with that video; it is -1 when the task's own video is played from the
     * header.
     */
    private int curPlayVideo;
    /**
     * Like icon last tapped; the like animation is attached to it and the like callbacks clear it
     * again.
     */
    private ImageView likeImageView;
    private ChildTaskDetailAdpter mAdapter;
    /**
     * Header built in bindHeadView; its measured height is the scroll threshold for the toolbar
     * title.
     */
    private ChildTaskDetailHeadView mHeadView;
    // scroll distance after which the toolbar title is shown
    private int showToolBarHeight;
    /**
     * mUploadBean and localTaskId describe a stored submission that the next submit tap should
     * continue. They are filled from local records or a failed upload and cleared to null and
     * empty after success or deletion; an empty localTaskId makes SubmitData build a fresh
     * submission.
     */
    public UploadDataBean mUploadBean;
    public String localTaskId;
    public String schoolId;
    private String classId;
    /**
     * Data for block 2, created once in addTitleHolder and reused on every refresh.
     */
    private TaskFeedHeadBean taskTitleBean;
    /**
     * Data for block 1; it is null whenever the progress block is not shown, which is how
     * updateProgressBean tells a new block from an update.
     */
    private TaskBrandProgressBean brandProgressBean;

    /**
     * Latest comment popup; showDlgInput dismisses it before opening the input dialog.
     */
    private CopyDeleReportPopup copyDeleReportPopup;

    /**
     * Kept so onDestroy can remove exactly this observer from UploadManager2.
     */
    private UploadObserverAdapter uploadTaskObserver;
    /**
     * Created in initView; download callbacks and the delayed keyboard hide are posted through it.
     */
    private CommonHandler commonHandler;

    /**
     * Current copy popup, shared by onLongClickContent and onLongClickText; each dismisses the
     * previous one before showing a new one.
     */
    private EasyDialog mEasyDialog;

    private InputDialog inputDialog;

    /**
     * Percent of the running upload, reset to 0 on start, updated on progress and passed into the
     * progress block by uploadProgressHolder.
     */
    private int currentUploadProgress;

    SchoolFunPresenter mFunModelPresenter;

    private ImageView im_toolbar_right;

    /**
     * Whether course audio was already playing when the page opened; onResume pauses course audio
     * only when it started after that.
     */
    private boolean isCoursePlaying;

    private LinearLayout llTaskToolBar;

    private RecyclerView.OnScrollListener mOnScrollListener;

    /**
     * Share choices rebuilt by checkHasShareIcon and handed to the share sheet.
     */
    private ArrayList<ShareDialogBean> moreDataList;

    /**
     * Rows of the feed block: uploading items, feed items, recommended articles and courses, or a
     * single MultiStateViewBean when there is nothing to show. Changes reach the screen only after
     * addFeedData or an adapter notify.
     */
    private List<BaseTypeBean> allDatas = new ArrayList<>();

    private int dp_52 = 52;

    /**
     * True only until the first feed response; on that first refresh the upload rows already added
     * from the database are kept instead of being replaced by the presenter's task list.
     */
    private boolean isFirstGetFeedData = true;

    /**
     * Launches this page with the four extras; use getIntent when the caller needs the Intent
     * itself, for example to add flags or start it for a result.
     */
    public static void start(Context context, String taskId, String schoolId, String classId, boolean isFromSubmit) {
        Intent intent = new Intent(context, ChildTaskDetailActivity.class);
        intent.putExtra(KEY_TASK_ID, taskId);
        intent.putExtra(IS_FROM_SUBMIT, isFromSubmit);
        intent.putExtra(KEY_SCHOOL_ID, schoolId);
        intent.putExtra(KEY_CLASS_ID, classId);
        context.startActivity(intent);
    }

    /**
     * Builds the same Intent as start without launching it. It takes arguments, so the no-argument
     * getIntent() calls inside this activity still return the launching Intent.
     */
    public static Intent getIntent(Context context, String taskId, String schoolId, String classId, boolean isFromSubmit) {
        Intent intent = new Intent(context, ChildTaskDetailActivity.class);
        intent.putExtra(KEY_TASK_ID, taskId);
        intent.putExtra(IS_FROM_SUBMIT, isFromSubmit);
        intent.putExtra(KEY_SCHOOL_ID, schoolId);
        intent.putExtra(KEY_CLASS_ID, classId);
        return intent;
    }

    /**
     * Id of the task shown here; it is sent with every detail and feed request and filters the
     * upload callbacks down to this task.
     */
    private String HomeTaskId;

    /**
     * Values are read from getIntent() rather than from the extras bundle; missing strings become
     * null and isFromSubmit defaults to false.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        HomeTaskId = getIntent().getStringExtra(KEY_TASK_ID);
        isFromSubmit = getIntent().getBooleanExtra(IS_FROM_SUBMIT, false);
        schoolId = getIntent().getStringExtra(KEY_SCHOOL_ID);
        classId = getIntent().getStringExtra(KEY_CLASS_ID);
    }

    @Override
    public boolean enabledVisibleToolBar() {
        // The base toolbar is turned off because this page draws its own from
        // ll_task_toolbar_view.
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_childtask_detail;
    }

    @Override
    public int getCoverStatusLayoutResId() {
        // Loading, empty and error layouts are shown over the fl_root view.
        return R.id.fl_root;
    }

    @Override
    protected ChildTaskDetailPresenter initPresenter() {
        // Two side presenters are created here as well: VideoDownLoadPresenter reports through the
        // IVideoDownLoadView callbacks and SchoolFunPresenter reports cloud saves through
        // onFavoritesReturn.
        mVideoDownPresenter = new VideoDownLoadPresenter();
        mVideoDownPresenter.attachView(this);

        mFunModelPresenter = new SchoolFunPresenter(this);
        mFunModelPresenter.setFavoritesView(this);
        return new ChildTaskDetailPresenter();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Order matters: the head view must exist before initRecycleView adds it as the header and
        // before its height is read for the toolbar threshold.
        initViews(view);
        // Paired with MessageUtil.unregister in onDestroy.
        MessageUtil.register(this);
        UmengStats.onEventId(this, "pv_sch_homework");
        // Records this page in the path statistics with the task id.
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.SCH_HOMEWORK, HomeTaskId, "", "3");
        bindHeadView();
        initRecycleView();
        initRefresh();
        commonHandler = new CommonHandler<>(ChildTaskDetailActivity.this);
        showLoadingLayout();
        // First threshold value; onGetTaskDetailSuccess measures again once the header holds the
        // task's content.
        showToolBarHeight = mHeadView.getViewMeasuredHeight();
        // Snapshot compared in onResume.
        isCoursePlaying = AudioPlayManager.getInstance().isPlayingCourse();
        initJzVideoView();
    }

    /**
     * All three toolbar views send clicks to onClick, which handles back and share by view id.
     */
    private void initViews(View view) {
        tvTasktoolbarTitle = (TextView) view.findViewById(R.id.tv_task_title);
        imTasktoolbarBack = (ImageView) view.findViewById(R.id.im_toolbar_back);
        llTaskToolBar = (LinearLayout) view.findViewById(R.id.ll_task_toolbar_view);
        im_toolbar_right = (ImageView) view.findViewById(R.id.im_toolbar_right);
        llTaskToolBar.setOnClickListener(this);
        imTasktoolbarBack.setOnClickListener(this);
        im_toolbar_right.setOnClickListener(this);
    }

    public boolean isFromSubmit = false;

    @Override
    public void initData() {
        // The observer is registered before the local records are read so no upload event of this
        // task is missed; then the first feed page and the task detail are requested. A submit tap
        // does nothing until the detail has set taskInfoBean.
        initUpload();
        autoUploadTaskRecord();
        loadTaskList(true);
        getPresenter().loadTaskDetail(HomeTaskId, schoolId, classId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Course audio that began after this page opened is paused each time the page comes back
        // to the foreground.
        if (!isCoursePlaying && AudioPlayManager.getInstance().isPlayingCourse()) {
            AudioPlayManager.getInstance().pause();
        }
    }

    /**
     * Reads the locally stored upload records of this task.
     */
    private void autoUploadTaskRecord() {
        Log.i(TAG, "autoUploadTaskRecord ");
        // The answer arrives in onGetLoadingLifeByDbSuc or onGetLoadingTaskByFail, and
        // isGetDbDataFromSubmit decides whether it feeds the list or the submit flow.
        if (getPresenter() != null) {
            getPresenter().getLoadingLifeByDb(HomeTaskId);
        }
    }


    @Override
    public void onGetLoadingLifeByDbSuc(List<BrandDBBean> brandDBBeanList) {
        // One database query serves two callers, so the flag is cleared before judgeSubmit runs,
        // and the next result goes to the list again.
        if (isGetDbDataFromSubmit) {
            isGetDbDataFromSubmit = false;
            judgeSubmit(brandDBBeanList);
        } else {
            AddToFeedList(brandDBBeanList);
        }

    }

    /**
     * Does nothing once this page has seen a successful upload or a repeat submission, so local
     * records are not added back into the feed after that.
     */
    private void AddToFeedList(List<BrandDBBean> brandDBBeanList) {
        if (!isTaskSuc && !isTaskRepeatSubmit) {
            if (brandDBBeanList != null && brandDBBeanList.size() > 0) {
                for (BrandDBBean brandDBBean : brandDBBeanList) {

                    LogUtil.error(TAG, "onGetLoadingLifeByDbSuc() getUploadState" + brandDBBean.getUploadState());

                    // Records with upload state 3 are never shown.
                    if (brandDBBean.getUploadState() == 3) {
                        continue;
                    }

                    UploadDataBean uploadDataBean = dbTransformationUploadBean(brandDBBean);

                    // failed records are only shown when coming from the submit page
                    if (brandDBBean.getUploadState() == 2) {
                        if (isFromSubmit) {
                            getPresenter().handleUploadStatus(brandDBBean.getTaskID(), uploadDataBean, brandDBBean.getUploadState(), allDatas);
                        }
                    } else {
                        getPresenter().handleUploadStatus(brandDBBean.getTaskID(), uploadDataBean, brandDBBean.getUploadState(), allDatas);
                    }
                }
            }
        }
    }

    private boolean isFirstGetDetails = true;
    /**
     * Picks the stored submission to continue. When several records qualify the loop keeps
     * overwriting, so the last record that is not state 3 wins; with no such record mUploadBean
     * and localTaskId keep their earlier values. A null list clears both so a fresh submission is
     * built.
     */
    private void judgeSubmit(List<BrandDBBean> brandDBBeanList) {
        if (brandDBBeanList == null) {
            mUploadBean = null;
            localTaskId = "";
            SubmitData();
            return;
        }

        if (brandDBBeanList != null && brandDBBeanList.size() > 0) {

            for (BrandDBBean brandDBBean : brandDBBeanList) {

                LogUtil.error(TAG, "onGetLoadingLifeByDbSuc() getUploadState" + brandDBBean.getUploadState());

                if (brandDBBean.getUploadState() == 3) {
                    continue;
                }

                mUploadBean = dbTransformationUploadBean(brandDBBean);
                localTaskId = brandDBBean.getTaskID();
            }
        }

        SubmitData();

    }

    @Override
    public void onGetLoadingTaskByFail() {
        // A failed read only matters for the submit flow, where it falls back to a fresh
        // submission; a failed read for the list changes nothing.
        if (isGetDbDataFromSubmit) {
            isGetDbDataFromSubmit = false;
            mUploadBean = null;
            localTaskId = "";
            SubmitData();
        }
    }

    private void initUpload() {
        // Each callback acts only for upload task type 2 whose LifeRecordParam names this page's
        // task and whose baby id equals the current baby's id, or the empty string when no baby is
        // selected; uploads of other tasks or babies are ignored.
        uploadTaskObserver = new UploadObserverAdapter() {
            @Override
            public void onUploadWait(String contentId, UploadDataBean uploadDataBean) {
                super.onUploadWait(contentId, uploadDataBean);
                LogUtil.error(TAG, "childTaskId = " + HomeTaskId + "onUploadWait() taskId=" + contentId);

                // A waiting upload replaces the failed item of an earlier try: when failTaskId is
                // set, that item leaves the feed and the pending tasks before the new item is
                // handled.
                if (uploadDataBean != null && getPresenter() != null && !TextUtils.isEmpty(contentId) && uploadDataBean.getUploadTaskType() == 2) {

                    LifeRecordParam lifeRecordParam = uploadDataBean.getLifeRecordParam();
                    if (lifeRecordParam != null && HomeTaskId.equals(uploadDataBean.getLifeRecordParam().getTaskId()) && lifeRecordParam.getBabyId().equals(UserManager.getInstance().getCurrentBaby() != null ? UserManager.getInstance().getCurrentBaby().getBabyuid() : "")) {
                        // Submitting is blocked while an upload of this task is queued or running;
                        // setSubmitStatus turns the button back on from the task state later.
                        tvSubmit.setEnabled(false);

                        if (!TextUtils.isEmpty(failTaskId)) {
                            getPresenter().removeTaskFromList(allDatas, failTaskId);
                            getPresenter().removeTaskById(getPresenter().getPendingTasks(), failTaskId);
                        }

                        getPresenter().handleUploadLifeRecord(contentId, uploadDataBean, allDatas);
                        // Event values given to uploadProgressHolder follow the callbacks: 0 from
                        // wait, 1 from start, 4 from progress, 3 from success and 2 from failure,
                        // with -1 used elsewhere for a plain refresh.
                        uploadProgressHolder(0);
                    }
                }
            }

            @Override
            public void onUploadStart(String taskId, UploadDataBean uploadDataBean) {
                LogUtil.error(TAG, "onUploadStart() taskId=" + taskId);

                if (getPresenter() != null && uploadDataBean.getUploadTaskType() == 2) {

                    LifeRecordParam lifeRecordParam = uploadDataBean.getLifeRecordParam();
                    if (lifeRecordParam != null && HomeTaskId.equals(uploadDataBean.getLifeRecordParam().getTaskId()) && lifeRecordParam.getBabyId().equals(UserManager.getInstance().getCurrentBaby() != null ? UserManager.getInstance().getCurrentBaby().getBabyuid() : "")) {
                        tvSubmit.setEnabled(false);
                        // Reset so the block does not show the previous upload's percent.
                        currentUploadProgress = 0;
                        getPresenter().handleUploadLifeRecord(taskId, uploadDataBean, allDatas);
                        uploadProgressHolder(1);
                    }

                }
            }

            @Override
            public void onUploadProcess(String taskId, int percent, UploadDataBean uploadDataBean) {
                super.onUploadProcess(taskId, percent, uploadDataBean);
                LogUtil.info(TAG, "onUploadProcess() taskId=" + taskId + "    percent=" + percent);

                if (getPresenter() != null && uploadDataBean.getUploadTaskType() == 2) {

                    LifeRecordParam lifeRecordParam = uploadDataBean.getLifeRecordParam();
                    if (lifeRecordParam != null && HomeTaskId.equals(uploadDataBean.getLifeRecordParam().getTaskId()) && lifeRecordParam.getBabyId().equals(UserManager.getInstance().getCurrentBaby() != null ? UserManager.getInstance().getCurrentBaby().getBabyuid() : "")) {
                        tvSubmit.setEnabled(false);
                        // Only the percent and the block row change on progress; the feed list
                        // itself is not rebuilt.
                        currentUploadProgress = percent;
                        uploadProgressHolder(4);
                    }
                }
            }

            @Override
            public void onUploadSuccess(String contentId, UploadDataBean uploadDataBean) {
                super.onUploadSuccess(contentId, uploadDataBean);
                LogUtil.info(TAG, "onUploadSuccess() taskId=" + contentId);
                if (getPresenter() == null) {
                    initPresenter();
                }
                if (uploadDataBean != null && getPresenter() != null && uploadDataBean.getUploadTaskType() == 2) {

                    LifeRecordParam lifeRecordParam = uploadDataBean.getLifeRecordParam();

                    if (lifeRecordParam != null && HomeTaskId.equals(uploadDataBean.getLifeRecordParam().getTaskId()) && lifeRecordParam.getBabyId().equals(UserManager.getInstance().getCurrentBaby() != null ? UserManager.getInstance().getCurrentBaby().getBabyuid() : "")) {

                        // isTaskSuc keeps AddToFeedList from adding local records again after this
                        // success.
                        isTaskSuc = true;
                        upLoadTaskSuccess(uploadDataBean);

                        // Cleared so the next submit tap builds a fresh submission instead of
                        // continuing this one.
                        mUploadBean = null;
                        localTaskId = "";

                        // The local record is deleted and the task removed from the running list
                        // before detail and feed reload, so the refreshed feed and the progress
                        // block count one task fewer.
                        getPresenter().deleteUploadRecord(contentId);
                        getPresenter().removeTaskById(getPresenter().getTasks(), contentId);
                        getPresenter().loadTaskDetail(HomeTaskId, schoolId, classId);
                        loadTaskList(true);
                        uploadProgressHolder(3);
                    }
                }
            }

            @Override
            public void onUploadFailure(String contentId, int strErrCode, String strErrMsg, UploadDataBean uploadDataBean) {
                super.onUploadFailure(contentId, strErrCode, strErrMsg, uploadDataBean);
                LogUtil.error(TAG, "onUploadFailure() contentId=" + contentId);

                if (getPresenter() != null && uploadDataBean != null && uploadDataBean.getUploadTaskType() == 2) {

                    LifeRecordParam lifeRecordParam = uploadDataBean.getLifeRecordParam();

                    if (lifeRecordParam != null) {
                        if (HomeTaskId.equals(uploadDataBean.getLifeRecordParam().getTaskId()) && lifeRecordParam.getBabyId().equals(UserManager.getInstance().getCurrentBaby() != null ? UserManager.getInstance().getCurrentBaby().getBabyuid() : "")) {
                            // isFaile makes later feed refreshes and new notes show the failed
                            // state; failTaskId lets the next waiting upload take this failed item
                            // out.
                            isFaile = true;
                            failTaskId = contentId;

                            submitFailEv(uploadDataBean);

                            // The failed upload becomes the stored submission, so a submit tap can
                            // continue it, until the next database read replaces these values.
                            mUploadBean = uploadDataBean;
                            localTaskId = contentId;

                            SpecialFailureHandle(contentId, strErrCode, strErrMsg);
                        }
                    }
                }
            }
        };
        UploadManager2.getInstance().addObserver(uploadTaskObserver);
    }


    /**
     * Three outcomes. Codes 16002, 16006, 16007 and 16008 drop the item from the pending tasks and
     * from the feed and set isTaskRepeatSubmit; 16001 drops it from the pending tasks and covers
     * the page with the deleted-task layout; any other code marks the feed item with status 2 and
     * keeps it pending. Every path then refreshes the submit button, drops the id from the running
     * tasks, redraws the list and sends event 2 to the progress block.
     */
    private void SpecialFailureHandle(String contentId, int strErrCode, String strErrMsg) {

        ChildTaskBaseMultiTypeBean awemeBean = null;

        if (16002 == strErrCode || 16006 == strErrCode || 16007 == strErrCode || 16008 == strErrCode) {

            getPresenter().removeTaskById(getPresenter().getPendingTasks(), contentId);

            ToastUtils.showGlobalToast(strErrMsg);
            isTaskRepeatSubmit = true;
            // isTaskRepeatSubmit also stops AddToFeedList from adding local records from now on.
            updateFeedList(contentId);

        } else
            // 16001: the task has been deleted
            if (16001 == strErrCode) {

                getPresenter().removeTaskById(getPresenter().getPendingTasks(), contentId);
                ToastUtils.showGlobalToast(strErrMsg);

                showCustomLayout(R.layout.error_task_delete, null, null);

            } else {
                // mark the item as failed and keep it as a pending task
                awemeBean = getPresenter().updateTaskUploadStatus(allDatas, contentId, 2);
                getPresenter().addPendingTask(awemeBean);
            }

        // taskInfoBean may still be null here, in which case setSubmitStatus returns without
        // change.
        setSubmitStatus(taskInfoBean);
        getPresenter().removeTaskById(getPresenter().getTasks(), contentId);

        notifyAllDataChanged();
        uploadProgressHolder(2);
    }

    /**
     * Removes the item with the given content id from the feed.
     *
     * @param contentId
     */
    private void updateFeedList(String contentId) {

        // Removing inside the for-each is followed at once by break, so the iterator is not
        // advanced after the list changed. If that leaves the list empty, a MultiStateViewBean(2)
        // row is added, the same empty state used for an empty feed.
        for (BaseTypeBean baseTypeBean : allDatas) {
            if (baseTypeBean instanceof ChildTaskBaseMultiTypeBean) {
                if (contentId.equals(((ChildTaskBaseMultiTypeBean) baseTypeBean).getContentId())) {
                    allDatas.remove(baseTypeBean);

                    if (allDatas.size() <= 0) {
                        MultiStateViewBean multiStateViewBean = new MultiStateViewBean(2);
                        allDatas.add(multiStateViewBean);
                    }

                    addFeedData();
                    break;
                }
            }
        }
    }

    /**
     * Reports a failed submission.
     */
    private void submitFailEv(UploadDataBean uploadDataBean) {

        // Only the image count is reported, 0 when there is no content or no image list; for
        // example three images send "3".
        HomeWorkContent homeWorkContent = uploadDataBean.getHomeWorkContent();

        ArrayList<PublishRecordImageBean> images = null;

        if (homeWorkContent != null) {
            images = homeWorkContent.getImages();
        }

        int count = !CollectionUtils.isEmpty(images) ? images.size() : 0;
        HomeworkStatistics.sendSubmitHomeworkFail(StatisticsEventKeys.SUBMIT_HOMEWORK, "", "", String.valueOf(count));
    }

    /**
     * Upload succeeded.
     */
    private void upLoadTaskSuccess(UploadDataBean uploadDataBean) {

        // Sends the success statistic, may show the operate dialog, then posts a TaskInfoListBean
        // with action upload_task_success and the task and class ids through MessageUtil; a null
        // bean does nothing.
        if (uploadDataBean != null) {

            HomeWorkContent homeWorkContent = uploadDataBean.getHomeWorkContent();

            ArrayList<PublishRecordImageBean> images = null;

            if (homeWorkContent != null) {
                images = homeWorkContent.getImages();
            }

            int count = !CollectionUtils.isEmpty(images) ? images.size() : 0;

            HomeworkStatistics.sendSubmitHomeworkSuc(StatisticsEventKeys.SUBMIT_HOMEWORK, "", "", String.valueOf(count));


            showUploadDataDialog(uploadDataBean);

            // notify other pages of the submitted task
            ChildTaskListBean.TaskInfoListBean taskInfoListBean = new ChildTaskListBean.TaskInfoListBean();

            taskInfoListBean.setAction("upload_task_success");

            LifeRecordParam lifeRecordParam = uploadDataBean.getLifeRecordParam();
            if (lifeRecordParam != null) {
                taskInfoListBean.setTaskId(lifeRecordParam.getTaskId());
                taskInfoListBean.setClassId(lifeRecordParam.getClassId());
            }
            MessageUtil.post(taskInfoListBean);
        }
    }

    private ExtendDialog extendDialog;
    /**
     * Shows nothing unless the commit bean exists, its isShowPopup is not 0 and it carries a link.
     * Only the ll_wx view reacts, sharing the link and closing the dialog; the dialog is kept in
     * extendDialog, the same field the share sheet uses.
     */
    private void showUploadDataDialog(UploadDataBean bean){
        OperateConfig config = new OperateConfig();
        ChildTaskCommitBean taskCommitBean = bean.getTaskCommitBean();
        if (taskCommitBean == null) return;
        if (taskCommitBean.getIsShowPopup() == 0) return;
        config.setTitle(taskCommitBean.getTitle());
        config.setContent(taskCommitBean.getSubTitle());
        config.setImagUrl(taskCommitBean.getLikeIcon());
        final ChildTaskCommitBean.LinkBean linkBean = taskCommitBean.getLink();
        if (linkBean == null) return;
        extendDialog = OperateDialogManager.getInstance().showOperateDialog(this, config, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.ll_wx:
                        showDlgShare(linkBean);
                        extendDialog.dismiss();
                        break;
                }
            }
        });


    }

    /**
     * A missing image, or one with an empty url, is passed as an empty image url. Cancel and error
     * are ignored; only a successful share sends the invite statistics.
     */
    public void showDlgShare(ChildTaskCommitBean.LinkBean link) {
        if (link != null) {
            String imageUrl = "";
            if (link.getImage() != null){
                imageUrl = TextUtils.isEmpty(link.getImage().getImageUrl()) ? "" : link.getImage().getImageUrl();
            }
            CommonUtils.shareToWeixinWithListener(this, link.getUrl(), imageUrl, link.getTitle(), link.getSubTitle(), new ShareTools.ShareStateListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onShareSucc(ShareData shareData) {
                    SBApplication.getInstance();
                    UmengStats.onEventParam(Core.getContext(), "ev_invite_step2_weixin_suc", "growth");
                    InviteFamilyTracker.reportStep2WeixinSuccess(28);
                }

                @Override
                public void onShareError(ShareData shareData) {

                }
            });

        }
    }

    /**
     * Updates the upload progress item.
     *
     * @param uploadEvent
     */
    public void uploadProgressHolder(int uploadEvent) {
        // Chooses the progress block content from the presenter's two lists. With running tasks it
        // shows their count, currentUploadProgress and the given event; with only pending tasks it
        // shows 0 running, 0 percent, the pending count and event -1; with neither it removes the
        // block. Example: one running upload at 40 percent gives taskCount 1 and progress 40.
        if (getPresenter() != null) {
            if (getPresenter().getTasks().size() > 0) {
                LogUtil.info(TAG, "getPresenter().getUploadDatas().size()" + getPresenter().getTasks().size());
                refreshBrandProgress(getPresenter().getTasks().size(), currentUploadProgress, 0, uploadEvent);
            } else if (getPresenter().getPendingTasks().size() > 0) {
                LogUtil.info(TAG, "getPresenter().getUploadFailDatas().size()" + getPresenter().getPendingTasks().size());
                refreshBrandProgress(getPresenter().getTasks().size(), 0, getPresenter().getPendingTasks().size(), -1);
            } else {
                removeBrandProgress();
                LogUtil.info(TAG, "removeBrandProgress");
            }
        }
    }

    /**
     * Adds the upload progress item or refreshes the existing one.
     *
     * @param uploadFialCount
     * @param uploadEvent
     */
    public void refreshBrandProgress(int taskCount, int progress, int uploadFialCount, int uploadEvent) {

        // A new bean means block 1 is not in the adapter yet, so it is added; otherwise the
        // block's row is located in the adapter data and only that row is redrawn, and nothing
        // happens when it is not found.
        boolean isNew = updateProgressBean(taskCount, progress, uploadFialCount, uploadEvent);

        if (isNew) {
            addBrandProgress();
        } else if (getPresenter() != null) {
            int position = getPresenter().findBrandProgressIndex(mAdapter.getData());
            LogUtil.error(TAG, "addBrandProgress = update " + position);
            if (position != -1) {
                notifyItemDataByPos(position);
            }
        }
    }

    public void removeBrandProgress() {
        LogUtil.info(TAG, "removeBrandProgress");
        // Nulling the bean after removing block 1 makes the next refreshBrandProgress add the
        // block again instead of updating a row that no longer exists.
        removeBlockData(1);
        brandProgressBean = null;
    }

    // returns true when the progress bean was newly created
    public boolean updateProgressBean(int taskCount, int progress, int uploadFialCount, int uploadEvent) {
        // All four values are overwritten on each call, so the block always reflects the latest
        // counts and event.
        boolean isNew = false;

        if (brandProgressBean == null) {
            brandProgressBean = new TaskBrandProgressBean();
            isNew = true;
        }

        brandProgressBean.setTaskCount(taskCount);
        brandProgressBean.setProgress(progress);
        brandProgressBean.setUploadStatus(uploadEvent);
        brandProgressBean.setUploadFialCount(uploadFialCount);

        return isNew;
    }


    private void initRecycleView() {

        // The adapter shows the head view as a header above the data blocks; positions handed to
        // the callbacks exclude the header, which is why notifyItemDataByPos adds
        // getHeaderLayoutCount.
        mAdapter = new ChildTaskDetailAdpter<>();
        mAdapter.addHeaderView(mHeadView);
        mAdapter.setOnItemHolderClickListener(this);
        mAdapter.setOnItemChildHolderClickListener(this);
        mAdapter.setOnShowPhotoListener(this);

        mAdapter.setTaskCourseOnItemListener(this);
        mAdapter.setOnMultiStateViewClickListener(this);
        mAdapter.setOnMorePicListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(ChildTaskDetailActivity.this));
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // Change animations are turned off so the frequent notifyItemChanged calls for progress
        // and likes redraw rows without a cross-fade.
        simpleItemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickEventListener(new BaseRecyclerAdapter.OnItemClickEventListener() {
            @Override
            public void onClickEvent(BaseViewHolder holder, Object data, View view, int layoutPosition, int eventType, Map contentParam) {

                // Event types from the adapter: 1 replies to a comment, 2 long-presses a comment,
                // 3 and 4 go to JumpUtils.jumpCommentLike and jumpComment, 5 opens the item and 6
                // long-presses the content text.
                switch (eventType) {
                    case 1:
                        onCommentItemClick(holder, view, layoutPosition, contentParam);
                        break;
                    case 2:
                        onCommentItemLongClick(view, contentParam, layoutPosition);
                        break;
                    case 3:
                        JumpUtils.jumpCommentLike(ChildTaskDetailActivity.this, contentParam, layoutPosition);
                        break;
                    case 4:
                        JumpUtils.jumpComment(ChildTaskDetailActivity.this, contentParam, layoutPosition);
                        break;

                    case 5:
                        BaseTypeBean multiTypeBean = (BaseTypeBean) FeedDisplayUtils.getParam(contentParam, "BaseMultiTypeParam");
                        jumpItemTo(multiTypeBean);
                        break;
                    case 6:
                        onLongClickContent(view, contentParam, layoutPosition);
                        break;
                }
            }
        });

        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // listY sums dy since the last detail load, tracking the list's offset; once it
                // reaches the header height the toolbar turns white and shows the title. Example:
                // header 600 px, scrolls of 400 and 250 give listY 650, so the title appears.
                listY += dy;
                setChangeToolbar(listY >= showToolBarHeight);
                LogUtil.info(TAG, "OnScrollListener  listY = " + listY + "---showToolBarHeight--" + showToolBarHeight);
            }
        };
        recyclerView.addOnScrollListener(mOnScrollListener);
    }

    private void setChangeToolbar(boolean visible) {
        // Below the threshold the title is invisible but keeps its space and the bar is
        // transparent.
        tvTasktoolbarTitle.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        llTaskToolBar.setBackgroundColor(visible?getResources().getColor(com.bridarex.R.color.white):getResources().getColor(com.bridarex.R.color.transparent));
    }

    // current vertical scroll offset of the list
    private int listY;
    /**
     * Must run before initRecycleView, which adds mHeadView as the adapter header.
     */
    private View bindHeadView() {
        mHeadView = new ChildTaskDetailHeadView(this);
        mHeadView.setLabelClickListener(this);
        mHeadView.setOnTextLongClickListener(this);
        return mHeadView;
    }

    private void initRefresh() {
        // Pull to refresh reloads both the first feed page and the task detail; load more only
        // asks for the next feed page.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadTaskList(true);
                getPresenter().loadTaskDetail(HomeTaskId, schoolId, classId);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadTaskList(false);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * isAddArticle and isAddCourse stop the recommended blocks from being inserted twice within
     * one refresh cycle; loadTaskList(true) resets both.
     */
    private boolean isAddArticle;
    private boolean isAddCourse;
    /**
     * isTaskSuc and isTaskRepeatSubmit are set by the upload callbacks and not reset anywhere in
     * this activity; once either is set, local records are no longer added to the feed.
     */
    private boolean isTaskSuc;
    private boolean isFaile;
    private boolean isTaskRepeatSubmit;
    private String failTaskId;

    /**
     * Loads the task feed list.
     */
    private void loadTaskList(boolean isRefresh) {
        // A refresh stops note audio from this source, clears the feed block through
        // setNoCommonViewHolder(0), lets recommendations be added again and turns load more back
        // on; a load-more call only asks for the next page. Results come back through
        // onGetTaskListSuccess or onGetTaskListFail with the same isRefresh.
        if (isRefresh) {
            onRefreshStopAudioNotePlay();
            setNoCommonViewHolder(0);
            isAddArticle = false;
            isAddCourse = false;
            smartRefreshLayout.setNoMoreData(false);
        }
        getPresenter().getTaskList(HomeTaskId, schoolId, classId, isRefresh);
    }

    /**
     * Code 16001 shows no toast; other codes show errMsg. A state row is added only when the feed
     * is empty: code 3 gives state 2, 4 gives state 3 and anything else state 1, so rows already
     * shown stay after a failed load more.
     */
    private void onHandleError(int errCode, String errMsg) {
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        hideProgressDialog();
        refreshComplete();
        if (16001 != errCode) {
            ToastUtils.showGlobalToast(errMsg);
        }
        switch (errCode) {
            case 3:
                if (allDatas.size() <= 0) {
                    allDatas.add(new MultiStateViewBean(2));
                    addFeedData();
                }
                break;
            case 4:
                if (allDatas.size() <= 0) {
                    allDatas.add(new MultiStateViewBean(3));
                    addFeedData();
                }
                break;
            default:
                if (allDatas.size() <= 0) {
                    allDatas.add(new MultiStateViewBean(1));
                    addFeedData();
                }
                break;
        }
    }

    private void notifyAllDataChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Ends refresh and load-more.
     */
    private void refreshComplete() {
        // Both are ended because this is called after either kind of request.
        smartRefreshLayout.finishRefresh(true);
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * Load-more finished, no further page.
     */
    private void loadMoreEnd() {
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onGetTaskDetailSuccess(TaskInfoBean taskInfoBean) {
        // listY restarts at 0 so the toolbar threshold is compared only against scrolling done
        // after this load.
        listY = 0;

        hideStatusLayout();
        // A null detail shows the empty layout and hides the share icon; taskInfoBean then keeps
        // its earlier value.
        if (taskInfoBean == null) {
            im_toolbar_right.setVisibility(View.GONE);
            showEmptyLayout();
        } else {
            this.taskInfoBean = taskInfoBean;


            // checkHasShareIcon also rebuilds moreDataList, so the share sheet uses choices
            // matching this detail.
            im_toolbar_right.setVisibility(checkHasShareIcon() ? View.VISIBLE : View.INVISIBLE);

            // The page-view statistic with env 1 is sent only for the first detail; onDestroy
            // sends env 0.
            if (isFirstGetDetails){
                isFirstGetDetails = false;
                pvEvent(1);
            }

            mHeadView.initData(taskInfoBean);
            tvTasktoolbarTitle.setText(taskInfoBean.getTitle());
            // Measured again now that the header shows this task's content.
            showToolBarHeight = mHeadView.getViewMeasuredHeight();
            setSubmitStatus(this.taskInfoBean);
        }
    }

    /**
     * Updates the submit button from the task state.
     *
     * @param taskInfoBean
     */
    private void setSubmitStatus(TaskInfoBean taskInfoBean) {
        // Task status "0" goes to TaskIng; any other status shows a finished label, the true
        // variant when progress state is "1" and the false variant otherwise.
        if (taskInfoBean == null) return;
        if ("0".equals(taskInfoBean.getTaskStatus())) {
            TaskIng(taskInfoBean);
        } else {
            if ("1".equals(taskInfoBean.getProgressState())) {
                submitFinishStatus(true);
            } else {
                submitFinishStatus(false);
            }
        }
    }

    /**
     * With progress state "0": task type 0 is finished after any submission; other types are
     * finished when submitCount equals totalCount, otherwise the button is enabled with a blue
     * label built around submitCount + 1, unless today is already complete, which shows a grey
     * disabled label. Example: submitCount 2 of totalCount 5 and not done today gives a label with
     * 3. Any other progress state is finished.
     */
    private void TaskIng(TaskInfoBean taskInfoBean) {
        if (taskInfoBean == null) return;
        if ("0".equals(taskInfoBean.getProgressState())) {

            if (taskInfoBean.getTaskType() == 0) {
                if (taskInfoBean.getSubmitCount() != 0) {
                    submitFinishStatus(true);
                } else {
                    tvSubmit.setText("\u53bb\u5b8c\u6210");
                    tvSubmit.setBackgroundColor(getResources().getColor(R.color.blue2));
                    tvSubmit.setEnabled(true);
                }
            } else {

                if (taskInfoBean.getSubmitCount() == taskInfoBean.getTotalCount()) {
                    submitFinishStatus(true);
                } else {
                    if (taskInfoBean.getIsTodayComplete() == 0) {
                        tvSubmit.setText("\u7b2c" + (taskInfoBean.getSubmitCount() + 1) + "\u6b21\u6253\u5361");
                        tvSubmit.setBackgroundColor(getResources().getColor(R.color.blue2));
                        tvSubmit.setEnabled(true);
                    } else {
                        tvSubmit.setText("\u4eca\u65e5\u5df2\u6253\u5361");
                        tvSubmit.setBackgroundColor(getResources().getColor(R.color.gray));
                        tvSubmit.setEnabled(false);
                    }
                }
            }

        } else {
            submitFinishStatus(true);
        }
    }

    /**
     * Both variants disable the button and turn it grey; only the text differs.
     */
    public void submitFinishStatus(boolean isFinished) {
        if (isFinished) {
            tvSubmit.setText("\u5df2\u5b8c\u6210");
        } else {
            tvSubmit.setText("\u4efb\u52a1\u5df2\u7ed3\u675f");
        }
        tvSubmit.setBackgroundColor(getResources().getColor(R.color.gray));
        tvSubmit.setEnabled(false);
    }

    @Override
    public void statusLayoutRetry(View view) {
        super.statusLayoutRetry(view);
        // Retry repeats the same requests as initData, minus the upload setup.
        showLoadingLayout();
        loadTaskList(true);
        getPresenter().loadTaskDetail(HomeTaskId, schoolId, classId);
    }

    @Override
    public void onGetTaskFail(int errorCode, String msg) {

        if (errorCode == 4) {
            showNetErrorLayout();
        } else if (16001 == errorCode) {
            showCustomLayout(R.layout.error_task_delete, null, null);
        } else if (errorCode == 3) {
            showEmptyLayout();
        } else {
            showLoadErrorLayout();
        }
    }

    @Override
    public void onGetTaskListSuccess(boolean isRefresh, ChildTaskDynamicListBean data, boolean hasMore) {
        // Any earlier state row is removed first so it never sits beside real feed rows.
        removeExceptionHolder();
        hideProgressDialog();
        refreshComplete();

        if (isRefresh) {
            // On refresh the title block is re-added and allDatas is rebuilt before the new page
            // is appended.
            addTitleHolder();

            if (isFirstGetFeedData) {
                // keep only the locally uploading items on the first load
                List<BaseTypeBean> brandProgress = new ArrayList<>();
                // The first time, only rows marked as upload content are kept, which AddToFeedList
                // may already have added from the database.
                for (BaseTypeBean baseTypeBean : allDatas) {
                    if (baseTypeBean instanceof ChildTaskBaseMultiTypeBean) {
                        if (((ChildTaskBaseMultiTypeBean) baseTypeBean).isUploadContent()) {
                            brandProgress.add(baseTypeBean);
                        }
                    }
                }

                allDatas.clear();
                allDatas.addAll(0, brandProgress);
            } else {
                allDatas.clear();
                // Later refreshes rebuild upload rows from the presenter's running tasks for this
                // task and empty the pending list.
                getPresenter().getPendingTasks().clear();
                allDatas.addAll(0, getPresenter().getTasksByTaskId(HomeTaskId));
            }
            isFirstGetFeedData = false;

            // Event 2 keeps the failed look on the progress block if an upload of this task failed
            // earlier; -1 refreshes it without an event.
            if (!isFaile) {
                uploadProgressHolder(-1);
            } else {
                uploadProgressHolder(2);
            }
        }

        // An empty page with rows already present ends load more; with no rows it shows the empty
        // state row.
        if (CollectionUtils.isEmpty(data.getFeedList())) {

            if (allDatas.size() > 0) {
                loadMoreEnd();
            } else {
                allDatas.add(new MultiStateViewBean(2));
            }

            addFeedData();

        } else {

            allDatas.addAll(data.getFeedList());
            addFeedData();

            // addCourseAndArticle publishes the feed block again after inserting.
            if (addCourseAndArticle(data)) {
            }
        }
    }

    /**
     * Runs only while neither block has been inserted in this refresh cycle. It keeps the last
     * article and the last course entry of the recommend list and inserts each at its position
     * when that position is inside the current list; a null list or a null entry returns before
     * any insertion or publish.
     */
    private boolean addCourseAndArticle(ChildTaskDynamicListBean dataRecRevise) {
        if (!isAddArticle && !isAddCourse) {

            List<BaseTypeBean> recommondList = dataRecRevise.getRecommendList();

            if (recommondList == null) return true;

            int articlePosition = 0;
            int coursePosition = 0;

            List<ChildTaskArticleBean.ListBean> articleList = null;
            List<ChildTaskCourseBean.ListBean> courseList = null;
            ChildTaskCourseBean courseBean = null;

            for (int i = 0; i < recommondList.size(); i++) {
                if (recommondList.get(i) == null) return true;

                if (recommondList.get(i) instanceof ChildTaskArticleBean) {
                    articlePosition = ((ChildTaskArticleBean) recommondList.get(i)).getPosition();
                    articleList = ((ChildTaskArticleBean) recommondList.get(i)).getList();
                }

                if (recommondList.get(i) instanceof ChildTaskCourseBean) {
                    coursePosition = ((ChildTaskCourseBean) recommondList.get(i)).getPosition();
                    courseList = ((ChildTaskCourseBean) recommondList.get(i)).getList();
                    courseBean = (ChildTaskCourseBean) recommondList.get(i);
                }
            }

            // insert the earlier block first and shift the later position by what was inserted
            int size = allDatas.size();
            boolean isHasArticle;

            // The block with the smaller position is inserted first, and the later position is
            // shifted by the rows just added. Example: 10 items, 3 articles at 2, course at 5. The
            // article title goes to 2 and the articles to 3 to 5, and the course title goes to 5 +
            // 4 = 9.
            if (articlePosition <= coursePosition) {
                // The later block is considered only when the earlier one's position was inside
                // the list, and its own position is compared with the size from before any
                // insertion.
                if (articlePosition < size) {
                    isHasArticle = addArticle(articlePosition, articleList);
                    if (coursePosition < size) {
                        addCourse(isHasArticle ? coursePosition + articleList.size() + 1 : coursePosition, courseList, courseBean);
                    }
                }


            } else {

                if (coursePosition < size) {
                    isHasArticle = addCourse(coursePosition, courseList, courseBean);
                    if (articlePosition < size) {
                        // A course block is a title plus one course bean, so the article position
                        // shifts by 2.
                        addArticle(isHasArticle ? articlePosition + 2 : articlePosition, articleList);
                    }
                }
            }
        }

        addFeedData();
        return false;
    }

    /**
     * Returns true only when rows were inserted, which tells the caller to shift the other block's
     * position; an empty list or an article block already present gives false.
     */
    private boolean addArticle(int articlePosition, List<ChildTaskArticleBean.ListBean> articleList) {
        boolean isHasArticle = true;

        if (articleList == null || articleList.size() == 0) {
            isHasArticle = false;
        } else {
            if (!isAddArticle){
                TaskTitleBean articleTitleBean = new TaskTitleBean();
                articleTitleBean.setTitle(getResources().getString(R.string.task_article_title));
                // The title goes at articlePosition and the articles follow it, so the block takes
                // articleList.size() + 1 rows.
                allDatas.add(articlePosition, articleTitleBean);
                allDatas.addAll(articlePosition + 1, articleList);
                isAddArticle = true;
            } else {
                isHasArticle = false;
            }
        }

        return isHasArticle;
    }

    /**
     * Inserts a title row and the whole ChildTaskCourseBean as a single row, not its list entries;
     * returns true only when it inserted.
     */
    private boolean addCourse(int coursePosition, List<ChildTaskCourseBean.ListBean> courseList, ChildTaskCourseBean courseBean) {
        boolean isHasCourse = true;

        if (courseList == null || courseList.size() == 0) {
            isHasCourse = false;
        } else {
            if (!isAddCourse){
                isAddCourse = true;
                TaskTitleBean courseTitleBean = new TaskTitleBean();
                courseTitleBean.setTitle(getResources().getString(R.string.task_course_title));
                allDatas.add(coursePosition, courseTitleBean);
                allDatas.add(coursePosition + 1, courseBean);
            }else {
                isHasCourse = false;
            }
        }

        return isHasCourse;
    }

    @Override
    public void onGetTaskListFail(boolean isRefresh, int errCode, String errMsg) {
        if (isRefresh) {
            addTitleHolder();
        }

        isFirstGetFeedData = false;
        removeExceptionHolder();
        hideProgressDialog();
        refreshComplete();
        onHandleError(errCode, errMsg);
    }

    @Override
    public void onReportResult(String message) {
        // Closes the progress dialog opened in showReportDialog before showing the result.
        hideProgressDialog();
        com.quatevex.ui.uibase.utils.ToastUtils.showShort(message);
    }

    @Override
    public void onPublishSuccess(ShareInvitatePopupBean bean, String LRId) {

    }

    @Override
    public void onUploadNote(ChildTaskBaseMultiTypeBean noteBean) {

        // Contract callback that brings a new local item into the list.
        if (noteBean == null || getPresenter() == null) return;

        LogUtil.error(TAG, "onUploadNote() allDatas size =" + allDatas.size() + ";contentId:" + noteBean.getContentId());

        // After a failure the item is shown as failed: running tasks are cleared and it joins the
        // pending tasks, matching the progress block's failed state.
        if (isFaile) {
            noteBean.setUploadStatus(2);
            uploadProgressHolder(2);
            getPresenter().getTasks().clear();
            getPresenter().getPendingTasks().add(noteBean);
        } else {
            uploadProgressHolder(-1);
        }

        // The item is put at the top, then the list scrolls to the progress block.
        allDatas.add(0, noteBean);
        removeExceptionHolder();

        addFeedData();
        scrollToPosition();
    }

    /**
     * Rebuilds an UploadDataBean from a database row: file list, content and publish parameters
     * are stored as text and parsed back with DataParserUtil, and the remaining fields are copied;
     * a null row gives null.
     */
    public UploadDataBean dbTransformationUploadBean(BrandDBBean brandDBBean) {
        if (brandDBBean == null) return null;
        UploadDataBean uploadDataBean = new UploadDataBean();

        uploadDataBean.setFileData(DataParserUtil.parseArray(brandDBBean.getFilePath(), FileBean.class));
        uploadDataBean.setContentType(brandDBBean.getContentType());
        uploadDataBean.setUploadFileType(brandDBBean.getTaskFileType());
        uploadDataBean.setUploadTaskType(brandDBBean.getTaskType());
        uploadDataBean.setHomeWorkContent(DataParserUtil.parseObject(brandDBBean.getContent(), HomeWorkContent.class));
        uploadDataBean.setLifeRecordParam(DataParserUtil.parseObject(brandDBBean.getPublishParam(), LifeRecordParam.class));
        uploadDataBean.setVisible(brandDBBean.getVisible());

        return uploadDataBean;
    }

    @Override
    public void updateUploadDate(ChildTaskBaseMultiTypeBean awemeBean) {

        LogUtil.error(TAG, "updateUploadDate() allDatas size =" + allDatas.size() + ";contentId:" + awemeBean.getContentId());

        for (BaseTypeBean baseTypeBean : allDatas) {
            if (baseTypeBean instanceof ChildTaskBaseMultiTypeBean) {
                // The matching row is replaced by awemeBean at the top; break right after the
                // remove keeps the for-each from touching the changed list, and nothing happens
                // when no row matches.
                if (awemeBean.getContentId().equals(((ChildTaskBaseMultiTypeBean) baseTypeBean).getContentId())) {
                    allDatas.remove(baseTypeBean);
                    allDatas.add(0, awemeBean);
                    removeExceptionHolder();
                    addFeedData();
                    break;
                }
            }
        }
    }

    @Override
    public void refreshFeedData() {
        // Redraws every row; the presenter has already changed the data in place.
        if (getPresenter() != null) {
            notifyAllDataChanged();
        }
    }

    /**
     * Scrolls to the upload progress item.
     */
    public void scrollToPosition() {

        // Works on adapter data, which includes the blocks ahead of the feed but not the header
        // view, so the header count is added before scrolling.
        int position = getPresenter().findBrandProgressIndex(mAdapter.getData());

        if (position != -1) {
            // The header count turns the data index into an adapter position.
            position += mAdapter.getHeaderLayoutCount();
            // The animated scroll starts first, then scrollToPositionWithOffset places the row
            // exactly at the top.
            recyclerView.smoothScrollToPosition(position);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Item click.
     *
     * @param holder
     * @param data
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseViewHolder holder, BaseTypeBean data, View view, int position) {
        // Double taps are dropped before anything else.
        if (AppUtils.isDoubleClick()) return;

        if (data == null) return;

        // View types 6 and 7 open article detail, 8 to 11 open the item when it has a task dynamic
        // id, and 39 opens the draft box.
        switch (holder.getItemViewType()) {
            case 6:
            case 7:
                if (data instanceof ChildTaskArticleBean.ListBean) {
                    String openMode = ((ChildTaskArticleBean.ListBean) data).getOpenMode();
                    String originUrl = ((ChildTaskArticleBean.ListBean) data).getOriginUrl();
                    JumpUtils.jumpArticleDetail(getActivity(), openMode, originUrl, ((ChildTaskArticleBean.ListBean) data).getContentId(), ((ChildTaskArticleBean.ListBean) data).getContentType() + "", StatisticsEventKeys.SCH_HOMEWORK, "2", "feed");
                }

                break;
            case 8:
            case 9:
            case 10:
            case 11:
                if (data instanceof ChildTaskBaseMultiTypeBean && !TextUtils.isEmpty(((ChildTaskBaseMultiTypeBean) data).getTaskDynamicId())) {
                    jumpItemTo(data);
                }
                break;

            case 39:
                LogUtil.error(TAG, "\u70b9\u51fb\u4e0a\u4f20\u8fdb\u5ea6\u6761....");
                DraftBoxActivity.start(this);
                break;
        }
    }

    /**
     * Shows a prompt message.
     *
     * @param promptMessage
     */
    @Override
    public void showPromptMessage(String promptMessage) {
        com.quatevex.ui.uibase.utils.ToastUtils.showShort(promptMessage);
    }

    @Override
    public void deleteCommentSuccess() {

    }

    @Override
    public void deleteCommentError(int code, String errMsg) {

    }

    /**
     * Child view click.
     *
     * @param holder
     * @param data
     * @param view
     * @param position
     */

    @Override
    public void onItemChildClick(BaseViewHolder holder, ChildTaskBaseMultiTypeBean data, View view, int position) {
        // Dispatches on the clicked child view id. Most branches drop double taps and only act on
        // items with a task dynamic id; tv_retry restarts the upload by content id when the
        // network is up, and tv_delete posts an UploadDataDeleteEvent that eventUploadDataDelete
        // handles.
        switch (view.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_nickname:
                if (AppUtils.isDoubleClick()) return;
                if (!TextUtils.isEmpty(data.getTaskDynamicId())) {
                    onAvatarClick(data, position);
                }
                break;
            case R.id.iv_like:
                if (AppUtils.isDoubleClick()) return;
                onLikeClick(view, data, position);
                break;
            case R.id.iv_comment:
                if (AppUtils.isDoubleClick()) return;
                if (!com.quatevex.common.utils.NetworkUtils.isNetworkAvailable(Core.getContext())) {
                    ToastUtils.showToast(Core.getContext(), Core.getContext().getString(R.string.network_unavailable));
                    return;
                }
                onCommentClick(view, data, position);
                break;

            case R.id.tv_retry:
                LogUtil.info(TAG, "\u91cd\u8bd5  ==");
                if (NetworkUtil.isNetworkAvailable()) {
                    // With failTaskId empty, the coming onUploadWait leaves this item in place
                    // instead of removing it.
                    failTaskId = "";
                    UploadManager2.getInstance().startHomeWorkUpload(data.getContentId());
                } else {
                    ToastUtils.showGlobalToast("\u7f51\u7edc\u5df2\u65ad\u5f00\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                }

                break;
            case R.id.tv_delete:
                failTaskId = "";
                String contentId = data.getContentId();
                // isFaile is cleared so later refreshes and new notes no longer show the failed
                // state.
                isFaile = false;
                EventBus.getDefault().post(new UploadDataDeleteEvent(contentId, 2));
                break;

            case R.id.item_content_tv:
                if (AppUtils.isDoubleClick()) return;
                if (!TextUtils.isEmpty(data.getTaskDynamicId())) {
                    jumpItemTo(data);
                }
                break;
            case R.id.tv_task_status:
                if (AppUtils.isDoubleClick()) return;
                // The finish record page needs a baby id; items without one ignore the tap.
                if (!StringUtils2.isBlank(data.getBabyId())) {
                    TaskFinishRecordActivity.start(this, HomeTaskId, data.getBabyId(), data.getStudentId(), data.getSchoolId(), data.getClassId());
                }

                break;
            case R.id.im_play:
                if (AppUtils.isDoubleClick()) return;
                if (!TextUtils.isEmpty(data.getTaskDynamicId())) {
                    onClickVideoView(view, data, position);
                }
                break;
            case R.id.ll_progress:
                if (AppUtils.isDoubleClick()) return;
                LogUtil.error(TAG, "\u70b9\u51fb\u4e0a\u4f20\u8fdb\u5ea6\u6761....");
                DraftBoxActivity.start(this);
                break;

            case R.id.ic_audio_play:
            case R.id.ll_play_text:
                if (AppUtils.isDoubleClick()) return;
                if (!TextUtils.isEmpty(data.getTaskDynamicId())) {
                    onClickAudioPlay(view, holder, data, position);
                }
                break;
            case R.id.ll_task_audio:
            case R.id.ll_task_image:
            case R.id.ll_task_text:
            case R.id.ll_task_video:
                if (AppUtils.isDoubleClick()) return;
                if (!TextUtils.isEmpty(data.getTaskDynamicId())) {
                    jumpItemTo(data);
                }
                break;
        }
    }

    /**
     * Opens the detail page of a feed item.
     *
     * @param data
     */
    public void jumpItemTo(BaseTypeBean data) {

        // Opens the content page with the item's content id and type and the item's school id;
        // items without a content id do nothing.
        if (data != null && data instanceof ChildTaskBaseMultiTypeBean) {
            ChildTaskBaseMultiTypeBean awemeBean = (ChildTaskBaseMultiTypeBean) data;

            if (!TextUtils.isEmpty(awemeBean.getContentId())){
                JumpUtils.jumpDsBridgeContent(this, awemeBean.getContentId(), awemeBean.getContentType(), getResources().getString(R.string.life_record_title), 4, ((ChildTaskBaseMultiTypeBean) data).getSchoolId());
            }
        }
    }

    /**
     * Avatar click.
     *
     * @param bean
     * @param position
     */
    private void onAvatarClick(ChildTaskBaseMultiTypeBean bean, int position) {
        if (bean != null && bean instanceof ChildTaskBaseMultiTypeBean) {
            String uid = bean.getUserId();
            // Taps on the listed fixed user ids are ignored; all other users open family detail,
            // with the role type checked by FeedDisplayUtils.isSpecialRole.
            if ("BOPE".equals(uid) || "BOE".equals(uid) || "ZTJY".equals(uid) ||
                    "ZTJY".equals(uid)) {
                return;
            } else {
                JumpUtils.jumpFamilyDetails(ChildTaskDetailActivity.this, FeedDisplayUtils.isSpecialRole(bean.getRoleType() + ""), bean.getUserId(), bean.getBabyId(), bean.getStudentId(), bean.getName());
            }
        }
    }

    private void onCommentClick(View view, BaseTypeBean commonFeedBaseBean, int position) {

        // A plain comment on the item: the statistic uses type "1" and showDlgInput gets no
        // comment item.
        if (commonFeedBaseBean != null && commonFeedBaseBean instanceof ChildTaskBaseMultiTypeBean){
            HomeworkStatistics.sendCommentActive(((ChildTaskBaseMultiTypeBean) commonFeedBaseBean).getTaskId(),StatisticsEventKeys.SCH_HOMEWORK,((ChildTaskBaseMultiTypeBean) commonFeedBaseBean).getTaskId(),"", "1");
        }
        UmengStats.onEventParam(getContext(), "ev_comment_active", "schoolhomework");
        showDlgInput(position, view, null);


    }

    // reply to a comment
    public void onCommentItemClick(BaseViewHolder holder, View view, int position,
                                   Map contentParam) {
        // Both the item and the comment must be present in contentParam under the keys the adapter
        // uses; the reply statistic uses type "2".
        if (!com.quatevex.common.utils.NetworkUtils.isNetworkAvailable(Core.getContext())) {
            ToastUtils.showToast(Core.getContext(), Core.getContext().getString(R.string.network_unavailable));
            return;
        }

        ChildTaskBaseMultiTypeBean multiTypeBean = (ChildTaskBaseMultiTypeBean) FeedDisplayUtils
                .getParam(contentParam, "BaseMultiTypeParam");
        ArticleCommentItem.CommentItem commentItem = (ArticleCommentItem.CommentItem) FeedDisplayUtils
                .getParam(contentParam, "CommentItemParam");

        if (multiTypeBean == null || commentItem == null) {
            return;
        }

        HomeworkStatistics.sendCommentActive(multiTypeBean.getTaskId(),StatisticsEventKeys.SCH_HOMEWORK,multiTypeBean.getTaskId(),"", "2");
        UmengStats.onEventParam(getContext(), "ev_comment_active", "schoolhomework");
        showDlgInput(position, view, commentItem);

    }

    // long press on a comment
    public void onCommentItemLongClick(View view, Map contentParam, int position) {
        // Objects of the wrong type become null instead of failing a cast, and onDeleteComments
        // still runs with them.
        Object multiTypeBeanObj = FeedDisplayUtils.getParam(contentParam, "BaseMultiTypeParam");
        Object commentItemObj = FeedDisplayUtils.getParam(contentParam, "CommentItemParam");
        if (multiTypeBeanObj == null || commentItemObj == null) {
            return;
        }
        ChildTaskBaseMultiTypeBean multiTypeBean = null;
        if (multiTypeBeanObj instanceof ChildTaskBaseMultiTypeBean){
            multiTypeBean = (ChildTaskBaseMultiTypeBean) multiTypeBeanObj;
        }

        ArticleCommentItem.CommentItem commentItem = null;
        if (commentItemObj instanceof ArticleCommentItem.CommentItem){
            commentItem = (ArticleCommentItem.CommentItem) commentItemObj;
        }
        onDeleteComments(view,multiTypeBean,commentItem,position);
    }

    /**
     * Shows the copy / delete / report popup for a comment.
     *
     * @param anchorView
     */
    public void onDeleteComments(final View anchorView, final ChildTaskBaseMultiTypeBean ChildTaskChildTaskBaseMultiTypeBean, final ArticleCommentItem.CommentItem commentItem, final int position) {
        // A new popup is built for every long press; the report entry is hidden only for the
        // current user's own comment.
        copyDeleReportPopup = new CopyDeleReportPopup(ChildTaskDetailActivity.this, anchorView);
        String userId = "";
        if (UserManager.getInstance().getUserInfo() != null) {
            if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserid())) {
                userId = UserManager.getInstance().getUserInfo().getUserid();
            }
        }
        if (!TextUtils.isEmpty(userId) && userId.equals(commentItem != null ? commentItem.getFromUserId() : "")) {
            copyDeleReportPopup.setReport(false);
        } else {
            copyDeleReportPopup.setReport(true);
        }

        int[] pos = new int[2];
        anchorView.getLocationOnScreen(pos);

        int y = pos[1];

        LogUtil.debug(TAG, "onDeleteComments: y = " + y);
        // The Y offset switches to 1 when the anchor's top is less than 52 dp from the screen top,
        // and stays 0 otherwise.
        if (y >= DisplayUtils.dpToPx(ChildTaskDetailActivity.this, 52.0F)) {
            copyDeleReportPopup.setYOffset(0);
        } else {
            copyDeleReportPopup.setYOffset(1);
        }

        copyDeleReportPopup.setListener(new CopyDeleReportPopup.OnCopyDeletReportContentListener() {
            @Override
            public void onCopyContent() {
                CommonUtils.copyToClipboard(ChildTaskDetailActivity.this, commentItem.getContent());
            }


            @Override
            public void onDeletContent() {
                // Delete asks for confirmation; only the right button deletes, the left one just
                // closes.
                BaseCommonDialog commonDialog = new BaseCommonDialog(ChildTaskDetailActivity.this);
                commonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                    @Override
                    public void onLeft() {
                    }

                    @Override
                    public void onRight() {
                        deleteComment(ChildTaskChildTaskBaseMultiTypeBean, commentItem, position);
                    }
                });

                commonDialog.show(getResources().getString(R.string.warm_prompt),getResources().getString(R.string.sure_delete_comment),"\u53d6\u6d88","\u786e\u8ba4");
            }

            @Override
            public void onReportContent() {
                showReportDialog(commentItem.getFromUserId(), commentItem.getId(), ChildTaskChildTaskBaseMultiTypeBean.getContentId());
            }

            @Override
            public void onDismiss() {
                // Undoes the highlight set on the anchor by the adapter.
                anchorView.setBackgroundResource(R.color.transparent);
            }
        });
        copyDeleReportPopup.show();
    }

    /**
     * Deletes a comment.
     *
     * @param bean
     * @param position
     */
    private void deleteComment(final ChildTaskBaseMultiTypeBean bean, final ArticleCommentItem.CommentItem commentItem, final int position) {

        // Checks the network before calling the presenter. On success the statistic type is "2"
        // for someone else's comment and "1" for the user's own, and only that row is redrawn.
        if (!DeviceUtil.isActiveNetworkConnected(this)) {
            com.quatevex.ui.uibase.utils.ToastUtils.showShort(getResources().getString(R.string.internet_error_comment));
            return;
        }
        getPresenter().deleteComment(bean, commentItem, new OnDeleteCommentListener() {
            @Override
            public void deleteCommentSuccess() {

                UmengStats.onEventParam(getContext(), "ev_comment_delete_suc", "schoolhomework");
                if (commentItem != null && !commentItem.getFromUserId().equals(UserManager.getInstance().getUserInfo().getUserid())){
                    HomeworkStatistics.sendCommentDeleteSuc(bean.getTaskId(),StatisticsEventKeys.SCH_HOMEWORK,bean.getTaskId(),"", "2");
                }else {
                    HomeworkStatistics.sendCommentDeleteSuc(bean.getTaskId(),StatisticsEventKeys.SCH_HOMEWORK,bean.getTaskId(),"", "1");
                }
                notifyItemDataByPos(position);
            }

            @Override
            public void deleteCommentError(int code, String errMsg) {
                com.quatevex.ui.uibase.utils.ToastUtils.showShort(getResources().getString(R.string.delete_failure));
            }
        });
    }

    /**
     * Reports a comment.
     *
     * @param fromUserId
     */
    private void showReportDialog(final String fromUserId, final String commentId, final String contentId) {
        // The helper is created once and reused across reports.
        if (mMoreActionDialogHelper == null) {
            mMoreActionDialogHelper = new MoreActionDialogHelper(this);
        }
        mMoreActionDialogHelper.showReportCommentDialog(new MoreActionDialogHelper.OnReportCommentListener() {
            @Override
            public void onReportItemClickListener(int clickIndex, List<ReportUtilsBeanNew.CommentBean> reportList) {
                try {
                    if (!DeviceUtil.isActiveNetworkConnected(getActivity())) {
                        com.quatevex.ui.uibase.utils.ToastUtils.showShort(getResources().getString(R.string.internet_error_comment));
                        return;
                    }
                    // A tap outside the list range is ignored; otherwise the chosen report type
                    // and text go to the presenter and the progress dialog stays open until
                    // onReportResult.
                    if (clickIndex < reportList.size()) {
                        showProgressDialog();
                        int dataId = reportList.get(clickIndex).getReportType();
                        String reportName = reportList.get(clickIndex).getReportText();
                        getPresenter().reportComment(fromUserId, commentId, contentId, Integer.valueOf("1"), dataId, reportName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // long press on the content text

    public void onLongClickContent(final View view, Map contentParam,
                                   final int position) {

        // Only items with non-empty text get the popup, which offers copy alone since delete and
        // its divider are hidden.
        final ChildTaskBaseMultiTypeBean multiTypeBean = (ChildTaskBaseMultiTypeBean) FeedDisplayUtils
                .getParam(contentParam, "BaseMultiTypeParam");

        if (multiTypeBean == null) return;
        if (multiTypeBean.getContent() != null && !TextUtils.isEmpty(multiTypeBean.getContent().getText())) {

            // show edit view
            View contentView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.layout_tip_content_horizontal, null);
            View lineView = contentView.findViewById(R.id.view_divi);
            TextView copyView = (TextView) contentView.findViewById(R.id.tv_copy);
            TextView delView = (TextView) contentView.findViewById(R.id.tv_del);

            copyView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View vClick) {

                    CommonUtils.copyToClipboard(getActivity(),
                            multiTypeBean.getContent().getText());

                    // close easy dialog
                    if (mEasyDialog != null) {
                        mEasyDialog.dismiss();
                    }
                }
            });
            delView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);

            // Checked before creating the popup so none is shown over a finishing activity; any
            // popup still open is dismissed first.
            if (getActivity() == null || getActivity().isFinishing()) return;
            if (mEasyDialog != null) {
                mEasyDialog.dismiss();
            }
            mEasyDialog = new EasyDialog(getActivity())
                    .setLayout(contentView)
                    .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black_deep))
                    .setLocationByAttachedView(view)
                    .setGravity(EasyDialog.GRAVITY_TOP)
                    .setAnimationAlphaShow(500, 0.3f, 1.0f)
                    .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                    .setTouchOutsideDismiss(true)
                    .setMatchParent(false)
                    .setMarginLeftAndRight(24, 24)
                    .setOutsideColor(ContextCompat.getColor(getContext(), R.color.transparent));

            mEasyDialog.show();
            // The text view stays highlighted until the popup closes, then is set to white.
            view.setBackgroundResource(R.color.praise_item_selector_default);
            mEasyDialog.setOnEasyDialogDismissed(new EasyDialog.OnEasyDialogDismissed() {
                @Override
                public void onDismissed() {
                    view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                }
            });

        }
    }

    /**
     * Shows the comment input dialog.
     *
     * @param itemPosition
     * @param view
     * @param commentItem  null for a plain comment, otherwise the comment being replied to
     */

    private void showDlgInput(final int itemPosition, View view, final ArticleCommentItem.CommentItem commentItem) {
        // Opens only when no input dialog is showing, so repeated taps do not stack dialogs; any
        // exception while building it is caught and the dialog is just not shown.
        if (getActivity() == null) return;
        try {
            if (inputDialog == null || !inputDialog.isShowing()) {

                String hint = getResources().getString(
                        R.string.liferecord_list_tips_comment);
                // Replies to someone else put that person's name into the hint; replies to one's
                // own comment use the plain hint.
                if (commentItem != null) {
                    if (!commentItem.getFromUserId().equals(UserManager.getInstance().getUserInfo().getUserid())) {
                        hint = String.format(
                                getResources().getString(R.string.task_repey),
                                commentItem.getFromUserName());
                    }

                }
                inputDialog = new InputDialog(getActivity(), R.style.Theme_dialog_tran);
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                inputDialog.setWidth(dm.widthPixels);
                inputDialog.getViewInput().setHint(hint);
                inputDialog.setListener(new InputDialog.OnInputListener() {

                    @Override
                    public void onDissmiss() {
                        // The keyboard is hidden through the handler 300 ms after the dialog
                        // closes.
                        commonHandler.postDelayed(
                                new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            InputMethodUtils.hideKeyboard(getActivity().getWindow()
                                                    .peekDecorView());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }, 300L);

                    }

                    @Override
                    public void onSendClicked(String content) {
                        // Empty text shows an error and leaves the dialog open.
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showToastById(getActivity(), R.string.liferecord_list_error_empty);
                        } else {
                            try {
                                InputMethodUtils.hideKeyboard(inputDialog
                                        .getViewInput());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (CommonUtils.isNetworkAvailable(ChildTaskDetailActivity.this)) {

                                // itemPosition indexes mAdapter.getData(), so it must be a data
                                // position without the header, and the cast expects that row to be
                                // a ChildTaskBaseMultiTypeBean.
                                final ChildTaskBaseMultiTypeBean bean = (ChildTaskBaseMultiTypeBean) mAdapter.getData().get(itemPosition);
                                String type = "1";
                                // Type "2" marks a reply to someone else, "1" a plain comment or a
                                // reply to one's own comment; the same rule is used for the try,
                                // success and fail statistics.
                                if (commentItem != null && !commentItem.getFromUserId().equals(UserManager.getInstance().getUserInfo().getUserid())){
                                    type = "2";
                                }
                                if (bean != null){
                                    HomeworkStatistics.sendCommentTry(bean.getTaskId(),StatisticsEventKeys.SCH_HOMEWORK,bean.getTaskId(),"", type);
                                }

                                UmengStats.onEventParam(getContext(), "ev_comment_try", "schoolhomework");

                                getPresenter().sendComment(bean, commentItem, content, new DataCallBack() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        // On success only the commented row is redrawn.
                                        notifyItemDataByPos(itemPosition);
                                        UmengStats.onEventParam(getContext(), "ev_comment_suc", "schoolhomework");
                                        if (commentItem != null && !commentItem.getFromUserId().equals(UserManager.getInstance().getUserInfo().getUserid())){
                                            if (bean!= null) {
                                                HomeworkStatistics.sendCommentSuc(bean.getTaskId(),StatisticsEventKeys.SCH_HOMEWORK,bean.getTaskId(),"", "2");
                                            }
                                        }else {
                                            if (bean != null) {
                                                HomeworkStatistics.sendCommentSuc(bean.getTaskId(),StatisticsEventKeys.SCH_HOMEWORK,bean.getTaskId(),"", "1");
                                            }
                                        }

                                    }

                                    @Override
                                    public void onError(int code, String errMsg) {
                                        UmengStats.onEventParam(getContext(), "ev_comment_fail", "schoolhomework");

                                        if (commentItem != null && !commentItem.getFromUserId().equals(UserManager.getInstance().getUserInfo().getUserid())){
                                            if (bean != null) {
                                                HomeworkStatistics.sendCommentFail(bean.getTaskId(),StatisticsEventKeys.SCH_HOMEWORK,bean.getTaskId(),"", "2");
                                            }
                                        }else {
                                            if (bean != null) {
                                                HomeworkStatistics.sendCommentFail(bean.getTaskId(),StatisticsEventKeys.SCH_HOMEWORK,bean.getTaskId(),"", "1");
                                            }
                                        }
                                        com.quatevex.ui.uibase.utils.ToastUtils.showShortRes(R.string.comment_fail);
                                    }
                                });
                                // The dialog closes right after sending, without waiting for the
                                // result.
                                inputDialog.dismiss();
                            } else {
                                ToastUtils.showToast(getActivity(),getString(R.string.network_unavailable));
                            }

                        }
                    }
                });

                // The comment popup is closed so it does not stay above the input dialog.
                if (copyDeleReportPopup != null) {
                    copyDeleReportPopup.dismiss();
                }
                inputDialog.show();
                // Focus and keyboard are requested in a post so they run after the dialog's view
                // is attached.
                inputDialog.getViewInput().post(new Runnable() {

                    @Override
                    public void run() {

                        inputDialog.getViewInput().requestFocus();
                        InputMethodUtils.showKeyboard(getActivity(), inputDialog.getViewInput());

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initJzVideoView() {
        jzVideoView.setVideoPlayerTouchEventListener(new JZVideoPlayerStandardLifeRecord.VideoPlayerTouchEventListener() {
            @Override
            public void onClickStart() {
                // starting the video stops audio playback
                stopPlayAudio();
            }

            @Override
            public void onClickPause() {
            }

            @Override
            public void onClickFullScreen() {
            }

            @Override
            public void onSeekBarRelease(long startPosition, int seekBarMax) {
            }

            @Override
            public void onClickMore() {
                // Uses the bean and position saved by onClickVideoView.
                showSaveVideoDialog(curplayVideoBean, curPlayVideo);
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onError(String url, int what, int extra) {
                // Player errors are only reported, with the url and the two error codes.
                AnalyticsReporter.report("U_Video_Real_Play", "ChildTaskDetailActivity videoplay error message :" + url + " ,params1:" + what + ",params2:" + extra);
            }
        });
    }


    /**
     * Stops audio playback.
     */
    private void stopPlayAudio() {
        PlaybackController.getInstance().pauseIfPlaying();
    }

    /**
     * Shows the save-video options.
     *
     * @param bean
     * @param position
     */
    private void showSaveVideoDialog(final BaseBean bean, final int position) {
        // Feed videos offer save to cloud, only when collectable, and the liferecord_photos_save
        // entry; the task's own video offers only the latter. Entries are matched by their text,
        // not by index, because the cloud entry may be missing.
        if (bean != null) {
            if (bean instanceof ChildTaskVideoBean) {
                final ChildTaskVideoBean videoBean = (ChildTaskVideoBean) bean;
                final BaseRadioDialog radioDialog = new BaseRadioDialog(getActivity());
                ArrayList<BaseRadioDialog.RadioItem> items = new ArrayList<>();
                if (videoBean.isCanCollect()) {
                    items.add(new BaseRadioDialog.RadioItem(getResources().getString(R.string.save_to_cloud)));
                }
                items.add(new BaseRadioDialog.RadioItem(getResources().getString(R.string.liferecord_photos_save)));

                radioDialog.setItems(items);
                radioDialog.setOnRadioItemClickListener(new BaseRadioDialog.OnRadioItemClickListener() {
                    @Override
                    public void onItemClick(View view, int clickIndex, BaseRadioDialog.RadioItem item) {
                        radioDialog.dismiss();
                        if (item != null) {
                            if (getResources().getString(R.string.liferecord_photos_save).equals(item.getText())) {

                                loadVideoPos = position;
                                if (videoBean.getContent() != null && videoBean.getContent().getVideos() != null && videoBean.getContent().getVideos().size() > 0) {

                                    // Only the first video of the content is saved, under the task
                                    // id onClickVideoView stored on it.
                                    checkNet(videoBean.getContent().getVideos().get(0).getTaskId(), videoBean.getContent().getVideos().get(0).getVideoUrl());

                                }
                            } else if (getResources().getString(R.string.save_to_cloud).equals(item.getText())) {

                                if (videoBean.getContent() != null && videoBean.getContent().getVideos() != null && videoBean.getContent().getVideos().size() > 0) {
                                    SaveCloudParamModel model = new SaveCloudParamModel();
                                    model.setContentid(videoBean.getTaskDynamicId());
                                    model.setFrom(videoBean.getContentType());
                                    model.setHeight(String.valueOf(videoBean.getContent().getVideos().get(0).getHeight()));
                                    model.setWidth(String.valueOf(videoBean.getContent().getVideos().get(0).getWidth()));
                                    model.setUrl(videoBean.getContent().getVideos().get(0).getVideoUrl());
                                    model.setUrltype(2);//2 video
                                    mFunModelPresenter.favoritesToCloudNew(model);
                                }
                            }
                        }

                    }
                });
                radioDialog.show();
            } else if (bean instanceof TaskInfoBean) {
                final TaskInfoBean taskBean = (TaskInfoBean) bean;
                final BaseRadioDialog radioDialog = new BaseRadioDialog(getActivity());
                ArrayList<BaseRadioDialog.RadioItem> items = new ArrayList<>();
                items.add(new BaseRadioDialog.RadioItem(getResources().getString(R.string.liferecord_photos_save)));
                radioDialog.setItems(items);
                radioDialog.setOnRadioItemClickListener(new BaseRadioDialog.OnRadioItemClickListener() {
                    @Override
                    public void onItemClick(View view, int clickIndex, BaseRadioDialog.RadioItem item) {
                        radioDialog.dismiss();
                        if (item != null) {
                            if (getResources().getString(R.string.liferecord_photos_save).equals(item.getText())) {

                                loadVideoPos = position;
                                if (taskBean.getContent() != null && taskBean.getContent().getVideos() != null && taskBean.getContent().getVideos().size() > 0) {

                                    TaskInfoHomeWorkContent.TaskInfoPublishRecordVideoBean videoBean = taskBean.getContent().getVideos().get(0);

                                    if (videoBean != null) {
                                        checkNet(videoBean.getTaskId(), videoBean.getVideoUrl());
                                    }

                                }
                            }
                        }

                    }
                });
                radioDialog.show();
            }
        }
    }

    private void checkNet(final String taskId, final String videoUrl) {
        // Off Wi-Fi the download starts only after the user confirms the dialog; on Wi-Fi it
        // starts at once. Progress then returns through onStartDown and the download callbacks.
        if (!CommonUtils.isWifiConnected(getActivity())) {
            new ConfirmDialog2(getActivity(), new ConfirmDialogListener() {
                @Override
                public void onRight(int rid, boolean cancleable) {
                    mVideoDownPresenter.startDownLoad(taskId, videoUrl);
                }

                @Override
                public void onLeft(int rid, boolean cancleable) {
                }
            }).showDialog(R.string.net_remind_save);
        } else {
            mVideoDownPresenter.startDownLoad(taskId,videoUrl);
        }

    }

    /**
     * Like / unlike click.
     *
     */
    private synchronized void onLikeClick(View view, BaseTypeBean data, final int position) {
        // isBusyIng blocks further taps until the server answers. Unliking lowers the count at
        // once; liking plays the burst animation and adds the like when it ends. onLikeSuccess
        // calls addLikeCount again, which adds nothing if the like is already there, and the error
        // callbacks undo the change.
        if (data instanceof ChildTaskBaseMultiTypeBean){
            final ChildTaskBaseMultiTypeBean multiTypeBean = (ChildTaskBaseMultiTypeBean) data;
            if (!CommonUtils.isNetworkAvailable(Core.getContext())) {
                ToastUtils.showToast(Core.getContext(),Core.getContext().getString(R.string.network_unavailable));
                return;
            }

            if (multiTypeBean.isBusyIng()) {
                return;
            }

            multiTypeBean.setBusyIng(true);


            if (multiTypeBean.hasAddLiked()) {
                likeImageView = (ImageView) view;
                if (multiTypeBean.isBusyIng()) {
                    reduceLikeCount(multiTypeBean, position);
                }
                // 0 asks the presenter to cancel the like; 1 on the other branch adds one; the
                // presenter answers through the four like callbacks with the same position.
                getPresenter().sendConentLike(multiTypeBean,position, 0, this);
                HomeworkStatistics.sendLikeCancel(multiTypeBean.getTaskId(),StatisticsEventKeys.SCH_HOMEWORK,multiTypeBean.getTaskId(),"");
                UmengStats.onEventParam(getContext(), "ev_like_cancel", "schoolhomework");
            } else {
                likeImageView = (ImageView) view;
                SmallBang mSmallBang = SmallBang.attach2Window(getActivity());
                mSmallBang.bang(likeImageView, new SmallBangListener() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        if (multiTypeBean.isBusyIng()) {
                            addLikeCount(multiTypeBean, position);
                        }
                    }
                });

                getPresenter().sendConentLike(multiTypeBean,position, 1, this);
                HomeworkStatistics.sendLike(multiTypeBean.getTaskId(),StatisticsEventKeys.SCH_HOMEWORK,multiTypeBean.getTaskId(),"");
                UmengStats.onEventParam(getContext(), "ev_like", "schoolhomework");

            }
        } else {
            likeImageView = null;
        }

    }

    /**
     * 加一个赞
     *
     * @param bean
     */
    private void addLikeCount(ChildTaskBaseMultiTypeBean bean, int position) {
        // Returns at once when the item already has the user's like, so calling it from both the
        // animation end and onLikeSuccess adds one like only. The like is built from the current
        // user and current baby.
        if (bean.hasAddLiked()) {
            return;
        }

        CommentLike commentLike = new CommentLike();
        commentLike.setUserId(UserManager.getInstance().getUserInfo().getUserid());
        commentLike.setUserName(UserInfoUtils.getTrueNameWithRelation());
        commentLike.setUserPic(UserManager.getInstance().getUserInfo().getPictureurl());
        commentLike.setChildId(UserManager.getInstance().getCurrentBaby().getBabyuid());
        commentLike.setStudentId(UserManager.getInstance().getCurrentBaby().getStudentid());
        commentLike.setUserType(UserManager.getInstance().getCurrentParentLevel() + "");
        bean.onClickLikeItem(commentLike);
        notifyItemDataByPos(position);
    }

    /**
     * 取消赞
     *
     * @param bean
     */
    private void reduceLikeCount(ChildTaskBaseMultiTypeBean bean, int position) {
        bean.onCancelClickLikeItem();
        notifyItemDataByPos(position);
    }

    private void notifyItemDataByPos(int position) {
        // Adds the header count to turn a data position into an adapter position, and skips the
        // update while the RecyclerView is computing layout, where notifyItemChanged would throw.
        if (recyclerView != null) {
            try {
                if (!recyclerView.isComputingLayout()) {
                    mAdapter.notifyItemChanged(mAdapter.getHeaderLayoutCount() + position);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 加赞成功
     *
     * @param data
     */
    @Override
    public void onLikeSuccess(ChildTaskBaseMultiTypeBean data, int position) {
        // The busy flag is cleared first so the next tap on this item is accepted again.
        data.setBusyIng(false);
        addLikeCount(data, position);
    }

    /**
     * 加赞失败
     *
     * @param data
     */
    @Override
    public void onLikeError(ChildTaskBaseMultiTypeBean data, int position) {
        data.setBusyIng(false);
        // Takes back the like added optimistically, then tells the user.
        reduceLikeCount(data, position);
        com.quatevex.ui.uibase.utils.ToastUtils.showShortRes(R.string.addlike_fail);
        likeImageView = null;
    }

    /**
     * 取消赞
     *
     * @param data
     */
    @Override
    public void onCancelLikeSuccess(ChildTaskBaseMultiTypeBean data, int position) {
        data.setBusyIng(false);
        reduceLikeCount(data, position);
        likeImageView = null;
    }

    /**
     * 取消赞失败
     *
     * @param data
     */
    @Override
    public void onCancelLikeError(ChildTaskBaseMultiTypeBean data, int position) {
        data.setBusyIng(false);
        // Puts back the like removed when the cancel was tapped.
        addLikeCount(data, position);
        com.quatevex.ui.uibase.utils.ToastUtils.showShortRes(R.string.cancellike_fail);
        likeImageView = null;
    }

    /**
     * 跳转
     *
     * @param view
     */
    @Override
    public void onTaskInfroListener(View view) {
        //任务简介
        DSBridgeWebApiActivity.start(this, new DSParamBean(taskInfoBean.getIntroductionUrl(), getResources().getString(R.string.task_intro)));
    }

    /**
     * 跳转
     *
     * @param view
     */
    @Override
    public void onTaskProgressListener(View view) {

        // Needs a user, a current baby and school info, otherwise nothing happens; the ids come
        // from the current baby and the class from the school info, not from this page's extras.
        UserInfo last = UserManager.getInstance().getUserInfo();
        BabyInfo myBaby = UserManager.getInstance().getCurrentBaby();
        SchoolInfo currentSchool = UserManager.getInstance().getSchoolInfo();

        if (last == null) return;
        if (myBaby == null) return;
        if (currentSchool == null) return;

        TaskFinishRecordActivity.start(this, HomeTaskId, myBaby.getBabyuid(), myBaby.getStudentid(), myBaby.getSchoolid(), currentSchool.getClassid());
    }

    /**
     * 点击toolbar返回按钮
     *
     * @param view
     */
    @Override
    public void onTaskBackListener(View view) {
        finish();
    }

    /**
     * Plays the task's own video.
     *  @param v
     * @param taskInfoBean
     */
    @Override
    public void onStartVideoPlay(View v, TaskInfoBean taskInfoBean) {
        // Plays only when the first task video has a url; -1 marks the header as the source, which
        // onCompleted relies on.
        if (taskInfoBean != null && taskInfoBean.getContent() != null && !CollectionUtils.isEmpty(taskInfoBean.getContent().getVideos())) {

            if (taskInfoBean.getContent().getVideos().get(0) != null && !TextUtils.isEmpty(taskInfoBean.getContent().getVideos().get(0).getVideoUrl())) {
                onClickVideoView(v,taskInfoBean,-1);
            }
        }
    }

    /**
     * 更新背景色
     *
     * @param color
     */
    @Override
    public void onUpdateToolbarBg(int color) {
        // Called by the head view to set the toolbar color directly.
        llTaskToolBar.setBackgroundColor(color);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_toolbar_back:
                finish();
                break;
            case R.id.im_toolbar_right:
                showShareChildDetailDialog();
                break;
        }
    }

    @Override
    public void onCourseItem(ChildTaskCourseBean.ListBean listBean, int position) {
        // Album type 13 opens the audio album page and 14 the video album page; other types do
        // nothing.
        if (listBean.getAlbumType() == 13){
            AudioAlbumActivity.start(ChildTaskDetailActivity.this, listBean.getAlbumId());
        }else if (listBean.getAlbumType() == 14){
            VideoAlbumActivity.start(ChildTaskDetailActivity.this, listBean.getAlbumId());
        }
    }

    /**
     * 查看大图
     * @param urls
     * @param imageBeans
     * @param thumbnailUrls
     * @param position
     */
    @Override
    public void showPhoto(List<String> urls, List<ContentImagesBean> imageBeans, List<String> thumbnailUrls, int position,Object obj,int fromSource) {
        if (obj instanceof ChildTaskBaseMultiTypeBean){
            ChildTaskBaseMultiTypeBean bean = (ChildTaskBaseMultiTypeBean) obj;
            HomeworkStatistics.sendViewPicture(bean.getTaskDynamicId(),StatisticsEventKeys.SCH_HOMEWORK,bean.getTaskId(),"");
            JumpUtils.jumpChildTaskImages(this, urls, thumbnailUrls, imageBeans, position,obj,fromSource);
        }
    }

    @Override
    public void onMultiStateClick(int viewState) {
        // The state row's retry only reloads the feed, and only with a network.
        if (NetworkUtil.isNetworkAvailable()) {
            loadTaskList(true);
        } else {
            com.quatevex.ui.uibase.utils.ToastUtils.showLong("\u7f51\u7edc\u5f02\u5e38");
        }
    }

    private void setNoCommonViewHolder(int multyStateType) {
        // The feed block is removed and the adapter resets its state row from a MultiStateViewBean
        // of the given type.
        removeBlockData(3);
        mAdapter.reSetMultiViewHolder(new MultiStateViewBean(multyStateType), allDatas);
    }

    private void onRefreshStopAudioNotePlay() {
        // Stops only audio started from this page's source.
        NoteAudioPresenter.getInstance().stopBySource(AudioSource.childTask, true);
    }

    /**
     * Plays the video of a feed item or of the task itself.
     */
    private void onClickVideoView(View v, BaseBean curPlayVideo, int itemPosition) {

        // Both bean kinds follow the same steps: remember the bean and position for the more
        // button, build a download id, store it on the first video, then choose a source. The
        // choice is an existing local file, else a download with status 5 whose file exists, else
        // the cache proxy url for streaming; clicking the start view then begins playback.
        if (curPlayVideo instanceof ChildTaskVideoBean) {
            ChildTaskVideoBean childTaskVideoBean = (ChildTaskVideoBean)curPlayVideo;
            HomeworkStatistics.sendPlayVideo(childTaskVideoBean.getTaskDynamicId(),StatisticsEventKeys.SCH_HOMEWORK,childTaskVideoBean.getTaskId(),"");
            if (childTaskVideoBean.getContent() != null) {
                this.curPlayVideo = itemPosition;
                curplayVideoBean = childTaskVideoBean;
                if (childTaskVideoBean.getContent() == null || childTaskVideoBean.getContent().getVideos() == null || childTaskVideoBean.getContent().getVideos().size() <= 0) {
                    // Without videos the player is set up with an empty url.
                    jzVideoView.setUp("", 1, "");
                } else {
                    ContentVideoBean contentVideoBean = childTaskVideoBean.getContent().getVideos().get(0);
                    // Two fields joined by "_"; for example dataId 123 and dataType 4 give
                    // "123_4". The same id is passed to startDownLoad when saving, so a later play
                    // finds the saved file.
                    String taskId = childTaskVideoBean.getDataId() + "_" + childTaskVideoBean.getDataType();
                    DownloadTask mdowntask = DownloadManager.getInstance(getActivity()).getTask(taskId);
                    childTaskVideoBean.getContent().getVideos().get(0).setTaskId(taskId);
                    // prefer a local file, then a finished download, then the cached stream
                    String localUrl = contentVideoBean.getLocalvideopath();
                    // A leading "ob_v_c" is stripped before the path is checked on disk.
                    if (localUrl != null && localUrl.startsWith("ob_v_c")) {
                        localUrl = localUrl.substring("ob_v_c".length());
                    }
                    if (!TextUtils.isEmpty(contentVideoBean.getLocalvideopath()) && new File(localUrl).exists()) {
                        jzVideoView.setUp(new File(localUrl).getAbsolutePath(), 1, "");

                    } else if (mdowntask != null && new File(mdowntask.getSaveDirPath(), mdowntask.getFileName()).exists() && mdowntask.getDownloadStatus() == 5) {
                        jzVideoView.setUp(new File(mdowntask.getSaveDirPath(), mdowntask.getFileName()).getAbsolutePath(), 1, "");
                    } else {
                        String playUrl = VideoCacheProxy.getInstance().getProxyUrl(contentVideoBean.getVideoUrl());
                        jzVideoView.setUp(playUrl, 1, "");
                    }
                }
                jzVideoView.setHideMore(false);
                jzVideoView.findViewById(R.id.start).performClick();
            }
        }else if (curPlayVideo instanceof TaskInfoBean) {
            TaskInfoBean taskInfoBean = (TaskInfoBean)curPlayVideo;
            if (taskInfoBean.getContent() != null) {
                this.curPlayVideo = itemPosition;
                curplayVideoBean = taskInfoBean;
                if (taskInfoBean.getContent() == null || taskInfoBean.getContent().getVideos() == null || taskInfoBean.getContent().getVideos().size() <= 0) {
                    jzVideoView.setUp("", 1, "");
                } else {
                    // The header video uses task id and task type for the same kind of download
                    // id.
                    String taskId = taskInfoBean.getTaskId() + "_" + taskInfoBean.getTaskType();
                    DownloadTask mdowntask = DownloadManager.getInstance(getActivity()).getTask(taskId);
                    TaskInfoHomeWorkContent.TaskInfoPublishRecordVideoBean videoBean = taskInfoBean.getContent().getVideos().get(0);
                    if(videoBean != null) {
                        videoBean.setTaskId(taskId);

                        String localUrl = videoBean.getLocalvideopath();
                        if (localUrl != null && localUrl.startsWith("ob_v_c")) {
                            localUrl = localUrl.substring("ob_v_c".length());
                        }
                        if (!TextUtils.isEmpty(videoBean.getLocalvideopath()) && new File(localUrl).exists()) {
                            jzVideoView.setUp(new File(localUrl).getAbsolutePath(), 1, "");

                        } else if (mdowntask != null && new File(mdowntask.getSaveDirPath(), mdowntask.getFileName()).exists() && mdowntask.getDownloadStatus() == 5) {
                            jzVideoView.setUp(new File(mdowntask.getSaveDirPath(), mdowntask.getFileName()).getAbsolutePath(), 1, "");
                        } else {
                            String playUrl = VideoCacheProxy.getInstance().getProxyUrl(videoBean.getVideoUrl());
                            jzVideoView.setUp(playUrl, 1, "");
                        }
                    }
                }
                jzVideoView.setHideMore(false);
                jzVideoView.findViewById(R.id.start).performClick();
            }
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Note audio stops and the video pauses when the page leaves the foreground; exceptions
        // are caught so onPause always completes.
        try {
            onRefreshStopAudioNotePlay();//页面停止，音频暂停播放
            if (JZMediaManager.isPlaying()) {
                JZVideoPlayer.goOnPlayOnPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onClickAudioPlay(View v, BaseViewHolder baseViewHolder, BaseTypeBean item, int position) {
        // The whole list goes to NoteAudioPresenter before playing, and the holder is cast to
        // AudioNoteViewHolder.
        if (item instanceof ChildTaskAudioBean){
            ChildTaskAudioBean mAudioBean = (ChildTaskAudioBean) item;

            HomeworkStatistics.sendPlayAudio(mAudioBean.getTaskDynamicId(),StatisticsEventKeys.SCH_HOMEWORK,mAudioBean.getTaskId(),"");
            //音频播放需要传入整个数据列表
            NoteAudioPresenter.getInstance().setSchoolNoteList(allDatas);
            String audioSignId = mAudioBean.getAudioSignId();
            LogUtil.info("audio", "onClickAudioPlay():" + audioSignId);
            // The animation starts only when a different audio is chosen.
            if (!NoteAudioPresenter.getInstance().isCurrentMediaId(audioSignId)) {//不是当前资源
                AudioNoteViewHolder audioViewHolder = (AudioNoteViewHolder) baseViewHolder;
                audioViewHolder.startAnim();//启动动画
            }

            NoteAudioPresenter.getInstance().play(NoteAudioPresenter.getInstance().buildMediaFromChildTask(mAudioBean));//播放资源
            AudioPlayManager.getInstance().showFloat();
        }

    }

    @Override
    public void onMorePic(View v,int pos) {

    }

    @Override
    protected void onDestroy() {

        // The upload observer is removed first so no upload callback reaches a destroyed page.
        if (uploadTaskObserver != null) {
            UploadManager2.getInstance().removeObserver(uploadTaskObserver);
        }

        mVideoDownPresenter.onDestroy();
        mVideoDownPresenter.onDetach();
        allDatas.clear();
        // The list is released and the audio presenter's reference to it is replaced with that
        // null value.
        allDatas = null;

        NoteAudioPresenter.getInstance().setSchoolNoteList(allDatas);//释放数据源

        // Closing page-view statistic, env 0, with the stay time.
        pvEvent(0);

        MessageUtil.unregister(this);

        super.onDestroy();
    }

    private void pvEvent(int env) {
        // Task type for the statistic: "2" when there is no detail or no template id, else "1" for
        // task type 0 and "0" for other types.
        String taskType = "1";
        if (taskInfoBean != null && !TextUtils.isEmpty(taskInfoBean.getTaskTemplateId())) {
            if (taskInfoBean.getTaskType() == 0) {
                taskType = "1";
            } else {
                taskType = "0";
            }

        } else {
            taskType = "2";
        }
        HomeworkStatistics.sendPageViewWithId(env,getStayTime(),HomeTaskId,taskType,getPathId());

    }

    /**
     * 以下下载视频任务
     */
    @Override
    public void onPrepare(DownloadTask task) {
    }

    @Override
    public void onStart(final DownloadTask task) {
        // Download callbacks are posted through commonHandler so the dialog and toast work runs on
        // the handler's looper.
        commonHandler.post(new Runnable() {
            @Override
            public void run() {
                mCurrentDownLoadTask = task;
                if (mDownloadProgressDlg != null) {
                    mDownloadProgressDlg.show(getActivity());
                }
            }
        });
    }

    @Override
    public void onDownloading(final DownloadTask task) {
        commonHandler.post(new Runnable() {
            @Override
            public void run() {
                mCurrentDownLoadTask = task;
                if (mDownloadProgressDlg != null) {
                    // Progress is cast to int before updating the dialog.
                    mDownloadProgressDlg.updateProgress((int) task.getProgress());
                }
            }
        });
    }

    @Override
    public void onCancel(final DownloadTask task) {
        commonHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cancel and error both close the dialog and null the field, so the next save
                // creates a new one in onStartDown.
                com.quatevex.ui.uibase.utils.ToastUtils.showLongRes(R.string.cirprogress_download_video_cancel);
                if (mDownloadProgressDlg != null) {
                    mDownloadProgressDlg.dismiss();
                    mDownloadProgressDlg = null;
                }
            }
        });
    }

    @Override
    public void onCompleted(final DownloadTask task) {
        commonHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    com.quatevex.ui.uibase.utils.ToastUtils.showLong(getString(R.string.cirprogress_download_video_success) + task.getSaveDirPath() + task.getFileName());
                    // let the media scanner pick up the saved file
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                            .parse("file://" + task.getSaveDirPath() + task.getFileName())));
                    if (mDownloadProgressDlg != null) {
                        mDownloadProgressDlg.dismiss();
                        mDownloadProgressDlg = null;
                    }

                    File file = new File(task.getSaveDirPath(), task.getFileName());
                    String localPath = file.getAbsolutePath();

                    // remember the local path on the item the video was saved from
                    if (mAdapter.getData().size() > loadVideoPos) {
                        // An index inside the data marks a feed video, whose row is updated and
                        // redrawn; a negative index, as with -1 from the header, stores the path
                        // on the TaskInfoBean instead. An index at or past the data size stores
                        // nothing.
                        if (loadVideoPos >= 0 && loadVideoPos < mAdapter.getData().size()) {

                            BaseTypeBean data = (BaseTypeBean) mAdapter.getData().get(loadVideoPos);

                            if (data instanceof ChildTaskVideoBean) {
                                ChildTaskVideoBean videoBean = (ChildTaskVideoBean) data;

                                if(videoBean.getContent() != null && videoBean.getContent().getVideos() != null && videoBean.getContent().getVideos().size() > 0) {
                                    videoBean.getContent().getVideos().get(0).setLocalvideopath(localPath);
                                    mAdapter.notifyDataSetChanged();//更新本地文件地址

                                }

                            }

                        } else if (curplayVideoBean instanceof TaskInfoBean) {

                            TaskInfoBean taskInfoBean = (TaskInfoBean) curplayVideoBean;
                            if (taskInfoBean.getContent() != null && !CollectionUtils.isEmpty(taskInfoBean.getContent().getVideos())) {

                                TaskInfoHomeWorkContent.TaskInfoPublishRecordVideoBean videoBean = taskInfoBean.getContent().getVideos().get(0);
                                if (videoBean != null) {
                                    videoBean.setLocalvideopath(localPath);
                                }
                            }
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onError(DownloadTask task, int errorCode) {
        commonHandler.post(new Runnable() {
            @Override
            public void run() {
                com.quatevex.ui.uibase.utils.ToastUtils.showLongRes(R.string.cirprogress_download_video_fail);
                if (mDownloadProgressDlg != null) {
                    mDownloadProgressDlg.dismiss();
                    mDownloadProgressDlg = null;
                }

            }
        });
    }

    /**
     * Shows the download progress dialog.
     */
    @Override
    public void onStartDown() {
        // A new dialog is made for each download; back on it cancels the current task through
        // onKeyListener.
        mDownloadProgressDlg = new DownloadProgressDialog();
        mDownloadProgressDlg.showWithKeyListener(getActivity(), getString(R.string.cirprogress_download_video_downing), onKeyListener);
    }

    // back key on the progress dialog cancels the download
    DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            boolean result = false;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mCurrentDownLoadTask != null) {
                    mCurrentDownLoadTask.cancel();
                }
                // Returning true consumes the back key, so the dialog stays until onCancel closes
                // it.
                result = true;
            }
            return result;
        }
    };

    @Override
    public void onFavoritesReturn(int code, String msg) {
        // Shows the server message for both success and failure of a cloud save.
        com.quatevex.ui.uibase.utils.ToastUtils.showShort(msg);
    }


    /**
     * Adds the upload progress block.
     */
    public void addBrandProgress() {
        LogUtil.info(TAG, "addBrandProgress ");
        // Any state row is removed first so an empty-state message never shows next to the
        // progress block.
        removeExceptionHolder();
        addOrReplaceBlockData(1, brandProgressBean);
    }

    /**
     * Adds the title block.
     */
    public void addTitleHolder() {

        if (taskTitleBean == null) {
            taskTitleBean = new TaskFeedHeadBean();
        }
        LogUtil.info(TAG, "addBrandProgress ");
        addOrReplaceBlockData(2, taskTitleBean);
    }

    /**
     * Adds or replaces a block of the given type.
     *
     * @param type
     */
    public void addOrReplaceBlockData(int type, Object data) {
        // Block types used here: 1 upload progress, 2 title, 3 feed.
        BlockData blockData = new BlockData<>();
        blockData.setType(type);
        blockData.setData(data);
        mAdapter.addOrReplaceBlockData(blockData);
    }

    /**
     * Adds the feed block.
     */
    public void addFeedData() {
        // Called after changes to allDatas so the feed block shows them.
        addOrReplaceBlockData(3, allDatas);
    }

    /**
     * Removes the block of the given type.
     *
     * @param type
     */
    public void removeBlockData(int type) {
        mAdapter.removeBlockData(type);
    }


    @Override
    public void handlerCallback(Message msg) {

    }

    /**
     * Shows the copy popup for a long-pressed text.
     *
     * @param anchorView
     * @param text
     */
    @Override
    public void onLongClickText(final View anchorView, final String text, final int position, final boolean isLightBackgroundWhenLongClipText) {

        // Same copy-only popup as onLongClickContent, for text in the head view; the anchor is
        // highlighted only when the caller asks, and reset to white when the popup closes.
        if (TextUtils.isEmpty(text)) return;

        // show edit view
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_tip_content_horizontal, null);
        View lineView = contentView.findViewById(R.id.view_divi);
        TextView copyView = (TextView) contentView.findViewById(R.id.tv_copy);
        TextView delView = (TextView) contentView.findViewById(R.id.tv_del);

        copyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View vClick) {

                CommonUtils.copyToClipboard(getActivity(), text);

                // close easy dialog
                if (mEasyDialog != null) {
                    mEasyDialog.dismiss();
                }

            }
        });


        delView.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);

        if (getActivity() == null || getActivity().isFinishing()) return;
        if (mEasyDialog != null) {
            mEasyDialog.dismiss();
        }

        mEasyDialog = new EasyDialog(getActivity())
                .setLayout(contentView)
                .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black_deep))
                .setLocationByAttachedView(anchorView).setGravity(EasyDialog.GRAVITY_TOP).setAnimationAlphaShow(500, 0.3f, 1.0f)
                .setAnimationAlphaDismiss(500, 1.0f, 0.0f).setTouchOutsideDismiss(true).setMatchParent(false)
                .setMarginLeftAndRight(24, 24)
                .setOutsideColor(ContextCompat.getColor(getContext(), R.color.transparent));
        mEasyDialog.show();

        if (isLightBackgroundWhenLongClipText) {
            anchorView.setBackgroundResource(R.color.praise_item_selector_default);
        }

        mEasyDialog.setOnEasyDialogDismissed(new EasyDialog.OnEasyDialogDismissed() {
            @Override
            public void onDismissed() {
                if (isLightBackgroundWhenLongClipText) {
                    anchorView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                }

            }
        });
    }

    public void removeExceptionHolder() {
        // Removes at most one state row; break right after the remove keeps the for-each from
        // touching the changed list.
        for (BaseTypeBean bean : allDatas) {
            if (bean instanceof MultiStateViewBean) {
                allDatas.remove(bean);
                break;
            }
        }
    }

    @Subscribe
    public void onDeleteTaskEvent(DeleteLifeRecordEvent event) {
        // Removes an item deleted elsewhere, matched by content id and type; events missing either
        // are ignored. No thread mode is set, so it runs on the posting thread.
        String id = event.getContentId();
        String type = event.getContentType();

        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(id)) return;
        ChildTaskBaseMultiTypeBean lifeRecordBeanAweme = FeedDisplayUtils.findChildTaskBean(allDatas, id, type);
        if (lifeRecordBeanAweme != null) {
            allDatas.remove(lifeRecordBeanAweme);
            addFeedData();
        }
    }

    // like state changed elsewhere: add or remove the like on the matching item
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddLikeSusses(LikeCommentEvent likeEvent) {

        // Events with action 0, from 1, or without type or id are skipped; action 1 adds the like
        // and 2 removes it.
        if (likeEvent == null) return;

        int action = likeEvent.getIsLike();
        String contentType = likeEvent.getContentType();
        String contentId = likeEvent.getContentId();
        int from = likeEvent.getFrom();

        if (action == 0 || from == 1 || TextUtils.isEmpty(contentType) || TextUtils.isEmpty(contentId)) {
            return;
        }

        // Adapter position is the index in allDatas plus the adapter index of the first multi-type
        // row; for example a first row at 2 and the item at index 3 give 5. Nothing is changed
        // when no such row exists.
        int startPosition = ChildTaskListUtil.findFirstMultiTypeIndex(mAdapter.getData());

        if (action==1) {//点赞
            for (int index = 0; index < allDatas.size(); index ++) {

                if (!(allDatas.get(index) instanceof ChildTaskBaseMultiTypeBean)) continue;
                ChildTaskBaseMultiTypeBean likeItem = (ChildTaskBaseMultiTypeBean) allDatas.get(index);
                if (contentType.equals(likeItem.getContentType()) && likeItem.getContentId().equals(contentId)){
                    if(startPosition != -1) {
                        addLikeCount((ChildTaskBaseMultiTypeBean) allDatas.get(index), index + startPosition);
                    }
                    return;
                }

            }
        }else if (action == 2){
            for (int index = 0; index < allDatas.size(); index ++) {

                if (!(allDatas.get(index) instanceof ChildTaskBaseMultiTypeBean)) continue;
                ChildTaskBaseMultiTypeBean cancelLikeItem = (ChildTaskBaseMultiTypeBean) allDatas.get(index);
                if (contentType.equals(cancelLikeItem.getContentType()) && cancelLikeItem.getContentId().equals(contentId)){
                    if(startPosition != -1) {
                        reduceLikeCount((ChildTaskBaseMultiTypeBean) allDatas.get(index), index + startPosition);
                    }
                    return;
                }
            }
        }
    }


    // comment added elsewhere: reload the comments of the matching item
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIsCommentSusses(LikeCommentEvent likeEvent) {

        // Asks the presenter to reload the matching item, then redraws the list when the item is
        // still in allDatas; errors are ignored.
        if (likeEvent == null) return;

        int action = likeEvent.getIsComment();
        final String contentType = likeEvent.getContentType();
        final String contentId = likeEvent.getContentId();
        int from = likeEvent.getFrom();

        if (action == 0 || from == 1 || TextUtils.isEmpty(contentType) || TextUtils.isEmpty(contentId)) {
            return;
        }

        ChildTaskBaseMultiTypeBean childTaskBaseMultiTypeBean = FeedDisplayUtils.findChildTaskBean(allDatas, contentId, contentType);

        if (childTaskBaseMultiTypeBean != null) {
            getPresenter().onUpdateSingleMsg(childTaskBaseMultiTypeBean, 2, new DataCallBack() {
                @Override
                public void onSuccess(Object data) {
                    for (int index = 0; index < allDatas.size(); index ++) {

                        if (!(allDatas.get(index) instanceof ChildTaskBaseMultiTypeBean)) continue;
                        ChildTaskBaseMultiTypeBean commentItem = (ChildTaskBaseMultiTypeBean) allDatas.get(index);
                        if (contentType.equals(commentItem.getContentType()) && commentItem.getContentId().equals(contentId)){
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }

                @Override
                public void onError(int errCode, String errMsg) {

                }
            });
        }
    }

    @Subscribe
    public void eventUploadDataDelete(UploadDataDeleteEvent deleteEvent) {
        // Handles deletes of type 2 uploads, whether posted from tv_delete here or elsewhere: the
        // local record, feed row and pending entry are dropped, the stored submission cleared, the
        // progress block and submit button refreshed, and the empty state restored when nothing is
        // left.
        if (deleteEvent != null && (deleteEvent.getTaskType() == 2)) {
            String contentId = deleteEvent.getTaskId();
            getPresenter().deleteUploadRecord(contentId);
            getPresenter().removeTaskFromList(allDatas, contentId);
            getPresenter().removeTaskById(getPresenter().getPendingTasks(), contentId);
            mUploadBean = null;
            localTaskId = "";
            uploadProgressHolder(-1);

            if (CollectionUtils.isEmpty(allDatas)) {
                allDatas.add(new MultiStateViewBean(2));
            }

            addFeedData();
            setSubmitStatus(taskInfoBean);
        }
    }

    /**
     * Set by a submit tap so the next database result goes to judgeSubmit instead of the list.
     */
    private boolean isGetDbDataFromSubmit;
    /**
     * 提交任务
     */
    @OnClick(R.id.tv_submit)
    public void onClickView(View view){

        // A submit tap does not open the commit page directly: it reads the local records first,
        // and the result reaches SubmitData through judgeSubmit or onGetLoadingTaskByFail. Taps
        // before the detail has loaded are ignored.
        if (taskInfoBean != null) {
            isGetDbDataFromSubmit = true;
            autoUploadTaskRecord();
        }

    }

    /**
     * Needs taskInfoBean, which every submit path has checked.
     */
    private void SubmitData() {

        UploadHomeWorkTaskBean uploadHomeWorkTaskBean = null;

        // An empty localTaskId builds a fresh submission from the task detail; otherwise the
        // stored record is turned back into a bean for editing. Either goes to
        // ChildTaskCommitActivity.
        if(TextUtils.isEmpty(localTaskId))
        {
            uploadHomeWorkTaskBean = new UploadHomeWorkTaskBean();
            uploadHomeWorkTaskBean.setEndTime(taskInfoBean.getEndTime());//结束时间
            UploadHomeWorkTaskBean.ContentBean contentBean = uploadHomeWorkTaskBean.getContent();
            if(contentBean != null) {
                contentBean.setPublishTime(taskInfoBean.getStartTime());//开始时间
            }
            uploadHomeWorkTaskBean.setTaskTotalDay(taskInfoBean.getTotalDay());//总的天数
            uploadHomeWorkTaskBean.setNowSubmitCount(taskInfoBean.getNoSubmitCount());
            uploadHomeWorkTaskBean.setTaskId(taskInfoBean.getTaskId());//任务id
            uploadHomeWorkTaskBean.setTaskTemplateId(taskInfoBean.getTaskTemplateId());
            uploadHomeWorkTaskBean.setTaskName(taskInfoBean.getTitle());//任务名称
            uploadHomeWorkTaskBean.setTaskCount(taskInfoBean.getSubmitCount());//提交计数
            if(taskInfoBean.getImage() != null) {
                uploadHomeWorkTaskBean.setTaskImage(taskInfoBean.getImage().getImageUrl());//任务图片
            }
            uploadHomeWorkTaskBean.setTaskType(taskInfoBean.getTaskType());
            uploadHomeWorkTaskBean.setContentType(taskInfoBean.getContentType());

            uploadHomeWorkTaskBean.setTaskTemplateId(taskInfoBean.getTaskTemplateId());//任务模板id
            uploadHomeWorkTaskBean.setClassId(taskInfoBean.getClassId());
            uploadHomeWorkTaskBean.setSchoolId(taskInfoBean.getSchoolId());

        }
        else
        {
            // continue editing the locally stored, not yet uploaded submission
            uploadHomeWorkTaskBean = ChildTaskBranDBBeanUtil.getEditUploadTaskBean(localTaskId, mUploadBean);
        }
        ChildTaskCommitActivity.start(uploadHomeWorkTaskBean,this);
    }

    @Override
    public void onBackPressed() {
        // Both video player libraries get a chance to consume the back key first; the page only
        // closes when neither does.
        if (JCVideoPlayer.backPress()) {
            LogUtil.error(TAG, "jz\u64ad\u653e\u5668 - \u8fd4\u56de\u952e \u622a\u83b7 -");
            return;
        }

        if (JZVideoPlayer.backPress()) {
            LogUtil.error(TAG, "jz\u64ad\u653e\u5668 - \u8fd4\u56de\u952e \u622a\u83b7 -");
            return;
        }

        super.onBackPressed();
    }

    /**
     * Set only by a non-null detail result and null until then; most methods check it before use.
     */
    private TaskInfoBean taskInfoBean = null;

    /**
     * 更多分享
     */
    private void showShareChildDetailDialog(){
        // Shows a bottom sheet built from moreDataList and stored in extendDialog; type 1 shares
        // to a WeChat session and type 2 to Moments through shareChildDetail, and the sheet closes
        // on either.
        HomeworkStatistics.sendShareClick(HomeTaskId);
        ShareDialogLayout shareDialogLayout = new ShareDialogLayout(this);
        shareDialogLayout.setShareLayoutListener(new ShareLayoutListener() {
            @Override
            public void onClickDiffentTypeItem(int dialogClickPostion, int shareType) {

                extendDialog.dismiss();
                LogUtil.error(TAG,"\u70b9\u51fb\u7c7b\u578b - "+shareType);

                switch (shareType){
                    case 1:
                        HomeworkStatistics.sendShareWeixinTry(HomeTaskId);
                        shareChildDetail(1);
                        break;
                    case 2:
                        HomeworkStatistics.sendShareFriendsTry(HomeTaskId);
                        shareChildDetail(2);
                        break;

                }
            }

            @Override
            public void onSeekBarChange(int progress) {

            }

            @Override
            public void onCancel() {
                if (extendDialog != null && extendDialog.isShowing()) {
                    extendDialog.dismiss();
                }
            }
        });
        shareDialogLayout.showFontSet(false);
        shareDialogLayout.setShareData(moreDataList);
        extendDialog = new ExtendDialog.Builder2(this).setContentView(shareDialogLayout).setWidth(DisplayUtils2.shortSide).setAnimations(R.style.Animation_Bottom_Dialog).setGravity(80).build();
        extendDialog.show();
    }

    public void shareChildDetail(final int type) {
        try {
            // Returns early without a link url; exceptions are caught and the share is dropped.
            if (taskInfoBean == null || taskInfoBean.getLink() == null || StringUtils2.isBlank(taskInfoBean.getLink().getUrl()))
                return;
            // The share content is built once from the first link and kept in mShareDlgHelper; the
            // success listener is replaced on each call.
            if (mShareDlgHelper == null) {
                mShareDlgHelper = new ShareDlgHelper();
                ShareParams shareParams = new ShareParams();
                shareParams.setPageUrl(taskInfoBean.getLink().getUrl());

                if (taskInfoBean.getLink().getImage() != null) {
                    shareParams.setImageUrl(taskInfoBean.getLink().getImage().getImageUrl());
                }
                shareParams.setTitle(taskInfoBean.getLink().getTitle());
                shareParams.setText(taskInfoBean.getLink().getSubTitle());
                mShareDlgHelper.setShareContent(shareParams);
            }
            mShareDlgHelper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {
                @Override
                public void onShareSucc(ShareData shareData) {
                    //统计
                    if (shareData != null){
                        SharePlatform sharePlatform = shareData.getPlatform();
                        if (SharePlatform.WECHAT_FRIENDS.equals(sharePlatform)){//微信
                            HomeworkStatistics.sendShareWeixinSuc(HomeTaskId);
                        }else if(SharePlatform.WECHAT_MOMENTS.equals(sharePlatform)){//朋友圈
                            HomeworkStatistics.sendShareFriendsSuc(HomeTaskId);
                        }

                    }
                }

                @Override
                public void onShareError(ShareData data) {

                }
            });
            HashMap<String, Object> map = new HashMap<>();
            map.put("classId",classId);
            map.put("taskId",HomeTaskId);
            map.put("schoolId",schoolId);
            // append the MobLink id to the share url before sharing
            MobLinkUtils.getMobId(map, MobLinkUtils.childTaskDetailPath, new OnMobLinkListener() {
                @Override
                public void onGetMobId(String mobId) {
                    if(!TextUtils.isEmpty(mobId)) {
                        String url = MobLinkUtils.appendMobId(mShareDlgHelper.getShareContent().getPageUrl(), mobId);
                        mShareDlgHelper.getShareContent().setPageUrl(url);
                        LogUtil.debug(TAG,"onGetMobId: mobId = "+mobId);
                    }
                    if (type == 2) {
                        mShareDlgHelper.shareToWeChatMoments(ChildTaskDetailActivity.this);
                    } else if (type == 1) {
                        mShareDlgHelper.shareToWeChatSession(ChildTaskDetailActivity.this);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化配置扩展分享内容
     */
    private boolean checkHasShareIcon(){
        // Role types 4 and 5 need the general share module and then get one entry per granted
        // module, so sharing is offered only with at least one entry; other roles always get both
        // entries. moreDataList is rebuilt on every call.
        boolean isCanShare = true;
        int type = taskInfoBean.getRoleType();
        if (moreDataList == null){
            moreDataList = new ArrayList<>();
        }else{
            moreDataList.clear();
        }
        LogUtil.error(TAG,"\u83b7\u53d6\u7684\u5206\u4eab\u7684 checkHasShareIcon \u7528\u6237\u7c7b\u578b - "+type);
        if (type == 5 || type == 4){
            //判断是否有分享权限
            boolean totalShare = ModelInfoManager.getInstance().hasModel("jz016000");
            boolean weixinShare = ModelInfoManager.getInstance().hasModel("jz016001");
            boolean weixinCircle = ModelInfoManager.getInstance().hasModel("jz016002");
            LogUtil.error(TAG,"\u5f53\u524d\u7528\u6237\u7684\u5206\u4eab\u6743\u9650 checkHasShareIcon  totalShare\uff1a"+totalShare+",wxShare:"+weixinShare+",wxFriendShare:"+weixinCircle);
            if (totalShare){
                if (weixinCircle){//朋友圈
                    moreDataList.add(new ShareDialogBean(2, R.drawable.icon_share_circle, "\u670b\u53cb\u5708"));
                }
                if (weixinShare){//微信好友
                    moreDataList.add(new ShareDialogBean(1, R.drawable.icon_share_friend, "\u5fae\u4fe1\u597d\u53cb"));
                }

                if (!CollectionUtils.isEmpty(moreDataList)){
                    isCanShare = true;
                }else{
                    isCanShare = false;
                }
            }else{
                isCanShare = false;
            }
        }else{
            moreDataList.add(new ShareDialogBean(2, R.drawable.icon_share_circle, "\u670b\u53cb\u5708"));
            moreDataList.add(new ShareDialogBean(1, R.drawable.icon_share_friend, "\u5fae\u4fe1\u597d\u53cb"));
        }

        return isCanShare;
    }

}
