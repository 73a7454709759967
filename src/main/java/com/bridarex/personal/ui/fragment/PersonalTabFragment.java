/*
 * Builds the personal tab: the parent's avatar, nickname, level, signature and counters, a baby
 * card with a grid of baby functions, and rows of feature entries that each appear only when the
 * app context holds the matching module. onViewCreated first fills the views from cached
 * AppContext data. It then asks PersonalPresenter for the index, and the answer arrives in
 * onPersonalIndex, which stores the PersonalBean, updates counters and grid texts, and re-runs the
 * row and baby-card setup. Later refreshes come from MessageCenter broadcasts registered here,
 * from MsgManager tip callbacks, and from results forwarded by MainActivity. Presenters are
 * created in onViewCreated and several are detached in onDestroyView. Most click handlers are
 * debounced by ClickUtils.isFastClick and then open an activity or web page.
 */
package com.bridarex.personal.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.quatevex.service.ServiceEnum;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.bridarex.GuideManager;
import com.bridarex.R;
import com.bridarex.adver.AdvertManager;
import com.bridarex.adver.bean.Advertisement;
import com.bridarex.base.AppContext;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.base.ui.BaseFragmentNew;
import com.bridarex.base.ui.MainActivity;
import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.coupon.presenter.CouponContract;
import com.bridarex.coupon.presenter.CouponPresenter;
import com.bridarex.coupon.ui.activity.CouponActivity;
import com.bridarex.http.HostConfig;
import com.bridarex.model.BabyInfo;
import com.bridarex.model.BabyInfoLevel;
import com.bridarex.model.BabyRankFamilyLoveInfo;
import com.bridarex.model.FamilyInfo;
import com.bridarex.model.MedalLevelInfo;
import com.bridarex.model.PersonalBean;
import com.bridarex.model.PersonalInfo;
import com.bridarex.model.UserIndexInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.model.coupon.CouponNums;
import com.bridarex.modelex.FansList;
import com.bridarex.modelex.FollowInfo;
import com.bridarex.modelex.UserAuthInfo;
import com.bridarex.msg.MsgManager;
import com.bridarex.msg.MsgContract;
import com.bridarex.parent.personal.ui.activity.DraftsActivity;
import com.bridarex.parent.personal.ui.activity.PersonalFunAttentionListActivity;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parenting.ui.activity.ParentingQaListActivity;
import com.bridarex.pay.PayAccountActivity;
import com.bridarex.pay.bean.CommonBlnBean;
import com.bridarex.pay.bean.NeedSetPwdBiz;
import com.bridarex.pay.clippw.ChangePayPasswordActivity;
import com.bridarex.pay.mtop.IPaymodel;
import com.bridarex.pay.mtop.MtopCallback;
import com.bridarex.pay.mtop.PayModelImpl;
import com.bridarex.personal.adapter.PersonalGridAdapter;
import com.bridarex.personal.presenter.PersonalContract;
import com.bridarex.personal.presenter.PersonalPresenter;
import com.bridarex.personal.ui.activity.BabyIntegralActivity;
import com.bridarex.personal.ui.activity.BabyRankingListActivity;
import com.bridarex.personal.ui.activity.IntegralTaskActivity;
import com.bridarex.personal.ui.activity.MineFavouritesActivity;
import com.bridarex.personal.ui.activity.PersonalProfileActivity;
import com.bridarex.personal.ui.activity.SettingActivity;
import com.bridarex.raisingchild.ui.activity.PersonalHomepageActivity;
import com.bridarex.school.presenter.ChangeBabyContract;
import com.bridarex.school.presenter.ChangeBabyPresenter;
import com.bridarex.school.presenter.FunModelPresenter;
import com.bridarex.school.ui.activity.BabyInfoActivity;
import com.bridarex.school.ui.activity.MySchoolActivity;
import com.bridarex.utils.ImageUrlUtils;
import com.elraro.util.PhoneUtil;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.utils.ConfigManager2;
import com.bridarex.utils.WebUrls;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.bridarex.video.webpay.WebPayActivity;
import com.bridarex.web.UrlBuilder;
import com.bridarex.web.WebApiActivity;
import com.bridarex.web.WebLauncher;
import com.bridarex.web.WebShopActivity;
import com.bridarex.web.WebTitleActivity;
import com.bridarex.widget.CircleImageView;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.util.Remember;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.FontTextView;
import com.calvorix.view.NestedGridView;
import com.calvorix.view.colorbar.ColorBarConfig;
import com.calvorix.view.roundview.RoundRelativeLayout;
import com.calvorix.view.roundview.RoundTextView;
import com.calvorix.view.tab.utils.UnreadMsgUtils;
import com.calvorix.view.tab.widget.MsgView;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.StringUtils3;
import com.quatevex.common.utils.ToastUtils;
import com.bridarex.model.ModelInfo;
import com.bridarex.customserver.ServiceHelper;
import com.calvorix.events.EventTracker;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

/**
 * Implements several presenter view contracts so each presenter can call back into this fragment.
 * Only some of the callbacks do work: onPersonalIndex, onGetCouponNums, onBabyLevelInfoSuccess,
 * onChangeBaby, getUserBean, ActivityResult and the MsgPerson update methods. The other callbacks
 * have empty bodies.
 */
