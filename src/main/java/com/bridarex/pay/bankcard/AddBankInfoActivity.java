/*
 * First screen for adding a bank card. The user enters the cardholder name, ID number and card
 * number, and the screen passes them to AddBankInfoSecondActivity as the extras HOLDERNAME,
 * HOLDERID and BANKACCOUNT. When the screen is created, it fetches the last bound card info. A
 * non-empty name or masked ID from the server is written into its field and locks that field. The
 * unmasked ID is kept in idNos and is sent instead of the field text. Three text watchers enable
 * the next button, and the card-number watcher regroups the digits into blocks of four while
 * keeping the cursor in place. onClick checks the card length, counting spaces, before moving on.
 */
package com.bridarex.pay.bankcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.pay.bean.bankmodel.LastBindCardInfo;
import com.bridarex.pay.mtop.BaseCallbackObject;
import com.bridarex.pay.mtop.IPaymodel;
import com.bridarex.pay.mtop.PayModelImpl;
import com.bridarex.pay.protocol.ProtocolNewBindCardInfo;
import com.bridarex.utils.PopupWindowUtil;
import com.calvorix.util.ToastUtil;

/**
 * 添加银行卡第一步
 * 
 */
public class AddBankInfoActivity extends SwipeBackActivity implements View.OnClickListener {

	private EditText et_CardholderName, et_CardholderID, et_bank_cardAccount;
	private Button btn_go;
	private int isCheck;
     /**
      * Unmasked ID number from the server. When it is non-empty, onClick sends it in place of the
      * masked text shown in et_CardholderID.
      */
     String idNos;
	private PopupWindowUtil mPopupWindowUtil;

	/**
	 * Convenience launcher; the activity needs no extras.
	 */
	public static void startAddBankInfoActivity(Context context){
         Intent intent = new Intent();
		intent.setClass(context,AddBankInfoActivity.class);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
	}

	/**
	 * setContentView must come before iniUI because of findViewById, and iniUI must come before
	 * the request because BuildUI writes into those views.
	 */
	protected void initLayout() {
		setContentView(R.layout.cash_addbankinfo_activity);
		mPopupWindowUtil = new PopupWindowUtil();
		iniUI();
		getUpdateBindCradInfo();
	}

    private void getUpdateBindCradInfo(){
		// The loading dialog is dismissed in both the success and the failure callback.
		mPopupWindowUtil.showDialog(this);
		IPaymodel iPaymodel = new PayModelImpl();
		ProtocolNewBindCardInfo request = new ProtocolNewBindCardInfo();
		iPaymodel.getUpdateBindCradInfo(request, new BaseCallbackObject<LastBindCardInfo>() {
			@Override
			public void onSuccess(LastBindCardInfo bean) {
				mPopupWindowUtil.dismissDialog();
				BuildUI(bean);
			}

			@Override
			public void onFail(String msg) {
				mPopupWindowUtil.dismissDialog();
				// One specific failure message is replaced by the localized mtop_net_error string;
				// any other message is shown as received.
				if(msg.equals("网络错误")){
					ToastUtil.show(getString(R.string.mtop_net_error));
				}else{
					toastor.showToast(msg);
				}
			}
		});
    }

    private void BuildUI(LastBindCardInfo bean){
		// A field is filled and made non-editable only when the server value is non-empty;
		// otherwise the user types it.
		if(!TextUtils.isEmpty(bean.getBankAccount())){
			et_CardholderName.setFocusable(false);
			et_CardholderName.setFocusableInTouchMode(false);
			et_CardholderName.setText(bean.getBankAccount());
		}
		if(!TextUtils.isEmpty(bean.getIdCardNoStar())){
		    et_CardholderID.setFocusable(false);
			et_CardholderID.setFocusableInTouchMode(false);
			et_CardholderID.setText(bean.getIdCardNoStar());
		}

		// Stored even when empty or null; onClick then falls back to the ID the user typed.
		idNos = bean.getIdCardNo();

	}

