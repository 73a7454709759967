package com.bridarex.parent.schoolyard.ui.fragment;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.quatevex.jzvideoplayer_lib.videoplayer.JZVideoPlayerStandardLifeRecord;
import com.bridarex.R;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.model.BabyJoinSchoolLatestInfo;
import com.bridarex.msg.MsgContract;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.bean.MultiStateViewBean;
import com.bridarex.parent.bean.NewMsgBean;
import com.bridarex.parent.bean.RemindTeacherPublishRecordBean;
import com.bridarex.parent.common.jump.JumpUtils;
import com.bridarex.parent.common.listener.JumpListener;
import com.bridarex.parent.download.contract.VideoDownLoadContract;
import com.bridarex.parent.event.LikeCommentEvent;
import com.bridarex.parent.event.NeedShowNewBabyPopupEvent;
import com.bridarex.parent.inter.AdUserFeedbackListener;
import com.bridarex.parent.schoolyard.bean.BannerBean;
import com.bridarex.parent.schoolyard.bean.FunModelBean;
import com.bridarex.parent.schoolyard.bean.HeadBannerBean;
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
import com.bridarex.parent.schoolyard.presenter.SchoolyardPresenter;
import com.bridarex.parent.schoolyard.statistics.SchoolStatistics;
import com.bridarex.parent.schoolyard.ui.adapter.FeedMultiViewTypeAdapter;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.statistical.StatisticsMapStore;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.utils.BubbleRemindPopup;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.school.ui.activity.JoinSchoolReviewDetailActivity;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.utils.CommonUtils;
import com.bridarex.widget.EasyDialog;
import com.calvorix.view.banner.BannerModel;
import com.quatevex.common.Core;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.CoordinateBean;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.utils.NetworkUtil;
import com.quatevex.ui.uibase.utils.UiToastUtils;
import com.quatevex.ui.uibase.widget.statusLayout.OnStatusCustomClickListener;
import com.quatevex.uicommon.bean.BaseTypeBean;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Schoolyard feed page. The adapter renders datas, which holds the feed items together with a
 * state holder, the banner header, the function entries and the remind record. Data is loaded only
 * while showListState is 0.
 */
