/*
 * Performs the network requests behind the loading steps and reports each result through its
 * Callback. It holds that callback together with the activity used to bind request lifetimes. Most
 * loaders call handleResponse first and report netError on failure. The baby-related-info and
 * guide-list loaders forward code, message and object without that check and never call netError.
 * Extra work rides along with delivery: parent basics updates UserManager and IM credentials,
 * related info triggers a version upload, and system config initialises its URL config. The
 * loaders' result handlers nest all of this under a non-null callback check, so with a null
 * Callback requests still go out, but results and the work tied to them are dropped.
 */
package com.bridarex.parent.usersystem.Command;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.ImConfig;
import com.bridarex.chat.util.session.TxImManager;
import com.bridarex.http.FunModelNetworkImpl;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.ResponseWrapper;
import com.bridarex.http.SzyProtocolContract;
import com.bridarex.http.UserNetwork;
import com.bridarex.http.callback.IntegralRequestTask;
import com.quatevex.subscription.model.CommunityToken;
import com.bridarex.model.DocumentInfo;
import com.bridarex.model.GuideList;
import com.bridarex.model.QQImInfo;
import com.bridarex.model.SchoolInfoWrapper;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfoList;
import com.bridarex.parent.usersystem.bean.BabyRelateInfo;
import com.bridarex.parent.usersystem.bean.ParentBasicsInfo;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.parent.usersystem.bean.SystemConfig;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.utils.PreferenceHelper;
import com.calvorix.util.Remember;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.net.http.HttpTask;
import com.quatevex.common.net.http.HttpTaskHandler;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.StringUtils2;

public class TaskIML {
    private Callback callback;
    /**
     * Passed to each request; the IntegralRequestTask handlers also treat a null or destroyed
     * activity as cancelled.
     */
    private ActivityInterface activity;

    private SzyProtocolContract.IUserNetwork userNetwork = null;
    private SzyProtocolContract.IFunModelNetwork funModelNetwork = null;

    public TaskIML(Callback callback, ActivityInterface activity) {
        this.callback = callback;
        this.activity = activity;
        // Both network helpers are created once per instance and reused for every request.
        userNetwork = new UserNetwork();
        funModelNetwork = new FunModelNetworkImpl();
    }

