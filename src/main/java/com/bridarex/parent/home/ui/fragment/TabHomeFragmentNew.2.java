package com.bridarex.parent.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.base.params.AppParams;
import com.bridarex.db.BabyDBManager;
import com.bridarex.customserver.ServiceHelper;
import com.bridarex.chat.util.ImManager;
import com.bridarex.login.model.StudentListModel;
import com.bridarex.msg.MsgContract;
import com.bridarex.msg.MsgManager;
import com.bridarex.parent.article.audio.NoteAudioPresenter;
import com.bridarex.parent.article.statistics.AddBabyStatistics;
import com.bridarex.parent.article.ui.activity.AddBabyNewActivity;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.constants.ClassNameConstants;
import com.bridarex.parent.download.contract.VideoDownLoadContract;
import com.bridarex.parent.event.HomepageRefreshBean;
import com.bridarex.parent.event.LoadBabyLevelInfoFinal;
import com.bridarex.parent.event.NeedShowNewBabyPopupEvent;
import com.bridarex.parent.home.presenter.TabHomePresenter;
import com.bridarex.parent.home.presenter.GrowthUpPresenter;
import com.bridarex.parent.home.contract.GrowthUpContract;
import com.bridarex.parent.home.contract.TabHomeContract;
import com.bridarex.parent.home.event.PhotoGroupSwitchEvent;
import com.bridarex.parent.home.event.TransferManagerEvent;
import com.bridarex.parent.home.inter.GuidHintListener;
import com.bridarex.parent.home.inter.OnChildClickListener;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.home.ui.view.HomeHeadView;
import com.bridarex.parent.inter.AdUserFeedbackListener;
import com.bridarex.parent.media.bean.AudioSource;
import com.bridarex.parent.schoolyard.inter.OnHomeValueClickListener;
import com.bridarex.parent.schoolyard.inter.OnLikeListener;
import com.bridarex.parent.schoolyard.inter.OnMorePicListener;
import com.bridarex.parent.schoolyard.inter.OnMultiStateViewClickListener;
import com.bridarex.parent.schoolyard.inter.OnShowPhotoListener;
import com.bridarex.parent.schoolyard.ui.adapter.FeedMultiViewTypeAdapter;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.LoginLauncher;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.parent.view.SchoolyardCommonView;
import com.bridarex.school.event.BabyQuitClassEvent;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.utils.Const;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.widget.EasyDialog;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.Core;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.message.CommandHandler;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.uicommon.bean.BaseTypeBean;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabHomeFragmentNew extends BaseParentFragment<TabHomePresenter> implements DrawerLayout.DrawerListener,
		View.OnClickListener, UserContract.BabyLatestJoinSchoolInfoView,
		UserContract.RecordLifeViewNew, UserContract.SchoolInfoView,
		MsgContract.MsgHomeView, VideoDownLoadContract.IVideoDownLoadView<DownloadTask>,
		GrowthUpContract.IView, TabHomeContract.IHomeView, GuidHintListener, OnChildClickListener, AdUserFeedbackListener,
		OnHomeValueClickListener, OnLikeListener, OnMorePicListener, OnMultiStateViewClickListener, OnShowPhotoListener,
		FunModelContract.FavoritesView, IHandlerMessage, SignalQueueInterface, InputMethodUtils.OnSoftKeyboardChangeListener,
		BaseRecyclerAdapter.OnItemChildHolderClickListener<BaseTypeBean, BaseViewHolder>, BaseRecyclerAdapter.OnItemHolderClickListener<BaseTypeBean, BaseViewHolder> {

	private HomeHeadView homeHeadView;
	private FeedMultiViewTypeAdapter mHomeAdapter;

	private boolean needRefreshByQuitClass;

	private int topHeadHeight;

	private UserPresenter mUserInfoPresenter;// 宝宝和用户信息

	private EasyDialog mEasyDialog;

	private RoundTextView tvLevel; //等級

	private CommonHandler commonHandler;

	private SchoolFunPresenter mFunModelPresenter;//魔法屋相关持久化数据

	private View noBabyView;

	private GrowthUpPresenter growthUpPresenter;

	private boolean hasFeedData;

	@Bind(R.id.view_title_id)
	View toolbar;

	@Bind(R.id.im_jump_Imprint)
	ImageView imJumpImprint;

	private void initHandlerMessage() {

		MessageUtil.registerHandler("update_parent", new CommandHandler(this.toString()) {
			@Override
			public void onMessage(Map<String, Object> msgBundle, Bundle bl) {
				// Messages can arrive after the fragment is detached, so each handler checks
				// isAdded() before touching the view or presenters.
				if (isAdded()) {
					LogUtil.error("TabHomeFragment", "whb UPDATE_PARENT() start");
					loadParentSeat();
				}
			}
		});

		MessageUtil.registerHandler("update_babyinfo", new CommandHandler(this.toString()) {
			@Override
			public void onMessage(Map<String, Object> msgBundle, Bundle bl) {
				if (isAdded()) {
					LogUtil.error("TabHomeFragment", "whb UPDATE_BABAYINFO() start");
					setBabyInfo();
				}
			}
		});

		MessageUtil.registerHandler("add_parent", new CommandHandler(this.toString()) {
			@Override
			public void onMessage(Map<String, Object> msgBundle, Bundle bl) {
				if (isAdded() && mUserInfoPresenter != null) {
					mUserInfoPresenter.getBabyRelatedInfo();
				}
				LogUtil.error("1344", "baby info 1344 TabHomeFragment messageUtil ADD_PARENT ");
			}
		});

		MessageUtil.registerHandler("baby_sing", new CommandHandler(this.toString()) {
			@Override
			public void onMessage(Map<String, Object> msgBundle, Bundle bl) {
				if (isAdded() && mFunModelPresenter != null) {
					mFunModelPresenter.getNewMessages();
				}
			}
		});

		MessageUtil.registerHandler("course_recipe", new CommandHandler(this.toString()) {
			@Override
			public void onMessage(Map<String, Object> msgBundle, Bundle bl) {
				if (isAdded() && mFunModelPresenter != null) {
					mFunModelPresenter.getNewMessages();
				}
			}
		});
		MessageUtil.registerHandler("new_life_record", new CommandHandler(this.toString()) {
			@Override
			public void onMessage(Map<String, Object> msgBundle, Bundle bl) {
				if (isAdded() && mFunModelPresenter != null) {
					mFunModelPresenter.getNewMessages();
					loadFeedData(true);
				}
			}
		});

		MessageUtil.registerHandler("update_changebaby", new CommandHandler(this.toString()) {
			@Override
			public void onMessage(Map<String, Object> msgBundle, Bundle bl) {
				if (!UserManager.getInstance().hasBabies()) {
					showNoBabyView();
				}
			}
		});
	}

	private void initBabyList() {
		for (BabyInfo info : UserManager.getInstance().getBabyInfoList().getBabyinfolist()) {
			// The current baby is always marked read. Other babies are unread only when unreadnum
			// is exactly "1", ignoring case. Empty or other values count as read.
			if (!UserManager.getInstance().getCurrentBaby().getStudentid().equalsIgnoreCase(info.getStudentid()) && !TextUtils.isEmpty
					(info.getUnreadnum())) {
				if ("1".equalsIgnoreCase(info.getUnreadnum())) {
					MsgManager.getInstance().setBabyUnread(info.getStudentid(),true);
				}else {
					MsgManager.getInstance().setBabyUnread(info.getStudentid(),false);
				}
			} else {
				MsgManager.getInstance().setBabyUnread(info.getStudentid(),false);
			}
		}
	}

	public void setPublishBtnStatus() {
		LogUtil.error("HomeFragmentNew", "wyc setPublishBtnStatus()");
		// imJumpImprint is null until the view is bound. It is shown only when there are babies
		// and the imprint model is present.
		if (imJumpImprint != null) {
			boolean canPublish = ModelInfoManager.getInstance().hasModel(Const.MODEL_IMPRINT);
			if (UserManager.getInstance().hasBabies() && canPublish) {
				imJumpImprint.setVisibility(View.VISIBLE);
			} else {
				imJumpImprint.setVisibility(View.GONE);
			}
		}
	}

	private void changeTopBar(int scrollY) {
		if (toolbar != null) {
			// The toolbar fades in with scroll. For example, scrollY -150 with topHeadHeight 300
			// gives alpha 0.5. topHeadHeight stays 0 until the header's first measured pre-draw.
			float per = (float) Math.abs(scrollY) / topHeadHeight;

			toolbar.setAlpha(per);
			// Whatever the alpha, the toolbar stays hidden until the list has scrolled past 48dp.
			boolean move = DisplayUtils.dpToPx(getContext(), 48f) < Math.abs(scrollY);
			if (per == 0 || !move) {
				toolbar.setVisibility(View.GONE);
			} else {
				toolbar.setVisibility(View.VISIBLE);
			}
			LogUtil.error("TabHomeFragment", "changeTopBar scrollY = " + scrollY + ",ratio = " + per + ",topHeadHeight = " + topHeadHeight);
		}
	}


	public void changeBaby(BabyInfo info) {
		LoginLauncher.startBabyTaskWithFlag(getParentActivity(), info, false);
	}

	Timer newMsgTimer;
	TimerTask timerTask;

	/**
	 * 开始轮训查询 新消息条数
	 */
	public void showNewMsgCountAsyn() {
		if (newMsgTimer == null) {
			newMsgTimer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new TimerTask() {
				@Override
				public void run() {
					// This runs on the Timer's background thread, not the main thread.
					getNewMsgCountData();
				}
			};
		}
		// A TimerTask can be scheduled only once, so calling this again without
		// cancelNewMsgCountAsyn() in between throws IllegalStateException. The first run is
		// immediate, then every 1000 * 60 * 5 = 300000 ms, which is five minutes.
		newMsgTimer.schedule(timerTask, 0, 1000 * 60 * 5);
	}


	/**
	 * 取消查询新消息条数
	 */
	public void cancelNewMsgCountAsyn() {
		if (newMsgTimer != null) {
			newMsgTimer.cancel();
			// A cancelled Timer can't schedule again, so both references are cleared and the next
			// start builds a fresh Timer and task.
			timerTask = null;
			newMsgTimer = null;
		}
	}


	@Subscribe
	public void onTransferManagerEvent(TransferManagerEvent event) {
		loadParentSeat();//刷新家长座位排名
	}

	/**
	 * Runs after a baby switch succeeds. The old baby's blocks are cleared before
	 * loadAllDatas(false) reloads everything for the new one.
	 */
	public void taskSuccess() {
		if (isAdded()) {
			hideProgressDialog();
			MsgManager.getInstance().resetUnreadState();
			if (homeHeadView != null) {
				homeHeadView.setRequestMaterialSuc(false);
				homeHeadView.setLoadSeatSuccess(false);
			}
			BabyDBManager.syncBarrier();
			initBabyList();
			removeAllDatas();
			setNoCommonViewHolder(0);
			loadAllDatas(false);
			getMessageCount();
			ImManager.getInstance().loginIM();
			// The instanceof check also covers a null activity.
			if (getParentActivity().getActivity() != null && getParentActivity().getActivity() instanceof MainActivity) {
				ServiceHelper.getInstance().logout4(getActivity());
				((MainActivity) getParentActivity().getActivity()).getmFunModelPresenter().refreshFunModels(getParentActivity().getActivity());
			}
			LogUtil.info("HomeFragmentNew", "家园头部，切换宝宝，获取提醒文案,设置为空不显示");
			showViewStub(false, null, null);

			uploadLifeRecordSwitchBaby();

			updateFamilyData();
		}
	}

	private void showNewBabyTip() {
		if (isAdded() && commonHandler != null) {
			commonHandler.postDelayed(new Runnable() {
				@Override
				public void run() {

					if (!isViewDestroyed() && homeHeadView != null) {
						// The prompt is marked as shown before it is displayed. The fragment may
						// be torn down during the 500 ms delay, which is why the view is checked
						// first.
						AppParams.getInstance().getParamsCache().put("new_baby_has_show_prompt", true);

						homeHeadView.needShowOrHideNewBabyPopView(true);
					}
				}
			}, 500l);
		}
	}

	private boolean shouldShowNewBabyTip() {
		String popupType = AppParams.getInstance().getParamsCache().getString("new_baby_popup", "");

		// The tip appears only while this tab is visible and the stored popup type names this
		// fragment.
		return isVisible && ClassNameConstants.Fragment.TAB_HOME_FRAGMENT.equals(popupType);
	}

	private void getMessageCount() {
		// Only when TabMessageFragment has no instance does MainActivity fetch the message count.
		if (TabMessageFragment.self == null) {
			if (getParentActivity().getActivity() instanceof MainActivity) {
				((MainActivity) getParentActivity().getActivity()).getMessageCount();
			}
		}
	}

	@Override
	public void onBabyList() {
		LogUtil.error("HomeFragmentNew", "wyc onBabyList() start ....");
		if (mUserInfoPresenter != null) {
			mUserInfoPresenter.getBabyRelatedInfo();// 设置班级相关信息,座位，关爱，个信返回的
			mUserInfoPresenter.getSchoolInfo(UserManager.getInstance().getCurrentBaby().getStudentid());
			getBabyLevelInfo(true);
			updateFamilyData();
			// The progress dialog is shown, and the latest join-school info fetched, only when
			// studystatus is "2".
			if ("2".equals(UserManager.getInstance().getCurrentBaby().getStudystatus())) {
				showProgressDialog();
				mUserInfoPresenter.setBabyLatestJoinSchoolInfoView(this);
				mUserInfoPresenter.getBabyLatestJoinSchoolInfo();
			}
			// This is the success path. It calls onBabyError() only because that method just ends
			// the pull-to-refresh.
			onBabyError();
		}
	}

	@Override
	public void onBabyError() {
		onRefreshComplete();
	}

	@Override
	public void onRelateBaby() {
		LogUtil.error("HomeFragmentNew", "wyc onRelateBaby() start ....");
		loadParentSeat();
		setPublishBtnStatus();
		showHomeGuide();
	}

	@Override
	public void onBabyLevelInfoSuccess() {
		LogUtil.error("HomeFragmentNew", "wyc onBabyLevelInfoSuccess() ....");
		initBabyList();
		showRedDotToHead();
	}

	@Override
	public void onSchoolInfo(String schoolId, String schoolName, SchoolInfo info) {
		StudentListModel model = new StudentListModel();
		model.loadStudentList(new DataCallBack() {
			@Override
			public void onSuccess(Object data) {
				MessageUtil.post(new HomepageRefreshBean());
			}

			@Override
			public void onError(int errorCode, String msg) {
			}
		});
	}


	@Subscribe
	public void onNewBabyPopupEvent(NeedShowNewBabyPopupEvent event) {
		if (isAdded() && event != null) {
			if (event.isShowNewBabyPop()) {
				if (shouldShowNewBabyTip()) {
					showNewBabyTip();
				}
			} else {
				if (homeHeadView != null) {
					homeHeadView.needShowOrHideNewBabyPopView(false);
				}
				// Clearing the stored type makes shouldShowNewBabyTip() return false until it is
				// set again.
				AppParams.getInstance().getParamsCache().put("new_baby_popup", "");
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBabyLevelInfoGetSuccess(LoadBabyLevelInfoFinal info) {
		LogUtil.error("HomeFragmentNew", "wyc onBabyLevelInfoGetSuccess() ....");
		initBabyList();
		showRedDotToHead();
	}

	@Subscribe
	public void onPhotoGroupSwitchEvent(PhotoGroupSwitchEvent event) {

		if (!event.isSwitchState()) {
			// Growth-up data is reloaded only when the presenter still wants the invite reminder.
			if (growthUpPresenter != null && growthUpPresenter.shouldRemindInvite()) {
				loadGrowthUpData(hasFeedData);
			}
		} else {
			// Switching on removes block types 10, 4, 3, 9 and 5. An empty holder is added when no
			// feed data is left, otherwise the adapter is refreshed.
			removeBlockData(10, false);
			removeBlockData(4, false);
			removeBlockData(3, false);
			removeBlockData(9, false);
			removeBlockData(5, false);
			if (!hasFeedData) {
				addEmptyHolder();
			} else {
				mHomeAdapter.notifyBlockDataRefresh();
			}
		}
	}

	@Subscribe
	public void onBabyQuitClassEvent(BabyQuitClassEvent babyQuitClassEvent) {
		// This only sets a flag; nothing is reloaded here.
		needRefreshByQuitClass = true;
	}

	/**
	 * The failure toast is skipped when the user has no babies left.
	 */
	public void taskError() {
		LogUtil.error("HomeFragmentNew", "切换宝宝失败 taskError() ....");
		hideProgressDialog();
		if (UserManager.getInstance().hasBabies()) {
			ToastUtils.showToast(getActivity(), "切换宝宝失败！");
		}
	}

	private View bindHeaderView() {
		LogUtil.info("HomeFragmentNew", "bindHeaderView() 1");
		// The header is built with the application context from Core. The pre-draw listener is
		// attached before the header joins the list.
		homeHeadView = new HomeHeadView(Core.getContext());
		tvLevel = (RoundTextView) homeHeadView.findViewById(R.id.rtv_level);
		LogUtil.info("HomeFragmentNew", "bindHeaderView() 2");
		getLocationInfo();
		LogUtil.info("HomeFragmentNew", "bindHeaderView() 3");
		tvLevel.setOnClickListener(this);
		int pathId = getParentActivity().getPathId();
		homeHeadView.setPathID(pathId);
		LogUtil.info("HomeFragmentNew", "bindHeaderView() 4");
		homeHeadView.setItemListener(this);
		homeHeadView.setHomeValueClickListener(this);
		return homeHeadView;
	}

	private void getLocationInfo() {
		if (homeHeadView != null) {
			homeHeadView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					if (homeHeadView.getHeight() != 0) {
						topHeadHeight = homeHeadView.getHeight();
						homeHeadView.getViewTreeObserver().removeOnPreDrawListener(this);
					}
					// Returning false cancels every frame this listener sees. It stays registered
					// until the header reports a nonzero height, and only then stores
					// topHeadHeight and removes itself.
					return false;
				}
			});
		}
	}

	public void loadAllDatas(boolean isRefresh) {
		onRefreshStopAudioNotePlay();
		if (isHasBaby()) {
			LogUtil.error("HomeFragmentNew", "wyc loadAllDatas() has baby ....");
			// Scrolls to the top before the blocks are reloaded.
			scrollToPosition(0, 0);
			hideNoBabyView();
			setBabyInfo();// 宝宝信息
			setPublishBtnStatus();

			// On a refresh, local feed data is requested first, and then loadFeedData(true)
			// fetches again.
			if (isRefresh) {
				setNoCommonViewHolder(0);
				getPresenter().getHomeFeedLocalData();
				LogUtil.error("HomeFragmentNew", "wyc loadAllDatas() has baby .... 10");
			}

			loadFeedData(true);
			LogUtil.error("HomeFragmentNew", "wyc loadAllDatas() has baby .... 11");
			loadParentSeat(); // 座位
			loadUserMedalLevel(); // 勋章
			loadClassRankAndLove(); // 关爱活动
			loadCloudPhoto(); // 云相册
			getNewMsgCountData();
			if (mUserInfoPresenter != null) {
				mUserInfoPresenter.getBabyInfoList();
			}

			//成长上升通道
			loadGrowthUpOperation();

			LogUtil.error("HomeFragmentNew", "wyc loadAllDatas() has baby .... 18");
		} else {
			LogUtil.error("HomeFragmentNew", "wyc loadAllDatas() no baby ....");
			showNoBabyView();
			onRefreshComplete();
		}
	}

	public void getNewMsgCountData() {
		// Nothing is requested when there is no baby.
		if (isHasBaby()) {
			getPresenter().loadNotifyMsgCount(UserManager.getInstance().getUserInfo().getUserid());
		}
	}
	// 无宝宝布局
	public void showNoBabyView() {
		LogUtil.error("HomeFragmentNew", "wyc showNoBabyView() start ....");

		// Blocks are removed before the empty view is set, so the adapter shows only the no-baby
		// layout.
		removeAllDatas();

		// Inflated once and reused. Its button reports source 3 to both statistics calls before
		// opening the add-baby screen.
		if (noBabyView == null) {
			noBabyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_nobaby, null);
			SchoolyardCommonView commonView = (SchoolyardCommonView) noBabyView.findViewById(R.id.school_common_view);
			commonView.setClickBottomListener(new SchoolyardCommonView.ClickBottomListener() {
				@Override
				public void clickButton() {
					PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.HOME, "", "", "1");
					SBApplication.getInstance();
					UmengStats.onEventParam(Core.getContext(), "ev_add_baby_click", String.valueOf(3));
					AddBabyStatistics.reportAddBabyClick(3, StatisticsEventKeys.HOME);

					AddBabyNewActivity.start(getActivity(), AddBabyNewActivity.JUMP_COMMON);
				}
			});
		}
		if (imJumpImprint != null) {
			imJumpImprint.setVisibility(View.GONE);
		}
		if (mHomeAdapter != null) {
			mHomeAdapter.setEmptyView(noBabyView);
		}
		// Load-more stays off while no baby is shown. hideNoBabyView() turns it back on.
		setEnableLoadMore(false);
		if (mEasyDialog != null) {
			mEasyDialog.dismiss();
		}
	}

	public void hideNoBabyView() {
		LogUtil.error("HomeFragmentNew", "wyc hideNoBabyView() start ....");
		if (mHomeAdapter != null) {
			mHomeAdapter.hideEmpty();
		}
		setEnableLoadMore(true);
	}

	public void removeAllDatas() {

		removeBlockData(2);
		removeBlockData(3);
		removeBlockData(4);
		removeBlockData(5);
		removeBlockData(6);
		removeBlockData(8);

		removeBlockData(9);
		removeBlockData(10);
		removeBlockData(11);
		removeBlockData(12);
		removeBlockData(13);

		removeNewMsgHolder();

		removeFooterView();
	}

	/**
	 * Stops home note audio before the list is reloaded.
	 */
	private void onRefreshStopAudioNotePlay() {
		NoteAudioPresenter.getInstance().stopBySource(AudioSource.noteHome, true);
	}

}
