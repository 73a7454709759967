/*
 * Holds the signed-in user's profile, system config, parent details, linked babies, selected baby,
 * school and student records in one process-wide singleton. Each of these fields is mirrored into
 * GsonSharePreference under a fixed key, so loadFromStorage can rebuild the state when the
 * singleton is first created. Setters update the field and its stored copy together, and several
 * also refresh CountSetting or ModelInfoManager. Clear methods null the field and drop its key.
 * The bean getters create an empty object on first access instead of returning null, and the
 * lookup, status, avatar and count helpers scan these cached lists to derive display values.
 */
package com.bridarex.parent.usersystem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.statistical.CountSetting;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyInfoList;
import com.bridarex.parent.usersystem.bean.BabyRelateInfo;
import com.bridarex.parent.usersystem.bean.ClassInfo;
import com.bridarex.parent.usersystem.bean.ClassInfoList;
import com.bridarex.parent.usersystem.bean.ClassListInfo;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.bridarex.parent.usersystem.bean.IdentityType;
import com.bridarex.parent.usersystem.bean.MedalLevelInfo;
import com.bridarex.parent.usersystem.bean.ParentBasicsInfo;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.parent.usersystem.bean.StudentInfoBean;
import com.bridarex.parent.usersystem.bean.SystemConfig;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.utils.GsonSharePreference;
import com.calvorix.util.Remember;
import com.quatevex.common.Core;
import com.quatevex.common.thread.CancellableTask;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

/**
 * Description : 用户信息管理模块<br>
 */
public class UserManager {

    private static final String TAG = "UserManager";

    /**
     * Codes returned by getBabyStatusCode. Each stands for one combination of the current baby's
     * study status, care-student flag and graduated flag, in the order that method checks them.
     */
    public static final int STATE_NO_BABY = 0;
    public static final int STATE_ENROLLED = 1;
    public static final int STATE_DEFAULT = 2;
    public static final int STATE_ENTRANCE_EXAM = 3;
    public static final int STATE_CHECK_UNPASS = 4;
    public static final int STATE_NOT_CARE_STUDENT = 5;
    public static final int STATE_GRADUATED = 6;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile UserManager INSTANCE;

    /**
     * Cached beans. Each pairs with one storage key that loadFromStorage reads and its setter
     * writes; a field that is still null is replaced by an empty bean when its getter is called.
     */
    @Nullable
    private UserInfo userInfo = null;
    @Nullable
    private SystemConfig systemConfig = null;
    @Nullable
    private ParentBasicsInfo parentInfo;
    private BabyRelateInfo babyRelateInfo;
    private BabyInfoList babyInfoList;
    private BabyInfo curBabyInfo;
    private SchoolInfo schoolInfo;
    private StudentInfoBean studentInfo;

    /**
     * Kept only in memory. Neither loadFromStorage nor any setter persists it, so it is lost when
     * the process restarts.
     */
    private String remarkText;

    /**
     * Plain in-memory flags with no persistence; the class only stores and returns them.
     */
    private boolean refreshing = false;
    private boolean enabledFlag;

    /**
     * Medal levels keyed by obtain type, kept only in memory. A repeated put for the same type
     * replaces the earlier entry, and a type never put reads as null.
     */
    private HashMap<String, MedalLevelInfo> medalLevelMap = new HashMap<>();

    public MedalLevelInfo getMedalLevel(String obtainType) {
        return medalLevelMap.get(obtainType);
    }

    public void putMedalLevel(String obtainType, MedalLevelInfo levelInfo) {
        medalLevelMap.put(obtainType, levelInfo);
    }

    /**
     * Private, so getInstance is the only way to get an instance. Restoring here means the first
     * caller already sees the last saved session.
     */
    private UserManager() {
        loadFromStorage();
    }

