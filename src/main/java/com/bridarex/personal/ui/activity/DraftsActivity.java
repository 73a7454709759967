/*
 * Deprecated shell screen that pushes a single fragment on first creation and hands it the whole
 * inherited actMSG.
 */
package com.bridarex.personal.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.personal.ui.fragment.DraftsFragment;
import com.quatevex.bridarex.compiler.annotation.TrackName;

@Deprecated
@TrackName(name = "草稿箱")
public class DraftsActivity extends ControlConterActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {//避免重新启动时fragment重复创建
			// Passes the entire actMSG rather than one entry of it.
			pushFragmentToBackStack(DraftsFragment.class, actMSG);
		}
	}
}
