/*
 * Holds process-wide state for the parent-school module: the application context, the host's
 * callbacks, a lazily created session and user manager, and flags for the token and config
 * bootstrap. User fields are read from the session's UserInfo, and any that are empty are copied
 * in from the host's ParamApplyInterface. When setParamApply supplies a user, the init-token
 * presenter starts. Later, ensureToken and the user check in getSession either request the token
 * again or wait for the running request. After the token callback, refreshRedPoint posts a
 * red-point fetch. Its result returns through onParentSchoolMessageTabRedPoint, is stored per user
 * in Remember and is passed on to redPointListener. init must run first, because it initialises
 * Remember.
 */
package com.quatevex.subscription.utils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calvorix.util.Remember;
import com.quatevex.common.Core;
import com.quatevex.common.net.http.ErrorReporter;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.onekeyshare.ShareSubInterface;
import com.quatevex.subscription.base.SubscriptionSession;
import com.quatevex.subscription.base.UserManager;
import com.quatevex.subscription.base.ui.SubscriptionPage;
import com.bridarex.model.ModelInfo;
import com.quatevex.subscription.model.UserInfo;
import com.quatevex.subscription.parentschool.model.ParentSchoolMessageTabRedPoint;
import com.quatevex.subscription.parentschool.presenter.ParentSchoolContract;
import com.quatevex.subscription.parentschool.presenter.ParentSchooInitTokenPresenter;
import com.quatevex.subscription.parentschool.utils.ParentSchoolHelper;

import java.util.List;

/**
 * The single instance from getInstance is also the red-point view handed to ParentSchoolHelper.
 * Most state is static, so dataService, page and pending are the only per-object data.
 */
public class ParentSchoolUtils implements ParentSchoolContract.IParentSchoolMessageTabRedPointView {

    private static Context appContext;
    private static ParamApplyInterface paramApply;
    private static ShareSubInterface shareSub;
    private static JumpRuleProInterface jumpRule;
    private static ParentSchoolMessageTabRedPointInterface redPointListener;
    /**
     * Set to true by setParamApply or requestToken once a token request has started, and this
     * class never sets it back. While it is true, requestToken only registers a callback and
     * ensureToken waits on the presenter.
     */
    public static boolean tokenRequested = false;

    /**
     * Stays -1 until init stores the host's target; isParentApp compares it with 2.
     */
    public static int appType = -1;

    /**
     * Index of the server set in HttpClientUtils' URL tables; -1 takes the first.
     */
    public static int REQUEST_URL_TYPE = -1;

    /** True while the token and config bootstrap (ParentSchooInitTokenPresenter) runs. */
    public static boolean isInitLoading = false;

    /**
     * Backs both setIsInitGetConfig and the setConfigComplete/isConfigComplete pair, so either
     * setter changes what isConfigComplete reports.
     */
    private static boolean isInitGetConfig = false;
    /**
     * Volatile so that the double-checked creation in getUserManager publishes a fully built
     * object.
     */
    private static volatile UserManager userManager;

    /**
     * Written by init or setReady and only stored and returned here.
     */
    private static boolean ready = false;
    private static ParentSchoolUtils instance = null;
    /**
     * Created lazily in getSession and seeded with the host's user when a host interface is
     * already set.
     */
    private static volatile SubscriptionSession session;
    private IXMDataService dataService;

    public IXMDataService getDataService() {
        return dataService;
    }

    public void setDataService(IXMDataService dataService) {
        this.dataService = dataService;
    }

    public static ShareSubInterface getShareSubInterface() {
        return shareSub;
    }

    public static void setShareSubInterface(ShareSubInterface shareSub) {
        ParentSchoolUtils.shareSub = shareSub;
    }

    private SubscriptionPage page;

    public SubscriptionPage getPage() {
        return page;
    }

    public void setPage(SubscriptionPage page) {
        this.page = page;
    }


    /**
     * When true, setParamApply stores the host interface and marks the token as requested, but
     * neither seeds the session nor calls initToken.
     */
    private boolean pending = false;
    private ParentSchoolUtils(){

    }

    /**
     * Lazy creation with a check inside the class lock, so concurrent first callers get one
     * instance.
     */
    public static ParentSchoolUtils getInstance(){
        if (instance == null) {
            synchronized (ParentSchoolUtils.class) {
                if (instance == null) {
                    instance = new ParentSchoolUtils();
                }
            }
        }
        return instance;

    }

