package com.bridarex.parent.home.ui.fragment;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.User.UserContract;
import com.bridarex.model.BabyJoinSchoolLatestInfo;
import com.bridarex.msg.MsgContract;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.download.contract.VideoDownLoadContract;
import com.bridarex.parent.event.LikeCommentEvent;
import com.bridarex.parent.home.presenter.GrowthUpPresenter;
import com.bridarex.parent.home.presenter.TabHomePresenter;
import com.bridarex.parent.home.statistics.HomeStatistics;
import com.bridarex.parent.home.bean.BrandProgressBean;
import com.bridarex.parent.home.bean.GrowthUpOperationBean;
import com.bridarex.parent.home.bean.HomePhotoTipBean;
import com.bridarex.parent.home.bean.HomeRecomUploadBean;
import com.bridarex.parent.home.contract.GrowthUpContract;
import com.bridarex.parent.home.contract.TabHomeContract;
import com.bridarex.parent.home.db.GrowthGroupPhotoBean;
import com.bridarex.parent.home.inter.GuidHintListener;
import com.bridarex.parent.home.inter.OnChildClickListener;
import com.bridarex.parent.home.ui.view.HomeHeadView;
import com.bridarex.parent.inter.AdUserFeedbackListener;
import com.bridarex.parent.media.bean.ReportUtilsBeanNew;
import com.bridarex.parent.media.util.MoreActionDialogHelper;
import com.bridarex.parent.media.view.CopyDeleReportPopup;
import com.bridarex.parent.schoolyard.inter.OnDeleteCommentListener;
import com.bridarex.parent.schoolyard.inter.OnHomeValueClickListener;
import com.bridarex.parent.schoolyard.inter.OnLikeListener;
import com.bridarex.parent.schoolyard.inter.OnMorePicListener;
import com.bridarex.parent.schoolyard.inter.OnMultiStateViewClickListener;
import com.bridarex.parent.schoolyard.inter.OnShowPhotoListener;
import com.bridarex.parent.schoolyard.statistics.SchoolStatistics;
import com.bridarex.parent.schoolyard.ui.adapter.FeedMultiViewTypeAdapter;
import com.bridarex.parent.statistical.StatisticalConstants;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.utils.CommonUtils;
import com.calvorix.view.tab.utils.UnreadMsgUtils;
import com.calvorix.view.tab.widget.MsgView;
import com.calvorix.wideget.BaseCommonDialog;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.check.AdTypeChecker;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.utils.UiToastUtils;
import com.quatevex.uicommon.bean.BaseTypeBean;
import java.util.ArrayList;
import java.util.List;

/**
 * Home tab fragment. Feed blocks are keyed by small numbers: 2 holds the operation bean, 3 the
 * upload guide, 4 the photo guide, 5 the recommend-upload bean, 6 brand progress, 9 the tip bean
 * and 10 the photo group list.
 */
