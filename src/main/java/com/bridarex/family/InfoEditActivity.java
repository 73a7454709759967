/*
 * Edits one field of the user's own family profile, chosen by the "req_code" extra (1001 to 1005),
 * with "content" as its current value. initLayout shows only the matching input. Save checks that
 * input and sends an update whose tag depends on the field: 1051, 1039, 1040, 1042 or 1182.
 * onResponse maps the returned tag back to the field and returns its text under "result" with
 * RESULT_OK when the server accepts it. An unchanged value for the identity, phone or ID-card
 * fields finishes with RESULT_CANCELED without a request. The phone field can also be filled from
 * a picked contact.
 */
package com.bridarex.family;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.elraro.entity.IdentityType;
import com.elraro.entity.ret.RetIntegralTaskInfo;
import com.elraro.entity.ret.RetMessage;
import com.elraro.util.KBBApplication;
import com.elraro.util.LabelManager;
import com.elraro.util.PhoneUtil;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;
import com.ui.base.util.DlgSelectIdentity;
import com.ui.base.util.PopupWindowUtil;

public class InfoEditActivity extends BaseActivity {

    /**
     * Request code for the contact picker started from iv_phone, matched in onActivityResult. It
     * is unrelated to the "req_code" extra, which happens to use 1005 as well.
     */
    protected static final int REQUEST_CONTACT = 1005;

    private EditText etNick;
    private EditText etName;
    private EditText etIdentity;
    private EditText etPhone;
    private EditText etPapers;

