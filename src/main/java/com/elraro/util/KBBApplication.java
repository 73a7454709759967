/*
 * Holds app-wide state for the logged-in parent: the session, the parent's basic info, the baby
 * list and current baby, the school, family and function data, and assorted flags, all reached
 * through the static getInstance() holder that onCreate fills. Data lives in two places: in-memory
 * fields for the running process, and preference entries keyed with the user id stored under
 * "Key_Userid" (and often a baby id), so settings survive restarts and stay per account.
 * setRetParentBasicsInfo should run before setRetBabyRelated, because the latter reads the
 * parent's user id to reorder the family list. It also keeps three activity lists so groups of
 * screens can be finished together, and it sets up the image loader and several SDKs at start.
 */
package com.elraro.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.wxlib.util.SysUtil;
import com.getui.PushKeyUploadTask;
import com.http.request.RequestConfig;
import com.ixdetec.bqmmsdk.sdk.BQMM;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.bridarex.BabySignActivity;
import com.bridarex.BaseActivity;
import com.bridarex.HomeActivity2;
import com.bridarex.chat.util.model.message.IMBaseMessage;
import com.bridarex.msg.MsgManager;
import com.bridarex.pay.bankcard.AddBankInfoSecondActivity;
import com.bridarex.pay.bean.CommonBlnBean;
import com.bridarex.pay.cash.CashAppliReActivity;
import com.elraro.cache.local.CacheManager;
import com.elraro.cache.local.LocalCache;
import com.elraro.common.cache.DataCache;
import com.elraro.entity.BabyInfo;
import com.elraro.entity.BabyInfoLevel;
import com.elraro.entity.FamilyInfo;
import com.elraro.entity.Function;
import com.elraro.entity.IdentityType;
import com.elraro.entity.LifeRecord;
import com.elraro.entity.ListCameras;
import com.elraro.entity.ImageEntity;
import com.elraro.entity.PicselectInfo;
import com.elraro.entity.SchoolInfo;
import com.elraro.entity.Zan;
import com.elraro.entity.ret.RetBabyList;
import com.elraro.entity.ret.RetBabyRelated;
import com.elraro.entity.ret.RetBasicsInfo;
import com.elraro.entity.ret.RetParentBasicsInfo;
import com.elraro.entity.ret.RetUpdate;
import com.elraro.util.outbox.OutboxUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;

/**
 * Whether Android creates it or attach() builds it by hand, its onCreate publishes the instance
 * into globalInfo.
 */
public class KBBApplication extends MultiDexApplication {

    private static final String PREFERENCES_NAME = "SettingParams";
    private static final String PREFERENCES_NAME_TAG = "SettingParams_tag";
    public static final String TAG = "KBBApplication";
    /**
     * Null until onCreate runs, so getInstance() returns null before that point.
     */
    private static KBBApplication globalInfo = null;             //实现全局变量的单例

    /**
     * Created once in onCreate as a cached pool; the guard there keeps the same pool if onCreate
     * runs again.
     */
    private ExecutorService mThreadPool;                        //线程池
    /**
     * In-memory copy of the session; getSessionId fills it lazily from the "Ssession" preference,
     * while setSessionId changes only this field and never the preference.
     */
    private String SessionId;//当前的session
    private RetParentBasicsInfo retParentBasicsInfo;//家长基本信息
    private RetBabyRelated retBabyRelated;//宝宝相关的信息
    private RetBasicsInfo retBasicsInfo;//基本信息
    private RetBabyList mRetBabyList;//宝宝列表信息

    /**
     * Starts non-null, so getRetUpdate returns null only after setRetUpdate(null).
     */
    private RetUpdate retUpdate = new RetUpdate();//更新信息

    private CommonBlnBean remindPwdBean;//密保

    /**
     * Cached entry of mRetBabyList whose id matches the "Key_Babyid" preference; clearAll and
     * reset null it and getCurBabyInfo refills it lazily.
     */
    private BabyInfo mCurBabyInfo = null;
    /**
     * Maps an identity type name to its sex flag; it is rebuilt on each setRetBabyRelated and read
     * by isMale.
     */
    private Map<String, Boolean> mMapSex = new HashMap<String, Boolean>();

    //标识状态是否切换
    private boolean isChangStatus = false;
    //标识是否被踢掉
    private boolean bTickedOffline = false;
    //个推id
    private String sGeituiPushkey = "";
    //标识是否在录音
    private boolean bIsRecordStart = true;
    private boolean bNetRemindUpload = false;
    private boolean bNetRemindDownload = false;
    /**
     * Kept so setsGeituiPushkey can see whether the previous upload is still running and avoid
     * starting a second one.
     */
    private PushKeyUploadTask mGeituikeyTask;

    private ListCameras mListCameras = new ListCameras();

    private int mDayofGift;//每天赠送的次数

    private  String mStrTransferType;//转给谁

    /**
     * In memory only, so every red mark is lost when the process ends.
     */
    private Set<String> mSetBabyRed = new HashSet<String>();//需要红点标注的宝宝

    /**
     * Sets the reference isTopActivity compares against; passing null makes isTopActivity false
     * for any argument.
     */
    public void setTopActivity(BaseActivity mTopActivity) {
        this.mTopActivity = mTopActivity;
    }

