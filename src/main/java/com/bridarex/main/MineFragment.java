/*
 * Runs the "mine" tab: it inflates a layout, shows or hides its rows by the function codes the
 * KBBApplication singleton reports as open, and fills the header, credits, level, shop, task and
 * rank rows. Data comes from the singleton's caches when present. Otherwise loadData sends
 * HttpRequestServer requests, and onResponse stores each reply back in the singleton, chains the
 * next request and calls refreshInfo on the UI thread. Every click goes through one onClick switch
 * that opens another screen or web page and, apart from three rows, sets mNeedRefresh so onResume
 * re-requests the relationship data. MsgManager reports badge changes back through the MsgMineView
 * callbacks.
 */
package com.bridarex.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.http.request.IResponseHandle;
import com.bridarex.HomeActivity2;
import com.bridarex.LoginActivity;
import com.bridarex.R;
import com.bridarex.RechargeActivity2;
import com.bridarex.SettingActivity;
import com.bridarex.web.WebTitleActivity;
import com.bridarex.customserver.ServiceHelper;
import com.bridarex.dialog.SingleBtnDialog;
import com.bridarex.liferecord.OutboxActivity;
import com.bridarex.family.MyselfDetailsActivity;
import com.bridarex.web.WebUrlBuilder;
import com.bridarex.web.WebShopActivity;
import com.bridarex.main.msg.MsgManager;
import com.bridarex.main.msg.MsgMineView;
import com.bridarex.coupon.ui.activity.CouponActivity;
import com.bridarex.me.coupon.CouponResponse;
import com.bridarex.pay.PayAccountActivity;
import com.bridarex.pay.bean.CommonBlnBean;
import com.bridarex.pay.bean.NeedSetPwdBiz;
import com.bridarex.pay.clippw.ChangePayPasswordActivity;
import com.bridarex.pay.mtop.IPaymodel;
import com.bridarex.pay.mtop.MtopCallback;
import com.bridarex.pay.mtop.MtopPayModel;
import com.calvorix.events.EventTracker;
import com.elraro.entity.BabyInfo;
import com.elraro.entity.FamilyInfo;
import com.elraro.entity.FamilyService;
import com.elraro.entity.Function;
import com.elraro.entity.ret.RetBabyLevelInfo;
import com.elraro.entity.ret.RetBabyList;
import com.elraro.entity.ret.RetBabyRelated;
import com.elraro.entity.ret.RetMessage;
import com.elraro.entity.ret.RetParentBasicsInfo;
import com.elraro.util.Const;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.LabelManager;
import com.elraro.util.PhoneUtil;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;
import cn.quatevex.service.ServiceEnum;
import com.ui.base.TitlebarLayout;
import com.ui.base.util.PopupWindowUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * One instance does three jobs: click listener for every row, response handler for its own
 * HttpRequestServer, and the MsgMineView that MsgManager notifies with badge counts.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, IResponseHandle,MsgMineView {
	public static final String TAG = "MineFragment";
	/**
	 * Current baby. It is taken from the app cache in onResume, picked in loadData by the saved
	 * Key_Babyid, or set to the first list entry when the baby-list reply arrives.
	 */
	private BabyInfo mBabyInfo;
	private HomeActivity2 mActivity;
	private View mView;
	/**
	 * Family entry whose parentid equals the logged-in user's id. The header name and photo come
	 * from it, and it supplies the parent id for the relationship refresh and the rank URL.
	 */
	private FamilyInfo mFamilyInfo;
	private HttpRequestServer mHttpRequestServer;
	private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();
	private PreferenceHelper mSpUtil;
	/**
	 * Set by onClick so the next onResume re-requests the relationship through refreshBabyRelated.
	 * onResume then clears it, so it causes one refresh per click.
	 */
	private boolean mNeedRefresh = false;
	/**
	 * Request code for MyselfDetailsActivity. onActivityResult reads the returned FamilyInfo only
	 * for this code with RESULT_OK.
	 */
	public static final int REQ_CODE_UPDATE = 1001;
	/**
	 * Expiry notice dialog. It is kept in a field so showDlgExpirestand can skip building a second
	 * one while this one is still showing.
	 */
	private Dialog mDialog;
	private View mViewHeader;
	private View mViewCoupon;
	private TextView mTvCouponName;
	private TextView mTvCouponCnt;
	private View mViewCouponNewFlag;
	/**
	 * Score and level reply. refreshInfo fills the credits, level, shop, task and rank texts only
	 * when it is non-null, and onResume reloads data while it is null.
	 */
	private RetBabyLevelInfo babyLevelInfo;
	private View mViewMyWallet;
	private TextView mTvMyWalletName;

	@SuppressLint ("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Logged each time the view is created, so also on every view rebuild.
		EventTracker.trackEvent("03_01_01_intoMine");
		// Inflating with a null parent means the layout root's own layout params are not resolved
		// against the container, which is the lint case the annotation suppresses.
		mView = inflater.inflate(R.layout.fragment_mine, null);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: initData sets mActivity and mHttpRequestServer, initView finds the coupon
		// and wallet views, and initFunction uses all of them.
		initData();
		initView();
		initFunction();

		// The listener was added in initView just before, so the badge results of this refresh can
		// reach this fragment.
		MsgManager.getInstance().refresh(getActivity());
	}

	@Override
	public String getFragmentTag() {
		return TAG;
	}
	
	@Override
	public void onResume() {
		// Any exception in the block is printed and the remaining steps of this resume are
		// skipped.
		try {
			super.onResume();
			
			// Re-run on each resume so row visibility follows the current set of open function
			// codes.
			initFunction();
			// Clears the coupon-open flag that the coupon click sets to true just before starting
			// CouponActivity.
			KBBApplication.getInstance().setCouponModelOpenStatus(false);
			mBabyInfo = KBBApplication.getInstance().getCurBabyInfo();
			if (KBBApplication.getInstance().getRetParentBasicsInfo() != null) {
				mFamilyInfo = KBBApplication.getInstance().getFamilyInfo(KBBApplication.getInstance().getRetParentBasicsInfo().getUserid());
			}
			
			//判断人员是否为空，若为空，重新拉取
			if(mBabyInfo == null || mFamilyInfo == null || babyLevelInfo == null){
				// Any of the three missing sends the full load chain instead of only the
				// relationship refresh.
				loadData();
			}else if(mNeedRefresh || (getArguments() != null && getArguments().getBoolean("refresh", false))) {
				//刷新人员关系
				if(mFamilyInfo != null && mBabyInfo != null){
					// The first argument is passed as an empty string, the same as in loadData.
					mHttpRequestServer.refreshBabyRelated("", mBabyInfo.getBabyid(), mFamilyInfo.getParentid());
				}
				
				mNeedRefresh = false;

				// Clears the arguments so a "refresh" flag from the fragment's creator triggers a
				// single refresh, not one on every resume.
				getArguments().clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * With no session id it shows a toast, starts LoginActivity and finishes the host. Otherwise
	 * it works from cached data where it can. With no baby list it requests one. With no parent or
	 * related info it requests the related info for the chosen baby. With both present it resolves
	 * mFamilyInfo locally and redraws. Replies to these requests come back through onResponse.
	 */
	private void loadData(){
		if (TextUtils.isEmpty(KBBApplication.getInstance().getSessionId())) {
			ToastUtil.show(mActivity, "未登录");
			startActivity(new Intent(mActivity, LoginActivity.class));
			mActivity.finish();
		} else {
			RetBabyList retBabyList = KBBApplication.getInstance().getRetBabyList();
			RetParentBasicsInfo retParentBasicsInfo = KBBApplication.getInstance().getRetParentBasicsInfo();
			RetBabyRelated retBabyRelated = KBBApplication.getInstance().getRetBabyRelated();
			if (retBabyList == null) {
				// The progress popup stays up until a reply handler or onResponseErr dismisses it.
				mPopupWindowUtil.showProgress(mActivity, true);
				// 获取宝贝列表
				mHttpRequestServer.requestBabyList();
			} else {
				mSpUtil = new PreferenceHelper(getActivity());
				// Example: the list holds babies A and B and the saved id is B, so the loop picks
				// B. If the saved id matches neither, the first entry, A, stays selected.
				String babyid = mSpUtil.getString("Key_Babyid");
				mBabyInfo = retBabyList.getBabyinfolist().get(0);
				ArrayList<BabyInfo> babyinfos = new ArrayList<BabyInfo>(KBBApplication.getInstance().getRetBabyList().getBabyinfolist());
				if (null != babyinfos) {
					for (BabyInfo babyInfo : babyinfos) {
						if (babyInfo.getBabyid().equals(babyid)) {
							mBabyInfo = babyInfo;
							break;
						}
					}
				}
				// If either cached object is missing, the related info is fetched for the chosen
				// baby. The 1035 reply then sets mFamilyInfo and dismisses the progress popup.
				if (retParentBasicsInfo == null || retBabyRelated == null) {
					mPopupWindowUtil.showProgress(mActivity, true);
					mHttpRequestServer.requestBabyRelated(mBabyInfo.getBabyid());
				} else {
					String parentId = retParentBasicsInfo.getUserid();
					ArrayList<FamilyInfo> familyInfoList = new ArrayList<FamilyInfo>(retBabyRelated.getFamilyinfo());
					FamilyInfo mineFamily = null;
					// There is no break, so if several entries share the parent id, the last one
					// wins.
					for (FamilyInfo familyInfo : familyInfoList) {
						if (parentId.equals(familyInfo.getParentid())) {
							mineFamily = familyInfo;
						}
					}
					// With no match, mFamilyInfo keeps its earlier value and the header is not
					// redrawn.
					if (mineFamily != null) {
						mFamilyInfo = mineFamily;
						refreshInfo();
					}
				}
			}
			
			//刷新人员关系
			if(mFamilyInfo != null && mBabyInfo != null){
				// This runs even after the requests above were sent, so it uses whatever baby and
				// family were known at this moment.
				mHttpRequestServer.refreshBabyRelated("", mBabyInfo.getBabyid(), mFamilyInfo.getParentid());
			}
			
			//获取积分等级信息
			if (KBBApplication.getInstance().isOpenFun("jz019000") && mBabyInfo != null) {
				mHttpRequestServer.requestBabyLevelInfo(mBabyInfo.getBabyid());
			}
		}
	}

	/**
	 * Builds a two-bit flag for the shop and task rows. jz019000 adds 1 and jz020001 adds 2, so
	 * both open gives 3 and only the second gives 2.
	 */
	private void initFunction(){
		int flag = 0;
		if (KBBApplication.getInstance().isOpenFun("jz019000")) {
			flag = flag + 1;
		}
		if (KBBApplication.getInstance().isOpenFun("jz020001")) {
			flag = flag + 2;
		}
		showBabyCredits(KBBApplication.getInstance().isOpenFun("jz020000"));
		showShopAndTask(flag);
		showRank(KBBApplication.getInstance().isOpenFun("jz020002"));
		showContactServer(KBBApplication.getInstance().isOpenFun("jz026000"));
		// The coupon and wallet rows check their own function codes inside these calls.
		initCouponView();
		initMyWalletView();
	}

	private void initData() {
		// The cast ties this fragment to a HomeActivity2 host. Any other host throws
		// ClassCastException here.
		mActivity = (HomeActivity2) getActivity();
		mHttpRequestServer = new HttpRequestServer();
		// Every reply to requests made through this instance is delivered to onResponse below.
		mHttpRequestServer.setResponseHandle(this);
	}

	@SuppressLint ("NewApi")
	private void initView() {
		TitlebarLayout layoutTb = (TitlebarLayout) getView().findViewById(R.id.layout_stats_topbar);
		layoutTb.setShowTopShadow(true);
		// From API 19 on, the title bar gets top padding equal to the activity's status bar
		// height.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			layoutTb.setPadding(0, mActivity.getStatusBarHeight(), 0, 0);
		}

		getView().findViewById(R.id.iv_back).setVisibility(View.GONE);
		// The title uses the name of function jz024000 when that function exists, and
		// R.string.mine otherwise.
		Function function = KBBApplication.getInstance().getFunction("jz024000");
		((TextView)mView.findViewById(R.id.topbarTv)).setText(function == null?getMyString(R.string.mine):function.getMname());
		mViewHeader = mView.findViewById(R.id.llayout_header);
		mViewHeader.setOnClickListener(this);
		mView.findViewById(R.id.llayout_mine_credits).setOnClickListener(this);
		mView.findViewById(R.id.llayout_mine_level).setOnClickListener(this);
		mView.findViewById(R.id.llayout_service).setOnClickListener(this);
		mView.findViewById(R.id.llayout_shop).setOnClickListener(this);
		mView.findViewById(R.id.llayout_task).setOnClickListener(this);
		mView.findViewById(R.id.llayout_rank).setOnClickListener(this);
		mView.findViewById(R.id.llayout_set).setOnClickListener(this);
        mView.findViewById(R.id.llayout_outbox).setOnClickListener(this);
		mView.findViewById(R.id.llayout_contact_server).setOnClickListener(this);
		
		
		// These lookups must run before initFunction, which reads mViewCoupon and mViewMyWallet.
		findCouponView();
		findMyWalletView();
		MsgManager.getInstance().addListener(this);
	}
	
	private void findCouponView() {
	    mViewCoupon = getView().findViewById(R.id.viewCoupon);
	    mTvCouponName = (TextView) mViewCoupon.findViewById(R.id.couponName);
        mTvCouponCnt = (TextView) mViewCoupon.findViewById(R.id.couponCnt);
        mViewCouponNewFlag = mViewCoupon.findViewById(R.id.msgViewCoupon);
	}
	
	/**
	 * The row shows only when function jz027000 exists. It then takes its label from the function
	 * name and refreshes both the new-flag dot and the count.
	 */
	private void initCouponView() {
	    Function function = KBBApplication.getInstance().getFunction("jz027000");
	    if (function == null) {
	        mViewCoupon.setVisibility(View.GONE);
	    }
	    else {
	        mViewCoupon.setVisibility(View.VISIBLE);
	        mViewCoupon.setOnClickListener(this);
	        mTvCouponName.setText(function.getMname());
	        refreshCouponModel();
	    }
	}
	
	/**
	 * The count request passes "0". Its reply reaches onResponse, which forwards the number to
	 * setCouponCnt.
	 */
	private void loadCouponCntIfNeed() {
	    if (KBBApplication.getInstance().isOpenFun("jz027000")) {
	        mHttpRequestServer.requestCouponCount("0");
	    }
	}
	
	public void refreshCouponModel() {
	    updateCouponNewFlag();
	    loadCouponCntIfNeed();
	}
	
	/**
	 * The new-flag is stored per baby, keyed by the saved Key_Babyid, and is read only while
	 * jz027000 is open.
	 */
	public void updateCouponNewFlag() {
	    if (KBBApplication.getInstance().isOpenFun("jz027000")) {
	        PreferenceHelper spUtil = new PreferenceHelper(null);
	        String babyId = spUtil.getString("Key_Babyid");
	        boolean isNewFlag = spUtil.getCouponNewFlag(babyId);
	        setCouponNewFlagStatus(isNewFlag);
	    }
	}
	
	private void setCouponNewFlagStatus(boolean status) {
	    mViewCouponNewFlag.setVisibility(status ? View.VISIBLE : View.GONE);
	}
	
	private void findMyWalletView() {
	    mViewMyWallet = getView().findViewById(R.id.viewMyWallet);
	    mTvMyWalletName = (TextView) mViewMyWallet.findViewById(R.id.myWalletName);
	}
	
	/**
	 * Mirrors initCouponView for function jz029000 but has no badge or count to load.
	 */
	private void initMyWalletView() {
	    Function function = KBBApplication.getInstance().getFunction("jz029000");
        if (function == null) {
            mViewMyWallet.setVisibility(View.GONE);
        }
        else {
            mViewMyWallet.setVisibility(View.VISIBLE);
            mViewMyWallet.setOnClickListener(this);
            mTvMyWalletName.setText(function.getMname());
        }
	}

	/**
	 * Does nothing while mFamilyInfo is null or the fragment is detached. The header (photo and
	 * name) is always drawn. The credits, level, shop, task and rank texts also need
	 * babyLevelInfo.
	 */
	private void refreshInfo() {
		if (mFamilyInfo != null) {
			if (isAdded()) {
				ImageView iv_head = (ImageView) mView.findViewById(R.id.riv_head);
				loadHeaderImage(mFamilyInfo.getPhotourl(), iv_head);
				TextView tv_nickname = (TextView) mView.findViewById(R.id.tv_nickname);
				String nickname = mFamilyInfo.getParentname();
				// A parent without a name is shown by phone number.
				if (TextUtils.isEmpty(nickname)) {
					nickname = mFamilyInfo.getPhone();
				}
				tv_nickname.setText(nickname);
				if (babyLevelInfo != null) {
					Function fun = KBBApplication.getInstance().getFunction("jz020000");
					if (fun != null && !TextUtils.isEmpty(fun.getMname())) {
						((TextView) mView.findViewById(R.id.txt_mine_credits_name)).setText(fun.getMname() + ":");
					}
					((TextView) mView.findViewById(R.id.txt_mine_credits)).setText(babyLevelInfo.getScore() + "");
					TextView tvLevel = (TextView) mView.findViewById(R.id.tv_mine_level);
					tvLevel.setText(babyLevelInfo.getLevelname());
					// This cast assumes the level label's background drawable is a
					// GradientDrawable.
					GradientDrawable gd = (GradientDrawable) tvLevel.getBackground();
					if (!TextUtils.isEmpty(babyLevelInfo.getColor())) {
						try {
							// The color comes as "R,G,B". For example "255,128,0" gives
							// Color.rgb(255,128,0). Fewer than three parts or a non-number throws,
							// is caught, and leaves the background unchanged.
							String[] color = babyLevelInfo.getColor().split(",");
							gd.setColor(Color.rgb(Integer.parseInt(color[0]), Integer.parseInt(color[1]), Integer.parseInt(color[2])));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					ColorStateList mRedSpan = ColorStateList.valueOf(mActivity.getResources().getColor(R.color.red_num));
					Function function = KBBApplication.getInstance().getFunction("jz019000");
					String shopName = (function != null && !TextUtils.isEmpty(function.getMname())) ? function.getMname() : getMyString(R.string.mine_item_shop);
					((TextView) mView.findViewById(R.id.tv_shop)).setText(shopName);
					SpannableStringBuilder ssb = getSpanString(babyLevelInfo.getLuckytext(), babyLevelInfo.getLuckynum());
					TextView tvShopTip = (TextView) mView.findViewById(R.id.tv_shop_tip);
					// The tip row is hidden when the built text is empty, which happens when the
					// label or count is null.
					tvShopTip.setVisibility(TextUtils.isEmpty(ssb) ? View.GONE : View.VISIBLE);
					tvShopTip.setText(ssb);
					ImageView imgShop = (ImageView) mView.findViewById(R.id.img_now_shop);
					// With no mall picture the image becomes INVISIBLE rather than GONE, so it
					// keeps its space in the layout.
					if (!TextUtils.isEmpty(babyLevelInfo.getMallpic())) {
						imgShop.setVisibility(View.VISIBLE);
						ImageLoaderUtil.getInstance().displayImage(imgShop, babyLevelInfo.getMallpic(), 0);
					} else {
						imgShop.setVisibility(View.INVISIBLE);
					}

					// isInread selects between real task and rank texts and the two placeholder
					// strings.
					if (babyLevelInfo.isInread()) {
						Function funcTask = KBBApplication.getInstance().getFunction("jz020001");
						String taskName = (funcTask != null && !TextUtils.isEmpty(funcTask.getMname())) ? funcTask.getMname() : getMyString(R.string.mine_item_task);
						((TextView) mView.findViewById(R.id.tv_task)).setText(taskName);
						SpannableStringBuilder ssbTask = getSpanString(babyLevelInfo.getTaskscoreremark(), babyLevelInfo.getTaskscore());
						((TextView) mView.findViewById(R.id.tv_task_unfinish)).setText(ssbTask);

						try {
							Function funcRank = KBBApplication.getInstance().getFunction("jz020002");
							// The rank title falls back in order: function name, then label
							// LB-0007, then the string resource if the label is empty.
							String rankName = (funcRank != null && !TextUtils.isEmpty(funcRank.getMname())) ? funcRank.getMname() : LabelManager.getInstance().getLabel("LB-0007");
							rankName = (TextUtils.isEmpty(rankName) ? getMyString(R.string.mine_item_rank) : rankName);
							((TextView) mView.findViewById(R.id.tv_rank)).setText(rankName);
							SpannableStringBuilder ssbRank = getSpanString(babyLevelInfo.getRankingremark(), babyLevelInfo.getRanking());
							((TextView) mView.findViewById(R.id.tv_rank_now)).setText(ssbRank);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						((TextView) mView.findViewById(R.id.tv_task_unfinish)).setText(getMyString(R.string.mine_none_task));
						((TextView) mView.findViewById(R.id.tv_rank_now)).setText(getMyString(R.string.mine_none_rank));
					}
				}
			}
		}
	}

	/**
	 * The credits block and its bottom divider always share one visibility.
	 */
	private void showBabyCredits(boolean isShow) {
		if (isShow) {
			mView.findViewById(R.id.llayout_moudle_credits).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.line_moudle_credits_bottom).setVisibility(View.VISIBLE);
		} else {
			mView.findViewById(R.id.llayout_moudle_credits).setVisibility(View.GONE);
			mView.findViewById(R.id.line_moudle_credits_bottom).setVisibility(View.GONE);
		}
	}

	/**
	 * Example: flag 1 shows only the shop row with its outer dividers. Flag 3 also shows the task
	 * row and the middle divider between the two.
	 */
	private void showShopAndTask(int flag) {
		// 0:啥也不显示 1:商城 2:任务 3:全显示
		if (flag == 1 || flag == 3) {
			mView.findViewById(R.id.llayout_shop).setVisibility(View.VISIBLE);
		} else {
			mView.findViewById(R.id.llayout_shop).setVisibility(View.GONE);
		}
		if (flag == 2 || flag == 3) {
			mView.findViewById(R.id.llayout_task).setVisibility(View.VISIBLE);
		} else {
			mView.findViewById(R.id.llayout_task).setVisibility(View.GONE);
		}
		if (flag == 3) {
			mView.findViewById(R.id.line_shop_middle).setVisibility(View.VISIBLE);
		} else {
			mView.findViewById(R.id.line_shop_middle).setVisibility(View.GONE);
		}
		// The outer dividers appear for any of 1, 2 or 3, so they surround whichever rows are
		// visible.
		if (flag != 0) {
			mView.findViewById(R.id.line_shop_top).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.line_shop_bottom).setVisibility(View.VISIBLE);
		} else {
			mView.findViewById(R.id.line_shop_top).setVisibility(View.GONE);
			mView.findViewById(R.id.line_shop_bottom).setVisibility(View.GONE);
		}
	}

	private void showRank(boolean isShow) {
		if (isShow) {
			mView.findViewById(R.id.line_rank_top).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.llayout_rank).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.line_rank_bottom).setVisibility(View.VISIBLE);
		} else {
			mView.findViewById(R.id.line_rank_top).setVisibility(View.GONE);
			mView.findViewById(R.id.llayout_rank).setVisibility(View.GONE);
			mView.findViewById(R.id.line_rank_bottom).setVisibility(View.GONE);
		}
	}

	private void showContactServer(boolean isShow) {
		if (isShow) {
			mView.findViewById(R.id.llayout_contact_server).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.line_contact_server_bottom).setVisibility(View.VISIBLE);
		} else {
			mView.findViewById(R.id.llayout_contact_server).setVisibility(View.GONE);
			mView.findViewById(R.id.line_contact_server_bottom).setVisibility(View.GONE);
		}
	}

	/**
	 * Replaces every "{}" in the label with the value and colours the first replaced span red at
	 * the font_28 size. Example: label "Need {} more" and value "12" give "Need 12 more", with
	 * start 5 and the span covering 5 to 7. Text before the first placeholder is unchanged, so the
	 * index taken from the label also fits the result. A null label or value throws, and the
	 * exception leaves the builder empty.
	 */
	private SpannableStringBuilder getSpanString(String label, String replace) {
		SpannableStringBuilder ssb = new SpannableStringBuilder("");
		try {
			ssb.append(label.replace("{}", replace));
			int start = label.indexOf("{}");
			if (start != -1) {
				ColorStateList mRedSpan = ColorStateList.valueOf(mActivity.getResources().getColor(R.color.red_num));
				ssb.setSpan(new TextAppearanceSpan("serif", Typeface.NORMAL, mActivity.getResources().getDimensionPixelSize(R.dimen.font_28), mRedSpan, null), start, start + replace.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ssb;
	}

	@Override
	public void onClick(View v) {
		// Set before the switch. The header, service and settings cases reset it, so returning
		// from those does not trigger the onResume refresh.
		mNeedRefresh = true;
		switch (v.getId()) {
		case R.id.viewCoupon:
			// Marks the coupon module open. The next onResume sets this back to false.
			KBBApplication.getInstance().setCouponModelOpenStatus(true);
			
			PreferenceHelper sph = new PreferenceHelper(null);
			String babyId = sph.getString("Key_Babyid");
			// Stores false through putCouponRead for the saved baby id and hides the dot at once,
			// without waiting for a re-read.
			sph.putCouponRead(babyId, false);
			
			setCouponNewFlagStatus(false);
			
			Function f = KBBApplication.getInstance().getFunction("jz027000");
            startActivity(new Intent(getActivity(), CouponActivity.class)
                    .putExtra("arg1", f == null ? "优惠券" : f.getMname()));
			break;
			case R.id.viewMyWallet:
				// The cached password check decides the path. Without a cached result it queries
				// the server. A false result opens the set-password dialog, and a true result
				// opens PayAccountActivity directly.
				if (KBBApplication.getInstance().getRemindPwdBean() == null){
					checkPayPwdAndOpenWallet();
				}else {
					if(!KBBApplication.getInstance().getRemindPwdBean().getResult()){
						openSetPwdDlg();
					}else {
						Intent intent = new Intent();
						intent.setClass(getActivity(), PayAccountActivity.class);
						startActivity(intent);
					}

				}
					break;
		case R.id.llayout_header:
			// This case opens its screen for a result instead, and onActivityResult redraws the
			// header from the returned FamilyInfo.
			mNeedRefresh = false;
			if (KBBApplication.getInstance().getRetParentBasicsInfo() != null) {
				try {
					EventTracker.trackEvent("03_01_05_intoPersonalInformation");
					String parentId = KBBApplication.getInstance().getRetParentBasicsInfo().getUserid();
					Intent intent = new Intent();
					intent.setClass(getActivity(), MyselfDetailsActivity.class);
					intent.putExtra("ParentsId", parentId);
					intent.putExtra("FamilyInfo", mFamilyInfo);
					KBBApplication.getInstance().setIsRecordStart(false);
					startActivityForResult(intent, REQ_CODE_UPDATE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.llayout_service:
			mNeedRefresh = false;
			// 如果开通缴费模块，则跳转到缴费中心
			if (KBBApplication.getInstance().isOpenFun("jz011005") && mBabyInfo != null) {
				RechargeActivity2.start(mActivity, mBabyInfo);
			} else if (mFamilyInfo != null) {
				// Reached when jz011005 is closed or mBabyInfo is null, once mFamilyInfo is set.
				// Only the first service with expirestand 1 or 2 gets a dialog.
				for (FamilyService service : mFamilyInfo.getServicelist()) {
					if (1 == service.getExpirestand() || 2 == service.getExpirestand()) {
						showDlgExpirestand(service);
						break;
					}
				}
			}
			break;
		case R.id.llayout_shop:
			PreferenceHelper sp = new PreferenceHelper(mActivity);
			// The key is the saved account plus "6007" and defaults to true. The first click for
			// an account flips it to false, refreshes MsgManager and requests the shop tip. Later
			// clicks skip all three.
			String key = sp.getString("Saccount") + "6007";
			if (sp.getBoolean(key, true)) {
				sp.putBoolean(key, false);
				MsgManager.getInstance().refresh(getActivity());
				mHttpRequestServer.requestShopTip();
			}

			if (KBBApplication.getInstance().getRetBasicsInfo() != null) {
				EventTracker.trackEvent("03_01_07_intoPointsShop");
				// The current time is appended so each open loads a distinct URL.
				String url = KBBApplication.getInstance().getRetBasicsInfo().getUrlShopMall() + "&date=" + System.currentTimeMillis();
				WebShopActivity.startWebViewAct(mActivity, url, "");
			}
			break;
		case R.id.llayout_task:
			if (KBBApplication.getInstance().getRetBasicsInfo() != null && mBabyInfo != null
					&& KBBApplication.getInstance().getRetBabyRelated() != null) {
				EventTracker.trackEvent("03_01_08_intoPointsTask");
				String url = KBBApplication.getInstance().getRetBasicsInfo().getUrlParentTask();
				// Needs cached related info with school info; the related info is checked above.
				String schoolID = KBBApplication.getInstance().getRetBabyRelated().getSchoolinfo().getSchoolid();
				url = WebUrlBuilder.create(url).setChildId(mBabyInfo.getBabyid()).setSchoolId(schoolID).build();
				Function funcTask = KBBApplication.getInstance().getFunction("jz020001");
				// Unlike refreshInfo, this falls back only when the function is missing, not when
				// its name is empty.
				String taskName = (funcTask != null ? funcTask.getMname() : getMyString(R.string.mine_item_task));
				WebTitleActivity.startWebViewAct(mActivity, url, taskName);

				EventTracker.trackEvent("03_04_01_intoPointsTask");
			}
			break;
		case R.id.llayout_rank:
			if (KBBApplication.getInstance().getRetBasicsInfo() != null && mBabyInfo != null && mFamilyInfo != null
					&& KBBApplication.getInstance().getRetBabyRelated() != null) {
				EventTracker.trackEvent("03_01_09_intoRankList");
				String url = KBBApplication.getInstance().getRetBasicsInfo().getUrlParentRanking();
				
				// Needs mBabyInfo, mFamilyInfo and the cached related info, all checked above.
				url = WebUrlBuilder.create(url).setChildId(mBabyInfo.getBabyid()).setParentId(mFamilyInfo.getParentid())
						.setSchoolId(KBBApplication.getInstance().getRetBabyRelated().getSchoolinfo().getSchoolid()).build();
				WebTitleActivity.startWebViewAct(mActivity, url, getMyString(R.string.mine_rank_title));
				EventTracker.trackEvent("03_05_01_intoRankList");
			}
			break;
		case R.id.llayout_mine_credits:
			if (KBBApplication.getInstance().getRetBasicsInfo() != null) {
				String url = KBBApplication.getInstance().getRetBasicsInfo().getUrlScoreDetail();
				// The session id is set to an empty string, with the baby and school ids added as
				// parameters.
				url = WebUrlBuilder.create(url).setSessionId("").setChildId(mBabyInfo.getBabyid())
						.setSchoolId(KBBApplication.getInstance().getRetBabyRelated().getSchoolinfo().getSchoolid()).build();
				WebTitleActivity.startWebViewAct(mActivity, url, getString(R.string.score_detail));
			}
			break;
		case R.id.llayout_mine_level:
			if (KBBApplication.getInstance().getRetBasicsInfo() != null) {
				String url = KBBApplication.getInstance().getRetBasicsInfo().getUrlLevelInfo();
				WebTitleActivity.startWebViewAct(mActivity, url, getString(R.string.level_info));
			}
			break;
        case R.id.llayout_outbox:
            EventTracker.trackEvent("03_01_10_intoOutbox");
            startActivity(new Intent(getActivity(), OutboxActivity.class));
            break;
		case R.id.llayout_contact_server:
			// Opens customer service with the key of ServiceEnum.SERVER_CODE_START_MY.
			ServiceHelper.getInstance().openService(mActivity, ServiceEnum.SERVER_CODE_START_MY.getKey());
			break;
		case R.id.llayout_set:
			EventTracker.trackEvent("03_01_06_intoSystemSetup");
			mNeedRefresh = false;
			SettingActivity.startAct(mActivity);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the loading popup and queries through MtopPayModel whether a payment password is set.
	 * On success the result is cached in the app singleton, so the next wallet click skips this
	 * query.
	 */
	public void checkPayPwdAndOpenWallet() {
		IPaymodel mPaymodel = new MtopPayModel();
		mPopupWindowUtil.showLoading(getActivity(), true);
		mPaymodel.isSetPwd(new NeedSetPwdBiz(), new MtopCallback() {
			@Override
			public void onSuccess(Object result) {
				handleSetPwdResult((CommonBlnBean) result);
			}

			public void handleSetPwdResult(CommonBlnBean retBean) {
				KBBApplication.getInstance().setRemindPwdBean(retBean);
				// The result is acted on only while the loading popup is still showing. If the
				// popup was dismissed in the meantime, the result is cached but no screen opens.
				if (mPopupWindowUtil.isShowing()) {
					mPopupWindowUtil.dismissProgress();
					if (!retBean.getResult()) {
						openSetPwdDlg();
					} else {
						Intent intent = new Intent();
						intent.setClass(getActivity(), PayAccountActivity.class);
						startActivity(intent);
					}
				}
			}

			@Override
			public void onFail(String msg) {
				// On failure it shows the message and closes the popup, and nothing is cached, so
				// the next click queries again.
				ToastUtil.show(msg);
				mPopupWindowUtil.dismissProgress();
			}
		});
	}

	/**
	 * Builds a local dialog, not the mDialog field. Its only button starts the change-password
	 * screen with the source "home".
	 */
	private void openSetPwdDlg(){
		SingleBtnDialog mDialog = new SingleBtnDialog(getActivity());
		mDialog.setCancelable(true);
		mDialog.setOkText(R.string.pay_dialog_setpwd_btn);
		mDialog.setTipsText(R.string.pay_dialog_setpwd_tips);
		mDialog.setListener(new SingleBtnDialog.Listener() {
			@Override
			public void onOkBtnClick() {
				ChangePayPasswordActivity.startChangePayPwPwActivity(getActivity(), "home");
			}
		});
		mDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			// Only a RESULT_OK return from the details screen replaces mFamilyInfo. If data is
			// null, the exception is caught and the header stays as it was.
			if (requestCode == REQ_CODE_UPDATE && resultCode == Activity.RESULT_OK) {
                mFamilyInfo = (FamilyInfo) data.getSerializableExtra("FamilyInfo");
                refreshInfo();            
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint ("SimpleDateFormat")
	private void showDlgExpirestand(FamilyService f) {
		if (mDialog == null || !mDialog.isShowing()) {
			View view = mActivity.getLayoutInflater().inflate(R.layout.dlg_expirestand, null);
			TextView tvTxt = (TextView) view.findViewById(R.id.tv_content);
			if (1 == f.getExpirestand()) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				Date d;
				try {
					d = format.parse(f.getValid());
					String txt = new SimpleDateFormat("yyyy年MM月dd日").format(d);
					tvTxt.setText(getMyString(R.string.familydetails_notice_dlg_content1).replace("%s", txt));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (2 == f.getExpirestand()) {
				tvTxt.setText(R.string.familydetails_notice_dlg_content2);
			}
			view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});
			view.findViewById(R.id.btn_lxyry).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
					try {
						// Dials the school number after normalizing it. An empty number, or any
						// exception while reading it, shows the same tip toast instead.
						String schoolTel = PhoneUtil.normalizePhone(KBBApplication.getInstance().getRetBabyRelated().getSchoolinfo().getSchooltel());
						if (!TextUtils.isEmpty(schoolTel)) {
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + schoolTel));
							startActivity(intent);
						} else {
							ToastUtil.show(mActivity, R.string.familydetails_notice_dlg_tips);
						}
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.show(mActivity, R.string.familydetails_notice_dlg_tips);
					}
				}
			});
			mDialog = new Dialog(mActivity, R.style.Theme_dialog);
			mDialog.setContentView(view);
			mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
			DisplayMetrics dm = new DisplayMetrics();
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Width is 90% of the screen, so a 1080-pixel-wide display gives 972 pixels, with
			// height wrapping the content.
			mDialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
			mDialog.show();

		}
	}

	/**
	 * Coupon-count replies (12601) are handled first and always forwarded to the host activity.
	 * For other types, a returnCode of -30000 with an inner code of 10000 is handled by type and
	 * returns without forwarding. Any other code, or an exception, goes to onResponseErr and is
	 * then forwarded to mActivity at the end.
	 */
	@Override
	public void onResponse(int requestType, String returnCode, Object data) {
		try {
			if (12601 == requestType) {
				if ("-30000".equals(returnCode)) {
					final CouponResponse response = (CouponResponse) data;
					if ("10000".equals(response.getReturnCode())) {
					    // The count is the first element of the data list, cast to Integer.
					    setCouponCnt((Integer) response.getDataList().get(0));
					}
				}
				mActivity.onResponse(requestType, returnCode, data);
				return;
			}

			if ("-30000".equals(returnCode)) {
				RetMessage retMsg = (RetMessage) data;
				if ("10000".equals(retMsg.getReturncode())) {
					switch (requestType) {
					case 1036:
						// 获取宝贝列表信息
						RetBabyList retBabyList = (RetBabyList) data;
						KBBApplication.getInstance().setRetBabyList(retBabyList);
						// Takes the first baby here, without the saved "Key_Babyid" lookup, and
						// then requests that baby's related info.
						mBabyInfo = retBabyList.getBabyinfolist().get(0);
						mHttpRequestServer.requestBabyRelated(mBabyInfo.getBabyid());
						return;
					case 1035:
						// 获取关系人信息
						String parentId = KBBApplication.getInstance().getRetParentBasicsInfo().getUserid();
						RetBabyRelated retBabyRelated = (RetBabyRelated) data;
						KBBApplication.getInstance().setRetBabyRelated(retBabyRelated);
						// There is no break, so each matching entry overwrites mFamilyInfo and
						// posts its own refreshInfo.
						for (FamilyInfo familyInfo : retBabyRelated.getFamilyinfo()) {
							if (parentId.equals(familyInfo.getParentid())) {
								mFamilyInfo = familyInfo;
								mActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										refreshInfo();
									}
								});
							}
						}
						// The progress popup is closed even when no family entry matches the
						// parent id.
						mPopupWindowUtil.dismissProgress();
						return;
					case 1057:
						// 家长基本信息
						RetParentBasicsInfo retParentBasicsInfo = (RetParentBasicsInfo) data;
						KBBApplication.getInstance().setRetParentBasicsInfo(retParentBasicsInfo);
						// After storing the parent's basics, the baby info for the current
						// mBabyInfo is requested.
						mHttpRequestServer.requestBabyInfo("", mBabyInfo.getBabyid());
						return;
					case 1215:
						// Stored before the UI-thread redraw, so refreshInfo sees it and fills the
						// level rows.
						babyLevelInfo = (RetBabyLevelInfo) data;
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								refreshInfo();
							}
						});
						return;
					case 1161:
						// This reply only triggers a MsgManager refresh, run on the UI thread.
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								MsgManager.getInstance().refresh(getActivity());
							}
						});
						return;
					// Successful replies of other types are dropped without reaching the host
					// activity.
					default:
						return;
					}
				} else {
					onResponseErr(retMsg);
				}
			} else {
				onResponseErr((RetMessage) data);
			}
		} catch (Exception e) {
			onResponseErr(null);
		}

		// Reached only on the error paths, because every successful case above returns early.
		mActivity.onResponse(requestType, returnCode, data);

	}

    /**
     * A positive count is shown as its number, for example 3 as "3". Zero or below clears the
     * text.
     */
    private void setCouponCnt(final Integer cnt) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvCouponCnt.setText(cnt > 0 ? ("" + String.valueOf(cnt)) : "");
            }
        });
    }

	/**
	 * The popup is always dismissed on the UI thread. A toast appears only when a message object
	 * was given, so the exception path in onResponse stays silent.
	 */
	private void onResponseErr(final RetMessage retMsg) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mPopupWindowUtil.dismissProgress();
			}
		});
		if (retMsg != null) {
			ToastUtil.show(mActivity, retMsg.getMessage());
		}
	}

	/**
	 * The default avatar is the male or female grey image, chosen from the identity name of the
	 * family relation. A resize query using Const.avatarSize for both width and height is appended
	 * to the URL.
	 */
	private void loadHeaderImage(String url, ImageView imageView_src) {
		String auth = KBBApplication.getInstance().getIdentityName(mFamilyInfo.getFamilyrelation());
		int defaultResId = KBBApplication.getInstance().isMale(auth) ? R.drawable.default_header_male_gray : R.drawable.default_header_female_gray;
		url = url + "?imageView2/2/w/" + Const.avatarSize + "/h/" + Const.avatarSize;
		ImageLoaderUtil.getInstance().displayImage(imageView_src, url, defaultResId);
	}

	@Override
	public void changeBaby(boolean isSwitchUser, boolean isSuccess) {
		if (isSuccess) {
			if (isAdded()) {
				initFunction();
				loadData();
				MsgManager.getInstance().refresh(getActivity());
			}
		}
	}

    @Override
    public void onBaseInfoRefresh() {
        super.onBaseInfoRefresh();
		
		if (isAdded()) {
			initFunction();
			loadData();
			MsgManager.getInstance().refresh(getActivity());
		}
    }

	@Override
	public void updateShopHotTip(final boolean show) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (show) {
					mView.findViewById(R.id.tv_shop_hot).setVisibility(View.VISIBLE);
				} else {
					mView.findViewById(R.id.tv_shop_hot).setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void updateOutboxTip(final int count) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
				if (mView != null) {
					TextView tv_outbox_now = (TextView) mView.findViewById(R.id.tv_outbox_now);
					if (count > 0) {
						tv_outbox_now.setVisibility(View.VISIBLE);
						tv_outbox_now.setText(count > 99 ? "99+" : "" + count);
					} else {
						tv_outbox_now.setVisibility(View.GONE);
					}
				}
            }
        });
	}

	@Override
	public void updateServerTip(final int count) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mView != null) {
					TextView tv_contact_server_now = (TextView) mView.findViewById(R.id.tv_contact_server_now);
					if (count > 0) {
						tv_contact_server_now.setVisibility(View.VISIBLE);
						tv_contact_server_now.setText(count > 99 ? "99+" : "" + count);
					} else {
						tv_contact_server_now.setVisibility(View.GONE);
					}
				}
			}
		});
	}

}
