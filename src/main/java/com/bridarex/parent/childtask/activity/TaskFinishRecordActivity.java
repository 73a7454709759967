/*
 * Shows the finished-submission list for one child task: a header with task info above a paged,
 * refreshable feed of task posts. The launch extras fix the task, baby, student, school and class,
 * and every load goes through TaskFinishPresenter with those values. Results land in allDatas,
 * which is the list handed to ChildTaskDetailAdpter. Taps in rows fan out to likes, comments, copy
 * and report popups, detail pages, inline audio, and one shared JZ video player whose more-menu
 * can download a video or save it to the cloud. LikeCommentEvent and DeleteLifeRecordEvent on the
 * event bus keep rows in step with other pages, and this page posts its own like and comment
 * changes the same way.
 */
package com.bridarex.parent.childtask.activity;

import cn.jzvd.JZMediaManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.jzvd.JZVideoPlayer;
import cn.quatevex.jzvideoplayer_lib.videoplayer.JZVideoPlayerStandardLifeRecord;

import com.bridarex.R;
import com.bridarex.parent.article.audio.NoteAudioPresenter;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.bean.ContentVideoBean;
import com.bridarex.parent.bean.MultiStateViewBean;
import com.bridarex.parent.childtask.adapter.ChildTaskDetailAdpter;
import com.bridarex.parent.childtask.bean.TaskFinishBean;
import com.bridarex.parent.childtask.bean.TaskInfoBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskArticleBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskAudioBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskBaseMultiTypeBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskVideoBean;
import com.bridarex.parent.childtask.contract.TaskFinishContract;
import com.bridarex.parent.childtask.homeworkstat.HomeworkStatistics;
import com.bridarex.parent.childtask.inter.OnLikeListener;
import com.bridarex.parent.childtask.inter.OnTextLongClickListener;
import com.bridarex.parent.childtask.inter.TaskFinishedRecordingListener;
import com.bridarex.parent.childtask.presenter.TaskFinishPresenter;
import com.bridarex.parent.childtask.utils.ChildTaskListUtil;
import com.bridarex.parent.childtask.view.TaskFinishHeadView;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.common.jump.JumpUtils;
import com.bridarex.parent.common.model.SaveCloudParamModel;
import com.bridarex.parent.download.contract.VideoDownLoadContract;
import com.bridarex.parent.download.presenter.VideoDownLoadPresenter;
import com.bridarex.parent.event.DeleteLifeRecordEvent;
import com.bridarex.parent.event.LikeCommentEvent;
import com.bridarex.parent.find.bean.FindArticleBean;
import com.bridarex.parent.holder.AudioNoteViewHolder;
import com.bridarex.parent.home.bean.BrandProgressBean;
import com.bridarex.parent.home.upload.UploadManager2;
import com.bridarex.parent.home.upload.UploadObserverAdapter;
import com.bridarex.parent.media.bean.AudioSource;
import com.bridarex.parent.media.bean.ReportUtilsBeanNew;
import com.bridarex.parent.media.manager.AudioPlayManager;
import com.bridarex.parent.media.manager.PlaybackController;
import com.bridarex.parent.media.util.MoreActionDialogHelper;
import com.bridarex.parent.media.view.CopyDeleReportPopup;
import com.bridarex.parent.schoolyard.bean.CommentLike;
import com.bridarex.parent.schoolyard.inter.OnDeleteCommentListener;
import com.bridarex.parent.schoolyard.inter.OnMorePicListener;
import com.bridarex.parent.schoolyard.inter.OnMultiStateViewClickListener;
import com.bridarex.parent.schoolyard.inter.OnShowPhotoListener;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.parent.view.InputDialog;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.Download.DownloadManager;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.utils.dialog.BaseRadioDialog;
import com.bridarex.video.utils.UserInfoUtils;
import com.bridarex.widget.DownloadProgressDialog;
import com.bridarex.widget.EasyDialog;
import com.bridarex.widget.dialog.ConfirmDialog2;
import com.bridarex.widget.dialog.ConfirmDialogListener;
import com.bridarex.widget.likebutton.SmallBang;
import com.bridarex.widget.likebutton.SmallBangListener;
import com.calvorix.wideget.BaseCommonDialog;
import com.quatevex.common.Core;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.utils.NetworkUtil;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnLoadMoreListener;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnRefreshListener;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.videocache.VideoCacheProxy;

import videoplayer_lib.JCVideoPlayer;

/**
 * 已完成记录页
 */
