/*
 * Lets the user set their own relation to the baby and edit five family contact slots: one
 * emergency, two frequent pickup and two ordinary pickup. initLayout builds a working contact list
 * from the shared RetBabyRelated held by KBBApplication. It either deep-copies the saved contacts
 * or builds defaults, then binds each slot's views, with the slot's FamilyContact stored as the
 * view tag. Any edit sets the changed flag. save validates the five phone fields and sends
 * updateFamilyContacts only when something changed; on a successful response the list is written
 * back to the shared object and finishByComplete closes the screen. mFamilyInfo is an editable
 * copy of the incoming familyInfo, and back navigation compares the two to decide whether to ask
 * before leaving.
 */
package com.bridarex.first;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.elraro.entity.FamilyContact;
import com.elraro.entity.FamilyInfo;
import com.elraro.entity.IdentityType;
import com.elraro.entity.ret.RetBabyRelated;
import com.elraro.entity.ret.RetMessage;
import com.bridarex.utils.statistics.StatisticsId;
import com.elraro.util.KBBApplication;
import com.elraro.util.LabelManager;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;
import com.elraro.util.PhoneUtil;
import com.bridarex.utils.statistics.StatisticsHelper;
import com.bridarex.widget.PhoneEditText;
import com.ui.base.util.DlgSelectIdentity;
import com.ui.base.util.PopupWindowUtil;
import com.quatevex.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class FirstParentContactActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Request code passed to startActivityForResult by each slot's pick button and matched again
	 * in onActivityResult.
	 */
	protected static final int REQUEST_CONTACT = 1005;
	private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();
	private Dialog mDialog;
	private HttpRequestServer mHttpRequestServer;
	/**
	 * Only mFamilyInfo is initialised here; familyInfo comes from the intent extra. transform
	 * copies it into mFamilyInfo, the header selector edits mFamilyInfo, and a successful save
	 * copies mFamilyInfo back into familyInfo.
	 */
	private FamilyInfo familyInfo,mFamilyInfo = new FamilyInfo();
	private TextView type;
	private PreferenceHelper spUtil;
	/**
	 * changed is set by any contact name, phone or identity edit and is read by save and change.
	 */
	private boolean back, changed;

	/**
	 * Working list of contacts. Index i belongs to the slot at contactLayoutIds[i], so the list
	 * must hold at least five entries because every binding loop calls get(i) for i from 0 to 4.
	 */
	private ArrayList<FamilyContact> familyContacts;
	/**
	 * Slot order matches the order initContacts builds the list in: emergency first, then the two
	 * frequent pickups, then the two ordinary pickups.
	 */
	private int[] contactLayoutIds = new int[] {R.id.contact_emergency, R.id.contact_pickup_often1,
			R.id.contact_pickup_often2, R.id.contact_pickup_normal1, R.id.contact_pickup_normal2};
	/**
	 * Filled by initContactViews in slot order and scanned on every touch-down in
	 * dispatchTouchEvent.
	 */
	private PhoneEditText[] phoneEditTexts = new PhoneEditText[5];
	/**
	 * Layout id of the slot whose pick button was pressed last; 0 means none, and onActivityResult
	 * then writes nothing.
	 */
	private int contactLayoutId;
	/**
	 * Reused for every hit test so a touch does not allocate a new Rect.
	 */
	private Rect touchRect = new Rect();

	@Override
	protected void initLayout() {
		// Static reference lets other screens reach this activity; onDestroy sets it back to null.
		instance = FirstParentContactActivity.this;
		setContentView(R.layout.activity_first_parent_contact);
		mHttpRequestServer = new HttpRequestServer();
		mHttpRequestServer.setCallback(this);
		spUtil = new PreferenceHelper(this);
		back = getIntent().getBooleanExtra("back", false);
		familyInfo = (FamilyInfo) getIntent().getSerializableExtra("familyInfo");
		initContacts();
		// initContacts leaves familyContacts null when the shared data or its family lists are
		// missing; the screen then closes without binding any views.
		if (familyContacts == null) {
			finish();
		} else {
			initController();
			findViewById(R.id.parent_identity).setOnClickListener(this);
			findViewById(R.id.btn_save).setOnClickListener(this);
			findViewById(R.id.iv_back).setOnClickListener(this);
			((TextView) findViewById(R.id.parent_identity_text)).
					setText(LabelManager.getInstance().getLabel("LB-0010"));
			initContactViews();
		}
	}

	/**
	 * Runs only while familyContacts is null, so a list already set is not rebuilt.
	 */
	private void initContacts() {
		if (familyContacts == null) {
			RetBabyRelated retBabyRelated = KBBApplication.getInstance().getRetBabyRelated();
			if (retBabyRelated == null) {
				finish();
			} else {
				ArrayList<FamilyContact> contacts = retBabyRelated.getFamilyContacts();
				if (contacts != null && contacts.size() > 0) {
					// A deep copy keeps edits away from the shared object until the server accepts
					// them. If copying throws, copyContacts returns src itself and edits then land
					// in the shared list directly.
					familyContacts = copyContacts(contacts);
				} else {
					ArrayList<FamilyContact> newContacts = new ArrayList<FamilyContact>();
					ArrayList<FamilyInfo> familyInfos = retBabyRelated.getFamilyinfo();
					FamilyInfo myFamilyInfo = retBabyRelated.getMyFamilyInfo();
					if (familyInfos == null || myFamilyInfo == null) {
						// Returning here leaves familyContacts null, which makes initLayout finish
						// the activity.
						return;
					}
					FamilyContact emergency = null;
					ArrayList<FamilyContact> pickupOften = new ArrayList<FamilyContact>();
					ArrayList<FamilyContact> pickupNormal = new ArrayList<FamilyContact>();
					for (FamilyInfo info : familyInfos) {
						int contactType = info.getContactType();
						// Contact type 0 marks a family member who is not a contact. Type 1 is
						// emergency, 2 is frequent pickup, and any other non-zero value counts as
						// ordinary pickup; a later type-1 entry replaces an earlier one.
						if (contactType != 0) {
							FamilyContact contact = new FamilyContact(info.getContactType(), info.getPhone(),
									info.getFamilyrelation(), retBabyRelated.getRelationNameById(info.getFamilyrelation()));
							if (contactType == 1) {
								emergency = contact;
							} else if (contactType == 2) {
								pickupOften.add(contact);
							} else {
								pickupNormal.add(contact);
							}
						}
					}
					// Without an emergency contact, the default is the other parent: a user whose
					// relation is "MOM" gets "DAD", and any other relation gets "MOM".
					if (emergency == null) {
						if (myFamilyInfo.getFamilyrelation().equals("MOM")) {
							emergency = new FamilyContact(1, null, "DAD", "爸爸");
						} else {
							emergency = new FamilyContact(1, null, "MOM", "妈妈");
						}
					}
					newContacts.add(emergency);
					// Tops the frequent group up to two with "NN" then "YY". With none, both are
					// added; with a single "NN", only "YY" is added; with a single "YY", "NN" is
					// added and the second check then skips "YY".
					if (pickupOften.size() < 2) {
						if (pickupOften.size() == 0 || !pickupOften.get(0).getRelationId().equals("NN")) {
							pickupOften.add(new FamilyContact(2, null, "NN", "奶奶"));
						}
						if (pickupOften.size() < 2) {
							pickupOften.add(new FamilyContact(2, null, "YY", "爷爷"));
						}
					}
					newContacts.addAll(pickupOften);
					// Same top-up for the ordinary group with "LL" then "LY", using the same rules
					// as the frequent group.
					if (pickupNormal.size() < 2) {
						if(pickupNormal.size() == 0 || !pickupNormal.get(0).getRelationId().equals("LL")) {
							pickupNormal.add(new FamilyContact(3, null, "LL", "姥姥"));
						}
						if (pickupNormal.size() < 2) {
							pickupNormal.add(new FamilyContact(3, null, "LY", "姥爷"));
						}
					}
					newContacts.addAll(pickupNormal);
					// The built defaults are stored on the shared object, and the screen still
					// edits a separate copy of them.
					retBabyRelated.setFamilyContacts(newContacts);
					familyContacts = copyContacts(newContacts);
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the edited list, including unsaved name choices, across recreation of the
		// activity.
		if (familyContacts != null) {
			outState.putSerializable("familyContacts", familyContacts);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// The restored list holds new objects, so the tags are replaced below. The name
			// pickers read their FamilyContact through v.getTag() and therefore edit the restored
			// list rather than the one built in initLayout.
			familyContacts = (ArrayList<FamilyContact>) savedInstanceState.getSerializable("familyContacts");
			if (familyContacts != null) {
				for (int i = 0; i < contactLayoutIds.length; i++) {
					FamilyContact contact = familyContacts.get(i);
					View view = findViewById(contactLayoutIds[i]);
					TextView tvName = (TextView) view.findViewById(R.id.contact_name);
					tvName.setText(contact.getRelationName());
					view.setTag(contact);
					tvName.setTag(contact);
				}
			}
		}
	}

	/**
	 * On each touch-down, hides the soft keyboard unless the touch falls inside one of the five
	 * phone fields. The touch point is shifted by the scroll offset of the view returned by
	 * getRootView before it is compared with each field's global visible rect.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			float x = ev.getX();
			float y = ev.getY();
			View root = getRootView();
			boolean hide = true;
			for (PhoneEditText phoneEditText : phoneEditTexts) {
				float scrolledX = root.getScrollX() + x;
				float scrolledY = root.getScrollY() + y;
				phoneEditText.getGlobalVisibleRect(touchRect);
				if (touchRect.contains((int) scrolledX, (int) scrolledY)) {
					hide = false;
					break;
				}
			}
			if (hide) {
				PhoneUtil.hideSoftInput(this, getCurrentFocus());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void initAfterLogin() {

	}

	public static FirstParentContactActivity instance;

	@Override
	protected void userTickoff() {

	}

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back goes through the same discard check as the top-bar back button.
		isfinish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with pagePause in onPause; onfinish also calls pagePause before finishing.
		StatisticsHelper.getInstance().pageResume(this.toString(), KBBApplication.getInstance().getSessionId(),
				KBBApplication.getInstance().getCurBabyId(), StatisticsId.PageId.JiaZhangXinXi);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsHelper.getInstance().pagePause(this.toString());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	/**
	 * 初始化控件
	 */
	private void initController() {
		((TextView) findViewById(R.id.topbarTv)).setText(R.string.parent_jzxx);
		type = (TextView) findViewById(R.id.parent_identity);

		// Exceptions from copying or labelling are swallowed, so the screen still opens with an
		// empty identity label.
		try {
			if (familyInfo != null) {
				transform(familyInfo, mFamilyInfo);
				initparent();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Shows the name of the identity type whose id equals familyInfo's relation. There is no
	 * break, so the last match wins, and the label is left unchanged when nothing matches.
	 */
	private void initparent() {
		if (!TextUtils.isEmpty(familyInfo.getFamilyrelation())) {
			ArrayList<IdentityType> identitypes = KBBApplication.getInstance().getRetBabyRelated().getIdentitypelist();
			for (IdentityType typeBean : identitypes) {
				if (typeBean.getTypeid().equals(familyInfo.getFamilyrelation())) {
					type.setText(typeBean.getTypename());
				}
			}
		}
	}

	private void initContactViews() {
		for (int i = 0; i < contactLayoutIds.length; i++) {
			// Each slot keeps its FamilyContact as the tag of both the slot view and the name
			// view, so later handlers reach the contact without tracking indexes.
			final FamilyContact contact = familyContacts.get(i);
			View view = findViewById(contactLayoutIds[i]);
			final TextView tvName = (TextView) view.findViewById(R.id.contact_name);
			tvName.setText(contact.getRelationName());
			view.setTag(contact);
			tvName.setTag(contact);
			tvName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					if (KBBApplication.getInstance().getRetBabyRelated() == null) {
						return;
					}
					DlgSelectIdentity dlg = new DlgSelectIdentity();
					dlg.show(FirstParentContactActivity.this, new DlgSelectIdentity.OnSelectListener() {
						@Override
						public void onSelectIdentity(IdentityType type) {
							((TextView) v).setText(type.getTypename());
							// The contact comes from the tag rather than the captured variable, so
							// after a state restore the selection edits the restored object.
							FamilyContact contact = (FamilyContact) v.getTag();
							contact.setRelationId(type.getTypeid());
							contact.setRelationName(type.getTypename());
							changed = true;
						}
					}, KBBApplication.getInstance().getRetBabyRelated().getIdentitypelist(),
							((TextView) v).getText().toString(), false);
				}
			});
			final PhoneEditText tvPhone = (PhoneEditText) view.findViewById(R.id.contact_phone);
			tvPhone.setText(contact.getPhone());
			// The watcher is added after setText above, so filling in the saved phone does not
			// mark the screen as changed.
			tvPhone.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					changed = true;
				}
			});
			phoneEditTexts[i] = tvPhone;
			view.findViewById(R.id.contact_pick).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The slot is recorded as the id of the pick button's parent, which assumes
					// the button sits directly inside the slot layout.
					contactLayoutId = ((View) v.getParent()).getId();
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_PICK);
					intent.setData(ContactsContract.Contacts.CONTENT_URI);
					startActivityForResult(intent, REQUEST_CONTACT);
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reads the picked contact's _ID, queries its phone rows, normalises each number and puts
		// the first valid one into the slot chosen by contactLayoutId. The cursor is read within a
		// try, and a failure is only printed.
		if (requestCode == REQUEST_CONTACT && resultCode == RESULT_OK && data != null) {
			ContentResolver resolver = getContentResolver();
			// managedQuery returns a cursor the activity manages, which is why it is closed by
			// hand only below SDK 14.
			Cursor cursor = managedQuery(data.getData(), null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				try {
					cursor.moveToFirst();
					String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
					Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
							"contact_id = " + contactId, null, null);
					while (phones.moveToNext()) {
						String phoneNumber = phones.getString(phones.getColumnIndex(
								ContactsContract.CommonDataKinds.Phone.NUMBER));
						phoneNumber = PhoneUtil.normalizePhone(phoneNumber);
						if (PhoneUtil.isValidPhone(phoneNumber)) {
							if (contactLayoutId != 0) {
								EditText editText = (EditText) findViewById(contactLayoutId).findViewById(R.id.contact_phone);
								editText.setText(phoneNumber);
								editText.setSelection(phoneNumber.length());
								changed = true;
							}
							// The loop stops at the first valid number even when no slot is
							// recorded, so later numbers of the contact are never tried.
							break;
						}
					}
					if (android.os.Build.VERSION.SDK_INT < 14) {
						cursor.close();
					}
					phones.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.parent_identity:
				if (KBBApplication.getInstance().getRetBabyRelated() != null) {
					DlgSelectIdentity dlg = new DlgSelectIdentity();
					dlg.show(this, onSelectListener, KBBApplication.getInstance().getRetBabyRelated().getIdentitypelist(),
							type.getText().toString(), true);
				}
				break;
			case R.id.btn_save:
				// Any exception thrown during validation or the request falls through to
				// finishByComplete, which ends the screen as if saving had succeeded.
				try {
					save();
				} catch (Exception e) {
					finishByComplete();
				}
				break;
			case R.id.iv_back:
				isfinish();
				break;

			default:
				break;
		}
	}

	/**
	 * Asks before leaving only when the relation or any contact field changed; otherwise it leaves
	 * at once.
	 */
	public void isfinish() {
		if (change()) {
			showDlgExit();
		} else {
			finishByCancel();
		}
	}

	private void finishByCancel() {
		StatisticsHelper.getInstance().click(KBBApplication.getInstance().getSessionId(), KBBApplication.getInstance().getCurBabyId(),
				StatisticsId.BtnId.JiaZhangXinxi_Back);
		onfinish();
	}

	private void finishByComplete() {
		// Clears a boolean preference whose key is the stored account string followed by "6005".
		spUtil.putBoolean(spUtil.getString("Saccount") + "6005", false);
		mHttpRequestServer.requestRefresh();
		KBBApplication.getInstance().setChangStatus(true);
		// Also closes FirstInstallActivity when it is still alive, so completing this screen ends
		// both.
		if (null != FirstInstallActivity.instance) {
			FirstInstallActivity.instance.finish();
		}
		// Tells registered receivers to refresh family data, passing flag 1.
		Intent intent = new Intent();
		intent.setAction("com.bridarex.family.refresh");
		intent.putExtra("flag", 1);
		sendBroadcast(intent);
		StatisticsHelper.getInstance().click(KBBApplication.getInstance().getSessionId(), KBBApplication.getInstance().getCurBabyId(),
				StatisticsId.BtnId.JiaZhangXinxi_Next);
		onfinish();
	}

	/**
	 * Common exit for both the cancel and the complete path: pauses page tracking, sends the
	 * install broadcast, clears the record-start flag and finishes.
	 */
	public void onfinish() {
		StatisticsHelper.getInstance().pagePause(this.toString());
		sendBroadcast(new Intent("bridarex.yd.first.install"));
		KBBApplication.getInstance().setIsRecordStart(false);
		FirstParentContactActivity.this.finish();
	}

	/**
	 * 显示dialog
	 */
	private void showDlgExit() {
		try {
			// Stops a second exit dialog from stacking on one that is already showing.
			if (mDialog != null && mDialog.isShowing()) {
				return;
			}
			View view = this.getLayoutInflater().inflate(R.layout.dlg_common, null);
			((TextView) view.findViewById(R.id.tv_tips)).setText(R.string.ts_tuichu);
			((TextView) view.findViewById(R.id.tv_cancel)).setText(R.string.cancel);
			((TextView) view.findViewById(R.id.tv_ok)).setText(R.string.ok);

			View.OnClickListener cancelOkListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// OK discards the edits through finishByCancel; both buttons then dismiss
						// the dialog.
						if (v.getId() == R.id.tv_ok) {
							finishByCancel();
						}
						mDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			view.findViewById(R.id.tv_cancel).setOnClickListener(cancelOkListener);
			view.findViewById(R.id.tv_ok).setOnClickListener(cancelOkListener);

			mDialog = new Dialog(this, R.style.Theme_dialog);
			mDialog.setContentView(view);
			mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The dialog takes 90% of the screen width; on a 1080-pixel-wide display that is (int)
			// 972.0 = 972 pixels.
			mDialog.getWindow().
					setLayout((int) (dm.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
			mDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 修改保存点击事件
	 */
	private void save() {
		// The user's own relation must be chosen before any contact is checked.
		if (TextUtils.isEmpty(mFamilyInfo.getFamilyrelation())) {
			ToastUtil.show(getApplication(), R.string.ts_qxgx);
		} else {
			if (checkContacts()) {
				// When nothing changed, no request is sent and the screen completes directly.
				if (changed) {
					mPopupWindowUtil.showLoading(FirstParentContactActivity.this);
					String babyId = spUtil.getString("sBabyId");
					// The request id is not set here; onResponse handles its result under
					// requestId 1242.
					mHttpRequestServer.updateFamilyContacts(babyId, mFamilyInfo.getFamilyrelation(), getContacts());
					StatisticsHelper.getInstance().click(KBBApplication.getInstance().getSessionId(),
							KBBApplication.getInstance().getCurBabyId(),
							StatisticsId.BtnId.JiaZhangXinxi_Next);
				} else {
					finishByComplete();
				}
			}
		}
	}
	
	/**
	 * Writes each slot's current phone into its FamilyContact, whether valid or not, and returns
	 * only the contacts whose phone passes isValidPhone. With a valid emergency phone and four
	 * empty fields, the result holds one contact, but all five entries have their phone
	 * overwritten.
	 */
	private List<FamilyContact> getContacts() {
		List<FamilyContact> contacts = new ArrayList<FamilyContact>();
		for (int i=0; i<contactLayoutIds.length; i++) {
			FamilyContact familyContact = familyContacts.get(i);
			PhoneEditText editText = (PhoneEditText) findViewById(contactLayoutIds[i]).findViewById(R.id.contact_phone);
			String contactPhone = editText.getPhone();
			familyContact.setPhone(contactPhone);
			if (PhoneUtil.isValidPhone(contactPhone)) {
				contacts.add(familyContact);
			}
		}
		return contacts;
	}

	/**
	 * Checks run in order and only the first failure is shown: the emergency phone is missing, any
	 * non-empty phone is invalid, both frequent pickup phones are empty, or two phones are
	 * duplicates. For example, a valid emergency phone with both frequent fields blank stops at
	 * the third check.
	 */
	private boolean checkContacts() {
		PhoneEditText editText = (PhoneEditText) findViewById(R.id.contact_emergency).
				findViewById(R.id.contact_phone);
		String emergency = editText.getPhone();
		editText = (PhoneEditText) findViewById(R.id.contact_pickup_often1).
				findViewById(R.id.contact_phone);
		String pickupOften1 = editText.getPhone();
		editText = (PhoneEditText) findViewById(R.id.contact_pickup_often2).
				findViewById(R.id.contact_phone);
		String pickupOften2 = editText.getPhone();
		editText = (PhoneEditText) findViewById(R.id.contact_pickup_normal1).
				findViewById(R.id.contact_phone);
		String pickupNormal1 = editText.getPhone();
		editText = (PhoneEditText) findViewById(R.id.contact_pickup_normal2).
				findViewById(R.id.contact_phone);
		String pickupNormal2 = editText.getPhone();

		if (emergency.length() == 0) {
			ToastUtil.show(this, R.string.ts_contact_emergency);
		} else if (!PhoneUtil.isValidPhone(emergency) ||
				(pickupOften1.length() > 0 && !PhoneUtil.isValidPhone(pickupOften1)) ||
				(pickupOften2.length() > 0 && !PhoneUtil.isValidPhone(pickupOften2)) ||
				(pickupNormal1.length() > 0 && !PhoneUtil.isValidPhone(pickupNormal1)) ||
				(pickupNormal2.length() > 0 && !PhoneUtil.isValidPhone(pickupNormal2))) {

			ToastUtil.show(this, R.string.addfamilymember_tips_phone2);
		} else if (pickupOften1.length() == 0 && pickupOften2.length() == 0) {
			ToastUtil.show(this, R.string.ts_contact_often);
		} else if (PhoneUtil.hasDuplicate(emergency, pickupOften1, pickupOften2, pickupNormal1, pickupNormal2)) {
			ToastUtil.show(this, R.string.ts_contact_duplicate);
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Handles the header identity dialog. changed is set only when the chosen id differs from the
	 * current relation, so picking the same identity again leaves it unchanged.
	 */
	private DlgSelectIdentity.OnSelectListener onSelectListener =new DlgSelectIdentity.OnSelectListener() {

		@Override
		public void onSelectIdentity(IdentityType type) {
			if (!mFamilyInfo.getFamilyrelation().equals(type.getTypeid())) {
				changed = true;
			}
			mFamilyInfo.setFamilyrelation(type.getTypeid());
			FirstParentContactActivity.this.type.setText(type.getTypename());
		}
	};

	@Override
	public void onResponse(final int requestId, final String code, final Object resp) {
		// The callback is posted to the UI thread because it updates views and can finish the
		// activity.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					switch (requestId) {
						case 1242:
							mPopupWindowUtil.dismissLoading();
							// Success needs both the transport code "-30000" and a RetMessage
							// return code of "10000"; any other value shows a toast and keeps the
							// screen open.
							if ("-30000".equals(code)) {
								RetMessage ret = (RetMessage) resp;
								if ("10000".equals(ret.getReturncode())) {
									// Copying the edited relation back into familyInfo makes
									// change() compare equal values afterwards.
									transform(mFamilyInfo, familyInfo);
									RetBabyRelated related = KBBApplication.getInstance().getRetBabyRelated();
									if (related != null) {
										// Publishes the working list, which already holds the
										// phones written by getContacts, as the shared contacts.
										related.setFamilyContacts(familyContacts);
									}
									finishByComplete();
								} else {
									mPopupWindowUtil.dismissLoading();
									ToastUtil.showText(FirstParentContactActivity.this, ret.getMessage());
								}
							} else {
								mPopupWindowUtil.dismissLoading();
								ToastUtil.show(FirstParentContactActivity.this, R.string.req_fail);
							}
							break;
						default:
							break;
					}
				} catch (Exception e) {
					// Covers failures such as resp not being a RetMessage, and closes the loading
					// popup so it cannot stay on screen.
					mPopupWindowUtil.dismissLoading();
					ToastUtil.show(FirstParentContactActivity.this, R.string.req_info_change);
					e.printStackTrace();
				}

			}
		});
	}

	public boolean change() {
		try {
			// Throws when either relation is null or familyInfo is absent, and the catch then
			// reports no change, so leaving needs no confirmation.
			if (!mFamilyInfo.getFamilyrelation().equals(familyInfo.getFamilyrelation())) {
				return true;
			} else if (changed) {
				return true;
			}
			return false;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Copies name, birthday, relation and card number from source into target; the first argument is
	 * the source.
	 */
	public void transform(FamilyInfo source, FamilyInfo target) {
		// Exceptions are swallowed, so a setter that throws leaves the target partly copied, with
		// only the fields before it updated.
		try {
			target.setParentname(source.getParentname());
			target.setBirthday(source.getBirthday());
			target.setFamilyrelation(source.getFamilyrelation());
			target.setEquipmentcardno(source.getEquipmentcardno());
		} catch (Exception e) {
		}
	}

	@SuppressWarnings("unchecked")
	private ArrayList<FamilyContact> copyContacts(ArrayList<FamilyContact> src) {
		// A deep copy gives the screen its own FamilyContact objects; on failure the source list
		// itself is returned and shared.
		try {
			return (ArrayList<FamilyContact>) CollectionUtils.deepCopyList(src);
		} catch (Exception e) {
			return src;
		}
	}
}
