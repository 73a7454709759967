/*
 * Lets a parent invite family members by phone number. It builds a list of rows, each pairing a
 * relation with a phone, from the user's current family; rows are edited through a relation dialog
 * or the contacts picker, then checked and sent to AddFamilyPresenter. initView inflates the stub
 * layout and sets the member cap, then fills mDatas and refreshes the adapter with
 * notifyDataSetChanged after each change. Row clicks store clickPosition, and the relation and
 * contact callbacks later write into the row at that index. Phones of current members and those
 * the server accepts are kept in importFamilyPhone to block repeat invitations, and results are
 * posted as an AddFamilyEvent.
 */
package com.bridarex.school.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.invitefamily.stat.InviteFamilyTracker;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.bridarex.parent.usersystem.bean.IdentityType;
import com.bridarex.school.adapter.AddFamilyAdapter;
import com.bridarex.school.adapter.viewholder.AddFamilyHolder;
import com.bridarex.school.bean.AddFamilyBean;
import com.bridarex.school.bean.AddFamilyBody;
import com.bridarex.school.bean.AddFamilyParam;
import com.bridarex.school.bean.AddUserInfo;
import com.bridarex.school.contract.AddFamilyContract;
import com.bridarex.school.event.AddFamilyEvent;
import com.bridarex.school.presenter.AddFamilyPresenter;
import com.bridarex.school.statistics.InviteStatistics;
import com.bridarex.school.ui.views.AddFamilyDialogView;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.DocumentManager;
import com.bridarex.widget.DlgSelectIdentity;
import com.calvorix.wideget.ExtendDialog;
import com.quatevex.common.Core;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;
import com.quatevex.ui.uibase.view.immersion.ImmersionBar;
import com.quatevex.ui.uibase.widget.ToolBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own view contract, identity-dialog listener and row-click listener, so all callbacks
 * work on the same mDatas and clickPosition.
 */
public class AddFamilyMemberActivity extends BaseParentActivity<AddFamilyPresenter> implements AddFamilyContract.IAddFamilyView , DlgSelectIdentity.OnSelectListener, BaseRecyclerAdapter.OnItemChildHolderClickListener {

    //帐号来源
    public static final String EXTRA_ACCOUNTSOURCE = "account_source";

    //跳转来源
    public static final String EXTRA_FROM = "from";

    public static final String EXTRA_RELATIONNAME = "relation_name";

    public static final String EXTRA_INVATATEION_PARAM = "invatateion_param";

    public static final String EXTRA_INVATATEION_EV_PARAM = "invatateion_ev_param";

    /**
     * 任务详情里的编辑引导创造的任务点进去
     */
    public static final int FROM_JIFENTASK = 1;

    /**
     * 完善资料时候点击头部完善资料过来
     */
    public static final int FROM_IMPROVE_FAMILYINFO = 2;

    /**
     * 从接送设置里点 "添加显示成员"过来的
     */
    public static final int FROM_PICKUPSETTING = 3;

    public static final int FROM_RECHARGE = 4;
    public static final int FROM_BABYSIGN = 5;

    /**
     * Request code for the contacts picker; onActivityResult checks the same value, 1005, to pick
     * out that result.
     */
    protected final int REQUEST_CONTACT = 1005;

    //通讯录权限请求码
    private static final int PERMISSON_REQUESTCODE = 1;

    /**
     * Set by AddFamilyMemberActivity$$ViewBinder; showView inflates it, and a ViewStub can only be
     * inflated once, so showView must not run twice.
     */
    @Bind(R.id.viewStub)
    ViewStub viewStub;

