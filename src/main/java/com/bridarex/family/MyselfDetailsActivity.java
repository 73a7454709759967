/*
 * Shows and edits one family member's profile: name, relation to the baby, how the baby addresses
 * them, phone, birthday, ID number, sign-in card, level, services and avatar. A pull-to-refresh
 * fetch loads the member by the ParentsId extra, the reply replaces mFamilyInfo, and
 * REFRESH_COMPLETE on mHandler redraws the fields. Text fields are edited in InfoEditActivity or
 * CardInfoEditActivity and return through onActivityResult, keyed by the REQ_CODE constants.
 * Birthday, avatar and leaving the family go straight to the server and update the screen in
 * onResponse. The avatar passes through camera or gallery, crop, upload and a photo-URL update,
 * chained by result codes, handler messages and upload callbacks.
 */
package com.bridarex.family;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.bridarex.RechargeActivity2;
import com.bridarex.web.WebTitleActivity;
import com.calvorix.events.EventTracker;
import com.elraro.entity.BabyInfo;
import com.elraro.entity.FamilyInfo;
import com.elraro.entity.FamilyService;
import com.elraro.entity.IntegralTaskInfo;
import com.elraro.entity.ret.RetFamilyInfo;
import com.elraro.entity.ret.RetIntegralTaskInfo;
import com.elraro.entity.ret.RetMessage;
import com.elraro.entity.ret.RetQinutoken;
import com.elraro.util.Const;
import com.elraro.util.DensityUtil;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.LabelManager;
import com.elraro.util.LogUtil;
import com.elraro.util.PhoneUtil;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.QiniuUpload;
import com.elraro.util.ToastUtil;
import com.elraro.util.UriPathUtil;
import com.ui.base.util.PopupWindowUtil;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.widget.mypicker.PickerDialogHelper;
import com.widget.mypicker.TimePicker;
import com.widget.nestrefreshableview.NestRefreshableHelper;
import com.widget.nestrefreshableview.NestRefreshableView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements the refresh helper so NestRefreshableView calls onRefreshing to start a fetch, and
 * OnClickListener for the tappable rows registered in initLayout.
 */
public class MyselfDetailsActivity extends BaseActivity implements OnClickListener, NestRefreshableHelper {

	/**
	 * 更名为（问我的姓名）
	 */
	public static final int REQ_CODE_WDXM = 1001;

	/**
	 * 我是宝宝的(问与宝宝的关系) 
	 */
	public static final int REQ_CODE_WSBBD = REQ_CODE_WDXM + 1;

	/**
	 * 手机号
	 */
	public static final int REQ_CODE_SJH = REQ_CODE_WDXM + 2;

	/**
	 * 宝宝称呼为(问我叫什么) 
	 */
	public static final int REQ_CODE_BBCHW = REQ_CODE_WDXM + 3;

	/**
	 * 修改身份证
	 */
	public static final int REQ_CODE_SFZ = REQ_CODE_WDXM + 4;

	/**
	 * 请输入签到卡号
	 */
	public static final int REQ_CODE_QDKH = REQ_CODE_WDXM + 8;

	/**
	 * Photo request codes start at 1010, just above the last field code REQ_CODE_QDKH (1001 + 8 =
	 * 1009), so onActivityResult can switch on field and photo codes without clashes: camera 1010,
	 * gallery 1011, crop 1012.
	 */
	private static final int REQUEST_CODE_CAMERA = 1010;// 打开相机
	private static final int REQUEST_CODE_GALLERY = REQUEST_CODE_CAMERA + 1;// 打开相册
	private static final int REQUEST_CODE_CUT = REQUEST_CODE_CAMERA + 2;// 裁剪

	// 刷新完成
	private static final int REFRESH_COMPLETE = 5003;
	// 上传头像
	private static final int UPLOAD_HEAD = REFRESH_COMPLETE - 2;
	// 修改头像地址
	private static final int MODIFY_HEAD_URL = REFRESH_COMPLETE - 1;

	private boolean toDoTaskFlag;
	private String taskType;

	/**
	 * Result of the automatic re-login in initAfterLogin: 0 until it runs, 1 on success, -1 on
	 * failure. UPLOAD_HEAD keeps retrying while this is not -1.
	 */
	private int nAutoLoginRet = 0;
	private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();

	/**
	 * Pull-to-refresh container; it calls back onInitRefreshHeaderView, onInitRefreshHeight and
	 * onRefreshing on this activity.
	 */
	private NestRefreshableView mRefreshableView;// 下拉刷新

	/**
	 * Read from the IsGraduated preference; when true, initLayout does not reveal the sign-in card
	 * row and the service section is hidden.
	 */
	private boolean mIsGraduate = false;
	private TextView tv_bbchw;// 宝宝称呼为

	private TextView tv_wdxm;

	private TextView tv_wsbbd;

	private TextView tv_sjh; // 手机号码

	private TextView tv_bir; // 生日

	private TextView tv_papers; // 证件号码

	private TextView tv_qdkh;// 签到卡号

	private TextView tv_experience;//经验值

	private TextView tv_level;//等级

	/**
	 * Cropped avatar image, set when the crop result arrives; it is read again when the upload is
	 * retried with a fresh token and when the photo-URL update succeeds.
	 */
	private Bitmap mBitmap = null;

	/**
	 * File Uri the crop activity writes to; set by startPhotoZoom before the crop is launched, and
	 * checked for null when the crop result comes back.
	 */
	private Uri mImageUri;// 照片裁剪后保存在sdcard Uri

	/**
	 * Member being shown; starts from the FamilyInfo extra and is replaced by each successful
	 * fetch. Edits are applied to it locally, and onStop copies it into the application's family
	 * list.
	 */
	private FamilyInfo mFamilyInfo = null;

	/**
	 * Baby the member belongs to, from the BabyInfo extra; its id is sent with sign-in card edits
	 * and keys the one-time card guide.
	 */
	private BabyInfo BabyInfo = null;

	/**
	 * Member id from the ParentsId extra; refreshes, both the first one and those from the
	 * broadcast, only run when it is non-empty.
	 */
	private String mStrMyId;

	/**
	 * Shared by all dialogs on this screen. Each show method returns early while it is showing, so
	 * at most one is open, and the click listeners dismiss whatever it currently holds.
	 */
	private Dialog mDialog;// 对话框

	/**
	 * Server client for this screen; its replies arrive in onResponse because this activity is set
	 * as its listener.
	 */
	private HttpRequestServer mHttpRequest;

	/**标识是否展示过信息*/
	private boolean mBoolShowInfo = false;

