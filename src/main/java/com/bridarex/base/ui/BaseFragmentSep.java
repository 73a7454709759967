/*
 * Base class for fragments that can also host pager pages, adding page tracking, a loading dialog,
 * view binding and restoration of the hidden state. setUserVisibleHint drives onVisible and
 * onInVisible, which record entry and report visible duration on a pool thread when a title is
 * set, the model check passes and the IM account is logged in. A host that answers true to
 * isNeedHandleChildFragmentVisbility passes visibility on through setCurrentChildFragment, so the
 * named child becomes visible and the previous one hidden. Views are bound in onViewCreated and
 * unbound in onDestroyView.
 */
package com.bridarex.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.utility.YWTrackUtil;
import com.alibaba.wxlib.thread.WXThreadPoolMgr;
import com.bumptech.glide.Glide;
import com.bridarex.customserver.track.TrackUtil;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.utils.PageCounter;
import com.bridarex.utils.ProgressDialogHelper;
import com.calvorix.base.CubeFragment;
import com.calvorix.base.IPageEventCountProxy;
import com.calvorix.task.AsyncRunnable;
import com.elraro.zthome.libopenim.IMSdkManager;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.ToastHelper;

public abstract class BaseFragmentSep extends CubeFragment implements  IPageEventCountProxy {

    /**
     * 记录TrackTitle
     */
    private String mTitle;
    /**
     * Per instance: each fragment keeps the title and URL it set.
     */
    private String mURL;
    /**
     * Enter and leave times in wall-clock millis. An enter time of 0 means no tracked show has
     * happened yet.
     */
    private long mEnterTime, mLeaveTime;

    /** The child page a tab host shows now (setCurrentChildFragment). */
    private CubeFragment mCurrentChildFragment;

    /**
     * A tab host whose pager pages follow its own visibility answers true.
     */
    protected boolean isNeedHandleChildFragmentVisbility() {
        // The default is false, so setCurrentChildFragment only records the child and changes no
        // hints.
        return false;
    }

    /**
     * Marks the pager page now on show: it becomes the visible child and the one before stops
     * being so, as a pager's primary item does.
     */
    protected void setCurrentChildFragment(CubeFragment fragment) {
        // Returns early for the same page, so it is not hidden and shown again.
        if (mCurrentChildFragment == fragment) {
            return;
        }
        // For example, switching from page A to page B gives A a false hint and then B a true one.
        // Passing null only hides A.
        if (isNeedHandleChildFragmentVisbility()) {
            if (mCurrentChildFragment != null) {
                mCurrentChildFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setUserVisibleHint(true);
            }
        }
        // The child is recorded even when hints are not passed on, so a later switch knows which
        // page came before.
        mCurrentChildFragment = fragment;
    }

    /** A page shows or hides in its pager: onVisible/onInVisible follow, as in BaseFragmentNew. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads back the hint that super just stored, so true leads to onVisible and false to
        // onInVisible on every call.
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInVisible();
        }
    }

    @Override
    protected void onVisible() {
        // Makes sure a page-event proxy exists before the superclass visibility handling runs.
        if(this.getProxy()==null)
            setProxy(this);
        super.onVisible();
        if(!TextUtils.isEmpty(mTitle)&& ModelInfoManager.getInstance().hasModel("jz026000")&& IMSdkManager.getInstance()!=null) {
            if(IMSdkManager.getInstance().getAccount().isLoggedIn()){
                // Start of the reported duration. For example, shown at 10,000 ms and hidden at
                // 13,500 ms reports 3,500 ms.
                this.mEnterTime=System.currentTimeMillis();

                WXThreadPoolMgr.getInstance().doAsyncRun(new AsyncRunnable() {
                    @Override
                    public void runTask() {
                        YWTrackUtil.addTrack(mTitle,mURL,(IWxCallback) null);
                    }
                });
            }
        }
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        if(!TextUtils.isEmpty(mTitle)&& ModelInfoManager.getInstance().hasModel("jz026000")&& IMSdkManager.getInstance()!=null){

            // No duration is sent without a recorded entry time. The duration is leave minus
            // enter.
            if(IMSdkManager.getInstance().getAccount().isLoggedIn()&&this.mEnterTime!=0){
                this.mLeaveTime=System.currentTimeMillis();
                WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
                    @Override
                    public void run() {
                        YWTrackUtil.reportTrackTime(mLeaveTime-mEnterTime,(IWxCallback) null);
                    }
                });
            }
        }
    }

    protected void onBackPressed(){
        // Forwards back navigation to the host from getContext(), and does nothing when that is
        // null.
        if(null!=getContext())
            getContext().onBackPressed();
    }


    /**
     * host activity
     */
    protected BaseActivity mActivity;
    /**
     * progress dialog
     */
    private ProgressDialogHelper mPopupWindowUtil = null;
    /**
     * toast
     */
    protected ToastHelper toastor;
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * set proxy
         */
        setProxy(this);

