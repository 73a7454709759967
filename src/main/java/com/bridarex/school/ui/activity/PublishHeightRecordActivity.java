/*
 * Screen for entering a child's height and weight with a measurement date and a visibility choice,
 * then queueing them as an upload. Both values come from a numeric picker dialog that remembers
 * the last choice for each measure through Remember. The date comes from a bottom wheel dialog
 * that rejects days after today. The presenter's permission response fills mDocuments, which
 * updatePermissionView turns into accessType and the who-can-see label; WhoCanSeeActivity edits
 * the same list through the shared params cache. On send, checkInput runs before getLifeData so
 * the height and weight fields it reads are current.
 */
package com.bridarex.school.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.model.GrowupDocument;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.home.presenter.UploadLifeRecordPresenter;
import com.bridarex.parent.home.statistics.HomeStatistics;
import com.bridarex.parent.home.bean.LabelBean;
import com.bridarex.parent.home.contract.UploadLifeRecordContract;
import com.bridarex.parent.home.upload.UploadManager2;
import com.bridarex.parent.home.upload.UploadTaskUtils;
import com.bridarex.parent.home.upload.bean.PublishRecordBodyBean;
import com.bridarex.parent.home.upload.bean.PublishRecordImageBean;
import com.bridarex.parent.home.upload.bean.UploadDataBean;
import com.bridarex.parent.home.upload.body.PublishRecordContent;
import com.bridarex.parent.home.upload.param.LifeRecordParam;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.bridarex.utils.dialog.ConfirmDialogNew;
import com.bridarex.widget.mypicker.PickerConfig;
import com.bridarex.widget.mypicker.YearMonthDayPicker;
import com.calvorix.util.Remember;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.NumberPickerView;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.view.immersion.ImmersionBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class PublishHeightRecordActivity extends BaseParentActivity<UploadLifeRecordPresenter> implements View.OnClickListener, UploadLifeRecordContract.IUploadRecordView {

    /**
     * Bottom date dialog, kept so a tap while it is showing does not open a second one; dismissed
     * in onDestroy.
     */
    private Dialog mDialog;

    /**
     * Height/weight picker dialog, guarded by the same is-showing check and dismissed in
     * onDestroy.
     */
    private BaseDialog mSelectHeight;

    /**
     * mStrDate is the displayed measurement date, later parsed for the upload; mStrHeight and
     * mStrWeight are re-read from the text views on back, cancel and send.
     */
    private String mStrDate, mStrHeight, mStrWeight;
    /**
     * Wheel of the open date dialog; set to null when that dialog is dismissed.
     */
    private YearMonthDayPicker mWheelMainYMD;

    /**
     * Integer picker labels, built once and shared by the height and weight dialogs.
     */
    private String[] mData;
    private String mTextContent;

    @Bind(R.id.tv_who_can_see)
    TextView mTvWhoCanSee;

    /**
     * Visibility sent with the upload; updatePermissionView resets it to 1 and switches to 3 only
     * for a selected A0005 entry.
     */
    private int accessType = 1;// 1 家人可见，3 老师可见

    private static final int REQUEST_CODE_WHO_CAN_SEE = 1;

    /**
     * Visibility options, passed to WhoCanSeeActivity as an extra and read back from the params
     * cache under permission_document.
     */
    private ArrayList<GrowupDocument.Document> mDocuments;

    @Override
    public boolean enabledImmersion() {
        return false;
    }

    @Override
    public void initImmersionOnVisible(ImmersionBar immersionbar) {
        super.initImmersionOnVisible(immersionbar);
    }

    @Override
    public int getCustomToolBarLayoutResId()
    {
        return R.layout.toolbar_upload_record;
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_publish_height_record;
    }

    @Override
    protected UploadLifeRecordPresenter initPresenter()
    {
        return new UploadLifeRecordPresenter();
    }

    /**
     * Logs a page view, fills the date and click handlers, and shows the family default with the
     * label disabled until options arrive. Entry is then reported with state 1; onDestroy reports
     * 0.
     */
    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(),"pv_publish_heightgrowth_edit");
        initView();
        initWhoCanSee();
        pvCount(1);
    }

    /**
     * The state argument marks entering (1) or leaving (0) the edit screen; the stay time and path
     * id come from the base activity.
     */
    private void pvCount(int state){
        HomeStatistics.reportHeightGrowthEditStay(state, getStayTime(), getPathId());
    }

    @Override
    public void initData()
    {
        super.initData();
        // Requests visibility options from the presenter; the answer arrives in
        // updatePermissionVisible.
        getPresenter().getPermissionVisible();
    }

    protected void initView()
    {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added: a March date has MONTH 2 and is formatted
        // with month 3.
        mStrDate = getString(R.string.format_date, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        ((TextView) findViewById(R.id.tv_date)).setText(mStrDate);
        // All of these, plus the who-can-see label, route to onClick below.
        findViewById(R.id.tv_date).setOnClickListener(this);
        findViewById(R.id.ll_selectheight).setOnClickListener(this);
        findViewById(R.id.ll_selectweight).setOnClickListener(this);
        findViewById(R.id.et_weight).setOnClickListener(this);
        findViewById(R.id.et_height).setOnClickListener(this);
        mTvWhoCanSee.setOnClickListener(this);
    }

    /**
     * 初始化可见人数据
     */
    private void initWhoCanSee(){
        //默认初始就是设置的家人可见
        mTvWhoCanSee.setText(R.string.whocansee_family);
        // Disabled so the visibility screen cannot open before options exist;
        // updatePermissionVisible enables it.
        mTvWhoCanSee.setEnabled(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with either field filled asks for confirmation instead of closing. Returning
        // without calling super keeps the activity open until the dialog's right button calls
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mStrHeight = ((TextView) findViewById(R.id.et_height)).getText().toString().trim();
            mStrWeight = ((TextView) findViewById(R.id.et_weight)).getText().toString().trim();
            if (TextUtils.isEmpty(mStrHeight) && TextUtils.isEmpty(mStrWeight)) {
                return super.onKeyDown(keyCode, event);
            } else {
                showCancleDialog();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirmation dialog shared by the back key and the toolbar cancel. Only the right button
     * finishes the activity; the left button, back and outside taps close the dialog and keep the
     * input.
     */
    private void showCancleDialog(){
        ConfirmDialogNew cdn = new ConfirmDialogNew(PublishHeightRecordActivity.this);
        cdn.setTips("宝宝的新纪录还没发送,确定放弃吗？");
        cdn.setTipsColor(getResources().getColor(R.color.color_999999));
        cdn.setCancelText("取消");
        cdn.setCancelColor(getResources().getColor(R.color.color_999999));
        cdn.setOkText("放弃");
        cdn.setOkColor(getResources().getColor(R.color.color_ff5e67));
        cdn.setTitle("提示");
        cdn.setTitleColor(getResources().getColor(R.color.color_1c1c1c));
        cdn.setBackCancelable(true);
        cdn.setOutsideCancelable(true);
        cdn.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onLeftBtnClick() {

            }

            @Override
            public void onRightBtnClick() {
                finish();
            }
        });
        cdn.show();
    }

    @OnClick(R.id.toolbar__cancel)
    public void onClickCancle()
    {
        // Same empty check as the back key, so both exits behave alike: empty fields close at
        // once, otherwise the dialog asks first.
        mStrHeight = ((TextView) findViewById(R.id.et_height)).getText().toString().trim();
        mStrWeight = ((TextView) findViewById(R.id.et_weight)).getText().toString().trim();
        if (TextUtils.isEmpty(mStrHeight) && TextUtils.isEmpty(mStrWeight)) {
            finish();
        } else {
            showCancleDialog();
        }
    }

    @OnClick(R.id.toolbar__send)
    public void onClickSend()
    {
        // Ignores rapid repeated taps so one record is not queued twice.
        if(AppUtils.isDoubleClick()){
            return;
        }
        // checkInput also refreshes mStrHeight and mStrWeight, which getLifeData reads next.
        if (checkInput()) {
            SBApplication.getInstance();
            if (!CommonUtils.isNetworkAvailable(Core.getContext())) {
                ToastUtils.showGlobalToast("请检查网络连接");
                return;
            }
            // Queues the record with file type 4, then finishes at once without waiting for any
            // upload result.
            UploadManager2.getInstance().uploadNormalTask(4, false, getLifeData(), StatisticsEventKeys.PUBLISH_HEIGHTGROWTH_EDIT, "21");
            finish();
        }
    }

    /**
     * Checks height before weight and stops at the first empty one with a toast naming it. Builds
     * mTextContent and returns true only when both are non-empty.
     */
    private boolean checkInput()
    {
        boolean ret = true;

        mStrHeight = ((TextView) findViewById(R.id.et_height)).getText().toString().trim();
        if (TextUtils.isEmpty(mStrHeight)) {
            ToastUtils.showToastById(PublishHeightRecordActivity.this, R.string.publish_height_height_hint);
            return false;
        }
        mStrWeight = ((TextView) findViewById(R.id.et_weight)).getText().toString().trim();
        if (TextUtils.isEmpty(mStrWeight)) {
            ToastUtils.showToastById(PublishHeightRecordActivity.this, R.string.publish_height_weight_hint);
            return false;
        }
        mTextContent = getString(R.string.publish_height_format, mStrHeight, mStrWeight);

        return ret;
    }

    /**
     * isHeight chooses which remembered pair seeds the pickers, height_left/right or
     * weight_left/right, and which field gets the result. The defaults are 50 for the integer
     * value and 5 for the fractional index.
     */
    private void showDigSelectHeight(final boolean isHeight)
    {
        // Builds a new dialog only when none is showing, so repeated taps on the row and the field
        // open a single dialog.
        if (mSelectHeight ==null || !mSelectHeight.isShowing()) {
            final int left=Remember.getInt(isHeight?"height_left":"weight_left",50);
            final int right=Remember.getInt(isHeight?"height_right":"weight_right",5);
            mSelectHeight = new BaseDialog.DialogBuilder(this)
                    .setContentLayout(R.layout.layout_selectheight)
                    .setContentViewOperator(new BaseDialog.ContentViewOperator()
                    {
                        @Override
                        public void operate(View contentView)
                        {
                            NumberPickerView picker_deca = (NumberPickerView) contentView.findViewById(R.id.picker_deca);
                            NumberPickerView picker_integer = (NumberPickerView) contentView.findViewById(R.id.picker_integer);
                            NumberPickerView picker_des = (NumberPickerView) contentView.findViewById(R.id.picker_des);
                            String[] data_des = isHeight ? new String[]{"cm"} : new String[]{"kg"};
                            picker_des.setDisplayedValues(data_des);
                            // Index i holds i+1, so index 0 is "1" and index 199 is "200",
                            // matching the min 1 and max 200 set below.
                            if (mData == null) {
                                mData = new String[200];
                                for (int i = 0; i < mData.length; i++) {
                                    mData[i] = i + 1 + "";
                                }
                            }
                            picker_integer.setDisplayedValues(mData);
                            picker_integer.setMinValue(1);
                            picker_integer.setMaxValue(200);
                            // The remembered integer value; a first height pick starts at 50.
                            picker_integer.setValue(left);
                            // right is an index into the fractional picker's raw values, not a
                            // measurement.
                            picker_deca.setPickedIndexRelativeToRaw(right);
                        }

                    }).setTitle("请选择身高")
                    .setTitleColor(getResources().getColor(R.color.color_ff0099cc)).setNegativeButton(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).setPositiveButton(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).setOnPositiveClickListener(new BaseDialog.OnMultiClickListener()
            {
                @Override
                public void onClick(View view, View contentView)
                {
                    NumberPickerView picker_integer = (NumberPickerView) contentView.findViewById(R.id.picker_integer);
                    NumberPickerView picker_deca = (NumberPickerView) contentView.findViewById(R.id.picker_deca);
                    // The field text is the integer picker's text followed directly by the
                    // fractional picker's text.
                    String height1 = picker_integer.getContentByCurrValue();
                    String height2 = picker_deca.getContentByCurrValue();
                    if (isHeight) {
                        ((TextView) findViewById(R.id.et_height)).setText(height1 + height2);
                        Remember.putInt("height_left",Integer.parseInt(height1));
                        // substring(1) drops the first character of the fractional text before
                        // parsing. The stored number is what the next dialog passes to
                        // setPickedIndexRelativeToRaw.
                        Remember.putInt("height_right",Integer.parseInt(height2.substring(1)));
                    } else {
                        Remember.putInt("weight_left",Integer.parseInt(height1));
                        Remember.putInt("weight_right",Integer.parseInt(height2.substring(1)));
                        ((TextView) findViewById(R.id.et_weight)).setText(height1 + height2);
                    }
                }
            }).setOnNegativeClickListener(new BaseDialog.OnMultiClickListener() {
                @Override
                public void onClick(View view, View v) {
                }
            }).setWidthScale(0.8f).setButtonTextColor(getResources().getColor(R.color.color_ff0099cc)).setBackgroundColor(getResources().getColor(R.color.bg_22)).setCancelable(true).setCanceledOnTouchOutside(false).show();

        }
    }

    private void showDlgSelectTime()
    {
        try {

            // Only one date dialog at a time; each open builds a fresh wheel.
            if(mDialog == null || !mDialog.isShowing())
            {
                View timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker_ymd, null);
                PickerConfig config = new PickerConfig(this);
                // Selectable range runs from 1990-01-01 to 2200-12-31, further limited on submit
                // to dates not after today.
                mWheelMainYMD = new YearMonthDayPicker(this, timepickerview,
                        1990, 1, 1,
                        2200, 12, 31);
                mWheelMainYMD.selectedIndex = config.getSelectedIndex();
                Calendar c = Calendar.getInstance();
                // Selects today first, then hands the currently shown date string to
                // setDateChinese.
                mWheelMainYMD.selectDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
                mWheelMainYMD.setDateChinese(mStrDate);

                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        try
                        {
                            // Submit with a date after today keeps the dialog open and shows an
                            // error; the cancel button only dismisses it.
                            if(view.getId() == R.id.submit)
                            {
                                if (mWheelMainYMD.isNotAfterToday())
                                {
                                    mDialog.dismiss();
                                    mStrDate = mWheelMainYMD.getFormattedDate();
                                    ((TextView) findViewById(R.id.tv_date)).setText(mStrDate);
                                } else
                                {
                                    ToastUtils.showToastById(PublishHeightRecordActivity.this, R.string.select_error_beyond);
                                }
                            }
                            else
                            {
                                mDialog.dismiss();
                            }
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                };

                timepickerview.findViewById(R.id.cancel).setOnClickListener(listener);
                timepickerview.findViewById(R.id.submit).setOnClickListener(listener);

                mDialog = new Dialog(this, R.style.Theme_dialog);
                mDialog.setContentView(timepickerview);
                Window dlgWindow = mDialog.getWindow();
                WindowManager.LayoutParams lp = dlgWindow.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = config.getScreenWidth();
                mDialog.getWindow().setAttributes(lp);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
                mDialog.show();
                // Clearing the wheel on dismiss drops the picker; the next open builds a new one.
                mDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        mWheelMainYMD=null;
                    }
                });
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Reports leaving the screen, then dismisses any open dialog so none outlives the
        // activity.
        pvCount(0);
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if(mSelectHeight!=null){
            mSelectHeight.dismiss();
            mSelectHeight = null;
        }
        super.onDestroy();
    }

    /*
    *获取上传数据
    * @return UploadDataBean
    *
    */
    private UploadDataBean getLifeData() {
        // File type 4 here matches the 4 passed to uploadNormalTask and to getPublishContentType
        // below.
        UploadDataBean uploadDataBean = new UploadDataBean();
        uploadDataBean.setUploadFileType(4);
        uploadDataBean.setUploadTaskType(1);
        uploadDataBean.setVisible(accessType);
        PublishRecordContent publishRecordContent = new PublishRecordContent();
        publishRecordContent.setTags(null);
        // Publish time is the moment of sending; the measurement time below comes from the chosen
        // date.
        publishRecordContent.setPublishTime(System.currentTimeMillis());
        PublishRecordBodyBean bodyBean = new PublishRecordBodyBean();
        bodyBean.setBabyPic(UserManager.getInstance().getCurrentBaby().getPictureurl());
        bodyBean.setSex(UserManager.getInstance().getCurrentBaby().getBabysex());
        bodyBean.setType(1);
        bodyBean.setHeight(mStrHeight);
        bodyBean.setWeight(mStrWeight);
        LogUtil.info("测量时间",mStrDate);
        long time = 0;
        try {
            // The date is taken at midnight; if parsing throws, time stays 0 and is sent as the
            // measure time.
            time = DateUtils.parseDateTime(mStrDate+" 00:00:00");
        }catch (Exception e){
            e.printStackTrace();
        }
        bodyBean.setMeasureTime(time);
        publishRecordContent.setBodyFeature(bodyBean);
        uploadDataBean.setContent(publishRecordContent);

        LifeRecordParam lifeRecordParam = new LifeRecordParam();
        // classid is read once and used both for setClassId and for the isInClass check.
        String classid = UserManager.getInstance().getSchoolInfo().getClassid();
        lifeRecordParam.setVisible(accessType);
        lifeRecordParam.setRoleType(UserManager.getInstance().getCurrentParentLevel());
        lifeRecordParam.setPlatform(1);
        lifeRecordParam.setBabyId(UserManager.getInstance().getCurrentBaby().getBabyuid());
        lifeRecordParam.setClassId(classid);
        lifeRecordParam.setSchoolId(UserManager.getInstance().getSchoolInfo().getSchoolid());
        lifeRecordParam.setStudentId(UserManager.getInstance().getCurrentBaby().getStudentid());
        lifeRecordParam.setUserId(UserManager.getInstance().getUserInfo().getUserid());
        lifeRecordParam.setContentType(UploadTaskUtils.getPublishContentType(4));
        // Sends 1 when isInClass is true for this class id, otherwise 0.
        lifeRecordParam.setGraduated(UserManager.getInstance().isInClass(classid) ? 1 : 0);
        lifeRecordParam.setName(UserManager.getInstance().getCurrentBaby().getTruename());
        lifeRecordParam.setRelation(UserManager.getInstance().getLoginFamilyInfo().getFamilyrelation());
        // True only when the school id is non-empty.
        lifeRecordParam.setHaveSchool(!TextUtils.isEmpty(UserManager.getInstance().getSchoolInfo().getSchoolid()));
        PublishRecordImageBean publishRecordImageBean = new PublishRecordImageBean();
        publishRecordImageBean.setImageUrl(UserManager.getInstance().getPictureUrl());
        lifeRecordParam.setUserPic(publishRecordImageBean);

        uploadDataBean.setLifeRecordParam(lifeRecordParam);
        return uploadDataBean;
    }

    @Override
    public void onClick(View view) {
        try {
            // Height and weight rows and fields open the same picker, differing only in isHeight.
            // An exception from any action is printed and swallowed, so a failed tap leaves the
            // screen as it was.
            switch (view.getId()) {
                case R.id.ll_selectheight:
                case R.id.et_height:
                    showDigSelectHeight(true);
                    break;
                case R.id.ll_selectweight:
                case R.id.et_weight:
                    showDigSelectHeight(false);
                    break;
                case R.id.tv_date:
                    showDlgSelectTime();
                    break;
                case R.id.tv_who_can_see://设置可见人
                    Intent intent = new Intent(this, WhoCanSeeActivity.class);
                    // Passes the current options; the edited list comes back through the params
                    // cache, not the result intent.
                    intent.putExtra("documents", mDocuments);
                    startActivityForResult(intent, REQUEST_CODE_WHO_CAN_SEE);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for the visibility request reloads options; a cancelled result keeps the
        // current ones. An empty cached list makes updatePermissionView fall back to the family
        // label and accessType 1.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == REQUEST_CODE_WHO_CAN_SEE) {
                    mDocuments = AppParams.getInstance().getParamsCache().get("permission_document", new ArrayList());
                    updatePermissionView();
                }

                break;

        }

    }

    @Override
    public void updatePermissionVisible(GrowupDocument document) {
        // A null response or list returns early, so the label stays disabled.
        if (document == null || document.getDocument() == null) {
            return;
        }

        mTvWhoCanSee.setEnabled(true);
        // An empty list keeps earlier options; if there were none, mDocuments stays null and the
        // method returns.
        if(document.getDocument().size()>0){
            mDocuments = document.getDocument();
        }
        if (mDocuments == null) {
            return;
        }

        boolean hasSelected = false; // 是否有选中， 如果没有 我们将默认选中 家人可见
        // Walks backward so remove(i) does not shift entries not yet visited. Keeps only A0004 and
        // A0005 and notes whether either is selected. Example: keys [X, A0004, A0005] become
        // [A0004, A0005].
        for (int i = mDocuments.size() - 1; i >= 0; i--) {
            if ("CZYJ-A0005".equals(mDocuments.get(i).getKey()) || "CZYJ-A0004".equals(mDocuments.get(i).getKey())) {
                if (mDocuments.get(i).isSelect()) {
                    hasSelected = true;
                }

            } else {
                mDocuments.remove(i);
            }
        }
        /*如果没有 默认选中了家人可见*/
        if (!hasSelected) {
            // With nothing selected, the first A0004 entry is marked selected and given its list
            // position as index.
            for (int i = 0; i < mDocuments.size(); i++) {
                if ("CZYJ-A0004".equals(mDocuments.get(i).getKey())) {
                    mDocuments.get(i).setSelect(1);
                    mDocuments.get(i).setIndex(i);
                    break;
                }
            }

        }

        // Cached so onActivityResult and WhoCanSeeActivity work on the same filtered list.
        AppParams.getInstance().getParamsCache().put("permission_document", mDocuments);
        updatePermissionView();
    }

    @Override
    public void updateLifeRecordLabel(ArrayList<LabelBean> labelBean) {

    }

    /**
     * Starts from the family label with accessType 1, then applies selected entries in list order,
     * so a later selected entry overrides an earlier one. A null list still resets accessType to 1
     * but leaves the label text unchanged.
     */
    private void updatePermissionView() {

        String text = getResources().getString(R.string.whocansee_family);
        accessType = 1;
        if (mDocuments != null) {
            for (GrowupDocument.Document document : mDocuments) {
                if ("CZYJ-A0004".equals(document.getKey())) {
                    if (document.isSelect()) {
                        accessType = 1;
                        text = getResources().getString(R.string.whocansee_family);
                    }
                    document.setIndex(0);
                } else if ("CZYJ-A0005".equals(document.getKey())) {
                    if (document.isSelect()) {
                        accessType = 3;
                        text = getResources().getString(R.string.whocansee_teacher);
                    }
                    // Evaluates to 1 for any list reaching this line, since the list holds at
                    // least this entry.
                    document.setIndex(1 < mDocuments.size() ? 1 : mDocuments.size());
                }

            }
            // Reorders by Document's own ordering after the indexes are set and before the label
            // is updated.
            Collections.sort(mDocuments);

            mTvWhoCanSee.setText(text);

        }

    }
}
