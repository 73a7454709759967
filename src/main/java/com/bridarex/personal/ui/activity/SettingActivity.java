/*
 * Shell screen that pushes one fragment with no argument when started fresh.
 */
package com.bridarex.personal.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.personal.ui.fragment.SettingFragment;

public class SettingActivity extends ControlConterActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skipped when restoring, so no second copy is pushed.
		if (savedInstanceState == null) {
			pushFragmentToBackStack(SettingFragment.class, null);
		}
	}
}
