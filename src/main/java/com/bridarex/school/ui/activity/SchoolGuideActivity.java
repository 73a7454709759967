/*
 * Shows the schoolguideactivity layout as a full-screen page, with no logic beyond inflating it.
 */
package com.bridarex.school.ui.activity;

import android.os.Bundle;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;

public class SchoolGuideActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schoolguideactivity);
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }
}
