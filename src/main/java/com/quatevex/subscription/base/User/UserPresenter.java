/*
 * Presenter between the user-related screens and the UserIML network layer, covering login,
 * registration, passwords, family, baby, teacher and notice requests. Screens attach themselves to
 * typed view slots through the setters. Request methods forward to the UserIML built in the
 * constructor, which answers through the delegate callbacks of this same object because it was
 * given this object as its callback. Most callbacks treat the code "10000" as success, copy the
 * returned data into the shared user manager from ParentSchoolUtils, and then notify the matching
 * view if one is attached. A result whose view slot is still null is dropped after any caching, so
 * a screen must attach its view before it issues the request it waits on.
 */
package com.quatevex.subscription.base.User;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;
import com.calvorix.util.LocalDisplay;
import com.calvorix.util.Remember;
import com.quatevex.common.utils.StringUtils;
import com.quatevex.subscription.http.FunModelNetwork;
import com.quatevex.subscription.http.OkResponse;
import com.quatevex.subscription.http.ResultHelper;
import com.quatevex.subscription.model.BabyInfo;
import com.quatevex.subscription.model.BabyInfoList;
import com.quatevex.subscription.model.BabyJoinSchoolLatestInfo;
import com.quatevex.subscription.model.BabyMarkInfo;
import com.bridarex.model.BabyRankFamilyLoveInfo;
import com.quatevex.subscription.model.BabyRelateInfo;
import com.quatevex.subscription.model.CommunityToken;
import com.bridarex.model.DeleteFamily;
import com.quatevex.subscription.model.DemoType;
import com.quatevex.subscription.model.DocumentInfo;
import com.elraro.entity.FamilyContact;
import com.quatevex.subscription.model.FamilyInfo;
import com.quatevex.subscription.model.FamilyReleatInfo;
import com.bridarex.model.GuideList;
import com.quatevex.subscription.model.MedalLevelInfo;
import com.quatevex.subscription.model.NewUrlConfig;
import com.quatevex.subscription.model.ParentBasicsInfo;
import com.quatevex.subscription.model.RegisterPromptInfo;
import com.quatevex.subscription.model.RetIntegralTaskInfo;
import com.quatevex.subscription.model.SchoolInfo;
import com.quatevex.subscription.model.SystemConfig;
import com.bridarex.model.Task.ModifyUserAvatarTask;
import com.quatevex.subscription.model.Task.ModifyUserBirthdayTask;
import com.bridarex.model.Task.ModifyUserIdentityTask;
import com.bridarex.model.Task.ModifyUserNameTask;
import com.quatevex.subscription.model.Task.ModifyUserNickTask;
import com.quatevex.subscription.model.Task.ModifyUserSexTask;
import com.quatevex.subscription.model.Task.ModifyUserSignatureTask;
import com.quatevex.subscription.model.Task.TaskInfo;
import com.bridarex.model.TeacherInfo;
import com.quatevex.subscription.model.UserInfo;
import com.quatevex.subscription.model.UserLevelInfo;
import com.bridarex.model.coupon.CouponList;
import com.quatevex.subscription.modelex.NoticesList;
import com.quatevex.subscription.utils.DocumentUtil;
import com.quatevex.subscription.utils.ParentSchoolUtils;
import com.bridarex.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The request side (UserContract.Presenter) and the response side (UserIML.UserCallback) are on
 * one object, so each request and its answer go through the same instance and share its view
 * slots.
 */
public class UserPresenter implements UserIML.UserCallback, UserContract.Presenter {
    /**
     * Assigned only in the constructor; most forwarding methods still check it for null before
     * use.
     */
    private UserIML mUserIML = null;
    /**
     * Each view slot starts null and is filled by its setter; the delegate callbacks below check
     * their slot before calling it, so a screen that never attaches a slot gets no notification.
     */
    private UserContract.BabyInfoView mUserInfoView = null;
    private UserContract.IntegralTaskInfoView mIntegralTaskInfoView = null;
    private UserContract.TeacherInfoView mTeacherInfoView = null;
    private UserContract.FamilyInfoView mFamilyInfoView = null;
    private UserContract.EditFamilyInfoView mEditFamilyInfoView = null;
    private UserContract.EditProfileView mEditProfileView = null;

    private UserContract.BindCardView mBindCardView = null;
    private UserContract.LoginView mLoginView = null;
    private UserContract.RegisterPromptView mRegisterPromptView = null;

    private UserContract.ResetPwdView mResetPwdView = null;
    private UserContract.RegisterView mRegisterView = null;
    /**
     * Receives guide-list, coupon and forced-video results.
     */
    private UserContract.MainView mMainView;
    private UserContract.SchoolInfoView mSchoolInfoView = null;
    /**
     * This one slot receives related-baby, baby-list, medal, rank and family-love, and
     * remove-parent results, so whichever view is attached here handles all of them.
     */
    private UserContract.RecordLifeView mRelateBabyinfoView = null;
    private UserContract.ModifyPwdView mModifyPwdView = null;
    private UserContract.SysNoticesView mSysNoticesView = null;
    private UserContract.LogoutView mLogoutView = null;
    /**
     * Receives both the other-baby-info result and the mark-info result.
     */
    private UserContract.OtherBabyinfoView mOtherBabyInfoView = null;
    private UserContract.DemoTypeView mDemoTypeView = null;
    private UserContract.BabyLatestJoinSchoolInfoView mBabyLatestJoinSchoolInfoView;
    private XActivity mActivity;

    private UserContract. UserBeanView mUserBeanView = null;
    private UserContract. PostFirstParentView mPostFirstParentView = null;

    /**
     * Passing this as the callback routes every UserIML response to the delegate methods of this
     * instance; the activity is handed to UserIML as well.
     */
    public UserPresenter(XActivity activity) {
        mUserIML = new UserIML(this,activity);
        mActivity = activity;
    }

    /**
     * Each setter replaces its slot; passing null detaches that view, and later results meant for
     * it are then dropped.
     */
    public void setUserBeanView(UserContract.UserBeanView mUserBeanView) {
        this.mUserBeanView = mUserBeanView;
    }

    public void setDemoTypeView(UserContract.DemoTypeView mDemoTypeView) {
        this.mDemoTypeView = mDemoTypeView;
    }