    /**
     * The unlocked check skips the monitor once the instance exists. The second check inside the
     * lock stops two threads that both saw null from each building one. The lock is taken on
     * Core.class, not on this class.
     */
    public static UserManager getInstance() {
        if (INSTANCE == null) {
            synchronized (Core.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UserManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Reads each bean back by its key with null as the default, so a missing key leaves the field
     * null until a lazy getter fills it. The last two lines push the model lists into
     * ModelInfoManager, as setBabyInfoList and setBabyRelateInfo do, so the two stay aligned after
     * a restart.
     */
    public void loadFromStorage() {
        this.userInfo = GsonSharePreference.getInstance().get("Userinfo",
                null, UserInfo.class);
        this.parentInfo = GsonSharePreference.getInstance().get(
                "ParentInfo", null, ParentBasicsInfo.class);
        this.babyRelateInfo = GsonSharePreference.getInstance().get(
                "RelateBabyInfo", null, BabyRelateInfo.class);
        this.babyInfoList = GsonSharePreference.getInstance().get(
                "BabyInfoList", null, BabyInfoList.class);
        this.systemConfig = GsonSharePreference.getInstance().get(
                "SystemConfig", null, SystemConfig.class);
        this.curBabyInfo = GsonSharePreference.getInstance().get(
                "CurBabyInfo", null, BabyInfo.class);
        this.schoolInfo = GsonSharePreference.getInstance().get(
                "Schoolinfo", null, SchoolInfo.class);
        this.studentInfo = GsonSharePreference.getInstance().get(
                "StudentInfo", null, StudentInfoBean.class);
        ModelInfoManager.getInstance().setModelList(babyInfoList != null ? babyInfoList.getModellist() : null);
        ModelInfoManager.getInstance().setExpModelList(babyRelateInfo != null ? babyRelateInfo.getModellist() : null);
    }

    /**
     * Builds a suffix of the form _userid_babyuid; for example, user "u1" and baby "b7" give
     * "_u1_b7". Both getters create empty beans when nothing is cached, so a missing user or baby
     * does not throw here.
     */
    public String buildCacheKey(){
        return "_"+ getUserInfo().getUserid()+"_"+getCurrentBaby().getBabyuid();
    }

    /**
     * Passes the current baby's uid to removeCurBaby, then clears the selection and its stored
     * copy before selectFirstBaby picks entry zero. Clearing first matters because selectFirstBaby
     * sets nothing on an empty list. With no babies left the selection stays empty, and the next
     * getCurrentBaby hands out a new empty BabyInfo.
     */
    public void autoChangeBaby() {
        getBabyInfoList().removeCurBaby(getCurrentBaby().getBabyuid());
        LogUtil.error("dbg","dbg autoChangeBaby()"+getBabyInfoList().getBabyinfolist().size());
        clearCurrentBaby();
        selectFirstBaby();
    }

    public boolean isEnabledFlag() {
        return enabledFlag;
    }

    public void setEnabledFlag(boolean enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    /**
     * All three are required: a cached user, a non-empty user ID and the login flag. It reads the
     * field directly instead of calling getUserInfo, so answering never creates an empty bean.
     */
    public boolean isLoggedIn() {
        return this.userInfo != null && !TextUtils.isEmpty(userInfo.getUserid()) && userInfo.isLogin();
    }

    /**
     * Clears each listed bean along with its key. School info and student info are not cleared
     * here, so their cached values and stored keys survive this call.
     */
    public void clearAllUserData() {
        clearBabyInfoList();
        clearRelateBabyInfo();
        clearParentInfo();
        clearUserInfo();
        clearCurrentBaby();
        clearSystemConfig();
    }

    /**
     * 获取UserInfo
     */
    @NonNull
    public UserInfo getUserInfo() {
        // Locking on UserInfo.class stops two threads that both see null from each installing a
        // different empty bean. The lock guards only the creation.
        synchronized (UserInfo.class) {
            if (userInfo == null) {
                userInfo = new UserInfo();
            }
        }
        return userInfo;
    }

    /**
     * 更新UserInfo
     */
    public void setUserInfo(@Nullable UserInfo userInfo) {
        // A null argument is ignored, leaving the old user cached and stored, while CountSetting
        // is refreshed either way.
        if (userInfo != null) {
            this.userInfo = userInfo;
            LogUtil.debug(TAG, "setUserInfo : phonenumber = " + userInfo.getPhonenumber());
            GsonSharePreference.getInstance().put("Userinfo", userInfo);
            // The user ID is also kept under its own Remember key, separate from the full bean.
            com.calvorix.util.Remember.putString("Key_Userid", userInfo.getUserid());
        }
        CountSetting.updateUserInfo();
    }

    /**
     * 清除UserInfo
     */
    public void clearUserInfo() {
        // Only the bean and its "Userinfo" key are dropped; the Key_Userid entry written by
        // setUserInfo is left in place.
        userInfo = null;
        GsonSharePreference.getInstance().clearKey("Userinfo");
    }

    public SystemConfig getSystemConfig() {
        // Same lazy creation as getUserInfo, locked on SystemConfig.class. getIdentityName and
        // getRelationAvatarResId rely on this getter not returning null.
        synchronized (SystemConfig.class) {
            if (systemConfig == null) {
                systemConfig = new SystemConfig();
            }
        }
        return systemConfig;
    }

    /**
     * Unlike setUserInfo, a null argument is assigned as is. The field becomes null, and the next
     * getSystemConfig hands out an empty bean.
     */
    public void setSystemConfig(@Nullable SystemConfig systemConfig) {
        this.systemConfig = systemConfig;
        GsonSharePreference.getInstance().put("SystemConfig", systemConfig);
    }

    public void clearSystemConfig() {
        systemConfig = null;
        GsonSharePreference.getInstance().clearKey("SystemConfig");
    }

    /**
     * No lock here, unlike getUserInfo. A missing value becomes an empty SchoolInfo, so
     * getClassBeans and getCurrentStudentInfo can read its school ID without a null check.
     */
    public SchoolInfo getSchoolInfo() {
        if (schoolInfo == null) {
            schoolInfo = new SchoolInfo();
        }
        return schoolInfo;
    }

    /**
     * 设置学校信息
     *
     * @param schoolInfo 学校信息
     */
    public void setSchoolInfo(SchoolInfo schoolInfo) {
        this.schoolInfo = schoolInfo;
        // Image caching starts before the bean is stored. cacheSchoolImages returns at once for
        // null and otherwise only queues background downloads, so this call does not wait on the
        // network.
        cacheSchoolImages(this.schoolInfo);
        GsonSharePreference.getInstance().put("Schoolinfo", schoolInfo);
        CountSetting.updateUserInfo();
    }

    /**
     * 预加载图片，缓存本地
     */

    private void cacheImage(final String url, final int width, final int height) {
        ThreadPoolManager2.getInstance().execute(new CancellableTask() {
            File file;

            @Override
            public void execute() {
                try {
                    // Requests the image at the given pixel size. The two checked exceptions are
                    // only printed, which leaves file null.
                    file = ImageLoader.downloadFile(new ValueHolder(Core.getContext()), url, width, height);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(boolean isCancelled) {
                // Whatever isCancelled says, the path is saved only when a file was returned and
                // exists on disk.
                if (file != null && file.exists()) {
                    Remember.putString(url, file.getAbsolutePath());
                }
            }
        });
    }

    /**
     * Queues at most two downloads, the logo and the start picture. Each is queued only when its
     * URL is non-empty and no path is yet stored under that URL.
     */
    private void cacheSchoolImages(SchoolInfo schoolInfo) {
        if (schoolInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(schoolInfo.getSchoollogo()) && TextUtils.isEmpty(com.calvorix.util.Remember.getString(schoolInfo.getSchoollogo(), ""))) {
            // The logo is requested at the screen's short side minus 30dp wide and 100dp high. For
            // example, with a 1080px short side and dpToPx(30) returning 90, the width is 1080 -
            // 90 = 990.
            cacheImage(schoolInfo.getSchoollogo(), DisplayUtils2.shortSide - DisplayUtils2.dpToPx(30.0F),
                    DisplayUtils2.dpToPx(100.0F));
        }
        if (!TextUtils.isEmpty(schoolInfo.getStartpic()) && TextUtils.isEmpty(com.calvorix.util.Remember.getString(schoolInfo.getStartpic(), ""))) {
            // The start picture is requested at full screen size, short side by long side.
            cacheImage(schoolInfo.getStartpic(), DisplayUtils2.shortSide, DisplayUtils2.longSide);
        }
    }

    public String getRemarkText() {
        return remarkText;
    }

    public void setRemarkText(String remarkText) {
        this.remarkText = remarkText;
    }

    /**
     * 选择babylist中的第一个baby为当前baby
     */
    public void selectFirstBaby() {
        // Acts only on a non-empty list; otherwise curBabyInfo keeps its old value, which may be
        // null. Going through setCurrentBaby also persists the choice and refreshes CountSetting.
        if (babyInfoList != null) {
            List<BabyInfo> list = babyInfoList.getBabyinfolist();
            if (list != null && list.size() > 0) {
                setCurrentBaby(list.get(0));
            }
        }
    }

    /**
     * 是否拥有baby信息
     */
    public boolean hasBabies() {
        // Reads the field directly, so it never creates an empty BabyInfoList just to answer.
        return babyInfoList != null && babyInfoList.getBabyinfolist() != null
                && !babyInfoList.getBabyinfolist().isEmpty();
    }

    /**
     * Whether the current baby is in a school: its study status is "1" (approved), as the
     * schoolyard page's list states read it ("0" not joined, "2" waiting, "3" rejected).
     */
    public boolean hasJoinedSchool() {
        // Since hasBabies is checked first, getCurrentBaby may select and persist the first baby
        // as a side effect when none is selected.
        return hasBabies() && "1".equals(getCurrentBaby().getStudystatus());
    }

    /**
     * 获取当前登录用户关联信息
     */
    @Nullable
    public FamilyInfo getLoginFamilyInfo() {
        // Reads the userInfo field directly; getFamilyInfoOfCurrentUser does the same lookup
        // through getUserInfo.
        return getFamilyInfoByParentId(userInfo.getUserid());
    }

    public FamilyInfo getFamilyInfoByParentId(@NonNull String parentId) {
        // Linear scan of the relate info's family list, comparing parent IDs without regard to
        // case, and the first match wins. An empty ID, missing relate info or an empty list all
        // give null.
        if (TextUtils.isEmpty(parentId)) {
            return null;
        }
        if (babyRelateInfo == null) {
            return null;
        }
        List<FamilyInfo> infoList = babyRelateInfo.getFamilyinfo();
        if (infoList == null || infoList.size() <= 0) {
            return null;
        }
        for (FamilyInfo info : infoList) {
            if (parentId.equalsIgnoreCase(info.getParentid())) {
                return info;
            }
        }
        return null;
    }

    public FamilyInfo getFamilyInfoOfCurrentUser() {
        return getFamilyInfoByParentId(getUserInfo().getUserid());
    }

    public List<FamilyInfo> getFamilyInfoList() {
        // Returns null when no relate info is cached; unlike getBabyRelateInfo, it never creates
        // an empty bean.
        return babyRelateInfo == null ? null : babyRelateInfo.getFamilyinfo();
    }

    /**
     * 根据关系码，查找对应关系人的手机号码
     */
    public String getPhoneByRelationCode(String relationCode) {
        // Returns the phone of the first family member whose relation code matches exactly,
        // case-sensitive unlike the parent-ID lookups. An empty list, an empty code or no match
        // give an empty string.
        List<FamilyInfo> familyInfoList = getFamilyInfoList();
        if (CollectionUtils.isEmpty(familyInfoList) || TextUtils.isEmpty(relationCode)) {
            return "";
        }
        for (int i = 0; i < familyInfoList.size(); i++) {
            FamilyInfo familyInfo = familyInfoList.get(i);
            if (relationCode.equals(familyInfo.getRelationCode())) {
                return familyInfo.getPhone();
            }
        }
        return "";
    }

    /**
     * 获取默认身份
     */
    public int getDefaultIdentity() {
        // Always 1, whatever the cached data.
        return 1;
    }

    /**
     * 获取当前用户的level
     */
    public int getCurrentParentLevel() {
        return getParentLevelById(getUserInfo().getUserid());
    }

    public int getParentLevelById(String parentId) {
        FamilyInfo info = getFamilyInfoByParentId(parentId);
        // 0 stands for no family entry, since getFamilyInfoByParentId returns null for an empty
        // ID, missing relate info or no match.
        return info != null ? info.getParentlevel() : 0;
    }

    /**
     * 获取已添加的parentId的状态
     */
    public String getParentStatusJson(String[] parentIds) {
        // Maps each requested parent ID found in the family list to that entry's parent status.
        // For example, IDs ["a","B"] against family entries "b" (status x) and "c" give {"B": x};
        // the key keeps the caller's spelling because the match ignores case. IDs with no entry
        // are left out. Missing relate info, a null ID array or a null family list give an empty
        // string rather than "{}".
        try {
            if (babyRelateInfo == null) {
                return "";
            }
            if (parentIds == null) {
                return "";
            }
            List<FamilyInfo> infoList = babyRelateInfo.getFamilyinfo();
            if (infoList == null) {
                return "";
            }
            JSONObject object = new JSONObject();
            for (int i = 0; i < infoList.size(); i++) {
                FamilyInfo info = infoList.get(i);
                // The inner loop stops at the first requested ID that matches this entry. If two
                // family entries share a parent ID, the later one's status replaces the earlier
                // value in the object.
                for (int j = 0; info != null && j < parentIds.length; j++) {
                    String parentId = parentIds[j];
                    if (info == null || TextUtils.isEmpty(parentId)) {
                        continue;
                    }
                    if (parentId.equalsIgnoreCase(info.getParentid())) {
                        object.put(parentId, info.getParentstatus());
                        break;
                    }
                }
            }
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @NonNull
    public BabyInfo getCurrentBaby() {
        if (curBabyInfo == null) {
            selectFirstBaby();
        }
        if (curBabyInfo == null) {
            curBabyInfo = new BabyInfo();
        }
        Log.i("trace", "getBabyuid=" + curBabyInfo.getBabyuid() + ",getStudentid=" + curBabyInfo.getStudentid());
        return curBabyInfo;
    }

    /**
     * A null argument clears the field but leaves the stored CurBabyInfo and Key_Babyid as they
     * were; clearCurrentBaby is the call that drops the stored copy.
     */
    public void setCurrentBaby(BabyInfo babyInfo) {
        if (babyInfo != null) {
            GsonSharePreference.getInstance().put("CurBabyInfo", babyInfo);
            com.calvorix.util.Remember.putString("Key_Babyid", babyInfo.getBabyuid());
        }
        this.curBabyInfo = babyInfo;
        CountSetting.updateUserInfo();
    }

    public void clearCurrentBaby() {
        curBabyInfo = null;
        GsonSharePreference.getInstance().clearKey("CurBabyInfo");
    }

    public ParentBasicsInfo getParentInfo() {
        // Lazily creates an empty ParentBasicsInfo. getNickname and getBirthday read the field
        // directly, so they see null until something sets it or this getter is called.
        if (parentInfo == null) {
            parentInfo = new ParentBasicsInfo();
        }
        return parentInfo;
    }

    public void setParentInfo(@Nullable ParentBasicsInfo parentInfo) {
        // A null argument is assigned as is, so the next getParentInfo returns an empty bean.
        this.parentInfo = parentInfo;
        GsonSharePreference.getInstance().put("ParentInfo", parentInfo);
    }

    /**
     * 清除ParentInfo
     */
    public void clearParentInfo() {
        parentInfo = null;
        GsonSharePreference.getInstance().clearKey("ParentInfo");
    }

    public BabyRelateInfo getBabyRelateInfo() {
        // Lazily creates an empty BabyRelateInfo under a lock on its class. The three family count
        // methods call through it, so they never see a null relate info.
        synchronized (BabyRelateInfo.class) {
            if (babyRelateInfo == null) {
                babyRelateInfo = new BabyRelateInfo();
            }
        }
        return babyRelateInfo;
    }

    public void setBabyRelateInfo(BabyRelateInfo babyRelateInfo) {
        // The field, its storage key and ModelInfoManager's experience model list are updated
        // together. A null argument passes null to setExpModelList.
        this.babyRelateInfo = babyRelateInfo;
        GsonSharePreference.getInstance().put("RelateBabyInfo",
                this.babyRelateInfo);
        ModelInfoManager.getInstance().setExpModelList(this.babyRelateInfo != null ? this.babyRelateInfo.getModellist() : null);
    }

    /**
     * 根据身份类型获取默认头像资源
     */
    public int getAvatarResId(String familyRelation, String parentId) {
        // Chooses a drawable by relation type, matched without case. "leader" and "teacher" get
        // fixed images. For "baby", the parentId argument is read as a baby uid and the image is
        // picked by that baby's sex. Any other value, including null, goes through
        // getFamilyRelationAvatarResId. A baby uid not found in the list keeps the initial
        // info_headlogo_boy.
        int res = R.drawable.info_headlogo_boy;
        if ("leader".equalsIgnoreCase(familyRelation)) {
            res = R.drawable.default_professor;
        } else if ("teacher".equalsIgnoreCase(familyRelation)) {
            res = R.drawable.default_teacher;
        } else if ("baby".equalsIgnoreCase(familyRelation)) {
            BabyInfo babyInfo = getBabyByUid(parentId);
            if (babyInfo != null) {
                // Any sex other than "male", in any case, including null, gives the girl image.
                res = "male".equalsIgnoreCase(babyInfo.getBabysex()) ? R.drawable.ic_avart_baby_boy
                        : R.drawable.ic_avart_baby_girl;
            }
        } else {
            res = getFamilyRelationAvatarResId(parentId);
        }
        return res;
    }

    public int getFamilyRelationAvatarResId(String parentId) {
        FamilyInfo info = getFamilyInfoByParentId(parentId);
        // A parent with no family entry passes an empty relation, which getRelationAvatarResId
        // maps to the other-people image.
        return getRelationAvatarResId(info != null ? info.getFamilyrelation() : "");
    }

    public int getCurrentUserRelationAvatarResId() {
        return getFamilyRelationAvatarResId(getUserInfo().getUserid());
    }

    public int getRelationAvatarResId(String relation) {
        // Relation codes are matched without case, and an empty code returns the other-people
        // image at once. OTHER and CUSTOM also map to that image. Any code not listed, for example
        // "X", is handed to SystemConfig.isMale to choose between the default man and woman
        // images.
        int res = R.drawable.ic_avart_defualt_otherpeople;
        if (TextUtils.isEmpty(relation)) {
            return res;
        }
        if ("DAD".equalsIgnoreCase(relation)) {
            res = R.drawable.ic_avart_defualt_dad;
        } else if ("NN".equalsIgnoreCase(relation)
                || "LL".equalsIgnoreCase(relation)) {
            res = R.drawable.ic_avart_defualt_grandma;
        } else if ("YY".equalsIgnoreCase(relation)
                || "LY".equalsIgnoreCase(relation)) {
            res = R.drawable.ic_avart_defualt_grandpa;
        } else if ("MOM".equalsIgnoreCase(relation)) {
            res = R.drawable.ic_avart_defualt_mom;
        } else if ("OTHER".equalsIgnoreCase(relation)) {
            res = R.drawable.ic_avart_defualt_otherpeople;
        } else if ("CUSTOM".equalsIgnoreCase(relation)) {
            res = R.drawable.ic_avart_defualt_otherpeople;
        } else {
            res = getSystemConfig().isMale(relation) ? R.drawable.ic_avart_defualt_morenman
                    : R.drawable.ic_avart_defualt_morenwomen;
        }
        return res;
    }

    public String getFamilyNick() {
        // Returns the nick of the logged-in user's family entry, or an empty string when there is
        // none. The try/catch keeps any exception from getLoginFamilyInfo, such as one from a
        // missing cached user, from reaching the caller.
        String nickname = "";
        try {
            FamilyInfo loginInfo = getLoginFamilyInfo();
            if (loginInfo != null) {
                nickname = loginInfo.getFamilynick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nickname;
    }

    public String getIdentityName(String typeId) {
        // Looks up the type name for an exact type ID in the system config's identity list. Empty
        // input, an empty list or no match give an empty string.
        if (TextUtils.isEmpty(typeId)) {
            return "";
        }
        List<IdentityType> identityTypeList = UserManager.getInstance().getSystemConfig().getIdentitypelist();
        if (CollectionUtils.isEmpty(identityTypeList)) {
            return "";
        }
        for (IdentityType identityType : identityTypeList) {
            if (typeId.equals(identityType.getTypeid())) {
                return identityType.getTypename();
            }
        }
        return "";
    }


    /**
     * 获取 studentInfo
     */
    @NonNull
    public StudentInfoBean getStudentInfoBean() {
        // Lazily creates an empty StudentInfoBean under a lock. The class lookups below read the
        // field directly and treat null or an empty student list as no data.
        synchronized (StudentInfoBean.class) {
            if (studentInfo == null) {
                studentInfo = new StudentInfoBean();
            }
        }
        return studentInfo;
    }

    /**
     * 设置 studentInfo
     */
    public void setStudentInfoBean(@NonNull StudentInfoBean studentInfo) {
        // Replaces the field and its stored copy, and the class lookups read the new value on
        // their next call.
        this.studentInfo = studentInfo;
        GsonSharePreference.getInstance().put("StudentInfo", studentInfo);
    }

    public List<ClassInfo> getClassInfos() {
        // Copies each class bean of the current baby at the cached school into a ClassInfo with
        // its ID and join and leave times. It returns an empty list rather than null.
        List<ClassInfo> classInfo = new ArrayList<>();
        List<StudentInfoBean.ClassBean> classList = getClassBeans();
        if (!CollectionUtils.isEmpty(classList)) {
            for (StudentInfoBean.ClassBean classBean : classList) {
                ClassInfo info = new ClassInfo();
                info.setClassId(classBean.getClassId());
                info.setJoinClassTime(classBean.getStartTime());
                info.setLeaveClassTime(classBean.getEndTime());
                classInfo.add(info);
            }
        }
        return classInfo;
    }

    /**
     * 获取班级信息
     */
    public List<StudentInfoBean.ClassBean> getClassBeans() {
        // Collects the class beans of every student entry whose baby uid matches the current baby
        // and whose school ID matches the cached school. Both IDs must be non-empty, so with no
        // school set the result is empty. If several entries match, their class lists are
        // concatenated in list order.
        List<StudentInfoBean.ClassBean> classInfo = new ArrayList<>();
        if (studentInfo == null || CollectionUtils.isEmpty(studentInfo.getStudentList())) {
            return classInfo;
        }
        String babyId = UserManager.getInstance().getCurrentBaby().getBabyuid();
        String schoolId = UserManager.getInstance().getSchoolInfo().getSchoolid();
        for (StudentInfoBean.StudentBean studentBean : studentInfo.getStudentList()) {
            if (!TextUtils.isEmpty(babyId) && babyId.equals(studentBean.getBabyUid())) {
                if (!TextUtils.isEmpty(schoolId) && studentBean.getSchoolInfo() != null && schoolId.equals(studentBean.getSchoolInfo().getSchoolId())) {
                    classInfo.addAll(studentBean.getClassList());
                }
            }
        }
        return classInfo;
    }

    /**
     * 班级信息接口使用
     */
    public ClassInfoList getClassListInfo() {
        // Unlike getClassBeans, it ignores the cached school and gathers school and class ID pairs
        // for the current baby across every school. With no student data it returns the bean as
        // constructed, without setting the class list or the child ID.
        ClassInfoList classInfoList = new ClassInfoList();
        List<ClassListInfo> classInfo;
        if (studentInfo == null || CollectionUtils.isEmpty(studentInfo.getStudentList())) {
            return classInfoList;
        }
        classInfoList.setClassInfo(new ArrayList<ClassListInfo>());
        String babyId = UserManager.getInstance().getCurrentBaby().getBabyuid();
        for (StudentInfoBean.StudentBean studentBean : studentInfo.getStudentList()) {
            if (!TextUtils.isEmpty(babyId) && babyId.equals(studentBean.getBabyUid())) {
                StudentInfoBean.SchoolInfo schoolInfo = studentBean.getSchoolInfo();
                // Entries with no school or no classes are skipped rather than added as empty.
                if (schoolInfo == null || CollectionUtils.isEmpty(studentBean.getClassList())) {
                    continue;
                }
                classInfo = new ArrayList<>();
                for (StudentInfoBean.ClassBean classBean : studentBean.getClassList()) {
                    ClassListInfo info = new ClassListInfo();
                    info.setSchoolId(schoolInfo.getSchoolId());
                    info.setClassId(classBean.getClassId());
                    classInfo.add(info);
                }
                classInfoList.getClassInfo().addAll(classInfo);
            }
        }
        // The child ID is set to the current baby's uid even when no entry matched, in which case
        // the class list stays empty.
        classInfoList.setChildId(babyId);
        return classInfoList;
    }

    @Nullable
    public StudentInfoBean.ClassBean getClassBean(String babyId, String schoolId, String classId) {
        // All three IDs must be non-empty. When one entry's school or class list does not match,
        // the scan moves on to later entries for the same baby, and the first class with the given
        // ID is returned.
        if (TextUtils.isEmpty(schoolId) || TextUtils.isEmpty(classId) || TextUtils.isEmpty(babyId)) {
            return null;
        }
        if (studentInfo == null || CollectionUtils.isEmpty(studentInfo.getStudentList())) {
            return null;
        }
        for (StudentInfoBean.StudentBean studentBean : studentInfo.getStudentList()) {
            if (TextUtils.equals(babyId, studentBean.getBabyUid())) {
                StudentInfoBean.SchoolInfo schoolInfo = studentBean.getSchoolInfo();
                if (schoolInfo == null || !TextUtils.equals(schoolInfo.getSchoolId(), schoolId)) {
                    continue;
                }
                List<StudentInfoBean.ClassBean> classBeanList = studentBean.getClassList();
                if (CollectionUtils.isEmpty(classBeanList)) {
                    continue;
                }
                for (StudentInfoBean.ClassBean classBean : classBeanList) {
                    if (TextUtils.equals(classBean.getClassId(), classId)) {
                        return classBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取studentinfo--班级信息
     */
    public StudentInfoBean.StudentInfo getCurrentStudentInfo() {
        // Returns the student info of the entry that matches the current baby's uid, the cached
        // school ID and the current baby's student ID. With no match, or no student data, it
        // returns a new empty StudentInfo, so the result is never null.
        StudentInfoBean.StudentInfo currentStudentInfo = new StudentInfoBean.StudentInfo();
        String babyId;
        String studentId;
        String schoolId;
        if (studentInfo == null || CollectionUtils.isEmpty(studentInfo.getStudentList())) {
            return currentStudentInfo;
        }
        babyId = UserManager.getInstance().getCurrentBaby().getBabyuid();
        schoolId = UserManager.getInstance().getSchoolInfo().getSchoolid();
        studentId = UserManager.getInstance().getCurrentBaby().getStudentid();
        for (StudentInfoBean.StudentBean studentBean : studentInfo.getStudentList()) {
            if (!TextUtils.isEmpty(babyId) && babyId.equals(studentBean.getBabyUid())) {
                if (studentBean.getSchoolInfo() != null && schoolId != null && schoolId.equals(studentBean.getSchoolInfo().getSchoolId())) {
                    if (studentBean.getStudentInfo() != null && studentId != null && studentId.equals(studentBean.getStudentInfo().getStudentId())) {
                        currentStudentInfo = studentBean.getStudentInfo();
                        break;
                    }
                }
            }
        }
        return currentStudentInfo;
    }

    /**
     * 获取当前宝贝是否是毕业班
     */
    public boolean isGraduated() {
        StudentInfoBean.StudentInfo info = getCurrentStudentInfo();
        // "1" in the graduated flag means graduated, and anything else, including the empty
        // default from getCurrentStudentInfo, reads as false.
        return info == null ? false : "1".equals(info.getIsGraduated());
    }

    /**
     * 当前宝贝是否已从该班级毕业
     *
     * @param classid 班级id
     */
    public boolean isInClass(String classid) {
        // Returns isGraduatedFromClass for the current baby's student ID, so true means a
        // graduated entry for this class exists for that student.
        return isGraduatedFromClass(classid, getCurrentBaby().getStudentid());
    }

    /**
     * 指定学生是否已从该班级毕业
     *
     * @param classid 班级id
     */
    public boolean isGraduatedFromClass(String classid, String studentId) {
        // True only when a class bean of the current baby at the cached school has this class ID,
        // graduated flag 1 and this student's class student ID. Empty IDs or no class beans give
        // false.
        if (TextUtils.isEmpty(classid) || TextUtils.isEmpty(studentId)) {
            return false;
        }
        List<StudentInfoBean.ClassBean> classInfo = getClassBeans();
        if (CollectionUtils.isEmpty(classInfo)) {
            return false;
        }
        for (StudentInfoBean.ClassBean bean : classInfo) {
            if (classid.equals(bean.getClassId()) && bean.getIsGraduated() == 1 && studentId.equals(bean.getClassStudentId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当所有的班级都结束时 则认为选择的宝贝没有在上课
     *
     * @param classIds
     * @return true 提示毕业      false 正常显示
     */
    public boolean hasNoActiveClass(List<String> classIds) {
        // Returns false as soon as any requested class ID matches a bean with graduated flag 0;
        // empty IDs or no beans count as no active class. For example, IDs [c1, c2] where c1 is
        // graduated and c2 has flag 0 give false, and if c2 is absent from the beans the result is
        // true.
        if (CollectionUtils.isEmpty(classIds)) {
            return true;
        }
        List<StudentInfoBean.ClassBean> classInfo = getClassBeans();
        if (CollectionUtils.isEmpty(classInfo)) {
            return true;
        }
        for (String classid : classIds) {
            for (StudentInfoBean.ClassBean bean : classInfo) {
                if (classid.equals(bean.getClassId()) && bean.getIsGraduated() == 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 清除宝贝关联信息
     */
    public void clearRelateBabyInfo() {
        // Only the field and its key are cleared, and the next getBabyRelateInfo builds an empty
        // bean.
        babyRelateInfo = null;
        GsonSharePreference.getInstance().clearKey("RelateBabyInfo");
    }

    public BabyInfoList getBabyInfoList() {
        // No lock, unlike getBabyRelateInfo. The empty list lets the getBabyBy lookups and
        // autoChangeBaby call through without null checks.
        if (babyInfoList == null) {
            babyInfoList = new BabyInfoList();
        }
        return babyInfoList;
    }

    /**
     * 设置关联宝贝信息
     *
     * @param babyInfoList
     */
    public void setBabyInfoList(BabyInfoList babyInfoList) {
        // Stores the list and syncs ModelInfoManager's model list. A non-empty list also resets
        // the two out-of-family-group flags in AppParams to false. It then re-points the selection
        // at the list's copy of the current baby when the uid (ignoring case) and student ID both
        // match, so the stored CurBabyInfo picks up fresh fields.
        LogUtil.debug(TAG, "UserManager : setBabyInfoList : " + babyInfoList);
        this.babyInfoList = babyInfoList;
        GsonSharePreference.getInstance().put("BabyInfoList", babyInfoList);
        ModelInfoManager.getInstance().setModelList(babyInfoList != null ? babyInfoList.getModellist() : null);
        if (babyInfoList != null && babyInfoList.getBabyinfolist() != null && babyInfoList.getBabyinfolist().size() > 0) {
            AppParams.getInstance().getParamsCache().putBoolean("my_out_family_group", false);
            AppParams.getInstance().getParamsCache().putBoolean("is_show_out_dialog", false);
            LogUtil.error(TAG, "重置退出家庭组标志");
            // With no baby selected yet, the first getCurrentBaby call here picks entry zero of
            // the new list, which then matches itself. setCurrentBaby inside the loop keeps the
            // same uid and student ID, so later comparisons are unchanged.
            for (BabyInfo babyInfo : babyInfoList.getBabyinfolist()) {
                if (getCurrentBaby().getBabyuid().equalsIgnoreCase(babyInfo.getBabyuid()) &&
                        TextUtils.equals(getCurrentBaby().getStudentid(), babyInfo.getStudentid()))
                    setCurrentBaby(babyInfo);
            }
        }
    }

    public BabyInfo getBabyByUid(String babyUid) {
        // Returns the first baby whose uid matches without case, or null for an empty uid, an
        // empty list or no match.
        if (TextUtils.isEmpty(babyUid)) {
            return null;
        }
        List<BabyInfo> babyInfoList = getBabyInfoList().getBabyinfolist();
        if (babyInfoList == null || babyInfoList.size() <= 0) {
            return null;
        }
        for (BabyInfo info : babyInfoList) {
            if (babyUid.equalsIgnoreCase(info.getBabyuid())) {
                return info;
            }
        }
        return null;
    }

    public BabyInfo getBabyByUidAndStudentId(String babyUid, String studentId) {
        // The uid is compared without case but the student ID exactly, and both must be non-empty.
        if (TextUtils.isEmpty(babyUid) || TextUtils.isEmpty(studentId)) {
            return null;
        }
        List<BabyInfo> babyInfoList = getBabyInfoList().getBabyinfolist();
        if (babyInfoList == null || babyInfoList.size() <= 0) {
            return null;
        }
        for (BabyInfo info : babyInfoList) {
            if (babyUid.equalsIgnoreCase(info.getBabyuid()) && studentId.equals(info.getStudentid())) {
                return info;
            }
        }
        return null;
    }

    public BabyInfo getBabyByStudentId(String studentId) {
        // Here the student ID comparison ignores case, unlike in getBabyByUidAndStudentId.
        if (TextUtils.isEmpty(studentId)) {
            return null;
        }
        List<BabyInfo> babyInfoList = getBabyInfoList().getBabyinfolist();
        if (babyInfoList == null || babyInfoList.size() <= 0) {
            return null;
        }
        for (BabyInfo info : babyInfoList) {
            if (studentId.equalsIgnoreCase(info.getStudentid())) {
                return info;
            }
        }
        return null;
    }

    /**
     * 清除BabyInfoList
     */
    public void clearBabyInfoList() {
        // The selected baby is a separate field. clearAllUserData clears it through
        // clearCurrentBaby, but this method leaves it in place.
        babyInfoList = null;
        GsonSharePreference.getInstance().clearKey("BabyInfoList");
    }

    public void setRememberFlag(String key, boolean checked) {
        // Empty keys are ignored, so no flag is ever stored under the bare prefix.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The prefix must stay identical in getRememberFlag. An unchecked flag goes through the
        // Remember.remove instead of storing false.
        String keyString = "z_p_rd_c" + key;
        if (checked) {
            com.calvorix.util.Remember.putBoolean(keyString, checked);
        } else {
            com.calvorix.util.Remember.remove(keyString);
        }
    }

    public boolean getRememberFlag(String key) {
        // A removed or never-set flag reads as false, which matches setRememberFlag removing
        // unchecked flags. An empty key is not rejected here, unlike in setRememberFlag.
        return com.calvorix.util.Remember.getBoolean("z_p_rd_c" + key, false);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public String getStudyStatusText(BabyInfo bean) {

        // Turns a baby's study status into a label. For "1" it gives the joined-school string only
        // for care students, and the graduated string when graduated is "1". "2" and "3" give
        // their own strings, and "0" or any other value gives empty. For example, status "1", care
        // "0" and graduated "1" give the graduated label, because the graduated check runs last.
        if ("0".equals(bean.getStudystatus())) {
            return "";
        } else if ("1".equals(bean.getStudystatus())) {
            String state = Core.getInstance().getResources().getString(R.string.join_schools);
            if (!"1".equals(bean.getIscarestudent())) {
                state = "";
            }
            if ("1".equals(bean.getIsgraduated())) {
                state = Core.getInstance().getResources().getString(R.string.have_graduated);
            }
            return state;
        } else if ("2".equals(bean.getStudystatus())) {
            return Core.getInstance().getResources().getString(R.string.entrance_examination);
        } else if ("3".equals(bean.getStudystatus())) {
            return Core.getInstance().getResources().getString(R.string.check_unpass);
        } else {
            return "";
        }
    }

    //判断当前宝贝的入学状态
    public int getBabyStatusCode() {
        // Needs both a non-empty list and a baby already held in curBabyInfo. It reads the field
        // directly, so no first baby is auto-selected, and with nothing selected the result is
        // STATE_NO_BABY. Within status "1" the care check comes first, so status "1", care "0" and
        // graduated "1" give STATE_NOT_CARE_STUDENT.
        if (hasBabies() && curBabyInfo != null) {
            if ("0".equals(curBabyInfo.getStudystatus())) {
                return STATE_DEFAULT;
            } else if ("1".equals(curBabyInfo.getStudystatus())) {

                if (!"1".equals(curBabyInfo.getIscarestudent())) {
                    return STATE_NOT_CARE_STUDENT;
                } else if ("1".equals(curBabyInfo.getIsgraduated())) {
                    return STATE_GRADUATED;
                } else {
                    return STATE_ENROLLED;
                }
            } else if ("2".equals(curBabyInfo.getStudystatus())) {
                return STATE_ENTRANCE_EXAM;
            } else if ("3".equals(curBabyInfo.getStudystatus())) {
                return STATE_CHECK_UNPASS;
            } else {
                return STATE_DEFAULT;
            }
        } else {
            return STATE_NO_BABY;
        }
    }

    public String getNickname() {
        // Falls back in order: the user's nickname, then the parent's true name, then the family
        // entry's nickname, then that entry's parent name. It is empty when none of these applies
        // and there is no family entry.
        String nickname = "";
        if (!TextUtils.isEmpty(getUserInfo().getNickname())) {
            nickname = getUserInfo().getNickname();
        } else if (parentInfo != null && !TextUtils.isEmpty(parentInfo.getTruename())) {
            nickname = parentInfo.getTruename();
        } else {
            FamilyInfo info = getFamilyInfoByParentId(getUserInfo().getUserid());
            if (info == null) {
                nickname = "";
            } else if (!TextUtils.isEmpty(info.getNickname())) {
                nickname = info.getNickname();
            } else {
                nickname = info.getParentname();
            }
        }
        return nickname;
    }

    public String getBirthday() {
        String birthday = "";
        // Tries the parent's birthday first, then the family entry's birthday, and returns an
        // empty string when neither is set.
        if (parentInfo != null && !TextUtils.isEmpty(parentInfo.getBirthday())) {
            return parentInfo.getBirthday();
        } else {
            FamilyInfo infoBean = getFamilyInfoByParentId(getUserInfo().getUserid());
            if (infoBean == null) {
                return "";
            } else if (!TextUtils.isEmpty(infoBean.getParentbirthday())) {
                birthday = infoBean.getParentbirthday();
            } else {
                birthday = "";
            }
            return birthday;
        }
    }

    public String getPictureUrl() {
        // Uses the user's picture URL first, then the family entry's photo URL, and otherwise an
        // empty string.
        String pictureUrl = "";
        if (!TextUtils.isEmpty(getUserInfo().getPictureurl())) {
            pictureUrl = getUserInfo().getPictureurl();
        } else {
            FamilyInfo info = getFamilyInfoByParentId(getUserInfo().getUserid());
            if (info == null) {
                pictureUrl = "";
            } else if (!TextUtils.isEmpty(info.getPhotourl())) {
                pictureUrl = info.getPhotourl();
            } else {
                pictureUrl = "";
            }
        }
        return pictureUrl;
    }

    /**
     * 宝贝入学时间
     */
    public String getBabyStartTime() {
        // getCurrentStudentInfo never returns null, so with no matching entry this returns
        // whatever start time the empty StudentInfo holds.
        StudentInfoBean.StudentInfo studentInfo = getInstance().getCurrentStudentInfo();
        return studentInfo != null ? studentInfo.getStartTime() : "";
    }

    /**
     * 宝贝毕业时间
     */
    public String getBabyEndTime() {
        StudentInfoBean.StudentInfo studentInfo = getInstance().getCurrentStudentInfo();
        return studentInfo != null ? studentInfo.getEndTime() : "";
    }

    /**
     * 获取完全添加的亲人数量
     */
    public int getAddedFamilyCount() {
        // Counts family entries not flagged isNotAdd, skipping null entries. The cast to ArrayList
        // relies on getFamilyinfo returning one.
        ArrayList<FamilyInfo> familyInfos = (ArrayList<FamilyInfo>) UserManager.getInstance().getBabyRelateInfo().getFamilyinfo();
        int count = 0;
        if (!CollectionUtils.isEmpty(familyInfos)) {
            for (int i = 0; i < familyInfos.size(); i++) {
                final FamilyInfo s = familyInfos.get(i);
                if (s != null) {

                    if (!s.isNotAdd()) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * 获取完全激活的亲人数量
     */
    public int getActivatedFamilyCount() {
        // Counts entries that are both added and activated, so the result is never above
        // getAddedFamilyCount.
        ArrayList<FamilyInfo> familyInfos = (ArrayList<FamilyInfo>) UserManager.getInstance().getBabyRelateInfo().getFamilyinfo();
        int count = 0;
        if (!CollectionUtils.isEmpty(familyInfos)) {
            for (int i = 0; i < familyInfos.size(); i++) {
                final FamilyInfo s = familyInfos.get(i);
                if (s != null) {
                    if (!s.isNoActivate() && !s.isNotAdd()) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * 获取未激活的亲人数量
     */
    public int getNotActivatedFamilyCount() {
        // Counts entries flagged isNoActivate whether or not they are added. An entry that is both
        // not added and not activated is counted here but in neither of the other two counts.
        ArrayList<FamilyInfo> familyInfos = (ArrayList<FamilyInfo>) UserManager.getInstance().getBabyRelateInfo().getFamilyinfo();
        int count = 0;
        if (!CollectionUtils.isEmpty(familyInfos)) {
            for (int i = 0; i < familyInfos.size(); i++) {
                final FamilyInfo s = familyInfos.get(i);
                if (s != null) {
                    if (s.isNoActivate()) {
                        count++;
                    }
                }
            }
        }
        return count;
    }


    /**
     * 获取当前宝贝的默认头像
     */
    public static int getDefaultBabyAvatarResId() {
        int res = R.drawable.ic_avart_baby_boy;
        BabyInfo currentBaby = UserManager.getInstance().getCurrentBaby();

        res = UserManager.getInstance()
                .getAvatarResId("baby", currentBaby.getBabyuid());
        if (currentBaby != null) {
            // The result depends on the current baby's sex: "male" in any case gives the mipmap
            // boy image, and anything else, including null, gives the girl image.
            res = "male".equalsIgnoreCase(currentBaby.getBabysex()) ? R.mipmap.ic_default_baby_boy
                    : R.mipmap.ic_default_baby_girl;
        }

        return res;
    }


}
