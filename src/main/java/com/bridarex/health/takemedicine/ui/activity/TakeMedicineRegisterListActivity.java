/*
 * Hosts the medicine registration list fragment and reports page-view statistics. Both events go
 * through reportPv(): initData() sends an open event with zero stay time, and onDestroy() sends a
 * close event with the measured stay time. Activity results are passed on to whichever fragment is
 * current.
 */
package com.bridarex.health.takemedicine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridarex.health.takemedicine.statistics.MedicineStats;
import com.bridarex.health.takemedicine.ui.fragment.TakeMedicineRegisterListFragment;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.quatevex.common.utils.PathManager;

/**
 * @功能描述: 服药登记列表
 */
public class TakeMedicineRegisterListActivity extends BaseParentActivity {


    public static void start(Context context) {
        Intent intent = new Intent(context, TakeMedicineRegisterListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.MEDICINE_LIST, "", "", "2");
        // On recreation the fragment manager restores the list fragment itself, so pushing only on
        // a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            pushFragmentToBackStack(TakeMedicineRegisterListFragment.class, null);
        }
    }

    @Override
    public void initData() {
        super.initData();
        reportPv(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the list fragment only through this call; with no current fragment the
        // result is dropped.
        if (getCurrentFragment() != null) {
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        reportPv(false);
        super.onDestroy();

    }

    private void reportPv(boolean isOpen) {
        if (isOpen) {
            MedicineStats.trackPageOpen(isOpen, 0.0F, getPathId());
        } else {
            MedicineStats.trackPageOpen(isOpen, getStayTime(), getPathId());
        }

    }
}