    private AddFamilyAdapter<BaseBean> adapter;
    private RecyclerView familyRecyclerView;
    /**
     * Adapter rows: editable member rows first, then the two rows built with AddFamilyBean(3) and
     * AddFamilyBean(2), which addFamilyItem keeps last by inserting at size minus two.
     */
    private ArrayList<BaseBean> mDatas = new ArrayList<BaseBean>();
    /**
     * Index of the row last tapped for relation or contacts; onSelectIdentity and
     * onSelectPhoneNumber write into this row, so it is set before the dialog or picker opens.
     */
    private int clickPosition;
    private TextView addTipsView;
    private List<IdentityType> identityTypeList;
    private ExtendDialog extendDialog;
    private int mFrom;
    private int accountsource;
    /**
     * Keys are relation codes of current members; addFamilyBean skips any preset row whose code is
     * a key here.
     */
    private HashMap<String , String> importFamilyCode = new HashMap<String , String>();//检查是否已经存在了相关的家人
    /**
     * Keys are phone numbers, first those of current members, then numbers the server accepted in
     * addFamilyResult; checkAddFamily refuses any row whose phone is a key.
     */
    private HashMap<String , String> importFamilyPhone = new HashMap<String , String>();//判断手机号是否之前输入了
    private String selfRelationCode;//自己的关系
    /**
     * Count of members already added, read from UserManager; it counts against maxNumber and
     * decides which header tip is shown.
     */
    private int importFamilyNumber;
    /**
     * Requests from the last submit, kept so addFamilyResult can copy identity ids back by phone
     * and compare counts.
     */
    private ArrayList<AddFamilyParam> addFamilyParams;
    /**
     * Member cap; 0 means not yet set, and initView fills it in.
     */
    private int maxNumber = 0;

    private String invateUmengParam;
    private int invateParam;

    @Override
    public boolean enabledImmersion() {
        return false;
    }

