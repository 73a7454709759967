/*
 * Forwards activity resume and pause to EventTracker and, for MintsBaseActivity pages that opt in,
 * reports a page start through the proxy.
 */
package com.calvorix.base;

import android.support.v4.app.FragmentActivity;

import com.calvorix.events.EventTracker;

public class DefaultActivityMonitorService implements ActivityMonitorService {

    private IPageEventCountProxy proxy;

    public DefaultActivityMonitorService(IPageEventCountProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onResume(FragmentActivity activity) {
        // Only a MintsBaseActivity whose needCountActivityPageEvent() returns true, with a
        // non-null proxy, triggers onPageStart; other activities still reach EventTracker below.
        if (activity instanceof MintsBaseActivity) {
            MintsBaseActivity baseActivity = ((MintsBaseActivity) activity);
            if (baseActivity.needCountActivityPageEvent()) {
                if (proxy != null) {
                    String name = baseActivity.buildClassName();
                    proxy.onPageStart(name);
                }
            }

        }
        EventTracker.onActivityResume(activity);
    }

    @Override
    public void onPause(FragmentActivity activity) {
        EventTracker.onActivityPause(activity);
    }
}