    public void setOtherBabyInfoView(UserContract.OtherBabyinfoView otherBabyInfoView){
        this.mOtherBabyInfoView = otherBabyInfoView;
    }


    public void setPostFirstParentView(UserContract.PostFirstParentView mPostFirstParentView) {
        this.mPostFirstParentView = mPostFirstParentView;
    }

    public void setRelateBabyinfoView(UserContract.RecordLifeView view) {
        mRelateBabyinfoView = view;
    }


    public void setSchoolInfoView( UserContract.SchoolInfoView view) {
        mSchoolInfoView = view;
    }

    public void setEditProfileView(UserContract.EditProfileView mEditProfileView) {
        this.mEditProfileView = mEditProfileView;
    }

    public void setModifyPwdView(UserContract.ModifyPwdView mModifyPwdView) {
        this.mModifyPwdView = mModifyPwdView;
    }
    public void setSysNoticesView(UserContract.SysNoticesView sysNoticesView) {
        this.mSysNoticesView = sysNoticesView;
    }

    /**
     * Despite the setter's name, the slot holds a BabyInfoView and is the one that receives the
     * baby sex, birthday, nickname and avatar results.
     */
    @Override
    public void setUserInfoView(UserContract.BabyInfoView babyInfoView) {
        this.mUserInfoView = babyInfoView;
    }
    public void setFamilyInfoView(UserContract.FamilyInfoView familyInfoView) {
        this.mFamilyInfoView = familyInfoView;
    }
    public void setIntegralTaskInfoView(UserContract.IntegralTaskInfoView integralTaskInfoView) {
        this.mIntegralTaskInfoView = integralTaskInfoView;
    }

    public void setBindCardView(UserContract.BindCardView bindCardView) {
        this.mBindCardView = bindCardView;
    }
    public void setEditFamilyInfoView(UserContract.EditFamilyInfoView editFamilyInfoView) {
        this.mEditFamilyInfoView = editFamilyInfoView;
    }
    /**
     * The teacher view receives both the archives result and the level result.
     */
    public void setTeacherInfoView(UserContract.TeacherInfoView teacherInfoView) {
        this.mTeacherInfoView = teacherInfoView;
    }

    public void setLoginView(UserContract.LoginView loginView) {
        mLoginView = loginView;
    }

    public void setRegisterPromptView(UserContract.RegisterPromptView registerPromptView) {
        mRegisterPromptView = registerPromptView;
    }

    public void setLogoutView(UserContract.LogoutView logoutView) {
        mLogoutView = logoutView;
    }
    public void setResetPwdView(UserContract.ResetPwdView resetPwdView) {
        mResetPwdView = resetPwdView;
    }

    public void setRegisterView(UserContract.RegisterView registerView) {
        mRegisterView = registerView;
    }

    public void setMainView(UserContract.MainView mainView) {
        mMainView = mainView;
    }

    public void setBabyLatestJoinSchoolInfoView(UserContract.BabyLatestJoinSchoolInfoView babyLatestJoinSchoolInfoView) {
        this.mBabyLatestJoinSchoolInfoView = babyLatestJoinSchoolInfoView;
    }

    /**
     * The answer arrives in getRegisterPromptDelegate, which passes it on only for code "10000".
     */
    public void getRegisterPrompt(){
        if (mUserIML != null) {
            mUserIML.getRegisterPrompt();
        }
    }

    @Override
    public void start() {
    }
    @Override
    public void login(Map<String, Object> params) {
        if (mUserIML != null) {
            mUserIML.login(params);
        }
    }
    /**
     * 获取用户豆的数量
     */
    public void getUserBeanNum(){
        if (mUserIML != null){
            mUserIML.getUserBeanNum();
        }
    }



    /**
     * On success getCaptchaDelegate keeps the reply's transaction index in the user manager; the
     * login view itself is given only the code and the message.
     */
    @Override
    public void getCaptcha() {
        if (mUserIML != null) {
            mUserIML.getCaptcha();
        }
    }

    /**
     * Handled like getCaptcha: a successful reply's transaction index is stored, and the login
     * view receives onGetRetryPwdCaptcha.
     */
    @Override
    public void getRetryPwdCaptcha(String account) {
        if (mUserIML != null) {
            mUserIML.getRetryPwdCaptcha(account);
        }
    }

    /**
     * The reply, including the register number, is passed straight to the register view without
     * caching.
     */
    @Override
    public void getRegisterCaptcha(String account) {
        if (mUserIML != null) {
            mUserIML.getRegisterCaptcha(account);
        }
    }

    @Override
    public void getRegisterCode(String registerNo) {
        if (mUserIML != null) {
            mUserIML.getRegisterCode(registerNo);
        }
    }

    /**
     * The last argument is always false here; in verifyLoginDelegate a false flag selects the
     * loginSuccess/loginError branch and a true flag selects onRetryPwd.
     */
    @Override
    public void verifyLogin(String transactionIndex, String checkId, String deviceType, String pushkey) {
        if (mUserIML != null) {
            mUserIML.verifyLogin(transactionIndex, checkId, deviceType,pushkey,false);
        }
    }

    @Override
    public void findPwdVerify(String transactionIndex, String checkId) {
        if (mUserIML != null) {
            mUserIML.findPwdVerify(transactionIndex, checkId);
        }
    }

    /**
     * The outcome reaches the login view through resetPwdDelegate.
     */
    @Override
    public void resetPwd(String transactionIndex, String password, String confirmPassword) {
        if (mUserIML != null) {
            mUserIML.resetPwd(transactionIndex, password, confirmPassword);
        }
    }

    /**
     * The outcome reaches the modify-password view through modifyUserPwdDelegate.
     */
    public void modifyUserPwd(String oldPwd, String password, String confirmPassword) {
        if (mUserIML != null) {
            mUserIML.modifyUserPwd(oldPwd, password, confirmPassword);
        }
    }

    /**
     * The outcome reaches the register view through registerStepVerifyCodeDelegate.
     */
    @Override
    public void registStepVerifyCode(String registerNo, String checkId, String password, String confirmPassword) {
        if (mUserIML != null) {
            mUserIML.registStepVerifyCode(registerNo, checkId, password, confirmPassword);
        }
    }

