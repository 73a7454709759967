package com.bridarex.base.User;

import android.text.TextUtils;

import com.bridarex.base.AppContext;
import com.bridarex.base.SBApplication;
import com.bridarex.model.BabyInfo;
import com.bridarex.model.BabyMarkInfo;
import com.bridarex.model.Task.ModifyUserBirthdayTask;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.utils.Utility;
import com.bridarex.modelex.NoticesList;
import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.subscription.http.ObjResponse;
import com.quatevex.subscription.http.ResultHelper;
import com.quatevex.subscription.http.UserNetwork;
import com.quatevex.subscription.model.UserInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * 用户体系的页面 presenter: the baby/user data requests are those of {@link UserPresenter}; the
 * login, captcha and password requests go through the subscription UserPresenter (its UserIML and
 * UserNetwork hold their wire forms), whose answers are handed on to this module's views.
 */
public class UserInfoPresenter extends UserPresenter {

    private UserContract.LoginView loginView = null;
    private UserContract.LoginWxView loginWxView = null;
    private UserContract.LoginWxCodeView loginWxCodeView = null;
    private UserContract.RegisterView registerView = null;
    private UserContract.SysNoticesView noticesView = null;
    private UserContract.BabyInfoView babyInfoView = null;
    private UserContract.OtherBabyinfoView otherBabyinfoView = null;
    private final XActivity activity;
    private final com.quatevex.subscription.base.User.UserPresenter loginPresenter;

    public <A extends XActivity & ActivityInterface> UserInfoPresenter(A activity) {
        super(activity);
        this.activity = activity;
        loginPresenter = new com.quatevex.subscription.base.User.UserPresenter(activity) {
            @Override
            public void loginSuccess(String mCode, String msg, UserInfo user) {
                // The login answer carries only the session id: it goes into the stored user.
                if (loginView != null) {
                    com.bridarex.parent.usersystem.bean.UserInfo info = AppContext.getInstance().getUserInfo();
                    if (info != null && user != null) {
                        info.setSsid(user.getSsid());
                        AppContext.getInstance().setUserInfo(info);
                    }
                    loginView.loginSuccess(info);
                }
            }
        };
        loginPresenter.setLoginView(new LoginViewAdapter());
        loginPresenter.setRegisterView(new RegisterViewAdapter());
    }

    public void setLoginView(UserContract.LoginView view) {
        loginView = view;
    }

    public void attachView(UserContract.LoginView view) {
        setLoginView(view);
    }

    public void setLoginWxView(UserContract.LoginWxView view) {
        loginWxView = view;
    }

    public void setLoginWxCodeView(UserContract.LoginWxCodeView view) {
        loginWxCodeView = view;
    }

    public void setRegisterPromptView(UserContract.RegisterPromptView view) {
        loginPresenter.setRegisterPromptView(view);
    }

    @Override
    public void setRegisterView(UserContract.RegisterView view) {
        super.setRegisterView(view);
        registerView = view;
    }

    /** 登录页打开时: 取注册提示信息. */
    public void init() {
        loginPresenter.getRegisterPrompt();
    }

    /** 去注册: 先查 IP 是否可注册, 结果到 LoginView.checkIpIsXiamen. */
    public void goToRegister() {
        loginPresenter.checkIpIsXiamen();
    }

    public void login(Map<String, Object> params) {
        loginPresenter.login(params);
    }

    public void getCaptcha() {
        loginPresenter.getCaptcha();
    }

    public void getRetryPwdCaptcha(String account) {
        loginPresenter.getRetryPwdCaptcha(account);
    }

    public void getRegisterCaptcha(String account) {
        loginPresenter.getRegisterCaptcha(account);
    }

    public void getRegisterCode(String registerNo) {
        loginPresenter.getRegisterCode(registerNo);
    }

    public void verifyLogin(String transactionIndex, String checkId, String deviceType, String pushkey) {
        loginPresenter.verifyLogin(transactionIndex, checkId, deviceType, pushkey);
    }

    public void findPwdVerify(String transactionIndex, String checkId) {
        loginPresenter.findPwdVerify(transactionIndex, checkId);
    }

