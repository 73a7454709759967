/*
 * Runs the baby-profile step of first-time setup, where the user enters or edits true name,
 * nickname, birthday, sex and an avatar photo. The intent's baby and family extras seed the form:
 * babyInfo keeps the values as received and mBabyInfo collects the edits, so change() can compare
 * the two. Saving first uploads a newly cropped avatar through QiniuUpload when there is one, then
 * sends updateBabyInfo. Server replies come back through onResponse, keyed by request id, and a
 * successful update leads to finishByComplete. Every exit goes through finish(), which runs
 * onfinish() to free the bitmap, reset a per-account preference flag and send a broadcast.
 */
package com.bridarex.first;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.elraro.entity.BabyInfo;
import com.elraro.entity.FamilyInfo;
import com.elraro.entity.ret.RetBabyList;
import com.elraro.entity.ret.RetMessage;
import com.elraro.entity.ret.RetQinutoken;
import com.bridarex.utils.statistics.StatisticsId;
import com.elraro.util.Const;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhoneUtil;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.QiniuUpload;
import com.elraro.util.ToastUtil;
import com.elraro.util.UriPathUtil;
import com.bridarex.utils.statistics.StatisticsHelper;
import com.ui.base.util.PopupWindowUtil;
import com.bridarex.widget.mypicker.PickerConfig;
import com.bridarex.widget.mypicker.WheelMainYMD;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("ResourceAsColor")
public class FirstInstallActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request codes that route onActivityResult: camera and gallery results are both sent on to
	 * the crop activity, and the crop result carries the final avatar bitmap.
	 */
	private static final int REQUEST_CODE_CAMERA = 1010;
	private static final int REQUEST_CODE_GALLERY = 1011;
	private static final int REQUEST_CODE_CUT = 1012;

	/**
	 * One dialog slot is shared by the exit, birthday and avatar dialogs; each show method builds
	 * a new dialog only when none is showing, so at most one of them is visible at a time.
	 */
	private Dialog mDialog;
	private TextView birthday, male, female;
	private EditText babyname, babyxiaoname;
	private ImageView babypic;
	private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();
	private HttpRequestServer mHttpRequestServer;
	/**
	 * babyInfo holds the profile as received (or an empty BabyInfo when extras are missing) and is
	 * only read for comparison; mBabyInfo receives the picker, sex and text edits that are sent to
	 * the server.
	 */
	private BabyInfo babyInfo, mBabyInfo = new BabyInfo();
	private FamilyInfo familyInfo;
	/**
	 * Cropped avatar from REQUEST_CODE_CUT; it is recycled before being replaced, when the server
	 * avatar is loaded, on a failed save and in onfinish.
	 */
	private Bitmap mBitmap;
	/**
	 * Set when a crop yields a bitmap, which makes change() report a change and makes xyb() upload
	 * first; cleared when the upload starts and set again if the upload fails with anything other
	 * than 401.
	 */
	private boolean addpic;
	/**
	 * Static handle to the live activity, set in initLayout and cleared in onDestroy.
	 */
	public static FirstInstallActivity instance = null;
	private WheelMainYMD mWheelMain;
	private Calendar calendar;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_first_install);
		instance = this;
		mHttpRequestServer = new HttpRequestServer();
		mHttpRequestServer.setResponseListener(this);
		// Views must be bound before babysex() styles them; sex defaults to 1, so the female
		// button starts highlighted.
		initController();
		mBabyInfo.setBabysex(1);
		babysex(mBabyInfo.getBabysex());

		// initbaby() reads these extras, so it must run after both are loaded.
		babyInfo = (BabyInfo) getIntent().getSerializableExtra("babyInfo");
		familyInfo = (FamilyInfo) getIntent().getSerializableExtra("familyInfo");
		initbaby();

		findViewById(R.id.view_time).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.male).setOnClickListener(this);
		findViewById(R.id.female).setOnClickListener(this);
		findViewById(R.id.student_head).setOnClickListener(this);
		findViewById(R.id.btn_xyb).setOnClickListener(this);

	}

	@Override
	protected void initAfterLogin() {

	}

	@Override
	protected void userTickoff() {

	}

	@Override
	protected void customFinishActivity(Intent intent) {
		// This goes through the overridden finish(), so the onfinish() cleanup still runs.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsHelper.getInstance().pageResume(toString(), KBBApplication.getInstance().getSessionId(),
				KBBApplication.getInstance().getCurBabyId(), StatisticsId.PageId.BaoBaoXinXi);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsHelper.getInstance().pagePause(toString());
	}

	@Override
	protected void onDestroy() {
		instance = null;
		super.onDestroy();
	}

	@Override
	public void finish() {
		// Overriding finish() puts the cleanup on every exit path: cancel, complete and the exit
		// dialog's OK.
		onfinish();
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// Hardware back follows the same change check as the top-bar back icon.
		checkChangeOnBack();
	}

	/** 初始化控件 */
	private void initController() {
		((TextView) findViewById(R.id.topbarTv)).setText(R.string.baby_bbxx);
		babyname = (EditText) findViewById(R.id.student_name);
		babyxiaoname = (EditText) findViewById(R.id.student_xiaoname);
		birthday = (TextView) findViewById(R.id.baby_bir_time);
		male = (TextView) findViewById(R.id.male);
		female = (TextView) findViewById(R.id.female);

		babypic = (ImageView) findViewById(R.id.student_head);
		babypic.setImageResource(R.drawable.icon_photo);
	}

	/** 加载页面信息 */
	private void initbaby() {
		// With either extra missing, the form stays blank and babyInfo becomes an empty object, so
		// change() compares the edits against empty fields.
		if (babyInfo == null || familyInfo == null) {
			babyInfo = new BabyInfo();
			return;
		}
		// Only parent types 1 and 5 get the existing profile prefilled, with the true-name field
		// locked; for other types xyb() reads the true name from the edit text instead.
		if (familyInfo.getParenttype() == 1 || familyInfo.getParenttype() == 5) {
			transform(babyInfo, mBabyInfo);
			babyname.setText(babyInfo.getTruename());
			babyname.setInputType(InputType.TYPE_NULL);
			babyname.setFocusable(false);
			babyname.setFocusableInTouchMode(false);
			babyxiaoname.setText(babyInfo.getNickname());
			birthday.setText(babyInfo.getBirthday());
			babysex(babyInfo.getBabysex());
			initHeader();
		}

	}

	/** 修改宝宝性别 */
	private void babysex(int sex) {
		// sex 0 highlights male (white text, pressed drawable); any other value highlights female.
		// Exceptions here are ignored.
		try {
			if (sex == 0) {
				male.setTextColor(Color.WHITE);
				female.setTextColor(Color.BLACK);
				male.setBackgroundResource(R.drawable.icon_sex_male_p);
				female.setBackgroundResource((R.drawable.icon_sex_female_n));
			} else {
				male.setTextColor(Color.BLACK);
				female.setTextColor(Color.WHITE);
				male.setBackgroundResource(R.drawable.icon_sex_male_n);
				female.setBackgroundResource((R.drawable.icon_sex_female_p));
			}
		} catch (Exception e) {

		}
	}

	/** 点击返回键，检查是否有修改 */
	public void checkChangeOnBack() {
		// The nickname EditText is not bound to mBabyInfo, so it is copied in before change()
		// compares; birthday and sex are already written when picked.
		mBabyInfo.setNickname(babyxiaoname.getText().toString());
		if (change()) {
			showDlgExit();
		} else {
			finishByCancel();
		}
	}

	private void finishByComplete() {
		StatisticsHelper.getInstance().click(KBBApplication.getInstance().getSessionId(),
				KBBApplication.getInstance().getCurBabyId(), StatisticsId.BtnId.BaoBaoXinXi_Next);
		PreferenceHelper mPreferenceHelper = new PreferenceHelper(this);
		String account = mPreferenceHelper.getString("Saccount");
		// The flag key is the stored account string with 6005 appended; for an account "abc" the
		// key is "abc6005". When the flag is set, the contact activity opens and this one stays;
		// otherwise the baby list is requested and this screen finishes.
		if (mPreferenceHelper.getBoolean(account + 6005, false)) {
			KBBApplication.getInstance().setIsRecordStart(false);
			showFirstParentContact();
		} else {
			mHttpRequestServer.requestBabyList();
			finish();
		}
	}

	/** 跳首次介绍联系人页 */
	private void showFirstParentContact() {
		Intent intent = new Intent(this, FirstParentContactActivity.class);
		intent.putExtra("familyInfo", familyInfo);
		startActivity(intent);
	}

	private void finishByCancel() {
		StatisticsHelper.getInstance().click(KBBApplication.getInstance().getSessionId(),
				KBBApplication.getInstance().getCurBabyId(), StatisticsId.BtnId.BaoBaoXinXi_Back);
		finish();
	}

	/** 清理表示 */
	public void onfinish() {
		recycleBitmap();
		KBBApplication.getInstance().setIsRecordStart(false);
		StatisticsHelper.getInstance().pagePause(toString());
		PreferenceHelper mPreferenceHelper = new PreferenceHelper(this);
		String account = mPreferenceHelper.getString("Saccount");
		mPreferenceHelper.putBoolean(account + 6001, false);
		Intent companyIntent = new Intent("bridarex.yd.first.install");
		sendBroadcast(companyIntent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				checkChangeOnBack();
				break;
			case R.id.view_time:
				showDlgSelectTime();
				break;
			case R.id.female:
				// Sex changes only when the tapped button is not already selected, so repeat taps
				// do nothing.
				if (mBabyInfo.getBabysex() == 0) {
					mBabyInfo.setBabysex(1);
					babysex(mBabyInfo.getBabysex());
				}
				break;
			case R.id.male:
				if (mBabyInfo.getBabysex() == 1) {
					mBabyInfo.setBabysex(0);
					babysex(mBabyInfo.getBabysex());
				}
				break;

			case R.id.student_head:
				showDlgSetHeader();
				break;
			case R.id.btn_xyb:
				// Any exception thrown while validating or starting the save shows a save-failed
				// toast, clears the record flag and frees the cropped bitmap.
				try {
					xyb();
				} catch (Exception e) {
					ToastUtil.show(getApplication(), R.string.feedback_btn_save_failed);
					KBBApplication.getInstance().setIsRecordStart(false);
					recycleBitmap();
				}
				break;
			default:
				break;
		}
	}

	/** 离开页面修改提示对话框 */
	private void showDlgExit() {
		try {
			if (mDialog == null || !mDialog.isShowing()) {
				LayoutInflater inflater = getLayoutInflater();
				View dlg = inflater.inflate(R.layout.dlg_common, null);
				((TextView) dlg.findViewById(R.id.tv_tips)).setText(R.string.ts_tuichu);
				((TextView) dlg.findViewById(R.id.tv_cancel)).setText(R.string.cancel);
				((TextView) dlg.findViewById(R.id.tv_ok)).setText(R.string.ok);
				View.OnClickListener l = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							// OK closes the whole activity; both buttons then dismiss the dialog.
							if (v.getId() == R.id.tv_ok)
								finish();
							mDialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				dlg.findViewById(R.id.tv_cancel).setOnClickListener(l);
				dlg.findViewById(R.id.tv_ok).setOnClickListener(l);
				mDialog = new Dialog(this, R.style.Theme_dialog);
				mDialog.setContentView(dlg);
				mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
				DisplayMetrics d = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(d);
				// Dialog width is 90% of the screen, e.g. 1080 px wide gives 972 px.
				mDialog.getWindow().setLayout((int) (d.widthPixels * 0.9), LayoutParams.WRAP_CONTENT);
				mDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 选择时间对话框 */
	private void showDlgSelectTime() {
		try {
			if (mDialog == null || !mDialog.isShowing()) {
				// This one Calendar snapshot sets both the wheel range and the submit check, so
				// both use the moment the dialog opened.
				calendar = Calendar.getInstance();
				View view = LayoutInflater.from(this).inflate(R.layout.timepicker_baby, null);
				PickerConfig mDialogHelper = new PickerConfig(this);
				// For current year Y, the wheel spans Jan 1 of Y-11 to Dec 31 of Y-1 and starts on
				// today's month and day in Y-1. Calendar.MONTH is zero-based, hence the +1.
				mWheelMain = new WheelMainYMD(this, view, calendar.get(Calendar.YEAR) - 11, 1, 1,
						calendar.get(Calendar.YEAR) - 1, 12, 31);
				mWheelMain.screenheight = mDialogHelper.getScreenHeight();
				mWheelMain.init(calendar.get(Calendar.YEAR) - 1, (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH));
				try {
					// Preselects the birthday already chosen; if select() throws, the default
					// position stays.
					if (!TextUtils.isEmpty(mBabyInfo.getBirthday()))
						mWheelMain.select(mBabyInfo.getBirthday());
				} catch (Exception e) {
				}
				View.OnClickListener l = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Example: opened on month 6 day 15 of year Y, a pick of Y-1/6/20 or
						// Y-1/7/1 is rejected with a toast, while Y-1/6/15 and any earlier year
						// are accepted.
						if (v.getId() == R.id.submit) {
							// 生日不能晚于一年前的今天
							if (calendar.get(Calendar.YEAR) - 1 == mWheelMain.getSelectedYear()
									&& (mWheelMain.getSelectedMonth() > calendar.get(Calendar.MONTH) + 1 || mWheelMain.getSelectedMonth() == calendar.get(Calendar.MONTH)
									+ 1 && mWheelMain.getSelectedDay() > calendar.get(Calendar.DAY_OF_MONTH))) {
								ToastUtil.show(FirstInstallActivity.this, R.string.ts_srbnwyjt);
							} else {
								// The label and the stored birthday come from two different result
								// getters, so displayed and saved text can differ in form.
								birthday.setText(mWheelMain.getResult());
								mBabyInfo.setBirthday(mWheelMain.getResult2());
								mDialog.dismiss();
							}
						} else {
							mDialog.dismiss();
						}
					}

				};
				view.findViewById(R.id.cancel).setOnClickListener(l);
				view.findViewById(R.id.submit).setOnClickListener(l);
				mDialog = new Dialog(this, R.style.Theme_dialog);
				mDialog.setContentView(view);
				LayoutParams attr = mDialog.getWindow().getAttributes();
				attr.gravity = Gravity.BOTTOM;
				attr.width = mDialogHelper.getScreenWidth();
				mDialog.getWindow().setAttributes(attr);
				mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
				mDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			// The record flag is cleared for every returning request, whatever the result.
			KBBApplication.getInstance().setIsRecordStart(false);
			switch (requestCode) {
				case REQUEST_CODE_CAMERA:
					// The camera writes to the EXTRA_OUTPUT file, so data is not read; the crop
					// reads baby_head.jpg in the photo directory, the same path given at capture.
					if (resultCode != RESULT_CANCELED) {
						try {
							File file = new File(PhoneUtil.getPhotoDir(), "baby_head.jpg");
							Uri puri = Uri.fromFile(file);
							startPhotoZoom(puri);
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.show(this, R.string.set_headphoto_failed);
						}

					}
					break;
				case REQUEST_CODE_GALLERY:
					if (data != null) {
						// On API 19 and up, the picked URI is turned into a file path via
						// UriPathUtil and cropped as a file URI; an empty path skips the crop.
						// Older versions crop the returned URI directly.
						if (Build.VERSION.SDK_INT >= 19) {
							String path = UriPathUtil.getPath(this, data.getData());
							if (!TextUtils.isEmpty(path)) {
								File file = new File(path);
								Uri puri = Uri.fromFile(file);
								if (puri != null) {
									startPhotoZoom(puri);
								}
							}
						} else {
							startPhotoZoom(data.getData());
						}
					}
					break;
				case REQUEST_CODE_CUT:
					// Because the crop asks for return-data, the bitmap comes back in the "data"
					// extra; the old bitmap is recycled before the field is replaced.
					if (data != null) {
						Bundle bundle = data.getExtras();
						if (bundle != null) {
							recycleBitmap();
							mBitmap = (Bitmap) bundle.getParcelable("data");
							Log.d("1238", "头像裁剪完毕");
							if (mBitmap != null) {
								addpic = true;
								babypic.setImageBitmap(mBitmap);
							}
						}
					}
					break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Asks the system crop activity for a square 1:1 crop scaled to 150 by 150 pixels and returned
	 * inline, with the result coming back as REQUEST_CODE_CUT.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		// 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		startActivityForResult(intent, REQUEST_CODE_CUT);
	}

	/** 更改头像对话框 */
	private void showDlgSetHeader() {
		if (mDialog == null || !mDialog.isShowing()) {
			View dlg = getLayoutInflater().inflate(R.layout.dlg_setheader, null);
			View.OnClickListener l = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Every button dismisses first; cancel does nothing more, and it falls to the
					// default branch.
					mDialog.dismiss();
					Intent intent;
					switch (v.getId()) {
						case R.id.btn_camera:
							// Without an SD card, capture is not started and a toast is shown
							// instead.
							if (PhoneUtil.hasSdcard()) {
								intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PhoneUtil.getPhotoDir(),
										"baby_head.jpg")));
								startActivityForResult(intent, REQUEST_CODE_CAMERA);
							} else {
								ToastUtil.show(FirstInstallActivity.this, R.string.home_without_sdcard);
							}
							break;
						case R.id.btn_album:
							intent = new Intent(Intent.ACTION_GET_CONTENT);
							intent.addCategory(Intent.CATEGORY_OPENABLE);
							intent.setType("image/*");
							intent.putExtra("return-data", true);
							startActivityForResult(intent, REQUEST_CODE_GALLERY);
							break;
						default:
							break;
					}
				}
			};
			dlg.findViewById(R.id.btn_album).setOnClickListener(l);
			dlg.findViewById(R.id.btn_camera).setOnClickListener(l);
			dlg.findViewById(R.id.btn_cancel).setOnClickListener(l);

			mDialog = new Dialog(this, R.style.Theme_dialog);
			mDialog.setContentView(dlg);
			LayoutParams attr = mDialog.getWindow().getAttributes();
			attr.gravity = Gravity.BOTTOM;
			// The sheet sits at the bottom at full display width.
			attr.width = getWindowManager().getDefaultDisplay().getWidth();
			mDialog.getWindow().setAttributes(attr);
			mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
			mDialog.show();
		}
	}

	/** 加载头像 */
	private void initHeader() {
		// Appends an image-processing query to the stored picture URL that asks for the image
		// sized to Const.avatarSize in width and height; R.drawable.icon_photo is passed as the
		// fallback image.
		String url = babyInfo.getPictureurl() + "?imageView2/2/w/" + Const.avatarSize + "/h/" + Const.avatarSize;
		recycleBitmap();
		ImageLoaderUtil.getInstance().displayImage(babypic, url, R.drawable.icon_photo);
	}

	/** 回收图片 */
	private void recycleBitmap() {
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}

	@Override
	public void onResponse(final int what, final String code, final Object response) {
		// The listener may be called off the UI thread, so handling is posted to it;
		// super.onResponse runs right away, without waiting for the posted block.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					switch (what) {
						case 1036:// 获取宝宝列表
							// In each branch, code "-30000" together with return code "10000" is
							// treated as success.
							if ("-30000".equals(code)) {
								RetBabyList retBabyList = (RetBabyList) response;
								if ("10000".equals(retBabyList.getReturncode())) {
									KBBApplication.getInstance().setDayofGift(retBabyList.getNumdays());
									ArrayList<BabyInfo> babyinfolist = retBabyList.getBabyinfolist();
									if (babyinfolist != null) {
										KBBApplication.getInstance().getRetBabyList().setBabyinfolist(babyinfolist);
										// Finds the baby whose id matches the stored sBabyId,
										// copies it into both profiles and refreshes the form;
										// without a match nothing changes.
										PreferenceHelper mPreferenceHelper = new PreferenceHelper(null);
										String strBabyid = mPreferenceHelper.getString("sBabyId");
										for (BabyInfo info : babyinfolist) {
											if (strBabyid.equals(info.getBabyid())) {
												babyInfo = info;
												transform(babyInfo, mBabyInfo);
												initbaby();
												break;
											}
										}
									}
								} else {
									ToastUtil.show(FirstInstallActivity.this, retBabyList.getMessage());
									// A failed list reply disables the next button.
									findViewById(R.id.btn_xyb).setClickable(false);

								}
							}
							break;
						case 1004:// 修改宝宝信息
							mPopupWindowUtil.dismissLoading();
							if ("-30000".equals(code)) {
								RetMessage mRetMessage = (RetMessage) response;
								if ("10000".equals(mRetMessage.getReturncode())) {
									// Update accepted: moves on exactly as a save with no changes
									// would.
									finishByComplete();
								} else {
									ToastUtil.show(FirstInstallActivity.this, mRetMessage.getMessage());
								}
							}
							break;
						case 1013:// 获取上传七牛URL
							if ("-30000".equals(code)) {
								RetQinutoken mRetQinutoken = (RetQinutoken) response;
								if (!"10000".equals(mRetQinutoken.getReturncode())) {
									mPopupWindowUtil.dismissLoading();
									ToastUtil.show(FirstInstallActivity.this, mRetQinutoken.getMessage());
									return;
								}
								// Reached after a 401 upload failure. A token that differs from
								// the cached one is cached and the upload is retried with the
								// reply's qiniurule; if the token is unchanged, the upload is
								// reported as failed, which stops an endless retry loop.
								if (!KBBApplication.getInstance().getRetBasicsInfo().getUploadtoken()
										.equals(mRetQinutoken.getUploadtoken())) {
									KBBApplication.getInstance().getRetBasicsInfo()
											.setUploadtoken(mRetQinutoken.getUploadtoken());
									QiniuUpload mQiniuUpload = new QiniuUpload(FirstInstallActivity.this,
											mRetQinutoken.getQiniurule());
									mQiniuUpload.setListener(mQiniuListener);
									mQiniuUpload.uploadBytes(PhoneUtil.bitmapToBytes(mBitmap), mRetQinutoken.getUploadtoken());
								} else {
									mPopupWindowUtil.dismissLoading();
									ToastUtil.show(FirstInstallActivity.this, R.string.home_upload_fail);
								}
							} else {
								mPopupWindowUtil.dismissLoading();
							}
							break;
						default:
							break;
					}
				} catch (Exception e) {
					mPopupWindowUtil.dismissLoading();
					ToastUtil.show(FirstInstallActivity.this, R.string.req_info_change);
					e.printStackTrace();
				}
			}

		});
		super.onResponse(what, code, response);
	}

	/** 保存 */
	public void xyb() {
		// Checks run in a fixed order: true name, nickname, birthday; the first empty one shows
		// its toast and stops the save.
		mBabyInfo.setNickname(babyxiaoname.getText().toString());
		if (familyInfo.getParenttype() != 1 && familyInfo.getParenttype() != 5) {
			mBabyInfo.setTruename(babyname.getText().toString());
		}
		if (TextUtils.isEmpty(mBabyInfo.getTruename())) {
			ToastUtil.show(getApplication(), R.string.ts_kn);
		} else if (TextUtils.isEmpty(mBabyInfo.getNickname())) {
			ToastUtil.show(getApplication(), R.string.ts_kxn);
		} else if (TextUtils.isEmpty(mBabyInfo.getBirthday())) {
			ToastUtil.show(getApplication(), R.string.ts_qxzsr);
		} else if (addpic) {
			// Cleared before the upload starts; the upload listener's success path sends the
			// update, and a non-401 failure sets the flag back so the next tap retries.
			addpic = false;
			String downUrl = KBBApplication.getInstance().getRetBasicsInfo().getDownurl();
			String uploadToken = KBBApplication.getInstance().getRetBasicsInfo().getUploadtoken();
			mPopupWindowUtil.showLoading(this);
			QiniuUpload mQiniuUpload = new QiniuUpload(FirstInstallActivity.this, downUrl);
			mQiniuUpload.setListener(mQiniuListener);
			mQiniuUpload.uploadBytes(PhoneUtil.bitmapToBytes(mBitmap), uploadToken);
		} else if (!change()) {
			// With nothing changed, no request is sent and the flow completes at once.
			finishByComplete();
		} else {
			mPopupWindowUtil.showLoading(this);
			// The save that needs no upload sends the existing picture URL.
			mHttpRequestServer.updateBabyInfo("", mBabyInfo.getBirthday(), mBabyInfo.getPictureurl(), mBabyInfo.getNickname(),
					mBabyInfo.getTruename(), mBabyInfo.getBabysex());
		}
	}

	/** 是否有修改 */
	public boolean change() {
		try {
			// True name is not compared. An exception from a null field counts as no change, so
			// the result is then false.
			if (addpic
					|| !mBabyInfo.getNickname().equals(babyInfo.getNickname())
					|| !mBabyInfo.getBirthday().equals(babyInfo.getBirthday())
					|| mBabyInfo.getBabysex() != babyInfo.getBabysex()) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/** 同步信息 */
	public void transform(BabyInfo source, BabyInfo target) {
		try {
			// Copies six fields; an exception partway leaves target partly updated and is ignored.
			target.setTruename(source.getTruename());
			target.setBabyid(source.getBabyid());
			target.setNickname(source.getNickname());
			target.setBirthday(source.getBirthday());
			target.setPictureurl(source.getPictureurl());
			target.setBabysex(source.getBabysex());
		} catch (Exception e) {
		}
	}

	/** 七牛上传监听 */
	private QiniuUpload.QiniuUploadListener mQiniuListener = new QiniuUpload.QiniuUploadListener() {

		@Override
		public void onSuccess(String url) {
			// The uploaded URL becomes the new picture URL; the update's reply (1004) then drives
			// completion.
			mBabyInfo.setPictureurl(url);
			mHttpRequestServer.updateBabyInfo("", mBabyInfo.getBirthday(),
					mBabyInfo.getPictureurl(), mBabyInfo.getNickname(),
					mBabyInfo.getTruename(), mBabyInfo.getBabysex());
		}

		@Override
		public void onProcess(double percent) {

		}

		@Override
		public void onCancelled() {

		}

		@Override
		public void onFailure(int statusCode) {
			// 401：上传凭证失效，重新获取
			if (401 == statusCode) {
				mHttpRequestServer.requestQiniuToken();
			} else {
				addpic = true;
				mPopupWindowUtil.dismissLoading();
				ToastUtil.show(FirstInstallActivity.this, R.string.home_upload_fail);
			}

		}
	};

}
