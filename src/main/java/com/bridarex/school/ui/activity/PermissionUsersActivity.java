/*
 * Shows PermissionUsersFragment for one PermissionItem. start stores the item in the intent under
 * "arg1", and initView reads it back with getParcelableExtra and passes it to the fragment.
 */
package com.bridarex.school.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.school.bean.PermissionItem;
import com.bridarex.school.ui.fragment.PermissionUsersFragment;

public class PermissionUsersActivity extends BaseParentActivity {

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // With no "arg1" extra, getParcelableExtra returns null and the fragment gets null.
            pushFragmentToBackStack(PermissionUsersFragment.class, getIntent().getParcelableExtra("arg1"));
        }
    }

    /**
     * The key must match the one read in initView.
     */
    public static void start(Context context, PermissionItem item) {
        Intent intent = new Intent(context, PermissionUsersActivity.class);
        intent.putExtra("arg1", item);
        context.startActivity(intent);
    }
}
