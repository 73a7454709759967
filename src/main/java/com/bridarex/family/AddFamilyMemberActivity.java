/*
 * Lets the user invite a family member to the baby given by the "BabyInfo" extra. An identity, a
 * nickname, an optional remark and a mobile number (typed, or picked from contacts) are validated
 * into a FamilyMemberForm and sent through HttpRequestServer.inviteFamily. Replies arrive in
 * onResponse. A successful invite either opens the result dialog at once, or first goes through
 * SetHeaderActivity, whose return is caught in onActivityResult and then opens the same dialog
 * from the saved mRetInvite. The dialog's buttons can share the invite text by WeChat or SMS, then
 * broadcast a refresh and finish the screen.
 */
package com.bridarex.family;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.elraro.form.FamilyMemberForm;
import com.calvorix.events.EventTracker;
import com.elraro.entity.BabyInfo;
import com.elraro.entity.IdentityType;
import com.elraro.entity.ret.RetInventTips;
import com.elraro.entity.ret.RetInvite;
import com.elraro.util.KBBApplication;
import com.elraro.util.LabelManager;
import com.elraro.util.PhoneUtil;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;
import com.quatevex.sharesdk.ShareHelper;
import com.quatevex.sharesdk.SharePlatform;
import com.ui.base.util.DlgSelectIdentity;
import com.ui.base.util.PopupWindowUtil;

public class AddFamilyMemberActivity extends BaseActivity {
	/**
	 * Request codes for the contact picker and SetHeaderActivity; onActivityResult tells the two
	 * returns apart by these values.
	 */
	protected final static int REQUEST_CONTACT = 1005;
	protected final static int REQUEST_SETHEADER = 1006;
	private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();
	private HttpRequestServer mHttpRequest;
	/**
	 * Last invite reply from onResponse, kept so the dialog can still show its account and
	 * password after SetHeaderActivity returns.
	 */
	private RetInvite mRetInvite;

