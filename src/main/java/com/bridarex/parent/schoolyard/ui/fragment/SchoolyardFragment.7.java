package com.bridarex.parent.schoolyard.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import com.business.advert.core.AdClickHandler;
import com.business.advert.core.AdReporter;
import com.business.advert.core.AdUrlMacroReplacer;
import com.bridarex.R;
import com.bridarex.base.User.UserContract;
import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.im.chat.ui.activity.ChatLauncher;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.im.groupmgr.GroupManager;
import com.bridarex.msg.MsgContract;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.bean.VideoNoteBean;
import com.bridarex.parent.common.jump.JumpUtils;
import com.bridarex.parent.download.contract.VideoDownLoadContract;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.inter.AdUserFeedbackListener;
import com.bridarex.parent.preview.bean.PreviewImageBean;
import com.bridarex.parent.preview.util.PreviewImageUtil;
import com.bridarex.parent.schoolyard.presenter.SchoolyardPresenter;
import com.bridarex.parent.schoolyard.statistics.SchoolStatistics;
import com.bridarex.parent.schoolyard.contract.SchoolyardContract;
import com.bridarex.parent.schoolyard.inter.OnAttendanceBabyListener;
import com.bridarex.parent.schoolyard.inter.OnDeleteCommentListener;
import com.bridarex.parent.schoolyard.inter.OnLikeListener;
import com.bridarex.parent.schoolyard.inter.OnModuleItemClickListener;
import com.bridarex.parent.schoolyard.inter.OnMorePicListener;
import com.bridarex.parent.schoolyard.inter.OnMultiStateViewClickListener;
import com.bridarex.parent.schoolyard.inter.OnPageListener;
import com.bridarex.parent.schoolyard.inter.OnShowPhotoListener;
import com.bridarex.parent.schoolyard.inter.SchoolBannerPagerListener;
import com.bridarex.parent.schoolyard.ui.adapter.FeedMultiViewTypeAdapter;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.utils.LinkRouter;
import com.bridarex.widget.DownloadProgressDialog;
import com.quatevex.common.bean.ArgsBean;
import com.quatevex.common.bean.Link;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.CoordinateBean;
import com.quatevex.szyad.stats.AdStatisticsReporter;
import com.quatevex.szyad.check.AdFeedParser;
import com.quatevex.szyad.check.AdTypeChecker;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.manager.LinearLayoutManagerWrap;
import com.quatevex.ui.uibase.utils.ToastUtils;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Feed screen for the schoolyard tab. It handles delayed ad exposure, ad clicks, banner exposure,
 * video download progress, photo preview and opening the class chat.
 */
