/*
 * A lazily created singleton that forwards nearly every call to the UserManager returned by
 * SBApplication.getUserManager(), fetched anew on each call. Apart from an in-memory uid-to-role
 * map, it keeps no session state of its own. A few answers are worked out here rather than in
 * UserManager: module expiry from a model's isexp, ad availability from the url config, and
 * component checks against the relate info.
 */
package com.bridarex.base;

import com.bridarex.model.BabyInfo;
import com.bridarex.model.BabyInfoList;
import com.bridarex.model.BabyRelateInfo;
import com.bridarex.model.FamilyInfo;
import com.bridarex.model.MedalLevelInfo;
import com.bridarex.model.ModelInfo;
import com.bridarex.model.NewUrlConfig;
import com.bridarex.parent.usersystem.bean.ParentBasicsInfo;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.model.SystemConfig;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.pay.bean.CommonBlnBean;

import java.util.HashMap;
import java.util.List;

/**
 * The old name of the session holder: every member reads or writes the one UserManager that
 * SBApplication.getUserManager() hands out, so a value set under one name is read under the other.
 * Several members are the same lookup under the names the older screens use.
 */
public class AppContext {

    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * read it without the lock in getInstance.
     */
    private static volatile AppContext sInstance;

    /**
     * Roles of users met on community pages (uid -> role, e.g. "parent"), in memory only.
     */
    private final HashMap<String, String> userRoles = new HashMap<>();

