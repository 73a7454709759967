package com.bridarex.parent.home.ui.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.base.params.AppParams;
import com.bridarex.model.BabyRankFamilyLoveInfo;
import com.bridarex.model.HomeMaterialInfo;
import com.bridarex.model.InviteBean;
import com.bridarex.msg.MsgContract;
import com.bridarex.msg.MsgManager;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.download.contract.VideoDownLoadContract;
import com.bridarex.parent.home.bean.GrowthUpOperationBean;
import com.bridarex.parent.home.bean.HomeValueBean;
import com.bridarex.parent.home.contract.GrowthUpContract;
import com.bridarex.parent.home.contract.TabHomeContract;
import com.bridarex.parent.home.db.GrowthGroupPhotoBean;
import com.bridarex.parent.home.inter.GuidHintListener;
import com.bridarex.parent.home.inter.OnChildClickListener;
import com.bridarex.parent.home.presenter.GrowthUpPresenter;
import com.bridarex.parent.home.presenter.TabHomePresenter;
import com.bridarex.parent.home.statistics.HomeStatistics;
import com.bridarex.parent.home.ui.view.HomeHeadView;
import com.bridarex.parent.inter.AdUserFeedbackListener;
import com.bridarex.parent.schoolyard.feed.FeedRepository;
import com.bridarex.parent.schoolyard.inter.OnHomeValueClickListener;
import com.bridarex.parent.schoolyard.inter.OnLikeListener;
import com.bridarex.parent.schoolyard.inter.OnMorePicListener;
import com.bridarex.parent.schoolyard.inter.OnMultiStateViewClickListener;
import com.bridarex.parent.schoolyard.inter.OnShowPhotoListener;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyInfoLevel;
import com.bridarex.parent.usersystem.bean.BabyRelateInfo;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.bridarex.parent.usersystem.bean.MedalLevelInfo;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.widget.metal.MedalPopupDialog;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.params.ParamsStore;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.uicommon.bean.BaseTypeBean;
import java.util.ArrayList;
import java.util.List;

