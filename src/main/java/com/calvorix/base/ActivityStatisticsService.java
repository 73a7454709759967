/*
 * Implements ActivityMonitorService with work only in resume and pause: resume may report a page
 * start through the proxy, and both forward the activity to ZTHStatistics.
 */
package com.calvorix.base;

import android.support.v4.app.FragmentActivity;

import com.calvorix.statistcs.ZTHStatistics;

public class ActivityStatisticsService implements ActivityMonitorService {
	private IPageEventCountProxy proxy;

	public ActivityStatisticsService(IPageEventCountProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public void onCreate(FragmentActivity activity) {
	}

	@Override
	public void onStart(FragmentActivity activity) {
	}

	@Override
	public void onResume(FragmentActivity activity) {
		// The proxy is told only for MintsBaseActivity instances that opt in through
		// needCountActivityPageEvent and only when a proxy was given; ZTHStatistics.onResume runs
		// for every activity.
		if (activity instanceof MintsBaseActivity){
			if (((MintsBaseActivity) activity).needCountActivityPageEvent()){
				if (proxy != null){
					String currentClassName = ((MintsBaseActivity)activity).buildClassName();
					proxy.onPageStart(currentClassName);
				}
			}
		}
		ZTHStatistics.onResume(activity);
	}

	@Override
	public void onPause(FragmentActivity activity) {
		ZTHStatistics.onPause(activity);
	}

	@Override
	public void onStop(FragmentActivity activity) {
	}

	@Override
	public void onRestart(FragmentActivity activity) {
	}

	@Override
	public void onDestroy(FragmentActivity activity) {
	}
}