    /**
     * Private, so getInstance and get are the only ways to reach the single instance.
     */
    private AppContext() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static AppContext getInstance() {
        if (sInstance == null) {
            synchronized (AppContext.class) {
                if (sInstance == null) {
                    sInstance = new AppContext();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the same instance as getInstance.
     */
    public static AppContext get() {
        return getInstance();
    }

    /**
     * Not cached: each member fetches the UserManager from SBApplication again, so this singleton
     * holds no reference of its own to it.
     */
    private UserManager um() {
        return SBApplication.getUserManager();
    }

    // ---- the signed-in user ----

    public UserInfo getUserInfo() {
        // Every user getter below returns this same object. setUserInfo replaces it in
        // UserManager, so the new value shows up under all of those names.
        return um().getUserInfo();
    }

    public UserInfo getUser() {
        return getUserInfo();
    }

    public UserInfo getLoginUser() {
        return getUserInfo();
    }

    public UserInfo getCurrentUser() {
        return getUserInfo();
    }

    public UserInfo getLoginInfo() {
        return getUserInfo();
    }

    public void setUserInfo(UserInfo userInfo) {
        um().setUserInfo(userInfo);
    }

    public String getUserId() {
        return getUserInfo().getUserid();
    }

    public String getLoginAccount() {
        // The login account is the stored user's phone number.
        return getUserInfo().getPhonenumber();
    }

    /**
     * The prefix of the per-user keys in the preference store.
     */
    public String getUserKey() {
        return um().generalBaseKey();
    }

    public String getUserKeyPrefix() {
        return getUserKey();
    }

    public boolean isLogin() {
        return um().isLogin();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * Writes UserManager's has-run-login-task flag through setHasRunLoginTask, not a login state
     * of its own.
     */
    public void setLoginState(boolean done) {
        um().setHasRunLoginTask(done);
    }

    public void setMainInited(boolean inited) {
        um().setInit(inited);
    }

    public boolean isDataSynced() {
        return um().isSynData();
    }

    /**
     * logoutLocal, clearLoginData and clearLoginInfo all end in the same UserManager.logout()
     * call.
     */
    public void logoutLocal() {
        um().logout();
    }

    public void clearLoginData() {
        logoutLocal();
    }

    public void clearLoginInfo() {
        logoutLocal();
    }

    /**
     * The index of the last SMS code request; the code check sends it back.
     */
    public String getTransactionIndex() {
        return um().getTransactionIndex();
    }

    public String getToken() {
        return getTransactionIndex();
    }

    public String getVerifyToken() {
        return getTransactionIndex();
    }

    public ParentBasicsInfo getParentInfo() {
        return um().getParentBasicsInfo();
    }

    /**
     * The argument order is role first, uid second, and the map is keyed by uid. A later call for
     * the same uid replaces its role. putParam and putUserRole keep this same order.
     */
    public void putValue(String role, String uid) {
        userRoles.put(uid, role);
    }

    public void putParam(String role, String uid) {
        putValue(role, uid);
    }

    public void putUserRole(String role, String uid) {
        putValue(role, uid);
    }

    /**
     * recordUser and recordUserAction take uid first and swap the arguments when calling putValue,
     * so both argument orders store uid -> role.
     */
    public void recordUser(String uid, String role) {
        putValue(role, uid);
    }

    public void recordUserAction(String uid, String role) {
        putValue(role, uid);
    }

    // ---- babies ----

    public BabyInfo getCurrentBaby() {
        return um().getBabyInfo();
    }

    public BabyInfo getBabyInfo() {
        return getCurrentBaby();
    }

    public BabyInfo getBaby() {
        return getCurrentBaby();
    }

    public BabyInfo getChildInfo() {
        return getCurrentBaby();
    }

    public void clearBabyInfo() {
        um().delBabyInfo();
    }

    public boolean hasBaby() {
        return um().hasBaby();
    }

    /**
     * Both isBabyModuleEnabled and canPublishRecord depend only on hasBaby: with no baby, each
     * reports false.
     */
    public boolean isBabyModuleEnabled() {
        return hasBaby();
    }

    public boolean canPublishRecord() {
        return hasBaby();
    }

    public BabyInfoList getBabyInfoList() {
        return um().getBabyInfoList();
    }

    public BabyInfoList getBabyListInfo() {
        return getBabyInfoList();
    }

    public BabyInfoList getBabyList() {
        return getBabyInfoList();
    }

    public BabyInfoList getBabyData() {
        return getBabyInfoList();
    }

    /**
     * The lookup by uid is left to UserManager, including what a miss returns.
     */
    public BabyInfo findBabyById(String babyUid) {
        return um().getBabyInfoById(babyUid);
    }

    public BabyInfo getBabyById(String babyUid) {
        return findBabyById(babyUid);
    }

    public BabyInfo findBabyByStudentId(String studentId) {
        return um().getBabyInfoByStudentId(studentId);
    }

    /** The baby with this uid and student id (the school-switch lookup). */
    public BabyInfo getBabyInfo(String babyUid, String studentId) {
        return um().getBabyInfoById(babyUid, studentId);
    }

    public BabyRelateInfo getBabyRelateInfo() {
        return um().getBabyRelateInfo();
    }

    public BabyRelateInfo getBabyRelatedInfo() {
        return getBabyRelateInfo();
    }

    public BabyRelateInfo getRelateInfo() {
        return getBabyRelateInfo();
    }

    public BabyRelateInfo getFamily() {
        return getBabyRelateInfo();
    }

    public BabyRelateInfo getBabyFamily() {
        return getBabyRelateInfo();
    }

    /**
     * The signed-in parent's own entry among the current baby's family.
     */
    public FamilyInfo getFamilyInfo() {
        return um().getMyFamily();
    }

    /**
     * Medal info is read and written through UserManager by baby uid; saveMedalInfo and
     * getMedalInfo use the same key.
     */
    public MedalLevelInfo getMedalInfo(String babyUid) {
        return um().getBabyMedalLevelInfo(babyUid);
    }

    public MedalLevelInfo getMedalLevelInfo(String babyUid) {
        return getMedalInfo(babyUid);
    }

    public void saveMedalInfo(String babyUid, MedalLevelInfo info) {
        um().setBabyMedalLevelInfo(babyUid, info);
    }

    public void updateCouponFlag(String babyId, boolean show) {
        um().recordRedDotCoupon(babyId, show);
    }

    /**
     * Returns the int that UserManager's getDefaultAvartByUserType picks for this type and user
     * id. getDefaultHeadRes and getPlaceholderRes return the same value.
     */
    public int getDefaultAvatarRes(String type, String userId) {
        return um().getDefaultAvartByUserType(type, userId);
    }

    public int getDefaultHeadRes(String type, String userId) {
        return getDefaultAvatarRes(type, userId);
    }

    public int getPlaceholderRes(String type, String userId) {
        return getDefaultAvatarRes(type, userId);
    }

    // ---- modules of the current baby (BabyRelateInfo's model list) ----

    public BabyRelateInfo getModelManager() {
        return getBabyRelateInfo();
    }

    public BabyRelateInfo getModuleConfig() {
        return getModelManager();
    }

    public BabyRelateInfo getModelConfig() {
        return getModelManager();
    }

    public BabyRelateInfo getDataModel() {
        return getModelManager();
    }

    public BabyRelateInfo getSubscription() {
        return getModelManager();
    }

    /**
     * Looks the module up by mid in the current baby's relate info; isModuleExpired and
     * getModuleInfo build on this.
     */
    public ModelInfo getModelInfo(String mid) {
        return getBabyRelateInfo().getModel(mid);
    }

    public ModelInfo getModuleInfo(String mid) {
        return getModelInfo(mid);
    }

    /**
     * Called statically on UserManager rather than through um(), so it does not go through the
     * current UserManager instance.
     */
    public List<String> getModuleOrder() {
        return UserManager.getFilterModel();
    }

    /**
     * The permission check for one module id. Every has*, isModule*, isFunctionOpen and
     * isSwitchOpen alias below returns this result unchanged.
     */
    public boolean hasPermission(String mid) {
        return um().isHasPermision(mid);
    }

    public boolean hasModel(String mid) {
        return hasPermission(mid);
    }

    public boolean hasModule(String mid) {
        return hasPermission(mid);
    }

    public boolean hasFunction(String mid) {
        return hasPermission(mid);
    }

    public boolean isModuleEnabled(String mid) {
        return hasPermission(mid);
    }

    public boolean isModuleOpen(String mid) {
        return hasPermission(mid);
    }

    public boolean isModuleVisible(String mid) {
        return hasPermission(mid);
    }

    public boolean isFunctionOpen(String mid) {
        return hasPermission(mid);
    }

    public boolean isSwitchOpen(String mid) {
        return hasPermission(mid);
    }

    /**
     * Unlike hasPermission, this asks the relate info for a model that matches both mid and
     * relevancyMid, and any non-null model counts as open.
     */
    public boolean isComponentOpen(String mid, String relevancyMid) {
        return getBabyRelateInfo().getModel(mid, relevancyMid) != null;
    }

    /**
     * A module whose isexp is "1" has run out and needs a VIP recharge.
     */
    public boolean isModuleExpired(String mid) {
        ModelInfo info = getModelInfo(mid);
        // The constant comes first in equals, so a null isexp gives false instead of throwing.
        // Example: isexp "1" gives true, while "0", null or a missing module gives false.
        return info != null && "1".equals(info.getIsexp());
    }

    /**
     * Uses the same expiry test, so a module that has not expired is never treated as a VIP
     * function here.
     */
    public boolean isVipFunction(String mid) {
        return isModuleExpired(mid);
    }

    // ---- school ----

    public SchoolInfo getSchoolInfo() {
        return um().getSchoolInfo();
    }

    public SchoolInfo getSchool() {
        return getSchoolInfo();
    }

    /**
     * Always true, whatever the school or user.
     */
    public boolean canShareSchool() {
        return true;
    }

    // ---- configs ----

    public SystemConfig getSystemConfig() {
        // One SystemConfig object is returned under every config alias below. saveSystemConfig
        // changes what all of them return.
        return um().getSystemConfig();
    }

    public void saveSystemConfig(SystemConfig config) {
        um().setSystemConfig(config);
    }

    public SystemConfig getAppConfig() {
        return getSystemConfig();
    }

    public SystemConfig getConfig() {
        return getSystemConfig();
    }

    public SystemConfig getConfigInfo() {
        return getSystemConfig();
    }

    public SystemConfig getIdentityConfig() {
        return getSystemConfig();
    }

    public SystemConfig getUserUtils() {
        return getSystemConfig();
    }

    public SystemConfig getUploadConfig() {
        return getSystemConfig();
    }

    /**
     * Every alias down to getEduExpertInfo returns this one url config, and setUrlConfig replaces
     * it for all of them.
     */
    public NewUrlConfig getNewUrlConfig() {
        return um().getNewConfig();
    }

    public NewUrlConfig getUrlConfig() {
        return getNewUrlConfig();
    }

    public NewUrlConfig getWebPageConfig() {
        return getNewUrlConfig();
    }

    public NewUrlConfig getUserProfile() {
        return getNewUrlConfig();
    }

    public NewUrlConfig getExpertInfo() {
        return getNewUrlConfig();
    }

    public NewUrlConfig getEduExpertInfo() {
        return getNewUrlConfig();
    }

    public void setUrlConfig(NewUrlConfig config) {
        um().setNewConfig(config);
    }

    /**
     * Ads show only when the social config carries an ad config.
     */
    public boolean isAdEnabled() {
        // Both the url config and its ad config must be present. A missing url config gives false
        // rather than an exception.
        NewUrlConfig config = getNewUrlConfig();
        return config != null && config.getAdConfig() != null;
    }

    public boolean isShowSchoolAds() {
        return isAdEnabled();
    }

    /**
     * Always true.
     */
    public boolean isShowShare() {
        return true;
    }

    // ---- flags ----

    public boolean isUploadNetRemind() {
        return um().isRemindUpload();
    }

    public void setUploadNetRemind(boolean remind) {
        um().setNetRemindUpload(remind);
    }

    public boolean isUpgradeDialogShown() {
        return um().isShowParentingUpdate();
    }

    public void setUpgradeDialogShown(boolean shown) {
        um().setShowParentingUpdate(shown);
    }

    public CommonBlnBean getPayPwInfo() {
        return um().getRemindPwdBean();
    }

    /**
     * saveCommonBln and setCommonBln both store the bean that getPayPwInfo returns.
     */
    public void saveCommonBln(CommonBlnBean bean) {
        um().setRemindPwdBean(bean);
    }

    public void setCommonBln(CommonBlnBean bean) {
        saveCommonBln(bean);
    }
}
