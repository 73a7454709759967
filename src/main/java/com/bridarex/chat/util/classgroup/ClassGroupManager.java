package com.bridarex.chat.util.classgroup;

import android.text.TextUtils;

import com.bridarex.addressbook.bean.MemberBean;
import com.bridarex.chat.util.ImConfig;
import com.bridarex.chat.util.classgroup.bean.ClassGroup;
import com.bridarex.chat.util.classgroup.bean.ClassGroupList;
import com.bridarex.chat.util.classgroup.b.GroupChangeNotifier;
import com.bridarex.chat.util.classgroup.c.HandlerTimer;
import com.bridarex.chat.util.classgroup.db.ClassGroupDao;
import com.bridarex.chat.util.classgroup.db.ClassGroupDatabase;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.XMRequestParam;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.im.events.NotifyModeEvent;
import com.bridarex.im.groupmgr.GroupManager;
import com.bridarex.pay.base.util.LogUtil;
import com.bridarex.pay.base.util.TaskExecutor;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lớp quản lý nhóm lớp: định kỳ đồng bộ danh sách nhóm lớp với máy chủ,
 * theo dõi các nhóm lớp bị vô hiệu hóa và gia nhập nhóm lớp.
 */
public class ClassGroupManager {

    /**
     * The single shared instance is created lazily by getInstance(). Creating it also starts the
     * polling timer.
     */
    private static volatile ClassGroupManager instance = null;

    private ClassGroupDao classGroupDao;

    /**
     * Đối tượng bộ đếm thời gian
     */
    private HandlerTimer poller;

    /**
     * ID các nhóm lớp bị vô hiệu hóa
     */
    private Set<String> disabledGroupIds = new HashSet<>();

    /**
     * Đánh dấu liệu một yêu cầu có đang diễn ra hay không. Tránh các yêu cầu lặp lại
     */
    private boolean requesting = false;
    /**
     * Thời gian lần cuối cùng thực hiện tác vụ dọn dẹp
     */
    private long lastCleanTime = 0;

    /**
     * Every instance builds its own DAO and starts its own poller as soon as it is constructed.
     */
    public ClassGroupManager() {
        classGroupDao = new ClassGroupDao();
        //Bắt đầu bộ hẹn giờ
        startPoller();
    }

    /**
     * The inner check runs under the class lock, so only one caller can construct the instance.
     * The outer check skips the lock once the instance exists.
     */
    public static ClassGroupManager getInstance() {
        if (instance == null) {
            synchronized (ClassGroupManager.class) {
                if (instance == null) {
                    instance = new ClassGroupManager();
                }
            }
        }
        return instance;
    }

    /**
     * Nhận tất cả thông tin về các nhóm lớp được lưu trữ cục bộ
     */
    private Map<String, ClassGroup> getCachedGroups() {
        return classGroupDao.getAll();
    }

    /**
     * Nhận thông tin nhóm lớp của em bé hiện tại
     */
    public ClassGroup getCurrentClassGroup() {
        // If getCurrentBaby() returns null, this throws a NullPointerException.
        String studentid = UserManager.getInstance().getCurrentBaby().getStudentid();
        return classGroupDao.findByStudentId(studentid);
    }

    /**
     * Liệu nhóm lớp có bị vô hiệu hóa hay không
     */
    public boolean isGroupDisabled(String groupId) {
        // The set is kept only in memory and starts empty on each run. Only fetchGroup adds to it.
        return disabledGroupIds.contains(groupId);
    }

    /**
     * Kích hoạt nhóm lớp
     */
    public void enableGroup(String groupId) {
        disabledGroupIds.remove(groupId);
    }

    /**
     * Cập nhật thông tin của một số nhóm lớp
     */
    public void refreshGroups(Set<String> groupIds) {
        // A null or empty set sends no request.
        if (groupIds == null || groupIds.isEmpty()) {
            return;
        }

        // Each ID gets its own request, with no batching.
        for (String groupId : groupIds) {
            fetchGroup(groupId);
        }
    }

    /**
     * Cập nhật tên nhóm lớp theo ID nhóm lớp
     */
    public void bindGroup(String groupId, String groupName) {
        classGroupDao.updateGroupName(groupId, groupName);
    }

    /**
     * Xóa nhóm lớp
     */
    public void removeGroup(String groupId) {
        classGroupDao.deleteBySdkGroupId(groupId);
    }

