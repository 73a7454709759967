/*
 * Shows a pull-to-refresh, load-more list of the current user's reply feeds and handles the
 * actions on each item: like, share, report, delete, and opening details, profiles and topics.
 * Requests go out through FeedPresent, PostPresent and CommonModelPresenter, and their results
 * come back to the callback methods here, which update CommunityDynamicAdapter and the loading,
 * empty or error views. lastId and isLoadingMore decide whether a result clears the adapter first,
 * and currentFeedInfo remembers which item a like, cancel or delete result belongs to.
 * MessageCenter receivers registered in onViewCreated keep items in step with changes made on
 * other screens.
 */
package com.bridarex.personal.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.common.presenter.CommonModelContract;
import com.bridarex.common.presenter.CommonModelPresenter;
import com.bridarex.community.adapter.CommunityDynamicAdapter;
import com.bridarex.community.presenter.FeedContract;
import com.bridarex.community.presenter.FeedPresent;
import com.bridarex.community.presenter.PostContract;
import com.bridarex.community.presenter.PostPresent;
import com.bridarex.community.ui.activity.TopicListActivity;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.modelex.FeedList;
import com.bridarex.modelex.PostContent;
import com.bridarex.modelex.PostInfo;
import com.bridarex.modelex.TopicInfo;
import com.bridarex.raisingchild.ui.activity.PersonalHomepageActivity;
import com.bridarex.utils.FeedUtils;
import com.bridarex.utils.ReportDialogHelper;
import com.quatevex.subscription.utils.ShareDlgHelper;
import com.calvorix.message.Message2;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.ToastUtils;
import com.bridarex.model.NewUrlConfig;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalReplyDynamicFragment extends BaseFragment implements
		CommonModelContract.ReportView, FeedContract.FeedView,
		PostContract.PostView {

	@Bind(R.id.lv_dynamic)
	ListView lvDynamic;

	@Bind(R.id.loadmore_dynamic)
	LoadMoreListViewContainer loadmoreDynamic;

	@Bind(R.id.ptr_dynamic)
	PtrFrameLayout ptrDynamic;
	private ReportDialogHelper mReportDialogHelper;
	private ShareDlgHelper mShareDlgHelper;
	private CommunityDynamicAdapter mAdapter;
	private FeedPresent mFeedPresent;
	private PostPresent mPostPresent;
	private CommonModelPresenter mCommonPresent;
	/**
	 * Item of the last zan click or opened more-menu; the like, cancel and delete callbacks act on
	 * it, so each reply is applied to whichever item was clicked last.
	 */
	private FeedInfo currentFeedInfo;
	/**
	 * Report dialog; while it is showing, showMoreDialog and showReportDialog do nothing.
	 */
	private Dialog mDialog;
	/**
	 * Feed id of the last item of the latest page; empty means the next successful result starts a
	 * fresh list.
	 */
	private String lastId;
	/**
	 * True from a load-more request until its successful result, so that result does not clear the
	 * adapter and the 1500 ms timeout knows whether to end the footer state.
	 */
	private boolean isLoadingMore;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_personal_dynamic, container,
				false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		initHandlerMessage();
	}

	private void initView() {
		mTitleHeaderBar.setVisibility(View.GONE);
		// Presenters are created before the adapter, which is given mFeedPresent, and before any
		// refresh posted below can run.
		mFeedPresent = new FeedPresent(this, mActivity);
		mPostPresent = new PostPresent(this, mActivity);
		mCommonPresent = new CommonModelPresenter(mActivity);
		mCommonPresent.setReportView(this);
		final MaterialHeader header = new MaterialHeader(getContext());
		header.setColorSchemeColors(getResources().getIntArray(
				R.array.refresh_colors));
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		header.setPadding(0, DensityUtils3.dip2px(15.0F),
				0, DensityUtils3.dip2px(10.0F));
		header.setPtrFrameLayout(ptrDynamic);
		// Keeps the header shown at least 500 ms and takes 1000 ms to close it.
		ptrDynamic.setLoadingMinTime(500);
		ptrDynamic.setDurationToCloseHeader(1000);
		ptrDynamic.setHeaderView(header);
		ptrDynamic.addPtrUIHandler(header);
		ptrDynamic.setPinContent(true);
		ptrDynamic.disableWhenHorizontalMove(true);
		// Starts a refresh 300 ms after setup; the null check covers a view already unbound by
		// then.
		ptrDynamic.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (ptrDynamic != null) {
					ptrDynamic.autoRefresh(true);
				}
			}
		}, 300);
		// Closes the header after 1000 ms in case no response has ended it.
		ptrDynamic.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (null != ptrDynamic) {
					ptrDynamic.refreshComplete();
				}
			}

		}, 1000);

		ptrDynamic.setPtrHandler(new PtrHandler() {

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// Refresh is allowed only when the list itself is scrolled to the top, tested on
				// lvDynamic rather than the passed content view.
				return com.lorreza.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, lvDynamic, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Clearing lastId makes onUserReplyFeed clear the adapter before showing the new
				// page; the 1500 ms close below ends the header even if the request never answers.
				lastId = "";
				refreshData(true);
				ptrDynamic.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (null != ptrDynamic) {
							ptrDynamic.refreshComplete();
						}
					}
				}, 1500);
			}

		});

		loadmoreDynamic.useDefaultFooter();
		loadmoreDynamic.setLoadMoreHandler(new LoadMoreHandler() {

			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				// Set before the request so onUserReplyFeed keeps the current items.
				isLoadingMore = true;
				refreshData(false);
				// 超时后结束加载更多状态
				loadmoreDynamic.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Only a still-pending load is ended, reported as not empty with more
						// pages possible.
						if (isLoadingMore) {
							if (loadmoreDynamic != null) {
								loadmoreDynamic.loadMoreFinish(false, true);
							}
						}
					}
				}, 1500);
			}
		});
		// Starts with no data; items arrive through onUserReplyFeed.
		mAdapter = new CommunityDynamicAdapter(this, null,
				mFeedPresent);
		lvDynamic.setAdapter(mAdapter);

	}

	/**
	 * A null lastId is turned into empty so the checks in onUserReplyFeed treat it as a fresh
	 * list. The request itself only gets the logged-in user's id and whether this is a refresh.
	 */
	public void refreshData(boolean isOnresh) {
		if (lastId == null) {
			lastId = "";
		}
		String userid = AppContext.getInstance().getUserInfo().getUserid();
		mFeedPresent.getUserReplyFeed(userid,isOnresh);
	}

	@Override
	public void onUserFeed(String errorCode, String errorMessage,
			FeedList feedList) {

	}

	@Override
	public void onUserReplyFeed(String errorCode, String errorMessage,FeedList feedList) {
		// Only the error code "10000" takes the success branch; any other code shows errorMessage.
		if ("10000".equals(errorCode)) {
			// Example: after pull-to-refresh lastId is "" and isLoadingMore is false, so old items
			// are cleared; during a load more, isLoadingMore is true and they stay.
			if (TextUtils.isEmpty(lastId) && !isLoadingMore) {
				mAdapter.clearData();
			}
			isLoadingMore = false;
			List<FeedInfo> list = feedList.getFeeds();
			if (list != null) {
				if (list != null && !list.isEmpty()) {
					// Remembers the last feed's id; an empty list leaves lastId as it was.
					lastId = list.get(list.size() - 1).getFeedId();
				}
				mAdapter.setData(FeedUtils.convertFeeds(list,0));
			}
			// The footer is told whether the list is empty from the adapter, and whether more
			// pages exist from getIsMore being "1".
			if ("1".equals(feedList.getIsMore())) {
				loadmoreDynamic.loadMoreFinish(mAdapter.isEmpty(), true);
			} else {
				loadmoreDynamic.loadMoreFinish(mAdapter.isEmpty(), false);
			}
			if (mAdapter.isEmpty()) {
				setEmptyMessage(R.string.other_attention_empty);
				showEmpty();
			} else {
				showContent();
			}

			// Posts the comment count from the response to update_personal_dynamictab listeners,
			// with tabId 1 and the count as tabNum.
			String commentNum = feedList.getCommentNum();
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("tabId", 1);
			map.put("tabNum", commentNum);
			MessageCenter.post(new Message2("update_personal_dynamictab",map));
		} else {
			// On failure the footer still allows more loading, and the error view replaces the
			// list only when nothing is shown.
			toastor.showToast(errorMessage);
			loadmoreDynamic.loadMoreFinish(mAdapter.isEmpty(), true);
			if (mAdapter.isEmpty()) {
				this.showError();
			}
		}
	}

	@Override
	public void onAddPost(String errorCode, String errorMessage, PostInfo info) {

	}

	@Override
	public void onGetPostDetail(String errorCode, String errorMessage,
			PostInfo info) {

	}

	@Override
	public void onLikePost(String errorCode, String errorMessage) {
		// onClickZan has already set isLike to "1" and raised the count, so this changes something
		// only if the item is not marked liked, which keeps one like from being counted twice.
		// Failures only show the message.
		if ("10000".equals(errorCode)) {
			String isLike = currentFeedInfo.getIsLike();
			if (isLike == null || !"1".equals(isLike)) {
				currentFeedInfo.setIsLike("1");
				mAdapter.changeZanNum(1, currentFeedInfo);
			}
		} else {
			ToastUtils.show(mActivity, errorMessage);
		}
	}

	@Override
	public void onCancelPost(String errorCode, String errorMessage) {
		// Mirror of onLikePost: after onClickZan set "0" this is skipped, and a null isLike is
		// treated as liked and set to "0".
		if ("10000".equals(errorCode)) {
			String isLike = currentFeedInfo.getIsLike();
			if (isLike == null || "1".equals(isLike)) {
				currentFeedInfo.setIsLike("0");
				mAdapter.changeZanNum(0, currentFeedInfo);
			}
		} else {
			ToastUtils.show(mActivity, errorMessage);
		}
	}

	@Override
	public void onPostCollect(String errorCode, String errorMessage) {

	}

	@Override
	public void onPostUnCollect(String errorCode, String errorMessage) {

	}

	@Override
	public void onClickNickName(@NonNull FeedInfo feedInfo) {
		IntentBuilder.create(mActivity, PersonalHomepageActivity.class)
		.putExtra("uid", feedInfo.getUid())
		.putExtra("name",feedInfo.getNick())
		.start();
	}

	@Override
	public void onClickMore(@NonNull FeedInfo feedInfo) {
		showMoreDialog(feedInfo);
	}

	@Override
	public void onClickShare(@NonNull FeedInfo feedInfo) {
		// Builds the share title: type 12 takes the content's title as is; other types fall back
		// to the first topic's title when their own is empty and then get a fixed prefix. Example:
		// an empty title with topic "Sleep" becomes "晨曦社区-Sleep".
		if(feedInfo != null)
		{
			String title = feedInfo.getTitle();
			if(feedInfo.getDynamicType() == 12)
			{
				PostContent postContent = feedInfo.getContent();
				if(postContent != null)
				{
					title = postContent.getTitle();
				}
			}else
			{
				if(TextUtils.isEmpty(title))
				{
					PostContent postContent = feedInfo.getContent();
					if(postContent != null)
					{
						List<TopicInfo> topicInfos = postContent.getTopics();
						if(topicInfos != null && !topicInfos.isEmpty())
						{
							title = topicInfos.get(0).getTopicTitle();
						}
					}
				}
				title = "晨曦社区-" + title;
			}
			showDlgShare(feedInfo.getShareUrl(),feedInfo.getShareImgUrl(),title,feedInfo.getTextContent());
		}

	}


	/**
	 * The helper is created once and reused; an exception while showing is printed and no dialog
	 * appears.
	 */
	private void showDlgShare(String SHARE_CONTENT_URL,String SHARE_IMG_URL,String SHARE_CONTENT_TITLE,String SHARE_CONTENT) {
		try {
			if (null == mShareDlgHelper) {
				mShareDlgHelper = new ShareDlgHelper(mActivity);
			}
			mShareDlgHelper.show(SHARE_CONTENT_URL, SHARE_IMG_URL, SHARE_CONTENT_TITLE, SHARE_CONTENT, 1001);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onClickAdsExpand(View u, @NonNull int position, @NonNull FeedInfo feedInfo) {

	}

	@Override
	public void onClickComment(@NonNull FeedInfo feedInfo) {
		goToDetailPage(feedInfo);
	}

	@Override
	public void onClickZan(@NonNull int position, @NonNull FeedInfo feedInfo) {
		// Updates the item and its count right away, before the server replies; the reply lands in
		// onLikePost or onCancelPost, which use the currentFeedInfo set here.
		currentFeedInfo = feedInfo;
		String isLike = feedInfo.getIsLike();
		String postId = feedInfo.getObjId();
		if (isLike != null && "1".equals(isLike)) {
			feedInfo.setIsLike("0");
			mPostPresent.cancelLikePost(postId);
			mAdapter.changeZanNum(0, feedInfo);
		} else {
			feedInfo.setIsLike("1");
			mPostPresent.likePost(postId);
			mAdapter.changeZanNum(1, feedInfo);
		}

	}

	@Override
	public void onClickImage(@NonNull int position, @NonNull FeedInfo feedInfo) {
		goToDetailPage(feedInfo);
	}

	@Override
	public void onClickTopic(@NonNull int position, @NonNull FeedInfo feedInfo) {
		// position indexes the content's topic list, so content and topics must be present for
		// this to work.
		TopicInfo topicInfo = feedInfo.getContent().getTopics().get(position);
		if (topicInfo != null) {
			IntentBuilder.create(mActivity, TopicListActivity.class)
					.putExtra("topicInfo", topicInfo).start();
		}
	}

	@Override
	public void onClickRepeat() {

	}

	@Override
	public void onClickCancel() {

	}

	@Override
	public void postImgFinish(String url) {

	}

	@Override
	public void onPublishPostStart() {

	}

	@Override
	public void onPublishPostError() {

	}

	@Override
	public void onPublishPostSuccess(FeedInfo feedInfo) {
	}

	@Override
	public void onPublishPostUploading(double progress) {
	}

	private void goToDetailPage(FeedInfo feedInfo) {
		FeedUtils.openFeedDetail(mActivity, feedInfo);
	}

	@Override
	public void clickOtherAds(View view, FeedInfo feedInfo,float x, float y, float rawX, float rawY) {
	}


	private BaseDialog mDelDialog;

	/**
	 * A new dialog is built only when none is showing. Confirming shows the loading view and asks
	 * PostPresent to delete, and onDeletePostInfo later hides it. The request uses the feedInfo
	 * captured here, while onDeletePostInfo works on currentFeedInfo.
	 */
	public void showDelDialog(final FeedInfo feedInfo) {
		try {
			if (mDelDialog == null || !mDelDialog.isShowing()) {
				BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(
						mActivity);
				builder.setPositiveButton("", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDelDialog.dismiss();
						showLoading();
						if (mPostPresent != null)
							mPostPresent
									.deletePostInfo(feedInfo.getObjId());
					}
				});

				builder.setNegativeButton("", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDelDialog.dismiss();
					}

				});
				builder.setTitle(R.string.del_feed_title);
				// No dialog is shown for a missing or finishing activity.
				if (mActivity != null && !mActivity.isFinishing()) {
					mDelDialog = builder.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showMoreDialog(final FeedInfo feedInfo) {
		if (mDialog == null || !mDialog.isShowing()) {
			PostContent postContent = feedInfo.getContent();
			// Items already marked deleted by removeFeedInfo show their replacement text as a
			// toast instead of the menu.
			if(postContent != null && "1".equals(postContent.getIsDeleted()))
			{
				toastor.showToast(postContent.getText());
				return;
			}
			// Set only for items that pass the check above, so onDeletePostInfo acts on the item
			// whose menu was opened.
			currentFeedInfo = feedInfo;

			if(mReportDialogHelper == null)
			{
				mReportDialogHelper = new ReportDialogHelper(mActivity);
			}
			mReportDialogHelper.showMoreDialog(feedInfo.getUid(), feedInfo.getCanDelete(),false,false, new ReportDialogHelper.OnMoreListener() {
				@Override
				public void onMoreItemClickListener(int position, String title) {

					try {
						if ("".equals(title)) {
							showReportDialog(feedInfo);
						} else if ("".equals(title)) {
							showDelDialog(feedInfo);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		}

	}

	/**
	 * Builds one row per configured report reason plus an extra last row in the font_9 colour, all
	 * at size 15. Example: three reasons give four rows; positions 0 to 2 send addReport with that
	 * reason's id and position 3 does nothing.
	 */
	private void showReportDialog(final FeedInfo info) {
		if (mDialog == null || !mDialog.isShowing()) {
			BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(
					mActivity);
			final List<NewUrlConfig.ReportConfig> reportConfigs = AppContext.getInstance()
					.getNewUrlConfig().getReport();
			String title[] = new String[reportConfigs.size() + 1];
			int bgcolor = getResources().getColor(R.color.bg_22);
			int color$Font_9 = getResources().getColor(R.color.font_9);
			int[] colors = new int[reportConfigs.size() + 1];
			int[] size = new int[reportConfigs.size() + 1];
			for (int i = 0; i < reportConfigs.size(); i++) {
				title[i] = reportConfigs.get(i).getName();
				colors[i] = bgcolor;
				size[i] = 15;
			}
			title[reportConfigs.size()] = "";
			colors[reportConfigs.size()] = color$Font_9;
			size[reportConfigs.size()] = 15;
			builder.setOnItemClickListener(new BaseDialog.OnItemClickListener() {
				@Override
				public void onItemClicked(int position) {
					if (position < reportConfigs.size()) {
						showLoading();
						int id = reportConfigs.get(position).getId();
						mCommonPresent.addReport(info.getObjId(),
								info.getObjType(), id, "");
					}
				}
			});
			builder.setItems(title);
			builder.setItemColors(colors);
			builder.setItemTextSizes(size);
			builder.setShowCancelButton(false);
			builder.setRoundCorner(false);
			builder.setWidthScale(0.65F);
			// Keeping the dialog lets the isShowing checks and onDestroyView reach it.
			mDialog = builder.show().getDialog();
		}
	}

	@Override
	public void onAddReport(String errorCode, String errorMessage) {
		if ("10000".equals(errorCode)) {
			ToastUtils.show(mActivity, "");
		} else {
			ToastUtils.show(mActivity, errorMessage);
		}
		// Loading is hidden on both outcomes, ending what the report click started.
		hideLoading();
	}

	private void initHandlerMessage() {
		// Each receiver is tagged with this fragment's toString(). This one finds the first item
		// whose objId matches postId and passes type to changeCommentNum; a missing postId does
		// nothing.
		MessageCenter.register("update_post_info", new MessageReceiver(toString()) {
			@Override
			public void onMessage(Map<String, Object> data, Bundle arguments) {
				int type = arguments.getInt("type", 0);
				String commentId = arguments.getString("commentId");
				String postId = arguments.getString("postId");
				if (postId != null) {
					List<FeedInfo> list = mAdapter.getAllData();
					for (FeedInfo info : list) {
						if (info.getObjId().equals(postId)) {
							mAdapter.changeCommentNum(type, info);
							return;
						}
					}
				}

			}
		});
		MessageCenter.register("update_post_info_zan", new MessageReceiver(toString()) {
			@Override
			public void onMessage(Map<String, Object> data, Bundle arguments) {
				int type = arguments.getInt("type", 0);
				String commentId = arguments.getString("commentId");
				String postId = arguments.getString("postId");
				// type 1 marks the matching item liked and any other value unliked; items with a
				// null objId are skipped and only the first match is changed.
				List<FeedInfo> list = mAdapter.getAllData();
				for (FeedInfo info : list) {
					String objId = info.getObjId();
					if (objId != null) {
						if (objId.equals(postId)) {
							if (type == 1) {
								info.setIsLike("1");
							} else {
								info.setIsLike("0");
							}
							mAdapter.changeZanNum(type, info);
							return;
						}
					}
				}
			}
		});

		MessageCenter.register("add_post_publishtask", new MessageReceiver(toString()) {
			@Override
			public void onMessage(Map<String, Object> data, Bundle arguments) {
				// Expects a FeedInfo under publish_dynamic in the data map; it is retyped as 4 and
				// handed to the adapter as the item being published.
				FeedInfo info = (FeedInfo) data.get("publish_dynamic");
				info.setDynamicType(4);
				mAdapter.setPublishData(info);
				mAdapter.notifyDataSetChanged();
			}
		});

		MessageCenter.register("delete_post_info", new MessageReceiver(toString()) {
			@Override
			public void onMessage(Map<String, Object> data, Bundle arguments) {
				String postId = arguments.getString("postId");
				removeFeedInfo(postId);
			}
		});
	}

	@Override
	public void onDeletePostInfo(String errorCode, String errorMessage) {
		// The item is marked deleted here, then its postId is broadcast so other screens do the
		// same; if this fragment's own delete_post_info receiver gets it too, removeFeedInfo only
		// marks the same item again.
		if ("10000".equals(errorCode)) {
			removeFeedInfo(currentFeedInfo.getObjId());
			Bundle bundle = new Bundle();
			bundle.putString("postId", currentFeedInfo.getObjId());
			MessageCenter.post(new Message2("delete_post_info", null, bundle));
		} else {
			ToastUtils.show(mActivity, errorMessage);
		}
		hideLoading();
	}

	/**
	 * Items are not removed: the first one whose objId equals postId keeps its place, is flagged
	 * deleted and gets replacement text that showMoreDialog later shows as a toast. Every item's
	 * objId must be non-null here, and the empty view appears only if the adapter was already
	 * empty.
	 */
	private void removeFeedInfo(String postId) {
		List<FeedInfo> feedInfos = mAdapter.getAllData();
		if (feedInfos != null) {
			for (FeedInfo info : feedInfos) {
				if (info.getObjId().equals(postId)) {
					info.getContent().setIsDeleted("1");
					info.getContent().setText("抱歉，该帖已删除");
					break;
				}
			}
			mAdapter.notifyDataSetChanged();
		}
		if (mAdapter.isEmpty()) {
			setEmptyMessage(R.string.other_attention_empty);
			showEmpty();
		}
	}

	@Override
	public void onDestroyView() {
		// Dialogs are closed before the parent's view teardown so none stays on screen after the
		// list is gone.
		if (mDialog != null) {
			mDialog.dismiss();
		}
		if(mDelDialog!=null){
            mDelDialog.dismiss();
        }
		super.onDestroyView();
	}
}
