package com.bridarex.parent.home.ui.fragment;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.business.advert.core.AdClickHandler;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.ServerAdr;
import com.bridarex.model.HomeMaterialInfo;
import com.bridarex.model.InviteBean;
import com.bridarex.msg.MsgContract;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.bean.MultiStateViewBean;
import com.bridarex.parent.bean.NewMsgBean;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.common.jump.JumpUtils;
import com.bridarex.parent.download.contract.VideoDownLoadContract;
import com.bridarex.parent.home.presenter.TabHomePresenter;
import com.bridarex.parent.home.bean.HomeFeedTitleBean;
import com.bridarex.parent.home.bean.ShareInvitatePopupBean;
import com.bridarex.parent.home.contract.GrowthUpContract;
import com.bridarex.parent.home.contract.TabHomeContract;
import com.bridarex.parent.home.inter.GuidHintListener;
import com.bridarex.parent.home.inter.OnChildClickListener;
import com.bridarex.parent.home.task.DownloadBean;
import com.bridarex.parent.home.ui.view.HomeHeadView;
import com.bridarex.parent.home.utils.BitmapLoader;
import com.bridarex.parent.inter.AdUserFeedbackListener;
import com.bridarex.parent.preview.bean.PreviewImageBean;
import com.bridarex.parent.preview.util.PreviewImageUtil;
import com.bridarex.parent.schoolyard.inter.OnHomeValueClickListener;
import com.bridarex.parent.schoolyard.inter.OnLikeListener;
import com.bridarex.parent.schoolyard.inter.OnMorePicListener;
import com.bridarex.parent.schoolyard.inter.OnMultiStateViewClickListener;
import com.bridarex.parent.schoolyard.inter.OnShowPhotoListener;
import com.bridarex.parent.schoolyard.statistics.SchoolStatistics;
import com.bridarex.parent.schoolyard.ui.adapter.FeedMultiViewTypeAdapter;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.MedalLevelInfo;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.ui.activity.CloudPhotosActivity;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.statistics.HitLogManager;
import com.bridarex.utils.statistics.ZtEventIds;
import com.bridarex.widget.EasyDialog;
import com.calvorix.events.EventTracker;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.Core;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.FileUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.CoordinateBean;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.BlockData;
import com.quatevex.ui.uibase.utils.NetworkUtil;
import com.quatevex.uicommon.bean.BaseTypeBean;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @ 主页选项卡
 *
 */
