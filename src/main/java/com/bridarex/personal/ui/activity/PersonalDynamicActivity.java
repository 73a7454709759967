/*
 * Screen shell that pushes one fragment on first creation only.
 */
package com.bridarex.personal.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.personal.ui.fragment.PersonalDynamicTabFragment;

public class PersonalDynamicActivity extends ControlConterActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {//避免重新启动时fragment重复创建
			// The whole inherited actMSG is forwarded rather than a single entry.
			pushFragmentToBackStack(PersonalDynamicTabFragment.class, actMSG);
		}
	}

}
