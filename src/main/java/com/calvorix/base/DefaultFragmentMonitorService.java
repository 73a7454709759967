/*
 * Reports fragment resume and pause to EventTracker by class name, and on resume sends opted-in
 * CubeFragments to the proxy as page starts.
 */
package com.calvorix.base;

import android.support.v4.app.Fragment;

import com.calvorix.events.EventTracker;

public class DefaultFragmentMonitorService implements FragmentMonitorService {

    private IPageEventCountProxy proxy;

    public DefaultFragmentMonitorService(IPageEventCountProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onResume(Fragment fragment) {
        EventTracker.onPageResume(fragment.getClass().getName());
        // Each fragment passed in must be a CubeFragment or this cast throws ClassCastException,
        // after EventTracker has already been called.
        CubeFragment cubeFragment = (CubeFragment) fragment;
        if (cubeFragment.isNeedCountAutoPage()) {
            if (proxy != null) {
                proxy.onPageStart(cubeFragment.buildClassName());
            }
        }
    }

    @Override
    public void onPause(Fragment fragment) {
        EventTracker.onPagePause(fragment.getClass().getName());
    }

    /**
     * A null proxy turns off page-start reporting on later resumes.
     */
    @Override
    public void setProxy(IPageEventCountProxy proxy) {
        this.proxy = proxy;
    }
}
