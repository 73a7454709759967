/*
 * Hosts the comment template screen in an activity without a toolbar that callers open for a
 * result. The fragment it holds sets the chosen remark as the result and finishes the activity.
 */
package com.bridarex.contactbooknew.model.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bridarex.parent.base.ui.activity.BaseParentActivity;

public class CBCommentActivity extends BaseParentActivity {

    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CBCommentActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // The fragment is pushed only on a fresh start, never when the activity is created with
        // saved state.
        if (savedInstanceState == null)
            pushFragmentToBackStack(CBCommentFragemnt.class, null);
    }
}
