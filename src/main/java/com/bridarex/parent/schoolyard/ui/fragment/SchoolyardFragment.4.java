package com.bridarex.parent.schoolyard.ui.fragment;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import com.bridarex.R;
import com.bridarex.base.User.UserContract;
import com.bridarex.msg.MsgContract;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.bean.FeedBaseMultiTypeBean;
import com.bridarex.parent.bean.FeedTitleBean;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.bean.NewMsgBean;
import com.bridarex.parent.bean.RemindTeacherPublishRecordBean;
import com.bridarex.parent.common.jump.JumpUtils;
import com.bridarex.parent.download.contract.VideoDownLoadContract;
import com.bridarex.parent.home.inter.RefreshSateAble;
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
import com.bridarex.parent.schoolyard.statistics.SchoolStatistics;
import com.bridarex.parent.schoolyard.ui.NoticeFloatingView;
import com.bridarex.parent.schoolyard.ui.adapter.FeedMultiViewTypeAdapter;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.utils.AdFeedbackDialog;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.utils.Download.DownloadTask;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.szyad.bean.AdFeedbackBean;
import com.quatevex.szyad.bean.AdFeedbackItem;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.stats.AdStatisticsReporter;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.utils.UiToastUtils;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.statusLayout.StatusLayoutManager;
import com.quatevex.uicommon.bean.BaseTypeBean;
import java.util.ArrayList;
import java.util.List;

/**
 * 园地
 */