public class SchoolyardFragment extends BaseParentFragment<SchoolyardPresenter> implements DrawerLayout.DrawerListener
        , UserContract.BabyLatestJoinSchoolInfoView, MsgContract.MsgHomeView, MsgContract.MsgSchoolView
        , VideoDownLoadContract.IVideoDownLoadView<DownloadTask>
        , AdUserFeedbackListener, SchoolyardContract.ISchoolyardView, OnAttendanceBabyListener<BaseTypeBean>
        , OnDeleteCommentListener, OnLikeListener, OnModuleItemClickListener<ModelInfo>
        , OnMorePicListener, OnMultiStateViewClickListener, OnPageListener, OnShowPhotoListener
        , SchoolBannerPagerListener, FunModelContract.FavoritesView, IHandlerMessage, SignalQueueInterface
        , InputMethodUtils.OnSoftKeyboardChangeListener
        , BaseRecyclerAdapter.OnItemChildHolderClickListener<BaseTypeBean, BaseViewHolder>
        , BaseRecyclerAdapter.OnItemHolderClickListener<BaseTypeBean, BaseViewHolder> {
    @Bind(R.id.jz_video_view)
    JZVideoPlayerStandardLifeRecord jz_video_view;
    ArrayList<String> reportIcons = new ArrayList<>();
    /**
     * Shared with the adapter, so every add or remove here must be followed by a notify or a reset
     * through the adapter.
     */
    private List<BaseTypeBean> datas = new ArrayList<>();
    private FeedMultiViewTypeAdapter<BaseTypeBean> mSchoolyardAdapter;
    private UserPresenter mUserPresenter;
    SchoolyardPresenter mPresenter;
    SchoolFunPresenter mFunModelPresenter;
    private EasyDialog mEasyDialog;
    /**
     * Page indexes whose icons have already been reported, so each page is reported once per
     * fragment instance.
     */
    private ArrayList<Integer> reportIconIndex = new ArrayList<>();
    BubbleRemindPopup popup;
    private boolean isPlayingVideo;
    /**
     * 0 allows a full load, 3 is set when the user has no babies, and 4 or 5 require the school
     * info request before the layout is shown.
     */
    private int showListState;

    private ImageView likeImageView;

    /**
     * The cancel failed, so the count is added back and the busy flag is cleared so the item can
     * be tapped again.
     */
    @Override
    public void onCancelLikeError(BaseMultiTypeBean item, int position) {
        item.setBusyIng(false);
        addLikeCount(item, position);
        UiToastUtils.showShortRes(R.string.cancellike_fail);
        likeImageView=null;
    }

    /**
     * Applies like changes posted on the bus: 1 adds, 2 reduces, and 0 or from == 1 are ignored.
     * Only the first item whose type and id both match is updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddLikeSusses(LikeCommentEvent event) {
        LogUtil.error("SchoolyardFragment", "onAddLikeSusses isLike school = " + event.getIsLike() + ",isComment = " + event.getIsComment());
        if (event == null) {
            return;
        }
        int isLike = event.getIsLike();
        String contentType = event.getContentType();
        String contentId = event.getContentId();
        int from = event.getFrom();
        if (isLike == 0 || from == 1 || TextUtils.isEmpty(contentType) || TextUtils.isEmpty(contentId))
            return;
        if (isLike == 1) {
            for (int i = 0; i < datas.size(); i++) {
                if (contentType.equals(datas.get(i).getDataType()) && datas.get(i).getDataId().equals(contentId)) {
                    addLikeCount((BaseMultiTypeBean) datas.get(i), i);
                    return;
                }
            }
        } else if (isLike == 2) {
            for (int i = 0; i < datas.size(); i++) {
                if (contentType.equals(datas.get(i).getDataType()) && datas.get(i).getDataId().equals(contentId)) {
                    reduceLikeCount((BaseMultiTypeBean) datas.get(i), i);
                    return;
                }
            }
        }
    }

    /**
     * Refreshes one item through the presenter, then redraws the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIsCommentSusses(LikeCommentEvent event) {
        LogUtil.error("SchoolyardFragment", "onIsCommentSusses isLike school = " + event.getIsLike() + ",isComment = " + event.getIsComment());
        if (event == null) {
            return;
        }
        int isComment = event.getIsComment();
        final String a = event.getContentType();
        final String b = event.getContentId();
        int from = event.getFrom();
        if (isComment == 0 || from == 1 || TextUtils.isEmpty(a) || TextUtils.isEmpty(b))
            return;
        final BaseMultiTypeBean bean = FeedDisplayUtils.findMultiTypeBean(datas, b, a);
        if (null != bean) {
            getPresenter().onUpdateSingleMsg(bean, 2, new DataCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // The call is asynchronous, so the item is looked up again and the list is
                    // redrawn only if it is still present.
                    for (int i = 0; i < datas.size(); i++) {
                        if (a.equals(datas.get(i).getDataType()) && datas.get(i).getDataId().equals(b)) {
                            mSchoolyardAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }

                @Override
                public void onError(int i, String errmsg) {

                }
            });
        }
    }

    /**
     * Returns true only when the state is 0 after checking. Otherwise it shows the state layout or
     * starts the school info request, which shows the layout when its reply arrives.
     */
    private boolean checkNetAndUserState() {
        boolean result = false;
        if (!UserManager.getInstance().hasBabies()) {
            showListState = 3;
            showDiffentLayout();
        } else {
            checkListState();
            if (showListState == 4 || showListState == 5) {
                requestSchoolInfo();
            } else {
                showDiffentLayout();
            }
            if (showListState == 0) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void onMultiStateClick(int state) {
        // Only states 1 and 3 trigger a retry.
        if (3 == state || 1 == state) {
            setToNetException();
        }
    }

    private void setToNetException() {
        if (NetworkUtil.isNetworkConnected()) {
            // The state holder is reset to 0 before the list reloads.
            setNoCommonViewHolder(0);
            updateList(true);
        } else {
            UiToastUtils.showLong("网络异常");
        }
    }

    private void setNoCommonViewHolder(int statuNum) {
        MultiStateViewBean result = new MultiStateViewBean(statuNum);
        mSchoolyardAdapter.reSetMultiViewHolder(result, datas);
    }

    private void setNoCommonViewHolder(int statuNum, String msg) {
        MultiStateViewBean result = new MultiStateViewBean(statuNum);
        result.setShowContent(msg);
        mSchoolyardAdapter.reSetMultiViewHolder(result, datas, msg);
    }

    /**
     * When isJustLoadFocus is true, cached banners are read before the remote request. The refresh
     * is stopped even when loading is skipped, so the pull indicator never hangs.
     */
    private void loadAllDatas(boolean isJustLoadFocus) {
        // Presenter callbacks can arrive after the fragment is detached.
        if (!isAdded()) {
            return;
        }
        if (checkNetAndUserState()) {
            LogUtil.error("SchoolyardFragment", "校园页 - loadAllDatas - " + isJustLoadFocus + " - 调用 - checkNetAndUserState - 为 true 需要下载数据");
            refreshLiveInfo();
            if (isJustLoadFocus) {
                getPresenter().getSchoolBannerLocalData();
            }
            getBannerData();
            getFunModelData();
            getNewMsgCountData();
            updateRedCount();
            setNoCommonViewHolder(0);
            updateList(true);
            getPresenter().requestNoticeFloatData();
        }
        refreshComplete();
        onRefreshStopAudioNotePlay();
    }

    /**
     * 更新功能入口红点数据
     */
    private void updateRedCount() {
        if (null != mFunModelPresenter) {
            mFunModelPresenter.getNewMessages();
        }
    }

    /**
     * The presenter is created on first use and then reused.
     */
    private void requestSchoolInfo() {
        showProgressDialog();
        if (null == mUserPresenter) {
            mUserPresenter = new UserPresenter(getParentActivity());
            mUserPresenter.setBabyLatestJoinSchoolInfoView(this);
        }
        mUserPresenter.getBabyLatestJoinSchoolInfo();
    }

    @Override
    public void onGetBabyLatestJoinSchoolInfo(String stateCode, String msg, BabyJoinSchoolLatestInfo info) {
        hideProgressDialog();
        if ("10000".equals(stateCode)) {
            if (null != info) {
                UserManager.getInstance().getCurrentBaby().setVerifyid(info.getVerifyId());
                UserManager.getInstance().getCurrentBaby().setVerifytitle(info.getVerifyTitle());
                UserManager.getInstance().getCurrentBaby().setVerifycontent(info.getDefaultContent());
                UserManager.getInstance().getCurrentBaby().setVerifycontenttitle(info.getDefaultTitle());
            }
        } else {
            if (StringUtils2.isBlank(msg)) {
                ToastUtils.showGlobalToastById(R.string.net_error);
            } else {
                ToastUtils.showGlobalToast(msg);
            }
        }
        showDiffentLayout();
    }

    /**
     * A verify id of 0 fetches the school info first instead of opening the review page.
     */
    private void checkjumpExaminePage() {
        BabyInfo info = UserManager.getInstance().getCurrentBaby();
        if (info.getVerifyid() == 0) {
            requestSchoolInfo();
        } else {
            jumpExaminePage(info.getVerifyid(), info.getBabyuid());
        }
    }

    private void jumpExaminePage(int verifyid, String babyuid) {
        IntentBuilder.createFromActivity(getActivity(), JoinSchoolReviewDetailActivity.class)
                .putInt("verifyid", verifyid)
                .putString("babyuid", babyuid)
                .startForResult(1000);
    }


    @Override
    public void onMorePic(View view, int imgIndex) {
    }

    @Override
    public void updateFunModelData() {
        boolean canUpdate = isAdded();
        LogUtil.error("SchoolyardFragment", "校园页 - updateFunModelData() - " + canUpdate + " 是否需要刷新功能入口");
        // Function entries are refreshed only in state 0.
        if (canUpdate && showListState == 0) {
            getFunModelData();
        }
    }

    /**
     * True once the adapter exists, whether or not it holds items.
     */
    public boolean isSchollyarAdpterNotEmpty() {
        return mSchoolyardAdapter != null;
    }

    private void showStateView(int showListState) {
        showCustomLayout(showListState, new OnStatusCustomClickListener() {
            @Override
            public void onCustomClick(View view) {
                clickOtherStateLayoutJump();
            }
        }, R.id.click_view_id);
    }

    @Override
    public void statusLayoutRetry(View view) {
        super.statusLayoutRetry(view);
        if (NetworkUtil.isNetworkConnected()) {
            loadAllDatas(false);
        } else {
            UiToastUtils.showShortRes(R.string.net_error);
        }
    }

    @Override
    public void deleteCommentSuccess() {

    }

    @Override
    public void deleteCommentError(int statusCode, String msg) {

    }

    /**
     * Walks backwards so removals don't shift indexes that are still to be visited. The header,
     * state, function and remind beans always stay; NewMsgBean is dropped only when isAll is true.
     */
    private void clearFeedList(boolean isAll) {
        int size = datas.size();
        if (size == 0) {
            return;
        }
        for (int i = size - 1; i >= 0; i--) {
            if (!(datas.get(i) instanceof MultiStateViewBean) && !(datas.get(i) instanceof HeadBannerBean)
                    && !(datas.get(i) instanceof FunModelBean) && !(datas.get(i) instanceof RemindTeacherPublishRecordBean)) {
                if (datas.get(i) instanceof NewMsgBean) {
                    if (isAll) {
                        datas.remove(i);
                    }
                } else {
                    datas.remove(i);
                }
            }
        }
    }

    /**
     * Removes only the first state holder. The break right after the removal keeps the for-each
     * iterator from throwing ConcurrentModificationException.
     */
    public void removeExceptionHolder() {
        for (BaseTypeBean baseTypeBean : datas) {
            if (baseTypeBean instanceof MultiStateViewBean) {
                datas.remove(baseTypeBean);
                break;
            }
        }
    }

    /**
     * Changes showListState as a side effect of the check.
     */
    private boolean hasStateChange() {
        int oldState = showListState;
        checkListState();
        return oldState != showListState;
    }

    /**
     * Returns the player's back-press result, or false when the video view isn't bound.
     */
    public boolean isPlayingVideo() {

        if (null != jz_video_view) {
            popup.dismiss();
            return JZVideoPlayerStandardLifeRecord.backPress();
        }
        return false;
    }


    @Override
    public void onPageSelect(int index, int allPage, List<ModelInfo> list) {
        LogUtil.error("showIcon", "--showIcon--  " + index + "   " + reportIconIndex+"   一共有几页="+allPage);
        if (list == null || list.size() == 0) {
            return;
        }
        boolean isAdd = true;
        for (int page : reportIconIndex) {
            if (page == index) {
                isAdd =false;
                break;
            }
        }
        if (!isAdd) {
            return;
        }else{
            reportIconIndex.add(index);
        }
        if (allPage <=1) {
            for (int i=0;i<list.size();i++){
                reportIcons.add(list.get(i).getMid());
            }
        }else{
            // the first page shows the first 10 icons, the second page the rest
            int startIndex = 0;
            int endIndex= 0;
            if (index==0) {
                startIndex =0;
                endIndex = 10;
            }else if(index==1){
                startIndex = 10;
                endIndex = list.size();
            }
            // The size bound keeps page 0 valid when fewer than 10 icons exist.
            for (int i=startIndex;i<endIndex && i< list.size();i++){
                if (!TextUtils.isEmpty(list.get(i).getMid())) {
                    reportIcons.add(list.get(i).getMid());
                }
            }
        }

        LogUtil.info("CountHttp", "----showIcon------  " + reportIcons.size());
        if (reportIcons.size() > 0) {
            SchoolStatistics.reportIconShow(reportIcons, StatisticsEventKeys.SCHOOL, "", "icon");
            // Cleared after sending so the next page reports only its own ids.
            reportIcons.clear();
        }
    }

    @Override
    public void onBannerItemClickListener(BannerModel<BaseTypeBean> item, CoordinateBean model) {
        LogUtil.info("Banner", "onBannerItemClick  item is null " + (item == null));
        // Ignores double clicks and banners without an item.
        if (AppUtils.isDoubleClick() || (null == item) || (null == item.getItem())) {
            return;
        }
        // Page path info is recorded before handling, so statistics carry the focus source.
        PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.SCHOOL, "", "focus", "1");
        mPresenter.onBannerItemClick(item, model);
        //判断是不是接入资源位
        if ("AD_DATA_TYPE".equals(item.getItem().getDataType())) {
            // Ad items go to the advert handler. Other items set the second-level statistics key
            // and jump only when they are a BannerBean.
            AdvBean adv = (AdvBean) item.getItem();
            com.business.advert.core.AdvertClickHandler.handleAdvertClick(getParentActivity(), adv, 1023, null);
        } else {
            StatisticsMapStore.getInstance().getSecondMap().put(StatisticsEventKeys.SCHOOL, StatisticsEventKeys.FOCUS);
            if (item.getItem() instanceof BannerBean) {
                BannerBean bean = (BannerBean) item.getItem();
                if (bean != null) {
                    JumpUtils.jumpByJson((Activity) getParentActivity().getActivity(), bean.getData(), (JumpListener) null);
                }
            }
        }
    }


    @Override
    public void onBannerPageSelected(int index, BannerModel<BaseTypeBean> model) {
        LogUtil.info("SchoolBanner", "onPageSelected  position=" + index + "    isVisible=" + isVisible);
        // Exposure is counted only while the page is visible, so banners that auto-scroll off
        // screen are not reported.
        if (null != model && isVisible) {
            bannerExporesd(model.getItem());
        }
    }

    public void onLongClickContent(final View view, Map map, int position) {
        final BaseMultiTypeBean a = (BaseMultiTypeBean) FeedDisplayUtils.getParam(map, "BaseMultiTypeParam");
        if (a != null || a.getContent() == null || a.getContent().getExtend() == null){
            // Nothing to copy when the text is empty.
            if (TextUtils.isEmpty(a.getContent().getText())) {
                return;
            }
            View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tip_content_horizontal, null);
            View viewDiv = view1.findViewById(R.id.view_divi);
            TextView tvCopy = (TextView) view1.findViewById(R.id.tv_copy);
            TextView tvDel = (TextView) view1.findViewById(R.id.tv_del);
            tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtils.copyToClipboard(getActivity(), a.getContent().getText());
                    if (null != mEasyDialog) {
                        mEasyDialog.dismiss();
                    }
                }
            });

            // Only copy is offered here.
            tvDel.setVisibility(View.GONE);
            viewDiv.setVisibility(View.GONE);

            // The dialog needs a live activity window.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // Only one popup exists at a time.
            if (null != mEasyDialog) {
                mEasyDialog.dismiss();
            }
            mEasyDialog = new EasyDialog(getActivity())
                    .setLayout(view1)
                    .setBackgroundColor(Core.getContext().getResources().getColor(R.color.black_deep))
                    .setLocationByAttachedView(view)
                    .setGravity(0)
                    .setAnimationAlphaShow(500, 0.3f, 1.0f)
                    .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                    .setTouchOutsideDismiss(true)
                    .setMatchParent(false)
                    .setMarginLeftAndRight(24, 24)
                    .setOutsideColor(Core.getContext().getResources().getColor(R.color.transparent));

            mEasyDialog.show();
            // The highlight is restored to white when the dialog closes.
            view.setBackgroundResource(R.color.praise_item_selector_default);

            mEasyDialog.setOnEasyDialogDismissed(new EasyDialog.OnEasyDialogDismissed() {
                @Override
                public void onDismissed() {
                    view.setBackgroundColor(Core.getContext().getResources().getColor(R.color.white));
                }
            });
        }
    }


    @Override
    protected boolean isUsedFragmentShow() {
        return true;
    }


    @Override
    public void onFavoritesReturn(int statusCode, String data) {
        UiToastUtils.showShort(data);
    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread. The event is
     * ignored once the fragment is detached.
     */
    @Subscribe
    public void onNewBabyPopupEvent(NeedShowNewBabyPopupEvent event) {
        if (!isAdded()) {
            return;
        }
        if (event == null)
            return;
        if (event.isShowNewBabyPop())
            needShowNewBabyPopop();
        else
            dissmissNewBabyPop();
    }
}
