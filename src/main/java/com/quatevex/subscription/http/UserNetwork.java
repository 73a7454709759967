/*
 * Implements the user-module request contract by turning each call into one HTTP request. A
 * parameter object is built from a path, usually a numeric request code and sometimes a protocol
 * version. Fields are added to it, and a fresh HttpHelper sends it with the given HttpBack and, in
 * most methods, the calling XActivity. XMNewRequestParam folds the code and version into the path
 * and sends a JSON body, while RequestParam and CommunityRequestParam take only a path. The class
 * holds no state, so calls are independent, and results come back only through the callback.
 */
package com.quatevex.subscription.http;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;
import com.calvorix.util.PackageUtil;
import com.elraro.entity.FamilyContact;
import com.quatevex.subscription.utils.ParentSchoolUtils;
import com.bridarex.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述：用户模块的网络请求
 */

public class UserNetwork implements SzyProtocolContract.IUserNetwork {
    @Override
    public void deleteFamily(@NonNull String userId, HttpBack callBack, final XActivity activity) {
        // Several user edits share "/group/2.2", and only the request code tells them apart: 1045
        // here, 1051 in modifyUserName, 1170 in modifyUserBirthday, 1041 for the avatar and so on.
        XMRequestParam param = new XMRequestParam("/group/2.2", 1045);
        param.put("userid", userId);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void login(Map<String, Object> params, HttpBack callBack, XActivity activity) {
        XMRequestParam param = new XMRequestParam("/user/login", 1000);
        // apptype and oemid are written into the caller's own map before it is handed over, so the
        // map passed in is changed and must accept put; an immutable map throws here and no
        // request is sent.
        params.put("apptype", 1);
        params.put("oemid", "1");
        param.setParams(params);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void loginInit(String uid, HttpBack callBack) {
        // Goes through requestNet with no activity, so the outcome reaches the caller only through
        // callBack.
        CommunityRequestParam param = new CommunityRequestParam("/user/init");
        param.put("uid", uid);
        new HttpHelper().requestNet(param, callBack);
    }

    @Override
    public void getProperty(String uid, HttpBack callBack) {
        CommunityRequestParam param = new CommunityRequestParam("/initial/getConfig");
        new HttpHelper().requestNet(param, callBack);
    }

    @Override
    public void getRegisterPrompt(HttpBack callBack, XActivity activity) {
        RequestParam param = new RequestParam("/initial/dialog");
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void getCaptcha(HttpBack callBack, XActivity activity) {
        // Code 1030 is sent with no fields at all.
        XMRequestParam param = new XMRequestParam("/sms", 1030);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void getRetryPwdCaptcha(@NonNull String account, HttpBack callBack, XActivity activity) {
        XMRequestParam param = new XMRequestParam("/sms", 1032);
        param.put("account", account);
//        devtype	string	是	3	设备类型 1-PC Web 2-移动 Wap 3-移动 App
        param.put("devtype", 3);
//        app类型：1-手机APP
        param.put("apptype", 1);
        // oemid goes out as the string "1" here, while getRegistCaptcha sends the integer 1.
        param.put("oemid", "1");
        new HttpHelper().request(param, callBack, activity);
    }


    @Override
    public void getRegisterCode(String registerNo, HttpBack callBack, XActivity activity) {
        // XMNewRequestParam builds the path "/user/register/11068/v1.0" from these three
        // arguments; the four register calls differ only by code (11067 to 11070).
        XMNewRequestParam param = new XMNewRequestParam("/user/register", 11068, "v1.0");
        param.put("registerno", registerNo);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void checkIpIsXiamen(HttpBack callBack, XActivity activity) {
        XMNewRequestParam param = new XMNewRequestParam("/user/app", 10058, "v1.0");
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void verifyLogin(String transactionindex, String checkId, String deviceType, String pushkey, HttpBack callBack, XActivity activity) {
        XMRequestParam param = new XMRequestParam("/sms", 1031);
        param.put("transactionindex", transactionindex);
        param.put("checkid", checkId);
        // deviceType is forwarded as the caller's string, while the other requests in this class
        // that send devtype hardcode the integer 3.
        param.put("devtype", deviceType);
        param.put("pushkey", pushkey);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void getRegistCaptcha(String phoneNum, HttpBack callBack, XActivity activity) {
        XMNewRequestParam param = new XMNewRequestParam("/user/register", 11067, "v1.0");
//        account	手机号
//        accounttype	账号类型 1：手机 2：邮箱
        param.put("account", phoneNum);
        param.put("oemid", 1);
        param.put("accounttype", 1);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void registStepVerifyCode(String registerNo, String checkId, String password, String pwd2, HttpBack callBack, XActivity activity) {
        XMNewRequestParam param = new XMNewRequestParam("/user/register", 11069, "v1.0");
        param.put("registerno", registerNo);
        param.put("checkid", checkId);
        param.put("password", password);
        // password and pwd2 are both forwarded unchanged; no comparison of the two happens here.
        param.put("pwd2", pwd2);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void registAndAutoLogin(String registerNo, String password, String mobile, HttpBack callBack, XActivity activity) {
        XMNewRequestParam param = new XMNewRequestParam("/user/register", 11070, "v1.0");
        param.put("registerno", registerNo);
        param.put("apptype", 1);
        // devkey and versionnum are read from the activity at call time, so activity must not be
        // null here, unlike the calls that only pass it to HttpHelper.
        param.put("devkey", Utility.getIMEI(activity));
        param.put("devtype", 3);
        // The password is sent only under pwd2; there is no password field in this request.
        param.put("pwd2", password);
        param.put("release", "1");
        param.put("pushkey", "");
        param.put("versionnum", PackageUtil.getVerName(activity));
        param.put("mobile", mobile);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void loginEveryDays(HttpBack callBack, XActivity activity) {
        XMRequestParam param = new XMRequestParam("/app/logineverydayonetimes", 1236);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void findPwdVerify(String transactionIndex, String checkId, HttpBack callBack, XActivity activity) {
        XMRequestParam param = new XMRequestParam("/sms", 1033);
        // findPwdVerify, resetPwd, verifyLogin and getRetryPwdCaptcha all use the "/sms" path, and
        // three of them carry a transactionindex supplied by the caller.
        param.put("transactionindex", transactionIndex);
        param.put("checkid", checkId);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void resetPwd(String transactionIndex, String password, String pwd2, HttpBack callBack, XActivity activity) {
        XMRequestParam param = new XMRequestParam("/sms", 1034);
        param.put("transactionindex", transactionIndex);
        param.put("password", password);
        param.put("pwd2", pwd2);
        new HttpHelper().request(param, callBack, activity);
    }


    @Override
    public void getBabyRelatedInfo(String babyuid, String studentid, HttpBack callBack, XActivity activity) {
        // Protocol v2.0 gives the path "/family/baby/info/1344/v2.0"; removeParent uses the same
        // base path with 10804 and v1.0.
        XMNewRequestParam param = new XMNewRequestParam("/family/baby/info", 1344, "v2.0");
        param.put("babyuid", babyuid);
        param.put("studentid", studentid);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void getBabyInfoList(HttpBack callBack, XActivity activity) {
        // The variable is typed as XMRequestParam, but the object is an XMNewRequestParam, so its
        // overrides still supply the versioned path and JSON body.
        XMRequestParam param = new XMNewRequestParam("/family/baby/list", 1343, "v1.0");
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void getParentBasicsInfo(HttpBack callBack, XActivity activity) {
        XMRequestParam param = new XMRequestParam("/userinfo/init", 1057);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void getSchoolInfo(@NonNull String babyid, @NonNull String devicesize, HttpBack callBack, XActivity activity) {
        // "/northbranch" is shared with getUserFamilyInfo (10705) and getDemoType (10707), and the
        // code decides which one is served.
        XMRequestParam param = new XMRequestParam("/northbranch", 10000);
        param.put("childid", babyid);
        param.put("devicesize", devicesize);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void getBabyLatestJoinSchoolInfo(HttpBack callBack, XActivity activity) {
        XMNewRequestParam param = new XMNewRequestParam("/school/manage", 10055, "v1.0");
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void getSystemConfig(HttpBack callBack, XActivity activity) {
        XMRequestParam param = new XMNewRequestParam("/school/sys/init", 1118, "v1.0");
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void modifyUserName(@NonNull String name, HttpBack callBack, XActivity activity) {
        XMRequestParam param = new XMRequestParam("/group/2.2", 1051);
        param.put("truename", name);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void modifyUserBirthday(@NonNull String userId, @NonNull String birthday, HttpBack callBack, XActivity activity) {
        XMRequestParam param = new XMRequestParam("/group/2.2", 1170);
        param.put("userid", userId);
        param.put("birthday", birthday);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void modifyUserAvatar(@NonNull String userId, @NonNull String pictureUrl, HttpBack callBack, XActivity activity) {
        XMRequestParam param = new XMRequestParam("/group/2.2", 1041);
        param.put("userid", userId);
        param.put("pictureurl", pictureUrl);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void modifyUserIdentity(@NonNull String userIdentity, HttpBack callBack, XActivity activity) {
        XMRequestParam param = new XMRequestParam("/group/2.2", 1039);
        param.put("identityid", userIdentity);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void modifyUserNick(@NonNull String nick, HttpBack callBack, XActivity activity) {
        XMRequestParam param = new XMRequestParam("/group/2.2", 1042);
        param.put("nickname", nick);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void modifyUserCardNo(@NonNull String cardno, HttpBack callBack, XActivity activity) {
        // This uses plain "/group" rather than "/group/2.2", unlike the other user edits.
        XMRequestParam param = new XMRequestParam("/group", 1182);
        param.put("cardno", cardno);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void bindUserCardNumber(@NonNull String cardnumber, @NonNull String childid, @NonNull String schoolid,
                                   String bindstatus, HttpBack callBack, XActivity activity) {
        XMRequestParam param = new XMRequestParam("/group/bindcard", 1163);
        param.put("cardnumber", cardnumber);
        param.put("schoolid", schoolid);
        param.put("childid", childid);
        //如果bindstatus字段不为空，则字段相关联，为空则相互排斥，不相关
        if (!TextUtils.isEmpty(bindstatus)) {
            // TextUtils.isEmpty is true for both null and "", so in either case bindstatus is left
            // out of the request entirely, not sent empty.
            param.put("bindstatus", bindstatus);
        }
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void getUserFamilyInfo(@NonNull String userid, @NonNull String babyId, String studentid, HttpBack callBack, XActivity activity) {
        XMRequestParam param = new XMRequestParam("/northbranch", 10705);
        param.put("userid", userid);
        // studentid has no @NonNull and is put as given, while type is fixed to "growth".
        param.put("studentid", studentid);
        param.put("type", "growth");
        param.put("childid", babyId);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void getUserIntegralTaskInfo(String userInfo, HttpBack callBack, XActivity activity) {
        XMRequestParam param = new XMRequestParam("/scorejumpto/scorejumpto", 1243);
        // The userInfo argument is sent as the tasktype field.
        param.put("tasktype", userInfo);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void modifyBabySex(@NonNull String sex, HttpBack callBack, XActivity activity) {
        try {
            // Any exception while building or sending is logged under the "request" tag and
            // swallowed; this method never invokes callBack itself in that case.
            XMRequestParam param = new XMNewRequestParam("/family/group/child", 1171, "v1.0");
            param.put("sex", sex);
            new HttpHelper().request(param, callBack, activity);
        } catch (Exception e) {
            Log.e("request", "modifyBabySex:" + e.getMessage());
        }
    }

    @Override
    public void modifyBabyBirthday(@NonNull String birthday, HttpBack callBack, XActivity activity) {
        // The baby edits share "/group/child/2.2" with codes 1048 to 1050, and no child identifier
        // is added to them here.
        XMRequestParam param = new XMRequestParam("/group/child/2.2", 1050);
        param.put("birthday", birthday);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void modifyBabyNick(@NonNull String nickName, HttpBack callBack, XActivity activity) {
        XMRequestParam param = new XMRequestParam("/group/child/2.2", 1049);
        param.put("nickname", nickName);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void modifyBabyAvatar(@NonNull String avatar, HttpBack callBack, XActivity activity) {
        XMRequestParam param = new XMRequestParam("/group/child/2.2", 1048);
        param.put("pictureurl", avatar);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void getTeacherArchives(@NonNull String userId, String schoolId, HttpBack callBack, XActivity activity) {
        XMRequestParam param = new XMNewRequestParam("/school/userinfo/teacher", 1005, "v1.0");
        param.put("userid", userId);
        param.put("schoolid", schoolId);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void getTeacherLevel(@NonNull String userId, String userType, HttpBack callBack, XActivity activity) {
        // Code 1213 is also used by getUserMedalLevelInfo, but there it goes through the versioned
        // "/scorelevel/user/1213/v1.0" path.
        XMRequestParam param = new XMRequestParam("/scorelevel/getUserLevelInfo", 1213);
        param.put("userid", userId);
        param.put("usertype", userType);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void getGuideList(@NonNull String babyId, HttpBack callBack, final XActivity activity) {
        // This is an XM request on "/user/init" with code 1161, separate from the
        // CommunityRequestParam "/user/init" in loginInit.
        XMRequestParam param = new XMRequestParam("/user/init", 1161);
        param.put("childid", babyId);
        new HttpHelper().request(param, callBack, activity);
    }

    /**
     * 修改用户签名
     */
    @Override
    public void modifyUserSignature(String signature, HttpBack httpBack, XActivity mActivity) {
        RequestParam param = new RequestParam("/proxies/user/update/signature");
        param.put("signature", signature);
        new HttpHelper().request(param, httpBack, mActivity);
    }

    @Override
    public void modifyUserPwd(String oldPwd, String password, String pwd2, HttpBack httpBack, XActivity mActivity) {
        // Shares "/app" with logout, which uses code 1001 instead of 1002.
        XMRequestParam param = new XMRequestParam("/app", 1002);
        param.put("oldpwd", oldPwd);
        param.put("newpwd", password);
        param.put("pwd2", pwd2);
        new HttpHelper().request(param, httpBack, mActivity);
    }

    @Override
    public void setBabyInfo(String mBirthday, String mPictureurl, String mNickname, String mTruename, String mBabysex, HttpBack httpBack, XActivity mActivity) {
        try {
            // If any step throws, the exception is logged and swallowed, so the caller's httpBack
            // hears nothing from this method.
            XMRequestParam param = new XMNewRequestParam("/family/userinfo/child", 1004, "v1.0");
            param.put("birthday", mBirthday);
            param.put("pictureurl", mPictureurl);
            param.put("nickname", mNickname);
            param.put("truename", mTruename);
            param.put("babysex", mBabysex);
            new HttpHelper().request(param, httpBack, mActivity);
        } catch (Exception e) {
            Log.e("request", "setBabyInfo:" + e.getMessage());
        }
    }

    @Override
    public void postFirstParentInfo(String mParentrelation, List<FamilyContact> mContacts, HttpBack mHttpBack, XActivity mActivity) {
        try {
            XMRequestParam param = new XMRequestParam("/group/2.2", 1242);
            param.put("relationid", mParentrelation);
            // Each contact becomes one JSON object. Type goes through Integer.valueOf, so it is
            // written as a number. If a value is rejected, the error jumps to the catch below and
            // no request is sent.
            JSONArray contactArray = new JSONArray();
            // A null list throws here into the catch; an empty list yields "[]".
            for (FamilyContact contact : mContacts) {
                JSONObject object = new JSONObject();
                object.put("type", Integer.valueOf(contact.getContactType()));
                object.put("name", contact.getRelationName());
                object.put("phone", contact.getPhone());
                object.put("id", contact.getRelationId());
                contactArray.put(object);
            }
            // The array is sent as its JSON text, unlike getMarkNum, which puts the JSONArray
            // object itself.
            param.put("familylist", contactArray.toString());
            new HttpHelper().request(param, mHttpBack, mActivity);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("request", "postFirstParentInfo:" + e.getMessage());
        }
    }

    @Override
    public void getNoticesList(String lastId, HttpBack httpBack, XActivity mActivity) {
        RequestParam param = new RequestParam("/user/noticesList");
        // lastId is sent unchanged as last_id.
        param.put("last_id", lastId);
        new HttpHelper().request(param, httpBack, mActivity);
    }

    @Override
    public void logout(HttpBack mHttpBack, XActivity mXActivity) {
        XMRequestParam param = new XMRequestParam("/app", 1001);
        new HttpHelper().request(param, mHttpBack, mXActivity);
    }

    @Override
    public void getBabyOtherInfo(String schoolid, String childid, HttpBack mHttpBack, XActivity mXActivity) {
        XMRequestParam param = new XMNewRequestParam("/family/group/child", 1253, "v1.0");
        param.put("schoolid", schoolid);
        param.put("childid", childid);
        new HttpHelper().request(param, mHttpBack, mXActivity);
    }

    /**
     * 批量获取宝宝标识
     */
    @Override
    public void getMarkNum(ArrayList<String> childIds, HttpBack callBack, XActivity activity) {
        XMRequestParam param = new XMRequestParam("/userinfo/child", 1211);
        JSONArray contactArray = new JSONArray();
        // Ids keep their order and duplicates are kept. An empty list sends an empty array, and a
        // null list throws outside any try.
        for (String childId : childIds) {
            contactArray.put(childId);
        }
        param.put("childids", contactArray);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void getDemoType(HttpBack callBack, XActivity activity) {
        XMRequestParam param = new XMRequestParam("/northbranch", 10707);
        // The user id is read from the user manager on each call, not passed in, so it reflects
        // whoever is stored at that moment.
        param.put("userid", ParentSchoolUtils.getUserManager().getUserInfo().getUserid());
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void getCouponNotice(String couponId, HttpBack callBack, XActivity activity) {
        XMRequestParam param = new XMRequestParam("/coupon", 12609);
        param.put("couponno", couponId);
        new HttpHelper().request(param, callBack, activity);
    }

    @Override
    public void getUserBeanNum(HttpBack mHttpBack, XActivity mActivity) {
        RequestParam param = new RequestParam("/userBeans/sumNum");
        new HttpHelper().request(param, mHttpBack, mActivity);
    }

    @Override
    public void getUserMedalLevelInfo(String userId, String userType, HttpBack mHttpBack, XActivity mActivity) {
        XMNewRequestParam param = new XMNewRequestParam("/scorelevel/user", 1213, "v1.0");
        param.put("userid", userId);
        param.put("usertype", userType);
        new HttpHelper().request(param, mHttpBack, mActivity);
    }

    @Override
    public void getBabyRankAndFamilyLove(String schoolId, String studentId, String babyUid, String nickName, HttpBack mHttpBack, XActivity mActivity) {
        XMRequestParam requestParam = new XMRequestParam("/scoreserver/task", 11607);
        // The code 11607 is also written into the body as reqcode, on top of the one given to the
        // constructor.
        requestParam.put("reqcode", 11607);
        requestParam.put("schoolid", schoolId);
        requestParam.put("studentid", studentId);
        requestParam.put("babyuid", babyUid);
        requestParam.put("nickname", nickName);
        new HttpHelper().request(requestParam, mHttpBack, mActivity);
    }

    @Override
    public void removeParent(String babyUid, String studentId, String hiddenList, HttpBack mHttpBack, XActivity mActivity) {
        XMNewRequestParam param = new XMNewRequestParam("/family/baby/info", 10804, "v1.0");
        param.put("babyuid", babyUid);
        param.put("studentid", studentId);
        // hiddenList is sent as the caller's string, with no parsing here.
        param.put("hiddenlist", hiddenList);
        new HttpHelper().request(param, mHttpBack, mActivity);
    }


}
