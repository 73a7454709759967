/*
 * Hosts CheckListFragment without arguments and reports the page to statistics. initData sends
 * status "1" with a stay time of zero, and onDestroy sends status "0" with getStayTime().
 */
package com.bridarex.health.check.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bridarex.health.check.statistics.CheckPageStats;
import com.bridarex.health.check.ui.fragment.CheckListFragment;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.quatevex.common.utils.PathManager;

public class CheckListActivity extends BaseParentActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, CheckListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // This runs only on first creation, so a recreated activity neither pushes a second
        // fragment nor updates page info again.
        if (savedInstanceState == null) {
            pushFragmentToBackStack(CheckListFragment.class, null);

            PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.CHECKUP_LIST,"","","2");
        }
    }

    @Override
    public void initData() {
        reportPv(true);
    }

    @Override
    protected void onDestroy() {
        // The leave event is sent before super.onDestroy() runs.
        reportPv(false);
        super.onDestroy();
    }

    private void reportPv(boolean isVisit) {
        if (isVisit) {
            CheckPageStats.reportStatus(this, "1",0, getPathId());
        }else{
            CheckPageStats.reportStatus(this, "0",getStayTime(),getPathId());
        }
    }
}
