/*
 * Singleton front for the group records: it owns one GroupBeanRepository and fills in the current
 * user, and the current child where needed, from UserManager before delegating. Lookups by group
 * id check the local database first and fall back to the server, either in the calling thread
 * (fetchGroupById) or through callbacks (loadGroupById, loadClassOrStudentGroup). Any group the
 * server returns is saved, so the next lookup is local. fetchGroupInfos asks the server for each
 * group's notify flag and passes it on through ClassGroupManager and EventBus. Building the
 * instance also initialises BQMM.
 */
package com.bridarex.im.groupmgr;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixdetec.bqmmsdk.sdk.BQMM;
import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.util.classgroup.ClassGroupManager;
import com.bridarex.chat.util.classgroup.bean.ClassGroup;
import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.http.OkResponse;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.callback.JsonRequestTask;
import com.bridarex.im.chat.bean.GroupInfoBean;
import com.bridarex.im.chat.model.network.ChatNetWorkImpl;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.im.chat.value.ChatPayload;
import com.bridarex.im.conversation.ConversationPrefs;
import com.bridarex.im.events.NotifyModeEvent;
import com.bridarex.im.groupmgr.sync.GroupListSyncTask;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.pay.util.thread.TaskExecutor;
import com.bridarex.personal.msgtip.index.model.SwitchJsonUtil;
import com.calvorix.http.HttpHelper;
import com.quatevex.common.bean.ResultBean2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> GreenDao 的群管理</p>
 **/
public class GroupManager {

    private GroupBeanRepository repository;
    private static GroupManager instance;

    /**
     * Because the repository is created here, the database is opened on the first getInstance
     * call.
     */
    private GroupManager() {
        //这里是初始化BQMM的
        BQMM.getInstance().initConfig(SBApplication.getInstance().getApplicationContext(), "", "");
        repository = new GroupBeanRepository();
    }

    /**
     * Creates the instance on first use and checks again inside the class lock, so two threads
     * that arrive together construct it only once.
     */
    public static GroupManager getInstance() {
        if (instance == null) {
            synchronized (GroupManager.class) {
                if (instance == null) {
                    instance = new GroupManager();
                }
            }
        }
        return instance;
    }

    /**
     * Unlike GroupBean.parseFromJson, grouptype, groupid and phygroupid are required here: getInt
     * and getString throw JSONException when a key is absent, while childid, classid and studentid
     * default to empty strings.
     */
    @NonNull
    public static GroupBean parseGroupBean(JSONObject jsonObject, String userId) throws JSONException {
        GroupBean groupBean = new GroupBean();
        groupBean.setUserId(userId);
        groupBean.setGroupType(jsonObject.getInt("grouptype"));
        groupBean.setGroupId(jsonObject.getString("groupid"));
        groupBean.setPhyGroupId(jsonObject.getString("phygroupid"));
        groupBean.setChildId(jsonObject.optString("childid"));
        groupBean.setClassId(jsonObject.optString("classid"));
        groupBean.setStudentId(jsonObject.optString("studentid"));
        return groupBean;
    }

    /**
     * 引起联系人数据的同步加载
     */
    public void initGroupData() {
        GroupListSyncTask.start();
    }

    /**
     * 通过特定的groupId查询Group信息
     *
     * @param groupId 群ID
     * @return GroupBean
     */
    public GroupBean findByGroupId(String groupId) {
        // The id is compared with the groupId column for the current user.
        return repository.findByClassId(getCurrentUserId(), groupId);
    }

    /**
     * 更新与查询群类型的数据
     *
     * @param bean group
     */
    public void saveGroup(GroupBean bean) {
        if (bean != null) {
            repository.saveGroup(bean);
        }
    }

    public void deleteByClassId(String classId) {
        repository.deleteByClassId(getCurrentUserId(), classId);
    }

    /**
     * Unlike deleteByClassId, this compares the id with phyGroupId.
     */
    public void deleteByGroupId(String groupId) {
        repository.deleteByGroupId(getCurrentUserId(), groupId);
    }

