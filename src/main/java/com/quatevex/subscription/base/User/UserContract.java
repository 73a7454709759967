/*
 * Defines the MVP contract for the user area: one Presenter interface, many view callback
 * interfaces, and one no-op adapter. Presenter methods return void and only start requests such as
 * login, captcha, registration, password reset, profile and baby edits, teacher and school
 * lookups, and notice lists. Views get results through callbacks that mostly take a String result
 * code, a String message, and a typed model. Views that extend BaseView also inherit its members.
 * RegisterPromptView, PostFirstParentView, LogoutView and UserBeanView extend nothing, so
 * implementing one needs only its single method.
 */
package com.quatevex.subscription.base.User;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.quatevex.core.base.BasePresenter;
import com.quatevex.core.base.BaseView;
import com.quatevex.subscription.model.BabyInfo;
import com.quatevex.subscription.model.BabyJoinSchoolLatestInfo;
import com.quatevex.subscription.model.BabyMarkInfo;
import com.bridarex.model.BabyRankFamilyLoveInfo;
import com.bridarex.model.DeleteFamily;
import com.quatevex.subscription.model.DemoType;
import com.elraro.entity.FamilyContact;
import com.quatevex.subscription.model.FamilyReleatInfo;
import com.quatevex.subscription.model.MedalLevelInfo;
import com.quatevex.subscription.model.RegisterPromptInfo;
import com.quatevex.subscription.model.RetIntegralTaskInfo;
import com.quatevex.subscription.model.SchoolInfo;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Groups every interface in one file, so implementers name them as UserContract.LoginView,
 * UserContract.Presenter and so on.
 */
public interface UserContract {

    /**
     * Apart from setUserInfoView, every method here is a fire-and-forget request that returns
     * void, so a caller can only see its result through whichever view callback the implementation
     * invokes.
     */
    interface Presenter extends BasePresenter {

        /**
         * The only request here that takes a list, which holds FamilyContact entries for the given
         * id.
         */
        void postFirstParentInfo(String id, List<FamilyContact> familyContactList);

        /**
         * 请求验证登录
         *
         * @param loginName 账户
         * @param pwd       密码
         * @param captcha   验证码
         * @param uniqueId  设备唯一码
         */
        void verifyLogin(String loginName, String pwd, String captcha, String uniqueId);

        /**
         * 登录
         */
        void login(Map<String, Object> maps);

        /**
         * 注册
         *
         * @param loginName 账户
         * @param pwd       密码
         * @param captcha   验证码
         */
        void registStepVerifyCode(String loginName, String pwd, String captcha, String verifyCode);

        /**
         * 重置密码
         *
         * @param userId  用户id
         * @param pwd     密码
         * @param captcha 验证码
         */
        void resetPwd(String userId, String pwd, String captcha);

        /***
         * 找回密码验证
         *
         * @param phoneNum  电话号码
         * @param verifyCod 验证码
         */
        void findPwdVerify(String phoneNum, String verifyCod);

        /**
         * 获取宝宝家庭角色关系
         */
        void getBabyRelatedInfo();

        /**
         * 获取新的校区
         */
        void getSchoolInfo(@NonNull String schoolNewId);

        /**
         * 获取新老师信息
         *
         * @param teacherId     老师id
         * @param teacherNewDbId 教学点id
         */
        void getTeacherArchives(@NonNull String teacherId, String teacherNewDbId);

        /**
         * 获取老师等级信息
         *
         * @param teacherId 老师id
         * @param schoolId  新教学点返回的字段
         */
        void getTeacherLevel(@NonNull String teacherId, String schoolId);

        /**
         * 获取宝宝列表
         */
        void getBabyInfoList();

        /**
         * 获取宝宝勋章列表
         *
         * @param type 1  勋章，  2  成长等级
         */
        void getBabyMedalInfo(String type);

        /**
         * 获取宝宝成长列表
         *
         * @param childId    孩子的ID
         * @param beforetime 上次刷新的时间
         * @param type       刷新类型 0 全部  1 上拉刷新   2 下拉刷新
         */
        void getBabyRankAndFamilyLove(String childId, String beforetime, String type, String point);

        /**
         * 获取宝宝的加入校区历史
         */
        void getBabyLatestJoinSchoolInfo();

        /**
         * 加载引导页
         */
        void getGuideList(@NonNull String registId);