    public String getPhyGroupId(String groupId) {
        return classGroupDao.getGroupIcon(groupId);
    }

    /**
     * Thiết lập nhận thông báo nhóm
     */
    public void setGroupNotify(String phyGroupId, boolean notify) {
        classGroupDao.updateNotifyMode(phyGroupId, notify);
    }

    /**
     * Gia nhập nhóm lớp
     *
     * @param group:    Thông tin nhóm lớp
     * @param callback: Cuộc gọi lại thông báo thành công/thất bại
     */
    public void joinGroup(final ClassGroup group, final DataCallBack callback) {
        // The request sends the SDK groupId, but a successful join is recorded locally under the
        // phyGroupId.
        XMRequestParam param = new XMRequestParam("/im/joingroup", 1168);
        param.put("groupid", group.getGroupId());
        param.put("grouptype", 3);
        param.put("improvider", 2);
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<String>(String.class) {
            @Override
            public void onResult(String data) {
                onJoinGroupSuccess(data);
            }

            public void onJoinGroupSuccess(String data) {
                super.onResult(data);
                //Sau khi gia nhập thành công, hãy cập nhật nhóm lớp cục bộ.
                classGroupDao.markJoined(group.getPhyGroupId());
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                if (callback != null) {
                    callback.onError(resultBean2.getCode(), resultBean2.getMsg());
                }
            }

            @Override
            public boolean hasCanceled() {
                // Returning false means this request is never reported as cancelled.
                return false;
            }
        });
    }

    /**
     * Gia nhập nhóm lớp từ thông tin thành viên
     */
    public void joinGroupByMember(final MemberBean member, final DataCallBack callback) {
        // This sends the same request as joinGroup, but member.getGroupid() is used both in the
        // request and for markJoined.
        XMRequestParam param = new XMRequestParam("/im/joingroup", 1168);
        param.put("groupid", member.getGroupid());
        param.put("grouptype", 3);
        param.put("improvider", 2);
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<String>(String.class) {
            @Override
            public void onResult(String data) {
                onJoinMemberGroupSuccess(data);
            }

            public void onJoinMemberGroupSuccess(String data) {
                super.onResult(data);
                //Sau khi gia nhập thành công, hãy cập nhật nhóm lớp cục bộ.
                classGroupDao.markJoined(member.getGroupid());
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                if (callback != null) {
                    callback.onError(resultBean2.getCode(), resultBean2.getMsg());
                }
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }

    private void fetchGroup(final String groupId) {
        // A null or empty ID sends no request.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        // The response is a list. Only the first entry's changeTime, state and notify are checked,
        // but the whole list replaces the stored rows for this ID.
        XMNewRequestParam param = new XMNewRequestParam("/im/classgroup", 10529, "v1.0");
        param.put("apptype", "APP_TYPE_PARENT");
        param.put("groupid", groupId);
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<String>(String.class) {
            @Override
            public void onResult(String data) {
                onFetchGroupSuccess(data);
            }

            public void onFetchGroupSuccess(String data) {
                super.onResult(data);
                try {
                    JSONObject dataJo = new JSONObject(data);
                    ClassGroupList chatGroupList = ClassGroupList.parse(dataJo);

                    if (chatGroupList != null && chatGroupList.getClassGroups() != null && !chatGroupList.getClassGroups().isEmpty()) {
                        ClassGroup classGroup = chatGroupList.getClassGroups().get(0);

                        //判断changeTime
                        if (classGroup.getChangeTime() > 0 && classGroup.getChangeTime() >= classGroupDao.getChangeTime(groupId)) {//版本比较
                            classGroupDao.replaceBySdkGroupId(groupId, chatGroupList.getClassGroups());

                            if (classGroup.isState()) {//Nhóm lớp sẵn sàng
                                // This set is keyed by the SDK groupId here, while syncGroupState
                                // and applyGroupDiff work with phyGroupId.
                                disabledGroupIds.remove(groupId);
                            } else {//Nhóm lớp đã bị tắt
                                disabledGroupIds.add(groupId);
                                GroupChangeNotifier.getInstance().removeGroup(groupId);

                            }

                            // Only a switch to off is broadcast. notify=true sends no event.
                            if (!classGroup.isNotify()) { //Nhóm lớp tắt nhận thông báo, gửi sự kiện qua EventBus
                                EventBus.getDefault().post(new NotifyModeEvent(false, groupId));
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including one from the DAO, is printed and dropped.
                    e.printStackTrace();
                }
            }

            // A failed request is ignored and is not retried.
            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {

            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }

    /**
     * Đồng bộ hóa trạng thái mới nhất của nhóm lớp
     *
     * @param phyGroupId: ID nhóm lớp
     */
    public void syncGroupState(final String phyGroupId) {
        if (TextUtils.isEmpty(phyGroupId)) {
            return;
        }

        // This uses a different request code from fetchGroup and is keyed by phygroupid.
        XMNewRequestParam param = new XMNewRequestParam("/im/classgroup", 10524, "v1.0");
        param.put("phygroupid", phyGroupId);
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<String>(String.class) {
            @Override
            public void onResult(String data) {
                onSyncGroupSuccess(data);
            }

            public void onSyncGroupSuccess(String data) {
                super.onResult(data);
                try {
                    JSONObject dataJo = new JSONObject(data);

                    // A missing "state" counts as enabled, so only an explicit false disables the
                    // group. This path never re-enables a group.
                    if (!dataJo.optBoolean("state", true)) {
                        classGroupDao.updateEnable(phyGroupId, false);
                        GroupChangeNotifier.getInstance().addGroup(phyGroupId);
                    }

                    // A missing "notify" key leaves the stored mode unchanged.
                    if (dataJo.has("notify")) {
                        boolean notify = dataJo.optBoolean("notify");
                        classGroupDao.updateNotifyMode(phyGroupId, notify);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {

            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }

    public void refresh() {
        // If a list request is already in flight, this call does nothing, but the poller is still
        // restarted.
        requestClassGroups();
        poller.restart();
    }

    /**
     * Nhận danh sách nhóm lớp từ máy chủ.
     */
    private void requestClassGroups() {

        // Bỏ qua khi đang có một yêu cầu để tránh các yêu cầu lặp lại; cờ được
        // đặt lại khi nhận được phản hồi thành công/thất bại.

        synchronized (this) {
            // The check and the set happen in one synchronized block, so two callers cannot both
            // start a request.
            if (requesting) {
                return;
            }
            requesting = true;
        }

        LogUtil.log(ClassGroupManager.class.getSimpleName(), "requestClassGroup");

        XMNewRequestParam param = new XMNewRequestParam("/im/classgroup", 10528, "v1.0");
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<String>(String.class) {
            @Override
            public void onResult(String data) {
                onRequestGroupsSuccess(data);
            }

            public void onRequestGroupsSuccess(String data) {
                super.onResult(data);
                try {
                    JSONObject dataJo = new JSONObject(data);
                    ClassGroupList chatGroupList = ClassGroupList.parse(dataJo);
                    if (chatGroupList != null) {
                        // The snapshot must be read before replaceAll. Otherwise the diff would
                        // compare the new data against itself.
                        Map<String, ClassGroup> cachedGroupMap = getCachedGroups();
                        // applyGroupDiff removes matched entries from cachedGroupMap, so the map
                        // must not be reused afterwards.
                        applyGroupDiff(chatGroupList.getClassGroups(), cachedGroupMap);
                        ArrayList<ClassGroup> groups = chatGroupList.getClassGroups();
                        // This replaces the whole local set, so groups missing from the response
                        // are deleted here after being reported as disabled.
                        classGroupDao.replaceAll(groups);
                        GroupManager.getInstance().saveClassGroups(groups);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The flag is cleared after success and after a parse error alike. A bad response
                // therefore cannot block later polls.
                synchronized (ClassGroupManager.this) {
                    requesting = false;
                }

            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {

                // Without this reset, no further list request would ever be sent after a failure.
                synchronized (ClassGroupManager.this) {
                    requesting = false;
                }
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }

    /**
     * Áp dụng điều chỉnh của việc thêm và xóa các nhóm lớp
     *
     * @param latestGroups:      Danh sách nhóm lớp nhận từ máy chủ
     * @param oldGroupDataCache: Bản sao thông tin nhóm lớp cục bộ
     */
    private void applyGroupDiff(ArrayList<ClassGroup> latestGroups, Map<String, ClassGroup> oldGroupDataCache) {
        /**
         * ID nhóm lớp cần vô hiệu hóa
         */
        Set<String> disableIds = new HashSet<>();
        /**
         * Nhóm lớp mới hoặc vừa được kích hoạt lại
         */
        Set<ClassGroup> enableIds = new HashSet<>();

        // With a null list, nothing is enabled, and every cached group is reported as disabled
        // below.
        if (latestGroups != null) {
            // When the cache is empty (first sync or after cleanup), every enabled server group
            // counts as new and disabled ones are skipped.
            if (oldGroupDataCache == null || oldGroupDataCache.isEmpty()) {
                for (ClassGroup classGroup : latestGroups) {
                    if (classGroup.isState())//Nhóm lớp sẵn sàng
                        enableIds.add(classGroup);
                }
            } else {
                for (ClassGroup classGroup : latestGroups) {
                    // The cache is keyed by phyGroupId. Matched entries are removed, so the
                    // entries left over are groups the server no longer returns.
                    ClassGroup oldClassGroup = oldGroupDataCache.get(classGroup.getPhyGroupId());

                    if (oldClassGroup != null) {
                        oldGroupDataCache.remove(classGroup.getPhyGroupId());

                        // Only state transitions are reported. Example: on→off disables, off→on
                        // enables, and on→on or off→off reports nothing.
                        if (oldClassGroup.isState() && !classGroup.isState()) {//Nhóm lớp đã bị tắt
                            disableIds.add(classGroup.getPhyGroupId());
                        } else if (!oldClassGroup.isState() && classGroup.isState()) {//Kích hoạt nhóm lớp
                            enableIds.add(classGroup);
                        }
                    } else {
                        // A group not in the cache is added as new regardless of its state.
                        enableIds.add(classGroup);
                    }
                }
            }
        }

        // Các nhóm lớp còn lại trong bộ nhớ đệm không còn trên máy chủ, đánh dấu vô hiệu hóa
        if (oldGroupDataCache != null) {
            // Example: with cache {A, B, C} and server list [A, B], C is disabled.
            for (ClassGroup classGroup : oldGroupDataCache.values()) {
                disableIds.add(classGroup.getPhyGroupId());
            }
        }

        // Both sets are passed on every call, even when empty.
        GroupChangeNotifier.getInstance().addGroups(disableIds);
        GroupChangeNotifier.getInstance().refreshGroups(enableIds);
    }

    /**
     * Dọn dẹp dữ liệu nhóm lớp cục bộ (tối đa một lần mỗi 3 giây) và dừng bộ hẹn giờ
     */
    public void scheduleCleanup() {
        long now = System.currentTimeMillis();
        // Cleanup runs at most once per 3000 ms of wall-clock time, using a strict comparison.
        // Example: calls at 0 and 2000 ms clear once, and a call at 3001 ms clears again.
        if (now - lastCleanTime > 3000) {
            lastCleanTime = now;

            // The database clear runs on the executor, so it may finish after this method returns.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    LogUtil.log(ClassGroupManager.class.getSimpleName(), "清理班级群数据");
                    ClassGroupDatabase.getInstance().clearAll();
                }
            });
        }

        // The poller stops on every call, even when the cleanup was throttled.
        poller.stop();
    }

    private void startPoller() {
        // The period is read from ImConfig only once, when the poller is built.
        poller = new HandlerTimer(false, ImConfig.getInstance().getImPeriod()) {
            @Override
            public void onTick() {
                try {
                    boolean isLogined = UserManager.getInstance().isLoggedIn();
                    LogUtil.log(ClassGroupManager.class.getSimpleName(), "定时获取班级群数据 isLogined-->" + isLogined);
                    // When not logged in, no request is sent, but the tick still reaches
                    // super.onTick().
                    if (isLogined) {
                        requestClassGroups();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This is reached even if the request code threw, because the exception is caught
                // above.
                super.onTick();
            }
        };
        poller.start();
    }

    /**
     * Nhận thông tin nhóm lớp thông qua ID nhóm lớp
     */
    public ClassGroup getGroup(String groupId) {
        // This always passes fetch=true.
        return getGroupOrFetch(groupId, true);
    }

    /**
     * Lấy thông tin nhóm lớp cục bộ trước, nếu không có thì yêu cầu mạng
     * để lấy dữ liệu mới nhất của nhóm lớp đó
     */
    public ClassGroup getGroupOrFetch(String groupId, boolean fetch) {
        // On a cache miss with fetch set, a fetch is started and null is still returned. The fetched
        // data reaches the store only later.
        ClassGroup group = classGroupDao.findBySdkGroupId(groupId);
        if (group == null && fetch) {
            fetchGroup(groupId);
        }
        return group;
    }
}
