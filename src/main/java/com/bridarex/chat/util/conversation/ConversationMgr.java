/*
 * Builds the `MsgTab` summary for one group relation, holding last message, sender name, time,
 * unread count and do-not-disturb flag. The last message is read from one of two sources: the
 * local Hx conversation store via `HxDBManager`, or the Tencent TIM SDK conversation. The
 * relation's provider value picks which source is tried with the current SDK group id. The other
 * source is then tried with the previous group id. A message counts only if it is strictly newer
 * than the relevant switch time, so messages from before a switch are hidden. All lookups catch
 * their own exceptions and return null instead.
 */
package com.bridarex.chat.util.conversation;

import android.text.TextUtils;

import com.bridarex.chat.util.IMFactory;
import com.bridarex.chat.util.IMModelUtil;
import com.bridarex.chat.util.classgroup.ClassGroupMgr;
import com.bridarex.chat.util.classgroup.bean.ClassGroup;
import com.bridarex.chat.util.groupmgr.bean.GroupRelation;
import com.bridarex.chat.util.tx.TxFactory;
import com.bridarex.im.TXParse;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.db.HxConversation;
import com.bridarex.im.db.HxDBManager;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationMgr {

    public static MsgTab getMsgTab(GroupRelation groupRelation) {
        if (groupRelation == null) {
            return null;
        }
        MsgTab msgTab = null;
        // When the provider is 1, Hx is tried with the current id and then TIM with the before id.
        // When it is 2, TIM is tried with the current id and then Hx with the before id. Any other
        // value yields null.
        if (groupRelation.getCurrentimprovider() == 1) {
            msgTab = getMsgTabFromHx(groupRelation, true);
            if (msgTab == null) {
                msgTab = getMsgTabFromTx(groupRelation, false);
            }
        } else if (groupRelation.getCurrentimprovider() == 2) {
            msgTab = getMsgTabFromTx(groupRelation, true);
            // A placeholder tab with `needReloadDelay` set is non-null, so it counts as found and
            // the Hx fallback is skipped.
            if (msgTab == null) {
                msgTab = getMsgTabFromHx(groupRelation, false);
            }

        }
        if (msgTab != null) {
            // The do-not-disturb status is always keyed on the current group id, even when the tab
            // came from the before id.
            msgTab.setDonotDisturb(IMFactory.getInstance().getGroupNotifyStatus(groupRelation.getCurrentgroupid()));
        }
        return msgTab;
    }

    /**
     * @param isCurSdkType  true:当前sdk团id false:之前sdk团id
     */
    private static MsgTab getMsgTabFromHx(GroupRelation groupRelation, boolean isCurSdkType) {
        // Returns null for an empty id, a missing conversation or message, a message not newer
        // than the switch time, or any exception.
        try {
            String sdkGroupId;
            if (isCurSdkType) {
                sdkGroupId = groupRelation.getCurrentgroupid();
            } else {
                sdkGroupId = groupRelation.getBeforegroupid();
            }
            if (TextUtils.isEmpty(sdkGroupId)) {
                return null;
            }
            HxConversation hxConversation = HxDBManager.getInstance().getHxConversation(sdkGroupId);
            long time = 0l;
            if (isCurSdkType) {
                time = groupRelation.getCurrentswitchtime();
            } else {
                time = groupRelation.getBeforeswitchtime();
            }
            // The time test is strict. With a switch time of 1000, a message at 1000 gives null,
            // while one at 1001 gives a tab.
            if (hxConversation != null && hxConversation.getmIMMsg() != null && hxConversation.getmIMMsg().getMsgTime() > time) {
                MsgTab msgTab = new MsgTab();
                IMMsg imMsg = hxConversation.getmIMMsg();
                msgTab.setLastMsg(imMsg.getSummary());
                String name = IMModelUtil.getInstance().getUserName(1, imMsg.getMsgFrom(), sdkGroupId, 1);
                msgTab.setSenderName(name);
                // An empty sender name flags the tab so the caller can load members and resolve
                // the name later.
                msgTab.setNeedLoadMember(TextUtils.isEmpty(msgTab.getSenderName()));
                msgTab.setMsgTime(imMsg.getMsgTime());
                msgTab.setUnreadCount(hxConversation.getmUnreadcnt());
                return msgTab;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param isCurSdkType  true:当前sdk团id false:之前sdk团id
     */
    private static MsgTab getMsgTabFromTx(GroupRelation groupRelation, boolean isCurSdkType) {
        try {
            String sdkGroupId;
            if (isCurSdkType) {
                sdkGroupId = groupRelation.getCurrentgroupid();
            } else {
                sdkGroupId = groupRelation.getBeforegroupid();
            }
            if (TextUtils.isEmpty(sdkGroupId)) {
                return null;
            }
            TIMConversation timConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, sdkGroupId);
            if (timConversation != null) {
                TIMMessage timMessage = TxFactory.getInstance().getTxLastMsg(timConversation);
                // The marker strings come back in the custom field of the message returned by
                // `TxFactory.getTxLastMsg`.
                if ("stxim_msg_null".equals(timMessage.getCustomStr())) {
                    return new MsgTab().setNeedReloadDelay(true);                               //代表找不到群，需要延时重拉
                } else if ("stxim_msg_0".equals(timMessage.getCustomStr())) {                   //代表群角色为0
                    return null;
                }
                //获取转换到imsdk的最后一条消息
                List<TIMMessage> msgList = new ArrayList<>();
                if (timMessage != null) {
                    msgList.add(timMessage);
                }

                /**
                 * 1、当前sdk群id，以团关系的当前切换时间为准
                 * 2、之前sdk群id，以团关系的之前切换时间为准
                 * 3、班级群如有更晚的变更时间，则以变更时间为准
                 */
                IMMsg imMsg = TXParse.parseMsgList(msgList).get(0);
                long time = 0l;
                if (isCurSdkType) {
                    time = groupRelation.getCurrentswitchtime();
                } else {
                    time = groupRelation.getBeforeswitchtime();
                }
                // Example for group type 3: with a switch time of 500 and a class change time of
                // 800, a message at 700 is hidden and one at 900 is shown. A change time of 0
                // never raises the threshold.
                if (groupRelation.getGrouptype() == 3) {
                    // The change time is looked up by the current group id even when the before id
                    // is being checked.
                    long changeTime = getCurClassGroupChangeTime(groupRelation.getCurrentgroupid());
                    if (changeTime > 0 && changeTime > time) {
                        time = changeTime;
                    }
                }
                if (imMsg != null && imMsg.getMsgTime() > time) {
                    MsgTab msgTab = new MsgTab();
                    msgTab.setLastMsg(imMsg.getSummary());
                    msgTab.setMsgTime(imMsg.getMsgTime());
                    String name;
                    // The last argument to `getUserName` is 1 for group type 1 and 2 for every
                    // other type.
                    if (groupRelation.getGrouptype() == 1) {
                        name = IMModelUtil.getInstance().getUserName(2, imMsg.getMsgFrom(), sdkGroupId, 1);
                    } else {
                        name = IMModelUtil.getInstance().getUserName(2, imMsg.getMsgFrom(), sdkGroupId, 2);
                    }
                    msgTab.setSenderName(name);
                    msgTab.setNeedLoadMember(TextUtils.isEmpty(msgTab.getSenderName()));
                    // TIM reports the unread count as a long, and it is narrowed to int here.
                    msgTab.setUnreadCount((int) timConversation.getUnreadMessageNum());
                    return msgTab;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the current baby class group's change time only when its physical group id equals
     * `sdkGroupId`. Otherwise, or on any exception such as a null id, it returns 0.
     */
    private static long getCurClassGroupChangeTime(String sdkGroupId) {
        try {
            ClassGroup classGroup = ClassGroupMgr.getInstance().getCurBabyClassGroup();
            if (classGroup != null) {
                if (sdkGroupId.equals(classGroup.getPhyGroupId())) {
                    return classGroup.getChangeTime();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