        /**
         * 获取老师示例学生
         *
         * @param userId  用户id
         * @param babyIds 宝宝id
         */
        void getUserFamilyInfo(@NonNull String userId, @NonNull String babyIds, String type);

        /**
         * 修改用户名
         *
         * @param name 新用户名
         */
        void modifyUserName(@NonNull String name);

        /**
         * 修改用户生日
         *
         * @param userId   用户id
         * @param birthday 新生日
         */
        void modifyUserBirthday(@NonNull String userId, @NonNull String birthday);

        /**
         * 修改用户头像
         *
         * @param userId     //用户id
         * @param uploadPath //要上传的头像路径
         */
        void modifyUserAvatar(@NonNull String userId, @NonNull String uploadPath);

        /**
         * 修改宝宝资料
         */
        void modifyBabyInfo(String babyId, String babyName, String babySex, String babyBirth, String uploadPath);

        /**
         * 修改用户昵称
         */
        void modifyUserNick(@NonNull String userId);

        /**
         * 修改用户标识
         */
        void modifyUserIdentity(@NonNull String userId);

        /**
         * 修改用户学号
         */
        void modifyUserCardNo(@NonNull String cardNo);

        /**
         * 提交校卡号
         *
         * @param userId     用户id
         * @param cardNumber 校卡号
         */
        void bindUserCardNumber(@NonNull String userId, @NonNull String cardNumber, @NonNull String newUserName, String studentType);

        /**
         * 获取重置密码验证码
         *
         * @param mTelNum
         */
        void getRetryPwdCaptcha(String mTelNum);

        /**
         * 获取注册验证码
         *
         * @param mTelNum
         */
        void getRegisterCode(String mTelNum);

        /**
         * 获取验证码
         */
        void getCaptcha();

        /***
         * 获取注册验证码
         * @param mTelNum
         */
        void getRegisterCaptcha(String mTelNum);

        /**
         * 移除家长档案
         *
         * @param babyId
         * @param hostparent
         * @param parentId
         */
        void removeParent(String babyId, String hostparent, String parentId);

        /**
         * 获取其它宝宝的成长信息
         */
        void getBabyOtherInfo(String babyId, String userId);

        /**
         * 获取其它宝宝的成长信息
         */
        void getBabyMarkInfos(ArrayList<String> array);

        /**
         * 获取通知公告列表
         *
         * @param type 1  通知公告  ， 2  系统消息
         */
        void getNoticesList(String type);

        /**
         * 获取家长的基本信息
         */
        void getParentBasicsInfo();

        /**
         * 获取瑞为课或POS的状态
         */
        void getDemoTypeStatus();

        /**
         * The only view setter declared on the presenter; it takes a BabyInfoView, whose four
         * callbacks match by name the modifyBabyNick, modifyBabySex, modifyBabyBirthday and
         * modifyBabyAvatar requests declared below.
         */
        void setUserInfoView(BabyInfoView view);

        /**
         * 修改宝宝昵称
         *
         * @param nick 昵称
         */
        void modifyBabyNick(@NonNull String nick);

        /**
         * 修改宝宝性别
         *
         * @param sex 宝宝性别
         */
        void modifyBabySex(@NonNull String sex);

        /**
         * 修改宝宝生日
         *
         * @param birthday 新生日
         */
        void modifyBabyBirthday(@NonNull String birthday);

        /**
         * 修改宝宝头像
         *
         * @param avatar
         */
        void modifyBabyAvatar(@NonNull String avatar);


    }

    /**
     * The callback's third argument is a BabyJoinSchoolLatestInfo despite its parameter name.
     */
    interface BabyLatestJoinSchoolInfoView extends BaseView {//宝宝最新加入校区信息回调

        void onGetBabyLatestJoinSchoolInfo(String retCode, String retMsg, BabyJoinSchoolLatestInfo registerInfo);


    }

    /**
     * Receives the DemoType model along with the result code and message.
     */
    interface DemoTypeView extends BaseView {
        void onDemoTypeStatus(String retCode, String retMsg, DemoType registerInfo);
    }

    /**
     * Mixes outgoing and incoming calls: onGetLoginAccount is the only method in the file that
     * hands a value back to the caller, while the rest report results.
     */
    interface LoginView extends BaseView {//登录信息回调

