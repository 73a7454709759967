/*
 * Shows the user's schools in a paged list with pull-to-refresh, load-more, a header row for
 * joining a school and a title-bar dropdown that filters by status. Loads go through
 * getPresenter(). A first-page load resets the page index before fetching with currentStatus, and
 * results arrive in onGetMySchool, which replaces the list, or onLoadMoreMySchool, which appends
 * to it; both also refresh the dropdown. Tapping a school either switches the current baby,
 * requests an invite or opens the review detail page. A baby switch started here closes the page
 * when a ChangeBaby signal reports state 0, and several bus messages and events can also close it.
 */
package com.bridarex.school.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.baby.bean.BabyBeanEmpty;
import com.bridarex.parent.baby.bean.BabyBeanStub;
import com.bridarex.parent.baby.bean.InviteBabyBean;
import com.bridarex.parent.baby.contract.MySchoolNewContract;
import com.bridarex.parent.baby.ui.activity.BabyInviteToSchoolActivity;
import com.bridarex.parent.baby.ui.view.CheckBabyDialog;
import com.bridarex.parent.baby.ui.view.JoinSchoolDialogHelper;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.event.ChangeBabyNotAtListState;
import com.bridarex.parent.event.JoinSchoolCheckEvent;
import com.bridarex.parent.personal.tracking.PersonalStatistics;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.LoginLauncher;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.TaskState;
import com.bridarex.base.params.AppParams;
import com.bridarex.school.adapter.MySchoolAdapter;
import com.bridarex.school.model.MySchool;
import com.bridarex.school.presenter.MySchoolContract;
import com.bridarex.school.presenter.MySchoolPresenter;
import com.bridarex.school.ui.views.ComboBoxPopWindow;
import com.calvorix.events.EventTracker;
import com.quatevex.common.message.CommandHandler;
import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.signalqueue.Signal;
import com.quatevex.common.signalqueue.SignalBus;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.bridarex.compiler.annotation.TrackName;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 
 * @Description: 学校列表
 */
