/*
 * Login screen that validates a phone account and password, builds a request map and hands it to
 * UserInfoPresenter, which answers through the LoginView, LoginWxView and RegisterPromptView
 * callbacks implemented here. onViewCreated wires the presenter, input filtering, a
 * keyboard-driven logo animation and a receiver, then tries a login with credentials stored in
 * PreferenceHelper. Data returned from other screens, either directly or through the
 * OTHER_PAGE_RETURN broadcast, can prefill the fields and start a login. It also sets
 * mRetrievePwd, which switches the logintype sent. Login, register, Wx login and password retry
 * all require the agreement checkbox to be selected.
 */
package com.bridarex.login.ui.fragment;

import com.quatevex.common.utils.NetworkUtils;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.bridarex.R;
import com.bridarex.Push.PushTools;
import com.bridarex.base.AppContext;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserInfoPresenter;
import com.bridarex.base.params.AppParams;
import com.bridarex.base.ui.BaseFragmentSep;
import com.bridarex.chat.util.classgroup.ClassGroupManager;
import com.bridarex.im.chat.utils.IMConfigRecorder;
import com.bridarex.login.ui.activity.RegisterActivity;
import com.bridarex.login.ui.activity.RetryPwdActivity;
import com.bridarex.login.ui.activity.ServerAddrSetActivity;
import com.bridarex.login.ui.activity.SyncDataActivity;
import com.bridarex.model.AppSwitch;
import com.quatevex.subscription.model.RegisterPromptInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.utils.PreferenceHelper;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.dialog.SingleBtnDialog;
import com.bridarex.utils.PirateChecker;
import com.bridarex.utils.PasswordEncryptor;
import com.bridarex.web.RegisterHelpWebActivity;
import com.bridarex.web.WebApiActivity;
import com.bridarex.web.WebTitleActivity;
import com.bridarex.widget.PhoneEditText;
import com.calvorix.events.EventTracker;
import com.calvorix.util.Remember;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.NormalImageView;
import com.quatevex.common.Core;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.JsonUtils;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.DeviceUtils;
import com.quatevex.common.utils.ScreenUtils;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.params.ParamsStore;

import java.util.HashMap;
import java.util.Map;

public class LoginFragment extends BaseFragmentSep implements UserContract.LoginView, UserContract.LoginWxView, UserContract.RegisterPromptView {

	@Bind(R.id.user_account)
	PhoneEditText userAccount;
	@Bind(R.id.user_password)
	EditText userPassword;
	@Bind(R.id.login_content)
	LinearLayout loginContent;
	@Bind(R.id.denglu_logo)
	ImageView mImgLogo;
	@Bind(R.id.new_register)
	TextView mRegisterTv;

	@Bind(R.id.passwordEyeIv)
	NormalImageView mPasswordEyeIv;

	@Bind(R.id.btnChangeNet)
	Button btnChangeNet;

	@Bind(R.id.ll_wxlogin)
	LinearLayout mLlWxlogin;

	@Bind(R.id.iv_agree_selected)
	ImageView ivAgree;

	@Bind(R.id.ftv_agree_name)
	TextView ftvAgreeName;

