/*
 * Holds the signed-in parent's session state in memory and mirrors most of it to a preference
 * store so that it survives restarts. The constructor calls init, which reloads each saved object
 * by its key. Each setter updates the field and writes the same key, and each del method nulls the
 * field and clears that key. Several getters create an empty instance instead of returning null,
 * so callers get blank data rather than null. The current baby is chosen from the baby list:
 * initBabyInfo takes the first entry, and setBabyInfoList re-selects the entry that matches the
 * current baby's uid and student id.
 */
package com.bridarex.base;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.model.BabyInfo;
import com.bridarex.model.BabyInfoLevel;
import com.bridarex.model.BabyInfoList;
import com.bridarex.model.BabyRelateInfo;
import com.bridarex.model.FamilyInfo;
import com.bridarex.model.MedalLevelInfo;
import com.bridarex.model.ModelInfo;
import com.bridarex.model.NewUrlConfig;
import com.bridarex.parent.usersystem.bean.ParentBasicsInfo;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.model.SystemConfig;
import com.bridarex.model.ThirdSdkConfig;
import com.bridarex.model.UpdateInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.pay.bean.CommonBlnBean;
import com.quatevex.subscription.utils.SPUtil;
import com.bridarex.utils.Utility;
import com.bridarex.utils.cache.CacheUtils;
import com.bridarex.utils.statistics.StatisticsTools;
import com.calvorix.concurrent.SimpleExecutor;
import com.calvorix.concurrent.SimpleTask;
import com.calvorix.util.LocalDisplay;
import com.calvorix.util.Remember;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * A single object shared by callers; the flags and caches not backed by a preference key reset
 * whenever a new instance is built.
 */
public class UserManager {
    private ParentBasicsInfo mParentBasicsInfo;
    private BabyInfo mBabyInfo;
    private BabyRelateInfo mBabyRelateInfo;
    private SystemConfig mSystemConfig = null;
    private NewUrlConfig mNewUrlConfig = null;
    private UserInfo mUserInfo = null;
    private BabyInfoList mBabyInfoList;
    private BabyInfoLevel mBabyLevelInfo;
    /**
     * Both this flag and hasRunLoginTask exist only in memory and start false in each new
     * instance.
     */
    private boolean isSynData = false;
    private boolean hasRunLoginTask = false;

    private boolean mNetRemindUpload = false;
    private boolean bNetRemindUpload; //上传属性
    private boolean bNetRemindDownload; // 下载属性

    private boolean mCouponModelStatus = false;
    /**
     * Medal info keyed by baby uid, held only in memory; a second put for the same uid replaces
     * the first, and a uid never stored reads back as null.
     */
    private HashMap<String, MedalLevelInfo> babyMedalLevelInfoSet = new HashMap<>();

    private UpdateInfo mUpdateInfo;

    public boolean isRemindUpload()
    {
        return bNetRemindUpload;
    }
    public void setNetRemindUpload(boolean bnetremindupload)
    {
        bNetRemindUpload = bnetremindupload;
    }
    public boolean isRemindDownload()
    {
        return bNetRemindDownload;
    }
    public void setNetRemindDownload(boolean bnetremindupload)
    {
        bNetRemindDownload = bnetremindupload;
    }


    public UpdateInfo getUpdateInfo() {
        return mUpdateInfo;
    }

    public void setUpdateInfo(UpdateInfo mUpdateInfo) {
        this.mUpdateInfo = mUpdateInfo;
    }

    public MedalLevelInfo getBabyMedalLevelInfo(String babyUid) {
        return babyMedalLevelInfoSet.get(babyUid);
    }
    public void setBabyMedalLevelInfo(String babyUid, MedalLevelInfo babyMedalLevelInfo) {
        babyMedalLevelInfoSet.put(babyUid, babyMedalLevelInfo);
    }

