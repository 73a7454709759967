/*
 * Shows a paged feed of articles and suggested users in a pull-to-refresh list, loaded through
 * ParentingPresenter with an extData cursor. onViewCreated wires the presenters, list and message
 * handlers, then starts the first refresh. Each page comes back through onParentingFollowFeed,
 * which replaces or appends adapter data depending on isLoadingMore. Item clicks arrive through
 * onClickItemView; the chosen item is kept in currentDealBean and currentDealPosition for the
 * later presenter callbacks. MessageCenter handlers patch cells in place when an article is
 * deleted, its premium flag changes, or a user's follow state changes.
 */
package com.bridarex.raisingchild.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.github.nukc.stateview.StateView;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.params.AppParams;
import com.bridarex.common.presenter.CommonModelContract;
import com.bridarex.common.presenter.CommonModelPresenter;
import com.bridarex.model.PersonalInfo;
import com.bridarex.model.UserIndexInfo;
import com.bridarex.modelex.FansList;
import com.bridarex.modelex.FollowInfo;
import com.bridarex.msg.MsgManager;
import com.bridarex.personal.presenter.PersonalContract;
import com.bridarex.personal.presenter.PersonalPresenter;
import com.bridarex.raisingchild.adapter.ParentingArticleAdapter;
import com.bridarex.raisingchild.model.AccessPermission;
import com.bridarex.raisingchild.model.FeedUserInfo;
import com.bridarex.raisingchild.model.ParentingArticleBean;
import com.bridarex.raisingchild.model.ParentingFeedInfo;
import com.bridarex.raisingchild.presenter.ParentingContract;
import com.bridarex.raisingchild.presenter.ParentingPresenter;
import com.bridarex.raisingchild.utils.ArticleUtils;
import com.bridarex.raisingchild.utils.MoreActionDialogHelper;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.bridarex.utils.LinkRouter;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.libszyadview.ad.bean.CoordinateBean;
import com.bridarex.parent.bean.NewUrlConfig;
import com.lorreza.ptr.mrecylerview.LRecyclerView;
import com.lorreza.ptr.mrecylerview.LRecyclerViewAdapter;
import com.lorreza.ptr.mrecylerview.LoadingFooter;
import com.lorreza.ptr.mrecylerview.FooterStateHelper;
import com.lorreza.ptr.mrecylerview.interfaces.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParentingHomeAttentionFragment extends ParentingHomepageBaseFragment
		implements CommonModelContract.ReportView,PersonalContract.PersonalView,ParentingContract.ChangeFollowRecView,
		ParentingContract.DeleteArticleView,ParentingContract.ItemClickView,ParentingContract.ParentingHomeFollowView,ParentingContract.PushExcellentArticleView{

	@Bind(R.id.view_reading_recycler)
	LRecyclerView viewReadingRecycler;

	@Bind(R.id.stateView)
	StateView mStateView;

	private BaseDialog mDelDialog;

	/**
	 * Position and bean of the last item acted on, written by the click handlers and read by
	 * onChangeFollowRec, onDeleteArticleInfo and onPushExcellentArticleInfo.
	 */
	private int currentDealPosition;
	private ParentingArticleBean currentDealBean;

	private MoreActionDialogHelper mMoreActionDialogHelper;
	private PersonalPresenter mPersonalPresenter;
	private CommonModelPresenter mCommonPresent;

	/**
	 * Paging cursor: reset to "" for a refresh, replaced by each page's extData on the "10000"
	 * branch and sent back unchanged on load-more retries.
	 */
	private String extData = "";
	private boolean hasMore = false;

	/**
	 * True between onViewCreated and onDestroyView; refreshPageInfo does nothing outside that
	 * window.
	 */
	private boolean hasCreate = false;
	/**
	 * Guards against overlapping refreshes: a second pull while a request is pending is ignored
	 * until onParentingFollowFeed clears the flag in its finally block.
	 */
	private boolean isRefresh;
	/**
	 * Selects append over replace in onParentingFollowFeed and enables the network-error footer.
	 */
	private boolean isLoadingMore;
	/**
	 * Starts at 10 and becomes the size of the latest non-empty refresh page, e.g. 8 after a first
	 * page of 8 feeds; it is passed to every FooterStateHelper call.
	 */
	private int pageSize = 10;

	private ParentingArticleAdapter parentingArticleAdapter;
	private ParentingPresenter parentingPresenter;

	@Override
	public boolean isNeedCountAutoPage() {
		return false;
	}

	public void refreshPageInfo() {
		// isRefresh is only set when a presenter exists, so a null presenter leaves the fragment
		// free to try again.
		if (hasCreate && !isRefresh) {
			extData = "";
			if (parentingPresenter != null){
				isRefresh = true;
				parentingPresenter.getParentingFollowFeed(extData);
			}
		}
	}

	@Override
	protected int setLayoutId() {
		return R.layout.fragment_parenting_suggested_reading;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onVisible() {
		super.onVisible();
		intoPage();
		// Passes 0 to MsgManager.updateAttentionMsg each time the page becomes visible.
		MsgManager.getInstance().updateAttentionMsg(0);
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LogUtil2.logInfo("szy_HomePage","ParentingHomeAttentionFragment   onViewCreated");
		// Order matters: initView builds the adapter with parentingPresenter, so the presenters
		// must exist first, and hasCreate must be true before refreshPageInfo.
		initDataPresenter();
		initView();
		initHandlerMessage();
		hasCreate = true;
		mStateView.showLoading();
		refreshPageInfo();
	}

	private void initDataPresenter() {
		parentingPresenter = new ParentingPresenter(mActivity);
		parentingPresenter.setParentingHomeFollowView(this);
		parentingPresenter.setItemClickView(this);
		parentingPresenter.setChangeFollowRecView(this);
		parentingPresenter.setPushExcellentArticleView(this);
		parentingPresenter.setDeleteArticleView(this);

		mPersonalPresenter = new PersonalPresenter(this, mActivity);

		mCommonPresent = new CommonModelPresenter(mActivity);
		mCommonPresent.setReportView(this);
	}

	private void initView() {
		mStateView.setEmptyResource(R.layout.view_empty_status);
		mStateView.setRetryResource(R.layout.view_retry_status);
		mStateView.setLoadingResource(R.layout.view_loading_status);
		mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
			@Override
			public void onRetryClick() {
				mStateView.showLoading();
				refreshPageInfo();
			}
		});

		// Reading the footer state prevents a second request while one is loading; without more
		// pages the footer only switches to TheEnd.
		viewReadingRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				LoadingFooter.State state = FooterStateHelper.getFooterState(viewReadingRecycler);
				if (state != LoadingFooter.State.Loading) {
					if (hasMore) {
						FooterStateHelper.setFooterState(mActivity, viewReadingRecycler, pageSize, LoadingFooter.State.Loading, null);
						isLoadingMore = true;
						parentingPresenter.getParentingFollowFeed(extData);
					} else {
						FooterStateHelper.setFooterState(mActivity, viewReadingRecycler, pageSize, LoadingFooter.State.TheEnd, null);
					}
				}
			}
		});

		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		viewReadingRecycler.setLayoutManager(manager);
		// The adapter receives the presenter, which routes item clicks back through the
		// ItemClickView set in initDataPresenter.
		parentingArticleAdapter = new ParentingArticleAdapter<>(this, parentingPresenter);
		LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(parentingArticleAdapter);
		viewReadingRecycler.setAdapter(lRecyclerViewAdapter);

	}

	private void initHandlerMessage() {
		// Each receiver is keyed by this fragment's toString. Only cells of type -1 or 0 are
		// compared by objId, and only the first match is changed before a single
		// notifyDataSetChanged.
		MessageCenter.register("change_pushexcellent_status", new MessageReceiver(this.toString()) {

			@Override
			public void onMessage(Map<String, Object> datas, Bundle params) {
				if (params == null) {
					return;
				}
				String objId = params.getString("objId");
				if (parentingArticleAdapter == null || TextUtils.isEmpty(objId)) {
					return;
				}
				ArrayList<ParentingArticleBean> articleBeanArrayList = parentingArticleAdapter.getAllDatas();
				if (articleBeanArrayList == null || articleBeanArrayList.isEmpty()) {
					return;
				}

				for (ParentingArticleBean articleBean : articleBeanArrayList) {
					if (articleBean.getCellType() != -1 && articleBean.getCellType() != 0) {
						continue;
					}
					if (objId.equalsIgnoreCase(articleBean.getObjId())) {
						articleBean.getAccess().setCanPremium("0");
						break;
					}
				}
				parentingArticleAdapter.notifyDataSetChanged();
			}
		});
		// The loop breaks right after remove, since continuing the for-each over the modified
		// ArrayList would throw ConcurrentModificationException.
		MessageCenter.register("delete_article_info", new MessageReceiver(this.toString()) {
			@Override
			public void onMessage(Map<String, Object> datas, Bundle params) {
				if (params == null) {
					return;
				}
				String objId = params.getString("objId");
				if (parentingArticleAdapter == null || TextUtils.isEmpty(objId)) {
					return;
				}
				ArrayList<ParentingArticleBean> articleBeanArrayList = parentingArticleAdapter.getAllDatas();
				if (articleBeanArrayList == null || articleBeanArrayList.isEmpty()) {
					return;
				}

				for (ParentingArticleBean articleBean : articleBeanArrayList) {
					if (articleBean.getCellType() != -1 && articleBean.getCellType() != 0) {
						continue;
					}
					if (objId.equalsIgnoreCase(articleBean.getObjId())) {
						articleBeanArrayList.remove(articleBean);
						break;
					}
				}
				parentingArticleAdapter.notifyDataSetChanged();
			}
		});
		MessageCenter.register("update_follow_user_status", new MessageReceiver(this.toString()) {
			@Override
			public void onMessage(Map<String, Object> datas, Bundle params) {
				if (params == null) {
					return;
				}
				String objId = params.getString("objId");
				String isUserFollow = params.getString("isUserFollow");
				changeListUserFollow(objId,isUserFollow);
			}
		});
	}


	/**
	 * Unlike the other handlers this does not stop at the first match: every article cell by the
	 * user and every matching FeedUserInfo inside type-2 cells is updated, then the adapter is
	 * notified once.
	 */
	private void changeListUserFollow(String userId, String isUserFollow) {
		if (parentingArticleAdapter == null || TextUtils.isEmpty(userId)) {
			return;
		}
		ArrayList<ParentingArticleBean> articleBeanArrayList = parentingArticleAdapter.getAllDatas();
		if (articleBeanArrayList == null || articleBeanArrayList.isEmpty()) {
			return;
		}

		for (ParentingArticleBean articleBean : articleBeanArrayList) {
			if (articleBean.getCellType() == -1 || articleBean.getCellType() == 0) {
				if (userId.equalsIgnoreCase(articleBean.getUid())) {
					// An unfollow ("0") also clears the cell's showMore flag; a follow leaves it
					// as it was.
					if ("0".equalsIgnoreCase(isUserFollow)){
						articleBean.setShowMore(false);
					}
					articleBean.setIsUserFollow(isUserFollow);
				}
			}
			if (articleBean.getCellType() == 2) {
				ArrayList<FeedUserInfo> userInfoArrayList = articleBean.getData();
				if (userInfoArrayList != null) {
					for (FeedUserInfo userInfo : userInfoArrayList) {
						if (userId.equalsIgnoreCase(userInfo.getUid())) {
							userInfo.setIsUserFollow(isUserFollow);
						}
					}
				}

			}
		}
		parentingArticleAdapter.notifyDataSetChanged();

	}


	/**
	 * Permissions come from the bean's access strings ("1" grants) when present; otherwise only
	 * delete is granted, and only to the author. isFollow is true when the author differs from the
	 * current user, e.g. uid "42" against the current user id "7" gives true.
	 */
	private void onClickMoreAction(int position, ParentingArticleBean articleBean) {
		currentDealPosition = position;
		currentDealBean = articleBean;

		if (mMoreActionDialogHelper == null){
			mMoreActionDialogHelper = new MoreActionDialogHelper(mActivity);
		}

		boolean canPremium = false;
		boolean canDelete = false;
		AccessPermission access = articleBean.getAccess();

		String userId = AppContext.getInstance().getUserInfo().getUserid();
		if (null != access){
			canPremium = "1".equalsIgnoreCase(access.getCanPremium());
			canDelete = "1".equalsIgnoreCase(access.getCanDelete());
		}else {
			canDelete = articleBean.getUid().equalsIgnoreCase(userId);
		}

		boolean isFollow = !(articleBean.getUid().equalsIgnoreCase(userId));

		mMoreActionDialogHelper.showMoreDialog(canPremium, isFollow, canDelete, new MoreActionDialogHelper.OnMoreListener() {
			@Override
			public void onMoreItemClickListener(int position, String title) {
				try {
					if ("".equals(title)) {
						showReportDialog(articleBean);
					} else if ("".equals(title)) {
						showLoading();
						parentingPresenter.pushExcellentArticleInfo(articleBean.getObjId());
					} else if ("".equals(title)) {
						showDelDialog(articleBean);
					}
				} catch (Exception ignore) {
					ignore.printStackTrace();
				}
			}
		});
	}

	/**
	 * Already followed ("1") asks for confirmation before unfollowing; any other value follows at
	 * once, with the result arriving in onFollowUser.
	 */
	private void onClickAttention(int position, FeedUserInfo userInfo) {
		currentDealPosition = position;
		boolean isFollow = userInfo != null && "1".equalsIgnoreCase(userInfo.getIsUserFollow());
		if (isFollow){
			showFollowDialog(position, userInfo);
		}else {
			showLoading();
			mPersonalPresenter.followUser(userInfo.getUid());
		}
	}

	/**
	 * Stores the batch cell so onChangeFollowRec can refill that same cell with the new
	 * recommendations.
	 */
	private void onClickBatch(int position, ParentingArticleBean articleBean) {
		currentDealPosition = position;
		currentDealBean = articleBean;
		showLoading();
		String trigger = "";
		parentingPresenter.getChangeFollowRec(trigger);
	}

	private void onClickItemData(int position, ParentingArticleBean articleBean){

		// The statistics event fires only for links of type "1" whose page is "22"; the link is
		// opened whatever its type.
		if (articleBean.getLink() != null && !TextUtils.isEmpty(articleBean.getLink().getType())) {
			if (articleBean.getLink().getType().equals("1") && !TextUtils.isEmpty(articleBean.getLink().getPage())) {
				if (articleBean.getLink().getPage().equals("22")) {
					StatisticsManager.getInstance().onEvent(
							StatisticsEvent.ITEM_CLICK, articleBean.getObjId());
				}
			}
		}
		LinkRouter.openLink(articleBean.getLink(), mActivity, -1);

		AppParams.getInstance().getParamsCache().put("order_point_source_id", "205");

	}

	@Override
	public void onClickItemView(String action,int position, Object objInfo) {

		if ("clickItemData".equals(action)){
			ParentingArticleBean bean = (ParentingArticleBean) objInfo;
			onClickItemData(position,bean);
		}else if ("clickItemUser".equals(action)){
			FeedUserInfo bean = (FeedUserInfo) objInfo;
			LinkRouter.openLink(bean.getLink(),mActivity, -1);
		}else if ("clickBatch".equals(action)){
			ParentingArticleBean bean = (ParentingArticleBean) objInfo;
			onClickBatch(position,bean);
		}else if ("clickAttention".equals(action)){
			FeedUserInfo bean = (FeedUserInfo) objInfo;
			onClickAttention(position,bean);
		}else if ("clickMoreAction".equals(action)){
			ParentingArticleBean bean = (ParentingArticleBean) objInfo;
			onClickMoreAction(position,bean);
		}

	}

	@Override
	public void onClickAdItemData(View view, int position, ParentingArticleBean articleBean, CoordinateBean info) {

	}


	/**
	 * Shares mDelDialog with showDelDialog, so while either dialog is showing no new one is built.
	 * Builder creation is skipped when the activity is null or finishing.
	 */
	private void showFollowDialog(final int position, final FeedUserInfo userInfo) {
		try {
			if (mDelDialog == null || !mDelDialog.isShowing()) {
				BaseDialog.Builder builder = new BaseDialog.Builder(mActivity);
				builder.setPositiveButton("",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mDelDialog.dismiss();
								showLoading();
								mPersonalPresenter.unFollowUser(userInfo.getUid());
							}
						});
				builder.setNegativeButton("",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mDelDialog.dismiss();
							}
						});
				builder.setMessage(R.string.del_article_follow_message);
				if (mActivity != null && !mActivity.isFinishing())
					mDelDialog = builder.create();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showReportDialog(final ParentingArticleBean articleBean) {
		if (mMoreActionDialogHelper == null){
			mMoreActionDialogHelper = new MoreActionDialogHelper(mActivity);
		}
		// The bounds check drops clicks whose position lies past the config list; the chosen
		// config's id is sent as the report reason.
		mMoreActionDialogHelper.showReportDialog(new MoreActionDialogHelper.OnReportListener() {
			@Override
			public void onReportItemClickListener(int position, List<NewUrlConfig.ReportConfig> listConfig) {
				try {
					if (position < listConfig.size()) {
						showLoading();
						int reason = listConfig.get(position).getId();
						if (mCommonPresent != null) {
							mCommonPresent.addReport(articleBean.getObjId(), articleBean.getObjType(), reason, "");
						}
					}
				} catch (Exception e) {
				}
			}
		});
	}

	private void showDelDialog(final ParentingArticleBean articleBean){
		try {
			if (mDelDialog == null || !mDelDialog.isShowing()) {
				BaseDialog.Builder builder = new BaseDialog.Builder(mActivity);
				builder.setPositiveButton("",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mDelDialog.dismiss();
								showLoading();
								parentingPresenter.deleteArticleInfo(articleBean.getObjId());
							}
						});
				builder.setNegativeButton("",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mDelDialog.dismiss();
							}
						});
				builder.setMessage(R.string.del_article_confirm_message);
				if (mActivity != null && !mActivity.isFinishing())
					mDelDialog = builder.create();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onChangeFollowRec(String code, String msg, ParentingArticleBean articleBean) {
		try {
			if ("10000".equalsIgnoreCase(code)) {
				currentDealBean.setData(articleBean.getData());
				currentDealBean.setShowChange(articleBean.getShowChange());
				currentDealBean.setUserTotal(articleBean.getUserTotal());
				parentingArticleAdapter.changeDataInList(currentDealPosition,currentDealBean);
			}else {
				toastor.showToast(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			hideLoading();
		}
	}

	@Override
	public void onParentingFollowFeed(String code, String msg, ParentingFeedInfo parentingArticleInfo) {
		try {
			// On any other code the list and extData stay unchanged, so a retry requests the same
			// page.
			if ("10000".equalsIgnoreCase(code)) {
				extData = parentingArticleInfo.getExtData();
				String havemore = parentingArticleInfo.getIsMore();
				ArrayList<ParentingArticleBean> feeds = parentingArticleInfo.getFeeds();

				// A refresh clears the adapter before setting the new page, and pageSize follows
				// the first page's size; load-more appends only. Both run the feeds through
				// ArticleUtils.fillData with 0.
				if (!isLoadingMore){
					parentingArticleAdapter.clearData();
					if (feeds != null && feeds.size() > 0){
						pageSize = feeds.size();
					}
					ArrayList<ParentingArticleBean> articleBeanArrayList = ArticleUtils.fillData(feeds,0);
					parentingArticleAdapter.setDataList(articleBeanArrayList);
				}else {
					ArrayList<ParentingArticleBean> articleBeanArrayList = ArticleUtils.fillData(feeds,0);
					parentingArticleAdapter.addDataList(articleBeanArrayList);
				}

				// Only "1" keeps paging open; any other value, including null, marks the end.
				if ("1".equalsIgnoreCase(havemore)){
					hasMore = true;
					FooterStateHelper.setFooterState(mActivity, viewReadingRecycler, pageSize, LoadingFooter.State.Normal, null);
				}else {
					hasMore = false;
					FooterStateHelper.setFooterState(mActivity, viewReadingRecycler, pageSize, LoadingFooter.State.TheEnd, null);
				}

			}else {
				toastor.showToast(msg);
				// A failed refresh only shows a toast; a failed load-more puts a tappable error
				// footer wired to mFooterClick.
				if (isLoadingMore) {
					FooterStateHelper.setFooterState(mActivity, viewReadingRecycler, pageSize, LoadingFooter.State.NetWorkError, mFooterClick);
				}

			}
			// Empty is decided from the adapter after the update, so a failed first load shows the
			// empty view.
			if (parentingArticleAdapter != null && parentingArticleAdapter.isEmpty()){
				mStateView.showEmpty();
			}else {
				mStateView.showContent();
			}
		} catch (Exception e) {
			LogUtil2.logError("LogUtil",e.getMessage());
		}finally {
			// Flags are reset and both pull headers completed even when the response handling
			// throws.
			hideLoading();
			isRefresh = false;
			isLoadingMore = false;
			if (viewReadingRecycler != null) {
				viewReadingRecycler.refreshComplete();
			}
			if (mFragmentChangeHeaderInfo != null) {
				mFragmentChangeHeaderInfo.refreshComplete();
			}
		}
	}

	/**
	 * Retries the load-more with the unchanged extData, setting the footer to Loading first.
	 */
	private View.OnClickListener mFooterClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				FooterStateHelper.setFooterState(mActivity, viewReadingRecycler, pageSize, LoadingFooter.State.Loading, null);
				isLoadingMore = true;
				parentingPresenter.getParentingFollowFeed(extData);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * On the "10000" branch the adapter is not touched here; the id is handed to
	 * ArticleUtils.sendDeleteArticleBrocast.
	 */
	@Override
	public void onDeleteArticleInfo(String code, String msg) {
		try {
			if ("10000".equalsIgnoreCase(code)) {
				if(currentDealBean != null){
					ArticleUtils.sendDeleteArticleBrocast(currentDealBean.getObjId());
				}
			}else {
				toastor.showToast(msg);
			}
		} catch (Exception ignore) {
			LogUtil2.logException("LogUtil",ignore);
		} finally {
			hideLoading();
		}
	}

	@Override
	public void onPushExcellentArticleInfo(String code, String msg) {
		try {
			if ("10000".equalsIgnoreCase(code)) {
				if(currentDealBean != null){
					// Clears the premium flag on the stored bean directly, then broadcasts its id
					// through ArticleUtils.
					currentDealBean.getAccess().setCanPremium("0");

					ArticleUtils.sendPushExcellentBrocast(currentDealBean.getObjId());
				}
				toastor.showToast(getString(R.string.push_excellent_success));
			}else {
				toastor.showToast(msg);
			}
		} catch (Exception ignore) {
			LogUtil2.logException("LogUtil",ignore);
		} finally {
			hideLoading();
		}
	}


	@Override
	public void pullToRefresh() {
		refreshPageInfo();
	}

	@Override
	public void autoScrollToListTop() {
		if (viewReadingRecycler != null){
			viewReadingRecycler.smoothScrollToPosition(0);
		}
	}

	@Override
	public View getScrollableView() {
		return viewReadingRecycler;
	}

	@Override
	public void onAddReport(String code, String msg) {
		if ("10000".equals(code)) {
			ToastUtils.show(mActivity, "");
		} else {
			ToastUtils.show(mActivity, msg);
		}
		hideLoading();
	}


	/**
	 * Records the page event only while the fragment is visible.
	 */
	public void intoPage() {
		if (isVisible)
			StatisticsManager.getInstance().onPage(StatisticsEvent.PAGE_HOME, "");
	}

	@Override
	public void onPersonalIndex(String code, String msg, PersonalInfo info) {

	}

	@Override
	public void onUserIndex(String code, String msg, UserIndexInfo info) {

	}

	@Override
	public void onUserFansList(String code, String msg, int respCode, FansList info) {

	}

	@Override
	public void onUserFollowList(String code, String msg, int respCode, FansList info) {

	}

	/**
	 * On the "10000" branch the result is broadcast through ArticleUtils.sendFollowUserBrocast
	 * rather than applied to the list here.
	 */
	@Override
	public void onFollowUser(String code, String msg, FollowInfo info) {
		try {
			if ("10000".equals(code)) {
				if (info != null){
					ArticleUtils.sendFollowUserBrocast(info.getObjId(),"");
				}
			} else {
				toastor.showToast(msg);
			}
		} catch (Exception e) {
			LogUtil2.logError("LogUtil",e.getMessage());
		} finally {
			hideLoading();
		}
	}

	@Override
	public void onUnFollowUser(String code, String msg, FollowInfo info) {
		try {
			if ("10000".equals(code)) {
				if (info != null){
					ArticleUtils.sendFollowUserBrocast(info.getObjId(),"");
				}
			} else {
				toastor.showToast(msg);
			}
		} catch (Exception e) {
			LogUtil2.logError("LogUtil",e.getMessage());
		} finally {
			hideLoading();
		}
	}


	/**
	 * Detaching every view from the presenters keeps late responses from reaching this destroyed
	 * view, and clearing hasCreate makes refreshPageInfo do nothing until the view is created
	 * again.
	 */
	@Override
	public void onDestroyView() {
		if (parentingPresenter != null) {
			parentingPresenter.setParentingHomeFollowView(null);
			parentingPresenter.setItemClickView(null);
			parentingPresenter.setChangeFollowRecView(null);
			parentingPresenter.setPushExcellentArticleView(null);
			parentingPresenter.setDeleteArticleView(null);
		}

		if (mPersonalPresenter != null) {
			mPersonalPresenter.setPersonalView(null);
		}
		if (mCommonPresent != null) {
			mCommonPresent.setReportView(null);
		}

		hasCreate = false;
		super.onDestroyView();
	}
}