        /**
         * Returns a String, so the presenter can pull the account from the view instead of taking
         * it as a request parameter.
         */
        String onGetLoginAccount();//获取登录账户信息

        void loginSuccess(UserInfo userInfo);//登录成功信息

        /**
         * Gets only a message, with no result code, unlike most callbacks in this file.
         */
        void loginError(String retMsg);//登陆错误信息

        void onGetCaptcha(String code, String msg);//注册验证码

        void onGetRetryPwdCaptcha(String code, String msg);//重置密码验证码

        void onRetryPwd(String code, String msg);//重新密码

        void onResetPwd(String code, String msg);//重置密码

        void onFindPwdVerify(String code, String msg);//找回密码验证回调


        /**
         * Besides code and message, the boolean carries the outcome of the check.
         */
        void checkIpIsXiamen(String code, String msg, boolean xiamenFlag);        //检查ip是否为廈門

        /**
         * Gets a single description string and no result code.
         */
        public void changeDeviceLogin(String desc);//检查是否需要更换注册设备登录

    }

    /**
     * Its onGetCaptcha has three parameters, so it is a separate overload from LoginView's
     * two-argument onGetCaptcha; a class implementing both views must implement both methods.
     */
    interface RegisterView extends BaseView {
        //获取验证码
        void onGetCaptcha(String retCode, String retMsg, String pic);

        //提交验证码
        void onRegisterStepVerifyCode(String retCode, String retMsg);

    }

    /**
     * Avatar, nick and sex results arrive as a general TaskInfo, but the birthday result arrives
     * as the specific ModifyUserBirthdayTask type.
     */
    interface BabyInfoView extends BaseView {//宝宝修改资料回调

        void onModifyBabyAvatar(String retCode, String retMsg, TaskInfo modifyUserAvatarTask);

        void onModifyBabyBirthday(String retCode, String retMsg, ModifyUserBirthdayTask modifyUserBirthdayTask);

        void onModifyBabyNick(String retCode, String retMsg, TaskInfo modifyUserNickTask);

        void onModifyBabySex(String retCode, String retMsg, TaskInfo modifyUserSexTask);

    }

    /**
     * All three callbacks here take TaskInfo. EditFamilyInfoView declares methods with the same
     * names but different task types, so a class implementing both interfaces must implement each
     * version.
     */
    interface UserInfoView extends BaseView {//修改资料回调

        void onModifyUserName(String retCode, String retMsg, TaskInfo userNameTask);

        void onModifyUserAvatar(String retCode, String retMsg, TaskInfo modifyUserAvatarTask);

        void onModifyUserBirthday(String retCode, String retMsg, TaskInfo modifyUserBirthdayTask);

    }


    /**
     * Does not extend BaseView, and its only callback gets just the prompt model, with no code or
     * message.
     */
    interface RegisterPromptView {
        //注册信息提示
        void onRegisterPromptDelegate(RegisterPromptInfo registerPromptInfo);
    }

    /**
     * Gets only a code and a message, with no model.
     */
    interface BindCardView extends BaseView {//绑定班级回调
        /**
         * 提交校卡号回调
         */
        void onBindUserCardNumber(String retCode, String retMsg);

    }

    /**
     * Each callback gets its own specific task type instead of TaskInfo.
     */
    interface EditFamilyInfoView extends BaseView {//修改资料回调

        void onModifyUserName(String retCode, String retMsg, ModifyUserNameTask userNameTask);

        void onModifyUserNick(String retCode, String retMsg, ModifyUserNickTask userNickTask);

        void onModifyUserIdentity(String retCode, String retMsg, ModifyUserIdentityTask userIdentityTask);

        void onModifyUserAvatar(String retCode, String retMsg, ModifyUserAvatarTask modifyUserAvatarTask);

        /**
         * Also passes the new birthday string separately from the task object.
         */
        void onModifyUserBirthday(String retCode, String retMsg, String newBirthday, ModifyUserBirthdayTask birthdayTask);

        /**
         * Unlike its neighbours it has no message argument; the second String is the new card
         * number.
         */
        void onModifyUserCardNo(String retCode, String newCardNo, TaskInfo userCardNoTask);

    }

    /**
     * Declares no methods of its own, so an implementer needs only BaseView's members.
     */
    interface ResetPwdView extends BaseView {//找回密码 (the presenter keeps it; no callback is sent to it yet)
    }

