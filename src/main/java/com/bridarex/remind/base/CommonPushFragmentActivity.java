/*
 * Opens one of two reminder list fragments by class name. The static start helpers put the
 * fragment's class name and a from-push flag in the intent. initView builds the fragment from
 * those extras and passes the flag on as the int "from" argument, 1 for a push and 0 otherwise.
 * The fragment is added only on a first creation.
 */
package com.bridarex.remind.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bridarex.R;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.remind.inter.sign.ui.SignMsgFragment;
import com.bridarex.remind.ui.RemindMsgFragment;

/**
 * Hosts one reminder list (campus reminders or attendance messages), opened from a push or from
 * the app. The fragment shows its own tool bar.
 */
public class CommonPushFragmentActivity extends BaseParentActivity {

    public static final String KEY_FRAGMENT = "fragment";
    public static final String KEY_FROM_PUSH = "from_push";

    public static void startSignMsg(Context context, boolean fromPush) {
        start(context, SignMsgFragment.class, fromPush);
    }

    public static void startRemind(Context context, boolean fromPush) {
        start(context, RemindMsgFragment.class, fromPush);
    }

    private static void start(Context context, Class<? extends Fragment> fragment, boolean fromPush) {
        Intent intent = new Intent(context, CommonPushFragmentActivity.class);
        intent.putExtra(KEY_FRAGMENT, fragment.getName());
        intent.putExtra(KEY_FROM_PUSH, fromPush);
        // Starting an activity from a context that is not an Activity, such as a service or
        // receiver handling a push, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_push_fragment;
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        // On recreation the fragment manager has already restored the fragment, and adding another
        // would stack two lists.
        if (savedInstanceState != null) {
            return;
        }
        String name = getIntent().getStringExtra(KEY_FRAGMENT);
        // Without a fragment name there is nothing to show, so the activity closes.
        if (name == null) {
            finish();
            return;
        }
        Bundle args = new Bundle();
        // Example: fromPush true gives from = 1, which BaseSimplePageListFragment reads in
        // onCreate.
        args.putInt(BaseSimplePageListFragment.KEY_FROM, getIntent().getBooleanExtra(KEY_FROM_PUSH, false) ? 1 : 0);
        Fragment fragment = Fragment.instantiate(this, name, args);
        // commitAllowingStateLoss avoids the exception thrown after state is saved; in that case
        // this transaction may be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }
}