    public void loadBabyRelatedInfo(@NonNull String babyId, String userid){
        userNetwork.getBabyRelatedInfo(babyId, userid, new HttpTaskHandler(new ObjResponse(BabyRelateInfo.class)) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                // There is no handleResponse check here. Code, message and parsed object are
                // forwarded whatever the outcome, so failures reach the delegate through the code
                // rather than netError.
                if( callback != null){
                    BabyRelateInfo babyRelateInfo = (BabyRelateInfo) response.getObject();
                    String code = response.asObjResponse().mCode;
                    String reqMsg = response.asObjResponse().msg;
                    callback.getBabyRelatedInfoDelegate(code, reqMsg, babyRelateInfo);
                    //uploadVersion
                    String version = AppUtils.getVersionName(SBApplication.getInstance());
                    uploadAppVersion(version);
                }
            }
        },activity);
    }

    void loadBabyInfoList() {
        userNetwork.getBabyInfoList(new com.quatevex.common.net.http.HttpTaskHandler(new ObjResponse(BabyInfoList.class)) {
            @Override
            public void execute(com.quatevex.common.net.http.HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                // On a handled response the list goes to the delegate; otherwise netError is
                // reported.
                if (response.handleResponse()) {
                    if (callback != null) {
                        BabyInfoList babyInfoList = (BabyInfoList) response.getObject();
                        callback.getBabyInfoListDelegate(response.asObjResponse().mCode, response.asObjResponse().msg, babyInfoList);
                    }
                } else if (callback != null) {
                    callback.netError();
                }
            }
        }, activity);
    }

    /**
     * Uploads the app version only when it is not blank and differs from the value stored under
     * ztjy_version. For example, when nothing has been stored yet, it uploads, and on success it
     * stores the current version so later calls skip.
     */
    public void uploadAppVersion(final String version){
        if(StringUtils2.isBlank(version)){
            return;
        }
        // Reads the last version whose upload succeeded.
        String sv = new PreferenceHelper(null).getString("ztjy_version");
        if(!version.equals(sv)){
            funModelNetwork.uploadVersion(version,new IntegralRequestTask(String.class) {
                @Override
                public void onResult(Object object) {
                    // The server reply is passed on but not used: saveUploadedVersion stores the
                    // captured version string.
                    saveUploadedVersion((String)object);
                }

                @Override
                public void onTaskFailed(ResultBean2 resultBean) {

                }

                public void saveUploadedVersion(String msg){
                    new PreferenceHelper(null).putString("ztjy_version",version);
                }

                @Override
                public boolean hasCanceled() {
                    // A null or destroyed activity makes the upload callback count as cancelled.
                    return activity==null || activity.isDestroyed();
                }
            });

        }

    }



    /**
     * 获取家长的信息
     */
    void loadParentBasicsInfo() {

        // Requests the parent profile. The work below runs only for a handled response with a
        // non-null callback.
        userNetwork.getParentBasicsInfo(new HttpTaskHandler(new ObjResponse(ParentBasicsInfo.class)) {
            @Override
            public void execute(final HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                if(response.handleResponse()) {
                    if( callback !=null){
                        ParentBasicsInfo pInfo = (ParentBasicsInfo) response.getObject();
                        if(pInfo != null){
                            // Copies the user id, picture URL and nickname into the shared
                            // UserInfo and stores it back in UserManager.
                            UserInfo info = UserManager.getInstance().getUserInfo();
                            final String userId  = pInfo.getUserid();
                            info.setUserid(userId);
                            info.setPictureurl(pInfo.getPictureurl());
                            info.setNickname(pInfo.getNickname());
                            UserManager.getInstance().setUserInfo(info);

                            // The community login, IM timer and IM credential steps are wrapped so
                            // that any exception is printed and skipped, and the delegate call
                            // below still runs.
                            try {
                                // Without a global token, loginInit runs first, and
                                // onCommunityLogin follows only if that response is handled; with
                                // a token it is called straight away.
                                if(TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getGlobaltoken())){
                                    userNetwork.loginInit(userId, new HttpTaskHandler(new ObjResponse<CommunityToken>(CommunityToken.class)) {
                                        @Override
                                        public void execute(HttpTask task) {
                                            ResponseWrapper response = new ResponseWrapper(task);
                                            if (response.handleResponse()) {
                                                onCommunityLogin(userId);
                                            }

                                        }
                                    });

                                }else{
                                    onCommunityLogin(userId);
                                }

                                // Stores the IM timer value from the profile under ztjy_g_im_ct_p
                                // through Remember.
                                Remember.put("ztjy_g_im_ct_p", pInfo.getImtimer());

                                QQImInfo qqImInfo = pInfo.getQiminfo();
                                // The TxImManager credentials and the tx username and password are
                                // set only when the profile carries qiminfo.
                                if (qqImInfo != null) {
                                    TxImManager.getInstance().setCredentials(qqImInfo.getAppid(),qqImInfo.getAccounttype());
                                    ImConfig.getInstance().saveTxUsername(qqImInfo.getQimaccount());
                                    ImConfig.getInstance().saveTxPwd(qqImInfo.getQimsign());
                                }

                                // The other IM account and password are saved whether or not
                                // qiminfo was present.
                                ImConfig.getInstance().saveUsername(pInfo.getImaccount());
                                ImConfig.getInstance().savePwd(pInfo.getImpassword());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The delegate is called even when the parsed profile is null, after any
                        // side work above.
                        callback.getParentBasicsInfoDelegate(response.asObjResponse().mCode,response.asObjResponse().msg,pInfo);
                    }
                }else if( callback !=null){
                    // An unhandled response reports netError instead of the delegate.
                    callback.netError();

                }
            }
        },activity);
    }


    /**
     * Delegates to the TaskIML in com.bridarex.utils.Command, built with no callback or activity,
     * to load URL config for this user id.
     */
    private void onCommunityLogin(final String userId){
        new com.bridarex.utils.Command.TaskIML(null, null).loadUrlConfig(userId);
    }



    /**
     * 获取学校信息
     */
    public void loadSchoolInfo(@NonNull String schoolId ,String studentId,@NonNull String serviceNumber){
        //判断学生ID是否为0
        if("0".equals(studentId)){
            // A student id of "0" short-circuits to getNoStudentDelegate(null, null) with no
            // request; a null id does not equal "0" and takes the network path.
            if(callback != null){
                callback.getNoStudentDelegate(null,null);
            }
        }else{

            // Only schoolId and serviceNumber are sent; studentId serves just for the check above.
            userNetwork.getSchoolInfo(schoolId,serviceNumber, new HttpTaskHandler(new ObjResponse(SchoolInfoWrapper.class)) {
                @Override
                public void execute(HttpTask task) {
                    ResponseWrapper response = new ResponseWrapper(task);
                    if(response.handleResponse()) {
                        if( callback !=null){
                            SchoolInfoWrapper wrapper = (SchoolInfoWrapper) response.getObject();
                            // Only the school info inside the wrapper is handed to the delegate.
                            callback.getSchoolInfoDelegate(response.asObjResponse().mCode,response.asObjResponse().msg,wrapper.getSchoolinfo());
                        }
                    }else if( callback !=null){
                        callback.netError();
                    }
                }
            },activity);
        }
    }


    /**
     * 获取系统配置文件
     */
    void  loadSystemConfig() {
        userNetwork.getSystemConfig(new HttpTaskHandler(new ObjResponse(SystemConfig.class)) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                if(response.handleResponse()) {
                    if( callback !=null){
                        SystemConfig systemConfig = (SystemConfig) response.getObject();
                        // initUrlConfig runs on the parsed config before the delegate sees it.
                        systemConfig.initUrlConfig();
                        callback.getSystemConfigDelegate(response.asObjResponse().mCode,response.asObjResponse().msg,systemConfig);
                    }
                }else if( callback !=null){
                    callback.netError();
                }
            }
        },activity);
    }



    /**
     * 获取GuideList
     */
    void loadGuideList(String babyId) {
        userNetwork.getGuideList(babyId,new HttpTaskHandler(new ObjResponse(GuideList.class)) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                // Like the related-info loader, this skips handleResponse and never reports
                // netError; code and message go in as the delegate's first two arguments.
                if( callback !=null){
                    GuideList list = (GuideList) response.getObject();
                    callback.getGuideListDelegate(response.asObjResponse().mCode,response.asObjResponse().msg,list);
                }

            }
        },activity);
    }


    /**
     * Uses IntegralRequestTask, so success and failure arrive in separate methods instead of a
     * ResponseWrapper.
     */
    public void loadDocument(){
        funModelNetwork.getDocument(new IntegralRequestTask<DocumentInfo>(DocumentInfo.class) {
            @Override
            public void onResult(DocumentInfo object) {
                if(callback != null){
                        // Success always reports the fixed code "10000" with an empty message.
                        callback.getDocumentDelegate("10000", "", object);
                }


            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                if(callback != null){
                    // Failure reports the numeric code as a string, the server message and a null
                    // document.
                    callback.getDocumentDelegate(String.valueOf(resultBean.getCode()), resultBean.getMsg(), null);
                }
            }

            @Override
            public boolean hasCanceled() {
                return activity==null || activity.isDestroyed();
            }
        });
    }







    /**
     * Supplied to the constructor. Each load method reports through one of these, and netError is
     * used only by the loaders that check handleResponse.
     */
    interface Callback{

        void getBabyInfoListDelegate(String code, String msg, BabyInfoList babyInfoList);

        void getBabyRelatedInfoDelegate(String code, String msg, BabyRelateInfo babyRelateInfo);

        void getParentBasicsInfoDelegate(String code,String msg,ParentBasicsInfo parentBasicsInfo);

        void getSchoolInfoDelegate(String code, String msg, SchoolInfo schoolInfo);

        /**
         * Called by loadSchoolInfo with two nulls when the student id is "0".
         */
        void getNoStudentDelegate(String code, String msg);

        void netError();

        void getDocumentDelegate(String code, String msg, DocumentInfo documentInfo);

        void getSystemConfigDelegate(String code, String msg, SystemConfig systemConfig);

        /**
         * loadGuideList passes the response code and message into the first two parameters.
         */
        void getGuideListDelegate(String guideListmsg, String tag, GuideList guideList);

    }
}