	@Override
	protected void initLayout() {
		EventTracker.trackEvent("02_10_01_intoFamilyData");

		setContentView(R.layout.activity_myself_details);

		mFamilyInfo = (FamilyInfo) getIntent().getSerializableExtra("FamilyInfo");
		mIsGraduate = new PreferenceHelper(MyselfDetailsActivity.this).getBoolean("IsGraduated");

		BabyInfo = (BabyInfo) getIntent().getSerializableExtra("BabyInfo");
		toDoTaskFlag = getIntent().getBooleanExtra("toDoTaskFlag", false);
		if (toDoTaskFlag) {
			taskType = getIntent().getStringExtra("taskType");
		}
		findViewById(R.id.iv_back).setOnClickListener(this);
		((TextView)findViewById(R.id.topbarTv)).setText(R.string.myselfdetails_title);

		((ImageView)findViewById(R.id.iv_right)).setImageResource(R.drawable.selector_btn_more);
		// The more button stays invisible until the first completed refresh with a member reveals
		// it, together with family_info.
		findViewById(R.id.iv_right).setVisibility(View.INVISIBLE);
		findViewById(R.id.iv_right).setOnClickListener(this);

		findViewById(R.id.rl_bbchw).setOnClickListener(this);

		findViewById(R.id.llayout_wdxm).setOnClickListener(this);

		findViewById(R.id.tv_sjh).setOnClickListener(this);

		findViewById(R.id.llayout_wsbbd).setOnClickListener(this);

		findViewById(R.id.rl_birth).setOnClickListener(this);
		findViewById(R.id.rl_papers).setOnClickListener(this);

		findViewById(R.id.llayout_qdkh).setOnClickListener(this);

		findViewById(R.id.llayout_experience).setOnClickListener(this);

		findViewById(R.id.llayout_level).setOnClickListener(this);

		// The sign-in card row and its two divider lines are made visible only when feature
		// jz013000 is on and the member is not graduated; otherwise they keep the layout's
		// visibility.
		if (KBBApplication.getInstance().isOpenFun("jz013000")&&!mIsGraduate) {
			findViewById(R.id.llayout_qdkh).setVisibility(View.VISIBLE);
			findViewById(R.id.view_qdkh_dowm).setVisibility(View.VISIBLE);
			findViewById(R.id.view_qdkh_up).setVisibility(View.VISIBLE);
		}

		// With feature jz017000 off, the card row cannot be tapped and its arrow is hidden;
		// initFamilyinfo later sets both again from the member's isChangecardno flag.
		if(!KBBApplication.getInstance().isOpenFun("jz017000")){//签到卡号
			findViewById(R.id.llayout_qdkh).setEnabled(false);
			findViewById(R.id.iv_qdkh_arr).setVisibility(View.INVISIBLE);
		}

		//修改头像
		findViewById(R.id.riv_header).setOnClickListener(this);

		tv_bbchw = (TextView) findViewById(R.id.tv_bbchw);

		tv_wdxm = (TextView) findViewById(R.id.tv_wdxm);

		tv_wsbbd = (TextView) findViewById(R.id.tv_wsbbd);

		tv_sjh = (TextView) findViewById(R.id.tv_sjh);

		tv_bir = (TextView) findViewById(R.id.tv_birth);

		tv_papers = (TextView) findViewById(R.id.tv_papers);

		tv_qdkh = (TextView) findViewById(R.id.tv_qdkh);

		tv_experience = (TextView) findViewById(R.id.tv_experience);

		tv_level = (TextView) findViewById(R.id.tv_level);

		((TextView)findViewById(R.id.tv_wsbbd_text)).setText(LabelManager.getInstance().getLabel("LB-0002"));
		((TextView)findViewById(R.id.tv_bbchw_text)).setText(LabelManager.getInstance().getLabel("LB-0004"));

		//初始化下拉刷新
		mRefreshableView = (NestRefreshableView) findViewById(R.id.refresh_root);
		mRefreshableView.setRefreshableHelper(this);

		mStrMyId = getIntent().getStringExtra("ParentsId");
		// Created before onRefresh below, since onRefreshing sends its request through
		// mHttpRequest.
		mHttpRequest = new HttpRequestServer();
		mHttpRequest.setResponseListener(this);
		//默认刷新
		if(!TextUtils.isEmpty(mStrMyId)){
			// Starts the first fetch. With an empty ParentsId no request is made, so nothing here
			// leads to initFamilyinfo.
			mRefreshableView.onRefresh();
		}
		//初始化广播
		registerReceiver(receiver, new IntentFilter("com.bridarex.family.detail.update"));
	}

	/**
	 * 签到卡自定义弹框
	 */
	private void showDlgGuideBindSignCard() {
		// Skips when another dialog is open, since mDialog is shared.
		if (mDialog!=null && mDialog.isShowing()){
			return;
		}

		View view = getLayoutInflater().inflate(R.layout.dlg_guide_bind_sign_card, null);

		android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Every button dismisses first; only btn_bind goes further, so btn_nobind and
					// btn_close just close the dialog.
					mDialog.dismiss();
					//以下为点击事件的区域
					switch (v.getId()) {
						case R.id.btn_bind: {
							KBBApplication.getInstance().setIsRecordStart(false);
							// Opens the card editor with the same extras as the card row in
							// onClick, so the answer lands in the REQ_CODE_QDKH branch of
							// onActivityResult.
							Intent intent = new Intent(MyselfDetailsActivity.this, CardInfoEditActivity.class);
							intent.putExtra("cardno", mFamilyInfo.getEquipmentcardno());
							intent.putExtra("schoolId", getIntent().getStringExtra("schoolId"));
							intent.putExtra("babyId", BabyInfo.getBabyid());
							intent.putExtra("req_code", MyselfDetailsActivity.REQ_CODE_QDKH);
							MyselfDetailsActivity.this.startActivityForResult(intent, MyselfDetailsActivity.REQ_CODE_QDKH);
							break;
						}
						default:
							break;
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		};

		//添加点击事件
		view.findViewById(R.id.btn_bind).setOnClickListener(listener);
		view.findViewById(R.id.btn_nobind).setOnClickListener(listener);
		view.findViewById(R.id.btn_close).setOnClickListener(listener);

		//创建对话框
		mDialog = new Dialog(MyselfDetailsActivity.this, R.style.Theme_dialog);
		mDialog.setContentView(view);

		//设置对话框布局
		WindowManager.LayoutParams dlgParams = mDialog.getWindow().getAttributes();
		dlgParams.gravity = Gravity.CENTER_VERTICAL;
		// Width is four fifths of the screen width; for example, 1080 px gives 864 px.
		dlgParams.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 4.0 / 5.0);
		mDialog.getWindow().setAttributes(dlgParams);

