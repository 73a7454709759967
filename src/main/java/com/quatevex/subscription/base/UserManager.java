/*
 * Holds the in-memory session state for the signed-in parent: the user, the selected baby and the
 * baby list, relation and school info, URL and system configs, and several flags. Many getters
 * create and cache an empty model when nothing is set, so callers get a non-null object. The
 * selected baby is kept in step with the baby list by initBabyInfo, getBabyInfo, setBabyInfoList
 * and autoChangeBaby. Some values are also saved through Remember or RememberLoader: the user id,
 * the baby uid, the URL config, cached school image paths and coupon red-dot flags. School images
 * are fetched on SimpleExecutor tasks.
 */
package com.quatevex.subscription.base;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.calvorix.concurrent.SimpleExecutor;
import com.calvorix.concurrent.SimpleTask;
import com.calvorix.util.LocalDisplay;
import com.calvorix.util.Remember;
import com.quatevex.subscription.R;
import com.quatevex.subscription.model.BabyInfo;
import com.quatevex.subscription.model.BabyInfoLevel;
import com.quatevex.subscription.model.BabyInfoList;
import com.quatevex.subscription.model.BabyRelateInfo;
import com.quatevex.subscription.model.FamilyInfo;
import com.quatevex.subscription.model.MedalLevelInfo;
import com.bridarex.model.ModelInfo;
import com.quatevex.subscription.model.NewUrlConfig;
import com.quatevex.subscription.model.ParentBasicsInfo;
import com.quatevex.subscription.model.SchoolInfo;
import com.quatevex.subscription.model.SystemConfig;
import com.quatevex.subscription.model.ThirdSdkConfig;
import com.quatevex.subscription.model.UpdateInfo;
import com.quatevex.subscription.model.UserInfo;
import com.quatevex.subscription.utils.ParentSchoolUtils;
import com.quatevex.subscription.utils.RememberLoader;
import com.quatevex.subscription.utils.statistics.StatisticsTools;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * 用户统一数据管理
 */

public class UserManager {
    /**
     * Backs isRemindUpload and setNetRemindUpload; it starts false and is held only in memory.
     */
    private boolean bNetRemindUpload;
    private boolean bNetRemindDownload;
    private UpdateInfo mUpdateInfo;
    //判断是否同步过数据
    private boolean isSynData = false;
    /**
     * Changed only through setInit; the constructor's init() call does not set it.
     */
    private boolean isInit;
    private SystemConfig mSystemConfig = null;
    private NewUrlConfig mNewUrlConfig = null;
    private UserInfo mUserInfo = null;
    private BabyInfo mBabyInfo;
    private ParentBasicsInfo mParentBasicsInfo;
    private BabyInfoList mBabyInfoList;
    private BabyInfoLevel mBabyLevelInfo;
    private BabyRelateInfo mBabyRelateInfo;
    private SchoolInfo mSchoolInfo;
    private boolean hasRunLoginTask = false;
    private String mTransactionIndex; //交易码
    private boolean mNetRemindUpload = false;
    private boolean mCouponModelStatus = false;
    private ThirdSdkConfig mThirdSdkConfig;
    /**
     * One medal level per baby uid; putting the same uid again replaces the earlier value, and an
     * unknown uid reads back as null.
     */
    private HashMap<String, MedalLevelInfo> babyMedalLevelInfoSet = new HashMap<>();

    public boolean isRemindUpload() {
        return bNetRemindUpload;
    }

    public void setNetRemindUpload(boolean remind) {
        this.bNetRemindUpload = remind;
    }

    public boolean isRemindDownload() {
        return bNetRemindDownload;
    }

    public void setNetRemindDownload(boolean remind) {
        this.bNetRemindDownload = remind;
    }

    public UpdateInfo getUpdateInfo() {
        return mUpdateInfo;
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        mUpdateInfo = updateInfo;
    }

    /**
     * In-memory flag read and written through isShowParentingUpdate and setShowParentingUpdate.
     */
    private boolean isShowParentingUpdate = false;

    /**
     * Calling init here restores the saved URL config before any getter runs; if nothing was
     * saved, the field stays null until getNewConfig creates an empty one.
     */
    public UserManager() {
        init();
    }

    public MedalLevelInfo getBabyMedalLevelInfo(String babyUid) {
        return babyMedalLevelInfoSet.get(babyUid);
    }

