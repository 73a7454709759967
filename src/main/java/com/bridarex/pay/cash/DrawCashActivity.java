/*
 * Runs the withdrawal flow: the user picks a bound bank card and types an amount, the input is
 * checked locally, the server confirms the withdrawal is allowed, and the pay password is
 * collected in a dialog, encrypted and submitted. Each server call goes through PaymodelImpl with
 * an MtopCallback, so the steps chain inside callbacks: submit, then checkCashRukes, then
 * CheckPayPw, then toCash. The chosen card's id lives in BankCardCache. The card-list refresh and
 * the picker result write it, and the submit steps read it. The balance arrives as the BALANCE
 * string extra and caps the amount the button allows.
 */
package com.bridarex.pay.cash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.pay.bankcard.CashBankCardActivity;
import com.bridarex.pay.bean.CashResult;
import com.bridarex.pay.bean.bankmodel.newbindbankcard.BankCardBean;
import com.bridarex.pay.cache.BankCardCache;
import com.bridarex.pay.clippw.ChangePayPasswordActivity;
import com.bridarex.pay.clippw.crypto.CipherEncoder;
import com.bridarex.pay.clippw.crypto.Encryptor;
import com.bridarex.pay.dialogs.ConfirmDialog;
import com.bridarex.pay.dialogs.SplashDialog;
import com.bridarex.pay.hybrid.HyBridWebJSActivity;
import com.bridarex.pay.mtop.IPaymodel;
import com.bridarex.pay.mtop.MtopCallback;
import com.bridarex.pay.mtop.PaymodelImpl;
import com.bridarex.pay.protocol.ProtocolAPPH5Url;
import com.bridarex.pay.protocol.ProtocolBindBankCard;
import com.bridarex.pay.protocol.ProtocolCheckWithdrawRule;
import com.bridarex.pay.protocol.ProtocolToCash;
import com.calvorix.events.EventTracker;
import com.calvorix.view.NormalImageView;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.bridarex.compiler.annotation.TrackName;

import java.io.UnsupportedEncodingException;

import szy.poppay.core.PopPayManager;

@TrackName(name = "提现")
public class DrawCashActivity extends SwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener{

	private TextView tv_bankcard;
	private EditText et_money;
	private Button btn_cash;
	private TextView tv_extral;
	private TextView tv_allcash;
	/**
	 * Result code the card picker returns with the chosen card's extras; onActivityResult ignores
	 * any other code.
	 */
	private final int RESULT_CODE=101;
	/**
	 * Both request codes are 0, so the REQUEST_CODE check in onActivityResult matches the picker
	 * launched with REQUEST_CODE_GET_BANKCARD.
	 */
	private static final int REQUEST_CODE=0;
	private final static int REQUEST_CODE_GET_BANKCARD = 0;
	/**
	 * Set on the first window focus so the initial card refresh happens once.
	 */
	private boolean bInit = false;

	private SwipeRefreshLayout swipeRefreshLayout;
	private TextView topbarTv;
	//弹出支付密码框
	private SplashDialog checkDialog;
	/**
	 * Filled by the dialog's getPaypassword callback and encrypted only when the withdrawal is
	 * sent.
	 */
	private String strPayPW;
	private String bankAccout;
	private String bankCardnumber;
	private Integer bankId;
	Long accountId;
	/**
	 * Amount in hundredths, e.g. 12.34 becomes 1234. It is computed in submit and again after the
	 * password check.
	 */
	Long cashmoney;
	/**
	 * Encoded ciphertext of the pay password sent with the withdrawal.
	 */
	private String currentCipher;

	@Override
	protected boolean needCountActivityPageEvent() {
		return true;
	}