		//设置动画
		mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);

		// Neither outside taps nor Back close it; only its buttons do.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(false);
		mDialog.show();

		// Records this baby id with the application; initFamilyinfo asks isShowGuideSignCard for
		// the same id before showing the guide.
		KBBApplication.getInstance().setShownGuideSignCard(BabyInfo.getBabyid());
	}

	private void initFamilyinfo() {
		// Copies mFamilyInfo into the views, then redraws avatar, level and services;
		// REFRESH_COMPLETE calls this after each fetch. A null member leaves every view unchanged.
		if (null != mFamilyInfo) {
			boolean open = mFamilyInfo.isVip();
			findViewById(R.id.img_mark_id).setVisibility(open ? View.VISIBLE : View.GONE);

			//宝宝称呼为
			tv_bbchw.setText(mFamilyInfo.getFamilynick());

			// “我的姓名”
			tv_wdxm.setText(mFamilyInfo.getParentname());

			// "我是宝宝的"
			tv_wsbbd.setText(KBBApplication.getInstance().getIdentityName(mFamilyInfo.getFamilyrelation()));

			// "手机号"
			tv_sjh.setText(mFamilyInfo.getPhone());
			((TextView)findViewById(R.id.tv_sjh)).getPaint().setFlags(tv_sjh.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

			// "生日"
			tv_bir.setText(mFamilyInfo.getBirthday());

			// "证件号码"
			tv_papers.setText(mFamilyInfo.getIdcard());

			// The card row is tappable and shows its arrow only when the member may change the
			// card number; this overrides the jz017000 setting applied in initLayout.
			findViewById(R.id.llayout_qdkh).setEnabled(mFamilyInfo.isChangecardno());//签到卡号开关
			findViewById(R.id.iv_qdkh_arr).setVisibility(mFamilyInfo.isChangecardno()?View.VISIBLE:View.GONE);//签到卡号开关

			// "签到卡号"
			if (!TextUtils.isEmpty(mFamilyInfo.getEquipmentcardno())) {
				tv_qdkh.setText(mFamilyInfo.getEquipmentcardno());
				tv_qdkh.setTextColor(getResources().getColor(R.color.family_text_color));
			}

			//初始化头像
			initHeader();

			//初始化等级
			initLevel();

			//初始化服务信息
			addFamilyServiceUI();

			//是否未绑定过签到卡
			if (TextUtils.isEmpty(mFamilyInfo.getEquipmentcardno())
					&& BabyInfo != null
					&& KBBApplication.getInstance().isShowGuideSignCard(BabyInfo.getBabyid())) {
				// The guide appears only when the member has no card, the baby is known and the
				// application's isShowGuideSignCard returns true for this baby.
				showDlgGuideBindSignCard();
			}
		}
	}

	/**展示服务信息*/
	private void addFamilyServiceUI() {
		// Rebuilds the service rows from mFamilyInfo.getServicelist(); removeAllViews runs first,
		// so repeated refreshes do not stack duplicate rows.
		int serCount = mFamilyInfo.getServicelist().size();
		// With no services, or with a graduated member, the section and its line are hidden.
		if (serCount > 0 && !mIsGraduate) {
			LinearLayout ll_fs = findViewById(R.id.ll_family_service);
			ll_fs.removeAllViews();
			findViewById(R.id.ll_fwyxq).setVisibility(View.VISIBLE);
			findViewById(R.id.line_fwyxq).setVisibility(View.VISIBLE);
			View rechargeBtn = findViewById(R.id.recharge);
			//服务充值
			if (KBBApplication.getInstance().isOpenFun("jz011005")) {
				// The recharge button is shown and clickable only while feature jz011005 is on.
				rechargeBtn.setVisibility(View.VISIBLE);
				rechargeBtn.setOnClickListener(this);
			}else {
			    rechargeBtn.setVisibility(View.GONE);
			}

			for (int i = 0; i < serCount; i++) {
				// A 1 dp divider goes before every row but the first, so three services give five
				// children: row, line, row, line, row.
				if (i != 0) {
					View line = new View(MyselfDetailsActivity.this);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(this, 1));
					line.setLayoutParams(params);
					line.setBackgroundColor(getResources().getColor(R.color.divider));
					ll_fs.addView(line);
				}
				View serview = getLayoutInflater().inflate(R.layout.family_service_item, null);
				TextView servicename = (TextView)serview.findViewById(R.id.tv_servicename);
				TextView valid = (TextView)serview.findViewById(R.id.tv_fwyxq);
				TextView status = (TextView)serview.findViewById(R.id.tv_status);
				FamilyService familyService = mFamilyInfo.getServicelist().get(i);
				servicename.setText(familyService.getServicename());
				valid.setText(getString(R.string.familyinfo_yxq) + familyService.getValid());
				// Expirestand 2 shows expired in red, and 1 shows expiring in orange; any other
				// value leaves the item layout's status text unchanged.
				if (familyService.getExpirestand() == 2) {
					status.setTextColor(Color.parseColor("#ff2c2d"));
					status.setText(R.string.expired);
				}else if (familyService.getExpirestand() == 1) {
					status.setTextColor(Color.parseColor("#ff951c"));
					status.setText(R.string.expiring);
				}
				ll_fs.addView(serview);
			}
		}else {
			findViewById(R.id.ll_fwyxq).setVisibility(View.GONE);
			findViewById(R.id.line_fwyxq).setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化头像
	 */
	private void initHeader() {
		RoundedImageView header = (RoundedImageView) findViewById(R.id.riv_header);
		// The avatar URL gets width and height parameters, both equal to Const.avatarSize, so the
		// cache lookup and the load use the same sized URL.
		String photourl = mFamilyInfo.getPhotourl() + "?imageView2/2/w/" + String.valueOf(Const.avatarSize) +
				"/h/" + String.valueOf(Const.avatarSize);
		// The placeholder stays 0 when a cached bitmap exists, so displayImage is passed 0.
		// Otherwise a boy or girl default is picked from the identity name of the member's
		// relation.
		int resId = 0;
		Bitmap avatarBitmap = ImageLoaderUtil.getInstance().loadCachedBitmap(photourl);
		if (avatarBitmap != null) {
			header.setImageBitmap(avatarBitmap);
		} else {
			resId = KBBApplication.getInstance().isMale(KBBApplication.getInstance().getIdentityName(mFamilyInfo.getFamilyrelation()))
					? R.drawable.info_headlogo_boy : R.drawable.info_headlogo_girl;
		}
		ImageLoaderUtil.getInstance().displayImage(header, photourl, resId);
	}

	/**
	 * 初始化等级经验
	 */
	private void initLevel() {
		// Experience becomes text through + "", and the level name only overwrites the view when
		// it is non-empty.
		tv_experience.setText(mFamilyInfo.getExp()+"");
		if (!TextUtils.isEmpty(mFamilyInfo.getLevelname())){
			tv_level.setText(mFamilyInfo.getLevelname());
		}
		// The level badge background must be a GradientDrawable, since it is cast and recolored
		// here.
		GradientDrawable drawable = (GradientDrawable) (tv_level.getBackground());
		if (!TextUtils.isEmpty(mFamilyInfo.getColor())){
			try {
				// The color arrives as three comma-separated components: "255,128,0" gives
				// Color.rgb(255, 128, 0). A short or non-numeric value throws and is only logged,
				// leaving the badge color unchanged.
				String[] strings = mFamilyInfo.getColor().split(",");
				drawable.setColor(Color.rgb(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]), Integer.parseInt(strings[2])));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void initAfterLogin() {
		// Re-login counts as successful only with both a session id and the baby-related data.
		// Success refetches this member; failure sets -1, which stops UPLOAD_HEAD from retrying.
		if(!TextUtils.isEmpty(KBBApplication.getInstance().getSessionId()) && KBBApplication.getInstance().getRetBabyRelated() != null) {
			Log.d("1237", "重新登录成功");
			nAutoLoginRet = 1;
			mHttpRequest.getParentInfo("", mFamilyInfo.getParentid());
		}else {
			nAutoLoginRet = -1;
		}
	}

	@Override
	protected void userTickoff() {

	}

	@Override
	protected void customFinishActivity(Intent intent) {
		// Finishes regardless of the intent passed in.
		finish();
	}

	@Override
	protected void onResume() {
		// Sets the Srelogin preference to true on every resume, before the base class runs its own
		// resume.
		new PreferenceHelper(MyselfDetailsActivity.this).putBoolean("Srelogin", true);
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// Clears the record-start flag on the application before leaving, as the back button and
		// the exit path also do.
		KBBApplication.getInstance().setIsRecordStart(false);
		super.onBackPressed();
	}

	@Override
	protected void onStop() {
		// Writes the edited member back into the application's family list by matching parent id,
		// then broadcasts a flag-2 refresh. Nothing is sent when no member matches, and an
		// exception, such as missing application data, is only logged.
		if ((mFamilyInfo != null) && !TextUtils.isEmpty(mFamilyInfo.getParentid())) {
			try {
				ArrayList<FamilyInfo> lFamily = KBBApplication.getInstance().getRetBabyRelated().getFamilyinfo();
				for (int i = 0; i < lFamily.size(); i++) {
					FamilyInfo family = lFamily.get(i);
					if (mFamilyInfo.getParentid().equals(family.getParentid())) {
						lFamily.set(i, mFamilyInfo);
						// 家庭成员更新
						sendBrocast();
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		try {
			// Wrapped because unregisterReceiver throws IllegalArgumentException for a receiver
			// that is not registered.
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Drops any pending UPLOAD_HEAD, so the 300 ms retry loop does not run on after the
		// activity is gone.
		mHandler.removeMessages(UPLOAD_HEAD);
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			// Clears the record-start flag for every result, matching the launches in onClick that
			// clear it before starting.
			KBBApplication.getInstance().setIsRecordStart(false);
			switch (requestCode) {
				// Each field branch acts only on RESULT_OK. It reads the editor's "result" extra,
				// shows it, hides that field's red tip where there is one, and stores it in
				// mFamilyInfo so onStop can publish it.
				case REQ_CODE_WDXM: { // 我的姓名
					if (resultCode == Activity.RESULT_OK) {
						String content = data.getStringExtra("result");

						TextView textView = (TextView) findViewById(R.id.tv_wdxm);
						findViewById(R.id.img_wdxm_tip).setVisibility(View.GONE);
						textView.setText(content);
						mFamilyInfo.setParentname(content);
					}
					break;
				}
				case REQ_CODE_WSBBD: { // 我是宝宝的
					if (resultCode == Activity.RESULT_OK) {
						String content = data.getStringExtra("result");
						String identityid = data.getStringExtra("identityid");

						TextView textView = (TextView) findViewById(R.id.tv_wsbbd);
						findViewById(R.id.img_wsbbd_tip).setVisibility(View.GONE);
						textView.setText(content);

						// The relation id is stored only when the editor returns one. The avatar
						// is redrawn then, because the default placeholder depends on the
						// relation.
						if (!TextUtils.isEmpty(identityid)) {
							mFamilyInfo.setFamilyrelation(identityid);
							//初始化头像
							initHeader();
						}
					}
					break;
				}
				case REQ_CODE_SJH: { // 手机号
					if (resultCode == Activity.RESULT_OK) {
						String content = data.getStringExtra("result");
						TextView textView = (TextView) findViewById(R.id.tv_sjh);
						textView.setText(content);
						mFamilyInfo.setPhone(content);
					}
					break;
				}

				case REQ_CODE_BBCHW: { // 宝宝称呼为
					if (resultCode == Activity.RESULT_OK) {
						String content = data.getStringExtra("result");
						tv_bbchw.setText(content);
						findViewById(R.id.img_bbchw_tip).setVisibility(View.GONE);
						mFamilyInfo.setFamilynick(content);
					}
					break;
				}

				case REQ_CODE_SFZ: { // 身份证
					if (resultCode == Activity.RESULT_OK) {
						String content = data.getStringExtra("result");
						findViewById(R.id.img_papers_tip).setVisibility(View.GONE);
						tv_papers.setText(content);
						mFamilyInfo.setIdcard(content);
					}
					break;
				}

				case REQ_CODE_QDKH: { // 签到卡号
					if (resultCode == Activity.RESULT_OK) {
						String content = data.getStringExtra("result");
						TextView textView = (TextView) findViewById(R.id.tv_qdkh);
						textView.setText(content);
						textView.setTextColor(getResources().getColor(R.color.family_text_color));
						mFamilyInfo.setEquipmentcardno(content);
					}
					break;
				}

				case REQUEST_CODE_CAMERA: { // 打开相机
					// The camera returns no data. Any result except RESULT_CANCELED goes on to
					// read baby_head.jpg, the file the capture intent in showDlgSetHeader was told
					// to write.
					if (Activity.RESULT_CANCELED == resultCode) {
						return;
					}
					try {
						Uri uri = Uri.fromFile(new File(PhoneUtil.getImageDir(), "baby_head.jpg"));
						startPhotoZoom(uri);
					} catch (Exception e) {
						e.printStackTrace();
						showText(R.string.set_headphoto_failed);
					}
					break;
				}

				case REQUEST_CODE_GALLERY: { // 打开图库
					// The gallery branch checks data alone; a null result intent ends here.
					if (data == null) {
						return;
					}
					// From API 19 on, the content Uri is turned into a file path and then a file
					// Uri before cropping, and an empty path skips cropping. Older versions pass
					// the returned Uri straight to the crop.
					if(Build.VERSION.SDK_INT>=19){
						String path = UriPathUtil.getPathFromUri(this,data.getData());
						if(!TextUtils.isEmpty(path)){
							Uri uri = Uri.fromFile(new File(path));
							if(uri != null){
								startPhotoZoom(uri);
							}
						}
					}else {
						startPhotoZoom(data.getData());
					}
					break;
				}

				case REQUEST_CODE_CUT: { // 裁切
					// Needs both the crop output Uri and RESULT_OK. The bitmap is decoded from
					// that file, and the upload is handed to mHandler as UPLOAD_HEAD only when
					// decoding gave a bitmap.
					if (mImageUri == null || resultCode != Activity.RESULT_OK) {
						return;
					}
					mBitmap = UriPathUtil.getBitmapFromUri(this, mImageUri);

					Log.d("1238", "头像裁剪完毕");
					if(mBitmap != null){
						mHandler.sendEmptyMessage(UPLOAD_HEAD);
					}else {
						Log.d("1238", "头像裁剪取消/失败");
					}
					break;
				}

				default: {

					break;
				}
			}
		}catch (Exception e){
		}
	}

	/** 家庭成员列表刷新 */
	private void sendBrocast() {
		// Broadcasts the family refresh action with flag 2; onStop sends it after writing the
		// member back.
		Intent intent = new Intent("com.bridarex.family.refresh");
		intent.putExtra("flag", 2);
		sendBroadcast(intent);
	}

	private void sendMemberDeletedBroadcast() {
		// Same action with flag 3; sent after the server confirms that this member left the
		// family.
		Intent intent = new Intent("com.bridarex.family.refresh");
		intent.putExtra("flag", 3);
		sendBroadcast(intent);
	}

	private void showText(int id) {
		ToastUtil.showToast(MyselfDetailsActivity.this, id);
	}

	/**
	 * 裁剪图片
	 *
	 */
	public void startPhotoZoom(Uri uri) {
		// The output file is set first, because the REQUEST_CODE_CUT result reads mImageUri to
		// find the image.
		mImageUri = Uri.fromFile(new File(PhoneUtil.getImageDir(), "head_cut_temp.jpg"));
		// 裁剪意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");// 发送裁剪信号
		intent.putExtra("aspectX", 1);// X方向上的比例
		intent.putExtra("aspectY", 1);// Y方向上的比例
		intent.putExtra("outputX", 500);// 裁剪区的宽
		intent.putExtra("outputY", 500);// 裁剪区的高
		intent.putExtra("output", mImageUri);// 输出文件路径
		intent.putExtra("return-data", false);
		intent.putExtra("scale", true);// 取消黑边
		intent.putExtra("scaleUpIfNeeded", true);// 去黑边

		startActivityForResult(intent, REQUEST_CODE_CUT);
	}

	/**
	 * Main-thread steps for the avatar and refresh: UPLOAD_HEAD (5001) uploads mBitmap,
	 * MODIFY_HEAD_URL (5002) sends the new URL to the server, and REFRESH_COMPLETE (5003) ends a
	 * pull-to-refresh and redraws the member. Exceptions in any step are only logged.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			try {
				switch (msg.what) {
	
					case UPLOAD_HEAD: {
						// Drops queued copies, so one message leads to one upload attempt.
						mHandler.removeMessages(UPLOAD_HEAD);
						// The bucket URL and the token come from the application's basics info; if
						// either is empty, the upload fails at once with a toast.
						if(KBBApplication.getInstance().getRetBasicsInfo() != null){
							String bucketName = KBBApplication.getInstance().getRetBasicsInfo().getDownurl();
							String uptoken = KBBApplication.getInstance().getRetBasicsInfo().getUploadtoken();
							Log.d("1238", "bucketName="+bucketName);
							if(TextUtils.isEmpty(bucketName) || TextUtils.isEmpty(uptoken)){
								showText(R.string.home_upload_fail);
							}else {
								mPopupWindowUtil.showLoading(MyselfDetailsActivity.this);
								QiniuUpload qiniuUpload = new QiniuUpload(MyselfDetailsActivity.this, bucketName);
								qiniuUpload.setListener(mQiniuListener);
								qiniuUpload.uploadBytes(PhoneUtil.bitmapToBytes(mBitmap), uptoken);
							}
						}else {
							// Without basics info, the step is retried every 300 ms. It keeps
							// waiting while nAutoLoginRet is 0 or 1 and stops with a toast once
							// initAfterLogin sets -1.
							if(nAutoLoginRet != -1){
								mHandler.sendEmptyMessageDelayed(UPLOAD_HEAD, 300);
							}else if(nAutoLoginRet == -1) {
								showText(R.string.home_upload_fail);
							}
						}
	
						break;
					}
					case MODIFY_HEAD_URL: {
						// Sends the uploaded URL held in mPicUrl. The reply in onResponse updates
						// the photo URL and the header image on success.
						mHttpRequest.modifyParentPhoto("",
								mFamilyInfo.getParentid(),
								mPicUrl);
						break;
					}
					case REFRESH_COMPLETE: {
						// Removing queued copies first collapses the two REFRESH_COMPLETE messages
						// that onResponse can send for one fetch.
						this.removeMessages(REFRESH_COMPLETE);
						// 刷新过快时延迟结束
						long now = System.currentTimeMillis();
						// A refresh that ends within 500 ms is held back by reposting with a delay
						// equal to the time elapsed so far. Started 200 ms ago, it waits 200 ms,
						// sees 400 ms and waits 400 ms more, then sees 800 ms and finishes.
						if((now - mLongRefreshTime) < 500) {
							this.sendEmptyMessageDelayed(REFRESH_COMPLETE, (now - mLongRefreshTime));
						}else {
							// The first completion with a member reveals the info panel and the
							// more button; mBoolShowInfo keeps this to once.
							if (!mBoolShowInfo && mFamilyInfo != null){
								findViewById(R.id.family_info).setVisibility(View.VISIBLE);
								findViewById(R.id.iv_right).setVisibility(View.VISIBLE);
								mBoolShowInfo = true;
							}
							mRefreshableView.onCompleteRefresh();
							// Fields are redrawn on every completion, whether or not the fetch
							// succeeded, from whatever mFamilyInfo now holds.
							initFamilyinfo();
						}
						break;
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	};

	//成员更新广播
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Refreshes on the detail-update action only when no refresh is running and a member
			// id exists, so repeated broadcasts do not start parallel fetches.
			if (intent.getAction().equals("com.bridarex.family.detail.update")){
				Log.d("home", "com.bridarex.family.detail.update");
				if (!mRefreshableView.isRefresh()&&!TextUtils.isEmpty(mStrMyId)){
					mRefreshableView.onRefresh();
					Log.d("3216", "个人详情刷新广播");
				}
			}
		}
	};

	/**
	 * Upload callbacks. Success is handed to mHandler as MODIFY_HEAD_URL, so the server call
	 * starts from the handler thread.
	 */
	private QiniuUpload.QiniuUploadListener mQiniuListener = new QiniuUpload.QiniuUploadListener() {

		@Override
		public void onSuccess(String url) {
			Log.d("1238", "图片上传成功url=" + url);
			// The URL is passed on only while the application has a session id.
			if(!TextUtils.isEmpty(KBBApplication.getInstance().getSessionId())){
				mPicUrl = url;
				mHandler.sendEmptyMessage(MODIFY_HEAD_URL);
			}
		}

		@Override
		public void onProcess(double progress) {
		}

		@Override
		public void onCancelled() {

		}

		@Override
		public void onFailure(int code) {
			try {
				Log.d("1238", "code=" + code);
				// A 401 requests a fresh upload token, and the token reply in onResponse retries
				// the upload. Any other code closes the loading indicator and shows a toast on the
				// UI thread.
				if (401 == code) {// 重新获取上传凭证
					mHttpRequest.requestQiniuToken();
				} else {// 其他
					mPopupWindowUtil.dismissLoading();
					MyselfDetailsActivity.this.runOnUiThread(new Runnable() {
						@SuppressWarnings("deprecation")
						@Override
						public void run() {
							showText(R.string.home_upload_fail);
						}

					});
				}

			} catch (Exception e) {
			}
		}
	};

	/**
	 * Birthday picked in the dialog; it is kept until the server confirms, so the view and
	 * mFamilyInfo change only on success.
	 */
	private String mNewBirthday;
	/**
	 * URL returned by the upload; MODIFY_HEAD_URL reads it, and it becomes the member's photo URL
	 * when that update succeeds.
	 */
	private String mPicUrl;
	/**
	 * Start time of the current refresh; set in onRefreshing and used for the 500 ms minimum in
	 * REFRESH_COMPLETE.
	 */
	private long mLongRefreshTime;

	/**
	 * Full-width bottom sheet with album, camera and cancel. Each button dismisses first, and
	 * cancel does nothing else.
	 */
	private void showDlgSetHeader(){
		if(mDialog != null && mDialog.isShowing()) {
			return;
		}

		View view = getLayoutInflater().inflate(R.layout.dlg_setheader, null);
		
		android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				// 以下为点击事件的区域
				switch (v.getId()) {

				case R.id.btn_album: {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			        intent.addCategory(Intent.CATEGORY_OPENABLE);
			        intent.setType("image/*");
			        intent.putExtra("return-data", true);
			        startActivityForResult(intent, REQUEST_CODE_GALLERY);
	
					break;
				}
	
				case R.id.btn_camera: {
					// The camera starts only when an SD card exists. It is told to write
					// baby_head.jpg in the image folder, which the REQUEST_CODE_CAMERA branch
					// reads back.
					if (PhoneUtil.hasSdcard()) {
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PhoneUtil.getImageDir(), "baby_head.jpg")));
						startActivityForResult(intent, REQUEST_CODE_CAMERA);
					} else {
						showText(R.string.home_without_sdcard);
					}
	
					break;
				}

				}
			}
		};
		
		// 添加点击事件
		view.findViewById(R.id.btn_album).setOnClickListener(listener);
		view.findViewById(R.id.btn_camera).setOnClickListener(listener);
		
		view.findViewById(R.id.btn_cancel).setOnClickListener(listener);

		// 创建对话框
		mDialog = new Dialog(MyselfDetailsActivity.this, R.style.Theme_dialog);
		mDialog.setContentView(view);

		// 设置对话框布局
		WindowManager.LayoutParams dlgParams = mDialog.getWindow().getAttributes();
		dlgParams.gravity = Gravity.BOTTOM;
		dlgParams.width = getWindowManager().getDefaultDisplay().getWidth();
		mDialog.getWindow().setAttributes(dlgParams);
	
		// 设置动画
		mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
	
		mDialog.show();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		try {
			// One InfoEditActivity intent is built up front for the text rows. Each row puts its
			// current text as "content" and its REQ_CODE as "req_code", and uses that same code
			// for startActivityForResult, so onActivityResult can route the answer.
			Intent intent = new Intent(MyselfDetailsActivity.this, InfoEditActivity.class);
			switch (v.getId()) {
				case R.id.riv_header:
					showDlgSetHeader();
					break;

				case R.id.iv_back: {
					KBBApplication.getInstance().setIsRecordStart(false);
					finish();
					break;
				}

				case R.id.llayout_sjh: {

					intent.putExtra("content", ((TextView) findViewById(R.id.tv_sjh)).getText().toString());
					intent.putExtra("req_code", REQ_CODE_SJH);// 手机号码
					KBBApplication.getInstance().setIsRecordStart(false);

					startActivityForResult(intent, REQ_CODE_SJH);

					break;
				}
				case R.id.llayout_level: {
					if (KBBApplication.getInstance().getRetBasicsInfo() != null)
						WebTitleActivity.startWebViewAct(MyselfDetailsActivity.this,
								KBBApplication.getInstance().getRetBasicsInfo().getUrlLevelInfo(),
								getString(R.string.level_info));
					break;
				}
				case R.id.tv_sjh: {
					// Tapping the phone number opens the dialer with it, if there is one.
					if(!TextUtils.isEmpty(mFamilyInfo.getPhone())) {
						Intent itx = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mFamilyInfo.getPhone()));
						itx.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(itx);
					}
					break;
				}

				case R.id.iv_right: {
					showDlgExit();
					break;
				}

				case R.id.rl_birth: {
					showDlgSelectTime();
					break;
				}

				case R.id.llayout_qdkh: {
					// Card editing happens only when the member may change the card; the intent is
					// replaced with one for CardInfoEditActivity.
					if (mFamilyInfo.isChangecardno()) {
						intent = new Intent(MyselfDetailsActivity.this, CardInfoEditActivity.class);
						intent.putExtra("cardno", mFamilyInfo.getEquipmentcardno());
						intent.putExtra("schoolId", getIntent().getStringExtra("schoolId"));
						intent.putExtra("babyId", BabyInfo.getBabyid());
						intent.putExtra("req_code", REQ_CODE_QDKH);
						KBBApplication.getInstance().setIsRecordStart(false);

						startActivityForResult(intent, REQ_CODE_QDKH);
					}
					break;
				}

				case R.id.recharge: {
					// With jz011005 on, the tap tracks an event and opens recharge for the
					// BabyInfo extra. Otherwise it shows the notice for the first service that is
					// expiring (1) or expired (2), and nothing if there is none.
					if (KBBApplication.getInstance().isOpenFun("jz011005")) {
						EventTracker.trackEvent("02_10_03_intoBuy");
						RechargeActivity2.start(MyselfDetailsActivity.this, (BabyInfo) getIntent().getSerializableExtra("BabyInfo"));
					}else {
						for (FamilyService familyService : mFamilyInfo.getServicelist()) {
							if(1 == familyService.getExpirestand()
									||  2 == familyService.getExpirestand()){
								showDlgExpirestand(familyService);
								break;
							}
						}
					}
					break;
				}

				case R.id.llayout_wdxm: { // 我的姓名
	
					intent.putExtra("content", ((TextView) findViewById(R.id.tv_wdxm)).getText().toString());
					intent.putExtra("req_code", REQ_CODE_WDXM);// 我的姓名
	
					KBBApplication.getInstance().setIsRecordStart(false);
					startActivityForResult(intent, REQ_CODE_WDXM);

					break;
				}

				case R.id.llayout_wsbbd: {// 我与宝宝的关系
	
					intent.putExtra("content", ((TextView) findViewById(R.id.tv_wsbbd)).getText().toString());
					intent.putExtra("req_code", REQ_CODE_WSBBD);// 我与宝宝的关系
	
					KBBApplication.getInstance().setIsRecordStart(false);
					startActivityForResult(intent, REQ_CODE_WSBBD);

					break;
				}

				case R.id.rl_bbchw: { // 宝宝称呼为
	
					intent.putExtra("content", ((TextView) findViewById(R.id.tv_bbchw)).getText().toString());
					intent.putExtra("req_code", REQ_CODE_BBCHW);// 宝宝称呼为
	
					KBBApplication.getInstance().setIsRecordStart(false);
					startActivityForResult(intent, REQ_CODE_BBCHW);

					break;
				}

				case R.id.rl_papers: { // 证件号码
	
					intent.putExtra("content", tv_papers.getText().toString());
					intent.putExtra("req_code", REQ_CODE_SFZ);// 证件号码
	
					KBBApplication.getInstance().setIsRecordStart(false);
					startActivityForResult(intent, REQ_CODE_SFZ);

					break;
				}

				default:
					break;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void showDlgSelectTime() {
		try {
			// Returns early while another dialog uses mDialog.
			if (mDialog!=null && mDialog.isShowing()) return;
			Calendar calendar =  Calendar.getInstance();
			View outerView = LayoutInflater.from(this).inflate(R.layout.timepicker_baby, null);
			PickerDialogHelper pickerDialogHelper = new PickerDialogHelper(this);
			// The picker gets the current year minus 150 with 1, 1 and the current year with 12,
			// 31 as its bounds.
			final TimePicker timePicker = new TimePicker(this, outerView, calendar.get(Calendar.YEAR) - 150, 1, 1,
					calendar.get(Calendar.YEAR), 12, 31);
			timePicker.config = pickerDialogHelper.getConfig();
			//设置默认选中年月日
			timePicker.setDate(calendar.get(Calendar.YEAR)-10, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));

			// Default selection is today's month and day ten years back; Calendar months start at
			// 0, hence the +1. An existing yyyy-MM-dd birthday replaces it when its year is not
			// after the current year, and a parse failure keeps the default.
			try {
				if (!TextUtils.isEmpty(mFamilyInfo.getBirthday())){
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					format.parse(mFamilyInfo.getBirthday());
					// After parse, the formatter's own calendar holds the parsed date, so the year
					// can be read from it without keeping the returned Date.
					Calendar calendarBirth = format.getCalendar();
					if (calendarBirth.get(Calendar.YEAR) <= calendar.get(Calendar.YEAR))
						timePicker.setDate(mFamilyInfo.getBirthday());
				}
			} catch (Exception e) {
			}

			OnClickListener listener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v.getId() == R.id.submit) {
						// An invalid date keeps the dialog open with a toast. A valid date goes to
						// the server only when it differs from the stored birthday, and the dialog
						// closes either way.
						if (timePicker.isDateValid()){
							mNewBirthday = timePicker.getSelectedDate();
							if (!mNewBirthday.equals(mFamilyInfo.getBirthday())){
								mPopupWindowUtil.showLoading(MyselfDetailsActivity.this);
								mHttpRequest.modifyParentBirthday("", mFamilyInfo.getParentid(), mNewBirthday);
							}

							mDialog.dismiss();
						}else {
							ToastUtil.showToast(MyselfDetailsActivity.this, R.string.select_error_beyond);
						}
					}else {
						mDialog.dismiss();
					}
				}
			};

			// 添加点击事件
			outerView.findViewById(R.id.cancel).setOnClickListener(listener);
			outerView.findViewById(R.id.submit).setOnClickListener(listener);

			// 创建对话框
			mDialog = new Dialog(this, R.style.Theme_dialog);
			mDialog.setContentView(outerView);

			// 设置对话框布局
			WindowManager.LayoutParams dlgParams = mDialog.getWindow().getAttributes();
			dlgParams.gravity = Gravity.BOTTOM;
			// Width comes from the picker helper, not from the screen width.
			dlgParams.width = pickerDialogHelper.getDialogWidth();
			mDialog.getWindow().setAttributes(dlgParams);

			// 设置动画
			mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);

			mDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Bottom sheet that reuses the delete layout with its button relabeled as exit. Choosing it
	 * dismisses this sheet before opening the confirm dialog, which would otherwise return early
	 * because mDialog would still be showing.
	 */
	private void showDlgExit() {
		if(mDialog != null && mDialog.isShowing()) {
			return;
		}

		View view = getLayoutInflater().inflate(R.layout.dlg_delete_parents, null);

		android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					mDialog.dismiss();
					// 以下为点击事件的区域
					switch (v.getId()) {
						case R.id.btn_delete: {
							showDlgDeleteFamily();
	
							break;
						}
	
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		};
		
		// 添加点击事件
		((Button)view.findViewById(R.id.btn_delete)).setText(R.string.myselfdetails_exit);
		view.findViewById(R.id.btn_delete).setOnClickListener(listener);
		view.findViewById(R.id.btn_cancel).setOnClickListener(listener);

		// 创建对话框
		mDialog = new Dialog(MyselfDetailsActivity.this, R.style.Theme_dialog);
		mDialog.setContentView(view);

		// 设置对话框布局
		WindowManager.LayoutParams dlgParams = mDialog.getWindow().getAttributes();
		dlgParams.gravity = Gravity.BOTTOM;
		dlgParams.width = getWindowManager().getDefaultDisplay().getWidth();
		mDialog.getWindow().setAttributes(dlgParams);

		// 设置动画
		mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);

		mDialog.show();
	}
	
	/** 删除家庭成员对话框 */
	protected void showDlgDeleteFamily() {
		try {
			// Confirm dialog for leaving the family, 90% of the screen width; for example, 1080 px
			// gives 972 px.
			if (mDialog != null && mDialog.isShowing()) {
	            LogUtil.warn("6321", "meil");
				return;
			}
	
			View view = getLayoutInflater().inflate(R.layout.dlg_single, null);
			TextView top = (TextView) view.findViewById(R.id.top);
			TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
			TextView bt_no = (TextView) view.findViewById(R.id.tv_left);
			TextView bt_yes = (TextView) view.findViewById(R.id.tv_right);
	
			android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					try {
						// 以下为点击事件的区域
						switch (v.getId()) {
							// The left button, labeled with myselfdetails_exit_ok, sends the exit
							// request; the right one only closes. Both dismiss after the switch.
							case R.id.tv_left: {
								mPopupWindowUtil.showLoading(MyselfDetailsActivity.this);
								mHttpRequest.exitFamily("", mFamilyInfo.getParentid());
								break;
							}
	
						}
						mDialog.dismiss();
					}catch (Exception e){}
				}
			};
	
			top.setBackgroundResource(R.drawable.pic);
			tv_tips.setText(R.string.myselfdetails_sure_exit);
			bt_no.setText(R.string.myselfdetails_exit_ok);
			bt_yes.setText(R.string.myselfdetails_exit_no);
	
			// 添加点击事件
			view.findViewById(R.id.tv_left).setOnClickListener(listener);
			view.findViewById(R.id.tv_right).setOnClickListener(listener);
	
			// 创建对话框
			mDialog = new Dialog(MyselfDetailsActivity.this, R.style.Theme_dialog);
			mDialog.setContentView(view);

			// 设置动画
			mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
	
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			mDialog.getWindow().setLayout((int) (metrics.widthPixels * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
			mDialog.show();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void showDlgExpirestand(FamilyService familyService) {
		// Notice for an expiring (1) or expired (2) service, with a button that dials the school.
		if(mDialog != null && mDialog.isShowing()) {
			return;
		}

		View view = getLayoutInflater().inflate(R.layout.dlg_expirestand, null);

		TextView textView = view.findViewById(R.id.tv_content);
		if (1 == familyService.getExpirestand()) {
			// For an expiring service, valid is parsed as yyyy-MM-dd and reformatted as
			// yyyy年MM月dd日 into the %s slot of the message. An unparsable value is only logged, and
			// the text is left as the layout has it.
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date = sdf1.parse(familyService.getValid());
				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
				String validTime = sdf2.format(date);
				textView.setText(getString(R.string.familydetails_notice_dlg_content1).replace("%s",validTime));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if (2 == familyService.getExpirestand()) {
			textView.setText(R.string.familydetails_notice_dlg_content2);
		}

		view.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});

		view.findViewById(R.id.btn_lxyry).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				try {
					// The school phone comes from application data. An empty number, or any
					// exception such as missing school info, shows the tips toast instead of
					// dialing.
					String phone = PhoneUtil.formatPhoneNumber(KBBApplication.getInstance().getRetBabyRelated().getSchoolinfo().getSchooltel());
					if(!TextUtils.isEmpty(phone)) {
						Intent itx = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
						startActivity(itx);
					}else {
						ToastUtil.showToast(MyselfDetailsActivity.this, R.string.familydetails_notice_dlg_tips);
					}
				} catch (Exception e) {
					e.printStackTrace();
                    ToastUtil.showToast(MyselfDetailsActivity.this, R.string.familydetails_notice_dlg_tips);
				}
			}
		});

		// 创建对话框
		mDialog = new Dialog(this, R.style.Theme_dialog);
		mDialog.setContentView(view);

		// 设置动画
		mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		mDialog.getWindow().setLayout((int) (metrics.widthPixels * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
		mDialog.show();
	}

	@Override
	public void onResponse(final int functionId, final String returnCode, final Object data) {
		// Replies are handled on the UI thread and routed by functionId. Data is read only when
		// returnCode is -30000 and applied only when the body's returncode is 10000.
		// super.onResponse runs on the calling thread right after posting, so it may run before
		// the branch does.
		MyselfDetailsActivity.this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					// The 1170 branch applies mNewBirthday on success: it shows and stores it,
					// hides its tip, and calls showIntegralToast when returntype is 1.
					if (1170 == functionId) {

						mPopupWindowUtil.dismissLoading();
						if ("-30000".equals(returnCode)) {

							RetIntegralTaskInfo retInt = (RetIntegralTaskInfo) data;
							if ("10000".equals(retInt.getReturncode())) {
								tv_bir.setText(mNewBirthday);

								findViewById(R.id.img_birth_tip).setVisibility(View.GONE);
								mFamilyInfo.setBirthday(mNewBirthday);

								if (retInt.getIntegralTaskInfo().getReturntype() == 1) {
									showIntegralToast(retInt.getIntegralTaskInfo());
								}
							} else {
								ToastUtil.showToast(MyselfDetailsActivity.this, retInt.getMessage());
							}
						}

					}else if (1013 == functionId) {
						if ("-30000".equals(returnCode)) {

							RetQinutoken ret = (RetQinutoken)data;
							if("10000".equals(ret.getReturncode())) {

								//先判断是否重复提交
								if(!KBBApplication.getInstance().getRetBasicsInfo().getUploadtoken().equals(ret.getUploadtoken())){
									KBBApplication.getInstance().getRetBasicsInfo().setUploadtoken(ret.getUploadtoken());
									// This retry uses the reply's qiniurule as the bucket, not the
									// basics download URL used by the first attempt.
									QiniuUpload qiniuUpload = new QiniuUpload(MyselfDetailsActivity.this, ret.getQiniurule());
									qiniuUpload.setListener(mQiniuListener);
									qiniuUpload.uploadBytes(PhoneUtil.bitmapToBytes(mBitmap), ret.getUploadtoken());
								}else {
									mPopupWindowUtil.dismissLoading();
									showText(R.string.home_upload_fail);
								}
							} else {
								mPopupWindowUtil.dismissLoading();
								ToastUtil.showToast(MyselfDetailsActivity.this, ret.getMessage());
							}
						}else{
							mPopupWindowUtil.dismissLoading();
						}
					
	                // 更新家庭成员个人资料  
	                } else if (1041 == functionId) {
	
						mPopupWindowUtil.dismissLoading();
	                    if ("-30000".equals(returnCode)) {
	                        RetIntegralTaskInfo retIntegralTaskInfo = (RetIntegralTaskInfo) data;
	                        // On success, stores mPicUrl as the photo URL and shows the local
	                        // cropped bitmap at once instead of reloading.
	                        if ("10000".equals(retIntegralTaskInfo.getReturncode())) {// 用户信息修改成功
	                            findViewById(R.id.img_header_tip).setVisibility(View.GONE);
	                            mFamilyInfo.setPhotourl(mPicUrl);
	                            RoundedImageView header = (RoundedImageView) findViewById(R.id.riv_header);
	                            if (mBitmap != null){
	                                header.setImageBitmap(mBitmap);
	                            }
	                            if (retIntegralTaskInfo.getIntegralTaskInfo().getReturntype() == 1) {
	                                showIntegralToast(retIntegralTaskInfo.getIntegralTaskInfo());
	                            }
	                        } else {// 修改用户资料失败
	                            ToastUtil.showToast(MyselfDetailsActivity.this, retIntegralTaskInfo.getMessage());
	                        }
	                    }
	
					} else if (1038 == functionId) {
						// Once the panel has been shown, completion is sent at once. It is sent
						// again below if the view is still refreshing, and REFRESH_COMPLETE
						// removes the queued copy.
						if (mBoolShowInfo){
							mHandler.sendEmptyMessage(REFRESH_COMPLETE);
						}
						mPopupWindowUtil.dismissLoading();
						if ("-30000".equals(returnCode)) {
							RetFamilyInfo retFamilyInfo = (RetFamilyInfo) data;
							if ("10000".equals(retFamilyInfo.getReturncode())) {// 获取成员信息成功
								mFamilyInfo = retFamilyInfo.getUserinfo();
								if (toDoTaskFlag) {
									mHttpRequest.getIntegralTaskInfo("", taskType);
								}
							} else {// 获取成员信息失败
								ToastUtil.showToast(MyselfDetailsActivity.this, retFamilyInfo.getMessage());
							}
						}
						//下拉刷新
						if (mRefreshableView.isRefresh()){
							mHandler.sendEmptyMessage(REFRESH_COMPLETE);
						}

					} else if (1243 == functionId) {
						if ("-30000".equals(returnCode)) {
							RetIntegralTaskInfo retIntegralTaskInfo = (RetIntegralTaskInfo) data;
							if ("10000".equals(retIntegralTaskInfo.getReturncode())) {
								// Returntype 0 marks missing fields with red tips; any other type
								// goes to showIntegralToast.
								if (retIntegralTaskInfo.getIntegralTaskInfo().getReturntype() == 0) {
									setRedPointShowFlag(retIntegralTaskInfo.getIntegralTaskInfo());
									return;
								}
								showIntegralToast(retIntegralTaskInfo.getIntegralTaskInfo());
								return;
							} else {
								ToastUtil.showToast(MyselfDetailsActivity.this, retIntegralTaskInfo.getMessage());
								return;
							}
						}
						return;
	                } else if (1045 == functionId) {
						mPopupWindowUtil.dismissLoading();
	                    if ("-30000".equals(returnCode)) {
	                        RetMessage retMessage = (RetMessage) data;
	                        // After leaving succeeds, the family list gets a flag-3 broadcast and
	                        // this screen closes.
	                        if ("10000".equals(retMessage.getReturncode())) {// 用户信息删除成功
	                            ToastUtil.showToast(MyselfDetailsActivity.this, retMessage.getMessage());
	                            sendMemberDeletedBroadcast(); // 家庭成员列表刷新
	                            KBBApplication.getInstance().setIsRecordStart(false);
	                            MyselfDetailsActivity.this.finish();
	                        } else {// 用户信息删除失败
	                            ToastUtil.showToast(MyselfDetailsActivity.this, retMessage.getMessage());
	                        }
	                    }

	                }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		super.onResponse(functionId, returnCode, data);
	}

	private void setRedPointShowFlag(IntegralTaskInfo integralTaskInfo) {
		// Shows a field's red tip only when that field is empty in mFamilyInfo and requireinfo
		// contains the field's key; for example, an empty birthday with birthday in requireinfo
		// shows img_birth_tip. Tips are never hidden here; the edit results hide them.
		if (TextUtils.isEmpty(mFamilyInfo.getPhotourl()) && integralTaskInfo.getRequireinfo().contains("photourl")) {
			findViewById(R.id.img_header_tip).setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(mFamilyInfo.getParentname()) && integralTaskInfo.getRequireinfo().contains("parentname")) {
			findViewById(R.id.img_wdxm_tip).setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(mFamilyInfo.getFamilyrelation()) && integralTaskInfo.getRequireinfo().contains("familyrelation")) {
			findViewById(R.id.img_wsbbd_tip).setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(mFamilyInfo.getFamilynick()) && integralTaskInfo.getRequireinfo().contains("familynick")) {
			findViewById(R.id.img_bbchw_tip).setVisibility(View.VISIBLE);
		}
		if(TextUtils.isEmpty(mFamilyInfo.getBirthday()) && integralTaskInfo.getRequireinfo().contains("birthday")){
			findViewById(R.id.img_birth_tip).setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(this.mFamilyInfo.getIdcard()) && integralTaskInfo.getRequireinfo().contains("idcard")) {
			findViewById(R.id.img_papers_tip).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View onInitRefreshHeaderView() {
		return LayoutInflater.from(this).inflate(R.layout.nest_refresh_head, null);
	}

	@Override
	public boolean onInitRefreshHeight(int screenHeight) {
		// percent is 0 / 3 = 0, so the normal header height becomes 0, while the refreshing and
		// arrived heights both use the original header height.
		float percent = 0.f / 3;
		mRefreshableView.setRefreshNormalHeight((int) (mRefreshableView.getOriginRefreshHeight() * percent));
		mRefreshableView.setRefreshingHeight(mRefreshableView.getOriginRefreshHeight());
		mRefreshableView.setRefreshArrivedStateHeight(mRefreshableView.getOriginRefreshHeight());
		return false;
	}

	@Override
	public void onRefreshing(View rootView) {
		//负责下拉刷新的视图已经准备完毕，开始刷新后续的数据
		mLongRefreshTime = System.currentTimeMillis();
		mHttpRequest.getParentInfo("", mStrMyId);

	}
}