public class TabHomeFragmentNew extends BaseParentFragment<TabHomePresenter> implements DrawerLayout.DrawerListener, View.OnClickListener,
		UserContract.BabyLatestJoinSchoolInfoView, UserContract.RecordLifeViewNew, UserContract.SchoolInfoView,
		MsgContract.MsgHomeView, VideoDownLoadContract.IVideoDownLoadView<DownloadTask>, GrowthUpContract.IView, TabHomeContract.IHomeView, GuidHintListener,
		OnChildClickListener, AdUserFeedbackListener, OnHomeValueClickListener, OnLikeListener, OnMorePicListener,
		OnMultiStateViewClickListener, OnShowPhotoListener, FunModelContract.FavoritesView,
		IHandlerMessage, SignalQueueInterface, InputMethodUtils.OnSoftKeyboardChangeListener,BaseRecyclerAdapter.OnItemChildHolderClickListener<BaseTypeBean,BaseViewHolder>,
		BaseRecyclerAdapter.OnItemHolderClickListener<BaseTypeBean,BaseViewHolder>{
	private CopyDeleReportPopup copyDeleReportPopup;
	private MoreActionDialogHelper mMoreActionDialogHelper;
	private TabHomePresenter tabHomePresenter;
	private FeedMultiViewTypeAdapter mHomeAdapter;
	@Bind(R.id.msgview_babyavart)
	MsgView mMsgviewBabyavart;
	private BrandProgressBean brandProgressBean;
	private GrowthUpPresenter growthUpPresenter;
	private List<BaseTypeBean> photoGroupList = new ArrayList<>();
	private HomePhotoTipBean photoTipBean;
	private LinearLayoutManager linearLayoutManager;
	private int currentPhotoPlayPos = 0;
	private HomeRecomUploadBean recommendUpBean;
	private GrowthUpOperationBean operationBean;
	private HomeHeadView homeHeadView;
	private int recyclerVisibleHeight;
	private int event_type_operation = 4;
	private HomeStatistics homeCount = new HomeStatistics();
	private void showRedDotToHead(){
		// Views are checked again inside the runnable because they can be released before it runs
		// on the UI thread.
		if(!isAdded() || null == mMsgviewBabyavart || null == homeHeadView)return;
		this.getParentActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (TabHomeFragmentNew.this.isAdded()) {
					boolean hasRedDot = false;
					List<BabyInfo> babyInfos = UserManager.getInstance().getBabyInfoList().getBabyinfolist();
					// The dot shows only when a baby other than the current one has unreadnum "1".
					// The current baby's own count never triggers it.
					for (int m = 0; m < babyInfos.size(); m++) {
						if (!UserManager.getInstance().getCurrentBaby().getStudentid().equalsIgnoreCase(babyInfos.get(m).getStudentid())
								&& "1".equalsIgnoreCase(babyInfos.get(m).getUnreadnum())) {
							hasRedDot = true;
							break;
						}
					}
					if(TabHomeFragmentNew.this.mMsgviewBabyavart == null || TabHomeFragmentNew.this.homeHeadView == null)return;
					if (hasRedDot) {
						homeHeadView.onVisibleRedTip(true);
						TabHomeFragmentNew.this.mMsgviewBabyavart.setVisibility(View.VISIBLE);
						UnreadMsgUtils.showUnreadCount(TabHomeFragmentNew.this.mMsgviewBabyavart, 0);
					} else {
						homeHeadView.onVisibleRedTip(false);
						TabHomeFragmentNew.this.mMsgviewBabyavart.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	public void onDeleteComments(View parentView, final BaseMultiTypeBean contentBean,
								 final ArticleCommentItem.CommentItem comment, final int position) {

		copyDeleReportPopup = new CopyDeleReportPopup(getParentActivity(),parentView);
		// The report entry is hidden when the comment's author is the logged-in user. A null
		// comment compares against "" and so is treated as someone else's.
		if(null != UserManager.getInstance().getUserInfo() && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserid()) && UserManager.getInstance().getUserInfo().getUserid().equals(comment != null?comment.getFromUserId():"")){
			copyDeleReportPopup.setReport(false);
		}else{
			copyDeleReportPopup.setReport(true);
		}

		int[] location = new int[2] ;
		parentView.getLocationOnScreen(location) ;
		int y = location[1];
		LogUtil.debug("HomeFragmentNew","onDeleteComments: y = " + y);
		// Offset 1 is used only for the first row (position 0 or less) whose view sits within 52dp
		// of the screen top. Every other case uses 0.
		if(position > 0){
			copyDeleReportPopup.setYOffset(0);
		}else{
			if(y < DisplayUtils.dpToPx(getParentActivity(),52.0F)){
				copyDeleReportPopup.setYOffset(1);
			}else{
				copyDeleReportPopup.setYOffset(0);
			}
		}
		copyDeleReportPopup.setListener(new CopyDeleReportPopup.OnCopyDeletReportContentListener() {
			@Override
			public void onCopyContent() {
				CommonUtils.copyToClipboard(getParentActivity(),comment.getContent());
			}
			@Override
			public void onDeletContent() {
				BaseCommonDialog dialog = new BaseCommonDialog(getParentActivity());
				dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
					@Override
					public void onRight() {
						deleteComment(contentBean, comment, position);
					}

					@Override
					public void onLeft() {

					}
				});
				dialog.show(getResources().getString(R.string.warm_prompt), getResources().getString(R.string.sure_delete_comment),
						"取消", "确认");
			}

			@Override
			public void onReportContent() {
				showReportDialog(comment.getFromUserId(), comment.getId(), contentBean.getContentId(), contentBean.getContentType());
			}

			@Override
			public void onDismiss() {
				// Clears the highlight on the comment row once the popup closes, whichever action
				// was taken.
				parentView.setBackgroundResource(R.color.transparent);
			}
		});
		copyDeleReportPopup.show();

	}

	private void deleteComment(final BaseMultiTypeBean contentBean, final ArticleCommentItem.CommentItem comment, int position) {
		if(null == tabHomePresenter)return;
		tabHomePresenter.deleteComment(contentBean, comment, new OnDeleteCommentListener() {
			@Override
			public void deleteCommentSuccess() {
				UmengStats.onEventParam(SBApplication.getInstance(), "ev_comment_delete_suc", "family");
				// A comment counts as a reply ("2") only when replyId is non-empty and not "0".
				// Otherwise it is reported as "1".
				String commentType = !TextUtils.isEmpty(comment.getReplyId()) && !"0".equals(comment.getReplyId()) ? "2" : "1";
				SchoolStatistics.reportCommentDeleteSuccess(contentBean.getContentId(), "growth", commentType, StatisticalConstants.HOME_TAB, "", "");
				notifyItemDataByPos(position);
				MessageUtil.post(new LikeCommentEvent(0, 2, 2, contentBean.getContentType(), contentBean.getContentId()));
			}

			@Override
			public void deleteCommentError(int errorCode, String errorMsg) {
				ToastUtils.showGlobalToast("评论删除失败！");
			}
		});
	}

	/**
	 * 获取宝贝最新的入学信息
	 * @param status
	 * @param msg
	 * @param bean
	 */
	@Override
	public void onGetBabyLatestJoinSchoolInfo(String status, String msg, BabyJoinSchoolLatestInfo bean) {
		hideProgressDialog();
		// "10000" is the only status that updates the current baby. Any other status shows the
		// server message instead.
		if ("10000".equals(status)) {
			if(bean != null) {
				UserManager.getInstance().getCurrentBaby().setVerifyid(bean.getVerifyId());
				UserManager.getInstance().getCurrentBaby().setVerifytitle(bean.getVerifyTitle());
			}
		} else {
			ToastUtils.showToast(getActivity(), msg);
		}
	}
	private void showReportDialog(final String from_user_id, final String id, final String content_id, final String content_type) {

		// The helper is created lazily and reused for later report dialogs.
		if (mMoreActionDialogHelper == null) {
			mMoreActionDialogHelper = new MoreActionDialogHelper(getParentActivity());
		}
		mMoreActionDialogHelper.showReportCommentDialog(new MoreActionDialogHelper.OnReportCommentListener() {
			@Override
			public void onReportItemClickListener(int index, List<ReportUtilsBeanNew.CommentBean> commentList) {
				try {
					if (!DeviceUtil.isActiveNetworkConnected(getParentActivity())) {
						UiToastUtils.show(getResources().getString(R.string.internet_error_comment));
						return;
					}
					// An index outside commentList sends nothing. A non-numeric content_type
					// throws inside the try, so no report is sent.
					if (index < commentList.size()) {
						showProgressDialog();
						int report_type = commentList.get(index).getReportType();
						String content = commentList.get(index).getReportText();
						tabHomePresenter.reportComment(from_user_id, id, content_id, Integer.valueOf(content_type).intValue(), report_type, content);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}
	public void addBrandProgress(){
		addOrReplaceBlockData(6, brandProgressBean);
	}

	public void refreshBrandProgress(int taskCount,int progress,int failCount){
		// The first call creates the bean and inserts block 6. Later calls update that same bean
		// in place and only redraw its row, if findItemIndex locates it (-1 means absent).
		if(updateProgressBean(taskCount,progress,failCount)){
			addBrandProgress();
		}else{
			if(null != getPresenter() && null != mHomeAdapter){
				int pos = getPresenter().findItemIndex(mHomeAdapter.getData());
				if(-1 != pos){
					notifyItemDataByPos(pos);
				}
			}
		}
	}

	/**
	 * Returns true only when the bean did not exist and was created by this call.
	 */
	public boolean updateProgressBean(int taskCount,int progress,int failCount){
		boolean isFistAdd = false;
		if(null == brandProgressBean){
			brandProgressBean = new BrandProgressBean();
			isFistAdd = true;
		}
		brandProgressBean.setTaskCount(taskCount);
		brandProgressBean.setProgress(progress);
		brandProgressBean.setUploadFialCount(failCount);
		return isFistAdd;
	}

	public void removeBrandProgress(){
		removeBlockData(6);
		// Dropping the bean makes the next refreshBrandProgress insert block 6 again.
		brandProgressBean = null;
	}

	public void addRecommendPhotoListData(List<GrowthGroupPhotoBean> contentBeans) {
		if (null == growthUpPresenter) {
			return;
		}
		removeBlockByShowType(10);
		refreshComplete();

		LogUtil.info("HomeFragmentNew","添加照片集：" + contentBeans.size() +
				";是否有下一页："  + growthUpPresenter.hasNextPage());
		if (!growthUpPresenter.hasNextPage()) {
			// With no further page, load-more is closed and a footer appended before this batch is
			// shown.
			loadMoreEnd((false));
			addFooterView();
		}
		String stayGuideTitle = growthUpPresenter.getStayGuideTitle();
		updateTips(growthUpPresenter.getStayGuideContent(), stayGuideTitle);
		// photoGroupList accumulates across pages and is never cleared here. Block 10 is replaced
		// with the whole list each time.
		photoGroupList.addAll(contentBeans);
		addOrReplaceBlockData(10, photoGroupList);
		setFeedTitleData();
	}
	private void updateTips(String content,String slogan){
		if(null == photoTipBean){
			photoTipBean = new HomePhotoTipBean();
		}
		photoTipBean.setGuideTips(content);
		photoTipBean.setGuideSlogan(slogan);
		addOrReplaceBlockData(9, photoTipBean);
	}

	public void addGuideUpload(int event_type,GrowthGroupPhotoBean bean){
		if(null == bean){
			removeBlockData(3);
		}else{
			// Upload guide, photo guide and recommend upload are all suppressed while
			// operationBean is set.
			if(operationBean != null){
				LogUtil.error("HomeFragmentNew","有运营引导位，不显示立即上传！");
				return;
			}
			eventCount(event_type,bean.getType());
			removeBlockByShowType(3);
			addOrReplaceBlockData(3,bean);

		}
	}

	public void addOperationAct(GrowthUpOperationBean bean){
		if(null == bean){
			removeBlockData(2);
		}else{
			eventCount(event_type_operation, 11);
			removeBlockByShowType(2);
			addOrReplaceBlockData(2,bean);

		}
	}

	public void addGuideTakePic(int event_type,GrowthGroupPhotoBean bean){
		if(null == bean){
			removeBlockData(4);
		}else{
			if(operationBean != null){
				LogUtil.error("HomeFragmentNew","有运营引导位，不显示立即拍照！");
				return;
			}
			eventCount(event_type,bean.getType());
			removeBlockByShowType(4);
			addOrReplaceBlockData(4,bean);
		}
	}

	public void addRecommendUpload(int event_type, int photoGroupNum, List<GrowthGroupPhotoBean> contentBeans){

		// At least 3 photos are needed. A null, empty or shorter list removes block 5 instead.
		if (CollectionUtils.isEmpty(contentBeans) || contentBeans.size() < 3) {
			removeBlockByShowType(5);
			removeBlockData(5);
			LogUtil.error("HomeFragmentNew","不能显示推荐上传！");
			return;
		}
		if(operationBean != null){
			LogUtil.error("HomeFragmentNew","有运营引导位，不显示推荐上传！");
			return;
		}
		if(null == growthUpPresenter)return;
		eventCount(event_type,0);
		removeBlockByShowType(5);
		// The power tip is read only when the bean is first created. Later calls refresh just the
		// list, red point and group count.
		if(null == recommendUpBean){
			recommendUpBean = new HomeRecomUploadBean();
			String guide_button = growthUpPresenter.getStayGuideButton();
			recommendUpBean.setPowerTip(guide_button);
		}
		boolean hasPhotoGroup = growthUpPresenter.hasPhotoGroup();
		recommendUpBean.setList(contentBeans);
		recommendUpBean.setRedPoint(hasPhotoGroup);
		recommendUpBean.setPhotoGroupNum(photoGroupNum);
		addOrReplaceBlockData(5,recommendUpBean);
		if(null != mHomeAdapter){
			mHomeAdapter.startChangePlay();
		}
	}
	public void changePhotoPlayPos(int playPos) {
		LogUtil.info("HomeFragmentNew","changePhotoPlayPos currentPhotoPlayPos = " + this.currentPhotoPlayPos + ",playPos = " + playPos);
		if (null == mHomeAdapter) {
			return;
		}
		// Negative positions are clamped to 0.
		if(playPos < 0)playPos = 0;
		// The flag on the old position is cleared before the new one is set, so at most one group
		// is marked playing. If playPos holds no GrowthGroupPhotoBean, the old one stays cleared
		// and currentPhotoPlayPos is unchanged.
		if(this.currentPhotoPlayPos >= 0 && this.currentPhotoPlayPos < photoGroupList.size()){
			BaseTypeBean typeBean = photoGroupList.get(this.currentPhotoPlayPos);
			if(typeBean instanceof GrowthGroupPhotoBean){
				((GrowthGroupPhotoBean)typeBean).setPhotoPlay(false);
				mHomeAdapter.notifyDataSetChanged();
			}
		}
		if(playPos >= 0 && playPos < photoGroupList.size()){
			BaseTypeBean typeBean = photoGroupList.get(playPos);
			if(typeBean instanceof GrowthGroupPhotoBean){
				this.currentPhotoPlayPos = playPos;
				((GrowthGroupPhotoBean)typeBean).setPhotoPlay(true);
				mHomeAdapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * Only the first and last visible items can be partly hidden, so only they go through
	 * checkItemView. Items strictly between them are fully visible and are exposed without a
	 * height test.
	 */
	private void checkRecycleViewScroll(){
		if(null == linearLayoutManager)return;
		recyclerVisibleHeight = linearLayoutManager.getHeight();
		int startPos = linearLayoutManager.findFirstVisibleItemPosition();
		checkItemView(startPos,0);
		recordFeedShow(startPos);
		int endPos = linearLayoutManager.findLastVisibleItemPosition();
		checkItemView(endPos,recyclerVisibleHeight);
		recordFeedShow(endPos);
		for(int i = startPos + 1;i<endPos;i++){
			recordFeedShow(i);
			if(advNeedExposure(i)){
				// Ads from platform 8 or 10 use delayed exposure. Other ads are marked exposed at
				// once.
				if(isGdtPlatform(i)){
					adDelayedExpoesed(i);
				}else{
					adNowExpoesed(i);
				}
			}
		}
	}

	/**
	 * pos is an adapter position starting at 1, so the data index is pos - 1. Ads and upload items
	 * are not counted. Others are keyed as contentType_contentId.
	 */
	public void recordFeedShow(int pos){
		if(null == mHomeAdapter || pos > mHomeAdapter.getData().size() || pos < 1)return;
		if(null == homeCount){
			homeCount = new HomeStatistics();
		}
		Object object = mHomeAdapter.getData().get(pos - 1);
		if("AD_DATA_TYPE".equals(((BaseTypeBean)object).getDataType())){
			return;
		}
		if( object instanceof  BaseMultiTypeBean){
			if(((BaseMultiTypeBean)object).isUploadContent()){
				return;
			}
			LogUtil.info("HomeFragmentNew","recordFeedShow()  " + (pos - 1));
			homeCount.reportFeedItem(((BaseMultiTypeBean)object).getContentType() + "_" + ((BaseMultiTypeBean)object).getContentId());
		}
	}

	/**
	 * parentY 0 means the item is the first visible one. Otherwise parentY is the list height and
	 * the item is the last visible one.
	 */
	private void checkItemView(int pos,int parentY){
		if (!advNeedExposure(pos))return;
		if(null == linearLayoutManager)return;
		if(isGdtPlatform(pos)){
			View itemPosView = linearLayoutManager.findViewByPosition(pos);
			if(null != itemPosView){
				int height = itemPosView.getHeight();
				int topY = (int)itemPosView.getY();
				if(parentY == 0){
					// For the top item, topY is negative when it is scrolled partly off, so topY +
					// height is the visible part. Example: height 200, topY -80 leaves 120
					// visible, at least half, so exposure is delayed.
					if((height >> 1) <= (topY + height)){
						adDelayedExpoesed(pos);
					}
				}else{
					// For the bottom item, the visible part is parentY - topY. Example: parentY
					// 1000, topY 900, height 200 gives 100, exactly half, so it counts.
					int showHeight = parentY - topY;
					if(showHeight >= (height >> 1)){
						adDelayedExpoesed(pos);
					}

				}
			}
		}else{
			adNowExpoesed(pos);
		}
	}
	/**
	 * pos value start 1, the data index is pos - 1
	 *
	 * @param pos 广告位置
	 * @return true 需要曝光
	 */
	public boolean advNeedExposure(int pos) {
		if (null == mHomeAdapter || pos > mHomeAdapter.getData().size() || pos < 1) return false;
		BaseTypeBean baseTypeBean = mHomeAdapter.getData().get(pos - 1);
		if ("AD_DATA_TYPE".equals(baseTypeBean.getDataType())) {
			return !((AdvBean) mHomeAdapter.getData().get(pos - 1)).isExposed();
		}
		return false;
	}

	/**
	 * No adapter null check and an unconditional AdvBean cast. Call this only after
	 * advNeedExposure(pos) returned true, which guarantees both.
	 */
	private boolean isGdtPlatform(int pos){
		if (pos > mHomeAdapter.getData().size() || pos < 1) return false;
		return AdTypeChecker.isPlatform8((AdvBean) mHomeAdapter.getData().get(pos - 1))||AdTypeChecker.isPlatform10((AdvBean)mHomeAdapter.getData().get(pos - 1));
	}
}