    @Override
    public void initImmersionOnVisible(ImmersionBar immersionBar){
        super.initImmersionOnVisible(immersionBar);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_family;
    }
    @Override
    public boolean enabledVisibleToolBar() {
        return true;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public ToolBarView.ToolBarBg initCommonToolBarBg() {
        return ToolBarView.ToolBarBg.WHITE;
    }


    @Override
    protected AddFamilyPresenter initPresenter() {
        return new AddFamilyPresenter();
    }

    @Override
    protected void onDestroy() {
        // Reports page stay with type 0 on exit; pvCount(1) at the end of initView is the matching
        // report on entry.
        pvCount(0);
        super.onDestroy();
        // Dismisses the share dialog if it is still up, so it does not outlive the activity's
        // window.
        if (extendDialog != null && extendDialog.isShowing()) {
            extendDialog.dismiss();
            extendDialog = null;
        }
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setToolBarTitle("添加家人");

        // Must run before initFamilyData, which calls adapter.notifyDataSetChanged and sets
        // addTipsView; both are created here, so the reverse order would hit null references.
        showView();

        // The cap comes from the cached maxFamilyNum parameter, and if that is missing or 0 it
        // becomes 100; e.g. a cached 8 gives 8, a cached 0 gives 100.
        if (maxNumber == 0) {
            maxNumber = AppParams.getInstance().getParamsCache().getValue("maxFamilyNum", Integer.class, 0);
        }

        if (maxNumber == 0) {
            maxNumber = 100;
        }

        initFamilyData();
        pvCount(1);
    }

    private void showView() {
        View viewStubRes = viewStub.inflate();
        addTipsView = (TextView) viewStubRes.findViewById(R.id.add_tips);
        // Submit button; taps that AppUtils.isFastClick flags are ignored, so a quick double tap
        // does not start two submits.
        findViewById(R.id.addFamily).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clickedView) {
                if (!AppUtils.isFastClick()) {
                    checkAddFamily();
                }
            }
        });

        familyRecyclerView = (RecyclerView) viewStubRes.findViewById(R.id.familyList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //让布局完全显示在屏幕底部，类似聊天界面出现输入框点击也不会顶到界面底部
        linearLayoutManager.setStackFromEnd(true);
        familyRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AddFamilyAdapter<BaseBean>();
        adapter.setOnItemChildHolderClickListener(this);
        // mDatas is still empty here; initFamilyData fills it afterwards and calls
        // notifyDataSetChanged.
        adapter.setData(mDatas);
        familyRecyclerView.setAdapter(adapter);
    }

    private void initFamilyData() {
        // Missing extras fall back to -1, which matches none of the accountsource cases below, so
        // the default key SJDR-A0001 is used.
        mFrom = getIntent().getIntExtra(AddFamilyMemberActivity.EXTRA_FROM, -1);
        accountsource = getIntent().getIntExtra(AddFamilyMemberActivity.EXTRA_ACCOUNTSOURCE, -1);
        invateParam = getIntent().getIntExtra(EXTRA_INVATATEION_EV_PARAM,-1);
        invateUmengParam = getIntent().getStringExtra(EXTRA_INVATATEION_PARAM);
        LogUtil.log("AddFamily_", "mFrom="+mFrom+"   accountsource="+accountsource+"  invateParam="+invateParam);
        identityTypeList = UserManager.getInstance().getSystemConfig().getIdentitypelist();
        importFamilyNumber = UserManager.getInstance().getAddedFamilyCount();
        selfRelationCode = UserManager.getInstance().getUserInfo().getRelationCode();
        LogUtil.log("AddFamily_", "importFamilyNumber = " + importFamilyNumber);
        List<FamilyInfo> familyInfos = UserManager.getInstance().getBabyRelateInfo().getFamilyinfo();

        StringBuilder importFamiliyNames = new StringBuilder();
        int displayCount = 3;
        // Members with parentstatus 4 are left out entirely: their relation and phone stay free
        // for new rows, and they are not named in the tip.
        if (familyInfos != null) {
            for (int i = 0, py = familyInfos.size(); i < py; i++) {
                FamilyInfo info = familyInfos.get(i);
                if (info.getParentstatus() != 4) {
                    LogUtil.log("AddFamily_", info.getFamilyrelation());
                    importFamilyCode.put(info.getFamilyrelation(), info.getFamilynick());
                    importFamilyPhone.put(info.getPhone(), "");
                    // Only the first three qualifying nicknames go into the tip, each followed by
                    // the separator.
                    if (displayCount > 0) {
                        displayCount--;
                        importFamiliyNames.append(info.getFamilynick()).append("、");
                    }
                }
            }
        }

        // Preset rows depend on the user's own relation: the user's own code is not offered and
        // the other parent comes first, while addFamilyBean drops any code a member already holds.
        if("MOM".equals(selfRelationCode)){
            addFamilyBean("爸爸", "DAD");
            addFamilyBean("外婆", "LL");
            addFamilyBean("外公", "LY");
            addFamilyBean("奶奶", "NN");
            addFamilyBean("爷爷", "YY");
        }else if("DAD".equals(selfRelationCode)){
            addFamilyBean("妈妈", "MOM");
            addFamilyBean("奶奶", "NN");
            addFamilyBean("爷爷", "YY");
            addFamilyBean("外婆", "LL");
            addFamilyBean("外公", "LY");
        }else{
            addFamilyBean("妈妈", "MOM");
            addFamilyBean("爸爸", "DAD");
            addFamilyBean("奶奶", "NN");
            addFamilyBean("爷爷", "YY");
            addFamilyBean("外婆", "LL");
            addFamilyBean("外公", "LY");
        }

        // One blank row for a free-form member, then the two trailing rows; addFamilyItem inserts
        // new blank rows just before those two.
        mDatas.add(new AddFamilyBean(null, null));
        mDatas.add(new AddFamilyBean(3));

        AddFamilyBean bean = new AddFamilyBean(2);
        String babyName = UserManager.getInstance().getCurrentBaby().getNickNameOrTrueName("宝宝");


        // With fewer than two existing members a generic invitation is shown; otherwise the
        // collected names lose their last separator, e.g. nicknames A, B, C, D give A、B、C、 and
        // then A、B、C, followed by the count importFamilyNumber.
        String tips = importFamilyNumber < 2 ?
                "邀请亲友,创建温馨小家"
                : "温馨提示：" + babyName + "的" + importFamiliyNames.delete(importFamiliyNames.length() - 1, importFamiliyNames.length()) + "等" + importFamilyNumber + "位家人已加入";
        bean.setTips(tips);

        mDatas.add(bean);
        adapter.notifyDataSetChanged();

        String info;
        // The document key depends on accountsource (31, then 24 or 71, else the default); the
        // baby-name placeholder in that text is replaced, and empty text falls back to
        // add_family_top_tips formatted with the name.
        if (accountsource == 31) {
            info = DocumentManager.getInstance().getDescription("SJDR-A0002");
        } else if (accountsource == 24 || accountsource == 71) {
            info = DocumentManager.getInstance().getDescription("SJDR-A0003");
        } else {
            info = DocumentManager.getInstance().getDescription("SJDR-A0001");
        }

        String addTips;
        if (!TextUtils.isEmpty(info)) {
            addTips = info.replace("[宝宝昵称]", babyName);
        } else {
            addTips = String.format(getResources().getString(R.string.add_family_top_tips), babyName);
        }

        addTipsView.setText(addTips);
    }

    @Override
    public void onItemChildClick(final BaseViewHolder holder,final Object item, final View view, final int position) {
        // The add icon or text appends a blank row, the relation cell opens the identity dialog,
        // and the contacts button checks permission then opens the picker; the last two record
        // position first for their callbacks.
        switch (view.getId()) {
            case R.id.add_icon:
            case R.id.add_text:
                if (!AppUtils.isFastClick()) {
                    addFamilyItem();
                }
                break;
            case R.id.layout_relation:
                // Ignores a position beyond mDatas, so the cast and later writes into that row are
                // not attempted.
                if (mDatas != null && position < mDatas.size()) {
                    clickPosition = position;
                    selectRelation((AddFamilyBean) mDatas.get(position));
                }
                break;
            case R.id.address_books:
                //启动通讯录
                clickPosition = position;
                checkPermisson();
                break;
            default:
                break;
        }
    }

    /**
     * 检查通讯录权限
     */
    private void checkPermisson() {
        // Runtime permission exists only from API 23; below that READ_CONTACTS is granted at
        // install, so the picker opens at once, and when a request is made the picker opens from
        // onRequestPermissionsResult instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int phoneStatePermission = checkSelfPermission(Manifest.permission.READ_CONTACTS);

            if (phoneStatePermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, PERMISSON_REQUESTCODE);
            }else {
                startContactActivity();
            }
        } else {
            startContactActivity();
        }
    }

    /**
     * 是否授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // Returns true only when every entry is granted; an empty array also returns true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denial is only logged, so the picker simply does not open.
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                LogUtil.log("AddFamily_", "onRequestPermissionsResult 无权限");
            } else {
                startContactActivity();
            }
        }
    }

    /**
     * 启动通讯录界面
     */
    private void startContactActivity() {
        Intent intent = new Intent();
        // ACTION_PICK on the contacts URI returns the chosen contact's URI to onActivityResult.
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_CONTACT);
    }

    private void selectRelation(AddFamilyBean bean) {
        if (identityTypeList != null && bean != null) {
            DlgSelectIdentity dlgFamilyIdentity = new DlgSelectIdentity();
            dlgFamilyIdentity.setExtSourceType("2");
            // For a custom relation the dialog also gets the current custom name; the current
            // relation name is passed in every case, and the choice returns through
            // onSelectIdentity.
            if ("CUSTOM".equals(bean.getRelationCode())) {
                dlgFamilyIdentity.setCurCustomName(bean.getRelation());
            }
            dlgFamilyIdentity.show(this, this, identityTypeList, bean.getRelation(),false);
        }
    }

    private void addFamilyItem() {
        // Counts entry rows as mDatas minus the two trailing rows, plus existing members; e.g. 2
        // members and 6 entry rows give size 8, so 2 + 8 - 2 = 8, and with maxNumber 8 a new row
        // is refused.
        if (importFamilyNumber + mDatas.size() - 2 >= maxNumber) {
            ToastUtils.show("您最多可以添加" + maxNumber + "个家人");
        } else {
            // Inserting at size - 2 keeps the two trailing rows at the end; scrolling to the last
            // index brings the new row and the footer into view.
            mDatas.add(mDatas.size() - 2, new AddFamilyBean(null, null));
            adapter.notifyDataSetChanged();
            if (familyRecyclerView != null) {
                familyRecyclerView.scrollToPosition(mDatas.size() - 1);
            }
        }
    }

    @Override
    public void onSelectIdentity(IdentityType identityType) {
        ((AddFamilyBean) mDatas.get(clickPosition)).setRelation(identityType.getTypename());
        ((AddFamilyBean) mDatas.get(clickPosition)).setRelationCode(identityType.getTypeid());
        adapter.notifyDataSetChanged();
    }

    private void onSelectPhoneNumber(String number) {
        ((AddFamilyBean) mDatas.get(clickPosition)).setError(false);
        ((AddFamilyBean) mDatas.get(clickPosition)).setPhoneNumber(number);
        adapter.notifyDataSetChanged();
    }

    private void addFamilyBean(String rerationName, String identityId) {
        // Presets are skipped for any relation code a current member already holds.
        if (!importFamilyCode.containsKey(identityId)) {
            mDatas.add(new AddFamilyBean(rerationName, identityId));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Errors from the contact queries are caught and only printed, so a failed lookup does not
        // end the activity.
        if (requestCode == 1005 && resultCode == Activity.RESULT_OK) {
            ContentResolver reContentResolverol = getContentResolver();
            try {
                Uri contactData = data.getData();
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                // No matching contact row means there is nothing to fill in.
                if (cursor == null || cursor.getCount() == 0) {
                    return;
                }
                cursor.moveToFirst();
                // The contact's _ID selects its rows in the Phone table through CONTACT_ID.
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id,
                        null,
                        null);
                if (phone == null || phone.getCount() == 0) {
                    if (phone != null) {
                        phone.close();
                    }
                    return;
                }

                boolean isSelectNumber = false;
                // Takes the first number that, after formatting, passes isPhoneNumber. If the
                // contact has none, a format toast is shown instead.
                while (phone.moveToNext()) {
                    String number = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    number = CommonUtils.stripNonDigits(number);
                    if (CommonUtils.isPhoneNumber(number)) {
                        isSelectNumber = true;
                        onSelectPhoneNumber(number);
                        break;
                    }
                }
                phone.close();
                if (!isSelectNumber) {
                    ToastUtils.show("手机号输入格式不正确");
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void checkAddFamily() {
        // Three passes run in order, each stopping with its own toast: phone format, then numbers
        // already in the family or empty relations, then building the request.
        if (mDatas == null || mDatas.size() == 0){
            return;
        }
        int totalNumber = mDatas.size();
        boolean isFormatError = false;
        boolean isImportFamily = false;
        boolean isRelationEmpty = false;
        for (int i = 0; i < totalNumber; i++) {
            AddFamilyBean bean = (AddFamilyBean) mDatas.get(i);
            String phone = bean.getPhoneNumber();
            // The error flag is reset first so a row fixed since the last try loses its mark; rows
            // without a phone are skipped whatever relation they hold.
            bean.setError(false);
            if (TextUtils.isEmpty(phone)) {
                continue;
            }
            // findViewHolderForAdapterPosition returns null for rows not laid out; those rows get
            // only the bean flag.
            AddFamilyHolder item = (AddFamilyHolder) familyRecyclerView.findViewHolderForAdapterPosition(i);
            // A number is rejected when shorter than 11 characters or not starting with 1, so a
            // 10-character number starting with 1 fails; longer numbers are not rejected here.
            if (phone.length() < 11 || !phone.startsWith("1")) {
                bean.setError(true);
                isFormatError = true;
                if (item != null) {
                    item.setErrorEdit();
                }
            } else {
                bean.setError(false);
                if (item != null) {
                    item.setNormalEdit();
                }
            }
        }

        if (isFormatError) {
            ToastUtils.show("手机号输入格式不正确");
            return;
        }

        //校验，是否已经导入相同号码
        for (int i = 0; i < totalNumber; i++) {
            AddFamilyBean bean = (AddFamilyBean) mDatas.get(i);
            String phone = bean.getPhoneNumber();
            // Resets the flags again; a row with a known number is marked, while a missing
            // relation is only noted and leaves the row unmarked.
            bean.setError(false);
            if (TextUtils.isEmpty(phone)) {
                continue;
            }
            AddFamilyHolder item = (AddFamilyHolder) familyRecyclerView.findViewHolderForAdapterPosition(i);
            if (importFamilyPhone.containsKey(phone)) {
                bean.setError(true);
                isImportFamily = true;
                if (item != null) {
                    item.setErrorEdit();
                }
            } else if(TextUtils.isEmpty(bean.getRelation()))  {
                bean.setError(false);
                isRelationEmpty = true;
            } else {
                bean.setError(false);
            }
        }

        // Known numbers are reported before empty relations, so when both occur only the first
        // toast appears.
        if (isImportFamily) {
            ToastUtils.show("TA已经是您的家人了，不能重复邀请");
            return;
        }

        //身份不能为空
        if (isRelationEmpty) {
            ToastUtils.show("身份不能为空");
            return;
        }

        addFamilyParams = new ArrayList<>();

        // Builds one request per row with a phone; when two rows share a number the earlier
        // request is removed, so the later row wins, e.g. rows X as MOM and X as DAD send only X
        // as DAD.
        for (int i = 0; i < mDatas.size(); i++) {
            AddFamilyBean bean = (AddFamilyBean) mDatas.get(i);
            if (!TextUtils.isEmpty(bean.getPhoneNumber())) {
                for (AddFamilyParam familyParam : addFamilyParams) {
                    if (familyParam.getPhonenumber().equals(bean.getPhoneNumber())) {
                        addFamilyParams.remove(familyParam);
                        break;
                    }
                }
                AddFamilyParam param = new AddFamilyParam();
                param.setIdentityid(bean.getRelationCode());
                param.setPhonenumber(bean.getPhoneNumber());
                param.setNickname(bean.getRelation());
                param.setName("");
                // relationname carries the typed name only for CUSTOM and is empty otherwise,
                // while nickname always carries the relation text.
                if("CUSTOM".equals(bean.getRelationCode())){
                    param.setRelationname(bean.getRelation());
                }else{
                    param.setRelationname("");
                }
                addFamilyParams.add(param);
            }
        }
        // When every row is blank there are no requests, and the user is asked to fill in member
        // details.
        if (addFamilyParams.size() == 0) {
            ToastUtils.show("请填写家人信息");
            return;
        }


        showProgressDialog();
        // Sends the account source as a string; the answer comes back through addFamilyResult,
        // which hides this progress dialog.
        getPresenter().addFamily(""+accountsource,addFamilyParams);

        // Reports the attempt to both trackers with the invitation values read in initFamilyData.
        InviteFamilyTracker.reportStep2CellphoneTry(invateParam);
        SBApplication.getInstance();
        UmengStats.onEvent(Core.getContext(), "ev_invite_step2_cellphone_try",invateUmengParam);

    }

    @Override
    public void addFamilyResult(AddFamilyBody addFamilyBody) {
        LogUtil.log("AddFamily_", DataParserUtil.toJson(addFamilyBody));
        hideProgressDialog();

        // A null or empty result stops here after hiding progress, with no success report or
        // toast.
        if (addFamilyBody == null || addFamilyBody.getList() == null || addFamilyBody.getList().size() == 0) {
            return;
        }
        InviteFamilyTracker.reportStep2CellphoneSuccess(invateParam);
        SBApplication.getInstance();
        UmengStats.onEvent(Core.getContext(), "ev_invite_step2_cellphone_suc",invateUmengParam);
        for (AddUserInfo info : addFamilyBody.getList()) {
            // Accepted numbers join importFamilyPhone, so submitting them again is refused as
            // already family.
            importFamilyPhone.put(info.getPhonenumber(), "");

            // Each returned entry gets the identity id of the request with the same phone, as
            // results are matched back by number.
            for (AddFamilyParam familyParam : addFamilyParams) {
                if (familyParam.getPhonenumber().equals(info.getPhonenumber())) {
                    info.setIdentityid(familyParam.getIdentityid());
                    break;
                }
            }
        }
        sendAddFamilyEvent(addFamilyBody);
        // Fewer results than requests means some invites failed: the event is still posted, but
        // the share dialog opens only when every request came back.
        if (addFamilyBody.getList().size() != addFamilyParams.size()) {
            ToastUtils.show("部分家人添加失败");
        } else {
            showShareDialog(addFamilyBody);
        }
    }

    private void showShareDialog(AddFamilyBody addFamilyBody){
        AddFamilyDialogView dialogView = new AddFamilyDialogView(this);
        dialogView.setAddFamilyUserInfo(addFamilyBody);
        // Not cancelable, so it closes only through dialogView, which receives the dialog and this
        // activity; onDestroy dismisses it if it is still showing.
        extendDialog = new ExtendDialog.Builder(getActivity())
                .setContentView(dialogView)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .create();
        dialogView.setDialog(extendDialog,this);
        extendDialog.show();
        InviteStatistics.recordInviteStep1Display();
    }


    private void sendAddFamilyEvent(AddFamilyBody addFamilyBody) {
        // Posts the result as an AddFamilyEvent through MessageUtil for any subscribers.
        MessageUtil.post(new AddFamilyEvent(addFamilyBody));
    }


    private void checkPermissions(String... permissions) {
        // Requests only what findDeniedPermissions returns, with the same request code as the
        // contacts request, so the answer arrives in onRequestPermissionsResult.
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList
                && needRequestPermissonList.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]),
                    PERMISSON_REQUESTCODE);
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            // A permission is listed when it is not granted, or when the system says a rationale
            // should be shown.
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    private void pvCount(int titleType){
        // Type 1 marks entry and also logs the page event; every type records stay time, path id
        // and invateParam as a string.
        if(titleType==1){
            SBApplication.getInstance();
            UmengStats.onEvent(Core.getContext(),"ev_invite_cellphone");
        }
        InviteStatistics.recordPageStay(titleType,getStayTime(),getPathId(),""+invateParam);
    }

    public static void startActivity(Activity activity){
        activity.startActivity(new Intent(activity,AddFamilyMemberActivity.class));
    }

    /**
     * 根据帐号来源跳转
     */
    public static void startActivity(Activity activity, int accountsource){
        Intent intent = new Intent(activity, AddFamilyMemberActivity.class);
        intent.putExtra(EXTRA_ACCOUNTSOURCE, accountsource);
        activity.startActivity(intent);
    }

    /**
     * 根据身份关系名跳转
     */
    public static void startActivity(Activity activity, String relationName){
        Intent intent = new Intent(activity, AddFamilyMemberActivity.class);
        intent.putExtra(EXTRA_RELATIONNAME, relationName);
        activity.startActivity(intent);
    }

    /**
     * Stores from under a key the caller chooses.
     */
    public static void startActivity(Activity activity, String keyword,int from){
        Intent intent = new Intent(activity, AddFamilyMemberActivity.class);
        intent.putExtra(keyword, from);
        activity.startActivity(intent);
    }

    /**
     * 从某个页面跳过来
     * @param activity
     * @param from  跳转至该页面的标识
     * @param accountsource 来源标识
     */
    public static void startActivity(Activity activity, int from, int accountsource,String invateParam
             , String keyword,int invateEvParam){
        // keyword is stored under EXTRA_RELATIONNAME, and invateParam and invateEvParam become the
        // tracking values read in initFamilyData.
        Intent intent = new Intent(activity, AddFamilyMemberActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_ACCOUNTSOURCE, accountsource);
        intent.putExtra(EXTRA_INVATATEION_PARAM, invateParam);
        intent.putExtra(EXTRA_RELATIONNAME, keyword);
        intent.putExtra(EXTRA_INVATATEION_EV_PARAM, invateEvParam);
        activity.startActivity(intent);
    }

}
