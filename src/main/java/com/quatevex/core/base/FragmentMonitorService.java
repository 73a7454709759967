/*
 * Fragment counterpart of the activity monitor, with one hook per lifecycle stage, each receiving
 * the Fragment.
 */
package com.quatevex.core.base;

import android.support.v4.app.Fragment;

/**
 * 系统中加入Fragment生命周期的监控服务，便于后期灵活可扩展的修改Fragment的生命周期切面
 */
public interface FragmentMonitorService {

	
	void onCreateView(Fragment activity);

	void onStart(Fragment activity);

	void onResume(Fragment activity);

	void onPause(Fragment activity);

	void onStop(Fragment activity);

	void onRestart(Fragment activity);

	void onDestroy(Fragment activity);
	
}
