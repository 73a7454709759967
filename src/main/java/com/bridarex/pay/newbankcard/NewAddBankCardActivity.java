/*
 * Collects a cardholder name and a bank card number, checks the card with the payment service and,
 * on approval, opens the next card screen with the result. On the first window focus, and on each
 * pull-to-refresh, it fetches the user's certification info. A non-empty name in that info locks
 * the name field and supplies the ID number and supported-bank list URL used later. Two text
 * watchers enable the submit button only for a name of at least two characters and a card field of
 * 19 to 23 characters, and the card watcher regroups digits into blocks of four. Submitting
 * encodes the card number and sends it with the name and ID; the reply either forwards to the next
 * screen or shows a failure dialog.
 */
package com.bridarex.pay.newbankcard;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.pay.util.CardNoEncoder;
import com.bridarex.pay.bean.AuthInfoModel;
import com.bridarex.pay.bean.CheckCardModel;
import com.bridarex.pay.hybrid.HyBridWebJSActivity;
import com.bridarex.pay.mtop.IPaymodel;
import com.bridarex.pay.mtop.MtopCallback;
import com.bridarex.pay.mtop.PayModelImpl;
import com.bridarex.pay.protocol.ProtocolCheckCertificateBank;
import com.bridarex.pay.protocol.ProtocolGetUserCertification;
import com.bridarex.utils.PopupWindowUtil;
import com.bridarex.utils.dialog.SingleBtnDialog;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.bridarex.compiler.annotation.TrackName;

import szy.poppay.manager.PopPayManager;

/**
 * 新的添加银行卡，身份信息将一起提交
 */

@TrackName(name = "添加银行卡")
public class NewAddBankCardActivity extends SwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener {

	/**
	 * Shows the loading spinner: set in onRefresh and cleared by setInfoData or by a failed fetch.
	 */
	private SwipeRefreshLayout swipeRefreshLayout;

	private EditText et_CardholderName, et_cardNo;

	private Button btn_go;

	private Dialog mDialog;

	private PopupWindowUtil mPopupWindowUtil;

	private SingleBtnDialog mDialogFree;

	/**
	 * Label for the card type of the last approved check; keeps its earlier value (null at first)
	 * when the code is neither DC nor CC.
	 */
	private String cardTypeMsg;

	/**
	 * Set on each submit from the typed number and forwarded to the next screen.
	 */
	private String newCardNo; // 银行卡号加密处理

	/**
	 * Set only by setInfoData when the loaded name is non-empty; null until then.
	 */
	private String idCardNo, holderName;

	/**
	 * Set under the same condition as idCardNo, so it stays empty when no name was loaded.
	 */
	private String bankListUrl;

	/**
	 * Makes the automatic load run on the first focus gain only.
	 */
	private boolean bInit = false;