	/**
	 * et_tadxm holds the remark (filled with the contact's name when picking), et_bbchtas the
	 * nickname and et_phone the digits-only number; et_tasbbd is a label set from the identity
	 * dialog rather than typed into.
	 */
	private EditText et_phone, et_tadxm,et_bbchtas;
	private TextView et_tasbbd;
	/**
	 * Invite result dialog; showDlgAfterInvite builds a new one only when this is null or not
	 * showing, so a repeat call while it is up does nothing.
	 */
	private Dialog mDialog;
	private BabyInfo mBabyInfo;
	private android.view.View.OnClickListener onClickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(android.view.View v) {
			// Any exception from a handler is printed and swallowed, so a failed click leaves the
			// screen as it was.
			try {
				switch (v.getId()) {
				case R.id.iv_back:
					KBBApplication.getInstance().setIsRecordStart(false);
					AddFamilyMemberActivity.this.finish();
					break;
				case R.id.et_tasbbd:
					// The identity picker opens only once the app-wide related-baby data is
					// loaded; otherwise the tap does nothing. The current label text is passed
					// along with the list.
					if (KBBApplication.getInstance().getRetBabyRelated() != null) {
						DlgSelectIdentity dlgSelectIdentity = new DlgSelectIdentity();
						dlgSelectIdentity.show(AddFamilyMemberActivity.this, onSelectListener, KBBApplication.getInstance()
								.getRetBabyRelated().getIdentitypelist(), et_tasbbd.getText().toString(), false);
					}
					break;
				case R.id.iv_phone:
					// Opens the system contact picker; the chosen contact comes back to
					// onActivityResult under REQUEST_CONTACT.
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_PICK);
					intent.setData(ContactsContract.Contacts.CONTENT_URI);
					startActivityForResult(intent, REQUEST_CONTACT);
					break;
				case R.id.btn_add:
					// checkContent returns null after showing its own toast, so nothing is sent;
					// the loading indicator shown next is hidden in onResponse's 1043 case.
					FamilyMemberForm form = checkContent();
					if (form != null) {
						EventTracker.trackEvent("00_07_02_inviteFamily");
						mPopupWindowUtil.showLoading(AddFamilyMemberActivity.this);
						mHttpRequest.inviteFamily("", form);
					}
					break;
				default:
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};
	/**
	 * Identity chosen in the dialog or matched in initLayout; checkContent reads its type id.
	 */
	private IdentityType mIdentityType;

	/**
	 * 身份选择弹窗回回调监听
	 */
	private DlgSelectIdentity.OnSelectListener onSelectListener = new DlgSelectIdentity.OnSelectListener() {
		@Override
		public void onSelectIdentity(IdentityType identityType) {
			// Choosing an identity also overwrites the nickname field with the type name,
			// replacing anything typed there.
			mIdentityType = identityType;
			et_tasbbd.setText(identityType.getTypename());
			et_bbchtas.setText(identityType.getTypename());
		}
	};

	/**
	 * Checks fields in the order identity, nickname, phone present, phone mobile; the first
	 * failure toasts its message and returns null. The remark is not checked and may be empty. Any
	 * exception while building the form is printed and the still-null form is returned.
	 */
	private FamilyMemberForm checkContent() {
		FamilyMemberForm form = null;
		try {
			if (TextUtils.isEmpty(et_tasbbd.getText().toString())) {
				ToastUtil.showToast(this, R.string.addfamilymember_tips_identity);
				return null;
			}
			if (TextUtils.isEmpty(et_bbchtas.getText().toString())) {
				ToastUtil.showToast(this, R.string.addfamilymember_tips_nickname);
				return null;
			}

			if (TextUtils.isEmpty(et_phone.getText().toString())) {
				ToastUtil.showToast(this, R.string.addfamilymember_tips_phone);
				return null;
			} else if (!PhoneUtil.isMobileNumber(et_phone.getText().toString())) {
				ToastUtil.showToast(this, R.string.addfamilymember_tips_phone2);
				return null;
			}

			form = new FamilyMemberForm();
			form.setIdentityId(mIdentityType.getTypeid());
			form.setRemark(et_tadxm.getText().toString());
			form.setNickname(et_bbchtas.getText().toString());
			form.setPhone(et_phone.getText().toString());

			return form;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return form;
	}

	@Override
	protected void initLayout() {
		EventTracker.trackEvent("00_07_01_intoInviteFamily");
		setContentView(R.layout.activity_add_family_member);

		((TextView) findViewById(R.id.topbarTv)).setText(R.string.addfamilymember_title);
		findViewById(R.id.iv_back).setOnClickListener(onClickListener);
		// The BabyInfo extra is optional; without it the bottom tip and the dialog title keep
		// their layout text.
		if (getIntent() != null && getIntent().hasExtra("BabyInfo")) {
			mBabyInfo = (BabyInfo) getIntent().getSerializableExtra("BabyInfo");
		}
		if (mBabyInfo != null) {
			TextView tv_bottom = (TextView) findViewById(R.id.tv_bottom);
			String tips;
			if (!TextUtils.isEmpty(mBabyInfo.getNickname())) {
				// The "xxx" placeholder takes the baby's nickname, falling back to the true name
				// when the nickname is empty.
				tips = getString(R.string.addfamilymember_bottomtips).replace("xxx", mBabyInfo.getNickname());
			} else {
				tips = getString(R.string.addfamilymember_bottomtips).replace("xxx", mBabyInfo.getTruename());
			}
			tv_bottom.setText(tips);
		}

		et_tasbbd = (TextView) findViewById(R.id.et_tasbbd);
		et_bbchtas = (EditText) findViewById(R.id.et_bbchtas);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_tadxm = (EditText) findViewById(R.id.et_tadxm);
		et_tadxm.requestFocus();
		try {
			// Preselects the identity from the "typeName" extra. While scanning, an entry named
			// "其他" is remembered as a fallback, and an exact name match replaces it and stops the
			// scan. Example: typeName "Aunt" with no such entry but a "其他" entry sets the label to
			// "其他" and the nickname to "Aunt". A null typeName leaves the label unset and clears
			// the nickname. Any exception, such as missing related-baby data, skips the
			// preselection.
			String typeName = getIntent().getStringExtra("typeName");
			boolean matched = false;
			for (IdentityType type : KBBApplication.getInstance().getRetBabyRelated().getIdentitypelist()) {
				if ("其他".equals(type.getTypename())) {
					mIdentityType = type;
				}
				if (type.getTypename().equals(typeName)) {
					mIdentityType = type;
					matched = true;
					break;
				}
			}
			if (matched) {
				et_tasbbd.setText(typeName);
				et_bbchtas.setText(typeName);
			} else {
				if (!TextUtils.isEmpty(typeName)){
					et_tasbbd.setText(mIdentityType.getTypename());
				}
				et_bbchtas.setText(typeName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		((TextView)findViewById(R.id.et_tasbbd_text)).setText(LabelManager.getInstance().getLabel("LB-0005"));
		((TextView)findViewById(R.id.et_bbchtas_text)).setText(LabelManager.getInstance().getLabel("LB-0006"));
		et_tasbbd.setHint(LabelManager.getInstance().getLabel("LB-0011"));
		et_bbchtas.setHint(LabelManager.getInstance().getLabel("LB-0012"));

		// Filters run in array order: the digit filter first, then LengthFilter caps the whole
		// field at 11 characters.
		et_phone.setFilters(mInputFilters_Phone);

		findViewById(R.id.et_tasbbd).setOnClickListener(onClickListener);
		findViewById(R.id.iv_phone).setOnClickListener(onClickListener);
		findViewById(R.id.btn_add).setOnClickListener(onClickListener);

		// Registers this activity for replies in onResponse. loadGiveState is requested only when
		// the baby's givestate is 1.
		mHttpRequest = new HttpRequestServer();
		mHttpRequest.setResponseHandle(this);
		if (mBabyInfo != null && mBabyInfo.getGivestate() == 1) {
			mHttpRequest.loadGiveState();
		}
	}

	/**
	 * Strips non-digits from inserted text. Example: pasting "138-0013" yields 7 digits for an
	 * 8-character insert, so "1380013" is inserted instead; typing "5" keeps length 1 and passes
	 * unchanged.
	 */
	private InputFilter[] mInputFilters_Phone = {new InputFilter() {

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// Input that is already all digits is accepted as typed (null).
			String str = source.subSequence(start, end).toString().replaceAll("[^\\d]", "");
			return str.length() == end - start ? null : str;
		}
	}, new InputFilter.LengthFilter(11) };

	@Override
	protected void initAfterLogin() {

	}

	@Override
	protected void userTickoff() {

	}

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	@Override
	protected void onResume() {
		// Sets the "Srelogin" preference to true each time the screen resumes, before the base
		// class's onResume runs.
		new PreferenceHelper(this).putBoolean("Srelogin", true);
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		KBBApplication.getInstance().setIsRecordStart(false);
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The record flag is reset for every returning result, whichever request it answers.
		KBBApplication.getInstance().setIsRecordStart(false);
		try {
			if (requestCode == REQUEST_CONTACT && resultCode == Activity.RESULT_OK) {
				ContentResolver reContentResolverol = getContentResolver();
				Uri contactData = data.getData();
				// managedQuery ties the contact cursor to the activity; it is closed by hand below
				// only on API levels under 14.
				Cursor cursor = managedQuery(contactData, null, null, null, null);

				cursor.moveToFirst();
				int column_index_name = cursor.getColumnIndex(Contacts.DISPLAY_NAME);
				if (column_index_name == -1) {
					column_index_name = cursor.getColumnIndex(Contacts.DISPLAY_NAME);
				}
				if (column_index_name == -1) {
					column_index_name = cursor.getColumnIndex(Contacts.DISPLAY_NAME_SOURCE);
				}
				// If no display-name column is found the name stays empty; the contact id is then
				// used to query every phone number of that contact.
				String contactName = "";
				if (column_index_name != -1) {
					contactName = cursor.getString(column_index_name);
				}
				String contactId = cursor.getString(cursor.getColumnIndex(Contacts._ID));

				Cursor phoneCursor = reContentResolverol.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?",
						new String[] { contactId }, null);

				// 取得电话号码(可能存在多个号码)
				try {
				// Takes the first number that passes the mobile check after formatting. It fills
				// the phone field and puts the contact's name into the remark field, with the
				// cursor at the end of each. If no number qualifies, both fields are left
				// untouched.
				while (phoneCursor.moveToNext()) {
					String strPhoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.NUMBER));
					strPhoneNumber = PhoneUtil.formatPhone(strPhoneNumber);
					if (PhoneUtil.isMobileNumber(strPhoneNumber)) {
						et_tadxm.setText(contactName);
						et_tadxm.setSelection(et_tadxm.getText().length());
						et_phone.setText(strPhoneNumber);
						et_phone.setSelection(et_phone.getText().length());
						break;
					}
				}
				} finally {
					phoneCursor.close();
				}

				if (Build.VERSION.SDK_INT < 14) {
					cursor.close();
				}
			} else if (requestCode == REQUEST_SETHEADER) {
				showDlgAfterInvite(mRetInvite, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * isExistAccount true hides the first notice and the account and password rows. False hides
	 * the second notice and fills those rows from retInvite, which must then be non-null.
	 */
	public void showDlgAfterInvite(final RetInvite retInvite, boolean isExistAccount) {
		if (mDialog == null || !mDialog.isShowing()) {
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			View view = layoutInflater.inflate(R.layout.dialog_invite_account_exist, null);

			if (mBabyInfo != null) {
				TextView tv_dlgtips_title = (TextView) view.findViewById(R.id.tv_dlgtips_title);
				String tips;

				if (!TextUtils.isEmpty(mBabyInfo.getNickname())) {
					tips = getString(R.string.dialog_invite_tips).replace("xxx", mBabyInfo.getNickname());
				} else {
					tips = getString(R.string.dialog_invite_tips).replace("xxx", mBabyInfo.getTruename());
				}

				// "yy" takes the nickname field's current text, so the title names both the baby
				// and the nickname being invited.
				tips = tips.replace("yy", et_bbchtas.getText().toString());
				tv_dlgtips_title.setText(tips);

			}

			if (isExistAccount) {
				view.findViewById(R.id.tv_notice1).setVisibility(View.GONE);
				view.findViewById(R.id.ll_account).setVisibility(View.INVISIBLE);
				view.findViewById(R.id.ll_password).setVisibility(View.INVISIBLE);
			} else {
				view.findViewById(R.id.tv_notice2).setVisibility(View.GONE);
				TextView tv_account = (TextView) view.findViewById(R.id.tv_account);
				TextView tv_password = (TextView) view.findViewById(R.id.tv_password);

				tv_account.setText(retInvite.getAccount());
				tv_password.setText(retInvite.getPassword());
			}
			// All three buttons end the same way: dismiss, broadcast the refresh, reset the record
			// flag and finish. The screen therefore closes even when sharing is skipped or fails.
			view.findViewById(R.id.btn_quxiao).setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(android.view.View v) {
					mDialog.dismiss();
					sendBrocast();
					KBBApplication.getInstance().setIsRecordStart(false);
					AddFamilyMemberActivity.this.finish();
				}
			});
			view.findViewById(R.id.btn_weixin).setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(android.view.View v) {
					try {
						// Sharing is attempted only when the reply carries message text, and the
						// event is tracked only after share() returns without throwing.
						if (retInvite != null && !TextUtils.isEmpty(retInvite.getMsgtext())) {
							ShareHelper.build(AddFamilyMemberActivity.this).setTitle(getString(R.string.app_name))
									.setText(retInvite.getMsgtext()).setPlatform(SharePlatform.WECHAT_FRIENDS).share();
							EventTracker.trackEvent("00_07_03_inviteFamilyByWeixin");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					mDialog.dismiss();
					sendBrocast();
					KBBApplication.getInstance().setIsRecordStart(false);
					AddFamilyMemberActivity.this.finish();
				}
			});
			view.findViewById(R.id.btn_duanxin).setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(android.view.View v) {
					try {
						if (retInvite != null && !TextUtils.isEmpty(retInvite.getMsgtext())) {
							// The SMS goes to whatever is in the phone field now, with the invite
							// text as the message body.
							Uri mSmsUri = Uri.parse("smsto:" + et_phone.getText().toString());
							// 建立意图
							Intent localIntent = new Intent(Intent.ACTION_SENDTO, mSmsUri);
							// 设置短信内容
							localIntent.putExtra("sms_body", retInvite.getMsgtext());
							startActivity(localIntent);
							EventTracker.trackEvent("00_07_04_inviteFamilyBySMS");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}


					mDialog.dismiss();
					sendBrocast();
					KBBApplication.getInstance().setIsRecordStart(false);
					AddFamilyMemberActivity.this.finish();
				}
			});

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			mDialog = new Dialog(this, R.style.Theme_dialog);
			mDialog.setContentView(view);
			// Dialog width is 95% of the screen width, truncated to an int; a 1080-pixel-wide
			// screen gives 1026.
			mDialog.getWindow().setLayout((int) (dm.widthPixels * 0.95), LayoutParams.WRAP_CONTENT);
			mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
			mDialog.getWindow().setGravity(Gravity.CENTER);
			mDialog.show();

		}
	}

	/**
	 * Called by each dialog button just before the activity finishes.
	 */
	private void sendBrocast() {
		Intent intent = new Intent();
		intent.setAction("com.bridarex.family.refresh");
		// flag 1 travels with the refresh action for receivers of com.bridarex.family.refresh.
		intent.putExtra("flag", 1);
		sendBroadcast(intent);
	}

	@Override
	public void onResponse(final int requestType, final String returnCode, final Object data) {

		// runOnUiThread runs the block at once when already on the main thread and posts it
		// otherwise, so the super call below may run first.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					switch (requestType) {
					case 1043:

						mPopupWindowUtil.hideLoading();
						// Only a "-30000" return code with a payload code of "10000" counts as
						// success. A different payload code toasts the server message, and other
						// return codes leave the loading hidden with no message.
						if ("-30000".equals(returnCode)) {
							mRetInvite = (RetInvite) data;
							if ("10000".equals(mRetInvite.getReturncode())) {
								// addtype 1 shows the dialog straight away with the account rows
								// hidden. Any other value goes through SetHeaderActivity, and the
								// dialog follows in onActivityResult.
								if (mRetInvite.getAddtype() == 1) {

									showDlgAfterInvite(mRetInvite, true);

								} else {
									KBBApplication.getInstance().setIsRecordStart(false);
									Intent intent = new Intent(AddFamilyMemberActivity.this, SetHeaderActivity.class);
									intent.putExtra("RetInvite", mRetInvite);
									startActivityForResult(intent, REQUEST_SETHEADER);
								}
							} else {
								ToastUtil.showToast(AddFamilyMemberActivity.this, mRetInvite.getMessage());
							}
						}
						break;
					case 1084:
						// The top tip appears only on the same success codes with a non-empty
						// template; otherwise it keeps its layout visibility.
						if ("-30000".equals(returnCode)) {
							RetInventTips inventTips = (RetInventTips) data;
							if ("10000".equals(inventTips.getReturncode())) {
								if (!TextUtils.isEmpty(inventTips.getTemplate())) {
									TextView txt_tips_top = (TextView) findViewById(R.id.txt_tips_top);
									txt_tips_top.setText(inventTips.getTemplate());
									txt_tips_top.setVisibility(View.VISIBLE);
								}
							}
						}
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		super.onResponse(requestType, returnCode, data);
	}

}
