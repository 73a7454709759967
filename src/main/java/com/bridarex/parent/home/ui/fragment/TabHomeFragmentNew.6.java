package com.bridarex.parent.home.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;
import cn.quatevex.image.picker.util.ImagePicker;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.HostConfig;
import com.bridarex.http.ServerAdr;
import com.bridarex.model.InviteBean;
import com.bridarex.msg.MsgContract;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.common.jump.JumpUtils;
import com.bridarex.parent.common.listener.JumpListener;
import com.bridarex.parent.download.contract.VideoDownLoadContract;
import com.bridarex.parent.event.SchoolLeftState;
import com.bridarex.parent.home.bean.GrowthUpOperationBean;
import com.bridarex.parent.home.bean.HomeRecomUploadBean;
import com.bridarex.parent.home.contract.GrowthUpContract;
import com.bridarex.parent.home.contract.TabHomeContract;
import com.bridarex.parent.home.db.GrowthGroupPhotoBean;
import com.bridarex.parent.home.inter.GuidHintListener;
import com.bridarex.parent.home.inter.OnChildClickListener;
import com.bridarex.parent.home.inter.RefreshSateAble;
import com.bridarex.parent.home.presenter.GrowthUpPresenter;
import com.bridarex.parent.home.presenter.TabHomePresenter;
import com.bridarex.parent.home.statistics.HomeStatistics;
import com.bridarex.parent.home.statistics.PhotoGuideTracker;
import com.bridarex.parent.home.ui.activity.RecommUploadPhotoGroupActivity;
import com.bridarex.parent.home.ui.activity.UploadLifeRecordActivity;
import com.bridarex.parent.home.upload.UploadManager2;
import com.bridarex.parent.home.upload.event.UploadDataDeleteEvent;
import com.bridarex.parent.home.utils.BitmapLoader;
import com.bridarex.parent.inter.AdUserFeedbackListener;
import com.bridarex.parent.invitefamily.view.RewardDialogHelper;
import com.bridarex.parent.personal.ui.activity.BabyInfoActivity;
import com.bridarex.parent.personal.ui.activity.DraftBoxActivity;
import com.bridarex.parent.schoolyard.inter.OnHomeValueClickListener;
import com.bridarex.parent.schoolyard.inter.OnLikeListener;
import com.bridarex.parent.schoolyard.inter.OnMorePicListener;
import com.bridarex.parent.schoolyard.inter.OnMultiStateViewClickListener;
import com.bridarex.parent.schoolyard.inter.OnShowPhotoListener;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.bridarex.parent.utils.AdFeedbackDialog;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.ui.activity.AddFamilyMemberActivity;
import com.bridarex.school.ui.activity.BabyAlbumPickActivity;
import com.bridarex.school.ui.activity.SelfFamilyDetailsActivity;
import com.bridarex.school.ui.activity.UserFamilyDetailsActivity;
import com.bridarex.school.ui.activity.VideoCutActivity;
import com.bridarex.utils.Download.DownloadTask;
import com.calvorix.events.EventTracker;
import com.quatevex.common.Core;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.MediaUtils;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.szyad.bean.AdFeedbackBean;
import com.quatevex.szyad.bean.AdFeedbackItem;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.stats.AdStatisticsReporter;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.uicommon.bean.BaseTypeBean;
import com.quatevex.zth_camera.CameraPickerBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Home tab screen. It implements many listener and view contracts, so one fragment handles the
 * feed's clicks, the header and the upload callbacks. The drawer callbacks below are intentionally
 * empty.
 */
