/*
 * Shows a pull-to-refresh list of recommended accounts where the user can open an entry's detail
 * page or follow and unfollow its owner. onCreate builds the views, registers a receiver for
 * "update_follow_user_status" messages and creates both presenters, then starts an automatic
 * refresh. A refresh asks the recommendation presenter for the list, and
 * onParentSchoolRecommendList fills mRecommendList and picks the page state. Follow and unfollow
 * requests go through the personal presenter, and their callbacks only broadcast the new status
 * through ArticleUtils. The list entries themselves change only inside the message receiver.
 */
package com.quatevex.subscription.parentschool.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.github.nukc.stateview.StateView;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.view.FontTextView;
import com.calvorix.view.colorbar.ColorBarConfig;
import com.quatevex.common.Core;
import com.quatevex.common.utils.ToastUtils;
import com.calvorix.view.BaseDialog;
import com.quatevex.subscription.R;
import com.quatevex.subscription.base.ui.BaseActivity;
import com.quatevex.subscription.modelex.FollowInfo;
import com.quatevex.subscription.parentschool.adapter.PersonRecommendAdapter;
import com.quatevex.subscription.parentschool.model.ParentSchoolRecommendInfo;
import com.quatevex.subscription.parentschool.model.ParentSchoolRecommendList;
import com.quatevex.subscription.parentschool.presenter.ParentSchoolContract;
import com.quatevex.subscription.parentschool.presenter.ParentSchoolPresenter;
import com.quatevex.subscription.personal.presenter.PersonalContract;
import com.quatevex.subscription.personal.presenter.PersonalPresenter;
import com.quatevex.subscription.personal.utils.ArticleUtils;
import com.quatevex.subscription.utils.statistics.StatisticsEvent;
import com.quatevex.subscription.utils.statistics.StatisticsSender;
import com.bridarex.common.ptr.PtrStyleUtils;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 家长学堂推荐
 */
public class ParentRecommendActivity extends BaseActivity implements ParentSchoolContract.IParentSchoolRecommendView, PersonalContract.PersonalView {

	private ImageView viewBack;

	private FontTextView viewTitle;

	private StateView mStateView;

	/**
	 * When false, a successful list response replaces mRecommendList instead of appending to it;
	 * it is reset to false after every list response.
	 */
	private boolean isLoadingMore;

	private PersonRecommendAdapter perRecommendAdapter;

	ListView lvRecommend;

	LoadMoreListViewContainer mLoadmoreContainer;

	PtrFrameLayout mPtrFrameLayout;

	private PersonalPresenter mPersonalPresenter;

	private ParentSchoolPresenter mParentSchoolPresenter;