    /**
     * Besides creating the session once, every call checks that the session still holds the host's
     * user. Example: the session has userid "a" and the host now reports "b", so the session takes
     * the host's UserInfo and requestToken runs. A mismatch in ssid triggers the same step.
     */
    public static synchronized SubscriptionSession getSession(){
        if(session == null){
            synchronized (ParentSchoolUtils.class) {
                if(session == null){
                    session = new SubscriptionSession();
                    if(paramApply != null){
                        session.setUserInfo(paramApply.getUserInfo());
                    }
                }
            }
        }

        // If the host returned no user at creation, userInfo is null here and the check is
        // skipped.
        UserInfo userInfo = session.getUserInfo();
        if(userInfo != null && paramApply != null && paramApply.getUserInfo() != null){
            String userId = userInfo.getUserid();
            String ssid = userInfo.getSsid();

            // An empty session userid skips the userid comparison, and a null ssid skips the ssid
            // comparison; an empty but non-null ssid is still compared.
            if((!TextUtils.isEmpty(userId)&&!userId.equals(paramApply.getUserInfo().getUserid()))
                    ||(ssid != null&&!ssid.equals(paramApply.getUserInfo().getSsid()))){
                session.setUserInfo(paramApply.getUserInfo());
                ParentSchoolUtils.getInstance().requestToken();
            }

        }

        return session;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void setReady(boolean r) {
        ready = r;
    }

    public boolean isPending() {
        return pending;
    }

    /**
     * Writes the singleton's field whichever instance this is called on, while isPending reads the
     * receiver's own field.
     */
    public void setPending(boolean pending) {
        ParentSchoolUtils.getInstance().pending = pending;
    }

    /**
     * Remember.init here is what makes the Remember reads and writes in the red-point methods and
     * in setLastViewTime work, so this must run before them.
     */
    public void init(Application application, int target, boolean ready) {
        appContext = application;
        appType = target;
        setReady(ready);

        String packageName = ClickUtils.getPackageInfo(application).packageName;
        Remember.init(appContext,packageName);

        ErrorReporter.getInstance().init(application);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * The module's own holder of the user, baby, school and config.
     */
    public static UserManager getUserManager() {
        if (userManager == null) {
            synchronized (ParentSchoolUtils.class) {
                if (userManager == null) {
                    userManager = new UserManager();
                }
            }
        }
        return userManager;
    }

    /** The app that hosts the module: 2 is the parent app (sent as app_platform "2"). */
    public static boolean isParentApp() {
        return appType == 2;
    }

    public static Handler getMessageHandler() {
        return Core.getInstance().getMessageHandler();
    }

    /**
     * Writes the same flag as setConfigComplete.
     */
    public static void setIsInitGetConfig(boolean initGetConfig) {
        isInitGetConfig = initGetConfig;
    }

    /** Where the social config (NewUrlConfig) is kept: getUrlConfig / saveUrlConfig. */
    public static SubscriptionSession getConfigStore() {
        return getSession();
    }

    /** Whether the config has been fetched: isConfigComplete / setConfigComplete. */
    public static ParentSchoolUtils getConfigState() {
        return getInstance();
    }

    public boolean isConfigComplete() {
        return isInitGetConfig;
    }

    public void setConfigComplete(boolean complete) {
        isInitGetConfig = complete;
    }

    /**
     * These four short names delegate to the getters below that fill empty fields from the host.
     */
    public static String getToken() {
        return getGlobalToken();
    }

    public static String getUid() {
        return getUserId();
    }

    public static String getSsid() {
        return getSsid2();
    }

    public static String getBabyUid() {
        return getBabyId();
    }

    public ParamApplyInterface getParamApply() {
        return paramApply;
    }

    /**
     * The host fills this in; getUserInfo is read on every getSession call and each time a session
     * field is empty.
     */
    public interface ParamApplyInterface {
        UserInfo getUserInfo();

        //位置信息, 由此接口提供
        String getLongitude();
        String getLatitude();
        String getZipcode();

    }

    public interface ParentSchoolMessageTabRedPointInterface {
        void updateParentSchoolMessage(boolean isShow, boolean isShowRedPoint
                , String lastTitle, String lastPushTime);
    }

    /**
     * With a user present: tokenRequested is set and, unless pending, the session takes the user
     * and initToken starts. Because paramApply is already stored, getSession may first see a
     * changed user and call requestToken; since tokenRequested is already true, that call only
     * registers the refresh callback, and the initToken call below does the fetch.
     */
    public void setParamApply(ParamApplyInterface paramApply) {
        this.paramApply = paramApply;
        if(paramApply != null){
            if(paramApply.getUserInfo() != null){
                tokenRequested = true;
                if(!isPending()){
                    getSession().setUserInfo(paramApply.getUserInfo());
                    ParentSchooInitTokenPresenter.getInstance().initToken(paramApply.getUserInfo().getUserid());
                }
            }
        }
    }

    public JumpRuleProInterface getJumpRule() {
        return jumpRule;
    }

    public void setJumpRule(JumpRuleProInterface jumpRule) {
        this.jumpRule = jumpRule;
    }

    public static ParentSchoolMessageTabRedPointInterface getRedPointListener() {
        return redPointListener;
    }

    public static void setRedPointListener(ParentSchoolMessageTabRedPointInterface redPointListener) {
        ParentSchoolUtils.redPointListener = redPointListener;
    }

    /**
     * Lazy fill: an empty token in the session is replaced by the host's token, so later calls
     * read the session copy directly. With no host interface the empty value is returned as is.
     */
    public static String getGlobalToken() {
        UserInfo userInfo = getSession().getUserInfo();
        if(TextUtils.isEmpty(userInfo.getGlobaltoken())){
            if(paramApply != null){
                userInfo.setGlobaltoken(paramApply.getUserInfo().getGlobaltoken());
            }
        }
        return userInfo.getGlobaltoken();
    }

    /**
     * Same fill-from-host pattern; the result also forms the per-user suffix of every Remember key
     * in this class.
     */
    public static String getUserId() {
        UserInfo userInfo = getSession().getUserInfo();
        if(TextUtils.isEmpty(userInfo.getUserid())){
            if(paramApply != null){
                userInfo.setUserid(paramApply.getUserInfo().getUserid());
            }
        }
        return userInfo.getUserid();
    }


    public static String getBabyId() {
        UserInfo userInfo = getSession().getUserInfo();
        if(TextUtils.isEmpty(userInfo.getBaby_id())){
            if(paramApply != null){
                userInfo.setBaby_id(paramApply.getUserInfo().getBaby_id());
            }
        }
        return userInfo.getBaby_id();
    }

    public static String getStudentUid() {
        UserInfo userInfo = getSession().getUserInfo();
        if(TextUtils.isEmpty(userInfo.getStudent_uid())){
            if(paramApply != null){
                userInfo.setStudent_uid(paramApply.getUserInfo().getStudent_uid());
            }
        }
        return userInfo.getStudent_uid();
    }

    public static String getSchoolId() {
        UserInfo userInfo = getSession().getUserInfo();
        if(TextUtils.isEmpty(userInfo.getSchool_id())){
            if(paramApply != null){
                userInfo.setSchool_id(paramApply.getUserInfo().getSchool_id());
            }
        }
        return userInfo.getSchool_id();
    }

    public static String getUserType() {
        UserInfo userInfo = getSession().getUserInfo();
        if(TextUtils.isEmpty(userInfo.getUser_type())){
            if(paramApply != null){
                userInfo.setUser_type(paramApply.getUserInfo().getUser_type());
            }
        }
        return userInfo.getUser_type();
    }
    public static String getSsid2() {
        UserInfo userInfo = getSession().getUserInfo();
        if(TextUtils.isEmpty(userInfo.getSsid())){
            if(paramApply != null){
                userInfo.setSsid(paramApply.getUserInfo().getSsid());
            }
        }
        return userInfo.getSsid();
    }

    /**
     * Longitude and latitude fall back to an empty string without a host, but getZipcode falls
     * back to null.
     */
    public static String getLongitude() {
        return null != paramApply ? paramApply.getLongitude() : "";
    }

    public static String getLatitude() {
        return null != paramApply ? paramApply.getLatitude() : "";
    }

    public static String getZipcode() {
        return null != paramApply ? paramApply.getZipcode() : null;
    }

    /**
     * Derives the tab state from the fetched message. The Remember keys end in "_" plus the user
     * id, so each user keeps separate values. With no titled message, the tab is hidden and the
     * stored title, format time and push time are cleared. The listener is told in both cases.
     */
    @Override
    public void onParentSchoolMessageTabRedPoint(String userId, String msg, ParentSchoolMessageTabRedPoint redPoint) {
        boolean isShow = true;
        boolean isShowRedPoint = false;
        String msgLastTitle = null;
        String msgLastPushTime = null;
        long lastViewTime = 0;
        String tag = "_" + getUserId();

        if(redPoint != null&& redPoint.getMessage() != null
                && !TextUtils.isEmpty(redPoint.getMessage().getTitle())) {
            msgLastTitle = !TextUtils.isEmpty(redPoint.getMessage().getTitle()) ? redPoint.getMessage().getTitle() : "";
            // A missing formatted time is sent as an empty string, and the stored format time and
            // push time are reset.
            if (!TextUtils.isEmpty(redPoint.getMessage().getFormatTime())) {
                msgLastPushTime = redPoint.getMessage().getFormatTime();
            } else {
                msgLastPushTime = "";
                Remember.putString("parentSchool_lastMsgFormatTime"+tag,"");
                Remember.putString("parentSchool_lastMsgPushTime"+tag,"0");
            }
            // The last view time is in milliseconds (see setLastViewTime), while pushTime is in
            // seconds, hence the factor of 1000. Example: pushTime "1700" gives 1700000, which is
            // greater than a stored 1600000, so the red point shows. A null or non-numeric
            // pushTime makes Long.valueOf throw, and the listener is not called.
            lastViewTime = Remember.getLong("parentSchool_lastViewTime"+tag, 0L);
            if (Long.valueOf(redPoint.getMessage().getPushTime()) * 1000 > lastViewTime) {
                isShowRedPoint = true;
            }

        } else {
            isShow = false;
            Remember.putString("parentSchool_lastTitle"+tag,"");
            Remember.putString("parentSchool_lastMsgFormatTime"+tag,"");
            Remember.putString("parentSchool_lastMsgPushTime"+tag,"0");

        }
        if(redPointListener != null){
            redPointListener.updateParentSchoolMessage(isShow, isShowRedPoint
                    , msgLastTitle, msgLastPushTime);
        }
    }
    /**
     * With a token, the red point is refreshed at once. If no request was ever made and the host
     * has a user, requestToken both fetches and refreshes. If a request is already running, a
     * one-shot callback refreshes when it answers. With neither a token nor a host user, nothing
     * happens.
     */
    public void ensureToken(){
        if(!TextUtils.isEmpty(getGlobalToken())){
            refreshRedPoint();
        }else{
            if(!tokenRequested){
                if(paramApply!=null&& paramApply.getUserInfo() != null){
                    requestToken();
                }
            }else{
                final ParentSchooInitTokenPresenter presenter = ParentSchooInitTokenPresenter.getInstance();
                presenter.addParentSchoolInitTokenView(new ParentSchoolContract.IParentSchoolInitTokenView() {
                    @Override
                    public void onParentSchoolInitToken(String userId, String msg, String initTokenJson) {
                        refreshRedPoint();
                        presenter.removeParentSchoolInitTokenView(this);
                    }
                });
            }

        }
    }
    /**
     * The callback is always registered first, so the refresh also follows a request already in
     * flight, and it removes itself after one call. initToken runs only if no request was started
     * before. Any exception, including one from a missing host interface, is printed and
     * swallowed.
     */
    private void requestToken(){
        try {

            final ParentSchooInitTokenPresenter presenter = ParentSchooInitTokenPresenter.getInstance();
            presenter.addParentSchoolInitTokenView(new ParentSchoolContract.IParentSchoolInitTokenView() {
                @Override
                public void onParentSchoolInitToken(String userId, String msg, String initTokenJson) {
                    refreshRedPoint();
                    presenter.removeParentSchoolInitTokenView(this);

                }
            });
            if(!tokenRequested){
                tokenRequested = true;
                presenter.initToken(paramApply.getUserInfo().getUserid());
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the first app model whose mid matches the fixed id, ignoring case, or null if the
     * list is null, empty or has no match.
     */
    public static ModelInfo getTargetModel() {
        List<ModelInfo> appModels = getSession().getModelConfig().getAppModels();
        if (appModels == null || appModels.size() == 0) {
            return null;
        }
        for (ModelInfo appModel : appModels) {
            if ("zt40007".equalsIgnoreCase(appModel.getMid())) {
                return appModel;
            }
        }
        return null;
    }
    /**
     * Fetches the message tab's red point again (when the app comes back to the front).
     */
    public void getMessageTabRedPoint() {
        refreshRedPoint();
    }

    /**
     * Posts to Core's message handler so that the helper calls run on that handler's thread. The
     * singleton is set as the view each time, so the result always arrives in
     * onParentSchoolMessageTabRedPoint.
     */
    private void refreshRedPoint(){
        Core.getInstance().getMessageHandler().post(new Runnable() {
            @Override
            public void run() {

                ParentSchoolHelper.getInstance().setMessageTabRedPointView(ParentSchoolUtils.this);
                ParentSchoolHelper.getInstance().getMessageTabRedPoint();
            }
        });

    }

    /**
     * Stored per user in milliseconds, which is the scale onParentSchoolMessageTabRedPoint
     * compares against pushTime times 1000.
     */
    public void setLastViewTime(long lastViewTime) {
        String tag = "_" + getUserId();
        Remember.putLong("parentSchool_lastViewTime"+tag,lastViewTime);

    }
}