public class TabHomeFragmentNew extends BaseParentFragment<TabHomePresenter> implements DrawerLayout.DrawerListener, View.OnClickListener, UserContract.BabyLatestJoinSchoolInfoView,UserContract.RecordLifeViewNew,UserContract.SchoolInfoView,
        MsgContract.MsgHomeView, VideoDownLoadContract.IVideoDownLoadView<DownloadTask>, GrowthUpContract.IView,TabHomeContract.IHomeView,
        GuidHintListener, OnChildClickListener, AdUserFeedbackListener,OnHomeValueClickListener,OnLikeListener,
        OnMorePicListener,OnMultiStateViewClickListener,OnShowPhotoListener, FunModelContract.FavoritesView,
        IHandlerMessage, SignalQueueInterface, InputMethodUtils.OnSoftKeyboardChangeListener,
        BaseRecyclerAdapter.OnItemChildHolderClickListener<BaseTypeBean,BaseViewHolder>,
        BaseRecyclerAdapter.OnItemHolderClickListener<BaseTypeBean,BaseViewHolder> {

    /**
     * Stores the listener that onRefreshComplete notifies. Passing null turns the notification
     * off.
     */
    public void refreshFragment(RefreshSateAble mRefreshListener) {
        this.mRefreshListener = mRefreshListener;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Bind(R.id.recyclerView)
    RecyclerView mRecycleView;

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private List<BaseTypeBean> datas = new ArrayList<>();

    private RefreshSateAble mRefreshListener;
    private ImagePicker.Builder2 builder;
    private int clickIndex;
    private GrowthUpPresenter growthUpPresenter;
    private String petName;
    private int petLevel;
    private boolean hasFeedData;
    private String tempFamilyRetationName;

    /**
     * 结束刷新
     */

    private void refreshComplete() {
        // The bound view is null when the layout is not bound, so every refresh helper checks it
        // first.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh(true);
            mSmartRefreshLayout.finishLoadMore();
        }

    }

    /**
     * Marks the list as exhausted: loading stops and the footer shows that there is no more data.
     */
    private void loadMoreEnd() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }

    }

    /**
     * Unlike loadMoreEnd(), this switches load-more on or off entirely.
     */
    private void loadMoreEnd(boolean enable) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setEnableLoadMore(enable);
        }

    }

    /**
     * Notifies the registered listener, if any, with the fixed value 1.
     */
    private void onRefreshComplete() {
        if (this.mRefreshListener != null) {
            this.mRefreshListener.onRefreshComplete(1);
        }
    }


    @Override
    public void onClickHeadImage() {
        PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.HOME_PAGE,"","","1");
        EventTracker.onEvent("02_01_05_clickBabyData");
        IntentBuilder.createFromActivity(getParentActivity().getActivity(), BabyInfoActivity.class).start();
    }


    @Override
    public void onHeadItemClicked(int clickIndex, FamilyInfo item) {
        onHeadItemClick(clickIndex, item);
    }

    @Override
    public void onClickPet(String coverPath) {
        String userId = UserManager.getInstance().getCurrentBaby().getBabyuid();
        // The flag key is suffixed with the current baby's uid, so the pet is marked as received
        // per baby.
        Core.getInstance().getParamsCacheManager().putBoolean("has_get_pet" + userId,true);
        String filePath = BitmapLoader.getUnZipDir() + "petCover.png";
        // petLevel is turned into a string by concatenation. For example, 3 becomes "3".
        RewardDialogHelper.create(getActivity()).showPetDialog(petName,petLevel +"",filePath);
    }

    @Override
    public void onClickFamilyRank() {
        // The URL comes from cached params, and the built-in default is used when no value is
        // cached.
        String urlfamilyRank = AppParams.getInstance().getParamsCache().get("h5_url_family_Invite_url", String.class, ServerAdr.DSBridgeDefultURL.urlfamilyRank);
        LogUtil.debug("HomeFragmentNew", "onClickFamilyRank : url = " + urlfamilyRank);
        DSBridgeWebApiActivity.start(getParentActivity(), new DSParamBean(urlfamilyRank, "", "", false));
    }

    @Override
    public void onClickSwitchBaby() {
        // Switching baby is done by posting an event, not by opening a screen here.
        MessageUtil.post(new SchoolLeftState(true, 0));
    }

    @Override
    public void onClickCloseNewBaby() {
        // Overwrites the cached "new_baby_popup" entry when the new-baby prompt is closed.
        AppParams.getInstance().getParamsCache().put("new_baby_popup","");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rtv_level:
                EventTracker.onEvent("03_01_02_clickMyRank");
                String url = HostConfig.getInstance().getWebUrl() + "/integral-task/babyLevel";
                String titleString = getContext().getString(R.string.baby_grade);
                DSBridgeWebApiActivity.start(getParentActivity(), new DSParamBean(url, titleString,"",false));
                break;
        }
    }



    public void scrollToPosition(int positon, int offset) {
        // -1 means there is no target, and nothing scrolls. The offset scroll runs after the
        // smooth scroll, so the item ends up exactly offset pixels from the top.
        if (positon != -1 && mRecycleView != null) {
            mRecycleView.smoothScrollToPosition(positon);
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycleView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(positon, offset);
                changeTopBar(0);
            }
        }
    }

    @OnClick(R.id.iv_publish)
    public void onPublishClick() {
        publishClick();
    }

    @OnClick({R.id.iv_avatar,R.id.iv_icon_click,R.id.ll_switch_baby})
    public void onClickAratar(View view){
        switch (view.getId()){
            case R.id.iv_avatar:
            case R.id.iv_icon_click:
                onClickSwitchBaby();
                break;
        }
    }

    private void publishClick() {
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_publish_growth_click");

        // The double-click guard keeps a fast second tap from opening the picker twice.
        if (!AppUtils.isDoubleClick()) {
            setPathBean();
            // The picker allows up to 50 items, scales output to 1000x1000, and has no crop and no
            // camera. A picked video goes to VideoCutActivity for trimming.
            builder = new ImagePicker.Builder2();
            builder.setCrop(false);
            builder.setMultiSelect(true);
            builder.setShowCamera(false);
            builder.setMaxCount(50);
            builder.setOutputWidth(1000);
            builder.setOutputHeight(1000);
            builder.setTakePictureMode(ImagePicker.TakePictureMode.MULTIPLE);
            builder.setOnVideoSelectListener(new ImagePicker.OnVideoSelectListener() {
                @Override
                public void onVideoSelected(String videoPath) {
                    Intent videoCutIntend = new Intent(TabHomeFragmentNew.this.getActivity(), VideoCutActivity.class);
                    videoCutIntend.putExtra("videoPath", videoPath);
                    TabHomeFragmentNew.this.startActivity(videoCutIntend);
                }
            });
            builder.build();

            Intent intent = new Intent(getActivity(), BabyAlbumPickActivity.class);
            intent.putExtra("extra_pv_param", HomeStatistics.getPvParam());
            // Request code 1123 identifies this album pick in the activity result.
            startActivityForResult(intent, 1123);

            EventTracker.onEvent("02_01_18_intoAddMarking");
        }
    }

    private void startRecord(int type) {
        // Mode 0, quality 50, and request code 12 for the camera result. type is passed through
        // from the guide card.
        new CameraPickerBuilder().setMode(0).
                setVideoDir(MediaUtils.getVideoSaveDir()).
                setPhotoDir(MediaUtils.getPhotoSaveDir()).
                setQuality(50).
                setType(type).start(getParentActivity(),12);
    }



    private void onHeadItemClick(int clickIndex, FamilyInfo item) {
        // Any exception in this handler, including one from a null parent id or user info, is
        // printed and the click does nothing.
        try {
            HomeStatistics.onFamilyItemClick(item);
            setPathBean();
            this.clickIndex = clickIndex;
            InviteBean inviteBean = item.getInviteBean();
            // The invite entry takes precedence when it is shown (isShow == 1). Next comes the
            // not-yet-added placeholder, and only then an existing family member.
            if(inviteBean != null && 1 == inviteBean.getIsShow()){
                JumpUtils.jump((Activity) getParentActivity(), inviteBean.getJumpData(), (JumpListener) null);
                HomeStatistics.onInviteClick();
            }else if(item.isNotAdd()){
                EventTracker.onEvent("34_25_clickregister");
                // The placeholder's nickname is kept in a field so it is still available after
                // AddFamilyMemberActivity returns.
                tempFamilyRetationName = item.getFamilynick();
                AddFamilyMemberActivity.startActivity(getParentActivity(), 2, 26, "family", "", 26);
            }else{
                if(item.isNoActivate()){
                    EventTracker.onEvent("34_26_clickdownload");
                }else{
                    EventTracker.onEvent("02_01_06_clickFamilyData");
                }
                // When the tapped member is the logged-in user, the self-details page opens;
                // everyone else gets the generic details page with their id.
                if(item.getParentid().equals(UserManager.getInstance().getUserInfo().getUserid())){
                    IntentBuilder.createFromActivity(getActivity(), SelfFamilyDetailsActivity.class).start();
                }else{
                    IntentBuilder.createFromActivity(getActivity(), UserFamilyDetailsActivity.class)
                            .putString("userId", item.getParentid())
                            .putString("type", "1")
                            .putString("entrance", "parent")
                            .start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Central dispatcher for clicks on child views inside feed rows. The page info is set to
     * HOME_FEED before dispatching, so every branch below reports under the feed.
     */
    @Override
    public void onItemChildClick(BaseViewHolder holder, final BaseTypeBean data, View view, final int positon) {
        PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.HOME_FEED,"","","1");
        switch (view.getId()) {
            case R.id.fragment_container:
                // The red point is cleared on both the row and the presenter, and the row is
                // redrawn before leaving, so it is gone when the user returns.
                if(data instanceof HomeRecomUploadBean && growthUpPresenter != null){
                    ((HomeRecomUploadBean) data).setRedPoint(false);
                    growthUpPresenter.setRedPoint(false);
                    notifyItemDataByPos(positon);
                    RecommUploadPhotoGroupActivity.start(getParentActivity(), growthUpPresenter.getRecommendPhotoGroups());
                }
                break;
            case R.id.iv_close:
                // Closing the guide card clears the recommendation cache first. Only in activity
                // mode (view type 32) is the current group also marked as ignored.
                if(data instanceof GrowthGroupPhotoBean && growthUpPresenter != null){
                    GrowthGroupPhotoBean temp = (GrowthGroupPhotoBean)data;
                    //移除缓存
                    growthUpPresenter.clearRecommendCache();
                    //如果是活动模式
                    if(temp.getViewType() == 32){
                        //忽略当前活动
                        growthUpPresenter.selectPhotoGroup(temp.getGrowthId());
                    }
                    //关闭埋点
                    PhotoGuideTracker.closePhotoGuide(temp);
                }
                //移除数据
                removeBlockData(3);
                // Blocks 3 and 4 are removed and the next guide is loaded even when the row is not
                // a GrowthGroupPhotoBean or the presenter is null.
                removeBlockData(4);
                //下一张数据
                loadGrowthUpData(hasFeedData);

                LogUtil.error("HomeFragmentNew","关闭常驻引导");
                break;
            case R.id.ic_delad:{
                AdvBean item = null ;
                if(data instanceof AdvBean){
                    item = (AdvBean)data;
                }
                if(item != null){
                    AdStatisticsReporter.reportEvent("adv_cross_click", AdStatisticsReporter.toFeedbackJson(item), "", 1021);
                    AdFeedbackBean mBean = new AdFeedbackBean();
                    List<AdFeedbackItem> mUserDeleteLog = new ArrayList<>();
                    String mTitle = "";
                    // The title stays "" when the ad text is blank. Each image URL becomes one
                    // feedback item, and an ad with no images gives an empty list.
                    if (item != null && item.getAds() != null && item.getAds().getContent() != null) {
                        if (!StringUtils2.isBlank(item.getAds().getContent().getContent())) {
                            mTitle = item.getAds().getContent().getContent();
                        }
                        ArrayList<String> images = item.getAds().getContent().getImages();
                        if (images != null && images.size() > 0) {
                            for (String str : images) {
                                AdFeedbackItem tempBean = new AdFeedbackItem();
                                tempBean.setImageUrl(str);
                                mUserDeleteLog.add(tempBean);
                            }
                        }
                    }
                    mBean.setAdTitle(mTitle);
                    mBean.setAdImageList(mUserDeleteLog);
                    // The row position is passed so the dialog's callback can identify which ad
                    // row the user gave feedback on.
                    new AdFeedbackDialog(getActivity(), this,positon,mBean,item).showFeedbackDialog();
                }

            }

                break;
            case R.id.iv_like:
                onLikeClick(holder,view, data, positon);
                break;
            case R.id.iv_comment:
                onCommentClick(holder, view, data, positon);
                break;
            case R.id.iv_share:
                onShareClick(data);
                break;
            case R.id.tv_retry:
                if(data instanceof BaseMultiTypeBean){
                    // Retries the upload for this feed item's content id.
                    UploadManager2.getInstance().uploadMessage(((BaseMultiTypeBean) data).getContentId(), StatisticsEventKeys.HOME_PAGE);
                }

                break;
            case R.id.tv_delete:
                // Delete order matters: the item is dropped from the shown list, the cache list
                // and the draft store before the progress holder and feed are redrawn. The event
                // is posted last so other screens drop the same content id.
                if(data instanceof BaseMultiTypeBean){
                    String contenId = ((BaseMultiTypeBean) data).getContentId();
                    getPresenter().removeFeedItem(datas,contenId);
                    getPresenter().removeCacheItem(getPresenter().getCacheList(),contenId);
                    getPresenter().deleteUploadDraft(contenId);
                    uploadProgressHolder();
                    refreshFeedData();
                    EventBus.getDefault().post(new UploadDataDeleteEvent(contenId, 1));
                }
                break;
            case R.id.card_view_guide:
                stayGuideClick(data) ;
                break;
            case R.id.card_view_left:
                startPublishLifeFromRecommand(data, 0);
                break;
            case R.id.card_view_middle:
                startPublishLifeFromRecommand(data, 1);
                break;
            case R.id.card_view_right:
                startPublishLifeFromRecommand(data, 2);
                break;
            case R.id.item_content_tv:
                jumpItemTo(data, positon);
                break;
            case R.id.photo_list_card_view:
                LogUtil.error("HomeFragmentNew","照片集列表每条点击事件:"+positon);
                if(data instanceof GrowthGroupPhotoBean){
                    GrowthGroupPhotoBean bean = (GrowthGroupPhotoBean) data;
                    // Photo-set list items publish as non-resident with guide type "14".
                    gotoPublishLifeRecord(false, bean.getGrowthId(), bean.getName(),
                            FeedDisplayUtils.getPhotoPaths(bean), "14");
                }
                break;
            case R.id.im_video:
            case R.id.im_play:
                clickPlayVideoView(positon, data);
                break;
            case R.id.ll_progress:
                LogUtil.error("HomeFragmentNew","点击上传进度条....");
                DraftBoxActivity.start(getParentActivity());
                break;
            case R.id.ic_audio_play:
            case R.id.ll_play_text:
                onClickAudioPlay(view, holder, data, positon);
                break;
            case R.id.ll_new_msg:
                onNewMsgClick(view, data, positon);
                break;
            case R.id.ll_task_text:
            case R.id.ll_task_audio:
            case R.id.ll_task_image:
            case R.id.ll_task_video:
                // Every task variant (text, audio, image, video) opens the same feed jump for its
                // row.
                JumpUtils.jumpFeed(getParentActivity() ,data);
                break;
        }
    }

    public void stayGuideClick(BaseTypeBean baseTypeBean){
        //如果是照片卡片
        if(baseTypeBean instanceof GrowthGroupPhotoBean){
            GrowthGroupPhotoBean temp = (GrowthGroupPhotoBean)baseTypeBean;

            //处理埋点
            PhotoGuideTracker.clickPhotoGuide(temp);

            // View type 32 opens publishing as a resident guide, and 40 opens the camera with the
            // card's type. All other view types ignore the click.
            switch (temp.getViewType()){
                case 32:
                    gotoPublishLifeRecord(true, temp.getGrowthId(), temp.getName(),
                            FeedDisplayUtils.getPhotoPaths(temp), PhotoGuideTracker.getPhotoTypeCode(false,temp.getType()));
                    break;

                case 40:
                    //常驻引导跳录像
                    startRecord(temp.getType());
                    break;
                default:
                    break;
            }
        }else if(baseTypeBean instanceof GrowthUpOperationBean){
            GrowthUpOperationBean temp = (GrowthUpOperationBean)baseTypeBean;
            if(!CollectionUtils.isEmpty(temp.getGuides())){
                // Only the first guide is used. Its link jumps only when the link type is 4, and
                // other types do nothing.
                GrowthUpOperationBean.Guide guide = (GrowthUpOperationBean.Guide)temp.getGuides().get(0);
                if(guide != null){
                    GrowthUpOperationBean.Link link = guide.getLink();
                    if(link != null) {
                        switch (link.getType()){
                            case 4:
                                JumpUtils.jump((Activity) getParentActivity(), link.getUrl(), (JumpListener) null);
                                PhotoGuideTracker.trackPhotoGuideClick(PhotoGuideTracker.getPhotoTypeCode(false, 11));
                                break;
                        }
                    }
                }
            }
        }
    }

    private void startPublishLifeFromRecommand(BaseTypeBean data, int clickType) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("guidetype", "6");
        EventTracker.onEvent("53_03_photoguide", DataParserUtil.toJson(map));
        setPathBean();
        if(data instanceof HomeRecomUploadBean){
            HomeRecomUploadBean temp = (HomeRecomUploadBean)data;
            // clickType is 0, 1 or 2 for the left, middle and right card. A card list shorter than
            // the tapped index is ignored instead of throwing.
            if(temp.getList() != null && (clickType >= 0 && clickType < temp.getList().size())){
                // The cast assumes every entry in the recommendation list is a
                // GrowthGroupPhotoBean.
                GrowthGroupPhotoBean item = (GrowthGroupPhotoBean) temp.getList().get(clickType);
                if(item != null){
                    PhotoGuideTracker.trackPhotoGuideClick("13");
                    gotoPublishLifeRecord(false, item.getGrowthId(), item.getName(),
                            FeedDisplayUtils.getPhotoPaths(item), "13");
                }
            }

        }

    }

    /**
     * Thin pass-through. guideType is the tracking code, such as "13" from recommendation cards
     * and "14" from the photo-set list.
     */
    public void gotoPublishLifeRecord(boolean isResident, long groupId, String groupName, ArrayList<String> paths, String guideType) {
        LogUtil.info("HomeFragmentNew", "跳转发布印记,常驻引导："+isResident+";id:"+groupId);
        UploadLifeRecordActivity.startUploadPictrueGroup(getParentActivity(),isResident,paths,groupId, groupName,guideType);
    }
}
