/*
 * Keeps the local class-group store in step with the server and turns differences into close and
 * add events. A full refresh (`requestClassGroup`) runs when `initClassGroupData` is called and
 * again on each tick of a periodic timer while a user is logged in. It compares the fresh list
 * with the cached map, fires events through `ClassGroupEvent`, then replaces the stored data.
 * Single-group updates (`onChangeClassGroup`) and state checks (`checkClassGroupState`) patch one
 * record at a time. `clearAllData` wipes the database and stops the timer.
 */
package com.bridarex.chat.util.classgroup;

import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.IMModel;
import com.bridarex.chat.util.classgroup.bean.ClassGroup;
import com.bridarex.chat.util.classgroup.bean.RetClassGroup;
import com.bridarex.chat.util.classgroup.db.ClassGroupDBMgr;
import com.bridarex.chat.util.classgroup.db.ClassGroupDao;
import com.bridarex.chat.util.classgroup.event.ClassGroupEvent;
import com.bridarex.chat.util.classgroup.handlertimer.HandlerTimer;
import com.bridarex.chat.util.classgroup.network.NetWork;
import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.http.XMRequestParam;
import com.bridarex.pay.hybrid.util.MyLog;
import com.bridarex.pay.hybrid.util.ThreadPoolManager;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;
import com.calvorix.http.HttpResultModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import szy.poppay.impl.BaseCallbackObject;

public class ClassGroupMgr {
    private ClassGroupDao mClassGroupDao;
    private HandlerTimer mHandlerTimer;
    private NetWork mNetWork;
    /**
     * Guards `requestClassGroup` so only one full refresh is in flight at a time; it is read and
     * written under the instance lock.
     */
    private boolean isRequesting = false;
    /**
     * Holds sdk group ids whose latest single-group update reported the group disabled; `needTips`
     * reports membership and `onCloseTips` drops an id.
     */
    private Set<String> mCloseTips = new HashSet<>();
    /**
     * Time of the last accepted `clearAllData` call, in milliseconds, used to throttle repeated
     * clears.
     */
    private long mClearTime = 0;

    /**
     * The timer is created and started here, so `initClassGroupData` and `clearAllData` can rely
     * on `mHandlerTimer` being set.
     */
    public ClassGroupMgr() {
        mNetWork = new NetWork();
        mClassGroupDao = new ClassGroupDao();
        startHandlerTimer();
    }

    /**
     * Double-checked locking: the volatile `self` lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static ClassGroupMgr getInstance() {
        if (self == null) {
            synchronized (ClassGroupMgr.class) {
                if (self == null) {
                    self = new ClassGroupMgr();
                }
            }
        }
        return self;
    }

    private static volatile ClassGroupMgr self = null;

    private Map<String, ClassGroup> getClassGroupFromCache() {
        return mClassGroupDao.getAll();
    }

    /**
     * Looks up the stored group for the student currently selected in the user manager.
     */
    public ClassGroup getCurBabyClassGroup() {
        String curStudentId = SBApplication.getUserManager().getBabyInfo().getStudentid();
        return mClassGroupDao.findByStudentId(curStudentId);
    }

    public boolean needTips(String sdkGroupId) {
        return mCloseTips.contains(sdkGroupId);
    }

    public void onCloseTips(String sdkGroupId) {
        mCloseTips.remove(sdkGroupId);
    }

    public void onChangeClassGroup(Set<String> sdkGroupIds) {
        if (sdkGroupIds == null || sdkGroupIds.isEmpty()) {
            return;
        }

        for (String sdkGroupId : sdkGroupIds) {
            loadClassGroupOnChange(sdkGroupId);
        }
    }

    public void removeClassGroup(String sdkGroupId) {
        mClassGroupDao.deleteBySdkGroupId(sdkGroupId);
    }