    public void setBabyMedalLevelInfo(String babyUid, MedalLevelInfo babyMedalLevelInfo) {
        babyMedalLevelInfoSet.put(babyUid, babyMedalLevelInfo);
    }

    /**
     * auto change Baby *
     * remove pre
     * set next
     */
    public void autoChangeBaby() {
        // The current baby is removed from the list before the selection is cleared, because the
        // removal reads the current baby's id. Clearing the selection then lets initBabyInfo pick
        // entry 0 of what remains. If the list is now empty, nothing is selected, and the next
        // getBabyInfo call caches an empty BabyInfo.
        getBabyInfoList().removeCurBaby(getBabyInfo().getBabyid());
        delBabyInfo();
        initBabyInfo();
    }


    public void init() {

        // Reads the value that setNewConfig stores under the same "parent_socialConfig" key.
        mNewUrlConfig = RememberLoader.getSharePreferenceLoader().get("parent_socialConfig", null, NewUrlConfig.class);
    }


    /**
     * Goes through the getters, so missing objects are created instead of failing; e.g. user id
     * "42" and baby uid "b7" give "_42_b7".
     */
    public String generalBaseKey() {
        return "_" + getUserInfo().getUserid() + "_" + getBabyInfo().getBabyuid();
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    /**
     * Reads the field directly instead of calling getUserInfo, so checking login never creates an
     * empty user.
     */
    public boolean isLogin() {
        return (mUserInfo != null
                && !TextUtils.isEmpty(mUserInfo.getUserid())
                && mUserInfo.isLogin());
    }

    /**
     * A null argument is ignored and the current user is kept; clearing needs delUserInfo. The id
     * is also saved under "Key_Userid".
     */
    public void setUserInfo(UserInfo userinfo) {
        if (userinfo != null) {
            mUserInfo = userinfo;
            Remember.putString("Key_Userid", userinfo.getUserid());
        }
    }

    /**
     * This method locks both the instance and UserInfo.class, while the other lazy getters lock
     * only their model's class object; setters and del methods take no lock at all.
     */
    synchronized public UserInfo getUserInfo() {
        synchronized (UserInfo.class) {
            if (mUserInfo == null) {
                mUserInfo = new UserInfo();
            }
        }
        return mUserInfo;
    }

    public void delUserInfo() {
        mUserInfo = null;
    }

    public SystemConfig getSystemConfig() {
        synchronized (SystemConfig.class) {
            if (mSystemConfig == null) {
                mSystemConfig = new SystemConfig();
            }
        }
        return mSystemConfig;
    }

    public void setSystemConfig(SystemConfig mSystemConfig) {
        this.mSystemConfig = mSystemConfig;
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
     * The value is saved even when null. When a stat section is present, its batch number is
     * parsed with Integer.parseInt, so a null or non-numeric value throws NumberFormatException
     * after the config has already been stored.
     */
    public void setNewConfig(NewUrlConfig mNewUrlConfig) {
        this.mNewUrlConfig = mNewUrlConfig;
        RememberLoader.getSharePreferenceLoader().put("parent_socialConfig", mNewUrlConfig);
        if (mNewUrlConfig != null && mNewUrlConfig.getStat() != null) {
            StatisticsTools.getInstance().setmBatchNum(Integer.parseInt(mNewUrlConfig.getStat().getBatchNum()));
        }
    }

    public void delSystemConfig() {
        mSystemConfig = null;
    }

    /**
     * 学校信息
     *
     * @return
     */
    public SchoolInfo getSchoolInfo() {
        if (mSchoolInfo == null) {
            mSchoolInfo = new SchoolInfo();
        }
        return mSchoolInfo;
    }

    /**
     * Every new school info triggers checkSchoolInfo, which may start image downloads.
     */
    public void setSchoolInfo(SchoolInfo mSchoolinfo) {
        this.mSchoolInfo = mSchoolinfo;
        checkSchoolInfo(mSchoolInfo);
    }

    /**
     * 下载学校的图片
     *
     * @param url
     * @param wide
     * @param height
     */
    private void downLoadSchoolPic(final String url, final int wide, final int height) {
        // Glide's downloadOnly(...).get() blocks until the file is ready, so it runs on a
        // SimpleExecutor task. In onFinish, the local path is saved with the URL as the key; this
        // is the lookup checkSchoolInfo uses to skip a second download. If an exception is caught,
        // file stays null and nothing is saved, so the next setSchoolInfo tries again.
        final SimpleTask task = new SimpleTask() {

            File file;

            @Override
            public void doInBackground() {
                try {
                    file = Glide.with(ParentSchoolUtils.getContext())
                            .load(url)
                            .downloadOnly(wide, height)
                            .get();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish(boolean result) {
                if (file != null && file.exists()) {
                    Remember.putString(url, file.getAbsolutePath());
                }
            }
        };
        SimpleExecutor.getInstance().execute(task);
    }


    /**
     * 检查学校设置信息。
     *
     * @param schoolInfo
     */
    private void checkSchoolInfo(SchoolInfo schoolInfo) {
        // The logo is requested at the screen width minus 30dp by 100dp, and the start picture at
        // full screen size. Each image is fetched only when Remember has no path stored for its
        // URL.
        if (schoolInfo != null) {
            if (!TextUtils.isEmpty(schoolInfo.getSchoollogo())) {
                // 检查本地
                String local = Remember.getString(schoolInfo.getSchoollogo(), "");
                if (TextUtils.isEmpty(local)) {
                    downLoadSchoolPic(schoolInfo.getSchoollogo(), LocalDisplay.SCREEN_WIDTH_PIXELS - LocalDisplay.dp2px(30), LocalDisplay.dp2px(100));
                }
            }
            if (!TextUtils.isEmpty(schoolInfo.getStartpic())) {
                // 检查本地
                String local = Remember.getString(schoolInfo.getStartpic(), "");
                if (TextUtils.isEmpty(local)) {
                    downLoadSchoolPic(schoolInfo.getStartpic(), LocalDisplay.SCREEN_WIDTH_PIXELS, LocalDisplay.SCREEN_HEIGHT_PIXELS);
                }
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
     * Always selects entry 0 of the list. If the list is null or empty, it does nothing and the
     * current selection stays as it is.
     */
    public void initBabyInfo() {
        if (mBabyInfoList != null) {
            List<BabyInfo> mBabyInfos = mBabyInfoList.getBabyinfolist();
            if (mBabyInfos != null && mBabyInfos.size() > 0) {
                if (mBabyInfos.size() > 0) {
                    BabyInfo mBabyInfo = mBabyInfos.get(0);
                    Log.i("zqr", "setBabyInfo1 studentid=" + mBabyInfo.getStudentid());
                    setBabyInfo(mBabyInfo);
                }
            }
        }
    }

    public boolean hasBaby() {
        return mBabyInfoList != null && mBabyInfoList.getBabyinfolist() != null && !mBabyInfoList.getBabyinfolist().isEmpty();
    }

    /**
     * Matches babyid exactly, with case. The getBabyInfoById overloads instead compare babyuid and
     * ignore case.
     */
    public BabyInfo getSelectBabyInfo(@NonNull String babyid) {
        if (mBabyInfoList != null) {
            List<BabyInfo> mBabyInfos = mBabyInfoList.getBabyinfolist();
            if (mBabyInfos != null && mBabyInfos.size() > 0) {
                for (BabyInfo babyInfo : mBabyInfos) {
                    if (babyid.equals(babyInfo.getBabyid())) {
                        return babyInfo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reads mUserInfo directly, and getCurrentFamilyInfo reads mBabyRelateInfo directly. Both must
     * already be set when this is called.
     */
    public FamilyInfo getMyFamily() {
        return getCurrentFamilyInfo(mUserInfo.getUserid());
    }

    /**
     * Returns the first family entry whose parent id matches, ignoring case. Returns null for an
     * empty id or when nothing matches.
     */
    public FamilyInfo getCurrentFamilyInfo(@NonNull String parentid) {
        FamilyInfo familyInfo = null;
        if (!TextUtils.isEmpty(parentid)) {
            List<FamilyInfo> mFamilyInfos = mBabyRelateInfo.getFamilyinfo();
            if (mFamilyInfos != null && mFamilyInfos.size() > 0) {
                for (FamilyInfo info : mFamilyInfos) {

                    if (parentid.equalsIgnoreCase(info.getParentid())) {
                        familyInfo = info;
                        break;
                    }
                }
            }
        }
        return familyInfo;
    }

    /**
     * Never returns null. When no list entry exists, the empty BabyInfo is cached, so later calls
     * do not try initBabyInfo again until delBabyInfo clears it.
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
     * A null argument clears the selection but leaves the last saved "Key_Babyid" value in place.
     */
    public void setBabyInfo(BabyInfo babyinfo) {
        if (babyinfo != null) {
            Remember.putString("Key_Babyid", babyinfo.getBabyuid());
        }
        mBabyInfo = babyinfo;
        Log.i("zqr", "setBabyInfo mbabyinfo=" + babyinfo + ",studentid=" + (babyinfo != null ? babyinfo.getStudentid() : null));
    }

    public void delBabyInfo() {
        mBabyInfo = null;
    }

    public ParentBasicsInfo getParentBasicsInfo() {
        if (mParentBasicsInfo == null) {
            mParentBasicsInfo = new ParentBasicsInfo();
        }
        return mParentBasicsInfo;
    }

    public void setParentBasicsInfo(ParentBasicsInfo mParentBasicsInfo) {
        this.mParentBasicsInfo = mParentBasicsInfo;
    }

    public void delParentBasicsInfo() {
        mParentBasicsInfo = null;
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
     * 返回默认的头化身
     *
     * @param useridtyep
     * @param userid
     * @return
     */
    public int getDefaultAvartByUserType(String useridtyep, String userid) {
        // The user types "leader", "teacher" and "baby" are matched ignoring case. A baby whose
        // sex is "male" gets the boy avatar and any other sex gets the girl avatar, while a baby
        // uid not in the list keeps the initial info_headlogo_boy. Any other type uses the sex
        // that SystemConfig records for the user's family relation.
        int mDefault = R.drawable.info_headlogo_boy;
        if ("leader".equalsIgnoreCase(useridtyep)) {
            mDefault = R.drawable.ic_avart_leader_default;
        } else if ("teacher".equalsIgnoreCase(useridtyep)) {
            mDefault = R.drawable.ic_avart_teacher_default;
        } else if ("baby".equalsIgnoreCase(useridtyep)) {
            BabyInfo mBabyInfo = getBabyInfoById(userid);
            if (mBabyInfo != null) {
                if ("male".equalsIgnoreCase(mBabyInfo.getBabysex())) {
                    mDefault = R.drawable.ic_avart_baby_boy;
                } else {
                    mDefault = R.drawable.ic_avart_baby_girl;
                }


            }
        } else {

            if (getSystemConfig().isMale(getBabyRelateInfo().getFamilyRelationByUserId(userid))) {
                mDefault = R.drawable.info_headlogo_boy;
            } else {
                mDefault = R.drawable.info_headlogo_girl;
            }
        }
        return mDefault;
    }

    /**
     * Saves the sex against the user's family relation in SystemConfig, which is what
     * getDefaultAvartByUserType reads back later.
     */
    public void updateUserSex(String userid, boolean ismale) {
        getSystemConfig().setIdentityTypeSex(getBabyRelateInfo().getFamilyRelationByUserId(userid), ismale);
    }

    public void setBabyRelateInfo(BabyRelateInfo mBabyRelateInfo) {
        this.mBabyRelateInfo = mBabyRelateInfo;
    }

    public void delBabyRelateInfo() {
        mBabyRelateInfo = null;
    }

    public BabyInfoList getBabyInfoList() {
        if (mBabyInfoList == null) {
            mBabyInfoList = new BabyInfoList();
        }
        return mBabyInfoList;
    }

    /**
     * groupid must be non-null; it is compared with each baby's IM group id, ignoring case.
     */
    public BabyInfo getBabyInfoByIMGroup(String groupid) {
        List<BabyInfo> mBabyInfos = getBabyInfoList().getBabyinfolist();
        if (mBabyInfos != null && mBabyInfos.size() > 0) {
            for (BabyInfo babyInfo : mBabyInfos) {
                if (groupid.equalsIgnoreCase(babyInfo.getImgroupid())) {
                    return babyInfo;
                }
            }
        }
        return null;
    }

    public BabyInfo getBabyInfoById(String userid) {
        List<BabyInfo> mBabyInfos = getBabyInfoList().getBabyinfolist();
        if (mBabyInfos != null && mBabyInfos.size() > 0) {
            for (BabyInfo babyInfo : mBabyInfos) {
                if (userid.equalsIgnoreCase(babyInfo.getBabyuid())) {
                    return babyInfo;
                }
            }
        }
        return null;
    }

    /**
     * Both ids must match: babyuid ignoring case and studentid exactly, so the same baby with a
     * different student record is not returned.
     */
    public BabyInfo getBabyInfoById(String userid, String studentid) {
        List<BabyInfo> mBabyInfos = getBabyInfoList().getBabyinfolist();
        if (mBabyInfos != null && mBabyInfos.size() > 0) {
            for (BabyInfo babyInfo : mBabyInfos) {
                if (userid.equalsIgnoreCase(babyInfo.getBabyuid()) && studentid.equals(babyInfo.getStudentid())) {
                    return babyInfo;
                }
            }
        }
        return null;
    }

    public BabyInfo getBabyInfoByStudentId(String studentid) {
        // A null or empty student id returns null without scanning the list.
        if (TextUtils.isEmpty(studentid)) {
            return null;
        }
        List<BabyInfo> mBabyInfos = getBabyInfoList().getBabyinfolist();
        if (mBabyInfos != null && mBabyInfos.size() > 0) {
            for (BabyInfo babyInfo : mBabyInfos) {
                if (studentid.equalsIgnoreCase(babyInfo.getStudentid())) {
                    return babyInfo;
                }
            }
        }

        return null;
    }

    public void setBabyInfoList(BabyInfoList mBabyInfoList) {
        // A null or empty list still replaces the field, and the current baby is left selected.
        // The same happens when no entry matches, even though that baby is not in the new list.
        this.mBabyInfoList = mBabyInfoList;
        if (mBabyInfoList != null && mBabyInfoList.getBabyinfolist() != null && (mBabyInfoList.getBabyinfolist().size() > 0)) {
            for (BabyInfo mbabyinfo : mBabyInfoList.getBabyinfolist()) {
                // The list field is assigned before this loop. So when no baby is current,
                // getBabyInfo first selects entry 0 of the new list, and the loop then matches it.
                // The current baby's babyuid must be non-null here, or the comparison throws.
                if (getBabyInfo().getBabyuid().equalsIgnoreCase(mbabyinfo.getBabyuid())
                        && TextUtils.equals(getBabyInfo().getStudentid(), mbabyinfo.getStudentid())) {
                    Log.i("zqr", "setBabyInfo2 studentid=" + mbabyinfo.getStudentid());
                    // The matching entry replaces the current object, so the selection carries the
                    // list's latest data.
                    setBabyInfo(mbabyinfo);//update when it has change
                }
            }
        }

    }

    public void delBabyInfoList() {
        mBabyInfoList = null;
    }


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
     * Module ids are compared with sysid ignoring case. When no relation info has been set, the
     * result is false, and no empty object is created.
     */
    public boolean isHasPermision(String sysid) {
        if (mBabyRelateInfo != null) {
            List<ModelInfo> mModelInfos = mBabyRelateInfo.getModellist();
            for (ModelInfo model : mModelInfos) {
                if (model.getMid().equalsIgnoreCase(sysid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Held only in memory, unlike the per-baby red-dot flag, which is saved through Remember.
     */
    public void setCouponModelOpenStatus(boolean isOpen) {
        mCouponModelStatus = isOpen;
    }


    public boolean getCouponModelOpenStatus() {
        return mCouponModelStatus;
    }

    /**
     * The key is the prefix plus the uid, e.g. "b7" gives "z_p_rd_cb7". True is stored, and false
     * removes the key so that isShowRedDotCoupon falls back to its default of false. An empty uid
     * is ignored.
     */
    public void recordRedDotCoupon(String babyuid, boolean showRedDot) {
        if (!TextUtils.isEmpty(babyuid)) {
            String key = "z_p_rd_c" + babyuid;
            if (showRedDot) {
                Remember.putBoolean(key, showRedDot);
            } else {
                Remember.remove(key);
            }
        }
    }

    /**
     * Builds the same key as recordRedDotCoupon; a baby with no stored entry reads as false.
     */
    public boolean isShowRedDotCoupon(String babyuid) {
        String key = "z_p_rd_c" + babyuid;
        return Remember.getBoolean(key, false);
    }


    public boolean isShowParentingUpdate() {
        return isShowParentingUpdate;
    }

    public void setShowParentingUpdate(boolean showParentingUpdate) {
        isShowParentingUpdate = showParentingUpdate;
    }

    public boolean isSynData() {
        return isSynData;
    }

    public void setSynData(boolean synData) {
        isSynData = synData;
    }
}
