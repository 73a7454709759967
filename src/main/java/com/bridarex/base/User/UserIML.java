/*
 * Runs the user account and baby profile requests and reports each result to one UserCallback.
 * Each public method starts a request through userNetwork, funModelNetwork or HttpManager and
 * passes an anonymous handler, which turns the reply into a single delegate call with a string
 * code, a message and, where there is one, a payload. Handlers built on HttpTaskHandler read the
 * code and message from a ResponseWrapper and pass activityInterface along with the request.
 * Handlers built on DataCallBack or IntegralRequestTask report success as the literal code "10000"
 * with an empty message, and report failure by turning the numeric error code into a string.
 * getBabyLevelInfo and getSchoolInfo also read baby records held by the UserManager singleton, and
 * getBabyLevelInfo changes them.
 */
package com.bridarex.base.User;

import android.support.annotation.NonNull;

import com.bridarex.http.FunModelNetworkImpl;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResponseWrapper;
import com.bridarex.http.SzyProtocolContract;
import com.bridarex.http.UserNetwork;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.login.bean.RegisterAutoLoginBean;
import com.bridarex.model.BabyJoinSchoolLatestInfo;
import com.bridarex.model.DeleteFamily;
import com.bridarex.model.DocumentInfo;
import com.bridarex.model.FamilyLevelList;
import com.bridarex.model.FamilyPermSwitchInfo;
import com.bridarex.model.FamilyReleatInfo;
import com.bridarex.model.RetIntegralTaskInfo;
import com.bridarex.model.SchoolInfoWrapper;
import com.bridarex.model.Task.ModifyUserAvatarTask;
import com.bridarex.model.Task.ModifyUserBirthdayTask;
import com.bridarex.model.Task.ModifyUserIdentityTask;
import com.bridarex.model.Task.ModifyUserNameTask;
import com.bridarex.model.Task.ModifyUserNickTask;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.model.TeacherInfo;
import com.bridarex.model.UserLevelInfo;
import com.bridarex.model.WeChatInfo;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyInfoLevel;
import com.bridarex.parent.usersystem.bean.BabyInfoList;
import com.bridarex.parent.usersystem.bean.BabyRelateInfo;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.elraro.trunk.libflog.FLog;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.net.http.HttpTask;
import com.quatevex.common.net.http.HttpTaskHandler;
import com.quatevex.common.utils.StringUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no per-request state. The only fields are the two network objects, the callback and the
 * activity handle, all set in the constructor, so the outcome of each request depends only on its
 * own handler.
 */
public class UserIML {
    /**
     * Serves most requests here. It is replaced by a UserNetwork in the constructor, so the null
     * initializer never stays in place once an instance exists.
     */
    private SzyProtocolContract.IUserNetwork userNetwork = null;
    /**
     * Used only by getDocument in this class.
     */
    private SzyProtocolContract.IFunModelNetwork funModelNetwork = null;
    /**
     * Receives every result in this class. It may be null, and most handlers skip their delegate
     * call in that case.
     */
    private UserCallback callback;
    /**
     * Passed with each HttpTaskHandler request. getDocument also uses it to decide whether its
     * task counts as cancelled: the task is cancelled when this handle is null or reports
     * isDestroyed.
     */
    private ActivityInterface activityInterface;

    public UserIML(UserCallback presenter, ActivityInterface activityInterface) {
        this.callback = presenter;
        this.activityInterface = activityInterface;
        this.userNetwork = new UserNetwork();
        this.funModelNetwork = new FunModelNetworkImpl();
    }

