/*
 * Shows one child's profile, passed in as a serialized BabyInfo extra: avatar, nickname, computed
 * age, gender, birthday, account and school details. A stored VIP flag decides whether the
 * nickname, gender and birthday rows are editable, and whether tapping the avatar opens a
 * camera/gallery chooser or a full-screen share view. Avatar changes chain through
 * onActivityResult: the camera or gallery result goes to the system crop screen, and the cropped
 * bitmap is handed to the handler. Nickname edits return under request 1111 and are sent through
 * HttpRequestServer, whose responses are run on the UI thread. All four dialogs share one dialog
 * field, so only one shows at a time.
 */
package com.bridarex.family;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.elraro.entity.BabyInfo;
import com.elraro.util.Constants;
import com.elraro.util.FileUtil;
import com.elraro.util.ImageLoader;
import com.elraro.util.KBBApplication;
import com.elraro.util.ResultListener;
import com.elraro.util.SpUtil;
import com.elraro.util.ToastUtil;
import com.elraro.util.UriUtil;
import com.ui.base.MyShareImageView;
import com.ui.base.util.LoadingHelper;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.widget.mypicker.DateWheel;
import com.widget.mypicker.GenderWheel;
import com.widget.mypicker.ScreenInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 宝贝详情
 */
public class BabyDetailsActivity extends BaseActivity implements OnClickListener {
	TextView nicknameView, birthdayView;
	HttpRequestServer presenter;
	String nickname, birthdayText, avatarUrl;
	int birthYear;
	LoadingHelper loadingHelper = new LoadingHelper();
	BabyInfo babyInfo;
	/**
	 * Shared by the picker, photo and share dialogs; each show method checks it first, so a second
	 * tap while one is showing does nothing.
	 */
	Dialog dialog;
	/**
	 * Holds the latest cropped avatar; recycleAvatar frees it before a new crop result replaces
	 * it.
	 */
	Bitmap avatarBitmap;
	RoundedImageView avatarView;
	Handler handler = new DetailsHandler(this);
	ResultListener listener = new NicknameListener(this);
	private ImageView genderIcon;
	private TextView ageView, genderView;


