/*
 * Hosts ParentingQaFragment under a visible header, titled with actMSG's title or a fixed default
 * when that is empty. The fragment is pushed only when there is no saved state, so recreation does
 * not push it again.
 */
package com.bridarex.parenting.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.parenting.ui.fragment.ParentingQaFragment;

public class ParentingQaActivity extends ControlConterActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleHeaderBar.setVisibility(View.VISIBLE);
        String title = actMSG.getString("title");
        setHeaderTitle(TextUtils.isEmpty(title) ? "问答" : title);
        if (savedInstanceState == null) {
            pushFragmentToBackStack(ParentingQaFragment.class, null);
        }
    }
}