    public void regiestAndAutoLogin(String registerNo, String password, String mobile) {
        if (mUserIML != null) {
        }
    }
    /**
     * The answer, with its boolean flag, reaches the login view through checkIpIsXiamenDelegate.
     */
    public void checkIpIsXiamen() {
        if (mUserIML != null) {
            mUserIML.checkIpIsXiamen();
        }
    }

    /**
     * 获取孩子相关信息
     */
    @Override
    public void getBabyRelatedInfo() {
        // With no current baby cached, no request is sent and no callback follows; otherwise the
        // current baby's uid and student id are passed on.
        BabyInfo babyInfo = ParentSchoolUtils.getUserManager().getBabyInfo();
        if (babyInfo!=null && mUserIML != null) {
            mUserIML.getBabyRelatedInfo(babyInfo.getBabyuid(), babyInfo.getStudentid());
        }
    }

    /**
     * The reply is reordered and cached in getBabyInfoListDelegate before any view is notified.
     */
    @Override
    public void getBabyInfoList() {
        if (mUserIML != null) {
            mUserIML.getBabyInfoList();
        }
    }

    @Override
    public void getParentBasicsInfo() {
        if (mUserIML != null) {
            mUserIML.getParentBasicsInfo();
        }
    }

    @Override
    public void getSchoolInfo(@NonNull String babyid) {
        String startblocksize = "6";
        final int height = LocalDisplay.SCREEN_HEIGHT_PIXELS;
        // Heights up to 800 px give "5", 801 to 1280 give "4", and 1281 to 1920 give "6"; a height
        // of 0 or less, or above 1920, keeps the default "6". For example, a 1280 px screen sends
        // "4" and a 2400 px screen sends "6".
        if(height > 0 && height <=800){
            startblocksize = "5";
        }else if(height > 800 && height <= 1280){
            startblocksize = "4";
        }else if(height > 1280 && height <= 1920){
            startblocksize = "6";
        }
        if (mUserIML != null) {
            mUserIML.getSchoolInfo(babyid,startblocksize);
        }
    }

    @Override
    public void getBabyLatestJoinSchoolInfo() {
        if (mUserIML != null) {
            mUserIML.getBabyLatestJoinSchoolInfo();
        }
    }

    @Override
    public void modifyUserName(@NonNull String name) {
        if (mUserIML != null) {
            mUserIML.modifyUserName(name);
        }
    }

    @Override
    public void modifyUserBirthday(@NonNull String userId, @NonNull String birthday) {
        if (mUserIML != null) {
            mUserIML.modifyUserBirthday(userId, birthday);
        }
    }

    @Override
    public void modifyUserAvatar(@NonNull String userId, @NonNull String avatar) {
        if (mUserIML != null) {
            mUserIML.modifyUserAvatar(userId, avatar);
        }
    }

    @Override
    public void modifyUserIdentity(@NonNull String identity) {
        if (mUserIML != null) {
            mUserIML.modifyUserIdentity(identity);
        }
    }
    @Override
    public void modifyUserNick(@NonNull String nick) {
        if (mUserIML != null) {
            mUserIML.modifyUserNick(nick);
        }
    }
    public void modifyUserSignature(@NonNull String signature) {
        if (mUserIML != null) {
            mUserIML.modifyUserSignature(signature);
        }
    }
    @Override
    public void modifyUserCardNo(@NonNull String cardno) {
        if (mUserIML != null) {
            mUserIML.modifyUserCardNo(cardno);
        }
    }

    @Override
    public void bindUserCardNumber(@NonNull String cardnumber, @NonNull String childid, @NonNull String schoolid, String bindstatus) {
        if (mUserIML != null) {
            mUserIML.bindUserCardNumber(cardnumber, childid, schoolid,bindstatus);
        }
    }

    /**
     * The reply goes unchanged to the family info view's onFamilyInfoRefresh.
     */
    @Override
    public void getUserFamilyInfo(@NonNull String userid, @NonNull String babyId,String studentid) {
        if (mUserIML != null) {
            mUserIML.getUserFamilyInfo(userid,babyId, studentid);
        }
    }

    public void getUserIntegralTaskInfo(String userInfo) {
        if (mUserIML != null) {
            mUserIML.getUserIntegralTaskInfo(userInfo);
        }
    }

    /**
     * Goes to UserIML.deleteFamily; its answer, with the parent id, reaches the family info view
     * through deleteFamilyDelegate.
     */
    public void  deleteFamilyInfo(String userId){
        if (mUserIML != null) {
            mUserIML.deleteFamily(userId);
        }
    }

    @Override
    public void modifyBabySex(@NonNull String sex) {
        if (mUserIML != null) {
            mUserIML.modifyBabySex(sex);
        }
    }
    @Override
    public void modifyBabyBirthday(@NonNull String birthday){
        if (mUserIML != null) {
            mUserIML.modifyBabyBirthday(birthday);
        }
    }
    @Override
    public void modifyBabyNick(@NonNull String nickName){
        if (mUserIML != null) {
            mUserIML.modifyBabyNick(nickName);
        }
    }
    @Override
    public void modifyBabyAvatar(@NonNull String picUrl){
        if (mUserIML != null) {
            mUserIML.modifyBabyAvatar(picUrl);
        }
    }
    @Override
    public void getTeacherArchives(@NonNull String userId,  String schoolid){
        if (mUserIML != null) {
            mUserIML.getTeacherArchives(userId,schoolid);
        }
    }
    @Override
    public void getTeacherLevel(@NonNull String userId,  String userType){
        if (mUserIML != null) {
            mUserIML.getTeacherLevel(userId, userType);
        }
    }

    /**
     * The five values are passed to UserIML.setBabyInfo in the same order they arrive.
     */
    @Override
    public void modifyBabyInfo(String birthday, String picUrl, String nickname, String truename, String sex){
        if (mUserIML != null) {
            mUserIML.setBabyInfo(birthday,picUrl,nickname,truename,sex);
        }
    }

    /**
     * Request form; the two-string overload further down is the callback that reports its outcome
     * to the post-first-parent view.
     */
    @Override
    public void postFirstParentInfo(String parentrelation,List<FamilyContact> contacts){
        if (mUserIML != null) {
            mUserIML.postFirstParentInfo(parentrelation,contacts);
        }
    }
    @Override
    public void getNoticesList(String lastId){
        if (mUserIML != null) {
            mUserIML.getNoticesList(lastId);
        }
    }
    @Override
    public void getGuideList(@NonNull String babyId){
        if (mUserIML != null) {
            mUserIML.getGuideList(babyId);
        }
    }

