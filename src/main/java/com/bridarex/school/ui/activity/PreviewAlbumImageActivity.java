/*
 * Shows album images full screen in PreviewAlbumImageFragment, with the title bar hidden. The
 * images come from actMSG under "previewiamges". A fade-in runs on open and a fade-out on back.
 */
package com.bridarex.school.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.media.parenting.recorderlibrary.KeepAudioPlay;
import com.bridarex.school.ui.fragment.PreviewAlbumImageFragment;

@KeepAudioPlay
public class PreviewAlbumImageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the default entering animation with a fade-in and no exit animation for the
		// previous screen.
		overridePendingTransition(R.anim.fade_in_center, 0);
		mTitleHeaderBar.setVisibility(View.GONE);
		setContentView(R.layout.fragment_general_container);
		if (savedInstanceState == null) {
			pushFragmentToBackStack(PreviewAlbumImageFragment.class, actMSG.getData("previewiamges"));
		}
	}

	@Override
	protected int getFragmentContainerId() {
		// Pushed fragments go into this id, which fragment_general_container must contain.
		return R.id.fragment_container;
	}

	@Override
	protected boolean isFullScreen() {
		return true;
	}

	@Override
	public void onBackPressed() {
		// The fade-out is set after super.onBackPressed so that it overrides the exit animation of
		// that call.
		super.onBackPressed();
		overridePendingTransition(0, R.anim.fade_out_center);
	}
}
