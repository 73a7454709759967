/*
 * Hosts the drafts screen. initView pushes DraftsFragment onto the back stack, and the static
 * start method launches the activity from a given Context.
 */
package com.bridarex.parent.personal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridarex.parent.personal.ui.fragment.DraftsFragment;
import com.quatevex.bridarex.compiler.annotation.TrackName;
import com.quatevex.ui.uibase.base.BaseActivity;
import com.quatevex.ui.uibase.presenter.BasePresenter2;
import com.quatevex.ui.uibase.presenter.DefaultPresenter;

@TrackName(name = "草稿箱")
public class DraftsActivity extends BaseActivity{
    /**
     * Static, non-final value that is exposed only through getKEY_1.
     */
    private static String KEY_1 = "YOUR_KEY_1";
    @Override
    protected BasePresenter2 initPresenter() {
        return new DefaultPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The fragment is pushed only on first creation. After recreation, Android restores the
        // fragment from saved state, so pushing it again would stack a duplicate.
        if(savedInstanceState==null){
            pushFragmentToBackStack(DraftsFragment.class,null);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context,DraftsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean enabledImmersion() {
        return true;
    }



    public static String getKEY_1() {
        return KEY_1;
    }
}