    public void logout(){
        if (mUserIML != null) {
            mUserIML.logout();
        }
    }

    @Override
    public void loginSuccess(String mCode, String msg, UserInfo userInfo) {

    }

    /**
     * The answer reaches the other-baby view through getOtherBabyinfoDelegate.
     */
    @Override
    public void getBabyOtherInfo(String schoolId ,String childid){
        if (mUserIML != null) {
            mUserIML.getBabyOtherInfo(schoolId,childid);
        }
    }

    @Override
    public void getBabyMarkInfos(ArrayList<String> childIds){
        if (mUserIML != null) {
            mUserIML.getBabyMarkInfos(childIds);
        }
    }

       /**
        * The answer reaches the main view through getCoupouNotceDelegate.
        */
       public void getCouponNotice(String couponNo){
        if (mUserIML != null) {
            mUserIML.getCouponNotice(couponNo);
        }
    }
    @Override
    public void getDemoTypeStatus(){
        if (mUserIML != null) {
            mUserIML.getDemoTypeStatus();
        }
    }

    /**
     * A null or empty id sends nothing, so onBabyMedalInfo is never called for it.
     */
    @Override
    public void getBabyMedalInfo(String babyId) {
        if (!TextUtils.isEmpty(babyId) && mUserIML != null) {
            mUserIML.getBabyMedalInfo(babyId);
        }
    }

    /**
     * The answer reaches the related-baby view slot through getBabyRankFamilyLoveInfoDelegate.
     */
    @Override
    public void getBabyRankAndFamilyLove(String schoolId, String studentId, String babyUid,String nickName) {
        mUserIML.getBabyRankAndFamilyLove(schoolId, studentId, babyUid,nickName);
    }

    /**
     * hiddenList is passed through unchanged; the answer reaches the related-baby view through
     * removeParentDeledate.
     */
    @Override
    public void removeParent(String babyUid, String studentId, String hiddenList) {
        mUserIML.removeParent(babyUid, studentId, hiddenList);
    }

    /**
     * The login view receives only the message; the code is not passed on.
     */
    @Override
    public void loginError(String mCode, String msg) {
        if (mLoginView != null) {
            mLoginView.loginError(msg);
        }

    }

    @Override
    public void getRegisterPromptDelegate(String mCode, String msg, RegisterPromptInfo registerPromptInfo) {
        // Only the code "10000" with an attached prompt view forwards the info; any other code is
        // dropped without telling the view.
        if(mCode.equals("10000")&&mRegisterPromptView != null){

            mRegisterPromptView.onRegisterPromptDelegate(registerPromptInfo);
        }
    }

    @Override
    public void getCaptchaDelegate(String mCode, String msg, String transactionIndex) {
        // The transaction index is stored only on success, but the login view is told the code and
        // message either way.
        if (mCode.equals("10000")) {
            ParentSchoolUtils.getUserManager().setTransactionIndex(transactionIndex);
        }
        if (mLoginView != null) {
            mLoginView.onGetCaptcha(mCode, msg);
        }
    }

    @Override
    public void getRetryPwdCaptchaDelegate(String mCode, String msg, String transactionIndex) {
        if (mCode.equals("10000")) {
            ParentSchoolUtils.getUserManager().setTransactionIndex(transactionIndex);
        }
        if (mLoginView != null) {
            mLoginView.onGetRetryPwdCaptcha(mCode, msg);
        }
    }

    @Override
    public void getRegisterCaptchaDelegate(String mCode, String msg, String registerNo) {
        if (mRegisterView != null) {
            mRegisterView.onGetCaptcha(mCode, msg,registerNo);
        }
    }

    @Override
    public void findPwdVerifyDelegate(String mCode, String msg) {
        if (mLoginView != null) {
            mLoginView.onFindPwdVerify(mCode, msg);
        }
    }

    @Override
    public void resetPwdDelegate(String mCode, String msg) {
        if (mLoginView != null) {
            mLoginView.onResetPwd(mCode, msg);
        }
    }


    /**
     * With modifyPwdAndLogin false, "10000" maps to loginSuccess(null) and every other code to
     * loginError(msg); with true, the raw code and message go to onRetryPwd whatever they are.
     */
    @Override
    public void verifyLoginDelegate(String mCode, String msg,boolean modifyPwdAndLogin) {
        if (mLoginView != null){
            if(!modifyPwdAndLogin){
                if(mCode.equals("10000")){
                    mLoginView.loginSuccess(null);
                }else{
                    mLoginView.loginError(msg);
                }

            }else{
                mLoginView.onRetryPwd(mCode, msg);
            }

        }
    }

    @Override
    public void getBabyRelatedInfoDelegate(String mCode, String msg, BabyRelateInfo mBaByInfo) {
        // A failure leaves both the cache and the view untouched.
        if (mCode.equals("10000")) {
            ParentSchoolUtils.getUserManager().setBabyRelateInfo(mBaByInfo);
            // When DocumentUtil reports that the document version needs loading, getDocument is
            // issued; its reply is saved later in getDocumentDelegate, while onRelateBaby below
            // fires at once without waiting for it.
            if (DocumentUtil.getInstance().needLoadDocument(mBaByInfo.getDocversion()) && mUserIML != null ) {
                mUserIML.getDocument();
            }
            if (mRelateBabyinfoView != null){
                mRelateBabyinfoView.onRelateBaby();
            }
        }
    }




    @Override
    public void getBabyInfoListDelegate(String mCode, String msg, BabyInfoList babyInfoList){
        if (mCode.equals("10000")) {
            // sortBabyList must run before setBabyInfoList, because it tests whether the list
            // cached before this reply was empty.
            boolean isAvaiInBabyList = sortBabyList(babyInfoList);
            ParentSchoolUtils.getUserManager().setBabyInfoList(babyInfoList);
          // The new list is cached in either case, but onBabyList fires only when the current baby
          // was found in it or nothing was cached before.
          if(isAvaiInBabyList&&mRelateBabyinfoView!=null){
              mRelateBabyinfoView.onBabyList();
          }
        }else{
            // On failure the cached list stays as it was and the view gets onBabyError.
            if(mRelateBabyinfoView!=null){
                mRelateBabyinfoView.onBabyError();
            }
        }

    }

