package com.calvorix.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment shown by a CubeFragmentActivity. Page statistics go through its monitor service
 * when the fragment becomes visible or invisible.
 */
public class CubeFragment extends Fragment implements ICubeFragment {

    protected Object mDataIn;
    /** The host activity, set when the fragment is attached. */
    protected CubeFragmentActivity mCubeActivity;
    private IPageEventCountProxy mProxy;
    private FragmentMonitorService mMonitorService;

    @Override
    public void onAttach(android.content.Context context) {
        // Set before super.onAttach, which calls onAttach(Activity), where subclasses read it.
        if (context instanceof CubeFragmentActivity) {
            mCubeActivity = (CubeFragmentActivity) context;
        }
        super.onAttach(context);
    }

    /**
     * The fragment's view; subclasses build it here (none by default).
     */
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public CubeFragmentActivity getContext() {
        return (CubeFragmentActivity) getActivity();
    }

    public IPageEventCountProxy getProxy() {
        return mProxy;
    }

    public void setProxy(IPageEventCountProxy proxy) {
        mProxy = proxy;
        if (mMonitorService != null) {
            mMonitorService.setProxy(proxy);
        }
    }

    public FragmentMonitorService getFragmentMonitorService() {
        if (mMonitorService == null) {
            mMonitorService = new DefaultFragmentMonitorService(mProxy);
        }
        return mMonitorService;
    }

    /**
     * Whether onVisible hands this page's name to the proxy. Off unless a subclass opts in.
     */
    public boolean isNeedCountAutoPage() {
        return false;
    }

    public String buildClassName() {
        return getClass().getName();
    }

    /**
     * The class name with "#" and the param, to tell apart instances of one page.
     */
    public String getClassNameWithParam(Object param) {
        return getClass().getName() + "#" + param;
    }

    /** A shown page (pushed by its activity, or the pager's current one) is visible while resumed. */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && !isHidden()) {
            onInVisible();
        }
    }

    protected void onVisible() {
        getFragmentMonitorService().onResume(this);
    }

    protected void onInVisible() {
        getFragmentMonitorService().onPause(this);
    }

    @Override
    public void onEnter(Object data) {
        mDataIn = data;
    }

    @Override
    public void onLeave() {
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onBackWithData(Object data) {
    }

    @Override
    public boolean processBackPressed() {
        return false;
    }
}
