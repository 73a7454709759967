package com.bridarex.im.conversation;

import android.text.TextUtils;

import com.bridarex.im.groupmgr.GroupBean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationBean implements Serializable {
    static final long serialVersionUID = 42L;

    private Long id; // 主键ID

    private String studentId; // 宝宝ID
    private String userId; // 用户ID

    @ConversationType
    private int conversationType; // 会话类型
    private String labelTime; // 依据对应的会话类型备注详细时间，比如群组展示某个用户的名字的格式

    private String conversationId; // 会话ID
    private String name; // 名称
    private String senderId; // 最后一条冲天发送者

    // 支持多学校
    private String schoolId;
    private String schoolName;
    // end

    private String iconUrl; // 头像
    private long timestamp; // 时间戳
    private String desc; // 最新一条消息的描述
    private int unreadCount = 0; // 未读数
    private boolean closeNotify = false; // 是否关闭消息提醒
    private boolean flagFail = false; // 是否存在发送失败的消息

    private boolean isRepaired; // 是否修复过会话name

    private String extraInfo; // 扩展信息, JSON字符串
    private String letter; // 姓名首字母

    private boolean delete = false;

    public ConversationBean(Long id, String userId, int conversationType, String conversationId,
            String name, String schoolId, String schoolName, String iconUrl, long timestamp,
            String desc, int unreadCount, boolean closeNotify, boolean flagFail, String extraInfo,
            String letter, boolean delete, String senderId, String studentId) {
        this.id = id;
        this.userId = userId;
        this.conversationType = conversationType;
        this.conversationId = conversationId;
        this.name = name;
        this.schoolId = schoolId;
        this.schoolName = schoolName;
        this.iconUrl = iconUrl;
        this.timestamp = timestamp;
        this.desc = desc;
        this.unreadCount = unreadCount;
        this.closeNotify = closeNotify;
        this.flagFail = flagFail;
        this.extraInfo = extraInfo;
        this.letter = letter;
        this.delete = delete;
        this.senderId = senderId;
        this.studentId = studentId;
    }

    public ConversationBean() {
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public String getLabelTime() {
        return labelTime;
    }

    public void setLabelTime(String labelTime) {
        this.labelTime = labelTime;
    }

    public boolean isRepaired() {
        return isRepaired;
    }

    public void setRepaired(boolean repaired) {
        isRepaired = repaired;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isCloseNotify() {
        return closeNotify;
    }

    public void setCloseNotify(boolean closeNotify) {
        this.closeNotify = closeNotify;
    }

    public boolean isFlagFail() {
        return flagFail;
    }

    public void setFlagFail(boolean flagFail) {
        this.flagFail = flagFail;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }


    private JSONObject getExtraJson() throws JSONException {
        return TextUtils.isEmpty(extraInfo) ? new JSONObject() : new JSONObject(extraInfo);
    }

    public void pushGroupBean(GroupBean groupBean) {
        try {
            JSONObject jsonObject = getExtraJson();
            jsonObject.put("groupId", groupBean.getGroupId());
            extraInfo = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void pushSenderId(String aid) {
        try {
            JSONObject jsonObject = getExtraJson();
            jsonObject.put("senderId", aid);
            extraInfo = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public boolean getCloseNotify() {
        return this.closeNotify;
    }


    public boolean getFlagFail() {
        return this.flagFail;
    }


    public boolean getDelete() {
        return this.delete;
    }
}
