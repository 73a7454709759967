/*
 * Base class for pager-hosted fragments that adds page tracking, dwell timing, a loading dialog
 * and a title-bar text helper. setUserVisibleHint drives onVisible and onInVisible. When a track
 * title is set, the model check passes and the IM account is logged in, onVisible records an entry
 * time and sends the page track, and onInVisible reports the visible duration, both on a pool
 * thread. onAttach must run before onCreate, because onCreate builds the toast helper from the
 * host activity. onCreate also builds the stay counter that onResume starts and onPause pauses.
 */
package com.bridarex.base.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.utility.YWTrackUtil;
import com.alibaba.wxlib.thread.WXThreadPoolMgr;
import com.bumptech.glide.Glide;
import com.bridarex.customserver.track.TrackUtil;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.utils.PageCounter;
import com.bridarex.utils.ProgressDialogHelper;
import com.calvorix.base.BaseView;
import com.calvorix.base.IPageEventCountProxy;
import com.calvorix.base.TitleBaseFragment;
import com.calvorix.task.AsyncRunnable;
import com.calvorix.view.FontTextView;
import com.elraro.zthome.libopenim.IMSdkManager;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.StayTimeCounter;
import com.quatevex.common.utils.ToastHelper;

public abstract class BaseFragment extends TitleBaseFragment implements BaseView, IPageEventCountProxy {

    /**
     * 记录TrackTitle
     */
    private String mTitle;
    /**
     * Each BaseFragment keeps its own title and URL, set by setYWTrackTitleAndUrl.
     */
    private String mURL;
    /**
     * Wall-clock millis of the last tracked show and hide. An enter time of 0 means no tracked
     * show has happened yet.
     */
    private long mEnterTime, mLeaveTime;
    @Override
    protected void onVisible() {
        // Makes sure a page-event proxy exists before the superclass visibility handling runs.
        if(this.getProxy()==null)
            setProxy(this);
        super.onVisible();
        if(!TextUtils.isEmpty(mTitle)&& ModelInfoManager.getInstance().hasModel("jz026000")&& IMSdkManager.getInstance()!=null){
            if(IMSdkManager.getInstance().getAccount().isLoggedIn()){
                // Start of the duration that onInVisible reports. For example, shown at 10,000 ms
                // and hidden at 13,500 ms gives 3,500 ms.
                this.mEnterTime=System.currentTimeMillis();
                // The track upload goes to the pool so the visibility callback does not wait on
                // it.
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
            // A recorded entry time is required, so a hide before any tracked show sends no
            // duration.
            if(IMSdkManager.getInstance().getAccount().isLoggedIn()&&this.mEnterTime!=0){
                this.mLeaveTime=System.currentTimeMillis();
                WXThreadPoolMgr.getInstance().doAsyncRun(new AsyncRunnable() {
                    @Override
                    public void runTask() {
                        YWTrackUtil.reportTrackTime(mLeaveTime-mEnterTime,(IWxCallback) null);
                    }
                });
            }
        }
    }

    /** A page shows or hides in its pager: onVisible/onInVisible follow, as in BaseFragmentSep. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads back the hint that super just stored, so true always leads to onVisible and false
        // to onInVisible, even when the same value repeats.
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInVisible();
        }
    }

    /**
     * host activity
     */
    protected BaseActivity mActivity;
    /**
     * progress dialog
     */
    private ProgressDialogHelper mPopupWindowUtil = null;

    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    /**
     * 停留计时器
     */
    protected StayTimeCounter stayTimeCount;

    /**
     * 获取停留时长
     *
     * @return 停留时长
     */
    public long getStayTime() {
        // Returns 0 before onCreate has built the counter.
        if (stayTimeCount != null) {
            return stayTimeCount.getStayTime();
        }
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The counter exists here because onCreate always runs before onResume. Timing resumes
        // each time the fragment returns to the foreground, and onPause stops it.
        stayTimeCount.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        stayTimeCount.pause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        /**
         * set proxy
         */
        setProxy(this);
        super.onCreate(savedInstanceState);

        // The default track title comes from the class's simple name, with no URL. A subclass may
        // call setYWTrackTitleAndUrl again to override it, and an empty title turns tracking off.
        setYWTrackTitleAndUrl(TrackUtil.getTrackTitle(getClass().getSimpleName()),null);
        // mActivity is already set here, because onAttach runs before onCreate.
        toastor = new ToastHelper(mActivity);
        stayTimeCount = new StayTimeCounter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Uses mCubeActivity rather than the parameter. The cast throws ClassCastException unless
        // the host is a BaseActivity.
        mActivity = (BaseActivity) mCubeActivity;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Replaces both values, and later onVisible and onInVisible calls use the new ones.
     */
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
    /**
     * show loading
     */
    protected void showLoading() {
        showLoading(true);
    }

    /**
     * show loading
     *
     * @param isCancelable cancelable
     */
    protected void showLoading(boolean isCancelable) {
        // The helper is created lazily and reused. onDestroyView drops it, so a recreated view
        // gets a new one.
        if (mPopupWindowUtil == null) {
            mPopupWindowUtil = new ProgressDialogHelper();
        }
        // Skips the dialog when the host is missing or finishing, although the helper has already
        // been created.
        if (null!=mActivity&&!mActivity.isFinishing()){
            mPopupWindowUtil.showDialogCancelable(mActivity, isCancelable);
        }
    }

    /**
     * hide loading
     */
    protected void hideLoading() {
        // Dismisses only a dialog that is showing, so calling this without an earlier showLoading
        // does nothing.
        if (mPopupWindowUtil != null && mPopupWindowUtil.isDialogShowing()) {
            mPopupWindowUtil.dismiss();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        try{
            // Clears Glide's in-memory image cache for the host. Any exception is printed rather
            // than thrown out of the callback.
            if (mActivity!=null){

                /**
                 * low memory, clear the loader
                 */
                Glide.get(mActivity).clearMemory();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        try{
            // The dialog is dismissed along with the view, and the helper is cleared so it does
            // not outlive the view.
            if (mPopupWindowUtil != null) {
                mPopupWindowUtil.dismiss();
                mPopupWindowUtil = null;
            }
            // Handlers are keyed by this fragment's toString(), so registration must have used the
            // same key.
            MessageUtil.unregisterHandler(this.toString());
            super.onDestroyView();

        }catch (Exception e){
            e.printStackTrace();

        }

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Subclasses set up presenters here, once the view exists. The default does nothing.
        initPresenter();
    }

    protected void initPresenter() {

    }

    /**
     * 获取导航条上的右边的TextView
     */
    public TextView getRightTextView( int titleRes) {
        // Resolves the string resource and passes it to the String overload.
        return getRightTextView(getResources().getString(titleRes));
    }

    public TextView getRightTextView(String title) {
        // Builds a new view on every call: black, centered 15 sp text with 10 dp of right padding,
        // converted to pixels for the current display.
        TextView tmpTv = new FontTextView(getActivity());
        tmpTv.setTextColor(Color.BLACK);
        tmpTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tmpTv.setText(title);
        tmpTv.setGravity(Gravity.CENTER);
        int paddingRight = DisplayUtils.dpToPx(getActivity(), 10f);
        tmpTv.setPadding(0, 0, paddingRight, 0);
        return tmpTv;
    }
}
