/*
 * Loads a class group's member list from the server page by page and tells observers when the
 * stored members have changed. loadClassGroupMember lets only one load run per sdk group id at a
 * time, using mTaskMark, and then starts a LoadClassGroupMember. That loader first reads the user
 * id, the stored member version and the stored hide-leader flag. It then requests pages on the
 * main thread and collects the members from each page. When the last page arrives it either saves
 * the members and the new version, or keeps the stored data. Every way a load can end removes the
 * group id from mTaskMark, so a later call can load that group again.
 */
package com.bridarex.im.chat.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.util.IMModelUtil;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.im.chat.model.network.ChatNetWork;
import com.bridarex.im.chat.model.network.IChatNetWork;
import com.bridarex.model.RetClassBody;
import com.bridarex.pay.hybrid.util.MyLog;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;
import com.calvorix.util.Remember;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Observable;
import java.util.Set;

import org.json.JSONObject;

import rx.functions.Action0;

/**
 * Observers receive the sdk group id as the notification argument.
 */
public class MemberDataMgr extends Observable{

    private static volatile MemberDataMgr self = null;
    /**
     * Holds the sdk group ids whose load is still running. Every read and write happens inside a
     * block synchronized on this set.
     */
    private final Set<String> mTaskMark = new HashSet<>();
    private ChatNetWork chatNetWork = new ChatNetWork();

    public static MemberDataMgr getInstance() {
        if(self == null) {
            synchronized (MemberDataMgr.class) {
                if(self == null) {
                    self = new MemberDataMgr();
                }
            }
        }
        return self;
    }

    /**
     * If a load for the same sdkGroupId is already running, a second call returns at once and
     * starts nothing. The id stays marked until onComplete or onFail removes it.
     */
    public void loadClassGroupMember(String sdkGroupId, String classId) {
        synchronized (mTaskMark) {
            if(mTaskMark.contains(sdkGroupId)) {
                MyLog.d(MemberDataMgr.class.getSimpleName(), "已经在加载中，不再进行加载，避免重复-->"+sdkGroupId);
                return;
            }
            mTaskMark.add(sdkGroupId);
        }
        MyLog.d(MemberDataMgr.class.getSimpleName(), "启用加载-->"+sdkGroupId+", "+classId);
        new LoadClassGroupMember(sdkGroupId, classId).start();
    }

    private void removeMark(String sdkGroupId) {
        synchronized (mTaskMark) {
            mTaskMark.remove(sdkGroupId);
        }
    }

    private void notifySuccess(String sdkGroupId) {
        setChanged();
        notifyObservers(sdkGroupId);
    }

    /**
     * Keeps the state of one load, so concurrent loads of different groups do not share members or
     * version data.
     */
    private class LoadClassGroupMember {

        private String mSdkGroupId;
        private String mClassId;
        private String mUserId;
        private ArrayList<GroupMember> mMembers;
        private int mVersion;
        private boolean mPreNeedHideLeader;

        public LoadClassGroupMember(String sdkGroupId, String classId) {
            this.mSdkGroupId = sdkGroupId;
            this.mClassId = classId;
            // A snapshot taken at start. Each response later checks that the logged-in user is
            // still the same, and the stored version and hide-leader flag are compared again in
            // onComplete.
            this.mUserId = Remember.getString("Key_Userid", "");
            this.mVersion = IMConfigRecorder.getMemberVersion(mUserId, sdkGroupId);
            this.mPreNeedHideLeader = IMConfigRecorder.needHideLeaderOnMember(sdkGroupId);
            this.mMembers = new ArrayList<>();
        }

        private void start() {
            if(TextUtils.isEmpty(mSdkGroupId) || TextUtils.isEmpty(mClassId)) {
                MyLog.d(MemberDataMgr.class.getSimpleName(), "参数为空-->"+mSdkGroupId+", "+mClassId);
                this.onFail();
                return;
            }
            Utils.doOnMainThread(new Action0() {
                @Override
                public void call() {
                    // A selindex of -1 requests the first page. Later pages pass the selindex that
                    // the previous response returned.
                    loadNextPage(-1);
                }
            });
        }

        private void loadNextPage(int selindex) {
            chatNetWork.getClassGroupMember(mSdkGroupId, selindex, mClassId, mVersion, new HttpBack(new OkResponse()) {
                @Override
                public void onResponse(HttpResultModel result) {
                    try {
                        ResultHelper helper = new ResultHelper(result);
                        OkResponse okResponse = helper.getOkResponse();
                        // Only the code "10000" counts as success. Any other code, a parse
                        // exception, or a changed user falls through to onFail below.
                        if("10000".equals(okResponse.mCode)) {
                            RetClassBody body = new Gson().fromJson(okResponse.mBody.toString(), new TypeToken<RetClassBody>() {}.getType());
                            ArrayList<GroupMember> members = RetClassBody.parseClassMember(mSdkGroupId, new JSONObject(okResponse.mBody.toString()));
                            mMembers.addAll(members);
                            // getCurUserId defaults to null while mUserId defaults to "". When no
                            // user id is stored, this check is false and the load fails.
                            if(mUserId.equals(getCurUserId())) {
                                // The hide-leader flag is recorded from the first page only.
                                if(selindex == -1) {
                                    IMConfigRecorder.recordHideLeaderOnMember(mSdkGroupId, body.isHideLeader());
                                }
                                // Pages are requested one after another: each next request is sent
                                // from inside the previous response. The members keep piling up in
                                // mMembers.
                                if(body.isHasmore()) {
                                    loadNextPage(body.getSelindex());
                                } else {
                                    onComplete(body.getVersion(), body.isHideLeader());
                                }
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    onFail();
                }
            });
        }

        private void onComplete(int version, boolean hideLeader) {
            // If the server version matches the stored one, the members are not saved. Observers
            // are told only when the hide-leader flag differs from the value read at start. For
            // example, stored version 5, server version 5, flag false before and true now: this
            // sends one notification and saves nothing.
            if(mVersion == version) {
                if(mPreNeedHideLeader != hideLeader) {
                    notifySuccess(mSdkGroupId);
                }
                removeMark(mSdkGroupId);
            } else {
                // A new version replaces the stored users and group members with everything
                // collected. The new version is recorded before observers are notified.
                IMModelUtil.getInstance().saveUser(2, mMembers);
                IMModelUtil.getInstance().saveMenber(true, 2, mSdkGroupId, mMembers);
                IMConfigRecorder.recordMemberVersion(mUserId, mSdkGroupId, version);
                notifySuccess(mSdkGroupId);
                removeMark(mSdkGroupId);
                MyLog.d(MemberDataMgr.class.getSimpleName(), "onSuccess-->"+mSdkGroupId);
            }
        }

        private void onFail() {
            removeMark(mSdkGroupId);
            MyLog.d(MemberDataMgr.class.getSimpleName(), "onFail-->"+mSdkGroupId);
        }

        private String getCurUserId() {
            return Remember.getString("Key_Userid", null);
        }
    }


}