        // mActivity is set in onAttach, which runs before onCreate.
        toastor = new ToastHelper(mActivity);

        // The default track title comes from the class's simple name, and an empty title turns
        // tracking off.
        setYWTrackTitleAndUrl(TrackUtil.getTrackTitle(getClass().getSimpleName()),null);

        /**
         * recover the hidden state
         */

        if (savedInstanceState != null) {
            // Reapplies the flag saved by onSaveInstanceState, so a re-created fragment comes back
            // hidden or shown as it was. A saved true gives ft.hide(this), while a missing key
            // reads as false and shows it.
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            // The FragmentManager applies this commit asynchronously, not immediately.
            ft.commit();
        }
    }

    protected void setYWTrackTitleAndUrl(String title,String trackUrl){
        this.mTitle=title;
        this.mURL=trackUrl;
    }

    /**
     * 页面进入
     *
     * @param page 页面
     */
    @Override
    public void onPageStart(String page) {
        PageCounter.startPage(page);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Binds annotated views for subclasses, and onDestroyView unbinds them.
        ButterKnife.bind(this,view);
    }


    /**
     * A hook for subclasses whose default does nothing. Unlike BaseFragment, this class does not
     * call it from onViewCreated.
     */
    protected void initPresenter() {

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

        try{
            if (mActivity!=null){

                // Clears Glide's in-memory image cache for the host. Exceptions are printed, not
                // thrown out of the callback.
                Glide.get(mActivity).clearMemory();
            }

        }catch (Exception e){
            e.printStackTrace();

        }
    }

    /**
     * @param outState bundle
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores only the hidden flag, which onCreate reads back when the fragment is re-created.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless mCubeActivity is a BaseActivity.
        mActivity = (BaseActivity) mCubeActivity;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * show loading
     */
    protected void showLoading() {
        // The default loading dialog can be cancelled by the user.
        showLoading(true);
    }

    /**
     * show loading
     *
     * @param isCancelable cancelable
     */
    protected void showLoading(boolean isCancelable) {
        // The helper is created lazily and reused until onDestroyView clears it.
        if (mPopupWindowUtil == null) {
            mPopupWindowUtil = new ProgressDialogHelper();
        }

        mPopupWindowUtil.showDialogCancelable(mActivity, isCancelable);
    }

    /**
     * hide loading
     */
    protected void hideLoading() {
        // Dismisses only a dialog that is showing, so extra calls do nothing.
        if (mPopupWindowUtil != null && mPopupWindowUtil.isDialogShowing()) {
            mPopupWindowUtil.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        try {
            if (mPopupWindowUtil != null) {
                // The dialog goes with the view, and clearing the helper makes a later showLoading
                // build a fresh one.
                mPopupWindowUtil.dismiss();
                mPopupWindowUtil = null;
            }
            // Handlers are keyed by this fragment's toString(), so registration must have used the
            // same key.
            MessageUtil.unregisterHandler(this.toString());
            // Releases the view references bound in onViewCreated. An exception in any step here
            // is printed and swallowed.
            ButterKnife.unbind(this);
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }
}