public class TabHomeFragmentNew extends BaseParentFragment<TabHomePresenter> implements DrawerLayout.DrawerListener,
        View.OnClickListener, UserContract.BabyLatestJoinSchoolInfoView, UserContract.RecordLifeViewNew,
        UserContract.SchoolInfoView, MsgContract.MsgHomeView, VideoDownLoadContract.IVideoDownLoadView<DownloadTask>,
        GrowthUpContract.IView, TabHomeContract.IHomeView, GuidHintListener, OnChildClickListener,
        AdUserFeedbackListener, OnHomeValueClickListener, OnLikeListener, OnMorePicListener, OnMultiStateViewClickListener, OnShowPhotoListener
        , FunModelContract.FavoritesView, IHandlerMessage, SignalQueueInterface, InputMethodUtils.OnSoftKeyboardChangeListener, BaseRecyclerAdapter.OnItemChildHolderClickListener<BaseTypeBean, BaseViewHolder>, BaseRecyclerAdapter.OnItemHolderClickListener<BaseTypeBean, BaseViewHolder> {

    @Bind(R.ViewIds.recyclerView)
    RecyclerView mRecycleView;

    private List<BaseTypeBean> datas = new ArrayList<>();
    private List<BaseTypeBean> photoGroupList = new ArrayList<>();
    private EasyDialog mEasyDialog;
    private HomeFeedTitleBean mFeedTitleBean;

    private HomeHeadView homeHeadView;
    private FeedMultiViewTypeAdapter mHomeAdapter;
    private NewMsgBean newMsgBean;//消息气泡

    private long feedAllCount;//信息条数

    private AdClickHandler adJump = new AdClickHandler();
    private boolean isFirstGetFeedData = true;


    private boolean isShowPhotoGroup; //记录上次视图显示的数据类型
    private boolean isPreviewPhoto = false;//是否跳转预览界面
    private List<InviteBean> redPacketList;
    private int petLevel;
    private String petName;
    private RoundTextView tvLevel;

    private void setToNetException() {
        if (NetworkUtil.isNetworkAvailable()) {
            // State 0 replaces the error block before the reload starts. Without a network the
            // error view stays and only a toast shows.
            setNoCommonViewHolder(0);
            loadFeedData(true);
        } else {
            ToastUtils.showGlobalToast("网络异常");
        }

    }

    public void setFeedTitleData() {
        // The title bean is created once and reused. Each call only updates its count and
        // re-places block 8.
        if (mFeedTitleBean == null) {
            mFeedTitleBean = new HomeFeedTitleBean();
        }
        mFeedTitleBean.setNumber(feedAllCount);
        addOrReplaceBlockData(8, mFeedTitleBean);
    }

    public void addOrReplaceBlockData(int blockType, Object data) {
        if (null != mHomeAdapter) {
            BlockData bd = new BlockData();
            bd.setType(blockType);
            bd.setData(data);
            mHomeAdapter.addOrReplaceBlockData(bd);
        }
    }

    private void removeBlockData(int blockType, boolean animate) {
        if (mHomeAdapter != null) {
            mHomeAdapter.removeBlockData(blockType, animate);
        }
    }

    private void removeBlockData(int blockType) {
        removeBlockData(blockType, true);
    }

    //按显示类型移除与之互斥的区块
    public void removeBlockByShowType(int showType) {
        // Each show type removes the block types listed under it, without animation. Unlisted
        // types remove nothing.
        switch (showType) {
            case 2:
                removeBlockData(3, false);
                removeBlockData(5, false);
                removeBlockData(4, false);
                break;
            case 3:
                removeBlockData(4, false);
                removeBlockData(5, false);
                removeBlockData(2, false);
                break;
            case 4:
                removeBlockData(3, false);
                removeBlockData(5, false);
                removeBlockData(2, false);
                break;
            case 5:
                removeBlockData(3, false);
                removeBlockData(4, false);
                removeBlockData(2, false);
                break;
            case 10:
                removeBlockData(12, false);
                removeBlockData(11, false);
                removeBlockData(13, false);
                removeBlockData(3, false);
                removeBlockData(4, false);
                removeBlockData(5, false);
                removeBlockData(2, false);
                break;
            case 12:
                removeBlockData(3, false);
                removeBlockData(4, false);
                removeBlockData(5, false);
                removeBlockData(9, false);
                removeBlockData(10, false);
                removeBlockData(11, false);
                removeBlockData(13, false);
                removeBlockData(2, false);
                break;
            case 100:
                // Block 12 is dropped only when feed data already exists. Blocks 13 and 10 are
                // always dropped.
                if (!CollectionUtils.isEmpty(datas)) {
                    removeBlockData(12, false);
                }
                removeBlockData(13, false);
                removeBlockData(10, false);
                break;
            default:
                break;
        }
    }

    /**************************************
     * 处理各类错误
     **************************************/
    private void setNoCommonViewHolder(int loadPage) {
        // Blocks 11 and 12 are removed with animation before block 13 is added or replaced.
        removeBlockData(11);
        removeBlockData(12);

        MultiStateViewBean multiStateViewBean = new MultiStateViewBean(loadPage);
        addOrReplaceBlockData(13, multiStateViewBean);
    }

    /**************************************
     * 与源界面交互
     **************************************/
    @Override
    public void onGetFeedError(int code, String msg) {
        // Cleared on failure as well, so the next feed result is not treated as the first.
        isFirstGetFeedData = false;
        hideProgressDialog();
        onRefreshComplete();
        onHandleError(code, msg);
    }


    @Override
    public void onGetMsgCountData(NewMsgBean data) {
        // A null or zero count removes the bubble. Otherwise the values are copied into the one
        // held bean, so block 7 keeps the same object. A value equal to the held bean returns
        // early, and the block is not re-added.
        if (data != null && data.getCount() > 0) {
            if (newMsgBean == null) {
                newMsgBean = new NewMsgBean();
            } else if (data.equals(newMsgBean)) {
                return;
            }

            newMsgBean.setCount(data.getCount());
            newMsgBean.setUserId(data.getUserId());
            newMsgBean.setUserName(data.getUserName());
            newMsgBean.setWxName(data.getWxName());
            newMsgBean.setUserPic(data.getUserPic());
            addOrReplaceBlockData(7, newMsgBean);
        } else {
            removeNewMsgHolder();
        }
    }

    @Override
    public void onGetMsgCountError(int code, String msg) {

    }

    @Override
    public void onReportResult(String msg) {
        hideProgressDialog();
        com.quatevex.ui.uibase.utils.ToastUtils.showShort(msg);
    }

    @Override
    public void onPublishSuccess(ShareInvitatePopupBean data, String toShowImg) {
        if (null != data) {
            getParentActivity().showDlgGuideShareNew(data, toShowImg);
        }
    }

    //刷新指定位置的 item，列表正在布局时不刷新
    private void notifyItemDataByPos(int pos) {
        LogUtil.error("TabHomeNew", "test like notifyItemDataByPos position = " + pos);
        if (null != mRecycleView && mHomeAdapter != null) {
            try {
                // RecyclerView throws IllegalStateException when notified during a layout pass.
                // Such an update is skipped and not retried.
                if (!mRecycleView.isComputingLayout()) {
                    // Adds the header count to the data position. For example, data position 3
                    // with one header refreshes adapter position 4.
                    mHomeAdapter.notifyItemChanged(mHomeAdapter.getHeaderLayoutCount() + pos);
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }

        }
    }

    private void notifyRangeData(int pos, int count) {
        if (null != mHomeAdapter) {
            // No header offset is added here, so callers pass adapter positions.
            mHomeAdapter.notifyItemRangeChanged(pos, count);
        }
    }

    public void onHandleError(int code, String msg) {
        refreshComplete();
        ToastUtils.showGlobalToast(msg);
        switch (code) {
            case 4:
                // Code 4 checks whichever list is currently shown, photo groups or feed, and shows
                // state 3. Any other code shows state 1 only when the feed is empty. Both states
                // are retried by onMultiStateClick.
                if ((!isShowPhotoGroup && datas.size() <= 0) || (isShowPhotoGroup && photoGroupList.size() <= 0)) {
                    setNoCommonViewHolder(3);
                }
                break;
            default:
                if (datas.size() <= 0) {
                    setNoCommonViewHolder(1);
                }
                break;
        }

    }


    /**************************************
     * adapter 的交互实现
     **************************************/

    @Override
    public void onMorePic(View v, int pos) {
    }

    @Override
    public void onClickLoveValue() {
        // Falls back to the built-in task URL when no cached value exists.
        String LoveUrl = AppParams.getInstance().getParamsCache().getValue("h5_url_integral_task", String.class, ServerAdr.DSBridgeDefultURL.urlIntegralTask);
        String LoveTitle = getString(R.string.mine_item_task);
        DSBridgeWebApiActivity.start(getParentActivity(), new DSParamBean(LoveUrl, LoveTitle, "", false));
    }

    @Override
    public void onClickClassRankValue() {
        EventTracker.onEvent("02_01_26_intoBabyRankList");
        HitLogManager.getInstance().logEvent(ZtEventIds.zt2610004, "");
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "pv_top_student");
        // Falls back to the built-in rank URL when no cached value exists.
        String LoveUrl = AppParams.getInstance().getParamsCache().getValue("h5_url_integral_rank", String.class, ServerAdr.DSBridgeDefultURL.urlintegralRank);
        String LoveTitle = getContext().getString(R.string.mine_rank_title);
        DSBridgeWebApiActivity.start(getParentActivity(), new DSParamBean(LoveUrl, LoveTitle, "", true));
    }

    @Override
    public void onClickCloudValue() {
        EventTracker.onEvent("02_01_09_clickCloudAlbums");
        IntentBuilder.createFromActivity(getParentActivity().getActivity(), CloudPhotosActivity.class).start();
    }

    private void setBabyLevelInfo(MedalLevelInfo info) {
        try {
            if (tvLevel != null && info != null) {
                // The level badge shows only when there is no medal level name. It is hidden again
                // when the level name is also empty.
                if (TextUtils.isEmpty(info.getMedallevelname())) {
                    tvLevel.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(info.getLevelname())) {
                        tvLevel.setText(info.getLevelname());
                    } else {
                        tvLevel.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(info.getColor())) {
                        try {
                            // Expects decimal "r,g,b", for example "255,128,0" gives
                            // Color.rgb(255, 128, 0). Fewer than three parts or non-numbers throw
                            // and are caught, which leaves the background unchanged.
                            String[] color = info.getColor().split(",");
                            tvLevel.getDelegate().setBackgroundColor(Color.rgb(Integer.parseInt(color[0]), Integer.parseInt(color[1]), Integer.parseInt(color[2])));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    tvLevel.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void onCommentItemClick(BaseViewHolder holder, View v, int position, Map params) {

        BaseMultiTypeBean model = (BaseMultiTypeBean) FeedDisplayUtils.getParam(params, "BaseMultiTypeParam");
        ArticleCommentItem.CommentItem item = (ArticleCommentItem.CommentItem) FeedDisplayUtils.getParam(params, "CommentItemParam");
        // The input dialog opens only when both the item and its comment are present.
        if (null != model && null != item) {
            showDlgInput(holder, position, v, item, model.getContentId());
        }

    }

    public void onCommentItemLongClick(View v, Map params, int position) {
        Object data = FeedDisplayUtils.getParam(params, "BaseMultiTypeParam");
        Object commentItem = FeedDisplayUtils.getParam(params, "CommentItemParam");
        // Both params must be present. A value of the wrong type is passed on as null rather than
        // cast.
        if (null != data && null != commentItem) {
            onDeleteComments(v, data instanceof BaseMultiTypeBean ? (BaseMultiTypeBean) data : null, commentItem instanceof ArticleCommentItem.CommentItem ? (ArticleCommentItem.CommentItem) commentItem : null, position);
        }
    }


    //信息刷新失败，点击重新刷新
    @Override
    public void onMultiStateClick(int state) {
        // Only states 3 and 1 retry. Other states ignore the click.
        if (3 == state || 1 == state) {
            setToNetException();
        }
    }

    @Override
    public void onItemClick(BaseViewHolder viewHolder, BaseTypeBean itemData, View childView, int pos) {
        LogUtil.debug("TabHome", "onItemClick " + pos);
        // Repeated taps are dropped before any other check.
        if (AppUtils.isDoubleClick()) {
            return;
        }

        if (null == itemData) {
            return;
        }
        // Ad items must be AdvBean instances, and the clicked view's tag must be a CoordinateBean.
        // Otherwise the casts throw.
        if ("AD_DATA_TYPE".equals(itemData.getDataType())) {
            // Recreated if it was cleared, so an ad click always has a handler.
            if (null == adJump) {
                adJump = new AdClickHandler();
            }
            adJump.onAdClick(getParentActivity(), childView, (AdvBean) itemData, (CoordinateBean) childView.getTag(), 1021, "");

        } else {
            jumpItemTo(itemData, pos);
        }
    }

    public void jumpItemTo(BaseTypeBean data, int pos) {
        if (data != null) {
            // Only BaseMultiTypeBean items navigate. Any other type is ignored.
            if (data instanceof BaseMultiTypeBean) {
                //Umeng 打点
                PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.HOME_TAB, "", "", "1");
                UmengStats.onEventParam(SBApplication.getInstance(), "ev_growth", "home");
                BaseMultiTypeBean model = (BaseMultiTypeBean) data;
                JumpUtils.jumpDsBridgeContent(getParentActivity(), model.getContentId(), model.getContentType(), getResources().getString(R.string.life_record_title), 1, ((BaseMultiTypeBean) data).getSchoolId());
            }
        }
    }


    @Override
    public void showPhoto(List<String> mPicImageList, List<ContentImagesBean> mPicImageList2, List<String> originList, int pos, Object data, int commentBack) {
        // Anything that is not a BaseMultiTypeBean, including null, shows no preview.
        if (data == null || !(data instanceof BaseMultiTypeBean)) {
            return;
        }
        BaseMultiTypeBean model = (BaseMultiTypeBean) data;
        String tag = model.getContentId();
        SchoolStatistics.reportViewPicture(model.getContentId(), StatisticsEventKeys.HOME_TAB, "", "");
        // Previewable types page across images from the whole feed. The start index is located by
        // content id and picture position. Other types preview only this item's pictures.
        if (PreviewImageUtil.isPreviewableContentType(Integer.valueOf(model.getContentType()))) {
            List<PreviewImageBean> items = PreviewImageUtil.buildPreviewImages(datas);
            int index = PreviewImageUtil.indexOfImage(items, tag, mPicImageList, pos);
            isPreviewPhoto = JumpUtils.previewMoreImages(getParentActivity(), items, index, 1);
        } else {
            isPreviewPhoto = JumpUtils.previewImages(getParentActivity(), mPicImageList, mPicImageList2, pos, model.getContentId(), model.isCanCollect(), commentBack, 1, model.getOriginType() + "");
        }
    }

    public void onLongClickContent(final View v, Map params, int position) {
        final BaseMultiTypeBean bean = (BaseMultiTypeBean) FeedDisplayUtils.getParam(params, "BaseMultiTypeParam");
        // Without text there is nothing to copy, so no popup appears.
        if (bean == null || bean.getContent() == null || TextUtils.isEmpty(bean.getContent().getText())) {
            return;
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tip_content_horizontal, null);
        View view_divi = contentView.findViewById(R.ViewIds.view_divi);
        TextView tv_copy = (TextView) contentView.findViewById(R.ViewIds.tv_copy);
        TextView tv_del = (TextView) contentView.findViewById(R.ViewIds.tv_del);
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.copyToClipboard(getActivity(), bean.getContent().getText());
                if (mEasyDialog != null) {
                    mEasyDialog.dismiss();
                }
            }
        });
        // This popup offers copy only, so the delete button and its divider are hidden.
        tv_del.setVisibility(View.GONE);
        view_divi.setVisibility(View.GONE);
        // No dialog is created once the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Any earlier popup is closed first, so at most one is held.
        if (mEasyDialog != null) {
            mEasyDialog.dismiss();
        }
        mEasyDialog = new EasyDialog(getActivity())
                .setLayout(contentView)
                .setBackgroundColor(Core.getContext().getResources().getColor(R.color.black_deep))
                .setLocationByAttachedView(v)
                .setGravity(0)
                .setAnimationAlphaShow(500, 0.3f, 1f)
                .setAnimationAlphaDismiss(500, 1f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginLeftAndRight(24, 24)
                .setOutsideColor(Core.getContext().getResources().getColor(R.color.transparent));
        mEasyDialog.show();
        // The item stays highlighted while the popup is open. On dismiss it is set to white, not
        // back to its earlier background.
        v.setBackgroundResource(R.color.praise_item_selector_default);
        mEasyDialog.setOnEasyDialogDismissed(new EasyDialog.OnEasyDialogDismissed() {
            @Override
            public void onDismissed() {
                v.setBackgroundColor(Core.getContext().getResources().getColor(R.color.white));
            }
        });
    }

    /**************************************
     * 红包思路
     **************************************/

    private void setMaterialInfo(HomeMaterialInfo homeMaterialInfo) {
        ArrayList<DownloadBean> downloadList = new ArrayList<>();//需要下载的zip 集合
        // Named file caches for downloaded and unpacked resources.
        com.quatevex.common.utils.cache.FileCache.getNamedIn("resZip", true);
        com.quatevex.common.utils.cache.FileCache.getNamedIn("unZip", true);
        // Assumes a current baby is set, because its uid is read directly.
        MedalLevelInfo medalLevelInfo = UserManager.getInstance().getMedalLevelInfo(UserManager.getInstance().getCurrentBaby().getBabyuid());
        int levelvalue = 0;
        // With no medal info the level counts as 0, so the keys read become "res_zip_viersion0"
        // and "res_zip_level0".
        if (medalLevelInfo != null)
            levelvalue = medalLevelInfo.getLevelvalue();
        String levelvalueStr = levelvalue + "";
        String dataCacheVersion = Core.getInstance().getParamsCacheManager().getValue("res_zip_viersion" + levelvalueStr, String.class, "");
        String dataCacheLevel = Core.getInstance().getParamsCacheManager().getValue("res_zip_level" + levelvalueStr, String.class, "");
        // Without a header view nothing is applied and no resources are checked, although the
        // cached values were still read.
        if (homeMaterialInfo != null && homeHeadView != null) {
            homeHeadView.setRankTipsContent(homeMaterialInfo.getRankTips());
            homeHeadView.setDefaultIcon(homeMaterialInfo.getDefaultIcon());
            redPacketList = homeMaterialInfo.getInvite();
            petLevel = homeMaterialInfo.getGetPetLevel();
            petName = homeMaterialInfo.getPetTypeName();
            if (!CollectionUtils.isEmpty(redPacketList)) {
                homeHeadView.setRequestMaterialSuc(true);
                homeHeadView.setRedPacketInfo(redPacketList);
                // The invite report is sent only when the invite list is not empty.
                homeHeadView.evInviteReport();
            }
            homeHeadView.onUploadEvent(homeMaterialInfo.getGiftSize());//上传礼物个数
            homeHeadView.setLevelData(levelvalue, petLevel);
            List<HomeMaterialInfo.ResourceBean> resource = homeMaterialInfo.getResource();
            if (!CollectionUtils.isEmpty(resource)) {
                for (int i = 0; i < resource.size(); i++) {
                    HomeMaterialInfo.ResourceBean resourceBean = resource.get(i);
                    // 服务端返回的红包资源数据
                    String responseVersion = resourceBean.getVersion();
                    String responseLevel = resourceBean.getLevel();
                    String responseUrl = resourceBean.getDlUrl();
                    String responseMd5 = resourceBean.getMd5();
                    // Stored per response level, so each level keeps its own version for later
                    // calls.
                    Core.getInstance().getParamsCacheManager().putValue("res_zip_viersion" + responseLevel,
                            responseVersion);//存储版本号
                    Core.getInstance().getParamsCacheManager().putValue("res_zip_level" + responseLevel, responseLevel);
                    // The cached version and level were read once, before this loop, under the
                    // current baby's level key. The writes above therefore never change this
                    // call's comparisons. Every response entry is checked against that one cached
                    // version, whatever its own level. A mismatch deletes that level's zip and
                    // queues a download.
                    if (dataCacheVersion.equals(responseVersion) && levelvalueStr.equals(dataCacheLevel)) {//版本号一致
                        // A matching version with the zip present but a different level does
                        // nothing. Only a missing zip is queued.
                        if (FileUtils.pathExists(BitmapLoader.getResZipDir() + responseLevel + ".zip")) {//zip资源存在状态下
                            if (levelvalueStr.equals(responseLevel)) {//根据响应的结果匹配zip 资源包
                                LogUtil.info("HomeFragmentNew", responseLevel + " 级zip 包存在开始解压");
                                homeHeadView.zipResUnZip(responseLevel);//解压zip资源
                                // Stops the loop at the first entry for the current level whose
                                // zip is already on disk. Entries after it are neither cached nor
                                // queued for download. For example, at current level 2 with a
                                // matching version and 2.zip present, only 2.zip is unzipped.
                                break;
                            }
                        } else {
                            LogUtil.info("HomeFragmentNew", responseLevel + " 级 zip 资源不存在下载");
                            DownloadBean downloadBean = new DownloadBean();
                            downloadBean.setUrl(responseUrl);
                            downloadBean.setMd5(responseMd5);
                            downloadBean.setDownloadId(responseLevel);
                            downloadList.add(downloadBean);
                        }
                    } else {//版本号不一致删除，准备下载
                        FileUtils.deleteFile(BitmapLoader.getResZipDir() + responseLevel + ".zip");
                        LogUtil.info("HomeFragmentNew", "文件存在删除 需要下载素材");
                        DownloadBean downloadBean = new DownloadBean();
                        downloadBean.setDownloadId(responseLevel);
                        downloadBean.setMd5(responseMd5);
                        downloadBean.setUrl(responseUrl);
                        downloadList.add(downloadBean);
                    }
                }
                // All queued zips are handed over in one batch after the loop. The batch holds
                // nothing if every entry matched or the loop broke early.
                if (!CollectionUtils.isEmpty(downloadList)) {//下载zip 资源
                    homeHeadView.downloadZipRes(downloadList);
                }
            } else {
                LogUtil.info("HomeFragmentNew", "Server data question ");
            }

        }
    }

}