	/**
	 * Handed to the adapter at construction and changed in place by clear, addAll and
	 * setIsUserFollow, each followed by notifyDataSetChanged.
	 */
	private List<ParentSchoolRecommendInfo> mRecommendList = new ArrayList<>();

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parent_school_main);
		// Uses a light status bar with dark icons where supported, otherwise falls back to a solid
		// background colour behind the title bar.
		if (ColorBarConfig.isLightModeSupported()) {
			ColorBarConfig.from(this).setLightMode(true).setTitleView(R.id.title_header_bar).setIconColor(R.color.black).apply();
		} else {
			ColorBarConfig.from(this).setBackgroundColor(R.color.black_gray_color).setTitleView(R.id.title_header_bar).setIconColor(R.color.black).apply();
		}
		initViews();
		initHandlerMessage();
		initDataPresenter();
		// The loading placeholder stays up until the first list response switches it to content,
		// empty or retry.
		mStateView.showLoading();
		// autoRefresh ends up in onRefreshBegin and refreshView, so initDataPresenter must already
		// have created the presenter.
		mPtrFrameLayout.autoRefresh();

		// The statistics event is sent 200 ms later on the shared core handler.
		Core.getInstance().getMessageHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				StatisticsSender.send(StatisticsEvent.PARENT_RECOMMEND, "", "");
			}
		}, 200);

	}

	private void initViews() {
		viewBack = (ImageView) findViewById(R.id.iv_title_bar_left);
		ImageView iv_action_bar_right = (ImageView) findViewById(R.id.iv_action_bar_right);
		// INVISIBLE hides the right icon but keeps its space in the title bar, unlike GONE.
		iv_action_bar_right.setVisibility(View.INVISIBLE);
		viewTitle = (FontTextView) findViewById(R.id.tv_title_bar_title);
		viewTitle.setText("");
		viewBack.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {
				finish();
			}
		});

		mStateView = (StateView) findViewById(R.id.view_page_state);
		mStateView.setEmptyResource(R.layout.parent_view_empty_status);
		mStateView.setRetryResource(R.layout.parent_view_retry_status);
		mStateView.setLoadingResource(R.layout.parent_view_loading_status);
		// Retry runs the same request as a pull-down refresh.
		mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {

			@Override public void onRetryClick() {
				refreshView();
			}
		});

		lvRecommend = (ListView) findViewById(R.id.lv_parent_school);
		mLoadmoreContainer = (LoadMoreListViewContainer) findViewById(R.id.loadmore_parent_school_container);
		mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.ptr_parent_school);
		PtrStyleUtils.setupPtrStyle(this, mPtrFrameLayout);
		mPtrFrameLayout.disableWhenHorizontalMove(true);

		mPtrFrameLayout.setPtrHandler(new PtrHandler() {

			// A pull starts a refresh only when the list cannot scroll further up.
			@Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvRecommend, header);
			}

			@Override public void onRefreshBegin(PtrFrameLayout frame) {
				refreshView();
			}
		});

		mLoadmoreContainer.useDefaultFooterShow(View.GONE);
		mLoadmoreContainer.setFooterViewShowLineState(View.GONE);

		perRecommendAdapter = new PersonRecommendAdapter(this, mRecommendList);
		perRecommendAdapter.setOnAttentionListener(new PersonRecommendAdapter.OnAttentionListener() {
			@Override
			public void onAttontion(ParentSchoolRecommendInfo info) {
				onFollowClick(info);
			}

			@Override
			public void onItemClick(ParentSchoolRecommendInfo info) {
				if(info == null){
					return;
				}
				try {
					// The url falls back to "" when the link or its args are missing; any
					// exception from the getters is logged and nothing is opened.
					String url = info.getLink() != null && info.getLink().getArgs() != null ? info.getLink().getArgs().getUrl() : "";
					String uName = info.getNick();
					String uId = info.getUid();
					// Only the string "1" counts as followed; null or any other value counts as
					// not followed.
					boolean isFollow = "1".equals(info.getIsUserFollow());
					ParentSchoolPageDetailActivity.startWebViewAct(ParentRecommendActivity.this,
								url, uName,uId,uName,isFollow);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		lvRecommend.setAdapter(perRecommendAdapter);

	}

	private void initHandlerMessage() {
		// The receiver is keyed by this activity's toString, so each instance registers under its
		// own tag.
		MessageCenter.register("update_follow_user_status", new MessageReceiver(toString()) {
			@Override public void onMessage(Map<String, Object> msg, Bundle paramBundle) {
				try {
					if(paramBundle != null){
						String objId = paramBundle.getString("objId");
						String isUserFollow = paramBundle.getString("isUserFollow");
						// Every entry whose uid equals objId is set to "1", but with "0" only the
						// first match changes before the return. For uids [a, b, a] and objId a,
						// "1" marks both a entries, while "0" unmarks only the first. A null uid
						// throws, and the catch below logs it.
						for (int i = 0; i < mRecommendList.size(); i++) {
							if (mRecommendList.get(i).getUid().equals(objId)) {
								if ("0".equals(isUserFollow)) {
									mRecommendList.get(i).setIsUserFollow("0");
									perRecommendAdapter.notifyDataSetChanged();
									checkIfEmptyView();
									return;
								} else {
									mRecommendList.get(i).setIsUserFollow("1");
									perRecommendAdapter.notifyDataSetChanged();
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void checkIfEmptyView() {
		// A null or empty list shows the empty layout; anything else shows the list.
		if (mRecommendList == null || mRecommendList.isEmpty()) {
			mStateView.showEmpty();
		} else {
			mStateView.showContent();
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		ColorBarConfig.from(this).release();
	}

	public void refreshView() {
		mParentSchoolPresenter.getParentSchoolRecommendList("");
	}

	private void initDataPresenter() {
		mPersonalPresenter = new PersonalPresenter(null, this);
		mPersonalPresenter.setPersonalView(this);

		mParentSchoolPresenter = new ParentSchoolPresenter(this);
		mParentSchoolPresenter.setParentSchoolRecommendView(this);
	}

	void onFollowClick(ParentSchoolRecommendInfo model) {

		if (model != null) {
			try {
				// "0" follows at once. Any other value, including null, asks for confirmation
				// before unfollowing.
				if ("0".equals(model.getIsUserFollow())) {
					if (mPersonalPresenter != null) {
						// The loading indicator is hidden again in onFollowUser, whatever code
						// comes back.
						showLoading();
						mPersonalPresenter.followUser(model.getUid());
					}
				} else {
					showDialog(model);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showDialog(final ParentSchoolRecommendInfo model) {
		try {
			// Confirming unfollows and shows the loading indicator; cancel, back or a touch
			// outside just closes the dialog. Any exception while building the dialog is
			// swallowed.
			BaseDialog.Builder builder = new BaseDialog.Builder(this);
			builder.setMessage(R.string.del_article_follow_message);
			builder.setPositiveButton(R.string.ok, new View.OnClickListener() {
				@Override public void onClick(View v) {
					if (mPersonalPresenter != null) {
						showLoading();
						mPersonalPresenter.unFollowUser(model.getUid());
					}
				}
			});
			builder.setNegativeButton(R.string.cancel, new View.OnClickListener() {
				@Override public void onClick(View v) {

				}
			});
			builder.setCancelable(true);
			builder.setCanceledOnTouchOutside(true);
			builder.setDimAmount(0.65F);
			builder.show();
		} catch (Exception e) {

		}
	}

	@Override public void onFollowUser(String code, String message, FollowInfo info) {
		try {
			hideLoading();
			// "10000" is the success code. On success the followed uid is broadcast with "1"; on
			// other codes nothing but hideLoading happens.
			if ("10000".equals(code)) {
				if (info != null) {
					ArticleUtils.sendFollowUserBrocast(info.getObjId(), "1");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override public void onUnFollowUser(String code, String message, FollowInfo info) {
		try {
			hideLoading();
			// Mirrors onFollowUser but broadcasts "0" for the unfollowed uid.
			if ("10000".equals(code)) {
				if (info != null) {
					ArticleUtils.sendFollowUserBrocast(info.getObjId(), "0");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*家长推荐列表*/
	@Override public void onParentSchoolRecommendList(String statusCode, String message, ParentSchoolRecommendList response) {
		try {
			// Any non-success code shows the server message as a toast and leaves the list
			// unchanged.
			if ("10000".equals(statusCode)) {
				if(response != null){
					// A refresh clears the old entries first; with isLoadingMore true the new page
					// is appended instead.
					if (!isLoadingMore) {
						mRecommendList.clear();
					}
					List<ParentSchoolRecommendInfo> listTemp = response.getData();
					if (null != listTemp && listTemp.size() > 0 && null != mRecommendList) {
						mRecommendList.addAll(listTemp);
					}
					// Redraws even when no data arrived, so a cleared list is shown as empty.
					perRecommendAdapter.notifyDataSetChanged();
				}
			} else {
				ToastUtils.show(Core.getInstance().getContext(), message);
			}
			if (null != mPtrFrameLayout) {
				// Stops the pull-to-refresh header whether the request succeeded or failed.
				mPtrFrameLayout.refreshComplete();
			}
			// On success the list size chooses between the empty view and the content. On failure
			// retry replaces the page only when nothing is loaded; with 5 entries still shown, the
			// toast appears and the old list stays.
			if("10000".equals(statusCode)){
				checkIfEmptyView();
			}else {
				if (mRecommendList == null || mRecommendList.isEmpty()) {
					mStateView.showRetry();
				} else {
					mStateView.showContent();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while handling the response falls back to the retry layout.
			mStateView.showRetry();
		} finally {
			isLoadingMore = false;
		}

	}
}