    interface ModifyPwdView extends BaseView {//修改密码

        void onModifyUserPwd(String retCode, String retMsg, ModifyUserSexTask userSexTask);

    }

    /**
     * Signature and sex results each arrive with their own task type.
     */
    interface EditProfileView extends BaseView {//修改信息回调

        void onModifyUserSignature(String retCode, String retMsg, ModifyUserSignatureTask userSignatureTask);

        void onModifyUserSex(String retCode, String retMsg, ModifyUserSexTask userSexTask);

    }

    interface IntegralTaskInfoView extends BaseView {//更新校币金额

        void onIntegralTaskInfoRefresh(String retCode, String retMsg, RetIntegralTaskInfo retIntegralTaskInfo);

    }

    /**
     * deleteFamilyDelegate adds a String arg between the message and the DeleteFamily model.
     */
    interface FamilyInfoView extends BaseView {//更新家庭依赖关系

        void onFamilyInfoRefresh(String retCode, String retMsg, FamilyReleatInfo familyReleatInfo);

        void deleteFamilyDelegate(String retCode, String retMsg, String arg, DeleteFamily deleteFamilyInfo);
    }

    /**
     * Mixes data callbacks with three no-argument callbacks that carry no data and only signal an
     * outcome; removeParent reports just a code and a message.
     */
    interface RecordLifeView extends BaseView {//更新宝宝成长列表

        void onBabyRankFamilyLoveInfo(String retCode, String retMsg, BabyRankFamilyLoveInfo mBabyRankFamilyLoveInfo);

        void onBabyMedalInfo(String retCode, String reqMsg, MedalLevelInfo info);

        void onBabyList();

        void onRelateBaby();

        void onBabyError();

        void removeParent(String retCode, String reqMsg);
    }

    /**
     * Teacher profile and level arrive in separate callbacks, with different model types.
     */
    interface TeacherInfoView extends BaseView {//更新老师头像

        void onTeacherInfo(String retCode, String retMsg, TeacherInfo teacherInfo);

        void onTeacherLevel(String retCode, String reqMsg, UserLevelInfo info);
    }

    interface SchoolInfoView extends BaseView {//校区信息

        void onSchoolInfo(String retCode, String reqMsg, SchoolInfo schoolInfo);
    }

    /**
     * Does not extend BaseView; its implementer needs only this one method.
     */
    interface PostFirstParentView {
        void onPostFirstParent(String retCode, String reqMsg);
    }

    /**
     * forceTogoVideo is the only callback in the file that takes an int and a boolean, not the
     * usual code and message strings.
     */
    interface MainView extends BaseView {
        void onGuideView();

        void onCouponNotceDelegate(String retCode, String retMsg, CouponList.Coupon mCoupon);

        void forceTogoVideo(int ageType, boolean needJump);
    }

    /**
     * A class nested in an interface is implicitly public and static, so it can be created or
     * subclassed without an enclosing instance. Each method is empty, so a subclass overrides only
     * the callbacks it cares about, and the rest are silently ignored.
     */
    class MainViewAdapter implements MainView {
        @Override
        public void onGuideView() {
        }

        @Override
        public void onCouponNotceDelegate(String retCode, String retMsg, CouponList.Coupon mCoupon) {
        }

        @Override
        public void forceTogoVideo(int ageType, boolean needJump) {

        }
    }

    interface SysNoticesView extends BaseView {
        void onGetNoticesList(String retCode, String reqMsg, NoticesList noticesList);
    }

    /**
     * Does not extend BaseView, so a listener for logout results needs only onLogout.
     */
    interface LogoutView {
        void onLogout(String retCode, String reqMsg);
    }

    /**
     * Takes two results: a baby's info and its mark info, each with its own code and message.
     */
    interface OtherBabyinfoView extends BaseView {
        void onGetBabyOtherInfo(String retCode, String reqMsg, BabyInfo mBabyInfo);

        void onGetBabyMarkInfos(String retCode, String reqMsg, BabyMarkInfo mBabyMarkInfo);
    }
     /**
      * Gives the raw Gson JsonObject instead of a typed model, so the receiver parses the fields
      * itself.
      */
     interface UserBeanView {
        void getUserBean(String retCode, String retMsg, JsonObject retObj);
     }

}
