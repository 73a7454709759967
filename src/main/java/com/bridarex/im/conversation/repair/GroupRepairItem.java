/*
 * Holds one group's repair request and writes it as the JSON object RepairConversationManager
 * sends, always asking for class information.
 */
package com.bridarex.im.conversation.repair;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.chat.util.ImConfig;

public class GroupRepairItem {

    private String groupId;
    private String senderId;

    public GroupRepairItem(String groupId, String senderId) {
        this.groupId = groupId;
        // An empty sender or "admin" is replaced by ImConfig's getTxUsername value.
        this.senderId = TextUtils.isEmpty(senderId) || senderId.equals("admin") ? ImConfig.getInstance().getTxUsername() : senderId;
    }

    public String getGroupId() {
        return groupId;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("groupid", groupId);
            object.put("senderid", senderId);
            object.put("withclassinfo", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
}
