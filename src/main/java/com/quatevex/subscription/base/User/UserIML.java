/*
 * Wraps account, password, profile, family and baby-information requests in one object that turns
 * each network reply into a call on a single UserCallback. Each request method hands its arguments
 * to mUserNetwork (or to mFunModelNetwork for getDocument), together with the host XActivity and
 * an HttpBack whose response object fixes how the reply is parsed. Inside onResponse the reply is
 * wrapped in a ResultHelper, and the code, message and typed payload are read from it and passed
 * to the matching callback method, but only if a delegate is set. The four fields are set once in
 * the constructor and shared by every request. getSchoolInfo reads, and getBabyRelatedInfo
 * updates, the baby record held by ParentSchoolUtils' user manager.
 */
package com.quatevex.subscription.base.User;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.JsonObject;
import com.calvorix.app.Core;
import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;
import com.quatevex.common.utils.Toastor;
import com.quatevex.subscription.http.FunModelNetwork;
import com.quatevex.subscription.http.ObjResponse;
import com.quatevex.subscription.http.OkResponse;
import com.quatevex.subscription.http.QdailyNetwork;
import com.quatevex.subscription.http.ResultHelper;
import com.quatevex.subscription.http.SzyProtocolContract;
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
import com.quatevex.subscription.model.FamilyReleatInfo;
import com.bridarex.model.GuideList;
import com.quatevex.subscription.model.MedalLevelInfo;
import com.quatevex.subscription.model.NewUrlConfig;
import com.quatevex.subscription.model.ParentBasicsInfo;
import com.quatevex.subscription.model.RegisterPromptInfo;
import com.quatevex.subscription.model.RetIntegralTaskInfo;
import com.quatevex.subscription.model.SchoolInfo;
import com.quatevex.subscription.model.SchoolInfoWrapper;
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
import com.quatevex.subscription.utils.ParentSchoolUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance pairs one callback receiver with one activity, and every request it sends reports
 * back to that pair, so a screen needing another receiver must create its own instance.
 */
public class UserIML {


    /**
     * May be null. Every response handler checks it before calling, so with no delegate the
     * replies are dropped. Only work done outside that check still runs, such as the successToast
     * calls in logout, modifyUserSignature, getNoticesList and getUserBeanNum.
     */
    private UserCallback delegate;
    /**
     * Passed unchanged as the last argument of every network call made by this class.
     */
    private XActivity mActivity;
    /**
     * Starts as null and is replaced in the constructor. Only login and getRegisterPrompt test it
     * for null before use.
     */
    private SzyProtocolContract.IUserNetwork mUserNetwork = null;
    /**
     * Used by getDocument alone. Unlike mUserNetwork it is a fresh FunModelNetwork per instance
     * rather than an object taken from the QdailyNetwork singleton.
     */
    private SzyProtocolContract.IFunModelNetwork mFunModelNetwork = null;


    /**
     * Takes the receiver and activity as given and obtains both network objects immediately, so
     * requests can be sent as soon as construction returns.
     */
    public UserIML(UserIML.UserCallback delegate, XActivity activty) {
        this.delegate = delegate;
        this.mActivity = activty;
        // Taken from the shared QdailyNetwork instance, so all UserIML objects send through the
        // same user network object.
        this.mUserNetwork = QdailyNetwork.getInstance().getUserNetwork();
        this.mFunModelNetwork = new FunModelNetwork();

    }

    /**
     * Package-private, so only types in this package can implement it. Every method receives the
     * server's code and message strings. The typed payload comes from helper.getObj() and can be
     * null whenever no object was parsed, so implementers must check it.
     */
    interface UserCallback {

        /**
         * The UserInfo passed here is a new object whose only field set by this class is the
         * session id read from the reply body.
         */
        void loginSuccess(String code, String msg, UserInfo user);

        void loginError(String code, String msg);

        void getRegisterPromptDelegate(String code, String msg, RegisterPromptInfo registerPromptInfo);

        /**
         * transactionIndex is the empty string, not null, when the reply held no CaptchaIndex
         * object.
         */
        void getCaptchaDelegate(String code, String msg, String transactionIndex);

        /**
         * As with getCaptchaDelegate, transactionIndex falls back to the empty string when nothing
         * was parsed.
         */
        void getRetryPwdCaptchaDelegate(String code, String msg, String transactionIndex);

        /**
         * registerno is the empty string when the reply held no RegisterCaptchaNo object.
         */
        void getRegisterCaptchaDelegate(String code, String msg, String registerno);

        void findPwdVerifyDelegate(String code, String msg);

        void resetPwdDelegate(String code, String msg);

        void modifyUserPwdDelegate(String code, String msg);

        /**
         * isXiamen is true only when the body's openregister value is exactly 1. Any exception
         * while reading the reply produces code "0", a fixed failure message and false.
         */
        void checkIpIsXiamenDelegate(String code, String msg, boolean isXiamen);

        void registerStepVerifyCodeDelegate(String code, String msg);

        /**
         * bRtruie is not read from the server; it is the result flag the caller passed to
         * verifyLogin, echoed back unchanged.
         */
        void verifyLoginDelegate(String code, String msg, boolean bRtruie);

        void logoutDelegate(String code, String msg);

        void getBabyRelatedInfoDelegate(String code, String msg, BabyRelateInfo bablyRelatedInfo);

        void getBabyInfoListDelegate(String code, String msg, BabyInfoList babyListInfo);

        void getParentBasicsInfoDelegate(String code, String msg, ParentBasicsInfo parentBasicsInfo);

        void modifyUserNameDelegate(String code, String msg, ModifyUserNameTask modifyUserNameTask);

        void modifyUserSexDelegate(String code, String msg, ModifyUserSexTask modifyUserSexTask);