    /**
     * OkResponse carries no typed payload, so the logout delegate gets only the code and the
     * message.
     */
    public void logout() {
        userNetwork.logout(new HttpTaskHandler(new OkResponse()) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                // handleResponse is called here and by no other handler in this class, and it runs
                // before the code is read.
                response.handleResponse();
                if (callback != null)
                    callback.logoutDelegate(response.getResponse().mCode, response.getResponse().msg);
            }
        }, activityInterface);
    }

    /**
     * 获取跟用户所有相关的用户数据
     *
     * @param beanuid
     * @param schoolCode
     */
    public void getBabyRelatedInfo(@NonNull String beanuid, String schoolCode) {
        // ObjResponse parses the reply body into a BabyRelateInfo. getObject's result is forwarded
        // without a null check, so the delegate should look at the code before it trusts the
        // payload.
        userNetwork.getBabyRelatedInfo(beanuid, schoolCode, new HttpTaskHandler(new ObjResponse<>(BabyRelateInfo.class)) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                if (callback != null) {
                    BabyRelateInfo taskInfo = response.getObject();
                    callback.getBabyRelatedInfoDelegate(response.asObjResponse().mCode, response.asObjResponse().msg, taskInfo);
                }
            }
        }, activityInterface);
    }

    /**
     * 获取多学生列表以及等级详情信息
     */
    void getBabyInfoList() {
        // Same pattern as getBabyRelatedInfo, with the reply parsed into a BabyInfoList that is
        // forwarded as is.
        userNetwork.getBabyInfoList(new HttpTaskHandler(new ObjResponse<>(BabyInfoList.class)) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                if (callback != null) {
                    BabyInfoList taskInfo = response.getObject();
                    callback.getBabyInfoListDelegate(response.asObjResponse().mCode, response.asObjResponse().msg, taskInfo);
                }
            }
        }, activityInterface);
    }

    /**
     * 获取学生等级信息
     */
    void getBabyLevelInfo() {
        // Parses the body by hand instead of with an ObjResponse. Each baby entry is merged into
        // the BabyInfo that UserManager already holds, so the level data lands on the shared
        // objects and the delegate gets no payload. Entries with no matching baby are skipped
        // without notice.
        userNetwork.getBabyLevelInfo(new HttpTaskHandler(new OkResponse()) {
            @Override
            public void execute(HttpTask task) {
                try {
                    ResponseWrapper response = new ResponseWrapper(task);
                    // If mBody cannot be parsed as a JSON object, this line throws and the catch
                    // below takes it, so getBabyLevelInfoDelegate is never called for that reply.
                    JSONObject json = new JSONObject(response.getResponse().mBody.toString());
                    if (json != null) {
                        // When the key is missing or does not hold an array, this is null, no baby
                        // is updated, and the delegate below still runs.
                        JSONArray babyInfoList = json.optJSONArray("babyinfolist");
                        if (babyInfoList != null) {
                            for (int i = 0; i < babyInfoList.length(); i++) {
                                JSONObject babyInfoObj = babyInfoList.getJSONObject(i);
                                // A missing babyuid or studentid key gives an empty string here,
                                // so the lookup below runs with that value.
                                String beanuid = babyInfoObj.optString("babyuid");
                                String schoolCode = babyInfoObj.optString("studentid");
                                // Matching uses both the uid and the student id, so an entry is
                                // applied only to the baby whose two values both match.
                                BabyInfo babyInfo = UserManager.getInstance().getBabyByUidAndStudentId(beanuid, schoolCode);
                                if (babyInfo != null) {
                                    JSONObject levelInfoObj = babyInfoObj.optJSONObject("levelinfo");
                                    if (levelInfoObj != null) {
                                        BabyInfoLevel levelInfo = new BabyInfoLevel();
                                        // optInt returns 0 for a missing key, so the stored value
                                        // becomes "0". A server value of 35 becomes "35".
                                        levelInfo.setGrowthmarknum(String.valueOf(levelInfoObj.optInt("growthmarknum")));
                                        levelInfo.setLevelcolor(levelInfoObj.optString("levelcolor"));
                                        // A blank levelname is only logged, with the whole
                                        // response body attached. It is still stored on the next
                                        // line.
                                        if (StringUtils2.isBlank(levelInfoObj.optString("levelname"))) {
                                            FLog.Err.e("levelinfo", "1357levelname返回空,服务器返回信息:" + response.getResponse().mBody.toString(), "");
                                        }
                                        levelInfo.setLevelname(levelInfoObj.optString("levelname"));
                                        levelInfo.setLevelvalue(levelInfoObj.optString("levelvalue"));
                                        levelInfo.setExp(String.valueOf(levelInfoObj.optInt("exp")));
                                        levelInfo.setChildid(levelInfoObj.optString("childid"));
                                        // Replaces the baby's whole level object, but only when
                                        // the entry has a levelinfo object. If it has none, the
                                        // level held before is kept.
                                        babyInfo.setLevelinfo(levelInfo);
                                    }
                                    // isnew and unreadnum are set for every matched baby, with or
                                    // without levelinfo. A missing unreadnum is stored as "0", and
                                    // a missing isnew as false.
                                    babyInfo.setIsnew(babyInfoObj.optBoolean("isnew"));
                                    babyInfo.setUnreadnum(String.valueOf(babyInfoObj.optInt("unreadnum")));
                                }
                            }
                        }
                        // Reached whenever the body parses, even when babyinfolist is missing or
                        // empty. This call alone does not tell the delegate how many babies
                        // changed.
                        callback.getBabyLevelInfoDelegate(response.getResponse().mCode, response.getResponse().msg);
                    }
                } catch (Exception e) {
                    // Exceptions thrown by the JSON calls and by the delegate call above both end
                    // here and are only printed.
                    e.printStackTrace();
                }
            }
        }, activityInterface);
    }

    /**
     * 获取学校信息
     *
     * @param beanuid
     * @param schoolCode
     */
    public void getSchoolInfo(@NonNull String beanuid, @NonNull String schoolCode) {
        // Sends the request only when the current baby's studystatus is not "0". Otherwise there
        // is no request and no callback at all. Because equals is called on the literal, a null
        // status counts as not "0" and the request is sent.
        if (!"0".equals(UserManager.getInstance().getCurrentBaby().getStudystatus())) {
            userNetwork.getSchoolInfo(beanuid, schoolCode, new HttpTaskHandler(new ObjResponse<>(SchoolInfoWrapper.class)) {
                @Override
                public void execute(HttpTask task) {
                    ResponseWrapper response = new ResponseWrapper(task);
                    if (callback != null) {
                        SchoolInfoWrapper taskInfo = response.getObject();
                        if (taskInfo != null) {
                            // The delegate gets the inner schoolinfo, not the wrapper. When the
                            // wrapper did not parse, nothing is delivered, so callers cannot tell
                            // a failed reply from a request that was never sent.
                            callback.getSchoolInfoDelegate(response.asObjResponse().mCode, response.asObjResponse().msg, taskInfo.getSchoolinfo());
                        }
                    }
                }
            }, activityInterface);
        }
    }

    /**
     * @category 获取幼儿最新加入的学校信息
     */
    public void getBabyLatestJoinSchoolInfo() {
        userNetwork.getBabyLatestJoinSchoolInfo(new HttpTaskHandler(new ObjResponse<>(BabyJoinSchoolLatestInfo.class)) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                if (callback != null) {
                    BabyJoinSchoolLatestInfo taskInfo = response.getObject();
                    // As in getSchoolInfo, a null parsed object means no delegate call.
                    if (taskInfo != null) {
                        callback.getBabyLatestJoinSchoolInfoDelegate(response.asObjResponse().mCode, response.asObjResponse().msg, taskInfo);
                    }
                }
            }
        }, activityInterface);
    }

    /**
     * The DataCallBack path has no ResponseWrapper and does not pass activityInterface. Success is
     * reported as code "10000" with an empty message.
     */
    public void modifyUserName(@NonNull String userName) {
        userNetwork.modifyUserName(userName, new DataCallBack<ModifyUserNameTask>() {
            @Override
            public void onSuccess(ModifyUserNameTask object) {
                deliverSuccess(object);
            }

            // A plain method of the anonymous class, not an override. It is reachable only through
            // onSuccess above.
            public void deliverSuccess(ModifyUserNameTask object) {
                if (callback != null) {
                    callback.modifyUserNameDelegate("10000", "", object);
                }
            }

            @Override
            public void onError(int errorCode, String errorTip) {
                if (callback != null) {
                    // The int code is joined with "" to make the delegate's string code, so 401
                    // becomes "401". The payload is null on this path.
                    callback.modifyUserNameDelegate(errorCode + "", errorTip, null);
                }
            }
        });
    }

    /**
     * 修改生日
     *
     * @param birthday
     */
    public void modifyUserBirthday(@NonNull String birthday, @NonNull String calendartype) {
        // The birthday and calendar type are echoed back on success and on failure, so the
        // receiver knows which values the reply refers to without storing them.
        userNetwork.modifyUserBirthday(birthday, calendartype, new DataCallBack<ModifyUserBirthdayTask>() {
            @Override
            public void onSuccess(ModifyUserBirthdayTask object) {
                deliverSuccess(object);
            }

            public void deliverSuccess(ModifyUserBirthdayTask object) {
                if (callback != null) {
                    // Success is reported as "10000", the same success code the other DataCallBack
                    // handlers use.
                    callback.modifyUserBirthdayDelegate("10000", "", birthday, calendartype, object);
                }
            }

            @Override
            public void onError(int errorCode, String errorTip) {
                if (callback != null) {
                    callback.modifyUserBirthdayDelegate(errorCode + "", errorTip, birthday, calendartype, null);
                }
            }
        });
    }

    /**
     * 修改头像
     *
     * @param beanuid
     * @param headpic
     */
    public void modifyUserAvatar(@NonNull String beanuid, @NonNull String headpic) {
        // Same success and failure reporting as modifyUserName. The fixed false argument goes
        // straight to userNetwork and is not used anywhere else in this class.
        userNetwork.modifyUserAvatar(beanuid, headpic, false, new DataCallBack<ModifyUserAvatarTask>() {
            @Override
            public void onSuccess(ModifyUserAvatarTask object) {
                deliverSuccess(object);
            }

            public void deliverSuccess(ModifyUserAvatarTask object) {
                if (callback != null) {
                    // headpic is echoed in both outcomes so the receiver can show the new avatar.
                    callback.modifyUserAvatarDelegate("10000", "", headpic, object);
                }
            }

            @Override
            public void onError(int errorCode, String errorTip) {
                if (callback != null) {
                    callback.modifyUserAvatarDelegate(errorCode + "", errorTip, headpic, null);
                }
            }
        });
    }

    /**
     * 修改用户身份
     *
     * @param studentuid
     * @param identityCode
     */
    public void modifyUserIdentity(String studentuid, @NonNull String identityCode, final String relationName) {
        // relationName is captured from the caller, not read from the reply.
        userNetwork.modifyUserIdentity(studentuid, identityCode, relationName, new HttpTaskHandler(new ObjResponse<>(ModifyUserIdentityTask.class)) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                if (callback != null) {
                    ModifyUserIdentityTask taskInfo = response.getObject();
                    // The requested relation name is written into the parsed result only when the
                    // reply produced an object. The delegate is called either way, possibly with
                    // null.
                    if (taskInfo != null)
                        taskInfo.setNewRelationName(relationName);
                    callback.modifyUserIdentityDelegate(response.asObjResponse().mCode, response.asObjResponse().msg, taskInfo);
                }
            }
        }, activityInterface);
    }

    /**
     * 修改昵称
     *
     * @param nickName
     */
    public void modifyUserNick(@NonNull String nickName) {
        userNetwork.modifyUserNick(nickName, new DataCallBack<ModifyUserNickTask>() {
            @Override
            public void onSuccess(ModifyUserNickTask object) {
                deliverSuccess(object);
            }

            public void deliverSuccess(ModifyUserNickTask object) {
                if (callback != null) {
                    callback.modifyUserNickDelegate("10000", "", object);
                }
            }

            @Override
            public void onError(int errorCode, String errorTip) {
                if (callback != null) {
                    callback.modifyUserNickDelegate(errorCode + "", errorTip, null);
                }
            }
        });
    }

    /**
     * @category 修改幼儿园学生卡id
     */
    public void modifyUserCardNo(@NonNull final String cardNo) {
        // The card number the caller asked for is echoed to the delegate next to whatever the
        // reply parsed into.
        userNetwork.modifyUserCardNo(cardNo, new HttpTaskHandler(new ObjResponse<>(TaskInfo.class)) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                if (callback != null) {
                    TaskInfo taskInfo = response.getObject();
                    callback.modifyUserCardNoDelegate(response.asObjResponse().mCode, response.asObjResponse().msg, cardNo, taskInfo);
                }
            }
        }, activityInterface);
    }

    /**
     * @category 绑定当日卡
     */
    public void bindUserCardNumber(@NonNull final String schoolUid, @NonNull final String cardId, @NonNull final String studentUid, final String cardRelation) {
        // Only the code and the message come from the reply. schoolUid is echoed into the delegate
        // parameter that the interface names cardId.
        userNetwork.bindUserCardNumber(schoolUid, cardId, studentUid, cardRelation, new HttpTaskHandler(new OkResponse()) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                if (callback != null) {
                    callback.bindUserCardNumberDelegate(response.getResponse().mCode, response.getResponse().msg, schoolUid);
                }
            }
        }, activityInterface);
    }

    public void deleteFamily(@NonNull final String uid) {
        // Reads the code through getResponse() rather than asObjResponse(), unlike most
        // ObjResponse handlers here, and echoes the uid that was asked to be deleted.
        userNetwork.deleteFamily(uid, new HttpTaskHandler(new ObjResponse<>(DeleteFamily.class)) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                if (callback != null) {
                    DeleteFamily deleteFamily = response.getObject();
                    callback.deleteFamilyDelegate(response.getResponse().mCode, response.getResponse().msg, uid, deleteFamily);
                }
            }
        }, activityInterface);
    }

    /**
     * @category 获取用户亲情列表
     */
    public void getUserFamilyInfo(@NonNull String userId, @NonNull String studentId, String babyUid) {
        // The parsed FamilyReleatInfo is forwarded without a null check, alongside the code.
        userNetwork.getUserFamilyInfo(userId, studentId, babyUid, new HttpTaskHandler(new ObjResponse<>(FamilyReleatInfo.class)) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                if (callback != null) {
                    FamilyReleatInfo familyInfo = response.getObject();
                    callback.getUserFamilyInfoDelegate(response.asObjResponse().mCode, response.asObjResponse().msg, familyInfo);
                }
            }
        }, activityInterface);
    }

    /**
     * @category 获取用户积分任务信息
     */
    public void getUserIntegralTaskInfo(String uid) {
        // The results go to getUserRetIntegralTaskInfoDelegate, whose name differs from this
        // method's.
        userNetwork.getUserIntegralTaskInfo(uid, new HttpTaskHandler(new ObjResponse<>(RetIntegralTaskInfo.class)) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                if (callback != null) {
                    RetIntegralTaskInfo taskInfo = response.getObject();
                    callback.getUserRetIntegralTaskInfoDelegate(response.asObjResponse().mCode, response.asObjResponse().msg, taskInfo);
                }
            }
        }, activityInterface);
    }


    public void getTeacherArchives(@NonNull String teacherUid, String studentId) {
        // Takes the teacher uid and student id, and forwards the parsed TeacherInfo as is.
        userNetwork.getTeacherArchives(teacherUid, studentId, new HttpTaskHandler(new ObjResponse<>(TeacherInfo.class)) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                if (callback != null) {
                    TeacherInfo teacherInfo = response.getObject();
                    callback.getTeacherArchivesDelegate(response.asObjResponse().mCode, response.asObjResponse().msg, teacherInfo);
                }
            }
        }, activityInterface);
    }

    public void getTeacherLevel(@NonNull String teacherUid, String studentId) {
        // The reply is parsed into a UserLevelInfo and forwarded without a null check.
        userNetwork.getTeacherLevel(teacherUid, studentId, new HttpTaskHandler(new ObjResponse<>(UserLevelInfo.class)) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                if (callback != null) {
                    UserLevelInfo levelInfo = response.getObject();
                    callback.getTeacherLevelDelegate(response.asObjResponse().mCode, response.asObjResponse().msg, levelInfo);
                }
            }
        }, activityInterface);
    }

    public void getDocument() {
        // Goes through funModelNetwork with an IntegralRequestTask that parses into DocumentInfo.
        // The three overrides split the work into success, failure and a cancel check.
        funModelNetwork.getDocument(new IntegralRequestTask<DocumentInfo>(DocumentInfo.class) {

            @Override
            public void onResult(DocumentInfo data) {
                if (callback != null) {
                    // Success uses the fixed code "10000" and an empty message, matching the
                    // DataCallBack handlers.
                    callback.getDocumentDelegate("10000", "", data);
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 rb2) {
                if (callback != null)
                    callback.getDocumentDelegate(rb2.getCode() + "", rb2.getMsg(), null);
            }

            @Override
            public boolean hasCanceled() {
                // Reports the task as cancelled when no activity handle was given or the activity
                // has been destroyed.
                return null == activityInterface || activityInterface.isDestroyed();
            }
        });
    }

    public void setBabyInfo(String beanname, String sex, String birth, String headpic, String calendartype) {
        // The outcome goes to registerDelegate with a null RegisterAutoLoginBean, so that delegate
        // must handle a missing bean on this path.
        userNetwork.setBabyInfo(beanname, sex, birth, headpic, calendartype, new HttpTaskHandler(new OkResponse()) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper resp = new ResponseWrapper(task);
                if (callback != null) {
                    // Only the code and the message are taken from the reply, because OkResponse
                    // has no typed body.
                    callback.registerDelegate(resp.getResponse().mCode, resp.getResponse().msg, null);
                }
            }
        }, activityInterface);
    }

    public void getFamliyPermList() {
        // Reads the code and the message through getResponse() and forwards the parsed
        // FamilyPermSwitchInfo.
        userNetwork.getFamliyPermList(new HttpTaskHandler(new ObjResponse<>(FamilyPermSwitchInfo.class)) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                if (callback != null) {
                    FamilyPermSwitchInfo permSwitchInfo = response.getObject();
                    callback.getFamliyPermListDeledate(response.getResponse().mCode, response.getResponse().msg, permSwitchInfo);
                }
            }
        }, activityInterface);
    }

    public void getFamliyPermLevelList() {
        // Same shape as getFamliyPermList, with the reply parsed into a FamilyLevelList.
        userNetwork.getFamliyPermLevelList(new HttpTaskHandler(new ObjResponse<>(FamilyLevelList.class)) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                if (callback != null) {
                    FamilyLevelList levelList = response.getObject();
                    callback.getFamliyPermLevelListDeledate(response.getResponse().mCode, response.getResponse().msg, levelList);
                }
            }
        }, activityInterface);
    }

    /**
     * Builds the request directly from a fixed path instead of going through userNetwork. The
     * three arguments become childId, originalParentId and targetParentId, in that order.
     */
    public void transferCreatePerms(String studentId,String perents, String toParents) {
        // Only exceptions thrown while the request is built or posted are caught here. Failures
        // reported by the server go to onTaskFailed.
        try {
            XMNewRequestParam xp = new XMNewRequestParam("/family/familyauth/transferrole/v1.0",0);
            xp.put("childId",studentId);
            xp.put("originalParentId",perents);
            xp.put("targetParentId",toParents);
            // The task is typed with Object.class, so onResult receives the data as an Object.
            HttpManager.requestPostingToMainThread(xp, new IntegralRequestTask(Object.class){

                @Override
                public void onTaskFailed(ResultBean2 rb2) {
                    if (callback != null)
                        callback.transferCreatePermsDeledate(rb2.getCode() + "", rb2.getMsg());
                }

                @Override
                public void onResult(Object data) {
                    if (callback != null) {
                        // Success uses "10000", and the data is passed as the message. The cast
                        // needs the reply data to be a String, or the cast itself throws.
                        callback.transferCreatePermsDeledate("10000", (String) data);
                    }
                }
                @Override
                public boolean hasCanceled() {
                    // Always returns false, without looking at activityInterface, which differs
                    // from the check in getDocument.
                    return false;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void transferSettingPerms(String perents, String toParents) {
        // Goes through transferPerms with the fixed first argument "2". Only the code and the
        // message are forwarded.
        userNetwork.transferPerms("2", perents, toParents, new HttpTaskHandler(new OkResponse()) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                if (callback != null) {
                    callback.transferSettingPermsDeledate(response.getResponse().mCode, response.getResponse().msg);
                }
            }
        }, activityInterface);
    }

    public void getUserWxInfo() {
        // The reply is parsed into a WeChatInfo and forwarded unchecked to the callback method of
        // the same name.
        userNetwork.getUserWxInfo(new HttpTaskHandler(new ObjResponse<WeChatInfo>(WeChatInfo.class)) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                if (callback != null) {
                    WeChatInfo weChatInfo = response.getObject();
                    callback.getUserWxInfo(response.asObjResponse().mCode, response.asObjResponse().msg, weChatInfo);
                }
            }
        }, activityInterface);
    }

    public void bindWx(String accessToken, String refreshToken, String openId) {
        // Shares the bindWx request with unbindWx. The first argument, "bind" here, chooses the
        // action, and the three tokens are passed on unchanged.
        userNetwork.bindWx("bind", accessToken, refreshToken, openId, new HttpTaskHandler(new ObjResponse<WeChatInfo>(WeChatInfo.class)) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                if (callback != null) {
                    WeChatInfo weChatInfo = response.getObject();
                    callback.bindWx(response.asObjResponse().mCode, response.asObjResponse().msg, weChatInfo);
                }
            }
        }, activityInterface);
    }

    public void unbindWx() {
        // Uses the same request with "unbind" and empty strings in the token fields, so no
        // credentials are needed to unbind.
        userNetwork.bindWx("unbind", "", "", "", new HttpTaskHandler(new ObjResponse<WeChatInfo>(WeChatInfo.class)) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                if (callback != null) {
                    WeChatInfo weChatInfo = response.getObject();
                    callback.unbindWx(response.asObjResponse().mCode, response.asObjResponse().msg, weChatInfo);
                }
            }
        }, activityInterface);
    }

    /**
     * One method per request. Every method takes the string code and the message first, and
     * success shows up as "10000" on the DataCallBack and IntegralRequestTask paths. The interface
     * is package-private, so its implementers must sit in this package.
     */
    interface UserCallback {

        void getBabyRelatedInfoDelegate(String code, String msg, BabyRelateInfo babyRelateInfo);

        void getBabyInfoListDelegate(String code, String msg, BabyInfoList babyInfoList);

        void getBabyLevelInfoDelegate(String code, String msg);

        void getSchoolInfoDelegate(String code, String msg, SchoolInfo schoolInfo);

        void getBabyLatestJoinSchoolInfoDelegate(String code, String msg, BabyJoinSchoolLatestInfo babyJoinSchoolLatestInfo);

        void modifyUserNameDelegate(String code, String msg, ModifyUserNameTask task);

        void modifyUserBirthdayDelegate(String code, String msg, String birday, String caledendarType, ModifyUserBirthdayTask task);

        void modifyUserAvatarDelegate(String code, String msg, String headPic, ModifyUserAvatarTask task);

        void modifyUserIdentityDelegate(String code, String msg, ModifyUserIdentityTask task);

        void modifyUserNickDelegate(String code, String msg, ModifyUserNickTask task);

        void modifyUserCardNoDelegate(String code, String msg, String cardNo, TaskInfo taskInfo);

        void bindUserCardNumberDelegate(String code, String msg, String cardId);

        void deleteFamilyDelegate(String code, String msg, String familyId, DeleteFamily deleteFamily);

        void getUserFamilyInfoDelegate(String code, String msg, FamilyReleatInfo familyInfo);

        void getUserRetIntegralTaskInfoDelegate(String code, String msg, RetIntegralTaskInfo taskInfo);

        void getTeacherArchivesDelegate(String code, String msg, TeacherInfo teacherInfo);

        void getTeacherLevelDelegate(String code, String msg, UserLevelInfo levelInfo);
        void getDocumentDelegate(String code, String msg,DocumentInfo info);
        void registerDelegate(String code, String msg, RegisterAutoLoginBean regBean);
        void logoutDelegate(String code, String msg);
        void getFamliyPermListDeledate(String code, String msg, FamilyPermSwitchInfo info);
        void getFamliyPermLevelListDeledate(String code, String msg, FamilyLevelList info);
        void transferCreatePermsDeledate(String code, String msg);
        void transferSettingPermsDeledate(String code, String msg);

        void getUserWxInfo(String code, String msg, WeChatInfo info);

        void bindWx(String code, String msg, WeChatInfo info);

        void unbindWx(String code, String msg, WeChatInfo info);
    }
}