    /**
     * The current baby must be removed from the list before initBabyInfo runs, or the first entry
     * could be the same baby again. delBabyInfo clears the saved current baby so that initBabyInfo
     * can choose a new one. If no babies remain, mBabyInfo stays null and the next getBabyInfo
     * returns an empty placeholder.
     */
    public void autoChangeBaby() {
        getBabyInfoList().removeCurBaby(getBabyInfo().getBabyid());
        delBabyInfo();
        initBabyInfo();
    }

    /**
     * Set only through setInit; never loaded from or saved to the preference store.
     */
    private boolean isInit;

    public UserManager() {
        init();
    }

    /**
     * Each read passes null as the default, so a key that was never saved leaves its field null
     * and the lazy getters fill it in later. The fields declared further down, such as
     * mThirdSdkConfig and mSchoolInfo, have no initializer, so the values loaded here are not
     * overwritten. Level info, update info and the remind bean have no key and are never reloaded.
     */
    public void init() {
        mUserInfo = SBApplication.getSharePreferenceLoader().get("Userinfo", null, UserInfo.class);
        mParentBasicsInfo = SBApplication.getSharePreferenceLoader().get("ParentInfo", null, ParentBasicsInfo.class);
        mBabyRelateInfo = SBApplication.getSharePreferenceLoader().get("RelateBabyInfo", null, BabyRelateInfo.class);
        mBabyInfoList = SBApplication.getSharePreferenceLoader().get("BabyInfoList", null, BabyInfoList.class);
        mSystemConfig = SBApplication.getSharePreferenceLoader().get("SystemConfig", null, SystemConfig.class);
        mBabyInfo = SBApplication.getSharePreferenceLoader().get("CurBabyInfo", null, BabyInfo.class);
        mThirdSdkConfig = SBApplication.getSharePreferenceLoader().get("Third_sdk_config", null, ThirdSdkConfig.class);
        mSchoolInfo = SBApplication.getSharePreferenceLoader().get("Schoolinfo", null, SchoolInfo.class);
        mNewUrlConfig = SBApplication.getSharePreferenceLoader().get("socialConfig", null, NewUrlConfig.class);
    }

    private ThirdSdkConfig mThirdSdkConfig;

    /**
     * The empty config created here is not saved; only setThirdSdkConfig writes it to the store.
     */
    public ThirdSdkConfig getThirdSdkConfig() {
        if (mThirdSdkConfig == null) {
            mThirdSdkConfig = new ThirdSdkConfig();
        }
        return mThirdSdkConfig;
    }

    /**
     * Builds the key through the lazy getters, so it never fails on a missing user or baby object.
     * For example, userid "12" and babyuid "b7" give "_12_b7", and null ids become the text "null"
     * through string concatenation.
     */
    public String generalBaseKey(){
        return "_"+getUserInfo().getUserid()+"_"+getBabyInfo().getBabyuid();
    }

    private CommonBlnBean remindPwdBean;

    public CommonBlnBean getRemindPwdBean() {
        return remindPwdBean;
    }

    public void setRemindPwdBean(CommonBlnBean remindPwdBean) {
        this.remindPwdBean = remindPwdBean;
    }

    public void setThirdSdkConfig(ThirdSdkConfig mThirdSdkConfig) {
        this.mThirdSdkConfig = mThirdSdkConfig;
        SBApplication.getSharePreferenceLoader().put("Third_sdk_config", mThirdSdkConfig);
    }

    public boolean isHasRunLoginTask() {
        return hasRunLoginTask;
    }

    public void setHasRunLoginTask(boolean mHasRunLoginTask) {
        this.hasRunLoginTask = mHasRunLoginTask;
    }

