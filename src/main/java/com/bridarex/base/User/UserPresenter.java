/*
 * Connects user, baby, family, school, teacher and WeChat screens to UserIML. Request methods
 * forward to the UserIML instance built in the constructor, and UserIML answers through the
 * UserCallback methods further down. Those callbacks treat code "10000" as success. On success
 * several of them update the shared UserManager cache (baby relation, baby list, school, user
 * info) before handing the result to whichever view field is attached. Views are optional
 * listeners set by setters, so a result whose view is not attached is dropped. Baby-list results
 * also move the current baby to the front and broadcast app messages through MessageUtil when the
 * current baby disappears or sortBabyList reports no match.
 */
package com.bridarex.base.User;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bridarex.Push.PushTools;
import com.bridarex.login.bean.RegisterAutoLoginBean;
import com.bridarex.login.model.StudentLabelModel;
import com.bridarex.model.BabyJoinSchoolLatestInfo;
import com.bridarex.model.DeleteFamily;
import com.bridarex.model.DocumentInfo;
import com.bridarex.model.FamilyLevelList;
import com.bridarex.model.FamilyPermSwitchInfo;
import com.bridarex.model.FamilyReleatInfo;
import com.bridarex.model.RetIntegralTaskInfo;
import com.bridarex.model.Task.ModifyUserAvatarTask;
import com.bridarex.model.Task.ModifyUserBirthdayTask;
import com.bridarex.model.Task.ModifyUserIdentityTask;
import com.bridarex.model.Task.ModifyUserNameTask;
import com.bridarex.model.Task.ModifyUserNickTask;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.model.TeacherInfo;
import com.bridarex.model.UserLevelInfo;
import com.bridarex.model.WeChatInfo;
import com.bridarex.parent.common.manager.message.SystemUiMessageServer;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyInfoList;
import com.bridarex.parent.usersystem.bean.BabyRelateInfo;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.school.presenter.PickUpSettingContract;
import com.bridarex.utils.DocumentManager;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;

import java.util.HashMap;

public class UserPresenter implements UserContract.Presenter,UserIML.UserCallback {

    /**
     * Values for the type argument of authorizeWechat. Only ACTION_BIND leads to any work after a
     * successful authorization; any other value leaves the completion callback with nothing to do.
     */
    public static final int ACTION_UNBIND = 0;
    public static final int ACTION_BIND = 1;

    /**
     * Created once in the constructor and not reassigned in this class, yet every request method
     * still checks it for null before calling it.
     */
    private UserIML userIml = null;
    /**
     * Each view field below is an optional listener. Every delegate checks its target for null, so
     * any subset of views may be attached, and results for the others are discarded.
     */
    private UserContract.IntegralTaskInfoView integralTaskInfoView = null;
    private UserContract.FamilyInfoView familyInfoView = null;
    private UserContract.EditFamilyInfoView editFamilyInfoView = null;
    private UserContract.BindCardView bindCardView = null;
    private UserContract.TeacherInfoView teacherInfoView;
    private UserContract.RegisterView registerView = null;
    private UserContract.SchoolInfoView schoolInfoView = null;
    private UserContract.RecordLifeView recordLifeView = null;
    private UserContract.RecordLifeViewNew recordLifeViewNew = null;
    private UserContract.LogoutView logoutView = null;
    private UserContract.UserWxInfoView userWxInfoView = null;
    private UserContract.FamliyPermSwitchView familyPermSwitchView = null;
    private UserContract.FamliyPermSettingView familyPermSettingView = null;
    private UserContract.BabyLatestJoinSchoolInfoView babyLatestJoinSchoolInfoView;
    private PickUpSettingContract.View pickUpSettingView = null;
    private UserContract.BabyInfoChangeView babyInfoChangeView;

    /**
     * Registers this presenter as the UserIML callback, so the answer to every request made here
     * arrives in one of the delegate methods below. The ui argument is handed to UserIML
     * unchanged.
     */
    public UserPresenter(ActivityInterface ui) {
        this.userIml = new UserIML(this, ui);
    }



    /**
     * Each setter replaces the previous view of its kind. Setting null detaches it, after which
     * results meant for that view are dropped.
     */
    public void setPickUpSettingView(PickUpSettingContract.View pickUpSettingView) {
        this.pickUpSettingView = pickUpSettingView;
    }

    public void setRecordLifeView(UserContract.RecordLifeView recordLifeView) {
        this.recordLifeView = recordLifeView;
    }

    public void setRecordLifeViewNew(UserContract.RecordLifeViewNew recordLifeViewNew) {
        this.recordLifeViewNew = recordLifeViewNew;
    }

