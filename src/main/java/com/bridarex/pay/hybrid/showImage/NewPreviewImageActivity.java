/*
 * Hosts a full-screen image preview: it hides the title bar, fades in, and pushes the preview
 * fragment with the object stored under the fragment's PREVIEWIMAGES key.
 */
package com.bridarex.pay.hybrid.showImage;

import android.os.Bundle;
import android.view.View;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;

public class NewPreviewImageActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in_center, 0);
        mTitleHeaderBar.setVisibility(View.GONE);
        setContentView(R.layout.fragment_general_container);
        // The fragment is only pushed on a fresh start, not when the activity is rebuilt from
        // saved state.
        if (savedInstanceState == null) {
            pushFragmentToBackStack(NewPreviewImageFragment.class, actMSG.getObject(NewPreviewImageFragment.PREVIEWIMAGES));
        }
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.fragment_container;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //添加过场动画
        overridePendingTransition(0, R.anim.fade_out_center);
    }
}
