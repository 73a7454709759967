package com.bridarex.parent.schoolyard.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.User.UserContract;
import com.bridarex.msg.MsgContract;
import com.bridarex.parent.article.statistics.AddBabyStatistics;
import com.bridarex.parent.article.ui.activity.AddBabyNewActivity;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.download.contract.VideoDownLoadContract;
import com.bridarex.parent.event.LikeCommentEvent;
import com.bridarex.parent.inter.AdUserFeedbackListener;
import com.bridarex.parent.media.bean.ReportUtilsBeanNew;
import com.bridarex.parent.media.util.MoreActionDialogHelper;
import com.bridarex.parent.media.view.CopyDeleReportPopup;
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
import com.bridarex.parent.schoolyard.ui.adapter.FeedMultiViewTypeAdapter;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.parent.view.InputDialog;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.ui.activity.JoinSchoolActivity;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.utils.CommonUtils;
import com.calvorix.wideget.BaseCommonDialog;
import com.quatevex.common.Core;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.NetworkUtils;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.utils.ToastHelper;
import com.quatevex.uicommon.bean.BaseTypeBean;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolyardFragment extends BaseParentFragment<SchoolyardPresenter> implements DrawerLayout.DrawerListener,
		UserContract.BabyLatestJoinSchoolInfoView, MsgContract.MsgHomeView, MsgContract.MsgSchoolView, VideoDownLoadContract.IVideoDownLoadView<DownloadTask>,
		AdUserFeedbackListener, SchoolyardContract.ISchoolyardView, OnAttendanceBabyListener<BaseTypeBean>,
		OnDeleteCommentListener, OnLikeListener, OnModuleItemClickListener<ModelInfo>, OnMorePicListener,
		OnMultiStateViewClickListener, OnPageListener, OnShowPhotoListener, SchoolBannerPagerListener,
		FunModelContract.FavoritesView, IHandlerMessage, SignalQueueInterface,
		InputMethodUtils.OnSoftKeyboardChangeListener, BaseRecyclerAdapter.OnItemChildHolderClickListener<BaseTypeBean, BaseViewHolder>,
		BaseRecyclerAdapter.OnItemHolderClickListener<BaseTypeBean, BaseViewHolder> {

	@Bind(R.id.view_title_id)
	View mLinTitle;
	@Bind(R.id.tv_title_view_id)
	TextView mTvSchoolNoBaby;//没有宝宝时候显示标题
	@Bind(R.id.recyclerView)
	RecyclerView mRecycleView;
	private InputDialog inputDialog;
	private ImageView likeImageView;
	SchoolyardPresenter mPresenter;
	private FeedMultiViewTypeAdapter<BaseTypeBean> mSchoolyardAdapter;
	private int showListState;
	private boolean isNeedSetListOffset;
	private View mCommentWidget;
	private int firstPosition;

	/**
	 * Maps the account to a list state: 3 no babies, 1 not joined, 0 approved and in care, 2
	 * approved but not in care, 4 waiting for review, 5 rejected. A study status outside "0"-"3"
	 * leaves showListState at its previous value.
	 */
	private void checkListState() {
		if (!UserManager.getInstance().hasBabies()) {//用户没有绑定宝宝
			showListState = 3;
		} else {
			BabyInfo currBabyInfo = UserManager.getInstance().getCurrentBaby();
			if ("0".equals(currBabyInfo.getStudystatus())) {//用户未加入学校
				showListState = 1;
			} else if ("1".equals(currBabyInfo.getStudystatus())) {//审核通过
				if ("1".equals(currBabyInfo.getIscarestudent())) {//在托
					showListState = 0;
				} else {//不在托
					showListState = 2;
				}
			}else if ("2".equals(currBabyInfo.getStudystatus())){//未认证(等待园方审核)
				showListState = 4;
			}else if ("3".equals(currBabyInfo.getStudystatus())){//审核不通过
				showListState = 5;
			}
		}
	}

	Handler handler = new Handler() {};

	private void showDlgInput(final BaseViewHolder holder,final int position,final View mCommentWidget, final ArticleCommentItem.CommentItem comment,
			final String aid) {
		if(!isAdded() || getActivity() == null){
			return;
		}
		try {
			// A second tap while the dialog is open is ignored, so only one input dialog exists at
			// a time.
			if (null != inputDialog && inputDialog.isShowing()) {
				return;
			}
			// These three fields must be set before the dialog opens, because onSoftKeyBoardChange
			// reads them when the keyboard appears.
			isNeedSetListOffset = true;
			currentItemPos = position;
			this.mCommentWidget = mCommentWidget;

			String repeytype = "1";
			String inputTip = getParentActivity().getActivity().getResources().getString(R.string.liferecord_list_tips_comment);
			// repeytype "1" means commenting on the post or on one's own comment. "2" means
			// replying to another user's comment, and then the hint names that user.
			if (null != comment) {
				if (!comment.getFromUserId().equals(UserManager.getInstance().getUserInfo().getUserid())) {
					repeytype = "2";
					inputTip = String.format(getParentActivity().getActivity().getResources().getString(R.string.repey), comment.getFromUserName());
				}
			}
			SchoolStatistics.reportCommentActive(aid, "growth",repeytype, StatisticsEventKeys.SCHOOL, "", "feed");
			inputDialog = new InputDialog(getActivity(), R.style.Theme_dialog_tran);
			final DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			inputDialog.setWidth(metrics.widthPixels);
			inputDialog.getViewInput().setHint(inputTip);
			final String finalRepeytype = repeytype;
			inputDialog.setListener(new InputDialog.OnInputListener() {
				@Override
				public void onSendClicked(final String content) {
					// Empty text and a missing network both keep the dialog open so the text is
					// not lost.
					if (TextUtils.isEmpty(content)) {
						ToastUtils.showToastById(getActivity(), R.string.liferecord_list_error_empty);
					} else {
						try {
							InputMethodUtils.hideKeyboard(inputDialog.getViewInput());
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (CommonUtils.isNetworkAvailable(getParentActivity().getActivity())) {
							final BaseMultiTypeBean bean = (BaseMultiTypeBean) mSchoolyardAdapter.getData().get(position);
							mPresenter.sendComment(bean, comment, content, finalRepeytype,new DataCallBack() {
								@Override
								public void onSuccess(Object data) {
									MessageUtil.post(new LikeCommentEvent(0, 1, 1, bean.getContentType(), bean.getContentId()));
									// position was captured when the dialog opened. The refresh
									// assumes the adapter has not been reordered since then.
									notifyItemDataByPos(position);
								}

								@Override
								public void onError(int errCode, String errMsg) {
									ToastHelper.showShortRes(R.string.comment_fail);
								}
							});
							// The dialog closes as soon as the request is sent and does not wait
							// for the callback. Failures only show a toast.
							inputDialog.dismiss();
						} else {
							ToastUtils.showToast(getActivity(), getParentActivity().getActivity().getString(R.string.network_unavailable));
						}
					}
				}

				@Override
				public void onDissmiss() {
					// Hiding the keyboard is delayed 300 ms, posted on the fragment's handler, to
					// run after the dialog's own dismissal.
					handler.postDelayed(new Runnable() {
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
			});
			UmengStats.onEventParam(getContext(), "ev_comment_active", "school");
			if (copyDeleReportPopup != null) {
				copyDeleReportPopup.dismiss();
			}
			inputDialog.show();
			// 打开输入法
			inputDialog.getViewInput().post(new Runnable() {
				@Override
				public void run() {
					inputDialog.getViewInput().requestFocus();
					InputMethodUtils.showKeyboard(getParentActivity().getActivity(), inputDialog.getViewInput());
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onSoftKeyBoardChange(int keyboardHeight, boolean isHiden) {
		try {
			LogUtil.debug("keyboardheight", keyboardHeight + "         visible=     " + isHiden);

			// Scrolling only happens after showDlgInput has set isNeedSetListOffset. When isHiden
			// is true, a new offset is computed and scrolled by. When it is false, the last stored
			// offset is scrolled back by its negative, so offset must keep its value between
			// calls.
			if (isNeedSetListOffset) {
				if (!isHiden) {
					if (mRecycleView != null) {
						mRecycleView.smoothScrollBy(0, -offset);
					}
				} else {
					offset = calculateListViewOffset(currentItemPos, mCommentWidget, keyboardHeight);
					if (mRecycleView != null) {
						mRecycleView.smoothScrollBy(0, offset);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private int offset, screenHeight;

	private int calculateListViewOffset(int itemPosition, View commentView, int keyboardHeight) {
		// screenHeight is read once from DisplayUtils2.longSide and then cached for every later
		// call.
		if (screenHeight == 0) {
			screenHeight = DisplayUtils2.longSide;
		}
		return getOffsetOfDynamic(itemPosition, keyboardHeight);
	}

	private int getOffsetOfDynamic(int itemPosition, int keyboardHeight) {
		int commentTop = 0;
		if (mCommentWidget != null) {
			int[] location = new int[2];
			mCommentWidget.getLocationOnScreen(location);
			commentTop = location[1];
		}
		// Worked example: screenHeight 1920, keyboard 800, and 60dp at density 3 is 180px, so the
		// visible limit is 1920 - 800 - 180 = 940. A comment widget whose top is at 1200 gives
		// 260, and the list scrolls up 260px so the widget sits 60dp above the keyboard. A widget
		// already above the limit gives a negative value. If mCommentWidget is null, commentTop
		// stays 0.
		return commentTop - (screenHeight - keyboardHeight - DisplayUtils2.dpToPx(60));
	}

	private void onCommentClick(BaseViewHolder holder, View view, BaseTypeBean bean, int position) {
		if (bean != null) {
			showDlgInput(holder, position, view, null, ((BaseMultiTypeBean) bean).getContentId());
		}
	}

	/**
	 * Keys are showListState values. State 0 is left out on purpose so showDiffentLayout takes the
	 * normal-feed branch. Any state missing here and not 0 falls through to the network-error
	 * layout.
	 */
	private HashMap<Integer, Integer> getOtherStateLayoutMap() {
		HashMap<Integer, Integer> otherStateLayoutMap = new HashMap<>();
		otherStateLayoutMap.put(3, R.layout.include_school_nobaby);
		otherStateLayoutMap.put(2, R.layout.include_school_un_bind);
		// A current baby whose source is 13 gets the dsbridge variant of the not-joined layout.
		if(13 == UserManager.getInstance().getCurrentBaby().getSource()) {
			otherStateLayoutMap.put(1, R.layout.include_school_no_school_dsbridge);
		} else {
			otherStateLayoutMap.put(1, R.layout.include_school_no_school);
		}
		otherStateLayoutMap.put(5, R.layout.include_school_check_unpass);
		otherStateLayoutMap.put(4, R.layout.include_school_examine);
		return otherStateLayoutMap;
	}

	private void clickOtherStateLayoutJump() {
		PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.SCHOOL, "", "feed", "1");
		if (showListState == 4 || showListState == 5) {
			checkjumpExaminePage();
		} else if (showListState == 3) {//没有绑定宝宝
			SBApplication.getInstance();
			UmengStats.onEventParam(Core.getContext(), "ev_add_baby_click",
					String.valueOf(2));
			AddBabyStatistics.reportAddBabyClick(2, StatisticsEventKeys.SCHOOL);

			AddBabyNewActivity.start(getActivity(), AddBabyNewActivity.JUMP_COMMON);
		} else if (showListState == 2 || showListState == 1) {//不在托或未加入学校
			IntentBuilder.createFromActivity(getActivity(), JoinSchoolActivity.class).start();
		}
	}

	private void showDiffentLayout() {
		LogUtil.error("SchoolyardFragment", "校园页 - showDiffentLayout - ");
		if(!isAdded()){
			return;
		}

		hideProgressDialog();
		HashMap<Integer, Integer> otherStateLayoutMap = getOtherStateLayoutMap();
		if (otherStateLayoutMap.containsKey(showListState)) {
			LogUtil.error("SchoolyardFragment", "校园页 - showDiffentLayout - 展示其他状态布局 - " + showListState);
			showStateView(otherStateLayoutMap.get(showListState));
		} else if (showListState == 0) {
			LogUtil.error("SchoolyardFragment", "校园页 - showDiffentLayout - 展示正常 - " + showListState);
			showSuccessLayout();
		} else {
			LogUtil.error("SchoolyardFragment", "校园页 - showDiffentLayout - 展示网络异常布局 - ");
			showNetErrorLayout();
		}

        // Every state except "no babies" shows the baby title row; state 3 shows the plain no-baby
        // title instead.
        if (showListState != 3) {
            try {
                initBabyInfo(UserManager.getInstance().getCurrentBaby());
                mLinTitle.setVisibility(View.VISIBLE);
                mTvSchoolNoBaby.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mLinTitle.setVisibility(View.GONE);
            mTvSchoolNoBaby.setVisibility(View.VISIBLE);
        }
	}

	private CopyDeleReportPopup copyDeleReportPopup;

	public void onDeleteComments(final View layout, final BaseMultiTypeBean bean, final ArticleCommentItem.CommentItem comment, final int position) {
		copyDeleReportPopup = new CopyDeleReportPopup(getParentActivity(), layout);
		// The report option is hidden only when the logged-in user id is non-empty and equals the
		// comment's author. A null comment compares against "" and always gets the report option.
		if (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserid()) && UserManager.getInstance().getUserInfo().getUserid().equals(comment != null ? comment.getFromUserId() : "")) {
			copyDeleReportPopup.setReport(false);
		} else {
			copyDeleReportPopup.setReport(true);
		}
		int[] location = new int[2];
		layout.getLocationOnScreen(location);
		int y = location[1];
		LogUtil.debug("SchoolyardFragment", "onDeleteComments: y = " + y);
		// The popup gets y offset 1 only for an item at or above firstPosition whose layout top is
		// within 52dp of the screen top. Every other case uses 0.
		if (position > firstPosition) {
			copyDeleReportPopup.setYOffset(0);
		} else {
			if (y < DisplayUtils.dpToPx(getParentActivity(), 52)) {
				copyDeleReportPopup.setYOffset(1);
			} else {
				copyDeleReportPopup.setYOffset(0);
			}
		}
		copyDeleReportPopup.setListener(new CopyDeleReportPopup.OnCopyDeletReportContentListener() {
			@Override
			public void onCopyContent() {
				CommonUtils.copyToClipboard((Context) getParentActivity(), (CharSequence) comment.getContent());
			}

			@Override
			public void onDeletContent() {
				BaseCommonDialog commonDialog = new BaseCommonDialog(getParentActivity());
				// The left button only closes the dialog. Deletion runs only on the right
				// (confirm) button.
				commonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
					@Override
					public void onLeft() {

					}

					@Override
					public void onRight() {
						deleteComment(bean, comment, position);
					}
				});
				commonDialog.show(getResources().getString(R.string.warm_prompt),
						getResources().getString(R.string.sure_delete_comment), "取消", "确认");

			}

			@Override
			public void onReportContent() {
				showReportDialog(comment.getFromUserId(), comment.getId(), bean.getContentId(), bean.getContentType());
			}

			@Override
			public void onDismiss() {
				layout.setBackgroundResource(R.color.transparent);
			}
		});
		copyDeleReportPopup.show();
	}

	private void deleteComment(final BaseMultiTypeBean bean, final ArticleCommentItem.CommentItem comment, final int position) {
		// Without a network the delete request is never sent.
		if (!NetworkUtils.isNetworkAvailable((Context) getParentActivity())) {
			ToastHelper.showShort(getResources().getString(R.string.internet_error_comment));
			return;
		}
		mPresenter.deleteComment(bean, comment, new OnDeleteCommentListener() {
			@Override
			public void deleteCommentSuccess() {
				if (null != mSchoolyardAdapter) {
					UmengStats.onEventParam(SBApplication.getInstance(), "ev_comment_delete_suc", "school");
					String repeytype = "1";
					// A reply is a comment whose replyId is non-empty and not "0". That sets
					// repeytype to "2" for the statistics report.
					if(!TextUtils.isEmpty(comment.getReplyId()) && !"0".equals(comment.getReplyId())) {
						repeytype = "2";
					}
					SchoolStatistics.reportCommentDeleteSuccess(bean.getContentId(), "growth",repeytype, StatisticsEventKeys.SCHOOL, "", "feed");
					mSchoolyardAdapter.notifyItemChanged(position);
					MessageUtil.post(new LikeCommentEvent(0, 2, 1, bean.getContentType(), bean.getContentId()));
				}
			}

			@Override
			public void deleteCommentError(int errorCode, String message) {
				ToastHelper.showShort(getResources().getString(R.string.delete_failure));
			}
		});
	}
	private MoreActionDialogHelper mMoreActionDialogHelper;
	private int currentItemPos;

	private void showReportDialog(final String sendUserId, final String reviewId, final String contentId, final String contentType) {
		// The helper is created once and reused for later report dialogs.
		if (mMoreActionDialogHelper == null) {
			mMoreActionDialogHelper = new MoreActionDialogHelper(getParentActivity());
		}
		mMoreActionDialogHelper.showReportCommentDialog(new MoreActionDialogHelper.OnReportCommentListener() {
			@Override
			public void onReportItemClickListener(int position, List<ReportUtilsBeanNew.CommentBean> data) {
				try {
					if (!NetworkUtils.isNetworkAvailable((Context) getParentActivity())) {
						ToastHelper.showShort(getResources().getString(R.string.internet_error_comment));
					} else if (position < data.size()) {
						showProgressDialog();
						int reportType = data.get(position).getReportType();
						String feedDesc = data.get(position).getReportText();
						// A non-numeric contentType makes Integer.valueOf throw. The surrounding
						// catch swallows it, and no report request is sent.
						mPresenter.reportContent(sendUserId, reviewId, contentId,
								Integer.valueOf(contentType), reportType, feedDesc);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onLikeSuccess(final BaseMultiTypeBean Params, int position) {
		// The busy flag is cleared on every outcome so the user can like or unlike the item again.
		Params.setBusyIng(false);
		addLikeCount(Params, position);
		UmengStats.onEventParam(getContext(), "ev_like", "school");
		MessageUtil.post(new LikeCommentEvent(1,0,1,Params.getContentType(),Params.getContentId()));
	}

	@Override
	public void onLikeError(final BaseMultiTypeBean Params, int position) {
		Params.setBusyIng(false);
		// A failed like is rolled back through reduceLikeCount.
		reduceLikeCount(Params, position);
		ToastHelper.showShortRes(R.string.addlike_fail);
		likeImageView = null;
	}

	@Override
	public void onCancelLikeSuccess(BaseMultiTypeBean BaseMultiTypeBean, int position) {
		BaseMultiTypeBean.setBusyIng(false);
		reduceLikeCount(BaseMultiTypeBean, position);
		likeImageView = null;
		MessageUtil.post(new LikeCommentEvent(2,0,1,BaseMultiTypeBean.getContentType(),BaseMultiTypeBean.getContentId()));
	}

	public void onCommentItemLongClick(View view, Map map, int position) {
		Object model = FeedDisplayUtils.getParam(map, "BaseMultiTypeParam");
		Object commentModel = FeedDisplayUtils.getParam(map, "CommentItemParam");
		// Both the post and the comment must be present in the map. A value of the wrong type is
		// passed on as null.
		if (null != model && null != commentModel) {
			BaseMultiTypeBean BaseMultiTypeBean = model instanceof BaseMultiTypeBean ? (BaseMultiTypeBean) model : null;
			ArticleCommentItem.CommentItem item = commentModel instanceof ArticleCommentItem.CommentItem ? (ArticleCommentItem.CommentItem) commentModel : null;
			onDeleteComments(view, BaseMultiTypeBean, item, position);
		}
	}

}