public class PersonalTabFragment extends BaseFragmentNew implements AdapterView.OnItemClickListener,UserContract.RecordLifeView
	,com.quatevex.subscription.base.User.UserContract.UserBeanView,MainActivity.OnActivityForResultListner
	,CouponContract.CouponTabView,MsgContract.MsgPerson,PersonalContract.PersonalView,ChangeBabyContract.ChangeBabyView
{
	@Bind(R.id.toolbar)
	Toolbar toolbar;

	@Bind(R.id.tv_nickname)
	FontTextView tvNickname;

	@Bind(R.id.rv_avart)
	CircleImageView rvAvart;

	@Bind(R.id.iv_babyavart)
	CircleImageView ivBabyavart;

	@Bind(R.id.tv_grade)
	RoundTextView tvGrade;

	@Bind(R.id.tv_baby_grade)
	TextView tvBabyGrade;
	@Bind(R.id.view_center_line)
	View viewCenterLine;
	@Bind(R.id.tv_disc)
	FontTextView tvDisc;

	@Bind(R.id.tv_dynamic_num)
	FontTextView tvDynamicNum;

	@Bind(R.id.tv_attention_num)
	FontTextView tvAttentionNum;

	@Bind(R.id.tv_fans_num)
	FontTextView tvFansNum;

	@Bind(R.id.tv_peas_num)
	FontTextView tvPeasNum;

	@Bind(R.id.tv_coupon_num)
	FontTextView tvCouponNum;

	@Bind(R.id.tv_babyname)
	FontTextView tvBabyname;

	@Bind(R.id.tv_babyage)
	FontTextView tvBabyage;

	@Bind(R.id.gv_modules)
	NestedGridView mGvModules;

	@Bind(R.id.ll_huiyuan_center)
	LinearLayout llHuiyuanCenter;

	@Bind(R.id.ll_peas_center)
	LinearLayout llPeasCenter;

	@Bind(R.id.ll_pays_center)
	LinearLayout llPaysCenter;

	@Bind(R.id.ll_coupan_center)
	LinearLayout llCoupanCenter;

	@Bind(R.id.ll_collect_center)
	LinearLayout llCollectCenter;

	@Bind(R.id.msgViewCoupon)
	MsgView mViewCouponNewFlag;

	@Bind(R.id.msgViewBox)
	MsgView mMsgViewBox;

	@Bind(R.id.msgViewStore)
	MsgView msgViewStore;

	@Bind(R.id.msgViewwallet)
	MsgView msgViewwallet;

	@Bind(R.id.msgViewService)
	MsgView msgViewService;

	@Bind(R.id.msgViewHelp)
	MsgView msgViewHelp;

	@Bind(R.id.msgViewQa)
	MsgView mMsgViewQa;

	@Bind(R.id.iv_qa)
	ImageView iv_qa;

	@Bind(R.id.tv_qa)
	TextView tv_qa;

	@Bind(R.id.tv_coupon)
	TextView tv_coupon;

	@Bind(R.id.ll_drafts_center)
	LinearLayout ll_drafts_center;

	@Bind(R.id.iv_drafts)
	ImageView iv_drafts;

	@Bind(R.id.tv_drafts)
	TextView tv_drafts;

	@Bind(R.id.ll_o2oorder_center)
	LinearLayout ll_o2oorder_center;

	@Bind(R.id.iv_o2oorder)
	ImageView iv_o2oorder;

	@Bind(R.id.tv_o2oorder)
	TextView tv_o2oorder;

	@Bind(R.id.ll_wallet_center)
	LinearLayout ll_wallet;

	@Bind(R.id.tv_wallet)
	TextView tv_wallet;

	@Bind(R.id.ll_service_center)
	LinearLayout ll_service_center;

	@Bind(R.id.ll_help_center)
	LinearLayout ll_help_center;

	@Bind(R.id.ll_pays_line)
	LinearLayout ll_pays_line;

	@Bind(R.id.ll_shopping_line)
	LinearLayout ll_shopping_line;

	@Bind(R.id.ll_collect_line)
	LinearLayout ll_collect_line;
	@Bind(R.id.tv_collect)
	TextView tv_collect;
	@Bind(R.id.iv_collect)
	ImageView iv_collect;

	@Bind(R.id.tv_pays)
	TextView tv_pays;

	@Bind(R.id.iv_pays)
	ImageView iv_pays;

	@Bind(R.id.tv_pays_num)
	TextView tv_pays_num;

	@Bind(R.id.ll_qa_center)
	LinearLayout ll_qa_center;
	@Bind(R.id.ll_baby_name)
	LinearLayout llBabyName;

	@Bind(R.id.iv_help)
	ImageView iv_help;

	@Bind(R.id.tv_help)
	TextView tv_help;

	@Bind(R.id.ll_store_center)
	LinearLayout ll_store_center;

	@Bind(R.id.tv_store)
	TextView tv_store;

	@Bind(R.id.rrl_huiyuan)
	RoundRelativeLayout rrlHuiyuan;
	@Bind(R.id.rrl_peas)
	RoundRelativeLayout rrlBean;

	@Bind(R.id.riv_header_vip)
	RoundedImageView rtvVip;

	@Bind(R.id.rrl_coupon)
	RoundRelativeLayout rrlCoupon;

	@Bind(R.id.trip_1)
	View viewTrip1;
	@Bind(R.id.trip_2)
	View viewTrip2;

	/**
	 * Holds the four grid items built by the new*ModelInfo methods. They are kept by reference so
	 * that checkUpdateGridModel can tell, with contains, whether filterGridFunction has dropped
	 * one of them.
	 */
	private ModelInfo mServiceRechargeModelInfo;
	private ModelInfo mIntegralModelInfo;
	private ModelInfo mTaskModelInfo;
	private ModelInfo mRankingModelInfo;
	/**
	 * The grid's item list, passed to mGridAdapter. It is edited in place (clear, addAll, sort,
	 * setNumDesc), and each edit is followed by notifyDataSetChanged.
	 */
	private ArrayList<ModelInfo> mModelInfos;
	private PersonalGridAdapter mGridAdapter;

	private UserPresenter mUserInfoPresenter;

	@Bind(R.id.rrl_baby_info)
	RoundRelativeLayout rrl_baby_info;

	@Bind(R.id.rrl_my_school)
	RoundRelativeLayout rrl_my_school;

	/**
	 * Is not created in onViewCreated. It is created lazily by the update_beannum receiver, so it
	 * stays null until that message first arrives.
	 */
	private com.quatevex.subscription.base.User.UserPresenter mUserPresenter;
	private CouponPresenter mCouponPresenter;
	private FunModelPresenter mFunModelPresenter;
	private PersonalPresenter mPersonalPresenter;

	@Bind(R.id.iv_peas)
	ImageView iv_peas;
	@Bind(R.id.tv_peas)
	TextView tv_peas;

	@Bind(R.id.text_adv_title)
	RoundTextView adverTitle;

	/**
	 * Is the request code used when opening the profile and baby-info screens. ActivityResult
	 * reloads data only for this value and ignores results for other codes.
	 */
	private final int requestCode = 1009;

	/**
	 * Holds the server-side user record from the last successful onPersonalIndex and is null until
	 * then. The dynamic, attention, fans and Q&A clicks do nothing while it is null. initUserInfo
	 * prefers its nickname over the cached one.
	 */
	private PersonalBean userInfo;
	private BaseDialog mBaseDialog;
	private Dialog   mServiceExpireDialog;

	/**
	 * Created without an explicit Looper, so it handles messages on the looper of the thread that
	 * constructs the fragment. msg.what carries the draft-box count from updateOutboxTip: above
	 * zero it shows a dot on mMsgViewBox, and zero or below hides the dot. Nothing happens if the
	 * view is not bound.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int hasData = msg.what;
			if (null != mMsgViewBox){
				if(hasData >0){
					mMsgViewBox.setVisibility(View.VISIBLE);
					UnreadMsgUtils.show(mMsgViewBox,0);
				}else{
					mMsgViewBox.setVisibility(MsgView.INVISIBLE);
				}
				super.handleMessage(msg);
			}
		}
	};

	/**
	 * Creates a new item and also stores it in mIntegralModelInfo. Because each call replaces the
	 * field, later contains checks compare against the newest instance. The name comes from config
	 * key TY-A0003 with a built-in default. The number starts at "0" until onPersonalIndex fills
	 * in the score. Order 1 places the item first after sorting.
	 */
	private ModelInfo newIntegralModelInfo()
	{
		mIntegralModelInfo =  new ModelInfo();
		mIntegralModelInfo.setMid("jz020000");
		mIntegralModelInfo.setImgResId(R.drawable.ic_baby_integral);
		mIntegralModelInfo.setMname(ConfigManager2.getInstance().getString("TY-A0003", "成长积分"));
		mIntegralModelInfo.setNumDesc("0");
		mIntegralModelInfo.setOrder(1);
		return mIntegralModelInfo;
	}

	/**
	 * Creates the task item with order 2. Its description is a placeholder with zero points until
	 * onPersonalIndex replaces it with the task remark.
	 */
	private ModelInfo newTaskModelInfo()
	{
		mTaskModelInfo =  new ModelInfo();
		mTaskModelInfo.setMid("jz020001");
		mTaskModelInfo.setImgResId(R.drawable.ic_baby_task);
		mTaskModelInfo.setMname(getString(R.string.baby_task));
		mTaskModelInfo.setNumDesc("完成全部任务可得0积分");
		mTaskModelInfo.setOrder(2);
		return mTaskModelInfo;
	}

	/**
	 * Resolves the label in up to three steps. It uses the module name from AppContext if that is
	 * present and non-empty. Otherwise it uses config key jz020002 with its default. If that
	 * config value still comes back empty, it falls back to config key TY-A0002.
	 */
	private ModelInfo newRankModelInfo()
	{
		mRankingModelInfo =  new ModelInfo();
		mRankingModelInfo.setMid("jz020002");
		ModelInfo modelInfo =  AppContext.getInstance().getModelInfo("jz020002");

		String score = "";
		if(null != modelInfo && !TextUtils.isEmpty(modelInfo.getMname())){
			score = modelInfo.getMname();
		}else {
			score = ConfigManager2.getInstance().getString("jz020002", "学生排行榜");
		}

		if(TextUtils.isEmpty(score)){
			score = ConfigManager2.getInstance().getString("TY-A0002", "积分排名");
		}
		mRankingModelInfo.setImgResId(R.drawable.ic_baby_rank);
		mRankingModelInfo.setMname(score);
		mRankingModelInfo.setNumDesc("");
		mRankingModelInfo.setOrder(3);
		return mRankingModelInfo;
	}

	/**
	 * Creates the service-recharge item with order 4, so it sorts last among the four. A tap on it
	 * reaches goToWebPayActivity through goToAction.
	 */
	private ModelInfo newServiceRechargeModelInfo()
	{
		mServiceRechargeModelInfo =  new ModelInfo();
		mServiceRechargeModelInfo.setMid("jz011005");
		mServiceRechargeModelInfo.setImgResId(R.drawable.ic_baby_service);
		mServiceRechargeModelInfo.setMname(getString(R.string.fuwuchongzhi));
		mServiceRechargeModelInfo.setNumDesc(mServiceRechargeModelInfo.getBak());
		mServiceRechargeModelInfo.setOrder(4);
		return mServiceRechargeModelInfo;
	}

	/**
	 * Has an empty body. The loading that runs at view creation and on refresh is done by the
	 * private initData(boolean) overload.
	 */
	@Override
	protected void initData()
	{

	}

	@Override
	protected int setLayoutId()
	{
		return R.layout.fragment_personaltab;
	}

	/**
	 * The steps run in a fixed order. Views are set up first. The presenters must exist before
	 * getLeastData and getBabyLevelInfo, which call mPersonalPresenter, mCouponPresenter and
	 * mUserInfoPresenter. The cached data is drawn before the network requests start, so the
	 * screen shows something while they are pending.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Casts the host to MainActivity, so this fragment must be hosted by MainActivity, or the
		// cast throws. Registering here is what makes MainActivity forward activity results to
		// ActivityResult.
		MainActivity ma = (MainActivity) mActivity;
		if(null != ma){
			ma.setOnActivityForResultListner(this);
		}
		initView(view);
		MsgManager.getInstance().setMsgPerson(this);
		initHandlerMessage();
		mPersonalPresenter = new PersonalPresenter(this,mActivity);
		mFunModelPresenter = new FunModelPresenter(mActivity);
		mUserInfoPresenter = new UserPresenter(mActivity);
		mUserInfoPresenter.setRecordLifeView(this);
		ChangeBabyPresenter.getChangeBabyPresenter().setChangeBabyView(this);
		mCouponPresenter = new CouponPresenter(mActivity);
		mCouponPresenter.setCouponTabView(this);
		rtvVip.setVisibility(View.GONE);
		// Passes false, so the coupon row and the demo-school visibility are also applied on first
		// display.
		initData(false);
		initGridModelInfo();
		// Shows placeholder level and signature texts until onPersonalIndex supplies the real
		// values.
		tvGrade.setText(String.format("Lv.%s","0"));
		tvDisc.setText("编辑个性签名");
		initMessage();
		checkBottomModel();
		getLeastData();
		getBabyLevelInfo();
	}

	/**
	 * Requests the advert each time the tab becomes visible, so a changed or removed advert shows
	 * up without recreating the view.
	 */
	@Override
	protected void onVisible() {
		super.onVisible();
		initAdverTitle();
	}

	/**
	 * Stops the endless bounce animation started in initAdverTitle while the tab is not visible.
	 */
	@Override
	protected void onInVisible() {
		super.onInVisible();
		adverTitle.clearAnimation();
	}

	/**
	 * 获取宝宝等级信息
	 */
	private void getBabyLevelInfo() {
		BabyInfoLevel babyInfoLevel = AppContext.getInstance().getBabyInfo().getLevelinfo();
		if(babyInfoLevel == null || StringUtils3.isEmpty(babyInfoLevel.getLevelname())) {
			mUserInfoPresenter.getBabyLevelInfo();
		}
	}

	/**
	 * 展示广告
	 */
	private void initAdverTitle(){
		AdvertManager.getInstance().getAdvertisement("jz019000", new ValueCallback() {
			@Override
			public void onSuccess(Object advertisement) {
				showAdver((Advertisement)advertisement);
			}

			@Override
			public void onError(int code, String error) {
			}

			private void showAdver(final Advertisement  advertisement){
				final android.app.Activity activity = getActivity();
				if(activity == null){
					return;
				}
				if(advertisement != null){
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								adverTitle.setVisibility(View.VISIBLE);
								// Expects bgcolor to hold three comma-separated decimal channels.
								// For example, "255,128,0" splits into three parts and gives
								// Color.rgb(255,128,0). A missing banner, a missing channel or a
								// non-number throws, and the catch only prints the stack trace.
								String[] colorValue = advertisement.getBannerres().get(0).getAdsbannerstyle().getBgcolor().split(",");
								adverTitle.getDelegate().setBackgroundColor(Color.rgb(Integer.parseInt(colorValue[0]),Integer.parseInt(colorValue[1]),Integer.parseInt(colorValue[2])));
								adverTitle.setText(advertisement.getBannerres().get(0).getAdsbanner());
								// Moves the title vertically from -10 to +10 pixels over 500 ms.
								// REVERSE together with INFINITE makes it bob up and down until
								// clearAnimation is called.
								TranslateAnimation animation=new TranslateAnimation(0,0,-10f,10f);
								animation.setInterpolator(new AccelerateDecelerateInterpolator());//设置加速器
								animation.setDuration(500);//执行动画的时间
								animation.setRepeatCount(Animation.INFINITE);//-1代表不断重复
								animation.setRepeatMode(Animation.REVERSE);
								adverTitle.startAnimation(animation);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}else {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								adverTitle.clearAnimation();
								adverTitle.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
		});
	}

	private void initMessage(){

		// Each broadcast of update_beannum triggers a fresh bean-count request. The answer arrives
		// in getUserBean. The receiver is tagged with this fragment's toString().
		MessageCenter.register("update_beannum", new MessageReceiver(toString()) {
			@Override
			public void onMessage(Map<String, Object> message, Bundle bundle) {
				if(mUserPresenter == null){
					mUserPresenter = new com.quatevex.subscription.base.User.UserPresenter(mActivity);
					mUserPresenter.setUserBeanView((com.quatevex.subscription.base.User.UserContract.UserBeanView) PersonalTabFragment.this);
				}
				mUserPresenter.getUserBeanNum();
			}
		});
	}

	@Override
	protected void ColorInit(){
		super.ColorInit();
		ColorBarConfig.with(this).setToolbar(toolbar).setColor(R.color.black).apply();
	}

	/**
	 * Detaches the fragment from the personal, coupon and user-bean presenters, and from
	 * MsgManager, so responses that arrive after the view is gone no longer reach this fragment.
	 * It also dismisses the pay-password dialog if one exists.
	 */
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		if (null != mBaseDialog) {
			mBaseDialog.dismiss();
			mBaseDialog = null;
		}

		if (null != mPersonalPresenter){
			mPersonalPresenter.setPersonalView(null);
			mPersonalPresenter = null;
		}
		if(null != mCouponPresenter){
			mCouponPresenter.setCouponTabView(null);
			mCouponPresenter = null;
		}

		if (null != mUserPresenter){
			mUserPresenter.setUserBeanView((com.quatevex.subscription.base.User.UserContract.UserBeanView) null);
			mUserPresenter = null;
		}
		MsgManager.getInstance().setMsgPerson((MsgContract.MsgPerson) null);
	}

	/**
	 * The flag tells the two uses apart. false is used for first display and after recharge or a
	 * baby change. true is used after a server refresh, and it skips the coupon row and
	 * demo-school handling. Both steps share one try, so an exception in initUserInfo also skips
	 * initBabyInfo.
	 */
	private void initData(boolean init){
		try {
			initUserInfo();
			initBabyInfo(init);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The display name falls back from nickname to true name to an empty string. With no picture
	 * URL, the per-baby default avatar resource is used. That resource is also the placeholder
	 * while Glide loads.
	 */
	private void initBabyInfo(boolean init) {
		BabyInfo babyInfo = AppContext.getInstance().getBabyInfo();
		if (babyInfo != null) {
			String avart = babyInfo.getPictureurl();
			String nickName = babyInfo.getNickname();
			if (TextUtils.isEmpty(nickName)) {
				nickName = babyInfo.getTruename();
				if (TextUtils.isEmpty(nickName)) {
					nickName = "";
				}
			}

			String birthStr = babyInfo.getBirthdayStr();
			int defaultImgRes = AppContext.getInstance().getDefaultAvatarRes("baby", babyInfo.getBabyuid());

			if (!TextUtils.isEmpty(avart)) {
				int widthpx = DensityUtils3.screenWidth(30);
				String url = ImageUrlUtils.resizeImageUrlWithMode(avart, widthpx, widthpx);
				Glide.with(PersonalTabFragment.this).load(url)
						.placeholder(defaultImgRes)
						.dontAnimate().into(ivBabyavart);
			} else {
				ivBabyavart.setImageResource(defaultImgRes);
			}
			tvBabyname.setText(nickName);
			tvBabyage.setText(birthStr);

			// Treats a missing level object or a null level name as an empty label, so no stale
			// text is left when the level is unknown.
			String babyGradeDesc = babyInfo.getLevelinfo() == null ? null : babyInfo.getLevelinfo().getLevelname();
			babyGradeDesc = babyGradeDesc == null ? "" : babyGradeDesc;
			tvBabyGrade.setText(babyGradeDesc);
		}

		if(!init){
			initCouponView();
			checkIsDemo();
		}
	}

	/**
	 * Rebuilds all four grid items from scratch, filters out those whose module is disabled, sorts
	 * them, and attaches a new adapter. It runs on first display and after a baby change.
	 */
	private void initGridModelInfo() {

		if (null == mModelInfos){
			mModelInfos = new ArrayList<>();
		}

		mModelInfos.clear();
		mModelInfos.add(newIntegralModelInfo());
		mModelInfos.add(newTaskModelInfo());
		mModelInfos.add(newRankModelInfo());
		mModelInfos.add(newServiceRechargeModelInfo());

		filterGridFunction();
		mGridAdapter = new PersonalGridAdapter(this, mModelInfos);
		mGvModules.setAdapter(mGridAdapter);
		mGridAdapter.notifyDataSetChanged();
	}

	/**
	 * A school whose demotype equals "2", ignoring case, is treated as a demo. For a demo school
	 * the baby card, the center line and the second strip are hidden. Any other value shows them,
	 * along with the grid and the first strip.
	 */
	private void checkIsDemo() {
		boolean isDemo = "2".equalsIgnoreCase(AppContext.getInstance().getSchoolInfo().getDemotype());
		if(isDemo){
			rrl_baby_info.setVisibility(View.GONE);
			getView().findViewById(R.id.view_center_line).setVisibility(View.GONE);
			getView().findViewById(R.id.trip_2).setVisibility(View.GONE);
		}else{
			rrl_baby_info.setVisibility(View.VISIBLE);
			mGvModules.setVisibility(View.VISIBLE);
			getView().findViewById(R.id.trip_2).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.view_center_line).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.trip_1).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The local userInfo is the cached UserInfo, while this.userInfo is the server PersonalBean.
	 * The nickname prefers the server value and falls back to the cached one when the server value
	 * is empty or not loaded yet. The avatar is resized and passed through
	 * ImageUrlUtils2.getCdnUrl before loading.
	 */
	private void initUserInfo() {
		try {
			UserInfo userInfo = AppContext.getInstance().getUserInfo();
			String avart = userInfo.getPictureurl();
			int defaultImgRes = AppContext.getInstance().getDefaultAvatarRes("parent", userInfo.getUserid());

			if (!TextUtils.isEmpty(avart)) {
				int widthpx = DensityUtils3.screenWidth(78);
				String urlPic = ImageUrlUtils.resizeImageUrlWithMode(avart, widthpx, widthpx);
				urlPic = ImageUrlUtils2.getCdnUrl(urlPic);
				Glide.with(PersonalTabFragment.this).load(urlPic).dontAnimate().into(rvAvart);
			} else {
				rvAvart.setImageResource(defaultImgRes);
			}

			String nicknameTmp = "";
			if(null != this.userInfo){
				nicknameTmp = this.userInfo.getNickname();
			}
			if(TextUtils.isEmpty(nicknameTmp)){
				nicknameTmp = userInfo.getNickname();
			}

			tvNickname.setText(nicknameTmp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each entry row follows its own module. Then each group container is shown if any module in
	 * it is enabled. For example, with only zt40008 enabled, ll_pays_line stays visible because of
	 * the O2O order row, and ll_collect_line is hidden.
	 */
	private void initBottomModelFunction(){

		//钱包
		initMyWalletView();

		//优惠券
		initCouponView();

		//积分商城
		initShopView();

		//o2o订单
		initO2oOrderView();

		//我的草稿
		initDrafBox();

		//我的自提豆
		showPeaView(AppContext.getInstance().isModuleEnabled("zt30002"));

		//购买
		initBuyView();

		//问答
		initQaView();

		//我的学校
		initMySchoolView();
		//显示宝宝信息
		initBabyView();

		//我的收藏
		initCollectView();

		if(AppContext.getInstance().isModuleEnabled("jz019000")
				||AppContext.getInstance().isModuleEnabled("zt40008")
				||AppContext.getInstance().isModuleEnabled("zt40004")){
			ll_pays_line.setVisibility(View.VISIBLE);
		}else {
			ll_pays_line.setVisibility(View.GONE);
		}

		if(AppContext.getInstance().isModuleEnabled("zt30002")
				||AppContext.getInstance().isModuleEnabled("jz027000")
				||AppContext.getInstance().isModuleEnabled("jz029000")
				||AppContext.getInstance().isModuleEnabled("jz038000")){
			ll_shopping_line.setVisibility(View.VISIBLE);
		}else {
			ll_shopping_line.setVisibility(View.GONE);
		}

		if(AppContext.getInstance().isModuleEnabled("zt40006")
				|| AppContext.getInstance().isModuleEnabled("zt40002")
				|| AppContext.getInstance().isModuleEnabled("zt30004")){
			ll_collect_line.setVisibility(View.VISIBLE);
		}else{
			ll_collect_line.setVisibility(View.GONE);
		}

	}

	/**
	 * Ties both strips, the baby card and the grid together, so they appear or disappear as one
	 * unit depending on whether the baby module is enabled.
	 */
	private void initBabyView() {

		if(AppContext.getInstance().isBabyModuleEnabled()){
			viewTrip1.setVisibility(View.VISIBLE);
			viewTrip2.setVisibility(View.VISIBLE);
			rrl_baby_info.setVisibility(View.VISIBLE);
			mGvModules.setVisibility(View.VISIBLE);
		}else {
			viewTrip1.setVisibility(View.GONE);
			viewTrip2.setVisibility(View.GONE);
			rrl_baby_info.setVisibility(View.GONE);
			mGvModules.setVisibility(View.GONE);
		}

	}

	/**
	 * Shows the purchase row only when module zt40004 has a model. The row's name, icon and
	 * description override the layout defaults only when they are non-empty.
	 */
	private void initBuyView() {

		ModelInfo modelInfo =  AppContext.getInstance().getModelInfo("zt40004");

		if(null != modelInfo){
			llPaysCenter.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(modelInfo.getMname())){
				tv_pays.setText(modelInfo.getMname());
			}
			if(!TextUtils.isEmpty(modelInfo.getIcon())){
				Glide.with(mActivity).load(modelInfo.getIcon()).into(iv_pays);
			}
			if(!TextUtils.isEmpty(modelInfo.getDesc())){
				tv_pays_num.setText(modelInfo.getDesc());
			}

		}else{
			llPaysCenter.setVisibility(View.GONE);
		}
		// The "new" badge is driven by a per-user preference that defaults to true, so it shows
		// until onShopcarClick stores false for that user. updateShoppingNewTrip draws the same
		// badge from MsgManager state.
		if(Remember.getBoolean(AppContext.getInstance().getUserId() + "2105",true))
		{
			Drawable drawable = getResources().getDrawable(R.drawable.ic_new);
			drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
			tv_pays.setCompoundDrawables(null,null,drawable,null);
			tv_pays.setCompoundDrawablePadding(DensityUtils3.screenWidth(3));
		}
		else {
			tv_pays.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
		}

	}

	private void initQaView() {

		ModelInfo modelInfo =  AppContext.getInstance().getModelInfo("zt40002");

		if(null != modelInfo){
			if(!TextUtils.isEmpty(modelInfo.getIcon())){
				Glide.with(PersonalTabFragment.this).load(modelInfo.getIcon()).into(iv_qa);
			}
			if(!TextUtils.isEmpty(modelInfo.getMname())){
				tv_qa.setText(modelInfo.getMname());
			}
			ll_qa_center.setVisibility(View.VISIBLE);
		}else{
			ll_qa_center.setVisibility(View.GONE);
		}


	}

	private void initCollectView() {
		ModelInfo modelInfo =  AppContext.getInstance().getModelInfo("zt40006");

		if(null != modelInfo){
			if(!TextUtils.isEmpty(modelInfo.getIcon())){
				Glide.with(PersonalTabFragment.this).load(modelInfo.getIcon()).into(iv_collect);
			}
			if(!TextUtils.isEmpty(modelInfo.getMname())){
				tv_collect.setText(modelInfo.getMname());
			}
			llCollectCenter.setVisibility(View.VISIBLE);
		}else{
			llCollectCenter.setVisibility(View.GONE);
		}
	}

	/**
	 * With isShow false, only the row visibility changes. With it true, the name defaults to
	 * empty, and the icon falls back to a bundled drawable when there is no model or no icon URL.
	 * Any exception is swallowed, which can leave the row unchanged.
	 */
	private void showPeaView(boolean isShow){
		try {
			if(isShow){
				ModelInfo modelInfo =  AppContext.getInstance().getModelInfo("zt30002");
				String name = "";
				if(null != modelInfo){
					if(!TextUtils.isEmpty(modelInfo.getMname())){
						name = modelInfo.getMname();
					}
				}
				tv_peas.setText(name);

				if(null != modelInfo && !TextUtils.isEmpty(modelInfo.getIcon())){
					Glide.with(PersonalTabFragment.this).load(modelInfo.getIcon()).into(iv_peas);
				}else {
					iv_peas.setImageResource(R.drawable.ic_zt_bean);
				}
			}
			llPeasCenter.setVisibility(isShow ? View.VISIBLE :View.GONE);
		}catch (Exception ex){

		}
	}

	private void initDrafBox() {

		ModelInfo modelInfo =  AppContext.getInstance().getModelInfo("zt30004");

		if(null != modelInfo){
			if(!TextUtils.isEmpty(modelInfo.getIcon())){
				Glide.with(PersonalTabFragment.this).load(modelInfo.getIcon()).into(iv_drafts);
			}
			if(!TextUtils.isEmpty(modelInfo.getMname())){
				tv_drafts.setText(modelInfo.getMname());
			}
			ll_drafts_center.setVisibility(View.VISIBLE);
		}else{
			ll_drafts_center.setVisibility(View.GONE);
		}

	}

	private void initShopView() {

		ModelInfo modelInfo =  AppContext.getInstance().getModelInfo("jz019000");

		if(null != modelInfo){
			ll_store_center.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(modelInfo.getMname())){
				tv_store.setText(modelInfo.getMname());
			}
		}else{
			ll_store_center.setVisibility(View.GONE);
		}

	}

	private void initO2oOrderView() {

		ModelInfo modelInfo =  AppContext.getInstance().getModelInfo("zt40008");

		if(null != modelInfo){
			ll_o2oorder_center.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(modelInfo.getIcon())){
				Glide.with(PersonalTabFragment.this).load(modelInfo.getIcon()).into(iv_o2oorder);
			}
			if(!TextUtils.isEmpty(modelInfo.getMname())){
				tv_o2oorder.setText(modelInfo.getMname());
			}
		}else{
			ll_o2oorder_center.setVisibility(View.GONE);
		}

	}

	/**
	 * Hides the coupon row when module jz027000 has no model. When the model's name is empty, it
	 * shows the string resource instead.
	 */
	private void initCouponView() {

		ModelInfo modelInfo =  AppContext.getInstance().getModelInfo("jz027000");
		if(null == modelInfo){
			llCoupanCenter.setVisibility(View.GONE);
		}else{
			llCoupanCenter.setVisibility(View.VISIBLE);
			String name = modelInfo.getMname();
			name = StringUtils3.isEmpty(name) ? getString(R.string.my_coupon) : name;
			tv_coupon.setText(name);
		}
	}

	private void initMySchoolView(){
		ModelInfo modelInfo =  AppContext.getInstance().getModelInfo("jz038000");
		if(null == modelInfo){
			rrl_my_school.setVisibility(View.GONE);
		}else{
			rrl_my_school.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the contact-service row for true and hides it for false.
	 */
	private void showContactServer(boolean isShow){
		if(isShow){
			ll_service_center.setVisibility(View.VISIBLE);
		}else{
			ll_service_center.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the help-center row only when module zt40010 has a model. Its name is set
	 * unconditionally, while its icon is loaded only when its URL is non-empty.
	 */
	private void initHelpCenter(){
		ModelInfo modelInfo =  AppContext.getInstance().getModelInfo("zt40010");
		if(null == modelInfo){
			ll_help_center.setVisibility(View.GONE);
		}else{
			tv_help.setText(modelInfo.getMname());
			if(!TextUtils.isEmpty(modelInfo.getIcon())){
				Glide.with(PersonalTabFragment.this).load(modelInfo.getIcon()).dontAnimate().into(iv_help);
			}
			ll_help_center.setVisibility(View.VISIBLE);
		}
	}

	private void initMyWalletView(){
		ModelInfo modelInfo =  AppContext.getInstance().getModelInfo("jz029000");
		if(null == modelInfo){
			ll_wallet.setVisibility(View.GONE);
		}else{
			tv_wallet.setText(modelInfo.getMname());
			ll_wallet.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns false, so this tab does not get the default back behavior.
	 */
	protected boolean enableDefaultBack()
	{
		return false;
	}

	/**
	 * Keeps the nested grid from taking focus and routes its taps to onItemClick. The signature
	 * text opens the profile screen with requestCode, so ActivityResult can reload the page
	 * afterwards.
	 */
	private void initView(View view)
	{
		mGvModules.setFocusable(false);
		mGvModules.setOnItemClickListener(this);

		view.findViewById(R.id.tv_disc).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.track("03_01_03_clickSignature");
				IntentBuilder.create(mActivity, PersonalProfileActivity.class)
						.putExtra("userInfo",userInfo).startForResult(requestCode);
			}
		});

	}

	/**
	 * Refreshes the index and the coupon count. It is called at creation, whenever the tab is
	 * unhidden, and after the profile or baby screen returns.
	 */
	private void getLeastData()
	{
		if (null != mPersonalPresenter){
			mPersonalPresenter.getPersonalIndex();
		}
		loadCouponCntIfNeed();
	}

	/**
	 * Runs only on becoming visible. The 200 ms delay gives llBabyName time to be measured before
	 * its width is used.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			getLeastData();
			llBabyName.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(llBabyName != null){
						// Caps the baby name width at the container width minus 70 screen units.
						// For example, a 600 px container with 70 units equal to 140 px gives a
						// 460 px maximum.
						int maxWidth = (int) Math.floor(llBabyName.getMeasuredWidth() - DensityUtils3.screenWidth(70));
						tvBabyname.setMaxWidth(maxWidth);
						tvBabyname.setFocusable(true);
						tvBabyname.setFocusableInTouchMode(true);
					}

				}
			},200);
		}
	}

	/**
	 * Registers the broadcast receivers for this fragment, each tagged with toString().
	 * update_userinfo redraws only while the fragment is added. The baby_sing receiver has an
	 * empty body.
	 */
	private void initHandlerMessage(){
		MessageCenter.register("update_userinfo", new MessageReceiver(toString()) {
			@Override
			public void onMessage(Map<String, Object> message, Bundle bundle) {
				if (isAdded()) {
					initUserInfo();
				}
			}
		});

		MessageCenter.register("baby_sing", new MessageReceiver(toString()) {
			@Override
			public void onMessage(Map<String, Object> message, Bundle bundle) {
			}
		});

		MessageCenter.register("update_coupon_tab", new MessageReceiver(toString()) {
			@Override
			public void onMessage(Map<String, Object> message, Bundle bundle) {
				// Refreshes the coupon count with the same "0,1,2" argument used in
				// loadCouponCntIfNeed, then recomputes the red-dot tips.
				mCouponPresenter.getCouponNums("0,1,2");
				MsgManager.getInstance().updatePersonMessage();
			}
		});

		MessageCenter.register("update_recharge", new MessageReceiver(toString()) {
			@Override
			public void onMessage(Map<String, Object> message, Bundle bundle) {
				try {
					if(rvAvart != null){
						// Waits 300 ms before reloading, then checks isAdded again, because the
						// fragment may have been removed during the delay.
						rvAvart.postDelayed(new Runnable() {
							@Override
							public void run() {
								if(!isAdded()){
									return;
								}
								initData(false);
								checkUpdateGridModel();
							}
						},300);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Brings back any of the four grid items that an earlier filter removed, for example after a
	 * module becomes enabled by a recharge. Re-added items are appended at the end. The filter
	 * then drops any that are still disabled, and the sort by order puts them back in place. For
	 * example, a returned recharge item with order 4 ends up last.
	 */
	private void checkUpdateGridModel() {

		if(null != mModelInfos){

			if(!mModelInfos.contains(mIntegralModelInfo)){
				mModelInfos.add(newIntegralModelInfo());
			}

			if(!mModelInfos.contains(mTaskModelInfo)){
				mModelInfos.add(newTaskModelInfo());
			}

			if(!mModelInfos.contains(mRankingModelInfo)){
				mModelInfos.add(newRankModelInfo());
			}

			if(!mModelInfos.contains(mServiceRechargeModelInfo)){
				mModelInfos.add(newServiceRechargeModelInfo());
			}

			filterGridFunction();
			mGridAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Records the setup event in both trackers, then opens the settings screen.
	 */
	@OnClick(R.id.iv_setting)
	void onSettingClick()
	{
		if (!ClickUtils.isFastClick()){
			EventTracker.track("03_01_06_intoSystemSetup");
			StatisticsManager.getInstance().record(StatisticsEvent.INTO_SYSTEM_SETUP,"");
			IntentBuilder.create(mActivity, SettingActivity.class).start();
		}
	}

	/**
	 * Shows the loading indicator, then asks the pay model whether a payment password exists. A
	 * true result is cached and opens the pay account screen. A false result opens the
	 * set-password dialog instead.
	 */
	public void checkPayPwdAndOpenWallet() {

		IPaymodel paymodel = new PayModelImpl();

		showLoading();

		paymodel.isSetPwd(new NeedSetPwdBiz(),new MtopCallback() {
			@Override
			public void onSuccess(Object result) {
				handleSetPwdResult((CommonBlnBean)result);
			}

			private void handleSetPwdResult(CommonBlnBean result) {
				if (result.getResult()) {
					AppContext.getInstance().saveCommonBln(result);
				}

				hideLoading();
				if (!result.getResult()) {
					openSetPwdDlg();
				} else {
					Intent i=new Intent();
					i.setClass(getActivity(), PayAccountActivity.class);
					startActivity(i);
				}
			}

			@Override
			public void onFail(String Msg) {
				// Compares the failure text with the exact network-error message and shows the
				// localized resource in that case. Any other message is shown as it is. Both paths
				// hide the loading indicator.
				if(Msg.equals("网络错误")){
					ToastUtils.show(getString(R.string.mtop_net_error));
				}else{
					toastor.showToast(Msg);
				}
				hideLoading();
			}
		});
	}

	private void openSetPwdDlg() {

		// Builds a new dialog only when none exists or the current one is not showing, so repeated
		// taps do not stack dialogs.
		if (null == mBaseDialog || !mBaseDialog.isShowing()){
			BaseDialog.DialogBuilder dialogBuilder = new BaseDialog.DialogBuilder(mActivity);
			dialogBuilder.setTextColor(getResources().getColor(R.color.font_2))
					.setCancelable(true)
					.setCanceledOnTouchOutside(true)
					.setWidthRatio(1f)
					.setDimAmount(0.8f)
					.setMessage(getString(R.string.me_mywallet_setpw_tip))
					.setMessageSize(15)
					.setShowCancelButton(false)
					.setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// Cancel dismisses the dialog but keeps the reference, so a later call
							// sees it as not showing and builds a new one.
							if (null != mBaseDialog){
								mBaseDialog.dismiss();
							}
						}
					})
					.setPositiveButton(R.string.pay_dialog_setpwd_btn, new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// Confirm dismisses the dialog and clears the field before opening the
							// change-password flow with the source tag "home".
							if (null != mBaseDialog)
							{
								mBaseDialog.dismiss();
								mBaseDialog = null;
							}
							ChangePayPasswordActivity.startChangePayPwPwActivity(getActivity(), "home");
						}
					});

			mBaseDialog = dialogBuilder.create();
		}
	}

	/**
	 * Opens the profile with the current PersonalBean, which may still be null, and requestCode,
	 * so the page reloads when the profile screen returns.
	 */
	@OnClick(R.id.ll_baby_name)
	void onUserInfoClick()
	{
		if (!ClickUtils.isFastClick()){
			EventTracker.track("03_01_05_intoPersonalInformation");
			StatisticsManager.getInstance().record(StatisticsEvent.INTO_PERSONAL_INFO,"");
			IntentBuilder.create(mActivity, PersonalProfileActivity.class)
					.putExtra("userInfo",userInfo).startForResult(requestCode);
		}
	}

	/**
	 * Is bound to the member-center row but has an empty body. onPersonalIndex controls that row's
	 * visibility through the vip flag.
	 */
	@OnClick(R.id.ll_huiyuan_center)
	void onHuiyuanClick()
	{
	}

	/**
	 * Opens the level task list page from the app URL config, titled with the built-in "my level"
	 * text.
	 */
	@OnClick(R.id.iv_grade)
	void onGradeClick(){
		if(!ClickUtils.isFastClick()){
			EventTracker.track("03_01_02_clickMyRank");
			String url = AppContext.getInstance().getAppConfig().getUrlConfig().getParentexptasklisturl();
			WebApiActivity.startWebViewAct(mActivity,
					url,"我的等级","3");
		}
	}

	/**
	 * Opens the user's own homepage by uid. It does nothing until onPersonalIndex has stored
	 * userInfo.
	 */
	@OnClick(R.id.ll_dynamic)
	void onDynamicClick()
	{
		if (!ClickUtils.isFastClick())
		{
			if(null != userInfo){
				IntentBuilder.create(mActivity, PersonalHomepageActivity.class)
						.putExtra("uid",userInfo.getUid()).start();
			}
		}
	}

	/**
	 * Passes isFunsLists false, so the shared list screen shows accounts the user follows.
	 * onFansClick passes true for followers.
	 */
	@OnClick(R.id.ll_attention)
	void onAttentionClick()
	{
		if (!ClickUtils.isFastClick() && null != userInfo)
		{
			EventTracker.track("03_01_09_clickConcern");
				IntentBuilder.create(getActivity(), PersonalFunAttentionListActivity.class)
						.putExtra("uid", userInfo.getUid())
						.putExtra("isFunsLists", false)
						.putExtra("user_name", "我")
						.start();
		}
	}

	@OnClick(R.id.ll_fans)
	void onFansClick()
	{
		if (!ClickUtils.isFastClick() && null != userInfo)
		{
			EventTracker.track("03_01_10_clickFans");
			IntentBuilder.create(getActivity(), PersonalFunAttentionListActivity.class)
					.putExtra("uid", userInfo.getUid())
					.putExtra("isFunsLists", true)
					.putExtra("user_name", "我")
					.start();
		}
	}

	/**
	 * Uses requestCode, so returning from the baby screen triggers getLeastData through
	 * ActivityResult.
	 */
	@OnClick(R.id.rrl_baby_info)
	void onBabyInfoClick(){
		if (!ClickUtils.isFastClick())
		{
			EventTracker.track("05_02_01_intoMyBaby");
			StatisticsManager.getInstance().record(StatisticsEvent.INTO_MY_BABY,"");
			IntentBuilder.create(mActivity, BabyInfoActivity.class).startForResult(requestCode);
		}
	}

	@OnClick(R.id.rrl_my_school)
	void onMySchoolClick(){
		if (!ClickUtils.isFastClick())
		{
			EventTracker.track("03_01_11_intoMySchool");
			IntentBuilder.create(mActivity, MySchoolActivity.class).start();
		}
	}

	/**
	 * Appends studentid and schoolid with "&", so the configured score URL must already have a
	 * query string. For example, a base "…?t=1", baby id 7 and school id 3 become
	 * "…?t=1&studentid=7&schoolid=3".
	 */
	void onBabyIntegralClick()
	{
		if(!ClickUtils.isFastClick()){
			EventTracker.track("05_02_02_intoMyBabyCredits");
			StatisticsManager.getInstance().record(StatisticsEvent.INTO_BABY_CREDITS,"");
			BabyIntegralActivity.startWebViewAct(mActivity,
					AppContext.getInstance().getAppConfig().getUrlConfig().getUrlScoreDetail()
							+"&studentid="+AppContext.getInstance().getBabyInfo().getBabyid()
							+"&schoolid="+ AppContext.getInstance().getSchoolInfo().getSchoolid(),
					getContext().getString(R.string.score_detail));
		}
	}

	/**
	 * Opens the level information page. It is reached from goToAction for items whose mid is "-1".
	 */
	void onBabyGradeClick(){
		if(!ClickUtils.isFastClick()){
			WebTitleActivity.startWebViewAct(mActivity,
					AppContext.getInstance().getAppConfig().getUrlConfig().getUrlLevelInfo(),
					mActivity.getString(R.string.level_info));
		}
	}

	/**
	 * Shows an empty-URL toast when WebUrls has no ranking URL. The visit event is still recorded
	 * once through recordOnce either way.
	 */
	void onBabyRankClick()
	{
		if(!ClickUtils.isFastClick()){
			StatisticsManager.getInstance().record(StatisticsEvent.INTO_RANK_LIST,"");
			EventTracker.track("03_01_09_intoRankList");
			String url = WebUrls.getRankUrl();
			if (!StringUtils3.isEmpty(url)){
				BabyRankingListActivity.startWebViewAct(mActivity, url, getContext().getString(R.string.mine_rank_title));
			}
			else{
				ToastUtils.showToastById(getActivity(), R.string.empty_url);
			}
			StatisticsManager.getInstance().recordOnce(StatisticsEvent.RANK_LIST_VISITED,"");
		}
	}

	/**
	 * Does nothing when the current baby has no uid. The title comes from module jz020001's name
	 * and is empty when that module is absent. The string resource is used only when the lookup
	 * throws.
	 */
	void onBabyTaskClick()
	{
		if(!ClickUtils.isFastClick()){
			StatisticsManager.getInstance().record(StatisticsEvent.INTO_POINTS_TASK,"");
			String baseurl = AppContext.getInstance().getAppConfig().getUrlConfig().getUrlParentTask();
			String schoolId =  AppContext.getInstance().getSchoolInfo().getSchoolid();
			String uid = AppContext.getInstance().getBabyInfo().getBabyuid();
			if(!TextUtils.isEmpty(uid)){
				String targetUrl = UrlBuilder.of(baseurl).babyUid(uid).schoolId(schoolId).build();
				String title = "";
				try {
					ModelInfo modelInfo = AppContext.getInstance().getModelInfo("jz020001");
					if(null != modelInfo){
						title = modelInfo.getMname();
					}
				}catch(Exception e){
					title = getString(R.string.mine_item_task);
				}
				EventTracker.track("03_01_08_intoPointsTask");
				IntegralTaskActivity.startWebViewAct(mActivity,targetUrl,title);
			}
		}


	}

	/**
	 * When module jz011005 is enabled, it opens the web pay page for the current user with the
	 * "all" and "minepay" arguments. Otherwise it shows the service-expired dialog.
	 */
	private void goToWebPayActivity() {
		if (!ClickUtils.isFastClick()){
			EventTracker.track("13_01_01_intopay");
			if(AppContext.getInstance().isModuleEnabled("jz011005")){
				if(null != mActivity){
					WebPayActivity.start(getActivity(),AppContext.getInstance().getUserInfo().getUserid(),"all","minepay");
				}
			}else{
				showDlgExpired();
			}
		}
	}


	/**
	 * Builds the dialog only when none is showing. It keeps the Dialog returned by
	 * create().getDialog() so the button can dismiss it.
	 */
	private void showDlgExpired()
	{
		if (null == mServiceExpireDialog || !mServiceExpireDialog.isShowing()) {
			BaseDialog.DialogBuilder dialogBuilder = new BaseDialog.DialogBuilder(mActivity);
			dialogBuilder.setMessage(R.string.familydetails_notice_dlg_content2)
					.setMessageColor(getResources().getColor(R.color.colorAccent))
					.setButtonColor(getResources().getColor(R.color.font_6))
					.setCanceledOnTouchOutside(false)
					.setCancelable(true)
					.setPositiveButton(R.string.familydetails_notice_dlg_lxyey, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (null != mServiceExpireDialog){
								mServiceExpireDialog.dismiss();
							}
							try {
								// Normalizes the school's phone and opens the dialer with it.
								// ACTION_DIAL only pre-fills the number and does not place a call.
								// An empty number or any exception shows the same tip toast.
								String phoneNumber = AppContext.getInstance().getSchoolInfo().getSchooltel();
								phoneNumber = PhoneUtil.normalizePhone(phoneNumber);
								if (!TextUtils.isEmpty(phoneNumber)) {
									Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
									startActivity(intent);
								} else {
									ToastUtils.showToastById(mActivity, R.string.familydetails_notice_dlg_tips);
								}
							} catch (Exception e) {
								e.printStackTrace();
								ToastUtils.showToastById(mActivity, R.string.familydetails_notice_dlg_tips);
							}
						}
					});
			mServiceExpireDialog = dialogBuilder.create().getDialog();
		}
	}

	@OnClick(R.id.ll_peas_center)
	void onPeasClick(){
		if(!ClickUtils.isFastClick()){
			EventTracker.track("05_03_02_intoMyBeans");
			StatisticsManager.getInstance().record(StatisticsEvent.INTO_MY_BEANS,"");
			// Wraps the bean page in the host web page as a url query parameter. For example, a
			// page "a/b?c=1" is encoded to "a%2Fb%3Fc%3D1" and appended after "?url=". The title
			// is the zt30002 module name, or empty.
			String mineIntegralUrl = AppContext.getInstance().getWebPageConfig().getWebPages().getZtBean();
			mineIntegralUrl = String.format("%s?url=%s", HostConfig.getInstance().getWebUrl(), URLEncoder.encode(mineIntegralUrl));
			ModelInfo cousinAdv =  AppContext.getInstance().getModelManager().getModel("zt30002");
			String title = "";
			if(cousinAdv != null){
				title = cousinAdv.getMname();
				title = TextUtils.isEmpty(title) ? "" : title;
			}
			WebApiActivity.startWebViewAct(mActivity, mineIntegralUrl, title,R.drawable.ic_bean_intro,"2",1);
		}
	}

	@OnClick(R.id.ll_pays_center)
	void onShopcarClick(){
		try {
			if (!ClickUtils.isFastClick()){
				StatisticsManager.getInstance().record(StatisticsEvent.INTO_MY_ORDERS,"");
				// Only the first visit flips the per-user badge preference to false. Later visits
				// skip the module report and the tip refresh.
				if(Remember.getBoolean(AppContext.getInstance().getUserId() +"2105",true)){
					Remember.putBoolean(AppContext.getInstance().getUserId() +"2105", false);
					// Reports the cleared module flag, as CommunityDynamicFragment does for 2103.
					mFunModelPresenter.batchAppModules();
					MsgManager.getInstance().updatePersonMessage();
				}
				String mineIntegralUrl = AppContext.getInstance().getWebPageConfig().getWebPages().getZtShopList();
				// Uses the same host-page wrapping as onPeasClick, with the shop order list as the
				// inner URL.
				mineIntegralUrl = String.format("%s?url=%s", HostConfig.getInstance().getWebUrl(), URLEncoder.encode(mineIntegralUrl));
				WebApiActivity.startWebViewAct(mActivity, mineIntegralUrl, "", "我的订单",2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@OnClick(R.id.ll_store_center)
	void onStoreClick(){
		if (!ClickUtils.isFastClick())
		{
			StatisticsManager.getInstance().record(StatisticsEvent.INTO_POINTS_SHOP,"");
			// When GuideManager says guide 6007 is still due, it refreshes the tips and marks the
			// guide state as 1, which affects the store red dot.
			if(GuideManager.getInstance().shouldShowGuide("6007"))
			{
				MsgManager.getInstance().updatePersonMessage();
				GuideManager.getInstance().setGuideState("6007",1);
			}
			String mineIntegralUrl = AppContext.getInstance().getAppConfig().getUrlConfig().getUrlShopMall();
			// Appends the current time in milliseconds and the app version with "&", so each open
			// gets a distinct URL. This assumes the configured mall URL already carries a query.
			mineIntegralUrl +=("&date="+System.currentTimeMillis()+"&appversion="+ClickUtils.getAppVersion(getContext()));
			EventTracker.track("03_01_07_intoPointsShop");
			// The source tag "mePage" is kept by no screen: the shop opens as TabMeFragment opens it.
			WebShopActivity.startWebViewAct(mActivity,mineIntegralUrl,"");
		}
	}

	@OnClick(R.id.ll_o2oorder_center)
	void onO2oOrderClick(){
		if (!ClickUtils.isFastClick())
		{
			// The title is empty when module zt40008 has no model. It is the built-in order text
			// when the model's name is empty.
			String mineIntegralUrl = AppContext.getInstance().getWebPageConfig().getWebPages().getZtOtoOrderList();
			ModelInfo cousinAdv =  AppContext.getInstance().getModelManager().getModel("zt40008");
			String title = "";
			if(cousinAdv != null){
				title = cousinAdv.getMname();
				title = TextUtils.isEmpty(title) ? "我的订单" : title;
			}
			WebLauncher.open(mActivity, title, mineIntegralUrl);
		}
	}

	@OnClick(R.id.ll_coupan_center)
	void onCouponClick(){
		if (!ClickUtils.isFastClick())
		{
			EventTracker.track("05_03_04_intoMyCoupon");
			StatisticsManager.getInstance().record(StatisticsEvent.INTO_MY_COUPON,"");
			// Clears the coupon flag for the current baby before refreshing tips, so the coupon
			// red dot goes away when the list is opened.
			AppContext.getInstance().updateCouponFlag(AppContext.getInstance().getBabyInfo().getBabyid(), false);
			MsgManager.getInstance().updatePersonMessage();
			ModelInfo model = AppContext.getInstance().getModelInfo("jz027000");
			String title = model.getMname();
			IntentBuilder.create(mActivity, CouponActivity.class)
					.putExtra("arg1",TextUtils.isEmpty(title) ? getString(R.string.my_coupon) : title).start();
		}
	}

	@OnClick(R.id.ll_wallet_center)
	void onWalletClick(){
		if(!ClickUtils.isFastClick()){
			EventTracker.track("05_03_05_intoMyWallet");
			StatisticsManager.getInstance().record(StatisticsEvent.INTO_MY_WALLET,"");
			// The password check and navigation happen asynchronously in checkPayPwdAndOpenWallet.
			checkPayPwdAndOpenWallet();
		}
	}

	@OnClick(R.id.ll_collect_center)
	void onCollectClick()
	{
		if(!ClickUtils.isFastClick())
		{
			StatisticsManager.getInstance().record(StatisticsEvent.INTO_MY_FAVOURITES,"");
			IntentBuilder.create(mActivity,MineFavouritesActivity.class).start();
		}
	}

	@OnClick(R.id.ll_drafts_center)
	void onDraftsClick()
	{
		if(!ClickUtils.isFastClick())
		{
			EventTracker.track("03_01_10_intoOutbox");
			StatisticsManager.getInstance().record(StatisticsEvent.INTO_OUTBOX,"");
			DraftsActivity.start(mActivity);
		}
	}

	/**
	 * Passes the Q&A permission flags from the PersonalBean and clears the Q&A new flag. Both
	 * happen only after the index has loaded.
	 */
	@OnClick({R.id.ll_qa_center})
	void onQaClick(){
		if(!ClickUtils.isFastClick()){
			EventTracker.track("05_03_07_intoMyQA");
			StatisticsManager.getInstance().record(StatisticsEvent.INTO_MY_QA,"");
			if(null != userInfo){
				IntentBuilder.create(mActivity, ParentingQaListActivity.class)
						.putExtra("authEduQa",userInfo.getAuthEduQa())
						.putExtra("isOnceQa",userInfo.getIsOnceQa())
						.start();
				MsgManager.getInstance().setQaNewFlag(false);
			}
		}
	}

	@OnClick(R.id.ll_service_center)
	void onServiceClick(){
		if(!ClickUtils.isFastClick()){
			EventTracker.track("05_03_08_intoMyCS");
			StatisticsManager.getInstance().record(StatisticsEvent.INTO_CUSTOMER_SERVICE,"");
			// Opens customer service with the key of ServiceEnum.SERVER_CODE_START_MY.
			ServiceHelper.getInstance().openService(getActivity(), ServiceEnum.SERVER_CODE_START_MY.getKey());
		}
	}

	@OnClick(R.id.ll_help_center)
	void onHelpCenterClick()
	{
		if(!ClickUtils.isFastClick())
		{
			// Opens the help page from HostConfig in the bridge web activity, titled "help
			// center".
			DSBridgeWebApiActivity.start(getContext(),
					new DSParamBean(HostConfig.getInstance().getHelpH5Url(),"帮助中心"));
		}
	}

	/**
	 * Acts only when method equals "10000", the success code also checked by the coupon and bean
	 * callbacks. All steps share one try, so an exception part way through leaves the later parts,
	 * including checkBottomModel and initData(true), undone for that response.
	 */
	@Override
	public void onPersonalIndex(String method, String error, PersonalInfo personalInfo) {
		if("10000".equals(method)){
			try {
				userInfo = personalInfo.getUserInfo();
				if(null != userInfo){
					String avartTmp = userInfo.getAvatar();
					int defaultImgRes = AppContext.getInstance().getDefaultAvatarRes("parent", userInfo.getUid());

					if (!TextUtils.isEmpty(avartTmp)) {
						// Writes a non-empty avatar back into the cached UserInfo, so later calls
						// to initUserInfo draw the same picture.
						AppContext.getInstance().getUserInfo().setPictureurl(avartTmp);
						int widthpx = DensityUtils3.screenWidth(78);
						String url = ImageUrlUtils.resizeImageUrlWithMode(avartTmp, widthpx, widthpx);

						if(null != rvAvart){
							Glide.with(PersonalTabFragment.this).load(url)
									.dontAnimate().into(rvAvart);
						}
					} else {
						if(null != rvAvart){
							rvAvart.setImageResource(defaultImgRes);
						}
					}

					UserAuthInfo userAuthInfo = userInfo.getAuthInfo();

					if(null != userAuthInfo){
						String type = userAuthInfo.getType();
						// Shows the verification badge when the auth type is non-empty and not
						// "0", loading its icon URL. A missing auth object hides the badge.
						if(!TextUtils.isEmpty(type) && !"0".equals(type)){
							String icon = userAuthInfo.getIcon();
							Glide.with(PersonalTabFragment.this)
									.load(icon).dontAnimate().into(rtvVip);
							rtvVip.setVisibility(View.VISIBLE);
						}else{
							rtvVip.setVisibility(View.GONE);
						}
					}else{
						rtvVip.setVisibility(View.GONE);

					}

					PersonalBean.LevelInfoBean levelInfoBean = userInfo.getLevelInfo();

					if(null != levelInfoBean){
						String level = levelInfoBean.getLevel();
						tvGrade.setText(String.format("Lv.%s",level));
					}


					String signature = userInfo.getSignature();
					if(TextUtils.isEmpty(signature)){
						tvDisc.setText("编辑个性签名");

					}else{
						tvDisc.setText(signature);
					}

					// Each counter shows "0" when the server value is empty, so no stale count
					// stays on screen.
					String dynamicNum = userInfo.getNumTotal();

					if(!TextUtils.isEmpty(dynamicNum)){
						tvDynamicNum.setText(dynamicNum);
					}else {
						tvDynamicNum.setText("0");
					}

					String attentionNum = userInfo.getFollowNum();
					if(!TextUtils.isEmpty(attentionNum)){
						tvAttentionNum.setText(attentionNum);
					}else{
						tvAttentionNum.setText("0");
					}

					String fansNum = userInfo.getFansNum();
					if(!TextUtils.isEmpty(fansNum)){
						tvFansNum.setText(fansNum);
					}else{
						tvFansNum.setText("0");
					}

					String peasNum = userInfo.getZtBean();

					if(!TextUtils.isEmpty(peasNum)){
						tvPeasNum.setText(String.format("%s",peasNum));
					}else{
						tvPeasNum.setText("0");
					}

					// Sets the Q&A new flag when the count parses above zero. An empty or
					// non-numeric value leaves the flag as it was.
					try {
						String qaNum = userInfo.getEduQaNum();
						if (!TextUtils.isEmpty(qaNum)){
							int qaCnt = Integer.parseInt(qaNum);
							MsgManager.getInstance().setQaNewFlag(qaCnt > 0);
						}
					} catch (NumberFormatException e) {
					}

				}
				PersonalInfo.ChildInfoBean childInfoBean = personalInfo.getChildInfo();

				if(null != childInfoBean){
					String score = childInfoBean.getScore();
					String numDesc = TextUtils.isEmpty(score) ? "0" : score;
					String rank = childInfoBean.getRanking();
					String rankDesc = childInfoBean.getRankingremark();

					// Replaces the "{}" placeholder in the remark with the value. For example, a
					// remark "Rank {}" with ranking "5" becomes "Rank 5". If either part is empty,
					// a built-in zero text is used. The task remark is handled the same way.
					if(!TextUtils.isEmpty(rank) && !TextUtils.isEmpty(rankDesc)){
						rankDesc = rankDesc.replace("{}",rank);
					}else{
						rankDesc = "当前班级排名0";
					}

					String taskNum = childInfoBean.getTaskscore();
					String taskDesc = childInfoBean.getTaskscoreremark();

					if(!TextUtils.isEmpty(taskNum) && !TextUtils.isEmpty(taskDesc)){
						taskDesc = taskDesc.replace("{}",taskNum);
					}else{
						taskDesc = "完成全部任务可得0积分";
					}
					// Matches grid items by mid. Items with mid "-1" and the recharge item keep
					// their description.
					for(int i = 0; i < mModelInfos.size(); i++)
					{
						ModelInfo modelInfo = mModelInfos.get(i);
						if("jz020000".equals(modelInfo.getMid()))
						{
							modelInfo.setNumDesc(numDesc);
						}
						else if("-1".equals(modelInfo.getMid()))
						{
							continue;
						}
						else if("jz020002".equals(modelInfo.getMid()))
						{
							modelInfo.setNumDesc(rankDesc);
						}
						else if("jz020001".equals(modelInfo.getMid()))
						{
							modelInfo.setNumDesc(taskDesc);
						}
					}
					filterGridFunction();
					mGridAdapter.notifyDataSetChanged();
				}

				PersonalInfo.ItemsDisplayBean itemsDisplayBean = personalInfo.getItemsDisplay();

				if(null != itemsDisplayBean){

					// Shows the member-center row only when the vip value is exactly 1.
					if(itemsDisplayBean.getVip() == 1){
						llHuiyuanCenter.setVisibility(View.VISIBLE);
					}else{
						llHuiyuanCenter.setVisibility(View.GONE);
					}

				}

				// Re-applies the row visibility with the module data as it stands after the
				// refresh, then redraws the header with initData(true). Passing true skips the
				// coupon row and demo checks.
				checkBottomModel();

				initData(true);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Recomputes row visibility and then asks MsgManager to push the current red-dot states back
	 * through the update* callbacks.
	 */
	private void checkBottomModel() {

		initBottomModelFunction();

		MsgManager.getInstance().updatePersonMessage();

	}

	/**
	 * Does nothing when the list has zero or one item. Otherwise it keeps items with mid "-1"
	 * unconditionally and keeps other items only when their module is enabled. The survivors are
	 * sorted ascending by getOrder().
	 */
	private void filterGridFunction(){
		if(null != mModelInfos && mModelInfos.size() > 1){
			ArrayList<ModelInfo> basePersonalList = new ArrayList<>();
			for(ModelInfo modelInfo : mModelInfos){
				if(modelInfo.getMid().equals("-1")){
					basePersonalList.add(modelInfo);
					continue;
				}
				boolean isShowModular = AppContext.getInstance().isModuleEnabled(modelInfo.getMid());
				if(isShowModular){
					basePersonalList.add(modelInfo);
				}
			}
			mModelInfos.clear();
			mModelInfos.addAll(basePersonalList);
			Collections.sort(mModelInfos, new Comparator(){
				@Override
				public int compare(Object o1, Object o2) {
					return compareModels((ModelInfo) o1, (ModelInfo) o2);
				}

				private int compareModels(ModelInfo modelInfo, ModelInfo t1) {
					// Returns 1 when the first order is larger and -1 otherwise. For example,
					// orders 3 and 1 give 1, so the item with order 1 comes first.
					return (modelInfo.getOrder() > t1.getOrder()  ? 1 : -1);
				}
			});
		}
	}

	@Override
	public void onUserIndex(String method, String error, UserIndexInfo userIndexInfo) {

	}

	@Override
	public void onUserFansList(String method, String error, int num, FansList fansList) {

	}

	@Override
	public void onUserFollowList(String method, String error, int num, FansList fansList) {

	}

	@Override
	public void onFollowUser(String method, String error, FollowInfo followInfo) {

	}

	@Override
	public void onUnFollowUser(String method, String error, FollowInfo followInfo) {

	}

	/**
	 * Shows the first count from the coupon map followed by the "张" suffix, for example "3"
	 * becomes "3张". A zero, an empty value or a non-success code clears the text.
	 */
	@Override
	public void onGetCouponNums(String method, String error, CouponNums couponNums, String desc) {
		if (method.equals("10000")){
			String num = couponNums.getCouponmap().getValue0();
			if (!TextUtils.isEmpty(num)&& !"0".equals(num)){
				tvCouponNum.setText(num  + "张");
			}else {
				tvCouponNum.setText("");
			}
		}else {
			tvCouponNum.setText("");
		}
	}

	/**
	 * Requests the count only when the coupon module is enabled and the presenter still exists.
	 * Any exception is ignored.
	 */
	private void loadCouponCntIfNeed(){
		try {
			if(AppContext.getInstance().isModuleEnabled("jz027000")&&null != mCouponPresenter){
				mCouponPresenter.getCouponNums("0,1,2");
			}
		} catch (Exception ex) {

		}
	}

	@Override
	public void onBabyList() {

	}

	@Override
	public void onRelateBaby() {

	}

	@Override
	public void onBabyError() {

	}

	@Override
	public void onBabyMedalInfo(int i, String s, MedalLevelInfo medalLevelInfo) {

	}

	@Override
	public void onBabyRankFamilyLoveInfo(int i, String s, BabyRankFamilyLoveInfo babyRankFamilyLoveInfo) {

	}

	/**
	 * Redraws the header and rebuilds the grid for the new baby while the fragment is added. It
	 * then always requests a fresh index to fill in that baby's score, rank and tasks.
	 */
	@Override
	public void onChangeBaby() {
		try {
			if(isAdded()){
				initData(false);
				initGridModelInfo();
			}
			mPersonalPresenter.getPersonalIndex();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards the unread count to setModelCount under module id jz000000.
	 */
	public void updateActivtyNoticeTip(int unReadCnt){
		setModelCount("jz000000", unReadCnt);
	}

	private void setModelCount(String moduleId,int num){
	}

	/**
	 * Checks the position against the list size and skips null items before dispatching, since the
	 * list can change between layout and the tap.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(mModelInfos != null && position<mModelInfos.size() && null != mModelInfos.get(position)){
			ModelInfo modelInfo = mModelInfos.get(position);
			if(null != modelInfo){

				goToAction(modelInfo);
			}
		}
	}

	@Override
	public void onParentSeatSuccess(ArrayList<FamilyInfo> familyInfos) {

	}

	/**
	 * Dispatches on the item's mid. Any mid not listed here is ignored.
	 */
	private void goToAction(ModelInfo modelInfo){
		if(modelInfo.getMid().equals("jz020000")){
			onBabyIntegralClick();
		}else if("jz020002".equals(modelInfo.getMid())){
			//成长标兵/成长排行-班级排名
			onBabyRankClick();
		}else if("jz020001".equals(modelInfo.getMid())){
			//积分任务
			onBabyTaskClick();
		}
		else if("jz011005".equals(modelInfo.getMid())){
			//服务充值
			goToWebPayActivity();
		}
		else if("-1".equals(modelInfo.getMid())){
			//宝宝等级
			onBabyGradeClick();
		}
	}

	@Override
	public void removeParent(String method, String error) {

	}

	/**
	 * A state of -1 shows the store red dot, and any other value hides it. The view is left alone
	 * when it is not bound.
	 */
	@Override
	public void updateShopHotTip(int state) {
		if(null != msgViewStore){
			if(state == -1){
				msgViewStore.setVisibility(View.VISIBLE);
				UnreadMsgUtils.show(msgViewStore,0);
			}else{
				msgViewStore.setVisibility(MsgView.INVISIBLE);
			}
		}
	}

	@Override
	public void onBabyLevelInfoSuccess() {
		initBabyInfo(true);
	}

	/**
	 * Sends the value through mHandler instead of changing the view directly, so the change runs
	 * on the handler's looper.
	 */
	@Override
	public void updateOutboxTip(int hasData) {
		Message message = Message.obtain();
		message.what = hasData;
		mHandler.sendMessage(message);
	}

	/**
	 * A positive state shows both the service and help dots, and zero or below hides both. It does
	 * nothing unless both views are bound.
	 */
	@Override
	public void updateServerTip(int state) {
		if(null != msgViewService && null != msgViewHelp){
			if(state > 0){
				msgViewHelp.setVisibility(View.VISIBLE);
				msgViewService.setVisibility(View.VISIBLE);
				UnreadMsgUtils.show(msgViewService,0);
				UnreadMsgUtils.show(msgViewHelp,0);
			}else{
				msgViewHelp.setVisibility(MsgView.INVISIBLE);
				msgViewService.setVisibility(MsgView.INVISIBLE);
			}
		}
	}

	/**
	 * A state of -1 shows the coupon dot, and any other value hides it.
	 */
	@Override
	public void updateCouponTip(int state) {
		if(null != mViewCouponNewFlag){
			if(state == -1){
				mViewCouponNewFlag.setVisibility(View.VISIBLE);
				UnreadMsgUtils.show(mViewCouponNewFlag,0);
			}else{
				mViewCouponNewFlag.setVisibility(MsgView.INVISIBLE);
			}
		}
	}

	/**
	 * A state of -1 shows the Q&A dot, and any other value hides it.
	 */
	@Override
	public void updateMyQaTip(int state) {
		if(null != mMsgViewQa){
			if(state == -1){
				mMsgViewQa.setVisibility(View.VISIBLE);
				UnreadMsgUtils.show(mMsgViewQa,0);
			}else{
				mMsgViewQa.setVisibility(MsgView.INVISIBLE);
			}
		}
	}

	/**
	 * A state of -1 draws the same "new" badge beside the purchase title as initBuyView does. Any
	 * other value removes all compound drawables.
	 */
	@Override
	public void updateShoppingNewTrip(int state) {
		try {
			if(state == -1){
				Drawable drawable = getResources().getDrawable(R.drawable.ic_new);
				drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
				tv_pays.setCompoundDrawables(null,null,drawable,null);
				tv_pays.setCompoundDrawablePadding(DensityUtils3.screenWidth(3));
			}else{
				tv_pays.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
			}
		}catch(Resources.NotFoundException e){
			e.printStackTrace();
		}
	}

	/**
	 * Reloads only for this fragment's requestCode, which the profile and baby-info screens
	 * return.
	 */
	@Override
	public void ActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == this.requestCode ){
			getLeastData();
		}
	}

	/**
	 * Reads the "sumNum" field as a string. If the field is missing, Gson returns null and the
	 * call throws, and that exception is caught and logged. An empty value leaves the bean count
	 * unchanged.
	 */
	@Override
	public void getUserBean(String op, String msg, JsonObject object) {
		try {
			if("10000".equalsIgnoreCase(op) &&null != object){
				String zitiNum = object.get("sumNum").getAsString();
				if(!TextUtils.isEmpty(zitiNum)){
					tvPeasNum.setText(String.format("%s",zitiNum));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil2.d("LogUtil",e.getMessage());
		}
	}
}
