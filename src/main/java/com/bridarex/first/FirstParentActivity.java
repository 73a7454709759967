/*
 * Runs the guided form where a user enters a relative's name, birthday, relationship and, when
 * enabled, a card number, then saves it through HttpRequestServer. The baseline record comes from
 * the "familyInfo" intent extra (or later from the server) and is copied into the editable
 * mFamilyInfo, so change() can compare the two. Text fields are read into mFamilyInfo only on save
 * or exit, while the date picker and identity dialog write into it directly. save() either sends
 * the record or, when nothing differs, refreshes and closes. Server replies come back through
 * onResponse, keyed by a numeric api id, and are handled on the UI thread.
 */
package com.bridarex.first;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.elraro.entity.FamilyInfo;
import com.elraro.entity.IdentityType;
import com.elraro.entity.ret.RetFamilyInfo;
import com.elraro.entity.ret.RetMessage;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;
import com.ui.base.util.DlgSelectIdentity;
import com.ui.base.util.PopupWindowUtil;
import com.widget.mypicker.PickerDialogHelper;
import com.bridarex.widget.mypicker.WheelMainYMD;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 引导家长信息界面
 */
@SuppressLint("SimpleDateFormat")
public class FirstParentActivity extends BaseActivity implements OnClickListener {
    /**
     * Set to the current date each time the picker opens; its year bounds the picker range and is
     * the upper limit for preselecting a stored birthday.
     */
    private Calendar calendar;
    private WheelMainYMD mWheelMain;
    /**
     * One slot shared by the exit-confirm dialog and the date picker; each checks isShowing()
     * first, so two dialogs never stack.
     */
    private Dialog mDialog;

    private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();
    private HttpRequestServer mHttpRequestServer;

    private EditText name, kahao;
    private TextView birthday, type;

    /**
     * Working copy that the form edits; it is compared against familyInfo and sent to the server.
     */
    private FamilyInfo mFamilyInfo = new FamilyInfo();// 缓存亲属信息

    /**
     * Baseline for change(); null when the intent carried no extra, replaced by an empty
     * FamilyInfo when a fetch fails.
     */
    private FamilyInfo familyInfo;// 亲属信息
    private PreferenceHelper spUtil;

