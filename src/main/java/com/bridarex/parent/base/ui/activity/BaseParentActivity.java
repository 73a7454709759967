/*
 * Base for parent-side activities that ties each screen into shared page tracking, dialog handling
 * and server popups. onCreate registers the page with PathManager and, except for
 * LauncherActivity, builds the helper that shows dialogs, the token refresher and the push-jump
 * handler; the IView dialog methods forward to that helper. onResume and onPause drive the
 * stay-time counters and the pause flag. On non-launcher screens onResume also checks the daily
 * login task, refreshes an expired token and asks PopupManager for this page's popups. Popups
 * appear only while isPause is false, and each popup's next-page callback chains into another
 * showPopuWindow call.
 */
package com.bridarex.parent.base.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.business.advert.core.AdForegroundHelper;
import com.bridarex.Push.IPushJump;
import com.bridarex.Push.PushJumpHandler;
import com.bridarex.Push.PushTools;
import com.bridarex.activity.state.ActiveStateHelper;
import com.bridarex.base.EveryDayTaskHelper;
import com.bridarex.base.params.AppParams;
import com.bridarex.login.ui.activity.LauncherActivity;
import com.bridarex.model.Task.LoginEveryDaysTask;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.model.coupon.CouponList;
import com.bridarex.parent.base.contract.BaseParentContract;
import com.bridarex.R;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.base.ui.helper.ParentActivityHelper;
import com.bridarex.parent.common.manager.message.BubbleManager;
import com.bridarex.parent.constants.ClassNameConstants;
import com.bridarex.parent.find.bean.FindShortcutBean;
import com.bridarex.parent.find.tags.FindUtils;
import com.bridarex.parent.home.bean.ShareInvitatePopupBean;
import com.bridarex.parent.home.presenter.TokenRefreshPresenter;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.popup.PopupCallBack;
import com.bridarex.parent.popup.PopupListener;
import com.bridarex.parent.popup.PopupManager;
import com.bridarex.parent.schoolyard.bean.SchoolGuideBean;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.calvorix.events.EventTracker;
import com.quatevex.common.Core;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StayTimeCounter;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.base.BaseActivity;
import com.quatevex.ui.uibase.widget.ToolBarView;

/**
 * T is the presenter type; initPresenter returns a plain BaseParentPresenter cast to T, so a
 * subclass that narrows T overrides initPresenter.
 */
public abstract class BaseParentActivity<T extends BaseParentPresenter> extends BaseActivity<T> implements IPushJump, BaseParentContract.IView, PopupListener, ActivityInterface
{
    private static final String TAG = "BaseParentActivity";
    /**
     * Built from this activity's intent at the start of onCreate, before super.onCreate runs.
     */
    protected IntentBuilder actMSG;
    protected StayTimeCounter stayTimeCount;
    /**
     * Latest popup dialog reported through onPopupShow; onDestroy dismisses it if it is still
     * showing.
     */
    protected Dialog dialog;
    /** pause是否被调用*/
    private boolean isPause;
    /** stop是否被调用*/
    private boolean isStop;
    /**
     * Created only when the simple class name differs from LauncherActivity's, so it stays null on
     * the launcher screen.
     */
    private ParentActivityHelper activityCommonLogic;
    private TokenRefreshPresenter updateTokenPresenter;
    /**
     * Shared by showHomeBubleGuide and showHomeGuide so each instance queues at most one home
     * guide popup between them.
     */
    protected boolean hasShowHomeGuide = false;
    protected PushJumpHandler pushChildJump;

    public long getStayTime(){

        // Returns 0 until getStayTimeCount has created the counter; onResume and onPause both
        // create it on first use.
        return null == stayTimeCount ? 0 : stayTimeCount.getStayTime();
    }

    /**
     * Lazily creates the counter; synchronized so two threads cannot each create their own.
     */
    protected synchronized StayTimeCounter getStayTimeCount(){
        if(null == stayTimeCount){
            stayTimeCount = new StayTimeCounter();
        }
        return stayTimeCount;
    }
    /**
     * Id returned by PathManager.enterPage in onCreate and handed back to closePage in onDestroy.
     */
    protected int pathId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Runs before super.onCreate; the simple class name is the page key, and the same
        // needPathCount value goes to enterPage and closePage so the two calls match.
        pathId = PathManager.getInstance().enterPage(getClass().getSimpleName(),needPathCount());
        actMSG = IntentBuilder.fromIntent(this);
        super.onCreate(savedInstanceState);