    /**
     * Returns true when the previously cached list is empty, or when the current baby matches an
     * entry of the new list; a match also makes that entry the current baby and moves it to the
     * front. With an older list present, it returns false and changes nothing when there is no
     * current baby, its uid is empty, or the new list is null or empty.
     */
    public boolean sortBabyList(BabyInfoList mBabyInfoList){
        boolean isAvaiInBabyList = false;
        BabyInfo mBabyInfo = ParentSchoolUtils.getUserManager().getBabyInfo();

        if (mBabyInfo != null) {
            Log.i("zqr", "当前宝宝 studentid:" + mBabyInfo.getStudentid()+"，mBabyInfo="+mBabyInfo.toString());
        }

        // An empty older list counts as a first load: the new list is accepted as it is, with no
        // reordering and no change to the current baby.
        if (ParentSchoolUtils.getUserManager().getBabyInfoList().getBabyinfolist().isEmpty()) {
            isAvaiInBabyList = true;
        }else{
            if(mBabyInfo!=null && !TextUtils.isEmpty(mBabyInfo.getBabyuid()) && mBabyInfoList!=null && mBabyInfoList.getBabyinfolist()!=null && mBabyInfoList.getBabyinfolist().size()>0){

                for(int i =0;i<mBabyInfoList.getBabyinfolist().size();i++){

                    boolean equalBabyuid = mBabyInfo.getBabyuid().equalsIgnoreCase(mBabyInfoList.getBabyinfolist().get(i).getBabyuid());
                    boolean equalStudent = mBabyInfo.getStudentid() != null && mBabyInfo.getStudentid().equalsIgnoreCase(mBabyInfoList.getBabyinfolist().get(i).getStudentid());
                    boolean student = StringUtils.isEmpty(mBabyInfo.getStudentid());
                    // A match needs the uid equal ignoring case, and the student id either empty
                    // on the current baby or exactly equal, case included. For example, a current
                    // baby with uid "ab" and no student id matches an entry with uid "AB" whatever
                    // that entry's student id.
                    if(mBabyInfo.getBabyuid().equalsIgnoreCase(mBabyInfoList.getBabyinfolist().get(i).getBabyuid()) && (StringUtils.isEmpty(mBabyInfo.getStudentid()) || mBabyInfo.getStudentid().equals(mBabyInfoList.getBabyinfolist().get(i).getStudentid()))){
                        isAvaiInBabyList = true;
                        BabyInfo mCurrentBabyInfo = mBabyInfoList.getBabyinfolist().get(i);
                        ParentSchoolUtils.getUserManager().setBabyInfo(mCurrentBabyInfo);
                        // Moving the match to index 0 shifts only entries already visited, so no
                        // entry is skipped: with [A, B, C] and a match at index 1, the list
                        // becomes [B, A, C] and the loop goes on with C. If several entries match,
                        // the last one ends up first and becomes the current baby.
                        mBabyInfoList.getBabyinfolist().remove(i);
                        mBabyInfoList.getBabyinfolist().add(0, mCurrentBabyInfo);
                        // The grade and class names are also copied onto the object that was
                        // current before the swap.
                        mBabyInfo.setGradename(mCurrentBabyInfo.getGradename());
                        mBabyInfo.setClassname(mCurrentBabyInfo.getClassname());
                    }
                }
            }
        }
        return isAvaiInBabyList;
    }


    @Override
    public void getParentBasicsInfoDelegate(String mCode, String msg, ParentBasicsInfo parentBasicsInfo) {
        // Cached on success only; no view is notified for this reply.
        if (mCode.equals("10000")) {
            ParentSchoolUtils.getUserManager().setParentBasicsInfo(parentBasicsInfo);
        }
    }

    @Override
    public void getSchoolInfoDelegate(String mCode, String msg, SchoolInfo mSchoolInfo) {
        // The view hears only about success, and a failure is dropped. A successful reply with
        // null info leaves the cached school info as it was, but it still reaches the view with
        // the null.
        if (mCode.equals("10000")) {
            if(mSchoolInfo!=null)
                ParentSchoolUtils.getUserManager().setSchoolInfo(mSchoolInfo);

            if (mSchoolInfoView != null) {
                mSchoolInfoView.onSchoolInfo(mCode, msg, mSchoolInfo);
            }
        }
    }

    @Override
    public void getBabyLatestJoinSchoolInfoDelegate(String retCode, String msg, BabyJoinSchoolLatestInfo schoolLatestInfo) {
        if (mBabyLatestJoinSchoolInfoView != null) {
            mBabyLatestJoinSchoolInfoView.onGetBabyLatestJoinSchoolInfo(retCode, msg, schoolLatestInfo);
        }
    }

    @Override
    public void getSystemConfigDelegate(String mCode, String msg, SystemConfig systemConfig) {
        // Cached on success only; no view is notified.
        if (mCode.equals("10000")) {
            ParentSchoolUtils.getUserManager().setSystemConfig(systemConfig);
        }
    }

    @Override
    public void getNewUrlConfigDelegate(String mCode, String msg, NewUrlConfig newUrlConfig) {
        if (mCode.equals("10000")) {
            ParentSchoolUtils.getUserManager().setNewConfig(newUrlConfig);
            // Each app guide gets a stored flag under the user manager's base key plus the guide
            // id, true when its status is "0" and false otherwise. For example, guide id "3" with
            // status "1" stores false under the base key plus "3".
            if(newUrlConfig.getAppGuides()!=null && newUrlConfig.getAppGuides().size()>0){
                    for(NewUrlConfig.AppGuides mAppGuides : newUrlConfig.getAppGuides()){

                    String id = ParentSchoolUtils.getUserManager().generalBaseKey() + mAppGuides.getId();
                        Remember.putBoolean(id,"0".equalsIgnoreCase(mAppGuides.getStatus()));
                }

            }
        }
    }



