package com.bridarex.school.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bridarex.GuideManager;
import com.bridarex.Push.JsonParser;
import com.bridarex.Push.VideoChargeMsg;
import com.bridarex.R;
import com.bridarex.adver.AdManager;
import com.bridarex.baby.BabyBean;
import com.bridarex.baby.ImproveFamilyMemberInfoWebActivity;
import com.bridarex.baby.invite.ApplyFamilyGroupBean;
import com.bridarex.baby.invite.ApplyFamilyGroupDialog;
import com.bridarex.baby.invite.InvitedFamilyPresenter;
import com.bridarex.base.AppContext;
import com.bridarex.base.SBApplication;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserInfoPresenter;
import com.bridarex.base.ui.BaseFragmentNew;
import com.bridarex.base.ui.MainActivity;
import com.bridarex.chat.util.IMHelper;
import com.bridarex.coupon.presenter.CouponContract;
import com.bridarex.customserver.CustomServerManager;
import com.bridarex.growupguide.GrowupDataChangeManage;
import com.bridarex.message.ui.fragment.MessageTabFragmentNEW;
import com.bridarex.model.BabyInfo;
import com.bridarex.model.BabyJoinSchoolLatestInfo;
import com.bridarex.model.BabyRankFamilyLoveInfo;
import com.bridarex.model.FamilyInfo;
import com.bridarex.model.MedalLevelInfo;
import com.bridarex.msg.HomeMessageManager;
import com.bridarex.msg.MsgContract;
import com.bridarex.pay.hybrid.util.HybridLogger;
import com.bridarex.recommend.GrowupRecommandRepo;
import com.bridarex.school.adapter.MedalListAdapter;
import com.bridarex.school.adapter.ParentRecyclerAdapter;
import com.bridarex.school.presenter.CameraLiveInfo;
import com.bridarex.school.presenter.CameraLiveInfoContract;
import com.bridarex.school.presenter.CameraLiveInfoPresenter;
import com.bridarex.school.presenter.ChangeBabyManager;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.FunModelPresenter;
import com.bridarex.school.presenter.RecordLifeContract;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.bridarex.school.ui.views.loadmore.LifeGrowPtrListView;
import com.bridarex.utils.Command.ITaskContract;
import com.bridarex.utils.EventRecorder;
import com.bridarex.utils.StartupTaskRunner;
import com.bridarex.utils.TextConfig;
import com.bridarex.utils.Upload.UploadTaskListener;
import com.bridarex.utils.WebUrls;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.bridarex.video.IVideoAd;
import com.bridarex.widget.EasyDialog;
import com.bridarex.widget.metal.MedalPopupDialog;
import com.calvorix.message.MessageCenter;
import com.calvorix.events.EventTracker;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.ToastUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页Fragment
 */
