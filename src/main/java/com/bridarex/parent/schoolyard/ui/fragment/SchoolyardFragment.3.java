package com.bridarex.parent.schoolyard.ui.fragment;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import com.bridarex.R;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.params.AppParams;
import com.bridarex.msg.MsgContract;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.bean.FeedTitleBean;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.bean.NewMsgBean;
import com.bridarex.parent.bean.RemindTeacherPublishRecordBean;
import com.bridarex.parent.bean.VideoNoteBean;
import com.bridarex.parent.common.model.SaveCloudParamModel;
import com.bridarex.parent.constants.ClassNameConstants;
import com.bridarex.parent.download.contract.VideoDownLoadContract;
import com.bridarex.parent.event.HomepageRefreshBean;
import com.bridarex.parent.event.LoadBabyLevelInfoFinal;
import com.bridarex.parent.event.LocationState;
import com.bridarex.parent.event.RefreshState;
import com.bridarex.parent.event.SchoolLeftState;
import com.bridarex.parent.inter.AdUserFeedbackListener;
import com.bridarex.parent.schoolyard.bean.FunModelBean;
import com.bridarex.parent.schoolyard.bean.HeadBannerBean;
import com.bridarex.parent.schoolyard.bean.NoticeMsg;
import com.bridarex.parent.schoolyard.presenter.SchoolyardPresenter;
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
import com.bridarex.parent.schoolyard.ui.NoticeFloatingView;
import com.bridarex.parent.schoolyard.ui.adapter.FeedMultiViewTypeAdapter;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.utils.BubbleRemindPopup;
import com.bridarex.parent.view.RecyclerViewItemDecoration;
import com.bridarex.school.presenter.CameraLiveInfo;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.school.ui.activity.DynamicDetailActivity;
import com.bridarex.school.ui.activity.ScannerQRCodeActivity;
import com.bridarex.utils.Const;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.utils.H5UrlBuilder;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.dialog.BaseRadioDialog;
import com.bridarex.widget.dialog.ConfirmDialog2;
import com.bridarex.widget.dialog.ConfirmDialogListener;
import com.calvorix.events.EventTracker;
import com.calvorix.view.tab.utils.MsgViewHelper;
import com.calvorix.view.tab.widget.MsgView;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.uicommon.bean.BaseTypeBean;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolyardFragment extends BaseParentFragment<SchoolyardPresenter> implements
        DrawerLayout.DrawerListener,
        UserContract.BabyLatestJoinSchoolInfoView,
        MsgContract.MsgHomeView, MsgContract.MsgSchoolView,
        VideoDownLoadContract.IVideoDownLoadView<DownloadTask>,
        AdUserFeedbackListener,
        SchoolyardContract.ISchoolyardView,
        OnAttendanceBabyListener<BaseTypeBean>,
        OnDeleteCommentListener,
        OnLikeListener,
        OnModuleItemClickListener<ModelInfo>,
        OnMorePicListener,
        OnMultiStateViewClickListener,
        OnPageListener,
        OnShowPhotoListener,
        SchoolBannerPagerListener,
        FunModelContract.FavoritesView,
        IHandlerMessage,
        SignalQueueInterface,
        InputMethodUtils.OnSoftKeyboardChangeListener,
        BaseRecyclerAdapter.OnItemChildHolderClickListener<BaseTypeBean, BaseViewHolder>,
        BaseRecyclerAdapter.OnItemHolderClickListener<BaseTypeBean, BaseViewHolder> {

    private FeedTitleBean mFeedTitleBean;
    private FunModelBean mFunModelBean;
    private HeadBannerBean mHeadBannerBean;
    private NewMsgBean newMsgBean;
    private RemindTeacherPublishRecordBean teacherPublishRecordBean;

    boolean hasShowBubbleOrPoP = false;
    private boolean bannerRequestReturn;
    private boolean hasBanner;
    private boolean isOpenDrawer;

    @Bind(R.id.recyclerView)
    RecyclerView mRecycleView;

    @Bind(R.id.tv_baby_name)
    TextView mTvBabyName;

    @Bind(R.id.iv_avatar)
    ImageView mIvAvatar;

    private FeedMultiViewTypeAdapter<BaseTypeBean> mSchoolyardAdapter;

    private com.bridarex.parent.download.presenter.VideoDownLoadPresenter mVideoDownPresenter;
    SchoolFunPresenter mFunModelPresenter;
    Handler handler = new Handler() {
    };
    @Bind(R.id.view_notice_floating)
    NoticeFloatingView viewNoticeFloating;

    @Bind(R.id.msgview_babyavart)
    MsgView mMsgviewBabyavart;
    BubbleRemindPopup popup;

    private String videoTipsUrl;
    private int loadVideoPos;
    private boolean needUpdateDynamicCount = true;
    private boolean isPlayingVideo;

    private List<BaseTypeBean> datas = new ArrayList<>();
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private RecyclerViewItemDecoration itemDecoration;

    private void updateTitleBar() {
        BabyInfo info = UserManager.getInstance().getCurrentBaby();
        if (info != null) {
            int defResId = UserManager.getInstance().getAvatarResId("baby", info.getBabyuid());
            if (info != null) {
                // "male" is matched ignoring case. Any other value, including null, gets the girl
                // default.
                if ("male".equalsIgnoreCase(info.getBabysex())) {
                    defResId = R.mipmap.ic_default_baby_boy;
                } else {
                    defResId = R.mipmap.ic_default_baby_girl;
                }
            }

            if (!TextUtils.isEmpty(info.getPictureurl())) {
                // The avatar is requested as a square of HEADER_IMAGE_SIZE on each side, with the
                // default image as fallback.
                ImageLoader.loadImage(new ValueHolder<>(getContext()), mIvAvatar, getHeaderUrl(info.getPictureurl(), Const.HEADER_IMAGE_SIZE), defResId);
            } else {
                mIvAvatar.setImageResource(defResId);
            }
            String nickname = info.getNickname();
            String truename = info.getTruename();
            // Falls back to the real name when the nickname is null or empty.
            mTvBabyName.setText(TextUtils.isEmpty(nickname) ? truename : nickname);
        }
    }

    /**
     * The single size is used for both width and height.
     */
    private String getHeaderUrl(String imgUrl, int radius) {
        return ImageUrlUtils.resizeImageUrl(imgUrl, radius, radius);
    }

    private void showRedDotToHead(List<BabyInfo> babyInfos) {
        boolean flag = false;
        // The dot shows only when another child, not the current one, has an unread value of
        // exactly "1". An empty list hides it. Assumes a current baby is set.
        for (int i = 0; i < babyInfos.size(); i++) {
            if (!UserManager.getInstance().getCurrentBaby().getStudentid().equalsIgnoreCase(babyInfos.get(i).getStudentid())) {
                if ("1".equalsIgnoreCase(babyInfos.get(i).getUnreadnum())) {
                    flag = true;
                    break;
                }
            }
        }
        if (mMsgviewBabyavart != null) {
            if (flag) {
                mMsgviewBabyavart.setVisibility(View.VISIBLE);
                MsgViewHelper.show(mMsgviewBabyavart, 0);
            } else {
                mMsgviewBabyavart.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBabyLevelInfoGetSuccess(LoadBabyLevelInfoFinal event) {
        showRedDotToHead(UserManager.getInstance().getBabyInfoList().getBabyinfolist());
    }


    @OnClick({R.id.iv_avatar, R.id.click_area})
    public void onClick() {
        openDrawerLayout();
    }

    @OnClick(R.id.tv_baby_name)
    public void onClickNiceName() {
        openDrawerLayout();
    }

    @OnClick(R.id.rb_scan)
    public void onClickScan() {
        PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(),
                StatisticsEventKeys.SCHOOL,
                "",
                "", "1");
        EventTracker.onEvent("01_01_22_intoScanQRCode");
        IntentBuilder.createFromActivity(getActivity(), ScannerQRCodeActivity.class).start();
    }

    @OnClick(R.id.view_notice_floating)
    public void onClickNoticeFloating() {
        NoticeMsg noticeData = (NoticeMsg) viewNoticeFloating.getExtData();
        if (noticeData != null) {
            jumpNoticeDetail(noticeData);
        }
        // Set even when the floating view holds no notice.
        needUpdateDynamicCount = true;
    }

    /**
     * 浮窗通知 页面跳转
     */
    private void jumpNoticeDetail(NoticeMsg noticeData) {
        String detailUrl = null;
        int detaiType = 0;
        // msgType, msgstate and signuptype are read with Integer.parseInt, so a null or
        // non-numeric value throws NumberFormatException.
        int type = Integer.parseInt(noticeData.getMsgType());
        String studentid = UserManager.getInstance().getCurrentBaby().getStudentid();

        // Type 3 opens the exercise page with its sign-up details and returns. Every other type
        // opens the notice page.
        if (type == 3) {
            detailUrl = H5UrlBuilder.getDetailExerciseUrl(String.valueOf(noticeData.getMsgId()), studentid);

            DynamicDetailActivity.showNewsDetail(getContext(), (int) noticeData.getMsgId(), detailUrl, "通知活动详情",
                    Integer.parseInt(noticeData.getMsgstate()), Integer.parseInt(noticeData.getSignuptype()),
                    noticeData.getLinkman(), noticeData.getLinkphone(), "", "", "", 7);
            return;
        } else {
            detailUrl = H5UrlBuilder.getDetailNotifyUrl(String.valueOf(noticeData.getMsgId()), studentid);
        }

        // Type 1 maps to detail type 3 and type 2 maps to 4. Any other type passes 0.
        if (type == 1) {
            detaiType = 3;
        } else if (type == 2) {
            detaiType = 4;
        }
        DynamicDetailActivity.showNewsDetail(getContext(), (int) noticeData.getMsgId(), detailUrl, "通知活动详情",
                "", "", "", detaiType);
    }

    private void openDrawerLayout() {
        // Ignores rapid repeated taps. popup is dismissed without a null check, so it must be set
        // before the avatar or name can be clicked.
        if (AppUtils.isDoubleClick()) {
            return;
        }
        popup.dismissPopup();
        MessageUtil.post(new SchoolLeftState(true, 0));
    }

    private void needShowNewBabyPopop() {

        LogUtil.error("SchoolYardFragment", "whb needShowNewBabyPopop() hasShowBubbleOrPoP=" + hasShowBubbleOrPoP);
        // The new-baby popup needs the fragment visible, the cache flag pointing at this tab, no
        // earlier bubble or popup, the drawer closed and no video playing.
        if (isVisible() && checkNeedShowNewBabyPopup() && !hasShowBubbleOrPoP && !isOpenDrawer && !isPlayingVideo) {
            showBubbleRemindPopup(mIvAvatar);
        }
    }

    private boolean checkNeedShowNewBabyPopup() {
        // A missing key yields "", which never matches, so nothing shows by default.
        String from = AppParams.getInstance().getParamsCache().get("new_baby_popup", "");
        return ClassNameConstants.Fragment.TAB_SCHOOL_FRAGMENT.equals(from);
    }

    /**
     * The header beans are dropped before the reload. The add methods then treat the list as empty
     * and reinsert each row at its computed position.
     */
    private void onChangeBaby() {

        LogUtil.error("SchoolyardFragment", "whb onRefreshEvent() start");
        datas.clear();
        if (getPresenter() != null){
            getPresenter().clearNoticeFloatingData();
        }
        mHeadBannerBean = null;
        mFunModelBean = null;
        newMsgBean = null;
        hideProgressDialog();
        loadAllDatas(false);

        LogUtil.error("SchoolyardFragment", "whb onRefreshEvent() end");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFeed(RefreshState state) {
        LogUtil.error("SchoolyardFragment", "popview [onRefreshFeed] state = " + state.getState());
        // State 10 scrolls to the top, then starts the pull-to-refresh half a second later. The
        // null check covers the view being unbound by then.
        if (state.getState() == 10) {
            mRecycleView.scrollToPosition(0);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSmartRefreshLayout != null) {
                        mSmartRefreshLayout.autoRefresh();
                    }
                }
            }, 500);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshList(HomepageRefreshBean bean) {

        // Reloads only when hasStateChange() reports a change.
        if (hasStateChange()) {
            loadAllDatas(false);
        }
    }

    private void stopPlayAudio() {
        com.bridarex.parent.media.manager.PlaybackController.getInstance().pauseIfPlaying();
    }

    BaseRadioDialog baseRadioDialog;

    private void showSaveVideoDialog(final VideoNoteBean videoBean, final int position) {
        baseRadioDialog = new BaseRadioDialog(getActivity());
        ArrayList<BaseRadioDialog.RadioItem> items = new ArrayList<>();
        // The cloud option is offered only for collectable videos. Clicks are matched by label
        // text, so the two string resources must differ.
        if (videoBean.isCanCollect()) {
            items.add(new BaseRadioDialog.RadioItem(getResources().getString(R.string.save_to_cloud)));
        }
        items.add(new BaseRadioDialog.RadioItem(getResources().getString(R.string.liferecord_photos_save)));
        baseRadioDialog.setItems(items);
        baseRadioDialog.setOnRadioItemClickListener(new BaseRadioDialog.OnRadioItemClickListener() {
            @Override
            public void onItemClick(View view, int which, BaseRadioDialog.RadioItem item) {
                baseRadioDialog.dismiss();
                if (item != null) {
                    if (getResources().getString(R.string.liferecord_photos_save).equals(item.getText().toString())) {
                        // Remembered so the download callbacks can find the item.
                        loadVideoPos = position;
                        if (videoBean.getContent() != null && !CollectionUtils.isEmpty(videoBean.getContent().getVideos())) {
                            // Content type "46" downloads videoTipsUrl instead of the video URL,
                            // while the task id still comes from the first video. Only the first
                            // video is ever used.
                            String url = "46".equals(videoBean.getContentType()) ? videoTipsUrl : videoBean.getContent().getVideos().get(0).getVideoUrl();
                            checkNet(videoBean.getContent().getVideos().get(0).getTaskId(), url);
                        }
                    } else if (getResources().getString(R.string.save_to_cloud).equals(item.getText().toString())) {
                        if (videoBean.getContent() != null && videoBean.getContent().getVideos() != null
                                && videoBean.getContent().getVideos().size() > 0) {
                            SaveCloudParamModel bean = new SaveCloudParamModel();
                            bean.setContentid(videoBean.getContentId());
                            bean.setFrom("" + videoBean.getOriginType());
                            bean.setHeight(videoBean.getContent().getVideos().get(0).getHeight());
                            bean.setWidth(videoBean.getContent().getVideos().get(0).getWidth());
                            bean.setUrl(videoBean.getContent().getVideos().get(0).getVideoUrl());
                            bean.setUrltype(2);
                            mFunModelPresenter.favoritesToCloudNew(bean);
                        }
                    }
                }
            }
        });
        baseRadioDialog.show();
    }

    private void dimissSaveVideoDialog() {
        if (baseRadioDialog != null) {
            baseRadioDialog.dismiss();
        }
    }


    private void checkNet(final String taskId, final String url) {
        // Off Wi-Fi the download waits for confirmation, and the left button closes the dialog
        // without downloading.
        if (!CommonUtils.isWifiConnected(getActivity())) {
            new ConfirmDialog2(getActivity(), new ConfirmDialogListener() {

                @Override
                public void onRight(int resId, boolean setRemind) {
                    mVideoDownPresenter.startDownLoad(taskId, url);
                }

                @Override
                public void onLeft(int resId, boolean setRemind) {
                }
            }).showDialog(R.string.net_remind_save);
        } else {
            mVideoDownPresenter.startDownLoad(taskId, url);
        }
    }

    public void showBubbleRemindPopup(final View view) {
        // Runs after a one-second delay, so visibility and the drawer state are checked again when
        // it fires. Any popup already showing is closed first so two never stack. The shown flag
        // is cached right before the popup is displayed, and not at all when the checks fail.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popup != null) {
                    if (popup.isShowing()) {
                        popup.dismissPopup();
                    }
                    if (isVisible() && !isOpenDrawer) {
                        AppParams.getInstance().getParamsCache().put("new_baby_has_show_prompt", true);
                        popup.showAtDropDownRight(view);
                    }
                }

            }
        }, 1000);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(LocationState event) {

        loadAllDatas(false);
    }

    @Override
    public void onGetBannerData(List<BaseTypeBean> bannerDatas) {
        LogUtil.error("whb","whb onGetBannerData() start");
        bannerRequestReturn = true;
        onRefreshComplete();

        if (bannerDatas != null && bannerDatas.size() > 0) {
            hasBanner = true;
            if (mHeadBannerBean == null) {
                mHeadBannerBean = new HeadBannerBean();
            }
            mHeadBannerBean.setFrist(true);
            // The bean is reused across requests. addHeadBanner inserts it only when no banner row
            // is in the list, and the new list is set on the same instance either way.
            boolean addNew = addHeadBanner(mHeadBannerBean);
            mHeadBannerBean.setList(bannerDatas);
            if (addNew) {
                mSchoolyardAdapter.notifyItemChanged(getBannerPosition());
            } else {
                notifyItemDataByPos(getBannerPosition());
            }
        } else {
            // A null or empty banner list removes the banner row only if one was shown before. The
            // bean is then dropped, so a later non-empty result inserts it again at index 0.
            hasBanner = false;
            if (mHeadBannerBean != null) {
                mSchoolyardAdapter.remove(getBannerPosition());
                mHeadBannerBean = null;
            }
        }

        // The header row count may have changed, so the decoration start has to follow it.
        updateDecorationPos();
        LogUtil.error("whb", "whb onGetBannerData() end");
        startAutoPlay();

        isWillShowSchoolGuide();
    }

    /**
     * Counts the fixed header rows so the item decoration starts at the first feed item. For
     * example, banner, function module and feed title present gives 3. The teacher record row
     * counts only while isShow() is true. Must run again whenever one of these rows is added or
     * removed.
     */
    private void updateDecorationPos() {
        int startPos = 0;

        if (mHeadBannerBean != null) {
            startPos = 1;
        }
        if (mFunModelBean != null) {
            startPos += 1;
        }
        if (newMsgBean != null) {
            startPos += 1;
        }
        if (mFeedTitleBean != null) {
            startPos += 1;
        }
        if (teacherPublishRecordBean != null && teacherPublishRecordBean.isShow()) {
            startPos += 1;
        }

        itemDecoration.setStartPos(startPos);
    }

    private void onGetCameraLiveInfo(CameraLiveInfo cameraLiveInfo) {
        // Cached even when null. The function-module row is refreshed only when there is live info
        // and that row exists.
        AppParams.getInstance().getParamsCache().put("cameraLiveInfo", cameraLiveInfo);
        if (cameraLiveInfo != null && mFunModelBean != null) {
            notifyItemDataByPos(getFunModelPosition());
        }
    }


    public int getBannerPosition() {
        return 0;
    }
    
    /**
     * The banner is always the first row and appears at most once. Returns true only when it was
     * newly inserted at index 0.
     */
    private boolean addHeadBanner(HeadBannerBean headBannerBean) {
        boolean itemChange = false;
        if (headBannerBean != null) {
            int size = datas.size();
            boolean isExist = false;
            for (int j = 0; j < size; j++) {
                if (datas.get(j) instanceof HeadBannerBean) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                itemChange = true;
                datas.add(0, headBannerBean);
            }
        }
        return itemChange;
    }

    /**
     * Places the function-module row right after the banner (index 1), or at the top when there is
     * no banner. A second FunModelBean is never added.
     */
    private boolean addFunModel(FunModelBean funModelBean) {
        boolean itemChange = false;
        if (funModelBean != null) {
            int size = datas.size();
            boolean isExist = false;
            for (int j = 0; j < size; j++) {
                if (datas.get(j) instanceof FunModelBean) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                itemChange = true;
                datas.add(mHeadBannerBean != null ? 1 : 0, funModelBean);
            }
        }
        return itemChange;
    }

    /**
     * Inserts the new-message row after the banner and function-module rows. With both present it
     * goes at index 2, with only one at 1, and with neither at 0. The index comes from the
     * mHeadBannerBean and mFunModelBean fields, not from the list, so those fields must match what
     * datas holds. Returns true only when a row was inserted.
     */
    private boolean addNewMsg(NewMsgBean newMsgBean) {

        boolean itemChange = false;
        if (newMsgBean != null) {
            int position = 0;

            if (mHeadBannerBean != null && mFunModelBean != null) {
                position = 2;
            }else if (mHeadBannerBean != null || mFunModelBean != null){
                position = 1;
            }
            // -1 means no new-message row is in the list yet, so repeated calls never add a second
            // one.
            if (getNewMsgPosition() == -1) {
                datas.add(position, newMsgBean);
                itemChange = true;
            }
        }
        return itemChange;
    }
}
