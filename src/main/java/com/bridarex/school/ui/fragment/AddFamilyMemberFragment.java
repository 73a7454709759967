/*
 * Lets a parent add a family member by phone number and by relation to the child, then sends the
 * invite through RecordLifePresenter and reacts to the callback. onViewCreated wires the views,
 * builds the presenter, and fills the relation and routing fields from mDataIn, which may be a
 * MembersTypeBean or an IntentBuilder. The save button validates the input and calls inviteFamily.
 * onInviteFamily then, depending on mFrom and the add type, leaves the page, opens a result
 * dialog, or pushes SetHeaderFragment, whose return brings the same dialog back. Most success
 * paths post an "add_parent" message carrying the invite result.
 */
package com.bridarex.school.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.model.InviteFamily;
import com.bridarex.model.MembersTypeBean;
import com.bridarex.parent.invitefamily.stat.InviteFamilyTracker;
import com.bridarex.parent.personal.tracking.PersonalStatistics;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.IdentityType;
import com.bridarex.school.presenter.RecordLifeContract;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.bridarex.school.statistics.InviteStatistics;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.DocumentManager;
import com.bridarex.utils.statistics.HitLogManager;
import com.bridarex.utils.statistics.ZtEventIds;
import com.bridarex.widget.DlgSelectIdentity;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.Core;
import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.sharesdk.OnShareListener;
import com.quatevex.sharesdk.ShareBuilder;
import com.quatevex.sharesdk.ShareData;
import com.quatevex.sharesdk.ShareError;
import com.quatevex.sharesdk.SharePlatform;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *添加家庭成员
 */
public class AddFamilyMemberFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, RecordLifeContract.SchoolView {
    /**
     * Log tag for the event-report trace written in needReportUmeng.
     */
    private static final String TAG = "AddFamilyMemberFragment";
    /**
     * Matched in onActivityResult to read the phone number of the picked contact.
     */
    protected static final int REQUEST_CONTACT = 1005; // 选择联系人requestCode
    protected static final int REQUEST_SETHEADER = 1006;

    /**
     * Package-private so the generated ViewBinder in the same package can assign these fields and
     * null them again.
     */
    @Bind(R.id.txt_tips_top) TextView txtTipsTopView;
    @Bind(R.id.et_tasbbd) TextView etTasbbdView;
    @Bind(R.id.et_phone) EditText etPhoneEdit;
    @Bind(R.id.iv_phone) FontTextView tvPhoneView;
    @Bind(R.id.add_family_btn) RoundTextView addFamilyBtn;

    /**
     * Built in initModePresenter with this fragment as its view. checkContent uses it to send the
     * invite.
     */
    private RecordLifePresenter mFunModePresenter;
    /**选中的与孩子的关系*/
    private IdentityType mIdentityType;
    /**从哪里进入的显示不同 状态码*/
    private int mFrom;
    /**从哪里进入的显示不同 状态码*/
    private int mAccountSource;
    /**友盟上报参数*/
    private String invateionFamily;
    /**
     * Read from the "invatateion_ev_param" extra, default 0. A non-zero value enables the step-2
     * tracker calls in needReportUmeng, and the value is also sent as the page-stay parameter.
     */
    private int evreportinvitefamily;

    /**
     * The last invite result dialog. showDlgAfterInvite checks it so a second dialog is not opened
     * while one is still showing.
     */
    private Dialog mDialog;
    /**
     * System relation list from the UserManager config. It is matched by name in initLocalData and
     * offered by the picker, which is skipped when the list is null.
     */
    private List<IdentityType> identitypeList;
    /**
     * The last successful invite result. It is kept so the dialog can be reopened after a return
     * to this page, and so the broadcasts carry it.
     */
    private InviteFamily inviteFamily;

