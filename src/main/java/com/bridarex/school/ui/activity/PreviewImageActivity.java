/*
 * Shows images full screen in PreviewImageFragment, with the title bar hidden and the image data
 * taken from actMSG under "previewiamges". A fade-in runs on open and a fade-out on back.
 */
package com.bridarex.school.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.school.ui.fragment.PreviewImageFragment;

public class PreviewImageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.fade_in_center, 0);
		mTitleHeaderBar.setVisibility(View.GONE);
		// This layout must supply fragment_container, the id that getFragmentContainerId returns.
		setContentView(R.layout.fragment_general_container);
		if (savedInstanceState == null) {
			// This preview goes on the back stack. It is skipped on
			// recreation because saved fragments are restored.
			pushFragmentToBackStack(PreviewImageFragment.class, actMSG.getData("previewiamges"));
		}
	}

	@Override
	protected int getFragmentContainerId() {
		return R.id.fragment_container;
	}

	@Override
	protected boolean isFullScreen() {
		// Reports full-screen mode to the base activity.
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed so the fade-out replaces that call's exit animation.
		overridePendingTransition(0, R.anim.fade_out_center);
	}

}