    public void joinClassGroup(final ClassGroup classGroup, final BaseCallbackObject<String> callback) {
        XMRequestParam param = new XMRequestParam("/im/joingroup", 1168);
        param.put("groupid", classGroup.getPhyGroupId());
        param.put("grouptype", 3);
        param.put("improvider", 2);
        HttpHelper helper = new HttpHelper();
        helper.request(param, new HttpBack(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel result) {
                try {
                    ResultHelper resultHelper = new ResultHelper(result);
                    OkResponse entity = resultHelper.getOkResponse();
                    // "10000" is the success code. Only then is the local record marked joined. If
                    // parsing throws, the failure callback is called.
                    if ("10000".equals(entity.mCode)) {
                        mClassGroupDao.markJoined(classGroup.getGroupId());
                        callback.postUISuccess(null);
                    } else {
                        callback.postUIFail(entity.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.postUIFail(e.getMessage());
                }
            }
        });
    }

    /**
     * Blank ids are skipped. Network errors are ignored, so the stored record stays as it was.
     */
    private void loadClassGroupOnChange(final String sdkGroupId) {
        if (TextUtils.isEmpty(sdkGroupId)) {
            return;
        }

        mNetWork.getSingleClassGroup(sdkGroupId, new ValueCallback<ArrayList<ClassGroup>>() {

            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(ArrayList<ClassGroup> value) {
                if (value == null || value.isEmpty()) {
                    return;
                }

                try {
                    ClassGroup classGroup = value.get(0);
                    // Drops replies with no change time or an older change time than the stored
                    // one. For example, with 500 stored, an incoming 400 is ignored, while 500 or
                    // 600 replaces the record.
                    if (classGroup.getChangeTime() <= 0 || classGroup.getChangeTime() < mClassGroupDao.getChangeTime(sdkGroupId)) {
                        return;
                    }

                    mClassGroupDao.replaceBySdkGroupId(sdkGroupId, value);
                    // A disabled group is added to `mCloseTips` and a system-close event is fired.
                    // An enabled one is taken back out of the set.
                    if (classGroup.isState()) {
                        mCloseTips.remove(sdkGroupId);
                    } else {
                        mCloseTips.add(sdkGroupId);
                        ClassGroupEvent.getInstance().closeBySystem(sdkGroupId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void checkClassGroupState(final String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        mNetWork.checkClassGroupState(groupId, new HttpBack(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel result) {
                try {
                    ResultHelper resultHelper = new ResultHelper(result);
                    OkResponse entity = resultHelper.getOkResponse();
                    if ("10000".equals(entity.mCode)) {
                        JSONObject jsonObject = new JSONObject(entity.mBody.toString());
                        // A missing `state` key defaults to true, so only an explicit false
                        // disables the group locally and fires the close-by-check event.
                        if (jsonObject.optBoolean("state", true)) {
                            return;
                        }

                        mClassGroupDao.updateEnable(groupId, false);
                        ClassGroupEvent.getInstance().closeByCheck(groupId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs an immediate refresh and then resets the timer, so the next periodic refresh is a full
     * period away.
     */
    public void initClassGroupData() {
        requestClassGroup();
        mHandlerTimer.resetTimer();
    }

    private void requestClassGroup() {
        // The check and the set happen together under the lock, so two callers cannot both pass
        // the guard.
        synchronized (this) {
            if (isRequesting) {
                return;
            }

            isRequesting = true;
        }
        MyLog.d(ClassGroupMgr.class.getSimpleName(), "requestClassGroup");

        mNetWork.getClassGroup(new HttpBack(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel result) {
                try {
                    ResultHelper resultHelper = new ResultHelper(result);
                    OkResponse entity = resultHelper.getOkResponse();
                    if ("10000".equals(entity.mCode)) {
                        final JSONObject jsonObject = new JSONObject(entity.mBody.toString());

                        RetClassGroup retClassGroup = RetClassGroup.parse(jsonObject);
                        if (retClassGroup != null) {
                            // The cached map must be read before `replaceAll` overwrites the
                            // store, or the comparison would see the new data as the old.
                            Map<String, ClassGroup> oldData = getClassGroupFromCache();
                            compareAndNotify(retClassGroup.getGroupData(), oldData);
                            mClassGroupDao.replaceAll(retClassGroup.getGroupData());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The flag is cleared after the try/catch, so a parse failure or a non-success
                // code still lets later refreshes run.
                synchronized (ClassGroupMgr.this) {
                    isRequesting = false;
                }
            }
        });
    }

    /**
     * Builds the sets of closed and added groups by group id. Matched entries are removed from
     * `oldData` as they are found, so whatever is left at the end is a group the server no longer
     * returns. For example, with old {A on, B on, C off} and new [A off, C on, D on]: A is closed,
     * C and D are added, and B, left over, is also closed.
     */
    private void compareAndNotify(ArrayList<ClassGroup> newData, Map<String, ClassGroup> oldData) {
        Set<String> closeGroup = new HashSet<>();
        Set<ClassGroup> addGroup = new HashSet<>();

        if (newData != null) {
            // On a first load only enabled groups count as added. In the later branch, a group not
            // seen before is added whatever its state.
            if (oldData == null || oldData.isEmpty()) {//首次拉群
                for (ClassGroup classGroup : newData) {
                    if (classGroup.isState()) {
                        addGroup.add(classGroup);
                    }
                }
            } else {
                for (ClassGroup data : newData) {
                    ClassGroup oldItem = oldData.get(data.getGroupId());
                    if (oldItem == null) {
                        addGroup.add(data);
                    } else {
                        oldData.remove(data.getGroupId());
                        if (oldItem.isState() && !data.isState()) {
                            closeGroup.add(data.getGroupId());
                        } else if (!oldItem.isState() && data.isState()) {
                            addGroup.add(data);
                        }
                    }
                }
            }
        }

        // If `newData` is null, every cached group ends up here and is reported closed.
        if (oldData != null && !oldData.isEmpty()) {
            for (ClassGroup classGroup : oldData.values()) {
                closeGroup.add(classGroup.getGroupId());
            }
        }

        // Both events are fired even when their sets are empty.
        ClassGroupEvent.getInstance().onCloseClassGroup(closeGroup);
        ClassGroupEvent.getInstance().onAddClassGroup(addGroup);
    }

    public void clearAllData() {
        long curTime = System.currentTimeMillis();
        // For example, calls at 10000 ms and 12000 ms are 2000 ms apart, so the second skips the
        // database clear. The timer is still stopped on every call.
        if ((curTime - mClearTime) > 3000) {//3秒内多次调用只清理一次
            mClearTime = curTime;
            ThreadPoolManager.getInstance().runThread(new Runnable() {
                @Override
                public void run() {
                    MyLog.d(ClassGroupMgr.class.getSimpleName(), "清理班级群数据");
                    ClassGroupDBMgr.getInstance().clearAllData();
                }
            });
        }

        mHandlerTimer.stop();
    }

    private void startHandlerTimer() {
        // The period comes from `IMModel`'s refresh setting, read once when the timer is created.
        mHandlerTimer = new HandlerTimer(false, IMModel.getInstance().getPeriodRefreshClassGroup()) {
            @Override
            public void handleTask() {
                try {
                    boolean isLogined = SBApplication.getInstance().getUserManager().isLogin();
                    MyLog.d(ClassGroupMgr.class.getSimpleName(), "定时获取班级群数据 isLogined-->" + isLogined);
                    // When no user is logged in, the tick skips the request. `super.handleTask()`
                    // below runs either way, including after an exception.
                    if (isLogined) {
                        requestClassGroup();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.handleTask();
            }
        };

        mHandlerTimer.start();
    }
}