public class TabHomeFragmentNew extends BaseParentFragment<TabHomePresenter> implements
        DrawerLayout.DrawerListener, View.OnClickListener,
        UserContract.BabyLatestJoinSchoolInfoView,
        UserContract.RecordLifeViewNew,
        UserContract.SchoolInfoView,
        MsgContract.MsgHomeView,
        VideoDownLoadContract.IVideoDownLoadView<DownloadTask>,
        GrowthUpContract.IView,
        TabHomeContract.IHomeView,
        GuidHintListener, OnChildClickListener, AdUserFeedbackListener, OnHomeValueClickListener, OnLikeListener, OnMorePicListener, OnMultiStateViewClickListener, OnShowPhotoListener,
        FunModelContract.FavoritesView,
        IHandlerMessage, SignalQueueInterface,
        InputMethodUtils.OnSoftKeyboardChangeListener,
        BaseRecyclerAdapter.OnItemChildHolderClickListener<BaseTypeBean, BaseViewHolder>, BaseRecyclerAdapter.OnItemHolderClickListener<BaseTypeBean, BaseViewHolder> {

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * The bound view is null until binding, so calls before that are ignored.
     */
    public void setEnableLoadMore(boolean enable) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setEnableLoadMore(enable);
        }
    }

    protected boolean isHasBaby() {
        return UserManager.getInstance().hasBabies();
    }

    private List<InviteBean> redPacketList;// 有红包可以领取
    private HomeHeadView homeHeadView;
    private HomeValueBean homeValueBean;

    @Bind(R.id.iv_avatar)
    ImageView mIvAvatar;
    @Bind(R.id.tv_class_name)
    TextView ageInfo;
    @Bind(R.id.tv_baby_name)
    TextView mTvBabyName;

    private boolean hasInvite;

    private List<BaseTypeBean> datas = new ArrayList<BaseTypeBean>();
    private int feedPageCount = 1;
    private boolean isFirstGetFeedData = true;

    private UserPresenter mUserInfoPresenter;
    private GrowthUpPresenter growthUpPresenter;

    private void setBabyInfo() {
        BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
        if (babyInfo != null && homeHeadView != null) {
            homeHeadView.setBabyInfo(babyInfo, mIvAvatar, mTvBabyName, ageInfo);
        }
    }

    private int activateSize;//激活人数


    private CommonHandler commonHandler;

    //勋章相关
    private void loadUserMedalLevel() {
        String babyuid = UserManager.getInstance().getCurrentBaby().getBabyuid();
        getPresenter().loadUserMedalLevel(babyuid);
    }

    public void loadHeadData() {
        if (getPresenter() != null) {
            getPresenter().loadHeadData();
        }
    }

    private void loadParentSeat() {
        // Parent seats are only requested when the user has at least one baby.
        if (UserManager.getInstance().hasBabies()) {
            getPresenter().loadPrentSeat();
        }
    }

    //班级排名和挚爱亲朋信息
    private void loadClassRankAndLove() {
        getPresenter().loadClassRankAndLove(UserManager.getInstance().getSchoolInfo().getSchoolid(), UserManager.getInstance().getCurrentBaby().getStudentid(), UserManager.getInstance().getCurrentBaby().getBabyuid(), UserManager.getInstance().getCurrentBaby().getNickNameOrTrueName());
    }

    //云相册照片总大小
    private void loadCloudPhoto() {
        getPresenter().loadCloudPhoto(UserManager.getInstance().getCurrentBaby().getBabyuid());
    }

    //亲宝等级信息
    private void getBabyLevelInfo(boolean isloadHeadData) {
        LogUtil.error("HomeFragmentNew", "xyz getBabyLevelInfo() 1357 ....");
        final BabyInfoLevel babyInfoLevel = UserManager.getInstance().getCurrentBaby().getLevelinfo();
        // Requests the level only when none is cached, its name is blank, or the caller forces a
        // reload.
        if (babyInfoLevel == null || StringUtils2.isBlank(babyInfoLevel.getLevelname()) || isloadHeadData) {
            if (mUserInfoPresenter != null) {
                mUserInfoPresenter.getBabyLevelInfo();
            }
        }
    }

    /**
     * A refresh restarts at page 1 with cursor "0". A load-more sends the last feed id in datas
     * and pre-increments the page. For example, after a refresh the first load-more asks for page
     * 2.
     */
    private void loadFeedData(boolean isRefresh) {
        LogUtil.error("HomeFragmentNew", "xyz loadFeedData() isRefresh " + isRefresh);
        if (getPresenter() != null) {
            if (isRefresh) {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.setNoMoreData(false);
                }
                feedPageCount = 1;
                hasFeedData = false;
                getPresenter().getFeedData(isRefresh, "0", feedPageCount);
            } else {
                String maxTimestamp = FeedRepository.getLastFeedId(datas);
                getPresenter().getFeedData(isRefresh, maxTimestamp, ++feedPageCount);
            }
        }
    }

    //家庭信息
    private void updateFamilyData() {
        LogUtil.error("HomeFragmentNew", "xyz updateFamilyData() ....");
        BabyRelateInfo info = UserManager.getInstance().getBabyRelateInfo();
        hasInvite = ModelInfoManager.getInstance().findModel("jz011000") != null;
        LogUtil.warn("HomeFragmentNew", "邀请权限  " + hasInvite);
        // With the invite model, the list includes seats and every entry is kept. Without it, only
        // the family list is used and entries flagged isNotAdd are dropped. Entries equal to one
        // already added are skipped.
        List<FamilyInfo> listChild = hasInvite ? info.getFamilyAndSeat() : info.getFamilyinfo();
        List<FamilyInfo> listChildCopy = new ArrayList<>();

        if (!CollectionUtils.isEmpty(listChild)) {
            for (int i = 0; i < listChild.size(); i++) {
                if (hasInvite || !listChild.get(i).isNotAdd()) {
                    if (!listChildCopy.contains(listChild.get(i))) {
                        listChildCopy.add(listChild.get(i));
                    }
                }
            }
        }

        activateSize = UserManager.getInstance().getActivatedFamilyCount();//激活人数

        int addressSize = UserManager.getInstance().getAddedFamilyCount();  //有关系的亲友数

        if (homeHeadView != null) {
            homeHeadView.setFamilyInfo(listChildCopy, activateSize, addressSize);

            // Red packets are only pushed when there are some, so an empty result leaves the
            // header's earlier red packet info unchanged.
            if (!CollectionUtils.isEmpty(redPacketList)) {
                homeHeadView.setRedPacketInfo(redPacketList);
            }
            homeHeadView.evInviteReport();
        }
    }

    private void setPathBean() {
        PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.HOME_TAB, "", "", "1");
    }

    //亲友座位信息
    @Override
    public void onParentSeatSuccess(List<FamilyInfo> list) {
        BabyRelateInfo babyRelateInfo = UserManager.getInstance().getBabyRelateInfo();
        // The seats are stored before updateFamilyData, so the rebuilt family list (family plus
        // seats) includes them.
        babyRelateInfo.setSeatList(list);
        if (homeHeadView != null) {
            homeHeadView.setLoadSeatSuccess(true);
        }
        updateFamilyData();
    }


    @Override
    public void onMedalLevelSuccess(MedalLevelInfo info) {
        LogUtil.error("HomeFragmentNew", "xyz onMedalLevelSuccess()  ....");
        // The level is cached per baby uid so onMedalLevelFail can fall back to it. The popup
        // appears only while the fragment is visible.
        if (info != null) {
            UserManager.getInstance().putMedalLevel(UserManager.getInstance().getCurrentBaby().getBabyuid(), info);
            //勋章点亮
            if (info.isShowmedalpopup() && isVisible) {
                new MedalPopupDialog(getActivity(), info.getMedalpopupinfo()).show();
            }
            setBabyLevelInfo(info);
            loadHeadData();
        }
    }

    @Override
    public void onMedalLevelFail() {
        // On failure the cached level for the current baby is shown. If nothing is cached, the
        // view is left unchanged.
        MedalLevelInfo info = UserManager.getInstance().getMedalLevel(UserManager.getInstance().getCurrentBaby().getBabyuid());
        if (info != null) {
            setBabyLevelInfo(info);
        }
    }

    @Override
    public void onHomeHeadSuccess(HomeMaterialInfo homeMaterialInfo) {
        LogUtil.info("HomeFragmentNew", "onHomeHeadSuccess " + homeMaterialInfo.toString());
        setMaterialInfo(homeMaterialInfo);
    }

    @Override
    public void onHomeHeadFailed(int errorCode, String errorMsg) {
        LogUtil.error("HomeFragmentNew", "onHomeHeadFailed errorCode =" + errorCode + " errorMsg = " + errorMsg);
    }

    private String photoNum;

    @Override
    public void onCloudPhotoSuccess(String cloudPhotoSize) {
        photoNum = cloudPhotoSize;
        addHomeValue();
    }

    private BabyRankFamilyLoveInfo familyLoveInfo;

    @Override
    public void onClassRankAndLoveSuccess(BabyRankFamilyLoveInfo familyLoveInfo) {
        this.familyLoveInfo = familyLoveInfo;
        LogUtil.warn("TabHomeFragment", " activateSize = " + activateSize + " hasInvite = " + hasInvite);
        addHomeValue();
    }


    /**
     * Both the cloud-photo and rank/love callbacks refill this one shared bean. Whichever arrives
     * first is shown with the other field still unset or holding its previous value.
     */
    public void addHomeValue() {

        if (homeValueBean == null) {
            homeValueBean = new HomeValueBean();
        }
        homeValueBean.setCloudPhoneNum(photoNum);
        homeValueBean.setBabyRankFamilyLoveInfo(familyLoveInfo);
        if (homeHeadView != null) {
            homeHeadView.setValueInfo(homeValueBean);
        }

    }

    @Override
    public void onClassRankAndLoveFailed(int code, String message) {
        ToastUtils.showGlobalToast(message);
    }


    @Override
    protected boolean isUsedFragmentShow() {
        return true;
    }

    private long feedAllCount;//文章总数

    /**
     * Runs on every feed page. A refresh rebuilds datas from scratch and resets the guide and
     * album blocks. A load-more only appends, and an empty page ends load-more.
     */
    @Override
    public void onGetFeedData(boolean isRefresh, boolean remark, List<BaseTypeBean> list, int code, long feedAllCount) {
        hideProgressDialog();
        refreshComplete();
        onRefreshComplete();

        if (getPresenter() != null) {
            if (isRefresh) {
                MsgManager.getInstance().clearMsgCount(19);
                loadMoreEnd(true);
                removeFooterView();

                this.feedAllCount = feedAllCount;
                //数据更新处理
                if (isFirstGetFeedData) {
                    List<BaseTypeBean> list1 = new ArrayList<>();
                    for (BaseTypeBean baseTypeBean : datas) {
                        if (baseTypeBean instanceof BaseMultiTypeBean && ((BaseMultiTypeBean) baseTypeBean).isUploadContent()) {
                            list1.add(baseTypeBean);
                        }
                    }
                    datas.clear();
                    datas.addAll(0, list1);
                    LogUtil.error("HomeFragmentNew", "isFirstGetFeedData 1 data size = " + datas.size());
                } else {
                    datas.clear();
                    getPresenter().getFeedCache().clear();
                    datas.addAll(0, getPresenter().getNewFeeds());
                    LogUtil.error("HomeFragmentNew", "isFirstGetFeedData 2 data size = " + datas.size());
                }

                // A remark value of true leaves the fragment in first-load mode, so the next
                // refresh again keeps only uploading items.
                if (!remark) {
                    isFirstGetFeedData = false;
                }

                uploadProgressHolder();

                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.setNoMoreData(false);
                    mSmartRefreshLayout.setEnableLoadMore(true);
                }

                // Feed counts as present if either the new page or the kept items are non-empty.
                // This flag decides whether the guide, operation and empty blocks are shown.
                hasFeedData = (!CollectionUtils.isEmpty(list) || !CollectionUtils.isEmpty(datas)) ? true : false;
                /********************其它人关注我的消息**********************/
                loadFamilyHeaderRemindInfo(list);
                //--------------------刷新动态---------------------------
                currentShowGuideType = 0;//置空，使其相册集引导正常显示
                // currentShowGuideType was just reset to 0, so this call can only add an operation
                // card or update the title. No guide card is added here.
                doGrowthUpOperation(operationBean);
                loadGrowthUpData(hasFeedData);
                // The new page is appended after the block changes above, so it follows any kept
                // uploads and block items.
                if (!CollectionUtils.isEmpty(list)) {
                    datas.addAll(list);
                }
                refreshFeedData();

                HomeStatistics.log(code + "");

                // Sends message -10 to the handler 300 ms after each refresh completes.
                if (commonHandler != null) {
                    commonHandler.sendEmptyMessageDelayed(-10, 300);
                }
            } else {
                if (CollectionUtils.isEmpty(list)) {
                    loadMoreEnd();
                } else {
                    datas.addAll(list);
                    refreshFeedData();
                }
            }
        }
    }


    //首页引导
    private void showHomeGuide() {
        if (getParentActivity() != null) {
            ParamsStore store = AppParams.getInstance().getParamsCache();
            boolean showBuble = store.getSpParam("home_guide_buble", Boolean.class, true);//泡泡引导
            boolean showHome = store.getSpParam("guide_home", boolean.class, false);//首页引导
            boolean hasChild = UserManager.getInstance().hasBabies();

            boolean inviteState = ModelInfoManager.getInstance().hasDefaultModel();//邀请亲友权限

            LogUtil.debug("TabHomeFragmentNew", "inviteState=" + inviteState + "==activateCount" + activateSize + "===bubleFlag:" + showBuble);
            LogUtil.debug("TabHomeFragmentNew", "showHomeGuide=" + showHome + "==hasBaby" + hasChild);
            //首页引导中，泡泡引导优先弹
            if (inviteState && activateSize < SHOW_HOMEBUBLE && showBuble && hasChild) {
                getParentActivity().showHomeBubleGuide();
            } else {//首页超过3位停止泡泡，弹首页引导
                if (showHome && hasChild) {
                    getParentActivity().showHomeGuide();
                }
            }
        }
    }

    private int event_type_upload = 1;//上传一张
    private int event_type_take_photo = 2;//一键拍照
    private int event_type_recommend_upload = 3;//推荐相册集，最多显示3个
    private int SHOW_HOMEBUBLE = 3;//展示的泡泡 小于3
    private boolean hasFeedData;//有无动态流数据
    private GrowthUpOperationBean operationBean;//运营活动
    private boolean isGuideOperationResEnd = false;
    private int currentShowGuideType = 0;


    //相册集数据接口
    private void loadGrowthUpData(boolean hasFeedData) {
        currentShowGuideType = 0;//置空，保证引导卡片正常显示
        if (growthUpPresenter != null && growthUpPresenter.hasGrowthUpData()) {//有数据
            LogUtil.info("HomeFragmentNew", "开始加载照片集数据！");
            loadGrowthUp(hasFeedData);
        } else {//隐藏相册集
            // With no album data, the album, cloud size, recommend-upload and post blocks are all
            // removed. When there is also no feed, an empty holder is added so the list is not
            // blank.
            removeBlockData(4);//相册集
            removeBlockData(10);//云相册大小
            removeBlockData(3);//推荐上传
            removeBlockData(5);//发动态

            if (!hasFeedData) {   //无照片集数据且无动态流也要显示空白holder
                addEmptyHolder();
            }
        }
    }

    //运营相册集接口读取
    private void loadGrowthUpOperation() {
        // Clears the previous result before a new request, so a late or empty response cannot
        // reuse the old operation.
        isGuideOperationResEnd = false;//刷新不同步
        operationBean = null;
        if (growthUpPresenter != null && growthUpPresenter.isOperationOpen()) {
            growthUpPresenter.requestGrowthUpOperation();
        } else {
            removeBlockData(2);//替换运营的数据
        }
    }


    //回调的结果放在最后，可影响上面相册集布局
    @Override
    public void onCallGrowthUpOperation(boolean isSuccess, GrowthUpOperationBean operationBean) {
        // Tips are taken from any non-null result. The bean itself is kept only when it has
        // guides, so a result with no guides leaves operationBean null after loadGrowthUpOperation
        // reset it.
        isGuideOperationResEnd = true;
        if (operationBean != null) {
            guideTips = operationBean.getGuideTips();
            if (!CollectionUtils.isEmpty(operationBean.getGuides())) {
                this.operationBean = operationBean;
            }
        } else {
            guideTips = "";
        }
        doGrowthUpOperation(this.operationBean);
    }

    private void doGrowthUpOperation(final GrowthUpOperationBean operationBean) {

        LogUtil.info("HomeFragmentNew", "相册引导运营活动：hasFeedData:" + hasFeedData + ";GrowthUpOperationBean:" + operationBean);
        if (hasFeedData) {
            // The literal text "null" is treated the same as blank tips, and the title block is
            // removed.
            if (!StringUtils2.isBlank(guideTips) && !"null".equalsIgnoreCase(guideTips)) {
                updateTips(guideTips, "");
            } else {
                removeBlockData(9);//删除标题
            }
            // An operation card takes precedence over the guide cards. Without one, the card
            // matches currentShowGuideType. With 0, no card is added.
            if (operationBean != null) {
                addOperationAct(operationBean);
            } else {
                if (currentShowGuideType == event_type_recommend_upload) {
                    addRecommendUpload(currentShowGuideType, recommendTotal, currentRecommendList);
                } else if (currentShowGuideType == event_type_take_photo) {
                    addGuideTakePic(currentShowGuideType, currentPhotoBean);//一键拍照引导
                } else if (currentShowGuideType == event_type_upload) {
                    addGuideUpload(currentShowGuideType, currentPhotoBean);//上传一张照片
                }
            }
        } else {
            // Without feed data, the operation block is removed only when there is no operation
            // bean.
            if (operationBean == null) {
                removeBlockData(2);//删除运营活动
            }
        }
    }

    private String guideTips;
    private int recommendTotal;
    private GrowthGroupPhotoBean currentPhotoBean;
    /**
     * The capacity of 3 matches the recommend-upload card, which shows at most 3 albums.
     */
    private List<GrowthGroupPhotoBean> currentRecommendList = new ArrayList<>(3);

}
