/*
 * Shows one comment with its replies on a single page: the header comment comes from intent
 * extras, and further replies are loaded page by page through the presenter as the list scrolls.
 * The screen keeps a working copy of the comment (articleCommentItem) that every like, reply and
 * delete edits first; after a successful server call it is copied back into the original item
 * (mOriginArticleCommentItem) and posted as an event so other screens can update. getBundleExtras
 * must have filled both copies before initView runs, because initView puts the header into the
 * list and reads its like state. The page counter advances only when a list load succeeds. Further
 * parts handle the reply input dialog, the copy/delete/report popup, report dialogs and sharing.
 */
package com.bridarex.parent.article.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridarex.R;
import com.bridarex.parent.article.bean.CommendDetailHeaderBean;
import com.bridarex.parent.article.bean.CommentDetailHeaderBean;
import com.bridarex.parent.article.bean.ReportCommentBean;
import com.bridarex.parent.article.contract.CommentDetailsContract;
import com.bridarex.parent.article.presenter.CommentDetailsPresenter;
import com.bridarex.parent.article.event.CommentAddOrDeleteEvent;
import com.bridarex.parent.article.event.CommentLikeEvent;
import com.bridarex.parent.article.analytics.AnalyticsHelper;
import com.bridarex.parent.article.statistics.ArticleStatistics;
import com.bridarex.parent.article.ui.adapter.CommentDetailAdapter;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.comment.bean.ArticleNoCommentBean;
import com.bridarex.parent.comment.bean.LikeItemBean;
import com.bridarex.parent.comment.bean.ReplyItemBean;
import com.bridarex.parent.media.bean.ArticleTitleBean;
import com.bridarex.parent.media.bean.ReportUtilsBeanNew;
import com.bridarex.parent.media.util.MoreActionDialogHelper;
import com.bridarex.parent.media.view.CopyDeleReportPopup;
import com.bridarex.parent.media.view.InputDialogArticle;
import com.bridarex.parent.personal.ui.activity.PersonalHomePageActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.mob.MobLinkUtils;
import com.bridarex.utils.mob.OnMobLinkListener;
import com.calvorix.wideget.BaseCommonDialog;
import com.quatevex.common.integral.IntegralManager;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.sharesdk.ShareData;
import com.quatevex.sharesdk.SharePlatform;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.utils.ToastUtils;
import com.calvorix.view.FontTextView;
import com.quatevex.ui.uibase.widget.ToolBarView;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.calvorix.view.tab.widget.MsgView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import onekeyshare.BaseShareDlgHelper;
import onekeyshare.MiniProgramUtils;

