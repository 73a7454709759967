/*
 * Edits one item of the user's profile, chosen by a request code passed in through onEnter, shows
 * the matching input and sends the change through UserPresenter when saved. The calls must come in
 * order: onEnter stores the data map, then onViewCreated builds the presenter and registers this
 * fragment as its view before initView reads the map and picks the visible field. The presenter's
 * callbacks hide the loading state and, on a return code of "10000", pop this fragment with a map
 * holding the request code and the new value. The identity value comes from a selection dialog,
 * and a phone number can be picked from the device contacts.
 */
package com.bridarex.school.ui.fragment;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.model.Task.ModifyUserAvatarTask;
import com.bridarex.model.Task.ModifyUserBirthdayTask;
import com.bridarex.model.Task.ModifyUserIdentityTask;
import com.bridarex.model.Task.ModifyUserNameTask;
import com.bridarex.model.Task.ModifyUserNickTask;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.IdentityType;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.DocumentManager;
import com.bridarex.widget.DlgSelectIdentity;
import com.quatevex.common.utils.InputMethodUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改用户资料 姓名 身份 手机号 称呼 证件号 等
 *
 */
public class EditInfoFragment extends BaseFragment implements View.OnClickListener,UserContract.EditFamilyInfoView {

    @Bind(R.id.et_nick)
    EditText etNick;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_identity)
    EditText etIdentity;
    @Bind(R.id.et_papers)
    EditText etPapers;
    @Bind(R.id.llayout_phone)
    LinearLayout llayoutPhone;
    @Bind(R.id.et_phone)
    EditText etPhone;


    protected static final int REQUEST_CONTACT = 1005;//选择通讯录
    private static final int REQUEST_CODE_CAMERA = 1010;//相机
    private static final int REQUEST_CODE_GALLERY = 1011;//相册
    private static final int REQUEST_CODE_CUT = 1012;//裁剪照片

    //------------------------------------------- 修改信息类型
    public static final int REQ_CODE_WDXM = 1001;//我叫
    public static final int REQ_CODE_WSBBD = 1002;//我是宝宝的
    public static final int REQ_CODE_SJH = 1003;//手机号
    public static final int REQ_CODE_BBCHW = 1004;//宝宝称呼我
    public static final int REQ_CODE_SFZ = 1005;//身份证
    public static final int REQ_CODE_QDKH = 1009;
    /**
     * Created in initData. Every save path calls it, so it must exist before any click reaches
     * onBtnSaveClick.
     */
    private UserPresenter mUserPresenter = null;


    //------------------------------------------- 静态参数
    public static final String KEY_USERID = "userId";

    //------------------------------------------- 从上一个传过来的参数
    private int mFlag;
    /**
     * Holds the value shown when the screen opened. Save compares the edited text against it to
     * decide whether a request is needed at all.
     */
    private String mContent;
    private String mUserId;
    /**
     * Set by onEnter, with keys reg_code, content and userId. If it is still null, initView leaves
     * every field hidden and mFlag stays 0, so no save branch matches.
     */
    private Map<String, String> pushData = null;
    @Bind(R.id.iv_phone)
    ImageView ivPhone;

    @Override
    protected View createView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout parameters of the root element are not applied during
        // inflation.
        return inflate.inflate(R.layout.fragment_edit_info, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run first so the presenter exists. initView then relies on pushData having
        // already been set by onEnter.
        initData();
        initView(view);
    }

    @Override
    public void onEnter(Object data) {
        // The cast is unchecked. A non-Map throws ClassCastException here, while non-string values
        // fail only when initView reads them.
        pushData = (Map<String, String>) data;
    }

    /**
     * 根据字符串资源设置标题
     *
     * @param resId 标题字符串资源
     */
    private void setBarTitle(int resId) {
        setHeaderTitle(getResources().getString(resId));
    }


    /**
     * The input shown for the current request code, used to hide the keyboard on back and after a
     * successful save. It stays null for REQ_CODE_QDKH or an unknown code.
     */
    private EditText mCurEdit;

    private void initView(View view) {
        if (pushData != null) {

            // parseInt throws NumberFormatException if reg_code is missing or not numeric, before
            // any field is made visible.
            mFlag = Integer.parseInt(pushData.get("reg_code"));
            mContent = pushData.get("content");
            mUserId = pushData.get("userId");

            switch (mFlag) {
                case REQ_CODE_WDXM:
                    setBarTitle(R.string.myselfdetails_wdxm);
                    etName.setVisibility(View.VISIBLE);
                    etName.setText(mContent);
                    // The cursor moves to the end of the prefilled text; for example, content "Li"
                    // puts it at position 2.
                    etName.setSelection(etName.getText().length());
                    mCurEdit = etName;
                    break;
                case REQ_CODE_WSBBD:
                    setHeaderTitle(DocumentManager.getInstance().getDescription("TY-A0026", "我是孩子的"));
                    etIdentity.setVisibility(View.VISIBLE);
                    etIdentity.setText(mContent);
                    etIdentity.setSelection(etIdentity.getText().length());
                    mCurEdit = etIdentity;

                    // TYPE_NULL stops typing into the identity field, so its text changes only
                    // through the selection dialog opened by etIdentityClick.
                    etIdentity.setInputType(InputType.TYPE_NULL);
                    break;
                case REQ_CODE_SJH:
                    setBarTitle(R.string.myselfdetails_sjh);
                    // The whole phone row is made visible, not only etPhone.
                    llayoutPhone.setVisibility(View.VISIBLE);
                    etPhone.setText(mContent);
                    etPhone.setSelection(etPhone.getText().length());
                    mCurEdit = etPhone;

                    break;
                case REQ_CODE_BBCHW:
                    setHeaderTitle(DocumentManager.getInstance().getDescription("TY-A0028","孩子称呼我"));
                    etNick.setVisibility(View.VISIBLE);
                    etNick.setText(mContent);
                    etNick.setSelection(etNick.getText().length());
                    mCurEdit = etNick;
                    break;
                case REQ_CODE_SFZ:
                    setBarTitle(R.string.myselfdetails_sfz);
                    etPapers.setVisibility(View.VISIBLE);
                    etPapers.setText(mContent);
                    etPapers.setSelection(etPapers.getText().length());
                    mCurEdit = etPapers;
                    break;

                case REQ_CODE_QDKH:
                    break;
            }
        }
    }

    private void initData(){
        mUserPresenter = new UserPresenter(mActivity);
        mUserPresenter.setEditFamilyInfoView(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard from the active input before leaving; this step is skipped when no
        // field was chosen.
        if (mCurEdit!=null)
            InputMethodUtils.hideKeyboard(mCurEdit);
        super.onBackPressed();
    }

    @OnClick(R.id.btn_save)
    void onBtnSaveClick(){


        // Each branch hides the keyboard and then does one of three things: it sends a request and
        // shows loading, it closes without a request when the text equals mContent, or it shows a
        // validation toast. After a request, the matching presenter callback closes the screen.
        switch (mFlag) {
            case REQ_CODE_WDXM:
                String name = etName.getText().toString();
                InputMethodUtils.hideKeyboard(etName);
                // An empty name is rejected. For example, if content is "Ann" and the field still
                // reads "Ann", the screen pops with null and nothing is sent.
                if (!TextUtils.isEmpty(name)) {
                    if (!name.equals(mContent)) {
                        mUserPresenter.modifyUserName(name);
                        showLoading();
                    }else
                        getContext().popTopFragment(null);
                } else {
                    toastor.showToastById(R.string.infoedit_tips_username);
                }
                break;

            case REQ_CODE_WSBBD:
                // Any exception in this branch is caught and printed, and the screen stays as it
                // is.
                try{
                    String identity = etIdentity.getText().toString();
                    InputMethodUtils.hideKeyboard(etIdentity);
                    if (!TextUtils.isEmpty(identity)) {
                        // The request is sent only when a type was picked in the dialog and its
                        // name differs from mContent. Input is disabled, so a null mIdentityType
                        // means nothing was picked, and the screen just closes.
                        if (mIdentityType != null && !identity.equals(mContent)) {
                            mUserPresenter.modifyUserIdentity(mUserId, mIdentityType.getTypeid(),mIdentityType.getTypename());
                            showLoading();
                        }else
                            getContext().popTopFragment(null);
                    } else {
                        toastor.showToastById(R.string.addfamilymember_tips_identity);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case REQ_CODE_SJH:
                break;
            case REQ_CODE_BBCHW:
                String nick = etNick.getText().toString();
                InputMethodUtils.hideKeyboard(etNick);
                if (!TextUtils.isEmpty(nick)) {
                    if (!nick.equals(mContent)) {
                        mUserPresenter.modifyUserNick(nick);
                        showLoading();
                    }else
                        getContext().popTopFragment(null);
                } else {
                    toastor.showToastById(R.string.addfamilymember_tips_nickname);
                }
                break;
            case REQ_CODE_SFZ:
                String cardNo = etPapers.getText().toString();
                InputMethodUtils.hideKeyboard(etPapers);
                // Unlike the other branches, the unchanged check comes first and an empty value
                // passes validation, so clearing a saved number sends an empty card number. With
                // content "" and an empty field the screen just pops, while a non-empty number
                // that fails isIdCardNumber shows the error toast.
                if (!cardNo.equals(mContent)) {
                    if (CommonUtils.isIdCardNumber(cardNo) || TextUtils.isEmpty(cardNo)) {
                        mUserPresenter.modifyUserCardNo(cardNo);
                        showLoading();
                    } else {
                        toastor.showToastById(R.string.ts_sfzcw);
                    }
                }else
                    getContext().popTopFragment(null);

                break;
            case REQ_CODE_QDKH:

                break;
        }
    }

    @OnClick(R.id.iv_phone)
    void setIvPhoneClick(){
        // Opens the system contact picker. The chosen contact comes back to onActivityResult under
        // REQUEST_CONTACT.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_CONTACT);
    }

    private IdentityType mIdentityType;
    @OnClick(R.id.et_identity)
    void etIdentityClick(){
        // The dialog opens only when UserManager has baby relation info. The identity list comes
        // from the system config, and the field's current text is passed to the dialog.
        if (UserManager.getInstance().getBabyRelateInfo() != null) {
            DlgSelectIdentity dlgSelectIdentity = new DlgSelectIdentity();
            List<IdentityType> identitypelist = UserManager.getInstance().getSystemConfig().getIdentitypelist();
            dlgSelectIdentity.show(mActivity,onSelectListener, identitypelist, etIdentity.getText().toString(),true);
        }
    }


    /**
     * Shows the chosen type's name and keeps the type, whose id and name onBtnSaveClick sends.
     */
    private DlgSelectIdentity.OnSelectListener onSelectListener = new DlgSelectIdentity.OnSelectListener() {
        @Override
        public void onSelectIdentity(IdentityType type) {

            etIdentity.setText(type.getTypename());
            mIdentityType = type;
        }
    };



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 获取手机
        if (requestCode == REQUEST_CONTACT) {
            // Any failure below, such as a null intent or an empty contact cursor, is caught by
            // the outer handler and only printed.
            try {
                if (mActivity.RESULT_OK == resultCode) {
                    ContentResolver reContentResolverol = mActivity.getContentResolver();
                    Uri contactData = data.getData();
                    @SuppressWarnings("deprecation")
                    Cursor cursor = mActivity.managedQuery(contactData, null, null, null, null);
                    cursor.moveToFirst();
                    // The picked contact's _ID is read from the first row and used to select that
                    // contact's phone rows.
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    // 取得电话号码
                    Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{contactId}, null);
                    boolean isno = true;
                    try {
                    // Every row is checked and the loop does not stop at a match. If a contact has
                    // two valid numbers, the later row's number ends up in etPhone.
                    while (phone.moveToNext()) {
                        String strPhoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        strPhoneNumber = CommonUtils.stripNonDigits(strPhoneNumber);
                        if (CommonUtils.isPhoneNumber(strPhoneNumber)) {
                            etPhone.setText(strPhoneNumber);
                            etPhone.setSelection(etPhone.getText().length());
                            isno = false;
                        }
                    }
                    } finally {
                        // Closes the phone cursor even if reading a row throws.
                        phone.close();
                    }
                    // isno stays true when no row passed isPhoneNumber, which includes a contact
                    // with no phone rows at all.
                    if (isno) {
                        toastor.showToastById(R.string.infoedit_tips_phone_error);
                    }
                    // managedQuery cursors are tied to the activity's lifecycle, and here the
                    // explicit close runs only below Ice Cream Sandwich.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        cursor.close();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onModifyUserName(String retCode, String retDesc,ModifyUserNameTask info) {
        hideLoading();
        // On "10000", the popped map holds the request code under retCode and the field text under
        // content. Any other code shows retDesc, or an empty string if retDesc is null or empty.
        if (retCode.equals("10000")) {//成功
            mActivity.showIntegralToast(info);
            Map<String, String> maps = new HashMap<>();
            String content = etName.getText().toString();
            maps.put("retCode", String.valueOf(REQ_CODE_WDXM));
            maps.put("content", content);
            InputMethodUtils.hideKeyboard(mCurEdit);
            getContext().popTopFragment(maps);
        } else {
            retDesc = TextUtils.isEmpty(retDesc) ? "" : retDesc;
            toastor.showToast(retDesc);
        }
    }

    @Override
    public void onModifyUserBirthday(String retCode, String retDesc, String birthday,ModifyUserBirthdayTask info) {
    }

    public void onModifyUserBirthday(String retCode, String retDesc, ModifyUserBirthdayTask info) {
        if (retCode.equals("10000")) {//成功

        }
    }

    @Override
    public void onModifyUserAvatar(String retCode, String retDesc,ModifyUserAvatarTask info) {
        if (retCode.equals("10000")) {//成功

        }
    }

    @Override
    public void onModifyUserIdentity(String retCode, String retDesc,ModifyUserIdentityTask info) {
        hideLoading();
        // Here content comes from the task's new code and a relationName entry is added, instead
        // of using the input text. On any other code, loading is hidden, the screen stays open and
        // no message is shown.
        if (retCode.equals("10000")) {//成功
            mActivity.showIntegralToast(info);
            Map<String, String> maps = new HashMap<>();
            maps.put("retCode", String.valueOf(REQ_CODE_WSBBD));
            maps.put("content", info.getNewCode());
            maps.put("relationName", info.getNewRelationName());
            InputMethodUtils.hideKeyboard(mCurEdit);
            getContext().popTopFragment(maps);
        }
    }

    @Override
    public void onModifyUserNick(String retCode, String retDesc,ModifyUserNickTask info) {
        hideLoading();
        // Works like the name callback, except that any other code shows no toast and leaves the
        // screen open.
        if (retCode.equals("10000")) {//成功
            mActivity.showIntegralToast(info);
            String content = etNick.getText().toString();
            Map<String, String> maps = new HashMap<>();
            maps.put("retCode", String.valueOf(REQ_CODE_BBCHW));
            maps.put("content", content);
            InputMethodUtils.hideKeyboard(mCurEdit);
           getContext().popTopFragment(maps);
        }
    }

    @Override
    public void onModifyUserCardNo(String retCode, String retDesc,TaskInfo info) {
        hideLoading();
        // content is whatever etPapers holds, so an empty string is returned when the number was
        // cleared.
        if (retCode.equals("10000")) {//成功
            mActivity.showIntegralToast(info);
            String content = etPapers.getText().toString();
            Map<String, String> maps = new HashMap<>();
            maps.put("retCode", String.valueOf(REQ_CODE_SFZ));
            maps.put("content", content);
            InputMethodUtils.hideKeyboard(mCurEdit);
            getContext().popTopFragment(maps);
        }
    }

}