        /**
         * birthday and userid are the values the caller sent, echoed back so the receiver can
         * update its view without reparsing the task.
         */
        void modifyUserBirthdayDelegate(String code, String msg, String birthday, String userid, ModifyUserBirthdayTask modifyUserBirthdayTask);

        /**
         * avatar carries the picurl argument of modifyUserAvatar, not the avatarid.
         */
        void modifyUserAvatarDelegate(String code, String msg, String avatar, ModifyUserAvatarTask modifyUserAvatarTask);

        void modifyUserIdentityDelegate(String code, String msg, ModifyUserIdentityTask modifyUserIdentityTask);

        void modifyUserNickDelegate(String code, String msg, ModifyUserNickTask modifyUserNickTask);

        void modifyUserSignatureDelegate(String code, String msg, ModifyUserSignatureTask modifyUserSignatureTask);

        /**
         * cardno is the value sent with the request, not a value read from the reply.
         */
        void modifyUserCardNoDelegate(String code, String msg, String cardno, TaskInfo taskInfo);

        /**
         * cardno echoes the carno argument of bindUserCardNumber; no payload object is parsed for
         * this reply.
         */
        void bindUserCardNumberDelegate(String code, String msg, String cardno);

        /**
         * userid echoes the family member id the caller asked to delete.
         */
        void deleteFamilyDelegate(String code, String msg, String userid, DeleteFamily deleteFamily);

        void getUserFamilyInfoDelegate(String code, String msg, FamilyReleatInfo familyReleatInfo);

        void getUserRetIntegralTaskInfoDelegate(String code, String msg, RetIntegralTaskInfo retIntegralTaskInfo);

        /**
         * sex echoes the caller's value, while taskInfo is whatever the reply parsed into,
         * possibly null.
         */
        void modifyBabySexDelegate(String code, String msg, String sex, TaskInfo taskInfo);

        void modifyBabyBirthdayDelegate(String code, String msg, String birthday, ModifyUserBirthdayTask modifyUserBirthdayTask);

        /**
         * nickname echoes the request argument, and this method is only reached when successToast
         * returned true.
         */
        void modifyBabyNickDelegate(String code, String msg, String nickname, TaskInfo taskInfo);

        /**
         * avatar echoes the request argument, and the call is made whether or not the request
         * succeeded.
         */
        void modifyBabyAvatarDelegate(String code, String msg, String avatar, TaskInfo taskInfo);

        void getTeacherArchivesDelegate(String code, String msg, TeacherInfo teacherInfo);

        void getTeacherLevelDelegate(String code, String msg, UserLevelInfo userLevelInfo);

        void getGuideListDelegate(String code, String msg, GuideList guideList);

        void getDocumentDelegate(String code, String msg, DocumentInfo documentInfo);

        void getCommunityTokenDelegate(String code, String msg, CommunityToken token);

        void getNoticesListDelegate(String code, String msg, NoticesList noticesList);

        /**
         * Receives the SchoolInfo taken out of the parsed SchoolInfoWrapper, never the wrapper
         * itself. It is never called with a null wrapper.
         */
        void getSchoolInfoDelegate(String code, String msg, SchoolInfo schoolInfo);

        void getOtherBabyinfoDelegate(String code, String msg, BabyInfo babyInfo);

        void removeParentDeledate(String code, String msg);

        void getSystemConfigDelegate(String code, String msg, SystemConfig systemConfig);

        void getCoupouNotceDelegate(String code, String msg, CouponList.Coupon coupon);

        void getUserBeanNumDelegate(String code, String msg, JsonObject jsonObject);

        void getBabyMedalInfoDelegate(String errcode, String msg, MedalLevelInfo medalLevelInfo);

        void getDemoTypeDelegate(String errcode, String msg, DemoType demoType);

        /**
         * info is the parsed BabyRankFamilyLoveInfo from getBabyRankAndFamilyLove and can be null.
         */
        void getBabyRankFamilyLoveInfoDelegate(String code, String msg, BabyRankFamilyLoveInfo babyRankFamilyLoveInfo);

        void getBabyMarkInfosDelegate(String code, String msg, BabyMarkInfo babyMarkInfo);

        /**
         * Only a code and message are delivered; the reply is parsed as an OkResponse with no
         * payload object.
         */
        void postFirstParentInfo(String code, String msg);

        void getBabyLatestJoinSchoolInfoDelegate(String code, String msg, BabyJoinSchoolLatestInfo babyJoinSchoolLatestInfo);

        void getNewUrlConfigDelegate(String code, String msg, NewUrlConfig newUrlConfig);
    }

    /**
     * Builds a UserInfo from the login reply body and reports it. The body is converted to a
     * string and parsed as JSON, and "sessionid" must be present.
     */
    private void loginSuccess(ResultHelper helper) {
        UserInfo user = new UserInfo();
        try {
            // If the body lacks "sessionid" or is not valid JSON, the JSONException skips the
            // delegate call. The caller then gets neither loginSuccess nor loginError for that
            // attempt.
            JSONObject json = new JSONObject(helper.getOkResponse().mBody.toString());
            String ssid = json.getString("sessionid");
            user.setSsid(ssid);
            if (delegate != null) {
                delegate.loginSuccess(helper.getOkResponse().mCode,
                        helper.getOkResponse().msg, user);
            }
        } catch (JSONException e) {
            // Only logged under the "Login" tag; no callback reports the parse failure.
            Log.e("Login", "login fail:" + e.getMessage());
        }
    }

