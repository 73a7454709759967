/*
 * Screen for filling in a medication request for the current child, either a new one or a re-edit
 * of a cached one; the int extra under "arg1" chooses which. initView fills the header, limits
 * input length, prepares the photo view and then calls updateInfo, which in re-edit mode copies
 * the cached request into the form. The time picker dialog writes two strings back: a readable
 * label for the screen, and a machine string kept in selectTime. submit checks the time, the
 * explanation and the photos in that order, then hands everything to the presenter, which reads
 * the type and the re-edit id back through the contract getters.
 */
package com.bridarex.health.takemedicine.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.health.takemedicine.bean.TakeMedicineDescBean;
import com.bridarex.health.takemedicine.contract.ApplyMedicineContract;
import com.bridarex.health.takemedicine.dialog.MedicineDateTimeDialog;
import com.bridarex.health.takemedicine.dialog.PickDateMedicineListener;
import com.bridarex.health.takemedicine.inner.MedicineType;
import com.bridarex.health.takemedicine.presenter2.ApplyMedicinePresenter;
import com.bridarex.health.takemedicine.statistics.MedicineStats;
import com.bridarex.health.takemedicine.widget.picture.add.PictureAddView;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.pay.filter.PayUtils;
import com.bridarex.utils.CollectionUtils;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.SoftInputUtil;
import com.bridarex.base.params.AppParams;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 请求用药
 *
 */
public class ApplyMedicineActivity extends BaseParentActivity<ApplyMedicinePresenter> implements View.OnClickListener, ApplyMedicineContract.View {

    /**
     * These fields are public because ApplyMedicineActivity$$ViewBinder assigns them directly.
     */
    @Bind(R.id.img_head)
    public ImageView imgHead;
    @Bind(R.id.tv_name)
    public TextView tvName;
    @Bind(R.id.et_explain)
    public EditText etExplain;
    @Bind(R.id.et_remark)
    public EditText etRemark;
    @Bind(R.id.rel_time)
    public RelativeLayout relTime;
    @Bind(R.id.tv_submit)
    public TextView tvSubmit;
    @Bind(R.id.his_picAddView)
    public PictureAddView hisPicAddView;
    @Bind(R.id.tv_sel_time)
    public TextView tvSelTime;//选择用药时间

    private MedicineDateTimeDialog dialogDateTime;
    /**
     * The time string sent on submit. If it is empty, submission is blocked; if it is set, it
     * seeds the picker's default the next time the picker opens.
     */
    private String selectTime;
    private int medicineType;//用药类型
    /**
     * Stays null in apply mode.
     */
    private String medicineReEditId;//用药编号 （重新编辑时使用）


    public static void start(Activity activity) {
        start(activity, MedicineType.APPLY);
    }

