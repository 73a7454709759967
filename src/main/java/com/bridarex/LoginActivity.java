/*
 * Runs the phone-number and password login screen and reacts to the server's answer. initLayout
 * restores the last saved account, wires the controls and registers this activity as the response
 * handler of its HttpRequestServer; when started with RetrievePwd extras it logs in at once with
 * the passed credentials. A manual login goes loginHandle, then checkInput, which fills mUsername
 * and mPassword, then the request; onResponse later reads those same fields to store the account,
 * so they must hold the values of the request being answered. A global layout listener fades out
 * the logo and lifts its parent while the soft keyboard covers more than a third of the screen.
 */
package com.bridarex;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.http.request.HttpRequestServer;
import com.http.request.IResponseHandle;
import com.calvorix.events.EventTracker;
import com.elraro.entity.ret.RetLogin;
import com.elraro.entity.ret.RetMessage;
import com.elraro.util.DeviceInfo;
import com.elraro.util.EncryptUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhoneUtil;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.SessionManager;
import com.elraro.util.ToastUtil;
import com.ui.base.MyScrollView;
import com.bridarex.widget.PhoneEditText;
import com.ui.base.util.PopupWindowUtil;

public class LoginActivity extends BaseActivity implements OnClickListener, IResponseHandle {
	private static final String TAG = "home";
	private HttpRequestServer mHttpRequest;
	private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();
	private String mPassword;
	private String mUsername;
	/**
	 * Set from each login answer that carries a session, and read again by the request type 1161
	 * branch when storing preferences.
	 */
	private String sessionid; 
	//屏蔽所有空格
		private InputFilter[] mInputFilters_Pwd = {
				new InputFilter() {
					// Accepts the typed text unchanged when it has no spaces, otherwise replaces
					// it with the space-free text; e.g. inserting "ab c" (4 chars) yields "abc" (3
					// chars), which differs in length, so "abc" is returned.
					public CharSequence filter(CharSequence source, int start, int end,
							Spanned dest, int dstart, int dend) {
						String str = source.subSequence(start, end).toString().replaceAll(" ", "");
						return str.length() == end - start ? null : str;
					}
				},
				new InputFilter.LengthFilter(16)
		};

