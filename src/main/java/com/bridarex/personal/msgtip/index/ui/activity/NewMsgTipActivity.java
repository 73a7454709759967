/*
 * Hosts the notice settings page. start launches this activity from a Context, and initView pushes
 * NewMsgTipFragment onto the back stack with no arguments, so the page logic lives in that
 * fragment.
 */
package com.bridarex.personal.msgtip.index.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.personal.msgtip.index.ui.fragment.NewMsgTipFragment;

public class NewMsgTipActivity extends BaseParentActivity {
    public static void start(Context context){
        Intent intent = new Intent(context, NewMsgTipActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(View view, @Nullable Bundle bundle) {
        pushFragmentToBackStack(NewMsgTipFragment.class,null);
    }
}
