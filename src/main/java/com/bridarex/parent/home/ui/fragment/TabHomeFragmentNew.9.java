package com.bridarex.parent.home.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.jzvd.JZVideoPlayer;
import cn.quatevex.jzvideoplayer_lib.videoplayer.JZVideoPlayerStandardLifeRecord;

import com.bridarex.R;
import com.bridarex.base.User.UserContract;
import com.bridarex.msg.MsgContract;
import com.bridarex.parent.analytics.AnalyticsReporter;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.bean.ContentVideoBean;
import com.bridarex.parent.bean.VideoNoteBean;
import com.bridarex.parent.common.model.SaveCloudParamModel;
import com.bridarex.parent.download.contract.VideoDownLoadContract;
import com.bridarex.parent.download.presenter.VideoDownLoadPresenter;
import com.bridarex.parent.event.DeleteLifeRecordEvent;
import com.bridarex.parent.home.contract.GrowthUpContract;
import com.bridarex.parent.home.contract.TabHomeContract;
import com.bridarex.parent.home.statistics.HomeStatistics;
import com.bridarex.parent.home.statistics.PhotoGuideTracker;
import com.bridarex.parent.home.inter.GuidHintListener;
import com.bridarex.parent.home.inter.OnChildClickListener;
import com.bridarex.parent.home.presenter.TabHomePresenter;
import com.bridarex.parent.home.upload.UploadManager2;
import com.bridarex.parent.home.upload.db.BrandDBBean;
import com.bridarex.parent.home.upload.event.UploadDataDeleteEvent;
import com.bridarex.parent.inter.AdUserFeedbackListener;
import com.bridarex.parent.media.manager.PlaybackController;
import com.bridarex.parent.schoolyard.statistics.SchoolStatistics;
import com.bridarex.parent.schoolyard.inter.OnHomeValueClickListener;
import com.bridarex.parent.schoolyard.inter.OnLikeListener;
import com.bridarex.parent.schoolyard.inter.OnMorePicListener;
import com.bridarex.parent.schoolyard.inter.OnMultiStateViewClickListener;
import com.bridarex.parent.schoolyard.inter.OnShowPhotoListener;
import com.bridarex.parent.schoolyard.ui.adapter.FeedMultiViewTypeAdapter;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.Download.DownloadManager;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.utils.dialog.BaseRadioDialog;
import com.bridarex.widget.DownloadProgressDialog;
import com.bridarex.widget.dialog.ConfirmDialog2;
import com.bridarex.widget.dialog.ConfirmDialogListener;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;

