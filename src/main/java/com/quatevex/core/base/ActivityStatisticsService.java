/*
 * An activity monitor that reports page statistics. Only resume and pause do any work, and every
 * other hook is empty.
 */
package com.quatevex.core.base;

import android.support.v4.app.FragmentActivity;

import com.quatevex.core.statistcs.ZTHStatistics;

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
		// The proxy sees a page start only for a MintsBaseActivity that opts in, and only when a
		// proxy was supplied. ZTHStatistics.onResume runs for every activity.
		if(activity instanceof MintsBaseActivity){
			if(((MintsBaseActivity)activity).needCountActivityPageEvent() && proxy != null){
				String currentClassName = ((MintsBaseActivity)activity).buildClassName();
				proxy.onPageStart(currentClassName);
			}
		}
		ZTHStatistics.onResume(activity);
	}

	@Override
	public void onPause(FragmentActivity activity) {
		// Pairs with the ZTHStatistics.onResume call made in onResume.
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
