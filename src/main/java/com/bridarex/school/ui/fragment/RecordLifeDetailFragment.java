/*
 * Shows one life record in detail: a header view for the record itself, a paged list of its
 * comments, its background music and its video download. onViewCreated builds the presenter, then
 * initView reads the incoming data, which is either a full serialized record or only its id, and
 * sets up the list, header and adapter. After that, initData shows a locally stored copy if one
 * exists and always asks the presenter for fresh data. The presenter answers through the view
 * callbacks here. They replace or edit the shared lifeRecord in place (likes, comments, deletion)
 * and refresh the adapter and header. On back press the edited record is saved through the
 * presenter and returned to the calling activity in the result intent.
 */
package com.bridarex.school.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.media.models.ParentAudioModel;
import com.bridarex.media.parenting.recorderlibrary.KeepAudioPlay;
import com.bridarex.media.parenting.recorderlibrary.ParentingAudioManager;
import com.bridarex.model.Comment;
import com.bridarex.model.GrowupMusic;
import com.bridarex.model.InviteFamily;
import com.bridarex.model.LifeRecord;
import com.bridarex.model.RecordLifeList;
import com.bridarex.model.RecordVideoInfo;
import com.bridarex.model.RetRecordLife;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.model.Zan;
import com.bridarex.model.ZanCommentList;
import com.bridarex.pay.views.ActionSheetDialog;
import com.bridarex.school.adapter.DynamicInfo;
import com.bridarex.school.adapter.RecordLifeCommentAdapter;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.FunModelPresenter;
import com.bridarex.school.presenter.RecordLifeContract;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.bridarex.school.ui.activity.LikesListActivity;
import com.bridarex.school.ui.activity.OtherFamilyDetailsActivity;
import com.bridarex.school.ui.activity.PreviewAlbumImageActivity;
import com.bridarex.school.ui.activity.SelfFamilyDetailsActivity;
import com.bridarex.school.ui.activity.TeacherActivity;
import com.bridarex.school.ui.activity.UserFamilyDetailsActivity;
import com.bridarex.school.ui.views.LifeRecordDetailView;
import com.bridarex.utils.Download.DownloadManager;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.utils.Download.DownloadTaskListener;
import com.bridarex.utils.ShareDlgHelper;
import com.calvorix.util.ToastUtil;
import com.bridarex.utils.Utility;
import com.bridarex.utils.statistics.StatisticsEventId;
import com.bridarex.utils.statistics.StatisticsTools;
import com.bridarex.widget.EasyDialog;
import com.bridarex.widget.UplodeProgressDlg2;
import com.bridarex.widget.dialog.DialogListenerAdapter;
import com.bridarex.widget.dialog.DialogSingle;
import com.calvorix.app.Core;
import com.calvorix.base.XActivity;
import com.calvorix.concurrent.SimpleExecutor;
import com.calvorix.concurrent.SimpleTask;
import com.calvorix.statistcs.ZTHStatistics;
import com.calvorix.util.ActMSG;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.AppManager;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.InputMethodUtils;
import com.calvorix.util.LocalDisplay;
import com.calvorix.util.StringUtils;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@KeepAudioPlay
public class RecordLifeDetailFragment extends BaseFragment implements RecordLifeContract.DetailView, RecordLifeContract.SchoolView, FunModelContract.FavoritesView{

    /**
     * Holds the detail header plus one row per comment; assigned by the view binder and set to
     * null again on unbind.
     */
    @Bind(R.id.lv_record_comment)
    ListView lvRecordComment;
    /**
     * Wraps the list and drives comment paging through the load-more handler set in initView.
     */
    @Bind(R.id.lvc_record_more)
    LoadMoreListViewContainer lvcRecordMore;

    /**
     * The record on screen. It can come from the intent (comeFrom 0), from the local copy, or from
     * the network reply, which replaces the object. Like, comment and delete callbacks change it
     * in place.
     */
    private LifeRecord lifeRecord;
    private RecordLifePresenter recordLifePresenter;
    private ShareDlgHelper mShareDlgHelper;

    /**
     * The most recent copy/delete bubble; its click handlers dismiss it through this field.
     */
    private EasyDialog mEasyDialog;
    /**
     * Created in onViewCreated on the UI thread; download listener callbacks post their dialog and
     * toast work through it.
     */
    private Handler mXHandler;
    private RecordLifeCommentAdapter recordLifeCommentAdapter;
    private LifeRecordDetailView mLifeRecordDetailView;
    /**
     * The comment input dialog; showDlgInput builds a new one only when this is null or not
     * showing.
     */
    private Dialog mDialog;
    private View mCommentWidget;
    private int mCurrentDynamicPos;

    /**
     * The last download started from showDownLoadVideoDialog; cancelled by the back key in the
     * progress dialog and by processBackPressed.
     */
    private DownloadTask mCurrentDownLoadTask;
    /**
     * Set to null after every dismiss so later download callbacks and processBackPressed skip it.
     */
    private UplodeProgressDlg2 mDlgProgress;
    /**
     * Built once in setDataToView when the record has a music URL; null means the record has no
     * music, which the lifecycle methods check before touching the player.
     */
    private ParentAudioModel mMusicModel;
    /**
     * Created lazily on the first "save to cloud" click, with this fragment as its favorites view.
     */
    private FunModelPresenter funModelPresenter;
    private String mArchivesid;  //用于页面跳转时，只带入id信息，跳转到该页面后，再进行二次加载数据

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself;
        // attaching here would add it twice.
        return inflater.inflate(R.layout.fragment_record_life_detail,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatisticsTools.getInstance().onViewEvent(StatisticsEventId.home_liferecord_page,"");
        // new Handler() binds to the looper of the calling thread, which here is the UI thread.
        mXHandler = new Handler();
        // The presenter must exist before initView, because the adapter and header both receive it
        // there.
        recordLifePresenter = new RecordLifePresenter(this, null, mActivity);
        recordLifePresenter.setDetailView(this);
        // initView has to run first: initData relies on the adapter it creates and on mArchivesid,
        // which it reads from the intent.
        initView();
        initData();
    }

    /**
     * 初始化数据，先去本地查找数据，如果找到数据设置adapter，如果没有找到，则表示，其他页面跳转过来或者网络请求回数据，
     * 展示loadView
     * 网络请求回来数据，展示contentView
     */
    private void initData() {
        // lifeRecord is still null when only an id was passed (comeFrom not 0) or when no intent
        // data arrived.
        if (lifeRecord == null) {
            // The local read runs in doInBackground; onFinish then applies the result to the
            // views.
            SimpleExecutor.getInstance().execute(new SimpleTask() {
                private LifeRecord mLocalRecord;
                @Override
                public void doInBackground() {
                    mLocalRecord = recordLifePresenter.getLocalDetailRecord(mArchivesid);
                }

                @Override
                public void onFinish(boolean canceled) {
                    // A local hit shows cached content at once; a miss shows the loading page.
                    // Either way the network request below follows, and its reply replaces what is
                    // shown.
                    if (mLocalRecord != null) {
                        lifeRecord = mLocalRecord;
                        recordLifeCommentAdapter.setLifeRecord(lifeRecord);
                        setDataToView();
                        showContent();
                    } else {
                        showLoadPage();
                    }
                    recordLifePresenter.getLifeRecordInfo(mArchivesid);
                }
            });
        } else {
            // A full record came in, so it is shown right away and refreshed from the network by
            // its own id.
            recordLifePresenter.getLifeRecordInfo(lifeRecord.getArchivesid());
            showContent();
            setDataToView();
        }
    }