    /**
     * Intent flag; when true, save paths leave the "6001" preference untouched and onfinish()
     * clears "6005".
     */
    private boolean back;


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_first_parent);
        mHttpRequestServer = new HttpRequestServer();
        // The listener must be registered before any request so that replies reach onResponse.
        mHttpRequestServer.setResponseListener(this);
        spUtil = new PreferenceHelper(this);
        back = getIntent().getBooleanExtra("back", false);
        // Read before initController(), which copies this baseline into the form.
        familyInfo = (FamilyInfo) getIntent().getSerializableExtra("familyInfo");
        initController();
        findViewById(R.id.view_time).setOnClickListener(this);
        findViewById(R.id.parent_identity).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

    }

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void userTickoff() {

    }

    @Override
    protected void customFinishActivity(Intent in) {
        // Finishes directly, without the unsaved-changes check that isfinish() does.
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same change check as the top bar back icon.
        isfinish();
    }

    private void initController() {
        ((TextView) findViewById(R.id.topbarTv)).setText(R.string.parent_jzxx);
        // 初始化
        name = (EditText) findViewById(R.id.parent_name);
        birthday = (TextView) findViewById(R.id.parent_bir_time);
        type = (TextView) findViewById(R.id.parent_identity);
        kahao = (EditText) findViewById(R.id.kh);
        // 显示亲属信息
        try {
            // Copying the baseline into the working copy first makes change() start out false. Any
            // exception is swallowed so the screen still opens with empty fields.
            if (familyInfo != null) {
                transform(familyInfo, mFamilyInfo);
                initparent();
            }
        } catch (Exception e) {
        }


    }

    /**
     * Fills the views from familyInfo, skipping empty fields so the existing view text stays.
     */
    private void initparent() {
        if (!TextUtils.isEmpty(familyInfo.getParentname()))
            name.setText(familyInfo.getParentname());
        if (!TextUtils.isEmpty(familyInfo.getBirthday()))
            birthday.setText(familyInfo.getBirthday());
        if (!TextUtils.isEmpty(familyInfo.getFamilyrelation())) {
            // The relation is stored as a type id; the text shown is the matching type name from
            // the application's identity list, and no match leaves the text as it was.
            for (IdentityType item : KBBApplication.getInstance().getRetBabyRelated().getIdentitypelist()) {
                if (item.getTypeid().equals(familyInfo.getFamilyrelation()))
                    type.setText(item.getTypename());
            }

        }
        // The card row is shown only when both feature codes are open; otherwise kahao stays
        // empty, and a save sends an empty card number.
        if (KBBApplication.getInstance().isOpenFun("jz013000")
                 && KBBApplication.getInstance().isOpenFun("jz017000")) {
            findViewById(R.id.kh_kuang).setVisibility(View.VISIBLE);
            findViewById(R.id.img_card).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(familyInfo.getEquipmentcardno()))
                kahao.setText(familyInfo.getEquipmentcardno());

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                isfinish();
                break;
            case R.id.view_time:
                showDlgSelectTime();
                break;
            case R.id.parent_identity:
                // Opens the picker only once the relation list has loaded, passing the text shown
                // now as the current choice.
                if (KBBApplication.getInstance().getRetBabyRelated() != null)
                    new DlgSelectIdentity().show(this, onSelectListener, KBBApplication
                            .getInstance().getRetBabyRelated().getIdentitypelist(), type.getText()
                            .toString(), true);
                break;
            case R.id.btn_save:
                // If save() throws, the catch runs the same steps as save()'s unchanged branch: it
                // clears flags, refreshes, closes the guide screen and finishes.
                try {
                    save();
                } catch (Exception e) {
                    if (!back)
                        spUtil.putBoolean(spUtil.getString("Saccount") + "6001", false);
                    Log.d("first", "3: 没有修改");
                    spUtil.putBoolean(spUtil.getString("Saccount") + "6005", false);
                    mPopupWindowUtil.show(this);
                    mHttpRequestServer.requestFamilyInfo();// 获取亲属信息
                    KBBApplication.getInstance().setChangStatus(true);
                    if (FirstInstallActivity.instance != null)
                        FirstInstallActivity.instance.finish();
                    onfinish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 如果有改变弹窗确定是否退出?
     */
    public void isfinish() {
        // Name and card are plain EditTexts, so they are read into mFamilyInfo here before
        // change(); birthday and relation were already written by their dialogs.
        mFamilyInfo.setParentname(name.getText().toString());
        mFamilyInfo.setEquipmentcardno(kahao.getText().toString());
        if (change())
            showDlgExit();
        else
            onfinish();
    }

    public void onfinish() {
        // 引导首页回到个人中心修改状态
        if (back) {
            // This local helper shadows the field but writes the same per-account "6005" key.
            PreferenceHelper spUtil = new PreferenceHelper(this);
            spUtil.putBoolean(spUtil.getString("Saccount") + "6005", false);
        }
        // The broadcast on this path carries no extras, unlike the one sent after a successful
        // 1162 reply.
        sendBroadcast(new Intent("bridarex.yd.first.install"));
        KBBApplication.getInstance().setIsRecordStart(false);
        finish();
    }

    /**
     * 提示是否退出
     */
    private void showDlgExit() {
        try {
            // Returns early so a second tap does not open a dialog over the one already showing.
            if (mDialog != null && mDialog.isShowing())
                return;
            View dlgContent = getLayoutInflater().inflate(R.layout.dlg_common, null);
            ((TextView) dlgContent.findViewById(R.id.tv_tips)).setText(R.string.ts_tuichu);

            ((TextView) dlgContent.findViewById(R.id.tv_cancel)).setText(R.string.cancel);
            ((TextView) dlgContent.findViewById(R.id.tv_ok)).setText(R.string.ok);

            OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Both buttons dismiss the dialog; only OK finishes the activity, and it
                        // does so before dismiss() runs.
                        if (v.getId() == R.id.tv_ok) {
                            // 引导首页回到个人中心修改状态
                            onfinish();
                        }
                        mDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            dlgContent.findViewById(R.id.tv_cancel).setOnClickListener(listener);
            dlgContent.findViewById(R.id.tv_ok).setOnClickListener(listener);
            mDialog = new Dialog(this, R.style.Theme_dialog);
            mDialog.setContentView(dlgContent);
            @SuppressWarnings("deprecation")
            Window dlgWindow = mDialog.getWindow();
            dlgWindow.setWindowAnimations(R.style.anim_dialog);
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 90% of the screen, e.g. 1080 px wide gives a 972 px dialog; the height
            // wraps its content.
            dlgWindow.setLayout((int) (dm.widthPixels * 0.9), LayoutParams.WRAP_CONTENT);
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示选择时间对话框
     */
    private void showDlgSelectTime() {
        try {
            if (mDialog != null && mDialog.isShowing())
                return;
            calendar = Calendar.getInstance();
            View dlgContent = LayoutInflater.from(FirstParentActivity.this).inflate(R.layout.timepicker_baby, null);
            PickerDialogHelper helper = new PickerDialogHelper(FirstParentActivity.this);
            // The selectable range runs from January 1 of the year 150 years back to December 31
            // of the current year.
            mWheelMain = new WheelMainYMD(FirstParentActivity.this, dlgContent, calendar.get(Calendar.YEAR) - 150,
                    1, 1, calendar.get(Calendar.YEAR), 12, 31);
            mWheelMain.screenheight = helper.getPickerView();
            // Default position is today's month and day, 10 years back; Calendar.MONTH is 0-based,
            // hence the +1.
            mWheelMain.init(calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
            try {
                if (!TextUtils.isEmpty(mFamilyInfo.getBirthday()))
                {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // After parse(), sdf.getCalendar() holds the parsed date; the local calendar
                    // shadows the field, which is reached as this.calendar.
                    sdf.parse(mFamilyInfo.getBirthday());
                    Calendar calendar = sdf.getCalendar();
                    // A stored birthday is preselected only if its year is not later than the
                    // current year; a parse failure keeps the default position.
                    if (calendar.get(Calendar.YEAR) <= this.calendar.get(Calendar.YEAR))
                        mWheelMain.select(mFamilyInfo.getBirthday());
                }
            } catch (Exception e) {
            }

            OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.submit) {
                        // If the wheel reports the choice unavailable, a toast is shown and the
                        // dialog stays open.
                        if (mWheelMain.available()) {
                            // The label and the stored value come from two separate getters, so
                            // the displayed text and the value sent to the server can differ in
                            // format.
                            birthday.setText(mWheelMain.getResult());
                            mFamilyInfo.setBirthday(mWheelMain.getResult2());
                            mDialog.dismiss();
                        } else {
                            ToastUtil.show(FirstParentActivity.this,
                                    R.string.select_error_beyond);
                        }
                    } else {
                        mDialog.dismiss();
                    }
                }
            };
            dlgContent.findViewById(R.id.cancel).setOnClickListener(listener);
            dlgContent.findViewById(R.id.submit).setOnClickListener(listener);

            mDialog = new Dialog(this, R.style.Theme_dialog);
            mDialog.setContentView(dlgContent);
            Window dlgWindow = mDialog.getWindow();
            LayoutParams lp = dlgWindow.getAttributes();
            // Anchored to the bottom of the screen, with its width taken from PickerDialogHelper.
            lp.gravity = Gravity.BOTTOM;
            lp.width = helper.getDialogWidth();
            dlgWindow.setAttributes(lp);
            dlgWindow.setWindowAnimations(R.style.anim_dlg_updown);
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存亲属信息
     */
    private void save() {
        // Checks run in order: name, then birthday, then relation; the first empty one shows its
        // toast and nothing else happens.
        mFamilyInfo.setParentname(name.getText().toString());
        mFamilyInfo.setEquipmentcardno(kahao.getText().toString());
        if (TextUtils.isEmpty(mFamilyInfo.getParentname()))
            ToastUtil.show(getApplication(), R.string.ts_kxm);
        else if (TextUtils.isEmpty(mFamilyInfo.getBirthday()))
            ToastUtil.show(getApplication(), R.string.ts_qxzndsr);
        else if (TextUtils.isEmpty(mFamilyInfo.getFamilyrelation()))
            ToastUtil.show(getApplication(), R.string.ts_qxgx);
        else if (familyInfo == null || change()) {
            mPopupWindowUtil.show(this);
            // 获取宝宝id
            String sBabyId = spUtil.getString("sBabyId");
            // The request is sent when there is no stored familyInfo or something differs from it.
            // An unchanged form takes the else branch and just refreshes and closes.
            mHttpRequestServer.saveFamilyInfo("", sBabyId, mFamilyInfo.getParentname(),
                    mFamilyInfo.getBirthday(), mFamilyInfo.getFamilyrelation(), mFamilyInfo.getEquipmentcardno());
        } else {
            // Here the screen finishes right away through onfinish(), without waiting for the
            // requestFamilyInfo reply.
            if (!back)
                spUtil.putBoolean(spUtil.getString("Saccount") + "6001", false);
            Log.d("first", "3: 没有修改");
            spUtil.putBoolean(spUtil.getString("Saccount") + "6005", false);
            mPopupWindowUtil.show(this);
            mHttpRequestServer.requestFamilyInfo();// 获取亲属信息
            KBBApplication.getInstance().setChangStatus(true);
            if (FirstInstallActivity.instance != null)
                FirstInstallActivity.instance.finish();
            onfinish();
        }
    }

    @Override
    public void onResponse(final int iApi, final String status, final Object object) {
        // Replies may arrive on another thread, so all view and toast work is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (iApi) {
                        case 1165:
                            // Status "-30000" marks a completed request; the server's own result
                            // is then judged by return code "10000".
                            if ("-30000".equals(status)) {
                                RetFamilyInfo retInfo = (RetFamilyInfo) object;
                                if ("10000".equals(retInfo.getReturncode())) {
                                    // On success the fetched record becomes the new baseline and
                                    // is copied into the form, so change() reads false again.
                                    familyInfo = retInfo.getUserinfo();
                                    transform(familyInfo, mFamilyInfo);
                                    initparent();
                                } else {
                                    // On failure the baseline becomes an empty FamilyInfo, so a
                                    // non-null value in the form compares as changed.
                                    familyInfo = new FamilyInfo();
                                    ToastUtil.show(FirstParentActivity.this, retInfo.getMessage());
                                }
                            } else {
                                familyInfo = new FamilyInfo();
                                ToastUtil.show(FirstParentActivity.this, R.string.req_fail);
                            }
                            break;
                        case 1162:
                            mPopupWindowUtil.dismiss();
                            if ("-30000".equals(status)) {
                                RetMessage retMsg1 = (RetMessage) object;
                                ToastUtil.show(FirstParentActivity.this, retMsg1.getMessage());
                                Log.d("first", "4: " + retMsg1.getMessage());
                                // On success this branch closes the guide screen and broadcasts
                                // with the current baseline and the intent's "babyInfo" extra.
                                if ("10000".equals(retMsg1.getReturncode())) {
                                    if (FirstInstallActivity.instance != null)
                                        FirstInstallActivity.instance.finish();
                                    Log.d("first", "引导成功");
                                    Intent intf = new Intent("bridarex.yd.first.install");
                                    intf.putExtra("familyInfo", familyInfo);
                                    intf.putExtra("babyInfo",
                                            getIntent().getSerializableExtra("babyInfo"));
                                    sendBroadcast(intf);
                                    KBBApplication.getInstance().setIsRecordStart(false);
                                    finish();
                                } else
                                    ToastUtil.show(FirstParentActivity.this, R.string.req_fail);
                            } else
                                ToastUtil.show(FirstParentActivity.this, R.string.req_fail);
                            break;
                        case 1164:
                            mPopupWindowUtil.dismiss();
                            if ("-30000".equals(status)) {
                                RetMessage retMsg = (RetMessage) object;
                                if ("10000".equals(retMsg.getReturncode())) {
                                    // Copies the sent values into the baseline so later exits see
                                    // no change; a null baseline makes transform() give up
                                    // silently.
                                    transform(mFamilyInfo, familyInfo);
                                    if (!back) {
                                        Log.d("first", "1: 主宝宝家长引导提交、、");
                                        spUtil.putBoolean(spUtil.getString("Saccount") + "6001", false);
                                    }
                                    Log.d("first", "2: 宝宝家长引导提交、、");
                                    spUtil.putBoolean(spUtil.getString("Saccount") + "6005", false);
                                    // Refetches the record; its 1165 reply refreshes the form but
                                    // does not finish the screen.
                                    mHttpRequestServer.requestFamilyInfo();// 获取亲属信息
                                } else {
                                    mPopupWindowUtil.dismiss();
                                    ToastUtil.show(FirstParentActivity.this, retMsg.getMessage());
                                }
                            } else {
                                mPopupWindowUtil.dismiss();
                                ToastUtil.show(FirstParentActivity.this, R.string.req_fail);
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // Any failure while handling a reply, such as a cast or a null reply object,
                    // dismisses the progress popup and shows a generic message.
                    mPopupWindowUtil.dismiss();
                    ToastUtil.show(FirstParentActivity.this, R.string.req_info_change);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 判断是否有修改亲属信息
     */
    public boolean change() {
        boolean isChange = false;
        try {
            // Compares the four fields with equals() on the working copy; the form counts as
            // unchanged only when all four match.
            if (mFamilyInfo.getParentname().equals(familyInfo.getParentname()) && mFamilyInfo.getBirthday().equals(familyInfo.getBirthday())
                    && mFamilyInfo.getFamilyrelation().equals(familyInfo.getFamilyrelation()) && mFamilyInfo.getEquipmentcardno().equals(familyInfo.getEquipmentcardno()))
                return isChange;
            // Reached when any field differs.
            isChange = true;
        } catch (Exception e) {

        }
        // An exception, such as from a null baseline or a null field in the working copy, leaves
        // isChange false, so such cases count as unchanged.
        return isChange;
    }

    /**
     * 转换对象的值
     */
    public void transform(FamilyInfo oldfamilyInfo, FamilyInfo newfamilyInfo) {
        // Copies the four fields from the first argument into the second; a null argument throws,
        // which is caught, and copying stops at that point.
        try {
            newfamilyInfo.setParentname(oldfamilyInfo.getParentname());
            newfamilyInfo.setBirthday(oldfamilyInfo.getBirthday());
            newfamilyInfo.setFamilyrelation(oldfamilyInfo.getFamilyrelation());
            newfamilyInfo.setEquipmentcardno(oldfamilyInfo.getEquipmentcardno());
        } catch (Exception e) {

        }
    }

    /**
     * 选择亲属身份
     */
    private DlgSelectIdentity.OnSelectListener onSelectListener = new DlgSelectIdentity.OnSelectListener() {
        @Override
        public void onSelectIdentity(IdentityType retIdentityType) {
            // Stores the type id for saving and shows the type name in the view.
            mFamilyInfo.setFamilyrelation(retIdentityType.getTypeid());
            type.setText(retIdentityType.getTypename());
        }
    };


}
