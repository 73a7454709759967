/*
 * Fragment lifecycle hooks, plus a replaceable page-count proxy.
 */
package com.calvorix.base;

import android.support.v4.app.Fragment;

public interface FragmentMonitorService {

    public void onResume(Fragment fragment);

    public void onPause(Fragment fragment);

    public void setProxy(IPageEventCountProxy proxy);
}
