/*
 * Issues the app's startup account and configuration requests and reports each result through a
 * Callback. Most requests pass the activity, when it implements ActivityInterface, as the page
 * argument. The two IntegralRequestTask requests report themselves canceled once the activity is
 * null or destroyed. Several handlers also write shared state: cookies, the user info and URL
 * config held by AppContext, IM credentials, and the last uploaded version in preferences.
 * Fetching parent info chains into a login request when no global token exists, and then into
 * loading the URL config. A successful baby-related-info response triggers a version upload.
 */
package com.bridarex.utils.Command;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bridarex.base.AppContext;
import com.google.gson.Gson;
import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.ImConfig;
import com.bridarex.chat.util.session.TxImManager;
import com.bridarex.http.FunModelNetworkImpl;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.ProtocolResponse;
import com.bridarex.http.SzyProtocolContract;
import com.bridarex.http.UserNetwork;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.model.BabyInfoList;
import com.bridarex.model.BabyRelateInfo;
import com.quatevex.subscription.model.CommunityToken;
import com.bridarex.model.DocumentInfo;
import com.bridarex.model.GuideList;
import com.bridarex.parent.usersystem.bean.ParentBasicsInfo;
import com.bridarex.model.QQImInfo;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.model.SchoolInfoWrapper;
import com.bridarex.model.SystemConfig;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.pay.hybrid.log.HybridLogger;
import com.bridarex.pay.util.DialogHelper;
import com.bridarex.utils.PreferenceHelper;
import com.calvorix.base.XActivity;
import com.calvorix.util.Remember;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.net.http.HttpCallback;
import com.quatevex.common.net.http.HttpResponse2;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.StringUtils3;
import com.quatevex.subscription.model.NewUrlConfig;
import com.quatevex.subscription.utils.ParentSchoolUtils;
import com.quatevex.wireless.anetwork.channel.http.CookieHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskIML {

    private Callback callback;
    private SzyProtocolContract.IUserNetwork userNetwork = null;
    private SzyProtocolContract.IFunModelNetwork funModelNetwork = null;
    private XActivity activity;
    /** The same page as the requests' ActivityInterface (BaseActivity / BaseActivityNew pages are both). */
    private ActivityInterface page;

    public TaskIML(Callback callback, XActivity activity) {
        this.callback = callback;
        this.activity = activity;
        // An activity that does not implement ActivityInterface leaves page null, and every
        // request below then gets null as its page.
        this.page = activity instanceof ActivityInterface ? (ActivityInterface) activity : null;
        this.userNetwork = new UserNetwork();
        this.funModelNetwork = new FunModelNetworkImpl();
    }

    public void loadBabyRelatedInfo(@NonNull String schoolid, String userId) {
        // Unlike most loaders here, the response is not checked with isSuccess. The delegate
        // always receives the returned status code and message, even when the data is null.
        userNetwork.getBabyRelatedInfo(schoolid, userId, new HttpCallback<ProtocolResponse<BabyRelateInfo>>(new ObjResponse<>(BabyRelateInfo.class)) {

            @Override
            public void onResponse(HttpResponse2 result) {

                ProtocolResponse<BabyRelateInfo> response = new ProtocolResponse<>(result);
                DialogHelper.init();
                // Gathers the Set-Cookie and Set-Cookie2 header values into one map keyed by
                // header name, so CookieHelper can store them against the request URL for later
                // requests.
                Map<String, List<String>> headers = new HashMap<String, List<String>>();
                List<String> listCookies = response.getHeaders("Set-Cookie");
                for (int i = 0; i < listCookies.size(); i++) {
                    HybridLogger.d("TestPay", "3 listCookies(" + i + ")=" + listCookies.get(i));
                }
                HybridLogger.d("TestPay", "3 result.getRequestUrl()=" + result.getRequestUrl());
                headers.put("Set-Cookie", listCookies);
                headers.put("Set-Cookie2", response.getHeaders("Set-Cookie2"));
                CookieHelper.saveCookies(result.getRequestUrl(), headers);
                if (callback != null) {
                    BabyRelateInfo info = response.getData();
                    callback.getBabyRelatedInfoDelegate(response.getStatus().mCode, response.getStatus().msg, info);
                    // The version upload runs only when a callback is set, and only after the
                    // delegate has been told.
                    uploadAppVersion(ClickUtils.getVersionName(SBApplication.getInstance()));
                }
            }
        }, page);
    }

    void loadBabyInfoList() {
        userNetwork.getBabyInfoList(new HttpCallback<ProtocolResponse<BabyInfoList>>(new ObjResponse<>(BabyInfoList.class)) {
            @Override
            public void onResponse(HttpResponse2 result) {
                ProtocolResponse<BabyInfoList> response = new ProtocolResponse<>(result);
                if (response.isSuccess()) {
                    if (callback != null) {
                        BabyInfoList info = response.getData();
                        callback.getBabyInfoListDelegate(response.getStatus().mCode, response.getStatus().msg, info);
                    }
                } else if (callback != null) {
                    callback.netError();
                }
            }
        }, page);
    }

    /**
     * Uploads only a non-empty version that differs from the one stored under "ztjy_version". The
     * stored value changes only on a successful result, so a failed upload is retried on the next
     * call. For example, stored "5.1" and current "5.2" uploads once, then later calls with "5.2"
     * do nothing.
     */
    public void uploadAppVersion(String version) {
        if (!StringUtils3.isEmpty(version)
                && !version.equals(new PreferenceHelper(null).getString("ztjy_version"))) {
            funModelNetwork.uploadVersion(version, new IntegralRequestTask<String>(String.class) {
                @Override
                public void onResult(String responseDto) {
                    saveVersion(responseDto);
                }

                public void saveVersion(String responseDto) {
                    PreferenceHelper preference = new PreferenceHelper(null);
                    preference.putString("ztjy_version", version);
                }

                @Override
                public void onTaskFailed(ResultBean2 error) {

                }

                @Override
                public boolean hasCanceled() {
                    // Ties the task's lifetime to the activity: a null or destroyed activity
                    // counts as canceled.
                    return (activity == null || activity.isDestoryed());
                }
            });
        }
    }

    /**
     * On success with data, the handler updates the shared user info, then loads the URL config.
     * It calls loginInit first when no global token is stored, and loads the config only if that
     * login succeeds. It then stores IM timer and account details. Exceptions in that block are
     * printed and swallowed, so the delegate still fires, with null info when the response carried
     * none. A non-success response goes to netError.
     */
    void loadParentBasicsInfo() {
        userNetwork.getParentBasicsInfo(new HttpCallback<ProtocolResponse<ParentBasicsInfo>>(new ObjResponse<>(ParentBasicsInfo.class)) {
            @Override
            public void onResponse(HttpResponse2 result) {
                ProtocolResponse<ParentBasicsInfo> response = new ProtocolResponse<>(result);
                if (response.isSuccess()) {
                    if (callback != null) {
                        final ParentBasicsInfo info = response.getData();
                        if (info != null) {
                            // Updates only the user id and picture on the existing AppContext user
                            // object and writes it back, leaving its other fields as they were.
                            UserInfo userInfo = AppContext.getInstance().getUserInfo();
                            final String userid = info.getUserid();
                            userInfo.setUserid(userid);
                            userInfo.setPictureurl(info.getPictureurl());
                            AppContext.getInstance().setUserInfo(userInfo);

                            try {
                                if (TextUtils.isEmpty(AppContext.getInstance().getUserInfo().getGlobaltoken())) {
                                    // This nested request passes no page, unlike the outer one.
                                    userNetwork.loginInit(userid, new HttpCallback<ProtocolResponse<CommunityToken>>(new ObjResponse<>(CommunityToken.class)) {
                                        @Override
                                        public void onResponse(HttpResponse2 result) {
                                            ProtocolResponse<CommunityToken> response = new ProtocolResponse<>(result);
                                            if (response.isSuccess()) {
                                                loadUrlConfig(userid);
                                            }
                                        }
                                    });
                                } else {
                                    loadUrlConfig(userid);
                                }
                                Remember.put("ztjy_g_im_ct_p", info.getImtimer());
                                //QQ登陆信息
                                QQImInfo q = info.getQiminfo();
                                // The secondary IM credentials are set only when the response
                                // includes them; the primary IM account and password are saved
                                // either way.
                                if (q != null) {
                                    TxImManager.getInstance().setCredentials(q.getAppid(), q.getAccounttype());
                                    ImConfig.getInstance().saveTxUsername(q.getQimaccount());
                                    ImConfig.getInstance().saveTxPwd(q.getQimsign());
                                }
                                ImConfig.getInstance().saveUsername(info.getImaccount());
                                ImConfig.getInstance().savePwd(info.getImpassword());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        callback.getParentBasicsInfoDelegate(response.getStatus().mCode, response.getStatus().msg, info);
                    }
                } else if (callback != null) {
                    callback.netError();
                }
            }
        }, page);
    }

    /**
     * Uses the stored config when the config state is marked complete and a stored config exists.
     * Otherwise it fetches one for userid. Only a "10000" status with data saves it, sets
     * AppContext and marks the state complete, so later calls skip the network. Any other outcome,
     * including a swallowed exception, leaves the state incomplete and the next call fetches
     * again.
     */
    public void loadUrlConfig(String userid) {
        NewUrlConfig config = ParentSchoolUtils.getConfigStore().getUrlConfig();
        if (ParentSchoolUtils.getConfigState().isConfigComplete() && config != null) {
            AppContext.getInstance().setUrlConfig(appConfig(config));
        } else {
            userNetwork.getProperty(userid, new HttpCallback<ProtocolResponse<NewUrlConfig>>(new ObjResponse<>(NewUrlConfig.class)) {
                @Override
                public void onResponse(HttpResponse2 result) {
                    try {
                        ProtocolResponse<NewUrlConfig> protocolResponse = new ProtocolResponse<>(result);
                        if ("10000".equalsIgnoreCase(protocolResponse.getStatus().mCode)) {
                            NewUrlConfig data = protocolResponse.getData();
                            if (data != null) {
                                data.setComplete(true);
                                AppContext.getInstance().setUrlConfig(appConfig(data));
                                ParentSchoolUtils.getConfigStore().saveUrlConfig(data);
                                ParentSchoolUtils.getConfigState().setConfigComplete(true);
                            }
                        }
                    } catch (Exception e) {
                        // Intentionally empty.
                    }
                }
            });
        }
    }

    /** The same config answer in the model AppContext keeps (both copies read the same JSON fields). */
    private static com.bridarex.model.NewUrlConfig appConfig(NewUrlConfig config) {
        // Converts between the two NewUrlConfig classes by a JSON round trip, so values carry over
        // by matching field names and fields the target class lacks are dropped.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(config), com.bridarex.model.NewUrlConfig.class);
    }

    public void loadSchoolInfo(@NonNull String schoolid, String childCount, @NonNull String userid) {
        // A child count of exactly "0" skips the request and reports no student with null code and
        // message. Any other value, including null, requests school info.
        if ("0".equals(childCount)){
            if (callback != null){
                callback.getNoStudentDelegate(null,null);
            }
        }else {
            userNetwork.getSchoolInfo(schoolid, userid, new HttpCallback<ProtocolResponse<SchoolInfoWrapper>>(new ObjResponse<>(SchoolInfoWrapper.class)) {
                @Override
                public void onResponse(HttpResponse2 result) {
                    ProtocolResponse<SchoolInfoWrapper> response = new ProtocolResponse<>(result);
                    if (response.isSuccess()) {
                        if (callback != null) {
                            SchoolInfoWrapper info = response.getData();
                            // The delegate receives the inner school info from the wrapper, not
                            // the wrapper itself.
                            callback.getSchoolInfoDelegate(response.getStatus().mCode, response.getStatus().msg, info.getSchoolinfo());
                        }
                    } else if (callback != null) {
                        callback.netError();
                    }
                }
            }, page);
        }
    }

    void loadSystemConfig() {
        userNetwork.getSystemConfig(new HttpCallback<ProtocolResponse<SystemConfig>>(new ObjResponse<>(SystemConfig.class)) {
            @Override
            public void onResponse(HttpResponse2 result) {
                ProtocolResponse<SystemConfig> response = new ProtocolResponse<>(result);
                if (response.isSuccess()) {
                    if (callback != null) {
                        SystemConfig info = response.getData();
                        // The system config prepares its URL config before it reaches the
                        // delegate.
                        info.initUrlConfig();
                        callback.getSystemConfigDelegate(response.getStatus().mCode, response.getStatus().msg, info);
                    }
                } else if (callback != null) {
                    callback.netError();
                }
            }
        }, page);
    }

    void loadGuideList(String strtype) {
        userNetwork.getGuideList(strtype, new HttpCallback<ProtocolResponse<GuideList>>(new ObjResponse<>(GuideList.class)) {
            @Override
            public void onResponse(HttpResponse2 result) {
                ProtocolResponse<GuideList> response = new ProtocolResponse<>(result);
                // Like loadBabyRelatedInfo, this passes whatever status came back instead of
                // routing failures to netError.
                if (callback != null) {
                    GuideList info = response.getData();
                    callback.getGuideListDelegate(response.getStatus().mCode, response.getStatus().msg, info);
                }
            }
        }, page);
    }

    public void loadDocument() {
        funModelNetwork.getDocument(new IntegralRequestTask<DocumentInfo>(DocumentInfo.class) {
            @Override
            public void onResult(DocumentInfo responseDto) {
                // Success is reported with the same "10000" code that loadUrlConfig treats as
                // success, and an empty message.
                deliverDocument(responseDto);
            }

            public void deliverDocument(DocumentInfo documentInfo) {
                if (callback != null)
                    callback.getDocumentDelegate("10000", "", documentInfo);
            }

            @Override
            public void onTaskFailed(ResultBean2 error) {
                // A failure becomes the error's numeric code as a string, its message, and a null
                // document.
                if (callback != null)
                    callback.getDocumentDelegate(String.valueOf(error.getCode()), error.getMsg(), null);
            }

            @Override
            public boolean hasCanceled() {
                return (activity == null || activity.isDestoryed());
            }
        });
    }

    /**
     * One delegate per request type receives the server's status code, message and parsed data.
     * Both getNoStudentDelegate and netError are called by code here, the first with null
     * arguments and the second for non-success responses.
     */
    interface Callback {
        /**
         * 获取文档信息的回调
         */
        void getDocumentDelegate(String resultCode, String message, DocumentInfo documentInfo);

        /**
         * @注释 获取宝宝相关信息的回调
         */
        void getBabyRelatedInfoDelegate(String resultCode, String message, BabyRelateInfo babyRelateInfo);

        /**
         * @注释 获取宝宝列表的回调
         */
        void getBabyInfoListDelegate(String resultCode, String message, BabyInfoList babyInfoList);

        /**
         * @注释 获取家长基本信息列表的回调
         */
        void getParentBasicsInfoDelegate(String resultCode, String message, ParentBasicsInfo parentBasicsInfo);

        /**
         * @注释 获取学校信息的回调
         */
        void getSchoolInfoDelegate(String resultCode, String message, SchoolInfo schoolInfo);

        /**
         * @注释 获取系统配置列表的回调
         */
        void getSystemConfigDelegate(String resultCode, String message, SystemConfig systemConfig);

        /**
         * @注释 获取引导页列表的回调
         */
        void getGuideListDelegate(String resultCode, String message, GuideList guideList);


        /**
         * 无学生时的回调
         */
        void getNoStudentDelegate(String resultCode, String message);

        /**
         * 网络错误
         */
        void netError();
    }

}
