package com.bridarex.parent.home.ui.fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.bridarex.base.User.UserContract;
import com.bridarex.msg.MsgContract;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.download.contract.VideoDownLoadContract;
import com.bridarex.parent.home.presenter.GrowthUpPresenter;
import com.bridarex.parent.home.presenter.TabHomePresenter;
import com.bridarex.parent.home.bean.GrowthInviteRemindBean;
import com.bridarex.parent.home.bean.GrowthUpOperationBean;
import com.bridarex.parent.home.bean.HomeEmptyBean;
import com.bridarex.parent.home.contract.GrowthUpContract;
import com.bridarex.parent.home.contract.TabHomeContract;
import com.bridarex.parent.home.db.GrowthGroupPhotoBean;
import com.bridarex.parent.home.inter.GuidHintListener;
import com.bridarex.parent.home.inter.LoadGrowthPhotoCallBack;
import com.bridarex.parent.home.inter.LoadStayGuideCallBack;
import com.bridarex.parent.home.inter.OnChildClickListener;
import com.bridarex.parent.home.model.GrowthUpModel;
import com.bridarex.parent.home.statistics.PhotoGuideTracker;
import com.bridarex.parent.home.ui.view.HomeHeadView;
import com.bridarex.parent.inter.AdUserFeedbackListener;
import com.bridarex.parent.invitefamily.stat.InviteFamilyTracker;
import com.bridarex.parent.schoolyard.inter.OnHomeValueClickListener;
import com.bridarex.parent.schoolyard.inter.OnLikeListener;
import com.bridarex.parent.schoolyard.inter.OnMorePicListener;
import com.bridarex.parent.schoolyard.inter.OnMultiStateViewClickListener;
import com.bridarex.parent.schoolyard.inter.OnShowPhotoListener;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.utils.ShareUtils;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.sharesdk.ShareData;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.uicommon.bean.BaseTypeBean;
import java.util.ArrayList;
import java.util.List;

import onekeyshare.ShareHelper;
import onekeyshare.ShareTools;

/**
 * 首页Fragment
 */