    public void resetPwd(String transactionIndex, String password, String pwd2) {
        loginPresenter.resetPwd(transactionIndex, password, pwd2);
    }

    public void registStepVerifyCode(String registerNo, String checkId, String password, String pwd2) {
        loginPresenter.registStepVerifyCode(registerNo, checkId, password, pwd2);
    }

    public void setNoticesView(UserContract.SysNoticesView view) {
        noticesView = view;
    }

    /** 社区消息列表 (/user/noticesList of the subscription UserNetwork), handled as its UserIML does. */
    public void getNoticesList(String lastId) {
        new UserNetwork().getNoticesList(lastId, new HttpBack<ObjResponse<NoticesList>>(new ObjResponse<NoticesList>(NoticesList.class)) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                // The list is passed on even when successToast rejects the answer.
                helper.successToast();
                if (noticesView != null) {
                    noticesView.onGetNoticesList(helper.getObjResponse().mCode, helper.getObjResponse().msg,
                            (NoticesList) helper.getObj());
                }
            }
        }, activity);
    }

    public void setUserInfoView(UserContract.BabyInfoView view) {
        babyInfoView = view;
    }

    public void setOtherBabyinfoView(UserContract.OtherBabyinfoView view) {
        otherBabyinfoView = view;
    }

    /** The current baby with one field changed, stored again (as the subscription presenter does). */
    private interface BabyChange {
        void apply(BabyInfo baby);
    }

    private void updateBaby(String code, BabyChange change) {
        BabyInfo baby = AppContext.getInstance().getCurrentBaby();
        if ("10000".equals(code) && baby != null) {
            change.apply(baby);
            SBApplication.getUserManager().setBabyInfo(baby);
        }
    }

    /** 修改宝宝性别: every answer is reported. */
    public void modifyBabySex(final String sex) {
        new UserNetwork().modifyBabySex(sex, new HttpBack<ObjResponse<TaskInfo>>(new ObjResponse<TaskInfo>(TaskInfo.class)) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                String code = helper.getObjResponse().mCode;
                updateBaby(code, new BabyChange() {
                    @Override
                    public void apply(BabyInfo baby) {
                        baby.setBabysex(sex);
                    }
                });
                if (babyInfoView != null) {
                    babyInfoView.onModifyBabySex(code, helper.getObjResponse().msg, (TaskInfo) helper.getObj());
                }
            }
        }, activity);
    }

    /** 修改宝宝生日: only an answer successToast accepts is reported. */
    public void modifyBabyBirthday(final String birthday) {
        new UserNetwork().modifyBabyBirthday(birthday, new HttpBack<ObjResponse<ModifyUserBirthdayTask>>(new ObjResponse<ModifyUserBirthdayTask>(ModifyUserBirthdayTask.class)) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (helper.successToast()) {
                    String code = helper.getObjResponse().mCode;
                    updateBaby(code, new BabyChange() {
                        @Override
                        public void apply(BabyInfo baby) {
                            baby.setBirthday(birthday);
                            if (!TextUtils.isEmpty(birthday)) {
                                baby.setBirthdayStr(Utility.getBabyAge(birthday));
                            }
                        }
                    });
                    if (babyInfoView != null) {
                        babyInfoView.onModifyBabyBirthday(code, helper.getObjResponse().msg, (ModifyUserBirthdayTask) helper.getObj());
                    }
                }
            }
        }, activity);
    }

    /** 修改宝宝昵称: only an answer successToast accepts is reported. */
    public void modifyBabyNick(final String nickName) {
        new UserNetwork().modifyBabyNick(nickName, new HttpBack<ObjResponse<TaskInfo>>(new ObjResponse<TaskInfo>(TaskInfo.class)) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (helper.successToast()) {
                    String code = helper.getObjResponse().mCode;
                    updateBaby(code, new BabyChange() {
                        @Override
                        public void apply(BabyInfo baby) {
                            baby.setNickname(nickName);
                        }
                    });
                    if (babyInfoView != null) {
                        babyInfoView.onModifyBabyNick(code, helper.getObjResponse().msg, (TaskInfo) helper.getObj());
                    }
                }
            }
        }, activity);
    }

    /** 修改宝宝头像: every answer is reported. */
    public void modifyBabyAvatar(final String avatar) {
        new UserNetwork().modifyBabyAvatar(avatar, new HttpBack<ObjResponse<TaskInfo>>(new ObjResponse<TaskInfo>(TaskInfo.class)) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                String code = helper.getObjResponse().mCode;
                updateBaby(code, new BabyChange() {
                    @Override
                    public void apply(BabyInfo baby) {
                        baby.setPictureurl(avatar);
                    }
                });
                if (babyInfoView != null) {
                    babyInfoView.onModifyBabyAvatar(code, helper.getObjResponse().msg, (TaskInfo) helper.getObj());
                }
            }
        }, activity);
    }

    /** 其他宝宝资料 (schoolid, childid as the subscription UserNetwork sends them). */
    public void getBabyOtherInfo(String schoolId, String childId) {
        new UserNetwork().getBabyOtherInfo(schoolId, childId, new HttpBack<ObjResponse<BabyInfo>>(new ObjResponse<BabyInfo>(BabyInfo.class)) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (otherBabyinfoView != null) {
                    otherBabyinfoView.onGetBabyOtherInfo(helper.getObjResponse().mCode, helper.getObjResponse().msg, (BabyInfo) helper.getObj());
                }
            }
        }, activity);
    }

    /** 宝宝积分: all ids in one request, one BabyMarkInfo back. */
    public void getBabyMarkInfos(ArrayList<String> childIds) {
        new UserNetwork().getMarkNum(childIds, new HttpBack<ObjResponse<BabyMarkInfo>>(new ObjResponse<BabyMarkInfo>(BabyMarkInfo.class)) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (otherBabyinfoView != null) {
                    otherBabyinfoView.onGetBabyMarkInfos(helper.getObjResponse().mCode, helper.getObjResponse().msg, (BabyMarkInfo) helper.getObj());
                }
            }
        }, activity);
    }

    /** Hands the subscription login answers to this module's LoginView. */
    private class LoginViewAdapter implements com.quatevex.subscription.base.User.UserContract.LoginView {
        @Override
        public String onGetLoginAccount() {
            return loginView != null ? loginView.onGetLoginAccount() : null;
        }

        @Override
        public void loginSuccess(UserInfo userInfo) {
            if (loginView != null) {
                loginView.loginSuccess(AppContext.getInstance().getUserInfo());
            }
        }

        @Override
        public void loginError(String retMsg) {
            if (loginView != null) {
                loginView.loginError(retMsg);
            }
        }

        @Override
        public void onGetCaptcha(String code, String msg) {
            if (loginView != null) {
                loginView.onGetCaptcha(code, msg);
            }
        }

        @Override
        public void onGetRetryPwdCaptcha(String code, String msg) {
            if (loginView != null) {
                loginView.onGetRetryPwdCaptcha(code, msg);
            }
        }

        @Override
        public void onRetryPwd(String code, String msg) {
            if (loginView != null) {
                loginView.onRetryPwd(code, msg);
            }
        }

        @Override
        public void onResetPwd(String code, String msg) {
            if (loginView != null) {
                loginView.onResetPwd(code, msg);
            }
        }

        @Override
        public void onFindPwdVerify(String code, String msg) {
            if (loginView != null) {
                loginView.onFindPwdVerify(code, msg);
            }
        }

        @Override
        public void checkIpIsXiamen(String code, String msg, boolean xiamenFlag) {
            if (loginView != null) {
                loginView.checkIpIsXiamen(code, msg, xiamenFlag);
            }
        }

        @Override
        public void changeDeviceLogin(String desc) {
            if (loginView != null) {
                loginView.changeDeviceLogin(desc);
            }
        }
    }

    /** Hands the subscription register answers to this module's RegisterView. */
    private class RegisterViewAdapter implements com.quatevex.subscription.base.User.UserContract.RegisterView {
        @Override
        public void onGetCaptcha(String retCode, String retMsg, String pic) {
            if (registerView != null) {
                registerView.onGetCaptcha(retCode, retMsg, pic);
            }
        }

        @Override
        public void onRegisterStepVerifyCode(String retCode, String retMsg) {
            if (registerView != null) {
                registerView.onRegisterStepVerifyCode(retCode, retMsg);
            }
        }
    }
}
