/*
 * Declares the user-system contract: one Presenter interface and many view callback interfaces for
 * screens such as records, login, registration, WeChat binding, family permissions and baby info.
 * Every Presenter method returns void. Results come back through view methods, many of which take
 * a code string and a message string. Several views give their methods default empty bodies so an
 * implementer overrides only what it needs. Others declare every method abstract. Some views
 * extend the subscription module's UserContract views instead of declaring their own methods.
 */
package com.bridarex.base.User;

import android.support.annotation.NonNull;

import com.bridarex.login.bean.RegisterAutoLoginBean;
import com.bridarex.model.BabyJoinSchoolLatestInfo;
import com.bridarex.model.BabyRankFamilyLoveInfo;
import com.bridarex.model.DeleteFamily;
import com.bridarex.model.FamilyInfo;
import com.bridarex.model.FamilyLevelList;
import com.bridarex.model.FamilyPermSwitchInfo;
import com.bridarex.model.FamilyReleatInfo;
import com.bridarex.model.MedalLevelInfo;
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
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.calvorix.base.BasePresenter;
import com.calvorix.base.BaseView;

import java.util.ArrayList;

/**
 * 模块名：用户体系
 */
public interface UserContract {
    /**
     * @see BasePresenter
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取家长基本信息
         */
        void getParentBasicsInfo();

        /**
         * 获取宝贝等级信息
         */
        void getBabyLevelInfo();

        /**
         * 获取宝贝相关信息
         */
        void getBabyRelatedInfo();

        /**
         * 获取用户家庭信息
         * @param userId
         * @param babyId
         * @param distance
         */
        void getUserFamilyInfo(@NonNull String userId, @NonNull String babyId, String distance);

        /**
         * 获取家长自己关联的宝贝列表
         */
        void getBabyInfoList();

        /**
         * 修改用户头像
         * @param userId
         * @param userAvatarUrl
         */
        void modifyUserAvatar(@NonNull String userId, @NonNull String userAvatarUrl);

        /**
         * 修改用户名称
         * @param userName
         */
        void modifyUserName(@NonNull String userName);

        /**
         * 修改用户昵称
         * @param userNick 昵称
         */
        void modifyUserNick(@NonNull String userNick);

        /**
         * 修改用户身份
         * @param userId
         * @param userIdentity 身份
         * @param userIdentityRemark  身份备注
         */
        void modifyUserIdentity(@NonNull String userId, @NonNull String userIdentity,String userIdentityRemark);

        /**
         * 修改用户生日
         * @param userBirthday "20160527" 20160118
         */
        void modifyUserBirthday(@NonNull String userBirthday, @NonNull String defaultShow);

        /**
         * 修改宝贝信息
         * @param studentUserId 学生id
         * @param classId 班级id
         * @param name    姓名
         * @param gender  性别
         * @param headUrl 头像url
         */
        void modifyBabyInfo(String studentUserId, String classId,String name,String gender,String headUrl);

        /**
         * 修改用户银行卡号
         * @param cardNo  卡号
         */
        void modifyUserCardNo(@NonNull String cardNo);


        /**
         * 关联用户与银行卡
         * @param bankId 银行卡id
         * @param name 持卡人姓名
         * @param cardNo  卡号
         */
        void bindUserCardNumber(@NonNull String bankId, @NonNull String name, @NonNull String cardNo, String identityNo);

        /**
         * 获取老师档案
         * @param mTeacherId 老师的id
         * @param mClassId
         */
        void getTeacherArchives(@NonNull String mTeacherId, String mClassId);

        void getTeacherLevel(@NonNull String mTeacherId, String mClassId);

        /**
         * 获取学校信息
         * @param schoolInfoId 学校id
         */
        void getSchoolInfo(@NonNull String schoolInfoId);