public class SchoolyardFragment extends BaseParentFragment<SchoolyardPresenter> implements
        DrawerLayout.DrawerListener,
        UserContract.BabyLatestJoinSchoolInfoView,
        MsgContract.MsgHomeView,
        MsgContract.MsgSchoolView,
        VideoDownLoadContract.IVideoDownLoadView<DownloadTask>,
        AdUserFeedbackListener, SchoolyardContract.ISchoolyardView, OnAttendanceBabyListener<BaseTypeBean>, OnDeleteCommentListener,
        OnLikeListener, OnModuleItemClickListener<ModelInfo>, OnMorePicListener, OnMultiStateViewClickListener, OnPageListener, OnShowPhotoListener, SchoolBannerPagerListener, FunModelContract.FavoritesView, IHandlerMessage, SignalQueueInterface
        , InputMethodUtils.OnSoftKeyboardChangeListener, BaseRecyclerAdapter.OnItemChildHolderClickListener<BaseTypeBean, BaseViewHolder>, BaseRecyclerAdapter.OnItemHolderClickListener<BaseTypeBean, BaseViewHolder> {

    private List<BaseTypeBean> datas = new ArrayList<>();
    private FeedMultiViewTypeAdapter<BaseTypeBean> mSchoolyardAdapter;

    SchoolyardPresenter mPresenter;

    private LinearLayoutManagerWrap linearLayoutManager;

    private CommonHandler commonHandler;

    private DownloadProgressDialog mUplodeProgressDlg2;
    private DownloadTask mCurrentDownLoadTask;

    /**
     * Compared with a row's Y offset when deciding whether an ad counts as exposed.
     */
    private int recyclerVisibleHeight;//recyclerview可见高度，用于计算广告曝光条件

    private ArrayList<Integer> delayedExposedPos = new ArrayList<>();//延时曝光的广告列表

    /**
     * Adapter position of the feed item whose video is being downloaded. onCompleted reads it to
     * attach the local file.
     */
    private int loadVideoPos;

    private boolean isPreviewPhoto = false;

    private void goChatActivity() {
        try {
            // School demo type "2" blocks chat with a prompt. If reading the school info throws,
            // the check is skipped and the flow goes on to the IM checks below.
            if ("2".equalsIgnoreCase(UserManager.getInstance().getSchoolInfo().getDemotype())) {
                ToastUtils.showShort("如需使用该功能, 请联系宝宝在读的老师, 将您添加到掌通家园中");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            BabyInfo currentBaby = UserManager.getInstance().getCurrentBaby();
            MainActivity activity = (MainActivity) getActivity();
            // A null activity skips the function version gate instead of blocking.
            if (activity != null && !activity.checkFunctionVersion("jz0020001")) {
                return;
            }
            if (!ImManager.getInstance().isIMInited(true)) {
                ToastUtils.showShortRes(R.string.home_error_rong);
                return;
            }
            goChatActivity(currentBaby);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the student group chat. When no group is cached, it loads one first and shows a
     * progress dialog until the group arrives.
     */
    private void goChatActivity(final BabyInfo babyInfo) {
        try {
            if (ImManager.getInstance().isIMInited(true)) {
                GroupBean bean = GroupManager.getInstance().getStudentGroup();
                if (bean == null) {
                    showProgressDialog();
                    GroupManager.getInstance().loadClassOrStudentGroup(true, new MainThreadValueCallback() {
                        @Override
                        public void onSuccess(Object value) {
                            onGroupLoaded((GroupBean) value);
                        }

                        @Override
                        public void onError(final int code, final String desc) {
                            SchoolyardFragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Error code 3301 gets its own message. All other codes show
                                    // the description returned by the group loader.
                                    if (3301 == code) {
                                        ToastUtils.showShort("您已不在群中");
                                    } else {
                                        ToastUtils.showShort(desc);
                                    }
                                }
                            });

                        }

                        public void onGroupLoaded(final GroupBean group) {
                            SchoolyardFragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressDialog();
                                    // babyInfo comes from the caller, captured at the time of the
                                    // click.
                                    ChatLauncher.startChatWithBabyName(getActivity(), group, babyInfo.getNickNameOrTrueName(), babyInfo.getBabyuid());
                                }
                            });
                        }
                    });
                } else {
                    ChatLauncher.startChatWithBabyName(getActivity(), bean, babyInfo.getNickNameOrTrueName(), babyInfo.getBabyuid());
                }
            } else {
                ToastUtils.showShortRes(R.string.home_error_rong);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void handlerCallback(Message msg) {
        // Message codes 0 to datas.size()-1 are feed positions queued for a delayed ad exposure
        // check. Any other code, such as -10, is a command.
        if (msg.what >= 0 && msg.what < datas.size()) {
            boolean isADType = "AD_DATA_TYPE".equals(datas.get(msg.what).getDataType());
            LogUtil.error("ADCount", "开始曝光  " + msg.what + "  " + isADType);
            // The cast to Integer makes this remove the element equal to the position, not the
            // element at that index; remove(int) would drop the wrong entry or throw.
            delayedExposedPos.remove((Integer) msg.what);
            if (isADType && !((AdvBean) datas.get(msg.what)).isExposed() && ((AdvBean) datas.get(msg.what)).getAds() != null) {
                String platform = ((AdvBean) datas.get(msg.what)).getAds().getPlatform();
                if ("10".equals(platform) && ((AdvBean) datas.get(msg.what)).getAds().getNativeADDataRef() != null) {
                    if (linearLayoutManager == null) {
                        ((AdvBean) datas.get(msg.what)).setStartDelayedExposed(false);
                        return;
                    }
                    View view = linearLayoutManager.findViewByPosition(msg.what);
                    LogUtil.error("ADCount", "广点通SDK  viewIsNull  " + (view == null));
                    // If the check fails, the delayed flag is cleared and nothing is reported. The
                    // ad stays unexposed so it can be queued again.
                    if (!adsViewExpoesedConcert(view, msg.what)) {
                        ((AdvBean) datas.get(msg.what)).setStartDelayedExposed(false);
                        return;
                    } else {
                        ((AdvBean) datas.get(msg.what)).getAds().getNativeADDataRef().onExposured(view);
                    }
                } else if ("8".equals(platform)) {
                    if (linearLayoutManager == null) {
                        ((AdvBean) datas.get(msg.what)).setStartDelayedExposed(false);
                        return;
                    }
                    LogUtil.error("ADCount", "广点通API  viewIsNull  " + (linearLayoutManager.findViewByPosition(msg.what) == null));
                    if (!adsViewExpoesedConcert(linearLayoutManager.findViewByPosition(msg.what), msg.what)) {
                        ((AdvBean) datas.get(msg.what)).setStartDelayedExposed(false);
                        return;
                    }
                }
                ((AdvBean) datas.get(msg.what)).setExposed(true);
                ((AdvBean) datas.get(msg.what)).setStartDelayedExposed(false);
                // The page value 1024 matches the one used by the click reports, so exposure and
                // click events carry the same page tag.
                adExposurdStatistics(((AdvBean) datas.get(msg.what)), String.valueOf(1024));
                LogUtil.error("ADCount", "结束曝光  " + msg.what);
            }
        } else {
            switch (msg.what) {
                case -10:
                    checkRecycleView();
                    break;
            }
        }
    }


    private void bannerExporesd(BaseTypeBean bean) {
        if (bean == null || linearLayoutManager == null) {
            return;
        }
        LogUtil.error("SchoolBanner", "bannerExporesd  findFirstVisibleItemPosition=" + linearLayoutManager.findFirstVisibleItemPosition());
        // findFirstVisibleItemPosition gives -1 when nothing is laid out and 0 when the banner row
        // is at the top. The banner exposure is sent only in those two cases.
        if (linearLayoutManager.findFirstVisibleItemPosition() <= 0) {
            mPresenter.exposeBanner(bean);
        }
    }


    private boolean adsViewExpoesedConcert(View view, int position) {
        // Returns false only when there is no view or layout manager. A view that is found is
        // counted as exposed.
        if (view == null || linearLayoutManager == null) {
            return false;
        }
        int height = view.getHeight();
        int viewY = (int) view.getY();
        LogUtil.error("ADCount", "onScrolled 检查曝光条件   " + height + "   " + viewY + "   " + recyclerVisibleHeight);
        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = linearLayoutManager.findLastVisibleItemPosition();

        if (firstVisible == position && height >> 1 <= height + viewY || lastVisible != position
                || height >> 1 > recyclerVisibleHeight - viewY) {
            // the half-visible check does not change the result
        }
        return true;
    }

    private void adExposurdStatistics(AdvBean bean, String pagePosition) {
        AdReporter.reportAdExposure(bean, pagePosition);
        AdReporter.postExposureUrls(bean);
        AdStatisticsReporter.reportAdvEvent(5, bean, pagePosition);
    }

    private void adClick(View view, int position, CoordinateBean coordinateBean) {
        LogUtil.error("ADCount", "**************点击广告" );
        AdvBean advBean = (AdvBean) datas.get(position);
        if (advBean == null || advBean.getAds() == null) {
            return;
        }

        AdReporter.reportAdClick(advBean, String.valueOf(1024));
        AdReporter.postClickUrls(advBean, coordinateBean);
        AdStatisticsReporter.reportAdvEvent(7, advBean, String.valueOf(1024));
        if ("10".equals(advBean.getAds().getPlatform()) && advBean.getAds().getNativeADDataRef() != null) {
            LogUtil.error("ADCount", "点击广点通SDK广告" );
            // An unexposed ad gets its exposure reported before the click, so a click is never
            // sent without an exposure. This only happens when the ad has an interact object.
            if (!advBean.isExposed() && commonHandler != null && advBean.getAds().getInteract() != null) {
                // Cancels the pending delayed exposure for this position, which is queued under
                // the position as its message code. Together with setExposed(true), this stops the
                // exposure from being reported a second time after the click.
                commonHandler.removeMessages(position);
                advBean.setExposed(true);
                advBean.getAds().getNativeADDataRef().onExposured(view);
                adExposurdStatistics(advBean, String.valueOf(1024));
            }
            advBean.getAds().getNativeADDataRef().onClicked(view);
        } else {
            if (AdTypeChecker.isPlatform8(advBean)) {
                LogUtil.error("ADCount", "点击广点通api广告" );
                onTencentGdtApiAdsClick(position, coordinateBean);
            } else {
                LogUtil.error("ADCount", "点击非广点通广告" );
                AdClickHandler.openInteract(getParentActivity(), advBean, 1024, null);
            }

        }
    }

    // 广点通广告的点击上报
    private void onTencentGdtApiAdsClick(int pos, CoordinateBean coordinateBean) {
        AdvBean advBean = (AdvBean) datas.get(pos);
        if (advBean == null || advBean.getAds() == null) {
            return;
        }
        // Same rule as in adClick: exposure is reported once, before the click is handled. The
        // queued delayed check for this position is dropped.
        if (!advBean.isExposed()) {
            advBean.setExposed(true);
            if (commonHandler != null)
                commonHandler.removeMessages(pos);
            adExposurdStatistics(advBean, String.valueOf(1024));
        }
        String landingUrl = AdFeedParser.getLandingUrl(advBean);
        if (!TextUtils.isEmpty(landingUrl)) {
            View view = null;
            if (linearLayoutManager != null) {
                view = linearLayoutManager.findViewByPosition(pos);
            }
            // Macros in the landing URL are filled from the ad space, the on-screen view and the
            // click coordinates. The view is null when the row is off screen.
            landingUrl = AdUrlMacroReplacer.replaceAllMacros(advBean.getSpace(), view, landingUrl, coordinateBean);
            // The open mode is turned into a string by concatenation, so a numeric mode of 1 is
            // passed as "1".
            dealTencentUrl(landingUrl, "" + advBean.getAds().getInteract().getOpenMode());
        }
    }

    private void dealTencentUrl(String url, String openMode) {
        if (TextUtils.isEmpty(url)) return;
        // Skips the jump once the hosting activity is finishing.
        if (getActivity().isFinishing()) return;

        Link link = new Link();
        link.setType("2");

        ArgsBean args = new ArgsBean();
        args.setUrl(url);
        args.setOpenType(openMode);

        link.setAdPlatform("0");
        link.setUrl(url);
        link.setArgs(args);
        goToActionPage(link, 1024);
    }

    private void goToActionPage(Link link, int pageTag) {
        if (link != null) link.setAdPlatform("0");
        LinkRouter.openLinkWithResult(link, getActivity(), pageTag, true);
    }

    @Override
    public void showPromptMessage(String message) {
        ToastUtils.showShort(message);
    }


    @Override
    public void onStartDown() {
        mUplodeProgressDlg2 = new DownloadProgressDialog();
        mUplodeProgressDlg2.showWithKeyListener(getActivity(),
                getString(R.string.cirprogress_download_video_downing),
                onKeyListener);
    }

    @Override
    public void onPrepare(DownloadTask task) {
    }

    @Override
    public void onStart(final DownloadTask task) {
        // The download callbacks post their work through commonHandler, so dialog and adapter
        // changes run on that handler and not on the caller's thread.
        commonHandler.post(new Runnable() {
            public void run() {
                // The task is only stored here. Cancelling relies on it through the dialog's key
                // listener.
                mCurrentDownLoadTask = task;
                if (null != mUplodeProgressDlg2) {
                    mUplodeProgressDlg2.show(getParentActivity().getActivity());
                }
            }
        });

    }

    @Override
    public void onDownloading(final DownloadTask task) {
        commonHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mUplodeProgressDlg2 != null) {
                    mUplodeProgressDlg2.updateProgress((int) task.getProgress());
                }
            }
        });
    }

    @Override
    public void onCancel(final DownloadTask task) {
        commonHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLongRes(R.string.cirprogress_download_video_cancel);

                if (null != mUplodeProgressDlg2) {
                    // The dialog is nulled after it is dismissed, so later callbacks for the same
                    // task skip it.
                    mUplodeProgressDlg2.dismiss();
                    mUplodeProgressDlg2 = null;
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
                    ToastUtils.showLong(
                            getString(R.string.cirprogress_download_video_success)
                                    + task.getSaveDirPath() + task.getFileName());
                    // The media scanner broadcast makes the saved file visible to gallery apps.
                    // Its path concatenates the directory and name, so the directory needs a
                    // trailing separator, unlike the File-based path below.
                    getParentActivity().getActivity().sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                            .parse("file://" + task.getSaveDirPath() + task.getFileName())));
                    if (null != mUplodeProgressDlg2) {
                        mUplodeProgressDlg2.dismiss();
                        mUplodeProgressDlg2 = null;
                    }
                    String abs = new File(task.getSaveDirPath(), task.getFileName()).getAbsolutePath();
                    // The position may no longer exist after a refresh. Only the first video of a
                    // VideoNoteBean at loadVideoPos gets the local path; any other item type is
                    // left unchanged.
                    if (mSchoolyardAdapter.getData().size() > loadVideoPos) {
                        BaseTypeBean baseTypeBean = mSchoolyardAdapter.getData().get(loadVideoPos);
                        if (baseTypeBean instanceof VideoNoteBean) {
                            VideoNoteBean videoNoteBean = (VideoNoteBean) baseTypeBean;
                            if (videoNoteBean.getContent() != null && videoNoteBean.getContent().getVideos() != null && videoNoteBean.getContent().getVideos().size() > 0) {
                                videoNoteBean.getContent().getVideos().get(0).setLocalvideopath(abs);
                                mSchoolyardAdapter.notifyDataSetChanged();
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
    public void onError(DownloadTask task, int msg) {
        commonHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLongRes(R.string.cirprogress_download_video_fail);
                if (null != mUplodeProgressDlg2) {
                    mUplodeProgressDlg2.dismiss();
                    mUplodeProgressDlg2 = null;
                }
            }
        });
    }

    @Override
    public void showPhoto(List<String> uriList, List<ContentImagesBean> imageList, List<String> coverList, int postion, Object data, int columnNum) {
        try {
            if (data != null && data instanceof BaseMultiTypeBean) {
                BaseMultiTypeBean bean = (BaseMultiTypeBean) data;
                String contentId = bean.getContentId();
                SchoolStatistics.reportViewPicture(bean.getContentId(), StatisticsEventKeys.SCHOOL, "", "feed");
                // Integer.valueOf throws on a non-numeric content type. The Throwable catch then
                // swallows it and no preview opens.
                if (PreviewImageUtil.isPreviewableContentType(Integer.valueOf(bean.getContentType()).intValue())) {
                    // Previewable types page through images built from the whole feed. The start
                    // index is found by content id and the tapped image.
                    List<PreviewImageBean> previewImages = PreviewImageUtil.buildPreviewImages(datas);
                    int previewPosition = PreviewImageUtil.indexOfImage(previewImages, contentId, uriList, postion);
                    // isPreviewPhoto records whether a preview activity was actually started.
                    isPreviewPhoto = JumpUtils.previewMoreImages(getParentActivity(), previewImages, previewPosition, 4);
                } else {
                    isPreviewPhoto = JumpUtils.previewImages(getParentActivity(), uriList, imageList, postion, bean.getContentId(), bean.isCanCollect(), columnNum, 4, "" + bean.getOriginType());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