	/**
	 * 提现申请页面
	 */
	public static void startDrawCashActivity(Context context, Integer accountAmount,String balance) {
		Intent intent = new Intent();
		// AMOUNT is an Integer extra used only as a zero check before submitting. BALANCE is the
		// decimal string that typed amounts are compared against.
		intent.putExtra("AMOUNT", accountAmount);
		intent.putExtra("BALANCE", balance);
		intent.setClass(context, DrawCashActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
	}

	protected void initLayout(){
		PopPayManager.getInstance().addActivity(this);
		setContentView(R.layout.cash_activity_sel);
		iniUI();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Runs once, on the first focus gain. It shows the spinner and loads the card list as if
		// the user had pulled to refresh.
		if(hasFocus && !bInit )
		{
			bInit = true;

			swipeRefreshLayout.measure(View.MEASURED_SIZE_MASK, 16);
			swipeRefreshLayout.setRefreshing(true);
			onRefresh();
		}
	}


	/**
	 * 提现帮助
	 */
	private void getCashHelpUrl() {
		showLoading();
		IPaymodel iPaymodel = new PaymodelImpl();
		ProtocolAPPH5Url prot = new ProtocolAPPH5Url();
		// This code key asks the server for the withdrawal-help page URL, which opens in the
		// hybrid web activity on success.
		prot.setCode("cashHelpUrl");
		iPaymodel.cashHelpUrl(prot, new MtopCallback() {
			@Override
			public void onSuccess(Object result) {
				H5Url data = (H5Url) result;
				hideLoading();
				String url = data.getH5Url();
				HyBridWebJSActivity.startWebViewActFrom(DrawCashActivity.this, url, "", false, "cashhelpp");
			}

			@Override
			public void onFail(String error) {
				hideLoading();
				// A network failure arrives as this exact message and is replaced with the
				// localized network-error text. Any other message is shown as is.
				if (error.equals("网络错误")) {
					ToastUtils.show(getString(R.string.mtop_net_error));
				} else {
					toastor.showToast(error);
				}
			}
		});
	}

	private void getBindBankCard(){
		IPaymodel iPaymodel = new PaymodelImpl();
		ProtocolBindBankCard procBindBankCard = new ProtocolBindBankCard();
		iPaymodel.getBindBankCardList(procBindBankCard, new MtopCallback(){

			@Override
			public void onSuccess(Object result) {
				BankCardBean data = (BankCardBean) result;
				if(data.getResult()!=null && data.getResult().size()>0){
					// Picks the default card if one is flagged, else the first card. Each
					// non-default entry rewrites the cache and label from item 0, and a default
					// entry overwrites them and stops. For [A, B(default)] the label shows A, then
					// B, and the loop breaks.
					for(int i=0;i<data.getResult().size();i++){
						if(data.getResult().get(i).getDefaultView()){
							String bankAccount = data.getResult().get(i).getBankAccount();
							String bankCardNumberEnd = data.getResult().get(i).getBankCardNumberEnd();
							BankCardCache.getInstance().setBankId(data.getResult().get(i).getId());
							tv_bankcard.setText(bankAccount + "(" + bankCardNumberEnd + ")");
							break;
						}else {
							String bankAccount = data.getResult().get(0).getBankAccount();
							String bankCardNumberEnd = data.getResult().get(0).getBankCardNumberEnd();
							BankCardCache.getInstance().setBankId(data.getResult().get(0).getId());
							if(!TextUtils.isEmpty(bankAccount) && !TextUtils.isEmpty(bankCardNumberEnd)){
								tv_bankcard.setText(bankAccount + "(" + bankCardNumberEnd + ")");
							}else {
								// When item 0 lacks an account or tail digits, the label keeps its
								// old text while the cache already holds item 0's id.
								continue;
							}
						}
					}
				}
				// The spinner stops here whether or not a card was found.
				swipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onFail(String error) {
				swipeRefreshLayout.setRefreshing(false);
				if (error.equals("网络错误")) {
					ToastUtils.show(getString(R.string.mtop_net_error));
				} else {
					toastor.showToast(error);
				}
			}
		});
	}
	
	private void iniUI() {
		mTitleHeaderBar.setTitle(getResources().getString(R.string.account_drawcash));
		ImageView normalImageView = new NormalImageView(DrawCashActivity.this);
		normalImageView.setImageResource(R.drawable.pay_btn_cash_help_selector);
		mTitleHeaderBar.setCustomizedRightView(normalImageView);
		findViewById(R.id.rel_sel_bankcard).setOnClickListener(this);
		tv_bankcard = (TextView) findViewById(R.id.tv_bankcard);
		et_money = (EditText) findViewById(R.id.et_money);
		Editable etext = et_money.getText();
		// Puts the cursor after any existing text.
		et_money.setSelection(etext.length());
		register(et_money);
		tv_extral = (TextView) findViewById(R.id.tv_extral);
		// The hint ends with the BALANCE string exactly as passed in.
		tv_extral.setText(getResources().getString(
				R.string.cash_extral_others)
				+ getIntent().getStringExtra("BALANCE") + ",");
		tv_allcash = (TextView) findViewById(R.id.tv_allcash);
		tv_allcash.setOnClickListener(this);
		btn_cash = (Button) findViewById(R.id.btn_cash);
		btn_cash.setOnClickListener(this);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(R.color.common_color,R.color.red, R.color.manage_on, R.color.green);
		mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A repeated tap in quick succession is ignored, so only one help request and web
				// page start.
				if (ClickUtils.isFastDoubleClick()) {
					return;
				}
				EventTracker.onEvent("33_01_09_intoWithdrawalsSay");
				getCashHelpUrl();
			}
		});
	}

	private void register(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				//判断edittext内容是否为空（等于0），如果为空则提现按钮不可用
				if (s.length() == 0) {
					btn_cash.setEnabled(false);
				} else if (s.length() > 0) {
					// The card label is read so that an empty selection can override the amount
					// checks at the end.
					String sCardText = tv_bankcard.getText().toString().trim();
					String sMoneyText = editText.getText().toString().trim();
					if (sMoneyText.length() > 0) {
						// Zero-like strings disable the button without being parsed.
						if (sMoneyText.equals("0.00")
								|| sMoneyText.equals("0.0")
								|| sMoneyText.equals("0")
								|| sMoneyText.equals("0.")
								|| sMoneyText.equals(".")) {
							btn_cash.setEnabled(false);
						} else {
							// Otherwise the button is enabled only up to the balance: with BALANCE
							// 50.00, 50 enables it and 50.01 disables it.
							Double dBanlance = Double
									.parseDouble(getIntent().getStringExtra(
											"BALANCE"));
							Double dCash = Double
									.parseDouble(sMoneyText);
							if (dCash <= dBanlance) {
								btn_cash.setEnabled(true);
							} else {
								btn_cash.setEnabled(false);
							}
						}
						// Keeps at most two decimals: "12.345" is cut to "12.34" with the cursor
						// at the end. setText re-enters this watcher, so the button state is
						// recomputed for the shortened text.
						if (s.toString().contains(".")) {
							// A lone "." is cleared and the rest skipped, since the next callback
							// handles the empty text.
							if (s.length() == 1) {
								editText.setText("");
								return;
							}
							if (s.length() - 1 - s.toString().indexOf(".") > 2) {
								s = s.toString().subSequence(0,
										s.toString().indexOf(".") + 3);
								editText.setText(s);
								editText.setSelection(s.length());
							}
						}
						if (s.toString().trim().substring(0).equals(".")) {
							s = "0" + s;
							editText.setText(s);
							editText.setSelection(2);
						}
						// A leading zero may only be followed by a point. "05" is reduced to "0",
						// while "0.5" stays as typed.
						if (s.toString().startsWith("0")
								&& s.toString().trim().length() > 1) {
							if (!s.toString().substring(1, 2).equals(".")) {
								editText.setText(s.subSequence(0, 1));
								editText.setSelection(1);
								return;
							}
						}
					} else {
						btn_cash.setEnabled(false);
					}
					// With no card selected the button is disabled whatever the amount checks
					// decided.
					if (sCardText.length() <= 0) {
						btn_cash.setEnabled(false);
					}
				}

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Double-tap guard shared by every clickable view routed here.
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.rel_sel_bankcard:
			// Opens the card picker; its choice comes back in onActivityResult.
			CashBankCardActivity.startWalletCardForResult(DrawCashActivity.this, 2, REQUEST_CODE_GET_BANKCARD);
			break;
		case R.id.tv_allcash:
			EventTracker.onEvent("33_01_06_WithdrawAll");
			// Fills the field with the whole balance, which runs the watcher and can enable the
			// button. Only the exact text "0.0" counts as no balance here.
			if(getIntent().getStringExtra("BALANCE").equals("0.0")){
				ToastUtils.show("当前余额不足无法提现");
			}else {
				et_money.setText(getIntent().getStringExtra("BALANCE"));
			}
			break;
		case R.id.btn_cash:
			EventTracker.onEvent("33_01_07_WithdrawBtn");
			// Submission is refused when the balance string is exactly "0.00" or the AMOUNT extra
			// is 0 or absent.
			if(getIntent().getStringExtra("BALANCE").equals("0.00") || getIntent().getIntExtra("AMOUNT",0) == 0){
				ToastUtils.show("当前余额不足无法提现");
			}else
			submit();
			break;

		default:
			break;
		}
	}

	private void toActivity(Class classname, int REQUESTCODE) {
		Intent intent = new Intent(this, classname);
		startActivityForResult(intent, REQUESTCODE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picked card goes into BankCardCache as well as the fields, because submit and the
		// password callback read the id from the cache.
		if (requestCode == REQUEST_CODE) {
			if (resultCode == RESULT_CODE) {
				bankId = data.getIntExtra("BANKID", 0);
				bankAccout = data.getStringExtra("BANKACCOUNT");
				bankCardnumber = data.getStringExtra("BANKCARDNANO");
				BankCardCache.getInstance().setBankId(bankId);
				BankCardCache.getInstance().setBankAccount(bankAccout);
				BankCardCache.getInstance().setBankCardNumber(bankCardnumber);
				tv_bankcard.setText(bankAccout + "(" + bankCardnumber + ")");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void submit(){
		
		// An empty amount or card label stops here and disables the button until the watcher
		// enables it again.
		if(TextUtils.isEmpty(et_money.getText().toString().trim())
				|| TextUtils.isEmpty(tv_bankcard.getText().toString().trim())){
			ToastUtils.show(getResources().getString(R.string.cash_to_empty_tip));
			btn_cash.setEnabled(false);
		}else {
			// Converts the amount to hundredths as a long, rounded, for example "12.34" to 1234.
			Double money = Double.valueOf(Double.parseDouble(et_money.getText().toString().trim()))*100;
			cashmoney = Math.round(money);
			// The cached card id becomes the account id sent to the rule check.
			accountId = Integer.valueOf(BankCardCache.getInstance().getBankId()).longValue();
			checkCashRukes();
		}
	}
	
	/**
	 * 检查提现规则
	 */
	private void checkCashRukes() {
		showLoading();
		IPaymodel iPaymodel = new PaymodelImpl();
		ProtocolCheckWithdrawRule procCheckRule = new ProtocolCheckWithdrawRule();
		procCheckRule.setAccountBankId(accountId);
		procCheckRule.setAmount(cashmoney);
		// The server decides whether this card and amount may be withdrawn. Only a true result
		// opens the password dialog; otherwise its message is shown.
		iPaymodel.checkCashRule(procCheckRule, new MtopCallback() {
			@Override
			public void onSuccess(Object result) {
				CashResult data = (CashResult) result;
				hideLoading();
				if(data.getResult()){
					String sCashNumber = et_money.getText().toString().trim();
					// The typed text is passed on so the dialog can show it and the amount can be
					// converted again after the password is accepted.
					CheckPayPw(sCashNumber);
				}else {
					ToastUtils.show(data.getMsg());
				}
			}

			@Override
			public void onFail(String error) {
				hideLoading();
				if (error.equals("网络错误")) {
					ToastUtils.show(getString(R.string.mtop_net_error));
				} else {
					toastor.showToast(error);
				}
			}
		});
	}

	private void CheckPayPw(final String sCashNumber){
		// A new dialog is built for each attempt; the retry in showWrongDialog calls this again
		// with the same amount.
		checkDialog = new SplashDialog(DrawCashActivity.this, sCashNumber, "cash");
		checkDialog.show();
		checkDialog.setListener(new SplashDialog.DialogInterfaceListener() {
			@Override
			public void doCancle() {
				checkDialog.dismiss();
			}

			@Override
			public void checkPasswordSuccess() {
				checkDialog.dismiss();
				// Proceeds only once getPaypassword has stored a password. The amount is converted
				// to hundredths as in submit, e.g. "8.5" gives 850.
				if(!TextUtils.isEmpty(String.valueOf(bankId))&&!TextUtils.isEmpty(sCashNumber)&&!TextUtils.isEmpty(strPayPW)){
					Double money = Double.parseDouble(sCashNumber);
					Double total = money*100;
					cashmoney = Math.round(total);
					Integer iBankId = BankCardCache.getInstance().getBankId();
					accountId = iBankId.longValue();
					if(!TextUtils.isEmpty(strPayPW)&&!TextUtils.isEmpty(String.valueOf(cashmoney))&&!TextUtils.isEmpty(String.valueOf(accountId))){
						try {
							// The password's UTF-8 bytes are encrypted and then encoded to a
							// string for the request.
							byte[] ciphe = Encryptor.encrypt(strPayPW.getBytes("UTF-8"));
							currentCipher = CipherEncoder.encode(ciphe);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						toCash(accountId,cashmoney,currentCipher);
					}else {
						ToastUtils.show(getResources().getString(R.string.cash_info_before));
					}
				}else {
					ToastUtils.show(getResources().getString(R.string.bind_input_again));
				}
			}

			@Override
			public void doForgetPpw() {
				checkDialog.dismiss();
				ChangePayPasswordActivity.startChangePayPwPwActivity(DrawCashActivity.this,"forget");
			}

			@Override
			public void getPaypassword(String content) {
				// Keeps the entered password for checkPasswordSuccess to send.
				strPayPW = content;
			}

			@Override
			public void cancleDialog() {
				checkDialog.dismiss();
			}

			@Override
			public void wrongPwd(String content) {
				// A wrong password opens a dialog offering a retry or a password reset.
				showWrongDialog(content);
			}
		});
	}

	/**
	 * 弹出密码输入错误的对话框
	 */
	private void showWrongDialog(final String banlance) {
		String  dialog_cancle = getResources().getString(R.string.cash_defaultpaypw_once);
		String dialog_sure = getResources().getString(R.string.cash_inputpaypw_once);
		String dialog_forget = getResources().getString(R.string.cash_inputforget_paypw);

		final ConfirmDialog dialog = new ConfirmDialog(DrawCashActivity.this, dialog_cancle ,dialog_sure ,dialog_forget);
		dialog.show();
		// Outside taps are ignored, so the user must choose retry or forget.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
			@Override
			public void doOnce() {
				dialog.cancel();
				dialog.dismiss();
				// Retry reopens the password dialog for the same amount.
				CheckPayPw(banlance);
			}

			@Override
			public void doForget() {
				dialog.cancel();
				dialog.dismiss();
				ChangePayPasswordActivity.startChangePayPwPwActivity(DrawCashActivity.this,"forget");
			}
		});
	}

	private void toCash(Long accountId,Long cashAmount,String payPassword ){
		showLoading();
		IPaymodel iPaymodel = new PaymodelImpl();
		ProtocolToCash procToCash = new ProtocolToCash();
		// The amount is in hundredths and the password is the encoded ciphertext.
		procToCash.setAccountBankId(accountId);
		procToCash.setAmount(cashAmount);
		procToCash.setPayPwd(payPassword);
		iPaymodel.toCash(procToCash, new MtopCallback() {
			@Override
			public void onSuccess(Object result) {
				CashResult data = (CashResult) result;
				hideLoading();
				// On success the result screen gets the card label and the typed amount, and this
				// screen finishes so Back does not return to the form.
				if(data.getResult()){
					ToastUtils.show(data.getMsg());
					String bankAccount = tv_bankcard.getText().toString().trim();
					String cash = et_money.getText().toString().trim();
					WalletCashAppliActivity.startWalletCashApliActivity(DrawCashActivity.this,bankAccount,cash,"zh");
					finish();
				}else {
					ToastUtils.show(data.getMsg());
				}
			}

			@Override
			public void onFail(String error) {
				hideLoading();
				if (error.equals("网络错误")) {
					ToastUtils.show(getString(R.string.mtop_net_error));
				} else {
					toastor.showToast(error);
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads only the bound cards; the balance stays the value passed in the
		// intent.
		getBindBankCard();
	}
}