        // Compares simple names only, so any class whose simple name is LauncherActivity skips the
        // helper, token refresher and push handler setup.
        if(!getClass().getSimpleName().equals(LauncherActivity.class.getSimpleName())){
            activityCommonLogic = new ParentActivityHelper<>(this,getPresenter());
            activityCommonLogic.release();
            updateTokenPresenter = new TokenRefreshPresenter();
            pushChildJump = new PushJumpHandler(this);
        }

    }

    @Override
    public boolean enabledImmersion()
    {
        return false;
    }

    @Override
    protected T initPresenter()
    {
        // Unchecked cast; it holds only while T is BaseParentPresenter itself.
        return (T) new BaseParentPresenter<>();
    }

    /**
     * A subclass returns false to keep this page out of PathManager's count.
     */
    public boolean needPathCount()
    {
        return true;
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.fragment_general_container;
    }

    @Override
    protected int getFragmentContainerId()
    {
        return R.id.fragment_container;
    }

    @Override
    public boolean isDestroyed()
    {
        // Reports the base class's view-destroyed state rather than the platform Activity flag.
        return isViewDestroyed();
    }
    @Override
    public boolean isPause()
    {
        return isPause;
    }

    /**
     * True from onStart until onStop; also true before the first onStart because isStop starts
     * false.
     */
    public boolean isActive()
    {
        LogUtil.debug(TAG,"isActive :"+!isStop);
        return !isStop;
    }

    public boolean isStop() {
        return isStop;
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
        // Returns false when the helper was never created, as on the launcher screen.
        return null==activityCommonLogic?false:activityCommonLogic.isScoreDialogShowing();

    }

    /**
     * Gates the daily login check in onResume and the flag passed by loginEveryTask; true only for
     * a logged-in user unless a subclass overrides it.
     */
    protected boolean applyLoginEveryTask()
    {
        return UserManager.getInstance().isLoggedIn();
    }

    public void showIntegralToast(TaskInfo info){
        activityCommonLogic.showTaskInfo(info);
    }

    public void showDlgGuideShareNew(ShareInvitatePopupBean shareInvitatePopupBean,String astroSign){
        activityCommonLogic.showShareInvitate(shareInvitatePopupBean,astroSign);
    }

    public void showDlgInvalidHandle(View.OnClickListener invalidHandleListener){
        activityCommonLogic.showInvalidBabyDialog(invalidHandleListener);
    }

    @Override
    protected void onStop()
    {
        /** 注销事件通知 过度广告定时器**/
        try
        {
            // Wrapped so a failure in the ad or active-state notices still lets isStop be set and
            // super.onStop run.
            AdForegroundHelper.getInstance().onPause(this);
            ActiveStateHelper.getInstance().markInactiveOnPause(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        isStop = true;
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStop = false;
    }

    /**
     * Does nothing when the helper is null; otherwise passes the click flag together with whether
     * the daily login task applies.
     */
    public void loginEveryTask(boolean isClick) {
        if (activityCommonLogic!=null) {
            activityCommonLogic.updateAudioState(isClick,applyLoginEveryTask());
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        com.eguan.monitor.EguanMonitorAgent.getInstance().onResume((Context) this);
        EventTracker.trackResume(this);
        isPause = false;
        try
        {
            // Starts this page's counter and, if Core exists, the app-wide counter; Throwable is
            // caught so a counter failure does not stop the rest of onResume.
            getStayTimeCount().start();
            if (null != Core.getInstance())
                Core.getInstance().getStayTimeCount().start();
        }catch (Throwable e){
            e.printStackTrace();
        }

        // The launcher screen skips ads, the login task, token refresh, popup queries and bubbles.
        if(!getClass().getSimpleName().equals(LauncherActivity.class.getSimpleName())){
            LogUtil.info("BaseParent","onResume  "+getClass().getSimpleName());
            try
            {
                LogUtil.info("BaseParentA","onResume 1");
                /** 调用事件通知 过度广告定时器  **/
                AdForegroundHelper.getInstance().onResume(this);
                LogUtil.info("BaseParentA","onResume 2");
                if (applyLoginEveryTask()){
                    EveryDayTaskHelper.getInstance().checkLoginTask(false);
                }

                // Both values are in seconds: with ttl 1000 and now 1005, now >= ttl so
                // refreshToken runs; a ttl of 0 triggers a refresh on every resume.
                long ttl = UserManager.getInstance().getUserInfo().getTtl();
                long now = System.currentTimeMillis()/1000;
                if (now >= ttl)
                {
                    updateTokenPresenter.refreshToken();    //token过期，重新获取一个
                }
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }

            // Outside the try, so popups are still queried when the ad, task or token steps throw.
            queryPopupByServer();
            BubbleManager.getInstance().onPageResume(getClass().getSimpleName());
        }

    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Set after super.onPause; while true, showPopuWindow shows nothing, so a popup list that
        // arrives after pausing is not displayed.
        isPause = true;
        com.eguan.monitor.EguanMonitorAgent.getInstance().onPause(this);
        EventTracker.trackPause(this);
        getStayTimeCount().pause();
        if(null != Core.getInstance())
            Core.getInstance().getStayTimeCount().pause();
        LogUtil.error("BaseParent","onPause  "+getClass().getSimpleName());

    }

    @Override
    protected void onDestroy()
    {
        // Closes the PathManager entry, unregisters messages keyed by toString(), dismisses any
        // popup dialog before super.onDestroy, and clears PopupManager's listener last.
        PathManager.getInstance().closePage(pathId,needPathCount());
        MessageUtil.unregister(toString());
        if(null != dialog && dialog.isShowing()){
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
        PopupManager.getInstance().clearListener();
    }


    /**
     * 如果需要查询弹框，可以重写此方法，指定界面名查询弹框，否则使用getClass()查询弹框
     */
    protected void queryPopupByServer(){
        // Resolves the page key first, so MainActivity queries by its current tab rather than its
        // own name.
        String className = getPopupPageClassName(getClass().getSimpleName());
        PopupManager.getInstance().setPageName(className);
        LogUtil.error("PopupManager",TAG + " queryPopupByServer() className="+className);
        // The callback calls showPopuWindow(), which resolves the page name again when the list
        // arrives, so a tab switch in between changes the page used.
        PopupManager.getInstance().requestPopupList(className, new PopupCallBack() {
            @Override
            public void onGetPopupList(boolean def) {
                showPopuWindow();
            }
        });
    }

    /**
     * Only MainActivity is remapped, to the tab stored under main_current_tab passed through
     * getFindFragmentCurPage; with nothing stored the result is an empty string.
     */
    protected String getPopupPageClassName(String className){
        if(MainActivity.class.getSimpleName().equals(className)){
            String fragmentName = AppParams.getInstance().getParamsCache().getString("main_current_tab","");
            className = getFindFragmentCurPage(fragmentName);
        }
        return className;
    }

    /**
     * For the find tab, returns the stored find sub-tab or, when none is stored, FindUtils'
     * landing page; any other name, empty included, comes back unchanged.
     */
    public String getFindFragmentCurPage(String findFragment){
        if (!TextUtils.isEmpty(findFragment)){
            if (findFragment.equals(ClassNameConstants.Fragment.TAB_FIND_FRAGMENT)){
                findFragment = AppParams.getInstance().getParamsCache().getString("find_current_tab" ,"");
                if (TextUtils.isEmpty(findFragment)){
                    findFragment = FindUtils.getLandPageFragment();
                }
            }
        }
        return findFragment;
    }

    /**
     * 服务端弹框查询，获取本地弹框集合...列表都获取完之后在显示
     */
    public void showPopuWindow(){
        String className = getPopupPageClassName(getClass().getSimpleName());
        showPopuWindow(className);
    }

    public void showPopuWindow(String pageName)
    {
        LogUtil.debug("PopupManager",TAG + " showPopuWindow() isPause="+isPause+" pageName="+pageName);
        if (!isPause)
        {
            String name=pageName;

            // The find tab is narrowed to its sub-tab here too, but defaults to FIND_FEED rather
            // than the landing page used by getFindFragmentCurPage.
            if (ClassNameConstants.Fragment.TAB_FIND_FRAGMENT.equals(pageName)){

                name = AppParams.getInstance().getParamsCache().getString("find_current_tab",ClassNameConstants.Fragment.FIND_FEED);
            }
            Log.i("fhk","pageName123="+name);
            // This activity is passed as both context and PopupListener, so onPopupShow and
            // onPopupNext come back here.
            PopupManager.getInstance().showPopup(name,null,this,this);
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
        // ex is used as the page name for the next showPopuWindow call, so popups are shown one
        // after another.
        showPopuWindow(ex);
    }

    /**
     * 显示设备踢出
     *
     */
    public void showDeviceKickedOut(String deviceName) {
        LogUtil.info("PopupManager",TAG + " 显示设备踢出  " +getPopupPageClassName(getClass().getSimpleName()));
        // Queues a page popup with the device name and 450, then shows popups for the current
        // page.
        PopupManager.getInstance().addPagePopup("S0002",deviceName,450);
        showPopuWindow();
    }

    /**
     * 家庭组踢出
     *
     */
    public void showFamilyKickedOut(String deviceName) {
        LogUtil.info("PopupManager",TAG + " 家庭组踢出  " +getPopupPageClassName(getClass().getSimpleName()));
        // Same flow as the device kick-out, with code S0003 and 400.
        PopupManager.getInstance().addPagePopup("S0003",deviceName,400);
        showPopuWindow();
    }

    public void showHomeBubleGuide() {
        LogUtil.error("gjl", "默认引导 - 展示新手引导气泡");
        if (!hasShowHomeGuide) {
            hasShowHomeGuide = true;
            PopupManager.getInstance().addServerPopupList(ClassNameConstants.Fragment.TAB_HOME_FRAGMENT, "S0012",null,350);
            showPopuWindow();
        }
    }

    public void showHomeGuide() {
        LogUtil.error("gjl", "默认引导 - 第一次安装 - 家园的蒙版 是否可以展示 ？？？？");
        if (!hasShowHomeGuide) {
            LogUtil.error("gjl", "默认引导 - 第一次安装 - 家园的蒙版  需要展示！！！！");
            hasShowHomeGuide = true;
            // The flag defaults to true when absent, so S0005 is queued for that case and S0010
            // once it is stored as false.
            boolean isNewInstall = AppParams.getInstance().getParamsCache().getValue("IS_NEW_INSTALL", boolean.class, true);
            if (isNewInstall) {
                PopupManager.getInstance().addServerPopupList(ClassNameConstants.Fragment.TAB_HOME_FRAGMENT, "S0005",null,350);
                showPopuWindow();
            } else {
                PopupManager.getInstance().addServerPopupList(ClassNameConstants.Fragment.TAB_HOME_FRAGMENT, "S0010",null,350);
                showPopuWindow();
            }
        }
    }

    public void showSchoolThirdGuide(SchoolGuideBean schoolGuideBean) {
        // The popup code depends on whether ModelInfoManager reports the jz009000 model; both
        // branches attach the bean and show at once.
        if(ModelInfoManager.getInstance().hasModel("jz009000")){
            PopupManager.getInstance().addServerPopupList(ClassNameConstants.Fragment.TAB_SCHOOL_FRAGMENT, "S00013" ,schoolGuideBean   , 350);
            showPopuWindow();
        }else{
            PopupManager.getInstance().addServerPopupList(ClassNameConstants.Fragment.TAB_SCHOOL_FRAGMENT, "S0007" ,schoolGuideBean  , 350);
            showPopuWindow();
        }
    }

    public void showFindGuide(FindShortcutBean findShortcutBean) {
        // The guide_find flag defaults to false, so nothing is queued unless it was stored as
        // true; the popup targets the find landing page fragment.
        boolean isNewInstall = AppParams.getInstance().getParamsCache().getValue("guide_find", boolean.class, false);
        if (isNewInstall) {
            String classname=FindUtils.getLandPageFragment();
            PopupManager.getInstance().addServerPopupList(classname,"S0008" ,findShortcutBean,350);
            showPopuWindow();
        }
    }

    /**
     * 发现界面
     */
    public void checkIsFindDefaultPage(String defaultFragment,FindShortcutBean findShortcutBean)
    {

        // Returns early on a blank name or null bean; otherwise it only logs.
        if (StringUtils2.isBlank(defaultFragment)||findShortcutBean==null)
        {
            return;
        }
        LogUtil.error("gjl", "有页面已经下载完毕 - "+defaultFragment+",需要展示落地页蒙版么");
    }

    public int getPathId() {
        return pathId;
    }

    public void setPathId(int pathId) {
        this.pathId = pathId;
    }

    public View addFloatView(int layoutId){
        // Uses the window's content FrameLayout and returns null if it is missing; inflating with
        // attachToRoot false takes layout params from the parent before addView attaches the view.
        FrameLayout parentView = (FrameLayout) findViewById(android.R.id.content);
        if(null == parentView){
            return null;
        }
        LogUtil.info(TAG,"showFloatView() "+parentView.getClass().getSimpleName());
        View addView = LayoutInflater.from(this).inflate(layoutId,parentView,false);
        parentView.addView(addView);
        return addView;
    }

    @Override
    public boolean isCheckCurBaby()
    {
        // Relies on pushChildJump, which is created only on non-launcher screens.
        return pushChildJump.checkCurrentBaby();
    }

    @Override
    public void doPushJumpChild() {
        try
        {
            boolean isCurrBaby = isCheckCurBaby();
            String data = PushTools.getData();
            String msgCode = PushTools.getMsgCode();
            // Acts only when a pending push message code exists; for the current baby it jumps and
            // clears the push data, otherwise handleSpecialPush runs and the data stays.
            if(!TextUtils.isEmpty(msgCode)){
                LogUtil.info(TAG,"是当前宝宝："+isCurrBaby+";跳转数据："+data);
                if (isCurrBaby){
                    pushChildJump.jumpByPushType();
                    PushTools.clearPushData();
                }else{
                    pushChildJump.handleSpecialPush();
                }
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }


}
