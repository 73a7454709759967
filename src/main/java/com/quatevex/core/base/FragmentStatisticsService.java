/*
 * A fragment monitor that reports page statistics. Only resume and pause do any work: they mark a
 * page's start and end under the fragment's class name.
 */
package com.quatevex.core.base;

import android.support.v4.app.Fragment;

import com.quatevex.core.statistcs.ZTHStatistics;

public class FragmentStatisticsService implements FragmentMonitorService {

	private IPageEventCountProxy proxy;
	
	public FragmentStatisticsService(IPageEventCountProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public void onCreateView(Fragment activity) {
	}

	@Override
	public void onStart(Fragment activity) {
	}

	@Override
	public void onResume(Fragment activity) {
		// Every fragment is reported here, whatever the proxy check below decides.
		ZTHStatistics.onPageStart(activity.getClass().getName());
		// Precondition: each fragment reaching this hook must be a CubeFragment, or the cast
		// throws ClassCastException.
		CubeFragment fragment = (CubeFragment) activity;
		if(fragment.isNeedCountAutoPage() && proxy != null){
			proxy.onPageStart(fragment.buildClassName());
		}
	}

	@Override
	public void onPause(Fragment activity) {
		// Pairs with onPageStart in onResume and uses the same class name.
		ZTHStatistics.onPageEnd(activity.getClass().getName());
	}

	@Override
	public void onStop(Fragment activity) {
	}

	@Override
	public void onRestart(Fragment activity) {
	}

	@Override
	public void onDestroy(Fragment activity) {
	}

}