    public boolean isTopActivity(BaseActivity baseActivity) {

        // Compares by identity, not equals; a null argument gives false even while no top activity
        // is set.
        if (baseActivity != null && baseActivity == mTopActivity)
            return true;
        else
            return false;
    }

    private BaseActivity mTopActivity = null;

    /**
     * Returns the shared list itself, so changes made by one screen are seen by every other
     * caller.
     */
    public ArrayList<PicselectInfo> getListPicture() {
        return listPicture;
    }

    private ArrayList<PicselectInfo> listPicture = new ArrayList<PicselectInfo>();

    /** The phone's pictures of the chat image picker, shared by its grid and its preview pager. */
    private ArrayList<ImageEntity> imageList = new ArrayList<ImageEntity>();

    private boolean imagePickFlag = false;

    public ArrayList<ImageEntity> getImageList() {
        return imageList;
    }

    public void setImagePickFlag(boolean imagePickFlag) {
        this.imagePickFlag = imagePickFlag;
    }

    /**
     * The app's application (SBApplication) is the one Android creates; it hands its context here at start, so
     * the older screens find this holder (session, baby list, flags) under getInstance().
     */
    public static void attach(Context base) {
        // Only the first call builds an instance, because its onCreate sets globalInfo and later
        // calls then skip this block.
        if (globalInfo == null) {
            KBBApplication app = new KBBApplication();
            // The base context must be attached before onCreate, which needs a working context for
            // preferences and SDK setup.
            app.attachBaseContext(base);
            app.onCreate();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the SDK setup below because BQMM and Mtop receive globalInfo; moving
        // this line later would hand them null.
        globalInfo = this;
        if (mThreadPool == null) {
            mThreadPool = Executors.newCachedThreadPool();
        }
        //初始化请求配置
        RequestConfig.init();
        //初始化环信sdk
        com.easemob.applib.controller.HXSDKHelper.getInstance().onInit(this);
        //初始化旺旺sdk
        SysUtil.setApplication(this);

        initImageLoader(this);
        //初始化数据缓存
        DataCache.setAppContext(this);
        //初始化BQMM表情
        BQMM.getInstance().initConfig(globalInfo, "YOUR_BQMM_APP_ID", "YOUR_BQMM_APP_SECRET");

        //初始化mtop和修改环境
        Mtop.setAppKeyIndex(0,0);
        // The app key index is set first so the instance created here uses it, and the environment
        // is then switched to online.
        Mtop mtopInstance = Mtop.instance(globalInfo);
        mtopInstance.switchEnvMode(EnvModeEnum.ONLINE);
    }

    //清除cookie
    public void removeCookie() {
        // CookieSyncManager.getInstance throws unless createInstance ran first; the final sync
        // flushes the removal to storage.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cm = CookieManager.getInstance();
        cm.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }
    /**
     * activity管理
     */
    public ArrayList<Activity> mAllActivities = new ArrayList<Activity>();
    /**
     * Screens of the add-bank-card flow, registered by addAddBankActivity and all finished
     * together by closeAddBankActivity.
     */
    public ArrayList<Activity> mAddBankInfoActivities = new ArrayList<Activity>();
    /**
     * Screens of the cash flow, registered by addCashActivity and all finished together by
     * closeCashActivity.
     */
    public ArrayList<Activity> mCashActivities = new ArrayList<Activity>();
    /**
     * 結束指定的Activity
     */
    public void finishActivity(Activity activity) {
        // Activities already finishing are skipped and stay in the list. After a removal, i is
        // decremented so the element that moved into slot i is still checked; with [A, B] and A as
        // the argument, i becomes -1 and then 0, which tests B.
        for (int i = 0; i < mAllActivities.size(); i++) {
            Activity everyActivity = mAllActivities.get(i);
            if (!everyActivity.isFinishing()) {
                if (everyActivity.equals(activity)) {
                    activity.finish();
                    mAllActivities.remove(i);
                    i--;
                    // Nulling the argument makes later equals checks fail, so a duplicate entry
                    // cannot finish the same activity twice. The entry is removed from
                    // mAllActivities.
                    activity = null;
                }
            }
        }
    }

    /**
     * 关闭所有子activity
     */
    public void exit() {
        // Finishes every tracked activity, including ones already finishing, then empties the list
        // so none is finished twice.
        for (int i = 0; i < mAllActivities.size(); i++) {
            mAllActivities.get(i).finish();
        }
        mAllActivities.clear();
    }

    /**
     * 添加activity
     */
    public void addActivity(Activity activity) {
        // contains uses equals, so registering the same activity again leaves a single entry.
        if (!mAllActivities.contains(activity)) {
            mAllActivities.add(activity);
        }
    }

    /**
     * 获取全局变量的单例
     *
     * @return KBBApplication对象
     */
    public static KBBApplication getInstance() {
        return globalInfo;
    }

    public ExecutorService getmThreadPool() {
        return mThreadPool;
    }

    /**
     * 清空全部保存的数据
     */
    public void clearAll() {
        // The in-memory session is cleared and the "Ssession" preference removed together;
        // clearing only the field would let getSessionId reload the stored session. Any exception
        // is swallowed so the remaining steps still run.
        try {
            setSessionId(null);
            PreferenceHelper preferenceHelper = new PreferenceHelper(this);
            preferenceHelper.remove("Ssession");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mCurBabyInfo = null;
        remindPwdBean = null;
        ImageLoader.getInstance().clearMemoryCache();
        // clearTag wipes the entire SettingParams_tag file, which holds the video, sign and baby
        // tags of every user id, while SettingParams (sound and invite flags) is kept.
        clearTag();

        CacheManager.clear();

        //清除本地缓存
        new LocalCache(getInstance()).clear();
        BabySignActivity.clearCache();
        // 清除草稿箱
        OutboxUtil.release();
    }

    /**
     * 获取家長的基本信息
     *
     * @return
     */
    public RetParentBasicsInfo getRetParentBasicsInfo() {
        return retParentBasicsInfo;
    }

    /**
     * 用户登录成功后调用，用于的保存用户登录时候的基本数据
     *
     * @param retParentBasicsInfo
     */
    public void setRetParentBasicsInfo(RetParentBasicsInfo retParentBasicsInfo) {
        // Needs a non-null argument. The user id saved here becomes the suffix of every per-user
        // preference key in this class and the id that getUserId_2 returns.
        this.retParentBasicsInfo = retParentBasicsInfo;
        PreferenceHelper preferenceHelper = new PreferenceHelper(this);
        preferenceHelper.putString("Key_Userid", this.retParentBasicsInfo.getUserid());
    }

    public String getSessionId() {
        // Both null and "" trigger a reload from the "Ssession" preference, so after
        // setSessionId(null) the stored session comes back unless the preference was removed too.
        if (TextUtils.isEmpty(SessionId)) {
            PreferenceHelper preferenceHelper = new PreferenceHelper(this);
            SessionId = preferenceHelper.getString("Ssession");
        }
        return SessionId;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public RetBabyRelated getRetBabyRelated() {
        return retBabyRelated;
    }

    public void setRetBabyRelated(RetBabyRelated retBabyRelated) {
        // Passing null stores null and clears the sex map but skips every step below.
        this.retBabyRelated = retBabyRelated;
        mMapSex.clear();
        if (retBabyRelated != null) {
            // Refreshes the current baby from mRetBabyList, not from the related data just stored.
            updateCurBabyInfo();

            ArrayList<IdentityType> tmp = retBabyRelated.getIdentitypelist();
            if (tmp != null) {
                for (int i = 0; i < tmp.size(); i++) {
                    // Sex 0 maps to false and any other value to true, so sex 1 or 2 both give
                    // true; when names repeat, the last entry wins.
                    mMapSex.put(tmp.get(i).getTypename(), tmp.get(i).getSex() == 0 ? false : true);
                }
            }

            PreferenceHelper preferenceHelper = new PreferenceHelper(this);
            SchoolInfo schoolInfo = retBabyRelated.getSchoolinfo();
            if (schoolInfo != null) {
                preferenceHelper.putString("getSchoollogo", schoolInfo.getSchoollogo());
                preferenceHelper.putString("start_pic_url", schoolInfo.getStartpic());
                preferenceHelper.putString("Schoolid", schoolInfo.getSchoolid());

                ImageLoaderUtil.getInstance().preloadImage(schoolInfo.getSchoollogo());
                ImageLoaderUtil.getInstance().preloadImage(schoolInfo.getStartpic());
            }
            //保存是否是VIP的家长，并把自己排到家庭成员的首位
            try {
                // Moves the caller's own family entry to index 0; the break right after remove and
                // add ends the for-each before its iterator is used on the changed list.
                ArrayList<FamilyInfo> list = retBabyRelated.getFamilyinfo();
                // If the parent info was never set, this throws and the empty catch skips the
                // reorder and the VIP flag while the tab refresh below still runs.
                String myUserId = retParentBasicsInfo.getUserid();
                if (!TextUtils.isEmpty(myUserId) && list != null) {
                    for (FamilyInfo info : list) {
                        if (myUserId.equals(info.getParentid())) {
                            list.remove(info);
                            list.add(0, info);

                            // Parent type 2 stores false and every other type stores true; for
                            // example type 1 is saved as a VIP parent.
                            preferenceHelper.putBoolean("parent_isVip", info.getParenttype() == 2 ? false : true);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }
            HomeActivity2.onGetTabMenuName();
        }
    }

    public RetBasicsInfo getRetBasicsInfo() {
        return retBasicsInfo;
    }

    public void setRetBasicsInfo(RetBasicsInfo retBasicsInfo) {
        this.retBasicsInfo = retBasicsInfo;
    }

    public RetBabyList getRetBabyList() {
        return mRetBabyList;
    }

    /**
     * Levels are kept by baby id so a level that arrives before the baby list is applied later in
     * setRetBabyList, and one that arrives after is patched in at once.
     */
    private Map<String, BabyInfoLevel> mapBabyLevel = new HashMap<String, BabyInfoLevel>();

    public boolean withoutBabyLevelData() {
        return mapBabyLevel.isEmpty();
    }

    /**
     * Always records the level in the map, then updates the matching baby of the current list if
     * there is one; any exception is printed and ignored.
     */
    public void setMapBabyLevel(String babyId, BabyInfoLevel babyInfoLevel) {
        try {
            mapBabyLevel.put(babyId, babyInfoLevel);
            //已有数据，直接更新

            if (mRetBabyList != null) {
                for (BabyInfo babyInfo : mRetBabyList.getBabyinfolist()) {

                    if (babyId.equals(babyInfo.getBabyid())) {
                        babyInfo.setLevelInfo(babyInfoLevel);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRetBabyList(RetBabyList retBabyList) {


        // Requires a non-null list with a non-null baby list. Cached levels are applied before the
        // new list is published, so readers never see it without them.
        for (BabyInfo babyInfo : retBabyList.getBabyinfolist()) {
            if (mapBabyLevel.containsKey(babyInfo.getBabyid())) {
                babyInfo.setLevelInfo(mapBabyLevel.get(babyInfo.getBabyid()));
            }
        }

        this.mRetBabyList = retBabyList;
        // If no baby in the new list matches the stored baby id, mCurBabyInfo keeps its previous
        // value.
        updateCurBabyInfo();
    }

    /**
     * 获取更新信息
     *
     * @return
     */
    public RetUpdate getRetUpdate() {
        return retUpdate;
    }

    /**
     * 更新信息
     *
     * @param retUpdate
     */
    public void setRetUpdate(RetUpdate retUpdate) {
        this.retUpdate = retUpdate;
    }

    public CommonBlnBean getRemindPwdBean() {
        return remindPwdBean;
    }

    public void setRemindPwdBean(CommonBlnBean remindPwdBean) {
        this.remindPwdBean = remindPwdBean;
    }

    /**
     * 根据身份名称判断是否为男性，未知的身份默认为男性
     *
     * @param title 身份的名称
     * @return
     */
    public boolean isMale(String title) {
        // Titles not found in the identity list count as male.
        return mMapSex.containsKey(title) ? mMapSex.get(title) : true;
    }

    public boolean isbTickedOffline() {
        return bTickedOffline;
    }

    /**
     * 设置是否被踢掉
     *
     * @param bTickedOffline
     */
    public void setbTickedOffline(boolean bTickedOffline) {
        this.bTickedOffline = bTickedOffline;
    }

    public String getsGeituiPushkey() {
        return sGeituiPushkey;
    }

    public void setsGeituiPushkey(String sGeituiPushkey, boolean bResharePush) {
        this.sGeituiPushkey = sGeituiPushkey;
        Log.d("1237", "setsGeituiPushkey:" + sGeituiPushkey);
        //需要时重新上传个推pushkey，上传任务正在进行时不再重复启动
        if (bResharePush) {
            // The new key is stored in every case, but an upload starts only when asked and no
            // earlier task is still running.
            if (null == mGeituikeyTask || !mGeituikeyTask.isRunning()) {
                mGeituikeyTask = new PushKeyUploadTask();
                mGeituikeyTask.startUpload();
                Log.d("1237", "setsGeituiPushkey mGeituikeyTask.startUpload()");
            }
        }
    }
    /**
     * Read, add one, write back: a stored 5 becomes 6 and 6 is returned, so each call hands out
     * the next number and the counter survives restarts.
     */
    public int getmIntID() {
        PreferenceHelper preferenceHelper = new PreferenceHelper(globalInfo);
        int m_id = preferenceHelper.getInt("spkey_int_id_bridarex");
        m_id += 1;
        preferenceHelper.putInt("spkey_int_id_bridarex", m_id);
        return m_id;
    }

    /**
     * 声音通知，默认接收声音通知（true接收，false不接收）
     *
     * @return
     */
    public boolean isSoundNotify() {
        // The key is "SoundNotify" plus the user id, with a default of true, so users who never
        // changed the setting receive sound.
        boolean bSoundNotify = true;
        try {

            SharedPreferences account = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
            PreferenceHelper preferenceHelper = new PreferenceHelper(this);
            String uid = preferenceHelper.getString("Key_Userid");
            bSoundNotify = account.getBoolean("SoundNotify" + uid, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bSoundNotify;
    }

    public void setSoundNotify(boolean bSoundNotify) {
        try {
            SharedPreferences account = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = account.edit();
            PreferenceHelper preferenceHelper = new PreferenceHelper(this);
            String uid = preferenceHelper.getString("Key_Userid");
            // Only "off" is written; turning sound on removes the key so the default true applies
            // again, which keeps the file free of entries for users with defaults.
            if (bSoundNotify) {
                editor.remove("SoundNotify" + uid);
            } else {
                editor.putBoolean("SoundNotify" + uid, false);
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty baby ids are ignored. The key is "BabyVideoTag" + babyId + user id; false removes the
     * key, which reads back as the default false.
     */
    public void setVideoTag(String babyId, boolean bHaveVideo) {
        try {

            if (!TextUtils.isEmpty(babyId)) {
                SharedPreferences account = getSharedPreferences(PREFERENCES_NAME_TAG, MODE_PRIVATE);
                SharedPreferences.Editor editor = account.edit();
                PreferenceHelper preferenceHelper = new PreferenceHelper(this);
                String uid = preferenceHelper.getString("Key_Userid");
                if (bHaveVideo) {
                    editor.putBoolean("BabyVideoTag" + babyId + uid, true);
                } else {
                    editor.remove("BabyVideoTag" + babyId + uid);
                }
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getVideoTag(String babyId) {
        boolean bHaveVideo = false;
        try {

            SharedPreferences account = getSharedPreferences(PREFERENCES_NAME_TAG, MODE_PRIVATE);
            PreferenceHelper preferenceHelper = new PreferenceHelper(this);
            String uid = preferenceHelper.getString("Key_Userid");
            // Reads the same composed key as setVideoTag, so the tag is per baby and per user.
            bHaveVideo = account.getBoolean("BabyVideoTag" + babyId + uid, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bHaveVideo;
    }

    /**
     * Same scheme as setVideoTag with the "BabySignTag" prefix; false removes the key rather than
     * storing false.
     */
    public void setSignTag(String babyId, boolean bHaveSign) {
        try {
            if (!TextUtils.isEmpty(babyId)) {
                SharedPreferences account = getSharedPreferences(PREFERENCES_NAME_TAG, MODE_PRIVATE);
                SharedPreferences.Editor editor = account.edit();
                PreferenceHelper preferenceHelper = new PreferenceHelper(this);
                String uid = preferenceHelper.getString("Key_Userid");
                if (bHaveSign) {
                    editor.putBoolean("BabySignTag" + babyId + uid, bHaveSign);
                } else {
                    editor.remove("BabySignTag" + babyId + uid);
                }
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getSignTag(String babyId) {
        boolean bHaveSign = false;
        try {

            SharedPreferences account = getSharedPreferences(PREFERENCES_NAME_TAG, MODE_PRIVATE);
            PreferenceHelper preferenceHelper = new PreferenceHelper(this);
            String uid = preferenceHelper.getString("Key_Userid");
            bHaveSign = account.getBoolean("BabySignTag" + babyId + uid, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bHaveSign;
    }

    /**
     * Same scheme with the "BabyTag" prefix, stored in SettingParams_tag and so wiped by clearTag.
     */
    public void setBabyTag(String babyId, boolean bHaveSign) {
        try {
            if (!TextUtils.isEmpty(babyId)) {
                SharedPreferences account = getSharedPreferences(PREFERENCES_NAME_TAG, MODE_PRIVATE);
                SharedPreferences.Editor editor = account.edit();
                PreferenceHelper preferenceHelper = new PreferenceHelper(this);
                String uid = preferenceHelper.getString("Key_Userid");
                if (bHaveSign) {
                    editor.putBoolean("BabyTag" + babyId + uid, bHaveSign);
                } else {
                    editor.remove("BabyTag" + babyId + uid);
                }
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getBabyTag(String babyId) {
        boolean bHaveSign = false;
        try {

            SharedPreferences account = getSharedPreferences(PREFERENCES_NAME_TAG, MODE_PRIVATE);
            PreferenceHelper preferenceHelper = new PreferenceHelper(this);
            String uid = preferenceHelper.getString("Key_Userid");
            bHaveSign = account.getBoolean("BabyTag" + babyId + uid, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bHaveSign;
    }

    /**
     * Empties the whole tag file, dropping the video, sign and baby tags for all babies and all
     * user ids.
     */
    public void clearTag() {
        SharedPreferences account = getSharedPreferences(PREFERENCES_NAME_TAG, MODE_PRIVATE);
        SharedPreferences.Editor editor = account.edit();
        editor.clear().commit();
    }

    /**
     * Stored the opposite way to the tags: true removes the key, so the default true from
     * getInventTag applies, and only false is written.
     */
    public void setInventTag(boolean bHaveInvent) {
        try {

            SharedPreferences account = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = account.edit();
            PreferenceHelper preferenceHelper = new PreferenceHelper(this);
            String uid = preferenceHelper.getString("Key_Userid");
            if (bHaveInvent) {
                editor.remove("InventTag" + uid);
            } else {
                editor.putBoolean("InventTag" + uid, bHaveInvent);
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getInventTag() {
        boolean bHaveInvent = false;
        try {

            SharedPreferences account = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
            PreferenceHelper preferenceHelper = new PreferenceHelper(this);
            String uid = preferenceHelper.getString("Key_Userid");
            // Defaults to true until setInventTag(false) writes an entry for this user.
            bHaveInvent = account.getBoolean("InventTag" + uid, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bHaveInvent;
    }


    /**
     * 判断功能模块有没有被开通
     *
     * @param mId 功能模块的id
     * @return 开则yes，否则no
     */
    public boolean isOpenFun(String mId) {
        // Functions count as open only once related data with a module list is loaded; the match
        // is a linear scan on mid.
        if (TextUtils.isEmpty(mId) || retBabyRelated == null || retBabyRelated.getModellist() == null) {
            return false;
        }
        for (Function function : retBabyRelated.getModellist()) {

            if (mId.equals(function.getMid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the first function with this mid from the live module list, after which isOpenFun
     * and getFunction no longer see it; returning right away stops the loop before the changed
     * list is iterated again.
     */
    public void removeFunById(String mId) {

        if (TextUtils.isEmpty(mId) || retBabyRelated == null || retBabyRelated.getModellist() == null) {
            return;
        }
        for (Function function : retBabyRelated.getModellist()) {

            if (mId.equals(function.getMid())) {
                retBabyRelated.getModellist().remove(function);
                return;
            }
        }
    }

    /**
     * Returns the first function with this mid, or null when the id is empty, no data is loaded or
     * nothing matches.
     */
    public Function getFunction(String mId) {
        if (TextUtils.isEmpty(mId) || retBabyRelated == null || retBabyRelated.getModellist() == null) {
            return null;
        }
        for (Function function : retBabyRelated.getModellist()) {

            if (mId.equals(function.getMid())) {
                return function;
            }
        }
        return null;
    }

    /**
     * 返回自己在家庭成员中的信息
     *
     * @return
     */
    public FamilyInfo getMyselfInfo() {
        if (retBabyRelated == null || retBabyRelated.getFamilyinfo() == null)
            return null;
        ArrayList<FamilyInfo> infoArrayList = retBabyRelated.getFamilyinfo();
        for (int i = 0; i < infoArrayList.size(); i++) {
            // Needs the parent info to be set, since its user id is read without a null check.
            if (retParentBasicsInfo.getUserid().equals(infoArrayList.get(i).getParentid())) {
                return infoArrayList.get(i);
            }
        }
        return null;
    }

    /**
     * 根据家长id返回家庭成员的信息
     *
     * @return
     */
    public FamilyInfo getFamilyInfo(String parentid) {
        if (retBabyRelated == null || retBabyRelated.getFamilyinfo() == null)
            return null;
        ArrayList<FamilyInfo> infoArrayList = retBabyRelated.getFamilyinfo();
        for (int i = 0; i < infoArrayList.size(); i++) {
            // parentid must be non-null because equals is called on it.
            if (parentid.equals(infoArrayList.get(i).getParentid())) {
                return infoArrayList.get(i);
            }
        }
        return null;
    }

    public String getIdentityName(String typeId) {
        if (retBabyRelated == null || retBabyRelated.getIdentitypelist() == null)
            return "";
        ArrayList<IdentityType> identityTypeArrayList = retBabyRelated.getIdentitypelist();
        for (int i = 0; i < identityTypeArrayList.size(); i++) {
            // A null typeId never matches, so the empty string is returned.
            if (identityTypeArrayList.get(i).getTypeid().equals(typeId)) {
                return identityTypeArrayList.get(i).getTypename();
            }
        }
        return "";
    }

    public int getDayofGift() {
        return mDayofGift;
    }

    public void setDayofGift(int dayofGift) {
        this.mDayofGift = dayofGift;
    }

    public boolean isRecordStart() {
        return bIsRecordStart;
    }

    public void setIsRecordStart(boolean bRecord) {
        this.bIsRecordStart = bRecord;
    }

    /**
     * 保存开始时间在本地
     *
     * @param date
     */
    public void setBeginMonth(String babyId, String keyTime, String date) {


        if (TextUtils.isEmpty(babyId)
                || TextUtils.isEmpty(keyTime)
                || TextUtils.isEmpty(date)) {
            return;
        }
        // The key is babyId + "range_time_begin" + keyTime, so "b1" and "m" give
        // "b1range_time_beginm"; getBeginMonth builds the same key to read it back.
        babyId = babyId + "range_time_begin" + keyTime;
        PreferenceHelper preferenceHelper = new PreferenceHelper(this);
        preferenceHelper.putString(babyId, date);
    }

    public String getBeginMonth(String babyId, String keyTime) {


        if (TextUtils.isEmpty(babyId)
                || TextUtils.isEmpty(keyTime)) {
            return "";
        }
        babyId = babyId + "range_time_begin" + keyTime;
        PreferenceHelper preferenceHelper = new PreferenceHelper(this);
        return preferenceHelper.getString(babyId);
    }

    /**
     * 保存当前时间在本地
     *
     * @param date
     */
    public void setNowMonth(String babyId, String keyTime, String date) {

        if (TextUtils.isEmpty(babyId)
                || TextUtils.isEmpty(keyTime)
                || TextUtils.isEmpty(date)) {
            return;
        }
        // Uses "range_time_now" in place of "range_time_begin", so the begin and now values for
        // the same baby and keyTime never collide; getNowMonth reads this key.
        babyId = babyId + "range_time_now" + keyTime;
        PreferenceHelper preferenceHelper = new PreferenceHelper(this);
        preferenceHelper.putString(babyId, date);
    }

    public boolean needMarkBabyRed(String babyId) {
        try {

            if (!TextUtils.isEmpty(babyId)) {
                return mSetBabyRed.contains(babyId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isBabylistRed() {
        try {
            // True only when some baby other than the current one is marked; if there is no baby
            // list the exception is caught and false is returned.
            for (BabyInfo babyInfo : mRetBabyList.getBabyinfolist()) {
                if (mSetBabyRed.contains(babyInfo.getBabyid()) && !getCurBabyId().equals(babyInfo.getBabyid()))
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setBabyRed(String babyId, boolean bNeedRemind) {
        try {

            if (!TextUtils.isEmpty(babyId)) {
                if (bNeedRemind) {
                    mSetBabyRed.add(babyId);
                } else {
                    mSetBabyRed.remove(babyId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the baby whose IM group id matches; a message for the current baby marks nothing,
     * while any other baby gets both the message flag and the red mark. The loop stops at the
     * first group match either way.
     */
    public void setBabyRed(String groupId) {
        try {

            if (!TextUtils.isEmpty(groupId) && mRetBabyList != null)
                for (BabyInfo babyInfo : mRetBabyList.getBabyinfolist()) {
                    if (groupId.equals(babyInfo.getImgroupid())) {
                        if (!getCurBabyId().equals(babyInfo.getBabyid())) {
                            MsgManager.getInstance().setStudentMsgFlag(babyInfo.getBabyid(), true);
                            setBabyRed(babyInfo.getBabyid(), true);
                        }
                        break;
                    }

                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得当前时间
     *
     * @return
     */
    public String getNowMonth(String babyId, String keyTime) {


        if (TextUtils.isEmpty(babyId)
                || TextUtils.isEmpty(keyTime)) {
            return "";
        }
        babyId = babyId + "range_time_now" + keyTime;
        PreferenceHelper preferenceHelper = new PreferenceHelper(this);
        return preferenceHelper.getString(babyId);
    }

    public boolean needTransfer() {

        Log.d("home", "needTransfer" + !TextUtils.isEmpty(mStrTransferType));
        // Any non-empty transfer type means a transfer is pending until clearTransfer or
        // setTransferType(null).
        return !TextUtils.isEmpty(mStrTransferType);
    }

    public void clearTransfer() {
        Log.d("home", "clearTransfer");
        mStrTransferType = null;
    }


    public String getTransferType() {
        return mStrTransferType;
    }

    public void setTransferType(String strTransferType) {
        this.mStrTransferType = strTransferType;
    }

    public boolean isRemindUpload() {
        return bNetRemindUpload;
    }

    public void setNetRemindUpload(boolean bNetRemindUpload) {
        this.bNetRemindUpload = bNetRemindUpload;
    }

    public Zan getZanMyself(LifeRecord lifeRecord) {
        // The user and baby ids come from the "Key_Userid" and "Key_Babyid" preferences, not from
        // the in-memory objects.
        PreferenceHelper preferenceHelper = new PreferenceHelper(null);
        String myUserId = preferenceHelper.getString("Key_Userid");
        String babyId = preferenceHelper.getString("Key_Babyid");

        if (lifeRecord.getPointlist() == null || TextUtils.isEmpty(myUserId))
            return null;

        // Returns the first like given by this user for the stored baby, or null when there is
        // none.
        for (Zan zan : lifeRecord.getPointlist()) {
            if (myUserId.equals(zan.getPointpersonid()) && babyId.equals(zan.getChildid())) {
                //已赞过
                Log.d("1236","已赞过");
                return zan;
            }

        }
        return null;
    }


    public boolean isChangStatus() {
        return isChangStatus;
    }

    public void setChangStatus(boolean changStatus) {
        isChangStatus = changStatus;
    }

    public boolean isShowGuideSignCard(String babyId) {
        try {

            // The guide can show only while both functions are open; it then defaults to true
            // until setShownGuideSignCard writes false.
            if (isOpenFun("jz013000") && isOpenFun("jz017000")) {
                PreferenceHelper preferenceHelper = new PreferenceHelper(this);
                return preferenceHelper.getBoolean("qdsbg" + preferenceHelper.getString("Key_Userid") + babyId, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setShownGuideSignCard(String babyId) {
        try {
            PreferenceHelper preferenceHelper = new PreferenceHelper(this);
            // Same key as isShowGuideSignCard, "qdsbg" + user id + baby id, so the guide is hidden
            // per user and per baby.
            preferenceHelper.putBoolean("qdsbg" + preferenceHelper.getString("Key_Userid") + babyId, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isRemindDownload() {
        return bNetRemindDownload;
    }

    public void setNetRemindDownload(boolean bNetRemindDownload) {
        this.bNetRemindDownload = bNetRemindDownload;
    }

    public boolean isOpenShareFun() {
        boolean isShowShare = false;
        // Sharing needs jz016000 open together with at least one of jz016001, jz016002 or
        // jz016003.
        if (KBBApplication.getInstance().isOpenFun("jz016000") &&
                (KBBApplication.getInstance().isOpenFun("jz016003")
                        || KBBApplication.getInstance().isOpenFun("jz016001")
                        || KBBApplication.getInstance().isOpenFun("jz016002"))) {
            isShowShare = true;
        }
        return isShowShare;
    }

    public static void initImageLoader(Context context) {
        // Disk cache files go to the app's own cache directory under the name from
        // ImageLoaderUtil.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, ImageLoaderUtil.cacheDir); //获取到缓存的目录地址
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // The custom decoder is installed in place of the library's default decoder.
        config.imageDecoder(new ImageLoaderUtil.VideoThumbnailDecoder(false));

        config.threadPoolSize(3);
        config.threadPriority(3);
        // Keeps one decoded size per image URI in memory instead of several sizes of the same
        // picture.
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()); //缓存文件的命名规则
        config.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir)); //自定义缓存路径
        config.memoryCacheExtraOptions(480, 800); // 设置图片的最大尺寸
        int memorySize = ((ActivityManager)(context.getSystemService(Context.ACTIVITY_SERVICE))).getMemoryClass();
        LogUtil.print("imageloader", "memorySize=" + memorySize);
        // 12% of the memory class in bytes, capped at 15 MB. A class of 64 MB gives about 7.7 MB;
        // a class of 192 MB would give about 23 MB, so the cap of 15 MB is used.
        config.memoryCacheSize(Math.min((int)(0.12f * memorySize * 1024 * 1024), 15 * 1024 * 1024));  //设置内存的缓存大小，最多15M
        config.diskCacheSize(50 * 1024 * 1024); //最大的缓存大小

        // The most recently queued loads run first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);

        // Must run before any ImageLoader.getInstance() use, such as the memory cache clear in
        // clearAll; onCreate calls this during start.
        ImageLoader.getInstance().init(config.build());
    }

    public ListCameras getmListCameras() {
        return mListCameras;
    }

    public void setmListCameras(ListCameras listCameras) {
        this.mListCameras = listCameras;
    }

    /**
     * Synchronized with the getters so the current baby is not replaced while one of them reads
     * it. If the baby list is missing, the exception is swallowed and the previous value stays.
     */
    private synchronized void updateCurBabyInfo() {
        try {
            PreferenceHelper preferenceHelper = new PreferenceHelper(null);
            String babyId = preferenceHelper.getString("Key_Babyid");
            if (!TextUtils.isEmpty(babyId)) {
                for (BabyInfo babyInfo : mRetBabyList.getBabyinfolist()) {

                    if (babyId.equals(babyInfo.getBabyid())) {
                        mCurBabyInfo = babyInfo;
                        break;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    public synchronized BabyInfo getCurBabyInfo() {
        // Filled lazily, so a baby list set after a reset is picked up on the next read.
        if (mCurBabyInfo == null)
            updateCurBabyInfo();
        return mCurBabyInfo;
    }

    public synchronized String getCurBabyId() {
        String id = "";
        try {
            // Any failure, such as no current baby, yields "".
            id = getInstance().getCurBabyInfo().getBabyid();

        } catch (Exception e) {

        }
        return TextUtils.isEmpty(id) ? "" : id;
    }

    public synchronized String getCurBabyName() {
        String name = "";
        try {
            // Falls back to the true name when the nickname is empty, and to "" when both are
            // empty or no baby is selected.
            name = getInstance().getCurBabyInfo().getNickname();
            if (TextUtils.isEmpty(name)) {
                name = getInstance().getCurBabyInfo().getTruename();
            }

        } catch (Exception e) {

        }
        return TextUtils.isEmpty(name) ? "" : name;
    }

    /**
     * Clears only in-memory state; unlike clearAll it keeps the stored session, which getSessionId
     * then reloads.
     */
    public void reset() {
        SessionId = null;
        mCurBabyInfo = null;
    }

    /**
     * Reads the stored "Key_Userid" preference, so it works before the parent info is loaded in
     * this process.
     */
    public  String getUserId_2() {
        PreferenceHelper preferenceHelper = new PreferenceHelper(this);
        return preferenceHelper.getString("Key_Userid");
    }

    private ArrayList<IMBaseMessage> mTmpMediaData = null;

    /**
     * Keeps the caller's list reference, not a copy, until clearMediaTmpData or the next push.
     */
    public void pushMediaMessage(ArrayList<IMBaseMessage> message) {
        mTmpMediaData = message;
    }

    public ArrayList<IMBaseMessage> getMediaData() {
        return mTmpMediaData;
    }

    public void clearMediaTmpData() {
        mTmpMediaData = null;
    }

    private boolean mCouponModelStatus = false;//记录优惠券模板的开通状态

    public void setCouponModelOpenStatus(boolean status) {
        mCouponModelStatus = status;
    }

    public boolean getCouponModelOpenStatus() {
        return mCouponModelStatus;
    }
     /*
         *关闭addBankInfoActivity以上界面
         */

     public void closeAddBankActivity(AddBankInfoSecondActivity order) {
         // Finishes every screen registered through addAddBankActivity, then empties the list so
         // the next run of the flow starts fresh.
         for (int i = 0; i < mAddBankInfoActivities.size(); i++) {
             mAddBankInfoActivities.get(i).finish();
         }
         mAddBankInfoActivities.clear();
     }
     /**
      * 添加activity
      */
     public void addAddBankActivity(Activity activity) {
         // Registration is idempotent; an activity already in the list is not added twice.
         if (!mAddBankInfoActivities.contains(activity)) {
             mAddBankInfoActivities.add(activity);
         }
     }

     /*
     *关闭cashApplyActivity以上界面
     */
     public void closeCashActivity(CashAppliReActivity order1) {
         // Finishes every screen registered through addCashActivity, then clears the list.
         for (int i = 0; i < mCashActivities.size(); i++) {
             mCashActivities.get(i).finish();
         }
         mCashActivities.clear();
     }
     /**
      * 添加cashActivity
      */
     public void addCashActivity(Activity activity) {
         // Registration is idempotent; an activity already in the list is not added twice.
         if (!mCashActivities.contains(activity)) {
             mCashActivities.add(activity);
         }
     } 

}