@TrackName(name = "我的学校")
public class MySchoolActivity extends BaseParentActivity<com.bridarex.parent.baby.presenter.MySchoolPresenter> implements MySchoolNewContract.IView,
		MySchoolContract.IMySchoolView, SignalQueueInterface {
	private static final String TAG = "MySchoolActivity";
	/**
	 * 学校列表
	 */
	@Bind(R.id.lv_school_list)
	ListView lvSchoolList;
	private MySchoolAdapter adapter;
	private ComboBoxPopWindow comboBoxPopWindow;
	/**
	 * True while the dropdown is closed and the arrow points down; the title-bar click flips it
	 * and the popup's dismiss listener resets it to true.
	 */
	private boolean isArrowDown = true;
	/**
	 * Status filter sent with each load, starting at 0; onGetMySchool also uses it as the index
	 * into the dropdown's data list when it builds the title.
	 */
	private int currentStatus = 0;
	private View iconArrow;
	private TextView myTitle;
	private ObjectAnimator objectAnimator;
	/**
	 * 下拉刷新
	 */
	@Bind(R.id.ptr_leave_message)
	PtrFrameLayout ptrCouponMessage;
	/**
	 * 列表加载更多
	 */
	@Bind(R.id.loadmore_leave_container)
	LoadMoreListViewContainer mLoadmoreCouponContainer;
	/**
	 * Built with this view in initView; the list loads themselves go through getPresenter()
	 * instead.
	 */
	private MySchoolContract.IPresenter mPresenter;
	/**
	 * Set from each first-page result; while it is null or empty, the join header opens the join
	 * page instead of toasting this text.
	 */
	private String applyschooltips;
	private MySchool.School schoolReviewDetail;
	private String beRemovedBabyUid;
	/**
	 * Set when a baby switch or invite is started from this page, so onChangeBaby only closes the
	 * page for switches begun here.
	 */
	private boolean isChangeBabyBySelf = false;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_my_school;
	}

	@Override
	public boolean enabledPageAutoCount() {
		return true;
	}

	@Override
	protected com.bridarex.parent.baby.presenter.MySchoolPresenter initPresenter() {
		return new com.bridarex.parent.baby.presenter.MySchoolPresenter();
	}

	@Override
	public void initView(View rootView, @Nullable Bundle savedInstanceState) {
		// This registration is paired with the unregister in onDestroy, and the signal
		// subscription on the next line is dropped there by view id.
		MessageUtil.register(this);
		registerSignalListener();
		initHandlerMessage();
		initView();
		mPresenter = new MySchoolPresenter(this);
		mPresenter.setMySchoolView(this);
		// Fetches the first page with the starting status 0.
		getMySchoolFirstData();
		PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.MINE_SCHOOL, "", "", "4");
		// Opens the stay-time record, which onDestroy closes with pvCount(0).
		pvCount(1);

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onJoinSchoolCheckEvent(JoinSchoolCheckEvent event) {
		LogUtil.error("加入校园", "发送消息 -----接受成功----- MySchoolActivity");
		finish();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void showProgressEvent(BabyBeanStub babyBeanStub) {
		// Skipped once the view is destroyed, so no dialog is shown on a dead page; the hide
		// handler below applies the same check.
		if (!isViewDestroyed()) {
			showProgressDialog();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void hideProgressEvent(BabyBeanEmpty babyBeanEmpty) {
		if (!isViewDestroyed()) {
			hideProgressDialog();
		}
	}

	private void initHandlerMessage() {
		// Keyed by this instance's toString(); the join-success message simply closes the page.
		MessageUtil.registerHandler("send_join_school_success", new CommandHandler(this.toString()) {

			@Override
			public void onMessage(Map<String, Object> msg, Bundle data) {
				finish();
			}
		});
	}

	private void initView() {
		initTitleBar();
		initSchoolListView();
		// Seeds the dropdown with the default list so the title click works before the first
		// response arrives; later calls only refresh it.
		setUpComboBoxPopupWindow(MySchool.getDefaultApplyList());
	}

	/**
	 * No threadMode is given, so the library default (the posting thread) applies, unlike the MAIN
	 * handlers above.
	 */
	@Subscribe
	public void changeBabyNoAtList(ChangeBabyNotAtListState state) {
		changeShcoolError();
	}

	/**
	 * 有孩子时弹出失效提示，否则直接关闭页面
	 */
	public void changeShcoolError() {
		// Reads the cached is_nochild flag, which defaults to false. When the flag is false, the
		// invalid-state dialog is shown, and its click reloads the first page and restarts the
		// baby task with no baby and flag false; when it is true, the page just closes.
		if (!AppParams.getInstance().getParamsCache()
				.getBoolean("is_nochild", false)) {
			showDlgInvalidHandle(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					getMySchoolFirstData();
					LoginLauncher.startBabyTaskWithFlag(MySchoolActivity.this,null,false);
				}
			});
		} else {
			finish();
		}
	}

	private void getMySchoolFirstData() {
		// Resetting the page index first makes the next fetch start over. Pull-to-refresh, filter
		// changes and school removal all reload through here.
		getPresenter().resetPageIndex();
		getMySchoolData();
	}

	/**
	 * @Description: 获取我的学校
	 */
	private void getMySchoolData() {
		// Each call fetches the presenter's next page for the current filter; the load-more
		// handler calls this directly, without a reset.
		getPresenter().getMySchool(currentStatus);
	}

	/**
	 * 初始化列表
	 */
	private void initSchoolListView() {
		MaterialHeader mMaterialHeader = new MaterialHeader(this);
		mMaterialHeader.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header takes full width and its
		// natural height.
		mMaterialHeader.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
		mMaterialHeader.setPadding(0, DisplayUtils2.dpToPx(15.0F), 0, DisplayUtils2.dpToPx(10.0F));
		mMaterialHeader.setPtrFrameLayout(ptrCouponMessage);
		// Keeps the spinner up for at least 300 ms and takes 1000 ms to close the header after
		// refreshComplete.
		ptrCouponMessage.setLoadingMinTime(300);
		ptrCouponMessage.setDurationToCloseHeader(1000);
		ptrCouponMessage.setHeaderView(mMaterialHeader);
		ptrCouponMessage.addPtrUIHandler(mMaterialHeader);
		ptrCouponMessage.setPinContent(true);
		ptrCouponMessage.setPtrHandler(new PtrDefaultHandler() {

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull is allowed only when the list itself is at its top, not the wrapping
				// content view.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvSchoolList, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				getMySchoolFirstData();
			}
		});
		mLoadmoreCouponContainer.useDefaultFooter();
		mLoadmoreCouponContainer.setLoadMoreHandler(new LoadMoreHandler() {

			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				getMySchoolData();
			}
		});
		mLoadmoreCouponContainer.setShowLoadingForFirstPage(true);
		View header = LayoutInflater.from(this).inflate(R.layout.layout_join_school, null);
		header.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventTracker.track("03_17_02_intoJoinSchool");
				// applyschooltips comes from the last first-page result; when it is set, joining
				// is blocked and its text is shown instead.
				if (TextUtils.isEmpty(applyschooltips)) {
					IntentBuilder builder = IntentBuilder.createFromActivity(MySchoolActivity.this, JoinSchoolActivity.class);
					builder.putString("page", StatisticsEventKeys.MINE_SCHOOL);
					builder.start();
				} else {
					ToastUtils.showToast(MySchoolActivity.this, applyschooltips);
				}
			}
		});
		adapter = new MySchoolAdapter(this);
		lvSchoolList.setAdapter(adapter);
		// The join row sits at list position 0, so item positions are shifted by one: tapping the
		// first school gives position 1, which becomes index 0.
		lvSchoolList.addHeaderView(header);
		lvSchoolList.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);
		lvSchoolList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EventTracker.track("03_17_03_clickSchool");
				// changeBaby returns false only for statuses 3, 4 and 5, so only those reach this
				// branch. Any other status is handled inside it, either by switching baby or by
				// showing a message.
				if (!changeBaby(position - 1)) {
					schoolReviewDetail = adapter.getDatas().get(position - 1);
					// Status 5 asks the presenter for an invite and marks the action as
					// self-started; other statuses open the detail page with request code 1000.
					if (schoolReviewDetail.getStatus() == 5) {
						isChangeBabyBySelf = true;
						onClickWaitReview(schoolReviewDetail);
					} else {
						IntentBuilder
								.createFromActivity(MySchoolActivity.this, JoinSchoolReviewDetailActivity.class)
								.putInt("verifyid", schoolReviewDetail.getVerifyid())
								.putString("babyuid", schoolReviewDetail.getBabyuid())
								.startForResult(1000);

					}

				}

			}
		});
		adapter.setOnSchoolLabelClickListener(new MySchoolAdapter.OnSchoolLabelClickListener() {
			@Override
			public void onSchoolClick(MySchool.School school, int position) {

			}
		});
	}

	/**
	 * 审核中|选择宝宝
	 *
	 * @param school
	 */
	private void onClickWaitReview(MySchool.School school) {
		getPresenter().loadInvite(school.getStudentid(), school.getVerifyid());
	}

	/**
	 * 设置筛选框
	 *
	 * @param defaultAppllyList
	 */
	private void setUpComboBoxPopupWindow(List<MySchool.StateSelect> defaultAppllyList) {
		// The first call builds the popup and its listeners once; later calls refresh its data
		// with currentStatus and close it if it is showing.
		if (comboBoxPopWindow == null) {
			comboBoxPopWindow = new ComboBoxPopWindow(this, defaultAppllyList);
			comboBoxPopWindow.setOnSelectListener(new ComboBoxPopWindow.OnSelectListener() {
				@Override
				public void onSelect(int pos, MySchool.StateSelect select) {
					if (!TextUtils.isEmpty(select.getName())) {
						// Positions 1 to 4 each send their own tracking event; position 0 and
						// entries with an empty name send none.
						if (pos == 1) {
							EventTracker.track("03_17_05_clickAlreadyJoin");
						} else if (pos == 2) {
							EventTracker.track("03_17_06_clickAlreadyGraduation");
						} else if (pos == 3) {
							EventTracker.track("03_17_07_clickAudit");
						} else if (pos == 4) {
							EventTracker.track("03_17_08_clickAuditReject");
						}
					}
					// The title shows the name plus the count, so a select named A with num 3
					// shows "A(3)".
					myTitle.setText(select.getName() + "(" + select.getNum() + ")");
					currentStatus = select.getStatus();
					// This dialog is hidden again by onGetMySchool, onGetMySchoolFail or
					// onLoadAll.
					showProgressDialog();
					getMySchoolFirstData();
				}
			});
			comboBoxPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					// Rotates the arrow back from -180 to 0 and resets the flag on every
					// dismissal, including dismissals that are not made from the title bar.
					objectAnimator.setFloatValues(-180, 0);
					objectAnimator.start();
					isArrowDown = true;
				}
			});
		} else {
			comboBoxPopWindow.refrsh(defaultAppllyList, currentStatus);
			if (comboBoxPopWindow.isShowing()) {
				comboBoxPopWindow.dismiss();
			}
		}
	}

	@Override
	public int getCustomToolBarLayoutResId() {
		return R.layout.topbar_title_arrow;
	}

	private void initTitleBar() {
		View topToolBar = getTopToolBar();
		View back = topToolBar.findViewById(R.id.ib_left);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		myTitle = (TextView) topToolBar.findViewById(R.id.tv_title);
		iconArrow = topToolBar.findViewById(R.id.icon_arrow);
		// Animates the arrow's rotation over 500 ms; the start and end values are set again before
		// each run.
		objectAnimator = ObjectAnimator.ofFloat(iconArrow, "rotation", new float[] { 0f, -180f });
		objectAnimator.setDuration(500);
		topToolBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventTracker.track("03_17_04_clickScreen");
				if (isArrowDown) {
					objectAnimator.setFloatValues(0, -180);
					comboBoxPopWindow.show(getTopToolBar());
				} else {
					// The dismiss listener rotates the arrow back and sets isArrowDown to true, so
					// returning early avoids a second animation start and a second toggle.
					objectAnimator.setFloatValues(-180, 0);
					comboBoxPopWindow.dismiss();
					return;
				}
				objectAnimator.start();
				isArrowDown = !isArrowDown;
			}
		});
	}

	/****
	 * IMySchoolView
	 **/

	@Override
	public void onGetMySchool(MySchool mySchool) {
		// Ends a running pull-to-refresh before updating the list.
		if (ptrCouponMessage.isRefreshing()) {
			ptrCouponMessage.refreshComplete();
		}
		hideProgressDialog();
		// Replaces the adapter data with this page, unlike onLoadMoreMySchool, which appends.
		adapter.setDatas(mySchool.getSchoollist());
		adapter.notifyDataSetChanged();
		// A null or empty list passes false as the second argument to loadMoreFinish; a non-empty
		// list passes true.
		if (mySchool.getSchoollist() == null || mySchool.getSchoollist().size() == 0) {
			mLoadmoreCouponContainer.loadMoreFinish(false, false);
		} else {
			mLoadmoreCouponContainer.loadMoreFinish(false, true);
		}
		setUpComboBoxPopupWindow(mySchool.getApplylist());
		// currentStatus is used as a position here, so status 2 reads the third entry of the
		// refreshed list.
		MySchool.StateSelect item = comboBoxPopWindow.getDatas().get(currentStatus);
		myTitle.setText(item.getName() + "(" + item.getNum() + ")");
		applyschooltips = mySchool.getApplyschooltips();
	}

	@Override
	public void onLoadMoreMySchool(MySchool mySchool) {
		mLoadmoreCouponContainer.loadMoreFinish(false, true);
		// Appends the page; the title is not rebuilt here.
		adapter.addDataAndRefresh(mySchool.getSchoollist());
		setUpComboBoxPopupWindow(mySchool.getApplylist());
	}

	@Override
	public void onGetMySchoolFail(int code, String message) {
		if (ptrCouponMessage.isRefreshing()) {
			ptrCouponMessage.refreshComplete();
		}
		hideProgressDialog();
		if (comboBoxPopWindow != null) {
			comboBoxPopWindow.dismiss();
		}
		if (mLoadmoreCouponContainer != null) {
			// Passes the error message to the load-more footer, and the next line also toasts it.
			mLoadmoreCouponContainer.loadMoreError(0, message);
		}
		ToastUtils.showToast(MySchoolActivity.this, message);
	}

	@Override
	public void onLoadAll() {
		hideProgressDialog();
		if (comboBoxPopWindow != null) {
			comboBoxPopWindow.dismiss();
		}
		// Tells the footer there is no more data, after the dialog and popup are closed.
		mLoadmoreCouponContainer.loadMoreFinish(false, false);
	}

	@Override
	public void onCallInviteSuccessPop(InviteBabyBean inviteBabyBean) {
		InviteBabyBean.WindowInfoBean windowInfoBean = inviteBabyBean.getWindowInfo();
		// Window type "1" shows the join dialog; any other type shows a baby check dialog tagged
		// with this page.
		if("1".equals(windowInfoBean.getWindowType())){
			JoinSchoolDialogHelper.from(this).showJoinDialog(windowInfoBean);
		}else{
			CheckBabyDialog babyDialog = new CheckBabyDialog(this, windowInfoBean);
			babyDialog.setFpage(StatisticsEventKeys.MINE_SCHOOL);
			babyDialog.show();
		}

	}

	@Override
	public void onCallInviteSuccessActivity(InviteBabyBean inviteBabyBean) {
		BabyInviteToSchoolActivity.start(this, inviteBabyBean, "school", StatisticsEventKeys.MINE_SCHOOL);
	}

	@Override
	public void onCallInviteFail(int code, String msg) {
		ToastUtils.showGlobalToast(msg);
	}

	/**
	 * Takes a list index, not an id. Returns false when the item click should go on to the review
	 * branch (statuses 3, 4 and 5). Returns true when the click was handled here: an empty list, a
	 * school that is already current, a switch started, the error handling shown, or any
	 * exception, which is logged.
	 */
	private boolean changeBaby(int schoolId) {
		try {
			if (adapter.getDatas() == null || adapter.getDatas().isEmpty()) {
				return true;
			}
			boolean finish = true;
			MySchool.School school = adapter.getDatas().get(schoolId);
			if (school.getStatus() == 4 || school.getStatus() == 3 || school.getStatus() == 5) {
				finish = false;
			} else {
				beRemovedBabyUid = school.getBabyuid();
				// Looks up the local baby by uid and student id; if none matches, it falls back to
				// the uid alone and copies the school's student id onto that baby.
				BabyInfo babyInfo = UserManager.getInstance().getBabyByUidAndStudentId(
						school.getBabyuid(), school.getStudentid());
				String babyUid = UserManager.getInstance().getCurrentBaby().getBabyuid();
				String curStudentId = UserManager.getInstance().getCurrentBaby().getStudentid();
				if (babyInfo == null) {
					babyInfo = UserManager.getInstance().getBabyByUid(school.getBabyuid());
					if (babyInfo != null) {
						babyInfo.setStudentid(school.getStudentid());
					}
				} else {
					// A matching uid and student id on the current baby means this school is
					// already current, so only a toast is shown.
					if (babyInfo.getBabyuid().equalsIgnoreCase(babyUid) && babyInfo.getStudentid().equalsIgnoreCase(curStudentId)) {
						ToastUtils.showToast(this, getString(R.string.already_in_current_school));
						return true;
					}
				}
				// With no local baby at all, the invalid-state handling runs; otherwise the switch
				// task starts, and the self flag lets the ChangeBaby signal close this page.
				if (babyInfo == null) {
					changeShcoolError();
				} else {
					LoginLauncher.startBabyTaskWithFlag(MySchoolActivity.this,babyInfo,true);
					isChangeBabyBySelf = true;
				}
			}
			return finish;

		} catch (Exception e) {
			LogUtil.error(TAG, "changeBaby failed: " + e);
		}
		return true;
	}

	public void onChangeBaby() {
		if (isChangeBabyBySelf) {
			hideProgressDialog();
			// Announces the switch to other pages before closing; switches not started here do
			// nothing.
			MessageUtil.sendMessage4(new HandlerMessage("my_school_change_baby", null, null));
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, so code 10000 from any request reloads the first page
		// with a progress dialog.
		if (resultCode == 10000) {
			removeSchool();
		}
	}

	private void removeSchool() {
		showProgressDialog();
		getMySchoolFirstData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Activates this instance's signal view key on each resume.
		SignalBus.activateView(getParentViewId());
	}

	@Override
	protected void onDestroy() {
		MessageUtil.unregister(MySchoolActivity.this);
		SignalBus.unsubscribeView(getParentViewId());
		pvCount(0);
		super.onDestroy();
	}

	protected void registerSignalListener() {
		SignalBus.subscribe("ChangeBaby", this);
	}

	@Override
	public String getParentViewId() {
		// Per-instance key, made of the text MySchoolActivity followed by the hash code digits; it
		// is used both to activate and to unsubscribe.
		return getClass().getSimpleName() + this.hashCode();
	}

	@Override
	public void onSignal(Signal data) {
		// Only ChangeBaby signals that carry a TaskState are handled. State 0 hides the dialog and
		// may close the page, state 1 only hides it, and other states are ignored.
		if ("ChangeBaby".equals(data.getName()) && null != data.getData()
				&& data.getData() instanceof TaskState) {
			TaskState state = (TaskState) data.getData();
			if (state != null) {
				if (state.getState() == 0) {
					hideProgressDialog();
					onChangeBaby();
				} else if (state.getState() == 1) {
					hideProgressDialog();
				}
			}
		}
	}

	public void pvCount(int status){
		// Called with status 1 when the page opens and 0 when it is destroyed, each time with the
		// current stay time and path id.
		PersonalStatistics.recordPageStaySeventeenth(status, getStayTime(), getPathId());
	}

}