public class SchoolyardFragment extends BaseParentFragment<SchoolyardPresenter> implements DrawerLayout.DrawerListener,
        UserContract.BabyLatestJoinSchoolInfoView,MsgContract.MsgHomeView,MsgContract.MsgSchoolView,
        VideoDownLoadContract.IVideoDownLoadView<DownloadTask>, AdUserFeedbackListener,SchoolyardContract.ISchoolyardView,
        OnAttendanceBabyListener<BaseTypeBean>,OnDeleteCommentListener,OnLikeListener,OnModuleItemClickListener<ModelInfo>,
        OnMorePicListener,OnMultiStateViewClickListener,OnPageListener,OnShowPhotoListener,SchoolBannerPagerListener,
        FunModelContract.FavoritesView,IHandlerMessage,SignalQueueInterface,InputMethodUtils.OnSoftKeyboardChangeListener,
        BaseRecyclerAdapter.OnItemChildHolderClickListener<BaseTypeBean, BaseViewHolder>,BaseRecyclerAdapter.OnItemHolderClickListener<BaseTypeBean,BaseViewHolder>{

    @Bind(R.ViewIds.recyclerView)
    RecyclerView mRecycleView;
    @Bind(R.ViewIds.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.ViewIds.view_notice_floating)
    NoticeFloatingView viewNoticeFloating;

    private FeedMultiViewTypeAdapter<BaseTypeBean> mSchoolyardAdapter;//园地适配器
    private List<BaseTypeBean> datas = new ArrayList<>();
    private NewMsgBean newMsgBean;
    private FunModelBean mFunModelBean;
    private HeadBannerBean mHeadBannerBean;
    private FeedTitleBean mFeedTitleBean;
    private boolean bannerRequestReturn;
    private boolean feedRequestReturn;
    private boolean hasBanner;


    RefreshSateAble mRefreshListener;
    private CommonHandler commonHandler;
    private boolean isOnlySeeTeacherPublic = false ;
    private boolean isReportOpenFilter = false;
    private RemindTeacherPublishRecordBean teacherPublishRecordBean;
    private String videoTipsUrl;

    /**
     * 标题放在已有的头部模块之后，列表中已有标题时不再添加
     */
    private boolean addFeedTitle(FeedTitleBean bean){
        if(bean!=null){
            int index = 0;
            // All three header beans are present, so the title goes after them at position 3.
            if(mHeadBannerBean!=null && mFunModelBean!=null && newMsgBean!=null){
                index = 3;
            }else if((mHeadBannerBean!=null && mFunModelBean!= null) ||
                    (mHeadBannerBean!=null && newMsgBean !=null) ||
                    (mFunModelBean != null && newMsgBean!=null)){
                index = 2;
            }else if(mHeadBannerBean!=null || mFunModelBean!=null || newMsgBean != null){
                index = 1;
            }
            int position = getFeedTitlePosition();
            // -1 means no title row yet. This keeps a second title from being inserted on every
            // update.
            if(position == -1){
                datas.add(index,bean);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onGetFeedData(boolean isRefresh, List<BaseTypeBean> feedBean, int totalCount) {
        refreshComplete();
        feedRequestReturn = true;
        isWillShowSchoolGuide();
        // A refresh resets the module page to 0 and drops the old feed rows before new ones are
        // appended. Header rows are not part of that clearing.
        if(isRefresh){
            if(mFunModelBean!=null){
                mFunModelBean.setPage(0);
            }
            clearFeedList(false);
            // No feed at all on the server, so the remind-teacher row is removed and load-more is
            // closed.
            if(totalCount<=0) {
                clearRemindTeacherItem();
                loadMoreEnd();
            }else{
                mSmartRefreshLayout.setNoMoreData(false);
                mSmartRefreshLayout.setEnableLoadMore(true);
            }
        }

        if(feedBean!=null && feedBean.size()>0){
            hideStatusLayout();
            removeExceptionHolder();
            int datasSize = datas.size();
            datas.addAll(feedBean);
            notifyAllDataChanged();

            //更新时间和开关
            updateFeedTitle(isOnlySeeTeacherPublic?1:0);

            // Posts message -10 with a 100 ms delay. Nothing is posted while the handler is null.
            if(commonHandler!=null)
                commonHandler.sendEmptyMessageDelayed(-10 , 100L);
            LogUtil.error("dbg","dbg onGetFeedData() end");
            onRefreshComplete();
            updateDecorationPos();
        }else{
            // Empty result but the list is not empty. If feed items are already shown, this was a
            // load-more that found nothing. Otherwise only header rows remain, and a placeholder
            // row is shown under the title.
            if(datas.size()>0){
                if(FeedDisplayUtils.containsMultiTypeBean(datas)){
                    UiToastUtils.showShortRes(R.string.messagedetail_nomoremsg);
                    loadMoreEnd();
                }else{
                    //更新时间和开关
                    if(isOnlySeeTeacherPublic){
                        updateFeedTitle(1);
                        setNoCommonViewHolder(2,getResources().getString(R.string.nodata_text));
                    }else{
                        updateFeedTitle(2);
                        setNoCommonViewHolder(2);
                    }
                }
                hideStatusLayout();
            }else{
                // Nothing at all in the list, so the whole page shows the empty layout instead of
                // a placeholder row.
                showEmptyLayout();
            }
            mSchoolyardAdapter.notifyDataSetChanged();
        }
    }


    public void updateFeedTitle(int open){
        // The title bean is created once and reused, so later updates reach the same row already
        // in the list.
        if(mFeedTitleBean==null){
            mFeedTitleBean = new FeedTitleBean();
        }
        // The update time is 0 while the list holds no feed items, and the current time otherwise.
        if(!FeedDisplayUtils.containsMultiTypeBean(datas)) {
            mFeedTitleBean.setUpdateTime(0l);
        }else{
            mFeedTitleBean.setUpdateTime(System.currentTimeMillis());
        }
        mFeedTitleBean.setOpenStatus(open);
        addFeedTitle(mFeedTitleBean);

        int position = getFeedTitlePosition();
        // Runs after addFeedTitle, so the title row exists and its position is current.
        notifyItemDataByPos(position);
    }

    @Override
    public StatusLayoutManager.StatusLayoutBuilder buildCustomStatusLayoutView(StatusLayoutManager.StatusLayoutBuilder builder) {

        return testBuildErrorID(builder);
    }


    private StatusLayoutManager.StatusLayoutBuilder testBuildErrorID(StatusLayoutManager.StatusLayoutBuilder statusLayoutBuilder) {
        statusLayoutBuilder.setEmptyText(getString(R.string.multiview_empty));
        return statusLayoutBuilder;
    }

    private void notifyAllDataChanged(){
        mSchoolyardAdapter.setData(datas);
    }

    private void notifyItemDataByPos(int pos){
        if(mRecycleView!=null) {
            try {
                // Skipped while RecyclerView is computing a layout, because notifying then throws
                // IllegalStateException. Any other exception is only printed, so a failed
                // single-row refresh never crashes the page.
                if (!mRecycleView.isComputingLayout())
                    mSchoolyardAdapter.notifyItemChanged(pos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyRangeData(int start,int itemCount){
        mSchoolyardAdapter.notifyItemRangeChanged(start,itemCount);
    }


    @Override
    public void onGetBannerError(int statusCode, String statueMsg) {
        // Marks the banner request as finished even on failure, so the guide check can go ahead.
        bannerRequestReturn = true;
        isWillShowSchoolGuide();
        hasBanner = false;
        onRefreshComplete();
    }

    @Override
    public void onGetFeedError(boolean isRefresh,int statusCode, String statueMsg,boolean isServerError) {
        onHandleError(statusCode,statueMsg,isServerError);
        onRefreshComplete();
    }

    private void onRefreshComplete(){
        if(mRefreshListener!=null){
            mRefreshListener.onRefreshComplete(0);
        }
    }

    public void onHandleError(int statusCode, String statueMsg,boolean isServerError) {
        hideStatusLayout();
        refreshComplete();
        removeExceptionHolder();
        UiToastUtils.showShort(statueMsg);
        // Not a server error: a placeholder row of kind 0 is shown and the locally stored feed is
        // loaded instead.
        if (!isServerError) {
            setNoCommonViewHolder(0);
            getPresenter().getSchoolFeedLocalData();

        } else {
            switch (statusCode) {
                // Status 4: if rows exist but none are feed items, only the placeholder row of
                // kind 3 is shown. The full network-error layout appears only when the list is
                // completely empty.
                case 4://网络异常
                    //请求过园地数据
                    if (datas.size() > 0) {
                        //判断非空说明网络已经加载过首页数据，展示提示语
                        if (!FeedDisplayUtils.containsMultiTypeBean(datas)) {
                            setNoCommonViewHolder(3);
                        }
                    } else {
                        //说明未请求过首页数据 显示网络异常
                        showNetErrorLayout();
                    }
                    break;
                default:
                    // Other server errors replace the list content with placeholder kind 1, but
                    // only when no feed items are shown. Loaded feed stays visible.
                    if (!FeedDisplayUtils.containsMultiTypeBean(datas)) {
                        clearFeedList(true);
                        setNoCommonViewHolder(1);
                    }
                    break;
            }
        }
    }

    @Override
    public void onGetMsgCountData(NewMsgBean bean) {
        // A null bean or a count of 0 removes the new-message row.
        if(bean!=null && bean.getCount() >0){
            if(newMsgBean==null){
                newMsgBean= new NewMsgBean();
            }else if(bean.equals(newMsgBean)) return;

            // The row is added first and filled afterwards. The list holds this same object, so
            // the copied fields show up on the next bind.
            boolean is = addNewMsg(newMsgBean);
            newMsgBean.setCount(bean.getCount());
            newMsgBean.setUserId(bean.getUserId());
            newMsgBean.setUserName(bean.getUserName());
            newMsgBean.setWxName(bean.getWxName());
            newMsgBean.setUserPic(bean.getUserPic());

            if(is) {
                SchoolStatistics.reportCommunityNewsShow(StatisticsEventKeys.SCHOOL);
                // A new row shifts every row after it, so the range from its position to the end
                // is refreshed.
                notifyRangeData(getNewMsgPosition(),datas.size()-getNewMsgPosition());
            }
            else notifyItemDataByPos(getNewMsgPosition());


        }else{
            if(newMsgBean!=null){
                mSchoolyardAdapter.remove(getNewMsgPosition());
                // Nulled after removal, because addFeedTitle counts header rows by whether these
                // fields are non-null.
                newMsgBean = null;
            }
        }
        updateDecorationPos();

    }

    @Override
    public void onGetMsgCountError(int statusCode, String statueMsg) {

    }

    @Override
    public void onGetFunModelData(List<ModelInfo> beans) {
        if(beans!=null && beans.size() >0){
            hideStatusLayout();
            refreshComplete();

            if(mFunModelBean==null){
                mFunModelBean= new FunModelBean();
            }
            boolean is = addFunModel(mFunModelBean);
            mFunModelBean.setList(beans);

            if(is) {
                // Added at position 0, so the whole list is refreshed. Otherwise only the rows
                // from the module row to the end are refreshed.
                if(getFunModelPosition() == 0) {
                    mSchoolyardAdapter.notifyDataSetChanged();
                }else{
                    notifyRangeData(getFunModelPosition(),datas.size()-getFunModelPosition());
                }
            }else{
                notifyItemDataByPos(getFunModelPosition());
            }

        }else{
            if(mFunModelBean!=null){
                mSchoolyardAdapter.remove(getFunModelPosition());
                // Nulled after removal, so the title index computed in addFeedTitle stays in step
                // with the list.
                mFunModelBean = null;
            }
        }
        updateDecorationPos();
    }

    @Override
    public void onGetPayUrlData(String url) {
        // An empty or null URL opens nothing.
        if(!TextUtils.isEmpty(url)) {
            DSParamBean dsParamBean = new DSParamBean(url,"","",false);
            DSBridgeWebApiActivity.start(getActivity(),dsParamBean);
        }
    }

    @Override
    public void onReportResult(String msg) {
        hideProgressDialog();
        UiToastUtils.showShort(msg);
    }

    //--------------------------------提醒老师-----------------------------------------
    @Override
    public void onLoadRemindTeacherDataSuccess(RemindTeacherPublishRecordBean teacherPublishRecordBean) {
        LogUtil.error("SchoolyardFragment","提醒老师 获取数据 接口： - 成功 -" + teacherPublishRecordBean);
        setRemindTeacherHolder(teacherPublishRecordBean);
    }

    @Override
    public void onLoadRemindTeacherDataFail(int statusCode, String msg) {
        LogUtil.error("SchoolyardFragment","提醒老师 获取数据 接口： - 失败 -" + statusCode);
    }

    @Override
    public void onLoadGiveTeacherScoreSuccess(int style) {
        LogUtil.error("SchoolyardFragment","提醒老师 赠送积分 接口： - 成功");
        int integralNum = 0;
        // The points come from the field, not from the bean passed to
        // onLoadRemindTeacherDataSuccess. The toast shows 0 while the field is null.
        if(teacherPublishRecordBean!=null){
            integralNum = teacherPublishRecordBean.getIntegral();
        }
        UiToastUtils.showShort(String.format(getParentActivity().getResources().getString(R.string.give_score_succ),integralNum));
        SchoolStatistics.reportIntegralGiveSuccess(style);
    }

    @Override
    public void onLoadGiveTeacherScoreFail(int style, int statusCode, String msg) {
        LogUtil.error("SchoolyardFragment","提醒老师 赠送积分 接口： - 失败 -" + statusCode);
        // No failure toast for status 10004, but the failure is still reported.
        if(statusCode!=10004)
            UiToastUtils.showShortRes(R.string.give_score_fail);
        SchoolStatistics.reportIntegralGiveFail(style);
    }

    @Override
    public void onSetVideoPlayUrl(String url) {
        hideProgressDialog();
        if(TextUtils.isEmpty(url)){
            ToastUtils.showToast("播放失败，请重试");
        }else{
            // The URL is kept so it can be played again later.
            videoTipsUrl = url;
            playVideoOnLine(url);
        }
    }

    @Override
    public void showNoticeFloating(NoticeMsg noticeMsg) {
        viewNoticeFloating.setVisibility(View.VISIBLE);
        viewNoticeFloating.setExtData(noticeMsg);
        viewNoticeFloating.setTitle(noticeMsg.getMsgTitle());
        viewNoticeFloating.setDes(noticeMsg.getSummary());

    }

    @Override
    public void hideNoticeFloating() {
        // Extra data is cleared together with hiding, so a hidden view holds no stale notice.
        viewNoticeFloating.setExtData(null);
        viewNoticeFloating.setVisibility(View.GONE);
    }

    @Override
    public void onItemChildClick(BaseViewHolder holder, BaseTypeBean data, View childView, int position) {
        // Page path info is updated before any click is dispatched, so the following statistics
        // see the feed page.
        PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(),StatisticsEventKeys.SCHOOL,"","feed","1");

        switch (childView.getId()){
            case R.ViewIds.iv_avatar:
            case R.ViewIds.tv_nickname:
                onAvatarClick(data,position);
                break;
            case R.ViewIds.tv_share:
                shareCourseClick(childView,data);
                break;
            case R.ViewIds.ic_delad:
                AdvBean adBean = null;
                // Only advert rows open the feedback dialog. Other data under this id is ignored.
                if (data instanceof AdvBean) {
                    adBean = (AdvBean)data;
                }
                if (adBean!=null) {
                    AdStatisticsReporter.reportEvent("adv_cross_click", AdStatisticsReporter.toFeedbackJson(adBean),"",1024);
                    AdFeedbackBean adFeedbackBean = new AdFeedbackBean();
                    List<AdFeedbackItem> adImageList = new ArrayList<>();
                    String title = "";
                    if(adBean!=null && adBean.getAds()!=null && adBean.getAds().getContent()!=null) {
                        // The title stays "" when the advert text is blank. Each image URL becomes
                        // its own feedback item.
                        if(!StringUtils2.isBlank(adBean.getAds().getContent().getContent()))
                        title = adBean.getAds().getContent().getContent();
                        ArrayList<String> imagesList = adBean.getAds().getContent().getImages();
                        if(imagesList!=null && imagesList.size()>0){
                            for (String imageUrl:imagesList){
                                AdFeedbackItem adFeedbackItem = new AdFeedbackItem();
                                adFeedbackItem.setImageUrl(imageUrl);
                                adImageList.add(adFeedbackItem);
                            }
                        }
                    }
                    adFeedbackBean.setAdTitle(title);
                    adFeedbackBean.setAdImageList(adImageList);
                    // The row position is passed so the feedback callback can act on this row.
                    AdFeedbackDialog adFeedbackDialog = new AdFeedbackDialog(getActivity(), this, position,adFeedbackBean,adBean);
                    adFeedbackDialog.showFeedbackDialog();
                }

                break;
            case R.ViewIds.iv_like:
                onLikeClick(holder,childView,data,position);
                break;
            case R.ViewIds.iv_comment:
                onCommentClick(holder, childView, data, position);
                break;
            case R.ViewIds.iv_share:
                onShareClick(childView,data,position);
                break;
            case R.ViewIds.tv_switch:
            case R.ViewIds.iv_switch:
                // 切换查看所有的动态还是只看老师发布的，并且刷新列表
                isOnlySeeTeacherPublic = !isOnlySeeTeacherPublic;
                // Opening the filter is reported only once per fragment instance, however often it
                // is toggled.
                if(isOnlySeeTeacherPublic && !isReportOpenFilter) {
                    SchoolStatistics.reportOpenFilterButton();
                    isReportOpenFilter = true;
                }
                // The title switch state is updated before the list is reloaded with the new
                // filter.
                updateFeedTitle(isOnlySeeTeacherPublic?1:0);

                updateList(true);
                break;
            case R.ViewIds.item_content_tv:
                jumpItemTo(data,position);
                break;
            case R.ViewIds.tv_reminding:
                showRemindTeacherDialog(1);
                break;
            case R.ViewIds.tv_remind_teacher:
                showRemindTeacherDialog(2);
                break;


            //人脸识别
            case R.ViewIds.layout_face_result:
                // Needs a feed item with content, because the jump takes its id and images.
                if(data instanceof FeedBaseMultiTypeBean){
                    FeedBaseMultiTypeBean typeBean = (FeedBaseMultiTypeBean)data;
                    if(typeBean.getContent()!=null) {
                        JumpUtils.jumpFaceResult(getParentActivity(), typeBean.getContentId(), typeBean.getContent().getImages());
                    }
                }
                break;

            case R.ViewIds.im_video:
            case R.ViewIds.im_play:
                onClickVideoView(childView,data,position);
                break;

            case R.ViewIds.ic_audio_play:
            case R.ViewIds.ll_play_text:
                onClickAudioPlay(childView,holder,data,position);
                break;

            case R.ViewIds.iv_best_class:
            case R.ViewIds.iv_class_star:
            case R.ViewIds.iv_pic:
                showOnePic(data);
                break;

            case R.ViewIds.iv_pk_best:
            case R.ViewIds.iv_pk_classtar:
                onBasePkImgClick(childView,data,position);
                break;


            case R.ViewIds.pk_msg_tv_best:
            case R.ViewIds.pk_msg_tv_classtar:
                onBasePkMsgClick(childView,data,position);
                break;

            case R.ViewIds.ll_h5_article:
            case R.ViewIds.ll_h5_share:
            case R.ViewIds.fl_course_share:
            case R.ViewIds.ll_task_audio:
            case R.ViewIds.ll_task_image:
            case R.ViewIds.ll_task_text:
            case R.ViewIds.ll_task_video:
                JumpUtils.jumpFeed(getParentActivity(),data);
                break;

            case R.ViewIds.ll_new_msg:
                onNewMsgClick(childView,data,position);
                break;

            default:
                break;
        }


    }

}