public class TabHomeFragmentNew extends BaseParentFragment<TabHomePresenter> implements
        DrawerLayout.DrawerListener, View.OnClickListener, UserContract.BabyLatestJoinSchoolInfoView, UserContract.RecordLifeViewNew,
        UserContract.SchoolInfoView, MsgContract.MsgHomeView, VideoDownLoadContract.IVideoDownLoadView<DownloadTask>,
        GrowthUpContract.IView, TabHomeContract.IHomeView, GuidHintListener, OnChildClickListener,
        AdUserFeedbackListener, OnHomeValueClickListener, OnLikeListener, OnMorePicListener,
        OnMultiStateViewClickListener, OnShowPhotoListener, FunModelContract.FavoritesView, IHandlerMessage,
        SignalQueueInterface, InputMethodUtils.OnSoftKeyboardChangeListener,
        BaseRecyclerAdapter.OnItemChildHolderClickListener<BaseTypeBean, BaseViewHolder>,
        BaseRecyclerAdapter.OnItemHolderClickListener<BaseTypeBean, BaseViewHolder> {

    @Bind(R.id.jz_video_view)
    JZVideoPlayerStandardLifeRecord jz_video_view;

    private LinearLayoutManager linearLayoutManager;

    private VideoDownLoadPresenter mVideoDownPresenter;

    private FeedMultiViewTypeAdapter mHomeAdapter;

    private DownloadTask mCurrentDownLoadTask;

    private DownloadProgressDialog mUplodeProgressDlg2;

    private SchoolFunPresenter mFunModelPresenter;

    private CommonHandler commonHandler;

    BaseRadioDialog baseRadioDialog;

    private long feedAllCount;
    private List<BaseTypeBean> datas = new ArrayList<>();

    private int curPlayVideo;
    private VideoNoteBean curplayVideoBean;

    //数据统计
    private HomeStatistics homeCount = new HomeStatistics();

    /**
     * 标识生活记录发布按钮的状态是否可发送生活记录
     */
    private boolean hasPublishLifeRecord;

    @Override
    public void handlerCallback(Message msg) {
        switch (msg.what) {
            // 广告延时曝光倒计时结束
            case 11:
                if (mHomeAdapter != null && getPresenter() != null) {
                    // Message 11 carries the AdvBean itself rather than a position, because the
                    // feed can shift while the one-second delay runs. The position is looked up
                    // again here, and the ad is dropped if it has left the list.
                    int positon = mHomeAdapter.getData().indexOf((AdvBean) msg.obj);
                    if (positon >= 0) {
                        LogUtil.info("HomeFragmentNew", "handlerCallback  " + (positon + 1) + "  曝光延时倒计时结束");
                        // Positions given to the presenter are one more than the data index,
                        // matching adNowExpoesed and adDelayedExpoesed, which read index positon -
                        // 1.
                        getPresenter().exposeDelayedAd(linearLayoutManager, positon + 1, (AdvBean) msg.obj);
                    }
                }

                break;
            // Each scroll check also tells homeCount, so the statistics see the same checks that
            // decide ad exposure.
            case -10://监听recycleview滚动逻辑
                checkRecycleViewScroll();
                if (homeCount != null)
                    homeCount.onScrollChecked();
                break;
        }

    }

    private void publishLifeRecord() {
        // The flag is used once: it is cleared after the click, so a later call does nothing until
        // setHasPublishLifeRecord(true) is called again.
        if (hasPublishLifeRecord) {
            publishClick();
            hasPublishLifeRecord = false;
        }
    }

    public void setHasPublishLifeRecord(boolean hasPublishLifeRecord) {
        this.hasPublishLifeRecord = hasPublishLifeRecord;
    }

    private void adNowExpoesed(int positon) {//非广点通广告立即曝光
        LogUtil.error("HomeFragmentNew", "onScrolled  " + positon + "    非广点通广告显示即曝光");
        // positon is counted from 1, so 1..size maps to data index 0..size-1. Anything outside
        // that range is ignored.
        if (mHomeAdapter != null && positon <= mHomeAdapter.getData().size() && positon >= 1) {
            ((AdvBean) mHomeAdapter.getData().get(positon - 1)).setExposed(true);
            getPresenter().exposeAd((AdvBean) mHomeAdapter.getData().get(positon - 1));
        }
    }

    private void adDelayedExpoesed(int positon) {
        if (mHomeAdapter != null && positon <= mHomeAdapter.getData().size() && positon >= 1) {
            AdvBean adBean = ((AdvBean) mHomeAdapter.getData().get(positon - 1));
            // The flag is set before the timer starts, so repeated scroll callbacks for the same
            // ad start only one delayed exposure.
            if (adBean.isStartDelayedExposed()) {
                LogUtil.error("HomeFragmentNew", "onScrolled  " + positon + "  广点通广告 已经在延时曝光了");
            } else {
                LogUtil.error("HomeFragmentNew", "onScrolled  " + positon + "  广点通广告 开始延时曝光");
                adBean.setStartDelayedExposed(true);
                ((TabHomePresenter) getPresenter()).delayedExposureAds.add(adBean);
                commonHandler.removeMessages(positon);
                Message message = Message.obtain();
                message.what = 11;
                message.obj = adBean;
                // After 1000 ms, handlerCallback case 11 checks that the ad is still in the list
                // before exposing it.
                commonHandler.sendMessageDelayed(message, 1000);
            }
        }
    }

    private void initVideoPlayView() {
        JZVideoPlayer.setMediaInterface(new com.bridarex.parent.article.format.VideoMediaInterface());
        jz_video_view.setVideoPlayerTouchEventListener(new JZVideoPlayerStandardLifeRecord.VideoPlayerTouchEventListener() {
            @Override
            public void onSeekBarRelease(long progress, int max) {
            }

            @Override
            public void onClickStart() {
                // 如果语音车正在播报，停止播报
                stopPlayAudio();
                // curplayVideoBean is set only in clickPlayVideoView, so this assumes a video was
                // started through that method.
                SchoolStatistics.reportPlayVideo(curplayVideoBean.getContentId(), StatisticsEventKeys.HOME_TAB, "", "");
                try {
                    PlaybackController.getInstance().pauseIfPlaying();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClickPause() {

            }

            @Override
            public void onClickFullScreen() {

            }

            @Override
            public void onClickMore() {

                // curPlayVideo and curplayVideoBean always refer to the last video set up by
                // clickPlayVideoView.
                showSaveVideoDialog(curplayVideoBean, curPlayVideo);
            }

            @Override
            public void onClose() {
                dimissSaveVideoDialog();
            }

            @Override
            public void onError(String msg, int params1, int params2) {
                AnalyticsReporter.report("U_Video_Real_Play", "homefragment videoplay error message :" + msg + " ,params1:"
                        + params1 + ",params2:" + params2);

            }
        });
    }

    private void stopPlayAudio() {
        PlaybackController.getInstance().pauseIfPlaying();
    }

    private void showSaveVideoDialog(final VideoNoteBean videoBean, final int position) {
        baseRadioDialog = new BaseRadioDialog(getActivity());
        ArrayList<BaseRadioDialog.RadioItem> itemList = new ArrayList<>();
        // The cloud item exists only for collectable videos, so item positions change. The click
        // handler matches on the item text instead of clickPosition.
        if (videoBean.isCanCollect()) {
            itemList.add(new BaseRadioDialog.RadioItem(getResources().getString(R.string.save_to_cloud)));
        }
        itemList.add(new BaseRadioDialog.RadioItem(getResources().getString(R.string.liferecord_photos_save)));
        baseRadioDialog.setItems(itemList);
        baseRadioDialog.setOnRadioItemClickListener(new BaseRadioDialog.OnRadioItemClickListener() {
            @Override
            public void onItemClick(View view, int clickPosition, BaseRadioDialog.RadioItem selectRadioItem) {
                baseRadioDialog.dismiss();
                if (selectRadioItem != null) {
                    if (getResources().getString(R.string.liferecord_photos_save).equals(selectRadioItem.getText().toString())) {
                        // curPlayVideo is stored before the download starts, because onCompleted
                        // writes the local path back into the feed item at this index.
                        curPlayVideo = position;
                        // A missing content or an empty video list makes both actions do nothing.
                        // Only the first video is used.
                        if (videoBean.getContent() == null || videoBean.getContent().getVideos() == null || videoBean.getContent().getVideos().size() <= 0) {
                            return;
                        }
                        // The taskId was put on the first video by clickPlayVideoView. The
                        // download reuses it, so a later play can find the finished task.
                        checkNet(videoBean.getContent().getVideos().get(0).getTaskId(), videoBean.getContent().getVideos().get(0).getVideoUrl());

                    } else if (getResources().getString(R.string.save_to_cloud).equals(selectRadioItem.getText().toString())) {
                        if (videoBean.getContent() == null || videoBean.getContent().getVideos() == null || videoBean.getContent().getVideos().size() <= 0) {
                            return;
                        }
                        SaveCloudParamModel saveCloudParamModel = new SaveCloudParamModel();
                        saveCloudParamModel.setContentid(videoBean.getContentId());
                        saveCloudParamModel.setFrom(videoBean.getContentType());
                        saveCloudParamModel.setHeight(videoBean.getContent().getVideos().get(0).getHeight());
                        saveCloudParamModel.setWidth(videoBean.getContent().getVideos().get(0).getWidth());
                        saveCloudParamModel.setUrl(videoBean.getContent().getVideos().get(0).getVideoUrl());
                        saveCloudParamModel.setUrltype(2);
                        mFunModelPresenter.favoritesToCloudNew(saveCloudParamModel);
                    }
                }
            }
        });

        baseRadioDialog.show();
    }

    @Override
    public void onFavoritesReturn(int resCode, String resMessage) {
        ToastUtils.showGlobalToast(resMessage);
    }

    private void dimissSaveVideoDialog() {
        if (baseRadioDialog != null) {
            baseRadioDialog.dismiss();
        }
    }


    private void checkNet(final String taskId, final String videourl) {

        // Off Wi-Fi the download waits for the user to confirm. The left button only closes the
        // dialog.
        if (!CommonUtils.isWifiConnected(getActivity())) {

            ConfirmDialog2 dialog = new ConfirmDialog2(getActivity(), new ConfirmDialogListener() {
                @Override
                public void onRight(int buttonId, boolean isChecked) {
                    mVideoDownPresenter.startDownLoad(taskId, videourl);
                }

                @Override
                public void onLeft(int buttonId, boolean isChecked) {

                }
            });

            dialog.showDialog(R.string.net_remind_save);
        } else {
            mVideoDownPresenter.startDownLoad(taskId, videourl);
        }
    }

    public void clickPlayVideoView(int position, BaseTypeBean baseTypeBean) {

        // Anything that is not a VideoNoteBean, including null, is ignored and playback state is
        // left unchanged.
        if (baseTypeBean != null && baseTypeBean instanceof VideoNoteBean) {
            VideoNoteBean videoNoteBean = (VideoNoteBean) baseTypeBean;
            curPlayVideo = position;
            curplayVideoBean = videoNoteBean;

            if (videoNoteBean.getContent() != null && videoNoteBean.getContent().getVideos() != null && videoNoteBean.getContent().getVideos().size() > 0) {

                ContentVideoBean videoBean = videoNoteBean.getContent().getVideos().get(0);

                // The task id is dataId and dataType joined by an underscore, so dataId 123 with
                // dataType 2 gives "123_2". The same id must be used when downloading and when
                // looking up.
                String taskId = videoNoteBean.getDataId() + "_" + videoNoteBean.getDataType();

                DownloadTask mDownTask = DownloadManager.getInstance(getParentActivity()).getTask(taskId);

                videoNoteBean.getContent().getVideos().get(0).setTaskId(taskId);

                // Sources are tried in order: an existing local file, then a finished download
                // task (status 5) whose file still exists, then the network URL through the video
                // cache proxy.
                if (!TextUtils.isEmpty(videoBean.getLocalvideopath()) && new File(videoBean.getLocalvideopath()).exists()) {
                    String localVideo = videoBean.getLocalvideopath();

                    // A local path starting with "ob_v_c" has that prefix removed before it is
                    // given to the player.
                    if (videoBean.getLocalvideopath().startsWith("ob_v_c")) {
                        localVideo = videoBean.getLocalvideopath().substring(("ob_v_c").length());
                    }
                    jz_video_view.setUp(new File(localVideo).getAbsolutePath(), 1, "");

                } else if (mDownTask != null && new File(mDownTask.getSaveDirPath(), mDownTask.getFileName()).exists() && mDownTask.getDownloadStatus() == 5) {
                    jz_video_view.setUp(new File(mDownTask.getSaveDirPath(), mDownTask.getFileName()).getAbsolutePath(), 1, "");

                } else {
                    String proxyUrl = com.videocache.VideoCacheProxy.getInstance().getProxyUrl(videoBean.getVideoUrl());

                    jz_video_view.setUp(proxyUrl, 1, "");

                }
            } else {
                // With no video in the content, the player is set up with an empty URL so the
                // start click below still runs.
                jz_video_view.setUp("", 1, "");
            }

            // Clicking the start button starts playback at once, which also triggers onClickStart.
            jz_video_view.findViewById(R.id.start).performClick();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request 12 returns picked photo paths. A null Intent means nothing was picked and
            // nothing is published.
            case 12:
                if (data != null) {
                    int uiSource = data.getIntExtra("DATA_KEY_UI_SOURCE", 0);
                    // Only UI sources 1 and 2 are passed on as a baby switch. Any other value,
                    // including the default 0, is not.
                    boolean isSwitchBaby = uiSource == 1 || uiSource == 2;
                    gotoPublishLifeRecord(isSwitchBaby, 0, "", data.getStringArrayListExtra("DATA_KEY_PHOTO_PATHS"), PhotoGuideTracker.getPhotoTypeCode(true, uiSource));
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onDeleteLifeRecordEvent(DeleteLifeRecordEvent event) {
        String contentid = event.getContentId();
        String contentType = event.getContentType();
        // Both ids are needed to find the entry. An event missing either one is ignored.
        if (!TextUtils.isEmpty(contentType) && !TextUtils.isEmpty(contentid)) {
            BaseMultiTypeBean baseMultiTypeBean = FeedDisplayUtils.findMultiTypeBean(this.datas, contentid, contentType);
            if (baseMultiTypeBean != null) {
                this.datas.remove(baseMultiTypeBean);
                // feedAllCount is reduced only when an entry was actually removed, so it stays in
                // step with datas.
                --this.feedAllCount;
                // Once no multi-type entries are left, the whole feed is reloaded instead of
                // redrawing an empty list.
                if (!FeedDisplayUtils.containsMultiTypeBean(this.datas)) {
                    this.loadAllDatas(false);
                } else {
                    this.refreshFeedData();
                }
            }
        }

    }

    @Override
    public void showPromptMessage(String data) {
        ToastUtils.showGlobalToast(data);
    }

    @Override
    public void onStartDown() {
        // A new dialog is made for each download. onStart shows it, and onCancel, onCompleted and
        // onError dismiss it and clear the field.
        mUplodeProgressDlg2 = new DownloadProgressDialog();
        mUplodeProgressDlg2.showWithKeyListener(getActivity(), getString(R.string.cirprogress_download_video_downing), onKeyListener);
    }

    @Override
    public void onPrepare(DownloadTask downloadTask) {

    }

    @Override
    public void onStart(final DownloadTask task) {

        // Download callbacks go through commonHandler before they touch views or the dialog. If
        // the handler is null, the update is dropped.
        if (commonHandler != null) {
            commonHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCurrentDownLoadTask = task;
                    if (null != mUplodeProgressDlg2) {
                        mUplodeProgressDlg2.show(getParentActivity().getActivity());
                    }
                }
            });
        }

    }

    @Override
    public void onDownloading(final DownloadTask task) {
        if (commonHandler != null) {
            commonHandler.post(new Runnable() {
                @Override
                public void run() {

                    if (null != mUplodeProgressDlg2) {
                        // Progress is cast to int before updating the dialog. Updates that come
                        // after the dialog has been cleared are ignored.
                        mUplodeProgressDlg2.updateProgress((int) task.getProgress());
                    }
                }
            });
        }

    }

    @Override
    public void onCancel(DownloadTask downloadTask) {
        if (commonHandler != null) {
            commonHandler.post(new Runnable() {
                @Override
                public void run() {

                    ToastUtils.showGlobalToastById(R.string.cirprogress_download_video_cancel);
                    if (null != mUplodeProgressDlg2) {

                        mUplodeProgressDlg2.dismiss();
                        mUplodeProgressDlg2 = null;
                    }
                }
            });
        }
    }

    @Override
    public void onCompleted(final DownloadTask task) {
        if (commonHandler != null) {
            commonHandler.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        ToastUtils.showGlobalToast(getString(R.string.cirprogress_download_video_success) + task.getSaveDirPath() + task.getFileName());
                        //必须刷新
                        getParentActivity().getActivity().sendBroadcast(new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + task.getSaveDirPath() + task.getFileName())));
                        if (null != mUplodeProgressDlg2) {
                            mUplodeProgressDlg2.dismiss();
                            mUplodeProgressDlg2 = null;
                        }


                        if (mHomeAdapter != null) {
                            String path = new File(task.getSaveDirPath(), task.getFileName()).getAbsolutePath();
                            // curPlayVideo may point past the end of the list if it changed while
                            // downloading. In that case only the toast and the dialog are handled.
                            if (mHomeAdapter.getData().size() > curPlayVideo) {

                                IMultiItemBean itemBean = mHomeAdapter.getData().get(curPlayVideo);

                                if (itemBean instanceof VideoNoteBean) {
                                    VideoNoteBean videoNoteBean = (VideoNoteBean) itemBean;
                                    if (videoNoteBean.getContent() != null && videoNoteBean.getContent().getVideos() != null && videoNoteBean.getContent().getVideos().size() > 0) {
                                        // Saving the local path makes the next play of this item
                                        // use the file instead of the network.
                                        videoNoteBean.getContent().getVideos().get(0).setLocalvideopath(path);
                                        mHomeAdapter.notifyDataSetChanged();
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
    }

    @Override
    public void onError(DownloadTask task, int errorCode) {

        if (commonHandler != null) {
            commonHandler.post(new Runnable() {
                @Override
                public void run() {


                    ToastUtils.showGlobalToastById(R.string.cirprogress_download_video_fail);

                    if (null != mUplodeProgressDlg2) {

                        mUplodeProgressDlg2.dismiss();
                        mUplodeProgressDlg2 = null;
                    }
                }
            });
        }
    }

    @Subscribe
    public void eventUploadDataDelete(UploadDataDeleteEvent event) {
        if (event == null || getPresenter() == null) {
            return;
        }
        getPresenter().removeUploadData(event.getTaskId(), event.getTaskType(), datas);
    }

    @Override
    public void onUploadNote(BaseMultiTypeBean baseMultiTypeBean) {

        if (baseMultiTypeBean == null || getPresenter() == null) {
            return;
        }
        LogUtil.error("HomeFragmentNew", "onUploadNote() contentId =" + baseMultiTypeBean.getContentId());
        // A newly uploaded note goes to the head of the feed, and the list scrolls to the top so
        // it can be seen.
        datas.add(0, baseMultiTypeBean);
        uploadProgressHolder();
        refreshFeedData();
        scrollToPosition(0, 0);

    }

    //加载从数据库读取的数据
    @Override
    public void setUploadDataFromDatabase(List<BaseMultiTypeBean> uploadingDatas) {

        if (getPresenter() == null || mHomeAdapter == null) {
            return;
        }
        // Records read from the database are put at the head of the list, before the loaded feed,
        // keeping their order.
        if (uploadingDatas.size() > 0) {
            LogUtil.error("HomeFragmentNew", "setUploadDataFromDatabase() uploadingDatas =" + uploadingDatas.size());
            datas.addAll(0, uploadingDatas);
        }
        if (getPresenter().getUploadingCount() > 0) {
            // A brand progress entry is added only when none is present (-1), so calling this
            // again does not duplicate it.
            if (((TabHomePresenter) getPresenter()).findBrandProgressIndex(mHomeAdapter.getData()) == -1) {
                addBrandProgress();
            }
            uploadProgressHolder();
        }
        // The feed is redrawn only when something was inserted. A progress-only change is handled
        // by uploadProgressHolder.
        if (uploadingDatas.size() > 0) {
            refreshFeedData();
        }

    }

    private void uploadLifeRecordSwitchBaby() {
        // With nothing uploading, the database is not read at all.
        if (getPresenter() == null || getPresenter().getUploadingCount() == 0) {
            return;
        }

        getPresenter().getLoadingLifeByDb(false);
    }

    //主动回调成功后，自动上传正在上传的生活印记
    @Override
    public void onGetLoadingLifeByDbSuc(List<BrandDBBean> data) {
        LogUtil.info("HomeFragmentNew", "onGetLoadingLifeByDbSuc() 自动上传印记 1 size=" + data.size());
        // Records are restarted from last to first. Null entries and those with upload state 3 are
        // skipped.
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i) != null && data.get(i).getUploadState() != 3) {
                UploadManager2.getInstance().uploadMessage(data.get(i).getTaskID(), StatisticsEventKeys.HOME);
            }
        }
        LogUtil.info("HomeFragmentNew", "onGetLoadingLifeByDbSuc() 自动上传印记 2 size=" + data.size());
    }
}