	@Override
	protected void initAfterLogin() {
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_family_details);
		// Must be read before initViews, which fills every detail view from it and skips them all
		// when the extra is absent.
		babyInfo = (BabyInfo) getIntent().getSerializableExtra("babyInfo");
		presenter = new HttpRequestServer();
		presenter.setResponseListener(this);
		initViews();
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.iv_head).setOnClickListener(this);
		// Without the VIP flag the three editable rows get no click listener and their arrows stay
		// hidden, so they are display-only.
		if ((new SpUtil(this)).getBoolean("parent_isVip")) {
			findViewById(R.id.ll_nickname).setOnClickListener(this);
			findViewById(R.id.ll_nickname_arrow).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_gender).setOnClickListener(this);
			findViewById(R.id.ll_gender_arrow).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_birth).setOnClickListener(this);
			findViewById(R.id.ll_birth_arrow).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void userTickoff() {
	}

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	private void initViews() {
		((TextView) findViewById(R.id.tv_title)).setText(R.string.family_babuDetails);
		avatarView = (RoundedImageView) findViewById(R.id.iv_head);
		nicknameView = (TextView) findViewById(R.id.tv_nickname);
		ageView = (TextView) findViewById(R.id.tv_age);
		genderView = (TextView) findViewById(R.id.tv_gender);
		birthdayView = (TextView) findViewById(R.id.tv_birth);
		genderIcon = (ImageView) findViewById(R.id.iv_gender);
		if (null != babyInfo) {
			((TextView) findViewById(R.id.tv_account)).setText(babyInfo.getAccount());
			((TextView) findViewById(R.id.tv_school_text)).setText(babyInfo.getSchoolName());
			((TextView) findViewById(R.id.tv_class_text)).setText(babyInfo.getClassName());
			((TextView) findViewById(R.id.tv_teacher_text)).setText(babyInfo.getTeacherName());
			// Builds the thumbnail address by appending width and height parameters, both
			// Constants.HEAD_SIZE, to the head URL; the share dialog loads the plain URL instead.
			String url = new StringBuilder(String.valueOf(babyInfo.getHeadUrl())).append("?imageView2/")
					.append("2/w/").append(Constants.HEAD_SIZE)
					.append("/h/").append(Constants.HEAD_SIZE).toString();
			ImageLoader.getInstance().display(avatarView, url, R.drawable.common_load_head_icon);
			bindNickname();
			updateAge();
			updateGender(babyInfo.getGender());
			birthdayView.setText(babyInfo.getBirthday());
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ll_nickname:
			intent = new Intent(BabyDetailsActivity.this, InfoNickNameActivity.class);
			intent.putExtra("nickname", babyInfo.getNickname());
			// The application lock is turned off before leaving for the nickname screen, as it
			// also is on back and on every activity result.
			KBBApplication.getInstance().setLockEnabled(false);
			startActivityForResult(intent, 1111);
			break;
		case R.id.back:
			KBBApplication.getInstance().setLockEnabled(false);
			finish();
			break;
		case R.id.iv_head:
			SpUtil sp = new SpUtil(this);
			if(sp.getBoolean("parent_isVip")){
				showPhotoDialog();
			}else{
				showShareDialog();
			}
			break;
		case R.id.ll_gender:
			showGenderPicker();
			break;
		case R.id.ll_birth:
			showBirthdayPicker();
			break;
		}
	}

	@Override
	public void onResponse(int status, String message, Object object) {
		// View updates from the request result are done by ResponseRunnable on the UI thread; the
		// base class still gets the callback afterwards.
		runOnUiThread(new ResponseRunnable(this, status, message, object));
		super.onResponse(status, message, object);
	}

	/**
	 * Called with (now, birth). Starts from the year difference and subtracts one when the
	 * birthday has not come yet this year. Example: now month index 2 day 10, birth month index 2
	 * day 15, years apart 4: day not reached, so month becomes 1; birth month 2 > 1 gives 3.
	 */
	private int yearsBetween(Calendar from, Calendar to) { 
		int age = from.get(Calendar.YEAR) - to.get(Calendar.YEAR); 
		int month = from.get(Calendar.MONTH)
				+ (isDayPassed(from, to) ? -1 : 0);
		return (to.get(Calendar.MONTH) > month ? age - 1 : age);
	}

	/**
	 * True when the birth day-of-month is later than today's, meaning the current month is not yet
	 * complete.
	 */
	private boolean isDayPassed(Calendar from, Calendar to) {
		return (to.get(Calendar.DAY_OF_MONTH) > from.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * The local names are swapped: fromMonth is the birth month and toMonth the current month. An
	 * incomplete current month counts one less, and a negative difference wraps by 12. Example:
	 * now month 2 day 10, birth month 5 day 15: toMonth becomes 1, giving 12 + 1 - 5 = 8.
	 */
	private int monthsBetween(Calendar from, Calendar to) {
		int fromMonth = to.get(Calendar.MONTH);
		int toMonth = from.get(Calendar.MONTH);
		int age = 0;
		if (isDayPassed(from, to)) {
			toMonth -= 1;
		}
		// toMonth may be -1 after the decrement in January; the else branch then still gives 11 -
		// birth month.
		if (toMonth >= fromMonth) {
			age = toMonth - fromMonth;
		} else if (toMonth < fromMonth) {
			age = 12 + toMonth - fromMonth;
		}
		return age;
	}
	
	private int daysBetween(Calendar from, Calendar to) {
		int age = 0;
		int toMonth = to.get(Calendar.DAY_OF_MONTH);
		int fromMonth = from.get(Calendar.DAY_OF_MONTH);
		if (fromMonth >= toMonth) {
			age = fromMonth - toMonth;
		} else {
			// borrow the length of the previous month
			Calendar calendar = Calendar.getInstance();
			// Stepping back one day from the first of the current month lands in the previous
			// month, whose actual length is then read. Example: today day 10, previous month 29
			// days, birth day 15 gives 10 + 29 - 15 = 24.
			calendar.setTime(from.getTime());
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			int lastDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			age = fromMonth + lastDayOfMonth - toMonth;
		}
		return age;
	}
	

	private void bindNickname() {
		// An empty nickname swaps the row label for the set-remark prompt; the value view is still
		// set to the empty nickname.
		if(TextUtils.isEmpty(babyInfo.getNickname())){
			((TextView) findViewById(R.id.tv_nickname_text)).setText(R.string.set_remark);
		}
		nicknameView.setText(babyInfo.getNickname());
	}

	@SuppressLint("SimpleDateFormat")
	final void updateAge() {
		try {
			Calendar current = Calendar.getInstance();
			Calendar birthDay = Calendar.getInstance();
			String ageText="";
			// Birthday must be in yyyy-MM-dd form; a parse failure is caught below and leaves the
			// age view unchanged.
			birthDay.setTime(new SimpleDateFormat("yyyy-MM-dd")
					.parse(babyInfo.getBirthday()));
			int year = yearsBetween(current, birthDay);
			int month = monthsBetween(current, birthDay);
			int day = daysBetween(current, birthDay);
			
			// Zero parts are left out, so a child born today gets an empty age text.
			if(year>0){
				ageText = year+ getString(R.string.year);
			}
			
			if(month>0){
				ageText = ageText+ month+ getString(R.string.month);
			}
			
			if(day>0){
				ageText = ageText+ day+ getString(R.string.day);
			}
			
			ageView.setText(ageText);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void showBirthdayPicker() {
		try {
			if (null == dialog || !dialog.isShowing()) {
				Calendar calendar = Calendar.getInstance();
				View view = LayoutInflater.from(this).inflate(R.layout.dialog_pickers, null);
				ScreenInfo dm = new ScreenInfo(this);
				// Selectable range runs from January 1 of 150 years back to December 31 of the
				// current year.
				DateWheel picker = new DateWheel(this, view, calendar.get(Calendar.YEAR) - 150, 1, 1, calendar.get(Calendar.YEAR), 12, 31);
				picker.screenHeight = dm.getHeight();
				// Default selection is today's month and day ten years ago; Calendar months are
				// 0-based, hence the +1.
				picker.setDate(calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
				try {
					if (!TextUtils.isEmpty(babyInfo.getBirthday())) {
						SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd");
						dd.parse(babyInfo.getBirthday());
						// After parse the format's calendar holds the parsed fields, so a stored
						// birthday later than this year keeps the default; a parse failure is
						// swallowed and also keeps it.
						if (dd.getCalendar().get(Calendar.YEAR) <= calendar.get(Calendar.YEAR)) {
							picker.setDate(babyInfo.getBirthday());
						}
					}
				} catch (Exception e) {
				}
				BirthdayPickerListener pickerListener = new BirthdayPickerListener(this, picker);
				view.findViewById(R.id.tv_pickers_cancel).setOnClickListener(pickerListener);
				view.findViewById(R.id.tv_pickers_commit).setOnClickListener(pickerListener);
				dialog = new Dialog(this, R.style.soundDialog);
				dialog.setContentView(view);
				WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
				params.gravity = Gravity.BOTTOM;
				params.width = dm.getWidth();
				dialog.getWindow().setAttributes(params);
				dialog.getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
				dialog.show();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showGenderPicker() {
		try {
			if (null == dialog || !dialog.isShowing()) {
				View view = LayoutInflater.from(this).inflate(R.layout.dialog_pickers_gender, null);
				ScreenInfo dm = new ScreenInfo(this);
				GenderWheel genderPickerView = new GenderWheel(this, view);
				genderPickerView.screenHeight = dm.getHeight();
				genderPickerView.initView();
				genderPickerView.setGender(babyInfo.getGender());
				GenderPickerListener listener = new GenderPickerListener(this, genderPickerView);
				view.findViewById(R.id.tv_pickers_cancel).setOnClickListener(listener);
				view.findViewById(R.id.tv_pickers_commit).setOnClickListener(listener);
				dialog = new Dialog(this, R.style.soundDialog);
				dialog.setContentView(view);
				WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
				params.gravity = Gravity.BOTTOM;
				params.width = dm.getWidth();
				dialog.getWindow().setAttributes(params);
				dialog.getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
				dialog.show();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void updateGender(int gender){
		// Gender 0 shows female; any other value shows male.
		if(gender == 0){
			genderIcon.setBackgroundResource(R.drawable.shape_female_circle_icon);
			genderView.setText(R.string.grade_female);
		}else{
			genderIcon.setBackgroundResource(R.drawable.shape_male_circle_icon);
			genderView.setText(R.string.grade_male);
		}
	}

	private void showPhotoDialog() {
		if (null != dialog && dialog.isShowing()) return;
		View view = getLayoutInflater().inflate(R.layout.view_choice_photo, null);
		PhotoDialogListener listener = new PhotoDialogListener(this);
		view.findViewById(R.id.tv_choice_photo_camera).setOnClickListener(listener);
		view.findViewById(R.id.tv_choice_photo_phone).setOnClickListener(listener);
		view.findViewById(R.id.tv_choice_photo_cancel).setOnClickListener(listener);
		dialog = new Dialog(this, R.style.soundDialog);
		dialog.setContentView(view);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.gravity = Gravity.BOTTOM;
		params.width = getWindowManager().getDefaultDisplay().getWidth();
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
		dialog.show();
	}

	private void showShareDialog() {
		if (null != dialog && dialog.isShowing()) return;
		View view = getLayoutInflater().inflate(R.layout.view_show_read_head_dialog, null);
		// Loads the unresized head URL into a view that reports share actions through
		// ShareImageCallback.
		MyShareImageView imageView = (MyShareImageView) view.findViewById(R.id.iv_show_read_head);
		String avatarUrl = babyInfo.getHeadUrl();
		ImageLoader.getInstance().display(imageView, avatarUrl, R.drawable.portrait_icon);
		imageView.setShareCallback(new ShareImageCallback(this));
		dialog = new Dialog(this, R.style.soundDialog);
		dialog.setContentView(view);
		dialog.getWindow().setWindowAnimations(R.style.ImageSaveDialogAnimation);
		View parent = getWindow().findViewById(android.R.id.content);
		// Sized to the activity's content view so the image dialog covers the whole screen area.
		dialog.getWindow().setLayout(parent.getWidth(), parent.getHeight());
		dialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			// Every result path first turns the application lock off; any exception in this method
			// is swallowed by the outer catch.
			KBBApplication.getInstance().setLockEnabled(false);
			switch (requestCode) {
			case 1010: //拍照
				if (resultCode != Activity.RESULT_CANCELED) {
					try {
						// The photo is read from the fixed file baby_head.jpg in the image
						// directory; a failure here is reported with the permission-denied toast.
						Uri uri = Uri.fromFile(new File(FileUtil.getImageDir(), "baby_head.jpg"));
						cropAvatar(uri);
					} catch (Exception e) {
						ToastUtil.show(this, R.string.always_deny_permission);
					}
				
				}
				break;
			case 1011: //图库
				if (null != data) {
					// From API 19 the gallery result is resolved to a file path through UriUtil
					// and rewrapped as a file Uri; an empty path leaves the avatar unchanged.
					// Older versions pass the returned Uri straight to the crop screen.
					if (Build.VERSION.SDK_INT >= 19) {
						String sdcardPath = UriUtil.getPath(this, data.getData());
						if (!TextUtils.isEmpty(sdcardPath)) {
							File file = new File(sdcardPath);
							Uri uri = Uri.fromFile(file);
							if (null != uri) {
								cropAvatar(uri);
							}
						}
					} else {
						cropAvatar(data.getData());
					}
					
				}
				break;
			case 1012:
				if (null != data) {
					Bundle extras = data.getExtras();
					if (null != extras) {
						recycleAvatar();
						// cropAvatar asks for return-data, so the cropped image arrives as the
						// "data" parcelable; message 5001 is sent only when it is present.
						avatarBitmap = (Bitmap) extras.getParcelable("data");
						Log.d("1238", "头像裁剪完毕");
						if(null!=avatarBitmap)
							handler.sendEmptyMessage(5001);
					}
				}
				break;
			case 1111: // 昵称跳转
				
				if (null == data || null == babyInfo) return;
				nickname = data.getStringExtra("nickname");
				// No request is made when the returned nickname equals the current one.
				if (!nickname.equals(babyInfo.getNickname())) {
					loadingHelper.showLoading(this);
					presenter.modifyNickname("", nickname);
				}
				break;
			}
		} catch (Exception e) {
		}
	
	}
	
	/**
	 * Opens the system crop screen with a 1:1 aspect and 150x150 output, returning the bitmap in
	 * the result extras under request 1012.
	 */
	public void cropAvatar(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		startActivityForResult(intent, 1012);
	}

	private void recycleAvatar() {
		if (null != avatarBitmap) {
			avatarBitmap.recycle();
			// Nulled after recycling so the recycled bitmap is never reused or recycled twice.
			avatarBitmap = null;
		}
	}

}