        /**
         * 获取宝贝最新加入学校信息
         */
        void getBabyLatestJoinSchoolInfo();
    }

    /**
     * 我的档案界面View回调接口
     */
    interface RecordLifeView extends BaseView {
        /**
         * The only abstract method of RecordLifeView. Every other method here has an empty
         * default, so an implementer must write this one and may skip the rest.
         */
        void onBabyLevelInfoSuccess();

        /** The baby list was loaded and stored. */
        default void onBabyList() {
        }

        /** The current baby's related info (school, family) was loaded and stored. */
        default void onRelateBaby() {
        }

        /** The baby list could not be loaded. */
        default void onBabyError() {
        }

        /**
         * retCode is an int here, while removeParent and most other callbacks in this contract
         * take the code as a String.
         */
        default void onBabyMedalInfo(int retCode, String retMsg, MedalLevelInfo info) {
        }

        default void onBabyRankFamilyLoveInfo(int retCode, String retMsg, BabyRankFamilyLoveInfo info) {
        }

        default void removeParent(String retCode, String retMsg) {
        }

        default void onParentSeatSuccess(ArrayList<FamilyInfo> familyInfos) {
        }
    }


    /**
     * Does not extend BaseView, so an implementer needs only onLogout.
     */
    interface LogoutView {
        void onLogout(String code, String msg);
    }

    interface SchoolInfoView extends BaseView{
        void onSchoolInfo(String code, String msg, SchoolInfo info);
    }

    interface TeacherInfoView extends BaseView{
        void onTeacherInfo(String code, String msg, TeacherInfo teacherInfo);
        void onTeacherLevel(String code, String msg, UserLevelInfo level);
    }

    /**
     * 我的档案界面View回调接口
     */
    interface RecordLifeViewNew extends BaseView {
        /**
         * Declares the same four callbacks that RecordLifeView has, but all are abstract here, so
         * each must be written even if left empty.
         */
        void onBabyLevelInfoSuccess();
        void onBabyError();
        void onBabyList();
        void onRelateBaby();
    }

    /**
     * 基本信息修改界面回调
     */
    interface EditFamilyInfoView extends BaseView {
        void onModifyUserName(String code, String msg, ModifyUserNameTask modifyInfoTask);
        void onModifyUserNick(String code, String msg, ModifyUserNickTask modifyInfoTask);
        void onModifyUserIdentity(String code, String msg, ModifyUserIdentityTask modifyInfoTask);
        void onModifyUserAvatar(String code, String msg, ModifyUserAvatarTask modifyInfoTask);
        /**
         * Receives the birthday string as a separate argument next to the task object.
         */
        void onModifyUserBirthday(String code, String msg, String birthday, ModifyUserBirthdayTask modifyUserBirthdayTask);
        void onModifyUserCardNo(String code, String msg, TaskInfo taskInfo);
    }

    interface BindCardView extends BaseView {
        void onBindUserCardNumber(String code, String msg);
    }

    /**
     * 用户基本信息页回调
     */
    interface FamilyInfoView extends BaseView {
        void onFamilyInfoRefresh(String code, String msg, FamilyReleatInfo info);

        /**
         * Receives the userId next to the code, message and DeleteFamily result.
         */
        void deleteFamilyDelegate(String code, String msg, String userId, DeleteFamily deleteFamily);
    }

    interface IntegralTaskInfoView extends BaseView {
        void onIntegralTaskInfoRefresh(String code, String msg, RetIntegralTaskInfo info);
    }

    /**
     * 注册效果回调
     */
    interface RegisterView extends BaseView {
        /**
         * The only abstract method of RegisterView; the three callbacks after it default to empty
         * bodies.
         */
        void onRegister(String code, String msg, RegisterAutoLoginBean loginInfo);

        /** The register captcha (registerNo in content), as the subscription RegisterView. */
        default void onGetCaptcha(String code, String msg, String content) {
        }

        default void onGetRegisterCode(String code, String msg) {
        }

        default void onRegisterStepVerifyCode(String code, String msg) {
        }
    }

    interface BabyInfoChangeView {
        /**
         * A bare signal that carries no code, message or data.
         */
        void onBabyLevelChanged();
    }

    interface BabyLatestJoinSchoolInfoView extends BaseView{
        void onGetBabyLatestJoinSchoolInfo(String code, String msg, BabyJoinSchoolLatestInfo babyJoinSchoolLatestInfo);
    }

    interface FamliyPermSettingView{
        /**
         * Neither permission view extends BaseView. Each declares a list callback and a transfer
         * callback, both abstract.
         */
        void getFamliyPermLevelList(String code, String msg, FamilyLevelList familyLevelList);
        void transferSettingPerm(String code, String msg);
    }

    interface FamliyPermSwitchView{
        void getFamliyPermList(String code, String msg, FamilyPermSwitchInfo familyPermSwitchInfo);
        void transferCreatePerm(String code, String msg);
    }

    interface UserWxInfoView{
        /**
         * Declares its own showLoading because the interface does not extend BaseView. unInstallWx
         * is its only method with a default body.
         */
        void showLoading();
        void getUserWxInfoDelegate(String code, String msg, WeChatInfo weChatInfo);
        void bindWxDelegate(String code, String msg, WeChatInfo weChatInfo);
        void unbindWxDelegate(String code, String msg, WeChatInfo weChatInfo);
        void authWxFailDelegate(String msg);

        /** WeChat is not installed on the device. */
        default void unInstallWx() {
        }
    }

    /**
     * 登录、验证码与找回密码的回调 (UserInfoPresenter; the subscription LoginView in this
     * module's UserInfo).
     */
    interface LoginView extends BaseView {
        /**
         * Unlike the other callbacks in this contract, it returns a value: the account text the
         * view supplies.
         */
        String onGetLoginAccount();

        void loginSuccess(com.bridarex.parent.usersystem.bean.UserInfo userInfo);

        void loginError(String retMsg);

        void onGetCaptcha(String code, String msg);

        void onGetRetryPwdCaptcha(String code, String msg);

        void onRetryPwd(String code, String msg);

        void onResetPwd(String code, String msg);

        void onFindPwdVerify(String code, String msg);

        /**
         * Passes a boolean flag after the code and message.
         */
        void checkIpIsXiamen(String code, String msg, boolean xiamenFlag);

        void changeDeviceLogin(String desc);
    }

    /** 注册信息提示 (the subscription view: UserInfoPresenter hands it on as it is). */
    interface RegisterPromptView extends com.quatevex.subscription.base.User.UserContract.RegisterPromptView {
    }

    /** 微信登录的回调 (LoginFragment). */
    interface LoginWxView {
        /**
         * Does not extend BaseView, and all four of its methods are abstract.
         */
        void wxLoginUnbindDelegate(String openId);

        void showOpenRegisterDialog();

        void authWxFailDelegate(String errCode);

        void unInstallWx();
    }

    /** 微信绑定手机号登录的回调 (RetryPwdFragment). */
    interface LoginWxCodeView {
        void getLoginWxCodeResp(String code, String msg);

        void onWxBindAndLoginResp(String code, String msg, RegisterAutoLoginBean registerLoginBean);
    }

    /**
     * 主页回调 (the old main shell, UserInfoPresenter.setCallback): the subscription MainView
     * (guide list, coupon notice, forced video jump) and the operations guide dialog.
     */
    interface UserCallback extends com.quatevex.subscription.base.User.UserContract.MainView {
        /**
         * Both overrides of the subscription MainView methods get empty default bodies here, so an
         * implementer of UserCallback need not write them.
         */
        @Override
        default void onCouponNotceDelegate(String retCode, String retMsg, com.bridarex.model.coupon.CouponList.Coupon coupon) {
        }

        @Override
        default void forceTogoVideo(int ageType, boolean needJump) {
        }

        /** The operations guide (UserInfoPresenter.getGuideDialogInfo). */
        default void showGuideDialog(com.bridarex.video.webpay.VideoGuideBean guide) {
        }
    }

    /** 宝宝云相册张数 (UserInfoPresenter.getCloudAlbumNum; HomeFragmentNew). */
    interface CloudAlbumNumView {
        /**
         * The album count arrives as a String, not a number.
         */
        void onBabyCloudAlbumNum(String cloudAlbumNum);
    }

    /** The guide list arrived and is stored in GuideManager (UserInfoPresenter.getGuideList). */
    interface GuideListener {
        /**
         * Takes no argument.
         */
        void onGuideView();
    }

    /** 社区消息(通知)列表 (UserInfoPresenter.getNoticesList). */
    interface SysNoticesView extends BaseView {
        void onGetNoticesList(String retCode, String reqMsg, com.bridarex.modelex.NoticesList noticesList);
    }

    /** 宝宝修改资料回调 (UserInfoPresenter.modifyBaby*; BabyInfoFragment). */
    interface BabyInfoView extends BaseView {
        /**
         * Avatar, nick and sex results come as TaskInfo, while the birthday result comes as
         * ModifyUserBirthdayTask.
         */
        void onModifyBabyAvatar(String retCode, String retMsg, TaskInfo modifyUserAvatarTask);

        void onModifyBabyBirthday(String retCode, String retMsg, ModifyUserBirthdayTask modifyUserBirthdayTask);

        void onModifyBabyNick(String retCode, String retMsg, TaskInfo modifyUserNickTask);

        void onModifyBabySex(String retCode, String retMsg, TaskInfo modifyUserSexTask);
    }

    /** 其他宝宝资料与积分 (UserInfoPresenter.getBabyOtherInfo / getBabyMarkInfos). */
    interface OtherBabyinfoView extends BaseView {
        /**
         * Both results use fully qualified model types and pass the code as retCode with the
         * message as reqMsg.
         */
        void onGetBabyOtherInfo(String retCode, String reqMsg, com.bridarex.model.BabyInfo babyInfo);

        void onGetBabyMarkInfos(String retCode, String reqMsg, com.bridarex.model.BabyMarkInfo babyMarkInfo);
    }
}