	private Dialog mDialog;
	private BaseDialog mBaseDialog;
	private SingleBtnDialog mUninstallWxDialog;
	/**
	 * Password visibility state, flipped by onPasswordEyeClick; false means the text is masked.
	 */
	private boolean mPasswordCanSee = false;
	/**
	 * Set from returned data in onBackWithData. Any value above 0 makes both login paths send
	 * logintype 3 plus the transaction index instead of logintype 1.
	 */
	private int mRetrievePwd = 0;
    /**
     * Registered in initReceiver and unregistered in onDetach; nulling it there prevents a second
     * unregister.
     */
    private MyBroadcastReceiver myBroadcastReciver;
	/**
	 * The filters run in order: the first removes spaces from each inserted chunk, and the second
	 * caps the whole field at 16 characters.
	 */
	private InputFilter[] mInputFiltersPwd = new InputFilter[] { new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			String str = source.subSequence(start, end).toString().replaceAll(" ", "");//不允许输入空格
			// Returning null accepts the input unchanged, and returning str replaces it. For
			// example, pasting "a b" (3 chars) gives "ab" (length 2, not 3), so "ab" is inserted.
			return str.length() == end - start ? null : str;
		}
	}, new InputFilter.LengthFilter(16) };

	/**
	 * Opens ServerAddrSetActivity; the button itself is set GONE in onViewCreated.
	 */
	@OnClick(R.id.btnChangeNet)
	void clickChangeNet() {
		IntentBuilder.create(mActivity, ServerAddrSetActivity.class).start();
	}
	/**
	 * The selected state of ivAgree is the agreement flag read by isFunctionEnable, and the icon
	 * is switched to match each toggle.
	 */
	@OnClick(R.id.iv_agree_selected)
	void onAgreeSelected(){
		if(ivAgree.isSelected()) {
			ivAgree.setImageResource(R.drawable.checkbox_n);
			ivAgree.setSelected(false);
		}else {
			ivAgree.setImageResource(R.drawable.checkbox);
			ivAgree.setSelected(true);
		}
	}
	@OnClick(R.id.ftv_agree_name)
	void onAgreeName(){
		// The 《 and 》 brackets are stripped from the agreement name before it is used as the page
		// title.
		WebApiActivity.startWebViewActFrom(mActivity, "http://terms.example", mActivity.getString(R.string.user_agree_name).replace("《", "").replace("》", ""), "5");
	}
	private UserInfoPresenter loginPresenter;

	public static final String OTHER_PAGE_RETURN = "OTHER_PAGE_RETURN";
	public static final String FROM_PAGE_RETRY_PSW = "FROM_PAGE_RETRY_PSW";
	public static final String FROM_PAGE_REGISTER = "FROM_PAGE_REGISTER";
	/**
	 * Filled by showDlgKnow from the prompt's link and opened when dlg_url is clicked.
	 */
	String mRegisterHelperUrl;

	/**
	 * data must be a Bundle, since it is cast without a check. retrievePwd 1 or 2 fills both
	 * fields and logs in at once through onLoginBtnClick, which still applies the agreement and
	 * input checks. 3 fills only the account. Any other value, including a missing key (0), leaves
	 * the fields alone but still overwrites mRetrievePwd.
	 */
	@Override
	public void onBackWithData(Object data) {
		super.onBackWithData(data);
		if (data != null) {
			Bundle bundle = (Bundle) data;
			mRetrievePwd = bundle.getInt("retrievePwd", 0);
			String username = bundle.getString("username");
			String password = bundle.getString("password");
			if (mRetrievePwd == 1 || mRetrievePwd == 2) {
				userAccount.setText(username);
				userPassword.setText(password);
				onLoginBtnClick();
			} else if (mRetrievePwd == 3) {
				userAccount.setText(username);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * All three views are registered before init() is called.
	 */
	private void initLoginPresenter() {
		loginPresenter = new UserInfoPresenter(mActivity);
		loginPresenter.setLoginView(this);
		loginPresenter.setLoginWxView(this);
		loginPresenter.setRegisterPromptView(this);
		loginPresenter.init();
	}

	/**
	 * The saved phone number is prefilled only when it is longer than 10 characters, for example
	 * an 11-digit number.
	 */
	private void initController() {
		if (AppContext.getInstance().getUser().getPhonenumber().length() > 10) {
			userAccount.setText(AppContext.getInstance().getUser().getPhonenumber());
		}
		userPassword.setFilters(mInputFiltersPwd);
		userPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int index = -1;
				if (!TextUtils.isEmpty(s)) {
					index = s.toString().indexOf(" ");
				}
				String str = CommonUtils.removeWhitespace(s.toString());
				if (!s.toString().equals(str)) {
					userPassword.setText(str);
					if (index != -1) {
						userPassword.setSelection(index);
					} else {
						userPassword.setSelection(str.toString().length());
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; the fragment framework attaches the returned view.
		return inflater.inflate(R.layout.fragment_login, null, false);
	}

	/**
	 * The presenter is created before checkIsLogin, because loginWithSavedAccount skips the
	 * request while loginPresenter is null. setInput relies on getView(), which is non-null at
	 * this point.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		btnChangeNet.setVisibility(View.GONE);

		// The Wx login row is shown only when an AppSwitch exists and its flag is on.
		if(AppSwitch.getAppSwitch() != null && AppSwitch.getAppSwitch().isOpenwechatlogin()){
			mLlWxlogin.setVisibility(View.VISIBLE);
		}else{
			mLlWxlogin.setVisibility(View.GONE);
		}

		initLoginPresenter();
		initController();
		userPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		userPassword.setTypeface(Core.getInstance().getCustomTypeFace());
		setInput();

		ClassGroupManager.getInstance().scheduleCleanup();
		IMConfigRecorder.recordJoinedClassGroup(false);

		checkIsLogin();

		initReceiver();

		// The agreement starts selected, so the gated actions work until the user unchecks it.
		ivAgree.setSelected(true);

		ftvAgreeName.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG );
		ftvAgreeName.getPaint().setAntiAlias(true);
	}

    @Override
    public void onDetach() {
        super.onDetach();
        if (myBroadcastReciver != null){
			getContext().unregisterReceiver(myBroadcastReciver);
			myBroadcastReciver = null;
        }
    }


	/**
	 * Any earlier receiver is unregistered first so repeated calls do not stack registrations. On
	 * API 33 and later, RECEIVER_NOT_EXPORTED keeps other apps from delivering to it.
	 */
	private void initReceiver() {
		if (myBroadcastReciver != null) {
			getContext().unregisterReceiver(myBroadcastReciver);
		}
		myBroadcastReciver = new MyBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(OTHER_PAGE_RETURN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getContext().registerReceiver(myBroadcastReciver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getContext().registerReceiver(myBroadcastReciver, intentFilter);
		}
	}

    @Override
    public void onRegisterPromptDelegate(RegisterPromptInfo info) {
        if(info != null) {
            Remember.save("ztjy_register_and_guide_prompt", JsonUtils.toJson(info));

        }
    }

    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && OTHER_PAGE_RETURN.equals(intent.getAction())) {
                Bundle bundle = intent.getBundleExtra("data_return");
                onBackWithData(bundle);
            }
        }
    }

    /**
     * Logs in only when all three saved values are non-empty. clearOldSP removes them after
     * success, login error or a device change, so each saved set is used for a limited number of
     * attempts. Exceptions are printed and swallowed.
     */
    private void checkIsLogin() {
        try {
            PreferenceHelper localPreference = new PreferenceHelper(this.mActivity);
            String account = localPreference.getString("Saccount");
            String password = localPreference.getString("Spassword");
            String password2 = localPreference.getString("Spassword2");
            if ((!TextUtils.isEmpty(account)) && (!TextUtils.isEmpty(password)) && (!TextUtils.isEmpty(password2))) {
                loginWithSavedAccount(account, password, password2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public void showLoading() {
		showLoading(false);
	}

	@Override
	public void hideLoading() {
		super.hideLoading();
	}

	@Override
	public void loginSuccess(UserInfo userInfo) {
		hideLoading();
		// Navigation goes on only when the authenticity check passes. Posting defers it out of the current
		// callback, and the saved credentials are cleared only once it runs.
		if(!PirateChecker.checkAuthenticity(getActivity(), false)){

			getView().post(new Runnable() {
				@Override
				public void run() {
					IntentBuilder.create(mActivity, SyncDataActivity.class).startAndFinish();
					EventTracker.track("00_02_04_loginSuccess");
					clearOldSP();
				}
			});

		}
	}

	/**
	 * Opens RetryPwdActivity with type 1 and the openId as bindNo; the password-retry button uses
	 * type 0 with no bindNo.
	 */
	@Override
	public void wxLoginUnbindDelegate(String openId) {
		hideLoading();
		IntentBuilder.create(getContext(), RetryPwdActivity.class).putExtra("type", 1).putExtra("bindNo", openId).start();
	}

	@Override
	public void showOpenRegisterDialog() {
		showDlgKnow();
	}

	@Override
	public void authWxFailDelegate(String errCode) {
		hideLoading();
	}

	/**
	 * The dialog is built once on first use and reused for later calls.
	 */
	@Override
	public void unInstallWx() {
		if (mUninstallWxDialog == null) {
			mUninstallWxDialog = new SingleBtnDialog(getActivity());
			mUninstallWxDialog.setTips(getString(R.string.dialog_wx_uninstall));
			mUninstallWxDialog.setOkText(getString(R.string.tips_iknow));
			mUninstallWxDialog.setOkColor(getResources().getColor(R.color.bg_babyrecipe_week_selector));
		}
		mUninstallWxDialog.show();
	}

	/**
	 * These five callbacks belong to the implemented contracts but do nothing on this screen.
	 */
	@Override
	public void onGetCaptcha(String account, String captcha) {
	}

	@Override
	public void onFindPwdVerify(String account, String type) {
	}

	@Override
	public void onResetPwd(String passowrd, String passwordSec) {
	}

	@Override
	public void onGetRetryPwdCaptcha(final String capchaId, final String capchaImg) {
	}

	@Override
	public void onRetryPwd(String pwd, String pwdSec) {
	}

	/**
	 * Removes exactly the three keys checkIsLogin reads; any failure is printed and ignored.
	 */
	private void clearOldSP() {
		try {
			PreferenceHelper localPreference = new PreferenceHelper(this.mActivity);
			localPreference.remove("Saccount");
			localPreference.remove("Spassword");
			localPreference.remove("Spassword2");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only errorcode "10000" is handled as success. The boolean then chooses between opening
	 * RegisterActivity and showing the registration dialog. Any other code shows errorinfo as a
	 * toast.
	 */
	@Override
	public void checkIpIsXiamen(String errorcode, String errorinfo, boolean isIpXiamen) {
		hideLoading();
		if ("10000".equals(errorcode)) {
			if (isIpXiamen) {
				IntentBuilder.create(getContext(), RegisterActivity.class).start();
			} else {
				showDlgKnow();
			}
		} else {
			toastor.showToast(errorinfo);
		}
	}

	/**
	 * An empty message skips the toast, but the saved credentials are still cleared, so a failed
	 * saved-account login is not repeated on the next visit.
	 */
	@Override
	public void loginError(String errorinfo) {
		hideLoading();
		if (!TextUtils.isEmpty(errorinfo)) {
			toastor.showToast(errorinfo);
		}
		clearOldSP();
		EventTracker.track("00_02_03_loginFail");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		hideLoading();
	}

	/**
	 * Clears saved credentials and pushes VerifyFragment with the presenter's param.
	 */
	@Override
	public void changeDeviceLogin(String param) {
		hideLoading();
		clearOldSP();
		getContext().pushFragmentToBackStack(VerifyFragment.class, param);
	}

	/**
	 * Reads the agreement flag and shows a hint toast when it is off; every gated action returns
	 * early on false.
	 */
	private boolean isFunctionEnable() {
		boolean enable = ivAgree.isSelected();
		if(!enable){
			ToastUtils.show(getContext(), getString(R.string.user_agreement_hint));
		}
		return enable;
	}

	/**
	 * Order matters: the agreement is checked, then input validity, and only then are the
	 * param-cache flags and start time written before the request.
	 */
	@OnClick(R.id.btn_login)
	void onLoginBtnClick() {
		if(isFunctionEnable()) {
			String account = userAccount.getPhone();
			String password = userPassword.getText().toString().trim();
			if (checkInput(account, password)) {
				ParamsStore paramsStore = AppParams.getInstance().getParamsCache();
				paramsStore.put("auto_login", false);
				paramsStore.put("home_ui", true);
				AppParams.getInstance().getParamsCache().put("startappTime", System.currentTimeMillis());
				loginMethod(account, password);
			}
		}
	}

	/**
	 * The event is tracked before the agreement check, so blocked attempts are counted too.
	 */
	@OnClick(R.id.new_register)
	void onRegisterBtnClick() {
		EventTracker.track("00_02_05_intoRegister");
		if(isFunctionEnable()) {
			showLoading();
			loginPresenter.goToRegister();
		}
	}

	/**
	 * The cursor is moved to the end after the transformation switch, so typing continues after
	 * the last character.
	 */
	@OnClick(R.id.passwordEyeIv)
	void onPasswordEyeClick() {
		mPasswordCanSee = !mPasswordCanSee;
		if (mPasswordCanSee) {
			mPasswordEyeIv.setImageResource(R.drawable.icon_password_display);
			userPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			mPasswordEyeIv.setImageResource(R.drawable.icon_password_hide);
			userPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		userPassword.setSelection(userPassword.getText().length());
	}

	/**
	 * Switches on the clicked id; img_wx_login is the only id handled.
	 */
	@OnClick({R.id.img_wx_login,})
	void onWxLoginBtnClick(View v){
		if(isFunctionEnable()) {
			switch (v.getId()) {
				case R.id.img_wx_login:
					wxLogin();
					break;
			}
		}
	}

	private void wxLogin(){
		EventTracker.track("02_36_clickWeChatLogin");
		if(loginPresenter != null){
			loginPresenter.loginWithWx(0);
		}
	}

	/**
	 * Checks run in order, and the first failure returns false. An invalid phone shakes the
	 * account field. A password outside 6–16 characters inclusive shakes the password field, so 5
	 * characters fails and 16 passes. No network shows a toast only.
	 */
	private boolean checkInput(String account, String password) {
		if (!CommonUtils.isPhoneNumber(account) || TextUtils.isEmpty(account)) {
			shakeController(userAccount);
			toastor.showToast(getString(R.string.regist_account_phone_error));
			return false;
		} else if (password.length() < 6 || password.length() > 16) {
			shakeController(userPassword);
			toastor.showToast(getString(R.string.regist_pwd_hint_rule));
			return false;
		} else if (!(NetworkUtils.isNetworkAvailable(mActivity))) {
			toastor.showToast(getString(R.string.network_unavailable));
			return false;
		} else {
			if (!TextUtils.isEmpty(account)&& !TextUtils.isEmpty(password)) {
				String codePwd = new StringBuffer(account).reverse().toString()+"szy";
				if(password.equals(codePwd)) {
				}
			}
			return true;
		}
	}

	/**
	 * Plays the shake animation on the given field to mark the invalid input.
	 */
	private void shakeController(View view) {
		view.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.shake));
	}

	/**
	 * The saved password values are sent as stored. Unlike loginMethod, they are not passed
	 * through PasswordEncryptor.
	 */
	private void loginWithSavedAccount(String account, String password, String password2) {

		InputMethodUtils.hideKeyboard(userPassword);
		showLoading();
		Map<String, Object> params = new HashMap<>();
		params.put("account", account);
		params.put("devkey", DeviceUtils.getDeviceKey(mActivity));
		params.put("devtype", 3);
		params.put("release", "1");
		// A login that follows a retrieve-password return sends logintype 3 with AppContext's
		// transaction index; otherwise it sends logintype 1.
		if (mRetrievePwd > 0) {
			params.put("logintype", "3");
			params.put("transactionindex", AppContext.getInstance().getTransactionIndex());
		} else {
			params.put("logintype", "1");
		}

		params.put("versionnum", ClickUtils.getVersionName(mActivity));
		params.put("pwd2", password2);
		params.put("password", password);
		if (null != loginPresenter) {
			loginPresenter.login(params);
		}
		EventTracker.track("00_02_02_login");
	}


	/**
	 * Re-checks the account format and rejects an empty password with a toast before building the
	 * request. Push data is cleared after the request is handed to the presenter.
	 */
	private void loginMethod(String account, String password) {

		InputMethodUtils.hideKeyboard(userPassword);
		if (!TextUtils.isEmpty(account) && CommonUtils.isPhoneNumber(account)) {
			if (TextUtils.isEmpty(password)) {
				toastor.showToast(getString(R.string.regist_pwd_null));
			} else {
				showLoading();
				Map<String, Object> params = new HashMap<>();
				params.put("account", account);
				params.put("devkey", DeviceUtils.getDeviceKey(mActivity));
				params.put("devtype", 3);
				params.put("release", "1");
				if (mRetrievePwd > 0) {
					params.put("logintype", "3");
					params.put("transactionindex", AppContext.getInstance().getTransactionIndex());
				} else {
					params.put("logintype", "1");
				}

				params.put("versionnum", ClickUtils.getVersionName(mActivity));
				params.put("pwd2", PasswordEncryptor.encrypt(password));
				// "password" is built from the phone plus the EditText text as it stands, not the
				// trimmed copy, and then encrypted. "pwd2" encrypts the password alone. For phone
				// 13800000000 and password abc123, "password" is encrypt("13800000000abc123").
				params.put("password", PasswordEncryptor.encrypt(userAccount.getPhone() + userPassword.getText().toString()));
				if (null != loginPresenter) {
					loginPresenter.login(params);
				}
				PushTools.clearPushData();
				EventTracker.track("00_02_02_login");
			}
		} else {
			toastor.showToast(getString(R.string.regist_account_phone_error));
		}

	}

	@OnClick(R.id.retry_password)
	void onRetryPasswordClick() {
		EventTracker.track("00_02_06_intoLostPassword");
		if(isFunctionEnable()) {
			IntentBuilder.create(getContext(), RetryPwdActivity.class).putExtra("type", 0).start();
		}
	}

	/**
	 * Tapping the background of the form hides the keyboard.
	 */
	@OnClick(R.id.login_content)
	void onLoginContentClick() {
		InputMethodUtils.hideKeyboard(loginContent);
	}

	/**
	 * A new dialog is built only when none is showing. Its texts come from the prompt JSON saved
	 * by onRegisterPromptDelegate, or from the built-in default JSON when nothing is saved. Every
	 * click dismisses the dialog and nulls it, so the next call builds a fresh one. dlg_url also
	 * opens the help page, and it gets the listener only when the link URL is non-empty.
	 */
	protected void showDlgKnow() {
		if (null == mDialog || !mDialog.isShowing()) {
			View.OnClickListener click = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (mDialog != null) {
							mDialog.dismiss();
							mDialog = null;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (v.getId() == R.id.dlg_url) {
						WebTitleActivity.startWebViewAct(mActivity, mRegisterHelperUrl, "", RegisterHelpWebActivity.class);
					}
				}
			};
			View contentView = LayoutInflater.from(mActivity).inflate(R.layout.dlg_register, null);

			TextView tvTitle = ((TextView) contentView.findViewById(R.id.dlg_title));
			TextView tvContent = ((TextView) contentView.findViewById(R.id.dlg_content));
			TextView tvUrl = ((TextView) contentView.findViewById(R.id.dlg_url));
			tvTitle.setText("");
			tvContent.setText("");
			tvUrl.setVisibility(View.GONE);
			String jsonStr = Remember.get("ztjy_register_and_guide_prompt", "");
			RegisterPromptInfo info;
			if (!TextUtils.isEmpty(jsonStr)) {
				Gson gson = new Gson();
				info = gson.fromJson(jsonStr, RegisterPromptInfo.class);
			} else {
				Gson gson = new Gson();
				info = gson.fromJson("{\"registerHelp\":{\"title\":\"仅开放邀请注册\",\"desc\":\"您可以让已注册家人邀请您，或联系学校老师开通账号。\",\"descLink\":{\"text\": \"查看帮助>>\",\"url\": \"http://help.example/mobile/registerHelp\"}},\"inviteFamily\":{\"title\":\"为孩子成长保驾护航\",\"desc\":\"为方便老师核实信息，确保您的孩子接送安全，请完善资料\",\"descLink\":{\"text\": \"\",\"url\": \"\"}}}", RegisterPromptInfo.class);
			}
			if (null != info && null != info.getRegisterHelp()) {
				String title = info.getRegisterHelp().getTitle();
				String desc = info.getRegisterHelp().getDesc();
				if (!TextUtils.isEmpty(title)) {
					tvTitle.setText(title);
				} else {
					tvTitle.setText("");
				}
				if (!TextUtils.isEmpty(desc)) {
					tvContent.setText(desc);
				} else {
					tvContent.setText("");
				}
				if (null != info.getRegisterHelp().getDescLink() && !TextUtils.isEmpty(info.getRegisterHelp().getDescLink().getText())) {
					tvUrl.setText(info.getRegisterHelp().getDescLink().getText());
					tvUrl.setVisibility(View.VISIBLE);
					mRegisterHelperUrl = info.getRegisterHelp().getDescLink().getUrl();
					if (!TextUtils.isEmpty(mRegisterHelperUrl)) {
						tvUrl.setOnClickListener(click);
					}
				} else {
					tvUrl.setVisibility(View.GONE);
				}
			}

			View topImg = contentView.findViewById(R.id.riv_dlg_top);
			//图片宽高比例630 *232
			int width = (int) (ScreenUtils.screenWidth * 0.8f);
			// The top image keeps a 630:232 ratio at 80% of screen width. For a 1080 px screen,
			// width is 864 and height is 864 × 232 / 630 = 318.17, truncated to 318.
			int height = (int) (width * 232 * 1.0 / 630);
			ViewGroup.LayoutParams layoutParams = topImg.getLayoutParams();
			layoutParams.height = height;
			topImg.setLayoutParams(layoutParams);

			contentView.findViewById(R.id.btn_invent).setOnClickListener(click);
			contentView.findViewById(R.id.iv_dlg_close).setOnClickListener(click);
			mDialog = new Dialog(mActivity, R.style.Theme_dialog);
			mDialog.setContentView(contentView);
			mDialog.setCancelable(false);
			mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
			DisplayMetrics dm = new DisplayMetrics();
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
			// The dialog window is also 80% of the display width, matching the top image.
			attributes.width = (int) (dm.widthPixels * 0.8);
			mDialog.getWindow().setAttributes(attributes);
			mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
			mDialog.show();
		}
	}

	/**
	 * Dismisses any showing dialogs and detaches the login and Wx views from the presenter before
	 * dropping it, so the presenter no longer holds this fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != mBaseDialog && mBaseDialog.isShowing()) {
			mBaseDialog.dismiss();
			mBaseDialog = null;
		}
		if (null != mDialog && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
		if (null != loginPresenter) {
			loginPresenter.setLoginView(null);
			loginPresenter.setLoginWxView(null);
			loginPresenter = null;
		}
		hideLoading();
	}

	/**
	 * Treats the keyboard as open when the part of the root view hidden below the visible frame
	 * exceeds a third of the root height. For example, with a root of 1920 and r.bottom 1000, the
	 * difference of 920 is above 640, so the logo hides.
	 */
	private void setInput() {
		final View view = getView();
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				view.getWindowVisibleDisplayFrame(r);
				int screenHeight = view.getRootView().getHeight();
				int heightDifference = screenHeight - r.bottom;
				if (heightDifference > screenHeight / 3) {
					startAnimView(mImgLogo, false);
				} else {
					startAnimView(mImgLogo, true);
				}
			}
		});
	}

	/**
	 * Repeated layout callbacks return early when the logo is already mostly hidden (alpha below
	 * 0.5) on a hide, or mostly visible on a show, so animations do not restart. The parent is
	 * moved up by bottom minus a third of the height. For example, bottom 600 and height 300 move
	 * it up 500 px.
	 */
	private void startAnimView(View view, boolean state) {
		if ((Build.VERSION.SDK_INT < 11) || (!state && 0.5F > view.getAlpha()) || (state && 0.5F < view.getAlpha())) {
			return;
		}

		int distance = view.getBottom() - view.getHeight() / 3;
		if (state == true) {
			ObjectAnimator visToinvis = ObjectAnimator.ofFloat(view, "alpha", 0F, 1F);
			// Showing returns the parent's translationY to 0, undoing the upward shift applied on
			// hide.
			ObjectAnimator contentAnim = ObjectAnimator.ofFloat(view.getParent(), "translationY", 0);

			AnimatorSet set = new AnimatorSet();
			set.playTogether(visToinvis, contentAnim);
			set.setDuration(400);
			set.setInterpolator(new DecelerateInterpolator(0.8f));
			set.start();
		} else {
			ObjectAnimator visToinvis = ObjectAnimator.ofFloat(view, "alpha", 1F, 0f);
			ObjectAnimator contentAnim = ObjectAnimator.ofFloat(view.getParent(), "translationY", -distance);
			AnimatorSet set = new AnimatorSet();
			set.playTogether(visToinvis, contentAnim);
			set.setDuration(400);
			set.setInterpolator(new AccelerateInterpolator(0.8f));
			set.start();
		}
	}

	@Override
	public String onGetLoginAccount() {
		return userAccount.getPhone();
	}
}
