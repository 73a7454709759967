/*
 * Hosts CheckDetailFragment for one user by copying the user id from the launching intent into the
 * fragment's arguments under "arg1". It reports a page visit when its data is initialised and
 * reports the stay time when it is destroyed.
 */
package com.bridarex.health.check.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bridarex.health.check.statistics.CheckPageStats;
import com.bridarex.health.check.ui.fragment.CheckDetailFragment;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.quatevex.common.utils.PathManager;

public class CheckDetailActivity extends BaseParentActivity {

    /**
     * initView reads the id back from the same "arg1" extra, so the two keys have to match.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, CheckDetailActivity.class);
        intent.putExtra("arg1", userId);
        context.startActivity(intent);
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // This runs only when savedInstanceState is null, so a recreated activity neither pushes
        // the fragment again nor updates page info again.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            try {
                bundle.putString("arg1", getIntent().getStringExtra("arg1"));
            } catch (Exception e) {

            }

            pushFragmentToBackStack(CheckDetailFragment.class, bundle);

            PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.CHECKUP_INFO,"","","3");
        }
    }

    @Override
    public void initData() {
        reportPv(true);
    }

    @Override
    protected void onDestroy() {
        reportPv(false);
        super.onDestroy();
    }

    /**
     * A visit is reported with a stay time of 0, and the leave event carries getStayTime().
     */
    private void reportPv(boolean isVisit) {
        if(isVisit){
            CheckPageStats.reportVisit(this, isVisit, 0, getPathId());
        }else{
            CheckPageStats.reportVisit(this, isVisit, getStayTime(),getPathId());
        }
    }
}