    public void setFamilyPermSwitchView(UserContract.FamliyPermSwitchView familyPermSwitchView) {
        this.familyPermSwitchView = familyPermSwitchView;
    }

    public void setFamilyPermSettingView(UserContract.FamliyPermSettingView familyPermSettingView) {
        this.familyPermSettingView = familyPermSettingView;
    }

    public void setFamilyInfoView(UserContract.FamilyInfoView familyInfoView) {
        this.familyInfoView = familyInfoView;
    }

    public void setIntegralTaskInfoView(UserContract.IntegralTaskInfoView integralTaskInfoView) {
        this.integralTaskInfoView = integralTaskInfoView;
    }

    public void setBindCardView(UserContract.BindCardView bindCardView) {
        this.bindCardView = bindCardView;
    }

    public void setEditFamilyInfoView(UserContract.EditFamilyInfoView editFamilyInfoView) {
        this.editFamilyInfoView = editFamilyInfoView;
    }

    public void setTeacherInfoView(UserContract.TeacherInfoView teacherInfoView) {
        this.teacherInfoView = teacherInfoView;
    }

    public void setSchoolInfoView(UserContract.SchoolInfoView schoolInfoView) {
        this.schoolInfoView = schoolInfoView;
    }

    public void setLogoutView(UserContract.LogoutView logoutView) {
        this.logoutView = logoutView;
    }

    public void setUserWxInfoView(UserContract.UserWxInfoView view) {
        this.userWxInfoView = view;
    }

    public void setRegisterView(UserContract.RegisterView registerView) {
        this.registerView = registerView;
    }

    public void setBabyLatestJoinSchoolInfoView(UserContract.BabyLatestJoinSchoolInfoView view) {
        this.babyLatestJoinSchoolInfoView = view;
    }

    public void setBabyInfoChangeView(UserContract.BabyInfoChangeView babyInfoChangeView) {
        this.babyInfoChangeView = babyInfoChangeView;
    }


    /**
     * Requests the family permission list. The answer comes back through getFamliyPermListDeledate
     * and goes to familyPermSwitchView.
     */
    public void loadUserData(){
        if (userIml != null) {
            userIml.getFamliyPermList();
        }
    }
    /**
     * Requests the family permission level list. It is answered through
     * getFamliyPermLevelListDeledate, which passes it to familyPermSettingView.
     */
    public void loadBabyData(){
        if (userIml != null) {
            userIml.getFamliyPermLevelList();
        }
    }