    /**
     * XML创建View
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_add_family_members, container, false);
        PathManager.getInstance().updatePageInfo(mActivity.getPathId(), StatisticsEventKeys.INVITE_CELLPHONE, "", "", "4");
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HitLogManager.getInstance().logEvent(ZtEventIds.zt2510003, "");
        initView(view);
        initModePresenter();
        initLocalData();
        // Must run after initLocalData, because the report depends on invateionFamily and
        // evreportinvitefamily, which are read there from the incoming IntentBuilder.
        needReportUmeng("ev_invite_cellphone");
        // pvCount(1) marks the start of the page stay; onDestroyView closes it with pvCount(0).
        pvCount(1);
    }

    private void initView(View view){
        setHeaderTitle("添加家人");
        //根据语言切换与宝宝的关系文字
        ((TextView)view.findViewById(R.id.et_tasbbd_text)).setText(DocumentManager.getInstance().getDescription("TY-A0029", "与孩子的关系"));
        //根据语言切换选择与宝宝的关系提示文字
        String hintText = DocumentManager.getInstance().getDescription("TY-A0033", "请选择与孩子的关系");
        etTasbbdView.setHint(hintText);
        //给返回按钮设置点击事件
        mTitleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent("15_02_07_clickReturn");
                onBackPressed();
            }
        });
        // The touch listener only logs an event and returns false, so the EditText still handles
        // focus and typing itself.
        etPhoneEdit.setOnTouchListener(this);
        addFamilyBtn.setOnClickListener(this);
    }

    private void pvCount(int isStart){
        // isStart is 1 when the page opens and 0 when its view is destroyed. The stay time and
        // evreportinvitefamily are sent with it.
        PersonalStatistics.recordPageStayWithParamAndId(mActivity.getPathId(), isStart, getStayTime(), String.valueOf(evreportinvitefamily));
    }

    /**
     * p初始化业务代理
     */
    private void initModePresenter() {

        // Must exist before checkContent runs, since the save path calls inviteFamily on this
        // presenter.
        this.mFunModePresenter = new RecordLifePresenter(this, null, mActivity);
    }

    /**
     * 初始化本地化数据
     */
    private void initLocalData() {
        identitypeList = UserManager.getInstance().getSystemConfig().getIdentitypelist();

        // isInit becomes true only when the incoming name matched a system entry. mTypeName holds
        // the text to show.
        boolean isInit = false;
        String mTypeName = "";

        // A MembersTypeBean only preselects a relation. An IntentBuilder also carries the routing
        // and statistics values. Any other mDataIn leaves the relation unset.
        if(mDataIn!=null&&mDataIn instanceof MembersTypeBean) {
            MembersTypeBean mFamily = (MembersTypeBean) mDataIn;
            if(mFamily!=null) {
                for (IdentityType mi : identitypeList) {
                    // The match is an exact, case-sensitive comparison of type names, and the
                    // first matching entry wins.
                    if(!mi.getTypename().equals(mFamily.getTypeName())){
                        continue;
                    }
                    mIdentityType = mi;
                    mTypeName = mFamily.getTypeName();
                    isInit = true;
                    break;
                }

                // A name that is not in the system list still becomes the selection, as an
                // IdentityType with type id "CUSTOM". isInit stays false, so the text is shown by
                // the else-if branch below.
                if(mIdentityType==null&&!TextUtils.isEmpty(mFamily.getTypeName())){
                    mIdentityType = new IdentityType();
                    mIdentityType.setTypeid("CUSTOM");
                    mIdentityType.setTypename(mFamily.getTypeName());
                    mTypeName = mFamily.getTypeName();
                }
            }
        }else if(mDataIn!=null&&mDataIn instanceof IntentBuilder) {
            IntentBuilder mFamily = (IntentBuilder) mDataIn;
            // mFrom picks the post-invite path in onInviteFamily, and the value 1 also changes the
            // class name. -1 means no source was given.
            mFrom = mFamily.getInt("from", -1);
            // Defaults to -1. It selects the event in eventCount and is sent to the server as a
            // string in checkContent.
            mAccountSource = mFamily.getInt("account_source", -1);
            // When not blank, this turns on the Umeng event reports in needReportUmeng.
            invateionFamily = mFamily.getString("invatateion_param");
            evreportinvitefamily = mFamily.getInt("invatateion_ev_param",0);
            String relationName = mFamily.getString("relation_name");
            // A blank relation name skips matching and leaves the relation unset, so the user has
            // to pick one.
            if (!StringUtils2.isBlank(relationName)) {
                for (IdentityType mi : identitypeList) {
                    if(mi.getTypename().equals(relationName)){
                        mIdentityType = mi;
                        mTypeName = relationName;
                        isInit = true;
                        break;
                    }
                }

                // Only reached with a non-blank name, so any name with no system match becomes a
                // "CUSTOM" IdentityType, as in the MembersTypeBean branch.
                if(mIdentityType==null&&!TextUtils.isEmpty(relationName)){
                    mIdentityType = new IdentityType();
                    mIdentityType.setTypeid("CUSTOM");
                    mIdentityType.setTypename(relationName);
                    mTypeName = relationName;
                }
            }
        }

        // A matched entry shows mTypeName and a custom one shows its own name. With neither, the
        // hint set in initView stays visible.
        if(isInit){
            etTasbbdView.setText(mTypeName);
        }else if(mIdentityType!=null) {
            etTasbbdView.setText(mIdentityType.getTypename());
        }
        // The first filter removes every non-digit from inserted text, and the LengthFilter then
        // caps the field at 11 characters.
        InputFilter[] mInputFilters_Phone = new InputFilter[] {new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Example: pasting "138-0000" gives "1380000". The lengths then differ (7 against
                // 8), so the stripped text replaces the input. Typing digits only returns null,
                // which keeps the input unchanged.
                String str = source.subSequence(start, end).toString().replaceAll("[^\\d]", "");
                return str.length() == end - start ? null : str;
            }
        }, new InputFilter.LengthFilter(11)};

