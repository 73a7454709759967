/*
 * Resolves IM group ids to GroupRelation records, reading a local database through
 * GroupRelationDBMgr first and asking the /im/group endpoint on a miss, then writing the server
 * answer back to the database. Blocking methods do the HTTP work on the calling thread; the async
 * variants run it on ThreadPoolManager and report through ValueCallback. The student-group path
 * fetches every relation in one request (code 10508), stores them all, then looks the student up
 * again and, when the record carries a nonzero IM provider, saves it per school and reloads the IM
 * mode. One shared instance is used, and building it also initialises the BQMM SDK.
 */
package com.bridarex.chat.util.groupmgr;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixdetec.bqmmsdk.sdk.BQMM;
import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.IMSwitchHelper;
import com.bridarex.chat.util.groupmgr.bean.GroupRelation;
import com.bridarex.chat.util.groupmgr.bean.RetGroupRelation;
import com.bridarex.chat.util.groupmgr.db.GroupRelationDBMgr;
import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.http.OkResponse;
import com.bridarex.http.XMRequestParam;
import com.bridarex.pay.hybrid.util.ThreadPoolManager;
import com.quatevex.subscription.utils.SPUtil;
import com.calvorix.http.HttpHelper;

import java.util.Set;

public class GroupRelationMgr {
    private static GroupRelationMgr instance = null;
    private GroupRelationDBMgr mGroupRelationDBMgr;// db

    private GroupRelationMgr() {
        BQMM.getInstance().initConfig(SBApplication.getInstance().getApplicationContext(),
                "YOUR_BQMM_APP_ID",
                "YOUR_BQMM_APP_SECRET");
        mGroupRelationDBMgr = new GroupRelationDBMgr();
    }

    /**
     * @return im group mgr instance
     */
    public static GroupRelationMgr getInstance() {
        // Created on the first call, so that caller pays for the BQMM setup and the database
        // manager construction.
        if (instance == null) {
            instance = new GroupRelationMgr();
        }
        return instance;
    }

    /**
     * 根据环信群ID或者ROOMID物理删除信息
     *
     * @param sdkgroupid
     */
    public void removeBySdkGroupId(String sdkgroupid) {
        mGroupRelationDBMgr.deleteBySdkGroupId(sdkgroupid);
    }

    /**
     * 根据物理ID物理删除信息
     *
     * @param phygroupid
     */
    public void removeByGroupId(String phygroupid) {
        mGroupRelationDBMgr.deleteByGroupId(phygroupid);
    }

    /**
     * 根据物理ID物理删除信息
     *
     * @param phygroupid
     */
    public void removeByGroupId(Set<String> phygroupid) {
        // Set variant: deletes every row whose physical group id is in the set, in a single call
        // to the database manager.
        mGroupRelationDBMgr.deleteByListGroupId(phygroupid);
    }

    /**
     * 从缓存中获取单个GroupRelation关系
     *
     * @param groupid
     * @param sdkType
     * @return
     */
    public GroupRelation getGroupRelationFromCache(String groupid, int sdkType) {
        // Reads the database only and never contacts the server, so a missing row simply gives
        // null.
        return mGroupRelationDBMgr.getGroupRelation(groupid, sdkType);
    }

    /**
     * 从缓存中获取宝贝群的GroupRelation关系
     *
     * @param studentId
     * @return
     */
    public GroupRelation getBabyGroupRelationFromCacheByStudentId(String studentId) {
        return mGroupRelationDBMgr.getBabyGroupRelation(studentId);
    }