    /**
     * 打开用药界面（编辑或者申请用药）
     *
     * @param type 重新编辑 - 2,申请用药- 1
     */
    public static void start(Activity activity, int type) {
        // Both modes launch for a result with request code 0.
        Intent intent = new Intent(activity, ApplyMedicineActivity.class);
        intent.putExtra("arg1", type);//不能换ID，换了下面的类型值会取不到
        activity.startActivityForResult(intent, 0);
    }


    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_apply_medicine;
    }

    @Override
    protected ApplyMedicinePresenter initPresenter() {
        return new ApplyMedicinePresenter();
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        setToolBarTitle(R.string.applymedicine_title);
        String pictureurl = UserManager.getInstance().getCurrentBaby().getPictureurl();
        String sex = UserManager.getInstance().getCurrentBaby().getBabysex();
        String babyName = UserManager.getInstance().getCurrentBaby().getNickNameOrTrueName();

        // Any sex value other than male, including null, gets the girl placeholder, so the initial
        // value is always replaced.
        int deSex = R.mipmap.ic_default_baby_boy;
        if ("male".equalsIgnoreCase(sex)) {
            deSex = R.mipmap.ic_default_baby_boy;
        } else {
            deSex = R.mipmap.ic_default_baby_girl;
        }

        ImageLoader.displayImage(new ValueHolder<>(this), imgHead, pictureurl, deSex);

        tvName.setText(String.format(getString(R.string.applydedicine_apply_title),babyName));

        // Passes 100 for the explanation and 200 for the remark.
        etExplain.setFilters(PayUtils.createInputFilters(ApplyMedicineActivity.this,100,""));
        etRemark.setFilters(PayUtils.createInputFilters(ApplyMedicineActivity.this,200,""));
        // Initialized before updateInfo, which may push cached photos into it.
        hisPicAddView.init(this);
        updateInfo();
        relTime.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.MEDICINE_ADD,"","","3");
    }

    private void updateInfo() {
        // A missing extra means a new request.
        medicineType = getIntent().getIntExtra("arg1",MedicineType.APPLY);//默认申请用药
        TakeMedicineDescBean bean = AppParams.getInstance().getParamsCache().get("medicine_detail",new TakeMedicineDescBean());
        if(bean != null){
            try {
                if(MedicineType.RE_EDIT == medicineType){
                    medicineReEditId = bean.getId();
                    TakeMedicineDescBean.RegisterInfoBean registerInfo = bean.getRegisterInfo();
                    String time = registerInfo.getRequiredDoseTimeNormal();
                    String showTime = registerInfo.getRequiredDoseTime();
                    String describe = registerInfo.getDoseDesc();
                    ArrayList<String> photos = (ArrayList<String>) registerInfo.getPhotos();

                    String remark = registerInfo.getRemark();

                    // Keeping the cached machine time lets submit pass its time check without
                    // reopening the picker.
                    selectTime = time;
                    // The weekday word is rewritten before display, and the text uses the same
                    // grey as a time picked in the dialog.
                    tvSelTime.setText(showTime.replace("星期","周"));
                    tvSelTime.setTextColor(Color.parseColor("#818D9D"));

                    etExplain.setText(describe);
                    //设置光标到末尾
                    CommonUtils.moveCursorToEnd(etExplain);

                    etRemark.setText(remark);
                    hisPicAddView.updateData(photos);

                }
            // Runs in both modes, so the next open does not see this entry. An exception in the
            // re-edit fill above jumps past these removals to the catch.
            AppParams.getInstance().getParamsCache().removeMemory("medicine_detail");
            AppParams.getInstance().getParamsCache().removeSp("medicine_detail");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initData() {
        // Paired with the call in onDestroy, which passes 0 and the stay time instead of 1 and 0F.
        MedicineStats.trackPageStay(this, 1, 0F, getPathId());
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored, so neither the picker nor the submission runs twice.
        if (AppUtils.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rel_time://时间选择
                selectTime();
                break;
            case R.id.tv_submit://提交
                submit(v);
                break;
        }
    }

    /**
     * 选择日期和时间
     */
    private void selectTime() {
        // A new dialog is built on each open unless one is already showing, so the range is
        // recomputed from the current time every time.
        if (dialogDateTime == null || !dialogDateTime.isShowing()) {
            dialogDateTime = new MedicineDateTimeDialog(getActivity());
            // The picker covers six months before now through six months after.
            Calendar startDate = Calendar.getInstance();
            startDate.add(Calendar.MONTH,-6);
            Calendar endDate = Calendar.getInstance();
            endDate.add(Calendar.MONTH,6);
            // With no earlier selection, the default is the current time formatted by DateUtils.
            // Otherwise the previous machine string reopens the wheels at the same position.
            dialogDateTime.setupPicker(startDate, endDate,TextUtils.isEmpty(selectTime)?DateUtils.formatDate(new Date(), 33):selectTime);

            dialogDateTime.setPickListener(new PickDateMedicineListener() {
                @Override
                public boolean onPickDataTime(String localResult, String netResult) {
                    tvSelTime.setText(localResult);
                    tvSelTime.setTextColor(Color.parseColor("#818D9D"));
                    // The machine string, not the label, is kept for submit.
                    selectTime = netResult;
                    Log.d("rowan","localResult:"+localResult);
                    Log.d("rowan","netResult:"+netResult);
                    return true;
                }
            });
            dialogDateTime.setOnDismissListener((DialogInterface.OnDismissListener) null);
            dialogDateTime.show();
        }
    }




    /**
     * 提交请求
     */
    private void submit(View view) {
        SoftInputUtil.hideSoftInput(ApplyMedicineActivity.this,view);
        String explain = etExplain.getText().toString();
        String remark = etRemark.getText().toString();
        ArrayList<String> medicinePicLists = hisPicAddView.getRealPicList();
        boolean isOrigin = hisPicAddView.isOriginal();

        // Only the first failing check shows a toast. The remark is optional, and the explanation
        // is not trimmed, so spaces count as text.
        if (TextUtils.isEmpty(selectTime)) {
            showToast("请选择服药时间");
        } else if (TextUtils.isEmpty(explain)){
            showToast("请输入服药说明");
        } else if (CollectionUtils.isEmpty(medicinePicLists)) {
            showToast("请选择药品照片");
        } else {
            getPresenter().submit(selectTime, explain, medicinePicLists, isOrigin, remark);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the picture view, which received this activity in init.
        if(hisPicAddView != null){
            hisPicAddView.onActivityResult(requestCode,resultCode,data);
        }
    }


    @Override
    protected void onDestroy() {
        // Stay time is tracked before super.onDestroy.
        MedicineStats.trackPageStay(this,0,getStayTime(),getPathId());
        super.onDestroy();
    }

    /**
     * Read by the presenter through the contract; it holds the value that updateInfo read from the
     * intent.
     */
    @Override
    public int getMedicineType() {
        return medicineType;
    }

    /**
     * Null unless the screen was opened in re-edit mode with a cached request.
     */
    @Override
    public String getMedicineReEditId() {
        return medicineReEditId;
    }
}