    @Override
    public void getCommunityTokenDelegate(String mCode, String msg, CommunityToken communityToken) {
        if (mCode.equals("10000")) {
            // On success the community auto-login token replaces the global token on the cached
            // user info.
            ParentSchoolUtils.getUserManager().getUserInfo().setGlobaltoken(communityToken.getSnsAutoLoginToken());
        }
    }


    @Override
    public void modifyUserNameDelegate(String mCode, String msg, ModifyUserNameTask mModifyUserNameTask) {
    }

    @Override
    public void modifyUserBirthdayDelegate(String mCode, String msg, String userId ,String birthDay, ModifyUserBirthdayTask mModifyUserBirthdayTask) {
        // The family entry is looked up by the userId argument rather than by the signed-in user,
        // and it takes its birthday from the task rather than from the birthDay argument.
        if("10000".equals(mCode)){
            BabyRelateInfo mBabyRelateInfo = ParentSchoolUtils.getUserManager().getBabyRelateInfo();
            UserInfo mUserInfo = ParentSchoolUtils.getUserManager().getUserInfo();
            if(mBabyRelateInfo != null && mUserInfo != null) {
                FamilyInfo mFamilyInfo = mBabyRelateInfo.findFamilyInfo(userId);
                if (mFamilyInfo != null) {
                    mFamilyInfo.setParentbirthday(mModifyUserBirthdayTask.getNewBirthday());
                    ParentSchoolUtils.getUserManager().setBabyRelateInfo(mBabyRelateInfo);
                }
            }
        }
        // The edit view is told about every outcome and receives the birthDay argument.
        if (mEditFamilyInfoView != null){
            mEditFamilyInfoView.onModifyUserBirthday(mCode, msg, birthDay,mModifyUserBirthdayTask);
        }
    }

    @Override
    public void modifyUserAvatarDelegate(String mCode, String msg, String picUrl, ModifyUserAvatarTask mModifyUserAvatarTask) {
        // Unlike the birthday path, the cached avatar changes here only while an edit view is
        // attached. The user's picture is updated even when no family entry matches, and the
        // relate info is not passed back to setBabyRelateInfo afterwards.
        if("10000".equals(mCode) && mEditFamilyInfoView != null){

            BabyRelateInfo mBabyRelateInfo = ParentSchoolUtils.getUserManager().getBabyRelateInfo();
            UserInfo mUserInfo = ParentSchoolUtils.getUserManager().getUserInfo();
            if(mBabyRelateInfo != null && mUserInfo != null){
                mUserInfo.setPictureurl(picUrl);
                FamilyInfo  mFamilyInfo = mBabyRelateInfo.findFamilyInfo(mUserInfo.getUserid());
                if(mFamilyInfo != null){
                    mFamilyInfo.setPhotourl(picUrl);
                    mUserInfo.setPictureurl(picUrl);
                }
            }

        }
        if(mEditFamilyInfoView != null){
            mEditFamilyInfoView.onModifyUserAvatar(mCode,msg,mModifyUserAvatarTask);
        }
    }

    @Override
    public void modifyUserIdentityDelegate(String mCode, String msg, ModifyUserIdentityTask modifyUserIdentityTask) {
        // When an edit view is attached and the code is the success code, the family entry takes
        // the task's relation id. With no view attached, nothing is cached.
        if(mEditFamilyInfoView != null){
            BabyRelateInfo mBabyRelateInfo = ParentSchoolUtils.getUserManager().getBabyRelateInfo();
            UserInfo mUserInfo = ParentSchoolUtils.getUserManager().getUserInfo();
            if(mBabyRelateInfo != null && mUserInfo != null){
                // The lookup uses the signed-in user's id from the cached user info, so only that
                // user's own family entry changes.
                FamilyInfo  mFamilyInfo = mBabyRelateInfo.findFamilyInfo(mUserInfo.getUserid());
                if(mFamilyInfo != null && "10000".equals(mCode)){
                    mFamilyInfo.setFamilyrelation(modifyUserIdentityTask.getRelationID());
                    ParentSchoolUtils.getUserManager().setBabyRelateInfo(mBabyRelateInfo);
                }
            }

            if (mEditFamilyInfoView != null){
                mEditFamilyInfoView.onModifyUserIdentity(mCode, msg, modifyUserIdentityTask);
            }
        }
    }

    @Override
    public void modifyUserNickDelegate(String mCode, String msg, ModifyUserNickTask modifyUserNickTask) {
        // As with identity, the nickname is written only on "10000", and only while an edit
        // view is attached.
        if(mEditFamilyInfoView != null){
            BabyRelateInfo mBabyRelateInfo = ParentSchoolUtils.getUserManager().getBabyRelateInfo();
            UserInfo mUserInfo = ParentSchoolUtils.getUserManager().getUserInfo();
            if(mBabyRelateInfo != null && mUserInfo != null){
                FamilyInfo  mFamilyInfo = mBabyRelateInfo.findFamilyInfo(mUserInfo.getUserid());
                if(mFamilyInfo != null && "10000".equals(mCode)){
                    mFamilyInfo.setNickname(modifyUserNickTask.getNewNickName());
                    ParentSchoolUtils.getUserManager().setBabyRelateInfo(mBabyRelateInfo);
                }
            }
            // The view gets every result code, failures included.
            if (mEditFamilyInfoView != null){
                mEditFamilyInfoView.onModifyUserNick(mCode, msg, modifyUserNickTask);
            }
        }
    }
    @Override
    public void modifyUserSexDelegate(String mCode, String msg, ModifyUserSexTask modifyUserSexTask){
        // Everything here, caching included, happens only while a profile view is attached. The
        // user manager gets true for sex "1" and false for any other non-empty value, such as "2";
        // an empty or missing sex skips the update, and the view is still notified.
        if(mEditProfileView != null){
            if("10000".equals(mCode) && modifyUserSexTask != null){
                String sex = modifyUserSexTask.getSex();
                if(!TextUtils.isEmpty(sex)){
                    UserInfo mUserInfo = ParentSchoolUtils.getUserManager().getUserInfo();
                    ParentSchoolUtils.getUserManager().updateUserSex(mUserInfo.getUserid(),"1".equals(sex));
                }
            }
            mEditProfileView.onModifyUserSex(mCode,msg,modifyUserSexTask);
        }
    }