    /**
     * Calls transferCreatePerms with the current baby's uid, the logged-in user's id and userId,
     * in that order. Both ids are read from UserManager at call time, and the result reaches
     * familyPermSwitchView via transferCreatePermsDeledate.
     */
    public void loadBabyDetail(String userId){
        if (userIml != null) {
            String babyUId = UserManager.getInstance().getCurrentBaby().getBabyuid();
            String currentUserId = UserManager.getInstance().getUserInfo().getUserid();
            userIml.transferCreatePerms(babyUId,currentUserId,userId);
        }
    }
    /**
     * Passes both ids to transferSettingPerms. The result reaches familyPermSettingView through
     * transferSettingPermsDeledate.
     */
    public void loadStudentInfo(String createBy,String grantTo){
        if (userIml != null) {
            userIml.transferSettingPerms(createBy,grantTo);
        }
    }
    /**
     * Starts WeChat authorization through ShareSDK. If the platform lookup returns null, nothing
     * happens and no callback ever fires.
     */
    public void authorizeWechat(final Context context,final int type){
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        if(platform!=null){
            // The listener is installed before showUser is called, so the outcome of the
            // authorization started below is delivered to it.
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    // The token, open id and refresh token are read from the platform's stored
                    // auth data once authorization completes.
                    String token = platform.getDb().getToken();
                    String openId = platform.getDb().getUserId();
                    String refresh_token = platform.getDb().get("refresh_token");
                    // Only a bind request sends the credentials on. The loading indicator is shown
                    // after bindWx is issued, and the server's answer later arrives in
                    // bindWx(code, message, weChatInfo).
                    if(type == UserPresenter.ACTION_BIND) {
                        if (userIml != null) {
                            userIml.bindWx(token, refresh_token, openId);
                            if (userWxInfoView != null) {
                                userWxInfoView.showLoading();
                            }
                        }
                    }
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    // A failure passes an empty message to the view, while the cancel branch below
                    // passes a cancel text, so the view can tell the two cases apart.
                    ToastUtils.showToast(context, "授权失败");
                    if (userWxInfoView != null) {
                        userWxInfoView.authWxFailDelegate("");
                    }
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    ToastUtils.showToast(context, "授权取消");
                    if (userWxInfoView != null) {
                        userWxInfoView.authWxFailDelegate("授权取消");
                    }
                }
            });
            // SSO is turned off before showUser(null) starts the authorization flow.
            platform.SSOSetting(false);
            platform.showUser(null);
        }
    }
    @Override
    public void getBabyRelatedInfo() {
        // Relation info is requested only when babies exist and the current baby has a non-empty
        // uid. Otherwise the call does nothing and no delegate runs.
        if (UserManager.getInstance().hasBabies()) {
            BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
            if (babyInfo != null && userIml != null && !TextUtils.isEmpty(babyInfo.getBabyuid())) {
                userIml.getBabyRelatedInfo(babyInfo.getBabyuid(), babyInfo.getStudentid());
            }
        }
    }


    @Override
    public void getBabyInfoList() {
        if (userIml != null) {
            userIml.getBabyInfoList();
        }
    }

    @Override
    public void getBabyLevelInfo() {
        // Success is reported through getBabyLevelInfoDelegate, which notifies the record-life
        // views and babyInfoChangeView.
        if (userIml != null) {
            userIml.getBabyLevelInfo();
        }
    }

    @Override
    public void getParentBasicsInfo() {
    }

    @Override
    public void getSchoolInfo(@NonNull String SchoolId) {
        // Picks a size string from the screen's long side. Up to 800 gives "5", above 800 up to
        // 1280 gives "4", and everything else keeps "6": above 1280, above 1920, and zero or less.
        // For example, a long side of 1280 gives "4" and 2560 gives "6".
        String size = "6";
        if (DisplayUtils2.longSide > 0 && DisplayUtils2.longSide <= 800) {
            size = "5";
        } else if (DisplayUtils2.longSide > 800 && DisplayUtils2.longSide <= 1280) {
            size = "4";
        } else if (DisplayUtils2.longSide > 1280 && DisplayUtils2.longSide <= 1920) {
            size = "6";
        }

        if (userIml != null) {
            userIml.getSchoolInfo(SchoolId, size);
        }
    }

    @Override
    public void getBabyLatestJoinSchoolInfo() {
        if (userIml != null) {
            // The result goes to babyLatestJoinSchoolInfoView whatever its code.
            userIml.getBabyLatestJoinSchoolInfo();
        }
    }

    @Override
    public void modifyUserName(@NonNull String userName) {
        if (userIml != null) {
            // Answered by modifyUserNameDelegate, which updates the cache only while an edit view
            // is attached.
            userIml.modifyUserName(userName);
        }
    }


    @Override
    public void modifyUserBirthday(@NonNull String userBirthday, @NonNull String userId) {
        if (userIml != null) {
            // Answered by modifyUserBirthdayDelegate, which updates the cached family entry on
            // success even with no view attached.
            userIml.modifyUserBirthday(userBirthday, userId);
        }
    }

    @Override
    public void modifyUserAvatar(@NonNull String userAvatar, @NonNull String userId) {
        if (userIml != null) {
            userIml.modifyUserAvatar(userAvatar, userId);
        }
    }

    @Override
    public void modifyUserIdentity(String userIdentity, @NonNull String userId,String from) {
        if (userIml != null) {
            userIml.modifyUserIdentity(userIdentity, userId,from);
        }
    }


    @Override
    public void modifyUserNick(@NonNull String userNick) {
        if (userIml != null) {
            userIml.modifyUserNick(userNick);
        }
    }


    /**
     * Sends studentId to getUserIntegralTaskInfo. The result reaches integralTaskInfoView through
     * getUserRetIntegralTaskInfoDelegate.
     */
    public void loadParentArchives(String studentId){
        if (userIml != null) {
            userIml.getUserIntegralTaskInfo(studentId);
        }
    }
    /**
     * Calls deleteFamily with studentId. The outcome is forwarded to familyInfoView by
     * deleteFamilyDelegate, without touching the cache.
     */
    public void loadBabyLevel(String studentId){
        if (userIml != null) {
            userIml.deleteFamily(studentId);
        }
    }
    @Override
    public void modifyUserCardNo(@NonNull String userCardNo) {
        if (userIml != null) {
            // Answered by modifyUserCardNoDelegate, which acts only while an edit view is
            // attached.
            userIml.modifyUserCardNo(userCardNo);
        }
    }

    @Override
    public void bindUserCardNumber(@NonNull String cardNo, @NonNull String userId, @NonNull String from, String replace) {
        if (userIml != null) {
            // The outcome goes to bindCardView via bindUserCardNumberDelegate, which may
            // substitute data for the message.
            userIml.bindUserCardNumber(cardNo, userId, from, replace);
        }
    }


    @Override
    public void getTeacherArchives(@NonNull String babyUid, String teacherId) {
        // Both teacher requests answer to teacherInfoView: archives arrive through onTeacherInfo
        // and the level through onTeacherLevel.
        if (userIml != null) {
            userIml.getTeacherArchives(babyUid, teacherId);
        }
    }

    @Override
    public void getTeacherLevel(@NonNull String teacherId, String ctCode) {
        if (userIml != null) {
            userIml.getTeacherLevel(teacherId, ctCode);
        }
    }

    /**
     * Calls logout on UserIML. The result goes to logoutView through logoutDelegate.
     */
    public void loadFamilyInfo() {
        if (userIml != null) {
            userIml.logout();
        }
    }
    /** 积分任务信息 of a task type (answer to IntegralTaskInfoView). */
    public void getIntegralTaskInfo(String taskType) {
        // Uses the same UserIML call as loadParentArchives, so both answers land in
        // integralTaskInfoView.
        if (userIml != null) {
            userIml.getUserIntegralTaskInfo(taskType);
        }
    }

    public void loadUserWxInfo() {
        // The result is forwarded unchanged to userWxInfoView by getUserWxInfo(code, message,
        // weChatInfo).
        if (userIml != null) {
            userIml.getUserWxInfo();
        }
    }
    public void requestUnbindWx() {
        // Unbinding needs no WeChat authorization first. The answer reaches userWxInfoView through
        // unbindWx(code, message, weChatInfo).
        if (userIml != null) {
            userIml.unbindWx();
        }
    }

    @Override
    public void modifyBabyInfo(String action, String babyuid, String studentid, String classname, String gradename) {
        if (userIml != null) {
            userIml.setBabyInfo(action, babyuid, studentid, classname, gradename);
        }
    }

    @Override
    public void getUserFamilyInfo(@NonNull String babyUid, @NonNull String userId,String grantId) {
        if (userIml != null) {
            // Answered by getUserFamilyInfoDelegate, which forwards to familyInfoView without
            // caching anything.
            userIml.getUserFamilyInfo(babyUid, userId,grantId);
        }
    }

    @Override
    public void getBabyRelatedInfoDelegate(String code, String message, BabyRelateInfo babyRelateInfo) {
        // On success the relation info is cached first. Documents are then refetched only if
        // DocumentManager reports that the info's doc version needs an update, and
        // getDocumentDelegate stores them. Any other code changes nothing and notifies no view.
        if (code.equals("10000")) {//成功
            UserManager.getInstance().setBabyRelateInfo(babyRelateInfo);
            if (DocumentManager.getInstance().needsUpdate(babyRelateInfo.getDocversion()) && userIml != null) {
                userIml.getDocument();
            }
            if (recordLifeViewNew != null) {
                recordLifeViewNew.onRelateBaby();
            }
            if (recordLifeView != null) {
                recordLifeView.onRelateBaby();
            }
        }
    }

    @Override
    public void getBabyInfoListDelegate(String code, String message, BabyInfoList babyInfoList) {
        if (code.equals("10000")) {//成功
            // sortBabyList must run before setBabyInfoList. It checks whether the previously
            // cached list is empty, and it may replace the current baby and move it to the front.
            // Caching first would make it see the new list instead.
            boolean sort = sortBabyList(babyInfoList);
            UserManager.getInstance().setBabyInfoList(babyInfoList);
            if(babyInfoList!=null) {
                // The model list is cached only when the response carries a list object.
                ModelInfoManager.getInstance().setModelList(babyInfoList.getModellist());
            }

            if (babyInfoList != null) {
                // A family_kick_out message is sent in two cases, as long as the current baby has
                // a uid: the new list is non-empty but no entry matches the current baby, or the
                // new list is empty. Because sortBabyList ran first, the current baby checked here
                // may already be the matching entry from the new list.
                if (!CollectionUtils.isEmpty(babyInfoList.getBabyinfolist())) {
                    if (!TextUtils.isEmpty(UserManager.getInstance().getCurrentBaby().getBabyuid()) && !containsCurrentBaby(babyInfoList)) {
                        LogUtil.error("User", "cache current baby is babyName = " + UserManager.getInstance().getCurrentBaby().getNickname());
                        MessageUtil.sendMessage4(new HandlerMessage("family_kick_out"));
                    }
                } else if (!TextUtils.isEmpty(UserManager.getInstance().getCurrentBaby().getBabyuid())) {
                    LogUtil.error("User", "cache current baby is babyUid = " + UserManager.getInstance().getCurrentBaby().getBabyuid());
                    MessageUtil.sendMessage4(new HandlerMessage("family_kick_out"));
                } else {
                    LogUtil.error("User", "cache current baby is no ....");
                }
            }

            // sort is false only when an earlier list was cached and no entry of the new list was
            // moved to the front. That includes a current baby with no uid and an empty new list.
            // A first load with an empty cache reports true even if the new list is empty, so
            // no_child_list is not sent then.
            if(!sort){//无绑定宝贝
                MessageUtil.sendMessage4(new HandlerMessage("no_child_list"));
            }else{
                // The add_baby_add_parent message is sent only when PushTools.extra equals "m105",
                // ignoring case.
                if ("m105".equalsIgnoreCase(PushTools.extra)) {
                    MessageUtil.sendMessage4(new HandlerMessage("add_baby_add_parent", null, null));
                }
                if (recordLifeViewNew != null) {
                    recordLifeViewNew.onBabyList();
                }
                if (recordLifeView != null) {
                    recordLifeView.onBabyList();
                }
            }
        }else{
            // A non-success code only reports an error to the record-life views.
            if (recordLifeViewNew != null) {
                recordLifeViewNew.onBabyError();
            }
            if (recordLifeView != null) {
                recordLifeView.onBabyError();
            }
        }
    }

    /**
     * A baby counts as contained when the uids match and the student ids are either equal or one
     * of them is blank. The first such entry returns true, and a null or empty list returns false.
     */
    private boolean containsCurrentBaby(BabyInfoList babyInfoList) {
        if (babyInfoList != null && babyInfoList.getBabyinfolist().size() > 0) {
            BabyInfo mBabyInfo = UserManager.getInstance().getCurrentBaby();
            for (BabyInfo babyInfo : babyInfoList.getBabyinfolist()) {
                if (mBabyInfo.getBabyuid().equals(babyInfo.getBabyuid()) && TextUtils.equals(mBabyInfo.getStudentid(), babyInfo.getStudentid())
                        || mBabyInfo.getBabyuid().equals(babyInfo.getBabyuid()) && StringUtils2.isBlank(mBabyInfo.getStudentid())
                        || mBabyInfo.getBabyuid().equals(babyInfo.getBabyuid()) && StringUtils2.isBlank(babyInfo.getStudentid())) {
                    Log.i("zqr","改变 studentid= "+babyInfo.getStudentid());
                    return true;
                }else{
                    Log.i("zqr","改变1");
                }
            }
        }
        return false;
    }

    @Override
    public void getSchoolInfoDelegate(String code, String message, SchoolInfo schoolInfo) {
        if (code.equals("10000")) {//成功
            if (schoolInfo != null) {
                // The cached school is compared before it is overwritten. A different school id
                // triggers a reload of system UI messages, which could never happen if the cache
                // were set first.
                if (!UserManager.getInstance().getSchoolInfo().getSchoolid().equals(schoolInfo.getSchoolid()))
                    SystemUiMessageServer.getInstance().loadMessages();
                UserManager.getInstance().setSchoolInfo(schoolInfo);
            }
            // The view is told only on success, and it is told even when schoolInfo is null.
            if (schoolInfoView != null) {
                schoolInfoView.onSchoolInfo(code, message, schoolInfo);
            }
        }
    }

    @Override
    public void getBabyLatestJoinSchoolInfoDelegate(String code, String message, BabyJoinSchoolLatestInfo babyJoinSchoolLatestInfo) {
        if (babyLatestJoinSchoolInfoView != null) {
            babyLatestJoinSchoolInfoView.onGetBabyLatestJoinSchoolInfo(code, message, babyJoinSchoolLatestInfo);
        }
    }

    @Override
    public void modifyUserNameDelegate(String code, String message, ModifyUserNameTask task) {
        // The cache update requires both success and an attached edit view. The new true name
        // becomes both the family entry's parent name and the user's nickname, and both objects
        // are written back to UserManager. The view is notified below for any code.
        if("10000".equals(code) && editFamilyInfoView!=null){
            BabyRelateInfo babyRelateInfo= UserManager.getInstance().getBabyRelateInfo();
            UserInfo userInfo =UserManager.getInstance().getUserInfo();
            if(babyRelateInfo!=null && userInfo !=null) {
                FamilyInfo familyInfo = babyRelateInfo.findFamilyInfo(userInfo.getUserid());
                if(familyInfo!=null) {
                    familyInfo.setParentname(task.getTruename());
                    userInfo.setNickname(task.getTruename());
                    UserManager.getInstance().setUserInfo(userInfo);
                    UserManager.getInstance().setBabyRelateInfo(babyRelateInfo);
                }
            }
        }
        if (editFamilyInfoView != null) {
            editFamilyInfoView.onModifyUserName(code, message,task);
        }
    }

    @Override
    public void modifyUserBirthdayDelegate(String code, String message, String id,String from,ModifyUserBirthdayTask task) {
        // Unlike the name case, the birthday is cached on success whether or not a view is
        // attached. The family entry is looked up by the id passed in, not by the logged-in user's
        // id.
        if("10000".equals(code)){
            BabyRelateInfo babyRelateInfo= UserManager.getInstance().getBabyRelateInfo();
            UserInfo userInfo =UserManager.getInstance().getUserInfo();
            if(babyRelateInfo!=null && userInfo !=null) {
                FamilyInfo familyInfo = babyRelateInfo.findFamilyInfo(id);
                if(familyInfo!=null) {
                    familyInfo.setParentbirthday(task.getNewBirthday());
                    UserManager.getInstance().setBabyRelateInfo(babyRelateInfo);
                }
            }
        }
        if (editFamilyInfoView != null) {
            editFamilyInfoView.onModifyUserBirthday(code, message,from,task);
        }
    }

    @Override
    public void modifyUserAvatarDelegate(String code, String message, String avatarUrl, ModifyUserAvatarTask task) {
        // On success with an edit view attached, the avatar url is set on the user object even if
        // no family entry matches. setUserInfo and setBabyRelateInfo run only when an entry does
        // match, and update_parent is sent whenever both cached objects exist.
        if("10000".equals(code) && editFamilyInfoView!=null){
            BabyRelateInfo babyRelateInfo= UserManager.getInstance().getBabyRelateInfo();
            UserInfo userInfo =UserManager.getInstance().getUserInfo();
            if(babyRelateInfo!=null && userInfo !=null) {
                userInfo.setPictureurl(avatarUrl);
                FamilyInfo familyInfo = babyRelateInfo.findFamilyInfo(userInfo.getUserid());
                if(familyInfo!=null) {
                    familyInfo.setPhotourl(avatarUrl);
                    userInfo.setPictureurl(avatarUrl);
                    UserManager.getInstance().setUserInfo(userInfo);
                    UserManager.getInstance().setBabyRelateInfo(babyRelateInfo);
                }
                MessageUtil.sendMessage3("update_parent");
            }
        }
        // Both the pick-up setting view and the edit view hear about every outcome, success or
        // not.
        if (pickUpSettingView != null) {
            pickUpSettingView.onAvatarModify(code, message);
        }
        if (editFamilyInfoView != null) {
            editFamilyInfoView.onModifyUserAvatar(code, message,task);
        }
    }

    @Override
    public void modifyUserIdentityDelegate(String code, String message, ModifyUserIdentityTask task) {
        // This delegate and the two below touch the cache only while an edit view is attached;
        // this one and the nickname one also require the success code.
        if (editFamilyInfoView != null) {
            BabyRelateInfo babyRelateInfo= UserManager.getInstance().getBabyRelateInfo();
            UserInfo userInfo =UserManager.getInstance().getUserInfo();
            if(babyRelateInfo!=null && userInfo !=null) {
                FamilyInfo familyInfo = babyRelateInfo.findFamilyInfo(userInfo.getUserid());
                if(familyInfo!=null && "10000".equals(code)) {
                    // The family relation is replaced by the task's relation id, and the user info
                    // object is left as it is.
                    familyInfo.setFamilyrelation(task.getRelationID());
                    UserManager.getInstance().setBabyRelateInfo(babyRelateInfo);
                }
            }
            if (editFamilyInfoView != null) {
                editFamilyInfoView.onModifyUserIdentity(code, message,task);
            }
        }
    }

    @Override
    public void modifyUserNickDelegate(String code, String message, ModifyUserNickTask task) {
        if (editFamilyInfoView != null) {
            BabyRelateInfo babyRelateInfo= UserManager.getInstance().getBabyRelateInfo();
            UserInfo userInfo =UserManager.getInstance().getUserInfo();
            if(babyRelateInfo!=null && userInfo !=null) {
                FamilyInfo familyInfo = babyRelateInfo.findFamilyInfo(userInfo.getUserid());
                if(familyInfo!=null && "10000".equals(code)) {
                    // The family entry's nickname takes the task's new nickname. The user info
                    // object itself is not changed.
                    familyInfo.setNickname(task.getNewNickName());
                    UserManager.getInstance().setBabyRelateInfo(babyRelateInfo);
                }
            }
            if (editFamilyInfoView != null) {
                editFamilyInfoView.onModifyUserNick(code, message,task);
            }
        }
    }

    @Override
    public void modifyUserCardNoDelegate(String code, String message, String userCardNo, TaskInfo task) {
        // Runs for any code while the edit view is attached. The family entry is only looked up,
        // and the relation info is stored back as fetched, with no field changed here.
        if (editFamilyInfoView != null) {
            BabyRelateInfo babyRelateInfo= UserManager.getInstance().getBabyRelateInfo();
            UserInfo userInfo =UserManager.getInstance().getUserInfo();
            if(babyRelateInfo!=null && userInfo !=null) {
                FamilyInfo familyInfo = babyRelateInfo.findFamilyInfo(userInfo.getUserid());
                if(familyInfo!=null) {
                    UserManager.getInstance().setBabyRelateInfo(babyRelateInfo);
                }
            }
            if (editFamilyInfoView != null) {
                editFamilyInfoView.onModifyUserCardNo(code, message,task);
            }
        }
    }

    @Override
    public void bindUserCardNumberDelegate(String code, String data, String message) {
        // On success the relation info is stored back as fetched when the user has a family entry.
        // No card field is set on it here.
        if("10000".equals(code)){
            BabyRelateInfo babyRelateInfo= UserManager.getInstance().getBabyRelateInfo();
            UserInfo userInfo =UserManager.getInstance().getUserInfo();
            if(babyRelateInfo!=null && userInfo !=null) {
                FamilyInfo familyInfo = babyRelateInfo.findFamilyInfo(userInfo.getUserid());
                if(familyInfo!=null) {
                    UserManager.getInstance().setBabyRelateInfo(babyRelateInfo);
                }
            }
        }
        if (bindCardView != null) {
            // For every code except "100021", the view receives data in place of message. For
            // example, code "10000" with data "ok" delivers "ok", while code "100021" keeps the
            // original message.
            if (!code.equals("100021")) {
                message = data;
            }
            bindCardView.onBindUserCardNumber(code, message);
        }
    }

    @Override
    public void getUserFamilyInfoDelegate(String code, String data, FamilyReleatInfo familyReleatInfo) {
        // Forwarded unchanged for every code, with no caching.
        if (familyInfoView != null) {
            familyInfoView.onFamilyInfoRefresh(code, data, familyReleatInfo);
        }
    }

    @Override
    public void getUserRetIntegralTaskInfoDelegate(String code, String data, RetIntegralTaskInfo retIntegralTaskInfo) {
        if (integralTaskInfoView != null) {
            integralTaskInfoView.onIntegralTaskInfoRefresh(code, data, retIntegralTaskInfo);
        }
    }

    @Override
    public void getTeacherArchivesDelegate(String code, String message, final TeacherInfo teacherInfo) {
        if (teacherInfoView != null) {
            teacherInfoView.onTeacherInfo(code, message, teacherInfo);
        }
    }

    @Override
    public void getTeacherLevelDelegate(String code, String message, final UserLevelInfo userLevelInfo) {
        if (teacherInfoView != null) {
            teacherInfoView.onTeacherLevel(code, message, userLevelInfo);
        }
    }

    @Override
    public void registerDelegate(String code, String message, final RegisterAutoLoginBean loginBean) {
        if (registerView != null) {
            registerView.onRegister(code, message, loginBean);
        }
    }

    @Override
    public void deleteFamilyDelegate(String code, String message, String userName, DeleteFamily deleteFamily) {
        // The user name travels to familyInfoView together with the result.
        if (familyInfoView != null) {
            familyInfoView.deleteFamilyDelegate(code,message,userName,deleteFamily);
        }
    }

    @Override
    public void getDocumentDelegate(String code, String message, DocumentInfo documentInfo) {
        // This is the follow-up to the document request made in getBabyRelatedInfoDelegate, and
        // only a successful response is saved.
        if (code.equals("10000")) {//成功
            DocumentManager.getInstance().saveDocumentInfo(documentInfo);
        }
    }

    @Override
    public void logoutDelegate(String code, String msg) {
        // Receives the results of logout requests, including those made through loadFamilyInfo.
        if (logoutView != null) {
            logoutView.onLogout(code, msg);
        }
    }

    @Override
    public void getFamliyPermListDeledate(String code, String message, FamilyPermSwitchInfo familyPermSwitchInfo) {
        // This pair of permission-list results and the two transfer results below each go only to
        // the switch or setting view, for any code.
        if (familyPermSwitchView != null) {
            familyPermSwitchView.getFamliyPermList(code, message, familyPermSwitchInfo);
        }
    }

    @Override
    public void getFamliyPermLevelListDeledate(String code, String message, FamilyLevelList familyLevelList) {
        if (familyPermSettingView != null) {
            familyPermSettingView.getFamliyPermLevelList(code, message, familyLevelList);
        }
    }

    @Override
    public void transferCreatePermsDeledate(String code, String message) {
        if (familyPermSwitchView != null) {
            familyPermSwitchView.transferCreatePerm(code, message);
        }
    }

    @Override
    public void transferSettingPermsDeledate(String code, String message) {
        if (familyPermSettingView != null) {
            familyPermSettingView.transferSettingPerm(code, message);
        }
    }

    @Override
    public void getBabyLevelInfoDelegate(String code, String message) {
        // On success each of the three views that is attached is told. A failure is silent.
        if("10000".equals(code)) {
            if (recordLifeView != null) {
                recordLifeView.onBabyLevelInfoSuccess();
            }
            if (recordLifeViewNew != null) {
                recordLifeViewNew.onBabyLevelInfoSuccess();
            }
            if(babyInfoChangeView!=null){
                babyInfoChangeView.onBabyLevelChanged();
            }
        }
    }

    @Override
    public void getUserWxInfo(String code, String message, WeChatInfo weChatInfo) {
        // This WeChat callback and the two below forward code, message and info unchanged to
        // userWxInfoView.
        if (userWxInfoView != null) {
            userWxInfoView.getUserWxInfoDelegate(code, message, weChatInfo);
        }
    }

    @Override
    public void bindWx(String code, String message, WeChatInfo weChatInfo) {
        if (userWxInfoView != null) {
            userWxInfoView.bindWxDelegate(code, message, weChatInfo);
        }
    }

    @Override
    public void unbindWx(String code, String message, WeChatInfo weChatInfo) {
        if (userWxInfoView != null) {
            userWxInfoView.unbindWxDelegate(code, message, weChatInfo);
        }
    }

    /**
     * 按照当前的宝贝 重新排序宝宝list
     */
    public static boolean sortBabyList(BabyInfoList babyInfoList) {
        // Uses the same match rule as containsCurrentBaby: equal uids together with equal student
        // ids, or either student id blank.
        UserManager userManager = UserManager.getInstance();
        // stays true when the cached baby list is empty
        boolean babyOrderChanged = true;
        BabyInfo mBabyInfo = userManager.getCurrentBaby();
        LogUtil.debug("zqr","当前宝宝 studentid:"+mBabyInfo.getStudentid()+"，mBabyInfo="+mBabyInfo.toString());
        // The flag starts false only when an earlier list is cached, and it becomes true on a
        // match. A null current baby, an empty uid, or a null or empty new list keeps it false.
        if(!userManager.getBabyInfoList().getBabyinfolist().isEmpty()) {
            babyOrderChanged = false;
            if (mBabyInfo != null && !TextUtils.isEmpty(mBabyInfo.getBabyuid()) && babyInfoList!=null && babyInfoList.getBabyinfolist() != null && babyInfoList.getBabyinfolist().size() > 0) {
                // Moving a match from its index to the front shifts the entries before it up by
                // one. The list size stays the same, and the next index still points to the entry
                // that followed the match. For example, [A, B, C] with current baby B becomes [B,
                // A, C]. If several entries match, each is moved to the front and set as current
                // in turn, so the last match wins.
                for (int index = 0; index < babyInfoList.getBabyinfolist().size(); ++index) {
                    BabyInfo babyInfo = babyInfoList.getBabyinfolist().get(index);
                    if (mBabyInfo.getBabyuid().equals(babyInfo.getBabyuid()) && TextUtils.equals(mBabyInfo.getStudentid(), babyInfo.getStudentid())
                            || mBabyInfo.getBabyuid().equals(babyInfo.getBabyuid()) && StringUtils2.isBlank(mBabyInfo.getStudentid())
                            || mBabyInfo.getBabyuid().equals(babyInfo.getBabyuid()) && StringUtils2.isBlank(babyInfo.getStudentid())) {
                        babyInfo = babyInfoList.getBabyinfolist().get(index);
                        LogUtil.error("Task", "whb sortBabyList1 mbabyinfo= "+ babyInfo);
                        // The list entry becomes the current baby. Its grade and class names are
                        // also copied onto the previously held current-baby object.
                        userManager.setCurrentBaby(babyInfo);
                        mBabyInfo.setGradename(babyInfo.getGradename());
                        mBabyInfo.setClassname(babyInfo.getClassname());
                        babyInfoList.getBabyinfolist().remove(index);
                        babyInfoList.getBabyinfolist().add(0, babyInfo);
                        babyOrderChanged = true;
                    }
                }
            }
        }
        return babyOrderChanged;
    }

    /**
     * Only creates a StudentLabelModel and calls loadLabelList. No presenter field or UserManager
     * state is changed here.
     */
    public void exitUserSession(){
        StudentLabelModel labelModel = new StudentLabelModel();
        labelModel.loadLabelList();
    }
}
