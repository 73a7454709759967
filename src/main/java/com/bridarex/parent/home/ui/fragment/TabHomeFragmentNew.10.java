package com.bridarex.parent.home.ui.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;

import com.bridarex.R;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.model.InviteBean;
import com.bridarex.msg.MsgContract;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.download.contract.VideoDownLoadContract;
import com.bridarex.parent.event.RefreshState;
import com.bridarex.parent.event.UpdateFontStyleEvent;
import com.bridarex.parent.home.contract.GrowthUpContract;
import com.bridarex.parent.home.contract.TabHomeContract;
import com.bridarex.parent.home.inter.GuidHintListener;
import com.bridarex.parent.home.inter.OnChildClickListener;
import com.bridarex.parent.home.presenter.TabHomePresenter;
import com.bridarex.parent.home.ui.view.HomeHeadView;
import com.bridarex.parent.home.upload.UploadObserverAdapter;
import com.bridarex.parent.home.upload.bean.FileBean;
import com.bridarex.parent.home.upload.bean.UploadDataBean;
import com.bridarex.parent.inter.AdUserFeedbackListener;
import com.bridarex.parent.schoolyard.inter.OnHomeValueClickListener;
import com.bridarex.parent.schoolyard.inter.OnLikeListener;
import com.bridarex.parent.schoolyard.inter.OnMorePicListener;
import com.bridarex.parent.schoolyard.inter.OnMultiStateViewClickListener;
import com.bridarex.parent.schoolyard.inter.OnShowPhotoListener;
import com.bridarex.parent.schoolyard.ui.adapter.FeedMultiViewTypeAdapter;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.TaskState;
import com.bridarex.parent.utils.AdFeedbackDialog;
import com.bridarex.parent.utils.AdInterceptUtil;
import com.bridarex.school.event.AddFamilyEvent;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.utils.Download.DownloadTask;
import com.calvorix.util.Remember;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.signalqueue.Signal;
import com.quatevex.common.signalqueue.SignalBus;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.szyad.bean.AdFeedbackBean;
import com.quatevex.szyad.bean.AdFeedbackItem;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.stats.AdStatisticsReporter;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.utils.NetworkUtil;
import com.quatevex.ui.uibase.utils.ToastUtils;
import com.quatevex.uicommon.bean.BaseTypeBean;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabHomeFragmentNew extends BaseParentFragment<TabHomePresenter>
        implements DrawerLayout.DrawerListener,
        View.OnClickListener,
        UserContract.BabyLatestJoinSchoolInfoView,
        UserContract.RecordLifeViewNew,
        UserContract.SchoolInfoView,
        MsgContract.MsgHomeView,
        VideoDownLoadContract.IVideoDownLoadView<DownloadTask>,
        GrowthUpContract.IView,
        TabHomeContract.IHomeView,
        GuidHintListener, OnChildClickListener,
        AdUserFeedbackListener, OnHomeValueClickListener, OnLikeListener,
        OnMorePicListener, OnMultiStateViewClickListener, OnShowPhotoListener, FunModelContract.FavoritesView,
        IHandlerMessage, SignalQueueInterface, InputMethodUtils.OnSoftKeyboardChangeListener,
        BaseRecyclerAdapter.OnItemChildHolderClickListener<BaseTypeBean, BaseViewHolder>, BaseRecyclerAdapter.OnItemHolderClickListener<BaseTypeBean, BaseViewHolder> {
    private List<BaseTypeBean> datas = new ArrayList<>();
    private FeedMultiViewTypeAdapter mHomeAdapter;
    private boolean hasFeedData = false;

    private UserPresenter mUserInfoPresenter;
    private View footerView;

    private long feedAllCount = 0;
    private List<InviteBean> redPacketList;
    private boolean needRefreshByQuitClass = false;

    //监听任务进度
    private UploadObserverAdapter uploadTaskObserver;
    private int currentUploadProgress;

    private HomeHeadView homeHeadView;


    /**
     * 与wifi自动上传
     */
    private void autoUploadLifeRecord() {
        LogUtil.info("HomeFragmentNew","autoUploadLifeRecord()  触发wifi自动上传");
        // Only runs on Wi-Fi and only while a presenter exists; otherwise the call is skipped
        // rather than queued.
        if (getPresenter() != null && NetworkUtil.isWifi()) {
            getPresenter().getLoadingLifeByDb(true);
        }
    }

    //这里是监听上传到并处理
    private void initUpload() {
        uploadTaskObserver = new UploadObserverAdapter() {
            @Override
            public void onUploadWait(String taskId, UploadDataBean uploadDataBean) {
                super.onUploadWait(taskId, uploadDataBean);
                LogUtil.error("HomeFragmentNew","onUploadWait() taskId=" + taskId);
                // Waiting tasks are added only with a non-null bean, a non-empty task id and
                // upload task type 1; every other task type is ignored by this observer.
                if (uploadDataBean != null && getPresenter() != null
                        && !android.text.TextUtils.isEmpty(taskId)
                        && uploadDataBean.getUploadTaskType() == 1) {
                    getPresenter().addWaitingUpload(taskId, uploadDataBean, datas);
                }
            }

            @Override
            public void onUploadStart(String taskId, UploadDataBean uploadDataBean) {
                if (getPresenter() == null || uploadDataBean.getUploadTaskType() != 1) {
                    return;
                }
                LogUtil.error("HomeFragmentNew","onUploadStart() taskId=" + taskId+"  currentUploadProgress="+currentUploadProgress);
                // Progress restarts at 0 for every started task, so the banner never shows the
                // previous task's percentage.
                currentUploadProgress = 0;
                uploadProgressHolder();
            }

            @Override
            public void onUploadProcess(String taskId, int progress, UploadDataBean uploadDataBean) {
                super.onUploadProcess(taskId, progress, uploadDataBean);
                if (getPresenter() != null && uploadDataBean.getUploadTaskType() == 1) {
                    LogUtil.info("HomeFragmentNew","onUploadProcess() taskId=" + taskId + "    percent=" + progress);
                    currentUploadProgress = progress;
                    uploadProgressHolder();
                }
            }

            @Override
            public void onUploadSuccess(String taskId, UploadDataBean uploadDataBean) {
                super.onUploadSuccess(taskId, uploadDataBean);
                LogUtil.error("HomeFragmentNew","onUploadSuccess() taskId=" + taskId+"currentUploadProgress="+currentUploadProgress);
                // Each of these must be present before the list is touched; tasks of any type
                // other than 1 leave the home feed unchanged.
                if (uploadDataBean == null || getPresenter() == null || mHomeAdapter == null || uploadDataBean.getUploadTaskType() != 1)
                    return;
                getPresenter().finishUploadTask(taskId);
                getPresenter().removeUploadItem(getPresenter().getUploadItems(), taskId);
                // The returned item is kept for refreshSingleItem below; when it is null that call
                // does nothing.
                BaseMultiTypeBean update = getPresenter().updateUploadState(datas, taskId,3, uploadDataBean.getLifeRecordParam().getBabyId());
                mHomeAdapter.notifyDataSetChanged();
                hasFeedData = true;
                publishSuccess(uploadDataBean);
                loadFamilyHeaderRemindInfo(datas);
                loadGrowthUpOperation();
                loadGrowthUpData(hasFeedData);
                // Runs after the presenter calls for this task, so the banner is recomputed from
                // the presenter's state after them.
                uploadProgressHolder();
                refreshSingleItem(update, uploadDataBean.getContentId(), "" + uploadDataBean.getContentType());

            }

            @Override
            public void onUploadFailure(String uuidTask, int errorCode, String errorMsg, UploadDataBean uploadDataBean) {
                super.onUploadFailure(uuidTask, errorCode, errorMsg, uploadDataBean);
                if (getPresenter() == null || uploadDataBean == null || uploadDataBean.getUploadTaskType() != 1)
                    return;
                LogUtil.error("HomeFragmentNew","onUploadFailure() contentId=" + uuidTask+"currentUploadProgress="+currentUploadProgress);
                // babyId stays null when the bean has no life record parameters, and null is
                // passed on as is.
                String babyId = null;
                if (uploadDataBean.getLifeRecordParam() != null)
                    babyId = uploadDataBean.getLifeRecordParam().getBabyId();
                getPresenter().updateUploadState(datas, uuidTask, 2, babyId);
                // The item taken out of the upload list is the one handed to the failed list, so
                // removal must come first.
                BaseMultiTypeBean baseMultiTypeBean = getPresenter().removeUploadItem(getPresenter().getUploadItems(), uuidTask);
                getPresenter().addFailedItem(baseMultiTypeBean);
                refreshFeedData();
                uploadProgressHolder();
            }
        };
    }

    /**
     * Uploading tasks take priority over waiting ones. With 0 uploading and 2 waiting, this calls
     * refreshBrandProgress(0, 0, 2). With neither, the banner is removed.
     */
    @Override
    public void uploadProgressHolder() {
        if (getPresenter() != null) {
            if (getPresenter().getUploadingCount() > 0) {
                refreshBrandProgress(getPresenter().getUploadingCount(), currentUploadProgress, 0);
            }else if (getPresenter().getWaitingList().size() > 0) {
                refreshBrandProgress(getPresenter().getUploadingCount(), 0, getPresenter().getWaitingList().size());
            } else {
                removeBrandProgress();
            }
        }
    }

    /**
     * 当前宝宝发布成功后，按条件设置邀请弹窗的显示
     */
    public void publishSuccess(UploadDataBean uploadData) {
        if (uploadData != null && uploadData.getLifeRecordParam() != null) {
            // The invite logic applies only when the uploaded record belongs to the currently
            // selected baby.
            if (UserManager.getInstance().getBabyInfo().getBabyuid().equals(uploadData.getLifeRecordParam().getBabyId())) {
                FileBean fileBean = null;
                if (uploadData.getFileDatas() != null && uploadData.getFileDatas().size() > 0) {
                    fileBean = uploadData.getFileDatas().get(0);
                }
                String fileUrl = "";
                // A file URL is taken only for content types 8 and 10, and only from the first
                // file; otherwise an empty string is sent.
                if (fileBean != null
                        && (uploadData.getContentType() == 8
                        || uploadData.getContentType() == 10)) {
                    fileUrl = fileBean.getCloudUrl();
                }
                String uid = UserManager.getInstance().getUserInfo().getUserid();
                if (ModelInfoManager.getInstance().isModelOpen("jz011000")) {
                    // The key is per user id. With nothing stored the default -1 is below any
                    // current time, so the invite request goes through. A stored value acts as a
                    // not-before time.
                    long savedToday = Remember.b("guide_record_invite_time_" + uid, -1L);
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis > savedToday) {
                        getPresenter().setInviteDialogShowDay(uploadData.getFeedId(), uploadData.getContentId(), "" + uploadData.getContentType(), fileUrl);
                    }
                }
            }
        }
    }


    public void refreshSingleItem(BaseMultiTypeBean update, String contentId, String contentType) {
        if (update != null && getPresenter() != null) {
            // The item is swapped into datas before its fields are changed, so the list holds the
            // updated instance even if the later update fails.
            getPresenter().replaceItem(update, datas);
            update.setContentId(contentId);
            update.setContentType(contentType);
            update.setUploadContent(false);
            // Errors are ignored: the item stays in the list with its new id and type, but
            // feedAllCount is not increased.
            getPresenter().onUpdateSingleMsg(update, 1, new DataCallBack() {
                @Override
                public void onSuccess(Object o) {
                    refreshAfterUpdate((BaseMultiTypeBean) o);
                }
                @Override
                public void onError(int i, String s) {

                }

                public void refreshAfterUpdate(BaseMultiTypeBean data) {
                    // Each successful single-item update counts one more feed entry before the
                    // list is redrawn.
                    feedAllCount++;
                    refreshFeedData();
                }
            });
        }
    }

    /**
     * 首页footer
     */
    public void addFooterView() {
        // The footer is added at most once. The view is inflated lazily and reused, so remove/add
        // cycles keep the same instance.
        if (mHomeAdapter != null && mHomeAdapter.getFooterLayoutCount() == 0) {
            if (footerView == null)
                footerView = LayoutInflater.from(getParentActivity()).inflate(R.layout.layout_recomm_upload_photo_footer, null);
            mHomeAdapter.addFooterView(footerView);
        }
    }

    /**
     * 首页移出footer
     */
    public void removeFooterView() {
        // A null footerView means the footer was never added, so there is nothing to remove.
        if (mHomeAdapter != null && footerView != null) {
            mHomeAdapter.removeFooterView(footerView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHome(RefreshState signal) {
        // Only state 11 triggers a reload; all other states are ignored here.
        if (signal.getState() == 11) {
            loadAllDatas(false);
        }
    }

    @Subscribe
    public void onReceiveStyleEvent(UpdateFontStyleEvent event) {
        if (event != null && mHomeAdapter != null) {
            mHomeAdapter.notifyDataSetChanged();
        }
    }

    private void hasQuitClass() {
        // The flag is cleared first so repeated calls reload only once. Audio playback is stopped
        // before the data is reloaded.
        if (needRefreshByQuitClass) {
            needRefreshByQuitClass = false;
            onRefreshStopAudioNotePlay();
            loadAllDatas(false);
        }
    }

    protected void registerSignalListener() {
        SignalBus.register("ChangeBaby", this);
        SignalBus.register("Login", this);
    }

    @Override
    public boolean isActive() {
        return isVisible;
    }

    @Override
    public String getParentViewId() {
        // Class name plus identity hash keeps the id distinct per fragment instance.
        return getClass().getSimpleName() + this.hashCode();
    }

    @Override
    public void onSignal(Signal signal) {
        // The instanceof check also rejects null data. Only TaskState payloads with state 0 or 1
        // are handled; other states are ignored.
        if(signal.getData()!=null && signal.getData() instanceof TaskState){
            TaskState state = (TaskState) signal.getData();
            if(state != null){
                if(state.getState() == 0){
                    // The red packet list is cleared only when the header view exists, so it
                    // survives if the header is not yet created.
                    if(homeHeadView != null){
                        homeHeadView.setRedPacketInfo(null);
                        redPacketList = null;
                    }
                    refreshComplete();
                    taskSuccess();
                }else if(state.getState() == 1){
                    refreshComplete();
                    taskError();
                }
            }
        }
    }

    @Override
    public void adClose(int position, AdFeedbackBean bean, AdvBean advBean){
        // The close event is reported only when ad data is present, but the row is removed either
        // way.
        if(advBean!=null) {
            AdStatisticsReporter.reportEvent("adv_cross_close", AdStatisticsReporter.toFeedbackJson(advBean), ""
                    , 1021);
        }
        if(mHomeAdapter!=null){
            mHomeAdapter.remove(position);
        }
    }

    @Override
    public void adComplain(int position, AdFeedbackBean bean,AdvBean advBean) {
        AdFeedbackDialog feedbackDialog = new AdFeedbackDialog(getActivity(), this, position, bean, advBean);
        feedbackDialog.showComplainDialog();
    }

    @Override
    public void startComplain(int position, AdFeedbackBean bean, AdvBean advBean) {
        ArrayList<String> interceptUrls = new ArrayList<>();
        // Image URLs of the complained ad are collected, skipping null items. An empty or missing
        // list still calls addInterceptUrls with an empty list.
        if(bean!=null && !CollectionUtils.isEmpty(bean.getAdImageList())){
            for(AdFeedbackItem item : bean.getAdImageList()){
                if(item!=null)
                    interceptUrls.add(item.getImageUrl());
            }
        }
        AdInterceptUtil.addInterceptUrls(interceptUrls);
        if(advBean!=null) {
            AdStatisticsReporter.reportEvent("adv_cross_complain", AdStatisticsReporter.toFeedbackJson(advBean), ""
                    , 1021);
        }
        if(mHomeAdapter!=null){
            mHomeAdapter.remove(position);
        }
    }


    @Override
    public void commitComplainSuc(int position) {
        ToastUtils.showShortRes(R.string.ad_complain_suc);
    }

    @Subscribe
    public void eventAddFamily(AddFamilyEvent event) {
        if (event != null && event.getAddFamilyUserInfo() != null) {
            // Baby info is refetched only while the fragment is attached and the user presenter
            // exists; the log line is written in either case.
            if (isAdded()){
                if(mUserInfoPresenter!=null){
                    mUserInfoPresenter.getBabyRelatedInfo();
                }
            }
            LogUtil.error("1344", "baby info 1344 TabHomeFragment messageUtil ADD_PARENT ");
        }
    }
}