    @Override
    public void modifyUserSignatureDelegate(String mCode, String msg, ModifyUserSignatureTask modifyUserSignatureTask) {
        // Nothing is cached for a signature change; the result goes only to the profile view.
        if(mEditProfileView != null){

            mEditProfileView.onModifyUserSignature(mCode, msg, modifyUserSignatureTask);
        }
    }

    @Override
    public void modifyUserCardNoDelegate(String mCode, String msg, String cardNo, TaskInfo modifyUserCardNoTask) {
        // The card number is cached only on "10000", and only while an edit view is
        // attached.
        if (mEditFamilyInfoView != null) {
            BabyRelateInfo mBabyRelateInfo = ParentSchoolUtils.getUserManager().getBabyRelateInfo();
            UserInfo mUserInfo = ParentSchoolUtils.getUserManager().getUserInfo();
            if(mBabyRelateInfo != null && mUserInfo != null){
                FamilyInfo  mFamilyInfo = mBabyRelateInfo.findFamilyInfo(mUserInfo.getUserid());
                if(mFamilyInfo != null && "10000".equals(mCode)){
                    // The stored number is the cardNo argument this callback was given, not a
                    // field of the task.
                    mFamilyInfo.setCardno(cardNo);
                    ParentSchoolUtils.getUserManager().setBabyRelateInfo(mBabyRelateInfo);
                }
            }
            if (mEditFamilyInfoView != null){
                mEditFamilyInfoView.onModifyUserCardNo(mCode, msg, modifyUserCardNoTask);
            }
        }
    }

    @Override
    public void bindUserCardNumberDelegate(String mCode, String msg,String data) {
        // On success the equipment card number of the signed-in user's family entry is set to the
        // returned data.
        if("10000".equals(mCode)){
            BabyRelateInfo mBabyRelateInfo = ParentSchoolUtils.getUserManager().getBabyRelateInfo();
            UserInfo mUserInfo = ParentSchoolUtils.getUserManager().getUserInfo();
            if(mBabyRelateInfo != null && mUserInfo != null){
                FamilyInfo  mFamilyInfo = mBabyRelateInfo.findFamilyInfo(mUserInfo.getUserid());
                if(mFamilyInfo != null){
                    mFamilyInfo.setEquipmentcardno(data);
                    ParentSchoolUtils.getUserManager().setBabyRelateInfo(mBabyRelateInfo);
                }
            }
        }
        if (mBindCardView != null) {
            // For code "100021" the view gets the data string in place of the message. For
            // example, code "100021" with data "d1" shows "d1", while code "10000" with message
            // "ok" shows "ok".
            mBindCardView.onBindUserCardNumber(mCode, mCode.equals("100021")?data:msg);
        }
    }

    @Override
    public void getUserFamilyInfoDelegate(String mCode, String msg, FamilyReleatInfo mFamilyReleatInfo) {
        if (mFamilyInfoView != null) {
            mFamilyInfoView.onFamilyInfoRefresh(mCode, msg, mFamilyReleatInfo);
        }
    }

    @Override
    public void getUserRetIntegralTaskInfoDelegate(String mCode, String msg, RetIntegralTaskInfo mIntegralTaskInfo) {
        if (mIntegralTaskInfoView != null) {
            mIntegralTaskInfoView.onIntegralTaskInfoRefresh(mCode, msg, mIntegralTaskInfo);
        }
    }

    @Override
    public void modifyBabySexDelegate(String mCode, String msg, String sex, TaskInfo mTaskInfo) {

        // A current baby must be cached when a success arrives, since the new value is written
        // into it and stored back; the view is notified for every code.
        if (mCode.equals("10000")) {
            BabyInfo mBabyInfo = ParentSchoolUtils.getUserManager().getBabyInfo();
            mBabyInfo.setBabysex(sex);
            ParentSchoolUtils.getUserManager().setBabyInfo(mBabyInfo);
        }
        if (mUserInfoView != null) {
            mUserInfoView.onModifyBabySex(mCode, msg, mTaskInfo);
        }
    }

    @Override
    public void modifyBabyBirthdayDelegate(String mCode, String msg, String birthDay, ModifyUserBirthdayTask mTaskInfo) {
        if (mCode.equals("10000")) {
             BabyInfo mBabyInfo = ParentSchoolUtils.getUserManager().getBabyInfo();
            mBabyInfo.setBirthday(birthDay);
            // The age text is recomputed with Utility.getBabyAge only for a non-empty birthday; an
            // empty birthday is stored, but the old age text stays.
            if (!TextUtils.isEmpty(birthDay)) {
                mBabyInfo.setBirthdayStr(Utility.getBabyAge(birthDay));
            }
            ParentSchoolUtils.getUserManager().setBabyInfo(mBabyInfo);
        }
        if (mUserInfoView != null) {
            mUserInfoView.onModifyBabyBirthday(mCode, msg, mTaskInfo);
        }
    }

    @Override
    public void modifyBabyNickDelegate(String mCode, String msg, String nickName, TaskInfo mTaskInfo) {
        // Same pattern as the sex change: on success the nickname is written into the current baby
        // and stored back, and the view hears every outcome.
        if (mCode.equals("10000")) {
            BabyInfo mBabyInfo = ParentSchoolUtils.getUserManager().getBabyInfo();
            mBabyInfo.setNickname(nickName);
            ParentSchoolUtils.getUserManager().setBabyInfo(mBabyInfo);
        }
        if (mUserInfoView != null) {
            mUserInfoView.onModifyBabyNick(mCode, msg, mTaskInfo);
        }
    }

    @Override
    public void modifyBabyAvatarDelegate(String mCode, String msg, String picurl, TaskInfo mTaskInfo) {
        // On success the avatar URL is written into the current baby and stored back; the view
        // hears every outcome.
        if (mCode.equals("10000")) {
            BabyInfo mBabyInfo = ParentSchoolUtils.getUserManager().getBabyInfo();
            mBabyInfo.setPictureurl(picurl);
            ParentSchoolUtils.getUserManager().setBabyInfo(mBabyInfo);
        }
        if (mUserInfoView != null) {
            mUserInfoView.onModifyBabyAvatar(mCode, msg, mTaskInfo);
        }
    }