    /**
     * Each call builds a new list of 19 ids in a fixed order, so a caller may change its copy
     * without affecting other callers.
     */
    public static List<String> getFilterModel() {
            List<String> mFunctionOrderList = null;
            if (mFunctionOrderList == null) {
                mFunctionOrderList = new ArrayList<>();
                mFunctionOrderList.add("jz009000");
                mFunctionOrderList.add("jz020002");
                mFunctionOrderList.add("jz000000");
                mFunctionOrderList.add("jz012000");
                mFunctionOrderList.add("jz028000");
                mFunctionOrderList.add("jz036000");
                mFunctionOrderList.add("jz000002");
                mFunctionOrderList.add("jz015000");
                mFunctionOrderList.add("jz004000");
                mFunctionOrderList.add("jz003000");
                mFunctionOrderList.add("jz042000");
                mFunctionOrderList.add("jz000004");
                mFunctionOrderList.add("jz034000");
                mFunctionOrderList.add("jz0020001");
                mFunctionOrderList.add("jz014000");
                mFunctionOrderList.add("jz018000");
                mFunctionOrderList.add("jz032000");
                mFunctionOrderList.add("jz030000");
                mFunctionOrderList.add("jz031000");
            }
            return mFunctionOrderList;
    }

    public boolean isFirstRun() {
        return true;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    /**
     * Needs all three checks to pass; after logout the userid is "" and the login flag is false,
     * so this returns false.
     */
    public boolean isLogin() {
        return mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getUserid()) && mUserInfo.isLogin();
    }