        etPhoneEdit.setFilters(mInputFilters_Phone);

        etTasbbdView.setOnClickListener(this);
        tvPhoneView.setOnClickListener(this);
    }

    @Override
    public String buildClassName() {
        // mFrom 1 gives the class name with "jifen". Otherwise an account source other than -1 is
        // appended, so 31 gives the name with "31". Failing both, the base name is used.
        return mFrom == 1? getClassNameWithParam("jifen"):mAccountSource!=-1? getClassNameWithParam(String.valueOf(mAccountSource)):super.buildClassName();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_phone://打开手机联系人
                // The picked contact's URI comes back in onActivityResult under REQUEST_CONTACT.
                // Any exception, such as there being no app to handle the pick, is printed and
                // ignored.
                try {
                    EventTracker.onEvent("15_02_06_clickAddressList");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_PICK);
                    intent.setData(ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, REQUEST_CONTACT);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.et_tasbbd:// 选择与宝宝关系
                EventTracker.onEvent("15_02_03_selectRelationship");
                // The picker opens only when the system list is loaded. A current custom name is
                // handed to the dialog, along with the field text as the current choice.
                if(identitypeList!=null) {
                    DlgSelectIdentity mdialog = new DlgSelectIdentity();
                    mdialog.setExtSourceType("2");
                    if(mIdentityType!=null&&"CUSTOM".equals(mIdentityType.getTypeid())) {
                        mdialog.setCurCustomName(mIdentityType.getTypename());
                    }
                    mdialog.show(mActivity, onSelectListener, identitypeList, etTasbbdView.getText().toString(), false);
                }
                break;
            case R.id.add_family_btn:// 添加家人信息
                EventTracker.onEvent("44_36_clickAddInRelation");
                checkContent();
                break;
        }

    }

    /**
     *  与宝宝关系选择器. onSelectListener Object-> IdentityType
     */
    private DlgSelectIdentity.OnSelectListener onSelectListener = new DlgSelectIdentity.OnSelectListener() {

        @Override
        public void onSelectIdentity(IdentityType iden) {
            // The chosen type replaces mIdentityType, including any custom one, and its name fills
            // the relation field that checkContent checks.
            EventTracker.onEvent("44_32_clickRelationList");
            mIdentityType = iden;
            etTasbbdView.setText(iden.getTypename());

        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.et_phone:
                    EventTracker.onEvent("15_02_05_inputPhone");
                    break;
            }
        }
        return false;
    }



    private void eventCount(){
        // Runs on every save tap, before validation. Sources 31 and 32 get their own event names;
        // any other value, including -1, sends the generic save event.
        switch (mAccountSource){
            case 31:
                EventTracker.onEvent("27_24_classlistinvitesucess");
                break;
            case 32:
                EventTracker.onEvent("27_30_familylistinvitesucess");
                break;
            default:
                EventTracker.onEvent("15_02_08_clickSave");
                break;
        }
    }
    /**
     * 验证
     */
    private void checkContent() {
            // The checks run in order and stop at the first failure: an empty phone, then a
            // missing relation, then an invalid phone format. Only when all of them pass is the
            // loading shown and the invite sent.
            try {
                eventCount();
                if (TextUtils.isEmpty(etPhoneEdit.getText().toString().trim())) {
                    ToastUtils.showToastById(mActivity, R.string.addfamilymember_tips_phone);

                } else if(mIdentityType ==null||TextUtils.isEmpty(etTasbbdView.getText().toString().trim())) {
                    ToastUtils.showToast(mActivity,"请选择与宝宝的关系");
                }else if(!CommonUtils.isPhoneNumber(etPhoneEdit.getText().toString().trim())){
                    ToastUtils.showToastById(mActivity, R.string.addfamilymember_tips_phone2);
                }else{
                    showLoading();
                    needReportUmeng("ev_invite_step2_cellphone_try");
                    // Sends the untrimmed phone text, the type id ("CUSTOM" for a custom
                    // relation), the account source as a string ("-1" if none given) and the type
                    // name. The other two arguments are empty.
                    mFunModePresenter.inviteFamily(etPhoneEdit.getText().toString(), "", mIdentityType.getTypeid(),"", String.valueOf(mAccountSource), mIdentityType.getTypename());
                }

            } catch (Exception e) {
                // Any exception is printed and swallowed, so the user sees no toast for it.
                e.printStackTrace();
            }

    }

    @Override
    public void onBackWithData(Object dataOut) {
        super.onBackWithData(dataOut);
        // Any non-null data returned to this fragment reopens the invite dialog for the stored
        // inviteFamily, with isShow false, so the account and password rows are shown.
        if (dataOut != null) {
            showDlgAfterInvite(inviteFamily, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only a successful contact pick is read; a cancelled pick does nothing.
            if (requestCode == REQUEST_CONTACT && resultCode == Activity.RESULT_OK) {
                ContentResolver reContentResolverol = mActivity.getContentResolver();
                Uri contactData = data.getData();
                @SuppressWarnings("deprecation")
                Cursor cursor = mActivity.managedQuery(contactData, null, null, null, null);
                cursor.moveToFirst();
                String username = "";
                int usernameColumn = cursor.getColumnIndex("display_name");
                if (usernameColumn == -1) {
                    usernameColumn = cursor.getColumnIndex("display_name");
                }
                if (usernameColumn == -1) {
                    usernameColumn = cursor.getColumnIndex("display_name_source");
                }
                if (usernameColumn != -1) {
                    username = cursor.getString(usernameColumn);
                }
                // The _id of the picked contact row keys the phone lookup below.
                String kk = cursor.getString(cursor.getColumnIndex("_id"));
                // Walks every phone row of that contact. The first number that is valid after
                // stripping non-digits fills the field, with the cursor placed at its end; for
                // example, "138-0000-0000" is checked as "13800000000".
                Cursor result = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = " + kk, null, null);
                boolean set = false;
                try {
                    while (result.moveToNext()) {
                        int phoneColumn = result
                                .getColumnIndex("data1");
                        String usernumber = result.getString(phoneColumn);//获取联系人的号码

                        String mobile = CommonUtils.stripNonDigits(usernumber);
                        if (CommonUtils.isPhoneNumber(mobile)) {
                            set = true;
                            etPhoneEdit.setText(mobile);
                            etPhoneEdit.setSelection(etPhoneEdit.getText().length());
                            break;
                        }

                    }
                } finally {
                    // Closes the phone cursor even when reading a row throws.
                    result.close();
                }
                // When no number passed, the field keeps its old text and a toast asks for an
                // 11-digit number.
                if(!set){
                    ToastUtils.showGlobalToast("请输入11位数的手机号码");
                }
                //低版本系统上手动关闭游标
                if (Build.VERSION.SDK_INT < 14) {
                    cursor.close();
                }
            }else if(requestCode == REQUEST_SETHEADER){
                // Any result for REQUEST_SETHEADER, whatever its result code, reopens the dialog
                // for the stored invite, with the account rows shown.
                showDlgAfterInvite(inviteFamily, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void showToast(String str) {
        // Forwards presenter messages to the fragment's toastor.
        this.toastor.showToast(str);
    }

    /**
     * Part of the SchoolView contract; nothing in this fragment reacts to it.
     */
    @Override
    public void onClearNewMsgCnt(int countIn, String cntDesIn) {

    }

    @Override
    public void onInviteFamily(int showcode, String showtip, InviteFamily family) {
        // The loading started in checkContent is hidden first, whatever the outcome.
        hideLoading();
        // Only code 10000 is treated as success. Any other code logs the fail event and shows the
        // server's tip as a toast.
        if(10000 == showcode){
            needReportUmeng("ev_invite_step2_cellphone_suc");
            EventTracker.onEvent("15_02_09_addSuccess");
            HitLogManager.getInstance().logEvent(ZtEventIds.zt2510004, "");
            // For mFrom 4 or 2, this posts "add_parent" and leaves at once, with no dialog and no
            // header step.
            if(mFrom == 4||mFrom == 2){
                sendBrocast(family);
                onBackPressed();
            }else {
                // Add type 1 opens the result dialog with the account rows hidden (isShow true).
                // Any other type posts "add_parent" and opens SetHeaderFragment with the family,
                // whose return brings the dialog back. For mFrom 5 or 3, neither screen opens; the
                // page posts its source message below and closes.
                if(family.getAddtype() == 1) {
                    inviteFamily = family;
                    if(mFrom!=5&&mFrom!=3) {
                        showDlgAfterInvite(family, true);
                    }
                }else{
                    inviteFamily = family;
                    sendBrocast(family);
                    if(mFrom!=5&&mFrom!=3) {
                        getContext().pushFragmentToBackStack(SetHeaderFragment.class, family);
                    }
                }
                if(mFrom == 5){
                    //小微签到发送广播
                    sendInviteFamilySuccessBrocast(family.getUserid(), "INVITE_FAMILY_SUCCESS_TO_BABY_SIGN");
                    onBackPressed();
                }
                if(mFrom == 3){
                    //接送设置页面发送广播
                    sendInviteFamilySuccessBrocast(family.getUserid(), "INVITE_FAMILY_SUCCESS_TO_PICK_UP_SETTING");
                    onBackPressed();
                }
            }

        }else{
            //添加失败
            EventTracker.onEvent("15_02_10_addFail");
            ToastUtils.showToast(mActivity, showtip);
        }
    }

    /**
     * Posts a message of the given type, whose map holds the new member's user id under
     * "family_id".
     */
    private void sendInviteFamilySuccessBrocast(String familyId, String messageType) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("family_id", familyId);

        MessageUtil.sendMessage4(new HandlerMessage(messageType, map));
    }

    /**
     * 显示邀请结果对话框
     */
    public void showDlgAfterInvite(InviteFamily family, boolean isShow) {
        // Returns early while a dialog is still showing, so the REQUEST_SETHEADER and
        // onBackWithData paths cannot stack a second one. A null family shows nothing.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        if(family == null) {
            return;
        }
        BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
        // Final copies let the button listener and the content operator below use the arguments.
        final InviteFamily invite = family;
        final boolean mIsShow = isShow;
        // All three dialog buttons share this listener. Each one posts "add_parent" and leaves the
        // page; SMS and WeChat first try their share.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The dismiss listener set below is cleared first, so only the button
                    // branches post "add_parent".
                    mDialog.setOnDismissListener(null);
                    mDialog.dismiss();
                    switch (view.getId()) {
                        case R.id.tv_message:
                            try {
                                if (invite != null && !TextUtils.isEmpty(invite.getMsgtext())) {
                                    // Opens the SMS app addressed to the number in the phone
                                    // field, with the server's invite text as the body. This runs
                                    // only when that text is present.
                                    Uri smsToUri = Uri.parse("smsto:" + etPhoneEdit.getText().toString());
                                    Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                                    mIntent.putExtra("sms_body", invite.getMsgtext());
                                    startActivity(mIntent);
                                    HitLogManager.getInstance().logEvent(ZtEventIds.zt2510005, "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Posts the field inviteFamily, which every caller of this dialog has
                            // set to the same object passed in as family.
                            sendBrocast(inviteFamily);
                            onBackPressed();
                            break;
                        case R.id.ll_wx:
                            try {
                                InviteStatistics.recordInviteWeixinTry();
                                EventTracker.onEvent("05_53_AfterintroductionWeChat");
                                if (invite != null && !TextUtils.isEmpty(invite.getMsgtext())) {
                                    // Shares the invite text to WeChat friends with the app name
                                    // as the title. Only success is recorded; errors and cancels
                                    // do nothing.
                                    ShareBuilder.with(mActivity)
                                            .setTitle(getString(R.string.app_name))
                                            .setText(invite.getMsgtext())
                                            .setShareListener(new OnShareListener() {
                                                @Override
                                                public void onComplete(SharePlatform platform, ShareData shareData) {
                                                    InviteStatistics.recordInviteWeixinSuccess();
                                                }

                                                @Override
                                                public void onError(SharePlatform platform, ShareData shareData, ShareError shareError) {

                                                }

                                                @Override
                                                public void onCancel(SharePlatform platform, ShareData shareData) {

                                                }
                                            })
                                            .setPlatform(SharePlatform.WECHAT_FRIENDS)
                                            .share();
                                    HitLogManager.getInstance().logEvent(ZtEventIds.zt2510006, "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            sendBrocast(inviteFamily);
                            onBackPressed();
                            break;
                        case R.id.iv_close:
                            sendBrocast(inviteFamily);
                            onBackPressed();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        // The dialog cannot be cancelled by back or by an outside touch, so the user closes it
        // only through its buttons.
        builder.setWidthRatio(0.8f)
                .setCancelable(false)
                .setContentLayout(R.layout.dialog_invite_account_exist)
                .setCanceledOnTouchOutside(false)
                .setAccentColor(getResources().getColor(R.color.colorAccent))
                .setTitleVisible(false)
                .setMessageVisible(false)
                .setButtonsVisible(false)
                .setContentPadding(0).setContentViewOperator(new BaseDialog.ContentViewOperator() {
            @Override
            public void operate(View contentView) {
                contentView.findViewById(R.id.ll_wx).setOnClickListener(listener);
                contentView.findViewById(R.id.tv_message).setOnClickListener(listener);
                contentView.findViewById(R.id.iv_close).setOnClickListener(listener);
                // isShow true hides the account block. isShow false fills it with the relation
                // text from the field, followed by the invite's account and password.
                if (mIsShow) {
                    contentView.findViewById(R.id.ll_user_info).setVisibility(View.GONE);
                } else {
                    TextView tv_account = (TextView) contentView.findViewById(R.id.tv_account);
                    TextView tv_password = (TextView) contentView.findViewById(R.id.tv_password);
                    tv_account.setText(etTasbbdView.getText().toString()+ "账号：" + invite.getAccount());
                    tv_password.setText(etTasbbdView.getText().toString()+ "密码：" + invite.getPassword());


                }
            }
        });
        InviteStatistics.recordInviteStep1Display();
        // mDialog is assigned only once show returns. The button listener reads it later, on a
        // tap.
        mDialog = builder.show().getDialog();
        // Posts "add_parent" for any dismissal that does not go through the button listener.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sendBrocast(inviteFamily);
            }
        });

    }

    private void sendBrocast(InviteFamily inviteFamily) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The invite result travels in the map under "invitefamily".
        map.put("invitefamily", inviteFamily);
        MessageUtil.sendMessage4(new HandlerMessage("add_parent", map));
    }

    @Override
    protected void onBackPressed() {
        // The return event is logged after the base class handles the back step, for every caller
        // in this fragment.
        super.onBackPressed();
        EventTracker.onEvent("44_37_BackInRelation");
    }
    /**
     * 友盟上报事件
     */
    private void needReportUmeng(String event) {
        // The Umeng event is sent only when invateionFamily is not blank, with that value as its
        // parameter.
        if(!StringUtils2.isBlank(invateionFamily)) {
            SBApplication.getInstance();
            UmengStats.onEventParam(Core.getContext(), event, invateionFamily);
        }
        LogUtil.error(TAG,"需要上报ev事件" + " - evParam:" + evreportinvitefamily +" - AccountSource:"+ mAccountSource + " - event:"+event);
        // Only the try and success events reach the step-2 tracker, and only when
        // evreportinvitefamily is non-zero. Other names, such as "ev_invite_cellphone", are sent
        // to Umeng only.
        if(evreportinvitefamily != 0){
            if("ev_invite_step2_cellphone_try".equals(event)){
                InviteFamilyTracker.reportStep2CellphoneTry(mAccountSource);
            }else if("ev_invite_step2_cellphone_suc".equals(event)){
                InviteFamilyTracker.reportStep2CellphoneSuccess(mAccountSource);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Closes the stay recording started by pvCount(1), before the base class tears down the
        // view.
        pvCount(0);
        super.onDestroyView();
    }
}