    @Override
    public void getTeacherArchivesDelegate(String mCode, String msg, TeacherInfo mTeacherInfo) {
        // Teacher archive results are not cached; they go straight to the teacher view.
        if (mTeacherInfoView != null) {
            mTeacherInfoView.onTeacherInfo(mCode, msg, mTeacherInfo);
        }
    }

    @Override
    public void getTeacherLevelDelegate(String mCode, String msg, UserLevelInfo mUserLevelInfo) {
        if (mTeacherInfoView != null) {
            mTeacherInfoView.onTeacherLevel(mCode,msg,mUserLevelInfo);
        }
    }

    @Override
    public void registerStepVerifyCodeDelegate(String mCode, String msg) {
        if (mRegisterView != null) {
            mRegisterView.onRegisterStepVerifyCode(mCode, msg);
        }
    }


    @Override
    public void checkIpIsXiamenDelegate(String mCode, String msg,boolean isXiamen){
        if (mLoginView != null) {
            mLoginView.checkIpIsXiamen(mCode, msg,isXiamen);
        }
    }

    @Override
    public void deleteFamilyDelegate(String retCode, String msg, String parentId, DeleteFamily deleteFamily) {
        if (mFamilyInfoView != null) {
            mFamilyInfoView.deleteFamilyDelegate(retCode, msg,parentId,deleteFamily);
        }
    }

    @Override
    public void getGuideListDelegate(String mCode, String msg, GuideList mGuideList) {
        // The result code is not checked: any non-null guide list triggers onGuideView, and a null
        // list is ignored.
        if(mGuideList != null) {
            if (mMainView != null){
                mMainView.onGuideView();
            }
        }
    }

    @Override
    public void getDocumentDelegate(String mCode ,String mMsg, DocumentInfo mDocumentInfo) {
        // Completes the document load started in getBabyRelatedInfoDelegate; only a successful
        // reply is saved.
        if(mCode.equals("10000")){
            DocumentUtil.getInstance().saveDocument(mDocumentInfo);
        }
    }

    @Override
    public void modifyUserPwdDelegate(String mCode, String msg) {
        if (mModifyPwdView != null) {
            // A password change returns no payload, so the third argument is always null.
            mModifyPwdView.onModifyUserPwd(mCode,msg,null);
        }
    }

    /**
     * Callback form of postFirstParentInfo; the request form above takes a relation and a contact
     * list.
     */
    @Override
    public void postFirstParentInfo(String mCode, String mMsg) {
        if(mPostFirstParentView != null){
            mPostFirstParentView.onPostFirstParent(mCode,mMsg);
        }
    }

    @Override
    public void getNoticesListDelegate(String mCode, String mMsg, NoticesList mNoticesList) {
        if(mSysNoticesView != null){
            mSysNoticesView.onGetNoticesList(mCode,mMsg,mNoticesList);
        }
    }

    @Override
    public void logoutDelegate(String mCode, String msg) {
        if(mLogoutView != null){
            mLogoutView.onLogout(mCode,msg);
        }
    }

    @Override
    public void getOtherBabyinfoDelegate(String mCode, String msg, BabyInfo mBabyInfo) {
        if(mOtherBabyInfoView !=null){
            mOtherBabyInfoView.onGetBabyOtherInfo(mCode,msg,mBabyInfo);
        }
    }

    @Override
    public void getBabyMarkInfosDelegate(String mCode, String msg, BabyMarkInfo mBabyMarkInfo) {
        if(mOtherBabyInfoView !=null){
            mOtherBabyInfoView.onGetBabyMarkInfos(mCode,msg,mBabyMarkInfo);
        }
    }

    @Override
    public void getDemoTypeDelegate(String mCode, String msg, DemoType mDemoType) {
        if(mDemoTypeView !=null){
            mDemoTypeView.onDemoTypeStatus(mCode,msg,mDemoType);
        }
    }

    @Override
    public void getCoupouNotceDelegate(String mCode, String msg, CouponList.Coupon mCoupon) {
        if(mMainView != null){
            mMainView.onCouponNotceDelegate(mCode,msg,mCoupon);
        }
    }

    @Override
    public void getUserBeanNumDelegate(String retCode, String msg, JsonObject jsonObject) {
        // The raw JsonObject is passed on unparsed, so the view reads the bean count from it.
        if(mUserBeanView != null){
            mUserBeanView.getUserBean(retCode,msg,jsonObject);
        }
    }

    @Override
    public void getBabyMedalInfoDelegate(String mCode, String msg, MedalLevelInfo medalLevelInfo) {
        // Medal results go to the same related-baby slot that handles the baby list.
        if(mRelateBabyinfoView != null) {
            mRelateBabyinfoView.onBabyMedalInfo(mCode,msg, medalLevelInfo);
        }
    }

    @Override
    public void getBabyRankFamilyLoveInfoDelegate(String mCode, String msg, BabyRankFamilyLoveInfo babyRankFamilyLoveInfo) {
        if(mRelateBabyinfoView != null) {
            mRelateBabyinfoView.onBabyRankFamilyLoveInfo(mCode,msg, babyRankFamilyLoveInfo);
        }
    }

    @Override
    public void removeParentDeledate(String retCode, String msg) {
        if (mRelateBabyinfoView != null) {
            mRelateBabyinfoView.removeParent(retCode, msg);
        }
    }

    public  void getBlandGuide(){
        FunModelNetwork funModelNetwork = new FunModelNetwork();
    }


    /**
     * Asks the server whether to send the user to video and hands the answer to the main view
     * together with the caller's type, unchanged. The call bypasses UserIML, so no delegate method
     * is involved.
     */
    public  void forceTogoVideo(final int type){
        FunModelNetwork funModelNetwork = new FunModelNetwork();
        funModelNetwork.isForceToGoVideo(new HttpBack(new OkResponse()){
            @Override
            public void onResponse(HttpResultModel result) {
                try {
                    ResultHelper helper = new ResultHelper(result);
                    // Reads the boolean "jumptovideo" from the response body; a missing field or
                    // any other exception drops to the catch below.
                    boolean isGoToVideo = helper.getOkResponse().mBody.get("jumptovideo").getAsBoolean();
                    mMainView.forceTogoVideo(type,isGoToVideo);
                } catch (Exception e) {
                    // A failure reports false rather than leaving the view without an answer.
                    mMainView.forceTogoVideo(type,false);
                }
            }

        });
    }

}
