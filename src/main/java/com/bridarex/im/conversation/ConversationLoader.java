/*
 * Turns the IM SDK's group conversations into ConversationBean rows for the current child. Each
 * SDK group is matched to a locally known GroupBean and filled with user and school info, unread
 * count, last-message text, name and icon, then passed to RepairConversationManager for background
 * completion. Group ids not known locally are collected in a pending set. The next list build
 * drains that set, asks the server in batches which of those groups relate to the user, saves them
 * and builds their rows too, blocking on a synchronous HTTP request while it does so. The full
 * list also makes sure a family group row of type 5 is present.
 */
package com.bridarex.im.conversation;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bridarex.chat.util.GroupMemberCache;
import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.util.classgroup.ClassGroupManager;
import com.bridarex.chat.util.classgroup.bean.ClassGroup;
import com.bridarex.chat.util.conversation.ConversationManager;
import com.bridarex.chat.util.session.TxImManager;
import com.bridarex.http.OkResponse;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.contract.ChatType;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.im.conversation.repair.RepairConversationManager;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.im.groupmgr.GroupManager;
import com.bridarex.im.groupmgr.GroupResult;
import com.bridarex.im.header.GroupHeaderLoader;
import com.bridarex.parent.usersystem.UserManager;
import com.calvorix.http.HttpHelper;
import com.quatevex.common.utils.DataParserUtil;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ConversationLoader {

    private static final String TAG = "IMGroupConversation";
    /**
     * Group ids findValidGroup could not resolve locally; created lazily, reset to null by
     * takePendingGroups, and guarded by this instance's lock in both accessors.
     */
    private Set<String> pendingGroupIds;

    private synchronized void addPendingGroup(String groupId) {
        if (pendingGroupIds == null) {
            pendingGroupIds = new HashSet<>();
        }
        pendingGroupIds.add(groupId);
    }

    /**
     * Swaps the set out under the lock, so ids added afterwards go into a new set and each taken
     * id is looked up once per take.
     */
    private synchronized Set<String> takePendingGroups() {
        Set<String> ids = pendingGroupIds;
        pendingGroupIds = null;
        return ids;
    }

    /**
     * Drains the pending ids, asks the server which of them relate to the user (which also saves
     * those groups locally), and builds a row for each returned id; returns null when nothing was
     * pending or nothing came back.
     */
    private List<ConversationBean> loadPendingConversations(String studentId) {
        List<ConversationBean> conversationBeans = null;
        Set<String> ids = takePendingGroups();
        if (!ChatUtils.isEmpty(ids)) {
            List<String> relatioinGroupIds = queryRelatedGroupIds(ids);
            if (!ChatUtils.isEmpty(relatioinGroupIds)) {
                conversationBeans = new LinkedList<>();
                for (String id : relatioinGroupIds) {
                    ConversationBean conversationBean = buildGroupConversationById(studentId, id, TextUtils.isEmpty(getStudentId()));
                    if (conversationBean != null) {
                        conversationBeans.add(conversationBean);
                    }
                }
            }
        }
        return conversationBeans;
    }

    /**
     * 构造conversation
     */
    public List<ConversationBean> buildConversationList(Set<String> groupIds) {
        // Builds rows for exactly the given ids, skipping any the SDK or the validity check
        // rejects, then appends rows for groups left pending on this instance.
        String studentId = getStudentId();
        List<ConversationBean> rst = new LinkedList<>();
        for (String id : groupIds) {
            ConversationBean conversationBean = buildGroupConversationById(studentId, id, TextUtils.isEmpty(getStudentId()));
            if (conversationBean != null) {
                rst.add(conversationBean);
            }
        }
        List<ConversationBean> conversationBeans = loadPendingConversations(studentId);
        if (!ChatUtils.isEmpty(conversationBeans)) {
            rst.addAll(conversationBeans);
        }
        return rst;
    }

    /**
     * 加载群会话
     */
    public ConversationBean getConversation(String id) {
        // Null when the SDK has no such group conversation or the group fails the validity check.
        return buildGroupConversationById(getStudentId(), id, TextUtils.isEmpty(getStudentId()));
    }

    private ConversationBean buildGroupConversationById(String studentId, String groupId, boolean isSick) {
        TIMConversation tiered = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
        ConversationBean conversationBean = null;
        if (tiered != null) {
            conversationBean = buildConversation(studentId, tiered, isSick);
            // buildConversation may still return null here, and repairConversation ignores a null
            // row.
            RepairConversationManager.getInstance().repairConversation(conversationBean);
        }
        return conversationBean;
    }

    private String getStudentId() {
        return UserManager.getInstance().getCurrentBaby().getStudentid();
    }

    /**
     * Returns null, with no pending or family handling, when the SDK has no conversations at all.
     */
    public List<ConversationBean> getConversationList() {

        List<TIMConversation> conversations = TIMManager.getInstance().getConversionList();
        List<ConversationBean> list = null;
        if (!ChatUtils.isEmpty(conversations)) {
            String studentId = getStudentId();
            boolean isSick = !TextUtils.isEmpty(studentId);

            list = new LinkedList<>();

            for (TIMConversation tiered : conversations) {
                ConversationBean conversationBean = buildConversation(studentId, tiered, isSick);
                if (conversationBean != null) {
                    list.add(conversationBean);
                    RepairConversationManager.getInstance().repairConversation(conversationBean);
                }

                // The cap is checked after each add, so at most 2000 SDK rows are kept; pending
                // and family rows added later can push the list past 2000.
                if (list.size() >= 2000) {
                    // 最多2000个会话
                    break;
                }
            }

            List<ConversationBean> pendingConversations = loadPendingConversations(studentId);
            if (!ChatUtils.isEmpty(pendingConversations)) {
                list.addAll(pendingConversations);
            }
            // An exception in the family handling is logged and the list built so far is still
            // returned.
            try {
                GroupBean childGroup = GroupManager.getInstance().getChildGroup();
                if (childGroup != null) {
                    // 家庭群的特殊处理
                    ConversationBean conversationBean = ConversationManager.getInstance().getLatestConversation();
                    if (conversationBean != null) {
                        // A type 5 row already in the list, such as one just built from the SDK,
                        // wins over the manager's latest conversation.
                        boolean needAdd = true;
                        for (int i = 0; i < list.size(); i++) {
                            ConversationBean bean = list.get(i);
                            if (5 == bean.getConversationType()) {
                                needAdd = false;
                                break;
                            }
                        }
                        if (needAdd) {
                            list.add(conversationBean);
                        }
                    } else {
                        // 没有已有会话时新建一个
                        ConversationBean bean = buildConversationFromGroup(studentId, childGroup);
                        if (bean != null) {
                            list.add(bean);
                        }
                    }
                }
                // Only the first type 5 row with an empty description gets the default text.
                for (ConversationBean conversationBean : list) {
                    if (conversationBean != null) {
                        if (5 == conversationBean.getConversationType() && TextUtils.isEmpty(conversationBean.getDesc())) {
                            conversationBean.setDesc("家庭的亲友都在这里哦~");
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Returns null for non-group conversations, empty peer ids, unknown groups or groups of
     * another child, and class groups changed at or after the last message; otherwise fills a new
     * row.
     */
    @Nullable
    private ConversationBean buildConversation(String studentId, TIMConversation tiered, boolean isSick) {
        ConversationBean conversationBean = null;
        if (tiered.getType() == TIMConversationType.Group) {
            String groupId = tiered.getPeer();
            if (!TextUtils.isEmpty(groupId)) {
                GroupBean groupBean = findValidGroup(groupId);
                if (groupBean != null) {
                    int conversationType = groupBean.getGroupType();
                    conversationBean = new ConversationBean();
                    conversationBean.setConversationType(conversationType);
                    conversationBean.setStudentId(studentId);
                    conversationBean.setUserId(UserManager.getInstance().getUserInfo().getUserid());
                    conversationBean.setConversationId(groupId);
                    conversationBean.setSchoolId(UserManager.getInstance().getSchoolInfo().getSchoolid());
                    conversationBean.setSchoolName(UserManager.getInstance().getSchoolInfo().getSchoolname());
                    conversationBean.setCloseNotify(ImManager.getInstance().isGroupMuted(groupId));
                    int unreadNum = (int) tiered.getUnreadMessageNum();
                    conversationBean.setUnreadCount(unreadNum);

                    IMMsg lastMessage = TxImManager.getInstance().getLastMessage(tiered);
                    if (lastMessage != null) {
                        // Keeps a thousandth of the message time: 1,234,567 becomes 1234; the
                        // class-group check below multiplies it back by 1000.
                        conversationBean.setTimestamp(lastMessage.getMsgTime() / 1000);
                        // Flagged failed only for status 2 on a message not blocked as a sensitive
                        // word.
                        boolean isFail = !lastMessage.isSensitiveWord() && lastMessage.getMsgStatus() == 2;
                        conversationBean.setFlagFail(isFail);
                        setLastMessageDesc(conversationBean, groupId, lastMessage);
                    } else {
                        // With no last message, a stored row's positive timestamp is reused.
                        ConversationBean conversationBeanDB = ConversationLookup.findConversation(studentId, conversationType, groupId);
                        if (conversationBeanDB != null && conversationBeanDB.getTimestamp() > 0) {
                            conversationBean.setTimestamp(conversationBeanDB.getTimestamp());
                        }
                        // A muted group with unread messages shows -1 instead of a count, as
                        // setLastMessageDesc does on the other path.
                        if (conversationBean.isCloseNotify() && conversationBean.getUnreadCount() > 0) {
                            conversationBean.setUnreadCount(-1);
                        }
                    }
                    // Name and icon come from values cached by earlier repairs; an empty name here
                    // makes repairConversation queue a repair.
                    setNameAndIcon(conversationBean, conversationType, groupId);

                    long lastChangeTime = 0;
                    if (3 == conversationType) {
                        ClassGroup classGroup = ClassGroupManager.getInstance().getGroup(groupId);
                        lastChangeTime = classGroup == null ? 0 : classGroup.getChangeTime();
                        if (lastChangeTime > 0) {
                            // With timestamp 1700 and change time 1,700,500: 1,700,500 ≥
                            // 1,700,000, so the row is dropped. A missing class group or a change
                            // time of 0 keeps it.
                            if (lastChangeTime >= conversationBean.getTimestamp() * 1000) {
                                return null;
                            }
                        }
                    } else if (4 == conversationType || 5 == conversationType) {
                        loadIconUrl(conversationBean, groupId, conversationType);
                    }
                    conversationBean.pushGroupBean(groupBean);
                }
            }

        }
        return conversationBean;
    }

    /**
     * Builds a placeholder row with zero unread, zero timestamp and the default family text; null
     * only for a null group, and if a step throws the partly filled row is still returned.
     */
    @Nullable
    private ConversationBean buildConversationFromGroup(String studentId, GroupBean groupBean) {
        ConversationBean conversationBean = null;
        if (groupBean != null) {
            try {
                String groupId = groupBean.getGroupId();
                int conversationType = groupBean.getGroupType();
                conversationBean = new ConversationBean();
                conversationBean.setConversationType(conversationType);
                conversationBean.setStudentId(studentId);
                conversationBean.setUserId(UserManager.getInstance().getUserInfo().getUserid());
                conversationBean.setConversationId(groupId);
                conversationBean.setSchoolId(UserManager.getInstance().getSchoolInfo().getSchoolid());
                conversationBean.setSchoolName(UserManager.getInstance().getSchoolInfo().getSchoolname());
                conversationBean.setCloseNotify(ImManager.getInstance().isGroupMuted(groupId));
                conversationBean.setUnreadCount(0);
                conversationBean.setTimestamp(0);

                setNameAndIcon(conversationBean, conversationType, groupId);
                loadIconUrl(conversationBean, groupId, conversationType);
                conversationBean.setDesc("家庭的亲友都在这里哦~");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return conversationBean;
    }

    /**
     * Type 5 groups must match the current baby's babyuid on the child id, every other type the
     * student id. Only ids unknown locally are queued as pending; a known group of another child
     * is not.
     */
    @Nullable
    private GroupBean findValidGroup(String groupId) {
        GroupBean groupBean = GroupManager.getInstance().findByGroupId(groupId);
        if (groupBean == null) {
            addPendingGroup(groupId);
        }
        if (groupBean != null) {
            if (groupBean.getGroupType() == 5) {
                String babyid = UserManager.getInstance().getCurrentBaby().getBabyuid();
                if (!groupBean.getChildId().equals(babyid)) {
                    groupBean = null;
                }
            } else {
                String studentid = UserManager.getInstance().getCurrentBaby().getStudentid();
                if (!groupBean.getStudentId().equals(studentid)) {
                    groupBean = null;
                }
            }
        }
        return groupBean;
    }

    /**
     * 获取头像
     */
    private void loadIconUrl(ConversationBean conversationBean, String groupId, @ChatType int conversationType) {
        // An icon already set by setNameAndIcon is kept; lookup errors are logged and the icon
        // stays empty.
        try {
            if (TextUtils.isEmpty(conversationBean.getIconUrl())) {
                String iconUrl = GroupHeaderLoader.loadGroupHeaderByType(groupId, conversationType, false);
                if (!TextUtils.isEmpty(iconUrl)) {
                    conversationBean.setIconUrl(iconUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds "sender:summary" when the sender's display name is cached, else the bare summary. For
     * a muted group with 3 unread and "Name:hi" the text becomes "[3条]Name:hi" and unread becomes
     * -1.
     */
    private void setLastMessageDesc(ConversationBean conversationBean, String groupId, IMMsg lastMessage) {
        String desc;
        String showName = GroupMemberCache.getInstance().getDisplayName(
                2,
                lastMessage.getMsgFrom(),
                groupId,
                1);
        // A recorded sender id is what makes repairConversation queue a fetch even when the row
        // has a name.
        if (TextUtils.isEmpty(showName)) {
            // 记录发送者ID, 用于名称缺失时的名称补全
            conversationBean.setSenderId(lastMessage.getMsgFrom());
            desc = lastMessage.getSummary();
        } else {
            desc = showName + ":" + lastMessage.getSummary();
        }
        if (conversationBean.isCloseNotify() && conversationBean.getUnreadCount() > 0) {
            desc = String.format(Locale.CHINA, "[%d条]%s", conversationBean.getUnreadCount(), desc);
            conversationBean.setUnreadCount(-1);
        }
        conversationBean.setDesc(desc);
    }

    /**
     * The name is always read from ConversationPrefs, possibly empty; type 1 takes its icon from
     * ConversationPrefs, type 3 from ClassGroupManager, other types keep their icon.
     */
    private void setNameAndIcon(ConversationBean conversationBean, int conversationType, String groupId) {
        String name = ConversationPrefs.getInstance().getValue(groupId);
        conversationBean.setName(name);
        switch (conversationType) {
            case 1:
                conversationBean.setIconUrl(ConversationPrefs.getInstance().readValue(groupId));
                break;
            case 3:
                conversationBean.setIconUrl(ClassGroupManager.getInstance().getPhyGroupId(groupId));
                break;
            default:
                break;
        }
    }

    /**
     * Sends ids synchronously in batches of five and concatenates the group ids each batch
     * returns; the ids left after the loop go out in one last request, so 12 ids make requests of
     * 5, 5 and 2. Returns null for a null or empty set.
     */
    public List<String> queryRelatedGroupIds(Set<String> groupIds) {
        if (ChatUtils.isEmpty(groupIds)) {
            return null;
        }
        List<String> result = new LinkedList<>();
        ArrayList<String> requestGroupIds = new ArrayList<String>();
        for (String groupId : groupIds) {
            requestGroupIds.add(groupId);
            if (requestGroupIds.size() >= 5) {
                List<String> moreResult = requestRelatedGroupIds(requestGroupIds);
                if (!ChatUtils.isEmpty(moreResult)) {
                    result.addAll(moreResult);
                }
                requestGroupIds.clear();
            }
        }
        if (requestGroupIds.size() >= 0) {
            List<String> moreResult = requestRelatedGroupIds(requestGroupIds);
            if (!ChatUtils.isEmpty(moreResult)) {
                result.addAll(moreResult);
            }
        }
        return result;
    }

    /**
     * Only a response code reading 10000 is parsed; each returned group is saved in GroupManager
     * so findValidGroup finds it when its row is rebuilt. Any other code or exception gives null.
     */
    private List<String> requestRelatedGroupIds(ArrayList<String> requestGroupIds) {
        try {
            XMNewRequestParam param = new XMNewRequestParam("/im/groupchat/relationbygroupid", "v1.0");
            param.put("groupids", requestGroupIds);
            OkResponse response = new OkResponse();
            new HttpHelper().requestSync(param, response);
            String code = response.mJson.getAsJsonPrimitive("code").toString();
            if ("10000".equalsIgnoreCase(code)) {
                GroupResult result = DataParserUtil.parseObject(response.mJson.getAsJsonObject("body").toString(), GroupResult.class);
                List<String> list = new LinkedList<>();
                ArrayList<GroupBean> groups = result.getGroups();
                for (GroupBean group : groups) {
                    GroupManager.getInstance().saveGroup(group);
                    list.add(group.getGroupId());
                }
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