public class TabHomeFragmentNew extends BaseParentFragment<TabHomePresenter> implements DrawerLayout.DrawerListener, View.OnClickListener,
        UserContract.BabyLatestJoinSchoolInfoView, UserContract.RecordLifeViewNew, UserContract.SchoolInfoView,
        MsgContract.MsgHomeView, VideoDownLoadContract.IVideoDownLoadView<DownloadTask>, GrowthUpContract.IView, TabHomeContract.IHomeView, GuidHintListener, OnChildClickListener,
        AdUserFeedbackListener, OnHomeValueClickListener, OnLikeListener, OnMorePicListener, OnMultiStateViewClickListener, OnShowPhotoListener,
        FunModelContract.FavoritesView, IHandlerMessage, SignalQueueInterface, InputMethodUtils.OnSoftKeyboardChangeListener,
        BaseRecyclerAdapter.OnItemChildHolderClickListener<BaseTypeBean, BaseViewHolder>, BaseRecyclerAdapter.OnItemHolderClickListener<BaseTypeBean, BaseViewHolder> {

    private GrowthUpPresenter growthUpPresenter;
    private HomeEmptyBean homeEmptyBean;
    private HomeHeadView homeHeadView;

    private List<BaseTypeBean> datas = new ArrayList<BaseTypeBean>();

    private boolean isShowPhotoGroup;
    private List<BaseTypeBean> photoGroupList = new ArrayList<>();

    private boolean isEventShowGuidePhotoGroup = false;
    private boolean isEventShowOperationPhotoGroup = false;
    private boolean isEventShowRecommendUploadPhotoGroup = false;


    private int event_type_upload = 0x01;
    private int event_type_take_photo = 0x02;
    private int event_type_recommend_upload = 0x03;
    private int event_type_operation = 0x04;

    // 提示气泡的展示状态,每种只统计一次
    private boolean isShowTips_ev_invite = false;
    private boolean isShowTips_ev_look = false;
    private boolean isShowTips_ev_public = false;
    private boolean isShowTips_ev_normal = false;
    // 引导和运营数据是否已加载完成
    private boolean isGuideOperationResEnd = false;
    // 引导层上报类型
    private int currentShowGuideType;
    // 当前推荐上报列表
    private List<GrowthGroupPhotoBean> currentRecommendList = new ArrayList<GrowthGroupPhotoBean>(3);
    // 当前推荐上报总数
    private int recommendTotal;
    // 当前成长上报对象
    private GrowthGroupPhotoBean currentPhotoBean;

    private GrowthUpOperationBean operationBean;

    /**
     * 根据家庭成员关系和当天是否发布印记，决定家园头部显示哪种提醒气泡
     */
    private void loadFamilyHeaderRemindInfo(List<BaseTypeBean> list) {
        boolean hasInvite = true;
        LogUtil.info("HomeFragmentNew",
                "\u66f4\u65b0\u5bb6\u56ed\u5934\u90e8\u5bb6\u5ead\u6210\u5458\u4fe1\u606f ;\u4eca\u5929\u663e\u793a\u63d0\u9192\uff1a"
                + isShowRemindGuideOnToday());
        if (isShowRemindGuideOnToday() && growthUpPresenter != null) {
            List<FamilyInfo> activatedList = new ArrayList<>();
            List<FamilyInfo> notInstalledList = new ArrayList<>();
            ArrayList<FamilyInfo> otherList = new ArrayList<>();
            ArrayList<FamilyInfo> familyAndSeat = (ArrayList) UserManager.getInstance().getCurrentBaby()
                    .getFamilyAndSeat();
            growthUpPresenter.classifyFamilyMembers(familyAndSeat, activatedList, notInstalledList, otherList);
            int relationType = growthUpPresenter.getFamilyRelationType();
            if (relationType == 0) {
                LogUtil.debug("HomeFragmentNew",
                        "\u5bb6\u56ed\u5934\u90e8\uff0c\u975e\u76f4\u7cfb\u4eb2\u5c5e\uff0c\u4e0d\u663e\u793a\u63d0\u9192\u6c14\u6ce1\uff01");
                showViewStub(false, null, null);
            } else {
                // 取列表中第一条信息流内容，判断当天是否发布过印记
                BaseMultiTypeBean multiTypeBean = null;
                if (!CollectionUtils.isEmpty(list)) {
                    for (BaseTypeBean item : list) {
                        if (item instanceof BaseMultiTypeBean) {
                            multiTypeBean = (BaseMultiTypeBean) item;
                            break;
                        }
                    }
                }
                boolean isPublishedToday;
                if (multiTypeBean != null && multiTypeBean.getContent() != null) {
                    isPublishedToday = DateUtils.isSameDay(multiTypeBean.getContent().getPublishTime(), System.currentTimeMillis());
                } else {
                    isPublishedToday = false;
                }
                if (relationType == 1) {
                    if (isPublishedToday) {
                        int count = activatedList.size() + notInstalledList.size();
                        LogUtil.info("HomeFragmentNew", "\u5df2\u6fc0\u6d3b+\u672a\u5b89\u88c5\u7528\u6237\u6570\uff1a" + count);
                        if (count < 3) {
                            if (ModelInfoManager.getInstance().getModelInfo("") == null) {
                                hasInvite = false;
                            }
                            if (hasInvite) {
                                LogUtil.info("HomeFragmentNew",
                                        "\u5bb6\u56ed\u5934\u90e8\uff0c\u5f53\u5929\u6709\u53d1\u5e03\u5370\u8bb0!\u5f53\u524d\u4e3a\u7238\u7238\u6216\u5988\u5988\uff01\u663e\u793a\u9080\u8bf7\u63d0\u9192\u6c14\u6ce1\uff01");
                                loadFamilyHeaderRemindInfo(12, activatedList, notInstalledList, otherList);
                            } else {
                                LogUtil.info("HomeFragmentNew",
                                        "\u5bb6\u56ed\u5934\u90e8\uff0c\u5f53\u5929\u6709\u53d1\u5e03\u5370\u8bb0!\u5f53\u524d\u4e3a\u7238\u7238\u6216\u5988\u5988\uff01\u4e0d\u663e\u793a\u9080\u8bf7\u63d0\u9192\u6c14\u6ce1\uff01hasInvite\uff1a"
                                        + hasInvite + ";isPublishGrowthUp:" + growthUpPresenter.isPublishGrowthUp());
                                showViewStub(false, null, null);
                            }
                        } else {
                            LogUtil.info("HomeFragmentNew",
                                    "\u5bb6\u56ed\u5934\u90e8\uff0c\u5f53\u5929\u6709\u53d1\u5e03\u5370\u8bb0!\u5f53\u524d\u4e3a\u7238\u7238\u6216\u5988\u5988\uff01\u663e\u793a\u67e5\u770b\u63d0\u9192\u6c14\u6ce1\uff01");
                            loadFamilyHeaderRemindInfo(13, activatedList, notInstalledList, otherList);
                        }
                    } else {
                        LogUtil.info("HomeFragmentNew",
                                "\u5bb6\u56ed\u5934\u90e8\uff0c\u5f53\u5929\u6ca1\u6709\u53d1\u5e03\u5370\u8bb0!\u5f53\u524d\u4e3a\u7238\u7238\u6216\u5988\u5988\uff01\u4e0d\u663e\u793a\u63d0\u9192\u6c14\u6ce1\uff01");
                        showViewStub(false, null, null);
                    }
                } else if (relationType == 2) {
                    if (!isPublishedToday) {
                        boolean hasParent = false;
                        if (!CollectionUtils.isEmpty(familyAndSeat)) {
                            for (FamilyInfo info : familyAndSeat) {
                                String familyRelation = info.getFamilyrelation();
                                if ("".equals(familyRelation) || "".equals(familyRelation)) {
                                    hasParent = true;
                                    break;
                                }
                            }
                        }
                        if (hasParent) {
                            LogUtil.info("HomeFragmentNew",
                                    "\u5bb6\u56ed\u5934\u90e8\uff0c\u5f53\u5929\u6709\u53d1\u5e03\u5370\u8bb0!\u5f53\u524d\u4e3a\u7238\u7238\u6216\u5988\u5988\uff01\u663e\u793a\u53d1\u5e03\u63d0\u9192\u6c14\u6ce1\uff01");
                            loadFamilyHeaderRemindInfo(14, activatedList, notInstalledList, otherList);
                        } else {
                            LogUtil.info("HomeFragmentNew",
                                    "\u5bb6\u56ed\u5934\u90e8\uff0c\u7237\u7237\u7b49\u4eb2\u5c5e\uff0c\u5f53\u5929\u6ca1\u6709\u53d1\u5e03\u5370\u8bb0\uff0c\u5f53\u524d\u5b9d\u5b9d\u6ca1\u6709\u7236\u6bcd\uff0c\u4e0d\u663e\u793a\u63d0\u9192\u6c14\u6ce1\uff01");
                            showViewStub(false, null, null);
                        }
                    } else {
                        LogUtil.info("HomeFragmentNew",
                                "\u5bb6\u56ed\u5934\u90e8\uff0c\u7237\u7237\u7b49\u4eb2\u5c5e\uff0c\u5f53\u5929\u6709\u53d1\u5e03\u5370\u8bb0\uff0c\u4e0d\u663e\u793a\u63d0\u9192\u6c14\u6ce1\uff01");
                        showViewStub(false, null, null);
                    }
                }
            }
        }
    }

    private void loadFamilyHeaderRemindInfo(int type, List<FamilyInfo> activatedList, List<FamilyInfo> notInstalledList,
            List<FamilyInfo> otherList) {
        if (growthUpPresenter != null) {
            growthUpPresenter.loadFamilyHeaderRemindInfo(type, activatedList, notInstalledList, otherList);
        }
    }

    /**
     * 服务器返回家园头部提醒后，根据今天是否需要提醒决定是否显示提示气泡
     *
     * @param guides
     */
    @Override
    public void onCallFamilyHeaderRemindInfo(GrowthInviteRemindBean.Guides guides) {
        LogUtil.info("HomeFragmentNew", "\u5bb6\u56ed\u5934\u90e8\uff0c\u4ece\u670d\u52a1\u5668\u8fd4\u56de\u63d0\u9192\uff1a" + guides);
        /*
         * 是否显示到当前界面，1、接口有返回，2、今天需要提醒
         */
        if (guides != null) {
            boolean isShowRemindGuide = isShowRemindGuideOnToday();
            LogUtil.info("HomeFragmentNew", "\u5bb6\u56ed\u5934\u90e8\uff0c\u4ece\u670d\u52a1\u5668\u8fd4\u56de\u63d0\u9192\uff1a" + isShowRemindGuide + ";info:" + guides.toString());
            showViewStub(isShowRemindGuide, guides, this);
            eventHomePetRemind(guides.getType());
        } else {
            showViewStub(false, null, null);
        }
    }


    private void eventHomePetRemind(int closeTag) {
        if (12 == closeTag && !isShowTips_ev_invite) {
            isShowTips_ev_invite = true;
            PhotoGuideTracker.onRemindShow("1");
        } else if (13 == closeTag && !isShowTips_ev_look) {
            isShowTips_ev_look = true;
            PhotoGuideTracker.onRemindShow("2");
        } else if (14 == closeTag && !isShowTips_ev_public) {
            isShowTips_ev_public = true;
            PhotoGuideTracker.onRemindShow("3");
        } else if (!isShowTips_ev_normal) {
            isShowTips_ev_normal = true;
            PhotoGuideTracker.onRemindShow("4");
        }
    }

    private void showViewStub(boolean show, GrowthInviteRemindBean.Guides guides, GuidHintListener listener) {
        if (homeHeadView != null) {
            homeHeadView.showViewStub(show, guides, listener);
        }
    }

    /**
     * 判断今天是否应该提醒
     *
     * @return
     */
    private boolean isShowRemindGuideOnToday() {
        return !growthUpPresenter.isRemindGuideClosedToday();
    }

    @Override
    public void onClickPetTis() {
        eventHomePetRemind(0);
    }

    @Override
    public void onCloseHintView(GrowthInviteRemindBean.Guides info) {
        PhotoGuideTracker.onRemindClose(info.getType());
        closeRemindGuide();
    }

    private void closeRemindGuide() {
        if (growthUpPresenter != null) {
            growthUpPresenter.closeRemindGuide();
        }
    }

    @Override
    public void onClickHintViewType(GrowthInviteRemindBean.Guides info) {
        PhotoGuideTracker.onRemindClick(info.getType());
        showProgressDialog();
        getPresenter().handleRemindClick(info);
    }


    @Override
    public void onShareRemindInfo(final int toShareTag, final String content, final String title, final String shareUrl, final String pictureUrl) {
        hideProgressDialog();
        LogUtil.info("HomeFragmentNew", "" + toShareTag + ";content:" + content + ";shareUrl:" + shareUrl);
        if (toShareTag == -1) {
            ToastUtils.showGlobalToast("");
            return;
        }
        boolean isHiddenCallbacks = false;
        if (toShareTag == 12) {
            ShareUtils.recordEvent("ev_invite_step2_weixin_try", "");
            InviteFamilyTracker.trackWeixinTry(65);
        } else if (toShareTag == 13 || toShareTag == 14) {
            isHiddenCallbacks = true;
        }
        ShareHelper shareHelper = new ShareHelper(getActivity(), -1);
        if (isHiddenCallbacks) {
            shareHelper.setMode(ShareTools.MODE_DEFAULT);
        }
        shareHelper.shareWebPage(shareUrl, pictureUrl, title, content, new ShareTools.ShareStateListener() {
            @Override
            public void onShareSucc(ShareData shareData) {
                closeRemindGuide();
                showViewStub(false, null, null);
                if (toShareTag == 12) {
                    ShareUtils.recordInviteWeixinSuccess("");
                    InviteFamilyTracker.trackWeixinSuccess(65);
                }
            }

            @Override
            public void onShareError(ShareData shareData) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 加载成长照片组
     *
     * @param stayGuide 为true时走停留引导逻辑，否则显示推荐照片列表
     */
    private void loadGrowthUp(final boolean stayGuide) {
        if (growthUpPresenter != null) {
            growthUpPresenter.loadGrowthUpGroupPhoto(getContext(), new LoadGrowthPhotoCallBack() {
                @Override
                public void onCallPhotoGroup(boolean isShowTag, List<GrowthGroupPhotoBean> stayGuideList, List<GrowthGroupPhotoBean> recommendList) {
                    if (stayGuide) {
                        if (operationBean == null) {
                            loadStayPhotoGroup(isShowTag, stayGuideList, recommendList);
                        } else {
                            LogUtil.info("HomeFragmentNew", "\u6709\u4fe1\u606f\u6d41,\u6709\u8fd0\u8425\u6d3b\u52a8\uff01");
                        }
                    } else {
                        if (CollectionUtils.isEmpty(recommendList)) {
                            addEmptyHolder();
                        } else {
                            isShowPhotoGroup = true;
                            growthUpPresenter.setRecommendList(recommendList);
                            List<GrowthGroupPhotoBean> fistList = growthUpPresenter.getFirstRecommendList();
                            photoGroupList.clear();
                            addRecommendPhotoListData(fistList);
                        }
                    }
                }
            });
        }
    }

    /**
     * 统计相关
     *
     * @param type 用来区分上报类型
     */
    private void eventCount(int type, int photoType) {
        if (!isEventShowGuidePhotoGroup && type == event_type_upload) {
            PhotoGuideTracker.onPhotoGroupShow(photoType);
            isEventShowGuidePhotoGroup = true;
        } else if (!isEventShowGuidePhotoGroup && type == event_type_take_photo) {
            PhotoGuideTracker.onTakePhotoGroupShow(photoType);
            isEventShowGuidePhotoGroup = true;
        } else if (!isEventShowOperationPhotoGroup && type == event_type_operation) {
            PhotoGuideTracker.onPhotoGroupShow(photoType);
            isEventShowOperationPhotoGroup = true;
        } else if (!isEventShowRecommendUploadPhotoGroup && type == event_type_recommend_upload) {
            isEventShowRecommendUploadPhotoGroup = true;
            PhotoGuideTracker.onRecommendUploadShow("");
        }
    }

    /**
     * 停留产生的逻辑全部进来
     *
     * @param isShowTag        接口是否返回显示的标记
     * @param stayGuideList    停留引导上报列表
     * @param recommendUpLists 推荐上报列表
     */
    private void loadStayPhotoGroup(final boolean isShowTag, final List<GrowthGroupPhotoBean> stayGuideList, final List<GrowthGroupPhotoBean> recommendUpLists) {
        if (growthUpPresenter != null) {
            if (growthUpPresenter.isStayGuideFinished()) {
                /*
                所有停留上报都完成后，显示推荐上报
                 */
                growthUpPresenter.loadRecommendUpload(isShowTag, recommendUpLists, new GrowthUpModel.RecommendCallBack() {
                    @Override
                    public void onCallRecommend(List<GrowthGroupPhotoBean> tempList) {
                        //还没处理逻辑，加载逻辑发生在加载数据之后，这时候保存数据
                        currentRecommendList.clear();
                        currentShowGuideType = event_type_recommend_upload;
                        if (isGuideOperationResEnd) {
                            addRecommendUpload(currentShowGuideType, recommendUpLists.size(), tempList);
                        } else {
                            recommendTotal = tempList.size();
                            currentRecommendList.addAll(tempList);
                        }
                    }
                });
            } else {
                growthUpPresenter.loadStayGrowthUpRule(isShowTag, stayGuideList, recommendUpLists, new LoadStayGuideCallBack() {
                    @Override
                    public void onCallStayGroupPhoto(GrowthGroupPhotoBean info) {
                        currentShowGuideType = event_type_upload;
                        if (isGuideOperationResEnd) {
                            addGuideUpload(currentShowGuideType, info);
                        } else {
                            currentPhotoBean = info;
                        }
                    }

                    @Override
                    public void onCallStayTakPhoto(GrowthGroupPhotoBean info) {
                        currentShowGuideType = event_type_take_photo;
                        if (isGuideOperationResEnd) {
                            addGuideTakePic(currentShowGuideType, info);
                        } else {
                            currentPhotoBean = info;
                        }
                    }

                    @Override
                    public void onCallStayRecommendUpload(int total, List<GrowthGroupPhotoBean> recommendList) {
                        //还没处理逻辑，加载逻辑发生在加载数据之后，这时候保存数据
                        currentShowGuideType = event_type_recommend_upload;
                        currentRecommendList.clear();
                        if (isGuideOperationResEnd) {
                            addRecommendUpload(currentShowGuideType, total, recommendList);
                        } else {
                            recommendTotal = total;
                            currentRecommendList.addAll(recommendList);
                        }
                    }
                });
            }
        }
    }


    @Override
    public void refreshFeedData() {
        if (!CollectionUtils.isEmpty(datas)) {
            isShowPhotoGroup = false;
            removeBlockByShowType(100);
            setFeedTitleData();
            FeedDisplayUtils.clearDuplicateGroupTimes(datas);
            addOrReplaceBlockData(11, datas);
        } else {
            loadGrowthUpData(false);
        }
    }

    public void addEmptyHolder() {
        removeBlockByShowType(12);
        setFeedTitleData();
        if (homeEmptyBean == null) {
            homeEmptyBean = new HomeEmptyBean();
        }
        addOrReplaceBlockData(12, homeEmptyBean);
        loadMoreEnd();
    }

}
