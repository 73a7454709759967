/*
 * Shell screen whose content comes from one fragment pushed on first creation.
 */
package com.bridarex.personal.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.personal.ui.fragment.PersonalProfileFragment;

/**
 * Hosts PersonalProfileFragment, passing actMSG.getData("userInfo") as its argument.
 */
public class PersonalProfileActivity extends ControlConterActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {//避免重新启动时fragment重复创建
			// A restored instance skips this push, so getData("userInfo") is read only on first
			// creation.
			pushFragmentToBackStack(PersonalProfileFragment.class, actMSG.getData("userInfo"));
		}
	}
}