public class HomeFragmentNew extends BaseFragmentNew implements View.OnClickListener, UserContract.BabyLatestJoinSchoolInfoView,
		UserContract.CloudAlbumNumView, UserContract.RecordLifeView, MainActivity.OnActivityForResultListner,
		CouponContract.HomeCouponView, GrowupDataChangeManage.OnChangeListener, MsgContract.MsgHomeView, ParentRecyclerAdapter.ParentItemClickListener
		, FunModelContract.FavoritesView, FunModelContract.JoinRemoveDialogView, RecordLifeContract.SchoolView, ITaskContract.View, UploadTaskListener
		, IVideoAd, IHandlerMessage, InputMethodUtils.OnSoftKeyboardChangeListener {

	@Bind(R.id.toolbar)
	Toolbar toolbar;

	@Bind(R.id.lv_listview)
	LifeGrowPtrListView mListView;

	FontTextView tvClassRank;

	FontTextView mTvJiazuBank;

	private View mBabyAvartTag;

	private TextView textBabyAction;
	private RoundTextView mTv_level;

	private RelativeLayout mFl_changebaby_bt;

	private TextView mTvAlbumCloudNum;
	private TextView mTvLoveValue;

	private RecyclerView mParentRecyclerView;

	private View mDividerClassRank;


	private RecordLifePresenter mRecordLifePresenter;
	private FunModelPresenter mFunModelPresenter;
	private InvitedFamilyPresenter mInvitedFamilyPresenter;
	private UserInfoPresenter mUserInfoPresenter;
	private ArrayList<FamilyInfo> parentSeats;

	private ParentRecyclerAdapter mParentRecyclerAdapter;


	private ConfirmDialog mConfirmDialog;
	private ApplyFamilyGroupDialog applyDialog;


	private ImageView ivIdentityMedal;
	private TextView tvIdentityMedalTitle;
	private RecyclerView rvMedalList;

	private boolean isChangeBabyInvited = false;
	private BabyBean babyBean;

	private boolean closeBabyList = false;

	private View viewIdentityMedal;
	View classRankLayout;

	@Override
	public void updateNewRecordLife() {
		if (mRecordLifePresenter != null) {

			loadLifeRecordData();
		}
	}

	HashMap<String, Boolean> baby_redTag_map = new HashMap<>();

	private boolean isNewBabyTipShowing;

	/**
	 * 等切换宝宝按钮布局完成后再显示提示
	 */
	private void showNewBabyTipAsync(final EasyDialog dialog) {

		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer thread, polling every 300 ms until the switch-baby button has
				// been laid out with a non-zero height; the dialog work is then posted to the main
				// looper because views may only be touched on the UI thread.
				if (mFl_changebaby_bt.getHeight() != 0) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							dialog.attachTo(mFl_changebaby_bt);
							// Visibility is checked when the posted runnable executes, not when it
							// was scheduled, so a fragment hidden in between attaches the dialog
							// without showing it.
							if (isVisible) {
								isNewBabyTipShowing = true;
								dialog.show();
							}
						}
					});
					// Cancelled right after the first post, so the tip is attached at most once
					// per call; until then the polling keeps going.
					timer.cancel();
				}
			}
		}, 0, 300);
	}

	@Override
	public void updateBabyListTips(int tipType) {
		try {
			if (!isAdded()) {
				return;
			}
			if (baby_redTag_map == null || baby_redTag_map.values() == null) {
				mBabyAvartTag.setVisibility(View.INVISIBLE);
				return;
			}
			// Any true entry makes the avatar dot visible and stops the loop; an empty map leaves
			// the current visibility unchanged.
			for (Boolean visible : baby_redTag_map.values()) {
				if (visible) {
					mBabyAvartTag.setVisibility(View.VISIBLE);
					return;
				} else {
					mBabyAvartTag.setVisibility(View.INVISIBLE);
				}
			}

		} catch (Exception e) {

		}
	}

	@Override
	public void updateBabyTips(String babyId, final int tipType) {
		try {
			if (!isAdded() || textBabyAction == null) {
				return;
			}
			// A tipType of -1 is stored as true, meaning the red dot is shown for that baby.
			updateChildRedById(babyId, tipType == -1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void updateChildRedById(String babyId, boolean b) {
		if (baby_redTag_map.containsKey(babyId)) {
			baby_redTag_map.remove(babyId);
			baby_redTag_map.put(babyId, b);
		} else {
			baby_redTag_map.put(babyId, b);
		}
	}

	/**
	 * 切换宝宝成功后调用
	 */
	@Override
	public void taskSuccess() {
		// Ads, home messages and camera live info are refreshed before the attach check, so they
		// run even when the fragment is detached.
		AdManager.getInstance().request("", null);
		HomeMessageManager.getInstance().refresh();
		if (cameraLiveInfoPresenter == null) {
			cameraLiveInfoPresenter = new CameraLiveInfoPresenter(mActivity);
		}
		cameraLiveInfoPresenter.getCameraLiveInfo();
		// While detached only the loading broadcast, the change-manager hook and the "changedemo"
		// message run; all view updates are skipped.
		if (!isAdded()) {
			MessageCenter.send("change_baby_by_school_loading");
			ChangeBabyManager.getInstance().changBabyOnTask();
			MessageCenter.send("changedemo");
			return;
		}
		hideMedalView();
		mTv_level.setVisibility(View.GONE);
		if (!AppContext.getInstance().hasBaby()) {
			showNoBabyView();
		} else {
			showContentView();
		}
		// An invited switch opens the family-info page with request code 2, then clears the
		// pending invite through onBabyError.
		if (isChangeBabyInvited) {
			ImproveFamilyMemberInfoWebActivity.startWebViewAct(getActivity(), WebUrls.getImproveFamilyInfoUrl(), "", getString(R.string.skip),
				2);
			onBabyError();
		}

		if (!JsonParser.isHandled) {
			HybridLogger.log("dev", "HomeFragmentNew");
			StartupTaskRunner.requested = true;
			StartupTaskRunner.run(mActivity);
		}

		MessageCenter.send("change_baby_by_school_loading");
		if (isAdded()) {
			// The refresh is posted so it runs after the current message; one try wraps every
			// step, so an exception in an early step also skips changBabyOnTask and the
			// "changedemo" message below.
			mCommonHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						GrowupRecommandRepo.clear();
						// Reset runs before the reload so the new baby's records start fresh and
						// are not appended to the old ones.
						mRecordLifePresenter.reset();

						if (AppContext.getInstance().hasBaby()) {
							loadLifeRecordData();
							mListView.getInnerListView().setSelection(0);
							toolbar.setVisibility(View.GONE);
						}

						doProtocalAsyn(true);

						initBaby();

						initBabyList();

						getGuideList();

						if (closeBabyList) {
							closeBabyList = false;
						}

						// With exactly one baby the label reads "change or add"; the format falls
						// back to the fixed change_baby_tag string if building it throws.
						if (AppContext.getInstance().getBabyList().getBabyinfolist().size() == 1) {

							String text = "";
							try {
								text = String.format(getActivity().getString(R.string.change_or_add_baby),
										TextConfig.getInstance().getText("TY-A0075", "切换宝宝"));
							} catch (Exception e) {
								e.printStackTrace();
								text = getActivity().getString(R.string.change_baby_tag);
							}

							textBabyAction.setText(text);
							mBabyAvartTag.setVisibility(View.GONE);
							showInviteFamily();
						}

						initParentWidget();

						JsonParser.clear();
						IMHelper.getInstance().refresh();

						if (mActivity != null && mActivity instanceof MainActivity) {
							CustomServerManager.getInstance().register(getActivity());
							((MainActivity) mActivity).getmFunModelPresenter().loadFunModels(mActivity);
						}

						ChangeBabyManager.getInstance().changBabyOnTask();
						MessageCenter.send("changedemo");

						getMessageCount();

						showSzyAdView();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	private void hideMedalView() {
		rvMedalList.setVisibility(View.GONE);
		viewIdentityMedal.setVisibility(View.GONE);
	}

	private void getMessageCount() {
		// The count is fetched through the activity only while the message tab has not been
		// created.
		if (MessageTabFragmentNEW.self == null) {
			if (mActivity instanceof MainActivity) {
				((MainActivity) mActivity).getMessageCount();
			}
		}
	}

	@Override
	public void taskError(String msg) {
		isChangeBabyInvited = false;
		babyBean = null;
		MessageCenter.send("change_baby_by_school_loading");

		hideLoading();
		toastor.show("切换宝宝失败！");

		try {
			String serialNo = JsonParser.getMsgType();
			if ("m152".equalsIgnoreCase(serialNo)) {
				VideoChargeMsg videoChargeMsg = JsonParser.parse(JsonParser.lastJson, VideoChargeMsg.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void taskNoBaby() {
		isChangeBabyInvited = false;
		babyBean = null;
		MessageCenter.send("change_baby_by_school_loading");
		//切换的宝宝未与家长关联
		hideLoading();
		showNoBabyView();
	}

	@Override
	public void taskProcess(int index) {

	}

	/**
	 * 获取所有宝宝后执行
	 */
	@Override
	public void onBabyList() {
		getBabyLevelInfo(true);
		showInviteFamily();

		// Study status "2" triggers a fetch of the latest join-school info; the loading shown here
		// is hidden in onGetBabyLatestJoinSchoolInfo.
		if ("2".equals(AppContext.getInstance().getCurrentBaby().getStudystatus())) {
			showLoading();
			mUserInfoPresenter.setBabyLatestJoinSchoolInfoView((UserContract.BabyLatestJoinSchoolInfoView) this);
			mUserInfoPresenter.getBabyLatestJoinSchoolInfo();
		}


		// A pending invited switch is carried out only if the invited baby is in the reloaded
		// list; otherwise the invite state is cleared.
		if (isChangeBabyInvited && babyBean != null) {

			BabyInfo bbi = AppContext.getInstance().findBabyById(babyBean.getBabyuid());
			if (bbi != null) {
				this.changeBaby(bbi);
			} else {
				onBabyError();
			}

		} else {
			onBabyError();
		}

	}


	@Override
	public void onGetBabyLatestJoinSchoolInfo(String retcode, String retMsg, BabyJoinSchoolLatestInfo data) {
		hideLoading();
		// "10000" is the success code; the verify id and title are copied onto the current baby
		// only when data is present.
		if ("10000".equals(retcode)) {
			if (data != null) {
				//我的宝宝状态为 上学 ， 更新verifyid verifytitle 供上学界面使用
				AppContext.getInstance().getCurrentBaby().setVerifyid(data.getVerifyId());
				AppContext.getInstance().getCurrentBaby().setVerifytitle(data.getVerifyTitle());
			}
		} else {
			toastor.show(retMsg);
		}
	}


	@Override
	public void onBabyError() {
		isChangeBabyInvited = false;
		babyBean = null;
	}

	@Override
	public void onRelateBaby() {
		try {
			getBabyRankAndFamilyLove();
			getBabyCloudAlbumNum();
			getParentSeats();
			initBaby();

			MessageCenter.send("update_recharge");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBabyMedalInfo(int retcode, String retMsg, MedalLevelInfo info) {
		try {
			if (retcode == 10000) {
				// Medal info is cached per baby before rendering, so later failed requests can
				// fall back on the cache check below.
				AppContext.getInstance().saveMedalInfo(AppContext.getInstance().getCurrentBaby().getBabyuid(), info);

				if (info.isShowmedalpopup() && isVisible) {
					new MedalPopupDialog(getActivity(), info.getMedalpopupinfo()).show();
				}

				// An empty medal level name shows the plain level badge; a non-empty one shows the
				// identity medal view instead, and each branch hides the other view.
				if (TextUtils.isEmpty(info.getMedallevelname())) {
					mTv_level.setVisibility(View.VISIBLE);
					setBabyLevel(info);

					viewIdentityMedal.setVisibility(View.GONE);
				} else {
					mTv_level.setVisibility(View.GONE);
					viewIdentityMedal.setVisibility(View.VISIBLE);
					setUpIdentityMedalView(info);
				}

			} else {
				// On failure nothing is redrawn unless a cached entry exists for the current baby
				// and the response still carries info.
				if (AppContext.getInstance().getMedalInfo(AppContext.getInstance().getCurrentBaby().getBabyuid()) != null && info != null) {
					if (TextUtils.isEmpty(info.getMedallevelname())) {
						mTv_level.setVisibility(View.VISIBLE);
						setBabyLevel(info);

						viewIdentityMedal.setVisibility(View.GONE);
					} else {
						mTv_level.setVisibility(View.GONE);
						viewIdentityMedal.setVisibility(View.VISIBLE);
						setUpIdentityMedalView(info);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBabyRankFamilyLoveInfo(int retCode, String retMsg, BabyRankFamilyLoveInfo data) {
		if (retCode == 10000) {
			try {
				// Rank row and its divider share the same isShowRank() result.
				classRankLayout.setVisibility(isShowRank() ? View.VISIBLE : View.GONE);
				mDividerClassRank.setVisibility(isShowRank()?View.VISIBLE:View.GONE);

				if (data != null) {
					if (data.getBabyranktextvos() != null) {
						BabyRankFamilyLoveInfo.RankInfo rankInfo = data.getBabyranktextvos().getClassrank();
						if (rankInfo != null) {
							String rank = String.format(SBApplication.getInstance().getString(R.string.classbankvalue), rankInfo.getValue());
							tvClassRank.setText(rank);
						}

						BabyRankFamilyLoveInfo.RankInfo loveInfo = data.getBabyranktextvos().getFamilyrank();
						if (loveInfo != null) {
							mTvLoveValue.setText(loveInfo.getValue());
						}

					}

					String ranking = data.getFamilyranking();
					if (!TextUtils.isEmpty(ranking)) {
						mTvJiazuBank.setText(String.format(SBApplication.getInstance().getString(R.string.classbankvalue), ranking));
					}


				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void removeParent(String retCode, String retMsg) {
		hideLoading();
		if ("10000".equals(retCode)) {
			// The stored remove code is cleared only after a successful removal; the message is
			// shown in both cases.
			mParentRecyclerAdapter.setRemoveParentCode(new StringBuffer(""));
			ToastUtils.show(getActivity(), retMsg);

		} else {
			ToastUtils.show(getActivity(), retMsg);
		}

	}

	@Override
	public void onParentSeatSuccess(ArrayList<FamilyInfo> familyInfoList) {
		this.parentSeats = familyInfoList;
		AppContext.getInstance().getFamily().getFamilyinfo().addAll(familyInfoList);
		initParentWidget();
	}

	@Override
	public void onBabyLevelInfoSuccess() {
		initBabyList();
	}

	private void setUpIdentityMedalView(MedalLevelInfo info) {
		try {
			Glide.with(getContext()).load(info.getMedellevelurl()).into(ivIdentityMedal);
			tvIdentityMedalTitle.setText(info.getMedallevelname());
			// The cast requires the title background to be a GradientDrawable; any other drawable
			// throws, is caught, and the medal list below is not shown.
			GradientDrawable drawable = (GradientDrawable) tvIdentityMedalTitle.getBackground();

			// 背景色格式为 "r,g,b"
			String color = info.getMedalbackgroundcolor();
			// Expects exactly "r,g,b", e.g. "255,128,0" gives Color.rgb(255, 128, 0); fewer parts
			// or non-numeric text throws and skips the rest of the setup.
			String[] array = color.split(",");
			drawable.setColor(Color.rgb(Integer.parseInt(array[0]), Integer.parseInt(array[1]), Integer.parseInt(array[2])));

			rvMedalList.setVisibility(View.VISIBLE);
			rvMedalList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
			MedalListAdapter adapter = new MedalListAdapter(getContext(), info.getMedallist());
			rvMedalList.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private List<ApplyFamilyGroupBean.RetApplyFamilyGroup> applyFamilyGroups = new ArrayList<>();

	/**
	 * 获得家长列表，并显示dialog
	 */
	@Override
	public void getJoinRemoveFamily(String retCode, String retMsg, ApplyFamilyGroupBean applyFamilyGroupBean) {
		if (applyFamilyGroupBean == null) {
			return;
		}
		// The dialog appears only for a non-empty parent list; the list is copied into
		// applyFamilyGroups, which the reused dialog is given.
		if (applyFamilyGroupBean.getParentlist() != null && applyFamilyGroupBean.getParentlist().size() > 0) {
			applyFamilyGroups.clear();
			applyFamilyGroups.addAll(applyFamilyGroupBean.getParentlist());
			if (applyDialog == null) {
				applyDialog = new ApplyFamilyGroupDialog(mActivity);
			}

			applyDialog.setContent(applyFamilyGroupBean.getContent());
			applyDialog.setData(applyFamilyGroups);

			applyDialog.setListener(new ApplyFamilyGroupDialog.DialogClickLisener() {
				@Override
				public void removeClick(final List<ApplyFamilyGroupBean.RetApplyFamilyGroup> selectedList) {
					EventTracker.onEvent("46_03_Removebutton");
					//用户选择的要移出的家长
					if (selectedList.size() > 0) {
						if (mConfirmDialog == null) {
							mConfirmDialog = new ConfirmDialog(mActivity);
						}
						String callNames = "";
						// Names are joined with commas and no trailing comma, e.g. "A,B".
						for (int i = 0; i < selectedList.size(); i++) {
							if (i == selectedList.size() - 1) {
								callNames += selectedList.get(i).getCallname();
							} else {
								callNames += selectedList.get(i).getCallname() + ",";
							}
						}
						mConfirmDialog.setMessage("你确定将" + callNames + "移除家庭组？");
						mConfirmDialog.setRightText("确定");
						mConfirmDialog.setLeftText("取消");
						mConfirmDialog.setListener(new ConfirmDialog.Listener() {
							@Override
							public void onLeftBtnClick() {
								mConfirmDialog.dismiss();
								EventTracker.onEvent("46_06_Cancelbutton");
							}

							@Override
							public void onRightBtnClick() {
								// Both dialogs are dismissed before the removal request, and the
								// result comes back through removeParent.
								mConfirmDialog.dismiss();
								applyDialog.dismiss();
								EventTracker.onEvent("46_05_OKbutton");
								mFunModelPresenter.removeFamilyMembers((List) selectedList);

							}
						});
						mConfirmDialog.show();
					}
				}

				@Override
				public void knowClick() {
					applyDialog.dismiss();
					// Guide 6024 gets state 1 from either dismiss button and from a successful
					// removeFamily.
					GuideManager.getInstance().setGuideState("6024", 1);
					EventTracker.onEvent("46_04_Knowbutton");
				}

				@Override
				public void deleteClick() {
					applyDialog.dismiss();
					GuideManager.getInstance().setGuideState("6024", 1);
					EventTracker.onEvent("46_01_Popoff");
				}
			});
			applyDialog.show();
			EventRecorder.record("remove_dialog_parent");
		}

	}

	public void getInviteParentInstallGuideInfo() {
		mInvitedFamilyPresenter.loadInstallGuideInfo();
	}

	@Override
	public void removeFamily(String retCode, String retMsg) {
		if ("10000".equals(retCode)) {
			GuideManager.getInstance().setGuideState("6024", 1);
		}
		toastor.show(retMsg);

	}

	@Override
	public void onFavoritesReturn(int retCode, String retMsg) {
		ToastUtils.show(getActivity(), retMsg);
	}

	@Override
	public void onBabyCloudAlbumNum(String cloudAlbumNum) {
		if (!TextUtils.isEmpty(cloudAlbumNum)) {
			mTvAlbumCloudNum.setText(cloudAlbumNum);
		}
	}

	private CameraLiveInfoContract.IPresenter cameraLiveInfoPresenter;

	public void onGetCameraLiveInfo(CameraLiveInfo info) {
		try {
			// Any exception, including a null info, is caught and leaves the live animation as it
			// was.
			if (!info.islive()) {
				hideLiveAnim();
			} else {
				showLiveAnim();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	@Override
	public void handlerCallback(Message msg) {

	}

	public interface OnScrollChangeListener {
		void onScrollStateChanged(AbsListView view, int scrollState);

		void onScroll(AbsListView view,
					  int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	private OnScrollChangeListener mOnScrollChangeListener;
	private CommonHandler mCommonHandler;

	public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
		this.mOnScrollChangeListener = onScrollChangeListener;
	}


	/**
	 * Synchronized so that the adapter refresh and the scroll back to the first parent do not
	 * interleave with another call.
	 */
	private synchronized void initParentWidget() {
		mParentRecyclerAdapter.changeDatas();
		mParentRecyclerView.smoothScrollToPosition(0);

	}
}
