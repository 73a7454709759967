/*
 * Sends the user, baby and family account requests: login and logout, profile edits, card binding,
 * school, config and guide lookups, family permission changes and account binding. Most methods
 * fill a fresh XMRequestParam, XMNewRequestParam (with a version string) or CommunityRequestParam.
 * They hand it to HttpHelper.requestAsync with a result handler and an ActivityInterface;
 * loginInit and getProperty use requestWithoutActivity instead. loginEveryDays and the name,
 * birthday, avatar and nick edits go through HttpManager.requestPostingToMainThread with an
 * IntegralRequestTask subclass. That task parses the reply into a given class and forwards it, or
 * the failure code and message, to a DataCallBack. getBabyLevelInfo sends nothing unless
 * UserManager already holds a non-empty baby list.
 */
package com.bridarex.http;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvorix.http.HttpHelper;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.model.Task.LoginEveryDaysTask;
import com.bridarex.model.Task.ModifyUserAvatarTask;
import com.bridarex.model.Task.ModifyUserBirthdayTask;
import com.bridarex.model.Task.ModifyUserNameTask;
import com.bridarex.model.Task.ModifyUserNickTask;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.net.http.HttpTaskHandler;

import java.util.List;
import java.util.Map;

/**
 * Description:用户相关接口
 */
public class UserNetwork implements SzyProtocolContract.IUserNetwork {

    /**
     * Writes apptype and oemid into the caller's own map, replacing any values under those keys,
     * so params must be non-null and writable; an unmodifiable map would throw here.
     */
    @Override
    public void login(Map<String, Object> params, HttpTaskHandler taskHandler, ActivityInterface taskInterface) {
        XMNewRequestParam requestParams = new XMNewRequestParam("/login/parent", 1000 ,"v1.0");
        HttpHelper httpHelper = new HttpHelper();
        params.put("apptype", 1);
        params.put("oemid", "1");
        requestParams.setParams(params);
        httpHelper.requestAsync(requestParams, taskHandler, taskInterface);
    }

    @Override
    public void logout(HttpTaskHandler taskHandler, ActivityInterface taskInterface) {
        // Sends no parameters besides the path and number.
        XMRequestParam requestParams = new XMRequestParam("/app", 1001);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.requestAsync(requestParams, taskHandler, taskInterface);
    }

    @Override
    public void loginInit(String uid, HttpTaskHandler taskHandler) {
        // Sent with no page to answer on (requestWithoutActivity), unlike the other requests. uid is the only
        // parameter.
        CommunityRequestParam requestParams = new CommunityRequestParam("/user/init");
        HttpHelper httpHelper = new HttpHelper();
        requestParams.put("uid", uid);
        httpHelper.requestWithoutActivity(requestParams, taskHandler);
    }

    @Override
    public void getProperty(String uid, HttpTaskHandler taskHandler) {
        // As the subscription UserNetwork: uid is not sent; no page to answer on (as loginInit).
        new HttpHelper().requestWithoutActivity(new CommunityRequestParam("/initial/getConfig"), taskHandler);
    }