    /**
     * mUserInfo is used directly, so a user must already be loaded or set before logout is called.
     * The same object is kept with a blank token and id, then saved through setUserInfo, which
     * also stores "" under Key_Userid.
     */
    public void logout() {

        mUserInfo.setGlobaltoken("");
        mUserInfo.setUserid("");
        mUserInfo.setLogin(false);
        setUserInfo(mUserInfo);

        //清空push的用户信息
        SPUtil spUtil = new SPUtil(SBApplication.getInstance());
        spUtil.clearPushinfo();

        // The cache folder is deleted on a background executor, so logout returns before the files
        // are gone.
        SimpleExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Utility.deleteFolderFile(CacheUtils.getBaseCachePath(), false);
            }
        });
    }

    /**
     * Clears the baby list, relations, parent info, user, current baby and system config, but
     * leaves school info, third SDK config, social config and the in-memory flags in place.
     */
    public void deleteAll() {
        delBabyInfoList();
        delBabyRelateInfo();
        delParentBasicsInfo();
        delUserInfo();
        delBabyInfo();
        delSystemConfig();
    }

    /**
     * A null argument is ignored here, unlike the other setters, which store whatever they
     * receive; the user id is also mirrored under Key_Userid.
     */
    public void setUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            mUserInfo = userInfo;
            SBApplication.getSharePreferenceLoader().put("Userinfo", userInfo);
            Remember.putString("Key_Userid", userInfo.getUserid());
        }
    }

    /**
     * Locking on the class object lets two concurrent first calls create only one placeholder.
     * That placeholder is not saved until setUserInfo is called.
     */
    public UserInfo getUserInfo() {
        synchronized (UserInfo.class) {
            if (mUserInfo == null) {
                mUserInfo = new UserInfo();
            }
        }
        return mUserInfo;
    }

    public void delUserInfo() {
        mUserInfo = null;
        SBApplication.getSharePreferenceLoader().clearKey("Userinfo");
    }

    public SystemConfig getSystemConfig() {
        synchronized (SystemConfig.class) {
            if (mSystemConfig == null) {
                mSystemConfig = new SystemConfig();
            }
        }

        return mSystemConfig;
    }

    public void setSystemConfig(SystemConfig systemConfig) {
        mSystemConfig = systemConfig;
        SBApplication.getSharePreferenceLoader().put("SystemConfig", systemConfig);
    }

    public NewUrlConfig getNewConfig() {
        synchronized (NewUrlConfig.class) {
            if (mNewUrlConfig == null) {
                mNewUrlConfig = new NewUrlConfig();
            }
        }

        return mNewUrlConfig;
    }

    /**
     * The config is saved before the batch number is parsed, so it stays stored even if parsing
     * fails. A value such as "20" sets the batch size to 20, while a non-numeric or null string
     * makes Integer.parseInt throw NumberFormatException to the caller.
     */
    public void setNewConfig(NewUrlConfig configinfo) {
        mNewUrlConfig = configinfo;

        SBApplication.getSharePreferenceLoader().put("socialConfig", configinfo);

        if (configinfo != null && configinfo.getStat() != null) {
            StatisticsTools.getInstance().setmBatchNum(Integer.parseInt(configinfo.getStat().getBatchNum()));
        }
    }

    public void delSystemConfig() {
        mSystemConfig = null;
        SBApplication.getSharePreferenceLoader().clearKey("SystemConfig");
    }

    private SchoolInfo mSchoolInfo;

    public SchoolInfo getSchoolInfo() {
        if (mSchoolInfo == null) {
            mSchoolInfo = new SchoolInfo();
        }
        return mSchoolInfo;
    }

    /**
     * Starts any needed picture downloads before saving the info; the downloads run in the
     * background and finish later.
     */
    public void setSchoolInfo(SchoolInfo mSchoolInfo) {
        this.mSchoolInfo = mSchoolInfo;
        checkSchoolInfo(this.mSchoolInfo);
        SBApplication.getSharePreferenceLoader().put("Schoolinfo", mSchoolInfo);
    }

    /**
     * doInBackground blocks on the Glide download future. If it is interrupted or fails, file
     * stays null and no path is remembered, so the next checkSchoolInfo call for the same url
     * tries again.
     */
    private void downLoadSchoolPic(final String url, final int wide, final int height) {
        SimpleExecutor.getInstance().execute(new SimpleTask() {

            File file;

            @Override
            public void doInBackground() {
                try {
                    file = Glide.with(SBApplication.getInstance().getContext()).load(url).downloadOnly(wide, height).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish(boolean isCanceledWheExecute) {
                // The url itself is the Remember key, and its value is the local file path;
                // checkSchoolInfo reads this pair to skip repeat downloads.
                if (file != null && file.exists()) {
                    Remember.putString(url, file.getAbsolutePath());
                }
            }
        });
    }

    /**
     * Downloads a picture only when no local path has been remembered for its url, so a changed
     * url triggers a new download. The stored file is not checked for existence here.
     */
    private void checkSchoolInfo(SchoolInfo info) {
        if (info == null) {
            return;
        }
        if (!TextUtils.isEmpty(info.getSchoollogo())) {
            String path = Remember.getString(info.getSchoollogo(), "");
            if (TextUtils.isEmpty(path)) {
                // The logo is sized to the screen width minus 30dp by 100dp. For example, a screen
                // 1080 px wide at density 3 gives 1080 - 90 = 990 by 300 px.
                downLoadSchoolPic(info.getSchoollogo(), LocalDisplay.SCREEN_WIDTH_PIXELS - LocalDisplay.dp2px(30f), LocalDisplay.dp2px(100f));
            }
        }

        if (!TextUtils.isEmpty(info.getStartpic())) {
            String path = Remember.getString(info.getStartpic(), "");
            if (TextUtils.isEmpty(path)) {
                // The start picture is fetched at full screen size.
                downLoadSchoolPic(info.getStartpic(), LocalDisplay.SCREEN_WIDTH_PIXELS, LocalDisplay.SCREEN_HEIGHT_PIXELS);
            }
        }
    }

    public String getTransactionIndex() {
        return mTransactionIndex;
    }

    public void setTransactionIndex(String mTransactionIndex) {
        this.mTransactionIndex = mTransactionIndex;
    }

    /**
     * The transaction index is held only in memory and is not restored by init.
     */
    private String mTransactionIndex;

    /**
     * Does nothing when the list is null or empty, which leaves mBabyInfo as it was. Otherwise the
     * first entry becomes the current baby and is saved.
     */
    public void initBabyInfo() {
        if (mBabyInfoList != null) {
            List<BabyInfo> mBabyInfoList = this.mBabyInfoList.getBabyinfolist();
            if (mBabyInfoList != null && mBabyInfoList.size() > 0 && mBabyInfoList.size() > 0) {
                BabyInfo info = mBabyInfoList.get(0);

                Log.i("zqr", "setBabyInfo1 studentid=" + info.getStudentid());
                setBabyInfo(info);
            }
        }
    }

    /**
     * Reads the field directly instead of the lazy getter, so it never creates an empty list.
     */
    public boolean hasBaby() {
        return mBabyInfoList != null && mBabyInfoList.getBabyinfolist() != null && !(mBabyInfoList.getBabyinfolist().isEmpty());
    }

    /**
     * Matches babyid exactly, case-sensitive. getBabyInfoById, by contrast, matches babyuid and
     * ignores case.
     */
    public BabyInfo getSelectBabyInfo(@NonNull String babyid) {
        if (mBabyInfoList != null) {
            List<BabyInfo> mBabyInfoList = this.mBabyInfoList.getBabyinfolist();
            if (mBabyInfoList != null && mBabyInfoList.size() > 0) {
                for (BabyInfo info : mBabyInfoList) {
                    if (babyid.equals(info.getBabyid())) {
                        return info;
                    }
                }
            }
        }
        return null;
    }

    /**
     * mUserInfo is used directly, so it must be non-null when this is called.
     */
    public FamilyInfo getMyFamily() {
        return getCurrentFamilyInfo(mUserInfo.getUserid());
    }

    /**
     * When userid is not empty, mBabyRelateInfo is used directly and must be loaded. Returns the
     * first family whose parentid equals userid ignoring case, or null if userid is empty or
     * nothing matches.
     */
    public FamilyInfo getCurrentFamilyInfo(@NonNull String userid) {
        FamilyInfo mFamilyInfo = null;
        if (!TextUtils.isEmpty(userid)) {
            List<FamilyInfo> mFamilyInfos = mBabyRelateInfo.getFamilyinfo();
            if (mFamilyInfos != null && mFamilyInfos.size() > 0) {
                for (FamilyInfo familyinfo : mFamilyInfos) {
                    if (userid.equalsIgnoreCase(familyinfo.getParentid())) {
                        mFamilyInfo = familyinfo;
                        break;
                    }
                }
            }
        }

        return mFamilyInfo;
    }

    /**
     * First tries to pick the first baby from the list; if there is still none, it returns an
     * empty placeholder that is not saved.
     */
    public BabyInfo getBabyInfo() {
        if (mBabyInfo == null) {
            initBabyInfo();
        }
        if (mBabyInfo == null) {
            mBabyInfo = new BabyInfo();
        }
        return mBabyInfo;
    }

    /**
     * A null argument clears only the in-memory baby. The saved CurBabyInfo and Key_Babyid keep
     * their old values, so the next init reloads that baby.
     */
    public void setBabyInfo(BabyInfo babyInfo) {
        if (babyInfo != null) {
            SBApplication.getSharePreferenceLoader().put("CurBabyInfo", babyInfo);
            Remember.putString("Key_Babyid", babyInfo.getBabyuid());
        }
        this.mBabyInfo = babyInfo;
        Log.i("zqr", "setBabyInfo mbabyinfo=" + mBabyInfo + ",studentid=" + (mBabyInfo == null ? null : mBabyInfo.getStudentid()));
    }

    public void delBabyInfo() {
        mBabyInfo = null;
        SBApplication.getSharePreferenceLoader().clearKey("CurBabyInfo");
    }

    public ParentBasicsInfo getParentBasicsInfo() {
        if (mParentBasicsInfo == null) {
            mParentBasicsInfo = new ParentBasicsInfo();
        }
        return mParentBasicsInfo;
    }

    public void setParentBasicsInfo(ParentBasicsInfo parentBasicsInfo) {
        this.mParentBasicsInfo = parentBasicsInfo;
        SBApplication.getSharePreferenceLoader().put("ParentInfo", parentBasicsInfo);
    }

    public void delParentBasicsInfo() {
        mParentBasicsInfo = null;
        SBApplication.getSharePreferenceLoader().clearKey("ParentInfo");
    }

    public BabyRelateInfo getBabyRelateInfo() {
        synchronized (BabyRelateInfo.class) {
            if (mBabyRelateInfo == null) {
                mBabyRelateInfo = new BabyRelateInfo();
            }
        }
        return mBabyRelateInfo;
    }

    /**
     * 通过身份获取默认头像
     */
    public int getDefaultAvartByUserType(String type,String userId){
        // Starts from the boy avatar, and the type is compared ignoring case. For "baby", userId
        // is treated as a baby uid, and an unknown baby keeps the starting default. Any other type
        // looks up the user's family relation and lets the system config decide the gender.
        int mDefault = R.drawable.info_headlogo_boy;
        if("leader".equalsIgnoreCase(type)){
            mDefault = R.drawable.ic_avart_leader_default;
        }else if("teacher".equalsIgnoreCase(type)){
            mDefault = R.drawable.ic_avart_teacher_default;
        }else if("baby".equalsIgnoreCase(type)){
            BabyInfo mBabyInfo = getBabyInfoById(userId);
            if(mBabyInfo!=null){
                if("male".equalsIgnoreCase(mBabyInfo.getBabysex())){
                    mDefault = R.drawable.ic_avart_baby_boy;
                }else{
                    mDefault = R.drawable.ic_avart_baby_girl;
                }
            }
        }else{
            if(getSystemConfig().isMale(getBabyRelateInfo().getFamilyRelationByUserId(userId))){
                mDefault = R.drawable.info_headlogo_boy;
            }else{
                mDefault = R.drawable.info_headlogo_girl;
            }
        }
        return mDefault;
    }

    /**
     * 更新用户性别
     */
    public void updateUserSex(String userId, boolean isMale){
        // Changes only the system config object held in memory; this method itself writes nothing
        // to the preference store.
        getSystemConfig().setIdentityTypeSex(getBabyRelateInfo().getFamilyRelationByUserId(userId),isMale);
    }

    public void setBabyRelateInfo(BabyRelateInfo babyRelateInfo) {
        this.mBabyRelateInfo = babyRelateInfo;
        SBApplication.getSharePreferenceLoader().put("RelateBabyInfo", babyRelateInfo);
    }

    public void delBabyRelateInfo() {
        mBabyRelateInfo = null;
        SBApplication.getSharePreferenceLoader().clearKey("RelateBabyInfo");
    }

    public BabyInfoList getBabyInfoList() {
        if (mBabyInfoList == null) {
            mBabyInfoList = new BabyInfoList();
        }
        return mBabyInfoList;
    }

    /**
     * babyUId must be non-null because equalsIgnoreCase is called on it; the uid match ignores
     * case.
     */
    public BabyInfo getBabyInfoById(String babyUId) {
        List<BabyInfo> mBabyInfos = getBabyInfoList().getBabyinfolist();
        if (mBabyInfos != null && mBabyInfos.size() > 0) {
            for (BabyInfo info : mBabyInfos) {
                if (babyUId.equalsIgnoreCase(info.getBabyuid())) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * The uid match ignores case, but the student id must match exactly, and both arguments must
     * be non-null.
     */
    public BabyInfo getBabyInfoById(String babyUId,String studentId) {
        List<BabyInfo> mBabyInfos = getBabyInfoList().getBabyinfolist();
        if (mBabyInfos != null && mBabyInfos.size() > 0) {
            for (BabyInfo info : mBabyInfos) {
                if (babyUId.equalsIgnoreCase(info.getBabyuid())&&studentId.equals(info.getStudentid())) {
                    return info;
                }
            }
        }
        return null;
    }

    public BabyInfo getBabyInfoByStudentId(String studentid) {
        // An empty or null student id returns null at once, before the list is searched.
        if(TextUtils.isEmpty(studentid)){
            return null;
        }
        List<BabyInfo> mBabyInfos = getBabyInfoList().getBabyinfolist();
        if (mBabyInfos != null && mBabyInfos.size() > 0) {
            for (BabyInfo info : mBabyInfos) {
                if (studentid.equalsIgnoreCase(info.getStudentid())) {
                    return info;
                }
            }
        }
        return null;

    }

    /**
     * Saves the list first, then refreshes the current baby from any entry whose uid matches
     * ignoring case and whose student id matches (null-safe). For example, if the current baby is
     * uid "A1" with student "s1", an entry "a1" with "s1" replaces it, while "a1" with "s2" leaves
     * it as is. The loop does not stop at a match, so the last matching entry wins. With no
     * current baby, getBabyInfo first selects the new list's first entry.
     */
    public void setBabyInfoList(BabyInfoList babyInfoList) {
        this.mBabyInfoList = babyInfoList;
        SBApplication.getSharePreferenceLoader().put("BabyInfoList", babyInfoList);

        if (babyInfoList != null && babyInfoList.getBabyinfolist() != null && babyInfoList.getBabyinfolist().size() > 0) {
            for (BabyInfo mBabyInfo : babyInfoList.getBabyinfolist()) {
                if (getBabyInfo().getBabyuid().equalsIgnoreCase(mBabyInfo.getBabyuid())) {
                    if (TextUtils.equals(getBabyInfo().getStudentid(), mBabyInfo.getStudentid())) {
                        Log.i("zqr", "setBabyInfo2 studentid=" + mBabyInfo.getStudentid());
                        setBabyInfo(mBabyInfo);
                    }
                }
            }
        }
    }

    public void delBabyInfoList() {
        mBabyInfoList = null;
        SBApplication.getSharePreferenceLoader().clearKey("BabyInfoList");
    }

    /**
     * Level info is held only in memory; the setter below stores nothing.
     */
    public BabyInfoLevel getBabyLevelInfo() {
        if (mBabyLevelInfo == null) {
            mBabyLevelInfo = new BabyInfoLevel();
        }
        return mBabyLevelInfo;
    }

    public void setBabyLevelInfo(BabyInfoLevel babyLevelInfo) {
        this.mBabyLevelInfo = babyLevelInfo;
    }

    /**
     * Returns true when any module mid equals the argument ignoring case, and false when no
     * relation info is loaded. When relation info is present, its module list is expected to be
     * non-null.
     */
    public boolean isHasPermision(String permision) {
        if (mBabyRelateInfo != null) {
            List<ModelInfo> mModelInfos = mBabyRelateInfo.getModellist();
            for (ModelInfo modelInfo : mModelInfos) {
                if (modelInfo.getMid().equalsIgnoreCase(permision)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setCouponModelOpenStatus(boolean open) {
        mCouponModelStatus = open;
    }

    public boolean getCouponModelOpenStatus() {
        return mCouponModelStatus;
    }

    /**
     * The per-baby key is this prefix plus the baby id, for example "z_p_rd_c" + "b7".
     */
    private static final String SP_KEY_P_RD_C = "z_p_rd_c";
    /* 家长端Coupon模块红点信息 */
    public void recordRedDotCoupon(String babyId, boolean needRecord) {
        if (TextUtils.isEmpty(babyId)) {
            return;
        }
        String key = SP_KEY_P_RD_C + babyId;
        if (needRecord) {
            Remember.putBoolean(key, needRecord);
        } else {
            Remember.remove(key);
        }
    }

    /**
     * Any key that was never recorded reads as false.
     */
    public boolean isShowRedDotCoupon(String babyId) {
        String key = SP_KEY_P_RD_C + babyId;
        return Remember.getBoolean(key, false);
    }

    /**
     * Flag held only in memory, so it is false again for each new instance.
     */
    private boolean isShowParentingUpdate = false;

    public boolean isShowParentingUpdate() {
        return isShowParentingUpdate;
    }

    public void setShowParentingUpdate(boolean showGifUpdate) {
        isShowParentingUpdate = showGifUpdate;
    }

    public boolean isSynData()
    {
        return isSynData;
    }

    public void setSynData(boolean isSynData)
    {
        this.isSynData = isSynData;
    }
}