    /**
     * Parses and reports exactly as loginSuccess does, also through delegate.loginSuccess. The
     * receiver tells the cases apart only by the code argument. For example, code "10001" arrives
     * as loginSuccess("10001", msg, user) with the session id set.
     */
    private void changeOrFirstLogin(ResultHelper helper) {
        try {
            UserInfo user = new UserInfo();
            JSONObject json = new JSONObject(helper.getOkResponse().mBody.toString());
            String ssid = json.getString("sessionid");
            user.setSsid(ssid);
            if (delegate != null) {
                delegate.loginSuccess(helper.getOkResponse().mCode,
                        helper.getOkResponse().msg, user);
            }
        } catch (JSONException e) {
            // As in loginSuccess, a parse failure is logged and the delegate hears nothing.
            Log.e("Login", "changeOrFirstLogin fail:" + e.getMessage());
        }
    }


    /**
     * @tips 登录
     */
    void login(Map<String, Object> userinfo) {
        // With no user network nothing is sent and no callback fires, so the caller gets no error
        // either.
        if (null != mUserNetwork) {
            mUserNetwork.login(userinfo, new HttpBack<OkResponse>(new OkResponse()) {
                @Override
                public void onResponse(HttpResultModel resultModel) {
                    ResultHelper helper = new ResultHelper(resultModel);
                    // The boolean returned by successToast decides the branch. When it is false,
                    // whatever code and message the reply carries go to loginError.
                    if (helper.successToast()) {
                        // Dispatch by code. "10000" goes to loginSuccess, "10001" and "10002" go
                        // to changeOrFirstLogin, and any other code, such as "20000", goes to
                        // loginError. Both success paths still need a parsable sessionid to reach
                        // the delegate.
                        if (helper.getOkResponse().mCode.equals("10000")) {
                            loginSuccess(helper);
                        } else if (helper.getOkResponse().mCode.equals("10001")
                                || helper.getOkResponse().mCode.equals("10002")) {
                            changeOrFirstLogin(helper);
                        } else {
                            if (delegate != null) {
                                delegate.loginError(helper.getOkResponse().mCode,
                                        helper.getOkResponse().msg);
                            }
                        }
                    } else {
                        if (delegate != null) {
                            delegate.loginError(helper.getOkResponse().mCode,
                                    helper.getOkResponse().msg);
                        }
                    }
                }
            }, mActivity);
        }
    }

    /**
     * @tips 新设备首次登录
     */

    public class NewDeviceLogin implements Serializable {
        /**
         * Token holder with a public field plus getter and setter, so code can access it either
         * directly or through the accessors.
         */
        public String globaltoken;

        public String getGlobaltoken() {
            return globaltoken;
        }

        public void setGlobaltoken(String globaltoken) {
            this.globaltoken = globaltoken;
        }
    }


    /**
     * @tips 获得注册提示信息
     */
    void getRegisterPrompt() {
        // Guarded like login: with no user network no request is sent and nothing is reported.
        if (null != mUserNetwork) {
            // The class given to ObjResponse must match the cast applied to helper.getObj() below;
            // a mismatch would throw ClassCastException inside the callback.
            mUserNetwork.getRegisterPrompt(new HttpBack<ObjResponse<RegisterPromptInfo>>(new ObjResponse<RegisterPromptInfo>(RegisterPromptInfo.class)) {
                @Override
                public void onResponse(HttpResultModel resultModel) {
                    ResultHelper helper = new ResultHelper(resultModel);
                    // Only a reply for which successToast returns true reaches the delegate.
                    // Failed replies produce no callback.
                    if (helper.successToast()) {
                        if (delegate != null) {
                            RegisterPromptInfo registerPromptInfo = (RegisterPromptInfo) helper.getObj();
                            delegate.getRegisterPromptDelegate(helper.getObjResponse().mCode,
                                    helper.getObjResponse().msg, registerPromptInfo);
                        }
                    }
                }
            }, mActivity);
        }
    }


    /**
     * @tips 获得图形验证码
     */
    static public class CaptchaIndex implements Serializable {
        /**
         * Holds the value that getCaptcha and getRetryPwdCaptcha read from the parsed reply and
         * pass on as the transaction index.
         */
        public String transactionindex;
    }