    /**
     * The original value is compared on save to skip requests for unchanged identity, phone or
     * ID-card values. A null value never equals the typed text, so a request is then always sent.
     */
    private String mContent;
    /**
     * Set only by onSelectListener. It stays null until the user picks from the identity dialog,
     * and it supplies the type id sent on save.
     */
    private IdentityType mIdentityType;
    /**
     * A waiting popup shown before each update request and dismissed in onResponse once a known
     * tag returns.
     */
    private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();
    private HttpRequestServer mHttpRequest;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_info_edit);

        LinearLayout llayoutPhone = (LinearLayout) findViewById(R.id.llayout_phone);

        TextView tvtNavTitle = (TextView) findViewById(R.id.tv_common_view_nav_title);

        findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back reports RESULT_CANCELED, so the caller keeps its old value.
                setResult(Activity.RESULT_CANCELED);
                KBBApplication.getInstance().setIsRecordStart(false);
                finish();
            }
        });

        etNick = (EditText) findViewById(R.id.et_nick);
        etName = (EditText) findViewById(R.id.et_name);
        etIdentity = (EditText) findViewById(R.id.et_identity);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPapers = (EditText)findViewById(R.id.et_papers);

        // An unknown or missing req_code (default 0) matches no case. No input is shown, and Save
        // does nothing.
        int reqCode = getIntent().getIntExtra("req_code", 0);
        mContent = getIntent().getStringExtra("content");

        switch (reqCode) {
            case 1001: //姓名
                tvtNavTitle.setText(R.string.myselfdetails_wdxm);
                etName.setVisibility(View.VISIBLE);
                etName.setText(mContent);
                etName.setSelection(etName.getText().length());
                break;
            case 1002: //在宝宝家庭中的身份
                tvtNavTitle.setText(LabelManager.getInstance().getLabel("LB-0002"));
                etIdentity.setVisibility(View.VISIBLE);
                etIdentity.setText(mContent);
                etIdentity.setSelection(etIdentity.getText().length());
                break;
            case 1003: //手机号
                tvtNavTitle.setText(R.string.myselfdetails_sjh);
                llayoutPhone.setVisibility(View.VISIBLE);
                etPhone.setText(mContent);
                etPhone.setSelection(etPhone.getText().length());
                break;
            case 1004: //宝宝对家庭成员的称呼
                tvtNavTitle.setText(LabelManager.getInstance().getLabel("LB-0004"));
                etNick.setVisibility(View.VISIBLE);
                etNick.setText(mContent);
                etNick.setSelection(etNick.getText().length());
                break;
            case 1005: //身份证号
                tvtNavTitle.setText(R.string.myselfdetails_sfz);
                etPapers.setVisibility(View.VISIBLE);
                etPapers.setText(mContent);
                etPapers.setSelection(etPapers.getText().length());
                break;
        }

        findViewById(R.id.btn_save).setOnClickListener(btnSaveClickListener);

        // TYPE_NULL stops the soft keyboard from opening, so the identity can only be set through
        // the selection dialog below.
        etIdentity.setInputType(InputType.TYPE_NULL);
        etIdentity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when the application already holds the baby-related data
                // with its identity list. Otherwise the tap is ignored.
                if(null!= KBBApplication.getInstance().getRetBabyRelated()){
                    new DlgSelectIdentity().show(InfoEditActivity.this, onSelectListener,KBBApplication.getInstance().getRetBabyRelated().getIdentitypelist(),etIdentity.getText().toString(),true);
                }
            }
        });

        findViewById(R.id.iv_phone).setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_PICK on the contacts URI opens the system contact picker. The chosen
                // contact comes back to onActivityResult.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(Contacts.CONTENT_URI);
                startActivityForResult(intent, REQUEST_CONTACT);
            }
        });

        mHttpRequest = new HttpRequestServer();
        mHttpRequest.setResponseListener(this);
    }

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
        // Sets the "Srelogin" preference to true each time this screen resumes, before the base
        // class runs its own onResume.
        new PreferenceHelper(this).putBoolean("Srelogin", true);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        KBBApplication.getInstance().setIsRecordStart(false);
        super.onBackPressed();
    }

    private OnClickListener btnSaveClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // req_code is read again from the intent instead of being stored, so it always matches
            // the field shown by initLayout.
            int reqCode = getIntent().getIntExtra("req_code", 0);
            switch (reqCode){
                case 1001: { //姓名
                    String strName = etName.getText().toString();
                    if(!TextUtils.isEmpty(strName)){
                        mPopupWindowUtil.show(InfoEditActivity.this);
                        // The name is sent whenever it is non-empty, even if unchanged. The tag
                        // 1051 given here is the one onResponse expects for this field.
                        mHttpRequest.requestUpdate("", 1051, strName);
                    }
                    else{
                        ToastUtil.showToast(InfoEditActivity.this, R.string.infoedit_tips_username);
                    }
                }
                break;
                case 1002: { //在宝宝家庭中的身份
                    String strIdentity = etIdentity.getText().toString();
                    if(!TextUtils.isEmpty(strIdentity)){
                        // A request is sent only if a new identity was picked and its text differs
                        // from the original. Typed-in text is impossible because of TYPE_NULL, so
                        // "no pick" finishes as cancelled.
                        if(null != mIdentityType && !strIdentity.equals(mContent)) {
                            mPopupWindowUtil.show(InfoEditActivity.this);
                            mHttpRequest.requestUpdate("", 1039, mIdentityType.getTypeid());
                        }
                        else {
                            setResult(Activity.RESULT_CANCELED);
                            KBBApplication.getInstance().setIsRecordStart(false);
                            finish();
                        }
                    }
                    else {
                        ToastUtil.showToast(InfoEditActivity.this, R.string.addfamilymember_tips_identity);
                    }
                }
                break;
                case 1003: { //手机号
                    String strPhone = etPhone.getText().toString();
                    if(!TextUtils.isEmpty(strPhone)){
                        // The format is checked before the change check, so an invalid number
                        // shows an error even if it equals the original.
                        if(!PhoneUtil.isValidPhone(strPhone)) {
                            ToastUtil.showToast(InfoEditActivity.this, R.string.addfamilymember_tips_phone2);
                        }
                        else if(!strPhone.equals(mContent)) {
                            mPopupWindowUtil.show(InfoEditActivity.this);
                            mHttpRequest.requestUpdate("", 1040, strPhone);
                        }
                        else {
                            setResult(Activity.RESULT_CANCELED);
                            KBBApplication.getInstance().setIsRecordStart(false);
                            finish();
                        }
                    }
                    else {
                        ToastUtil.showToast(InfoEditActivity.this, R.string.addfamilymember_tips_phone);
                    }
                }
                break;
                case 1004: { //宝宝对家庭成员的称呼
                    String strNick = etNick.getText().toString();
                    if(!TextUtils.isEmpty(strNick)){
                        mPopupWindowUtil.show(InfoEditActivity.this);
                        mHttpRequest.requestUpdate("", 1042, strNick);
                    }
                    else {
                        ToastUtil.showToast(InfoEditActivity.this, R.string.addfamilymember_tips_nickname);
                    }
                }
                break;
                case 1005: //身份证号
                    String contName = etPapers.getText().toString();
                    // An empty ID number is allowed through. For example, original "X" and an
                    // input of "" sends "" with tag 1182. The format error appears only for
                    // non-empty invalid input.
                    if(!contName.equals(mContent)){
                        if((!PhoneUtil.isValidIdCard(contName))&&!TextUtils.isEmpty(contName)) {
                            ToastUtil.showToast(getApplicationContext(), R.string.ts_sfzcw);
                        }
                        else{
                            mPopupWindowUtil.show(InfoEditActivity.this);
                            mHttpRequest.requestUpdate("", 1182, etPapers.getText().toString());
                        }
                    }
                    else {
                        setResult(Activity.RESULT_CANCELED);
                        KBBApplication.getInstance().setIsRecordStart(false);
                        finish();
                    }

                    break;
            }
        }
    };

    /**
     * Fills the read-only identity field with the chosen name and keeps the whole type, so Save
     * can send its id.
     */
    private DlgSelectIdentity.OnSelectListener onSelectListener = new DlgSelectIdentity.OnSelectListener() {
        @Override
        public void onSelectIdentity(IdentityType identityType) {
            etIdentity.setText(identityType.getTypename());
            mIdentityType = identityType;
        }
    };

    @Override
    protected void onActivityResult(int taskCode, int resultCode, Intent data) {
        super.onActivityResult(taskCode, resultCode, data);
        KBBApplication.getInstance().setIsRecordStart(false);
        // The record-start flag is cleared for any returning activity. Only a successful contact
        // pick goes on to read the phone numbers.
        if(taskCode == REQUEST_CONTACT && resultCode == RESULT_OK)
        {
            Cursor phone = null;
            try {
                ContentResolver reContentResolverol = getContentResolver();
                // The picked contact's _ID column is read from the returned URI. It is then used
                // as the CONTACT_ID filter when querying the phone numbers table.
                Cursor cursor = managedQuery(data.getData(), null, null, null, null);
                cursor.moveToFirst();
                String contactName = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts._ID));
                phone = reContentResolverol.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{contactName}, null);
                boolean bHint = true;
                // Each number is normalized and then validated. Every valid one overwrites the
                // field, so with several valid numbers the last one returned wins.
                while (phone.moveToNext()) {
                    String strPhoneNumber = phone
                            .getString(phone
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                    strPhoneNumber = PhoneUtil.normalizePhone(strPhoneNumber);

                    if(PhoneUtil.isValidPhone(strPhoneNumber)){
                        bHint = false;
                        etPhone.setText(strPhoneNumber);
                        etPhone.setSelection(etPhone.getText().length());
                    }
                }
                // The error toast appears only when no number of the contact passed validation.
                // The field then keeps its previous text.
                if(bHint){
                    ToastUtil.showToast(this,R.string.infoedit_tips_phone_error);
                }
                // The managedQuery cursor is closed here only below API 14. The phone cursor is
                // always closed in finally, even after an exception.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    cursor.close();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally {
                if (phone != null) {
                    phone.close();
                }
            }
        }
    }

    @Override
    public void onResponse(final int tag, final String retCode, final Object data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = null;
                    // The result text is taken from the input at response time. The identity
                    // result also carries "identityid" when a type was picked.
                    switch (tag){
                        case 1051:
                            intent = new Intent();
                            intent.putExtra("result", etName.getText().toString());
                            break;
                        case 1039:
                            intent = new Intent();
                            intent.putExtra("result",etIdentity.getText().toString());
                            if (null != mIdentityType){
                                intent.putExtra("identityid",mIdentityType.getTypeid());
                            }
                            break;
                        case 1040:
                            intent = new Intent();
                            intent.putExtra("result", etPhone.getText().toString() );
                            break;
                        case 1042:
                            intent = new Intent();
                            intent.putExtra("result", etNick.getText().toString() );
                            break;
                        case 1182:
                            intent = new Intent();
                            intent.putExtra("result", etPapers.getText().toString());
                            break;
                    }
                    if(null != intent) {
                        mPopupWindowUtil.dismiss();
                        // The name, identity and nickname updates return RetIntegralTaskInfo. The
                        // phone and ID-card updates return RetMessage. The cast must match the
                        // tag, or the exception is caught and the screen stays open.
                        if(tag == 1039 || tag ==1042 || tag == 1051) {
                            // The server message is shown in every "-30000" case. The screen
                            // closes with RESULT_OK only for return code "10000". Otherwise the
                            // user stays and can retry.
                            if("-30000".equals(retCode)) {
                                RetIntegralTaskInfo tmpRet = (RetIntegralTaskInfo) data;
                                ToastUtil.showToast(InfoEditActivity.this, tmpRet.getMessage());
                                if("10000".equals(tmpRet.getReturncode())) {
                                    setResult(Activity.RESULT_OK, intent);
                                    KBBApplication.getInstance().setIsRecordStart(false);
                                    // A points toast is shown only when the task info's return
                                    // type is 1. The activity finishes either way.
                                    if(tmpRet.getIntegralTaskInfo().getReturntype() == 1)
                                        showIntegralToast(tmpRet.getIntegralTaskInfo());
                                    finish();
                                }
                            }
                        } else {
                            if("-30000".equals(retCode)) {
                                RetMessage tmpRet     = (RetMessage)data;
                                ToastUtil.showToast(InfoEditActivity.this, tmpRet.getMessage());
                                if("10000".equals(tmpRet.getReturncode())) {
                                    setResult(Activity.RESULT_OK, intent);
                                    KBBApplication.getInstance().setIsRecordStart(false);
                                    finish();
                                }
                            }
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        super.onResponse(tag, retCode,data);
    }
}