	/**
	 * Starts this screen with no extras; all user data comes from the later certification fetch.
	 */
	public static void startNewAddCardOneActivity(Context context) {
		Intent itent = new Intent();
		itent.setClass(context, NewAddBankCardActivity.class);
		context.startActivity(itent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PopPayManager.getInstance().addActivity(this);
		setContentView(R.layout.auth_new_add_bankcard_one);
		initView();
	}

	public void initView() {

		mTitleHeaderBar.setTitle(getString(R.string.auth_add_bankcard_title));

		et_CardholderName = (EditText) findViewById(R.id.et_CardholderName);

		EditName(et_CardholderName);
		Editable etable = et_CardholderName.getText();
		et_CardholderName.setSelection(etable.length());// 设置光标位置

		findViewById(R.id.img_explain).setOnClickListener(this);

		et_cardNo = (EditText) findViewById(R.id.et_cardNo);
		EditCradNo(et_cardNo);

		findViewById(R.id.tv_offer_bank).setOnClickListener(this);

		btn_go = (Button) findViewById(R.id.btn_go);
		btn_go.setOnClickListener(this);

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(R.color.common_color,
				R.color.red, R.color.manage_on, R.color.green);
	}

	@Override
	public void onWindowFocusChanged(boolean paramBoolean) {
		super.onWindowFocusChanged(paramBoolean);
		// Later focus changes, such as returning from another screen, do not reload.
		if (paramBoolean && !bInit) {
			bInit = true;
			swipeRefreshLayout.measure(View.MEASURED_SIZE_MASK, View.MEASURED_HEIGHT_STATE_SHIFT);
			onRefresh();
		}
	}

	/**
	 * 获取姓名文本控制事件
	 */
	private void EditName(EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String Name = s.toString().trim();
				String StrCardNo = et_cardNo.getText().toString().trim();
				// This only disables for an empty field; the nested checks below set the final
				// state. The result is enabled only when the name has two or more characters and
				// the card field, spaces included, is 19 to 23 long (16 digits format to 19, 19
				// digits to 23).
				if (TextUtils.isEmpty(Name) || TextUtils.isEmpty(StrCardNo)) {
					btn_go.setEnabled(false);
				}
				if (Name.length() > 1) {
					if (!TextUtils.isEmpty(StrCardNo)) {
						if (Name.length() > 1 && StrCardNo.length() >= 19
								&& StrCardNo.length() <= 23) {
							btn_go.setEnabled(true);
						} else {
							btn_go.setEnabled(false);
						}
					} else {
						btn_go.setEnabled(false);
					}
				} else {
					btn_go.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void EditCradNo(EditText editText) {
		// 加服监听事件
		editText.addTextChangedListener(new TextWatcher() {

			int lastLength = 0;// 记录字符长度
			int currentLength = 0;// 当前新增字符长度
			boolean needFormat = false;// 是否需要格式化,在某个长度增加空格
			int cursorPos = 0;// 保存光标设置
			private char[] cardChars;
			// Holds the whole new text: cleared in beforeTextChanged and refilled in
			// onTextChanged.
			private StringBuffer digitsBuffer = new StringBuffer();
			// Spaces in the text before the edit, compared later with inserted spaces to move the
			// cursor.
			int spaceCount = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				String Name = et_CardholderName.getText().toString().trim();
				String CardNo = s.toString().trim();
				if (TextUtils.isEmpty(Name) || TextUtils.isEmpty(CardNo)) {
					btn_go.setEnabled(false);
				}
				if (CardNo.length() > 0) {
					if (Name.length() > 1 && CardNo.length() >= 19
							&& CardNo.length() <= 23) {
						btn_go.setEnabled(true);
					} else {
						btn_go.setEnabled(false);
					}
				} else {
					btn_go.setEnabled(false);
				}

				currentLength = s.length();
				digitsBuffer.append(s.toString());

				// The !needFormat guard matters for re-entry: when afterTextChanged calls setText,
				// this runs again while needFormat is still true, so it flips to false and the
				// nested afterTextChanged skips formatting.
				if (currentLength != lastLength && currentLength > 3
						&& !needFormat) {
					needFormat = true;
				} else {
					needFormat = false;
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				lastLength = s.length();

				if (digitsBuffer.length() > 0) {
					digitsBuffer.delete(0, digitsBuffer.length());
				}

				spaceCount = 0;
				for (int i = 0; i < s.length(); i++) {
					if (s.charAt(i) == ' ') {
						spaceCount++;
					}
				}

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (needFormat) {
					cursorPos = editText.getSelectionEnd();
					int i = 0;
					// Strips every space so the groups can be rebuilt from digits alone.
					while (i < digitsBuffer.length()) {
						if (digitsBuffer.charAt(i) == ' ') {
							digitsBuffer.deleteCharAt(i);
						} else {
							i++;
						}
					}
					// Inserting at 4, 9, 14 and 19 in the growing buffer gives groups of four:
					// "12345678" becomes "1234 5678", with j = 4 inserting once.
					int insertedSpaces = 0;
					for (int j = 0; j < digitsBuffer.length(); j++) {
						if (j == 4 || j == 9 || j == 14 || j == 19) {
							digitsBuffer.insert(j, ' ');
							insertedSpaces++;
						}
					}
					// 新增空格时光标随之后移
					if (insertedSpaces > spaceCount) {
						// Example: typing a fifth digit into "1234" gives spaceCount 0 and "1234
						// 5" with one inserted space, so the cursor moves from 5 to 6.
						cursorPos = insertedSpaces - spaceCount + cursorPos;
					}

					cardChars = new char[digitsBuffer.length()];
					digitsBuffer.getChars(0, digitsBuffer.length(), cardChars,
							0);
					String str = digitsBuffer.toString();
					// Keeps the cursor within the new text so setSelection gets a valid index.
					if (cursorPos > str.length()) {
						cursorPos = str.length();
					} else if (cursorPos < 0) {
						cursorPos = 0;
					}
					// Runs the watcher again synchronously; see the needFormat guard in
					// onTextChanged.
					editText.setText(str);
					Editable editable = editText.getText();
					Selection.setSelection(editable, cursorPos);
					needFormat = false;
				}
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_explain:
			showExplainDialog();
			break;
		case R.id.tv_offer_bank: // 支持银行
			// If the list URL is not loaded yet, a tap reloads certification info instead of
			// opening a page.
			if (TextUtils.isEmpty(bankListUrl)) {
				onRefresh();
			} else {
				HyBridWebJSActivity.startWebViewAct(this, bankListUrl, "", "");
			}
			break;
		case R.id.btn_go:
			showLoading();
			PayModelImpl paymodel = new PayModelImpl();
			// Encodes the trimmed field text, including the spaces between groups.
			newCardNo = CardNoEncoder.encode(et_cardNo.getText().toString().trim());// 将银行卡加密
			ProtocolCheckCertificateBank protocolCheck = new ProtocolCheckCertificateBank();

			// holderName and idCardNo are set only by setInfoData when the loaded name is
			// non-empty; otherwise the typed name is sent and idCardNo is still null here.
			protocolCheck.setRealName(TextUtils.isEmpty(holderName)
					? et_CardholderName.getText().toString().trim() : holderName);
			protocolCheck.setIdCardNo(idCardNo);
			protocolCheck.setBankCardNo(newCardNo);
			protocolCheck.setType("add.card");
			checkBankCard(protocolCheck, paymodel);
			break;
		default:
			break;
		}
	}

	/**
	 * 验证银行卡
	 */
	private void checkBankCard(ProtocolCheckCertificateBank protocolCheck,
			IPaymodel paymodel) {
		// Both callbacks hide the loading view that onClick showed before this request.
		paymodel.checkCertificateBank(protocolCheck, new MtopCallback() {
			@Override
			public void onSuccess(Object data) {
				CheckCardModel mCheckModel = (CheckCardModel) data;
				handleCheckResult(mCheckModel);
			}

			public void handleCheckResult(CheckCardModel checkModel) {
				hideLoading();
				BuildCheckUI(checkModel);
			}

			@Override
			public void onFail(String errorMsg) {
				hideLoading();
				// Only this exact network-error text is replaced by the localized string; any
				// other message is shown as received.
				if (errorMsg.equals("网络错误")) {
					ToastUtils.show(getString(R.string.mtop_net_error));
				} else {
					toastor.showToast(errorMsg);
				}

			}
		});
	}

	/**
	 * 根据验证结果更新界面
	 */
	private void BuildCheckUI(CheckCardModel checkModel) {
		// A refused card shows the failure dialog and stays on this screen.
		if (checkModel.getAllow()) {
			String bankName = checkModel.getBankName();
			String cardType = checkModel.getBankCardType();
			String serviceAgreementUrl = checkModel.getServiceAgreementUrl();
			if (cardType.equals("DC")) { // 储蓄卡
				this.cardTypeMsg = "储蓄卡";
			} else if (cardType.equals("CC")) { // 信用卡
				this.cardTypeMsg = "信用卡";
			}
			EditBankCardInfoActivity.startNewAddCardTwoActivity(this, bankName,
					cardTypeMsg, idCardNo, newCardNo, serviceAgreementUrl);
		} else {
			showCheckDialog();
		}
	}

	/**
	 * 弹出验证失败dialog
	 */
	private void showCheckDialog() {
		// Skips building a new dialog while mDialog is showing.
		if (mDialog == null || !mDialog.isShowing()) {
			BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(
					this);
			builder.setMessage("卡号填写错误，或填写的卡号不在支持的银行范围内，请填写支持银行的储蓄卡卡号");

			builder.setPositiveButton("查看支持银行",
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Does nothing when the bank list URL has not been loaded.
							if (!TextUtils.isEmpty(bankListUrl)) {
								HyBridWebJSActivity.startWebViewAct(
										NewAddBankCardActivity.this,
										bankListUrl, "", "");
							}
						}
					});

			// The close button adds no action of its own.
			builder.setNegativeButton("关闭", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			builder.setCancelable(true);
			builder.setCanceledOnTouchOutside(true);
			builder.setWidthScale(0.65f);
			builder.show();
		}
	}

	/**
	 * 显示说明信息
	 */
	private void showExplainDialog() {
		// Prevents stacking a second explanation dialog; otherwise a new one is built on each tap.
		if (mDialogFree != null && mDialogFree.isShowing()) {
			return;
		}
		mDialogFree = new SingleBtnDialog(this);
		mDialogFree.setTips(R.string.auth_add_bankcard_holder_need);
		mDialogFree.setOkText(R.string.i_konw);
		mDialogFree.setListener(new SingleBtnDialog.Listener() {
			@Override
			public void onOkBtnClick() {
				mDialogFree.dismiss();
			}
		});
		mDialogFree.show();
	}

	/**
	 * 设置基本信息
	 */
	public void setInfoData(AuthInfoModel dataModel) {

		// An empty name leaves the field editable and the stored ID, name and URL unchanged.
		if (!TextUtils.isEmpty(dataModel.getName())) {
			et_CardholderName.setFocusable(false);
			et_CardholderName.setFocusableInTouchMode(false);
			et_CardholderName.setText(dataModel.getName());
			this.idCardNo = dataModel.getIdCardNo();
			this.holderName = dataModel.getName();
			this.bankListUrl = dataModel.getBankListUrl();
		}
		// Stops the spinner whether or not a name was loaded.
		swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onRefresh() {
		// Shows the spinner for programmatic calls too, not only for pull gestures.
		swipeRefreshLayout.setRefreshing(true);
		getperAuthData();
	}

	/**
	 * 获取用户授权信息
	 */

	private void getperAuthData() {
		// A new model and request are built on each fetch.
		PayModelImpl model = new PayModelImpl();
		ProtocolGetUserCertification protocol = new ProtocolGetUserCertification();
		model.getAuthInfoData(protocol, new MtopCallback() {

			@Override
			public void onSuccess(Object data) {
				AuthInfoModel infoModel = (AuthInfoModel) data;
				handleAuthInfo(infoModel);
			}

			public void handleAuthInfo(AuthInfoModel infoModel) {
				setInfoData(infoModel);
			}

			@Override
			public void onFail(String errorMsg) {

				if (errorMsg.equals("网络错误")) {
					ToastUtils.show(getString(R.string.mtop_net_error));
				} else {
					toastor.showToast(errorMsg);
				}
				// Stops the spinner after a failure so the user can pull to retry.
				swipeRefreshLayout.setRefreshing(false);
			}

		});
	}
}