    /**
     * This reply has no success gate: when a delegate is set it is always called, and a failed or
     * empty reply arrives as the server code plus an empty index.
     */
    void getCaptcha() {
        mUserNetwork.getCaptcha(new HttpBack<ObjResponse<CaptchaIndex>>(new ObjResponse<CaptchaIndex>(CaptchaIndex.class)) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    // getObj yields null when the reply carried no parsed CaptchaIndex, which the
                    // ternary below turns into "".
                    CaptchaIndex index = (CaptchaIndex) helper.getObj();
                    delegate.getCaptchaDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, (index != null) ? index.transactionindex : "");
                }
            }
        }, mActivity);
    }


    /**
     * @tips 获取找回密码的图形验证码
     */
    void getRetryPwdCaptcha(final String userid) {
        // Same flow as getCaptcha, except the userid is sent with the request and the result goes
        // to getRetryPwdCaptchaDelegate.
        mUserNetwork.getRetryPwdCaptcha(userid, new HttpBack<ObjResponse<CaptchaIndex>>(new ObjResponse<CaptchaIndex>(CaptchaIndex.class)) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    CaptchaIndex index = (CaptchaIndex) helper.getObj();
                    delegate.getRetryPwdCaptchaDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, (index != null) ? index.transactionindex : "");
                }
            }
        }, mActivity);
    }


    /**
     * @tips 获取拉起注册的图形验证码
     */
    static public class RegisterCaptchaNo {
        /**
         * Read by getRegisterCaptcha and passed to the delegate as the register number.
         */
        public String registerno;
    }

    /**
     * Sends the mobile number. Whatever the outcome, the delegate receives the server code and
     * message plus the parsed registerno, or "" when none was parsed.
     */
    void getRegisterCaptcha(final String mobile) {
        mUserNetwork.getRegistCaptcha(mobile, new HttpBack<ObjResponse<RegisterCaptchaNo>>(new ObjResponse<RegisterCaptchaNo>(RegisterCaptchaNo.class)) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    RegisterCaptchaNo no = (RegisterCaptchaNo) helper.getObj();
                    delegate.getRegisterCaptchaDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, (no != null) ? no.registerno : "");
                }
            }
        }, mActivity);
    }


    /**
     * @tips 获取拉起注册的验证码
     */
    void getRegisterCode(final String registerno) {
        // No callback method reports this reply. The server message is shown as a toast instead,
        // and only while a delegate is set.
        mUserNetwork.getRegisterCode(registerno, new HttpBack<OkResponse>(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    // The toast uses the context held by Core rather than mActivity.
                    Toastor toastor = new Toastor(Core.getInstance().getContext());
                    toastor.showToast(helper.getOkResponse().msg);
                }
            }
        }, mActivity);
    }


    /**
     * @tips 找回密码校验
     */

    public void findPwdVerify(String verifyno, String mobile) {
        // Reports the server code and message from the verification step unfiltered; the receiver
        // must inspect the code to know whether verification passed.
        mUserNetwork.findPwdVerify(verifyno, mobile, new HttpBack<OkResponse>(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    delegate.findPwdVerifyDelegate(helper.getOkResponse().mCode,
                            helper.getOkResponse().msg);
                }
            }
        }, mActivity);
    }

    /**
     * @tips 退出登录
     */

    public void logout() {
        // The result of successToast is ignored here, so logoutDelegate is called after both
        // successful and failed replies.
        mUserNetwork.logout(new HttpBack<OkResponse>(new OkResponse()) {
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                helper.successToast();
                if (delegate != null) {
                    delegate.logoutDelegate(helper.getOkResponse().mCode,
                            helper.getOkResponse().msg);
                }
            }
        }, mActivity);
    }


    /**
     * @tips 重设密码
     */

    public void resetPwd(String transactionno, String newpassword, String surepassword) {
        // Both password strings are sent as given and no local check compares them, so any
        // mismatch must be reported by the server code.
        mUserNetwork.resetPwd(transactionno, newpassword, surepassword, new HttpBack<OkResponse>(new OkResponse()) {
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    delegate.resetPwdDelegate(helper.getOkResponse().mCode,
                            helper.getOkResponse().msg);
                }
            }
        }, mActivity);
    }


    /**
     * @tips 修改密码
     */

    public void modifyUserPwd(String password, String newpassword, String surepassword) {
        // As with resetPwd, the current, new and confirmation passwords go to the server
        // unchecked, and its code and message are forwarded unchanged.
        mUserNetwork.modifyUserPwd(password, newpassword, surepassword, new HttpBack<OkResponse>(new OkResponse()) {
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    delegate.modifyUserPwdDelegate(helper.getOkResponse().mCode,
                            helper.getOkResponse().msg);
                }
            }
        }, mActivity);
    }

    /**
     * @tips 查看ip是否开放注册
     */

    public void checkIpIsXiamen() {
        // Reads the openregister flag from the reply body and turns it into a boolean for the
        // delegate.
        mUserNetwork.checkIpIsXiamen(new HttpBack<OkResponse>(new OkResponse()) {
            public void onResponse(HttpResultModel resultModel) {
                try {
                    ResultHelper helper = new ResultHelper(resultModel);
                    // Everything from here is inside the try, so a missing body, malformed JSON or
                    // any runtime exception lands in the catch below instead of escaping the
                    // callback.
                    JSONObject json = new JSONObject(helper.getOkResponse().mBody.toString());
                    // optInt defaults to 0 when the key is missing. For example, openregister 1
                    // gives true, while 0, 2 or an absent key all give false.
                    boolean isthai = (json.optInt("openregister", 0) == 1) ? true : false;
                    if (delegate != null) {
                        delegate.checkIpIsXiamenDelegate(helper.getOkResponse().mCode,
                                helper.getOkResponse().msg, isthai);
                    }
                } catch (Exception e) {
                    // The failure report uses code "0" and a fixed message rather than anything
                    // from the reply, since the reply could not be read.
                    if (delegate != null) {
                        delegate.checkIpIsXiamenDelegate("0",
                                "获取失败", false);
                    }
                }
            }
        }, mActivity);
    }

    /**
     * @tips 拉起注册
     */

    public void registStepVerifyCode(String registerno, String verifycode, String newpassword, String surepassword) {
        // Sends the register number, SMS code and both passwords in one request and forwards the
        // server's code and message.
        mUserNetwork.registStepVerifyCode(registerno, verifycode, newpassword, surepassword, new HttpBack<OkResponse>(new OkResponse()) {
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    delegate.registerStepVerifyCodeDelegate(helper.getOkResponse().mCode,
                            helper.getOkResponse().msg);
                }
            }
        }, mActivity);
    }

    /**
     * @tips 验证登录
     */

    void verifyLogin(final String verifyno, String verifycode, String mobile, String retry_password, final boolean result) {
        // result is captured as final only so the callback can echo it back as the third argument
        // of verifyLoginDelegate.
        mUserNetwork.verifyLogin(verifyno, verifycode, mobile, retry_password, new HttpBack<OkResponse>(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    delegate.verifyLoginDelegate(helper.getOkResponse().mCode,
                            helper.getOkResponse().msg, result);
                }
            }
        }, mActivity);

    }

    /**
     * @tips 获取宝贝关联信息
     */

    public void getBabyRelatedInfo(@NonNull final String babyid, final String type) {
        // Besides reporting the parsed BabyRelateInfo, this updates shared state: the reply's
        // imgroupid is copied into the baby record held by the user manager.
        mUserNetwork.getBabyRelatedInfo(babyid, type, new HttpBack<ObjResponse<BabyRelateInfo>>(new ObjResponse<BabyRelateInfo>(BabyRelateInfo.class)) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);

                Map<String, List<String>> responseHeaders = new HashMap<String, List<String>>();
                List<String> cookies;
                cookies = helper.getHeaders("Set-Cookie");
                for (int i = 0; i < cookies.size(); i++) {
                    String cookie = cookies.get(i);
                }

                responseHeaders.put("Set-Cookie", cookies);
                cookies = helper.getHeaders("Set-Cookie2");
                responseHeaders.put("Set-Cookie2", cookies);

                if (delegate != null) {
                    // The shared record is updated before the delegate is called, so code run from
                    // the callback already sees the new imgroupid through the user manager.
                    BabyRelateInfo babyRelatedInfo = (BabyRelateInfo) helper.getObj();
                    BabyInfo babyinfo = ParentSchoolUtils.getUserManager().getBabyInfo();
                    babyinfo.setImgroupid(babyRelatedInfo.getImgroupid());
                    delegate.getBabyRelatedInfoDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, babyRelatedInfo);
                }
            }

        }, mActivity);
    }


    /**
     * @tips 获取无账号注册时的宝贝关联信息列表
     */
    void getBabyInfoList() {
        mUserNetwork.getBabyInfoList(new HttpBack<ObjResponse<BabyInfoList>>(new ObjResponse<BabyInfoList>(BabyInfoList.class)) {

            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    BabyInfoList bablyListInfo = (BabyInfoList) helper.getObj();
                    delegate.getBabyInfoListDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, bablyListInfo);
                }
            }

        }, mActivity);
    }

    /**
     * @tips 获取家长基本信息
     */

    void getParentBasicsInfo() {
        mUserNetwork.getParentBasicsInfo(new HttpBack<ObjResponse<ParentBasicsInfo>>(new ObjResponse<ParentBasicsInfo>(ParentBasicsInfo.class)) {

            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    ParentBasicsInfo parentBasicsInfo = (ParentBasicsInfo) helper.getObj();
                    delegate.getParentBasicsInfoDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, parentBasicsInfo);
                }
            }

        }, mActivity);
    }

    /**
     * @tips 获得学校信息
     */
    public void getSchoolInfo(@NonNull String devicesize, @NonNull String admissionyear) {
        // The shared baby record decides whether a request is sent at all.
        BabyInfo info = ParentSchoolUtils.getUserManager().getBabyInfo();
        // When studystatus is "0" the method returns with no request and no callback, so callers
        // must not wait for getSchoolInfoDelegate in that case.
        if ("0".equals(info.getStudystatus())) {
            return;
        }

        mUserNetwork.getSchoolInfo(devicesize, admissionyear, new HttpBack<ObjResponse<SchoolInfoWrapper>>(new ObjResponse<SchoolInfoWrapper>(SchoolInfoWrapper.class)) {

            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);

                if (delegate != null) {
                    // The reply is parsed into a wrapper. Only its inner SchoolInfo is passed on,
                    // and a null wrapper produces no callback.
                    SchoolInfoWrapper schoolinfo = (SchoolInfoWrapper) helper.getObj();
                    if (null != schoolinfo) {
                        delegate.getSchoolInfoDelegate(helper.getObjResponse().mCode,
                                helper.getObjResponse().msg, schoolinfo.getSchoolinfo());
                    }
                }
            }

        }, mActivity);
    }

    /**
     * @tips 获取宝贝入学信息
     */
    public void getBabyLatestJoinSchoolInfo() {
        // A null parsed object suppresses the callback, so on failure the receiver hears nothing
        // rather than getting a null payload.
        mUserNetwork.getBabyLatestJoinSchoolInfo(new HttpBack<ObjResponse<BabyJoinSchoolLatestInfo>>(new ObjResponse<BabyJoinSchoolLatestInfo>(BabyJoinSchoolLatestInfo.class)) {

            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    BabyJoinSchoolLatestInfo infoWarrapper = (BabyJoinSchoolLatestInfo) helper.getObj();
                    if (null != infoWarrapper) {
                        delegate.getBabyLatestJoinSchoolInfoDelegate(helper.getObjResponse().mCode,
                                helper.getObjResponse().msg, infoWarrapper);
                    }
                }
            }
        }, mActivity);
    }

    /**
     * @tips 修改用户姓名
     */

    public void modifyUserName(@NonNull String realname) {
        // Forwards code, message and the parsed task object. There is no success gate, so the task
        // may be null on failure.
        mUserNetwork.modifyUserName(realname, new HttpBack<ObjResponse<ModifyUserNameTask>>(new ObjResponse<ModifyUserNameTask>(ModifyUserNameTask.class)) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    ModifyUserNameTask modifyUserNameTask = (ModifyUserNameTask) helper.getObj();
                    delegate.modifyUserNameDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, modifyUserNameTask);
                }
            }
        }, mActivity);
    }


    /**
     * @tips 修改用户生日
     */

    public void modifyUserBirthday(@NonNull final String birthday, @NonNull final String userid) {
        // Both arguments are final so the callback can echo them into modifyUserBirthdayDelegate.
        mUserNetwork.modifyUserBirthday(birthday, userid, new HttpBack<ObjResponse<ModifyUserBirthdayTask>>(new ObjResponse<ModifyUserBirthdayTask>(ModifyUserBirthdayTask.class)) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    ModifyUserBirthdayTask modifyUserBirthdayTask = (ModifyUserBirthdayTask) helper.getObj();
                    delegate.modifyUserBirthdayDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, birthday, userid, modifyUserBirthdayTask);
                }
            }
        }, mActivity);
    }


    /**
     * @tips 修改用户头像
     */

    public void modifyUserAvatar(@NonNull final String avatarid, @NonNull final String picurl) {
        // avatarid and picurl are both sent, but only picurl is echoed back to the delegate.
        mUserNetwork.modifyUserAvatar(avatarid, picurl, new HttpBack<ObjResponse<ModifyUserAvatarTask>>(new ObjResponse<ModifyUserAvatarTask>(ModifyUserAvatarTask.class)) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    ModifyUserAvatarTask modifyUserAvatarTask = (ModifyUserAvatarTask) helper.getObj();
                    delegate.modifyUserAvatarDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, picurl, modifyUserAvatarTask);
                }
            }
        }, mActivity);
    }


    /**
     * @tips 修改用户身份
     */

    public void modifyUserIdentity(@NonNull final String usertype) {
        // Sends the new user type and forwards the parsed identity task, which may be null.
        mUserNetwork.modifyUserIdentity(usertype, new HttpBack<ObjResponse<ModifyUserIdentityTask>>(new ObjResponse<ModifyUserIdentityTask>(ModifyUserIdentityTask.class)) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    ModifyUserIdentityTask modifyUserIdentityTask = (ModifyUserIdentityTask) helper.getObj();
                    delegate.modifyUserIdentityDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, modifyUserIdentityTask);
                }
            }
        }, mActivity);
    }

    /**
     * @tips 修改用户昵称
     */

    public void modifyUserNick(@NonNull final String nickname) {
        // Same pattern as modifyUserName, for the nickname, with no success gate.
        mUserNetwork.modifyUserNick(nickname, new HttpBack<ObjResponse<ModifyUserNickTask>>(new ObjResponse<ModifyUserNickTask>(ModifyUserNickTask.class)) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    ModifyUserNickTask modifyUserNickTask = (ModifyUserNickTask) helper.getObj();
                    delegate.modifyUserNickDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, modifyUserNickTask);
                }
            }
        }, mActivity);
    }


    /**
     * @tips 修改用户个性签名
     */

    public void modifyUserSignature(@NonNull final String mytips) {
        // Sends the signature text and forwards the parsed signature task.
        mUserNetwork.modifyUserSignature(mytips, new HttpBack<ObjResponse<ModifyUserSignatureTask>>(new ObjResponse<ModifyUserSignatureTask>(ModifyUserSignatureTask.class)) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                // Its result is ignored, so the delegate is called whether the update succeeded or
                // not.
                helper.successToast();
                if (delegate != null) {
                    ModifyUserSignatureTask modifyUserSignatureTask = (ModifyUserSignatureTask) helper.getObj();
                    delegate.modifyUserSignatureDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, modifyUserSignatureTask);
                }
            }
        }, mActivity);
    }

    /**
     * @tips 修改用户IC号
     */

    public void modifyUserCardNo(@NonNull final String cardno) {
        // cardno is final so the callback can pass the requested number back alongside the parsed
        // TaskInfo.
        mUserNetwork.modifyUserCardNo(cardno, new HttpBack<ObjResponse<TaskInfo>>(new ObjResponse<TaskInfo>(TaskInfo.class)) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    TaskInfo taskInfo = (TaskInfo) helper.getObj();
                    delegate.modifyUserCardNoDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, cardno, taskInfo);
                }
            }
        }, mActivity);
    }


    /**
     * @tips 绑定用户IC号
     */

    public void bindUserCardNumber(@NonNull final String carno, @NonNull final String schoolid, @NonNull final String babyid, String releatenotice) {
        // releatenotice is not marked @NonNull and is passed through as given. The reply is an
        // OkResponse, so the delegate receives only code, message and the echoed card number.
        mUserNetwork.bindUserCardNumber(carno, schoolid, babyid, releatenotice, new HttpBack<OkResponse>(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    delegate.bindUserCardNumberDelegate(helper.getOkResponse().mCode,
                            helper.getOkResponse().msg, carno);
                }
            }
        }, mActivity);
    }

    /**
     * @tips 删除亲人
     */

    public void deleteFamily(@NonNull final String userid) {
        // Echoes the requested userid so the receiver knows which family member the reply
        // concerns.
        mUserNetwork.deleteFamily(userid, new HttpBack<ObjResponse<DeleteFamily>>(new ObjResponse<DeleteFamily>(DeleteFamily.class)) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    DeleteFamily deleteFamily = (DeleteFamily) helper.getObj();
                    delegate.deleteFamilyDelegate(helper.getOkResponse().mCode,
                            helper.getOkResponse().msg, userid, deleteFamily);
                }
            }
        }, mActivity);
    }


    /**
     * @tips 获取亲人
     */


    public void getUserFamilyInfo(@NonNull final String userid, @NonNull final String babyid, String type) {
        // Sends the three identifiers as given and forwards the parsed family relation info, which
        // may be null.
        mUserNetwork.getUserFamilyInfo(userid, babyid, type, new HttpBack<ObjResponse<FamilyReleatInfo>>(new ObjResponse<FamilyReleatInfo>(FamilyReleatInfo.class)) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    FamilyReleatInfo familyReleatInfo = (FamilyReleatInfo) helper.getObj();
                    delegate.getUserFamilyInfoDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, familyReleatInfo);
                }
            }
        }, mActivity);
    }


    /**
     * @tips 获取返回积分
     */

    public void getUserIntegralTaskInfo(String flag) {
        // flag is sent unchanged, and the parsed RetIntegralTaskInfo is forwarded without a
        // success check.
        mUserNetwork.getUserIntegralTaskInfo(flag, new HttpBack<ObjResponse<RetIntegralTaskInfo>>(new ObjResponse<RetIntegralTaskInfo>(RetIntegralTaskInfo.class)) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    RetIntegralTaskInfo retIntegralTaskInfo = (RetIntegralTaskInfo) helper.getObj();
                    delegate.getUserRetIntegralTaskInfoDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, retIntegralTaskInfo);
                }
            }
        }, mActivity);
    }

    /**
     * @param sex
     * @tips 修改性别
     */

    public void modifyBabySex(@NonNull final String sex) {
        // Unlike modifyBabyBirthday and modifyBabyNick there is no success gate here: the delegate
        // is called after every reply with the echoed sex.
        mUserNetwork.modifyBabySex(sex, new HttpBack<ObjResponse<TaskInfo>>(new ObjResponse<TaskInfo>(TaskInfo.class)) {

            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    TaskInfo taskInfo = (TaskInfo) helper.getObj();
                    delegate.modifyBabySexDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, sex, taskInfo);
                }
            }
        }, mActivity);
    }


    /**
     * @param birthday
     * @tips 修改生日
     */

    public void modifyBabyBirthday(@NonNull final String birthday) {
        // Sends the new baby birthday and echoes it back with the parsed task.
        mUserNetwork.modifyBabyBirthday(birthday, new HttpBack<ObjResponse<ModifyUserBirthdayTask>>(new ObjResponse<ModifyUserBirthdayTask>(ModifyUserBirthdayTask.class)) {

            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                // Only a reply for which successToast returns true reaches the delegate; failed
                // updates produce no callback.
                if (helper.successToast()) {
                    if (delegate != null) {
                        ModifyUserBirthdayTask modifyUserBirthdayTask = (ModifyUserBirthdayTask) helper.getObj();
                        delegate.modifyBabyBirthdayDelegate(helper.getObjResponse().mCode,
                                helper.getObjResponse().msg, birthday, modifyUserBirthdayTask);
                    }
                }
            }
        }, mActivity);
    }

    /**
     * @param nickName
     * @tips 修改昵称
     */

    public void modifyBabyNick(@NonNull final String nickName) {
        // Gated the same way as modifyBabyBirthday, so a failed nickname change is never reported
        // through modifyBabyNickDelegate.
        mUserNetwork.modifyBabyNick(nickName, new HttpBack<ObjResponse<TaskInfo>>(new ObjResponse<TaskInfo>(TaskInfo.class)) {

            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (helper.successToast()) {
                    if (delegate != null) {
                        TaskInfo taskInfo = (TaskInfo) helper.getObj();
                        delegate.modifyBabyNickDelegate(helper.getObjResponse().mCode,
                                helper.getObjResponse().msg, nickName, taskInfo);
                    }
                }
            }
        }, mActivity);
    }

    /**
     * @param avatar
     * @tips 修改头像
     */

    public void modifyBabyAvatar(@NonNull final String avatar) {
        // Not gated: modifyBabyAvatarDelegate receives the echoed avatar after successful and
        // failed replies alike.
        mUserNetwork.modifyBabyAvatar(avatar, new HttpBack<ObjResponse<TaskInfo>>(new ObjResponse<TaskInfo>(TaskInfo.class)) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    TaskInfo taskInfo = (TaskInfo) helper.getObj();
                    delegate.modifyBabyAvatarDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, avatar, taskInfo);
                }
            }
        }, mActivity);
    }


    /**
     * userid is not annotated and may be null; both identifiers go to the request unchanged.
     */
    public void getTeacherArchives(@NonNull final String schoolid, final String userid) {
        mUserNetwork.getTeacherArchives(schoolid, userid, new HttpBack<ObjResponse<TeacherInfo>>(new ObjResponse<TeacherInfo>(TeacherInfo.class)) {

            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    TeacherInfo mTeacherInfo = (TeacherInfo) helper.getObj();
                    delegate.getTeacherArchivesDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, mTeacherInfo);
                }
            }
        }, mActivity);
    }

    /**
     * Sends the student id and type, and forwards the parsed UserLevelInfo to
     * getTeacherLevelDelegate.
     */
    public void getTeacherLevel(@NonNull final String studentid, final String type) {
        mUserNetwork.getTeacherLevel(studentid, type, new HttpBack<ObjResponse<UserLevelInfo>>(new ObjResponse<UserLevelInfo>(UserLevelInfo.class)) {

            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    UserLevelInfo mUserLevelInfo = (UserLevelInfo) helper.getObj();
                    delegate.getTeacherLevelDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, mUserLevelInfo);
                }
            }
        }, mActivity);
    }

    /**
     * lastinfoid is passed through unchanged, and the parsed GuideList may be null.
     */
    public void getGuideList(@NonNull final String lastinfoid) {
        mUserNetwork.getGuideList(lastinfoid, new HttpBack<ObjResponse<GuideList>>(new ObjResponse<GuideList>(GuideList.class)) {

            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    GuideList mGuideList = (GuideList) helper.getObj();
                    delegate.getGuideListDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, mGuideList);
                }
            }
        }, mActivity);
    }

    /**
     * The only request sent through mFunModelNetwork rather than the user network.
     */
    public void getDocument() {
        mFunModelNetwork.getDocument(new HttpBack<ObjResponse<DocumentInfo>>(new ObjResponse<DocumentInfo>(DocumentInfo.class)) {

            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    DocumentInfo mDocumentInfo = (DocumentInfo) helper.getObj();
                    delegate.getDocumentDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, mDocumentInfo);
                }
            }
        }, mActivity);
    }

    /**
     * @tips 设置宝贝信息
     */

    public void setBabyInfo(String birthday, String pictureurl, String nickname, String truename, String babysex) {
        // Sends the five baby fields in one request, with the reply parsed as an OkResponse.
        mUserNetwork.setBabyInfo(birthday, pictureurl, nickname, truename, babysex, new HttpBack<OkResponse>(new OkResponse()) {

            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);

                if (delegate != null) {

                }
            }
        }, mActivity);
    }

    /**
     * @tips 第一次交互家长信息
     */

    public void postFirstParentInfo(String parentRelation, List<FamilyContact> contactsList) {
        // Sends the relation and the contact list together, then forwards only the reply's code
        // and message.
        mUserNetwork.postFirstParentInfo(parentRelation, contactsList, new HttpBack<OkResponse>(new OkResponse()) {

            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    delegate.postFirstParentInfo(helper.getOkResponse().mCode, helper.getOkResponse().msg);
                }
            }
        }, mActivity);
    }

    /**
     * @tips 获取消息列表信息
     */
    public void getNoticesList(String lastUniqueId) {
        // lastUniqueId is passed through unchanged. The successToast result is ignored, so the
        // delegate also gets failed replies.
        mUserNetwork.getNoticesList(lastUniqueId, new HttpBack<ObjResponse<NoticesList>>(new ObjResponse<NoticesList>(NoticesList.class)) {

            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                helper.successToast();
                if (delegate != null) {
                    NoticesList mNoticesList = (NoticesList) helper.getObj();
                    delegate.getNoticesListDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, mNoticesList);
                }
            }
        }, mActivity);
    }


    /**
     * Reports through getOtherBabyinfoDelegate with whatever BabyInfo the reply parsed into,
     * possibly null.
     */
    public void getBabyOtherInfo(final String babyid, final String schoolid) {
        mUserNetwork.getBabyOtherInfo(babyid, schoolid, new HttpBack<ObjResponse<BabyInfo>>(new ObjResponse<BabyInfo>(BabyInfo.class)) {

            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    BabyInfo babyInfo = (BabyInfo) helper.getObj();
                    delegate.getOtherBabyinfoDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, babyInfo);
                }
            }
        }, mActivity);
    }


    /**
     * @tips 获取宝贝积分信息
     */

    public void getBabyMarkInfos(ArrayList<String> babyids) {
        // The whole id list goes to getMarkNum in one request, and one BabyMarkInfo comes back for
        // all of them.
        mUserNetwork.getMarkNum(babyids, new HttpBack<ObjResponse<BabyMarkInfo>>(new ObjResponse<BabyMarkInfo>(BabyMarkInfo.class)) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    BabyMarkInfo babyMarkInfo = (BabyMarkInfo) helper.getObj();
                    delegate.getBabyMarkInfosDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, babyMarkInfo);
                }
            }
        }, mActivity);
    }

    /**
     * @tips 获取是否着体验
     */
    public void getDemoTypeStatus() {
        // Takes no arguments and forwards the parsed DemoType to getDemoTypeDelegate.
        mUserNetwork.getDemoType(new HttpBack<ObjResponse<DemoType>>(new ObjResponse<DemoType>(DemoType.class)) {

            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    DemoType mDemoType = (DemoType) helper.getObj();
                    delegate.getDemoTypeDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, mDemoType);
                }
            }
        }, mActivity);
    }


    public void getBabyMedalInfo(final String babyid) {
        // The type argument is always "student" here, so this method only asks for medal levels in
        // that mode.
        mUserNetwork.getUserMedalLevelInfo(babyid, "student", new HttpBack<ObjResponse<MedalLevelInfo>>(new ObjResponse<MedalLevelInfo>(MedalLevelInfo.class)) {

            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    MedalLevelInfo info = (MedalLevelInfo) helper.getObj();
                    delegate.getBabyMedalInfoDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, info);
                }
            }
        }, mActivity);
    }


    public void getBabyRankAndFamilyLove(String lastUid, String schoolId, String classId, String nickName) {
        // All four arguments are sent unchanged, and the parsed result goes to
        // getBabyRankFamilyLoveInfoDelegate without a success check.
        mUserNetwork.getBabyRankAndFamilyLove(lastUid, schoolId, classId, nickName, new HttpBack<ObjResponse<BabyRankFamilyLoveInfo>>(new ObjResponse<BabyRankFamilyLoveInfo>(BabyRankFamilyLoveInfo.class)) {

            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    BabyRankFamilyLoveInfo info = (BabyRankFamilyLoveInfo) helper.getObj();
                    delegate.getBabyRankFamilyLoveInfoDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, info);
                }
            }
        }, mActivity);
    }


    public void getCouponNotice(final String babyid) {
        // The reply is parsed straight into a single CouponList.Coupon rather than a list.
        mUserNetwork.getCouponNotice(babyid, new HttpBack<ObjResponse<CouponList.Coupon>>(new ObjResponse<CouponList.Coupon>(CouponList.Coupon.class)) {

            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    CouponList.Coupon mCoupon = (CouponList.Coupon) helper.getObj();
                    delegate.getCoupouNotceDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, mCoupon);
                }
            }
        }, mActivity);
    }

    /**
     * @tips 获取用户的金豆数量
     */
    public void getUserBeanNum() {
        // The reply is parsed as a generic Gson JsonObject, so the receiver must read the fields
        // it needs itself. The successToast result is ignored.
        mUserNetwork.getUserBeanNum(new HttpBack<ObjResponse<JsonObject>>(new ObjResponse<JsonObject>(JsonObject.class)) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                helper.successToast();
                if (delegate != null) {
                    JsonObject jsonObject = (JsonObject) helper.getObj();
                    delegate.getUserBeanNumDelegate(helper.getObjResponse().mCode,
                            helper.getObjResponse().msg, jsonObject);
                }
            }
        }, mActivity);
    }


    public void removeParent(final String babyid, final String schoolid, final String familyid) {
        // Sends the three ids and reports through removeParentDeledate with the reply's code and
        // message only.
        mUserNetwork.removeParent(babyid, schoolid, familyid, new HttpBack<OkResponse>(new OkResponse()) {

            @Override
            public void onResponse(HttpResultModel resultModel) {
                ResultHelper helper = new ResultHelper(resultModel);
                if (delegate != null) {
                    delegate.removeParentDeledate(helper.getOkResponse().mCode,
                            helper.getOkResponse().msg);
                }
            }
        }, mActivity);
    }

}
