/*
 * Base activity that, from onCreate on, forwards resume and pause to an external monitor agent and
 * to a DefaultActivityMonitorService. That service is built with whatever proxy was set before
 * onCreate.
 */
package com.calvorix.base;

import android.content.Context;
import android.os.Bundle;

import com.calvorix.R;

public abstract class MintsBaseActivity extends XActivity {

    private IPageEventCountProxy proxy;

    private ActivityMonitorService mMonitorService;

    /**
     * Before onCreate the field is null, so each call returns a new default service, not the one
     * the lifecycle uses.
     */
    public ActivityMonitorService getActivityMonitorService() {
        return mMonitorService == null ? new DefaultActivityMonitorService(proxy) : mMonitorService;
    }

    /**
     * Only a proxy set before onCreate reaches the monitor service; later calls change this field
     * alone.
     */
    public void setProxy(IPageEventCountProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mMonitorService = new DefaultActivityMonitorService(proxy);
    }

    /**
     * Appends '#' and the param's string form, so a param of 42 gives the full class name followed
     * by '#42'.
     */
    protected String getClassNameWithParam(Object param) {
        return getClass().getName() + "#" + param;
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.eguan.monitor.EguanMonitorAgent.getInstance().onResume((Context) this);
        mMonitorService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.eguan.monitor.EguanMonitorAgent.getInstance().onPause(this);
        mMonitorService.onPause(this);
    }

    /**
     * False by default, so no page start is reported unless a subclass overrides this.
     */
    protected boolean needCountActivityPageEvent() {
        return false;
    }

    public String buildClassName() {
        return getClass().getName();
    }

    @Override
    protected String getCloseWarning() {
        return getString(R.string.exit_tip);
    }

    @Override
    protected int getFragmentContainerId() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