    /**
     * 初始化Adapter各种布局啊
     */
    private void initView() {
        // Every step below sits in one try; if any step throws, the empty catch at the end
        // swallows it and the remaining setup is skipped.
        try {
            if (mDataIn != null && mDataIn instanceof IntentBuilder) {
                IntentBuilder actMSG = (IntentBuilder) mDataIn;
                if (actMSG != null) {
                    // comeFrom defaults to 0 when absent. 0 means the "lifeRecord" extra holds a
                    // serialized LifeRecord; any other value means the same key holds only the
                    // archives id string.
                    int comeFrom = actMSG.getInt("comeFrom", 0);
                    if (comeFrom == 0) {
                        lifeRecord = (LifeRecord) actMSG.getSerializable("lifeRecord");
                        mArchivesid = lifeRecord.getArchivesid();
                    } else {
                        mArchivesid = actMSG.getString("lifeRecord");
                    }
                }
            }
            setHeaderTitle(R.string.life_record_title);
            lvcRecordMore.useDefaultFooter();
            // Each load-more request clears isNetFinish, asks the presenter for the next comments,
            // and arms a 1500 ms fallback.
            lvcRecordMore.setLoadMoreHandler(new LoadMoreHandler() {
                @Override
                public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                    isNetFinish = false;
                    recordLifePresenter.getPostComments(lifeRecord.getArchivesid(), "2");
                    lvcRecordMore.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Fallback: if no reply has arrived after 1500 ms, the container
                            // leaves the loading state with hasMore true, so the user can pull
                            // again. getPostComments sets isNetFinish to stop this. The null check
                            // covers a view that was unbound in the meantime.
                            if (lvcRecordMore != null && !isNetFinish){
                                lvcRecordMore.loadMoreFinish(false,true);
                            }
                        }
                    }, 1500);
                }
            });
            // lifeRecord may still be null here when only an id came in; initData and
            // getRecordLifeDetail pass the record in later through setLifeRecord.
            recordLifeCommentAdapter = new RecordLifeCommentAdapter(this, recordLifePresenter, lifeRecord);
            // Inflated with the list as parent only for layout params and not attached, then added
            // as a non-selectable header.
            mLifeRecordDetailView = (LifeRecordDetailView) LayoutInflater.from(mActivity).inflate(R.layout.header_liferecorddetail, lvRecordComment, false);
            mLifeRecordDetailView.initContext(this);
            mLifeRecordDetailView.setBasePresenter(recordLifePresenter);
            // The header is added before setAdapter; on older platform versions ListView accepts
            // header views only before an adapter is set.
            lvRecordComment.addHeaderView(mLifeRecordDetailView, null, false);
            lvRecordComment.setAdapter(recordLifeCommentAdapter);
            // Inflated once and reused; updateFooterView adds it under an empty comment list and
            // removes it otherwise.
            footerView = mActivity.getLayoutInflater().inflate(R.layout.post_detail_footer, lvRecordComment, false);
            lvRecordComment.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    try {
                        // Each scroll lets the header reposition or check its ad view; any
                        // exception from it is ignored so scrolling continues.
                        if (mLifeRecordDetailView != null) {
                            mLifeRecordDetailView.adViewScroll();
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {}

    }

    /**
     * Pushes lifeRecord into the header, trims its comments, refills the adapter, and sets up
     * music the first time. It runs up to twice per load: once for the local copy and once for the
     * network reply.
     */
    private void setDataToView() {
        mLifeRecordDetailView.setSelectLifeRecord(lifeRecord);
        List<Comment> pllist = lifeRecord.getPllist();
        // Example: with 25 comments, indices 0 to 19 are copied and the record's list is replaced
        // by that 20-item list. The record itself keeps only those 20 afterwards.
        if (pllist != null && pllist.size() > 20) { //如果list数据大于20条，就去掉
            List<Comment> commentList = new ArrayList<>();
            for (int i = 0; i < 20; i++) {
                commentList.add(pllist.get(i));
            }
            lifeRecord.setPllist(commentList);
        }
        // Clearing before addAll keeps the second call (network after local) from duplicating
        // rows.
        recordLifeCommentAdapter.clearData();
        recordLifeCommentAdapter.addAllData(lifeRecord.getPllist());
        // The mMusicModel null check limits music setup to the first call, so a network refresh
        // does not restart or re-bind the player.
        if (!TextUtils.isEmpty(lifeRecord.getMusicurl()) && mMusicModel == null) {
            mMusicModel = new ParentAudioModel(lifeRecord.getMusicurl(), lifeRecord.getMusicurl(), "", "", "", "", "", "0");
            mMusicModel.setNeedDecode(1);
            // The listener is bound before playback starts so audioStart and audioCompletion reach
            // this fragment.
            ParentingAudioManager.getInstance().bindListener(new AlbumAudioPlayingListener(), mMusicModel);
            mLifeRecordDetailView.setMusicView(lifeRecord.getMusicname());
            // With the new model not yet playing, the toggle starts playback automatically and
            // shows status 3 unless the manager resumes it.
            onMusicPlayClick();
        }
    }

    /**
     * getLifeRecordInfo 网络接口回调
     *
     * @param retCode
     * @param msg
     * @param mRecords
     */
    @Override
    public void getRecordLifeDetail(String retCode, String msg, RecordLifeList mRecords) {
        // Only retCode "10000" applies the data. Any other code shows msg as a toast and leaves
        // the current content visible.
        if ("10000".equals(retCode)) {
            showContent();
            if (mRecords != null) {
                List<LifeRecord> growuplist = mRecords.getGrowuplist();
                if (growuplist != null && !growuplist.isEmpty()) {
                    // Only the first element of growuplist is used; any others are ignored.
                    LifeRecord lifeRecord = growuplist.get(0);
                    if (lifeRecord != null) {
                        if (this.lifeRecord != null) {
                            lifeRecord.setDynamicInfo(this.lifeRecord.getDynamicInfo());
                        }
                        // Computes and attaches a fresh DynamicInfo for the new record before it
                        // replaces the field.
                        filterLifeRecord(lifeRecord);
                        this.lifeRecord = lifeRecord;
                        // The adapter must receive the new object, since the old reference in
                        // this.lifeRecord is being replaced.
                        recordLifeCommentAdapter.setLifeRecord(this.lifeRecord);
                        setDataToView();
                        mLifeRecordDetailView.showAdView();
                    }
                }
                // After setDataToView the list holds at most 20 comments. Fewer than 20 (or an
                // empty adapter) means no more pages; exactly 20 leaves loading open. Example: 12
                // comments gives loadMoreFinish(true, false); 20 gives (false, true).
                if (recordLifeCommentAdapter.isEmpty() || this.lifeRecord.getPllist().size() < 20) { //评论不足20条，显示加载完成
                    lvcRecordMore.loadMoreFinish(true, false);
                } else { //评论满20条，默认还可以继续加载
                    lvcRecordMore.loadMoreFinish(false, true);
                }
            }
        } else {
            toastor.showToast(msg);
            showContent();
        }
        // The footer is recomputed after every reply, including error codes.
        updateFooterView();
    }

    /**
     * Sets the record's dynamic type from the first test that matches, in this order: archivestype
     * "1" gives 7, archivestype "3" gives 10, isdefault "1" gives 3, a video URL gives 6, picture
     * URLs give 5, and anything else gives 4. Example: archivestype "2" with both a video and
     * pictures gives 6, because video is tested before pictures. showMoreActionDialog treats 6 as
     * the type that gets video actions.
     */
    private void filterLifeRecord(LifeRecord mLifeRecord) {
        DynamicInfo mDynamicInfo = new DynamicInfo();
        if ("1".equalsIgnoreCase(mLifeRecord.getArchivestype())) {
            mDynamicInfo.setDynamicType(7);
        } else if ("3".equalsIgnoreCase(mLifeRecord.getArchivestype())) {
            mDynamicInfo.setDynamicType(10);
        } else if ("1".equalsIgnoreCase(mLifeRecord.getIsdefault())) {
            mDynamicInfo.setDynamicType(3);
        } else if (!TextUtils.isEmpty(mLifeRecord.getVideourl())) {
            mDynamicInfo.setDynamicType(6);
        } else if (!TextUtils.isEmpty(mLifeRecord.getPicurls())) {
            mDynamicInfo.setDynamicType(5);
        } else {
            mDynamicInfo.setDynamicType(4);
        }
        mLifeRecord.setDynamicInfo(mDynamicInfo);
    }

    /**
     * 点赞评论列表网络接口回调
     *
     * @param retCode
     * @param msg
     * @param zanList
     */
    @Override
    public void getPostComments(String retCode, String msg, ZanCommentList zanList) {
        // Set before anything else so the 1500 ms fallback in the load-more handler does not also
        // finish loading.
        isNetFinish = true;
        if ("10000".equals(retCode)) {
            if (zanList != null) {
                List<Comment> comments = zanList.getComment();
                if (comments != null && !comments.isEmpty()) {
                    // Each page is appended after the comments already shown.
                    recordLifeCommentAdapter.addAllData(comments);
                }
            }
            // hasMore is true only when this page returned 20 or more comments. Example: 20
            // comments keeps loading open; 7, none or a null list closes it.
            lvcRecordMore.loadMoreFinish(recordLifeCommentAdapter.isEmpty(), zanList == null || zanList.getComment() == null || zanList.getComment().size() < 20 ? false : true);
        } else {
            toastor.showToast(msg);
            // On an error code, hasMore stays true so the user can retry the same page.
            lvcRecordMore.loadMoreFinish(false, true);
        }
    }

    /**
     * Written false when a page is requested and true when its reply arrives; the delayed runnable
     * in initView reads it.
     */
    private boolean isNetFinish = false;   //加载更多的网络请求是否已返回

    /**
     * 音乐播放/暂停切换
     */
    @Override
    public void onMusicPlayClick() {
        // Three-way toggle. If this model is playing and not paused, it pauses and sets status 1.
        // A paused player of this model resumes and shows status 2 (playing); otherwise playback
        // starts and shows status 3 (loading).
        if (ParentingAudioManager.getInstance().isPlayingModel(mMusicModel) && !ParentingAudioManager.getInstance().isPaused()) {
            ZTHStatistics.onEvent("02_22_17_clickCloseMusic");
            ParentingAudioManager.getInstance().pause(mMusicModel);
            mLifeRecordDetailView.setMusicStatus(1);
        } else if (!ParentingAudioManager.getInstance().resumeIfSame(mMusicModel)) {
            ZTHStatistics.onEvent("02_22_18_clickPlayMusic");
            ParentingAudioManager.getInstance().play(mMusicModel);
            mLifeRecordDetailView.setMusicStatus(3);
        } else {
            mLifeRecordDetailView.setMusicStatus(2);
        }
    }


    /**
     * Maps player callbacks for mMusicModel onto the header's music status and replays the track
     * when it ends.
     */
    class AlbumAudioPlayingListener implements ParentingAudioManager.ParentAudioPlayingListener {
        /**
         * Becomes true at the first audioStart, so only a track that actually began playing gets
         * replayed on completion.
         */
        private boolean mMusicHasLoaded = false;

        @Override
        public void audioPrepare(ParentAudioModel mParentAudioModel) {

        }

        @Override
        public void audioStart(ParentAudioModel mParentAudioModel) {
            mMusicHasLoaded = true;
            if (mLifeRecordDetailView != null) {
                mLifeRecordDetailView.setMusicStatus(2);
            }
        }

        @Override
        public void audioCompletion(ParentAudioModel mParentAudioModel) {
            if (mMusicHasLoaded) {
                // Replaying the same model on completion makes the record's music loop for as long
                // as the fragment stays bound.
                ParentingAudioManager.getInstance().play(mMusicModel);
            }
        }

        @Override
        public void updateVoiceProgress(ParentAudioModel mParentAudioModel, int progress) {

        }

        @Override
        public void audioException(ParentAudioModel mParentAudioModel) {
            if (mLifeRecordDetailView != null) {
                // A playback error shows status 1, the same status the pause path uses.
                mLifeRecordDetailView.setMusicStatus(1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the header reports loading, the status is left alone so the status 3 set at play
        // time is not overwritten. Otherwise the status becomes 2 if this model is playing and not
        // paused, or 1 if not.
        if (mMusicModel != null && !mLifeRecordDetailView.isMusicLoading()) {
            if (ParentingAudioManager.getInstance().isPlayingModel(mMusicModel) && !ParentingAudioManager.getInstance().isPaused()) {
                mLifeRecordDetailView.setMusicStatus(2);
            } else {
                mLifeRecordDetailView.setMusicStatus(1);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Music is paused only when one of the three checks reports the app in the background or
        // the keyguard locked. If none of them does, music keeps playing while this fragment is
        // stopped.
        if (mMusicModel != null && (!AppUtils.isAppForeground(SBApplication.getInstance()) || DeviceUtil.isKeyguardLocked(SBApplication.getInstance()) || !AppManager.getInstance().isForeground())) {
            ParentingAudioManager.getInstance().pause(mMusicModel);
        }
        // The header's ad is paused on every stop, whatever the music state.
        mLifeRecordDetailView.pauseAd();
    }

    @Override
    public void onDestroyView() {
        if (mMusicModel != null) {
            // The player manager is a shared instance that outlives this view, so this fragment's
            // music is stopped when its view is destroyed.
            ParentingAudioManager.getInstance().notifyCompletion(null);
            ParentingAudioManager.getInstance().stop(mMusicModel);
        }
        super.onDestroyView();
    }

    @Override
    public void onChangeBaby(String retCode, String msg, RecordLifeList aftermsg, boolean isLoadMore) {
    }

    @Override
    public void showDownLoadVideoDialog(int position, LifeRecord mLifeRecord, DownloadTask mDownloadTask) {
        // Looks up an existing task by the download id. If that task has status 5 and its file
        // exists, it toasts the path and returns without starting a new download.
        DownloadTask mlocalTask = DownloadManager.getInstance(mActivity).getTask(mDownloadTask.getDownloadId());
        if (mlocalTask != null && (new File(mlocalTask.getSaveDirPath(), mlocalTask.getFileName())).exists() && mlocalTask.getDownloadStatus() == 5) {
            toastor.showToast(getString(R.string.cirprogress_download_video_success) + mlocalTask.getSaveDirPath() + mlocalTask.getFileName());
            return;
        }
        // A new progress dialog is created for each download. Its key listener cancels
        // mCurrentDownLoadTask when the back key is pressed.
        mDlgProgress = new UplodeProgressDlg2();
        mDlgProgress.showDialog(getActivity(), getString(R.string.cirprogress_download_video_downing), onKeyListener);
        mCurrentDownLoadTask = mDownloadTask;
        // Each listener callback posts its UI work through mXHandler, so dialog and toast calls
        // run on the thread that created the handler.
        DownloadManager.getInstance(mActivity).addTask(mDownloadTask, new DownloadTaskListener() {
            @Override
            public void onPrepare(DownloadTask downloadTask) {
            }

            @Override
            public void onStart(DownloadTask downloadTask) {
                mXHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDlgProgress != null) {
                            // Shows the progress dialog again once the task actually starts.
                            mDlgProgress.showDialog(mActivity);
                        }
                    }
                });
            }

            @Override
            public void onDownloading(final DownloadTask downloadTask) {
                mXHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDlgProgress != null) {
                            // Progress is cast to int, so any fractional part is dropped before
                            // the dialog shows it.
                            mDlgProgress.setProgress((int) downloadTask.getProgress());
                        }
                    }
                });
            }

            @Override
            public void onPause(DownloadTask downloadTask) {

            }

            @Override
            public void onCancel(DownloadTask downloadTask) {
                mXHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        toastor.showToastById(R.string.cirprogress_download_video_cancel);
                        if (mDlgProgress != null) {
                            mDlgProgress.dismissDialog();
                            // Nulling the field makes later callbacks and processBackPressed skip
                            // this dialog.
                            mDlgProgress = null;
                        }
                    }
                });
            }

            @Override
            public void onCompleted(final DownloadTask downloadTask) {
                mXHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            toastor.showToast(getString(R.string.cirprogress_download_video_success) + downloadTask.getSaveDirPath() + downloadTask.getFileName());
                            mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + downloadTask.getSaveDirPath() + downloadTask.getFileName())));
                            if (mDlgProgress != null) {
                                mDlgProgress.dismissDialog();
                                mDlgProgress = null;
                            }
                            // The saved path is stored on the record, and the header is told so it
                            // can use the local file.
                            String path = new File(downloadTask.getSaveDirPath(), downloadTask.getFileName()).getAbsolutePath();
                            mLifeRecord.setLocalVideoPath(path);
                            if (mLifeRecordDetailView != null) {
                                mLifeRecordDetailView.updateVideoPath(mLifeRecord);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(DownloadTask downloadTask, final int errorCode) {
                mXHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The error code is appended to the failure text.
                        toastor.showToast(getString(R.string.cirprogress_download_video_fail) + errorCode);
                        if (mDlgProgress != null) {
                            mDlgProgress.dismissDialog();
                            mDlgProgress = null;
                        }
                    }
                });
            }

            @Override
            public void onRetDownloadTask(DownloadTask downloadTask) {
            }
        });
    }

    /**
     * Back cancels the current download and returns true, which consumes the key; the task's
     * onCancel callback then toasts and dismisses the dialog. Every other key returns false and
     * gets the dialog's normal handling.
     */
    DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            boolean bool = false;
            if (keyCode == event.KEYCODE_BACK) {
                if (mCurrentDownLoadTask != null) {
                    mCurrentDownLoadTask.cancel();
                }
                bool = true;
            }
            return bool;
        }
    };


    @Override
    public void showInputBox(int currentDynamicPos, View commentWidget, LifeRecord dynamicInfo) {
        mCommentWidget = commentWidget;
        mCurrentDynamicPos = currentDynamicPos;
        // A null widget means a new top-level comment on the record. Otherwise the widget's tag
        // under R.id.tv_comment holds the Comment that was tapped.
        if (commentWidget != null) {
            Comment info = (Comment) commentWidget.getTag(R.id.tv_comment);
            UserInfo mUserInfo = SBApplication.getUserManager().getUserInfo();
            // Tapping one of your own comments (compared without case) opens the delete sheet
            // instead of a reply box. Another user's comment opens a reply whose hint is formatted
            // with that commenter's name.
            if (info.getPlpersonid().equalsIgnoreCase(mUserInfo.getUserid())) {
                showDeleteComment(info, dynamicInfo);
                return;
            }
            showDlgInput(info, String.format(mActivity.getResources().getString(R.string.repey), info.getPlmember()));
        } else {
            showDlgInput(null, mActivity.getResources().getString(R.string.liferecord_list_tips_comment));
        }
    }

    private void showDeleteComment(final Comment mComment, final LifeRecord mLifeRecord) {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mActivity);
        actionSheetDialog.builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(getResources().getString(R.string.comment_longclick_delete), ActionSheetDialog.SheetItemColor.cancleblue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Deletion goes through the presenter; the list and counts change
                                // only when onCancelComment receives the reply.
                                recordLifePresenter.cancelComment(mLifeRecord.getArchivesid(), mComment.getPlid());
                            }
                        })
                .show();

    }

    @Override
    public void showToast(String str) {
        toastor.showToast(str);
    }

    @Override
    public void onNotifyData() {
    }

    @Override
    public void showPhoto(@NonNull List<String> mPhotoAddress, List<String> mPhotoThumbAddress, int curSelectedPos, LifeRecord lifeRecord, int thumbSize) {
        // A null list shows a toast and returns, even though the parameter is annotated @NonNull.
        if (mPhotoAddress == null) {
            toastor.showToast("Photo null");
            return;
        }
        PhotoModel mPhotoModel = new PhotoModel();
        mPhotoModel.setBigPics(new ArrayList<>(mPhotoAddress));
        mPhotoModel.setCurrentPos(curSelectedPos);
        // The record's music is handed to the preview screen as background music when a URL is
        // present.
        if (lifeRecord != null && !TextUtils.isEmpty(lifeRecord.getMusicurl())) {
            GrowupMusic.Music music = new GrowupMusic.Music();
            music.setMusicurl(lifeRecord.getMusicurl());
            music.setMusicname(lifeRecord.getMusicname());
            mPhotoModel.setBackgroundMusic(music);
        }
        // An archives id is passed only for records with a teacher name; every other record sends
        // an empty string.
        String archivesid = "";
        if (lifeRecord != null) {
            String teacherName = lifeRecord.getTeacherName();
            if (!StringUtils.isEmpty(teacherName)) {
                archivesid = lifeRecord.getArchivesid();
            }
        }
        ActMSG.where(mActivity, PreviewAlbumImageActivity.class)
                .put("previewiamges", mPhotoModel)
                .put("from", 2)
                .put("archivesid",archivesid)
                .put("thumbsize",thumbSize)//大图预览的key值
                .start();
    }

    @Override
    public void onRefresh(@NonNull RecordLifeList mRecords, boolean isRefresh) {
    }

    @Override
    public void onLoadMore(@NonNull RecordLifeList mRecords, boolean isRefresh) {
    }

    @Override
    public List<LifeRecord> getAllRecordFromAdapter() {
        return null;
    }

    @Override
    public void onDeleteLifeRecord(String retCode, String msg, String archivesId) {
        ZTHStatistics.onEvent("02_22_02_deleteMarking");
        // Code "11222" shows the server message, and any other code shows a fixed text. Both paths
        // mark the record deleted and leave, so the flag travels with the object that
        // processBackPressed saves and returns.
        if (!retCode.equals("11222")){
            toastor.showToast("删除成功");
        }else{
            toastor.showToast(msg);
        }

        lifeRecord.setIsDeleted(true);
        onBackPressed();
    }

    @Override
    public void onDeleteTeacherLifeRecord(String retCode, String msg, String archivesId) {
        toastor.showToast("删除成功");
        // Sets the same deletion flag and leaves the screen, with no code check.
        lifeRecord.setIsDeleted(true);
        onBackPressed();
    }

    @Override
    public void onCancelZan(String retCode, String msg, String archivesId, String zanId) {
        ZTHStatistics.onEvent("02_22_04_cancelLikeMarking");
        // Runs only while the record holds a like id other than "0". It resets the id to "0",
        // removes every Zan whose pointid equals zanId, and lowers the count. retCode is not
        // checked.
        if (!"0".equals(lifeRecord.getMypointid())) {
            lifeRecord.setMypointid("0");
            Iterator<Zan> iterator = lifeRecord.getPointlist().iterator();
            while (iterator.hasNext()) {
                Zan zan = iterator.next();
                if (zanId.contentEquals(zan.getPointid())) {
                    iterator.remove();
                }
            }
            // Decrements the like count with a floor at zero. Example: "3" becomes "2", and "0"
            // stays "0". A non-numeric count throws NumberFormatException.
            lifeRecord.setPointcount(Integer.parseInt(lifeRecord.getPointcount()) > 0 ? "" + (Integer.parseInt(lifeRecord.getPointcount()) - 1) : "0");
            //update zan view
            mLifeRecordDetailView.updateZanState(lifeRecord);
        }

    }

    @Override
    public void onCancelComment(String retCode, String msg, String archivesId, String commentId) {
        // Only code "10000" for the record on screen changes state. The comment is dropped from
        // the adapter and from the record's pllist, and the count goes down.
        if ("10000".equals(retCode)) {
            if (archivesId.contentEquals(lifeRecord.getArchivesid())) {
                recordLifeCommentAdapter.removeData(commentId);
                String commentcount = lifeRecord.getCommentcount();
                List<Comment> pllist = lifeRecord.getPllist();
                if (pllist != null) {
                    List<Comment> tempList = new ArrayList<>();
                    tempList.addAll(pllist);
                    // The loop walks a copy, so removing from pllist does not disturb the
                    // iteration; it stops at the first matching plid.
                    for (Comment mComment : tempList) {
                        if (commentId.equalsIgnoreCase(mComment.getPlid())) {
                            pllist.remove(mComment);
                            if (pllist.size() > 0) {
                                // After removal, the last remaining comment is flagged to show all
                                // comments.
                                pllist.get(pllist.size() - 1).setIsShowAllComment(true);
                            }
                            // Same floor-at-zero decrement as the like count. Example:
                            // commentcount "5" becomes "4".
                            lifeRecord.setCommentcount(Integer.parseInt(commentcount) > 0 ? "" + (Integer.parseInt(commentcount) - 1) : "0");
                            mLifeRecordDetailView.updateCommentState(lifeRecord);
                            break;
                        }
                    }
                }
            }
            // Recomputed because deleting the last comment empties the adapter and brings the
            // footer back.
            updateFooterView();
        } else {
            toastor.showToast(msg);
        }
    }

    @Override
    public void onZan(String retCode, String msg, Zan zan) {
        ZTHStatistics.onEvent("02_22_03_likeMarking");
        if ("10000".equalsIgnoreCase(retCode)) {
            // A task attached to the like is shown as an integral toast.
            TaskInfo mTaskInfo = zan.returnTask();
            if (mTaskInfo != null) {
                mActivity.showIntegralToast(mTaskInfo);
            }
            // A like is recorded only when the record has none yet (mypointid empty or "0"). The
            // new pointid is stored; the Zan is added at the front of the list, and the count goes
            // up by one, only when filterMyZan finds no duplicate. Example: count "4" becomes "5".
            if (TextUtils.isEmpty(lifeRecord.getMypointid()) || "0".equalsIgnoreCase(lifeRecord.getMypointid())) {
                lifeRecord.setMypointid(zan.getPointid());
                if (filterMyZan(lifeRecord.getPointlist(), zan)) {
                    lifeRecord.getPointlist().add(0, zan);
                    lifeRecord.setPointcount("" + (Integer.parseInt(lifeRecord.getPointcount()) + 1));
                }
            }
            // The header is refreshed on every "10000" reply, whether or not the record changed.
            mLifeRecordDetailView.updateZanState(lifeRecord);
        }
    }

    /**
     * Returns false when the list already has an entry with the same pointpersonid+childid string
     * or the same pointid. It returns true for a null or empty list.
     */
    private boolean filterMyZan(List<Zan> mPointlist, Zan zan) {
        if (mPointlist != null && mPointlist.size() > 0) {
            for (Zan mZan : mPointlist) {
                if ((mZan.getPointpersonid() + mZan.getChildid()).contentEquals(zan.getPointpersonid() + zan.getChildid()) || mZan.getPointid().contentEquals(zan.getPointid())) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onComment(String retCode, String msg, Comment mComment, @NonNull String archivesId) {
        // The input dialog closes on every reply, whatever the code.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if ("10000".equals(retCode)) {
            ZTHStatistics.onEvent("02_22_08_commentMarking");
            // An ishf of "0" logs a second event in addition to the comment event.
            if ("0".equalsIgnoreCase(mComment.getIshf())) {
                ZTHStatistics.onEvent("02_22_09_replyCommentMarking");
            }
            mActivity.showIntegralToast(mComment.getReturnTask());
            // The adapter receives the comment through addData, while the record's own list
            // receives it at index 0.
            recordLifeCommentAdapter.addData(mComment);
            if (archivesId.contentEquals(lifeRecord.getArchivesid())) {
                String commentcount = lifeRecord.getCommentcount();
                // Increments commentcount; a non-numeric count throws NumberFormatException.
                lifeRecord.setCommentcount(String.valueOf(Integer.parseInt(commentcount) + 1));
                List<Comment> pllist = lifeRecord.getPllist();
                // Creates the comment list on the record if it has none, so the first comment can
                // be stored.
                if (pllist == null) {
                    pllist = new ArrayList<>();
                    lifeRecord.setPllist(pllist);
                }
                pllist.add(0, mComment);
                //update comment view
                mLifeRecordDetailView.updateCommentState(lifeRecord);
            }
            updateFooterView();
        }
    }

    @Override
    public void onAddRecordLife(String retCode, String msg, RetRecordLife retRecordLife) {

    }

    @Override
    public void onSubmitRecordIdBrowseCount(String retCode, String msg) {

    }

    @Override
    public void onClearNewMsgCnt(String retCode, String msg) {

    }

    @Override
    public void onInviteFamily(String retCode, String msg, InviteFamily inviteFamily) {

    }

    @Override
    public void onDeleteFamily(String retCode, String msg) {

    }

    /**
     * Reserves the empty-list area beneath the header; see updateFooterView.
     */
    private View footerView;

    @Override
    public boolean processBackPressed() {
        if (recordLifePresenter != null && lifeRecord != null) {
            // Saves the possibly edited record through the presenter, whose getLocalDetailRecord
            // is what initData reads first on the next visit.
            recordLifePresenter.saveDetailRecord(lifeRecord);
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mDlgProgress != null && mDlgProgress.isShowing()) {
            mDlgProgress.dismissDialog();
            mDlgProgress = null;
        }
        // Cancels any running download; the task's onCancel callback still posts its toast.
        if (mCurrentDownLoadTask != null) {
            mCurrentDownLoadTask.cancel();
        }
        // Releases the header's video player so playback does not outlive the screen.
        if (mLifeRecordDetailView.getVv_video() != null) {
            mLifeRecordDetailView.getVv_video().release();
        }
        Intent intent = new Intent();
        intent.putExtra("lifeRecord", lifeRecord);
        // The caller always gets RESULT_OK with the current record under "lifeRecord"; that extra
        // is null when no record was loaded.
        mActivity.setResult(Activity.RESULT_OK, intent);
        return super.processBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The header's video player is released on every pause; processBackPressed releases it as
        // well.
        if (mLifeRecordDetailView.getVv_video() != null) {
            mLifeRecordDetailView.getVv_video().release();
        }
    }

    /**
     * The share helper is created once and reused. The share options are applied again on every
     * call, and shareType changes from 1 to 2 for teacher records. Any exception is printed and
     * the share is dropped.
     */
    private void showDlgShare(boolean isTeacher, String pageUrl, String imgUrl, String title, String txtContent) {
        try {
            if (mShareDlgHelper == null) {
                mShareDlgHelper = new ShareDlgHelper(mActivity);
                mShareDlgHelper.setModuleFunctionId("jz014000");
            }
            int shareType = 1;//成长分享
            if (isTeacher) {
                shareType = 2;//班级分享
            }
            mShareDlgHelper.setOpenFun(true);
            mShareDlgHelper.setShareFrom(2);
            mShareDlgHelper.setShareUrlAddParam(true);
            mShareDlgHelper.setShareMarkingByWeixin("02_22_06_shareMarkingByWeixin", "02_22_07_shareMarkingByPengyouquan");
            mShareDlgHelper.share(pageUrl, imgUrl, title, txtContent, shareType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onClickUser(boolean isTeacher, String userId, String babayId, String studentid, String parentLabel) {
        // Pauses this fragment's music and shows status 1 before another screen opens, but only if
        // the music is currently playing.
        if (ParentingAudioManager.getInstance().isPlayingModel(mMusicModel) && !ParentingAudioManager.getInstance().isPaused()) {
            ParentingAudioManager.getInstance().pause(mMusicModel);
            mLifeRecordDetailView.setMusicStatus(1);
        }
        try{
            String curBabyId = SBApplication.getUserManager().getBabyInfo().getBabyuid();
            String schoolId = SBApplication.getUserManager().getSchoolInfo().getSchoolid();
            // Routing: a teacher opens TeacherActivity with the school id. For the current baby,
            // the current user opens the self page and other users open the family page. A
            // different baby opens the other-family page, falling back to the current baby id when
            // none is given. Exceptions are swallowed, so nothing opens.
            if (isTeacher) {
                ActMSG.where(mActivity, TeacherActivity.class)
                        .put("userId", userId)
                        .put("schoolId", schoolId)
                        .put("userType", "teacher")
                        .start();
            } else {
                if (babayId != null && babayId.equalsIgnoreCase(curBabyId)) {
                    if (userId.equalsIgnoreCase(SBApplication.getUserManager().getUserInfo().getUserid())) {
                        ActMSG.where(mActivity, SelfFamilyDetailsActivity.class).start();
                    } else {
                        ActMSG.where(mActivity, UserFamilyDetailsActivity.class).put("userId", userId).start();
                    }
                } else {
                    // An empty or null child id falls back to the current baby's id.
                    String s = TextUtils.isEmpty(babayId) ? SBApplication.getUserManager().getBabyInfo().getBabyuid() : babayId;
                    ActMSG.where(mActivity, OtherFamilyDetailsActivity.class)
                            .put("userId", userId)
                            .put("babayId", s)
                            .put("studentid", studentid)
                            .put("callName", parentLabel)
                            .start();
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Uses the same routing as onClickUser but leaves the music playing; chickUserPublish calls
     * this variant.
     */
    private void OnClickUser(boolean isTeacher, String userId, String babayId, String studentid, String parentLabel) {
        try{
            String curBabyId = SBApplication.getUserManager().getBabyInfo().getBabyuid();
            String schoolId = SBApplication.getUserManager().getSchoolInfo().getSchoolid();
            if (isTeacher) {
                ActMSG.where(mActivity, TeacherActivity.class)
                        .put("userId", userId)
                        .put("schoolId", schoolId)
                        .put("userType", "teacher")
                        .start();
            } else {
                if (babayId != null && babayId.equalsIgnoreCase(curBabyId)) {
                    if (userId.equalsIgnoreCase(SBApplication.getUserManager().getUserInfo().getUserid())) {
                        ActMSG.where(mActivity, SelfFamilyDetailsActivity.class).start();
                    } else {
                        ActMSG.where(mActivity, UserFamilyDetailsActivity.class).put("userId", userId).start();
                    }
                } else {
                    String s = TextUtils.isEmpty(babayId) ? SBApplication.getUserManager().getBabyInfo().getBabyuid() : babayId;
                    ActMSG.where(mActivity, OtherFamilyDetailsActivity.class)
                            .put("userId", userId)
                            .put("babayId", s)
                            .put("studentid", studentid)
                            .put("callName", parentLabel)
                            .start();
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * An empty comment list gets a footer sized to fill the rest of the screen below the header; a
     * list with comments has the footer removed.
     */
    private void updateFooterView() {
        if (recordLifeCommentAdapter.isEmpty()) {
            // The 500 ms delay gives the header time to be laid out, so its window position and
            // measured height are current.
            lvRecordComment.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (lvRecordComment != null) {
                        int[] location = new int[2];
                        mLifeRecordDetailView.getLocationInWindow(location);
                        int headerHeight = mLifeRecordDetailView.getMeasuredHeight();
                        // Example: screen 1920 px, header top at 300 px, header height 900 px, and
                        // 50 dp = 150 px at density 3 gives 570 px. The 130 dp minimum (390 px)
                        // does not apply, so 570 px is kept.
                        int height = LocalDisplay.SCREEN_HEIGHT_PIXELS - location[1] - headerHeight - LocalDisplay.dp2px(50);
                        int minHeight = LocalDisplay.dp2px(130);
                        if (height <= minHeight) {
                            height = minHeight;
                        }
                        ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
                        layoutParams.height = height;
                        footerView.setLayoutParams(layoutParams);
                        // The footer is added only after its height is set, so the list lays it
                        // out at the computed size.
                        lvRecordComment.addFooterView(footerView);
                    }
                }
            }, 500);
        } else {
            // Removing the footer reverses the empty-list case once comments exist.
            lvRecordComment.removeFooterView(footerView);
        }
    }

    /**
     * 展示纯文本BubbleView
     *
     * @param mCurPos
     * @param mInfo
     * @param mData
     * @param mV
     */
    @Override
    public void showBubbleTextView(int mCurPos, final LifeRecord mInfo, final Comment mData, View mV) {
        // Builds a small popup above the long-pressed comment with a Copy action and, when
        // allowed, a Delete action.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_tip_content_horizontal, null);
        View divi = view.findViewById(R.id.view_divi);
        TextView tv_copy = (TextView) view.findViewById(R.id.tv_copy);
        TextView tv_dele = (TextView) view.findViewById(R.id.tv_del);
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.copyText(mActivity, mData.getTextcontent());
                if (null != mEasyDialog)
                    mEasyDialog.dismiss();
            }
        });
        tv_dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordLifePresenter.cancelComment(mInfo.getArchivesid(), mData.getPlid());
                if (null != mEasyDialog)
                    mEasyDialog.dismiss();
            }
        });
        // Delete (and its divider) is shown when the comment reports canDelete or was written by
        // the current user; otherwise both are hidden.
        if (mData.canDelete() || mData.getPlpersonid().contentEquals(SBApplication.getUserManager().getUserInfo().getUserid())) {
            tv_dele.setVisibility(View.VISIBLE);
            divi.setVisibility(View.VISIBLE);
        } else {
            tv_dele.setVisibility(View.GONE);
            divi.setVisibility(View.GONE);
        }
        // The bubble is anchored to mV and opens above it with a 500 ms fade. A touch outside
        // closes it, and the background outside stays transparent.
        mEasyDialog = new EasyDialog(mActivity)
                .setLayout(view)
                .setBackgroundColor(Core.getInstance().getContext().getResources().getColor(R.color.black_deep))
                .setLocationByAttachedView(mV)//attachedView
                .setGravity(EasyDialog.GRAVITY_TOP)
                .setAnimationAlphaShow(500, 0.3f, 1.0f)
                .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginLeftAndRight(24, 24)
                .setOutsideColor(Core.getInstance().getContext().getResources().getColor(R.color.transparent));
        mEasyDialog.show();
    }

    @Override 
    public void onShowMoreAction(int postion, final LifeRecord mInfo, 
                                 int mDynamicType) {
        // A null record opens nothing.
        if (mInfo != null) {
            showMoreActionDialog(postion, mInfo, mDynamicType);
        }
    }

    /**
     * Type 6 offers "save to cloud" (only for records with a teacher name) and "save to phone".
     * Every other type looks at isflag: "0" toasts and returns without showing the sheet, and "1"
     * adds Delete. Any other isflag shows the sheet with no added items.
     */
    private void showMoreActionDialog(final int mPosition, final LifeRecord mInfo, int mDynamicType) {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mActivity).builder();
        actionSheetDialog.setCancelable(true)
                .setCanceledOnTouchOutside(true);
        actionSheetDialog.setOnCancelClickListener(new ActionSheetDialog.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                ZTHStatistics.onEvent("02_22_16_clickMore");

            }
        });
        String isFlag = mInfo.getIsflag();
        if (mDynamicType == 6) {
            String teacherName = mInfo.getTeacherName();
            if (!StringUtils.isEmpty(teacherName)) {
                actionSheetDialog.addSheetItem(getResources().getString(R.string.save_to_cloud), ActionSheetDialog.SheetItemColor.blask, new ActionSheetDialog.OnSheetItemClickListener() {//保存到云空间
                    @Override
                    public void onClick(int which) {
                        if (funModelPresenter == null) {
                            // FunModelPresenter needs an XActivity, so the host activity is cast;
                            // the result arrives in onFavoritesReturn.
                            funModelPresenter = new FunModelPresenter((XActivity) getActivity());
                            funModelPresenter.setFavoritesView(RecordLifeDetailFragment.this);
                        }
                        funModelPresenter.favoritesToCloud(mInfo.getArchivesid(), mInfo.getVideourl(), 1);
                    }
                });
            }
            actionSheetDialog.addSheetItem(SBApplication.getInstance().getResources().getString(R.string.liferecord_photos_save), ActionSheetDialog.SheetItemColor.blask, new ActionSheetDialog.OnSheetItemClickListener() {//保存到相机
                @Override
                public void onClick(int which) {
                    ZTHStatistics.onEvent("02_22_11_saveToPhone");
                    mInfo.getVideourl();
                    // Off Wi-Fi, a confirmation dialog comes first and only its right button
                    // continues. On Wi-Fi the same existing-file check runs right away.
                    if (!Utility.isWifi(getActivity())) {
                        new DialogSingle(getActivity(), new DialogListenerAdapter() {
                            @Override
                            public void onRight(int id, boolean isAnymore) {
                                // The download is looked up by archives id. Status 5 with an
                                // existing file means it is already saved, so the path is shown
                                // instead of downloading again.
                                DownloadTask mlocalTask = DownloadManager.getInstance(mActivity).getTask(mInfo.getArchivesid());
                                if (mlocalTask != null && (new File(mlocalTask.getSaveDirPath() + mlocalTask.getFileName())).exists() && mlocalTask.getDownloadStatus() == 5) {
                                    showToast("视频文件已保存至" + mlocalTask.getSaveDirPath() + mlocalTask.getFileName());
                                    return;
                                }
                                // Starts the download through the presenter, which is expected to
                                // call back into this view with the task.
                                recordLifePresenter.downLoadVideo(null, mPosition, mInfo, 1);
                            }

                            @Override
                            public void onLeft(int id, boolean isAnymore) {
                            }
                        }).showDialog(R.string.net_remind_save);
                    } else {
                        DownloadTask mlocalTask = DownloadManager.getInstance(mActivity).getTask(mInfo.getArchivesid());
                        if (mlocalTask != null && (new File(mlocalTask.getSaveDirPath(), mlocalTask.getFileName())).exists() && mlocalTask.getDownloadStatus() == 5) {
                            showToast("视频文件已保存至" + mlocalTask.getSaveDirPath() + mlocalTask.getFileName());
                        } else {
                            recordLifePresenter.downLoadVideo(null, mPosition, mInfo, 1);
                        }
                    }
                }
            });
        } else {
            if ("0".equalsIgnoreCase(isFlag)) {
                toastor.showToast("您没有此操作权限！");
                return;
            }
            if ("1".equalsIgnoreCase(isFlag)) {
                actionSheetDialog.addSheetItem(getResources().getString(R.string.delete), ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                ZTHStatistics.onEvent("02_22_15_clickDeleteMarking");
                                ZTHStatistics.onEvent("02_01_10_deleteMarking");
                                // Teacher or leader records use a separate delete call; the two
                                // callbacks above handle the replies.
                                if (mInfo.isTeacherOrLeader()) {
                                    recordLifePresenter.deleteTeacherLifeRecord(mInfo.getArchivesid());
                                } else {
                                    recordLifePresenter.deleteLifeRecord(mInfo.getArchivesid());
                                }
                            }
                        });
            }
        }
        actionSheetDialog.show();
    }

    /**
     * 添加视频下载任务
     *
     * @param mView
     * @param mPostion
     * @param mLifeRecord
     * @param mDownloadTask
     */
    @Override
    public void showDownLoadVideoProgress(final View mView, int mPostion, LifeRecord mLifeRecord, final DownloadTask mDownloadTask) {
        // Unlike showDownLoadVideoDialog, this adds the task with no listener, so no progress
        // dialog or completion toast appears here.
        DownloadManager.getInstance(mActivity).addTask(mDownloadTask, null);
    }

    @Override
    public void onVideoInfo(String retCode, String msg, @NonNull LifeRecord mLifeRecord, RecordVideoInfo recordVideoInfo) {

    }

    /**
     * 处理跳转点赞人的个人信息
     *
     * @param mZan
     */
    @Override
    public void jumpZanUserProfile(Zan mZan) {
        // A like opens the liker's profile: the liker's child id serves as the baby id, and the
        // point member name as the label.
        onClickUser(mZan.isTeacherOrLeader(), mZan.getPointpersonid(), mZan.getChildid(), mZan.getStudentid(), mZan.getPointmember());
    }

    /**
     * 处理点击动态发布人问题
     *
     * @param mInfo
     */
    @Override
    public void chickUserPublish(LifeRecord mInfo) {
        // The publisher is routed with empty student id and label, through the variant that keeps
        // music playing.
        OnClickUser(mInfo.isTeacherOrLeader(), mInfo.getUserid(), mInfo.getChildid(), "", "");
    }

    @Override
    public void jumpCommentUserProfile(String mUid, String mUName, Comment mComment, boolean isLeft) {
        // isLeft selects the commenter's child and student ids; otherwise the replied-to user's
        // ids are used.
        onClickUser(mComment.isTeacherOrLeader(isLeft), mUid, isLeft ? mComment.getChildid() : mComment.getReplychildid(),
                isLeft ? mComment.getStudentid() : mComment.getRestudentid(), mUName);
    }

    @Override
    public void share(LifeRecord mInfo, int mDynamicType) {
        // The description text comes from the presenter: the class album text for teacher or
        // leader records, the growth text otherwise.
        showDlgShare(mInfo.isTeacherOrLeader(), mInfo.getShareaddr(), mInfo.getShareImgUrl(), mInfo.getSharetitle(), mInfo.isTeacherOrLeader()
                ? recordLifePresenter.getClassAlbumShareDesc() : recordLifePresenter.getGrowthShareDesc());
    }

    @Override
    public void showCurrentPlayingVideo(String mUrl, int mPosition) {
        return;
    }

    @Override
    public void onLongClickContent(View v, final LifeRecord mInfo, int mDynamicType) {
        // Records with no text get no popup.
        if (mInfo == null || TextUtils.isEmpty(mInfo.getTextcontent()))
            return;
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_tip_content_horizontal, null);
        View divi = view.findViewById(R.id.view_divi);
        TextView tv_copy = (TextView) view.findViewById(R.id.tv_copy);
        TextView tv_dele = (TextView) view.findViewById(R.id.tv_del);
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.copyText(mActivity, mInfo.getTextcontent());
                if (null != mEasyDialog)
                    mEasyDialog.dismiss();
            }
        });
        // Content bubbles never offer Delete; only Copy stays visible.
        tv_dele.setVisibility(View.GONE);
        divi.setVisibility(View.GONE);
        mEasyDialog = new EasyDialog(mActivity)
                .setLayout(view)
                .setBackgroundColor(Core.getInstance().getContext().getResources().getColor(R.color.black_deep))
                .setLocationByAttachedView(v)//attachedView
                .setGravity(EasyDialog.GRAVITY_TOP)
                .setAnimationAlphaShow(500, 0.3f, 1.0f)
                .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginLeftAndRight(24, 24)
                .setOutsideColor(Core.getInstance().getContext().getResources().getColor(R.color.transparent));
        mEasyDialog.show();
    }

    @Override
    public void onItemClick(View mView, LifeRecord mRecord) {

    }

    @Override
    public void jumpLikeList(LifeRecord mData) {
        // The whole record goes under the "archivivesid" key. itemType 1 here and 3 in
        // jumpWechatLikeList select the list shown, and clearTop is applied.
        ActMSG.where(mActivity, LikesListActivity.class)
                .put("archivivesid", mData).put("itemType", 1)
                .clearTop().start();
    }

    @Override
    public void jumpWechatLikeList(LifeRecord mData) {
        ActMSG.where(mActivity, LikesListActivity.class)
                .put("archivivesid", mData).put("itemType", 3)
                .clearTop()
                .start();
    }

    @Override
    public void updateLifeRecordNum() {

    }

    @Override
    public void setInviteDialogDays(String retCode, String msg) {

    }

    /**
     * Builds a bottom-anchored, full-width input dialog whenever none is showing. The hint and the
     * reply target come from the given comment, or a new top-level comment is made when it is
     * null.
     */
    private void showDlgInput(final Comment mComment, String inputHint) {
        try {
            if (mDialog == null || !mDialog.isShowing()) {
                final View mMenuView = this.getActivity().getLayoutInflater().inflate(R.layout.dlg_input_liferecord, null);
                final EditText viewInput = (EditText) mMenuView.findViewById(R.id.et_comment);
                viewInput.setHint(inputHint);
                viewInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Submit is enabled as soon as any character is present. Whitespace-only
                        // input is caught after trimming in the click handler.
                        if (s.toString().length() > 0) {
                            mMenuView.findViewById(R.id.submit).setEnabled(true);
                        } else {
                            mMenuView.findViewById(R.id.submit).setEnabled(false);
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (v.getId() == R.id.submit) {
                                String mInputContent = viewInput.getText().toString().trim();
                                if (TextUtils.isEmpty(mInputContent)) {
                                    toastor.showToastById(R.string.liferecord_list_error_empty);
                                    return;
                                }
                                if (lifeRecord != null) {
                                    if (Utility.isNetworkConnected(mActivity)) {
                                            // A new comment sends personid "", plid "0" and
                                            // childid "0". A reply sends the target comment's
                                            // values. classalbumid is sent as "0" when the record
                                            // has none.
                                            recordLifePresenter.comment(lifeRecord.getArchivesid(),
                                                    (mComment == null ? "" : mComment.getPlpersonid()),
                                                    mInputContent, (mComment == null ? "0" : mComment.getPlid()), (TextUtils.isEmpty(lifeRecord.getClassalbumid()) ? "0" : lifeRecord.getClassalbumid()),
                                                    (mComment == null ? "0" : mComment.getChildid()));
                                        // The dialog closes only after the request is sent. When
                                        // offline, a toast shows and the dialog stays open so the
                                        // text is kept.
                                        mDialog.dismiss();
                                    } else {
                                        toastor.showToast(mActivity.getString(R.string.network_unavailable));
                                    }
                                } else {
                                    // Without a loaded record, submitting just closes the dialog.
                                    mDialog.dismiss();
                                }
                            } else {
                                // Any other view with this listener closes the dialog.
                                mDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                };

                //设置按钮监听
                mMenuView.findViewById(R.id.submit).setOnClickListener(onClickListener);
                // A dialog cannot be shown for a finishing activity, so nothing is built in that
                // case.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    mDialog = new Dialog(getActivity(), R.style.Theme_dialog_tran);
                    mDialog.setContentView(mMenuView);
                    WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
                    // Adjust-resize keeps the input above the soft keyboard; bottom gravity plus
                    // full screen width pin the dialog to the bottom edge.
                    mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    lp.gravity = Gravity.BOTTOM;
                    DisplayMetrics metric = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
                    lp.width = metric.widthPixels;
                    mDialog.getWindow().setAttributes(lp);
                    mDialog.show();
                    // Focus and the keyboard request are posted so they run after the dialog
                    // window has been shown.
                    viewInput.post(new Runnable() {
                        @Override
                        public void run() {
                            viewInput.requestFocus();
                            InputMethodUtils.showKeyboard(mActivity, viewInput);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetRemindSendGrowth(boolean shwoRemind) {

    }

    @Override
    public void onFavoritesReturn(String retCode, String msg) {
        // The server message is shown whatever retCode is returned.
        ToastUtil.show(msg);
    }
}
