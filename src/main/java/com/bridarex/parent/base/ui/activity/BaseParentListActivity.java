/*
 * Deprecated list-screen base that adds page tracking, dialog forwarding and the server popup flow
 * on top of BaseListActivity. Unlike BaseParentActivity it builds the helper, stay-time counter
 * and token refresher for every class, treats the daily login task as always applicable, and keys
 * popups by the plain simple class name with no tab remapping. It has no push-jump or stop-state
 * handling. onResume requests popups, and showPopuWindow displays them only while isPause is
 * false, chaining through onPopupNext.
 */
package com.bridarex.parent.base.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.business.advert.core.AdForegroundHelper;
import com.bridarex.activity.state.ActiveStateHelper;
import com.bridarex.base.EveryDayTaskHelper;
import com.bridarex.customserver.track.TrackUtil;
import com.bridarex.model.Task.LoginEveryDaysTask;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.model.coupon.CouponList;
import com.bridarex.parent.base.contract.BaseParentContract;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.base.ui.helper.ParentActivityHelper;
import com.bridarex.parent.home.presenter.TokenRefreshPresenter;
import com.bridarex.parent.popup.PopupCallBack;
import com.bridarex.parent.popup.PopupListener;
import com.bridarex.parent.popup.PopupManager;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.Core;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StayTimeCounter;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.base.BaseListActivity;
import com.quatevex.ui.uibase.widget.ToolBarView;

@Deprecated
public abstract class BaseParentListActivity<A extends BaseRecyclerAdapter, T extends BaseParentPresenter> extends BaseListActivity<A, T> implements BaseParentContract.IView, PopupListener, ActivityInterface
{
    protected IntentBuilder actMSG;
    protected StayTimeCounter stayTimeCount;

    protected Dialog dialog;
    /** pause是否被调用*/
    protected boolean isPause;
    /**
     * Static, so the title and URL stored by setYWTrackTitleAndUrl are shared by all instances and
     * the last onCreate wins.
     */
    private static String mTitle;
    private static String mURL;

    private ParentActivityHelper activityCommonLogic;
    private TokenRefreshPresenter updateTokenPresenter;

    public long getStayTime(){

            return null == stayTimeCount ? 0 : stayTimeCount.getStayTime();
        }
    protected int pathId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Registered before super.onCreate; onDestroy closes the same id with the same
        // needPathCount value.
        pathId = PathManager.getInstance().enterPage(getClass().getSimpleName(),needPathCount());