    /**
     * Takes the user id as an argument rather than using the current user; repository exceptions
     * are printed and dropped.
     */
    public void deleteByClassIds(String userId, Set<String> classIds) {
        try {
            repository.deleteByClassIds(userId, classIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type-5 group whose childId equals the current child's babyuid.
     */
    public GroupBean getChildGroup() {
        return repository.findChildGroup(UserManager.getInstance().getUserInfo().getUserid(), UserManager.getInstance().getCurrentBaby().getBabyuid());
    }

    /**
     * Type-1 group for the current user and the current child's studentid.
     */
    public GroupBean getStudentGroup() {
        return repository.findStudentGroup(UserManager.getInstance().getUserInfo().getUserid(),
                UserManager.getInstance().getCurrentBaby().getStudentid());
    }

    /**
     * Type-3 group for the current user and the current child's studentid; the first one is taken
     * if there are several.
     */
    public GroupBean getClassGroup() {
        return repository.findClassGroup(UserManager.getInstance().getUserInfo().getUserid(), UserManager.getInstance().getCurrentBaby().getStudentid());
    }


    /**
     * Converts each ClassGroup into a type-3 bean, drops those that fail to convert, and saves the
     * rest under the class-group rule in saveGroups, which leaves at most one class group per
     * student.
     */
    public void saveClassGroups(ArrayList<ClassGroup> mClassGroups) {
        List<GroupBean> groupBeans = new ArrayList<>();
        for (ClassGroup classGroup : mClassGroups) {
            GroupBean bean = GroupBean.fromClassGroupInfo(classGroup);
            if (bean != null) groupBeans.add(bean);
        }
        saveGroups(groupBeans);
    }

    public void saveGroups(List<GroupBean> groupBeans) {
        repository.saveGroups(groupBeans);
    }

    /**
     * Returns the local group, or else requests it and reads the response in this same thread.
     * Only code 10000 is accepted, and only the first entry of groups is used: with state true it
     * is parsed, saved and returned; with state false the group's chat history is cleared and null
     * is returned. Any exception is printed, and the group found so far is returned.
     */
    public GroupBean fetchGroupById(String groupId) {
        GroupBean group = findByGroupId(groupId);
        if (group == null) {
            try {
                String userId = getCurrentUserId();
                ArrayList<String> groupIds = SwitchJsonUtil.wrapInList(groupId);
                if (ChatUtils.isEmpty(groupIds)) return null;
                //请求远程获取群信息
                XMNewRequestParam param = new XMNewRequestParam("/im/groupchat/relationbygroupid", "");
                param.put("groupids", groupIds);

                OkResponse response = new OkResponse();
                new HttpHelper().requestSync(param, response);
                // The code is compared through the JSON primitive's toString, so the match holds
                // when the server sends it as the number 10000.
                if ("10000".equalsIgnoreCase(response.mJson.getAsJsonPrimitive("code").toString())) {
                    JSONObject bodyObj = new JSONObject(response.mJson.getAsJsonObject("body").toString());

                    JSONArray jsonList = bodyObj.getJSONArray("groups");
                    if (jsonList != null && jsonList.length() > 0) {
                        JSONObject groupObj = jsonList.getJSONObject(0);
                        if (groupObj.getBoolean("state")) {
                            group = parseGroupBean(groupObj, userId);
                            saveGroup(group);
                        } else {
                            ImManager.getInstance().clearTimHistory(groupId);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return group;
    }

    /**
     * When the group is stored locally, it is returned and also passed to callback right away.
     * Otherwise an asynchronous request starts, null is returned at once, and the result comes
     * only through callback. Errors arrive as 0 for an empty id list or an unusable body, 10001
     * when the first group's state is false, or the network error's own code.
     */
    public GroupBean loadGroupById(String groupId, final MainThreadValueCallback<GroupBean> callback) {
        GroupBean group = null;
        try {
            group = findByGroupId(groupId);
            if (group == null) {
                final String userId = getCurrentUserId();
                ArrayList<String> groupIds = SwitchJsonUtil.wrapInList(groupId);
                if (ChatUtils.isEmpty(groupIds)) {
                    if (callback != null)
                        callback.dispatchError(0, "");
                    return null;
                }
                new ChatNetWorkImpl().getRelationsByGroupId(groupIds, new JsonRequestTask<String>(String.class) {
                    @Override
                    public void onResult(String body) {
                        parseResponse(body);
                    }

                    @Override
                    public void onTaskFailed(ResultBean2 error) {
                        dispatchError(error.getCode(), error.getMsg());
                    }

                    private void dispatchError(int code, String msg) {
                        if (callback != null) callback.dispatchError(code, msg);
                    }

                    public void parseResponse(String bodyStr) {
                        try {
                            JSONObject bodyObj = new JSONObject(bodyStr);
                            JSONArray jsonList = bodyObj.getJSONArray("groups");
                            if (jsonList != null && jsonList.length() > 0) {
                                JSONObject groupObj = jsonList.getJSONObject(0);
                                if (groupObj.getBoolean("state")) {
                                    GroupBean groupBean = parseGroupBean(groupObj, userId);
                                    saveGroup(groupBean);
                                    if (callback == null) return;
                                    callback.dispatchSuccess(groupBean);
                                } else {
                                    dispatchError(10001, "没有找到群组");
                                }
                                return; //这里处理完成后 直接返回处理，不要再去执行后面的调用
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached when the body has no groups or anything in the try throws,
                        // including a failure inside dispatchSuccess; both cases are reported as
                        // error 0.
                        dispatchError(0, "");
                    }
                });
            } else {
                if (callback != null) callback.dispatchSuccess(group);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return group;
    }

    private String getCurrentUserId() {
        return UserManager.getInstance().getUserInfo().getUserid();
    }

    /**
     * Keeps the locally stored groups that belong to the current child: either the group's
     * studentId equals the child's studentid, or the group is type 5 and its childId equals the
     * child's babyuid. Ids not found locally are dropped without a server request, and an
     * exception ends the loop and returns the groups kept so far.
     */
    public List<GroupBean> filterOwnGroups(ArrayList<String> groupIds) {
        List<GroupBean> ownGroups = new ArrayList<>();
        try {
            for (int i = 0; i < groupIds.size(); i++) {
                GroupBean groupBean = findByGroupId(groupIds.get(i));
                if (groupBean != null) {
                    if (groupBean.getStudentId().equals(UserManager.getInstance().getCurrentBaby().getStudentid())
                            || (groupBean.getGroupType() == 5
                            && groupBean.getChildId().equals(UserManager.getInstance().getCurrentBaby().getBabyuid()))) {
                        ownGroups.add(groupBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ownGroups;
    }

    /**
     * When the student (type 1) or class (type 3) group is stored locally, it goes to callback on
     * the caller's thread, so callback must not be null on that path. Otherwise the fetch runs on
     * a TaskExecutor thread, and synchronized covers only the local lookup and the task
     * submission. The body is saved through GroupBean.saveFromJson, then the database is read
     * again, so callback receives the stored row.
     */
    public synchronized void loadClassOrStudentGroup(final boolean isStudent, final ValueCallback<GroupBean> callback) {
        GroupBean group = isStudent ? getStudentGroup() : getClassGroup();
        if (group != null) {
            callback.onSuccess(group);
        } else {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        OkResponse response = new OkResponse();
                        XMNewRequestParam param = null;
                        if (isStudent) {
                            param = new XMNewRequestParam("/im/groupchat/studentgroupinfo", "");
                            param.put("studentId", UserManager.getInstance().getCurrentBaby().getStudentid());
                        } else {
                            param = new XMNewRequestParam("/im/classgroup/10528", "");
                        }
                        new HttpHelper().requestSync(param, response);
                        JSONObject jsonObj = new JSONObject(response.mJson.toString());
                        String code = jsonObj.optString("code");
                        if ("10000".equalsIgnoreCase(code)) {
                            // A missing body becomes an empty string here, saveFromJson only logs
                            // its parse failure, the lookup below finds nothing, and callback gets
                            // -1.
                            GroupBean.saveFromJson(new JSONObject(response.mJson.toString()).optString("body"), isStudent);
                            GroupBean groupBean = isStudent ? getStudentGroup() : getClassGroup();
                            if (groupBean != null) {
                                if (callback != null)
                                    callback.onSuccess(groupBean);
                            } else {
                                if (callback != null)
                                    callback.onError(-1, "");
                            }
                        } else if (callback != null){
                            // Any code other than 10000 is parsed as an int: 3301 is passed
                            // through, other numbers become 0 with the response message, and a
                            // non-numeric code throws into the catch below as error 0.
                            if (3301 == Integer.parseInt(code)) {
                                callback.onError(3301, "");
                            } else {
                                callback.onError(0, response.msg);
                            }
                        }
                    } catch (Exception e) {
                        if (callback != null)
                            callback.onError(0, "");
                    }
                }
            });
        }
    }

    /**
     * Reads the ConversationPrefs value stored under the child group's groupId; an empty value, or
     * any exception such as having no child group, gives "" rather than null.
     */
    public String getConversationId() {
        String dispatchId = "";
        try {
            dispatchId = ConversationPrefs.getInstance().getValue(getInstance().getChildGroup().getGroupId());
            if (TextUtils.isEmpty(dispatchId)) dispatchId = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dispatchId;
    }

    /**
     * Starts one request per id without waiting; each result arrives separately through
     * fetchGroupInfo's callbacks.
     */
    public void fetchGroupInfos(Set<String> groupIds) {
        if (groupIds == null || groupIds.isEmpty())
            return;

        for (String groupiD : groupIds) {
            fetchGroupInfo(groupiD);
        }
    }


    /**
     * 查询群信息，同步群的屏蔽提醒设置
     *
     * @param groupId 群ID
     */
    private void fetchGroupInfo(final String groupId) {
        if (TextUtils.isEmpty(groupId))
            return;

        ChatNetWorkImpl chatNetWork = new ChatNetWorkImpl();
        chatNetWork.loadGroupInfo(groupId, 4,
                new JsonRequestTask<GroupInfoBean>(GroupInfoBean.class) {
                    @Override
                    public void onResult(GroupInfoBean beans) {
                        try {
                            //群成员: 进行屏蔽提醒
                            boolean isNotify = beans.isNotify();
                            // The flag is stored before the NotifyModeEvent is posted, so
                            // listeners reacting to the event see the saved setting.
                            ClassGroupManager.getInstance().setGroupNotify(groupId, isNotify);
                            EventBus.getDefault().post(new NotifyModeEvent(isNotify, groupId));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onTaskFailed(ResultBean2 error) {
                        try {
                            // Error 3301 is the only failure acted on, by posting a ChatPayload
                            // for this group; all other failures are ignored.
                            if (3301 == error.getCode()) {
                                //通知群解散了
                                EventBus.getDefault().post(new ChatPayload(groupId, 4));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
        );
    }
}