    /**
     * 根据SdkGroupId获取StudentId
     *
     * @param sdkGroupId
     * @param sdktype
     * @return
     */
    public String getStudentIdByGroup(String sdkGroupId, int sdktype) {
        // Any failure is printed and turned into null, the same result as a group that is not yet
        // cached.
        try {
            String studentId = null;
            // On a first lookup of an uncached group this returns null while the server fetch runs
            // in the background; a later call can then find the row.
            GroupRelation groupRelation = getGroupRelationFromCacheAndUpdate(sdkGroupId, sdktype);
            if (groupRelation != null) {
                studentId = groupRelation.getStudentid();
            }
            return studentId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 根据sdkGroupId得到PhyGroupid
     *
     * @param sdkGroupId
     * @param sdktype
     * @return
     */
    public String getPhyGroupId(String sdkGroupId, int sdktype) {
        GroupRelation groupRelation = getGroupRelationFromCacheAndUpdate(sdkGroupId, sdktype);
        return groupRelation == null ? null : groupRelation.getPhygroupid();
    }

    /***
     * 清空缓存
     *
     * @param studentid
     */
    public synchronized void clearAllCacheBySchoolId(final String studentid) {
        // With a null callback, getBabyGroupRelationAync never takes its early return, so the
        // cleared rows are always refetched from the server on a pool thread once this lock is
        // released.
        mGroupRelationDBMgr.clearAllCachByStudentid(studentid);
        getBabyGroupRelationAync(studentid, true, null);
    }

    /**
     * @param groupid
     * @param sdkType
     * @return 从缓存中获取信息，如果为null，则会从http上去获取，有可能不准确
     */
    public GroupRelation getGroupRelationFromCacheAndUpdate(final String groupid, final int sdkType) {
        GroupRelation groupRelation = null;
        try {
            groupRelation = mGroupRelationDBMgr.getGroupRelation(groupid, sdkType);
            // Only a miss schedules the fetch, and the method returns at once without waiting for
            // it.
            if (groupRelation == null) {
                ThreadPoolManager.getInstance().runThread(new Runnable() {
                    @Override
                    public void run() {
                        // The returned relation is dropped here; the only effect is the database
                        // write done inside the sync call.
                        getGroupRelationBySdkinfoSync(groupid, sdkType);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return groupRelation;
    }

    /**
     * 从缓存中获取信息，如果为null，则会从http上去获取
     *
     * @param groupid
     * @param sdkType
     */
    public void getGroupRelationAync(final String groupid, final int sdkType, final ValueCallback<GroupRelation> callback) {
        // The callback runs on a pool thread; on a miss it can receive null when the server call
        // fails, and an exception reaches no callback at all.
        ThreadPoolManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                try {
                    GroupRelation groupRelation = mGroupRelationDBMgr.getGroupRelation(groupid, sdkType);
                    if (groupRelation != null) {
                        if (callback != null) {
                            callback.onSuccess(groupRelation);
                        }
                    } else {
                        groupRelation = getGroupRelationBySdkinfoSync(groupid, sdkType);
                        if (callback != null) {
                            callback.onSuccess(groupRelation);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 根据GroupId获取ServerSdkInfo相关的信息[缓存处理]
     *
     * @param groupid
     * @param sdkType
     * @return
     */
    public GroupRelation getGroupRelationBySdkinfoSync(String groupid, int sdkType) {
        GroupRelation groupRelation = null;
        try {
            // Checking the database again means a row stored since the caller's own miss avoids a
            // second request.
            groupRelation = mGroupRelationDBMgr.getGroupRelation(groupid, sdkType);
            // Empty ids and "admin" never reach the server, so for an uncached one the method
            // returns null.
            if (groupRelation == null
                    && !TextUtils.isEmpty(groupid)
                    && !"admin".equals(groupid)) {
                XMRequestParam param = new XMRequestParam("/im/group",10506);
                param.put("groupid",groupid);
                param.put("improvider",sdkType);
                OkResponse okResponse = new OkResponse();
                new HttpHelper().requestNet(param,okResponse);
                // Only code "10000" counts as success; any other code leaves the result null and
                // nothing is cached.
                if("10000".equalsIgnoreCase(okResponse.mCode)){
                    // If parsing succeeds but updateData throws, the parsed relation is still
                    // returned, just not cached.
                    groupRelation = JSON.parseObject(okResponse.mBody.toString(),GroupRelation.class);
                    mGroupRelationDBMgr.updateData(groupRelation);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupRelation;
    }
    /**
     * 根据sdkGroupId获取相关信息
     *
     * @param sdkGroupId
     */
    public void getGroupRelationFromAll(final String sdkGroupId, final int sdkType, final ValueCallback<GroupRelation> callback) {
        // Unlike getGroupRelationAync, the callback is used without a null check, and each run
        // ends in exactly one onSuccess or onError call.
        ThreadPoolManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                GroupRelation groupRelation = null;
                try {
                    groupRelation = getGroupRelationFromCache(sdkGroupId, sdkType);
                    if (groupRelation == null
                            && !TextUtils.isEmpty(sdkGroupId)
                            && !"admin".equals(sdkGroupId)) {
                        XMRequestParam param = new XMRequestParam("/im/group",10506);
                        param.put("groupid",sdkGroupId);
                        param.put("improvider",sdkType);
                        OkResponse okResponse = new OkResponse();
                        new HttpHelper().requestNet(param,okResponse);
                        // The early return stops the null check below from sending a second
                        // onError for the same request.
                        if (!"10000".equalsIgnoreCase(okResponse.mCode)) {
                            callback.onError(0, okResponse.msg);
                            return;
                        }
                        groupRelation = JSON.parseObject(okResponse.mBody.toString(),GroupRelation.class);
                        mGroupRelationDBMgr.updateData(groupRelation);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after a cache hit, a successful fetch, a skipped empty or "admin" id, or
                // a caught exception; the last two give onError(-1, "").
                if (groupRelation == null) {
                    callback.onError(-1, "");
                } else {
                    callback.onSuccess(groupRelation);
                }

            }
        });
    }
    /**
     * @param needUpdate 是否需要再次更新
     */
    public void getBabyGroupRelationAync(final String studentid, final boolean needUpdate, final ValueCallback<GroupRelation> callback) {
        ThreadPoolManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                try {
                    GroupRelation groupRelation = mGroupRelationDBMgr.getBabyGroupRelation(studentid);
                    // When a cached row exists and needUpdate is true, the server refresh still
                    // runs, so the callback can fire twice: first with the cached row, then with
                    // the refresh result.
                    if (callback != null && groupRelation != null) {
                        callback.onSuccess(groupRelation);
                        if (!needUpdate) {//不需要更新
                            return;
                        }
                    }
                    getBabyGroupRelationSync(studentid, callback);
                } catch (Exception e) {
                    // getBabyGroupRelationSync handles its own errors, so this branch covers a
                    // failing database read or a callback that throws.
                    if (callback != null) {
                        callback.onError(0, "");
                    }
                }
            }
        });
    }


    /**
     * 阻塞式调用，不能放在主线程中执行，根据开关获取开关制定的每个班级相关的信息
     */
    public synchronized void getBabyGroupRelationSync(final String studentid, final ValueCallback<GroupRelation> babyCallback) {
        // Synchronized on the instance, so concurrent refreshes run one after another and a
        // refresh already in progress finishes before clearAllCacheBySchoolId can clear rows.
        RetGroupRelation groupRelations = null;
        try {
            // The request carries no student id; every relation comes back and the student's
            // record is then read from the database just filled.
            XMRequestParam param = new XMRequestParam("/im/group",10508);
            OkResponse okResponse = new OkResponse();
            new HttpHelper().requestNet(param,okResponse);
           if("10000".equalsIgnoreCase(okResponse.mCode)){
                groupRelations = JSON.parseObject(okResponse.mBody.toString(),RetGroupRelation.class);
               mGroupRelationDBMgr.addAllData(groupRelations);
               GroupRelation groupRelation = mGroupRelationDBMgr.getBabyGroupRelation(studentid);
               if (groupRelation != null) {
                   // A value of 0 leaves the stored mode as it is; otherwise the key is the prefix
                   // plus the school id, so school id 42 is stored under ztjt_g_im_mode42 before
                   // the IM mode is reloaded.
                   if(groupRelation.getCurrentimprovider()!=0){
                       //开关不走默认模式，有值才更新
                       new SPUtil().record("ztjt_g_im_mode"+groupRelation.getSchoolid(),groupRelation.getCurrentimprovider());
                       IMSwitchHelper.getInstance().loadIMMode();
                   }
                   if (babyCallback != null) {
                       babyCallback.onSuccess(groupRelation);
                   }
               } else {
                   // The student has no record in the fresh data, which gives onError(-1, "").
                   if (babyCallback != null) {
                       babyCallback.onError(-1, "");
                   }

               }
            } else {
                // A non-success server code is passed on with the server's message and code 0.
                if (babyCallback != null) {
                    babyCallback.onError(0, okResponse.msg);
                }
            }
        } catch (Exception e) {
            // Network or parse failures give onError(0, ""), and nothing is written to the
            // database when parsing fails.
            if (babyCallback != null) {
                babyCallback.onError(0, "");
            }
        }
    }
}
