/*
 * Shows one medicine registration in detail. start() launches it with the record id in the "arg1"
 * extra, initData() reads that id back and asks the presenter for the record, and the presenter
 * answers through pushDesc(). pushDesc() copies the record's fields into a Bundle and pushes one
 * of two fragments into the container, chosen by the record's status. The params field is shared
 * between pushDesc() and onDestroy(), which sends a stay-time page event only when params is
 * non-empty.
 */
package com.bridarex.health.takemedicine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bridarex.R;
import com.bridarex.health.takemedicine.bean.TakeMedicineDescBean;
import com.bridarex.health.takemedicine.contract.TakeMedicineDescContract;
import com.bridarex.health.takemedicine.presenter2.TakeMedicineDescPresenter;
import com.bridarex.health.takemedicine.statistics.MedicineStats;
import com.bridarex.health.takemedicine.ui.fragment.DoneMedicineFragment;
import com.bridarex.health.takemedicine.ui.fragment.WaitMedicineFragment;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.utils.CollectionUtils;
import com.quatevex.common.utils.PathManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述: 用药登记详情页面
 */
public class TakeMedicineDescActivity extends BaseParentActivity<TakeMedicineDescPresenter> implements TakeMedicineDescContract.View {

    /**
     * Record id read from the launching Intent and handed to the presenter.
     */
    private String id;
    private String params;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_take_medicine_desc;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.container_medicine_desc;
    }

    @Override
    protected TakeMedicineDescPresenter initPresenter() {
        return new TakeMedicineDescPresenter();
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    /**
     * The id must travel under the "arg1" key because that is the key initData() reads back.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, TakeMedicineDescActivity.class);
        intent.putExtra("arg1", id);
        context.startActivity(intent);
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        setToolBarTitle(R.string.takemedicine_title_desc);
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.MEDICINE_INFO, "", "", "3");
    }

    @Override
    public void initData() {
        // If the activity was started without start(), the extra is absent and null is passed to
        // the presenter.
        id = getIntent().getStringExtra("arg1");
        getPresenter().getDesc(id);
    }

    @Override
    protected void onDestroy() {
        if (!TextUtils.isEmpty(params)) {
            MedicineStats.trackPageEvent(this, 0, getStayTime(), params, getPathId());
        }
        super.onDestroy();
    }

    @Override
    public void pushDesc(TakeMedicineDescBean data) {
        // A null result returns here without showing any fragment.
        if (data != null) {
            // Any exception while reading the bean, for example from an absent nested object, is
            // caught and printed, and then no fragment is pushed.
            try {
                int status = data.getStatus();
                String studentId = data.getId();
                String studentPhotoUrl = data.getStudentPhotoUrl();
                String studentSex = data.getSex();
                String studentTitle = data.getStudentName();
                TakeMedicineDescBean.RegisterInfoBean registerInfo = data.getRegisterInfo();
                String requiredDoseTime = registerInfo.getRequiredDoseTime();
                String doseDesc = registerInfo.getDoseDesc();
                List<String> registerPhotos = registerInfo.getPhotos();
                String remark = registerInfo.getRemark();
                String cancelReason = registerInfo.getCancelReason();
                List<TakeMedicineDescBean.OperateLogBean> descs = data.getOperateLog();
                // Each operate log entry becomes one line of time, operator and action joined by
                // single spaces; for example, time "08:00", operator "Teacher" and action
                // "Registered" give "08:00 Teacher Registered". An empty log leaves the list
                // empty.
                ArrayList<String> descList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(descs)) {
                    for (TakeMedicineDescBean.OperateLogBean bean : descs) {
                        descList.add(bean.getOperateTime() + " " + bean.getOperatorInfo() + " " + bean.getActionName());
                    }
                }
                // Statuses 0 and 2 share the waiting fragment, which also receives the status
                // number itself; status 1 uses the done fragment; any other status pushes nothing.
                if (status == 0 || status == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", studentId);
                    bundle.putInt("status", status);
                    bundle.putString("arg1", studentPhotoUrl);
                    bundle.putString("arg2", studentSex);
                    bundle.putString("arg3", studentTitle);
                    bundle.putString("arg4", requiredDoseTime);
                    bundle.putString("arg5", doseDesc);
                    // Bundle stores only ArrayList, so the bean's photo list must already be one,
                    // or the cast throws into the catch below.
                    bundle.putStringArrayList("arg6", (ArrayList<String>) registerPhotos);
                    bundle.putString("arg7", remark);
                    // Here "arg8" is the cancel reason and "arg9" the log lines, while the
                    // status-1 bundle uses the same keys for other values and types, so each
                    // fragment must read the layout built for it.
                    bundle.putString("arg8", cancelReason);
                    bundle.putStringArrayList("arg9", descList);
                    params = "";
                    MedicineStats.trackPageEvent(this, 1, 0.0F, params, getPathId());
                    // Only this branch caches the whole bean under "medicine_detail", and it does
                    // so before the fragment is pushed.
                    AppParams.getInstance().getParamsCache().put("medicine_detail", data);
                    pushFragmentToBackStack(WaitMedicineFragment.class, bundle);
                } else if (status == 1) {
                    // Dose details are read only for status 1; they fill "arg9" to "arg11", after
                    // the log lines in "arg8".
                    TakeMedicineDescBean.DoseInfoBean doseInfo = data.getDoseInfo();
                    String doseTime = doseInfo.getDoseTime();
                    List<String> photos = doseInfo.getPhotos();
                    String remarkDone = doseInfo.getRemark();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", studentId);
                    bundle.putString("arg1", studentPhotoUrl);
                    bundle.putString("arg2", studentSex);
                    bundle.putString("arg3", studentTitle);
                    bundle.putString("arg4", requiredDoseTime);
                    bundle.putString("arg5", doseDesc);
                    bundle.putStringArrayList("arg6", (ArrayList<String>) registerPhotos);
                    bundle.putString("arg7", remark);
                    bundle.putStringArrayList("arg8", descList);
                    bundle.putString("arg9", doseTime);
                    bundle.putStringArrayList("arg10", (ArrayList<String>) photos);
                    bundle.putString("arg11", remarkDone);
                    params = "";
                    MedicineStats.trackPageEvent(this, 1, 0.0F, params, getPathId());
                    pushFragmentToBackStack(DoneMedicineFragment.class, bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
