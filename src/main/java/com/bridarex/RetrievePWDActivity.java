/*
 * Runs a two-step password reset: the first page takes a phone number and an SMS code, and the
 * second takes the new password twice. Button clicks check the input with the checkInput_*
 * methods, which also refresh mUsername, mYanzhengma and mPwd. The clicks then send a request
 * through mHttpRequest and show a loading popup. onResponse handles the replies on the UI thread,
 * keyed by request code. It stores sTransactionindex from the SMS reply, and that index must be
 * set before the code can be verified and the password reset. A verified code flips the
 * ViewFlipper to the second page, and a successful reset opens LoginActivity.
 */
package com.bridarex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.http.request.HttpRequestServer;
import com.http.request.IResponseHandle;
import com.elraro.entity.ret.RetMessage;
import com.elraro.entity.ret.RetSMS;
import com.calvorix.events.EventTracker;
import com.elraro.util.EncryptUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhoneUtil;
import com.elraro.util.PreferenceHelper;
import com.bridarex.widget.PhoneEditText;
import com.ui.base.util.PopupWindowUtil;

/**
 * 找回登录密码
 * 
 */
public class RetrievePWDActivity extends BaseActivity implements
		OnClickListener, IResponseHandle {
	/**
	 * Has two pages. STEP_1 and STEP_2 are both its child indexes and indexes into mTitleIds.
	 */
	private ViewFlipper viewflipper;
	private static final int STEP_1 = 0;
	private static final int STEP_2 = 1;
	private int[] mTitleIds = new int[2];
	private String mUsername;
	private String mYanzhengma;
	private Button mBtn_Resent;
	/**
	 * The countdown starts at this many seconds each time a code is sent.
	 */
	private static final int RESEHNT_TIME = 60;
	/**
	 * Seconds left on the resend countdown. mRunnable lowers it once per tick.
	 */
	private int mResentTime;
	private HttpRequestServer mHttpRequest;
	private String mPwd;
	private Dialog mDialog;
	private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();
	/**
	 * Set from the SMS reply and cleared when a different valid phone is entered. While it is
	 * empty, checkInput_yzm blocks the next step. It is sent with both the verify and reset
	 * requests.
	 */
	String sTransactionindex ;

	/**
	 * Clears the application's record-start flag before launching, as every exit path in this
	 * class also does.
	 */
	public static void startRetrievePWDAct(Context context) {
		KBBApplication.getInstance().setIsRecordStart(false);
		Intent intent = new Intent();
		intent.setClass(context, RetrievePWDActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Filters for the new-password field: typed spaces are dropped, and input is capped at 16
	 * characters.
	 */
	private InputFilter[] mInputFilters = new InputFilter[] {
			// 不能输入空格
			new InputFilter() {
				@Override
				public CharSequence filter(CharSequence source, int start,
						int end, Spanned dest, int dstart, int dend) {
					// Matches only when the inserted text is exactly one space. Returning ""
					// discards that edit, and returning null keeps the input as typed.
					return TextUtils.equals(" ", source) ? "" : null;
				}
			},
			// 限制最大输入长度
			new InputFilter.LengthFilter(16) };


	@Override
	protected void initLayout() {
		EventTracker.track("00_03_01_intoLostPassword");
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		// The layout must be set before initController looks up views. Registering this activity
		// as the handler routes every reply to onResponse.
		setContentView(R.layout.activity_retrievepwd);
		mTitleIds[0] = R.string.retrievepwd_title1;
		mTitleIds[1] = R.string.retrievepwd_title2;
		initController();
		mHttpRequest = new HttpRequestServer();
		mHttpRequest.setHandler(this);
	}

	/** 初始化界面 **/
	private void initController() {
		((TextView) findViewById(R.id.tv_common_view_nav_title))
				.setText(mTitleIds[0]);
		findViewById(R.id.iv_back).setOnClickListener(this);
		viewflipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		viewflipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_in_from_right));
		viewflipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_out_to_left));
		viewflipper.setDisplayedChild(STEP_1);
		// Stays disabled until the phone watcher below sees a valid number.
		findViewById(R.id.btn_yzm).setEnabled(false);
		findViewById(R.id.btn_yzm).setOnClickListener(this);
		findViewById(R.id.btn_next2).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		mBtn_Resent = (Button) findViewById(R.id.btn_resent);
		mBtn_Resent.setOnClickListener(this);
		((EditText) findViewById(R.id.etxt_pwd)).setFilters(mInputFilters);

		final PhoneEditText text = (PhoneEditText) findViewById(R.id.etxt_phone);
		text.setFocusable(true);
		text.setFocusableInTouchMode(true);
		text.requestFocus();
		text.addTextChangedListener(new EmptyTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Re-evaluated on every edit, so the button turns off again as soon as the number
				// becomes invalid.
				findViewById(R.id.btn_yzm).setEnabled(
						PhoneUtil.isValidPhone(text.getPhone()));
				if (PhoneUtil.isValidPhone(text.getPhone())) {
					// 初始化交易ID
					if (text.getTag() != null
							&& !text.getPhone().equals(text.getTag())) {
						EditText yzmEdittext = (EditText) findViewById(R.id.etxt_yzm);
						yzmEdittext.setText("");
						sTransactionindex = "";
					}

					text.setTag(text.getPhone());
				}
				super.onTextChanged(s, start, before, count);
			}
		});

		EditText yzmEdittext = (EditText) findViewById(R.id.etxt_yzm);
		yzmEdittext.addTextChangedListener(new EmptyTextWatcher());

	}
	@Override
	protected void onResume() {
		// Resets this preference every time the screen comes to the front.
		new PreferenceHelper(this).putBoolean("Srelogin",false);
		super.onResume();
	}
	/**
	 *
	 * 登录完成后的初始化界面
	 *
	 */
	@Override
	protected void initAfterLogin() {
	}

	/**
	 *
	 * 用户被踢
	 *
	 */
	@Override
	protected void userTickoff() {
	}

	/**
	 *
	 * 关闭界面
	 *
	 * @param pendingIntent
	 */
	@Override
	protected void customFinishActivity(Intent pendingIntent) {
		this.finish();
	}

	@Override
	public void onBackPressed() {
		// Confirmation is only asked when the phone or the code field has text. When both are
		// empty, the screen closes directly.
		if (!isEmptyInput()) {
			showExitDialog();
		} else {
			KBBApplication.getInstance().setIsRecordStart(false);
			finish();
		}
	}

	/**
	 * Drives the resend label. For example, 60 shows the label with "(60)" and disables the
	 * button, and each tick one second later calls this again with one less. When the value
	 * reaches 0 or below, the plain label returns and the button is enabled.
	 */
	private void showResentTime(int time_sec) {
		if (time_sec <= 0) {
			mBtn_Resent.setEnabled(true);
			mBtn_Resent.setText(R.string.retrievepwd_resent);
		} else {
			mBtn_Resent.setEnabled(false);
			String strText = getString(R.string.retrievepwd_resent) + "("
					+ time_sec + ")";
			mBtn_Resent.setText(strText);
			// Only a positive value schedules another tick, so the chain stops by itself at zero.
			mBtn_Resent.postDelayed(mRunnable, 1000);
		}
	}

	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			mResentTime--;
			showResentTime(mResentTime);
		}
	};

	/**
	 * Cancels any pending tick, which freezes the countdown where it is.
	 */
	private void removeRunnable() {
		if (mRunnable != null) {
			mBtn_Resent.removeCallbacks(mRunnable);
		}
	}

	/** 退出确认框 */
	private void showExitDialog() {
		// Both dialogs share mDialog, so this check stops a second dialog from opening over one
		// already showing.
		if (mDialog != null && mDialog.isShowing()) {
			return;
		}
		LayoutInflater inflate = getLayoutInflater();
		View contentView = inflate.inflate(R.layout.dlg_common_ok, null);
		((TextView) contentView.findViewById(R.id.tv_tips))
				.setText(R.string.retrievepwd_quit);
		contentView.findViewById(R.id.tv_cancel).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				});
		contentView.findViewById(R.id.tv_ok).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						KBBApplication.getInstance().setIsRecordStart(false);
						finish();
						mDialog.dismiss();
					}
				});
		mDialog = new Dialog(this, R.style.Theme_dialog);
		mDialog.setContentView(contentView);
		mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The dialog is 90% of the screen width; a 1080-pixel-wide display gives 972 pixels.
		mDialog.getWindow().setLayout((int) (dm.widthPixels * 0.9),
				LayoutParams.WRAP_CONTENT);
		mDialog.show();
	}

	/** 未注册提示框 */
	private void showUnRegisterDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			return;
		}
		LayoutInflater inflate = getLayoutInflater();
		View contentView = inflate.inflate(R.layout.dlg_common_ok, null);
		((TextView) contentView.findViewById(R.id.tv_tips))
				.setText(R.string.retrievepwd_unregister);
		contentView.findViewById(R.id.tv_cancel).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				});
		contentView.findViewById(R.id.tv_ok).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Accepting opens registration and closes this screen.
						mDialog.dismiss();
						KBBApplication.getInstance().setIsRecordStart(false);
						Intent intent = new Intent(RetrievePWDActivity.this,
								RegisterActivity.class);
						startActivity(intent);
						finish();
					}
				});
		mDialog = new Dialog(this, R.style.Theme_dialog);
		mDialog.setContentView(contentView);
		mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mDialog.getWindow().setLayout((int) (dm.widthPixels * 0.9),
				LayoutParams.WRAP_CONTENT);
		mDialog.show();
	}

	/** 跳转 */
	private void redirect(int resId) {
		((TextView) findViewById(R.id.tv_common_view_nav_title))
				.setText(mTitleIds[resId]);
		// resId picks both the title and the page, so only STEP_1 or STEP_2 are valid.
		viewflipper.setDisplayedChild(resId);
	}

	/** 没有输入 */
	private boolean isEmptyInput() {
		mUsername = ((PhoneEditText) findViewById(R.id.etxt_phone)).getPhone()
				.toString();
		mYanzhengma = ((EditText) findViewById(R.id.etxt_yzm)).getText()
				.toString();
		// Also refreshes mUsername and mYanzhengma from the fields.
		return TextUtils.isEmpty(mUsername) && TextUtils.isEmpty(mYanzhengma);
	}

	/** 验证手机号是否正确 **/
	private boolean checkInput_tel() {
		boolean result = true;
		mUsername = ((PhoneEditText) findViewById(R.id.etxt_phone)).getPhone()
				.toString();
		// Sets mUsername as a side effect, and the send-code request in onClick uses that value.
		if (!PhoneUtil.isValidPhone(mUsername)) {
			shakeController(R.id.etxt_phone);
			result = false;
		}
		return result;
	}

	/** 验证输入的验证码 **/
	private boolean checkInput_yzm() {
		boolean result = true;
		mUsername = ((PhoneEditText) findViewById(R.id.etxt_phone)).getPhone()
				.toString();
		mYanzhengma = ((EditText) findViewById(R.id.etxt_yzm)).getText()
				.toString();
		// [交易ID为空]
		if (TextUtils.isEmpty(sTransactionindex)) {
			// [手机号没填写]或者[手机号不合法]
			if (TextUtils.isEmpty(mUsername)
					|| !PhoneUtil.isValidPhone(mUsername)) {
				shakeController(R.id.etxt_phone);
			}
			// 获取按钮可见
			else if (findViewById(R.id.btn_yzm).getVisibility() == View.VISIBLE) {
				shakeController(R.id.btn_yzm);
			}
			// 重新发送按钮有效
			else {
				shakeController(R.id.btn_resent);
			}
			result = false;

		}
		// [交易ID 不为空]
		else {
			// [验证码为空]或者[验证码不合法]
			if (TextUtils.isEmpty(mYanzhengma) || ((mYanzhengma.length() != 4) && (mYanzhengma.length() != 6))) {
				shakeController(R.id.etxt_yzm);
				result = false;
			}
		}
		return result;
	}

	/** 验证输入的密码 **/
	private boolean checkInput_PWD() {
		boolean result = true;
		mPwd = ((EditText) findViewById(R.id.etxt_pwd)).getText().toString();
		String strPwd2 = ((EditText) findViewById(R.id.et_submit_password)).getText().toString().trim();
		// The first entry needs at least 6 characters. The confirmation is trimmed before it is
		// compared, so a confirmation with edge spaces fails only if the rest differs.
		if (TextUtils.isEmpty(mPwd) || mPwd.length() < 6) {
			shakeController(R.id.etxt_pwd);
			result = false;
		} else if (TextUtils.isEmpty(strPwd2)) {
			shakeController(R.id.et_submit_password);
			showToast(getString(R.string.input_password_again));
			result = false;
		} else if (!mPwd.equals(strPwd2)) {
			shakeController(R.id.et_submit_password);
			showToast(getString(R.string.modifypwd_error_buyizhi));
			result = false;
		}
		return result;
	}

	/** 播放动画　**/

	private void shakeController(int viewId) {
		// Plays the shake animation on the given view as the only error cue. A few branches also
		// show a toast.
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake); //加载动画资源文件
		findViewById(viewId).startAnimation(shake); //给组件播放动画效果
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			if (!isEmptyInput()) {
				showExitDialog();
			} else {
				KBBApplication.getInstance().setIsRecordStart(false);
				finish();
			}
			break;
		
		case R.id.btn_resent:
		case R.id.btn_yzm:
			// Sending and resending share this path, so both refresh the number and request a new
			// code.
			if (checkInput_tel()) {
				EventTracker.track("00_03_03_getIdentifyingCode");
				mHttpRequest.sendSmsCode("", mUsername);
				// The loading popup is dismissed by the matching branch in onResponse.
				mPopupWindowUtil.show(this);
			}
			break;
		case R.id.btn_next2:
			if (checkInput_yzm()) {
				EventTracker.track("00_03_02_intoSetPassword");
				// mYanzhengma comes from checkInput_yzm just above, and sTransactionindex comes
				// from the SMS reply.
				mHttpRequest.verifySmsCode("", sTransactionindex, mYanzhengma);
				mPopupWindowUtil.show(this);
			}
			break;
		case R.id.btn_submit:
			if (checkInput_PWD()) {
				EventTracker.track("00_04_02_confirmChangePassword");
				// The account value encrypts the phone joined with the new password. mUsername is
				// whatever the last step-one check read.
				String account = EncryptUtil.encrypt(mUsername + mPwd);
				String password = EncryptUtil.encrypt(mPwd);
				mHttpRequest.resetPassword("", sTransactionindex, account, password);
				mPopupWindowUtil.show(this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponse(final int requestCode, final String resultCode,
			final Object response) {
		// If this is called on the UI thread the block runs at once; otherwise it is queued. So
		// super.onResponse may run before the block.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Any exception, such as a failed cast of response, is only printed. The popup has
				// already been dismissed by then.
				try {
					if (requestCode == 1032) {
						mPopupWindowUtil.dismiss();
						// The reply body is only read when resultCode equals "-30000". Any other
						// result code just closes the popup.
						if ("-30000".equals(resultCode)) {
							RetSMS result = (RetSMS) response;
							if ("10000"
									.equals(result.getReturncode())) {
								// Stores the index that later verify and reset requests must
								// carry.
								sTransactionindex = result.getTransactionindex();
								// 重发时间
								mResentTime = RESEHNT_TIME;
								// Starts the countdown at RESEHNT_TIME and swaps the get-code
								// button for the resend button.
								showResentTime(mResentTime);
								// 显示重发按钮
								findViewById(R.id.btn_yzm).setVisibility(View.GONE);
								findViewById(R.id.btn_resent).setVisibility(View.VISIBLE);
								// 焦点切换到输入框
								findViewById(R.id.etxt_yzm).requestFocus();
							}
							// 未注册,提示是否注册
							else if ("103201".equals(result.getReturncode())) {
								showUnRegisterDialog();
							} else if (!TextUtils.isEmpty(result.getMessage())) {
								// 重发时间
								showResentTime(0);
								showToast(result.getMessage());
							}
						}
					} else if (requestCode == 1033) {
						mPopupWindowUtil.dismiss();
						if ("-30000".equals(resultCode)) {

							RetMessage result = (RetMessage) response;
							if ("10000".equals(result.getReturncode())) {
								// The number in the field is compared with the one sent for
								// verification. If the user edited it while waiting, the screen
								// stays on step one.
								if (!((PhoneEditText) findViewById(R.id.etxt_phone))
										.getPhone().toString().trim()
										.equals(mUsername)) {
									showToast(getString(R.string.phoneno_is_change));
								} else {
									// Stops the resend ticks before leaving the first page.
									removeRunnable();
									redirect(STEP_2);
									EventTracker.track("00_04_01_intoSetPassword");
								}
							} else if (!TextUtils.isEmpty(result.getMessage())) {
								showToast(result.getMessage());

							}
						} 
					} else if (requestCode == 1034) {
						mPopupWindowUtil.dismiss();
						if ("-30000".equals(resultCode)) {
							EventTracker.track("00_04_03_changePasswordSuccess");
							RetMessage result = (RetMessage) response;
							if ("10000"
									.equals(result.getReturncode())) {
								//重置密码成功之后，关闭注册登录页面
								Intent mIntent=new Intent("com.bridarex.activity.finish.receiver");
								// A broadcast with this action is sent before LoginActivity is
								// opened with the phone and new password as extras.
								sendBroadcast(mIntent);
								KBBApplication.getInstance().setIsRecordStart(false);
								Intent i = new Intent();
								i.setClass(RetrievePWDActivity.this,LoginActivity.class);
								i.putExtra("RetrievePwd",true);
								i.putExtra("username",mUsername);
								i.putExtra("password",mPwd);
								startActivity(i);
							} else if (!TextUtils.isEmpty(result.getMessage())) {
								showToast(result.getMessage());
							}
						} 
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// Passes the reply to the base class as well.
		super.onResponse(requestCode, resultCode, response);
	}

	/**
	 * A no-op TextWatcher, so listeners only override the callback they need.
	 */
	class EmptyTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
}