        super.onCreate(savedInstanceState);
        // Built after super.onCreate here, with the presenter from getPresenter().
        activityCommonLogic = new ParentActivityHelper<>(this,getPresenter());
        activityCommonLogic.release();
        actMSG = IntentBuilder.fromIntent(this);
        // Title is looked up by simple class name; the URL is set to null.
        setYWTrackTitleAndUrl(TrackUtil.getTrackTitle(getClass().getSimpleName()),null);
        // Created unconditionally, so onResume and onPause use the field directly with no lazy
        // getter.
        stayTimeCount = new StayTimeCounter();
        updateTokenPresenter = new TokenRefreshPresenter();
    }

    protected void setYWTrackTitleAndUrl(String title,String url){
        mTitle = title;
        mURL = url;
    }

    @Override
    public boolean enabledImmersion()
    {
        return false;
    }

    @Override
    protected T initPresenter()
    {
        return (T) new BaseParentPresenter<>();
    }

    public boolean needPathCount()
    {
        return true;
    }


    @Override
    public boolean isDestroyed()
    {
        return isViewDestroyed();
    }

    @Override
    public boolean isPause()
    {
        return isPause;
    }

    @Override
    public FragmentActivity getActivity()
    {
        return this;
    }

    @Override
    public ToolBarView.ToolBarBg initCommonToolBarBg()
    {
        return ToolBarView.ToolBarBg.WHITE;
    }

    @Override
    public void onLoginEveryDays(String title, String content, LoginEveryDaysTask task)
    {

        activityCommonLogic.onLoginEveryDays(title,content,task);
    }

    @Override
    public void showInvalidBabyDialog(View.OnClickListener confirm)
    {
        activityCommonLogic.showInvalidBabyDialog(confirm);
    }

    @Override
    public void showCroupDialog(CouponList.Coupon couponList)
    {
        activityCommonLogic.showCroupDialog(couponList);
    }

    @Override
    public void showEmergencyDialog(String notify) {
        activityCommonLogic.showEmergencyDialog(notify);
    }

    @Override
    public boolean showScoreDialog()
    {
       return activityCommonLogic.isDialogShowing();
    }
    @Override
    public boolean haveDialogShowing(){
        return activityCommonLogic.isScoreDialogShowing();
    }

    protected boolean applyLoginEveryTask()
    {
        // Always true here, so the daily login check runs in onResume whether or not a user is
        // logged in, unless a subclass overrides it.
        return true;
    }

    public void showIntegralToast(TaskInfo info){
        activityCommonLogic.showTaskInfo(info);
    }


    @Override
    protected void onStop()
    {
        /** 注销事件通知 过度广告定时器**/
        try
        {
            AdForegroundHelper.getInstance().onPause(this);
            ActiveStateHelper.getInstance().markInactiveOnPause(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        isPause = false;
        stayTimeCount.start();
        Core.getInstance().getStayTimeCount().start();

        try
        {
            /** 调用事件通知 过度广告定时器  **/
            AdForegroundHelper.getInstance().onResume(this);
            if (applyLoginEveryTask())
            {
                EveryDayTaskHelper.getInstance().checkLoginTask(false);
            }

            // Seconds-based expiry: with ttl 1000 and now 1000 the token is refreshed, since the
            // test is >=.
            long ttl = UserManager.getInstance().getUserInfo().getTtl();
            long now = System.currentTimeMillis()/1000;
            if (now >= ttl)
            {
                updateTokenPresenter.refreshToken();    //token过期，重新获取一个
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        // After the try, so popups are requested even if the ad, task or token step throws.
        queryPopupByServer();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        isPause = true;

        stayTimeCount.pause();
        Core.getInstance().getStayTimeCount().pause();
    }



    @Override
    protected void onDestroy()
    {
        // super.onDestroy runs first here, then the popup dialog is dismissed and the PathManager
        // entry closed.
        super.onDestroy();

        if(null != dialog && dialog.isShowing()){
            dialog.dismiss();
            dialog = null;
        }

        PathManager.getInstance().closePage(pathId,needPathCount());
    }


    @Override
    public void initView(View view, @Nullable Bundle saveInstanceState)
    {
        super.initView(view, saveInstanceState);
    }

    /**
     * 服务端弹框查询，获取本地弹框集合...列表都获取完之后在显示
     */
    public void showPopuWindow(){
        // Uses the raw simple class name as the page key.
        showPopuWindow(getClass().getSimpleName());
    }

    public void showPopuWindow(String pageName){
        LogUtil.debug("PopupManager","BaseParentListActivity showPopuWindow() isPause="+isPause);
        // Popups are suppressed while paused.
        if(!isPause){
            PopupManager.getInstance().showPopup(pageName,null,this,this);
        }
    }

    @Override
    public void onPopupShow(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPopupDissmis(boolean isOk) {

    }

    @Override
    public void onPopupNext(String ex,String localpage) {
        // ex becomes the page name for the next popup in the chain.
        showPopuWindow(ex);
    }

    /**
     * 如果需要查询弹框，可以重写此方法，指定界面名查询弹框，否则使用getClass()查询弹框
     */
    protected void queryPopupByServer(){
        PopupManager.getInstance().setPageName(getClass().getSimpleName());
        // When the list arrives, popups are shown for the same simple class name.
        PopupManager.getInstance().requestPopupList(getClass().getSimpleName(), new PopupCallBack() {
            @Override
            public void onGetPopupList(boolean def) {
                showPopuWindow();
            }
        });
    }


    /**
     * 显示设备踢出
     *
     */
    public void showDeviceKickedOut(String deviceName) {
        LogUtil.info("PopupManager","BaseParentListActivity 显示设备踢出  " +getClass().getSimpleName());
        // Queues the kick-out popup with the device name and 450, then shows it for this class's
        // name.
        PopupManager.getInstance().addPagePopup("S0002",deviceName,450);
        showPopuWindow();
    }



}
