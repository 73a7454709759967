/*
 * Shows a side panel that lists the babies held by UserManager and lets the user switch the
 * current baby, add a baby or join a school. LeftPresenter loads the list on the first lazy load,
 * on retry, when baby level info arrives and when a SchoolLeftState with action 1 is posted. Each
 * result ends in loadBabyInfoSuccess or loadBabyInfoFail, which swap the status layouts. A switch
 * is asynchronous: changeToPos shows a progress dialog and calls the presenter, and the outcome
 * comes back as a ChangeBaby signal whose TaskState hides the dialog and records tracking.
 * initView registers for events, signals and the message view, and onDestroyView undoes those
 * registrations.
 */
package com.bridarex.parent.schoolyard.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.baby.ImproveFamilyMemberInfoWebActivity;
import com.bridarex.base.SBApplication;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.base.params.AppParams;
import com.bridarex.msg.MsgContract;
import com.bridarex.msg.MsgManager;
import com.bridarex.parent.article.statistics.AddBabyStatistics;
import com.bridarex.parent.article.ui.activity.AddBabyNewActivity;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.event.AddBabyFinalBean;
import com.bridarex.parent.event.ChangeBabyNotAtListState;
import com.bridarex.parent.event.LoadBabyLevelInfoFinal;
import com.bridarex.parent.event.SchoolLeftState;
import com.bridarex.parent.schoolyard.presenter.LeftPresenter;
import com.bridarex.parent.schoolyard.contract.LeftContract;
import com.bridarex.parent.schoolyard.statistics.ChangeBabyTracker;
import com.bridarex.parent.schoolyard.ui.adapter.LeftAdapter;
import com.bridarex.parent.usersystem.LoginLauncher;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyInfoList;
import com.bridarex.parent.usersystem.bean.TaskState;
import com.bridarex.school.ui.activity.JoinSchoolActivity;
import com.bridarex.utils.H5UrlBuilder;
import com.calvorix.events.EventTracker;
import com.quatevex.common.Core;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.message.CommandHandler;
import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.signalqueue.Signal;
import com.quatevex.common.signalqueue.SignalBus;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeftFragment extends
		BaseParentFragment<LeftPresenter>
		implements View.OnClickListener,
		UserContract.BabyInfoChangeView,
		MsgContract.LeftMesView, LeftContract.ILeftView<BabyInfoList>, SignalQueueInterface {
	private static final String TAG = "LeftFragment";
	/**
	 * Public so that LeftFragment$$ViewBinder can assign it directly. It is null before binding
	 * and after unbind.
	 */
	@Bind(R.id.recycler_view)
	public RecyclerView mRecyclerView;

	private LeftAdapter mLeftAdapter;
	private UserPresenter mUserPresenter;
	/**
	 * The row whose switch is in flight. The state 0 branch of onSignal clears it.
	 */
	private BabyInfo changeBabyinfo;

	public Dialog mDialog;

	private LinearLayout llAddBaby;
	private LinearLayout llAddSchool;
	/**
	 * Set only when an add-baby result reports request state 2. The next ChangeBaby signal uses it
	 * to open the member-info web page, and the state 1 branch, the page opening and a failed
	 * lookup in addBabySucc all clear it.
	 */
	private boolean isAddBaby;
	/**
	 * Passed to ChangeBabyTracker.getPageName for page and tracking names. It stays 0 unless
	 * setFormPage is called.
	 */
	int formPage;

	@Override
	public void initView(View view,Bundle savedInstanceState){
		super.initView(view,savedInstanceState);
		llAddBaby = (LinearLayout) view.findViewById(R.id.ll_add_baby);
		llAddSchool = (LinearLayout) view.findViewById(R.id.ll_add_school);
		MessageUtil.register(this);
		registerSignalListener();
		// Setting any click listener makes the root view clickable, so taps on empty panel space
		// are consumed here.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//拦截左边栏的目的
			}
		});
		// Level info requested through this presenter comes back through onBabyLevelChanged.
		mUserPresenter = new UserPresenter(getParentActivity());
		mUserPresenter.setBabyInfoChangeView(this);
		// Routes unread-tip updates to updateBabyTips. It is reset to null after
		// super.onDestroyView.
		MsgManager.getInstance().setLeftMesView(this);
		MessageUtil.registerHandler("revoke_join_school", new CommandHandler(toString()) {
			@Override
			public void onMessage(Map<String, Object> data, Bundle bundle) {
				changeBabyListByRevokeJoinSchool();
			}
		});

		MessageUtil.registerHandler("auto_switch_baby", new CommandHandler(toString()) {
			@Override
			public void onMessage(Map<String, Object> data, Bundle bundle) {
				// The dialog is shown only while attached and on screen. onSignal or onInVisible
				// hides it later.
				if(isAdded() && isVisible()){
					showProgressDialog();
				}
			}
		});
		llAddSchool.setOnClickListener(LeftFragment.this);
		llAddBaby.setOnClickListener(LeftFragment.this);
	}

	/**
	 * Returns a fresh fragment on every call, not a shared one.
	 */
	public static LeftFragment getInstance() {
		return new LeftFragment();
	}
	@Override
	protected boolean isUsedFragmentShow() {
		return true;
	}
	public void setFormPage(int formPage) {
		this.formPage = formPage;
	}

	@Override
	protected void onInVisible() {
		super.onInVisible();
		// Hides the progress dialog so it does not stay up once the panel is hidden.
		hideProgressDialog();
	}

	@Override
	protected void onVisible() {
		super.onVisible();
		// Uses the same id that onDestroyView unsubscribes, so both calls target this instance.
		SignalBus.activateView(getParentViewId());
	}

	@Override
	protected LeftPresenter initPresenter() {
		return new LeftPresenter();
	}

	/**
	 * @return the layout resource id
	 */
	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_left_menu;
	}

	@Override
	public boolean enabledVisibleToolBar() {
		return false;
	}

	@Override
	public void initData() {
		// The adapter exists only after initData. setLeftOpenClose checks it for null before
		// reloading.
		mLeftAdapter = new LeftAdapter();
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		mRecyclerView.setAdapter(mLeftAdapter);
		mLeftAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
				changeToPos(position);
			}
		});
	}


	@Override
	public void initLazyData(){
		// The loading layout covers the recycler view until loadBabyInfoSuccess or
		// loadBabyInfoFail replaces it.
		showLoadingLayout();
		getPresenter().loadBabyInfo();
	}

	@Override
	public int getCoverStatusLayoutResId() {
		return R.id.recycler_view;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_add_baby:
				addChild();
				break;
			case R.id.ll_add_school:
				joinSchool();
				break;
		}
	}

	private void addChild() {
		// Records the current page name from formPage before leaving for the add-baby screen.
		PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), ChangeBabyTracker.getPageName(formPage), "", "", "1");
		// setLeftOpenClose in this class reloads only for action 1.
		MessageUtil.post(new SchoolLeftState(false));
		EventTracker.onEvent("02_01_23_intoAddBaby");
		SBApplication.getInstance();
		UmengStats.onEventParam(Core.getContext(), "ev_add_baby_click", String.valueOf(6));
		AddBabyStatistics.reportAddBabyClick(6,ChangeBabyTracker.getPageName(formPage));
		AddBabyNewActivity.start(getActivity(), AddBabyNewActivity.JUMP_COMMON);
	}


	private void joinSchool() {
		PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), ChangeBabyTracker.getPageName(formPage), "", "", "1");
		MessageUtil.post(new SchoolLeftState(false));
		IntentBuilder.createFromActivity(getActivity(), JoinSchoolActivity.class).start();
	}

	@Override
	public void statusLayoutRetry(View v) {
		getPresenter().loadBabyInfo();
	}

	@Override
	public void loadBabyInfoSuccess(BabyInfoList result) {
		LogUtil.error(TAG, "whb loadBabyInfoSuccess() ");
		hideProgressDialog();
		// A null result, a null list and an empty list all show the empty layout. The progress
		// dialog is hidden in every case.
		if (result != null && result.getBabyinfolist() != null && result.getBabyinfolist().size() > 0) {
			mLeftAdapter.setData(result.getBabyinfolist());
			mLeftAdapter.notifyDataSetChanged();
			mRecyclerView.smoothScrollToPosition(0);//刷新列表数据后滚动到首部
			showSuccessLayout();
		} else {
			showEmptyLayout();
		}
	}

	@Override
	public void loadBabyInfoFail(ResultBean2 result) {
		// Every failure lands here, including request state 1 from addBabyFinal. statusLayoutRetry
		// reloads from this state.
		hideProgressDialog();
		showLoadErrorLayout();
	}

	@Override
	public void onDestroyView() {
		// Event and signal registrations are removed before super.onDestroyView. The message view
		// is cleared after it.
		MessageUtil.unregister(this);
		SignalBus.unsubscribeView(getParentViewId());
		super.onDestroyView();
		MsgManager.getInstance().setLeftMesView(null);
	}

	/**
	 * 获取宝宝身份数据成功
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBabyLevelInfoGetSuccess(LoadBabyLevelInfoFinal bean) {
		// Runs on the main thread, so the reload and the layout swaps happen on the UI thread.
		getPresenter().loadBabyInfo();
	}

	@Subscribe
	public void changeBabyNoAtList(ChangeBabyNotAtListState cbbla) {
		if (cbbla != null) {
			cbbla.getmCurBabyInfo();
			boolean is_nochild = AppParams.getInstance().getParamsCache().get("is_nochild", false);
			if (is_nochild) {
				MessageUtil.post(new SchoolLeftState(false));
				LogUtil.error("gjl", "踢出家庭组信息 - 左边栏 - ");
				MessageUtil.sendMessage4(new HandlerMessage("family_kick_out"));
			} else {
				boolean is_goto_see = AppParams.getInstance().getParamsCache().get("is_goto_see", false);
				if (getParentActivity() != null && getParentActivity().isPause() && !is_goto_see) {
					return;
				}
				getParentActivity().showDlgInvalidHandle(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LoginLauncher.startBabyTaskWithFlag(getParentActivity(), null, false);
					}
				});
			}
			ChangeBabyTracker.trackChangeBabyFail(ChangeBabyTracker.getPageName(formPage), "2");
		}
	}

	/**
	 * 增加宝宝结果
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void addBabyFinal(AddBabyFinalBean baby) {
		// Only results whose sender equals this class's simple name are handled, so add flows
		// started elsewhere are ignored.
		if (isAdded() && getClass().getSimpleName().equals(baby.getSender())) {
			// State 2 only marks the flag, 0 goes to addBabySucc and 1 shows the error layout. Any
			// other value is dropped.
			if (2 == baby.getRequest_state()) {
				isAddBaby = true;
			} else {
				if (baby.getRequest_state() == 0) {
					addBabySucc(baby);
				} else if (1 == baby.getRequest_state()) {
					loadBabyInfoFail(new ResultBean2<>(101));
				}
			}
		}
	}

	/**
	 * action 为 1 时刷新宝宝列表和添加宝宝入口
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void setLeftOpenClose(SchoolLeftState event) {
		// mRecyclerView is null outside the bound window and mLeftAdapter is null before initData,
		// so events arriving then are ignored.
		if (event.getAction() == 1 && mRecyclerView != null && mLeftAdapter != null) {
			getPresenter().loadBabyInfo();
			updateAddBabyEntry();
		}
	}

	private void addBabySucc(AddBabyFinalBean baby) {
		// Redraws from the list cached in UserManager rather than reloading, after the presenter
		// syncs its selected baby.
		BabyInfoList babyInfoList = UserManager.getInstance().getBabyInfoList();
		getPresenter().syncSelectedBaby(babyInfoList);
		loadBabyInfoSuccess(babyInfoList);
		mUserPresenter.getBabyLevelInfo();
		BabyInfo babyInfo = UserManager.getInstance().getBabyByUid(baby.getBabyBean().getBabyuid());
		if (babyInfo != null) {
			// Starts the baby task for the new baby with flag true. The ChangeBaby signal that
			// follows then consumes isAddBaby.
			LoginLauncher.startBabyTaskWithFlag(getParentActivity(), babyInfo, true);
		} else {
			isAddBaby = false;
		}
	}

	@Override
	public void updateBabyTips(String studentid, int mSystype) {
		// A blank id does nothing. Only the first row with a matching studentid is updated: its
		// unread mark becomes "1" when mSystype is -1 and "" otherwise.
		if (!StringUtils2.isBlank(studentid)) {
			int count = mLeftAdapter.getItemCount();
			for (int i = 0; i < count; i++) {
				BabyInfo babyInfo = mLeftAdapter.getItem(i);
				if (studentid.equals(babyInfo.getStudentid())) {
					mLeftAdapter.getItem(i).setUnreadnum(mSystype == -1 ? "1" : "");
					mLeftAdapter.notifyDataSetChanged();
					return;
				}
			}
		}
	}

	private void changeToPos(int pos) {
		changeBabyinfo = mLeftAdapter.getItem(pos);
		// Tapping the row that is already selected does nothing. Otherwise the outcome arrives
		// later through onSignal.
		if (!changeBabyinfo.isSelect()) {
			ChangeBabyTracker.trackChangeBabyTry(ChangeBabyTracker.getPageName(formPage));
			showProgressDialog(getActivity().getResources().getString(R.string.loading_baby_information));
			getPresenter().changeBaby(changeBabyinfo, getParentActivity());
		}
	}

	@Override
	public void onBabyLevelChanged() {
		loadBabyInfoSuccess(UserManager.getInstance().getBabyInfoList());
	}

	/**
	 *判断用户有没有增加宝宝的权限，和当前绑定的宝宝有没有达到最大值
	 */
	private void updateAddBabyEntry(){
		boolean hasAddBabyPermission = ModelInfoManager.getInstance().hasModel("jz0220001");
		// A configured limit of 0 is treated as 10. With limit 0 and 9 babies the entry shows
		// (given permission); with 10 babies it hides.
		int babynum = UserManager.getInstance().getSystemConfig().getParentlimitbabynum() == 0 ? 10 : UserManager.getInstance().getSystemConfig().getParentlimitbabynum();
		int currentBabySum = 0;
		if(UserManager.getInstance().hasBabies()){
			currentBabySum = UserManager.getInstance().getBabyInfoList().getBabyCount();
		}
		// With no babies the count stays 0, so only the permission check can hide the entry.
		boolean belowBabyLimit = currentBabySum < babynum;
		if (belowBabyLimit && hasAddBabyPermission ) {//如果没有权限，或者以达到最大值，就隐藏掉功能，
			llAddBaby.setVisibility(View.VISIBLE);
		} else {
			llAddBaby.setVisibility(View.GONE);
		}
	}

	/**
	 * 撤销入校申请之后，修改left列表的 学籍状态
	 */
	private void changeBabyListByRevokeJoinSchool() {
		String studentid = "";
		// Matches the current baby's uid against babyuid, not studentid. With no babies the id
		// stays empty and nothing changes.
		if(UserManager.getInstance().hasBabies()){
			studentid = UserManager.getInstance().getCurrentBaby().getBabyuid();
		}
		if (!StringUtils2.isBlank(studentid)) {
			int count = UserManager.getInstance().getBabyInfoList().getBabyinfolist().size();
			for (int i = 0; i < count; i++) {
				BabyInfo babyInfo = UserManager.getInstance().getBabyInfoList().getBabyinfolist().get(i);
				if (studentid.equals(babyInfo.getBabyuid())) {
					// Edits the cached BabyInfo in place and then redraws from that same list.
					babyInfo.setStudystatus("0");
					loadBabyInfoSuccess(UserManager.getInstance().getBabyInfoList());
					return;
				}
			}
		}
	}

	//----------------------signal------------------------------------------
	protected void registerSignalListener(){
		// This name must match the check in onSignal for the signal to be handled.
		SignalBus.subscribe("ChangeBaby", this);
	}

	@Override
	public boolean isActive() {
		// Reads the isVisible field, which onVisible and onInVisible on the base class are
		// expected to track.
		return isVisible;
	}

	@Override
	public String getParentViewId() {
		// Appending hashCode gives each instance its own id, so two panels do not share signal
		// registration.
		return this.getClass().getSimpleName() + hashCode();
	}

	@Override
	public void onSignal(Signal signal) {
		// Signals with other names, non-TaskState data and states other than 0 or 1 are ignored.
		if("ChangeBaby".equals(signal.getName())){
			if(null != signal.getData() && signal.getData() instanceof TaskState) {
				TaskState state = (TaskState) signal.getData();
				if(null != state) {
					if (state.getState() == 0) {
						changeBabyinfo = null;
						if(isAddBaby){
							// Opens the member-info page only once per add flow, because isAddBaby
							// is cleared right after.
							ImproveFamilyMemberInfoWebActivity.startWebViewAct(getActivity(),
									H5UrlBuilder.getImproveParentInfoUrl(), "", getString(R.string.skip), 2);
							isAddBaby = false;
						}
						LogUtil.error(TAG, "whb onBabyChange() ");
						hideProgressDialog();
						// Success is tracked only when the signal marks a baby change and
						// UserManager still holds babies.
						if(state.isChangeBaby() && UserManager.getInstance().hasBabies()) {
							ChangeBabyTracker.trackChangeBabySuccess(ChangeBabyTracker.getPageName(formPage));
						}
						LogUtil.error(TAG, "whb onBabyChange() end");
					} else if(state.getState() == 1) {
						isAddBaby = false;
						hideProgressDialog();
						if(state.isChangeBaby()) {
							ChangeBabyTracker.trackChangeBabyFail(ChangeBabyTracker.getPageName(formPage), "1");
						}
					}
				}
			}
		}
	}
}