public class TaskFinishRecordActivity extends BaseParentActivity<TaskFinishPresenter> implements View.OnClickListener,
        TaskFinishContract.IView, OnLikeListener, OnTextLongClickListener<String>,
        TaskFinishedRecordingListener, VideoDownLoadContract.IVideoDownLoadView<DownloadTask>, OnDeleteCommentListener,
        OnMorePicListener, OnMultiStateViewClickListener, OnShowPhotoListener, FunModelContract.FavoritesView, IHandlerMessage, BaseRecyclerAdapter.OnItemChildHolderClickListener<ChildTaskBaseMultiTypeBean, BaseViewHolder>,
        BaseRecyclerAdapter.OnItemHolderClickListener<BaseTypeBean, BaseViewHolder> {
    /**
     * Intent extra keys. start writes them and getBundleExtras reads them back, so both sides must
     * use these same fields.
     */
    public static String KEY_TASK_ID = "task_id";
    public static String KEY_DYNAMIC_BABYID = "dynamicBabyId";
    public static String KEY_DYNAMIC_STUDIENTID = "dynamicstudentid";
    public static String KEY_SCHOOL_ID = "school_id";
    public static String KEY_CLASS_ID = "class_id";
    public static final int DEFAULT_START_PAGE = 0;

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private ChildTaskDetailAdpter mAdapter;
    private TextView tvTasktoolbarTitle;
    private ImageView imTasktoolbarBack;
    private LinearLayout llTaskToolBar;
    /**
     * Backing list for the whole feed. setData hands it to the adapter, a refresh clears it,
     * load-more appends to it, and the event handlers search and edit it in place. Positions
     * passed to notifyItemDataByPos are indexes into this data, without the header row.
     */
    private List<BaseTypeBean> allDatas = new ArrayList<>();
    private List<BaseTypeBean> fristDatas = new ArrayList<>();
    private List<BaseTypeBean> datas = new ArrayList<>();
    private ArrayList<Integer> delayedExposedPos = new ArrayList<>();
    private TaskFinishHeadView mHeadView;
    private String dynamicBabyId;
    private String dynamicstudentId;
    private String taskId;
    private String schoolId;
    private String classId;
    private EasyDialog mEasyDialog;
    private DownloadProgressDialog mDownloadProgressDlg;
    /**
     * Task reported by the latest onStart or onDownloading callback; the progress dialog's
     * back-key handler cancels it.
     */
    private DownloadTask mCurrentDownLoadTask;
    private TaskInfoBean taskInfoBean;
    private CommonHandler commonHandler;
    @Bind(R.id.jz_video_view)
    JZVideoPlayerStandardLifeRecord jzVideoView;
    private InputDialog inputDialog;
    /**
     * Running total of vertical scroll in pixels, summed from every onScrolled dy, and compared
     * against showToolBarHeight to switch the toolbar style.
     */
    private int listY;
    /**
     * Measured height of the header view. Once listY reaches it, the solid toolbar with its title
     * is shown; the value is measured again after each header update in onTaskFinishSuccess.
     */
    private int showToolBarHeight;
    private boolean isNeedSetListOffset;
    private int currentItemPos;
    private View mCommentWidget;
    private CopyDeleReportPopup copyDeleReportPopup;
    private MoreActionDialogHelper mMoreActionDialogHelper;
    private int screenHeight;
    private int offset;
    private RecyclerView.OnScrollListener mOnScrollListener;
    /**
     * Data index of the video picked for local save. onCompleted uses it to write the downloaded
     * path back to that row.
     */
    private int loadVideoPos;
    /**
     * Data index and bean of the video last started in jzVideoView. The player's more-menu reads
     * both to build the save dialog, so onClickVideoView must have set them before that menu is
     * used.
     */
    private int curPlayVideo;
    private UploadObserverAdapter uploadTaskObserver;
    private BrandProgressBean brandProgressBean;
    private static final String TAG = "TaskFinishRecordActivity";
    private VideoDownLoadPresenter mVideoDownPresenter;
    private ChildTaskVideoBean curplayVideoBean;
    SchoolFunPresenter mFunModelPresenter;

    /**
     * Builds the launch intent with all five ids as string extras. None are checked here, so a
     * null id reaches the presenter as null.
     */
    public static void start(Context context, String taskId, String dynamicBabyId, String dynamicstudentId, String schoolId, String classId) {
        Intent intent = new Intent(context, TaskFinishRecordActivity.class);
        intent.putExtra(KEY_TASK_ID, taskId);
        intent.putExtra(KEY_DYNAMIC_BABYID, dynamicBabyId);
        intent.putExtra(KEY_DYNAMIC_STUDIENTID, dynamicstudentId);
        intent.putExtra(KEY_SCHOOL_ID, schoolId);
        intent.putExtra(KEY_CLASS_ID, classId);
        context.startActivity(intent);
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    protected TaskFinishPresenter initPresenter() {
        // Creates the download and favorites presenters as a side effect before returning the main
        // presenter, so both are ready before any view callback uses them. The download presenter
        // gets this activity as its view for progress callbacks.
        mVideoDownPresenter = new VideoDownLoadPresenter();
        mVideoDownPresenter.attachView(this);
        //收藏
        mFunModelPresenter = new SchoolFunPresenter(this);
        mFunModelPresenter.setFavoritesView(this);
        return new TaskFinishPresenter();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // Reads the ids from getIntent() rather than from extras, so the values come from the
        // intent built by start.
        taskId = getIntent().getStringExtra(KEY_TASK_ID);
        dynamicBabyId = getIntent().getStringExtra(KEY_DYNAMIC_BABYID);
        dynamicstudentId = getIntent().getStringExtra(KEY_DYNAMIC_STUDIENTID);
        schoolId = getIntent().getStringExtra(KEY_SCHOOL_ID);
        classId = getIntent().getStringExtra(KEY_CLASS_ID);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_task_finish_recored;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        initViews(rootView);
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.FINISH_HOMEWORK_RECORD, "", "", "4");
        MessageUtil.register(this);
        // Order matters here. The header must exist before initRecycleView adds it to the adapter,
        // and its height is read only after both are set up. pvEvent(1) pairs with pvEvent(0) in
        // onDestroy.
        bindHeadView();
        initRecycleView();
        initRefresh();
        pvEvent(1);
        // Later code uses commonHandler for delayed keyboard hiding and for download callbacks, so
        // those paths assume initView has already run.
        commonHandler = new CommonHandler<>(this);
        showToolBarHeight = mHeadView.getViewMeasuredHeight();
        initJzVideoView();
        youmengPv();
    }

    public void youmengPv() {
        // Sends the page-view count with bType "0" when the record's baby is the current baby and
        // "1" when it is another one. bType stays null when there is no current baby or no baby id
        // extra.
        BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
        String bType = null;
        if (babyInfo != null && !TextUtils.isEmpty(dynamicBabyId)) {
            if (dynamicBabyId.equals(babyInfo.getBabyuid())) {
                bType = "0";
            } else {
                bType = "1";
            }
        }
        UmengStats.onEventParam(this, "pv_finish_homework_record", bType);
    }

    @Override
    public void initData() {
        super.initData();
        // The first load is a refresh. It runs behind the full-screen loading layout until
        // onTaskFinishSuccess or onTaskFinishFail hides or replaces that layout.
        showLoadingLayout();
        loadTaskRecord(true);
    }

    private void initViews(View view) {
        tvTasktoolbarTitle = (TextView) view.findViewById(R.id.tv_task_title);
        imTasktoolbarBack = (ImageView) view.findViewById(R.id.im_toolbar_back);
        llTaskToolBar = (LinearLayout) view.findViewById(R.id.ll_task_toolbar_view);
        llTaskToolBar.setOnClickListener(this);
        imTasktoolbarBack.setOnClickListener(this);
    }

    private void initRecycleView() {
        mAdapter = new ChildTaskDetailAdpter();
        // The header sits before all data rows, which is why notifyItemDataByPos shifts data
        // indexes by getHeaderLayoutCount.
        mAdapter.addHeaderView(mHeadView);
        mAdapter.setOnItemHolderClickListener(this);
        mAdapter.setOnItemChildHolderClickListener(this);
        mAdapter.setOnShowPhotoListener(this);
        mAdapter.setOnMorePicListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置item中的事件处理
        mAdapter.setOnItemClickEventListener(new BaseRecyclerAdapter.OnItemClickEventListener() {
            @Override
            public void onClickEvent(BaseViewHolder holder, Object view, View parentView, int position, int viewType, Map feedBackData) {
                // viewType here is an event code sent by the row, not a RecyclerView view type. 1
                // replies to a comment, 2 opens the copy/delete/report popup, 3 and 4 open the
                // like and comment lists, 5 opens content detail, and 6 shows the copy popup for
                // the post text.
                switch (viewType) {
                    case 1:  //评论条目
                        TaskFinishRecordActivity.this.onCommentItemClick(holder, parentView, position, feedBackData); //回复
                        break;

                    case 2:// 长按评论,删除回复
                        TaskFinishRecordActivity.this.onCommentItemLongClick(parentView, feedBackData, position);
                        break;
                    case 3: // likelist：调用点赞人员界面
                        JumpUtils.jumpCommentLike(TaskFinishRecordActivity.this, feedBackData, position);
                        break;
                    case 4: // commentlist：调用评论界面
                        JumpUtils.jumpComment(TaskFinishRecordActivity.this, feedBackData, position);
                        break;
                    case 5://进入生活圈详情or班级照片和视频
                        BaseTypeBean baseMultiTypeBean = (BaseTypeBean) FeedDisplayUtils.getParam(feedBackData, "BaseMultiTypeParam");
                        TaskFinishRecordActivity.this.jumpItemTo(baseMultiTypeBean);
                        break;
                    case 6:
                        TaskFinishRecordActivity.this.onLongClickContent(parentView, feedBackData, position);
                        break;
                    default:
                        break;
                }
            }

        });
        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is negative when scrolling back up, so listY tracks the net offset. For
                // example, with a 600px header, scrolling down by 250 three times gives 750 and
                // shows the toolbar; scrolling back up by 200 gives 550 and hides it again.
                listY = listY + dy;
                setChangeToolbar(listY >= showToolBarHeight);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        };
        recyclerView.addOnScrollListener(mOnScrollListener);
    }

    private void setChangeToolbar(boolean isShow) {
        // true gives a visible title on a white bar; false hides the title and makes the bar
        // transparent over the header.
        tvTasktoolbarTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
        llTaskToolBar.setBackgroundColor(isShow ? getResources().getColor(R.color.white) : getResources().getColor(R.color.transparent));
    }

    private View bindHeadView() {
        mHeadView = new TaskFinishHeadView(this);
        mHeadView.setOnTextLongClickListener(this);
        mHeadView.setTaskFinishedRecordingListener(this);
        return mHeadView;
    }

    private void initRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadTaskRecord(true);
                // Pull-to-refresh also asks the audio presenter to stop child-task voice notes,
                // because the rows they belong to are about to be replaced.
                onRefreshStopAudioNotePlay();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadTaskRecord(false);
            }
        });
    }

    private void loadTaskRecord(boolean isRefresh) {
        // A refresh first clears the no-more-data flag so that load-more works again. The empty
        // second argument and isRefresh go to the presenter, and results come back through
        // onTaskFinishSuccess or onTaskFinishFail.
        if (isRefresh) {
            smartRefreshLayout.setNoMoreData(false);
        }
        getPresenter().loadTaskFinishList(taskId, "", dynamicBabyId, dynamicstudentId, schoolId, classId, isRefresh);
    }

    @Override
    public void onTaskFinishSuccess(boolean isRefresh, TaskFinishBean bean, boolean isFromMemroy) {
        hideStatusLayout();
        refreshComplete();
        // A null bean only ends the loading state and leaves the list as it was.
        if (bean != null) {
            taskInfoBean = bean.getTaskInfo();
            if (isRefresh) {  //下拉刷新无原数据,请求更多数据时不不清空原有数据
                allDatas.clear();
                smartRefreshLayout.setNoMoreData(false); //重置加载状态
            }
            if (taskInfoBean != null) {  //有任务信息时更新标题和头布局
                tvTasktoolbarTitle.setText(taskInfoBean.getTitle());
                mHeadView.initData(taskInfoBean); //更新头标题
                // Measured again because new task info can change the header's height.
                showToolBarHeight = mHeadView.getViewMeasuredHeight();
            } else {
                // With no task info, and with nothing already loaded and nothing received, the
                // whole page switches to the empty layout and stops here.
                List<ChildTaskBaseMultiTypeBean> listBean = bean.getDynamicList();
                if (CollectionUtils.isEmpty(allDatas) && CollectionUtils.isEmpty(listBean)) {
                    showEmptyLayout();
                    return;
                }
            }
            // An empty page has two outcomes. If rows already exist, loading is marked as
            // finished. If nothing is loaded, a MultiStateViewBean of type 2 becomes the only row,
            // under the header. For example, when task info is present and a refresh returns no
            // rows, allDatas ends up holding just that placeholder.
            if (CollectionUtils.isEmpty(bean.getDynamicList())) {  //所有动态列表为空,代表无数据
                if (allDatas.size() > 0) {// 有数据,显示无更多数据
                    loadMoreEnd();
                } else {  //数据为空,显示空视图
                    allDatas.add(new MultiStateViewBean(2));
                    notifyAllDataChanged();
                }
            } else {
                // New rows are appended to whatever is already loaded, and then the whole list is
                // bound to the adapter again.
                allDatas.addAll(bean.getDynamicList()); //可以刷新列表
                notifyAllDataChanged();
            }
        }
    }

    //上拉加载显示无更多数据
    private void loadMoreEnd() {
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onTaskFinishFail(int code, String msg) {
        // Stops both the refresh and the load-more spinners before the error screen is chosen.
        refreshComplete();
        onHandleError(code, msg);
    }

    @Override
    public void statusLayoutRetry(View v) {
        super.statusLayoutRetry(v);
        showLoadingLayout();
        loadTaskRecord(true);
    }

    @Override
    public void onReportResult(String msg) {

    }

    /**
     * 错误处理
     **/
    private void onHandleError(int errorCode, String message) {
        // Refresh and load-more are switched back on so the user can retry by pulling. After a
        // toast with the message, code 3 shows the empty layout, 4 the network-error layout, and
        // any other code the generic load-error layout.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        hideProgressDialog();
        refreshComplete();
        ToastUtils.showGlobalToast(message);
        switch (errorCode) {
            case 3:
                showEmptyLayout();
                break;
            case 4:
                showNetErrorLayout();
                break;
            default:
                showLoadErrorLayout();
                break;
        }
    }


    @Override
    public int getCoverStatusLayoutResId() {
        // The status layouts shown by this page cover the view with id fl_root.
        return R.id.fl_root;
    }

    /**
     * 刷新数据
     **/
    private void notifyAllDataChanged() {
        // Binds the full allDatas list again and redraws every row; changes to a single row go
        // through notifyItemDataByPos instead.
        mAdapter.setData(allDatas);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 结束刷新
     **/
    private void refreshComplete() {
        smartRefreshLayout.finishRefresh(true);
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * 点击评论item的事件处理
     *
     * @param view         item里的子view
     * @param feedBackData 点击事件的附带参数
     */
    @SuppressWarnings("unchecked")
    public void onCommentItemClick(BaseViewHolder holder, View view, int position, Map feedBackData) {
        // The post and the tapped comment must both be present in the event map. Otherwise the tap
        // is ignored and no statistics are sent.
        ChildTaskBaseMultiTypeBean baseMultiTypeBean = (ChildTaskBaseMultiTypeBean) FeedDisplayUtils.getParam(feedBackData, "BaseMultiTypeParam");
        ArticleCommentItem.CommentItem commentItem = (ArticleCommentItem.CommentItem) FeedDisplayUtils.getParam(feedBackData, "CommentItemParam");
        if (baseMultiTypeBean != null && commentItem != null) {
            HomeworkStatistics.sendCommentActive(baseMultiTypeBean.getTaskId(), StatisticsEventKeys.FINISH_HOMEWORK_RECORD, "", "", "2");
            UmengStats.onEventParam(getContext(), "ev_comment_try", "schoolhomework");
            // Passing the comment makes the input a reply to that comment.
            showDlgInput(position, view, commentItem); //显示输入框
        }
    }

    /**
     * 长按评论item的事件处理
     *
     * @param view         item里的子view
     * @param feedBackData 点击事件的附带参数
     */
    public void onCommentItemLongClick(View view, Map feedBackData, int position) {

        // Checked before the popup opens, because its delete and report actions need the server.
        if (!com.quatevex.common.utils.NetworkUtils.isNetworkAvailable(Core.getContext())) {
            ToastUtils.showToast(Core.getContext(), Core.getContext().getString(R.string.network_unavailable));
            return;
        }

        Object baseMultiTypeBean = FeedDisplayUtils.getParam(feedBackData, "BaseMultiTypeParam");
        Object commentItem = FeedDisplayUtils.getParam(feedBackData, "CommentItemParam");
        // The instanceof checks turn values of any other type into null instead of failing the
        // cast.
        onDeleteComments(view, baseMultiTypeBean instanceof ChildTaskBaseMultiTypeBean ? (ChildTaskBaseMultiTypeBean) baseMultiTypeBean : null,
                commentItem instanceof ArticleCommentItem.CommentItem ? (ArticleCommentItem.CommentItem) commentItem : null, position);
    }

    /**
     * 删除、拷贝或举报评论
     */
    public void onDeleteComments(final View view, final ChildTaskBaseMultiTypeBean baseMultiTypeBean, final ArticleCommentItem.CommentItem commentItem, final int position) {
        copyDeleReportPopup = new CopyDeleReportPopup(this, view);
        // Report is hidden when the logged-in user wrote the comment and offered otherwise. With
        // no user info, or no comment, the check falls through and report is shown.
        if (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserid())
                && UserManager.getInstance().getUserInfo().getUserid().equals(commentItem != null ? commentItem.getFromUserId() : "")) {
            copyDeleReportPopup.setReport(false);
        } else {
            copyDeleReportPopup.setReport(true);
        }

        //计算y坐标,决定是向上显示还是向下显示
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The popup gets offset mode 0 when the view's top is at least 52dp below the top of the
        // screen, and 1 otherwise. For example, at density 3, 52dp is 156px, so a comment at y=100
        // gets 1.
        if (location[1] >= DisplayUtils.dpToPx(this, 52.0F)) {
            copyDeleReportPopup.setYOffset(0);
        } else {
            copyDeleReportPopup.setYOffset(1);
        }

        copyDeleReportPopup.setListener(new CopyDeleReportPopup.OnCopyDeletReportContentListener() {
            @Override
            public void onCopyContent() {
                CommonUtils.copyToClipboard(getActivity(), commentItem.getContent());
            }

            @Override
            public void onDeletContent() {
                BaseCommonDialog dialog = new BaseCommonDialog(getActivity());
                dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                    @Override
                    public void onLeft() {
                    }

                    @Override
                    public void onRight() {
                        // Deletion runs only after the confirm button of this second dialog.
                        deleteComment(baseMultiTypeBean, commentItem, position);
                    }
                });
                dialog.show(getResources().getString(R.string.warm_prompt), getResources().getString(R.string.sure_delete_comment), "取消", "确认");
            }

            @Override
            public void onReportContent() {
                showReportDialog(commentItem.getFromUserId(), commentItem.getId(), baseMultiTypeBean.getContentId(), baseMultiTypeBean.getContentType());
            }

            @Override
            public void onDismiss() {
                // Resets the row to a transparent background when the popup closes.
                view.setBackgroundResource(R.color.transparent);
            }
        });

        copyDeleReportPopup.show();
    }

    private void deleteComment(final ChildTaskBaseMultiTypeBean baseMultiTypeBean, final ArticleCommentItem.CommentItem commentItem, final int position) {
        // Deletion is refused offline with a toast, and no request is made.
        if (!DeviceUtil.isActiveNetworkConnected(this)) {
            com.quatevex.ui.uibase.utils.ToastUtils.showShort(getResources().getString(R.string.internet_error_comment));
            return;
        }
        getPresenter().deleteComment(baseMultiTypeBean, commentItem, new OnDeleteCommentListener() {
            @Override
            public void deleteCommentSuccess() {
                // Announces the comment change to other pages and to this page's own bus handlers.
                MessageUtil.post(new LikeCommentEvent(0, 2, 0, baseMultiTypeBean.getContentType(), baseMultiTypeBean.getContentId()));
                UmengStats.onEventParam(getContext(), "ev_comment_delete_suc", "schoolhomework");
                // The statistic gets "1" when the deleted comment is the user's own or none was
                // given, and "2" when it belongs to someone else.
                if (commentItem == null || commentItem.getFromUserId().equals(UserManager.getInstance().getUserInfo().getUserid())) {
                    HomeworkStatistics.sendCommentDeleteSuc(baseMultiTypeBean.getTaskId(), StatisticsEventKeys.FINISH_HOMEWORK_RECORD, "", "", "1");
                } else {
                    HomeworkStatistics.sendCommentDeleteSuc(baseMultiTypeBean.getTaskId(), StatisticsEventKeys.FINISH_HOMEWORK_RECORD, "", "", "2");
                }
                // Redraws only the row at this data index, shifted past the header.
                notifyItemDataByPos(position);
            }

            @Override
            public void deleteCommentError(int code, String msg) {
                com.quatevex.ui.uibase.utils.ToastUtils.showShort(getResources().getString(R.string.delete_failure));
            }
        });
    }

    private void showReportDialog(final String userId, final String commentId, final String contentId, final String contentType) {
        // The helper is created once and reused for later reports.
        if (mMoreActionDialogHelper == null) {
            mMoreActionDialogHelper = new MoreActionDialogHelper(this);
        }
        mMoreActionDialogHelper.showReportCommentDialog(new MoreActionDialogHelper.OnReportCommentListener() {
            @Override
            public void onReportItemClickListener(int position, List<ReportUtilsBeanNew.CommentBean> data) {
                try {
                    if (!DeviceUtil.isActiveNetworkConnected(getActivity())) {
                        com.quatevex.ui.uibase.utils.ToastUtils.showShort(getResources().getString(R.string.internet_error_comment));
                        return;
                    }

                    // A tap index outside the option list does nothing. contentType must parse as
                    // an integer; a NumberFormatException from a non-numeric value is caught below
                    // and only printed.
                    if (position < data.size()) {
                        showProgressDialog();
                        int reportType = data.get(position).getReportType();
                        String content = data.get(position).getReportText();
                        getPresenter().reportComment(userId, commentId, contentId, Integer.valueOf(contentType).intValue(), reportType, content);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 内容长按处理
     *
     * @param view         item里的子view
     * @param feedBackData 点击事件的附带参数
     */
    public void onLongClickContent(final View view, Map feedBackData, int position) {
        final ChildTaskBaseMultiTypeBean baseMultiTypeBean = (ChildTaskBaseMultiTypeBean) FeedDisplayUtils.getParam(feedBackData, "BaseMultiTypeParam");
        // Posts without text get no popup.
        if (baseMultiTypeBean == null || baseMultiTypeBean.getContent() == null || TextUtils.isEmpty(baseMultiTypeBean.getContent().getText())) {
            return;
        }
        View vfloat = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tip_content_horizontal, null);
        View vDivi = vfloat.findViewById(R.id.view_divi);
        TextView vCopy = (TextView) vfloat.findViewById(R.id.tv_copy);
        TextView vDel = (TextView) vfloat.findViewById(R.id.tv_del);
        vCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.copyToClipboard(getActivity(), baseMultiTypeBean.getContent().getText());
                if (mEasyDialog != null) {
                    mEasyDialog.dismiss();
                }
            }
        });
        // Only copy is offered here: the delete button and its divider are hidden.
        vDel.setVisibility(View.GONE);
        vDivi.setVisibility(View.GONE);
        // Skipped while the activity is finishing, because a window cannot be shown over it then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Only one copy popup exists at a time. The previous one is closed before the new one
        // replaces mEasyDialog.
        if (mEasyDialog != null) {
            mEasyDialog.dismiss();
        }
        mEasyDialog = new EasyDialog(getActivity()).setLayout(vfloat).setBackgroundColor(Core.getContext().getResources().getColor(R.color.black_deep))
                .setLocationByAttachedView(view).setGravity(EasyDialog.GRAVITY_TOP).setAnimationAlphaShow(500, 0.3f, 1f).setAnimationAlphaDismiss(500, 1f, 0.0f).setTouchOutsideDismiss(true).setMatchParent(false).setMarginLeftAndRight(24, 24)
                .setOutsideColor(Core.getContext().getResources().getColor(R.color.transparent));
        mEasyDialog.show();
        // The dismiss callback below undoes this highlight by setting white, not by restoring the
        // view's earlier background.
        view.setBackgroundResource(R.color.praise_item_selector_default);  //长按时设置选中背景
        mEasyDialog.setOnEasyDialogDismissed(new EasyDialog.OnEasyDialogDismissed() {
            @Override
            public void onDismissed() {
                view.setBackgroundColor(Core.getContext().getResources().getColor(R.color.white));  //恢复背景
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled. The toolbar container also registers this listener, but
        // its id falls through with no action.
        switch (v.getId()) {
            case R.id.im_toolbar_back: //退出
                finish();
                break;
        }
    }

    /**
     * 跳转到内容详情
     **/
    public void jumpItemTo(BaseTypeBean bean) {
        // Beans that are not task beans, and task beans without a content id, do nothing.
        // Otherwise the content detail page opens with the bean's id, its type and its school id.
        if (bean instanceof ChildTaskBaseMultiTypeBean) {
            ChildTaskBaseMultiTypeBean childTaskBaseMultiTypeBean = (ChildTaskBaseMultiTypeBean) bean;
            if (!TextUtils.isEmpty(childTaskBaseMultiTypeBean.getContentId())) {
                JumpUtils.jumpDsBridgeContent(this, childTaskBaseMultiTypeBean.getContentId(), childTaskBaseMultiTypeBean.getContentType(), getResources().getString(R.string.life_record_title), 3, ((ChildTaskBaseMultiTypeBean) bean).getSchoolId());
            }
        }
    }

    //评论
    private void onCommentClick(View view, BaseTypeBean bean, int position) {
        // The comment statistic is sent only for task beans, but the input opens for any bean.
        if (bean != null && bean instanceof ChildTaskBaseMultiTypeBean) {
            HomeworkStatistics.sendCommentActive(((ChildTaskBaseMultiTypeBean) bean).getTaskId(), StatisticsEventKeys.FINISH_HOMEWORK_RECORD, "", "", "1");
        }
        UmengStats.onEventParam(getContext(), "ev_comment_active", "schoolhomework");
        // A null comment means a new top-level comment on the post, not a reply.
        showDlgInput(position, view, null); //显示输入框
    }

    /**
     * 显示评论输入框,输入框已显示时不重复创建
     */
    private void showDlgInput(final int position, View view, final ArticleCommentItem.CommentItem commentItem) {
        if (getActivity() == null) {
            return;
        }
        try {
            // A second tap while the input is open is ignored, so the saved position and view stay
            // those of the first tap.
            if (inputDialog == null || !inputDialog.isShowing()) { //输入框为null或者不显示,则创建
                isNeedSetListOffset = true;
                currentItemPos = position;
                mCommentWidget = view;
                String hint = getResources().getString(R.string.liferecord_list_tips_comment);  //默认评论作者
                // The reply hint is used only for another user's comment; replying to one's own
                // comment keeps the default hint.
                if (commentItem != null && !commentItem.getFromUserId().equals(UserManager.getInstance().getUserInfo().getUserid())) {  //动态评论点击
                    hint = String.format(getResources().getString(R.string.task_repey), commentItem.getFromUserName());  //回复别人
                }
                inputDialog = new InputDialog(getActivity(), R.style.Theme_dialog_tran);  //中心显示 (显示输入框)
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // The dialog is sized to the full screen width in pixels.
                inputDialog.setWidth(dm.widthPixels);
                inputDialog.getViewInput().setHint(hint);
                inputDialog.setListener(new InputDialog.OnInputListener() { //输入框点击监听
                    @Override
                    public void onDissmiss() {
                        // Hides the keyboard 300ms after the dialog closes, through commonHandler.
                        // Failures such as a missing window are caught and printed.
                        commonHandler.postDelayed(new Runnable() { //隐藏键盘
                            @Override
                            public void run() {
                                try {
                                    InputMethodUtils.hideKeyboard(getActivity().getWindow().peekDecorView());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 300L);
                    }

                    @Override
                    public void onSendClicked(String content) {    //输入框发送点击
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showToastById(getActivity(), R.string.liferecord_list_error_empty);
                        } else {
                            try {  //隐藏键盘
                                InputMethodUtils.hideKeyboard(inputDialog.getViewInput());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (CommonUtils.isNetworkAvailable(TaskFinishRecordActivity.this)) {  //网络正常
                                // position is a data index, so the post is read from the adapter
                                // list without the header. The cast expects a task bean at that
                                // index.
                                final ChildTaskBaseMultiTypeBean viewData = (ChildTaskBaseMultiTypeBean) mAdapter.getData().get(position);  //根据点击position,获取被评论item
                                // "1" for a new comment or a reply to oneself, "2" for a reply to
                                // someone else.
                                String replyStatisticsType = "1";
                                if (commentItem != null && !commentItem.getFromUserId().equals(UserManager.getInstance().getUserInfo().getUserid()))
                                    replyStatisticsType = "2";
                                if (viewData != null && viewData instanceof ChildTaskBaseMultiTypeBean) {
                                    HomeworkStatistics.sendCommentTry(viewData.getTaskId(), StatisticsEventKeys.FINISH_HOMEWORK_RECORD, "", "", replyStatisticsType);
                                }
                                UmengStats.onEventParam(getContext(), "ev_comment_try", "schoolhomework");
                                getPresenter().sendComment(viewData, commentItem, content, new DataCallBack() { // DataCallBack:数据信息回调
                                    @Override
                                    public void onSuccess(Object o) {
                                        // Redraws only the commented row. Other pages learn of the
                                        // new comment through the LikeCommentEvent posted below.
                                        notifyItemDataByPos(position); //刷新列表指定position数据
                                        UmengStats.onEventParam(getContext(), "ev_comment_suc", "schoolhomework");
                                        if (commentItem == null || commentItem.getFromUserId().equals(UserManager.getInstance().getUserInfo().getUserid())) {
                                            if (viewData != null && viewData instanceof ChildTaskBaseMultiTypeBean) {
                                                HomeworkStatistics.sendCommentSuc(viewData.getTaskId(), StatisticsEventKeys.FINISH_HOMEWORK_RECORD, "", "", "1");
                                            }
                                        } else {
                                            if (viewData != null && viewData instanceof ChildTaskBaseMultiTypeBean) {
                                                HomeworkStatistics.sendCommentSuc(viewData.getTaskId(), StatisticsEventKeys.FINISH_HOMEWORK_RECORD, "", "", "2");
                                            }
                                        }
                                        MessageUtil.post(new LikeCommentEvent(0, 1, 0, viewData.getContentType(), viewData.getContentId()));
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        com.quatevex.ui.uibase.utils.ToastUtils.showShortRes(R.string.comment_fail);
                                        UmengStats.onEventParam(getContext(), "ev_comment_fail", "schoolhomework");
                                        if (commentItem == null || commentItem.getFromUserId().equals(UserManager.getInstance().getUserInfo().getUserid())) {
                                            if (viewData != null && viewData instanceof ChildTaskBaseMultiTypeBean) {
                                                HomeworkStatistics.sendCommentFail(viewData.getTaskId(), StatisticsEventKeys.FINISH_HOMEWORK_RECORD, "", "", "1");
                                            }
                                        } else {
                                            if (viewData != null && viewData instanceof ChildTaskBaseMultiTypeBean) {
                                                HomeworkStatistics.sendCommentFail(viewData.getTaskId(), StatisticsEventKeys.FINISH_HOMEWORK_RECORD, "", "", "2");
                                            }
                                        }
                                    }
                                });
                                // The input closes as soon as the request is sent, before its
                                // result is known, so a failure shows only as a toast.
                                inputDialog.dismiss(); //关闭输入框
                            } else { //网络异常
                                ToastUtils.showToast(getActivity(), getString(R.string.network_unavailable));
                            }
                        }
                    }
                });
                // Any open copy/delete/report popup is closed before the input opens.
                if (copyDeleReportPopup != null) {
                    copyDeleReportPopup.dismiss();
                }
                inputDialog.show();
                // Focus and keyboard are requested in a posted runnable, so they run after show()
                // has put the dialog's input on screen.
                inputDialog.getViewInput().post(new Runnable() {
                    @Override
                    public void run() {
                        inputDialog.getViewInput().requestFocus(); //输入框获得焦点,获取光标
                        InputMethodUtils.showKeyboard(getActivity(), inputDialog.getViewInput()); //手机键盘弹出
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Leaving the page stops voice notes from this feed, and pauses the JZ player only
            // while media is playing. Errors are caught so that onPause always completes.
            onRefreshStopAudioNotePlay();
            if (JZMediaManager.isPlaying()) {
                JZVideoPlayer.goOnPlayOnPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 目前仅刷新数据中position位置的数据
     */
    private void notifyItemDataByPos(int position) {
        // Does nothing when the list view is gone.
        if (recyclerView != null) {
            try {
                // RecyclerView rejects change notifications while it is computing layout, so the
                // update is skipped in that state. With one header, data position 2 redraws
                // adapter row 3.
                if (!recyclerView.isComputingLayout()) {
                    mAdapter.notifyItemChanged(mAdapter.getHeaderLayoutCount() + position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(BaseViewHolder holder, BaseTypeBean bean, View view, int position) {
        // Quick repeat taps are dropped before any view type is checked.
        if (AppUtils.isDoubleClick()) {
            return;
        }
        switch (holder.getItemViewType()) {
            case 6:
            case 7:
                // Rows of types 6 and 7 open article detail. Only ChildTaskArticleBean rows supply
                // an open mode and an original URL; other rows pass empty strings.
                String openMode = "";
                String url = "";
                if (bean instanceof ChildTaskArticleBean) {
                    openMode = ((FindArticleBean) bean).getOpenMode();
                    url = ((FindArticleBean) bean).getOriginUrl();
                }
                PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.DISCOVER, "2", "feed", "1");
                JumpUtils.jumpArticleDetail(getActivity(), openMode, url, bean.getDataId(), bean.getDataType(), StatisticsEventKeys.DISCOVER, "2", "feed");
                break;
            case 8:
            // Types 8 to 11 open content detail, and only for task beans.
            case 9:
            case 10:
            case 11:
                if (bean instanceof ChildTaskBaseMultiTypeBean) {
                    jumpItemTo(bean);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseViewHolder holder, ChildTaskBaseMultiTypeBean bean, View view, int position) {
        // Every branch applies its own repeat-tap guard, so taps on ids not listed here are never
        // throttled.
        switch (view.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_nickname:
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                onAvatarClick(bean, position);
                break;
            case R.id.iv_like: //点赞
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                onLikeClick(view, bean, position);
                break;
            case R.id.iv_comment: //评论
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                // Commenting checks the network before the input opens; likes check it later,
                // inside onLikeClick.
                if (!com.quatevex.common.utils.NetworkUtils.isNetworkAvailable(Core.getContext())) {
                    ToastUtils.showToast(Core.getContext(), Core.getContext().getString(R.string.network_unavailable));
                    return;
                }
                onCommentClick(view, bean, position);
                break;
            case R.id.item_content_tv:
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                jumpItemTo(bean);
                break;
            case R.id.im_play:
                //播放视频
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                onClickVideoView(view, bean, position);
                break;
            case R.id.ll_play_text:
            // The play text area and the play icon both start the same voice note.
            case R.id.ic_audio_play:
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                onClickAudioPlay(view, holder, bean, position);
                break;
            case R.id.ll_task_image:
            case R.id.ll_task_text:
            case R.id.ll_task_audio:
            case R.id.ll_task_video:
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                jumpItemTo(bean);
                break;
            default:
                break;
        }
    }

    private void onAvatarClick(BaseTypeBean bean, int position) {
        if (bean != null && bean instanceof ChildTaskBaseMultiTypeBean) {
            ChildTaskBaseMultiTypeBean task = (ChildTaskBaseMultiTypeBean) bean;
            String type = task.getUserId();
            //系统账号不跳转
            if ("BOPE".equals(type) || "BOE".equals(type) || "ZTJY".equals(type)
                    || "ZTJY".equals(type)) {

            } else {
                JumpUtils.jumpFamilyDetails(this, FeedDisplayUtils.isSpecialRole(task.getRoleType() + ""), task.getUserId(), task.getBabyId(), task.getStudentId(), task.getName());
            }
        }
    }

    /**
     * Synchronized on the activity and guarded per bean by the busy flag, so a second tap on a row
     * with a request in flight returns at once. Unliking lowers the count right away. Liking adds
     * the count when the burst animation ends, if no reply has cleared the busy flag by then.
     */
    private synchronized void onLikeClick(View view, BaseTypeBean bean, int position) {
        String userId = UserManager.getInstance().getUserInfo().getUserid();
        if (bean instanceof ChildTaskBaseMultiTypeBean) {
            ChildTaskBaseMultiTypeBean viewData = (ChildTaskBaseMultiTypeBean) bean;
            if (!CommonUtils.isNetworkAvailable(Core.getContext())) {
                ToastUtils.showToast(Core.getContext(), Core.getContext().getString(R.string.network_unavailable));
                return;
            }
            if (viewData.isBusyIng()) return;
            viewData.setBusyIng(true);
            if (viewData.hasAddLiked()) {  //已点赞,取消
                // likeImageView keeps the tapped icon; the cancel and error callbacks clear it.
                likeImageView = (ImageView) view;
                if (viewData.isBusyIng()) {
                    reduceLikeCount(viewData, position);
                }
                getPresenter().sendConentLike(viewData, position, 0, this);

                HomeworkStatistics.sendLikeCancel(viewData.getTaskId(), StatisticsEventKeys.FINISH_HOMEWORK_RECORD, "", "");
                UmengStats.onEventParam(getContext(), "ev_like_cancel", "schoolhomework");
            } else {  //未点赞
                likeImageView = (ImageView) view;
                SmallBang.attach2Window(getActivity()).bang(likeImageView, new SmallBangListener() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        // If the server answered first, busy is already false and onLikeSuccess
                        // has added the like, so the animation does not add it a second time.
                        if (viewData.isBusyIng()) {
                            addLikeCount(viewData, position);
                        }
                    }
                });
                getPresenter().sendConentLike(viewData, position, 1, this);
                HomeworkStatistics.sendLike(viewData.getTaskId(), StatisticsEventKeys.FINISH_HOMEWORK_RECORD, "", "");

                UmengStats.onEventParam(getContext(), "ev_like", "schoolhomework");
            }
        } else {
            // Non-task beans send no request and leave no icon stored.
            likeImageView = null;
        }
    }

    private ImageView likeImageView;

    /**
     * Adds the current user as a liker only when hasAddLiked reports false, so the animation,
     * onLikeSuccess and bus events can all call it without adding a second like. It reads the
     * current baby's ids, so a current baby must exist.
     */
    private void addLikeCount(ChildTaskBaseMultiTypeBean viewData, int position) {
        if (!viewData.hasAddLiked()) {
            CommentLike commentLike = new CommentLike();
            commentLike.setUserId(UserManager.getInstance().getUserInfo().getUserid());
            commentLike.setUserName(UserInfoUtils.getTrueNameWithRelation());
            commentLike.setUserPic(UserManager.getInstance().getUserInfo().getPictureurl());
            commentLike.setChildId(UserManager.getInstance().getCurrentBaby().getBabyuid());
            commentLike.setStudentId(UserManager.getInstance().getCurrentBaby().getStudentid());
            commentLike.setUserType(UserManager.getInstance().getCurrentParentLevel() + "");
            viewData.onClickLikeItem(commentLike);
            notifyItemDataByPos(position);
        }
    }

    private void reduceLikeCount(ChildTaskBaseMultiTypeBean viewData, int position) {
        // Applies the unlike on the bean and redraws that one row.
        viewData.onCancelClickLikeItem();
        notifyItemDataByPos(position);
    }

    @Override
    public void onLikeSuccess(ChildTaskBaseMultiTypeBean viewData, int position) {
        // Clears busy first so that a late animation end does not add again, then makes sure the
        // like is counted and tells other pages.
        viewData.setBusyIng(false);
        addLikeCount(viewData, position);
        MessageUtil.post(new LikeCommentEvent(1, 0, 0, viewData.getContentType(), viewData.getContentId()));
    }

    @Override
    public void onCancelLikeSuccess(ChildTaskBaseMultiTypeBean viewData, int position) {
        viewData.setBusyIng(false);
        reduceLikeCount(viewData, position);
        likeImageView = null;
        MessageUtil.post(new LikeCommentEvent(2, 0, 0, viewData.getContentType(), viewData.getContentId()));
    }

    @Override
    public void onLikeError(ChildTaskBaseMultiTypeBean viewData, int position) {
        // A failed like removes the count that the animation may already have added.
        viewData.setBusyIng(false);
        reduceLikeCount(viewData, position);
        com.quatevex.ui.uibase.utils.ToastUtils.showShortRes(R.string.addlike_fail);
        likeImageView = null;
    }

    @Override
    public void onCancelLikeError(ChildTaskBaseMultiTypeBean viewData, int position) {
        // A failed unlike restores the like that onLikeClick removed up front.
        viewData.setBusyIng(false);
        addLikeCount(viewData, position);
        com.quatevex.ui.uibase.utils.ToastUtils.showShortRes(R.string.cancellike_fail);
        likeImageView = null;
    }

    @Override
    public void deleteCommentSuccess() {

    }

    @Override
    public void deleteCommentError(int code, String msg) {

    }

    /**
     * @param preview          预览的大图URL列表
     * @param contentImages    内容block对象列表
     * @param clickIndex       点击图片的索引
     * @param originalImageUrl 原始比例大小的图片URL列表
     */
    @Override
    public void showPhoto(List<String> preview, List<ContentImagesBean> contentImages, List<String> originalImageUrl, int clickIndex, Object object, int contentFrom) {

        // Only task beans open the image viewer; the picture statistic uses the dynamic id.
        if (object instanceof ChildTaskBaseMultiTypeBean) {
            HomeworkStatistics.sendViewPicture(((ChildTaskBaseMultiTypeBean) object).getTaskDynamicId(), StatisticsEventKeys.FINISH_HOMEWORK_RECORD, "", "");
            JumpUtils.jumpChildTaskImages(this, preview, originalImageUrl, contentImages, clickIndex, object, contentFrom);
        }
    }

    @Override
    public void onMultiStateClick(int clickView) {
        // When online, the placeholder row is reset to state 0 and a full refresh starts. When
        // offline, only a toast is shown.
        if (NetworkUtil.isNetworkConnected()) {
            setNoCommonViewHolder(0);
            loadTaskRecord(true);
        } else {
            com.quatevex.ui.uibase.utils.ToastUtils.showLong("网络异常");
        }
    }


    /**
     * 重置异常ViewHolder
     */
    private void setNoCommonViewHolder(int viewType) {
        // 异常情况处理
        MultiStateViewBean multiStateViewBean = new MultiStateViewBean(viewType);
        // The adapter replaces the multi-state row in allDatas with a new MultiStateViewBean of
        // the given type.
        mAdapter.reSetMultiViewHolder(multiStateViewBean, allDatas);
    }

    @Override
    public void onMorePic(View view, int position) {


    }


    //列表刷新，停止正在播放的语音
    private void onRefreshStopAudioNotePlay() {
        // Asks the shared NoteAudioPresenter to stop playback for the childTask audio source.
        NoteAudioPresenter.getInstance().stopBySource(AudioSource.childTask, true);
    }

    //开始播放jz视频
    private void onClickVideoView(View view, BaseTypeBean baseTypeBean, int position) {
        if (baseTypeBean instanceof ChildTaskVideoBean) {
            ChildTaskVideoBean item = (ChildTaskVideoBean) baseTypeBean;
            // Only ChildTaskVideoBean rows play. The play statistic is sent even for a bean
            // without content, which then returns.
            HomeworkStatistics.sendPlayVideo(item.getTaskDynamicId(), StatisticsEventKeys.FINISH_HOMEWORK_RECORD, "", "");
            if (item.getContent() == null) {
                return;
            }
            // Saved before the source is chosen, so the player's more-menu can find this video
            // later.
            curPlayVideo = position;
            curplayVideoBean = item;
            if (item.getContent() != null && item.getContent().getVideos() != null && item.getContent().getVideos().size() > 0) {
                ContentVideoBean cvb = item.getContent().getVideos().get(0);
                // The download id joins the data id and the type; for example, "88" and "3" give
                // "88_3". It is stored on the video so that a later save from the more-menu
                // downloads under the same id.
                String taskId = item.getDataId() + "_" + item.getDataType();
                DownloadTask task = DownloadManager.getInstance(getActivity()).getTask(taskId);
                cvb.setTaskId(taskId);
                String localPath = cvb.getLocalvideopath();
                // A fixed prefix is stripped before the path is checked on disk; the emptiness
                // test still uses the unstripped value.
                if (localPath != null && localPath.startsWith("ob_v_c")) {
                    localPath = localPath.substring("ob_v_c".length());
                }
                // Sources are tried in order: first the video's own local file, then a finished
                // download with status 5 whose file exists, and last the remote URL through the
                // video cache proxy.
                if (!TextUtils.isEmpty(cvb.getLocalvideopath()) && new File(localPath).exists()) {
                    File file = new File(localPath);
                    jzVideoView.setUp(file.getAbsolutePath(), 1, "");
                } else if (task != null && new File(task.getSaveDirPath(), task.getFileName()).exists() && task.getDownloadStatus() == 5) {
                    //先看看有没有下载本地数据
                    jzVideoView.setUp(new File(task.getSaveDirPath(), task.getFileName()).getAbsolutePath(), 1, "");
                } else {
                    String url = cvb.getVideoUrl();
                    String taskurl = VideoCacheProxy.getInstance().getProxyUrl(url);
                    jzVideoView.setUp(taskurl, 1, "");
                }

            } else {
                // With no video list, the player gets an empty URL.
                jzVideoView.setUp("", 1, "");
            }
            // Playback starts by clicking the player's own start control, as a user tap would.
            jzVideoView.findViewById(R.id.start).performClick();
        }
    }

    /**
     * 播放语音
     */
    private void onClickAudioPlay(View view, BaseViewHolder holder, BaseTypeBean bean, int position) {
        if (bean instanceof ChildTaskAudioBean) {
            ChildTaskAudioBean childTaskAudioBean = (ChildTaskAudioBean) bean;
            HomeworkStatistics.sendPlayAudio(childTaskAudioBean.getTaskDynamicId(), StatisticsEventKeys.FINISH_HOMEWORK_RECORD, "", "");
            // The presenter receives the whole feed, not just this row.
            NoteAudioPresenter.getInstance().setSchoolNoteList(allDatas);
            String audioSignId = childTaskAudioBean.getAudioSignId();
            // The row's animation starts only when this note is not already the current media;
            // play is called either way. The holder must be an AudioNoteViewHolder, or the cast
            // fails.
            boolean isCurrentNote = NoteAudioPresenter.getInstance().isCurrentMediaId(audioSignId);
            if (!isCurrentNote) {
                ((AudioNoteViewHolder) holder).startAnim();
            }
            NoteAudioPresenter.getInstance().play(NoteAudioPresenter.getInstance().buildMediaFromChildTask(childTaskAudioBean));
            // The floating audio control is shown after play is called.
            AudioPlayManager.getInstance().showFloat();
        }
    }

    private void initJzVideoView() {
        jzVideoView.setVideoPlayerTouchEventListener(new JZVideoPlayerStandardLifeRecord.VideoPlayerTouchEventListener() {
            @Override
            public void onClickStart() {
                // Starting a video pauses any audio, so the two do not play at the same time.
                stopPlayAudio();
            }

            @Override
            public void onClickPause() {

            }

            @Override
            public void onClickFullScreen() {

            }

            @Override
            public void onSeekBarRelease(long duration, int progress) {

            }

            @Override
            public void onClickMore() {
                // Works on the video last started through onClickVideoView.
                showSaveVideoDialog(curplayVideoBean, curPlayVideo);
            }

            @Override
            public void onClose() {

            }

            @Override
            public void onError(String message, int type, int model) {
                // Player errors are reported with their message and the two numeric fields as
                // given.
                AnalyticsReporter.report("U_Video_Real_Play", TAG + " videoplay error message :" + message + " ,params1:" + type + ",params2:" + model);
            }
        });
    }


    /**
     * 停止播放音频
     */
    private void stopPlayAudio() {
        // Pauses any audio playing through the shared PlaybackController.
        PlaybackController.getInstance().pauseIfPlaying();
    }

    //点击更多弹出保存选项对话框
    private void showSaveVideoDialog(final ChildTaskVideoBean item, final int position) {
        final BaseRadioDialog radioDialog = new BaseRadioDialog(getActivity());
        ArrayList<BaseRadioDialog.RadioItem> optionsData = new ArrayList<>();
        // The cloud option is listed only for collectable videos; local save is always listed.
        if (item.isCanCollect()) {
            optionsData.add(new BaseRadioDialog.RadioItem(getResources().getString(R.string.save_to_cloud)));
        }
        optionsData.add(new BaseRadioDialog.RadioItem(getResources().getString(R.string.liferecord_photos_save)));
        radioDialog.setItems(optionsData);
        radioDialog.setOnRadioItemClickListener(new BaseRadioDialog.OnRadioItemClickListener() {
            @Override
            public void onItemClick(View view, int which, BaseRadioDialog.RadioItem item1) {
                radioDialog.dismiss();
                if (item1 != null) {
                    // Options are matched by their displayed text, so the two strings must stay
                    // distinct.
                    if (getResources().getString(R.string.liferecord_photos_save).equals(item1.getText().toString())) {
                        // Stored so that onCompleted writes the saved path back to this row.
                        loadVideoPos = position;
                        if (item.getContent() == null) {

                        } else if (item.getContent().getVideos() != null && item.getContent().getVideos().size() > 0) {
                            // Uses the task id that onClickVideoView set on the first video.
                            checkNet(item.getContent().getVideos().get(0).getTaskId(), item.getContent().getVideos().get(0).getVideoUrl());
                        }
                    } else if (getResources().getString(R.string.save_to_cloud).equals(item1.getText().toString())) {
                        if (item.getContent() == null) {

                        } else if (item.getContent().getVideos() != null && item.getContent().getVideos().size() > 0) {
                            // Cloud save sends the first video's URL, width and height together
                            // with the dynamic id and the content type; urltype 2 is passed as is.
                            SaveCloudParamModel saveCloudParamModel = new SaveCloudParamModel();
                            saveCloudParamModel.setContentid(item.getTaskDynamicId());
                            saveCloudParamModel.setFrom(item.getContentType());
                            saveCloudParamModel.setHeight(String.valueOf(item.getContent().getVideos().get(0).getHeight()));
                            saveCloudParamModel.setWidth(String.valueOf(item.getContent().getVideos().get(0).getWidth()));
                            saveCloudParamModel.setUrl(item.getContent().getVideos().get(0).getVideoUrl());
                            saveCloudParamModel.setUrltype(2);
                            mFunModelPresenter.favoritesToCloudNew(saveCloudParamModel);
                        }
                    }

                }
            }
        });
        radioDialog.show();
    }


    private void checkNet(final String taskId, final String videoUrl) {
        // Off Wi-Fi, the download waits for the user to confirm in a dialog; on Wi-Fi it starts at
        // once.
        if (!CommonUtils.isWifiConnected(getActivity())) {
            new ConfirmDialog2(getActivity(), new ConfirmDialogListener() {
                @Override
                public void onRight(int position, boolean check) {
                    mVideoDownPresenter.startDownLoad(taskId, videoUrl);
                }

                @Override
                public void onLeft(int position, boolean check) {

                }
            }).showDialog(R.string.net_remind_save);
        } else {
            mVideoDownPresenter.startDownLoad(taskId, videoUrl);
        }
    }


    @Override
    protected void onDestroy() {
        // Removes the upload observer only if one was set.
        if (uploadTaskObserver != null) {
            UploadManager2.getInstance().removeObserver(uploadTaskObserver);
        }
        // Stops the download presenter and detaches this view from it.
        mVideoDownPresenter.onDestroy();
        mVideoDownPresenter.onDetach();
        // Closes the page view opened by pvEvent(1) in initView, before super.onDestroy runs.
        pvEvent(0);
        MessageUtil.unregister(this);
        super.onDestroy();
    }


    @Override
    public void showPromptMessage(String s) {
        com.quatevex.ui.uibase.utils.ToastUtils.showShort(s);
    }

    @Override
    public void onPrepare(DownloadTask task) {

    }

    @Override
    public void onStart(final DownloadTask task) {
        // Download callbacks touch dialogs, so each one hands its work to commonHandler instead of
        // acting inline.
        commonHandler.post(new Runnable() {
            @Override
            public void run() {
                mCurrentDownLoadTask = task;
                // Shows again the dialog that onStartDown created, if it still exists.
                if (mDownloadProgressDlg != null)
                    mDownloadProgressDlg.show(getActivity());
            }
        });

    }

    @Override
    public void onDownloading(final DownloadTask task) {
        commonHandler.post(new Runnable() {
            @Override
            public void run() {
                mCurrentDownLoadTask = task;
                if (mDownloadProgressDlg != null)
                    mDownloadProgressDlg.updateProgress((int) task.getProgress());
            }
        });

    }

    @Override
    public void onCancel(final DownloadTask task) {
        commonHandler.post(new Runnable() {
            @Override
            public void run() {
                com.quatevex.ui.uibase.utils.ToastUtils.showLongRes(R.string.cirprogress_download_video_cancel);
                if (mDownloadProgressDlg != null) {
                    // Dropping the reference means a later onStart or onDownloading has no dialog
                    // to update until onStartDown creates a new one.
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
                    // The media-scanner broadcast makes the saved file visible to gallery apps.
                    // The path is the directory and file name joined with no separator added.
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + task.getSaveDirPath() + task.getFileName())));
                    if (mDownloadProgressDlg != null) {
                        mDownloadProgressDlg.dismiss();
                        mDownloadProgressDlg = null;
                    }
                    String path = new File(task.getSaveDirPath(), task.getFileName()).getAbsolutePath();

                    //更新本地视频路径
                    if (mAdapter.getData().size() > loadVideoPos) {
                        // The size check keeps loadVideoPos inside the list. The path is then
                        // stored on the first video of that row, so the next play uses the local
                        // file.
                        BaseTypeBean item = (BaseTypeBean) mAdapter.getData().get(loadVideoPos);
                        if (item instanceof ChildTaskVideoBean) {
                            ChildTaskVideoBean videoBean = (ChildTaskVideoBean) item;
                            if (videoBean.getContent() != null && videoBean.getContent().getVideos() != null && videoBean.getContent().getVideos().size() > 0) {
                                videoBean.getContent().getVideos().get(0).setLocalvideopath(path);
                                mAdapter.notifyDataSetChanged();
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
    public void onError(DownloadTask task, int errCode) {
        commonHandler.post(new Runnable() {
            @Override
            public void run() {
                // Download failures show a toast and close the progress dialog.
                com.quatevex.ui.uibase.utils.ToastUtils.showLongRes(R.string.cirprogress_download_video_fail);
                if (mDownloadProgressDlg != null) {
                    mDownloadProgressDlg.dismiss();
                    mDownloadProgressDlg = null;
                }
            }
        });
    }

    @Override
    public void onStartDown() {
        // Creates the progress dialog that onStart shows and onDownloading updates; its back key
        // goes to onKeyListener.
        mDownloadProgressDlg = new DownloadProgressDialog();
        mDownloadProgressDlg.showWithKeyListener(getActivity(), getString(R.string.cirprogress_download_video_downing), onKeyListener);
    }

    //收藏完成
    @Override
    public void onFavoritesReturn(int code, String msg) {
        // Shows the message returned by the favorites request as it is.
        com.quatevex.ui.uibase.utils.ToastUtils.showShort(msg);
    }

    DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            boolean ret = false;
            // Back cancels the current download and is consumed; other keys pass through to the
            // dialog.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mCurrentDownLoadTask != null) {
                    mCurrentDownLoadTask.cancel();
                }
                ret = true;
            }
            return ret;
        }
    };

    @Override
    public void handlerCallback(Message msg) {

    }


    public void removeExceptionHolder() {
        // Removes only the first placeholder row. Breaking right after remove keeps the for-each
        // iterator from throwing ConcurrentModificationException.
        for (BaseTypeBean bean : allDatas) {
            if (bean instanceof MultiStateViewBean) {
                allDatas.remove(bean);
                break;
            }
        }
    }

    @Override
    public void onLongClickText(final View view, final String text, int order, final boolean hasBackground) {
        // The same copy-only popup as onLongClickContent, for text from the header view.
        // hasBackground decides whether the view is highlighted and later reset to white.
        if (!TextUtils.isEmpty(text)) {
            View vfloat = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tip_content_horizontal, null);
            View vDivi = vfloat.findViewById(R.id.view_divi);
            TextView vCopy = (TextView) vfloat.findViewById(R.id.tv_copy);
            TextView vDel = (TextView) vfloat.findViewById(R.id.tv_del);
            vCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.copyToClipboard(getActivity(), text);
                    if (mEasyDialog != null)
                        mEasyDialog.dismiss();
                }
            });
            vDel.setVisibility(View.GONE);
            vDivi.setVisibility(View.GONE);
            // Skipped while the activity is finishing, because a window cannot be shown over it
            // then.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // Any earlier copy popup is closed before it is replaced.
            if (mEasyDialog != null)
                mEasyDialog.dismiss();
            mEasyDialog = new EasyDialog(getActivity()).setLayout(vfloat).setBackgroundColor(Core.getContext().getResources().getColor(R.color.black_deep))
                    .setLocationByAttachedView(view).setGravity(EasyDialog.GRAVITY_TOP).setAnimationAlphaShow(500, 0.3f, 1f).setAnimationAlphaDismiss(500, 1f, 0.0f).setTouchOutsideDismiss(true).setMatchParent(false).setMarginLeftAndRight(24, 24)
                    .setOutsideColor(Core.getContext().getResources().getColor(R.color.transparent));
            mEasyDialog.show();
            if (hasBackground) {
                view.setBackgroundResource(R.color.praise_item_selector_default);  //长按时设置选中背景
            }
            mEasyDialog.setOnEasyDialogDismissed(new EasyDialog.OnEasyDialogDismissed() {
                @Override
                public void onDismissed() {

                    if (hasBackground) {
                        view.setBackgroundColor(Core.getContext().getResources().getColor(R.color.white));  //恢复背景
                    }

                }
            });
        }
    }

    private void pvEvent(int flag) {
        BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
        String baby = null;
        if (babyInfo != null) {
            // baby is "0" for the current baby, "1" for another one, and null without a current
            // baby. flag is 1 on entry and 0 on destroy, and is sent with the stay time.
            if (dynamicBabyId.equals(babyInfo.getBabyuid())) {
                baby = "0";
            } else {
                baby = "1";
            }
        }
        HomeworkStatistics.sendPageViewWithParm(flag, getStayTime(), baby, getPathId());
    }

    //收到删除事件后移除对应的列表数据
    @Subscribe
    public void onDeleteTaskEvent(DeleteLifeRecordEvent event) {
        String contentId = event.getContentId();
        String contentType = event.getContentType();
        // Both ids are needed. The matching bean is removed from allDatas and the full list is
        // bound again; events without a match change nothing.
        if (!TextUtils.isEmpty(contentType) && !TextUtils.isEmpty(contentId)) {
            ChildTaskBaseMultiTypeBean baseTypeBean = FeedDisplayUtils.findChildTaskBean(allDatas, contentId, contentType);
            if (baseTypeBean != null) {
                allDatas.remove(baseTypeBean);
                notifyAllDataChanged(); //更新删除后的数据
            }
        }
    }

    /**
     * 其他页进行评论点赞照成页面数据的刷新
     * @param likeCommentEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddLikeSusses(LikeCommentEvent likeCommentEvent) {
        if (likeCommentEvent != null) {
            int isLike = likeCommentEvent.getIsLike();
            String contentType = likeCommentEvent.getContentType();
            String contentId = likeCommentEvent.getContentId();
            int from = likeCommentEvent.getFrom();
            // Events with from equal to 1, with isLike 0, or without ids are ignored. isLike 1
            // adds a like and 2 removes one.
            if (isLike != 0 && from != 1&& !TextUtils.isEmpty(contentType) && !TextUtils.isEmpty(contentId)) {
                // Index of the first task row in the adapter data, added to each loop index; -1
                // means there is none and skips the update. For example, offSize 0 with a match at
                // i=3 redraws data index 3.
                int offSize = ChildTaskListUtil.findFirstMultiTypeIndex(mAdapter.getData());
                if (isLike == 1) {  //添加点赞
                    for (int i = 0; i < allDatas.size(); i++) {
                        if (!(allDatas.get(i) instanceof ChildTaskBaseMultiTypeBean)) continue;
                        ChildTaskBaseMultiTypeBean bean = (ChildTaskBaseMultiTypeBean) allDatas.get(i);
                        if (contentType.equals(bean.getContentType()) && bean.getContentId().equals(contentId)) {
                            if (offSize != -1) {
                                // addLikeCount ignores rows already liked, so this page's own like
                                // event does not count the like twice.
                                addLikeCount((ChildTaskBaseMultiTypeBean) allDatas.get(i), offSize + i);
                            }
                            break;
                        }
                    }
                } else if (isLike == 2) {  //取消点赞
                    for (int i = 0; i < allDatas.size(); i++) {
                        if (!(allDatas.get(i) instanceof ChildTaskBaseMultiTypeBean)) continue;
                        ChildTaskBaseMultiTypeBean bean = (ChildTaskBaseMultiTypeBean) allDatas.get(i);
                        if (contentType.equals(bean.getContentType()) && bean.getContentId().equals(contentId)) {
                            if (offSize != -1) {
                                reduceLikeCount((ChildTaskBaseMultiTypeBean) allDatas.get(i), offSize + i);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 其他页进行评论点赞照成页面数据的刷新
     * @param likeCommentEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIsCommentSusses(LikeCommentEvent likeCommentEvent) {
        if (likeCommentEvent != null) {
            int isComment = likeCommentEvent.getIsComment();
            final String contentType = likeCommentEvent.getContentType();
            final String contentId = likeCommentEvent.getContentId();
            int from = likeCommentEvent.getFrom();
            // The same filtering as onAddLikeSusses, but on the comment flag; both handlers
            // receive every LikeCommentEvent.
            if (isComment != 0 && from != 1 && !TextUtils.isEmpty(contentType) && !TextUtils.isEmpty(contentId)) {
                ChildTaskBaseMultiTypeBean baseMultiTypeBean = FeedDisplayUtils.findChildTaskBean(allDatas, contentId, contentType);
                if (baseMultiTypeBean != null) {
                    // The presenter updates the bean's data. On success the whole list is redrawn
                    // if the bean is still in allDatas; errors are ignored.
                    getPresenter().onUpdateSingleMsg(baseMultiTypeBean, new DataCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            for (int i = 0; i < allDatas.size(); i++) {
                                if (!(allDatas.get(i) instanceof ChildTaskBaseMultiTypeBean)) continue;
                                ChildTaskBaseMultiTypeBean bean = (ChildTaskBaseMultiTypeBean) allDatas.get(i);
                                if (contentType.equals(bean.getContentType()) && bean.getContentId().equals(contentId)) {
                                    mAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    });
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // JCVideoPlayer is asked first, and JZVideoPlayer only if it declined. If either one takes
        // the back press, the activity stays open.
        if (JCVideoPlayer.backPress() || JZVideoPlayer.backPress()) {
            LogUtil.error(TAG, "jz播放器 - 返回键 截获 -");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onUpdateToolbarBg(int alpha) {
        // The value is applied directly as the background color int.
        llTaskToolBar.setBackgroundColor(alpha);
    }
}
