/*
 * Opens a screen that hosts PermissionManagerFragment. start launches it from any Context without
 * extras, and initView adds the fragment with no argument.
 */
package com.bridarex.school.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.school.ui.fragment.PermissionManagerFragment;

public class PermissionManagerActivity extends BaseParentActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, PermissionManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        // Skipped on recreation so the fragment is not pushed a second time.
        if (savedInstanceState == null) {
            pushFragmentToBackStack(PermissionManagerFragment.class, null);
        }
    }
}
