/*
 * Drives the user-system screens by routing each request down one of three paths. Login, captcha,
 * password and guide calls go to an embedded subscription presenter, whose answers return through
 * the two adapter classes at the end. Baby edits and lookups go to the subscription UserNetwork
 * with HttpBack callbacks. The remaining requests are built here with XMNewRequestParam or
 * CommonRequestParam and sent through HttpManager. Views sit in nullable fields filled by their
 * setters, and each callback checks its view first, so a request whose view is unset still runs
 * but reports nothing. Accepted baby edits also rewrite the stored current baby.
 */
package com.bridarex.base.User;

import android.text.TextUtils;

import com.bridarex.GuideManager;
import com.bridarex.common.inter.WxDataCallBack;
import com.bridarex.common.model.WxLoginModel;
import com.bridarex.http.HostConfig;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.callback.HttpResponseHelper;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.login.DataSpecialCallBack;
import com.bridarex.login.bean.RegisterAutoLoginBean;
import com.bridarex.model.GuideList;
import com.bridarex.model.LoginCodeInfo;
import com.bridarex.parent.login.bean.LoginBean;
import com.bridarex.parent.login.model.LoginModel;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.video.webpay.VideoGuideBean;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.HttpTaskAdapter;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.DataParserUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import okhttp3.Response;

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

    /**
     * Every view field starts null and is set only by its setter. Callbacks read the field when
     * the answer arrives, so a view set after a request was sent still receives that request's
     * answer.
     */
    private UserContract.LoginView loginView = null;
    private UserContract.LoginWxView loginWxView = null;
    private UserContract.LoginWxCodeView loginWxCodeView = null;
    private UserContract.RegisterView registerView = null;
    private UserContract.SysNoticesView noticesView = null;
    private UserContract.BabyInfoView babyInfoView = null;
    private UserContract.OtherBabyinfoView otherBabyinfoView = null;
    private UserContract.UserCallback userCallback = null;
    private UserContract.RecordLifeView recordLifeView = null;
    private UserContract.CloudAlbumNumView cloudAlbumNumView = null;
    private UserContract.GuideListener guideListener = null;
    /**
     * Created on the first WeChat login and reused by later ones.
     */
    private WxLoginModel wxLoginModel = null;
    /**
     * Passed to every UserNetwork call here and to the WeChat login.
     */
    private final XActivity activity;
    /**
     * The presenter that does the login-side work. It is built once in the constructor, with two
     * overrides and the two adapters as its views.
     */
    private final com.quatevex.subscription.base.User.UserPresenter loginPresenter;

    /**
     * The activity must be both an XActivity and an ActivityInterface. The same object goes to the
     * superclass, the activity field and the subscription presenter.
     */
    public <A extends XActivity & ActivityInterface> UserInfoPresenter(A activity) {
        super(activity);
        this.activity = activity;
        // An anonymous subclass lets the login and guide answers reach this presenter's views and
        // the stored user. loginSuccess replaces the inherited handler entirely, with no super
        // call, while getGuideListDelegate adds to it.
        loginPresenter = new com.quatevex.subscription.base.User.UserPresenter(activity) {
            @Override
            public void loginSuccess(String mCode, String msg, UserInfo user) {
                // The login answer carries only the session id: it goes into the stored user.
                if (loginView != null) {
                    // This branch runs only when loginView is set, so with no LoginView the ssid
                    // is not written either. If no user is stored or the answer has no user,
                    // nothing is saved, and loginView receives the stored value, which may be
                    // null.
                    com.bridarex.parent.usersystem.bean.UserInfo info = AppContext.getInstance().getUserInfo();
                    if (info != null && user != null) {
                        info.setSsid(user.getSsid());
                        AppContext.getInstance().setUserInfo(info);
                    }
                    loginView.loginSuccess(info);
                }
            }

            @Override
            public void getGuideListDelegate(String mCode, String msg, GuideList guideList) {
                // The guide list is what GuideManager answers shouldShowGuide from (as the login
                // task's TaskPresenter stores it).
                if (guideList != null) {
                    // The list is stored even when no guide listener is set. onGuideView is called
                    // only after the list is stored, so the listener can read the list back from
                    // GuideManager.
                    GuideManager.getInstance().setGuideList(guideList);
                    if (guideListener != null) {
                        guideListener.onGuideView();
                    }
                }
                // Always runs after the local handling, also when guideList is null.
                super.getGuideListDelegate(mCode, msg, guideList);
            }
        };
        // The adapters read loginView and registerView when an answer arrives, so setLoginView and
        // setRegisterView may be called after construction.
        loginPresenter.setLoginView(new LoginViewAdapter());
        loginPresenter.setRegisterView(new RegisterViewAdapter());
    }

    public void setLoginView(UserContract.LoginView view) {
        loginView = view;
    }

    /**
     * Same as setLoginView.
     */
    public void attachView(UserContract.LoginView view) {
        setLoginView(view);
    }

    public void setLoginWxView(UserContract.LoginWxView view) {
        loginWxView = view;
    }

    public void setLoginWxCodeView(UserContract.LoginWxCodeView view) {
        loginWxCodeView = view;
    }

    /**
     * Not kept here: the prompt view goes straight to the subscription presenter, which calls it
     * itself.
     */
    public void setRegisterPromptView(UserContract.RegisterPromptView view) {
        loginPresenter.setRegisterPromptView(view);
    }

    @Override
    public void setRegisterView(UserContract.RegisterView view) {
        // Kept in two places: the superclass gets it through its setter, and registerView is the
        // copy that register() and RegisterViewAdapter read.
        super.setRegisterView(view);
        registerView = view;
    }

    /** 登录页打开时: 取注册提示信息. */
    public void init() {
        // Called when the login page opens.
        loginPresenter.getRegisterPrompt();
    }

    /** 去注册: 先查 IP 是否可注册, 结果到 LoginView.checkIpIsXiamen. */
    public void goToRegister() {
        loginPresenter.checkIpIsXiamen();
    }

    public void login(Map<String, Object> params) {
        loginPresenter.login(params);
    }

    /**
     * The captcha, password and register-step calls below only forward their arguments. Their
     * answers come back through the adapters' matching methods, which hand them to loginView or
     * registerView.
     */
    public void getCaptcha() {
        loginPresenter.getCaptcha();
    }

    public void getRetryPwdCaptcha(String account) {
        loginPresenter.getRetryPwdCaptcha(account);
    }

    public void getRegisterCaptcha(String account) {
        loginPresenter.getRegisterCaptcha(account);
    }

    /**
     * The register calls carry a registerNo and the password calls a transactionIndex; each passes
     * straight through unchanged.
     */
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
        // The HttpBack is built with NoticesList.class, which is the type ResultHelper.getObj() is
        // cast to below.
        new UserNetwork().getNoticesList(lastId, new HttpBack<ObjResponse<NoticesList>>(new ObjResponse<NoticesList>(NoticesList.class)) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                // ResultHelper wraps the raw result: getObjResponse() supplies the code and
                // message, and getObj() the parsed object.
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
        /**
         * Each edit supplies only the one field to change; updateBaby decides whether the change
         * is applied.
         */
        void apply(BabyInfo baby);
    }

    /**
     * Applies the change only when the answer code is "10000" and a current baby exists, then
     * writes that same BabyInfo back through UserManager. Example: code "10000" with a current
     * baby sets the field and saves it. Any other code, or no current baby, leaves the stored baby
     * untouched, though the caller may still report to its view.
     */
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
                // The view is told of every answer, failures included, with the raw code and
                // message; only the stored baby depends on the code.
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
                // successToast gates everything here. A rejected answer neither changes the stored
                // baby nor reaches the view, unlike modifyBabySex.
                if (helper.successToast()) {
                    String code = helper.getObjResponse().mCode;
                    updateBaby(code, new BabyChange() {
                        @Override
                        public void apply(BabyInfo baby) {
                            baby.setBirthday(birthday);
                            // The age text is recomputed only for a non-empty birthday. An empty
                            // birthday is stored as given and leaves the old birthdayStr in place.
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
                // As in modifyBabySex, there is no successToast gate: the stored picture url
                // changes only on "10000", but the view is told of every answer.
                String code = helper.getObjResponse().mCode;
                updateBaby(code, new BabyChange() {
                    @Override
                    public void apply(BabyInfo baby) {
                        // The avatar string is stored as the baby's picture url exactly as given;
                        // no upload happens here.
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
        // The view gets the answer whatever its code. There is no success check and nothing is
        // stored locally.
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
                // Reports to the same OtherBabyinfoView as getBabyOtherInfo, again without a
                // success check.
                ResultHelper helper = new ResultHelper(resultModel);
                if (otherBabyinfoView != null) {
                    otherBabyinfoView.onGetBabyMarkInfos(helper.getObjResponse().mCode, helper.getObjResponse().msg, (BabyMarkInfo) helper.getObj());
                }
            }
        }, activity);
    }

    /** 主页回调: guide list, coupon notice, forced video jump and the guide dialog. */
    public void setCallback(UserContract.UserCallback callback) {
        // Kept here for checkVideoJump and getGuideDialogInfo, and also handed to the subscription
        // presenter as its main view.
        userCallback = callback;
        loginPresenter.setMainView(callback);
    }

    /** 引导列表 (/user/init 1161 of the subscription UserNetwork); onGuideView follows. */
    public void getGuideList(String babyId) {
        loginPresenter.getGuideList(babyId);
    }

    /** 是否强制跳到视频页 (/camera 10607): the answer reaches UserCallback.forceTogoVideo(type, jump). */
    public void checkVideoJump(int type) {
        // Skipped when no callback is set, since UserCallback is the answer's only receiver.
        // requestCoupon and getGuideList make no such check.
        if (userCallback != null) {
            loginPresenter.forceTogoVideo(type);
        }
    }

    /** 推送的优惠券 (/coupon 12609): the coupon reaches UserCallback.onCouponNotceDelegate. */
    public void requestCoupon(String couponNo) {
        // Sent whether or not a UserCallback is set, unlike checkVideoJump.
        loginPresenter.getCouponNotice(couponNo);
    }

    /** 运营引导弹框 (/affairs/guide 13318, as the parent main presenter's getBlandGuide). */
    public void getGuideDialogInfo() {
        HttpManager.requestOnUiThread(new XMNewRequestParam("/affairs/guide", 13318, "v2.0"),
                new IntegralRequestTask<VideoGuideBean>(VideoGuideBean.class) {
                    // hasCanceled always returns false, so this task is never treated as
                    // cancelled.
                    @Override
                    public boolean hasCanceled() {
                        return false;
                    }

                    @Override
                    public void onResult(VideoGuideBean guide) {
                        // A null guide shows nothing.
                        if (userCallback != null && guide != null) {
                            userCallback.showGuideDialog(guide);
                        }
                    }
                });
    }

    /**
     * 启动上报: the current user, baby, student, school and city (the parent main model's
     * reportedData); the answer only refreshes the global token.
     */
    public void loadStartupInfo() {
        // Any exception while building the request, such as a missing user, baby or school, is
        // caught and printed, and then nothing is sent.
        try {
            AppContext app = AppContext.getInstance();
            // A full url built from the configured api host, unlike the relative paths of the
            // XMNewRequestParam calls.
            CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/appOpenServer/user/reportedData/v1.0", 1, false);
            param.put("userId", app.getUserInfo().getUserid());
            // The baby uid and the student id both come from getCurrentBaby(); the school id and
            // the zip city code come from the stored school.
            param.put("babyId", app.getCurrentBaby().getBabyuid());
            param.put("studentId", app.getCurrentBaby().getStudentid());
            param.put("schoolId", app.getSchoolInfo().getSchoolid());
            param.put("zipcode", app.getSchoolInfo().getZipcitycode());
            param.setRequestMediaType(2);
            HttpManager.requestOnUiThread(param, new HttpTaskAdapter() {
                @Override
                public void onResult(Object result) {
                }

                @Override
                public ResponseBean onLoadFinish(Response response) throws Exception {
                    // string() reads the whole body, so nothing can read it again after this call.
                    HttpResponseHelper.updateGlobalToken(response.body().string());
                    return null;
                }

                @Override
                public boolean hasCanceled() {
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 注册并自动登录 (/user/register 11070 of the subscription UserNetwork). */
    public void register(String registerNo, String password, String mobile) {
        // Only reports to the RegisterView held here, with the code and message unchanged; nothing
        // is stored at this point.
        new UserNetwork().registAndAutoLogin(registerNo, password, mobile,
                new HttpBack<ObjResponse<RegisterAutoLoginBean>>(new ObjResponse<RegisterAutoLoginBean>(RegisterAutoLoginBean.class)) {
                    @Override
                    public void onResponse(HttpResultModel resultModel) {
                        ResultHelper helper = new ResultHelper(resultModel);
                        if (registerView != null) {
                            registerView.onRegister(helper.getObjResponse().mCode, helper.getObjResponse().msg,
                                    (RegisterAutoLoginBean) helper.getObj());
                        }
                    }
                }, activity);
    }

    /**
     * 微信登录: WeChat authorisation, then the third-party login code of the auth code and the
     * login with it (the parent login presenter's chain). An auth code bound to no account
     * (1027/1028) goes to LoginWxView.wxLoginUnbindDelegate, whose bind screen sends it back.
     */
    public void loginWithWx(int type) {
        if (wxLoginModel == null) {
            wxLoginModel = new WxLoginModel();
        }
        wxLoginModel.login(activity, new WxDataCallBack<BaseResp>() {
            @Override
            public void onSuccess(BaseResp result) {
                // The cast relies on the WeChat SDK answering an auth request with SendAuth.Resp.
                // Its code is the one-time auth code exchanged with the server below.
                final String authCode = ((SendAuth.Resp) result).code;
                new LoginModel().getLoginCode(authCode, new DataCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        LoginCodeInfo info = (LoginCodeInfo) o;
                        // A null code info ends the chain silently, and no view is told.
                        if (info != null) {
                            loginWithCode(info.getCode(), info.getAccount());
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        // With no LoginWxView the error is dropped, the unbound-account case
                        // included, so the bind screen is never reached.
                        if (loginWxView == null) {
                            return;
                        }
                        if (code == 1027 || code == 1028) {
                            loginWxView.wxLoginUnbindDelegate(authCode);
                        } else {
                            // Any other code is passed on as text; for example 1030 becomes
                            // "1030".
                            loginWxView.authWxFailDelegate(String.valueOf(code));
                        }
                    }
                });
            }

            @Override
            public void onError(String message) {
                if (loginWxView != null) {
                    loginWxView.authWxFailDelegate(message);
                }
            }

            @Override
            public void onCancel() {
                if (loginWxView != null) {
                    // A cancelled authorisation reaches the same failure method, with an empty
                    // string.
                    loginWxView.authWxFailDelegate("");
                }
            }

            @Override
            public void onErrorUninstallWx() {
                // A missing WeChat app has its own view method rather than counting as an auth
                // failure.
                if (loginWxView != null) {
                    loginWxView.unInstallWx();
                }
            }
        });
    }

    /** The login with a one-time code; the session goes into the stored user (as LoginSession). */
    private void loginWithCode(String code, final String account) {
        new LoginModel().login(code, "NORMAL", new DataSpecialCallBack() {
            @Override
            public void onSuccess(Object o) {
                LoginBean bean = (LoginBean) o;
                // A new UserInfo is built from the login answer instead of updating the stored
                // one, so fields the answer lacks are empty in the stored user. The phone number
                // comes from the code info's account.
                com.bridarex.parent.usersystem.bean.UserInfo info = new com.bridarex.parent.usersystem.bean.UserInfo();
                info.setUserid(bean.getUserId());
                info.setSsid(bean.getSessionId());
                info.setTtl(bean.getTtl());
                info.setPhonenumber(account);
                info.setAccessToken(bean.getAccessToken());
                info.setRefreshToken(bean.getRefreshToken());
                // Stored before loginView is checked, so the session is kept even when no view is
                // set, unlike in the loginSuccess override.
                AppContext.getInstance().setUserInfo(info);
                if (loginView != null) {
                    loginView.loginSuccess(info);
                }
            }

            @Override
            public void onError(int errorCode, String message, Object data) {
                // Only the message reaches the view; errorCode and data are not passed on.
                if (loginView != null) {
                    loginView.loginError(message);
                }
            }
        });
    }

    /** 微信绑定手机号: the sms code for binding the WeChat account to a mobile number. */
    public void getLoginWxCode(String bindNo, String tel) {
        XMNewRequestParam param = new XMNewRequestParam("/getLoginWxCode", 99111, "v1.0");
        param.put("bindno", bindNo);
        param.put("tel", tel);
        // With Object.class the body goes unused: only whether onResult or onTaskFailed runs
        // matters.
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<Object>(Object.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(Object result) {
                if (loginWxCodeView != null) {
                    // Success is reported as code "10000" with an empty message, the same shape
                    // the failure branch fills from ResultBean2.
                    loginWxCodeView.getLoginWxCodeResp("10000", "");
                }
            }

            @Override
            public void onTaskFailed(com.quatevex.common.bean.ResultBean2 resultBean2) {
                if (loginWxCodeView != null) {
                    loginWxCodeView.getLoginWxCodeResp(String.valueOf(resultBean2.getCode()), resultBean2.getMsg());
                }
            }
        });
    }

    /** 微信绑定手机号并登录: bind with the sms code, then signed in as a registered account. */
    public void wxBindAndLogin(String bindNo, String mobile, String code) {
        XMNewRequestParam param = new XMNewRequestParam("/wxBindAndLogin", 99112, "v1.0");
        param.put("bindno", bindNo);
        param.put("mobile", mobile);
        param.put("code", code);
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<RegisterAutoLoginBean>(RegisterAutoLoginBean.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(RegisterAutoLoginBean result) {
                // The bound-account answer goes to the view as is; unlike loginWithCode, nothing
                // is stored here.
                if (loginWxCodeView != null) {
                    loginWxCodeView.onWxBindAndLoginResp("10000", "", result);
                }
            }

            @Override
            public void onTaskFailed(com.quatevex.common.bean.ResultBean2 resultBean2) {
                if (loginWxCodeView != null) {
                    // A failure passes a null result along with the code and message.
                    loginWxCodeView.onWxBindAndLoginResp(String.valueOf(resultBean2.getCode()), resultBean2.getMsg(), null);
                }
            }
        });
    }

    @Override
    public void setRecordLifeView(UserContract.RecordLifeView view) {
        // Kept both in the superclass and here; getBabyMedalInfo, getBabyRankAndFamilyLove and
        // getParentSeats read this field.
        super.setRecordLifeView(view);
        recordLifeView = view;
    }

    public void setCloudAlbumNumView(UserContract.CloudAlbumNumView view) {
        cloudAlbumNumView = view;
    }

    public void setGuideListener(UserContract.GuideListener listener) {
        guideListener = listener;
    }

    /**
     * Turns the answer code into an int for RecordLifeView. A null or non-numeric code becomes -1:
     * "10000" gives 10000, while "abc" or null gives -1.
     */
    private static int codeOf(String code) {
        try {
            return Integer.parseInt(code);
        } catch (Exception e) {
            return -1;
        }
    }

    /** 宝宝勋章等级 (/scorelevel/user 1213, usertype "student", as the subscription UserIML). */
    public void getBabyMedalInfo(String babyId) {
        // A null or empty id sends nothing and tells no view.
        if (TextUtils.isEmpty(babyId)) {
            return;
        }
        new UserNetwork().getUserMedalLevelInfo(babyId, "student",
                new HttpBack<ObjResponse<com.bridarex.model.MedalLevelInfo>>(new ObjResponse<com.bridarex.model.MedalLevelInfo>(com.bridarex.model.MedalLevelInfo.class)) {
                    @Override
                    public void onResponse(HttpResultModel resultModel) {
                        ResultHelper helper = new ResultHelper(resultModel);
                        // The code reaches RecordLifeView as an int through codeOf.
                        if (recordLifeView != null) {
                            recordLifeView.onBabyMedalInfo(codeOf(helper.getObjResponse().mCode), helper.getObjResponse().msg,
                                    (com.bridarex.model.MedalLevelInfo) helper.getObj());
                        }
                    }
                }, activity);
    }

    /** 宝宝排名与家庭爱心 (/scoreserver/task 11607, as the subscription UserIML). */
    public void getBabyRankAndFamilyLove(String schoolId, String studentId, String babyUid, String nickName) {
        new UserNetwork().getBabyRankAndFamilyLove(schoolId, studentId, babyUid, nickName,
                new HttpBack<ObjResponse<com.bridarex.model.BabyRankFamilyLoveInfo>>(new ObjResponse<com.bridarex.model.BabyRankFamilyLoveInfo>(com.bridarex.model.BabyRankFamilyLoveInfo.class)) {
                    @Override
                    public void onResponse(HttpResultModel resultModel) {
                        ResultHelper helper = new ResultHelper(resultModel);
                        if (recordLifeView != null) {
                            recordLifeView.onBabyRankFamilyLoveInfo(codeOf(helper.getObjResponse().mCode), helper.getObjResponse().msg,
                                    (com.bridarex.model.BabyRankFamilyLoveInfo) helper.getObj());
                        }
                    }
                }, activity);
    }

    /** 家长席位: the family members of the current baby (/family/baby/info 10809, as the parent home model). */
    public void getParentSeats() {
        // No parameters are put on this request.
        HttpManager.requestOnUiThread(new XMNewRequestParam("/family/baby/info", 10809, "v1.0"),
                new ParseTaskListener<ArrayList<com.bridarex.model.FamilyInfo>>() {
                    @Override
                    public void onResult(ArrayList<com.bridarex.model.FamilyInfo> familyInfos) {
                        if (recordLifeView != null) {
                            recordLifeView.onParentSeatSuccess(familyInfos);
                        }
                    }

                    @Override
                    public boolean hasCanceled() {
                        return false;
                    }

                    @Override
                    public Object onParseBody(com.alibaba.fastjson.JSONObject body) {
                        // Reads body.body.familyinfo. A missing inner body or a missing array
                        // gives an empty list, never null, and that list is what this method
                        // returns.
                        com.alibaba.fastjson.JSONObject jBodyInfo = DataParserUtil.getJSONObject(body, "body");
                        ArrayList<com.bridarex.model.FamilyInfo> familyInfos = new ArrayList<>();
                        if (jBodyInfo != null) {
                            com.alibaba.fastjson.JSONArray familyinfo = DataParserUtil.getJSONArray(jBodyInfo, "familyinfo");
                            // The size check only skips parseList for an empty array; the result
                            // is the same empty list either way.
                            if (null != familyinfo && familyinfo.size() > 0) {
                                familyInfos.addAll(DataParserUtil.parseList(familyinfo, com.bridarex.model.FamilyInfo.class));
                            }
                        }
                        return familyInfos;
                    }
                });
    }

    /** 宝宝云相册张数: no request form in any file (own-name path, free code 99113; values.md). */
    public void getCloudAlbumNum(String babyUid) {
        // The answer is handed to the view as a string, without parsing.
        XMNewRequestParam param = new XMNewRequestParam("/getCloudAlbumNum", 99113, "v1.0");
        param.put("babyuid", babyUid);
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<String>(String.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(String cloudAlbumNum) {
                if (cloudAlbumNumView != null) {
                    cloudAlbumNumView.onBabyCloudAlbumNum(cloudAlbumNum);
                }
            }
        });
    }

    /** Hands the subscription login answers to this module's LoginView. */
    private class LoginViewAdapter implements com.quatevex.subscription.base.User.UserContract.LoginView {
        /**
         * Every method here forwards to loginView when one is set and otherwise drops the answer;
         * this one answers null in that case.
         */
        @Override
        public String onGetLoginAccount() {
            return loginView != null ? loginView.onGetLoginAccount() : null;
        }

        @Override
        public void loginSuccess(UserInfo userInfo) {
            if (loginView != null) {
                // Ignores the subscription UserInfo it receives and passes the stored user
                // instead, which the loginSuccess override may just have updated with the new
                // ssid.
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
            // xiamenFlag, the answer to goToRegister, is passed on unchanged.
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
        /**
         * Both methods forward to registerView, the same field setRegisterView also gives the
         * superclass, and drop the answer when it is unset.
         */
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