	/**
	 * 初始化UI
	 */
	private void iniUI() {
		mTitleHeaderBar.setTitle(getString(R.string.bank_et_bangkInfo_title));
		et_CardholderName = (EditText) findViewById(R.id.et_CardholderName);
		cardNameSpace(et_CardholderName);
		et_CardholderID = (EditText) findViewById(R.id.et_CardholderID);
		caedIdSpace(et_CardholderID);
		et_bank_cardAccount = (EditText) findViewById(R.id.et_bank_cardAccount);
		bankCardNumAddSpace(et_bank_cardAccount);
		// One length, taken from the ID field, is used to place the cursor in all three fields.
		Editable ea=et_CardholderID.getText();  
		et_CardholderID.setSelection(ea.length());
		et_CardholderName.setSelection(ea.length());
		et_bank_cardAccount.setSelection(ea.length());
		
		btn_go = (Button) findViewById(R.id.btn_go);
		btn_go.setOnClickListener(this);
	}

	/**
	 * 身份证号输入变化时更新下一步按钮状态
	 * 
	 */
	private void caedIdSpace(EditText et_cardholderID) {
		et_cardholderID.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// This watcher enables the button when all three fields are non-empty, while the
				// name watcher also requires card length of at least 16 and ID length of at least
				// 15. So the state depends on which field was edited last. For example, with card
				// "1234" and ID "1", editing the ID enables the button, but editing the name
				// disables it.
				String id = s.toString().trim();
				String card = et_bank_cardAccount.getText().toString().trim();
				String name = et_CardholderName.getText().toString().trim();
				if (id.length() == 0) {
					btn_go.setEnabled(false);

				}
				if (id.length() > 0) {
					if (name != null && !name.equals("")) {
						if (card != null && !card.equals("")) {
							btn_go.setEnabled(true);
						} else {
							btn_go.setEnabled(false);
						}
					} else {
						btn_go.setEnabled(false);
					}

				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable d) {

			}
		});

	}

	/**
	 * 持卡人姓名输入变化时更新下一步按钮状态
	 * 
	 * @param et_cardholderName
	 */

	private void cardNameSpace(EditText et_cardholderName) {
		et_cardholderName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String name = s.toString().trim();
				String card = et_bank_cardAccount.getText().toString().trim();
				String id = et_CardholderID.getText().toString().trim();
				if (name.length() == 0) {
					btn_go.setEnabled(false);

				}
				if (name.length() > 0) {
					// This length includes the grouping spaces: "1234 5678 9012 3" is 16
					// characters but only 13 digits.
					if (card.length() >= 16) {
						if (id.length() >= 15) {
							btn_go.setEnabled(true);
						} else {
							btn_go.setEnabled(false);
						}
					} else {
						btn_go.setEnabled(false);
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

	/**
	 * 银行卡号每四位自动添加空格，并更新下一步按钮状态
	 */
	private void bankCardNumAddSpace(EditText et_bank_cardAccount) {
		et_bank_cardAccount.addTextChangedListener(new TextWatcher() {

			// These fields carry state from beforeTextChanged through onTextChanged to
			// afterTextChanged within one edit. buffer holds the new text that afterTextChanged
			// rebuilds.
			int beforeTextLength = 0;
			int onTextLength = 0;
			boolean isChanged = false;

			int location = 0;// 记录光标的位置
			private char[] tempChar;
			private StringBuffer buffer = new StringBuffer();
			int konggeNumberB = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				String name = et_CardholderName.getText().toString().trim();
				String id = et_CardholderID.getText().toString().trim();
				if (s.toString().trim().length() == 0) {
					btn_go.setEnabled(false);
				}
				if (s.toString().trim().length() > 0) {
					if (id != null && !id.equals("")) {
						if (name != null && !name.equals("")) {
							btn_go.setEnabled(true);
						} else {
							btn_go.setEnabled(false);
						}
					} else {
						btn_go.setEnabled(false);
					}
				}
				// Reformatting is scheduled only when the length changed and is more than 3. If
				// isChanged is already true, this is the nested change caused by setText in
				// afterTextChanged, so the flag is reset and the method returns. This stops the
				// watcher from reformatting its own output forever.
				onTextLength = s.length();
				buffer.append(s.toString());
				if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
					isChanged = false;
					return;
				}
				isChanged = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// The old length and the number of spaces in the old text are recorded here for
				// comparison after the edit.
				beforeTextLength = s.length();
				if (buffer.length() > 0) {
					buffer.delete(0, buffer.length());
				}
				konggeNumberB = 0;
				for (int i = 0; i < s.length(); i++) {
					if (s.charAt(i) == ' ') {
						konggeNumberB++;
					}
				}

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (isChanged) {
					// The cursor is read before the text is rebuilt, so it can be shifted by the
					// spaces that are added.
					location = et_bank_cardAccount.getSelectionEnd();
					int index = 0;
					// First, every space is removed, leaving only the typed characters.
					while (index < buffer.length()) {
						if (buffer.charAt(index) == ' ') {
							buffer.deleteCharAt(index);
						} else {
							index++;
						}
					}

					index = 0;
					int konggeNumberC = 0;
					while (index < buffer.length()) {
						// A space is inserted at positions 4, 9, 14 and 19, and index then moves
						// past the shifted character. For example, "12345678" becomes "1234 5678".
						// Characters after the 19th digit get no more spaces.
						if (index == 4 || index == 9 || index == 14 || index == 19) {
							buffer.insert(index, ' ');
							konggeNumberC++;
						}
						index++;
					}

					// The cursor moves right by the number of spaces added. For example, typing a
					// fifth digit into "1234" puts the cursor at 5, one space is added, and the
					// cursor ends at 6, after "1234 5". The cursor is never moved left when spaces
					// disappear.
					if (konggeNumberC > konggeNumberB) {
						location += (konggeNumberC - konggeNumberB);
					}

					tempChar = new char[buffer.length()];
					buffer.getChars(0, buffer.length(), tempChar, 0);
					String str = buffer.toString();
					// The cursor is clamped into the range 0 to the new length before it is
					// applied.
					if (location > str.length()) {
						location = str.length();
					} else if (location < 0) {
						location = 0;
					}

					// setText fires this watcher again, and the isChanged check in onTextChanged
					// stops that nested call.
					et_bank_cardAccount.setText(str);
					Editable etable = et_bank_cardAccount.getText();
					Selection.setSelection(etable, location);
					isChanged = false;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_go:
			String holderName = et_CardholderName.getText().toString().trim();
			String holderIdNo = et_CardholderID.getText().toString().trim();
			String bankAccount = et_bank_cardAccount.getText().toString().trim();
			if (!TextUtils.isEmpty(holderName) && !TextUtils.isEmpty(holderIdNo) && !TextUtils.isEmpty(bankAccount)) {
				// The length counts the grouping spaces, so 19 to 24 characters means 16 to 20
				// digits. For example, "1234 5678 9012 3456" is 19 characters.
				if (bankAccount.length() < 19 || bankAccount.length() > 24) {
					ToastUtil.show(getResources().getString(R.string.bind_right_cardNo_tip));
					return;
				} else {
					intent.setClass(this, AddBankInfoSecondActivity.class);
					intent.putExtra("HOLDERNAME", holderName);
					// The server's unmasked ID is preferred over the field text, which may be the
					// masked copy.
					if(TextUtils.isEmpty(idNos)){
						intent.putExtra("HOLDERID", holderIdNo);
					}else{
						intent.putExtra("HOLDERID", idNos);
					}

					intent.putExtra("BANKACCOUNT", bankAccount);
					startActivity(intent);
				}
			} else {
				ToastUtil.show(this,getResources().getString(R.string.cash_to_empty_tip));
			}
			break;

		default:
			break;
		}
	}

}