	@Override
	protected void initLayout() {
		KBBApplication.getInstance().clearTransfer();
		EventTracker.track("00_02_01_intoLogin");

		setContentView(R.layout.login);
		initController();
		//获取缓存帐号
		PreferenceHelper ph = new PreferenceHelper(this);
		// Prefills the phone field with the account stored under Saccount after a successful login
		// and moves the cursor to its end and focus to the password field.
		String username = ph.get("Saccount");
		if (!TextUtils.isEmpty(username)) {
			((EditText) findViewById(R.id.phoneNum)).setText(username);
			CharSequence text = ((PhoneEditText) findViewById(R.id.phoneNum))
					.getPhone();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
			((EditText) findViewById(R.id.authCode)).setFocusable(true);
			((EditText) findViewById(R.id.authCode)).setFocusableInTouchMode(true);
			((EditText) findViewById(R.id.authCode)).requestFocus();
		}
		
		
		// The request object reports back through onResponse, so the handler is set before any
		// login call below can be made.
		mHttpRequest = new HttpRequestServer();
		mHttpRequest.setResponseHandle(this);
		
		((TextView) findViewById(R.id.findpwd)).getPaint().setFlags(
				Paint.UNDERLINE_TEXT_FLAG); 
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Coming back from password retrieval, the passed username and password are shown and
			// a login (last argument true) starts without a tap, behind the progress popup.
			if (bundle.containsKey("RetrievePwd")) {
				mUsername = bundle.getString("username");
				mPassword = bundle.getString("password");
				((EditText) findViewById(R.id.phoneNum)).setText(mUsername);
				((EditText) findViewById(R.id.authCode)).setText(mPassword);

				mPopupWindowUtil.show(this);
				mHttpRequest.login(mUsername, EncryptUtil.encrypt(mUsername
						+ mPassword), EncryptUtil.encrypt(mPassword), DeviceInfo
						.getDeviceId(this), DeviceInfo.getAppVersion(this), true);
			}
		}
	}

	/**
	 * Reads the login button height here, once the window has focus and the layout has been
	 * measured; in initLayout the height would still be 0. The scroll view gets twice that height
	 * as its image height.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		((Button) findViewById(R.id.btn_regist)).setOnClickListener(this);
		View viewlogin = findViewById(R.id.login);
		int Height = viewlogin.getHeight();
		((MyScrollView) findViewById(R.id.myscrollview))
				.setImageHeight(Height * 2);
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void initAfterLogin() {
	}

	@Override
	protected void userTickoff() {
	}
	
	@Override
	protected void customFinishActivity(Intent intent) {
		// Closes the screen whatever intent is passed.
		finish();
	}
	
	@Override
	protected void onResume() {
		// Stores false under Srelogin each time the screen comes to the front.
		new PreferenceHelper(this).put("Srelogin", false);
		super.onResume();
	}

	private void initController() {
		findViewById(R.id.ll_content).setOnClickListener(this);
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.findpwd).setOnClickListener(this);
		((EditText)findViewById(R.id.authCode)).setFilters(mInputFilters_Pwd);
		
		((EditText) findViewById(R.id.authCode))
				.addTextChangedListener(new TextWatcher() {

					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Records where the first space was before PhoneUtil.filterInput runs;
						// when the filter changes the text, the cursor goes back to that index, or
						// to the end if there was no space.
						int i = -1;
						if (!TextUtils.isEmpty(s)) {
							 i = s.toString().indexOf(" ");
						}
						String result = PhoneUtil.filterInput(s.toString());
						if (!s.toString().equals(result)) {

							((EditText) findViewById(R.id.authCode))
									.setText(result);
							if (i != -1) {
								((EditText) findViewById(R.id.authCode))
									.setSelection(i);
							} else {
								((EditText) findViewById(R.id.authCode))
								.setSelection(result.toString().length());
							}
						}
					}

					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					public void afterTextChanged(Editable s) {
					}
				});
		((EditText) findViewById(R.id.authCode))
				.setOnEditorActionListener(new OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean result = false;
						// Only the Done key of the keyboard starts a login; returning true marks
						// that action as handled.
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							loginHandle();

							result = true;
						}
						return result;
					}
				});

		setInput();
	}

	private void setInput() {
		final View logo = findViewById(R.id.img_logo);
		final View decorView = getWindow().getDecorView();
		// Runs on every layout pass of the window; r.bottom is the bottom of the visible area, so
		// the difference is the covered height. E.g. a 1920 px root with r.bottom 1100 gives 820,
		// more than 640, so the logo hides.
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {

						Rect r = new Rect();
						decorView.getWindowVisibleDisplayFrame(r);

						int screenHeight = decorView.getRootView().getHeight();
						int heightDifference = screenHeight - r.bottom;

						if (heightDifference > (screenHeight / 3)) {
							startAnimView(logo, false);
						} else {
							startAnimView(logo, true);
						}
					}

				});
	}

	/**
	 * Needs API 11 for property animators and otherwise returns at once. The alpha checks make
	 * repeated layout passes start no new animation: hiding is skipped below 0.5 alpha and showing
	 * above it. Hiding fades the logo and moves its parent up by the logo bottom minus a third of
	 * its height, e.g. bottom 300 and height 120 give 260 px; showing fades it in and returns the
	 * parent to translationY 0.
	 */
	@SuppressLint("NewApi")
	private void startAnimView(final View view, boolean isShow) {
		// 0.检查SDK
		if (Build.VERSION.SDK_INT < 11) {
			return;
		}

		// 1.检查并初始模式
		if (!isShow && view.getAlpha() < 0.5f) {
			return;
		}
		if (isShow && view.getAlpha() > 0.5f) {
			return;
		}

		// 2.位置变化
		int distance = view.getBottom() - (view.getHeight() / 3);

		// 3.变化动画
		if (isShow) {
			// 显示
			ObjectAnimator tran = ObjectAnimator.ofFloat(view, "alpha",
					new float[] { 0.0f, 1.0f });
			ObjectAnimator move = ObjectAnimator.ofFloat(view.getParent(),
					"translationY", new float[] { 0 });
			AnimatorSet set = new AnimatorSet();
			set.playTogether(tran, move);
			set.setDuration(400);
			set.setInterpolator(new DecelerateInterpolator(0.8f));
			set.start();
		} else {
			// 隐藏
			ObjectAnimator tran = ObjectAnimator.ofFloat(view, "alpha",
					new float[] { 1.0f, 0.0f });
			ObjectAnimator move = ObjectAnimator.ofFloat(view.getParent(),
					"translationY", new float[] { -distance });
			AnimatorSet set = new AnimatorSet();
			set.playTogether(tran, move);
			set.setDuration(400);
			set.setInterpolator(new AccelerateInterpolator(0.8f));
			set.start();
		}
	}

	public void loginHandle() {
		// Closes the keyboard before checking, so a failed check shows its shake animation on a
		// fully visible field.
		hideKeyBoard(findViewById(R.id.authCode));
		
		if (checkInput()) {
			mPopupWindowUtil.show(this);
			// Sends the phone number, the encrypted phone number plus password, the encrypted
			// password, device id and app version; false marks a manual login.
			mHttpRequest.login(mUsername, EncryptUtil.encrypt(mUsername
					+ mPassword), EncryptUtil.encrypt(mPassword), DeviceInfo
					.getDeviceId(this), DeviceInfo.getAppVersion(this), false);
			EventTracker.track("00_02_02_login");
		}
	}

	/**
	 * Copies the trimmed phone and password into mUsername and mPassword, then checks them in
	 * order: a phone number accepted by PhoneUtil, then a password of 6 to 16 characters; the
	 * first failing field is shaken and false returned.
	 */
	private boolean checkInput() {
		mUsername = ((PhoneEditText) findViewById(R.id.phoneNum)).getPhone()
				.toString().trim();
		Log.e("mUsername", mUsername);
		mPassword = ((EditText) findViewById(R.id.authCode)).getText()
				.toString().trim();
		 if (!PhoneUtil.isValidPhone(mUsername)) {
			shakeController(R.id.phoneNum);
			return false;
		} else if (mPassword.length() < 6 || mPassword.length() > 16) {
			shakeController(R.id.authCode);
			return false;
		} else {

			if (!TextUtils.isEmpty(mUsername) && !TextUtils.isEmpty(mPassword)) {
				StringBuffer sbf = new StringBuffer(mUsername).reverse();
				// A password equal to the reversed phone number followed by the fixed suffix opens
				// the server address screen instead of logging in.
				if (mPassword.equals(sbf.toString() + "szy")) {
					KBBApplication.getInstance()
					.setIsRecordStart(false);
					startActivity(new Intent(this, ServerAddrSetActivity.class));
					return false;
				}
			}
			
			if (TextUtils.isEmpty(mUsername)) {
				shakeController(R.id.phoneNum); 
				return false;
			}

			if (TextUtils.isEmpty(mPassword)) {
				shakeController(R.id.authCode);
				return false;
			}
			return true;
		}
	}

	private void shakeController(int viewId) {
		Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);
		findViewById(viewId).startAnimation(shakeAnim);
	}

	@Override
	public void onResponse(final int requestType, final String returnCode, final Object requestData) {
		// The request may answer off the main thread, so all view and navigation work is posted to
		// the UI thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					// Type 1000 is the login request made by this screen; the progress popup is
					// dismissed for every outcome of it.
					if (requestType == 1000) {
						mPopupWindowUtil.dismiss();
						// Only the transport code -30000 carries a RetLogin; the server's own
						// return code then picks the next step.
						if ("-30000".equals(returnCode)) {
							final RetLogin retLogin = (RetLogin) requestData;
							// 10000: the session is stored in the application object, the session
							// manager and preferences together with the account and encrypted
							// passwords, and HomeActivity2 opens in place of this screen.
							if ("10000".equals(retLogin
									.getReturncode())) {
								
								sessionid = retLogin.getSessionid();
								KBBApplication.getInstance()
										.setSessionId(sessionid);
								SessionManager.getInstance().save(
										retLogin.getSessionid(),
										retLogin.getNote());
								PreferenceHelper ph = new PreferenceHelper(
										LoginActivity.this);
								ph.put("Ssession", sessionid);
								ph.put("Saccount", mUsername);
								ph.put("Spassword", EncryptUtil.encrypt(mUsername
										+ mPassword));
								ph.put("Spassword2", EncryptUtil.encrypt(mPassword));
								KBBApplication.getInstance()
										.setIsRecordStart(true);
								
								Intent in = new Intent();
								in.setClass(LoginActivity.this,
										HomeActivity2.class);
								startActivity(in);
								finish(); 
							} else if ("10001"
									.equals(retLogin.getReturncode())) {
								sessionid = retLogin.getSessionid();
								KBBApplication.getInstance()
										.setSessionId(sessionid);
								SessionManager.getInstance().save(
										retLogin.getSessionid(),
										retLogin.getNote());
								CheckActivity.startCheckAct(LoginActivity.this,
										mUsername, mPassword,
										retLogin.getSessionid(), true, false);
							} else if ("10002"
									.equals(retLogin.getReturncode())) {
								sessionid = retLogin.getSessionid();
								KBBApplication.getInstance()
										.setSessionId(sessionid);
								SessionManager.getInstance().save(
										retLogin.getSessionid(),
										retLogin.getNote());
								CheckActivity.startCheckAct(LoginActivity.this,
										mUsername, mPassword,
										retLogin.getSessionid(), false, false);
							} else {
								Log.d(TAG,
										"Message:" + retLogin.getMessage());
								ToastUtil.showToast(LoginActivity.this,
										retLogin.getMessage());
							}
						} else if ("-30001".equals(returnCode)) {
							ToastUtil.showToast(LoginActivity.this,
									R.string.req_fail);
						} else if ("-30002"
								.equals(returnCode)) {
							ToastUtil.showToast(LoginActivity.this,
									R.string.req_timeout);
						} else if ("-30004".equals(returnCode)
								|| "-30003".equals(returnCode)
								|| "-30005"
										.equals(returnCode)) {
							RetMessage retMessage = (RetMessage) requestData;

							ToastUtil.showToast(LoginActivity.this,
									retMessage.getMessage());
						} else if ("-30006"
								.equals(returnCode)) {
							ToastUtil.showToast(LoginActivity.this,
									R.string.internet_error);
						} else if ("-30012"
								.equals(returnCode)) {
							RetMessage retMessage = (RetMessage) requestData;
							showDlgEmergency(retMessage.getMessage());
						}

						// 登录埋点
						EventTracker.track("-30000"
										.equals(returnCode) ? "00_02_04_loginSuccess"
										: "00_02_03_loginFail");
					} else if (requestType == 1161) {
						// Type 1161 stores the saved session, account and encrypted passwords and
						// opens HomeActivity2 for any return code.
						if ("-30000".equals(returnCode)) {
							if ("10000"
									.equals(((RetMessage) requestData)
											.getReturncode())) {
								
							}
						}

						PreferenceHelper ph = new PreferenceHelper(LoginActivity.this);
						ph.put("Ssession", sessionid);
						ph.put("Saccount", mUsername);
						ph.put("Spassword", EncryptUtil.encrypt(mUsername
								+ mPassword));
						ph.put("Spassword2", EncryptUtil.encrypt(mPassword));
						KBBApplication.getInstance().setIsRecordStart(true);


						Intent in = new Intent();
						in.setClass(LoginActivity.this, HomeActivity2.class);
						startActivity(in);
						finish();
					}

				} catch (Exception e) {
					// Any failure, such as a data object of an unexpected type, is only printed
					// and leaves the screen as it is.
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_content:
			hideKeyBoard(v);
			break;
		case R.id.login:
			loginHandle();
			break;
		// Registration opens only after the user confirms the tip dialog, and it replaces this
		// screen.
		case R.id.btn_regist:
			showDlgKnow(getString(R.string.login_regist_tip),
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							EventTracker.track("00_02_05_intoRegister");
							KBBApplication.getInstance()
									.setIsRecordStart(false);
							Intent intent = new Intent(LoginActivity.this,
									RegisterActivity.class);
							startActivity(intent);
							finish();
						}
					});
			break;
		case R.id.findpwd:
			EventTracker.track("00_02_06_intoLostPassword");
			// Password retrieval opens over this screen without finishing it.
			RetrievePWDActivity.startRetrievePWDAct(this);
			break;
		}
	}
}