public class CommentDetailsActivity extends BaseParentActivity<CommentDetailsPresenter>
		implements View.OnClickListener, CommentDetailsContract.IView, BaseRecyclerAdapter.OnItemChildHolderClickListener, BaseRecyclerAdapter.OnItemChildHolderLongClickListener, BaseRecyclerAdapter.OnItemHolderClickListener, OnRefreshLoadMoreListener {

	/**
	 * Log tag used when the share link id arrives.
	 */
	private static final String TAG = "CommentDetailsActivity";

	/**
	 * Extra key for the content header bean, which supplies content id, type, author and share
	 * parameters.
	 */
	private static final String KEY_ARTICLE = "article";
	/**
	 * Extra key for the comment shown as the header; getBundleExtras casts it to
	 * ArticleCommentItem.
	 */
	private static final String KEY_COMMENT = "comment";
	/**
	 * Extra key for an optional reply that should become the reply target.
	 */
	private static final String KEY_REPLY = "reply";
	/**
	 * Extra key that, when true, opens the input dialog as soon as the view is built.
	 */
	private static final String KEY_SHOW_INPUT_DIALOG = "show_input";

	/**
	 * Kept so that opening the input dialog can first dismiss a copy/delete/report popup that is
	 * still showing.
	 */
	private CopyDeleReportPopup copyDeleReportPopup;

	/**
	 * 统计来源位置：bar 或 content
	 */
	private String like_f_page_location = "";
	/**
	 * Set to "bar" by the bottom share button before sharing; sent with every share statistic.
	 */
	private String share_f_page_location;
	/**
	 * Set to "bar" by the bottom comment box; sent with comment statistics and stays null until
	 * that box is tapped.
	 */
	private String comment_f_page_location;

	/**
	 * Read from extras; initView checks it once to decide whether to open the input dialog at
	 * start.
	 */
	private boolean isShowInputDialog = false;

	/**
	 * Created lazily and shared by the report dialog and the toolbar's more menu.
	 */
	private MoreActionDialogHelper mMoreActionDialogHelper;

	/**
	 * Holds the current input dialog so that showDlgInput does not open a second one while it is
	 * showing.
	 */
	private InputDialogArticle inputDialog;

	/**
	 * Puts only the comment extra, so contentId, contentType and shareParam stay unset; with
	 * shareParam null, shareArticle shows no dialog.
	 */
	public static void start(Context context, CommendDetailHeaderBean article) {
		Intent intent = new Intent(context, CommentDetailsActivity.class);
		intent.putExtra(KEY_COMMENT, article);
		context.startActivity(intent);
	}

	/**
	 * Full entry point: passes the content header, the comment, an optional reply target and
	 * whether to open the input dialog at once.
	 */
	public static void start(Context context, boolean show_input_dialog, CommendDetailHeaderBean headerBean, ArticleCommentItem commentItem, ReplyItemBean replyItemBean) {
		Intent intent = new Intent(context, CommentDetailsActivity.class);
		intent.putExtra(KEY_ARTICLE, headerBean);
		intent.putExtra(KEY_COMMENT, commentItem);
		intent.putExtra(KEY_REPLY, replyItemBean);
		intent.putExtra(KEY_SHOW_INPUT_DIALOG, show_input_dialog);
		context.startActivity(intent);
	}

	private RecyclerView recyclerView;
	private SmartRefreshLayout refreshLayout;
	private FontTextView tvComment;
	private ImageView imBottomComment;
	private MsgView tvCommentMsg;//评论数
	private LinearLayout llShare;
	private CommentDetailAdapter mAdapter;

	private String page_id;
	/**
	 * Next reply page to request; starts at 0 in bindView and goes up by one on each successful
	 * load.
	 */
	private int page; //评论列表 页码
	private int contentType;
	private String contentId;
	private String contentUserId;
	private int contentUserType;
	private String commentId;
	/**
	 * Share arguments read by index: 0 is the link (a share link id may be appended), 1 is also
	 * used as the mini program image URL, and 0 to 3 go to showShareDialog.
	 */
	private String[] shareParam;

	/**
	 * Working copy of the comment that the header item shows and that likes, replies and deletes
	 * change in place.
	 */
	private CommentDetailHeaderBean.CommentItem articleCommentItem;

	/**
	 * The comment object received through the intent; it is overwritten from the working copy
	 * before being sent in events.
	 */
	private ArticleCommentItem mOriginArticleCommentItem;
	/**
	 * Current reply target: null means a reply goes to the main comment, otherwise to this reply.
	 */
	private ReplyItemBean mReplyItemBean; //回复

	/**
	 * Adapter data list; it starts with the header comment, after which title, empty placeholder
	 * and reply items are added.
	 */
	private List contentList = new ArrayList();
	private ShareDlgHelper mShareDlgHelper; //分享帮助类

	@Override
	protected void getBundleExtras(Bundle bundle) {
		// Each extra is optional; the fields it would fill stay at their defaults when it is
		// absent.
		Serializable articleCommendHeaderBean = bundle.getSerializable(KEY_ARTICLE);
		Serializable articleCommendItem = bundle.getSerializable(KEY_COMMENT);
		isShowInputDialog = bundle.getBoolean(KEY_SHOW_INPUT_DIALOG, false);
		Serializable replyItemBean = bundle.getSerializable(KEY_REPLY);
		if (articleCommendHeaderBean != null) {
			CommendDetailHeaderBean commendDetailHeaderBean = (CommendDetailHeaderBean) articleCommendHeaderBean;
			contentId = commendDetailHeaderBean.getContentId();
			contentType = commendDetailHeaderBean.getContentType();

			contentUserId = commendDetailHeaderBean.getContentUserId();
			contentUserType = commendDetailHeaderBean.getContentUserType();
			shareParam = commendDetailHeaderBean.getShareParam();
		}
		if (articleCommendItem != null) {
			mOriginArticleCommentItem = (ArticleCommentItem) articleCommendItem;
			// Builds a separate working copy so that local edits reach mOriginArticleCommentItem
			// only through the explicit copy-back after a server success.
			articleCommentItem = new CommentDetailHeaderBean.CommentItem();
			articleCommentItem.copyFormParent(mOriginArticleCommentItem);
			// commentId names the main comment for list loading, likes, statistics and the
			// more-menu delete.
			commentId = mOriginArticleCommentItem.getId();
		}
		if (replyItemBean != null) {
			mReplyItemBean = (ReplyItemBean) replyItemBean;
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_article_detail_new;
	}

	@Override
	public void initView(View rootView, @Nullable Bundle savedInstanceState) {
		// The toolbar icon is decided here, so mOriginArticleCommentItem must already be set from
		// extras.
		this.setToolBarTitle(R.string.comment_details);
		setToolBarBottomLineVisible(false);
		updateMoreToolbarIcon();
		mAdapter = new CommentDetailAdapter();
		findView(rootView);
		initClick();
		// Resets page to 0 and attaches the adapter, which must come before the header is added
		// below.
		bindView(recyclerView, refreshLayout);
		refreshLayout.setOnRefreshLoadMoreListener(this);
		// Pull to refresh is off; only load more at the bottom is used, and onRefresh is empty.
		refreshLayout.setEnableRefresh(false);
		//添加头部评论
		contentList.add(articleCommentItem);
		// The header is the first and, at this point, only item; later code treats a data count of
		// 1 as "no title yet".
		setNewData(contentList);
		getAdapter().setOnItemHolderClickListener(this);
		getAdapter().setOnItemChildHolderLongClickListener(this);
		tvComment.setText(R.string.comment_reply);
		// A like state of 1 means liked; the bottom icon follows that value.
		setBottomLike(articleCommentItem.getLikeState() == 1);
		// The reply count badge is hidden on this screen.
		tvCommentMsg.setVisibility(View.GONE);
		getAdapter().setOnItemChildHolderClickListener(this);

		// Picks the name shown in the input hint: the reply's author (the display name, or the
		// alternate name when that is blank) when a reply target came in, otherwise the main
		// comment's author.
		if (isShowInputDialog) {
			String name;
			if (mReplyItemBean != null) {
				name = mReplyItemBean.getFromUserName();
				if (StringUtils2.isBlank(name)) {
					name = mReplyItemBean.getFromWxName();
				}
			} else {
				name = articleCommentItem.getUserName();
			}
			showDlgInput(name);
		}
	}

	@Override
	public void onClickToolBarView(View v, ToolBarView.ViewType viewType) {
		super.onClickToolBarView(v, viewType);
		switch (viewType) {
			// The right image is only set for the comment's own author in updateMoreToolbarIcon,
			// so this menu is reachable only in that case.
			case RIGHT_IMAGE:
				showMoreDialog();
				break;
			default:
				break;
		}
	}

	/**
	 * One confirm dialog with two outcomes: the comment's author deletes it after a network check,
	 * anyone else gets the report reason dialog instead.
	 */
	private void reportOrDeleteComment() {
		// The author check needs a logged-in user with a non-empty id equal to the comment's user
		// id; otherwise isMy is false.
		boolean isMy = mOriginArticleCommentItem != null//
				&& UserManager.getInstance().getUserInfo() != null//
				&& !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserid())//
				&& UserManager.getInstance().getUserInfo().getUserid().equals(mOriginArticleCommentItem.getUserId());
		BaseCommonDialog baseCommonDialog = new BaseCommonDialog(this);
		baseCommonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
			@Override
			public void onLeft() {

			}

			@Override
			public void onRight() {
				if (isMy) {
					if (!DeviceUtil.isActiveNetworkConnected(CommentDetailsActivity.this)) {
						ToastUtils.showShort(getResources().getString(R.string.internet_error_comment));
					} else {
						showProgressDialog();
						getPresenter().deleteComment(articleCommentItem.getId(),contentId,contentType);
					}
				} else {
					//举报
					showCommentReportDialog(mOriginArticleCommentItem.getUserId(), mOriginArticleCommentItem.getId());
				}
			}
		});

		baseCommonDialog.show(getResources().getString(R.string.sure_delete_comment), "", getResources().getString(R.string.cancel), getResources().getString(R.string.ok));
	}

	/**
	 * Looks up the list, the refresh layout and the bottom bar views from the inflated layout.
	 */
	private void findView(View rootView) {
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
		refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);

		tvComment = (FontTextView) rootView.findViewById(R.id.tv_comment);
		imBottomComment = (ImageView) rootView.findViewById(R.id.im_bottom_comment);
		tvCommentMsg = (MsgView) rootView.findViewById(R.id.tv_comment_msg);
		llShare = (LinearLayout) rootView.findViewById(R.id.ll_share);
	}

	/**
	 * This activity handles all three bottom bar clicks in onClick.
	 */
	private void initClick() {
		imBottomComment.setOnClickListener(this);
		llShare.setOnClickListener(this);
		tvComment.setOnClickListener(this);
	}

	/**
	 * Replaces the adapter data with the given list.
	 */
	public void setNewData(@NonNull List newData) {
		mAdapter.setData(newData);
	}

	/**
	 * Prepares the list: resets paging, sets a vertical layout, tracks the first visible row and
	 * binds the adapter.
	 */
	public void bindView(RecyclerView rvContent, SmartRefreshLayout refresh) {
		page = 0;
		((SimpleItemAnimator) rvContent.getItemAnimator()).setSupportsChangeAnimations(false);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		rvContent.setLayoutManager(layoutManager);
		rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				if (layoutManager != null) {
					// Recorded on every scroll; showCopyOrDeletePop compares a long-pressed row
					// against it to choose the popup offset.
					firstPosition = layoutManager.findFirstVisibleItemPosition();
				}
			}
		});
		mAdapter.bindToRecyclerView(rvContent);
	}

	/**
	 * Adapter position of the first visible row, updated by the scroll listener and 0 before any
	 * scroll.
	 */
	private int firstPosition;

	/**
	 * 底部点赞
	 *
	 * @param isLifed
	 */
	private void setBottomLike(boolean isLifed) {
		// Only the background drawable changes; the count is shown by the header item.
		imBottomComment.setBackgroundResource(isLifed ? R.drawable.article_bottom_zan :
				R.drawable.article_bottom_unzan);
	}

	/**
	 * Sent after updateLikeCount has already toggled the state, so the flag passed is the new
	 * state the user asked for.
	 */
	private void sendLikeRequest() {
		getPresenter().sendCommentLike(contentId, commentId, contentType, articleCommentItem.getLikeState() == 1);
	}

	/**
	 * The reply goes to mReplyItemBean when it is set, otherwise to the main comment; the result
	 * comes back in onSendCommentSuccess.
	 */
	private void sendCommentRequest(String comment) {
		getPresenter().sendReply(contentId, contentType, contentUserId, contentUserType, comment,
				articleCommentItem, mReplyItemBean);
	}

	@Override
	public void initData() {
		// Loads the first reply page, index 0.
		loadeMore(0);
	}

	/**
	 * 回复详情列表
	 */
	protected void loadeMore(int pageIndex) {
		// Results arrive in onGetCommentListSuccess or onGetCommentListFail.
		getPresenter().getAllCommentDataList(contentId, contentType, commentId, pageIndex);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.im_bottom_comment) {
			// The source location must be set before clickLike, which reads it for statistics.
			like_f_page_location = "bar";
			clickLike();
		} else if (id == R.id.ll_share) {
			share_f_page_location = "bar";
			shareArticle();
		} else if (id == R.id.tv_comment) {
			comment_f_page_location = "bar";
			// The bottom comment box uses the main comment's author in the hint.
			showDlgInput(articleCommentItem.getUserName());
		}
	}

	/**
	 * Optimistic like: the UI and counts change first, statistics report the new state, then the
	 * request goes out; onClickLikeResult reverts the change on failure.
	 */
	private void clickLike() {
		updateLikeCount();
		// After updateLikeCount, state 1 means this tap made a like, 0 means it took one back.
		if (articleCommentItem.getLikeState() == 1) {
			ArticleStatistics.reportLike(ArticleStatistics.commentPage, commentId, ArticleStatistics.commentPage, commentId, like_f_page_location);
		} else {
			ArticleStatistics.reportLikeCancel(ArticleStatistics.commentPage, commentId, ArticleStatistics.commentPage, commentId, like_f_page_location);
		}
		sendLikeRequest();
	}

	@Override
	public void onItemClick(BaseViewHolder holder, Object data, View view, int position) {
		int viewType = holder.getViewType();
		// View type 10010 is the main comment row, 10011 a reply row, as the comments below mark.
		if (viewType == 10010) {
			//主评论
			showDlgInput(articleCommentItem.getUserName());
			// Clearing the target means text sent from this dialog replies to the main comment;
			// the target is read only when the user presses send.
			mReplyItemBean = null;
		} else if (viewType == 10011) {
			//回复
			mReplyItemBean = (ReplyItemBean) data;
			showDlgInput(mReplyItemBean.getFromUserName());
		}
	}

	@Override
	public void onItemChildClick(BaseViewHolder holder, Object data, View view, int position) {
		int viewType = holder.getViewType();
		int id = view.getId();
		// The like icon inside the header row goes through the same path as the bottom bar like,
		// with location "content".
		if (id == R.id.img_like) {
			//点赞
			like_f_page_location = "content";
			clickLike();
		} else if (id == R.id.sub_img_avatar) {
			//头像个人主页
			String userId = null;
			if (viewType == 10010) {
				userId = articleCommentItem.getUserId();
			} else if (viewType == 10011) {
				userId = ((ReplyItemBean) data).getFromUserId();
			}
			// userId stays null for any row that is neither main comment nor reply.
			jumpPersonPage(userId);
		} else if (id == R.id.tv_article_content) {
			if (viewType == 10010) {
				//主评论
				showDlgInput(articleCommentItem.getUserName());
				mReplyItemBean = null;
			} else if (viewType == 10011) {
				//回复
				mReplyItemBean = (ReplyItemBean) data;
				showDlgInput(mReplyItemBean.getFromUserName());
			}
		}
	}

	/**
	 * Records this page as the source in the path info before opening the user's home page.
	 */
	private void jumpPersonPage(String userId) {
		PathManager.getInstance().updatePageInfo(this.pathId, ArticleStatistics.commentPage, commentId, "content", "3");
		PersonalHomePageActivity.start(CommentDetailsActivity.this, userId, ArticleStatistics.commentPage, "" + commentId, "content");
	}

	/**
	 * 更新 详情 文章点赞总数
	 */
	private void updateLikeCount() {
		// Flips the state, so calling this twice restores it; onClickLikeResult relies on that to
		// undo a failed like.
		int likeState = articleCommentItem.getLikeState() == 1 ? 0 : 1;
		articleCommentItem.setLikeState(likeState);
		boolean isLiked = articleCommentItem.getLikeState() == 1;
		setBottomLike(isLiked);
		int likeCount = articleCommentItem.getLikeCount();
		// Example: count 5 and now liked gives 6; unliking from 6 gives 5. No lower bound is
		// applied.
		likeCount = isLiked ? likeCount + 1 : likeCount - 1;
		articleCommentItem.setLikeCount(likeCount);
		List<LikeItemBean> likeList = articleCommentItem.getLikeList();
		if (likeList == null) {
			likeList = new ArrayList<>(1);
			articleCommentItem.setLikeList(likeList);
		}
		// Assumes a logged-in user, since the user info is read without a null check.
		String my_userid = UserManager.getInstance().getUserInfo().getUserid();
		if (isLiked) {
			//点赞
			LikeItemBean itemBean = new LikeItemBean();
			itemBean.setUserId(my_userid);
			itemBean.setUserName(UserManager.getInstance().getNickname());
			itemBean.setUserPic(UserManager.getInstance().getPictureUrl());
			// The new like goes to the front so the current user appears first among the likers.
			likeList.add(0, itemBean);
		} else {
			try {
				// Removes every entry whose user id matches the current user's, ignoring case, not
				// only the first one.
				Iterator<LikeItemBean> iterator = likeList.iterator();
				while (iterator.hasNext()) {
					LikeItemBean like_bean = iterator.next();
					if (my_userid.equalsIgnoreCase(like_bean.getUserId())) {
						iterator.remove();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		articleCommentItem.setLikeList(likeList);
		// Pushes the new state, count and liker list straight into the header view holder instead
		// of rebinding the row.
		getAdapter().getCommentDetailHeaderHolder().updateClickLike(isLiked, likeCount, likeList);
	}

	/**
	 * 更新详情回复评论数
	 */
	private void updateHeaderReplyCount() {
		// Only the local copy changes; onSendCommentSuccess copies it back to the original item
		// afterwards.
		int replyCount = articleCommentItem.getReplyCount();
		articleCommentItem.setReplyCount(replyCount + 1);
	}

	/**
	 * 显示文章评论输入框
	 *
	 * @param userName 留言对象的用户名称
	 */
	private void showDlgInput(String userName) {
		// Everything below runs inside a catch that only prints the stack trace, so a failure
		// leaves no dialog and no error for the user.
		if (null != CommentDetailsActivity.this.getContext()) {
			try {
				// A dialog that is already showing is left as it is; repeated taps do not stack
				// dialogs or change its hint.
				if (this.inputDialog == null || !this.inputDialog.isShowing()) {
					String hint;
					// An empty name gives the generic reply hint; otherwise the name is put into
					// the formatted "reply to" hint.
					if (TextUtils.isEmpty(userName)) {
						hint = CommentDetailsActivity.this.getContext().getResources().getString(R.string.comment_reply);
					} else {
						hint = String.format(CommentDetailsActivity.this.getContext().getResources().getString(R.string.repey), userName);
					}
					inputDialog = new InputDialogArticle(CommentDetailsActivity.this.getContext(), R.style.Theme_dialog_tran);
					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					int displayWidth = dm.widthPixels;
					// The dialog is stretched to the full display width in pixels.
					inputDialog.setWidth(displayWidth);
					inputDialog.getViewInput().setHint(hint);
					inputDialog.setListener(new InputDialogArticle.OnInputListener() {
						@Override
						public void onDissmiss() {
							// Hides the keyboard 300 ms after the dialog closes, on the decor
							// view; errors are swallowed.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									try {
										InputMethodUtils.hideKeyboard(getActivity().getWindow().peekDecorView());
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}, 300);
						}

						@Override
						public void onSendClicked(String input) {
							// Text that is empty or only spaces shows an error toast and keeps the
							// dialog open.
							if (TextUtils.isEmpty(input) || "".equals(input.trim())) {
								CommentDetailsActivity.this.showToast(R.string.liferecord_list_error_empty);
								return;
							}
							try {
								InputMethodUtils.hideKeyboard(CommentDetailsActivity.this.inputDialog.getViewInput());
							} catch (Exception e) {
								e.printStackTrace();
							}

							// With no network the method returns before dismiss, so the dialog
							// stays open with the typed text still in it.
							if (com.quatevex.common.utils.NetworkUtils.isNetworkAvailable(CommentDetailsActivity.this.getContext())) {
								sendCommentRequest(input);
								UmengStats.onEventParam(getActivity(), "ev_comment_try", "comment");
								ArticleStatistics.reportCommentTry("article", contentId, ArticleStatistics.commentPage, commentId, comment_f_page_location, "2");
							} else {
								com.quatevex.common.utils.ToastUtils.showToast(CommentDetailsActivity.this.getContext(), CommentDetailsActivity.this.getContext().getString(R.string.network_unavailable));
								return;
							}
							// Reached only after the request was sent; the dialog closes while the
							// result arrives later.
							inputDialog.dismiss();
						}
					});

					// Each newly opened dialog counts as one comment-active event.
					UmengStats.onEventParam(CommentDetailsActivity.this.getContext(), "ev_comment_active", "comment");
					ArticleStatistics.reportCommentActive("article", contentId, ArticleStatistics.commentPage, commentId, comment_f_page_location, "2");

					if (copyDeleReportPopup != null) {
						copyDeleReportPopup.dismiss();
					}
					this.inputDialog.show();
					// Focus and keyboard are requested in a post so they run after the dialog's
					// input view is laid out.
					this.inputDialog.getViewInput().post(new Runnable() {
						@Override
						public void run() {
							inputDialog.getViewInput().requestFocus();
							InputMethodUtils.showKeyboard(CommentDetailsActivity.this.getContext(), inputDialog.getViewInput());
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 文章分享
	 */
	private void shareArticle() {
		// The share click is counted even when shareParam is null and no dialog follows.
		UmengStats.onEventParam(CommentDetailsActivity.this.getContext(), "ev_share_click", "comment");
		ArticleStatistics.reportShareClick("article", contentId, ArticleStatistics.commentPage, commentId, share_f_page_location, "");
		try {
			// params is a copy of shareParam, so the mobId appended to params[0] below does not
			// stay in the field. showShareDialog reads indices 0 to 3, so shareParam
			// needs at least four entries.
			final String[] params = shareParam == null ? null : shareParam.clone();
			if (params != null) {
				if (mShareDlgHelper == null) {
					mShareDlgHelper = new ShareDlgHelper();
				}
				// A reused helper may still hold the mini program settings from an earlier chat
				// share; they are reset before each new share.
				if (mShareDlgHelper.getShareContent() != null) {
					mShareDlgHelper.getShareContent().setShareMiniProgram(false);//清除小程序分享
					mShareDlgHelper.getShareContent().setImageResId(0);
				}

				mShareDlgHelper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {
					// Only the chat-session option switches on the mini program form before
					// sharing; the moments option shares a plain link.
					@Override
					public void onWeChatClick() {
						setMiniProgram();
						mShareDlgHelper.shareUrlToWeChatSession();
						UmengStats.onEventParam(CommentDetailsActivity.this.getContext(), "ev_share_weixin_try", "comment");
						ArticleStatistics.reportShareWeixinTry("article", contentId, ArticleStatistics.commentPage, commentId, share_f_page_location, "");
					}

					@Override
					public void onWeFriendClick() {
						mShareDlgHelper.shareUrlToWeChatMoments();
						UmengStats.onEventParam(CommentDetailsActivity.this.getContext(), "ev_share_friends_try", "comment");
						ArticleStatistics.reportShareFriendsTry("article", contentId, ArticleStatistics.commentPage, commentId, share_f_page_location, "");
					}

					@Override
					public void onQQClick() {
						mShareDlgHelper.shareToQQ();
					}

					@Override
					public void onQQZoomClick() {
						mShareDlgHelper.shareToQZone();
					}

					@Override
					public void onShareSucc(ShareData shareData) {
						// On success a points task is reported, an analytics event is tracked for
						// the two chat targets, and a success statistic is sent for each of them.
						if (shareData != null) {
							IntegralManager.getInstance().reportTask(12, "jzrw000027");//分享送积分
							if (shareData.getPlatform() == SharePlatform.WECHAT_MOMENTS) {
								AnalyticsHelper.trackEvent("z06_04_04intoShareWXCircle");
							} else if (shareData.getPlatform() == SharePlatform.WECHAT_FRIENDS) {
								AnalyticsHelper.trackEvent("z06_04_05intoShareWXFriend");
							}
							if (SharePlatform.WECHAT_FRIENDS.equals(shareData.getPlatform())) {
								UmengStats.onEventParam(CommentDetailsActivity.this.getContext(), "ev_share_weixin_suc", "comment");
								ArticleStatistics.reportShareWeixinSuc("article", contentId, ArticleStatistics.commentPage, commentId, share_f_page_location, "");
							} else if (SharePlatform.WECHAT_MOMENTS.equals(shareData.getPlatform())) {
								UmengStats.onEventParam(CommentDetailsActivity.this.getContext(), "ev_share_friends_suc", "comment");
								ArticleStatistics.reportShareFriendsSuc("article", contentId, ArticleStatistics.commentPage, commentId, share_f_page_location, "");
							}
						}
					}

					@Override
					public void onShareError(ShareData shareData) {
						AnalyticsHelper.trackEvent("z06_04_03intoShareFailed");
					}

					@Override
					public void onIMClick() {
						mShareDlgHelper.shareToIM(contentId, 3);
						ArticleStatistics.reportShareImTry(contentId, "article", "", ArticleStatistics.commentPage, commentId, share_f_page_location);
					}

				});
				// The link id is requested for content type "1" and this content id; the dialog
				// opens only in the callback.
				HashMap<String, Object> map = new HashMap<>();
				map.put("contentType", String.valueOf(1));
				map.put("contentId", contentId);
				MobLinkUtils.getMobId(map, MobLinkUtils.contentPath, new OnMobLinkListener() {
					@Override
					public void onGetMobId(String mobId) {
						// With no id returned the unchanged link is used; params[0] is changed on
						// the copy only.
						if (!TextUtils.isEmpty(mobId)) {
							params[0] = MobLinkUtils.appendMobId(params[0], mobId);
							LogUtil.debug(TAG, "onGetMobId: mobId = " + mobId + ",articleId =" + contentId + ",path=" + params[0]);
						}
						mShareDlgHelper.showShareDialog(CommentDetailsActivity.this, params[0], params[1], params[2], params[3], 1003);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置分享小程序
	 */
	private void setMiniProgram() {
		// Turns on the mini program share with its id and an article path built from contentId and
		// the image URL from getShareMiniImaUrl.
		if (mShareDlgHelper.getShareContent() != null) {
			mShareDlgHelper.getShareContent().setShareMiniProgram(true);//打开分享小程序
			mShareDlgHelper.getShareContent().setMiniProgramId(MiniProgramUtils.getOriginId());//添加小程序
			mShareDlgHelper.getShareContent().setMiniProgramPath(MiniProgramUtils.buildArticlePath(contentId, getShareMiniImaUrl()));//添加小程序path
			// A default picture is set only when the share content has no image URL.
			if (StringUtils2.isBlank(mShareDlgHelper.getShareContent().getImageUrl())) {
				mShareDlgHelper.getShareContent().setImageResId(R.drawable.icon_miniprogram_default);//添加默认分享图
			}
		}
	}

	/**
	 * 获取小程序图片地址
	 */
	public String getShareMiniImaUrl() {
		// Returns shareParam[1] when it is present and not blank, otherwise the empty string.
		return shareParam != null && !StringUtils2.isBlank(shareParam[1]) ? shareParam[1] : "";
	}

	@Override
	protected CommentDetailsPresenter initPresenter() {
		return new CommentDetailsPresenter();
	}

	/**
	 * 是否首页
	 *
	 * @return
	 */
	protected boolean isFirstPage() {
		// True until the first page has loaded, because page goes up only on success.
		return this.page == 0;
	}

	@Override
	public void onGetCommentListSuccess(List<ReplyItemBean> data, boolean isNormalExit) {
		// The first page adds the title row and, when it is empty, a no-reply placeholder; a null
		// list adds neither.
		if (isFirstPage()) {//第一页加标题全部回复
			if (data != null) {
				ArticleTitleBean title = new ArticleTitleBean("全部回复");
				getAdapter().addData(title);
				if (data.size() == 0) {
					ArticleNoCommentBean emptyComment = new ArticleNoCommentBean("还没有回复哦~");
					getAdapter().addData(emptyComment);
				}
			}
			// isNormalExit false is treated as "no more pages": load more is turned off and the
			// layout is told there is no more data.
			if (!isNormalExit) {
				getAdapter().disableLoadMoreIfNotFullPage();
			}
		}
		if (data != null && data.size() > 0) {
			getAdapter().addData(data);
		}
		// Example: the first success moves page from 0 to 1, so onLoadMore then asks for page 1;
		// after a failure page stays the same and that page is requested again.
		page++;
		if (refreshLayout != null) {
			if (!isNormalExit) {
				refreshLayout.finishLoadMoreWithNoMoreData();
			} else {
				refreshLayout.setNoMoreData(false);
				refreshLayout.setEnableLoadMore(true);
			}
		}
	}

	@Override
	public void onSendCommentSuccess(ReplyItemBean replyItemBean) {
		//添加数据
		if (getAdapter().getDataCount() == 1) {
			//第一个评论
			ArticleTitleBean title = new ArticleTitleBean("全部评论");
			getAdapter().addData(title);
		}

		// The placeholder row is removed before inserting so the new reply does not sit next to
		// it.
		if (getEmptyDataPosition() != -1) {
			getAdapter().remove(getEmptyDataPosition());
		}

		if (replyItemBean != null) {
			replyItemBean.setFromUserName(UserManager.getInstance().getNickname());
			replyItemBean.setFromUserPic(UserManager.getInstance().getUserInfo().getPictureurl());
		}
		// Inserts right after the title row: with header at 0 and title at 1, the new reply goes
		// to index 2, at the top of the replies.
		getAdapter().addData(getCommentTitlePosition() + 1, replyItemBean);
		//更新头部评论总数
		updateHeaderReplyCount();
		List<ReplyItemBean> replyList = articleCommentItem.getReplyList();
		if (replyList == null) {
			replyList = new ArrayList<>(1);
			articleCommentItem.setReplyList(replyList);
		}
		// Also put at the front of the working copy's reply list, matching the order in the
		// adapter.
		replyList.add(0, replyItemBean);

		// The original item gets the new reply list and count, then an event carrying it is
		// posted.
		mOriginArticleCommentItem.copyFormParent(articleCommentItem);
		if (!CollectionUtils.isEmpty(mOriginArticleCommentItem.getReplyList())) {
			LogUtil.error("dev", "添加之后队列还有 - " + mOriginArticleCommentItem.getReplyList().size() + "- 条，replyCount -" + mOriginArticleCommentItem.getReplyCount());
		}
		MessageUtil.post(new CommentAddOrDeleteEvent(contentId, commentId, mOriginArticleCommentItem));
		//评论事件
		UmengStats.onEventParam(CommentDetailsActivity.this.getContext(), "ev_comment_suc", "comment");
		ArticleStatistics.reportCommentSuc("article", contentId, ArticleStatistics.commentPage, commentId, comment_f_page_location, "2");
	}

	@Override
	public void onLoadDeleteCommentSucc(String commentId) {
		hideProgressDialog();
		// The deleted id is checked against the main comment to decide between closing the page
		// and removing one reply.
		setToDeleteComment(commentId);
	}

	@Override
	public void onLoadDeleteCommentFail(String err_desc, int errorCode) {
		hideProgressDialog();
		//删除评论 的toast
		if (10004 != errorCode) {
			ToastUtils.showLong(err_desc);
		}
	}

	@Override
	public void onReportResult(String msg) {
		// Ends the progress dialog that the report dialog opened before calling the presenter.
		hideProgressDialog();
		com.quatevex.common.utils.ToastUtils.showGlobalToast(msg);
	}

	//获取标题位置
	private int getCommentTitlePosition() {
		List data = getAdapter().getData();
		if (data == null || data.isEmpty()) {
			return -1;
		}
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i) instanceof ArticleTitleBean) {
				return i;
			}
		}
		return -1;
	}

	//获取空评论位置
	private int getEmptyDataPosition() {
		List data = getAdapter().getData();
		if (data == null || data.isEmpty()) {
			return -1;
		}
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i) instanceof ArticleNoCommentBean) {
				return i;
			}
		}
		return -1;
	}

	private CommentDetailAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void onGetCommentListFail(int errorCode, String errorDesc) {
		// Shows the server message and ends the load-more animation; page is not advanced.
		showToast(errorDesc);
		loadComplete();
		loadMoreFail();
		UmengStats.onEventParam(CommentDetailsActivity.this.getContext(), "ev_comment_fail", "comment");
		ArticleStatistics.reportCommentFail("article", contentId, ArticleStatistics.commentPage, commentId, comment_f_page_location, "2");
	}

	private void loadComplete() {
		if (refreshLayout != null) {
			refreshLayout.finishLoadMore();
		}
	}

	private void loadMoreFail() {//网络加载失败
	}

	@Override
	public void onCommentLikeUserListSuccess(List<LikeItemBean> data) {
		if (data != null) {
			articleCommentItem.setLikeList(data);
			getAdapter().notifyItemChanged(0);
		}
	}

	@Override
	public void onClickLikeResult(boolean result, String errorDes) {
		// On success the working copy is copied into the original and a like event is posted; on
		// failure the second toggle undoes the optimistic change.
		if (result) {
			mOriginArticleCommentItem.copyFormParent(articleCommentItem);
			MessageUtil.post(new CommentLikeEvent(contentId, commentId, mOriginArticleCommentItem));
		} else {
			updateLikeCount();
			showToast(errorDes);
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// String concatenation turns a null commentId into the text "null".
		page_id = "" + commentId;
		// The view is reported as started with zero stay time; onDestroy reports the end with the
		// measured stay time.
		reportPv(true);
	}

	@Override
	protected void onDestroy() {
		reportPv(false);
		super.onDestroy();
	}

	private void reportPv(boolean begin) {
		if (begin) {
			ArticleStatistics.reportCommentPagePv(1, page_id, 0.0F, pathId);
			UmengStats.onEventId(this, "pv_comment");
		} else {
			ArticleStatistics.reportCommentPagePv(0, page_id, getStayTime(), pathId);
		}
	}

	@Override
	public ToolBarView.ToolBarBg initCommonToolBarBg() {
		return ToolBarView.ToolBarBg.WHITE;
	}

	@Override
	public boolean enabledDefaultBack() {
		return true;
	}

	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
		// Asks for the page after the last one that loaded successfully.
		loadeMore(page);
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {

	}

	//长按某个item
	@Override
	public boolean onItemChildLongClick(BaseViewHolder holder, Object obj, View view, int position) {
		int id = view.getId();
		if (id == R.id.tv_article_content) {
			if (obj instanceof ReplyItemBean) {
				showCopyOrDeletePop(((ReplyItemBean) obj).getContent(), ((ReplyItemBean) obj).getId(), String.valueOf(((ReplyItemBean) obj).getFromUserId()), view, position);
			}
		}
		return false;
	}

	public void showCopyOrDeletePop(final String needCopy, final String replyId, final String commentUserId, final View view, final int position) {
		copyDeleReportPopup = new CopyDeleReportPopup(CommentDetailsActivity.this, view);
		// The report option is hidden for the reply's own author and shown for anyone else,
		// including when nobody is logged in.
		if (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserid()) && UserManager.getInstance().getUserInfo().getUserid().equals(commentUserId)) {
			copyDeleReportPopup.setReport(false);
		} else {
			copyDeleReportPopup.setReport(true);
		}
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int y = location[1];
		// Rows below the first visible row get offset 0; the first visible row gets 1 when its top
		// is within 52 dp of the screen top, else 0.
		if (position > firstPosition) {
			copyDeleReportPopup.setYOffset(0);
		} else {
			if (y <= DisplayUtils.dpToPx(this, 52.0F)) {
				copyDeleReportPopup.setYOffset(1);
			} else {
				copyDeleReportPopup.setYOffset(0);
			}
		}
		copyDeleReportPopup.setListener(new CopyDeleReportPopup.OnCopyDeletReportContentListener() {
			@Override
			public void onCopyContent() {
				com.bridarex.utils.CommonUtils.copyToClipboard(CommentDetailsActivity.this, needCopy);
			}

			@Override
			public void onDeletContent() {
				// Delete and report both act on the long-pressed reply's id.
				showDeleteCommentDialog(replyId);
			}

			@Override
			public void onReportContent() {
				showCommentReportDialog(commentUserId, replyId);
			}

			@Override
			public void onDismiss() {
			}
		});
		copyDeleReportPopup.show();
	}

	//删除回复
	private void showDeleteCommentDialog(final String replyId) {
		BaseCommonDialog baseCommonDialog = new BaseCommonDialog(this);
		baseCommonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
			@Override
			public void onLeft() {

			}

			@Override
			public void onRight() {
				// The request is sent before the progress dialog is shown; success or failure
				// hides it.
				if (!DeviceUtil.isActiveNetworkConnected(CommentDetailsActivity.this)) {
					ToastUtils.showShort(getResources().getString(R.string.internet_error_comment));
				} else {
					getPresenter().deleteComment(replyId, contentId, contentType);
					showProgressDialog();
				}
			}
		});

		baseCommonDialog.show(getResources().getString(R.string.warm_prompt), getResources().getString(R.string.sure_delete_comment), getResources().getString(R.string.cancel), getResources().getString(R.string.ok));
	}

	//从评论详情删除评论
	private void setToDeleteComment(String commentId) {
		//如果删除的是主评论，关闭页面,否则删除回复
		if (!TextUtils.isEmpty(commentId)) {
			// Statistics mark a main comment deletion as "1" and a reply deletion as "2".
			boolean isTop = commentId.equals(articleCommentItem.getId());
			UmengStats.onEventParam(CommentDetailsActivity.this.getContext(), "ev_comment_delete_suc", "comment");
			ArticleStatistics.reportCommentDeleteSuc("article", contentId, ArticleStatistics.commentPage, "" + commentId, comment_f_page_location, isTop ? "1" : "2");
		} else {
			return;
		}
		try {
			boolean isMainComment = commentId.equals(articleCommentItem.getId());

			// Deleting the main comment posts an event with the original item and closes this
			// page.
			if (isMainComment) {
				//删除主评论时通知更新
				MessageUtil.post(new CommentAddOrDeleteEvent(contentId, mOriginArticleCommentItem));
				finish();
			} else {

				//删除adapter回复
				if (!CollectionUtils.isEmpty(getAdapter().getData())) {
					int size = getAdapter().getData().size();
					// Only the first reply with a matching id is removed, then the adapter checks
					// its empty state and redraws the whole list.
					for (int i = 0; i < size; i++) {
						if (getAdapter().getData().get(i) instanceof ReplyItemBean && commentId.equals(((ReplyItemBean) getAdapter().getData().get(i)).getId())) {
							getAdapter().getData().remove(i);
							getAdapter().checkHasComment();
							getAdapter().notifyDataSetChanged();
							LogUtil.error("dev", "删除后 adapter- " + getAdapter().getData().size());
							break;
						}
					}
				}


				//删除以缓存对象中回复
				if (!CollectionUtils.isEmpty(articleCommentItem.getReplyList())) {
					int size = articleCommentItem.getReplyList().size();
					for (int i = 0; i < size; i++) {
						// The matching reply leaves the working copy, the reply count drops by
						// one, and the original item is refreshed before the event goes out.
						if (commentId.equals(articleCommentItem.getReplyList().get(i).getId())) {
							articleCommentItem.getReplyList().remove(i);
							articleCommentItem.setReplyCount(articleCommentItem.getReplyCount() - 1);
							mOriginArticleCommentItem.copyFormParent(articleCommentItem);

							if (!CollectionUtils.isEmpty(mOriginArticleCommentItem.getReplyList())) {
								LogUtil.error("dev", "删除之后队列还有 - " + mOriginArticleCommentItem.getReplyList().size() + "- 条，replyCount -" + mOriginArticleCommentItem.getReplyCount());
							}

							//通知更新回复
							MessageUtil.post(new CommentAddOrDeleteEvent(contentId, mOriginArticleCommentItem.getId(), mOriginArticleCommentItem));
							break;
						}
					}
				} else {
					LogUtil.error("dev", "删除后 activity-没有回复队列  return ");
				}

			}
		} catch (Exception e) {
			Log.e("dev", "删除评论出现崩溃 = " + e);
			e.printStackTrace();
		}
	}


	/**
	 * 评论举报弹出菜单
	 */
	private void showCommentReportDialog(final String commentUserId, final String replyId) {
		if (mMoreActionDialogHelper == null) {
			mMoreActionDialogHelper = new MoreActionDialogHelper(this);
		}

		mMoreActionDialogHelper.showReportCommentDialog(new MoreActionDialogHelper.OnReportCommentListener() {
			@Override
			public void onReportItemClickListener(int position, List<ReportUtilsBeanNew.CommentBean> reportList) {
				try {
					if (!DeviceUtil.isActiveNetworkConnected(CommentDetailsActivity.this)) {
						ToastUtils.showShort(getResources().getString(R.string.internet_error_comment));
					} else {
						// A position outside the list is ignored and sends no report.
						if (position < reportList.size()) {
							showProgressDialog();
							int reportType = reportList.get(position).getReportType();
							String reportText = reportList.get(position).getReportText();

							ReportCommentBean reportCommentBean = new ReportCommentBean();
							reportCommentBean.setAuthorId(commentUserId);
							// The reported id is whatever id the caller passed: the main comment's
							// id or a reply's id.
							reportCommentBean.setCommentId(replyId);
							reportCommentBean.setContentId(contentId);
							reportCommentBean.setContentType(contentType);
							reportCommentBean.setReport_reason(reportText);
							reportCommentBean.setReportType(reportType);
							getPresenter().reportComment(reportCommentBean);
						}


					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * 标题按钮的弹出菜单
	 */
	private void showMoreDialog() {
		if (mMoreActionDialogHelper == null) {
			mMoreActionDialogHelper = new MoreActionDialogHelper(this);
		}
		mMoreActionDialogHelper.showMoreDialog(false, false, true, new MoreActionDialogHelper.OnMoreListener() {
			@Override
			public void onMoreItemClickListener(int position, String name) {
				try {
					// The menu action is chosen by its displayed label; only the delete label does
					// anything, and it targets the main comment.
					if ("删除".equals(name)) {
						showDeleteCommentDialog(CommentDetailsActivity.this.commentId);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 标题栏的右侧图标
	 */
	public void updateMoreToolbarIcon() {
		//只能支持删除自己的评论
		String commentUserId = mOriginArticleCommentItem.getUserId();
		// The more icon is set only when the logged-in user's non-empty id equals the comment
		// author's id; otherwise the toolbar gets no right icon.
		if (mOriginArticleCommentItem != null && UserManager.getInstance().getUserInfo() != null) {
			String my_userid = UserManager.getInstance().getUserInfo().getUserid();
			if (!TextUtils.isEmpty(my_userid) && my_userid.equals(commentUserId)) {
				setToolBarRightImage(R.drawable.icon_article_more);
			}
		}

	}
}
