/*
 * Reports fragment pages to ZTHStatistics under the fragment's class name, starting a page on
 * resume and ending it on pause, and on resume may also notify an optional proxy.
 */
package com.calvorix.base;

import android.support.v4.app.Fragment;

import com.calvorix.statistcs.ZTHStatistics;

public class FragmentStatisticsService implements FragmentMonitorService {
	private IPageEventCountProxy proxy;

	public FragmentStatisticsService(IPageEventCountProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public void onCreateView(Fragment fragment) {
	}

	@Override
	public void onStart(Fragment fragment) {
	}

	@Override
	public void onResume(Fragment fragment) {
		ZTHStatistics.onPageStart(fragment.getClass().getName());
		// The cast requires every monitored fragment to be a CubeFragment; any other type throws
		// ClassCastException after the ZTHStatistics call.
		CubeFragment baseFragment = (CubeFragment)fragment;
		if (baseFragment.isNeedCountAutoPage()){
			if (proxy != null){
				proxy.onPageStart(baseFragment.buildClassName());
			}
		}
	}


	@Override
	public void onPause(Fragment fragment) {
		ZTHStatistics.onPageEnd(fragment.getClass().getName());
	}

	@Override
	public void onStop(Fragment fragment) {
	}

	@Override
	public void onRestart(Fragment fragment) {
	}

	@Override
	public void onDestroy(Fragment fragment) {
	}

	@Override
	public void setProxy(IPageEventCountProxy proxy) {
		this.proxy = proxy;
	}



}
