/*
 * Base fragment with no lazy loading and no color bar. It saves whether it was hidden, and on
 * recreation onCreate reapplies hide or show through a fragment transaction. It has the same
 * loading popup and Glide low-memory handling as its sibling base class, and it resets its page
 * proxy when it becomes visible.
 */
package com.quatevex.subscription.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bumptech.glide.Glide;
import com.calvorix.base.CubeFragment;
import com.calvorix.base.IPageEventCountProxy;
import com.quatevex.common.utils.Toastor;
import com.quatevex.subscription.utils.PopupWindowUtil;

public abstract class BaseFragmentSep extends CubeFragment implements IPageEventCountProxy {
    /**
     * Bundle key shared by onSaveInstanceState, which writes it, and onCreate, which reads it.
     */
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    private static String mTitle;
    private static String mURL;

    private long mEnterTime;
    private long mLeaveTime;

    protected BaseActivity mActivity;
    private com.quatevex.subscription.utils.PopupWindowUtil mPopupWindowUtil = null;
    protected Toastor toastor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setProxy(this);
        // mActivity is set in onAttach, which runs before onCreate, so the Toastor gets the host
        // activity.
        toastor = new Toastor(mActivity);
        /**
         * 判断保存后再重启是否有保存Fragment
         */
        if (savedInstanceState != null) {
            // getBoolean returns false when the key is missing, and then the fragment is shown.
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            // Commits the hide or show so a restored fragment comes back in the same state it was
            // saved in.
            ft.commit();
        }
    }

    /**
     * Empty hook that subclasses may override; nothing in this class calls it.
     */
    protected void initPresenter() {

    }

    @Override
    public void onPageStart(String className) {

    }

    /**
     * 页面统计
     *
     * @param title
     * @param url
     */
    protected void setYWTrackTitleAndUrl(String title, String url) {
        mTitle = title;
        mURL = url;
    }

    @Override
    protected void onVisible() {
        // Puts this fragment back as its own proxy if it has been cleared, before super.onVisible
        // runs.
        if(getProxy() == null){
            setProxy(this);
        }
        super.onVisible();
        mEnterTime = System.currentTimeMillis();

    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        mLeaveTime = System.currentTimeMillis();
    }

    /**
     * Forwards the back press to the object returned by getContext, and skips it when that is
     * null.
     */
    protected void onBackPressed() {
        if (getContext() != null) {
            getContext().onBackPressed();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            if (mActivity != null) {
                Glide.get(mActivity).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Records isHidden so onCreate can restore it after the fragment is recreated.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Uses CubeFragment's mCubeActivity, not the activity argument; it must be a BaseActivity,
        // or the cast throws.
        mActivity = (BaseActivity) mCubeActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    protected void showLoading() {
        showLoading(true);
    }

    /**
     * Creates the popup only once and reuses it for later calls within the view's lifetime.
     */
    protected void showLoading(boolean isCanCancle) {
        if (mPopupWindowUtil == null) {
            mPopupWindowUtil = new PopupWindowUtil();
        }
        mPopupWindowUtil.showDialog(mActivity, isCanCancle);
    }

    protected void hideLoading() {
        if (mPopupWindowUtil != null && mPopupWindowUtil.isShowing()) {
            mPopupWindowUtil.dismissDialog();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismisses and drops the popup so the next view creates a fresh one; any exception from
        // this or from super is printed, not thrown.
        try {
            if (mPopupWindowUtil != null) {
                mPopupWindowUtil.dismissDialog();
                mPopupWindowUtil = null;
            }
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