    @Override
    public void loginEveryDays(DataCallBack callBack) {
        // The third constructor argument true is passed by every DataCallBack-based request in
        // this class and by none of the handler-based ones.
        XMRequestParam requestParams = new XMRequestParam("/app/logineverydayonetimes", 1236,true);
        // The task is given LoginEveryDaysTask.class so the reply can be parsed into that type
        // before onResult is called; hasCanceled returning false means the task never reports
        // itself cancelled.
        HttpManager.requestPostingToMainThread(requestParams,new IntegralRequestTask<LoginEveryDaysTask>(LoginEveryDaysTask.class){

            @Override
            public void onResult(LoginEveryDaysTask loginEveryDaysTask) {
                // With a null callBack the result is dropped and the caller learns nothing.
                if(null != callBack) {
                    callBack.onSuccess(loginEveryDaysTask);
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 result) {
                if(null != callBack) {
                    // Failures are forwarded as the code and message held in ResultBean2.
                    callBack.onError(result.getCode(),result.getMsg());
                }
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }

    @Override
    public void getBabyRelatedInfo(String babyuid, String studentid, HttpTaskHandler taskHandler, ActivityInterface taskInterface) {
        // Both ids are put without a null check.
        XMNewRequestParam requestParams = new XMNewRequestParam("/family/baby/info", 1344,"v3.0");
        HttpHelper httpHelper = new HttpHelper();
        requestParams.put("babyuid", babyuid);
        requestParams.put("studentid", studentid);
        httpHelper.requestAsync(requestParams, taskHandler, taskInterface);
    }

    @Override
    public void getBabyInfoList(HttpTaskHandler taskHandler, ActivityInterface taskInterface) {
        // Shares its path with getBabyLevelInfo; the number and version string are what tell the
        // two requests apart.
        XMNewRequestParam requestParams = new XMNewRequestParam("/family/baby/list", 1343,"v4.0");
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.requestAsync(requestParams, taskHandler, taskInterface);
    }

    @Override
    public void getParentBasicsInfo(HttpTaskHandler taskHandler, ActivityInterface taskInterface) {
        XMRequestParam requestParams = new XMRequestParam("/userinfo/init", 1057);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.requestAsync(requestParams, taskHandler, taskInterface);
    }

    @Override
    public void getBabyLevelInfo(HttpTaskHandler taskHandler, ActivityInterface taskInterface) {
        // Uses the same path as getBabyInfoList but sends the baby list read from UserManager.
        XMNewRequestParam requestParams = new XMNewRequestParam("/family/baby/list", 1357,"v1.0");
        HttpHelper httpHelper = new HttpHelper();
        try {
            // The whole chain sits inside the try, so a null list holder from UserManager is
            // caught below and nothing is sent.
            List<BabyInfo> infoList = UserManager.getInstance().getBabyInfoList().getBabyinfolist();
            // With no babies loaded the request is never sent and taskHandler gets no callback.
            if (infoList != null && infoList.size() > 0) {
                JSONArray babyList = new JSONArray();
                // Each baby becomes one object, so two babies give babylist = [{babyuid,
                // studentid}, {babyuid, studentid}] in list order.
                for (BabyInfo info : infoList) {
                    JSONObject babyObj = new JSONObject();
                    babyObj.put("babyuid", info.getBabyuid());
                    babyObj.put("studentid", info.getStudentid());
                    babyList.add(babyObj);
                }
                requestParams.put("babylist", babyList);
                httpHelper.requestAsync(requestParams, taskHandler, taskInterface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getSchoolInfo(@NonNull String childid, @NonNull String devicesize, HttpTaskHandler taskHandler, ActivityInterface taskInterface) {
        // childid and devicesize are marked @NonNull, but that annotation only drives build-time
        // warnings; nothing here checks them.
        XMRequestParam requestParams = new XMRequestParam("/northbranch", 10000);
        HttpHelper httpHelper = new HttpHelper();
        requestParams.put("childid", childid);
        requestParams.put("devicesize", devicesize);
        httpHelper.requestAsync(requestParams, taskHandler, taskInterface);
    }

    @Override
    public void getBabyLatestJoinSchoolInfo(HttpTaskHandler taskHandler, ActivityInterface taskInterface) {
        XMNewRequestParam requestParams = new XMNewRequestParam("/school/manage", 10055,"v1.0");
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.requestAsync(requestParams, taskHandler, taskInterface);
    }

    @Override
    public void getSystemConfig(HttpTaskHandler taskHandler, ActivityInterface taskInterface) {
        XMNewRequestParam requestParams = new XMNewRequestParam("/school/sys/init", 1118, "v1.0");
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.requestAsync(requestParams, taskHandler, taskInterface);
    }

    @Override
    public void modifyUserName(@NonNull String username, DataCallBack callBack) {
        // The name, birthday, avatar, identity and nick edits all post to "/group/2.2"; only the
        // number passed with it differs.
        final XMRequestParam requestParams = new XMRequestParam("/group/2.2", 1051,true);
        requestParams.put("truename", username);
        // The reply is parsed into ModifyUserNameTask and passed to callBack.onSuccess; a failure
        // goes to callBack.onError with the reply's code and message.
        HttpManager.requestPostingToMainThread(requestParams,new IntegralRequestTask<ModifyUserNameTask>(ModifyUserNameTask.class){
            @Override
            public void onResult(ModifyUserNameTask modifyUserNameTask) {
                if(null!=callBack){
                    callBack.onSuccess(modifyUserNameTask);
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 result) {
                if(null!=callBack){
                    callBack.onError(result.getCode(),result.getMsg());
                }
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

        });
    }

    @Override
    public void modifyUserBirthday(@NonNull String userid, @NonNull String birthday, DataCallBack callBack) {
        // Sends both userid and birthday as given; the reply is parsed into
        // ModifyUserBirthdayTask.
        final XMRequestParam requestParams = new XMRequestParam("/group/2.2", 1170,true);
        requestParams.put("userid", userid);
        requestParams.put("birthday", birthday);
        HttpManager.requestPostingToMainThread(requestParams,new IntegralRequestTask<ModifyUserBirthdayTask>(ModifyUserBirthdayTask.class){
            @Override
            public void onResult(ModifyUserBirthdayTask modifyUserBirthdayTask) {
                if(null!=callBack){
                    callBack.onSuccess(modifyUserBirthdayTask);
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 result) {
                if(null!=callBack){
                    callBack.onError(result.getCode(),result.getMsg());
                }
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

        });
    }

    @Override
    public void modifyUserAvatar(@NonNull String userid, @NonNull String avatarUrl,boolean isRefrshUserInfo, DataCallBack callBack) {
        final XMRequestParam requestParams = new XMRequestParam("/group/2.2", 1041,true);
        requestParams.put("userid", userid);
        requestParams.put("pictureurl", avatarUrl);
        // The request is the same either way. The flag only picks the reply type that
        // callBack.onSuccess receives: UserInfo when true, ModifyUserAvatarTask when false.
        if(isRefrshUserInfo){
            HttpManager.requestPostingToMainThread(requestParams,new IntegralRequestTask<UserInfo>(UserInfo.class){
                @Override
                public void onResult(UserInfo userInfo) {
                    if(null!=callBack){
                        callBack.onSuccess(userInfo);
                    }
                }

                @Override
                public void onTaskFailed(ResultBean2 result) {
                    if(null!=callBack){
                        callBack.onError(result.getCode(),result.getMsg());
                    }
                }

                @Override
                public boolean hasCanceled() {
                    return false;
                }
            });
        }else{
            HttpManager.requestPostingToMainThread(requestParams,new IntegralRequestTask<ModifyUserAvatarTask>(ModifyUserAvatarTask.class) {
                @Override
                public void onResult(ModifyUserAvatarTask modifyUserAvatarTask) {
                    if(null!=callBack){
                        callBack.onSuccess(modifyUserAvatarTask);
                    }
                }

                @Override
                public void onTaskFailed(ResultBean2 result) {
                    if(null!=callBack){
                        callBack.onError(result.getCode(),result.getMsg());
                    }
                }

                @Override
                public boolean hasCanceled() {
                    return false;
                }
            });
        }
    }

    @Override
    public void modifyUserIdentity(String userid, @NonNull String identity, String relation, HttpTaskHandler taskHandler, ActivityInterface taskInterface) {
        // The user id goes out under the key parentid, and the result comes through taskHandler
        // rather than a DataCallBack.
        XMRequestParam requestParams = new XMRequestParam("/group/2.2", 1039);
        HttpHelper httpHelper = new HttpHelper();
        requestParams.put("parentid", userid);
        requestParams.put("identityid", identity);
        requestParams.put("relationname", relation);
        httpHelper.requestAsync(requestParams, taskHandler, taskInterface);
    }

    @Override
    public void modifyUserNick(@NonNull String nick, DataCallBack callBack) {
        final XMRequestParam requestParams = new XMRequestParam("/group/2.2", 1042,true);
        requestParams.put("nickname", nick);
        // Same callback pattern as modifyUserName, with the reply parsed into ModifyUserNickTask.
        HttpManager.requestPostingToMainThread(requestParams,new IntegralRequestTask<ModifyUserNickTask>(ModifyUserNickTask.class) {
            @Override
            public void onResult(ModifyUserNickTask modifyUserNickTask) {
                if(null!=callBack){
                    callBack.onSuccess(modifyUserNickTask);
                }

            }

            @Override
            public void onTaskFailed(ResultBean2 result) {
                if(null!=callBack){
                    callBack.onError(result.getCode(),result.getMsg());
                }
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }

    @Override
    public void modifyUserCardNo(@NonNull String cardno, HttpTaskHandler taskHandler, ActivityInterface taskInterface) {
        // Uses the "/group" path rather than the "/group/2.2" used by the other profile edits.
        XMRequestParam requestParams = new XMRequestParam("/group", 1182);
        HttpHelper httpHelper = new HttpHelper();
        requestParams.put("cardno", cardno);
        httpHelper.requestAsync(requestParams, taskHandler, taskInterface);
    }

    /**
     * 绑定用户卡
     *
     * @param cardnumber 卡号
     * @param schoolid   幼儿园id
     * @param childid    宝贝id
     * @param bindStatus 1:绑定,0:解绑,若该字段为空,则不处理,只使用卡号进行绑定
     * @param taskHandler http请求回调
     * @param taskInterface 进度回调
     */
    @Override
    public void bindUserCardNumber(@NonNull String cardnumber, @NonNull String childid, @NonNull String schoolid
            , String bindStatus, HttpTaskHandler taskHandler, ActivityInterface taskInterface) {
        XMRequestParam requestParams = new XMRequestParam("/group/bindcard", 1163);
        HttpHelper httpHelper = new HttpHelper();
        requestParams.put("cardnumber", cardnumber);
        requestParams.put("schoolid", schoolid);
        requestParams.put("childid", childid);
        // TextUtils.isEmpty skips only null and "", so "0" is still sent to unbind, and a single
        // space would be sent as is.
        if (!TextUtils.isEmpty(bindStatus)) {
            requestParams.put("bindstatus", bindStatus);
        }
        httpHelper.requestAsync(requestParams, taskHandler, taskInterface);
    }
    @Override
    public void getUserFamilyInfo(@NonNull String userid, @NonNull String childid,String studentId, HttpTaskHandler taskHandler, ActivityInterface taskInterface) {
        // type is always "growth"; studentId lacks @NonNull, unlike userid and childid.
        XMNewRequestParam requestParams = new XMNewRequestParam("/family/baby", 10705, "v2.0");
        HttpHelper httpHelper = new HttpHelper();
        requestParams.put("userid", userid);
        requestParams.put("studentid", studentId);
        requestParams.put("type", "growth");
        requestParams.put("childid", childid);
        httpHelper.requestAsync(requestParams, taskHandler, taskInterface);
    }

    @Override
    public void getUserIntegralTaskInfo(String tasktype, HttpTaskHandler taskHandler, ActivityInterface taskInterface) {
        XMRequestParam requestParams = new XMRequestParam("/scorejumpto/scorejumpto", 1243);
        HttpHelper httpHelper = new HttpHelper();
        requestParams.put("tasktype", tasktype);
        httpHelper.requestAsync(requestParams, taskHandler, taskInterface);
    }

    @Override
    public void getTeacherArchives(@NonNull String userId, String schoolId, HttpTaskHandler taskHandler, ActivityInterface taskInterface) {
        // schoolId may be null; only userId carries @NonNull.
        XMNewRequestParam requestParams = new XMNewRequestParam("/school/userinfo/teacher", 1005, "v1.0");
        HttpHelper httpHelper = new HttpHelper();
        requestParams.put("userid", userId);
        requestParams.put("schoolid", schoolId);
        httpHelper.requestAsync(requestParams, taskHandler, taskInterface);
    }

    @Override
    public void getTeacherLevel(@NonNull String userId, String userType, HttpTaskHandler taskHandler, ActivityInterface taskInterface) {
        // userType is sent as a string, exactly as given.
        XMRequestParam requestParams = new XMRequestParam("/scorelevel/getUserLevelInfo", 1213);
        HttpHelper httpHelper = new HttpHelper();
        requestParams.put("userid", userId);
        requestParams.put("usertype", userType);
        httpHelper.requestAsync(requestParams, taskHandler, taskInterface);
    }

    @Override
    public void getGuideList(@NonNull String childId, HttpTaskHandler taskHandler, ActivityInterface taskInterface) {
        // getGuideList, getUserWxInfo and bindWx share "/userprotocol/init"; each uses its own
        // number and version string.
        XMNewRequestParam requestParams = new XMNewRequestParam("/userprotocol/init", 1161, "v3.0");
        HttpHelper httpHelper = new HttpHelper();
        requestParams.put("childid", childId);
        httpHelper.requestAsync(requestParams, taskHandler, taskInterface);
    }

    @Override
    public void setBabyInfo(String birthday, String pictureurl, String nickname, String truename, String babysex, HttpTaskHandler taskHandler, ActivityInterface taskInterface) {
        // Any exception while building or sending is only logged under the tag request;
        // taskHandler then gets no callback.
        try {
            XMNewRequestParam requestParams = new XMNewRequestParam("/family/userinfo/child",1004,"v1.0");
            HttpHelper httpHelper = new HttpHelper();
            requestParams.put("birthday", birthday);
            requestParams.put("pictureurl", pictureurl);
            requestParams.put("nickname", nickname);
            requestParams.put("truename", truename);
            requestParams.put("babysex", babysex);
            httpHelper.requestAsync(requestParams, taskHandler, taskInterface);
        } catch (Exception e) {
            Log.e("request","setBabyInfo:"+e.getMessage());
        }
    }

    @Override
    public void getFamliyPermList(HttpTaskHandler taskHandler, ActivityInterface taskInterface) {
        // Neither permission list call sends parameters; getFamliyPermList and
        // getFamliyPermLevelList differ only in their number.
        XMNewRequestParam requestParams = new XMNewRequestParam("/family/baby", 10810, "v1.0");
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.requestAsync(requestParams, taskHandler, taskInterface);
    }

    @Override
    public void getFamliyPermLevelList(HttpTaskHandler taskHandler, ActivityInterface taskInterface) {
        XMNewRequestParam requestParams = new XMNewRequestParam("/family/baby", 10811, "v1.0");
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.requestAsync(requestParams, taskHandler, taskInterface);
    }

    @Override
    public void transferPerms(String optype, String parentid, String levelid, HttpTaskHandler taskHandler, ActivityInterface taskInterface) {
        // optype, parentid and levelid are put as given with no checks; the reply reaches
        // taskHandler.
        XMNewRequestParam requestParams = new XMNewRequestParam("/family/baby", 10812, "v1.0");
        HttpHelper httpHelper = new HttpHelper();
        requestParams.put("optype", optype);
        requestParams.put("parentid", parentid);
        requestParams.put("levelid", levelid);
        httpHelper.requestAsync(requestParams, taskHandler, taskInterface);
    }

    @Override
    public void deleteFamily(@NonNull String userid,HttpTaskHandler taskHandler, ActivityInterface taskInterface) {
        // deleteFamily shares "/family/baby" with the permission calls but uses version v2.0.
        XMNewRequestParam requestParams = new XMNewRequestParam("/family/baby", 1045, "v2.0");
        HttpHelper httpHelper = new HttpHelper();
        requestParams.put("userid",userid);
        httpHelper.requestAsync(requestParams, taskHandler, taskInterface);
    }

    @Override
    public void getUserWxInfo(HttpTaskHandler taskHandler, ActivityInterface taskInterface) {
        // Sends no parameters; bindWx below uses the same path with version v2.0.
        XMNewRequestParam requestParams = new XMNewRequestParam("/userprotocol/init", 1358, "v1.0");
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.requestAsync(requestParams, taskHandler, taskInterface);
    }

    @Override
    public void bindWx(String optype, String accessToken, String refreshToken,String openid, HttpTaskHandler taskHandler, ActivityInterface taskInterface) {
        // The keys accessToken and refreshToken are camel case, unlike most keys in this class;
        // all four values are put as given.
        XMNewRequestParam requestParams = new XMNewRequestParam("/userprotocol/init", 1359, "v2.0");
        HttpHelper httpHelper = new HttpHelper();
        requestParams.put("optype", optype);
        requestParams.put("accessToken", accessToken);
        requestParams.put("refreshToken",refreshToken);
        requestParams.put("openid", openid);
        httpHelper.requestAsync(requestParams, taskHandler, taskInterface);
    }

}
