/*
 * Shows a fixed layout under the title 我的活动 and loads no data itself, so all content comes from
 * activity_o2o_myactivities.
 */
package com.bridarex.o2o.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;

public class O2OMyActivitiesActicity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o2o_myactivities);
        initview();
    }

    private void initview() {
        mTitleHeaderBar.setTitle("我的活动");
    }

}
